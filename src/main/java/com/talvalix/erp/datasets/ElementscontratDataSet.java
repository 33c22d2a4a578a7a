package com.talvalix.erp.datasets;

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
import com.talvalix.erp.valueobject.IElementscontrat;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.contrat.ElementsContratEditListener;

/**
 * Data set over the elementscontrat table for category CODE_CATEGORIE. It derives the rent amount
 * columns for each row, fills loyer_brut when code_logement changes, and exposes the
 * IElementscontrat properties by column name.
 */
public class ElementscontratDataSet extends SimpleDataSet implements IElementscontrat {

  /**Code or the category*/
  public static final int CODE_CATEGORIE=3217788;
  /** Code of the search configuration*/
  public static final int CODE_RECHERCHE=3227788;
  /**Condition to return empty result*/
  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  /**The name of the table*/
  public static final String TABLENAME="elementscontrat";

  /**
   * Always this same object. The accessors without a row argument read and write the current row
   * through it, while the overloads taking a row act only on the row given.
   */
  DataSet myds = this;

  /**The color used in required compoenent*/
  public static final Color COULEUR_CHAMP_OBLIGATOIRE=LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

  public ElementscontratDataSet() {
    this(null,null);
  }

  public ElementscontratDataSet(LocalFindModule lfm) {
    this(null,lfm);
  }

  public ElementscontratDataSet(DataSet ds) {
    this(ds,null);
  }

  /**
   * lfm is used when given, otherwise the shared find module from FindModuleProvider. fm must be
   * set before jbInit, which uses it throughout. Any exception during setup is printed and
   * rethrown unchecked, so construction fails when setup stopped part way.
   */
  public ElementscontratDataSet(DataSet ds,LocalFindModule lfm) {
       if(lfm!=null)fm=lfm;
       else fm=(LocalFindModule) FindModuleProvider.getFindModule();
       try {
           jbInit();
           //set linked objects
           Categorie.get(CODE_CATEGORIE);   //get_categorie
           String ccat=String.valueOf(CODE_CATEGORIE);    //get_code_catégorie

           // Empty process and report lists are registered only when fm has no data set under this
           // category code. This category therefore offers no processes or reports of its own
           // here.
           if(!fm.hasDataSet(ccat)){
              fm.setProcesses(new Traitement[]{}, ccat);
              fm.setReports(new Reportable[]{}, ccat);
            }
           // The master link replaces the empty initial query, so it has to come after jbInit.
           if(ds!=null)setMaster(ds); //if master is specified

       } catch (Exception exp) {
           exp.printStackTrace();
           throw new RuntimeException(exp);
       }
   }

