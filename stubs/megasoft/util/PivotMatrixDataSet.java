// Stand-in for megasoft.util.PivotMatrixDataSet: a library missing from this repository (shell, members to come).
package megasoft.util;

public class PivotMatrixDataSet {
}
