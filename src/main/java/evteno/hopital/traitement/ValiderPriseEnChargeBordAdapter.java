/*
 * Marks a slip coverage record as validated. okPerformed reads the coverage code parameter and
 * calls process. process resolves the record from that code, or from the current row of the bound
 * or module data set when the code is empty. It returns early when the record is already validated
 * and rejects records that are not active; otherwise it sets the validation choice to "1", posts
 * the row and saves.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.PriseenchargebordereauDataSet;
import evteno.hopital.ffiles.Fprestation;

public class ValiderPriseEnChargeBordAdapter
    extends TraitementAdapter {

  private static Dictionnary dico = Dictionnary.getDictionnary();
  /**
   * Name of the single parameter, which holds the coverage record code.
   */
  private static String prise_en_charge =
      "zoom_code_10118_PriseEnCHargeBordereau";

  public ValiderPriseEnChargeBordAdapter() {
  }

  public ValiderPriseEnChargeBordAdapter(LocalFindModule lfm) {
    init(lfm);
  }

  public void init(final LocalFindModule lfm) {
    // A null argument keeps the existing module; any other replaces it.
    if (lfm != null) {

      fm = lfm;
    }

    setLibelle(Dictionnary.getString("Valider la prise en charge courante"));

    setParametres(new String[] {
                  prise_en_charge}, true);
    setProcessListener(new HtmlAddProcessListener(fm));

  }

  public void init(Map params) throws
      Exception {
    super.init(params);
    init(fm);
  }


  public void okPerformed(ActionEvent e) {
    try {
      // The success notice follows only when process returns normally, which includes its early
      // return for an already validated record.
      String code_prise = getParameterValue(prise_en_charge);
      process(code_prise);
      notifyUserCorrectProcessEnd();

    }
    catch (Exception exp) {
      exp.printStackTrace();
      notifyError(trans("error"), exp);
    }
  }

  public void process(String
                      code_priseencharge) throws Exception {

    // An empty code falls back to the current row of an open data set, read through the
    // Fprestation code field.
    if (fm.estVide(code_priseencharge)) {
      SimpleDataSet sp = (SimpleDataSet) getDataSet();
      if (sp == null) {
        sp = (SimpleDataSet) fm.getDataSet(PriseenchargebordereauDataSet.CODE_CATEGORIE);
      }
      if (sp.isOpen() == false) {
        throw new Exception(trans("preciser_le_bordereau"));
      }
      fm.setCurrentCategorie(Categorie.get(PriseenchargebordereauDataSet.CODE_CATEGORIE));

      code_priseencharge = sp.getString(
          Fprestation.Code);

    }
    PriseenchargebordereauDataSet priseds;
    // Pending edits on the bound coverage data set are saved before the record is checked.
    if (getDataSet() != null && getDataSet().getTableName().equals("priseenchargebordereau")) {
      priseds = (PriseenchargebordereauDataSet) getDataSet();
      priseds.saveChanges();
    }
    else {
      if (fm.estVide(code_priseencharge)) {
        throw new Exception(trans(
            "Aucune prestation selectionnee : Veuillez selectionner une prestation!"));
      }
      priseds = (PriseenchargebordereauDataSet) fm.getDataSet(PriseenchargebordereauDataSet.CODE_CATEGORIE);
      priseds.locateById(code_priseencharge, true);
    }

    // If the current row is another record, the data set is relocated; an unknown code fails with
    // the code appended to the message.
    if (priseds.getCode().equalsIgnoreCase(code_priseencharge) == false) {
      if (priseds.locateById(code_priseencharge, true) == false) {
        throw new Exception(trans(
            "Aucune prestation correspondant au code specifier") +
                            code_priseencharge);
      }
    }

    // The value "1" means already validated; a repeat call only informs the user and changes
    // nothing.
    String valide = priseds.getChoixValidationPrise();
    if (valide.equals("1")) {
      notifyUser(trans("prise en charge de bordereau"),
                 "Prise en charge de bordereau deja valide");
      return;
    }

    String statut_vie = priseds.getCodeStatutVie();

    // "321" is the active life status
    if (statut_vie.equalsIgnoreCase("321") == false) {
      throw new Exception(trans(
          "Impossible de valider une prise en charge de bordereau non active"));
    }
    // The update runs only after both checks pass.
    priseds.setChoixValidationPrise("1");
    priseds.post();

    priseds.saveChanges();

  };

  /**
   * Standalone run: opens the coverage data set on a fixed record, binds it and calls process with
   * an empty code, so the bound row supplies it.
   */
  public static void main(String [] arg) {
    try {
      LocalFindModule lfm = MainClass.
          getFindModule();
      PriseenchargebordereauDataSet ds = (
          PriseenchargebordereauDataSet) lfm.getDataSet(PriseenchargebordereauDataSet.CODE_CATEGORIE);

      ds.open();
      ds.locateById("1000000002", true);
      ValiderPriseEnChargeBordAdapter valpres
          = new ValiderPriseEnChargeBordAdapter(lfm);
      valpres.setDataSet(ds);
      valpres.process("");

      lfm.closeSession();
      System.exit(0);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }


}
