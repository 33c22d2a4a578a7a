/*
 * Keeps a running balance on accounting entries as they are added or edited, and refuses to delete
 * or edit entries already validated. setDataSet builds three queries that share paramCode: the
 * highest earlier code for the account, the entry holding that code, and the validated entries of
 * the account from the new code onward. When a row being added or updated is validated, setParams
 * binds its account and code, and updateMouvement copies the previous balance, adds debit minus
 * credit, and shifts the later balances by the same amount. The added and updated callbacks then
 * save the edited dataset, together with the shifted rows when saveUpdated is set.
 */
package evteno.compta;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.GlobalKeyProvider;
import megasoft.util.dbu;

public class EcritureEditListener  extends  UpdaterEditListener {
/**
 * Supplies the column names used in every query and row access below.
 */
Fecriture fmo  =new Fecriture() ;
public EcritureEditListener(){super();setAutoKey(false);setAutoValid(false);}
QueryDataSet lastMouvementDataSet=new QueryDataSet() ;
QueryDataSet lMouvementDataSet=new QueryDataSet() ;
/**
 * Created in setDataSet, so it stays null until that method runs.
 */
QueryDataSet lastCodeDataSet  ;
QueryDataSet lCodeDataSet=new QueryDataSet() ;
QueryDataSet firstMouvementDataSet=new QueryDataSet() ;
QueryDataSet firstCodeDataSet=new QueryDataSet() ;
QueryDataSet updatedMouvementDataSet=new QueryDataSet() ;
/**
 * Holds the account and code of the row being processed and is the parameter source of
 * lastCodeDataSet and updatedMouvementDataSet, so setParams must run before either is executed or
 * refreshed.
 */
ParameterRow paramCode ;





/**
 * Filled in setDataSet with the edited dataset and updatedMouvementDataSet, so both can be saved
 * in one call.
 */
QueryDataSet[] updatedAndStockAndDataset;   
QueryDataSet[] stockAndDataset;   
   


   /**
    * saveUpdated is set once later balances have been shifted and is cleared after they are saved.
    */
   boolean singleMode, saveUpdated, saveStockCommercial ;
    /**
     * Every query text here is built from tableName, so setTableName must be called first when the
     * table is not "compte"; fm must be a LocalFindModule or the cast fails.
     */
    public void setDataSet( QueryDataSet dataSet) throws Exception {
      lastCodeDataSet= new QueryDataSet();
      firstCodeDataSet= new      QueryDataSet();
      LocalFindModule lfm=(LocalFindModule)fm;
      Column col=lfm.createStringColumn(fmo.code);
      Column  colcompte=lfm.createStringColumn(fmo.compte);
      paramCode = new  ParameterRow();

      paramCode.setColumns(new Column[] {col,colcompte});
      // Highest code below the new row's code for the account bound in paramCode, returned as column "cod".
      lastCodeDataSet.setQuery(new    QueryDescriptor(fm.getDatabase(),
        "select max("+fmo.code+")"+" as"+ " cod from "+tableName+" where ("+fmo.compte+
        "=:"+fmo.compte+" and "+fmo.code+"<:"+fmo.code+")", paramCode, true));
      // Bound to the "cod" column of lastCodeDataSet, so this loads the entry holding the highest
      // code below the new row's for the account.
      lastMouvementDataSet.setQuery(  new    QueryDescriptor(fm.getDatabase(),"select * from  " +this.tableName+"  where ("+ fmo.code+"=:cod)",
        lastCodeDataSet, true));
        // This first query is run and closed only to obtain the table's columns, so code can be
        // marked as the row id before the real query replaces it.
        updatedMouvementDataSet.setQuery(  new    QueryDescriptor(fm.getDatabase(),"select *  from  " +this.tableName+"  where ("+ fmo.compte+"='-1')"));
        updatedMouvementDataSet.executeQuery();
        updatedMouvementDataSet.close();
        Column cle=updatedMouvementDataSet.getColumn(fmo.code);
      cle.setRowId(true);
        updatedMouvementDataSet.setMetaDataUpdate(0);

        // Selects the validated entries of the account whose code is at or after the new row's
        // code, in code order; these are the rows whose balances must shift.
        String queryMov="select *  from  " +this.tableName+"  where ("+
                fmo.compte+"=:"+fmo.compte+
                " and "+fmo.valide+"='1' and "+fmo.code+">=:"+fmo.code+") order by code";
          System.out.println("query mov "+queryMov );
       updatedMouvementDataSet.setQuery(new    QueryDescriptor(fm.getDatabase(),
         queryMov, paramCode, true));
        updatedAndStockAndDataset=new QueryDataSet[] {dataSet,updatedMouvementDataSet};
      QueryResolver qr  =new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(1+ 2);
    updatedMouvementDataSet.setResolver(qr);
      }
    /**
     * Must be called before updateMouvement(ReadWriteRow) so the queries search around the right
     * account and code.
     */
    public void setParams(ReadWriteRow newRow) throws  DataSetException {

         paramCode.setString(fmo.compte,newRow.getString(fmo.compte));
         paramCode.setString(fmo.code,newRow.getString(fmo.code));
    }

