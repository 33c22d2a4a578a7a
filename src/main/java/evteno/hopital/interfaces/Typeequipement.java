/*
 * Holds one record as nine fields and copies it to and from a Borland DataExpress DataSet row. The
 * DataSet constructor reads each field from the column named by the matching Ftypeequipement
 * constant, and updateDataSet writes the same nine columns back, so both must change together when
 * a field is added. All values are Strings except codeobjet, which goes through getInt and setInt.
 * Dates and times stay as unparsed text, and the setters only assign even though they declare
 * Exception.
 */
package evteno.hopital.interfaces;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Ftypeequipement;

public class Typeequipement implements ITypeequipement{

/**
 * Leaves every String field null and codeobjet at 0 until the setters are called.
 */
public Typeequipement() {}
private String code;
public String getCode(){
  return code;
}
public void setCode(String value)throws Exception{
  this.code=value;
}
private String libelle;
public String getLibelle(){
  return libelle;
}
public void setLibelle(String value)throws Exception{
  this.libelle=value;
}
private String description;
public String getDescription(){
  return description;
}
public void setDescription(String value)throws Exception{
  this.description=value;
}
private String codeStatutVie;
public String getCodeStatutVie(){
  return codeStatutVie;
}
public void setCodeStatutVie(String value)throws Exception{
  this.codeStatutVie=value;
}
private String motifStatutVie;
public String getMotifStatutVie(){
  return motifStatutVie;
}
public void setMotifStatutVie(String value)throws Exception{
  this.motifStatutVie=value;
}
private String dateStatutVie;
public String getDateStatutVie(){
  return dateStatutVie;
}
public void setDateStatutVie(String value)throws Exception{
  this.dateStatutVie=value;
}
private String heureStatutVie;
public String getHeureStatutVie(){
  return heureStatutVie;
}
public void setHeureStatutVie(String value)throws Exception{
  this.heureStatutVie=value;
}
private String codeCentreGestion;
public String getCodeCentreGestion(){
  return codeCentreGestion;
}
public void setCodeCentreGestion(String value)throws Exception{
  this.codeCentreGestion=value;
}
private int codeobjet;
public int getCodeobjet(){
  return codeobjet;
}
public void setCodeobjet(int value)throws Exception{
  this.codeobjet=value;
}
/**
 * Fills every field from the dataset's current row; any exception from the getters propagates to
 * the caller.
 */
public Typeequipement(DataSet ds)throws Exception{
    code = ds.getString(Ftypeequipement.Code);
    libelle = ds.getString(Ftypeequipement.Libelle);
    description = ds.getString(Ftypeequipement.Description);
    codeStatutVie = ds.getString(Ftypeequipement.Code_statut_vie);
    motifStatutVie = ds.getString(Ftypeequipement.Motif_statut_vie);
    dateStatutVie = ds.getString(Ftypeequipement.Date_statut_vie);
    heureStatutVie = ds.getString(Ftypeequipement.Heure_statut_vie);
    codeCentreGestion = ds.getString(Ftypeequipement.Code_centre_gestion);
    codeobjet = ds.getInt(Ftypeequipement.Codeobjet);
  }
  
  /**
   * Writes through the getters into whichever row the dataset is positioned on, so the caller must
   * position or insert that row first; null fields are passed on as they are.
   */
  public void updateDataSet(DataSet ds)throws Exception{
   ds.setString(Ftypeequipement.Code,this.getCode()); 
   ds.setString(Ftypeequipement.Libelle,this.getLibelle()); 
   ds.setString(Ftypeequipement.Description,this.getDescription()); 
   ds.setString(Ftypeequipement.Code_statut_vie,this.getCodeStatutVie()); 
   ds.setString(Ftypeequipement.Motif_statut_vie,this.getMotifStatutVie()); 
   ds.setString(Ftypeequipement.Date_statut_vie,this.getDateStatutVie()); 
   ds.setString(Ftypeequipement.Heure_statut_vie,this.getHeureStatutVie()); 
   ds.setString(Ftypeequipement.Code_centre_gestion,this.getCodeCentreGestion()); 
   ds.setInt(Ftypeequipement.Codeobjet,this.getCodeobjet()); 
  }
}
