/*
 * Holds one echeance row as plain fields, and no setter validates its value. The DataSet
 * constructor copies every persisted column from the data set's current row into the fields, and
 * updateDataSet writes the same columns back. A row that is read, changed through setters and
 * written again therefore returns under identical column names. Two derived getters compute what
 * is still owed from the stored amounts rather than from a stored balance.
 * getDateActivation(String) clamps the stored activation date to a minimum given by the caller.
 */
package com.talvalix.erp.finance;

import com.borland.dx.dataset.DataSet;

/**
 * Implementation of the echeance basic row class with DataSet serialization
 * features
 *
 */
public class Echeance implements IEcheance {

    private String code;
    private String codeEcheancier;
    private String codeModeleEcheancier;
    private int numero;
    private String dateActivation;
    private String dateEcheance;
    private String typeDateEcheance;
    private double montantDu;
    private double interetsDus;
    private double montantARegler;
    /**
     * Stored and round-tripped, but neither derived getter below reads it; they use interetsDus
     * instead.
     */
    private double interetsPrevus;
    private double principalPaye;
    private double interetsPayes;
    private String dateReglement;
    private String dateValeurReglement;
    private String statutEcheance;
    private String classeEcheancierReport;
    private String dateGenerationInterets;
    private int numeroReport;
    private String surMoratoire;
    private int nombreRelances;
    private String codeEcheanceOrigine;
    private double autres;
    /**
     * Only setValide writes this field; neither the DataSet constructor nor updateDataSet reads or
     * writes a valide column, so it stays null on rows loaded from a DataSet until it is set.
     */
    String valide;

    /**
     * Leaves every String field null and every number at 0; calling updateDataSet on such an
     * object writes those nulls and zeros into the target row.
     */
    public Echeance() {
    }

    /**
     * Returns the code of the echeance
     * 
     * @return String alphanumeric identifier
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the code of the echeance
     * 
     * @param value String alphanumeric identifier
     */
    public void setCode(String value) throws Exception {
        code = value;
    }

    public String getCodeEcheancier() {
        return codeEcheancier;
    }

    public void setCodeEcheancier(String value) throws Exception {
        codeEcheancier = value;
    }

    public String getCodeModeleEcheancier() {
        return codeModeleEcheancier;
    }

    public void setCodeModeleEcheancier(String value) throws Exception {
        codeModeleEcheancier = value;
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int value) throws Exception {
        numero = value;
    }

    public String getDateActivation() {
        return dateActivation;
    }

    public void setDateActivation(String value) throws Exception {
        dateActivation = value;
    }

    public String getDateEcheance() {
        return dateEcheance;
    }

    public void setDateEcheance(String value) throws Exception {
        dateEcheance = value;
    }

    public String getTypeDateEcheance() {
        return typeDateEcheance;
    }

    public void setTypeDateEcheance(String value) throws Exception {
        typeDateEcheance = value;
    }

    public double getMontantDu() {
        return montantDu;
    }

    public void setMontantDu(double value) throws Exception {
        montantDu = value;
    }

    public double getInteretsDus() {
        return interetsDus;
    }

    public void setInteretsDus(double value) throws Exception {
        interetsDus = value;
    }

    public double getMontantARegler() {
        return montantARegler;
    }

    public void setMontantARegler(double value) throws Exception {
        montantARegler = value;
    }

    public double getInteretsPrevus() {
        return interetsPrevus;
    }

    public void setInteretsPrevus(double value) throws Exception {
        interetsPrevus = value;
    }

    public double getPrincipalPaye() {
        return principalPaye;
    }

    public void setPrincipalPaye(double value) throws Exception {
        principalPaye = value;
    }

    public double getInteretsPayes() {
        return interetsPayes;
    }

    public void setInteretsPayes(double value) throws Exception {
        interetsPayes = value;
    }

    public String getDateReglement() {
        return dateReglement;
    }

    public void setDateReglement(String value) throws Exception {
        dateReglement = value;
    }

    public String getDateValeurReglement() {
        return dateValeurReglement;
    }

    public void setDateValeurReglement(String value) throws Exception {
        dateValeurReglement = value;
    }

    public String getStatutEcheance() {
        return statutEcheance;
    }

    public void setStatutEcheance(String value) throws Exception {
        statutEcheance = value;
    }

    public String getClasseEcheancierReport() {
        return classeEcheancierReport;
    }

    public void setClasseEcheancierReport(String value) throws Exception {
        classeEcheancierReport = value;
    }

    public String getDateGenerationInterets() {
        return dateGenerationInterets;
    }

    public void setDateGenerationInterets(String value) throws Exception {
        dateGenerationInterets = value;
    }

    public int getNumeroReport() {
        return numeroReport;
    }

    public void setNumeroReport(int value) throws Exception {
        numeroReport = value;
    }

    public String getSurMoratoire() {
        return surMoratoire;
    }

    public void setSurMoratoire(String value) throws Exception {
        surMoratoire = value;
    }

    public int getNombreRelances() {
        return nombreRelances;
    }

    public void setNombreRelances(int value) throws Exception {
        nombreRelances = value;
    }

    public String getCodeEcheanceOrigine() {
        return codeEcheanceOrigine;
    }

    public void setCodeEcheanceOrigine(String value) throws Exception {
        codeEcheanceOrigine = value;
    }

    public double getAutres() {
        return autres;
    }

    public void setAutres(double value) throws Exception {
        autres = value;
    }

