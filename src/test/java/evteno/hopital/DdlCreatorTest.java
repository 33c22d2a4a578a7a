/*
 * Generates the source files for one table read through HopitalTest's module, then checks the
 * dataset class and the field-name class written under a relative evteno folder. That folder is
 * deleted in finally, whether the checks pass or fail.
 */
package evteno.hopital;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Scanner;

import org.junit.Test;

/** DdlCreator (MainClass.createDdl) writes the classes of a table read from the database. */
public class DdlCreatorTest {

    /**
     * Reads the whole file as one token, because the \A delimiter matches only at the start of
     * input; an empty file makes next() throw.
     */
    static String lire(String f) throws Exception {
        return new Scanner(new File(f), "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries; the
     * results of delete are ignored.
     */
    static void effacer(File f) {
        if (f.isDirectory())
            for (File e : f.listFiles())
                effacer(e);
        f.delete();
    }

    @Test
    public void lesClassesDeLaTableSontEcrites() throws Exception {
        HopitalTest.module();
        try {
            DdlCreator.createDdlFiles(new String[]{"porteentree"});
            String ds = lire("evteno/utils/dataset/PorteentreeDataSet.java");
            assertTrue(ds, ds.contains("package evteno.utils.dataset;") && ds.contains("class PorteentreeDataSet extends SimpleDataSet"));
            assertTrue(ds, ds.contains("getString(\"libelle\")"));
            String f = lire("evteno/utils/ffiles/Fporteentree.java");
            assertTrue(f, f.contains("=\"libelle\";") && f.contains("CODE_IND_EMPTY_REQ=\"'-1'\""));
        } finally {
            effacer(new File("evteno"));
        }
    }
}
