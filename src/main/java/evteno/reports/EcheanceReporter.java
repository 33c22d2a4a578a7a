/*
 * Lets a caller test a data set with isReportable before calling report on it.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;

public interface EcheanceReporter {
  public boolean isReportable(DataSet ds);

  public void report(DataSet ds);

}
