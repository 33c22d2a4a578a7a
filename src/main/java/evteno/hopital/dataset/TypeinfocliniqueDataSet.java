/*
 * Exposes the typeinfoclinique table as a DataExpress dataset that is tied to a find module for
 * its database, editors, required columns and category registration. The constructor picks the
 * find module, then jbInit installs an empty query, an edit listener and a resolver. If a master
 * dataset is given, setMaster then replaces the query with one linked to that master. The accessor
 * pairs read or write one column, named by an Ftypeinfoclinique constant, either on this dataset's
 * current row (through myds) or on a row the caller supplies. Getters swallow every exception and
 * return null or 0, while setters let exceptions through. getEditor turns the Type_donnee column
 * text into an editor descriptor string.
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
import java.util.StringTokenizer;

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

import evteno.hopital.ffiles.Ftypeinfoclinique;
import evteno.hopital.interfaces.ITypeinfoclinique;
import evteno.hopital.utils.saisierapide.SaisieInfoClinique;

/**
 * Dataset for table <b>typeinfoclinique</b>
 **/
public class TypeinfocliniqueDataSet extends SimpleDataSet
        implements ITypeinfoclinique {

    /**
     * Category key for this table: the int form goes to the DistributedKeyProvider and
     * UpdaterEditListener, and the string form "10128" is the key for Categorie and find-module
     * registration.
     */
    public static final int CODE_CATEGORIE = 10128;
    public static final int CODE_RECHERCHE = 20128;
    /**
     * Holds the single quotes as part of the value, so it can be concatenated directly into the
     * SQL text as a string literal without further quoting.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    /**
     * Used by both the initial query and the master-linked query, so both always select from the
     * same table.
     */
    public static final String TABLENAME = "typeinfoclinique";
    /**
     * Alias of this dataset; every accessor without a row argument goes through it, so those
     * accessors act on whatever row is current in this dataset.
     */
    DataSet myds = this;
    /**
     * Same color object as the find module's constant, offered here so callers of this dataset
     * need not import LocalFindModule.
     */
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    Table table;

    /**
     * Uses the find module from FindModuleProvider and sets no master link, so the dataset starts
     * on the empty initial query.
     */
    public TypeinfocliniqueDataSet() {
        this(null, null);
    }

    /**
     * Uses the given find module and sets no master link.
     */
    public TypeinfocliniqueDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }

    /**
     * Links to the given master and takes the find module from FindModuleProvider.
     */
    public TypeinfocliniqueDataSet(DataSet ds) {
        this(ds, null);
    }

    /**
     * Liaison a une table principale (DataSet)
     **/
    public TypeinfocliniqueDataSet(DataSet ds, LocalFindModule lfm) {
        // The find module must be chosen before jbInit, because jbInit reads its database, editors
        // and required-column setup through fm.
        if (lfm != null) {
            this.fm = lfm;
        } else {
            // This cast sits outside the try, so a provider that returns some other type fails
            // here with a plain ClassCastException that is not wrapped.
            this.fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        // Any failure during setup is rethrown unchecked, so the caller never gets an instance
        // that lacks a query, its listeners or its master link.
        try {
            jbInit();
            Categorie.get(CODE_CATEGORIE);
            String ccat = String.valueOf(CODE_CATEGORIE);
            // Empty process and report lists are registered only when the find module has no
            // dataset yet under "10128", so lists already registered for this category by an
            // earlier instance are kept.
            if (!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[]{}, String.valueOf(
                        CODE_CATEGORIE));
                fm.setReports(new Reportable[]{}, String.valueOf(
                        CODE_CATEGORIE));
            }
            // Runs after jbInit, so the master-linked query replaces the empty initial query
            // instead of being overwritten by it.
            if (ds != null) {
                this.setMaster(ds);
            }
        } catch (Exception exp) {
            throw new RuntimeException(exp);
        }
    }

    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);
        // Empty initial query: no row has code '-1'
        this.setQuery(new QueryDescriptor(this.fm.getDatabase(),
                "select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ,
                null, true, 0));
        // Called on the class rather than on this instance, so the '/' separator is not a setting
        // that belongs to this dataset alone.
        DateTextFormatter.setDefaultSep('/');

        this.fm.setEditors(this, false, CODE_CATEGORIE, true);
        // Key provider for this category, passed only to the edit listener below.
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        // A type saved here joins the types SaisieInfoClinique loaded at start, so that clinical
        // info of this type is entered in the same run.
        iel = new UpdaterEditListener(keys, this.fm, CODE_CATEGORIE) {
            // super.added runs first, so the base listener finishes its own handling of the new
            // row before the row is passed on in retenirType.
            public void added(DataSet ds) {
                super.added(ds);
                retenirType(ds);
            }
            // Same order as in added: base handling first, then the updated row is passed on.
            public void updated(DataSet ds) {
                super.updated(ds);
                retenirType(ds);
            }
        };
        // jbInit runs once per instance from the constructor, so this listener is added exactly
        // once for each dataset.
        this.addEditListener(iel);

        // Saved changes are written back to the same database that the queries read from, taken
        // from fm.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(this.fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);
        // The category object is looked up with the string key and this find module. It then links
        // this dataset externally and supplies the names of the required columns.
        Categorie c = Categorie.get(String.valueOf(CODE_CATEGORIE), this.fm);
        c.createExternalLink(this, this.fm);
        String[] requis = c.getRequiredFields();
        // When the category declares no required fields (null), no column is marked as required.
        if (requis != null) {
            this.fm.setRequiredColumn(this, requis);
        }

    }

    /** Hands the type of the current row to SaisieInfoClinique (setTypesinfocliniques). */
    static void retenirType(DataSet ds) {
        // The exception is printed and swallowed, so a failure to build or hand over the
        // Typeinfoclinique never reaches the added or updated callback that called this method.
        try {
            SaisieInfoClinique.setTypesinfocliniques(new Typeinfoclinique(ds));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    class MyCalcListener implements CalcFieldsListener {
        public void calcFields(ReadRow readRow, DataRow dataRow,
                boolean flag
        ) throws DataSetException {

        }
    }

    class HeureFinChangeListener extends ColumnChangeAdapter {
        public void changed(DataSet dataSet, Column column, Variant variant) throws
                DataSetException {

        }
    }

    /**
     * Chargement a une table principale (DataSet)
     **/
    public void setMaster(DataSet master) throws Exception {
        // Both arrays are empty and are used for the link and for the query condition alike, so
        // the link columns and the where clause stay in step. Changing one array requires changing
        // the link and the query together.
        String[] fmaster = {};
        String[] fdetail = {};

        // The dataset is closed before its link and query are replaced, and it is not reopened in
        // this method.
        this.close();
        this.setMasterLink(new MasterLinkDescriptor(
                master, fmaster, fdetail, true, true, true));
        Database db = this.fm.getDatabase();
        // The master dataset is passed as the query's parameter row, and the where clause is built
        // by LocalFindModule.getQueryCondition from the same column arrays as the link.
        this.setQuery(new QueryDescriptor(db,
                "select * from " + TABLENAME + " where " + LocalFindModule.getQueryCondition(
                fmaster, fdetail), master));
    }

    /**
     * Always the constant, whatever was passed to setCodeCategorie, since that setter stores
     * nothing.
     */
    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }

    /**
     * String form of the constant, the same key used for Categorie and the find-module lookups.
     */
    public String getCategorie() {
        return String.valueOf(CODE_CATEGORIE);
    }

    /**
     * The argument is ignored; the category of this dataset is fixed by CODE_CATEGORIE.
     */
    public void setCategorie(String c) {

    }

    /**
     * The argument is ignored; getCodeCategorie keeps returning CODE_CATEGORIE.
     */
    public void setCodeCategorie(int c) {

    }

    /**
     * Any exception from the read yields null, so a null result does not tell an empty column
     * apart from a failed read. The String getters below follow the same rule.
     */
    public String getCode() {
        try {
            return myds.getString(Ftypeinfoclinique.Code);
        } catch (Exception exp) {
        }
        return null;
    }

    /**
     * Unlike the getter, the setter lets any exception from setString reach the caller. All
     * setters in this class behave this way.
     */
    public void setCode(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Code, value);
    }

    /**
     * Reads from the supplied row instead of this dataset's current row, so it works on a row that
     * is not current here.
     */
    public String getCode(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Code);
        } catch (Exception exp) {
        }
        return null;
    }

    /**
     * Writes into the supplied row only; this dataset's current row is not touched.
     */
    public void setCode(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Code, value);
    }

    public String getCodeProduit() {
        try {
            return myds.getString(Ftypeinfoclinique.Produit);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeProduit(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Produit, value);
    }

    public String getCodeProduit(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Produit);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeProduit(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Produit, value);
    }

    public String getCodeRaisonPrelevement() {
        try {
            return myds.getString(Ftypeinfoclinique.Raison_prelevement);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeRaisonPrelevement(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Raison_prelevement, value);
    }

    public String getCodeRaisonPrelevement(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Raison_prelevement);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeRaisonPrelevement(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Raison_prelevement, value);
    }

    public String getLibelle() {
        try {
            return myds.getString(Ftypeinfoclinique.Libelle);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setLibelle(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Libelle, value);
    }

    public String getLibelle(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Libelle);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setLibelle(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Libelle, value);
    }

    public String getCodeModeleType() {
        try {
            return myds.getString(Ftypeinfoclinique.Modele);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeModeleType(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Modele, value);
    }

    public String getCodeModeleType(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Modele);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeModeleType(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Modele, value);
    }

    public String getCodeRoleInfo() {
        try {
            return myds.getString(Ftypeinfoclinique.Role_info);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeRoleInfo(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Role_info, value);
    }

    public String getCodeRoleInfo(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Role_info);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeRoleInfo(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Role_info, value);
    }

    public String getNatureTypeInfo() {
        try {
            return myds.getString(Ftypeinfoclinique.Nature_type_information);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setNatureTypeInfo(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Nature_type_information, value);
    }

    public String getNatureTypeInfo(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Nature_type_information);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setNatureTypeInfo(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Nature_type_information, value);
    }

    public String getLegende() {
        try {
            return myds.getString(Ftypeinfoclinique.Legende);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setLegende(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Legende, value);
    }

    public String getLegende(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Legende);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setLegende(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Legende, value);
    }

    public String getCodeUniteMesure() {
        try {
            return myds.getString(Ftypeinfoclinique.Unite_de_mesure);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeUniteMesure(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Unite_de_mesure, value);
    }

    public String getCodeUniteMesure(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Unite_de_mesure);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeUniteMesure(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Unite_de_mesure, value);
    }

    public String getCodeGroupeAffichage() {
        try {
            return myds.getString(Ftypeinfoclinique.Groupe_affichage);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeGroupeAffichage(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Groupe_affichage, value);
    }

    public String getCodeGroupeAffichage(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Groupe_affichage);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeGroupeAffichage(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Groupe_affichage, value);
    }

    /**
     * Returns 0 on any exception, so a stored 0 cannot be told apart from a failed read. The same
     * holds for the other int getters.
     */
    public int getNumeroOrdreAffichage() {
        try {
            return myds.getInt(Ftypeinfoclinique.Numero_ordre_affichage);
        } catch (Exception exp) {
        }
        return 0;
    }

    public void setNumeroOrdreAffichage(int value) throws Exception {
        myds.setInt(Ftypeinfoclinique.Numero_ordre_affichage, value);
    }

    public int getNumeroOrdreAffichage(ReadRow row) {
        try {
            return row.getInt(Ftypeinfoclinique.Numero_ordre_affichage);
        } catch (Exception exp) {
        }
        return 0;
    }

    public void setNumeroOrdreAffichage(int value, ReadWriteRow row) throws Exception {
        row.setInt(Ftypeinfoclinique.Numero_ordre_affichage, value);
    }

    public String getOptions() {
        try {
            return myds.getString(Ftypeinfoclinique.Options);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setOptions(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Options, value);
    }

    public String getOptions(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Options);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setOptions(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Options, value);
    }

    /**
     * Reads the Type_donnee column; getEditor parses this value.
     */
    public String getTypeDeDonneesIncorrect() {
        try {
            return myds.getString(Ftypeinfoclinique.Type_donnee);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setTypeDeDonneesIncorrect(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Type_donnee, value);
    }

    public String getTypeDeDonneesIncorrect(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Type_donnee);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setTypeDeDonneesIncorrect(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Type_donnee, value);
    }

    public String getControleValidation() {
        try {
            return myds.getString(Ftypeinfoclinique.Controle_validation);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setControleValidation(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Controle_validation, value);
    }

    public String getControleValidation(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Controle_validation);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setControleValidation(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Controle_validation, value);
    }

    public String getNormes() {
        try {
            return myds.getString(Ftypeinfoclinique.Normes);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setNormes(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Normes, value);
    }

    public String getNormes(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Normes);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setNormes(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Normes, value);
    }

    public String getMinimum() {
        try {
            return myds.getString(Ftypeinfoclinique.Minimum);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setMinimum(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Minimum, value);
    }

    public String getMinimum(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Minimum);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setMinimum(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Minimum, value);
    }

    public String getMaximum() {
        try {
            return myds.getString(Ftypeinfoclinique.Maximum);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setMaximum(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Maximum, value);
    }

    public String getMaximum(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Maximum);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setMaximum(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Maximum, value);
    }

    public String getMinimumVraissemblable() {
        try {
            return myds.getString(Ftypeinfoclinique.Minimum_vraissemblable);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setMinimumVraissemblable(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Minimum_vraissemblable, value);
    }

    public String getMinimumVraissemblable(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Minimum_vraissemblable);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setMinimumVraissemblable(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Minimum_vraissemblable, value);
    }

    public String getMaximumVraissemblable() {
        try {
            return myds.getString(Ftypeinfoclinique.Maximum_vraissemblable);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setMaximumVraissemblable(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Maximum_vraissemblable, value);
    }

    public String getMaximumVraissemblable(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Maximum_vraissemblable);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setMaximumVraissemblable(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Maximum_vraissemblable, value);
    }

    /**
     * Dates are read and written as strings through getString and setString, not as date values.
     */
    public String getDateCreation() {
        try {
            return myds.getString(Ftypeinfoclinique.Date_creation);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setDateCreation(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Date_creation, value);
    }

    public String getDateCreation(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Date_creation);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setDateCreation(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Date_creation, value);
    }

    /**
     * String value of the last-update date column, with the same null-on-failure rule as the other
     * getters.
     */
    public String getDateDerniereMaj() {
        try {
            return myds.getString(Ftypeinfoclinique.Date_derniere_maj);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setDateDerniereMaj(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Date_derniere_maj, value);
    }

    public String getDateDerniereMaj(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Date_derniere_maj);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setDateDerniereMaj(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Date_derniere_maj, value);
    }

    /**
     * Creator code is an int column; a failed read yields 0.
     */
    public int getCodeCreateur() {
        try {
            return myds.getInt(Ftypeinfoclinique.Code_createur);
        } catch (Exception exp) {
        }
        return 0;
    }

    public void setCodeCreateur(int value) throws Exception {
        myds.setInt(Ftypeinfoclinique.Code_createur, value);
    }

    public int getCodeCreateur(ReadRow row) {
        try {
            return row.getInt(Ftypeinfoclinique.Code_createur);
        } catch (Exception exp) {
        }
        return 0;
    }

    public void setCodeCreateur(int value, ReadWriteRow row) throws Exception {
        row.setInt(Ftypeinfoclinique.Code_createur, value);
    }

    /**
     * Modifier code, read as an int with 0 on failure.
     */
    public int getCodeModificateur() {
        try {
            return myds.getInt(Ftypeinfoclinique.Code_modificateur);
        } catch (Exception exp) {
        }
        return 0;
    }

    public void setCodeModificateur(int value) throws Exception {
        myds.setInt(Ftypeinfoclinique.Code_modificateur, value);
    }

    public int getCodeModificateur(ReadRow row) {
        try {
            return row.getInt(Ftypeinfoclinique.Code_modificateur);
        } catch (Exception exp) {
        }
        return 0;
    }

    public void setCodeModificateur(int value, ReadWriteRow row) throws Exception {
        row.setInt(Ftypeinfoclinique.Code_modificateur, value);
    }

    /**
     * Code of the row's life status, read as a string.
     */
    public String getCodeStatutVie() {
        try {
            return myds.getString(Ftypeinfoclinique.Code_statut_vie);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeStatutVie(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Code_statut_vie, value);
    }

    public String getCodeStatutVie(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Code_statut_vie);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeStatutVie(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Code_statut_vie, value);
    }

    public String getMotifStatutVie() {
        try {
            return myds.getString(Ftypeinfoclinique.Motif_statut_vie);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setMotifStatutVie(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Motif_statut_vie, value);
    }

    public String getMotifStatutVie(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Motif_statut_vie);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setMotifStatutVie(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Motif_statut_vie, value);
    }

    public String getDateStatutVie() {
        try {
            return myds.getString(Ftypeinfoclinique.Date_statut_vie);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setDateStatutVie(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Date_statut_vie, value);
    }

    public String getDateStatutVie(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Date_statut_vie);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setDateStatutVie(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Date_statut_vie, value);
    }

    /**
     * The time is handled as a string, like the dates.
     */
    public String getHeureStatutVie() {
        try {
            return myds.getString(Ftypeinfoclinique.Heure_statut_vie);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setHeureStatutVie(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Heure_statut_vie, value);
    }

    public String getHeureStatutVie(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Heure_statut_vie);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setHeureStatutVie(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Heure_statut_vie, value);
    }

    public String getCodeCentreGestion() {
        try {
            return myds.getString(Ftypeinfoclinique.Code_centre_gestion);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeCentreGestion(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Code_centre_gestion, value);
    }

    public String getCodeCentreGestion(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Code_centre_gestion);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setCodeCentreGestion(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Code_centre_gestion, value);
    }

    public String getSignature() {
        try {
            return myds.getString(Ftypeinfoclinique.Signature);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setSignature(String value) throws Exception {
        myds.setString(Ftypeinfoclinique.Signature, value);
    }

    public String getSignature(ReadRow row) {
        try {
            return row.getString(Ftypeinfoclinique.Signature);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setSignature(String value, ReadWriteRow row) throws Exception {
        row.setString(Ftypeinfoclinique.Signature, value);
    }

    /**
     * Int column Codeobjet, with 0 returned on failure.
     */
    public int getCodeobjet() {
        try {
            return myds.getInt(Ftypeinfoclinique.Codeobjet);
        } catch (Exception exp) {
        }
        return 0;
    }

    public void setCodeobjet(int value) throws Exception {
        myds.setInt(Ftypeinfoclinique.Codeobjet, value);
    }

    public int getCodeobjet(ReadRow row) {
        try {
            return row.getInt(Ftypeinfoclinique.Codeobjet);
        } catch (Exception exp) {
        }
        return 0;
    }

    public void setCodeobjet(int value, ReadWriteRow row) throws Exception {
        row.setInt(Ftypeinfoclinique.Codeobjet, value);
    }

    /**
     * Any call throws UnsupportedOperationException, so callers must not use this method to learn
     * the data type.
     */
    public int getDataType() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The result depends only on the current row's Type_donnee text. Blank or null text gives
     * null. A single token gives "date_" for "13" or any case of "date", and null otherwise;
     * "DATE" gives "date_", while "5" gives null. With several tokens, the first token is dropped
     * and the rest is returned: "  text 40 " gives "40".
     */
    public String getEditor() {
        String typeDonne = getTypeDeDonneesIncorrect();
        // The null check comes before trim, so a failed read (null from the getter) yields null
        // instead of a NullPointerException.
        if ((typeDonne == null) || (typeDonne.trim().length() == 0))
            return null;
        typeDonne = typeDonne.trim();
        // The default delimiters are whitespace characters, so tabs and line breaks separate
        // tokens as well as spaces.
        StringTokenizer st = new StringTokenizer(typeDonne);

        // The string has just been checked to be non-blank and trimmed, so it holds at least one
        // token and nextToken cannot fail here.
        String t1 = st.nextToken();
        // A single token only designates the date editor
        if (t1.length() == typeDonne.length()) {
            if (t1.equals("13") || t1.equalsIgnoreCase("date"))
                return "date_";
            return null;
        }
        // The first token is cut off and the leading separator is trimmed, while whitespace inside
        // the rest is kept: "list a b" gives "a b". In this branch the first token is never
        // compared, so "13 x" returns "x".
        typeDonne = typeDonne.substring(t1.length()).trim();
        return typeDonne;
    }
}
