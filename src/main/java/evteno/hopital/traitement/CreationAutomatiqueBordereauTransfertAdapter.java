package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;
import com.talvalix.util.MdalUtils;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import megasoft.search.IsNullTerm;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereautransfertDataSet;
import evteno.hopital.ffiles.Fbordereautransfert;
import evteno.hopital.ffiles.Fprelevement;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.reports.NewFeuilleDeTravailReport;

/**
 * Gathers prelevements with no internal slip in the date range, creates one transfer slip per
 * Section_rapport, attaches each prelevement to its section's slip, stores the sample count on
 * each slip and runs the work sheet report for it.
 */
public class CreationAutomatiqueBordereauTransfertAdapter extends
		TraitementAdapter {

	// dictionnaire des messages
	private static Dictionnary dico = Dictionnary.getDictionnary();

	// prelevements a traiter
	SimpleDataSet prelevements;

	// gestionnaire de report
	NewFeuilleDeTravailReport cqi;

	/**
	 * constructeur
	 */
	public CreationAutomatiqueBordereauTransfertAdapter() {
	}

	/**
	 * constructeur
	 * 
	 * @param lfm
	 *            le module de recherche
	 */
	public CreationAutomatiqueBordereauTransfertAdapter(LocalFindModule lfm) {
		init(lfm);
	}

	/**
	 * methode d'initialisation
	 * 
	 * @param lfm
	 *            le module de requête
	 */
	public void init(LocalFindModule lfm) {
		// A null module keeps the fm already set, for example by super.init(params) in init(Map).
		if (lfm != null)
			this.fm = lfm;
		Dictionnary dico = CreationAutomatiqueBordereauTransfertAdapter.dico;
		this.setLibelle(Dictionnary.getString("Creation auto feuille travail"));

		this.setParametres(new String[] { Fprestation.Date_debut,
				Fprestation.Date_fin, Fprestation.Section_rapport }, true);
		this.setRequiredParameters(new String[] { Fprestation.Date_debut,
				Fprestation.Date_fin });
		this.setProcessListener(new HtmlAddProcessListener(this.fm));
	}

	/**
	 * Initialise le traitement à partir des parametres donnés
	 * 
	 * @param params
	 *            Map les options
	 * @throws Exception
	 *             si quelque chose se passe mal
	 */
	public void init(Map params) throws Exception {
		// on cherche les parametres dans la map
		super.init(params);
		// super.init runs first so that the fm it sets is the one used to define the label and
		// parameters.
		this.init(this.fm);
	}

	/**
	 * initialise les dates de debut et de fin a la date du jour
	 */
	public void readParams() throws Exception {
		super.readParams();
		String date_debut = AwtUtils.dbToday();
		// on ouvre le dataset
		this.getParametersDataSet().open();
		// Indexes 0 and 1 follow the order given to setParametres, so Date_debut and Date_fin both
		// default to today.
		this.getParametersDataSet().setString(0, date_debut);
		this.getParametersDataSet().setString(1, date_debut);
	}

	/**
	 * ce qui doit etre fait sous OK
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void okPerformed(ActionEvent e) {
		try {
			// on verifie que les donnees sont entrees
			this.verifyParemeters();
			this.getParametersDataSet().open();
			String date_debut = this
					.getParameterValue(Fprestation.Date_debut);
			String date_fin = this.getParameterValue(Fprestation.Date_fin);
			String paillasse = this
					.getParameterValue(Fprestation.Section_rapport);
			this.process(date_debut, date_fin, paillasse, this.map);
			this.notifyUserCorrectProcessEnd();
		} catch (Exception exp) {
			exp.printStackTrace();
			this.notifyError(trans("error"), exp);
		}
	}

	/**
	 * traitement en vue de creer une fiche de travail
	 * 
	 * @param param
	 *            la map des parametres, indicee par Date_debut, Date_fin et
	 *            Section_rapport
	 * @throws Exception
	 *             si quelque chose se passe mal
	 */
	public void process(Map param) throws Exception {
		String date_debut = (String) param.get(Fprestation.Date_debut);
		String date_fin = (String) param.get(Fprestation.Date_fin);
		String section_rapport = (String) param.get(Fprestation.Section_rapport);
		this.process(date_debut, date_fin, section_rapport, param);
	}

	/**
	 * traitement en vue de creer une fiche de travail
	 * 
	 * @param dbDate
	 *            String la date de debut
	 * @throws Exception
	 *             si quelque chose se passe mal
	 */
	public void process(String dbDate) throws Exception {
		this.process(dbDate, null, null, this.map);
	}

	/**
	 * traitement en vue de creer une fiche de travail
	 * 
	 * @param date_debut
	 *            la date de debut
	 * @param date_fin la date de fin
	 * @param paillasse la section rapport
	 * @param map la map des parametres
	 * @throws Exception
	 *             si quelque chose se passe mal
	 */
	public void process(String date_debut, String date_fin, String paillasse,
			Map map) throws Exception {

		// on cherche la table
		SimpleDataSet bordereau = (SimpleDataSet) this.getDataSet();
		// Falls back to data set 10136 when there is no current data set or it is not the
		// bordereautransfert table.
		if (bordereau == null
				|| !bordereau.getTableName().equalsIgnoreCase(
						"bordereautransfert"))
			bordereau = (SimpleDataSet) this.fm.getDataSet(BordereautransfertDataSet.CODE_CATEGORIE);

		// on creer le dataset
		if (this.prelevements == null)
			this.prelevements = new SimpleDataSet(this.fm, "prelevement", false,
					false);

		// on compose le filtre
		String table_name = "prelevement";

		LogicalTerm lt = LT.getLogicalTerm("", table_name);
		// Only prelevements not yet attached to an internal slip are selected, so running again
		// does not reassign rows already handled.
		lt.add(new IsNullTerm(Fprelevement.Code_bordereau_interne));

		// If a date conversion throws, the exception is passed on to the caller and no select is
		// run.
		try {
			if (!this.fm.estVide(date_debut))
				lt
						.add(Fprelevement.Date_prelevement, ">=", AwtUtils
								.getJJMMDate(date_debut), table_name);
			if (!this.fm.estVide(date_fin))
				lt.add(Fprelevement.Date_prelevement, "<=", AwtUtils
						.getJJMMDate(date_fin), table_name);
			if (!this.fm.estVide(paillasse))
				lt.add(Fprestation.Section_rapport, "=", paillasse, table_name);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}

		// on charge de nouveau
		this.prelevements.select(lt);
		// With no matching rows, no slip is created and no report is run.
		if (this.prelevements.getRowCount() == 0) {
			return;
		}

		if (this.fm.estVide(date_debut)) {
			date_debut = AwtUtils.dbToday();
		}

		// on cree un bordereau par pallaisse
		Map<String, String> bordereaux = new HashMap<String, String>();
		// Keyed by section like bordereaux; an entry starts at 0 when its section's slip is
		// created.
		Map<String, Integer> compteurs = new HashMap<String, Integer>();

		// pour chaque prelevements on va cree un bordereau qui va bien
		this.prelevements.first();
		String cb; // code bordereau interne Fbordereautransfert
		String sr; // section_rapport
		String date_envoi_labo = AwtUtils.dbToday();
		// The loop runs at least once, which the row count check above allows.
		do {
			sr = this.prelevements.getString(Fprelevement.Section_rapport);
			// In a do-while, continue goes to the next() test, so the cursor still advances; rows
			// without a section keep no slip code.
			if (this.fm.estVide(sr))
				continue;
			cb = bordereaux.get(sr);
			if (this.fm.estVide(cb)) {
				// on s'assure que le bordereau est ouvert
				if (!bordereau.isOpen()) {
					bordereau.open();
				}

				// on cree le bordereau
				bordereau.insertRow(false);
				bordereau.setString(Fbordereautransfert.Date_expedition,
						date_envoi_labo);
				bordereau.setString(Fbordereautransfert.Date_envoi_labo,
						date_envoi_labo);
				bordereau.setString(Fbordereautransfert.Heure_envoi_labo,
						MdalUtils.getHour(this.fm.getTimer()
								.currentTimeMillis()));
				bordereau.setString(Fbordereautransfert.Pallaisse, sr);
				bordereau.post();
				// on recupere l'id du bordereau
				cb = bordereau.getString("code");

				bordereaux.put(sr, cb);
				compteurs.put(sr, new Integer(0));
			}

			// on affecte le prelevement a son bordereau interne
			// et on incremente son compteur
			Integer valc = compteurs.get(sr);
			// Example: three prelevements in one section leave 3 in its counter, later written as
			// Nombre_echantillons on that slip.
			compteurs.put(sr, new Integer(valc.intValue() + 1));

			this.prelevements.setString(Fprelevement.Code_bordereau_interne, cb);
			this.prelevements.post();
		} while (this.prelevements.next());

		// on sauve tout
		synchronized (this.fm.getDatabase()) {
			this.prelevements.saveChanges();
		}

		// on prepare les fiches de travail
		Set<Map.Entry<String, String>> entrySet = bordereaux.entrySet();

		// on instancie le rapport
		if (this.cqi == null)
			this.cqi = new NewFeuilleDeTravailReport(this.fm);

		// pour chaque bordereau
		Integer ixx;
		// HashMap iteration order is unspecified, so the order in which reports run is not fixed.
		for (Map.Entry<String, String> e : entrySet) {
			// A slip whose code is not found gets no count and no report.
			if (bordereau.locateById(e.getValue(), false)) {
				// on recupere la quantite
				ixx = compteurs.get(e.getKey());
				if (ixx == null)
					continue;

				// on met la quantity a jour
				bordereau.setInt(Fbordereautransfert.Nombre_echantillons, ixx);
				bordereau.post();

				// on cree la fiche
				try {
					// A failing report is printed and the remaining slips are still processed.
					this.cqi.process(bordereau.getString(Fbordereautransfert.Code));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * All parameters are null, so no date or section condition is added to the filter.
	 */
	public static void main(String[] arg) throws Exception {

		LocalFindModule lfm = MainClass.getFindModule();
		CreationAutomatiqueBordereauTransfertAdapter valpres = new CreationAutomatiqueBordereauTransfertAdapter(
				lfm);
		valpres.process((String) null);

		lfm.closeSession();
		System.exit(0);
	}

}
