/*
 * Wraps the valeurtypeinfoclinique table as a DataExpress dataset bound to find-module category
 * 10152, and gives typed read and write access to each of its columns. Every constructor funnels
 * into the two-argument one. That constructor picks a find module, runs jbInit to attach the
 * query, editors, edit listener, resolver, external link and required columns, then registers
 * empty process and report lists for the category if none exist. If a master is given, it links to
 * it. setMaster replaces the starting query so rows follow the master's code through the
 * Type_info_clinique column. Each column has two accessor pairs: one acts on this dataset's
 * current row, the other on a row passed in by the caller.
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

import evteno.hopital.ffiles.Fvaleurtypeinfoclinique;
import evteno.hopital.interfaces.IValeurtypeinfoclinique;

public class ValeurtypeinfocliniqueDataSet extends SimpleDataSet implements IValeurtypeinfoclinique {

    /**
     * Category code used for the query setup, the editors, the key provider, the edit listener,
     * the Categorie lookup and the find-module registration; getCodeCategorie and getCategorie
     * return it as an int and as the string "10152".
     */
    public static final int CODE_CATEGORIE = 10152;
    public static final int CODE_RECHERCHE = 20152;
    /**
     * Already quoted, so it is pasted straight into the SQL of the starting query built in jbInit,
     * giving where code='-1' until setMaster replaces that query.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "valeurtypeinfoclinique";
    /**
     * The no-argument accessors go through this alias, so they read and write the current row of
     * this same dataset.
     */
    DataSet myds = this;
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

    /**
     * With no master and no module, the module comes from FindModuleProvider and the starting
     * query from jbInit stays in place because setMaster is never called.
     */
    public ValeurtypeinfocliniqueDataSet() {

        this(null, null);
    }

    public ValeurtypeinfocliniqueDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }

    public ValeurtypeinfocliniqueDataSet(DataSet ds) {
        this(ds, null);
    }

    /**
     * fm must be set before jbInit, because jbInit reads the database and editors from it. Any
     * exception during setup is printed and rethrown unchecked, so the caller never gets an
     * instance whose setup stopped partway.
     */
    public ValeurtypeinfocliniqueDataSet(DataSet ds, LocalFindModule lfm) {

        if (lfm != null) {
            fm = lfm;
        } else {
            // The cast assumes the provider's module is a LocalFindModule; otherwise a
            // ClassCastException is thrown before the try block, so it is not wrapped.
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        try {
            jbInit();
            Categorie.get(CODE_CATEGORIE);
            // ccat is "10152", the same key the two registrations below use through their own
            // string concatenation.
            String ccat = "" + CODE_CATEGORIE;
            // Registration happens only once per module, so a second instance on the same module
            // keeps whatever processes and reports are already set.
            if (!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[]{}, "" + CODE_CATEGORIE);
                fm.setReports(new Reportable[]{}, "" + CODE_CATEGORIE);
            }
            // Linking comes last, after jbInit has set up editors and the resolver, and it
            // replaces the starting query.
            if (ds != null) {
                setMaster(ds);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);
        }
    }

    /**
     * Steps run in order: the query must exist before editors and listeners attach to this
     * dataset, and every step reads fm, so fm must already be assigned.
     */
    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);
        // The table name is written literally here rather than through TABLENAME; the query uses
        // the module's database and the quoted constant as its code filter.
        setQuery(new QueryDescriptor(fm.getDatabase(), "select * from valeurtypeinfoclinique where code=" + CODE_IND_EMPTY_REQ, null, true, 0));
        // Called as a static method, so the separator setting is not tied to this instance.
        DateTextFormatter.setDefaultSep('/');

        fm.setEditors(this, false, CODE_CATEGORIE, true);

        // Keys come from a provider built for this category and are handed to the edit listener,
        // which is stored in the inherited iel field before it is registered.
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        iel = new UpdaterEditListener(keys, fm, CODE_CATEGORIE);
        addEditListener(iel);


        // The resolver uses the same database as the query, so posted edits are written back
        // there; the update mode value is passed through unchanged.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);
        // This lookup passes the category as a string together with the module, then builds the
        // external link for this dataset.
        Categorie cat = Categorie.get("" + CODE_CATEGORIE, fm);
        cat.createExternalLink(this, fm);
        String[] requis = cat.getRequiredFields();
        // A null list leaves the columns with no required flags; a non-null list is handed whole
        // to the module.
        if (requis != null) {
            fm.setRequiredColumn(this, requis);
        }
    }

    class MyCalcListener implements CalcFieldsListener {

        public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) throws DataSetException {
        }
    }

    class HeureFinChangeListener extends ColumnChangeAdapter {

        public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
        }
    }

    /**
     * Detail rows are those whose Type_info_clinique equals the master's code column.
     */
    public void setMaster(DataSet master) throws Exception {

        String[] masterCols = new String[]{"code"};
        String[] detailCols = new String[]{Fvaleurtypeinfoclinique.Type_info_clinique};

        // The dataset is closed before the master link and the query are replaced, so it is not
        // open while they change.
        close();
        setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true, true, true));
        Database database;

        database = fm.getDatabase();
        // The condition text comes from LocalFindModule for the same column pairs as the link, and
        // the master is passed as the parameter source, so the query follows the master's current
        // row.
        setQuery(new QueryDescriptor(database, "select * from " + TABLENAME + " where " + LocalFindModule.getQueryCondition(masterCols, detailCols), master));

    }

    public int getCodeCategorie() {

        return CODE_CATEGORIE;
    }

    public String getCategorie() {

        return "" + CODE_CATEGORIE;
    }

    public void setCategorie(String code) {
    }

    public void setCodeCategorie(int code) {
    }

    //------------------------------------------------
    // Accesseurs des (type infos cliniques) 
    //------------------------------------------------
    // Accesseurs Code 
    public String getCode() {
        // Any failure, such as a missing column or a closed dataset, is swallowed, so null means
        // either an empty value or a failed read.
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Code);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCode(String value) throws Exception {
        // Unlike the getters, setters let exceptions propagate to the caller.
        myds.setString(Fvaleurtypeinfoclinique.Code, value);
    }

    /**
     * The parameter named myds shadows the field, so this overload reads the passed row, not this
     * dataset's current row.
     */
    public String getCode(ReadRow myds) {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Code);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Writes into the caller's row, which can belong to any dataset that has a Code column.
     */
    public void setCode(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Code, value);
    }
    // Accesseurs CodeTypeInfo

    public String getCodeTypeInfo() {
        try {
            // Type_info_clinique is the detail column that setMaster links to the master's code,
            // so for linked data this matches the master row.
            return myds.getString(Fvaleurtypeinfoclinique.Type_info_clinique);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeTypeInfo(String value) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Type_info_clinique, value);
    }

    public String getCodeTypeInfo(ReadRow myds) {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Type_info_clinique);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeTypeInfo(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Type_info_clinique, value);
    }
    // Accesseurs Code_reduit

    public String getCodeReduit() {
        try {
            // Same pattern as getCode: a read that fails returns null instead of throwing.
            return myds.getString(Fvaleurtypeinfoclinique.Code_reduit);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeReduit(String value) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Code_reduit, value);
    }

    public String getCodeReduit(ReadRow myds) {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Code_reduit);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeReduit(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Code_reduit, value);
    }
    // Accesseurs Libelle

    public String getLibelle() {
        try {
            // Libelle is read as a plain string, with no conversion.
            return myds.getString(Fvaleurtypeinfoclinique.Libelle);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setLibelle(String value) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Libelle, value);
    }

    public String getLibelle(ReadRow myds) {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Libelle);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setLibelle(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Libelle, value);
    }
    // Accesseurs DateCreation

    public String getDateCreation() {
        try {
            // The date is returned as a string through getString, not as a date type, so its
            // format depends on the column's stored or formatted value.
            return myds.getString(Fvaleurtypeinfoclinique.Date_creation);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateCreation(String value) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Date_creation, value);
    }

    public String getDateCreation(ReadRow myds) {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Date_creation);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateCreation(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Date_creation, value);
    }
    // Accesseurs DateDerniereMaj

    public String getDateDerniereMaj() {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Date_derniere_maj);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateDerniereMaj(String value) throws Exception {
        // The last-update date is set as text; whether it is parsed depends on the column's type
        // in the dataset.
        myds.setString(Fvaleurtypeinfoclinique.Date_derniere_maj, value);
    }

    public String getDateDerniereMaj(ReadRow myds) {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Date_derniere_maj);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateDerniereMaj(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Date_derniere_maj, value);
    }
    // Accesseurs CodeCreateur

    public int getCodeCreateur() {
        try {
            // Integer getters return 0 on any failure, so a stored 0 and a failed read look the
            // same to the caller.
            return myds.getInt(Fvaleurtypeinfoclinique.Code_createur);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeCreateur(int value) throws Exception {
        // setInt throws if the column cannot take the value; the exception reaches the caller.
        myds.setInt(Fvaleurtypeinfoclinique.Code_createur, value);
    }

    public int getCodeCreateur(ReadRow myds) {
        try {
            return myds.getInt(Fvaleurtypeinfoclinique.Code_createur);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeCreateur(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fvaleurtypeinfoclinique.Code_createur, value);
    }
    // Accesseurs CodeModificateur

    public int getCodeModificateur() {
        try {
            // Same 0-on-failure rule as getCodeCreateur.
            return myds.getInt(Fvaleurtypeinfoclinique.Code_modificateur);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeModificateur(int value) throws Exception {
        myds.setInt(Fvaleurtypeinfoclinique.Code_modificateur, value);
    }

    public int getCodeModificateur(ReadRow myds) {
        try {
            return myds.getInt(Fvaleurtypeinfoclinique.Code_modificateur);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeModificateur(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fvaleurtypeinfoclinique.Code_modificateur, value);
    }
    // Accesseurs CodeStatutVie

    public String getCodeStatutVie() {
        try {
            // Status code is read as a string, even where it holds digits.
            return myds.getString(Fvaleurtypeinfoclinique.Code_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeStatutVie(String value) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Code_statut_vie, value);
    }

    public String getCodeStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Code_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Code_statut_vie, value);
    }
    // Accesseurs MotifStatutVie

    public String getMotifStatutVie() {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Motif_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setMotifStatutVie(String value) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Motif_statut_vie, value);
    }

    public String getMotifStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Motif_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setMotifStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Motif_statut_vie, value);
    }
    // Accesseurs DateStatutVie

    public String getDateStatutVie() {
        try {
            // Like the creation date, this date is returned as a string.
            return myds.getString(Fvaleurtypeinfoclinique.Date_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateStatutVie(String value) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Date_statut_vie, value);
    }

    public String getDateStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Date_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Date_statut_vie, value);
    }
    // Accesseurs HeureStatutVie

    public String getHeureStatutVie() {
        try {
            // The time part of the status is kept as a separate string column next to the date.
            return myds.getString(Fvaleurtypeinfoclinique.Heure_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setHeureStatutVie(String value) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Heure_statut_vie, value);
    }

    public String getHeureStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Heure_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setHeureStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Heure_statut_vie, value);
    }
    // Accesseurs CodeCentreGestion

    public String getCodeCentreGestion() {
        try {
            // Read from the current row only; no lookup is made against another table.
            return myds.getString(Fvaleurtypeinfoclinique.Code_centre_gestion);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeCentreGestion(String value) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Code_centre_gestion, value);
    }

    public String getCodeCentreGestion(ReadRow myds) {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Code_centre_gestion);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeCentreGestion(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Code_centre_gestion, value);
    }
    // Accesseurs Signature

    public String getSignature() {
        try {
            // Signature is read as an ordinary string column.
            return myds.getString(Fvaleurtypeinfoclinique.Signature);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setSignature(String value) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Signature, value);
    }

    public String getSignature(ReadRow myds) {
        try {
            return myds.getString(Fvaleurtypeinfoclinique.Signature);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setSignature(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fvaleurtypeinfoclinique.Signature, value);
    }
    // Accesseurs Codeobjet

    public int getCodeobjet() {
        try {
            // Codeobjet is read as an int; a failed read gives 0.
            return myds.getInt(Fvaleurtypeinfoclinique.Codeobjet);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeobjet(int value) throws Exception {
        myds.setInt(Fvaleurtypeinfoclinique.Codeobjet, value);
    }

    public int getCodeobjet(ReadRow myds) {
        // The ReadRow overload applies the same 0-on-failure rule to a caller-supplied row.
        try {
            return myds.getInt(Fvaleurtypeinfoclinique.Codeobjet);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeobjet(int value, ReadWriteRow myds) throws Exception {
        // The ReadWriteRow overload writes the int into the given row instead of this dataset.
        myds.setInt(Fvaleurtypeinfoclinique.Codeobjet, value);
    }

    Table table;
}
