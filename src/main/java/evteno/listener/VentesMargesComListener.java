/*
 * Collects a commercial code and a start and end date from the parameter form. On OK it builds an
 * EtatVentesMargesCommercialDataSet from them, adds it to fm under that data set's category code
 * and makes that category current.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.TraitementAdapter;

import evteno.EtatVentesMargesCommercialDataSet;

public class VentesMargesComListener extends TraitementAdapter {

	EtatVentesMargesCommercialDataSet dataSet;

	public VentesMargesComListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null)
			fm = (LocalFindModule)FindModuleProvider.getFindModule();
		
		setParametres(new String[]{"code_commercial", "date_debut", "date_fin"}, true);
		setRequiredParameters(new String[]{"code_commercial", "date_debut", "date_fin"});
	}

	public void okPerformed(ActionEvent e) {
		try {
			// The check runs before any value is read. This exception and every later one go to
			// notifyError and the printed stack trace, and no data set is registered.
			verifyParemeters();
			String date_debut = AwtUtils.getDbDate(getParametersDataSet().getString("date_debut"));
			String date_fin = AwtUtils.getDbDate(getParametersDataSet().getString("date_fin"));
			dataSet = new EtatVentesMargesCommercialDataSet(fm, getParametersDataSet().getString("code_commercial"), date_debut, date_fin);
			fm.addDataSet(EtatVentesMargesCommercialDataSet.CODE_CATEGORIE, dataSet);
			fm.setCurrentCategorie(Categorie.get(EtatVentesMargesCommercialDataSet.CODE_CATEGORIE));
		} catch (Exception exp) {
			notifyError("error", exp);
			exp.printStackTrace();
		}
	}
}
