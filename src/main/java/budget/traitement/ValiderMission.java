/*
 * Validates one mission record, either from a selected row through doAction or from a code passed
 * to process, which finds the row in the mission dataset. verificationNombreJourAvantValidation
 * then checks the linked act, the dates and the employee's yearly day limit, and miseAJourMission
 * marks the row valid and sets its sheet deadline. sauvegardeMiseAjourMission saves the row with
 * its dependent datasets. The checks, update and save run with auto-commit off and through the
 * class's own resolver, and the dataset's resolver, auto-save, auto-valid and the database
 * auto-commit are reset afterwards whether or not the save succeeded.
 */
package budget.traitement;

import budget.ActeDataSet;
import budget.ActeEditListener;
import budget.MissionDataSet;
import budget.MissionEditListener;
import budget.exceptions.BudgetException;
import budget.ffiles.Facte;
import budget.ffiles.Femploye;
import budget.ffiles.Fmission;
import budget.ffiles.Ftypemissionnaire;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import megasoft.search.Categorie;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.AwtUtils;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

/**
 * Traitement permettant de valider une mission
 */

public class ValiderMission extends TraitementAdapter {

	final String tablename = "acte";
	ActeEditListener upd = null;
	/**
	 * Resolver bound to the module's database in init, with update mode 3. process puts it in
	 * place of the mission dataset's own resolver while saving.
	 */
	QueryResolver qr = new QueryResolver();

	/**
	 * Holds the last exception raised by the validation checks, assigned in the same expression
	 * that throws it.
	 */
	Exception bdget_excep;

	public ValiderMission() {
	}

	/**
	 * Callers that use the no-argument constructor must call init themselves before process,
	 * because the resolver's database is only set there.
	 */
	public ValiderMission(LocalFindModule lfm) {
		init(lfm);
	}

	@Override
	public void init(LocalFindModule lfm) {

		if (lfm != null) {
			fm = lfm;
		}

		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(3);

		setLibelle(trans("Valider la mission"));
		setDescription(trans("Permet de valider la mission"));
		// Progress and result messages go to an HTML listener tied to the same module.
		setProcessListener(new HtmlAddProcessListener(fm));

	}

	@Override
	public void doAction(ActionEvent e) {

		try {
			// The code is read from the selected dataset's current row. Any failure, including the
			// validation errors thrown by process, is shown to the user instead of being rethrown.
			if (getDataSet() == null)
				throw new Exception("vous devez choisir la mission \u00e0 valider avant de lancer le traitement");

			String code_mission = getDataSet().getString(Fmission.Code);

			process(code_mission);

			notifyUserCorrectProcessEnd();
		} catch (Exception exp) {
			notifyError(trans("error"), exp);
			exp.printStackTrace();
		}
	}

	/**
	 * The map must hold the mission code under the Fmission.Code key.
	 */
	public void process(Map params) throws Exception {
		process((String) params.get(Fmission.Code));
	}