  public void added(DataSet  dataSet) throws DataSetException  {
    dbu.print(dataSet);
    // When later balances were shifted, the edited dataset and updatedMouvementDataSet are saved
    // together and the flag is cleared; otherwise only the edited dataset is saved.
    if (saveUpdated) {

      fm.getDatabase().saveChanges(updatedAndStockAndDataset);
      saveUpdated=false;
    }
    else dataSet.saveChanges();
  }
/**
 * Follows the same save rule as added.
 */
public void updated(DataSet dataSet) throws DataSetException  {
    if (saveUpdated) {
      fm.getDatabase().saveChanges(updatedAndStockAndDataset);
      saveUpdated=false;
    }
    else dataSet.saveChanges();

}

  /**
   * Adds the new row's debit minus credit to the balance of every row of ds, starting from the
   * first, so callers must make sure ds is not empty. For example, debit 100 and credit 30 give
   * 70, and a later balance of 500 becomes 570. Sets saveUpdated so the shifted rows are saved
   * with the edited row.
   */
  void updateMouvement(QueryDataSet ds,ReadWriteRow newrow) throws Exception {
      QueryDataSet qds=ds;
     ds.first() ;
double qte=newrow.getDouble(fmo.debit)-newrow.getDouble(fmo.credit);
  do {

     ds.setDouble(fmo.solde,ds.getDouble(fmo.solde)+qte);
        ds.post();
                  Column cle=ds.getColumn(fmo.code);
             cle.setRowId(true);
  }
  while (ds.next());
  saveUpdated=true;
    }

/**
 * Sets the new row's balance from the entry with the highest code before it for the account. If no row is
 * found, the balance starts at 0.
 */
void updateMouvement(ReadWriteRow newrow) throws Exception {
 if (lastCodeDataSet.isOpen()) {
 lastCodeDataSet.refresh();
 }
 else {
 lastCodeDataSet.executeQuery();
}
if  (lastCodeDataSet.getRowCount()==0 || lastCodeDataSet.isNull("cod")) {
         newrow.setDouble(fmo.solde,0);
      System.out.println(" premier mouvement ");
    }
 else {

  if (lastMouvementDataSet.isOpen()) {
    lastMouvementDataSet.refresh();
  }
  else {
    lastMouvementDataSet.executeQuery();
  }
   dbu.print("last code"+lastMouvementDataSet.getString("code"));
  double val= lastMouvementDataSet.getDouble(fmo.solde);
  dbu.print("last stock"+val );
  newrow.setDouble(fmo.solde,val);
}
   // The new balance is the previous one plus debit minus credit: a previous balance of 200 with
   // debit 50 and credit 0 gives 250.
   double val= newrow.getDouble(fmo.solde)+newrow.getDouble(fmo.debit)-newrow.getDouble(fmo.credit);
  newrow.setDouble(fmo.solde,val);

  if (updatedMouvementDataSet.isOpen()) {
    updatedMouvementDataSet.refresh();
  }
  else {
    updatedMouvementDataSet.executeQuery();
     }
       dbu.print("nombre de mouvement :"+updatedMouvementDataSet.getRowCount());
  // Later entries are shifted only when some exist; otherwise there is nothing extra to save.
  if (updatedMouvementDataSet.getRowCount() != 0) {
        boolean first=true;
        updateMouvement(updatedMouvementDataSet,newrow);
  }
  else saveUpdated=false;

}
 public EcritureEditListener(KeyProvider key, FindModule fim, int codecat) {
    super(key,fim, codecat);
     setAutoKey(false);
     setAutoValid(false);
 }
 /**
  * Asks the global key provider to write the next key into the row; any error is printed and the
  * row keeps its current code.
  */
 public void setAutoCode(ReadWriteRow dataSet) {
try {
  GlobalKeyProvider dkp = (GlobalKeyProvider)keys;
  dkp.setNextKey(dataSet, 1);
}
catch (Exception ex) {
  ex.printStackTrace();

}

}


/**
 * Prefixes the generated key with eight digits taken from the entry date at positions 0 to 3, 5 to
 * 6 and 8 to 9. A year-month-day date with one-character separators therefore yields the year,
 * month and day digits followed by the key. A null date, or one shorter than ten characters,
 * throws.
 */
void calculerCode(ReadWriteRow newRow) throws Exception {
  setAutoCode(newRow);

 String date= newRow.getString(fmo.date_ecriture);
 StringBuffer bf=new StringBuffer();
 bf.append(date.substring(0,4)).append(date.substring(5,7)).append(date.substring(8,10))
  .append(newRow.getString(fmo.code));
 String res=bf.toString().trim();
 newRow.setString(fmo.code,bf.toString());
      }
  void calculerPoste(DataSet newRow) throws Exception {
  }

