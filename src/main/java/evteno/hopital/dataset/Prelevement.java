/*
 * Holds one prelevement record as plain fields, implementing IPrelevement, and moves it to and
 * from a DataExpress DataSet row. The DataSet constructor copies each column named by an
 * Fprelevement constant into its matching field. updateDataSet writes the same fields back to the
 * same columns through the getters. A record that is read, changed through the setters, then
 * written therefore carries every column listed here. No accessor checks or converts its value,
 * and the setters only assign.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fprelevement;
import evteno.hopital.interfaces.IPrelevement;

/**
 * Instances keep no link to the DataSet they came from. The DataSet getters and setters act on its
 * current row, so the caller must position that row before building an instance or calling
 * updateDataSet.
 */
public class Prelevement implements IPrelevement {

    /**
     * Key of the record, read from and written to the Code column like any other field.
     */
    private String code;
    private String libelle;
    /**
     * Holds a key rather than a name: PrelevementEditListener looks this value up in the personne
     * table to get the patient's Nom for the label.
     */
    private String personnePatient;
    private String referencePatientExpediteur;
    /**
     * Dates and times stay as the strings the DataSet returns. No parsing or format check happens
     * here, so whatever the column holds passes through unchanged.
     */
    private String datePrelevement;
    private String heurePrelevement;
    /**
     * Kept as a string, so any choice encoding the column uses is stored as-is without
     * interpretation.
     */
    private String choixReprelevement;
    /**
     * Fields with a "code" prefix map to columns without it, here Raison_prelevement. A rename on
     * either side must be made in both the constructor and updateDataSet.
     */
    private String codeRaisonPrelevement;
    private String codePorteEntree;
    private String codeSectionAdministrative;
    /**
     * PrelevementEditListener looks this key up in the unite table and puts the unit's libelle
     * into the label.
     */
    private String codeSectionRapport;
    private String autreEntree;
    /**
     * Stored as a string like the patient key, but nothing in this class resolves it against
     * another table.
     */
    private String personnePreleveur;
    private String telephonePreleveur;
    /**
     * Numeric measures start at 0.0 in an instance made with the empty constructor, so a stored
     * zero cannot be told apart from a value never set.
     */
    private double poids;
    private double taille;
    private double temperature;
    /**
     * The age is kept as two separate integers. Nothing here derives one from the other or keeps
     * them consistent.
     */
    private int ageJours;
    private int ageAnnees;
    /**
     * A double like the other measures, with no rounding or unit handling on read or write.
     */
    private double tension;
    private String dateProchainRdv;
    private String codeBordereauReception;
    /**
     * PrelevementEditListener reads the Projet column of this bordereaudeprestations record to
     * decide whether an empty prelevement date gets today's date.
     */
    private String codeBordereauPrestations;
    /**
     * A free string; this class neither restricts its values nor changes it when other fields
     * change.
     */
    private String statutTransmissionInterne;
    private String codeBordereauInterne;
    /**
     * Copied verbatim; no check-digit or length test is made.
     */
    private String codeBarre;
    private String referenceEprouvette;
    /**
     * The status code, reason, date and time are four independent strings. Setting one does not
     * update the others.
     */
    private String codeStatutVie;
    private String motifStatutVie;
    private String dateStatutVie;
    private String heureStatutVie;
    private String codeCentreGestion;
    /**
     * The only key read with getInt and written with setInt; every other code field is a string.
     */
    private int codeobjet;

    /**
     * Leaves every string null and every number zero. Calling updateDataSet on such an instance
     * passes those nulls and zeros to the DataSet setters.
     */
    public Prelevement() {
        // vide
    }

    /**
     * Each setter declares Exception only because the IPrelevement method it overrides allows it;
     * every body shown here is a single assignment that cannot throw.
     */
    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public void setCode(String value) throws Exception {
        this.code = value;
    }

    @Override
    public String getLibelle() {
        return this.libelle;
    }

    @Override
    public void setLibelle(String value) throws Exception {
        this.libelle = value;
    }

    @Override
    public String getPersonnePatient() {
        return this.personnePatient;
    }

    @Override
    public void setPersonnePatient(String value) throws Exception {
        this.personnePatient = value;
    }

