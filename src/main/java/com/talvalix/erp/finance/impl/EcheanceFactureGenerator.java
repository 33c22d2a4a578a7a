/*
 * Generates invoice-style due items from the schedule record under "echeancier" and creates
 * interest rows for them. generateEcheances writes exactly one row for principal due plus interest
 * due, with no projected interest and with origin and due periods both taken from the due date as
 * year and month digits. When the "simulation" entry is "1" and a find module is present, rows are
 * written as not valid with a simulation status. genereInteret follows the same skip rules as the
 * annuity generator and then sets the account code on the facade. Listeners are not stored.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.calendar.DefaultTimeSeries;
import com.talvalix.calendar.TimeSeries;
import com.talvalix.calendar.TimeSeriesItem;
import com.talvalix.erp.finance.EcheanceGenerator;
import com.talvalix.erp.finance.EcheanceListener;
import com.talvalix.erp.finance.EcheanceSet;
import com.talvalix.erp.finance.IEcheance;
import com.talvalix.erp.finance.IEcheancier;
import com.talvalix.erp.finance.IInteret;
import com.talvalix.erp.finance.IModeleecheancier;
import com.talvalix.erp.finance.Interet;
import com.talvalix.services.ServiceLocator;
import com.talvalix.util.ITableDao;
import com.talvalix.util.MdalUtils;

import java.util.List;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.IDataSetFacade;

/**
 * Classe de generation des echeances
 */
public class EcheanceFactureGenerator implements EcheanceGenerator {
	/** Serie des dates de debut de periode issues du modele d'echeancier */
	TimeSeries        ts;
	/** Serie des dates de debut recapitalisation */
	TimeSeries        tsr;
	/** Instance du ServiceLocator */
	ServiceLocator    locator = ServiceLocator.getInstance();
	/** Moteur de recherche de valeurs */
	LocalFindModule   lfm;
	/**
	 * Parametre d'initialisation du generateur
	 */
	Map               map;

	// Cle du parametre indiquant une simulation
	public static final String SIMULATION = "simulation";

	/**
	 * Constructeur
	 * 
	 * @param params
	 *            Parametres d'initialisation du generateur
	 * @throws Exception
	 */
	public EcheanceFactureGenerator(Map params) throws Exception {
		this.map = params;
		// The "params" string is merged before the find module is read, so it can supply "lfm" or
		// "fm".
		MdalUtils.mergeParams((String) params.get("params"), params);
		String key = locator.getKey(TimeSeries.class, this.getClass(), "", "ts");
		ts = (TimeSeries) locator.getInstance(key, DefaultTimeSeries.class.getName(), new Object[] { params });
		tsr = (TimeSeries) locator.getInstance(key, DefaultTimeSeries.class.getName(), new Object[] { params });
		lfm = (LocalFindModule) map.get("lfm");
		// Falls back to the "fm" entry; lfm may still be null, which estVide and the simulation
		// checks allow for.
		if (lfm == null)
			lfm = (LocalFindModule) map.get("fm");
	}

	/**
	 * @inheritDoc
	 */
	public void generateEcheance(EcheanceSet echeances, IModeleecheancier mer, double principal, double interet, String echeancier, int numero, IEcheance echReport, String activationDate)
			throws Exception {
		tsr.setOrigin(AwtUtils.getCalendar(activationDate));
		tsr.first();
		tsr.next();
		String simul = (String) map.get("simulation");
		String valide = "1";
		if (lfm != null) {
			// The simulation flag is only read when a find module exists; without one, rows are
			// always marked valid.
			if (!lfm.estVide(simul) && simul.trim().equals("1")) {
				valide = "0";
			}
		}
		// An optional due item under "echeance" supplies the account copied onto the row.
		IEcheance dd = (IEcheance) map.get("echeance");
		TimeSeriesItem tsi = (TimeSeriesItem) tsr.current();
		double interetPeriode = mer.getTauxInterets() * principal;
		// Unlike the projected interest, the interet argument is added into the amount to pay
		// here.
		double annuite = principal + interetPeriode + interet;
		echReport.setDateActivation(activationDate);
		String de = AwtUtils.dbToday(tsi.getDate());
		// Takes characters 0-3 and 5-6 of the "yyyy-MM-dd" due date, giving a "yyyyMM" period; a
		// string shorter than 7 characters throws.
		String por = de.substring(0, 4) + de.substring(5, 7);
    	echReport.setDateEcheance(de);
		echReport.setPeriodeOrigine(por);
		echReport.setPeriodeEcheance(por);
		echReport.setNumero(numero);
		echReport.setMontantDu(principal);
		echReport.setInteretsDus(interet);
		echReport.setInteretsPrevus(interetPeriode);
		echReport.setMontantARegler(annuite);
		echReport.setCodeEcheancier(echeancier);
		echReport.setCodeModeleEcheancier(mer.getCode());
		// Status "30" for a valid row, "00" for a simulated one.
		if (valide.equals("1"))
			echReport.setStatutEcheance("30");
		else
			echReport.setStatutEcheance("00");
		if (dd != null)
			echReport.setCompte(dd.getCompte());
		echeances.post();

	}

