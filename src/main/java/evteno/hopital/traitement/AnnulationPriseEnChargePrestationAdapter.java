/*
 * Cancels one prestation coverage record by setting its valide to "0" and its life status to
 * "332". okPerformed reads an optional record code and calls process. process works on the
 * adapter's "priseenchargeprestation" dataset, which it keeps in a field after the first call. It
 * refuses if the record is already "332", if its prestation cannot be found or has valide "1", or
 * if the prestation's quote exists but does not have valide "0". The record is saved alone, with
 * its autosave and autovalid flags turned off during the work and put back in finally.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SearchFieldControl;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.dataset.PriseenchargeprestationDataSet;
import evteno.hopital.ffiles.Fprestation;

/**
 * Action d'annulation d'une prise en charge de prestation.
 *
 */
public class AnnulationPriseEnChargePrestationAdapter extends TraitementAdapter
{

  /**
   * CODE_CAT_INDICATEUR
   */
  public final static int CODE_CAT_INDICATEUR = 896002;
  public final static String NUMERO_BORDEREAU = "numero_bordereau";
  public final static String FACTURE_MODEL = "model_facture";

  /**
   * prise_en_charge
   */

  private static String prise_en_charge = "zoom_code_10120_priseencharge";

  final String PRESTATION = "prestation";

  /**
   * AnnulationPriseEnChargePrestationAdapter
   */
  public AnnulationPriseEnChargePrestationAdapter() throws Exception {}

  /**
   * AnnulationPriseEnChargePrestationAdapter
   *
   * @param     lfm LocalFindModule
   */
  public AnnulationPriseEnChargePrestationAdapter(LocalFindModule lfm) throws
      Exception
  {
    init(lfm);
  }

  /**
   * init
   *
   * @param lfm LocalFindModule
   */
  public void init(LocalFindModule lfm)
  {
    if (lfm != null)
      fm = lfm;
    setLibelle(trans("Annulation prise en charge prestation"));
    setDescription(trans("Annulation prise en charge prestation"));
    Parametre param2 = new Parametre(prise_en_charge);
    setParametres(new Parametre[] {param2}, true);
    // No parameter is required, so an empty code is allowed and process then uses the current row.
    setRequiredParameters(new String[] {});
    setProcessListener(new HtmlAddProcessListener(fm));
  }

  /**
   * init
   *
   * @param params Map
   * @throws Exception
   */
  public void init(Map params) throws Exception
  {
    super.init(params);
    init(fm);
  }

  /**
   * readParams
   *
   * @throws Exception
   */
  public void readParams() throws Exception
  {
    Thread.dumpStack();
    super.readParams();

    // A coverage dataset is opened and its auto-validation turned off before the search editor is
    // set up; errors in that setup are printed and ignored.
    PriseenchargeprestationDataSet prestDs = (PriseenchargeprestationDataSet)
        fm.getDataSet(10120);
    prestDs.open();

    try {
      prestDs.setAutoValid(false);

      // The parameter's search editor is set to search by the prestation code column.
      SearchFieldControl sfc = (SearchFieldControl)getParametersDataSet().getColumn(prise_en_charge).getItemEditor();
      sfc.setCustomColumnName(Fprestation.Code);
      sfc.setType(1);
    }
    catch (Exception ig) {
      ig.printStackTrace();
    }
  }

  /**
   * okPerformed
   *
   * @param e ActionEvent
   */
  public void okPerformed(ActionEvent e)
  {
    try {
      verifyParemeters();
      getParametersDataSet().open();
      getParametersDataSet();
      String prest_choix = getParametersDataSet().getString(prise_en_charge);
      Map params = new HashMap();
      process(prest_choix, params);
      notifyUserCorrectProcessEnd();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      notifyError(trans("error"), exp);
    }

  }

  /**
   * Filled lazily on the first process call and reused afterwards, so a dataset set later with
   * setDataSet is not picked up once this is filled.
   */
  PriseenchargeprestationDataSet priseChargePresDS;
  PrestationDataSet prestDs;

  /**
   * process
   *
   * @param params Map
   * @throws Exception
   */
  public void process(Map params) throws Exception
  {
    // Both process overloads pass a null code, so the current row of the coverage dataset is
    // cancelled.
    process(null, params);

  }

