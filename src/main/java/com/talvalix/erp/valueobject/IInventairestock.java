/*
 * Declares the header of a stock inventory: its code, date and time as strings, a reference, a
 * warehouse code, two person fields, an int Codeobjet, a status block of code, reason, date and
 * time, a management centre code and a double TempsDerniereMaj. Inventairestock implements it and
 * maps each field to a dataset column.
 */
package com.talvalix.erp.valueobject;

import com.talvalix.util.ValueObject;

public interface IInventairestock extends ValueObject {
  public String getCode();
  public void setCode(String Value) throws Exception;
  public String getDateInventaire();
  public void setDateInventaire(String Value) throws Exception;
  public String getHeureInventaire();
  public void setHeureInventaire(String Value) throws Exception;
  public String getReference();
  public void setReference(String Value) throws Exception;
  public String getCodeEntrepot();
  public void setCodeEntrepot(String Value) throws Exception;
  public String getPersonneAuditeur();
  public void setPersonneAuditeur(String Value) throws Exception;
  public String getPersonneResponsable();
  public void setPersonneResponsable(String Value) throws Exception;
  /**
   * Codeobjet is the only int field and TempsDerniereMaj the only double; every other value is a
   * string.
   */
  public int getCodeobjet();
  public void setCodeobjet(int Value) throws Exception;
  public String getCodeStatutVie();
  public void setCodeStatutVie(String Value) throws Exception;
  public String getMotifStatutVie();
  public void setMotifStatutVie(String Value) throws Exception;
  public String getDateStatutVie();
  public void setDateStatutVie(String Value) throws Exception;
  public String getHeureStatutVie();
  public void setHeureStatutVie(String Value) throws Exception;
  public String getCodeCentreGestion();
  public void setCodeCentreGestion(String Value) throws Exception;
  public double getTempsDerniereMaj();
  public void setTempsDerniereMaj(double Value) throws Exception;




}
