// Stand-in for patrimoine.immos.CritereMaintenanceDataSet (the periodic maintenance rules of an asset, table criteremaintenance): own code.
package patrimoine.immos;

import java.util.Calendar;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;

/**
 * Chaque critere revient tous les periodicite mois apres sa derniere maintenance ; le bien porte
 * la plus proche de ces echeances (DATE_PROCHAINE_MAINTENANCE).
 */
public class CritereMaintenanceDataSet extends DetailMateriel {

    public CritereMaintenanceDataSet(DataSet materiel, LocalFindModule lfm) {
        super(materiel, lfm, "criteremaintenance");
    }

    public boolean post() {
        boolean modifie = isEditing() || isEditingNewRow();
        boolean poste = super.post();
        if (!modifie || materiel.getRowCount() == 0)
            return poste;
        int ligne = getRow();
        String prochaine = null;
        first();
        do {
            String derniere = getString("date_derniere_maintenance");
            if (LocalFindModule.estVide(derniere) || getInt("periodicite") <= 0)
                continue;
            Calendar c = AwtUtils.getCalendar(derniere);
            c.add(Calendar.MONTH, getInt("periodicite"));
            String d = AwtUtils.getDbDate(c);
            if (prochaine == null || d.compareTo(prochaine) < 0)
                prochaine = d;
        } while (next());
        goToRow(ligne);
        if (prochaine != null) {
            materiel.setString("DATE_PROCHAINE_MAINTENANCE", prochaine);
            materiel.post();
        }
        return poste;
    }
}
