/*
 * Binds the equipment-type table to a DataExpress dataset that the find module configures for one
 * fixed category. Construction picks a find module, then jbInit installs the query, editors, edit
 * listener, resolver and required columns in that order. After that it optionally links the
 * dataset to a master. Every getter and setter reads or writes a column of the current row through
 * the myds alias, or of an explicitly passed row. Getters swallow exceptions and setters propagate
 * them.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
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

import evteno.hopital.ffiles.Ftypeequipement;
import evteno.hopital.interfaces.ITypeequipement;

public class TypeequipementDataSet extends SimpleDataSet implements
		ITypeequipement {

	/**
	 * This category number drives all category-specific setup: editors, key generation, the edit
	 * listener and required fields. Its string form is the key for the process and report lists,
	 * so 10165 becomes "10165".
	 */
	public static final int CODE_CATEGORIE = 10165;
	public static final int CODE_RECHERCHE = 20165;
	/**
	 * The value is already quoted, so it is concatenated straight into the SQL, and the opening
	 * query reads: select * from typeequipement where code='-1'.
	 */
	public static final String CODE_IND_EMPTY_REQ = "'-1'";
	public static final String TABLENAME = "typeequipement";
	/**
	 * An alias of this, used by the accessors that take no row. The overloads whose ReadRow or
	 * ReadWriteRow parameter is also named myds shadow this field and act on that row instead.
	 */
	DataSet myds = this;
	/** couleur des champs obligatoires */
	public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

	Table table;

	/**
	 * Both convenience constructors delegate to the two-argument form, so the setup sequence lives
	 * in one place.
	 */
	public TypeequipementDataSet() {
		this(null, null);
	}

	public TypeequipementDataSet(LocalFindModule lfm) {
		this(null, lfm);
	}

	public TypeequipementDataSet(DataSet ds) {
		this(ds, null);
	}

	/**
	 * fm must be set before jbInit, which uses fm's database and editors. Any setup failure is
	 * printed and rethrown as an unchecked exception, so no half-configured object is returned.
	 */
	public TypeequipementDataSet(DataSet ds, LocalFindModule lfm) {
		if (lfm != null) {
			fm = lfm;
		} else {
			fm = (LocalFindModule) FindModuleProvider.getFindModule();
		}
		try {
			jbInit();
			Categorie.get(this.CODE_CATEGORIE);
			String ccat = this.CODE_CATEGORIE + "";
			// Empty process and report lists are registered only when fm has no dataset under this
			// category key, so an existing registration is left as it is.
			if (!fm.hasDataSet(ccat)) {
				fm.setProcesses(new Traitement[0],this.CODE_CATEGORIE + "");
				fm.setReports(new Reportable[0],this.CODE_CATEGORIE + "");
			}
			// The master link is applied after jbInit, so the master-driven query replaces the
			// initial one set there.
			if (ds != null) {
				setMaster(ds);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}
	}

	/**
	 * The query is set before the editors and listeners are attached. The resolver uses the same
	 * fm database as the query, so posted edits return over that connection. Required columns come
	 * last, from the category definition, and are skipped when the category declares none.
	 */
	private void jbInit() throws Exception {
		this.setCodeCategorie(this.CODE_CATEGORIE);
		this.setQuery(new QueryDescriptor(fm.getDatabase(),
				"select * from "+TABLENAME+" where code="+this.CODE_IND_EMPTY_REQ, null, true,
				0));
		// This is a static call on DateTextFormatter, so the '/' default belongs to that class
		// rather than to this dataset.
		DateTextFormatter.setDefaultSep('/');

		this.fm.setEditors(this, false, CODE_CATEGORIE,true);
		DistributedKeyProvider keys1 = new DistributedKeyProvider(
				this.CODE_CATEGORIE);
		// Row edits on this dataset pass through an UpdaterEditListener built with a key provider
		// for this category; iel is an inherited field.
		iel = new UpdaterEditListener(keys1, this.fm, this.CODE_CATEGORIE);
		this.addEditListener(iel);
		QueryResolver qr = new QueryResolver();
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(2);
		setResolver(qr);
		Categorie c = Categorie.get("" + this.CODE_CATEGORIE, fm);
		c.createExternalLink(this, fm);
		String[] requis = c.getRequiredFields();
		if (requis != null) {
			fm.setRequiredColumn(this, requis);
		}
	}

	class MyCalcListener implements CalcFieldsListener {
		public void calcFields(com.borland.dx.dataset.ReadRow readRow1,
				DataRow calcDataRow, boolean isPostEvent)
				throws com.borland.dx.dataset.DataSetException {

		}
	}

	class HeureFinChangeListener extends ColumnChangeAdapter {
		public void changed(
				DataSet ds,
				com.borland.dx.dataset.Column column,
				com.borland.dx.dataset.Variant variant)
				throws com.borland.dx.dataset.DataSetException {

		}
	}

	/**
	 * Closes the dataset before replacing its master link and query, so both new descriptors apply
	 * when it is next opened. In the link, fetch-as-needed, cascading updates and cascading
	 * deletes are all turned on.
	 */
	public void setMaster(DataSet master) throws Exception {
		String[] masterCols = new String[0];
		String[] detailCols = new String[0];
		this.close();
		this.setMasterLink(new MasterLinkDescriptor(master, masterCols,
				detailCols, true, true, true));
		Database database = fm.getDatabase();
		// The WHERE clause is built from the same two column arrays that were given to the link.
		// Master is passed as the parameter row, so the query draws its parameter values from the
		// master's row.
		this.setQuery(new QueryDescriptor(database, "select * from "+TABLENAME+" where "
				+ LocalFindModule.getQueryCondition(masterCols, detailCols), master));
	}

	/**
	 * Always returns the constant. setCategorie and setCodeCategorie have empty bodies, so the
	 * category cannot change after construction.
	 */
	public int getCodeCategorie() {
		return this.CODE_CATEGORIE;
	}

	public String getCategorie() {
		return this.CODE_CATEGORIE + "";
	}

	public void setCategorie(String code) {
	}

	public void setCodeCategorie(int code) {
	}

	/**
	 * Reads the current row. Any exception is turned into null, so a caller cannot tell a failed
	 * read from a null column.
	 */
	public String getCode() {
		try {
			return myds.getString(Ftypeequipement.Code);
		} catch (Exception ig) {
			return null;
		}
	}

	/**
	 * Unlike the getters, the setters let DataSet exceptions propagate to the caller.
	 */
	public void setCode(String value) throws Exception {
		myds.setString(Ftypeequipement.Code, value);
	}

	/**
	 * The same read done against any row the caller supplies instead of this dataset's current
	 * row, with the same null-on-failure rule.
	 */
	public String getCode(ReadRow myds) {
		try {
			return myds.getString(Ftypeequipement.Code);
		} catch (Exception ig) {
			return null;
		}
	}

	/**
	 * Writes into the supplied row rather than the current row of this dataset.
	 */
	public void setCode(String value, ReadWriteRow myds)
			throws Exception {
		myds.setString(Ftypeequipement.Code, value);
	}

	public String getLibelle() {
		try {
			return myds.getString(Ftypeequipement.Libelle);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setLibelle(String value) throws Exception {
		myds.setString(Ftypeequipement.Libelle, value);
	}

	public String getLibelle(ReadRow myds) {
		try {
			return myds.getString(Ftypeequipement.Libelle);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setLibelle(String value, ReadWriteRow myds)
			throws Exception {
		myds.setString(Ftypeequipement.Libelle, value);
	}

	public String getDescription() {
		try {
			return myds.getString(Ftypeequipement.Description);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setDescription(String value) throws Exception {
		myds.setString(Ftypeequipement.Description, value);
	}

	public String getDescription(ReadRow myds) {
		try {
			return myds.getString(Ftypeequipement.Description);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setDescription(String value, ReadWriteRow myds)
			throws Exception {
		myds.setString(Ftypeequipement.Description, value);
	}

	/**
	 * The creation and last-update dates, the creator and modifier codes, and the signature are
	 * exposed here but are not copied by the Typeequipement value object.
	 */
	public String getDateCreation() {
		try {
			return myds.getString(Ftypeequipement.Date_creation);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setDateCreation(String value) throws Exception {
		myds.setString(Ftypeequipement.Date_creation, value);
	}

	public String getDateCreation(ReadRow myds) {
		try {
			return myds.getString(Ftypeequipement.Date_creation);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setDateCreation(String value, ReadWriteRow myds)
			throws Exception {
		myds.setString(Ftypeequipement.Date_creation, value);
	}

	public String getDateDerniereMaj() {
		try {
			return myds.getString(Ftypeequipement.Date_derniere_maj);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setDateDerniereMaj(String value) throws Exception {
		myds.setString(Ftypeequipement.Date_derniere_maj, value);
	}

	public String getDateDerniereMaj(ReadRow myds) {
		try {
			return myds.getString(Ftypeequipement.Date_derniere_maj);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setDateDerniereMaj(String value, ReadWriteRow myds)
			throws Exception {
		myds.setString(Ftypeequipement.Date_derniere_maj, value);
	}

	/**
	 * The int getters fall back to 0 on any exception, so a returned 0 may be either a stored zero
	 * or a failed read.
	 */
	public int getCodeCreateur() {
		try {
			return myds.getInt(Ftypeequipement.Code_createur);
		} catch (Exception ig) {
			return 0;
		}
	}

	public void setCodeCreateur(int value) throws Exception {
		myds.setInt(Ftypeequipement.Code_createur, value);
	}

	public int getCodeCreateur(ReadRow myds) {
		try {
			return myds.getInt(Ftypeequipement.Code_createur);
		} catch (Exception ig) {
			return 0;
		}
	}

	public void setCodeCreateur(int value, ReadWriteRow myds)
			throws Exception {
		myds.setInt(Ftypeequipement.Code_createur, value);
	}

	public int getCodeModificateur() {
		try {
			return myds.getInt(Ftypeequipement.Code_modificateur);
		} catch (Exception ig) {
			return 0;
		}
	}

	public void setCodeModificateur(int value) throws Exception {
		myds.setInt(Ftypeequipement.Code_modificateur, value);
	}

	public int getCodeModificateur(ReadRow myds) {
		try {
			return myds.getInt(Ftypeequipement.Code_modificateur);
		} catch (Exception ig) {
			return 0;
		}
	}

	public void setCodeModificateur(int value, ReadWriteRow myds)
			throws Exception {
		myds.setInt(Ftypeequipement.Code_modificateur, value);
	}

	/**
	 * The status code, reason, date and time are all handled as Strings, so any date or time
	 * format is decided by the column and its editors, not here.
	 */
	public String getCodeStatutVie() {
		try {
			return myds.getString(Ftypeequipement.Code_statut_vie);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setCodeStatutVie(String value) throws Exception {
		myds.setString(Ftypeequipement.Code_statut_vie, value);
	}

	public String getCodeStatutVie(ReadRow myds) {
		try {
			return myds.getString(Ftypeequipement.Code_statut_vie);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setCodeStatutVie(String value, ReadWriteRow myds)
			throws Exception {
		myds.setString(Ftypeequipement.Code_statut_vie, value);
	}

	public String getMotifStatutVie() {
		try {
			return myds.getString(Ftypeequipement.Motif_statut_vie);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setMotifStatutVie(String value) throws Exception {
		myds.setString(Ftypeequipement.Motif_statut_vie, value);
	}

	public String getMotifStatutVie(ReadRow myds) {
		try {
			return myds.getString(Ftypeequipement.Motif_statut_vie);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setMotifStatutVie(String value, ReadWriteRow myds)
			throws Exception {
		myds.setString(Ftypeequipement.Motif_statut_vie, value);
	}

	public String getDateStatutVie() {
		try {
			return myds.getString(Ftypeequipement.Date_statut_vie);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setDateStatutVie(String value) throws Exception {
		myds.setString(Ftypeequipement.Date_statut_vie, value);
	}

	public String getDateStatutVie(ReadRow myds) {
		try {
			return myds.getString(Ftypeequipement.Date_statut_vie);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setDateStatutVie(String value, ReadWriteRow myds)
			throws Exception {
		myds.setString(Ftypeequipement.Date_statut_vie, value);
	}

	public String getHeureStatutVie() {
		try {
			return myds.getString(Ftypeequipement.Heure_statut_vie);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setHeureStatutVie(String value) throws Exception {
		myds.setString(Ftypeequipement.Heure_statut_vie, value);
	}

	public String getHeureStatutVie(ReadRow myds) {
		try {
			return myds.getString(Ftypeequipement.Heure_statut_vie);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setHeureStatutVie(String value, ReadWriteRow myds)
			throws Exception {
		myds.setString(Ftypeequipement.Heure_statut_vie, value);
	}

	public String getCodeCentreGestion() {
		try {
			return myds.getString(Ftypeequipement.Code_centre_gestion);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setCodeCentreGestion(String value) throws Exception {
		myds.setString(Ftypeequipement.Code_centre_gestion, value);
	}

	public String getCodeCentreGestion(ReadRow myds) {
		try {
			return myds.getString(Ftypeequipement.Code_centre_gestion);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setCodeCentreGestion(String value, ReadWriteRow myds)
			throws Exception {
		myds.setString(Ftypeequipement.Code_centre_gestion, value);
	}

	/**
	 * The signature column follows the same pattern: null on a failed read, exceptions propagated
	 * on write.
	 */
	public String getSignature() {
		try {
			return myds.getString(Ftypeequipement.Signature);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setSignature(String value) throws Exception {
		myds.setString(Ftypeequipement.Signature, value);
	}

	public String getSignature(ReadRow myds) {
		try {
			return myds.getString(Ftypeequipement.Signature);
		} catch (Exception ig) {
			return null;
		}
	}

	public void setSignature(String value, ReadWriteRow myds)
			throws Exception {
		myds.setString(Ftypeequipement.Signature, value);
	}

	/**
	 * Codeobjet is the only int column that Typeequipement also carries, so it is read there with
	 * getInt too.
	 */
	public int getCodeobjet() {
		try {
			return myds.getInt(Ftypeequipement.Codeobjet);
		} catch (Exception ig) {
			return 0;
		}
	}

	public void setCodeobjet(int value) throws Exception {
		myds.setInt(Ftypeequipement.Codeobjet, value);
	}

	public int getCodeobjet(ReadRow myds) {
		try {
			return myds.getInt(Ftypeequipement.Codeobjet);
		} catch (Exception ig) {
			return 0;
		}
	}

	/**
	 * As with the other row-taking setters, the value is written into the supplied row, and
	 * exceptions propagate to the caller.
	 */
	public void setCodeobjet(int value, ReadWriteRow myds)
			throws Exception {
		myds.setInt(Ftypeequipement.Codeobjet, value);
	}
}
