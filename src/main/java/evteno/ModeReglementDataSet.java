/*
 * Defines the dataset for the modereglement table. The constructor opens it on rows with CODE '-1'
 * and registers its editors and the required CODE and LIBELLE columns with the shared find module.
 * It resolves changes through a QueryResolver on the same database and generates keys through an
 * edit listener. The key provider, the editors and the listener are all tied to category 35.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DistributedKeyProvider;

/**
 * <p>Titre : Newgest</p>
 * <p>Description : Classe de definition du DataSet des modes de reglement</p>
 */

public class ModeReglementDataSet extends QueryDataSet{
  LocalFindModule fm;

  public ModeReglementDataSet()throws Exception {
   fm = (LocalFindModule)FindModuleProvider.getFindModule();
    // Uses CODE '-1', the value other datasets here use for an empty initial query.
    String requete="select * from modereglement where CODE='-1'";

    QueryDescriptor qd =
        new QueryDescriptor(fm.getDatabase(),requete,null,true,0);

    this.setQuery(qd);
   fm.setEditors(this, false,this.CODE_CATEGORIE,false);
   fm.setRequiredColumn(this,new String[]{"CODE","LIBELLE"});
   /**
        Attribution du resolveur
      */
     QueryResolver qr = new QueryResolver();
     qr.setDatabase(fm.getDatabase());
     qr.setUpdateMode(2);
     this.setResolver(qr);

    // The key provider and the edit listener use the same category code, so keys are generated for
    // category 35.
    DistributedKeyProvider keys =
        new DistributedKeyProvider(this.CODE_CATEGORIE);
   UpdaterEditListener el=new UpdaterEditListener(keys,fm,this.CODE_CATEGORIE);
    this.addEditListener(el);
  }
  class MyCalcListener implements CalcFieldsListener {

  public void calcFields(ReadRow row,DataRow dr,boolean un) throws DataSetException{
  }

}
/**
 * Builds a detached string column with calculation type 1 under the given name. It is not added to
 * any dataset here, so the caller must add it.
 */
public Column createCalcStringColumn(String nom) throws Exception {
  // Create a calculated column
  Column empNom = new Column();
  empNom.setDataType(com.borland.dx.dataset.Variant.STRING);
  empNom.setCalcType(1);
  empNom.setColumnName(nom);
  return empNom;
}
  /**
   * Code de la categorie
   */
  public static final int CODE_CATEGORIE=35;
}
