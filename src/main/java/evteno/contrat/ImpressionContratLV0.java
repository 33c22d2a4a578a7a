/*
 * Produces the printed contract page from the template modelesetats/accession_a_la_propriete.htm.
 * doReport gathers the contract's related data (housing, payment schedule, contract elements,
 * client contacts and the housing's equipment description) and registers each with the find module
 * under its category code. It then reads the acceptance invoice, fills the template's variables
 * and shows the page. getLocalisationCite supplies the site, department and district names for the
 * housing's site code.
 */
package evteno.contrat;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.search.Table;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;

/**
 * <p>Title: Classe ImpressionContratLV0 </p>
 * <p>Description: Permet d'imprimer le contrat et les pieces annexes </p>
 */

class ImpressionContratLV0 extends ReportableAdapter
{
	Dictionnary res = Dictionnary.getDictionnary();
	LocalFindModule fm;

	public static final int CODE_CATEGORIE=3215501;

	public static final int CODE_CATEG_LGMT=3217803;

	public static final int CODE_CATEG_ELT_CONTRAT=3217788;

	public static final int CODE_CATEG_FACTURE=10;

	public static final int CODE_CATEG_ECHEANCIER=3217806;

	public static final int CODE_CATEG_ECHEANCE=3217810;

	public static final int CODE_CATEG_DETAILS_FACT=7;

	public static final int CODE_CATEG_DESCRIPTION_EQUIP=15000;

	public static final int CODE_VUE_CONTACTS_CONTRAT=3220932;

	DataSet ds;

	/**
	 * The contract dataset is both the report's dataset and the source of every code used in
	 * doReport.
	 */
	public ImpressionContratLV0(LocalFindModule fm,ContratDataSet ds)
	{
		this.fm=fm;

		setDataSet(ds);
		this.ds = ds;
		setLibelle("contrat accession");
	}

	/**
	 * Runs a query on vuelocalisationcite filtered by the given site code through a parameter row,
	 * and returns the executed dataset.
	 */
	private DataSet getLocalisationCite(String codeCite)
	{
		QueryDataSet qds = new QueryDataSet();
		ParameterRow pr = new ParameterRow();
		Column col = new Column();
		col.setColumnName("codeCite");
		col.setDataType(Variant.STRING);
		pr.setColumns(new Column[] {col});

		QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(),"select * from vuelocalisationcite WHERE code_cite=:codeCite",pr,true,0);
		qds.setQuery(qd);
		pr.setString("codeCite",codeCite);
		qds.setQuery(qd);
		qds.executeQuery();

