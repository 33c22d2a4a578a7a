/*
 * Declares a ValueObject made only of paired getters and setters. It holds string codes, a
 * designation, contact fields, comments, a parameters string and a double montant. Every setter
 * declares throws Exception, so even plain assignments must be called inside exception handling.
 */
package com.talvalix.erp.finance;

import com.talvalix.util.ValueObject;

public interface IMembreliste extends ValueObject  {
  String getCode();

  void setCode(String value) throws Exception;

  String getCodeListePersonne();

  void setCodeListePersonne(String value) throws Exception;

  String getCodePersonne();

  void setCodePersonne(String value) throws Exception;

  String getCodeFonction();

  void setCodeFonction(String value) throws Exception;

  String getDesignation();

  void setDesignation(String value) throws Exception;

  /**
   * montant is the only numeric property; all the others are strings.
   */
  double getMontant();

  void setMontant(double value) throws Exception;

  String getParametres();

  void setParametres(String value) throws Exception;

  String getEMail();

  void setEMail(String value) throws Exception;

  String getTelephoneMobile();

  void setTelephoneMobile(String value) throws Exception;

  String getCommentaires();

  void setCommentaires(String value) throws Exception;

  String getCodeCompte();

  void setCodeCompte(String value) throws Exception;

}
