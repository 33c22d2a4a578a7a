// Stand-in for megasoft.search.MatrixCell: a library missing from this repository (shell, members to come).
package megasoft.search;

public class MatrixCell {
}
