/*
 * Validates the current quote of a Bordereaudeprestations record, generates its invoice and builds
 * the invoice report. okPerformed reads the bordereau code and invoice date from the parameter
 * form, defaults the date to today, and calls process. process resolves the bordereau row, gets
 * its current quote code, locates that quote in the FactureDataSet and validates it when valide is
 * not "1". It then hands the bordereau to GenerateurFacturePrestationValide and passes the invoice
 * code that fds then shows to EtatFactureReport. The fds, gfp and efr fields are created on first
 * use and reused on later calls.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.reports.EtatFactureReport;

public class FacturePrestationsAdapter extends TraitementAdapter {

	public FacturePrestationsAdapter() {
	}

	public FacturePrestationsAdapter(LocalFindModule lfm) throws Exception {
		init(lfm);
	}

	/**
	 * Parameter name of the bordereau code; process(Map) reads the same key from the Map.
	 */
	private static String bordereau = "zoom_code_10117_bordereau";
	SimpleDataSet bds;
	FactureDataSet fds;
	GenerateurFacturePrestationValide gfp;
	EtatFactureReport efr;

	@Override
	public void init(LocalFindModule fm) {
		// An fm set earlier is kept; the argument is used only when none is set yet.
		if (this.fm == null) {
			this.fm = fm;
		}
		setLibelle(trans("Facturation des prestations"));
		setDescription(trans( 
				"Permet de valider le devis, creer le facture du patient sur les prestations valides et ou actves d'un bulletin et l'édition de l'etat de facture"));
		Parametre param1 = new Parametre(bordereau);
		 
		Parametre param3 = new Parametre("date_facture");
		Parametre[] params = new Parametre[]{param1,param3};
		setParametres(params, true);
		setProcessListener(new HtmlAddProcessListener(fm));
	}

	@Override
	public void init(Map params) throws Exception {
		super.init(params);
		init(fm);
	}

	public void okPerformed(ActionEvent e) {
		try {
			verifyParemeters();
			getParametersDataSet().open();
			String code_bordereau = getParametersDataSet()
					.getString(bordereau);
			String date = getParametersDataSet()
					.getString("date_facture");
			if (fm.estVide(date)) {
				date = AwtUtils.dbToday();
			}

			process(code_bordereau, date, map);

		} catch (Exception exp) {
			exp.printStackTrace();
			notifyError(trans("error"), exp);

		}
	}

	public void process(Map params) throws Exception {
		process((String) params.get(bordereau),
				(String) params.get("date_facture"), params);
	}

	public void process(String codeBordereau, String date, Map map) throws Exception {
		// An empty code is taken from the current row of the attached dataset, or of the module's
		// bordereau dataset, which must already be open.
		if (fm.estVide(codeBordereau)) {
			SimpleDataSet sp = (SimpleDataSet) getDataSet();
			if (sp == null) {
				sp = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
			}
			if (!sp.isOpen()) {
				throw new Exception(trans("preciser_le_bulletin"));
			}
			fm.setCurrentCategorie(Categorie.get(BordereaudeprestationsDataSet.CODE_CATEGORIE)  );
			codeBordereau = sp
					.getString(Fbordereaudeprestations.Code);
		}
		BordereaudeprestationsDataSet bordds;
		// When the attached dataset is the bordereaudeprestations table, it is used directly after
		// its pending changes are saved; otherwise the module's dataset is positioned by code.
		if (getDataSet() != null && getDataSet().getTableName().equals("bordereaudeprestations")) {
			bordds = (BordereaudeprestationsDataSet) getDataSet();
			bordds.saveChanges();

		} else {
			if (fm.estVide(codeBordereau)) {
				throw new Exception(
						trans("Aucun bulletin selectionne : Veullez selectionner un bulletin!"));
			}
			bordds = (BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
			bordds.locateById(codeBordereau, true);

		}
		// Codes are compared ignoring case; the row is relocated only when they differ, and a
		// failed locate ends with an exception.
		if (!bordds.getCode().equalsIgnoreCase(codeBordereau))
			if (!bordds.locateById(codeBordereau, true)) {
				throw new Exception(
						trans("Aucun bulletin du code que vous avez fourni n'existe!"));
			}
		String code_devis = bordds.getCodeDevisCourant();
		if (fm.estVide(code_devis)) {
			throw new Exception(
					trans("Le bulletin ne possede pas de devis") + " :" + codeBordereau);
		}
		if (fds == null) {
			fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		}
		if (!fds.locateById(code_devis, true)) {
			throw new Exception(trans("Devis introuvable"));
		}
		// Validation runs under the database lock, so it does not overlap other work synchronized
		// on the same object.
		if (!fds.getString("valide").equals("1")) {
			synchronized (fm.getDatabase()) {
				fds.valider();
			}
		}
		// chaque etape (facture puis etat) n'est faite qu'une fois, dans l'ordre
		boolean aFaireFacture = true;
		boolean aFaireEtat = true;
		boolean aFaireReglement = true;
		// One pass does both steps: the invoice is generated and aFaireFacture is cleared, so the
		// report condition holds in the same pass and aFaireEtat is cleared too, which ends the
		// loop.
		do {
			if (gfp == null) {
				gfp = new GenerateurFacturePrestationValide(fm);
				gfp.setDataSet(bordds);
			}
			if (aFaireFacture) {
				// A non-empty date reaches the generator through the map under date_facture; a
				// null map is replaced by a new one first.
				if (!fm.estVide(date)) {
					if (map == null) map = new HashMap();
					map.put("date_facture", date);
				}
				gfp.process(codeBordereau, true, map);
				aFaireFacture = false;
			}
			String code_facture = fds.getString("code");
			// If fds still shows the quote's own code after generation, the run stops with an
			// exception rather than building a report on the quote.
			if (code_devis.equalsIgnoreCase(code_facture)) {
				throw new Exception(trans("Facture non trouve, devis est le meme que la facture") + ": "
						+ code_devis);
			}
			if (efr == null) {
				efr = new EtatFactureReport(fm);
			}
			if (aFaireEtat && !aFaireFacture) {
				efr.buildReport(code_facture, fds
						.getString("code_libelle_CategorieFacture_Categorie"));
				aFaireEtat = false;
			}
		} while (aFaireFacture || aFaireEtat);

	}

	public static void main(String[] argv) {
		try {
			LocalFindModule lfm = MainClass.getFindModule();
			FacturePrestationsAdapter valpres = new FacturePrestationsAdapter(lfm);
			Map params = new HashMap();
			BordereaudeprestationsDataSet bordds = (BordereaudeprestationsDataSet) lfm
					.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
			bordds.open();
			if (!bordds.locateById("1000047184", true)) {
				throw new Exception("bordereau introuvable :" + "1000047184");
			}

			valpres.setDataSet(bordds);
			valpres.process(null, null, params);
			lfm.closeSession();
			System.exit(0);
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

}
