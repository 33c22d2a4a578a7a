/*
 * Asks for a start and end date. On OK it converts both with AwtUtils.getDbDate and builds an
 * EtatVentesMargesDataSet over that range. It then adds the data set to fm under its category code
 * and switches fm to that category.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.TraitementAdapter;

import evteno.EtatVentesMargesDataSet;

public class VentesMargesListener extends TraitementAdapter {

	EtatVentesMargesDataSet dataSet;

	public VentesMargesListener(LocalFindModule lfm) {
		fm = lfm;
		// When no module is passed in, the provider's module is used, and the cast requires it to
		// be a LocalFindModule.
		if (fm == null)
			fm = (LocalFindModule)FindModuleProvider.getFindModule();
		
		setParametres(new String[]{"date_debut", "date_fin"}, true);
		setRequiredParameters(new String[]{"date_debut", "date_fin"});
	}

	public void okPerformed(ActionEvent e) {
		try {
			String date_debut = AwtUtils.getDbDate(getParametersDataSet().getString("date_debut"));
			String date_fin = AwtUtils.getDbDate(getParametersDataSet().getString("date_fin"));
			dataSet = new EtatVentesMargesDataSet(fm, date_debut, date_fin);
			EtatVentesMargesDataSet evds = dataSet;
			fm.addDataSet(EtatVentesMargesDataSet.CODE_CATEGORIE, dataSet);
			fm.setCurrentCategorie(Categorie.get(EtatVentesMargesDataSet.CODE_CATEGORIE));
		} catch (Exception exp) {
			notifyError("error", exp);
			exp.printStackTrace();
		}
	}
}
