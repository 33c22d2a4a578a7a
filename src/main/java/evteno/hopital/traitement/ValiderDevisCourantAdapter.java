/*
 * Validates the current invoice or quote of the bordereau shown in the current row, after asking
 * the user to confirm. okPerformed checks the parameters, reads the boolean "Facture" parameter
 * and passes it to process. process reads the bordereau code, positions a second dataset on that
 * bordereau, and copies its current invoice or quote code into the current row, which it then
 * posts. It then locates that document in the invoice dataset and calls valider while holding the
 * database lock. Success and failures of valider are shown in dialogs, while earlier problems are
 * thrown as exceptions.
 */
package evteno.hopital.traitement;

import InterGest.util.Messager;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;

public class ValiderDevisCourantAdapter extends TraitementAdapter {

	static Dictionnary res = Dictionnary.getDictionnary();
	public BordereaudeprestationsDataSet bpds;

	public ValiderDevisCourantAdapter() throws Exception {
	}

	public ValiderDevisCourantAdapter(LocalFindModule fm) throws Exception {
		init(fm);
	}

	public void init(LocalFindModule lfm) {
		if (lfm != null)
			fm = lfm;
		setLibelle(trans("Valider Devis ou facture courante"));
		setDescription(trans("Permet de Valider le Devis ou la facture courante"));
		// The parameter's name "Facture" is the column okPerformed reads back from the parameter
		// dataset, and its default is "false".
		Parametre param1 = new Parametre(trans("Facture"), trans(
				"coche si c'est une facture"), 11, "false");
		setParametres(new Parametre[] { param1
				}, true);
		setProcessListener(new HtmlAddProcessListener(fm));

	}

	public void init(Map params) throws Exception {
		super.init(params);
		init(fm);
	}

	public void okPerformed(ActionEvent e) {
		try {
			verifyParemeters();
			this.getParametersDataSet().open();
			boolean valid_facture = this.getParametersDataSet().getBoolean(
					"Facture");
			process(valid_facture, map);

		} catch (Exception exp) {
			exp.printStackTrace();
			notifyError(trans("error"), exp);
		}
	}

	/**
	 * Created on the first process call over the bordereaudeprestations table and then reused by
	 * later calls on the same adapter.
	 */
	SimpleDataSet sp2 = null;
  
	public void process(boolean valid_facture, Map params) throws Exception
    {


      // A dialog answer of 8 ends the call before any dataset is read or changed.
      int i = Messager.messageDlg(Dictionnary.getString("Question_"),
                                  Dictionnary.getString("Voulez_vous_vraiment2"),
                                  9);
      if (i == 8)
        return;

      String code_element = null;

      SimpleDataSet sp = (SimpleDataSet) getDataSet();
      if (sp == null)
        sp = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
      if (!sp.isOpen()) {
        throw new Exception(trans("preciser_le_bordereau"));
      }
      fm.setCurrentCategorie(Categorie.get(BordereaudeprestationsDataSet.CODE_CATEGORIE));
      String code_bord = sp.getString(Fbordereaudeprestations.Code);
      if (sp2 == null)
        sp2 = new SimpleDataSet(fm, "bordereaudeprestations", false);
      if (fm.estVide(code_bord)) {
        throw new Exception(trans("preciser_le_bordereau"));
      }
      else {
        // The second dataset is positioned on the same bordereau by its code, and a failed locate
        // is reported like a missing bordereau.
        if (!sp2.locateById(code_bord, true))
          throw new Exception(trans("preciser_le_bordereau"));

      }

      // The boolean chooses which column is read from the located bordereau and written back into
      // the current row, and that row is posted before the code is checked.
      if (valid_facture) {
        code_element = sp2.getString(Fbordereaudeprestations.facture_courant);
        sp.setString(Fbordereaudeprestations.facture_courant, code_element);

      }
      else {
        code_element = sp2.getString(Fbordereaudeprestations.Code_devis_courant);
        sp.setString(Fbordereaudeprestations.Code_devis_courant, code_element);

      }
      sp.post();


      // An empty code throws after the post, so the copied empty value stays posted in the current
      // row.
      if (code_element.isEmpty()) {
        throw new Exception(trans("Facture ou devis introuvable"));
      }
      else {
        FactureDataSet fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
        if (fds.locateById(code_element, true)) {
          try {
            // valider runs while holding the find module's database monitor, so other code
            // synchronizing on that object waits until it finishes.
            synchronized (fm.getDatabase()) {
            fds.valider();

            }
             Messager.messageDlg(Dictionnary.getString("Info_"),
                                  Dictionnary.getString("Facture_valid_e"),
                                  1);
          }
          catch (Exception exp) {
            // Failures of valider are shown in a dialog and not rethrown, so okPerformed reports
            // no error for them.
            exp.printStackTrace();
            Messager.messageDlg(Dictionnary.getString("Erreur_1"),exp.getMessage(), 1);

          }
        }
        else
          throw new Exception(trans("Facture introuvable"));
      }

    }

  /**
   * Opens the bordereau dataset on a fixed code, sets it on the adapter and processes a quote;
   * exceptions are only printed, so the session is closed and the program exits only on success.
   */
  public static void main(String[] arg) {
    try {
      LocalFindModule lfm = MainClass.getFindModule();

      BordereaudeprestationsDataSet
          ds = (BordereaudeprestationsDataSet) lfm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
      ds.open();
      ds.locateById("1000000029", true);

      ValiderDevisCourantAdapter valpres = new ValiderDevisCourantAdapter(lfm);
      valpres.setDataSet(ds);
      valpres.process(false, null);
      lfm.closeSession();

      System.exit(0);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }


}
