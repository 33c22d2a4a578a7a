/*
 * Binds the prestation table to a DataExpress dataset for category 10119, either on its own with
 * an initial query on code '-1' or as the detail of a bordereau dataset linked on its Code. The
 * three shorter constructors delegate to the two-argument one, which runs jbInit to build columns,
 * editors, locked columns, required fields, key generation and the resolver, then registers
 * processes and a report with the find module, then applies any master link. Column change
 * listeners fill dependent columns from lookup datasets whenever Produit,
 * Bordereau_de_prestations, Prelevement or Section_rapport change. So writing those columns
 * through the setters also changes other columns of the row. The rest of the class is typed
 * get/set pairs per column, acting on this dataset's current row or on a row passed in.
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
import java.util.logging.Level;
import java.util.logging.Logger;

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
import evteno.hopital.ffiles.Fprelevement;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Fproduit;
import evteno.hopital.interfaces.IPrestation;
import evteno.hopital.reports.NewFeuilleExamenEid;
import evteno.hopital.traitement.MiseAJourInfoEID;
import evteno.hopital.traitement.RecherchePrestationEIDAdapter;
import evteno.hopital.traitement.SaisieInfoEidAdapter;
import evteno.hopital.traitement.SaisieRapideMassePrestationAdapter;
import evteno.hopital.utils.PrestationFinderThread;

public class PrestationDataSet  extends SimpleDataSet 
                   implements IPrestation	{ 
                   /**
                    * Alias for this dataset: each getter without a row argument and each setter
                    * without a row argument goes through it, so they act on this dataset's current
                    * row. The overloads that take a row declare a parameter with the same name,
                    * which shadows this field inside them.
                    */
                   DataSet myds = this;
        
    /**
     * Category code used for the find module registrations, the key provider, the Categorie
     * lookups and getCodeCategorie. Its string form "10119" is the key passed to hasDataSet,
     * setProcesses and setReports.
     */
    public final static int  CODE_CATEGORIE    =  10119 ;
  	public final static int CODE_RECHERCHE = 20119;
	/**
	 * Quoted SQL literal, the same text that jbInit writes after code= in the initial query.
	 */
	public final static String CODE_IND_EMPTY_REQ = "'-1'";
	public final static String TABLENAME = "prestation";
	/**
	 * Exposes the find module's colour for mandatory fields under this class, so callers can read
	 * it from here.
	 */
	public final static Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    Table table;
    /**
     * The column listeners create these lookup datasets on first use and keep them open
     * afterwards, so later changes reuse them instead of reopening. uniteds is shared by
     * ProduitChangeListener and PaillasseChangeListener, and whichever fires first creates it.
     */
    SimpleDataSet pds;
    SimpleDataSet uniteds;
    SimpleDataSet bpds;

    /**
     * Builds a dataset on the shared find module with no master link, so it keeps the initial
     * code='-1' query from jbInit.
     */
    public PrestationDataSet() {
        this(null, null);
    }

    /**
     * Builds a dataset on the given find module with no master link; a null argument falls back to
     * the shared module, as in the two-argument constructor.
     */
    public PrestationDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }

    /**
     * Builds a dataset as the detail of the given bordereau dataset, using the shared find module.
     */
    public PrestationDataSet(DataSet ds) {
        this(ds, null);
    }

    /**
     * Every constructor ends here. A null lfm falls back to the shared find module from
     * FindModuleProvider. A null ds leaves the dataset unlinked, with the placeholder query from
     * jbInit. Any setup failure is printed and rethrown unchecked, so the object never comes back
     * partly configured.
     */
    public PrestationDataSet(DataSet ds, LocalFindModule lfm) {

        // fm must be assigned before jbInit, because jbInit reads the find module's database and
        // column factory and uses it to set up editors, links and required columns.
        if (lfm != null) {
            fm = lfm;
        } else {
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        
        try {
            jbInit();
            Categorie.get(CODE_CATEGORIE);
           
            String ccat = CODE_CATEGORIE + "";
            // processes and reports are registered only once per category
            if (!fm.hasDataSet(ccat)) {
                // Four processes and one report, NewFeuilleExamenEid, are bound to the category
                // key. The processes get the same find module this dataset uses.
                fm.setProcesses(
                        new Traitement[]{
                            new SaisieRapideMassePrestationAdapter(fm),  
                            new MiseAJourInfoEID(fm),
                            new RecherchePrestationEIDAdapter(fm),
                            new SaisieInfoEidAdapter(fm),
                },
                    CODE_CATEGORIE + "");
                  fm.setReports(new Reportable[]{new NewFeuilleExamenEid(fm)},
                                  CODE_CATEGORIE+"");
            }
            // The master link comes last, after jbInit. setMaster closes the dataset and replaces
            // the initial query that jbInit installed, so running it earlier would be undone.
            if (ds != null) {
                setMaster(ds);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);
        }
    }

    /**
     * Builds the dataset in a fixed order: category and initial query, the MARQUE column, editors,
     * column listeners and locked columns, the edit listener with its key provider, the resolver,
     * external links, and finally required fields. getColumn throws when a column name is unknown,
     * and the constructor turns that into a RuntimeException.
     */
    private void jbInit() throws Exception {
        // setCodeCategorie has an empty body, so this call leaves nothing changed;
        // getCodeCategorie answers CODE_CATEGORIE whatever is passed here.
        setCodeCategorie(CODE_CATEGORIE);
        // Initial query: all columns of prestation where code='-1', with no parameter row,
        // executed on open, load option 0. setMaster replaces it when a master is given.
        this.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLENAME + " where code=" + "'-1'", null, true, 0));

        // The separator is set on DateTextFormatter's default, not on this dataset alone, so each
        // construction sets it to '/' for every user of that default.
        DateTextFormatter.setDefaultSep('/');

        // MARQUE is built by the find module and declared here before setEditors runs, so the
        // editor setup sees it along with the table's columns.
        Column marque = fm.createMarqueColumn( "MARQUE");
        this.setColumns(new Column[]{marque});
        fm.setEditors(this, false, CODE_CATEGORIE, true);
        
         // Numero_ordre_jour is looked up by the bordereau constant, not a prestation one. Its
         // value is copied from the bordereau by BordereauChangeListener, and editing is switched
         // off both here and again further down.
         Column numeroOrdreJourColumn = getColumn(Fbordereaudeprestations.Numero_ordre_jour);
        numeroOrdreJourColumn.setEditable(false);
        Column produitColumn = getColumn(Fprestation.Produit);
        Column bordereauColumn = getColumn(Fprestation.Bordereau_de_prestations);
        // These listeners fire when the column value changes, whether from an editor or from a
        // setter below, and each one writes other columns of the same row.
        produitColumn.addColumnChangeListener(new ProduitChangeListener());
        bordereauColumn.addColumnChangeListener(new BordereauChangeListener());
        
         Column prelevementColumn = getColumn(Fprestation.Prelevement);
        prelevementColumn.addColumnChangeListener(new PrelevementChangedListener());
         Column  sectionRapportColumn =  getColumn(Fprestation.Section_rapport);
        sectionRapportColumn.addColumnChangeListener(new PaillasseChangeListener());
        // Generated, validation, billing, amount, tax, quote and invoice columns are locked
        // against editing. This list and the required-field list decide what a user can change on
        // the form.
        getColumn(Fprestation.Prise_encharge_generee).setEditable(false);
        getColumn(Fprestation.Valide).setEditable(false);
        getColumn(Fprestation.Statut_facturation).setEditable(false);

        getColumn(Fprestation.Montant_prestation).setEditable(false);
        getColumn(Fprestation.Montant_tva).setEditable(false);
        getColumn(Fprestation.Code_devis).setEditable(false);
        getColumn(Fprestation.Facture).setEditable(false);
        getColumn(Fprestation.Code_detail_devis).setEditable(false);
        getColumn(Fprestation.Detail_facture).setEditable(false);  
        getColumn(Fbordereaudeprestations.Numero_ordre_jour).setEditable(false);
        
        // Keys for new rows come from a DistributedKeyProvider built for this category. The edit
        // listener that holds it is kept in the inherited iel and receives this dataset's edit
        // events.
        DistributedKeyProvider keyProvider = new DistributedKeyProvider(CODE_CATEGORIE);
        iel = new PrestationUpdaterEditListener(
                keyProvider, fm, CODE_CATEGORIE);
        this.addEditListener(iel);

        // The resolver writes changes back through the same find module database that the query
        // reads from, so loading and saving share one connection source.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);

        // Category metadata, looked up with the same find module, supplies the external links and
        // the list of required fields.
        Categorie categorie = Categorie.get(""+CODE_CATEGORIE, fm);
        categorie.createExternalLink(this, fm);

        // When the category defines no required fields, four columns become mandatory instead:
        // bordereau, start date, quantity and product.
        String[] requis = categorie.getRequiredFields();
        if (requis == null) {
            requis = new String[]{Fprestation.Bordereau_de_prestations,Fprestation.Date_debut,
            Fprestation.Quantite, Fprestation.Produit};
        }
        
        if (requis != null) {
            fm.setRequiredColumn(this, requis);
        }
                

    }
    
    /**
     * calcFields computes no fields. Each call only prints the calling thread's stack trace to
     * standard error, and both row arguments are left untouched.
     */
    class MyCalcListener implements  CalcFieldsListener {
        
       public void calcFields(ReadRow readRow, DataRow dataRow,  boolean flag) throws DataSetException {
              Thread.dumpStack();
        
    }
    }

    /**
     * When Produit changes, looks the product up by id and copies two of its columns into the row.
     * For example, a product whose Section_administrative is "LAB" sets Unite_prestatrice to
     * "LAB". When the product is not found, the previous values stay in the row.
     */
    class ProduitChangeListener extends ColumnChangeAdapter {

        public void changed(DataSet ds,
                Column column,
                Variant variant) {
            String produit = ds.getString(Fprestation.Produit);
            // The produit dataset is created and opened outside the try, so a failure while
            // opening it reaches the code that changed the column instead of being printed.
            if (pds == null) {
                pds = new SimpleDataSet(fm, "produit", false);
            }
            if (!pds.isOpen()) {
                pds.open();
            }
             if (uniteds == null) {
                uniteds = new SimpleDataSet(fm, "unite", false, false);
            }
            if (!uniteds.isOpen()) {
                uniteds.open();
            }
            try {
                // Only a successful locate copies values. Exceptions from the lookup or the writes
                // are printed and swallowed, so the product change itself still stands.
                if (pds.locateById(produit, true)) {
                    ds.setString(Fprestation.Unite_prestatrice, pds.getString(Fproduit.Section_administrative));
                    ds.setString(Fprestation.Code_section_rapport, pds.getString(Fproduit.Section_rapport));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * When Bordereau_de_prestations changes, copies the bordereau's header fields into this row:
     * provenance, prescriber, client account, patient, daily order number, project and discount
     * rate. Because of this, a value set earlier through those setters is overwritten by any later
     * change of bordereau.
     */
    class BordereauChangeListener extends ColumnChangeAdapter {

        public void changed(DataSet ds, Column column, Variant variant) {
            String   code_bordereau = ds.getString(Fprestation.Bordereau_de_prestations);
            if(bpds==null){
                 bpds = new SimpleDataSet(fm, "bordereaudeprestations", false,false);
            }
            if(!bpds.isOpen()){
                bpds.open();
            }
          // The row being changed is opened when closed, so the writes below can run even if the
          // listener fires on a dataset that is not open.
          if(!ds.isOpen())  {
              ds.open();
          }
            try{
                // The copy is guarded by bpds holding at least one row, and reads whichever row
                // locateById left current.
                bpds.locateById( code_bordereau, true);
                if(bpds.getRowCount()!=0){
                  String provenance = bpds.getString(Fbordereaudeprestations.provenance);
                  String prescripteur = bpds.getString(Fbordereaudeprestations.Prescripteur);
                  String compte_client = bpds.getString(Fbordereaudeprestations.Compte_client);
                  String patient = bpds.getString(Fbordereaudeprestations.Personne_patient);
                  String projet= bpds.getString(Fbordereaudeprestations.Projet);
                  ds.setString(Fprestation.Provenance, provenance);
                  ds.setString(Fprestation.Personne_prescripteur, prescripteur);
                  ds.setString(Fprestation.Compte_client, compte_client);
                  ds.setString(Fprestation.Personne_patient, patient);
                  // The daily order number is copied as an int and the discount rate as a double;
                  // the other five values go through getString and setString.
                  ds.setInt(Fbordereaudeprestations.Numero_ordre_jour, bpds.getInt(Fbordereaudeprestations.Numero_ordre_jour) );
                  ds.setString(Fprestation.Code_projet, projet);
                  ds.setDouble(Fprestation.Taux_remise, bpds.getDouble(Fbordereaudeprestations.Taux_remise));
                }
                
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
                
            
    }
    }
    /**
     * When Prelevement changes, copies the sample's Date_prelevement into Date_du_prelevement.
     * Unlike the other listeners, it creates a new prelevement dataset on each change and closes
     * it in finally, so no lookup dataset is kept between changes.
     */
    class PrelevementChangedListener extends ColumnChangeAdapter{

        

        @Override
        public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
            SimpleDataSet sd = null;
            try {
                sd = new SimpleDataSet(fm, "prelevement", false, false);
                if(!sd.open()){
                    sd.open();
                }
                sd.locateById(dataSet.getString(Fprestation.Prelevement), true);
                dataSet.setString(Fprestation.Date_du_prelevement, sd.getString(Fprelevement.Date_prelevement));
            } catch (Exception ex) {
                // Failures are logged at SEVERE with no message and not rethrown, so the
                // Prelevement value already written stays in the row.
                Logger.getLogger(PrestationDataSet.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                if (sd != null) {
                    sd.close();
                }
            }
        }
    }
    /**
     * changed has an empty body, so any column this listener is attached to changes no other
     * value.
     */
    class HeureFinChangeListener extends ColumnChangeAdapter{

        @Override
        public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
        }
        
    }
    /**
     * When Section_rapport changes, locates that unit in the shared uniteds dataset and copies its
     * code_equipement into Equipement. A failure is logged and the Section_rapport value is kept.
     */
    class PaillasseChangeListener extends ColumnChangeAdapter{

        @Override
        public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
            if(uniteds==null){
                  uniteds = new SimpleDataSet(fm, "unite",false,false);     
             }
             if(!uniteds.isOpen()){
                 uniteds.open();
             }
             try {
                 uniteds.locateById(dataSet.getString(Fprestation.Section_rapport), true);
                 // The unit column is named here by the literal "code_equipement", not by a field
                 // constant, so renaming that column must also change this string.
                 dataSet.setString(Fprestation.Equipement, uniteds.getString("code_equipement"));
               
             } catch (Exception ex) {
                 Logger.getLogger(PrestationDataSet.class.getName()).log(Level.SEVERE, null, ex);
             }
        }
        

    }

   

    /**
     * Turns this dataset into the detail of master, matching the master's Code to this table's
     * Bordereau_de_prestations. A null master returns at once and leaves the link, query and
     * column layout unchanged.
     */
    public void setMaster(DataSet master) throws Exception {
        if (master == null) {
            return;
        }
        String[] masterCols = new String[]{Fbordereaudeprestations.Code};
        String[] detailCols = new String[]{Fprestation.Bordereau_de_prestations};
        // The dataset is closed before the link and query are replaced, so both take effect the
        // next time it opens.
        this.close();
        // The descriptor is built with all three boolean options set to true.
        this.setMasterLink(new MasterLinkDescriptor(master,
                masterCols, detailCols, true, true, true));

        Database database = fm.getDatabase();
        // The where clause comes from LocalFindModule.getQueryCondition for the link columns, and
        // master is passed as the parameter row. That way each master row selects its own
        // prestations.
        this.setQuery(new QueryDescriptor(database,
                "select * from " + TABLENAME + " where " + LocalFindModule.getQueryCondition(masterCols, detailCols), master));
        // After the link is set, the category's field order is applied and master columns are
        // hidden through inherited and find-module helpers. Both steps act on the columns of this
        // dataset.
        fm.definirOrdreChamps(this, getCodeCategorie());
        hideMasterColumns(master, this, fm);
    }

    /**
     * Answers the fixed constant; neither setCodeCategorie nor setCategorie changes it.
     */
    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }

    /**
     * String form of the category, "10119", the same key used for the find module registrations.
     */
    public String getCategorie() {
        return CODE_CATEGORIE + "";
    }

    /**
     * Empty body, so the category stays fixed at CODE_CATEGORIE.
     */
    public void setCategorie(String code) {
    }

    public void setCodeCategorie(int code) {
    }

    /**
     * Reads Code from the current row. Any exception, such as an unknown column or a row that
     * cannot be read, is swallowed and null is returned, so null can mean either an empty value or
     * a failed read.
     */
    public String getCode() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Code);
        } catch (Exception ig) {
        }
        return v;
    }

    /**
     * Unlike the getter, exceptions from the write reach the caller.
     */
    public void setCode(String value) throws Exception {
        myds.setString(Fprestation.Code, value);
    }

    /**
     * The parameter shadows the field, so this reads the row passed in rather than this dataset's
     * current row. It lets callers read Code from rows held elsewhere with the same column names.
     */
    public String getCode(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Code);
        } catch (Exception ig) {
        }
        return v;
    }

    /**
     * Writes into the row passed in; this dataset's current row is changed only when that row is
     * the one passed.
     */
    public void setCode(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Code, value);
    }

    /**
     * Reads the bordereau link column. In a detail dataset built through setMaster, this is the
     * column matched to the master's Code.
     */
    public String getCodeBordereauPrestations() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Bordereau_de_prestations);
        } catch (Exception ig) {
        }
        return v;
    }

    /**
     * Writing this column triggers BordereauChangeListener, which fills seven other columns from
     * the bordereau. Set it before any of those columns, otherwise the listener overwrites them.
     */
    public void setCodeBordereauPrestations(String value) throws Exception {
        myds.setString(Fprestation.Bordereau_de_prestations, value);
    }

    /**
     * Same read as the getter without arguments, but from the row passed in; it returns null on
     * failure.
     */
    public String getCodeBordereauPrestations(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Bordereau_de_prestations);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeBordereauPrestations(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Bordereau_de_prestations, value);
    }

    /**
     * The patient is normally copied from the bordereau by BordereauChangeListener; null is
     * returned on a failed read.
     */
    public String getPersonnePatient() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Personne_patient);
        } catch (Exception ig) {
        }
        return v;
    }

    /**
     * A later change of bordereau replaces the value written here with the bordereau's patient.
     */
    public void setPersonnePatient(String value) throws Exception {
        myds.setString(Fprestation.Personne_patient, value);
    }

    public String getPersonnePatient(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Personne_patient);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setPersonnePatient(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Personne_patient, value);
    }

    /**
     * Reads the product code that drives ProduitChangeListener; null on a failed read.
     */
    public String getCodeProduit() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Produit);
        } catch (Exception ig) {
        }
        return v;
    }

    /**
     * Writing Produit triggers ProduitChangeListener, which sets Unite_prestatrice and
     * Code_section_rapport from the product. So call this before setCodeUnitePrestatrice when both
     * are set.
     */
    public void setCodeProduit(String value) throws Exception {
        myds.setString(Fprestation.Produit, value);
    }

    public String getCodeProduit(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Produit);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeProduit(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Produit, value);
    }

    /**
     * Returns 0 when the read fails, which cannot be told apart from a stored quantity of zero.
     */
    public double getQuantite() {
        
        double v = 0;
        try {
            v = myds.getDouble(Fprestation.Quantite);
        } catch (Exception ig) {
        }
        return v;
    }

    /**
     * Quantite is one of the fallback required fields, so a row left without it is refused where
     * required columns are enforced.
     */
    public void setQuantite(double value) throws Exception {
        myds.setDouble(Fprestation.Quantite, value);
    }

    /**
     * Reads from the row passed in; a failed read gives 0.
     */
    public double getQuantite(ReadRow myds) {
        
        double v = 0;
        try {
            v = myds.getDouble(Fprestation.Quantite);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setQuantite(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Fprestation.Quantite, value);
    }

   
   

    /**
     * Free-text description; a failed read gives null.
     */
    public String getDescription() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Description);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDescription(String value) throws Exception {
        myds.setString(Fprestation.Description, value);
    }

    public String getDescription(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Description);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDescription(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Description, value);
    }

    /**
     * Returns 0 when the read fails, the same value as a stored price of zero.
     */
    public double getPrixUnitaire() {
        
        double v = 0;
        try {
            v = myds.getDouble(Fprestation.Prix_unitaire);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setPrixUnitaire(double value) throws Exception {
        myds.setDouble(Fprestation.Prix_unitaire, value);
    }

    public double getPrixUnitaire(ReadRow myds) {
        
        double v = 0;
        try {
            v = myds.getDouble(Fprestation.Prix_unitaire);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setPrixUnitaire(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Fprestation.Prix_unitaire, value);
    }

    /**
     * Montant_prestation is locked against editing in jbInit; a failed read gives 0.
     */
    public double getMontantPrestation() {
        
        double v = 0;
        try {
            v = myds.getDouble(Fprestation.Montant_prestation);
        } catch (Exception ig) {
        }
        return v;
    }

    /**
     * Writes to one of the columns jbInit locks against editing.
     */
    public void setMontantPrestation(double value) throws Exception {
        myds.setDouble(Fprestation.Montant_prestation, value);
    }

    public double getMontantPrestation(ReadRow myds) {
        
        double v = 0;
        try {
            v = myds.getDouble(Fprestation.Montant_prestation);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setMontantPrestation(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Fprestation.Montant_prestation, value);
    }

    /**
     * Read as a double; a failed read gives 0, the same as a stored rate of zero.
     */
    public double getTauxPriseEnCharge() {
        
        double v = 0;
        try {
            v = myds.getDouble(Fprestation.Taux_prise_en_charge);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setTauxPriseEnCharge(double value) throws Exception {
        myds.setDouble(Fprestation.Taux_prise_en_charge, value);
    }

    public double getTauxPriseEnCharge(ReadRow myds) {
        
        double v = 0;
        try {
            v = myds.getDouble(Fprestation.Taux_prise_en_charge);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setTauxPriseEnCharge(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Fprestation.Taux_prise_en_charge, value);
    }

    /**
     * Start date, returned through getString; Date_debut is one of the fallback required fields.
     */
    public String getDateDebut() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_debut);
        } catch (Exception ig) {
        }
        return v;
    }

    /**
     * jbInit sets '/' as the default date separator for DateTextFormatter.
     */
    public void setDateDebut(String value) throws Exception {
        myds.setString(Fprestation.Date_debut, value);
    }

    public String getDateDebut(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_debut);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDateDebut(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Date_debut, value);
    }

    /**
     * Start time, read as a string; a failed read gives null.
     */
    public String getHeureDebut() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Heure_debut);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setHeureDebut(String value) throws Exception {
        myds.setString(Fprestation.Heure_debut, value);
    }

    public String getHeureDebut(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Heure_debut);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setHeureDebut(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Heure_debut, value);
    }

    /**
     * End date, read as a string; a failed read gives null.
     */
    public String getDateFin() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_fin);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDateFin(String value) throws Exception {
        myds.setString(Fprestation.Date_fin, value);
    }

    public String getDateFin(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_fin);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDateFin(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Date_fin, value);
    }

    /**
     * End time, read as a string; a failed read gives null.
     */
    public String getHeureFin() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Heure_fin);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setHeureFin(String value) throws Exception {
        myds.setString(Fprestation.Heure_fin, value);
    }

    public String getHeureFin(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Heure_fin);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setHeureFin(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Heure_fin, value);
    }

    /**
     * Normally filled by ProduitChangeListener from the product's Section_administrative; null on
     * a failed read.
     */
    public String getCodeUnitePrestatrice() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Unite_prestatrice);
        } catch (Exception ig) {
        }
        return v;
    }

    /**
     * A later change of product replaces this value whenever the new product is found.
     */
    public void setCodeUnitePrestatrice(String value) throws Exception {
        myds.setString(Fprestation.Unite_prestatrice, value);
    }

    public String getCodeUnitePrestatrice(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Unite_prestatrice);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeUnitePrestatrice(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Unite_prestatrice, value);
    }

    /**
     * Reads the Responsable column as a string; a failed read gives null.
     */
    public String getCodeResponsable() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Responsable);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeResponsable(String value) throws Exception {
        myds.setString(Fprestation.Responsable, value);
    }

    public String getCodeResponsable(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Responsable);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeResponsable(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Responsable, value);
    }

    /**
     * Integer register number; a failed read gives 0, the same as a stored zero.
     */
    public int getNumeroRegistre() {
        
        int v = 0;
        try {
            v = myds.getInt(Fprestation.Numero_registre);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setNumeroRegistre(int value) throws Exception {
        myds.setInt(Fprestation.Numero_registre, value);
    }

    public int getNumeroRegistre(ReadRow myds) {
        
        int v = 0;
        try {
            v = myds.getInt(Fprestation.Numero_registre);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setNumeroRegistre(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fprestation.Numero_registre, value);
    }

    /**
     * Normally filled by PrelevementChangedListener from the sample's Date_prelevement.
     */
    public String getDateDuPrelevement() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_du_prelevement);
        } catch (Exception ig) {
        }
        return v;
    }

    /**
     * The next change of Prelevement overwrites the value written here.
     */
    public void setDateDuPrelevement(String value) throws Exception {
        myds.setString(Fprestation.Date_du_prelevement, value);
    }

    public String getDateDuPrelevement(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_du_prelevement);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDateDuPrelevement(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Date_du_prelevement, value);
    }

    /**
     * Request date, read as a string; a failed read gives null.
     */
    public String getDateDemande() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_demande);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDateDemande(String value) throws Exception {
        myds.setString(Fprestation.Date_demande, value);
    }

    public String getDateDemande(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_demande);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDateDemande(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Date_demande, value);
    }

    /**
     * Copied from the bordereau by BordereauChangeListener whenever the bordereau changes.
     */
    public String getProvenance() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Provenance);
        } catch (Exception ig) {
        }
        return v;
    }

    /**
     * Overwritten by the next bordereau change, along with the patient, prescriber and client
     * account.
     */
    public void setProvenance(String value) throws Exception {
        myds.setString(Fprestation.Provenance, value);
    }

    public String getProvenance(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Provenance);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setProvenance(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Provenance, value);
    }

    /**
     * Integer column read with getInt; a failed read gives 0.
     */
    public int getNumeroCpn() {
        
        int v = 0;
        try {
            v = myds.getInt(Fprestation.Numero_cpn);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setNumeroCpn(int value) throws Exception {
        myds.setInt(Fprestation.Numero_cpn, value);
    }

    public int getNumeroCpn(ReadRow myds) {
        
        int v = 0;
        try {
            v = myds.getInt(Fprestation.Numero_cpn);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setNumeroCpn(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fprestation.Numero_cpn, value);
    }

    /**
     * Reads the Procedure_prestation column; a failed read gives null.
     */
    public String getCodeProcedurePrestation() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Procedure_prestation);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeProcedurePrestation(String value) throws Exception {
        myds.setString(Fprestation.Procedure_prestation, value);
    }

    public String getCodeProcedurePrestation(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Procedure_prestation);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeProcedurePrestation(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Procedure_prestation, value);
    }

    /**
     * Result text of the prestation; a failed read gives null.
     */
    public String getResultat() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Resultat);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setResultat(String value) throws Exception {
        myds.setString(Fprestation.Resultat, value);
    }

    public String getResultat(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Resultat);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setResultat(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Resultat, value);
    }

    /**
     * Reads the Decision column; a failed read gives null.
     */
    public String getCodeDecision() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Decision);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeDecision(String value) throws Exception {
        myds.setString(Fprestation.Decision, value);
    }

    public String getCodeDecision(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Decision);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeDecision(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Decision, value);
    }

    public String getCodeMotifPrestation() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Motif_prestation);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeMotifPrestation(String value) throws Exception {
        myds.setString(Fprestation.Motif_prestation, value);
    }

    public String getCodeMotifPrestation(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Motif_prestation);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeMotifPrestation(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Motif_prestation, value);
    }

    /**
     * Valide is locked against editing in jbInit; a failed read gives null.
     */
    public String getValide() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Valide);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setValide(String value) throws Exception {
        myds.setString(Fprestation.Valide, value);
    }

    public String getValide(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Valide);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setValide(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Valide, value);
    }

    /**
     * Quote code, locked against editing in jbInit; a failed read gives null.
     */
    public String getCodeDevis() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Code_devis);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeDevis(String value) throws Exception {
        myds.setString(Fprestation.Code_devis, value);
    }

    public String getCodeDevis(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Code_devis);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeDevis(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Code_devis, value);
    }

    /**
     * Quote detail code, also locked against editing in jbInit.
     */
    public String getCodeDetailDevis() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Code_detail_devis);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeDetailDevis(String value) throws Exception {
        myds.setString(Fprestation.Code_detail_devis, value);
    }

    public String getCodeDetailDevis(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Code_detail_devis);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeDetailDevis(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Code_detail_devis, value);
    }

    /**
     * Invoice code, locked against editing in jbInit; a failed read gives null.
     */
    public String getCodeFacture() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Facture);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeFacture(String value) throws Exception {
        myds.setString(Fprestation.Facture, value);
    }

    public String getCodeFacture(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Facture);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeFacture(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Facture, value);
    }

    /**
     * Invoice detail code, locked against editing in jbInit.
     */
    public String getCodeDetailFacture() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Detail_facture);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeDetailFacture(String value) throws Exception {
        myds.setString(Fprestation.Detail_facture, value);
    }

    public String getCodeDetailFacture(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Detail_facture);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeDetailFacture(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Detail_facture, value);
    }

    /**
     * Billing status, locked against editing in jbInit.
     */
    public String getStatutFacturation() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Statut_facturation);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setStatutFacturation(String value) throws Exception {
        myds.setString(Fprestation.Statut_facturation, value);
    }

    public String getStatutFacturation(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Statut_facturation);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setStatutFacturation(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Statut_facturation, value);
    }

    /**
     * Read from Prise_encharge_generee, which jbInit locks against editing.
     */
    public String getPriseEnchargeGeneree() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Prise_encharge_generee);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setPriseEnchargeGeneree(String value) throws Exception {
        myds.setString(Fprestation.Prise_encharge_generee, value);
    }

    public String getPriseEnchargeGeneree(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Prise_encharge_generee);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setPriseEnchargeGeneree(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Prise_encharge_generee, value);
    }

    /**
     * Creation date as a string; a failed read gives null.
     */
    public String getDateCreation() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_creation);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDateCreation(String value) throws Exception {
        myds.setString(Fprestation.Date_creation, value);
    }

    public String getDateCreation(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_creation);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDateCreation(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Date_creation, value);
    }

    public String getDateDerniereMaj() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_derniere_maj);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDateDerniereMaj(String value) throws Exception {
        myds.setString(Fprestation.Date_derniere_maj, value);
    }

    public String getDateDerniereMaj(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_derniere_maj);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDateDerniereMaj(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Date_derniere_maj, value);
    }

    /**
     * Integer creator code; a failed read gives 0.
     */
    public int getCodeCreateur() {
        
        int v = 0;
        try {
            v = myds.getInt(Fprestation.Code_createur);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeCreateur(int value) throws Exception {
        myds.setInt(Fprestation.Code_createur, value);
    }

    public int getCodeCreateur(ReadRow myds) {
        
        int v = 0;
        try {
            v = myds.getInt(Fprestation.Code_createur);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeCreateur(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fprestation.Code_createur, value);
    }

    /**
     * Integer modifier code; a failed read gives 0.
     */
    public int getCodeModificateur() {
        
        int v = 0;
        try {
            v = myds.getInt(Fprestation.Code_modificateur);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeModificateur(int value) throws Exception {
        myds.setInt(Fprestation.Code_modificateur, value);
    }

    public int getCodeModificateur(ReadRow myds) {
        
        int v = 0;
        try {
            v = myds.getInt(Fprestation.Code_modificateur);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeModificateur(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fprestation.Code_modificateur, value);
    }

    /**
     * Status code read as a string, alongside its motive, date and time columns below.
     */
    public String getCodeStatutVie() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Code_statut_vie);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeStatutVie(String value) throws Exception {
        myds.setString(Fprestation.Code_statut_vie, value);
    }

    public String getCodeStatutVie(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Code_statut_vie);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Code_statut_vie, value);
    }

    public String getMotifStatutVie() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Motif_statut_vie);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setMotifStatutVie(String value) throws Exception {
        myds.setString(Fprestation.Motif_statut_vie, value);
    }

    public String getMotifStatutVie(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Motif_statut_vie);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setMotifStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Motif_statut_vie, value);
    }

    public String getDateStatutVie() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_statut_vie);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDateStatutVie(String value) throws Exception {
        myds.setString(Fprestation.Date_statut_vie, value);
    }

    public String getDateStatutVie(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Date_statut_vie);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setDateStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Date_statut_vie, value);
    }

    public String getHeureStatutVie() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Heure_statut_vie);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setHeureStatutVie(String value) throws Exception {
        myds.setString(Fprestation.Heure_statut_vie, value);
    }

    public String getHeureStatutVie(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Heure_statut_vie);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setHeureStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Heure_statut_vie, value);
    }

    /**
     * Reads the Code_centre_gestion column; a failed read gives null.
     */
    public String getCodeCentreGestion() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Code_centre_gestion);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeCentreGestion(String value) throws Exception {
        myds.setString(Fprestation.Code_centre_gestion, value);
    }

    public String getCodeCentreGestion(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Code_centre_gestion);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeCentreGestion(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Code_centre_gestion, value);
    }

    /**
     * Reads the Signature column as a string; a failed read gives null.
     */
    public String getSignature() {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Signature);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setSignature(String value) throws Exception {
        myds.setString(Fprestation.Signature, value);
    }

    public String getSignature(ReadRow myds) {
        
        String v = null;
        try {
            v = myds.getString(Fprestation.Signature);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setSignature(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fprestation.Signature, value);
    }

    /**
     * Integer Codeobjet column; a failed read gives 0, the same as a stored zero.
     */
    public int getCodeobjet() {
        
        int v = 0;
        try {
            v = myds.getInt(Fprestation.Codeobjet);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeobjet(int value) throws Exception {
        myds.setInt(Fprestation.Codeobjet, value);
    }

    public int getCodeobjet(ReadRow myds) {
        
        int v = 0;
        try {
            v = myds.getInt(Fprestation.Codeobjet);
        } catch (Exception ig) {
        }
        return v;
    }

    public void setCodeobjet(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fprestation.Codeobjet, value);
    }
    /**
     * Holds whatever PrestationFinderThread a caller registers; this class only stores it and
     * hands it back.
     */
    PrestationFinderThread finderThread;
    
    /**
     * Replaces any thread stored earlier; null is accepted and stored as given.
     */
    public void setFinderThread( PrestationFinderThread finder){
        finderThread = finder;
    }
    public PrestationFinderThread getFinderThread(){
        return finderThread;
    }
}
