/*
 * Holds one bordereau materiel row as plain fields: twenty strings, the int codeobjet and the
 * double tempsDerniereMaj. The DataSet constructor copies the current row's columns, named by
 * Fbordereaumateriel constants, into the fields. updateDataSet writes the fields back through the
 * getters to the current row of a given DataSet. A row can therefore be read, changed through the
 * setters, and written back in place.
 */
package com.talvalix.erp.valueobject;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.ffiles.Fbordereaumateriel;

public class Bordereaumateriel implements IBordereaumateriel {

    private String code;
    private String numero;
    private String type;
    private String codeEntrepot;
    /**
     * Dates are kept as text: whatever string the column holds is copied with no format check, and
     * written back the same way.
     */
    private String dateBordereau;
    private String codeDistrict;
    private String codeProvenance;
    private String personneIntervenant;
    private String personneAgent;
    private String personneFournisseur;
    private String numeroBt;
    private String dateBt;
    private String numeroAccordCredit;
    private String personneMagasinier;
    private String personneTransporteur;
    /**
     * The only int field; it is read with getInt and written with setInt, unlike the string
     * columns around it.
     */
    private int codeobjet;
    private String codeStatutVie;
    private String motifStatutVie;
    private String dateStatutVie;
    /**
     * The time is kept as a string like the dates, so no parsing or validation happens in this
     * class.
     */
    private String heureStatutVie;
    private String codeCentreGestion;
    /**
     * Read with getDouble and written with setDouble; a default-constructed object holds 0.0 here
     * until set.
     */
    private double tempsDerniereMaj;

