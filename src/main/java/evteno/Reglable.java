/*
 * Marks rows of a data set, pays the marked rows in order from a credit amount, and filters rows
 * down to those with an outstanding balance. regler walks the data set from the first row and
 * hands each marked row to ReglableDataSet.regler until the remaining amount reaches zero.
 * restreindre and toutAfficher set the showAll flag that filterRow reads, then refilter.
 * Subclasses supply the available credit.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.util.SimpleDataSet;
import megasoft.util.dbu;

public abstract class Reglable
    implements RowFilterListener {
  /**
   * Column tested by filterRow; a row whose value here is above 0 is kept when showAll is off.
   */
  String soldeColumn = "RESTE_A_REGLER";
  public static final String MARQUE = "MARQUE";
  public abstract double getCreditDisponible()throws DataSetException;
  public void setSoldeColumn(String name){
    soldeColumn=name;
  }
  /**
   * Starts from the avoir amount of reg; each marked row replaces it with what regler returns, and
   * the walk stops once it is zero or less. For example, with avoir 100, a first marked row
   * returning 40 leaves 40 for the next marked row. Events are switched back on if a step throws.
   */
  public void regler(ReglableDataSet ds,
                     DataSet reg)throws Exception {
    if(ds.getRowCount()==0) {
      System.out.println("ds.getRowCount()==0");
      return;
    }
    double montant=reg.getDouble("avoir");
    Logger.global.log(Level.INFO,"montant avoir "+montant);
    if(montant<=0) {
      System.out.println("MONTANT <=0");
      return;
    }
    ds.first();
    ds.enableDataSetEvents(false);
    do {
      try {
        if (ds.getBoolean(MARQUE)) {
          dbu.print("DANS REGLER1");
          montant=ds.regler(ds,
                                     reg);
          dbu.print("DANS REGLER2");
        }
        if(montant<=0)   {
          dbu.print("montant<=0");
          break;
        }
      }
      catch (Exception exp) {
        ds.enableDataSetEvents(true);
        throw exp;
      }
    }
    while (  ds.next());
    ds.enableDataSetEvents(true);
  }

  public void marquer(DataSet ds) throws DataSetException {
    marquer(ds, true);
  }

  public void demarquer(DataSet ds) throws DataSetException {
    marquer(ds, false);
  }

  /**
   * A SimpleDataSet goes through its own marquer; any other data set gets the MARQUE column set
   * directly. An empty data set is left alone.
   */
  public void marquer(DataSet ds, boolean marque) throws DataSetException {
    if (ds.getRowCount()==0)return;
    if (ds instanceof SimpleDataSet) {
      ( (SimpleDataSet) ds).marquer(MARQUE, marque);
    }
    else {
      ds.setBoolean(MARQUE, marque);
    }
  }

  /**
   * Marks every row; the cursor ends on the last row.
   */
  public void toutMarquer(DataSet ds) throws DataSetException {
    if (ds.getRowCount()==0)return;
    ds.first();
    do {
      marquer(ds);
    }
    while (ds.next());
  }

  public void toutDemarquer(DataSet ds) throws DataSetException {
    if (ds.getRowCount()==0)return;
    ds.first();
    do {
      demarquer(ds);
    }
    while (ds.next());
  }
  boolean showAll;
  public void restreindre(DataSet ds) throws DataSetException {
    // An empty data set returns here and leaves the flag unchanged.
    if (ds.getRowCount()==0)return;
    showAll = false;
    ds.refilter();
  }

  public void toutAfficher(DataSet ds) throws DataSetException {
    showAll = true;
    ds.refilter();
  }

  public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) throws
      DataSetException {
    if (showAll) {
      rowFilterResponse.add();
      return;
    }
    if (readRow.getDouble(soldeColumn) > 0)rowFilterResponse.add();
  }
}
