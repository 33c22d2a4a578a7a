/*
 * Manual launcher: sets the shared find module, builds the product-grouping entry dataset for code
 * "1219", gets its form for the same code, then packs and shows it; any exception is logged as
 * severe.
 */
package evteno.hopital.utils.saisierapide;

import java.awt.Frame;
import java.util.logging.Level;
import java.util.logging.Logger;

import evteno.hopital.MainClass;

public class TestFormulaireInfo {

    public static void main(String[] args){

        try {
            SaisieInfoClinique.setFm(MainClass.getFindModule());
           
            Frame frame=SaisieInfoClinique.getFormInfoClinique(SaisieInfoClinique.getDataSetInfoClinique("1219", "prestation"), "1219");
            frame.pack();
            frame.setVisible(true);
        } catch (Exception ex) {
            Logger.getLogger(TestFormulaireInfo.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
