/*
 * Turns validated invoices, invoice lines, stock movements and payments that are not yet posted
 * into accounting journal lines, then marks the source rows as posted. Each posting method builds
 * WHERE conditions through fm.getStaticQueryCondition from parallel field, value and operator
 * arrays held in shared instance fields. It runs grouped SUM queries on one Statement, hands each
 * group to jd.InsertJournal, and finally sets the comptabilise flag on the rows it read.
 * Per-product accounts come from getCompteAchatVente, which tries a cache, the zone-product table,
 * the category-zone table and then the product's own accounts. jbInit must have run, as both
 * constructors ensure, before any posting method. comptabiliser chains the invoice, invoice-line
 * and payment steps, and doAction exposes that chain as a user action.
 */
package evteno;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.erp.datasets.ComptepersonneDataSet;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.TraitementAdapter;
import megasoft.util.dbu;

import evteno.comptabilite.Comptabilisable;
import evteno.comptabilite.CompteAchatVente;
import evteno.comptabilite.JournalDataSet;
import evteno.ffiles.Fvuedetailfacturecomptabilite;
import evteno.ffiles.Fvuefacturecomptabilite;

public class ComptaModule extends  TraitementAdapter implements Comptabilisable  {
  /**
   * Database handle copied from fm in jbInit. Every posting method opens its Statements on it,
   * while the account lookups use statements prepared from fm.getDatabase().
   */
  Database db;
com.borland.dx.sql.dataset.QueryDataSet qds=new com.borland.dx.sql.dataset.QueryDataSet();
com.borland.dx.sql.dataset.QueryDataSet qdsachatprod=new com.borland.dx.sql.dataset.QueryDataSet();
   com.borland.dx.sql.dataset.QueryDataSet qdsclient=new com.borland.dx.sql.dataset.QueryDataSet();
   com.borland.dx.sql.dataset.QueryDataSet qdsfourn=new com.borland.dx.sql.dataset.QueryDataSet();
   com.borland.dx.sql.dataset.QueryDataSet qdsventeprod=new com.borland.dx.sql.dataset.QueryDataSet();

QueryDataSet qdsmaj=new QueryDataSet();
QueryDataSet[] datasets=new QueryDataSet[5];
QueryDataSet ds=new QueryDataSet();

  int codecat=3217816;
  /**
   * Name of the accounting-zone column. The same constant feeds both the SELECT lists and the
   * getString calls in the invoice-line methods, so they stay in step if the column is renamed.
   */
  private String ZONE_COMPTABLE="zone_comptable";

  /**
   * Builds the module against the find module returned by FindModuleProvider, since fm is still
   * null when jbInit runs. An exception from jbInit is printed and not rethrown, so construction
   * completes anyway; the fields jbInit did not reach stay null.
   */
  public ComptaModule() {
    try
    {
      jbInit();
    } catch(Exception exp)
    {
      exp.printStackTrace();
    }
  }

  /**
   * Uses the caller's find module instead of the provider. Setting fm before jbInit makes jbInit
   * skip its own lookup and take db, the prepared statements and jd from this module.
   */
  public ComptaModule(LocalFindModule lfm) {
	  this.fm=lfm;
    try
    {
      jbInit();
    } catch(Exception exp)
    {
      exp.printStackTrace();
    }
  }
int code=0;
/**
 * Journal dataset created in jbInit; every journal line written by this class goes through one of
 * its two InsertJournal shapes. The long one takes (journal, date, account, objet, amount, side
 * "D" or "C", reference, due date, posting date, entry code, abreviation_cite, code,
 * compte_regroupement). The short one takes (account, debit, credit, date, journal code).
 */
JournalDataSet jd;
/**
 * Echoes a query to standard output. comptabiliserFacture calls it only while debug is true,
 * whereas the other methods hand their queries to dbu.print without checking debug.
 */
public void print(String query)
{
  System.out.println(query);
}
/** enregistre dans le journal les ecritures de vente et d'achat
des factures validees et non comptabilisees.
*/
  public void comptabiliserFacture() throws Exception {

    // Posts invoice-level lines from vuefacturecomptabilite and from facture: client lines for
    // type '6', then VAT lines for type-operation codes starting with 2, then the type '6' flag.
    // Next come supplier lines for type '1', VAT lines for codes starting with 1, and the type '1'
    // flag. All queries and updates run on ps. A JDBC Statement holds one open ResultSet at a
    // time, so each rs is closed before ps executes the next query.
    Statement ps=db.createStatement();
  Statement psclient=db.createStatement();
  // Every step sits inside this try, so both statements are closed in finally whether the method
  // returns normally or throws part-way.
  try {
    String queryCondition;
    String query;
  new evteno.ffiles.Fvuefacturecomptabilite();


    // mise a jour des ecritures de vente
    detailsFactChampsCriteres=new String[]{"VALIDE", "comptabilise","TYPEFACTURE"};

   // The criteria arrays are instance fields shared by all methods of this class. Each block
   // reassigns them before calling getStaticQueryCondition, and the three arrays line up by index:
   // field, value, operator. A block that reassigns only one array inherits the other two from
   // whatever ran before it.
   factChampsCriteres = new String[]{"VALIDE", "COMPTABILISE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"};
    // selection des factures validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'6'"};
     operateurs = new String[]{"=", "=","="};
    // The condition built from the three arrays becomes the WHERE clause of the grouped SELECT
    // below.
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);


   // These columns are both selected and grouped on, so one journal line comes out per distinct
   // combination. montant is itself a grouping key, so the Sum only counts repeats. Two view rows
   // identical in every listed field with montant 150 form one group with debit 300, while a row
   // with montant 151 forms a group of its own.
   String[] fieldsEcriture ={ "journalfournisseur", "date_ecriture", "numero_compte_client", "objet", "montant","reference",
        "date_echeance","abreviation_cite","code","compte_regroupement"
};

   // Turns the names into the column list used twice in the query, after SELECT and after GROUP
   // BY. Because both uses share one variable, the grouping matches the selected columns.
   String selectedFields=fm.getQuerySelectedFields(fieldsEcriture,"","");

    query =  " SELECT " + selectedFields +   ", Sum(montant) AS debit  from vuefacturecomptabilite where " + queryCondition +
       " group by " + selectedFields;
// The query is printed here only while debug is set; debug starts out true.
if(debug)
  this.print(query);

      // Read once before the loops, so every line inserted by this run carries the same posting
      // date. Unlike in the payment method it is passed without formatDateJJMMAA, which returns
      // its input unchanged anyway.
      String dateDeversement=AwtUtils.dbToday();
      // Fixed entry code passed to each long-form InsertJournal call of this method.
      String codeEcriture="1";

      ResultSet rs = ps.executeQuery(query);
      while (rs.next())
      {
// A group whose client account is null posts nothing here, yet the type '6' flag update further
// down still covers its invoices.
String compteclient=rs.getString("numero_compte_client");
      if(compteclient==null)
        continue;

         // Debit side: the grouped Sum goes to the client account, under the row's own
         // journalfournisseur journal. Both dates pass through formatDateJJMMAA, which hands them
         // back unchanged.
         jd.InsertJournal(rs.getString("journalfournisseur"),
                       this.formatDateJJMMAA(rs.getString(
            "date_ecriture")),  compteclient,
            rs.getString("objet"), rs.getDouble("debit"),
              "D",  rs.getString("reference"),
            this.formatDateJJMMAA(rs.getString("date_echeance")),
            dateDeversement,codeEcriture,rs.getString("abreviation_cite"),rs.getString("code"),rs.getString("compte_regroupement"));

      } // end while
      rs.close();
        // t.v.a sur retenue a la source
   factChampsCriteres = new String[]{ "VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"};
    // selection des factures validees et non comptabilisees
    factValeurCriteres = new String[]{ "'1'", "'0'","'2%'","1"};
     // Retained VAT: "like" with '2%' matches type-operation codes beginning with 2 ('2' and '21'
     // match, '12' does not), and TAUX_RETENUE_SOURCE must be 1. The collected-VAT pass below uses
     // the same codes with 0, so an invoice whose rate is 0 or 1 feeds exactly one of the two
     // passes.
     operateurs = new String[]{"=", "=", " like ","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);


    // compte_tva_facturee_retenue_ and reference_tva join the group key, so invoices with
    // different VAT accounts or VAT references give separate credit lines.
    fieldsEcriture = new String [] { "journalfournisseur", "date_ecriture", "numero_compte_client", "objet",
        "montant","reference", "date_echeance", "abreviation_cite","compte_tva_facturee_retenue_","code","compte_regroupement","reference_tva"};

    selectedFields=fm.getQuerySelectedFields(fieldsEcriture,"","");

    query = " SELECT " + selectedFields + ", Sum(TVA) AS credit  from vuefacturecomptabilite where " + queryCondition +
       " group by " + selectedFields;
dbu.print(query);
 rs = ps.executeQuery(query);
      while (rs.next())
      {
       // getDouble returns 0 for a SQL NULL, so groups whose TVA sum is null and groups whose sum
       // is exactly zero are both dropped before reaching the journal.
       double credittva=rs.getDouble("credit");
       if(credittva==0)
         continue;

         // Credit side on the retained-VAT account. The reference passed is reference_tva, not the
         // invoice reference used on the client line.
         jd.InsertJournal(rs.getString("journalfournisseur"),
                       this.formatDateJJMMAA(rs.getString(
            "date_ecriture")),  rs.getString("compte_tva_facturee_retenue_"),
            rs.getString("objet"), rs.getDouble("credit"),
              "C",  rs.getString("reference_tva"),
            this.formatDateJJMMAA(rs.getString("date_echeance")),
            dateDeversement,codeEcriture,rs.getString("abreviation_cite"),rs.getString("code"),rs.getString("compte_regroupement"));

      } // end while
      rs.close();
    // t.v.a collectee
       factChampsCriteres = new String[]{ "VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"};

    // selection des factures validees et non comptabilisees
    factValeurCriteres = new String[]{ "'1'", "'0'", "'2%'","0"};
     // Collected VAT: same codes starting with 2, but with TAUX_RETENUE_SOURCE 0, credited to
     // compte_tva_collectee.
     operateurs = new String[]{"=", "=", " like ","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);

// t.v.a

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);

 // Same key layout as the retained-VAT pass, with compte_tva_collectee in the account slot and
 // reference_tva as the reference.
 fieldsEcriture = new String [] { "journalfournisseur", "date_ecriture", "numero_compte_client", "objet",
        "montant","reference","date_echeance", "abreviation_cite","compte_tva_collectee","code","compte_regroupement","reference_tva"};
    selectedFields=fm.getQuerySelectedFields(fieldsEcriture,"","");

    query = " SELECT " + selectedFields + ", Sum(TVA) AS credit  from  vuefacturecomptabilite where " + queryCondition +
       " group by " + selectedFields;

    dbu.print(query);
  rs = ps.executeQuery(query);
      while (rs.next())
      {
       // Same null-or-zero skip as the retained-VAT pass.
       double credittva=rs.getDouble("credit");
       if(credittva==0)
         continue;

            jd.InsertJournal(rs.getString("journalfournisseur"),
                              this.formatDateJJMMAA(rs.getString(
            "date_ecriture")), rs.getString("compte_tva_collectee"),
            rs.getString("objet"), rs.getDouble("credit"),
              "C",  rs.getString("reference_tva"),
            this.formatDateJJMMAA(rs.getString("date_echeance")),
            dateDeversement,codeEcriture,rs.getString("abreviation_cite"),rs.getString("code"),rs.getString("compte_regroupement"));
      } // end while
      rs.close();
     //comptabilisee les factures
      factChampsCriteres = new String[]{"VALIDE", "COMPTABILISE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"};
   // mise a jour des factures comptabilisees
    factValeurCriteres =  new String[]{"'1'", "'0'","'6'"};
    operateurs =  new String[]{"=", "=", " = "};

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
  // The flag update must follow the client and VAT passes, because each pass filters on
  // COMPTABILISE='0'. Run earlier, it would remove the flagged invoices from the sums still to
  // come.
  String queryUpdate="update facture set COMPTABILISE='1' where "+queryCondition;
    dbu.print(queryUpdate);
  ps.executeUpdate(queryUpdate);
  //end t.v.a collectee
//ecriture achat

    //mise a jour du fichier journal
    // credit(compte fournisseur) valeur=montant_htva+tva
    // selection des factures validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'1'"};

    // Only the values change for the supplier pass. The field and operator arrays still hold
    // VALIDE, COMPTABILISE, CODE_LIBELLE_TYPEMVTSTOCK_TYPE and "=" from the flag update above, so
    // this selects validated, unposted type '1' invoices.
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
 // compte fournisseur+
 selectedFields="COMPTE_FOURNISSEUR,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE"},"","","facture");
    // Each invoice finds its depot through CODELIVREUR to get COMPTE_FOURNISSEUR. The credit is
    // TOTAL_HT+TVA summed per supplier account and invoice date: invoices of 100+20 and 50+10 on
    // the same day give one credit of 180.
    query = " SELECT "+selectedFields+", Sum(facture.TOTAL_HT+facture.TVA) AS credit  from facture,depot where depot.CODE=facture.CODELIVREUR and " + queryCondition +
       " group by " + selectedFields;
if(debug)
  this.print(query);

