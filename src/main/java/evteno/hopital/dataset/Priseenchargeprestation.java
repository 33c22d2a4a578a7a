/*
 * A plain value object holding twelve columns of a prise en charge prestation row. The DataSet
 * constructor copies those columns from the dataset's current row into fields, and updateDataSet
 * writes them back to another dataset's current row in the same order. The no-argument constructor
 * leaves strings null and numbers 0. The setters only assign, even though they declare Exception.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fpriseenchargeprestation;
import evteno.hopital.interfaces.IPriseenchargeprestation;

public class Priseenchargeprestation implements IPriseenchargeprestation {

  private String code;
  private String codePrestation;
  private String codeContrat;
  /**
   * This is stored exactly as read, with no range check or scaling.
   */
  private double pourcentagePrise;
  private double montantPrestation;
  private String codeFacture;
  private String codeStatutVie;
  private String motifStatutVie;
  private String dateStatutVie;
  private String heureStatutVie;
  private String codeCentreGestion;
  private int codeobjet;

  public String getCode() {
    return code;
  }

  public void setCode(String value) throws Exception{
    code = value;
  }

  public String getCodePrestation() {
    return codePrestation;
  }

  public void setCodePrestation(String value) throws Exception{
    codePrestation = value;
  }

  public String getCodeContrat() {
    return codeContrat;
  }

  public void setCodeContrat(String value) throws Exception{
    codeContrat = value;
  }

  public double getPourcentagePrise() {
    return pourcentagePrise;
  }

  public void setPourcentagePrise(double value) throws Exception{
    pourcentagePrise = value;
  }

  public double getMontantPrestation() {
    return montantPrestation;
  }

  public void setMontantPrestation(double value) throws Exception{
    montantPrestation = value;
  }

  public String getCodeFacture() {
    return codeFacture;
  }

  public void setCodeFacture(String value) throws Exception{
    codeFacture = value;
  }

  public String getCodeStatutVie() {
    return codeStatutVie;
  }

  public void setCodeStatutVie(String value) throws Exception{
    codeStatutVie = value;
  }

  public String getMotifStatutVie() {
    return motifStatutVie;
  }

  public void setMotifStatutVie(String value) throws Exception{
    motifStatutVie = value;
  }

  public String getDateStatutVie() {
    return dateStatutVie;
  }

  public void setDateStatutVie(String value) throws Exception{
    dateStatutVie = value;
  }

  public String getHeureStatutVie() {
    return heureStatutVie;
  }

  public void setHeureStatutVie(String value) throws Exception{
    heureStatutVie = value;
  }

  public String getCodeCentreGestion() {
    return codeCentreGestion;
  }

  public void setCodeCentreGestion(String value) throws Exception{
    codeCentreGestion = value;
  }

  public int getCodeobjet() {
    return codeobjet;
  }

  public void setCodeobjet(int value) throws Exception{
    codeobjet = value;
  }

  

  /**
   * Fields keep Java defaults, so updateDataSet on a fresh object writes nulls for strings and
   * zeros for the numbers.
   */
  public Priseenchargeprestation() {
  }

  /**
   * Any failing read propagates and no object is built. codePrestation and codeContrat come from
   * the Prestation and Contrat columns.
   */
  public Priseenchargeprestation (DataSet ds) throws Exception{
    code =ds.getString(Fpriseenchargeprestation.Code);
    codePrestation =ds.getString(Fpriseenchargeprestation.Prestation);
    codeContrat =ds.getString(Fpriseenchargeprestation.Contrat);
    pourcentagePrise =ds.getDouble(Fpriseenchargeprestation.Pourcentage_prise);
    montantPrestation =ds.getDouble(Fpriseenchargeprestation.Montant_prestation);
    codeFacture =ds.getString(Fpriseenchargeprestation.Code_facture);
    codeStatutVie = ds.getString(Fpriseenchargeprestation.Code_statut_vie);
    motifStatutVie = ds.getString(Fpriseenchargeprestation.Motif_statut_vie);
    dateStatutVie = ds.getString(Fpriseenchargeprestation.Date_statut_vie);
    heureStatutVie = ds.getString(Fpriseenchargeprestation.Heure_statut_vie);
    codeCentreGestion = ds.getString(Fpriseenchargeprestation.Code_centre_gestion);
    codeobjet = ds.getInt(Fpriseenchargeprestation.Codeobjet);
  }

  /**
   * For example, new Priseenchargeprestation(a).updateDataSet(b) copies twelve columns from a's
   * current row to b's. If one write fails, the columns before it stay written.
   */
  public void updateDataSet(DataSet ds) throws Exception{
    ds.setString(Fpriseenchargeprestation.Code,getCode());
    ds.setString(Fpriseenchargeprestation.Prestation,getCodePrestation());
    ds.setString(Fpriseenchargeprestation.Contrat,getCodeContrat());
    ds.setDouble(Fpriseenchargeprestation.Pourcentage_prise,getPourcentagePrise());
    ds.setDouble(Fpriseenchargeprestation.Montant_prestation,getMontantPrestation());
    ds.setString(Fpriseenchargeprestation.Code_facture,getCodeFacture());
    ds.setString(Fpriseenchargeprestation.Code_statut_vie, getCodeStatutVie());
    ds.setString(Fpriseenchargeprestation.Motif_statut_vie, getMotifStatutVie());
    ds.setString(Fpriseenchargeprestation.Date_statut_vie, getDateStatutVie());
    ds.setString(Fpriseenchargeprestation.Heure_statut_vie, getHeureStatutVie());
    ds.setString(Fpriseenchargeprestation.Code_centre_gestion, getCodeCentreGestion());
    ds.setInt(Fpriseenchargeprestation.Codeobjet, getCodeobjet());
  }
}
