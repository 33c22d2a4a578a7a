/*
 * Declares an empty class with a public no-argument constructor and no state.
 */
package evteno.devis;

public class NewClass {
    public NewClass() {
    }

}
