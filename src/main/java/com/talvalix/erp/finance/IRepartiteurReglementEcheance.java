/*
 * Setters supply an available amount and the principal and interest to settle, and getters return
 * the settled split.
 */
package com.talvalix.erp.finance;

public interface IRepartiteurReglementEcheance {

  void setMontantDisponible(double montantDu);

  void setPrincipalARegler(double principalRestantARegler);

  void setInteretARegler(double interetsRestantARegler);


  double getInteretRegle();

  double getPrincipalRegle();


}
