/*
 * Builds a landscape PDF "journal" of rent billings for one period: it filters grouped billing
 * rows by period, invoice type and optional site, contract type, payment mode, periodicity and
 * billing rate, then pivots them so each contract line gets one group of amount columns per
 * "rubrique". printSynthese drives the whole run: it runs the query, pivots through
 * PivotMatrixDataSet, flattens the pivot with expandDataSet, chooses and captions the visible
 * columns, shows an HTML preview, and then lays out and writes the PDF. okPerformed is the dialog
 * entry point and passes the billing rate through the taux_facturation field rather than as an
 * argument. The static getPivotMatrix builds a similar pivot: one row per distinct line key, one
 * column per distinct column key, and optional total columns and a totals row.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.text.VariantFormatter;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.erp.ffiles.Fvuedetailfactureloyer;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.ComparatorTerm;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.MatrixCell;
import megasoft.search.MatrixCellColumn;
import megasoft.search.MatrixCellFormatter;
import megasoft.search.Reporter;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.ColScope;
import megasoft.util.CompteurEntier;
import megasoft.util.CumulDataSet;
import megasoft.util.Dictionnary;
import megasoft.util.HashVect;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.NumberFormatter;
import megasoft.util.PivotMatrixDataSet;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.dbu;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfParser;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

import evteno.Fdetailfacture;
import evteno.Ffacture;

public class SyntheseQuittancementReport extends ReportableAdapter {

    /**
     * Find module used for every query, parameter lookup and resource string; it is set in the
     * constructor.
     */
    LocalFindModule lfm;
    Dictionnary res = Dictionnary.getDictionnary();
    Font normal = new Font(Font.TIMES_ROMAN, 10);
    Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
    DataSet ds;
    /**
     * Kept as a field once printSynthese has opened the PDF output file.
     */
    private PdfWriter writer;
    /**
     * Name of the first report parameter; okPerformed reads its value as the cite argument
     * (parameter index 0).
     */
    String paramCaisse = "zoom_code_3217800_cite";

    /**
     * The order of the parameter names matters: okPerformed reads indexes 0 to 4 as cite, period,
     * contract type, payment mode and periodicity. Only "periode" must be filled in.
     */
    public SyntheseQuittancementReport(LocalFindModule lfm) {
        super(lfm);
        setLibelle(lfm.getDefaultResourceValue("Synthese quittancement"));
        setGroupId("masse");
        setParametres(new String[]{paramCaisse, "periode",
                    "abreviation_libelle_naturecontrat_Type", "mode_reglement",
                    "periodicite", "taux_facturation"
                }, true);
        setRequiredParameters(new String[]{"periode"});
        this.lfm = lfm;
    }

    /**
     * Runs the report outside the dialog with a fixed period and fixed filters and a 100 billing
     * rate, then closes the session and ends the JVM.
     */
    static public void main(String[] args) throws Exception {
        Double d = new Double(1.020010017e9);
        java.util.logging.Logger.global.log(Level.INFO, d.longValue() + "");
        LocalFindModule lfm = evteno.MainClass.getFindModule();
        SyntheseQuittancementReport report = new SyntheseQuittancementReport(lfm);
        lfm.createDao();
        lfm.setCurrentCategorie(Categorie.get(catcumul));
        report.taux_facturation = "100";
        report.printSynthese(null, "201204", "LS", "51", "1");
        lfm.closeSession();
        System.exit(0);
    }
    /**
     * Code of the category whose table printSynthese regroups and queries; main also makes it the
     * current category.
     */
    static int catcumul = 3218861;

    /**
     * Instances created when the report is built.
     */
    Fdetailfacture fdf = new Fdetailfacture();
    Ffacture ffa = new Ffacture();
    /**
     * Layout properties for the PDF: grid settings keyed by grid name, plus "defaultpagesize" and
     * "fm" entries that printSynthese adds before initDocument reads them.
     */
    HashVect table;

    /**
     * Loads layout settings from the parser file named by the "sic.synthesequittancement"
     * application parameter, or from "synthesequittancement.txt" if that parameter is not set. A
     * parse failure is only printed and leaves an empty table, so the method always ends with a
     * table that holds a "synthesequittancement" grid whose LEADING defaults to "8".
     */
    public void initTable() throws Exception {
        try {
            String paramFileName = lfm.getAppliParameters().getParameter("sic.synthesequittancement");
            System.out.println("Param file name" + paramFileName);
            if (paramFileName == null) {
                paramFileName = "synthesequittancement.txt";
            }
            try {
                table = PdfParser.parse(paramFileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (table == null) {
                table = new HashVect();
            }
            PdfParseGrid ppg = (PdfParseGrid) table.get("synthesequittancement");
            if (ppg == null) {
                ppg = new PdfParseGrid();
                table.put("synthesequittancement", ppg, false);
            }

            if (ppg.get("LEADING") == null) {
                ppg.put("LEADING", "8");
            }
        } catch (Exception ex) {
            table = new HashVect();
        }
    }

    /**
     * Expects the grid's AUTOFIT entry to hold a Boolean, which is unboxed here.
     */
    public boolean isAutoFit(PdfParseGrid ppg) {
        return (Boolean) ppg.get("AUTOFIT");
    }

    /**
     * Shortcut for one period with every other filter blank, so cite falls back to the application
     * default and the other filters are left out.
     */
    public void printSynthese(String periode) throws Exception {
        printSynthese(null, periode, null, null, null);
    }

    /**
     * Each call rebuilds the layout table, queries, pivots and writes a new PDF. The billing-rate
     * filter comes from the taux_facturation field, so callers must set that field before the
     * call.
     */
    public void printSynthese(String cite, String periode, String typeContrat, String modeReglement, String periodicite)
            throws Exception {
        PdfGrid pg = new PdfGrid(lfm);
        table = new HashVect();
        try {
            // Loads layout from the ".rep" file through the inherited loader. On failure the empty
            // table made just above is kept and default layout values apply.
            table = this.initTable("synthesequittancement.rep");
        } catch (Exception e) {
            e.printStackTrace();
        }
        table.put("defaultpagesize", PageSize.A4.rotate());
        String displayMask = "#,###";
        // A blank cite is replaced by the application's default cite parameter. If that is blank
        // too, no site filter is added.
        if (lfm.estVide(cite)) {
            cite = lfm.getAppliParameters().getParameter("mdal.default.zoom_code_3217800_cite");
        }
        if (lfm.estVide(periode)) {
            // Default period is the current database date as yyyyMM; for example, "2012-04-15"
            // gives "2012" + "04" = "201204". This assumes dbToday returns a date that starts with
            // "yyyy-MM".
            String today = AwtUtils.dbToday(lfm);
            periode = today.substring(0, 4) + today.substring(5, 7);
        }
        Fvuedetailfactureloyer fvdloyer = new Fvuedetailfactureloyer();
        Categorie currentCategorie = Categorie.get(catcumul);
        lfm.getDataSet(catcumul);
        Table t = currentCategorie.getTable();
        // These fields are both selected and grouped, so each result row is one contract line per
        // rubrique, and the selected amount totals are taken across the grouped billing rows.
        String groupement =
                "contrat," + "type_contrat" + ",taux_facturation,type_loyer," + "cite_logement" + "," + "date_entree" + "," + "regime,mode_reglement,"
                + "CODEPRODUIT"
                + ",rubrique,numero_de_porte,nom_client,ordre_etat";
        t.setSelectedFieldsString(groupement);
        t.setFinalClause(" group by " + groupement);
        // The category structure must be refreshed after the field list and group-by clause
        // change, before any criteria or query use it.
        currentCategorie.updateStructure();
        LogicalTerm criteres = new LogicalTerm();
        criteres.setCodeCategorie(currentCategorie.getCode());
        // The period and TYPEFACTURE = 6 are always part of the filter. Each optional filter below
        // is added only when its argument is not blank, and it also sets the label shown in the
        // title.
        ComparatorTerm ct = new ComparatorTerm("periode_facture", periode, "=");
        criteres.add(ct);
        ct = new ComparatorTerm("TYPEFACTURE", "6");
        criteres.add(ct);
        if (!lfm.estVide(typeContrat)) {

            ct = new ComparatorTerm("type_contrat", typeContrat);
            criteres.add(ct);
        }
        String libReg;
        libReg = trans("Tous");
        if (!lfm.estVide(modeReglement)) {
            SimpleDataSet spModeReglement = new SimpleDataSet(lfm, "modereglement", false);
            // When the code is found, the title shows its label; otherwise it shows the raw code.
            if (spModeReglement.locateById(modeReglement, true)) {
                libReg = spModeReglement.getString("libelle");
            } else {
                libReg = modeReglement;
            }
            ct = new ComparatorTerm("mode_reglement", modeReglement);
            criteres.add(ct);
        }
        String libperiodicite = trans("Tous");

        if (!lfm.estVide(periodicite)) {
            libperiodicite = periodicite;
            ct = new ComparatorTerm("periodicite", periodicite);
            criteres.add(ct);
        }

        String libCite = trans("Toutes cites");
        if (!lfm.estVide(cite)) {
            SimpleDataSet spcite = new SimpleDataSet(lfm, "cite", false);
            if (spcite.locateById(cite, true)) {
                libCite = spcite.getString("libelle");
            } else {
                libCite = cite;
            }

            ct = new ComparatorTerm("code_cite_logement", cite);
            criteres.add(ct);
        }
        String tauxf = trans("Taux Facturation Tous");
        // Reads the field, not an argument; okPerformed fills it from the parameter dataset and
        // clears it afterwards.
        if (!lfm.estVide(taux_facturation)) {
            ct = new ComparatorTerm("taux_facturation", taux_facturation + "");
            criteres.add(ct);

            tauxf = "Taux Facturation " + this.taux_facturation;
        }

        SimpleDataSet spm = new SimpleDataSet(lfm, "mdalmois", false);
        String libPeriode = periode;

        // The period label comes from the months table when the yyyyMM code is found; otherwise
        // the raw period code is shown.
        if (spm.locateById(periode, true)) {
            libPeriode = spm.getString("libelle");
        }

        // Header text repeated on the PDF pages; it puts together every filter label computed
        // above and today's date.
        String titrep =
                trans("JOURNAL DE DEBIT DES LOYERS ET/OU MENSUALITES") + " " + (lfm.estVide(typeContrat) ? "" : typeContrat) + " " + trans("_DE_") + " "
                + libPeriode
                + ", " + libCite + ", " + trans("mode paiement") + " " + libReg + ", " + tauxf
                + ", " + trans("periodicite") + " " + libperiodicite + ". " + trans("Edition du") + " " + AwtUtils.today();
        CumulDataSet qds = (CumulDataSet) lfm.getResultDataSet(criteres, true);
        // Moves to the last row, probably so that the whole result has been fetched before the row
        // count and pivot below.
        qds.last();
        String titre = res.getString("Cumuls_quittance") + " " + periode + " ";
        qds.setDefaultReportFileName(titre);
        String sddef[] =
        {
            "type_contrat", "mode_reglement", "regime",
            "numero_de_porte", "ordre_etat"
        };
        // Replaces the array just above, so by default the sort is by contract type, regime, door
        // number and print order. A non-blank "mserp.synthesequittancement.sortdescriptor"
        // parameter, given as a comma list, overrides it.
        sddef =
                new String[]
                {
                    "type_contrat", "regime", "numero_de_porte", "ordre_etat"
                };
        String psd = lfm.getAppliParameters().getParameter("mserp.synthesequittancement.sortdescriptor");
        if (!lfm.estVide(psd)) {
            sddef = AwtUtils.parseFields(psd, ",");
        }
        SortDescriptor sd = new SortDescriptor(
                sddef);
        qds.setSort(sd);

        // The pivot keeps these columns per line; detailLegendes gives their captions by position,
        // so the two arrays must stay the same length and order.
        String detailDescriptor[] =
        {
            "contrat", "type_contrat", "taux_facturation", "nom_client", "numero_de_porte",
            "type_loyer", "regime", "cite_logement", "date_entree", "mode_reglement", "ordre_etat"

        };
        String detailLegendes[] = {
            "Contrat", "TC", "Tx", "Nom",
            "Logt", "Typ", "Rg", "Cite", "Entree", "Paie", "ord"
        };

        for (int idx = 0; idx <
                detailDescriptor.length; idx++) {
            qds.getColumn(detailDescriptor[idx]).setCaption(detailLegendes[idx]);
        }

        // Each distinct rubrique value becomes a pivot column group holding the three amounts in
        // showColumns.
        String enteteDescriptor = "rubrique";
        String showColumns[] =
        {
            "total_prix_revient_", "total_tva_",
            "total_ttc_"

        };
        String showColumnsCaps[] =
        {
            "Total HT",
            "TVA", "TTC"
        };

        // Captions for the flattened total columns, keyed by their lower-case names; for example
        // "_total_-total_prix_revient_" maps to "Total HT".
        Map<String, String> cmap = new HashMap<String, String>();
        for (int i = 0; i < showColumns.length; i++) {
            cmap.put("_total_-" + showColumns[i], showColumnsCaps[i]);
        }
        // Matched as substrings of lower-case column names, so for non-total columns this removes
        // per-rubrique VAT and TTC amounts along with payment mode and print order. Total columns
        // skip this check, so all three totals stay visible.
        String excludeColumns[] =
        {            "total_tva_", "total_ttc_", "mode_reglement",
            "ordre_etat"};

        for (int idx = 0; idx < showColumns.length; idx++) {
            qds.getColumn(showColumns[idx]).setDisplayMask(displayMask);
        }
        String numCol = "numero";
        boolean colTotal = true;

        int rc = qds.getRowCount();

        DataSet ds;
        // Pivots the query rows into one row per detail line, with a numbering column "numero" and
        // a total column group. The pivot is sorted again with the same descriptor, and numbered
        // after sorting so that the numbers follow the printed order.
        ds = PivotMatrixDataSet.getPivotMatrix(qds, detailDescriptor, enteteDescriptor, showColumns, true, colTotal, lfm, numCol, false);

        ds.setSort(sd);
        SimpleDataSet.setNumeros(ds, numCol);
        ds.last();
        // Clears the numbering value on the last row, which is presumably the totals row produced
        // by the pivot.
        ds.setVariant(numCol, new Variant());
        QueryDataSet qdse = new QueryDataSet();

        {
            System.out.println("dataset " + ds);
            // Flattens each matrix column into one plain column per amount, named
            // "<rubrique>-<amount column>", so the HTML and PDF grids can show each amount
            // separately.
            expandDataSet(qds, ds, qdse);
        }
        qdse.getColumn("numero").setCaption("N°");
        qdse.getColumn("contrat").setCaption("contrat");
        ds.first();
        qdse.first();
        System.out.println("dataset2 " + qdse);
        List<String> colsAAfficher = new ArrayList<String>();

        NumberFormatter nf = new NumberFormatter("#,###", "", "-", 0);
        nf.setAfficheZero(false);
        String[] fnames = qdse.getColumnNames(qdse.getColumnCount());
        // Chooses the printed columns in dataset order. A rubrique column such as
        // "loyer-total_prix_revient_" is kept, captioned from the part before "-" through
        // premierMajuscule, and formatted with nf, which leaves zero amounts out.
        for (int i = 0; i < qdse.getColumnCount(); i++) {
            Column col = qdse.getColumn(i);
            String s = col.getColumnName().toLowerCase();
            if (!s.contains("_total_")) {
                boolean ajout = true;
                for (String s1 : excludeColumns) {
                    if (s.contains(s1)) {
                        ajout = false;
                        break;
                    }
                }
                if (ajout) {
                    colsAAfficher.add(s);
                    String caption = col.getCaption();
                    if (s.indexOf("-") != -1) {
                        s = s.substring(0, s.indexOf("-"));
                        col.setCaption(AwtUtils.premierMajuscule(s));
                        col.setFormatter(nf);
                    }
                }
            } else {
                colsAAfficher.add(s);

                String tc = cmap.get(s);
                if (tc != null) {
                    col.setCaption(tc);
                }
                col.setFormatter(nf);
            }
        }
        String gridCols[] = colsAAfficher.toArray(new String[0]);
        com.lowagie.text.Table g = new com.lowagie.text.Table(gridCols.length);
        PdfParseGrid ppg = getGridProperties(table, "TABLEAU1", -1.0F);
        ppg.initTable(g, false);

        // With a numbering column, 1 more leading column is counted.
        int nca = numCol == null ? 0 : 1;
        // Count of pivot columns multiplied by the number of amounts plus the fixed columns. For
        // example, 17 columns with 11 detail columns give (17 - 1 - 11 - 1) * 3 + 12 + 1 = 15 + 1
        // wait see next: 4 * 3 + 11 + 1 + 1 = 25.
        int nbcg = ds.getColumnCount() - nca - detailDescriptor.length - 1;
        nbcg *=
                showColumns.length;
        nbcg +=
                (detailDescriptor.length + 1 + nca);
        DefaultFontProvider df;

        {
            try {
                // HTML preview of the whole flattened dataset; a failure here is only printed and
                // the PDF is still produced.
                HtmlPage hp = HtmlPage.getHtmlPage();
                String[] names;
                names = qdse.getColumnNames(qdse.getColumnCount());
                System.out.println(qdse);
                HtmlGrid hg = HtmlGrid.getDetailGridModel(qdse, names, names);

                hp.add(hg);
                showPage("etat", hp);
            } catch (Exception exx) {
                exx.printStackTrace();
            }
        }

        df = new SyntheseFontProvider();
        {
            // The font family and size come from the TABLEAU1 grid's FONTTYPE and FONTSIZE
            // entries, with defaults of Times-Roman and 8. A FONTSIZE that is not numeric is
            // printed and the default is kept.
            String fontType = "Times-Roman";
            if (ppg.get("FONTTYPE") != null) {
                fontType = (String) ppg.get("FONTTYPE");
            }
            System.out.println("le type courrier Courier");
            int normalFontSize = 8;
            if (ppg.get("FONTSIZE") != null) {
                try {
                    normalFontSize = Integer.parseInt((String) ppg.get("FONTSIZE"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            System.out.println("le type courrier Courier");
            df.setDefaultFont(FontFactory.getFont(fontType, normalFontSize), FontFactory.getFont(fontType, normalFontSize), FontFactory.getFont(fontType, normalFontSize));
        }

        // BORDERWIDTH is 0 when absent; a value that is not numeric throws out of printSynthese.
        float bw = ppg.get("BORDERWIDTH") == null ? 0 : Float.parseFloat((String) ppg.get("BORDERWIDTH"));

        g.setBorderWidth(bw);


        // Builds the PDF table for the chosen columns from the TABLEAU1 layout, starting from the
        // pre-configured table g.
        com.lowagie.text.Table grille = pg.getDetailPdfTable(qdse, gridCols, table, "TABLEAU1", g, true, df);



        Document docu = new Document();
        // initDocument reads this table, so the module and page size must be stored in it first.
        table.put("fm", lfm);



        initDocument(docu, table);
        FontProvider hfp = df;
        megasoft.util.pdf.PdfGridT pgt = new megasoft.util.pdf.PdfGridT(
                lfm);
        // Usable page width, which shrinkToFit uses to resize the grid so its columns fit between
        // the margins.
        float larg = docu.getPageSize().getWidth() - docu.leftMargin() - docu.rightMargin();
        ppg = pgt.shrinkToFit(qdse, gridCols, gridCols, ppg, grille, df, hfp,
                larg, null, null);
        // The report title turned into a file name, plus the current time in milliseconds, so
        // repeated runs write separate files in the reports directory.
        String docName = Reporter.reportsDir + Reporter.convertToFileName(titre) + System.currentTimeMillis() + ".pdf";



        // The writer must be attached to the document before open(), or nothing is written to the
        // file.
        writer = PdfWriter.getInstance(docu, new FileOutputStream(docName));
        Paragraph paragraph = new Paragraph();
        paragraph.add(new Chunk(titrep));

        docu.open();

        // Page heading and header are set after open and before the title paragraph and grid are
        // added.
        setEntete(docu, "SIC", table);

        docu.setHeader(new HeaderFooter(paragraph, true));

        docu.add(paragraph);

        docu.add(grille);
        docu.add(Chunk.NEWLINE);

        docu.newPage();
        docu.close();

        show(docName, this.getLibelle());

    }

    String taux_facturation = null;

    /**
     * Validates the dialog, copies the billing rate into the field that printSynthese reads, and
     * passes the first five parameter values in declaration order. Errors are logged and reported
     * to the user. The field is cleared again after a successful print.
     */
    public void okPerformed(ActionEvent e
            ) {
        try {
            this.validateParameters();
            taux_facturation = this.getParametersDataSet().getString("taux_facturation");
            printSynthese(this.getParameterValue(0), this.getParameterValue(1), this.getParameterValue(2), this.getParameterValue(3), this.getParameterValue(4));
            taux_facturation = null;
        } catch (Exception ex) {
            Logger.getLogger(SyntheseQuittancementReport.class.getName()).log(Level.SEVERE, null, ex);
            this.notifyError("erreur", ex);
        }
    }

    /**
     * Flattens without prefixing the new captions with the matrix column's caption.
     */
    public void expandDataSet(DataSet base, DataSet src, QueryDataSet dest) {
        expandDataSet(base, src, dest, false);
    }

    /**
     * Assumes src has at least one row. The first row decides the flattened columns: each matrix
     * column "c" with sub-columns {a, b} becomes "c-a" and "c-b", typed from the first row's cell
     * values and masked like base's columns "a" and "b". Plain columns are copied as they are, and
     * every src row then becomes one dest row.
     */
    public void expandDataSet(DataSet base, DataSet src, QueryDataSet dest, boolean useBaseCaption) {
        src.first();
        List<String> ncols = new ArrayList<String>();
        List<String> mccols = new ArrayList<String>();
        for (int i = 0; i < src.getColumnCount(); i++) {
            Column col = src.getColumn(i);

            if (col instanceof MatrixCellColumn) {
                mccols.add(col.getColumnName());
                MatrixCellColumn mcc = (MatrixCellColumn) col;
                MatrixCell mc = (MatrixCell) src.getObject(i);

                String[] cols = mcc.getCols();
                Variant values[] = mc.getValues();

                for (int j = 0; j < cols.length; j++) {
                    // When useBaseCaption is true the caption becomes "<matrix caption>
                    // <sub-column>"; otherwise it is just the sub-column name.
                    Column tcol = new Column(col.getColumnName() + "-" + cols[j], (useBaseCaption ? col.getCaption() + " " : "") + cols[j], values[j].getType());

                    tcol.setDisplayMask(base.getColumn(cols[j]).getDisplayMask());
                    dest.addColumn(tcol);
                }

            } else {
                Column tcol = new Column(col.getColumnName(), col.getCaption(), col.getDataType());
                tcol.setDisplayMask(col.getDisplayMask());

                dest.addColumn(tcol);
                ncols.add(col.getColumnName());
            }
        }
        String sncols[] = ncols.toArray(new String[0]);
        String smccols[] = mccols.toArray(new String[0]);
        dest.open();
        do {
            dest.insertRow(false);
            // Plain columns are copied by name; each matrix value is cloned into its flattened
            // column.
            QueryDataSet.copyTo(sncols, src, sncols, dest);

            for (int i = 0; i < smccols.length; i++) {
                String string = smccols[i];
                MatrixCellColumn mcc = (MatrixCellColumn) src.getColumn(string);
                MatrixCell mc = (MatrixCell) src.getObject(string);
                int j = 0;
                String cols[] = mcc.getCols();
                Variant values[] = mc.getValues();
                for (j = 0; j < cols.length; j++) {
                    String coln = string + "-" + cols[j];
                    dest.setVariant(coln, (Variant) values[j].clone());

                }
            }


            dest.post();
        } while (src.next());
    }
    static String EMPTY_COL = "v-ide--";

    /**
     * Makes three passes over ds. The first collects distinct line keys (the formatted line-index
     * values joined and trimmed) and distinct column keys in first-seen order. The second fills
     * one template row per line key. The third writes the rows into a new dataset, adding a row
     * total and a totals row if asked. Result columns are: optional numbering, the line columns,
     * one column per key (DOUBLE when there is a single show column, otherwise a matrix cell of
     * all show columns), "_total_", and a marker column.
     */
    static public DataSet getPivotMatrix(
            DataSet ds,
            String lineIndiceColumn[],
            String columnIndiceColumn, String showColumns[], boolean ligneTotal, boolean colonneTotal, LocalFindModule lfm, String numeroColumn)
            throws Exception {
        ds.open();
        HashVect lignes = new HashVect();
        HashVect colonnes = new HashVect();
        // Dataset events stay off while the cursor is moved over all rows, and are turned back on
        // before the result is opened.
        ds.enableDataSetEvents(false);
        int i;
        ds.first();
        Variant vtemp = new Variant();
        Column cols[] = new Column[showColumns.length];
        boolean unicols = cols.length == 1;

        VariantFormatter[] formatteursValeurs = new VariantFormatter[showColumns.length];
        for (i = 0; i < cols.length; i++) {
            cols[i] = ds.getColumn(showColumns[i]);
            formatteursValeurs[i] = cols[i].getFormatter();
        }
        HtmlColumn[] hcols = new HtmlColumn[cols.length];

        for (i = 0; i < cols.length; i++) {
            hcols[i] = new HtmlColumn(ds, cols[i]);
        }
        Column[] lcols = new Column[lineIndiceColumn.length];

        VariantFormatter[] formatteursLignes = new VariantFormatter[lineIndiceColumn.length];
        for (i = 0; i < lcols.length; i++) {
            lcols[i] = ds.getColumn(lineIndiceColumn[i]);
            formatteursLignes[i] = lcols[i].getFormatter();

        }
        HtmlColumn[] lhcols = new HtmlColumn[lcols.length];
        for (i = 0; i < lcols.length; i++) {
            lhcols[i] = new HtmlColumn(ds, lcols[i]);
        }

        CompteurEntier ce = new CompteurEntier();

        HashVect currentLine = null;
        Hashtable totauxlignes = new Hashtable();//calculer la colonne des totaux

        HashVect nullHashvect = new HashVect();

        boolean stringType = ds.getColumn(lineIndiceColumn[0]).getDataType() == Variant.STRING;
        StringBuffer legendeLignes = new StringBuffer();
        for (i = 0; i < 1; i++) {
            legendeLignes.append(",").append(ds.getColumn(lineIndiceColumn[i]).getCaption());
        }

        String enteteLegendesLignes = legendeLignes.toString().substring(1);
        // The template starts with the line-index columns; later keys are pivot columns, so
        // positions from lineIndiceColumn.length onward are pivot cells.
        colonnes.put(lineIndiceColumn[0], enteteLegendesLignes + "/" + ds.getColumn(columnIndiceColumn).getCaption(), false);
        for (i = 1; i < lineIndiceColumn.length; i++) {
            colonnes.put(lineIndiceColumn[i],
                    ds.getColumn(lineIndiceColumn[i]).getCaption(), false);
        }
        Text t = Text.getText("");
        Variant zeros[] = new Variant[cols.length];
        for (i = 0; i < cols.length; i++) {
            Variant vtemp1 = new Variant(com.borland.dx.dataset.Variant.DOUBLE);
            vtemp1.setDouble(0);
            zeros[i] = vtemp1;
        }
        MatrixCell emptyCell = new MatrixCell(zeros, formatteursValeurs);
        Double zero = new Double(0);
        String lineKey, columnKey;
        do {
            legendeLignes = new StringBuffer();
            for (i = 0; i < lineIndiceColumn.length; i++) {
                Column colt = ds.getColumn(lineIndiceColumn[i]);
                vtemp = new Variant(colt.getDataType());
                ds.getVariant(colt.getColumnName(), vtemp);
                legendeLignes.append(colt.getFormatter().format(vtemp));
            }
            lineKey = legendeLignes.toString();
            if (lineKey == null || lineKey.compareTo("null") == 0) {
                lineKey = "";
            } else {
                lineKey = lineKey.trim();
            }

            lignes.put(lineKey, nullHashvect, false);
            columnKey = ds.getString(columnIndiceColumn);

            if (columnKey == null) {
                columnKey = "";
            } else {
                columnKey = columnKey.trim();
            }
            // A blank rubrique would give an empty column name, so it is stored under EMPTY_COL.
            if (lfm.estVide(columnKey)) {
                System.out.println("colkey vide " + columnKey);
                columnKey = EMPTY_COL;
            }
            // New pivot keys start at zero: a Double for one show column, or a cell of zeros for
            // several.
            if (unicols) {
                colonnes.put(columnKey, zero, false);
            } else {
                colonnes.put(columnKey, emptyCell, false);
            }
        } while (ds.next());

        ds.first();

        // Last line key seen. Rows for the same line are expected to be next to each other, so the
        // lookup only runs when the key changes.
        String tl = "-e-+:a";
        HtmlRow hr = HtmlRow.getRow();
        HtmlCell fcell = HtmlCell.getCell();
        fcell.add(ds.getColumn(lineIndiceColumn[0]).getCaption() + "/" + ds.getColumn(columnIndiceColumn).getCaption());
        hr.add(fcell);

        String[] legendes = new String[colonnes.size() + 1];
        legendes[0] = ds.getColumn(lineIndiceColumn[0]).getCaption() + "/" + ds.getColumn(columnIndiceColumn).getCaption();
        for (i = 1; i < lineIndiceColumn.length; i++) {
            legendes[i] = ds.getColumn(lineIndiceColumn[i]).getCaption();
        }

        for (i = lineIndiceColumn.length; i < colonnes.size(); i++) {
            legendes[i] = (String) colonnes.getKey(i);
            if (legendes[i].equals(EMPTY_COL)) {
                legendes[i] = "";
            }
        }
        QueryDataSet matrice = new QueryDataSet();
        int incnum = 0;
        if (numeroColumn != null) {
            incnum = 1;
            matrice.addColumn(new Column(numeroColumn, lfm.getDefaultResourceValue(numeroColumn), Variant.INT));
        }
        for (i = 0; i < lineIndiceColumn.length; i++) {
            System.out.println(" nom de colonne " + colonnes.getKey(i).toString() + " " + legendes[i]);
            Column col = new Column((String) colonnes.getKey(i), legendes[i], Variant.STRING);
            matrice.addColumn(col);

        }
        int finindiceligne = lineIndiceColumn.length + incnum;
        if (unicols) {
            for (i = lineIndiceColumn.length; i < colonnes.size(); i++) {
                String nc = colonnes.getKey(i).toString();
                if (lfm.estVide(nc)) {
                    nc = EMPTY_COL;
                }
                System.out.println(" nom de colonne " + nc + " " + legendes[i]);
                Column col = new Column(nc, legendes[i], Variant.DOUBLE);
                matrice.addColumn(col);
                col.setSqlType(Types.DOUBLE);
                col.setDisplayMask(ds.getColumn(showColumns[0]).getDisplayMask());
            }
            if (colonneTotal) {

                Column col = new Column("_total_", lfm.getDefaultResourceValue("totaux"), Variant.DOUBLE);
                col.setSqlType(Types.DOUBLE);
                matrice.addColumn(col);
                col.setSqlType(Types.DOUBLE);
                col.setDisplayMask(ds.getColumn(showColumns[0]).getDisplayMask());
            }

        } else {
            for (i = lineIndiceColumn.length; i < colonnes.size(); i++) {
                String nc = colonnes.getKey(i).toString();
                if (lfm.estVide(nc)) {
                    nc = EMPTY_COL;
                }
                System.out.println(" nom de colonne " + nc + " " + legendes[i]);
                Column col = new MatrixCellColumn(nc, legendes[i], 17, showColumns);
                matrice.addColumn(col);
                col.setDisplayMask(ds.getColumn(showColumns[0]).getDisplayMask());
                col.setFormatter(new MatrixCellFormatter());
            }
            if (colonneTotal) {
                Column col = new MatrixCellColumn("_total_", lfm.getDefaultResourceValue("totaux"), 17, showColumns);
                matrice.addColumn(col);
                col.setDisplayMask(ds.getColumn(showColumns[0]).getDisplayMask());
                col.setFormatter(new MatrixCellFormatter());
            }

        }


        Column colm = lfm.createMarqueColumn();
        matrice.addColumn(colm);
        colm.setRowId(true);
        lfm.addRowFilterListener(matrice, new MarqueurFilterRowListener());

        legendeLignes = new StringBuffer();
        ColScope cs = new ColScope();
        vtemp = new Variant();
        do {
            legendeLignes.setLength(0);
            for (i = 0; i < lineIndiceColumn.length; i++) {
                Column colt = ds.getColumn(lineIndiceColumn[i]);
                vtemp = new Variant(colt.getDataType());
                ds.getVariant(colt.getColumnName(), vtemp);
                legendeLignes.append(colt.getFormatter().format(vtemp));
            }


            String temp = legendeLignes.toString();
            if (temp == null || temp.compareTo("null") == 0) {
                temp = "";
            } else {
                temp = temp.trim();
            }
            if (temp.compareTo(tl) != 0) {
                tl = temp;
                currentLine = (HashVect) lignes.get(temp);
                // The first time a line is met, it gets its own copy of the template, with every
                // pivot cell at zero and the line columns filled in.
                if (currentLine == nullHashvect || currentLine == null) {
                    if (unicols) {
                        currentLine = (HashVect) colonnes.clone(zero);
                    } else {
                        currentLine = (HashVect) colonnes.clone(emptyCell);
                    }
                    lignes.put(temp, currentLine, true);

                    for (i = 0; i < lineIndiceColumn.length; i++) {

                        String valLigne = lhcols[i].getBeginTag();
                        currentLine.setValueQuick(lineIndiceColumn[i], valLigne);
                    }
                }
            }
            String valc = ds.getString(columnIndiceColumn);
            if (valc == null) {
                valc = "";
            } else {
                valc = valc.trim();
            }
            if (lfm.estVide(valc)) {
                valc = EMPTY_COL;
            }
            dbu.print(currentLine);
            // A later row with the same line and column keys overwrites the earlier value; the two
            // are not added together.
            if (unicols) {
                currentLine.setValueQuick(valc, new Double(cs.getValue(ds, cols[0].getColumnName())));
            } else {
                currentLine.setValueQuick(valc, new MatrixCell(cols, ds, formatteursValeurs));
            }

        } while (ds.next());

        HashVect th;
        ds.enableDataSetEvents(true);
        matrice.open();
        double dt;
        double valtotligne;

        double todouble = 0;
        // Each line becomes one result row. Per-column sums for the totals row are kept in
        // totauxlignes, keyed by position as a string, and only for a single show column. For
        // example, lines (10, 5) and (3, 0) give "_total_" values of 15 and 3, and a totals row of
        // 13, 5 and 18.
        for (i = 0; i < lignes.size(); i++) {
            th = (HashVect) lignes.get(i);
            matrice.insertRow(false);
            for (int j = 0; j < lineIndiceColumn.length; j++) {
                matrice.setString(j + incnum, th.get(j).toString());
            }
            if (!colonneTotal) {
                if (unicols) {
                    for (int j = lineIndiceColumn.length; j <
                            th.size(); j++) {
                        double valdouble = ((Double) th.get(j)).doubleValue();
                        matrice.setDouble(j + incnum,
                                valdouble);
                        ce = (CompteurEntier) totauxlignes.get(j + "");
                        if (ce == null) {
                            ce = new CompteurEntier();

                            totauxlignes.put(j + "", ce);
                        }

                        ce.incNombre(valdouble);

                    }
                } else {
                    for (int j = lineIndiceColumn.length; j <
                            th.size(); j++) {
                        matrice.setObject(j + incnum, th.get(j));
                    }
                }
            } else {
                // With several show columns, the row total adds each amount across all pivot cells
                // of the line.
                MatrixCell tocel = new MatrixCell(cols, ds, formatteursValeurs);
                for (int j = 0; j < cols.length; j++) {
                    tocel.setDouble(j, 0);
                }
                valtotligne = 0;
                todouble = 0;
                if (unicols) {
                    for (int j = lineIndiceColumn.length; j <
                            th.size(); j++) {



                        dt = ((Double) th.get(j)).doubleValue();
                        matrice.setDouble(j + incnum, dt);

                        todouble += dt;


                        ce = (CompteurEntier) totauxlignes.get(j + "");
                        if (ce == null) {
                            ce = new CompteurEntier();

                            totauxlignes.put(j + "", ce);
                        }

                        ce.incNombre(dt);

                    }
                    matrice.setDouble("_total_", todouble);
                } else {
                    for (int j = lineIndiceColumn.length; j <
                            th.size(); j++) {
                        MatrixCell mc = ((MatrixCell) th.get(j));
                        matrice.setObject(j + incnum, mc);

                        for (int k = 0; k < cols.length; k++) {
                            tocel.setDouble(k, mc.getDouble(k) + tocel.getDouble(k));
                        }

                    }

                    matrice.setObject("_total_", tocel);

                }
            }

            matrice.post();
        }

        // The totals row is added only when totals were collected, which happens only for a single
        // show column; "_total_" then receives the sum of all column totals.
        if (ligneTotal && totauxlignes.size() != 0) {
            double tottot = 0;
            matrice.insertRow(false);
            matrice.setString(incnum, LocalFindModule.getResourceValue("Total"));
            for (i = 1; i < matrice.getColumnCount(); i++) {


                ce = (CompteurEntier) totauxlignes.get(i + "");
                if (ce != null) {
                    matrice.setDouble(i + incnum, ce.getNombre());
                    tottot += ce.getNombre();
                }
            }
            if (colonneTotal) {
                matrice.setDouble("_total_", tottot);
            }
            matrice.post();
        }

        // Numbers every row from 1 in the current order, including any totals row.
        if (numeroColumn != null) {
            matrice.getColumn(numeroColumn).setRowId(true);
            matrice.first();
            int num = 1;
            do {
                matrice.setInt(numeroColumn, num++);
                matrice.post();
            } while (matrice.next());

        }
        matrice.first();
        return matrice;
    }
}
