/*
 * Maps the infoscliniqueenfant table onto a DataExpress dataset and gives typed access to each of
 * its columns. The constructor picks a find module, then jbInit installs an opening query,
 * editors, a category-keyed key provider with its edit listener, a query resolver for saving, and
 * the category's external link and required columns. Empty process and report lists are registered
 * for the category only when the find module has none yet. A master dataset, if given, turns this
 * into a detail through setMaster. Each column has a getter and setter on this dataset's current
 * row, and a second pair that works on a row passed in.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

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

import evteno.hopital.ffiles.Finfoscliniqueenfant;
import evteno.hopital.interfaces.IInfoscliniqueenfant;

public class InfoscliniqueenfantDataSet extends SimpleDataSet implements IInfoscliniqueenfant
  {
  /**
   * Category code that keys the editors, key provider, edit listener and Categorie lookups; its
   * string form, "10139", is the key used with the find module's hasDataSet, setProcesses and
   * setReports.
   */
  public final static int CODE_CATEGORIE = 10139;
  public final static int CODE_RECHERCHE = 20139;
  /**
   * The value already carries its single quotes, so it is appended to the SQL as a ready literal,
   * giving a condition of the form code column = '-1' in the opening query.
   */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  /**
   * Spliced unquoted into both the opening query and the master-detail query built in setMaster.
   */
  public static final String TABLENAME = "infoscliniqueenfant";

  /**
   * Alias of this dataset used by the accessors that take no row. The ReadRow and ReadWriteRow
   * overloads declare a parameter with the same name, which shadows this field, so they act on the
   * row they are given.
   */
  DataSet myds = this;

  /**
   * Re-exposes LocalFindModule's constant on this class; the value is fixed when the class is
   * initialised.
   */
  public final static java.awt.Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

  Table table;
//-----
    public InfoscliniqueenfantDataSet()
    {
    // The no-argument, find-module-only and master-only constructors each delegate to the
    // two-argument one, passing null for whatever they lack.
    this(null , null );  }
//-----
    public InfoscliniqueenfantDataSet(LocalFindModule lfm)
    {
    this(null , lfm );  }
//-----
    public InfoscliniqueenfantDataSet(DataSet ds)
    {
    this(ds , null );   }
//-----
    public InfoscliniqueenfantDataSet(DataSet ds , LocalFindModule lfm)
    {
    // A null argument falls back to the global module from FindModuleProvider. The cast throws
    // ClassCastException if that module is not a LocalFindModule, and a null module surfaces later
    // as a NullPointerException inside jbInit, which the catch below wraps. fm has to be set here
    // because jbInit reads its database.
    if(lfm != null)
      fm = lfm;  else
      fm = (LocalFindModule) FindModuleProvider.getFindModule();
    // Any exception during setup is printed and rethrown unchecked. The constructor then does not
    // return, so callers never get an object whose initialisation stopped partway.
    try
      {
      // jbInit has to run before setMaster, since setMaster replaces the query jbInit assigns and
      // reaches the database through the same fm.
      jbInit();
      //charger les options sur categorie
      //categorie
      Categorie.get(this.CODE_CATEGORIE);
      // ccat holds the same string key that is rebuilt inline for setProcesses and setReports
      // below.
      String ccat = this.CODE_CATEGORIE + "";
      // When something is already registered under this key, the empty arrays are skipped and the
      // existing processes and reports stay in place.
      if(!fm.hasDataSet(ccat) )
        {
        Traitement t[] = {};
        //initialiser une fois pour chaque categorie
        fm.setProcesses(t,this.CODE_CATEGORIE + "");
        //et les reports
        Reportable r[] = {};
        fm.setReports(r,this.CODE_CATEGORIE + "");
        }
      // Without a master the dataset keeps the opening query from jbInit; with one, setMaster
      // closes it and swaps in the master-detail link and query.
      if(ds != null)
            setMaster(ds); // ds = dataset master
      }catch(Exception exp)
          {exp.printStackTrace();
          throw new RuntimeException(exp);}
      }
