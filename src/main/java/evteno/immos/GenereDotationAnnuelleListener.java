/*
 * Generates the annual allocation through the depreciation plan. The action gets the material
 * dataset registered in the shared find module and takes its plan and depreciation datasets. It
 * then calls genereDotationAnnuelle with these, leaving the first argument null. Errors are
 * printed and reported in an information dialog instead of being passed to the caller.
 */
package evteno.immos;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;
import megasoft.util.dbu;

import patrimoine.immos.AmmortissementDataSet;
import patrimoine.immos.PlanAmmortissementDataSet;

class GenereDotationAnnuelleListener extends SecureActionListener {
    GenereDotationAnnuelleListener() {
        super(4,422);
        setLibelle("G nerer la dotation annuelle...");
        setDescription("gen re la dotation annuelle pour le mat riel s lectionn , en recuperant les donn es du plan d'amortissement");
    }
    public void doAction(ActionEvent e) {
        try {
            // Trace output only; it marks that the action was entered before any dataset lookup.
            dbu.print("doaction");
            LocalFindModule fm = (LocalFindModule)FindModuleProvider.getFindModule();
            MaterielDataSet mds = (MaterielDataSet)fm.getDataSet(MaterielDataSet.CODE_CATEGORIE);
            PlanAmmortissementDataSet pamds = mds.getPlanAmmortissementDataSet();
            AmmortissementDataSet amds = mds.getAmmortissementDataSet();
            // Unlike the "all" variant, this calls genereDotationAnnuelle with the same null first
            // argument and the same three datasets.
            pamds.genereDotationAnnuelle(null,mds,amds);
        }catch(Exception exp) {
            exp.printStackTrace();
            InterGest.util.Messager.messageDlg("Information!",exp.getMessage(),JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
