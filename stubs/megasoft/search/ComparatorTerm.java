// Stand-in for megasoft.search.ComparatorTerm (the condition "column operator value"): own code.
package megasoft.search;

import java.util.List;

import megasoft.util.AwtUtils;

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

    /** Une date donnee jj/mm/aaaa sur une colonne de date, que la base garde aaaa/mm/jj. */
    boolean estDate() {
        String nom = colonne.substring(colonne.lastIndexOf('.') + 1).toLowerCase();
        return nom.startsWith("date") && valeur.matches("\\d{1,2}/\\d{1,2}/\\d{4}");
    }

    public String getCondition(List<Object> valeurs) {
        if (valeur == null) {
            boolean different = "!=".equals(operateur) || "<>".equals(operateur);
            return colonne + (different ? " is not null" : " is null");
        }
        valeurs.add(estDate() ? AwtUtils.getDbDate(valeur) : valeur);
        return colonne + " " + operateur + " ?";
    }
}
