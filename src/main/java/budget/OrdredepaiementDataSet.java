/*
 * Sets up a DataExpress query dataset over the ordredepaiement table and gives it typed getters
 * and setters for its columns. Construction first picks a find module. It then runs jbInit, which
 * sets the initial query, the editors, the edit listener, the resolver and the required columns
 * for category CODE_CATEGORIE. Next it registers two processes and an empty report list with the
 * find module when that module has no dataset for the category yet. Last, it links the dataset to
 * a master if one was passed, and setMaster replaces the initial query with one parameterized by
 * that master. Each accessor pair reads or writes one column, either on the current row through
 * the myds alias or on a row passed in.
 */
package budget;

import budget.ffiles.Fordredepaiement;
import budget.traitement.AssocierOp;
import budget.traitement.ValiderOrdrePaiement;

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

/**
 * Uses the inherited fields fm and iel: the constructor assigns fm before jbInit runs, and jbInit
 * assigns iel.
 */
public class OrdredepaiementDataSet extends SimpleDataSet {
    /**
     * Category code passed to the editors, the key provider, the edit listener, the process and
     * report registration and the Categorie lookups; getCodeCategorie returns it unchanged.
     */
    public static final int CODE_CATEGORIE = 8880096;
    /**
     * Already carries its SQL single quotes, so it is concatenated straight after code= to give a
     * where clause such as code='-1'.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "ordredepaiement";
    /**
     * Alias through which the no-argument accessors read and write; it starts as this dataset, and
     * the overloads that take a row parameter shadow it with that row.
     */
    DataSet myds = this;

    /**
     * Same value as the LocalFindModule constant, reachable through this class.
     */
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    Table table;

    public OrdredepaiementDataSet() {
        this(null, null);
    }

