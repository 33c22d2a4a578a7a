/*
 * Holds one stock inventory header in memory and copies it to and from a row of a DataSet. The
 * DataSet constructor reads each column named by a Finventairestock constant into the matching
 * field. updateDataSet writes the fields back through the getters into the same columns, so a read
 * followed by a write carries a row over unchanged. Between the two steps, callers edit fields
 * through the setters, which store each value as given.
 */
package com.talvalix.erp.valueobject;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.ffiles.Finventairestock;

public class Inventairestock implements IInventairestock {

   private String code;
   private String dateInventaire;
   private String heureInventaire;
   private String reference;
   private String codeEntrepot;
   private String personneAuditeur;
   private String personneResponsable;
   /**
    * Codeobjet is read and written with getInt and setInt, and tempsDerniereMaj with getDouble and
    * setDouble. Every other field goes through getString and setString.
    */
   private int codeobjet;
   private String codeStatutVie;
   private String motifStatutVie;
   private String dateStatutVie;
   private String heureStatutVie;
   private String codeCentreGestion;
   /**
    * tempsDerniereMaj is a double rather than a date string like the other time fields, and it is
    * copied unchanged in both directions.
    */
   private double tempsDerniereMaj;

   //Getters and Setters
   public String getCode(){
      return this.code;
   }

   /**
    * Setters assign the value as given, null included, and never throw; the throws clause only
    * matches IInventairestock.
    */
   public void setCode(String Value) throws Exception{
      this.code=Value;
   }

   public String getDateInventaire(){
      return this.dateInventaire;
   }

   public void setDateInventaire(String Value) throws Exception{
      this.dateInventaire=Value;
   }

   public String getHeureInventaire(){
      return this.heureInventaire;
   }

   public void setHeureInventaire(String Value) throws Exception{
      this.heureInventaire=Value;
   }

   public String getReference(){
      return this.reference;
   }

   public void setReference(String Value) throws Exception{
      this.reference=Value;
   }

   public String getCodeEntrepot(){
      return this.codeEntrepot;
   }

   public void setCodeEntrepot(String Value) throws Exception{
      this.codeEntrepot=Value;
   }

   public String getPersonneAuditeur(){
      return this.personneAuditeur;
   }

   public void setPersonneAuditeur(String Value) throws Exception{
      this.personneAuditeur=Value;
   }

   public String getPersonneResponsable(){
      return this.personneResponsable;
   }

   public void setPersonneResponsable(String Value) throws Exception{
      this.personneResponsable=Value;
   }

   public int getCodeobjet(){
      return this.codeobjet;
   }

   public void setCodeobjet(int Value) throws Exception{
      this.codeobjet=Value;
   }

   public String getCodeStatutVie(){
      return this.codeStatutVie;
   }

   public void setCodeStatutVie(String Value) throws Exception{
      this.codeStatutVie=Value;
   }

   public String getMotifStatutVie(){
      return this.motifStatutVie;
   }

   public void setMotifStatutVie(String Value) throws Exception{
      this.motifStatutVie=Value;
   }

   public String getDateStatutVie(){
      return this.dateStatutVie;
   }

   public void setDateStatutVie(String Value) throws Exception{
      this.dateStatutVie=Value;
   }

   public String getHeureStatutVie(){
      return this.heureStatutVie;
   }

   public void setHeureStatutVie(String Value) throws Exception{
      this.heureStatutVie=Value;
   }

   public String getCodeCentreGestion(){
      return this.codeCentreGestion;
   }

   public void setCodeCentreGestion(String Value) throws Exception{
      this.codeCentreGestion=Value;
   }

   public double getTempsDerniereMaj(){
      return this.tempsDerniereMaj;
   }

   public void setTempsDerniereMaj(double Value) throws Exception{
      this.tempsDerniereMaj=Value;
   }
   //constructeur
   public Inventairestock(){
   }

   /**
    * Reads from whichever row ds is currently positioned on, so the caller must move to the wanted
    * row first. Any exception raised by ds passes straight out of the constructor.
    */
   public Inventairestock(DataSet ds) throws Exception{
     this.code = ds.getString(Finventairestock.Code);
     this.dateInventaire = ds.getString(Finventairestock.Date_inventaire);
     this.heureInventaire = ds.getString(Finventairestock.Heure_inventaire);
     this.reference = ds.getString(Finventairestock.Reference);
     // Column constants and field names do not always match: Entrepot fills codeEntrepot, and
     // Statutvie fills codeStatutVie.
     this.codeEntrepot = ds.getString(Finventairestock.Entrepot);
     this.personneAuditeur = ds.getString(Finventairestock.Personne_auditeur);
     this.personneResponsable = ds.getString(Finventairestock.Personne_responsable);
     this.codeobjet = ds.getInt(Finventairestock.Codeobjet);
     this.codeStatutVie = ds.getString(Finventairestock.Statutvie);
     this.motifStatutVie = ds.getString(Finventairestock.Motif_statut_vie);
     this.dateStatutVie = ds.getString(Finventairestock.Date_statut_vie);
     this.heureStatutVie = ds.getString(Finventairestock.Heure_statut_vie);
     this.codeCentreGestion = ds.getString(Finventairestock.Code_centre_gestion);
     this.tempsDerniereMaj = ds.getDouble(Finventairestock.Temps_derniere_maj);
   }

   /**
    * Writes every field into the current row of ds, in the same column order the constructor
    * reads, without moving the cursor. The caller chooses and positions the row, and storing the
    * edit is also left to the caller. Fields never set are passed as null strings or 0. For
    * example, an instance built with no arguments that has only its code set writes that code,
    * null for the other strings and 0 for Codeobjet.
    */
   public void updateDataSet(DataSet ds) throws Exception{
    ds.setString(Finventairestock.Code, this.getCode());
    ds.setString(Finventairestock.Date_inventaire, this.getDateInventaire());
    ds.setString(Finventairestock.Heure_inventaire, this.getHeureInventaire());
    ds.setString(Finventairestock.Reference, this.getReference());
    ds.setString(Finventairestock.Entrepot, this.getCodeEntrepot());
    ds.setString(Finventairestock.Personne_auditeur, this.getPersonneAuditeur());
    ds.setString(Finventairestock.Personne_responsable, this.getPersonneResponsable());
    ds.setInt(Finventairestock.Codeobjet, this.getCodeobjet());
    ds.setString(Finventairestock.Statutvie, this.getCodeStatutVie());
    ds.setString(Finventairestock.Motif_statut_vie, this.getMotifStatutVie());
    ds.setString(Finventairestock.Date_statut_vie, this.getDateStatutVie());
    ds.setString(Finventairestock.Heure_statut_vie, this.getHeureStatutVie());
    ds.setString(Finventairestock.Code_centre_gestion, this.getCodeCentreGestion());
    ds.setDouble(Finventairestock.Temps_derniere_maj, this.getTempsDerniereMaj());
   }

}
