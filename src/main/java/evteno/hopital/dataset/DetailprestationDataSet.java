/*
 * Wraps the detailprestation table as a DataExpress dataset that can load, edit and save its rows,
 * with typed accessors for each column. A constructor picks a find module (the one passed in, or
 * the one from FindModuleProvider), then jbInit builds the query, resolver, edit listener,
 * editors, external links and required columns, all keyed on CODE_CATEGORIE. If a master dataset
 * is given, setMaster then replaces the query so that only rows whose Prestation column equals the
 * master's current code are loaded. Each column has a getter and setter for the current row of
 * this dataset, plus overloads that take a ReadRow or ReadWriteRow. Getters catch every exception
 * and return null or 0; most setters let exceptions reach the caller.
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
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.hopital.ffiles.Fdetailprestation;
import evteno.hopital.interfaces.IDetailprestation;

public class DetailprestationDataSet extends SimpleDataSet implements IDetailprestation {
   /**
    * Category code used for the Categorie lookups, the editors, the key provider, the edit
    * listener, and as the string key for the process and report registrations in the constructor.
    */
   public    static final int CODE_CATEGORIE = 104004;
   public      static final int CODE_RECHERCHE = 114004;
   public final static String CODE_IND_EMPTY_REQ = "'-1'";
   public final  static String TABLENAME = "detailprestation";
   /**
    * Alias of this dataset; the no-argument accessors read and write through it, so they act on
    * this dataset's current row.
    */
   DataSet myds = this;
   public final static Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;


    Table table;
    
    /**
     * Delegates with no master dataset and no find module, so the provider's find module is used.
     */
    public DetailprestationDataSet() {
        this(null,null);
    }
    public DetailprestationDataSet(LocalFindModule lfm) {
        this(null,lfm);
    }
    public DetailprestationDataSet(DataSet ds) {
        this(ds,null);
    }
    /**
     * fm must be set before jbInit runs, because jbInit reads the database and registers editors
     * through it.
     */
    public DetailprestationDataSet(DataSet ds, LocalFindModule lfm) {
        if(lfm != null) {
            fm = lfm;
        }
        else {
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }  
    	try {
    		this.jbInit();
                
                Categorie cat = Categorie.get(CODE_CATEGORIE);                
                String ccat = String.valueOf(CODE_CATEGORIE);
                
                 // Empty process and report arrays are registered only when the find module has no
                 // dataset under this category key yet, so a later instance leaves earlier
                 // registrations as they are.
                 if(!fm.hasDataSet(ccat)) {
                    
                Traitement[] v = {};
                fm.setProcesses(v,String.valueOf(CODE_CATEGORIE));
                Reportable[] report = {};
                fm.setReports(report,String.valueOf(CODE_CATEGORIE));
                        }
                
                
                // Runs after jbInit, so the master-filtered query replaces the code='-1' query set
                // there.
                if(ds != null) {
                    setMaster(ds);
                }
    	}catch(Exception exp) {
    		exp.printStackTrace();
    		throw new RuntimeException(exp);
    	}
    }
    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);
        // The query is built with executeOnOpen true and matches only rows whose code is '-1'.
        // Opening the dataset before setMaster or another setQuery therefore loads just those
        // rows.
        setQuery(new QueryDescriptor(fm.getDatabase(),"select * from "+TABLENAME+" where code='-1'",null,true,0));
        // A static call on DateTextFormatter rather than on an instance, made each time a dataset
        // of this class is initialised.
        DateTextFormatter.setDefaultSep('/');
        fm.setEditors(this, false, CODE_CATEGORIE, true);
          // The key provider and the edit listener are both built for CODE_CATEGORIE. The listener
          // is added to this dataset, so edits to its rows are reported to it.
          DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
         iel  = new UpdaterEditListener(keys,fm,CODE_CATEGORIE) ;
           addEditListener(iel);
         
	// The resolver uses the same database as the query, so saved changes go back to the database
	// the rows were read from.
	QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);	
        setResolver(qr);
        // The category is fetched again with the find module so it can create external links on
        // this dataset and supply its required fields.
        Categorie c = Categorie.get(String.valueOf(CODE_CATEGORIE),fm);
      c.createExternalLink(this,fm);
        String[] fields = c.getRequiredFields();
         // A category with no required fields returns null here, and in that case no column is
         // marked as required.
         if(fields !=null){
        fm.setRequiredColumn(this,fields);
         }
    }
	
	   class MyCalcListener implements CalcFieldsListener {
        @Override
        public void calcFields(ReadRow readRow, DataRow rowOut, boolean bln) throws DataSetException {
          }
       }
   class HeureFinChangeListener extends ColumnChangeAdapter{
       public void changed(DataSet ds, Column col, Variant val) throws DataSetException {
       }
   }
    	 /**
    	  * For example, with a master whose current row has code "P1", the detail is linked on
    	  * Prestation = "P1". The master dataset is also passed as the query's parameter row, so
    	  * its values fill the generated where-clause.
    	  */
    	 public void setMaster(DataSet ds) throws Exception {
	 // The two arrays must stay the same length, because master and detail columns match by
	 // position.
	 String[] masterColumns = {"code"};
         String[] detailColumns = {Fdetailprestation.Prestation};
         
         // The dataset is closed before its master link and query are replaced; the next open runs
         // the new linked query.
         close();
       setMasterLink(new MasterLinkDescriptor(ds, masterColumns, detailColumns, true, true, true));
	  setQuery(new QueryDescriptor(fm.getDatabase(),
                                      "select * from "+TABLENAME+" where "+
                                       LocalFindModule.getQueryCondition(masterColumns, detailColumns)
                                        , ds));
	  
	 }
	 /**
	  * Always returns the constant, whatever value was passed to setCodeCategorie.
	  */
	 @Override
	 public int getCodeCategorie() {
	 	return CODE_CATEGORIE;
	 }
	 /**
	  * The same category code, as a string.
	  */
	 public String getCategorie() {
	 	return String.valueOf(CODE_CATEGORIE);
	 }
	 public void setCategorie(String s) {
             
	 }
	 public void setCodeCategorie(int c) {
             
	 }
 	/**
 	 * Reads the Code column of the current row. Any failure, such as a closed dataset or a missing
 	 * column, gives null, so null alone does not show whether the stored value is empty or the
 	 * read failed.
 	 */
 	@Override
   public  java.lang.String getCode(){
   try{return(myds.getString(Fdetailprestation.Code));}catch(Exception e){}
   return null;}
   /**
    * Unlike the getter, this lets write failures reach the caller.
    */
   @Override
 public  void setCode(String value)
              throws Exception{ 
    myds.setString(Fdetailprestation.Code,value);
    }
     /**
      * The parameter named myds hides the field, so this reads the row passed in and not this
      * dataset's current row.
      */
     public  String getCode(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Code));}catch(Exception e){}
   // Writes to the row passed in; this dataset's current row is not touched.
   return null;}public   void setCode(String value
                   ,ReadWriteRow myds)
            throws Exception{
    myds.setString(Fdetailprestation.Code,value);
    }
    
  /**
   * Prestation is the detail column of the master link, so its value decides which master row a
   * detail row belongs to.
   */
  @Override  public  java.lang.String getCodePrestation(){
  try{return(myds.getString(Fdetailprestation.Prestation));}catch(Exception e){}
  return null;}
  /**
   * Changing this value on a linked dataset moves the row under another master code, or out of the
   * linked view if no master has that code.
   */
  @Override
