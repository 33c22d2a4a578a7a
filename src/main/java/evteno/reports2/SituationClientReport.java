/*
 * Builds the client situation report for one housing site as a landscape A4 PDF, and also as an
 * HTML page. okPerformed copies the dialog parameters into fields, which the process overloads and
 * filterRow then read. Those fields must be set before process runs, because the row filter
 * consults them as rows are listed. process runs an SQL script, loads and filters the view, sorts
 * and numbers it, and builds a title. It then hands the dataset to afficher, which opens the
 * document and adds the detail table from construireTable, closed by a totals row. Separate
 * helpers stamp an image and text under or over page content.
 */
package evteno.reports2;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import megasoft.search.CaptionFinder;
import megasoft.search.Field;
import megasoft.search.LocalFindModule;
import megasoft.security.FiltreLigne;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.HashVect;
import megasoft.util.NumberFormatter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfGridT;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;

import evteno.MainClass;
import evteno.ffiles.Fvuesituationclient;

/**
 * Acts both as a ReportableAdapter and as the row filter listener of its own dataset, so filtering
 * reads the criteria held in this object's fields.
 */
public class SituationClientReport extends ReportableAdapter implements RowFilterListener {
    DataSet ds;
    LocalFindModule lfm;
    Dictionnary res = Dictionnary.getDictionnary();
    Font normal = new Font(2, 10);
    Font normalGras = new Font(2, 10, 1);

    private boolean debiteursUniquement = false;


    /**
     * Applies the criteria in turn and ignores the row at the first one it fails; a criterion left
     * empty is skipped. For example, with debiteurs only set, a solde_compte of -500 is dropped
     * and -501 is kept.
     */
    public void filterRow(ReadRow row, RowFilterResponse response) throws DataSetException {
        try {

            // debiteurs : solde du compte inferieur a -500
            if (debiteursUniquement) {


                double cp = row.getDouble("solde_compte");

                if (cp >= -500) {
                    response.ignore();
                    return;
                }
            }

            // modeReglement filtre sur mode_paiement
            if (!lfm.estVide(modeReglement)) {

                // A null payment mode becomes an empty string, so it never equals a non-empty
                // criterion; the match is case-insensitive.
                String mp = row.getString("mode_paiement");
                if (mp == null) mp = "";
                if (!mp.equalsIgnoreCase(modeReglement)) {
                    response.ignore();
                    return;
                }
            }
            if (!lfm.estVide(typeProcedure)) {

                String tp = row.getString("proc_cour");
                if (tp == null) tp = "";
                if (!tp.equalsIgnoreCase(typeProcedure)) {
                    response.ignore();
                    return;
                }
            }
            if (!lfm.estVide(nb_min_moisImpayes)) {

                // The minimum is inclusive: with Nb_Min_MoisImpayes "3", nombre 3 passes and 2 is
                // ignored. The string is parsed again for every row, and non-numeric text throws.
                int nb = row.getInt("nombre");
                int nb_min = Integer.parseInt(nb_min_moisImpayes);
                if (nb < nb_min) {
                    response.ignore();
                    return;
                }
            }
            if (!lfm.estVide(nb_max_moisImpayes)) {

                // The maximum is inclusive too: with "6", nombre 6 passes and 7 is ignored.
                int nb = row.getInt("nombre");
                int nb_max = Integer.parseInt(nb_max_moisImpayes);
                if (nb > nb_max) {
                    response.ignore();
                    return;
                }
            }
            if (!lfm.estVide(periodicite)) {

                // Periodicity must match exactly, compared as integers after parsing the
                // parameter.
                int nb = row.getInt("periodicite");
                int nb_max = Integer.parseInt(periodicite);
                if (nb != nb_max) {
                    response.ignore();
                    return;
                }
            }

            response.add();

        } catch (Exception exp) {
            // Any failure, including a NumberFormatException from a criterion, is printed and
            // rethrown as a DataSetException carrying only its message.
            exp.printStackTrace();
            throw new DataSetException(exp.getMessage());
        }
    }

