/*
 * Builds a landscape A4 PDF receipt for one payment and shows it twice: first as written, then
 * with a watermark image stamped under every page. doReport finds the payment code in the attached
 * dataset, which is either a reglement dataset or a bordereaudeprestations dataset, and passes it
 * to buildReport. buildReport runs an SQL script that fills the vuerecureglement view, then reads
 * that view's current row to lay out the date, title, reference fields, beneficiary block, a
 * detail grid chosen by payment type, a signature table and a printed-version label. The watermark
 * file name is kept in the instance field IMAGE_FILIGRAME and is set anew on every build, so
 * concurrent builds on one instance would share it.
 */
package evteno.hopital.reports;

import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.report.DataSetReportAdapter;

import evteno.ReglementDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fvuerecureglement;

/**
 * classe états reçu à partir de la table reglement ou bordereaudeprestations
 */
public class RecuBordereauReport2 extends ReportableAdapter {

    /**code catégorie par défaut*/
    public static final int DEFAULT_CODE_CATEGORIE = 15;
    /**table des faits par défaut*/
    public static final String DEFAULT_TABLENAME = "reglement";
    private boolean alternateBackGround = false;
    /* image du filigrane*/
    String IMAGE_FILIGRAME = "draft.png";

    HashVect table;
    /**
     * Set by doReport only when the attached dataset's table is reglement.
     */
    ReglementDataSet ds;
    SimpleDataSet sp;
    /**
     * Set by doReport only when the attached dataset's table is bordereaudeprestations.
     */
    public BordereaudeprestationsDataSet bpds;

    /**
     * Crée une nouvelle instance de <code>RecuBordereauReport2</code>.
     *
     * @param lfm a <code>LocalFindModule</code> value
     */
    public RecuBordereauReport2(LocalFindModule lfm) {
        super(lfm);
        // buildReport reads every parameter and runs its script through fm, so it must be set
        // before any report is built.
        fm = lfm;
        setLibelle(lfm.getDefaultResourceValue(trans("Recu courant")));
        setDescription(lfm.getDefaultResourceValue(trans("Imprime le reçu courant")));
    }