//-----
    private void jbInit() throws Exception
      {
      // Instanciation par defaut
      setCodeCategorie(this.CODE_CATEGORIE);

      // Initialisation du dataset

      setQuery(new QueryDescriptor(fm.getDatabase(), "select * from "+this.TABLENAME+" where "
               +Finfoscliniqueenfant.Code+"="+this.CODE_IND_EMPTY_REQ , null, true, 0) );
      // Called on the class rather than on this dataset, so the '/' date separator is set as a
      // default outside this instance, again each time a dataset of this class is built.
      DateTextFormatter.setDefaultSep('/');
      fm.setEditors(this,false, this.CODE_CATEGORIE, true);

      //Maj des clefs par le serveur
      DistributedKeyProvider keys = new DistributedKeyProvider(this.CODE_CATEGORIE);
      // Stored in the inherited iel field as well as registered, so the listener that receives
      // this dataset's edit events stays reachable from the dataset.
      this.iel = new UpdaterEditListener(keys, fm, this.CODE_CATEGORIE);
      this.addEditListener(iel);
      // Sauvegarde
      QueryResolver qr = new QueryResolver();
      // Both the resolver and the opening query take their database from fm.getDatabase().
      qr.setDatabase(fm.getDatabase());
      qr.setUpdateMode(2);
      setResolver(qr);

      //Lien code - lib categorie
      megasoft.search.Categorie c = megasoft.search.Categorie.get(this.CODE_CATEGORIE + "", this.fm);
      c.createExternalLink(this, this.fm);
      //Champs obligatoires
      String []requis = c.getRequiredFields();
      // A null list leaves required columns unmarked, since setRequiredColumn is then not called;
      // an empty array is still passed on.
      if(requis != null)
        fm.setRequiredColumn(this, requis);
      }
//-----
    // Champs calcules : aucun traitement
    class MyCalcListener implements CalcFieldsListener
      {
      /**
       * forKey is not looked at, so the result is the same whether key values or display values
       * are being calculated.
       */
      public void calcFields(ReadRow readRow, DataRow dataRow, boolean forKey) throws com.borland.dx.dataset.DataSetException
        {
        }
      }
//-----
    // Changement de colonne : aucun traitement
    class HeureFinChangeListener extends ColumnChangeAdapter
      {
      public void changed(DataSet data, Column column, Variant value) throws  com.borland.dx.dataset.DataSetException
        {
        }
      }
//-----
    public void setMaster(DataSet master) throws Exception
      {
      // Columns are paired with detailCols by position, so any column added here needs its partner
      // at the same index in the detail array; as written both arrays are empty.
      String[] masterCols = new String[]{};//colonne de jointure du master
      String[] detailCols = new String[]{};//colonnes de jointure du detail
      // Closing first makes the new link and query apply when the dataset is next opened, instead
      // of to rows already loaded under the old query.
      close();
      setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true, true, true));
      Database db = this.fm.getDatabase();
      // The master is passed as the query's parameter row, so any parameters in the condition from
      // getQueryCondition are bound from the master's current row. This query replaces the opening
      // one from jbInit, including its '-1' filter.
      setQuery(new QueryDescriptor(db, "select * from "+this.TABLENAME+" where " +  LocalFindModule.getQueryCondition(masterCols, detailCols) , master));
      }
//-----
public int getCodeCategorie()
  {
  // Returns the constant directly, so the result does not depend on setCodeCategorie, whose
  // override in this class stores nothing.
  return this.CODE_CATEGORIE;
  }
//-----
//Ne pas prendre en compte
public String getCategorie()
  {
  // String form of the same constant, for example "10139"; setCategorie has an empty body, so
  // calling it never changes this result.
  return this.CODE_CATEGORIE+"";
  }
public void setCategorie(String code)
  {
  }
//-----
//Ne pas prendre en compte
public void setCodeCategorie(int cat)
  {
  }

//Getters et setters 
  public String getCode()
  {
  // Every exception is caught and turned into null, so a null result may mean the read failed
  // rather than that the code is blank; the setters, by contrast, let exceptions reach the caller.
  try {
  return myds.getString(Finfoscliniqueenfant.Code);
  }catch(Exception exp)
    {return null;}
  }
public void setCode( String value) throws Exception
  {
  // Writes the column that the opening query filters on, in the current row of this dataset.
  myds.setString(Finfoscliniqueenfant.Code, value);
  }
/**
 * Reads the row passed in, not this dataset: the parameter named myds hides the field of the same
 * name.
 */
public String getCode( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Code);
  }catch(Exception exp)
    {return null;}
  }
/**
 * Writes into the given row, which may be a standalone DataRow, leaving this dataset's current row
 * alone unless that row is this dataset itself.
 */
public void setCode( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Code, value);
  }
  
public String getCodePrelevement()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Prelevement);
  }catch(Exception exp)
    {return null;}
  }
public void setCodePrelevement( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Prelevement, value);
  }
/**
 * Lets a caller read a row it holds separately, such as a copy taken before navigation, without
 * moving this dataset's cursor.
 */
public String getCodePrelevement( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Prelevement);
  }catch(Exception exp)
    {return null;}
  }
public void setCodePrelevement( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Prelevement, value);
  }
  
