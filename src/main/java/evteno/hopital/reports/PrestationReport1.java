/*
 * Produces a one-off PDF describing a single prestation, which is looked up by its code.
 * okPerformed takes the code from the current row of the dataset registered under CAT_EvalSem,
 * while process(Map) reads it from the zoom_code_20119_Prestation key. process lays out the rows
 * matched by that code, using the TABLEAU1 section of inf_prestation.rep, and writes them to a
 * first file. It then reads that file back and stamps the draft image into a second file, which is
 * the one shown. Both files stay in Etats.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.util.Map;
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

import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrestationDataSet;

/**
 * Portrait A4 listing of the chosen prestation row. It is written to a first PDF, then copied into a second
 * file with a watermark image under every page.
 */
public class PrestationReport1
        extends ReportableAdapter {

    /**
     * This catalogue number is passed to fm.getDataSet, and the code is read from that dataset's
     * current row.
     */
    public static final int CAT_EvalSem = 10119;
    LocalFindModule fm;

    String IMAGE_FILIGRAME = "draft.png";
    public String sep = System.getProperty("file.separator");
    public String nomfichier = "Etats" + sep + "Info_prestation" + System.currentTimeMillis() + ".pdf";

    public PrestationReport1() {
    }

    public PrestationReport1(LocalFindModule lfm) {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm) {
        if (lfm != null) {
            this.fm = lfm;
        }
        String folder = fm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
        this.setLibelle(lfm.getDefaultResourceValue(trans("Test Prestation")));
        this.setDescription(lfm.getDefaultResourceValue("br.description"));
        this.setParametres(new String[]{"Date_generation"}, true);
        // Marks the report as a legal report, which is set right after its single Date_generation
        // parameter.
        this.setLegalReport(true);
    }

    public void doAction(ActionEvent e) {
        okPerformed(e);
    }

    public void okPerformed(ActionEvent e) {
        DataSet ds = null;
        try {
            // The int code becomes a String through concatenation, and a failed lookup or cast
            // ends in notifyError.
            ds = (PrestationDataSet) fm.getDataSet(CAT_EvalSem);
            String code_prestation = "" + ds.getInt("code");
            process(code_prestation);
        } catch (Exception bad) {
            bad.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), bad);
        }
    }

    public void process(Map params) throws Exception {
        process((String) params.get("zoom_code_20119_Prestation"));
    }

    public void process(String code_prestation) throws Exception {
        Timestamp ts = new Timestamp(LocalFindModule.getTimer().currentTimeMillis());
        String today = ts.toString();

        String sep = System.getProperty("file.separator");
        // The watermark is looked up under an images folder of the models base URL. When that
        // parameter is empty it is taken from Etats/images instead.
        String baseurl = fm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
        String draft = baseurl + "images" + sep;
        if (fm.estVide(baseurl)) {
            draft = "Etats" + sep + "images" + sep + IMAGE_FILIGRAME;
        } else {
            draft = draft + sep + IMAGE_FILIGRAME;
        }

        HashVect tabl = new HashVect();
        try {
            // The template is named relatively. On failure the error is only printed and an empty
            // HashVect is used.
            tabl = initTable("inf_prestation.rep");
        } catch (Exception ig) {
            ig.printStackTrace();
        }
        Document document = new Document(PageSize.A4);
        
        tabl.put("fm", fm);
        initDocument(document, tabl);

        // The two names come from two separate clock reads, so their numeric suffixes can differ.
        String chemin = "Etats" + sep + "Info_prestation" + System.currentTimeMillis() + ".pdf";
        String nomfichier2 = "Etats" + sep + "Info_prestation2" + System.currentTimeMillis() + ".pdf";

        FileOutputStream fos = new FileOutputStream(chemin);
        try {
        PdfWriter.getInstance(document, fos);
        document.open();
        Paragraph paragraph = new Paragraph();
        FontProvider fp = new DefaultFontProvider();

        PdfGrid pg = new PdfGrid();
        PdfParseGrid gridProps2;
        
        gridProps2 = getGridProperties(tabl, "TABLEAU1", -1f);
        String[] entsDs = gridProps2.getColumnsNames();
        gridProps2.getColumnCaptions();
        
        // Rows are selected by equality on code, so prestationSet holds only the rows with that
        // code.
        SimpleDataSet prestationSet = new SimpleDataSet(fm, "prestation", true);
        prestationSet.select(new String[]{"code"}, new String[]{"="}, new String[]{code_prestation}, true);
        prestationSet.last();        
        // When the template lists no columns, every column of the prestation table is used
        // instead.
        if (entsDs == null) {
            entsDs = prestationSet.getColumnNames(prestationSet.getColumnCount());
            System.out.println("\nLe nombre de ligne champs 2 est : " + entsDs.length + "\n");
        }
        // table pour contenir le tableau
        Table columnTable2 = new Table(entsDs.length);
        prestationSet.first();
        
        Table grilleEnts = pg.getDetailPdfTable(prestationSet, entsDs, tabl, "TABLEAU1", columnTable2, true, fp, new DataSetReportAdapter());
        document.add(grilleEnts);
        
       
        } finally {
       // The document is closed only if it was opened, and the stream is closed in every case. The
       // first file is therefore finished before the reader below opens it.
       if (document.isOpen()) {
           document.close();
       }
       fos.close();
        }
        
       PdfReader pdfReader = new PdfReader(chemin);
       FileOutputStream fos2 = null;
       try {
      Logger.global.info("la lecture faite");
        
        fos2 = new FileOutputStream(nomfichier2);
        PdfStamper pdfStamper = new PdfStamper(pdfReader, fos2);
       Logger.global.info("la lecture faite1");
        
        int number_of_pages = pdfReader.getNumberOfPages();
        String.valueOf(number_of_pages);
        
        int j=0;
        //ajout de l'image filigrame ici.
        Logger.global.info (draft);
        Image imageFiligrane = Image.getInstance(draft);
        imageFiligrane.setAbsolutePosition(200f, 400f);
        // Page numbers for getUnderContent start at 1, so j is incremented before use and runs
        // from 1 to number_of_pages.
        while (j < number_of_pages) {
        j++;
        // The under-content layer is drawn beneath the existing page content, so the image at
        // 200,400 points sits behind the text.
        PdfContentByte add_watermark = pdfStamper.getUnderContent(j);        
        add_watermark.addImage(imageFiligrane);
      }       
        // Closing the stamper writes the second file. The finally block then releases the reader
        // and the second stream even if stamping fails.
        pdfStamper.close();
        } finally {
            pdfReader.close();
            if (fos2 != null) {
                fos2.close();
            }
        }
        // The watermarked file is passed both to Reporter.show and to the inherited show with the
        // report label.
        Reporter.show(nomfichier2);
        show(nomfichier2, this.getLibelle());
    }

    /**
     * Builds the report once for a fixed prestation code and then ends the JVM.
     */
    public static void main(String[] agrs) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        PrestationReport1 pr1 = new PrestationReport1(lfm);
        pr1.process("1000000004");
        lfm.closeSession();
        System.exit(0);
    }
}
