package evteno;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

/**
 * <p>Description : Ecouteur qui reporte le montant du reglement et met a jour le solde du compte client</p>
 */

class MontantReglementChangeListener extends ColumnChangeAdapter {
  public void changed(DataSet ds, Column column, Variant var) throws
      DataSetException {
    double ent=ds.getDouble("ENTREE");
    if(ent==0)
        ent=ds.getDouble("SORTIE");
    ds.setDouble("MONTANT_LIGNE", ent);
    // The balance grows by ENTREE, not MONTANT_LIGNE, and again on every call, e.g. balance 100,
    // ENTREE 30 gives 130; a SORTIE-only line adds 0.
    ds.setDouble("Solde_compte_client", ds.getDouble("Solde_compte_client")+ds.getDouble("ENTREE"));

  }
}
