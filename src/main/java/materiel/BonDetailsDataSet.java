/*
 * Holds the detail rows of a provisional exit voucher in the "detailbon" table, as a dataset tied
 * to a BonSortieProvisoireDataSet master. jbInit first sets a placeholder query that returns no
 * rows. It also sets up editors, a calc-field listener, an edit listener with distributed keys for
 * category 1010202, and a QueryResolver. setBonSortie then links this dataset to the master and
 * swaps in a query filtered on the master's code. The one-argument constructor runs both steps in
 * that order, while the no-argument constructor runs only jbInit.
 */
package materiel;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdateEditListener;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;

public class BonDetailsDataSet extends QueryDataSet {
	/**
	 * Shared find module that supplies the database for both queries and the resolver, and sets up
	 * the editors in jbInit.
	 */
	LocalFindModule fm = (LocalFindModule) FindModuleProvider.getFindModule();
	public static final int CODE_CATEGORIE=1010202;
	public static final int CODE_RECHERCHE=1010202;
	/**
	 * Quoted literal placed straight into the placeholder where clause, so the first query matches
	 * only rows whose code equals '-1'.
	 */
	public static final String CODE_IND_EMPTY_REQ="'-1'";
  public static final String TABLE_NAME="detailbon" ;

	 /**
	  * These instances are used only to read column names for the master link and the queries.
	  */
	 FBonSortieProvisoire  fbs = new FBonSortieProvisoire();
	 FDetailsBon fdb = new FDetailsBon();

BonSortieProvisoireDataSet bonSortieDataSet;
 UpdaterEditListener iel;

	/**
	 * jbInit must run before setBonSortie, so the linked query replaces the placeholder. Any
	 * exception is printed and then rethrown unchecked, so no half configured dataset is returned.
	 */
	public BonDetailsDataSet(BonSortieProvisoireDataSet bonSortie) {
	    try {
bonSortieDataSet=bonSortie;
			jbInit();
		   setBonSortie(bonSortie);

		}
		catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}

		}

/**
 * Keeps the placeholder query, so setBonSortie must be called before any detail rows appear. A
 * failure in jbInit is printed but not rethrown, so the object can come back only partly set up.
 */
public BonDetailsDataSet() {
	    try {

			jbInit();

		}
		catch (Exception exp) {
			exp.printStackTrace();
		}

		}

	public void setBonSortie(BonSortieProvisoireDataSet bonSortDataset) throws Exception
		{
	this.bonSortieDataSet=bonSortDataset;
		// Links the master's fbs.CODE column to this dataset's fdb.CODEBON column, with all three
		// boolean flags set to true.
		setMasterLink( new MasterLinkDescriptor(bonSortieDataSet, new String[]{fbs.CODE},
			 new String[]{fdb.CODEBON}, true, true, true) );

		 // The named parameter :code is filled from the master dataset, which is passed as the
		 // parameter row, so the rows loaded follow the master's current record.
		 setQuery( new QueryDescriptor(fm.getDatabase(), "select * from "+TABLE_NAME+"  where "+
		 fdb.CODEBON+"=:code" ,
		 bonSortieDataSet, true,
				2) );
 		}

public BonSortieProvisoireDataSet getBonSortieProvisoire(){return bonSortieDataSet;}

	private void jbInit() throws Exception {

		// placeholder query returning no rows until a master record is linked
		setQuery( new QueryDescriptor(
			fm.getDatabase(), "select * from "+TABLE_NAME+" where "+fdb.CODE+"="+this.CODE_IND_EMPTY_REQ,
			null, true,  0));

DateTextFormatter.setDefaultSep('/');
fm.setEditors (this,  false, this.CODE_CATEGORIE,true);
			// A listener already on the dataset must be a ChangeurLibelleCalcFieldListener, or
			// this cast fails. When one is present, the new listener is chained into it instead of
			// being added next to it.
			ChangeurLibelleCalcFieldListener clfl=(ChangeurLibelleCalcFieldListener)getCalcFieldsListener();
			CalcFieldsListener cfl=new MyCalcListener(this);

			if(clfl==null)
				addCalcFieldsListener(cfl);
			else
				clfl.setCustumCalcFieldListener(cfl);
			DistributedKeyProvider keys=new DistributedKeyProvider(
				CODE_CATEGORIE);
			// The edit listener is kept in iel after it is registered.
			iel=new UpdateEditListener(keys,fm,CODE_CATEGORIE);
			addEditListener(iel);
		QueryResolver qr=new QueryResolver();
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(2);
		this.setResolver(qr);
	}

	/**
	 * calcFields is empty and the constructor argument is ignored, so calculated fields are left
	 * unchanged.
	 */
	class MyCalcListener  implements CalcFieldsListener{
		public MyCalcListener (BonDetailsDataSet bonDetailsDataSet) {}

		public void calcFields(ReadRow readRow, DataRow dataRow, boolean bool) throws DataSetException {
		}
	}
}
