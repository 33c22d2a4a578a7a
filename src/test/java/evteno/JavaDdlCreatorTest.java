package evteno;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The generator writes, for a table of the base, its interface, its value object and its dataset
 * class, in the packages given (here target.ddl, under the working directory).
 */
public class JavaDdlCreatorTest {

    static String lire(String f) throws Exception {
        return new String(Files.readAllBytes(new File(f).toPath()), "UTF-8");
    }

    @Test
    public void lesClassesDeLaTableSontEcrites() throws Exception {
        JavaDdlCreator.generateJavaDdl(DerriereLicence.module(), new String[]{"tableau"}, "target.ddl", "target.ddl", "target.ddl",
                "com.talvalix.erp.ffiles");
        String s = lire("target/ddl/ITableau.java");
        assertTrue(s, s.contains("public interface ITableau {") && s.contains("String getLibelle();"));
        s = lire("target/ddl/Tableau.java");
        assertTrue(s, s.contains("public class Tableau implements ITableau {") && s.contains("String libelle;"));
        s = lire("target/ddl/TableauDataSet.java");
        assertTrue(s, s.contains("public class TableauDataSet extends SimpleDataSet implements ITableau {")
                && s.contains("return getString(\"libelle\");"));
    }
}
