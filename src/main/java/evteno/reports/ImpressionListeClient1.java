/*
 * Writes a landscape A4 PDF listing the client rows that a Dao reads from the vueclient view, then
 * opens it with show. doReport reloads the data through category 232027, adds the Entete header
 * image and calls afficher. afficher writes a title block and a 13-column table whose header
 * groups three housing columns under one label. UtilImpression.construireTable fills the table
 * body from the field names and header cells. The remaining public methods are watermark helpers
 * that work on a PdfWriter or on a finished PDF file; doReport calls none of them.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import megasoft.search.LocalFindModule;
import megasoft.util.Dao;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;

public class ImpressionListeClient1 extends ReportableAdapter {

    /**
     * Replaced in doReport by the freshly listed dataset, so the one given to the constructor is
     * not what gets printed.
     */
    DataSet ds;
    LocalFindModule lfm;
    Dictionnary res = Dictionnary.getDictionnary();
    Font normal = new Font(Font.TIMES_ROMAN, 10);
    Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);

    public ImpressionListeClient1(LocalFindModule lfmc, DataSet dsc) {

        this.ds = dsc;
        setLibelle("Situation des clients");
        this.lfm = lfmc;

    }

    @Override
    public void doReport() throws Exception {

        // main inserts category 232027 bound to vueclient before this runs; dao.list fills the
        // dataset from that view and first() moves to its first row.
        DataSet da = lfm.getDataSet("232027");
        Dao dao = lfm.createDao();
        dao.list(da, "vueclient", false);
        da.first();
        this.ds = da;
        String sep = System.getProperty("file.separator");
        String nomfichier1 = "." + sep + "etats" + sep + "fact" + System.currentTimeMillis() + ".pdf";
        String nomimage = "." + sep + "etats" + sep + "images" + sep + "logo.jpg";
        String nomimage1 = "." + sep + "etats" + sep + "images" + sep + "ente.jpg";
        // The timestamp in the name gives each run a new file under the relative Etats directory,
        // which must already exist or FileOutputStream throws.
        String chemin = "Etats" + sep + "liste client21" + System.currentTimeMillis() + ".pdf";
        Document document = new Document(PageSize.A4.rotate());
        PdfWriter.getInstance(document, new FileOutputStream(chemin));
        document.open();
        // The finally block closes the document even when the header or table fails, which ends
        // the PDF output; show is reached only when no exception escaped.
        try {
            Entete en = new Entete(lfm);
            Image fil = Image.getInstance(en.getTetePdf());
            document.add(fil);
            final HashMap properties = new HashMap();
            // Field order follows the printed column order: cite, type_logement and
            // numero_de_porte sit fourth to sixth, under the grouped housing header.
            String[] champsDS = new String[]{"nom_client", "numero_contrat", "nombre_logement", "cite",
                "type_logement", "numero_de_porte", "taux_facturation", "date_entree", "date_sortie",
                "dernier_loyer", "solde_compte", "date_dernier_reglement", "sous_moratoire"};

            properties.put("ds", ds);
            properties.put("champsDS", champsDS);

            afficher(document, properties);
        } finally {
            document.close();
        }
        show(chemin, getLibelle());
    }

    /**
     * Draws on the layer under page content, at 10% fill and stroke opacity. It places the image
     * at its natural size with its lower-left corner at (200, 400), then writes white 48-point
     * Helvetica text centred on the page and turned 45 degrees. saveState and restoreState keep
     * the opacity and colour from reaching later drawing. Its three-argument signature does not
     * match PdfPageEventHelper, so it runs only when called directly; failures are printed, not
     * thrown.
     */
    public void onEndPage(PdfWriter writer, Document document, String image) {
        try {
            Color color = Color.WHITE;
            Image watermark = Image.getInstance(image);
            PdfGState gstate = new PdfGState();
            gstate.setFillOpacity(0.1f);
            gstate.setStrokeOpacity(0.1f);
            BaseFont helv = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
            PdfContentByte contentunder = writer.getDirectContentUnder();
            contentunder.saveState();
            contentunder.setGState(gstate);
            // The matrix (width, 0, 0, height, x, y) scales the unit image square to the image's
            // own size and moves it to (200, 400).
            contentunder.addImage(watermark, watermark.getWidth(), 0, 0, watermark.getHeight(), 200, 400);
            contentunder.setColorFill(color);
            contentunder.beginText();
            contentunder.setFontAndSize(helv, 48);
            contentunder.showTextAligned(Element.ALIGN_CENTER,
                    "My Watermark Under " + writer.getPageNumber(),
                    document.getPageSize().getWidth() / 2,
                    document.getPageSize().getHeight() / 2,
                    45f);
            contentunder.endText();
            contentunder.restoreState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a page event whose handler, at the end of every page, loads logo.jpg through
     * EnteteImage.getImageUrl and draws it under the content at (200, 200).
     */
    public void filigranavant(PdfWriter pdfWriter, Document document) throws Exception {
        // The handler runs at the end of each page, so it must be registered before the pages
        // are written.
        pdfWriter.setPageEvent(new PdfPageEventHelper() {
            public void onEndPage(PdfWriter writer, Document document) {
                String sep = System.getProperty("file.separator");
                String nomimage = "." + sep + "etats" + sep + "images" + sep + "logo.jpg";
                try {
                    Image watermark = Image.getInstance(EnteteImage.getImageUrl(lfm, "logo.jpg"));

                    watermark.setAbsolutePosition(200, 200);
                    writer.getDirectContentUnder().addImage(watermark);
                } catch (Exception e) {
                    System.out.print("je verifie l'exception");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the PDF at nomfichier to nomfichier1 and stamps each page. The image goes under the
     * content at (350, 200). Over the content it writes "page N" at (20, 20) in 18 point, plus
     * "ORIGINAL" in 32 point centred on (200, 200) at 45 degrees. Errors are printed rather than
     * thrown, and the finally block closes the output stream and then the reader.
     */
    public void filigran(String nomfichier, String nomfichier1, String cheminimage) {
        PdfReader reader = null;
        FileOutputStream fos = null;
        try {
            reader = new PdfReader(nomfichier);
            int n = reader.getNumberOfPages();
            fos = new FileOutputStream(nomfichier1);
            PdfStamper stamp = new PdfStamper(reader, fos);
            int i = 1;
            PdfContentByte under;
            PdfContentByte over;
            Image img = Image.getInstance(cheminimage);
            BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, true);
            img.setAbsolutePosition(350, 200);

            // PdfReader numbers pages from 1, so the loop runs i = 1..n; for a 3-page file it
            // stamps pages 1, 2 and 3.
            while (i <= n) {
                under = stamp.getUnderContent(i);
                under.addImage(img);
                under.setFontAndSize(bf, 40);
                over = stamp.getOverContent(i);
              
                over.beginText();
                over.setFontAndSize(bf, 18);

                over.setTextMatrix(20, 20);
                over.showText("page " + i);
                over.setFontAndSize(bf, 32);
                over.showTextAligned(Element.ALIGN_CENTER, "ORIGINAL", 200, 200, 45f);
                over.endText();
                i++;
            }
            // Closing the stamper writes the stamped copy to fos, so it has to happen before the
            // finally block closes that stream.
            stamp.close();
        } catch (Exception de) {
            de.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                reader.close();
            }
        }

    }

    /**
     * Builds the report body: a frameless title cell spanning two of four columns, a blank line,
     * then the detail table. In the 13-column table, ten headers span two rows and "Liste des
     * logements" spans three columns. The first header row therefore covers 3 + 3 + 7 = 13
     * columns, and the second row holds only Cité, Type and N° Porte.
     */
    private void afficher(Document document, HashMap properties) throws Exception {

        Table table1;
        Paragraph paragraph;
        table1 = new Table(4);
        table1.setBorderWidth(1);
        table1.setBorderColor(Color.WHITE);
        table1.setAlignment(Table.ALIGN_LEFT);
        table1.setWidth(100);
        table1.setPadding(0);
        table1.setSpacing(0);
        Font bf = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
        paragraph = new Paragraph();
        paragraph.add(new Chunk("LISTE DES CLIENTS"));
        // new Date() is printed through Date.toString, so the title shows the full time of
        // printing, not just the day.
        paragraph.add(new Chunk("\njourn\u00e9e du " + new Date()));
        Cell cell = new Cell(paragraph);
        cell.setColspan(2);
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        invisible(cell);
        table1.addCell(cell);
        document.add(table1);
        document.add(new Paragraph(" "));

        table1 = new Table(13);
        table1.setBorderWidth(1);
        table1.setAlignment(Table.ALIGN_LEFT);
        table1.setWidth(100);
        table1.setPadding(1);
        table1.setSpacing(1);

        // labs and labDS hold the 14 header cells and labels in insertion order, not printed
        // column order: the grouped label is fourth and the three sub-labels come last.
        // construireTable receives them with the 13 field names.
        final Cell[] labs = new Cell[14];
        //le tableau de ds
        final String[] labDS = {"Nom", "Contrat", "Nb. lgt", "Liste des logement",
            "Taux fact.", "D. entr\u00e9e", "D. sortie", "Dernier loyer",
            "Solde compte", "Dernier r\u00e8glement", "Sous moratoire?", "Cit\u00e9", "Type",
            "N\u00b0 porte"};
        cell = new Cell("Nom");
        cell.setRowspan(2);
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[0] = cell;

        cell = new Cell("Contrat");
        cell.setRowspan(2);
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[1] = cell;

        cell = new Cell("Nb. lgt");
        cell.setRowspan(2);
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[2] = cell;

        cell = new Cell("Liste des logements");
        cell.setColspan(3);
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[3] = cell;

        cell = new Cell("Taux fact.");
        cell.setRowspan(2);
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[4] = cell;

        cell = new Cell("D. entr\u00e9e");
        cell.setRowspan(2);
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[5] = cell;

        cell = new Cell("D. sortie");
        cell.setRowspan(2);
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[6] = cell;

        cell = new Cell("Dernier loyer");
        cell.setRowspan(2);
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[7] = cell;


        cell = new Cell("Solde compte");
        cell.setRowspan(2);
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[8] = cell;


        cell = new Cell("Dernier r\u00e8glement");
        cell.setRowspan(2);
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[9] = cell;

        cell = new Cell("Sous moratoire?");
        cell.setRowspan(2);
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[10] = cell;


        // No rowspan here: Cité, Type and N° Porte fill the second header row under "Liste des
        // logements".
        cell = new Cell("Cit\u00e9");
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[11] = cell;


        cell = new Cell("Type");
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[12] = cell;

        cell = new Cell("N\u00b0 Porte");
        cell.setHorizontalAlignment(Table.ALIGN_CENTER);
        cell.setVerticalAlignment(Table.ALIGN_CENTER);
        cell.setHeader(true);
        table1.addCell(cell);
        labs[13] = cell;
        Table tableDetails = new UtilImpression(lfm).construireTable(document, ds,
                (String[]) properties.get("champsDS"), labs, labDS);
        document.add(tableDetails);
    }

    private DataSet getDataSetLogementContrat(DataSet contratDs) {

        return null;
    }

    /**
     * Keeps only a top border and paints it white, so on a white page the cell shows no visible
     * frame.
     */
    public void invisible(Cell cell) {
        cell.setBorder(Rectangle.TOP);
        cell.setBorderColor(Color.WHITE);
    }

    /**
     * Stand-alone run: inserts category 232027 bound to vueclient before getDataSet looks it up,
     * then lists the view and prints the report. Finally it closes the session and exits.
     */
    public static void main(String[] args) throws Exception {


        LocalFindModule lfm = evteno.MainClass.getFindModule();
        lfm.insertCategorie(232027, "Situation des clients", 39, (byte) 1, "vueclient", 1000, 39);

        DataSet da = lfm.getDataSet("232027");
        Dao dao = lfm.createDao();
        dao.list(da, "vueclient", false);
        da.first();
        ImpressionListeClient1 ir = new ImpressionListeClient1(lfm, da);
        ir.doReport();

        lfm.closeSession();
        System.exit(0);
    }
}