	public void process(String code_mission) throws Exception {

		// When no code is given, the code used is read from the current row of the
		// selected dataset, or of category 8880454's dataset when none is selected. That dataset
		// must already be open.
		if (fm.estVide(code_mission)) {
			SimpleDataSet sp = (SimpleDataSet) getDataSet();
			if (sp == null) {
				sp = (SimpleDataSet) fm.getDataSet(MissionDataSet.CODE_CATEGORIE);
			}

			if (!sp.isOpen()) {
				throw new Exception(trans("preciser_la_mission_\u00e0_valider"));
			}
			fm.setCurrentCategorie(Categorie.get(MissionDataSet.CODE_CATEGORIE));
			code_mission = sp.getString(Facte.Code);
		}

		MissionDataSet ds_mission = null;

		// The same choice as above: the selected dataset, or the mission category's dataset when
		// none is selected. Any other table is rejected in the else branch.
		SimpleDataSet ds_source = getDataSet() != null ? (SimpleDataSet) getDataSet() : (SimpleDataSet) fm.getDataSet(MissionDataSet.CODE_CATEGORIE);
		if (ds_source.getTableName().equals("mission")) {
			ds_mission = (MissionDataSet) ds_source;
			// Pending edits are saved before the checks, so the checks and the later save start
			// from stored values.
			ds_mission.saveChanges();
			// Only repositions when the current row is a different mission. The comparison ignores
			// case.
			if (!ds_mission.getCode().equalsIgnoreCase(code_mission)) {
				if (!ds_mission.locateById(code_mission, true)) {
					throw new Exception(trans("Mission inexistante :") + " " + code_mission);
				}
			}

			// Early rejection before any state of the dataset is changed, so nothing needs
			// restoring on this path.
			if (ds_mission.getString(Fmission.Valide).equalsIgnoreCase("1")) {

				throw bdget_excep = new Exception(trans("Impossible de valider la mission car elle est deja valid\u00e9e "));
			}

			String valide = ds_mission.getString(Fmission.Valide);
			String statut = ds_mission.getString(Fmission.Statutvie);
			String date_delai_feuille = ds_mission.getString(Fmission.Date_delai_feuille);

			// The original resolver and auto-save flag are kept here to be put back after the save
			// loop.
			QueryResolver old_mqr = (QueryResolver) ds_mission.getResolver();

			boolean auto_save = ds_mission.isAutoSave();
			ds_mission.setAutoValid(false);
			ds_mission.setAutoSave(false);
			ds_mission.setResolver(qr);

			int nbEssais = 0;
			boolean commited = false;
			boolean autocommit = fm.getDatabase().getAutoCommit();
			Exception except = null;

			while (nbEssais++ < 5) {
				try {
					// With auto-commit off, the checks, the field updates and the save form one
					// transaction that the catch block rolls back on failure.
					fm.getDatabase().setAutoCommit(false);
					
					// Must run before miseAJourMission, because it rejects rows already marked
					// valid and miseAJourMission then sets that mark.
					verificationNombreJourAvantValidation(ds_mission) ;
					
					miseAJourMission(ds_mission);
					sauvegardeMiseAjourMission(ds_mission);
					commited = true;
					break;
				} catch (Exception exp) {
					// The failure is kept so it can be rethrown after the dataset and database
					// settings are put back.
					except = exp;
					exp.printStackTrace();
					fm.getDatabase().rollback();
					if (except != exp) {
						Thread.sleep(100);
					} else {
						break;
					}
					if (ds_mission.locateById(code_mission, false)) {
						ds_mission.refresh();

						for (DataSet ds : ds_mission.getDataSetToSave()) {
							ds.refresh();
						}

						ds_mission.locateById(code_mission, false);
					}
				}
			}

			// Runs on success and failure alike. Auto-valid is switched back on unconditionally,
			// while auto-save and auto-commit get their earlier values.
			ds_mission.setResolver(old_mqr);
			ds_mission.setAutoSave(auto_save);
			ds_mission.setAutoValid(true);
			fm.getDatabase().setAutoCommit(autocommit);

			// After a rollback the in-memory row and its dependent datasets still hold the new
			// values. Refreshing them and relocating the mission makes them match the database
			// again before the stored error is rethrown.
			if (!commited) {
				if (ds_mission.locateById(code_mission, false)) {
					ds_mission.refresh();

					for (DataSet ds : ds_mission.getDataSetToSave()) {
						ds.refresh();
					}

					ds_mission.locateById(code_mission, false);
				}
				throw except;
			}

		} else {
			throw new Exception(trans("Vous n'avez choisi aucune mission s\u00e9lectionn\u00e9e"));
		}

	}

