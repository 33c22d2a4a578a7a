/*
 * Validates one payment with no parameter to fill in. On OK it asks the payment data set to
 * validate a single entry and tells the user how many were validated; an exception is printed and
 * shown as an error.
 */
package evteno;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;
import megasoft.util.TraitementButton;

/**
 * <b>Traitement de validation rapide de reglement</b>, s'effectue <b>sans aucun parametre</b>
 */
public class ValideurRapideReglement extends TraitementAdapter {
    Dictionnary res = Dictionnary.getDictionnary();

    TraitementButton tb;

    public ValideurRapideReglement(LocalFindModule lfm) {
        fm = lfm;
        setLibelle(fm.getDefaultResourceValue("Valider"));
        setChoixReversibiliteCritique(true);
    }

    public String getDescription() {
        return fm.getDefaultResourceValue("valide_le_reglement_selectionne");
    }

    public void okPerformed(ActionEvent e) {
        try {
            int nv = valider(1, false);
            notifyUser(trans("info"), nv + " " + trans("reglements valides"));
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError("Erreur !", exp);


        }
    }

    /**
     * Prefers the data set bound to this treatment and falls back to the find module's
     * payment-category data set. It returns the count given back by ReglementDataSet.valider.
     */
    private int valider(int nb, boolean reg) throws Exception {
        ReglementDataSet rds = (ReglementDataSet) getDataSet();
        if (rds == null) {
            rds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        }

        return rds.valider(nb);
    }
}