public String getCodeInfoAccouchementMere()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Info_acouchement_mere);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeInfoAccouchementMere( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Info_acouchement_mere, value);
  }
public String getCodeInfoAccouchementMere( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Info_acouchement_mere);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeInfoAccouchementMere( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Info_acouchement_mere, value);
  }
  
public String getCodeProphylaxieArvDonnee()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Prophylaxie_arv_donnee);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeProphylaxieArvDonnee( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Prophylaxie_arv_donnee, value);
  }
public String getCodeProphylaxieArvDonnee( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Prophylaxie_arv_donnee);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeProphylaxieArvDonnee( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Prophylaxie_arv_donnee, value);
  }
  
public String getChoixSymptomatique()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Choix_symptomatique);
  }catch(Exception exp)
    {return null;}
  }
public void setChoixSymptomatique( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Choix_symptomatique, value);
  }
public String getChoixSymptomatique( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Choix_symptomatique);
  }catch(Exception exp)
    {return null;}
  }
public void setChoixSymptomatique( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Choix_symptomatique, value);
  }
  
public String getChoixAllaitement()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Choix_allaitement);
  }catch(Exception exp)
    {return null;}
  }
public void setChoixAllaitement( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Choix_allaitement, value);
  }
public String getChoixAllaitement( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Choix_allaitement);
  }catch(Exception exp)
    {return null;}
  }
public void setChoixAllaitement( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Choix_allaitement, value);
  }
  
public String getModeAllaitement()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Mode_allaitement);
  }catch(Exception exp)
    {return null;}
  }
public void setModeAllaitement( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Mode_allaitement, value);
  }
public String getModeAllaitement( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Mode_allaitement);
  }catch(Exception exp)
    {return null;}
  }
public void setModeAllaitement( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Mode_allaitement, value);
  }
  
public String getDateSevrage()
  {
  try {
  // The date comes back as text from getString, in the column's string form; nothing here parses
  // it into a date value.
  return myds.getString(Finfoscliniqueenfant.Date_sevrage);
  }catch(Exception exp)
    {return null;}
  }
public void setDateSevrage( String value) throws Exception
  {
  // The date is passed on as text with no check here; any rejection of the value comes from
  // setString as an exception.
  myds.setString(Finfoscliniqueenfant.Date_sevrage, value);
  }
public String getDateSevrage( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_sevrage);
  }catch(Exception exp)
    {return null;}
  }
public void setDateSevrage( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_sevrage, value);
  }
  
public String getChoixNonSevre()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Choix__non_sevre);
  }catch(Exception exp)
    {return null;}
  }
public void setChoixNonSevre( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Choix__non_sevre, value);
  }
public String getChoixNonSevre( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Choix__non_sevre);
  }catch(Exception exp)
    {return null;}
  }
public void setChoixNonSevre( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Choix__non_sevre, value);
  }
  
public String getChoixSousCotrim()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Choix__sous_cotrim);
  }catch(Exception exp)
    {return null;}
  }
public void setChoixSousCotrim( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Choix__sous_cotrim, value);
  }
public String getChoixSousCotrim( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Choix__sous_cotrim);
  }catch(Exception exp)
    {return null;}
  }
public void setChoixSousCotrim( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Choix__sous_cotrim, value);
  }
  
public String getDateInitiationCotrim()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_initiation_cotrim);
  }catch(Exception exp)
    {return null;}
  }
public void setDateInitiationCotrim( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_initiation_cotrim, value);
  }
/**
 * Like the other row-based readers, this works on any ReadRow, including a DataRow built from this
 * dataset's columns.
 */
public String getDateInitiationCotrim( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_initiation_cotrim);
  }catch(Exception exp)
    {return null;}
  }
public void setDateInitiationCotrim( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_initiation_cotrim, value);
  }
  
public String getChoixSousTarv()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Choix__sous_tarv);
  }catch(Exception exp)
    {return null;}
  }
public void setChoixSousTarv( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Choix__sous_tarv, value);
  }
public String getChoixSousTarv( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Choix__sous_tarv);
  }catch(Exception exp)
    {return null;}
  }
public void setChoixSousTarv( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Choix__sous_tarv, value);
  }
  
public String getDateInitiationTarv()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_initiation_tarv);
  }catch(Exception exp)
    {return null;}
  }
public void setDateInitiationTarv( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_initiation_tarv, value);
  }
public String getDateInitiationTarv( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_initiation_tarv);
  }catch(Exception exp)
    {return null;}
  }
public void setDateInitiationTarv( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_initiation_tarv, value);
  }
  
public String getCodeResultatPrecedent()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Code_resultat_precedent);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeResultatPrecedent( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Code_resultat_precedent, value);
  }
