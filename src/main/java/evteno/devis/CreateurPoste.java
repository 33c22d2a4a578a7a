/*
 * An action whose label comes from a resource key and which generates the postes of the current
 * quote line through the invoice's detail dataset, then tells the user whether it finished or
 * failed.
 */
package evteno.devis;

import java.awt.event.ActionEvent;
import java.sql.Statement;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;

/**
 * 
 * Ce Traitement se charge de creer les postes de la ligne d'un devis à partir
 * des donnees saisies
 */

public class CreateurPoste extends TraitementAdapter {
	LocalFindModule fm;

	FactureDataSet fds;

	ResourceSelector resel;

	Statement st;

	public CreateurPoste(final LocalFindModule lfm, final FactureDataSet fact) throws Exception {
		this.fm = lfm;
		this.fds = fact;
		this.setLibelle(lfm.getDefaultResourceValue("creer_les_postes_de_la_ligne"));
		this.resel = new BasicResourceSelector();
	}

	@Override
	public void doAction(final ActionEvent e) {
		// The postes dataset is reached through the invoice given to the constructor; any
		// exception is printed and shown under the localized error title rather than thrown.
		try {
			PosteLigneDevisDataSet plds = this.fds.getDetailFactureDataSet().getPosteLigneDevisDataSet();
			plds.genererPostes();
			this.notifyUserCorrectProcessEnd();
		}
		catch (Exception exp) {
			exp.printStackTrace();
			this.notifyError(this.fm.getDefaultResourceValue("erreur"), exp);
		}
	}
}
