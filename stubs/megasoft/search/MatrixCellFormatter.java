// Stand-in for megasoft.search.MatrixCellFormatter: a library missing from this repository (shell, members to come).
package megasoft.search;

public class MatrixCellFormatter {
}