    /**
     * Filter and process state shared between okPerformed, the process overloads and filterRow; a
     * null or empty criterion means no restriction.
     */
    boolean enPlace = true;
    String modeReglement = null;
    String periodicite = null;

    boolean filtrer = false;

    String typeProcedure = null;
    String nb_max_moisImpayes = null;
    String nb_min_moisImpayes = null;
    FiltreLigne filtre;

    /**
     * Reads every parameter first, so the filter fields are current before process runs. If no
     * site was chosen it returns silently, so this path never reaches the sic.defaultcite fallback
     * in process.
     */
    public void okPerformed(ActionEvent event) {
        try {

            String cite = getParametersDataSet().getString("zoom_code_3217800_cite");
            modeReglement = getParametersDataSet().getString("zoom_code_35_ModeReglement");
            enPlace = getParametersDataSet().getBoolean("bool_en_place");
            debiteursUniquement = getParametersDataSet().getBoolean("bool_debiteurs_uniquement");
            typeProcedure = getParametersDataSet().getString("code_procedure_judiciaire");
            nb_max_moisImpayes = getParametersDataSet().getString("Nb_Max_MoisImpayes");
            nb_min_moisImpayes = getParametersDataSet().getString("Nb_Min_MoisImpayes");
            periodicite = getParametersDataSet().getString("periodicite");


            if (lfm.estVide(cite)) return;

            process(cite, enPlace, getParametersDataSet().getString("date_situation"));


        } catch (Exception ex) {

            // Any error from reading parameters or building the report is reported through
            // notifyError rather than thrown.
            notifyError("Erreur", ex);
        }

    }

    /**
     * Registers the parameter keys that okPerformed later reads back by the same names; the title
     * and description come from resource lookups.
     */
    public SituationClientReport(LocalFindModule lfmc) {
        super(lfmc);
        this.lfm = lfmc;
        setLibelle(lfm.getDefaultResourceValue("Situation des clients"));


        setDescription(lfm.getDefaultResourceValue("br.description"));
        setParametres(new String[]{"zoom_code_3217800_cite", "bool_en_place", "date_situation", "bool_debiteurs_uniquement", "zoom_code_35_ModeReglement", "code_procedure_judiciaire", "Nb_Min_MoisImpayes", "Nb_Max_MoisImpayes", "periodicite"}, true);
    }

    public void filterRow22(ReadRow row, RowFilterResponse response) throws DataSetException {
        try {

            if (!filtrer) {
                response.add();
                return;
            }

            if (debiteursUniquement) {


                double cp = row.getDouble("solde_compte");

                if (cp < -500) {
                    if (lfm.estVide(modeReglement))
                        response.add();
                        // modeReglement filtre sur mode_paiement
                    else {
                        String mp = row.getString("mode_paiement");
                        if (mp == null) mp = "";
                        if (mp.equalsIgnoreCase(modeReglement))
                            response.add();
                        else
                            response.ignore();
                    }
                } else response.ignore();
            } else {
                // modeReglement filtre sur mode_paiement
                if (lfm.estVide(modeReglement))
                    response.add();
                else {

                    String mp = row.getString("mode_paiement");
                    if (mp == null) mp = "";
                    if (mp.equalsIgnoreCase(modeReglement))
                        response.add();
                    else
                        response.ignore();
                }
            }


        } catch (Exception exp) {
            exp.printStackTrace();
            throw new DataSetException(exp.getMessage());
        }
    }


    /**
     * Shortcut for an in-place listing at today's date, since a null date is replaced in the full
     * overload.
     */
    public void process(String cite) throws Exception {
        process(cite, true, null);
    }

    Fvuesituationclient fvs = new Fvuesituationclient();

    String dateSit;

    CaptionFinder cf;

