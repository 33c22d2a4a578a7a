/*
 * Runs InterfaceGenerator on java.util.Date and java.lang.String, writing both into a new
 * temporary directory. It then checks the generated text: the interface header, instance methods
 * with numbered parameter names, and a public constant that is initialised from the class itself.
 * Finally it compiles both files together.
 */
package evteno.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Test;

/** The generator writes NomInterface.java with the class's public constants and public instance methods: an interface that compiles. */
public class InterfaceGeneratorTest {

    @Test
    public void lInterfaceDeLaClasseEstEcriteEtCompile() throws Exception {
        File sortie = Files.createTempDirectory("sortie").toFile();
        // The second argument is the output directory. Each class gives a file named after its
        // simple name followed by Interface.java.
        InterfaceGenerator.process("java.util.Date", sortie.getPath());
        InterfaceGenerator.process("java.lang.String", sortie.getPath());
        String s = new String(Files.readAllBytes(new File(sortie, "DateInterface.java").toPath()), "UTF-8");
        assertTrue(s, s.startsWith("   public interface DateInterface {"));
        assertTrue(s, s.contains(" public long getTime() ;"));
        assertTrue(s, s.contains(" public void setTime(long param1) ;"));
        s = new String(Files.readAllBytes(new File(sortie, "StringInterface.java").toPath()), "UTF-8");
        assertTrue(s, s.contains(" public static final java.util.Comparator CASE_INSENSITIVE_ORDER = java.lang.String.CASE_INSENSITIVE_ORDER;"));
        assertTrue(s, s.contains(" public char[] toCharArray() ;"));
        // The system compiler returns 0 only when both files compile. With the -d option, the
        // class files go into the same temporary directory.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", sortie.getPath(),
                new File(sortie, "DateInterface.java").getPath(), new File(sortie, "StringInterface.java").getPath()));
    }
}
