package evteno.hopital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.util.Reportable;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.DerriereLicence;

/** The statistics of the exams (11190): the results of an exam counted, and its report. */
public class HopitalCumulsTest {

    @Test
    public void lesResultatsDUnExamenSontComptes() throws Exception {
        LocalFindModule lfm = HopitalTest.module();
        String examen = "Examen stat " + System.nanoTime();
        Connection c = DriverManager.getConnection(DerriereLicence.URL, "root", "");
        int n = 0;
        // the results of two exams: one of five results, another of one
        for (String[] resultat : new String[][]{{"A", "POSITIF"}, {"A", "positif"}, {"A", "NEGATIF"}, {"A", ""}, {"A", "DOUTEUX"}, {"B", "POSITIF"}}) {
            PreparedStatement ps = c.prepareStatement("insert into prestation (code, libelle, memo_resultat) values (?, ?, ?)");
            ps.setString(1, "ST" + System.nanoTime() % 100000000L + (n++));
            ps.setString(2, examen + " " + resultat[0]);
            ps.setString(3, resultat[1]);
            ps.executeUpdate();
            ps.close();
        }
        c.close();
        // shown grouped on its Libelle, as its dataset groups: a row per exam
        LogicalTerm lt = LogicalTerm.getLogicalTerm("Libelle", "like", examen + "%", null);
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
        long debut = System.currentTimeMillis() - 1000;
        ((Reportable) e).doReport();
        File page = null;
        for (Path p : (Iterable<Path>) Files.walk(Paths.get(Reporter.getReportsDir()))::iterator)
            if (p.toFile().isFile() && p.toFile().lastModified() >= debut)
                page = p.toFile();
        assertTrue("pas de page", page != null);
        String texte = new String(Files.readAllBytes(page.toPath()), "UTF-8");
        assertTrue(texte, texte.replaceAll("<[^>]*>", "|").replaceAll("\\|+", "|").contains("|" + examen + " A|2|1|1|1|"));
    }
}
