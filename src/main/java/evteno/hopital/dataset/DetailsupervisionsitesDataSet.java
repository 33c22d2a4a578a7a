/*
 * Wraps the detailsupervisionsites table as a DataExpress dataset for category 10172, and offers
 * typed accessors for each of its columns. The constructor picks a find module, then jbInit sets a
 * placeholder query, a resolver, required columns and an edit listener. If a master dataset is
 * given, setMaster then replaces the query with one linked to the master's code. Each column has
 * four accessors: a getter and setter on the current row, and a getter and setter on a row passed
 * in. Getters swallow any exception and return null or 0, while setters let exceptions through.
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

import evteno.hopital.ffiles.Fdetailsupervisionsites;
import evteno.hopital.interfaces.IDetailsupervisionsites;

@SuppressWarnings("serial")
public class DetailsupervisionsitesDataSet extends SimpleDataSet implements IDetailsupervisionsites
{

  
  /**
   * Category code shared by the editor set-up, the key provider, the edit listener and the
   * Categorie lookups; getCategorie turns it into the string "10172".
   */
  public static final int    CODE_CATEGORIE = 10172;
  public static final int    CODE_RECHERCHE = 20172;
  /**
   * The quotes are part of the constant, so the placeholder query compares code with the SQL
   * string literal '-1'.
   */
  public static final String CODE_IND_EMPTY_REQ = "\'-1\'";
  public static final String TABLENAME = "detailsupervisionsites";
  
  /**
   * Alias of this; every no-argument getter and setter reads or writes the current row through it.
   */
  DataSet myds = this;
  public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;


  Table table;

  /**
   * The three short constructors all delegate to the two-argument form and pass null for the
   * master and/or the find module they lack.
   */
  public DetailsupervisionsitesDataSet() {
    this(null,null);
  }

  public DetailsupervisionsitesDataSet(LocalFindModule lfm) {
    this(null,lfm);
  }

  public DetailsupervisionsitesDataSet(DataSet d) {
    this(d,null);
  }
  
  /**
   * If lfm is null, the shared find module is used. Setup errors are printed and rethrown
   * unchecked, so the caller never gets a partly configured dataset.
   */
  public DetailsupervisionsitesDataSet(DataSet d, LocalFindModule lfm) {
    
    // fm has to be set before jbInit runs, because jbInit takes the database, editors, required
    // columns and listener from it.
    if (lfm != null) fm=lfm;
    else this.fm = (LocalFindModule)FindModuleProvider.getFindModule();
    try {
      jbInit();
      Categorie.get(CODE_CATEGORIE);
      String ccat = CODE_CATEGORIE+"";
      // Empty process and report arrays are registered only when the find module has no dataset
      // for this category string, so an existing registration is not overwritten.
      if (!fm.hasDataSet(ccat)) {
        fm.setProcesses(new Traitement[0], ccat);
        fm.setReports(new Reportable[0], ccat);
      }
      // The master link comes last and replaces the placeholder query that jbInit installed.
      if (d!=null) setMaster(d);
    }
    catch (Exception exp) {
      // Any setup failure is printed and then rethrown unchecked, so construction either completes
      // or throws.
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }
  }

  private void jbInit() throws Exception
  {
    setCodeCategorie(CODE_CATEGORIE);
    // Placeholder query filtered on the quoted '-1' code, passed no parameter row and set to
    // execute on open.
    setQuery(new QueryDescriptor(fm.getDatabase(), "select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ, null, true, 0));
    // Sets the default date separator on DateTextFormatter itself, so other users of that class
    // also see it.
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this, false, CODE_CATEGORIE, true);
    // Keys are issued per category; the listener receives the same key provider, find module and
    // category so it can take part in every insert, update and delete on this dataset.
    DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
    iel = new DetailsupervisionsitesEditListener(keys,fm,CODE_CATEGORIE);
    this.addEditListener(iel);
    // Changes are resolved back to the find module's database by a QueryResolver.
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    this.setResolver(qr);
    Categorie c = Categorie.get(CODE_CATEGORIE+"", fm);
    c.createExternalLink(this, fm);
    // The category's own required-field list takes priority; when it returns null, Libelle and
    // Supervision are required.
    String[] requis = c.getRequiredFields();
    if (requis==null)
      requis = new String[]{Fdetailsupervisionsites.Libelle,Fdetailsupervisionsites.Supervision};
    if (requis!=null)
      fm.setRequiredColumn(this, requis);
  }
  

  /**
   * calcFields has an empty body, so it computes no calculated columns.
   */
  class MyCalcListener implements CalcFieldsListener
  {
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isKnown) throws DataSetException{
    }
  }

  /**
   * changed has an empty body, so a column change triggers nothing here.
   */
  class HeureFinChangeListener extends ColumnChangeAdapter
  {

    public void changed(DataSet ds,Column c,Variant v) throws DataSetException {
    }
  }

  /**
   * Links detail rows to a master: the master's code column is paired with this table's
   * Supervision column. The dataset is closed first, then the link is set. The query is rebuilt
   * from LocalFindModule.getQueryCondition over the same column pairs, with the master as the
   * parameter source, so the rows shown follow the master's current code.
   */
  public void setMaster(DataSet m) throws Exception
  {
    String[] masterCols = new String[] {"code"};
    String[] detailCols = new String[] {Fdetailsupervisionsites.Supervision};
    close();
    setMasterLink(new MasterLinkDescriptor(m,masterCols,detailCols,true,true,true));
    Database db = fm.getDatabase();
    setQuery(new QueryDescriptor(db, "select * from "+TABLENAME+" where "+LocalFindModule.getQueryCondition(masterCols,detailCols), m));
  }

  @Override
  public int getCodeCategorie(){
    return CODE_CATEGORIE;
  }
  
  public String getCategorie(){
    return CODE_CATEGORIE+"";
  }
  
  /**
   * Both setters ignore their argument, so the category stays 10172 and the setCodeCategorie call
   * in jbInit has no effect here.
   */
  public void setCategorie(String c){}
  
  public void setCodeCategorie(int cc){}
  
  /**
   * A missing column, a closed dataset or any other exception gives null, which callers cannot
   * tell apart from a stored null.
   */
  public String getCode(){
    try{ return myds.getString(Fdetailsupervisionsites.Code); } catch(Exception ig){return null;}
  }
  /**
   * Setters do not catch exceptions, so a failed write reaches the caller.
   */
  public void setCode(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Code, s);
  }
  /**
   * The row overloads work on any ReadRow or ReadWriteRow, such as the rows an edit listener
   * receives, and do not touch the current row.
   */
  public String getCode(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Code); } catch(Exception ig){return null;}
  }
  public void setCode(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Code, s);
  }
  /**
   * Reads the Supervision column, which setMaster uses as the detail side of the master link.
   */
  public String getCodeSupervisionSites(){
    try{ return myds.getString(Fdetailsupervisionsites.Supervision); } catch(Exception ig){return null;}
  }
  public void setCodeSupervisionSites(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Supervision, s);
  }
  public String getCodeSupervisionSites(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Supervision); } catch(Exception ig){return null;}
  }
  public void setCodeSupervisionSites(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Supervision, s);
  }
  public String getTypeActivite(){
    try{ return myds.getString(Fdetailsupervisionsites.Type_activite); } catch(Exception ig){return null;}
  }
  public void setTypeActivite(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Type_activite, s);
  }
  public String getTypeActivite(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Type_activite); } catch(Exception ig){return null;}
  }
  public void setTypeActivite(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Type_activite, s);
  }
  public String getLibelle(){
    try{ return myds.getString(Fdetailsupervisionsites.Libelle); } catch(Exception ig){return null;}
  }
  public void setLibelle(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Libelle, s);
  }
  public String getLibelle(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Libelle); } catch(Exception ig){return null;}
  }
  public void setLibelle(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Libelle, s);
  }
  /**
   * Note_activite is stored as text; the edit listener parses it as an integer when it recomputes
   * supervision totals.
   */
  public String getNoteActivite(){
    try{ return myds.getString(Fdetailsupervisionsites.Note_activite); } catch(Exception ig){return null;}
  }
  public void setNoteActivite(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Note_activite, s);
  }
  public String getNoteActivite(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Note_activite); } catch(Exception ig){return null;}
  }
  public void setNoteActivite(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Note_activite, s);
  }
  public String getCommentaire(){
    try{ return myds.getString(Fdetailsupervisionsites.Commentaire); } catch(Exception ig){return null;}
  }
  public void setCommentaire(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Commentaire, s);
  }
  public String getCommentaire(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Commentaire); } catch(Exception ig){return null;}
  }
  public void setCommentaire(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Commentaire, s);
  }
  /**
   * Dates are read and written as strings; this class does not parse them or check their format.
   */
  public String getDateCreation(){
    try{ return myds.getString(Fdetailsupervisionsites.Date_creation); } catch(Exception ig){return null;}
  }
  public void setDateCreation(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Date_creation, s);
  }
  public String getDateCreation(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Date_creation); } catch(Exception ig){return null;}
  }
  public void setDateCreation(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Date_creation, s);
  }
  public String getDateDerniereMaj(){
    try{ return myds.getString(Fdetailsupervisionsites.Date_derniere_maj); } catch(Exception ig){return null;}
  }
  public void setDateDerniereMaj(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Date_derniere_maj, s);
  }
  public String getDateDerniereMaj(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Date_derniere_maj); } catch(Exception ig){return null;}
  }
  public void setDateDerniereMaj(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Date_derniere_maj, s);
  }
  /**
   * Integer getters return 0 on any exception, so a failed read looks like a stored zero.
   */
  public int getCodeCreateur(){
    try{ return myds.getInt(Fdetailsupervisionsites.Code_createur); } catch(Exception ig){return 0;}
  }
  public void setCodeCreateur(int i) throws Exception {
    myds.setInt(Fdetailsupervisionsites.Code_createur, i);
  }
  public int getCodeCreateur(ReadRow row){
    try{ return row.getInt(Fdetailsupervisionsites.Code_createur); } catch(Exception ig){return 0;}
  }
  public void setCodeCreateur(int i,ReadWriteRow row) throws Exception {
    row.setInt(Fdetailsupervisionsites.Code_createur, i);
  }
  public int getCodeModificateur(){
    try{ return myds.getInt(Fdetailsupervisionsites.Code_modificateur); } catch(Exception ig){return 0;}
  }
  public void setCodeModificateur(int i) throws Exception {
    myds.setInt(Fdetailsupervisionsites.Code_modificateur, i);
  }
  public int getCodeModificateur(ReadRow row){
    try{ return row.getInt(Fdetailsupervisionsites.Code_modificateur); } catch(Exception ig){return 0;}
  }
  public void setCodeModificateur(int i,ReadWriteRow row) throws Exception {
    row.setInt(Fdetailsupervisionsites.Code_modificateur, i);
  }
  /**
   * The status columns (code, reason, date, time) are separate string columns; nothing here keeps
   * them consistent with each other.
   */
  public String getCodeStatutVie(){
    try{ return myds.getString(Fdetailsupervisionsites.Code_statut_vie); } catch(Exception ig){return null;}
  }
  public void setCodeStatutVie(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Code_statut_vie, s);
  }
  public String getCodeStatutVie(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Code_statut_vie); } catch(Exception ig){return null;}
  }
  public void setCodeStatutVie(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Code_statut_vie, s);
  }
  public String getMotifStatutVie(){
    try{ return myds.getString(Fdetailsupervisionsites.Motif_statut_vie); } catch(Exception ig){return null;}
  }
  public void setMotifStatutVie(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Motif_statut_vie, s);
  }
  public String getMotifStatutVie(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Motif_statut_vie); } catch(Exception ig){return null;}
  }
  public void setMotifStatutVie(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Motif_statut_vie, s);
  }
  public String getDateStatutVie(){
    try{ return myds.getString(Fdetailsupervisionsites.Date_statut_vie); } catch(Exception ig){return null;}
  }
  public void setDateStatutVie(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Date_statut_vie, s);
  }
  public String getDateStatutVie(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Date_statut_vie); } catch(Exception ig){return null;}
  }
  public void setDateStatutVie(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Date_statut_vie, s);
  }
  public String getHeureStatutVie(){
    try{ return myds.getString(Fdetailsupervisionsites.Heure_statut_vie); } catch(Exception ig){return null;}
  }
  public void setHeureStatutVie(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Heure_statut_vie, s);
  }
  public String getHeureStatutVie(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Heure_statut_vie); } catch(Exception ig){return null;}
  }
  public void setHeureStatutVie(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Heure_statut_vie, s);
  }
  public String getCodeCentreGestion(){
    try{ return myds.getString(Fdetailsupervisionsites.Code_centre_gestion); } catch(Exception ig){return null;}
  }
  public void setCodeCentreGestion(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Code_centre_gestion, s);
  }
  public String getCodeCentreGestion(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Code_centre_gestion); } catch(Exception ig){return null;}
  }
  public void setCodeCentreGestion(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Code_centre_gestion, s);
  }
  public String getSignature(){
    try{ return myds.getString(Fdetailsupervisionsites.Signature); } catch(Exception ig){return null;}
  }
  public void setSignature(String s) throws Exception {
    myds.setString(Fdetailsupervisionsites.Signature, s);
  }
  public String getSignature(ReadRow row){
    try{ return row.getString(Fdetailsupervisionsites.Signature); } catch(Exception ig){return null;}
  }
  public void setSignature(String s,ReadWriteRow row) throws Exception {
    row.setString(Fdetailsupervisionsites.Signature, s);
  }
  /**
   * Codeobjet follows the same int pattern as the creator and modifier codes: the getter returns 0
   * on failure and the setter throws.
   */
  public int getCodeobjet(){
    try{ return myds.getInt(Fdetailsupervisionsites.Codeobjet); } catch(Exception ig){return 0;}
  }
  public void setCodeobjet(int i) throws Exception {
    myds.setInt(Fdetailsupervisionsites.Codeobjet, i);
  }
  public int getCodeobjet(ReadRow row){
    try{ return row.getInt(Fdetailsupervisionsites.Codeobjet); } catch(Exception ig){return 0;}
  }
  public void setCodeobjet(int i,ReadWriteRow row) throws Exception {
    row.setInt(Fdetailsupervisionsites.Codeobjet, i);
  }

}
