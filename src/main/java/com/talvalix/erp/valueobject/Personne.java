/*
 * Maps one person or company record between a JBuilder DataExpress `DataSet` row and a plain Java
 * object. The constructor copies every column of the dataset's current row into a field. Getters
 * and setters then read or change those fields with no checks. `updateDataSet` writes all fields
 * back to the current row of a dataset, using the same column names. To round-trip a record, build
 * a `Personne` from one row, change it through the setters, then call `updateDataSet` on a dataset
 * positioned on the row that should receive the values.
 */
package com.talvalix.erp.valueobject;

import com.borland.dx.dataset.DataSet;

/**
 * Instances are mutable and have no synchronization. No `equals` or `hashCode` is defined in this
 * class body, so two objects built from the same row compare by identity.
 */
public class Personne implements IPersonne {

	/**
	 * Holds the "code" column as read. Nothing here checks that it is non-null, non-empty or
	 * unique.
	 */
	private String code;
	private String nom;
	private String prenoms;
	private String sigle;
	/**
	 * Maps to the column "categorie_personne_", whose name ends with an underscore. A column
	 * renamed without it would break both the constructor and `updateDataSet`.
	 */
	private String categoriePersonne;
	/**
	 * Maps to the column "E_Mail". The accessors are named `getEMail` and `setEMail`, not
	 * `getEmail`.
	 */
	private String eMail;
	private String telephone;
	private String telephoneMobile;
	private String fax;
	private String boitePostale;
	private String siteWeb;
	private String activitePrincipale;
	private String formeJuridique;
	private String localisation;
	private String riveRue;
	private String adresseRepere;
	private String codeNiveauSocial;
	private String origineGeographique;
	private String nationalite;
	/**
	 * Kept as text, not as a date type. The class reads and writes it with `getString` and
	 * `setString` and never parses it, so its format is whatever the column and callers use.
	 */
	private String dateNaissance;
	private String numeroContribuable;
	private String numeroIdentification;
	private String listePrix;
	/**
	 * Maps to the column "Mode_Reglement_Defaut", and its accessors keep the short name
	 * `Mrdefaut`.
	 */
	private String mrdefaut;
	/**
	 * This double and the two that follow are read with `getDouble`. The constructor overwrites
	 * Java's default of 0.0, so every instance starts with the row's value.
	 */
	private double tauxPrecompte;
	private double coefficientTva;
	private double coefficientRetenueSource;
	private String codePayeur;
	/**
	 * Maps to the column "memo_informations_utiles", not to a column named after the field.
	 */
	private String informationsUtiles;
	private String homonyme;
	private String metaphone;
	/**
	 * The only `int` field, moved with `getInt` and `setInt`. All other numeric fields are
	 * doubles.
	 */
	private int numero;
	/**
	 * Stored as a String separate from `eMail`. No code in this class derives one from the other
	 * or keeps them in step.
	 */
	private String validEmail;
	/**
	 * The six client and supplier amounts from here on are stored independently. No balance is
	 * derived here: with a client debit of 1500.0 and credit of 1000.0, no 500.0 appears anywhere
	 * unless a caller computes it.
	 */
	private double debitCompteClient;
	private double creditCompteClient;
	private double totalReglementClient;
	private double debitCompteFournisseur;
	private double creditCompteFournisseur;
	private double totalReglementFournisseur;

	/**
	* @return Code
	*/
	public String getCode() {
		return this.code;
	}

	/**
	* set Code
	* @param value Code
	*/
	public void setCode(String value) throws Exception {
		// Assigns the value as given, including null or an empty string. The `throws Exception`
		// clause is never triggered by this body, but callers must still catch or declare it. The
		// same holds for every setter below.
		this.code=value;
	}

	/**
	* @return Nom
	*/
	public String getNom() {
		return this.nom;
	}

	/**
	* set Nom
	* @param value Nom
	*/
	public void setNom(String value) throws Exception {
		this.nom=value;
	}

	/**
	* @return Prenoms
	*/
	public String getPrenoms() {
		return this.prenoms;
	}

	/**
	* set Prenoms
	* @param value Prenoms
	*/
	public void setPrenoms(String value) throws Exception {
		this.prenoms=value;
	}

	/**
	* @return Sigle
	*/
	public String getSigle() {
		return this.sigle;
	}

	/**
	* set Sigle
	* @param value Sigle
	*/
	public void setSigle(String value) throws Exception {
		this.sigle=value;
	}

