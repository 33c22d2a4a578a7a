/*
 * Binds rows of the echeancier table to a Borland DataExpress dataset and exposes each column
 * through typed getters and setters. Each column has two forms: one acts on this dataset's current
 * row through myds, the other on any ReadRow or ReadWriteRow passed in. Construction picks a find
 * module and runs jbInit, which sets an empty-result query, editors, an edit listener, a resolver
 * and required columns; it then registers the generation process for the category and links a
 * master dataset if one is given. setMaster or setContrat later reloads rows filtered on the
 * master's code. genereEcheances asks generator classes, found through model and class datasets,
 * to add instalments to the echeance detail set until the stored count is reached;
 * reportEcheancier cancels open instalments and marks the schedule as carried over to another one.
 */
package com.talvalix.erp.finance.impl;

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
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.finance.EcheanceGenerator;
import com.talvalix.erp.finance.EcheanceSet;
import com.talvalix.erp.finance.Echeancier;
import com.talvalix.erp.finance.IEcheance;
import com.talvalix.erp.finance.IEcheancier;
import com.talvalix.erp.finance.IModeleecheancier;
import com.talvalix.util.ITableDao;
import com.talvalix.util.MdalUtils;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

/**
 * Category-bound dataset whose getters read the current row. The shared field fm must be set
 * before jbInit and before any query or generation method is used.
 */
public class EcheancierDataSet extends SimpleDataSet implements IEcheancier {
  /**
   * Category code used for editors, the distributed key provider, the edit listener,
   * required-field lookup and the process registration key (its decimal string, "3217806").
   */
  public final static int CODE_CATEGORIE=3217806;
  public final static int CODE_RECHERCHE=3227806;
  /**
   * The single quotes are part of the string, so jbInit's initial query reads select * from
   * echeancier where code='-1', a code under which no row is expected, until a master link
   * replaces it.
   */
  public final static String CODE_IND_EMPTY_REQ = "\'-1\'";
  public final static String TABLENAME="echeancier";
  /**
   * Alias of this dataset; every getter and setter without a row argument goes through it and so
   * works on this dataset's current row.
   */
  DataSet myds=this;
  public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.
      COULEUR_CHAMP_OBLIGATOIRE;
  /**
   * Generation start date set by setStartDate; when empty, genereEcheances falls back to each
   * schedule's transaction date.
   */
  private String startDate;

  public EcheancierDataSet() {
    this(null, null);
  }

  public EcheancierDataSet(LocalFindModule lfm) {
    this(null, lfm);
  }

  public EcheancierDataSet(DataSet ds) {
    this(ds, null);
  }