  /**
   * process
   *
   * @param validation boolean
   * @param processParams Map
   * @throws Exception
   */
  public void process(boolean validation, Map processParams) throws Exception
  {
    process(null, processParams);
  }

  /**
   * process
   *
   * @param prest_choix String
   * @param processParams Map
   * @throws Exception
   */
  public void process(String prest_choix, Map processParams) throws Exception
  {

    // On the first call, the adapter's dataset must be the "priseenchargeprestation" table;
    // otherwise process stops before changing anything.
    if (priseChargePresDS == null) {
      if (!getDataSet().getTableName().equals("priseenchargeprestation"))
        throw new Exception(
            trans(
            "Bien vouloir specifier la prise en charge de prestation qui doit être la categorie courante"));
      priseChargePresDS = (PriseenchargeprestationDataSet) getDataSet();
    }

    // An empty code keeps the current row; a code that cannot be located stops the cancellation
    // with no change.
    if (!fm.estVide(prest_choix) && !priseChargePresDS.locateById(prest_choix, true))
      throw new Exception(trans("Prise en charge de prestation introuvable!!!"));

    // Both flags are turned off so that the single saveChanges below is the only save; the finally
    // block puts the caller's settings back.
    boolean autovalid = priseChargePresDS.isAutoValid();
    boolean autosave = priseChargePresDS.isAutoSave();
    priseChargePresDS.setAutoValid(false);
    priseChargePresDS.setAutoSave(false);
    try {

    // Status "332" is the value this method writes, so a second cancellation of the same record is
    // refused.
    if (priseChargePresDS.getCodeStatutVie().equalsIgnoreCase("332"))
      throw new Exception(trans("Cette prise en charge est déja annulée!!!"));

    if (prestDs == null)
      prestDs = (PrestationDataSet) fm.getDataSet(10119);
    if (!prestDs.isOpen())
      prestDs.open();
    // The prestation is found by the code stored on the coverage record; if it cannot be found,
    // nothing is cancelled.
    if (!prestDs.locateById(priseChargePresDS.getCodePrestation(), true))
      throw new Exception(trans("Prestation introuvable!!!"));

    if (prestDs.getValide().equalsIgnoreCase("1"))
      throw new Exception(
          trans(
          "Impossible d'annuler une prise en charge de prestation sur une prestation valide!!!"));

    // With no quote on the prestation, the record is cancelled at once. Otherwise the quote is
    // checked first, and the same two fields are written.
    if (fm.estVide(prestDs.getCodeDevis())) {
      priseChargePresDS.setValide("0");
      priseChargePresDS.setCodeStatutVie("332");
    }
    else {
      FactureDataSet facDs = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
      if (!facDs.isOpen())
        facDs.open();
      // A quote code that does not match any invoice row blocks the cancellation.
      if (!facDs.locateById(prestDs.getCodeDevis(), true))
        throw new Exception(trans("Devis introuvable!!!"));
      // The prestation's quote must have valide "0". Any other value, including empty, blocks
      // the cancellation.
      if (!facDs.getString("valide").equalsIgnoreCase("0"))
        throw new Exception(
            trans(
            "Impossible d'annuler une prise en charge de prestation dont une facture valide a été émise!!!"));

      priseChargePresDS.setValide("0");
      priseChargePresDS.setCodeStatutVie("332");
    }

    // Only the coverage dataset is saved; the prestation and invoice datasets are only read.
    priseChargePresDS.saveChanges();
    }
    finally {
    priseChargePresDS.setAutoSave(autosave);
    priseChargePresDS.setAutoValid(autovalid);
    }

  }

  /**
   * main
   *
   * @param argv String[]
   * @throws Exception
   */
  public static void main(String[] argv) throws Exception
  {
    // Command-line run that locates one fixed coverage record and cancels it through
    // process(boolean, Map).
    LocalFindModule lfm = MainClass.getFindModule();
    AnnulationPriseEnChargePrestationAdapter valpres = new
        AnnulationPriseEnChargePrestationAdapter(lfm);
    Map params = new HashMap();
    PriseenchargeprestationDataSet priseChargePresDS = (
        PriseenchargeprestationDataSet) lfm.getDataSet(10120);
    priseChargePresDS.open();
    priseChargePresDS.locateById("1000000016", true);
    valpres.setDataSet(priseChargePresDS);
    valpres.process(true, params);
    lfm.closeSession();
    System.exit(0);
  }

}
