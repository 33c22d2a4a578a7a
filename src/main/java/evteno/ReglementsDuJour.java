/*
 * A user action whose label comes from a resource key; when run, it gets the payment dataset by
 * category and calls its reglementsDuJour method. Any exception is printed and shown to the user.
 */
package evteno;

import com.borland.jbcl.control.DecoratedFrame;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;

class ReglementsDuJour extends TraitementAdapter {

	Dictionnary res=Dictionnary.getDictionnary();    
	LocalFindModule fm;

	DecoratedFrame factureFrame;

	ReglementsDuJour(LocalFindModule lfm) {
		fm=lfm;
		setLibelle(fm.getDefaultResourceValue("reglements_du_jour"));

	}

	/**
	 * Text comes from the resource lookup of the key, not from a fixed string.
	 */
	public String getDescription() {
		return fm.getDefaultResourceValue("reglements enregistrés ce jour par cet utilisateur");
	}

	@Override
	public void doAction(ActionEvent e) {
		try {
			ReglementDataSet rds=(ReglementDataSet)fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
			rds.reglementsDuJour();
		}
		catch(Exception exp) {
			exp.printStackTrace();
			notifyError("Erreur !",exp);
		}
	}




}
