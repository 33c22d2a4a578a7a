/*
 * Invalidates a prestation by setting valide "2", but only when no infosclinique row and no
 * detailfacture row refer to its code. The change is also recorded through updateAuditableField
 * with the given motif and description. The prestation and any history dataset are saved together
 * while the database object is locked. On failure, each dataset collected so far is refreshed and
 * the error is rethrown.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlViewProcessListener;
import com.talvalix.util.MdalUtils;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Finfosclinique;
import evteno.hopital.ffiles.Fprestation;

public class InvaliderPrestationAdapter extends TraitementAdapter {
	/**
	 * Parameter names, also used as map keys by process(Map) and main.
	 */
	private static final String Prestation = "code_prestation";
	private static final String motif = "motif_annulation";
	private static final String description="memo_description";

	public InvaliderPrestationAdapter() {
	}

	public InvaliderPrestationAdapter(LocalFindModule lfm) {
		init(lfm);
	}

	@Override
	public void init(LocalFindModule lfm) {
		this.fm = lfm;
		setLibelle(lfm.getDefaultResourceValue("Invalider la prestation"));
		setDescription(lfm.getDefaultResourceValue("br.description"));
		setParametres(new String[] {Prestation,motif,description}, true);
		setProcessListener(new HtmlViewProcessListener(fm));
	}

	@Override
	public void init(Map params) throws Exception {
		super.init(params);
		init(fm);
	}

	/**
	 * Calls through the map always save.
	 */
	public void process(Map params) throws Exception {
		process((String)params.get(Prestation),(String)params.get(motif),(String) params.get(description),true);
	}

	public void okPerformed(ActionEvent e) {
		try {

			verifyParemeters();
			getParametersDataSet().open();

			getParametersDataSet();
			String prestation = this.getParameterValue(Prestation);
			String motifs = this.getParameterValue(this.motif);
			String descrip = this.getParameterValue(description);
			process(prestation, motifs, descrip,true);

			notifyUserCorrectProcessEnd();
		}
		catch (Exception exp) {
			exp.printStackTrace();
			notifyError(trans("error"), exp);
		}
	}

	/**
	 * saveChange is passed to updateAuditableField and also decides whether the final batch save
	 * runs.
	 */
	public void process(String prestation,String motif,String description,boolean saveChange) throws Exception {
		PrestationDataSet pds = (PrestationDataSet) this.getDataSet();
		// Without an adapter dataset, the prestation category dataset is used.
		if (pds == null) pds = (PrestationDataSet) fm.getDataSet(10119);
		// An empty code keeps the current row; a code that cannot be located is an error, with no
		// change.
		if ((fm.estVide(prestation))||(pds.locateById(prestation, true))) {

		SimpleDataSet ifds = new SimpleDataSet(fm,"infosclinique");
		SimpleDataSet fds = new SimpleDataSet(fm,"detailfacture");
		LogicalTerm lif = LT.getLogicalTerm("","infosclinique");
		LogicalTerm lf = LT.getLogicalTerm("","detailfacture");

		// One timestamp from the module timer supplies both the date and the time of the audit
		// entry.
		Timestamp ts = new Timestamp(LocalFindModule.getTimer().currentTimeMillis());

		boolean ias = pds.isAutoSave();
		boolean iav = pds.isAutoValid();
		DataSet histo = null;
		Set<DataSet> lasauver = new HashSet<DataSet>();
		try {
			if (!pds.isOpen()) pds.open();
			pds.setAutoSave(false);
			pds.setAutoValid(false);
			// With no code given, the current row's code is used for both checks.
			if (fm.estVide(prestation)) prestation = pds.getCode();
			lif.add(Finfosclinique.Prestation,"=",prestation,"infosclinique");
			lf.add("code_prestation","=",prestation,"detailfacture");
			ifds.select(lif);
			fds.select(lf);
			// une prestation deja utilisee en clinique ou facturee ne peut etre invalidee
			if (ifds.getRowCount() == 0 && fds.getRowCount()==0) {
				pds.setValide("2");
				pds.post();
				lasauver.add(pds);
				// The history dataset, if returned, joins the prestation so that both are saved in
				// one call.
				histo = pds.updateAuditableField(Fprestation.Valide,pds.getValide(),MdalUtils.timestampToDate(ts),MdalUtils.timestampToHeure(ts),motif, description,saveChange);
				if (histo != null)
					lasauver.add(histo);
			}
			else {
				throw new Exception(trans("impossible d'invalider la Prestation"));
			}
				
		}
		catch (Exception er) {
			// Each dataset collected so far is reloaded before the error is passed on.
			if (lasauver != null) {
				for (DataSet ds : lasauver) {
					ds.refresh();
				}
			}
			throw er;
		}
		finally {
			pds.setAutoSave(ias);
			pds.setAutoValid(iav);
		}
		// The set always holds pds here, so the array has one or two entries.
		DataSet[] tosave = lasauver.toArray(new DataSet[1]);
		if (saveChange) {
			// Saves are serialized with any other code that locks the same database object.
			synchronized (fm.getDatabase()) {
				try {
					fm.getDatabase().saveChanges(tosave);
				}
				catch (Exception er) {
					for (DataSet ds : lasauver) {
						ds.refresh();
					}
					throw er;
				}
			}
		}
	} else throw new Exception(trans("Prestation introuvable") + ": " + prestation);
	}

	/**
	 * Command-line entry: runs a saving invalidation through process(Map) with fixed values.
	 */
	public static void main(String[] argv) throws Exception {
		LocalFindModule lfm = MainClass.getFindModule();

		InvaliderPrestationAdapter valpres = new InvaliderPrestationAdapter(lfm);
		Map params = new HashMap();

		params.put(Prestation,"1200008004");
		params.put(motif,"1200008004");
		params.put(description,"1200008004");
		valpres.process(params);

		lfm.closeSession();
		System.exit(0);
	}

}
