// Stand-in for megasoft.search.IsNullTerm (the condition "column is [not] null"): own code.
package megasoft.search;

import java.util.List;

public class IsNullTerm extends LogicalTerm {

    private final String colonne;
    private final boolean nul;

    public IsNullTerm(String colonne) {
        this(colonne, true);
    }

    public IsNullTerm(String colonne, boolean nul) {
        this.colonne = colonne;
        this.nul = nul;
    }

    public String getCondition(List<Object> valeurs) {
        return colonne + (nul ? " is null" : " is not null");
    }
}
