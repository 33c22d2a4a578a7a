/*
 * Wraps the critereanalyse table in a JBuilder data set tied to a find module, with getters and
 * setters for each column. The constructor picks the find module, then jbInit installs a starting
 * query, the MARQUE column, editors, an edit listener built on a distributed key provider, and a
 * query resolver that writes changes back to the database. setMaster can later replace that query
 * so that rows load per master row, joining the master's code column to this table's Produit
 * column. The no-argument accessors act on this data set's current row through myds, while the
 * overloads that take a row act on that row instead.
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

import evteno.hopital.ffiles.Fcritereanalyse;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.interfaces.ICritereAnalyseold;


public class CritereAnalyseDataSetold
    extends SimpleDataSet
    implements ICritereAnalyseold {

  /**
   * Category code handed to the find module, the editors, the key provider, the edit listener and
   * the Categorie lookups. Its string form is also the key under which processes and reports are
   * registered.
   */
  public final static int CODE_CATEGORIE = 104016;
  public final static int CODE_RECHERCHE = 114016;
  public final static String CODE_IND_EMPTY_REQ = "'-1'";
  /**
   * Table name that the literal queries in jbInit and setMaster also spell out.
   */
  public final static String TABLENAME = "critereanalyse";


  /**
   * Alias of this object, so the no-argument accessors read and write the current row of this data
   * set. The overloads that take a row declare a parameter with the same name, which hides this
   * field.
   */
  DataSet myds = this;

  /**
   * Taken from LocalFindModule, so required fields shown through this data set use the same color
   * as the rest of the find module.
   */
  public final static Color COULEUR_CHAMP_OBLIGATOIRE =
      LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

  Table table;

  /**
   * Uses the provider's find module and no master, so only the starting query from jbInit applies.
   */
  public CritereAnalyseDataSetold() {
    this(null, null);
  }

  public CritereAnalyseDataSetold(LocalFindModule fm) {
    this(null, fm);
  }

  public CritereAnalyseDataSetold(DataSet ds) {
    this(ds, null);
  }

  /**
   * A supplied find module wins over the one from FindModuleProvider. fm has to be set before
   * jbInit runs, because jbInit reads its database. Any exception during setup is printed and
   * swallowed, so construction never throws, and the data set can be left only partly configured,
   * for example without its master link.
   */
  public CritereAnalyseDataSetold(DataSet ds, LocalFindModule lfm) {
    if (lfm != null) {
      fm = lfm;
    }
    else {
      fm = (LocalFindModule) FindModuleProvider.getFindModule();
    }
    try {
      jbInit();
      Categorie.get(CODE_CATEGORIE);
      String ccat = "" + CODE_CATEGORIE;
      // When the find module holds no data set for this category, empty process and report arrays
      // are registered under the category code string.
      if (fm.hasDataSet(ccat) == false) {
        fm.setProcesses(new Traitement[0], "" + CODE_CATEGORIE);
        fm.setReports(new Reportable[0], "" + CODE_CATEGORIE);
      }

      // When ds is null, the starting query from jbInit stays in place.
      if (ds != null) {
        setMaster(ds);
      }
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    // Prints the current call stack to standard error each time a data set of this class is
    // initialized.
    Thread.dumpStack();
    setCodeCategorie(CODE_CATEGORIE);
    // The starting query filters on code '-1', so until setMaster replaces it the data set loads
    // only rows with that code.
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select * from critereanalyse where code='-1'",
                                 null, true, 0));
    // Called on the class rather than on this instance, so the '/' separator is set for the
    // formatter as a whole, not just for this data set.
    DateTextFormatter.setDefaultSep('/');

    // Only the MARQUE column is declared here. The Fcritereanalyse columns used by the accessors
    // have to come from the query result.
    Column marque = fm.createMarqueColumn("MARQUE");
    Column[] columnList = new Column[] {
        marque};
    setColumns(columnList);

    // Lets the find module set up its editors on this data set under the category code.
    fm.setEditors(this, false, CODE_CATEGORIE, true);

    // Each edit on this data set passes through an UpdaterEditListener tied to a key provider for
    // this category. The listener is kept in the inherited iel field.
    DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
    iel = new UpdaterEditListener(keys, fm, CODE_CATEGORIE);

    addEditListener(iel);

    // Saved changes go back through a query resolver bound to the find module's database.
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);

    // Looks up the category through the find module and has it attach its external links to this
    // data set.
    Categorie c = Categorie.get("" + CODE_CATEGORIE, fm);
    c.createExternalLink(this, fm);
    c.getRequiredFields();

  }

  class MyCalcListener
      implements CalcFieldsListener {

    /**
     * Sets the amount column to unit price times quantity, read from the Fprestation columns of
     * the same row. For example, 2500 × 3 stores 7500.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean modifier) throws DataSetException {
      double prix_unit=readRow.getDouble(Fprestation.Prix_unitaire);
      double qte=readRow.getDouble(Fprestation.Quantite);
      double montant_prest=prix_unit*qte;
      dataRow.setDouble(Fprestation.Montant_prestation,montant_prest);
    }

  }

  class HeureFinChangeListener
      extends ColumnChangeAdapter {

    public void changed(DataSet dataSet,
                        Column column,
                        Variant variant) throws DataSetException {

    }

  }

  /**
   * A null master is ignored and leaves the current link and query as they are. Otherwise the data
   * set is closed before the link changes. It is then linked so that each master row's code
   * matches this table's Produit column. The query is rebuilt from
   * LocalFindModule.getQueryCondition and takes its parameter values from the master. For example,
   * a master row with code P01 limits the rows here to those whose Produit is P01.
   */
  public void setMaster(DataSet master) throws Exception {
    if (master == null) {
      return;
    }
    String master_cols[] = new String[] {"code"};
    String detail_cols[] = new String[] {Fcritereanalyse.Produit};

    close();
    setMasterLink(new MasterLinkDescriptor(master, master_cols, detail_cols,
                                           true, true, true));

    Database database = fm.getDatabase();
    setQuery(new QueryDescriptor(database,
                                 "select * from critereanalyse where " +
                                 LocalFindModule.getQueryCondition(master_cols, detail_cols),
                                 master));
  }

  /**
   * Returns null instead of throwing when the read fails, for instance when there is no current
   * row or the column is absent. Every getter in this class follows this pattern, while the
   * setters let their exception propagate to the caller.
   */
  public String getCode() {
    try {
      return myds.getString(Fcritereanalyse.Code);
    }
    catch (Exception e) {
      return null;
    }
  }

  /**
   * Reads from the given row instead of this data set, so any row of matching structure can be
   * passed.
   */
  public String getCode(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Code);
    }
    catch (Exception e) {
      return null;
    }
  }

  /**
   * Writes into the current row of this data set; a failure surfaces as an exception rather than a
   * silent null.
   */
  public void setCode(String value) throws Exception {
    myds.setString(Fcritereanalyse.Code, value);
  }

  /**
   * Writes into the given row, which may belong to another data set.
   */
  public void setCode(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fcritereanalyse.Code, value);
  }

  public String getCode_centre_gestion() {
    try {
      return myds.getString(Fcritereanalyse.Code_centre_gestion);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getCode_centre_gestion(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Code_centre_gestion);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setCode_centre_gestion(String value) throws Exception {
    myds.setString(Fcritereanalyse.Code_centre_gestion, value);
  }

  public void setCode_centre_gestion(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString(Fcritereanalyse.Code_centre_gestion, value);
  }

  public String getCode_createur() {
    try {
      return myds.getString(Fcritereanalyse.Code_createur);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getCode_createur(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Code_createur);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setCode_createur(String value) throws Exception {
    myds.setString(Fcritereanalyse.Code_createur, value);
  }

  public void setCode_createur(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString(Fcritereanalyse.Code_createur, value);
  }

  public void setCode_modificateur(String value) throws Exception {
    myds.setString(Fcritereanalyse.Code_modificateur, value);
  }

  public void setCode_modificateur(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString(Fcritereanalyse.Code_modificateur, value);
  }

  public String getCode_modificateur() {
    try {
      return myds.getString(Fcritereanalyse.Code_modificateur);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getCode_modificateur(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Code_modificateur);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getCode_statut_vie() {
    try {
      return myds.getString(Fcritereanalyse.Code_statut_vie);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getCode_statut_vie(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Code_statut_vie);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setCode_statut_vie(String value) throws Exception {
    myds.setString(Fcritereanalyse.Code_statut_vie, value);
  }

  public void setCode_statut_vie(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString(Fcritereanalyse.Code_statut_vie, value);
  }

  public String getCodeobjet() {
    try {
      return myds.getString(Fcritereanalyse.Codeobjet);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getCodeobjet(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Codeobjet);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setCodeobjet(String value) throws Exception {
    myds.setString(Fcritereanalyse.Codeobjet, value);
  }

  public void setCodeobjet(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fcritereanalyse.Codeobjet, value);
  }

  public String getDate_creation() {
    try {
      return myds.getString(Fcritereanalyse.Date_creation);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getDate_creation(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Date_creation);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setDate_creation(String value) throws Exception {
    myds.setString(Fcritereanalyse.Date_creation, value);
  }

  public void setDate_creation(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString(Fcritereanalyse.Date_creation, value);
  }

  public String getDate_derniere_maj() {
    try {
      return myds.getString(Fcritereanalyse.Date_derniere_maj);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getDate_derniere_maj(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Date_derniere_maj);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setDate_derniere_maj(String value) throws Exception {
    myds.setString(Fcritereanalyse.Date_derniere_maj, value);
  }

  public void setDate_derniere_maj(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString(Fcritereanalyse.Date_derniere_maj, value);
  }

  public String getDate_statut_vie() {
    try {
      return myds.getString(Fcritereanalyse.Date_statut_vie);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getDate_statut_vie(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Date_statut_vie);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setDate_statut_vie(String value) throws Exception {
    myds.setString(Fcritereanalyse.Date_statut_vie, value);
  }

  public void setDate_statut_vie(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString(Fcritereanalyse.Date_statut_vie, value);
  }

  public String getHeure_statut_vie() {
    try {
      return myds.getString(Fcritereanalyse.Heure_statut_vie);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getHeure_statut_vie(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Heure_statut_vie);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setHeure_statut_vie(String value) throws Exception {
    myds.setString(Fcritereanalyse.Heure_statut_vie, value);
  }

  public void setHeure_statut_vie(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString(Fcritereanalyse.Heure_statut_vie, value);
  }

  public String getLibelle() {
    try {
      return myds.getString(Fcritereanalyse.Libelle);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getLibelle(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Libelle);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setLibelle(String value) throws Exception {
    myds.setString(Fcritereanalyse.Libelle, value);
  }

  public void setLibelle(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fcritereanalyse.Libelle, value);
  }

  public String getLibelle_produit() {
    try {
      return myds.getString(Fcritereanalyse.Libelle_produit);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getLibelle_produit(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Libelle_produit);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setLibelle_produit(String value) throws Exception {
    myds.setString(Fcritereanalyse.Libelle_produit, value);
  }

  public void setLibelle_produit(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString(Fcritereanalyse.Libelle_produit, value);
  }

  public String getMotif_statut_vie() {
    try {
      return myds.getString(Fcritereanalyse.Motif_statut_vie);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getMotif_statut_vie(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Motif_statut_vie);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setMotif_statut_vie(String value) throws Exception {
    myds.setString(Fcritereanalyse.Motif_statut_vie, value);
  }

  public void setMotif_statut_vie(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString(Fcritereanalyse.Motif_statut_vie, value);
  }

  public String getNormes() {
    try {
      return myds.getString(Fcritereanalyse.Normes);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getNormes(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Normes);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setNormes(String value) throws Exception {
    myds.setString(Fcritereanalyse.Normes, value);
  }

  public void setNormes(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fcritereanalyse.Normes, value);
  }

  /**
   * Produit is the column that setMaster links to the master's code column.
   */
  public String getProduit() {
    try {
      return myds.getString(Fcritereanalyse.Produit);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getProduit(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Produit);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setProduit(String value) throws Exception {
    myds.setString(Fcritereanalyse.Produit, value);
  }

  public void setProduit(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fcritereanalyse.Produit, value);
  }

  public String getSignature() {
    try {
      return myds.getString(Fcritereanalyse.Signature);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getSignature(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Signature);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setSignature(String value) throws Exception {
    myds.setString(Fcritereanalyse.Signature, value);
  }

  /**
   * Name kept in lowercase as it stands. It writes Signature into the given row, the way
   * setSignature does for the current row.
   */
  public void setsignature(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fcritereanalyse.Signature, value);
  }

  public String getUnites() {
    try {
      return myds.getString(Fcritereanalyse.Unites);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getUnites(ReadRow myds) {
    try {
      return myds.getString(Fcritereanalyse.Unites);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void setUnites(String value) throws Exception {
    myds.setString(Fcritereanalyse.Unites, value);
  }

  public void setUnites(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fcritereanalyse.Unites, value);
  }

}