  private void jbInit() throws Exception {
      this.setCodeCategorie(CODE_CATEGORIE);

      // The condition code='-1' is meant to match no rows. The data set opens with its columns but
      // no data until a master or another query is set.
      setQuery(new QueryDescriptor(fm.getDatabase(),"select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ, null, true, 0));
      DateTextFormatter.setDefaultSep('/');
      fm.setEditors(this,false,CODE_CATEGORIE, true);

      Column col=getColumn("code_logement");
      col.addColumnChangeListener(new LogementChangeListener());
      // These are the four columns MyCalcListener writes. Keep this list and that listener in
      // step.
      getColumn("tva").setCalcType(1);
      getColumn("charges").setCalcType(1);
      getColumn("loyer_mensuel").setCalcType(1);
      getColumn("montant_loyer_ht").setCalcType(1);
       
      // Any calc fields listener already installed is assumed to be a
      // ChangeurLibelleCalcFieldListener. In that case MyCalcListener is chained into it rather
      // than added. A listener of another type makes the cast throw and ends jbInit.
      ChangeurLibelleCalcFieldListener clfl=(ChangeurLibelleCalcFieldListener)this.getCalcFieldsListener();
      MyCalcListener cfl=new MyCalcListener();
      //se inscrire comme custum eventListener
      if(clfl==null)this.addCalcFieldsListener(cfl);
      else clfl.setCustumCalcFieldListener(cfl);

      //create the key provider and add the edit listener
      DistributedKeyProvider keys1=new DistributedKeyProvider(CODE_CATEGORIE);
      // The edit listener gets a key provider for this same category and the same find module as
      // the data set.
      iel= new ElementsContratEditListener(keys1,fm,CODE_CATEGORIE);
      addEditListener(iel);

      // Changes are saved through a QueryResolver on the same database the query reads from.
      QueryResolver qr=new QueryResolver();
      qr.setDatabase(fm.getDatabase());
      qr.setUpdateMode(2);
      setResolver(qr);
      //créer le lien externe de la catégorie
      Categorie c=Categorie.get(String.valueOf(CODE_CATEGORIE), fm);
      c.createExternalLink(this, fm);
      //set required fields
      String[] requis=c.getRequiredFields();
      if(requis!=null)fm.setRequiredColumn(this, requis);
   }

  /**
   * Unlike the other getters, this one has no fallback, so a read error reaches the caller.
   */
  @Override
  public double getApportPersonnel() {
      return this.getDouble("Apport_personnel");
  }

  /**
   * Derives the rent amounts from loyer_brut and the rates, which are used as fractions and not
   * percentages. Example: loyer_brut 1000 and taux_charges 0.1 give charges 100 and
   * montant_loyer_ht 1100. Then taux_TVA 0.2 gives tva 220 and loyer_mensuel 1320.
   */
  class MyCalcListener implements CalcFieldsListener{
       public void calcFields(ReadRow readRow,DataRow dataRow,boolean base)throws DataSetException{
            // charges is written first because the next step reads it back from dataRow.
            dataRow.setDouble("charges",readRow.getDouble("taux_charges")*readRow.getDouble("loyer_brut"));
            double montantbrut=dataRow.getDouble("charges")+readRow.getDouble("loyer_brut");
            double tva=readRow.getDouble("taux_TVA")*montantbrut;
            dataRow.setDouble("montant_loyer_ht",montantbrut);
            dataRow.setDouble("loyer_mensuel",montantbrut+tva);
            dataRow.setDouble("tva",tva);
       }
  }

  class HeureFinChangeListener extends ColumnChangeAdapter{
      public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
      }
  }

  /**
   * When code_logement changes, loyer_brut is refilled from the housing row found in the data set
   * fm gives for 3217803. That row's prix_affiche is used, or else the montant of the rent row its
   * Code_loyer names.
   */
  class LogementChangeListener extends ColumnChangeAdapter{
      public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
        String nlog=dataSet.getString("code_logement");
       // An emptied housing code leaves loyer_brut unchanged.
       if(fm.estVide(nlog))return;
       SimpleDataSet logement=null;
        try {
            logement=(SimpleDataSet)fm.getDataSet(3217803);
            if(!logement.locateById(nlog, true))
               throw new DataSetException(fm.getDefaultResourceValue("logement_inexistant"));
            
        } catch (Exception ex) {
            // Any failure here, including an unknown housing code, is logged and then rethrown as
            // a DataSetException that carries only the message.
            Logger.getLogger(ElementscontratDataSet.class.getName()).log(Level.SEVERE, null, ex);
            throw new DataSetException(ex.getMessage());
        }

        String loy=logement.getString("Code_loyer");
        double prixAffiche=logement.getDouble("prix_affiche");

        // A nonzero displayed price takes precedence. A price of zero falls back to the rent code.
        if(prixAffiche!=0){
            dataSet.setDouble("loyer_brut",prixAffiche);
        }
        else{
            // With no rent code or no matching rent row, loyer_brut keeps its value. Lookup errors
            // in this branch are only logged and not rethrown.
            if(fm.estVide(loy))return;
            try {
              SimpleDataSet loyer=(SimpleDataSet)fm.getDataSet(3217835);
             if(!loyer.locateById(loy, true))return;
             double montant=loyer.getDouble("montant");
             dataSet.setDouble("loyer_brut",montant);
            } catch (Exception ex) {
             Logger.getLogger(ElementscontratDataSet.class.getName()).log(Level.SEVERE, null, ex);
            }
         }
     }
  }

