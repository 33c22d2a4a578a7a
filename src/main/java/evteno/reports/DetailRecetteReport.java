/*
 * Builds a "detail des recettes" report as a landscape A4 PDF for a cite and a month period. The
 * report's parameters are turned into SQL filter fragments and stored as ScriptRunner variables,
 * and a SQL script is run before any view is read. The main report view, two settlement views and
 * a totals dataset then fill up to four iText tables, and the same data is written to an HTML
 * page. okPerformed reads the dialog values and calls the eight-argument process, which every
 * shorter overload reaches with regularisation set to false. The dataset sp and the grid-property
 * map table are instance state shared across calls, and lastProcess is a separate variant with
 * two-column groups and no totals table or HTML page.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.erp.ffiles.Fdetailreglementfacture;
import com.talvalix.util.ScriptRunner;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Map;

import megasoft.search.Field;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.HashVect;
import megasoft.util.MapFormatter;
import megasoft.util.PremierMajusculeFormatter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfAlignedText;
import megasoft.util.pdf.PdfBigVerticalSpace;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfParser;
import megasoft.util.report.DataSetReportAdapter;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

/**
 * Report class. The constructor declares its dialog parameters, and okPerformed or a process
 * overload produces, shows and optionally prints the PDF.
 */
public class DetailRecetteReport extends ReportableAdapter {

    /**
     * Find module used for resource strings, application parameters, emptiness checks through
     * estVide and DAO creation. It is the same object handed to the superclass.
     */
    private LocalFindModule lfm;
    private int CODE_CATEGORIE = 322006;
    /**
     * Name of the view loaded into sp. Both process and lastProcess read it only after runScript
     * has run.
     */
    private String tableName = "vuecumuldetailrecetteseclatees";
    /**
     * Holds the cite chosen in the dialog. process works from its own cite argument, so this field
     * only records the last dialog value.
     */
    private String cite;
    private DataSet da;

    /**
     * paramCaisse is declared below the constructor, but instance initialisers run right after
     * super(), so it already holds its value when setParametres uses it.
     */
    public DetailRecetteReport(LocalFindModule lfm) {
        super(lfm);
        this.lfm = lfm;
        setLibelle(lfm.getDefaultResourceValue("Detail des recettes"));
        setDescription(lfm.getDefaultResourceValue("br.description"));

        // Each name listed here is later read from getParametersDataSet in okPerformed, so the two
        // lists must stay in step.
        setParametres(new String[]{
                    paramCaisse, "periode_reglement",
                    "date_debut", "date_fin",
                    "mode_reglement",
                    "code_caisse", "bool_imprimer",
                    "bool_regularisation"
                }, true);

    }

    /**
     * Name of the dialog parameter that carries the cite code.
     */
    String paramCaisse = "zoom_code_3217800_cite";

    /**
     * Collects the eight dialog values and runs the full process. Any exception is printed and
     * passed to notifyError with the "erreur" resource, so it does not reach the caller.
     */
    public void okPerformed(ActionEvent e) {
        cite = getParametersDataSet().getString(paramCaisse);
        try {
            process(cite, getParametersDataSet().getString("periode_reglement"),
                    getParametersDataSet().getBoolean("bool_imprimer"),
                    getParametersDataSet().getString("date_debut"), getParametersDataSet().getString("date_fin"),
                    getParametersDataSet().getString("mode_reglement"),
                    getParametersDataSet().getString("code_caisse"),
                    getParametersDataSet().getBoolean("bool_regularisation"));


        } catch (Exception err) {
            err.printStackTrace();
            notifyError(lfm.getDefaultResourceValue("erreur"), err);
        }
    }

    /**
     * No setter is shown, so it stays false. prepareTable removes GRAYFILL from the grid while it
     * is false and puts "1" when it is true.
     */
    private boolean alternateBackGround = false;
    static String EMPTY_COL = "v-ide--";
    static int catcumul = 323006;
    Fdetailreglementfacture fdrf = new Fdetailreglementfacture();
    /**
     * Dataset over tableName. It is created on the first run and reused afterwards, and each
     * process call reloads it with list or select.
     */
    SimpleDataSet sp;
    /**
     * Grid properties parsed from the parameter file, keyed by grid name. initTable fills it and
     * prepareTable reads the "feuillenotes" entry.
     */
    HashVect table;

    /**
     * Prepare les proprietes de la table selon le fichier de parametres
     */
    public PdfParseGrid prepareTable(Table g) throws Exception {
        // Sets the fixed border, width and page-fit values, then applies the padding and spacing
        // stored by the setters. The caller may override the border afterwards, as process does
        // with setBorderWidth(0).
        g.setBorderWidth(1);
        g.setWidth(100);
        g.setTableFitsPage(true);
        g.setPadding(padding);
        g.setSpacing(spacing);
        // The map is parsed again on every call, so changes to the parameter file are picked up on
        // the next report.
        initTable();
        PdfParseGrid ppg = (PdfParseGrid) table.get("feuillenotes");
        // ppg is null only when initTable's outer catch left an empty map without a "feuillenotes"
        // entry.
        if (ppg != null) {
            if (!alternateBackGround) {
                ppg.remove("GRAYFILL");
            } else {
                ppg.put("GRAYFILL", "1");
            }
        }
        return ppg;
    }

    public void initTable() throws Exception {

        try {
            // The file name comes from the application parameter "lmd.etatuesemestre_file". The
            // fixed name below is used when that parameter is absent.
            String paramFileName = lfm.getAppliParameters().getParameter("lmd.etatuesemestre_file");
            System.out.println("Param file name" + paramFileName);
            if (paramFileName == null) {
                paramFileName = "parametres_feuilles_notes_pdf.txt";
            }
            try {
                // A parse failure is only printed. In that case table keeps the map from a
                // previous call, or stays null on the first call.
                table = PdfParser.parse(paramFileName);
            } catch (Exception ig) {
                ig.printStackTrace();
            }
            // Replaces a null map with an empty one so the lookup below can run.
            if (table == null) {
                table = new HashVect();
            }
            PdfParseGrid ppg = (PdfParseGrid) table.get("feuillenotes");
            if (ppg == null) {
                ppg = new PdfParseGrid();
                // Creates an empty grid so that prepareTable finds "feuillenotes" in the normal
                // path.
                table.put("feuillenotes", ppg, false);
            }
            // LEADING is set only when the file does not define it. A leading of -1 gives "8", and
            // setLeading(12) gives "12".
            if (ppg.get("LEADING") == null) {
                ppg.put("LEADING", leading == -1 ? "8" : "" + leading);
            }

        } catch (Exception ex) {
            // Any failure in the block, for example while reading the application parameters,
            // leaves an empty map with no "feuillenotes" grid.
            table = new HashVect();
        }

    }
    /**
     * L'espacement de la table
     */
    private int leading = 8;

