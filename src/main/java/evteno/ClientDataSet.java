/*
 * Loads client rows from the personne table, looks a client up by code, and prints an HTML status
 * page of that client with their invoices, payments and account totals. The constructor wires the
 * find module, runs jbInit, builds the invoice and payment detail datasets, registers their
 * categories, and builds the grid descriptors last, which doReport later reads. searchClient runs
 * a separate parameterised query, while the dataset itself starts on a query for code '-1'. A
 * calculated-field listener sets SOLDE from credit and debit, and a ClientEditListener checks each
 * update.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.Load;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.datasets.PersonneDataSet;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.ColScopeManager;
import megasoft.util.CompteResolverListener;
import megasoft.util.DataGridDescriptor;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Homonyme;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.web.GridModel;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlFont;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlProperties;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

public class ClientDataSet  extends  PersonneDataSet  implements
    Reportable {
    /**
     * Find module fetched in the constructor before jbInit, which takes its database, editors and
     * calc listener wiring from it; the detail datasets receive it too.
     */
    LocalFindModule fm;

    public final static int CODE_CATEGORIE = 3219923;
    public final static int CODE_RECHERCHE = 3219923;
    /**
     * Initial value of the codeclient parameter, single quotes included, bound in jbInit until
     * searchClient sets a real code.
     */
    public final static String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLE_NAME = "personne";
    public static final String CODE_CLIENT_TRANSFERT_CAISSE = "0000000001";
    public static final String CODE_CLIENT_ANONYME = "1010000001";
    Fmouvementm fmo;
    /**
     * Separate from this dataset: it is bound to parameterRow1 and resolved by its own resolver,
     * so searching never moves this dataset's rows.
     */
    QueryDataSet searchClientDataSet = new QueryDataSet();
    QueryDataSet commercialDataSet = new QueryDataSet();
    QueryDataSet produitDataSet = new QueryDataSet();

    QueryDataSet libelleDataSet = new QueryDataSet();
    ParameterRow parameterRow = new ParameterRow();
    /**
     * Holds the single STRING column codeclient that the search query binds as :codeclient.
     */
    ParameterRow parameterRow1 = new ParameterRow();

    @Override
    public String[] getGroupement() {
        return null;

    }

    /**
     * Column lists and their captions are paired by index; each caption array must be at least as
     * long as its column array, since the grid loops read captions[j] for every column j.
     */
    static String[] champsMaster = {
        "CODE", "nom", "NUMERO_CONTRIBUABLE", "ADRESSE"};
    static String[] factdetails1 = {
        "CODE", "DATE_FACTURE", "NET_A_MANDATER", "RESTE_A_REGLER"};
    static String[] factdetails2 = {
        "CODE", "DATE_REGLEMENT", "ENTREE", "OBJET"};
    static String[] champsPieds = {"DEBIT_compte_client",
        "CREDIT_compte_client", "TOTAL_REGLEMENT_client"};

    static String[] captionMaster = {
        "Code:", "", "", ""};
    static String[] captiondetails2 = {
        "Code", "Date", "Montant", "Objet"};

    static String[] captiondetails1 = {
        "Code", "Date", "Montant TTC", "A regler"};
    static String[] captionPieds = {
        "T. Factures", "T. Versements", "T. Reglements"};
    /**
     * Static, so every instance shares it; initMyDs replaces the value.
     */
    public static DataSet myDs;

    /**
     * The order is needed: jbInit uses fm, the detail datasets are built on this instance, and
     * newDataGridDescriptor reads both detail datasets, so it runs last. Any exception is printed
     * and rethrown wrapped in a RuntimeException.
     */
    public ClientDataSet() {
        fm = (LocalFindModule) FindModuleProvider.
            getFindModule();

        try {
            jbInit();
            // les factures et les reglements du client courant (sous-fenetres 340 et 341)
            factureClientDataSet = new FactureClientDataSet(this, fm);
            reglementClientDataSet = new ReglementClientDataSet(this, fm);

            Thread.dumpStack();
            if (catDetFac1 == null) {
                catDetFac1 = new Categorie(
                    FactureClientDataSet.CODE_CATEGORIE,
                    "Factures Client");

                Categorie.put(catDetFac1, FactureClientDataSet.CODE_CATEGORIE);

            }
            // The invoice dataset is registered with the find module under the same code as its
            // category; the payment dataset follows the same pattern below.
            fm.addDataSet(FactureClientDataSet.CODE_CATEGORIE,
                          factureClientDataSet);
            if (catDetFac2 == null) {
                catDetFac2 = new Categorie(
                    ReglementClientDataSet.CODE_CATEGORIE,
                    "Reglements Client");

                Categorie.put(catDetFac2,
                              ReglementClientDataSet.CODE_CATEGORIE);
            }
            fm.addDataSet(ReglementClientDataSet.CODE_CATEGORIE,
                          reglementClientDataSet);
            newDataGridDescriptor();
        }
        catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);
        }
    }

    synchronized  void initMyDs(DataSet data) {
        myDs = data;
    }

    /**
     * searchClient
     * @param codeClient String
     * @throws Exception
     */
    @Override
    public void searchClient(String codeClient) throws Exception {
        // The code is bound before the query runs: an open query is refreshed with the new value,
        // a closed one is opened. An unknown code leaves the search dataset with no rows and
        // throws DataSetException "Client Inconnu".
        parameterRow1.setString("codeclient", codeClient);
        if (searchClientDataSet.isOpen()) {
            searchClientDataSet.refresh();
        }
        else {
            searchClientDataSet.executeQuery();
        }
        if (searchClientDataSet.getRowCount() == 0) {
            throw new DataSetException("Client Inconnu");
        }
    }

    /**
     * getSearchClient
     * @return QueryDataSet
     * @throws Exception
     */
    @Override
    public QueryDataSet getSearchClient() throws Exception {
        return searchClientDataSet;
    }

    /**
     * Sets up the search parameter and queries, editors, required columns, listeners, column
     * defaults and resolvers; called once from the constructor, before the detail datasets exist.
     */
    private void jbInit() throws Exception {
        Column column = new Column();
        column.setColumnName("codeclient");
        column.setDataType(com.borland.dx.dataset.Variant.STRING);

        parameterRow1.setColumns(new Column[] {column});
        parameterRow1.setString("codeclient", CODE_IND_EMPTY_REQ);

        searchClientDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),
            "select * from personne where CODE=:codeclient",
            parameterRow1, true, Load.ALL));

        // This dataset itself is queried only for code '-1', not for the whole table.
        this.setQuery(new QueryDescriptor(fm.getDatabase(),
                                          "select * from personne where CODE='-1'",
                                          null, true, Load.ALL));
        DateTextFormatter.setDefaultSep('/');

        fm.setEditors(this, false, CODE_RECHERCHE, true);
        // Columns the find module is told are required for this dataset.
        fm.setRequiredColumn(this, new String[] {"CODE",
                             "CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE",
                             "nom"
                             , "CODE_LIBELLE_TITRE_TITRE",
                             "CODE_CODE_LIBELLE_ZONE_ZONE"
        });

        ClientDataSet.MyCalcListener cfl = new ClientDataSet.MyCalcListener();
        fm.setCalcFieldsListener(this, cfl);
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_RECHERCHE);
        // cel must be created here, because enaBleVerifDoublons calls it without a null check.
        cel = new ClientEditListener(keys, fm,
                                     CODE_RECHERCHE);
        // Homonym check configured on the nom column only.
        cel.setHomonyme(new Homonyme(new String[] {
            "nom"}, null, "homonyme"));

        addEditListener(this.cel);
        getColumn("COEFFICIENT_RETENUE_SOURCE").setDefault("0");
        getColumn("COEFFICIENT_TVA").setDefault("1");
        getColumn("CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE").
            setDefault("7");

        getColumn("nom").setCaption(" Nom et Prenoms ou Raison Sociale ");
        getColumn("CODE_LIBELLE_TITRE_TITRE").setDefault("1");

        getColumn("CODE_CODE_LIBELLE_ZONE_ZONE").setDefault("1");
        // The account columns are read-only with default 0; SOLDE is filled by MyCalcListener
        // rather than typed in.
        getColumn("CREDIT_compte_client").setEditable(false);
        getColumn("DEBIT_compte_client").setEditable(false);
        getColumn("SOLDE").setEditable(false);

        getColumn("CREDIT_compte_client").setDefault("0");
        getColumn("DEBIT_compte_client").setDefault("0");

        getColumn("SOLDE").setDefault("0");
        getColumn("SOLDE").setCalcType(1);
        getColumn("SOLDE").setResolvable(true);

        getColumn("TOTAL_REGLEMENT_client").setEditable(false);
        getColumn("TOTAL_REGLEMENT_client").setDefault("0");

        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);

        // The search query gets its own resolver, differing from this dataset's only in update
        // mode, and carries the CompteResolverListener.
        QueryResolver qrsearch = new QueryResolver();
        qrsearch.setDatabase(fm.getDatabase());
        qrsearch.setUpdateMode(3);

        setResolver(qr);

        searchClientDataSet.setResolver(qrsearch);
        // champsAggreges already holds its three column names here, because field initializers run
        // before the constructor body calls jbInit.
        qrsearch.addResolverListener(new CompteResolverListener(champsAggreges));
        // Links the remiseclient rows to this dataset through CODE matching CODECLIENT.
        SimpleDataSet commis = new SimpleDataSet("remiseclient", 145,
                                                 "'-1'");
        commis.createRelation(this, "CODE", "CODECLIENT");

    }

    ClientEditListener cel;
    Categorie catDetFac1;
    Categorie catDetFac2;
    DataGridDescriptor masterDescriptor;
    DataGridDescriptor detailDescriptor2;
    DataGridDescriptor detailDescriptor1;
    DataGridDescriptor maintDescriptor;

    /**
     * Static, so each new ClientDataSet replaces the detail datasets seen by all instances and by
     * the static getters.
     */
    static ReglementClientDataSet reglementClientDataSet;

    static FactureClientDataSet factureClientDataSet;

    /**
     * Refilters before returning so the rows match the current client; a refilter error is only
     * printed and the dataset is still returned.
     */
    static FactureClientDataSet getFactureClientDataSet() {
        try {
            factureClientDataSet.refilter();
        } catch(Exception exp){exp.printStackTrace();}
        return factureClientDataSet;
    }
    static ReglementClientDataSet getReglementClientDataSet() {
        try {
            reglementClientDataSet.refilter();
        } catch(Exception exp){exp.printStackTrace();}
        return reglementClientDataSet;
    }

    /**
     * newDataGridDescriptor
     * @throws Exception
     */
    @Override
    public void newDataGridDescriptor() throws Exception {
        // This dataset is opened before the master and footer descriptors are built on it.
        this.open();

        masterDescriptor =
            new DataGridDescriptor(champsMaster, captionMaster, this, 3, 2);
        detailDescriptor1 = new DataGridDescriptor(factdetails1,
            captiondetails1, factureClientDataSet, 1);
        detailDescriptor2 =
            new DataGridDescriptor(factdetails2, captiondetails2,
                                   reglementClientDataSet,
                                   1);
        maintDescriptor=new DataGridDescriptor(champsPieds, captionPieds,
        this,2);

    }

    /**
     * getDetailGridModel
     * @param details DataSet
     * @param dg DataGridDescriptor
     * @return HtmlGrid
     * @throws Exception
     */
    public static HtmlGrid getDetailGridModel(DataSet details,
                                              DataGridDescriptor dg) throws
        Exception {
        // Builds a bordered table with a header row of captions, then one row of data cells placed
        // in a GridModel bound to details instead of directly in the grid.
        HtmlGrid detailGrid = HtmlGrid.getGrid();
        detailGrid.set("border", "1");
        detailGrid.set(CELLPADDING, "0");

        detailGrid.set(CELLSPACING, "2");

        String[] detailsColumns = dg.getColumnNames();
        String[] detailsCaptions = dg.getColumnCaptions();
        ColScopeManager colss = null;
        int format = dg.getFormatType();

        // For any format type other than 8, the category's column scope manager is pointed at
        // details. When the category had none, initScopeManager is called but colss stays null, so
        // this call builds plain cells.
        if (format != 8) {
            Categorie c = dg.getCategorie();
            colss = c.getColScopeManager();
            if (colss == null) {
                c.initScopeManager(details);
            }
            else {
                colss.setDataSet(details);
            }
        }
        HtmlRow row = HtmlRow.getRow();
        HtmlProperties hpp = new HtmlProperties();

        hpp.set("BGCOLOR", "#559FFF");

        int totdet = detailsColumns.length;
        for (int j = 0; j < totdet; j++) {
            HtmlCell cell = HtmlCell.getCell();
            cell.setProperties(hpp);

            HtmlFont hf = HtmlFont.getHtmlFont();
            hf.set("SIZE", "5");
            cell.add(detailsCaptions[j]);

            row.add(cell);

        }

        detailGrid.add(row);

        GridModel detailModel = GridModel.getGridModel();
        detailModel.setDataSet(details);
        row = HtmlRow.getRow();

        for (int j = 0; j < totdet; j++) {
            HtmlCell cell;
            if (colss == null) {
                cell = HtmlCell.getCell(detailsColumns[j], details);
            }
            else {
                cell = HtmlCell.getCell(detailsColumns[j], details, colss, dg);
            }

            // Applies the descriptor's properties for column index j to the cell.
            dg.setProperties(cell, j);

            row.add(cell);
        }
        detailModel.add(row);
        detailGrid.add(detailModel);

        return detailGrid;
    }

    @Override
    public void enaBleVerifDoublons(boolean verif) {
        // Forwards to the edit listener built in jbInit.
        cel.setVerifDoublons(verif);
    }

    public final static String CELLSPACING = "CELLSPACING";
    public final static String CELLPADDING = "CELLPADDING";

    /**
     * getDetailGrid
     * @param details DataSet
     * @param dg DataGridDescriptor
     * @return HtmlGrid
     * @throws Exception
     */
    @Override
    public HtmlGrid getDetailGrid(DataSet details, DataGridDescriptor dg) throws
        Exception {
        // Same table layout as getDetailGridModel, but each caption is wrapped in a size-5 font
        // and the data row is added straight to the grid, without a GridModel or scope manager.
        HtmlGrid detailGrid = HtmlGrid.getGrid();
        detailGrid.set("border", "1");
        detailGrid.set(CELLPADDING, "0");
        detailGrid.set(CELLSPACING, "2");

        String[] detailsColumns = dg.getColumnNames();
        String[] detailsCaptions = dg.getColumnCaptions();

        HtmlRow row = HtmlRow.getRow();

        HtmlProperties hpp = new HtmlProperties();
        hpp.set("BGCOLOR", "#559FFF");

        int totdet = detailsColumns.length;
        for (int j = 0; j < totdet; j++) {
            HtmlCell cell = HtmlCell.getCell();

            cell.setProperties(hpp);

            HtmlFont hf = HtmlFont.getHtmlFont();
            hf.set("SIZE", "5");
            hf.add(detailsCaptions[j]);
            cell.add(hf);
            row.add(cell);

        }

        detailGrid.add(row);

        row = HtmlRow.getRow();
        // One row of cells for the current row only: the cells read its values when the page is
        // written, so the cursor stays on it.
        for (int j = 0; j < totdet; j++) {
            HtmlCell cell = HtmlCell.getCell(detailsColumns[j], details);

            dg.setProperties(cell, j);

            row.add(cell);
        }
        detailGrid.add(row);

        return detailGrid;
    }

    class MyCalcListener implements CalcFieldsListener {
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) throws
            DataSetException {
            // SOLDE is only computed for posted rows, as credit minus debit: credit 500 and debit
            // 200 give 300.
            if (isPosted) {
                dataRow.setDouble("SOLDE",
                                  (readRow.getDouble("CREDIT_compte_client") -
                                   readRow.getDouble("DEBIT_compte_client"))
                    );
            }
        }

    }

    @Override
    public void doReport() throws Exception {
        // Each section reads the dataset its descriptor was built on: the header and account
        // footer use this dataset, the two detail tables use the shared invoice and payment
        // datasets, so newDataGridDescriptor must have run first.
        HtmlGrid entete = HtmlGrid.getMasterGrid(masterDescriptor.getDataSet(),
                                                 masterDescriptor);
        HtmlGrid detailGrid1 = getDetailGridModel(detailDescriptor1.getDataSet(),
                                                  detailDescriptor1);
        HtmlGrid detailGrid2 = getDetailGridModel(detailDescriptor2.getDataSet(),
                                                  detailDescriptor2);
        HtmlGrid piedGrid = getDetailGrid(maintDescriptor.getDataSet(), maintDescriptor);
        HtmlPage hp = HtmlPage.getHtmlPage("Etat Client");

        hp.addBodyPart(Text.getText(HtmlObject.T3, "Client"));

        hp.addBodyPart(entete);
        hp.addBodyPart(HtmlElement.NEWLINE);

        hp.addBodyPart(Text.getText(HtmlObject.T3, "Factures"));
        hp.addBodyPart(detailGrid1);
        hp.addBodyPart(HtmlElement.NEWLINE);
        hp.addBodyPart(Text.getText(HtmlObject.T3, "Rglements"));
        hp.addBodyPart(detailGrid2);
        hp.addBodyPart(HtmlElement.NEWLINE);
        hp.addBodyPart(Text.getText(HtmlObject.T3, "Compte"));
hp.addBodyPart(piedGrid);
        Reporter.showPage(hp);

    }

    @Override
    public String getDescription() {
        return "etat factures, reglements et solde du compte d'un client ";

    }

    @Override
    public String getLibelle() {
        return "Situation client";
    }

    @Override
    public void setChampsAggreges(String[] newChampsAggreges) {
        champsAggreges = newChampsAggreges;
    }

    @Override
    public String[] getChampsAggreges() {
        return champsAggreges;
    }

    /**
     * Column names handed to the CompteResolverListener in jbInit; setChampsAggreges only
     * reassigns this field and does not give that listener a new array.
     */
    private String[] champsAggreges = {"DEBIT_compte_client",
        "CREDIT_compte_client", "TOTAL_REGLEMENT_client"};
}
