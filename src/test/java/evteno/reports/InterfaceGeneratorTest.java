package evteno.reports;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The generator writes NomInterface.java with the class's constants (their own type) and public methods. */
public class InterfaceGeneratorTest {

    @Test
    public void lInterfaceDeLaClasseEstEcrite() throws Exception {
        File sortie = Files.createTempDirectory("sortie").toFile();
        InterfaceGenerator.process("java.util.Date", sortie.getPath());
        String s = new String(Files.readAllBytes(new File(sortie, "DateInterface.java").toPath()), "UTF-8");
        assertTrue(s, s.startsWith("   public interface DateInterface {"));
        assertTrue(s, s.contains(" private static final long serialVersionUID;"));
        assertTrue(s, s.contains(" public long getTime() ;"));
        assertTrue(s, s.contains(" public void setTime(long param1) ;"));
    }
}
