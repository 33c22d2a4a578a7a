/*
 * Reuses the window of ParamEtatVentesMargesCommercial and replaces only its OK handler, which
 * builds an EtatMvtStockCommercialDataSet from the inherited code field and date range.
 */
package evteno;

import java.awt.event.ActionEvent;

import megasoft.search.Categorie;
import megasoft.search.ui.FindForm;
import megasoft.util.AwtUtils;
import megasoft.util.dbu;

public class ParamEtatMensuelCommercial extends evteno.ParamEtatVentesMargesCommercial
{
    public ParamEtatMensuelCommercial (FindForm frame)
    {
        super(frame);
    }

    @Override
    void btnOK_actionPerformed(ActionEvent e)
    {
        try
        {
            StringBuffer  s = new StringBuffer() ;
            // The code text goes through untrimmed, while each date is trimmed and passed through
            // AwtUtils.reverse.
            dataSet = new EtatMvtStockCommercialDataSet(commercialTextField.getText(),AwtUtils.reverse(debut.getText().trim()),AwtUtils.reverse(fin.getText().trim())) ;
            // The cast reaches getFm and cannot fail, since dataSet was just assigned this type.
            EtatMvtStockCommercialDataSet emsc = (EtatMvtStockCommercialDataSet) dataSet;
            emsc.getFm().addDataSet(EtatMvtStockCommercialDataSet.CODE_CATEGORIE,dataSet) ;
            dbu.print("jgkljfgsvhjsgqfhlfjkghsfhsdljkfhlfjgsjkvbfljkbjvbjghf");
            this.frame.setCurrentCategorie(Categorie.get(EtatMvtStockCommercialDataSet.CODE_CATEGORIE)) ;
            dispose() ;
        }

        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }

}
