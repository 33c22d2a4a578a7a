/*
 * Holds one prestation record as plain fields behind the IPrestation contract, and copies it to
 * and from a DataExpress DataSet row. The DataSet constructor reads every column of the data set's
 * current row by the names in Fprestation. updateDataSet writes the same fields back to whatever
 * row is current, using the same column names in the same order. The getters and setters in
 * between only read and assign, so the usual path is: load a row, change fields through setters,
 * then write back. Nothing here validates, converts or derives any value, and nothing is shared
 * between instances.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.interfaces.IPrestation;

/**
 * Each instance is an independent snapshot. Changing the data set after construction does not
 * change the object, and changing the object does not touch any data set until updateDataSet is
 * called.
 */
public class Prestation implements IPrestation {
	/**
	 * Every String field starts as null and every numeric field as zero when the no-argument
	 * constructor is used. They keep those values until a setter or the DataSet constructor
	 * assigns them.
	 */
	private String code;
	private String codeBordereauPrestations;
	private String personnePatient;
	private String personnePrescripteur;
	private String codeProduit;
	/**
	 * Quantity is a double, so fractional amounts are stored as given. It is read and written with
	 * getDouble and setDouble.
	 */
	private double quantite;
	private String description;
	private double prixUnitaire;
	/**
	 * The amount is stored on its own and never computed from quantite and prixUnitaire. For
	 * example, with quantity 2 and unit price 1500, the amount stays 0 until
	 * setMontantPrestation(3000) is called. It keeps 3000 even if the quantity is later changed to
	 * 3.
	 */
	private double montantPrestation;
	/**
	 * The coverage rate is kept exactly as supplied; no range is checked here. Whether it means a
	 * fraction or a percentage depends on the data in the Taux_prise_en_charge column.
	 */
	private double tauxPriseEnCharge;
	/**
	 * Dates and times are plain strings, neither parsed nor formatted. Their layout is whatever
	 * the data set returns from getString and accepts in setString.
	 */
	private String dateDebut;
	private String heureDebut;
	private String dateFin;
	private String heureFin;
	private String codeUnitePrestatrice;
	private String codeSectionRapport;
	private String codeResponsable;
	private String codePrelevement;
	/**
	 * Read with getInt and written with setInt, so this column must hold integer values on both
	 * paths.
	 */
	private int numeroRegistre;
	private String dateDuPrelevement;
	private String dateDemande;
	private String provenance;
	private String codeEquipement;
	private String typePrestation;
	private String codePrestationEtalon;
	private int numeroCpn;
	private String codeProcedurePrestation;
	private String resultat;
	private String codeDecision;
	private String codeMotifPrestation;
	private String codeDevis;
	private String codeDetailDevis;
	private String codeFacture;
	private String codeDetailFacture;
	private String statutFacturation;
	/**
	 * Mapped to the Statut_prise_en_charge column in both the constructor and updateDataSet, not
	 * to a column matching the field's name.
	 */
	private String priseEnchargeGeneree;
	private String codeStatutVie;
	private String motifStatutVie;
	private String dateStatutVie;
	private String heureStatutVie;
	private String codeCentreGestion;
	/**
	 * The last column read and written. Both copy methods list the fields in declaration order,
	 * which keeps the two mappings easy to compare line by line.
	 */
	private int codeobjet;

	/**
	 * Builds an empty record whose fields are then filled through the setters before calling
	 * updateDataSet.
	 */
	public Prestation() {
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String value) throws Exception {
		code = value;
	}

	@Override
	public String getCodeBordereauPrestations() {
		return codeBordereauPrestations;
	}

	@Override
	public void setCodeBordereauPrestations(String value) throws Exception {
		codeBordereauPrestations = value;
	}

	@Override
	public String getPersonnePatient() {
		return personnePatient;
	}

	@Override
	public void setPersonnePatient(String value) throws Exception {
		personnePatient = value;
	}

