/*
 * Wraps the "compte" account table as an editable data set for category 30, with typed access to
 * its columns. The constructor first chooses a find module, because jbInit takes the database from
 * it. jbInit then sets a query on rows whose code is '-1', installs the edit listener and the
 * resolver, and marks the category's required columns. Passing a data set to the constructor calls
 * setMaster, which closes this set and swaps in a master link and a master-driven query. Each
 * column has getter and setter pairs: one form works on this set's current row through myds, the
 * other on a row passed in.
 */
package com.talvalix.erp.datasets;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.valueobject.ICompte;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

public class CompteDataSet extends SimpleDataSet implements ICompte {
	public static final int CODE_CATEGORIE = 30;
	/**
	 * Search code derived from the category: 10000 + 30 = 10030.
	 */
	public static final int CODE_RECHERCHE = 10000+CODE_CATEGORIE;
	/**
	 * The quotes are part of the value, because it is spliced as a literal straight into the SQL
	 * text of jbInit's initial query.
	 */
	public static final String CODE_IND_EMPTY_REQ = "'-1'";
	public static final String TABLENAME="compte";
	/**
	 * Alias of this; the one-argument getters and setters read and write the current row through
	 * it.
	 */
	DataSet myds=this;
	
  public static final Color COULEUR_CHAMP_OBLIGATOIRE=LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

  public CompteDataSet() {
    this(null, null);
  }

  public CompteDataSet(LocalFindModule lfm) {
    this(null, lfm);
  }

  public CompteDataSet(DataSet ds) {
    this(ds, null);
  }

  public CompteDataSet(DataSet ds, LocalFindModule lfm) {
    
    // fm must be set before jbInit runs, since jbInit's query, resolver and category lookup all
    // take their database or module from it.
    if(lfm!=null) fm=lfm; 
    else fm=(LocalFindModule)FindModuleProvider.getFindModule();
    try {

      jbInit();
      Categorie cat=Categorie.get(CODE_CATEGORIE);
      String ccat=CODE_CATEGORIE+"";
      // Empty process and report arrays are registered under the key "30" only when the module has
      // no data set for that key yet, so an existing registration is left as it is.
      if (!fm.hasDataSet(ccat)) {
        fm.setProcesses(new Traitement[0], CODE_CATEGORIE + "");
        fm.setReports(new Reportable[0], CODE_CATEGORIE + "");
      }

      // Only a non-null master makes setMaster replace the initial query set by jbInit.
      if (ds != null) {
    	  setMaster(ds);
      }
    }
    catch (Exception exp) {
      // Any setup failure is printed and the object is still returned, possibly without a query,
      // listener or resolver if jbInit stopped part way.
      exp.printStackTrace();

    }
  }

  private void jbInit() throws Exception {
	this.setCodeCategorie(CODE_CATEGORIE);  
	  // The initial query selects only rows whose code equals '-1'; setMaster is what later
	  // replaces it.
	  QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(), "select * from " + TABLENAME+" where code="+ CODE_IND_EMPTY_REQ, null, true, 0);
		   this.setQuery(qd);
	    DateTextFormatter.setDefaultSep('/'); 
	    fm.setEditors(this, false, CODE_CATEGORIE, true);
	    DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
	    // The listener is stored in the inherited iel field and gets keys from a provider built
	    // for the same category 30, so inserts and updates go through it.
	    iel = new UpdaterEditListener(keys, fm, CODE_CATEGORIE);
	    this.addEditListener(iel);

	    QueryResolver qr = new QueryResolver();
	    qr.setDatabase(fm.getDatabase());
	    qr.setUpdateMode(2);
	    this.setResolver(qr);
	    Categorie c=Categorie.get(""+CODE_CATEGORIE, fm);
	    c.createExternalLink((DataSet)this,fm);
	    // Required Fields
	    String[] requis=c.getRequiredFields();
	    // When the category declares no required fields, required-column marking is skipped.
	    if (requis!=null)
	    fm.setRequiredColumn(this,requis);
	    
