/*
 * Declares a ValueObject made only of paired accessors: string codes, labels and dates, two
 * document path strings, and three doubles. Every setter declares throws Exception.
 */
package com.talvalix.erp.finance;

import com.talvalix.util.ValueObject;

public interface IProcedurejudiciaire extends ValueObject {
  String getCode();

  void setCode(String value) throws Exception;

  String getLibelle();

  void setLibelle(String value) throws Exception;

  String getDecision();

  void setDecision(String value) throws Exception;

  /**
   * montantFrais and montantReclame are doubles, and the interface states no sign or range for
   * them.
   */
  double getMontantFrais();

  void setMontantFrais(double value) throws Exception;

  String getCodeContrat();

  void setCodeContrat(String value) throws Exception;

  String getCodeAuxiliaire();

  void setCodeAuxiliaire(String value) throws Exception;

  String getLibelleReduit();

  void setLibelleReduit(String value) throws Exception;

  String getTypeProcedure();

  void setTypeProcedure(String value) throws Exception;

  String getCodeFacture();

  void setCodeFacture(String value) throws Exception;

  String getDateDebutProcedure();

  void setDateDebutProcedure(String value) throws Exception;

  String getDateFinProcedure();

  void setDateFinProcedure(String value) throws Exception;

  double getMontantReclame();

  void setMontantReclame(double value) throws Exception;

  /**
   * nombreMensualites is typed double, unlike the int counts in the other interfaces here, so
   * callers that need an integer must convert it.
   */
  double getNombreMensualites();

  void setNombreMensualites(double value) throws Exception;

  String getDateNotification();

  void setDateNotification(String value) throws Exception;

  String getDateEcheance();

  void setDateEcheance(String value) throws Exception;

  /**
   * The two document paths are separate strings, not a list, so adding a third would need new
   * members in the interface and in every implementation.
   */
  String getCheminUploadDocument();

  void setCheminUploadDocument(String value) throws Exception;

  String getCheminUploadDocument2();

  void setCheminUploadDocument2(String value) throws Exception;

  String getReference();

  void setReference(String value) throws Exception;
}
