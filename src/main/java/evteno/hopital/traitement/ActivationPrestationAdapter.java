/*
 * Runs the processing step that gives the chosen prestation's clinical information records the
 * life status "321". The prestation has to be at that status already. The action has one required
 * parameter, a prestation code. readParams sets up its search field, and okPerformed reads the
 * code and calls process. process works only when the adapter's current dataset is the
 * "prestation" table. It turns off database autocommit and the prestation dataset's autosave, and
 * gives each matching InfoscliniqueDataSet row the same status. Both datasets are saved together,
 * and the earlier settings are put back in finally blocks.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SearchFieldControl;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.InfoscliniqueDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Finfosclinique;
import evteno.hopital.ffiles.Fprestation;

/**
 * Action d'activation d'une ou plusieurs prestation(s).
 *
 */
public class ActivationPrestationAdapter extends TraitementAdapter
{

  /**
   * CODE_CAT_INDICATEUR
   */
  public final static int CODE_CAT_INDICATEUR = 896002;
  public final static String NUMERO_BORDEREAU = "numero_bordereau";
  public final static String FACTURE_MODEL = "model_facture";

  /**
   * prestations
   */

  private static String prestations = "zoom_code_10119_prestations";

  /**
   * Table name the current dataset must have for process to go ahead.
   */
  final String PRESTATION = "prestation";

  /**
   * ActivationPrestationAdapter
   */
  public ActivationPrestationAdapter() throws Exception {}

  /**
   * ActivationPrestationAdapter
   *
   * @param     lfm LocalFindModule
   */
  public ActivationPrestationAdapter(LocalFindModule lfm) throws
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
    // A null argument keeps the existing fm, which is how init(Map) can pass fm back in after
    // super.init has set it.
    if (lfm != null)
      fm = lfm;
    setLibelle(trans("Activation résultat examen"));
    setDescription(trans("Activation résultat examen"));
    Parametre param2 = new Parametre(prestations);
    setParametres(new Parametre[] {param2}, true);
    setRequiredParameters(new String[] {prestations});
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

    // The prestation dataset is opened and its auto-validation turned off before the parameter
    // editor is set up.
    PrestationDataSet prestDs = (PrestationDataSet) fm.getDataSet(10119);
    prestDs.open();

    try {
      prestDs.setAutoValid(false);

      // The parameter's search editor is set to look up prestations by their code; a failure here
      // is printed and ignored, so readParams still finishes.
      SearchFieldControl sfc = (SearchFieldControl)
          getParametersDataSet().getColumn(prestations).getItemEditor();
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
      String prest_choix = getParametersDataSet().getString(prestations);
      Map params = new HashMap();
      // The map is empty, and the String overload of process does not read it.
      process(prest_choix, params);
      notifyUserCorrectProcessEnd();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      notifyError(trans("error"), exp);
    }

  }

  /**
   * process
   *
   * @param params Map
   * @throws Exception
   */
  public void process(Map params) throws Exception
  {
    // A null choice makes process use the row the current dataset is already on.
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
    // The validation flag is not used; this behaves exactly like process(Map).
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

    // Autocommit is turned off so the two-dataset save below is handled as one unit; the finally
    // block puts back the caller's setting even on failure.
    boolean autoCommit = fm.getDatabase().getAutoCommit();
    fm.getDatabase().setAutoCommit(false);
    try {
    InfoscliniqueDataSet infods = (InfoscliniqueDataSet) fm.getDataSet(InfoscliniqueDataSet.CODE_CATEGORIE);

    if (getDataSet().getTableName().equals(PRESTATION)) {

      PrestationDataSet presds = (PrestationDataSet) getDataSet();
      // An empty choice keeps the current row; a code that cannot be located is an error, with no
      // change.
      if (!fm.estVide(prest_choix) && !presds.locateById(prest_choix, true))
        throw new Exception(trans("Prestation introuvable") + ": " + prest_choix);
      // Autosave is off so the status changes are only saved by the saveChanges call below, not
      // row by row.
      boolean autosavepres = presds.isAutoSave();
      presds.setAutoSave(false);
      try {

      // The prestation itself must already be at status "321"; otherwise nothing changes.
      if (!presds.getCodeStatutVie().equalsIgnoreCase("321"))
        throw new Exception(trans("Cette prestation doit au préalable être activée!!!"));

      // Loads the clinical information rows whose prestation column equals the current prestation
      // code.
      infods.select(new String[] {Finfosclinique.Prestation}, new String[] {"="}, new String[] {presds.getCode()}, true);
      boolean autosaveinfo = infods.isAutoSave();
      if (!infods.isOpen())
        infods.open();

      // The row-count check keeps the do-while from posting on an empty result; next() returns
      // false after the last row, which ends the loop.
      if (infods.getRowCount() != 0) {
        infods.last();
        infods.first();
        do {
          infods.setCodeStatutVie("321");
          infods.post();
        }
        while (infods.next());
        // Both datasets are saved in one call. When no clinical rows match, nothing is saved.
        presds.saveChanges(new DataSet[] {presds, infods});
      }

      infods.setAutoSave(autosaveinfo);
      }
      finally {
        presds.setAutoSave(autosavepres);
      }
    }
    else {

      throw new Exception(trans(
          "Bien vouloir specifier la prestation qui doit être la categorie courante"));
    }
    }
    finally {
      fm.getDatabase().setAutoCommit(autoCommit);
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
    // Runs the action from the command line on one fixed prestation: it locates that row first, so
    // the null choice in process uses it.
    LocalFindModule lfm = MainClass.getFindModule();
    ActivationPrestationAdapter valpres = new ActivationPrestationAdapter(lfm);
    Map params = new HashMap();
    PrestationDataSet presds = (PrestationDataSet) lfm.getDataSet(10119);
    presds.open();
    presds.locateById("1000000006", true);
    valpres.setDataSet(presds);
    valpres.process(true, params);
    lfm.closeSession();
    System.exit(0);
  }

}
