/*
 * Builds an HTML contract report from a template file and shows it. doReport registers the
 * contract and the datasets fetched for it in the find module, under category codes: housing,
 * payment schedule, contacts view, contract elements and equipment description. It then loads the
 * template through Reporter with the contract category, and fills the amount and location
 * variables before showing the page. Housing must be fetched before the equipment description and
 * the location, because their queries take their keys from its current row. A test entry point
 * opens a session, loads one contract and runs the report.
 */
package evteno.devis;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.search.Table;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;

import evteno.MainDataModule;
import evteno.contrat.ContratDataSet;

class ImpressionContratLV extends ReportableAdapter {

	Dictionnary res = Dictionnary.getDictionnary();
	/**
	 * Find module that receives every dataset registered for the report and supplies the database
	 * connection.
	 */
	LocalFindModule fm;
	public static final int CODE_CATEGORIE = 3215501; // contrat location vente
	public static final int CODE_CATEG_LGMT = 3217803; // logement
	public static final int CODE_CATEG_ELT_CONTRAT = 3217788; // elements dans
																// le contrat
	public static final int CODE_CATEG_FACTURE = 10; // facture client
	public static final int CODE_CATEG_ECHEANCIER = 3217806; // Echeancier
	public static final int CODE_CATEG_ECHEANCE = 3217810; // échéance
	public static final int CODE_CATEG_DETAILS_FACT = 7; // détails de la
															// facture
	public static final int CODE_CATEG_DESCRIPTION_EQUIP = 3217822; // description
																	// de l'équipement

	public static final int CODE_VUE_CONTACTS_CONTRAT = 3220932;

	/**
	 * The contract dataset, also handed to setDataSet; doReport reads code, code_client,
	 * code_facture_acceptation and montant from its current row.
	 */
	DataSet ds;

	public ImpressionContratLV(LocalFindModule fm, ContratDataSet ds) {
		this.fm = fm;
		setDataSet(ds);
		this.ds = ds;
		setLibelle("contrat accession");
	}
	
	/**
	 * Runs a parameterised query on vuelocalisationcite for one cite code; the :codeCite
	 * placeholder is bound through the ParameterRow column of the same name, and the opened
	 * dataset is returned.
	 */
	private DataSet getLocalisationCite(String codeCite) {
		QueryDataSet qds = new QueryDataSet();
		ParameterRow pr = new ParameterRow();
		Column col = new Column();
		col.setColumnName("codeCite");
		col.setDataType(16);
		pr.setColumns(new Column[] { col });
		QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(),
				"select * from vuelocalisationcite WHERE code_cite=:codeCite", pr, true, 0);
		qds.setQuery(qd);
		pr.setString("codeCite", codeCite);
		qds.setQuery(qd);
		qds.executeQuery();
		
		System.out.println("Ds Commune : " + qds);
		
