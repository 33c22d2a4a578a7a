/*
 * Base for invoice line generators that read rows of a billable table named by tableName and pass
 * them to a subclass's four-argument genereLigne. prepareGeneration loads into selts the rows of
 * that table not yet invoiced for the contracts in the contract dataset. genereLigne(fds, params)
 * then passes selts on, so prepareGeneration must run first. The other two overloads select rows
 * by a code list or a LogicalTerm, run the query themselves and pass the result on.
 */
package evteno.contrat;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.search.Table;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.Ffacture;

import poste.Fexpedition;

public abstract class FacturableInvoiceGenerator implements GenerateurLigneFacture {

    /**
     * Set only by the no-argument constructor, which creates ffa, fdf and qds; the table
     * constructor leaves all four null.
     */
    Fexpedition fe;
    Ffacture ffa;
    Fdetailfacture fdf;
    QueryDataSet qds;
    protected String tableName;
    /**
     * Invoice code that marks a billable row as not invoiced yet; prepareGeneration selects only
     * rows whose champFacture equals it.
     */
    public static final String EMPTY_FACTURE = "0000";
    /**
     * Rows loaded by prepareGeneration; null until that method has run.
     */
    protected SimpleDataSet selts;

    public FacturableInvoiceGenerator(String table) {
        tableName = table;
    }
    ///nom du champ de la table facturable associe au code contrat
    protected String champContrat = "code_contrat";
    ///nom du champ de la table facturable associe au code facture
    protected String champFacture = "code_facture";

    @Override
    public QueryDataSet prepareGeneration(LocalFindModule lfm, Map params) throws Exception {
        DataSet cds = (DataSet) params.get("contratdataset");
        System.out.println("classe generateur " + getClass().getName());
        selts = new SimpleDataSet(lfm, tableName, false);
        // The contract dataset's current row is saved and restored at the end, since first() moves
        // it.
        int i = cds.getRow();
        cds.first();

        List cco = new ArrayList();
        SimpleDataSet.addStringSet(cds, "code", cco, -1);
        // The master link from contract code to champContrat shows only the billable rows of the
        // current contract; the sort keeps each contract's rows together.
        selts.setMasterLink(new MasterLinkDescriptor(cds, new String[]{"code"},
                new String[]{champContrat}, false));
        selts.setSort(new SortDescriptor(new String[]{champContrat}));
        LogicalTerm lt = LT.getLogicalTerm("", tableName);
        //on ne selectionne que les non facture
        if (champFacture != null) {
            lt.add(champFacture, "=", FacturableInvoiceGenerator.EMPTY_FACTURE, tableName);
        }
        // Restricts the query to the codes of the contracts collected from cds.
        lt.add(new megasoft.search.SetTerm(champContrat, cco, " in "));
        Dao dao = lfm.createDao();
        Table t = new Table(tableName);
        dao.executeQuery(selts, lt, t, false);
        selts.last();
        cds.goToRow(i);
        // Returns null; the results are kept in selts.
        return null;
    }

    /**
     * This constructor leaves tableName null.
     */
    public FacturableInvoiceGenerator() {

        ffa = new Ffacture();
        fdf = new Fdetailfacture();
        qds = new QueryDataSet();
    }

    public QueryDataSet genereLigne(FactureDataSet fds, DataSet expedition, Hashtable params) throws Exception {
        fds.getDetailFactureDataSet();
        fds.getFm();
        List l = new ArrayList();

        expedition.first();
        // Events are turned off while the cursor walks the rows, collecting the codes of rows
        // whose marque_ flag is true.
        expedition.enableDataSetEvents(false);
        do {
            if (expedition.getBoolean("marque_")) {
                l.add(expedition.getString("code"));
            }
        } while (expedition.next());
        expedition.enableDataSetEvents(true);
        SetTerm term = new SetTerm("code", l, " in ");
        LogicalTerm lt = new LogicalTerm();
        lt.setTableName(tableName);
        lt.add(term);
        // The collected codes are matched against the code column of tableName.
        return genereLigne(fds, lt, params);
    }

    @Override
    public QueryDataSet genereLigne(FactureDataSet fds, Hashtable params) throws Exception {
        fds.getDetailFactureDataSet();
        String date_debut = (String) params.get("date_debut");
        String date_fin = (String) params.get("date_fin");
        String filtres = (String) params.get("filtres");
        ContratDataSet cds = (ContratDataSet) params.get("contratdataset");
        String contrat = cds.getString("code");

        // params must hold a Boolean under simul, else this line throws.
        boolean simul = ((Boolean) params.get("simul")).booleanValue();
        return genereLigne(fds, selts, params, simul);
    }

    /**
     * Subclasses build the invoice lines from the given rows; simul is passed through unchanged.
     */
    public abstract QueryDataSet genereLigne(FactureDataSet fds, QueryDataSet expedition, Hashtable params, boolean simul) throws Exception;

    public QueryDataSet genereLigne(FactureDataSet fds, LogicalTerm lt1, Hashtable params) throws Exception {
        LogicalTerm lt = lt1;

        LocalFindModule lfm = fds.getFm();

        fds.getDetailFactureDataSet();
        QueryDataSet qds = new QueryDataSet();

        // A null criterion is refused with an AssertionError carrying a localized message.
        if (lt1 == null) {
            throw new AssertionError(lfm.getDefaultResourceValue("pas_de_critere_de_selection"));
        }

        String codeCommandeur = fds.getString("CODECOMMANDEUR");

        // params must hold a ContratDataSet under contratdataset, or the cast fails.
        ContratDataSet cds = (ContratDataSet) params.get("contratdataset");
        String contrat = cds.getString("code");
        String produit = (String) params.get("produit");

        Dao dao = lfm.createDao();

        if (qds.isOpen()) {
            qds.close();
        }
        dao.executeQuery(qds, lt, Table.getTable(tableName), false);

        Logger.global.info("nombre de lignes " + qds.getRowCount());
        Logger.global.info("requete " + qds.getQueryString(qds));
        qds.first();
        QueryDataSet fdfds = new QueryDataSet();

        // When no row matches, null is returned and the subclass is not called.
        if (qds.getRowCount() == 0) {
            return null;
        }

        boolean simul = ((Boolean) params.get("simul")).booleanValue();
        return genereLigne(fds, qds, params, simul);
    }
}
