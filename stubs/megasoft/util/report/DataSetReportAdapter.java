// Stand-in for megasoft.util.report.DataSetReportAdapter (hooks called while a dataset is printed as a table): own code.
package megasoft.util.report;

import com.borland.dx.dataset.DataSet;

/** Appele pour chaque ligne imprimee (avant, apres) et a la fin du tableau ; ne fait rien. */
public class DataSetReportAdapter {
  public void beforeReportingRow(DataSet ds, Object reportElement) throws Exception {
  }

  public void afterReportingRow(DataSet ds, Object reportElement) throws Exception {
  }

  public void endReport(DataSet ds, Object reportElement) throws Exception {
  }
}
