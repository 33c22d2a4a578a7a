/*
 * Turns validated, unposted invoices, invoice lines, payments and stock movements into debit and
 * credit lines of the accounting journal, then flags the source rows with comptabilise '1'. Each
 * posting block builds a WHERE clause from three parallel arrays (field names, SQL literals,
 * operators) through the find module, runs a grouped SUM query, and hands each result row to
 * JournalDataSet.InsertJournal with an account, a debit, a credit, a date and a journal code.
 * comptabiliser runs the invoice, line, payment and stock steps in that order. Each step sets
 * comptabilise to '1' only after the SELECTs that read the same rows, because every SELECT keeps
 * only comptabilise '0'. Product sales and purchase accounts come from a cache that tries the
 * product-zone, category-zone and product tables in turn. The criteria arrays, prepared statements
 * and caches are instance fields created by jbInit and shared by all the methods.
 */
package evteno;

import InterGest.util.DataDescriptor;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;
import megasoft.util.dbu;

import evteno.comptabilite.Comptabilisable;
import evteno.comptabilite.CompteAchatVente;
import evteno.comptabilite.JournalDataSet;

/**
 * Processing action whose doAction entry point runs comptabiliser and reports the outcome to the
 * user. The public comptabiliser* methods can also be called one by one; those with the Ecriture
 * suffix repeat the posting logic with other joins or without the credit-note split. Every method
 * writes to the same JournalDataSet jd and reads and overwrites the shared criteria arrays. Calls
 * on one instance should therefore not overlap.
 */
public class DefaultEcritureGenerator extends TraitementAdapter implements Comptabilisable
{
    /**
     * Database taken from the find module in jbInit. Each posting method opens its own Statement
     * on it.
     */
    Database db;
    QueryDataSet qds = new QueryDataSet();

    QueryDataSet qdsachatprod = new QueryDataSet();

    QueryDataSet qdsclient = new QueryDataSet();
    QueryDataSet qdsfourn = new QueryDataSet();

    QueryDataSet qdsventeprod = new QueryDataSet();
    QueryDataSet qdsmaj = new QueryDataSet();

    QueryDataSet[] datasets = new QueryDataSet[5];

    QueryDataSet ds = new QueryDataSet();
    int codecat= 3217816;