    /**
     * Takes effect only at the next initTable, and only when the parameter file has no LEADING
     * entry.
     */
    public void setLeading(int l) {
        leading = l;
    }
    private int spacing = 0;

    /**
     * Applied to the table by prepareTable through setSpacing.
     */
    public void setSpacing(int l) {
        spacing = l;
    }
    private float padding = 0;

    /**
     * Applied to the table by prepareTable through setPadding.
     */
    public void setPadding(float l) {
        padding = l;
    }
    /**
     * La taille de la fonte
     */
    int normalFontSize = 8;

    /**
     * The printing flag is true whenever the map holds any non-null value under "bool_imprimer",
     * even "false". A value that is not a String makes the cast throw ClassCastException.
     */
    public void process(Map params) throws Exception {
        process((String) params.get("cite"), (String) params.get("periode"), (String) params.get("bool_imprimer") != null);
    }

    /**
     * Produit l'impression
     */
    public void process(String cite, String periode) throws Exception {
        // Period-only run: no dates, payment mode or cash desk, and no printing.
        process(cite, periode, false, null, null, null, null);
    }

    /**
     * Same as the two-argument form, with printing chosen by the caller.
     */
    public void process(String cite, String periode, boolean imprimer) throws Exception {
        process(cite, periode, imprimer, null, null, null, null);
    }

    /**
     * Produit l'impression
     */
    public void process(String cite, String periode, boolean imprimer, String datedebut, String datefin,
            String modereglement, String codecaisse) throws Exception {
        // Delegates with regularisation set to false, so settlements of mode "21" stay excluded
        // unless that mode is requested.
        process(cite, periode, imprimer, datedebut, datefin,
            modereglement, codecaisse,false);
    }

