/*
 * Turns the find module's category queries into CumulMissionParPersonneDataSet instances built on
 * the stored LocalFindModule, with getAfficheur giving no display component.
 */
package budget.reports;

import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.DataSetProvider;

public class CumulMissionParPersonneProvider implements DataSetProvider{
    LocalFindModule lfm;
    public CumulMissionParPersonneProvider(LocalFindModule fm){
        lfm=fm;
    }
    public QueryDataSet getDataSet(String query){
        return new CumulMissionParPersonneDataSet(query,lfm);
    }
    public Afficheur getAfficheur(){
        return null;
    }    
    public CumulMissionParPersonneProvider(){}
}