	/**
	 * @inheritDoc
	 */
	public int generateEcheances(EcheanceSet echeances) throws Exception {
		IEcheancier dd = (IEcheancier) map.get("echeancier");
		// The periodicity is passed on unchanged, with no default for a blank value.
		map.put("ts.periodicite", dd.getPeriodiciteEcheance());
		ts.init(map);
		ts.first();
		// Uses the principal still due, not the original principal.
		double principal = dd.getPrincipalDu();
		double interets = dd.getInteretsDus();
		// A single installment, so the loop below runs once and ts moves by one period.
		int nbEcheances = 1;
		double tauxInteret = 0;
		TimeSeriesItem tsi = (TimeSeriesItem) ts.current();
		String activDate = AwtUtils.dbToday(tsi.getDate());
		String simul = (String) map.get("simulation");
		String valide = "1";
		if (lfm != null) {
			if (!lfm.estVide(simul) && simul.trim().equals("1")) {
				valide = "0";
			}
		}
		for (int i = 1; i <= nbEcheances; i++) {
			echeances.insert();
			IEcheance echeance = echeances.current();
			// Trois initialiser les elements de l'echeance
			echeance.setDateActivation(activDate);
			ts.next();
			tsi = (TimeSeriesItem) ts.current();
			String de = AwtUtils.dbToday(tsi.getDate());
			String por = de.substring(0, 4) + de.substring(5, 7);
			echeance.setDateEcheance(de);
			// PeriodeOrigine et PeriodeEcheance sont identiques
			echeance.setPeriodeOrigine(por);
			echeance.setPeriodeEcheance(por);
			echeance.setNumero(i);
			// The amount due and the amount to pay both hold principal plus interest due.
			echeance.setMontantDu(principal + interets);
			echeance.setInteretsDus(interets);
			echeance.setAutres(dd.getAutres());
			// Initialise le code de l'enegistrement de echeancier ou il a etet genere
			echeance.setCodeModeleEcheancier(dd.getCodeModeleEcheancier());
			echeance.setValide(valide);
			// Status "30" for a valid row, "10" for a simulated one.
			if (valide.equals("1"))
				echeance.setStatutEcheance("30");
			else
				echeance.setStatutEcheance("10");
			echeance.setInteretsPrevus(0);
			if (dd != null)
				echeance.setCompte(dd.getCodeContrat());
			echeance.setMontantARegler(principal + interets);
			try {
				try {
					// Marks "code" as the row identifier used when the posted row is written back
					// and turns off metadata refresh so the setting holds; if echeances is not a
					// QueryDataSet the trace is printed and the post still runs.
					QueryDataSet eds = (QueryDataSet) echeances;
					Column cle = eds.getColumn("code");
					cle.setRowId(true);
					eds.setMetaDataUpdate(0);
				} catch (Exception iggg) {
					iggg.printStackTrace();
				}
				echeances.post();
			} catch (Exception e) {
				e.printStackTrace();
				// Post failures are printed and then rethrown to the caller.
				throw e;
			}
		}
		return nbEcheances;

	}

	/**
	 * @inheritDoc
	 */
	public void setStartDate(String startDate) throws Exception {
		if (ts != null) {
			ts.setOrigin(AwtUtils.getCalendar(AwtUtils.getDbDate(startDate)));
		}
	}

