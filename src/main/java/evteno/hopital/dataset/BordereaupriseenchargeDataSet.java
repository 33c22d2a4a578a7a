/*
 * Wraps the bordereaupriseencharge table as a DataExpress dataset bound to a LocalFindModule. The
 * constructor chooses the find module, then jbInit installs in turn the initial query filtered on
 * a fixed code, the input editors, an edit listener keyed by category 10144, a QueryResolver for
 * writes, external links and required columns. When a master dataset is given, setMaster runs
 * afterwards, closes the dataset and replaces both the master link and the query. Typed accessors
 * read and write the columns named in Fbordereaupriseencharge, either on this dataset's current
 * row or on a row passed in. Reads swallow errors and return a default, while writes pass errors
 * on.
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

import evteno.hopital.ffiles.Fbordereaupriseencharge;
import evteno.hopital.interfaces.IBordereaupriseencharge;

public class BordereaupriseenchargeDataSet extends SimpleDataSet
    implements IBordereaupriseencharge {
  /**
   * Category code handed to Categorie, to the find module registrations, to the editors, to the
   * key provider and to the edit listener. getCategorie returns it as text, e.g. "10144".
   */
  public static final int CODE_CATEGORIE = 10144;
  public static final int CODE_RECHERCHE = 20144;

  /**
   * Quoted SQL literal appended after code= in the initial query, giving the clause where
   * code='-1'.
   */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  public static final String TABLENAME="bordereaupriseencharge";
  /**
   * Alias of this dataset. Every accessor without a row argument reads and writes through it, so
   * those accessors act on this dataset's current row.
   */
  DataSet myds = this;
  public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.
      COULEUR_CHAMP_OBLIGATOIRE;

  Table table;



  /**
   * Constructeur par defaut.
   */
  public BordereaupriseenchargeDataSet() {
    this(null, null);
  }

  /**
   * Constructeur local (utilise une instance particuliere du LocalFindModule).
   * @param lfm LocalFindModule
   */
  public BordereaupriseenchargeDataSet(LocalFindModule lfm) {
    this(null , lfm);
  }

  /**
   * Constructeur pour Dataset lorsqu'il est en detail.
   * @param ds DataSet
   */
  public BordereaupriseenchargeDataSet(DataSet ds) {
    this(ds, null);
  }

  /**
   * Constructeur.
   * @param ds DataSet
   * @param lfm LocalFindModule
   */
  public BordereaupriseenchargeDataSet(DataSet ds, LocalFindModule lfm) {
    // A supplied find module takes priority. Otherwise the shared one from FindModuleProvider is
    // cast to LocalFindModule. This cast sits outside the try, so a ClassCastException reaches the
    // caller without being wrapped.
    if (lfm != null) {
      fm = lfm;

    }
    else {
      fm = (LocalFindModule) FindModuleProvider.getFindModule();
    }
    // Any failure in the setup below is printed and passed on to the caller as an unchecked
    // exception.
    try {
      // jbInit must run after fm is set because every step in it uses fm. It also installs the
      // default query that setMaster may replace below.
      jbInit();
      Categorie.get(CODE_CATEGORIE);
      String ccat="10144";
      // Empty process and report lists are registered only when the find module has nothing for
      // this category's text code, so an existing registration is left untouched.
      if (!fm.hasDataSet(ccat)) {
        fm.setProcesses(new Traitement[] {}, CODE_CATEGORIE + "");
        fm.setReports(new Reportable[] {}, CODE_CATEGORIE + "");
      }
      // Only a non-null master turns this into a detail dataset. Without one, the query from
      // jbInit stays in place.
      if (ds != null)
        this.setMaster(ds);
    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }
  }

  /**
   * Performs every setup step against fm and its database; any exception propagates to the
   * constructor, which prints it and rethrows it as a RuntimeException.
   */
  private void jbInit() throws Exception {
    this.setCodeCategorie(CODE_CATEGORIE);

    // la requête
    this.setQuery(new QueryDescriptor(fm.getDatabase(),
                                      "select * from "+TABLENAME+" where code=" + CODE_IND_EMPTY_REQ, null, true,
                                      0));

    // l'aide à la saisie
    DateTextFormatter.setDefaultSep('/');
    // Installs the category's input editors on this dataset after the query is set and before the
    // edit listener is added.
    fm.setEditors(this, false, CODE_CATEGORIE, true);

    // le editListener
    DistributedKeyProvider keys1 = new DistributedKeyProvider(CODE_CATEGORIE);
    // Edits on this dataset go through this listener, which is built with a key provider for the
    // same category; it is also stored in iel.
    iel = new UpdaterEditListener(keys1, fm, CODE_CATEGORIE);
    this.addEditListener(iel);

    // la mise à jour (Resolver)
    QueryResolver qr = new QueryResolver();
    // The resolver writes changes back through the same database that the query reads from.
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    this.setResolver(qr);

    // la categorie et ses contraintes
    Categorie c = Categorie.get("" + CODE_CATEGORIE, fm);
    // les liens externes
    c.createExternalLink(this, fm);

    // les champs requis
    String[] requis = c.getRequiredFields();
    // Columns are marked required only when the category returns a list; a null list skips this
    // step.
    if (requis != null)
      fm.setRequiredColumn(this, requis);

  }

  class MyCalcListener
      implements CalcFieldsListener{
    public void calcFields(ReadRow readRow, DataRow dataRow , boolean isPreFilterPhase)
        throws DataSetException {
    }
  }

  class HeureFinChangeListener
      extends ColumnChangeAdapter {
    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
    }
  }

  /**
   * Lie ce dataset en detail au dataset maitre.
   */
  public void setMaster(DataSet master) throws Exception {
    String[] masterCols = {};
    String[] detailCols = {};
    // The dataset is closed before the master link and the query are swapped, so the new settings
    // apply when it next opens.
    this.close();
    this.setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true, true, true));
    Database database = fm.getDatabase();
    // LocalFindModule builds the where clause from the same column arrays as the link, and the
    // master supplies the query's parameter values.
    this.setQuery(new QueryDescriptor(database, "select * from "+TABLENAME+" where " +
                                      LocalFindModule.getQueryCondition(masterCols, detailCols), master));
  }


  public int getCodeCategorie() {
    return CODE_CATEGORIE;
  }

  /**
   * Same code as getCodeCategorie, turned into a String by concatenation.
   */
  public String getCategorie(){
    return"" + CODE_CATEGORIE;
  }

  public void setCategorie(String code){}

  public void setCodeCategorie(int code) {
    // do nothing.
  }




  /**
   * Reads Code from this dataset's current row. Any exception during the read yields null instead
   * of propagating.
   */
  public String getCode() {
    try {
      return myds.getString(Fbordereaupriseencharge.Code);
    }
    catch (Exception ex) {

    }
    return null;
  }

  public void setCode(String value) throws
      Exception {
    myds.setString(Fbordereaupriseencharge.Code, value);
  }

  /**
   * The parameter myds hides the field of the same name, so this overload reads the row it is
   * given rather than this dataset. A failed read yields null.
   */
  public String getCode(ReadRow myds) {
    try {
      return myds.getString(Fbordereaupriseencharge.Code);
    }
    catch (Exception ex) {

    }
    return null;
  }

  /**
   * Writes into the row it is given. Exceptions reach the caller, unlike in the getters.
   */
  public void setCode(String value , ReadWriteRow myds) throws
      Exception {
    myds.setString(Fbordereaupriseencharge.Code, value);
  }

  public String getLibelle() {
    try {
      return myds.getString(Fbordereaupriseencharge.Libelle);
    }
    catch (Exception ex) {

    }
    return null;
  }

  public void setLibelle(String value) throws
      Exception {
    myds.setString(Fbordereaupriseencharge.Libelle, value);
  }

  public String getLibelle(ReadRow myds) {
    try {
      return myds.getString(Fbordereaupriseencharge.Libelle);
    }
    catch (Exception ex) {

    }
    return null;
  }

  public void setLibelle(String value , ReadWriteRow myds) throws
      Exception {
    myds.setString(Fbordereaupriseencharge.Libelle, value);
  }

  public String getCodePreneurEncharge() {
    try {
      return myds.getString(Fbordereaupriseencharge.Code_preneur_encharge);
    }
    catch (Exception ex) {

    }
    return null;
  }

  public void setCodePreneurEncharge(String value) throws
      Exception {
    myds.setString(Fbordereaupriseencharge.Code_preneur_encharge, value);
  }





  /**
   * Same column as getCodePreneurEncharge(), read from an arbitrary row; null on failure.
   */
  public String getCodePreneurEncharge(ReadRow myds) {
    try {
      return myds.getString(Fbordereaupriseencharge.Code_preneur_encharge);
    }
    catch (Exception ex) {

    }
    return null;
  }

  public void setCodePreneurEncharge(String value , ReadWriteRow myds) throws
      Exception {
    myds.setString(Fbordereaupriseencharge.Code_preneur_encharge, value);
  }

  public String getDateDebutPeriode() {
    try {
      return myds.getString(Fbordereaupriseencharge.Date_debut_periode);
    }
    catch (Exception ex) {

    }
    return null;
  }

  public void setDateDebutPeriode(String value) throws
      Exception {
    myds.setString(Fbordereaupriseencharge.Date_debut_periode, value);
  }

  public String getDateDebutPeriode(ReadRow myds) {
    try {
      return myds.getString(Fbordereaupriseencharge.Date_debut_periode);
    }
    catch (Exception ex) {

    }
    return null;
  }

  public void setDateDebutPeriode(String value , ReadWriteRow myds) throws
      Exception {
    myds.setString(Fbordereaupriseencharge.Date_debut_periode, value);
  }

  public String getDateFinPeriode() {
    try {
      return myds.getString(Fbordereaupriseencharge.Date_fin_periode);
    }
    catch (Exception ex) {

    }
    return null;
  }

  public void setDateFinPeriode(String value) throws
      Exception {
    myds.setString(Fbordereaupriseencharge.Date_fin_periode, value);
  }



  public String getDateFinPeriode(ReadRow myds) {
    try {
      return myds.getString(Fbordereaupriseencharge.Date_fin_periode);
    }
    catch (Exception ex) {

    }
    return null;
  }

  public void setDateFinPeriode(String value , ReadWriteRow myds) throws
      Exception {
    myds.setString(Fbordereaupriseencharge.Date_fin_periode, value);
  }

  /**
   * A failed read returns 0, so the caller cannot tell a stored total of 0 from an unreadable one.
   */
  public double getTotalHt() {
    try {
      return myds.getDouble(Fbordereaupriseencharge.Total_ht);
    }
    catch (Exception ex) {

    }
    return 0;
  }

  public void setTotalHt(double value) throws
      Exception {
    myds.setDouble(Fbordereaupriseencharge.Total_ht, value);
  }



  /**
   * Row-based variant of getTotalHt, with the same 0 fallback.
   */
  public double getTotalHt(ReadRow myds) {
    try {
      return myds.getDouble(Fbordereaupriseencharge.Total_ht);
    }
    catch (Exception ex) {

    }
    return 0;
  }

  public void setTotalHt(double value , ReadWriteRow myds) throws
      Exception {
    myds.setDouble(Fbordereaupriseencharge.Total_ht, value);
  }

  public double getTotahTva() {
    try {
      return myds.getDouble(Fbordereaupriseencharge.Totah_tva);
    }
    catch (Exception ex) {

    }
    return 0;
  }

  public void setTotahTva(double value) throws
      Exception {
    myds.setDouble(Fbordereaupriseencharge.Totah_tva, value);
  }


  /**
   * Reads the Totah_tva column from the given row, with the same 0 fallback as the other double
   * getters.
   */
  public double getTotahTva(ReadRow myds) {
    try {
      return myds.getDouble(Fbordereaupriseencharge.Totah_tva);
    }
    catch (Exception ex) {

    }
    return 0;
  }

  public void setTotahTva(double value , ReadWriteRow myds) throws
      Exception {
    myds.setDouble(Fbordereaupriseencharge.Totah_tva, value);
  }

  /**
   * Valide is read as a String like the text columns; null comes back when the read throws.
   */
  public String getValide() {
    try {
      return myds.getString(Fbordereaupriseencharge.Valide);
    }
    catch (Exception ex) {

    }
    return null;
  }



  public void setValide(String value) throws
      Exception {
    myds.setString(Fbordereaupriseencharge.Valide, value);
  }

  public String getValide(ReadRow myds) {
    try {
      return myds.getString(Fbordereaupriseencharge.Valide);
    }
    catch (Exception ex) {

    }
    return null;
  }

  /**
   * As in every setter here, the value goes to setString unchanged and any failure propagates.
   */
  public void setValide(String value , ReadWriteRow myds) throws
      Exception {
    myds.setString(Fbordereaupriseencharge.Valide, value);
  }



}
