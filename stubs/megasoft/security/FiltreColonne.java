// Stand-in for megasoft.security.FiltreColonne: a library missing from this repository (shell, members to come).
package megasoft.security;

public class FiltreColonne {
}