	/**
	 * Repeats the validity check so the method also refuses a valid row when it is called on its
	 * own. It then writes the mark and the status, and posts the row without saving it.
	 */
	public void miseAJourMission(DataSet ds_mission) throws Exception {
		// modification du statut mission et de la valeur valide

		if (ds_mission.getString(Fmission.Valide).equalsIgnoreCase("1"))
			throw new Exception(trans("Impossible de valider la mission car elle est deja valid\u00e9e "));
		ds_mission.setString(Fmission.Valide, "1");
		// Status code 321 is written exactly as it stands.
		ds_mission.setString(Fmission.Statutvie, "321");

		// Calcul et mise \u00e0 jour de la date de d\u00e9lai de la feuille
		String delai_feuille = fm.getUserAppliParameter("budget.mission.delai_feuille");
		// The sheet deadline is the planned return date plus the number of days in the user
		// parameter. For example, a parameter of 15 gives a deadline 15 calendar days after the
		// planned return.
		String date_previsionnelle_retour = ds_mission.getString(Fmission.Date_previsionnelle_retour);
		Calendar date_delai_feuille = AwtUtils.getCalendar(date_previsionnelle_retour);
		// A missing or non-numeric parameter makes Integer.parseInt throw NumberFormatException,
		// which process treats like any other failure and rolls back.
		date_delai_feuille.add(Calendar.DAY_OF_MONTH, Integer.parseInt(delai_feuille));
		ds_mission.setString(Fmission.Date_delai_feuille, AwtUtils.getDbDate(date_delai_feuille));
		// post only records the change in the dataset. Writing to the database is left to
		// sauvegardeMiseAjourMission.
		ds_mission.post();
	}

	/**
	 * Saves the mission together with every dataset it reports as dependent, in one saveChanges
	 * call. Under process this happens inside the open transaction.
	 */
	public void sauvegardeMiseAjourMission(SimpleDataSet ds_mission) throws Exception {

		// Mise a jour table concernees et sauvegarde
		Set<DataSet> dts = ds_mission.getDataSetToSave();
		dts.add(ds_mission);

		// The cast needs the dataset's edit listener to be a MissionEditListener, or a
		// ClassCastException is thrown before anything is saved.
		MissionEditListener mel = (MissionEditListener) ds_mission.getEditListener();

		for (DataSet ds : dts) {
			mel.addDataSetToSave(ds);
		}

		// The whole set, the mission included, is passed in one call so its rows are resolved
		// together.
		ds_mission.saveChanges(dts);

	}
	