	/**
	 * The prescriber is read from the Personne_prescripteur column and written back to it, like
	 * the interface-marked properties.
	 */
	public String getPersonnePrescripteur() {
		return personnePrescripteur;
	}

	public void setPersonnePrescripteur(String value) throws Exception {
		personnePrescripteur = value;
	}

	@Override
	public String getCodeProduit() {
		return codeProduit;
	}

	@Override
	public void setCodeProduit(String value) throws Exception {
		codeProduit = value;
	}

	@Override
	public double getQuantite() {
		return quantite;
	}

	@Override
	public void setQuantite(double value) throws Exception {
		quantite = value;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String value) throws Exception {
		description = value;
	}

	@Override
	public double getPrixUnitaire() {
		return prixUnitaire;
	}

	@Override
	public void setPrixUnitaire(double value) throws Exception {
		prixUnitaire = value;
	}

	@Override
	public double getMontantPrestation() {
		return montantPrestation;
	}

	/**
	 * Setting the amount has no effect on quantite, prixUnitaire or tauxPriseEnCharge. Any
	 * consistency between them is up to the caller.
	 */
	@Override
	public void setMontantPrestation(double value) throws Exception {
		montantPrestation = value;
	}

	@Override
	public double getTauxPriseEnCharge() {
		return tauxPriseEnCharge;
	}

	/**
	 * Accepts any double, including negative values or values above any expected maximum.
	 */
	@Override
	public void setTauxPriseEnCharge(double value) throws Exception {
		tauxPriseEnCharge = value;
	}

	@Override
	public String getDateDebut() {
		return dateDebut;
	}

	@Override
	public void setDateDebut(String value) throws Exception {
		dateDebut = value;
	}

	@Override
	public String getHeureDebut() {
		return heureDebut;
	}

	@Override
	public void setHeureDebut(String value) throws Exception {
		heureDebut = value;
	}

	@Override
	public String getDateFin() {
		return dateFin;
	}

	@Override
	public void setDateFin(String value) throws Exception {
		dateFin = value;
	}

	@Override
	public String getHeureFin() {
		return heureFin;
	}

	@Override
	public void setHeureFin(String value) throws Exception {
		heureFin = value;
	}

	@Override
	public String getCodeUnitePrestatrice() {
		return codeUnitePrestatrice;
	}

	@Override
	public void setCodeUnitePrestatrice(String value) throws Exception {
		codeUnitePrestatrice = value;
	}

	public String getCodeSectionRapport() {
		return codeSectionRapport;
	}

	public void setCodeSectionRapport(String value) throws Exception {
		codeSectionRapport = value;
	}

	@Override
	public String getCodeResponsable() {
		return codeResponsable;
	}

	@Override
	public void setCodeResponsable(String value) throws Exception {
		codeResponsable = value;
	}

	public String getCodePrelevement() {
		return codePrelevement;
	}

	public void setCodePrelevement(String value) throws Exception {
		codePrelevement = value;
	}

	@Override
	public int getNumeroRegistre() {
		return numeroRegistre;
	}

	@Override
	public void setNumeroRegistre(int value) throws Exception {
		numeroRegistre = value;
	}

	@Override
	public String getDateDuPrelevement() {
		return dateDuPrelevement;
	}

	@Override
	public void setDateDuPrelevement(String value) throws Exception {
		dateDuPrelevement = value;
	}

	@Override
	public String getDateDemande() {
		return dateDemande;
	}

	@Override
	public void setDateDemande(String value) throws Exception {
		dateDemande = value;
	}

	@Override
	public String getProvenance() {
		return provenance;
	}

	@Override
	public void setProvenance(String value) throws Exception {
		provenance = value;
	}

	public String getCodeEquipement() {
		return codeEquipement;
	}

	public void setCodeEquipement(String value) throws Exception {
		codeEquipement = value;
	}

	public String getTypePrestation() {
		return typePrestation;
	}

	public void setTypePrestation(String value) throws Exception {
		typePrestation = value;
	}

