/*
 * Generates the coverage ("prise en charge") rows for the prestations of one bordereau. The
 * bordereau comes from a dialog parameter, from a caller's map, or from the current bordereau row.
 * tauxPriseEnChargePrestation runs an SQL script into a temporary table and builds a map from
 * contrat#prestation to a percentage and an amount. It also leaves the list of prestation codes in
 * the shared params map, so it must run before that list is read. process deletes earlier
 * unvalidated rows for those prestations, inserts one row per map entry and saves them in one
 * batch. When validating, it also flags each prestation as generated.
 */
package evteno.hopital.traitement;

import com.talvalix.ai.ValeurStatutVie;
import com.talvalix.util.HtmlAddProcessListener;
import com.talvalix.util.ScriptRunner;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.Categorie;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.util.Dao;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.dataset.PriseenchargeprestationDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Fpriseenchargeprestation;

public class GenerationPriseChargePrestationOld2 extends TraitementAdapter {
  public static final int CODE_CAT_INDICATEUR = 896002;
  int simulType = 0;
  public static final int USER_DEFINED = 0;
  /**
   * Dialog parameter name, also used as the map key that process(Map) reads.
   */
  private static String bordereau = "zoom_code_10117_Bordereau";

  /**
   * Created lazily on the first process call and then reused for later deletes.
   */
  Dao dao = null;

  public GenerationPriseChargePrestationOld2() throws Exception {
  }

  public GenerationPriseChargePrestationOld2(LocalFindModule lfm) throws
      Exception {
    this(lfm, 0);
  }

  public GenerationPriseChargePrestationOld2(LocalFindModule lfm,
                                             int simulType) throws Exception {
    init(lfm, 0);
  }

  @Override
public void init(LocalFindModule fm) {
    init(fm, 0);
  }

  public void init(LocalFindModule lfm, int simulType) {
    this.fm = lfm;

    setLibelle("Generation de prise en charge de prestation");
    setDescription("Permet de generer les prises en charge des prestations d'un bordereau");

    Parametre param1 = new Parametre("validation", trans("coche si c'est une validation"), 11, "false");
    Parametre param2 = new Parametre(bordereau);
    setParametres(new Parametre[] {param1, param2}, true);
    setProcessListener(new HtmlAddProcessListener(fm));
  }

  @Override
public void init(Map params) throws Exception {
    super.init(params);

    init(fm);
  }

  /**
   * Reads the bordereau zoom value and the validation checkbox from the opened parameter dataset,
   * then runs process with a fresh map that will receive the prestation list.
   */
  public void okPerformed(ActionEvent e) {
    try {
      verifyParemeters();
      getParametersDataSet();
      getParametersDataSet().open();

      String code_bordereau = getParameterValue(bordereau);
      boolean validation = getParametersDataSet().getBoolean("validation");

      Map params = new HashMap();
      this.process(code_bordereau, validation, params);

      notifyUserCorrectProcessEnd();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      notifyError(trans("error"), exp);
    }
  }

  /**
   * The "validation" entry must be the string "true", in any case, to validate; a missing or other
   * value gives false.
   */
  public void process(Map params) throws Exception {
    this.process( (String) params.get(this.bordereau),
                 Boolean.parseBoolean( (String) params.get("validation")),
                 params);
  }

  private void process(String code_bordereau, Map processParams) throws Exception {
    this.process(code_bordereau, false, processParams);
  }

