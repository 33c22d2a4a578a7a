package evteno.hopital.traitement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereautransfertDataSet;
import evteno.hopital.dataset.PrelevementDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fbordereautransfert;

/**
 * Creates one internal transfer slip and attaches to it every prelevement marked in the current
 * data set.
 */
public class CreationBordereauInternePrelevementAdapter extends
		TraitementAdapter {

	// dictionnaire des messages
	private static Dictionnary dico = Dictionnary.getDictionnary();

	/**
	 * constructeur
	 */
	public CreationBordereauInternePrelevementAdapter() {
	}

	/**
	 * constructeur
	 * 
	 * @param lfm
	 *            le module de recherche
	 */
	public CreationBordereauInternePrelevementAdapter(LocalFindModule lfm) {
		init(lfm);
	}

	/**
	 * methode d'initialisation
	 * 
	 * @param lfm
	 *            le module de requête
	 */
	public void init(LocalFindModule lfm) {
		if (lfm != null)
			this.fm = lfm;
		Dictionnary dico = CreationBordereauInternePrelevementAdapter.dico;
		this.setLibelle(Dictionnary
				.getString("Creation d'un bordereau interne à partir de prelevements choisis"));

		this.setParametres(
				new String[] { Fbordereautransfert.Personne_provenance,
						Fbordereautransfert.Personne_destination,
						Fbordereautransfert.Date_expedition,
						Fbordereautransfert.Nombre_echantillons,
						Fbordereautransfert.Date_reception }, true);
		// Nothing is required; each empty parameter is simply left unset on the slip.
		this.setRequiredParameters(new String[] {});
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
		this.init(this.fm);
	}

	/**
	 * ce qui doit etre fait sous OK
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void okPerformed(ActionEvent e) {
		try {

			String persProvenance = this
					.getParameterValue(Fbordereautransfert.Personne_provenance);
			String persDestination = this
					.getParameterValue(Fbordereautransfert.Personne_destination);
			String dateExepedition = this
					.getParameterValue(Fbordereautransfert.Date_expedition);
			String nbEchantillon = this
					.getParameterValue(Fbordereautransfert.Nombre_echantillons);
			String dateReception = this
					.getParameterValue(Fbordereautransfert.Date_reception);

			this.process(persProvenance, persDestination, dateExepedition,
					nbEchantillon, dateReception);
			this.notifyUserCorrectProcessEnd();
		} catch (Exception exp) {
			exp.printStackTrace();
			this.notifyError(trans("error"), exp);
		}
	}

	/**
	 * traitement en vue de creer un bordereau interne et d'y rattacher les
	 * prelevements marques
	 * 
	 * @param persProvenance
	 *            la Personne_provenance du bordereau
	 * @param persDestination
	 *            la Personne_destination du bordereau
	 * @param dateExepedition
	 *            la Date_expedition du bordereau
	 * @param nbEchantillon
	 *            le Nombre_echantillons du bordereau
	 * @param dateReception
	 *            la Date_reception du bordereau
	 * @throws Exception
	 *             si quelque chose se passe mal
	 */
	public void process(String persProvenance, String persDestination,
			String dateExepedition, String nbEchantillon, String dateReception)
			throws Exception {
		// The set keeps each code once; its iteration order is unspecified.
		Set<String> codePrelev = new HashSet();
		BordereautransfertDataSet bordDs = (BordereautransfertDataSet) this.fm
				.getDataSet(BordereautransfertDataSet.CODE_CATEGORIE);
		PrelevementDataSet preDs = (PrelevementDataSet) this.getDataSet();
		if (!preDs.isOpen()) {
			preDs.open();
		}
		if (!bordDs.isOpen()) {
			bordDs.open();
		}
		preDs.last();
		if (preDs.getRowCount() != 0) {
			preDs.first();
			do {
				// Only rows whose MARQUE column is true are kept.
				if (preDs.getBoolean("MARQUE")) {
					codePrelev.add(preDs.getCode());
				}
			} while (preDs.next());
		}
		Iterator<String> it = codePrelev.iterator();
		int nb = 0;
		while (it.hasNext()) {
			nb++;
			preDs.first();
			// The slip is inserted for the first code only, so no slip is created when nothing is
			// marked, and every code gets this same slip code.
			if (nb == 1) {
				bordDs.insertRow(false);
				if (!this.fm.estVide(persProvenance))
					bordDs.setPersonneProvenance(persProvenance);
				if (!this.fm.estVide(persDestination))
					bordDs.setPersonneDestination(persDestination);
				if (!this.fm.estVide(dateExepedition))
					bordDs.setDateExpedition(dateExepedition);
				// A non-numeric count makes Integer.parseInt throw NumberFormatException before
				// anything is saved; okPerformed reports it as an error.
				if (!this.fm.estVide(nbEchantillon))
					bordDs.setNombreEchantillons(Integer.parseInt(nbEchantillon));
				if (!this.fm.estVide(dateReception))
					bordDs.setDateReception(dateReception);
				bordDs.post();
			}
			preDs.locateById(it.next().toString(), false);
			preDs.setCodeBordereauInterne(bordDs.getCode());
			preDs.post();
		}

		// Both data sets are passed to one saveChanges call, so the attached prelevements and the
		// slip are saved together.
		preDs.saveChanges(new DataSet[] {preDs, bordDs});
	}

	public static void main(String[] arg) throws Exception {

		LocalFindModule lfm = MainClass.getFindModule();
		CreationBordereauInternePrelevementAdapter valpres = new CreationBordereauInternePrelevementAdapter(
				lfm);
		PrestationDataSet prestds = (PrestationDataSet) lfm
				.getDataSet(10119);
		valpres.setDataSet(prestds);
		valpres.process("text/html", "text/html", "text/html", "text/html",
				"text/html");

		lfm.closeSession();
		System.exit(0);
	}

}
