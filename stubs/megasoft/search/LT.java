// Stand-in for megasoft.search.LT (shorthands that build a LogicalTerm): own code.
package megasoft.search;

public class LT {

    public static LogicalTerm getLogicalTerm(String condition, String tableName) {
        return LogicalTerm.getLogicalTerm(condition, tableName);
    }

    public static LogicalTerm getLogicalTerm(String colonne, String operateur, String valeur, String tableName) {
        return LogicalTerm.getLogicalTerm(colonne, operateur, valeur, tableName);
    }

    public static LogicalTerm getLogicalTerm(String[] colonnes, String[] valeurs, String tableName) {
        return getLogicalTerm(colonnes, null, valeurs, tableName);
    }

    public static LogicalTerm getLogicalTerm(String[] colonnes, String[] operateurs, String[] valeurs,
                                             String tableName) {
        LogicalTerm lt = new LogicalTerm(null, tableName);
        lt.add(colonnes, operateurs, valeurs, tableName);
        return lt;
    }
}
