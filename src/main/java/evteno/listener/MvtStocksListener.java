/*
 * Produces the stock-movement report between two dates. Both date_debut and date_fin are required.
 * okPerformed verifies them, turns them into database date strings through AwtUtils.getDbDate and
 * builds a new EtatMouvementStockDataSet on each OK. That dataset is registered under its category
 * code and made the current category.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.EtatMouvementStockDataSet;

/** Etat des mouvements de stocks sur une periode */

public class MvtStocksListener extends TraitementAdapter {

	EtatMouvementStockDataSet dataSet;
   
	public MvtStocksListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

		setParametres(new String[]{ "date_debut","date_fin" },true);
		setRequiredParameters(new String[] { "date_debut","date_fin" });
	}



	public void okPerformed(ActionEvent e) {
		try {
			
			verifyParemeters();

			// The entered texts are passed through getDbDate and cast to String before they reach
			// the dataset constructor.
			String date_debut = (String)megasoft.util.AwtUtils.getDbDate(getParametersDataSet().getString("date_debut"));
			String date_fin = (String)megasoft.util.AwtUtils.getDbDate(getParametersDataSet().getString("date_fin"));
			// Rebuilt on every OK, so each run reflects the newly entered period.
			dataSet = new EtatMouvementStockDataSet(fm,date_debut,date_fin);

			fm.addDataSet(EtatMouvementStockDataSet.CODE_CATEGORIE,dataSet);
			fm.setCurrentCategorie(
			megasoft.search.Categorie.get(EtatMouvementStockDataSet.CODE_CATEGORIE));


		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
}
