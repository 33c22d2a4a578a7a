// Stand-in for patrimoine.immos.NomenclatureDataSet (the components of a composite asset: assets whose zoom_code_46_compose is its code): own code.
package patrimoine.immos;

import megasoft.security.UpdaterEditListener;
import megasoft.util.SimpleDataSet;

public class NomenclatureDataSet extends SimpleDataSet {

    public UpdaterEditListener getEditListener() {
        return iel;
    }
}
