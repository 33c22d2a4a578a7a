/*
 * Binds the bordereaudeprestations table to a DataExpress dataset built on SimpleDataSet. The
 * constructor first picks a find module. jbInit then sets up a placeholder query, the editors, a
 * listener on the client account column, three calculated amount columns, key and edit handling, a
 * resolver and the required columns. Next, processes and reports are registered for the category,
 * and the dataset is tied to a master dataset if one is given. The calculated totals are rebuilt
 * row by row from the prestation dataset held by the find module under 10119. The accessor pairs
 * read or write one column of the current row, or of a row passed in.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.CalcType;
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
import com.borland.dx.sql.dataset.Load;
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

import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.interfaces.IBordereaudeprestations;
import evteno.hopital.traitement.GenerateurFacturePrestationChoix;
import evteno.hopital.traitement.GenerateurFacturePrestationValide;
import evteno.hopital.traitement.GenerationPriseChargePrestation;

// Bordereaux de prestation
// =========================================================================
public class BordereaudeprestationsDataSetold
    extends SimpleDataSet
    implements IBordereaudeprestations {

  /**
   * Category identifier shared by the Categorie lookup, the find-module registration, the key
   * provider and the edit listener, so all of them refer to the same category.
   */
  public static final int CODE_CATEGORIE = 10117;
  /**
   * Derived from the category code: 10117 + 10000 = 20117.
   */
  public static final int CODE_RECHERCHE = CODE_CATEGORIE + 10000;
  /**
   * SQL literal that keeps its single quotes, so it can be placed straight into a condition; it
   * has the same value as the code='-1' filter in the placeholder query built by jbInit.
   */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  /**
   * Table name that setMaster puts into its rebuilt select.
   */
  public static final String TABLENAME = "bordereaudeprestations";

  /**
   * Alias for this dataset; the single-argument accessors below read and write the current row
   * through it.
   */
  DataSet myds=this;
  /**
   * Re-exports the find module's colour so callers can take it from this class.
   */
  public static final Color COULEUR_CHAMP_OBLIGATOIRE =
    LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

  Table table;

  /**
   * No master and no find module, so the constructor below falls back to the global find module.
   */
  public BordereaudeprestationsDataSetold() {
    this(null, (megasoft.search.LocalFindModule)null);
  }

  public BordereaudeprestationsDataSetold(LocalFindModule lfm) {
    this(null, lfm);
  }
  public BordereaudeprestationsDataSetold(DataSet ds) {
    this(ds, (megasoft.search.LocalFindModule) null);
  }

  /**
   * Order matters: the find module must be set before jbInit, because jbInit reads the database
   * and registers editors through it, and setMaster runs last because it replaces the query that
   * jbInit installed.
   */
  public BordereaudeprestationsDataSetold(DataSet ds,
                                       megasoft.search.LocalFindModule lfm) {
    // Initialisation du find module
    if (lfm != null) {
      fm = lfm;
    }
    else {
      // This runs outside the try block, so if the provider returns something other than a
      // LocalFindModule, the ClassCastException reaches the caller.
      fm = (LocalFindModule)FindModuleProvider.getFindModule();
    }

    // Any failure in jbInit, in the registration or in setMaster is only printed, so the
    // constructor can return a dataset that is partly configured.
    try {
      jbInit();
      Categorie cat = Categorie.get(BordereaudeprestationsDataSetold.CODE_CATEGORIE);

      String ccat = String.valueOf(BordereaudeprestationsDataSetold.CODE_CATEGORIE);
      // Processes and reports are registered only when the find module has no dataset under this
      // category key yet, so later instances do not register them again.
      if (!fm.hasDataSet(ccat)) {
        // Three processes are attached in this order under the category key: validated-invoice
        // generation, invoice generation by choice, and coverage generation for prestations.
        fm.setProcesses(new Traitement[] {
                        new GenerateurFacturePrestationValide(fm),
                        new GenerateurFacturePrestationChoix(fm),
                        new GenerationPriseChargePrestation(fm)
        }, String.valueOf(
            BordereaudeprestationsDataSetold.CODE_CATEGORIE));

        // The category gets an empty report list.
        fm.setReports(new Reportable[] {}, String.valueOf(BordereaudeprestationsDataSetold.
            CODE_CATEGORIE));

      }



      if (ds != null) {

        // Only when a master is supplied; otherwise the placeholder query from jbInit stays in
        // place.
        setMaster(ds);
      }
    }
      catch (Exception exp) {
      exp.printStackTrace();
    }

  }

  /**
   * Builds the column behaviour, the persistence and the links in one pass; the constructor calls
   * it before any registration or master binding.
   */
  private void jbInit() throws Exception {
    // Thread.dumpStack prints the current call stack to standard error every time a dataset is
    // initialised.
    Thread.currentThread().dumpStack();
    // setCodeCategorie has an empty body in this class, so this call stores nothing here;
    // getCodeCategorie returns the constant directly.
    setCodeCategorie(CODE_CATEGORIE);

    // Only rows whose code is '-1' match, so opening the dataset yields the table's columns with
    // at most those rows until setMaster or a later select replaces the query.
    String sql = "select * from bordereaudeprestations where code='-1'";
    // No parameter row, executed when the dataset opens, with all matching rows loaded at once.
    setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(fm.getDatabase(),
        sql,
        null, true, Load.ALL));

    // This separator is a static default, so the call affects date formatting everywhere
    // DateTextFormatter is used, not just in this dataset.
    DateTextFormatter.setDefaultSep('/');

    fm.setEditors(this,
                  false,
                  BordereaudeprestationsDataSetold.CODE_CATEGORIE, true);

    // Any edit to the client account runs CompteClientChangeListener, which fills in the patient
    // column from the account.
    Column col=getColumn(Fbordereaudeprestations.Compte_client);
    col.addColumnChangeListener(new CompteClientChangeListener());

    // The three amount columns are marked as calculated, so their values come from MyCalcListener
    // rather than from the query result.
    getColumn(Fbordereaudeprestations.Montant_total_prestations_actives).setCalcType(CalcType.CALC);
    getColumn(Fbordereaudeprestations.Montant_total_prestations_valides).setCalcType(CalcType.CALC);
    getColumn(Fbordereaudeprestations.Montant_total_prestations_facturees).setCalcType(CalcType.CALC);
    MyCalcListener cfl=new MyCalcListener();
    // The calc listener is handed to the find module instead of being added directly to this
    // dataset.
    fm.setCalcFieldsListener(this,cfl);

    // The key provider and the edit listener share the category code; the listener is stored in
    // iel and attached to this dataset's edits.
    DistributedKeyProvider keys = new DistributedKeyProvider(BordereaudeprestationsDataSetold.CODE_CATEGORIE);
    iel = new UpdaterEditListener(keys, fm,
                                  BordereaudeprestationsDataSetold.CODE_CATEGORIE);
    addEditListener(iel);

    // Changes are written back through a QueryResolver bound to the same database as the query.
    QueryResolver qr = new QueryResolver();
    //fixe database of resolver
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);

    setResolver(qr);