    @Override
    public String getReferencePatientExpediteur() {
        return this.referencePatientExpediteur;
    }

    @Override
    public void setReferencePatientExpediteur(String value) throws Exception {
        this.referencePatientExpediteur = value;
    }

    @Override
    public String getDatePrelevement() {
        return this.datePrelevement;
    }

    @Override
    public void setDatePrelevement(String value) throws Exception {
        this.datePrelevement = value;
    }

    @Override
    public String getHeurePrelevement() {
        return this.heurePrelevement;
    }

    @Override
    public void setHeurePrelevement(String value) throws Exception {
        this.heurePrelevement = value;
    }

    @Override
    public String getChoixReprelevement() {
        return this.choixReprelevement;
    }

    @Override
    public void setChoixReprelevement(String value) throws Exception {
        this.choixReprelevement = value;
    }

    @Override
    public String getCodeRaisonPrelevement() {
        return this.codeRaisonPrelevement;
    }

    @Override
    public void setCodeRaisonPrelevement(String value) throws Exception {
        this.codeRaisonPrelevement = value;
    }

    @Override
    public String getCodePorteEntree() {
        return this.codePorteEntree;
    }

    @Override
    public void setCodePorteEntree(String value) throws Exception {
        this.codePorteEntree = value;
    }

    @Override
    public String getCodeSectionAdministrative() {
        return this.codeSectionAdministrative;
    }

    @Override
    public void setCodeSectionAdministrative(String value) throws Exception {
        this.codeSectionAdministrative = value;
    }

    @Override
    public String getCodeSectionRapport() {
        return this.codeSectionRapport;
    }

    @Override
    public void setCodeSectionRapport(String value) throws Exception {
        this.codeSectionRapport = value;
    }

    @Override
    public String getAutreEntree() {
        return this.autreEntree;
    }

    @Override
    public void setAutreEntree(String value) throws Exception {
        this.autreEntree = value;
    }

    @Override
    public String getPersonnePreleveur() {
        return this.personnePreleveur;
    }

    @Override
    public void setPersonnePreleveur(String value) throws Exception {
        this.personnePreleveur = value;
    }

    @Override
    public String getTelephonePreleveur() {
        return this.telephonePreleveur;
    }

    @Override
    public void setTelephonePreleveur(String value) throws Exception {
        this.telephonePreleveur = value;
    }

    /**
     * Returned as the raw double last set or read, with no rounding.
     */
    @Override
    public double getPoids() {
        return this.poids;
    }

    @Override
    public void setPoids(double value) throws Exception {
        this.poids = value;
    }

    @Override
    public double getTaille() {
        return this.taille;
    }

    @Override
    public void setTaille(double value) throws Exception {
        this.taille = value;
    }

    @Override
    public double getTemperature() {
        return this.temperature;
    }

    @Override
    public void setTemperature(double value) throws Exception {
        this.temperature = value;
    }

    /**
     * Independent of getAgeAnnees; callers needing a combined age must compute it themselves.
     */
    @Override
    public int getAgeJours() {
        return this.ageJours;
    }

    @Override
    public void setAgeJours(int value) throws Exception {
        this.ageJours = value;
    }

    @Override
    public int getAgeAnnees() {
        return this.ageAnnees;
    }

    @Override
    public void setAgeAnnees(int value) throws Exception {
        this.ageAnnees = value;
    }

    @Override
    public double getTension() {
        return this.tension;
    }

    @Override
    public void setTension(double value) throws Exception {
        this.tension = value;
    }

    @Override
    public String getDateProchainRdv() {
        return this.dateProchainRdv;
    }

    @Override
    public void setDateProchainRdv(String value) throws Exception {
        this.dateProchainRdv = value;
    }

    @Override
    public String getCodeBordereauReception() {
        return this.codeBordereauReception;
    }

    @Override
    public void setCodeBordereauReception(String value) throws Exception {
        this.codeBordereauReception = value;
    }

    @Override
    public String getCodeBordereauPrestations() {
        return this.codeBordereauPrestations;
    }

    @Override
    public void setCodeBordereauPrestations(String value) throws Exception {
        this.codeBordereauPrestations = value;
    }

    @Override
    public String getStatutTransmissionInterne() {
        return this.statutTransmissionInterne;
    }

