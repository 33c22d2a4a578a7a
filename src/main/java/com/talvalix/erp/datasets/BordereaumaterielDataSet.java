/*
 * Binds a DataExpress dataset to the bordereaumateriel table and exposes one typed getter and
 * setter pair per column. The constructor runs jbInit, which sets the first query, editors,
 * required columns, the key-based edit listener and the resolver. It can then call setMaster to
 * re-point the query at a master dataset. Every column has two accessor forms: one works on this
 * dataset's current row through myds, and the other works on a row the caller passes in. Getters
 * catch every exception and return null, 0 or 0.0, while setters let exceptions propagate.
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
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.ffiles.Fbordereaumateriel;
import com.talvalix.erp.valueobject.IBordereaumateriel;
import com.talvalix.util.ValidProcess;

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

/**
 * fm and iel are not declared here, so they come from SimpleDataSet; fm must be set before jbInit
 * runs because nearly every step there reads it.
 */
public class BordereaumaterielDataSet extends SimpleDataSet implements
		IBordereaumateriel {

	/**
	 * One category number drives the editors, the key provider, the updater listener, the
	 * Categorie lookup and the string key for processes and reports; getCodeCategorie and
	 * getCategorie repeat it as literals, so all of them must change together.
	 */
	public static final int CODE_CATEGORIE = 330001;
	

	public static final int CODE_RECHERCHE = 340001;
	/**
	 * The single quotes are part of the value because it is concatenated straight into SQL, giving
	 * "select * from bordereaumateriel where code='-1'".
	 */
	public static final String CODE_IND_EMPTY_REQ = "'-1'";

	public static final String TABLENAME = "bordereaumateriel";

	/**
	 * Alias of this that every no-row accessor reads and writes through, so those accessors always
	 * act on the current row of this dataset.
	 */
	DataSet myds = this;

	public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

	/**
	 * The convenience constructors delegate to the two-argument form, passing null for the master
	 * and/or find module they omit.
	 */
	public BordereaumaterielDataSet() {
		this(null, null);
	}

	public BordereaumaterielDataSet(LocalFindModule lfm) {
		this(null, lfm);
	}

	public BordereaumaterielDataSet(DataSet ds) {
		this(ds, null);
	}

	/**
	 * When no find module is given, the shared one from FindModuleProvider is cast to
	 * LocalFindModule; a provider returning another type makes the cast throw ClassCastException
	 * before jbInit runs.
	 */
	public BordereaumaterielDataSet(DataSet ds, LocalFindModule lfm) {
		if (lfm != null)
			fm = lfm;
		else
			fm = (LocalFindModule) FindModuleProvider.getFindModule();

		try {
			// jbInit must run before setMaster, because setMaster replaces the query that jbInit
			// installs and uses the fm chosen above.
			jbInit();
			if (ds != null)
				setMaster(ds);
		} catch (Exception exp) {
			// Any checked failure during setup is printed and rethrown unchecked, so the caller
			// never receives a partly configured dataset.
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}
	}

	/**
	 * Setup order matters: the query comes first, then editors and column settings, then the edit
	 * listener, resolver and category links; a column name not found by getColumn throws and
	 * aborts construction.
	 */
	private void jbInit() throws Exception {
		setCodeCategorie(CODE_CATEGORIE);
		// Arguments are the database, the SQL text, no parameter row, execute on open and load all
		// rows, so opening runs the code='-1' query against fm's database.
		setQuery(new QueryDescriptor(fm.getDatabase(), "select * from "
				+ TABLENAME + " where code=" + CODE_IND_EMPTY_REQ, null, true,
				com.borland.dx.dataset.Load.ALL));

		// Called on the class rather than on this instance, so the '/' separator is not limited to
		// this dataset.
		DateTextFormatter.setDefaultSep('/');
		// Editors are attached for this category before the column settings below, which then
		// adjust the columns.
		fm.setEditors(this, false, CODE_CATEGORIE, true);

		// advance settings
		this.getColumn(Fbordereaumateriel.Valide).setDefault("0");
		this.getColumn(Fbordereaumateriel.Valide).setEditable(false);

		// These five columns must be filled before a row can be posted; Valide counts as filled
		// through its default "0" set above.
		String[] required = { Fbordereaumateriel.Type,
				Fbordereaumateriel.Date_bordereau, Fbordereaumateriel.Entrepot,
				Fbordereaumateriel.Personne_fournisseur,
				Fbordereaumateriel.Valide };
		for (String s : required)
			this.getColumn(s).setRequired(true);

		// The key provider and the updater listener are both keyed by the same category number,
		// and the listener is stored in the inherited iel before being registered.
		DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
		iel = new UpdaterEditListener(keys, fm, CODE_CATEGORIE);

		addEditListener(iel);

		// data access and event handling
		QueryResolver qr = new QueryResolver();
		// Changes are resolved back through the same database the query reads from.
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(2);
		setResolver(qr);

		// The category is looked up by the string form of its number, "330001"; its links are
		// attached and any extra required fields it lists are added, with null meaning none.
		Categorie categorie = Categorie.get(CODE_CATEGORIE + "", fm);
		categorie.createExternalLink(this, fm);
		String[] requis = categorie.getRequiredFields();
		if (requis != null)
			fm.setRequiredColumn(this, requis);

		String categorieCode = CODE_CATEGORIE + "";
		// Processes and reports are registered under the category string only when fm does not
		// already hold a dataset for it; the report list is empty, and the only process is a
		// ValidProcess built on fm.
		if (!fm.hasDataSet(categorieCode)) {
			fm.setProcesses(new Traitement[] { new ValidProcess(fm) },
					categorieCode);
			fm.setReports(new Reportable[] {  }, categorieCode);
		}
	}

	/**
	 * Both link-column arrays are empty, so the master link pairs no columns and the WHERE clause
	 * is whatever LocalFindModule.getQueryCondition builds from two empty arrays.
	 */
	public void setMaster(DataSet master) throws Exception {
		String[] masterCols = new String[0];
		String[] detailCols = new String[0];
		// The dataset is closed before its master link and query are swapped, so the new
		// definition takes effect on the next open.
		this.close();
		this.setMasterLink(new MasterLinkDescriptor(master, masterCols,
				detailCols, true, true, true));
		Database database = fm.getDatabase();
		// The master dataset is passed as the parameter row, so parameters in the generated
		// condition are filled from the master's current row.
		QueryDescriptor queryDescriptor = new QueryDescriptor(database,
				"select * from " + TABLENAME + " where "
						+ LocalFindModule.getQueryCondition(masterCols, detailCols), master);
		setQuery(queryDescriptor);
	}

	class HeureFinChangeListener extends ColumnChangeAdapter {

		@Override
		public void changed(DataSet dataSet, Column column, Variant oldValue)
				throws DataSetException {

		}

	}

	class MyCalcListener implements CalcFieldsListener {

		public void calcFields(ReadRow readRow, DataRow curVals, boolean empty)
				throws DataSetException {

		}
	}

	/**
	 * Returns the literal rather than a stored field, so the value stays 330001 whatever
	 * setCodeCategorie receives.
	 */
	public int getCodeCategorie() {
		return 330001;
	}

	public String getCategorie() {
		return "330001";
	}

	/**
	 * The body is empty, so the category never changes through this setter.
	 */
	public void setCategorie(String code) {

	}

	/**
	 * The body is empty, so the setCodeCategorie call in jbInit leaves nothing stored and
	 * getCodeCategorie keeps returning its literal.
	 */
	public void setCodeCategorie(int code) {

	}

	/**
	 * Reads from the current row; any exception, for example when no row is current, becomes null,
	 * so null can mean either a failure or a null column value.
	 */
	public String getCode() {
		try {
			return myds.getString(Fbordereaumateriel.Code);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes to the current row and propagates any exception, unlike the getter; the change is
	 * only posted and resolved through the dataset's normal edit flow.
	 */
	public void setCode(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Code, avalue);
	}

	/**
	 * Reads the given row instead of the current one, so it works on any ReadRow a caller passes
	 * in, such as a row inside a listener.
	 */
	public String getCode(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Code);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes into the supplied row rather than the dataset; the caller decides whether and how
	 * that row is later posted.
	 */
	public void setCode(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Code, avalue);

	}

	public String getNumero() {
		try {
			return myds.getString(Fbordereaumateriel.Numero);
		} catch (Exception e) {
			return null;
		}
	}

	public void setNumero(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Numero, avalue);
	}

	public String getNumero(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Numero);
		} catch (Exception e) {
			return null;
		}
	}

	public void setNumero(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Numero, avalue);

	}

	/**
	 * Type is one of the required columns set in jbInit, so a row left with a null Type cannot be
	 * posted.
	 */
	public String getType() {
		try {
			return myds.getString(Fbordereaumateriel.Type);
		} catch (Exception e) {
			return null;
		}
	}

	public void setType(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Type, avalue);
	}

	public String getType(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Type);
		} catch (Exception e) {
			return null;
		}
	}

	public void setType(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Type, avalue);

	}

	/**
	 * The accessor name differs from the field constant it uses; this getter and its setter read
	 * and write the Entrepot column, which is required.
	 */
	public String getCodeEntrepot() {
		try {
			return myds.getString(Fbordereaumateriel.Entrepot);
		} catch (Exception e) {
			return null;
		}
	}

	public void setCodeEntrepot(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Entrepot, avalue);
	}

	public String getCodeEntrepot(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Entrepot);
		} catch (Exception e) {
			return null;
		}
	}

	public void setCodeEntrepot(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Entrepot, avalue);

	}

	/**
	 * The date is read and written as a string, not a date type; Date_bordereau is required.
	 */
	public String getDateBordereau() {
		try {
			return myds.getString(Fbordereaumateriel.Date_bordereau);
		} catch (Exception e) {
			return null;
		}
	}

	public void setDateBordereau(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Date_bordereau, avalue);
	}

	public String getDateBordereau(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Date_bordereau);
		} catch (Exception e) {
			return null;
		}
	}

	public void setDateBordereau(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Date_bordereau, avalue);

	}

	public String getCodeDistrict() {
		try {
			return myds.getString(Fbordereaumateriel.District);
		} catch (Exception e) {
			return null;
		}
	}

	public void setCodeDistrict(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.District, avalue);
	}

	public String getCodeDistrict(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.District);
		} catch (Exception e) {
			return null;
		}
	}

	public void setCodeDistrict(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.District, avalue);

	}

	public String getCodeProvenance() {
		try {
			return myds.getString(Fbordereaumateriel.Provenance);
		} catch (Exception e) {
			return null;
		}
	}

	public void setCodeProvenance(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Provenance, avalue);
	}

	public String getCodeProvenance(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Provenance);
		} catch (Exception e) {
			return null;
		}
	}

	public void setCodeProvenance(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Provenance, avalue);

	}

	public String getPersonneIntervenant() {
		try {
			return myds.getString(Fbordereaumateriel.Personne_intervenant);
		} catch (Exception e) {
			return null;
		}
	}

	public void setPersonneIntervenant(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Personne_intervenant, avalue);
	}

	public String getPersonneIntervenant(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Personne_intervenant);
		} catch (Exception e) {
			return null;
		}
	}

	public void setPersonneIntervenant(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Personne_intervenant, avalue);

	}

	public String getPersonneAgent() {
		try {
			return myds.getString(Fbordereaumateriel.Personne_agent);
		} catch (Exception e) {
			return null;
		}
	}

	public void setPersonneAgent(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Personne_agent, avalue);
	}

	public String getPersonneAgent(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Personne_agent);
		} catch (Exception e) {
			return null;
		}
	}

	public void setPersonneAgent(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Personne_agent, avalue);

	}

	/**
	 * Personne_fournisseur is required, so a null value here blocks posting of the row.
	 */
	public String getPersonneFournisseur() {
		try {
			return myds.getString(Fbordereaumateriel.Personne_fournisseur);
		} catch (Exception e) {
			return null;
		}
	}

	public void setPersonneFournisseur(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Personne_fournisseur, avalue);
	}

	public String getPersonneFournisseur(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Personne_fournisseur);
		} catch (Exception e) {
			return null;
		}
	}

	public void setPersonneFournisseur(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Personne_fournisseur, avalue);

	}

	public String getNumeroBt() {
		try {
			return myds.getString(Fbordereaumateriel.Numero_bt);
		} catch (Exception e) {
			return null;
		}
	}

	public void setNumeroBt(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Numero_bt, avalue);
	}

	public String getNumeroBt(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Numero_bt);
		} catch (Exception e) {
			return null;
		}
	}

	public void setNumeroBt(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Numero_bt, avalue);

	}

	public String getDateBt() {
		try {
			return myds.getString(Fbordereaumateriel.Date_bt);
		} catch (Exception e) {
			return null;
		}
	}

	public void setDateBt(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Date_bt, avalue);
	}

	public String getDateBt(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Date_bt);
		} catch (Exception e) {
			return null;
		}
	}

	public void setDateBt(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Date_bt, avalue);

	}

	public String getNumeroAccordCredit() {
		try {
			return myds.getString(Fbordereaumateriel.Numero_accord_credit);
		} catch (Exception e) {
			return null;
		}
	}

	public void setNumeroAccordCredit(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Numero_accord_credit, avalue);
	}

	public String getNumeroAccordCredit(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Numero_accord_credit);
		} catch (Exception e) {
			return null;
		}
	}

	public void setNumeroAccordCredit(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Numero_accord_credit, avalue);
	}

	public String getPersonneMagasinier() {
		try {
			return myds.getString(Fbordereaumateriel.Personne_magasinier);
		} catch (Exception e) {
			return null;
		}
	}

	public void setPersonneMagasinier(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Personne_magasinier, avalue);
	}

	public String getPersonneMagasinier(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Personne_magasinier);
		} catch (Exception e) {
			return null;
		}
	}

	public void setPersonneMagasinier(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Personne_magasinier, avalue);
	}

	public String getPersonneTransporteur() {
		try {
			return myds.getString(Fbordereaumateriel.Personne_transporteur);
		} catch (Exception e) {
			return null;
		}
	}

	public void setPersonneTransporteur(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Personne_transporteur, avalue);
	}

	public String getPersonneTransporteur(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Personne_transporteur);
		} catch (Exception e) {
			return null;
		}
	}

	public void setPersonneTransporteur(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Personne_transporteur, avalue);
	}

	/**
	 * Valide is handled as a string, and new rows start with "0" from the column default.
	 */
	public String getValide() {
		try {
			return myds.getString(Fbordereaumateriel.Valide);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes Valide through setString even though jbInit marked the column non-editable.
	 */
	public void setValide(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Valide, avalue);
	}

	public String getValide(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Valide);
		} catch (Exception e) {
			return null;
		}
	}

	public void setValide(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Valide, avalue);
	}

	/**
	 * Failures return 0, so a stored 0 and a read error cannot be told apart.
	 */
	public int getCodeCreateur() {
		try {
			return myds.getInt(Fbordereaumateriel.Code_createur);
		} catch (Exception e) {
			return 0;
		}
	}

	public void setCodeCreateur(int avalue) throws Exception {
		myds.setInt(Fbordereaumateriel.Code_createur, avalue);
	}

	public int getCodeCreateur(ReadRow readrow) {
		try {
			return readrow.getInt(Fbordereaumateriel.Code_createur);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Integer counterpart of the row-based setters; the value goes into the given row through
	 * setInt.
	 */
	public void setCodeCreateur(int avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setInt(Fbordereaumateriel.Code_createur, avalue);
	}

	public int getCodeModificateur() {
		try {
			return myds.getInt(Fbordereaumateriel.Code_modificateur);
		} catch (Exception e) {
			return 0;
		}
	}

	public void setCodeModificateur(int avalue) throws Exception {
		myds.setInt(Fbordereaumateriel.Code_modificateur, avalue);
	}

	public int getCodeModificateur(ReadRow readrow) {
		try {
			return readrow.getInt(Fbordereaumateriel.Code_modificateur);
		} catch (Exception e) {
			return 0;
		}
	}

	public void setCodeModificateur(int avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setInt(Fbordereaumateriel.Code_modificateur, avalue);
	}

	public String getDateCreation() {
		try {
			return myds.getString(Fbordereaumateriel.Date_creation);
		} catch (Exception e) {
			return null;
		}
	}

	public void setDateCreation(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Date_creation, avalue);
	}

	public String getDateCreation(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Date_creation);
		} catch (Exception e) {
			return null;
		}
	}

	public void setDateCreation(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Date_creation, avalue);
	}

	public String getDateDerniereMaj() {
		try {
			return myds.getString(Fbordereaumateriel.Date_derniere_maj);
		} catch (Exception e) {
			return null;
		}
	}

	public void setDateDerniereMaj(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Date_derniere_maj, avalue);
	}

	public String getDateDerniereMaj(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Date_derniere_maj);
		} catch (Exception e) {
			return null;
		}
	}

	public void setDateDerniereMaj(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Date_derniere_maj, avalue);
	}

	public String getSignature() {
		try {
			return myds.getString(Fbordereaumateriel.Signature);
		} catch (Exception e) {
			return null;
		}
	}

	public void setSignature(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Signature, avalue);
	}

	public String getSignature(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Signature);
		} catch (Exception e) {
			return null;
		}
	}

	public void setSignature(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Signature, avalue);
	}

	/**
	 * Codeobjet is an integer column, so a failed read returns 0, not null.
	 */
	public int getCodeobjet() {
		try {
			return myds.getInt(Fbordereaumateriel.Codeobjet);
		} catch (Exception e) {
			return 0;
		}
	}

	public void setCodeobjet(int avalue) throws Exception {
		myds.setInt(Fbordereaumateriel.Codeobjet, avalue);
	}

	public int getCodeobjet(ReadRow readrow) {
		try {
			return readrow.getInt(Fbordereaumateriel.Codeobjet);
		} catch (Exception e) {
			return 0;
		}
	}

	public void setCodeobjet(int avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setInt(Fbordereaumateriel.Codeobjet, avalue);
	}

	/**
	 * The accessor name differs from the field constant it uses; it reads and writes the Statutvie
	 * column.
	 */
	public String getCodeStatutVie() {
		try {
			return myds.getString(Fbordereaumateriel.Statutvie);
		} catch (Exception e) {
			return null;
		}
	}

	public void setCodeStatutVie(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Statutvie, avalue);
	}

	public String getCodeStatutVie(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Statutvie);
		} catch (Exception e) {
			return null;
		}
	}

	public void setCodeStatutVie(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Statutvie, avalue);
	}

	public String getMotifStatutVie() {
		try {
			return myds.getString(Fbordereaumateriel.Motif_statut_vie);
		} catch (Exception e) {
			return null;
		}
	}

	public void setMotifStatutVie(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Motif_statut_vie, avalue);
	}

	public String getMotifStatutVie(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Motif_statut_vie);
		} catch (Exception e) {
			return null;
		}
	}

	public void setMotifStatutVie(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Motif_statut_vie, avalue);
	}

	/**
	 * Like the other dates here, Date_statut_vie is handled as text through getString and
	 * setString.
	 */
	public String getDateStatutVie() {
		try {
			return myds.getString(Fbordereaumateriel.Date_statut_vie);
		} catch (Exception e) {
			return null;
		}
	}

	public void setDateStatutVie(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Date_statut_vie, avalue);
	}

	public String getDateStatutVie(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Date_statut_vie);
		} catch (Exception e) {
			return null;
		}
	}

	public void setDateStatutVie(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Date_statut_vie, avalue);
	}

	/**
	 * The time is also handled as text, not as a time type.
	 */
	public String getHeureStatutVie() {
		try {
			return myds.getString(Fbordereaumateriel.Heure_statut_vie);
		} catch (Exception e) {
			return null;
		}
	}

	public void setHeureStatutVie(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Heure_statut_vie, avalue);
	}

	public String getHeureStatutVie(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Heure_statut_vie);
		} catch (Exception e) {
			return null;
		}
	}

	public void setHeureStatutVie(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Heure_statut_vie, avalue);
	}

	/**
	 * The same catch-and-return-null pattern as the other string getters, this time on
	 * Code_centre_gestion.
	 */
	public String getCodeCentreGestion() {
		try {
			return myds.getString(Fbordereaumateriel.Code_centre_gestion);
		} catch (Exception e) {
			return null;
		}
	}

	public void setCodeCentreGestion(String avalue) throws Exception {
		myds.setString(Fbordereaumateriel.Code_centre_gestion, avalue);
	}

	public String getCodeCentreGestion(ReadRow readrow) {
		try {
			return readrow.getString(Fbordereaumateriel.Code_centre_gestion);
		} catch (Exception e) {
			return null;
		}
	}

	public void setCodeCentreGestion(String avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setString(Fbordereaumateriel.Code_centre_gestion, avalue);
	}

	/**
	 * Failures return 0.0, which cannot be told apart from a stored 0.0.
	 */
	public double getTempsDerniereMaj() {
		try {
			return myds.getDouble(Fbordereaumateriel.Temps_derniere_maj);
		} catch (Exception e) {
			return 0.0;
		}
	}

	public void setTempsDerniereMaj(double avalue) throws Exception {
		myds.setDouble(Fbordereaumateriel.Temps_derniere_maj, avalue);
	}

	public double getTempsDerniereMaj(ReadRow readrow) {
		try {
			return readrow.getDouble(Fbordereaumateriel.Temps_derniere_maj);
		} catch (Exception e) {
			return 0.0;
		}
	}

	/**
	 * Writes the double into the supplied row and propagates any exception.
	 */
	public void setTempsDerniereMaj(double avalue, ReadWriteRow readwriterow)
			throws Exception {
		readwriterow.setDouble(Fbordereaumateriel.Temps_derniere_maj, avalue);
	}

}