  /**
   * The data set is closed before the master link and query are replaced together. The query
   * condition is built from the same column arrays as the link, so the two must change together.
   */
  public void setMaster(DataSet master) throws Exception{
    String[] masterCols=new String[]{"code"};
    String[] detailCols=new String[]{"code_contrat"};
    close();
    setMasterLink(new MasterLinkDescriptor(master,masterCols,detailCols,true,true,true));
    Database database=fm.getDatabase();
    setQuery(new QueryDescriptor(database,"select * from "+TABLENAME+" where "+LocalFindModule.getQueryCondition(masterCols,detailCols),master));
  }


  /** Get the code of the category
   * @return the category code*/
  @Override
  public int getCodeCategorie(){
    return CODE_CATEGORIE;
  }
  
  /**
   * String form of the same fixed code, the form the find module uses as its key.
   */
  public String getCategorie() {
    return String.valueOf(CODE_CATEGORIE);
  }

  /** Ignored: the category is fixed
   * @param categorie the category */
  public void setCategorie(String categorie) {
    
  }

  @Override
  /** Ignored: the category code is fixed
   * @param code_categorie the category code */
  public void setCodeCategorie(int code_categorie) {
    
  }

  
  /**
   * Returns the property code_contrat
   * @return property code_contrat. Null if NULL
   */
  @Override
  public String getCodeContrat(){
  // Any exception also yields null, so a failed read looks the same as a missing value.
  try {
     return myds.getString("code_contrat");
    } catch (Exception ignore){
      return null;
    }
  }

