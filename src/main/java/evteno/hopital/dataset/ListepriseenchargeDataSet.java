/*
 * Binds the table listepriseencharge to a JBuilder DataSet and exposes its columns through get/set
 * pairs. The constructor first picks the find module `fm`. `jbInit` then uses `fm` to set the
 * initial query, the editors, an edit listener keyed by category, a resolver that writes changes
 * back to the database, and the category's required columns. It then registers empty process and
 * report lists for the category, and finally links to a master dataset if one is given. The
 * accessors without a row argument work on the current row of this dataset. The overloads with a
 * row argument work on the row the caller supplies.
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

import evteno.hopital.ffiles.Flistepriseencharge;
import evteno.hopital.interfaces.IListepriseencharge;

public class ListepriseenchargeDataSet extends SimpleDataSet implements IListepriseencharge
{
/**
 * Category number shared by every registration step in `jbInit` and the constructor: editors, key
 * provider, edit listener, category lookup and process/report lists; `getCategorie` returns it as
 * the string "10116".
 */
public static final int CODE_CATEGORIE = 10116;
public static final int     CODE_RECHERCHE 			= 20116;
public static final String CODE_IND_EMPTY_REQ = "'-1'";
public static final String TABLENAME = "listepriseencharge";
/**
 * Always refers to this instance, so the no-row accessors read and write the current row of this
 * dataset.
 */
DataSet myds = this;

public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
Table table;

public ListepriseenchargeDataSet()
{
	this(null,null);
}

public ListepriseenchargeDataSet(LocalFindModule lfm)
{
	this(null,lfm);
}
/**
 * @param ds master dataset
 */
public ListepriseenchargeDataSet(DataSet ds)
{
	this(ds,null);
}

/**
 * @param ds master dataset, may be null
 * @param lfm find module to use, or null for the default one
 */
public ListepriseenchargeDataSet(DataSet ds,LocalFindModule lfm)
{
	// `fm` must be set before `jbInit` runs, because `jbInit` gets the database, editors and
	// category from it.
	if (lfm != null)
	{
		this.fm = lfm;
	}else{
		this.fm =(LocalFindModule) FindModuleProvider.getFindModule();
	}

// Any failure during setup is rethrown unchecked, so no half-configured dataset is returned.
try
{
	// Runs before the category check and the master link, so `setMaster` below replaces the query
	// that `jbInit` installs.
	jbInit();
	Categorie.get(CODE_CATEGORIE);
	String ccat = String.valueOf(CODE_CATEGORIE);
	// first dataset of this category: register empty process and report lists
	if (!fm.hasDataSet(ccat))
	{
		Traitement[] t = new Traitement[0];
		fm.setProcesses(t,""+CODE_CATEGORIE);
		Reportable[] r = new Reportable[0];
		fm.setReports(r,""+CODE_CATEGORIE);
	}
// A null master leaves the dataset on the query from `jbInit`; a non-null master closes the
// dataset and swaps in a master-linked query.
if (ds != null)
	{
		this.setMaster(ds);
	}
}
		catch (Exception exp)
			{
			throw new RuntimeException(exp);
			}
}
private void jbInit() throws Exception
{
this.setCodeCategorie(CODE_CATEGORIE);
		// The initial query selects only rows whose code equals '-1'; the null argument means it
		// has no parameter row.
		QueryDescriptor qd  = new QueryDescriptor(fm.getDatabase(),
		"select * from "+TABLENAME+" where code='-1'",null,true,
		0);

		this.setQuery(qd);
		// Called on the class rather than on this dataset, so the separator is not tied to this
		// instance.
		DateTextFormatter.setDefaultSep('/');
		fm.setEditors(this,false,CODE_CATEGORIE,true);
		// The key provider is built for this category and only passed into the edit listener,
		// which receives it along with `fm` and the same category code.
		DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);

UpdaterEditListener iel = new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
// The listener is kept in the inherited `iel` field as well as being registered, so other code can
// reach the same instance.
this.iel = iel;
this.addEditListener(iel);

// The resolver uses the same database as the query, so edits posted through this dataset go back
// to where its rows were read.
QueryResolver qr = new QueryResolver();
qr.setDatabase(fm.getDatabase());
qr.setUpdateMode(2);
		this.setResolver(qr);
		Categorie c = Categorie.get(""+CODE_CATEGORIE,fm);
		c.createExternalLink(this,fm);
	// When the category defines no required fields, the array is null and no columns are marked as
	// required.
	String requis[] = c.getRequiredFields();
	if (requis != null)
	{
		fm.setRequiredColumn(this,requis);
	}

}

