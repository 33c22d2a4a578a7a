/*
 * Holds one analysis-criterion record as plain fields, detached from any dataset. The DataSet
 * constructor copies eleven columns of the dataset's current row into the fields. The getters and
 * setters then read and change them only in memory. updateDataSet writes every field back into the
 * current row of whichever dataset it is given, so edits reach no dataset until that call runs.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fcritereanalyse;
import evteno.hopital.interfaces.ICritereanalyse;

public class Critereanalyse implements ICritereanalyse
{
  private String code;
  /**
   * Filled from the Produit column, not from a column named after this field, and updateDataSet
   * writes it back to that same Produit column.
   */
  private String codeProduit;
  private String libelle;
  private String unites;
  private String normes;
  private String codeStatutVie;
  private String motifStatutVie;
  private String dateStatutVie;
  private String heureStatutVie;
  private String codeCentreGestion;
  /**
   * The only numeric field; it is read with getInt and written with setInt, while every other
   * field goes through getString and setString.
   */
  private int codeobjet;

  public Critereanalyse() {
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

  public String getCodeProduit() {
    return codeProduit;
  }

  public void setCodeProduit(String _codeProduit) throws Exception {
    this.codeProduit = _codeProduit;
  }

  public String getLibelle() {
    return libelle;
  }

  public void setLibelle(String _libelle) throws Exception {
    this.libelle = _libelle;
  }

  public String getUnites() {
    return unites;
  }

  public void setUnites(String _unites) throws Exception {
    this.unites = _unites;
  }

  public String getNormes() {
    return normes;
  }

  public void setNormes(String _normes) throws Exception {
    this.normes = _normes;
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
   * failure from getString or getInt propagates and no object is built. Dates and times stay as
   * the strings the dataset returns. The creation, last-update, creator, modifier and signature
   * columns that CritereanalyseDataSet exposes are not copied here.
   */
  public Critereanalyse(DataSet ds) throws Exception
  {
      this.code=(ds.getString(Fcritereanalyse.Code));
      this.codeProduit=(ds.getString(Fcritereanalyse.Produit));
      this.libelle=(ds.getString(Fcritereanalyse.Libelle));
      this.unites=(ds.getString(Fcritereanalyse.Unites));
      this.normes=(ds.getString(Fcritereanalyse.Normes));
      this.codeStatutVie=(ds.getString(Fcritereanalyse.Code_statut_vie));
      this.motifStatutVie=(ds.getString(Fcritereanalyse.Motif_statut_vie));
      this.dateStatutVie=(ds.getString(Fcritereanalyse.Date_statut_vie));
      this.heureStatutVie=(ds.getString(Fcritereanalyse.Heure_statut_vie));
      this.codeCentreGestion=(ds.getString(Fcritereanalyse.Code_centre_gestion));
      this.codeobjet=(ds.getInt(Fcritereanalyse.Codeobjet));
  }

  /**
   * Writes into the current row of ds in field order, reading each value through its getter; a
   * failure partway leaves the earlier columns already set. For example, an object built from one
   * row and passed here with ds on another row copies the eleven values across, and that row's
   * creation, modification and signature columns are not touched by this method.
   */
  public void updateDataSet(DataSet ds) throws Exception
  {
      ds.setString(Fcritereanalyse.Code,this.getCode());
      ds.setString(Fcritereanalyse.Produit,this.getCodeProduit());
      ds.setString(Fcritereanalyse.Libelle,this.getLibelle());
      ds.setString(Fcritereanalyse.Unites,this.getUnites());
      ds.setString(Fcritereanalyse.Normes,this.getNormes());
      ds.setString(Fcritereanalyse.Code_statut_vie,this.getCodeStatutVie());
      ds.setString(Fcritereanalyse.Motif_statut_vie,this.getMotifStatutVie());
      ds.setString(Fcritereanalyse.Date_statut_vie,this.getDateStatutVie());
      ds.setString(Fcritereanalyse.Heure_statut_vie,this.getHeureStatutVie());
      ds.setString(Fcritereanalyse.Code_centre_gestion,this.getCodeCentreGestion());
      ds.setInt(Fcritereanalyse.Codeobjet,this.getCodeobjet());
  }

}
