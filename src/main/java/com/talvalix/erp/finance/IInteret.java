/*
 * Declares a ValueObject made only of get/set pairs: string codes, principal, rate and amount as
 * doubles, dates and flags as strings, and codeParent, maxchild, level and path. Every setter
 * declares throws Exception. Interet implements it and maps each property to a DataSet column.
 */
package com.talvalix.erp.finance;

import com.talvalix.util.ValueObject;

public interface IInteret extends ValueObject {
  String getCode();

  void setCode(String value) throws Exception;

  String getCodeEcheance();

  void setCodeEcheance(String value) throws Exception;

  String getCodePersonne();

  void setCodePersonne(String value) throws Exception;

  String getCodeProduit();

  void setCodeProduit(String value) throws Exception;

  double getMontantPrincipal();

  void setMontantPrincipal(double value) throws Exception;

  double getTaux();

  void setTaux(double value) throws Exception;

  double getMontantInteret();

  void setMontantInteret(double value) throws Exception;

  String getDateGeneration();

  void setDateGeneration(String value) throws Exception;

  String getDateRecapitalisation();

  void setDateRecapitalisation(String value) throws Exception;

  String getDateValeur();

  void setDateValeur(String value) throws Exception;

  String getComptabilise();

  void setComptabilise(String value) throws Exception;

  String getVentile();

  void setVentile(String value) throws Exception;

  String getCodeFacture();

  void setCodeFacture(String value) throws Exception;

  String getCodeParent();

  void setCodeParent(String value) throws Exception;

  /**
   * maxchild and level are ints while path and codeParent are strings, and the interface sets no
   * range or format for any of them.
   */
  int getMaxchild();

  void setMaxchild(int value) throws Exception;

  int getLevel();

  void setLevel(int value) throws Exception;

  String getPath();

  void setPath(String value) throws Exception;
}
