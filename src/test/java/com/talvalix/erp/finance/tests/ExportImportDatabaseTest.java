/*
 * Inserts a row in personne, journal and champrequis, then exports the whole base to a file,
 * passing the base's views as the set to leave out. After deleting the rows, it reloads them
 * through a DatabaseImportLoadManager restricted to those three tables and registered under
 * "default". The test then checks that each row came back. The journal row also shows that its
 * montant column reads the exported debit of 100. The champrequis row is matched by
 * code_categorie, since that table has no code column.
 */
package com.talvalix.erp.finance.tests;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.HashSet;

import megasoft.search.LocalFindModule;
import megasoft.util.Exporteur;
import megasoft.util.Importeur;

import org.junit.Test;

import com.talvalix.erp.finance.impl.ExportImportReglementTest;
import com.talvalix.etl.DatabaseImportLoadManager;

import evteno.DerriereLicence;

/**
 * The base exported as TestExportDatabase does (its tables, not its views) and read back as
 * TestImportDatabase does (a DatabaseImportLoadManager on the destination base, here the same).
 */
public class ExportImportDatabaseTest {

    @Test
    public void lesTablesExporteesSontRechargeesDansLaBase() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        // Both keys come from the clock so reruns do not meet rows of earlier runs. The category
        // is cut to eight digits so it stays an int.
        String code = "EXP" + System.currentTimeMillis();
        int categorie = (int) (System.currentTimeMillis() % 100000000);
        PreparedStatement ps = lfm.getConnexion().prepareStatement("insert into personne (code, nom) values (?, 'Exportee')");
        ps.setString(1, code);
        ps.executeUpdate();
        // an entry of the journal, whose amount the export carries
        ps = lfm.getConnexion().prepareStatement("insert into journal (code, debit) values (?, 100)");
        ps.setString(1, code);
        ps.executeUpdate();
        // une table sans colonne code
        ps = lfm.getConnexion().prepareStatement("insert into champrequis (code_categorie, nom_colonne, rang) values (?, 'nom', 3)");
        ps.setInt(1, categorie);
        ps.executeUpdate();

        File f = File.createTempFile("bdexporte", ".obj");
        // The name "default" is the one under which the load manager is registered before the
        // import, so the two must match.
        new Exporteur(lfm).exportDatabase(f.getPath(),
                new HashSet<String>(lfm.createDao().getViews(lfm.getDatabase(), new HashSet<String>(), true)), true, "default");
        ps = lfm.getConnexion().prepareStatement("delete from personne where code = ?");
        ps.setString(1, code);
        ps.executeUpdate();
        ps = lfm.getConnexion().prepareStatement("delete from journal where code = ?");
        ps.setString(1, code);
        ps.executeUpdate();
        ps = lfm.getConnexion().prepareStatement("delete from champrequis where code_categorie = ?");
        ps.setInt(1, categorie);
        ps.executeUpdate();

        // The manager is limited to the three tables this test deletes from. It must be set on the
        // module before importerDataSets reads the file.
        DatabaseImportLoadManager lm = new DatabaseImportLoadManager(lfm.getDatabase());
        lm.addTables(new String[]{"personne", "journal", "champrequis"});
        lfm.setLoadManager("default", lm);
        new Importeur(lfm).importerDataSets(f.getPath());
        assertEquals(Arrays.asList(code + " Exportee"),
                ExportImportReglementTest.lignes(lfm, "select code, nom from personne where code = ?", code));
        // "100 100" means debit is back at 100 and montant holds the same 100 after the reload.
        assertEquals(Arrays.asList("100 100"), ExportImportReglementTest.lignes(lfm, "select debit, montant from journal where code = ?", code));
        // the journal's next code is its max(code) + 1, which a code of letters would leave at 0
        ps = lfm.getConnexion().prepareStatement("delete from journal where code = ?");
        ps.setString(1, code);
        ps.executeUpdate();
        // The category is passed as text because lignes binds every value with setString.
        assertEquals(Arrays.asList("nom 3"), ExportImportReglementTest.lignes(lfm,
                "select nom_colonne, rang from champrequis where code_categorie = ?", String.valueOf(categorie)));
    }
}
