/*
 * Declares a ValueObject made only of paired accessors, with dates as strings and amounts as
 * doubles; every setter declares throws Exception.
 */
package com.talvalix.erp.finance;

import com.talvalix.util.ValueObject;

public interface IOperationdiverse extends ValueObject {
  String getCode();

  void setCode(String value) throws Exception;

  String getLibelle();

  void setLibelle(String value) throws Exception;

  String getDateOperation();

  void setDateOperation(String value) throws Exception;

  String getReference();

  void setReference(String value) throws Exception;

  String getCodeCompte();

  void setCodeCompte(String value) throws Exception;

  String getCodeProduit();

  void setCodeProduit(String value) throws Exception;

  /**
   * Debit and credit are separate doubles, and the interface enforces no rule between them, such
   * as requiring only one of them to be non-zero.
   */
  double getDebit();

  void setDebit(double value) throws Exception;

  double getCredit();

  void setCredit(double value) throws Exception;

  String getDescription();

  void setDescription(String value) throws Exception;

  String getCodeFacture();

  void setCodeFacture(String value) throws Exception;

}
