/*
 * Wraps the detaillottravail table in a DataExpress dataset with typed accessors for its columns.
 * Each constructor resolves a find module, then jbInit sets the category, a placeholder query,
 * editors, an edit listener and a QueryResolver for writes. When a master dataset is given,
 * setMaster then relinks the rows to it. The find module fm supplies the database to both jbInit
 * and setMaster, so it has to be assigned before either runs. Each column has four accessors: a
 * getter and a setter on this dataset's current row, and a pair that take an explicit row.
 */
package evteno.hopital.dataset;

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
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.DateTextFormatter;

import evteno.hopital.ffiles.Fdetaillottravail;
import evteno.hopital.interfaces.IDetaillottravail;

/**
 * <p> DetaillottravailDataSet = SimpleDataSet pour l'entité Detaillottravail</p>
 */

public class DetaillottravailDataSet extends megasoft.util.SimpleDataSet implements IDetaillottravail
{
  /**
   * Category number passed to setCodeCategorie, the find module, the key provider, the edit
   * listener and the Categorie lookup; its string form is the category key used with fm.
   */
  public final static int CODE_CATEGORIE = 10146;
  public final static int CODE_RECHERCHE = 20146;
  /**
   * Contains its own SQL quotes, so jbInit appends it straight after "code=" without adding
   * quotes.
   */
  public final static String CODE_IND_EMPTY_REQ = "'-1'";
  /**
   * Table name used both in the placeholder query and in the query built by setMaster.
   */
  public final static String TABLENAME = "detaillottravail";

  /**
   * Self reference used by the no-argument accessors, so they act on whichever row is current in
   * this dataset; the row-taking overloads declare a parameter with the same name that shadows
   * this field.
   */
  com.borland.dx.dataset.DataSet myds =this;



  public final static Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

  megasoft.search.Table table;

  public DetaillottravailDataSet()
  {
    this(null, null);
  }

  public DetaillottravailDataSet(megasoft.search.LocalFindModule lfm)
  {
    this(null,lfm);
   }

  public DetaillottravailDataSet(com.borland.dx.dataset.DataSet ds)
  {
    this(ds, null);
  }

  /**
   * All other constructors delegate here, and ds and lfm may each be null.
   */
  public DetaillottravailDataSet(com.borland.dx.dataset.DataSet ds, megasoft.search.LocalFindModule lfm)
  {
    // A supplied find module is used as is; otherwise the shared one from FindModuleProvider is
    // cast to LocalFindModule, and this cast sits outside the try block, so a ClassCastException
    // reaches the caller directly.
    if (lfm != null)
      fm = lfm;
    else {
      fm = (megasoft.search.LocalFindModule) megasoft.search.FindModuleProvider.getFindModule();
    }
    try {
      // Must follow the assignment of fm, since jbInit reads the database and registers editors
      // through it.
      jbInit();

      megasoft.search.Categorie.get(CODE_CATEGORIE);
      String ccat = String.valueOf(CODE_CATEGORIE);
      // Empty process and report lists are registered for the category only when fm has no dataset
      // under that key yet.
      if (!fm.hasDataSet(ccat))
      {
        fm.setProcesses(new megasoft.util.Traitement[] {
                        }, ccat);
        fm.setReports(new megasoft.util.Reportable[] {
                      },
                      ccat);
      }

      // Without a master, the placeholder query from jbInit stays in place.
      if (ds != null)
      {
        setMaster(ds);
      }
    }
    catch (Exception exp) {
      // Any setup failure is printed, then rethrown unchecked, so construction does not complete
      // on a partly configured dataset.
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }
  }

 /**
  * The query is set before editors and listeners are attached, and the resolver is given the same
  * Database object as the query, so saved changes go to the database the rows were read from.
  */
 private void jbInit() throws Exception {
    setCodeCategorie(CODE_CATEGORIE);
    // initial query matches no row
    setQuery( new QueryDescriptor( fm.getDatabase(),"select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ,
                                   null,true,0));
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this, false,CODE_CATEGORIE,true);
    // Edits on this dataset pass through an UpdaterEditListener built from a key provider for this
    // category and from fm.
    megasoft.util.DistributedKeyProvider keys1 = new megasoft.util.DistributedKeyProvider(CODE_CATEGORIE);
    iel = new megasoft.security.UpdaterEditListener(keys1,fm,CODE_CATEGORIE);
    this.addEditListener(iel);
    QueryResolver qr = new QueryResolver();

    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    this.setResolver(qr);

