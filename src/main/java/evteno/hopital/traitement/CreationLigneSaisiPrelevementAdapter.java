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
import evteno.hopital.dataset.PrelevementDataSet;
import evteno.hopital.dataset.TypeinfocliniqueDataSet;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Ftypeinfoclinique;

/**
 * For the current prelevement, adds one infosclinique row for each typeinfoclinique of its
 * sampling reason that matches the status and role codes used below.
 */
public class CreationLigneSaisiPrelevementAdapter extends TraitementAdapter {
	// code de la categorie des indicateur
	public final static int CODE_CAT_INDICATEUR = 896001 + 1;
	public final static String NUMERO_BORDEREAU = "numero_bordereau"; // le code
																		// du
																		// bordereau
	public final static String FACTURE_MODEL = "model_facture"; // le modele de
																// facture

	// code des prelevements
	private static String prelevement = "zoom_code_" + 10137 + "_prelevements";

	// la prestation concernée par le code
	final String PRESTATION = "prestation";
	/**
	 * constructeur
	 */
	public CreationLigneSaisiPrelevementAdapter() throws Exception {
	}

	/**
	 * constructeur
	 * 
	 * @param lfm
	 *            le module de recherche
	 */
	public CreationLigneSaisiPrelevementAdapter(LocalFindModule lfm) throws Exception {
		this.init(lfm);
	}

	/**
	 * methode d'initialisation
	 * 
	 * @param lfm
	 *            le module de requête
	 */
	@Override
	public void init(LocalFindModule lfm) {
		if (lfm != null)
			this.fm = lfm;
		this.setLibelle(this.trans("Creation des lignes de saisie données de prelevement"));
		this.setDescription(this.trans("Creation des lignes de saisie données de prelevement"));

		Parametre param2 = new Parametre(prelevement);

		this.setParametres(new Parametre[] { param2 }, true);
		this.setRequiredParameters(new String[] { prelevement });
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
	@Override
	public void init(Map params) throws Exception {
		// on cherche les parametres dans la map
		super.init(params);
		this.init(this.fm);
	}

	/**
	 * on modifie la classe de facon a faire pointer systematiquement la dite
	 * colonne sur la table prelevement en vue d'utiliser le zoom adequat
	 */
	@Override
	public void readParams() throws Exception {

		// Prints the current call stack to standard error each time the parameters are read.
		Thread.dumpStack();
		super.readParams();
		// on associe a la liste la table des prelevements
		PrelevementDataSet prestDs = (PrelevementDataSet) this.fm
				.getDataSet(10137);
		prestDs.open();
		// A failure while setting up the search editor is printed, not thrown, so readParams still
		// completes.
		try {
			prestDs.setAutoValid(false);
			SearchFieldControl sfc = (SearchFieldControl) this
					.getParametersDataSet().getColumn(prelevement)
					.getItemEditor();
			sfc.setCustomColumnName(Fprestation.Code);
			sfc.setType(1);
		} catch (Exception ig) {
			ig.printStackTrace();
		}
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
			// on recupère les prelevements choisis
			String prest_choix = this.getParametersDataSet()
					.getString(prelevement);
			Map params = new HashMap();
			this.process(prest_choix, params);
			this.notifyUserCorrectProcessEnd();
		} catch (Exception exp) {
			exp.printStackTrace();
			this.notifyError(this.trans("error"), exp);
		}
	}

	/**
	 * traitement en vue de creer une ligne de saisi pour les indicateur
	 * 
	 * @param params
	 *            la Map des parametres
	 * @throws Exception
	 *             si quelque chose se passe mal
	 */
	public void process(Map params) throws Exception {
		// on cherche le prelevement
		this.process((String) null, params);
	}

	public void process(boolean validation, Map processParams) throws Exception {
		// on cherche le prelevement
		this.process(null, processParams);
	}

	/**
	 * traitement en vue de creer les lignes de saisi des informations cliniques
	 * du prelevement courant a partir des types d'information actifs de sa
	 * raison de prelevement
	 * 
	 * @param prest_choix
	 *            les prelevements choisis
	 * @param processParams
	 *            la Map des parametres
	 * @throws Exception
	 *             si le prelevement n'est pas la categorie courante
	 */
	public void process(String prest_choix, Map processParams) throws Exception {
		InfoscliniqueDataSet infods = (InfoscliniqueDataSet) this.fm
				.getDataSet(InfoscliniqueDataSet.CODE_CATEGORIE);
		TypeinfocliniqueDataSet typeinfods = (TypeinfocliniqueDataSet) this.fm
				.getDataSet(TypeinfocliniqueDataSet.CODE_CATEGORIE);
		// Only the current row of getDataSet() is handled; any other table raises the exception
		// below.
		if (this.getDataSet().getTableName().equals("prelevement")) {
			PrelevementDataSet presds = (PrelevementDataSet) getDataSet();
			String codeRaisonPrelevement = presds.getCodeRaisonPrelevement();
			// on recherche les typeinfoclinique pour les prelevements
			typeinfods.select(
					new String[] { Ftypeinfoclinique.Code_raison_prelevement,
							Ftypeinfoclinique.Code_statut_vie,
							Ftypeinfoclinique.Code_role_info }, new String[] {
							"=", "=", "=" }, new String[] {
							codeRaisonPrelevement,
							"321", "1" },
					true);
			if (!typeinfods.isOpen())
				typeinfods.open();
			// infods must be open before rows are inserted into it.
			if (!infods.isOpen())
				infods.open();

			// With no matching type, nothing is inserted or saved.
			if (typeinfods.getRowCount() != 0) {
				typeinfods.last();
				typeinfods.first();
				do {
					// Nothing checks for rows already present, so a second run inserts the same
					// types again.
					infods.insertRow(true);
					infods.setCodeTypeInfo(typeinfods.getCode());
					infods.setCodePrelevement(presds.getCode());
					infods.post();
				} while (typeinfods.next());

				// Saved once after the loop, so all new rows are written in one call.
				infods.saveChanges();
			}
		} else {
			throw new Exception(
					this.trans("Bien vouloir specifier le prélèvement qui doit être la categorie courante"));
		}

	}

	public static void main(String[] argv) throws Exception {

		LocalFindModule lfm = MainClass.getFindModule();
		CreationLigneSaisiPrelevementAdapter valpres = new CreationLigneSaisiPrelevementAdapter(
				lfm);
		Map params = new HashMap();
		PrelevementDataSet presds = (PrelevementDataSet) lfm
				.getDataSet(10137);
		presds.open();
		// Positions on a fixed prelevement so that process has a current row.
		presds.locateById("1000000006", true);
		valpres.setDataSet(presds);
		valpres.process(true, params);

		lfm.insertCategorie(10130, "Information clinique", 10115,
				(byte) 1, "infosclinique");

		lfm.closeSession();
		System.exit(0);
	}

}
