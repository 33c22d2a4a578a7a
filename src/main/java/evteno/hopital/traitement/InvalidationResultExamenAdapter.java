/*
 * Invalidates the examination results of one prestation. It sets valide "2" on every infosclinique
 * row linked to that prestation and saves them in one batch. The adapter dataset must be on the
 * prestation table, and the chosen or current prestation must have statut 321. readParams points
 * the prestation search field at the prestation code column before the dialog is used. Empty
 * results, a wrong category or a wrong status raise errors before anything is saved.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SearchFieldControl;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.InfoscliniqueDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Finfosclinique;
import evteno.hopital.ffiles.Fprestation;

public class InvalidationResultExamenAdapter extends TraitementAdapter {
	public static final int CODE_CAT_INDICATEUR = 896002;
	public static final String NUMERO_BORDEREAU = "numero_bordereau";
	public static final String FACTURE_MODEL = "model_facture";
	/**
	 * Dialog parameter name, also marked as required in init.
	 */
	private static String prestations = "zoom_code_10119_prestations";
	/**
	 * Map key read by process(Map); it differs from the dialog parameter name.
	 */
	final String PRESTATION = "prestation";

	public InvalidationResultExamenAdapter() throws Exception {
	}

	public InvalidationResultExamenAdapter(LocalFindModule lfm) throws
			Exception {
		init(lfm);
	}

	@Override
	public void init(LocalFindModule lfm) {
		// A null module keeps the module already set, as init(Map) relies on.
		if (lfm != null) {
			this.fm = lfm;
		}
		setLibelle(trans("Invalidation résultat examen"));
		setDescription(trans("Invalidation résultat examen"));
		Parametre param2 = new Parametre(prestations);

		this.setParametres(new Parametre[] {param2}, true);
		this.setRequiredParameters(new String[] {
		 prestations});
		setProcessListener(new HtmlAddProcessListener(fm));
	}

	@Override
	public void init(Map params) throws Exception {
		super.init(params);
		init(fm);
	}

	@Override
	public void readParams() throws Exception {
		Thread.dumpStack();
		super.readParams();
		PrestationDataSet prestDs = (PrestationDataSet) fm.getDataSet(
				10119);
		prestDs.open();
		// Any failure while configuring the editor is printed and ignored, so readParams still
		// completes.
		try {
			prestDs.setAutoValid(false);
			SearchFieldControl sfc = (SearchFieldControl) this.
					getParametersDataSet().getColumn(prestations).
					getItemEditor();
			// The zoom returns the prestation code, which process then uses with locateById.
			sfc.setCustomColumnName(Fprestation.Code);
			sfc.setType(1);
		}
		catch (Exception ig) {
			ig.printStackTrace();
		}
	}

	public void okPerformed(ActionEvent e) {
		try {
			verifyParemeters();
			getParametersDataSet().open();
			getParametersDataSet();
			String prest_choix = getParametersDataSet().getString(prestations);
			Map params = new HashMap();
			this.process(prest_choix, params);

			notifyUserCorrectProcessEnd();
		}
		catch (Exception exp) {
			exp.printStackTrace();
			notifyError(trans("error"), exp);
		}
	}

	public void process(Map params) throws Exception {
		process((String) params.get(PRESTATION), params);
	}

	/**
	 * The flag is not used; a null choice makes process work on the current prestation row.
	 */
	public void process(boolean validation, Map processParams) throws Exception {
		this.process(null, processParams);
	}

	/**
	 * Works on the chosen prestation, else on the current row, of the adapter dataset, which must
	 * be on the prestation table and have status 321.
	 */
	public void process(String prest_choix, Map processParams) throws Exception {
		fm.getDatabase().getAutoCommit();
		InfoscliniqueDataSet infods = (InfoscliniqueDataSet) fm.getDataSet(InfoscliniqueDataSet.CODE_CATEGORIE);
		// Any other table ends in the final else, which asks for prestation as the current
		// category.
		if(this.getDataSet().getTableName().equals("prestation")) {
		PrestationDataSet presds = (PrestationDataSet) this.getDataSet();
		// An empty choice keeps the current row; a code that cannot be located is an error, with
		// no change.
		if (!fm.estVide(prest_choix) && !presds.locateById(prest_choix, true))
			throw new Exception(trans("Prestation introuvable") + ": " + prest_choix);

		// The three flags are saved before changes so that the finally block can put them back.
		boolean autosavepres = presds.isAutoSave();
		boolean autosaveinfo = infods.isAutoSave();
		boolean autovalidinfo = infods.isAutoValid();
		presds.setAutoSave(false);
		try {
		if (!presds.getCodeStatutVie().equalsIgnoreCase("321")) {
			throw new Exception(trans("Bien vouloir préciser une prestation active!!!"));
		}
		else {
			// Selects the results whose Prestation field equals the code of the located
			// prestation.
			infods.select(new String[] {Finfosclinique.Prestation}, new String[] {"="},
						  new String[] {presds.getCode()}, true);
			infods.setAutoValid(false);
			infods.setAutoSave(false);
			if (!infods.isOpen())
				infods.open();
			// No linked result is an error and nothing is saved.
			if (infods.getRowCount() != 0) {
				infods.last();
				infods.first();
				do {
					infods.setValide("2");
					infods.post();
				} while (infods.next());
				
				// One save covers all the rows posted in the loop, since auto-save is off.
				infods.saveChanges();
			
				
			}
			else throw new Exception(trans("Aucune résultat examen n'est associé à cette prestation"));
		}
		} finally {
			// The saved flags are restored whether or not the save succeeds.
			presds.setAutoSave(autosavepres);
			infods.setAutoSave(autosaveinfo);
			infods.setAutoValid(autovalidinfo);
		}
		
		}
	else	throw new Exception(trans("Bien vouloir specifier la prestation qui doit être la categorie courante"));
		}

	public static void main(String[] argv) throws Exception {
		LocalFindModule lfm = MainClass.getFindModule();
		
		InvalidationResultExamenAdapter valpres = new InvalidationResultExamenAdapter(lfm);
		Map params = new HashMap();

		PrestationDataSet presds = (PrestationDataSet)lfm.getDataSet(10119);
		presds.open();
		presds.locateById("1000000006", true);
		
		valpres.setDataSet(presds);
		valpres.process(true,params);
		lfm.closeSession();
		System.exit(0);
	}

}