    /**
     * Takes the payment mode and debtor flag from the fields last set, for example by okPerformed.
     */
    public void process(String cite, boolean enPlace, String dateSituation) throws Exception {
        process(cite, enPlace, dateSituation, modeReglement, debiteursUniquement);
    }

    /**
     * Full pipeline: prepare the data with the script, load and filter the view, then build the
     * HTML page and the PDF, and finally show the PDF.
     */
    public void process(String cite, boolean enPlace, String dateSituation, String modeReglement, boolean debiteurs) throws Exception {
        // An empty date means the situation as of today, in the database date format.
        if (lfm.estVide(dateSituation))
            dateSituation = AwtUtils.dbToday();  // contrats situation aujourd'hui
        filtrer = debiteursUniquement || !lfm.estVide(modeReglement) || !lfm.estVide(typeProcedure) || !lfm.estVide(nb_max_moisImpayes) || !lfm.estVide(nb_min_moisImpayes) || !lfm.estVide(periodicite);
        String sep = System.getProperty("file.separator");


        // dateSit is the day/month form of the date, used only in the title.
        dateSit = AwtUtils.getJJMMDate(dateSituation);
        this.debiteursUniquement = debiteurs;
        this.modeReglement = modeReglement;
        // Falls back to the application parameter sic.defaultcite; if that is empty too, the
        // report stops with a translated exception.
        if (lfm.estVide(cite)) cite = lfm.getAppliParameters().getParameter("sic.defaultcite");
        if (lfm.estVide(cite))
            throw new Exception(trans("preciser_la_cite"));
        ScriptRunner runner = new ScriptRunner(lfm, true);
        // Apostrophes are doubled so the date is passed to the script as a single quoted SQL
        // literal, e.g. 2011/10/10 becomes '2011/10/10'.
        runner.setVariable("datesituation", "'" + dateSituation.replace("'", "''") + "'");
        // The status code passed to the script depends only on the enPlace flag.
        if (enPlace)
            runner.setVariable("statut", "'100'");
        else runner.setVariable("statut", "'290'");

        // Runs with these variables before the view is read below.
        runner.runScript("script_vuesituationclients_enplace.sql");
        // récupérer les données
        SimpleDataSet sp = new SimpleDataSet(lfm, "vuesituationclient", false);

        // The row filter is attached only when at least one criterion is requested. The
        // procedure, month-count and periodicity criteria in filterRow take effect only through
        // this listener.
        if (debiteursUniquement || !lfm.estVide(modeReglement) || !lfm.estVide(typeProcedure) || !lfm.estVide(nb_max_moisImpayes) || !lfm.estVide(nb_min_moisImpayes) || !lfm.estVide(periodicite)) sp.addRowFilterListener(this);


        System.out.println(sp);
        // Restricts the view to rows whose code_cite equals the chosen site; attached filters
        // apply as the rows are listed.
        sp.select("code_cite", new String[]{cite});

        sp.list();
        sp.last();
        sp.first();
        int nl = sp.getRowCount();
        System.out.println("nombre de lignes  " + nl);

        // Registered under the name tableau1, matching the TABLEAU1 grid section used when
        // building the table.
        putDataSet("tableau1", sp);
        String nomfichier1 = "." + sep + "etats" + sep + "fact" + System.currentTimeMillis() + ".pdf";
        String nomimage = "." + sep + "etats" + sep + "images" + sep + "logo.jpg";
        String nomimage1 = "." + sep + "etats" + sep + "images" + sep + "ente.jpg";

        // The PDF goes under Etats, relative to the working directory, with a millisecond
        // timestamp in the name, so each run writes a new file.
        String chemin = "Etats" + sep + "listeclient21" + System.currentTimeMillis() + ".pdf";
        File chemFile = new File(chemin);
        String cheminAbsolu = chemFile.getAbsolutePath();
        System.out.println("chemin complet " + cheminAbsolu);
        try {
            // If the layout file cannot be loaded, the error is only printed and tabl keeps its
            // current content.
            tabl = initTable("situationclient.rep");
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // 1) Creation du PDF
        Document document = new Document(PageSize.A4.rotate());

        tabl.put("fm", lfm); // pour pouvoir traduire
        initDocument(document, tabl);
        // The writer is bound to the stream before afficher opens the document; opening first
        // would leave the pages without a writer.
        FileOutputStream fosPdf = new FileOutputStream(chemin);
        PdfWriter.getInstance(document, fosPdf);
        try {


        // entete
        PdfParseGrid ppg = getGridProperties(tabl, "ENTETE", -1f);

        // Header dataset of six string columns whose captions come from the ENTETE grid section.
        String[] entetes = new String[]{"titre", "periode_du", "mode_de_paiement_", "date_edition", "cite", "filtre"};
        int typeCode = Variant.STRING;
        int[] types = new int[]{typeCode, typeCode, typeCode, typeCode, typeCode, typeCode};
        DataSet enteteDs = SimpleDataSet.createDataSet(entetes, types, ppg.getColumnCaptions(), true, lfm);
        QueryDataSet qds = new QueryDataSet();
        // Fetches the site row whose code matches; its libelle goes into the title.
        sp.select(qds, "cite", "code", cite);
        String mp = null;
        // The caption finder is created once and reused on later runs of this instance.
        if (cf == null) cf = new CaptionFinder("modereglement", "code", "libelle", lfm);

        // An empty payment mode is shown as Tous; otherwise the mode code is replaced by its
        // libelle from modereglement.
        String libReglement = !lfm.estVide(modeReglement) ? cf.getCaption(modeReglement) : "Tous";

        String titre = ReportableAdapter.trans("SITUATION DES CLIENTS DE LA ") + " " + qds.getString("libelle") + " " + ReportableAdapter.trans("A LA DATE DU ") + " " + dateSit + " " + ReportableAdapter.trans(" MODE PAIEMENT ") + libReglement + " " + ReportableAdapter.trans("filtre") + " " + (debiteurs ? ReportableAdapter.trans("debiteurs") : ReportableAdapter.trans("aucun")) + " " + ReportableAdapter.trans("date impression") + " " + AwtUtils.today();
        putVariable("titre", titre);

        putDataSet("entete", enteteDs);
        HashMap properties = new HashMap();
        String[] champsDS = new String[]{"num", "contrat", "cite", "numero_de_porte", "type_logement", "reg", "nc", "nom_client", "date_entree", "tx_f", "paie", "loy_ttc", "solde_loc", "solde_compte", "nombre", "proc_cour"};
        // Switched off so the sorting and numbering below are not written back.
        sp.setResolvable(false);
        sp.setAutoSave(false);
        // Default order is reg, then numero_de_porte; the parameter
        // mserp.situationclient.sortdescriptor overrides it with a comma list such as
        // nom_client,date_entree.
        String sddef[] = new String[]{"reg", "numero_de_porte"};
        // parametage par le programmeur
        String psd = lfm.getAppliParameters().getParameter("mserp.situationclient.sortdescriptor");
        if (!lfm.estVide(psd)) sddef = AwtUtils.parseFields(psd, ",");
        SortDescriptor sd = new SortDescriptor(sddef);
        sp.setSort(sd);
        sp.setNumeros("num"); // numero de ligne dans champ visible et exporte

        properties.put("ds", sp);
        // The amount and count columns display with thousands grouping and no decimals.
        String[] numDs = new String[]{"loy_ttc", "solde_loc", "solde_compte", "nombre"};
        for (int i = 0; i < numDs.length; i++) {
            Column col = sp.getColumn(numDs[i]);
            col.setDisplayMask("#,###");
        }

        properties.put("champsDS", champsDS);
        // Html
        try {
            // A failure while building the HTML page is only printed, so the PDF is still
            // produced.
            HtmlPage hp = HtmlPage.getHtmlPage();
            System.out.println(sp);
            hp.add(titre);

            HtmlGrid hg = HtmlGrid.getDetailGridModel(sp, champsDS, champsDS); // colonnes et entetes identiques
            hp.add(hg);

            showPage("etat", hp);
        } catch (Exception exx) {
            exx.printStackTrace();
        }


        // Opens the document, writes the title and adds the detail table.
        afficher(document, properties, cite);

        document.close();
        } finally {
            // Whether or not the build succeeded, the document is closed if still open and the
            // file stream is released before anything is shown.
            if (document.isOpen()) document.close();
            fosPdf.close();
        }
        // Displays the finished file under the report's label, after its stream is closed.
        show(chemin,getLibelle());


    }

    /**
     * Draws the image at its natural size with its lower left corner at (200, 400), and the text
     * centred on the page at 45 degrees, both at 10% opacity under the page content. saveState and
     * restoreState keep the opacity from reaching later drawing.
     */
    public void onEndPage(PdfWriter writer, Document document, String image) {

        try {
            Color color = Color.WHITE;

            Image watermark = Image.getInstance(image);

            PdfGState gstate = new PdfGState();
            gstate.setFillOpacity(0.10f);
            gstate.setStrokeOpacity(0.10f);


            BaseFont helv = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
            PdfContentByte contentunder = writer.getDirectContentUnder();
            contentunder.saveState();
            contentunder.setGState(gstate);
            // image
            contentunder.addImage(watermark, watermark.getWidth(), 0, 0, watermark.getHeight(),
                    200, 400);
            // and text
            contentunder.setColorFill(color);
            contentunder.beginText();
            contentunder.setFontAndSize(helv, 48);
            contentunder.showTextAligned(Element.ALIGN_CENTER, "My Watermark Under "
                    + writer.getPageNumber(), document.getPageSize().getWidth() /2, document
                    .getPageSize().getHeight() / 2, 45);
            contentunder.endText();
            contentunder.restoreState();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void filigranavant(PdfWriter pdfWriter, Document document) throws Exception {
        // The handler runs as each page ends, putting logo.jpg at (200, 200) under that page's
        // content; a page completed before registration is not stamped.
        pdfWriter.setPageEvent(new PdfPageEventHelper() {
            @Override
            public void onEndPage(PdfWriter writer, Document document) {
                String sep = System.getProperty("file.separator");
                String nomimage = "." + sep + "etats" + sep + "images" + sep + "logo.jpg";
                try {
                    Image watermark = Image.getInstance(nomimage);
                    watermark.setAbsolutePosition(200,200);
                    writer.getDirectContentUnder().addImage(watermark);
                } catch (Exception ex) {
                    System.out.print("je verifie l'exception");
                    ex.printStackTrace();
                }
            }

        });

    }

    /**
     * Copies an existing PDF to nomfichier1 and stamps every page from 1 to the page count. It
     * puts the image at (350, 200) under the content and draws "page n" at (20, 20) above it, plus
     * ORIGINAL rotated 45 degrees at (200, 200). Errors are only printed.
     */
    public void filigran(String nomfichier, String nomfichier1, String cheminimage) {
        try {
            //Fichier original à modifier
            String chemin = nomfichier;
            PdfReader pdfTraiter = new PdfReader(chemin);
            //nombre de pages du fichier original
            int nombrePage = pdfTraiter.getNumberOfPages();

            FileOutputStream fosStamp = new FileOutputStream(nomfichier1);
            PdfStamper stamp = new PdfStamper(pdfTraiter, fosStamp);
            try {

            int i = 1;
            Image img = Image.getInstance(cheminimage);
            BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.EMBEDDED);
            img.setAbsolutePosition(350, 200);
            while (i <= nombrePage) {

                PdfContentByte under = stamp.getUnderContent(i);
                under.addImage(img);
                under.setFontAndSize(bf, 40);


                PdfContentByte over = stamp.getOverContent(i);
                over.beginText();
                over.setFontAndSize(bf, 18);
                over.setTextMatrix(20, 20);
                over.showText("page " + i);
                over.setFontAndSize(bf, 32);
                over.showTextAligned(Element.ALIGN_CENTER,
                        "ORIGINAL", 200, 200, 45);

                over.endText();


                ++i;
            }

            // The stamper must be closed first so the output is completed; the stream is closed
            // afterwards even if stamping fails.
            stamp.close();
            } finally {
                fosStamp.close();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Variant without a site, delegating with a null cite.
     */
    private void afficher(Document document, HashMap properties) throws Exception {
        afficher(document, properties, null);
    }


    private void afficher(Document document, HashMap properties, String cite) throws Exception {
        Table table1 = new Table(4);
        table1.setBorderWidth(1);
        table1.setBorderColor(Color.WHITE);
        table1.setAlignment(Element.ALIGN_LEFT);

        table1.setWidth(100);
        table1.setPadding(0);
        table1.setSpacing(0);


        Paragraph paragraph;
        Font stnormal2 = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
        String titre = (String) getVariable("titre");

        paragraph = new Paragraph();
        paragraph.add(new Chunk(titre));

        // The document is opened here, so the writer must already be attached and the page size
        // set; setEntete then writes the SIC header from the layout.
        document.open();
        setEntete(document, "SIC", tabl);
        paragraph = new Paragraph();
        paragraph.add(new Chunk(titre));

        // c'est l'entête de page
        document.setHeader(new HeaderFooter(paragraph, true));
        document.add(paragraph);


        DataSet sp = (DataSet) properties.get("ds");
        String[] champs = (String[]) properties.get("champsDS");
        // Column headers are the captions of the dataset columns, in the same order as champs.
        String[] labels = new String[champs.length];
        for (int i = 0; i < champs.length; i++) {
            labels[i] = sp.getColumn(champs[i]).getCaption();
        }
        Table tableDetails = construireTable(document, sp, champs, labels);

        document.add(tableDetails);

    }


    private DataSet getDataSetLogementContrat(DataSet contratDs) {
        return null;
    }


    /**
     * Keeps only the top border and paints it white, so a totals cell shows no visible frame.
     */
    public void invisible(Cell cell) {
        cell.setBorder(Rectangle.TOP);
        cell.setBorderColor(Color.WHITE);
    }


    /**
     * Runs the report from the command line with fixed arguments, then closes the session and
     * exits the JVM.
     */
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        SituationClientReport ir = new SituationClientReport(lfm);
        ir.process("16", true, "2011/10/10", "51", true);
        lfm.closeSession();
        System.exit(0);

    }

    HashVect tabl = new HashVect();

    @Override

    public Table construireTable(Document docu, DataSet ds, String[] champsDs, String[] LabDs) throws Exception {

        float padding = 1f;  // sur les 4 cotes

        boolean alternateBackGround = true;
        boolean alternateForeGround = true;
        int normalFontSize = 8;

        int leading = 8;
        int boldFontSize = 8;

        double tot1 = 0, tot2 = 0, tot3 = 0;
        int tot4 = 0;

        PdfGrid pg = new PdfGrid();

        PdfParseGrid ppg = getGridProperties(tabl, "TABLEAU1", -1);

        Table g = new Table(champsDs.length);

        // BORDERWIDTH defaults to 0 when not set.
        g.setBorderWidth((ppg.get("BORDERWIDTH") == null) ? 0 : Float.parseFloat((String) ppg.get("BORDERWIDTH")));
        g.setTableFitsPage(true);
        g.setPadding(padding);

        // utilisation du DefaultFontProvider qui permet de definir les fontes par defaut
        FontProvider fp = new DefaultFontProvider();

        int normalFontSizeHeader = 8;

        // The header font defaults to Courier at size 8; FONTSIZEHEADER and FONTTYPEHEADER
        // override it.
        if (ppg.get("FONTSIZEHEADER") != null) {
            normalFontSizeHeader = Integer.parseInt((String) ppg.get("FONTSIZEHEADER"));
            System.out.println("\nla taille caractere d'entete : " + normalFontSizeHeader);
        }


        String fontTypeHeader = "Courier";
        if (ppg.get("FONTTYPEHEADER") != null) {
            fontTypeHeader = (String) ppg.get("FONTTYPEHEADER");
            System.out.println("\nle type caractere d'entete : " + fontTypeHeader.toString());

        }
        fp.setDefaultHeaderFont(FontFactory.getFont(fontTypeHeader, normalFontSizeHeader));

        if (ppg.get("FONTSIZE") != null) {
            normalFontSize = Integer.parseInt((String) ppg.get("FONTSIZE"));
            System.out.println("la taille caractere " + normalFontSize);

        }
        String fontType = "Times-Roman";
        if (ppg.get("FONTTYPE") != null) {
            fontType = (String) ppg.get("FONTTYPE");
            System.out.println("le type caractere " + fontType.toString());

        }
        // With this flag forced to false, only the BOLDODD key selects the Courier font set with a
        // bold variant; otherwise all three fonts use FONTTYPE at FONTSIZE.
        alternateForeGround = false;
        if ((alternateForeGround) || (ppg.get("BOLDODD") != null))
            fp.setDefaultFont(FontFactory.getFont("Courier", normalFontSize), FontFactory.getFont("Courier", boldFontSize, Font.BOLD), FontFactory.getFont("Courier", normalFontSize));
        else
            fp.setDefaultFont(FontFactory.getFont(fontType, normalFontSize), FontFactory.getFont(fontType, normalFontSize), FontFactory.getFont(fontType, normalFontSize));


        Font font = FontFactory.getFont(fontType, normalFontSize);

        float dotSize = getSizeInPixels(".", font);

        fontType = "Times-Roman";
        font = FontFactory.getFont(fontType, normalFontSize);
        float dotSizeTimes = getSizeInPixels(".", font);

        // definir les formatters
        ds.getColumn("solde_loc").setFormatter(new NumberFormatter("#,###", "Cr ", " ", 0));

        ds.getColumn("solde_compte").setFormatter(new NumberFormatter("#,###", "Cr ", " ", 0));

        Table table = pg.getDetailPdfTable(ds, champsDs, tabl, "TABLEAU1", g, true, fp);


        PdfGridT pgt = new PdfGridT(lfm);
        // Usable width is the page width minus the left and right margins.
        float larg = docu.getPageSize().getWidth() - docu.leftMargin() - docu.rightMargin();
        FontProvider hfp = fp;
        // recuperer les largeurs en parametres si elles existent

        if (ppg.get("SIZE") != null) {
            String[] stailles = ppg.get("SIZE").toString().split(",");
            float[] tailles = new float[stailles.length];
            for (int i = 0; i < tailles.length; i++) {
                tailles[i] = Float.parseFloat(stailles[i].trim()); // suppose les largeurs connues en points sans le padding
            }
            table.setWidth(larg);
            setWidths(ppg, table, larg, tailles);

        } else {
            // Without SIZE, column widths are fitted to the content; if they do not fit, the page
            // is set to A4 landscape and fitting is retried with the new width.
            ppg = pgt.shrinkToFit(ds, champsDs, LabDs, ppg, table, fp, hfp, larg, null, null);
            // si ppg trop large ou trop petit
            if (!ppg.isAutoFit()) {
                docu.setPageSize(PageSize.A4.rotate());
                larg = docu.getPageSize().getWidth() - docu.leftMargin() - docu.rightMargin();
                ppg = pgt.shrinkToFit(ds, champsDs, LabDs, ppg, table, fp, hfp, larg, null, null);

            }
        }

        ds.first();

        // The guard skips reading values when the dataset is empty; otherwise every row is summed
        // after moving back to the first.
        if (ds.getRowCount() > 0) do {
            tot1 += ds.getDouble("Loy_ttc");
            tot2 += ds.getDouble("Solde_loc");
            tot3 += ds.getDouble("Solde_compte");
            tot4 += ds.getInt("Nombre");

        } while (ds.next());

        // Balance totals are shown as absolute values, e.g. -1500 is printed as 1500.
        if (tot2 < 0)
            tot2 = -tot2;
        if (tot3 < 0)
            tot3 = -tot3;
        System.out.println("tot1 " + ArrondiDouble.format(ArrondiDouble.getArrondi(tot1, 0)));

        System.out.println("tot2 " + ArrondiDouble.format(ArrondiDouble.getArrondi(tot2, 0)));

        Cell cell0 = new Cell("");
        // The blank cell spans the first 11 of the 16 columns, num through paie. The four totals
        // then line up under loy_ttc, solde_loc, solde_compte and nombre, and the last blank cell
        // fills proc_cour.
        cell0.setColspan(11);

        invisible(cell0);

        table.addCell(cell0);

        // Each total is rounded to zero decimals and written in the detail font, with alignment
        // taken from the matching column.
        Cell cell1 = new Cell(new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(tot1, 0)), font));

        invisible(cell1);
        formatCell(ds, "Loy_ttc", cell1); // cellule alignee selon nombre ou texte
        table.addCell(cell1);

        Cell cell2 = new Cell(new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(tot2, 0)), font));

        invisible(cell2);
        formatCell(ds, "Solde_loc", cell2);

        table.addCell(cell2);

        Cell cell3 = new Cell(new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(tot3, 0)), font));
        invisible(cell3);
        formatCell(ds, "Solde_compte", cell3);

        table.addCell(cell3);

        Cell cell4 = new Cell(new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(tot4, 0)), font));
        invisible(cell4);
        formatCell(ds, "Nombre", cell4);

        table.addCell(cell4);


        Cell cell = new Cell("");
        invisible(cell);
        table.addCell(cell);

        return table;
    }


    // largeurs en points
    public void setWidths(PdfParseGrid ppg, Table grille, float larg, float[] tailles) throws Exception
    {
        // PADDING must be present in the grid properties. Each width gets 5 plus twice the
        // padding, then becomes a share of the sum. Example: 40 and 60 with padding 1 become 47
        // and 67, sum 114, giving about 41.2% and 58.8%.
        float padding = Float.parseFloat(ppg.get("PADDING").toString());
        int som = 0;
        float som1 = 0;
        for (int i = 0; i < tailles.length; i++) {
            tailles[i] += (5 + 2 * padding);
            // som1 is a float, so fractional widths are kept in the sum.
            som1 += tailles[i];
        }

        for (int i = 0; i < tailles.length; i++) {
            tailles[i] = 100f * tailles[i] / som1;
        }
        // The table width is the summed widths as a percentage of the usable width, e.g. 114 over
        // 762 gives about 15%.
        grille.setWidth((100 * som1 / larg));
        grille.setWidths(tailles);
        grille.setPadding(padding);
    }


    /**
     * Builds an AWT font from the PDF font's family, style and size, then measures the trimmed
     * text in pixels. A temporary Frame supplies the Graphics, so a display is needed.
     */
    public int getSizeInPixels(String text, Font font) {
        java.awt.Font jwf = new java.awt.Font(font.getFamilyname(), font.getStyle(), (int) font.getSize());
        Graphics fontGraphics = null;
        if (fontGraphics == null) {
            Frame f = new Frame();
            f.setVisible(true);
            fontGraphics = f.getGraphics();
            f.setVisible(false);
            f.dispose();
        }
        FontMetrics fm = fontGraphics.getFontMetrics(jwf);
        float pointSize = jwf.getSize();

        return fm.stringWidth(text.trim());
    }


    /**
     * Right-aligns the cell when the column's ordinal is above 2 or its type is numeric, so any
     * column after the third is right-aligned even if it holds text.
     */
    public void formatCell(DataSet ds, String colName, Cell cell) {
        Column col = ds.getColumn(colName);
        if (col.getOrdinal() > 2 || Field.isNumeric(col))
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    }


}