		System.out.println("Ds Commune : "+qds);
		return qds;

	}


	public void doReport()
	throws Exception
	{
		String sep = System.getProperty("file.separator");

		// Relative path resolved from the working directory and built with the platform file
		// separator, for example ./modelesetats/accession_a_la_propriete.htm on Unix-like systems.
		String nomfichier="."+sep+"modelesetats"+sep+"accession_a_la_propriete.htm";

		System.out.println("Nom fichier : "+nomfichier);

		// The contract itself is registered first, under the report's own category code.
		fm.addDataSet(CODE_CATEGORIE,ds);

		//-----------------------------------------------------------------------
		Categorie categLogement = Categorie.get(""+CODE_CATEG_LGMT);

		Table tableLogement = categLogement.getTable();

		LogicalTerm ltLogement = LogicalTerm.getLogicalTerm("code_contrat","=",ds.getString("code"),tableLogement.getLibelle());

		DataSet dsLogement = tableLogement.getResult(fm,ltLogement,false);
		// Moving to the first housing row makes it the row later read for the housing code and the
		// site code.
		dsLogement.first();

		System.out.println("Data set du logement : "+dsLogement);

		fm.addDataSet(CODE_CATEG_LGMT,dsLogement);

		//-----------------------------------------------------------------------
		Categorie categEcheancier = Categorie.get(""+CODE_CATEG_ECHEANCIER);

		Table tableEcheancier = categEcheancier.getTable();

		LogicalTerm ltEcheancier = LogicalTerm.getLogicalTerm("code_contrat","=",ds.getString("code"),tableEcheancier.getLibelle());

		DataSet dsEcheancier = tableEcheancier.getResult(fm,ltEcheancier,false);
		dsEcheancier.first();

		System.out.println("Data set de l'échéancier : "+dsEcheancier);

		fm.addDataSet(CODE_CATEG_ECHEANCIER,dsEcheancier);

		//-----------------------------------------------------------------------
		Categorie categFacture = Categorie.get(""+CODE_CATEG_FACTURE);

		Table tableFacture = categFacture.getTable();

		// The first invoice is found by the contract's code_facture_acceptation and, unlike the
		// other datasets, is not registered with the find module; it only feeds the advance
		// amount.
		LogicalTerm ltFact= LogicalTerm.getLogicalTerm("code","=",ds.getString("code_facture_acceptation"),tableFacture.getLibelle());

		DataSet dsFirstFact = tableFacture.getResult(fm, ltFact, false);
		dsFirstFact.first();

		System.out.println("Première facture : "+ dsFirstFact );

	//-----------------------------------------------------------------------

		QueryDataSet qds = fm.getDataSet(CODE_VUE_CONTACTS_CONTRAT);
		// The shared contacts dataset is closed before its query is replaced, then re-run for the
		// contract's client code and registered again.
		if( qds.isOpen() ) qds.close();

  		ParameterRow pr = new ParameterRow();
  		Column col = new Column();
  		col.setColumnName("code");
  		col.setDataType(Variant.STRING);
  		pr.setColumns(new Column[] {col});

  		QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(),"select * from vuecontactscontrat where code=:code",pr,true,0);
  		qds.setQuery(qd);

  		pr.setString("code",ds.getString("code_client"));
  		qds.setQuery(qd);
  		qds.executeQuery();

		fm.addDataSet(CODE_VUE_CONTACTS_CONTRAT,qds);

		System.out.println("Code client : "+ds.getString("code_client"));
		System.out.println("Vue contacts : "+qds);

		//-----------------------------------------------------------------------
		Categorie categElemContrat = Categorie.get(""+CODE_CATEG_ELT_CONTRAT);

		Table tableElemContrat = categElemContrat.getTable();

		LogicalTerm ltElemContrat = LogicalTerm.getLogicalTerm("code_contrat","=",ds.getString("code"),tableElemContrat.getLibelle());

		DataSet dsElemContrat = tableElemContrat.getResult(fm,ltElemContrat,false);

		System.out.println("Eléments contrat : "+dsElemContrat);
		dsElemContrat.first();

		fm.addDataSet(CODE_CATEG_ELT_CONTRAT,dsElemContrat);

		//-----------------------------------------------------------------------

		qds = new QueryDataSet();

		ParameterRow prEquip = new ParameterRow();
		Column colEquip = new Column();
		colEquip.setColumnName("code");
		colEquip.setDataType(Variant.STRING);
		prEquip.setColumns(new Column[] {colEquip});

		// Equipment description lines of the housing, joined to their asset family label; rows
		// without a family keep a null libelle through the left join.
		qd = new QueryDescriptor(fm.getDatabase(),"select d.code, d.code_equipement, d.code_famille_immo,  d.quantite, d.montant, d.memo_description, f.libelle from descriptionequipement d left join familleimmo f on d.code_famille_immo=f.code where code_equipement=:code",prEquip,true,0);

  		qds.setQuery(qd);

		// Uses the code of the first housing row only, so any other housing rows get no
		// description.
		prEquip.setString("code",dsLogement.getString("code"));

		qds.setQuery(qd);
		qds.executeQuery();

		fm.addDataSet(CODE_CATEG_DESCRIPTION_EQUIP,qds);

		System.out.println("code logement : "+dsLogement.getString("code"));
		System.out.println("Description equipement : "+qds);

		//-----------------------------------------------------------------------

		HtmlElement hp = Reporter.getHtmlElement(fm,nomfichier,CODE_CATEGORIE,true);

		double montantTotal = ds.getDouble("montant");

		System.out.println("Ds contacts : "+ds);

		double avance = 0;
		double solde = 0;
		int nbEcheance = 0;

		// Without a first invoice the advance stays 0, and without a schedule both the balance and
		// the instalment count stay 0.
		if(dsFirstFact.getRowCount() > 0)
		{
			avance = dsFirstFact.getDouble("montant_verse");
		}
		if(dsEcheancier.getRowCount() > 0)
		{
			solde = dsEcheancier.getDouble("principal");
			nbEcheance = dsEcheancier.getInt("nombre_echeances");
		}

		// Numbers are written through string concatenation, so a total of 1500 appears as 1500.0.
		hp.setVariable("montant_total",""+ montantTotal);

		hp.setVariable("avance",""+avance);
		hp.setVariable("solde",""+solde);
		hp.setVariable("nb_echeance",""+nbEcheance);
		// The monthly payment is always shown as a question mark.
		hp.setVariable("mensualite","?");

		DataSet localisationDS = getLocalisationCite(dsLogement.getString("code_cite"));

		HtmlColumn hco = new HtmlColumn(localisationDS,"nom_cite");
		// Empty values render as blank text; only this column also has its alignment cleared.
		hco.setEmptyValue("");
		hco.setAlign(null);
		hp.setVariable("cite",hco.getBeginTag());

		hco = new HtmlColumn(localisationDS,"nom_departement");
		hco.setEmptyValue("");
		hp.setVariable("departement",hco.getBeginTag());

		hco = new HtmlColumn(localisationDS,"nom_arrondissement");
		hco.setEmptyValue("");
		hp.setVariable("arrondissement",hco.getBeginTag());

		// The page is shown under the title contrat location, although the label set in the
		// constructor is contrat accession.
		Reporter.showPage("contrat location", hp);

	}

}
