/*
 * Declares an empty public class with no fields or methods.
 */
package evteno.devis;

public class FieldProduitOperator {
}
