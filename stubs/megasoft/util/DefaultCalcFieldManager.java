// Stand-in for megasoft.util.DefaultCalcFieldManager: a library missing from this repository (shell, members to come).
package megasoft.util;

public class DefaultCalcFieldManager {
}
