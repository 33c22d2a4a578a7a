/*
 * Holds one critereanalyse record as plain strings, detached from any data set. The constructor
 * copies sixteen columns from the current row of a borland.jbcl DataSet, and updateDataSet writes
 * those same sixteen columns into a com.borland.dx DataSet, so a record can be carried from one
 * data set library to the other. Code is neither read by the constructor nor written by
 * updateDataSet; it changes only through setCode.
 */
package evteno.hopital.dataset;

import borland.jbcl.dataset.DataSet;

import evteno.hopital.ffiles.Fcritereanalyse;


public class CritereAnalyseold {
  /**
   * The only field left out of both the constructor and updateDataSet, so it stays null unless
   * setCode is called.
   */
  private String Code;
  private String Produit;
  private String Libelle_produit;
  private String Libelle;
  private String Unites;
  private String Normes;
  private String Date_creation;
  private String Date_derniere_maj;
  private String Code_createur;
  private String Code_modificateur;
  private String Code_statut_vie;
  private String Motif_statut_vie;
  private String Date_statut_vie;
  private String Heure_statut_vie;
  private String Code_centre_gestion;
  private String Signature;
  private String Codeobjet;


  public String getCode() {
    return Code;
  }

  /**
   * Setters here only assign, yet each declares throws Exception, so callers still have to handle
   * or declare it.
   */
  public void setCode(String value) throws Exception {
    Code = value;
  }

  public String getCode_centre_gestion() {
    return Code_centre_gestion;
  }

  public void setCode_centre_gestion(String value) throws Exception {
    Code_centre_gestion = value;
  }

  public String getCode_createur() {
    return Code_createur;
  }

  public void setCode_createur(String value) throws Exception {
    Code_createur = value;
  }

  public String getCode_modificateur() {
    return Code_modificateur;
  }

  public void setCode_modificateur(String value) throws Exception {
    Code_modificateur = value;
  }

  public String getCode_statut_vie() {
    return Code_statut_vie;
  }

  public void setCode_statut_vie(String value) throws Exception {
    Code_statut_vie = value;
  }

  public String getCodeobjet() {
    return Codeobjet;
  }

  public void setCodeobjet(String value) throws Exception {
    Codeobjet = value;
  }


  public String getDate_creation() {
    return Date_creation;
  }

  public void setDate_creation(String value) throws Exception {
    Date_creation = value;
  }

  public String getDate_derniere_maj() {
    return Date_derniere_maj;
  }

  public void setDate_derniere_maj(String value) throws Exception {
    Date_derniere_maj = value;
  }

  public String getDate_statut_vie() {
    return Date_statut_vie;
  }

  public void setDate_statut_vie(String value) throws Exception {
    Date_statut_vie = value;
  }

  public String getHeure_statut_vie() {
    return Heure_statut_vie;
  }

  public void setHeure_statut_vie(String value) throws Exception {
    Heure_statut_vie = value;
  }

  public String getLibelle() {
    return Libelle;
  }

  public void setLibelle(String value) throws Exception {
    Libelle = value;
  }

  public String getLibelle_produit() {
    return Libelle_produit;
  }

  public void setLibelle_produit(String value) throws Exception {
    Libelle_produit = value;
  }

  public String getMotif_statut_vie() {
    return Motif_statut_vie;
  }

  public void setMotif_statut_vie(String value) throws Exception {
    Motif_statut_vie = value;
  }

  public String getNormes() {
    return Normes;
  }

  public void setNormes(String value) throws Exception {
    Normes = value;
  }

  public String getProduit() {
    return Produit;
  }

  public void setProduit(String value) throws Exception {
    Produit = value;
  }

  public String getSignature() {
    return Signature;
  }

  public void setSignature(String value) throws Exception {
    Signature = value;
  }

  public String getUnites() {
    return Unites;
  }

  public void setUnites(String value) throws Exception {
    Unites = value;
  }

  /**
   * Reads the current row of ds one column at a time. If any getString fails, construction ends
   * with that exception and the caller never receives a partly filled object.
   */
  public CritereAnalyseold(DataSet ds) throws Exception {
    Produit = ds.getString(Fcritereanalyse.Produit);
    Libelle_produit = ds.getString(Fcritereanalyse.Libelle_produit);
    Libelle = ds.getString(Fcritereanalyse.Libelle);
    Unites = ds.getString(Fcritereanalyse.Unites);
    Normes = ds.getString(Fcritereanalyse.Normes);
    Date_creation = ds.getString(Fcritereanalyse.Date_creation);
    Date_derniere_maj = ds.getString(Fcritereanalyse.Date_derniere_maj);
    Code_createur = ds.getString(Fcritereanalyse.Code_createur);
    Code_modificateur = ds.getString(Fcritereanalyse.Code_modificateur);
    Code_statut_vie = ds.getString(Fcritereanalyse.Code_statut_vie);
    Motif_statut_vie = ds.getString(Fcritereanalyse.Motif_statut_vie);
    Date_statut_vie = ds.getString(Fcritereanalyse.Date_statut_vie);
    Heure_statut_vie = ds.getString(Fcritereanalyse.Heure_statut_vie);
    Code_centre_gestion = ds.getString(Fcritereanalyse.Code_centre_gestion);
    Signature = ds.getString(Fcritereanalyse.Signature);
    Codeobjet = ds.getString(Fcritereanalyse.Codeobjet);
  }


  /**
   * Writes the fields into ds's current row in the same order the constructor reads them, passing
   * null fields to setString as they are. A failure on one column stops the method with the
   * earlier columns already written.
   */
  public void updateDataSet(com.borland.dx.dataset.DataSet ds) throws
      Exception {
      ds.setString(Fcritereanalyse.Produit,getProduit());
      ds.setString(Fcritereanalyse.Libelle_produit,getLibelle_produit());
      ds.setString(Fcritereanalyse.Libelle,getLibelle());
      ds.setString(Fcritereanalyse.Unites,getUnites());
      ds.setString(Fcritereanalyse.Normes,getNormes());
      ds.setString(Fcritereanalyse.Date_creation,getDate_creation());
      ds.setString(Fcritereanalyse.Date_derniere_maj,getDate_derniere_maj());
      ds.setString(Fcritereanalyse.Code_createur,getCode_createur());
      ds.setString(Fcritereanalyse.Code_modificateur,getCode_modificateur());
      ds.setString(Fcritereanalyse.Code_statut_vie,getCode_statut_vie());
      ds.setString(Fcritereanalyse.Motif_statut_vie,getMotif_statut_vie());
      ds.setString(Fcritereanalyse.Date_statut_vie,getDate_statut_vie());
      ds.setString(Fcritereanalyse.Heure_statut_vie,getHeure_statut_vie());
      ds.setString(Fcritereanalyse.Code_centre_gestion,getCode_centre_gestion());
      ds.setString(Fcritereanalyse.Signature,getSignature());
      ds.setString(Fcritereanalyse.Codeobjet,getCodeobjet());
  }

}