	private void verifyMission(DataSet dsmission) throws Exception
	{
		verifyClosure(dsmission);
		String codemissionnaire = dsmission.getString(Fmission.Employe);
		double dureeMission=0;
		SimpleDataSet tmds = new SimpleDataSet(fm, "typemissionnaire");
		SimpleDataSet eds = new SimpleDataSet(fm, "employe");
		MissionDataSet mds = new MissionDataSet(fm);
		if (!tmds.isOpen())
			tmds.open();

		if (!eds.isOpen())
			eds.open();

		if (!mds.isOpen())
			mds.open();
		LogicalTerm lt = LT.getLogicalTerm(new String[] { Fmission.Employe, Fmission.Valide },
				new String[] { dsmission.getString(Fmission.Employe), "1" }, "mission");
		String date = dsmission.getString(Fmission.Date_depart_reel).substring(0, 4);

		mds.select(lt);
		mds.first();
		if(mds.getRowCount()==0) dureeMission=0;
		else 
		do {
			String annee = mds.getString(Fmission.Date_depart_reel).substring(0, 4);
			if (date.equals(annee)) {
				dureeMission += mds.getDouble(Fmission.Duree_reelle);
			}
		} while (mds.next());
		eds.select(Femploye.Code, new String[] { codemissionnaire });

		if (eds.getRowCount() == 0)
			throw new Exception(fm.getDefaultResourceValue("code_employ\u00e9 " + dsmission.getString(Fmission.Employe) + " inconnu"));
			
		String typemissionnaire = eds.getString(Femploye.TypeEmploye);
		String nom_employe = eds.getString(Femploye.Nom_prenoms_personne);

		tmds.select(Ftypemissionnaire.Code, new String[] { typemissionnaire });

		if (tmds.getRowCount() == 0)
			throw new Exception(fm.getDefaultResourceValue("type missionnaire " + typemissionnaire + " inconnu"));

		int limitation_annuel = tmds.getInt(Ftypemissionnaire.Limitation_annuelle);

		double nombre_jours_mission = calculDureeMission(dsmission.getString(Fmission.Date_depart_reel),
				dsmission.getString(Fmission.Date_retour_reel));
		double total = dureeMission + nombre_jours_mission;

		if (typemissionnaire.equals("20")) {
			if (!(total <= limitation_annuel))
				throw new Exception(
						"L'Employ\u00e9 " + nom_employe + " ne peut effectuer cette mission car il a devra effectuer \n"
								+ nombre_jours_mission + " jours de mission et cette mission lui fera " + total
								+ " de jours\n qui d\u00e9passe la limitation annuelle de " + limitation_annuel);

		} else if (typemissionnaire.equals("30")) {

			if (total > limitation_annuel)
				throw new Exception(
						"L'Employ\u00e9 " + nom_employe + " ne peut effectuer cette mission car il a d\u00e9j\u00e0 effectu\u00e9\n"
								+ nombre_jours_mission + " jours de mission et cette mission lui fera " + total
								+ " de jours\n qui d\u00e9passe la limitation annuelle de " + limitation_annuel);

		}
		
	}
	
	/**
	 * Returns 0.0 when either date string is empty. Otherwise it returns the day count that
	 * AwtUtils.getDayDifference gives for the end date against the start date.
	 */
	public double calculDureeMission(String dateDebut, String dateFin) {
		double nombresJoursMission = 0.0;

		if (!dateDebut.equals("") && !dateFin.equals("")) {
			Calendar caldebut = AwtUtils.getCalendar(dateDebut);
			Calendar caldatefin = AwtUtils.getCalendar(dateFin);
			nombresJoursMission = (double) AwtUtils.getDayDifference(caldatefin, caldebut, false);
		}
		return nombresJoursMission;
	}

