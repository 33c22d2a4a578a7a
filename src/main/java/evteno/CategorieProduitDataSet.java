/*
 * A simple data set over categorieproduit keyed by code, starting from '-1', with a detail
 * relation to zonecategorieproduit that links code to codecategorieproduit.
 */
package evteno;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

public class CategorieProduitDataSet extends SimpleDataSet {
    public static int CODE_CATEGORIE=43;
    public CategorieProduitDataSet() {
      super("categorieproduit", CODE_CATEGORIE, "'-1'","code");
        try {
            // A failure while creating the relation is only printed, leaving the data set without
            // it.
            jbInit();
        }catch(Exception exp){exp.printStackTrace();}
    }


    private void jbInit() throws Exception {
        LocalFindModule lfm = (LocalFindModule)FindModuleProvider.getFindModule();
        lfm.createRelation(this, "zonecategorieproduit", "code", "codecategorieproduit", "'-1'", 3215510);

    }
}
