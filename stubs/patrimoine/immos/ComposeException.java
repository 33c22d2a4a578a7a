// Stand-in for patrimoine.immos.ComposeException: a library missing from this repository (shell, members to come).
package patrimoine.immos;

public class ComposeException {
}
