/*
 * Shows cumulative invoice totals. doAction lazily builds one CumulsFacturesDataset from the find
 * module, registers it under its category code and selects that category as current. The
 * constructor takes the module or, when null, the provider's global one.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.CumulsFacturesDataset;

/** Affiche les cumuls des factures */

public class CumulFactListener extends TraitementAdapter {

	/**
	 * Kept after the first doAction; each later action re-adds this same instance under the same
	 * code.
	 */
	CumulsFacturesDataset dataSet;
   
	public CumulFactListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

	}


	public void doAction(ActionEvent e) {
		try {
			
                        if (dataSet == null) {
				dataSet = new CumulsFacturesDataset(fm);
			}

			fm.addDataSet(CumulsFacturesDataset.CODE_CATEGORIE,dataSet);
			fm.setCurrentCategorie(
			megasoft.search.Categorie.get(CumulsFacturesDataset.CODE_CATEGORIE));
		
		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
}
