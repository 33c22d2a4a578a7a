// Stand-in for the patrimoine module's datasets of an asset's detail rows (own base of its detail datasets): own code.
package patrimoine.immos;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.SimpleDataSet;

/** Les lignes d'une table rattachees au bien courant par leur colonne code_materiel. */
abstract class DetailMateriel extends SimpleDataSet {
    DataSet materiel;

    DetailMateriel(DataSet materiel, LocalFindModule lfm, String table) {
        super(lfm, table, 0, "'-1'", "code_materiel");
        setMasterDataSet(materiel);
    }

    public void setMasterDataSet(DataSet materiel) {
        if (materiel == this.materiel)
            return;
        this.materiel = materiel;
        createRelation(materiel, "CODE", "code_materiel");
    }

    public UpdaterEditListener getEditListener() {
        return iel;
    }

    /** Une nouvelle ligne du bien courant. */
    void nouvelleLigne() {
        if (!isOpen())
            open();
        insertRow(false);
        setString("code_materiel", materiel.getString("CODE"));
    }
}
