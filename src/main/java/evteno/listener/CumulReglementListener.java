/*
 * Shows cumulative payment figures. doAction creates a CumulReglementDataSet from the find module
 * on first use, then each time registers it under its category code and makes that category the
 * current one. A null constructor argument means the provider's global module is used.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.CumulReglementDataSet;

/** Affiche les cumuls des reglements */

public class CumulReglementListener extends TraitementAdapter {

	/**
	 * Single instance per listener, created at the first doAction and reused after that.
	 */
	CumulReglementDataSet dataSet;
   
	public CumulReglementListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

	}


	public void doAction(ActionEvent e) {
		try {
			
                        if (dataSet == null) {
				dataSet = new CumulReglementDataSet(fm);
			}

			fm.addDataSet(CumulReglementDataSet.CODE_CATEGORIE,dataSet);
			fm.setCurrentCategorie(
			megasoft.search.Categorie.get(CumulReglementDataSet.CODE_CATEGORIE));
		
		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
}
