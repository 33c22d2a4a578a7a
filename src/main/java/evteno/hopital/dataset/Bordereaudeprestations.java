/*
 * Holds one bordereaudeprestations row as plain fields. The DataSet constructor copies every
 * column from the dataset's current row. updateDataSet writes the same columns back into whatever
 * row the given dataset is positioned on. The setters only assign, even though they declare
 * Exception.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.interfaces.IBordereaudeprestations;

/**
 * Getters return the stored field and setters replace it, with no check or conversion.
 */
public class Bordereaudeprestations implements IBordereaudeprestations {

    /**
     * Key column of the row, and updateDataSet writes it back like any other field.
     */
    private String code;

    private String libelle;

    private String compteClient;

    private String personnePatient;

    /**
     * The three dates are kept as the dataset's strings, with no parsing.
     */
    private String dateBordereau;

    private String dateDebut;

    private String dateFin;

    /**
     * Maps to the Facture_modele column, not to a column with "code" in its name.
     */
    private String codeFactureModele;

    private String codeDevisCourant;

    /**
     * Same column that calculMontantPrestations fills with the sum of prestations whose life
     * status is ACTIF_OU_CLOTURE.
     */
    private double montantTotalPrestationsActives;

    /**
     * Sum of prestations whose valide flag is "1", as computed by calculMontantPrestations.
     */
    private double montantTotalPrestationsValides;

    /**
     * Sum of prestations whose billing status is "2", as computed by calculMontantPrestations.
     */
    private double montantTotalPrestationsFacturees;

    private String contrat1;

    private String contrat2;

    private String diagnostic;

    /**
     * Maps to the Condition_sortie column.
     */
    private String codeConditionSortie;

    /**
     * This field and the three after it hold the life status code with its motif, date and time,
     * all as strings.
     */
    private String codeStatutVie;

    private String motifStatutVie;

    private String dateStatutVie;

    private String heureStatutVie;

    private String codeCentreGestion;

    /**
     * The only int field, read with getInt and written with setInt.
     */
    private int codeobjet;

