/*
 * Builds a contract page from the template accession_a_la_propriete.htm for one contract row and
 * shows it. doReport registers the contract itself, its dwelling, payment schedule, client
 * contacts, contract elements and equipment description in fm under category codes. It also reads
 * the first invoice and the schedule to get the amounts written into the page. Every lookup keys
 * off the contract's current row (code, code_client, code_facture_acceptation), so the
 * ContratDataSet passed to the constructor must already sit on the wanted contract. The dwelling's
 * code and code_cite then drive the equipment and localisation queries.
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
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;

import evteno.MainDataModule;
import evteno.contrat.ContratDataSet;

public class ImpressionContratLV extends ReportableAdapter{
	Dictionnary res = Dictionnary.getDictionnary();
	LocalFindModule fm;
	public static final int CODE_CATEGORIE = 3215501;
	public static final int CODE_CATEG_LGMT = 3217803;
	public static final int CODE_CATEG_ELT_CONTRAT = 3217788;
	public static final int CODE_CATEG_FACTURE = 10;
	public static final int CODE_CATEG_ECHEANCIER = 3217806;
	public static final int CODE_CATEG_ECHEANCE = 3217810;
	public static final int CODE_CATEG_DETAILS_FACT = 7;
	public static final int CODE_CATEG_DESCRIPTION_EQUIP = 3217822;
	public static final int CODE_VUE_CONTACTS_CONTRAT = 3220932;
	/**
	 * Held as a plain DataSet; only columns of its current row are read.
	 */
	DataSet ds;
	/**
     * Constructeur
     */
	public ImpressionContratLV(LocalFindModule fm, ContratDataSet ds)
	{
  		this.fm = fm;
  		setDataSet(ds);
  		this.ds = ds ;
  		setLibelle("contrat accession");
	}
	
	
	/**
	 * Runs a fresh query on vuelocalisationcite for one code_cite and returns the executed dataset
	 * without registering it in fm; its nom_cite, nom_departement and nom_arrondissement fill the
	 * page.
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
     * Execute le rapport
     */
	public void doReport() throws Exception
	{
    	String sep = System.getProperty("file.separator");
		String nomfichier = "."+sep+"modelesetats"+sep+"accession_a_la_propriete.htm";
		System.out.println("Nom fichier : " + nomfichier);
		
		// The contract itself is registered under CODE_CATEGORIE, the same code later passed to
		// Reporter.getHtmlElement.
		fm.addDataSet(CODE_CATEGORIE, ds);
		

		//  logement 
		
        Categorie categLogement = Categorie.get("3217803");
        Table tableLogement = categLogement.getTable();
        // The dwelling is found here by code_contrat directly; its first row supplies code for the
        // equipment query and code_cite for the localisation.
        LogicalTerm lt = LogicalTerm.getLogicalTerm("code_contrat","=",ds.getString("code"),tableLogement.getLibelle());
        DataSet dsLogement = tableLogement.getResult(fm, lt, false);
        dsLogement.first();
        System.out.println("Data set du logement : " + dsLogement);
        fm.addDataSet(CODE_CATEG_LGMT, dsLogement);
        

        //  échéancier 
		
        Categorie categEcheancier = Categorie.get("3217806");
        Table tableEcheancier = categEcheancier.getTable();
        // The schedule's first row gives principal and nombre_echeances, used below for solde and
        // nb_echeance.
        LogicalTerm lt2 = LogicalTerm.getLogicalTerm("code_contrat","=",ds.getString("code"),tableEcheancier.getLibelle());
        DataSet dsEcheancier = tableEcheancier.getResult(fm, lt2, false);
        dsEcheancier.first();
        System.out.println("Data set de l'\u00e9ch\u00e9ancier : " + dsEcheancier);
        fm.addDataSet(CODE_CATEG_ECHEANCIER, dsEcheancier);
        
        
        // premier versement (avance)
		
        Categorie categFacture = Categorie.get("10");
        Table tableFacture = categFacture.getTable();
        // The first invoice is the one whose code equals the contract's code_facture_acceptation;
        // it is only read for montant_verse and is not registered in fm.
        LogicalTerm ltFact = LogicalTerm.getLogicalTerm("code","=",ds.getString("code_facture_acceptation"),tableFacture.getLibelle());
        DataSet dsFirstFact = tableFacture.getResult(fm, ltFact, false);
        dsFirstFact.first();
        System.out.println("Premi\u00e8re facture : " + dsFirstFact);
      
///////////  contacts du client /////////////
        
        QueryDataSet qds = fm.getDataSet(CODE_VUE_CONTACTS_CONTRAT);
		// The contacts dataset comes from fm and may still be open, so it is closed before a query
		// filtered on code_client is attached; it is then registered back under the same code.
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
		pr.setString("code", ds.getString("code_client"));
		qds.setQuery(qd);
        qds.executeQuery();
        fm.addDataSet(CODE_VUE_CONTACTS_CONTRAT, qds);
        System.out.println("Code client : " + ds.getString("code_client"));
        System.out.println("Vue contacts : " + qds);
        
        
/////////////  eléments contrat ///////////////////////
        
        Categorie categElemContrat = Categorie.get("3217788");
        Table tableElemContrat = categElemContrat.getTable();
        // Elements are selected by contract code and registered under CODE_CATEG_ELT_CONTRAT,
        // after being moved to their first row.
        LogicalTerm lt3 = LogicalTerm.getLogicalTerm("code_contrat","=",ds.getString("code"),tableElemContrat.getLibelle());
        DataSet dsElemContrat = tableElemContrat.getResult(fm, lt3, false);
        System.out.println("El\u00e9ments contrat : " + dsElemContrat);
        dsElemContrat.first();
        fm.addDataSet(CODE_CATEG_ELT_CONTRAT, dsElemContrat);
        
        
////////////////// Description equipement  ////////////////////        
        
        qds = new QueryDataSet();
	  	// qds now refers to a new dataset, so the contacts dataset already registered in fm is
	  	// left as it is. The left join keeps equipment rows with no matching familleimmo, with
	  	// libelle null.
	  	ParameterRow pr2=new ParameterRow();
		Column col2=new Column();
		col2.setColumnName("code");
		col2.setDataType(16);
		pr2.setColumns(new Column[]{col2});
		qd = new QueryDescriptor(
				fm.getDatabase(),
				"select d.code, d.code_equipement, d.code_famille_immo,  d.quantite, d.montant, d.memo_description, f.libelle from descriptionequipement d left join familleimmo f on d.code_famille_immo=f.code where code_equipement=:code",  
				pr2, true, 0);
		qds.setQuery(qd);
		// The dwelling's code is compared with code_equipement, so the equipment description
		// follows the dwelling found above.
		pr2.setString("code", dsLogement.getString("code"));
		qds.setQuery(qd);
        qds.executeQuery();
        fm.addDataSet(CODE_CATEG_DESCRIPTION_EQUIP, qds);
        System.out.println("code logement : " + dsLogement.getString("code"));
        System.out.println("Description equipement : " + qds);
        
        
////////////////   Mise forme HTML /////////////////////////////
        
       HtmlElement hp= Reporter.getHtmlElement(fm, nomfichier,CODE_CATEGORIE, true);
       // Amounts reach the page as Java string concatenations of doubles, e.g. a montant of 150000
       // prints as "150000.0".
       double montantTotal = ds.getDouble("montant");
       System.out.println("Ds contacts : " + ds);
       double avance = 0;
       double solde = 0;
       int nbEcheance = 0;
       
       // avance, solde and nb_echeance stay 0 when the first invoice or the schedule returned no
       // rows, so each variable still gets a value.
       if(dsFirstFact.getRowCount() > 0) avance = dsFirstFact.getDouble("montant_verse");
       if(dsEcheancier.getRowCount() > 0){
    	   solde = dsEcheancier.getDouble("principal");
    	   nbEcheance = dsEcheancier.getInt("nombre_echeances");
       }
       hp.setVariable("montant_total", ""+montantTotal);
       hp.setVariable("avance", ""+avance);
       hp.setVariable("solde", ""+solde);
       hp.setVariable("nb_echeance", ""+nbEcheance);
       
       hp.setVariable("mensualite", "?");
       
       // The localisation is looked up from the dwelling's code_cite after the page exists; it
       // only feeds the three variables below.
       DataSet localisationDS = getLocalisationCite(dsLogement.getString("code_cite"));
       HtmlColumn hco = new HtmlColumn(localisationDS,"nom_cite");
			hco.setEmptyValue("");
			hco.setAlign(null);
			hp.setVariable("cite",hco.getBeginTag());
			// Unlike nom_cite, these two columns keep their default alignment because setAlign is
			// not called on them.
			hco = new HtmlColumn(localisationDS,"nom_departement");
			hco.setEmptyValue("");
			hp.setVariable("departement", hco.getBeginTag());
			hco = new HtmlColumn(localisationDS,"nom_arrondissement");
			hco.setEmptyValue("");
			hp.setVariable("arrondissement", hco.getBeginTag());

		
       Reporter.showPage("contrat location", hp) ;

	}
	
	
	/**
	 * Loads the contract with a fixed code, moves to its first row as the constructor requires,
	 * and runs doReport.
	 */
	public static void testImpressionContratLV(LocalFindModule lfm) throws Exception {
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
		pR.setString("code", "122");
        cd.executeQuery();
        
        System.out.println("Contrat : " + cd);
        cd.first();
        ImpressionContratLV impr = new ImpressionContratLV(lfm, cd);
        impr.doReport();
	}
	
	/**
	 * Sets the data descriptor and calls MainDataModule.verify, opens the data module and installs
	 * its provider as default, runs the test report, then closes the session and exits the JVM.
	 */
	public static void main(String[] args) throws Exception
    {
    	Double d = new Double(1020010017);
    	Logger.global.log(Level.INFO,""+d.longValue());
    	DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=PASSWORD","","","com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);
        MainDataModule.verify("system", "PASSWORD");
        MainDataModule lfm =(MainDataModule)MainDataModule.getDataModule( dd.url , dd.login, dd.passWord, dd.driver);
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        testImpressionContratLV(lfm) ;
        lfm.closeSession() ;
        System.exit(0);
    }
	

}
