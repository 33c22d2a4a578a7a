/*
 * Validates a bordereau's current quote, generates its invoice, builds the invoice report and
 * records the patient's settlement, in that order. readParams prefills the six-field parameter
 * form from the current bordereau and its quote; okPerformed reads the form by position and calls
 * process. process resolves the bordereau row and its current quote and validates the quote when
 * valide is not "1". It then runs GenerateurFacturePrestationValide and EtatFactureReport, and
 * passes the resulting invoice code, amount, date, reference and payment mode to
 * ReglerDevisBordereauCourant2Adapter. The fds, gfp, efr and rdsb helpers are fields created on
 * first use and reused.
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
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.reports.EtatFactureReport;

public class FactureReglementPrestationsAdapter extends TraitementAdapter {

	public FactureReglementPrestationsAdapter() {
	}

	public FactureReglementPrestationsAdapter(LocalFindModule lfm) throws Exception {
		init(lfm);
	}

	private static String bordereau = "zoom_code_10117_bordereau";
	SimpleDataSet bds;
	FactureDataSet fds;
	GenerateurFacturePrestationValide gfp;
	EtatFactureReport efr;
	ReglerDevisBordereauCourant2Adapter rdsb;

	@Override
	public void init(LocalFindModule fm) {
		if (this.fm == null) {
			this.fm = fm;
		}
		setLibelle(trans("Facturation et Reglement des prestations"));
		setDescription(trans( 
				"Permet de valider le devis, creer le facture du client sur les prestations valides et ou actves d'un bordereau et de faire le reglement avec l'édition des etats de facture et le recu"));
		// The order of the form fixes the positions used by readParams and okPerformed: 0
		// bordereau, 1 amount, 2 settlement date, 3 reference, 4 payment mode, 5 receipt display
		// flag.
		Parametre param1 = new Parametre(bordereau);
		Parametre param2 = new Parametre("Montant_a_regler",
				"Montant a regler par le client", 7);
		Parametre param3 = new Parametre("date_reglement");
		Parametre param4 = new Parametre("reference");
		Parametre param5 = new Parametre("zoom_code_35_ModeReglement");

		Parametre param6 = new Parametre("affiche_recu",
				"Si cocher affiche la facture et le recu", 11);
		Parametre[] params = new Parametre[]{param1, param2, param3, param4,
				param5, param6};
		setParametres(params, true);
		setProcessListener(new HtmlAddProcessListener(fm));
	}

	@Override
	public void readParams() throws Exception {
		super.readParams();
		// Prefill stops quietly when there is no bordereau dataset, when its current quote code is
		// empty, or when the quote cannot be located.
		if (bds == null) {
			bds = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
		}
		if (bds == null) {
			return;
		}
		String code_element = bds
				.getString(Fbordereaudeprestations.Code_devis_courant);
		if (fm.estVide(code_element)) {
			return;
		}
		if (fds == null) {
			fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		}

		if (!fds.locateById(code_element, true)) {
			return;
		}
		getParametersDataSet().open();

		// Fills positions 0, 1, 2 and 4 with the bordereau code, the quote's patient amount,
		// today's date and the quote's payment mode; the reference at position 3 is not set here.
		getParametersDataSet().setString(0, bds
				.getString(Fbordereaudeprestations.Code));
		getParametersDataSet().setDouble(1,
				fds.getDouble(Fprestation.Montant_a_regler_patient));
		getParametersDataSet().setString(2, AwtUtils.today());
		getParametersDataSet().setString(4, fds.getString("zoom_code_35_ModeReglement"));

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
			boolean affiche_recu = getParametersDataSet()
					.getBoolean("affiche_recu");
			double montant = getParametersDataSet().getDouble(1);
			String date = getParametersDataSet().getString(2);
			// A non-blank date is converted with getDbDate; a blank one is passed on and replaced
			// by dbToday later in process.
			if (!(date == null || date.trim().length() == 0)) {
				date = AwtUtils.getDbDate(date);
			}
			String reference = getParametersDataSet().getString(3);
			String mode_reglement = getParametersDataSet().getString(4);

			process(code_bordereau, montant, date, reference, mode_reglement,
					affiche_recu, map);

		} catch (Exception exp) {
			exp.printStackTrace();
			notifyError(trans("error"), exp);

		}
	}

	public void process(String codeBordereau, double montant, String date,
			String reference, String mode_reglement, boolean affiche_recu,
			Map map) throws Exception {
		// An empty code is taken from the current row of the attached or module bordereau dataset,
		// which must already be open.
		if (fm.estVide(codeBordereau)) {
			SimpleDataSet sp = (SimpleDataSet) getDataSet();
			if (sp == null) {
				sp = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
			}
			if (!sp.isOpen()) {
				throw new Exception(trans("preciser_le_bordereau"));
			}
			fm.setCurrentCategorie(Categorie.get(BordereaudeprestationsDataSet.CODE_CATEGORIE)  );
			codeBordereau = sp
					.getString(Fbordereaudeprestations.Code);
		}
		BordereaudeprestationsDataSet bordds;
		// An attached bordereaudeprestations dataset is used after saving its pending changes;
		// otherwise the module's dataset is located by code, and a code mismatch is retried below
		// before failing.
		if (getDataSet() != null && getDataSet().getTableName().equals("bordereaudeprestations")) {
			bordds = (BordereaudeprestationsDataSet) getDataSet();
			bordds.saveChanges();

		} else {
			if (fm.estVide(codeBordereau)) {
				throw new Exception(
						trans(
								"Aucun bordereau selectionne : Veullez selectionner un bordereau!"));
			}
			bordds = (BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
			bordds.locateById(codeBordereau, true);

		}
		if (!bordds.getCode().equalsIgnoreCase(codeBordereau))
			if (!bordds.locateById(codeBordereau, true)) {
				throw new Exception(
						trans("Aucun bordereau du code que vous avez fourni n'existe!"));
			}
		String code_devis = bordds.getCodeDevisCourant();
		if (fm.estVide(code_devis)) {
			throw new Exception(
					trans("Le boredereau ne possede pas de devis") + " :" + codeBordereau);
		}
		if (fds == null) {
			fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		}
		if (!fds.locateById(code_devis, true)) {
			throw new Exception(trans("Devis introuvable"));
		}
		// An unvalidated quote is validated under the database lock before any invoice is
		// generated.
		if (!fds.getString("valide").equals("1")) {
			synchronized (fm.getDatabase()) {
				fds.valider();
			}
		}
		// chaque etape (facture, etat puis reglement) n'est faite qu'une fois, dans l'ordre
		boolean aFaireFacture = true;
		boolean aFaireEtat = true;
		boolean aFaireReglement = true;
		// All three steps run in the first pass: generation clears aFaireFacture, which opens the
		// report step, which in turn opens the settlement step, so the loop ends after one
		// iteration.
		do {
			if (gfp == null) {
				gfp = new GenerateurFacturePrestationValide(fm);
				gfp.setDataSet(bordds);
			}
			if (aFaireFacture) {
				gfp.process(codeBordereau, true, map);
				aFaireFacture = false;
			}
			String code_facture = fds.getString("code");
			// If fds still shows the quote's code after generation, the run stops before the
			// report and the settlement.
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
			if (rdsb == null) {
				rdsb = new ReglerDevisBordereauCourant2Adapter(fm);
				rdsb.setDataSet(bordds);
			}
			// Missing inputs get defaults from the current row of fds, the one that gave
			// code_facture: an amount of 0 takes Montant_a_regler_patient, a blank date becomes
			// dbToday, and a null payment mode takes zoom_code_35_ModeReglement.
			if (aFaireReglement && !aFaireFacture && !aFaireEtat) {
				if (montant == 0) {
					montant = fds
							.getDouble(Fprestation.Montant_a_regler_patient);
				}
				if (fm.estVide(date)) {
					date = AwtUtils.dbToday();

				}
				// Example: invoice F12 and bordereau B7 give Facture_F12_Bordereau_B7, with each
				// of the two words passed through trans.
				if (reference == null) {
					reference = trans("Facture") + "_" + code_facture + "_" + trans("Bordereau") + "_"
							+ codeBordereau;
				}

				if (mode_reglement == null) {
					mode_reglement = fds
							.getString("zoom_code_35_ModeReglement");

				}
				rdsb.process(code_facture, montant, date, reference,
						mode_reglement, affiche_recu);

				aFaireReglement = false;
			}

		} while (aFaireFacture || aFaireEtat || aFaireReglement);

	}

	/**
	 * Runs the whole chain on a fixed bordereau attached as the data set, passing a null code and
	 * a zero amount, so the code comes from that dataset and the amount from the invoice row.
	 */
	public static void main(String[] argv) {
		try {
			LocalFindModule lfm = MainClass.getFindModule();
			FactureReglementPrestationsAdapter valpres = new FactureReglementPrestationsAdapter(lfm);
			Map params = new HashMap();
			BordereaudeprestationsDataSet bordds = (BordereaudeprestationsDataSet) lfm
					.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
			bordds.open();
			if (!bordds.locateById("1000047184", true)) {
				throw new Exception("bordereau introuvable :" + "1000047184");
			}

			valpres.setDataSet(bordds);
			valpres.process(null, 0, null, null, null, true, params);
			lfm.closeSession();
			System.exit(0);
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

}
