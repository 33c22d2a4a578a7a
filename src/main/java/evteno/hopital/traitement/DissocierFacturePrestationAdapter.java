/*
 * Clears the link between an invoice's lines and their prestations, and marks those prestations as
 * not invoiced. process locates the FactureDataSet row by code and walks its detailfacture lines,
 * collecting and nulling each code_prestation. It then selects the matching rows of dataset 10119
 * and resets their detail-invoice code and their billing status to "0". Autosave and autovalid are
 * switched off during the edits and restored in a finally block. Each dataset that was changed
 * goes into one set, which is refreshed on failure or saved in one call under the database lock on
 * success.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprestation;

/**
 * Permet de desasocier la prestation avec la facture et vice versa
 * 
 */
public class DissocierFacturePrestationAdapter extends TraitementAdapter {
	/**
	 * Parameter name of the invoice code, used both for the parameter form and as the key read
	 * from the Map in process(Map).
	 */
	private static final String Facture = "code_facture";

	public DissocierFacturePrestationAdapter() {
	}

	public DissocierFacturePrestationAdapter(LocalFindModule lfm) {
		init(lfm);
	}

	@Override
	public void init(LocalFindModule lfm) {
		fm = lfm;
		setLibelle(lfm.getDefaultResourceValue("Invalider la prestation"));
		setDescription(lfm.getDefaultResourceValue("br.description"));

		setParametres(new String[]{Facture}, true);
		setProcessListener(new HtmlViewProcessListener(fm));
	}

	public void okPerformed(ActionEvent e) {
		try {
			verifyParemeters();
			getParametersDataSet().open();
			getParametersDataSet();
			String prestation = getParameterValue(Facture);
			process(prestation, true);
			notifyUserCorrectProcessEnd();

		} catch (Exception exp) {
			exp.printStackTrace();
			notifyError(trans("error"), exp);

		}
	}

	@Override
	public void init(Map params) throws Exception {
		super.init(params);
		init(fm);
	}

	public void process(Map params) throws Exception {
		process((String) (params.get(Facture)), true);

	}

	/**
	 * Dissocie les prestations de la facture
	 * 
	 * @param facture
	 *            le code de la facture
	 * @param saveChange
	 *            boolean
	 * @throws Exception
	 */
	public void process(String facture, boolean saveChange)
			throws Exception {
		FactureDataSet fds = (FactureDataSet) getDataSet();
		if (fds == null) {
			fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		}

		// A non-empty code that cannot be located ends the call silently; an empty code keeps
		// whatever row fds is already on.
		if (!(fm.estVide(facture)) && !fds.locateById(facture, true)) {
			return;
		}

		DetailFactureDataSet dfds = (DetailFactureDataSet) fds.getDetail("detailfacture");
		PrestationDataSet pds = (PrestationDataSet) fm
				.getDataSet(10119);
		LT lt = LT.getLogicalTerm("", "facture");

		Timestamp datemodif = new Timestamp(fm.getTimer().currentTimeMillis());

		// The original flags are captured here so the finally block can restore them whether the
		// edits succeed or throw.
		boolean ias = pds.isAutoSave();
		boolean iasd = dfds.isAutoSave();
		boolean iasf = fds.isAutoSave();

		boolean iav = pds.isAutoValid();
		List<String> lis = new ArrayList<String>();
		DataSet histo = null;
		Set<DataSet> lasauver = new HashSet<DataSet>();

		try {

			if (!fds.isOpen())
				fds.open();
			if (!dfds.isOpen())
				dfds.open();

			pds.setAutoSave(false);

			dfds.setAutoSave(false);

			pds.setAutoValid(false);

			// detache les prestations des lignes de la facture
			if (dfds.getRowCount() != 0) {
				// A dataset joins lasauver only when it was actually edited, and the set keeps
				// each one once. Example: lines for prestations A, B and C give lis = [A, B, C]
				// and leave three lines with code_prestation null.
				lasauver.add(dfds);
				dfds.first();
				do {
					lis.add(dfds.getString("code_prestation"));
					dfds.setString("code_prestation", null);
					dfds.post();

				} while (dfds.next());
			}

			// remet les prestations concernees a l'etat non facture

			pds.select(Fprestation.Code, lis);
			if (pds.getRowCount() != 0) {
				lasauver.add(pds);
				pds.first();
				do {
					pds.setCodeDetailFacture(null);
					pds.setCodeDetailFacture(null);
					pds.setStatutFacturation("0");
					pds.post();

				} while (pds.next());
			}

		} catch (Exception er) {
			// Refreshing each edited dataset reloads its rows, so the partial edits are not left
			// behind when the exception is rethrown.
			if (lasauver != null)
				for (DataSet ds : lasauver) {
					ds.refresh();
				}
			throw er;
		} finally {
			pds.setAutoSave(ias);
			dfds.setAutoSave(iasd);
			fds.setAutoSave(iasf);
			pds.setAutoValid(iav);

		}
		DataSet[] tosave = lasauver.toArray(new DataSet[0]);

		// With saveChange false, the posted edits stay in the datasets without being written by
		// this method.
		if (saveChange) {
			synchronized (fm.getDatabase()) {
				fm.getDatabase().saveChanges(tosave);
			}
		}
	}

	public static void main(String[] argv) throws Exception {
		LocalFindModule lfm = MainClass.getFindModule();
		DissocierFacturePrestationAdapter valpres = new DissocierFacturePrestationAdapter(
				lfm);
		Map params = new HashMap();
		params.put(Facture, "2222");
		valpres.process(params);

		lfm.closeSession();
		System.exit(0);
	}

}
