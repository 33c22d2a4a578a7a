/*
 * Validates a chosen number of payments and can then settle due dates. Outside web mode the user
 * first confirms in a dialog. The count and a boolean come from the two treatment parameters, and
 * ReglementDataSet.valider does the work. When the boolean is set, a ReglementEcheance treatment
 * runs through a button prepared in the constructor.
 */
package evteno;

import InterGest.util.Messager;

import com.talvalix.erp.finance.impl.ReglementEcheance;

import java.awt.event.ActionEvent;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;
import megasoft.util.TraitementButton;

/**
 * <b>implementation de traitement</b> permettant la validation rapide de reglements <br/> s'effectue avec le <b>nombre de validations</b>
 */
public class ValideurReglement extends TraitementAdapter {
    Dictionnary res = Dictionnary.getDictionnary();
    TraitementButton tb;

    public ValideurReglement(LocalFindModule lfm) {
        fm = lfm;
        setLibelle(fm.getDefaultResourceValue("Valider"));
        setChoixReversibiliteCritique(true);
        setParametres(new String[] {"nombre", "bool_regler_echeances"}, true);
        // Built once here so that okPerformed can start the due-date treatment with a null event.
        tb = new TraitementButton(new ReglementEcheance(fm));
    }

    public String getDescription() {
        return fm.getDefaultResourceValue("valide_le_reglement_selectionne");
    }

    public void okPerformed(ActionEvent e) {
        try {
            if (!FindModuleProvider.isWebMode()) {
                int choix = Messager.messageDlg(fm.getDefaultResourceValue("confirmer_reglement"),
                        fm.getDefaultResourceValue("avertissement"),
                        6);
                // A dialog result of 4 stops here, before any parameter is read or any payment is
                // touched. In web mode no dialog is shown and processing goes straight on.
                if (choix == 4) {
                    return;
                }
            }
            String textNombre = getParameterValue(0);
            // An empty count field falls back to 1. A non-numeric value throws
            // NumberFormatException, which the catch below shows as an error.
            int nombre = 1;
            if (!fm.estVide(textNombre)) {
                nombre = Integer.parseInt(textNombre.trim());
            }

            boolean reg = getParametersDataSet().getBoolean(1);

            int nv = valider(nombre, reg);
            notifyUser(trans("info"), nv + " " + trans("reglements valides"));
            if (reg) {
                tb.actionPerformed(null);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError("Erreur !", exp);
        }
    }

    private int valider(int nb, boolean reg) throws Exception {
        ReglementDataSet rds = (ReglementDataSet) getDataSet();
        if (rds == null) {
            rds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        }

        return rds.valider(nb);
    }
}
