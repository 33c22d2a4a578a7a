/*
 * Builds the printable rental contract for one contract row and shows it as an HTML page filled
 * from the template contrat_de_location.htm. The constructor must receive a ContratDataSet already
 * on the wanted row, because doReport reads that row's code and code_client and its
 * elementscontrat detail. doReport registers the dwelling and client-contact datasets in fm under
 * their category codes. It then builds the page from the template and fills named variables from
 * the contract elements, the dwelling and the cite localisation. A static test entry loads one
 * contract by code and runs the report.
 */
package evteno.reports;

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
import megasoft.util.ArrondiDouble;
import megasoft.util.Convertisseur;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;

import evteno.MainDataModule;
import evteno.contrat.ContratDataSet;

public class ImpressionContrat extends ReportableAdapter{
	Dictionnary res = Dictionnary.getDictionnary();
	LocalFindModule fm;
	public static final int CODE_CATEGORIE = 3215501;
	public static final int CODE_CATEG_LGMT = 3217803;
	public static final int CODE_CATEG_ELT_CONTRAT = 3217788;
	public static final int CODE_CATEG_FACTURE = 10;
	public static final int CODE_CATEG_DETAILS_FACT = 7;
	public static final int CODE_VUE_CONTACTS_CONTRAT = 3220932;
	/**
	 * Kept as a SimpleDataSet, beside the reference given to setDataSet, so doReport can reach the
	 * elementscontrat detail through getDetail.
	 */
	SimpleDataSet ds;
	/**
     * Constructeur
     */
	public ImpressionContrat(LocalFindModule fm, ContratDataSet ds)
	{
  		this.fm = fm;
  		setDataSet(ds);
  		this.ds = ds ;
  		setLibelle("contrat simple");
	}
    /**
     * Execute le rapport
     */
	public void doReport() throws Exception
	{
    	String sep = System.getProperty("file.separator");
		// Relative to the working directory, e.g. ./modelesetats/contrat_de_location.htm where the
		// separator is /.
		String nomfichier = "."+sep+"modelesetats"+sep+"contrat_de_location.htm";
		System.out.println("Nom fichier : " + nomfichier);
		
        Categorie categLogement = Categorie.get("3217803");
        Table tableLogement = categLogement.getTable();
        DataSet eltsCont = ds.getDetail("elementscontrat");
		// The detail is opened on demand, and its current row supplies code_logement, so only that
		// element's dwelling is looked up.
		if(!eltsCont.isOpen()) eltsCont.open();
		String logement = eltsCont.getString("code_logement");
		// When fm.estVide reports the code empty, "-1" is used as the key, so the lookup still
		// receives a value.
		if(fm.estVide(logement)) logement = "-1";
        LogicalTerm lt = LogicalTerm.getLogicalTerm("code","=",logement,tableLogement.getLibelle());
        DataSet dsLogement = tableLogement.getResult(fm, lt, false);
        dsLogement.first();
        // dsLogement is moved to its first row before registration, and that row is read again
        // below for code_cite and nombre_max_habitant.
        fm.addDataSet(CODE_CATEG_LGMT, dsLogement);
        
///////////  contacts du client /////////////
        
        QueryDataSet qds = fm.getDataSet(CODE_VUE_CONTACTS_CONTRAT);
		// The contacts dataset comes from fm and may be open from an earlier use, so it is closed
		// before a new query filtered on the contract's code_client is attached; after
		// executeQuery it is registered back under the same code.
		if(qds.isOpen()) qds.close();
		ParameterRow pr=new ParameterRow();
		Column col=new Column();
		col.setColumnName("code");
		col.setDataType(16);
		pr.setColumns(new Column[]{col});
		QueryDescriptor qd = new QueryDescriptor(
				fm.getDatabase(),
				"select * from vuecontactscontrat where code=:code",  
				pr, true, 0);
		qds.setQuery(qd);
		// The value is set on pr after the descriptor is built; the query reads it when
		// executeQuery runs.
		pr.setString("code", ds.getString("code_client"));
		qds.setQuery(qd);
        qds.executeQuery();
        fm.addDataSet(CODE_VUE_CONTACTS_CONTRAT, qds);
        System.out.println("Code client : " + ds.getString("code_client"));
        System.out.println("Vue contacts : " + qds);
        
       
        
        
/////////////  eléments contrat ///////////////////////
        
        Categorie categElemContrat = Categorie.get("3217788");
        Table tableElemContrat = categElemContrat.getTable();
        // Contract elements are selected by this contract's code and, unlike the dwelling and
        // contacts, are not added to fm; their first row supplies the rent fields below.
        LogicalTerm lt3 = LogicalTerm.getLogicalTerm("code_contrat","=",ds.getString("code"),tableElemContrat.getLibelle());
        DataSet dsElemContrat = tableElemContrat.getResult(fm, lt3, false);
        System.out.println("El\u00e9ments contrat : " + dsElemContrat);
        dsElemContrat.first();
        
  		
        
       // The page is built from the template once the dwelling and contacts are registered in fm;
       // each setVariable below fills one named placeholder.
       HtmlElement hp= Reporter.getHtmlElement(fm, nomfichier,CODE_CATEGORIE, true);
       
         HtmlColumn hco = new HtmlColumn(dsElemContrat,"montant_loyer_ht");
			hco.setEmptyValue("");
			hco.setAlign(null);
			hp.setVariable("loyer_mensuel_ht",hco.getBeginTag());
			
			// The same rent, passed through Convertisseur.convert, fills the _lettre variable
			// beside the figure.
			hp.setVariable("loyer_mensuel_ht_lettre",Convertisseur.convert(dsElemContrat.getDouble("montant_loyer_ht")));
			
			// The dwelling's code_cite selects the localisation row that later fills nom_cite and
			// nom_ville.
			DataSet localisationDS = getLocalisationCite(dsLogement.getString("code_cite"));
			
			hco = new HtmlColumn(dsLogement,"nombre_max_habitant");
			hco.setEmptyValue("");
			hco.setAlign(null);
			hp.setVariable("nb_max_personnes",hco.getBeginTag());
   
			hco = new HtmlColumn(dsElemContrat,"nombre_mois_caution");
			hco.setEmptyValue("");
			hco.setAlign(null);
			hp.setVariable("nb_mois_garantie",hco.getBeginTag());
			

			// Deposit is monthly rent times deposit months, e.g. 50000 * 2 = 100000; ArrondiDouble
			// formats it for the figure and Convertisseur converts it for montant_garantie_lettre.
			double caution = dsElemContrat.getDouble("montant_loyer_ht")* dsElemContrat.getInt("nombre_mois_caution") ;
			
			hco.setEmptyValue("");
			hco.setAlign(null);
			hp.setVariable("montant_garantie",ArrondiDouble.format(caution));
			
			
			hco = new HtmlColumn(localisationDS,"nom_cite");
			hco.setEmptyValue("");
			hco.setAlign(null);
			hp.setVariable("nom_cite",hco.getBeginTag());

			hco = new HtmlColumn(localisationDS,"nom_ville");
			hco.setEmptyValue("");
			hco.setAlign(null);
			hp.setVariable("nom_ville",hco.getBeginTag());
   		
			hp.setVariable("montant_garantie_lettre",Convertisseur.convert(caution));
   		Reporter.showPage("contrat location", hp) ;
	}

