/*
 * Empty class with no fields or methods.
 */
package evteno.contrat;

public class ElementsContratDataSet{
}
