/*
 * Holds the values of one IInteret in private fields and copies them between the object and a
 * DataSet. The DataSet constructor reads each field from a named column, and updateDataSet writes
 * each field back to the same column. Each accessor is a plain assignment or read; the throws
 * Exception clauses come from IInteret, and nothing here throws. Each field's column is its name
 * in snake_case, so adding a property means editing the field list, the constructor and
 * updateDataSet together.
 */
package com.talvalix.erp.finance;

import com.borland.dx.dataset.DataSet;

/**
 * The object is mutable, and every setter replaces its field without checks, so values such as a
 * negative taux or a null code are stored unchanged.
 */
public class Interet implements IInteret {
  private String code;
  private String codeEcheance;
  private String codePersonne;
  private String codeProduit;
  private double montantPrincipal;
  private double taux;
  private double montantInteret;
  private String dateGeneration;
  private String dateRecapitalisation;
  private String dateValeur;
  private String comptabilise;
  private String ventile;
  private String codeFacture;
  private String codeParent;
  /**
   * maxchild and level are ints, read with getInt and written with setInt; every other non-string
   * field is a double.
   */
  private int maxchild;
  private int level;
  private String path;

  public String getCode() {
    return code;
  }

  public void setCode(String value) throws Exception {
    code = value;
  }

  public String getCodeEcheance() {
    return codeEcheance;
  }

  public void setCodeEcheance(String value) throws Exception {
    codeEcheance = value;
  }

  public String getCodePersonne() {
    return codePersonne;
  }

  public void setCodePersonne(String value) throws Exception {
    codePersonne = value;
  }

  public String getCodeProduit() {
    return codeProduit;
  }

  public void setCodeProduit(String value) throws Exception {
    codeProduit = value;
  }

  public double getMontantPrincipal() {
    return montantPrincipal;
  }

  public void setMontantPrincipal(double value) throws Exception {
    montantPrincipal = value;
  }

  public double getTaux() {
    return taux;
  }

  public void setTaux(double value) throws Exception {
    taux = value;
  }

  public double getMontantInteret() {
    return montantInteret;
  }

  public void setMontantInteret(double value) throws Exception {
    montantInteret = value;
  }

  public String getDateGeneration() {
    return dateGeneration;
  }

  public void setDateGeneration(String value) throws Exception {
    dateGeneration = value;
  }

  public String getDateRecapitalisation() {
    return dateRecapitalisation;
  }

  public void setDateRecapitalisation(String value) throws Exception {
    dateRecapitalisation = value;
  }

  public String getDateValeur() {
    return dateValeur;
  }

  public void setDateValeur(String value) throws Exception {
    dateValeur = value;
  }

  public String getComptabilise() {
    return comptabilise;
  }

  public void setComptabilise(String value) throws Exception {
    comptabilise = value;
  }

  public String getVentile() {
    return ventile;
  }

  public void setVentile(String value) throws Exception {
    ventile = value;
  }

  public String getCodeFacture() {
    return codeFacture;
  }

  public void setCodeFacture(String value) throws Exception {
    codeFacture = value;
  }

  public String getCodeParent() {
    return codeParent;
  }

  public void setCodeParent(String value) throws Exception {
    codeParent = value;
  }

  public int getMaxchild() {
    return maxchild;
  }

  public void setMaxchild(int value) throws Exception {
    maxchild = value;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int value) throws Exception {
    level = value;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String value) throws Exception {
    path = value;
  }

  /**
   * Reads the DataSet's current row, so the caller must position ds on the wanted row first. A
   * missing column makes the DataSet call throw, and that exception propagates out of the
   * constructor. For example, column montant_principal fills montantPrincipal, and code_parent
   * fills codeParent.
   */
  public Interet(DataSet ds) throws Exception{
     code = ds.getString("code");
     codeEcheance = ds.getString("code_echeance");
     codePersonne = ds.getString("code_personne");
     codeProduit = ds.getString("code_produit");
     montantPrincipal = ds.getDouble("montant_principal");
     taux = ds.getDouble("taux");
     montantInteret = ds.getDouble("montant_interet");
     dateGeneration = ds.getString("date_generation");
     dateRecapitalisation = ds.getString("date_recapitalisation");
     dateValeur = ds.getString("date_valeur");
     comptabilise = ds.getString("comptabilise");
     ventile = ds.getString("ventile");
     codeFacture = ds.getString("code_facture");
     codeParent = ds.getString("code_parent");
     maxchild = ds.getInt("maxchild");
     level = ds.getInt("level");
     path = ds.getString("path");

  }

  /**
   * Leaves every String field null and every number 0, so callers fill it through the setters
   * before calling updateDataSet.
   */
  public Interet() {
  }


  /**
   * Writes through the getters into the current row of ds, one column per field, matching the
   * columns the constructor reads. It makes no other DataSet call, so positioning the row
   * beforehand and saving the change afterwards are left to the caller.
   */
  public void updateDataSet(DataSet ds) throws Exception{
    ds.setString("code", getCode());
    ds.setString("code_echeance", getCodeEcheance());
    ds.setString("code_personne", getCodePersonne());
    ds.setString("code_produit", getCodeProduit());
    ds.setDouble("montant_principal", getMontantPrincipal());
    ds.setDouble("taux", getTaux());
    ds.setDouble("montant_interet", getMontantInteret());
    ds.setString("date_generation", getDateGeneration());
    ds.setString("date_recapitalisation", getDateRecapitalisation());
    ds.setString("date_valeur", getDateValeur());
    ds.setString("comptabilise", getComptabilise());
    ds.setString("ventile", getVentile());
    ds.setString("code_facture", getCodeFacture());
    ds.setString("code_parent", getCodeParent());
    ds.setInt("maxchild", getMaxchild());
    ds.setInt("level", getLevel());
    ds.setString("path", getPath());

  }

}