  /**
   * fm is assigned before jbInit because jbInit reads fm.getDatabase() and other find-module
   * services; an explicit lfm wins over the provider's module.
   */
  public EcheancierDataSet(DataSet ds, LocalFindModule lfm) {
    LocalFindModule fm = null;
    if (lfm != null) {
      fm = lfm;
    }
    else {
      // Falls back to the provider's shared find module, which must be a LocalFindModule or the
      // cast throws.
      fm = (LocalFindModule) FindModuleProvider.getFindModule();
    }
    this.fm = fm;
    try {
          jbInit();
          Categorie.get(CODE_CATEGORIE);
          String ccat = "" + CODE_CATEGORIE;
          // The generation process and an empty report list are registered under the category key
          // only while fm holds no dataset for that key, so a later instance does not register
          // them again.
          if(!fm.hasDataSet(ccat)){
            fm.setProcesses(new Traitement[]{new TraitementGenerationEcheance(fm)},
                            ccat);
            fm.setReports(new Reportable[0], ccat);
          }

          // The master link comes last so that it replaces the empty-result query set in jbInit.
          if (ds != null) {
            setMaster(ds);
          }
     }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * Same link as setMaster, but it closes the dataset only when it is open. Contract rows are
   * matched by their code column against this table's code_contrat.
   */
  public void setContrat(DataSet master){
    String[] pcols = new String[]{"code"};
    String[] dcols = new String[]{"code_contrat"};
    if (isOpen()) {
      close();
    }
    setMasterLink(new MasterLinkDescriptor(master,
                                           pcols, dcols, true, true, true));
    // The master is passed as the parameter row, so the condition built from the column pairs
    // takes its values from the master's current row.
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select * from " + TABLENAME +
                                 " where " +
                                 LocalFindModule.getQueryCondition(pcols, dcols)
                                 , master));
  }

  /**
   * Steps run in a set order: the query and database come first, then columns and editors, the
   * edit listener, the resolver, and finally the category's required fields and external link,
   * which all act on this configured dataset.
   */
  private void jbInit() throws Exception {
    this.setCodeCategorie(CODE_CATEGORIE);
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select * from "+TABLENAME+
                                 " where code=" + CODE_IND_EMPTY_REQ, null, true,
                                 0));
    DateTextFormatter.setDefaultSep('/');
    // Adds the marker column supplied by the find module before editors are set, so the editors
    // see it.
    Column mc = fm.createMarqueColumn();
    addColumn(mc);
    fm.setEditors(this, false, CODE_CATEGORIE, true);
    DistributedKeyProvider dk = new DistributedKeyProvider(CODE_CATEGORIE);
    // The edit listener is kept in the inherited field iel and is built on a key provider for this
    // category.
    iel = new UpdaterEditListener(dk, fm, CODE_CATEGORIE);
    addEditListener(iel);
    // Changes are resolved through a QueryResolver on the find module's database.
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);

    Categorie c = Categorie.get("" + CODE_CATEGORIE, fm);
    String[] requis = c.getRequiredFields();
    // Required columns are applied only when the category defines some; a null list leaves all
    // columns optional.
    if (requis != null)
      fm.setRequiredColumn(this, requis);

    c.createExternalLink(this, fm);

  }


  /**
   * Outstanding principal is principal minus principal_paye, e.g. 1000 - 250 = 750. A read failure
   * turns either value into 0, and the result is negative when more has been paid than lent.
   */
  public double getPrincipalDu(){
    return this.getPrincipal()-getPrincipalPaye();
  }

  class MyCalcListener implements CalcFieldsListener {
    public MyCalcListener() {
    }

    public void calcFields(ReadRow r, DataRow dataRow,
                           boolean b) throws DataSetException {

    }
  }

  class HeureFinChangeListener extends ColumnChangeAdapter {
    public HeureFinChangeListener() {
    }

    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
    }
  }
    /**
     * Closes unconditionally and links detail column code_contrat to the master's code column.
     */
    public void setMaster(DataSet master) throws Exception {
      String[] pcols = new String[]{"code"};
      String[] dcols = new String[]{"code_contrat"};
      // The dataset must be closed before its master link and query can be replaced.
      close();
      setMasterLink(new MasterLinkDescriptor(master,
                                             pcols, dcols, true, true, true));
      // Replaces the empty-result query from jbInit with one filtered on code_contrat, taking its
      // value from the master's current row.
      setQuery(new QueryDescriptor(fm.getDatabase(),
                                   "select * from " + TABLENAME +
                                   " where " +
                                   LocalFindModule.getQueryCondition(pcols, dcols)
                                   , master));
    }


    /**
     * getCodeCategorie
     *
     * @return int
     */
    public int getCodeCategorie() {
      // Always returns the fixed category code; the setters below ignore their argument, so the
      // category cannot be changed.
      return CODE_CATEGORIE;
    }
    public String getCategorie() { return ""+CODE_CATEGORIE;}
    public void setCategorie(String code) {}
    public void setCodeCategorie(int code) {}


    /**
     * getCode
     *
     * @return String
     */
    public String getCode() {
      // Getter pattern used by every column: any exception, such as no current row or an unknown
      // column, yields null for text columns and 0 for numeric ones instead of propagating.
      try { return myds.getString("code");} catch(Exception ig) { return null;}
    }
    /**
     * setCode
     *
     * @param value String
     */
    public void setCode(String value) throws Exception {
      myds.setString("code",value);
    }
    /**
     * The parameter shadows the myds field, so this overload reads the given row, which need not
     * be this dataset's current row.
     */
    public String getCode(ReadRow myds ) {
      try { return myds.getString("code");} catch(Exception ig) { return null;}
    }
    /**
     * Writes into the given row rather than the current one; unlike the getters, setter failures
     * propagate to the caller.
     */
    public void setCode(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("code",value);
    }

    /**
     * getCodeContrat
     *
     * @return String
     */
    public String getCodeContrat() {
      try { return myds.getString("code_contrat");} catch(Exception ig) { return null;}
    }
    /**
     * setCodeContrat
     *
     * @param value String
     */
    public void setCodeContrat(String value) throws Exception {
      myds.setString("code_contrat",value);
    }
    public String getCodeContrat(ReadRow myds ) {
      try { return myds.getString("code_contrat");} catch(Exception ig) { return null;}
    }
    public void setCodeContrat(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("code_contrat",value);
    }

    /**
     * getCodeTransaction
     *
     * @return String
     */
    public String getCodeTransaction() {
      try { return myds.getString("code_transaction");} catch(Exception ig) { return null;}
    }
    /**
     * setCodeTransaction
     *
     * @param value String
     */
    public void setCodeTransaction(String value) throws Exception {
      myds.setString("code_transaction",value);
    }
    public String getCodeTransaction(ReadRow myds ) {
      try { return myds.getString("code_transaction");} catch(Exception ig) { return null;}
    }
    public void setCodeTransaction(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("code_transaction",value);
    }

    /**
     * getTypeTransaction
     *
     * @return String
     */
    public String getTypeTransaction() {
      // The column name ends with an underscore, as periodicite_echeance_ and statut_ also do; the
      // name must be kept exactly as written.
      try { return myds.getString("type_transaction_");} catch(Exception ig) { return null;}
    }
    /**
     * setTypeTransaction
     *
     * @param value String
     */
    public void setTypeTransaction(String value) throws Exception {
      myds.setString("type_transaction_",value);
    }
    public String getTypeTransaction(ReadRow myds ) {
      try { return myds.getString("type_transaction_");} catch(Exception ig) { return null;}
    }
    public void setTypeTransaction(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("type_transaction_",value);
    }

    /**
     * getDateTransaction
     *
     * @return String
     */
    public String getDateTransaction() {
      // The transaction date is stored and returned as text; genereEcheances uses it as the
      // default start date.
      try { return myds.getString("date_transaction");} catch(Exception ig) { return null;}
    }
    /**
     * setDateTransaction
     *
     * @param value String
     */
    public void setDateTransaction(String value) throws Exception {
      myds.setString("date_transaction",value);
    }
    public String getDateTransaction(ReadRow myds ) {
      try { return myds.getString("date_transaction");} catch(Exception ig) { return null;}
    }
    public void setDateTransaction(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("date_transaction",value);
    }

    /**
     * getDateValeurTransaction
     *
     * @return String
     */
    public String getDateValeurTransaction() {
      try { return myds.getString("date_valeur_transaction");} catch(Exception ig) { return null;}
    }
    /**
     * setDateValeurTransaction
     *
     * @param value String
     */
    public void setDateValeurTransaction(String value) throws Exception {
      myds.setString("date_valeur_transaction",value);
    }
    public String getDateValeurTransaction(ReadRow myds ) {
      try { return myds.getString("date_valeur_transaction");} catch(Exception ig) { return null;}
    }
    public void setDateValeurTransaction(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("date_valeur_transaction",value);
    }

    /**
     * getDatePremiereEcheance
     *
     * @return String
     */
    public String getDatePremiereEcheance() {
      try { return myds.getString("date_premiere_echeance");} catch(Exception ig) { return null;}
    }
    /**
     * setDatePremiereEcheance
     *
     * @param value String
     */
    public void setDatePremiereEcheance(String value) throws Exception {
      myds.setString("date_premiere_echeance",value);
    }
    public String getDatePremiereEcheance(ReadRow myds ) {
      try { return myds.getString("date_premiere_echeance");} catch(Exception ig) { return null;}
    }
    public void setDatePremiereEcheance(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("date_premiere_echeance",value);
    }

    /**
     * getPrincipal
     *
     * @return double
     */
    public double getPrincipal() {
      // Because a failed read returns 0, a missing principal cannot be told apart from a real
      // zero.
      try { return myds.getDouble("principal");} catch(Exception ig) { return 0;}
    }
    /**
     * setPrincipal
     *
     * @param value double
     */
    public void setPrincipal(double value) throws Exception {
      myds.setDouble("principal",value);
    }
    public double getPrincipal(ReadRow myds ) {
      try { return myds.getDouble("principal");} catch(Exception ig) { return 0;}
    }
    public void setPrincipal(double value , ReadWriteRow myds ) throws Exception {
      myds.setDouble("principal",value);
    }

    /**
     * getInteretsPrevus
     *
     * @return double
     */
    public double getInteretsPrevus() {
      try { return myds.getDouble("interets_prevus");} catch(Exception ig) { return 0;}
    }
    /**
     * setInteretsPrevus
     *
     * @param value double
     */
    public void setInteretsPrevus(double value) throws Exception {
      myds.setDouble("interets_prevus",value);
    }
    public double getInteretsPrevus(ReadRow myds ) {
      try { return myds.getDouble("interets_prevus");} catch(Exception ig) { return 0;}
    }
    public void setInteretsPrevus(double value , ReadWriteRow myds ) throws Exception {
      myds.setDouble("interets_prevus",value);
    }

    /**
     * getInteretsDus
     *
     * @return double
     */
    public double getInteretsDus() {
      try { return myds.getDouble("interets_dus");} catch(Exception ig) { return 0;}
    }
    /**
     * setInteretsDus
     *
     * @param value double
     */
    public void setInteretsDus(double value) throws Exception {
      myds.setDouble("interets_dus",value);
    }
    public double getInteretsDus(ReadRow myds ) {
      try { return myds.getDouble("interets_dus");} catch(Exception ig) { return 0;}
    }
    public void setInteretsDus(double value , ReadWriteRow myds ) throws Exception {
      myds.setDouble("interets_dus",value);
    }

    /**
     * getPrincipalPaye
     *
     * @return double
     */
    public double getPrincipalPaye() {
      try { return myds.getDouble("principal_paye");} catch(Exception ig) { return 0;}
    }
    /**
     * setPrincipalPaye
     *
     * @param value double
     */
    public void setPrincipalPaye(double value) throws Exception {
      myds.setDouble("principal_paye",value);
    }
    public double getPrincipalPaye(ReadRow myds ) {
      try { return myds.getDouble("principal_paye");} catch(Exception ig) { return 0;}
    }
    public void setPrincipalPaye(double value , ReadWriteRow myds ) throws Exception {
      myds.setDouble("principal_paye",value);
    }

    /**
     * getInteretsPayes
     *
     * @return double
     */
    public double getInteretsPayes() {
      try { return myds.getDouble("interets_payes");} catch(Exception ig) { return 0;}
    }
    /**
     * setInteretsPayes
     *
     * @param value double
     */
    public void setInteretsPayes(double value) throws Exception {
      myds.setDouble("interets_payes",value);
    }
    public double getInteretsPayes(ReadRow myds ) {
      try { return myds.getDouble("interets_payes");} catch(Exception ig) { return 0;}
    }
    public void setInteretsPayes(double value , ReadWriteRow myds ) throws Exception {
      myds.setDouble("interets_payes",value);
    }

    /**
     * getInteretRecapitalise
     *
     * @return double
     */
    public double getInteretRecapitalise() {
      try { return myds.getDouble("interet_recapitalise");} catch(Exception ig) { return 0;}
    }
    /**
     * setInteretRecapitalise
     *
     * @param value double
     */
    public void setInteretRecapitalise(double value) throws Exception {
      myds.setDouble("interet_recapitalise",value);
    }
    public double getInteretRecapitalise(ReadRow myds ) {
      try { return myds.getDouble("interet_recapitalise");} catch(Exception ig) { return 0;}
    }
    public void setInteretRecapitalise(double value , ReadWriteRow myds ) throws Exception {
      myds.setDouble("interet_recapitalise",value);
    }

    /**
     * getNombreEcheances
     *
     * @return int
     */
    public int getNombreEcheances() {
      // Target instalment count; genereEcheances keeps calling generators until the detail set
      // holds at least this many.
      try { return myds.getInt("nombre_echeances");} catch(Exception ig) { return 0;}
    }
    /**
     * setNombreEcheances
     *
     * @param value int
     */
    public void setNombreEcheances(int value) throws Exception {
      myds.setInt("nombre_echeances",value);
    }
    public int getNombreEcheances(ReadRow myds ) {
      try { return myds.getInt("nombre_echeances");} catch(Exception ig) { return 0;}
    }
    public void setNombreEcheances(int value , ReadWriteRow myds ) throws Exception {
      myds.setInt("nombre_echeances",value);
    }

    /**
     * getPeriodiciteEcheance
     *
     * @return String
     */
    public String getPeriodiciteEcheance() {
      try { return myds.getString("periodicite_echeance_");} catch(Exception ig) { return null;}
    }
    /**
     * setPeriodiciteEcheance
     *
     * @param value String
     */
    public void setPeriodiciteEcheance(String value) throws Exception {
      myds.setString("periodicite_echeance_",value);
    }
    public String getPeriodiciteEcheance(ReadRow myds ) {
      try { return myds.getString("periodicite_echeance_");} catch(Exception ig) { return null;}
    }
    public void setPeriodiciteEcheance(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("periodicite_echeance_",value);
    }

    /**
     * getParametres
     *
     * @return String
     */
    public String getParametres() {
      // Text read from memo_parametres, passed to the generator under the key "params".
      try { return myds.getString("memo_parametres");} catch(Exception ig) { return null;}
    }
    /**
     * setParametres
     *
     * @param value String
     */
    public void setParametres(String value) throws Exception {
      myds.setString("memo_parametres",value);
    }
    public String getParametres(ReadRow myds ) {
      try { return myds.getString("memo_parametres");} catch(Exception ig) { return null;}
    }
    public void setParametres(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("memo_parametres",value);
    }

    /**
     * getTauxInteret
     *
     * @return double
     */
    public double getTauxInteret() {
      try { return myds.getDouble("taux_interet");} catch(Exception ig) { return 0;}
    }
    /**
     * setTauxInteret
     *
     * @param value double
     */
    public void setTauxInteret(double value) throws Exception {
      myds.setDouble("taux_interet",value);
    }
    public double getTauxInteret(ReadRow myds ) {
      try { return myds.getDouble("taux_interet");} catch(Exception ig) { return 0;}
    }
    public void setTauxInteret(double value , ReadWriteRow myds ) throws Exception {
      myds.setDouble("taux_interet",value);
    }

    /**
     * getCodeModeleEcheancier
     *
     * @return String
     */
    public String getCodeModeleEcheancier() {
      // The column name starts with a capital C and must be written this way in all four
      // accessors.
      try { return myds.getString("Code_modele_echeancier");} catch(Exception ig) { return null;}
    }
    /**
     * setCodeModeleEcheancier
     *
     * @param value String
     */
    public void setCodeModeleEcheancier(String value) throws Exception {
      myds.setString("Code_modele_echeancier",value);
    }
    public String getCodeModeleEcheancier(ReadRow myds ) {
      try { return myds.getString("Code_modele_echeancier");} catch(Exception ig) { return null;}
    }
    public void setCodeModeleEcheancier(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("Code_modele_echeancier",value);
    }

    /**
     * getStatut
     *
     * @return String
     */
    public String getStatut() {
      // reportEcheancier writes "50" here when a schedule is carried over.
      try { return myds.getString("statut_");} catch(Exception ig) { return null;}
    }
    /**
     * setStatut
     *
     * @param value String
     */
    public void setStatut(String value) throws Exception {
      myds.setString("statut_",value);
    }
    public String getStatut(ReadRow myds ) {
      try { return myds.getString("statut_");} catch(Exception ig) { return null;}
    }
    public void setStatut(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("statut_",value);
    }

    /**
     * getValide
     *
     * @return String
     */
    public String getValide() {
      // Only the value "1" makes estValide return true.
      try { return myds.getString("valide");} catch(Exception ig) { return null;}
    }
    /**
     * setValide
     *
     * @param value String
     */
    public void setValide(String value) throws Exception {
      myds.setString("valide",value);
    }
    public String getValide(ReadRow myds ) {
      try { return myds.getString("valide");} catch(Exception ig) { return null;}
    }
    public void setValide(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("valide",value);
    }

    /**
     * getEcheancierReport
     *
     * @return String
     */
    public String getEcheancierReport() {
      // Holds the code of the schedule this one was carried over to, written by reportEcheancier.
      try { return myds.getString("echeancier_report");} catch(Exception ig) { return null;}
    }
    /**
     * setEcheancierReport
     *
     * @param value String
     */
    public void setEcheancierReport(String value) throws Exception {
      myds.setString("echeancier_report",value);
    }
    public String getEcheancierReport(ReadRow myds ) {
      try { return myds.getString("echeancier_report");} catch(Exception ig) { return null;}
    }
    public void setEcheancierReport(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("echeancier_report",value);
    }

    /**
     * getLotGeneration
     *
     * @return String
     */
    public String getLotGeneration() {
      try { return myds.getString("lot_generation");} catch(Exception ig) { return null;}
    }
    /**
     * setLotGeneration
     *
     * @param value String
     */
    public void setLotGeneration(String value) throws Exception {
      myds.setString("lot_generation",value);
    }
    public String getLotGeneration(ReadRow myds ) {
      try { return myds.getString("lot_generation");} catch(Exception ig) { return null;}
    }
    public void setLotGeneration(String value , ReadWriteRow myds ) throws Exception {
      myds.setString("lot_generation",value);
    }

    /**
     * getAutres
     *
     * @return double
     */
    public double getAutres() {
      try { return myds.getDouble("autres");} catch(Exception ig) { return 0;}
    }
    /**
     * setAutres
     *
     * @param value double
     */
    public void setAutres(double value) throws Exception {
      myds.setDouble("autres",value);
    }
    public double getAutres(ReadRow myds ) {
      try { return myds.getDouble("autres");} catch(Exception ig) { return 0;}
    }
    public void setAutres(double value , ReadWriteRow myds ) throws Exception {
      myds.setDouble("autres",value);
    }

    /**
     * reportEcheancier
     * Permet de reporter un échéancier sur un autre :
     * les échéances non encore fermées de cet échéancier sont annulées,
     * et l'échéancier est marqué comme reporté sur nouvEcheancier.
     */

    public void reportEcheancier(IEcheancier nouvEcheancier) throws Exception {
      // The instalments are the detail dataset named "echeance", used here through the ITableDao
      // interface.
      ITableDao echeances = (ITableDao)this.getDetail("echeance");
      // Checks run in this order and each throws with a message from fm's resources: target
      // closed, this schedule closed, transaction codes differ, this schedule not valid, target
      // not valid.
      if(nouvEcheancier.estFermee()){
        throw new Exception(fm.getDefaultResourceValue("le_nouvel_echeancier_est_clos"));
      }
      if(this.estFermee()){
        throw new Exception(fm.getDefaultResourceValue("l_echeancier_est_clos"));
      }
      // A target with no transaction code is always rejected; if the target has "T1" and this
      // schedule has null, equals returns false and the transfer is refused too.
      if (nouvEcheancier.getCodeTransaction() == null
          || !nouvEcheancier.getCodeTransaction().equals(getCodeTransaction())) {
          throw new Exception(fm.getDefaultResourceValue(
              "les_codes_transactions_ne_sont_pas_identiques"));
      }
      if (!this.estValide()) {
        throw new Exception(fm.getDefaultResourceValue(
            "echeancier_non_valide"));
      }
      if (!nouvEcheancier.estValide()) {
        throw new Exception(fm.getDefaultResourceValue(
            "valider_nouvel_echeancier"));
      }

      // The body runs once after first() before next() is tested; it then repeats until next()
      // returns false at the end of the set.
      echeances.open();
      echeances.first();
      do{
        IEcheance echeance = (IEcheance)echeances.current();
        // Only instalments that are not closed are cancelled, and each cancelled row is posted at
        // once, before the cursor moves on.
        if(!echeance.estFermee()){
          echeance.annuler();
          echeances.post();
        }
      }while(echeances.next());
      // The carry-over is recorded on this schedule's current row, linking it to the target code
      // and setting its status.
      this.setEcheancierReport(nouvEcheancier.getCode());
      this.setStatut("50");
      // The schedule and its instalments are saved in one saveChanges call through the inherited
      // dao, so the status change and the cancellations are resolved together.
      dao.saveChanges(new DataSet[] { (DataSet)this, (DataSet) echeances });
    }

  /**
   * Returns without error when the dataset is closed or empty, or the schedule is already valid or
   * closed, so a validated schedule is never regenerated.
   */
  public void genereEcheances() throws Exception {
    if (!isOpen())
      return;
    if (getRowCount() == 0)
      return;
    if (estValide())
      return;
    if (estFermee())
      return;
    // Schedule models are fetched through the find module under the model dataset's category code.
    SimpleDataSet sds = (SimpleDataSet) fm.getDataSet(ModeleecheancierDataSet.CODE_CATEGORIE);
    // Counting starts from the instalments already present, so a call tops up the schedule: with
    // nombre_echeances 12 and 4 existing rows, generators must add 8 more.
    int nber = getEcheances().size();
    int nbeg = 0;
    String codMod = this.getCodeModeleEcheancier();
    if (fm.estVide(codMod)) {
      throw new Exception("Modele echeancier non specifie");
    }
    // Rows looked up here supply nom_complet_classe and memo_parametres for a model's generator
    // class code.
    SimpleDataSet classes = (SimpleDataSet)fm.getDataSet(3217808);
    // Without a date given by setStartDate, each schedule starts at its own transaction date.
    String startDate = this.startDate;
    if(fm.estVide(startDate)){
      startDate = this.getDateTransaction();
    }
    // Each pass locates the current model, runs its generator and moves on to the model's
    // replacement. For example, with 12 needed, model A adds 6 and names B, then B adds 6, and the
    // loop ends at 12.
    while (nber < getNombreEcheances()) {
      if (sds.locateById(codMod, true)) {
        IModeleecheancier ime = (IModeleecheancier) sds;
        String params = this.getParametres();
        String classege = ime.getClasseEcheancier();
        Map parmap = new HashMap();
        // Parameters from the class row are merged first, so the entries put below (params, lfm,
        // nbe, startdate and the rest) replace any merged key of the same name.
        if(!fm.estVide(classege) && classes.locateById(classege,true)){
          classege = classes.getString("nom_complet_classe");
          MdalUtils.mergeParams(classes.getString("memo_parametres"),parmap);
        }
        // With no class code, or with one not found in the class dataset, the annuity generator is
        // used; a class name that is found is trimmed, so stray spaces do not break the lookup.
        if(fm.estVide(classege)){
          classege = EcheanceAnnuiteGenerator.class.getName();
        }else{
          classege = classege.trim();
        }
        parmap.put("params",params);
        parmap.put("lfm",this.fm);
        // Passes the number of instalments the schedule already has, which is 0 on its first
        // generation.
        parmap.put("nbe", nber);
        parmap.put("startdate", startDate);
        // With a contract code set, the contract dataset fetched under 3215501 is moved to that
        // contract and passed along with ContratEcheanceListener's class name.
        if(!fm.estVide(this.getCodeContrat())){
          SimpleDataSet cds = (SimpleDataSet)fm.getDataSet(3215501);
          cds.locateById(this.getCodeContrat(),true);
          parmap.put("contratdataset",cds);
          parmap.put("echeancelistener",ContratEcheanceListener.class.getName());
        }
        // When the first-instalment date is empty it is taken to be the start date. When it
        // differs, it is passed as tsi1 with nb_fixed_items set to 1, so the first item is fixed
        // at that date.
        String premEch = getString("date_premiere_echeance");
        if(fm.estVide(premEch))premEch=startDate;
        if(!startDate.equals(premEch)) {
          // Première échéance à une date distincte de la date de départ
          parmap.put("tsi1",premEch);
          parmap.put("nb_fixed_items", new Integer(1));
        }
        // Accès à l'échéancier depuis les paramètres
        parmap.put("echeancier",this);
        // The generator is obtained from the inherited locator under a key built from its class
        // name and this class's name, with parmap as the single constructor argument. The cast
        // throws if the class is not an EcheanceGenerator.
        String cle = locator.getKey(classege,null,this.getClass().getName(),new String[]{"genere",""});
        EcheanceGenerator ge = (EcheanceGenerator.class.cast(locator.getInstance(cle,classege,new Object[]{parmap})));
        ge.setStartDate(startDate);

        // The generator adds rows to the instalment set and returns how many it added, which
        // counts toward the target.
        nbeg = ge.generateEcheances(this.getEcheances());
        nber += nbeg;
        // The next pass, if any is still needed, uses the model's replacement.
        codMod = ime.getModeleEcheancierRemplacement();
      }
      else {
        throw new Exception("Modele echeancier inconnu");
      }
    }
  }


    /**
     * Returns the "echeance" detail set after making its code column the row id, which DataExpress
     * uses to identify rows when resolving changes. If the set is not a QueryDataSet, the error is
     * printed and the set is still returned.
     */
    public EcheanceSet getEcheances() {
       EcheanceSet es= (EcheanceSet) this.getDetail("echeance");
       try{
         QueryDataSet eds = (QueryDataSet)es;
         Column cle=eds.getColumn("code");
         cle.setRowId(true);
         eds.setMetaDataUpdate(0);
       }catch(Exception iggg){iggg.printStackTrace();}

      return es;
    }


  /**
   * When closed, the dataset is opened and given a fresh row so that updateDataSet has a row to
   * copy dd's values into; an already open dataset is updated on its current row.
   */
  public void setDetteDescriptor(IEcheancier dd) throws Exception {

      if(!isOpen()){
          this.open();
          this.insertRow(false);
      }
      updateDataSet(dd,null,true);

  }
/**
 * The date stays in effect for every later genereEcheances call on this instance until it is set
 * again.
 */
public void setStartDate(String date){startDate = date;}
  /**
   * Closed state is decided by the Echeancier helper, given this dataset and its current row.
   */
  public boolean estFermee() {
    return mech.estFermee(this);
  }
  /**
   * Only the text "1" counts; null, empty, "0" or " 1" all give false.
   */
  public boolean estValide() {
    String val = getValide();
    return val!=null && val.compareToIgnoreCase("1")==0;
  }
    /**
     * Field initializers run before any constructor body, so mech is ready even though it is
     * declared last.
     */
    private Echeancier mech = new Echeancier();

}
