// Stand-in for megasoft.security.ClotureInformatique: a library missing from this repository (shell, members to come).
package megasoft.security;

public class ClotureInformatique {
}
