/*
 * Produces the valued stock report for one salesperson at a date. Only code_commercial is
 * required; date_jour is optional. okPerformed converts the date with getDbDate, falls back to
 * today's database date when the result is empty, and builds a new
 * EtatStockValoriseCommercialDataSet. That dataset is registered and made the current category.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.EtatStockValoriseCommercialDataSet;

/** Etat des stocks valorises d'un commercial a une date donnee (aujourd'hui par defaut) */

public class StockValoriseComListener extends TraitementAdapter {

	EtatStockValoriseCommercialDataSet dataSet;
   
	public StockValoriseComListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

		setParametres(new String[]{ "code_commercial","date_jour" },true);
		// date_jour is deliberately left out of the required list, because a blank value is
		// replaced by today below.
		setRequiredParameters(new String[] { "code_commercial" });
	}


	public void okPerformed(ActionEvent e) {
		try {
			
			verifyParemeters();

			String date_jour = (String)megasoft.util.AwtUtils.getDbDate(getParametersDataSet().getString("date_jour"));
			// Example: a blank date_jour gives an empty converted value, so fm.estVide is true and
			// AwtUtils.dbToday() is used instead.
			if(fm.estVide(date_jour)) {
				date_jour = megasoft.util.AwtUtils.dbToday();
			}
			// Unlike the other report listeners, this dataset is built without the find module,
			// from the salesperson code and the date only.
			dataSet = new EtatStockValoriseCommercialDataSet(
			getParametersDataSet().getString("code_commercial"),date_jour);


			fm.addDataSet(EtatStockValoriseCommercialDataSet.CODE_CATEGORIE,dataSet);
			fm.setCurrentCategorie(
			megasoft.search.Categorie.get(EtatStockValoriseCommercialDataSet.CODE_CATEGORIE));
		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
}