     rs = ps.executeQuery(query);
    while (rs.next())
    {
      double montant =rs.getDouble("credit");
       // Short form with debit 0 and the total as credit, under jd.getCodeAchat(). There is no
       // zero check here, so a zero total still produces a line.
       jd.InsertJournal( rs.getString("COMPTE_FOURNISSEUR"),0,
                        montant, rs.getString("DATE_FACTURE"),jd.getCodeAchat());
    }

    rs.close();

    // Creation des ecritures tva payee
     // mise a jour des factures t.v.a recuperables
   factChampsCriteres=new String[]{"VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"};

    // selection des factures validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'1%'","1"};
     // Codes beginning with 1 with TAUX_RETENUE_SOURCE 1 are debited to
     // compte_tva_recuperable_retenue_. The next pass takes rate 0 for compte_tva_recuperable.
     operateurs = new String[]{"=", "=", " like ","="};

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
 selectedFields="compte_tva_recuperable_retenue_,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE"},"","","facture");
    // Only the deductible share of each invoice's VAT is summed. PROP_TVA_DEDUCTIBLE 0.5 on TVA
    // 200 plus 1 on TVA 40, same account and date, gives a debit of 140.
    query = " SELECT "+selectedFields+", Sum(facture.PROP_TVA_DEDUCTIBLE * facture.TVA) AS debit "+
        " from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION=typeoperation.code and " + queryCondition +
        " group by " + selectedFields;
    dbu.print("tva payee "+query);

    rs = ps.executeQuery(query);
    while(rs.next())
    {
      double debittva=rs.getDouble("debit");
      if(debittva==0)
        continue;
       // Debit on the recoverable-VAT account, filed under jd.getCodeVente() as the short form's
       // journal code.
       jd.InsertJournal( rs.getString("compte_tva_recuperable_retenue_"),
                      debittva,0,
                        rs.getString("DATE_FACTURE"), jd.getCodeVente());
    }
    rs.close();
 // mise a jour des factures t.v.a deductibles

    // selection des factures validees et non comptabilisees
  factChampsCriteres=new String[]{"VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"};
 factValeurCriteres=new String[]{"'1'", "'0'","'1%'","0"};
 operateurs=new String[]{"=", "=", " like ","="};

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
 // Same deductible-share sum, grouped on compte_tva_recuperable for invoices whose retention rate
 // is 0.
 selectedFields="compte_tva_recuperable,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE"},"","","facture");
    query = " SELECT "+selectedFields+", Sum(facture.PROP_TVA_DEDUCTIBLE * facture.TVA) AS debit "+
        " from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION=typeoperation.code and " + queryCondition +
        " group by " + selectedFields;
    dbu.print(" tva decuctile "+query);

    rs = ps.executeQuery(query);
    while(rs.next())
    {
      double debittva=rs.getDouble("debit");
      if(debittva==0)
        continue;
       // Zero or null sums were skipped just above; the rest are debited under jd.getCodeVente().
       jd.InsertJournal( rs.getString("compte_tva_recuperable"),
                      debittva,0,
                        rs.getString("DATE_FACTURE"), jd.getCodeVente());
    }
    rs.close();

    factChampsCriteres = new String[]{"VALIDE", "COMPTABILISE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"};
    factValeurCriteres = new String[]{"'1'", "'0'","'1'"};
    operateurs = new String[]{"=", "=", " = "};

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
       // Flags the type '1' invoices only after the supplier and both deductible-VAT passes have
       // read them, for the same ordering reason as the type '6' update.
       queryUpdate="update facture set COMPTABILISE='1' where "+queryCondition;
    dbu.print(queryUpdate);
  ps.executeUpdate(queryUpdate);

  // Returning from inside the try still runs finally, which closes both statements.
  return;
  } finally {
    ps.close();
    psclient.close();
  }
  }
/**
 * permet de deverser le lot de facture dans le journal
 * @throws Exception
 */
   public void comptabiliserFactureEcriture() throws Exception {

    // Short-form counterpart of comptabiliserFacture. Totals are grouped per account and
    // DATE_FACTURE straight from facture joined to client, typeoperation or depot, rather than
    // read from vuefacturecomptabilite. The sections and flag updates follow
    // comptabiliserFacture's order. comptabiliser in this class calls comptabiliserFacture, not
    // this method.
    Statement ps=db.createStatement();
  Statement psclient=db.createStatement();
    String queryCondition;
    String query;
    // mise a jour des ecritures de vente
    detailsFactChampsCriteres=new String[]{"VALIDE", "comptabilise","TYPEFACTURE"};

   factChampsCriteres = new String[]{"VALIDE", "COMPTABILISE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"};
    // selection des factures validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'6'"};
     operateurs = new String[]{"=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
  // The client is found through CODECOMMANDEUR, and the debit is TOTAL_HT+TVA per client account
  // and date. Invoices of 1000+200 and 500+100 on one day give a debit of 1800.
  String    selectedFields="client.COMPTE_CLIENT,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE"},"","","facture");
    query = " SELECT " +selectedFields+ ", Sum(facture.TOTAL_HT+facture.TVA) AS debit  from client, facture where client.CODE=facture.CODECOMMANDEUR and " + queryCondition +
       " group by " +selectedFields;
dbu.print(query);

    ResultSet rs = ps.executeQuery(query);
    while (rs.next())
    {
// compte client+

       jd.InsertJournal( rs.getString("client.COMPTE_CLIENT"),
                        rs.getDouble("debit"), 0,
                        rs.getString("DATE_FACTURE"),jd.getCodeVente());
    }
    rs.close();
   // t.v.a sur retenue a la source
   factChampsCriteres = new String[]{ "VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"};
    // selection des factures validees et non comptabilisees
    factValeurCriteres = new String[]{ "'1'", "'0'","'2%'","1"};
     operateurs = new String[]{"=", "=", " like ","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);

 // Retained VAT per account and date, from invoices whose type-operation code starts with 2 and
 // whose retention rate is 1; null or zero sums are skipped below.
 selectedFields="compte_tva_facturee_retenue_,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE"},"","","facture");

    query = " SELECT " + selectedFields + ", Sum(facture.TVA) AS credit  from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION=typeoperation.code and " + queryCondition +
       " group by " +selectedFields;

  dbu.print(query);
   rs = ps.executeQuery(query);
      while (rs.next())
      {
       double credittva=rs.getDouble("credit");
       if(credittva==0)
         continue;

         // Credit on the retained-VAT account under jd.getCodeVente(); the date is DATE_FACTURE
         // taken straight from the row.
         jd.InsertJournal(rs.getString("compte_tva_facturee_retenue_"),
                          0,credittva,
                          rs.getString("DATE_FACTURE"), jd.getCodeVente());
      } // end while
  rs.close();
    // t.v.a collectee
       factChampsCriteres = new String[]{ "VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"};

    // selection des factures validees et non comptabilisees
    factValeurCriteres = new String[]{ "'1'", "'0'", "'2%'","0"};
     operateurs = new String[]{"=", "=", " like ","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);

  // Collected VAT: the same codes with retention rate 0, grouped on compte_tva_collectee.
  selectedFields="compte_tva_collectee,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE"},"","","facture");
    query = " SELECT " + selectedFields + ", Sum(facture.TVA) AS credit  from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION=typeoperation.code and " + queryCondition +
       " group by " +selectedFields;
    dbu.print(query);

 rs = ps.executeQuery(query);
      while (rs.next())
      {
       double credittva=rs.getDouble("credit");
       if(credittva==0)
         continue;

         jd.InsertJournal(rs.getString("compte_tva_collectee"),
                          0,
                          credittva,
                          rs.getString("DATE_FACTURE"), jd.getCodeVente());
      } // end while

  rs.close();
     //comptabilisee les factures
      factChampsCriteres = new String[]{"VALIDE", "COMPTABILISE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"};
   // mise a jour des factures comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'6'"};
    operateurs = new String[]{"=", "=", " = "};

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
  // Flags type '6' only after the client and both VAT passes, since each of them filters on
  // COMPTABILISE='0'.
  String queryUpdate="update facture set COMPTABILISE='1' where "+queryCondition;
    dbu.print(queryUpdate);
  ps.executeUpdate(queryUpdate);

  //end t.v.a collectee
