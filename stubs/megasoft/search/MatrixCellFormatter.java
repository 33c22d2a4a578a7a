// Stand-in for megasoft.search.MatrixCellFormatter (shows a MatrixCell as its values side by side): own code.
package megasoft.search;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;

public class MatrixCellFormatter extends VariantFormatter {

    public int getVariantType() {
        return Variant.OBJECT;
    }

    public String format(Variant value) {
        return value == null || value.isNull() ? "" : value.toString();
    }

    public void parse(String text, Variant value) throws InvalidFormatException {
        throw new InvalidFormatException("une cellule de tableau croise ne se saisit pas");
    }
}