    /**
     * Leaves every String null and every number zero until setters or the DataSet constructor fill
     * them.
     */
    public Bordereaudeprestations() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) throws Exception {
        this.code = value;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String value) throws Exception {
        this.libelle = value;
    }

    public String getCompteClient() {
        return compteClient;
    }

    public void setCompteClient(String value) throws Exception {
        this.compteClient = value;
    }

    public String getPersonnePatient() {
        return personnePatient;
    }

    public void setPersonnePatient(String value) throws Exception {
        this.personnePatient = value;
    }

    public String getDateBordereau() {
        return dateBordereau;
    }

    public void setDateBordereau(String value) throws Exception {
        this.dateBordereau = value;
    }

    public String getDateDebut() {
        return dateDebut;
    }

    public void setDateDebut(String value) throws Exception {
        this.dateDebut = value;
    }

    public String getDateFin() {
        return dateFin;
    }

    public void setDateFin(String value) throws Exception {
        this.dateFin = value;
    }

    public String getCodeFactureModele() {
        return codeFactureModele;
    }

    public void setCodeFactureModele(String value) throws Exception {
        this.codeFactureModele = value;
    }

    public String getCodeDevisCourant() {
        return codeDevisCourant;
    }

    public void setCodeDevisCourant(String value) throws Exception {
        this.codeDevisCourant = value;
    }

    public double getMontantTotalPrestationsActives() {
        return montantTotalPrestationsActives;
    }

    /**
     * The three total setters only store the value; nothing here recomputes or checks them against
     * the prestations.
     */
    public void setMontantTotalPrestationsActives(double value) throws Exception {
        this.montantTotalPrestationsActives = value;
    }

    public double getMontantTotalPrestationsValides() {
        return montantTotalPrestationsValides;
    }

    public void setMontantTotalPrestationsValides(double value) throws Exception {
        this.montantTotalPrestationsValides = value;
    }

    public double getMontantTotalPrestationsFacturees() {
        return montantTotalPrestationsFacturees;
    }

    public void setMontantTotalPrestationsFacturees(double value) throws Exception {
        this.montantTotalPrestationsFacturees = value;
    }

    public String getContrat1() {
        return contrat1;
    }

    public void setContrat1(String value) throws Exception {
        this.contrat1 = value;
    }

    public String getContrat2() {
        return contrat2;
    }

    public void setContrat2(String value) throws Exception {
        this.contrat2 = value;
    }

    public String getDiagnostic() {
        return diagnostic;
    }

    public void setDiagnostic(String value) throws Exception {
        this.diagnostic = value;
    }

    public String getCodeConditionSortie() {
        return codeConditionSortie;
    }

    public void setCodeConditionSortie(String value) throws Exception {
        this.codeConditionSortie = value;
    }

    public String getCodeStatutVie() {
        return codeStatutVie;
    }

    public void setCodeStatutVie(String value) throws Exception {
        this.codeStatutVie = value;
    }

    public String getMotifStatutVie() {
        return motifStatutVie;
    }

    public void setMotifStatutVie(String value) throws Exception {
        this.motifStatutVie = value;
    }

    public String getDateStatutVie() {
        return dateStatutVie;
    }

    public void setDateStatutVie(String value) throws Exception {
        this.dateStatutVie = value;
    }

    public String getHeureStatutVie() {
        return heureStatutVie;
    }

    public void setHeureStatutVie(String value) throws Exception {
        this.heureStatutVie = value;
    }

    public String getCodeCentreGestion() {
        return codeCentreGestion;
    }

    public void setCodeCentreGestion(String value) throws Exception {
        this.codeCentreGestion = value;
    }

    public int getCodeobjet() {
        return codeobjet;
    }

    /**
     * Stores the int as given; no range is enforced.
     */
    public void setCodeobjet(int value) throws Exception {
        this.codeobjet = value;
    }

    /**
     * Reads from whatever row ds is currently on, so the caller must position the dataset first.
     * Facture_modele fills codeFactureModele and Condition_sortie fills codeConditionSortie.
     */
    public Bordereaudeprestations(DataSet ds) throws Exception {
        this.code = ds.getString(Fbordereaudeprestations.Code);
        this.libelle = ds.getString(Fbordereaudeprestations.Libelle);
        this.compteClient = ds.getString(Fbordereaudeprestations.Compte_client);
        this.personnePatient = ds.getString(Fbordereaudeprestations.Personne_patient);
        this.dateBordereau = ds.getString(Fbordereaudeprestations.Date_bordereau);
        this.dateDebut = ds.getString(Fbordereaudeprestations.Date_debut);
        this.dateFin = ds.getString(Fbordereaudeprestations.Date_fin);
        this.codeFactureModele = ds.getString(Fbordereaudeprestations.Facture_modele);
        this.codeDevisCourant = ds.getString(Fbordereaudeprestations.Code_devis_courant);
        this.montantTotalPrestationsActives = ds.getDouble(Fbordereaudeprestations.Montant_total_prestations_actives);
        this.montantTotalPrestationsValides = ds.getDouble(Fbordereaudeprestations.Montant_total_prestations_valides);
        this.montantTotalPrestationsFacturees = ds.getDouble(Fbordereaudeprestations.Montant_total_prestations_facturees);
        this.contrat1 = ds.getString(Fbordereaudeprestations.Contrat1);
        this.contrat2 = ds.getString(Fbordereaudeprestations.Contrat2);
        this.diagnostic = ds.getString(Fbordereaudeprestations.Diagnostic);
        this.codeConditionSortie = ds.getString(Fbordereaudeprestations.Condition_sortie);
        this.codeStatutVie = ds.getString(Fbordereaudeprestations.Code_statut_vie);
        this.motifStatutVie = ds.getString(Fbordereaudeprestations.Motif_statut_vie);
        this.dateStatutVie = ds.getString(Fbordereaudeprestations.Date_statut_vie);
        this.heureStatutVie = ds.getString(Fbordereaudeprestations.Heure_statut_vie);
        this.codeCentreGestion = ds.getString(Fbordereaudeprestations.Code_centre_gestion);
        this.codeobjet = ds.getInt(Fbordereaudeprestations.Codeobjet);
    }

    /**
     * Overwrites every mapped column of ds's current row, Code included, with this object's
     * values. It does not post the row, so saving is left to the caller.
     */
    public void updateDataSet(DataSet ds) throws Exception {
        ds.setString(Fbordereaudeprestations.Code, this.getCode());
        ds.setString(Fbordereaudeprestations.Libelle, this.getLibelle());
        ds.setString(Fbordereaudeprestations.Compte_client, this.getCompteClient());
        ds.setString(Fbordereaudeprestations.Personne_patient, this.getPersonnePatient());
        ds.setString(Fbordereaudeprestations.Date_bordereau, this.getDateBordereau());
        ds.setString(Fbordereaudeprestations.Date_debut, this.getDateDebut());
        ds.setString(Fbordereaudeprestations.Date_fin, this.getDateFin());
        ds.setString(Fbordereaudeprestations.Facture_modele, this.getCodeFactureModele());
        ds.setString(Fbordereaudeprestations.Code_devis_courant, this.getCodeDevisCourant());
        ds.setDouble(Fbordereaudeprestations.Montant_total_prestations_actives, this.getMontantTotalPrestationsActives());
        ds.setDouble(Fbordereaudeprestations.Montant_total_prestations_valides, this.getMontantTotalPrestationsValides());
        ds.setDouble(Fbordereaudeprestations.Montant_total_prestations_facturees, this.getMontantTotalPrestationsFacturees());
        ds.setString(Fbordereaudeprestations.Contrat1, this.getContrat1());
        ds.setString(Fbordereaudeprestations.Contrat2, this.getContrat2());
        ds.setString(Fbordereaudeprestations.Diagnostic, this.getDiagnostic());
        ds.setString(Fbordereaudeprestations.Condition_sortie, this.getCodeConditionSortie());
        ds.setString(Fbordereaudeprestations.Code_statut_vie, this.getCodeStatutVie());
        ds.setString(Fbordereaudeprestations.Motif_statut_vie, this.getMotifStatutVie());
        ds.setString(Fbordereaudeprestations.Date_statut_vie, this.getDateStatutVie());
        ds.setString(Fbordereaudeprestations.Heure_statut_vie, this.getHeureStatutVie());
        ds.setString(Fbordereaudeprestations.Code_centre_gestion, this.getCodeCentreGestion());
        ds.setInt(Fbordereaudeprestations.Codeobjet, this.getCodeobjet());
    }

}
