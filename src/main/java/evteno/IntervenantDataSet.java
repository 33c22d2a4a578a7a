/*
 * Query dataset over the intervenant table, with its columns declared in code. Editors and
 * required fields are bound to category 11. An edit listener assigns keys and is given the name
 * column for homonym checks. Both constructors take the module from FindModuleProvider and run the
 * same setup, and any exception during setup is printed and leaves the dataset partly configured.
 * The last setup step builds an ObjectifIntervenantDataSet on this dataset.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Load;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Homonyme;

public class IntervenantDataSet extends QueryDataSet
{
    LocalFindModule fm;
    /**
     * Category and search codes share the value 11, which is also given to the key provider and
     * the update listener.
     */
    public static final int CODE_CATEGORIE = 11,
                            CODE_RECHERCHE = 11;
    /**
     * Placeholder code: the initial query selects only rows whose CODE equals this value.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLE_NAME = "intervenant";
    QueryDataSet commercialDataSet = new QueryDataSet();
    QueryDataSet produitDataSet = new QueryDataSet();
    QueryDataSet libelleDataSet = new QueryDataSet();
    ParameterRow parameterRow = new ParameterRow();
    Column encoursAchatColumn =  new Column();
    Column encoursDepotColumn = new Column();
    Column encoursVenteColumn = new Column();
    Column codeColumn = new Column();
    Column categorieColumn = new Column();
    Column nomColumn = new Column();
    Column titreColumn = new Column();
    Column spareColumn = new Column();
    Column telephoneColumn = new Column();
    Column emailColumn = new Column();
    Column professionColumn = new Column();
    Column adressesColumn = new Column();

    public IntervenantDataSet()
    {
        fm = (LocalFindModule) FindModuleProvider.getFindModule();
        try
        {
            jbInit();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }


    public IntervenantDataSet(DataSet tache)
    {
        fm = (LocalFindModule) FindModuleProvider.getFindModule();
        try
        {
            jbInit();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

  Fmouvementstock fmo = new Fmouvementstock();
  MouvementStockEditListener iel;
  private void jbInit() throws Exception
  {
     encoursAchatColumn.setColumnName("ENCOURSACHAT");
     encoursAchatColumn.setDataType(Variant.DOUBLE);
     encoursAchatColumn.setDefault("0");
     encoursDepotColumn.setColumnName("ENCOURSDEPOT");
     encoursDepotColumn.setDataType(Variant.DOUBLE);
     encoursDepotColumn.setDefault("0");
     encoursVenteColumn.setColumnName("ENCOURSVENTE");
     encoursVenteColumn.setDataType(Variant.DOUBLE);
     encoursVenteColumn.setDefault("0");
     codeColumn.setColumnName("CODE");
     codeColumn.setDataType(Variant.STRING);
     // New rows default to category 8 and title 1, and the three balance columns default to 0.
     categorieColumn.setColumnName("CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE");
     categorieColumn.setDataType(Variant.INT);
     categorieColumn.setDefault("8");
     nomColumn.setColumnName("NOMETPRENOMOURS");
     nomColumn.setDataType(Variant.STRING);
     titreColumn.setColumnName("CODE_LIBELLE_TITRE_TITRE");
     titreColumn.setDataType(Variant.INT);
     titreColumn.setDefault("1");
     telephoneColumn.setColumnName("TELEPHONE");
     telephoneColumn.setDataType(Variant.STRING);
     emailColumn.setColumnName("EMAIL");
     emailColumn.setDataType(Variant.STRING);
     professionColumn.setColumnName("PROFESSION");
     professionColumn.setDataType(Variant.STRING);
     adressesColumn.setColumnName("ADRESSES");
     adressesColumn.setDataType(Variant.STRING);
     encoursDepotColumn.setColumnName("ENCOURSDEPOT");
     encoursDepotColumn.setDataType(Variant.DOUBLE);
     encoursDepotColumn.setDefault("0");
     encoursVenteColumn.setColumnName("ENCOURSVENTE");
     encoursVenteColumn.setDataType(Variant.DOUBLE);
     encoursVenteColumn.setDefault("0");
    setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLE_NAME + " where CODE="+CODE_IND_EMPTY_REQ ,null, true, Load.ALL));
    DateTextFormatter.setDefaultSep('/');
    // Eleven columns are declared in this order, with types and defaults set just above.
    this.setColumns(new Column[]
                              {
                             codeColumn, categorieColumn, nomColumn,
                      titreColumn, telephoneColumn, emailColumn, professionColumn,
                      adressesColumn, encoursAchatColumn, encoursDepotColumn,
                      encoursVenteColumn});
    // setEditors runs before the cast below, which reads whatever calc-fields listener is present
    // at that point.
    fm.setEditors(this,false, CODE_CATEGORIE,true);
    Column codeCommercialColumn = new Column();
    codeCommercialColumn.setColumnName("CODECOMMERCIAL");
    Column codeArticleColumn = new Column();
    codeArticleColumn.setColumnName("CODE_ARTICLE");
      // Five columns are made required, among them the code, category, name and title columns
      // declared above.
      fm.setRequiredColumn(this,new String[]{"CODE", "CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE", "NOMETPRENOMOURS", "CODE_LIBELLE_TITRE_TITRE", "CODE_CODE_LIBELLE_ZONE_ZONE"});
     // The cast expects a ChangeurLibelleCalcFieldListener; any other listener type throws
     // ClassCastException, which ends setup before the key listener and resolver are set.
     ChangeurLibelleCalcFieldListener clfl = (ChangeurLibelleCalcFieldListener)getCalcFieldsListener();
      new MyCalcListener();
      // Keys for new rows come from a provider for category 11; the update listener uses them and
      // receives NOMETPRENOMOURS as the field set for homonym checks under the homonyme label.
      DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
      UpdaterEditListener uel = new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
      uel.setHomonyme(new Homonyme(new String[] {"NOMETPRENOMOURS"}, null,"homonyme"));
      addEditListener(uel);
      QueryResolver qr = new QueryResolver();
      qr.setDatabase(fm.getDatabase());
      qr.setUpdateMode(2);
      setResolver(qr);
       // Built last, once the columns, listeners and resolver are in place, with this dataset
       // passed in.
       new ObjectifIntervenantDataSet(this);
  }
  class MyCalcListener implements CalcFieldsListener
  {
        public MyCalcListener()
        {
        }
        public void calcFields(ReadRow readRow, DataRow dataRow,
                 boolean preFilter) throws DataSetException
      {
      }
  }
}
