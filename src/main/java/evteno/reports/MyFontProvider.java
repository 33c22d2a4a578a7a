/*
 * Aligns the cells of PDF tables by column: numeric columns go right, columns named starting with
 * "nom" go left, and all others are centred.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;

import megasoft.search.Field;
import megasoft.util.pdf.DefaultFontProvider;

class MyFontProvider extends DefaultFontProvider {
    public void formatCell(DataSet ds, String colName, Cell cell) {
      Column col = ds.getColumn(colName);
      if (Field.isNumeric(col)) {
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        return;
      }
      // Trimmed and lower-cased first, so " Nom_Client" aligns left.
      if (colName.toLowerCase().trim().startsWith("nom"))
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      else
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    }
}
