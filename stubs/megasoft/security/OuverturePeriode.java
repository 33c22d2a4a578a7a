// Stand-in for megasoft.security.OuverturePeriode: a library missing from this repository (shell, members to come).
package megasoft.security;

public class OuverturePeriode {
}
