/*
 * Produces the payment report over a period. Both dates are required. okPerformed checks them,
 * converts them through getDbDate and creates a new EtatReglementDataSet from the module and the
 * two dates. It then registers that dataset under its category code and switches the current
 * category to it.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.EtatReglementDataSet;

/** Etat des reglements sur une periode */

public class ReglementListener extends TraitementAdapter {

	EtatReglementDataSet dataSet;
   
	public ReglementListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

		setParametres(new String[]{ "date_debut","date_fin" },true);
		setRequiredParameters(new String[] { "date_debut","date_fin" });
	}


	public void okPerformed(ActionEvent e) {
		try {
			
			// Required-parameter check; a failure is caught below and shown through notifyError.
			verifyParemeters();

			String date_debut = (String)megasoft.util.AwtUtils.getDbDate(getParametersDataSet().getString("date_debut"));
			String date_fin = (String)megasoft.util.AwtUtils.getDbDate(getParametersDataSet().getString("date_fin"));
			// Replaces any earlier report dataset on each OK.
			dataSet = new EtatReglementDataSet(fm,date_debut,date_fin);
			

			fm.addDataSet(EtatReglementDataSet.CODE_CATEGORIE,dataSet);
			fm.setCurrentCategorie(
			megasoft.search.Categorie.get(EtatReglementDataSet.CODE_CATEGORIE));
                        
			
		}catch(Exception exp) {
			notifyError("error",exp);
			exp.printStackTrace();
		}
		
	}
}
