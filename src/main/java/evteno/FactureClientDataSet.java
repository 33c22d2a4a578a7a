/*
 * Query data set over the facture table that starts with a query matching only CODE '-1'. It
 * filters rows to those whose CODECOMMANDEUR equals the CODE on the current row of the client data
 * set passed in. The filter reads that client cursor each time it runs, so which invoices are
 * visible depends on the client row selected at filtering time. A calculated NOM_LIVREUR column is
 * filled per row from CODELIVREUR through a CaptionFinder over personne.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import megasoft.search.CaptionFinder;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DateTextFormatter;

public class FactureClientDataSet extends QueryDataSet {
	  LocalFindModule fm;
	  public static final int CODE_CATEGORIE=340;
	  public static final int CODE_RECHERCHE=340;

	  public static final String CODE_IND_EMPTY_REQ = "'-1'";
	  public static final String TABLE_NAME="facture";
	  
	  public Column fnomlivreur = new Column();
	  public CaptionFinder nameFinder  ;

	  DataSet clientDataSet;

	 public FactureClientDataSet(DataSet client){
		 this(client,(LocalFindModule)FindModuleProvider.getFindModule());
	 }
	  public FactureClientDataSet(DataSet personneDataSet,LocalFindModule lfm){
		  fm=lfm;
		  try {
			 clientDataSet = personneDataSet;
			 jbInit();
		  }
		  catch (Exception exp){
			  exp.printStackTrace();
			  // Failures are rethrown unchecked, so no caller gets a half-initialised data set.
			  throw new RuntimeException(exp);
		  }
	 }


	  private void jbInit() throws Exception {

	    Database db2 = new Database();
	    db2.setConnection(fm.getDatabase().getConnection());

	    nameFinder = new CaptionFinder("personne","code","nom");

	    this.addRowFilterListener(new RowFilterListener() {			
			public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) throws DataSetException {
				this_filterRow(readRow,rowFilterResponse);
			}
		});
	    
		this.setQuery(new QueryDescriptor(fm.getDatabase(),
				"select * from facture where CODE='-1'",null, true, 0));

	    // Static setting that changes the default separator for every DateTextFormatter user, not
	    // just this data set.
	    DateTextFormatter.setDefaultSep('/');

	    fnomlivreur.setCalcType(1);
	    fnomlivreur.setColumnName("NOM_LIVREUR");
	    fnomlivreur.setDataType(Variant.STRING);
	    // Not resolvable, so the looked-up name is never written back to facture.
	    fnomlivreur.setResolvable(false);
	    this.setColumns(new Column [] {fnomlivreur});
	    
	    fm.setEditors(this,false,CODE_RECHERCHE	, true);
	    
	    MyCalcListener cfl = new MyCalcListener();
		// An existing ChangeurLibelleCalcFieldListener receives MyCalcListener through
		// setCustumCalcFieldListener instead of a second listener being added. Any other existing
		// listener type makes this cast throw.
		ChangeurLibelleCalcFieldListener clfl=(ChangeurLibelleCalcFieldListener)getCalcFieldsListener();
		if (clfl==null) addCalcFieldsListener(cfl);
		else clfl.setCustumCalcFieldListener(cfl);
		
		setReadOnly(false);
		setResolvable(false);
	  }

	  class MyCalcListener  implements CalcFieldsListener{
			public void calcFields(ReadRow readRow, DataRow dataRow,boolean pending) throws DataSetException {
				try {
					dataRow.setString("NOM_LIVREUR",nameFinder.getCaption(readRow.getString("CODELIVREUR")));
				}
				catch(Exception exp){
					exp.printStackTrace();
					// Lookup failures surface as a DataSetException with code 0 and the original
					// message.
					throw new DataSetException(0,exp.getMessage());
				}
			}
			}
	  void this_filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) throws DataSetException {
		  if (readRow.getString("CODECOMMANDEUR").compareTo(clientDataSet.getString("CODE"))==0) {
			  rowFilterResponse.add();
		  }
		  else
			  rowFilterResponse.ignore();
	  }
}
