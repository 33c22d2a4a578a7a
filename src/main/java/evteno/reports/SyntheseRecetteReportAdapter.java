/*
 * Accumulates totals over report rows and writes them as a closing row of an iText table.
 * beforeReportingRow adds each row's numFields values into totaux; endReport appends a label cell
 * and one right-aligned total per field, adds each total into grandTotaux and resets totaux to
 * zero.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Table;

import megasoft.util.ArrondiDouble;
import megasoft.util.report.DataSetReportAdapter;

public class SyntheseRecetteReportAdapter extends DataSetReportAdapter
{
  String field = "type_contrat" ;
  String[] numFields ;
  String type, lasttype ;
  double[] totaux ; 
  double[] grandTotaux ;
  /**
   * totaux and grandTotaux get one slot per entry in numFields here; the no-argument constructor
   * leaves all three null.
   */
  public SyntheseRecetteReportAdapter (String[] numFields)
  {
    this.numFields = numFields ;
    totaux = new double[numFields.length] ;
    grandTotaux = new double[numFields.length] ;
  }
  
  public SyntheseRecetteReportAdapter ()
  {
  }
  
  public void endReport(DataSet ds, Object reportElement) throws Exception
  {
    Table g = (Table) reportElement ;
    g.getColumns() ;
    Chunk chunk = new Chunk("Total recettes eclatees ");
    Cell cell = new Cell(chunk);
    cell.setBorderWidth(0) ;
    Cell cell1 = cell ;
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT) ;

    g.addCell(cell) ;

    for (int i=0;i<numFields.length;i++)
    {
      chunk = new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(totaux[i], 0))); 
      cell = new Cell(chunk);
      cell.setBorderWidth(0) ;
      Cell cell2 = cell ;
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT) ;
      g.addCell(cell) ;
      grandTotaux[i] += totaux[i] ;
      totaux[i] = 0 ;
    }
  }

  public void beforeReportingRow(DataSet ds, Object reportElement) throws Exception
  {
    for (int i=0;i<numFields.length;i++)
      totaux[i] += ds.getDouble(numFields[i]) ;
  }

  public void afterReportingRow(DataSet ds, Object reportElement) throws Exception
  {
  }
}