    public OrdredepaiementDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }

    public OrdredepaiementDataSet(DataSet ds) {
        this(ds, null);
    }

    /**
     * Both arguments may be null: a null lfm falls back to the module from FindModuleProvider,
     * cast to LocalFindModule, and a null ds keeps the placeholder query set in jbInit.
     */
    public OrdredepaiementDataSet(DataSet ds, LocalFindModule lfm) {
        super();
        if (lfm != null)
            fm = lfm;
        else
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        // Any exception during setup is printed and swallowed, so the constructor returns normally
        // even when configuration stopped partway.
        try {
            jbInit();
            Categorie.get(CODE_CATEGORIE);
            // The process and report registry is keyed by the category code in string form, for
            // example "8880096".
            String ccat = CODE_CATEGORIE + "";
            // Registration is skipped when the find module already holds a dataset for this
            // category code, so only that check decides whether these processes and the empty
            // report list are installed.
            if (!fm.hasDataSet(ccat)) {

                // Both processes are built with the same find module as this dataset.
                fm.setProcesses(new Traitement[] {
                        new AssocierOp(fm),
                        new ValiderOrdrePaiement(fm)
                        }, ccat);
                fm.setReports(new Reportable[]{}, ccat);
            }
            // Runs after jbInit because setMaster closes the dataset and replaces the query that
            // jbInit installed.
            if (ds != null)
                setMaster(ds);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * The order matters: fm must already be set, because the query, editors, resolver and
     * Categorie lookup all use it, and the query is set before the column lookups that follow.
     */
    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);
        // The initial query has no parameter row and executes on open; it selects by the
        // CODE_IND_EMPTY_REQ literal until setMaster replaces it.
        this.setQuery(new QueryDescriptor(fm.getDatabase(),
        "select * from " + TABLENAME + " where " + "code=" + CODE_IND_EMPTY_REQ,
        null, true, 0));
        // This is a static call, so the '/' date separator is not limited to this dataset.
        DateTextFormatter.setDefaultSep('/');

        fm.setEditors(this, false, CODE_CATEGORIE, true);
        // Valide and Montant_ordre are made non-editable only after the category editors have been
        // installed.
        getColumn(Fordredepaiement.Valide).setEditable(false);
        getColumn(Fordredepaiement.Montant_ordre).setEditable(false);
        
        // Keys are provided per category, and this provider instance goes only to the edit
        // listener.
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        // Assigned to the inherited iel field before being registered as an edit listener.
        iel = new OrdreDePaiementEditListener(keys, fm, CODE_CATEGORIE);
        addEditListener(iel);

        QueryResolver qr = new QueryResolver();

        qr.setDatabase(fm.getDatabase());

        // The update mode is given as the raw integer 2; the resolver writes changes back through
        // the find module's database.
        qr.setUpdateMode(2);

        setResolver(qr);

        // Unlike the lookup in the constructor, this one passes fm, and the returned category
        // supplies the external link and the required fields.
        Categorie c = Categorie.get(CODE_CATEGORIE + "", fm);

        c.createExternalLink(this, fm);

        // A null array means no column is marked required; otherwise the named columns are flagged
        // through the find module.
        String[] requis = c.getRequiredFields();
        if (requis != null)
            fm.setRequiredColumn(this, requis);
    }

    class MyCalcListener implements CalcFieldsListener {
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean force) throws
                DataSetException {}

   }

   class HeureFinChangeListener extends ColumnChangeAdapter {
       @Override
       public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
        
          
       }

   }

    /**
     * Closes the dataset first, then installs a master link and a new query built from the same
     * column arrays. Exceptions propagate to the caller, and the constructor catches them.
     */
    public void setMaster(DataSet master) throws Exception {
        // Both link arrays are empty, and LocalFindModule.getQueryCondition builds the where
        // clause from these same arrays, so the master link and the query condition stay in step.
        String[] masterCols = new String[] {};
        String[] detailCols = new String[] {};
        close();
        MasterLinkDescriptor mld = new MasterLinkDescriptor(master, masterCols,
                detailCols, true, true, true);
        setMasterLink(mld);

        Database database = this.fm.getDatabase();
        String q = "select * from " + TABLENAME + " where " +
                   LocalFindModule.getQueryCondition(masterCols, detailCols);

        // The master dataset is passed as the parameter source of the query.
        QueryDescriptor query = new QueryDescriptor(database, q, master);

        this.setQuery(query);
    }

    /**
     * Returns the constant whatever setCodeCategorie was given, because that setter ignores its
     * argument.
     */
    @Override
    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }

    /**
     * String form of the same code, for example "8880096".
     */
    public String getCategorie() {
        return CODE_CATEGORIE + "";
    }

    public void setCategorie(String code) {}

    /**
     * Ignores its argument, so the category stays CODE_CATEGORIE; the setCodeCategorie call in
     * jbInit therefore changes nothing.
     */
    @Override
    public void setCodeCategorie(int code) {}

   /**
    * The no-argument getters read the current row of myds and return null when the read throws, so
    * the caller gets null instead of an exception.
    */
   public String getCode() {
     try {
       return myds.getString(Fordredepaiement.Code);
     }
     catch (Exception ig) {}
     return null;
   }

   /**
    * Unlike the getters, the setters let exceptions from the column write reach the caller.
    */
   public void setCode(String value) throws Exception {
     myds.setString(Fordredepaiement.Code, value);
   }

   /**
    * The parameter named myds shadows the field, so this overload reads the row it is given rather
    * than the current row of this dataset.
    */
   public String getCode(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Code);
     }
     catch (Exception ig) {}
     return null;
   }

   /**
    * Writes to the row passed in rather than to the current row of this dataset.
    */
   public void setCode(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Code, value);
   }

   @Override
   public String getLibelle() {
     try {
       return myds.getString(Fordredepaiement.Libelle);
     }
     catch (Exception ig) {}
     return null;
   }

   @Override
   public void setLibelle(String value) throws Exception {
     myds.setString(Fordredepaiement.Libelle, value);
   }

   public String getLibelle(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Libelle);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setLibelle(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Libelle, value);
   }

   public String getNumero() {
     try {
       return myds.getString(Fordredepaiement.Numero);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setNumero(String value) throws Exception {
     myds.setString(Fordredepaiement.Numero, value);
   }

   public String getNumero(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Numero);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setNumero(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Numero, value);
   }

   /**
    * Numeric getters fall back to 0, so a failed read of the order amount returns 0.0.
    */
   public double getMontantOrdre() {
     try {
       return myds.getDouble(Fordredepaiement.Montant_ordre);
     }
     catch (Exception ig) {}
     return 0;
   }

   public void setMontantOrdre(double value) throws Exception {
     myds.setDouble(Fordredepaiement.Montant_ordre, value);
   }

   public double getMontantOrdre(ReadRow myds) {
     try {
       return myds.getDouble(Fordredepaiement.Montant_ordre);
     }
     catch (Exception ig) {}
     return 0;
   }

   public void setMontantOrdre(double value, ReadWriteRow myds) throws Exception {
     myds.setDouble(Fordredepaiement.Montant_ordre, value);
   }

   public String getMotif() {
     try {
       return myds.getString(Fordredepaiement.Motif);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setMotif(String value) throws Exception {
     myds.setString(Fordredepaiement.Motif, value);
   }

   public String getMotif(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Motif);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setMotif(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Motif, value);
   }

   /**
    * Dates are read and written as plain strings, with no parsing or formatting here.
    */
   public String getDateSignature() {
     try {
       return myds.getString(Fordredepaiement.Date_signature);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setDateSignature(String value) throws Exception {
     myds.setString(Fordredepaiement.Date_signature, value);
   }

   public String getDateSignature(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Date_signature);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setDateSignature(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Date_signature, value);
   }

   /**
    * Creator and modifier codes are int columns, and a failed read returns 0.
    */
   public int getCodeCreateur() {
     try {
       return myds.getInt(Fordredepaiement.Code_createur);
     }
     catch (Exception ig) {}
     return 0;
   }

   public void setCodeCreateur(int value) throws Exception {
     myds.setInt(Fordredepaiement.Code_createur, value);
   }

   public int getCodeCreateur(ReadRow myds) {
     try {
       return myds.getInt(Fordredepaiement.Code_createur);
     }
     catch (Exception ig) {}
     return 0;
   }

   public void setCodeCreateur(int value, ReadWriteRow myds) throws Exception {
     myds.setInt(Fordredepaiement.Code_createur, value);
   }

   public int getCodeModificateur() {
     try {
       return myds.getInt(Fordredepaiement.Code_modificateur);
     }
     catch (Exception ig) {}
     return 0;
   }

   public void setCodeModificateur(int value) throws Exception {
     myds.setInt(Fordredepaiement.Code_modificateur, value);
   }

   public int getCodeModificateur(ReadRow myds) {
     try {
       return myds.getInt(Fordredepaiement.Code_modificateur);
     }
     catch (Exception ig) {}
     return 0;
   }

   public void setCodeModificateur(int value, ReadWriteRow myds) throws Exception {
     myds.setInt(Fordredepaiement.Code_modificateur, value);
   }

   public String getDateCreation() {
     try {
       return myds.getString(Fordredepaiement.Date_creation);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setDateCreation(String value) throws Exception {
     myds.setString(Fordredepaiement.Date_creation, value);
   }

   public String getDateCreation(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Date_creation);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setDateCreation(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Date_creation, value);
   }

   public String getDateDerniereMaj() {
     try {
       return myds.getString(Fordredepaiement.Date_derniere_maj);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setDateDerniereMaj(String value) throws Exception {
     myds.setString(Fordredepaiement.Date_derniere_maj, value);
   }

   public String getDateDerniereMaj(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Date_derniere_maj);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setDateDerniereMaj(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Date_derniere_maj, value);
   }

   public String getValide() {
     try {
       return myds.getString(Fordredepaiement.Valide);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setValide(String value) throws Exception {
     myds.setString(Fordredepaiement.Valide, value);
   }

   public String getValide(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Valide);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setValide(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Valide, value);
   }

   /**
    * Overrides the superclass accessor, so code holding the base type reads Statutvie from this
    * table.
    */
   @Override
   public String getCodeStatutVie() {
     try {
       return myds.getString(Fordredepaiement.Statutvie);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setCodeStatutVie(String value) throws Exception {
     myds.setString(Fordredepaiement.Statutvie, value);
   }

   public String getCodeStatutVie(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Statutvie);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setCodeStatutVie(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Statutvie, value);
   }

   public String getMotifStatutVie() {
     try {
       return myds.getString(Fordredepaiement.Motif_statut_vie);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setMotifStatutVie(String value) throws Exception {
     myds.setString(Fordredepaiement.Motif_statut_vie, value);
   }

   public String getMotifStatutVie(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Motif_statut_vie);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setMotifStatutVie(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Motif_statut_vie, value);
   }

   public String getDateStatutVie() {
     try {
       return myds.getString(Fordredepaiement.Date_statut_vie);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setDateStatutVie(String value) throws Exception {
     myds.setString(Fordredepaiement.Date_statut_vie, value);
   }

   public String getDateStatutVie(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Date_statut_vie);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setDateStatutVie(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Date_statut_vie, value);
   }

   public String getHeureStatutVie() {
     try {
       return myds.getString(Fordredepaiement.Heure_statut_vie);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setHeureStatutVie(String value) throws Exception {
     myds.setString(Fordredepaiement.Heure_statut_vie, value);
   }

   public String getHeureStatutVie(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Heure_statut_vie);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setHeureStatutVie(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Heure_statut_vie, value);
   }

   public String getCodeCentreGestion() {
     try {
       return myds.getString(Fordredepaiement.Code_centre_gestion);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setCodeCentreGestion(String value) throws Exception {
     myds.setString(Fordredepaiement.Code_centre_gestion, value);
   }

   public String getCodeCentreGestion(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Code_centre_gestion);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setCodeCentreGestion(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Code_centre_gestion, value);
   }

   public String getSignature() {
     try {
       return myds.getString(Fordredepaiement.Signature);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setSignature(String value) throws Exception {
     myds.setString(Fordredepaiement.Signature, value);
   }

   public String getSignature(ReadRow myds) {
     try {
       return myds.getString(Fordredepaiement.Signature);
     }
     catch (Exception ig) {}
     return null;
   }

   public void setSignature(String value, ReadWriteRow myds) throws Exception {
     myds.setString(Fordredepaiement.Signature, value);
   }

   /**
    * Codeobjet is an int column, and a failed read returns 0.
    */
   public int getCodeobjet() {
     try {
       return myds.getInt(Fordredepaiement.Codeobjet);
     }
     catch (Exception ig) {}
     return 0;
   }

   public void setCodeobjet(int value) throws Exception {
     myds.setInt(Fordredepaiement.Codeobjet, value);
   }

   public int getCodeobjet(ReadRow myds) {
     try {
       return myds.getInt(Fordredepaiement.Codeobjet);
     }
     catch (Exception ig) {}
     return 0;
   }

   public void setCodeobjet(int value, ReadWriteRow myds) throws Exception {
     myds.setInt(Fordredepaiement.Codeobjet, value);
   }

  /**
   * Only fetches the find module from evteno.MainClass and exits with status 0; it never
   * constructs this dataset.
   */
  public static void main(String[] args) throws Exception {
      evteno.MainClass.getFindModule();
      System.exit(0);
  }
}
