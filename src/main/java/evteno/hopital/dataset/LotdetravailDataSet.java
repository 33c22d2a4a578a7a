/*
 * Binds a DataExpress dataset to the lotdetravail table and exposes typed getters and setters over
 * its columns, whose names come from the Flotdetravail constants. Every constructor funnels into
 * the two-argument one. That constructor picks the find module, runs jbInit, registers the search
 * processes for the category once, and then optionally links the dataset to a master. jbInit
 * replaces nothing it does not own: it sets the initial query, the edit listener, the resolver and
 * the required columns, all through the same find module. Each accessor comes in two forms, one
 * reading the current row of this dataset and one reading a row passed by the caller.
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
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.hopital.ffiles.Flotdetravail;
import evteno.hopital.interfaces.ILotdetravail;
import evteno.hopital.traitement.RecherchePrelevementLotDeTravail;
import evteno.hopital.traitement.RecherchePrestationLotDeTravail;

public class LotdetravailDataSet extends SimpleDataSet implements ILotdetravail{

	public static final int CODE_CATEGORIE = 10145;
	public static final int CODE_RECHERCHE = 20145;
	/**
	 * Quoted SQL literal spliced straight into the initial where clause, so the first query only
	 * selects rows whose code equals this literal.
	 */
	public static final String CODE_IND_EMPTY_REQ="'-1'";
	
	public static final String TABLENAME = "lotdetravail";
	/**
	 * Alias of this; the no-argument accessors read and write through it, while the overloads
	 * declare a parameter of the same name that shadows it.
	 */
	DataSet myds = this;
	public static final Color
	COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
	Table table;

	public LotdetravailDataSet() {
		this(null, null);
	}

	public LotdetravailDataSet(LocalFindModule lfm) {
		this(null, lfm);
	}

	public LotdetravailDataSet(DataSet ds) {
		this(ds, null);
	}

	/**
	 * The inherited fm field must be set before jbInit runs, because jbInit takes the database,
	 * editors, key provider and category from it.
	 */
	public LotdetravailDataSet(DataSet ds, LocalFindModule lfm) {
		if (lfm != null) {
			fm = lfm;
		} else {
			// The cast throws ClassCastException if the provider hands back a find module that is
			// not a LocalFindModule.
			fm = (LocalFindModule) FindModuleProvider.getFindModule();
		}
		// Any checked exception from the setup below is caught and rethrown unchecked, so none of
		// the constructors declare one.
		try {
			jbInit();
			Categorie.get(CODE_CATEGORIE);
			String ccat = Integer.toString( CODE_CATEGORIE);
			// Processes and reports are set only when fm has no dataset under the category string
			// ("10145"), so a later dataset on the same find module does not register them again.
			if (!fm.hasDataSet( ccat)) {
				// Two search processes are bound to the category, each built on the same find
				// module as this dataset.
				fm.setProcesses(new Traitement[] {
						new RecherchePrestationLotDeTravail(fm),new RecherchePrelevementLotDeTravail(fm)
						} ,ccat);
				// An empty report array is registered, so the category has no reports.
				fm.setReports( new Reportable[] {} , ccat);
			}
			// With no master given, the dataset keeps the query set in jbInit; with one, setMaster
			// replaces that query with a master-linked one.
			if (ds != null) setMaster(ds);
		} catch (Exception exp) {
			throw new RuntimeException(exp);
		}
	}

	/**
	 * Sets up the dataset in a fixed order: category code, initial query, editors, then the key
	 * provider, which must exist before the UpdaterEditListener that takes it. Next come the
	 * resolver and the category's external link and required columns. It throws checked
	 * exceptions, which the constructor wraps.
	 */
	private void jbInit() throws Exception {

		setCodeCategorie(CODE_CATEGORIE);
		// The descriptor gets no parameter row and executeOnOpen set to true, so this query runs
		// when the dataset opens; the last argument is passed through as written.
		setQuery(
			new QueryDescriptor(
				fm.getDatabase(),
				"select * from lotdetravail where code=" + CODE_IND_EMPTY_REQ,
				null,
				true,
				0)
		);
		// Set on every construction, before the editors are installed on the next line.
		DateTextFormatter.setDefaultSep('/');
		fm.setEditors(this, false,CODE_CATEGORIE, true);
		DistributedKeyProvider myKeyProvider = new DistributedKeyProvider(CODE_CATEGORIE);

		// iel is an inherited field; once it is registered as an edit listener, edits on this
		// dataset pass through it, keyed by the provider for this category.
		iel = new UpdaterEditListener(myKeyProvider, fm, CODE_CATEGORIE);
		this.addEditListener(iel);
		// Changes are saved through a QueryResolver on the find module's database; the numeric
		// update mode is passed through unchanged.
		QueryResolver resolver = new QueryResolver();
		resolver.setDatabase(fm.getDatabase());
			resolver.setUpdateMode(2);
		this.setResolver(resolver);
		// The category is looked up by its string code and find module, then asked to link this
		// dataset externally.
		Categorie c = Categorie.get(""+CODE_CATEGORIE,fm);
		c.createExternalLink(this,fm);
		String[] requis = c.getRequiredFields();
		// Required columns are applied only when the category returns a non-null array; an empty
		// array is still passed through.
		if (requis!=null) fm.setRequiredColumn(this,requis);

	}

	//-----CALCFIELD--------------------------------------------------------------------------------------------------

	class MyCalcListener implements CalcFieldsListener {
		public void calcFields(ReadRow readRow, DataRow dataRow,boolean b)throws  DataSetException {

		}
	}

	//-----HEUREFIN---CHANGELISTENER-------------------------------------------------------------------------------------------------------------------------------------------
	class HeureFinChangeListener extends ColumnChangeAdapter  {
		public void changed(DataSet dataSet,Column column,Variant variant)   throws  DataSetException {

		}
	}

	//---------------------------------------------------------------------------------------------------------------

	public void setMaster(DataSet ds) throws Exception {

		// Both column arrays are empty and are handed unchanged to the link descriptor and to the
		// query condition builder below.
		String linkCols[] = {};
		String mainCols[] = {};
		// The dataset is closed first, so the master link and query are replaced while it is not
		// open; nothing here reopens it.
		close();
		// The three booleans are fetchAsNeeded, cascadeUpdates and cascadeDeletes, all set to
		// true, with ds as the master dataset.
		setMasterLink(
			new MasterLinkDescriptor(
				ds,
				linkCols,
				mainCols,
				true,
				true,
				true
	));

	Database d= this.fm.getDatabase();
			// The where clause is whatever getQueryCondition builds from the two arrays, and ds is
			// passed as the parameter row of the query.
			setQuery(
				new QueryDescriptor(
					d,
					"select * from lotdetravail where " + LocalFindModule.getQueryCondition(linkCols,
	mainCols),
	ds
			)
			);

	}
	//---------------------------------------------------------------------------------------------------------------

	public int getCodeCategorie() {
		 // Returns the constant 10145.
		 return CODE_CATEGORIE;
	}
	//	---------------------------------------------------------------------------------------------------------------
	
	
	public String  getCategorie() {
		// Same constant as a string, built by concatenation, for example "10145".
		return "" + CODE_CATEGORIE;
	}
	//	---------------------------------------------------------------------------------------------------------------
	
	
	public void setCategorie(String codeCat) {
	}
	
	
	
	
	public void setCodeCategorie(int cat) {
	}
	
	
	
	
	//		---------------------------------------------------------------------------------------------------------------
	public String getCode() {
		// Reads the current row of this dataset; any failure, such as a closed dataset or a
		// missing column, is swallowed and yields null, so null can mean either an error or an
		// empty value.
		try {
		   return myds.getString(Flotdetravail.Code);
		} catch (Exception ig){return null;}
	}

	/**
	 * Unlike the getter, errors from setString propagate to the caller.
	 */
	public void setCode( String value) throws Exception {
		myds.setString(Flotdetravail.Code,value);
	}

	/**
	 * Reads the given row rather than this dataset, so it works on any row with a Code column,
	 * such as a copy or a row from another view.
	 */
	public String getCode(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Code);
		} catch (Exception ig){return null;}
	}

	/**
	 * Writes into the given row only; this dataset changes only if the caller passes one of its
	 * own rows.
	 */
	public void setCode( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Code,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public String getLibelle() {
		try {
		   // Same pattern as getCode: null on any exception.
		   return myds.getString(Flotdetravail.Libelle);
		} catch (Exception ig){return null;}
	}

	public void setLibelle( String value) throws Exception {
		myds.setString(Flotdetravail.Libelle,value);
	}

	public String getLibelle(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Libelle);
		} catch (Exception ig){return null;}
	}

	public void setLibelle( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Libelle,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public String getDateLot() {
		// The lot date is read as a string; no date parsing or formatting happens here.
		try {
		   return myds.getString(Flotdetravail.Date_lot);
		} catch (Exception ig){return null;}
	}

	public void setDateLot( String value) throws Exception {
		myds.setString(Flotdetravail.Date_lot,value);
	}

	public String getDateLot(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Date_lot);
		} catch (Exception ig){return null;}
	}

	public void setDateLot( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Date_lot,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public String getCodeTypeEquipement() {
		// Returns null on any exception, like the other string getters.
		try {
		   return myds.getString(Flotdetravail.Code_type_equipement);
		} catch (Exception ig){return null;}
	}

	public void setCodeTypeEquipement( String value) throws Exception {
		myds.setString(Flotdetravail.Code_type_equipement,value);
	}

	public String getCodeTypeEquipement(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Code_type_equipement);
		} catch (Exception ig){return null;}
	}

	public void setCodeTypeEquipement( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Code_type_equipement,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public String getValide() {
		// The value is returned exactly as stored; no mapping to a boolean takes place.
		try {
		   return myds.getString(Flotdetravail.Valide);
		} catch (Exception ig){return null;}
	}

	public void setValide( String value) throws Exception {
		myds.setString(Flotdetravail.Valide,value);
	}

	public String getValide(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Valide);
		} catch (Exception ig){return null;}
	}

	public void setValide( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Valide,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public String getDateCreation() {
		// The creation date is read as raw text, with null on failure.
		try {
		   return myds.getString(Flotdetravail.Date_creation);
		} catch (Exception ig){return null;}
	}

	public void setDateCreation( String value) throws Exception {
		myds.setString(Flotdetravail.Date_creation,value);
	}

	public String getDateCreation(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Date_creation);
		} catch (Exception ig){return null;}
	}

	public void setDateCreation( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Date_creation,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public String getDateDerniereMaj() {
		// The update date is read as raw text, with null on failure.
		try {
		   return myds.getString(Flotdetravail.Date_derniere_maj);
		} catch (Exception ig){return null;}
	}

	public void setDateDerniereMaj( String value) throws Exception {
		myds.setString(Flotdetravail.Date_derniere_maj,value);
	}

	public String getDateDerniereMaj(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Date_derniere_maj);
		} catch (Exception ig){return null;}
	}

	public void setDateDerniereMaj( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Date_derniere_maj,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public int getCodeCreateur() {
		// Integer getters return 0 on any exception, so a failed read cannot be told apart from a
		// stored 0.
		try {
		   return myds.getInt(Flotdetravail.Code_createur);
		} catch (Exception ig){return 0;}
	}

	public void setCodeCreateur( int value) throws Exception {
		myds.setInt(Flotdetravail.Code_createur,value);
	}

	public int getCodeCreateur(ReadRow myds) {
		try {
		   return myds.getInt(Flotdetravail.Code_createur);
		} catch (Exception ig){return 0;}
	}

	public void setCodeCreateur( int value,ReadWriteRow myds) throws Exception {
		myds.setInt(Flotdetravail.Code_createur,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public int getCodeModificateur() {
		// Same fallback to 0 as getCodeCreateur.
		try {
		   return myds.getInt(Flotdetravail.Code_modificateur);
		} catch (Exception ig){return 0;}
	}

	public void setCodeModificateur( int value) throws Exception {
		myds.setInt(Flotdetravail.Code_modificateur,value);
	}

	public int getCodeModificateur(ReadRow myds) {
		try {
		   return myds.getInt(Flotdetravail.Code_modificateur);
		} catch (Exception ig){return 0;}
	}

	public void setCodeModificateur( int value,ReadWriteRow myds) throws Exception {
		myds.setInt(Flotdetravail.Code_modificateur,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public String getCodeStatutVie() {
		// String column; null on failure.
		try {
		   return myds.getString(Flotdetravail.Code_statut_vie);
		} catch (Exception ig){return null;}
	}

	public void setCodeStatutVie( String value) throws Exception {
		myds.setString(Flotdetravail.Code_statut_vie,value);
	}

	public String getCodeStatutVie(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Code_statut_vie);
		} catch (Exception ig){return null;}
	}

	public void setCodeStatutVie( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Code_statut_vie,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public String getMotifStatutVie() {
		// String column; null on failure.
		try {
		   return myds.getString(Flotdetravail.Motif_statut_vie);
		} catch (Exception ig){return null;}
	}

	public void setMotifStatutVie( String value) throws Exception {
		myds.setString(Flotdetravail.Motif_statut_vie,value);
	}

	public String getMotifStatutVie(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Motif_statut_vie);
		} catch (Exception ig){return null;}
	}

	public void setMotifStatutVie( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Motif_statut_vie,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public String getDateStatutVie() {
		// The date is kept as text separately from the hour in getHeureStatutVie; the two are not
		// combined here.
		try {
		   return myds.getString(Flotdetravail.Date_statut_vie);
		} catch (Exception ig){return null;}
	}

	public void setDateStatutVie( String value) throws Exception {
		myds.setString(Flotdetravail.Date_statut_vie,value);
	}

	public String getDateStatutVie(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Date_statut_vie);
		} catch (Exception ig){return null;}
	}

	public void setDateStatutVie( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Date_statut_vie,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public String getHeureStatutVie() {
		// The hour is read as text with the same null fallback.
		try {
		   return myds.getString(Flotdetravail.Heure_statut_vie);
		} catch (Exception ig){return null;}
	}

	public void setHeureStatutVie( String value) throws Exception {
		myds.setString(Flotdetravail.Heure_statut_vie,value);
	}

	public String getHeureStatutVie(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Heure_statut_vie);
		} catch (Exception ig){return null;}
	}

	public void setHeureStatutVie( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Heure_statut_vie,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public String getCodeCentreGestion() {
		// String column; null on failure.
		try {
		   return myds.getString(Flotdetravail.Code_centre_gestion);
		} catch (Exception ig){return null;}
	}

	public void setCodeCentreGestion( String value) throws Exception {
		myds.setString(Flotdetravail.Code_centre_gestion,value);
	}

	public String getCodeCentreGestion(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Code_centre_gestion);
		} catch (Exception ig){return null;}
	}

	public void setCodeCentreGestion( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Code_centre_gestion,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public String getSignature() {
		// The signature is returned as stored text, with null on failure.
		try {
		   return myds.getString(Flotdetravail.Signature);
		} catch (Exception ig){return null;}
	}

	public void setSignature( String value) throws Exception {
		myds.setString(Flotdetravail.Signature,value);
	}

	public String getSignature(ReadRow myds) {
		try {
		   return myds.getString(Flotdetravail.Signature);
		} catch (Exception ig){return null;}
	}

	public void setSignature( String value,ReadWriteRow myds) throws Exception {
		myds.setString(Flotdetravail.Signature,value);
	}




	//		---------------------------------------------------------------------------------------------------------------
	public int getCodeobjet() {
		// Integer column; failure yields 0, as with the other int getters.
		try {
		   return myds.getInt(Flotdetravail.Codeobjet);
		} catch (Exception ig){return 0;}
	}

	public void setCodeobjet( int value) throws Exception {
		myds.setInt(Flotdetravail.Codeobjet,value);
	}

	public int getCodeobjet(ReadRow myds) {
		try {
		   return myds.getInt(Flotdetravail.Codeobjet);
		} catch (Exception ig){return 0;}
	}

	/**
	 * Writes the int into the given row; exceptions from setInt reach the caller.
	 */
	public void setCodeobjet( int value,ReadWriteRow myds) throws Exception {
		myds.setInt(Flotdetravail.Codeobjet,value);
	}




}
