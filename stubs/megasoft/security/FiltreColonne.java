// Stand-in for megasoft.security.FiltreColonne (a condition on one column of a row): own code.
package megasoft.security;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;

import megasoft.search.LocalFindModule;

/** colonne operateur valeur, compare en texte ou, quand texte est faux, en nombre. */
public class FiltreColonne {

    private final String colonne, operateur, valeur;
    private final boolean texte;

    FiltreColonne(String colonne, String operateur, String valeur, boolean texte) {
        this.colonne = colonne;
        this.operateur = operateur.trim();
        this.valeur = valeur;
        this.texte = texte;
    }

    public static FiltreColonne getFiltreColonne(DataSet ds, String colonne, String operateur, String valeur,
                                                 LocalFindModule lfm, boolean texte) {
        return new FiltreColonne(colonne, operateur, valeur, texte);
    }

    public boolean accepte(ReadRow row) {
        String v = row.getString(colonne);
        int c;
        if (v == null || valeur == null)
            c = v == valeur ? 0 : v == null ? -1 : 1;
        else if (texte)
            c = v.compareTo(valeur);
        else
            c = Double.compare(Double.parseDouble(v.trim()), Double.parseDouble(valeur.trim()));
        if (operateur.equals("="))
            return c == 0;
        if (operateur.equals("!=") || operateur.equals("<>"))
            return c != 0;
        if (operateur.equals("<"))
            return c < 0;
        if (operateur.equals("<="))
            return c <= 0;
        if (operateur.equals(">"))
            return c > 0;
        if (operateur.equals(">="))
            return c >= 0;
        throw new IllegalArgumentException("operateur inconnu " + operateur);
    }
}