  /**
   * A validated entry, one whose valide is "1", cannot be deleted; a null valide counts as not
   * validated.
   */
  public void deleting(DataSet dataSet) throws  Exception {
          String valide= dataSet.getString(fmo.valide);
          if (valide==null) {valide="";}
          if (valide.compareTo("1")==0) {
            throw new DataSetException("Vous ne pouvez supprimer un enregistrement valid !");
          }
          super.deleting(dataSet);
      }

 boolean isEmpty(String val) {
   return val==null||val.trim().length()==0;
 }

  void verifierQuantite(ReadWriteRow newrow, DataSet mds) throws DataSetException{

  }
/**
 * Any change to an entry that is already validated is refused with an exception. When valide
 * changes on an unvalidated entry, the change must pass a check with code 5 and is registered as a
 * validation event before it is accepted. A row whose valide is unchanged is accepted as is.
 */
public boolean validate( DataSet dataSet,ReadWriteRow newRow, ReadRow oldRow) throws Exception
    {
      String oldValue = oldRow.getString(fmo.valide) ;
      String newValue = newRow.getString(fmo.valide) ;
      if (oldValue == null) oldValue = "" ;
      if (newValue == null) newValue = "" ;
    if ((oldValue.compareTo("1") == 0))
        {
          throw new DataSetException( "modifications d'un enregistrement valide interdites");
        } else
        {
          if (newValue.compareTo( oldValue) != 0)
          {
            if ((oldValue.compareTo("1") == 0))
            {
             r.check(6,ccat);
              registerValidateEvent(dataSet,newRow,oldRow,6);
               return false;
            } else {
              r.check(5,ccat);
              registerValidateEvent(dataSet,newRow,oldRow,5);
              return true;
            }
          }
            else  return true;
       }
    }
  /**
   * Runs the parent checks, the nonzero-amount rule and the validation rule, then recomputes
   * balances only when the row ends up validated.
   */
  public void updating(DataSet  dataSet,ReadWriteRow newRow, ReadRow oldRow) throws Exception  {
    super.updating(dataSet,newRow,oldRow) ;
    verifierQuantite(newRow,dataSet);
    validateRow(newRow);
    if (validate(dataSet,newRow,oldRow)) {
      String valide= newRow.getString(fmo.valide);
      if (valide==null) {valide="";}
      if (valide.compareTo("1")==0) {
        setParams(newRow);
        updateMouvement(newRow);
      }

    }
  }


   public void  recalcul(ReadRow lastRow,ReadWriteRow newRow) {

   }

  StringBuffer bufdim=new  StringBuffer(20);


  public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
      super.adding(dataSet,newRow);

        verifierQuantite(newRow,dataSet);
        validateRow(newRow);
        // The code is computed before setParams so the balance queries compare against the final,
        // date-prefixed code.
        calculerCode(newRow);


        String valide= newRow.getString(fmo.valide);
        if (valide==null) {valide="";}
      if (valide.compareTo("1")==0) {
        setParams(newRow);
        updateMouvement(newRow);
      }
      super.adding(dataSet,newRow);
  }
   /**
    * This is the default table; setTableName must be called before setDataSet to change it.
    */
   private String tableName="compte";

    /**
     * Rejects an entry whose debit plus credit equals zero.
     */
    public void validateRow(ReadWriteRow row) throws    DataSetException {
        super.validateRow( row);
      if (row.getDouble(fmo.credit)+row.getDouble(fmo.debit)==0) {
        throw new DataSetException("ecriture de montant nul");
      }
      }
    public void setTableName( String newTableName) {
        tableName=newTableName;
    }
    public String getTableName(   ) {
        return tableName;
    }

}
