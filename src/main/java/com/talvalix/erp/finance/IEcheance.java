/*
 * Declares the accessors of a ValueObject record keyed by a string code. It holds dates as
 * strings, amounts as doubles and counters as ints, and adds a few operations such as estFermee
 * and annuler. Most setters declare throws Exception, so callers must catch or propagate a checked
 * exception. setAssuranceDeces, setAssuranceIncendie, setTauxTva, setCompte, setPeriodeOrigine and
 * setPeriodeEcheance declare none.
 */
package com.talvalix.erp.finance;

import com.talvalix.util.ValueObject;

public interface IEcheance extends ValueObject {
  /**
   * Interface fields are implicitly public, static and final, so FACTURE is a shared constant that
   * callers compare as a String, not as a number.
   */
  String FACTURE = "1";

  String getCode();

  /**
   * setAssuranceDeces, setAssuranceIncendie and setTauxTva have no getters in this interface and
   * declare no exception.
   */
  void setAssuranceDeces(double value);

  void setAssuranceIncendie(double value);

  void setTauxTva(double value);

  void setCode(String value) throws Exception;

  String getCodeEcheancier();

  void setCodeEcheancier(String value) throws Exception;

  String getCodeModeleEcheancier();

  void setCodeModeleEcheancier(String value) throws Exception;

  int getNumero();

  void setNumero(int value) throws Exception;

  String getDateActivation();

  void setDateActivation(String value) throws Exception;

  String getDateEcheance();

  void setDateEcheance(String value) throws Exception;

  String getTypeDateEcheance();

  void setTypeDateEcheance(String value) throws Exception;

  double getMontantDu();

  void setMontantDu(double value) throws Exception;

  double getInteretsDus();

  void setInteretsDus(double value) throws Exception;

  double getMontantARegler();

  void setMontantARegler(double value) throws Exception;

  double getInteretsPrevus();

  void setInteretsPrevus(double value) throws Exception;

  double getPrincipalPaye();

  void setPrincipalPaye(double value) throws Exception;

  double getInteretsPayes();

  void setInteretsPayes(double value) throws Exception;

  String getDateReglement();

  void setDateReglement(String value) throws Exception;

  String getDateValeurReglement();

  void setDateValeurReglement(String value) throws Exception;

  String getStatutEcheance();

  void setStatutEcheance(String value) throws Exception;

  String getClasseEcheancierReport();

  void setClasseEcheancierReport(String value) throws Exception;

  String getDateGenerationInterets();

  void setDateGenerationInterets(String value) throws Exception;

  int getNumeroReport();

  void setNumeroReport(int value) throws Exception;

  String getSurMoratoire();

  void setSurMoratoire(String value) throws Exception;

  int getNombreRelances();

  void setNombreRelances(int value) throws Exception;

  String getCodeEcheanceOrigine();

  void setCodeEcheanceOrigine(String value) throws Exception;

  double getAutres();

  void setAutres(double value) throws Exception;

  /**
   * The two remaining amounts are read-only here because no setter is declared, so implementations
   * must produce them without a caller assigning them.
   */
  double getInteretRestantAReglerDansEcheance();

  double getPrincipalRestantAReglerDansEcheance();

  /**
   * This overload of getDateActivation takes a mask string, and the interface fixes no format for
   * that mask.
   */
  String getDateActivation(String mask);

  boolean estFermee();

  void annuler() throws Exception;

  /**
   * setValide has no matching getter in this interface, whereas IEcheancier exposes getValide.
   */
  void setValide(String value) throws Exception;

  String getCompte();

  void setCompte(String codeCompte);

  void setPeriodeOrigine(String periodeSrc);

  String getPeriodeOrigine();

  void setPeriodeEcheance(String periodeEcheance);
}