    /**
     * Imprime le reçu du règlement courant du dataset.
     *
     * @exception Exception si une exception survient
     */
    @Override
    public void doReport() throws Exception {
        try {
            // The table name decides where the payment code comes from, compared without regard to
            // case; any other table name makes the method return without a report.
            String table_name = getDataSet().getTableName();
            if (table_name.equalsIgnoreCase("reglement")) {
                ds = (ReglementDataSet) getDataSet();
                // A closed dataset has no current row to read, so nothing is printed.
                if (!ds.isOpen()) {
                    return;
                }
                String code;
                // The code column of the current reglement row is the key the receipt is built
                // for.
                code = ds.getString("code");
                buildReport(code);
                return;
            } else if (table_name.equalsIgnoreCase("bordereaudeprestations")) {
                bpds = (BordereaudeprestationsDataSet) getDataSet();
                if (!bpds.isOpen()) {
                    return;
                }
                // For a bordereau, the linked payment code column is used as the key instead.
                String code_regl = bpds.getString(Fbordereaudeprestations.code_reglement_courant);
                buildReport(code_regl);
                return;
            }
        } catch (Exception ex) {
            // Errors are printed and passed on to the caller.
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Writes two files under Etats relative to the working directory, so that folder must exist
     * before the first FileOutputStream is opened; code should match a row of the vuerecureglement
     * view built by the script.
     */
    public void buildReport(String code) throws Exception {
        String sep = System.getProperty("file.separator");

        String baseurl = fm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");

        // Only a prefix; the watermark name is appended later, e.g. baseurl "models/" gives
        // "models/./images" and then "models/./images/original.png".
        String draft = baseurl + "./images" ;

        HashVect tabl = new HashVect();

        // rotate() swaps width and height, giving landscape A4.
        Document document = new Document(PageSize.A4.rotate());
        // initDocument receives the module through this map; the map is replaced later by the
        // report model loaded from ImpressionRecu.rep.
        tabl.put("fm", fm);
        initDocument(document, tabl);

        // Each name reads the clock separately, so the two files may carry different timestamps;
        // every run creates new files rather than overwriting.
        String chemin = "Etats" + sep + "recu_reglement" + System.currentTimeMillis() + ".pdf";
        String nomfichier2 = "Etats" + sep + "recu_reglement2" + System.currentTimeMillis() + ".pdf";
        FileOutputStream sortie = new FileOutputStream(chemin);
        try {
        // The writer must be attached before open() so that added content is written to the first
        // file.
        PdfWriter.getInstance(document, sortie);
        document.open();
        String scriptfolder = fm.getAppliParameters().getParameter("mdal.sqlscripts.folder");
        Logger.global.info(scriptfolder + " taho");
        if (!fm.estVide(scriptfolder)) {
            scriptfolder = scriptfolder.trim();
        }
        String url1;
        if (fm.estVide(baseurl)) {
            url1 = "./images/entete.png";
        } else {
            url1 = baseurl.trim() + "./images/" + "entete.png";
        }
        Logger.global.info(url1 + "taho1");
        // The header image is added only when the mserp.entete parameter is not empty, wrapped in
        // a borderless single-cell table 80 percent wide.
        String imgEntete = fm.getAppliParameters().getParameter("mserp.entete");
        if (!fm.estVide(imgEntete)) {
            Image image3 = Image.getInstance(imgEntete);

            Table image = new Table(1);
            image.setBorderWidth(0);
            image.setBorder(0);
            image.setWidth(80);
            image.setPadding(0);
            image.setSpacing(0);
            Cell img = new Cell();
            img.add(image3);
            invisible(img);
            image.addCell(img);
            Paragraph paragraph2 = new Paragraph();
            paragraph2.add(image);
            document.add(image);
            setEntete(document, "", tabl);
        }
        ScriptRunner runner = new ScriptRunner(fm, true);
        // The code variable is set only for a non-empty code; the script must run before the view
        // is read below.
        if (!fm.estVide(code)) {
            runner.setVariable("code", code);
        }
        runner.runScript("script_vuerecureglement.sql");
        try {
            // A failure here is printed and swallowed, leaving tabl as the map that holds only fm,
            // which the grid lookup below then uses.
            tabl = initTable(baseurl + "ImpressionRecu.rep");
        } catch (Exception ig) {
            ig.printStackTrace();
        }
        // Every field printed below is read from whichever row of this view is current when
        // getString is called.
        SimpleDataSet sp = new SimpleDataSet(fm, "vuerecureglement", true);
        sp.list();
        sp.last();
        sp.first();
        System.out.println("\nLe nombre de ligne  est : " + sp.getRowCount() + "\n");
        sp.locateById(code, true);
        sp.setResolvable(false);
        sp.setAutoSave(false);
        sp.first();

        String titre = "Recu";
        Paragraph paragraph = new Paragraph(new Chunk(trans(titre).toUpperCase(), FontFactory.getFont("Times", 13, Font.BOLD, null)));
        Phrase phrase = null;
        Table client = new Table(1);
        client.setBorderWidth(0);
        client.setBorder(0);
        client.setWidth(100);
        client.setPadding(5);
        client.setSpacing(0);
        // Place label and today's date, formatted in the default locale, share one right-aligned
        // cell.
        phrase = new Phrase(new Chunk(trans("Yaoundé, le") + " ", FontFactory.getFont("Times", 13, Font.NORMAL, null)));
        Cell date = new Cell(phrase);
        Date maintenant = new Date();
        phrase = new Phrase(new Chunk(trans(SimpleDateFormat.getDateInstance().format(maintenant)), FontFactory.getFont("Times", 13, Font.BOLD, null)));
        date.add(phrase);
        date.setBorderWidth(0);
        date.setHorizontalAlignment("right");
        client.addCell(date);
        document.add(client);

        client = new Table(1);
        client.setBorderWidth(0);
        client.setBorder(0);
        client.setWidth(100);
        client.setPadding(1);
        client.setSpacing(0);
        // The title cell is centred in its own full-width table.
        date = new Cell(paragraph);
        date.setBorder(0);
        date.setHorizontalAlignment("center");
        client.addCell(date);
        document.add(client);

        client = new Table(1);
        client.setBorderWidth(0);
        client.setBorder(0);
        client.setWidth(100);
        client.setPadding(1);
        client.setSpacing(0);

        // Reference, payment type and payment mode each fill one row of the single-column table.
        phrase = new Phrase(new Chunk(trans("Reference : "),
                FontFactory.getFont("Times", 10, Font.BOLD, null)));
        Cell cel = new Cell(phrase);
        phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Reference)),
                FontFactory.getFont("Times", 10, Font.NORMAL, null)));
        cel.add(phrase);
        cel.setBorder(0);
        client.addCell(cel);

