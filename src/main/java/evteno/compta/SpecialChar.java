package evteno.compta;

import java.text.Normalizer;

/**
 * Ramene un nom aux caracteres admis dans un numero de compte.
 */
public class SpecialChar {

    /**
     * Retire les accents ("Etienne" pour "Étienne"), puis tout ce qui n'est ni lettre ni chiffre
     * (espaces, apostrophes, tirets...), et met en majuscules : "Société d'Azur" donne
     * "SOCIETEDAZUR". Un nom null donne "".
     */
    public String removeSpecialChar(String name) {
        if (name == null) {
            return "";
        }
        String sansAccent = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return sansAccent.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
    }
}
