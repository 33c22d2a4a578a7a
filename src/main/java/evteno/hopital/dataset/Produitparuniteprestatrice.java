/*
 * Holds the values of one row of Fproduitparuniteprestatrice columns as plain fields, detached
 * from any dataset. The DataSet constructor copies the current row's ten columns in, and
 * updateDataSet writes the same ten back to a dataset's current row in the same order, so a row
 * can be read, changed through the setters and written elsewhere. Setters only assign the field.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fproduitparuniteprestatrice;
import evteno.hopital.interfaces.IProduitparuniteprestatrice;

public class Produitparuniteprestatrice implements
    IProduitparuniteprestatrice {

  private String code;
  private String codeProduit;
  private String codeUnite;
  private int codeobjet;
  private String codeStatutVie;
  private String motifStatutVie;
  private String dateStatutVie;
  private String heureStatutVie;
  private String codeCentreGestion;
  private String libelleProduit;

  /**
   * Leaves every text field null and codeobjet 0; set them before updateDataSet, which writes all
   * ten columns whether set or not.
   */
  public Produitparuniteprestatrice() {
  }

  public String getCode() {
    return code;
  }

  public void setCode(String value) throws Exception {
    this.code = value;
  }

  public String getCodeProduit() {
    return codeProduit;
  }

  public void setCodeProduit(String value) throws Exception {
    this.codeProduit = value;
  }

  public String getCodeUnite() {
    return codeUnite;
  }

  public void setCodeUnite(String value) throws Exception {
    this.codeUnite = value;
  }

  public int getCodeobjet() {
    return codeobjet;
  }

  public void setCodeobjet(int value) throws Exception {
    this.codeobjet = value;
  }

  public String getCodeStatutVie() {
    return codeStatutVie;
  }

  public void setCodeStatutVie(String value) throws Exception {
    this.codeStatutVie = value;
  }

  public String getMotifStatutVie() {
    return motifStatutVie;
  }

  public void setMotifStatutVie(String value) throws Exception {
    this.motifStatutVie = value;
  }

  public String getDateStatutVie() {
    return dateStatutVie;
  }

  public void setDateStatutVie(String value) throws Exception {
    this.dateStatutVie = value;
  }

  public String getHeureStatutVie() {
    return heureStatutVie;
  }

  public void setHeureStatutVie(String value) throws Exception {
    this.heureStatutVie = value;
  }

  public String getCodeCentreGestion() {
    return codeCentreGestion;
  }

  public void setCodeCentreGestion(String value) throws Exception {
    this.codeCentreGestion = value;
  }

  public String getLibelleProduit() {
    return libelleProduit;
  }

  public void setLibelleProduit(String value) throws Exception {
    this.libelleProduit = value;
  }

  /**
   * Copies the current row of ds; a failing read throws out of the constructor, so no half-filled
   * object is returned.
   */
  public Produitparuniteprestatrice(DataSet ds) throws Exception {
    this.code = ds.getString(Fproduitparuniteprestatrice.Code);
    this.codeProduit = ds.getString(Fproduitparuniteprestatrice.Produit);
    this.codeUnite = ds.getString(Fproduitparuniteprestatrice.Unite);
    // Codeobjet is the only column read as an int; all the others are read as strings.
    this.codeobjet = ds.getInt(Fproduitparuniteprestatrice.Codeobjet);
    this.codeStatutVie = ds.getString(Fproduitparuniteprestatrice.Code_statut_vie);
    this.motifStatutVie = ds.getString(Fproduitparuniteprestatrice.Motif_statut_vie);
    this.dateStatutVie = ds.getString(Fproduitparuniteprestatrice.Date_statut_vie);
    this.heureStatutVie = ds.getString(Fproduitparuniteprestatrice.Heure_statut_vie);
    this.codeCentreGestion = ds.getString(Fproduitparuniteprestatrice.Code_centre_gestion);
    this.libelleProduit = ds.getString(Fproduitparuniteprestatrice.Libelle_produit);
  }

  /**
   * Writes to the current row of ds in field order; if one set throws, the columns before it are
   * already written and the rest are not. Null fields are passed to setString as they are.
   */
  public void updateDataSet(DataSet ds) throws Exception {
    ds.setString(Fproduitparuniteprestatrice.Code, getCode());
    ds.setString(Fproduitparuniteprestatrice.Produit, getCodeProduit());
    ds.setString(Fproduitparuniteprestatrice.Unite, getCodeUnite());
    ds.setInt(Fproduitparuniteprestatrice.Codeobjet, getCodeobjet());
    ds.setString(Fproduitparuniteprestatrice.Code_statut_vie,
                 getCodeStatutVie());
    ds.setString(Fproduitparuniteprestatrice.Motif_statut_vie,
                 getMotifStatutVie());
    ds.setString(Fproduitparuniteprestatrice.Date_statut_vie,
                 getDateStatutVie());
    ds.setString(Fproduitparuniteprestatrice.Heure_statut_vie,
                 getHeureStatutVie());
    ds.setString(Fproduitparuniteprestatrice.Code_centre_gestion,
                 getCodeCentreGestion());
    ds.setString(Fproduitparuniteprestatrice.Libelle_produit, getLibelleProduit());
  }

}
