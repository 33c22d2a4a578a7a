// Stand-in for megasoft.util.dbu (the framework's debug trace): own code.
package megasoft.util;

import com.borland.dx.dataset.DataSet;

public class dbu {
  static boolean debug = true;

  public static void setDebug(boolean b) {
    debug = b;
  }

  public static void print(Object o) {
    if (debug) System.out.println(o);
  }

  /** Trace les lignes d'un dataset, colonne par colonne. */
  public static void print(DataSet ds) {
    if (!debug) return;
    SimpleDataSet.printDataSet(ds);
  }
}