	/**
	 * @inheritDoc
	 */
	public String getDateActivation(String minimumActivationDate, String startDate) {
		return (minimumActivationDate.compareTo(startDate) < 0) ? startDate : minimumActivationDate;
	}

	/**
	 * @inheritDoc
	 */
	public void genereInteret(IDataSetFacade interetFacade, IEcheance echeance, String date, IModeleecheancier mec) throws Exception {
		// Genere l'interet prevue
		IInteret penInt = new Interet();
		// Parametrage de l'interet prevu
		penInt.setCodeEcheance(echeance.getCode());
		penInt.setCodeProduit(mec.getCodeProduitInteret());
		penInt.setMontantPrincipal(echeance.getMontantDu());
		// Faut il continuer le calcul?
		String dateInt = echeance.getDateGenerationInterets();
		// Controle si les interets sont calcules jusqu'a la date ou pas a tous
		if (!estVide(dateInt) && dateInt.compareTo(date) >= 0)
			return;
		if (!estVide(dateInt) && dateInt.compareTo(echeance.getDateEcheance()) >= 0)
			return;
		String typeCreation = (String) map.get("typecreationinteret");
		if (typeCreation == null)
			typeCreation = "end";

		// "end" is the default and matched case-sensitively: interest is created only once the
		// date reaches the due date.
		if (typeCreation.compareTo("end") == 0)
			if (date.compareTo(echeance.getDateEcheance()) < 0)
				return;
		if (typeCreation.compareTo("begin") == 0)
			if (!estVide(dateInt))
				return;
		if (typeCreation.compareTo("creation") == 0)
			if (!estVide(dateInt))
				return;
		double montantInteret = mec.getTauxInterets() * echeance.getMontantDu();
		// L'interet commence a courir ou ?
		if (estVide(dateInt) || dateInt.compareTo(echeance.getDateActivation()) < 0) {
			dateInt = echeance.getDateActivation();
		}
		double fraction = 1;
		montantInteret = montantInteret * fraction;
		// Des lors creer l'interets pour l'echeance
		penInt.setMontantInteret(montantInteret);
		penInt.setDateGeneration(date);
		// Trouver la date de la prochaine recapitalisation
		// Initialiser le moteur de recapitalisation
		TimeSeries tsRepInt = (TimeSeries) locator.getInstance(mec.getCleDateRecapInteret(), "DefaultTimeSeries", new Object[] { this.map });
		// Trouver la date de la premiere recapitalisation
		tsRepInt.setOrigin(AwtUtils.getCalendar(date));
		// Se positionner sur le debut de la serie
		tsRepInt.first();
		// Charger le premier element
		tsRepInt.next();
		// Modifier la date de recapitalisation
		penInt.setDateRecapitalisation(AwtUtils.getDbDate(((TimeSeriesItem) tsRepInt.current()).getDate()));
		penInt.setComptabilise("0");
		penInt.setVentile("0");
		((ITableDao) interetFacade).insert(penInt, new String[] { "code_echeance", "code_produit", "date_generation", "date_recapitalisation", "montant_interet", "montant_principal" },
				true);
		try {
			DataSet dsi = (DataSet) interetFacade;
			// After the insert, the due item's account is written to the facade's current row; a
			// failure, such as a facade that is not a DataSet, is only printed.
			dsi.setString("code_compte", echeance.getCompte());
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	/**
	 * Teste si la valeur est vide, avec ou sans moteur de recherche
	 */
	private boolean estVide(String s) {
		// Uses the find module's test when present, otherwise null or whitespace-only counts as
		// empty.
		return lfm != null ? lfm.estVide(s) : (s == null || s.trim().length() == 0);
	}

	/**
	 * @see com.talvalix.erp.finance.EcheanceGenerator#addListener(com.talvalix.erp.finance.EcheanceListener)
	 */
	public void addListener(EcheanceListener el) {
		// The listener is dropped; only the current stack trace is printed.
		Thread.dumpStack();
	}

	/**
	 * @see com.talvalix.erp.finance.EcheanceGenerator#getListeners()
	 */
	public List<EcheanceListener> getListeners() {
		Thread.dumpStack();
		// Always returns null, so callers must handle a missing listener list.
		return null;
	}
}
