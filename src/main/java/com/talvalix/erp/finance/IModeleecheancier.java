/*
 * Declares a ValueObject made only of paired accessors. It holds two rates as doubles, a count of
 * entries as an int, a periodicity and several string references. Each setter declares throws
 * Exception. ModeleEcheancier0 and ModeleEcheancier1 return Periodicite and Modeleecheancier
 * objects, but this interface keeps the periodicity and the linked models as strings.
 */
package com.talvalix.erp.finance;

import com.talvalix.util.ValueObject;

public interface IModeleecheancier extends ValueObject {
  String getCode();

  void setCode(String value) throws Exception;

  String getDesignation();

  void setDesignation(String value) throws Exception;

  double getTauxPrincipal();

  void setTauxPrincipal(double value) throws Exception;

  double getTauxInterets();

  void setTauxInterets(double value) throws Exception;

  int getNombreEcheances();

  void setNombreEcheances(int value) throws Exception;

  String getPeriodiciteEcheance();

  void setPeriodiciteEcheance(String value) throws Exception;

  String getParametres();

  void setParametres(String value) throws Exception;

  /**
   * The four getModeleEcheancier getters return strings, not model objects, so callers must
   * resolve a referenced model themselves.
   */
  String getModeleEcheancierRemplacement();

  void setModeleEcheancierRemplacement(String value) throws Exception;

  String getModeleEcheancierReport();

  void setModeleEcheancierReport(String value) throws Exception;

  String getModeleEcheancierPenalite();

  void setModeleEcheancierPenalite(String value) throws Exception;

  String getModeleEcheancierInteret();

  void setModeleEcheancierInteret(String value) throws Exception;

  String getCodeProduitPenalite();

  void setCodeProduitPenalite(String value) throws Exception;

  String getCodeProduitInteret();

  void setCodeProduitInteret(String value) throws Exception;

  String getFormulePenaliteReport();

  void setFormulePenaliteReport(String value) throws Exception;

  String getClasseEcheancier();

  void setClasseEcheancier(String value) throws Exception;


  String getTypeDateEcheance();

  void setTypeDateEcheance(String value) throws Exception;

  /**
   * Both Cle properties are plain strings, and the interface fixes no format for them.
   */
  String getCleDateRecapPen();

  void setCleDateRecapPen(String value) throws Exception;

  String getCleDateRecapInteret();

  void setCleDateRecapInteret(String value) throws Exception;
}
