/*
 * Holds one raisonprelevement row in plain fields, copied in from a dataset's current row and
 * written back on request. The DataSet constructor reads every column into its field, and
 * updateDataSet writes all eleven fields back to the given dataset's current row. The no-argument
 * constructor leaves the string fields null and codeobjet 0.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fraisonprelevement;
import evteno.hopital.interfaces.IRaisonprelevement;


public class Raisonprelevement  implements IRaisonprelevement
{

  private String code;
  private String libelle;
  private String abreviation;
  /**
   * Filled from and written to the column named by Fraisonprelevement.Produit.
   */
  private String codeProduit;
  private String description;
  private String codeStatutVie;
  private String motifStatutVie;
  private String dateStatutVie;
  private String heureStatutVie;
  private String codeCentreGestion;
  private int codeobjet;





  /**
   * Leaves every string field null and codeobjet 0 until the setters are called.
   */
  public Raisonprelevement ()

  {


          }


  public String getCode () {
  	return code;
  }

  /**
   * Setters only assign the value; the declared Exception is never thrown by this code.
   */
  public void setCode (String temp) throws Exception {
    code = temp;
  }



  public String getLibelle () {
  	return libelle;
  }

  public void setLibelle (String temp) throws Exception {
    libelle = temp;
  }



  public String getAbreviation () {
  	return abreviation;
  }

  public void setAbreviation (String temp) throws Exception {
    abreviation = temp;
  }



  public String getCodeProduit () {
  	return codeProduit;
  }

  public void setCodeProduit (String temp) throws Exception {
    codeProduit = temp;
  }



  public String getDescription () {
  	return description;
  }

  public void setDescription (String temp) throws Exception {
    description = temp;
  }



  public String getCodeStatutVie () {
  	return codeStatutVie;
  }

  public void setCodeStatutVie (String temp) throws Exception {
    codeStatutVie = temp;
  }



  public String getMotifStatutVie () {
  	return motifStatutVie;
  }

  public void setMotifStatutVie (String temp) throws Exception {
    motifStatutVie = temp;
  }



  public String getDateStatutVie () {
  	return dateStatutVie;
  }

  public void setDateStatutVie (String temp) throws Exception {
    dateStatutVie = temp;
  }



  public String getHeureStatutVie () {
  	return heureStatutVie;
  }

  public void setHeureStatutVie (String temp) throws Exception {
    heureStatutVie = temp;
  }



  public String getCodeCentreGestion () {
  	return codeCentreGestion;
  }

  public void setCodeCentreGestion (String temp) throws Exception {
    codeCentreGestion = temp;
  }



  public int getCodeobjet () {
  	return codeobjet;
  }

  public void setCodeobjet (int temp) throws Exception {
    codeobjet = temp;
  }




/**
 * Reads from the dataset's current row. Any failed read stops construction and propagates the
 * exception.
 */
public Raisonprelevement (DataSet ds) throws Exception
{

  code= ds.getString(Fraisonprelevement.Code);
  libelle= ds.getString(Fraisonprelevement.Libelle);
  abreviation= ds.getString(Fraisonprelevement.Abreviation);
  codeProduit= ds.getString(Fraisonprelevement.Produit);
  description= ds.getString(Fraisonprelevement.Description);
  codeStatutVie= ds.getString(Fraisonprelevement.Code_statut_vie);
  motifStatutVie= ds.getString(Fraisonprelevement.Motif_statut_vie);
  dateStatutVie= ds.getString(Fraisonprelevement.Date_statut_vie);
  heureStatutVie= ds.getString(Fraisonprelevement.Heure_statut_vie);
  codeCentreGestion= ds.getString(Fraisonprelevement.Code_centre_gestion);
  // The only int column; it is read with getInt while the others use getString.
  codeobjet= ds.getInt(Fraisonprelevement.Codeobjet);

}

/**
 * Overwrites all eleven columns of ds's current row, writing null fields as they are. Nothing is
 * posted or saved here, so the caller must post the row afterwards.
 */
public void updateDataSet (DataSet ds) throws Exception
{

ds.setString(Fraisonprelevement.Code, this.getCode());
ds.setString(Fraisonprelevement.Libelle, this.getLibelle());
ds.setString(Fraisonprelevement.Abreviation, this.getAbreviation());
ds.setString(Fraisonprelevement.Produit, this.getCodeProduit());
ds.setString(Fraisonprelevement.Description, this.getDescription());
ds.setString(Fraisonprelevement.Code_statut_vie, this.getCodeStatutVie());
ds.setString(Fraisonprelevement.Motif_statut_vie, this.getMotifStatutVie());
ds.setString(Fraisonprelevement.Date_statut_vie, this.getDateStatutVie());
ds.setString(Fraisonprelevement.Heure_statut_vie, this.getHeureStatutVie());
ds.setString(Fraisonprelevement.Code_centre_gestion, this.getCodeCentreGestion());
ds.setInt(Fraisonprelevement.Codeobjet, this.getCodeobjet());

}


}
