/*
 * Chains the regler overloads down to a four-argument form that, in this class, settles nothing
 * and returns 0.
 */
package evteno;

import com.borland.dx.dataset.DataSet;

import megasoft.util.SimpleDataSet;

public class ReglableDataSet
    extends SimpleDataSet {
  public double regler(ReglableDataSet ds,
                     DataSet reglement)throws Exception   {
    return regler(ds,reglement,null);
  }
  public double regler(ReglableDataSet dataSet,DataSet reglemen,DataSet[] others)throws Exception {
    return regler(dataSet,reglemen,others,-1);
  }

  /**
   * Returning 0 makes Reglable.regler stop after the first marked row it hands over.
   */
  public double regler(ReglableDataSet fds, DataSet reglement, DataSet[] dataSets,double maxARegler) throws Exception {
    return 0.0;
  }

}
