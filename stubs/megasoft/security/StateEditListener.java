// Stand-in for megasoft.security.StateEditListener (an UpdaterEditListener that controls a row's state changes and keeps their history): own code.
package megasoft.security;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;

/**
 * La colonne d'etat d'une ligne ne passe a un etat que depuis l'etat precedent que la table des
 * etats lui donne (code_precedent, vide : depuis tout etat) ; chaque changement d'etat ajoute une
 * ligne d'historique (les colonnes d'etat du maitre dans celles du detail, et le code de la ligne
 * dans code_TABLE), enregistree avec la ligne.
 */
public class StateEditListener extends UpdaterEditListener {

    protected QueryDataSet historiqueDataSet;
    private String[] colonnesMaitre, colonnesDetail;
    private String tableEtats, colonneEtat;

    public StateEditListener(KeyProvider keys) {
        super(keys);
    }

    public StateEditListener(KeyProvider keys, FindModule fm, int ccat) {
        super(keys, fm, ccat);
    }

    public void setDataSet(QueryDataSet historique, String[] colonnesMaitre, String[] colonnesDetail, String tableEtats,
                           String colonneEtat) {
        historiqueDataSet = historique;
        this.colonnesMaitre = colonnesMaitre;
        this.colonnesDetail = colonnesDetail;
        this.tableEtats = tableEtats;
        this.colonneEtat = colonneEtat;
    }

    public void updating(DataSet ds, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
        super.updating(ds, newRow, oldRow);
        if (colonneEtat == null || !newRow.hasColumn(colonneEtat))
            return;
        String avant = oldRow.getString(colonneEtat), apres = newRow.getString(colonneEtat);
        if (apres == null || apres.equals(avant))
            return;
        String precedent = etatPrecedent(apres);
        if (!LocalFindModule.estVide(precedent) && !precedent.equals(avant))
            throw new Exception("L'etat " + apres + " ne peut suivre l'etat " + avant);
        if (historiqueDataSet == null)
            return;
        if (!historiqueDataSet.isOpen())
            historiqueDataSet.open();
        // l'historique que le code n'ouvre qu'a ses propres insertions recoit aussi les changements d'etat
        boolean permis = historiqueDataSet.isEnableInsert();
        historiqueDataSet.setEnableInsert(true);
        historiqueDataSet.insertRow(false);
        for (int i = 0; i < colonnesMaitre.length; i++)
            historiqueDataSet.setString(colonnesDetail[i], newRow.getString(colonnesMaitre[i]));
        String lien = "code_" + ds.getTableName();
        if (historiqueDataSet.hasColumn(lien) && newRow.hasColumn("code"))
            historiqueDataSet.setString(lien, newRow.getString("code"));
        historiqueDataSet.post();
        historiqueDataSet.setEnableInsert(permis);
        addDataSetToSave(historiqueDataSet);
    }

    String etatPrecedent(String etat) throws Exception {
        LocalFindModule lfm = module();
        if (lfm == null || tableEtats == null)
            return null;
        PreparedStatement ps = lfm.getConnexion().prepareStatement("select code_precedent from " + tableEtats
                                                                   + " where code = ?");
        try {
            ps.setString(1, etat);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        } finally {
            ps.close();
        }
    }
}