/**
 * Its `calcFields` body is empty, so registering this listener would add no calculated values to
 * any row.
 */
class MyCalcListener implements CalcFieldsListener
{
	/**
	 * calcFields
	 *
	 * @param readRow ReadRow
	 * @param dataRow DataRow
	 * @param boolean1 boolean
	 */
	public void calcFields(ReadRow readRow, DataRow dataRow, boolean boolean1) throws DataSetException
	{
	}
}

/**
 * Its `changed` method does nothing, so attaching it to a column has no effect on edits.
 */
class HeureFinChangeListener extends ColumnChangeAdapter
{
	public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException
	{
	}
}

/**
 * Both link-column arrays are empty. The same empty arrays go to the `MasterLinkDescriptor` and to
 * `getQueryCondition`, so the detail query's WHERE clause is whatever that method builds from no
 * columns, and the master serves as the query's parameter row.
 */
public void setMaster(DataSet master) throws Exception
{
	String[] masterCols = new String[0];
	String[] detailCols = new String[0];

	// The dataset is closed before its master link and query are replaced; the new query is set
	// but the dataset is not reopened here.
	this.close();
	this.setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true,true,true));
	Database database =this.fm.getDatabase();

	this.setQuery(new QueryDescriptor(database,
					 "select * from "+TABLENAME+
							" where "+LocalFindModule.getQueryCondition(masterCols,detailCols),
							master));
}

/**
 * Always returns the constant, whatever was passed to `setCodeCategorie`.
 */