	    // RElevé du CompteClient
	    setReleve(this);
  }
  
  class MyCalcListener implements CalcFieldsListener {
	    public void calcFields(ReadRow readRow, DataRow dataRow, boolean param)
	        throws DataSetException {
	      
	    }
	  }
  class HeureFinChangeListener extends ColumnChangeAdapter  { 
		   public void changed(DataSet ds, Column col, Variant var)throws DataSetException{
		   		   
		   }
	  }
  /**
   * The set is closed before the link and query are replaced, so both take effect together the
   * next time it opens.
   */
  public void setMaster(DataSet master) throws Exception{
	  String[] masterCols= {};
	  String[] detailCols= {};
	  this.close();
	  this.setMasterLink(new MasterLinkDescriptor(master,masterCols, detailCols,true, true, true));
	  Database database=fm.getDatabase();
	  QueryDescriptor qd=new QueryDescriptor(database,"select * from "+TABLENAME+" where "+LocalFindModule.getQueryCondition(masterCols, detailCols), master);
	  this.setQuery(qd); 
  }  
  /**
   * Builds an account statement query: a UNION of ten views, each filtered on numero_compte equal
   * to the :code parameter. The parameter is read from this set's current row, and the link maps
   * its code column to the detail column numero_compte. UNION drops duplicate rows, and every view
   * must return the same column list, including date_ecriture, for the final ordering.
   */
  public void setReleve(DataSet master) throws Exception {
	  	String[] masterCols = {"code"};
	  	String[] detailCols = {"numero_compte"};
	  	String query =" select * from vuecreditclientreglement where(numero_compte=:code) "+
				" union select * from vuedebitfournisseurreglement where(numero_compte=:code) union "+
				
				" select * from vuedebitclientreglement where(numero_compte=:code) union "+
				
				" select * from vuecreditfournisseurreglement where(numero_compte=:code) union "+
				
				" select * from  vuedebitclientdebitcont where(numero_compte=:code) union "+
				" select * from vuecreditclientcreditcont where(numero_compte=:code) union "+
				" select * from vuedebitclientfacture where(numero_compte=:code) union "+
				
				" select * from vuemvtclientoperationdiverse where(numero_compte=:code) union "+
				" select * from vueprocedurejudiciaire where(numero_compte=:code) union "+
				" select * from vueinteretreleve where(numero_compte=:code) "+
				
				" order by date_ecriture ";
	  		QueryDataSet qds = new QueryDataSet();
	  		qds.setQuery(new QueryDescriptor(fm.getDatabase(), query, this));
	  		qds.setTableName("relevecompte");
	  		qds.setMasterLink(new MasterLinkDescriptor((DataSet) this, masterCols, detailCols, true, true, true));
  }

	@Override
	public int getCodeCategorie() {		
		return CODE_CATEGORIE;
	}

	/**
	 * Same value as getCodeCategorie, as text: "30".
	 */
	public String getCategorie() {
		return CODE_CATEGORIE+"";
	}

	public void setCategorie(String code) {
		
	}

	@Override
	public void setCodeCategorie(int code) {
		
	}
	@Override
	public String getCode() {
		// Failures are swallowed, so null comes back both for a null column value and when the
		// read throws, for example with no open row.
		String cacol = null;
		try {
			cacol = myds.getString("code");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	@Override
	public void setCode(String value) throws Exception {
		// Unlike the getters, setters let DataExpress exceptions reach the caller.
		myds.setString("code", value);
	}
	/**
	 * The parameter shadows the myds field, so this reads the row passed in, not this set's
	 * current row.
	 */
	public String getCode(ReadRow myds) {
		String cacol = null;
		try {
			cacol = myds.getString("code");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	public void setCode(String value, ReadWriteRow myds) throws Exception {
		myds.setString("code", value);
	}
	/**
	 * The designation is stored in the libelle column.
	 */
	public String getDesignation() {
		String cacol = null;
		try {
			cacol = myds.getString("libelle");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	public void setDesignation(String value) throws Exception {
		myds.setString("libelle", value);
	}
	public String getLibelle(ReadRow myds) {
		String cacol = null;
		try {
			cacol = myds.getString("libelle");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	public void setLibelle(String value, ReadWriteRow myds) throws Exception {
		myds.setString("libelle", value);
	}
	////numero_compte
	@Override
	public String getNumeroCompte() {
		String cacol = null;
		try {
			cacol = myds.getString("numero_compte");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	@Override
	public void setNumeroCompte(String value) throws Exception {
		myds.setString("numero_compte", value);
	}
	public String getNumeroCompte(ReadRow myds) {
		String cacol = null;
		try {
			cacol = myds.getString("numero_compte");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	public void setNumeroCompte(String value, ReadWriteRow myds) throws Exception {
		myds.setString("numero_compte", value);
	}
	////nature_compte
	@Override
	public String getNatureCompte() {
		String cacol = null;
		try {
			cacol = myds.getString("nature_compte");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	@Override
	public void setNatureCompte(String value) throws Exception {
		myds.setString("nature_compte", value);
	}
	public String getNatureCompte(ReadRow myds) {
		String cacol = null;
		try {
			cacol = myds.getString("nature_compte");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	public void setNatureCompte(String value, ReadWriteRow myds) throws Exception {
		myds.setString("nature_compte", value);
	}
	////memo_parametres
	@Override
	public String getParametres() {
		String cacol = null;
		try {
			cacol = myds.getString("memo_parametres");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	@Override
	public void setParametres(String value) throws Exception {
		myds.setString("memo_parametres", value);
	}
	public String getParametres(ReadRow myds) {
		String cacol = null;
		try {
			cacol = myds.getString("memo_parametres");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	public void setParametres(String value, ReadWriteRow myds) throws Exception {
		myds.setString("memo_parametres", value);
	}
	
	////debit
	@Override
	public double getDebit() {
		// On a failed read the result stays 0, which cannot be told apart from a stored zero
		// debit.
		double cacol = 0;
		try {
			cacol = myds.getDouble("debit");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	@Override
	public void setDebit(double value) throws Exception {
		myds.setDouble("debit", value);
	}
	public double getDebit(ReadRow myds) {
		double cacol = 0;
		try {
			cacol = myds.getDouble("debit");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	public void setDebit(double value, ReadWriteRow myds) throws Exception {
		myds.setDouble("debit", value);
	}
	////credit
	@Override
	public double getCredit() {
		// Same pattern as getDebit: a failed read yields 0.
		double cacol = 0;
		try {
			cacol = myds.getDouble("credit");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	@Override
	public void setCredit(double value) throws Exception {
		myds.setDouble("credit", value);
	}
	public double getCredit(ReadRow myds) {
		double cacol = 0;
		try {
			cacol = myds.getDouble("credit");
		}
		catch (Exception ig) {
		}
		return ((cacol));
	}

	public void setCredit(double value, ReadWriteRow myds) throws Exception {
		myds.setDouble("credit", value);
	}

}
