package evteno;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

/**
 * <p>Description : Ecouteur qui reporte l'entree, ou a defaut la sortie, dans MONTANT_LIGNE</p>
 */

class MontantChangeListener extends ColumnChangeAdapter {
  /**
   * ENTREE is used unless it is exactly 0; only then is SORTIE copied, e.g. ENTREE 0, SORTIE 12.5
   * gives MONTANT_LIGNE 12.5.
   */
  public void changed(DataSet ds, Column column, Variant var) throws
      DataSetException {
    double ent=ds.getDouble("ENTREE");
    if(ent==0)
        ent=ds.getDouble("SORTIE");
    ds.setDouble("MONTANT_LIGNE", ent);

  }
}
