/*
 * Produces the valued stock report at a date. Its only parameter, date_jour, is optional.
 * okPerformed converts the date with getDbDate, substitutes today's database date when the value
 * is empty, and builds a new EtatStockValoriseDataSet with the module. That dataset is registered
 * under its category code and made current.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.EtatStockValoriseDataSet;

/** Etat des stocks valorises. Il donne a une date donne la valeur des stocks */

public class StockValoriseListener extends TraitementAdapter {

	EtatStockValoriseDataSet dataSet;
   
	public StockValoriseListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

		// No required parameters are set, and okPerformed does not call verifyParemeters.
		setParametres(new String[]{ "date_jour" },true);
	}



	public void okPerformed(ActionEvent e) {
		try {
			

			String date_jour = (String)megasoft.util.AwtUtils.getDbDate(getParametersDataSet().getString("date_jour"));
			// An empty or missing date means the report is valued at the current day, through
			// AwtUtils.dbToday().
			if(fm.estVide(date_jour)) {
				date_jour = megasoft.util.AwtUtils.dbToday();
			}
			dataSet = new EtatStockValoriseDataSet(fm,date_jour);


			fm.addDataSet(EtatStockValoriseDataSet.CODE_CATEGORIE,dataSet);
			fm.setCurrentCategorie(
			megasoft.search.Categorie.get(EtatStockValoriseDataSet.CODE_CATEGORIE));


		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
}
