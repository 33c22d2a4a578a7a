/*
 * Supplies PDF layout hints for each column of a data set: numeric columns get a slightly larger
 * mean line estimate and right alignment, and other columns are aligned by their name.
 */
package evteno.reports2;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Element;

import megasoft.search.Field;
import megasoft.search.LocalFindModule;
import megasoft.util.pdf.DefaultFontProvider;

class ScFontProvider
    extends DefaultFontProvider {

   @Override
   public float getMaximumMeanTextLines(DataSet ds, String col) {
      if (LocalFindModule.isNumber(ds.getColumn(col))) {
         return 1.1f;
      }
      return 1;
   }

   public void formatCell(DataSet ds, String colName, Cell cell) {

      Column col = ds.getColumn(colName);
      if (Field.isNumeric(col)) {
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         return ;
      }
      // Trimming and lowercasing make the name test tolerant, so " Nom_Client" is aligned left
      // while "code" is centered.
      if (colName.toLowerCase().trim().startsWith("nom")) {
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      }
      else {
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      }
   }
}
