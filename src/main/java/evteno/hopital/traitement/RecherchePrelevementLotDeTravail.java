/*
 * Finds the samples of one work lot. The lot code, the only and required parameter, is read from
 * the form. Its detail rows are loaded into a fresh dataset, and their sample codes are collected.
 * The shared prelevement dataset is then restricted to those codes. Any failure, such as a lot
 * with no detail rows, reaches the user through notifyError in okPerformed.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.TraitementAdapter;

import evteno.hopital.dataset.DetaillottravailDataSet;
import evteno.hopital.dataset.PrelevementDataSet;
import evteno.hopital.ffiles.Fdetaillottravail;
import evteno.hopital.ffiles.Fprelevement;

public class RecherchePrelevementLotDeTravail extends TraitementAdapter {

	/**
	 * Used both as the name of the form field and as the key for reading its value.
	 */
	private static String lottravail = "code_lot";

	public RecherchePrelevementLotDeTravail() throws Exception {

	}

	public RecherchePrelevementLotDeTravail(LocalFindModule lfm) throws Exception {
		init(lfm);
	}

	@Override
	public void init(LocalFindModule lfm) {
		if (lfm != null) {
			fm = lfm;
		}
		setLibelle(trans("recherche prélèvements d’un lot de travail"));
		setDescription(trans("recherche prélèvements d’un lot de travail"));
		Parametre param2 = new Parametre(lottravail);
		setParametres(new Parametre[]{param2}, true);
		setRequiredParameters(new String[]{lottravail});
		setProcessListener(new HtmlViewProcessListener(fm));

	}

	public void okPerformed(ActionEvent e) {
		try {
			verifyParemeters();
			getParametersDataSet().open();
			getParametersDataSet();
			String lottravails = getParametersDataSet().getString(lottravail);
			process(lottravails);
			// Shown only when process returned without throwing.
			notifyUserCorrectProcessEnd();
		} catch (Exception exp) {
			exp.printStackTrace();
			notifyError(trans("error"), exp);
		}
	}

	private void process(String lottravails) throws Exception {
		PrelevementDataSet pds =  (PrelevementDataSet) fm.getDataSet(PrelevementDataSet.CODE_CATEGORIE);
		// If the prelevement dataset already has no rows, nothing is selected and the method
		// returns quietly.
		if (pds.getRowCount() == 0) {
			return;
		}
		List<String> codeprelevements = new ArrayList<String>();
		{
			DetaillottravailDataSet dltds = new DetaillottravailDataSet(this.fm);
			dltds.select(Fdetaillottravail.Code_lot, new String[]{lottravails});
			// A lot with no detail rows stops the search with this message instead of selecting an
			// empty list.
			if (dltds.getRowCount() == 0) {
				throw new Exception("Aucun prelevement associe à ce lot de travail");
			}
			// The cursor ends on the first row. The do-while reads the current row before each
			// next(), so every detail row is read once, including the first.
			dltds.last();
			dltds.first();
			do {
				codeprelevements.add(dltds.getCodePrelevement());
			} while (dltds.next());
		}
		// Replaces the prelevement dataset's rows with those whose code is in the collected list.
		pds.select(Fprelevement.Code, codeprelevements);
	}
}
