/*
 * Holds one echeancier row as plain fields, and its setters assign without validation. The DataSet
 * constructor copies each column from the data set's current row, including valide. updateDataSet
 * writes the same columns back under the same names, some of which carry a trailing underscore or
 * a leading capital that both methods must keep in step. estFermee decides closure from the statut
 * and valide values. getPrincipalDu derives the principal still owed from principal and
 * principalPaye.
 */
package com.talvalix.erp.finance;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.finance.impl.StatutEcheance;

/**
 * Implementation of the echeancier basic row class with DataSet serialization
 * features
 *
 */
public class Echeancier implements IEcheancier {

    private String code;
    private String codeContrat;
    private String codeTransaction;
    private String typeTransaction;
    private String dateTransaction;
    private String dateValeurTransaction;
    private String datePremiereEcheance;
    private double principal;
    private double interetsPrevus;
    private double interetsDus;
    private double principalPaye;
    private double interetsPayes;
    private double interetRecapitalise;
    private int nombreEcheances;
    private String periodiciteEcheance;
    /**
     * Mapped to the memo_parametres column, not to a column named parametres.
     */
    private String parametres;
    private double tauxInteret;
    private String codeModeleEcheancier;
    private String statut;
    private String echeancierReport;
    private String lotGeneration;
    private double autres;
    /**
     * Read by the DataSet constructor only: updateDataSet does not write it, and this class has no
     * setter for it.
     */
    private String valide;

    /**
     * Leaves every String null, including statut and valide, so estValide returns false and
     * estFermee throws NullPointerException until setStatut is called.
     */
    public Echeancier() {
    }

    /**
     * Returns the code of the echeancier
     * 
     * @return String alphanumeric identifier
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the code of the echeancier
     * 
     * @param value String alphanumeric identifier
     */
    public void setCode(String value) throws Exception {
        code = value;
    }

    public String getCodeContrat() {
        return codeContrat;
    }

    public void setCodeContrat(String value) throws Exception {
        codeContrat = value;
    }

    public String getCodeTransaction() {
        return codeTransaction;
    }

    public void setCodeTransaction(String value) throws Exception {
        codeTransaction = value;
    }

    public String getTypeTransaction() {
        return typeTransaction;
    }

    public void setTypeTransaction(String value) throws Exception {
        typeTransaction = value;
    }

    public String getDateTransaction() {
        return dateTransaction;
    }

    public void setDateTransaction(String value) throws Exception {
        dateTransaction = value;
    }

    public String getDateValeurTransaction() {
        return dateValeurTransaction;
    }

    public void setDateValeurTransaction(String value) throws Exception {
        dateValeurTransaction = value;
    }

    public String getDatePremiereEcheance() {
        return datePremiereEcheance;
    }

    public void setDatePremiereEcheance(String value) throws Exception {
        datePremiereEcheance = value;
    }

    public double getPrincipal() {
        return principal;
    }

    public void setPrincipal(double value) throws Exception {
        principal = value;
    }

    public double getInteretsPrevus() {
        return interetsPrevus;
    }

    public void setInteretsPrevus(double value) throws Exception {
        interetsPrevus = value;
    }

    public double getInteretsDus() {
        return interetsDus;
    }

