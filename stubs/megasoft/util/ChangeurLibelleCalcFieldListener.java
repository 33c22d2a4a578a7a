// Stand-in for megasoft.util.ChangeurLibelleCalcFieldListener: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ChangeurLibelleCalcFieldListener {
}
