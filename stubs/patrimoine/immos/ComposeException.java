// Stand-in for patrimoine.immos.ComposeException (refusal of an operation on a component of a composite asset): own code.
package patrimoine.immos;

public class ComposeException extends Exception {
    public ComposeException() {
        super("Ce bien est un composant : l'operation se fait sur le bien compose");
    }
}