public  void setCodePrestation(String value)
             throws Exception{
    myds.setString(Fdetailprestation.Prestation,value)
    ;
    }
    public  String getCodePrestation(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Prestation));}catch(Exception e){}
  return null;}
  public   void setCodePrestation(String value,ReadWriteRow
       myds)  throws Exception{
      myds.setString(Fdetailprestation.Prestation,value)
    ;
    }
    
     @Override public  java.lang.String getCodeCritereAnalyse(){
   try{return(myds.getString(Fdetailprestation.Critere_analyse));}catch(Exception e){}
   return null;}
   /**
    * Unlike the other setters, a failure here is printed and not thrown, so the caller carries on
    * as if the write had worked.
    */
   @Override
public  void setCodeCritereAnalyse(String value)
              {
            try{myds.setString(Fdetailprestation.Critere_analyse,value);}catch(Exception ex){ex.printStackTrace();}
    }
    public  String getCodeCritereAnalyse(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Critere_analyse));}catch(Exception e){}
  return null;}
  /**
   * This overload, unlike the one above, lets the exception reach the caller.
   */
  public   void setCodeCritereAnalyse(String value
                ,ReadWriteRow myds) throws Exception {
    myds.setString(Fdetailprestation.Critere_analyse,value);}
    
   /**
    * Reads the results description as a string; null on any failure.
    */
   @Override  public  java.lang.String getDescriptionResultats(){
   try{return(myds.getString(Fdetailprestation.Description_resultats));}catch(Exception e){}
   return null;}
   @Override 
   public  void setDescriptionResultats(String value)
              throws Exception{
    myds.setString(Fdetailprestation.Description_resultats,value);}
    public  String getDescriptionResultats(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Description_resultats));}catch(Exception e){}
  return null;}
  public   void setDescriptionResultats(String value
                    ,ReadWriteRow myds)
           throws Exception{
      myds.setString(Fdetailprestation.Description_resultats,value);}
    
     /**
      * The sampling date is read and written as a string, so its format is whatever the column
      * holds; no date parsing happens here.
      */
     @Override  public  java.lang.String getDatePrelevement(){
   try{return(myds.getString(Fdetailprestation.Date_prelevement));}catch(Exception e){}
   return null;}
   @Override
   public  void setDatePrelevement(String value)
             throws Exception{
    myds.setString(Fdetailprestation.Date_prelevement,value);}
    public  String getDatePrelevement(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Date_prelevement));}catch(Exception e){}
   return null;}
   public   void setDatePrelevement(String value
                   ,ReadWriteRow myds)
          throws Exception{
      myds.setString(Fdetailprestation.Date_prelevement,value);}
    
     @Override  public  java.lang.String getCodeResultat(){
   try{return(myds.getString(Fdetailprestation.Code_resultat));}catch(Exception e){}
  return null;}
  @Override
  public  void setCodeResultat(String value)
                throws Exception{
      myds.setString(Fdetailprestation.Code_resultat,value)
    ;
    }
    public  String getCodeResultat(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Code_resultat));}catch(Exception e){}
  return null;}
  public   void setCodeResultat(String value,ReadWriteRow myds)
             throws Exception{
      myds.setString(Fdetailprestation.Code_resultat,value)
    ;
    }
    
     /**
      * Returns 0 on any failure, so a failed read cannot be told apart from a stored value of 0.
      */
     @Override  public  double getValeur(){
   try{return(myds.getDouble(Fdetailprestation.Valeur));}catch(Exception e){}
  return 0;}
  @Override
  public  void setValeur(double value)
               throws Exception{
     myds.setDouble(Fdetailprestation.Valeur,value)
    ;
    }
    public  double getValeur(ReadRow myds)
  {try{return(myds.getDouble(Fdetailprestation.Valeur));}catch(Exception e){}
  return 0;}
  /**
   * Writes the double into the row passed in; failures reach the caller.
   */
  public   void setValeur(double value,ReadWriteRow myds)
           throws Exception{
     myds.setDouble(Fdetailprestation.Valeur,value);}
    
     /**
      * Like getValeur, this returns 0 when the read fails.
      */
     @Override  public  double getBorneInferieure(){
  try{return(myds.getDouble(Fdetailprestation.Borne_inferieure));}
  catch(Exception e){}
  return 0;}
  @Override
  public  void setBorneInferieure(double value)
          throws Exception{
     myds.setDouble(Fdetailprestation.Borne_inferieure,value)
    ;
    }
    public  double getBorneInferieure(ReadRow myds)
  {try{return(myds.getDouble(Fdetailprestation.Borne_inferieure));}catch(Exception e){}
   return 0;}
    public   void setBorneInferieure(double value
             ,ReadWriteRow myds) throws Exception{
     myds.setDouble(Fdetailprestation.Borne_inferieure,value)
    ;
    }
    
     /**
      * Like the lower bound, this returns 0 when the read fails; nothing here checks that it is at
      * least the lower bound.
      */
     @Override  public  double getBorneSuperieure(){
  try{return(myds.getDouble(Fdetailprestation.Borne_superieure));}catch(Exception e){}
  return 0;}
   @Override
  public  void setBorneSuperieure(double value)
            throws Exception{
    myds.setDouble(Fdetailprestation.Borne_superieure,value)
    ;
    }
    public  double getBorneSuperieure(ReadRow myds)
  {try{return(myds.getDouble(Fdetailprestation.Borne_superieure));}catch(Exception e){}
    return 0;}
    public   void setBorneSuperieure(double value
          ,ReadWriteRow myds) throws Exception{
     myds.setDouble(Fdetailprestation.Borne_superieure,value)
    ;
    }
    
     /**
      * Validity flag, stored as a string; null on any failure.
      */
     public  java.lang.String getValide(){
              try{return(myds.getString(Fdetailprestation.Valide));}catch(Exception e){}
               return null;}
    public  void setValide(String value)
             throws Exception{
            myds.setString(Fdetailprestation.Valide,value);}
    public  String getValide(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Valide));}catch(Exception e){}
               return null;}
    public   void setValide(String value
               ,ReadWriteRow myds) throws Exception{
      myds.setString(Fdetailprestation.Valide,value);
    }
    
    
         /**
          * The creation and last-update dates are handled as plain strings, the same as the other
          * date columns.
          */
         public  java.lang.String getDateCreation(){
              try{return(myds.getString(Fdetailprestation.Date_creation));}catch(Exception e){}
              return null;}
    public  void setDateCreation(String value)
             throws Exception{
            myds.setString(Fdetailprestation.Date_creation,value);}
    public  String getDateCreation(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Date_creation));}catch(Exception e){}
              return null;}
    public   void setDateCreation(String value
            ,ReadWriteRow myds) throws Exception{
      myds.setString(Fdetailprestation.Date_creation,value);
    }
   
         public  java.lang.String getDateDerniereMaj(){
              try{return(myds.getString(Fdetailprestation.Date_derniere_maj));}catch(Exception e){}
             return null;}
    public  void setDateDerniereMaj(String value)
             throws Exception{
            myds.setString(Fdetailprestation.Date_derniere_maj,value);}
    public  String getDateDerniereMaj(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Date_derniere_maj));}catch(Exception e){}
              return null;}
    public   void setDateDerniereMaj(String value
              ,ReadWriteRow myds) throws Exception{
      myds.setString(Fdetailprestation.Date_derniere_maj,value);}
   
     
     /**
      * Integer columns give 0 on any failure, which is the same value a stored 0 gives.
      */
     public  int getCodeCreateur(){
              try{return(myds.getInt(Fdetailprestation.Code_createur));}catch(Exception e){}
              return 0;}
    public  void setCodeCreateur(int value)
             throws Exception{
            myds.setInt(Fdetailprestation.Code_createur,value);}
    public  int getCodeCreateur(ReadRow myds)
  {try{return(myds.getInt(Fdetailprestation.Code_createur));}catch(Exception e){}
              return 0;}
    public   void setCodeCreateur(int value
              ,ReadWriteRow myds) throws Exception{
      myds.setInt(Fdetailprestation.Code_createur,value);
    }
    
     /**
      * Like getCodeCreateur, this returns 0 when the read fails.
      */
     public  int getCodeModificateur(){
              try{return(myds.getInt(Fdetailprestation.Code_modificateur));}catch(Exception e){}
              return 0;}
    public  void setCodeModificateur(int value)
             throws Exception{
            myds.setInt(Fdetailprestation.Code_modificateur,value);}
    public  int getCodeModificateur(ReadRow myds)
  {try{return(myds.getInt(Fdetailprestation.Code_modificateur));}catch(Exception e){}
              return 0;}
    public   void setCodeModificateur(int value
             ,ReadWriteRow myds) throws Exception{
      myds.setInt(Fdetailprestation.Code_modificateur,value);
    }
   
     /**
      * Status code, reason, date and time are four separate columns. Each one is written on its
      * own, so a caller that changes the status has to set the others itself.
      */
     @Override  public  java.lang.String getCodeStatutVie(){
         try{return(myds.getString(Fdetailprestation.Code_statut_vie));}catch(Exception e){}
         return null;}
  @Override
  public  void setCodeStatutVie(String value)
               throws Exception{
       myds.setString(Fdetailprestation.Code_statut_vie,value)
    ;
    }
    public  String getCodeStatutVie(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Code_statut_vie));}catch(Exception e){}
    return null;}
    public   void setCodeStatutVie(String value
             ,ReadWriteRow myds) throws Exception{
        myds.setString(Fdetailprestation.Code_statut_vie,value)
    ;
    }
     
     /**
      * Null on any failure, the same as the status code.
      */
     @Override public  java.lang.String getMotifStatutVie(){
         try{return(myds.getString(Fdetailprestation.Motif_statut_vie));}
         catch(Exception e){}
         return null;}
    @Override
    public  void setMotifStatutVie(String value)
               throws Exception{
       myds.setString(Fdetailprestation.Motif_statut_vie,value);
    }
    public  String getMotifStatutVie(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Motif_statut_vie)); }
    catch(Exception e){}
    return null;}
    public   void setMotifStatutVie(String value
                  ,ReadWriteRow myds) throws Exception{
        myds.setString(Fdetailprestation.Motif_statut_vie,value);
    }
    
     @Override 
     public  java.lang.String getDateStatutVie(){
       try{return(myds.getString(Fdetailprestation.Date_statut_vie));
       }catch(Exception e){}
       return null;}
  @Override
  public  void setDateStatutVie(String value)
             throws Exception{
     myds.setString(Fdetailprestation.Date_statut_vie,value)
    ;
    }
    public  String getDateStatutVie(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Date_statut_vie)); }
   catch(Exception e){}
   return null;}
    public   void setDateStatutVie(String value
                   ,ReadWriteRow myds) throws Exception{
        myds.setString(Fdetailprestation.Date_statut_vie,value);
    }
    
     @Override 
     public  java.lang.String getHeureStatutVie(){
         try{return(myds.getString(Fdetailprestation.Heure_statut_vie));
         }catch(Exception e){}
         return null;}
  @Override
