/*
 * Runs the annual-allocation generation from a menu action. It takes the MaterielDataSet that the
 * shared find module holds under MaterielDataSet.CODE_CATEGORIE. It gets the plan dataset and the
 * depreciation dataset from that same instance and passes all three to genereAllDotationAnnuelle.
 * Any failure, including a failed cast, is printed and shown in an information dialog.
 */
package evteno.immos;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;

import patrimoine.immos.AmmortissementDataSet;
import patrimoine.immos.PlanAmmortissementDataSet;

class GenereAllDotationAnnuelleListener extends SecureActionListener {
    GenereAllDotationAnnuelleListener() {
        super(4,423);
        setLibelle("G nerer les dotations annuelles");
        setDescription("G n re les dotations annuelles pour tous les mat riels");
    }
    public void doAction(ActionEvent e) {
        try {
            LocalFindModule fm = (LocalFindModule)FindModuleProvider.getFindModule();
            MaterielDataSet mds = (MaterielDataSet)fm.getDataSet(MaterielDataSet.CODE_CATEGORIE);
            PlanAmmortissementDataSet pamds = mds.getPlanAmmortissementDataSet();
            AmmortissementDataSet amds = mds.getAmmortissementDataSet();
            // All three datasets passed here come from the one material dataset, so the plan and
            // depreciation data stay linked to the same materials.
            pamds.genereAllDotationAnnuelle(null,mds,amds);
        }catch(Exception exp) {
            exp.printStackTrace();
            InterGest.util.Messager.messageDlg("Information!",exp.getMessage(),JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
