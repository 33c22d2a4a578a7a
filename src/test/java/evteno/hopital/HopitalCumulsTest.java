/*
 * Checks the exam statistics category (11190): services of two exams are entered on patients'
 * slips with their results. A search on the exams' shared label then gives one row per exam, and
 * the four sums on each row are checked. Finally the report of that result is generated and its
 * page is read back.
 */
package evteno.hopital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.util.Reportable;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** The statistics of the exams (11190): the results of the services of an exam counted on a row of the exam, and its report. */
public class HopitalCumulsTest {

    @Test
    public void lesResultatsDUnExamenSontComptes() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        // nanoTime in the label keeps this run's exams apart from rows already in the shared
        // database, so the like search below finds only these two.
        String examen = "Examen stat " + System.nanoTime();
        // two exams; services of each entered on a patient's slip with their results: five of A, one of B
        DataSet produits = lfm.getDataSet(14);
        java.util.Map<String, String> examens = new java.util.HashMap<String, String>();
        for (String x : new String[]{"A", "B"}) {
            lfm.testInsert(produits, new String[]{"LIBELLE", "PRIX_VENTE", "STOCKABLE", "TAUX_TVA"}, new String[]{examen + " " + x, "100", "0", "0"});
            examens.put(x, produits.getString("CODE"));
        }
        // A's five results give 2 positive, because POSITIF counts in either case, and 1 negative.
        // The empty result and DOUTEUX fill the last two columns with one each. B has one
        // positive.
        for (String[] resultat : new String[][]{{"A", "POSITIF"}, {"A", "positif"}, {"A", "NEGATIF"}, {"A", ""}, {"A", "DOUTEUX"}, {"B", "POSITIF"}}) {
            String patient = HopitalTest.patient();
            DataSet b = lfm.getDataSet(10117);
            lfm.testInsert(b, new String[]{"personne__patient", "date_bordereau", "date_debut"}, new String[]{patient, "2026/12/17", "2026/12/17"});
            lfm.testInsert(lfm.getDataSet(10119), new String[]{"code_bordereau_prestations", "personne__patient", "code_produit", "quantite", "memo_resultat"},
                    new String[]{b.getString("code"), patient, examens.get(resultat[0]), "1", resultat[1]});
        }
        // shown grouped on its Libelle, as its dataset groups: a row per exam
        LogicalTerm lt = LogicalTerm.getLogicalTerm("Libelle", "like", "%" + examen + "%", null);
        lt.setCodeCategorie(11190);
        DataSet e = lfm.getResultDataSet(lt, true);
        java.util.List<String> lignes = new java.util.ArrayList<String>();
        for (int i = 0; i < e.getRowCount(); i++) {
            e.goToRow(i);
            lignes.add(e.getString("Libelle").replace(examen, "") + " " + (int) e.getDouble("sum_nb_positif") + " " + (int) e.getDouble("sum_nb_negatif")
                    + " " + (int) e.getDouble("sum_nb_indetermine") + " " + (int) e.getDouble("sum_nb_non_effectue_"));
        }
        java.util.Collections.sort(lignes);
        assertEquals("[ A 2 1 1 1,  B 1 0 0 0]", lignes.toString());
        // Taken one second back so the report file written next passes the lastModified test; of
        // the recent files, the last one met in the walk is read.
        long debut = System.currentTimeMillis() - 1000;
        ((Reportable) e).doReport();
        File page = null;
        for (Path p : (Iterable<Path>) Files.walk(Paths.get(Reporter.getReportsDir()))::iterator)
            if (p.toFile().isFile() && p.toFile().lastModified() >= debut)
                page = p.toFile();
        assertTrue("pas de page", page != null);
        String texte = new String(Files.readAllBytes(page.toPath()), "UTF-8");
        // Tags become | and runs of | merge into one, so exam A's row reads |label A|2|1|1|1|.
        assertTrue(texte, texte.replaceAll("<[^>]*>", "|").replaceAll("\\|+", "|").contains("|" + examen + " A|2|1|1|1|"));
    }
}
