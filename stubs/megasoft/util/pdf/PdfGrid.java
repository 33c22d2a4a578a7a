// Stand-in for megasoft.util.pdf.PdfGrid (writes the rows and columns of a dataset into an iText table): own code.
package megasoft.util.pdf;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;

import megasoft.search.LocalFindModule;
import megasoft.util.HashVect;
import megasoft.util.report.DataSetReportAdapter;
import megasoft.web.HtmlColumn;

/**
 * The grid named gridName in tabl (a PdfParseGrid, see PdfParser) gives the table's settings:
 * LEADING, GRAYFILL (odd rows greyed), FONTTYPE/FONTSIZE and FONTTYPEHEADER/FONTSIZEHEADER when
 * no FontProvider is given, BOLDODD. Each row of the dataset, from the first, gives one cell per
 * column: its text is the column's formatted value, its font and look come from the FontProvider.
 */
public class PdfGrid {
  LocalFindModule lfm;

  public PdfGrid() {
  }

  public PdfGrid(LocalFindModule lfm) {
    this.lfm = lfm;
  }

  static PdfParseGrid getGrid(HashVect tabl, String gridName) {
    Object o = tabl == null || gridName == null ? null : tabl.get(gridName);
    return o instanceof PdfParseGrid ? (PdfParseGrid) o : new PdfParseGrid();
  }

  /** The fonts the grid's settings name (Times-Roman 8 by default); BOLDODD: odd rows in bold. */
  static FontProvider getFontProvider(PdfParseGrid ppg) {
    String type = ppg.get("FONTTYPE") == null ? FontFactory.TIMES_ROMAN : (String) ppg.get("FONTTYPE");
    float size = ppg.nombre("FONTSIZE", 8);
    String typeh = ppg.get("FONTTYPEHEADER") == null ? type : (String) ppg.get("FONTTYPEHEADER");
    float sizeh = ppg.nombre("FONTSIZEHEADER", size);
    DefaultFontProvider fp = new DefaultFontProvider();
    fp.setDefaultFont(FontFactory.getFont(type, size), FontFactory.getFont(type, size, ppg.get("BOLDODD") != null ? Font.BOLD : Font.NORMAL),
      FontFactory.getFont(typeh, sizeh, Font.BOLD));
    return fp;
  }

  static String[] getCaptions(DataSet ds, String[] names) {
    String[] c = new String[names.length];
    for (int i = 0; i < names.length; i++)
      c[i] = ds.getColumn(names[i]).getCaption();
    return c;
  }

  public Table getDetailPdfTable(DataSet ds, String[] names, HashVect tabl, String gridName) throws Exception {
    return getDetailPdfTable(ds, names, getCaptions(ds, names), tabl, gridName);
  }

  public Table getDetailPdfTable(DataSet ds, String[] names, String[] captions, HashVect tabl, String gridName) throws Exception {
    PdfParseGrid ppg = getGrid(tabl, gridName);
    FontProvider fp = getFontProvider(ppg);
    Table g = new Table(names.length);
    g.setWidth(100);
    ppg.initTable(g, false);
    addHeaders(g, ds, names, captions, fp);
    return getDetailPdfTable(ds, names, tabl, gridName, g, false, fp, null);
  }

  public Table getDetailPdfTable(DataSet ds, String[] names, HashVect tabl, String gridName, Table g, boolean entete, FontProvider fp) throws Exception {
    return getDetailPdfTable(ds, names, tabl, gridName, g, entete, fp, null);
  }

  /**
   * Adds the rows of ds to g (entete: the grid's captions first, or else the columns', as the table's header).
   * dra is told before and after each row; its end (endReport) is the caller's, once the table is built.
   */
  public Table getDetailPdfTable(DataSet ds, String[] names, HashVect tabl, String gridName, Table g, boolean entete,
                                 FontProvider fp, DataSetReportAdapter dra) throws Exception {
    PdfParseGrid ppg = getGrid(tabl, gridName);
    if (fp == null)
      fp = getFontProvider(ppg);
    if (g == null) {
      g = new Table(names.length);
      g.setWidth(100);
      ppg.initTable(g, false);
    }
    if (!ds.isOpen())
      ds.open();
    if (entete)
      addHeaders(g, ds, names, ppg.getColumnCaptions(names, ds), fp);
    float leading = ppg.nombre("LEADING", 0);
    boolean gris = ppg.get("GRAYFILL") != null;
    HtmlColumn[] cols = new HtmlColumn[names.length];
    for (int i = 0; i < names.length; i++)
      cols[i] = new HtmlColumn(ds, names[i]);
    ds.enableDataSetEvents(false);
    try {
      if (ds.getRowCount() > 0) {
        ds.first();
        do {
          if (dra != null)
            dra.beforeReportingRow(ds, g);
          for (int i = 0; i < names.length; i++) {
            Chunk c = fp.buildFont(ds, names[i], new Chunk(cols[i].getValue()));
            Cell cell = new Cell(leading > 0 ? new Phrase(leading, c) : new Phrase(c));
            if (leading > 0)
              cell.setLeading(leading);
            if (cols[i].getAlign() != null)
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            if (gris && ds.getRow() % 2 == 1)
              cell.setGrayFill(0.9f);
            fp.formatCell(ds, names[i], cell);
            g.addCell(cell);
          }
          if (dra != null)
            dra.afterReportingRow(ds, g);
        }
        while (ds.next());
      }
    }
    finally {
      ds.enableDataSetEvents(true);
    }
    return g;
  }

  static void addHeaders(Table g, DataSet ds, String[] names, String[] captions, FontProvider fp) throws Exception {
    for (int i = 0; i < names.length; i++) {
      Cell cell = new Cell(new Chunk(captions[i] == null ? "" : captions[i], fp.getHeaderFont(ds, names[i])));
      cell.setHeader(true);
      cell.setGrayFill(0.8f);
      g.addCell(cell);
    }
    g.endHeaders();
  }

  public Table getMasterPdfTable(DataSet ds, String[] names, HashVect tabl, String gridName, int nbCols) throws Exception {
    return getMasterPdfTable(ds, names, getCaptions(ds, names), tabl, gridName, nbCols);
  }

  /** The current row: each caption (bold) beside its value, nbCols pairs a line. */
  public Table getMasterPdfTable(DataSet ds, String[] names, String[] captions, HashVect tabl, String gridName, int nbCols) throws Exception {
    return new PdfGridT(lfm).getMasterPdfTable(ds, names, captions, tabl, gridName, nbCols);
  }

  public void setWidths(PdfParseGrid ppg, Table g, float larg) throws Exception {
    new PdfGridT(lfm).setWidths(ppg, g, larg);
  }
}
