package evteno.devis;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** Each price line "code words family unite rest" becomes "code;words;family;unite;rest"; the others go to the error file. */
public class ConvertPrixSaariTest {

    @Test
    public void lesLignesDePrixSontConverties() throws Exception {
        File src = File.createTempFile("articles", ".txt"), dest = new File(src.getPath() + ".res");
        FileWriter w = new FileWriter(src);
        w.write("A12 Vis inox VIS unite 3\nB7 Clou tete plate CLOU unite 12 50\n\nC1 sans mesure\n");
        w.close();
        ConvertPrixSaari.convert(src.getPath(), dest.getPath());
        assertEquals(Arrays.asList("A12;Vis inox;VIS;unite;3", "B7;Clou tete plate;CLOU;unite;1250"), Files.readAllLines(dest.toPath()));
        assertEquals(Arrays.asList("C1 sans mesure"), Files.readAllLines(new File(dest.getPath() + "err.txt").toPath()));
    }

    /** A price line with no word before its family may stop the conversion; the lines converted before it stay written. */
    @Test
    public void lesLignesConvertiesAvantUneLigneIllisibleRestent() throws Exception {
        File src = File.createTempFile("articles", ".txt"), dest = new File(src.getPath() + ".res");
        FileWriter w = new FileWriter(src);
        w.write("A12 Vis inox VIS unite 3\nB7 CLOU unite 12\n");
        w.close();
        try {
            ConvertPrixSaari.convert(src.getPath(), dest.getPath());
        } catch (Exception illisible) {
        }
        assertEquals(Arrays.asList("A12;Vis inox;VIS;unite;3"), Files.readAllLines(dest.toPath()));
    }

    /** A price line with one word only before "unite" goes to the error file, and the conversion goes on. */
    @Test
    public void uneLigneAUnSeulMotVaAuFichierDErreurs() throws Exception {
        File src = File.createTempFile("articles", ".txt"), dest = new File(src.getPath() + ".res");
        FileWriter w = new FileWriter(src);
        w.write("B7 CLOU unite 12\nA12 Vis inox VIS unite 3\n");
        w.close();
        ConvertPrixSaari.convert(src.getPath(), dest.getPath());
        assertEquals(Arrays.asList("A12;Vis inox;VIS;unite;3"), Files.readAllLines(dest.toPath()));
        assertEquals(Arrays.asList("B7 CLOU unite 12"), Files.readAllLines(new File(dest.getPath() + "err.txt").toPath()));
    }
}
