/*
 * Enters rows for the legal categories through Base's helpers and prints each category's report.
 * The printed HTML page is then read back and searched for the values just entered. Each test
 * deletes the expected file before printing, so a page left by an earlier run cannot make the test
 * pass. The last two tests hand the report an explicit data set and the listener from Base, and
 * expect Base's error list to stay empty.
 */
package evteno.reports;

import static evteno.contrat.Base.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import evteno.contrat.ContratDataSet;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The legal side of the contracts: moratoriums (3217784), proceedings (3217787), parcel authorisations (3217863), discharge certificates (3217864). */
public class JuridiqueTest {

    /**
     * Reads the whole page as UTF-8, so accented labels such as n° compare equal to the Java
     * literals.
     */
    static String lire(String fichier) throws Exception {
        return new String(Files.readAllBytes(new File(fichier).toPath()), "UTF-8");
    }

    /**
     * Takes the first report of the category, which is named by its code written as a string.
     */
    static Reportable etat(String categorie) {
        return Categorie.get(categorie).getReports()[0];
    }

    @Test
    public void leMoratoireMontreSonClient() throws Exception {
        LocalFindModule lfm = module();
        String client = personne(lfm, "Moratoire Client");
        DataSet m = lfm.getDataSet(3217784);
        lfm.testInsert(m, new String[]{"code_personne", "objet", "Date_echeance", "date_edition"},
                new String[]{client, "Report des loyers", "2027/03/31", "2026/12/01"});
        new File("Etats/moratoire.html").delete();
        etat("3217784").doReport();
        String page = lire("Etats/moratoire.html");
        // The due date is entered as 2027/03/31, and the page must show it as 31/03/2027.
        assertTrue(page, page.contains("Moratoire Client Prenom") && page.contains("Report des loyers") && page.contains("31/03/2027"));
    }

    @Test
    public void laConvocationMontreLaProcedureEtSonClient() throws Exception {
        LocalFindModule lfm = module();
        String client = personne(lfm, "Convoque Client");
        // A proceeding is attached to a contract, so a client and a lessor are created first. The
        // contract's code is then used as code_contrat.
        ContratDataSet cds = contrat(lfm, client, personne(lfm, "Bailleur"));
        String contrat = cds.getString("code");
        DataSet p = lfm.getDataSet(3217787);
        lfm.testInsert(p, new String[]{"code_contrat", "libelle", "reference", "montant_reclame", "date_notification", "date_echeance"},
                new String[]{contrat, "Loyers impayes", "PJ-1", "75000", "2026/12/01", "2027/01/15"});
        new File("Etats/convocationimpaye.html").delete();
        etat("3217787").doReport();
        String page = lire("Etats/convocationimpaye.html");
        assertTrue(page, page.contains("Convoque Client") && page.contains("PJ-1") && page.contains("75000") && page.contains(contrat));
    }

    /** The authorisation and the certificate of a contract, run on its row of their category as the main window runs them. */
    @Test
    public void lAutorisationEtLeCertificatMontrentLeContrat() throws Exception {
        LocalFindModule lfm = module();
        String contrat = contrat(lfm, personne(lfm, "Acquereur Client"), personne(lfm, "Vendeur")).getString("code");
        // Each row holds a category code, the HTML file its report writes, and a heading the page
        // must contain.
        String[][] etats = {{"3217863", "Etats/autorisation_morcellement.html", "AUTORISATION DE MORCELLEMENT"},
            {"3217864", "Etats/certificat_acquittement.html", "CERTIFICAT D'ACQUITTEMENT"}};
        for (String[] e : etats) {
            SimpleDataSet ds = (SimpleDataSet) lfm.getDataSet(e[0]);
            // The category's data set is narrowed to the one contract, as the main window would
            // select it, before the report is given this data set.
            ds.select("code", new String[]{contrat});
            Reportable r = etat(e[0]);
            ((Traitement) r).setDataSet(ds);
            ((ReportableAdapter) r).setProcessListener(ecouteur());
            // The file is deleted after the data set and the listener are set and before doReport,
            // so the page read back comes from this print.
            new File(e[1]).delete();
            r.doReport();
            // An empty list shows that the listener received no error while the report ran.
            assertEquals("[]", erreurs.toString());
            String page = lire(e[1]);
            assertTrue(page, page.contains(e[2]) && page.contains("Acquereur Client") && page.contains("Contrat n° " + contrat));
        }
    }

    /** The letter of the unpaid of a procedure, printed from the rows given to it while the category shows another. */
    @Test
    public void laLettreDImpayeMontreLaProcedureDeSonDataSet() throws Exception {
        LocalFindModule lfm = module();
        String[] procedures = new String[2];
        for (int i = 0; i < 2; i++) {
            String contrat = contrat(lfm, personne(lfm, "Impaye Client " + i), personne(lfm, "Bailleur")).getString("code");
            DataSet p = lfm.getDataSet(3217787);
            lfm.testInsert(p, new String[]{"code_contrat", "libelle", "reference", "montant_reclame", "date_notification", "date_echeance"},
                    new String[]{contrat, "Loyers impayes", "PJ-IMP-" + i, "5000", "2026/12/01", "2027/01/15"});
            procedures[i] = p.getString("code");
        }
        ((SimpleDataSet) lfm.getDataSet(322024)).select("code", new String[]{procedures[0]});
        // Category 322024 is left on the first procedure, while the report's own data set, built
        // on the vueimpaye view, holds the second. The page must follow the data set it is given,
        // not the category.
        SimpleDataSet donnees = new SimpleDataSet(lfm, "vueimpaye");
        donnees.select("code", new String[]{procedures[1]});
        ImpressionImpaye etat = new ImpressionImpaye(lfm);
        etat.setDataSet(donnees);
        etat.setProcessListener(ecouteur());
        new File("Etats/convocationimpaye.html").delete();
        etat.doReport();
        assertEquals("[]", erreurs.toString());
        String page = lire("Etats/convocationimpaye.html");
        // PJ-IMP-1 and Impaye Client 1 come from procedures[1], the row given to the report.
        // PJ-IMP-0 must be absent, because that row is only the one the category shows.
        assertTrue(page, page.contains("PJ-IMP-1") && page.contains("Impaye Client 1") && !page.contains("PJ-IMP-0"));
    }
}
