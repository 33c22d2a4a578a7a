/*
 * Holds one person list entry and copies it from and to a DataSet row using literal column names.
 * The constructor reads the row and updateDataSet writes it back.
 */
package com.talvalix.erp.valueobject;

import com.borland.dx.dataset.DataSet;

public class Listepersonne implements IListepersonne {

   private String code;
   private String libelle;
   private String eMail;
   private String telephoneMobile;
   private String description;

   //Getters and Setters
   public String getCode(){
      return this.code;
   }

   public void setCode(String Value) throws Exception{
      this.code=Value;
   }

   public String getLibelle(){
      return this.libelle;
   }

   public void setLibelle(String Value) throws Exception{
      this.libelle=Value;
   }

   public String getEMail(){
      return this.eMail;
   }

   public void setEMail(String Value) throws Exception{
      this.eMail=Value;
   }

   public String getTelephoneMobile(){
      return this.telephoneMobile;
   }

   public void setTelephoneMobile(String Value) throws Exception{
      this.telephoneMobile=Value;
   }

  public String getDescription(){
     return this.description;
  }

  public void setDescription(String Value) throws Exception{
     this.description=Value;
  }
   //constructeur

   public Listepersonne(DataSet ds) throws Exception{
     // This is the class's only constructor, so an instance cannot be built without a DataSet. It
     // reads the current row of ds using literal column names rather than constants.
     this.code = ds.getString("code");
     this.libelle = ds.getString("libelle");
     this.eMail = ds.getString("e_mail");
     this.telephoneMobile = ds.getString("telephone_mobile");
     // The description field is filled from the memo_description column, not from a column named
     // description.
     this.description = ds.getString("memo_description");
   }

   /**
    * Writes all five fields into the current row of ds under the same names the constructor reads,
    * so a read followed by a write round-trips the row. Moving to a row and storing the edit are
    * left to the caller.
    */
   public void updateDataSet(DataSet ds) throws Exception{
    ds.setString("code", this.getCode());
    ds.setString("libelle", this.getLibelle());
    ds.setString("e_mail", this.getEMail());
    ds.setString("telephone_mobile", this.getTelephoneMobile());
    ds.setString("memo_description", this.getDescription());
   }

}
