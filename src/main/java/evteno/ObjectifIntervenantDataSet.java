/*
 * Dataset over the objectifintervenant table. jbInit opens it on code '-1' and sets its editors,
 * its key-generating edit listener and its resolver for category 143. It marks ECART, MARGE and
 * PERIODE as resolvable calculated columns, gives MOIS and ANNEE edit masks, and installs
 * MyCalcListener to fill those three columns on each row. When a parent dataset is given, setSuivi
 * then turns it into a detail of that parent, holding the rows whose CODE_INTERVENANT equals the
 * parent's CODE.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;

public class ObjectifIntervenantDataSet extends QueryDataSet {
  /**
   * Initialised with the field, before any constructor body runs, so jbInit can already use it.
   */
  LocalFindModule fm=(LocalFindModule)FindModuleProvider.getFindModule();
   public ObjectifIntervenantDataSet(){

   try {
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }


  }
 public ObjectifIntervenantDataSet(DataSet tache) {
     etat =etat;
    try {
           // Keeps the parent dataset before jbInit and setSuivi run.
           catTache=tache;
          jbInit();
          // Runs after jbInit, so the parameterised query replaces the initial empty one.
          setSuivi(tache);
         }
     catch(Exception exp) {
      exp.printStackTrace();
    }
   }

  private void jbInit() throws Exception {

    // CODE_IND_EMPTY_REQ already carries its quotes, so it is concatenated as is.
    QueryDescriptor qd=new QueryDescriptor(fm.getDatabase(),"select * from objectifintervenant where code="+this.CODE_IND_EMPTY_REQ,null,true,0);
    this.setQuery(qd);
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this,false,this.CODE_CATEGORIE,true);
    DistributedKeyProvider keys=new DistributedKeyProvider(this.CODE_CATEGORIE);
    iel=new UpdaterEditListener(keys,fm,this.CODE_CATEGORIE);
    this.addEditListener(iel);
    QueryResolver qr=new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    this.setResolver(qr);
    // These three names are the columns MyCalcListener writes.
    fm.setCalcResolvable(this,"ECART");
    fm.setCalcResolvable(this,"MARGE");
    fm.setCalcResolvable(this,"PERIODE");
    // MOIS takes two digits and ANNEE four, so the PERIODE built from them is year digits followed
    // by month digits.
    this.getColumn("MOIS").setEditMask("00");
    this.getColumn("ANNEE").setEditMask("0000");

    fm.setCalcFieldsListener(this,new MyCalcListener());

  }

 UpdaterEditListener iel;

  /**
   * Static, so these are created once when the class loads and shared by every instance.
   */
  static FIntervenant fd=new FIntervenant();
  static Fobjectifintervenant fp=new Fobjectifintervenant();




/**
 * Code de la categorie de la table
 */
public static final int CODE_CATEGORIE=143;
  /**
 * Code de recherche de la table
 */
public static final int CODE_RECHERCHE=143;
/**
 * Valeur de code donnant une requete initiale vide
 */
 public static final String CODE_IND_EMPTY_REQ="'-1'";

/**
 * Table name used in the setSuivi query.
 */
public static final String TABLENAME="objectifintervenant";
DataSet catTache;

boolean etat ;

class MyCalcListener implements CalcFieldsListener {

  /**
   * OBJECTIFS, REALISATIONS and PERIODE all come from the row passed in.
   * E.g. objectifs 200, realisations 150 give ECART 50 and MARGE 25; with objectifs 0, MARGE
   * is not set.
   */
  public void calcFields(ReadRow row,DataRow dr,boolean un) throws DataSetException{
   double objectifs = row.getDouble("OBJECTIFS");
   double ecart = objectifs - row.getDouble("REALISATIONS");
   dr.setDouble("ECART", ecart);
   dr.setString("PERIODE", row.getString("ANNEE")+row.getString("MOIS"));
   if (objectifs != 0)
      dr.setDouble("MARGE",ecart*100/objectifs);
  }
}

 /**
  * Links this dataset to the parent's CODE through CODE_INTERVENANT, with all three link flags set
  * to true. The query's :CODE parameter takes its value from the parent dataset, which is passed
  * as the parameter row.
  */
 public void setSuivi(DataSet employeurDataSet) throws Exception {
        setMasterLink(new MasterLinkDescriptor(employeurDataSet,new String[]{"CODE"},
                     new String[]{"CODE_INTERVENANT"},true,true,true));
         this.setQuery(new QueryDescriptor(fm.getDatabase(),"select * from "+this.TABLENAME+" where  ("+"CODE_INTERVENANT"+"=:"+"CODE"+")",employeurDataSet));
 }

}
