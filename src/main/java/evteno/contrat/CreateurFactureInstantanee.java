/*
 * Adds lines to the currently selected invoice from the selected row of data set 22904.
 * okPerformed calls process only when its single parameter is not blank. process requires the
 * invoice set and data set 22904 to be open and non-empty. It loads GenerateurExpedition by name,
 * passes data set 22904 under the key expedition, and saves the invoice, its details and the
 * generated lines together. Errors are printed and shown in a dialog.
 */
package evteno.contrat;

import InterGest.util.Messager;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;
import megasoft.util.Dao;
import megasoft.util.Parametre;

import evteno.FactureDataSet;

public class CreateurFactureInstantanee extends SecureActionListener {

	Object fi;

	Dao dao;

	Fcontractinvoicegenerator fc = new Fcontractinvoicegenerator();

	LocalFindModule lfm;
	public CreateurFactureInstantanee() {
		this((LocalFindModule)FindModuleProvider.getFindModule());
	}
	public CreateurFactureInstantanee(LocalFindModule fm) {
		this.lfm = fm;
		setLibelle(fm.getDefaultResourceValue("poste_creer_facture_selection"));
		setDescription(fm.getDefaultResourceValue("description_poste_creer_facture_selection"));
		Parametre p1 = new Parametre("zoom_code_10_facture",
				 fm.getDefaultResourceValue("description_poste_creer_facture_parametre"));
		setParametres(new Parametre[] { p1 }, true);
	}

	public void okPerformed(ActionEvent e) {
		try {
			String param = getParameterValue(0);
			// The parameter value only decides whether process runs; process itself never reads
			// it.
			if (param != null && param.trim().length() != 0) {
				process();
			}

		} catch (Exception exp) {
			exp.printStackTrace();
			Messager.messageDlg("Erreur!",exp.getMessage(),1);
		}
	}
	@Override
	public void cancelPerformed(ActionEvent e) {

	}

	public void process() throws Exception {

		FactureDataSet fds = (FactureDataSet) lfm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		if (!fds.isOpen() || fds.getRowCount()==0)
			throw new Exception(lfm.getDefaultResourceValue("vous_avez_pas_cree_ou_selectionne_une_facture"));

		// The class is loaded by name and cast, so it must exist and implement
		// GenerateurLigneFacture, otherwise the cast or the lookup throws.
		GenerateurLigneFacture glf = (GenerateurLigneFacture) Class.forName(
				"evteno.contrat.GenerateurExpedition").newInstance();
		Hashtable params = new Hashtable();
		QueryDataSet expedition = lfm.getDataSet(22904);
		if (!expedition.isOpen() || expedition.getRowCount()==0)
				throw new Exception(lfm.getDefaultResourceValue("vous_avez_pas_cree_ou_selectionne_une_expedition"));

		params.put("expedition", expedition);
		QueryDataSet qdsl = glf.genereLigne(fds, params);
		// A null result from the generator is reported with the same message as a missing
		// selection in data set 22904.
		if (qdsl == null)
			throw new Exception(lfm.getDefaultResourceValue("vous_avez_pas_cree_ou_selectionne_une_expedition"));

		// Save order is the invoice, then its details, then the generated lines; reporter runs on
		// the invoice before the detail set is taken.
		QueryDataSet[] dsgen = new QueryDataSet[3];
		dsgen[0] = fds;
		fds.reporter();
		dsgen[1] = fds.getDetailFactureDataSet();
		dsgen[2] = qdsl;
		lfm.getDatabase().saveChanges(dsgen);
	}

}
