// Stand-in for megasoft.util.DataSetMap (datasets by table name): own code.
package megasoft.util;

import java.util.HashMap;

import com.borland.dx.dataset.DataSet;

public class DataSetMap extends HashMap<String, DataSet> {
  public DataSet get(String table) {
    return super.get(table);
  }
}