	/**
	 * Runs a fresh parameterised query on vuelocalisationcite for one code_cite and returns the
	 * executed dataset without registering it in fm.
	 */
	private DataSet getLocalisationCite(String codeCite) {
		QueryDataSet qds = new QueryDataSet();
        ParameterRow pr=new ParameterRow();
		Column col=new Column();
		col.setColumnName("codeCite");
		col.setDataType(16);
		pr.setColumns(new Column[]{col});
		QueryDescriptor qd = new QueryDescriptor(
				fm.getDatabase(),
				"select * from vuelocalisationcite WHERE code_cite=:codeCite",  
				pr, true, 0);
		qds.setQuery(qd);
		pr.setString("codeCite", codeCite);
		qds.setQuery(qd);
        qds.executeQuery();
        System.out.println("Ds Commune : " + qds);
        return qds;
	}
	
	/**
	 * Loads the contract with a fixed code into a ContratDataSet and moves to its first row, as
	 * the constructor requires, before running doReport.
	 */
	public static void testImpressionContrat(LocalFindModule lfm) throws Exception {
		ContratDataSet cd = new ContratDataSet(lfm);
		ParameterRow pR=new ParameterRow();
		Column col=new Column();
		col.setColumnName("code");
		col.setDataType(16);
		pR.setColumns(new Column[]{col});
		QueryDescriptor qd = new QueryDescriptor(
				lfm.getDatabase(),
				"select * from contrat where code=:code",  
				pR, true, 0);
		cd.setQuery(qd);
		pR.setString("code", "1030008008");
        cd.executeQuery();
        
        System.out.println("Contrat : " + cd);
        cd.first();
        ImpressionContrat impr = new ImpressionContrat(lfm, cd);
        impr.doReport();
	}
	
	/**
	 * Sets the data descriptor and calls MainDataModule.verify, opens the data module and installs
	 * its provider as default, runs the test report, then closes the session and exits the JVM.
	 */
	public static void main(String[] args) throws Exception
    {
    	// Only logs the long value of this number; nothing else reads d.
    	Double d = new Double(1020010017);
    	Logger.global.log(Level.INFO,""+d.longValue());
    	DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=PASSWORD","","","com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);
        MainDataModule.verify("system", "PASSWORD");
        MainDataModule lfm =(MainDataModule)MainDataModule.getDataModule( dd.url , dd.login, dd.passWord, dd.driver);
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        testImpressionContrat(lfm) ;
        lfm.closeSession() ;
        System.exit(0);
    }
	

}
