/*
 * A dataset over the depensejournaliere table opens on a query for code '-1' and can be linked as
 * a detail of a master dataset. Every constructor calls jbInit. jbInit sets the category, resolves
 * the find module, installs editors and an UpdaterEditListener built on a DistributedKeyProvider
 * for the category, and attaches a QueryResolver. setMaster then replaces the query with one
 * filtered on the master's linked columns. It relies on the fm field that jbInit fills, so the
 * constructors call it after jbInit.
 */
package evteno.cyber;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;

public class DepenseJournaliereDataSet extends SimpleDataSet 
{

	/**
	 * The category and search codes share one value; it feeds the editors, the key provider and
	 * the edit listener.
	 */
	public static final int CODE_CATEGORIE = 3217522;
	public static final int CODE_RECHERCHE = 3217522;
	public static final String CODE_IND_EMPTY_REQ = "'-1'";

	public static final String TABLENAME = "depensejournaliere";
	LocalFindModule fm;



	/**
	 * Setup errors are printed and rethrown as unchecked exceptions.
	 */
	public DepenseJournaliereDataSet() 
	{
		try {

			jbInit();

		} catch (Exception exp) 
		{
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}
	}

	public DepenseJournaliereDataSet(DataSet dataset) {
		try {
			jbInit();
			setMaster(dataset);
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}
	}

	/**
	 * Unlike the other constructors, this one only prints setup errors, so the dataset can be left
	 * partly initialised.
	 */
	public DepenseJournaliereDataSet(LocalFindModule lfm) {
		try 
		{
			fm=lfm;
			jbInit();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public DepenseJournaliereDataSet(DataSet dataset, LocalFindModule lfm) {
		try 
		{
			fm=lfm;
			jbInit();
			setMaster(dataset);
		} catch (Exception exp) 
		{
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}
	}

	private void jbInit() throws Exception 
	{
		setCodeCategorie(CODE_CATEGORIE);
		// A module given to the constructor is kept; otherwise the global find module is used.
		if(fm==null)
		{
			fm = (LocalFindModule) FindModuleProvider.getFindModule();
		}
		setQuery(new QueryDescriptor(fm.getDatabase(),
				"select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ, null, true,
				0));


			// The separator is set through a static call, so it affects every DateTextFormatter
			// user, not just this dataset.
			DateTextFormatter.setDefaultSep('/');
			fm.setEditors(this,false,CODE_RECHERCHE,true);

				DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
				iel = new UpdaterEditListener(keys, fm, CODE_CATEGORIE);
				addEditListener(iel);

			QueryResolver qr = new QueryResolver();
			qr.setDatabase(fm.getDatabase());
			qr.setUpdateMode(2);
			this.setResolver(qr);
	}

	class MyColumnChangeListener extends com.borland.dx.dataset.ColumnChangeAdapter{
		public void changed(com.borland.dx.dataset.DataSet dataSet, com.borland.dx.dataset.Column
		column, com.borland.dx.dataset.Variant variant)
		throws com.borland.dx.dataset.DataSetException{
		}
	}

	class MyCalcListener implements CalcFieldsListener {
		public void calcFields(ReadRow readRow, DataRow dataRow, boolean ajout) throws DataSetException {
		}
	}

	public void doReport() throws Exception
	{
	}

	/**
	 * Master and detail columns pair up by position: the master's code maps to codebilan, while
	 * date_jour, zoom_code_41_depot and valide map to columns of the same name. The same pairs
	 * build the WHERE condition, and the master dataset supplies the parameter values.
	 */
	public void setMaster(DataSet pere) throws Exception 
	{
		String[] masterCols = 
		{ 
			"code",
			"date_jour",
			"zoom_code_41_depot",
			"valide" 
		};
		String[] detailCols = 
		{ 
			"codebilan",
			"date_jour",
			"zoom_code_41_depot",
			"valide" 
		};

		setMasterLink(new MasterLinkDescriptor(pere, masterCols, detailCols, true,
				true, true));

		setQuery(new QueryDescriptor(fm.getDatabase(),
				"select * from "+TABLENAME+" where "
				+ LocalFindModule.getQueryCondition(masterCols, detailCols), pere));
	}

	/**
	 * Holds the edit listener added in jbInit.
	 */
	UpdaterEditListener iel;
	}