    /**
     * Leaves every string null, codeobjet at 0 and tempsDerniereMaj at 0.0; calling updateDataSet
     * on such an object writes exactly those values.
     */
    public Bordereaumateriel() {
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Like every setter in this class, it only assigns the value. Nothing in the body throws, but
     * callers must still handle the declared Exception.
     */
    public void setCode(String value) throws Exception {
        this.code = value;
    }

    public String getNumero() {
        return this.numero;
    }

    public void setNumero(String value) throws Exception {
        this.numero = value;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String value) throws Exception {
        this.type = value;
    }

    public String getCodeEntrepot() {
        return this.codeEntrepot;
    }

    public void setCodeEntrepot(String value) throws Exception {
        this.codeEntrepot = value;
    }

    public String getDateBordereau() {
        return this.dateBordereau;
    }

    public void setDateBordereau(String value) throws Exception {
        this.dateBordereau = value;
    }

    public String getCodeDistrict() {
        return this.codeDistrict;
    }

    public void setCodeDistrict(String value) throws Exception {
        this.codeDistrict = value;
    }

    public String getCodeProvenance() {
        return this.codeProvenance;
    }

    public void setCodeProvenance(String value) throws Exception {
        this.codeProvenance = value;
    }

    public String getPersonneIntervenant() {
        return this.personneIntervenant;
    }

    public void setPersonneIntervenant(String value) throws Exception {
        this.personneIntervenant = value;
    }

    public String getPersonneAgent() {
        return this.personneAgent;
    }

    public void setPersonneAgent(String value) throws Exception {
        this.personneAgent = value;
    }

    public String getPersonneFournisseur() {
        return this.personneFournisseur;
    }

    public void setPersonneFournisseur(String value) throws Exception {
        this.personneFournisseur = value;
    }

    public String getNumeroBt() {
        return this.numeroBt;
    }

    public void setNumeroBt(String value) throws Exception {
        this.numeroBt = value;
    }

    /**
     * Returns the stored text as read from the row or last set, without conversion.
     */
    public String getDateBt() {
        return this.dateBt;
    }

    public void setDateBt(String value) throws Exception {
        this.dateBt = value;
    }

    public String getNumeroAccordCredit() {
        return this.numeroAccordCredit;
    }

    public void setNumeroAccordCredit(String value) throws Exception {
        this.numeroAccordCredit = value;
    }

    public String getPersonneMagasinier() {
        return this.personneMagasinier;
    }

    public void setPersonneMagasinier(String value) throws Exception {
        this.personneMagasinier = value;
    }

    public String getPersonneTransporteur() {
        return this.personneTransporteur;
    }

    public void setPersonneTransporteur(String value) throws Exception {
        this.personneTransporteur = value;
    }

    public int getCodeobjet() {
        return this.codeobjet;
    }

    /**
     * Any int is accepted, including 0 and negatives; no range is enforced before updateDataSet
     * writes it.
     */
    public void setCodeobjet(int value) throws Exception {
        this.codeobjet = value;
    }

    public String getCodeStatutVie() {
        return this.codeStatutVie;
    }

    public void setCodeStatutVie(String value) throws Exception {
        this.codeStatutVie = value;
    }

    public String getMotifStatutVie() {
        return this.motifStatutVie;
    }

    public void setMotifStatutVie(String value) throws Exception {
        this.motifStatutVie = value;
    }

    public String getDateStatutVie() {
        return this.dateStatutVie;
    }

    public void setDateStatutVie(String value) throws Exception {
        this.dateStatutVie = value;
    }

    public String getHeureStatutVie() {
        return this.heureStatutVie;
    }

    public void setHeureStatutVie(String value) throws Exception {
        this.heureStatutVie = value;
    }

    public String getCodeCentreGestion() {
        return this.codeCentreGestion;
    }

    public void setCodeCentreGestion(String value) throws Exception {
        this.codeCentreGestion = value;
    }

    public double getTempsDerniereMaj() {
        return this.tempsDerniereMaj;
    }

    /**
     * Any double is accepted here and copied unchanged into the row by updateDataSet.
     */
    public void setTempsDerniereMaj(double value) throws Exception {
        this.tempsDerniereMaj = value;
    }

    /**
     * Copies the data set's current row, so the caller must position ds on the wanted row first.
     * Each column is named through a Fbordereaumateriel constant rather than a literal.
     */
    public Bordereaumateriel(DataSet ds) throws Exception {

        this.code = ds.getString(Fbordereaumateriel.Code);
        this.numero = ds.getString(Fbordereaumateriel.Numero);
        this.type = ds.getString(Fbordereaumateriel.Type);
        // Field and constant names differ here: codeEntrepot reads Entrepot, and codeDistrict and
        // codeProvenance below read District and Provenance.
        this.codeEntrepot = ds.getString(Fbordereaumateriel.Entrepot);
        this.dateBordereau = ds.getString(Fbordereaumateriel.Date_bordereau);
        this.codeDistrict = ds.getString(Fbordereaumateriel.District);
        this.codeProvenance = ds.getString(Fbordereaumateriel.Provenance);
        this.personneIntervenant = ds.getString(Fbordereaumateriel.Personne_intervenant);
        this.personneAgent = ds.getString(Fbordereaumateriel.Personne_agent);
        this.personneFournisseur = ds.getString(Fbordereaumateriel.Personne_fournisseur);
        this.numeroBt = ds.getString(Fbordereaumateriel.Numero_bt);
        this.dateBt = ds.getString(Fbordereaumateriel.Date_bt);
        this.numeroAccordCredit = ds.getString(Fbordereaumateriel.Numero_accord_credit);
        this.personneMagasinier = ds.getString(Fbordereaumateriel.Personne_magasinier);
        this.personneTransporteur = ds.getString(Fbordereaumateriel.Personne_transporteur);
        this.codeobjet = ds.getInt(Fbordereaumateriel.Codeobjet);
        // codeStatutVie is filled from the constant Statutvie, while the other statut fields use
        // constants with the full Motif_, Date_ and Heure_ prefixes.
        this.codeStatutVie = ds.getString(Fbordereaumateriel.Statutvie);
        this.motifStatutVie = ds.getString(Fbordereaumateriel.Motif_statut_vie);
        this.dateStatutVie = ds.getString(Fbordereaumateriel.Date_statut_vie);
        this.heureStatutVie = ds.getString(Fbordereaumateriel.Heure_statut_vie);
        this.codeCentreGestion = ds.getString(Fbordereaumateriel.Code_centre_gestion);
        this.tempsDerniereMaj = ds.getDouble(Fbordereaumateriel.Temps_derniere_maj);

    }

    /**
     * Writes every field into the current row of ds, in the same order and with the same constants
     * the constructor reads. This method does not post the row or save it.
     */
    public void updateDataSet(DataSet ds) throws Exception {

        ds.setString(Fbordereaumateriel.Code, getCode());
        ds.setString(Fbordereaumateriel.Numero, getNumero());
        ds.setString(Fbordereaumateriel.Type, getType());
        ds.setString(Fbordereaumateriel.Entrepot, getCodeEntrepot());
        ds.setString(Fbordereaumateriel.Date_bordereau, getDateBordereau());
        ds.setString(Fbordereaumateriel.District, getCodeDistrict());
        ds.setString(Fbordereaumateriel.Provenance, getCodeProvenance());
        ds.setString(Fbordereaumateriel.Personne_intervenant, getPersonneIntervenant());
        ds.setString(Fbordereaumateriel.Personne_agent, getPersonneAgent());
        ds.setString(Fbordereaumateriel.Personne_fournisseur, getPersonneFournisseur());
        ds.setString(Fbordereaumateriel.Numero_bt, getNumeroBt());
        ds.setString(Fbordereaumateriel.Date_bt, getDateBt());
        ds.setString(Fbordereaumateriel.Numero_accord_credit, getNumeroAccordCredit());
        ds.setString(Fbordereaumateriel.Personne_magasinier, getPersonneMagasinier());
        ds.setString(Fbordereaumateriel.Personne_transporteur, getPersonneTransporteur());
        // Codeobjet goes through setInt and Temps_derniere_maj through setDouble, matching the
        // getters used when the row was read.
        ds.setInt(Fbordereaumateriel.Codeobjet, getCodeobjet());
        ds.setString(Fbordereaumateriel.Statutvie, getCodeStatutVie());
        ds.setString(Fbordereaumateriel.Motif_statut_vie, getMotifStatutVie());
        ds.setString(Fbordereaumateriel.Date_statut_vie, getDateStatutVie());
        ds.setString(Fbordereaumateriel.Heure_statut_vie, getHeureStatutVie());
        ds.setString(Fbordereaumateriel.Code_centre_gestion, getCodeCentreGestion());
        ds.setDouble(Fbordereaumateriel.Temps_derniere_maj, getTempsDerniereMaj());


    }
}
