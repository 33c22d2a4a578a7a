package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Flotdetravail;
import evteno.hopital.interfaces.ILotdetravail;

/**
 * Value holder for one Lotdetravail row
 *
 */
public class Lotdetravail implements ILotdetravail {
  private String code;
  private String libelle;
  private String dateLot;
  private String codeTypeEquipement;
  private String codeStatutVie;
  private String motifStatutVie;
  private String dateStatutVie;
  private String heureStatutVie;
  private String codeCentreGestion;
  /**
   * With the default constructor, codeobjet starts at 0 and all string fields start at null.
   */
  private int codeobjet;

  /**
   * Default constructor
   */
  public Lotdetravail() {}

  /**
   * Gets the value of the code column
   * @return the value of the code column
   */
  public String  getCode() { return code ; }

  /**
   * Sets the value of the code column
   * @param aValue the new value of the code column
   */
  public void setCode(String  aValue) throws Exception { code = aValue; }

  /**
   * Gets the value of the libelle column
   * @return the value of the libelle column
   */
  public String  getLibelle() { return libelle ; }

  /**
   * Sets the value of the libelle column
   * @param aValue the new value of the libelle column
   */
  public void setLibelle(String  aValue) throws Exception { libelle = aValue; }

  /**
   * Gets the value of the dateLot column
   * @return the value of the dateLot column
   */
  public String  getDateLot() { return dateLot ; }

  /**
   * Sets the value of the dateLot column
   * @param aValue the new value of the dateLot column
   */
  public void setDateLot(String  aValue) throws Exception { dateLot = aValue; }

  /**
   * Gets the value of the codeTypeEquipement column
   * @return the value of the codeTypeEquipement column
   */
  public String  getCodeTypeEquipement() { return codeTypeEquipement ; }

  /**
   * Sets the value of the codeTypeEquipement column
   * @param aValue the new value of the codeTypeEquipement column
   */
  public void setCodeTypeEquipement(String  aValue) throws Exception { codeTypeEquipement = aValue; }

  /**
   * Gets the value of the codeStatutVie column
   * @return the value of the codeStatutVie column
   */
  public String  getCodeStatutVie() { return codeStatutVie ; }

  /**
   * Sets the value of the codeStatutVie column
   * @param aValue the new value of the codeStatutVie column
   */
  public void setCodeStatutVie(String  aValue) throws Exception { codeStatutVie = aValue; }

  /**
   * Gets the value of the motifStatutVie column
   * @return the value of the motifStatutVie column
   */
  public String  getMotifStatutVie() { return motifStatutVie ; }

  /**
   * Sets the value of the motifStatutVie column
   * @param aValue the new value of the motifStatutVie column
   */
  public void setMotifStatutVie(String  aValue) throws Exception { motifStatutVie = aValue; }

  /**
   * Gets the value of the dateStatutVie column
   * @return the value of the dateStatutVie column
   */
  public String  getDateStatutVie() { return dateStatutVie ; }

  /**
   * Sets the value of the dateStatutVie column
   * @param aValue the new value of the dateStatutVie column
   */
  public void setDateStatutVie(String  aValue) throws Exception { dateStatutVie = aValue; }

  /**
   * Gets the value of the heureStatutVie column
   * @return the value of the heureStatutVie column
   */
  public String  getHeureStatutVie() { return heureStatutVie ; }

  /**
   * Sets the value of the heureStatutVie column
   * @param aValue the new value of the heureStatutVie column
   */
  public void setHeureStatutVie(String  aValue) throws Exception { heureStatutVie = aValue; }

  /**
   * Gets the value of the codeCentreGestion column
   * @return the value of the codeCentreGestion column
   */
  public String  getCodeCentreGestion() { return codeCentreGestion ; }

  /**
   * Sets the value of the codeCentreGestion column
   * @param aValue the new value of the codeCentreGestion column
   */
  public void setCodeCentreGestion(String  aValue) throws Exception { codeCentreGestion = aValue; }

  /**
   * Gets the value of the codeobjet column
   * @return the value of the codeobjet column
   */
  public int  getCodeobjet() { return codeobjet ; }

  /**
   * Sets the value of the codeobjet column
   * @param aValue the new value of the codeobjet column
   */
  public void setCodeobjet(int  aValue) throws Exception { codeobjet = aValue; }


  /**
   * Copies the current row of d at the time of the call. Unlike the dataset getters, read errors
   * propagate here instead of being replaced by null or 0.
   */
  public Lotdetravail(DataSet d) throws Exception {
    code=d.getString(Flotdetravail.Code);
    libelle=d.getString(Flotdetravail.Libelle);
    dateLot=d.getString(Flotdetravail.Date_lot);
    codeTypeEquipement=d.getString(Flotdetravail.Code_type_equipement);
    codeStatutVie=d.getString(Flotdetravail.Code_statut_vie);
    motifStatutVie=d.getString(Flotdetravail.Motif_statut_vie);
    dateStatutVie=d.getString(Flotdetravail.Date_statut_vie);
    heureStatutVie=d.getString(Flotdetravail.Heure_statut_vie);
    codeCentreGestion=d.getString(Flotdetravail.Code_centre_gestion);
    codeobjet=d.getInt(Flotdetravail.Codeobjet);
  }

  /**
   * Writes all ten columns to the current row of d, including code. Fields never set write null,
   * or 0 for codeobjet, over whatever the row held. A failure part way through leaves the earlier
   * columns already written.
   */
  public void updateDataSet(DataSet d) throws Exception {
    d.setString(Flotdetravail.Code,getCode());
    d.setString(Flotdetravail.Libelle,getLibelle());
    d.setString(Flotdetravail.Date_lot,getDateLot());
    d.setString(Flotdetravail.Code_type_equipement,getCodeTypeEquipement());
    d.setString(Flotdetravail.Code_statut_vie,getCodeStatutVie());
    d.setString(Flotdetravail.Motif_statut_vie,getMotifStatutVie());
    d.setString(Flotdetravail.Date_statut_vie,getDateStatutVie());
    d.setString(Flotdetravail.Heure_statut_vie,getHeureStatutVie());
    d.setString(Flotdetravail.Code_centre_gestion,getCodeCentreGestion());
    d.setInt(Flotdetravail.Codeobjet,getCodeobjet());
  }

}