public  void setHeureStatutVie(String value)
             throws Exception{
     myds.setString(Fdetailprestation.Heure_statut_vie,value);
}
    public  String getHeureStatutVie(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Heure_statut_vie));
  }catch(Exception e){}
    return null;}
    public   void setHeureStatutVie(String value
                  ,ReadWriteRow myds) throws Exception{
        myds.setString(Fdetailprestation.Heure_statut_vie,value);
    }
    
     /**
      * Reads the management centre code of the current row; null on any failure.
      */
     @Override public  java.lang.String getCodeCentreGestion(){
       try{return(myds.getString(Fdetailprestation.Code_centre_gestion));
       }catch(Exception e){}
        return null;}
  @Override
  public  void setCodeCentreGestion(String value)
               throws Exception{
    myds.setString(Fdetailprestation.Code_centre_gestion,value)
    ;
    }
    public  String getCodeCentreGestion(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Code_centre_gestion));
   }catch(Exception e){}
    return null;}
  public   void setCodeCentreGestion(String value
                  ,ReadWriteRow myds) throws Exception{
       myds.setString(Fdetailprestation.Code_centre_gestion,value)
    ;
    }
      
     /**
      * Signature stored as a string; null on any failure.
      */
     public  java.lang.String getSignature(){
              try{return(myds.getString(Fdetailprestation.Signature));}catch(Exception e){}
             return null;}
    public  void setSignature(String value)
             throws Exception{
            myds.setString(Fdetailprestation.Signature,value);}
    public  String getSignature(ReadRow myds)
  {try{return(myds.getString(Fdetailprestation.Signature));}catch(Exception e){}
               return null;}
    public   void setSignature(String value
               ,ReadWriteRow myds) throws Exception{
      myds.setString(Fdetailprestation.Signature,value);
    }
   
 
    /**
     * Returns 0 when the read fails, the same as the other integer getters.
     */
    public  int getCodeobjet(){
    try{return(myds.getInt(Fdetailprestation.Codeobjet));
    }catch(Exception e){}
    return 0;}
    @Override
 public  void setCodeobjet(int value)
               throws Exception{
     myds.setInt(Fdetailprestation.Codeobjet,value)
    ;
    }
    public  int getCodeobjet(ReadRow myds)
  {try{return(myds.getInt(Fdetailprestation.Codeobjet));}catch(Exception e){}
   return 0;}
    /**
     * Writes to the row passed in; exceptions from setInt reach the caller.
     */
    public   void setCodeobjet(int value
               ,ReadWriteRow myds) throws Exception{
       myds.setInt(Fdetailprestation.Codeobjet,value)
    ;
    }
  
    
    
}
