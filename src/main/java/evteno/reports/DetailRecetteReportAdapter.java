/*
 * Builds an iText table of report rows grouped by the type_contrat column: a header cell when a
 * group opens, a total row when it closes, and a grand total at the end. The report framework
 * calls beforeReportingRow for each row, then afterReportingRow. The first detects a type change
 * against lasttype and sums the numeric fields into totaux. The second records the row's type as
 * lasttype, so the two calls must alternate. On each break, buildEndGroup prints the closed
 * group's totals, adds them to grandTotaux, and appends reference rows from ttcumfactregref keyed
 * by type plus 'P' or 'C'.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Table;

import megasoft.search.LocalFindModule;
import megasoft.util.ArrondiDouble;
import megasoft.util.LocateDataSet;
import megasoft.util.pdf.FontProvider;
import megasoft.util.report.DataSetReportAdapter;

public class DetailRecetteReportAdapter
    extends DataSetReportAdapter {
  /**
   * Column read from every row to decide which group it belongs to.
   */
  String field = "type_contrat";
  String[] numFields;
  String type;
  String lasttype;
  /**
   * Running sums for the open group, indexed like numFields; grandTotaux collects the printed
   * totals of every closed group.
   */
  double totaux[];
  double grandTotaux[];
  /**
   * Reference rows read in buildEndGroup right after each successful locate through lds.
   */
  DataSet ttcumfactregref;
  DataSet ttcumfactregav;
  DataSet ttcumfactregaut;
  DataSet ttcumfactregexant;
  LocateDataSet lds;
  DataSet[] datas;
  FontProvider fp;

  /**
   * Leaves lds null, so every reference lookup in buildEndGroup is skipped.
   */
  public DetailRecetteReportAdapter(String[] numFields) {
    this.numFields = numFields;
    totaux = new double[numFields.length];
    grandTotaux = new double[numFields.length];
  }

  /**
   * Leaves numFields, both total arrays and lds null.
   */
  public DetailRecetteReportAdapter() {
  }

  /**
   * Only this constructor sets lds. Without it buildEndGroup finds no reference rows, so the
   * "nombre" fields of the type totals stay 0.
   */
  public DetailRecetteReportAdapter(String[] numFields,
                                   DataSet ttcumfactregref, LocalFindModule fm) {
    this.ttcumfactregref = ttcumfactregref;
    this.numFields = numFields;
    totaux = new double[numFields.length];
    grandTotaux = new double[numFields.length];
    // Lookups search the "code" column of ttcumfactregref.
    lds = new LocateDataSet(ttcumfactregref, "code", fm);
  }

  @Override
 public void endReport(DataSet ds, Object reportElement) throws Exception {
    Table g = (Table) reportElement;
    int cols = g.getColumns();

    Chunk chunk = new Chunk("Sous total " + type);
    Cell cell = new Cell(chunk);
    // Must run before grandTotaux is printed, since it adds the last group's totals into it.
    buildEndGroup(ds, this.type, g);

    chunk = new Chunk("Total gen.");
    cell = new Cell(chunk);
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setBorderWidth(0);
    g.addCell(cell);
    for (int i = 0; i < numFields.length; i++) {
      chunk = new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(grandTotaux[i],
          0)));
      if (fp != null) {
        chunk.setFont(fp.getFont(ds, numFields[i]));
      }
      cell = new Cell(chunk);
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorderWidth(0);
      g.addCell(cell);
    }

  }

  /**
   * Grand total of the last numeric field, meaningful only after endReport; an empty numFields
   * makes the index -1 and throws ArrayIndexOutOfBoundsException.
   */
  public double getMontantTotalGeneral() {
      return grandTotaux[grandTotaux.length - 1];
  }


  /**
   * The label and lookup keys come from the lasttype field, not the lastType argument. Fields
   * whose name starts with "nombre" (any case) print the sum of the reference rows lasttype+'P'
   * and lasttype+'C' instead of the accumulated total. For example, values 3 and 5 print 8. Other
   * fields print totaux. Then each total is reset to the current row's value, and each reference
   * row found is printed as its own labelled line.
   */
  void buildEndGroup(DataSet ds, String lastType, Table g) throws Exception {
    int cols = g.getColumns();
    DataSet dsc = this.ttcumfactregref;
    // Starts at 0 per field, so a missing 'P' or 'C' row contributes nothing.
    double[] ntti = new double[this.totaux.length];
    String idp = this.lasttype + 'P';
    if (lds != null && lds.locate(idp, false))
      for (int i = 0; i < numFields.length; i++) {
        ntti[i] = dsc.getDouble(numFields[i]);
      }
    idp = this.lasttype + 'C';
    if (lds != null && lds.locate(idp, false)) {
      for (int i = 0; i < numFields.length; i++) {
        ntti[i] += dsc.getDouble(numFields[i]);
      }
    }

    Chunk chunk = new Chunk("Total " + this.lasttype);
    Cell cell = new Cell(chunk);
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setBorderWidth(0);
    g.addCell(cell);
    for (int i = 0; i < this.numFields.length; i++) {
      double val = this.totaux[i];
      if (this.numFields[i].toLowerCase().startsWith("nombre")) {
        val = ntti[i];

      }
      chunk = new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(val,
          0)));
      if (fp != null) {
        chunk.setFont(fp.getFont(ds, numFields[i]));
      }
      cell = new Cell(chunk);
      cell.setBorderWidth(0);
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      g.addCell(cell);
      // The printed value is what goes into the grand total, so for "nombre" fields the grand
      // total sums reference values, not row sums.
      this.grandTotaux[i] += val;
      // Seeds the next group with the row that caused the break; beforeReportingRow does not add
      // that row on a break, so it is counted once.
      this.totaux[i] = ds.getDouble(this.numFields[i]);
    }



    // Each reference row found is printed with its libelle and rounded values, 'P' before 'C'.
    idp = this.lasttype + 'P';
    if (lds != null && lds.locate(idp, false)) {
      chunk = new Chunk(dsc.getString("libelle"));
      if (fp != null) {
        chunk.setFont(fp.getFont(ds, "libelle"));
      }
      cell = new Cell(chunk);
      cell.setBorderWidth(0);
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      g.addCell(cell);
      for (int i = 0; i < this.numFields.length; i++) {
        chunk = new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(
            dsc.getDouble(numFields[i]), 0)));
        ntti[i] = dsc.getDouble(numFields[i]);
        if (fp != null) {
          chunk.setFont(fp.getFont(ds, numFields[i]));
        }
        cell = new Cell(chunk);
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorderWidth(0);
        g.addCell(cell);
      }
    }
    idp = this.lasttype + 'C';
    if (lds != null && lds.locate(idp, false)) {
      chunk = new Chunk(dsc.getString("libelle"));
      if (fp != null) {
        chunk.setFont(fp.getFont(ds, "libelle"));
      }
      cell = new Cell(chunk);
      cell.setBorderWidth(0);
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      g.addCell(cell);
      for (int i = 0; i < this.numFields.length; i++) {
        chunk = new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(
            dsc.getDouble(numFields[i]), 0)));
        ntti[i] += dsc.getDouble(numFields[i]);
        if (fp != null) {
          chunk.setFont(fp.getFont(ds, numFields[i]));
        }
        cell = new Cell(chunk);
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorderWidth(0);
        g.addCell(cell);
      }
    }
  }

  /**
   * The header spans the label column plus one column per total, so the group name fills a whole
   * row.
   */
  public void buildStartGroup( String type, Table g) throws
      BadElementException {
    int cols = g.getColumns();
    Chunk chunk = new Chunk( type);
    Cell cell = new Cell( chunk);
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(1 + totaux.length);
    cell.setBorderWidth(0);
    g.addCell(cell);
  }

  @Override
 public void beforeReportingRow(DataSet ds, Object reportElement) throws
      Exception {
    // lasttype still holds the previous row's type here, because afterReportingRow updates it only
    // after this row is written.
    type = ds.getString(this.field);
    Table g = (Table) reportElement;
    // A null lasttype means this is the first row: open the first group, with nothing to close.
    if (this.lasttype == null) {
      buildStartGroup(type,  g);
    }
    // On a change, close the previous group and open the new one; buildEndGroup already seeded
    // totaux with this row, so the else branch must not add it. For types A, A, B: rows 1 and 2
    // add to totaux, and row 3 prints A's total and resets totaux to row 3's values.
    if (this.lasttype != null && !type.equals(lasttype)) {
      buildEndGroup(ds, lasttype, g);
      buildStartGroup(type,  g);
    }
    else {
      for (int i = 0; i < numFields.length; i++) {
        totaux[i] += ds.getDouble(numFields[i]);
      }
    }
  }

  @Override
 public void afterReportingRow(DataSet ds, Object reportElement) throws
      Exception {
    // Saves the type so the next beforeReportingRow can detect a break.
    lasttype = type;
  }

  /**
   * Without a FontProvider every chunk keeps iText's default font.
   */
  public void setFont(FontProvider fp) {
    this.fp = fp;
  }

}