	/**
	* @return Categorie
	*/
	public String getCategoriePersonne() {
		return this.categoriePersonne;
	}

	/**
	* set Categorie
	* @param value Categorie
	*/
	public void setCategoriePersonne(String value) throws Exception {
		this.categoriePersonne=value;
	}

	/**
	* @return eMail
	*/
	public String getEMail() {
		return this.eMail;
	}

	/**
	* set eMail
	* @param value eMail
	*/
	public void setEMail(String value) throws Exception {
		// Changing the address here leaves `validEmail` unchanged, so the two can disagree until a
		// caller sets both.
		this.eMail=value;
	}

	/**
	* @return Telephone
	*/
	public String getTelephone() {
		return this.telephone;
	}

	/**
	* set Telephone
	* @param value Telephone
	*/
	public void setTelephone(String value) throws Exception {
		this.telephone=value;
	}

	/**
	* @return TelephoneMobile
	*/
	public String getTelephoneMobile() {
		return this.telephoneMobile;
	}

	/**
	* set TelephoneMobile
	* @param value TelephoneMobile
	*/
	public void setTelephoneMobile(String value) throws Exception {
		this.telephoneMobile=value;
	}

	/**
	* @return Fax
	*/
	public String getFax() {
		return this.fax;
	}

	/**
	* set Fax
	* @param value Fax
	*/
	public void setFax(String value) throws Exception {
		this.fax=value;
	}

	/**
	* @return BoitePostale
	*/
	public String getBoitePostale() {
		return this.boitePostale;
	}

	/**
	* set BoitePostale
	* @param value BoitePostale
	*/
	public void setBoitePostale(String value) throws Exception {
		this.boitePostale=value;
	}

	/**
	* @return SiteWeb
	*/
	public String getSiteWeb() {
		return this.siteWeb;
	}

	/**
	* set SiteWeb
	* @param value SiteWeb
	*/
	public void setSiteWeb(String value) throws Exception {
		this.siteWeb=value;
	}

	/**
	* @return Activite
	*/
	public String getActivitePrincipale() {
		return this.activitePrincipale;
	}

	/**
	* set Activite
	* @param value Activite
	*/
	public void setActivitePrincipale(String value) throws Exception {
		this.activitePrincipale=value;
	}

	/**
	* @return Formejuridique
	*/
	public String getFormeJuridique() {
		return this.formeJuridique;
	}

	/**
	* set Formejuridique
	* @param value Formejuridique
	*/
	public void setFormeJuridique(String value) throws Exception {
		this.formeJuridique=value;
	}

	/**
	* @return Localisation
	*/
	public String getLocalisation() {
		return this.localisation;
	}

	/**
	* set Localisation
	* @param value Localisation
	*/
	public void setLocalisation(String value) throws Exception {
		this.localisation=value;
	}

	/**
	* @return RiveRue
	*/
	public String getRiveRue() {
		return this.riveRue;
	}

	/**
	* set RiveRue
	* @param value RiveRue
	*/
	public void setRiveRue(String value) throws Exception {
		this.riveRue=value;
	}

	/**
	* @return AdresseRepere
	*/
	public String getAdresseRepere() {
		return this.adresseRepere;
	}

	/**
	* set AdresseRepere
	* @param value AdresseRepere
	*/
	public void setAdresseRepere(String value) throws Exception {
		this.adresseRepere=value;
	}

	/**
	* @return codeNiveauSocial
	*/
	public String getCodeNiveauSocial() {
		return this.codeNiveauSocial;
	}

	/**
	* set codeNiveauSocial
	* @param value codeNiveauSocial
	*/
	public void setCodeNiveauSocial(String value) throws Exception {
		this.codeNiveauSocial=value;
	}

	/**
	* @return OrigineGeographique
	*/
	public String getOrigineGeographique() {
		return this.origineGeographique;
	}

	/**
	* set OrigineGeographique
	* @param value OrigineGeographique
	*/
	public void setOrigineGeographique(String value) throws Exception {
		this.origineGeographique=value;
	}

	/**
	* @return Nationalite
	*/
	public String getNationalite() {
		return this.nationalite;
	}

	/**
	* set Nationalite
	* @param value Nationalite
	*/
	public void setNationalite(String value) throws Exception {
		this.nationalite=value;
	}

	/**
	* @return DateNaissance
	*/
	public String getDateNaissance() {
		return this.dateNaissance;
	}

