/*
 * Holds payment rows of the reglement table and keeps only those that belong to the client on the
 * current row of another data set. A row filter compares each payment's CODE_CLIENT with that
 * client's CODE, while the query itself asks for a CODE of '-1'. The find module is a static
 * field, so each new instance replaces the module seen by all instances.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.DateTextFormatter;

public class ReglementClientDataSet extends QueryDataSet
{
  static LocalFindModule fm;
  public static final int CODE_CATEGORIE=341;
  public static final int CODE_RECHERCHE=341;
  /**
   * Quoted SQL literal appended after CODE=, which gives the condition CODE='-1'.
   */
  public static final String CODE_IND_EMPTY_REQ="'-1'";
  public static final String TABLE_NAME="reglement";


  /**
   * Client data set whose current CODE is read on every filter call.
   */
  DataSet clientDataSet;
  public ReglementClientDataSet(DataSet client)
  {
    // Takes the find module from FindModuleProvider.
    this(client,(LocalFindModule)FindModuleProvider.getFindModule());
  }
  public ReglementClientDataSet(DataSet personneDataSet,LocalFindModule findModule)
   {

    fm = findModule;
      try
      {
              // Must be set before jbInit, since the filter it registers reads this set.
              clientDataSet=personneDataSet;
        jbInit();
      }
      catch (Exception exp)
      {
        // Setup failures are printed and passed on to the caller, so no data set is left
        // without its filter or query.
        exp.printStackTrace();
        throw new RuntimeException(exp);
      }

   }

  private void jbInit() throws Exception
  {
    this.addRowFilterListener(new RowFilterListener(){
      public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) throws
          DataSetException
        {
          ReglementClientDataSet.this.this_filterRow(readRow,rowFilterResponse);
        }
      });

  // Requete vide au depart : les lignes du client sont retenues par le filtre
  setQuery(new QueryDescriptor(fm.getDatabase(),
                               "select * from reglement where CODE=" +
            CODE_IND_EMPTY_REQ, null, true, 0));



    // Sets the default date separator through a static call, so it reaches beyond this data set.
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this, false,CODE_CATEGORIE,true);
    this.setReadOnly(false);
    // Not resolvable, so the data set's changes are not saved back to the database.
    this.setResolvable(false);
     }


     void this_filterRow(ReadRow readRow , RowFilterResponse
                            rowFilterResponse) throws DataSetException
       {
         // Exact, case-sensitive match; "C001" against "c001" is ignored, and only equal codes
         // keep the row.
         if (readRow.getString("CODE_CLIENT").compareTo(clientDataSet.getString("CODE"))==0 )
            {
               rowFilterResponse.add();
            }
            else
              rowFilterResponse.ignore();

       }





}
