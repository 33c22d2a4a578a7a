/*
 * Builds the final account settlement page for one contract from the current row of the contract
 * dataset. doReport chains its lookups. The contract code finds the housing, and the housing's
 * cite code feeds the localisation query. The contract code also finds the contract elements,
 * whose account code finds the person account, while code_client finds the client. Two
 * parameterised queries then load the per-contract invoice totals and the deposit of the
 * acceptance invoice. The account balance minus the deposit becomes the net figure, and every
 * value is bound into an HTML template shown through Reporter.
 */
package evteno.reports;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Load;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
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
import megasoft.util.Convertisseur;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;

import evteno.MainDataModule;
import evteno.contrat.ContratDataSet;

public class ImpressionSoldeToutCompte extends ReportableAdapter {

   Dictionnary res = Dictionnary.getDictionnary();
   /**
    * Find module that supplies the database for the raw queries and is handed to every Table
    * lookup and to Reporter.
    */
   LocalFindModule fm;
   /**
    * Category code passed with the template to Reporter.getHtmlElement; the codes below are turned
    * into strings for Categorie.get, which picks each lookup table.
    */
   public final static int CODE_CATEGORIE = 3215501;
   public final static int CODE_CATEG_LGMT = 3217803;
   public final static int CODE_CATEG_ELT_CONTRAT = 3217788;
   public final static int CODE_CATEG_FACTURE = 10;
   public final static int CODE_CATEG_DETAILS_FACT = 7;
   public final static int CODE_CATEG_PERSONNE = 3219923;
   public final static int CODE_CATEG_COMPTE_PERSONNE = 3217782;
   public final static int CODE_CATEG_PERSONNE2 = -15;
   /**
    * Product code pasted into the deposit query text; only invoice detail lines with this product
    * count toward the deposit.
    */
   public final static String codeCaution = "1000000973";

   /**
    * Contract dataset; every lookup reads its current row, so it must sit on the wanted contract
    * before doReport runs.
    */
   DataSet ds;

