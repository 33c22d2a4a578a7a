/*
 * Binds the critereanalyse table to a data-aware dataset and exposes each of its columns as typed
 * getters and setters over the current row. Construction picks a LocalFindModule, then jbInit
 * installs an initial query, editors, an edit listener built on distributed keys, a QueryResolver
 * for saving changes and the category's required-field check. Only after that, if a master dataset
 * was given, does setMaster swap in a query linked to the master's code. The accessors without a
 * row argument go through the myds field, which is this dataset itself, and a second overload of
 * each works on any row passed in.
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
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.hopital.ffiles.Fcritereanalyse;
import evteno.hopital.interfaces.ICritereanalyse;

public class CritereanalyseDataSet extends SimpleDataSet implements ICritereanalyse{

	/**
	 * Category number used in jbInit and by getCodeCategorie; the string "104016" written in the
	 * constructor, in jbInit and in getCategorie has the same digits, so changing the category
	 * means changing each of them.
	 */
	public static final int CODE_CATEGORIE=104016;
	public static final int CODE_RECHERCHE=114016;
	/**
	 * Already carries its SQL quotes, because it is concatenated straight into the initial where
	 * clause.
	 */
	public static final String CODE_IND_EMPTY_REQ="'-1'";
	/**
	 * Concatenated into both the initial query and the master-linked query built by setMaster.
	 */
	public static final String TABLENAME="critereanalyse";

	/**
	 * Alias for this dataset; the getters and setters without a row argument read and write the
	 * current row through it, while the row-taking overloads declare a parameter of the same name
	 * that hides it.
	 */
	DataSet myds=this;

	/**
	 * Re-exposes the find module's required-field colour under this class's name.
	 */
	public static final Color COULEUR_CHAMP_OBLIGATOIRE=LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
	Table table;

	// Le dataSet n'est pas detail d'un autre dataset
	public CritereanalyseDataSet(){
		// Standalone dataset with no master, using the provider's find module.
		this(null,null);
	}

	// lfm = LocalFindModule de l'ecran sur le quel le dataSet est charge
  public CritereanalyseDataSet(LocalFindModule lfm ){
    // Standalone dataset with no master, bound to the given find module.
    this(null,lfm);
  }

	// le dataSet est le detail a un autre dataSet
	public CritereanalyseDataSet(DataSet ds )
	{
		// Detail dataset using the provider's find module; ds becomes the master through
		// setMaster.
		this(ds,null);
	}


  /**
   * A null lfm falls back to the provider's find module, cast to LocalFindModule. Any exception
   * during setup is printed and rethrown unchecked, so no partly configured object is handed
   * back.
   */
  public CritereanalyseDataSet(DataSet ds, LocalFindModule lfm ){

		// Affectation de la LFM
    if ( lfm!=null )
      this.fm = lfm;
    else
      this.fm = (LocalFindModule)FindModuleProvider.getFindModule();
    // jbInit must run before setMaster, because jbInit installs the initial query and setMaster
    // then replaces it with the master-linked one.
    try{
      jbInit();
      Categorie.get(CODE_CATEGORIE);
     	String ccat = "104016";
      // Empty process and report lists are registered only when hasDataSet reports the category as
      // unknown to this find module, so lists already registered there are left in place.
      if ( !this.fm.hasDataSet(ccat)){
        this.fm.setProcesses(new Traitement[]{},"104016");
        this.fm.setReports(new Reportable[]{},"104016");
      }

	  	// on met dataSet comme master
      if (ds!=null)
        this.setMaster(ds);
    }
    catch(Exception exp ){
      exp.printStackTrace();
      // Wrapping in RuntimeException lets these constructors declare no checked exception while
      // still aborting construction.
      throw new RuntimeException(exp);
    }


  }


  /**
   * Configures this dataset against the database of fm, so fm must already be assigned, which the
   * four-argument constructor does before calling this method.
   */
  private void jbInit() throws Exception{
  	// Ajout du numero de la categorie
  	this.setCodeCategorie(CODE_CATEGORIE);

		// The initial query filters on code = '-1' and is given no parameter row; setMaster
		// replaces it whenever a master is supplied.
		this.setQuery(new QueryDescriptor(this.fm.getDatabase(),
    				"select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ,null,true,0));
    // Format de la date uniformise
    DateTextFormatter.setDefaultSep('/');

    // recuperation des editors existant
    this.fm.setEditors(this,false,CODE_CATEGORIE,true);

    // Keys for this category are handed to the edit listener created next.
    DistributedKeyProvider keys=new DistributedKeyProvider(CODE_CATEGORIE);

    // The listener is kept in the iel field as well as registered on this dataset.
    iel = new  UpdaterEditListener( keys, this.fm, CODE_CATEGORIE);
    this.addEditListener(iel);


    // classe qui va generer le update
    QueryResolver qr = new QueryResolver();
    // Changes are saved through this resolver against the same database the query reads from.
    qr.setDatabase(this.fm.getDatabase());
    qr.setUpdateMode(2);
    this.setResolver(qr);


		// The category loaded with this find module supplies both the external link and the
		// required-field list.
		Categorie c = Categorie.get("104016",this.fm);
		c.createExternalLink(this,this.fm);

		// active le controleur de champs requis de la LFM
		String[] requis = c.getRequiredFields();
		// When the category gives no required-field list, the find module's required-column check
		// is not set up for this dataset.
		if ( requis!=null )
			this.fm.setRequiredColumn(this,requis);
		}

	// *************** LISTENERS GENERAUX (debut) **************
  class MyCalcListener implements CalcFieldsListener{
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean modified) throws
        DataSetException {




    }
  }

  class HeureFinChangeListener extends ColumnChangeAdapter{
    public void changed( DataSet dataSet, Column column, Variant variant) throws DataSetException
    {



    }
  }


  /**
   * Makes this dataset a detail of master by linking the master's code column to this dataset's
   * Produit column; for example, when the master's current row has code X, the detail rows are
   * those whose Produit equals X. The dataset is closed first, so after this call it has to be
   * opened again to show rows.
   */
  public void setMaster( DataSet master ) throws Exception{

    String[] masterCols= new String[]{"code"};
    String[] detailCols = new String[]{Fcritereanalyse.Produit};

    this.close();
    this.setMasterLink(new MasterLinkDescriptor(master,
                                               masterCols,
                                               detailCols,
                                               true,
                                               true,
                                               true));

    // The master is passed as the query's parameter source, and the where condition is built from
    // the same two column arrays as the link, so the query and the link stay aligned.
    this.setQuery(new QueryDescriptor(
                      this.fm.getDatabase(),
                      "select * from "+TABLENAME+" where "
                      +LocalFindModule.getQueryCondition(masterCols,detailCols),
                      master));

  }


	/**
	 * Returns the constant whatever setCodeCategorie has received.
	 */
	public int getCodeCategorie() {
		return CODE_CATEGORIE;
	}

	public String getCategorie(){
		return "104016";
	}

	/**
	 * Ignores its argument, as setCodeCategorie below also does, so the category of this dataset
	 * stays fixed.
	 */
	public void setCategorie( String code ){
	}


	public void setCodeCategorie( int  code ){
	}

	/**
	 * Any exception from the read is swallowed and turned into null, as in every String getter of
	 * this class, so a caller cannot tell a failed read from a null result.
	 */
	public String getCode(){
		try{
			return  this.myds.getString(Fcritereanalyse.Code);
		}catch(Exception ig){}
		return null;
	}

	/**
	 * Unlike the getters, the setters let any exception from the dataset propagate to the caller.
	 */
	public void setCode(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Code,value);
	}

	/**
	 * The parameter named myds hides the field, so this reads the row passed in, not this
	 * dataset's current row; the other ReadRow and ReadWriteRow overloads work the same way.
	 */
	public  String getCode(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Code);
		}catch(Exception ig){}
		return null;
	}

	public void setCode(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Code,value);
	}

	public  String getCodeProduit(){
		try{
			return  this.myds.getString(Fcritereanalyse.Produit);
		}catch(Exception ig){}
		return null;
	}

	public void setCodeProduit(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Produit,value);
	}

	public  String getCodeProduit(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Produit);
		}catch(Exception ig){}
		return null;
	}

	public void setCodeProduit(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Produit,value);
	}

	public  String getLibelle(){
		try{
			return  this.myds.getString(Fcritereanalyse.Libelle);
		}catch(Exception ig){}
		return null;
	}

	public void setLibelle(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Libelle,value);
	}

	public  String getLibelle(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Libelle);
		}catch(Exception ig){}
		return null;
	}

	public void setLibelle(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Libelle,value);
	}

	public  String getUnites(){
		try{
			return  this.myds.getString(Fcritereanalyse.Unites);
		}catch(Exception ig){}
		return null;
	}

	public void setUnites(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Unites,value);
	}

	public  String getUnites(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Unites);
		}catch(Exception ig){}
		return null;
	}

	public void setUnites(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Unites,value);
	}

	public  String getNormes(){
		try{
			return  this.myds.getString(Fcritereanalyse.Normes);
		}catch(Exception ig){}
		return null;
	}

	public void setNormes(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Normes,value);
	}

	public  String getNormes(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Normes);
		}catch(Exception ig){}
		return null;
	}

	public void setNormes(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Normes,value);
	}

	/**
	 * Creation date column, exposed here but not copied by the Critereanalyse value class.
	 */
	public  String getDateCreation(){
		try{
			return  this.myds.getString(Fcritereanalyse.Date_creation);
		}catch(Exception ig){}
		return null;
	}

	public void setDateCreation(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Date_creation,value);
	}

	public  String getDateCreation(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Date_creation);
		}catch(Exception ig){}
		return null;
	}

	public void setDateCreation(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Date_creation,value);
	}

	public  String getDateDerniereMaj(){
		try{
			return  this.myds.getString(Fcritereanalyse.Date_derniere_maj);
		}catch(Exception ig){}
		return null;
	}

	public void setDateDerniereMaj(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Date_derniere_maj,value);
	}

	public  String getDateDerniereMaj(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Date_derniere_maj);
		}catch(Exception ig){}
		return null;
	}

	public void setDateDerniereMaj(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Date_derniere_maj,value);
	}

	/**
	 * Returns 0 on any exception, as every int getter here does, which cannot be told apart from a
	 * stored 0.
	 */
	public  int getCodeCreateur(){
		try{
			return  this.myds.getInt(Fcritereanalyse.Code_createur);
		}catch(Exception ig){}
		return 0;
	}

	public void setCodeCreateur(int  value ) throws Exception
	{
		this.myds.setInt(Fcritereanalyse.Code_createur,value);
	}

	public  int getCodeCreateur(ReadRow  myds){
		try{
			return  myds.getInt(Fcritereanalyse.Code_createur);
		}catch(Exception ig){}
		return 0;
	}

	public void setCodeCreateur(int  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setInt(Fcritereanalyse.Code_createur,value);
	}

	public  int getCodeModificateur(){
		try{
			return  this.myds.getInt(Fcritereanalyse.Code_modificateur);
		}catch(Exception ig){}
		return 0;
	}

	public void setCodeModificateur(int  value ) throws Exception
	{
		this.myds.setInt(Fcritereanalyse.Code_modificateur,value);
	}

	public  int getCodeModificateur(ReadRow  myds){
		try{
			return  myds.getInt(Fcritereanalyse.Code_modificateur);
		}catch(Exception ig){}
		return 0;
	}

	public void setCodeModificateur(int  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setInt(Fcritereanalyse.Code_modificateur,value);
	}

	public  String getCodeStatutVie(){
		try{
			return  this.myds.getString(Fcritereanalyse.Code_statut_vie);
		}catch(Exception ig){}
		return null;
	}

	public void setCodeStatutVie(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Code_statut_vie,value);
	}

	public  String getCodeStatutVie(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Code_statut_vie);
		}catch(Exception ig){}
		return null;
	}

	public void setCodeStatutVie(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Code_statut_vie,value);
	}

	public  String getMotifStatutVie(){
		try{
			return  this.myds.getString(Fcritereanalyse.Motif_statut_vie);
		}catch(Exception ig){}
		return null;
	}

	public void setMotifStatutVie(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Motif_statut_vie,value);
	}

	public  String getMotifStatutVie(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Motif_statut_vie);
		}catch(Exception ig){}
		return null;
	}

	public void setMotifStatutVie(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Motif_statut_vie,value);
	}

	public  String getDateStatutVie(){
		try{
			return  this.myds.getString(Fcritereanalyse.Date_statut_vie);
		}catch(Exception ig){}
		return null;
	}

	public void setDateStatutVie(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Date_statut_vie,value);
	}

	public  String getDateStatutVie(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Date_statut_vie);
		}catch(Exception ig){}
		return null;
	}

	public void setDateStatutVie(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Date_statut_vie,value);
	}

	public  String getHeureStatutVie(){
		try{
			return  this.myds.getString(Fcritereanalyse.Heure_statut_vie);
		}catch(Exception ig){}
		return null;
	}

	public void setHeureStatutVie(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Heure_statut_vie,value);
	}

	public  String getHeureStatutVie(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Heure_statut_vie);
		}catch(Exception ig){}
		return null;
	}

	public void setHeureStatutVie(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Heure_statut_vie,value);
	}

	public  String getCodeCentreGestion(){
		try{
			return  this.myds.getString(Fcritereanalyse.Code_centre_gestion);
		}catch(Exception ig){}
		return null;
	}

	public void setCodeCentreGestion(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Code_centre_gestion,value);
	}

	public  String getCodeCentreGestion(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Code_centre_gestion);
		}catch(Exception ig){}
		return null;
	}

	public void setCodeCentreGestion(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Code_centre_gestion,value);
	}

	/**
	 * Signature is not among the columns Critereanalyse copies, so passing a row through that
	 * class does not carry it over.
	 */
	public  String getSignature(){
		try{
			return  this.myds.getString(Fcritereanalyse.Signature);
		}catch(Exception ig){}
		return null;
	}

	public void setSignature(String  value ) throws Exception
	{
		this.myds.setString(Fcritereanalyse.Signature,value);
	}

	public  String getSignature(ReadRow  myds){
		try{
			return  myds.getString(Fcritereanalyse.Signature);
		}catch(Exception ig){}
		return null;
	}

	public void setSignature(String  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setString(Fcritereanalyse.Signature,value);
	}

	/**
	 * The one int column shared with Critereanalyse, which reads and writes it with the same
	 * getInt and setInt calls.
	 */
	public  int getCodeobjet(){
		try{
			return  this.myds.getInt(Fcritereanalyse.Codeobjet);
		}catch(Exception ig){}
		return 0;
	}

	public void setCodeobjet(int  value ) throws Exception
	{
		this.myds.setInt(Fcritereanalyse.Codeobjet,value);
	}

	public  int getCodeobjet(ReadRow  myds){
		try{
			return  myds.getInt(Fcritereanalyse.Codeobjet);
		}catch(Exception ig){}
		return 0;
	}

	public void setCodeobjet(int  value ,ReadWriteRow  myds) throws Exception
	{
		  myds.setInt(Fcritereanalyse.Codeobjet,value);
	}


}
