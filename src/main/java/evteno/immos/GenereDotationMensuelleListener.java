/*
 * Generates monthly allocations for a date given beforehand through the DotationListener method
 * setDateDotation. Each doAction loads every row of the materiel table into a new MaterielDataSet.
 * It then passes the stored date, that dataset and its depreciation dataset to
 * genereAllDotationMensuelle. setDateDotation should therefore run before doAction.
 */
package evteno.immos;

import java.awt.event.ActionEvent;
import java.util.Calendar;

import megasoft.security.SecureActionListener;

class GenereDotationMensuelleListener extends SecureActionListener implements patrimoine.immos.ui.DotationListener{
    /**
     * Resolved once, when the listener is built, so later changes to the provider's module are not
     * seen.
     */
    megasoft.search.LocalFindModule fm =
    (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
    /**
     * Stays null until setDateDotation is called; doAction passes it on as is.
     */
    Calendar date;
    GenereDotationMensuelleListener() {
        setLibelle("G n rer les dotations mensuelles...");
        setDescription("G n re les dotations mensuelles de tous les mat riels");
    }

    public void setDateDotation(Calendar cal) {
        date = cal;
    }

    public void doAction(ActionEvent e){
        try{
            // A fresh dataset built from its own query, so the generation does not depend on the
            // rows the screen's material dataset holds.
            MaterielDataSet mds = new MaterielDataSet();
            mds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(fm.getDatabase(),"select * from materiel",null,true,0));
            mds.executeQuery();
            patrimoine.immos.PlanAmmortissementDataSet pds = mds.getPlanAmmortissementDataSet();
            pds.genereAllDotationMensuelle(date,mds,mds.getAmmortissementDataSet());
        }catch(Exception exp){
            exp.printStackTrace();
            InterGest.util.Messager.messageDlg("Information!",exp.getMessage(),javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
