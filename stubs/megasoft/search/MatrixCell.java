// Stand-in for megasoft.search.MatrixCell (one cell of a crossed table holding several values): own code.
package megasoft.search;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

public class MatrixCell {

    private final Variant[] valeurs;
    private final VariantFormatter[] formatteurs;

    public MatrixCell(Variant[] valeurs, VariantFormatter[] formatteurs) {
        this.valeurs = new Variant[valeurs.length];
        for (int i = 0; i < valeurs.length; i++) {
            this.valeurs[i] = new Variant(Variant.DOUBLE);
            this.valeurs[i].setDouble(valeurs[i].getDouble());
        }
        this.formatteurs = formatteurs;
    }

    /** Les valeurs des colonnes dans la ligne courante du dataset. */
    public MatrixCell(Column[] colonnes, DataSet ds, VariantFormatter[] formatteurs) {
        this.valeurs = new Variant[colonnes.length];
        for (int i = 0; i < colonnes.length; i++) {
            valeurs[i] = new Variant();
            ds.getVariant(colonnes[i].getColumnName(), valeurs[i]);
        }
        this.formatteurs = formatteurs;
    }

    public Variant[] getValues() {
        return valeurs;
    }

    public double getDouble(int i) {
        return valeurs[i].isNull() ? 0 : valeurs[i].getDouble();
    }

    public void setDouble(int i, double d) {
        valeurs[i] = new Variant(Variant.DOUBLE);
        valeurs[i].setDouble(d);
    }

    /** Les valeurs l'une apres l'autre, chacune avec son format. */
    public String toString() {
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < valeurs.length; i++) {
            if (i > 0)
                bf.append(" / ");
            VariantFormatter f = formatteurs == null || i >= formatteurs.length ? null : formatteurs[i];
            bf.append(f == null ? valeurs[i].toString() : f.format(valeurs[i]));
        }
        return bf.toString();
    }
}
