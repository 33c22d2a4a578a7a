// Stand-in for megasoft.util.ColScopeManager (the dataset a category's grid cells are written from): own code.
package megasoft.util;

import com.borland.dx.dataset.DataSet;

public class ColScopeManager {
  DataSet dataSet;

  public void setDataSet(DataSet ds) {
    dataSet = ds;
  }

  public DataSet getDataSet() {
    return dataSet;
  }
}
