/*
 * Edit listener for invoice rows, layered on UpdaterEditListener, with automatic validation and
 * saving enabled by both constructors. Updates and adds run the valideFacture and setCofficientTva
 * hooks, in opposite orders, before the inherited handling. An inserted FactureDataSet row gets
 * its default parameters and a fixed operation type code first. Modifying runs the data set's
 * master-link validation, and deleting a row whose VALIDE is "1" is vetoed unless the listener was
 * built as modifiable.
 */
package evteno;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.jb.util.VetoException;

import megasoft.search.FindModule;
import megasoft.security.UpdaterEditListener;

/**
 * The editing listener class for the <code> FactureDataSet </code>.
 * 
 */
class FactureEditListener extends UpdaterEditListener {
  boolean insertDefaults = true;
  FactureDataSet adaptee;
  DataSet detailDataSet;
  Ffacture ffa = new Ffacture();
  ValeurModeReglement mreg = new ValeurModeReglement();
  String defaultRepresentantCode = "1";
  public static final String CLIENT_ANONYME = "1010000001";
public static final String COMMERCIAL_ANONYME = "1020000001";
  public static final String DEPOT_COMPTOIR = COMMERCIAL_ANONYME;
public static final String ESPECES_A_LA_CAISSE = "1000000001";
  double tauxEscompteDefault = 0;
  double tauxTvaDefault = 1;
  int tauxRetenueDefault = 0;
double tauxRemiseDefault =0;
  Fclient fclient = new Fclient();
  String modReg;
  boolean modifiable;
  /**
   * modifiable stays false here, so deleting a validated invoice is always vetoed.
   */
  public FactureEditListener(KeyProvider keys, FindModule fm,
        FactureDataSet fa,
        int ccat, DataSet detail) {
	    super(keys, fm, ccat);
	    setAutoValid(true);
	    setAutoSave(true);
	    detailDataSet = detail;
	    adaptee = fa;

	  }
  /**
   * adaptee and detailDataSet stay null; modif decides whether validated invoices may be deleted.
   */
  public FactureEditListener(KeyProvider keys,FindModule fm, int ccat,boolean  modif){
	  super(keys,fm,ccat);
	    setAutoValid(true);
	    setAutoSave(true);
	    modifiable=modif;
  }
@Override
public void updated(DataSet dataSet) throws DataSetException {
	super.updated(dataSet);
}
@Override
public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow)
		throws Exception {
	valideFacture(newRow);
	setCofficientTva(newRow);
	super.updating(dataSet, newRow, oldRow);
}
void valideFacture(ReadWriteRow newRow) throws Exception{
	
}
  public void inserted(DataSet dataSet) throws DataSetException {
	  // Any failure, whether in default setup or in the inherited handling, is only printed, so a
	  // row may be inserted without its defaults and the caller is not told.
	  try {
		  if (dataSet instanceof FactureDataSet) {
				FactureDataSet factureDataSet=(FactureDataSet)dataSet;
				factureDataSet.setDefaultParameters(dataSet);
			}
		  dataSet.setString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",
				  "223");
		  
		  super.inserted(dataSet);
	  }
	  catch(Exception ex){
		  ex.printStackTrace();
	  }
}
  @Override
   public void inserting(DataSet dataSet) throws Exception {
    factureDataSet_inserting(dataSet);
  }
  public void modifying(DataSet dataSet) throws Exception {
    factureDataSet_modifying(dataSet);
 }
  @Override
  public void deleting(DataSet dataSet) throws Exception {
    factureDataSet_deleting(dataSet);
   // Runs after the veto check, so a vetoed delete never reaches the inherited deletion logic.
   super.deleting(dataSet);
 }

  @Override
  public void added(DataSet dataSet) throws DataSetException {
	  try {
			  super.added(dataSet);
			  System.out.println("DANS ADDED");
	  }
	  catch(Exception exp){
		  // DataSetException passes through unchanged; anything else is wrapped unchecked because
		  // the signature allows only DataSetException.
		  if (exp instanceof DataSetException)
			  throw (DataSetException) exp;
		  throw new RuntimeException(exp);
	  }

  }
  public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
		setCofficientTva(newRow);
		valideFacture(newRow);
		super.adding(dataSet, newRow);
	}
  public void setCofficientTva(ReadWriteRow newRow) throws DataSetException{
	  
  }
  void factureDataSet_inserting(DataSet dataSet) throws Exception {
	   
  }

  /**
   * The data set must be a FactureDataSet, or the cast throws out of modifying.
   */
  void factureDataSet_modifying(DataSet dataSet) throws Exception {
	  
	  ((FactureDataSet)dataSet).masterLinkedValidate(null,null,null);
  }

  void factureDataSet_deleting(DataSet dataSet) throws Exception {
	  
	  if(!modifiable )
		 if(dataSet.getString("VALIDE").compareTo("1")==0)
			throw new VetoException("suppression interdite pour une facture valid e");
		 
  }
  
}
