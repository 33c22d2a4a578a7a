// Stand-in for megasoft.util.pdf.DefaultFontProvider (Times-Roman 8 points, odd rows like even ones, bold headers): own code.
package megasoft.util.pdf;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;

import megasoft.web.HtmlColumn;

/**
 * The odd rows of the dataset take the odd font. Numbers are aligned right.
 */
public class DefaultFontProvider implements FontProvider {
  Font pair, impair, entete;
  float minimum = 6;
  float taille = -1;

  public DefaultFontProvider() {
    this(false);
  }

  /** gras: the default fonts are bold. */
  public DefaultFontProvider(boolean gras) {
    int style = gras ? Font.BOLD : Font.NORMAL;
    pair = FontFactory.getFont(FontFactory.TIMES_ROMAN, 8, style);
    impair = pair;
    entete = FontFactory.getFont(FontFactory.TIMES_ROMAN, 8, Font.BOLD);
  }

  public void setDefaultFont(Font pair, Font impair, Font entete) {
    this.pair = pair;
    this.impair = impair;
    this.entete = entete;
  }

  public void setDefaultHeaderFont(Font entete) {
    this.entete = entete;
  }

  public Font getFont(DataSet ds, String colName) {
    return taille(ds != null && ds.getRow() % 2 == 1 ? impair : pair);
  }

  public Font getHeaderFont(DataSet ds, String colName) {
    return taille(entete);
  }

  Font taille(Font f) {
    if (taille < 0)
      return new Font(f);
    Font t = new Font(f);
    t.setSize(taille);
    return t;
  }

  public float getMinimumFontSize(DataSet ds, String colName) {
    return minimum;
  }

  public void setFontSizeToMinimum(float size) {
    taille = size;
  }

  /** An iText 2.1.7 cell has no padding of its own: the table's padding (set by PdfGridT) applies. */
  public void setPadToMinimum(DataSet ds, String[] colNames) {
  }

  public float getMaximumMeanTextLines(DataSet ds, String colName) {
    return 1.5f;
  }

  public void formatCell(DataSet ds, String colName, Cell cell) {
    if (ds != null && colName != null && new HtmlColumn(ds, colName).getAlign() != null)
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  }

  public Chunk buildFont(DataSet ds, String colName, Chunk elt) {
    elt.setFont(getFont(ds, colName));
    return elt;
  }
}