    /**
     * Produit l'impression
     */
    public void process(String cite, String periode, boolean imprimer, String datedebut, String datefin,
            String modereglement, String codecaisse, boolean regularisation) throws Exception {
        String sep = System.getProperty("file.separator");
        // Script run by this variant. lastProcess runs a different script.
        String fich = "script_vuecumuldetailrecetteseclateesregul.sql";
        // An empty cite falls back to the application parameter
        // "mdal.default.zoom_code_3217800_cite".
        if (lfm.estVide(cite)) {
            cite = lfm.getAppliParameters().getParameter("mdal.default.zoom_code_3217800_cite");

        }

        ScriptRunner runner = new ScriptRunner(lfm, true);
        LibUtils lu = new LibUtils(lfm);
        // At least a period or both dates are needed. Otherwise a translated exception stops the
        // run before anything is written.
        if (lfm.estVide(periode) && (lfm.estVide(datedebut) || lfm.estVide(datefin))) {
            throw new Exception(trans("preciser la periode ou les dates"));
        }
        if (lfm.estVide(periode)) {
            // Derives the period from the start date's characters 0–3 and 5–6, which expects a
            // separator at index 4. For example, "2012/03/15" gives "201203".
            periode = datedebut.substring(0, 4) + datedebut.substring(5, 7);

        }
        // Quotes are removed and the value is wrapped in single quotes, so "201203" becomes
        // "'201203'" in the script.
        runner.setVariable("periodereglement", "'" + periode.replace("'", "") + "'");
        // Without a start date, the first day of the period month is used, for example "201203"
        // gives "2012/03/01", and no lower bound on r.date_reglement is put in datedebutreglement.
        if (lfm.estVide(datedebut)) {
            datedebut = periode.substring(0, 4) + "/" + periode.substring(4, 6) + "/" + "01";
            runner.setVariable("datedebutreglement", "");

        } else {
            // Quotes are removed from dates, while cite, caisse and mode values have their quotes
            // doubled.
            datedebut = datedebut.replace("'", "");
            runner.setVariable("datedebutreglement", " and r.date_reglement>='" + datedebut + "'");

        }

        if (lfm.estVide(datefin)) {
            // Without an end date, day 31 of the period month is used whatever the month, for
            // example "2012/03/31". datefinreglement then stays empty.
            datefin = periode.substring(0, 4) + "/" + periode.substring(4, 6) + "/" + "31";
            runner.setVariable("datefinreglement", "");
        } else {
            datefin = datefin.replace("'", "");
            runner.setVariable("datefinreglement", " and r.date_reglement<='" + datefin + "'");
        }

        if (lfm.estVide(periode)) {

            periode = datedebut.substring(0, 4) + datedebut.substring(5, 7);
        }

        runner.setVariable("periodereglement", "'" + periode.replace("'", "") + "'");
        LogicalTerm ltnone0 = LT.getLogicalTerm(new String[]{"code_cite_logement", "periode_reglement"},
                new String[]{"=", "="}, new String[]{cite, periode}, "vuecumulsreglementnoneclates");
        LogicalTerm ltnone1 = LT.getLogicalTerm(new String[]{"code_cite_logement", "periode_reglement"},
                new String[]{"=", "="}, new String[]{cite, periode}, "vuecumulsreglementsenplaceounon");

        if (!lfm.estVide(cite)) {
            // Doubles single quotes, so "a'b" becomes "a''b" inside the fragment.
            runner.setVariable("code_cite", " and code_cite_logement='" + cite.replace("'", "''") + "' ");

        } else {
            runner.setVariable("code_cite", "");
        }
        if (!lfm.estVide(datedebut)) {
            // datedebut was filled above in both branches, so this fragment always carries a lower
            // bound. When no start date was given, it uses the first day of the period.
            runner.setVariable("date_debut", " and date_reglement>='" + datedebut.replace("'", "") + "' ");

        } else {
            runner.setVariable("date_debut", "");
        }
        if (!lfm.estVide(datefin)) {

            // Likewise, datefin is always set here, so the upper bound is the given end date or
            // day 31 of the period month.
            runner.setVariable("date_fin", " and date_reglement<='" + datefin.replace("'", "") + "' ");

        } else {
            runner.setVariable("date_fin", "");
        }

        if (!lfm.estVide(codecaisse)) {
            // Three variables depend on the cash desk: an unprefixed filter, a filter prefixed
            // with caisse., and the account filter below.
            runner.setVariable("code_caisse", " and code='" + codecaisse.replace("'", "''") + "' ");
            runner.setVariable("codecaisse", " and caisse.code='" + codecaisse.replace("'", "''") + "' ");
            // The account is looked up from the cash desk through LibUtils. An empty result
            // becomes "", which makes the filter compare against an empty string.
            String compte = lu.getFieldCaisse(codecaisse, "code_compte");
            if (lfm.estVide(compte)) {
                compte = "";
            }
            compte = compte.replace("'", "''");
            runner.setVariable("comptereglement", " and r.compte_reglement_fournisseur='" + compte + "'");
        } else {
            runner.setVariable("code_caisse", "");
            runner.setVariable("codecaisse", "");

            runner.setVariable("comptereglement", "");
        }

        if (!lfm.estVide(modereglement)) {
            // Sets both an unprefixed filter and an r.-prefixed filter, so the script can use
            // either name.
            runner.setVariable("mode_paiement", " and mode_reglement='" + modereglement.replace("'", "''") + "' ");
            runner.setVariable("modepaiement", " and r.mode_reglement='" + modereglement.replace("'", "''") + "' ");
        } else {
            runner.setVariable("mode_paiement", "");
            runner.setVariable("modepaiement", "");
        }
        // When regularisation is set, or when mode "21" itself is requested, no exclusion is
        // added. With regularisation false and mode "10", the fragments add mode_reglement!='21'.
        if (regularisation || (!lfm.estVide(modereglement) && modereglement.equalsIgnoreCase("21"))) {
            runner.setVariable("mode_regularisation", "");
            runner.setVariable("moderegularisation", "");
        } else {
            runner.setVariable("mode_regularisation", " and (r.mode_reglement!='21') ");
            runner.setVariable("moderegularisation", " and (mode_reglement!='21') ");
        }
        // Runs only after every variable is set. A variable set after this line would not reach
        // the script.
        runner.runScript(fich);
        Dao dao = lfm.createDao();
        // Listing read after the script has run. It is handed to the row adapter together with
        // numFields.
        DataSet ttcumfactregref = dao.list(null, "vuecumuldetailrecettesnombres", false);

        if (sp == null) {
            sp = new SimpleDataSet(lfm, tableName, false);
        }

        // Loads the whole view with no cite or period condition, unlike lastProcess, which selects
        // on code_cite_logement and periode_reglement.
        sp.list();
        sp.last();
        System.out.println(sp);
        // The same formatter is set again before the PDF table is built.
        sp.getColumn("rubrique").setFormatter(new PremierMajusculeFormatter());
        Object o1 = sp.getColumn("rubrique").getFormatter();
        // Registers the dataset under "tableau1". The other views are registered as "tableau2" and
        // "tableau3", and the header as "entete".
        putDataSet("tableau1", sp);
        DataSet dsEtat = sp;
        String field = "type_contrat";

        // Rows are grouped by type_contrat, then by ordre_etat within each contract type.
        sp.setSort(new SortDescriptor(new String[]{field, "ordre_etat"}));
        SimpleDataSet spcite = new SimpleDataSet(lfm, "cite", false);
        spcite.locateById(cite, true);

        String titre1 = "Detail des recettes, Periode de " + periode + ", cite " + spcite.getString("libelle");

        // 17 columns: rubrique, then nombre/montant/tva for the ref, avance, autres and anterieur
        // groups (12 columns), then four totals. This matches the 17-column header built below.
        String[] champsDs = new String[]{"rubrique", "nombre_ref", "montant_ref",
            "tva_ref", "nombre_avance", "montant_avance", "tva_avance", "nombre_autres", "montant_autres", "tva_autres", "nombre_anterieur",
            "montant_anterieur", "tva_anterieur", "nombre_total", "montant_total", "tva_total", "ttc_total"};

        for (int i = 0; i < champsDs.length; i++) {
            // The mask is also set on rubrique, the one text column.
            sp.getColumn(champsDs[i]).setDisplayMask("#,###");
        }
        String[] capsDs = new String[]{"Rubrique", "Mois ref: nombre", " Mois ref: montant",
            "Mois avance: nombre", "Mois avance: montant", "Autres mois: nombre", "Autres mois: montant",
            "Ex. anterieurs: nombre", "Ex. anterieur: montant", "Nombre total", "Montant total", "Tva total", "Ttc total"};

        capsDs = new String[]{"Rubrique", "nombre ref", "Montant ref", "nombre avance", " montant",
            "nombre", "Autres", "nombre", "montant", "Nombre total", "Montant total","Tva total","Ttc total"};

        // Every champsDs column except rubrique (16 fields), handed to the row adapter.
        String[] numFields = new String[]{"nombre_ref", "montant_ref",
            "tva_ref","nombre_avance", "montant_avance", "tva_avance","nombre_autres",
            "montant_autres", "tva_autres","nombre_anterieur","montant_anterieur","tva_anterieur",
            "nombre_total","montant_total","tva_total","ttc_total"};
        // Default captions used when the grid defines none. The header layout below expects these
        // seven entries.
        String[] mois = new String[]{"Libelle", "Mois reference", "Mois d'avance", "Autres Mois Ex.", "Exercices Ant.", "Totaux HT", "Totaux TTC"};


        HashVect tabl = new HashVect();
        try {
            // Loads the grid properties of "detailrecette.rep". A failure is only printed and
            // leaves an empty map, so every grid lookup falls back to its defaults.
            tabl = initTable("detailrecette.rep");

        } catch (Exception ig) {
            ig.printStackTrace();

        }
        PdfParseGrid ppgentete = getGridProperties(tabl, "ENTETE", -1);
        String[] entetes = new String[]{"titre", "periode_du", "mode_de_paiement_", "date_edition", "cite", "caisse"};
        // type chaine des colonnes d'entete
        int ts = 16;
        int[] types = new int[]{ts, ts, ts, ts, ts, ts};
        // Header dataset with six columns, whose captions come from the ENTETE grid.
        DataSet enteteDs = megasoft.util.SimpleDataSet.createDataSet(entetes, types, ppgentete.getColumnCaptions(), true, lfm);

        QueryDataSet qds = new QueryDataSet();
        sp.select(qds, "cite", "code", cite);
        // The cite label read here fills both the cite and caisse header cells and appears in
        // titre3.
        String libcite = qds.getString("libelle");
        String mp = null;
        putDataSet("entete", enteteDs);
        String titre = trans("Detail des recettes");
        // Values are in the order of entetes. The mode cell is left empty.
        String[] values = new String[]{titre, periode, "", megasoft.util.AwtUtils.dbToday(), libcite, libcite};

        enteteDs.open();
        enteteDs.insertRow(false);

        for (int i = 0; i < values.length; i++) {

            // Columns are set by position, so values[i] lands in column entetes[i].
            enteteDs.setString(i, values[i]);

        }

        String titre2 = "detailsrecettes_" + cite + "_" + periode;
        QueryDataSet regnoneclates = new QueryDataSet();
        LogicalTerm lt = LT.getLogicalTerm(new String[]{"code_cite_logement",
                    "periode_reglement"},
                new String[]{"=", "="}, new String[]{cite, periode}, "vuecumulsreglementnoneclates");
        // Settlements of months that were not invoiced, filtered on the cite and the period. Every
        // column gets the #,### mask.
        dao.executeQuery(regnoneclates, lt, null, false);
        String[] champsn = regnoneclates.getColumnNames(regnoneclates.getColumnCount());
        String[] capsSn = new String[champsn.length];
        for (int i = 0; i < capsSn.length; i++) {
            capsSn[i] = Field.getCaption(champsn[i]);
            regnoneclates.getColumn(champsn[i]).setDisplayMask("#,###");
        }

        lt = LT.getLogicalTerm(new String[]{"code_cite_logement", "periode_reglement"},
                new String[]{"=", "="}, new String[]{cite, periode}, "vuecumulsreglementsenplaceounon");

        QueryDataSet regposition = new QueryDataSet();
        dao.executeQuery(regposition, lt, null, false);
        PdfParseGrid ppgnp = getGridProperties(tabl, "TABLEAU3", -1);
        // Columns come from the TABLEAU3 grid, or from all columns of the dataset when the grid
        // lists none.
        champsn = ppgnp.getColumnsNames();
        if (champsn == null) {
            champsn = regposition.getColumnNames(regposition.getColumnCount());
        }
        capsSn = ppgnp.getColumnCaptions(champsn, regposition);
        for (int i = 0; i < capsSn.length; i++) {
            // Each caption is replaced by Field.getCaption for its column, so the grid captions
            // only set the array length.
            capsSn[i] = Field.getCaption(champsn[i]);
            regposition.getColumn(champsn[i]).setDisplayMask("#,###");
        }
        // Shows 1 as "En place" and 0 as "Parti" in the client_en_place column.
        regposition.getColumn("client_en_place").setFormatter(
                new MapFormatter(new String[]{"1", "0"}, new String[]{"En place", "Parti"}));


        putDataSet("tableau2", regnoneclates);
        putDataSet("tableau3", regposition);

        if (lfm.estVide(datedebut)) {
            datedebut = periode.substring(0, 4) + "/" + periode.substring(4, 6) + "/" + "01";
        } else {
            // datedebut is non-empty at this point, so this branch runs. It converts the date with
            // getDbDate before getJJMMDate formats it for the title.
            datedebut = AwtUtils.getDbDate(datedebut);
        }

        if (lfm.estVide(datefin)) {
            datefin = periode.substring(0, 4) + "/" + periode.substring(4, 6) + "/" + "31";
        } else {
            datefin = AwtUtils.getDbDate(datefin);
        }
        // Translated label that says whether regularisation settlements are included.
        String st = regularisation?" inclut regul ":"exclu regul";
        // The title combines the cite label, the two dates, the period, the payment-mode label,
        // the regularisation label, the cash-desk label and today's date.
        String titre3 = trans("details des recettes") + " " + trans(" de_ ") + libcite +
                " " + trans("du") + " " + AwtUtils.getJJMMDate(datedebut) + " " + trans("au") + " " +
                AwtUtils.getJJMMDate(datefin) + " " + trans("periode") + " " + periode + " " +
                trans("mode reglement") + " " + lu.getLibReglement(modereglement) + " "+
                trans(st)+ " " + trans("caisse") + " " + lu.getLibCaisse(codecaisse)
                + " " + trans("date_edition") + " " + AwtUtils.today();
        putVariable("titre3", titre3);

        // One font provider is shared by every PDF table in the report.
        FontProvider fp = new MyCellFontProvider(this);
        Document docu = new Document(PageSize.A4.rotate());

        // The find module is put into the grid map under "fm" before initDocument reads the map.
        tabl.put("fm", lfm);
        initDocument(docu, tabl);
        // The millisecond suffix keeps successive reports with the same title from overwriting
        // each other.
        String docName = Reporter.reportsDir + Reporter.convertToFileName(titre)
                + System.currentTimeMillis() + ".pdf";

        // The finally block closes the stream even when building the document fails.
        FileOutputStream fos = new FileOutputStream(docName);
        try {
        PdfWriter.getInstance(docu, fos);
        docu.open();
        setEntete(docu, "SIC", tabl);
        // On cree la table contenu de l etat

        DetailRecetteReportAdapter drra = new DetailRecetteReportAdapter(numFields, ttcumfactregref, lfm);

        drra.setFont(fp);
        fp.setDefaultFont(FontFactory.getFont("Times-Roman", normalFontSize),
                FontFactory.getFont("Times-Roman", normalFontSize),
                FontFactory.getFont("Times-Roman", normalFontSize));

        PdfGrid pg = new PdfGrid();
        int nbChamps = champsDs.length;

        // One column per champsDs entry, which is 17.
        Table g = new Table(nbChamps);


        // prepareTable sets a border of 1, which the next line overrides with 0.
        PdfParseGrid ppg = prepareTable(g);
        g.setBorderWidth(0);
        String[] captions = ppg.getColumnCaptions();
        // On prepare les libelles des mois

        if (captions == null) {
            captions = mois;

        }
        // Falls back to the body font when the provider has no header font for the first column.
        Font hf = fp.getHeaderFont(sp, champsDs[0]);
        if (hf == null) {
            hf = fp.getFont(sp, champsDs[0]);
        }

        Cell cell = new Cell(new Chunk(captions[0], hf));
        cell.setBorderWidth(0);

        int pc = 0;

        g.addCell(cell);
        pc++;
        for (int line = 1; line < captions.length; line++) {
            cell = new Cell(new Chunk(captions[line], hf));
            cell.setBorderWidth(0);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            // The first five group captions span three columns each, and the last caption spans
            // one. With seven captions this gives 1 + 15 + 1 = 17.
            int span = line < captions.length - 1 ? 3 : 1;
            cell.setColspan(span);
            pc += span;
            g.addCell(cell);
        }

        // The second header row starts with a blank cell under the first caption.
        cell = new Cell(new Chunk("", hf));
        cell.setBorderWidth(0);


        g.addCell(cell);
        pc++;
        String nb = trans("nombre"), mt = trans("montant"),stva=trans("tva");

        // Adds nombre, montant and tva under each three-column group, which makes 15 cells with
        // seven captions. The TTC cell then brings the row to 17.
        for (int line = 1; line < captions.length - 1; line++) {
            cell = new Cell(new Chunk(nb, hf));
            cell.setBorderWidth(0);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            g.addCell(cell);
            cell = new Cell(new Chunk(mt, hf));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorderWidth(0);
            g.addCell(cell);
            cell = new Cell(new Chunk(stva, hf));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorderWidth(0);
            g.addCell(cell);
            pc += 3;
        }
        cell = new Cell(new Chunk(trans("TTC"), hf));
        cell.setBorderWidth(0);
        g.addCell(cell);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        // Both rows above are marked as headers, so iText repeats them when the table spans
        // several pages.
        g.endHeaders();
        sp.getColumn("rubrique").setFormatter(new PremierMajusculeFormatter());
        o1 = sp.getColumn("rubrique").getFormatter();

        // Fills the table with the rows of sp, using the TABLEAU1 grid properties, the font
        // provider and the adapter.
        Table tableDetails = pg.getDetailPdfTable(sp, champsDs, tabl, "TABLEAU1", g, false, fp, drra);

        // Called only after every row has been added to tableDetails.
        drra.endReport(sp, tableDetails);
        sp.first();
        // The do-while prints the current row once even when sp has no rows.
        do{
        System.out.println(sp);
        }while(sp.next());
        PdfGridT pgrm = new PdfGridT(lfm);
        FontProvider hfp = fp;

        float larg = docu.getPageSize().getWidth() - docu.leftMargin() - docu.rightMargin();

        System.out.println("le type courrier " + fontName);
        // Page order: title, blank line, spacing, detail table, then the non-invoiced-months
        // table, the synthesis table and the totals table.
        docu.add(new PdfAlignedText(titre3, PdfAlignedText.BOLD, Element.ALIGN_LEFT));
        docu.add(new PdfAlignedText("     ", PdfAlignedText.BOLD, Element.ALIGN_CENTER));
        docu.add(Chunk.NEWLINE);

        docu.add(new PdfBigVerticalSpace(1,5));
        docu.add(tableDetails);
        docu.add(new PdfBigVerticalSpace(7));
        docu.add(new Chunk(""));
        docu.add(new PdfAlignedText("  Reglements des mois non factur\u00e9s  ", PdfAlignedText.BOLD, Element.ALIGN_CENTER));

        PdfParseGrid ppgnf = getGridProperties(tabl, "TABLEAU2", -1);
        // Columns come from the TABLEAU2 grid, or from all columns of regnoneclates when the grid
        // lists none.
        String[] champs = ppgnf.getColumnsNames();
        if (champs == null) {
            champs = regnoneclates.getColumnNames(regnoneclates.getColumnCount());
        }

        Table g2 = new Table(champs.length);
        Table grille2 = pg.getDetailPdfTable(regnoneclates, champs, tabl, "TABLEAU2", g2, true, fp, new DataSetReportAdapter());
        docu.add(grille2);
        docu.add(new PdfBigVerticalSpace(5));
        docu.add(new PdfAlignedText("  Synthese des reglements   ", PdfAlignedText.BOLD, Element.ALIGN_CENTER));

        // The synthesis table uses the columns and captions prepared for regposition above.
        Table grille3 = construireTable(docu, regposition, champsn, capsSn, fp,
                fp, docu.getPageSize(), tabl, new DataSetReportAdapter(), "TABLEAU3");

        docu.add(grille3);

        double totalGen_MnF = 0, totalSynthese = 0;

        // The row-count check is needed because a do-while would read "montant" once even on an
        // empty dataset.
        regposition.first();
        if (regposition.getRowCount() > 0) do{
             totalSynthese+= regposition.getDouble("montant");
        }while(regposition.next());

        regnoneclates.first();
        if (regnoneclates.getRowCount() > 0) do{
            totalGen_MnF+= regnoneclates.getDouble("montant");
        }while(regnoneclates.next());
        // Adds the non-invoiced settlements to the adapter's grand total. For example, rows of 100
        // and 250 and an adapter total of 1000 give 1350.
        totalGen_MnF += drra.getMontantTotalGeneral();
        System.out.println("\nLe total1 : "+(totalGen_MnF-1000000)+"  le total2 : "+totalSynthese +"\n");

        // One-row dataset that holds the two grand totals for the last PDF table and the last HTML
        // table.
        StorageDataSet sptotaux = new TableDataSet();
        String[] cols = new String[]{"total_general", "total_position"};

        for (String s : cols) {
            // colonnes de type double
            sptotaux.addColumn(new Column(s, trans(s), 7));
        }
        sptotaux.open();
        sptotaux.insertRow(false);
        sptotaux.setDouble("total_general", totalGen_MnF);
        sptotaux.setDouble("total_position", totalSynthese);
        // The row is posted before the grid reads it.
        sptotaux.post();

        PdfParseGrid ppgnf4 = getGridProperties(tabl, "TABLEAU4", -1);
        // Columns come from the TABLEAU4 grid, or from both total columns when the grid lists
        // none.
        String[] champs4 = ppgnf4.getColumnsNames();
        if (champs4 == null) {
            champs4 = sptotaux.getColumnNames(sptotaux.getColumnCount());
        }
        for (int i = 0; i < champs4.length; i++) {
            sptotaux.getColumn(champs4[i]).setDisplayMask("#,###");
        }
        docu.add(new PdfBigVerticalSpace(5));
        docu.add(new PdfAlignedText("  Total general/Mois non factures et Total synthese   ", PdfAlignedText.BOLD, Element.ALIGN_CENTER));

        Table g4 = new Table(champs4.length);

        Table grille4 = pg.getDetailPdfTable(sptotaux, champs4, tabl, "TABLEAU4", g4, true, fp, new DataSetReportAdapter());
        docu.add(grille4);
        // Finishes the PDF before the stream is closed in the finally block.
        docu.close();



        // The HTML page repeats the four tables. A failure here is only printed, and the PDF is
        // still shown.
        try {

            HtmlPage hp = HtmlPage.getHtmlPage();

            System.out.println(sp);
            hp.addBodyPart(megasoft.web.Text.getText(HtmlElement.T2, titre3), HtmlElement.CENTER);

            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(HtmlElement.NEWLINE);

            // Tables 1, 2 and 4 use their field names as captions, while table 3 uses capsSn.
            HtmlGrid hg = HtmlGrid.getDetailGridModel(sp, champsDs, champsDs);

            hp.addBodyPart(hg, HtmlElement.CENTER);
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(HtmlElement.T3, "  Reglements des mois non factur\u00e9s   "), HtmlElement.CENTER);
            hg = HtmlGrid.getDetailGridModel(regnoneclates, champs, champs);
            hp.addBodyPart(hg, HtmlElement.CENTER);
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(HtmlElement.T3, "  Synthese des reglements   "), HtmlElement.CENTER);
            hg = HtmlGrid.getDetailGridModel(regposition, champsn, capsSn);
            hp.addBodyPart(hg, HtmlElement.CENTER);
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(HtmlElement.T3, "  Total general/Mois non factures et Total synthese  "), HtmlElement.CENTER);