    public void setInteretsDus(double value) throws Exception {
        interetsDus = value;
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

    public double getInteretRecapitalise() {
        return interetRecapitalise;
    }

    public void setInteretRecapitalise(double value) throws Exception {
        interetRecapitalise = value;
    }

    public int getNombreEcheances() {
        return nombreEcheances;
    }

    public void setNombreEcheances(int value) throws Exception {
        nombreEcheances = value;
    }

    public String getPeriodiciteEcheance() {
        return periodiciteEcheance;
    }

    public void setPeriodiciteEcheance(String value) throws Exception {
        periodiciteEcheance = value;
    }

    public String getParametres() {
        return parametres;
    }

    public void setParametres(String value) throws Exception {
        parametres = value;
    }

    public double getTauxInteret() {
        return tauxInteret;
    }

    public void setTauxInteret(double value) throws Exception {
        tauxInteret = value;
    }

    public String getCodeModeleEcheancier() {
        return codeModeleEcheancier;
    }

    public void setCodeModeleEcheancier(String value) throws Exception {
        codeModeleEcheancier = value;
    }

    public String getStatut() {
        return statut;
    }

    public void setStatut(String value) throws Exception {
        statut = value;
    }

    public String getEcheancierReport() {
        return echeancierReport;
    }

    public void setEcheancierReport(String value) throws Exception {
        echeancierReport = value;
    }

    public String getLotGeneration() {
        return lotGeneration;
    }

    public void setLotGeneration(String value) throws Exception {
        lotGeneration = value;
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
    public Echeancier(DataSet ds) throws Exception {
        // Reads from the current row, so the caller positions the DataSet first; names such as
        // type_transaction_, periodicite_echeance_, statut_ and Code_modele_echeancier are used
        // exactly as written here and in updateDataSet, and renaming one side alone breaks the
        // round trip.
        code = ds.getString("code");
        codeContrat = ds.getString("code_contrat");
        codeTransaction = ds.getString("code_transaction");
        typeTransaction = ds.getString("type_transaction_");
        dateTransaction = ds.getString("date_transaction");
        dateValeurTransaction = ds.getString("date_valeur_transaction");
        datePremiereEcheance = ds.getString("date_premiere_echeance");
        principal = ds.getDouble("principal");
        interetsPrevus = ds.getDouble("interets_prevus");
        interetsDus = ds.getDouble("interets_dus");
        principalPaye = ds.getDouble("principal_paye");
        interetsPayes = ds.getDouble("interets_payes");
        interetRecapitalise = ds.getDouble("interet_recapitalise");
        nombreEcheances = ds.getInt("nombre_echeances");
        periodiciteEcheance = ds.getString("periodicite_echeance_");
        parametres = ds.getString("memo_parametres");
        tauxInteret = ds.getDouble("taux_interet");
        codeModeleEcheancier = ds.getString("Code_modele_echeancier");
        statut = ds.getString("statut_");
        echeancierReport = ds.getString("echeancier_report");
        lotGeneration = ds.getString("lot_generation");
        autres = ds.getDouble("autres");
        valide = ds.getString("valide");
    }

    /**
     * Update the property values into the referenced value destination
     * 
     * @param ds DataSet value target
     */
    public void updateDataSet(DataSet ds) throws Exception {

        // Writes into the row the DataSet is positioned on and does not post it; unset Strings are
        // written as nulls.
        ds.setString("code", getCode());
        ds.setString("code_contrat", getCodeContrat());
        ds.setString("code_transaction", getCodeTransaction());
        ds.setString("type_transaction_", getTypeTransaction());
        ds.setString("date_transaction", getDateTransaction());
        ds.setString("date_valeur_transaction", getDateValeurTransaction());
        ds.setString("date_premiere_echeance", getDatePremiereEcheance());
        ds.setDouble("principal", getPrincipal());
        ds.setDouble("interets_prevus", getInteretsPrevus());
        ds.setDouble("interets_dus", getInteretsDus());
        ds.setDouble("principal_paye", getPrincipalPaye());
        ds.setDouble("interets_payes", getInteretsPayes());
        ds.setDouble("interet_recapitalise", getInteretRecapitalise());
        ds.setInt("nombre_echeances", getNombreEcheances());
        ds.setString("periodicite_echeance_", getPeriodiciteEcheance());
        ds.setString("memo_parametres", getParametres());
        ds.setDouble("taux_interet", getTauxInteret());
        ds.setString("Code_modele_echeancier", getCodeModeleEcheancier());
        ds.setString("statut_", getStatut());
        ds.setString("echeancier_report", getEcheancierReport());
        ds.setString("lot_generation", getLotGeneration());
        ds.setDouble("autres", getAutres());

    }

    @Override
    public boolean estFermee() {
        // Delegates with this object, so one rule serves both this row and any other IEcheancier
        // passed to the overload.
        return estFermee(this);
    }
    
    public boolean estFermee(IEcheancier iec) {
        // getStatut() is dereferenced before estValide is consulted, so a null status throws
        // NullPointerException even on an invalid row; all three comparisons ignore case.
        boolean soldee = iec.getStatut().compareToIgnoreCase("40") == 0;
        boolean reportee = iec.getStatut().compareToIgnoreCase("50") == 0;
        boolean annulee = iec.getStatut().compareToIgnoreCase(StatutEcheance.ANNULEE) == 0;
        // Closed requires both a valid row and a status matching "40", "50" or
        // StatutEcheance.ANNULEE; any other status, or a valide value other than "1", gives false.
        return iec.estValide() && (soldee || reportee || annulee);
    }

    @Override
    public boolean estValide() {
        // Only the exact string "1" counts as valid; null, an empty string, "0" or a padded " 1"
        // all give false, and the null test comes first because compareTo on null would throw.
        return getValide() != null && getValide().compareTo("1") == 0;
    }

    @Override
    public String getValide() {
        return this.valide;
    }

    @Override
    public void genereEcheances() throws Exception {
    }

    @Override
    public EcheanceSet getEcheances() {
        return null;
    }

    @Override
    public void setDetteDescriptor(IEcheancier dd) throws Exception {
    }

    @Override
    public void setStartDate(String date) {
    }

    @Override
    public double getPrincipalDu() {
        // Principal minus principal paid, e.g. 10000.0 - 2500.0 = 7500.0; interest is not included
        // and the result is not clamped, so overpayment gives a negative figure.
        return getPrincipal() - getPrincipalPaye();
    }
}
