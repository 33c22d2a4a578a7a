/*
 * Covers the two steps of FileDescTableLoader. formatFile rewrites a tab-separated extract into a
 * file named after it with "format.txt" appended, quoting the chosen date and time columns and
 * putting dates year first. loadFile then reads a description file and copies each table it names
 * from a source Database into the module's base, pairing columns as listed. The jjmmaaaa flag
 * makes formatFile read dates day first.
 */
package com.talvalix.erp.etl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.util.Arrays;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.talvalix.erp.finance.impl.ExportImportReglementTest;

import evteno.DerriereLicence;

/**
 * The legacy extracts: a text extract's dates put as aaaa/mm/jj and quoted (formatFile), then the
 * tables that the description file names loaded from the ODBC source (here the test base, by the
 * setting jdbc.odbc.bdmendong), their columns paired as it says.
 */
public class FileDescTableLoaderTest {

    @Test
    public void lesExtraitsSontMisEnFormeEtLesTablesChargees() throws Exception {
        File extrait = File.createTempFile("creditcont", ".txt");
        FileWriter w = new FileWriter(extrait);
        // an afternoon time after the date, and a line whose first column is empty
        w.write("C1\t21/12/2010 00:00:00\t10:30\t150\n\nC2\t1/2/2011\t08:00\t75\nC3\t3/4/2012 14:15:00\t09:00\t20\n\t5/6/2012\t11:00\t30\n");
        w.close();
        FileDescTableLoader fdtl = new FileDescTableLoader();
        fdtl.jjmmaaaa = true;
        // Columns are counted from 0: column 1 holds dates and column 2 times. Day and month are
        // padded to two digits, and a time after the date is dropped.
        fdtl.formatFile(extrait.getPath(), new int[]{1}, new int[]{2});
        assertEquals(Arrays.asList("C1\t'2010/12/21'\t'10:30'\t150", "C2\t'2011/02/01'\t'08:00'\t75",
                "C3\t'2012/04/03'\t'09:00'\t20", "\t'2012/06/05'\t'11:00'\t30"),
                Files.readAllLines(new File(extrait.getPath() + "format.txt").toPath()));

        LocalFindModule lfm = DerriereLicence.module();
        String n = "F" + (System.currentTimeMillis() % 100000000);
        PreparedStatement ps = lfm.getConnexion().prepareStatement("insert into tabart (codtab, libelle) values (?, ?)");
        for (String s : new String[]{"1", "2"}) {
            ps.setString(1, n + s);
            ps.setString(2, "ancien " + s);
            ps.executeUpdate();
        }
        // The ODBC name bdmendong is pointed by this property at the test base, with user root and
        // an empty password.
        System.setProperty("jdbc.odbc.bdmendong", DerriereLicence.URL + "?user=root&password=");
        Database source = new Database();
        source.setConnection(new ConnectionDescriptor("jdbc:odbc:bdmendong", "", "", false, "sun.jdbc.odbc.JdbcOdbcDriver"));
        source.openConnection();
        File description = File.createTempFile("fichier_migration_base", ".txt");
        w = new FileWriter(description);
        // After the comment line, one line maps tabart's codtab and libelle to tableau's code and
        // libelle; the last line is malformed and must not stop the load.
        w.write("// source;champs;destination;champs\ntabart;codtab,libelle;tableau;code,libelle\nmauvaise;ligne\n");
        w.close();
        try {
            fdtl.loadFile(description.getPath(), lfm, "migrationsic", source);
        } finally {
            // The tabart rows are deleted in finally, so they do not stay behind if the load
            // fails.
            lfm.getConnexion().createStatement().executeUpdate("delete from tabart");
        }
        assertEquals(Arrays.asList(n + "1 ancien 1", n + "2 ancien 2"),
                ExportImportReglementTest.lignes(lfm, "select code, libelle from tableau where code like ? order by code", n + "%"));
    }
}