    @Override
    public void setStatutTransmissionInterne(String value) throws Exception {
        this.statutTransmissionInterne = value;
    }

    @Override
    public String getCodeBordereauInterne() {
        return this.codeBordereauInterne;
    }

    @Override
    public void setCodeBordereauInterne(String value) throws Exception {
        this.codeBordereauInterne = value;
    }

    @Override
    public String getCodeBarre() {
        return this.codeBarre;
    }

    @Override
    public void setCodeBarre(String value) throws Exception {
        this.codeBarre = value;
    }

    @Override
    public String getReferenceEprouvette() {
        return this.referenceEprouvette;
    }

    @Override
    public void setReferenceEprouvette(String value) throws Exception {
        this.referenceEprouvette = value;
    }

    @Override
    public String getCodeStatutVie() {
        return this.codeStatutVie;
    }

    @Override
    public void setCodeStatutVie(String value) throws Exception {
        this.codeStatutVie = value;
    }

    @Override
    public String getMotifStatutVie() {
        return this.motifStatutVie;
    }

    @Override
    public void setMotifStatutVie(String value) throws Exception {
        this.motifStatutVie = value;
    }

    @Override
    public String getDateStatutVie() {
        return this.dateStatutVie;
    }

    @Override
    public void setDateStatutVie(String value) throws Exception {
        this.dateStatutVie = value;
    }

    @Override
    public String getHeureStatutVie() {
        return this.heureStatutVie;
    }

    @Override
    public void setHeureStatutVie(String value) throws Exception {
        this.heureStatutVie = value;
    }

    @Override
    public String getCodeCentreGestion() {
        return this.codeCentreGestion;
    }

    @Override
    public void setCodeCentreGestion(String value) throws Exception {
        this.codeCentreGestion = value;
    }

    /**
     * Returns 0 for an instance made with the empty constructor and never set.
     */
    @Override
    public int getCodeobjet() {
        return this.codeobjet;
    }

    @Override
    public void setCodeobjet(int value) throws Exception {
        this.codeobjet = value;
    }

    /**
     * Reads the current row of ds field by field in declaration order. If any DataSet call throws,
     * the exception propagates out of the constructor, so the caller never receives a partly
     * filled object.
     */
    public Prelevement(DataSet ds) throws Exception {

        this.code = ds.getString(Fprelevement.Code);
        this.libelle = ds.getString(Fprelevement.Libelle);
        this.personnePatient = ds.getString(Fprelevement.Personne_patient);
        this.referencePatientExpediteur = ds.getString(Fprelevement.Reference_patient_expediteur);
        this.datePrelevement = ds.getString(Fprelevement.Date_prelevement);
        this.heurePrelevement = ds.getString(Fprelevement.Heure_prelevement);
        this.choixReprelevement = ds.getString(Fprelevement.Choix__reprelevement);
        this.codeRaisonPrelevement = ds.getString(Fprelevement.Raison_prelevement);
        this.codePorteEntree = ds.getString(Fprelevement.Code_porte_entree);
        this.codeSectionAdministrative = ds.getString(Fprelevement.Section_administrative);
        this.codeSectionRapport = ds.getString(Fprelevement.Section_rapport);
        this.autreEntree = ds.getString(Fprelevement.Autre_entree);
        this.personnePreleveur = ds.getString(Fprelevement.Personne_preleveur);
        this.telephonePreleveur = ds.getString(Fprelevement.Telephone_preleveur);
        // Numeric fields use getDouble or getInt instead of getString. These calls must match how
        // the columns are typed, and this class does not check that.
        this.poids = ds.getDouble(Fprelevement.Poids);
        this.taille = ds.getDouble(Fprelevement.Taille);
        this.temperature = ds.getDouble(Fprelevement.Temperature);
        this.ageJours = ds.getInt(Fprelevement.Age_jours);
        this.ageAnnees = ds.getInt(Fprelevement.Age_annees);
        this.tension = ds.getDouble(Fprelevement.Tension);
        // Back to string columns after the numeric block; keep this order matched with
        // updateDataSet when adding a column, so the two methods stay easy to compare.
        this.dateProchainRdv = ds.getString(Fprelevement.Date_prochain_rdv);
        this.codeBordereauReception = ds.getString(Fprelevement.Bordereau_de_reception);
        this.codeBordereauPrestations = ds.getString(Fprelevement.Bordereau_de_prestations);
        this.statutTransmissionInterne = ds.getString(Fprelevement.Statut_transmission_interne);
        this.codeBordereauInterne = ds.getString(Fprelevement.Bordereau_interne);
        this.codeBarre = ds.getString(Fprelevement.Code_barre);
        this.referenceEprouvette = ds.getString(Fprelevement.Reference_eprouvette);
        this.codeStatutVie = ds.getString(Fprelevement.Code_statut_vie);
        this.motifStatutVie = ds.getString(Fprelevement.Motif_statut_vie);
        this.dateStatutVie = ds.getString(Fprelevement.Date_statut_vie);
        this.heureStatutVie = ds.getString(Fprelevement.Heure_statut_vie);
        this.codeCentreGestion = ds.getString(Fprelevement.Code_centre_gestion);
        this.codeobjet = ds.getInt(Fprelevement.Codeobjet);
    }

