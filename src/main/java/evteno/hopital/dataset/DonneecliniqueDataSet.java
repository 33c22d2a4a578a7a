/*
 * Wraps the "donneeclinique" table as an editable data set whose rows each hold one set of
 * clinical measurements for a patient. Every constructor ends in the two-argument one, which picks
 * a find module and runs jbInit to wire the query, the editors, the key-assigning edit listener,
 * the resolver and the required columns, then links to a master data set if one is given. When the
 * date taken or the patient column changes, a listener looks up the patient in "personne" and
 * writes the age in days and years at that date into the current row. The remaining methods are
 * typed accessors, one pair for the current row and one pair for any row passed in.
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
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.hopital.ffiles.Fdonneeclinique;
import evteno.hopital.ffiles.Fpersonne;
import evteno.hopital.interfaces.IDonneeclinique;
import evteno.hopital.utils.DatetoAge;

public class DonneecliniqueDataSet extends SimpleDataSet implements IDonneeclinique {

    /**
     * No master and no explicit find module, so the shared one from FindModuleProvider is used and
     * the data set stays on its initial query.
     */
    public DonneecliniqueDataSet() {
        this(null, null);
    }

    public DonneecliniqueDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }

    public DonneecliniqueDataSet(DataSet ds) {
        this(ds, null);
    }

    /**
     * Field initializers such as myds run before this body, so myds already points at this data
     * set when jbInit and the accessors need it. Any checked exception from setup is rethrown
     * unchecked, so a failed construction never returns a half-wired object to the caller.
     */
    public DonneecliniqueDataSet(DataSet ds, LocalFindModule lfm) {
        if (lfm != null) {
            fm = lfm;
        } else {
            // The provider's module is cast to LocalFindModule, so construction fails here if it
            // returns another type.
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        try {
            jbInit();
            Categorie.get(CODE_CATEGORIE);
            String ccat = String.valueOf(CODE_CATEGORIE);
            // Empty process and report lists are registered only the first time this category is
            // unknown to the find module, so later instances keep whatever lists it already holds.
            if (!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[0], ccat);
                fm.setReports(new Reportable[0], ccat);
            }
            if (ds != null) {
                // Runs after jbInit, so the master query set in setMaster replaces the initial one
                // built there.
                this.setMaster(ds);
            }
        } catch (Exception exp) {
            throw new RuntimeException(exp);
        }
    }
    /**
     * Always this instance; the current-row accessors below read and write through it.
     */
    DataSet myds = this;
    public static final int CODE_CATEGORIE = 10143;
    public static final int CODE_RECHERCHE = 20143;
    /**
     * CODE_IND_EMPTY_REQ already carries its SQL quotes, so it is concatenated directly into the
     * initial query.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'",  TABLENAME = "donneeclinique";
    /**
     * Order matters: the query must be set before getColumn is asked for the date and patient
     * columns, and the edit listener and resolver must be in place before rows are edited or
     * saved.
     */
    private void jbInit() throws Exception {
        // setCodeCategorie is overridden below to ignore its argument, so the category actually
        // used comes from getCodeCategorie's constant.
        setCodeCategorie(CODE_CATEGORIE);
        // The initial query selects only rows whose code equals '-1', so opening the data set
        // before a master is linked loads that filter's result rather than the whole table.
        this.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ, null, true, 0));
        // setDefaultSep is called on the class, so the '/' separator applies to every
        // DateTextFormatter use, not only this data set.
        DateTextFormatter.setDefaultSep('/');
        fm.setEditors(this, false, CODE_CATEGORIE, true);
        Column colDatePrise = getColumn(Fdonneeclinique.Date_prise),
                colPersonnePatient = getColumn(Fdonneeclinique.Personne_patient);
        // Both columns get a DatePriseChangeListener, so a change to either the date taken or the
        // patient triggers the same age recomputation; the two instances share the outer sp lookup
        // data set.
        colDatePrise.addColumnChangeListener(new DatePriseChangeListener());
        colPersonnePatient.addColumnChangeListener(new DatePriseChangeListener());
        // The key provider is built for this category and handed to the edit listener, together
        // with the same find module and category code.
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        this.iel = new DonneeCliniqueEditListener(keys, fm, CODE_CATEGORIE);
        this.addEditListener(iel);
        // Updates are resolved through the same database as the query, so saved rows go back to
        // the find module's connection.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);

        // The category is looked up again by its string code to set up external links and fetch
        // its required field names.
        Categorie c = Categorie.get(String.valueOf(CODE_CATEGORIE), fm);
        c.createExternalLink(this, fm);
        String[] requis = c.getRequiredFields();
        // A null list leaves every column optional; otherwise the named columns are marked
        // required on this data set.
        if (requis != null) {
            fm.setRequiredColumn(this, requis);
        }


    }

    class MyCalcListener implements CalcFieldsListener {

        @Override
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean param) throws DataSetException {
        }
    }
    /**
     * Lookup data set over "personne", created and opened on first use by the change listener and
     * then reused for every later lookup, so its position reflects the last patient located.
     */
    SimpleDataSet sp;

    // Recomputes the patient's age (days and years) at the date of the clinical record
    class DatePriseChangeListener extends ColumnChangeAdapter {

        @Override
        public void changed(DataSet ds, Column column, Variant value) throws DataSetException {
            try {
                if (sp == null) {
                    sp = new SimpleDataSet(fm, "personne", false, false);
                }
                if (!sp.isOpen()) {
                    sp.open();
                }
                // The patient id comes from the row being edited (ds), not from this data set's
                // cursor, so the listener works on whichever data set raised the event.
                sp.locateById(ds.getString(Fdonneeclinique.Personne_patient), true);
                if (sp == null || sp.getRowCount() == 0) {
                    return; // pas de patient
                }
                // After a successful locate, the age is read from the first row, so the code
                // relies on the patient's record being that row.
                sp.first();
                // Ages are written only when both the date taken and the birth date are non-empty;
                // if either is empty the previous Age_jours and Age_annees values stay as they
                // are.
                if (fm.estVide(ds.getString(Fdonneeclinique.Date_prise)) || fm.estVide(sp.getString(Fpersonne.Date_naissance))) {
                } else {
                    // Only the two age columns are written here, and they carry no listener, so
                    // setting them does not fire this listener again.
                    ds.setInt(Fdonneeclinique.Age_jours, DatetoAge.getJour(sp.getString(Fpersonne.Date_naissance), ds.getString(Fdonneeclinique.Date_prise)));
                    ds.setInt(Fdonneeclinique.Age_annees, DatetoAge.getAge(sp.getString(Fpersonne.Date_naissance), ds.getString(Fdonneeclinique.Date_prise)));

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The data set is closed first because the master link and query are replaced while it is not
     * open. Master and detail column arrays are both empty, and the same empty arrays feed
     * LocalFindModule.getQueryCondition, so the link and the WHERE clause are built from identical
     * column lists. The master data set is passed as the query's parameter source. The table name
     * is written out here and matches TABLENAME.
     */
    public void setMaster(DataSet master) throws Exception {
        String[] masterCols = new String[]{};
        String[] detailCols = new String[]{};
        this.close();
        this.setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true, true, true));
        Database du = fm.getDatabase();
        setQuery(new QueryDescriptor(du, "select * from donneeclinique where " + LocalFindModule.getQueryCondition(masterCols, detailCols), master));
    }
    /**
     * Re-exposes the find module's colour for required fields so callers of this class need not
     * reference LocalFindModule.
     */
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

    @Override
    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }

    /**
     * String form of the category code, e.g. "10143", the same form passed to the find module in
     * the constructor.
     */
    public String getCategorie() {
        return String.valueOf(CODE_CATEGORIE);
    }

    /**
     * Ignores its argument, so getCategorie always returns "10143".
     */
    public void setCategorie(String categorie) {
    }

    @Override
    public void setCodeCategorie(int codeCategorie) {
    }
    Table table;

    /**
     * Current-row accessor pattern used throughout: getters read through myds and swallow any
     * exception, returning null for strings and 0 or 0.0 for numbers, so a missing column or
     * closed data set looks the same as an empty value.
     */
    public String getCode() {
        try {
            return myds.getString(Fdonneeclinique.Code);
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Setters in this class, unlike the getters, let exceptions propagate to the caller.
     */
    public void setCode(String value) throws Exception {
        myds.setString(Fdonneeclinique.Code, value);
        
    }

    /**
     * Row-argument variant: reads from any ReadRow, such as a DataRow copy, instead of the data
     * set's current row, with the same null-on-failure rule.
     */
    public String getCode(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Code);
        } catch (Exception ex) {
        }
        return null;
    }

        /**
         * Writes into the given row rather than the current one; the caller decides when that row
         * is applied.
         */
        public void setCode(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Code, value);
        
    }
    
        public String getChoixSousArv() {
        try {
            return myds.getString(Fdonneeclinique.Sous_arv);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setChoixSousArv(String value) throws Exception {
        myds.setString(Fdonneeclinique.Sous_arv, value);
        
    }

    public String getChoixSousArv(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Sous_arv);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setChoixSousArv(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Sous_arv, value);
        
    }
    
        public String getDateInitiationArv() {
        try {
            return myds.getString(Fdonneeclinique.Date_initiation_arv);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setDateInitiationArv(String value) throws Exception {
        myds.setString(Fdonneeclinique.Date_initiation_arv, value);
        
    }

    public String getDateInitiationArv(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Date_initiation_arv);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setDateInitiationArv(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Date_initiation_arv, value);
        
    }
    
        /**
         * A read failure returns 0.0, which cannot be told apart from a stored weight of zero.
         */
        public double getPoids() {
        try {
            return myds.getDouble(Fdonneeclinique.Poids);
        } catch (Exception ex) {
        }
        return 0.0;
    }

    public void setPoids(double value) throws Exception {
        myds.setDouble(Fdonneeclinique.Poids, value);
        
    }

    public double getPoids(ReadRow row) {
        try {
            return row.getDouble(Fdonneeclinique.Poids);
        } catch (Exception ex) {
        }
        return 0.0;
    }

        public void setPoids(double value, ReadWriteRow row) throws Exception {
        row.setDouble(Fdonneeclinique.Poids, value);
        
    }
    
        public double getTemperature() {
        try {
            return myds.getDouble(Fdonneeclinique.Temperature);
        } catch (Exception ex) {
        }
        return 0.0;
    }

    public void setTemperature(double value) throws Exception {
        myds.setDouble(Fdonneeclinique.Temperature, value);
        
    }

    public double getTemperature(ReadRow row) {
        try {
            return row.getDouble(Fdonneeclinique.Temperature);
        } catch (Exception ex) {
        }
        return 0.0;
    }

        public void setTemperature(double value, ReadWriteRow row) throws Exception {
        row.setDouble(Fdonneeclinique.Temperature, value);
        
    }
    
        public double getTension() {
        try {
            return myds.getDouble(Fdonneeclinique.Tension);
        } catch (Exception ex) {
        }
        return 0.0;
    }

    public void setTension(double value) throws Exception {
        myds.setDouble(Fdonneeclinique.Tension, value);
        
    }

    public double getTension(ReadRow row) {
        try {
            return row.getDouble(Fdonneeclinique.Tension);
        } catch (Exception ex) {
        }
        return 0.0;
    }

        public void setTension(double value, ReadWriteRow row) throws Exception {
        row.setDouble(Fdonneeclinique.Tension, value);
        
    }
    
        public double getTaille() {
        try {
            return myds.getDouble(Fdonneeclinique.Taille);
        } catch (Exception ex) {
        }
        return 0.0;
    }

    public void setTaille(double value) throws Exception {
        myds.setDouble(Fdonneeclinique.Taille, value);
        
    }

    public double getTaille(ReadRow row) {
        try {
            return row.getDouble(Fdonneeclinique.Taille);
        } catch (Exception ex) {
        }
        return 0.0;
    }

        public void setTaille(double value, ReadWriteRow row) throws Exception {
        row.setDouble(Fdonneeclinique.Taille, value);
        
    }
    
        /**
         * Age_jours is normally filled by DatePriseChangeListener from the birth date and the date
         * taken; writing it directly is overwritten by the next change to either of those columns.
         */
        public int getAgeJours() {
        try {
            return myds.getInt(Fdonneeclinique.Age_jours);
        } catch (Exception ex) {
        }
        return 0;
    }

    public void setAgeJours(int value) throws Exception {
        myds.setInt(Fdonneeclinique.Age_jours, value);
        
    }

    public int getAgeJours(ReadRow row) {
        try {
            return row.getInt(Fdonneeclinique.Age_jours);
        } catch (Exception ex) {
        }
        return 0;
    }

        public void setAgeJours(int value, ReadWriteRow row) throws Exception {
        row.setInt(Fdonneeclinique.Age_jours, value);
        
    }
    
        /**
         * Age_annees is kept in step with Age_jours by the same listener, which writes both
         * together when both dates are present.
         */
        public int getAgeAnnees() {
        try {
            return myds.getInt(Fdonneeclinique.Age_annees);
        } catch (Exception ex) {
        }
        return 0;
    }

    public void setAgeAnnees(int value) throws Exception {
        myds.setInt(Fdonneeclinique.Age_annees, value);
        
    }

    public int getAgeAnnees(ReadRow row) {
        try {
            return row.getInt(Fdonneeclinique.Age_annees);
        } catch (Exception ex) {
        }
        return 0;
    }

        public void setAgeAnnees(int value, ReadWriteRow row) throws Exception {
        row.setInt(Fdonneeclinique.Age_annees, value);
        
    }
    
        public String getDatePrise() {
        try {
            return myds.getString(Fdonneeclinique.Date_prise);
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Date_prise is one of the two columns watched by DatePriseChangeListener.
     */
    public void setDatePrise(String value) throws Exception {
        myds.setString(Fdonneeclinique.Date_prise, value);
        
    }

    public String getDatePrise(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Date_prise);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setDatePrise(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Date_prise, value);
        
    }
    
        public String getHeurePrise() {
        try {
            return myds.getString(Fdonneeclinique.Heure_prise);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setHeurePrise(String value) throws Exception {
        myds.setString(Fdonneeclinique.Heure_prise, value);
        
    }

    public String getHeurePrise(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Heure_prise);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setHeurePrise(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Heure_prise, value);
        
    }
    
        public String getObservations() {
        try {
            return myds.getString(Fdonneeclinique.Observations);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setObservations(String value) throws Exception {
        myds.setString(Fdonneeclinique.Observations, value);
        
    }

    public String getObservations(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Observations);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setObservations(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Observations, value);
        
    }
    
        public String getPersonneResponsable() {
        try {
            return myds.getString(Fdonneeclinique.Personne_responsable);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setPersonneResponsable(String value) throws Exception {
        myds.setString(Fdonneeclinique.Personne_responsable, value);
        
    }

    public String getPersonneResponsable(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Personne_responsable);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setPersonneResponsable(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Personne_responsable, value);
        
    }
    
        public String getPersonnePatient() {
        try {
            return myds.getString(Fdonneeclinique.Personne_patient);
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Personne_patient holds the id that the change listener locates in "personne" to obtain the
     * birth date.
     */
    public void setPersonnePatient(String value) throws Exception {
        myds.setString(Fdonneeclinique.Personne_patient, value);
        
    }

    public String getPersonnePatient(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Personne_patient);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setPersonnePatient(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Personne_patient, value);
        
    }
    
        /**
         * Reads the Bordereau_de_prestations column even though the accessor name differs from the
         * column name.
         */
        public String getCodeBordereauPrestations() {
        try {
            return myds.getString(Fdonneeclinique.Bordereau_de_prestations);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setCodeBordereauPrestations(String value) throws Exception {
        myds.setString(Fdonneeclinique.Bordereau_de_prestations, value);
        
    }

    public String getCodeBordereauPrestations(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Bordereau_de_prestations);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setCodeBordereauPrestations(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Bordereau_de_prestations, value);
        
    }
    
    
    public String getDateCreation() {
        try {
            return myds.getString(Fdonneeclinique.Date_creation);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setDateCreation(String value) throws Exception {
        myds.setString(Fdonneeclinique.Date_creation, value);
        
    }

    public String getDateCreation(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Date_creation);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setDateCreation(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Date_creation, value);
        
    }

        public String getDateDerniereMaj() {
        try {
            return myds.getString(Fdonneeclinique.Date_derniere_maj);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setDateDerniereMaj(String value) throws Exception {
        myds.setString(Fdonneeclinique.Date_derniere_maj, value);
        
    }

    public String getDateDerniereMaj(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Date_derniere_maj);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setDateDerniereMaj(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Date_derniere_maj, value);
        
    }
    
        /**
         * Returns 0 when the read fails, the same value as a stored creator code of zero.
         */
        public int getCodeCreateur() {
        try {
            return myds.getInt(Fdonneeclinique.Code_createur);
        } catch (Exception ex) {
        }
        return 0;
    }

    public void setCodeCreateur(int value) throws Exception {
        myds.setInt(Fdonneeclinique.Code_createur, value);
        
    }

    public int getCodeCreateur(ReadRow row) {
        try {
            return row.getInt(Fdonneeclinique.Code_createur);
        } catch (Exception ex) {
        }
        return 0;
    }

        public void setCodeCreateur(int value, ReadWriteRow row) throws Exception {
        row.setInt(Fdonneeclinique.Code_createur, value);
        
    }
    
    
    /**
     * Same zero-on-failure rule as getCodeCreateur.
     */
    public int getCodeModificateur() {
        try {
            return myds.getInt(Fdonneeclinique.Code_modificateur);
        } catch (Exception ex) {
        }
        return 0;
    }

    public void setCodeModificateur(int value) throws Exception {
        myds.setInt(Fdonneeclinique.Code_modificateur, value);
        
    }

    public int getCodeModificateur(ReadRow row) {
        try {
            return row.getInt(Fdonneeclinique.Code_modificateur);
        } catch (Exception ex) {
        }
        return 0;
    }


        public void setCodeModificateur(int value, ReadWriteRow row) throws Exception {
        row.setInt(Fdonneeclinique.Code_modificateur, value);
        
    } 
    
         /**
          * The life-status group (code, motif, date, hour) is stored as four independent string
          * columns; these accessors do not keep them consistent with each other.
          */
         public String getCodeStatutVie() {
        try {
            return myds.getString(Fdonneeclinique.Code_statut_vie);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setCodeStatutVie(String value) throws Exception {
        myds.setString(Fdonneeclinique.Code_statut_vie, value);
        
    }

    public String getCodeStatutVie(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Code_statut_vie);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setCodeStatutVie(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Code_statut_vie, value);
        
    }
    
        public String getMotifStatutVie() {
        try {
            return myds.getString(Fdonneeclinique.Motif_statut_vie);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setMotifStatutVie(String value) throws Exception {
        myds.setString(Fdonneeclinique.Motif_statut_vie, value);
        
    }

    public String getMotifStatutVie(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Motif_statut_vie);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setMotifStatutVie(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Motif_statut_vie, value);
        
    }
    
      
         public String getDateStatutVie() {
        try {
            return myds.getString(Fdonneeclinique.Date_statut_vie);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setDateStatutVie(String value) throws Exception {
        myds.setString(Fdonneeclinique.Date_statut_vie, value);
        
    }

    public String getDateStatutVie(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Date_statut_vie);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setDateStatutVie(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Date_statut_vie, value);
        
    }
    
         public String getHeureStatutVie() {
        try {
            return myds.getString(Fdonneeclinique.Heure_statut_vie);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setHeureStatutVie(String value) throws Exception {
        myds.setString(Fdonneeclinique.Heure_statut_vie, value);
        
    }

    public String getHeureStatutVie(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Heure_statut_vie);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setHeureStatutVie(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Heure_statut_vie, value);
        
    }

    public String getCodeCentreGestion() {
        try {
            return myds.getString(Fdonneeclinique.Code_centre_gestion);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setCodeCentreGestion(String value) throws Exception {
        myds.setString(Fdonneeclinique.Code_centre_gestion, value);
        
    }

/**
 * Reads from the given row, so it can inspect a row other than the current one.
 */
public String getCodeCentreGestion(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Code_centre_gestion);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setCodeCentreGestion(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Code_centre_gestion, value);
        
    }
    
         public String getSignature() {
        try {
            return myds.getString(Fdonneeclinique.Signature);
        } catch (Exception ex) {
        }
        return null;
    }

    public void setSignature(String value) throws Exception {
        myds.setString(Fdonneeclinique.Signature, value);
        
    }

    public String getSignature(ReadRow row) {
        try {
            return row.getString(Fdonneeclinique.Signature);
        } catch (Exception ex) {
        }
        return null;
    }

        public void setSignature(String value, ReadWriteRow row) throws Exception {
        row.setString(Fdonneeclinique.Signature, value);
        
    }
    
         /**
          * Returns 0 on a read failure, like the other int getters.
          */
         public int getCodeobjet() {
        try {
            return myds.getInt(Fdonneeclinique.Codeobjet);
        } catch (Exception ex) {
        }
        return 0;
    }

    public void setCodeobjet(int value) throws Exception {
        myds.setInt(Fdonneeclinique.Codeobjet, value);
        
    }

    public int getCodeobjet(ReadRow row) {
        try {
            return row.getInt(Fdonneeclinique.Codeobjet);
        } catch (Exception ex) {
        }
        return 0;
    }

        /**
         * Writes Codeobjet into the supplied row; any failure propagates to the caller.
         */
        public void setCodeobjet(int value, ReadWriteRow row) throws Exception {
        row.setInt(Fdonneeclinique.Codeobjet, value);
        
    }
 
}
