/*
 * Opens the database export window. The ExportDatabaseFrame is built once, on the first doAction,
 * with the find module, and is shown again on each later call. A null module argument falls back
 * to the provider's global module.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.ExportDatabaseFrame;

/** Ouvre la fenetre d'export de base de donnees */

public class ExporterBaseListener extends TraitementAdapter {

	/**
	 * Reused window: closing and reopening shows the same frame with whatever state it kept.
	 */
	ExportDatabaseFrame efr;
   
	public ExporterBaseListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

		
	}


	public void doAction(ActionEvent e) {
		try {
			
                        if (efr == null) {
				efr = new ExportDatabaseFrame(fm);
			}

			efr.show();
		
		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
}
