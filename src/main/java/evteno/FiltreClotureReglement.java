/*
 * Checks each row's compte_reglement_fournisseur against the code_compte values of the dataset
 * loaded for "caisse". It returns that account as the filter, or null when it is absent.
 */
package evteno;

import com.borland.dx.dataset.ReadRow;
import com.talvalix.services.ServiceLocator;

import megasoft.search.LocalFindModule;
import megasoft.security.FiltreClotureBuilder;
import megasoft.util.LocateDataSet;
import megasoft.util.SimpleDataSet;

public class FiltreClotureReglement
    implements FiltreClotureBuilder {

  SimpleDataSet caisses;
  LocateDataSet lca;

  /**
   * Gets the dataset from ServiceLocator under a key for this class and "caisses", calls list()
   * then last(), and only then indexes it by code_compte.
   */
  public FiltreClotureReglement(LocalFindModule lfm) throws Exception {
    ServiceLocator sl = ServiceLocator.getInstance();
		String key = sl.getKey(SimpleDataSet.class, this.getClass(), "", "caisses");
		this.caisses = (SimpleDataSet) sl.getInstance(key, SimpleDataSet.class.getName(), new Object[] {lfm,"caisse",false});
    this.caisses.list();
    this.caisses.last();
    this.lca = new LocateDataSet(caisses,"code_compte",lfm);
  }

  public String getFiltre(ReadRow rr) throws Exception {

    String compte = rr.getString("compte_reglement_fournisseur");
    if (!lca.locate(compte,false)) {
      return null;

    }
    return compte;
  }
}
