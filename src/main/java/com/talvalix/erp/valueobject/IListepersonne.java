/*
 * Declares a short person list entry with five string fields (code, label, e-mail, mobile phone
 * and description), each set through a setter declared to throw Exception.
 */
package com.talvalix.erp.valueobject;

import com.talvalix.util.ValueObject;

public interface IListepersonne extends ValueObject {
  public String getCode();
  public void setCode(String Value) throws Exception;
  public String getLibelle();
  public void setLibelle(String Value) throws Exception;
  public String getEMail();
  public void setEMail(String Value) throws Exception;
  public String getTelephoneMobile();
  public void setTelephoneMobile(String Value) throws Exception;
  public String getDescription();
  public void setDescription(String Value) throws Exception;

}