    /**
     * Writes every field into the current row of ds in the same column order the constructor reads
     * them. It goes through the getters rather than the fields, so a subclass overriding a getter
     * changes what is stored. If one setter throws partway, the earlier setter calls have already
     * run.
     */
    public void updateDataSet(DataSet ds) throws Exception {
        ds.setString(Fprelevement.Code, getCode());
        ds.setString(Fprelevement.Libelle, getLibelle());
        ds.setString(Fprelevement.Personne_patient, getPersonnePatient());
        ds.setString(Fprelevement.Reference_patient_expediteur, getReferencePatientExpediteur());
        ds.setString(Fprelevement.Date_prelevement, getDatePrelevement());
        ds.setString(Fprelevement.Heure_prelevement, getHeurePrelevement());
        ds.setString(Fprelevement.Choix__reprelevement, getChoixReprelevement());
        ds.setString(Fprelevement.Raison_prelevement, getCodeRaisonPrelevement());
        ds.setString(Fprelevement.Code_porte_entree, getCodePorteEntree());
        ds.setString(Fprelevement.Section_administrative, getCodeSectionAdministrative());
        ds.setString(Fprelevement.Section_rapport, getCodeSectionRapport());
        ds.setString(Fprelevement.Autre_entree, getAutreEntree());
        ds.setString(Fprelevement.Personne_preleveur, getPersonnePreleveur());
        ds.setString(Fprelevement.Telephone_preleveur, getTelephonePreleveur());
        // The numeric setters mirror the getDouble and getInt reads above, so each value is
        // written back with the same type it was read with.
        ds.setDouble(Fprelevement.Poids, getPoids());
        ds.setDouble(Fprelevement.Taille, getTaille());
        ds.setDouble(Fprelevement.Temperature, getTemperature());
        ds.setInt(Fprelevement.Age_jours, getAgeJours());
        ds.setInt(Fprelevement.Age_annees, getAgeAnnees());
        ds.setDouble(Fprelevement.Tension, getTension());
        ds.setString(Fprelevement.Date_prochain_rdv, getDateProchainRdv());
        ds.setString(Fprelevement.Bordereau_de_reception, getCodeBordereauReception());
        ds.setString(Fprelevement.Bordereau_de_prestations, getCodeBordereauPrestations());
        ds.setString(Fprelevement.Statut_transmission_interne, getStatutTransmissionInterne());
        ds.setString(Fprelevement.Bordereau_interne, getCodeBordereauInterne());
        ds.setString(Fprelevement.Code_barre, getCodeBarre());
        ds.setString(Fprelevement.Reference_eprouvette, getReferenceEprouvette());
        ds.setString(Fprelevement.Code_statut_vie, getCodeStatutVie());
        ds.setString(Fprelevement.Motif_statut_vie, getMotifStatutVie());
        ds.setString(Fprelevement.Date_statut_vie, getDateStatutVie());
        ds.setString(Fprelevement.Heure_statut_vie, getHeureStatutVie());
        ds.setString(Fprelevement.Code_centre_gestion, getCodeCentreGestion());
        // The integer key is written last, exactly as it is read last in the constructor.
        ds.setInt(Fprelevement.Codeobjet, getCodeobjet());
    }

}