   /**
    * Loads every row of vuelocalisationcite whose code_cite equals the given code, bound as a
    * named string parameter; doReport reads nom_cite and nom_commune from the result.
    */
   private DataSet getLocalisationCite(String codeCite) {
      QueryDataSet qds = new QueryDataSet();
      ParameterRow pr = new ParameterRow();
      Column col = new Column();
      col.setColumnName("codeCite");
      col.setDataType(Variant.STRING);
      pr.setColumns(new Column[]{col});
      QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(), "select * from vuelocalisationcite WHERE code_cite=:codeCite", pr, true, Load.ALL);
      qds.setQuery(qd);
      pr.setString("codeCite", codeCite);
      qds.setQuery(qd);
      qds.executeQuery();
      System.out.println("Ds Commune : " + qds);
      return qds;
   }

   public ImpressionSoldeToutCompte(LocalFindModule fm, ContratDataSet ds) {
      this.fm = fm;
      // The same dataset goes to ReportableAdapter through setDataSet and into the ds field that
      // doReport reads.
      setDataSet(ds);
      this.ds = ds;
      setLibelle("Solde tout compte");
   }

   @Override
   public void doReport() throws Exception {    
     
         // The template path is relative to the working directory:
         // ./modelesetats/solde_tout_compte.htm with the platform separator.
         String sep = System.getProperty("file.separator");
         String nomfichier = "." + sep + "modelesetats" + sep + "solde_tout_compte.htm";
         System.out.println("Nom fichier : " + nomfichier);

         Categorie categLogement = Categorie.get("" + CODE_CATEG_LGMT);
         Table tableLogement = categLogement.getTable();
         LogicalTerm lt;
         // The housing is found by the contract's code, and only the first matching row is used.
         lt = LogicalTerm.getLogicalTerm("code_contrat", "=", ds.getString("code"), tableLogement.getLibelle());
         DataSet dsLogement = tableLogement.getResult(fm, lt, false);
         dsLogement.first();
         String numLogement = "";
         String typeLogement = "";
         Double superficieParcelle = 0.0;
         String cite = "";
         String finition = "";
         // With no housing row the defaults stay, so cite stays empty and the localisation query
         // below still runs with it.
         if (dsLogement.getRowCount()!=0) {
            numLogement = dsLogement.getString("code");
            typeLogement = dsLogement.getString("type_logement");
            superficieParcelle = dsLogement.getDouble("superficie_parcelle");
            cite = dsLogement.getString("code_cite");
            finition = dsLogement.getString("finition");
         }
      
         DataSet dsCommune = getLocalisationCite(cite);
         Categorie categElemContrat = Categorie.get("" + CODE_CATEG_ELT_CONTRAT);
         Table tableElemContrat = categElemContrat.getTable();
         LogicalTerm lt3 = LogicalTerm.getLogicalTerm("code_contrat", "=", ds.getString("code"), tableElemContrat.getLibelle());
         DataSet dsElemContrat = tableElemContrat.getResult(fm, lt3, false);
         System.out.println("El\u00e9ments contrat : " + dsElemContrat);
         dsElemContrat.first();
         String codeCompte = "";
         // The account code comes from the first contract element; with none it stays empty and is
         // still used for the account lookup below.
         if (dsElemContrat.getRowCount() > 0) {      
            codeCompte = dsElemContrat.getString("code_compte");
         } 
         Categorie categPersonne = Categorie.get("" + CODE_CATEG_PERSONNE);
         Table tablePersonne = categPersonne.getTable();
         // The client is looked up by the contract's code_client, not by the contract code, and
         // only the first row's nom is kept.
         LogicalTerm lt_3 = LogicalTerm.getLogicalTerm("code", "=", ds.getString("code_client"), tablePersonne.getLibelle());
         DataSet dsPersonne = tablePersonne.getResult(fm, lt_3, false);
         System.out.println("Personne : " + dsPersonne);
         dsPersonne.first();
         String nomClient = "";
         if (dsPersonne.getRowCount() > 0) {
            nomClient = dsPersonne.getString("nom");
         }
     ///--------------------------------------------
       Categorie categCompte = Categorie.get("" + CODE_CATEG_COMPTE_PERSONNE);
         Table tableCompte = categCompte.getTable();
         // This lookup needs codeCompte from the contract elements, so it has to come after that
         // lookup.
         LogicalTerm lt_4 = LogicalTerm.getLogicalTerm("code", "=", codeCompte, tableCompte.getLibelle());
         DataSet dsCompte = tableCompte.getResult(fm, lt_4, false);
         System.out.println("Compte : " + dsCompte);
         dsCompte.first();

    
    
      //--------------------------------------------------
      //Utilisation d'un DataSet persistant
      QueryDataSet qds = new QueryDataSet();
      ParameterRow pr = new ParameterRow();
      Column col = new Column();
      col.setColumnName("code");
      col.setDataType(Variant.STRING);
      pr.setColumns(new Column[]{col});
      String sql ="select * from vuecumuldetailfacturecontrat where code_contrat=:code";  
      QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(), sql, pr, true, Load.ALL);
      qds.setQuery(qd);
      pr.setString("code", ds.getString("code"));
      System.out.println("Code du contrat : " + ds.getString("code"));
      qds.setQuery(qd);
      qds.executeQuery();
      System.out.println("Ds vuecumuldetailfacturecontrat : " + qds);  
       qds.first();
       
      // The loaded dataset is registered on fm under key -15000 before the template is fetched
      // through Reporter with the same fm; this method reads qds no further.
      fm.addDataSet(-15000, qds);
      
     ///----------------------------CAUTION-------------------------------------------------
        QueryDataSet qds2 = new QueryDataSet();
      ParameterRow pr2 = new ParameterRow();
      Column col2 = new Column();
      col2.setColumnName("codeFacture");
      col2.setDataType(Variant.STRING);
      pr2.setColumns(new Column[]{col2});
     // Deposit per detail line is montantunitaire times quantite, e.g. 2 units at 25000 give
     // 50000; the invoice searched is the contract's code_facture_acceptation.
     String sql2 ="select montantunitaire*quantite as caution from detailfacture "+ 
             "where codeFacture=:codeFacture and codeProduit='"+codeCaution+"'";
     
      QueryDescriptor qd2 = new QueryDescriptor(fm.getDatabase(), sql2, pr2, true, Load.ALL);
      qds2.setQuery(qd2);
      pr2.setString("codeFacture", ds.getString("code_facture_acceptation"));
      qds2.setQuery(qd2);
      qds2.executeQuery();
      System.out.println("Ds vuecumuldetailfacturecontrat : " + qds2);
      // Balance owed is the account row's debit minus its credit, e.g. debit 500000 and credit
      // 300000 give 200000; with no account row it stays 0.0.
      Double sommeDue= 0.0;
      if(dsCompte!=null && dsCompte.getRowCount() >= 1 )
       sommeDue= dsCompte.getDouble("debit")-dsCompte.getDouble("credit");

        // Each variable below is bound to one dataset column through the column's begin tag, shown
        // as an empty string when there is no value, with no alignment.
        HtmlElement hp = Reporter.getHtmlElement(fm, nomfichier, CODE_CATEGORIE, true);
        HtmlColumn hco = new HtmlColumn(dsPersonne, "nom");
        hco.setEmptyValue("");
        hco.setAlign(null);
        hp.setVariable("nom_client", hco.getBeginTag());
        hco = new HtmlColumn(dsLogement, "code");
        hco.setEmptyValue("");
        hco.setAlign(null);
        hp.setVariable("numero_logement", hco.getBeginTag());
    
        hco = new HtmlColumn(dsCommune, "nom_cite");
        hco.setEmptyValue("");
        hco.setAlign(null);
        hp.setVariable("nom_cite", hco.getBeginTag());
        hco = new HtmlColumn(dsCommune, "nom_commune");
        hco.setEmptyValue("");
        hco.setAlign(null);
        hp.setVariable("commune", hco.getBeginTag());
        hco = new HtmlColumn(dsCompte, "code");
        hco.setEmptyValue("");
        hco.setAlign(null);
        hp.setVariable("numero_compte", hco.getBeginTag());
        hco = new HtmlColumn(ds, "date_fin");
        hco.setEmptyValue("");
        hco.setAlign(null);
        hp.setVariable("date_arret", hco.getBeginTag());
        // The Double is concatenated as it is, so 200000 is written as "200000.0".
        hp.setVariable("solde_compte", ""+sommeDue);
        
        
        hco = new HtmlColumn(dsCompte, "debit");
        hco.setEmptyValue("");
        hco.setAlign(null);
        hp.setVariable("debit", hco.getBeginTag());
        hco = new HtmlColumn(dsCompte, "credit");
        hco.setEmptyValue("");
        hco.setAlign(null);
        hp.setVariable("credit", hco.getBeginTag());

        
        hco = new HtmlColumn(qds2, "caution");
        hco.setEmptyValue("");
        hco.setAlign(null);
        hp.setVariable("caution", hco.getBeginTag());
        // The deposit is taken from the current qds2 row, or 0.0 when the query returned no row;
        // with the numbers above and a 50000 deposit the net is 150000.
        Double solde = sommeDue- ((qds2!=null &&qds2.getRowCount()>= 1)?qds2.getDouble("caution"):0.0);
        hp.setVariable("solde",  ""+solde);
        // The amount in words receives the negated net, so a net of 150000 is passed as -150000.
        hp.setVariable("net_en_lettre",  Convertisseur.convert(-solde));
        Reporter.showPage("solde tout compte", hp);
   }
   /**
    * Runs the report for contract code 122: loads that contract into a ContratDataSet, moves to
    * its first row, then builds the report over it.
    */
   public static void testImpressionSoldeToutCompte(LocalFindModule lfm) throws Exception {
      ContratDataSet cd = new ContratDataSet(lfm);
      ParameterRow pR = new ParameterRow();
      Column col = new Column();
      col.setColumnName("code");
      col.setDataType(Variant.STRING);
      pR.setColumns(new Column[]{col});
      QueryDescriptor qd = new QueryDescriptor(lfm.getDatabase(), "select * from contrat where code=:code", pR, true, Load.ALL);
      cd.setQuery(qd);
      pR.setString("code", "122");
      cd.executeQuery();
      System.out.println("Contrat : " + cd);
      cd.first();
      ImpressionSoldeToutCompte impr = new ImpressionSoldeToutCompte(lfm, cd);
      impr.doReport();

   }

   /**
    * Stand-alone run: opens the main data module on a localhost MySQL database, makes its provider
    * the default, prints the test contract, then closes the session and exits.
    */
   public static void main(String[] args) throws Exception {

      Double d = new Double(1.020010017E09);
      Logger.global.log(Level.INFO, "" + d.longValue());
      DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=DB_USER&password=DB_PASSWORD", "", "", "com.mysql.jdbc.Driver");
      // The descriptor is installed on LocalFindModule before its url, login, password and driver
      // open the MainDataModule.
      LocalFindModule.setDd(dd);
      MainDataModule.verify("system", "APP_PASSWORD");
      MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
    // Code that asks FindModuleProvider for its default find module, as Imprimante.getPrinter
    // does, now goes through this provider.
    FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
      testImpressionSoldeToutCompte(lfm);
      lfm.closeSession();
      System.exit(0);
   }
}