    /**
     * Runs jbInit to wire the database, the journal and the prepared statements. An exception
     * there is only printed, so the instance can end up with null fields, and the first posting
     * call then fails on them.
     */
    public DefaultEcritureGenerator()
    {
        try
        {
            jbInit();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Stores the given find module first, then runs jbInit. jbInit assigns fm again from
     * FindModuleProvider, so after construction fm holds whatever module that provider returns.
     */
    public DefaultEcritureGenerator(LocalFindModule lfm)
    {
        fm = lfm;
        try
        {
            jbInit();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    int code = 0;
    /**
     * Target of every posting. InsertJournal takes account, debit, credit, date and journal code.
     * getCodeVente, getCodeAchat and getCodeOpDiverses supply the three fixed journal codes used
     * here.
     */
    JournalDataSet jd;

    /**
     * Writes a query to standard output. It is only reached from comptabiliserFacture when debug
     * is set.
     */
    public void print(String query)
    {
        System.out.println(query);
    }

    // Passe au journal les factures validees et non comptabilisees (clients, tva, fournisseurs)
    // puis les marque comptabilisees
    public void comptabiliserFacture() throws Exception
    {
        // Both statements are closed in the finally block, so a failed query does not leave them
        // open. Only ps runs queries in this method.
        Statement ps = db.createStatement();

        Statement psp = db.createStatement();
        try
        {

        String queryUpdate;
        // Assigned for symmetry with the line-level methods. The queries below read only
        // factChampsCriteres.
        detailsFactChampsCriteres = new String[]
                {
                      "VALIDE", "comptabilise" ,"TYPEFACTURE"
                };
        // The three criteria arrays are read in parallel, one index per criterion. Here they pick
        // valid, unposted invoices whose movement type is '6', the rows posted below to the sales
        // journal.
        factChampsCriteres = new String[]
                {
                      "VALIDE", "COMPTABILISE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'6'"
                };
        operateurs = new String[]
                {
                     "=" ,"=","="
                };
        // Builds the WHERE fragment once. It is reused verbatim by the GROUP BY query, so the
        // filter and the grouping act on the same rows.
        String queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                factValeurCriteres, operateurs);
        //on balance pour chaque client et on debite
        String selectedFields =
                "facture.COMPTE_CLIENT," + fm.getQuerySelectedFields(
                new String[]
                {
                "DATE_FACTURE"}, "", "", "facture");

        // The same selectedFields string is used in SELECT and GROUP BY, so the query returns one
        // row per customer account and invoice date. Example: invoices with TOTAL_HT+TVA of 120
        // and 60 on the same account and date give a single debit of 180.
        String query =
                " SELECT " + selectedFields + ", Sum(facture.TOTAL_HT+facture.TVA)" +
                " AS debit " +
                " from personne, facture where personne.CODE=facture.CODECOMMANDEUR" +
                " and " +
                queryCondition +
                " group by " + selectedFields;
        // Only this query and the supplier query honour the debug flag. The others go through
        // dbu.print unconditionally.
        if (debug)
            print(query);
        ResultSet rs = ps.executeQuery(query);
        while (rs.next())
        {
            // The customer account is debited with the gross total on the sales journal. The
            // credit side is zero.
            jd.InsertJournal(rs.getString("COMPTE_CLIENT"),
                             rs.getDouble("debit"), 0,
                             rs.getString("DATE_FACTURE"),
                             jd.getCodeVente());
        }
        rs.close();

        // tva facturee retenue a la source
        factChampsCriteres = new String[]
                {
                     "VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"
                };
        // '2%' with the like operator keeps operation codes that start with 2. TAUX_RETENUE_SOURCE
        // = 1 selects invoices with tax withheld at source. The next block takes the same codes
        // with 0, so each such invoice's VAT lands in exactly one of the two accounts.
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'2%'",  "1"
                };
        operateurs = new String[]
                {
                     "=","=", " like ", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                factValeurCriteres, operateurs);
        selectedFields =
                 "compte_tva_facturee_retenue_," + fm.getQuerySelectedFields(new String[]
                 {
                 "DATE_FACTURE"}, "", "", "facture");
        // The credited account is read from a typeoperation column, so each operation type carries
        // its own withheld-VAT account. Amounts are summed per account and date.
        query =
              " SELECT " + selectedFields + ", Sum(facture.TVA) AS credit " +
              " from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION" +
              "=typeoperation.code" +
              " and "    + queryCondition +
              " group by " + selectedFields;

        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double credittva=rs.getDouble("credit");

            // Groups whose VAT sums to zero produce no journal line, so exempt invoices add
            // nothing here.
            if (credittva != 0)
                jd.InsertJournal(rs.getString("compte_tva_facturee_retenue_"),
                                 0, credittva,rs.getString("DATE_FACTURE"),jd.getCodeVente());
        }
        rs.close();

        // tva collectee
        factChampsCriteres = new String[]
                {
                     "VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"
                };
        // Same filter as the previous block but with TAUX_RETENUE_SOURCE = 0. The VAT of these
        // invoices goes to compte_tva_collectee instead.
        factValeurCriteres = new String[]
                {
                     "'1'",  "'0'",  "'2%'", "0"
                };
        operateurs = new String[]
                {
                     "=", "=", " like ", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                factValeurCriteres, operateurs);
        selectedFields =
                "compte_tva_collectee," +
                fm.getQuerySelectedFields(new String[]
                                          {"DATE_FACTURE"}, "", "",
                "facture");

        query = " SELECT " + selectedFields + ", Sum(facture.TVA) AS credit " +
              " from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION" +
              "=typeoperation.code" +
              " and "    + queryCondition +
              " group by " + selectedFields;

        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double credittva=rs.getDouble("credit");

            // Zero sums are skipped, exactly as in the withheld block.
            if (credittva != 0)
                jd.InsertJournal(rs.getString("compte_tva_collectee"),
                                 0, credittva,rs.getString("DATE_FACTURE"),jd.getCodeVente());
        }
        rs.close();

        //passage des factures de vente en comptabilise=1
        factChampsCriteres = new String[]
                {
                     "VALIDE","COMPTABILISE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"
                };
        // Type '6' is marked as posted only now, after the customer and both sales VAT queries
        // have read it. Moving this update earlier would leave those queries nothing to read.
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'6'"
                };
        operateurs = new String[]
                {
                     "=", "=", " = "
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,factValeurCriteres, operateurs);

        // The VAT queries filter on the operation code, not on the movement type. This update must
        // therefore also precede the '1%' purchase blocks, which do not rely on it.
        queryUpdate= "update facture set COMPTABILISE='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);

        // credit des fournisseurs
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1'"
                };
        // Reuses the field names and operators of the sales update and only changes the type to
        // '1'. This is the set of invoices posted here to the purchase journal.
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                factValeurCriteres, operateurs);
        selectedFields =
                "COMPTE_FOURNISSEUR," +
                fm.getQuerySelectedFields(new String[]
                                          {"DATE_FACTURE"}, "", "",
                                          "facture");
        // Supplier accounts are joined through depot on CODELIVREUR. Gross totals are summed per
        // supplier account and invoice date.
        query =
                " SELECT " + selectedFields + ", Sum(facture.TOTAL_HT+facture.TVA)" +
                " AS credit  from facture,depot where depot.CODE=facture.CODELIVREUR" +
                " and " + queryCondition + " group by " +
                selectedFields;
        if (debug)
            print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            // The supplier account is credited with the gross total on the purchase journal.
            jd.InsertJournal(rs.getString("COMPTE_FOURNISSEUR"),
                             0, rs.getDouble("credit"),rs.getString("DATE_FACTURE"),jd.getCodeAchat());
        }
        rs.close();

        // tva recuperable retenue a la source
        factChampsCriteres = new String[]
                {
                     "VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"
                };
        // '1%' keeps operation codes starting with 1, split by TAUX_RETENUE_SOURCE exactly as on
        // the sales side.
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1%'", "1"
                };
        operateurs = new String[]
                {
                     "=", "=", " like ", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                                                    factValeurCriteres,
                                                    operateurs);
        selectedFields =
                "compte_tva_recuperable_retenue_," +
                fm.getQuerySelectedFields(new
                        String[]
                        {"DATE_FACTURE"}, "", "",
                        "facture");
        // The debit is only the deductible share of the VAT. Example: PROP_TVA_DEDUCTIBLE 0.8 on
        // TVA 200 yields 160.
        query =
                " SELECT " + selectedFields + ", Sum(" +
                "facture.PROP_TVA_DEDUCTIBLE * facture.TVA" +
                ") AS debit " +
                " from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION" +
                "=typeoperation.code" +
                " and "    + queryCondition +
                " group by " + selectedFields;
        dbu.print("tva payee "+ query) ;
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double debittva = rs.getDouble("debit");
            // A zero deductible share, for example a proportion of 0, creates no line.
            if (debittva != 0)
                jd.InsertJournal(rs.getString("compte_tva_recuperable_retenue_"), debittva,
                                 0,rs.getString("DATE_FACTURE"),jd.getCodeVente());
        }
        rs.close();

        // tva recuperable
        factChampsCriteres = new String[]
                {
                     "VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1%'", "0"
                };
        operateurs = new String[]
                {
                     "=", "=", " like ", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                                                    factValeurCriteres,
                                                    operateurs);
        selectedFields =
                "compte_tva_recuperable," +
                fm.getQuerySelectedFields(new
                        String[]
                        {"DATE_FACTURE"}, "", "",
                        "facture");
        query =
                " SELECT " + selectedFields + ", Sum(" +
                "facture.PROP_TVA_DEDUCTIBLE * facture.TVA" +
                ") AS debit " +
                " from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION" +
                "=typeoperation.code" +
                " and "    + queryCondition +
                " group by " + selectedFields;
        dbu.print(" tva decuctile "+ query) ;
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double debittva = rs.getDouble("debit");
            // Uses continue instead of an enclosing if, with the same effect: groups summing to
            // zero are dropped.
            if (debittva == 0)
                continue;
            jd.InsertJournal(rs.getString("compte_tva_recuperable"), debittva,
                             0,rs.getString("DATE_FACTURE"),jd.getCodeVente());
        }
        rs.close();

        //passage des factures d'achat en comptabilise=1
        factChampsCriteres = new String[]
                {
                     "VALIDE", "COMPTABILISE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", " = "
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                                                    factValeurCriteres, operateurs);
        // Purchase invoices are flagged last, after the supplier query and both deductible-VAT
        // queries have read them with COMPTABILISE '0'.
        queryUpdate= "update facture set COMPTABILISE='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);
        }
        finally
        {
            // The statements are closed even when a query fails. Journal lines already inserted
            // before the failure are not removed here.
            ps.close();
            psp.close();
        }
    }

    /**
     * Repeats the invoice posting with the customer total joined on the client table instead of
     * personne. The VAT, supplier and update blocks are the same as in comptabiliserFacture, and
     * the updates come in the same places.
     */
    public void comptabiliserFactureEcriture() throws Exception
    {
        Statement ps = db.createStatement();
        db.createStatement();
        String queryUpdate;
        detailsFactChampsCriteres = new String[]
                {
                      "VALIDE", "comptabilise" ,"TYPEFACTURE"
                };
        factChampsCriteres = new String[]
                {
                      "VALIDE", "COMPTABILISE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'6'"
                };
        operateurs = new String[]
                {
                     "=" ,"=","="
                };
        String queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                factValeurCriteres, operateurs);
        //on balance pour chaque client et on debite
        String selectedFields =
                "client.COMPTE_CLIENT," + fm.getQuerySelectedFields(
                new String[]
                {
                "DATE_FACTURE"}, "", "", "facture");

        // Joins client on CODECOMMANDEUR and selects client.COMPTE_CLIENT. The result column is
        // then read under that qualified label.
        String query =
                " SELECT " + selectedFields + ", Sum(facture.TOTAL_HT+facture.TVA)" +
                " AS debit " +
                " from client, facture where client.CODE=facture.CODECOMMANDEUR" +
                " and " +
                queryCondition +
                " group by " + selectedFields;
        dbu.print(query);
        ResultSet rs = ps.executeQuery(query);
        while (rs.next())
        {
            jd.InsertJournal(rs.getString("client.COMPTE_CLIENT"),
                             rs.getDouble("debit"), 0,
                             rs.getString("DATE_FACTURE"),
                             jd.getCodeVente());
        }
        rs.close();

        // tva facturee retenue a la source
        factChampsCriteres = new String[]
                {
                     "VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'2%'",  "1"
                };
        operateurs = new String[]
                {
                     "=","=", " like ", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                factValeurCriteres, operateurs);
        selectedFields =
                 "compte_tva_facturee_retenue_," + fm.getQuerySelectedFields(new String[]
                 {
                 "DATE_FACTURE"}, "", "", "facture");
        query =
              " SELECT " + selectedFields + ", Sum(facture.TVA) AS credit " +
              " from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION" +
              "=typeoperation.code" +
              " and "    + queryCondition +
              " group by " + selectedFields;

        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double credittva=rs.getDouble("credit");

            if (credittva != 0)
                jd.InsertJournal(rs.getString("compte_tva_facturee_retenue_"),
                                 0, credittva,rs.getString("DATE_FACTURE"),jd.getCodeVente());
        }
        rs.close();

        // tva collectee
        factChampsCriteres = new String[]
                {
                     "VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'",  "'0'",  "'2%'", "0"
                };
        operateurs = new String[]
                {
                     "=", "=", " like ", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                factValeurCriteres, operateurs);
        selectedFields =
                "compte_tva_collectee," +
                fm.getQuerySelectedFields(new String[]
                                          {"DATE_FACTURE"}, "", "",
                "facture");

        query = " SELECT " + selectedFields + ", Sum(facture.TVA) AS credit " +
              " from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION" +
              "=typeoperation.code" +
              " and "    + queryCondition +
              " group by " + selectedFields;

        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double credittva=rs.getDouble("credit");

            if (credittva != 0)
                jd.InsertJournal(rs.getString("compte_tva_collectee"),
                                 0, credittva,rs.getString("DATE_FACTURE"),jd.getCodeVente());
        }
        rs.close();

        //passage des factures de vente en comptabilise=1
        factChampsCriteres = new String[]
                {
                     "VALIDE","COMPTABILISE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'6'"
                };
        operateurs = new String[]
                {
                     "=", "=", " = "
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,factValeurCriteres, operateurs);

        // As in comptabiliserFacture, type '6' is flagged only after the customer and sales VAT
        // queries have used it.
        queryUpdate= "update facture set COMPTABILISE='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);

        // credit des fournisseurs
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1'"
                };
        // Keeps the field names and operators from the update above and switches the type value to
        // '1' for supplier invoices.
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                factValeurCriteres, operateurs);
        selectedFields =
                "COMPTE_FOURNISSEUR," +
                fm.getQuerySelectedFields(new String[]
                                          {"DATE_FACTURE"}, "", "",
                                          "facture");
        // Gross purchase totals are summed per supplier account and date. The join goes through
        // depot on CODELIVREUR.
        query =
                " SELECT " + selectedFields + ", Sum(facture.TOTAL_HT+facture.TVA)" +
                " AS credit  from facture,depot where depot.CODE=facture.CODELIVREUR" +
                " and " + queryCondition + " group by " +
                selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            jd.InsertJournal(rs.getString("COMPTE_FOURNISSEUR"),
                             0, rs.getDouble("credit"),rs.getString("DATE_FACTURE"),jd.getCodeAchat());
        }
        rs.close();

        // tva recuperable retenue a la source
        factChampsCriteres = new String[]
                {
                     "VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1%'", "1"
                };
        operateurs = new String[]
                {
                     "=", "=", " like ", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                                                    factValeurCriteres,
                                                    operateurs);
        selectedFields =
                "compte_tva_recuperable_retenue_," +
                fm.getQuerySelectedFields(new
                        String[]
                        {"DATE_FACTURE"}, "", "",
                        "facture");
        // The debit is PROP_TVA_DEDUCTIBLE times TVA. For example 0.5 × 40 gives 20 on the
        // withheld recoverable-VAT account.
        query =
                " SELECT " + selectedFields + ", Sum(" +
                "facture.PROP_TVA_DEDUCTIBLE * facture.TVA" +
                ") AS debit " +
                " from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION" +
                "=typeoperation.code" +
                " and "    + queryCondition +
                " group by " + selectedFields;
        dbu.print("tva payee "+ query) ;
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double debittva = rs.getDouble("debit");
            if (debittva != 0)
                jd.InsertJournal(rs.getString("compte_tva_recuperable_retenue_"), debittva,
                                 0,rs.getString("DATE_FACTURE"),jd.getCodeVente());
        }
        rs.close();

        // tva recuperable
        factChampsCriteres = new String[]
                {
                     "VALIDE", "COMPTABILISE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","TAUX_RETENUE_SOURCE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1%'", "0"
                };
        operateurs = new String[]
                {
                     "=", "=", " like ", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                                                    factValeurCriteres,
                                                    operateurs);
        selectedFields =
                "compte_tva_recuperable," +
                fm.getQuerySelectedFields(new
                        String[]
                        {"DATE_FACTURE"}, "", "",
                        "facture");
        // Same deductible computation for invoices without withholding, posted to
        // compte_tva_recuperable.
        query =
                " SELECT " + selectedFields + ", Sum(" +
                "facture.PROP_TVA_DEDUCTIBLE * facture.TVA" +
                ") AS debit " +
                " from  facture,typeoperation where facture.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION" +
                "=typeoperation.code" +
                " and "    + queryCondition +
                " group by " + selectedFields;
        dbu.print(" tva decuctile "+ query) ;
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double debittva = rs.getDouble("debit");
            if (debittva == 0)
                continue;
            jd.InsertJournal(rs.getString("compte_tva_recuperable"), debittva,
                             0,rs.getString("DATE_FACTURE"),jd.getCodeVente());
        }
        rs.close();

        //passage des factures d'achat en comptabilise=1
        factChampsCriteres = new String[]
                {
                     "VALIDE", "COMPTABILISE","CODE_LIBELLE_TYPEMVTSTOCK_TYPE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", " = "
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres,
                                                    factValeurCriteres, operateurs);
        // Last step, so every purchase query above still saw these invoices as unposted.
        queryUpdate= "update facture set COMPTABILISE='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);
    }

    /**
     * Cache of CompteAchatVente keyed by concatenated code strings, filled by getCompteAchatVente.
     * It lives as long as the instance, so account changes made in the database later are not seen
     * by it.
     */
    Hashtable hash = new Hashtable();
    /**
     * Category-and-zone account table, loaded once by initCompteCategorieZone. It stays null until
     * first needed or after a failed load.
     */
    Hashtable categoriezone;
    /**
     * Statement created in jbInit and used to load the category-zone table.
     */
    Statement psp ;
    /**
     * Result set shared by the two prepared statements in getCompteAchatVente. Each branch closes
     * it before moving on.
     */
    ResultSet rzp ;
    /**
     * Prepared in jbInit. pzoneProduit takes the zone first and the product second; pcompteProduit
     * takes the product code.
     */
    PreparedStatement pzoneProduit,pcompteProduit;
    /**
     * Criteria arrays shared by every method. Each block assigns them before building its
     * condition, so their content after a call is whatever the last block set.
     */
    String[] factValeurCriteres ;
    String[] operateurs;

    String[] detailsFactChampsCriteres;
    String [] factChampsCriteres;

    // charge une seule fois les comptes achat/vente par categorie et zone
    void initCompteCategorieZone() throws Exception
    {
        // Loads at most once per instance. Later calls return immediately while the table is set.
        if (categoriezone!=null)
            return;
        categoriezone=new Hashtable();
        ResultSet rs=null;
        try
        {
            // Reads the whole zonecategorieproduit table into memory in one pass.
            rs=psp.executeQuery("select * from zonecategorieproduit ");
            while (rs.next())
            {
                // Key is trimmed category code followed by trimmed zone code. Example: category
                // "C1 " and zone "Z2" give "C1Z2".
                String cle= rs.getString("codecategorieproduit").trim()+rs.getString("code_code_libelle_zone_zone").trim();
                CompteAchatVente cav=new CompteAchatVente(rs.getString("compte_achat"),rs.getString("compte_vente"));
                categoriezone.put(cle,cav);
            }
            rs.close();
        }
        catch (Exception e)
        {
            // On failure the table is reset to null, so the next call retries the full load
            // instead of using a partial map. The exception is then rethrown.
            categoriezone=null;
            if (rs!=null)
                rs.close();
            throw e;
        }
    }

    // recherche par produit et zone, puis par categorie et zone, sinon les comptes du produit
    CompteAchatVente getCompteAchatVente(String coProd,String coZon,String cocat) throws Exception
    {
        // A null zone becomes the empty string. The lookup then uses the product code alone as key
        // and queries zoneproduit with an empty zone.
        if (coZon==null)
            coZon="";
        // Cache key is product code then zone code, with no separator. Example: "P1" and "Z2" give
        // "P1Z2".
        String cle=coProd+coZon;
        CompteAchatVente cav=(CompteAchatVente) hash.get(cle);
        if (cav==null)
        {
            // Parameter order follows the SQL in jbInit: zone first, then product.
            pzoneProduit.setString(1,coZon);
            pzoneProduit.setString(2,coProd);
            rzp=pzoneProduit.executeQuery();
            if (rzp.next())
            {
                // The stored key is rebuilt from trimmed database values. It equals the lookup key
                // only when the passed codes carry no surrounding spaces.
                cle=rzp.getString("codeproduit").trim()+rzp.getString("code_code_libelle_zone_zone").trim();
                cav=new CompteAchatVente(rzp.getString("compte_achat"),rzp.getString("compte_vente"));
                hash.put(cle,cav);
                rzp.close();
            }
            else
            {
                rzp.close();
                // With no product-specific entry, the category-and-zone table is tried next. The
                // key is switched to category plus zone.
                cle=cocat+coZon;
                initCompteCategorieZone();
                cav=(CompteAchatVente) categoriezone.get(cle);
                if (cav==null)
                {
                    // Last resort: the accounts on the product row itself. The code expects that
                    // row to exist.
                    pcompteProduit.setString(1,coProd);
                    rzp=pcompteProduit.executeQuery();
                    rzp.next();
                    cav=new CompteAchatVente(rzp.getString("COMPTE_ACHAT"),rzp.getString("COMPTE_VENTE"));
                    rzp.close();
                    // The product accounts are cached under product plus zone, so the next call
                    // for the same pair skips all three queries.
                    cle =coProd+coZon;
                    hash.put(cle,cav);
                }
                else
                {
                    // A category hit is cached under the category-plus-zone key held in cle at
                    // this point. A later call for the same product and zone looks up product plus
                    // zone, misses this entry, and queries zoneproduit again.
                    hash.put(cle,cav);
                }
            }
        }
        return cav;
    }

    /**
     * Posts stock movements from mouvementstock. Each block moves value between the stock account
     * and the stock-variation account of the product and then flags the movements it read. Four
     * blocks run in order: sales '6', transfer out '32', transfer in '31' and purchases '1'.
     */
    public void comptabiliserStocks() throws Exception
    {
        Statement st = db.createStatement();
        try
        {
        // The type field here is the movement type on mouvementstock. The same three field names
        // serve all four blocks; only the type value changes.
        detailsFactChampsCriteres = new String[]
                {
                      "VALIDE", "comptabilise" ,"CODE_LIBELLE_TYPEMVTSTOCK_TYPE"
                };
        this.factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'6'"
                };
        this.operateurs = new String[]
                {
                     "=" ,"=","="
                };
        // The first block reads the field arrays through this.; later blocks use local arrays of
        // the same names.
        String queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres, this.factValeurCriteres, this.operateurs);
        // mvts de ventes stockables
        String selectedFields =
                "compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_MOUVEMENT","CODE_ARTICLE"}, "", "","mouvementstock");

        // Sales are valued at the average purchase price at movement time. Example:
        // PA_MOYEN_APMOUVT 12.5 × QUANTITE_VENTE 4 gives a credit of 50, summed per product
        // accounts, date and article.
        String query = " SELECT " + selectedFields + ", Sum(mouvementstock.PA_MOYEN_APMOUVT*QUANTITE_VENTE)  AS credit "+
                       " from  mouvementstock, produit where   produit.CODE=mouvementstock.CODE_ARTICLE" +
                       " and  " + queryCondition + " group by " +
                       selectedFields;
        dbu.print(query);
        ResultSet rs = st.executeQuery(query);

        while (rs.next())
        {
            double credit=rs.getDouble("credit");
            String date =rs.getString("DATE_MOUVEMENT");
            // Each group yields a balanced pair: stock is credited and variation is debited with
            // the same amount on the sales journal.
            jd.InsertJournal(rs.getString("compte_stock"),
                             0, credit, date, jd.getCodeVente());
            jd.InsertJournal(rs.getString("compte_variation_stock"), credit, 0 , date,
                             jd.getCodeVente());
        }
        rs.close();
        // Each block flags exactly the movements it just read, because it reuses the same
        // condition with its type. The blocks therefore do not depend on one another's updates.
        String queryUpdate= "update mouvementstock set COMPTABILISE='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        st.executeUpdate(queryUpdate);

        //////// mouvements de sortie de transfert

        String[] factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'32'"
                };
        String[] operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres, factValeurCriteres, operateurs);
        selectedFields =
                "compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_MOUVEMENT","CODE_ARTICLE"}, "", "","mouvementstock");

        // Outgoing transfers are valued at the average price times QUANTITE_SORTIE_TRANSFERT and
        // use the miscellaneous-operations journal.
        query = " SELECT " + selectedFields + ", Sum(mouvementstock.PA_MOYEN_APMOUVT*QUANTITE_SORTIE_TRANSFERT)  AS credit "+
                " from  mouvementstock, produit where   produit.CODE=mouvementstock.CODE_ARTICLE" +
                " and  " + queryCondition + " group by " +
                selectedFields;
        dbu.print(query);

        rs = st.executeQuery(query);

        while (rs.next())
        {
            double credit=rs.getDouble("credit");
            String date =rs.getString("DATE_MOUVEMENT");
            jd.InsertJournal(rs.getString("compte_stock"),
                             0, credit, date, jd.getCodeOpDiverses());
            jd.InsertJournal(rs.getString("compte_variation_stock"), credit, 0, date,
                             jd.getCodeOpDiverses());
        }
        rs.close();
        queryUpdate= "update mouvementstock set COMPTABILISE='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        st.executeUpdate(queryUpdate);

        //////// mouvements d'entree de transfert

        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'31'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres, factValeurCriteres, operateurs);
        selectedFields =
                "compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_MOUVEMENT","CODE_ARTICLE"}, "", "","mouvementstock");

        // Incoming transfers are valued at PRIX_ACHAT_HT times QUANTITE_ENTREE_TRANSFERT, not at
        // the average price used for outgoing ones.
        query = " SELECT " + selectedFields + ", Sum(mouvementstock.PRIX_ACHAT_HT*QUANTITE_ENTREE_TRANSFERT) AS debit "+
                " from  mouvementstock, produit where   produit.CODE=mouvementstock.CODE_ARTICLE" +
                " and  " + queryCondition + " group by " +
                selectedFields;

        //comptabilisation des entrees
        dbu.print(query);
        rs = st.executeQuery(query);

        while (rs.next())
        {
            double debit=rs.getDouble("debit");
            String date =rs.getString("DATE_MOUVEMENT");
            // Entries reverse the sign of the exits: stock is debited and variation credited.
            jd.InsertJournal(rs.getString("compte_stock"),
                             debit, 0, date, jd.getCodeOpDiverses());
            jd.InsertJournal(rs.getString("compte_variation_stock"), 0, debit, date,
                             jd.getCodeOpDiverses());
        }
        rs.close();
        queryUpdate= "update mouvementstock set COMPTABILISE='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        st.executeUpdate(queryUpdate);

        //////// mouvements d'achats

        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres, factValeurCriteres, operateurs);

        selectedFields =
                "compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_MOUVEMENT","CODE_ARTICLE"}, "", "","mouvementstock");

        // Purchases are valued at PRIX_ACHAT_HT times QUANTITE_ACHAT and posted on the purchase
        // journal.
        query = " SELECT " + selectedFields + ", Sum(mouvementstock.PRIX_ACHAT_HT*QUANTITE_ACHAT) AS debit "+
                " from  mouvementstock, produit where   produit.CODE=mouvementstock.CODE_ARTICLE" +
                " and  " + queryCondition + " group by " +
                selectedFields;
        dbu.print(query);
        rs = st.executeQuery(query);

        while (rs.next())
        {
            double debit=rs.getDouble("debit");
            String date =rs.getString("DATE_MOUVEMENT");
            // Stock is debited and variation credited with the same purchase amount, so each group
            // balances. Example: 3 units at 20 give 60 on both sides.
            jd.InsertJournal(rs.getString("compte_stock"),
                             debit, 0, date, jd.getCodeAchat());
            jd.InsertJournal(rs.getString("compte_variation_stock"), 0, debit, date,
                             jd.getCodeAchat());
        }

        rs.close();
        queryUpdate= "update mouvementstock set COMPTABILISE='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        st.executeUpdate(queryUpdate);
        }
        finally
        {
            // Only this statement is opened here, and it is closed even if a block fails midway.
            st.close();
        }
    }

    /**
     * Insere dans le journal le prix de revient des articles stockables du detail des factures
     * (ventes, transferts et achats).
     */
    public void comptabiliserStocksEcriture() throws Exception
    {
        // Reads invoice lines instead of stock movements, keeping only STOCKABLE = 1. It uses the
        // summed PRIX_REVIENT as the amount for all four types. It runs no update, so the lines it
        // reads keep comptabilise '0' until comptabiliserDetails or comptabiliserDetailsEcriture
        // flags them. It must therefore run before either of those to find any rows.
        Statement st = db.createStatement();
        // The fourth criterion is qualified with the detailfacture table and compared with the
        // unquoted literal 1, unlike the quoted flags.
        detailsFactChampsCriteres = new String[]
                {
                      "VALIDE", "comptabilise" ,"TYPEFACTURE","detailfacture.STOCKABLE"
                };
        this.factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'6'","1"
                };
        this.operateurs = new String[]
                {
                     "=" ,"=","=","="
                };
        String queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres, this.factValeurCriteres, this.operateurs);
        // mvts de ventes stockables
        String selectedFields =
                "compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE","CODEPRODUIT"}, "", "","detailfacture");

        // Sums PRIX_REVIENT per product accounts, invoice date and product. Example: two lines of
        // 30 and 45 on one date give a credit of 75.
        String query = " SELECT " + selectedFields + ", Sum(detailfacture.PRIX_REVIENT) AS credit "+
                       " from  detailfacture, produit where   produit.CODE=detailfacture.CODEPRODUIT" +
                       " and  " + queryCondition + " group by " +
                       selectedFields;
        dbu.print(query);
        ResultSet rs = st.executeQuery(query);
        while (rs.next())
        {
            // The credit amount is read twice from the same row, once for each side of the
            // balanced pair.
            jd.InsertJournal(rs.getString("compte_stock"),
                             0, rs.getDouble("credit"), rs.getString("DATE_FACTURE"), jd.getCodeVente());
            jd.InsertJournal(rs.getString("compte_variation_stock"), rs.getDouble("credit"), 0 , rs.getString("DATE_FACTURE"),
                             jd.getCodeVente());
        }
        rs.close();

        //////// mouvements de sortie de transfert

        String[] factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'32'","1"
                };
        String[] operateurs = new String[]
                {
                     "=", "=", "=","="
                };
        queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres, factValeurCriteres, operateurs);
        selectedFields =
                "compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE","CODEPRODUIT"}, "", "","detailfacture");

        query = " SELECT " + selectedFields + ", Sum(detailfacture.PRIX_REVIENT) AS credit "+
                " from  detailfacture, produit where   produit.CODE=detailfacture.CODEPRODUIT" +
                " and  " + queryCondition + " group by " +
                selectedFields;
        dbu.print(query);

        rs = st.executeQuery(query);

        while (rs.next())
        {
            double credit=rs.getDouble("credit");
            jd.InsertJournal(rs.getString("compte_stock"),
                             0, credit, rs.getString("DATE_FACTURE"), jd.getCodeOpDiverses());
            jd.InsertJournal(rs.getString("compte_variation_stock"), credit, 0, rs.getString("DATE_FACTURE"),
                             jd.getCodeOpDiverses());
        }
        rs.close();

        //////// mouvements d'entree de transfert

        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'31'","1"
                };
        operateurs = new String[]
                {
                     "=", "=", "=","="
                };
        queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres, factValeurCriteres, operateurs);
        selectedFields =
                "compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE","CODEPRODUIT"}, "", "","detailfacture");

        query = " SELECT " + selectedFields + ", Sum(detailfacture.PRIX_REVIENT) AS debit "+
                " from  detailfacture, produit where   produit.CODE=detailfacture.CODEPRODUIT" +
                " and  " + queryCondition + " group by " +
                selectedFields;

        //comptabilisation des entrees
        dbu.print(query);
        rs = st.executeQuery(query);

        while (rs.next())
        {
            double debit=rs.getDouble("debit");
            jd.InsertJournal(rs.getString("compte_stock"),
                             debit, 0, rs.getString("DATE_FACTURE"), jd.getCodeOpDiverses());
            jd.InsertJournal(rs.getString("compte_variation_stock"), 0, debit, rs.getString("DATE_FACTURE"),
                             jd.getCodeOpDiverses());
        }
        rs.close();

        //////// mouvements d'achats

        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1'","1"
                };
        operateurs = new String[]
                {
                     "=", "=","=", "="
                };
        queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres,factValeurCriteres, operateurs);

        selectedFields =
                "compte_variation_stock,compte_stock,"+fm.getQuerySelectedFields(new String[]{"DATE_FACTURE","CODEPRODUIT"}, "", "","detailfacture");
        query = " SELECT " + selectedFields + ", Sum(detailfacture.PRIX_REVIENT) AS debit "+
                " from  detailfacture, produit where   produit.CODE=detailfacture.CODEPRODUIT" +
                " and  " + queryCondition + " group by " +
                selectedFields;
        dbu.print(query);
        rs = st.executeQuery(query);

        while (rs.next())
        {
            double debit=rs.getDouble("debit");
            jd.InsertJournal(rs.getString("compte_stock"),
                             debit , 0, rs.getString("DATE_FACTURE"), jd.getCodeAchat());
            jd.InsertJournal(rs.getString("compte_variation_stock"), 0, debit, rs.getString("DATE_FACTURE"),
                             jd.getCodeAchat());
        }

        rs.close();
    }

    /**
     * Only comptabiliserFacture consults this flag, defaulting to true.
     */
    private boolean debug = true;

    ///////////////////////// Gestion des reglements clients et fournisseurs/////////////////////////////////////
    public void comptabiliserReglements() throws Exception
    {
        // Posts payments from reglement first (customer type 1, supplier type 2, other type 3),
        // then flags them all. It then posts invoice settlements from reglementfacture: purchase
        // invoices settled by credit note and VAT due on payment. Finally it flags those rows.
        Statement ps = db.createStatement();
        String queryUpdate;
        Statement psp = db.createStatement();
        try
        {

        // type_reglement '1' marks customer payments. The next two blocks both use it, once for
        // the cash side and once for the customer side.
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"type_reglement"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        /////////////////////////////// client entree_sortie////////////////////////////////////////
        String queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);

        // Payments are grouped by the payment-mode account, the journal code and the date, all
        // taken as plain column names.
        String selectedFields = "code_compte,JOURNAL,DATE_REGLEMENT";

        // The cash side of customer payments is the net of entries minus exits. Example: ENTREE
        // 500 and SORTIE 50 in one group give a debit of 450 on code_compte.
        String query = " SELECT " + selectedFields + ", Sum(reglement.ENTREE-reglement.SORTIE"
                       +") AS debit " + " from reglement, modereglement where reglement.mode_reglement=modereglement.CODE"
                       + " and " +  queryCondition + " group by " +
                       selectedFields;
        ResultSet rs = ps.executeQuery(query);
        while (rs.next())
        {
            // The journal code comes from the payment row itself, not from jd.
            jd.InsertJournal(rs.getString("code_compte"), rs.getDouble("debit"), 0,
                             rs.getString("DATE_REGLEMENT"), rs.getString("JOURNAL")); // code de journal
        }
        rs.close();

        ///////////////////////// client sortie_entree///////////////////////////////////////////
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"type_reglement"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        // le meme reglement peut etre fait en partie par un avoir et le reste en encaissement
        selectedFields = fm.getQuerySelectedFields(new String[]{"COMPTE_CLIENT","compte_avance_client" ,"JOURNAL","DATE_REGLEMENT"}, "", "");
        // The net amount and the part settled by credit note (reglement.avoir) are summed per
        // customer account, advance account, journal and date. This lets one payment be split
        // between the two accounts.
        query = " SELECT " + selectedFields + ", Sum(reglement.ENTREE-reglement.SORTIE"
                +") AS credit,sum(reglement.avoir) as avoirclient " + " from client,reglement,modereglement where reglement.CODE_CLIENT=client.CODE"
                + " and reglement.mode_reglement=modereglement.CODE"
                + " and " +  queryCondition + " group by " +
                selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double credit = rs.getDouble("credit");
            double avoirclient = rs.getDouble("avoirclient");
            String date =rs.getString("DATE_REGLEMENT");
            String journal=rs.getString("JOURNAL");
            // The customer account receives only the part not covered by credit notes. Example:
            // credit 1000 and avoirclient 300 give 700 to COMPTE_CLIENT and 300 to
            // compte_avance_client. With credit 300 and avoir 300, only the 300 advance line is
            // written.
            if (credit>avoirclient)
                jd.InsertJournal(rs.getString("COMPTE_CLIENT"), 0, credit -avoirclient , date,journal); // code de journal
            if (avoirclient!= 0)
                jd.InsertJournal(rs.getString("compte_avance_client"), 0, avoirclient, date,journal); // code de journal
        }
        rs.close();

        //////////////////////fournisseur sortie_entree//////////////////////////////////////////////
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"type_reglement"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'2'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        selectedFields = "code_compte,JOURNAL,DATE_REGLEMENT";

        // Supplier payments use exits minus entries, so money paid out shows as a positive credit
        // on the payment-mode account.
        query = " SELECT " + selectedFields + ", Sum(reglement.SORTIE-reglement.ENTREE" +
                ") AS credit " + " from reglement, modereglement where reglement.mode_reglement=modereglement.CODE"
                + " and " + queryCondition + " group by " +
                selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        double credit;
        while (rs.next())
        {
            credit=rs.getDouble("credit");
            // Groups netting to zero are skipped, so offsetting entries and exits leave no line.
            if (credit==0)
                continue;
            jd.InsertJournal(rs.getString("code_compte"), 0, credit,
                             rs.getString("DATE_REGLEMENT"), rs.getString("JOURNAL"));
        }
        rs.close();

        ////////////////////////////fournisseur entree_sortie ////////////////////////
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"type_reglement"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'2'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition= fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);

        // le meme reglement peut etre fait en partie par un avoir et le reste en decaissement
        selectedFields =fm.getQuerySelectedFields(new String[] {"COMPTE_FOURNISSEUR","compte_avance_fournisseur" ,"JOURNAL","DATE_REGLEMENT"}, "", "");
        // Same split as on the customer side, joined through depot on code_fournisseur. The
        // credit-note column keeps the alias avoirclient.
        query = " SELECT " + selectedFields + ", Sum(reglement.SORTIE-reglement.ENTREE"
                +") AS credit,sum(reglement.avoir) as avoirclient " + " from depot,reglement,modereglement where reglement.code_fournisseur=depot.CODE"
                + " and reglement.mode_reglement=modereglement.CODE"
                + " and " +  queryCondition + " group by " +
                selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            credit = rs.getDouble("credit");
            double avoirclient = rs.getDouble("avoirclient");
            String date =rs.getString("DATE_REGLEMENT");
            String journal=rs.getString("JOURNAL");
            // The supplier account is debited with the amount not covered by credit notes, and the
            // supplier advance account is debited with the credit-note part.
            if (credit>avoirclient)
                jd.InsertJournal(rs.getString("COMPTE_FOURNISSEUR"), credit -avoirclient,
                                 0, date, journal); // code de journal
            if (avoirclient != 0)
                jd.InsertJournal(rs.getString("compte_avance_fournisseur"), avoirclient, 0, date,journal); // code de journal
        }
        rs.close();

        /////////////////// reglements de type 3 : entrees//////////////////////////////////
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"type_reglement"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'3'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        selectedFields = "code_compte,JOURNAL,DATE_REGLEMENT";

        // Type 3 payments have no third-party side. Entries are debited on the payment-mode
        // account here, and exits are credited in the next block.
        query = " SELECT " + selectedFields + ", "+ " sum(reglement.ENTREE) as debit "+" from reglement, modereglement where reglement.mode_reglement=modereglement.CODE"
                + " and " + queryCondition + " group by " + selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            credit=rs.getDouble("debit");
            jd.InsertJournal(rs.getString("code_compte"),credit, 0,
                             rs.getString("DATE_REGLEMENT"), rs.getString("JOURNAL"));
        }
        rs.close();

        ////////////////////////////// reglements de type 3 : sorties///////////////////////
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"type_reglement"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'3'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        selectedFields = "code_compte,JOURNAL,DATE_REGLEMENT";

        // Sums only SORTIE for type 3, independently of the ENTREE sum above.
        query = " SELECT " + selectedFields + ", Sum(reglement.SORTIE) as credit "+" from reglement, modereglement where reglement.mode_reglement=modereglement.CODE"
                + " and " + queryCondition + " group by " + selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            credit=rs.getDouble("credit");
            jd.InsertJournal(rs.getString("code_compte"),0, credit,
                             rs.getString("DATE_REGLEMENT"), rs.getString("JOURNAL"));
        }

        rs.close();

        // marquer les reglements comptabilises
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'"
                };
        operateurs = new String[]
                {
                     "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        // Flags every valid unposted payment whatever its type. It must follow all six payment
        // blocks, which each read comptabilise '0'.
        queryUpdate= "update reglement set comptabilise='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);

        //////////////// pour les reglements de factures par avoir
        factChampsCriteres = new String[]
                {
                     "reglementfacture.valide" ,"reglementfacture.comptabilise" ,"reglementfacture.CODE_LIBELLE_TYPEMVTSTOCK_TYPE","reglementfacture.regle_par_avoir"
                };

        // Picks valid, unposted settlements of type '1' invoices that are paid by credit note. The
        // criteria are qualified with reglementfacture because facture is also joined.
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'1'","'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", "=","="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        selectedFields = "COMPTE_FOURNISSEUR,compte_avance_fournisseur,DATE_REGLEMENT";

        // Principal plus VAT settled is summed per supplier account, advance account and
        // settlement date. The supplier is reached through facture and depot.
        query=" SELECT " + selectedFields + ", Sum(reglementfacture.PRINCIPAL_REGLE+reglementfacture.TVA_REGLEE" +
              ") AS debit " +
              " from depot,reglementfacture,facture  where reglementfacture.CODEFACTURE=facture.CODE and facture.CODELIVREUR=depot.CODE" +
              " and " + queryCondition + " group by " + selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double credit2 = rs.getDouble("debit");
            String date2 =rs.getString("DATE_REGLEMENT");
            // The supplier advance account is credited and the supplier account debited with the
            // same amount. This consumes the advance against the invoice.
            jd.InsertJournal(rs.getString("compte_avance_fournisseur"),0, credit2, date2,jd.getCodeAchat());
            jd.InsertJournal(rs.getString("COMPTE_FOURNISSEUR"),  credit2,0,     date2,jd.getCodeAchat());
        }

        rs.close();

        //////// tva payee sur facture d'achat
        factChampsCriteres = new String[]
                {
                     "valide" ,"comptabilise"  ,"CODE_LIBELLE_TYPEMVTSTOCK_TYPE","tva_sur_encaissement"
                };

        // Type '1' invoice settlements whose VAT is due on payment (tva_sur_encaissement '1').
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'1'","'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", "=","="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);

        selectedFields = "compte_tva_payee,compte_tva_recuperable,compte_tva_payee,"+
                fm.getQuerySelectedFields(new String[]{"DATE_REGLEMENT"}, "", "");

        // The deductible VAT settled is summed per account set and date. The accounts come from
        // the joined typeoperation row.
        query=" SELECT " + selectedFields + ", Sum(reglementfacture.TVA_DEDUCTIBLE" +
              ") AS debit " +
              " from typeoperation,reglementfacture  where reglementfacture.CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION" +
              "=typeoperation.code" +
              " and " + queryCondition + " group by " + selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double debit=rs.getDouble("debit");
            if (debit==0)
                continue;
            // VAT moves from the recoverable account to the paid account. Example: 40 of
            // deductible VAT gives a 40 credit and a 40 debit.
            jd.InsertJournal(rs.getString("compte_tva_recuperable"), 0      ,debit , rs.getString("DATE_REGLEMENT"),jd.getCodeAchat());
            jd.InsertJournal(rs.getString("compte_tva_payee"),      debit      ,0 , rs.getString("DATE_REGLEMENT"),jd.getCodeAchat());
        }

        rs.close();

        /////////////////////////tva encaissee sur facture de vente

        factChampsCriteres = new String[]
                {
                     "valide" ,"comptabilise"  ,"CODE_LIBELLE_TYPEMVTSTOCK_TYPE","tva_sur_encaissement"
                };

        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'6'","'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", "=","="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);

        selectedFields = "compte_tva_collectee,compte_tva_encaissee,compte_tva_payee,"+
                fm.getQuerySelectedFields(new String[]{"DATE_REGLEMENT"}, "", "");
        // Sales counterpart with type '6': the VAT settled on sales invoices is summed.
        query=" SELECT " + selectedFields + ", Sum(reglementfacture.TVA_REGLEE) AS credit " +
              " from typeoperation,reglementfacture  where reglementfacture.CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION" +
              "=typeoperation.code" +
              " and " + queryCondition + " group by " + selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double debit=rs.getDouble("credit");
            if (debit==0)
                continue;
            // Collected VAT is debited and cashed VAT credited with the same amount, both on the
            // purchase journal code.
            jd.InsertJournal(rs.getString("compte_tva_collectee"), debit,0        ,rs.getString("DATE_REGLEMENT"), jd.getCodeAchat());
            jd.InsertJournal(rs.getString("compte_tva_encaissee"),  0 ,  debit       ,rs.getString("DATE_REGLEMENT"), jd.getCodeAchat());
        }
        rs.close();

        //marquer les reglements de facture
        factChampsCriteres = new String[]
                {
                     "comptabilise"
                };
        factValeurCriteres = new String[]
                {
                     "'0'"
                };
        operateurs = new String[]
                {
                     "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres,operateurs);
        // This update filters only on comptabilise. Every unposted reglementfacture row is
        // flagged, whatever its valid flag, type or credit-note status.
        queryUpdate= "update reglementfacture set comptabilise='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);
        }
        finally
        {
            // Both statements are closed even when a block throws.
            ps.close();
            psp.close();
        }
    }

    public void comptabiliserReglementsEcriture() throws Exception
    {
        // Same payment sequence as comptabiliserReglements with two differences. The customer side
        // takes the full net with no credit-note split. The settlement block debits only the
        // supplier for every type '1' settlement, without the credit-note filter or the advance
        // account.
        Statement ps = db.createStatement();
        String queryUpdate;
        Statement psp = db.createStatement();

        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"type_reglement"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        /////////////////////////////// client entree_sortie////////////////////////////////////////
        String queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);

        String selectedFields = "code_compte,JOURNAL,DATE_REGLEMENT";

        String query = " SELECT " + selectedFields + ", Sum(reglement.ENTREE-reglement.SORTIE"
                       +") AS debit " + " from reglement, modereglement where reglement.mode_reglement=modereglement.CODE"
                       + " and " +  queryCondition + " group by " +
                       selectedFields;

        dbu.print(query);
        ResultSet rs = ps.executeQuery(query);
        while (rs.next())
        {
            jd.InsertJournal(rs.getString("code_compte"), rs.getDouble("debit"), 0,
                             rs.getString("DATE_REGLEMENT"), rs.getString("JOURNAL")); // code de journal
        }
        rs.close();

        ///////////////////////// client sortie_entree///////////////////////////////////////////
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"type_reglement"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        // Customer accounts are grouped without the advance account, because no credit-note part
        // is separated here.
        selectedFields = "COMPTE_CLIENT,JOURNAL,DATE_REGLEMENT";
        query = " SELECT " + selectedFields + ", Sum(reglement.ENTREE-reglement.SORTIE"
                +") AS credit " + " from client,reglement,modereglement where reglement.CODE_CLIENT=client.CODE"
                + " and reglement.mode_reglement=modereglement.CODE"
                + " and " +  queryCondition + " group by " +
                selectedFields;

        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            // The whole net customer payment is credited to COMPTE_CLIENT.
            jd.InsertJournal(rs.getString("COMPTE_CLIENT"), 0, rs.getDouble("credit"),
                             rs.getString("DATE_REGLEMENT"), rs.getString("JOURNAL")); // code de journal
        }
        rs.close();

        //////////////////////fournisseur sortie_entree//////////////////////////////////////////////
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"type_reglement"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'2'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        selectedFields = "code_compte,JOURNAL,DATE_REGLEMENT";

        query = " SELECT " + selectedFields + ", Sum(reglement.SORTIE-reglement.ENTREE" +
                ") AS credit " + " from reglement, modereglement where reglement.mode_reglement=modereglement.CODE"
                + " and " + queryCondition + " group by " +
                selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        double credit;
        while (rs.next())
        {
            credit=rs.getDouble("credit");
            if (credit==0)
                continue;
            jd.InsertJournal(rs.getString("code_compte"), 0, credit,
                             rs.getString("DATE_REGLEMENT"), rs.getString("JOURNAL"));
        }
        rs.close();

        /////////////////// reglements de type 3 : entrees//////////////////////////////////
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"type_reglement"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'3'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        selectedFields = "code_compte,JOURNAL,DATE_REGLEMENT";

        query = " SELECT " + selectedFields + ", "+ " sum(reglement.ENTREE) as debit "+" from reglement, modereglement where reglement.mode_reglement=modereglement.CODE"
                + " and " + queryCondition + " group by " + selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            credit=rs.getDouble("debit");
            jd.InsertJournal(rs.getString("code_compte"),credit, 0,
                             rs.getString("DATE_REGLEMENT"), rs.getString("JOURNAL"));
        }
        rs.close();

        ////////////////////////////// reglements de type 3 : sorties///////////////////////
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"type_reglement"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'3'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        selectedFields = "code_compte,JOURNAL,DATE_REGLEMENT";

        query = " SELECT " + selectedFields + ", Sum(reglement.SORTIE) as credit "+" from reglement, modereglement where reglement.mode_reglement=modereglement.CODE"
                + " and " + queryCondition + " group by " + selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            credit=rs.getDouble("credit");
            jd.InsertJournal(rs.getString("code_compte"),0, credit,
                             rs.getString("DATE_REGLEMENT"), rs.getString("JOURNAL"));
        }

        rs.close();

        // marquer les reglements comptabilises
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'"
                };
        operateurs = new String[]
                {
                     "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        // Flags all valid payments after the six blocks above, as in the other variant.
        queryUpdate= "update reglement set comptabilise='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);

        //////////////// pour les reglements de factures fournisseurs
        factChampsCriteres = new String[]
                {
                     "reglementfacture.valide" ,"reglementfacture.comptabilise" ,"reglementfacture.CODE_LIBELLE_TYPEMVTSTOCK_TYPE"
                };

        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        // Without the regle_par_avoir criterion, every valid unposted type '1' settlement is
        // summed here.
        selectedFields = "COMPTE_FOURNISSEUR,DATE_REGLEMENT";

        query=" SELECT " + selectedFields + ", Sum(reglementfacture.PRINCIPAL_REGLE+reglementfacture.TVA_REGLEE" +
              ") AS debit " +
              " from depot,reglementfacture,facture  where reglementfacture.CODEFACTURE=facture.CODE and facture.CODELIVREUR=depot.CODE" +
              " and " + queryCondition + " group by " + selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double credit2 = rs.getDouble("debit");
            String date2 =rs.getString("DATE_REGLEMENT");

            // Only the supplier side is written, with a debit of principal plus VAT settled.
            jd.InsertJournal(rs.getString("COMPTE_FOURNISSEUR"),  credit2,0,     date2,jd.getCodeAchat());
        }
        rs.close();

        //////// tva payee sur facture d'achat
        factChampsCriteres = new String[]
                {
                     "valide" ,"comptabilise"  ,"CODE_LIBELLE_TYPEMVTSTOCK_TYPE","tva_sur_encaissement"
                };

        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'1'","'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", "=","="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);

        selectedFields = "compte_tva_payee,compte_tva_recuperable,compte_tva_payee,"+
                fm.getQuerySelectedFields(new String[]{"DATE_REGLEMENT"}, "", "");

        query=" SELECT " + selectedFields + ", Sum(reglementfacture.TVA_DEDUCTIBLE" +
              ") AS debit " +
              " from typeoperation,reglementfacture  where reglementfacture.CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION" +
              "=typeoperation.code" +
              " and " + queryCondition + " group by " + selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double debit=rs.getDouble("debit");
            if (debit==0)
                continue;
            jd.InsertJournal(rs.getString("compte_tva_recuperable"), 0      ,debit , rs.getString("DATE_REGLEMENT"),jd.getCodeAchat());
            jd.InsertJournal(rs.getString("compte_tva_payee"),      debit      ,0 , rs.getString("DATE_REGLEMENT"),jd.getCodeAchat());
        }

        rs.close();

        /////////////////////////tva encaissee sur facture de vente

        factChampsCriteres = new String[]
                {
                     "valide" ,"comptabilise"  ,"CODE_LIBELLE_TYPEMVTSTOCK_TYPE","tva_sur_encaissement"
                };

        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'6'","'1'"
                };
        operateurs = new String[]
                {
                     "=", "=", "=","="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);

        selectedFields = "compte_tva_collectee,compte_tva_encaissee,compte_tva_payee,"+
                fm.getQuerySelectedFields(new String[]{"DATE_REGLEMENT"}, "", "");
        query=" SELECT " + selectedFields + ", Sum(reglementfacture.TVA_REGLEE) AS credit " +
              " from typeoperation,reglementfacture  where reglementfacture.CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION" +
              "=typeoperation.code" +
              " and " + queryCondition + " group by " + selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            double debit=rs.getDouble("credit");
            if (debit==0)
                continue;
            jd.InsertJournal(rs.getString("compte_tva_collectee"), debit,0        ,rs.getString("DATE_REGLEMENT"), jd.getCodeAchat());
            jd.InsertJournal(rs.getString("compte_tva_encaissee"),  0 ,  debit       ,rs.getString("DATE_REGLEMENT"), jd.getCodeAchat());
        }
        rs.close();

        //marquer les reglements de facture
        factChampsCriteres = new String[]
                {
                     "comptabilise"
                };
        factValeurCriteres = new String[]
                {
                     "'0'"
                };
        operateurs = new String[]
                {
                     "="
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres,operateurs);
        // As in the other variant, this flags every row still at comptabilise '0'.
        queryUpdate= "update reglementfacture set comptabilise='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);
        ps.close();
    }

    ////////////////////////////Details facture/////////////////////////////////////////////
    public void comptabiliserDetails() throws Exception
    {
        // Credits product sales accounts for type '6' lines and debits product purchase accounts
        // for type '1' lines. Accounts are resolved through getCompteAchatVente. It then flags
        // lines of types '1', '6', '32' and '31'.
        Statement ps = db.createStatement();
        String selectedFields;
        String query;
        String queryUpdate;
        java.sql.ResultSet rs;
        String queryCondition;
        detailsFactChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise","TYPEFACTURE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'6'"
                };
        operateurs = new String[]
                {
                     "=", "=","="
                };

        queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres,  factValeurCriteres, operateurs);
        // The zone column comes from the client join. The product category is fetched row by row
        // below.
        selectedFields =   "CODE_CODE_LIBELLE_ZONE_ZONE," + fm.getQuerySelectedFields(new String[] {"DATE_FACTURE","CODEPRODUIT"}, "", "","detailfacture");

        // The sales amount is cost price plus landed costs. Example: PRIX_REVIENT 80 and
        // FRAIS_APPROCHE 5 give a credit of 85.
        query = " SELECT " + selectedFields + ", Sum(detailfacture.PRIX_REVIENT+detailfacture.FRAIS_APPROCHE) AS credit "
                + " from client, detailfacture where client.CODE=detailfacture.CODECOMMANDEUR and  "+  queryCondition + " group by "
                +   selectedFields;
        System.out.println("query detail "+ query) ;
        rs = ps.executeQuery(query);
        // Category lookup statement prepared once per call and closed after the sales loop.
        PreparedStatement psProduit=fm.getDatabase().createPreparedStatement("select CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE from produit where code=?");
        while (rs.next())
        {
            String prod=rs.getString("CODEPRODUIT");

            psProduit.setString(1,prod);
            ResultSet rsProduit=psProduit.executeQuery();
            String cat;
            // A product with no produit row skips the whole group, so its sales amount is not
            // posted but its lines are still flagged below.
            if (rsProduit.next())
            {
                cat = rsProduit.getString("CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE");
                rsProduit.close();
                String zone=rs.getString("CODE_CODE_LIBELLE_ZONE_ZONE");
                // The category is needed only when the product-zone table has no entry. It is
                // still read first so the fallback can use it.
                CompteAchatVente cav=getCompteAchatVente(prod,zone,cat);
                System.out.println(  " produit, cv, ca zone" +prod+" "+cav.getCompteAchat()+" "+cav.getCompteVente()+" "+zone);
                jd.InsertJournal(cav.getCompteVente(), 0,rs.getDouble("credit"),
                                 rs.getString("DATE_FACTURE"), jd.getCodeVente());
            }
            else
            {
                // produit introuvable : la ligne est ignoree
                rsProduit.close();
            }
        }
        rs.close();
        psProduit.close();

        // debit des comptes d'achat
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1'"
                };
        queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres,  factValeurCriteres, operateurs);
        selectedFields =   "CODE_CODE_LIBELLE_ZONE_ZONE,CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE," + fm.getQuerySelectedFields(new String[] {"DATE_FACTURE","CODEPRODUIT"}, "", "","detailfacture");
        // The purchase amount is cost price minus landed costs. Example: 80 − 5 gives a debit of
        // 75. The category comes from the produit join, so no per-row lookup is needed.
        query = " SELECT " + selectedFields + ", Sum(detailfacture.PRIX_REVIENT-detailfacture.FRAIS_APPROCHE) AS debit "
                + " from depot, detailfacture, produit where depot.CODE=detailfacture.CODELIVREUR and produit.CODE=detailfacture.CODEPRODUIT and  "+  queryCondition +
                " group by " +    selectedFields;
        dbu.print(query) ;
        rs = ps.executeQuery(query);

        while (rs.next())
        {
            String prod=rs.getString("CODEPRODUIT");
            String zone=rs.getString("CODE_CODE_LIBELLE_ZONE_ZONE");
            String cat =rs.getString("CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE");
            // The zone here comes from the column of the same name in the depot, detailfacture and
            // produit join.
            CompteAchatVente cav=getCompteAchatVente(prod,zone,cat);
            jd.InsertJournal(cav.getCompteAchat(),rs.getDouble("debit"), 0,
                             rs.getString("DATE_FACTURE"), jd.getCodeAchat());
        }
        rs.close();

        // marquer comme detail comptabilise=1
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"TYPEFACTURE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'" ,"'1'"
                };
        operateurs = new String[]
                {
                     "=", "=" , " = "
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        // Each of the four updates flags one type. All run after both posting queries, so neither
        // query loses rows to them.
        queryUpdate= "update detailfacture set comptabilise='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);

        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"TYPEFACTURE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'6'"
                };
        operateurs = new String[]
                {
                     "=", "="," = "
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        queryUpdate= "update detailfacture set comptabilise='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);

        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"TYPEFACTURE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'32'"
                };
        operateurs = new String[]
                {
                     "=", "="," = "
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        // Transfer types '32' and '31' are flagged here even though this method posts nothing for
        // them.
        queryUpdate= "update detailfacture set comptabilise='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);

        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"TYPEFACTURE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'31'"
                };
        operateurs = new String[]
                {
                     "=", "="," = "
                };

        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);

        queryUpdate= "update detailfacture set comptabilise='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);

        // Only one statement is opened, and it is closed here. An exception earlier leaves it
        // open.
        ps.close();
    }

    public void comptabiliserDetailsEcriture() throws Exception
    {
        // Same as comptabiliserDetails, but the sales query joins produit to read the category.
        // The per-product lookup is gone, and no group is skipped for a missing category.
        Statement ps = db.createStatement();
        String selectedFields;
        String query;
        String queryUpdate;
        java.sql.ResultSet rs;
        String queryCondition;
        detailsFactChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise","TYPEFACTURE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'6'"
                };
        operateurs = new String[]
                {
                     "=", "=","="
                };

        queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres,  factValeurCriteres, operateurs);
        selectedFields =   "CODE_CODE_LIBELLE_ZONE_ZONE,CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE," + fm.getQuerySelectedFields(new String[] {"DATE_FACTURE","CODEPRODUIT"}, "", "","detailfacture");

        // Credit is PRIX_REVIENT plus FRAIS_APPROCHE, grouped per zone, category, date and
        // product.
        query = " SELECT " + selectedFields + ", Sum(detailfacture.PRIX_REVIENT+detailfacture.FRAIS_APPROCHE) AS credit "
                + " from client, detailfacture, produit where client.CODE=detailfacture.CODECOMMANDEUR" +
                " and produit.CODE=detailfacture.CODEPRODUIT and  "+  queryCondition + " group by "
                +   selectedFields;
        dbu.print(query);
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            String prod=rs.getString("CODEPRODUIT");
            String zone=rs.getString("CODE_CODE_LIBELLE_ZONE_ZONE");
            String cat=rs.getString("CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE");

            CompteAchatVente cav=getCompteAchatVente(prod,zone,cat);
            jd.InsertJournal(cav.getCompteVente(), 0,rs.getDouble("credit"),
                             rs.getString("DATE_FACTURE"), jd.getCodeVente());
        }
        rs.close();

        // debit des comptes d'achat
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'", "'1'"
                };
        queryCondition = fm.getStaticQueryCondition(detailsFactChampsCriteres,  factValeurCriteres, operateurs);
        selectedFields =   "CODE_CODE_LIBELLE_ZONE_ZONE,CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE," + fm.getQuerySelectedFields(new String[] {"DATE_FACTURE","CODEPRODUIT"}, "", "","detailfacture");
        // Debit is PRIX_REVIENT minus FRAIS_APPROCHE, grouped the same way but joined through
        // depot.
        query = " SELECT " + selectedFields + ", Sum(detailfacture.PRIX_REVIENT-detailfacture.FRAIS_APPROCHE) AS debit "
                + " from depot, detailfacture, produit where depot.CODE=detailfacture.CODELIVREUR" +
                " and produit.CODE=detailfacture.CODEPRODUIT and  "+  queryCondition +
                " group by " +    selectedFields;
        dbu.print(query) ;
        rs = ps.executeQuery(query);
        while (rs.next())
        {
            String prod=rs.getString("CODEPRODUIT");
            String zone=rs.getString("CODE_CODE_LIBELLE_ZONE_ZONE");
            String cat=rs.getString("CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE");

            CompteAchatVente cav=getCompteAchatVente(prod,zone,cat);
            jd.InsertJournal(cav.getCompteAchat(),rs.getDouble("debit"), 0,
                             rs.getString("DATE_FACTURE"), jd.getCodeAchat());
        }
        rs.close();

        // marquer comme detail comptabilise=1
        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"TYPEFACTURE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'" ,"'1'"
                };
        operateurs = new String[]
                {
                     "=", "=" , " = "
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        // The four updates follow the same order as in comptabiliserDetails, after both posting
        // loops.
        queryUpdate= "update detailfacture set comptabilise='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);

        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"TYPEFACTURE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'6'"
                };
        operateurs = new String[]
                {
                     "=", "="," = "
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        queryUpdate= "update detailfacture set comptabilise='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);

        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"TYPEFACTURE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'32'"
                };
        operateurs = new String[]
                {
                     "=", "="," = "
                };
        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);
        queryUpdate= "update detailfacture set comptabilise='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);

        factChampsCriteres = new String[]
                {
                     "VALIDE", "comptabilise" ,"TYPEFACTURE"
                };
        factValeurCriteres = new String[]
                {
                     "'1'", "'0'","'31'"
                };
        operateurs = new String[]
                {
                     "=", "="," = "
                };

        queryCondition = fm.getStaticQueryCondition(factChampsCriteres, factValeurCriteres, operateurs);

        queryUpdate= "update detailfacture set comptabilise='1' where "+ queryCondition ;
        dbu.print(queryUpdate);
        ps.executeUpdate(queryUpdate);
    }

    /**
     * Sets the given column to "1" on every row of the dataset, posting each row, then saves the
     * changes once. An empty dataset only prints a message. Any failure is printed and rethrown.
     */
    public void putTrueComptabiise(QueryDataSet qds, String colonne) throws Exception
    {
        try
        {
            // Moves to the first row before counting, so the loop starts at the top whatever the
            // current position.
            qds.first();
            if (qds.getRowCount()!=0)
            {
                do {
                    qds.setString(colonne,"1");
                    qds.post();
                } while(qds.next());
                // A single saveChanges sends all posted rows at once after the loop.
                qds.saveChanges();
                System.out.print("mise à jour terminée");
            }
            else  System.out.print("pas de mise à jour ");
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
            throw exp;
        }
    }

    /**
     * Wires the instance. It takes the find module from FindModuleProvider, the database from it,
     * the statement for the category-zone load, the journal, and the two account-lookup
     * statements. getCompteAchatVente and initCompteCategorieZone rely on all of these.
     */
    private void jbInit() throws Exception
    {
        fm = (LocalFindModule) FindModuleProvider.getFindModule();
        db = fm.getDatabase();
        psp = fm.getDatabase().createStatement();
        jd = new JournalDataSet(fm);
        // The two placeholders are zone then product, matching the setString order in
        // getCompteAchatVente.
        pzoneProduit=fm.getDatabase().createPreparedStatement("select * from zoneproduit where code_code_libelle_zone_zone=? and codeproduit=?");
        pcompteProduit=fm.getDatabase().createPreparedStatement("select COMPTE_ACHAT,COMPTE_VENTE  from produit where CODE=? ");
    }

    /**
     * Standalone entry point. It configures the data descriptor, authenticates, opens the main
     * data module and runs ComptaModule.comptabiliser. Exceptions are only printed.
     */
    public static void main(String[] args)
    {
        try
        {
            // The JDBC URL is read from the system property evteno.jdbc.url, with a built-in
            // default when the property is absent. The driver class is the MySQL one.
            DataDescriptor dd=new DataDescriptor(System.getProperty("evteno.jdbc.url", "jdbc:mysql://db.example/gestcom?user=root&password=CHANGE_ME"),"","","com.mysql.jdbc.Driver");
            LocalFindModule.setDd(dd);

            // The password comes from the system property evteno.system.password, with a default
            // when the property is absent.
            MainDataModule.verify("system", System.getProperty("evteno.system.password", "CHANGE_ME"));
            MainDataModule.getDataModule(dd.url,"","",dd.driver);
            System.out.println("creation compta module ");
            ComptaModule cm=new ComptaModule();
            System.out.println("comptabiliser ");
            cm.comptabiliser();
            System.out.println("fin comptabiliser ");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Action handler. It runs the full posting and shows a completion message, or shows the
     * exception through notifyError. Journal lines inserted before a failure are not undone here.
     */
    public void doAction(ActionEvent e)
    {
        try
        {
            comptabiliser();
            notifyUser("Congratulations",fm.getDefaultResourceValue("traitement_acheve"));
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
            notifyError("Erreur",exp);
        }
    }

    public String getLibelle()
    {
        return  "Générer les écritures comptables";
    }

    public String getDescription()
    {
        return  "Génère les écritures comptables pour toutes les factures validées et non comptabilisées et les insère dans le journal comptable";
    }

    /**
     * Runs invoice totals, then invoice lines, then payments, then stock movements. Each step
     * flags only its own table, so the order matters only inside a step. Detail lines are flagged
     * here, which leaves comptabiliserStocksEcriture nothing to read if it is called afterwards.
     */
    public void comptabiliser() throws Exception
    {
        comptabiliserFacture();
        comptabiliserDetails();
        comptabiliserReglements();
        comptabiliserStocks();
    }

    /**
     * @param newDebug boolean
     */
    public void setDebug(boolean newDebug)
    {
        // The flag only controls whether comptabiliserFacture prints two of its queries. All other
        // queries are printed through dbu.print whatever its value.
        debug = newDebug;
    }

    /**
     * Getter de l'attribut debug
     */
    public boolean isDebug()
    {
        return debug;
    }
}
