// Stand-in for megasoft.search.Operator (a named formula function, registered by name): own code.
package megasoft.search;

import java.util.Hashtable;

public class Operator {

    private static final Hashtable<String, Operator> operateurs = new Hashtable<String, Operator>();

    public static void putOperator(String nom, Operator o) {
        operateurs.put(nom, o);
    }

    public static Operator getOperator(String nom) {
        return nom == null ? null : operateurs.get(nom);
    }

    public double getDoubleValue(OperandIterator it, Object o) throws Exception {
        return getDoubleValue(it);
    }

    public double getDoubleValue(OperandIterator it) throws Exception {
        throw new Exception("operateur sans valeur : " + getClass().getName());
    }

    public String getStringValue(OperandIterator it, Object o) throws Exception {
        return String.valueOf(getDoubleValue(it, o));
    }

    public String getStringValue(OperandIterator it) throws Exception {
        return String.valueOf(getDoubleValue(it));
    }
}
