/*
 * Holds one row of the table named by the Fdetaillottravail column constants as plain fields. The
 * DataSet constructor copies ten columns from the dataset's current row, and the getters and
 * setters change them only in memory. updateDataSet writes all ten back into the current row of
 * the dataset it receives, so nothing reaches a dataset until that call.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fdetaillottravail;
import evteno.hopital.interfaces.IDetaillottravail;

public class Detaillottravail implements IDetaillottravail
{
  private String code;
  /**
   * Read from and written to the Code_lot column.
   */
  private String codeLot;
  /**
   * Read from and written to the Prelevement column, not a column named after this field.
   */
  private String codePrelevement;
  private String positionMachine;
  private String codeStatutVie;
  private String motifStatutVie;
  private String dateStatutVie;
  private String heureStatutVie;
  private String codeCentreGestion;
  /**
   * The only numeric field; it goes through getInt and setInt, while every other field uses
   * getString and setString.
   */
  private int codeobjet;

  public Detaillottravail() {
  }

  public String getCode() {
    return code;
  }

  /**
   * Like every setter in this class it only assigns, with no check or conversion; the body itself
   * never throws the declared Exception.
   */
  public void setCode(String _code) throws Exception {
    this.code = _code;
  }

  public String getCodeLot() {
    return codeLot;
  }

  public void setCodeLot(String _codeLot) throws Exception {
    this.codeLot = _codeLot;
  }

  public String getCodePrelevement() {
    return codePrelevement;
  }

  public void setCodePrelevement(String _codePrelevement) throws Exception {
    this.codePrelevement = _codePrelevement;
  }

  public String getPositionMachine() {
    return positionMachine;
  }

  public void setPositionMachine(String _positionMachine) throws Exception {
    this.positionMachine = _positionMachine;
  }

  public String getCodeStatutVie() {
    return codeStatutVie;
  }

  public void setCodeStatutVie(String _codeStatutVie) throws Exception {
    this.codeStatutVie = _codeStatutVie;
  }

  public String getMotifStatutVie() {
    return motifStatutVie;
  }

  public void setMotifStatutVie(String _motifStatutVie) throws Exception {
    this.motifStatutVie = _motifStatutVie;
  }

  public String getDateStatutVie() {
    return dateStatutVie;
  }

  public void setDateStatutVie(String _dateStatutVie) throws Exception {
    this.dateStatutVie = _dateStatutVie;
  }

  public String getHeureStatutVie() {
    return heureStatutVie;
  }

  public void setHeureStatutVie(String _heureStatutVie) throws Exception {
    this.heureStatutVie = _heureStatutVie;
  }

  public String getCodeCentreGestion() {
    return codeCentreGestion;
  }

  public void setCodeCentreGestion(String _codeCentreGestion) throws Exception {
    this.codeCentreGestion = _codeCentreGestion;
  }

  public int getCodeobjet() {
    return codeobjet;
  }

  public void setCodeobjet(int _codeobjet) throws Exception {
    this.codeobjet = _codeobjet;
  }

  /**
   * Reads the current row of ds, so the caller must position ds on the wanted row first; any
   * failure from getString or getInt propagates and no object is built. Dates and times are kept
   * as the strings the dataset returns.
   */
  public Detaillottravail(DataSet ds) throws Exception
  {
      this.code=(ds.getString(Fdetaillottravail.Code));
      this.codeLot=(ds.getString(Fdetaillottravail.Code_lot));
      this.codePrelevement=(ds.getString(Fdetaillottravail.Prelevement));
      this.positionMachine=(ds.getString(Fdetaillottravail.Position_machine));
      this.codeStatutVie=(ds.getString(Fdetaillottravail.Code_statut_vie));
      this.motifStatutVie=(ds.getString(Fdetaillottravail.Motif_statut_vie));
      this.dateStatutVie=(ds.getString(Fdetaillottravail.Date_statut_vie));
      this.heureStatutVie=(ds.getString(Fdetaillottravail.Heure_statut_vie));
      this.codeCentreGestion=(ds.getString(Fdetaillottravail.Code_centre_gestion));
      this.codeobjet=(ds.getInt(Fdetaillottravail.Codeobjet));
  }

  /**
   * Writes into the current row of ds in field order, reading each value through its getter; a
   * failure partway leaves the earlier columns already set. For example, an object built from one
   * row and passed here with ds on another row copies the ten values onto that row.
   */
  public void updateDataSet(DataSet ds) throws Exception
  {
      ds.setString(Fdetaillottravail.Code,this.getCode());
      ds.setString(Fdetaillottravail.Code_lot,this.getCodeLot());
      ds.setString(Fdetaillottravail.Prelevement,this.getCodePrelevement());
      ds.setString(Fdetaillottravail.Position_machine,this.getPositionMachine());
      ds.setString(Fdetaillottravail.Code_statut_vie,this.getCodeStatutVie());
      ds.setString(Fdetaillottravail.Motif_statut_vie,this.getMotifStatutVie());
      ds.setString(Fdetaillottravail.Date_statut_vie,this.getDateStatutVie());
      ds.setString(Fdetaillottravail.Heure_statut_vie,this.getHeureStatutVie());
      ds.setString(Fdetaillottravail.Code_centre_gestion,this.getCodeCentreGestion());
      ds.setInt(Fdetaillottravail.Codeobjet,this.getCodeobjet());
  }

}
