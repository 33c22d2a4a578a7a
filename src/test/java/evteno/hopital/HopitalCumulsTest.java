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
        for (String resultat : new String[]{"POSITIF", "positif", "NEGATIF", "", "DOUTEUX"}) {
            PreparedStatement ps = c.prepareStatement("insert into prestation (code, libelle, memo_resultat) values (?, ?, ?)");
            ps.setString(1, "ST" + System.nanoTime() % 100000000L + (n++));
            ps.setString(2, examen);
            ps.setString(3, resultat);
            ps.executeUpdate();
            ps.close();
        }
        c.close();
        LogicalTerm lt = LogicalTerm.getLogicalTerm("Libelle", "=", examen, null);
        lt.setCodeCategorie(11190);
        DataSet e = lfm.getResultDataSet(lt, true);
        assertEquals(1, e.getRowCount());
        assertEquals("2 1 1 1", (int) e.getDouble("sum_nb_positif") + " " + (int) e.getDouble("sum_nb_negatif") + " "
                + (int) e.getDouble("sum_nb_indetermine") + " " + (int) e.getDouble("sum_nb_non_effectue_"));
        long debut = System.currentTimeMillis() - 1000;
        ((Reportable) e).doReport();
        File page = null;
        for (Path p : (Iterable<Path>) Files.walk(Paths.get(Reporter.getReportsDir()))::iterator)
            if (p.toFile().isFile() && p.toFile().lastModified() >= debut)
                page = p.toFile();
        assertTrue("pas de page", page != null);
        String texte = new String(Files.readAllBytes(page.toPath()), "UTF-8");
        assertTrue(texte, texte.replaceAll("<[^>]*>", "|").replaceAll("\\|+", "|").contains("|2|1|1|1|"));
    }
}
