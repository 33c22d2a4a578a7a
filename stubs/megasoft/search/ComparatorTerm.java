// Stand-in for megasoft.search.ComparatorTerm (the condition "column operator value"): own code.
package megasoft.search;

import java.util.List;

public class ComparatorTerm extends LogicalTerm {

    private final String colonne, valeur, operateur;

    public ComparatorTerm(String colonne, String valeur) {
        this(colonne, valeur, "=");
    }

    public ComparatorTerm(String colonne, String valeur, String operateur) {
        this.colonne = colonne;
        this.valeur = valeur;
        this.operateur = operateur == null || operateur.trim().length() == 0 ? "=" : operateur.trim();
    }

    public String getCondition(List<Object> valeurs) {
        if (valeur == null) {
            boolean different = "!=".equals(operateur) || "<>".equals(operateur);
            return colonne + (different ? " is not null" : " is null");
        }
        valeurs.add(valeur);
        return colonne + " " + operateur + " ?";
    }
}