//definition du datamodule selon la categorie
    Categorie c = Categorie.get(String.valueOf(
        BordereaudeprestationsDataSetold.CODE_CATEGORIE), fm);

    // The category definition attaches its external links to this dataset before the required
    // fields are read from it.
    c.createExternalLink(this, fm);
    PrestationDataSet pds=new PrestationDataSet(this,fm);

    // Champs requis
    String[] requis = c.getRequiredFields();
    // When the category defines no required fields, label, client account, bordereau date and
    // start date are required by default.
    if (requis == null) { //par default
      requis = new String[] {
          Fbordereaudeprestations.Libelle,
          Fbordereaudeprestations.Compte_client,
          Fbordereaudeprestations.Date_bordereau,
          Fbordereaudeprestations.Date_debut

      };
    }
    if (requis != null) {
      fm.setRequiredColumn(this, requis);
    }
  }

///////////////
  class MyCalcListener implements CalcFieldsListener {

      /**
       * For each row, loads that bordereau's prestations into the shared dataset 10119 and sums
       * each prestation amount into three totals, one per condition. Example: prestations (100,
       * status 321, not invoiced, valide 1) and (50, status 321, invoiced "2", valide 0) give
       * actives 150, validated 100, invoiced 50.
       */
      public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) throws
          DataSetException {
        try{


        String code_bord=readRow.getString(Fbordereaudeprestations.Code);
          // The dataset comes from the find module and is cast; a wrong type or a missing entry
          // lands in the catch below.
          PrestationDataSet prestds = (
              PrestationDataSet) fm.getDataSet(10119);

          prestds.open();

          // Restricts the prestations to those whose bordereau column equals this row's code, so
          // the loop sees only this bordereau's lines.
          prestds.select(Fprestation.Bordereau_de_prestations,new String[]{code_bord});

          // With no prestations the method returns before setting anything, so the three
          // calculated columns stay as they were for this row.
          if(prestds.getRowCount()==0)
            return;

        // The totals start at zero on every call, so they are rebuilt rather than added to the
        // previous values.
        double montant_actives = 0;
        double montant_valide = 0;
        double montant_facture = 0;


        // Moving to last and then first leaves the cursor on the first row; the do-while reads
        // that row before calling next, which relies on the row-count check above to guarantee at
        // least one row.
        prestds.last();
        prestds.first();
        do {
          // Montant total des prestations actives
          double montant_prest = prestds.getMontantPrestation();
          // equals is called on the returned value, so a null status throws, the catch below runs,
          // and none of the three totals is written.
          if (prestds.getCodeStatutVie().equals(
              "321")) {
            // One prestation can count toward all three totals, because the three conditions are
            // tested independently.
            montant_actives += montant_prest;
          }

          // Montant total des prestations déjà facturées
          if (prestds.getStatutFacturation().equals(
              "2")) {
            montant_facture += montant_prest;
          }

          // Montant total des prestations déjà validées
          if (prestds.getValide().equals(
              "1")) {
            montant_valide += montant_prest;
          }

        }
        while (prestds.next());

        // The totals are written only after the whole loop has finished, so a failure on any
        // prestation leaves all three columns unset.
        dataRow.setDouble(Fbordereaudeprestations.
                          Montant_total_prestations_actives, montant_actives);
        dataRow.setDouble(Fbordereaudeprestations.
                          Montant_total_prestations_valides, montant_valide);
        dataRow.setDouble(Fbordereaudeprestations.
                          Montant_total_prestations_facturees,
                          montant_facture);

        }
        catch(Exception ex){
          // The exception is printed and not rethrown, so recalculation of the other rows goes on.
          ex.printStackTrace();
        }
  }}

