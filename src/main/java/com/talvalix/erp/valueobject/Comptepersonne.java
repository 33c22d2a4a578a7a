/*
 * Holds one account row under literal column names: eight strings plus the debit and credit
 * doubles. The only declared constructor takes a DataSet, so every instance is built from a data
 * set's current row. updateDataSet writes the fields back to the current row of a given DataSet.
 */
package com.talvalix.erp.valueobject;

import com.borland.dx.dataset.DataSet;

public class Comptepersonne implements IComptepersonne {

    private String code;
    private String codePersonne;
    private String codeTypeOperation;
    private String libelle;
    private String numeroCompte;
    /**
     * Mapped to the column memo_parametres, the only field whose column is not simply its own name
     * written in snake case.
     */
    private String parametres;
    private String numero;
    private String natureCompte;
    /**
     * Debit and credit are held as two separate doubles read with getDouble; no balance is stored
     * in this object.
     */
    private double debit;
    private double credit;

    public String getCode() {
        return this.code;
    }

    public void setCode(String value) throws Exception {
        this.code = value;
    }

    public String getCodePersonne() {
        return this.codePersonne;
    }

    public void setCodePersonne(String value) throws Exception {
        this.codePersonne = value;
    }

    public String getCodeTypeOperation() {
        return this.codeTypeOperation;
    }

    public void setCodeTypeOperation(String value) throws Exception {
        this.codeTypeOperation = value;
    }

    public String getLibelle() {
        return this.libelle;
    }

    public void setLibelle(String value) throws Exception {
        this.libelle = value;
    }

    public String getNumeroCompte() {
        return this.numeroCompte;
    }

    public void setNumeroCompte(String value) throws Exception {
        this.numeroCompte = value;
    }

    public String getParametres() {
        return this.parametres;
    }

    /**
     * Only assigns the text; the declared Exception is never thrown by this body.
     */
    public void setParametres(String value) throws Exception {
        this.parametres = value;
    }

    public String getNumero() {
        return this.numero;
    }

    public void setNumero(String value) throws Exception {
        this.numero = value;
    }

    public String getNatureCompte() {
        return this.natureCompte;
    }

    public void setNatureCompte(String value) throws Exception {
        this.natureCompte = value;
    }

    public double getDebit() {
        return this.debit;
    }

    public void setDebit(double value) throws Exception {
        this.debit = value;
    }

    public double getCredit() {
        return this.credit;
    }

    public void setCredit(double value) throws Exception {
        this.credit = value;
    }

    /**
     * Column names are string literals repeated in updateDataSet, so renaming a column means
     * changing both places. The data set must be positioned on the wanted row before the call.
     */
    public Comptepersonne(DataSet ds) throws Exception {

        this.code = ds.getString("code");
        this.codePersonne = ds.getString("code_personne");
        this.codeTypeOperation = ds.getString("code_type_operation");
        this.libelle = ds.getString("libelle");
        this.numeroCompte = ds.getString("numero_compte");
        this.parametres = ds.getString("memo_parametres");
        this.numero = ds.getString("numero");
        this.natureCompte = ds.getString("nature_compte");
        this.debit = ds.getDouble("debit");
        this.credit = ds.getDouble("credit");

    }

    /**
     * Writes all ten fields to ds's current row through the getters, in constructor order. The row
     * is not posted here.
     */
    public void updateDataSet(DataSet ds) throws Exception {

        ds.setString("code", getCode());
        ds.setString("code_personne", getCodePersonne());
        ds.setString("code_type_operation", getCodeTypeOperation());
        ds.setString("libelle", getLibelle());
        ds.setString("numero_compte", getNumeroCompte());
        ds.setString("memo_parametres", getParametres());
        ds.setString("numero", getNumero());
        ds.setString("nature_compte", getNatureCompte());
        // debit and credit are written with setDouble, so their columns are handled as
        // floating-point values on both read and write.
        ds.setDouble("debit", getDebit());
        ds.setDouble("credit", getCredit());


    }

    public double getSoldeCourant() throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
