package com.talvalix.erp.etl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.talvalix.erp.finance.impl.ExportImportReglementTest;

import evteno.DerriereLicence;

/** The parents that an orphans file lists (as findOrphans writes it) are inserted again, so the orphans point at a row. */
public class CalculeLevelTest {

    @Test
    public void lesParentsManquantsSontRecrees() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        String n = "O" + (System.currentTimeMillis() % 100000000);
        File f = File.createTempFile("orphans", ".txt");
        FileWriter w = new FileWriter(f);
        w.write("// parents supprimes\ntable: tableau 2\n" + n + "1\n" + n + "2\n\nnombre_tables: 1\n");
        w.close();
        CalculeLevel.generateDeletedParents(lfm, f.getPath());
        // the label, a search column, marks the row as recreated
        assertEquals(Arrays.asList(n + "1 DEL:1", n + "2 DEL:1"),
                ExportImportReglementTest.lignes(lfm, "select code, libelle from tableau where code like ? order by code", n + "%"));
    }
}
