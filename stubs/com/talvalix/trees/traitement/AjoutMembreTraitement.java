// Stand-in for com.talvalix.trees.traitement.AjoutMembreTraitement (the process that adds the selected row as a member of a list): own code.
package com.talvalix.trees.traitement;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import com.borland.dx.dataset.DataSet;

/**
 * Asks the list, then adds to the members' category a row naming the selected row (its code) and
 * the list.
 */
public class AjoutMembreTraitement extends TraitementAdapter {

    String colonneMembre;
    String colonneListe;
    String codeCategorieMembres;

    /**
     * colonneMembre: the column of a member row that names the member; colonneListe: the one that
     * names its list (asked when the process runs); codeCategorieMembres: the category of the
     * member rows. condition is not used.
     */
    public void setParams(String colonneMembre, String colonneListe, String codeCategorieMembres, String condition) {
        this.colonneMembre = colonneMembre;
        this.colonneListe = colonneListe;
        this.codeCategorieMembres = codeCategorieMembres;
        setLibelle(trans("Ajouter a une liste"));
        setParametres(new String[] {colonneListe}, true);
    }

    public void okPerformed(java.awt.event.ActionEvent e) {
        try {
            processStarted(e);
            LocalFindModule lfm = fm != null ? fm : FindModuleProvider.getFindModule();
            DataSet choisie = getDataSet() != null ? getDataSet() : lfm.getCurrentDataset();
            String liste = getParameterValue(0);
            if (choisie == null || choisie.getRowCount() == 0 || LocalFindModule.estVide(liste)) {
                throw new Exception(trans("Choisir la ligne et la liste"));
            }
            DataSet membres = lfm.getDataSet(codeCategorieMembres);
            if (!membres.isOpen()) {
                membres.open();
            }
            membres.insertRow(false);
            membres.setString(colonneMembre, choisie.getString("code"));
            membres.setString(colonneListe, liste);
            membres.post();
            membres.saveChanges();
            processEnded(e);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            notifyError(trans("Erreur"), exp);
        }
    }
}
