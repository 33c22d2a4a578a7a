/*
 * Asks the user for one parameter, "Date dotation". On OK, it turns that text into a Calendar and
 * calls genereAllDotation on the depreciation dataset of the find module's material dataset. That
 * call is given the calendar and the material dataset itself.
 */
package evteno.immos;

import java.awt.event.ActionEvent;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.TraitementAdapter;

class GenereDotationADate extends TraitementAdapter {
    GenereDotationADate () {
        setLibelle("Generer dotation   date");
        setDescription("G n re les dotations   la date pass e en param tre,   partir de la date de dernier ammortissement de chaque bien, pour tous les biens affich s   l' cran");
        setParametres(new String[]{"Date dotation"});
    }

    public void okPerformed(ActionEvent e) {
        try {
            LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
            MaterielDataSet mds = (MaterielDataSet)lfm.getDataSet(MaterielDataSet.CODE_CATEGORIE);
            // The text goes through AwtUtils.reverse before AwtUtils.getCalendar, so the entered
            // date must be in the form this pair expects; a parse failure lands in the catch and
            // shows its message.
            mds.getAmmortissementDataSet().genereAllDotation(AwtUtils.getCalendar(AwtUtils.reverse(getParameterValue(0))), mds);
        }catch(Exception exp){
            exp.printStackTrace();
            InterGest.util.Messager.messageDlg("Information!",exp.getMessage(),javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
