// Stand-in for patrimoine.immos.PanneDataSet (the breakdowns of an asset, table panne): own code.
package patrimoine.immos;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;

public class PanneDataSet extends DetailMateriel {

    public PanneDataSet(DataSet materiel, LocalFindModule lfm) {
        super(materiel, lfm, "panne");
    }
}