	// return true si les dates de la mission sont conformes, leve une exception sinon
	public boolean verifyClosure(DataSet dsmission) throws Exception {
		// Either throws or returns true. It never returns false: the filled-in branch ends in true
		// or an exception, and the other branch always meets an empty field that throws.
		boolean result = false;
		String dateDepartPrevisionnelle = dsmission.getString(Fmission.Date_previsionnelle_depart);
		String dateRetourPrevisionnelle = dsmission.getString(Fmission.Date_previsionnelle_retour);
		String dateDepartReelle = dsmission.getString(Fmission.Date_depart_reel);
		String dateRetourReelle = dsmission.getString(Fmission.Date_retour_reel);
		// Dates are compared as strings, so ordering and the year test depend on values whose text
		// starts with a four-digit year and sorts in date order.
		if (!dateDepartPrevisionnelle.equals("") && !dateRetourPrevisionnelle.equals("") && !dateDepartReelle.equals("")
				&& !dateRetourReelle.equals("")) {
			if (((dateDepartPrevisionnelle.compareTo(dateRetourPrevisionnelle) <= 0)
					&& (dateDepartReelle.compareTo(dateRetourReelle) <= 0))) {
				// The three equalities together put all four dates in one year, since planned
				// dates share a year, real dates share a year, and the two return dates link the
				// pairs.
				boolean annee = dateDepartPrevisionnelle.substring(0, 4)
						.equals(dateRetourPrevisionnelle.substring(0, 4))
						&& dateDepartReelle.substring(0, 4).equals(dateRetourReelle.substring(0, 4))
						&& dateRetourPrevisionnelle.substring(0, 4).equals(dateRetourReelle.substring(0, 4));

				if (!annee)
					throw new Exception("Assur\u00e9e vous que toutes les dates sont dans la m\u00eame ann\u00e9e");

				else
					result = true;
				
			} else {
				// When both pairs are out of order, only the planned-date message is raised.
				if (dateDepartPrevisionnelle.compareTo(dateRetourPrevisionnelle) > 0) {
					throw new Exception(
							"Veuillez entrer une date pr\u00e9visionnelle retour sup\u00e9rieure \u00e0 la date pr\u00e9visionnelle d\u00e9part");
				}
				throw new Exception(
						"Veuillez entrer une date r\u00e9elle retour sup\u00e9rieure \u00e0 la date r\u00e9elle d\u00e9part");
			}

		} else {

			// At least one field is empty here, so one of these four checks always throws and the
			// two order checks below are never reached.
			if (dateDepartPrevisionnelle.equals(""))
				throw new Exception("Veuillez remplir les champs Date previsionnelle depart");

			if (dateDepartReelle.equals(""))
				throw new Exception("Veuillez remplir les champs Date d\u00e9part r\u00e9elle");

			if (dateRetourPrevisionnelle.equals(""))
				throw new Exception("Veuillez remplir les champs Date pr\u00e9visionnelle retour");

			if (dateRetourReelle.equals(""))
				throw new Exception("Veuillez remplir les champs Date retour r\u00e9elle");

			if (dateDepartPrevisionnelle.compareTo(dateRetourPrevisionnelle) > 0) {
				throw new Exception(
						"Veuillez entrer une date pr\u00e9visionnelle retour sup\u00e9rieure \u00e0 la date pr\u00e9visionnelle d\u00e9part");
			}

			if (dateDepartReelle.compareTo(dateRetourReelle) > 0) {
				throw new Exception(
						"Veuillez entrer une date r\u00e9elle retour sup\u00e9rieure \u00e0 la date r\u00e9elle d\u00e9part");
			}

		}
		return result;
	}


