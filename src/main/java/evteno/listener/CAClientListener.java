/*
 * Shows the monthly client revenue report. On OK, it builds one EtatMensuelCAClients from the find
 * module, registers it under that class's category code and makes that category current. The find
 * module comes from the constructor, or from FindModuleProvider when null is passed.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.EtatMensuelCAClients;

/** Affiche l'etat du chiffre d'affaire mensuel des clients */

public class CAClientListener extends TraitementAdapter {

	/**
	 * Created on the first OK and reused afterwards, so later clicks register the same instance
	 * again.
	 */
	EtatMensuelCAClients dataSet;
   
	public CAClientListener(LocalFindModule lfm) {
		fm = lfm;
		// A null module argument falls back to the provider's global find module.
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

		setLibelle("Mensuel CA Cleint");
	}


	public void okPerformed(ActionEvent e) {
		try {
			
                        if (dataSet == null) {
				dataSet = new EtatMensuelCAClients(fm);
			}

			fm.addDataSet(EtatMensuelCAClients.CODE_CATEGORIE,dataSet);
			fm.setCurrentCategorie(
			megasoft.search.Categorie.get(EtatMensuelCAClients.CODE_CATEGORIE));
		
		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
	
    	public void process(String date_debut,String date_fin) {

    	}
}
