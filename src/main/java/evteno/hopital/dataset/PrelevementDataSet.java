/*
 * Maps the prelevement table onto a DataExpress dataset bound to category 10137 of a find module,
 * and gives typed get and set methods for each column. The constructor picks the module and runs
 * jbInit, which sets a placeholder query, editors, change listeners, an edit listener and a
 * resolver. It then registers processes and reports once per module and links a master dataset if
 * one is given. Column listeners keep derived values in step: a chosen bordereau copies its
 * patient, and a new sampling date or patient recomputes the age columns. Lookup datasets for
 * bordereaux and persons open on first use and are kept in fields.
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
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fpersonne;
import evteno.hopital.ffiles.Fprelevement;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.interfaces.IPrelevement;
import evteno.hopital.traitement.AssociationPrelevementPrestationAdapter;
import evteno.hopital.traitement.SaisiRapidePrestationAdapter;
import evteno.hopital.utils.DatetoAge;

public class PrelevementDataSet extends SimpleDataSet implements IPrelevement {
    /**
     * Category code as an int, passed by jbInit to the key provider and the edit listener. The
     * constructor, jbInit and getCategorie repeat the same value as the string literal "10137", so
     * changing it here means changing those literals too.
     */
    public final static int CODE_CATEGORIE = 10137;
    public final static int CODE_RECHERCHE = 20137;
    /**
     * Quoted literal equal to the code filter in the placeholder query that jbInit installs.
     */
    public final static String CODE_IND_EMPTY_REQ="'-1'";

    final public static String TABLENAME="prelevement";
    /**
     * Self-reference used by the accessors that take no row argument. The overloads that take a
     * ReadRow or ReadWriteRow declare a parameter with this same name, which shadows the field, so
     * those overloads act on the row passed in instead of this dataset.
     */
    DataSet myds = this;
    /**
     * The same color object as LocalFindModule's constant, exposed again through this class for
     * its callers.
     */
    public  static final  Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    Table table;
    /**
     * Lookup datasets on the bordereaudeprestations and personne tables. The change listeners
     * create and open them on first use and reuse them afterwards. Each keeps its own cursor,
     * separate from this dataset's current row.
     */
    SimpleDataSet bpds, sp;
    /**
     * The three short constructors delegate to the two-argument one. A null dataset means no
     * master link, and a null module means the shared provider's module is used.
     */
    public PrelevementDataSet() { this(null,null);
    }

    public PrelevementDataSet(LocalFindModule lfm) { this(null,lfm);
    }

    public PrelevementDataSet(DataSet ds) { this(ds,null);
    }

    /**
     * The explicit find module wins. Without one, the shared provider's module is cast to
     * LocalFindModule. That cast happens outside the try, so a module of another type throws out
     * of the constructor. A failure inside the try is printed and then rethrown as an unchecked
     * exception, so the constructor never returns a partly set up dataset.
     */
    public PrelevementDataSet(DataSet ds,LocalFindModule lfm) {
        // fm has to be chosen before jbInit runs, because every setup step there reads it.
        if(lfm!=null) fm=lfm;
        else fm = (LocalFindModule)FindModuleProvider.getFindModule();
        try {
            // jbInit runs before setMaster, so the master link and its query replace the
            // placeholder query set during setup rather than being overwritten by it.
            jbInit();
            // Called only for its side effect; the returned category is discarded.
            Categorie.get(10137);
            String ccat = "10137";
            // Processes and reports are registered per category on the module, and only while the
            // module holds no dataset for "10137". Building several instances on one module
            // therefore attaches the two adapters only once.
            if(!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[]{
                        new AssociationPrelevementPrestationAdapter(fm),
                        new SaisiRapidePrestationAdapter(fm)
                }, "10137");
                // An empty array, so no reports are registered for this category.
                fm.setReports(new Reportable[0], "10137");
            }
            // Without a master, the dataset keeps the placeholder query from jbInit.
            if(ds!=null) setMaster(ds);
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);
        }
    }

    /**
     * The query and the extra column are set first because the getColumn calls below look columns
     * up by name. The listeners, the edit listener and the resolver are attached only after the
     * columns exist.
     */
    private void jbInit() throws Exception {
        // Dispatches to this class's own override further down, which ignores its argument. The
        // category reported by getCodeCategorie stays CODE_CATEGORIE.
        setCodeCategorie(10137);
        // Placeholder query that selects only rows whose code equals '-1'. setMaster replaces it
        // when a master dataset is supplied.
        setQuery(new QueryDescriptor(fm.getDatabase(),"select * from prelevement where code='-1'",null,true,0));
        // The separator is set as a static default on DateTextFormatter, so it applies to every
        // user of that class, not just this dataset.
        DateTextFormatter.setDefaultSep('/');
        // MARQUE is the only column declared here. The other columns used by the accessors come
        // from the prelevement table through the query.
        Column marque = fm.createMarqueColumn("MARQUE");
        setColumns(new Column[] {
                marque
        });
        fm.setEditors(this, false, 10137, true);
        Column col= getColumn(Fprelevement.Bordereau_de_prestations);
        // Edits to the bordereau column drive the patient copy done by
        // BordereaudePrestationsChangeListener.
        col.addColumnChangeListener(new BordereaudePrestationsChangeListener());
        Column col2= getColumn(Fprelevement.Date_prelevement);
        // The date column and the patient column each get their own DatePrelevementChangeListener.
        // Editing either one recomputes the ages, and both instances share the sp lookup dataset.
        col2.addColumnChangeListener(new DatePrelevementChangeListener());
        Column col3= getColumn(Fprelevement.Personne_patient);
        col3.addColumnChangeListener(new DatePrelevementChangeListener());

        // Key provider for this category. It is handed to the edit listener and is not used
        // directly in this class.
        DistributedKeyProvider keys1 = new DistributedKeyProvider(
                CODE_CATEGORIE);
        // The inherited iel field holds the same listener that the next line registers with the
        // dataset.
        iel = new PrelevementEditListener(keys1, fm, CODE_CATEGORIE);
        addEditListener(iel);
        // Saved changes are resolved through a QueryResolver on the same database that the query
        // reads from.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        setResolver(qr);
        // The category is looked up again, this time by string and module. The external links it
        // creates are attached to this dataset.
        Categorie c2=Categorie.get("10137", fm);
        c2.createExternalLink(this, fm);
        String[] requis=c2.getRequiredFields();
        // Required columns are marked only when the category returns a non-null list; a null list
        // skips this step.
        if(requis !=null) fm.setRequiredColumn(this,  requis);
    }

    /**
     * Reads the same column as getCodeBordereauPrestation further down. Any exception is swallowed
     * and returned as null.
     */
    public String getCodeBordereauPrestations() {
        try {
            return myds.getString(Fprelevement.Code_bordereau_prestation);
        } catch (Exception exp) {
            return null;
        }
    }

    /**
     * Writes the same column as setCodeBordereauPrestation. Unlike the getter, it lets exceptions
     * reach the caller.
     */
    public void setCodeBordereauPrestations(String value) throws Exception {
        myds.setString(Fprelevement.Code_bordereau_prestation,value);
    }

    class MyCalcListener implements CalcFieldsListener {
        public MyCalcListener() {
        }

        public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) throws DataSetException {
        }
    }

    class BordereaudePrestationsChangeListener extends ColumnChangeAdapter {
        /**
         * Reads the bordereau code from the edited row, finds it in bpds and copies that
         * bordereau's patient into the row. An unknown code leaves the row as it was. Any failure
         * in the lookup or the write is printed and swallowed, so the original edit still stands.
         */
        public void changed(DataSet ds, Column column, Variant variant) {
            String code_bordereau=ds.getString(Fprestation.Bordereau_de_prestations);
            // The lookup dataset is built once and reopened only when closed, so later edits reuse
            // the same open dataset.
            if(bpds ==null) bpds =new SimpleDataSet(fm,"bordereaudeprestations",false,false);
            if(!bpds.isOpen()) bpds.open();
            try {
                // No matching bordereau means an early return, and any patient already on the row
                // is kept.
                if(!bpds.locateById(code_bordereau,true)) return;
                // The patient comes from the located bordereau row in bpds, not from this dataset.
                String patient= bpds.getString(Fbordereaudeprestations.Personne_patient);
                ds.setString(Fprestation.Personne_patient, patient);

            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    class DatePrelevementChangeListener extends ColumnChangeAdapter {
        /**
         * Recomputes age in days, age in years and the age band from the patient's birth date and
         * the sampling date. It returns without writing anything when the patient is empty, the
         * patient is not found in personne, or either date is empty. In those cases the earlier
         * age values stay on the row. Exceptions are printed and swallowed.
         */
        public void changed(DataSet ds, Column column, Variant variant) throws DataSetException {
            try {
                String patient= ds.getString(Fprelevement.Personne_patient);
                // With no patient there is no birth date to read, so nothing is computed.
                if(fm.estVide(patient)) return;
                // Built once and reused; the same dataset serves both listener instances
                // registered in jbInit.
                if(sp ==null) sp =new SimpleDataSet(fm,"personne",false,false);
                if(!sp.isOpen()) sp.open();
                // An unknown patient code ends the recalculation and leaves the age columns
                // unchanged.
                if(!sp.locateById(patient,true)) return;
                String date_prelev=ds.getString(Fprelevement.Date_prelevement);
                String date_naiss= sp.getString(Fpersonne.Date_naissance);
                // Both dates must be non-empty before DatetoAge is called; both are passed to it
                // as strings exactly as stored.
                if(fm.estVide(date_prelev)||fm.estVide(date_naiss)) return;
                // The day count is computed once and reused for the age band, so the band always
                // derives from the same day count that is stored in Age_jours.
                int age_jours= DatetoAge.getJour(date_naiss, date_prelev);
                // These writes target columns that have no listener attached in jbInit, so they do
                // not start another recalculation.
                ds.setInt(Fprelevement.Age_jours,age_jours);
                // Age in years is computed separately by DatetoAge.getAge from the same two dates,
                // not from the day count.
                ds.setInt(Fprelevement.Age_annees, DatetoAge.getAge(date_naiss,date_prelev));
                ds.setString(Fprelevement.Plage_age, DatetoAge.getPlageAge(age_jours));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    class HeureFinChangeListener extends ColumnChangeAdapter {
        public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
        }
    }

    /**
     * Both column lists are empty. The same two arrays feed the link descriptor and the WHERE
     * condition built by LocalFindModule.getQueryCondition, so any linking column has to be added
     * to both arrays together.
     */
    public void setMaster(DataSet master) throws Exception {
        String[] masterCols = new String[] {
        };
        String[] detailCols = new String[] {
        };
        // The dataset is closed before its master link and query are replaced.
        close();
        setMasterLink(new MasterLinkDescriptor(master, masterCols,
                                               detailCols, true, true, true));
        // The master dataset is passed as the parameter source of the new query.
        setQuery(new QueryDescriptor(fm.getDatabase(),
                                     "select * from prelevement where "+LocalFindModule.getQueryCondition(masterCols, detailCols),
                                     master));
    }

    /**
     * Always returns the constant; the overridden setCodeCategorie cannot change it.
     */
    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }
    public String getCategorie() {
        return "10137";
    }

    /**
     * Ignores its argument, so the category stays "10137" for the life of the object.
     */
    public void setCategorie(String code) {
        return;
    }

    public void setCodeCategorie(int code) {
        return;
    }

    /**
     * Any exception, such as a missing column or no current row, is caught and turned into null,
     * so a caller cannot tell a failed read from a null result.
     */
    public String getCode() {
        try {
            return myds.getString(Fprelevement.Code);
        } catch (Exception exp) {
            return null;
        }
    }

    /**
     * The setters catch nothing; a failed write reaches the caller.
     */
    public void setCode(String value) throws Exception {
        myds.setString(Fprelevement.Code,value);
    }
    /**
     * The parameter named myds shadows the field, so this reads the row passed in. It can read a
     * row from another dataset with the same column name.
     */
    public String getCode(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Code);
        } catch (Exception exp) {
            return null;
        }
    }

    /**
     * Writes to the row passed in, not to this dataset's current row.
     */
    public void setCode(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Code,value);
    }
    public String getLibelle() {
        try {
            return myds.getString(Fprelevement.Libelle);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setLibelle(String value) throws Exception {
        myds.setString(Fprelevement.Libelle,value);
    }
    public String getLibelle(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Libelle);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setLibelle(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Libelle,value);
    }
    /**
     * Reads the column that one of the age listeners registered in jbInit is attached to.
     */
    public String getPersonnePatient() {
        try {
            return myds.getString(Fprelevement.Personne_patient);
        } catch (Exception exp) {
            return null;
        }
    }

    /**
     * Writes the column that one of the age listeners registered in jbInit is attached to.
     */
    public void setPersonnePatient(String value) throws Exception {
        myds.setString(Fprelevement.Personne_patient,value);
    }
    public String getPersonnePatient(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Personne_patient);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setPersonnePatient(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Personne_patient,value);
    }
    public String getReferencePatientExpediteur() {
        try {
            return myds.getString(Fprelevement.Reference_patient_expediteur);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setReferencePatientExpediteur(String value) throws Exception {
        myds.setString(Fprelevement.Reference_patient_expediteur,value);
    }
    public String getReferencePatientExpediteur(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Reference_patient_expediteur);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setReferencePatientExpediteur(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Reference_patient_expediteur,value);
    }
    /**
     * The sampling date is kept as a string. The age listener passes this string unchanged to
     * DatetoAge, together with the patient's birth date.
     */
    public String getDatePrelevement() {
        try {
            return myds.getString(Fprelevement.Date_prelevement);
        } catch (Exception exp) {
            return null;
        }
    }

    /**
     * Writes the column watched by the other age listener.
     */
    public void setDatePrelevement(String value) throws Exception {
        myds.setString(Fprelevement.Date_prelevement,value);
    }
    public String getDatePrelevement(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Date_prelevement);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setDatePrelevement(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Date_prelevement,value);
    }
    /**
     * Time of sampling, kept as a string with no listener attached.
     */
    public String getHeurePrelevement() {
        try {
            return myds.getString(Fprelevement.Heure_prelevement);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setHeurePrelevement(String value) throws Exception {
        myds.setString(Fprelevement.Heure_prelevement,value);
    }
    public String getHeurePrelevement(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Heure_prelevement);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setHeurePrelevement(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Heure_prelevement,value);
    }
    /**
     * The column constant is used exactly as it is declared in Fprelevement.
     */
    public String getChoixReprelevement() {
        try {
            return myds.getString(Fprelevement.Choix__reprelevement);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setChoixReprelevement(String value) throws Exception {
        myds.setString(Fprelevement.Choix__reprelevement,value);
    }
    public String getChoixReprelevement(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Choix__reprelevement);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setChoixReprelevement(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Choix__reprelevement,value);
    }
    /**
     * Plain string code with no lookup or check in this class.
     */
    public String getCodeRaisonPrelevement() {
        try {
            return myds.getString(Fprelevement.Code_raison_prelevement);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeRaisonPrelevement(String value) throws Exception {
        myds.setString(Fprelevement.Code_raison_prelevement,value);
    }
    public String getCodeRaisonPrelevement(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Code_raison_prelevement);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeRaisonPrelevement(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Code_raison_prelevement,value);
    }
    public String getCodePorteEntree() {
        try {
            return myds.getString(Fprelevement.Code_porte_entree);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodePorteEntree(String value) throws Exception {
        myds.setString(Fprelevement.Code_porte_entree,value);
    }
    public String getCodePorteEntree(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Code_porte_entree);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodePorteEntree(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Code_porte_entree,value);
    }
    /**
     * Administrative section code, read as a string; failures give null.
     */
    public String getCodeSectionAdministrative() {
        try {
            return myds.getString(Fprelevement.Code_section_administrative);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeSectionAdministrative(String value) throws Exception {
        myds.setString(Fprelevement.Code_section_administrative,value);
    }
    public String getCodeSectionAdministrative(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Code_section_administrative);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeSectionAdministrative(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Code_section_administrative,value);
    }
    /**
     * Report section code, same read pattern with null on failure.
     */
    public String getCodeSectionRapport() {
        try {
            return myds.getString(Fprelevement.Code_section_rapport);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeSectionRapport(String value) throws Exception {
        myds.setString(Fprelevement.Code_section_rapport,value);
    }
    public String getCodeSectionRapport(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Code_section_rapport);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeSectionRapport(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Code_section_rapport,value);
    }
    public String getAutreEntree() {
        try {
            return myds.getString(Fprelevement.Autre_entree);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setAutreEntree(String value) throws Exception {
        myds.setString(Fprelevement.Autre_entree,value);
    }
    public String getAutreEntree(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Autre_entree);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setAutreEntree(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Autre_entree,value);
    }
    /**
     * Code of the person who took the sample, a separate column from Personne_patient; no listener
     * watches it.
     */
    public String getPersonnePreleveur() {
        try {
            return myds.getString(Fprelevement.Personne_preleveur);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setPersonnePreleveur(String value) throws Exception {
        myds.setString(Fprelevement.Personne_preleveur,value);
    }
    public String getPersonnePreleveur(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Personne_preleveur);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setPersonnePreleveur(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Personne_preleveur,value);
    }
    public String getTelephonePreleveur() {
        try {
            return myds.getString(Fprelevement.Telephone_preleveur);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setTelephonePreleveur(String value) throws Exception {
        myds.setString(Fprelevement.Telephone_preleveur,value);
    }
    public String getTelephonePreleveur(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Telephone_preleveur);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setTelephonePreleveur(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Telephone_preleveur,value);
    }
    /**
     * The numeric getters return 0 on any exception, which cannot be told apart from a stored
     * zero.
     */
    public double getPoids() {
        try {
            return myds.getDouble(Fprelevement.Poids);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setPoids(double value) throws Exception {
        myds.setDouble(Fprelevement.Poids,value);
    }
    public double getPoids(ReadRow myds) {
        try {
            return myds.getDouble(Fprelevement.Poids);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setPoids(double value,ReadWriteRow myds) throws Exception {
        myds.setDouble(Fprelevement.Poids,value);
    }
    /**
     * Same rule as getPoids: a failed read returns 0.
     */
    public double getTaille() {
        try {
            return myds.getDouble(Fprelevement.Taille);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setTaille(double value) throws Exception {
        myds.setDouble(Fprelevement.Taille,value);
    }
    public double getTaille(ReadRow myds) {
        try {
            return myds.getDouble(Fprelevement.Taille);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setTaille(double value,ReadWriteRow myds) throws Exception {
        myds.setDouble(Fprelevement.Taille,value);
    }
    /**
     * A double read, with 0 returned on failure.
     */
    public double getTemperature() {
        try {
            return myds.getDouble(Fprelevement.Temperature);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setTemperature(double value) throws Exception {
        myds.setDouble(Fprelevement.Temperature,value);
    }
    public double getTemperature(ReadRow myds) {
        try {
            return myds.getDouble(Fprelevement.Temperature);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setTemperature(double value,ReadWriteRow myds) throws Exception {
        myds.setDouble(Fprelevement.Temperature,value);
    }
    /**
     * Normally filled by the age listener from the day count. A value set by hand is overwritten
     * the next time the date or patient changes and both lookups succeed.
     */
    public int getAgeJours() {
        try {
            return myds.getInt(Fprelevement.Age_jours);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setAgeJours(int value) throws Exception {
        myds.setInt(Fprelevement.Age_jours,value);
    }
    public int getAgeJours(ReadRow myds) {
        try {
            return myds.getInt(Fprelevement.Age_jours);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setAgeJours(int value,ReadWriteRow myds) throws Exception {
        myds.setInt(Fprelevement.Age_jours,value);
    }
    /**
     * Filled by the listener through DatetoAge.getAge. Like Age_jours, it is recomputed whenever
     * the date or patient changes and all required inputs are present.
     */
    public int getAgeAnnees() {
        try {
            return myds.getInt(Fprelevement.Age_annees);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setAgeAnnees(int value) throws Exception {
        myds.setInt(Fprelevement.Age_annees,value);
    }
    public int getAgeAnnees(ReadRow myds) {
        try {
            return myds.getInt(Fprelevement.Age_annees);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setAgeAnnees(int value,ReadWriteRow myds) throws Exception {
        myds.setInt(Fprelevement.Age_annees,value);
    }
    /**
     * Double read; 0 on failure.
     */
    public double getTension() {
        try {
            return myds.getDouble(Fprelevement.Tension);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setTension(double value) throws Exception {
        myds.setDouble(Fprelevement.Tension,value);
    }
    public double getTension(ReadRow myds) {
        try {
            return myds.getDouble(Fprelevement.Tension);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setTension(double value,ReadWriteRow myds) throws Exception {
        myds.setDouble(Fprelevement.Tension,value);
    }
    /**
     * The next appointment date is a plain string and is not used by the age listener.
     */
    public String getDateProchainRdv() {
        try {
            return myds.getString(Fprelevement.Date_prochain_rdv);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setDateProchainRdv(String value) throws Exception {
        myds.setString(Fprelevement.Date_prochain_rdv,value);
    }
    public String getDateProchainRdv(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Date_prochain_rdv);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setDateProchainRdv(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Date_prochain_rdv,value);
    }
    /**
     * Reception bordereau code, separate from the prestation bordereau that drives the patient
     * copy.
     */
    public String getCodeBordereauReception() {
        try {
            return myds.getString(Fprelevement.Code_bordereau_reception);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeBordereauReception(String value) throws Exception {
        myds.setString(Fprelevement.Code_bordereau_reception,value);
    }
    public String getCodeBordereauReception(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Code_bordereau_reception);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeBordereauReception(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Code_bordereau_reception,value);
    }
    /**
     * Same column as getCodeBordereauPrestations above, so both methods return the same value.
     */
    public String getCodeBordereauPrestation() {
        try {
            return myds.getString(Fprelevement.Code_bordereau_prestation);
        } catch (Exception exp) {
            return null;
        }
    }

    /**
     * Same column as setCodeBordereauPrestations; either setter can be used.
     */
    public void setCodeBordereauPrestation(String value) throws Exception {
        myds.setString(Fprelevement.Code_bordereau_prestation,value);
    }
    public String getCodeBordereauPrestation(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Code_bordereau_prestation);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeBordereauPrestation(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Code_bordereau_prestation,value);
    }
    /**
     * Status string, read with null on failure.
     */
    public String getStatutTransmissionInterne() {
        try {
            return myds.getString(Fprelevement.Statut_transmission_interne);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setStatutTransmissionInterne(String value) throws Exception {
        myds.setString(Fprelevement.Statut_transmission_interne,value);
    }
    public String getStatutTransmissionInterne(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Statut_transmission_interne);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setStatutTransmissionInterne(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Statut_transmission_interne,value);
    }
    public String getCodeBordereauInterne() {
        try {
            return myds.getString(Fprelevement.Code_bordereau_interne);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeBordereauInterne(String value) throws Exception {
        myds.setString(Fprelevement.Code_bordereau_interne,value);
    }
    public String getCodeBordereauInterne(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Code_bordereau_interne);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeBordereauInterne(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Code_bordereau_interne,value);
    }
    /**
     * Barcode kept as a string.
     */
    public String getCodeBarre() {
        try {
            return myds.getString(Fprelevement.Code_barre);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeBarre(String value) throws Exception {
        myds.setString(Fprelevement.Code_barre,value);
    }
    public String getCodeBarre(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Code_barre);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeBarre(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Code_barre,value);
    }
    public String getReferenceEprouvette() {
        try {
            return myds.getString(Fprelevement.Reference_eprouvette);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setReferenceEprouvette(String value) throws Exception {
        myds.setString(Fprelevement.Reference_eprouvette,value);
    }
    public String getReferenceEprouvette(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Reference_eprouvette);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setReferenceEprouvette(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Reference_eprouvette,value);
    }
    /**
     * Kept as a string, not a boolean; no value check is made here.
     */
    public String getValide() {
        try {
            return myds.getString(Fprelevement.Valide);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setValide(String value) throws Exception {
        myds.setString(Fprelevement.Valide,value);
    }
    public String getValide(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Valide);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setValide(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Valide,value);
    }
    /**
     * Creation date read as a string; nothing in this class sets it automatically.
     */
    public String getDateCreation() {
        try {
            return myds.getString(Fprelevement.Date_creation);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setDateCreation(String value) throws Exception {
        myds.setString(Fprelevement.Date_creation,value);
    }
    public String getDateCreation(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Date_creation);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setDateCreation(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Date_creation,value);
    }
    /**
     * Last-update date read as a string; not set automatically by this class.
     */
    public String getDateDerniereMaj() {
        try {
            return myds.getString(Fprelevement.Date_derniere_maj);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setDateDerniereMaj(String value) throws Exception {
        myds.setString(Fprelevement.Date_derniere_maj,value);
    }
    public String getDateDerniereMaj(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Date_derniere_maj);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setDateDerniereMaj(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Date_derniere_maj,value);
    }
    /**
     * Int getters, like the double ones, return 0 on any exception.
     */
    public int getCodeCreateur() {
        try {
            return myds.getInt(Fprelevement.Code_createur);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setCodeCreateur(int value) throws Exception {
        myds.setInt(Fprelevement.Code_createur,value);
    }
    public int getCodeCreateur(ReadRow myds) {
        try {
            return myds.getInt(Fprelevement.Code_createur);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setCodeCreateur(int value,ReadWriteRow myds) throws Exception {
        myds.setInt(Fprelevement.Code_createur,value);
    }
    /**
     * Int column read with 0 on failure.
     */
    public int getCodeModificateur() {
        try {
            return myds.getInt(Fprelevement.Code_modificateur);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setCodeModificateur(int value) throws Exception {
        myds.setInt(Fprelevement.Code_modificateur,value);
    }
    public int getCodeModificateur(ReadRow myds) {
        try {
            return myds.getInt(Fprelevement.Code_modificateur);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setCodeModificateur(int value,ReadWriteRow myds) throws Exception {
        myds.setInt(Fprelevement.Code_modificateur,value);
    }
    /**
     * String code read with null on failure.
     */
    public String getCodeStatutVie() {
        try {
            return myds.getString(Fprelevement.Code_statut_vie);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeStatutVie(String value) throws Exception {
        myds.setString(Fprelevement.Code_statut_vie,value);
    }
    public String getCodeStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Code_statut_vie);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeStatutVie(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Code_statut_vie,value);
    }
    public String getMotifStatutVie() {
        try {
            return myds.getString(Fprelevement.Motif_statut_vie);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setMotifStatutVie(String value) throws Exception {
        myds.setString(Fprelevement.Motif_statut_vie,value);
    }
    public String getMotifStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Motif_statut_vie);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setMotifStatutVie(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Motif_statut_vie,value);
    }
    public String getDateStatutVie() {
        try {
            return myds.getString(Fprelevement.Date_statut_vie);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setDateStatutVie(String value) throws Exception {
        myds.setString(Fprelevement.Date_statut_vie,value);
    }
    public String getDateStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Date_statut_vie);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setDateStatutVie(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Date_statut_vie,value);
    }
    public String getHeureStatutVie() {
        try {
            return myds.getString(Fprelevement.Heure_statut_vie);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setHeureStatutVie(String value) throws Exception {
        myds.setString(Fprelevement.Heure_statut_vie,value);
    }
    public String getHeureStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Heure_statut_vie);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setHeureStatutVie(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Heure_statut_vie,value);
    }
    /**
     * Management centre code, read with null on failure.
     */
    public String getCodeCentreGestion() {
        try {
            return myds.getString(Fprelevement.Code_centre_gestion);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeCentreGestion(String value) throws Exception {
        myds.setString(Fprelevement.Code_centre_gestion,value);
    }
    public String getCodeCentreGestion(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Code_centre_gestion);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setCodeCentreGestion(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Code_centre_gestion,value);
    }
    /**
     * Read as a plain string with no processing in this class.
     */
    public String getSignature() {
        try {
            return myds.getString(Fprelevement.Signature);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setSignature(String value) throws Exception {
        myds.setString(Fprelevement.Signature,value);
    }
    public String getSignature(ReadRow myds) {
        try {
            return myds.getString(Fprelevement.Signature);
        } catch (Exception exp) {
            return null;
        }
    }

    public void setSignature(String value,ReadWriteRow myds) throws Exception {
        myds.setString(Fprelevement.Signature,value);
    }
    /**
     * Int column read with 0 on failure, which cannot be told apart from a stored 0.
     */
    public int getCodeobjet() {
        try {
            return myds.getInt(Fprelevement.Codeobjet);
        } catch (Exception exp) {
            return 0;
        }
    }

    public void setCodeobjet(int value) throws Exception {
        myds.setInt(Fprelevement.Codeobjet,value);
    }
    public int getCodeobjet(ReadRow myds) {
        try {
            return myds.getInt(Fprelevement.Codeobjet);
        } catch (Exception exp) {
            return 0;
        }
    }

    /**
     * Writes to the row passed in; exceptions reach the caller.
     */
    public void setCodeobjet(int value,ReadWriteRow myds) throws Exception {
        myds.setInt(Fprelevement.Codeobjet,value);
    }


}
