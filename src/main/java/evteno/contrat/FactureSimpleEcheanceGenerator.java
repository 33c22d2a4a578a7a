/*
 * Empty public class with no fields, constructors or methods.
 */
package evteno.contrat;

public class FactureSimpleEcheanceGenerator {
}
