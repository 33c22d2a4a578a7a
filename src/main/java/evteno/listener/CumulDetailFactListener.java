/*
 * Shows cumulative invoice-line figures. doAction creates a CumulsDetailFactureDataset once from
 * the find module, then on every call adds it under its category code and makes that category
 * current. A null module passed to the constructor falls back to FindModuleProvider's global
 * module.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.CumulsDetailFactureDataset;

/** Affiche les cumuls des details de factures */

public class CumulDetailFactListener extends TraitementAdapter {

	/**
	 * Lazily created and shared across calls; it is not rebuilt, so its contents come from the
	 * first creation unless the dataset refreshes itself.
	 */
	CumulsDetailFactureDataset dataSet;
   
	public CumulDetailFactListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

	}


	public void doAction(ActionEvent e) {
		try {
			
                        if (dataSet == null) {
				dataSet = new CumulsDetailFactureDataset(fm);
			}

			fm.addDataSet(CumulsDetailFactureDataset.CODE_CATEGORIE,dataSet);
			fm.setCurrentCategorie(
			megasoft.search.Categorie.get(CumulsDetailFactureDataset.CODE_CATEGORIE));
		
		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
}
