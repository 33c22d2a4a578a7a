/*
 * Declares a ValueObject keyed by a string code that carries transaction, principal and interest
 * figures and owns a set of entries returned by getEcheances. Besides its accessors it declares
 * genereEcheances, estFermee, estValide and getPrincipalDu. setStartDate and setDetteDescriptor
 * take extra inputs, and setDetteDescriptor takes another IEcheancier, so implementations can link
 * one instance to another.
 */
package com.talvalix.erp.finance;

import com.talvalix.util.ValueObject;

public interface IEcheancier extends ValueObject {
  String getCode();

  void setCode(String value) throws Exception;

  String getCodeContrat();

  void setCodeContrat(String value) throws Exception;

  String getCodeTransaction();

  void setCodeTransaction(String value) throws Exception;

  String getTypeTransaction();

  void setTypeTransaction(String value) throws Exception;

  String getDateTransaction();

  void setDateTransaction(String value) throws Exception;

  String getDateValeurTransaction();

  void setDateValeurTransaction(String value) throws Exception;

  String getDatePremiereEcheance();

  void setDatePremiereEcheance(String value) throws Exception;

  double getPrincipal();

  void setPrincipal(double value) throws Exception;

  double getInteretsPrevus();

  void setInteretsPrevus(double value) throws Exception;

  double getInteretsDus();

  void setInteretsDus(double value) throws Exception;

  double getPrincipalPaye();

  void setPrincipalPaye(double value) throws Exception;

  double getInteretsPayes();

  void setInteretsPayes(double value) throws Exception;

  double getInteretRecapitalise();

  void setInteretRecapitalise(double value) throws Exception;

  int getNombreEcheances();

  void setNombreEcheances(int value) throws Exception;

  String getPeriodiciteEcheance();

  void setPeriodiciteEcheance(String value) throws Exception;

  String getParametres();

  void setParametres(String value) throws Exception;

  double getTauxInteret();

  void setTauxInteret(double value) throws Exception;

  String getCodeModeleEcheancier();

  void setCodeModeleEcheancier(String value) throws Exception;

  String getStatut();

  void setStatut(String value) throws Exception;

  String getEcheancierReport();

  void setEcheancierReport(String value) throws Exception;

  String getLotGeneration();

  void setLotGeneration(String value) throws Exception;

  double getAutres();

  void setAutres(double value) throws Exception;

  /**
   * getValide has no setter here, and estValide returns a boolean; the interface does not say how
   * the two relate.
   */
  String getValide();

  /**
   * This is the only member of the interface that returns a collection, an EcheanceSet.
   */
  EcheanceSet getEcheances();

  /**
   * Utiliser dans le cas ou l'echeancier est genere en se basant 
   * sur la date de decaissement
   * @param date String
   */
  void setStartDate(String date);

  /**
   * Reference a l'echeancier dont l'echeancier courant represente la dette
   * @param descriptor IEcheancier
   */
  void setDetteDescriptor(IEcheancier descriptor) throws Exception;

  /**
   * genereEcheances declares throws Exception, so generation can fail and callers must handle it.
   * The interface does not say whether setStartDate or setDetteDescriptor must be called before
   * it.
   */
  void genereEcheances() throws Exception;

  boolean estFermee();

  boolean estValide();

  double getPrincipalDu();

}
