/*
 * Prints the acceptance invoice linked to the contract row currently selected in the dataset
 * passed to the constructor. It returns silently when that row has no invoice code. Otherwise it
 * positions the shared invoice dataset on that code and delegates to an `ImpressionFacture`, which
 * is created on first use and then reused.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.ReportableAdapter;

import evteno.FactureDataSet;

public class ImpressionFactureEntree extends ReportableAdapter{

    private LocalFindModule fm;
    private DataSet contrat;
    ImpressionFacture ife;

    public  ImpressionFactureEntree(LocalFindModule fm, DataSet cds){
        this.fm=fm;
         contrat = cds;
        setLibelle("Facture entree");
        setGroupId("masse");
    }

    @Override
    public void doReport() throws Exception {

        try{
            String fac= (contrat.getString("code_facture_acceptation"));
            if(fm.estVide(fac))return;
             FactureDataSet fds=(FactureDataSet)fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
            // Created once, on first use, and reused by later calls, keeping this report's label
            // as its title.
            if(ife==null){
                  ife=new ImpressionFacture(fm, fds,0);
                  ife.setAppellation(getLibelle());
            }
            // An unknown code raises an exception, which the catch below turns into an error
            // notice.
            if(!fds.locateById(fac,true)){
                throw new  Exception("facture acceptation non trouvee");
            }
            ife.doReport();
        }catch(Exception exp){
             exp.printStackTrace();
                      notifyError("erreur",exp);
         }

    }
}
