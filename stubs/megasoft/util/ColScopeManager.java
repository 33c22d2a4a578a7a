// Stand-in for megasoft.util.ColScopeManager: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ColScopeManager {
}