	/**
	* set DateNaissance
	* @param value DateNaissance
	*/
	public void setDateNaissance(String value) throws Exception {
		// Accepts any string, in any format or empty, because the date is never interpreted in
		// this class.
		this.dateNaissance=value;
	}

	/**
	* @return NumeroContribuable
	*/
	public String getNumeroContribuable() {
		return this.numeroContribuable;
	}

	/**
	* set NumeroContribuable
	* @param value NumeroContribuable
	*/
	public void setNumeroContribuable(String value) throws Exception {
		this.numeroContribuable=value;
	}

	/**
	* @return NumeroIdentite
	*/
	public String getNumeroIdentification() {
		return this.numeroIdentification;
	}

	/**
	* set NumeroIdentite
	* @param value NumeroIdentite
	*/
	public void setNumeroIdentification(String value) throws Exception {
		this.numeroIdentification=value;
	}

	/**
	* @return ListePrix
	*/
	public String getListePrix() {
		return this.listePrix;
	}

	/**
	* set ListePrix
	* @param value ListePrix
	*/
	public void setListePrix(String value) throws Exception {
		this.listePrix=value;
	}

	/**
	* @return MRDefaut
	*/
	public String getMrdefaut() {
		return this.mrdefaut;
	}

	/**
	* set MRDefaut
	* @param value MRDefaut
	*/
	public void setMrdefaut(String value) throws Exception {
		this.mrdefaut=value;
	}

	/**
	* @return TauxPrecompte
	*/
	public double getTauxPrecompte() {
		return this.tauxPrecompte;
	}

	/**
	* set TauxPrecompte
	* @param value TauxPrecompte
	*/
	public void setTauxPrecompte(double value) throws Exception {
		// No range check: a rate of 0.05 and one of 5.0 are both stored as given, so the scale is
		// a convention of the callers and the column.
		this.tauxPrecompte=value;
	}

	/**
	* @return CoefficentTva
	*/
	public double getCoefficientTva() {
		return this.coefficientTva;
	}

	/**
	* set CoefficentTva
	* @param value CoefficentTva
	*/
	public void setCoefficientTva(double value) throws Exception {
		this.coefficientTva=value;
	}

	/**
	* @return CoeficientRetenueSource
	*/
	public double getCoefficientRetenueSource() {
		return this.coefficientRetenueSource;
	}

	/**
	* set CoeficientRetenueSource
	* @param value CoeficientRetenueSource
	*/
	public void setCoefficientRetenueSource(double value) throws Exception {
		this.coefficientRetenueSource=value;
	}

	/**
	* @return CodePayeur
	*/
	public String getCodePayeur() {
		return this.codePayeur;
	}

	/**
	* set CodePayeur
	* @param value CodePayeur
	*/
	public void setCodePayeur(String value) throws Exception {
		this.codePayeur=value;
	}

	/**
	* @return InformationsUtiles
	*/
	public String getInformationsUtiles() {
		return this.informationsUtiles;
	}

	/**
	* set InformationsUtiles
	* @param value InformationsUtiles
	*/
	public void setInformationsUtiles(String value) throws Exception {
		this.informationsUtiles=value;
	}

	/**
	* @return Homonyme
	*/
	public String getHomonyme() {
		return this.homonyme;
	}

	/**
	* set Homonyme
	* @param value Homonyme
	*/
	public void setHomonyme(String value) throws Exception {
		this.homonyme=value;
	}

	/**
	* @return metaphone
	*/
	public String getMetaphone() {
		return this.metaphone;
	}

	/**
	* set metaphone
	* @param value metaphone
	*/
	public void setMetaphone(String value) throws Exception {
		this.metaphone=value;
	}

	/**
	* @return Numero
	*/
	public int getNumero() {
		return this.numero;
	}

	/**
	* set Numero
	* @param value Numero
	*/
	public void setNumero(int value) throws Exception {
		// Stored as an `int`, and written back with `setInt` in `updateDataSet`.
		this.numero=value;
	}

	/**
	* @return validEmail
	*/
	public String getValidEmail() {
		return this.validEmail;
	}

	/**
	* set validEmail
	* @param value validEmail
	*/
	public void setValidEmail(String value) throws Exception {
		this.validEmail=value;
	}

	/**
	* @return DebitCompteClient
	*/
	public double getDebitCompteClient() {
		return this.debitCompteClient;
	}