    // The category's required field list, when present, is handed to fm to mark those columns as
    // required; a null list skips this step.
    Categorie c = Categorie.get(String.valueOf(CODE_CATEGORIE),fm);
    c.createExternalLink(this,fm);
    String[] requis = c.getRequiredFields();
    if (requis!=null)
      fm.setRequiredColumn(this,requis);
  }

  class MyCalcListener implements CalcFieldsListener
  {
    public void calcFields(ReadRow readrow, DataRow datarow, boolean flag) throws DataSetException
    {
    }
    MyCalcListener()
    {
    }
  }
  
class HeureFinChangeListener extends ColumnChangeAdapter
{
    public HeureFinChangeListener()
	{
    }
	public void changed(DataSet dtst,Column column,Variant variant) throws DataSetException
    {
    }
}
/**
 * Rebinds the dataset so its rows follow the master's current row: master column code is matched
 * to detail column Code_lot. For example, when the master row's code is L1, the rows shown are
 * those whose Code_lot is L1.
 */
public void setMaster(DataSet master) throws Exception
  {
    String[] masterCols = new String[]{"code"};
    String[] detailCols = new String[]{Fdetaillottravail.Code_lot};
    // The dataset is closed first, so the link and query are replaced while no rows are open.
    close();
    setMasterLink(new MasterLinkDescriptor(master,masterCols,detailCols,true,true,true));
    Database database = fm.getDatabase();
    // The WHERE clause comes from LocalFindModule.getQueryCondition over the same column arrays,
    // and master is passed as the parameter row for the query.
    setQuery(new QueryDescriptor(database, "select * from "+TABLENAME+" where " + LocalFindModule.getQueryCondition(masterCols,detailCols),master));
  }

  public int getCodeCategorie(){ return CODE_CATEGORIE; }
  public String getCategorie(){ return String.valueOf(CODE_CATEGORIE); }
  /**
   * Both category setters ignore their argument, so the category stays CODE_CATEGORIE, including
   * for the setCodeCategorie call in jbInit.
   */
  public void setCategorie(String code){ ; }
  public void setCodeCategorie(int code){ ; }

  /**
   * Reads the current row. Any exception from the read yields null instead of propagating, and
   * every String getter in this class follows the same rule.
   */
  public String getCode()
  {
	try {
		return myds.getString(Fdetaillottravail.Code);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  /**
   * Setters, unlike getters, let exceptions from the dataset reach the caller.
   */
  public void setCode(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Code,value);
  }

  /**
   * Reads the row passed in rather than the current row, so it works on any ReadRow the caller
   * holds.
   */
  public String getCode(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Code);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setCode(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Code,value);
  }

  /**
   * Code_lot is the detail column that setMaster joins to the master's code column.
   */
  public String getCodeLot()
  {
	try {
		return myds.getString(Fdetaillottravail.Code_lot);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setCodeLot(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Code_lot,value);
  }

  public String getCodeLot(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Code_lot);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setCodeLot(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Code_lot,value);
  }

  /**
   * Backed by the Prelevement column, whose name differs from the accessor's.
   */
  public String getCodePrelevement()
  {
	try {
		return myds.getString(Fdetaillottravail.Prelevement);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setCodePrelevement(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Prelevement,value);
  }

  public String getCodePrelevement(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Prelevement);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setCodePrelevement(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Prelevement,value);
  }

  public String getPositionMachine()
  {
	try {
		return myds.getString(Fdetaillottravail.Position_machine);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setPositionMachine(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Position_machine,value);
  }

  public String getPositionMachine(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Position_machine);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setPositionMachine(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Position_machine,value);
  }

  public String getValide()
  {
	try {
		return myds.getString(Fdetaillottravail.Valide);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setValide(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Valide,value);
  }

  public String getValide(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Valide);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setValide(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Valide,value);
  }

  /**
   * Dates are read and written as plain strings, with no conversion in this class.
   */
  public String getDateCreation()
  {
	try {
		return myds.getString(Fdetaillottravail.Date_creation);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setDateCreation(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Date_creation,value);
  }

  public String getDateCreation(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Date_creation);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setDateCreation(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Date_creation,value);
  }

  public String getDateDerniereMaj()
  {
	try {
		return myds.getString(Fdetaillottravail.Date_derniere_maj);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setDateDerniereMaj(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Date_derniere_maj,value);
  }

  public String getDateDerniereMaj(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Date_derniere_maj);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setDateDerniereMaj(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Date_derniere_maj,value);
  }

  /**
   * Int getters return 0 on any exception, so a failed read looks the same as a stored zero.
   */
  public int getCodeCreateur()
  {
	try {
		return myds.getInt(Fdetaillottravail.Code_createur);
	}
	catch (Exception ig)
	{
		return 0;
	}
  }

  public void setCodeCreateur(int value) throws Exception
  {
  	myds.setInt(Fdetaillottravail.Code_createur,value);
  }

  public int getCodeCreateur(ReadRow myds)
  {
	try {
		return myds.getInt(Fdetaillottravail.Code_createur);
	}
	catch (Exception ig)
	{
		return 0;
	}
  }

  public void setCodeCreateur(int value, ReadWriteRow myds) throws Exception
  {
  	myds.setInt(Fdetaillottravail.Code_createur,value);
  }

  public int getCodeModificateur()
  {
	try {
		return myds.getInt(Fdetaillottravail.Code_modificateur);
	}
	catch (Exception ig)
	{
		return 0;
	}
  }

  public void setCodeModificateur(int value) throws Exception
  {
  	myds.setInt(Fdetaillottravail.Code_modificateur,value);
  }

  public int getCodeModificateur(ReadRow myds)
  {
	try {
		return myds.getInt(Fdetaillottravail.Code_modificateur);
	}
	catch (Exception ig)
	{
		return 0;
	}
  }

  public void setCodeModificateur(int value, ReadWriteRow myds) throws Exception
  {
  	myds.setInt(Fdetaillottravail.Code_modificateur,value);
  }

  public String getCodeStatutVie()
  {
	try {
		return myds.getString(Fdetaillottravail.Code_statut_vie);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setCodeStatutVie(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Code_statut_vie,value);
  }

  public String getCodeStatutVie(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Code_statut_vie);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setCodeStatutVie(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Code_statut_vie,value);
  }

  public String getMotifStatutVie()
  {
	try {
		return myds.getString(Fdetaillottravail.Motif_statut_vie);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setMotifStatutVie(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Motif_statut_vie,value);
  }

  public String getMotifStatutVie(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Motif_statut_vie);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setMotifStatutVie(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Motif_statut_vie,value);
  }

  public String getDateStatutVie()
  {
	try {
		return myds.getString(Fdetaillottravail.Date_statut_vie);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setDateStatutVie(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Date_statut_vie,value);
  }

  public String getDateStatutVie(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Date_statut_vie);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setDateStatutVie(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Date_statut_vie,value);
  }

  public String getHeureStatutVie()
  {
	try {
		return myds.getString(Fdetaillottravail.Heure_statut_vie);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setHeureStatutVie(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Heure_statut_vie,value);
  }

  public String getHeureStatutVie(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Heure_statut_vie);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setHeureStatutVie(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Heure_statut_vie,value);
  }

  public String getCodeCentreGestion()
  {
	try {
		return myds.getString(Fdetaillottravail.Code_centre_gestion);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setCodeCentreGestion(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Code_centre_gestion,value);
  }

  public String getCodeCentreGestion(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Code_centre_gestion);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setCodeCentreGestion(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Code_centre_gestion,value);
  }

  public String getSignature()
  {
	try {
		return myds.getString(Fdetaillottravail.Signature);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setSignature(String value) throws Exception
  {
  	myds.setString(Fdetaillottravail.Signature,value);
  }

  public String getSignature(ReadRow myds)
  {
	try {
		return myds.getString(Fdetaillottravail.Signature);
	}
	catch (Exception ig)
	{
		return null;
	}
  }

  public void setSignature(String value, ReadWriteRow myds) throws Exception
  {
  	myds.setString(Fdetaillottravail.Signature,value);
  }

  /**
   * Follows the same int rule: 0 when the read throws.
   */
  public int getCodeobjet()
  {
	try {
		return myds.getInt(Fdetaillottravail.Codeobjet);
	}
	catch (Exception ig)
	{
		return 0;
	}
  }

  public void setCodeobjet(int value) throws Exception
  {
  	myds.setInt(Fdetaillottravail.Codeobjet,value);
  }

  public int getCodeobjet(ReadRow myds)
  {
	try {
		return myds.getInt(Fdetaillottravail.Codeobjet);
	}
	catch (Exception ig)
	{
		return 0;
	}
  }

  /**
   * Writes to the row argument only; this dataset's current row is left as it was.
   */
  public void setCodeobjet(int value, ReadWriteRow myds) throws Exception
  {
  	myds.setInt(Fdetaillottravail.Codeobjet,value);
  }


}