//ecriture achat

    //mise a jour du fichier journal
    // credit(compte fournisseur) valeur=montant_htva+tva
    // selection des factures validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'1'"};
    // As in comptabiliserFacture, only the values change. Fields and operators carry over from the
    // update just above, so this selects type '1'.
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
 // compte fournisseur+
	 selectedFields="COMPTE_FOURNISSEUR,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE"},"","","facture");
	    // Supplier credit: TOTAL_HT+TVA per COMPTE_FOURNISSEUR and date, with the depot found
	    // through CODELIVREUR.
	    query = " SELECT "+selectedFields+", Sum(facture.TOTAL_HT+facture.TVA) AS credit  from facture,depot where depot.CODE=facture.CODELIVREUR and " + queryCondition +
       " group by " + selectedFields;

     dbu.print(query);

  rs = ps.executeQuery(query);
    while (rs.next())
    {

       // No zero check here, so a zero supplier total is still written.
       jd.InsertJournal( rs.getString("COMPTE_FOURNISSEUR"),0,
                        rs.getDouble("credit"), rs.getString("DATE_FACTURE"),jd.getCodeAchat());
    }
  rs.close();
    // Creation des ecritures tva payee
     // mise a jour des factures t.v.a recuperables
   factChampsCriteres=new String[]{"VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"};

    // selection des factures validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'1%'","1"};
     operateurs = new String[]{"=", "=", " like ","="};

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);

 // Deductible share PROP_TVA_DEDUCTIBLE*TVA for codes starting with 1 and retention rate 1,
 // grouped on compte_tva_recuperable_retenue_.
 selectedFields="compte_tva_recuperable_retenue_,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE"},"","","facture");

    query = " SELECT "+selectedFields+", Sum(facture.PROP_TVA_DEDUCTIBLE * facture.TVA) AS debit "+
        " from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION=typeoperation.code and " + queryCondition +
        " group by " + selectedFields;
    dbu.print("tva payee "+query);

    rs = ps.executeQuery(query);
    while(rs.next())
    {
      double debittva=rs.getDouble("debit");
      if(debittva==0)
        continue;
       jd.InsertJournal( rs.getString("compte_tva_recuperable_retenue_"),
                      debittva,0,
                        rs.getString("DATE_FACTURE"), jd.getCodeVente());
    }
    rs.close();
 // mise a jour des factures t.v.a deductibles

    // selection des factures validees et non comptabilisees
   factChampsCriteres=new String[]{"VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"};
 factValeurCriteres=new String[]{"'1'", "'0'","'1%'","0"};
 operateurs=new String[]{"=", "=", " like ","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
 // Same deductible-share sum for retention rate 0, grouped on compte_tva_recuperable.
 selectedFields="compte_tva_recuperable,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE"},"","","facture");
    query = " SELECT "+selectedFields+", Sum(facture.PROP_TVA_DEDUCTIBLE * facture.TVA) AS debit "+
        " from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION=typeoperation.code and " + queryCondition +
        " group by " + selectedFields;
    dbu.print(" tva decuctile "+query);

    rs = ps.executeQuery(query);
    while(rs.next())
    {
      double debittva=rs.getDouble("debit");
      if(debittva==0)
        continue;
       jd.InsertJournal( rs.getString("compte_tva_recuperable"),
                      debittva,0,
                        rs.getString("DATE_FACTURE"), jd.getCodeVente());
    }
    rs.close();

    factChampsCriteres = new String[]{"VALIDE", "COMPTABILISE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"};
    factValeurCriteres = new String[]{"'1'", "'0'","'1'"};
    operateurs = new String[]{"=", "=", " = "};

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);

  // Flags type '1' invoices last, after all three type '1' passes have read them.
  queryUpdate="update facture set COMPTABILISE='1' where "+queryCondition;
    dbu.print(queryUpdate);
  ps.executeUpdate(queryUpdate);

  return;

}
/**
 * Per-instance cache from a lookup key to its CompteAchatVente. Entries are only ever added, so
 * account changes in the database during this instance's life are not seen once a key is cached.
 */
Hashtable hash=new Hashtable();
/**
 * Null until initCompteCategorieZone loads it. A failed load sets it back to null so the next call
 * retries.
 */
Hashtable categoriezone;
/**
 * Plain statement from jbInit, used for the one-time category-zone load.
 */
Statement psp;
/**
 * Result set field reused by getCompteAchatVente for both prepared lookups; it is closed before
 * the next query is executed.
 */
ResultSet rzp ;

/**
 * Parameter 1 is the zone and parameter 2 the product, matching the setString order in
 * getCompteAchatVente.
 */
PreparedStatement pzoneProduit ;
/**
 * Reads a product's own COMPTE_ACHAT and COMPTE_VENTE by product CODE; used as the last resort in
 * the account lookup.
 */
PreparedStatement pcompteProduit ;

 /**
  * Criteria arrays shared by all posting methods; each method reassigns them before use.
  */
 String[] factValeurCriteres, operateurs,detailsFactChampsCriteres, factChampsCriteres;


/**
 * Loads the whole zonecategorieproduit table once into categoriezone. The key is the trimmed
 * category code followed by the trimmed zone code: category "CAT1 " and zone "Z2" give "CAT1Z2".
 */
void initCompteCategorieZone() throws Exception {

  // Once a load succeeds, later calls return at once, so the table is read at most once per
  // instance.
  if(categoriezone!=null)
    return;

   categoriezone=new Hashtable();
  ResultSet  rs=null;
  try{
    rs=psp.executeQuery("select * from zonecategorieproduit ");
    String cle;
   CompteAchatVente cav;
   while(rs.next())
   {
       // A null code makes trim throw. The catch below then resets the map and rethrows, so no
       // partial map survives.
       cle=rs.getString("codecategorieproduit").trim()+rs.getString("code_code_libelle_zone_zone").trim();
               cav=new CompteAchatVente(rs.getString("compte_achat"),rs.getString("compte_vente"));
       categoriezone.put(cle,cav);
   }
   rs.close();
  }catch(Exception e){
    // Resetting to null discards the partly filled map, so the guard above lets a later call
    // reload from scratch.
    categoriezone=null;
    if(rs!=null)
      rs.close();
    throw e;
  }
}
/**
 * recherche les comptes d'achat et de vente : cache, zone produit,
 * zone categorie, puis comptes par defaut du produit
 */
CompteAchatVente getCompteAchatVente(String coProd,String coZon,String cocat) throws Exception {

  // Resolves accounts in order: cache, zone-product row, category-zone map, product defaults.
  // Trace for product "P1", null zone and category "C3": the zone becomes "", the key "P1" misses
  // the cache, and no zoneproduit row exists for zone "" and P1. The key "C3" is then looked up in
  // categoriezone; if absent, P1's own accounts are read and cached under "P1". A null zone turns
  // into "", so the key is the product code alone and the prepared query binds an empty zone.
  if(coZon==null)
    coZon="";
    String cle=coProd+coZon;
  CompteAchatVente cav= (CompteAchatVente)hash.get(cle);
  if(cav!=null)
    return cav;
  pzoneProduit.setString(1,coZon);
  pzoneProduit.setString(2,coProd);
  // A zone-specific row for the product wins. It is cached under the row's trimmed codes, which
  // match the lookup key when the arguments carry no surrounding spaces.
  rzp=pzoneProduit.executeQuery();
   if (rzp.next()){
   cle=rzp.getString("codeproduit").trim()+rzp.getString("code_code_libelle_zone_zone").trim();
       cav=new CompteAchatVente(rzp.getString("compte_achat"),rzp.getString("compte_vente"));
       hash.put(cle,cav);
       rzp.close();
       return cav;
}
rzp.close();
  //3eme tentative
  cle=cocat+coZon;
      //recuperer les comptes par defaut pour la categorie + zone
  initCompteCategorieZone()  ;
      // Looks up the category-zone key built from the untrimmed arguments against keys built from
      // trimmed column values.
      cav=  (CompteAchatVente)categoriezone.get(cle);
      if(cav==null){
      // The product defaults are the last resort. next() is not checked, so a product missing from
      // produit makes the following getString calls throw an SQLException to the caller.
      pcompteProduit.setString(1,coProd);
       rzp=pcompteProduit.executeQuery();
       rzp.next();
       cav=new CompteAchatVente(rzp.getString("COMPTE_ACHAT"),rzp.getString("COMPTE_VENTE"));
       rzp.close();
       cle=coProd+coZon;
      // Product defaults are cached under product+zone, so the next call for this pair stops at
      // the first cache check.
      hash.put(cle,cav);
      }else{
        // A category-zone hit is cached under the category-zone key held in cle, not under
        // product+zone.
        hash.put(cle,cav);
      }

  return cav;
}
/**
 * permet d'ecrire les mouvements de stocks pour compte
 * @throws Exception
 */
    public void comptabiliserStocks() throws Exception {
    // Posts stock movements in four passes over mouvementstock, by type '6', '5', '2' and '1'.
    // Each pass writes pairs of equal lines on compte_stock and compte_variation_stock on opposite
    // sides, so every pair balances, then flags that type. comptabiliser in this class does not
    // call it. The statement is closed in finally.
    Statement st=db.createStatement();
    try {

    // Uses detailsFactChampsCriteres with a lowercase comptabilise, and the movement type column
    // for the third criterion.
    detailsFactChampsCriteres = new String[]{"VALIDE", "comptabilise","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"};
     factValeurCriteres =new String[]{"'1'", "'0'","'6'"};
     operateurs = new String[]{"=", "=","="};
    String queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres, factValeurCriteres, operateurs);
   String  selectedFields="compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_MOUVEMENT","CODE_ARTICLE"},"","","mouvementstock");
    // The credit is the average purchase price after the movement times the sold quantity: 3 units
    // at 12.5 give 37.5, credited to stock and debited to stock variation.
    String query = " SELECT " + selectedFields + ", Sum(mouvementstock.PA_MOYEN_APMOUVT*QUANTITE_VENTE)  AS credit " +
        " from  mouvementstock, produit where   produit.CODE=mouvementstock.CODE_ARTICLE and  " + queryCondition + " group by " +selectedFields;
    dbu.print(query);
    ResultSet rs = st.executeQuery(query);
    while (rs.next()) {

      double credit = rs.getDouble("credit");
      String date = rs.getString("DATE_MOUVEMENT");
      // Type '6' pairs go under jd.getCodeVente(): stock credited, variation debited by the same
      // amount.
      jd.InsertJournal( rs.getString("compte_stock"), 0, credit, date,jd.getCodeVente());

    jd.InsertJournal( rs.getString("compte_variation_stock"), credit, 0, date,jd.getCodeVente());

    }
    rs.close();

    // Flags the type '6' movements immediately, before the type '5' pass builds a new condition.
    String queryUpdate = "update mouvementstock set COMPTABILISE='1' where " + queryCondition;
       dbu.print(queryUpdate);
     st.executeUpdate(queryUpdate);

     // These locals shadow the fields of the same names. Until the method ends, every assignment
     // to factValeurCriteres or operateurs changes the locals, and the shared fields keep their
     // type '6' values.
     String[] factValeurCriteres = {"'1'", "'0'", "'5'"};
  String[] operateurs = {"=", "=", "="};
    queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres, factValeurCriteres, operateurs);


    selectedFields="compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_MOUVEMENT","CODE_ARTICLE"},"","","mouvementstock");
    // Type '5' uses the outgoing transfer quantity: 4 units at an average price of 10 give a
    // credit of 40.
    query = " SELECT " + selectedFields + ", Sum(mouvementstock.PA_MOYEN_APMOUVT*QUANTITE_SORTIE_TRANSFERT)  AS credit " +
        " from  mouvementstock, produit where   produit.CODE=mouvementstock.CODE_ARTICLE and  " + queryCondition + " group by " +selectedFields;
    dbu.print(query);
    rs = st.executeQuery(query);
    while (rs.next()) {

      double credit = rs.getDouble("credit");
      String date = rs.getString("DATE_MOUVEMENT");
      // Type '5' pairs go under jd.getCodeOpDiverses(), with stock credited and variation debited.
      jd.InsertJournal( rs.getString("compte_stock"), 0, credit, date,jd.getCodeOpDiverses());

    jd.InsertJournal( rs.getString("compte_variation_stock"), credit, 0, date,jd.getCodeOpDiverses());

    }
    rs.close();

     queryUpdate = "update mouvementstock set COMPTABILISE='1' where "
        +
        queryCondition;

     dbu.print(queryUpdate);

    st.executeUpdate(queryUpdate);