	public String getCodePrestationEtalon() {
		return codePrestationEtalon;
	}

	public void setCodePrestationEtalon(String value) throws Exception {
		codePrestationEtalon = value;
	}

	@Override
	public int getNumeroCpn() {
		return numeroCpn;
	}

	@Override
	public void setNumeroCpn(int value) throws Exception {
		numeroCpn = value;
	}

	@Override
	public String getCodeProcedurePrestation() {
		return codeProcedurePrestation;
	}

	@Override
	public void setCodeProcedurePrestation(String value) throws Exception {
		codeProcedurePrestation = value;
	}

	@Override
	public String getResultat() {
		return resultat;
	}

	@Override
	public void setResultat(String value) throws Exception {
		resultat = value;
	}

	@Override
	public String getCodeDecision() {
		return codeDecision;
	}

	@Override
	public void setCodeDecision(String value) throws Exception {
		codeDecision = value;
	}

	@Override
	public String getCodeMotifPrestation() {
		return codeMotifPrestation;
	}

	@Override
	public void setCodeMotifPrestation(String value) throws Exception {
		codeMotifPrestation = value;
	}

	@Override
	public String getCodeDevis() {
		return codeDevis;
	}

	@Override
	public void setCodeDevis(String value) throws Exception {
		codeDevis = value;
	}

	@Override
	public String getCodeDetailDevis() {
		return codeDetailDevis;
	}

	@Override
	public void setCodeDetailDevis(String value) throws Exception {
		codeDetailDevis = value;
	}

	@Override
	public String getCodeFacture() {
		return codeFacture;
	}

	@Override
	public void setCodeFacture(String value) throws Exception {
		codeFacture = value;
	}

	@Override
	public String getCodeDetailFacture() {
		return codeDetailFacture;
	}

	@Override
	public void setCodeDetailFacture(String value) throws Exception {
		codeDetailFacture = value;
	}

	@Override
	public String getStatutFacturation() {
		return statutFacturation;
	}

	@Override
	public void setStatutFacturation(String value) throws Exception {
		statutFacturation = value;
	}

	@Override
	public String getPriseEnchargeGeneree() {
		return priseEnchargeGeneree;
	}

	@Override
	public void setPriseEnchargeGeneree(String value) throws Exception {
		// Stores the coverage status. updateDataSet later sends it to the Statut_prise_en_charge
		// column.
		priseEnchargeGeneree = value;
	}

	@Override
	public String getCodeStatutVie() {
		return codeStatutVie;
	}

	@Override
	public void setCodeStatutVie(String value) throws Exception {
		codeStatutVie = value;
	}

	@Override
	public String getMotifStatutVie() {
		return motifStatutVie;
	}

	@Override
	public void setMotifStatutVie(String value) throws Exception {
		motifStatutVie = value;
	}

	@Override
	public String getDateStatutVie() {
		return dateStatutVie;
	}

	@Override
	public void setDateStatutVie(String value) throws Exception {
		dateStatutVie = value;
	}

	@Override
	public String getHeureStatutVie() {
		return heureStatutVie;
	}

	@Override
	public void setHeureStatutVie(String value) throws Exception {
		heureStatutVie = value;
	}

	@Override
	public String getCodeCentreGestion() {
		return codeCentreGestion;
	}

	@Override
	public void setCodeCentreGestion(String value) throws Exception {
		codeCentreGestion = value;
	}

	@Override
	public int getCodeobjet() {
		return codeobjet;
	}

	@Override
	public void setCodeobjet(int value) throws Exception {
		codeobjet = value;
	}

