// Stand-in for megasoft.util.ChangeurLibelleListener: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ChangeurLibelleListener {
}