	/**
	 * The checks run in this order: already valid, act present, act known, act valid, dates
	 * consistent, yearly day limit. The first failure stops the validation.
	 */
	private void verificationNombreJourAvantValidation(DataSet ds_mission) throws Exception
	{
		
		double dureeMission=0;
		
		//Verification si mission n'a pas deja ete valide
		if (ds_mission.getString(Fmission.Valide).equalsIgnoreCase("1"))
			throw bdget_excep = new Exception(trans("Impossible de valider la mission car elle est deja valid\u00e9e "));

		//Verification conditions d'acte
		String code_acte = ds_mission.getString(Fmission.Acte);
		
		// A mission with no linked act is refused. The message points the user to the act-creation
		// process.
		if (fm.estVide(code_acte)) {
			throw bdget_excep = new BudgetException(trans(
					"La mission ne poss\u00e8de pas d'acte.\n veuill\u00e9z en cr\u00e9er par le traitement appropri\u00e9 dans le menu de gauche"));
		}

		// The act is looked up by code in a fresh dataset, and it must exist and be valid itself.
		ActeDataSet actds = new ActeDataSet(fm);
		actds.select(Facte.Code, new String[] { code_acte });

		if (actds.getRowCount() == 0) {
			throw bdget_excep = new BudgetException(trans("Le code de l'acte de cette mission est inconnu."));
		}

		if (!actds.getValide().equalsIgnoreCase("1")) {
			throw bdget_excep = new BudgetException(trans(
					"L'acte associ\u00e9 \u00e0 cette mission n'est pas encore valid\u00e9.Veuillez le valider d'abord"));
		}

		verifierConformiteDatesAvantValidation(ds_mission);
		
		// Working datasets for the limit check. All three are closed in the finally block, even
		// when a check throws.
		SimpleDataSet tmds = new SimpleDataSet(fm, "typemissionnaire");
		SimpleDataSet eds = new SimpleDataSet(fm, "employebudget");
		MissionDataSet mds = new MissionDataSet();
		if (!tmds.isOpen())
			tmds.open();

		if (!eds.isOpen())
			eds.open();

		if (!mds.isOpen())
			mds.open();
		try {
		LogicalTerm lt = LT.getLogicalTerm(new String[] { Fmission.Employe, Fmission.Valide },
				new String[] { ds_mission.getString(Fmission.Employe), "1" }, "mission");
		// The year is the first four characters of the real departure date. Only validated
		// missions that start in that same year are counted.
		String date = ds_mission.getString(Fmission.Date_depart_reel).substring(0, 4);

		// Selects the employee's missions already marked valid. The mission being validated fails
		// that test, checked above, so it is not counted twice.
		mds.select(lt);
		mds.first();
		// With no rows the do-while is skipped. Otherwise it visits each row once, starting from
		// first() and stopping when next() returns false.
		if(mds.getRowCount()==0) dureeMission=0;
		else 
		do {
			String annee = mds.getString(Fmission.Date_depart_reel).substring(0, 4);
			if (date.equals(annee)) {
				dureeMission += mds.getDouble(Fmission.Duree_reelle);
			}
		} while (mds.next());
		// The employee is looked up in the employebudget table. An unknown code stops the
		// validation.
		eds.select(Femploye.Code, new String[] { ds_mission.getString(Fmission.Employe) });

		if (eds.getRowCount() == 0)
			 throw bdget_excep = new Exception(fm.getDefaultResourceValue("code_employ\u00e9 " + ds_mission.getString(Fmission.Employe) + " inconnu"));
			
		String typemissionnaire = eds.getString(Femploye.TypeEmploye);
		String nom_employe = eds.getString(Femploye.Nom_prenoms_personne);

		tmds.select(Ftypemissionnaire.Code, new String[] { typemissionnaire });

		if (tmds.getRowCount() == 0)
			throw bdget_excep = new Exception(fm.getDefaultResourceValue("type missionnaire " + typemissionnaire + " inconnu"));

		// The yearly allowance comes from the employee's missionary type.
		int limitation_annuel = tmds.getInt(Ftypemissionnaire.Limitation_annuelle);

		double nombre_jours_mission =this.calculDureeMission(ds_mission.getString(Fmission.Date_depart_reel), ds_mission.getString(Fmission.Date_retour_reel));
		
		// Example: 40 days already validated this year plus an 8-day mission gives 48. With a
		// limit of 45, types 20 and 30 are both rejected. Other types have no limit check.
		double total = dureeMission + nombre_jours_mission;

		if (typemissionnaire.equals("20")) {
			if (!(total <= limitation_annuel))
				throw  bdget_excep = new Exception(
						"L'Employ\u00e9 " + nom_employe + " ne peut effectuer cette mission car il a d\u00e9j\u00e0 effectuer \n"
								+ dureeMission + " jours de mission et cette mission lui fera " + total
								+ " de jours\n qui d\u00e9passe la limitation annuelle de " + limitation_annuel);

		} else if (typemissionnaire.equals("30")) {

			if (total > limitation_annuel)
				throw  bdget_excep = new Exception(
						"L'Employ\u00e9 " + nom_employe + " ne peut effectuer cette mission car il a d\u00e9j\u00e0 effectu\u00e9\n"
								+ nombre_jours_mission + " jours de mission et cette mission lui fera " + total
								+ " de jours\n qui d\u00e9passe la limitation annuelle de " + limitation_annuel);

		}
		} finally {
			// Closing here frees the three working datasets on both the success and the exception
			// paths.
			tmds.close();
			eds.close();
			mds.close();
		}
		
	}



	
	// Verifie la coherence des dates de la mission avant validation
	public boolean verifierConformiteDatesAvantValidation(DataSet newRow) throws Exception {

		// Uses the same rules as verifyClosure: it returns true or throws, and it never returns
		// false. Some of its messages pass through fm.trans.
		boolean result = false;
		String dateDepartPrevisionnelle = newRow.getString(Fmission.Date_previsionnelle_depart);
		String dateRetourPrevisionnelle = newRow.getString(Fmission.Date_previsionnelle_retour);
		String dateDepartReelle = newRow.getString(Fmission.Date_depart_reel);
		String dateRetourReelle = newRow.getString(Fmission.Date_retour_reel);

		// All four dates must be filled, each return date must not come before its departure, and
		// all four must share the year in their first four characters.
		if (!dateDepartPrevisionnelle.equals("") && !dateRetourPrevisionnelle.equals("") && !dateDepartReelle.equals("")
				&& !dateRetourReelle.equals("")) {
			if (((dateDepartPrevisionnelle.compareTo(dateRetourPrevisionnelle) <= 0)
					&& (dateDepartReelle.compareTo(dateRetourReelle) <= 0))) {
				boolean annee = dateDepartPrevisionnelle.substring(0, 4)
						.equals(dateRetourPrevisionnelle.substring(0, 4))
						&& dateDepartReelle.substring(0, 4).equals(dateRetourReelle.substring(0, 4))
						&& dateRetourPrevisionnelle.substring(0, 4).equals(dateRetourReelle.substring(0, 4));

				if (!annee)
					throw new Exception(fm.trans("Assur\u00e9e vous que toutes les dates sont dans la m\u00eame ann\u00e9e"));

				else{
					result = true;
				}
			} else {
				if (dateDepartPrevisionnelle.compareTo(dateRetourPrevisionnelle) > 0) {
					throw new Exception(
							"Veuillez entrer une date pr\u00e9visionnelle retour sup\u00e9rieure \u00e0 la date pr\u00e9visionnelle d\u00e9part");
				}
				throw new Exception(
						"Veuillez entrer une date r\u00e9elle retour sup\u00e9rieure \u00e0 la date r\u00e9elle d\u00e9part");
			}

		} else {

			// This branch always throws, since at least one of the four fields is empty.
			if (dateDepartPrevisionnelle.equals(""))
				throw new Exception(fm.trans("Veuillez remplir les champs Date previsionnelle depart"));

			if (dateDepartReelle.equals(""))
				throw new Exception("Veuillez remplir les champs Date d\u00e9part r\u00e9elle");

			if (dateRetourPrevisionnelle.equals(""))
				throw new Exception("Veuillez remplir les champs Date pr\u00e9visionnelle retour");

			if (dateRetourReelle.equals(""))
				throw new Exception("Veuillez remplir les champs Date retour r\u00e9elle");

			if (dateDepartPrevisionnelle.compareTo(dateRetourPrevisionnelle) > 0) {
				throw new Exception(
						"Veuillez entrer une date pr\u00e9visionnelle retour sup\u00e9rieure \u00e0 la date pr\u00e9visionnelle d\u00e9part");
			}

			if (dateDepartReelle.compareTo(dateRetourReelle) > 0) {
				throw new Exception(
						"Veuillez entrer une date r\u00e9elle retour sup\u00e9rieure \u00e0 la date r\u00e9elle d\u00e9part");
			}

		}
		return result;

	}



	/**
	 * Standalone entry point. It runs one validation against the module from MainClass, then
	 * closes the session and exits the JVM.
	 */
	public static void main(String[] args) throws Exception {

		LocalFindModule lfm = MainClass.getFindModule();
		ValiderMission ber = new ValiderMission(lfm);
		// An empty code makes process read the mission code from the current row of the selected
		// or fallback dataset.
		ber.process("");
		// An exception from process is not caught here, so on failure the session is left open and
		// main ends by throwing.
		lfm.closeSession();
		System.exit(0);
	}
}
