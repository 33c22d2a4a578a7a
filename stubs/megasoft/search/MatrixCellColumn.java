// Stand-in for megasoft.search.MatrixCellColumn: a library missing from this repository (shell, members to come).
package megasoft.search;

public class MatrixCellColumn {
}
