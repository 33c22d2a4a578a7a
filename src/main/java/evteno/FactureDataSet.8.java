package evteno;
import InterGest.util.Messager;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import java.awt.event.ActionEvent;
import java.sql.Statement;
import java.util.Set;
import java.util.logging.Logger;
import megasoft.search.Categorie;
import megasoft.search.Categorisable;
import megasoft.util.Afficheur;
import megasoft.util.AwtUtils;
import megasoft.util.DefaultCalcFieldManager;
import megasoft.util.Dictionnary;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;
import megasoft.util.ui.GenericForm;
import megasoft.util.ui.ParametersFrame;

import evteno.comptabilite.Comptabilisable;
import evteno.contrat.GenerateurEcheancesFactures;
import evteno.production.ProductionDevisDataSet;

@SuppressWarnings("serial")
public class FactureDataSet extends ReglableDataSet implements Reportable,
        Comptabilisable, Categorisable, ModelCreationListener {
	Dictionnary dico = Dictionnary.getDictionnary();
	DetailFactureDataSet detailFactureDataSet;
	Ffacture ffa = new Ffacture();
	private GenerateurEcheancesFactures gef;
	FactureResolverListener factureResolverListener;
	ProductionDevisDataSet pds;
	SimpleDataSet dscontrat;
	ParametersFrame barreSaisieRapide;
	private boolean reglerRapide;
	private boolean imprimerRapide;
	private boolean validerRapide;

	public DataSet[] newValider(boolean saveChanges,
			boolean defaultDataSetEvents) throws Exception {
		// The caption calculation option is forced to 0 for the whole validation and restored in
		// finally, whatever the outcome.
		int defct = DefaultCalcFieldManager.getInstance(fm)
				.getCaptionCalcOption();
		DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(0);
		boolean ias = this.isAutoSave();
		SimpleDataSet dfds = getDetailFactureDataSet();
		boolean das = dfds.isAutoSave();
		DataSet[] results = null;
		int nbe = 5;
		// en cas d'erreur, la validation est retentee jusqu'a nbe fois
		for (int i = 0; true; i++) {

			try {
				if (!isOpen())
					return null;
				// A facture already marked valide = "1" is left as is and null is returned. A pass
				// retried after the post below also ends here, since the flag is already set.
				if ((getString("valide")).compareTo("1") == 0) {
					return null;
				}
				// Auto-save is turned off on both datasets so that the posts below stay local
				// until saveChanges writes them together.
				getDetailFactureDataSet().setAutoSave(false);
				setAutoSave(false);
				if ((isEditing()) || (isEditingNewRow())) {
					post();
				}
				if (!getDetailFactureDataSet().isOpen()) {
					getDetailFactureDataSet().open();
				}
				reporter();
				if (!isOpen()) {
					open();
				}
				enableDataSetEvents(false);
				if (!dfds.isOpen()) {
					dfds.open();
				}
				dfds.enableDataSetEvents(false);
				getDetailFactureDataSet().mouvementStockDataSet.open();
				getDetailFactureDataSet().mouvementStockDataSet
						.enableDataSetEvents(false);
				Logger.global.info("test compte");
				String disacc = fm.getAppliParameters().getParameter(
						"mdalerp.disablecomptecontrol");
				// The account and generator checks run only when the parameter is non-empty and
				// not "1". An empty or missing parameter also skips them.
				if (!fm.estVide(disacc) && !disacc.equals("1")) {
					String compte = this.getString("COMPTE_CLIENT");
					if (fm.estVide(compte)) {
						throw new Exception(
								fm.getDefaultResourceValue("preciser le compte client"));
					}
					String genech = this
							.getString("CODE_GENERATEUR_ECHEANCIER");
					if (fm.estVide(genech)) {
						// The contrat dataset is created on first use and kept for later
						// validations.
						if (dscontrat == null) {
							dscontrat = new SimpleDataSet(fm, "contrat", false);
						}
						// The generator code is taken from the contrat found by the client account
						// and copied into the facture before the check below.
						if (!dscontrat.locateById(compte, true))
							throw new Exception(
									fm.getDefaultResourceValue("Compte  "
											+ compte + " non trouv\u00e9"));
						genech = dscontrat
								.getString("CODE_GENERATEUR_ECHEANCIER");
						setString("CODE_GENERATEUR_ECHEANCIER", genech);
					}
					if (fm.estVide(genech)) {
						throw new Exception(
								fm.getDefaultResourceValue("preciser le generateur d'echeancier"));
					}
				}

				Logger.global.info("activation listeners");
				this.notifyActivateToListeners();

				setString("valide", "1");
				Logger.global.info("post");
				post();

				// When the listener returns datasets, its first two are saved in the same batch as
				// the facture and its details.
				SimpleDataSet[] sd = factureResolverListener.newinsertVenteFac(
						this, false);
				if (sd != null) {
					results = new DataSet[] { this, dfds,
							sd[0],sd[1] };
				} else {
					results = new DataSet[] { this, dfds };
				}
				if (saveChanges) {
					Set<DataSet> tab = getDataSetToSave(results);
					saveChanges(tab);
					// Set.toArray reuses results when the set fits, and then puts null right after
					// the last element. For example, three datasets to save in a four-slot array
					// give results[3] == null.
					results = tab.toArray(results);
				}
				Logger.global.info("sauvegardes");
				// Payment schedules are never generated in batch mode. Outside it they also need
				// mserp.useecheanciers, which defaults to true.
				if (!isBatchMode(true)) {

					if (gef != null) {
						Logger.global.info("echeanciers");
						if (fm.getBooleanAppliParameter(
								"mserp.useecheanciers", true)) {
							gef.generateEcheancier();
						}
						Logger.global.info("fin echeanciers");
					}
				}
				return results;
			} catch (Exception exp) {
				exp.printStackTrace();
				enableDataSetEvents(true);
				getDetailFactureDataSet().enableDataSetEvents(true);
				getDetailFactureDataSet().mouvementStockDataSet
						.enableDataSetEvents(true);
				Logger.global.info("sort par exception");
				// Reloading is only possible once results exists, that is, after the post and the
				// resolver call.
				if (results != null) {
					refresh(results, this);
					select(ffa.CODE, new String[] { getString(ffa.CODE) });
				}

				if (i==nbe) throw exp;
			} finally {
				setAutoSave(ias);
				dfds.setAutoSave(das);
				DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(
						defct);
				enableDataSetEvents(true);
				getDetailFactureDataSet().enableDataSetEvents(true);
				getDetailFactureDataSet().mouvementStockDataSet
						.enableDataSetEvents(true);
				Logger.global.info("sort normalement");
			}
		}
	}

	public void valider() throws Exception {
		valider(true, true);
	}

	public DataSet[] valider(boolean saveChanges,
			boolean defaultEnableDataSetEvents) throws Exception {
		// newValider is the default path. This older path is used only when
		// mserp.usefactureresolver is set.
		if (!fm.getBooleanAppliParameter("mserp.usefactureresolver",
				false)) {
			return newValider(saveChanges, defaultEnableDataSetEvents);
		}
		// desactiver le calulateur deval
		int defct = DefaultCalcFieldManager.getInstance(fm)
				.getCaptionCalcOption();
		DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(0);
		this.isAutoSave();
		SimpleDataSet dfds = getDetailFactureDataSet();
		dfds.isAutoSave();
		DataSet[] results = null;

		try {

			if ((getString("valide")).compareTo("1") == 0) {
				return null;
			}
			this.setAutoSave(false);
			getDetailFactureDataSet().setAutoSave(false);
			getDetailFactureDataSet().open();
			reporter();
			if (!isOpen()) {
				open();
			}
			enableDataSetEvents(false);

			if (!getDetailFactureDataSet().isOpen()) {
				getDetailFactureDataSet().open();
			}
			getDetailFactureDataSet().enableDataSetEvents(false);
			getDetailFactureDataSet().mouvementStockDataSet.open();
			getDetailFactureDataSet().mouvementStockDataSet
					.enableDataSetEvents(false);
			Logger.global.info("test compte");
			
			String disacc = fm.getAppliParameters().getParameter(
					"mdalerp.disablecomptecontrol");

			if (!fm.estVide(disacc) && !disacc.equals("1")) {
				String compte = this.getString("COMPTE_CLIENT");
				if (fm.estVide(compte)) {
					throw new Exception(
							fm.getDefaultResourceValue("preciser le compte client"));
				}
				String genech = this
						.getString("CODE_GENERATEUR_ECHEANCIER");
				if (fm.estVide(genech)) {
					if (dscontrat == null) {
						dscontrat = new SimpleDataSet(fm, "contrat", false);
					}
					if (!dscontrat.locateById(compte, true))
						throw new Exception(
								fm.getDefaultResourceValue("Compte  " + compte
										+ " non trouv\u00e9"));
					genech = dscontrat
							.getString("CODE_GENERATEUR_ECHEANCIER");
					setString("CODE_GENERATEUR_ECHEANCIER", genech);
				}
				if (fm.estVide(genech)) {
					throw new Exception(
							fm.getDefaultResourceValue("preciser le generateur d'echeancier"));
				}
			}

			Logger.global.info("activation listeners");
			this.notifyActivateToListeners();

			setString("valide", "1");
			Logger.global.info("post");
			post();

			saveFacture();

			Logger.global.info("sauvegardes");
			// Events are turned back on before schedule generation here. The catch block also does
			// this, because this path's finally does not.
			enableDataSetEvents(true);

			getDetailFactureDataSet().enableDataSetEvents(true);
			getDetailFactureDataSet().mouvementStockDataSet
					.enableDataSetEvents(true);
			if (!isBatchMode(true)) {

				if (gef != null) {
					Logger.global.info("echeanciers");
					if (fm.getBooleanAppliParameter(
							"mserp.useecheanciers", true)) {
						gef.generateEcheancier();
					}
					Logger.global.info("fin echeanciers");
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			enableDataSetEvents(true);
			getDetailFactureDataSet().enableDataSetEvents(true);
			getDetailFactureDataSet().mouvementStockDataSet
					.enableDataSetEvents(true);
			Logger.global.info("sort par exception");
			throw exp;

		} finally {
			// reactiver le generateur deval
			DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(defct);

			Logger.global.info("sort normalement");

		}
		// This path never assigns results, so it always returns null.
		return results;
	}

	void repriseValidation() throws Exception {
		Statement st = fm.getDatabase().createStatement();
		String code = getString(ffa.CODE);
		// les apostrophes sont doublees pour l'insertion dans le SQL
		String codeFac = "'" + (code == null ? null : code.replace("'", "''")) + "'";
		// Both valide flags are reset and the stock movements are deleted before validation runs
		// again. Otherwise valider would return at once on valide = "1".
		st.executeUpdate("update facture set valide='0' where code="
				+ codeFac);
		st.executeUpdate("update detailfacture set valide='0' where CODEFACTURE="
				+ codeFac);
		st.executeUpdate("delete from mouvementstock where  CODE_FACTURE="
				+ codeFac);
		getDetailFactureDataSet().empty();
		getDetailFactureDataSet().close();
		close();
		// The query is limited to this one facture, so the following valider works only on that
		// row.
		setQuery(new QueryDescriptor(fm.getDatabase(),
				"select * from facture where code =" + codeFac, null, true,
				0));
		executeQuery();
		valider();
	}

	void frepresentant_changed(DataSet dataSet, Column column, Variant value)
			throws DataSetException {
	}

	class CalculMatieres extends TraitementAdapter implements Validable {
		Dictionnary res = Dictionnary.getDictionnary();

		CalculMatieres() {
			setLibelle(dico.getString("Calculer_les_matieres"));
			setGroupId("production");
			setParametres(new String[] { "tous_ou_un" });
		}

		public String getDescription() {
			return dico.getString("description_calcul_matieres");
		}

		@Override
		public void okPerformed(ActionEvent e) {
			try {
				// The value "1" calls genererMatieres(false). Any other value calls it with true.
				String etendue = this.getParameterValue(0).trim();
				genererMatieres(etendue.compareTo("1") != 0);
				notifyUser(dico.getString("Flicitations_1"),
						dico.getString("calcul_Matieres_acheve"));
			} catch (Exception exp) {
				exp.printStackTrace();
				notifyError("Erreur !", exp);
			}
		}

		@Override
		public void cancelPerformed(ActionEvent e) {

		}

	}

	class VentilateurFraisApproche extends TraitementAdapter implements
			Validable {
		Dictionnary res = Dictionnary.getDictionnary();

		VentilateurFraisApproche() {
			setLibelle(dico.getString("Ventilation_des_frais_approche"));
			setParametres(new String[] { "prix_revient_total" });
		}

		public String getDescription() {
			return dico.getString("description_ventilation_des_frais_approche");
		}

		@Override
		public void okPerformed(ActionEvent e) {
			try {
				// A non-numeric value throws NumberFormatException, which the catch below reports
				// to the user.
				double val = Double.parseDouble(this.getParameterValue(0)
						.trim());
				detailFactureDataSet.ventilerFrais(val);
				notifyUser(dico.getString("Flicitations_1"),
						dico.getString("fin_ventilation"));
			} catch (Exception exp) {
				exp.printStackTrace();
				notifyError("Erreur !", exp);
			}
		}

		@Override
		public void cancelPerformed(ActionEvent e) {

		}

	}

	class CalculBesoinStock extends TraitementAdapter implements Validable {
		Dictionnary res = Dictionnary.getDictionnary();

		CalculBesoinStock() {
			setLibelle(dico.getString("Calculer_les_besoins_en_stock"));
			setGroupId("production");
		}

		public String getDescription() {
			return dico.getString("description_calcul_besoin");
		}

		@Override
		public void doAction(ActionEvent e) {
			try {
				pds.calculeBesoinStock();
				notifyUser(dico.getString("Flicitations_1"),
						dico.getString("calcul_Besoins_acheve"));
			} catch (Exception exp) {
				exp.printStackTrace();
				notifyError("Erreur !", exp);
			}
		}

		@Override
		public void cancelPerformed(ActionEvent e) {

		}

	}

	class TransfertVersProduction extends TraitementAdapter implements
			Validable {
		Dictionnary res = Dictionnary.getDictionnary();

		TransfertVersProduction() {
			setLibelle(dico.getString("Generer_les_travaux_de_production"));
			setGroupId("production");
		}

		public String getDescription() {
			return dico
					.getString("Description_Generer_les_travaux_de_production");
		}

		@Override
		public void doAction(ActionEvent e) {
			try {
				transfertVersProduction();
				notifyUser(dico.getString("Flicitations_1"),
						dico.getString("Transfert_acheve"));
			} catch (Exception exp) {
				exp.printStackTrace();
				notifyError("Erreur !", exp);
			}
		}

		@Override
		public void cancelPerformed(ActionEvent e) {

		}

	}

	class RepriseValidation extends TraitementAdapter implements Validable {
		Dictionnary res = Dictionnary.getDictionnary();

		RepriseValidation() {
			setLibelle(dico.getString("Reprendre_la_validation"));
			setGroupId("masse");
		}

		public String getDescription() {
			StringBuilder sb = new StringBuilder();
			sb.append(dico
					.getString("Annule_toutes_les_operations_de_validation"));
			sb.append(dico.getString("mal_pass_e_et_reprend"));
			return sb.toString();
		}

		@Override
		public void doAction(ActionEvent e) {
			int conf = Messager.messageDlg(
					dico.getString("Avertissement_"),
					dico
							.getString("Voulez_vous_vraiment_reprendre_la_validation"),
					6);
			if (conf != 2) {
				return;
			}
			this.okPerformed(e);

		}

		@Override
		public void okPerformed(ActionEvent e) {
			try {
				repriseValidation();
				Messager.messageDlg(dico.getString("Flicitations_1"),
						dico.getString("Validation_achev_e"),
						1);

			} catch (Exception exp) {
				exp.printStackTrace();
				Messager.messageDlg("Erreur !", exp.getMessage(),
						1);
			}
		}

		@Override
		public void cancelPerformed(ActionEvent e) {

		}

	}

	class FixerDescription extends TraitementAdapter implements Validable {
		Dictionnary res = Dictionnary.getDictionnary();

		FixerDescription() {
			setLibelle(dico.getString("Fixer_la_description"));
			setGroupId("def");
		}

		public String getDescription() {
			return dico.getString("Place_la_valeur_par_defaut");
		}

		@Override
		public void doAction(ActionEvent e) {
			okPerformed(e);
		}

		@Override
		public void okPerformed(ActionEvent e) {
			try {
				getDetailFactureDataSet().fixerDescription();
			} catch (Exception exp) {
				exp.printStackTrace();
				Messager.messageDlg("Erreur !", exp.getMessage(),
						1);
			}
		}

		@Override
		public void cancelPerformed(ActionEvent e) {

		}

	}

	class PassageDirect extends TraitementAdapter implements Validable {
		PassageDirect() {
			setLibelle(dico.getString("Dfinir_les_param_tres_de_saisie_rapide"));
		}

		Dictionnary res = Dictionnary.getDictionnary();

		ParametersFrame paramSaisie;

		public String getDescription() {
			StringBuilder sb = new StringBuilder();
			sb.append(dico
					.getString("Permet_de_de_d_finir_les_parametres_de_saisie_rapide"));
			sb.append(dico.getString("les_factures_sont_crees_automatiquement"));
			sb.append(dico.getString("lutilisateur_indique"));
			sb.append(dico.getString("rapide_sa_validation"));
			sb.append(dico.getString("Dans_ce_mode_toute_validation"));
			sb.append(dico.getString("cest_un_mode_de_comptoir"));
			return sb.toString();
		}

		@Override
		public void doAction(ActionEvent e) {
			if (paramSaisie == null) {
				paramSaisie = new ParametersFrame(dico
						.getString("Param_tres_de_saisie"), dico
						.getString("Inscrivez_1_valider_s"), new String[] {
						dico.getString("Valider1"),
						dico.getString("Regler1"),
						dico.getString("Imprimer") }, this);
			}
			// All three options are pre-filled with "1" each time the frame is shown.
			String txtb = "1";
			paramSaisie.set(0, txtb);
			paramSaisie.set(1, txtb);
			paramSaisie.set(2, txtb);
			paramSaisie.setVisible(true);

		}

		@Override
		public void okPerformed(ActionEvent e) {
			try {
				// A value other than "1" leaves its flag unchanged. A flag set by an earlier run
				// stays true.
				String temp = paramSaisie.get(0).trim();
				if (temp.compareTo("1") == 0) {
					validerRapide = true;
				}
				temp = paramSaisie.get(1).trim();
				if (temp.compareTo("1") == 0) {
					reglerRapide = true;
				}
				temp = paramSaisie.get(2).trim();
				if (temp.compareTo("1") == 0) {
					imprimerRapide = true;
				}
				// Quick-entry mode first creates and posts an empty facture, dated today when no
				// date is given, before the product form opens.
				insertRow(false);
				if (fm.estVide(FactureDataSet.this.getString(ffa.DATE_FACTURE))) {
					setString(ffa.DATE_FACTURE, AwtUtils.dbToday());
				}
				post();
				this.fm.getDataSet(14);
				afficheFormulaireProduit();
				barreSaisieRapide.setVisible(true);
				paramSaisie.setVisible(false);
			} catch (Exception exp) {
				exp.printStackTrace();
				Messager.messageDlg("Erreur !", exp.getMessage(),
						1);
			}
		}

		void afficheFormulaireProduit() throws Exception {
			// The display is created only once, then registered and reused on later calls.
			Afficheur f = Afficheur
					.getAfficheur(14);
			if (f == null) {

				Afficheur af = GenericForm.getAfficheur();
				af.setCodeCategorie(14);
				GenericForm gf = (GenericForm) af.getFrame();
				gf.setTitle(Categorie.get(14)
						.getChemin());
				gf.pack();
				Afficheur.addAfficheur(14, af);
				f = af;
			}
			// If the dataset cannot be attached, the user is warned and the display is still
			// shown.
			try {
				f
						.setDataSet(fm
								.getCategorieDataSet(14));
			} catch (Exception expp) {
				expp.printStackTrace();
				Messager.messageDlg(dico.getString("Alerte_"), expp.getMessage(),
						1);
				f.setVisible(true);
			}
			f.setVisible(true);
		}

		@Override
		public void cancelPerformed(ActionEvent e) {
			paramSaisie.setVisible(false);
		}

	}
}
