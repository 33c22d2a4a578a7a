/*
 * Validates the current quote of a service slip, builds its invoice report and records the patient
 * payment in one action. init declares six input parameters and an HTML process listener.
 * readParams prefills them from the slip's current quote, located in the invoice data set, and
 * okPerformed reads them back and passes them to process. process resolves the slip and its quote,
 * validates the quote under a lock, builds the report, then hands the payment to
 * ReglerDevisBordereauCourant2Adapter. The data sets, report and payment adapter are kept in
 * fields and reused on later calls.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.reports.EtatFactureReport;

/**
 * The fields bds, fds, efr and rdsb are filled lazily on first need, so one instance reuses the
 * same data sets, report builder and payment adapter across runs.
 */
public class ValiderDevisReglementPrestationsAdapter
    extends TraitementAdapter {

  public ValiderDevisReglementPrestationsAdapter() {
  }

  /**
   * Binds the module and declares the parameters at once, so the adapter is usable without a
   * separate init call.
   */
  public ValiderDevisReglementPrestationsAdapter(LocalFindModule lfm) throws
      Exception {
    init(lfm);
  }

  /**
   * Name of the slip-code parameter, also used as the key when writing and reading the parameter
   * data set.
   */
  private static String bordereau = "zoom_code_10117_bordereau";
  SimpleDataSet bds;
  FactureDataSet fds;
  GenerateurFacturePrestationValide gfp;
  EtatFactureReport efr;
  ReglerDevisBordereauCourant2Adapter rdsb;

  public void init(final LocalFindModule fm) {
    // An already set module is kept; only the first call installs the given one.
    if (this.fm == null) {
      this.fm = fm;
    }
    setLibelle(trans("Valider Devis et Reglement des prestations"));
    setDescription(trans("Permet de valider le devis, creer le facture du client sur les prestations valides et ou actves d'un bordereau et de faire le reglement avec l'édition des etats de facture et le recu"));
    Parametre param1 = new Parametre(bordereau);

    Parametre param2 = new Parametre("Montant_a_regler",
                                     "Montant a regler par le client",
                                     7);
    Parametre param3 = new Parametre("date_reglement");
    Parametre param4 = new Parametre("reference");
    Parametre param5 = new Parametre(
        "zoom_code_35_ModeReglement");
    Parametre param6 = new Parametre("affiche_recu",
                                     "Si cocher affiche la facture et le recu",
                                     11);

    Parametre[] params = {
        param1, param2, param3, param4, param5, param6
    };

    setParametres(params, true);
    setProcessListener(new HtmlAddProcessListener(fm));
  }

  public void readParams() throws Exception {
    super.readParams();

    // The slip data set is fetched from the module once and then reused.
    if (bds == null) {
      bds = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
    }
    // Each missing piece (no slip data set, no current quote, quote not found) leaves the
    // parameters unfilled without raising an error.
    if (bds == null) {
      return;
    }
    String code_element = bds.getString(Fbordereaudeprestations.
                                        Code_devis_courant);
    if (fm.estVide(code_element)) {
      return;
    }

    if (fds == null) {
      fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
    }
    if (fds.locateById(code_element, true) == false) {
      return;
    }
    // Prefill rules: the amount is the patient share of the quote, the date is today in day-month
    // form, and the reference joins the translated labels with the quote and slip codes. For
    // example, quote 5 on slip 9 gives Devis_5Bordereau_9 when the labels translate unchanged.
    getParametersDataSet().open();
    getParametersDataSet().
        setString(bordereau, bds.getString(
        Fbordereaudeprestations.Code));
    getParametersDataSet().setDouble("Montant_a_regler", fds.getDouble(Fprestation.Montant_a_regler_patient));
    getParametersDataSet().
        setString("date_reglement", AwtUtils.getJJMMDate(AwtUtils.today()));
    getParametersDataSet().setString("reference",
                                     trans("Devis") + "_" + code_element +
                                     trans("Bordereau") + "_" +
                                     bds.getString(Fbordereaudeprestations.
        Code));
    getParametersDataSet().setString(
        "zoom_code_35_ModeReglement", fds.getString(
        "zoom_code_35_ModeReglement"));
    // Showing the invoice and receipt is off by default.
    getParametersDataSet().setBoolean("affiche_recu", false);

  }

  /**
   * The base class reads the map first, then the already bound module is reused to redeclare the
   * parameters.
   */
  public void init(Map params) throws
      Exception {
    super.init(params);
    init(fm);
  }

  public void okPerformed(ActionEvent e) {
    try {
      verifyParemeters();
      getParametersDataSet().open();
      String code_bordereau = getParametersDataSet().getString(
          bordereau);
      boolean affiche_recu = getParametersDataSet().getBoolean("affiche_recu");
      // These positional reads depend on the parameter order declared in init: index 1 is the
      // amount, 2 the date, 3 the reference and 4 the payment mode.
      double montant = getParametersDataSet().getDouble(1);
      String date = getParametersDataSet().getString(2);
      // A non-blank date is converted to the database form; a blank one is left for process, which
      // replaces it with today.
      if (date != null && date.trim().length() != 0) {
        date = AwtUtils.getDbDate(date);
      }
      String reference = getParametersDataSet().getString(3);
      String mode_reglement = getParametersDataSet().getString(4);
      process(code_bordereau, montant, date, reference, mode_reglement, affiche_recu, map);
    }
    catch (Exception exp) {
      exp.printStackTrace();
      notifyError(trans("error"), exp);
    }
  }

  /**
   * Needs either a slip code or an open slip data set, bound to this adapter or held by the
   * module, whose current row supplies the code. The map argument is not read here.
   */
  public void process(String codeBordereau,
                      double montant, String date, String reference,
                      String mode_reglement,
                      boolean affiche_recu, Map map) throws Exception {
    if (fm.estVide(codeBordereau)) {
      SimpleDataSet sp = (SimpleDataSet) getDataSet();
      if (sp == null) {
        sp = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
      }
      // A closed data set means no slip was chosen, so the run stops here.
      if (sp.isOpen() == false) {
        throw new Exception(trans("preciser_le_bordereau"));
      }
      fm.setCurrentCategorie(Categorie.get(BordereaudeprestationsDataSet.CODE_CATEGORIE));

      codeBordereau = sp.getString(
          Fbordereaudeprestations.Code);

    }
    BordereaudeprestationsDataSet bordds;
    // When the bound data set is the slip table, its pending edits are saved before work starts;
    // otherwise the slip is looked up through the module by code.
    if (getDataSet() != null && getDataSet().getTableName().equals("bordereaudeprestations")) {
      bordds = (BordereaudeprestationsDataSet) getDataSet();
      bordds.saveChanges();
    }
    else {
      if (fm.estVide(codeBordereau)) {
        throw new Exception(trans(
            "Aucun bordereau selectionne : Veullez selectionner un bordereau!"));
      }
      bordds = (BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
      bordds.locateById(codeBordereau, true);
    }

    // If the current row belongs to another slip, the data set is relocated; an unknown code
    // fails.
    if (bordds.getCode().equalsIgnoreCase(codeBordereau) == false) {
      if (bordds.locateById(codeBordereau, true) == false) {
        throw new Exception(trans(
            "Aucun bordereau du code que vous avez fourni n'existe!"));
      }
    }

    // Only the slip's current quote is handled; a slip without one is rejected.
    String code_devis = bordds.getCodeDevisCourant();
    if (fm.estVide(code_devis)) {
      throw new Exception(trans("Le boredereau ne possede pas de devis") + " :" +
                          codeBordereau);
    }

    if (fds == null) {
      fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
    }
    if (fds.locateById(code_devis, true) == false) {
      throw new Exception(trans("Devis introuvable"));
    }

    boolean aValider = true;
    boolean aEditer = true;
    boolean aRegler = true;
    // validate the quote, print the invoice report, then record the payment
    do {
      if (aValider == true) {
        // Validation holds the module's database object as its lock, so other code synchronizing
        // on that object waits until it finishes.
        synchronized (fm.getDatabase()) {
          fds.valider();
          aValider = false;
        }
      }

      if (efr == null) {
        efr = new EtatFactureReport(fm);
      }
      // The flags keep the steps in order: the report needs validation done, and payment needs
      // both.
      if (aEditer == true && aValider == false) {
        efr.buildReport(code_devis, fds.getString("code_libelle_CategorieFacture_Categorie"));
        aEditer = false;
      }
      if (rdsb == null) {
        rdsb = new ReglerDevisBordereauCourant2Adapter(fm);
        rdsb.setDataSet(bordds);
      }
      if (aRegler == true && aValider == false && aEditer == false) {
        // Empty arguments get defaults. A zero amount takes the patient share of the quote, a
        // blank date becomes today, and a null reference or payment mode is rebuilt the same way
        // readParams builds it.
        if (montant == 0) {
          montant = fds.getDouble(Fprestation.Montant_a_regler_patient);
        }
        if (fm.estVide(date)) {
          date = AwtUtils.dbToday();
        }
        if (reference == null) {
          reference = trans("Devis") + "_" + code_devis +
              trans("Bordereau") + "_" + codeBordereau;
        }
        if (mode_reglement == null) {
          mode_reglement = fds.getString(
              "zoom_code_35_ModeReglement");
        }
        rdsb.process(code_devis, montant,
                     date, reference, mode_reglement,
                     affiche_recu);

        aRegler = false;
        // The break ends the loop once payment is done, so all three steps complete in the first
        // pass.
        break;
      }
    }
    while (aValider == true || aEditer == true || aRegler == true);
  }

  /**
   * Standalone run: locates a fixed slip, binds it and calls process with every argument defaulted
   * and receipt display on, then closes the session and exits.
   */
  public static void main(String[] argv) {

    try {
      LocalFindModule lfm = MainClass.
          getFindModule();
      ValiderDevisReglementPrestationsAdapter valpres
          = new ValiderDevisReglementPrestationsAdapter(lfm);
      Map params = new HashMap();
      BordereaudeprestationsDataSet entds = (
          BordereaudeprestationsDataSet) lfm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);

      entds.open();
      if (entds.locateById("1000000060", true) == false) {
        throw new Exception("bordereau introuvable :1000000060");
      }
      valpres.setDataSet(entds);
      valpres.process(null, 0, null, null, null, true, params);
      lfm.closeSession();
      System.exit(0);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
