/*
 * Shows the cumulative commissions. Each doAction registers a CumulsCommisionDataSet with the find
 * module under its category code and switches the current category to it, so the view displays
 * those figures. The module comes from the constructor or, if that is null, from
 * FindModuleProvider.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.CumulsCommisionDataSet;

/** Affiche les cumuls des commissions */

public class CumulCommListener extends TraitementAdapter {

	/**
	 * Built on the first action and kept, so each later action re-registers the same instance.
	 */
	CumulsCommisionDataSet dataSet;
   
	public CumulCommListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

	}


	public void doAction(ActionEvent e) {
		try {
			
                        if (dataSet == null) {
				dataSet = new CumulsCommisionDataSet(fm);
			}

			fm.addDataSet(CumulsCommisionDataSet.CODE_CATEGORIE,dataSet);
			fm.setCurrentCategorie(
			megasoft.search.Categorie.get(CumulsCommisionDataSet.CODE_CATEGORIE));
		
		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
}