    /**
     * Constructor; update the property values from the referenced value source
     * 
     * @param ds DataSet value source
     */
    public Echeance(DataSet ds) throws Exception {
        // Reads columns by name from the data set's current row, so the caller must position the
        // DataSet first; each name here must match the one updateDataSet writes, or a load
        // followed by a save would not touch the same column.
        code = ds.getString("code");
        codeEcheancier = ds.getString("code_echeancier");
        codeModeleEcheancier = ds.getString("code_modele_echeancier");
        // numero, numeroReport and nombreRelances are read with getInt and written back with
        // setInt, so those columns must hold integer values.
        numero = ds.getInt("numero");
        dateActivation = ds.getString("date_activation");
        dateEcheance = ds.getString("date_echeance");
        typeDateEcheance = ds.getString("type_date_echeance");
        montantDu = ds.getDouble("montant_du");
        interetsDus = ds.getDouble("Interets_dus");
        montantARegler = ds.getDouble("montant_a_regler");
        interetsPrevus = ds.getDouble("interets_prevus");
        principalPaye = ds.getDouble("principal_paye");
        interetsPayes = ds.getDouble("interets_payes");
        dateReglement = ds.getString("date_reglement");
        dateValeurReglement = ds.getString("date_valeur_reglement");
        statutEcheance = ds.getString("statut_echeance");
        classeEcheancierReport = ds.getString("classe_echeancier_report");
        dateGenerationInterets = ds.getString("date_generation_interets");
        numeroReport = ds.getInt("numero_report");
        surMoratoire = ds.getString("sur_moratoire");
        nombreRelances = ds.getInt("nombre_relances");
        codeEcheanceOrigine = ds.getString("code_echeance_origine");
        autres = ds.getDouble("autres");
    }

    /**
     * Update the property values into the referenced value destination
     * 
     * @param ds DataSet value target
     */
    public void updateDataSet(DataSet ds) throws Exception {

        // Writes into whatever row the DataSet is currently positioned on; nothing here posts the
        // change, and every field is written, including nulls for unset Strings.
        ds.setString("code", getCode());
        ds.setString("code_echeancier", getCodeEcheancier());
        ds.setString("code_modele_echeancier", getCodeModeleEcheancier());
        ds.setInt("numero", getNumero());
        ds.setString("date_activation", getDateActivation());
        ds.setString("date_echeance", getDateEcheance());
        ds.setString("type_date_echeance", getTypeDateEcheance());
        ds.setDouble("montant_du", getMontantDu());
        ds.setDouble("Interets_dus", getInteretsDus());
        ds.setDouble("montant_a_regler", getMontantARegler());
        ds.setDouble("interets_prevus", getInteretsPrevus());
        ds.setDouble("principal_paye", getPrincipalPaye());
        ds.setDouble("interets_payes", getInteretsPayes());
        ds.setString("date_reglement", getDateReglement());
        ds.setString("date_valeur_reglement", getDateValeurReglement());
        ds.setString("statut_echeance", getStatutEcheance());
        ds.setString("classe_echeancier_report", getClasseEcheancierReport());
        ds.setString("date_generation_interets", getDateGenerationInterets());
        ds.setInt("numero_report", getNumeroReport());
        ds.setString("sur_moratoire", getSurMoratoire());
        ds.setInt("nombre_relances", getNombreRelances());
        ds.setString("code_echeance_origine", getCodeEcheanceOrigine());
        ds.setDouble("autres", getAutres());

    }

    public double getInteretRestantAReglerDansEcheance() {
        // Outstanding interest is interest due minus interest paid, e.g. 120.0 due and 45.0 paid
        // gives 75.0; there is no clamp, so overpayment yields a negative value, and double
        // arithmetic can leave small rounding residues.
        return getInteretsDus() - getInteretsPayes();
    }

    public double getPrincipalRestantAReglerDansEcheance() {
        // Treats montantARegler as principal plus interest: subtracting interetsDus leaves the
        // principal part, then principalPaye is removed, e.g. 1000.0 - 120.0 - 300.0 = 580.0; the
        // result is not clamped at zero.
        return getMontantARegler() - getInteretsDus() - getPrincipalPaye();
    }

    public String getDateActivation(String miniActivationDate) {
        // A null stored activation date yields the minimum itself, so the result is null only when
        // miniActivationDate is null too.
        if (getDateActivation() == null) {
            return miniActivationDate;
        }
        // Plain String.compareTo, so the comparison is lexical and follows chronological order
        // only when both strings share the same zero-padded, year-first layout; equal strings
        // return the stored date, and a null minimum with a non-null stored date throws
        // NullPointerException.
        if (getDateActivation().compareTo(miniActivationDate) < 0) {
            return miniActivationDate;
        } else {
            return getDateActivation();
        }
    }

    @Override
    public boolean estFermee() {
        // Constant result: this row class never reports itself closed, whatever statutEcheance
        // holds.
        return false;
    }

    @Override
    public void annuler() throws Exception {
    }

    @Override
    public void setValide(String valide) throws Exception {
        // Stored as given, with no check of the value.
        this.valide = valide;
    }    

    @Override
    public void setAssuranceDeces(double ad) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setAssuranceIncendie(double ai) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setTauxTva(double tauxTva) {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    @Override
    public String getCompte() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setCompte(String compte) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setPeriodeOrigine(String periodeOrigine) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getPeriodeOrigine() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setPeriodeEcheance(String por) {
        throw new UnsupportedOperationException("Not supported yet.");
    }


}
