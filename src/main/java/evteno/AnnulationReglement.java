/*
 * Cancels one payment chosen by the user. The constructor labels the action and declares a single
 * required parameter, "reference". okPerformed reads that parameter and passes it to the payment
 * data set's annuler method, with null as the first argument.
 */
package evteno;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

/**
 * <p>Titre : AnnulationReglement</p>
 * <p>Description : Annule le reglement</p>
 */

class AnnulationReglement extends TraitementAdapter {
    megasoft.util.Dictionnary res = megasoft.util.Dictionnary.getDictionnary();
    LocalFindModule fm;
    AnnulationReglement(LocalFindModule lfm) {
        this.fm = lfm;
        setLibelle(fm.getDefaultResourceValue("Annuler_le_reglement"));
        setParametres(new String[]{"reference"},true);
    }

    public  String getDescription(){
       return fm.getDefaultResourceValue("Annule le reglement selectionne");
    }

    public  void okPerformed(ActionEvent e){
        try {
            ReglementDataSet rds = (ReglementDataSet)fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
            rds.annuler(null, getParametersDataSet().getString("reference"));
        }catch(Exception exp){
            exp.printStackTrace();
            super.notifyError("Erreur !", exp);
        }
    }

}
