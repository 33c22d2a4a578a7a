/*
 * Produces the per-depot cumulative payment report for a period. Both date_debut and date_fin are
 * required. On OK, they are verified, converted with getDbDate and used to build a new
 * EtatCumulReglementDataSet. That dataset is then registered with the find module and its category
 * is selected as current.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.EtatCumulReglementDataSet;

/** Etat du cumul des reglements par depot sur une periode */

public class ReglementDepotListener extends TraitementAdapter {

	EtatCumulReglementDataSet dataSet;
   
	public ReglementDepotListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

		setParametres(new String[]{ "date_debut","date_fin" },true);
		setRequiredParameters(new String[] { "date_debut","date_fin" });
	}


	public void okPerformed(ActionEvent e) {
		try {
			
			// Stops with an error before the dates are converted when a required date is missing.
			verifyParemeters();

			String date_debut = (String)megasoft.util.AwtUtils.getDbDate(getParametersDataSet().getString("date_debut"));
			String date_fin = (String)megasoft.util.AwtUtils.getDbDate(getParametersDataSet().getString("date_fin"));
			// New instance per OK; the field only keeps the latest one.
			dataSet = new EtatCumulReglementDataSet(fm,date_debut,date_fin);

			fm.addDataSet(EtatCumulReglementDataSet.CODE_CATEGORIE,dataSet);
			fm.setCurrentCategorie(
			megasoft.search.Categorie.get(EtatCumulReglementDataSet.CODE_CATEGORIE));


		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
}