//stocker
 factValeurCriteres=new String[]{"'1'", "'0'","'2'"};
    // Assigns the local array declared above, not the field.
    operateurs=new String[]{"=", "=", "="};
    queryCondition=fm.getStaticQueryCondition(detailsFactChampsCriteres,factValeurCriteres,operateurs);
selectedFields="compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_MOUVEMENT","CODE_ARTICLE"},"","","mouvementstock");
 // Type '2' values incoming transfers at PRIX_ACHAT_HT rather than the average price, and reverses
 // the sides: stock is debited and variation credited.
 query=" SELECT "+selectedFields+", Sum(mouvementstock.PRIX_ACHAT_HT*QUANTITE_ENTREE_TRANSFERT) AS debit "+
    " from  mouvementstock, produit where   produit.CODE=mouvementstock.CODE_ARTICLE and  " +queryCondition+" group by "+selectedFields;
   dbu.print(query);

    rs=st.executeQuery(query);
    while(rs.next()){
     double debit=rs.getDouble("debit");
      String date=rs.getString("DATE_MOUVEMENT");
      // Both halves of a type '2' pair go under jd.getCodeOpDiverses(), with the same amount.
      jd.InsertJournal( rs.getString("compte_stock"), debit, 0, date,jd.getCodeOpDiverses());

    jd.InsertJournal( rs.getString("compte_variation_stock"), 0, debit, date,jd.getCodeOpDiverses());

    }
    rs.close();
    // Flags type '2' movements once their pairs are written.
    queryUpdate="update mouvementstock set COMPTABILISE='1' where "+queryCondition;
       dbu.print(queryUpdate);

  st.executeUpdate(queryUpdate);
    //mise a jour du mouvement d'entree de stock/p la variation de stock

  factValeurCriteres = new String[]{"'1'", "'0'","'1'"};
     operateurs = new String[]{"=", "=","="};
    queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres,
        factValeurCriteres, operateurs);
 // compte variation de stock au credit

selectedFields="compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_MOUVEMENT","CODE_ARTICLE"},"","","mouvementstock");
    // Type '1' values purchased quantity at PRIX_ACHAT_HT: 10 units at 7 give a debit of 70 on
    // stock and a credit of 70 on variation, under jd.getCodeAchat().
    query = " SELECT "+selectedFields+", Sum(mouvementstock.PRIX_ACHAT_HT*QUANTITE_ACHAT) AS debit " +
        " from  mouvementstock, produit where   produit.CODE=mouvementstock.CODE_ARTICLE and  " + queryCondition + " group by "
        +  selectedFields;
    dbu.print(query);
    rs = st.executeQuery(query);
    while (rs.next()) {
      double debit = rs.getDouble("debit");
      String date = rs.getString("DATE_MOUVEMENT");
      jd.InsertJournal( rs.getString("compte_stock"), debit, 0, date,jd.getCodeAchat());
      jd.InsertJournal( rs.getString("compte_variation_stock"), 0, debit, date,jd.getCodeAchat());
    }
    rs.close();

     queryUpdate = "update mouvementstock set COMPTABILISE='1' where "
          +
          queryCondition;
       dbu.print(queryUpdate);

    // Last flag update; the finally block then closes the statement.
    st.executeUpdate(queryUpdate);

    } finally {
      st.close();
    }
   }
    /**
     * Counterpart of comptabiliserStocks that reads detailfacture lines marked STOCKABLE instead
     * of mouvementstock, summing PRIX_REVIENT per account pair, date and product. It covers types
     * '6', '5', '2' and '1' in the same order and sides. Unlike comptabiliserStocks it runs no
     * update, so the rows it reads keep comptabilise='0'.
     */
    public void comptabiliserStocksEcriture() throws Exception {
    Statement st=db.createStatement();

 // The fourth criterion adds detailfacture.STOCKABLE=1 with a bare numeric literal, unlike the
 // quoted values before it.
 detailsFactChampsCriteres = new String[]{"VALIDE", "comptabilise","TYPEFACTURE","detailfacture.STOCKABLE"};
     factValeurCriteres =new String[]{"'1'", "'0'","'6'","1"};
     operateurs = new String[]{"=", "=","=","="};
    String queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres, factValeurCriteres, operateurs);
   String  selectedFields="compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE","CODEPRODUIT"},"","","detailfacture");
   // Sums PRIX_REVIENT directly, with no quantity factor: lines with cost 30 and 45 for one
   // product and date give a credit of 75.
   String  query = " SELECT " + selectedFields + ", Sum(detailfacture.PRIX_REVIENT) AS credit " +
       " from  detailfacture, produit where   produit.CODE=detailfacture.CODEPRODUIT and  " + queryCondition + " group by "
       +  selectedFields;

    dbu.print(query);
    ResultSet rs = st.executeQuery(query);
    while (rs.next()) {

      jd.InsertJournal( rs.getString("compte_stock"), 0, rs.getDouble("credit"), rs.getString("DATE_FACTURE"),jd.getCodeVente());

    jd.InsertJournal( rs.getString("compte_variation_stock"),
                       rs.getDouble("credit"), 0, rs.getString("DATE_FACTURE"),jd.getCodeVente());

    }
    rs.close();

     // Local arrays again shadow the fields for the rest of the method.
     String[] factValeurCriteres = {"'1'", "'0'", "'5'","1"};
  String[] operateurs = {"=", "=", "=","="};
    queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres, factValeurCriteres, operateurs);


    selectedFields="compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE","CODEPRODUIT"},"","","detailfacture");
    query = " SELECT " + selectedFields + ", Sum(detailfacture.PRIX_REVIENT) AS credit " +
        " from  detailfacture, produit where   produit.CODE=detailfacture.CODEPRODUIT and  " + queryCondition + " group by " +selectedFields;
    dbu.print(query);
    rs = st.executeQuery(query);
    while (rs.next()) {
    double credit=rs.getDouble("credit");

      jd.InsertJournal( rs.getString("compte_stock"), 0, credit, rs.getString("DATE_FACTURE"),jd.getCodeOpDiverses());

    jd.InsertJournal( rs.getString("compte_variation_stock"),
                       credit, 0, rs.getString("DATE_FACTURE"),jd.getCodeOpDiverses());

    }
    rs.close();

//stocker
   factValeurCriteres=new String[]{"'1'", "'0'","'2'","1"};
    operateurs=new String[]{"=", "=", "=","="};
    queryCondition=fm.getStaticQueryCondition(detailsFactChampsCriteres,factValeurCriteres,operateurs);
selectedFields="compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE","CODEPRODUIT"},"","","detailfacture");
 // Type '2' reverses the sides: stock debited, variation credited, both under
 // jd.getCodeOpDiverses().
 query=" SELECT "+selectedFields+", Sum(detailfacture.PRIX_REVIENT) AS debit "+
    " from  detailfacture, produit where   produit.CODE=detailfacture.CODEPRODUIT and  "
    +queryCondition+" group by "+selectedFields;
   dbu.print(query);

    rs=st.executeQuery(query);
    while(rs.next()){
     double debit=rs.getDouble("debit");
      jd.InsertJournal( rs.getString("compte_stock"), debit, 0, rs.getString("DATE_FACTURE"),jd.getCodeOpDiverses());

    jd.InsertJournal( rs.getString("compte_variation_stock"), 0, debit, rs.getString("DATE_FACTURE"),jd.getCodeOpDiverses());

    }
    rs.close();

    //mise a jour du mouvement d'entree de stock/p la variation de stock

  factValeurCriteres = new String[]{"'1'", "'0'","'1'","1"};
     operateurs = new String[]{"=", "=","=","="};
    queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres,
        factValeurCriteres, operateurs);
 // compte variation de stock au credit

