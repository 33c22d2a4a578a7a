// Stand-in for megasoft.search.MatrixCellColumn (a column of a crossed table whose cells are MatrixCell): own code.
package megasoft.search;

import com.borland.dx.dataset.Column;

public class MatrixCellColumn extends Column {

    private final String[] cols;

    public MatrixCellColumn(String nom, String libelle, int type, String[] cols) {
        super(nom, libelle, type);
        this.cols = cols;
    }

    /** Les colonnes dont la cellule garde les valeurs. */
    public String[] getCols() {
        return cols;
    }
}