	/**
	* set DebitCompteClient
	* @param value DebitCompteClient
	*/
	public void setDebitCompteClient(double value) throws Exception {
		// Changing the debit leaves the credit and the payment total untouched. Callers that keep
		// these figures consistent must set each one.
		this.debitCompteClient=value;
	}

	/**
	* @return CreditCompteClient
	*/
	public double getCreditCompteClient() {
		return this.creditCompteClient;
	}

	/**
	* set CreditCompteClient
	* @param value CreditCompteClient
	*/
	public void setCreditCompteClient(double value) throws Exception {
		// Set on its own; nothing here recomputes the other client amounts from it.
		this.creditCompteClient=value;
	}

	/**
	* @return TotalReglementClient
	*/
	public double getTotalReglementClient() {
		return this.totalReglementClient;
	}

	/**
	* set TotalReglementClient
	* @param value TotalReglementClient
	*/
	public void setTotalReglementClient(double value) throws Exception {
		this.totalReglementClient=value;
	}

	/**
	* @return DebitCompteFournisseur
	*/
	public double getDebitCompteFournisseur() {
		return this.debitCompteFournisseur;
	}

	/**
	* set DebitCompteFournisseur
	* @param value DebitCompteFournisseur
	*/
	public void setDebitCompteFournisseur(double value) throws Exception {
		// The supplier amounts behave like the client ones: each setter touches only its own
		// field.
		this.debitCompteFournisseur=value;
	}

	/**
	* @return CreditCompteFournisseur
	*/
	public double getCreditCompteFournisseur() {
		return this.creditCompteFournisseur;
	}

	/**
	* set CreditCompteFournisseur
	* @param value CreditCompteFournisseur
	*/
	public void setCreditCompteFournisseur(double value) throws Exception {
		this.creditCompteFournisseur=value;
	}

	/**
	* @return TotalReglementFournisseur
	*/
	public double getTotalReglementFournisseur() {
		return this.totalReglementFournisseur;
	}

	/**
	* set TotalReglementFournisseur
	* @param value TotalReglementFournisseur
	*/
	public void setTotalReglementFournisseur(double value) throws Exception {
		this.totalReglementFournisseur=value;
	}

	/**
	 * Reads the dataset's current row, so the caller must position the cursor on the wanted record
	 * first. If any read throws, for example for an unknown column name, the exception leaves the
	 * constructor and no partly filled object reaches the caller.
	 */
	public Personne(DataSet ds) throws Exception {
		// The reads follow the same order and column names as the writes in `updateDataSet`.
		// Adding a field means adding a line in both places, or the value will not survive a round
		// trip.
		this.code = ds.getString("code");
		this.nom = ds.getString("nom");
		this.prenoms = ds.getString("prenoms");
		this.sigle = ds.getString("sigle");
		// The column name keeps its trailing underscore here as well.
		this.categoriePersonne = ds.getString("categorie_personne_");
		this.eMail = ds.getString("E_Mail");
		this.telephone = ds.getString("telephone");
		this.telephoneMobile = ds.getString("telephone_mobile");
		this.fax = ds.getString("fax");
		this.boitePostale = ds.getString("boite_postale");
		this.siteWeb = ds.getString("site_web");
		this.activitePrincipale = ds.getString("activite_principale");
		this.formeJuridique = ds.getString("forme_juridique");
		this.localisation = ds.getString("localisation");
		this.riveRue = ds.getString("rive_rue");
		this.adresseRepere = ds.getString("Adresse_repere");
		this.codeNiveauSocial = ds.getString("code_niveau_social");
		this.origineGeographique = ds.getString("origine_geographique");
		this.nationalite = ds.getString("nationalite");
		this.dateNaissance = ds.getString("date_naissance");
		this.numeroContribuable = ds.getString("numero_contribuable");
		this.numeroIdentification = ds.getString("numero_identification");
		this.listePrix = ds.getString("liste_prix");
		// This is where the abbreviated field `mrdefaut` is tied to its full column name.
		this.mrdefaut = ds.getString("Mode_Reglement_Defaut");
		// The three coefficient-style columns are read as doubles. A column whose value cannot be
		// read that way makes construction fail as a whole.
		this.tauxPrecompte = ds.getDouble("taux_precompte");
		this.coefficientTva = ds.getDouble("coefficient_tva");
		this.coefficientRetenueSource = ds.getDouble("coefficient_retenue_source");
		this.codePayeur = ds.getString("code_payeur");
		this.informationsUtiles = ds.getString("memo_informations_utiles");
		this.homonyme = ds.getString("Homonyme");
		this.metaphone = ds.getString("metaphone");
		// `numero` is the only column read with `getInt`, matching its `int` field.
		this.numero = ds.getInt("numero");
		// `valid_email` is read as text, not as a flag.
		this.validEmail = ds.getString("valid_email");
		// The six account amounts come last in both the reads and the writes, in the same
		// client-then-supplier order.
		this.debitCompteClient = ds.getDouble("debit_compte_client");
		this.creditCompteClient = ds.getDouble("credit_compte_client");
		this.totalReglementClient = ds.getDouble("total_reglement_client");
		this.debitCompteFournisseur = ds.getDouble("debit_compte_fournisseur");
		this.creditCompteFournisseur = ds.getDouble("credit_compte_fournisseur");
		this.totalReglementFournisseur = ds.getDouble("total_reglement_fournisseur");
	}