        phrase = new Phrase(new Chunk(trans("Type reglement : "),
                FontFactory.getFont("Times", 10, Font.BOLD, null)));
        cel = new Cell(phrase);
        phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Libelle_type_reglement)),
                FontFactory.getFont("Times", 10, Font.NORMAL, null)));
        cel.add(phrase);
        cel.setBorder(0);
        client.addCell(cel);

        phrase = new Phrase(new Chunk(trans("Mode reglement : "),
                FontFactory.getFont("Times", 10, Font.BOLD, null)));
        cel = new Cell(phrase);
        phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Modereglement)),
                FontFactory.getFont("Times", 10, Font.NORMAL, null)));
        cel.add(phrase);
        cel.setBorder(0);
        client.addCell(cel);

        document.add(client);
        // Two columns: beneficiary on the left, supplier centred on the right.
        Table beneficaire = new Table(2);
        beneficaire.setBorderWidth(0);
        beneficaire.setBorder(0);
        beneficaire.setWidth(100);
        beneficaire.setPadding(1);
        beneficaire.setSpacing(0);
        phrase = new Phrase(new Chunk(trans("Bénéficaire : "),
                FontFactory.getFont("Times", 10, Font.BOLD, null)));
        cel = new Cell(phrase);
        phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Nom_client)),
                FontFactory.getFont("Times", 10, Font.NORMAL, null)));
        cel.add(phrase);
        cel.setBorder(0);
        cel.setHorizontalAlignment("left");
        beneficaire.addCell(cel);
        phrase = new Phrase(new Chunk(trans("fournisseur : "),
                FontFactory.getFont("Times", 10, Font.BOLD, null)));
        cel = new Cell(phrase);
        phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Nom_fournisseur)),
                FontFactory.getFont("Times", 10, Font.NORMAL, null)));
        cel.add(phrase);
        cel.setBorder(0);
        cel.setHorizontalAlignment("center");
        beneficaire.addCell(cel);

        phrase = new Phrase(new Chunk(trans("N° cni : ").toUpperCase(),
                FontFactory.getFont("Times", 10, Font.BOLD, null)));
        cel = new Cell(phrase);

        phrase = new Phrase(new Chunk(trans("Objet : "),
                FontFactory.getFont("Times", 10, Font.BOLD, null)));
        cel = new Cell(phrase);
        phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Objet)),
                FontFactory.getFont("Times", 10, Font.NORMAL, null)));
        cel.add(phrase);
        cel.setBorder(0);
        // Spanning both columns puts the object on a row of its own.
        cel.setColspan(2);
        beneficaire.addCell(cel);
        document.add(beneficaire);

        document.add(new Paragraph("\n"));
        // Four columns, filled later with the signature labels, each spanning two columns.
        Table table = new Table(4);
        table.setBorderWidth(0);
        table.setBorder(0);
        table.setWidth(100);
        table.setPadding(1);
        table.setSpacing(0);
        PdfGrid pg = new PdfGrid();
        PdfParseGrid ppgnf = null;
        String nom_tableau = null;
        // Payment type "3" selects TABLEAU1, "1" selects TABLEAU2, and any other value, "2" for
        // example, selects TABLEAU3; these are grid definitions in the loaded report model.
        if (sp.getString(Fvuerecureglement.Typereglement).equalsIgnoreCase("3")) {
            nom_tableau = "TABLEAU1";
        } else if (sp.getString(Fvuerecureglement.Typereglement).equalsIgnoreCase("1")) {
            nom_tableau = "TABLEAU2";
        } else {
            nom_tableau = "TABLEAU3";
        }
        ppgnf = getGridProperties(tabl, nom_tableau, -1);
        // The grid definition's column names both size the table and choose which view fields
        // PdfGrid prints.
        String[] champsDs = ppgnf.getColumnsNames();
        Table g = new Table(champsDs.length);
        FontProvider fp = new DefaultFontProvider();
        Table grille = pg.getDetailPdfTable(sp, champsDs,
                tabl, nom_tableau, g, true, fp, new DataSetReportAdapter());
        document.add(grille);
        String[] signature = new String[]{"Le caissier"};
        for (int i = 0; i < signature.length; i++) {
            phrase = new Phrase(new Chunk(trans(signature[i]), FontFactory.getFont("Times", 13, Font.BOLD, null)));
            cel = new Cell(phrase);
            cel.setBorder(0);
            cel.setColspan(2);
            if (i == 1) {
                cel.setHorizontalAlignment("left");
            }
            table.addCell(cel);
        }

        phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Nom_fournisseur)),
                FontFactory.getFont("Times", 13, Font.NORMAL, null)));
        cel = new Cell(phrase);
        cel.setBorder(0);
        cel.setColspan(2);
        document.add(new Paragraph("\n"));
        document.add(new Paragraph("\n"));
        document.add(table);

        // These three values drive the version label, the watermark choice and the print trace
        // below.
        String valide = sp.getString("valide");
        int code_objet1 = sp.getInt("codeobjet");
        String test = code_objet1 + "";
        String statut_vie = sp.getString("code_statut_vie");

        // The same code object and 280 are passed to traceLegalReport after the files are shown.
        String labelimpression = getPrintedVersionLabel(code_objet1, 280, statut_vie);

        Table zonelabelimpression = new Table(3);
        zonelabelimpression.setBorderWidth(0);
        zonelabelimpression.setBorder(0);
        zonelabelimpression.setWidth(100);
        zonelabelimpression.setPadding(5);
        zonelabelimpression.setSpacing(0);
        cel = new Cell();
        paragraph = new Paragraph(labelimpression);
        cel.add(paragraph);
        cel.setBorder(0);
        cel.setHorizontalAlignment("left");
        zonelabelimpression.addCell(cel);
        // substring(0, 5) throws StringIndexOutOfBoundsException if the label has fewer than five
        // characters.
        String cop = labelimpression.substring(0, 5);
        Logger.global.info(cop);
        document.add(zonelabelimpression);

        // choix du filigrane selon la validation et la version imprimée
        if ((valide.equalsIgnoreCase("1")) && (labelimpression.equalsIgnoreCase("original"))) {
            IMAGE_FILIGRAME = "original.png";
        } else if ((valide.equalsIgnoreCase("1")) && (labelimpression.substring(0, 5).equalsIgnoreCase("copie"))) {
            IMAGE_FILIGRAME = "copie1.png";
        } else {
            IMAGE_FILIGRAME = "brouillon.png";
        }

        // Without a base URL the watermark is looked up under the local Etats/images folder
        // instead.
        if (fm.estVide(baseurl)) {
            draft = "./Etats/images/" + IMAGE_FILIGRAME ;
        } else {
            draft = draft + "/"+ IMAGE_FILIGRAME;
        }
        // The document must be closed so the first file is complete before PdfReader opens it.
        document.close();
        show(chemin, getLibelle());
        PdfReader pdfReader = new PdfReader(chemin);
        FileOutputStream sortie2 = null;
        try {
        sortie2 = new FileOutputStream(nomfichier2);
        PdfStamper pdfStamper = new PdfStamper(pdfReader, sortie2);

        int number_of_pages = pdfReader.getNumberOfPages();
        String n = String.valueOf(number_of_pages);

        int j = 0;
        PdfContentByte add_watermark;
        Logger.global.info(draft);
        // One image instance, placed 100 and 50 points from the bottom-left corner, is reused on
        // every page.
        Image imageFiligrane = Image.getInstance(draft);
        imageFiligrane.setAbsolutePosition(100f, 50f);
        // filigrane placé sous le contenu de chaque page
        while (j < number_of_pages) {
            j = j + 1;
            // Under-content is drawn beneath the page's existing content, so the text stays
            // readable over the watermark.
            add_watermark = pdfStamper.getUnderContent(j);
            add_watermark.addImage(imageFiligrane);
        }
        // Closing the stamper writes the second file; the finally block still releases the reader
        // and stream if stamping fails.
        pdfStamper.close();
        } finally {
            pdfReader.close();
            if (sortie2 != null) {
                sortie2.close();
            }
        }
        // The watermarked file is shown through both Reporter and the inherited show.
        Reporter.show(nomfichier2);
        show(nomfichier2, getLibelle());
        // The print is recorded only after both files have been shown without error.
        traceLegalReport(code_objet1, 10, 280, statut_vie);
        } finally {
            try {
                // The document is still open only when an exception came before the normal close;
                // the inner finally closes the first stream even if this close throws.
                if (document.isOpen()) {
                    document.close();
                }
            } finally {
                sortie.close();
            }
        }
    }

    /**
     * A white border of width 1 is drawn instead of removing the border, so it disappears on a
     * white page.
     */
    public void invisible(Cell cell) {
        cell.setBorder(1);
        cell.setBorderColor(Color.WHITE);
    }

    /**
     * Builds the receipt for a fixed code using the module from MainClass, then closes the session
     * and ends the JVM.
     */
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        RecuBordereauReport2 ibe = new RecuBordereauReport2(lfm);
        ibe.buildReport("120010529");
        lfm.closeSession();
        System.exit(0);
    }

}
