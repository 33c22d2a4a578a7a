/*
 * Declares the financial terms linked to a contract through its contract code: a payment mode, a
 * set of rates and amounts held as doubles, a housing code, an account code and two free-form
 * strings. Its setters are declared to throw Exception.
 */
package com.talvalix.erp.valueobject;

import com.talvalix.util.ValueObject;

public interface IElementscontrat extends ValueObject {
   /**
    * ApportPersonnel has a getter but no setter in this interface, so code that holds only an
    * IElementscontrat can read it but cannot change it.
    */
   public double getApportPersonnel();
   public String getCodeContrat();
   public void setCodeContrat(String Value) throws Exception;
   public String getModeReglement();
   public void setModeReglement(String Value) throws Exception;
   public double getTauxFacturation();
   public void setTauxFacturation(double Value) throws Exception;
   public double getTauxInteret();
   public void setTauxInteret(double Value) throws Exception;
   public double getTauxTva();
   public void setTauxTva(double Value) throws Exception;
   public double getTauxAssuranceIncendie();
   public void setTauxAssuranceIncendie(double Value) throws Exception;
   public double getTauxAssuranceInvalidite();
   public void setTauxAssuranceInvalidite(double Value) throws Exception;
   public double getTauxCharges();
   public void setTauxCharges(double Value) throws Exception;
   public double getMontantLoyerHt();
   public void setMontantLoyerHt(double Value) throws Exception;
   public double getMontantPrixVente();
   public void setMontantPrixVente(double Value) throws Exception;
   public String getCodeLogement();
   public void setCodeLogement(String Value) throws Exception;
   public String getCodeCompte();
   public void setCodeCompte(String Value) throws Exception;
   public String getParametres();
   public void setParametres(String Value) throws Exception;
   public String getClasseChargement();
   public void setClasseChargement(String Value) throws Exception;




}