@Override
    public int getCodeCategorie() {   return CODE_CATEGORIE;	    }
    public String getCategorie() {   return String.valueOf(CODE_CATEGORIE);	    }

    public void setCategorie(String categorie) {    }
    /**
     * Ignores its argument, so the `setCodeCategorie(CODE_CATEGORIE)` call in `jbInit` changes
     * nothing and the category stays fixed.
     */
    @Override
    public void setCodeCategorie(int codecategorie) { }

    @Override
    public int getCode() {
		// Any exception, such as a closed dataset or no current row, is reported as 0. A caller
		// therefore cannot tell a real code of 0 from a failed read.
		try { return myds.getInt(Flistepriseencharge.Code);} catch (Exception e) {return 0;}
    }
    @Override
    public void setCode(int code) throws Exception {
		// Unlike the getter, the setter lets the exception from `setInt` reach the caller.
		myds.setInt(Flistepriseencharge.Code,code);
    }
    /**
     * The parameter named `myds` shadows the field, so this overload reads the given row, not this
     * dataset's current row.
     */
    public int getCode(ReadRow myds) {
		try { return myds.getInt(Flistepriseencharge.Code);} catch (Exception e) {return 0;}
    }
    public void setCode(int code,ReadWriteRow myds) throws Exception {
		myds.setInt(Flistepriseencharge.Code,code);
    }
    @Override
    public String getCodeNatureContrat() {
		// String getters return null on any exception, so null means either an empty column or a
		// failed read.
		try { return myds.getString(Flistepriseencharge.Code_nature_contrat);} catch (Exception e) {return null;}
    }
    @Override
    public void setCodeNatureContrat(String codenaturecontrat) throws Exception {
		myds.setString(Flistepriseencharge.Code_nature_contrat,codenaturecontrat);
    }
    public String getCodeNatureContrat(ReadRow myds) {
		try { return myds.getString(Flistepriseencharge.Code_nature_contrat);} catch (Exception e) {return null;}
    }
    public void setCodeNatureContrat(String codenaturecontrat,ReadWriteRow myds) throws Exception {
		myds.setString(Flistepriseencharge.Code_nature_contrat,codenaturecontrat);
    }
    @Override
    public int getCodeListeProduits() {
		// Same rule as `getCode`: 0 comes back both for a stored 0 and for any read failure.
		try { return myds.getInt(Flistepriseencharge.Code_liste_produits);} catch (Exception e) {return 0;}
    }
    @Override
    public void setCodeListeProduits(int codelisteproduits) throws Exception {
		myds.setInt(Flistepriseencharge.Code_liste_produits,codelisteproduits);
    }
    public int getCodeListeProduits(ReadRow myds) {
		try { return myds.getInt(Flistepriseencharge.Code_liste_produits);} catch (Exception e) {return 0;}
    }
    public void setCodeListeProduits(int codelisteproduits,ReadWriteRow myds) throws Exception {
		myds.setInt(Flistepriseencharge.Code_liste_produits,codelisteproduits);
    }
    @Override
    public String getFormulePourcentage() {
		try { return myds.getString(Flistepriseencharge.Formule_pourcentage);} catch (Exception e) {return null;}
    }
    @Override
    public void setFormulePourcentage(String formulepourcentage) throws Exception {
		myds.setString(Flistepriseencharge.Formule_pourcentage,formulepourcentage);
    }
    public String getFormulePourcentage(ReadRow myds) {
		try { return myds.getString(Flistepriseencharge.Formule_pourcentage);} catch (Exception e) {return null;}
    }
    public void setFormulePourcentage(String formulepourcentage,ReadWriteRow myds) throws Exception {
		myds.setString(Flistepriseencharge.Formule_pourcentage,formulepourcentage);
    }
    /**
     * The date is handled as a string, so its format is whatever the caller stores; the default
     * '/' separator set in `jbInit` is not applied here.
     */
    public String getDateCreation() {
		try { return myds.getString(Flistepriseencharge.Date_creation);} catch (Exception e) {return null;}
    }
    public void setDateCreation(String datecreation) throws Exception {
		myds.setString(Flistepriseencharge.Date_creation,datecreation);
    }
    public String getDateCreation(ReadRow myds) {
		try { return myds.getString(Flistepriseencharge.Date_creation);} catch (Exception e) {return null;}
    }
    public void setDateCreation(String datecreation,ReadWriteRow myds) throws Exception {
		myds.setString(Flistepriseencharge.Date_creation,datecreation);
    }
    public String getDateDerniereMaj() {
		try { return myds.getString(Flistepriseencharge.Date_derniere_maj);} catch (Exception e) {return null;}
    }
    public void setDateDerniereMaj(String datedernieremaj) throws Exception {
		myds.setString(Flistepriseencharge.Date_derniere_maj,datedernieremaj);
    }
    public String getDateDerniereMaj(ReadRow myds) {
		try { return myds.getString(Flistepriseencharge.Date_derniere_maj);} catch (Exception e) {return null;}
    }
    public void setDateDerniereMaj(String datedernieremaj,ReadWriteRow myds) throws Exception {
		myds.setString(Flistepriseencharge.Date_derniere_maj,datedernieremaj);
    }
    /**
     * The creator code follows the int pattern: read failures become 0 and write failures
     * propagate.
     */
    public int getCodeCreateur() {
		try { return myds.getInt(Flistepriseencharge.Code_createur);} catch (Exception e) {return 0;}
    }
    public void setCodeCreateur(int codecreateur) throws Exception {
		myds.setInt(Flistepriseencharge.Code_createur,codecreateur);
    }
    public int getCodeCreateur(ReadRow myds) {
		try { return myds.getInt(Flistepriseencharge.Code_createur);} catch (Exception e) {return 0;}
    }
    public void setCodeCreateur(int codecreateur,ReadWriteRow myds) throws Exception {
		myds.setInt(Flistepriseencharge.Code_createur,codecreateur);
    }
    public int getCodeModificateur() {
		try { return myds.getInt(Flistepriseencharge.Code_modificateur);} catch (Exception e) {return 0;}
    }
    public void setCodeModificateur(int codemodificateur) throws Exception {
		myds.setInt(Flistepriseencharge.Code_modificateur,codemodificateur);
    }
    public int getCodeModificateur(ReadRow myds) {
		try { return myds.getInt(Flistepriseencharge.Code_modificateur);} catch (Exception e) {return 0;}
    }
    public void setCodeModificateur(int codemodificateur,ReadWriteRow myds) throws Exception {
		myds.setInt(Flistepriseencharge.Code_modificateur,codemodificateur);
    }
    @Override
    public String getCodeStatutVie() {
		try { return myds.getString(Flistepriseencharge.Code_statut_vie);} catch (Exception e) {return null;}
    }
    @Override
    public void setCodeStatutVie(String codestatutvie) throws Exception {
		myds.setString(Flistepriseencharge.Code_statut_vie,codestatutvie);
    }
    public String getCodeStatutVie(ReadRow myds) {
		try { return myds.getString(Flistepriseencharge.Code_statut_vie);} catch (Exception e) {return null;}
    }
    public void setCodeStatutVie(String codestatutvie,ReadWriteRow myds) throws Exception {
		myds.setString(Flistepriseencharge.Code_statut_vie,codestatutvie);
    }
    @Override
    public String getMotifStatutVie() {
		try { return myds.getString(Flistepriseencharge.Motif_statut_vie);} catch (Exception e) {return null;}
    }
    @Override
    public void setMotifStatutVie(String motifstatutvie) throws Exception {
		myds.setString(Flistepriseencharge.Motif_statut_vie,motifstatutvie);
    }
    public String getMotifStatutVie(ReadRow myds) {
		try { return myds.getString(Flistepriseencharge.Motif_statut_vie);} catch (Exception e) {return null;}
    }
    public void setMotifStatutVie(String motifstatutvie,ReadWriteRow myds) throws Exception {
		myds.setString(Flistepriseencharge.Motif_statut_vie,motifstatutvie);
    }
    @Override
    public String getDateStatutVie() {
		try { return myds.getString(Flistepriseencharge.Date_statut_vie);} catch (Exception e) {return null;}
    }
    @Override
    public void setDateStatutVie(String datestatutvie) throws Exception {
		myds.setString(Flistepriseencharge.Date_statut_vie,datestatutvie);
    }
    public String getDateStatutVie(ReadRow myds) {
		try { return myds.getString(Flistepriseencharge.Date_statut_vie);} catch (Exception e) {return null;}
    }
    public void setDateStatutVie(String datestatutvie,ReadWriteRow myds) throws Exception {
		myds.setString(Flistepriseencharge.Date_statut_vie,datestatutvie);
    }
    @Override
    public String getHeureStatutVie() {
		try { return myds.getString(Flistepriseencharge.Heure_statut_vie);} catch (Exception e) {return null;}
    }
    @Override
    public void setHeureStatutVie(String heurestatutvie) throws Exception {
		myds.setString(Flistepriseencharge.Heure_statut_vie,heurestatutvie);
    }
    public String getHeureStatutVie(ReadRow myds) {
		try { return myds.getString(Flistepriseencharge.Heure_statut_vie);} catch (Exception e) {return null;}
    }
    public void setHeureStatutVie(String heurestatutvie,ReadWriteRow myds) throws Exception {
		myds.setString(Flistepriseencharge.Heure_statut_vie,heurestatutvie);
    }
    @Override
    public String getCodeCentreGestion() {
		try { return myds.getString(Flistepriseencharge.Code_centre_gestion);} catch (Exception e) {return null;}
    }
    @Override
    public void setCodeCentreGestion(String codecentregestion) throws Exception {
		myds.setString(Flistepriseencharge.Code_centre_gestion,codecentregestion);
    }
    public String getCodeCentreGestion(ReadRow myds) {
		try { return myds.getString(Flistepriseencharge.Code_centre_gestion);} catch (Exception e) {return null;}
    }
    public void setCodeCentreGestion(String codecentregestion,ReadWriteRow myds) throws Exception {
		myds.setString(Flistepriseencharge.Code_centre_gestion,codecentregestion);
    }
    /**
     * The signature is read and written as an opaque string, with no check on its content.
     */
    public String getSignature() {
		try { return myds.getString(Flistepriseencharge.Signature);} catch (Exception e) {return null;}
    }
    public void setSignature(String signature) throws Exception {
		myds.setString(Flistepriseencharge.Signature,signature);
    }
    public String getSignature(ReadRow myds) {
		try { return myds.getString(Flistepriseencharge.Signature);} catch (Exception e) {return null;}
    }
    public void setSignature(String signature,ReadWriteRow myds) throws Exception {
		myds.setString(Flistepriseencharge.Signature,signature);
    }
    @Override
    public int getCodeobjet() {
		try { return myds.getInt(Flistepriseencharge.Codeobjet);} catch (Exception e) {return 0;}
    }
    @Override
    public void setCodeobjet(int codeobjet) throws Exception {
		myds.setInt(Flistepriseencharge.Codeobjet,codeobjet);
    }
    public int getCodeobjet(ReadRow myds) {
		try { return myds.getInt(Flistepriseencharge.Codeobjet);} catch (Exception e) {return 0;}
    }
    /**
     * Writes into the supplied row; this dataset's current row is not touched.
     */
    public void setCodeobjet(int codeobjet,ReadWriteRow myds) throws Exception {
		myds.setInt(Flistepriseencharge.Codeobjet,codeobjet);
    }
    
}
