// Stand-in for megasoft.util.pdf.FontProvider (chooses the font and the look of each cell of a PDF grid): own code.
package megasoft.util.pdf;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Font;

/**
 * Asked by PdfGrid for each cell of the dataset's current row (ds and colName may be null: the
 * default font).
 */
public interface FontProvider {
  /** Fonts of the even rows, of the odd rows and of the headers. */
  void setDefaultFont(Font pair, Font impair, Font entete);

  void setDefaultHeaderFont(Font entete);

  Font getFont(DataSet ds, String colName);

  Font getHeaderFont(DataSet ds, String colName);

  float getMinimumFontSize(DataSet ds, String colName);

  /** From now on the fonts are given at this size. */
  void setFontSizeToMinimum(float size);

  /** The columns are given the smallest cell padding. */
  void setPadToMinimum(DataSet ds, String[] colNames);

  /** How many lines a value of the column may take on average when the grid is shrunk. */
  float getMaximumMeanTextLines(DataSet ds, String colName);

  void formatCell(DataSet ds, String colName, Cell cell);

  Chunk buildFont(DataSet ds, String colName, Chunk elt);
}