///////////////
  class CompteClientChangeListener extends ColumnChangeAdapter {

      /**
       * Runs after each client-account change. It opens a fresh comptepersonne dataset, locates
       * the new account by id and copies that account's code_personne into this row's patient
       * column.
       */
      public void changed(DataSet ds, Column column, Variant variant) throws DataSetException {
     String compte;
     Variant v_code_personne = new Variant();
     // The new value is read back from the dataset row rather than taken from the variant
     // argument.
     compte = ds.getString(Fbordereaudeprestations.Compte_client);

        // A new dataset is built on every change, so nothing carries over between edits.
        SimpleDataSet cmpds=new SimpleDataSet("comptepersonne",3217782);
       if(!cmpds.isOpen())
       cmpds.open();

       if(!ds.isOpen())ds.open();
       try {
         cmpds.locateById(compte,true);

         // The copy happens whenever comptepersonne has any rows, and it takes code_personne from
         // whatever row cmpds is on after locateById.
         if(cmpds.getRowCount()!=0){
           ds.setString(Fbordereaudeprestations.Personne_patient,
                        cmpds.getString("code_personne"));

         }
       }
       catch (Exception ex) {
// A failed lookup is only printed; the account change itself stays in place.
ex.printStackTrace();
       }
      }}

//////////////

  public void setMaster(DataSet master) throws Exception {
    // Both link-column arrays are empty, so the master link and the query condition built from
    // them name no columns.
    String[] masterCols=new String[0];
    String[] detailCols=new String[0];

    // pour valider la relation entre les deux dtatsets
    close();
    setMasterLink(new com.borland.dx.dataset.MasterLinkDescriptor(master,
        masterCols, detailCols,
        true, true, true));
    Database db=fm.getDatabase();
    // The where clause comes from the find module, built from the same two empty arrays, and the
    // master is passed as the query's parameter row.
    setQuery(new QueryDescriptor(db, "select * from "+BordereaudeprestationsDataSetold.TABLENAME+" where " +
                                 this.fm.getQueryCondition(masterCols, detailCols),master));

 }


   /**
    * Always the fixed category, whatever was passed to the setters below.
    */
   public int getCodeCategorie() {
        return BordereaudeprestationsDataSetold.CODE_CATEGORIE;
    }

    public String getCategorie() {
        return String.valueOf(BordereaudeprestationsDataSetold.CODE_CATEGORIE);
    }

    /**
     * The body is empty, so the category cannot be changed through this method.
     */
    public void setCategorie(String code) {

    }

    public void setCodeCategorie(int code) {
    }

    /**
     * Reads the current row of this dataset; any exception, such as a closed dataset or a missing
     * column, gives null, so null cannot be told apart from an empty code.
     */
    public String getCode() {
        try{
        return myds.getString(Fbordereaudeprestations.Code);
       }catch (java.lang.Exception ig) {return null;}
    }

    /**
     * Unlike the getters, the setters let exceptions reach the caller.
     */
    public void setCode(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Code, value);
    }

    /**
     * The parameter hides the field of the same name, so this reads the given row and not this
     * dataset.
     */
    public String getCode(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Code);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    /**
     * Writes into any row passed in, for example a DataRow prepared before it is inserted.
     */
    public void setCode(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Code, value);
    }

    public String getLibelle() {
        try{
        return myds.getString(Fbordereaudeprestations.Libelle);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setLibelle(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Libelle, value);
    }

    public String getLibelle(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Libelle);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setLibelle(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Libelle, value);
    }

    public String getCompteClient() {
        try{
        return myds.getString(Fbordereaudeprestations.Compte_client);
       }catch (java.lang.Exception ig) {return null;}
    }

    /**
     * Writing this column goes through the dataset, so the client-account change listener also
     * fills in the patient.
     */
    public void setCompteClient(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Compte_client, value);
    }

    public String getCompteClient(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Compte_client);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setCompteClient(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Compte_client, value);
    }

    /**
     * Normally filled by the client-account listener from comptepersonne, but it can also be set
     * directly.
     */
    public String getPersonnePatient() {
        try{
        return myds.getString(Fbordereaudeprestations.Personne_patient);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setPersonnePatient(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Personne_patient, value);
    }

    public String getPersonnePatient(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Personne_patient);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setPersonnePatient(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Personne_patient, value);
    }

    /**
     * Dates are read and written as strings in this class, not as date values.
     */
    public String getDateBordereau() {
        try{
        return myds.getString(Fbordereaudeprestations.Date_bordereau);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setDateBordereau(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_bordereau, value);
    }

    public String getDateBordereau(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Date_bordereau);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setDateBordereau(String value, ReadWriteRow myds) throws
        Exception {
        myds.setString(Fbordereaudeprestations.Date_bordereau, value);
    }

    public String getDateDebut() {
        try{
        return myds.getString(Fbordereaudeprestations.Date_debut);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setDateDebut(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_debut, value);
    }

    public String getDateDebut(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Date_debut);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setDateDebut(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_debut, value);
    }

    public String getDateFin() {
        try{
        return myds.getString(Fbordereaudeprestations.Date_fin);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setDateFin(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_fin, value);
    }

    public String getDateFin(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Date_fin);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setDateFin(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_fin, value);
    }

    /**
     * The accessor name says CodeFactureModele while the column is Facture_modele; both refer to
     * the same column.
     */
    public String getCodeFactureModele() {
        try{
        return myds.getString(Fbordereaudeprestations.Facture_modele);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setCodeFactureModele(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Facture_modele, value);
    }

    public String getCodeFactureModele(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Facture_modele);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setCodeFactureModele(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Facture_modele, value);
    }

    public String getCodeDevisCourant() {
        try{
        return myds.getString(Fbordereaudeprestations.Code_devis_courant);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setCodeDevisCourant(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Code_devis_courant, value);
    }

    public String getCodeDevisCourant(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Code_devis_courant);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setCodeDevisCourant(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Code_devis_courant, value);
    }

    /**
     * A calculated column filled by MyCalcListener; 0 is returned both for a real zero total and
     * when reading fails.
     */
    public double getMontantTotalPrestationsActives() {
        try{
        return myds.getDouble(Fbordereaudeprestations.Montant_total_prestations_actives);
       }catch (java.lang.Exception ig) {return 0;}
    }

    /**
     * Writes the calculated column directly; MyCalcListener also writes it when DataExpress
     * recalculates the row.
     */
    public void setMontantTotalPrestationsActives(double value) throws Exception {
        myds.setDouble(Fbordereaudeprestations.Montant_total_prestations_actives, value);
    }

    public double getMontantTotalPrestationsActives(ReadRow myds) {
        try {
            return myds.getDouble(Fbordereaudeprestations.Montant_total_prestations_actives);
        }
        catch (java.lang.Exception ig) {
            return 0;
        }
    }

    public void setMontantTotalPrestationsActives(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Fbordereaudeprestations.Montant_total_prestations_actives, value);
    }

    /**
     * Total of prestations flagged valide "1", as computed by MyCalcListener.
     */
    public double getMontantTotalPrestationsValides() {
        try{
        return myds.getDouble(Fbordereaudeprestations.Montant_total_prestations_valides);
       }catch (java.lang.Exception ig) {return 0;}
    }

    public void setMontantTotalPrestationsValides(double value) throws Exception {
        myds.setDouble(Fbordereaudeprestations.Montant_total_prestations_valides, value);
    }

    public double getMontantTotalPrestationsValides(ReadRow myds) {
        try {
            return myds.getDouble(Fbordereaudeprestations.Montant_total_prestations_valides);
        }
        catch (java.lang.Exception ig) {
            return 0;
        }
    }

    public void setMontantTotalPrestationsValides(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Fbordereaudeprestations.Montant_total_prestations_valides, value);
    }

    /**
     * Total of prestations whose billing status is "2", as computed by MyCalcListener.
     */
    public double getMontantTotalPrestationsFacturees() {
        try{
        return myds.getDouble(Fbordereaudeprestations.Montant_total_prestations_facturees);
       }catch (java.lang.Exception ig) {return 0;}
    }

    public void setMontantTotalPrestationsFacturees(double value) throws Exception {
        myds.setDouble(Fbordereaudeprestations.Montant_total_prestations_facturees, value);
    }

    public double getMontantTotalPrestationsFacturees(ReadRow myds) {
        try {
            return myds.getDouble(Fbordereaudeprestations.Montant_total_prestations_facturees);
        }
        catch (java.lang.Exception ig) {
            return 0;
        }
    }

    public void setMontantTotalPrestationsFacturees(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Fbordereaudeprestations.Montant_total_prestations_facturees, value);
    }

    public String getDiagnostic() {
        try{
        return myds.getString(Fbordereaudeprestations.Diagnostic);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setDiagnostic(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Diagnostic, value);
    }

    public String getDiagnostic(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Diagnostic);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setDiagnostic(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Diagnostic, value);
    }

    /**
     * The getter is named CodeConditionSortie but works on the Condition_sortie column.
     */
    public String getCodeConditionSortie() {
        try{
        return myds.getString(Fbordereaudeprestations.Condition_sortie);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setCodeConditionSortie(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Condition_sortie, value);
    }

    public String getCodeConditionSortie(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Condition_sortie);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setCodeConditionSortie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Condition_sortie, value);
    }

    public String getDateCreation() {
        try{
        return myds.getString(Fbordereaudeprestations.Date_creation);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setDateCreation(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_creation, value);
    }

    public String getDateCreation(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Date_creation);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setDateCreation(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_creation, value);
    }

    public String getDateDerniereMaj() {
        try{
        return myds.getString(Fbordereaudeprestations.Date_derniere_maj);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setDateDerniereMaj(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_derniere_maj, value);
    }

    public String getDateDerniereMaj(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Date_derniere_maj);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setDateDerniereMaj(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_derniere_maj, value);
    }

    /**
     * Integer getters return 0 on any failure, so 0 also stands for an unreadable value.
     */
    public int getCodeCreateur() {
        try{
        return myds.getInt(Fbordereaudeprestations.Code_createur);
       }catch (java.lang.Exception ig) {return 0;}
    }

    public void setCodeCreateur(int value) throws Exception {
        myds.setInt(Fbordereaudeprestations.Code_createur, value);
    }

    public int getCodeCreateur(ReadRow myds) {
        try {
            return myds.getInt(Fbordereaudeprestations.Code_createur);
        }
        catch (java.lang.Exception ig) {
            return 0;
        }
    }

    public void setCodeCreateur(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fbordereaudeprestations.Code_createur, value);
    }

    public int getCodeModificateur() {
        try{
        return myds.getInt(Fbordereaudeprestations.Code_modificateur);
       }catch (java.lang.Exception ig) {return 0;}
    }

    public void setCodeModificateur(int value) throws Exception {
        myds.setInt(Fbordereaudeprestations.Code_modificateur, value);
    }

    public int getCodeModificateur(ReadRow myds) {
        try {
            return myds.getInt(Fbordereaudeprestations.Code_modificateur);
        }
        catch (java.lang.Exception ig) {
            return 0;
        }
    }

    public void setCodeModificateur(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fbordereaudeprestations.Code_modificateur, value);
    }

    /**
     * The bordereau's own status column; the status tested in MyCalcListener belongs to each
     * prestation, not to this row.
     */
    public String getCodeStatutVie() {
        try{
        return myds.getString(Fbordereaudeprestations.Code_statut_vie);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setCodeStatutVie(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Code_statut_vie, value);
    }

    public String getCodeStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Code_statut_vie);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setCodeStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Code_statut_vie, value);
    }

    public String getMotifStatutVie() {
        try{
        return myds.getString(Fbordereaudeprestations.Motif_statut_vie);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setMotifStatutVie(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Motif_statut_vie, value);
    }

    public String getMotifStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Motif_statut_vie);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setMotifStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Motif_statut_vie, value);
    }

    public String getDateStatutVie() {
        try{
        return myds.getString(Fbordereaudeprestations.Date_statut_vie);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setDateStatutVie(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_statut_vie, value);
    }

    public String getDateStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Date_statut_vie);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setDateStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_statut_vie, value);
    }

    public String getHeureStatutVie() {
        try{
        return myds.getString(Fbordereaudeprestations.Heure_statut_vie);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setHeureStatutVie(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Heure_statut_vie, value);
    }

    public String getHeureStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Heure_statut_vie);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setHeureStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Heure_statut_vie, value);
    }

    public String getCodeCentreGestion() {
        try{
        return myds.getString(Fbordereaudeprestations.Code_centre_gestion);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setCodeCentreGestion(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Code_centre_gestion, value);
    }

    public String getCodeCentreGestion(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Code_centre_gestion);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setCodeCentreGestion(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Code_centre_gestion, value);
    }

    public String getSignature() {
        try{
        return myds.getString(Fbordereaudeprestations.Signature);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setSignature(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Signature, value);
    }

    public String getSignature(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Signature);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setSignature(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Signature, value);
    }

    /**
     * Integer column read with getInt, so it follows the same 0-on-failure rule as the creator and
     * modifier codes.
     */
    public int getCodeobjet() {
        try{
        return myds.getInt(Fbordereaudeprestations.Codeobjet);
       }catch (java.lang.Exception ig) {return 0;}
    }

    public void setCodeobjet(int value) throws Exception {
        myds.setInt(Fbordereaudeprestations.Codeobjet, value);
    }

    public int getCodeobjet(ReadRow myds) {
        try {
            return myds.getInt(Fbordereaudeprestations.Codeobjet);
        }
        catch (java.lang.Exception ig) {
            return 0;
        }
    }

    public void setCodeobjet(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fbordereaudeprestations.Codeobjet, value);
    }

    /**
     * The two contract columns have matching accessor sets that differ only in the column they
     * use.
     */
    public String getContrat1() {
        try{
        return myds.getString(Fbordereaudeprestations.Contrat1);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setContrat1(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Contrat1, value);
    }

    public String getContrat1(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Contrat1);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setContrat1(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Contrat1, value);
    }

    /**
     * Returns null when the second contract column cannot be read, like the other string getters.
     */
    public String getContrat2() {
        try{
        return myds.getString(Fbordereaudeprestations.Contrat2);
       }catch (java.lang.Exception ig) {return null;}
    }

    public void setContrat2(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Contrat2, value);
    }

    public String getContrat2(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Contrat2);
        }
        catch (java.lang.Exception ig) {
            return null;
        }
    }

    public void setContrat2(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Contrat2, value);
    }

}
