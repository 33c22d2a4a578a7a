/*
 * Clicks the Devis button of a slip window built by BordereauPrestationTest and checks what gets
 * printed. To do this it converts the resulting PDF under Etats to text with the external
 * pdftotext tool, or lists its images with pdfimages, and matches the output with a regular
 * expression. Each test builds its own slip through the sibling class's helpers, so that class's
 * module setup must have run first. The report file is found by its name prefix and its write
 * time, not by a path returned from the click.
 */
package evteno.hopital.ui;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Devis button of a new slip's window prints its quote (a proforma) with the slip's services and their total. */
public class BordereauDevisTest {

    /**
     * Reuses the sibling setup so lfm, the Etats folder and the main window are ready before any
     * slip window is built; the tests below read BordereauPrestationTest.lfm directly.
     */
    @BeforeClass
    public static void module() throws Exception {
        BordereauPrestationTest.module();
    }

    @Test
    public void leDevisMontreLesPrestations() throws Exception {
        BordereaudePrestationFrame f = BordereauPrestationTest.bordereau();
        // Taken before the click: a report counts only if it was modified no earlier than one
        // second before this, so a stored modification time that is rounded down still qualifies.
        long debut = System.currentTimeMillis();
        BordereauPrestationTest.cliquer(f, "Devis");
        File etat = null;
        // Any file named facture2... modified since the click qualifies; if several do, the last
        // one returned by listFiles is kept.
        for (File e : new File("Etats").listFiles())
            if (e.getName().startsWith("facture2") && e.lastModified() >= debut - 1000)
                etat = e;
        assertTrue("pas d'etat", etat != null);
        // With -layout the columns of a row stay on one text line, which the pattern below relies
        // on; the trailing "-" sends the text to standard output.
        Process pr = new ProcessBuilder("pdftotext", "-layout", etat.getPath(), "-").start();
        // Delimiter \A, the start of input, makes the Scanner return the whole stream as one
        // token.
        String texte = new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Expects the PROFORMA title, then one row per service with quantity 1 and price equal to
        // line total (1000, 2000, 3000), then a TOTAL HT of 6000 whose thousands separator may be
        // any single non-digit or none.
        assertTrue(texte, texte.matches("(?s).*PROFORMA.*\\n +Examen 1000 \\d+ +1 +1000 +1000\\n +Examen 2000 \\d+ +1 +2000 +2000\\n +Examen 3000 \\d+ +1 +3000 +3000\\n.*TOTAL HT +6\\D?000\\n.*"));
    }

    /** The invoice report of the slip (FactureReport) prints the slip's quote: its reference, its services and its total. */
    @Test
    public void laFactureDuBordereauMontreSonDevis() throws Exception {
        BordereaudePrestationFrame f = BordereauPrestationTest.bordereau();
        // The click creates the slip's quote, whose code the report below reads from the slip's
        // current-quote field.
        BordereauPrestationTest.cliquer(f, "Devis");
        final evteno.hopital.reports.FactureReport r = new evteno.hopital.reports.FactureReport(BordereauPrestationTest.lfm);
        r.setDataSet(BordereauPrestationTest.lfm.getDataSet(10117));
        String devis = r.getDataSet().getString(evteno.hopital.ffiles.Fbordereaudeprestations.Code_devis_courant);
        // Places a copy of images/brouillon.png under Etats/images before the report runs;
        // REPLACE_EXISTING keeps a second run from failing on the existing copy.
        new File("Etats/images").mkdirs();
        java.nio.file.Files.copy(java.nio.file.Paths.get("images/brouillon.png"), java.nio.file.Paths.get("Etats/images/brouillon.png"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        long debut = System.currentTimeMillis();
        // ouvrir runs the report and returns windows that assertSansErreur checks; the checked
        // exception of doReport is wrapped because Runnable.run cannot throw it.
        evteno.DemarrageTest.assertSansErreur("facture", evteno.DemarrageTest.ouvrir(new Runnable() {
            public void run() {
                try {
                    r.doReport();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }));
        File etat = null;
        // Keeps the file with the greatest name among those starting with facture2; the check
        // below then needs that name to sort at or after "facture2" plus the start time.
        for (File e : new File("Etats").listFiles())
            if (e.getName().startsWith("facture2") && (etat == null || e.getName().compareTo(etat.getName()) > 0))
                etat = e;
        assertTrue("pas d'etat", etat != null && etat.getName().compareTo("facture2" + debut) >= 0);
        Process pr = new ProcessBuilder("pdftotext", "-layout", etat.getPath(), "-").start();
        String texte = new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Deleted once read, so a later run does not pick it up by name.
        etat.delete();
        // Besides the three rows, expects "Ref Devis" followed by the quote code read above and
        // then a non-digit, the client line, and a TOTAL of 6000.
        assertTrue(texte, texte.matches("(?s).*PROFORMA.*Ref +Devis " + devis + "\\D.*Client : Patient .*\\n +Examen 1000 \\d+ +1 +1000 +1000\\n +Examen 2000 \\d+ +1 +2000 +2000\\n +Examen 3000 \\d+ +1 +3000 +3000\\n.*TOTAL +6\\D?000\\n.*"));
    }
    /** With a models folder set, the invoice report takes its watermark there (20 by 20 there, 4 by 4 in ./images). */
    @Test
    public void laFactureDuBordereauPrendLeFiligraneDuDossierDesModeles() throws Exception {
        BordereauPrestationTest.cliquer(BordereauPrestationTest.bordereau(), "Devis");
        evteno.hopital.reports.FactureReport r = new evteno.hopital.reports.FactureReport(BordereauPrestationTest.lfm);
        r.setDataSet(BordereauPrestationTest.lfm.getDataSet(10117));
        // A fresh models folder holds images/brouillon.png as a 20 by 20 black image, so its size
        // tells it apart from the 4 by 4 one in ./images.
        File modeles = java.nio.file.Files.createTempDirectory("modeles").toFile();
        new File(modeles, "images").mkdir();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", new File(modeles, "images/brouillon.png"));
        megasoft.util.AppliParameters p = BordereauPrestationTest.lfm.getAppliParameters();
        // The previous value is kept so the finally block restores it even if the report fails,
        // leaving later tests with the module's own setting.
        String avant = p.getParameter("mdal.reportsmodels_baseurl");
        p.putParameter("mdal.reportsmodels_baseurl", modeles.getPath() + File.separator);
        try {
            r.doReport();
        } finally {
            p.putParameter("mdal.reportsmodels_baseurl", avant);
        }
        // pdfimages -list prints one row per embedded image with its type, width and height; the
        // test needs an "image" row of 20 by 20.
        Process pr = new ProcessBuilder("pdfimages", "-list", r.getReportFile()).start();
        String texte = new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        new File(r.getReportFile()).delete();
        assertTrue(texte, texte.matches("(?s).*image +20 +20 .*"));
    }
}
