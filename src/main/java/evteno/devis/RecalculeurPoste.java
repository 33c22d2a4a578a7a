/*
 * Runs one recalculation of a quote's poste lines when the user confirms. choix picks postes
 * ("1"), materials ("2") or resources ("3"), and a boolean parameter "bool_tous" decides whether
 * all rows are processed. Success and failure are reported through the TraitementAdapter
 * notifications.
 */
package evteno.devis;

import java.awt.event.ActionEvent;
import java.sql.Statement;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;

public class RecalculeurPoste extends TraitementAdapter {
    LocalFindModule fm;
    FactureDataSet fds;
    ResourceSelector resel;
    Statement st;
    String choix;

    public RecalculeurPoste(LocalFindModule lfm, FactureDataSet fact,
                            String choix, String libelle) throws Exception {
        fm = lfm;
        fds = fact;
        this.choix = choix;
        setLibelle(lfm.getDefaultResourceValue(libelle));
        // Declares one parameter, which okPerformed reads back with getParameterValue(0).
        setParametres(new String[] {"bool_tous"}, true);
        resel = new BasicResourceSelector();
    }

    public void okPerformed(ActionEvent e) {
        try {
            // Boolean.valueOf is true only for "true" in any case, so any other text means false.
            boolean all = Boolean.valueOf(getParameterValue(0).trim()).
                          booleanValue();
            PosteLigneDevisDataSet plds = fds.getDetailFactureDataSet().getPosteLigneDevisDataSet();
            // The checks are independent ifs, so an unknown choix runs nothing yet still reports
            // success.
            if (choix.compareTo("1") == 0) {
                plds.recalculerPostes(all, true,true);
            }
            if (choix.compareTo("2") == 0) {
                plds.
                        recalculerMatieres(all, fds.getDetailFactureDataSet(), fds.getDetailFactureDataSet().getPosteLigneDevisDataSet());
            }
            if (choix.compareTo("3") == 0) {
                plds.
                        recalculerResources(all,fds.getDetailFactureDataSet(),fds.getDetailFactureDataSet().getPosteLigneDevisDataSet());
            }
            notifyUserCorrectProcessEnd();

        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), exp);
        }
    }
}