            hg = HtmlGrid.getDetailGridModel(sptotaux, champs4, champs4);
            hp.addBodyPart(hg, HtmlElement.CENTER);

            showPage("etat", hp);
        } catch (Exception exx) {
            exx.printStackTrace();
        }
        } finally {
            fos.close();
        }
        // Shows the PDF only after the stream is closed, so the file is complete.
        show(docName, getLibelle());


        // Sends the file to the printer only when requested.
        if (imprimer) {
            Imprimante.imprimer(docName);
        }
    }

/**
 * Produit un etat sans les donnees consolidees des factures
 * @param cite
 * @param periode
 * @param imprimer
 * @param datedebut
 * @param datefin
 * @param modereglement
 * @param codecaisse
 * @throws java.lang.Exception
 */
    public void lastProcess(String cite, String periode, boolean imprimer, String datedebut, String datefin,
            String modereglement, String codecaisse) throws Exception {
        String sep = System.getProperty("file.separator");
        // Uses its own script and sets fewer variables. There is no cite fallback, no account
        // filter and no regularisation variables.
        String fich = "script_vuecumuldetailrecetteseclatees.sql";
        ScriptRunner runner = new ScriptRunner(lfm, true);
        if (lfm.estVide(periode) && (lfm.estVide(datedebut) || lfm.estVide(datefin))) {
            throw new Exception(trans("preciser la periode ou les dates"));
        }

        // Same date derivation as process. For example, period "201203" without dates gives
        // "2012/03/01" and "2012/03/31".
        if (lfm.estVide(datedebut)) {
            datedebut = periode.substring(0, 4) + "/" + periode.substring(4, 6) + "/" + "01";
            runner.setVariable("datedebutreglement", "");

        } else {
            datedebut = datedebut.replace("'", "");
            runner.setVariable("datedebutreglement", " and r.date_reglement>='" + datedebut + "'");

        }

        if (lfm.estVide(datefin)) {
            datefin = periode.substring(0, 4) + "/" + periode.substring(4, 6) + "/" + "31";
            runner.setVariable("datefinreglement", "");
        } else {
            datefin = datefin.replace("'", "");
            runner.setVariable("datefinreglement", " and r.date_reglement<='" + datefin + "'");
        }

        if (lfm.estVide(periode)) {

            // Both dates are non-empty when the period is missing, because of the check above, so
            // the substring calls can proceed.
            periode = datedebut.substring(0, 4) + datedebut.substring(5, 7);
        }
        runner.setVariable("periodereglement", "'" + periode.replace("'", "") + "'");
        LogicalTerm ltnoneclates = LT.getLogicalTerm(new String[]{"code_cite_logement", "periode_reglement"},
                new String[]{"=", "="}, new String[]{cite, periode}, "vuecumulsreglementnoneclates");
        LogicalTerm ltposition = LT.getLogicalTerm(new String[]{"code_cite_logement", "periode_reglement"},
                new String[]{"=", "="}, new String[]{cite, periode}, "vuecumulsreglementsenplaceounon");


        // Unlike process, date_debut and date_fin are quoted values here, for example
        // "'2012/03/01'", rather than " and ..." fragments.
        runner.setVariable("date_debut", "'" + datedebut.replace("'", "") + "'");
        runner.setVariable("date_fin", "'" + datefin.replace("'", "") + "'");
        if (!lfm.estVide(cite)) {
            runner.setVariable("code_cite", " and code_cite_logement='" + cite.replace("'", "''") + "' ");

        } else {
            runner.setVariable("code_cite", "");
        }
        if (!lfm.estVide(codecaisse)) {
            runner.setVariable("code_caisse", " and code='" + codecaisse.replace("'", "''") + "' ");
        } else {
            runner.setVariable("code_caisse", "");
        }
        if (!lfm.estVide(modereglement)) {
            runner.setVariable("mode_paiement", " and mode_reglement='" + modereglement.replace("'", "''") + "' ");
        } else {
            runner.setVariable("mode_paiement", "");
        }

        runner.runScript(fich);


        if (sp == null) {
            sp = new SimpleDataSet(lfm, tableName, false);
        }


        // Filters sp on the cite and the period, which process does not do.
        sp.select(new String[]{"code_cite_logement", "periode_reglement"},
                new String[]{"=", "="}, new String[]{cite, periode}, true);
        System.out.println(sp);
        putDataSet("tableau1", sp);
        DataSet dsEtat = sp;

        String field = "type_contrat";

        // Sorts only by type_contrat.
        sp.setSort(new SortDescriptor(new String[]{field}));
        SimpleDataSet spcite = new SimpleDataSet(lfm, "cite", false);
        spcite.locateById(cite, true);

        String titre1 = "Detail des recettes, Periode de " + periode + ", cite "+
                spcite.getString("libelle");

        // 13 columns: rubrique, then nombre/montant for four groups, then four totals.
        String[] champsDs = new String[]{"rubrique", "nombre_ref", "montant_ref",
            "nombre_avance", "montant_avance", "nombre_autres", "montant_autres", "nombre_anterieur",
            "montant_anterieur", "nombre_total", "montant_total", "tva_total", "ttc_total"};
        for (int i = 0; i < champsDs.length; i++) {
            sp.getColumn(champsDs[i]).setDisplayMask("#,###");
        }
        String[] capsDs = new String[]{"Rubrique", "Mois ref: nombre", " Mois ref: montant",
            "Mois avance: nombre", "Mois avance: montant", "Autres mois: nombre", "Autres mois: montant",
            "Ex. anterieurs: nombre", "Ex. anterieur: montant", "Nombre total", "Montant total", "Tva total", "Ttc total"};



        capsDs = new String[]{"Rubrique", "nombre ref", "Montant ref", "nombre avance", " montant",
            "nombre", "Autres", "nombre", "montant", "Nombre total", "Montant total", "Tva total", "Ttc total"};



        // Every champsDs column except rubrique (12 fields).
        String[] numFields = new String[]{"nombre_ref", "montant_ref", "nombre_avance", "montant_avance",
            "nombre_autres", "montant_autres", "nombre_anterieur", "montant_anterieur",
            "nombre_total", "montant_total", "tva_total", "ttc_total"};
        String[] mois = new String[]{"Libelle", "Mois reference", "Mois d'avance", "Autres Mois Ex.", "Exercices Ant.", "Totaux HT", "Totaux TTC"};

        HashVect tabl = new HashVect();
        try {
            tabl = initTable("detailrecette.rep");

        } catch (Exception ig) {
            ig.printStackTrace();

        }
        PdfParseGrid ppgentete = getGridProperties(tabl, "ENTETE", -1);
        String[] entetes = new String[]{"titre", "periode_du", "mode_de_paiement_", "date_edition", "cite", "caisse"};
        // type chaine des colonnes d'entete
        int ts = 16;
        int[] types = new int[]{ts, ts, ts, ts, ts, ts};
        DataSet enteteDs = megasoft.util.SimpleDataSet.createDataSet(entetes, types, ppgentete.getColumnCaptions(), true, lfm);

        QueryDataSet qds = new QueryDataSet();
        sp.select(qds, "cite", "code", cite);
        String libcite = qds.getString("libelle");
        String mp = null;
        putDataSet("entete", enteteDs);
        String titre = trans("Detail des recettes");
        String[] values = new String[]{titre, periode, "", megasoft.util.AwtUtils.dbToday(), libcite, libcite};

        enteteDs.open();
        enteteDs.insertRow(false);

        for (int i = 0; i < values.length; i++) {

            enteteDs.setString(i, values[i]);

        }

        String titre2 = "detailsrecettes_" + cite + "_" + periode;
        // Shorter title made of the translated label, the cite label and the period.
        String titre3 = trans("detailsrecettes")+libcite + " " + periode;
        putVariable("titre3", titre3);
        QueryDataSet regnoneclates = new QueryDataSet();



        Dao dao = lfm.createDao();
        // The LogicalTerms built earlier filter both views on the cite and the period.
        dao.executeQuery(regnoneclates, ltnoneclates, null, false);
        String[] champsn = regnoneclates.getColumnNames(regnoneclates.getColumnCount());
        String[] capsSn = new String[champsn.length];
        for (int i = 0; i < capsSn.length; i++) {
            capsSn[i] = Field.getCaption(champsn[i]);
            regnoneclates.getColumn(champsn[i]).setDisplayMask("#,###");
        }


        QueryDataSet regposition = new QueryDataSet();
        dao.executeQuery(regposition, ltposition, null, false);
        PdfParseGrid ppgnp = getGridProperties(tabl, "TABLEAU3", -1);
        champsn = ppgnp.getColumnsNames();
        if (champsn == null) {
            champsn = regposition.getColumnNames(regposition.getColumnCount());
        }
        capsSn = ppgnp.getColumnCaptions(champsn, regposition);
        for (int i = 0; i < capsSn.length; i++) {
            capsSn[i] = megasoft.search.Field.getCaption(champsn[i]);
            regposition.getColumn(champsn[i]).setDisplayMask("#,###");
        }
        regposition.getColumn("client_en_place").setFormatter(
                new MapFormatter(new String[]{"1", "0"}, new String[]{"En place", "Parti"}));


        putDataSet("tableau2", regnoneclates);
        putDataSet("tableau3", regposition);

        FontProvider fp = new MyCellFontProvider(this);
        Document docu = new Document(PageSize.A4.rotate());


        initDocument(docu, tabl);
        String docName = Reporter.reportsDir + Reporter.convertToFileName(titre)
                + System.currentTimeMillis() + ".pdf";

        FileOutputStream fos = new FileOutputStream(docName);
        try {
        PdfWriter.getInstance(docu, fos);
        docu.open();

        // Puts the header image at the top, where process uses setEntete instead.
        addHeaderImage(docu, tabl);

        // This adapter receives only the numeric fields, without the counts listing.
        DetailRecetteReportAdapter drra = new DetailRecetteReportAdapter(numFields);

        drra.setFont(fp);
        fp.setDefaultFont(FontFactory.getFont("Times-Roman", normalFontSize),
                FontFactory.getFont("Times-Roman", normalFontSize),
                FontFactory.getFont("Times-Roman", normalFontSize));

        PdfGrid pg = new PdfGrid();
        int nbChamps = champsDs.length;

        Table g = new Table(nbChamps);


        PdfParseGrid ppg = prepareTable(g);
        g.setBorderWidth(0);
        String[] captions = ppg.getColumnCaptions();
        // On prepare les libelles des mois

        if (captions == null) {
            captions = mois;

        }
        Font hf = fp.getHeaderFont(sp, champsDs[0]);
        if (hf == null) {
            hf = fp.getFont(sp, champsDs[0]);
        }

        Cell cell = new Cell(new Chunk(captions[0], hf));
        cell.setBorderWidth(0);


        g.addCell(cell);
        for (int line = 1; line < captions.length; line++) {
            cell = new Cell(new Chunk(captions[line], hf));
            cell.setBorderWidth(0);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            // Every caption after the first spans two columns. With seven captions this gives 1 +
            // 12 = 13.
            cell.setColspan(2);
            g.addCell(cell);
        }

        cell = new Cell(new Chunk("", hf));
        cell.setBorderWidth(0);


        g.addCell(cell);

        String nb = trans("nombre"), mt = trans("montant");

        // Adds nombre and montant under five groups (10 cells). TVA and TTC then fill the last two
        // columns, for a total of 13 with the blank cell.
        for (int line = 1; line < captions.length - 1; line++) {
            cell = new Cell(new Chunk(nb, hf));
            cell.setBorderWidth(0);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            g.addCell(cell);
            cell = new Cell(new Chunk(mt, hf));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorderWidth(0);
            g.addCell(cell);

        }
        cell = new Cell(new Chunk(trans("TVA"), hf));
        cell.setBorderWidth(0);
        g.addCell(cell);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);


        cell = new Cell(new Chunk(trans("TTC"), hf));
        cell.setBorderWidth(0);
        g.addCell(cell);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        g.endHeaders();


        Table tableDetails = pg.getDetailPdfTable(sp, champsDs, tabl, "TABLEAU1", g, false, fp, drra);

        drra.endReport(sp, tableDetails);

        PdfGridT pgrm = new PdfGridT(lfm);
        FontProvider hfp = fp;

        float larg = docu.getPageSize().getWidth() - docu.leftMargin() - docu.rightMargin();

        System.out.println("le type courrier " + fontName);
        docu.add(new PdfAlignedText(titre3, PdfAlignedText.BOLD, Element.ALIGN_LEFT));
        docu.add(new PdfAlignedText("     ", PdfAlignedText.BOLD, Element.ALIGN_CENTER));
        docu.add(Chunk.NEWLINE);

        docu.add(new PdfBigVerticalSpace(1,5));
        docu.add(tableDetails);
        docu.add(new PdfBigVerticalSpace(7));
        docu.add(new Chunk(""));
        docu.add(new PdfAlignedText("  Reglements des mois non factur\u00e9s  ", PdfAlignedText.BOLD, Element.ALIGN_CENTER));

        PdfParseGrid ppgnf = getGridProperties(tabl, "TABLEAU2", -1);
        String[] champs = ppgnf.getColumnsNames();
        if (champs == null) {
            champs = regnoneclates.getColumnNames(regnoneclates.getColumnCount());
        }

        Table g2 = new Table(champs.length);
        Table grille2 = pg.getDetailPdfTable(regnoneclates, champs, tabl, "TABLEAU2", g2, true, fp, new DataSetReportAdapter());
        docu.add(grille2);
        docu.add(new PdfBigVerticalSpace(5));
        docu.add(new PdfAlignedText("  Synthese des reglements   ", PdfAlignedText.BOLD, Element.ALIGN_CENTER));

        Table grille3 = construireTable(docu, regposition, champsn, capsSn, fp,
                fp, docu.getPageSize(), tabl, new DataSetReportAdapter(), "TABLEAU3");

        docu.add(grille3);

        // The document ends after the synthesis table. There is no totals table or HTML page in
        // this variant.
        docu.close();
        } finally {
            fos.close();
        }

        show(docName, getLibelle());
        if (imprimer) {
            Imprimante.imprimer(docName);
        }
    }

    /**
     * Font provider shared by the PDF tables. It aligns each cell by column type and applies the
     * column's font to each chunk.
     */
    class MyCellFontProvider extends DefaultFontProvider {
        private DetailRecetteReport etat;

        MyCellFontProvider(DetailRecetteReport etat) {
            this.etat = etat;
        }

        /**
         * Numeric columns are right-aligned and every other column is left-aligned.
         */
        public void formatCell(DataSet ds, String colName, Cell cell) {
            Column col = ds.getColumn(colName);
            if (Field.isNumeric(col)) {
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            } else {
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            }
        }
        String col = "type_contrat";

        /**
         * Applies the provider's font for the column to the chunk and returns the same chunk.
         */
        public Chunk buildFont(DataSet ds, String colName, Chunk elt) {
            elt.setFont(getFont(ds, colName));
            return elt;
        }
    }

    /**
     * Runs the report once with fixed sample values and no printing, then closes the session and
     * exits the JVM.
     */
    public static void main(String[] args) throws Exception {
        megasoft.search.LocalFindModule lfm = evteno.MainClass.getFindModule();
        DetailRecetteReport ibe = new DetailRecetteReport(lfm);

        ibe.process("15", "201203", false, null, null, null, null, false);
        lfm.closeSession();
        System.exit(0);
    }
}
