// Stand-in for patrimoine.immos.MaintenanceDataSet (the maintenance operations of an asset, table maintenance): own code.
package patrimoine.immos;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.ArrondiDouble;

/** Les maintenances du bien ; le bien porte leur cout total (TOTAL_MAINTENANCE). */
public class MaintenanceDataSet extends DetailMateriel {

    public MaintenanceDataSet(DataSet materiel, LocalFindModule lfm) {
        super(materiel, lfm, "maintenance");
    }

    public boolean post() {
        boolean modifie = isEditing() || isEditingNewRow();
        boolean poste = super.post();
        if (!modifie || materiel.getRowCount() == 0)
            return poste;
        int ligne = getRow();
        double total = 0;
        first();
        do {
            total += getDouble("COUT");
        } while (next());
        goToRow(ligne);
        materiel.setDouble("TOTAL_MAINTENANCE", ArrondiDouble.getArrondi(total));
        materiel.post();
        return poste;
    }
}
