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
    double ancien=ds.getDouble("MONTANT_LIGNE");
    ds.setDouble("MONTANT_LIGNE", ent);
    // The balance moves by the change in MONTANT_LIGNE, so a repeated call does not add it again,
    // and a SORTIE-only line is counted through MONTANT_LIGNE.
    ds.setDouble("Solde_compte_client", ds.getDouble("Solde_compte_client")+ent-ancien);

  }
}
