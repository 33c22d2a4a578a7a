/*
 * Produces an invoice PDF. PdfReport fills a PDF model with the invoice data set, and the result
 * is shown. filigran then copies it to a timestamped file, putting a logo under each page and a
 * page number over it. That copy is shown under the report's label. doReport uses the attached
 * data set or the one registered under CODE_CATEGORIE, and does nothing when it is closed.
 */
package evteno.reports;

import InterGest.util.DataDescriptor;

import com.lowagie.text.Image;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.ReportableAdapter;
import megasoft.util.pdf.PdfReport;

import evteno.FactureDataSet;
import evteno.MainDataModule;

public class FactureReport extends ReportableAdapter {
    
    FactureDataSet ds;
    /**
     * Category code used to fetch the invoice data set from the find module.
     */
    public static final int CODE_CATEGORIE = 10;
    LocalFindModule lfm;
    /**
     * Leaves lfm null and no label set, while buildReport and doReport's fallback both use lfm.
     */
    public FactureReport() {
    }
    
    FactureReport(LocalFindModule lfm) {
        this.lfm = lfm;
        setLibelle(lfm.getDefaultResourceValue("facture"));
    }
    
    @Override
    public void doReport() throws Exception {
        try {
            ds = (FactureDataSet)getDataSet();
            if (ds == null) {
                ds = (FactureDataSet)lfm.getDataSet(CODE_CATEGORIE);
            }
            if (!ds.isOpen())
                return;
            buildReport(ds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    
    public void buildReport(FactureDataSet ds) throws Exception {
        String sep = System.getProperty("file.separator");
        String nomfichier = "." + sep + "modelesetats" + sep +  "facturepdf1.pdf";
        // The current time in milliseconds makes the stamped copy's name differ between runs.
        String nomfichier1 =  "." + sep + "etats" + sep + "fact" + System.currentTimeMillis() + ".pdf";
        String nomimage =  "." + sep + "etats" + sep + "images" + sep + "logo.jpg";
        PdfReport p = new PdfReport(lfm, nomfichier, ds);
        
        System.out.println("totototototo" + p.getReportFileName());
        show(p.getReportFileName(),"tototo");
        // Reads the file PdfReport produced, so it must follow that step; the logo path goes
        // through getImageUrl.
        filigran(p.getReportFileName(),nomfichier1, EnteteImage.getImageUrl(lfm, "logo.jpg"));
        show(nomfichier1, getLibelle());
    }
    
    /**
     * Copies every page of nomfichier into nomfichier1 with PdfStamper, numbering pages from 1 as
     * iText does. The image sits at (350, 200) in PDF points under the page content, and "page i"
     * is drawn over it in 18-point Helvetica. Errors are printed, not thrown, so the caller
     * carries on even if nomfichier1 is missing or incomplete.
     */
    public void filigran(String nomfichier,String nomfichier1,String cheminimage)  {
        PdfReader reader = null;
        FileOutputStream out = null;
        try{
            reader = new PdfReader(nomfichier);
            int n = reader.getNumberOfPages();
            out = new FileOutputStream(nomfichier1);
            PdfStamper stamp = new PdfStamper(reader, out);
            int i = 1;
            Image img = Image.getInstance(cheminimage);
            // Helvetica in Cp1252 encoding with the embedded flag set to true.
            BaseFont bf = BaseFont.createFont("Helvetica", "Cp1252", true);
            img.setAbsolutePosition(350, 200);
            for ( ; i <= n; i++) {
                PdfContentByte under = stamp.getUnderContent(i);
                under.addImage(img);
                PdfContentByte over = stamp.getOverContent(i);
                over.beginText();
                over.setFontAndSize(bf, 18);
                over.showText("page " + i);
                over.endText();
            }
            // Closing the stamper writes the output; it has to happen before out is closed in
            // finally.
            stamp.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try { out.close(); } catch (Exception ex) { ex.printStackTrace(); }
            }
            if (reader != null) {
                try { reader.close(); } catch (Exception ex) { ex.printStackTrace(); }
            }
        }
    }
    
    /**
     * Registers a MySQL DataDescriptor, verifies a login, builds the data module and its provider,
     * then reports the invoice data set without checking whether it is open.
     */
    public static void main(String[] args) throws Exception {
        DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3306/mdalbd?user=root", "", "",
                "com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);
        MainDataModule.verify("system", "<password>");
        MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login, dd.passWord,
                dd.driver);
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        FactureDataSet ds = (FactureDataSet)lfm.getDataSet(CODE_CATEGORIE);
        FactureReport t = new FactureReport(lfm);
        t.buildReport(ds);
    }
}
