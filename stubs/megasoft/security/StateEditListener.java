// Stand-in for megasoft.security.StateEditListener (an UpdaterEditListener that controls a row's state changes and keeps their history): own code.
package megasoft.security;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.EditListener;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;

/**
 * La colonne d'etat d'une ligne ne passe a un etat que depuis l'etat precedent que la table des
 * etats lui donne (code_precedent, vide : depuis tout etat) ; la date de l'etat (colonne date du
 * maitre) est celle du changement ; la ligne d'historique que le code ajoute pour ce changement
 * recoit les colonnes d'etat du maitre dans celles du detail (et le code de la ligne dans
 * code_TABLE), et est enregistree avec la ligne.
 */
public class StateEditListener extends UpdaterEditListener {

    protected QueryDataSet historiqueDataSet;
    private String[] colonnesMaitre, colonnesDetail;
    private String tableEtats, colonneEtat;
    /** Les valeurs des colonnes du detail pour la ligne d'historique du changement en cours. */
    private String[] etat;
    private String lien, code;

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
        historique.addEditListener(new Historique());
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
        etat = new String[colonnesMaitre.length];
        for (int i = 0; i < colonnesMaitre.length; i++) {
            if (colonnesMaitre[i].toLowerCase().startsWith("date")
                && String.valueOf(oldRow.getString(colonnesMaitre[i])).equals(String.valueOf(newRow.getString(colonnesMaitre[i]))))
                newRow.setString(colonnesMaitre[i], AwtUtils.dbToday());
            etat[i] = newRow.getString(colonnesMaitre[i]);
        }
        lien = "code_" + ds.getTableName();
        code = newRow.hasColumn("code") ? newRow.getString("code") : null;
        addDataSetToSave(historiqueDataSet);
    }

    /** La ligne d'historique ajoutee pendant un changement d'etat en recoit les colonnes. */
    class Historique implements EditListener {
        public void adding(DataSet h, ReadWriteRow ligne) {
            if (etat == null)
                return;
            for (int i = 0; i < colonnesDetail.length; i++)
                ligne.setString(colonnesDetail[i], etat[i]);
            if (code != null && ligne.hasColumn(lien))
                ligne.setString(lien, code);
            etat = null;
        }

        public void canceling(DataSet h) {}
        public void inserting(DataSet h) {}
        public void inserted(DataSet h) {}
        public void modifying(DataSet h) {}
        public void added(DataSet h) {}
        public void updating(DataSet h, ReadWriteRow n, ReadRow a) {}
        public void updated(DataSet h) {}
        public void deleting(DataSet h) {}
        public void deleted(DataSet h) {}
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
