/*
 * Guards and records changes to contract rows. On update it rejects any change to a non-modifiable
 * column and sets the effective date through a pluggable DateEffetListener. It then lets
 * StateEditListener run and, when a trigger column changed, inserts a history row holding the old
 * values of the columns the history dataset shares. On insert it defaults code_compte to the
 * contract code and then creates the account. The column lists merge built-in defaults with
 * comma-separated application parameters and are computed once, on first use.
 */
package evteno.contrat;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.Enumeration;
import java.util.Hashtable;

import megasoft.search.Field;
import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.security.StateEditListener;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

public class ContratEditListener extends StateEditListener {
	String[] nonModifiables = {"code", "code_client"};
	String[] historisables;
	String[] declencheursHisto = {"etat_contrat"};
	private boolean histocalc = false;
	private boolean modifCalc = false;
	Dao dao;
	DateEffetListener del;
	SimpleDataSet compteDataSet;
	private DataSet historiqueDelai;

	public void initDateEffet(ReadWriteRow rwr) throws Exception {
		LocalFindModule lfm = (LocalFindModule) fm;
		// Initialisation du listener de date d'effet, DefaultDateEffetListener si aucun n'est parametre
		try {
			// The listener is created once and reused, and the class named by
			// mserp.contrat.delistener needs a public no-argument constructor. Any failure,
			// including a bad class name, is printed and swallowed, so the edit goes on without an
			// effective date.
			if (del == null) {
				String delclass = lfm.getAppliParameters().getParameter("mserp.contrat.delistener");
				if (delclass == null) {
					del = new DefaultDateEffetListener();
				} else {
					del = (DateEffetListener) Class.forName(delclass).newInstance();
				}
			}
			del.setDateEffet(lfm, rwr);
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	//calcule les declencheurs d'historique et les colonnes a historiser
	private void initHistorisable(DataSet dataSet, DataSet historiqueDataSet) {
		if (!histocalc) {
			LocalFindModule lfm = (LocalFindModule) fm;
			String hist = lfm.getAppliParameters().getParameter("mdalerp.contrat.declencheursHisto");
			String[] defHist = null;
			Hashtable<String, String> defh = new Hashtable<String, String>();
			// Names are trimmed and lowercased into a Hashtable, which drops duplicates: the
			// default etat_contrat plus a parameter " Etat_Contrat, date_fin" give etat_contrat
			// and date_fin, in the table's enumeration order. With an empty parameter the default
			// array is kept as it is.
			for (int i = 0; i < declencheursHisto.length; i++) {
				defh.put(declencheursHisto[i].trim().toLowerCase(), "");
			}
			if (!lfm.estVide(hist)) {
				defHist = hist.split(",");
				for (int i = 0; i < defHist.length; i++) {
					defh.put(defHist[i].trim().toLowerCase(), "");
				}
				declencheursHisto = new String[defh.size()];
				Enumeration e = defh.keys();
				int i = 0;
				while (e.hasMoreElements()) {
					declencheursHisto[i++] = (String) e.nextElement();
				}
			}
			defh.clear();
			String tcol;
			// Historisable columns are those of the contract dataset, other than code, that the
			// history dataset also has; a column whose lookup throws is skipped by the empty
			// catch.
			for (int i = 0; i < dataSet.getColumnCount(); i++) {
				try {
					tcol = dataSet.getColumn(i).getColumnName();
					if (tcol.compareToIgnoreCase("code") == 0) {
						continue;
					}
					if (historiqueDataSet.getColumn(tcol) != null) {
						defh.put(tcol.toLowerCase(), "");
					}
				} catch (Exception ig) {
				}
			}
			// etat_contrat stays a trigger but is not among the copied columns. Triggers added
			// from the parameter are copied only when both datasets have them.
			defh.remove("etat_contrat".toLowerCase());
			historisables = new String[defh.size()];
			Enumeration e = defh.keys();
			int i = 0;
			while (e.hasMoreElements()) {
				historisables[i++] = (String) e.nextElement();
			}
			// Once set, the flag makes later calls reuse the arrays, so a listener instance sees
			// the parameters only as they stood on its first update.
			histocalc = true;
		}
	}

	private void initNonModifiables(DataSet dataSet, DataSet historiqueDataSet) {
		if (!modifCalc) {
			LocalFindModule lfm = (LocalFindModule) fm;
			String hist = lfm.getAppliParameters().getParameter("mdalerp.contrat.nonmodifiables");
			String[] defHist = null;
			Hashtable<String, String> defh = new Hashtable<String, String>();
			for (int i = 0; i < nonModifiables.length; i++) {
				defh.put(nonModifiables[i].trim().toLowerCase(), "");
			}
			if (!lfm.estVide(hist)) {
				defHist = hist.split(",");
				for (int i = 0; i < defHist.length; i++) {
					defh.put(defHist[i].trim().toLowerCase(), "");
				}
				nonModifiables = new String[defh.size()];
				Enumeration e = defh.keys();
				int i = 0;
				while (e.hasMoreElements()) {
					nonModifiables[i++] = (String) e.nextElement();
				}
			}
			modifCalc = true;
		}
	}

	public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
		initNonModifiables(dataSet, historiqueDataSet);
		boolean confirmed = true;
		Variant nvo = new Variant();
		Variant nvn = new Variant();
		LocalFindModule lfm = (LocalFindModule) fm;
		if (confirmed) {
			if (nonModifiables != null) {
				// This check runs before the effective date and the parent listener, so a rejected
				// change stops the update at once, with the column's caption in the message.
				for (int i = 0; i < nonModifiables.length; i++) {
					String col = nonModifiables[i];

					oldRow.getVariant(col, nvo);
					newRow.getVariant(col, nvn);
					if (!nvo.equals(nvn)) {
						throw new Exception("Vous ne pouvez plus modifier le champ " + Field.getCaption(col));
					}
				}
			}
		}
		initDateEffet(newRow);
		super.updating(dataSet, newRow, oldRow);
		initHistorisable(dataSet, historiqueDataSet);
		Variant vo = new Variant();
		Variant vn = new Variant();
		int i = 0;
		if (confirmed) {
			if (historisables != null) {
				boolean toHistorise = false;
				// Only the first changed trigger matters, so one update writes one history row
				// however many triggers changed.
				for (i = 0; i < declencheursHisto.length; i++) {
					String col = declencheursHisto[i];

					oldRow.getVariant(col, vo);
					newRow.getVariant(col, vn);
					if (!vo.equals(vn)) {
						toHistorise = true;
						break;
					}
				}
				if (toHistorise) {
					if (!historiqueDataSet.isOpen()) {
						historiqueDataSet.open();
					}
					// Insertion is enabled only around this one row, and copyTo reads from oldRow,
					// so the history row holds the state before the change.
					historiqueDataSet.setEnableInsert(true);
					historiqueDataSet.insertRow(false);
					historiqueDataSet.copyTo(historisables, oldRow, historisables, historiqueDataSet);
					historiqueDataSet.post();
					historiqueDataSet.setEnableInsert(false);
				}
			}
		}

	}

	/**
	 * initialise la date d'effet et le code compte, puis cree le compte si le code compte etait vide
	 *
	 * @param dataSet
	 */
	public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
		initDateEffet(newRow);
		boolean cc = false;
		try {
			// When code_compte is empty it takes the contract code, and the flag makes the account
			// get created once the parent listener has run.
			if (((LocalFindModule) fm).estVide(newRow.getString("code_compte"))) {
				newRow.setString("code_compte", newRow.getString("code"));
				cc = true;
			}
		} catch (Exception ig) {
			ig.printStackTrace();
		}
		super.adding(dataSet, newRow);
		LocalFindModule lfm = (LocalFindModule) fm;

		ContratDataSet cds = (ContratDataSet)dataSet;
		if (cc) {
			cds.creerCompte();
		}
	}

	public ContratEditListener(KeyProvider key) {
		super(key);
	}

	public ContratEditListener(KeyProvider key, FindModule fim, int codecat) {
		super(key, fim, codecat);
	}

	public void setDataSet(QueryDataSet histoDataSet, QueryDataSet dossierDataSet) throws Exception {
		super.historiqueDataSet = histoDataSet;
		// Contract columns map to history columns by position: etat_contrat to code_etat,
		// motif_etat_contrat to motif_etat, and date_etat to date_etat.
		String[] master = {"etat_contrat", "motif_etat_contrat", "date_etat"};
		String[] details = {"code_etat", "motif_etat", "date_etat"};
		super.setDataSet(histoDataSet, master, details, "etatcontrat", "etat_contrat");
	}

	public void added(DataSet dataSet) {
		if (getAutoSave()) {
			// With autosave on, the contract and history datasets are saved in one call, using an
			// array built once and then reused; the edit notification is sent either way.
			if (data == null) {
				data = new QueryDataSet[]{
							(QueryDataSet) dataSet, historiqueDataSet
						};
			}
			fm.getDatabase().saveChanges(data);
		}
		fm.notifyEdit(dataSet.getTableName().toUpperCase());
	}
}