	/**
	 * Fills every field from the data set's current row, so the caller must move the data set to
	 * the wanted row first. Any exception raised by a get call propagates out, and no object is
	 * produced.
	 */
	public Prestation(DataSet ds) throws Exception {
		super();
		// The code-prefixed fields read columns without that prefix; for example, codeProduit
		// comes from Produit and codeUnitePrestatrice from Unite_prestatrice.
		this.code = ds.getString(Fprestation.Code);
		this.codeBordereauPrestations = ds.getString(Fprestation.Bordereau_de_prestations);
		this.personnePatient = ds.getString(Fprestation.Personne_patient);
		this.personnePrescripteur = ds.getString(Fprestation.Personne_prescripteur);
		this.codeProduit = ds.getString(Fprestation.Produit);
		// The typed getters must match each column's type. Quantite, Prix_unitaire,
		// Montant_prestation and Taux_prise_en_charge use getDouble.
		this.quantite = ds.getDouble(Fprestation.Quantite);
		this.description = ds.getString(Fprestation.Description);
		this.prixUnitaire = ds.getDouble(Fprestation.Prix_unitaire);
		this.montantPrestation = ds.getDouble(Fprestation.Montant_prestation);
		this.tauxPriseEnCharge = ds.getDouble(Fprestation.Taux_prise_en_charge);
		this.dateDebut = ds.getString(Fprestation.Date_debut);
		this.heureDebut = ds.getString(Fprestation.Heure_debut);
		this.dateFin = ds.getString(Fprestation.Date_fin);
		this.heureFin = ds.getString(Fprestation.Heure_fin);
		this.codeUnitePrestatrice = ds.getString(Fprestation.Unite_prestatrice);
		this.codeSectionRapport = ds.getString(Fprestation.Section_rapport);
		this.codeResponsable = ds.getString(Fprestation.Responsable);
		this.codePrelevement = ds.getString(Fprestation.Prelevement);
		// The integer fields are read with getInt. Besides this one, they are Numero_cpn and
		// Codeobjet.
		this.numeroRegistre = ds.getInt(Fprestation.Numero_registre);
		this.dateDuPrelevement = ds.getString(Fprestation.Date_du_prelevement);
		this.dateDemande = ds.getString(Fprestation.Date_demande);
		this.provenance = ds.getString(Fprestation.Provenance);
		this.codeEquipement = ds.getString(Fprestation.Equipement);
		this.typePrestation = ds.getString(Fprestation.Type_prestation);
		this.codePrestationEtalon = ds.getString(Fprestation.Prestation_etalon);
		this.numeroCpn = ds.getInt(Fprestation.Numero_cpn);
		this.codeProcedurePrestation = ds.getString(Fprestation.Procedure_prestation);
		this.resultat = ds.getString(Fprestation.Resultat);
		this.codeDecision = ds.getString(Fprestation.Decision);
		this.codeMotifPrestation = ds.getString(Fprestation.Motif_prestation);
		this.codeDevis = ds.getString(Fprestation.Devis);
		this.codeDetailDevis = ds.getString(Fprestation.Detail_devis);
		this.codeFacture = ds.getString(Fprestation.Facture);
		this.codeDetailFacture = ds.getString(Fprestation.Detail_facture);
		this.statutFacturation = ds.getString(Fprestation.Statut_facturation);
		// This column fills priseEnchargeGeneree, the field whose name differs most from its
		// column.
		this.priseEnchargeGeneree = ds.getString(Fprestation.Statut_prise_en_charge);
		this.codeStatutVie = ds.getString(Fprestation.Code_statut_vie);
		this.motifStatutVie = ds.getString(Fprestation.Motif_statut_vie);
		this.dateStatutVie = ds.getString(Fprestation.Date_statut_vie);
		this.heureStatutVie = ds.getString(Fprestation.Heure_statut_vie);
		this.codeCentreGestion = ds.getString(Fprestation.Code_centre_gestion);
		// Codeobjet is read as an int, unlike the other code fields, which are strings.
		this.codeobjet = ds.getInt(Fprestation.Codeobjet);
	}

