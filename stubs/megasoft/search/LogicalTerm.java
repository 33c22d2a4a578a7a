// Stand-in for megasoft.search.LogicalTerm (a search condition: terms joined by and/or, on a table): own code.
package megasoft.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class LogicalTerm extends LT {

    private String condition;
    private String tableName;
    private String operator = " and ";
    private final Vector<LogicalTerm> termes = new Vector<LogicalTerm>();
    private int codeCategorie = -1;
    private int loadOption = -1;

    public LogicalTerm() {
    }

    public LogicalTerm(String condition, String tableName) {
        this.condition = condition;
        this.tableName = tableName;
    }

    public static LogicalTerm getLogicalTerm(String condition, String tableName) {
        return new LogicalTerm(condition, tableName);
    }

    public static LogicalTerm getLogicalTerm(String colonne, String operateur, String valeur, String tableName) {
        LogicalTerm lt = new LogicalTerm(null, tableName);
        lt.add(colonne, operateur, valeur, tableName);
        return lt;
    }

    public void add(LogicalTerm terme) {
        termes.add(terme);
    }

    public void add(String colonne, String operateur, String valeur, String table) {
        termes.add(new ComparatorTerm(qualifie(colonne, table), valeur, operateur));
    }

    public void add(String[] colonnes, String[] operateurs, String[] valeurs, String table) {
        for (int i = 0; i < colonnes.length; i++)
            add(colonnes[i], operateurs == null ? "=" : operateurs[i], valeurs[i], table);
    }

    static String qualifie(String colonne, String table) {
        if (table == null || table.trim().length() == 0 || colonne.indexOf('.') >= 0)
            return colonne;
        return table.trim() + "." + colonne;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getCodeCategorie() {
        return codeCategorie;
    }

    public void setCodeCategorie(int codeCategorie) {
        this.codeCategorie = codeCategorie;
    }

    public int getLoadOption() {
        return loadOption;
    }

    public void setLoadOption(int loadOption) {
        this.loadOption = loadOption;
    }

    /**
     * La condition SQL, sans "where", avec un ? par valeur ; les valeurs sont ajoutees dans l'ordre a
     * la liste. Vide quand il n'y a aucun terme.
     */
    public String getCondition(List<Object> valeurs) {
        StringBuffer bf = new StringBuffer();
        if (condition != null && condition.trim().length() > 0)
            bf.append("(").append(condition).append(")");
        for (int i = 0; i < termes.size(); i++) {
            String c = termes.get(i).getCondition(valeurs);
            if (c.length() == 0)
                continue;
            if (bf.length() > 0)
                bf.append(operator);
            bf.append("(").append(c).append(")");
        }
        return bf.toString();
    }

    /** La condition et ses valeurs : deux termes de meme signature choisissent les memes lignes. */
    public String getSignature() {
        List<Object> valeurs = new ArrayList<Object>();
        String c = getCondition(valeurs);
        return c + " " + valeurs;
    }

    public String toString() {
        return getSignature();
    }
}
