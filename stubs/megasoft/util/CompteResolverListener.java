// Stand-in for megasoft.util.CompteResolverListener: a library missing from this repository (shell, members to come).
package megasoft.util;

public class CompteResolverListener {
}
