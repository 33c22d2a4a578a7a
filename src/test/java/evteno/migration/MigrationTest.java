/*
 * Seeds two tabart rows under a fresh code prefix into the base at DerriereLicence.URL, runs
 * Migration.main with both the target and the pharmacie source set to that same base, and checks
 * that tableau holds the two rows' code and libelle. The table tabart is emptied and the
 * connection closed even when the check fails.
 */
package evteno.migration;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;

import org.junit.Test;

import com.talvalix.erp.finance.impl.ExportImportReglementTest;

import evteno.DerriereLicence;

/**
 * The main migrates the source's tabart (the ODBC source pharmacie, here the test base given by
 * the setting jdbc.odbc.pharmacie) into the base's tableau.
 */
public class MigrationTest {

    @Test
    public void lesTableauxDeLaSourceOdbcSontCopies() throws Exception {
        String url = DerriereLicence.URL + "?user=root&password=";
        // Both settings are set before Migration.main runs, so the source it reads and the base it
        // writes are the same database.
        System.setProperty("evteno.jdbc.url", url);
        System.setProperty("jdbc.odbc.pharmacie", url);
        // The prefix is the clock in milliseconds modulo 100000000, so at most eight digits:
        // 1234567890123 gives T67890123, the rows T678901231 and T678901232, and the query's like
        // filter keeps only these.
        String code = "T" + (System.currentTimeMillis() % 100000000);
        Connection c = DriverManager.getConnection(url);
        try {
            PreparedStatement ps = c.prepareStatement("insert into tabart (codtab, libelle) values (?, ?)");
            for (String s : new String[]{"1", "2"}) {
                ps.setString(1, code + s);
                ps.setString(2, "tableau " + s);
                ps.executeUpdate();
            }
            Migration.main(new String[0]);
            assertEquals(Arrays.asList(code + "1 tableau 1", code + "2 tableau 2"), ExportImportReglementTest.lignes(DerriereLicence.module(),
                    "select code, libelle from tableau where code like ? order by code", code + "%"));
        } finally {
            // Deletes every row of tabart, not only the two inserted here.
            c.createStatement().executeUpdate("delete from tabart");
            c.close();
        }
    }
}
