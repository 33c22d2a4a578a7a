/*
 * Shows the overstock report. doAction builds an EtatSurstockageDataSet with its no-argument
 * constructor on first use, then on every call registers it under its category code and makes that
 * category current. The find module comes from the constructor or from FindModuleProvider.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.EtatSurstockageDataSet;

/** Genere un etat des surstocks */

public class SurstockageListener extends TraitementAdapter {

	/**
	 * Created once and reused; the find module is not passed to it, only used to register it.
	 */
	EtatSurstockageDataSet dataSet;
   
	public SurstockageListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

	}


	public void doAction(ActionEvent e) {
		try {
			
                        if (dataSet == null) {
				dataSet = new EtatSurstockageDataSet();
			}

			fm.addDataSet(EtatSurstockageDataSet.CODE_CATEGORIE,dataSet);
			fm.setCurrentCategorie(
			megasoft.search.Categorie.get(EtatSurstockageDataSet.CODE_CATEGORIE));
		
		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
}