		return qds;
	}

	@Override
	public void doReport() throws Exception {
		String sep = System.getProperty("file.separator");
		String nomfichier = "." + sep + "modelesetats" + sep
				+ "accession_a_la_propriete.htm";
		System.out.println("Nom fichier : " + nomfichier);
		fm.addDataSet(CODE_CATEGORIE, ds);
		Categorie categLogement = Categorie.get("" + CODE_CATEG_LGMT);
		Table tableLogement = categLogement.getTable();
		LogicalTerm lt = LogicalTerm.getLogicalTerm("code_contrat", "=",
				ds.getString("code"), tableLogement.getLibelle());
		DataSet dsLogement = tableLogement.getResult(fm, lt, false);
		// first() puts the housing cursor on its first row, whose code and code_cite key the later
		// queries.
		dsLogement.first();
		System.out.println("Data set du logement : " + dsLogement);
		fm.addDataSet(CODE_CATEG_LGMT, dsLogement);

		Categorie categEcheancier = Categorie.get("" + CODE_CATEG_ECHEANCIER);
		Table tableEcheancier = categEcheancier.getTable();
		LogicalTerm lt2 = LogicalTerm.getLogicalTerm("code_contrat", "=",
				ds.getString("code"), tableEcheancier.getLibelle());
		DataSet dsEcheancier = tableEcheancier.getResult(fm, lt2, false);
		dsEcheancier.first();
		System.out.println("Data set de l'échéancier : " + dsEcheancier);
		fm.addDataSet(CODE_CATEG_ECHEANCIER, dsEcheancier);

		Categorie categFacture = Categorie.get("" + CODE_CATEG_FACTURE);
		Table tableFacture = categFacture.getTable();
		LogicalTerm ltFact = LogicalTerm.getLogicalTerm("code", "=", ds
				.getString("code_facture_acceptation"), tableFacture.getLibelle());
		DataSet dsFirstFact = tableFacture.getResult(fm, ltFact, false);
		// This invoice is kept local and not registered; it only supplies the advance.
		dsFirstFact.first();
		System.out.println("Première facture : " + dsFirstFact);

		// The contacts view dataset is taken from the find module, closed if open so a new query
		// can be set, and registered again under the same code.
		QueryDataSet qds = (QueryDataSet) fm
				.getDataSet(CODE_VUE_CONTACTS_CONTRAT);
		if (qds.isOpen())
			qds.close();
		ParameterRow pr = new ParameterRow();
		Column col = new Column();
		col.setColumnName("code");
		col.setDataType(16);
		pr.setColumns(new Column[] { col });
		QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(),
				"select * from vuecontactscontrat where code=:code", pr, true,
				0);
		qds.setQuery(qd);
		// Filtered by the contract's client code, not by the contract code.
		pr.setString("code", ds.getString("code_client"));
		qds.setQuery(qd);
		qds.executeQuery();
		fm.addDataSet(CODE_VUE_CONTACTS_CONTRAT, qds);
		System.out.println("Code client : " + ds.getString("code_client"));
		System.out.println("Vue contacts : " + qds);

		Categorie categElemContrat = Categorie.get("" + CODE_CATEG_ELT_CONTRAT);
		Table tableElemContrat = categElemContrat.getTable();
		LogicalTerm lt3 = LogicalTerm.getLogicalTerm("code_contrat", "=",
				ds.getString("code"), tableElemContrat.getLibelle());
		DataSet dsElemContrat = tableElemContrat.getResult(fm, lt3, false);
		System.out.println("Eléments contrat : " + dsElemContrat);
		dsElemContrat.first();
		fm.addDataSet(CODE_CATEG_ELT_CONTRAT, dsElemContrat);

		// A fresh QueryDataSet is built here, so the contacts dataset just registered is left
		// untouched.
		qds = new QueryDataSet();
		ParameterRow pr2 = new ParameterRow();
		Column col2 = new Column();
		col2.setColumnName("code");
		col2.setDataType(16);
		pr2.setColumns(new Column[] { col2 });
		qd = new QueryDescriptor(
				fm.getDatabase(),
				"select d.code, d.code_equipement, d.code_famille_immo,  d.quantite, d.montant, d.memo_description, f.libelle from descriptionequipement d left join familleimmo f on d.code_famille_immo=f.code where code_equipement=:code",
				pr2, true, 0);
		qds.setQuery(qd);
		// Keyed on the code of the current housing row.
		pr2.setString("code", dsLogement.getString("code"));
		qds.setQuery(qd);
		qds.executeQuery();
		fm.addDataSet(CODE_CATEG_DESCRIPTION_EQUIP, qds);
		System.out.println("code logement : " + dsLogement.getString("code"));
		System.out.println("Description equipement : " + qds);

		// The template is loaded only after all datasets are registered in fm, which is passed
		// with it.
		HtmlElement hp = (HtmlElement) Reporter.getHtmlElement(fm, nomfichier,
				CODE_CATEGORIE, true);

		double montantTotal = ds.getDouble("montant");
		System.out.println("Ds contacts : " + ds);
		double avance = 0.0;
		double solde = 0;
		int nbEcheance = 0;
		// Each figure falls back to zero when its dataset has no row; for example, a contract with
		// no acceptance invoice gets "avance" set to "0.0", the string form of the double.
		if (dsFirstFact.getRowCount() > 0) {
			avance = dsFirstFact.getDouble("montant_verse");
		}
		if (dsEcheancier.getRowCount() > 0) {
			solde = dsEcheancier.getDouble("principal");
			nbEcheance = dsEcheancier.getInt("nombre_echeances");
		}

		hp.setVariable("montant_total", "" + montantTotal);
		hp.setVariable("avance", "" + avance);
		hp.setVariable("solde", "" + solde);
		hp.setVariable("nb_echeance", "" + nbEcheance);
		// The monthly payment is not computed; the variable is always the literal "?".
		hp.setVariable("mensualite", "" + "?");
		
		DataSet localisationDS = getLocalisationCite(dsLogement.getString("code_cite"));
		
		// Each location variable gets the HTML from getBeginTag for one column of the location
		// row, with setEmptyValue given an empty string.
		HtmlColumn hco = new HtmlColumn(localisationDS, "nom_cite");
		hco.setEmptyValue("");
		hco.setAlign(null);
		hp.setVariable("cite", hco.getBeginTag());
		
		hco = new HtmlColumn(localisationDS, "nom_departement");
		hco.setEmptyValue("");
		hp.setVariable("departement", hco.getBeginTag());
		hco = new HtmlColumn(localisationDS, "nom_arrondissement");
		hco.setEmptyValue("");
		hp.setVariable("arrondissement", hco.getBeginTag());

		Reporter.showPage("contrat location", hp);

	}

	/**
	 * Loads the contract whose code is "122" into a ContratDataSet, moves to its first row and
	 * runs the report on it.
	 */
	public static void testImpressionContratLV(LocalFindModule lfm)
			throws Exception {
		ContratDataSet cd = new ContratDataSet(lfm);
		ParameterRow pR = new ParameterRow();
		Column col = new Column();
		col.setColumnName("code");
		col.setDataType(16);
		pR.setColumns(new Column[] { col });
		QueryDescriptor qd = new QueryDescriptor(lfm.getDatabase(),
				"select * from contrat where code=:code", pR, true, 0);
		cd.setQuery(qd);
		pR.setString("code", "122");
		cd.executeQuery();
		System.out.println("Contrat : " + cd);
		cd.first();
		ImpressionContratLV impr = new ImpressionContratLV(lfm, cd);
		impr.doReport();
	}

	/**
	 * Configures the connection descriptor, checks the system login, obtains the main data module
	 * and default provider, runs the test report, then closes the session and exits the JVM.
	 */
	public static void main(String[] args) throws Exception {
		Double d = new Double(1020010017);
		Logger.global.log(Level.INFO, "" + d.longValue());

		DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=PASSWORD_PLACEHOLDER",
				"", "", "com.mysql.jdbc.Driver");
		
		LocalFindModule.setDd(dd);
		MainDataModule.verify("system", "PASSWORD_PLACEHOLDER");
		MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(
				dd.url, dd.login, dd.passWord, dd.driver);
		FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
		testImpressionContratLV(lfm);
		lfm.closeSession();
		System.exit(0);
	}

}