public String getCodeResultatPrecedent( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Code_resultat_precedent);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeResultatPrecedent( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Code_resultat_precedent, value);
  }
  
public String getDatePrelevementPcr1()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_prelevement_pcr1);
  }catch(Exception exp)
    {return null;}
  }
public void setDatePrelevementPcr1( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_prelevement_pcr1, value);
  }
public String getDatePrelevementPcr1( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_prelevement_pcr1);
  }catch(Exception exp)
    {return null;}
  }
public void setDatePrelevementPcr1( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_prelevement_pcr1, value);
  }
  
public String getCodeResultatPcr1()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Code_resultat_pcr1);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeResultatPcr1( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Code_resultat_pcr1, value);
  }
public String getCodeResultatPcr1( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Code_resultat_pcr1);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeResultatPcr1( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Code_resultat_pcr1, value);
  }
  
public String getDateRenduResultatPcr1()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_rendu_resultat_pcr1);
  }catch(Exception exp)
    {return null;}
  }
public void setDateRenduResultatPcr1( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_rendu_resultat_pcr1, value);
  }
public String getDateRenduResultatPcr1( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_rendu_resultat_pcr1);
  }catch(Exception exp)
    {return null;}
  }
public void setDateRenduResultatPcr1( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_rendu_resultat_pcr1, value);
  }
  
public String getDatePrelevementPcr2()
  {
  try {
  // Reads from whichever row is current in this dataset, so the result depends on where the cursor
  // sits when the call is made.
  return myds.getString(Finfoscliniqueenfant.Date_prelevement_pcr2);
  }catch(Exception exp)
    {return null;}
  }
public void setDatePrelevementPcr2( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_prelevement_pcr2, value);
  }
public String getDatePrelevementPcr2( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_prelevement_pcr2);
  }catch(Exception exp)
    {return null;}
  }
public void setDatePrelevementPcr2( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_prelevement_pcr2, value);
  }
  
public String getCodeResultatPcr2()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Code_resultat_pcr2);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeResultatPcr2( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Code_resultat_pcr2, value);
  }
public String getCodeResultatPcr2( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Code_resultat_pcr2);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeResultatPcr2( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Code_resultat_pcr2, value);
  }
  
public String getDateRenduResultatPcr2()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_rendu_resultat_pcr2);
  }catch(Exception exp)
    {return null;}
  }
public void setDateRenduResultatPcr2( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_rendu_resultat_pcr2, value);
  }
public String getDateRenduResultatPcr2( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_rendu_resultat_pcr2);
  }catch(Exception exp)
    {return null;}
  }
public void setDateRenduResultatPcr2( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_rendu_resultat_pcr2, value);
  }
  
public String getCommentaires()
  {
  try {
  // Free-text column read as is; an exception such as an unknown column yields null, not an empty
  // string.
  return myds.getString(Finfoscliniqueenfant.Commentaires);
  }catch(Exception exp)
    {return null;}
  }
public void setCommentaires( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Commentaires, value);
  }
public String getCommentaires( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Commentaires);
  }catch(Exception exp)
    {return null;}
  }
public void setCommentaires( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Commentaires, value);
  }
  
public String getValide()
  {
  try {
  // Read through getString like the other flag columns, so the value is returned as text and no
  // boolean conversion happens here.
  return myds.getString(Finfoscliniqueenfant.Valide);
  }catch(Exception exp)
    {return null;}
  }
public void setValide( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Valide, value);
  }
public String getValide( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Valide);
  }catch(Exception exp)
    {return null;}
  }
public void setValide( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Valide, value);
  }
  
public String getDateCreation()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_creation);
  }catch(Exception exp)
    {return null;}
  }
public void setDateCreation( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_creation, value);
  }
public String getDateCreation( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_creation);
  }catch(Exception exp)
    {return null;}
  }
public void setDateCreation( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_creation, value);
  }
  
public String getDateDerniereMaj()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_derniere_maj);
  }catch(Exception exp)
    {return null;}
  }
public void setDateDerniereMaj( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_derniere_maj, value);
  }
public String getDateDerniereMaj( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_derniere_maj);
  }catch(Exception exp)
    {return null;}
  }
public void setDateDerniereMaj( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_derniere_maj, value);
  }
  
public int getCodeCreateur()
  {
  try {
  // On any exception this returns 0, which looks the same as a stored 0, so callers cannot tell a
  // failed read from that value.
  return myds.getInt(Finfoscliniqueenfant.Code_createur);
  }catch(Exception exp)
    {return 0;}
  }