	/**
	 * Writes into whichever row is current in the given dataset, which need not be the one this
	 * object was read from. Values go through the public getters rather than the fields, so a
	 * subclass that overrides a getter changes what is written.
	 */
	public void updateDataSet(DataSet ds) throws Exception {
		// Writes happen one column at a time. If a later `set` call throws, the columns already
		// written keep their new values and the rest keep their old ones.
		ds.setString("code", this.getCode());
		ds.setString("nom", this.getNom());
		ds.setString("prenoms", this.getPrenoms());
		ds.setString("sigle", this.getSigle());
		// The trailing underscore must match the one used in the constructor.
		ds.setString("categorie_personne_", this.getCategoriePersonne());
		ds.setString("E_Mail", this.getEMail());
		ds.setString("telephone", this.getTelephone());
		ds.setString("telephone_mobile", this.getTelephoneMobile());
		ds.setString("fax", this.getFax());
		ds.setString("boite_postale", this.getBoitePostale());
		ds.setString("site_web", this.getSiteWeb());
		ds.setString("activite_principale", this.getActivitePrincipale());
		ds.setString("forme_juridique", this.getFormeJuridique());
		ds.setString("localisation", this.getLocalisation());
		ds.setString("rive_rue", this.getRiveRue());
		ds.setString("Adresse_repere", this.getAdresseRepere());
		ds.setString("code_niveau_social", this.getCodeNiveauSocial());
		ds.setString("origine_geographique", this.getOrigineGeographique());
		ds.setString("nationalite", this.getNationalite());
		ds.setString("date_naissance", this.getDateNaissance());
		ds.setString("numero_contribuable", this.getNumeroContribuable());
		ds.setString("numero_identification", this.getNumeroIdentification());
		ds.setString("liste_prix", this.getListePrix());
		// The default-payment column is filled from `getMrdefaut`, matching the read in the
		// constructor.
		ds.setString("Mode_Reglement_Defaut", this.getMrdefaut());
		// The three coefficient-style doubles are written back unchanged, with no rounding or
		// range check.
		ds.setDouble("taux_precompte", this.getTauxPrecompte());
		ds.setDouble("coefficient_tva", this.getCoefficientTva());
		ds.setDouble("coefficient_retenue_source", this.getCoefficientRetenueSource());
		ds.setString("code_payeur", this.getCodePayeur());
		ds.setString("memo_informations_utiles", this.getInformationsUtiles());
		ds.setString("Homonyme", this.getHomonyme());
		ds.setString("metaphone", this.getMetaphone());
		// Uses `setInt`, to match the `getInt` read, so the value stays an integer.
		ds.setInt("numero", this.getNumero());
		ds.setString("valid_email", this.getValidEmail());
		// The six account amounts are copied back as they are, with no balance recalculated.
		ds.setDouble("debit_compte_client", this.getDebitCompteClient());
		ds.setDouble("credit_compte_client", this.getCreditCompteClient());
		ds.setDouble("total_reglement_client", this.getTotalReglementClient());
		ds.setDouble("debit_compte_fournisseur", this.getDebitCompteFournisseur());
		ds.setDouble("credit_compte_fournisseur", this.getCreditCompteFournisseur());
		// The last write. Once this line returns without an exception, every mapped column of the
		// current row holds this object's values.
		ds.setDouble("total_reglement_fournisseur", this.getTotalReglementFournisseur());
	}
}
