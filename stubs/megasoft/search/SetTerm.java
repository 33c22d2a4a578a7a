// Stand-in for megasoft.search.SetTerm (the condition "column in (values)"): own code.
package megasoft.search;

import java.util.List;

public class SetTerm extends LogicalTerm {

    private final String colonne, operateur;
    private final List valeurs;

    public SetTerm(String colonne, List valeurs, String operateur, String codeCategorie) {
        this(colonne, valeurs, operateur);
        setCodeCategorie(Integer.parseInt(codeCategorie.trim()));
    }

    public SetTerm(String colonne, List valeurs, String operateur) {
        this.colonne = colonne;
        this.valeurs = valeurs;
        this.operateur = operateur;
    }

    public String getCondition(List<Object> liste) {
        boolean negatif = operateur.trim().toLowerCase().startsWith("not");
        if (valeurs == null || valeurs.isEmpty())
            return negatif ? "1=1" : "1=0";
        StringBuffer bf = new StringBuffer(colonne).append(" ").append(operateur.trim()).append(" (");
        for (int i = 0; i < valeurs.size(); i++) {
            if (i > 0)
                bf.append(",");
            bf.append("?");
            liste.add(valeurs.get(i));
        }
        return bf.append(")").toString();
    }
}