selectedFields="compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE","CODEPRODUIT"},"","","detailfacture");
    // Type '1' debits stock and credits variation under jd.getCodeAchat().
    query = " SELECT "+selectedFields+", Sum(detailfacture.PRIX_REVIENT) AS debit " +
        " from  detailfacture, produit where   produit.CODE=detailfacture.CODEPRODUIT and  " + queryCondition + " group by "
        +  selectedFields;
    dbu.print(query);
    rs = st.executeQuery(query);
    while (rs.next()) {
      double debit = rs.getDouble("debit");

      jd.InsertJournal( rs.getString("compte_stock"), debit, 0, rs.getString("DATE_FACTURE"),jd.getCodeAchat());

      jd.InsertJournal( rs.getString("compte_variation_stock"), 0, debit, rs.getString("DATE_FACTURE"),jd.getCodeAchat());

    }
    rs.close();

   }

   /**
    * Outside its accessors, debug is read only in comptabiliserFacture.
    */
   private boolean debug=true;
  public void comptabiliserReglements() throws Exception
  {
    // Posts payments from vuecomptereglement and reglement for types '1', '2' and '3', then flags
    // every validated unposted reglement row. It then posts VAT on cash received from
    // reglementfacture and flags reglementfacture. All queries run on ps, and both statements are
    // closed in finally.
    Statement ps=db.createStatement();
  Statement psclient=db.createStatement();
  try {
    String queryCondition;
    String query;
    String[] fieldsEcriture;
    String selectedFields;
  new FvueCompteReglement();


    factChampsCriteres = new String[]{"VALIDE", "comptabilise","type_reglement"};
    // selection des reglements validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'1'"};
     // Type '1' payments, validated and not yet posted.
     operateurs = new String[]{"=", "=","="};

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);


   // ENTREE is part of the group key, so payments with different incoming amounts stay in separate
   // groups even when every other field matches.
   fieldsEcriture=new String[]{"journalfournisseur","DATE_REGLEMENT","numero_compte_fournisseur","numero_compte_client",
        "centre_gestion_client","centre_gestion_fournisseur", "OBJET","ENTREE","REFERENCE","DATE_ECHEANCE","abreviation_cite",
        "CODE","compte_regroupement"};
  selectedFields=fm.getQuerySelectedFields(fieldsEcriture,"","");


   // Net amount per group: ENTREE 500 and SORTIE 0 give a debit of 500; ENTREE 200 and SORTIE 50
   // give 150.
   query = " SELECT " + selectedFields + ", Sum(ENTREE-SORTIE) AS debit "
          +
                                " from " +
       " vuecomptereglement where " + queryCondition +
                                " group by " + selectedFields;

    ResultSet rs = ps.executeQuery(query);
      // Here the posting date does go through formatDateJJMMAA, which returns it unchanged, and it
      // is reused by every later long-form line of this method.
      String dateDeversement=this.formatDateJJMMAA(AwtUtils.dbToday());
      String codeEcriture="1";
// The local management centre is read from the application parameters. Each payment's centres are
// compared with it to decide whether a liaison account replaces the party's own account.
String centreGestion=fm.getAppliParameters().getParameter("mdalerp.gestionnairesite");
// Supplies getCompteLiaison, which gives the account linking the local centre to another one.
ComptepersonneDataSet cpd=new ComptepersonneDataSet(fm,"comptepersonne",false);
    while (rs.next())
    { double debit=rs.getDouble("debit");
      // As for the invoices, a payment group with no client account gets no journal line (it is
      // still flagged comptabilise below).
      if(rs.getString("numero_compte_client")==null)
        continue;
 // ecriture cote fournisseur pour les reglements de fournisseurs
   String centreGestionFournisseur=rs.getString("centre_gestion_fournisseur");

     String compteFournisseur=rs.getString("numero_compte_fournisseur");
     String journalFournisseur=rs.getString("journalfournisseur");
    // The comparison ignores case. When the supplier belongs to another centre, its account is
    // swapped for the liaison account and the journal becomes "liaison".
    if(!centreGestionFournisseur.equalsIgnoreCase(centreGestion)){
      //trouver le compte pour le lien
      compteFournisseur=cpd.getCompteLiaison(centreGestion,centreGestionFournisseur,null);
      journalFournisseur="liaison";
    }
  //ecriture cote client
 String centreGestionClient=rs.getString("centre_gestion_client");
    String compteClient=rs.getString("numero_compte_client");
       // A foreign client centre also sets journalFournisseur to "liaison". Both lines below share
       // that one variable, so if either side is foreign, both lines are filed in the "liaison"
       // journal.
       if(!centreGestionClient.equalsIgnoreCase(centreGestion)){
        //trouver le compte pour le lien
      compteClient=cpd.getCompteLiaison(centreGestion,centreGestionClient,null);
       journalFournisseur="liaison";
      }
   // Debit on the supplier-side account and credit on the client-side account for the same amount,
   // so each payment group gives a balanced pair.
   jd.InsertJournal(journalFournisseur, this.formatDateJJMMAA(rs.getString(
     "DATE_REGLEMENT")),
                  compteFournisseur, rs.getString("OBJET"),
                  debit,"D", rs.getString("REFERENCE"),
                  this.formatDateJJMMAA(rs.getString("DATE_ECHEANCE")),
                  dateDeversement, codeEcriture,rs.getString("abreviation_cite"),rs.getString("CODE"),rs.getString("compte_regroupement"));

           jd.InsertJournal(journalFournisseur,formatDateJJMMAA(rs.getString(
              "DATE_REGLEMENT")),
                            compteClient, rs.getString("OBJET"),
                            debit,
                            "C", rs.getString("REFERENCE"),
                            formatDateJJMMAA(rs.getString("DATE_ECHEANCE")),
                            dateDeversement, codeEcriture,rs.getString("abreviation_cite"),rs.getString("CODE"),rs.getString("compte_regroupement"));

  }
    rs.close();
      //reglement clients

  factChampsCriteres = new String[]{"VALIDE","comptabilise","type_reglement"};
    // selection des reglements validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'2'"};
     operateurs = new String[]{"=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
    selectedFields="code_compte,JOURNAL,DATE_REGLEMENT";
    // Type '2': the credit is SORTIE-ENTREE per code_compte, journal and date. SORTIE 300 with
    // ENTREE 100 gives 200; groups netting to zero are skipped.
    query = " SELECT " + selectedFields + ", Sum(reglement.SORTIE-reglement.ENTREE) AS credit  from " +
        "reglement, modereglement where reglement.mode_reglement=modereglement.CODE and " + queryCondition + " group by " +
          selectedFields;
    dbu.print(query);
    rs = ps.executeQuery(query);
    // Declared outside the loops because the next section reuses both variables.
    double credit=0;
    double avoirclient=0;
    while (rs.next()) {

         credit=rs.getDouble("credit");
     if(credit==0)
       continue;
    jd.InsertJournal( rs.getString("code_compte"),
                     0,
                     credit, rs.getString(
            "DATE_REGLEMENT"),
                     rs.getString("JOURNAL"));
    }

    rs.close();
      //t.v.a payee
  factChampsCriteres = new String[]{"VALIDE","comptabilise","type_reglement"};
    // selection des reglements validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'2'"};
     operateurs = new String[]{"=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
fieldsEcriture=new String[]{"COMPTE_FOURNISSEUR","compte_avance_fournisseur","JOURNAL","DATE_REGLEMENT"};
selectedFields=fm.getQuerySelectedFields(fieldsEcriture,"","");

   // The same type '2' rows are read again, joined to the supplier's depot to get
   // COMPTE_FOURNISSEUR and compte_avance_fournisseur, with the avoir total summed alongside the
   // net credit.
   query = " SELECT " + selectedFields + ", Sum(reglement.SORTIE-reglement.ENTREE) AS credit,sum(reglement.avoir) as avoirclient " +
        " from depot,reglement,modereglement where reglement.code_fournisseur=depot.CODE and reglement.mode_reglement=modereglement.CODE and "
       + queryCondition + " group by " + selectedFields;
  dbu.print(query);

    rs = ps.executeQuery(query);
    while (rs.next()) {
      credit=rs.getDouble("credit");
      avoirclient=rs.getDouble("avoirclient");
      String date=rs.getString("DATE_REGLEMENT");
      String journal=rs.getString("JOURNAL");

      // Splits the amount between supplier and advance. A credit of 1000 with avoir 200 debits the
      // supplier 800 and the advance account 200. A credit of 150 with avoir 200 skips the
      // supplier line and still debits the advance account 200.
      if(credit>avoirclient)
    
        jd.InsertJournal(rs.getString("COMPTE_FOURNISSEUR"),
                         credit-avoirclient,0, date,journal);
      if(avoirclient!=0)
        jd.InsertJournal(rs.getString("compte_avance_fournisseur"),avoirclient, 0, date,journal);
    }
    rs.close();
        //moyens de paiement

  factChampsCriteres = new String[]{"VALIDE","comptabilise","type_reglement"};
    // selection des reglements validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'3'"};
     operateurs = new String[]{"=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);

fieldsEcriture=new String[]{"journalfournisseur","journalclient","DATE_REGLEMENT","numero_compte_fournisseur","numero_compte_client",
        "centre_gestion_client","centre_gestion_fournisseur", "OBJET","ENTREE","REFERENCE","DATE_ECHEANCE","abreviation_cite","SORTIE",
        "CODE","compte_regroupement"};
      selectedFields=fm.getQuerySelectedFields(fieldsEcriture,"","");
double entre;
   // Type '3': the group key adds journalclient and SORTIE, so groups are split by outgoing amount
   // too.
   query = " SELECT " + selectedFields + ", Sum(ENTREE-SORTIE) AS debit "
          +
                                " from " +
       " vuecomptereglement where " + queryCondition +
                                " group by " + selectedFields;
    rs = ps.executeQuery(query);
    while (rs.next()) {
      entre=rs.getDouble("debit");
      // The sign picks the side, the account and the journal. A net of -250 gives a 250 credit on
      // the client account in journalclient. A positive net, or zero, gives a debit on the
      // supplier account in journalfournisseur.
      String sens=entre<0?"C":"D";
      String compte=sens.equalsIgnoreCase("d")?rs.getString("numero_compte_fournisseur"):rs.getString("numero_compte_client");
  String journal=sens.equalsIgnoreCase("d")?rs.getString("journalfournisseur"):rs.getString("journalclient");
      // The amount is made positive after the side is chosen, because InsertJournal receives the
      // direction separately as "D" or "C".
      if(entre<0)
        entre=-entre;
      double montant=entre;

    jd.InsertJournal(journal, this.formatDateJJMMAA(rs.getString(
     "DATE_REGLEMENT")),
                  compte, rs.getString("OBJET"),
                  montant,sens, rs.getString("REFERENCE"),
                  this.formatDateJJMMAA(rs.getString("DATE_ECHEANCE")),
                  dateDeversement, codeEcriture,rs.getString("abreviation_cite"),rs.getString("CODE"),rs.getString("compte_regroupement"));
    }
    rs.close();
    // mise a jour de reglement
     factChampsCriteres =   new String[]{"VALIDE", "comptabilise"};
     factValeurCriteres =  new String[]{"'1'", "'0'"};
      operateurs =   new String[]{"=", "="};

      queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
          factValeurCriteres, operateurs);
      // Flags every validated unposted reglement row whatever its type_reglement. It runs after
      // the three type passes, which all filter on comptabilise='0'.
      String queryUpdate="update reglement set comptabilise='1' where "+queryCondition;
       dbu.print(queryUpdate);
     ps.executeUpdate(queryUpdate);
  // end
   //tva recuperable
    factChampsCriteres = new String[]{"valide","comptabilise","CODE_LIBELLE_TYPEMVTSTOCK_TYPE","tva_sur_encaissement"};

    // selection des reglements  validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'1'","'1'"};
     // VAT on cash received: reglementfacture rows of type '1' with tva_sur_encaissement '1',
     // grouped by the typeoperation accounts and DATE_REGLEMENT.
     operateurs = new String[]{"=", "=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs); 
  selectedFields="compte_tva_payee,compte_tva_recuperable,compte_tva_payee,"+fm.getQuerySelectedFields(new String[]{"DATE_REGLEMENT"},"","");
    query = " SELECT " + selectedFields + ", Sum(reglementfacture.TVA_DEDUCTIBLE) AS debit  from typeoperation,reglementfacture  where reglementfacture." +
        "CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION=typeoperation.code and " + queryCondition +
        " group by "+ selectedFields;
    dbu.print(query);
    rs = ps.executeQuery(query);
    while (rs.next()) {
      double debit=rs.getDouble("debit");
      if(debit==0)
        continue;
          // The deductible VAT moves from the recoverable account (credit) to the paid account
          // (debit) in equal amounts, under jd.getCodeAchat().
          jd.InsertJournal(rs.getString("compte_tva_recuperable"),0,debit,rs.getString("DATE_REGLEMENT"),jd.getCodeAchat());
          jd.InsertJournal(rs.getString("compte_tva_payee"),debit,0,rs.getString("DATE_REGLEMENT"),jd.getCodeAchat());

      }
rs.close();
//creer les ecritures pour les tva jamais payees
    factChampsCriteres = new String[]{"reglementfacture.valide","reglementfacture.comptabilise","reglementfacture.CODE_LIBELLE_TYPEMVTSTOCK_TYPE","tva_sur_encaissement"};

    // selection des reglements  validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'6'","'1'"};
     operateurs = new String[]{"=", "=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
// Fields are qualified where reglementfacture and vuecomptereglement share names, such as
// vuecomptereglement.code, and the criteria use reglementfacture.valide and the like for the same
// reason.
fieldsEcriture=new String[]{"journalfournisseur","numero_compte_fournisseur","numero_compte_client",
       "centre_gestion_client","centre_gestion_fournisseur", "OBJET","ENTREE","REFERENCE","DATE_ECHEANCE","abreviation_cite",
       "compte_tva_collectee","compte_tva_encaissee","compte_tva_payee","vuecomptereglement.code"};
  // DATE_REGLEMENT is appended outside getQuerySelectedFields with its table prefix, so it lands
  // in both the select list and the group key.
  selectedFields=fm.getQuerySelectedFields(fieldsEcriture,"","")+ " ,reglementfacture.DATE_REGLEMENT";
    query = " SELECT " + selectedFields + ", Sum(reglementfacture.TVA_REGLEE) AS credit  from typeoperation,reglementfacture,vuecomptereglement  where reglementfacture." +
        "CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION=typeoperation.code and vuecomptereglement.code=reglementfacture.codereglement and " + queryCondition +
        " group by "+ selectedFields;
    dbu.print(query);

    rs = ps.executeQuery(query);
    double debit;
    while (rs.next()) {
      // The variable named debit holds the credit column, TVA_REGLEE summed for type '6' rows;
      // zero or null sums are skipped.
      debit=rs.getDouble("credit");
      if(debit==0)
        continue;
String journal=rs.getString("journalfournisseur");
        // Debit on compte_tva_collectee and credit on compte_tva_encaissee for the same amount.
        // numero_compte_fournisseur is passed in the last slot, where the other long-form calls
        // pass compte_regroupement.
        jd.InsertJournal(journal, this.formatDateJJMMAA(rs.getString(
         "DATE_REGLEMENT")),
                      rs.getString("compte_tva_collectee"), rs.getString(
           "OBJET"),
                      debit,"D", rs.getString("REFERENCE"),
                      this.formatDateJJMMAA(rs.getString("DATE_ECHEANCE")),
                      dateDeversement, codeEcriture,rs.getString("abreviation_cite"),rs.getString("CODE"),rs.getString("numero_compte_fournisseur"));

 jd.InsertJournal(journal,this.formatDateJJMMAA(rs.getString(
     "DATE_REGLEMENT")),
                  rs.getString("compte_tva_encaissee"), rs.getString(
          "OBJET"),
                  debit,"C", rs.getString("REFERENCE"),
                  this.formatDateJJMMAA(rs.getString("DATE_ECHEANCE")),
                  dateDeversement, codeEcriture,rs.getString("abreviation_cite"),rs.getString("CODE"),rs.getString("numero_compte_fournisseur"));

      }
rs.close();
  factChampsCriteres = new String[]{"comptabilise"};
    factValeurCriteres = new String[]{"'0'"};
    operateurs = new String[]{"="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
       // Flags every reglementfacture row still at comptabilise='0'. The condition has no valide
       // criterion, so rows that are not validated are flagged too.
       queryUpdate="update reglementfacture set comptabilise='1' where "+queryCondition;
       dbu.print(queryUpdate);
  ps.executeUpdate(queryUpdate);

   return;
  } finally {
    ps.close();
    psclient.close();
  }
  }
  /**
   * ecritures des reglements regroupees par compte, journal et date
   * @throws Exception
   */
    public void comptabiliserReglementsEcriture() throws Exception
  {
    // Short-form payment posting, grouped by account, journal and date from reglement, client and
    // reglementfacture. Both statements are closed at the end of the method.
    Statement ps=db.createStatement();
  Statement psclient=db.createStatement();
    String queryCondition;
    String query;
    String selectedFields;


    factChampsCriteres = new String[]{"VALIDE", "comptabilise","type_reglement"};
    // selection des reglements validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'1'"};
     operateurs = new String[]{"=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
    selectedFields="code_compte,JOURNAL,DATE_REGLEMENT";
    // Type '1': the net ENTREE-SORTIE is debited to each code_compte in the row's own journal.
    query = " SELECT " + selectedFields + ", Sum(reglement.ENTREE-reglement.SORTIE) AS debit  from " +
        "reglement, modereglement where reglement.mode_reglement=modereglement.CODE and " + queryCondition + " group by " +
          selectedFields;
     dbu.print(query);
    ResultSet rs = ps.executeQuery(query);

    while (rs.next())
    {


    // There is no zero check, so a group netting to zero still yields a line.
    jd.InsertJournal(rs.getString("code_compte"),
                     rs.getDouble("debit"),
                     0, rs.getString(
            "DATE_REGLEMENT"),
                     rs.getString("JOURNAL"));
    }

    rs.close();



        //reglement clients


  factChampsCriteres = new String[]{"VALIDE","comptabilise","type_reglement"};
    // selection des reglements validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'1'"};
     operateurs = new String[]{"=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
    selectedFields="COMPTE_CLIENT,JOURNAL,DATE_REGLEMENT";
    // The same type '1' rows credited to the client account found through CODE_CLIENT. These are
    // the same sums as the debit pass above, split by client account instead of code_compte.
    query = " SELECT " + selectedFields + ", Sum(reglement.ENTREE-reglement.SORTIE)"+ " AS credit  from " +
       "client,reglement,modereglement where reglement.CODE_CLIENT=client.CODE and reglement.mode_reglement=modereglement.CODE and " + queryCondition + " group by " +
          selectedFields;
    dbu.print(query);
      rs = ps.executeQuery(query);
    while (rs.next())
    {

 //  compte client +

    jd.InsertJournal( rs.getString("COMPTE_CLIENT"),
                     0,
                     rs.getDouble("credit"), rs.getString("DATE_REGLEMENT"),
                     rs.getString("JOURNAL"));
    }
    rs.close();

      //comptes intermediaires


  factChampsCriteres = new String[]{"VALIDE","comptabilise","type_reglement"};
    // selection des reglements validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'2'"};
     operateurs = new String[]{"=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);

    selectedFields="code_compte,JOURNAL,DATE_REGLEMENT";
    // Type '2': SORTIE-ENTREE is credited to code_compte. SORTIE 400 with ENTREE 150 gives 250;
    // zero nets are skipped.
    query = " SELECT " + selectedFields + ", Sum(reglement.SORTIE-reglement.ENTREE) AS credit  from " +
        "reglement, modereglement where reglement.mode_reglement=modereglement.CODE and " + queryCondition + " group by " +
          selectedFields;
    dbu.print(query);
    rs = ps.executeQuery(query);
    double credit;
    while (rs.next()) {

         credit=rs.getDouble("credit");

    if(credit==0)
      continue;
    jd.InsertJournal( rs.getString("code_compte"),
                     0,
                     credit, rs.getString(
            "DATE_REGLEMENT"),
                     rs.getString("JOURNAL"));

    }
    rs.close();
        //moyens de paiement


  factChampsCriteres = new String[]{"VALIDE","comptabilise","type_reglement"};
    // selection des reglements validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'3'"};
     operateurs = new String[]{"=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
    selectedFields="code_compte,JOURNAL,DATE_REGLEMENT";
    // Type '3' posts incoming and outgoing amounts separately instead of netting them. ENTREE 500
    // and SORTIE 120 give a 500 debit here and a 120 credit in the next pass.
    query = " SELECT " + selectedFields + ",  sum(reglement.ENTREE) as debit  from " +
        "reglement, modereglement where reglement.mode_reglement=modereglement.CODE and " + queryCondition + " group by " +
          selectedFields;
    dbu.print(query);
    rs = ps.executeQuery(query);
    while (rs.next()) {
    jd.InsertJournal(rs.getString("code_compte"),
                     rs.getDouble("debit"),
                     0, rs.getString(
            "DATE_REGLEMENT"),
                     rs.getString("JOURNAL"));
      }
    rs.close();
    factChampsCriteres = new String[]{"VALIDE","comptabilise","type_reglement"};
    // selection des reglements validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'3'"};
     operateurs = new String[]{"=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
    selectedFields="code_compte,JOURNAL,DATE_REGLEMENT";
    // Second type '3' pass: the summed SORTIE is credited to the same code_compte, journal and
    // date.
    query = " SELECT " + selectedFields + ", Sum(reglement.SORTIE) as credit  from " +
        "reglement, modereglement where reglement.mode_reglement=modereglement.CODE and " + queryCondition + " group by " +
          selectedFields;
    dbu.print(query);
    rs = ps.executeQuery(query);
    while (rs.next()) {

    jd.InsertJournal( rs.getString("code_compte"),
                     0,
                     rs.getDouble("credit"), rs.getString(
     "DATE_REGLEMENT"),
                     rs.getString("JOURNAL"));
      }

    rs.close();
    //end moyens des paiements
    // mise a jour de reglement

    factChampsCriteres = new String[]{"VALIDE", "comptabilise"};
    factValeurCriteres = new String[]{"'1'", "'0'"};
    operateurs = new String[]{"=", "="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
       // Flags all validated unposted reglement rows after the four passes above have read them.
       String queryUpdate="update reglement set comptabilise='1' where "+queryCondition;
       dbu.print(queryUpdate);
     ps.executeUpdate(queryUpdate);
  // end
    factChampsCriteres = new String[]{"reglementfacture.valide","reglementfacture.comptabilise","reglementfacture.CODE_LIBELLE_TYPEMVTSTOCK_TYPE"};

    // selection des reglements  validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'1'"};
     operateurs = new String[]{"=", "=", "="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
    selectedFields="COMPTE_FOURNISSEUR,DATE_REGLEMENT";
    // Type '1' settlements: PRINCIPAL_REGLE+TVA_REGLEE, reached through the invoice's depot, is
    // debited to COMPTE_FOURNISSEUR. A principal of 1000 with VAT 200 gives a debit of 1200.
    query = " SELECT " + selectedFields + ", Sum(reglementfacture.PRINCIPAL_REGLE+reglementfacture.TVA_REGLEE" +
        ") AS debit  from depot,reglementfacture,facture  where reglementfacture.CODEFACTURE=facture.CODE and facture.CODELIVREUR=depot.CODE and "+ queryCondition +
        " group by "+ selectedFields;
    dbu.print(query);
    rs = ps.executeQuery(query);
// compte fournisseur+
    while (rs.next()) {
          jd.InsertJournal(rs.getString("COMPTE_FOURNISSEUR"),  rs.getDouble("debit"),0,rs.getString("DATE_REGLEMENT"),jd.getCodeAchat());
      }
    rs.close();

    // mise a jour des factures t.v.a deductibles
    factChampsCriteres = new String[]{"valide","comptabilise","CODE_LIBELLE_TYPEMVTSTOCK_TYPE","tva_sur_encaissement"};

    // selection des reglements  validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'1'","'1'"};
     operateurs = new String[]{"=", "=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs); 
  // Same VAT-on-cash-received selection as in comptabiliserReglements: type '1' with
  // tva_sur_encaissement '1'.
  selectedFields="compte_tva_payee,compte_tva_recuperable,compte_tva_payee,"+fm.getQuerySelectedFields(new String[]{"DATE_REGLEMENT"},"","");
    query = " SELECT " + selectedFields + ", Sum(reglementfacture.TVA_DEDUCTIBLE) AS debit  from typeoperation,reglementfacture  where reglementfacture." +
        "CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION=typeoperation.code and " + queryCondition +
        " group by "+ selectedFields;
    dbu.print(query);
    rs = ps.executeQuery(query);
    while (rs.next()) {
      double debit=rs.getDouble("debit");
      if(debit==0)
        continue;
          // Recoverable account credited and paid account debited for the same amount, under
          // jd.getCodeAchat().
          jd.InsertJournal(rs.getString("compte_tva_recuperable"),0,debit,rs.getString("DATE_REGLEMENT"),jd.getCodeAchat());
          jd.InsertJournal(rs.getString("compte_tva_payee"),debit,0,rs.getString("DATE_REGLEMENT"),jd.getCodeAchat());

      }
rs.close();

    factChampsCriteres = new String[]{"valide","comptabilise","CODE_LIBELLE_TYPEMVTSTOCK_TYPE","tva_sur_encaissement"};

    // selection des reglements  validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'6'","'1'"};
     operateurs = new String[]{"=", "=", "=","="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs); 
  selectedFields="compte_tva_collectee,compte_tva_encaissee,compte_tva_payee,"+fm.getQuerySelectedFields(new String[]{"DATE_REGLEMENT"},"","");
    // Type '6' settled VAT: TVA_REGLEE moves from compte_tva_encaissee (credit) to
    // compte_tva_collectee (debit), also under jd.getCodeAchat().
    query = " SELECT " + selectedFields + ", Sum(reglementfacture.TVA_REGLEE) AS credit  from typeoperation,reglementfacture  where reglementfacture." +
        "CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION=typeoperation.code and " + queryCondition +
        " group by "+ selectedFields;
    dbu.print(query);
    rs = ps.executeQuery(query);
    while (rs.next()) {
      double debit=rs.getDouble("credit");
      if(debit==0)
       continue;
          jd.InsertJournal(rs.getString("compte_tva_collectee"),debit,0,rs.getString("DATE_REGLEMENT"),jd.getCodeAchat());
          jd.InsertJournal(rs.getString("compte_tva_encaissee"),0,debit,rs.getString("DATE_REGLEMENT"),jd.getCodeAchat());

      }
rs.close();


  factChampsCriteres = new String[]{"comptabilise"};
    factValeurCriteres = new String[]{"'0'"};
    operateurs = new String[]{"="};
    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
       // Flags every reglementfacture row still at comptabilise='0', validated or not, once the
       // VAT passes are done.
       queryUpdate="update reglementfacture set comptabilise='1' where "+queryCondition;
       dbu.print(queryUpdate);
  ps.executeUpdate(queryUpdate);

   ps.close();
   psclient.close();
   return;
  }
  
/**
 * Posts one long-form line per invoice-line group from vuedetailfacturecomptabilite, with the
 * account resolved per product, zone and category. Type '6' groups are credited to the sale
 * account and type '1' groups debited to the purchase account. Detail lines of types '1', '6', '5'
 * and '2' are then flagged through TYPEFACTURE.
 */
public void comptabiliserDetails() throws Exception
  {
    Statement ps=db.createStatement();

new Fvuedetailfacturecomptabilite();

    // codefacture is part of the group key and is passed in the code slot, so lines from different
    // invoices never merge.
    String[] fieldsEcriture ={ "journalfournisseur", "date_ecriture", "codeproduit", "objet", ZONE_COMPTABLE,"reference",
        "date_echeance","abreviation_cite","CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE","code","compte_regroupement",
        "codefacture"
};
    //on rajoute apres la date d'echeance les champs code produit; code compte; code compte regroupement
    String selectedFields=fm.getQuerySelectedFields(fieldsEcriture,"","");

 String queryCondition,  query ;

    // mise a jour des ecritures de vente
    detailsFactChampsCriteres=new String[]{"VALIDE", "comptabilise","code_libelle_typemvtstock_Type"};

    // selection des factures validees et non comptabilisees
    factValeurCriteres = new String[]{"'1'", "'0'","'6'"};
     operateurs = new String[]{"=", "=","="};
    // The selection filters on code_libelle_typemvtstock_Type, while the flag updates below filter
    // on TYPEFACTURE.
    queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres,
        factValeurCriteres, operateurs);

 // compte produit/client +

 query =  " SELECT " + selectedFields +   ", Sum(PRIX_REVIENT+FRAIS_APPROCHE) AS credit "+
        " from vuedetailfacturecomptabilite where " + queryCondition +
       " group by " + selectedFields;

// Printed directly to standard output, independent of debug and of dbu.print.
System.out.println( "query detail "+query);

 ResultSet rs = ps.executeQuery(query);
      String dateDeversement=AwtUtils.dbToday();
      String codeEcriture="1";

      while (rs.next())
      {
       String prod=rs.getString("CODEPRODUIT");
       String cat=rs.getString("CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE");
       String zone=rs.getString(ZONE_COMPTABLE);
       // Resolved once per group; repeated products hit the cache inside getCompteAchatVente.
       CompteAchatVente cav=this.getCompteAchatVente(prod,zone,cat);
       System.out.println( " produit, cv, ca zone"+prod+" "+cav.getCompteAchat()+" "+cav.getCompteVente()+" "+zone) ;

         // Credit on the resolved sale account for PRIX_REVIENT+FRAIS_APPROCHE: cost 80 with
         // charges 5 gives 85.
         jd.InsertJournal(rs.getString("journalfournisseur"),
                       this.formatDateJJMMAA(rs.getString(
            "date_ecriture")), cav.getCompteVente(),
            rs.getString("objet"), rs.getDouble("credit"),
              "C",  rs.getString("reference"),
            this.formatDateJJMMAA(rs.getString("date_echeance")),
            dateDeversement,codeEcriture,rs.getString("abreviation_cite"),rs.getString("codefacture"),rs.getString("compte_regroupement"));

     } // end while
     rs.close();

 // compte produit +

    factValeurCriteres=new String[]{"'1'", "'0'","'1'"};
       // Only the values change; the fields and operators carry over from the type '6' pass.
       queryCondition=fm.getStaticQueryCondition(detailsFactChampsCriteres,factValeurCriteres,operateurs);

       // For type '1' the charges are subtracted: cost 80 with charges 5 gives a debit of 75.
       query=" SELECT "+selectedFields+", Sum(PRIX_REVIENT-FRAIS_APPROCHE) AS debit "+
""+
       " from vuedetailfacturecomptabilite where "+queryCondition+" group by "+selectedFields;

       dbu.print(query);
rs=ps.executeQuery(query);
      while(rs.next())
      {
		    String prod=rs.getString("CODEPRODUIT");
       String zone=rs.getString(ZONE_COMPTABLE);
       String cat=rs.getString("CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE");
       CompteAchatVente cav=this.getCompteAchatVente(prod,zone,cat);

         // Debit on the resolved purchase account, with the invoice code again in the code slot.
         jd.InsertJournal(rs.getString("journalfournisseur"),
                       this.formatDateJJMMAA(rs.getString(
            "date_ecriture")), cav.getCompteAchat(),
            rs.getString("objet"),  rs.getDouble("debit"),"D",
            rs.getString("reference"),
            this.formatDateJJMMAA(rs.getString("date_echeance")),
            dateDeversement,codeEcriture,rs.getString("abreviation_cite"),rs.getString("codefacture"),rs.getString("compte_regroupement"));
      } // end while
rs.close();

    // mise a jour des factures comptabilisees
    factChampsCriteres = new String[]{"VALIDE", "comptabilise","TYPEFACTURE"};
    factValeurCriteres = new String[]{"'1'", "'0'","'1'"};
    operateurs = new String[]{"=", "="," = "};

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
    // Flags detail lines type by type after both posting passes, so flagging does not hide rows
    // from them.
    String queryUpdate="update detailfacture set comptabilise='1' where "+queryCondition;
    dbu.print(queryUpdate);
    ps.executeUpdate(queryUpdate);

    factChampsCriteres = new String[]{"VALIDE", "comptabilise","TYPEFACTURE"};
    factValeurCriteres = new String[]{"'1'", "'0'","'6'"};
    operateurs = new String[]{"=", "="," = "};

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
    queryUpdate="update detailfacture set comptabilise='1' where "+queryCondition;
    dbu.print(queryUpdate);
    ps.executeUpdate(queryUpdate);

    factChampsCriteres = new String[]{"VALIDE", "comptabilise","TYPEFACTURE"};
    factValeurCriteres = new String[]{"'1'", "'0'","'5'"};
    operateurs = new String[]{"=", "="," = "};

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
    queryUpdate="update detailfacture set comptabilise='1' where "+queryCondition;
    dbu.print(queryUpdate);
    ps.executeUpdate(queryUpdate);

    factChampsCriteres = new String[]{"VALIDE", "comptabilise","TYPEFACTURE"};
    factValeurCriteres = new String[]{"'1'", "'0'","'2'"};
    operateurs = new String[]{"=", "="," = "};

    queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
        factValeurCriteres, operateurs);
    queryUpdate="update detailfacture set comptabilise='1' where "+queryCondition;
    dbu.print(queryUpdate);
    ps.executeUpdate(queryUpdate);


    // The statement is closed here at the end of the normal path.
    ps.close();

  return;
  }

public void comptabiliserDetailsEcriture() throws Exception {
     // Short-form counterpart of comptabiliserDetails. It reads type '6' lines through
     // comptepersonne, facture, detailfacture and produit, and type '1' lines through depot,
     // detailfacture and produit, with accounts resolved per product. It then flags the same four
     // TYPEFACTURE values.
     Statement ps=db.createStatement();
     String queryCondition;
     String query;


     // mise a jour des ecritures de vente
     detailsFactChampsCriteres=new String[]{"VALIDE", "comptabilise","TYPEFACTURE"};

     // selection des factures validees et non comptabilisees
     factValeurCriteres = new String[]{"'1'", "'0'","'6'"};
      operateurs = new String[]{"=", "=","="};
     
     queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres,
         factValeurCriteres, operateurs);

     // compte client +

 String selectedFields=ZONE_COMPTABLE+","+"CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE"+","+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE","CODEPRODUIT"},"","","detailfacture");
      // Sum of PRIX_REVIENT+FRAIS_APPROCHE per zone, category, date and product, credited to the
      // resolved sale account under jd.getCodeVente().
      query =  " SELECT " +selectedFields+ ", Sum(detailfacture.PRIX_REVIENT+detailfacture.FRAIS_APPROCHE) AS credit " +
         " from comptepersonne cp join facture f on cp.code=f.compte_client"
         + " join detailfacture on f.code=detailfacture.codefacture"
         + " join produit p on detailfacture.codeProduit=p.code"
         +" where " + queryCondition +
         " group by " +selectedFields;
 dbu.print(query);
     ResultSet rs = ps.executeQuery(query);

     while (rs.next())
     {
 String prod=rs.getString("CODEPRODUIT");
 String zone =rs.getString(ZONE_COMPTABLE);
 String cat=rs.getString("CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE");
 CompteAchatVente cav=this.getCompteAchatVente(prod,zone,cat);
jd.InsertJournal( cav.getCompteVente(), 0,
                       rs.getDouble("credit"), rs.getString("DATE_FACTURE"),
                       jd.getCodeVente());

     } // end while
     rs.close();

     // compte produit +

     factValeurCriteres = new String[]{"'1'", "'0'","'1'"};
      operateurs = new String[]{"=", "=","="};
 queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres,
         factValeurCriteres, operateurs);

     // The zone for type '1' comes from CODE_CODE_LIBELLE_ZONE_ZONE, reached through the depot on
     // CODELIVREUR, rather than from the zone column used in the type '6' pass.
     selectedFields="CODE_CODE_LIBELLE_ZONE_ZONE,CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE","CODEPRODUIT"},"","","detailfacture");
     query =  " SELECT " + selectedFields +

         ", Sum(detailfacture.PRIX_REVIENT-detailfacture.FRAIS_APPROCHE) AS debit " +
         " from depot, detailfacture, produit where depot.CODE=detailfacture.CODELIVREUR and produit.CODE=detailfacture.CODEPRODUIT and  " + queryCondition +
         " group by " +selectedFields;
	dbu.print( query);
       rs = ps.executeQuery(query);

      while(rs.next())
     {
  String prod=rs.getString("CODEPRODUIT");
  String zone=rs.getString("CODE_CODE_LIBELLE_ZONE_ZONE");
  String cat=rs.getString("CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE");
  // The purchase account for the line's product and zone is debited with
  // PRIX_REVIENT-FRAIS_APPROCHE under jd.getCodeAchat().
  CompteAchatVente cav2=this.getCompteAchatVente(prod,zone,cat);
     jd.InsertJournal( cav2.getCompteAchat(),
                       rs.getDouble("debit"), 0, rs.getString("DATE_FACTURE"),
                       jd.getCodeAchat());

     }
     rs.close();

     // mise a jour des factures comptabilisees
     factChampsCriteres = new String[]{"VALIDE", "comptabilise","TYPEFACTURE"};
     factValeurCriteres = new String[]{"'1'", "'0'","'1'"};
     operateurs = new String[]{"=", "="," = "};

     queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
         factValeurCriteres, operateurs);
     // The four flag updates run only after both posting passes have read the rows.
     String queryUpdate="update detailfacture set comptabilise='1' where "+queryCondition;
     dbu.print(queryUpdate);
     ps.executeUpdate(queryUpdate);

     factChampsCriteres = new String[]{"VALIDE", "comptabilise","TYPEFACTURE"};
     factValeurCriteres = new String[]{"'1'", "'0'","'6'"};
     operateurs = new String[]{"=", "="," = "};

     queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
         factValeurCriteres, operateurs);
     queryUpdate="update detailfacture set comptabilise='1' where "+queryCondition;
     dbu.print(queryUpdate);
     ps.executeUpdate(queryUpdate);

     factChampsCriteres = new String[]{"VALIDE", "comptabilise","TYPEFACTURE"};
     factValeurCriteres = new String[]{"'1'", "'0'","'5'"};
     operateurs = new String[]{"=", "="," = "};

     queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
         factValeurCriteres, operateurs);
     queryUpdate="update detailfacture set comptabilise='1' where "+queryCondition;
     dbu.print(queryUpdate);
     ps.executeUpdate(queryUpdate);

     factChampsCriteres = new String[]{"VALIDE", "comptabilise","TYPEFACTURE"};
     factValeurCriteres = new String[]{"'1'", "'0'","'2'"};
     operateurs = new String[]{"=", "="," = "};

     queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
         factValeurCriteres, operateurs);
     queryUpdate="update detailfacture set comptabilise='1' where "+queryCondition;
     dbu.print(queryUpdate);
     ps.executeUpdate(queryUpdate);

   return;
   }
/**
*met a true la colonne comptabilise
*/
   public void putTrueComptabiise(QueryDataSet qds,String colonne) throws Exception
   {
     // Sets the given column to "1" on every row of qds and saves. first() positions the cursor
     // before the row count is checked, and a do-while posts that first row before next() moves
     // on. With no rows it only prints a message and saves nothing. Any exception is printed and
     // rethrown.
     try
     {

       qds.first();
    if(qds.getRowCount()!=0)
    {
          do{
       qds.setString(colonne,"1");
       qds.post();
      }while(qds.next());
          // A single saveChanges after the loop writes all posted rows at once.
          qds.saveChanges();
    System.out.print("mise jour termin e");
    }
    else
     System.out.print("pas de mise jour ");
     }catch(Exception exp)
     {
	   exp.printStackTrace();
       throw exp;
     }
   }

/**
 * Returns the value unchanged, so every date passed through it reaches the journal exactly as the
 * query returned it.
 */
private String formatDateJJMMAA(String dbToday) {
return dbToday;
}

  /**
   * Resolves fm first, since db, psp, both prepared statements and jd are all taken from it. Any
   * method that queries needs this to have completed.
   */
  private void jbInit() throws Exception {

	if(fm==null)
	  this.fm= (LocalFindModule)FindModuleProvider.getFindModule();


    this.db=this.fm.getDatabase();
     psp=fm.getDatabase().createStatement();
pzoneProduit=fm.getDatabase().createPreparedStatement("select * from zoneproduit where code_code_libelle_zone_zone=? and codeproduit=?");
pcompteProduit=fm.getDatabase().createPreparedStatement("select COMPTE_ACHAT,COMPTE_VENTE  from produit where CODE=? ");
 jd=new JournalDataSet(this.fm);

  return;
  }

  /**
   * Standalone run: fetches a find module from MainClass, builds a module with the no-argument
   * constructor, which looks up its own find module, and runs comptabiliser. It then closes that
   * session and exits with status 0. On an exception the trace is printed and System.exit is
   * skipped.
   */
  public static   void main(String[] args) {
	  try{
	LocalFindModule lfm=MainClass.getFindModule();
	System.out.println("creation compta module ");
	ComptaModule cm=new ComptaModule();
	System.out.println("comptabiliser ");
	cm.comptabiliser();
	System.out.println("fin comptabiliser "); 
	lfm.closeSession();
	System.exit(0);
	  }catch(Exception e){
	     e.printStackTrace();
	}
  }
/**
 * UI entry point: runs the full comptabiliser chain and reports success with a resource message.
 * Any exception is printed and passed to notifyError instead of propagating.
 */
@Override
public void doAction(ActionEvent e) {
try{
	this.comptabiliser();
	this.notifyUser("Congratulations", fm.getDefaultResourceValue("traitement_acheve"));
}catch(Exception exp){
 exp.printStackTrace();
 this.notifyError("Erreur", exp);
}
}

/**
 * Label shown for this action.
 */
public String getLibelle(){
	return "Generer les  critures comptables";
	
}

/**
 * Description shown for this action.
 */
public String getDescription(){
	return "Genere les ecritures comptables pour toutes les factures valid es et non comptabilis es et les ins re dans le journal comptable";
}



/**
 * Runs invoices, then invoice lines, then payments. An exception from one step propagates at once,
 * so the later steps do not run.
 */
@Override
public void comptabiliser() throws Exception {
	this.comptabiliserFacture();
	this.comptabiliserDetails();
	this.comptabiliserReglements();	
}



 
  /**
   * Turns the query echo in comptabiliserFacture on or off.
   */
  public void setDebug(boolean newDebug)
  {
      debug = newDebug;
  }

  /**
   * Reports whether comptabiliserFacture currently echoes its queries.
   */
  public boolean isDebug()
  {
      return debug;
  }

}
