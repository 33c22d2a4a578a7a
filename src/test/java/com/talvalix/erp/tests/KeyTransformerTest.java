/*
 * Seeds tableau with (new key, old key) rows and classe with rows whose libelle holds old keys.
 * Each test then writes a descriptor file, runs KeyTransformer.transformKeys on it and reads
 * classe back. The line "#tableau, code, libelle" names the reference table with its new-key and
 * old-key columns. The line "classe, libelle" names the field to rewrite. A value that matches no
 * old key keeps its value.
 */
package com.talvalix.erp.tests;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.util.Arrays;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.talvalix.erp.finance.impl.ExportImportReglementTest;

import evteno.DerriereLicence;

/**
 * The descriptor's reference table (#table, new key, old key) gives, row by row, the new key
 * that replaces the old one in the fields of the tables listed after it.
 */
public class KeyTransformerTest {

    @Test
    public void lesAnciennesClesSontRemplacees() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        // The per-run prefix starts every code and key, so the like query at the end reads only
        // this run's rows.
        String n = "K" + (System.currentTimeMillis() % 100000000);
        PreparedStatement ps = lfm.getConnexion().prepareStatement("insert into tableau (code, libelle) values (?, ?)");
        for (String[] v : new String[][]{{n + "N1", n + "A1"}, {n + "N2", n + "A2"}}) {
            ps.setString(1, v[0]);
            ps.setString(2, v[1]);
            ps.executeUpdate();
        }
        ps = lfm.getConnexion().prepareStatement("insert into classe (code, libelle) values (?, ?)");
        for (String[] v : new String[][]{{n + "1", n + "A1"}, {n + "2", n + "A2"}, {n + "3", n + "A3"}}) {
            ps.setString(1, v[0]);
            ps.setString(2, v[1]);
            ps.executeUpdate();
        }
        File f = File.createTempFile("keytransformerdescriptor", ".txt");
        FileWriter w = new FileWriter(f);
        // The descriptor opens with a comment line and a blank line that the transformer has to
        // pass over before the #tableau line.
        w.write("// nouvelles cles des tableaux\n\n#tableau, code, libelle\nclasse, libelle\n");
        w.close();
        new KeyTransformer().transformKeys(f.getPath(), lfm);
        // Traced: A1 becomes N1 and A2 becomes N2, while A3 is not in tableau and stays A3.
        assertEquals(Arrays.asList(n + "1 " + n + "N1", n + "2 " + n + "N2", n + "3 " + n + "A3"),
                ExportImportReglementTest.lignes(lfm, "select code, libelle from classe where code like ? order by code", n + "%"));
    }

    /** A new key that is another row's old key (A becomes B, B becomes C): each value takes the new key of its own old key once. */
    @Test
    public void uneCleRemplaceeNEstPasRemplaceeDeNouveau() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        String n = "L" + (System.currentTimeMillis() % 100000000);
        PreparedStatement ps = lfm.getConnexion().prepareStatement("insert into tableau (code, libelle) values (?, ?)");
        // A chain in which A becomes B and B becomes C, so B is both a new key and an old key.
        for (String[] v : new String[][]{{n + "B", n + "A"}, {n + "C", n + "B"}}) {
            ps.setString(1, v[0]);
            ps.setString(2, v[1]);
            ps.executeUpdate();
        }
        ps = lfm.getConnexion().prepareStatement("insert into classe (code, libelle) values (?, ?)");
        for (String[] v : new String[][]{{n + "1", n + "A"}, {n + "2", n + "B"}, {n + "3", n + "X"}}) {
            ps.setString(1, v[0]);
            ps.setString(2, v[1]);
            ps.executeUpdate();
        }
        File f = File.createTempFile("keytransformerdescriptor", ".txt");
        FileWriter w = new FileWriter(f);
        w.write("#tableau, code, libelle\nclasse, libelle\n");
        w.close();
        new KeyTransformer().transformKeys(f.getPath(), lfm);
        // Row 1 goes from A to B and is not carried on to C, row 2 goes from B to C, and X matches
        // nothing and stays.
        assertEquals(Arrays.asList(n + "1 " + n + "B", n + "2 " + n + "C", n + "3 " + n + "X"),
                ExportImportReglementTest.lignes(lfm, "select code, libelle from classe where code like ? order by code", n + "%"));
    }
}