  /**
   * Set the property code_contrat
   * @param value property new code_contrat
   */
  @Override
  public void setCodeContrat(String value) throws Exception {
  // The exception is passed on unchanged, so the caller sees the original error.
  try {
     myds.setString("code_contrat", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property code_contrat
   * @param myds the DataSet item the property value is read from
   * @return property code_contrat. Null if NULL
   */
  public String getCodeContrat(ReadRow myds){
    // The parameter shadows the myds field, so this reads the row given and not the current row of
    // this data set.
    try {
     return myds.getString("code_contrat");
    } catch (Exception ignore){
      return null;
    }
  }

  /**
   * Set the property code_contrat
   * @param value property new code_contrat
   * @param myds the DataSet item the property value is set to
   */
  public void setCodeContrat(String value,ReadWriteRow myds) throws Exception {
    try {
     // Writes only to the row given, so the current row of this data set is untouched.
     myds.setString("code_contrat", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property mode_reglement
   * @return property mode_reglement. Null if NULL
   */
  @Override
  public String getModeReglement(){
  try {
     return myds.getString("mode_reglement");
    } catch (Exception ignore){
      return null;
    }
  }

  /**
   * Set the property mode_reglement
   * @param value property new mode_reglement
   */
  @Override
  public void setModeReglement(String value) throws Exception {
    try {
     myds.setString("mode_reglement", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property mode_reglement
   * @param myds the DataSet item the property value is read from
   * @return property mode_reglement. Null if NULL
   */
  public String getModeReglement(ReadRow myds){
    try {
     return myds.getString("mode_reglement");
    } catch (Exception ignore){
      return null;
    }
  }

  /**
   * Set the property mode_reglement
   * @param value property new mode_reglement
   * @param myds the DataSet item the property value is set to
   */
  public void setModeReglement(String value,ReadWriteRow myds) throws Exception {
    try {
     myds.setString("mode_reglement", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property Taux_facturation
   * @return property Taux_facturation. 0 if it cannot be read
   */
  @Override
  public double getTauxFacturation(){
  // A read error yields 0.0, which cannot be told apart from a stored zero.
  try {
     return myds.getDouble("taux_facturation");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property Taux_facturation
   * @param value property new Taux_facturation
   */
  @Override
  public void setTauxFacturation(double value) throws Exception {
    try {
     myds.setDouble("taux_facturation", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property Taux_facturation
   * @param myds the DataSet item the property value is read from
   * @return property Taux_facturation. 0 if it cannot be read
   */
  public double getTauxFacturation(ReadRow myds){
  try {
     return myds.getDouble("taux_facturation");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property Taux_facturation
   * @param value property new  Taux_facturation
   * @param myds the DataSet item the property value is set to
   */
  public void setTauxFacturation(double value,ReadWriteRow myds) throws Exception {
  try {
     myds.setDouble("taux_facturation", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property Taux_interet
   * @return property Taux_interet. 0 if it cannot be read
   */
  @Override
  public double getTauxInteret(){
  try {
     return myds.getDouble("taux_interet");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property Taux_interet
   * @param value property new Taux_interet
   */
  @Override
  public void setTauxInteret(double value) throws Exception {
    try {
     myds.setDouble("taux_interet", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property Taux_interet
   * @param myds the DataSet item the property value is read from
   * @return property Taux_interet. 0 if it cannot be read
   */
  public double getTauxInteret(ReadRow myds){
  try {
     return myds.getDouble("taux_interet");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property Taux_interet
   * @param value property new  Taux_interet
   * @param myds the DataSet item the property value is set to
   */
  public void setTauxInteret(double value,ReadWriteRow myds) throws Exception {
  try {
     myds.setDouble("taux_interet", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property taux_TVA
   * @return property taux_TVA. 0 if it cannot be read
   */
  @Override
  public double getTauxTva(){
  try {
     // Column name taux_TVA must match what MyCalcListener reads, since that listener uses the
     // same rate.
     return myds.getDouble("taux_TVA");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property taux_TVA
   * @param value property new taux_TVA
   */
  @Override
  public void setTauxTva(double value) throws Exception {
  try {
     myds.setDouble("taux_TVA", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property taux_TVA
   * @param myds the DataSet item the property value is read from
   * @return property taux_TVA. 0 if it cannot be read
   */
  public double getTauxTva(ReadRow myds){
  try {
     return myds.getDouble("taux_TVA");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property taux_TVA
   * @param value property new taux_TVA
   * @param myds the DataSet item the property value is set to
   */
  public void setTauxTva(double value,ReadWriteRow myds) throws Exception {
    try {
     myds.setDouble("taux_TVA", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property taux_assurance_incendie
   * @return property taux_assurance_incendie. 0 if it cannot be read
   */
  @Override
  public double getTauxAssuranceIncendie(){
  try {
     return myds.getDouble("taux_assurance_incendie");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property taux_assurance_incendie
   * @param value property new taux_assurance_incendie
   */
  @Override
  public void setTauxAssuranceIncendie(double value) throws Exception {
    try {
     myds.setDouble("taux_assurance_incendie", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property taux_assurance_incendie
   * @param myds the DataSet item the property value is read from
   * @return property taux_assurance_incendie. 0 if it cannot be read
   */
  public double getTauxAssuranceIncendie(ReadRow myds){
  try {
     return myds.getDouble("taux_assurance_incendie");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property taux_assurance_incendie
   * @param value property new taux_assurance_incendie
   * @param myds the DataSet item the property value is set to
   */
  public void setTauxAssuranceIncendie(double value,ReadWriteRow myds) throws Exception {
    try {
     myds.setDouble("taux_assurance_incendie", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property taux_assurance_invalidite
   * @return property taux_assurance_invalidite. 0 if it cannot be read
   */
  @Override
  public double getTauxAssuranceInvalidite(){
  try {
     return myds.getDouble("taux_assurance_invalidite");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property taux_assurance_invalidite
   * @param value property new taux_assurance_invalidite
   */
  @Override
  public void setTauxAssuranceInvalidite(double value) throws Exception {
    try {
     myds.setDouble("taux_assurance_invalidite", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property taux_assurance_invalidite
   * @param myds the DataSet item the property value is read from
   * @return property taux_assurance_invalidite. 0 if it cannot be read
   */
  public double getTauxAssuranceInvalidite(ReadRow myds){
  try {
     return myds.getDouble("taux_assurance_invalidite");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property taux_assurance_invalidite
   * @param value property new taux_assurance_invalidite
   * @param myds the DataSet item the property value is set to
   */
  public void setTauxAssuranceInvalidite(double value,ReadWriteRow myds) throws Exception {
    try {
     myds.setDouble("taux_assurance_invalidite", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property taux_charges
   * @return property taux_charges. 0 if it cannot be read
   */
  @Override
  public double getTauxCharges(){
  try {
     // The same rate feeds the charges computed by MyCalcListener.
     return myds.getDouble("taux_charges");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property taux_charges
   * @param value property new taux_charges
   */
  @Override
  public void setTauxCharges(double value) throws Exception {
    try {
     myds.setDouble("taux_charges", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property taux_charges
   * @param myds the DataSet item the property value is read from
   * @return property taux_charges. 0 if it cannot be read
   */
  public double getTauxCharges(ReadRow myds){
    try {
     return myds.getDouble("taux_charges");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property taux_charges
   * @param value property new taux_charges
   * @param myds the DataSet item the property value is set to
   */
  public void setTauxCharges(double value,ReadWriteRow myds) throws Exception {
  try {
     myds.setDouble("taux_charges", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property montant_loyer_ht
   * @return property montant_loyer_ht. 0 if it cannot be read
   */
  @Override
  public double getMontantLoyerHt(){
    try {
     // This column is recomputed by MyCalcListener, so a value written here can be replaced on the
     // next calculation.
     return myds.getDouble("montant_loyer_ht");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property montant_loyer_ht
   * @param value property new montant_loyer_ht
   */
  @Override
  public void setMontantLoyerHt(double value) throws Exception {
    try {
     myds.setDouble("montant_loyer_ht", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property montant_loyer_ht
   * @param myds the DataSet item the property value is read from
   * @return property montant_loyer_ht. 0 if it cannot be read
   */
  public double getMontantLoyerHt(ReadRow myds){
  try {
     return myds.getDouble("montant_loyer_ht");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property montant_loyer_ht
   * @param value property new montant_loyer_ht
   * @param myds the DataSet item the property value is set to
   */
  public void setMontantLoyerHt(double value,ReadWriteRow myds) throws Exception {
    try {
     myds.setDouble("montant_loyer_ht", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property montant_prix_vente
   * @return property montant_prix_vente. 0 if it cannot be read
   */
  @Override
  public double getMontantPrixVente(){
  try {
     return myds.getDouble("montant_prix_vente");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property montant_prix_vente
   * @param value property new montant_prix_vente
   */
  @Override
  public void setMontantPrixVente(double value) throws Exception {
    try {
     myds.setDouble("montant_prix_vente", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property montant_prix_vente
   * @param myds the DataSet item the property value is read from
   * @return property montant_prix_vente. 0 if it cannot be read
   */
  public double getMontantPrixVente(ReadRow myds){
  try {
     return myds.getDouble("montant_prix_vente");
    } catch (Exception ignore){
      return 0.0;
    }
  }

  /**
   * Set the property montant_prix_vente
   * @param value property new montant_prix_vente
   * @param myds the DataSet item the property value is set to
   */
  public void setMontantPrixVente(double value,ReadWriteRow myds) throws Exception {
    try {
     myds.setDouble("montant_prix_vente", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property code_logement
   * @return property code_logement. Null if NULL
   */
  @Override
  public String getCodeLogement(){
  try {
     // Setting this column triggers LogementChangeListener, which may overwrite loyer_brut.
     return myds.getString("code_logement");
    } catch (Exception ignore){
      return null;
    }
  }

  /**
   * Set the property code_logement
   * @param value property new code_logement
   */
  @Override
  public void setCodeLogement(String value) throws Exception {
    try {
     myds.setString("code_logement", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property code_logement
   * @param myds the DataSet item the property value is read from
   * @return property code_logement. Null if NULL
   */
  public String getCodeLogement(ReadRow myds){
  try {
     return myds.getString("code_logement");
    } catch (Exception ignore){
      return null;
    }
  }

  /**
   * Set the property code_logement
   * @param value property new code_logement
   * @param myds the DataSet item the property value is set to
   */
  public void setCodeLogement(String value,ReadWriteRow myds) throws Exception {
    try {
     myds.setString("code_logement", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property code_compte
   * @return property code_compte. Null if NULL
   */
  @Override
  public String getCodeCompte(){
  try {
     return myds.getString("code_compte");
    } catch (Exception ignore){
      return null;
    }
  }

  /**
   * Set the property code_compte
   * @param value property new code_compte
   */
  @Override
  public void setCodeCompte(String value) throws Exception {
  try {
     myds.setString("code_compte", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property code_compte
   * @param myds the DataSet item the property value is read from
   * @return property code_compte. Null if NULL
   */
  public String getCodeCompte(ReadRow myds){
    try {
     return myds.getString("code_compte");
    } catch (Exception ignore){
      return null;
    }
  }

  /**
   * Set the property code_compte
   * @param value property new code_compte
   * @param myds the DataSet item the property value is set to
   */
  public void setCodeCompte(String value,ReadWriteRow myds) throws Exception {
  try {
     myds.setString("code_compte", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property memo_parametres
   * @return property memo_parametres. Null if NULL
   */
  @Override
  public String getParametres(){
  try {
     return myds.getString("memo_parametres");
    } catch (Exception ignore){
      return null;
    }
  }

  /**
   * Set the property memo_parametres
   * @param value property new memo_parametres
   */
  @Override
  public void setParametres(String value) throws Exception {
  try {
     myds.setString("memo_parametres", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property memo_parametres
   * @param myds the DataSet item the property value is read from
   * @return property memo_parametres. Null if NULL
   */
  public String getParametres(ReadRow myds){
    try {
     return myds.getString("memo_parametres");
    } catch (Exception ignore){
      return null;
    }
  }

  /**
   * Set the property memo_parametres
   * @param value property new memo_parametres
   * @param myds the DataSet item the property value is set to
   */
  public void setParametres(String value,ReadWriteRow myds) throws Exception {
     try {
     myds.setString("memo_parametres", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property classe_chargement
   * @return property classe_chargement. Null if NULL
   */
  @Override
  public String getClasseChargement(){
  try {
     return myds.getString("classe_chargement");
    } catch (Exception ignore){
      return null;
    }
  }

  /**
   * Set the property classe_chargement
   * @param value property new classe_chargement
   */
  @Override
  public void setClasseChargement(String value) throws Exception {
  try {
     myds.setString("classe_chargement", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

  /**
   * Returns the property classe_chargement
   * @param myds the DataSet item the property value is read from
   * @return property classe_chargement. Null if NULL
   */
  public String getClasseChargement(ReadRow myds){
  try {
     return myds.getString("classe_chargement");
    } catch (Exception ignore){
      return null;
    }
  }

  /**
   * Set the property classe_chargement
   * @param value property new classe_chargement
   * @param myds the DataSet item the property value is set to
   */
  public void setClasseChargement(String value,ReadWriteRow myds) throws Exception {
    try {
     myds.setString("classe_chargement", value);
     } catch (Exception ignore){
      throw ignore;
    }
  }

}
