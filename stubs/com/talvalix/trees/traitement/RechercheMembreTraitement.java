// Stand-in for com.talvalix.trees.traitement.RechercheMembreTraitement (the process that shows the lists the selected row belongs to): own code.
package com.talvalix.trees.traitement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import com.borland.dx.dataset.DataSet;

/**
 * The lists (listepersonne) whose members (membreliste) hold the code of the selected row.
 */
public class RechercheMembreTraitement extends TraitementAdapter {

    public RechercheMembreTraitement() {
        setLibelle(trans("Listes du membre"));
    }

    public void doAction(java.awt.event.ActionEvent e) {
        try {
            processStarted(e);
            LocalFindModule lfm = fm != null ? fm : FindModuleProvider.getFindModule();
            DataSet choisie = getDataSet() != null ? getDataSet() : lfm.getCurrentDataset();
            if (choisie == null || choisie.getRowCount() == 0) {
                throw new Exception(trans("Choisir une ligne"));
            }
            StringBuilder listes = new StringBuilder();
            PreparedStatement ps = lfm.getDatabase().prepareStatement(
                    "select l.code, l.libelle from membreliste m, listepersonne l"
                    + " where l.code = m.code_liste_personne and m.code_personne = ? order by l.code");
            try {
                ps.setString(1, choisie.getString("code"));
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    listes.append(rs.getString(1)).append("  ").append(rs.getString(2) == null ? "" : rs.getString(2)).append('\n');
                }
            } finally {
                ps.close();
            }
            processEnded(e);
            notifyUser(getLibelle(), listes.length() == 0 ? trans("Aucune liste") : listes.toString());
        } catch (Exception exp) {
            notifyError(trans("Erreur"), exp);
        }
    }
}
