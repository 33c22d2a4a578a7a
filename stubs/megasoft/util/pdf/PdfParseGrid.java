// Stand-in for megasoft.util.pdf.PdfParseGrid (the settings of one grid of a PDF report, read by PdfParser): own code.
package megasoft.util.pdf;

import java.util.HashMap;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Table;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

/**
 * Keys (values as read, Strings): COLUMNS and CAPTIONS (comma lists), SIZE (relative widths),
 * WIDTH (points), FONTTYPE, FONTSIZE, FONTTYPEHEADER, FONTSIZEHEADER, LEADING, PADDING, SPACING,
 * BORDERWIDTH, GRAYFILL and BOLDODD (present: on). Set by PdfGridT: CSIZE (float[]), PADDING
 * (Float), AUTOFIT (Boolean).
 */
public class PdfParseGrid extends HashMap<String, Object> {
  public String[] getColumnsNames() {
    return liste("COLUMNS");
  }

  public String[] getColumnCaptions() {
    String[] c = liste("CAPTIONS");
    return c != null ? c : getColumnsNames();
  }

  /** The captions of the grid, or else the captions of the dataset's columns. */
  public String[] getColumnCaptions(String[] names, DataSet ds) {
    String[] c = liste("CAPTIONS");
    if (c != null && c.length == names.length)
      return c;
    c = new String[names.length];
    for (int i = 0; i < names.length; i++)
      c[i] = ds.getColumn(names[i]).getCaption();
    return c;
  }


  String[] liste(String key) {
    Object o = get(key);
    if (o == null)
      return null;
    if (o instanceof String[])
      return (String[]) o;
    String[] t = o.toString().split(",");
    for (int i = 0; i < t.length; i++)
      t[i] = t[i].trim();
    return t;
  }

  float nombre(String key, float defaut) {
    Object o = get(key);
    if (o == null)
      return defaut;
    if (o instanceof Number)
      return ((Number) o).floatValue();
    return Float.parseFloat(o.toString().trim());
  }

  public boolean isAutoFit() {
    Object o = get("AUTOFIT");
    return o != null && Boolean.valueOf(o.toString()).booleanValue();
  }

  public void initTable(Table g) throws Exception {
    initTable(g, false);
  }

  /**
   * Gives the table the grid's padding, spacing, border, width and column widths; entete: adds
   * the header cells of the captions.
   */
  public void initTable(Table g, boolean entete) throws Exception {
    if (get("PADDING") != null)
      g.setPadding(nombre("PADDING", 0));
    if (get("SPACING") != null)
      g.setSpacing(nombre("SPACING", 0));
    if (get("BORDERWIDTH") != null)
      g.setBorderWidth(nombre("BORDERWIDTH", 0));
    String[] size = liste("SIZE");
    if (size != null && size.length == g.getColumns()) {
      float[] w = new float[size.length];
      for (int i = 0; i < w.length; i++)
        w[i] = Float.parseFloat(size[i]);
      g.setWidths(w);
    }
    if (entete) {
      String[] c = getColumnCaptions();
      if (c != null) {
        for (int i = 0; i < c.length && i < g.getColumns(); i++)
          g.addCell(new com.lowagie.text.Cell(new com.lowagie.text.Chunk(c[i], new DefaultFontProvider().getHeaderFont(null, null))));
        g.endHeaders();
      }
    }
  }

  /** A table of the grid's columns (or of all the dataset's columns), set up by initTable. */
  public Table getTable(LocalFindModule lfm, SimpleDataSet ds, boolean entete) throws Exception {
    String[] names = getColumnsNames();
    if (names == null) {
      if (!ds.isOpen())
        ds.open();
      names = ds.getColumnNames(ds.getColumnCount());
      put("COLUMNS", names);
    }
    Table g = new Table(names.length);
    g.setWidth(100);
    initTable(g, entete);
    return g;
  }
}
