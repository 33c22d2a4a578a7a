package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SearchFieldControl;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.InfoscliniqueDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.dataset.TypeinfocliniqueDataSet;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Ftypeinfoclinique;

/**
 * For the current prestation, adds one infosclinique row for each typeinfoclinique of its product
 * that matches the status and role codes used below.
 */
public class CreationLigneSaisiExamenAdapter extends TraitementAdapter {
	// code de la categorie des indicateur
	public final static int CODE_CAT_INDICATEUR = 896001 + 1;
	public final static String NUMERO_BORDEREAU = "numero_bordereau"; // le code
																		// du
																		// bordereau
	public final static String FACTURE_MODEL = "model_facture"; // le modele de
																// facture

	// code des prestations
	private static String prestations = "zoom_code_" + 10119 + "_prestations";

	// la prestation concernée par le code
	final String PRESTATION = "prestation";
	/**
	 * constructeur
	 */
	public CreationLigneSaisiExamenAdapter() throws Exception {
	}

	/**
	 * constructeur
	 * 
	 * @param lfm
	 *            le module de recherche
	 */
	public CreationLigneSaisiExamenAdapter(LocalFindModule lfm) throws Exception {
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
		this.setLibelle(this.trans("création des lignes de saisi des résultats des examens"));
		this.setDescription(this.trans("création des lignes de saisi des résultats des examens"));

		Parametre param2 = new Parametre(prestations);

		this.setParametres(new Parametre[] { param2 }, true);
		this.setRequiredParameters(new String[] { prestations });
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
	 * colonne sur la table prestation en vue d'utiliser le zoom adequat
	 */
	@Override
	public void readParams() throws Exception {

		// Prints the current call stack to standard error each time the parameters are read.
		Thread.dumpStack();
		super.readParams();
		// on associe a la liste la table des prestations
		PrestationDataSet prestDs = (PrestationDataSet) this.fm
				.getDataSet(10119);
		prestDs.open();
		// A failure while setting up the search editor is printed, not thrown, so readParams still
		// completes.
		try {
			prestDs.setAutoValid(false);
			SearchFieldControl sfc = (SearchFieldControl) this
					.getParametersDataSet().getColumn(prestations)
					.getItemEditor();
			// The search editor of the parameter is pointed at the Fprestation.Code column.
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
			// on recupère les prestations choisies
			String prest_choix = this.getParametersDataSet()
					.getString(prestations);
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
		// on cherche la prestation
		this.process((String) null, params);
	}

	public void process(boolean validation, Map processParams) throws Exception {
		// on cherche la prestation
		this.process(null, processParams);
	}

	/**
	 * traitement en vue de creer les lignes de saisi des informations cliniques
	 * de la prestation courante a partir des types d'information actifs de son
	 * produit
	 * 
	 * @param prest_choix
	 *            les prestations choisies
	 * @param processParams
	 *            la Map des parametres
	 * @throws Exception
	 *             si la prestation n'est pas la categorie courante
	 */
	public void process(String prest_choix, Map processParams) throws Exception {
		InfoscliniqueDataSet infods = (InfoscliniqueDataSet) this.fm
				.getDataSet(InfoscliniqueDataSet.CODE_CATEGORIE);
		TypeinfocliniqueDataSet typeinfods = (TypeinfocliniqueDataSet) this.fm
				.getDataSet(TypeinfocliniqueDataSet.CODE_CATEGORIE);
		// Only the chosen row, else the current row, of getDataSet() is handled; any other table
		// raises the exception below.
		if (this.getDataSet().getTableName().equals("prestation")) {
			PrestationDataSet presds = (PrestationDataSet) getDataSet();
			// An empty choice keeps the current row; a code that cannot be located is an error,
			// with no change.
			if (!fm.estVide(prest_choix) && !presds.locateById(prest_choix, true))
				throw new Exception(trans("Prestation introuvable") + ": " + prest_choix);
			String codeProduit = presds.getCodeProduit();
			// on recherche les typeinfoclinique pour les prestations

			if (!typeinfods.isOpen())
				typeinfods.open();

			// Keeps types whose Produit is the prestation's product, Code_statut_vie is "321" and
			// Code_role_info is "2".
			typeinfods.select(
					new String[] { Ftypeinfoclinique.Produit,
							Ftypeinfoclinique.Code_statut_vie,
							Ftypeinfoclinique.Code_role_info }, new String[] {
							"=", "=", "=" }, new String[] { codeProduit,
							"321", "2" },
					true);

			// With no matching type, nothing is inserted or saved.
			if (typeinfods.getRowCount() != 0) {
				if (!infods.isOpen())
					infods.open();
				typeinfods.last();
				typeinfods.first();
				do {
					// Nothing checks for rows already present, so a second run inserts the same
					// types again.
					infods.insertRow(true);
					infods.setCodeTypeInfo(typeinfods.getCode());
					infods.setCodePrestation(presds.getCode());

					infods.post();
				} while (typeinfods.next());

				// Saved once after the loop, so all new rows are written in one call.
				infods.saveChanges();
			}
		} else {
			throw new Exception(
					this.trans("Bien vouloir specifier la prestation qui doit être la categorie courante"));
		}

	}

	/**
	 * methode qui indique si la liste de prestations choisies sont correctes
	 * 
	 * @param prestDs
	 *            le dataset des prestations choisies
	 * @param list_prest
	 * @param params
	 */
	public void controleListPrestations(SimpleDataSet prestDs,
			List<String> list_prest, Map params) throws Exception {
		// on parcourt la liste des prestations
		prestDs.last();
		prestDs.first();
		// Only the first row's slip is stored, so every row is compared with that one.
		List<String> list_bords = new ArrayList<String>();
		list_bords.add(prestDs
				.getString(Fprestation.Bordereau_de_prestations));
		String bords;
		do {
			// on verifie que les prestations proviennent d'un même bordereau
			bords = prestDs.getString(Fprestation.Bordereau_de_prestations);
			if (!list_bords.contains(bords)) {
				throw new Exception(this
						.trans("Toutes les prestations choisies doivent provenir d'un meme bordereau")
						+ ". Bordereau1 :  "
						+ list_bords.get(0)
						+ ", Bordereau2 : " + bords);
			}
			if (!prestDs.getCodeStatutVie().equalsIgnoreCase(
					"321")
					|| !prestDs.getString(Fprestation.Valide).equalsIgnoreCase(
							"1")) {
				throw new Exception(this
						.trans("Vous avez choisi une prestation non active ou non valide")
						+ " : " + prestDs.getString(Fprestation.Code));
			}
			if (prestDs.getString(Fprestation.Statut_facturation)
					.equalsIgnoreCase("2")) {
				throw new Exception(this
						.trans("Vous avez choisi une prestation dont la facturation a deja ete faite")
						+ " : " + prestDs.getString(Fprestation.Code));
			}

		} while (prestDs.next());

	}

	public static void main(String[] argv) throws Exception {

		LocalFindModule lfm = MainClass.getFindModule();
		CreationLigneSaisiExamenAdapter valpres = new CreationLigneSaisiExamenAdapter(
				lfm);
		Map params = new HashMap();
		PrestationDataSet presds = (PrestationDataSet) lfm
				.getDataSet(10119);
		presds.open();
		// Positions on a fixed prestation so that process has a current row.
		presds.locateById("1000000006", true);
		valpres.setDataSet(presds);
		valpres.process(true, params);

		lfm.closeSession();
		System.exit(0);
	}

}
