/*
 * Holds the financial terms attached to one contract and maps them to and from the current row of
 * a DataExpress DataSet. The constructor copies each column into a field, the setters replace
 * fields without checks, and updateDataSet writes every field back under the same literal column
 * name. The record points to a contract only through codeContrat, and nothing here loads or checks
 * that contract. Rates and amounts are doubles; codes and memo text are strings.
 */
package com.talvalix.erp.valueobject;

import com.borland.dx.dataset.DataSet;

public class Elementscontrat implements IElementscontrat {

    /**
     * The only field naming the contract these terms belong to; the record carries no code of its
     * own.
     */
    private String codeContrat;
    private String modeReglement;
    /**
     * Six rates stored as given; nothing here bounds them or fixes whether they are fractions or
     * percentages.
     */
    private double tauxFacturation;
    private double tauxInteret;
    private double tauxTva;
    private double tauxAssuranceIncendie;
    private double tauxAssuranceInvalidite;
    private double tauxCharges;
    /**
     * Rent before tax and sale price are plain doubles; nothing here combines them with the rates
     * above, so no tax or charge is added in this class.
     */
    private double montantLoyerHt;
    private double montantPrixVente;
    private String codeLogement;
    private String codeCompte;
    private String parametres;
    private String classeChargement;

    public String getCodeContrat() {
        return codeContrat;
    }

    public void setCodeContrat(String value) throws Exception {
        codeContrat = value;
    }
    public String getModeReglement() {
        return modeReglement;
    }

    public void setModeReglement(String value) throws Exception {
        modeReglement = value;
    }
    public double getTauxFacturation() {
        return tauxFacturation;
    }

    public void setTauxFacturation(double value) throws Exception {
        tauxFacturation = value;
    }
    public double getTauxInteret() {
        return tauxInteret;
    }

    public void setTauxInteret(double value) throws Exception {
        tauxInteret = value;
    }
    public double getTauxTva() {
        return tauxTva;
    }

    public void setTauxTva(double value) throws Exception {
        tauxTva = value;
    }
    public double getTauxAssuranceIncendie() {
        return tauxAssuranceIncendie;
    }

    public void setTauxAssuranceIncendie(double value) throws Exception {
        tauxAssuranceIncendie = value;
    }
    public double getTauxAssuranceInvalidite() {
        return tauxAssuranceInvalidite;
    }

    public void setTauxAssuranceInvalidite(double value) throws Exception {
        tauxAssuranceInvalidite = value;
    }
    public double getTauxCharges() {
        return tauxCharges;
    }

    public void setTauxCharges(double value) throws Exception {
        tauxCharges = value;
    }
    public double getMontantLoyerHt() {
        return montantLoyerHt;
    }

    public void setMontantLoyerHt(double value) throws Exception {
        montantLoyerHt = value;
    }
    public double getMontantPrixVente() {
        return montantPrixVente;
    }

    public void setMontantPrixVente(double value) throws Exception {
        montantPrixVente = value;
    }
    public String getCodeLogement() {
        return codeLogement;
    }

    public void setCodeLogement(String value) throws Exception {
        codeLogement = value;
    }
    public String getCodeCompte() {
        return codeCompte;
    }

    public void setCodeCompte(String value) throws Exception {
        codeCompte = value;
    }
    public String getParametres() {
        return parametres;
    }

    public void setParametres(String value) throws Exception {
        parametres = value;
    }
    public String getClasseChargement() {
        return classeChargement;
    }

    public void setClasseChargement(String value) throws Exception {
        classeChargement = value;
    }

    /**
     * Reads the current row, so the cursor must sit on the wanted contract terms; there is no
     * no-argument constructor. The tax rate column is spelled "taux_TVA" with capitals, unlike the
     * others, and parametres comes from "memo_parametres"; updateDataSet uses the same spellings.
     * Any DataSet exception propagates.
     */
    public Elementscontrat(DataSet ds) throws Exception {

        codeContrat = ds.getString( "code_contrat");
        modeReglement = ds.getString( "mode_reglement");
        tauxFacturation = ds.getDouble( "taux_facturation");
        tauxInteret = ds.getDouble( "taux_interet");
        tauxTva = ds.getDouble( "taux_TVA");
        tauxAssuranceIncendie = ds.getDouble( "taux_assurance_incendie");
        tauxAssuranceInvalidite = ds.getDouble( "taux_assurance_invalidite");
        tauxCharges = ds.getDouble( "taux_charges");
        montantLoyerHt = ds.getDouble( "montant_loyer_ht");
        montantPrixVente = ds.getDouble( "montant_prix_vente");
        codeLogement = ds.getString( "code_logement");
        codeCompte = ds.getString( "code_compte");
        parametres = ds.getString( "memo_parametres");
        classeChargement = ds.getString( "classe_chargement");

    }

    /**
     * Writes all fourteen fields to the current row with the same names and typed setters as the
     * constructor; positioning and saving the row stay with the caller.
     */
    public void updateDataSet(DataSet ds) throws Exception {

        ds.setString( "code_contrat",getCodeContrat());
        ds.setString( "mode_reglement",getModeReglement());
        ds.setDouble( "taux_facturation",getTauxFacturation());
        ds.setDouble( "taux_interet",getTauxInteret());
        ds.setDouble( "taux_TVA",getTauxTva());
        ds.setDouble( "taux_assurance_incendie",getTauxAssuranceIncendie());
        ds.setDouble( "taux_assurance_invalidite",getTauxAssuranceInvalidite());
        ds.setDouble( "taux_charges",getTauxCharges());
        ds.setDouble( "montant_loyer_ht",getMontantLoyerHt());
        ds.setDouble( "montant_prix_vente",getMontantPrixVente());
        ds.setString( "code_logement",getCodeLogement());
        ds.setString( "code_compte",getCodeCompte());
        ds.setString( "memo_parametres",getParametres());
        ds.setString( "classe_chargement",getClasseChargement());
    }

    @Override
    public double getApportPersonnel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }


}
