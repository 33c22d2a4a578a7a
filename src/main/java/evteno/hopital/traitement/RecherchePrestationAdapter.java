/*
 * Searches prestations (exams) by optional criteria: a date range, ranges of daily order number,
 * bordereau code, sample code and old code, plus patient, prescriber, provenance, billing status,
 * product and bench. The values arrive from the parameter form through okPerformed or from a Map
 * through process(Map). Both paths meet in the fourteen-argument process, which adds one term to a
 * LogicalTerm for each non-empty value and selects the prestation dataset with it. Product and
 * bench are not arguments: process reads them from the inherited map field, which okPerformed
 * fills.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.AwtUtils;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprestation;

public class RecherchePrestationAdapter extends TraitementAdapter {

	private static final String date_debut = "date_debut";
	private static final String date_fin = "date_fin";
	private static final String numero_debut = "numero_debut";
	private static final String numero_fin = "numero_fin";
	private static final String code_prelevement_debut = "code_prelevement_debut";
	private static final String code_prelevement_fin = "code_prelevement_fin";
	private static final String code_bordereau_debut = "code_bordereau_debut";
	private static final String code_bordereau_fin = "code_bordereau_fin";
	private static final String personne_patient = "personne__patient";
	private static final String personne_provenance = "personne__provenance";
	private static final String personne_prescripteur = "personne__prescripteur";
	private static final String statut_prestation = "code_libelle_statutfacturation_statutprestation";
	private static final String lib_produit = "code_libelle_vueproduitaffiche_examen";
	private static final String lib_paillasse = "code_libelle_sectionrapport_paillasse";
	private static final String debut_ancien_code = "debut_ancien_code";
	private static final String fin_ancien_code = "fin_ancien_code";

	public RecherchePrestationAdapter() {

	}

	public RecherchePrestationAdapter(LocalFindModule lfm) {
		init(lfm);
	}

	@Override
	public void init(LocalFindModule lfm) {
		// fm is replaced even when lfm is null, unlike the other treatments.
		fm = lfm;
		setLibelle(trans("Recherche examen"));
		setDescription(trans("Recherche examen"));
		// Every field is optional. None is declared required, and process skips each empty one.
		setParametres(new String[]{date_debut, date_fin, lib_produit, lib_paillasse,
					numero_debut, numero_fin, code_bordereau_debut, code_bordereau_fin,
					code_prelevement_debut, code_prelevement_fin, personne_patient,
					personne_provenance, personne_prescripteur, statut_prestation,
					debut_ancien_code, fin_ancien_code
				},
				true);
		setProcessListener(new HtmlViewProcessListener(fm));
	}

	public void okPerformed(ActionEvent e) {
		try {
			verifyParemeters();
			getParametersDataSet().open();
			getParametersDataSet();
			String date_deb = getParameterValue(date_debut);
			String date_f = getParameterValue(date_fin);
			String num_debut = getParameterValue(numero_debut);
			String num_fin = getParameterValue(numero_fin);
			String bord_debut = getParameterValue(code_bordereau_debut);
			String bord_fin = getParameterValue(code_bordereau_fin);
			String prel_debut = getParameterValue(code_prelevement_debut);
			String prel_fin = getParameterValue(code_prelevement_fin);
			String patient = getParameterValue(personne_patient);
			String provenance = getParameterValue(personne_provenance);
			String prescripteur = getParameterValue(personne_prescripteur);
			String statut = getParameterValue(statut_prestation);
			String produit = getParameterValue(lib_produit);
			String paillasse = getParameterValue(lib_paillasse);
			String debut_anc_cod = getParameterValue(debut_ancien_code);
			String fin_anc_cod = getParameterValue(fin_ancien_code);
			// The inherited map is created on first use. It carries product and bench from the
			// form to process.
			if (map == null) {
				map = new HashMap();
			}
			map.put(lib_produit, produit);
			map.put(lib_paillasse, paillasse);
			process(date_deb, date_f,
					num_debut, num_fin,
					bord_debut, bord_fin,
					prel_debut, prel_fin,
					patient, provenance, prescripteur, statut, debut_anc_cod, fin_anc_cod);
		} catch (Exception exp) {
			exp.printStackTrace();
			notifyError(trans("error"), exp);
		}
	}

	@Override
	public void init(Map params) throws Exception {
		super.init(params);
		// After the base class has read the parameter map, the label, parameters and listener are
		// registered again with the current fm.
		init(fm);
	}

	public void process(Map params) throws Exception {
		process((String) params.get(date_debut),
				(String) params.get(date_fin),
				(String) params.get(numero_debut),
				(String) params.get(numero_fin),
				(String) params.get(code_bordereau_debut),
				(String) params.get(code_bordereau_fin),
				(String) params.get(code_prelevement_debut),
				(String) params.get(code_prelevement_fin),
				(String) params.get(personne_patient),
				(String) params.get(personne_provenance),
				(String) params.get(personne_prescripteur),
				(String) params.get(statut_prestation),
				(String) params.get(debut_ancien_code),
				(String) params.get(fin_ancien_code));
	}

	/**
	 * Overload for callers without old-code bounds. It passes null for both of them.
	 */
	public void process(String debut, String fin,
			String num_debut, String num_fin,
			String bord_debut, String bord_fin,
			String prel_debut, String prel_fin,
			String patient, String provenance, String prescripteur,
			String statut) throws Exception {
		process(debut, fin,
				num_debut, num_fin,
				bord_debut, bord_fin,
				prel_debut, prel_fin,
				patient, provenance, prescripteur,
				statut, null, null);

	}

	public void process(String debut, String fin,
			String num_debut, String num_fin,
			String bord_debut, String bord_fin,
			String prel_debut, String prel_fin,
			String patient, String provenance,
			String prescripteur, String statut,
			String debut_anc_cod,
			String fin_anc_cod) throws Exception {
		// Every term below is qualified with the "prestation" table. All the terms are added to
		// this one LogicalTerm, so a search that gives several criteria uses all of them.
		LogicalTerm lt = LT.getLogicalTerm("", "prestation");
		try {
			if (!fm.estVide(debut)) {
				// Both date bounds apply to the date_debut column, and both are inclusive. The
				// form's strings are converted with AwtUtils.getJJMMDate before comparing.
				lt.add("date_debut", ">=", AwtUtils.getJJMMDate(debut), "prestation");
			}
			if (!fm.estVide(fin)) {
				lt.add("date_debut", "<=", AwtUtils.getJJMMDate(fin), "prestation");
			}

			if (!fm.estVide(num_debut)) {
				lt.add("numero_ordre_jour", ">=", num_debut, "prestation");
			}
			if (!fm.estVide(num_fin)) {
				lt.add("numero_ordre_jour", "<=", num_fin, "prestation");
			}

			if (!fm.estVide(prel_debut)) {
				lt.add("code_prelevement", ">=", prel_debut, "prestation");
			}
			if (!fm.estVide(prel_fin)) {
				lt.add("code_prelevement", "<=", prel_fin, "prestation");
			}

			if (!fm.estVide(bord_debut)) {
				// Ranges are inclusive at both ends. For example, bordereaux 1000000004 to
				// 1000000009 include both of those codes.
				lt.add("code_bordereau_prestations", ">=", bord_debut, "prestation");
			}
			if (!fm.estVide(bord_fin)) {
				lt.add("code_bordereau_prestations", "<=", bord_fin, "prestation");
			}
			if (!fm.estVide(patient)) {
				lt.add("personne__patient", "=", patient, "prestation");
			}
			if (!fm.estVide(prescripteur)) {
				lt.add("personne__prescripteur", "=", prescripteur, "prestation");
			}
			if (!fm.estVide(provenance)) {
				// The provenance argument is matched against the "provenance" column and the
				// status against "statut_facturation", not against the parameter names.
				lt.add("provenance", "=", provenance, "prestation");
			}
			if (!fm.estVide(statut)) {
				lt.add("statut_facturation", "=", statut, "prestation");
			}
			// Read from map rather than from the arguments, so map must already hold these keys
			// when this method runs.
			String produit = (String) map.get(lib_produit);
			String paillasse = (String) map.get(lib_paillasse);
			if (!fm.estVide(produit)) {
				lt.add(Fprestation.Produit, "=", produit, "prestation");
			}
			if (!fm.estVide(paillasse)) {
				lt.add(Fprestation.Section_rapport, "=", paillasse, "prestation");
			}

			if (!fm.estVide(debut_anc_cod)) {
				lt.add(Fprestation.Ancien_code, ">=", debut_anc_cod, "prestation");
			}
			if (!fm.estVide(fin_anc_cod)) {
				lt.add(Fprestation.Ancien_code, "<=", fin_anc_cod, "prestation");
			}

			// Uses the adapter's own dataset when it has one, and otherwise asks the find module
			// for the dataset with that code.
			PrestationDataSet pds =  (PrestationDataSet) getDataSet();
			if (pds == null) {
				pds = (PrestationDataSet) fm.getDataSet(10119);
			}
			pds.select(lt);
			// After the select, the cursor is placed on the first row of the result.
			pds.last();
			pds.first();
			System.out.println(pds);
		} catch (Exception er) {
			er.printStackTrace();
			// Rethrown after printing, so okPerformed still shows the error to the user.
			throw er;
		}
	}

	/**
	 * Runs one search from a Map, limited to bordereaux 1000000004 to 1000000009 with the other
	 * values empty, then closes the session and exits.
	 */
	public static void main(String[] argv) throws Exception {
		LocalFindModule lfm = MainClass.getFindModule();
		RecherchePrestationAdapter valpres = new RecherchePrestationAdapter(lfm);
		Map params = new HashMap();
		params.put(date_debut, "");
		params.put(date_fin, "");
		params.put(numero_debut, "");
		params.put(numero_fin, "");
		params.put(code_bordereau_debut, "1000000004");
		params.put(code_bordereau_fin, "1000000009");
		params.put(code_prelevement_debut, "");
		params.put(code_prelevement_fin, "");
		params.put("personne_patient", "");
		params.put("personne_provenance", "");
		params.put("personne_prescripteur", "");
		params.put("statut_prestation", "");
		valpres.process(params);

		lfm.closeSession();
		System.exit(0);

	}
}
