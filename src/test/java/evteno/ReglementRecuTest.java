/*
 * Prints the receipt of a validated 1500 cash payment through the RecuReglement report of category
 * 15, then reads the PDF it writes back as text with pdftotext. The model ImpressionRecu.rep is
 * copied from the test resources into a temporary folder, next to two blank 20 by 20 PNG images,
 * and the reports model base URL is pointed at that folder. The second test runs the first again
 * and then checks the same PDF for the cashier's signature line.
 */
package evteno;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import megasoft.search.Categorie;

import org.junit.Test;

/** The receipt of a payment (report RecuReglement of category 15), on the model ImpressionRecu.rep. */
public class ReglementRecuTest {

    @Test
    public void leRecuMontreLeClientEtLeMontant() throws Exception {
        // Set before anything else, since the report is built here without a screen.
        System.setProperty("java.awt.headless", "true");
        ReglementTest rt = new ReglementTest();
        ReglementDataSet r = rt.reglements();
        rt.lfm.testInsert(r, new String[]{"CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                new String[]{rt.client, rt.fournisseur, "2026/12/03", ValeurModeReglement.ESPECE, "1500", "avance recu"});
        r.valider();
        // the installation's models folder: the model shipped with the program, blank watermarks
        File modeles = Files.createTempDirectory("modeles").toFile();
        Files.copy(getClass().getResourceAsStream("/ImpressionRecu.rep"), new File(modeles, "ImpressionRecu.rep").toPath());
        new File(modeles, "images").mkdir();
        for (String image : new String[]{"original.png", "copie1.png"})
            ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", new File(modeles, "images/" + image));
        // The path ends with the separator, so model file names can be appended to it directly.
        rt.lfm.getAppliParameters().putParameter("mdal.reportsmodels_baseurl", modeles.getPath() + File.separator);
        new File("Etats").mkdirs();
        // The old PDF is deleted, so the file read below can only come from this run.
        new File("Etats/recu_reglement2.pdf").delete();
        Categorie c = Categorie.get(15);
        FactureImprimerieTest.lancer(c, FactureMetierTest.action(c.getReports(), "RecuReglement"), r);
        Process pr = new ProcessBuilder("pdftotext", "-layout", "Etats/recu_reglement2.pdf", "-").start();
        String texte = new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The optional comma accepts the amount written as either 1500 or 1,500.
        assertTrue(texte, texte.matches("(?s).*Client reglement.*avance recu +1,?500.*"));
    }

    /** The receipt ends with the cashier's signature. */
    @Test
    public void leRecuPorteLaSignatureDuCaissier() throws Exception {
        // Runs the whole first test, which also leaves Etats/recu_reglement2.pdf behind to be
        // read.
        leRecuMontreLeClientEtLeMontant();
        Process pr = new ProcessBuilder("pdftotext", "-layout", "Etats/recu_reglement2.pdf", "-").start();
        String texte = new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(texte, texte.contains("Le caissier"));
    }
}
