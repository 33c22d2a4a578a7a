/*
 * Writes a temporary SQL file with two tagged queries, the first split over two lines, points
 * QueryCharger at it and runs it. It then checks that the update followed the insert. The person
 * code comes from the clock, so a rerun inserts a new row.
 */
package evteno.deploiement;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.talvalix.erp.finance.impl.ExportImportReglementTest;

import evteno.DerriereLicence;

/** The update file's queries, each between its tags and over several lines, run in their order. */
public class QueryChargerTest {

    @Test
    public void lesRequetesDuFichierSontExecutees() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        // The modulo keeps at most eight digits after Q: for example, 1700000012345 gives Q12345.
        String code = "Q" + (System.currentTimeMillis() % 100000000);
        File f = File.createTempFile("Sqlfile", ".sql");
        FileWriter w = new FileWriter(f);
        w.write("<query>insert into personne (code, nom)\n values ('" + code + "', 'maj')</query>\n"
                + "<query>update personne set nom = 'maj 2' where code = '" + code + "'</query>\n");
        w.close();
        QueryCharger qc = new QueryCharger(lfm);
        qc.changeDefaultUrl(f.getPath());
        qc.doQueries();
        // Reading "maj 2" rather than "maj" shows that both queries ran and that the update came
        // after the insert.
        assertEquals(Arrays.asList("maj 2"), ExportImportReglementTest.lignes(lfm, "select nom from personne where code = ?", code));
    }
}
