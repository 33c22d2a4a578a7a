/*
 * Declares a get/set pair for each column of a settlement detail row: its own code, the reglement,
 * facture and echeance codes it links, dates, product, detail number, year and month, operation
 * and detail types, the settled principal, interest and TVA amounts, and three String-typed
 * indicators. Every setter declares throws Exception, so callers must handle a checked exception.
 * By extending ValueObject, the contract also inherits whatever that type requires.
 */
package com.talvalix.erp.finance;

import com.talvalix.util.ValueObject;

/**
 * Interface (or contract specification) that must be implemented by all sorts of
 * factual reimbursements in order to be accepted as a facturable transaction that can be 
 * invoiced. 
 * 
 */
public interface IDetailreglementfacture extends ValueObject {

    public String getCode();

    public void setCode(String value) throws Exception;

    public String getCodereglement();

    public void setCodereglement(String value) throws Exception;

    public String getCodefacture();

    public void setCodefacture(String value) throws Exception;

    public String getCodeEcheance();

    public void setCodeEcheance(String value) throws Exception;

    public String getDateReglement();

    public void setDateReglement(String value) throws Exception;

    public String getDateFacture();

    public void setDateFacture(String value) throws Exception;

    public String getCodeProduit();

    public void setCodeProduit(String value) throws Exception;

    public String getNumeroDetail();

    public void setNumeroDetail(String value) throws Exception;

    /**
     * Year and month are typed String, so padding and range are left to implementations and
     * callers.
     */
    public String getAnnee();

    public void setAnnee(String value) throws Exception;

    public String getMois();

    public void setMois(String value) throws Exception;

    public String getTypeoperation();

    public void setTypeoperation(String value) throws Exception;

    public String getType();

    public void setType(String value) throws Exception;

    public double getPrincipalRegle();

    public void setPrincipalRegle(double value) throws Exception;

    public double getInteretRegle();

    public void setInteretRegle(double value) throws Exception;

    public double getTvaReglee();

    public void setTvaReglee(double value) throws Exception;

    public double getTvaDeductible();

    public void setTvaDeductible(double value) throws Exception;

    /**
     * Comptabilise, ventile and regleParAvoir are Strings rather than booleans; this contract does
     * not fix their accepted values.
     */
    public String getComptabilise();

    public void setComptabilise(String value) throws Exception;

    public String getVentile();

    public void setVentile(String value) throws Exception;

    public String getRegleParAvoir();

    public void setRegleParAvoir(String value) throws Exception;

}
