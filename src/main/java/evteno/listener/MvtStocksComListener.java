/*
 * Produces the stock-movement report for one salesperson over a period. The constructor declares
 * three required parameters: code_commercial, date_debut and date_fin. On OK, it checks them,
 * converts both dates with AwtUtils.getDbDate and builds a new EtatMvtStockCommercialDataSet. It
 * then registers that dataset under its category code and makes it current.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.EtatMvtStockCommercialDataSet;

/** Etat des mouvements de stocks d'un commercial sur une periode */

public class MvtStocksComListener extends TraitementAdapter {

	EtatMvtStockCommercialDataSet dataSet;
   
	public MvtStocksComListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

		setParametres(new String[]{ "code_commercial","date_debut","date_fin" },true);
		// All three parameters must be filled before verifyParemeters lets the action continue.
		setRequiredParameters(new String[] { "code_commercial","date_debut","date_fin" });
	}


	public void okPerformed(ActionEvent e) {
		try {
			
			// Runs first so that missing required values stop the action before any dataset is
			// built; a thrown error goes to notifyError.
			verifyParemeters();

			String date_debut = (String)megasoft.util.AwtUtils.getDbDate(getParametersDataSet().getString("date_debut"));
			String date_fin = (String)megasoft.util.AwtUtils.getDbDate(getParametersDataSet().getString("date_fin"));
			
                        // A new dataset is built on every OK, replacing the one registered before
                        // under the same code.
                        dataSet = new EtatMvtStockCommercialDataSet(fm,
			getParametersDataSet().getString("code_commercial"),
			date_debut,date_fin);
			
			fm.addDataSet(EtatMvtStockCommercialDataSet.CODE_CATEGORIE,dataSet);
			fm.setCurrentCategorie(
			megasoft.search.Categorie.get(EtatMvtStockCommercialDataSet.CODE_CATEGORIE));
		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
	
}