	/**
	 * Writes all fields into the data set's current row and does nothing more to save or store the
	 * row. That step is left to the caller. Values go through the getters, not straight from the
	 * fields. If a set call throws partway through, the columns written before it keep their new
	 * values and the rest keep their old ones.
	 */
	public void updateDataSet(DataSet ds) throws Exception {
		// Same order as the constructor. Keeping the two lists aligned makes it easier to see that
		// a field added to one has also been added to the other.
		ds.setString(Fprestation.Code, this.getCode());
		ds.setString(Fprestation.Bordereau_de_prestations, this.getCodeBordereauPrestations());
		ds.setString(Fprestation.Personne_patient, this.getPersonnePatient());
		ds.setString(Fprestation.Personne_prescripteur, this.getPersonnePrescripteur());
		ds.setString(Fprestation.Produit, this.getCodeProduit());
		ds.setDouble(Fprestation.Quantite, this.getQuantite());
		ds.setString(Fprestation.Description, this.getDescription());
		ds.setDouble(Fprestation.Prix_unitaire, this.getPrixUnitaire());
		// The stored amount is written as is, even if it no longer equals quantity times unit
		// price.
		ds.setDouble(Fprestation.Montant_prestation, this.getMontantPrestation());
		ds.setDouble(Fprestation.Taux_prise_en_charge, this.getTauxPriseEnCharge());
		ds.setString(Fprestation.Date_debut, this.getDateDebut());
		ds.setString(Fprestation.Heure_debut, this.getHeureDebut());
		ds.setString(Fprestation.Date_fin, this.getDateFin());
		ds.setString(Fprestation.Heure_fin, this.getHeureFin());
		ds.setString(Fprestation.Unite_prestatrice, this.getCodeUnitePrestatrice());
		ds.setString(Fprestation.Section_rapport, this.getCodeSectionRapport());
		ds.setString(Fprestation.Responsable, this.getCodeResponsable());
		ds.setString(Fprestation.Prelevement, this.getCodePrelevement());
		ds.setInt(Fprestation.Numero_registre, this.getNumeroRegistre());
		ds.setString(Fprestation.Date_du_prelevement, this.getDateDuPrelevement());
		ds.setString(Fprestation.Date_demande, this.getDateDemande());
		ds.setString(Fprestation.Provenance, this.getProvenance());
		ds.setString(Fprestation.Equipement, this.getCodeEquipement());
		ds.setString(Fprestation.Type_prestation, this.getTypePrestation());
		ds.setString(Fprestation.Prestation_etalon, this.getCodePrestationEtalon());
		ds.setInt(Fprestation.Numero_cpn, this.getNumeroCpn());
		ds.setString(Fprestation.Procedure_prestation, this.getCodeProcedurePrestation());
		ds.setString(Fprestation.Resultat, this.getResultat());
		ds.setString(Fprestation.Decision, this.getCodeDecision());
		ds.setString(Fprestation.Motif_prestation, this.getCodeMotifPrestation());
		ds.setString(Fprestation.Devis, this.getCodeDevis());
		ds.setString(Fprestation.Detail_devis, this.getCodeDetailDevis());
		ds.setString(Fprestation.Facture, this.getCodeFacture());
		ds.setString(Fprestation.Detail_facture, this.getCodeDetailFacture());
		ds.setString(Fprestation.Statut_facturation, this.getStatutFacturation());
		// This mirrors the read mapping, so the coverage status makes a full round trip: row to
		// field on load, field to row on update.
		ds.setString(Fprestation.Statut_prise_en_charge, this.getPriseEnchargeGeneree());
		ds.setString(Fprestation.Code_statut_vie, this.getCodeStatutVie());
		ds.setString(Fprestation.Motif_statut_vie, this.getMotifStatutVie());
		ds.setString(Fprestation.Date_statut_vie, this.getDateStatutVie());
		ds.setString(Fprestation.Heure_statut_vie, this.getHeureStatutVie());
		ds.setString(Fprestation.Code_centre_gestion, this.getCodeCentreGestion());
		// The final integer column. Its value is zero for a record built with the empty
		// constructor unless setCodeobjet was called.
		ds.setInt(Fprestation.Codeobjet, this.getCodeobjet());
	}

}