public void setCodeCreateur( int value) throws Exception
  {
  // Takes a primitive int, so this setter cannot store null in the column.
  myds.setInt(Finfoscliniqueenfant.Code_createur, value);
  }
public int getCodeCreateur( ReadRow myds )
  {
  try {
  // The row-based variant falls back to 0 in the same way.
  return myds.getInt(Finfoscliniqueenfant.Code_createur);
  }catch(Exception exp)
    {return 0;}
  }
public void setCodeCreateur( int value , ReadWriteRow myds ) throws Exception
  {
  myds.setInt(Finfoscliniqueenfant.Code_createur, value);
  }
  
public int getCodeModificateur()
  {
  try {
  return myds.getInt(Finfoscliniqueenfant.Code_modificateur);
  }catch(Exception exp)
    {return 0;}
  }
public void setCodeModificateur( int value) throws Exception
  {
  myds.setInt(Finfoscliniqueenfant.Code_modificateur, value);
  }
public int getCodeModificateur( ReadRow myds )
  {
  try {
  return myds.getInt(Finfoscliniqueenfant.Code_modificateur);
  }catch(Exception exp)
    {return 0;}
  }
public void setCodeModificateur( int value , ReadWriteRow myds ) throws Exception
  {
  myds.setInt(Finfoscliniqueenfant.Code_modificateur, value);
  }
  
public String getCodeStatutVie()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Code_statut_vie);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeStatutVie( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Code_statut_vie, value);
  }
public String getCodeStatutVie( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Code_statut_vie);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeStatutVie( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Code_statut_vie, value);
  }
  
public String getMotifStatutVie()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Motif_statut_vie);
  }catch(Exception exp)
    {return null;}
  }
public void setMotifStatutVie( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Motif_statut_vie, value);
  }
public String getMotifStatutVie( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Motif_statut_vie);
  }catch(Exception exp)
    {return null;}
  }
public void setMotifStatutVie( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Motif_statut_vie, value);
  }
  
public String getDateStatutVie()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_statut_vie);
  }catch(Exception exp)
    {return null;}
  }
public void setDateStatutVie( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_statut_vie, value);
  }
public String getDateStatutVie( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Date_statut_vie);
  }catch(Exception exp)
    {return null;}
  }
public void setDateStatutVie( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Date_statut_vie, value);
  }
  
public String getHeureStatutVie()
  {
  try {
  // The time is kept apart from its date in Date_statut_vie and read as text; nothing here
  // combines the two.
  return myds.getString(Finfoscliniqueenfant.Heure_statut_vie);
  }catch(Exception exp)
    {return null;}
  }
public void setHeureStatutVie( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Heure_statut_vie, value);
  }
public String getHeureStatutVie( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Heure_statut_vie);
  }catch(Exception exp)
    {return null;}
  }
public void setHeureStatutVie( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Heure_statut_vie, value);
  }
  
public String getCodeCentreGestion()
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Code_centre_gestion);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeCentreGestion( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Code_centre_gestion, value);
  }
public String getCodeCentreGestion( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Code_centre_gestion);
  }catch(Exception exp)
    {return null;}
  }
public void setCodeCentreGestion( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Code_centre_gestion, value);
  }
  
public String getSignature()
  {
  try {
  // Read as a string like the other columns; its content is not checked here.
  return myds.getString(Finfoscliniqueenfant.Signature);
  }catch(Exception exp)
    {return null;}
  }
public void setSignature( String value) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Signature, value);
  }
public String getSignature( ReadRow myds )
  {
  try {
  return myds.getString(Finfoscliniqueenfant.Signature);
  }catch(Exception exp)
    {return null;}
  }
public void setSignature( String value , ReadWriteRow myds ) throws Exception
  {
  myds.setString(Finfoscliniqueenfant.Signature, value);
  }
  
public int getCodeobjet()
  {
  try {
  // Integer column like the creator codes, with the same 0 fallback when the read throws.
  return myds.getInt(Finfoscliniqueenfant.Codeobjet);
  }catch(Exception exp)
    {return 0;}
  }
public void setCodeobjet( int value) throws Exception
  {
  myds.setInt(Finfoscliniqueenfant.Codeobjet, value);
  }
public int getCodeobjet( ReadRow myds )
  {
  try {
  return myds.getInt(Finfoscliniqueenfant.Codeobjet);
  }catch(Exception exp)
    {return 0;}
  }
public void setCodeobjet( int value , ReadWriteRow myds ) throws Exception
  {
  // As with the other row-based writers, the value goes into the row given, and any exception from
  // setInt reaches the caller.
  myds.setInt(Finfoscliniqueenfant.Codeobjet, value);
  }
}
