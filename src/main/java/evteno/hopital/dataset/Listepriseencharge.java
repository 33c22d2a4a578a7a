/*
 * Holds one record with a contract nature code, a product list code, a percentage formula,
 * status-of-life details and a management centre, and copies it to and from a DataExpress DataSet
 * row. The DataSet constructor reads the current row through the keys in Flistepriseencharge, and
 * updateDataSet writes every field back to the same columns.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Flistepriseencharge;
import evteno.hopital.interfaces.IListepriseencharge;

/**
 * Unlike Infoscliniqueenfant, code here is an int, and so is codeListeProduits alongside
 * codeobjet.
 */
public class Listepriseencharge implements IListepriseencharge{ 
 //Code
  private int code;
  public int getCode(){
   return code;
  }
  public void setCode(int code) throws Exception{
   this.code=code;
  }
 //CodeNatureContrat
  private String codeNatureContrat;
  public String getCodeNatureContrat(){
   return codeNatureContrat;
  }
  public void setCodeNatureContrat(String codeNatureContrat) throws Exception{
   this.codeNatureContrat=codeNatureContrat;
  }
 //CodeListeProduits
  private int codeListeProduits;
  public int getCodeListeProduits(){
   return codeListeProduits;
  }
  /**
   * Holds a plain number with no lookup, so nothing here checks that a product list with this code
   * exists.
   */
  public void setCodeListeProduits(int codeListeProduits) throws Exception{
   this.codeListeProduits=codeListeProduits;
  }
 //FormulePourcentage
  private String formulePourcentage;
  public String getFormulePourcentage(){
   return formulePourcentage;
  }
  /**
   * The formula is kept as text and never evaluated here, so a malformed formula passes through to
   * the DataSet unchanged.
   */
  public void setFormulePourcentage(String formulePourcentage) throws Exception{
   this.formulePourcentage=formulePourcentage;
  }
 //CodeStatutVie
  private String codeStatutVie;
  public String getCodeStatutVie(){
   return codeStatutVie;
  }
  public void setCodeStatutVie(String codeStatutVie) throws Exception{
   this.codeStatutVie=codeStatutVie;
  }
 //MotifStatutVie
  private String motifStatutVie;
  public String getMotifStatutVie(){
   return motifStatutVie;
  }
  public void setMotifStatutVie(String motifStatutVie) throws Exception{
   this.motifStatutVie=motifStatutVie;
  }
 //DateStatutVie
  private String dateStatutVie;
  public String getDateStatutVie(){
   return dateStatutVie;
  }
  public void setDateStatutVie(String dateStatutVie) throws Exception{
   this.dateStatutVie=dateStatutVie;
  }
 //HeureStatutVie
  private String heureStatutVie;
  public String getHeureStatutVie(){
   return heureStatutVie;
  }
  public void setHeureStatutVie(String heureStatutVie) throws Exception{
   this.heureStatutVie=heureStatutVie;
  }
 //CodeCentreGestion
  private String codeCentreGestion;
  public String getCodeCentreGestion(){
   return codeCentreGestion;
  }
  public void setCodeCentreGestion(String codeCentreGestion) throws Exception{
   this.codeCentreGestion=codeCentreGestion;
  }
 //Codeobjet
  private int codeobjet;
  public int getCodeobjet(){
   return codeobjet;
  }
  public void setCodeobjet(int codeobjet) throws Exception{
   this.codeobjet=codeobjet;
  }
  /**
   * Leaves the three int fields at 0 and the String fields null until the setters are called.
   */
  public Listepriseencharge() {
  }
  /**
   * Reads the DataSet's current row; an exception from any getter stops construction.
   */
  public Listepriseencharge(DataSet ds) throws Exception{ 
   code=ds.getInt(Flistepriseencharge.Code); 
   codeNatureContrat=ds.getString(Flistepriseencharge.Code_nature_contrat); 
   codeListeProduits=ds.getInt(Flistepriseencharge.Code_liste_produits); 
   formulePourcentage=ds.getString(Flistepriseencharge.Formule_pourcentage); 
   codeStatutVie=ds.getString(Flistepriseencharge.Code_statut_vie); 
   motifStatutVie=ds.getString(Flistepriseencharge.Motif_statut_vie); 
   dateStatutVie=ds.getString(Flistepriseencharge.Date_statut_vie); 
   heureStatutVie=ds.getString(Flistepriseencharge.Heure_statut_vie); 
   codeCentreGestion=ds.getString(Flistepriseencharge.Code_centre_gestion); 
   codeobjet=ds.getInt(Flistepriseencharge.Codeobjet); 
  }
  /**
   * Writes all ten columns, with int columns through setInt and text columns through setString,
   * matching the reads in the constructor.
   */
  public void updateDataSet(DataSet ds) throws Exception{
   ds.setInt(Flistepriseencharge.Code,getCode());
   ds.setString(Flistepriseencharge.Code_nature_contrat,getCodeNatureContrat());
   ds.setInt(Flistepriseencharge.Code_liste_produits,getCodeListeProduits());
   ds.setString(Flistepriseencharge.Formule_pourcentage,getFormulePourcentage());
   ds.setString(Flistepriseencharge.Code_statut_vie,getCodeStatutVie());
   ds.setString(Flistepriseencharge.Motif_statut_vie,getMotifStatutVie());
   ds.setString(Flistepriseencharge.Date_statut_vie,getDateStatutVie());
   ds.setString(Flistepriseencharge.Heure_statut_vie,getHeureStatutVie());
   ds.setString(Flistepriseencharge.Code_centre_gestion,getCodeCentreGestion());
   ds.setInt(Flistepriseencharge.Codeobjet,getCodeobjet());
  }
 }