  private void process(String code_bordereau, boolean validation,
                       Map processParams) throws Exception {
    if (dao == null) {
      dao = fm.createDao();
    }
    // An empty code falls back on the current row of the adapter dataset, or of the bordereau
    // category dataset; that dataset must be open, or the call fails.
    if (fm.estVide(code_bordereau)) {
      SimpleDataSet sp = (SimpleDataSet) this.getDataSet();
      if (sp == null) {
        sp = (SimpleDataSet)this.fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
      }
      if (!sp.isOpen()) {
        throw new Exception(trans("preciser_le_bordereau"));
      }
      this.fm.setCurrentCategorie(Categorie.get(BordereaudeprestationsDataSet.CODE_CATEGORIE));

      code_bordereau = sp.getString(Fbordereaudeprestations.Code);
    }

    BordereaudeprestationsDataSet bordds;
    // When the adapter works on the bordereau table, pending edits are saved first, so the SQL
    // script reads the stored state.
    if (this.getDataSet() != null && this.getDataSet().getTableName().equals("bordereaudeprestations")) {
      bordds = (BordereaudeprestationsDataSet) this.getDataSet();
      bordds.saveChanges();
    }
    else {
      if (fm.estVide(code_bordereau)) {
        throw new Exception(trans("Aucun bordereau selectionn\u00e9: Veullez selectionner un bordereau!"));
      }
      bordds = (BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
      bordds.locateById(code_bordereau, true);

    }

    // Re-positions when the current row is another bordereau; a code that cannot be located stops
    // the run before anything is written.
    if (! (bordds.getCode().equalsIgnoreCase(code_bordereau))) {
      if (!bordds.locateById(code_bordereau, true)) {
        throw new Exception(trans("Aucun bordereau du code que vous avez fourni n'existe!"));
      }
    }
    Map<String,List< Double>> mapPriseCharge = this.tauxPriseEnChargePrestation(code_bordereau, processParams);

    if (mapPriseCharge == null) {
      notifyUser("Info", trans("Aucune donnee trouvee pour la generation"));
      return;
    }

    // The list holds one entry per script row, so a prestation may appear several times; select
    // and the SQL "in" clause accept that.
    List<String> list_prestation = (List<String>) processParams.get(libelleListPrestation);
    PriseenchargeprestationDataSet priseenchargeprestationDS = (
        PriseenchargeprestationDataSet) fm.getDataSet(10120);
    priseenchargeprestationDS.open();
    // Auto-save is turned off so the deletes and inserts below are saved once, at the end; the
    // saved value is restored on both the error path and the normal path.
    boolean auto_save = priseenchargeprestationDS.isAutoSave();
    priseenchargeprestationDS.setAutoSave(false);
    priseenchargeprestationDS.select(Fpriseenchargeprestation.Prestation, list_prestation);
    if (priseenchargeprestationDS.getRowCount() > 0) {
      // Only the status of the current selected row is checked; a match with ACTIF_OU_CLOTURE
      // blocks regeneration.
      String statut_vie = priseenchargeprestationDS.getCodeStatutVie();

      boolean bool = (statut_vie.equalsIgnoreCase(ValeurStatutVie.ACTIF_OU_CLOTURE));
      if (bool) {
        priseenchargeprestationDS.setAutoSave(auto_save);
        throw new Exception(trans("Vous ne pouvez faire une generation apres une validation."));
      }
      // les prises en charge deja generees sont supprimees avant regeneration
      List<String> list_prise = new ArrayList<String> ();
      // The codes of all the selected rows are gathered and removed with one "code in (...)"
      // delete through the dao.
      PriseenchargeprestationDataSet.addStringList(priseenchargeprestationDS, Fpriseenchargeprestation.Code,
                                                   list_prise);
      LogicalTerm lt_prise = LT.getLogicalTerm("", "priseenchargeprestation");
      lt_prise.add(new SetTerm(Fpriseenchargeprestation.Code,
                               list_prise, " in "));
      dao.executeDelete(lt_prise, "priseenchargeprestation", fm.getDatabase());
    }

    Set<String> keys = mapPriseCharge.keySet();
    Iterator iter = keys.iterator();
    String st = "";

    List <Double> list = null;
    while (iter.hasNext()) {
      st = (String) iter.next();
      list = mapPriseCharge.get(st);
      // cle au format contrat#prestation
      String[] tab = st.split("#");
      priseenchargeprestationDS.insertRow(false);
      priseenchargeprestationDS.setString(Fpriseenchargeprestation.Contrat, tab[0]);
      priseenchargeprestationDS.setString(Fpriseenchargeprestation.Prestation,
                                          tab[1]);
      priseenchargeprestationDS.setDouble(Fpriseenchargeprestation.
                                          Pourcentage_prise, list.get(0).doubleValue());
      priseenchargeprestationDS.setDouble(Fpriseenchargeprestation.
                                          Montant_prestation, list.get(1).doubleValue());
      // A validation writes statut 321 and valide "1"; a plain generation writes statut 221 and
      // leaves valide unset.
      if(validation) {
    	priseenchargeprestationDS.setCodeStatutVie("321");
        priseenchargeprestationDS.setValide("1");
      }
      else {      
    	  priseenchargeprestationDS.setCodeStatutVie("221");
      }
    priseenchargeprestationDS.post();
    }
    priseenchargeprestationDS.saveChanges();
    priseenchargeprestationDS.setAutoSave(auto_save);

    // After a validation, every prestation in the list gets Prise_encharge_generee = "1", saved in
    // one batch with auto-save and auto-valid off.
    if (validation) {
      PrestationDataSet prestation = (PrestationDataSet) fm.getDataSet(10119);
      boolean prest_auto_save = prestation.isAutoSave();
      try {
        prestation.setAutoValid(false);
        prestation.setAutoSave(false);
        prestation.select(Fprestation.Code, list_prestation);
        prestation.last();
        prestation.first();
        // The do-while writes the current row before calling next(), so the first row is handled
        // without a prior test.
        do {
          prestation.setString(Fprestation.Prise_encharge_generee, "1");
          prestation.post();
        }
        while (prestation.next());
        prestation.saveChanges();
      }
      catch (Exception exp) {
        throw exp;
      }
      finally {
        // Auto-save goes back to its saved value, and auto-valid is set to true rather than to a
        // saved value.
        if (validation) {
          prestation.setAutoSave(prest_auto_save);
          prestation.setAutoValid(true);
        }
      }
    }
  }

  /**
   * Map key shared by tauxPriseEnChargePrestation, which fills the list, and process, which reads
   * it.
   */
  String libelleListPrestation = "list_prestations";

  /**
   * Cette méthode renvoie la liste de tous les montants par prestation
   * selon chacun de contrat associes
   * @param codeBordereau String
   * @throws Exception
   * @return Map
   */
  public Map<String, List <Double>> tauxPriseEnChargePrestation(String codeBordereau,
          Map params) throws
      Exception {
    String file_name = "tempproduitlisteprisecharge.sql";
    ScriptRunner runner = new ScriptRunner(fm,true);
    // Quotes are doubled and the code is wrapped in quotes for the script variable: O'B becomes
    // 'O''B'.
    runner.setVariable("codebordereau","'" + (codeBordereau == null ? null : codeBordereau.replace("'", "''")) + "'");
    runner.runScript(file_name);
    String tableName = "tempproduitlisteprisecharge";
    SimpleDataSet vueListePriseEnCharge = new SimpleDataSet(fm,tableName,false);

    vueListePriseEnCharge.open();
    vueListePriseEnCharge.list();

    // An empty result gives null, which process reports as "no data" without touching any table.
    if (vueListePriseEnCharge.getRowCount() == 0) {
      return null;
    }
    ArithmeticParser ap = new ArithmeticParser();
    List<Double> list = new ArrayList<Double> ();

    List<String> list_prestation = new ArrayList<String> ();
    params.put(libelleListPrestation, list_prestation);

    Map<String, List<Double>> answerMap = new HashMap<String, List<Double>>();
    // Caches each list's evaluated formula by list code, so a formula is parsed only once even
    // across many rows.
    Map<String, Double> mapCodeListFormule = new Hashtable<String, Double> ();
    Set<String> setVerifList = new HashSet<String> ();
    vueListePriseEnCharge.getColumnNames(vueListePriseEnCharge.
        getColumnCount());
    vueListePriseEnCharge.last();
    System.out.println(vueListePriseEnCharge);
    vueListePriseEnCharge.first();
    String contrat;
    do {
      vueListePriseEnCharge.getString("code_produit");
      contrat = vueListePriseEnCharge.getString("code_contrat");
      String codeListPriseEnCharge = vueListePriseEnCharge.getInt("code") + "";
      String formulePourcentage = vueListePriseEnCharge.getString(
          "memo_formule_pourcentage");
      String codePrestation = vueListePriseEnCharge.getString("code_prestation");
      list_prestation.add(codePrestation);
      // This dedup key includes the list code, so the same contrat and prestation under two lists
      // passes the check twice; answerMap then keeps the later list's values.
      String key = codeListPriseEnCharge + "#" + codePrestation + "#" +
          contrat;

      String contrat_prestation = contrat + "#" + codePrestation;
      double montant_prestation =
          vueListePriseEnCharge.getDouble("montant_prestation");

      if (!setVerifList.contains(key)) {
        // le taux de chaque liste de prise en charge n'est calcule qu'une fois
        double tempTaux = 0;
        if (mapCodeListFormule.containsKey(codeListPriseEnCharge)) {
          tempTaux = mapCodeListFormule.get(codeListPriseEnCharge).doubleValue();
        }
        else {
          // Example: a list whose formula evaluates to 80 gives 80.0 for each of its rows, with
          // each row's own montant_prestation beside it.
          Operation op = ap.parse(formulePourcentage);
          tempTaux = op.getDoubleValue(null);
          mapCodeListFormule.put(codeListPriseEnCharge, tempTaux);
        }

        list = new ArrayList<Double> ();
        list.add(tempTaux);
        list.add(montant_prestation);
        answerMap.put(contrat_prestation, list);
        setVerifList.add(key);
      }
    }
    while (vueListePriseEnCharge.next());

    return answerMap;
  }

  /**
   * Command-line entry: opens the bordereau dataset, positions it and runs a validating process on
   * it.
   */
  public static void main(String[] argv) throws Exception {
    LocalFindModule lfm = MainClass.getFindModule();
    GenerationPriseChargePrestationOld2 valpres = new GenerationPriseChargePrestationOld2(lfm);
    Map params = new HashMap();

    BordereaudeprestationsDataSet bordds = (BordereaudeprestationsDataSet)lfm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
    bordds.open();
    bordds.locateById("1000000014", true);
    valpres.setDataSet(bordds);
    valpres.process(null,true,params);
    lfm.closeSession();
    System.exit(0);

  }

}
