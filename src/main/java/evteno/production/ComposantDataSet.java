/*
 * Provides a DataExpress dataset over the composant table that can be shown as the detail of a
 * parent dataset, linked on product, routing and task code. Construction runs jbInit, which takes
 * a find module, sets a placeholder query, registers editors, wires a calculated label lookup,
 * fixes the sort order and installs an edit listener and a QueryResolver for saving. setMaster
 * then replaces the placeholder query with one tied to the parent's current row. For each row, the
 * calculated listener looks up the product label through a prepared statement created once in
 * jbInit.
 */
package evteno.production;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.math.ArithmeticParser;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;

import evteno.devis.LocateDataSet;

public class ComposantDataSet extends SimpleDataSet{
	public static final int CODE_CATEGORIE = 3215512;
	public static final int CODE_RECHERCHE = 3215512;
	public static final String CODE_IND_EMPTY_REQ = "'-1'";
	

	public static final String TABLENAME = "composant";

	UpdaterEditListener iel;
	private boolean updatable;
	PreparedStatement produitStatement;
	ArithmeticParser ap ;
 private LocateDataSet locateDataSet;

	/**
	 * Unlike the other constructors, which only print an init failure, this one rethrows it
	 * wrapped in a RuntimeException.
	 */
	public ComposantDataSet() {
		try {
			jbInit();
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}
	}

	/**
	 * jbInit has to run before setMaster, because setMaster builds its query from the find module
	 * that jbInit resolves.
	 */
	public ComposantDataSet(DataSet pere) {
		try {
			jbInit();
			this.setMaster(pere);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public ComposantDataSet(LocalFindModule fm) {
		try {
		    // The find module is assigned before jbInit so that jbInit keeps it instead of
		    // fetching the global one.
		    this.fm = fm;
		
			jbInit();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public ComposantDataSet(DataSet pere,LocalFindModule fm) {
		try {
		    this.fm = fm;
		
			jbInit();
			this.setMaster(pere);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}


	private boolean enableListeners=true;


	private void jbInit() throws Exception {

		if (this.fm == null)
			this.fm = (LocalFindModule) megasoft.search.FindModuleProvider.getFindModule();
		
		setCodeCategorie(CODE_CATEGORIE);

		// empty query until a master is set
		setQuery(new QueryDescriptor(fm.getDatabase(), "select * from composant where code='-1'", null, true, 0));
		DateTextFormatter.setDefaultSep('/');
		fm.setEditors(this, false, CODE_CATEGORIE, true);


		// The same key provider is passed to the UpdaterEditListener below, which ties it to this
		// category's edits.
		DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
		try {
		// The label is computed per row, so it is made read-only and non-resolvable to keep it out
		// of user edits and database writes.
		getColumn("libelle").setEditable(false);
		getColumn("libelle").setResolvable(false);
		getColumn("libelle").setCalcType(1);

			// Prepared once and reused by every calcFields call; if this block fails the error is
			// only printed and setup continues without the lookup.
			produitStatement = fm.getDatabase().createPreparedStatement("select LIBELLE from produit where code=?");
			fm.setCalcFieldsListener(this, new MyCalcListener());
				
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
			
		Logger.global.log(Level.INFO, "fixe le tri");
		setSort(new SortDescriptor(new String[] { "codeproduit","codegamme","codetache","numero" }));
		

		this.iel = new UpdaterEditListener(keys, fm, CODE_CATEGORIE);
		setEditListener(this.iel);
		addEditListener(this.iel);

		QueryResolver qr = new QueryResolver();
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(2);
		setResolver(qr);

	}
	class MyCalcListener implements CalcFieldsListener {
	
	ResultSet rs;

	// fills "libelle" with the product label of the referenced material
	public void calcFields(ReadRow left, DataRow right,boolean beforePost) throws DataSetException{
	try {
		
		// An empty code returns with libelle left unset; a code whose produit row exists gets that
		// row's LIBELLE, and one with no matching row also leaves libelle unchanged.
		String code=left.getString("zoom_code_3215523_composant");
		if(fm.estVide(code)){
			return;
		}
			produitStatement.setString(1, code);
			boolean match =true;
			rs = produitStatement.executeQuery();
			if (rs.next()) {
				right.setString("libelle",rs.getString(1));
			}else {
				match = false;

			}
			
			rs.close();
			return;
		} catch (Exception exp) {
			exp.printStackTrace();
			// Any SQL failure is wrapped into a DataSetException so the dataset reports the row
			// calculation as failed.
			throw new DataSetException(exp.getMessage()); 
		}

	}
	};
	
		




	public void doReport() throws Exception {
		 
	}

	/**
	 * The master's code column feeds the detail's codetache, so a parent row (A, B, C) selects the
	 * components with codeproduit A, codegamme B and codetache C.
	 */
	public void setMaster(DataSet pere) throws Exception {

		String[] masterCols,detailCols;

		masterCols=new String[]{"codeproduit","codegamme","code"};
		detailCols=new String[]{"codeproduit","codegamme","codetache"};
	
		setMasterLink(new MasterLinkDescriptor(pere,masterCols, detailCols,true, true, true));
		setQuery(new QueryDescriptor(fm.getDatabase(),"select * from composant where "+fm.getQueryCondition(masterCols,detailCols),pere));

	}


 public void setEnableListeners(boolean enableListeners) { this.enableListeners = enableListeners; }public boolean isEnableListeners() { return enableListeners; }
	
}
