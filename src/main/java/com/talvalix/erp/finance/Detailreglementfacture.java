/*
 * Holds one payment-detail row in plain fields and copies it to and from a DataSet. The DataSet
 * constructor reads the current row column by column, and updateDataSet writes every field back
 * under the same column names, so both directions must change together. The no-arg constructor and
 * the setters let callers build a detail without any dataset. Fifteen fields are strings and four
 * are doubles.
 */
package com.talvalix.erp.finance;

import com.borland.dx.dataset.DataSet;

public class Detailreglementfacture implements IDetailreglementfacture {

    /**
     * Identifiers linking the detail to its reglement, facture and echeance rows, held as plain
     * strings with no lookup.
     */
    private String code;
    private String codereglement;
    private String codefacture;
    private String codeEcheance;
    /**
     * Dates are kept as the strings getString returns; nothing here parses them or checks their
     * format.
     */
    private String dateReglement;
    private String dateFacture;
    private String codeProduit;
    private String numeroDetail;
    /**
     * Year and month are strings too, so String compareTo puts "10" before "9".
     */
    private String annee;
    private String mois;
    /**
     * Both come from composite column names, CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION and
     * code_libelle_typemvtstock_Type.
     */
    private String typeoperation;
    private String type;
    /**
     * Settled amounts kept independent of each other; no sign check and no total is computed.
     */
    private double principalRegle;
    private double interetRegle;
    private double tvaReglee;
    private double tvaDeductible;
    /**
     * Flag columns kept as raw strings; their allowed values are not checked here.
     */
    private String comptabilise;
    private String ventile;
    private String regleParAvoir;

    /**
     * Leaves every string null and every amount 0.0 until the setters fill them.
     */
    public Detailreglementfacture() {
        super();
    }

    public String getCode() {
        return code;
    }

    /**
     * Setters declare throws Exception but only assign, so callers must handle a checked exception
     * that this class never raises.
     */
    public void setCode(String value) throws Exception {
        this.code = value;
    }

    public String getCodereglement() {
        return codereglement;
    }

    public void setCodereglement(String value) throws Exception {
        this.codereglement = value;
    }

    public String getCodefacture() {
        return codefacture;
    }

    public void setCodefacture(String value) throws Exception {
        this.codefacture = value;
    }

    public String getCodeEcheance() {
        return codeEcheance;
    }

    public void setCodeEcheance(String value) throws Exception {
        this.codeEcheance = value;
    }

    public String getDateReglement() {
        return dateReglement;
    }

    public void setDateReglement(String value) throws Exception {
        this.dateReglement = value;
    }

    public String getDateFacture() {
        return dateFacture;
    }

    public void setDateFacture(String value) throws Exception {
        this.dateFacture = value;
    }

    public String getCodeProduit() {
        return codeProduit;
    }

    public void setCodeProduit(String value) throws Exception {
        this.codeProduit = value;
    }

    public String getNumeroDetail() {
        return numeroDetail;
    }

    public void setNumeroDetail(String value) throws Exception {
        this.numeroDetail = value;
    }

    public String getAnnee() {
        return annee;
    }

    public void setAnnee(String value) throws Exception {
        this.annee = value;
    }

    public String getMois() {
        return mois;
    }

    public void setMois(String value) throws Exception {
        this.mois = value;
    }

    public String getTypeoperation() {
        return typeoperation;
    }

    public void setTypeoperation(String value) throws Exception {
        this.typeoperation = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) throws Exception {
        this.type = value;
    }

    public double getPrincipalRegle() {
        return principalRegle;
    }

    public void setPrincipalRegle(double value) throws Exception {
        this.principalRegle = value;
    }

    public double getInteretRegle() {
        return interetRegle;
    }

    public void setInteretRegle(double value) throws Exception {
        this.interetRegle = value;
    }

    public double getTvaReglee() {
        return tvaReglee;
    }

    public void setTvaReglee(double value) throws Exception {
        this.tvaReglee = value;
    }

    public double getTvaDeductible() {
        return tvaDeductible;
    }

    public void setTvaDeductible(double value) throws Exception {
        this.tvaDeductible = value;
    }

    public String getComptabilise() {
        return comptabilise;
    }

    public void setComptabilise(String value) throws Exception {
        this.comptabilise = value;
    }

    public String getVentile() {
        return ventile;
    }

    public void setVentile(String value) throws Exception {
        this.ventile = value;
    }

    public String getRegleParAvoir() {
        return regleParAvoir;
    }

    public void setRegleParAvoir(String value) throws Exception {
        this.regleParAvoir = value;
    }

    /**
     * Copies the row ds is currently positioned on, so the caller must move to the wanted row
     * first.
     */
    public Detailreglementfacture(DataSet ds) throws Exception {
        this.code = ds.getString("code");
        this.codereglement = ds.getString("codereglement");
        this.codefacture = ds.getString("codefacture");
        // Several field and column names differ, e.g. codeEcheance comes from code_echeance and
        // numeroDetail from numero_detail; updateDataSet uses the same pairs.
        this.codeEcheance = ds.getString("code_echeance");
        this.dateReglement = ds.getString("date_reglement");
        this.dateFacture = ds.getString("date_facture");
        this.codeProduit = ds.getString("code_produit");
        this.numeroDetail = ds.getString("numero_detail");
        this.annee = ds.getString("annee");
        this.mois = ds.getString("mois");
        this.typeoperation = ds.getString("CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
        this.type = ds.getString("code_libelle_typemvtstock_Type");
        // The four amounts are read with getDouble, so those columns are taken as numbers, not
        // strings.
        this.principalRegle = ds.getDouble("principal_regle");
        this.interetRegle = ds.getDouble("interet_regle");
        this.tvaReglee = ds.getDouble("tva_reglee");
        this.tvaDeductible = ds.getDouble("tva_deductible");
        this.comptabilise = ds.getString("comptabilise");
        this.ventile = ds.getString("ventile");
        this.regleParAvoir = ds.getString("regle_par_avoir");
    }

    /**
     * Writes all nineteen fields into the current row of ds, code included, and does not post;
     * posting and saving are left to the caller.
     */
    public void updateDataSet(DataSet ds) throws Exception {
        ds.setString("code", getCode());
        ds.setString("codereglement", getCodereglement());
        ds.setString("codefacture", getCodefacture());
        ds.setString("code_echeance", getCodeEcheance());
        ds.setString("date_reglement", getDateReglement());
        ds.setString("date_facture", getDateFacture());
        ds.setString("code_produit", getCodeProduit());
        ds.setString("numero_detail", getNumeroDetail());
        ds.setString("annee", getAnnee());
        ds.setString("mois", getMois());
        // Mirrors the composite names read in the constructor; renaming a column means changing
        // both places.
        ds.setString("CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", getTypeoperation());
        ds.setString("code_libelle_typemvtstock_Type", getType());
        ds.setDouble("principal_regle", getPrincipalRegle());
        ds.setDouble("interet_regle", getInteretRegle());
        ds.setDouble("tva_reglee", getTvaReglee());
        ds.setDouble("tva_deductible", getTvaDeductible());
        ds.setString("comptabilise", getComptabilise());
        ds.setString("ventile", getVentile());
        ds.setString("regle_par_avoir", getRegleParAvoir());
    }
}
