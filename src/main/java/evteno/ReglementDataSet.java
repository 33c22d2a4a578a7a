/*
 * Keeps the payment table "reglement": each row records money received (ENTREE) or paid out
 * (SORTIE) between a paying account (compte_reglement_client) and a receiving account
 * (compte_reglement_fournisseur), plus the matching persons, a VALIDE flag, an annule flag and the
 * avoir amount still unapplied. jbInit builds the columns, the calculated fields, the column
 * listeners that keep accounts, persons, payment mode and amounts consistent, the edit listener,
 * the resolver, and the reports and processes for the category. Rows are inserted and posted
 * first; valider/valider3 then mark them VALIDE and add each line amount to the credit or debit of
 * the accounts and persons involved, saving all three datasets together. annuler reverses a
 * validated row with a negated copy, and reglerEcheances and reglerFactures spend a row's avoir on
 * marked due dates or invoices. The listeners share the viacompte, viaclient and enDuplication
 * flags, and findDefaultCompte caches its result in a field.
 */
package evteno;

import InterGest.util.Crypteur;
import InterGest.util.Messager;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.erp.datasets.ComptepersonneDataSet;
import com.talvalix.erp.finance.impl.ClotureOubli;
import com.talvalix.erp.finance.impl.DefaultRechercheEcheances;
import com.talvalix.erp.finance.impl.EcheanceDataSet;
import com.talvalix.erp.finance.impl.OuvertureClotureCaisse;
import com.talvalix.erp.finance.impl.OuvertureOubli;
import com.talvalix.erp.valueobject.IComptepersonne;
import com.talvalix.util.DefaultUserHostProvider;
import com.talvalix.util.ScriptRunner;
import com.talvalix.util.UserHostProvider;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.CaptionFinder;
import megasoft.search.Categorie;
import megasoft.search.Field;
import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.search.SetTerm;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.Convertisseur;
import megasoft.util.Dao;
import megasoft.util.DefaultCalcFieldManager;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.LocateDataSet;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.dbu;

import evteno.reports.DetailRecetteReport;
import evteno.reports.ImpressionJournalCaisse;
import evteno.reports.ListeReglementDataSet;
import evteno.reports.RecetteReglementReport;
import evteno.reports.RecuReglement;
import evteno.reports.SyntheseDetailRecetteReport;

import patrimoine.activites.Fticket;
import patrimoine.activites.MailTicketToInform;
import patrimoine.activites.TicketDataSet;

public class ReglementDataSet
    extends SimpleDataSet
    implements FacturableDataSet, Reportable, KeyListener {


  public static final String VENTE = "1";
  /**
   * reglerEcheances stops walking due dates once the row's avoir is at or below this value: 3.5
   * left ends the loop, 4.5 left lets it go on to the next due date.
   */
  public static final double MIN_AVOIR_UTILISABLE = 4.0;
  public static final String DEPOT = "2";
  /**
   * MYModeReglementChangeListener compares type_reglement with this value. Type "1" sends the
   * mode's account to compte_reglement_fournisseur, and type "2" sends it to
   * compte_reglement_client. jbInit also makes "1" the default type.
   */
  public static final String VERSEMENT = "1";
  public static final String ENCOUR = "2";
  public static final String COMMANDE = "3";
  /**
   * The category code under which this dataset, its editors, key provider, generated caption
   * columns, reports and processes are registered with the find module.
   */
  public static final int CODE_CATEGORIE = 15;
  Column column1 = new Column();
  Column column2 = new Column();
  CaptionFinder cf1;
  CaptionFinder cf2;
  /**
   * The getEntree/getSortie/getCodeFournisseur accessors without a row argument read and write
   * through this alias, so they act on the current row of this dataset.
   */
  SimpleDataSet myds = this;
  FactureDataSet facDataSet;
  PreparedStatement statLibProd, statStockLiv, statStockCom, cstatStockLiv, cstatStockCom;
  PreparedStatement statEncours, statNomIntervenant;
  String query;
  public static FReglement nn = new FReglement();
  /**
   * The client constructor sets this to false before jbInit. In that case no FactureDataSet is
   * built and facDataSet stays null for searchFacture and getFactureDataSet.
   */
  boolean setFacture = true;
  ReglementEditListener dbe;
  /**
   * True only while imprimer runs the printer; the finally block resets it. isPrinting exposes it,
   * and startPrinting sets it without resetting it.
   */
  boolean enImpression = false;
  QueryDataSet factureDs = new QueryDataSet();
  QueryDataSet comDataSet = new QueryDataSet();
  ParameterRow parameterRow = new ParameterRow();
  private QueryDataSet datasetDeMajPourReglement;
  /**
   * findDefaultCompte fills this cache. Once it is non-null, later calls return it without
   * querying the caisse table again.
   */
  String defaultCaisse = null;
  private String defaultCompteCaisse;
  RecuReglement rcr;
  IComptepersonne icomptes;
  ComptepersonneDataSet comptesdataset;
  ComptepersonneDataSet comptesliaison;
  /**
   * Set by jbInit when the user parameter mserp.modesaisie.reglement has any non-empty value. In
   * this mode enregistrerEtRegler also applies the payment to due dates and invoices, and jbInit
   * changes the DATE_REGLEMENT, OBJET and ENTREE settings.
   */
  boolean modeSaisieCaisse = false;
  /**
   * dupliquer resets these columns to "0", so a copied row starts neither validated nor cancelled
   * and isValidable can accept it.
   */
  String[] toZero = new String[] {"VALIDE", "annule"};
  /**
   * Set just before a listener writes CODE_CLIENT or code_fournisseur from an account.
   * ClientChangeListener or FournisseurChangeListener sees it and clears it instead of reacting.
   */
  private boolean viacompte = false;
  private boolean viaclient = false;
  /**
   * True only during dittoRow. CompteClientChangeListener reads it so that a copied row keeps its
   * copied receiving account.
   */
  private boolean enDuplication = false;
  boolean debug = true;
  /**
   * prepareReglement(true) stores here the check-cloture value it replaces, and
   * prepareReglement(false) puts it back. Two start calls in a row would overwrite the saved
   * value.
   */
  private boolean valclot = false;
  /**
   * prepareReglement(true) stores here the caption-calculation option it sets to 0, and
   * prepareReglement(false) restores it.
   */
  private int defct;
  /**
   * Person rows loaded by valider3 for the codes found on the rows being validated. Their
   * credit_compte_client and debit_compte_fournisseur totals are updated in memory and saved with
   * this dataset.
   */
  SimpleDataSet regleurDataSet;
  /**
   * With compteTable and code, this is passed to SoldeReglable when due dates or invoices are
   * settled across a whole person (toutCompte) instead of a single account.
   */
  String colCode = "code_client";
  String compteTable = "personne";
  String code = "code";
  /**
   * Lazily built SoldeReglable instances, one per mode. rall/rcompte serve invoices,
   * rallech/rcompteech serve due dates; the "all" variants work per person and the "compte"
   * variants per comptepersonne account using credit and debit.
   */
  SoldeReglable rall;
  SoldeReglable rcompte;
  SoldeReglable rallech;
  SoldeReglable rcompteech;
  EcheanceDataSet eds;
  DefaultRechercheEcheances dre;
  /**
   * Read from the parameter mdalerp.gestionnairesite in jbInit. valider3 throws when it is empty
   * and treats any account whose centre_gestionnaire differs from it as managed elsewhere.
   */
  String centreGestion=null;
  public ReglementDataSet() {

    // Uses the find module registered with FindModuleProvider; the constructor below does the
    // setup.
    this((LocalFindModule) FindModuleProvider.getFindModule());
  }

  /**
   * A null module falls back to the provider's one. Exceptions from jbInit are printed and not
   * rethrown, so a failed setup still returns a partly configured dataset.
   */
  public ReglementDataSet(LocalFindModule lfm) {
    if (lfm==null) lfm= (LocalFindModule) FindModuleProvider.getFindModule();
    fm=lfm;
    try {
      jbInit();

    }
    catch (Exception exp) {
      exp.printStackTrace();
    }

  }

  /**
   * Builds a dataset restricted to one client's payments. setFacture is cleared before jbInit so
   * no invoice dataset is created, then setClient adds the master link.
   */
  public ReglementDataSet(DataSet client) {
    fm = (LocalFindModule) FindModuleProvider.getFindModule();
    try {
      setFacture = false;
      jbInit();
      setClient(client);

    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**isPrinting.
   *
   * @return boolean
   */
  public boolean isPrinting() {
    return enImpression;
  }

  /**startPrinting.
   *
   */
  public void startPrinting() {
    enImpression = true;
  }
  /**
   * Moves montant from compteDepart to compteArrivee through compteTransfert as two rows. The
   * first row takes SORTIE out of compteDepart into compteTransfert, and the second takes ENTREE
   * from compteTransfert into compteArrivee, both sharing date, bordereau, reference, object, type
   * and mode. With montant 500, row one has SORTIE 500 and row two has ENTREE 500. Both rows are
   * then validated together.
   */
  public void transfererCaisse(String compteDepart, String compteArrivee,

                               double montant, String date, String ref,
                               String objet, String bordereau, String mode,String compteTransfert,String typeTransfert) throws Exception {

    ReglementDataSet reglement = this;
    // A pending edit is posted first so the select below does not discard it.
    if (reglement.isOpen() && reglement.isEditing()) {
      reglement.post();
    }
    // Narrows the rows to code "-1" so that, after the two inserts, first() and valider(2) walk
    // exactly the new rows.
    reglement.select("code", new String[]{"-1"});
    if (!reglement.isOpen()) {
      reglement.open();
    }

    new FReglement();
    reglement.insertRow(false);
    // The paying account is written before the receiving one. CompteClientChangeListener may fill
    // compte_reglement_fournisseur from the account's Compte_contrepartie, and the explicit value
    // written next replaces it.
    reglement.setString("compte_reglement_client",compteDepart);
    reglement.setString("compte_reglement_fournisseur",compteTransfert);
    reglement.setDouble("SORTIE", montant);
    reglement.setString("DATE_REGLEMENT",AwtUtils.getDbDate(date));
    reglement.setString("code_bordereau", bordereau);
    reglement.setString("REFERENCE", ref);
    reglement.setString("OBJET", objet);
     reglement.setString("type_reglement",typeTransfert);
          // An empty mode falls back to ValeurModeReglement.VIREMENT.
          reglement.setString("mode_reglement",fm.estVide(mode)?ValeurModeReglement.VIREMENT:mode);
    reglement.post();
    reglement.insertRow(false);
      reglement.setString("compte_reglement_client",compteTransfert);
      reglement.setString("compte_reglement_fournisseur",compteArrivee);
      reglement.setDouble("ENTREE", montant);
      reglement.setString("DATE_REGLEMENT",AwtUtils.getDbDate(date));
      reglement.setString("code_bordereau", bordereau);
      reglement.setString("REFERENCE", ref);
      reglement.setString("OBJET", objet);
       reglement.setString("type_reglement",typeTransfert);
        reglement.setString("mode_reglement",fm.estVide(mode)?ValeurModeReglement.VIREMENT:mode);
      reglement.post();

    reglement.first();

    // Validates both transfer rows in one valider3 call, which retries up to three times.
    reglement.valider(2);


  }
  /**
   * Manual test: inserts a fixed payment on the category's dataset, validates and cancels it, then
   * closes the session and ends the JVM.
   */
  void testReglement() throws Exception {
  ReglementDataSet ds=(ReglementDataSet)fm.getDataSet(CODE_CATEGORIE);
  if (!ds.isOpen())  ds.open();
  ds.insertRow(false);
  ds.setString("compte_reglement_client","1200008037");
  ds.setString("compte_reglement_fournisseur","1000000011");
  ds.setString("date_reglement","2014/11/11");
  ds.setDouble("entree",50000);
  ds.post();
  ds.valider();
  ds.annuler();
  fm.closeSession();
  System.exit(0);
    ds.enregistrerEtRegler();
    ds.setDouble("ENTREE",1000);
    ds.post();
    String[] colTest = {"compte_reglement_client","ENTREE","type_reglement","mode_reglement","OBJET","DATE_REGLEMENT","VALIDE"};
    fm.testInsert(this,colTest,new String[]{"1951215005","70000","1","51","bb","a","0"});
valider(1);
  }
  /**
   * Manual test: opens a new dataset, moves it to the row with code "0" and prints its receipt.
   */
  void testImpressionRecu(LocalFindModule lfm) throws Exception { //test impression recu
     ReglementDataSet rd = new ReglementDataSet(lfm);

     Logger.global.info(" //test duplication" );
     LocateDataSet lcd=new LocateDataSet(rd,"code",lfm);
     lcd.locate("0",true);

     RecuReglement impression = new RecuReglement(rd, lfm);
     impression.doReport();

   }
   /**
    * Manual test: builds the cash slip PDF for a fixed date.
    */
   void testBordereauCaisse(LocalFindModule lfm) throws Exception { //test bordereau de caisse
    BordereauCaisse bd=new BordereauCaisse(lfm,"14/05/2010");
    bd.doReport();

   }
  public static void main(String[] args) throws Exception {
    LocalFindModule lfm=MainClass.getFindModule();
    ReglementDataSet lds=(ReglementDataSet)lfm.getDataSet(CODE_CATEGORIE);
    lds.testReglement();
  }

  /**
   * Limits the rows to those whose CODE_CLIENT equals the master's CODE. The link descriptor keeps
   * them in step as the master row changes, and the query takes :CODE from the master dataset.
   */
  public void setClient(DataSet employeurDataSet) throws Exception {
    setMasterLink(new MasterLinkDescriptor(employeurDataSet
                                           , new String[] {"CODE"},
                                           new String[] {"CODE_CLIENT"}, true, true, true
    )
        );

    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select * from reglement where  (CODE_CLIENT=:CODE)",
                                 employeurDataSet)
             );

  }
  /**
   * Resolves the default cash account first, then returns the code of the caisse row whose
   * code_compte matches it. Returns null when no account is found.
   */
  public String findDefaultCaisse() throws Exception {
    String comptecaisse=findDefaultCompte();
    if (!fm.estVide(comptecaisse)) {
      Dao dao=fm.createDao();
      QueryDataSet qds=new QueryDataSet();
      dao.list(qds,"caisse","code_compte","=",comptecaisse,false);
      return qds.getString("code");
    } else return null;
  }
 /**
  * Searches the caisse table in a fixed order and stops at the first non-empty code_compte. It
  * tries this machine and user, then the user alone, then the machine alone, then the site from
  * mserp.currentsite, and finally the parameter mserp.defaultcaisse. A user who has no row for
  * this machine but has one for any machine gets the account from the second query. The answer is
  * cached in defaultCompteCaisse.
  */
 public String findDefaultCompte() throws Exception {
   if (defaultCompteCaisse!=null) return defaultCompteCaisse;
   String key = locator.getKey(UserHostProvider.class, getClass(), "", "");
   UserHostProvider uhp=(UserHostProvider) locator.getInstance(key, DefaultUserHostProvider.class.getName(), null);
   String host="localhost";
   try {
     // If the host provider fails, the error is printed and the lookup goes on with "localhost".
     host=uhp.getHost(fm);
   }
   catch(Exception ex) {
     ex.printStackTrace();
   }

  int user=fm.getUser().getUserCode();
   if (dao==null) dao=fm.createDao();
   String compte=null;

   LogicalTerm lt;

   lt=LT.getLogicalTerm(new String[] {"machine","code_utilisateur"},new String[] {host,""+user},"caisse");
    QueryDataSet qds=new QueryDataSet();
   dao.executeQuery(qds,lt,null,true);
   // This first match is written straight into the cache. An empty value is overwritten by the
   // later steps.
   if (qds.getRowCount() !=0) {
     defaultCompteCaisse=qds.getString("code_compte");
     }
   if (!fm.estVide(defaultCompteCaisse)) return defaultCompteCaisse;

   lt=LT.getLogicalTerm(new String[] {"code_utilisateur"},new String[] {""+user},"caisse");
   // The same QueryDataSet is reused for each query, so each getRowCount test reads only the
   // latest result.
   dao.executeQuery(qds,lt,null,true);
   if (qds.getRowCount() !=0) {
     compte=qds.getString("code_compte");
   }
   if (!fm.estVide(compte)) {
     defaultCompteCaisse=compte;
     return compte;
   }

   lt=LT.getLogicalTerm(new String[] {"machine"},new String[] {""+host},"caisse");
    dao.executeQuery(qds,lt,null,true);
   if (qds.getRowCount() !=0) {
     compte=qds.getString("code_compte");
   }
if (!fm.estVide(compte)) {
  defaultCompteCaisse=compte;
  return compte;
}
   String cite= fm.getAppliParameters().getParameter("mserp.currentsite");
   if (!fm.estVide(cite)) {
       lt=LT.getLogicalTerm(new String[] {"code_cite"},new String[] {""+cite},"caisse");
        dao.executeQuery(qds,lt,null,true);
       if (qds.getRowCount() !=0) {
         compte=qds.getString("code_compte");
       }
     if (!fm.estVide(compte)) {
       defaultCompteCaisse=compte;
       return compte;
     }
    }
    // Last resort: the configured parameter is cached and returned even when it is empty or null.
    defaultCompteCaisse=
    fm.getAppliParameters().getParameter("mserp.defaultcaisse");
    return defaultCompteCaisse;
 }

  /**
   * Builds the text that imprimer digests: each listed column's string, int or double value is
   * appended and followed by "  $$ ". With CODE_CLIENT "C1" and ENTREE 100.0 the output begins "C1
   * $$ 100.0  $$ ".
   */
  public String getAsString(String[] cols) {
    Variant v = new Variant();
    StringBuffer bf = new StringBuffer();
    for (int i = 0; i < cols.length; i++) {
      Column col = getColumn(cols[i]);
      if (col.getDataType() == Variant.STRING) bf.append(getString(col.getColumnName()));
      else if (col.getDataType() == Variant.INT) bf.append(getInt(col.getColumnName()));
      else if (col.getDataType() == Variant.DOUBLE) bf.append(getDouble(col.getColumnName()));
      else {
        getVariant(cols[i], v);
        col.getFormatter().format(v);
      }
      bf.append("  $$ ");
    }
    return bf.toString();
  }




  /**
   * Returns TEMPS_REGLEMENT formatted by its column formatter, or "" when the dataset is closed.
   */
  public String getFormattedTempsReglement() {
    if (!isOpen()) return "";
    Variant v = new Variant();
    getVariant("TEMPS_REGLEMENT", v);
    return getColumn("TEMPS_REGLEMENT").getFormatter().format(v);
  }



  /**
   * Prints the receipt for the current row, but only when the row is validated; other rows return
   * silently. Before printing it stores a digest of the key columns in sign_impr and increments
   * nb_imprimes. The row is posted with auto-validation and the cloture check turned off, so an
   * already validated row can take these two updates. Both settings are restored in finally even
   * when printing fails.
   */
  public void imprimer(Imprimable imp) throws Exception {
    new FReglement();
    if (!getString("VALIDE").equals("1")) return;
    if (isEditing()) post();
    String[] signColumns = {"code_createur",
        "CODE_CLIENT", "code_fournisseur", "DATE_REGLEMENT",
        "mode_reglement", "ENTREE", "SORTIE",
        "code_createur", "code_modificateur"
    };
    String signimp = Crypteur.digest(getAsString(signColumns));
    this.setInt("nb_imprimes", 1 + this.getInt("nb_imprimes"));
    this.setString("sign_impr", signimp);
    UpdaterEditListener rel = (UpdaterEditListener) getEditListener();
    boolean bv = rel.getAutoValid();
    boolean cc = rel.isCheckCloture();
    try {
      rel.setAutoValid(false);
      rel.setCheckCloture(false);
      post();
      // A null printer argument falls back to a RecuReglement built once on first use and kept in
      // rcr.
      if (rcr == null) rcr = new RecuReglement(this, fm);
      if (imp == null) imp = rcr;
      enImpression = true;
      imp.imprimer(this);
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      rel.setAutoValid(bv);
      rel.setCheckCloture(cc);
      enImpression = false;
    }

  }
  private void jbInit() throws Exception {
// Paired with dataSetInitEnded at the end of this method, which brackets the whole column and
// listener setup.
dataSetInitStarted(null);
         // The first list, which includes ENTREE and SORTIE, is given to the find module. The
         // shorter list without amounts is given to the edit listener later.
         String [] requiredColumns={"CODE","CODE_CLIENT","DATE_REGLEMENT","mode_reglement","ENTREE","SORTIE","OBJET"};
         String [] requiredColumnsAut={"CODE","CODE_CLIENT","DATE_REGLEMENT","mode_reglement","OBJET"};

        super.tableName="reglement";
        setCodeCategorie(CODE_CATEGORIE);
        // Builds two read-only aggregate columns that sum ENTREE and SORTIE across the loaded rows
        // and display them with two decimals.
        String [] aggColLab={"Total encaisse","Total decaisse"};
        String [] aggColBase={"ENTREE","SORTIE"};
      Column [] aggregatedColmns = new Column[aggColLab.length];
      for (int i=0;i<aggColLab.length;i++) {
      Column irtotal = new Column();
        irtotal.setCaption(Field.getCaption(aggColLab[i]));
        irtotal.setColumnName(aggColLab[i]);
        irtotal.setDataType(Variant.DOUBLE);
        irtotal.setEditable(false);
        // colonne agregee
        irtotal.setCalcType(2);
        irtotal.setDisplayMask("#,##0.00");
        irtotal.setAgg(new AggDescriptor(null, aggColBase[i],
                                         new SumAggOperator()));

        aggregatedColmns[i]= irtotal;
    }
      String mc = fm.getUserAppliParameter("mserp.modesaisie.reglement");
      if (!fm.estVide(mc)) {
        modeSaisieCaisse = true;
      }
      else modeSaisieCaisse = false;
      centreGestion=fm.getAppliParameters().getParameter("mdalerp.gestionnairesite");

    try {
      Column col = fm.createStringColumn("codecom");
      Column montantl = fm.createCalcDoubleColumn("MONTANT_LIGNE");
      // MONTANT_LIGNE is written back to the table only when the parameter
      // mserp.resolvemontantlignereglement has a value; otherwise it stays a calculated column
      // only.
      String mli = fm.getAppliParameters().getParameter("mserp.resolvemontantlignereglement");
      if (fm.estVide(mli)) {
        montantl.setResolvable(false);
      }
      else  {
        montantl.setResolvable(true);
      }

      parameterRow.setColumns(new Column[] {col});
      comDataSet.setQuery(new QueryDescriptor(fm.getDatabase()
                                        , "select * from personne where code=:codecom", parameterRow, true, 0));

      fm.getDatabase();


      Column column1 = fm.createCalcStringColumn("NOM_CLIENT");
      Column colMontantLettre = fm.createCalcStringColumn("MONTANT_LETTRE");
      // The initial query matches code '-1', so the dataset opens on that filter until a select or
      // setClient changes the query.
      setQuery(new QueryDescriptor(fm.getDatabase(),
                                   "select * from reglement where code='-1'", null,
                                   true, 0)
               );
      Column colCodeClient = new Column();
      colCodeClient.setColumnName("CODE_CLIENT");
      colCodeClient.setDataType(Variant.STRING);

      Column colnet = new Column();
      colnet.setColumnName("MONTANT_TTC");
      colnet.setDataType(Variant.DOUBLE);
      Column colCodeFact = new Column();
      colCodeFact.setColumnName("CODEFACTURE");
      colCodeFact.setDataType(Variant.STRING);

      // Adds the calculated and aggregate columns and the mark column to those that come from the
      // table.
      setColumns(new Column[] {column1, montantl,
                 colMontantLettre,
                 aggregatedColmns[0],
                 aggregatedColmns[1],
                 fm.createMarqueColumn()}
                 );

      fm.setEditors(this, false, CODE_CATEGORIE, true);

      getColumn("compte_reglement_client").setPreferredOrdinal(0);
      getColumn("ENTREE").setPreferredOrdinal(1);
      getColumn("DATE_REGLEMENT").setPreferredOrdinal(2);
      getColumn("compte_reglement_fournisseur").setPreferredOrdinal(3);
      getColumn("SORTIE").setPreferredOrdinal(4);
      getColumn("REFERENCE").setPreferredOrdinal(9);
      // Generated caption columns are ordered separately. If one is missing, the error is printed
      // and the remaining setup continues.
      try {

        String crc = fm.getGeneratedCaptionColumnName("compte_reglement_client",CODE_CATEGORIE);
        getColumn(crc).setPreferredOrdinal(5);
        crc = fm.getGeneratedCaptionColumnName("CODE_CLIENT",CODE_CATEGORIE);
        getColumn(crc).setPreferredOrdinal(6);
        crc = fm.getGeneratedCaptionColumnName("compte_reglement_fournisseur",CODE_CATEGORIE);
        getColumn(crc).setPreferredOrdinal(7);
        crc = fm.getGeneratedCaptionColumnName("code_fournisseur",CODE_CATEGORIE);
        getColumn(crc).setPreferredOrdinal(8);
      }
      catch (Exception exp) {
        exp.printStackTrace();
      }

      getColumn("comptabilise").setDefault("0");
      getColumn("ventilation_tva").setDefault("-1");


    getColumn("VALIDE").setDefault("0");

    getColumn("VALIDE").setEditable(false);
      getColumn("avoir").setDefault("0");
    getColumn("Solde_compte_client").setDefault("0");
      getColumn("Solde_compte_client").setEditable(false);
      getColumn("Solde_compte_client").setFont(new Font("Courier",Font.BOLD,16));
      getColumn("ENTREE").setFont(new Font("Courier",Font.BOLD,16));
      getColumn("SORTIE").setFont(new Font("Courier",Font.BOLD,16));

    getColumn("avoir").setEditable(false);
      getColumn("comptabilise").setEditable(false);
    Column cold=getColumn("CODE_CLIENT");
    fm.setZoomEditor(this, cold,CODE_CATEGORIE,"CODE", Integer.toString(3219923));
  fm.setRequiredColumn(this,requiredColumns);

    }catch (Exception exp) {
        exp.printStackTrace();
    }
    dbu.print(" detail facure set editors");
    String compte = null;

    // When a default cash account is found, it becomes the default receiving account for new rows.
    // Lookup failures are ignored.
    try {
       compte =  findDefaultCompte();
    }catch (Exception ex) {}
    if (!fm.estVide(compte)) {
      getColumn("compte_reglement_fournisseur").setDefault(compte);
    }
    String four=fm.getAppliParameters().getParameter("mserp.fournisseur");
    if (!fm.estVide(four)) {
      getColumn("code_fournisseur").setDefault(four);
    }
    getColumn("VALIDE").setEditable(false);
    getColumn("CODE_CLIENT").setEditable(false);
    getColumn("code_fournisseur").setEditable(false);
    // These listeners chain: an account sets its person and counter-account, a cheque number sets
    // the mode, and a mode sets an account according to type_reglement.
    getColumn("CODE_CLIENT").addColumnChangeListener(new ClientChangeListener());
    getColumn("compte_reglement_client").addColumnChangeListener(new CompteClientChangeListener());
    getColumn("mode_reglement").addColumnChangeListener(new ReglementDataSet.MYModeReglementChangeListener());
    getColumn("code_fournisseur").addColumnChangeListener(new FournisseurChangeListener());
    getColumn("compte_reglement_fournisseur").addColumnChangeListener(new CompteFournisseurChangeListener());
    getColumn("ENTREE").setDefault("0");
  // In cash-entry mode, mserp.enablesaisiedate set to "0" locks DATE_REGLEMENT. ENTREE loses its
  // "0" default and gets the montant_encaisse caption.
  if (modeSaisieCaisse) {
String enableSaisieDateReglement = fm.getUserAppliParameter("mserp.enablesaisiedate");

  if (!fm.estVide(enableSaisieDateReglement) && enableSaisieDateReglement.trim().equalsIgnoreCase("0")) {
      getColumn("DATE_REGLEMENT").setEditable(false);
    }
    getColumn("OBJET").setDefault("reglement facture");


     getColumn("ENTREE").setDefault(null);
      getColumn("ENTREE").setCaption(fm.getDefaultResourceValue("montant_encaisse"));


    }
         getColumn("zoom_code_10_devis").addColumnChangeListener(new DevisChangeListener());
    getColumn("numero_cheque").addColumnChangeListener(new ChequeChangeListener1());
    getColumn("zoom_code_1010103_acte").addColumnChangeListener(new ActeChangeListener());




    // One listener instance serves both amount columns, so its enModifES guard also stops the
    // changes it makes to the other column.
    MontantReglementChangeListener mcl=new MontantReglementChangeListener();
    getColumn("ENTREE").addColumnChangeListener(mcl);
    getColumn("SORTIE").addColumnChangeListener(mcl);
    try {
    setColumnChangeListener("DATE_REGLEMENT",new DateReglementChangeListener());
    }catch (Exception ig) {ig.printStackTrace();}
    getColumn("ANNEE").setEditable(false);
    getColumn("MOIS").setEditable(false);
    getColumn("JOUR_SEMAINE").setEditable(false);
    getColumn("DECADE").setEditable(false);
  getColumn("mode_reglement").setDefault(ValeurModeReglement.ESPECE);


getColumn("type_reglement").setDefault("1");
DistributedKeyProvider keys=new DistributedKeyProvider(CODE_CATEGORIE);


  // The edit listener gets the distributed key provider for new codes and a cloture filter. It is
  // stored in both dbe and iel, which regler, annuler and imprimer use to switch auto-validation.
  dbe=new ReglementEditListener(keys,fm,CODE_CATEGORIE,this,true);
  iel=dbe;
  dbe.setFiltreClotureBuilder(new FiltreClotureReglement(fm));
    addEditListener(dbe);
     dbe.setDataset(this);
    dbe.setRequiredFields(requiredColumnsAut);

    cf1 = new CaptionFinder("personne", "code", "nom");
    // Calculated fields come from MyCalcListener.
    fm.setCalcFieldsListener(this, new ReglementDataSet.MyCalcListener());
    ReglementResolverListener reglementResolver=new ReglementResolverListener();

    // Writes go through a QueryResolver that carries ReglementResolverListener.
    QueryResolver qr= new QueryResolver();
    qr.addResolverListener(reglementResolver);
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);

   if (setFacture) {

      facDataSet=new FactureDataSet(fm,this);
      facDataSet.prepareFactureDataSet(true);
   }
if (facDataSet==null) dbu.print("FIN REGLEMENT INIT");
    // Reports and processes are registered only when the find module has none for this category
    // yet, so building more instances does not register them again.
    if (!fm.hasDataSet(CODE_CATEGORIE+"")) {
    // the hospital registers its own list under 3217860: the journal then reads evteno's
    QueryDataSet lr=fm.getDataSet(ListeReglementDataSet.CODE_CATEGORIE);
    ListeReglementDataSet lrd=lr instanceof ListeReglementDataSet ? (ListeReglementDataSet)lr : new ListeReglementDataSet(fm);
    ImpressionJournalCaisse ijc=new ImpressionJournalCaisse(fm, lrd);
    ClotureOubli co = new ClotureOubli(fm);
    fm.setReports(new Reportable[] {new RecuReglement(this,fm),
                  new RecetteReglementReport(fm),ijc,
                  new SyntheseDetailRecetteReport(fm),new DetailRecetteReport(fm)},
                                          CODE_CATEGORIE+"");
    fm.setProcesses(new Traitement[]{new OuvertureClotureCaisse(fm,true),
                      new OuvertureClotureCaisse(fm,false),
                      new OuvertureOubli(fm,false,true),
                      new ContrepartieReglement(fm),
                      new OuvertureOubli(fm,true,true),

                      new AnnulationReglement(fm),
                      new ValideurReglement(fm),
                      new ReglementsDuJour(fm),
                      new VentilateurRecetteAdapter(fm),
                      co,
                      new TransfertCaisse(fm,this),
                      new TransfertCompte(fm,this),
                      new ReglementClient(fm,this),
                      new ReglementFournisseur(fm,this),
                      new VirementCreditCompte(fm,this)
                      },CODE_CATEGORIE+"");

      }
    // The two comptepersonne datasets use the same locator key. comptesdataset holds the accounts
    // touched by valider3, and comptesliaison looks up liaison accounts between management
    // centres.
    String key = locator.getKey(SimpleDataSet.class, getClass(), "", "ts");
    comptesdataset = (ComptepersonneDataSet) locator.getInstance(key,
        ComptepersonneDataSet.class.getName(), new Object[] {fm,"comptepersonne",Boolean.FALSE});
    comptesliaison = (ComptepersonneDataSet) locator.getInstance(key,
        ComptepersonneDataSet.class.getName(), new Object[] {fm,"comptepersonne",Boolean.FALSE});
    comptesdataset.setUpdateMode(3);
    icomptes=comptesdataset;
    Categorie c=Categorie.get(CODE_CATEGORIE+"",fm);
    try {
    c.createExternalLink(this,fm);
    }catch (Exception exp) {
      exp.printStackTrace();
    }
    try {
      setDataLifeStatusListeners(getLifeStatusListenersFromFindModule());
      Logger.global.info("listeners enregistres "+getDataLifeStatusListeners().toString());
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
    this.addImplicitListeners();
dataSetInitEnded(null);
}


  /**
   * When the payment mode changes, looks the mode up by id in the dataset the find module returns
   * for category 35, listing that dataset first if it is closed or empty. It then copies the
   * mode's code_compte: to the receiving account for type "1", to the paying account for type "2".
   * An empty mode, unknown mode or empty account changes nothing, and errors are printed and
   * swallowed.
   */
  class MYModeReglementChangeListener extends ColumnChangeAdapter {
    LocateDataSet lcd;
    QueryDataSet dacte = null;

    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
      try {
String mode= dataSet.getString("mode_reglement");
if (fm.estVide(mode)) return;
            SimpleDataSet cp = (SimpleDataSet) fm.getDataSet(35);
            if (!cp.isOpen() || cp.getRowCount()==0) cp.list();
            if (!cp.locateById(mode,false)) return;
            String compte=cp.getString("code_compte");
            if (fm.estVide(compte)) return;
            if (dataSet.getString("type_reglement").equals(ReglementDataSet.VERSEMENT)) dataSet.setString("compte_reglement_fournisseur",compte);
            if (dataSet.getString("type_reglement").equals("2")) dataSet.setString("compte_reglement_client",compte);

          }

      catch (Exception ignore) {
        ignore.printStackTrace();
        return;
      }
    }
  }

  /**
   * Its only effect is to clear viacompte when CompteFournisseurChangeListener has just written
   * code_fournisseur.
   */
  class FournisseurChangeListener extends ColumnChangeAdapter {
    LocateDataSet lcd;
    QueryDataSet dacte = null;

    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
      try {
        if (viacompte) {
          viacompte = false;
          return;
        }
        dataSet.getString("code_fournisseur");
      }
      catch (Exception ignore) {
        return;
      }
    }
  }


  /**
   * When the paying account changes, loads that account and shows its current balance in
   * Solde_compte_client. Unless viaclient is set, it then copies the account's code_personne into
   * CODE_CLIENT. viacompte stays set during that write so ClientChangeListener does not react.
   */
  class CompteClientChangeListener extends ColumnChangeAdapter {
    LocateDataSet lcd;
    QueryDataSet dacte = null;

    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
      try {
        String compte=dataSet.getString("compte_reglement_client");
        if (fm.estVide(compte)) return;
        SimpleDataSet cp = (SimpleDataSet) fm.getDataSet(3217782);
        cp.select("code",new String[]{dataSet.getString("compte_reglement_client")});
         if (cp.getRowCount()==0) return;
        String cc=cp.getString("code_personne");
         viacompte=true;

     setDouble("Solde_compte_client",getSoldeCompte((IComptepersonne)cp));
      if (viaclient) {viaclient=false;return;}


       setString("CODE_CLIENT",cc);
       try {
         String ccp=cp.getString("Compte_contrepartie");
         String crf=getString("compte_reglement_fournisseur");
       // The account's Compte_contrepartie replaces the receiving account unless the row is being
       // duplicated and already has one. A copied row therefore keeps its copied receiving
       // account.
       if (!fm.estVide(ccp) && (fm.estVide(crf) || !enDuplication()))
         setString("compte_reglement_fournisseur",ccp);
       }catch (Exception ignore0) {}
         viacompte=false;

      }
      catch (Exception ignore) {
        ignore.printStackTrace();
        return;
      }
    }
  }

  class ClientChangeListener extends ColumnChangeAdapter {
    LocateDataSet lcd;
    QueryDataSet dacte = null;

    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
      try {
        if (viacompte) {
          viacompte = false;
          return;
        }
        dataSet.getString("CODE_CLIENT");
          }

      catch (Exception ignore) {
        return;
      }
    }
  }

  /**
   * Keeps only one of ENTREE and SORTIE non-zero, with ENTREE taking precedence: a non-zero ENTREE
   * sets SORTIE to 0 even when SORTIE was the column just edited. It then shows the projected
   * balance of the paying account. Balance 1000 with ENTREE 200 shows 1200; balance 1000 with
   * SORTIE 300 shows 700.
   */
  class MontantReglementChangeListener extends ColumnChangeAdapter{
    boolean enModifES=false;
    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
      // The setDouble calls below fire this listener again. The flag makes that nested call return
      // at once, and finally clears it, including on the early return for an empty account.
      if (enModifES) return;
      enModifES=true;
      try{
      double montant=dataSet.getDouble("ENTREE");
      if (montant== 0) {
        montant=dataSet.getDouble("SORTIE");
        dataSet.setDouble("ENTREE",0);
      }
      else {
        dataSet.setDouble("SORTIE",0);
      }
String compte=dataSet.getString("compte_reglement_client");
if (fm.estVide(compte)) return;


try {
        SimpleDataSet cp = (SimpleDataSet) fm.getDataSet(3217782);
        if (cp.locateById(compte,true))  {
          dataSet.setDouble("Solde_compte_client",getSoldeCompte((IComptepersonne)cp)+dataSet.getDouble("ENTREE")-dataSet.getDouble("SORTIE"));
        }
      }
      catch (Exception ex) {
        Logger.getLogger(ReglementDataSet.class.getName()).log(Level.SEVERE, null, ex);
      }
      }
      finally{
           enModifES=false;
      }
    }
  }


  /**
   * When an act code is entered, locates it in the dataset for category 1010103 and copies its
   * zoom_code_1010102_ligne. An unknown code raises a DataSetException with the acte_inexistant
   * message. Errors while preparing the lookup just end the listener.
   */
  class ActeChangeListener extends ColumnChangeAdapter {

    LocateDataSet lcd;
    QueryDataSet dacte = null;

    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
      try {
        if (fm.estVide(dataSet.getString("zoom_code_1010103_acte"))) return;

        if (dacte == null)
          dacte = fm.getDataSet(1010103);
        lcd = new LocateDataSet(dacte, "code", fm);

      }
      catch (Exception ignore) {
        return;
      }
      if (! (lcd.locate(dataSet.getString("zoom_code_1010103_acte"), true)))
        throw new DataSetException(fm.getDefaultResourceValue("acte_inexistant"));
      else {
        dataSet.setString("zoom_code_1010102_ligne",
                          dacte.getString("zoom_code_1010102_ligne"));
      }
    }
  }

  /**
   * When the receiving account changes, copies that account's code_personne into code_fournisseur,
   * with viacompte set so FournisseurChangeListener ignores the change. It skips this once if
   * viaclient is set, and does nothing when no account row is found.
   */
  class CompteFournisseurChangeListener extends ColumnChangeAdapter {
    LocateDataSet lcd;
    QueryDataSet dacte = null;

    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
      try {
                if (viaclient) {
                 viaclient = false;
                 return;
               }
      SimpleDataSet cp = (SimpleDataSet) fm.getDataSet(3217782);

       cp.select("code",new String[]{dataSet.getString("compte_reglement_fournisseur")});

        if (cp.getRowCount()==0) {
          return;
        }
        String cc=cp.getString("code_personne");
        viacompte=true;

        setString("code_fournisseur",cc);

             viacompte=false;
      }
      catch (Exception ignore) {
        return;
      }
    }
  }

  /**
   * An empty cheque number sets the mode to cash, and any other value sets it to cheque. The new
   * mode then fires MYModeReglementChangeListener.
   */
  class ChequeChangeListener1 extends ColumnChangeAdapter{
    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
      String num=dataSet.getString("numero_cheque");
      if (fm.estVide(num)) {
        dataSet.setString("mode_reglement",ValeurModeReglement.ESPECE);
      }  else  {
        dataSet.setString("mode_reglement",ValeurModeReglement.CHEQUE);

      }
    }

  }

  /**
   * When a quote code is entered, finds it with FactureDataSet.searchFacture and copies the
   * delivery party, ordering party and project onto this row. A non-zero withholding rate is also
   * copied into ventilation_tva. An unknown code raises devis_inexistant; if the invoice dataset
   * cannot be obtained, nothing happens.
   */
  class DevisChangeListener extends ColumnChangeAdapter {

    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {

      FactureDataSet dfacture = null;
      try {
        dfacture = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
      }
      catch (Exception ignore) {
        return;
      }
      String devis = dataSet.getString("zoom_code_10_devis");
      if (fm.estVide(devis)) return;
      if (! (dfacture.isOpen())) {
        dfacture.open();
      }
      if (dfacture.searchFacture(devis)) {
        dataSet.setString("code_fournisseur",
                          dfacture.getString("codelivreur"));
        dataSet.setString("CODE_CLIENT",
                          dfacture.getString("CODECOMMANDEUR"));
        try {
          dataSet.setString("zoom_code_1010102_ligne",
                            dfacture.getString("zoom_code_1010102_projet"));
        }
        catch (Exception ig) {}
        if (dfacture.getDouble("TAUX_RETENUE_SOURCE") !=0)
          dataSet.setDouble("ventilation_tva",dfacture.getDouble("TAUX_RETENUE_SOURCE"));
      }
      else
        throw new DataSetException(fm.getDefaultResourceValue("devis_inexistant"));
    }
  }

  /**
   * Sets enDuplication only while the row is copied, so the column listeners fired by the copy can
   * tell. finally clears it even when the copy fails.
   */
  @Override
  public void dittoRow(boolean detail)  {
    enDuplication=true;
    try {
    super.dittoRow(detail);
    }
    finally {
      enDuplication=false;
    }

  }
  /**
   * MONTANT_LIGNE is ENTREE, or SORTIE when ENTREE is 0: ENTREE 0 and SORTIE 300 gives 300. The
   * client name lookup and the amount in words are skipped in batch mode. Any error is turned into
   * a DataSetException.
   */
  class MyCalcListener
      implements CalcFieldsListener {

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean calcAll) throws DataSetException {
      try {
        double montant=readRow.getDouble("ENTREE");
        if (montant==0) montant=readRow.getDouble("SORTIE");
        dataRow.setDouble("MONTANT_LIGNE",montant);
        if (!isBatchMode(true)) {
           String nomcom = cf1.getCaption(readRow.getString("CODE_CLIENT"));
           dataRow.setString("NOM_CLIENT",nomcom);
           dataRow.setString("MONTANT_LETTRE",
           Convertisseur.convert(montant));

        }
      }
      catch (Exception exp) {
        exp.printStackTrace();
        throw new DataSetException(exp.getMessage());
      }
    }
  }

  /**
   * Inserts a new row, copies the previous row into it, then resets VALIDE and annule to "0". The
   * new row is left unposted for the caller to adjust.
   */
  public void dupliquer() throws DataSetException {

    insertRow(false);
    dittoRow(false);
    for (String s:toZero) {
      setString(s,"0");
    }
  }

  /**
   * Creates one payment row from the given values and validates it at once when valider is true.
   * Accounts are written before amounts, so the account listeners run before the amount listener
   * computes the projected balance.
   */
  public void creerReglement(String compteDepart, String compteArrivee,

                             double entree,double sortie, String date, String ref,
                             String objet, String bordereau, String mode,String type, boolean valider) throws
      Exception {

    ReglementDataSet reglement = this;
    if (reglement.isOpen() && reglement.isEditing()) {
      reglement.post();
    }


    if (!reglement.isOpen()) {
      reglement.open();
    }

    new FReglement();
    reglement.insertRow(false);
    reglement.setString("compte_reglement_client",compteDepart);
    reglement.setString("compte_reglement_fournisseur",compteArrivee);
    reglement.setDouble("ENTREE", entree);
    // Because ENTREE takes precedence in MontantReglementChangeListener, a non-zero entree makes
    // this write of sortie end as 0.
    reglement.setDouble("SORTIE", sortie);
    reglement.setString("DATE_REGLEMENT",AwtUtils.getDbDate(date));
    reglement.setString("code_bordereau", bordereau);
    reglement.setString("REFERENCE", ref);
    reglement.setString("OBJET", objet);
    reglement.setString("type_reglement",type);
    reglement.setString("mode_reglement",mode);

    reglement.post();

  if (valider)   reglement.valider(1);


  }
  /**
   * Inserts a copy of the current row with the amounts swapped. A row with ENTREE 100 and SORTIE 0
   * yields a copy with ENTREE 0 and SORTIE 100, because writing a zero ENTREE lets the listener
   * keep the SORTIE. The copy is not posted.
   */
  public void genererContrepartie() throws DataSetException {
    String date=getString("DATE_REGLEMENT");
    String client=getString("CODE_CLIENT");
    String ref=getString("REFERENCE");
     String type=getString("type_reglement");
    String objet=getString("OBJET");
    double entre=getDouble("SORTIE");
    double sortie=getDouble("ENTREE");
    insertRow(false);
    dittoRow(false);

    setDouble("ENTREE",entre);
    setDouble("SORTIE",sortie);

    }
  /**
   * After the reload the cursor moves to the last row and back, so it ends on the first row.
   */
  @Override
  public void refresh() {
    super.refresh();
    last();
    first();
  }

  /**
   * Reloads the invoice dataset, scanning from its first row for a CODE equal to factcode. On a
   * match the invoice dataset stays on that row and true is returned; otherwise false. facDataSet
   * must exist, so this needs an instance built with setFacture true.
   */
  public boolean searchFacture(String factcode, boolean refresh) throws
      DataSetException {
    if (getString("code").equals("130009863")) getString("code");
    if (facDataSet.isOpen())
      facDataSet.refresh();
    else
      facDataSet.executeQuery();
    facDataSet.first();

    dbu.print(facDataSet.getRowCount());
    do {
      String code = facDataSet.getString("CODE");
      if (code.compareTo(factcode) == 0)
        return true;
    }
    while (facDataSet.next());
    return false;

  }


  public QueryDataSet getFactureDataSet() {
    return facDataSet;
  }


  /**Solde courant d'un compte.
   *
   * @param icp IComptepersonne
   * @return double
   */
  public double getSoldeCompte(IComptepersonne icp) throws Exception {
     // The balance comes from the account's own getSoldeCourant.
     return icp.getSoldeCourant();
 }
private boolean enDuplication() {
return enDuplication;
}

public void annuler()  throws Exception {
  annuler(null);
}
  public void annuler(String date) throws Exception {
    annuler(date,null);
  }
  /**
   * Cancels a validated, not yet cancelled row by marking it annule with avoir 0 and adding a
   * validated reversal. The reversal is a copy with negated amounts and REFERENCE "<code> annul
   * <reference>". A row that still has reglementfacture lines raises an exception. For code 123
   * with ENTREE 500, the reversal has ENTREE -500 and MONTANT_LIGNE -500, so validating it adds
   * -500 to the same account and person totals.
   */
  public void annuler(String date,String reference) throws Exception {

  if ( !estAnnulable()) return;
    // Listeners are told about the cancellation before the invoice check, so they are notified
    // even when the check then throws.
    notifyCancelToListeners();
    DataSet details=getDetail("reglementfacture");
    if (details!=null) {
      if (!details.isOpen()) details.open();
      else details.refresh();
    }
   else {
      details=dao.list(null,"reglementfacture","CODEREGLEMENT","=",getString("code"),false);
    }
    if (details.getRowCount() != 0) {
      throw new Exception(fm.getDefaultResourceValue(
          "Impossible d'annuler ce reglement car il regle des factures"));
    }
    boolean as=isAutoSave();
    boolean av=iel.getAutoValid();
    // Auto-save and auto-validation are off while the original and its reversal are posted, so
    // nothing is saved or validated halfway. The reversal is validated and everything saved
    // explicitly, and finally restores both settings.
    setAutoSave( false);
    setAutoValid(false);
    try {
    setString("annule", "1");
    setDouble("avoir", 0);
    String codan=getString("CODE");
    post();

    dupliquer();
    setDouble("SORTIE",-getDouble("SORTIE"));
    setDouble("ENTREE",-getDouble("ENTREE"));
    setString("REFERENCE",codan+" annul "+(reference==null?"":reference));
    if (!fm.estVide(date))
      setString("DATE_REGLEMENT",AwtUtils.getDbDate(date));
    post();
    valider();
    saveChanges();
    }
    finally {
      setAutoSave(as);
      setAutoValid(av);
    }

  }

  public void prepareReglement(boolean start) throws Exception {
    prepareReglement(this,start);
  }

  /**
   * Switches the dataset in or out of bulk settlement. start=true saves and zeroes the
   * caption-calculation option, turns on batch mode, turns off the cloture check and dataset
   * events, and removes the row limit. start=false restores the saved values. The due-date
   * searcher is switched the same way, and calls must come in start/stop pairs.
   */
  public void prepareReglement(ReglementDataSet rds, boolean start) throws Exception {

    if (start) {
      defct = DefaultCalcFieldManager.getInstance(fm).getCaptionCalcOption();
      DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(0);
    } else DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(defct);


    rds.setBatchMode(start);
    if (start) {
      valclot = rds.setCheckCloture(false);
    } else
      rds.setCheckCloture(valclot);
    rds.open();
    rds.enableDataSetEvents(!start);
      rds.setMaxRows(-1);

      initDre();

     dre.prepareReglementEcheance(start);


  }


  /**
   * The getters return 0 or null instead of throwing when the column cannot be read. The overloads
   * with a row argument read or write that row instead of this dataset.
   */
  public double getEntree() { try { return myds.getDouble("entree"); } catch (Exception ig) {return 0;} }
  public void setEntree(double value) throws Exception { myds.setDouble("entree",value) ; }
  public double getEntree(ReadRow myds) {  try {return myds.getDouble("entree"); } catch (Exception ig) {return 0;}  }
  public void setEntree(double value,ReadWriteRow myds) throws Exception {myds.setDouble("entree",value); }
  public double getSortie() { try { return myds.getDouble("sortie"); } catch (Exception ig) {return 0;} }
  public void setSortie(double value) throws Exception { myds.setDouble("sortie",value) ; }
  public double getSortie(ReadRow myds) {  try {return myds.getDouble("sortie"); } catch (Exception ig) {return 0;}  }
  public void setSortie(double value,ReadWriteRow myds) throws Exception {myds.setDouble("sortie",value); }
  public String getCodeFournisseur() { try { return myds.getString("code_fournisseur"); } catch (Exception ig) {return null;} }
  public void setCodeFournisseur(String value) throws Exception { myds.setString("code_fournisseur",value) ; }
  public String getCodeFournisseur(ReadRow myds) {  try {return myds.getString("code_fournisseur"); } catch (Exception ig) {return null;}  }
  public void setCodeFournisseur(String value,ReadWriteRow myds) throws Exception {myds.setString("code_fournisseur",value); }


 @Override
 public void keyTyped(KeyEvent e) {
 }

 @Override
 public void keyPressed(KeyEvent e) {
 }

 /**
  * Selects the rows dated today and created by the current user, then moves to the first and last
  * row.
  */
 public void reglementsDuJour() throws Exception {
   String date=AwtUtils.getJJMMDate(AwtUtils.dbToday());
   select(new String[] {"date_reglement","code_createur"},new String[] {"=","="},
          new String[] {date,""+fm.getUser().getUserCode()},true);
   first();
   last();
 }

 public boolean isModeSaisieCaisse() {
   return modeSaisieCaisse;
 }

 /**
  * Posts and validates the current row. In cash-entry mode it then spends the row's avoir, first
  * on due dates and then on invoices of its paying account, as long as the row is not cancelled
  * and avoir is above 0.
  */
 public void enregistrerEtRegler() throws Exception {
   if (isEditing()) post();
   valider();
   if (!modeSaisieCaisse) return;
   if (!estAnnule() && !(getDouble("avoir") <= 0)) {
     reglerAutomatiquementEcheances(false,1);
     reglerAutomatiquementFactures(false,1);
   }
 }

 public void reglerToutesEcheancesEnAttente() throws Exception {
   reglerToutesEcheancesEnAttente(-1);
 }

 /**
  * Runs scriptreglementauto.sql and replaces this dataset's query with its query3, with CODE as
  * the row id. It then settles due dates for up to nbpaquets*200 rows sorted by date and paying
  * account. The default -1 gives -200, a count the loop counter never reaches, so every row is
  * processed. prepareReglement(false) runs in finally even when settlement fails.
  */
 public void reglerToutesEcheancesEnAttente(int nbpaquets) throws Exception {
   ScriptRunner sc=new ScriptRunner(fm,true);
   sc.runScript("scriptreglementauto.sql",false);
   sc.getQuery("query3");
   if (isOpen()) close();
   setQuery(new QueryDescriptor(fm.getDatabase(),sc.getQuery("query3")));
   if (isOpen()) close();
   close();
   getColumn("CODE").setRowId(true);
   setMetaDataUpdate(0);
   prepareReglement(true);
   try {
     executeQuery();
     if (getRowCount()==0) {
       prepareReglement(false);
       return;
     }
     setSort(new SortDescriptor(new String[] {"DATE_REGLEMENT","compte_reglement_client"}));
     Logger.global.info("nombre de r\u00e8glemens :"+getRowCount());
     reglerAutomatiquementEcheances(false,nbpaquets*200);
   }
   finally {
     prepareReglement(false);
   }
 }

 /**
  * Every key release asks for confirmation; a reply code of 4 stops here. Otherwise the row is
  * saved, validated, settled, printed and the list emptied, and errors are logged and shown in a
  * dialog. rcr may still be null, in which case imprimer creates the receipt printer.
  */
 @Override
 public void keyReleased(KeyEvent e) {
   // demande confirmation avant d'enregistrer, regler et imprimer
   int rep=Messager.messageDlg(fm.getDefaultResourceValue("confirmer_reglement"),
                               fm.getDefaultResourceValue("avertissement"),6);
   if (rep==4) return;
   try {
     enregistrerEtRegler();
     imprimer(rcr);
     viderListe();
   }
   catch (Exception ex) {
     Logger.getLogger(ReglementDataSet.class.getName()).log(Level.SEVERE, null, ex);
     Messager.messageDlg(ex.getMessage(),fm.getDefaultResourceValue("Erreur"),1);
   }
 }

 private void viderListe() {
   emptyAllRows();
 }

 /**
  * Takes at most the row's avoir from montant and posts the reduced avoir with auto-validation
  * off. It returns what is left. With avoir 100, montant 30 leaves and returns 70, and montant 150
  * leaves and returns 0. If the post fails, the edit is cancelled and -5.0 is returned. finally
  * turns auto-validation back on whatever it was before.
  */
 public double regler(double montant) {
   double avoir = getDouble("avoir");
   double regle = (montant > avoir) ? avoir : montant;
   setDouble("avoir", ArrondiDouble.getArrondi(avoir - regle));
   dbe.setAutoValid(false);
   try {
             post();

   }
   catch (Exception exp) {
     exp.printStackTrace();
     cancel();
     if (debug) Thread.dumpStack();
     return -5.0;
   }
   finally {
     dbe.setAutoValid(true);
   }
   return avoir - regle;

 }

 /**
  * Writes an HTML report of the chosen columns to Etats/reglement<CODE>.html under the working
  * directory.
  */
 public void doReport() throws Exception {

          open();
          String crc = fm.getGeneratedCaptionColumnName("mode_reglement",CODE_CATEGORIE);

          int[] cols = fm.getFieldNumber(this,
                                         new String[] {"CODE", "CODE_CLIENT", "NOM_CLIENT",
                                         "DATE_REGLEMENT",crc, "OBJET", "REFERENCE",
                                         "MONTANT_LIGNE"});
          String path = System.getProperty("file.separator");
          String baseDir = "."+path+"Etats"+path;
          Reporter.createReport(baseDir + "reglement" + getString("CODE") + ".html",
                                "Re?u", this, "-1", 2, cols);
 }


 public String getDescription() {
  return "Recu";
}


  public void reglerAutomatiquementEcheances(boolean toutCompte,
                                             int nbRows) throws Exception {

    reglerEcheances(null,toutCompte,nbRows);
  }


  /**
   * Walks up to nbRows payment rows from the current one, spending each row's avoir on due dates
   * matching "3%". The due dates belong to the row's person when toutCompte is set, or to its
   * paying account otherwise. Rows that are not validated, have no avoir, or in account mode have
   * no paying account are skipped. A skipped row still counts toward nbRows because continue jumps
   * to the loop test. A negative nbRows processes every remaining row.
   */
  public void reglerEcheances(String[] codesEcheances,boolean toutCompte,
                             int nbRows) throws Exception {

        if (nbRows == 0) return;

        initDre();

      String colMarque="marque";
     int i = 0;
     // One SoldeReglable is built per mode and reused by later calls. Person mode works on
     // personne through colCode, account mode on comptepersonne with credit and debit.
     SoldeReglable r = toutCompte ? rallech : rcompteech;
     if (r==null) {
       if (toutCompte){
                r = new SoldeReglable(this, colCode,compteTable,code);
       rallech=r;
     }
     else {

        r =new SoldeReglable(this, "compte_reglement_client", "comptepersonne",code,"credit","debit");
        rcompteech=r;
     }
     }
       Set echeances=null;
      if (codesEcheances!=null) {
        echeances=new HashSet();
        echeances.addAll(Arrays.asList(codesEcheances));
      }
      // reglements signales dans le journal
      String[] badc={"1398026320","1398026497","1398026566","160009891","160010143","160010144","160010145","160010148","1698028477",
       "160010252","1798044161","170010042"
      };
      Set mbc = new HashSet();
      for (String s:badc) mbc.add(s);
     int nbr=0;
     do {
      Logger.global.info("position "+getRow()+" sur "+ getRowCount());
      String codreg=getString("code");
      if (mbc.contains(codreg)) {
        Logger.global.info("reglement suspect");
      }



       if (getString("VALIDE").compareTo("1") != 0) continue;
       double montant=getDouble("avoir");
       if (montant==0) continue;
       String client=getString("CODE_CLIENT");
       String compte=getString("compte_reglement_client");

       if (toutCompte) {
         eds= (EcheanceDataSet)dre.rechercherEcheancesPersonne(client, "3%");
        }
       else {
           if (fm.estVide(getString("compte_reglement_client"))) continue;

          eds= (EcheanceDataSet)dre.rechercherEcheancesCompte(  compte ,"3%");
        }
        // Batch mode keeps the due-date dataset from running its per-row event work during the
        // settlement loop.
        if (eds!=null) eds.setBatchMode(true);
        if (eds==null||eds.getRowCount() == 0) continue;

        String ccr = getString("compte_reglement_client");
      eds.first();

    // With no code list the SoldeReglable sets the marks through toutMarquer. With a list, each
    // due date is marked only when its code is listed.
    if (codesEcheances==null) {
        r.toutMarquer(eds);
         }
        else {
          try {
          do {
            if (echeances.contains(eds.getString("code"))) eds.marquer(true);
            else  eds.marquer(false);
          }while (eds.next());}
          catch (Exception e) {
            e.printStackTrace();
            throw e;
          }

        }
        eds.first();
        double avoir0 = 0;
        do {
          if (eds.getCode().equals("1600031221"))
          {
          Logger.global.info("echeance N° "+eds.getString("code"));
          }
          if (eds.getCode().equals("1700031508"))
               {
               Logger.global.info("echeance N° "+eds.getString("code"));
               }
          // Each due date is settled against this row, and the row's avoir is read again
          // afterwards. Once it drops to MIN_AVOIR_UTILISABLE or below, the remaining due dates
          // are left for another payment.
          eds.regler(eds,this);

          avoir0 = getDouble("avoir");
          Logger.global.info("echeance N° "+eds.getString("code"));
        }
      while (eds.next() && avoir0 > MIN_AVOIR_UTILISABLE);
        nbr++;
     }while(++i != nbRows && next());


  }


  /**
   * For up to nbRows valid rows with a non-zero avoir, reloads the invoice dataset, marks the
   * invoices to settle and lets the SoldeReglable apply the row to them. A negative nbRows
   * processes every remaining row, and 0 returns before any work.
   */
  public void reglerFactures(String[] codesfactures,int nbRows,boolean toutCompte) throws Exception {
    ReglableDataSet fds=(ReglableDataSet)getFactureDataSet();
    String colMarque="marque";
   int i = 0;
   SoldeReglable r = toutCompte ? rall : rcompte;
   if (r==null) {
     if (toutCompte){
              r = new SoldeReglable(this, colCode,compteTable,code);
     rall=r;
   }
   else {
      r =new SoldeReglable(this, "compte_reglement_client", "comptepersonne",code,"credit","debit");
      rcompte=r;
   }
   }
     Set facturess=null;
    if (codesfactures!=null) {
      facturess=new HashSet();
      facturess.addAll(Arrays.asList(codesfactures));
    }
   do {
     if (nbRows==0) return;
     if (getString("VALIDE").compareTo("1") != 0) continue;
     double montant=getDouble("avoir");
     if (montant==0) continue;
    if (!fds.isOpen()) fds.open();
    else fds.refresh();
     if (fds.getRowCount() == 0) continue;
     String ccr = getString("compte_reglement_client");

     // In person mode the SoldeReglable marks the invoices. In account mode an invoice is marked
     // only when its COMPTE_CLIENT equals the row's paying account and its code is listed, or no
     // list was given. With ccr "A1", an invoice on "A1" can be marked while one with an empty
     // account is unmarked.
     if (toutCompte) {
              r.toutMarquer((ReglableDataSet) getFactureDataSet());
     }
     else {
     do {
     String ccf = fds.getString("COMPTE_CLIENT");
     if (((fm.estVide(ccr) && !fm.estVide(ccf))
     || (fm.estVide(ccf) && !fm.estVide(ccr)))
     || ccf.compareTo(ccr)!=0) {
     fds.setBoolean(colMarque,false);
     continue;
     }
     if (facturess==null ||facturess.contains(fds.getString("CODE"))) fds.setBoolean(colMarque,true);
     else fds.setBoolean(colMarque,false);
     }while (fds.next());
   }
   fds.first();
     r.regler(fds,this);
   }while (++i != nbRows && next());

  }

 public void reglerAutomatiquementFactures(boolean toutCompte,int nbRows) throws Exception {
   reglerFactures(null,nbRows,toutCompte);

 }


  /**
   * A row can be validated only if it is not yet validated, not cancelled, and ENTREE plus SORTIE
   * is non-zero. A row with ENTREE 0 and SORTIE 0 is refused.
   */
  public boolean isValidable() {
    if (getString("VALIDE").compareTo("1") == 0) return false;
    if (getDouble("ENTREE") + getDouble("SORTIE") == 0) return false;
    if (estAnnule()) return false;
    return true;
  }

  public int validerReglement(int nbRowsToValid) throws Exception {
    return valider3(nbRowsToValid);
  }


  public void valider() throws Exception {
    valider(1);
  }
  /**
   * Calls valider3 up to three times with 100 ms between attempts. The third failure is rethrown,
   * and the first success returns how many rows were validated.
   */
  public int valider(int nbRowsToValid) throws Exception {
  int i=0;
  while (i<3) {
    try {
     return valider3(nbRowsToValid);
    }
    catch (Exception ig) {
      if (i==2) throw ig;
      ig.printStackTrace();
      Thread.sleep(100);
      i++;
    }
  }
    return 0;
  }
  /**
   * Validates up to nbRowsToValid rows from the current one in two passes over the same rows. The
   * first pass collects the person and account codes and loads those rows. The second marks each
   * row VALIDE, adds its MONTANT_LIGNE to the accounts' credit or debit and to the persons'
   * totals, and posts. This dataset, the person rows and the account rows are then saved in one
   * call. A negative count runs to the last row.
   */
  public int valider3(int nbRowsToValid) throws Exception {
    Logger.global.info("entre dans valider");
    if (getRowCount()==0) return 0;
    // A single-row request on an already validated row returns 0 without touching anything.
    if (nbRowsToValid==1 && getString("VALIDE").equals("1")) return 0;
    List reglements=new ArrayList();
    int nv=0;
    boolean as=isAutoSave();
    List<DataSet> resultats=new ArrayList<DataSet>();
    boolean cas=comptesdataset.isAutoSave();
    // Auto-save is off on this dataset and the accounts until the end, so the changes to rows,
    // persons and accounts are saved together in the final saveChanges.
    comptesdataset.setAutoSave(false);
    Logger.global.info("procede a la validation");
    try {
if (isEditing()) post();
if (!as)    saveChanges();
setAutoSave(false);

     if (regleurDataSet==null) {
       regleurDataSet=new SimpleDataSet(fm,"personne",false);
       regleurDataSet.setAutoSave(false);
     }
    List l=new ArrayList();
    List lcomptes=new ArrayList();
    Set codes= new HashSet();
    Set comptes = new HashSet();
    int position=getRow();
    String client= null;
    String fournisseur= null;
      // First pass: rows that isValidable refuses are skipped, and the codes of the others are
      // gathered in sets so each person or account is loaded once.
      for (int i=0;i!=nbRowsToValid;i++) {
      if (!isValidable()) {
  if (!next()) break;
  continue;
}
      client=getString("CODE_CLIENT");
        fournisseur=getString("code_fournisseur");
        if (!fm.estVide(client)) codes.add(client);
        if (!fm.estVide(fournisseur)) codes.add(fournisseur);
        client=getString("compte_reglement_client");
        fournisseur=getString("compte_reglement_fournisseur");
        if (!fm.estVide(client)) comptes.add(client);
        if (!fm.estVide(fournisseur)) comptes.add(fournisseur);
        if (!next()) break;
        if (isEditing()) cancel();
      }

     l.addAll(codes);
     // If none of the rows names a person, nothing is validated and 0 is returned.
     if (l.size()==0) return 0;
     lcomptes.addAll(comptes);

     SetTerm st=new SetTerm("code",l," in ");
     LogicalTerm lt=LT.getLogicalTerm("","personne");

     lt.add(st);
     lt.setLoadOption(0);
     if (dao==null) dao=fm.createDao();
     try  {
     dao.executeQuery(regleurDataSet,lt,Table.getTable("personne"),false);
     regleurDataSet.last();
     }catch (Exception e) {e.printStackTrace();throw e;}
    // Fewer person rows than distinct codes means at least one code has no personne row, and
    // validation stops with an exception before any change.
    if (regleurDataSet.getRowCount() <l.size()) {
     throw new Exception(fm.getDefaultResourceValue("Certains_tiers sont inconnu"));
   }

     st=new SetTerm("code",lcomptes," in ");
     lt=LT.getLogicalTerm("","comptepersonne");

     lt.add(st);
     if (lcomptes.size() !=0) dao.executeQuery(comptesdataset,lt,Table.getTable("comptepersonne"),false);

       String gest;
       boolean deplace=false;
       String nc;
       // Any account managed by another centre brings its liaison account into the list, and the
       // accounts are loaded again so the liaison accounts are present in the second pass.
       if (comptesdataset.getRowCount()!=0)  {
      comptesdataset.first();
           do {
         gest = comptesdataset.getString("centre_gestionnaire");
         if (gest==null) gest="";
         if (!gest.equals(centreGestion)) {
           deplace=true;
           // ajoute le compte de liaison avec le centre distant
           nc=comptesliaison.getCompteLiaison(centreGestion,gest,null);
           if (!fm.estVide(nc)) lcomptes.add(nc);
           }
             }while (comptesdataset.next());
     }
       if (deplace) dao.executeQuery(comptesdataset,lt,Table.getTable("comptepersonne"),false);

     regleurDataSet.first();

     // Second pass from the saved position over the same rows as the first pass.
     goToRow(position);
     LocateDataSet lds=new LocateDataSet(regleurDataSet,"code",fm);
     for (int i=0;i!=nbRowsToValid;i++) {
      if (!isValidable()) {
  if (!next()) break;
  continue;
}
  notifyActivateToListeners();
  // The codes of rows marked here are kept so the error handler can reset or reselect them.
  reglements.add(getString("CODE"));
     setString("VALIDE","1");
String compteClient=getString("compte_reglement_client");
String compteFournisseur=getString("compte_reglement_fournisseur");
     client=getString("CODE_CLIENT");
     fournisseur=getString("code_fournisseur");
     double ml=getDouble("MONTANT_LIGNE");
     double creditclient=getDouble("ENTREE");
     double debitFournisseur=getDouble("SORTIE");

  if (fm.estVide(centreGestion)) throw new Exception("aucun gestionnaire de site defini. Preciser le parametre mdalerp.gestionnairesite");
compteClient=getString("compte_reglement_client");
compteFournisseur=getString("compte_reglement_fournisseur");
String centreGestionCompte = null;
String centreDeplace=null;
boolean deplaceClient=false;
boolean deplaceFournisseur=false;
  // When the paying account belongs to another centre, its liaison account receives the update and
  // the remote centre is remembered. Solde_compte_client becomes balance plus MONTANT_LIGNE, and
  // the credit grows by it, rounded: credit 1000, balance 400 and amount 250 give credit 1250 and
  // Solde 650.
  if (!fm.estVide(compteClient) && comptesdataset.isOpen() && comptesdataset.locateById(compteClient, false) ){
      centreGestionCompte=comptesdataset.getString("centre_gestionnaire");
      if (centreGestionCompte==null) centreGestionCompte="";
      if (!centreGestionCompte.equalsIgnoreCase(centreGestion)) {
   String compteliaison=comptesliaison.getCompteLiaison(centreGestion,centreGestionCompte,comptesdataset);
         IComptepersonne icl =comptesdataset;
         comptesdataset.locateById(compteliaison,false);
         deplaceClient=true;
         centreDeplace=centreGestionCompte;
   }

   double nsolde=getSoldeCompte(comptesdataset);
   Logger.global.info("solde client et montant "+nsolde+" "+ml );
   setDouble("Solde_compte_client",nsolde+ml);
   double creditClient=comptesdataset.getDouble("credit");
   // client is replaced by the person of the account row now located, which is the liaison
   // account's person when the update was redirected.
   client=icomptes.getCodePersonne();
   double ncc=ArrondiDouble.getArrondi(creditClient+ml);

    comptesdataset.setDouble("credit",ncc );
    comptesdataset.post();

    Logger.global.info("solde client et montant et compte "+nsolde+" "+ml+" "+comptesdataset);
   }
   // The receiving account, or its liaison account, has its debit increased by the same
   // MONTANT_LIGNE, rounded.
   if (!fm.estVide(compteFournisseur) && comptesdataset.isOpen() && comptesdataset.locateById(compteFournisseur, false) ){
          centreGestionCompte=comptesdataset.getString("centre_gestionnaire");
          if (centreGestionCompte==null) centreGestionCompte="";
          if (!centreGestionCompte.equalsIgnoreCase(centreGestion)) {
       String compteliaison=comptesliaison.getCompteLiaison(centreGestion,centreGestionCompte,comptesdataset);
             comptesdataset.locateById(compteliaison,false);
             deplaceFournisseur=true;
             centreDeplace=centreGestionCompte;
       }
        debitFournisseur=comptesdataset.getDouble("debit");

                    fournisseur=icomptes.getCodePersonne();

  comptesdataset.setDouble("debit",ArrondiDouble.getArrondi(debitFournisseur+ml)  );
     comptesdataset.post();
     Logger.global.info("solde fournisseur et montant et compte "+debitFournisseur+" "+ml+" "+comptesdataset);



  }


  // The person totals receive the same line amount: credit_compte_client for the client,
  // debit_compte_fournisseur for the supplier. A person missing from regleurDataSet is skipped.
  if (!fm.estVide(client) && lds.locate(client,false)) {
double creditClient=regleurDataSet.getDouble("credit_compte_client");
regleurDataSet.setDouble("credit_compte_client",ArrondiDouble.getArrondi(creditClient+ml));
regleurDataSet.post();
}
if (!fm.estVide(fournisseur) && lds.locate(fournisseur,false)) {
debitFournisseur=regleurDataSet.getDouble("debit_compte_fournisseur");
regleurDataSet.setDouble("debit_compte_fournisseur",ArrondiDouble.getArrondi(debitFournisseur+ml));
regleurDataSet.post();

}
post();
      nv++;
  // Only a redirected paying account sends a notification, and it reports the row's ENTREE.
  if (deplaceClient) notifyModificationCompte(compteClient,centreDeplace,centreGestion,creditclient);
     if (!next()) break;
      if (isEditing()) cancel();
    }
  goToRow(position);


  DataSet[] datasets = new DataSet[] {
      this,regleurDataSet,comptesdataset
  };
  Logger.global.info("sauvegarde les changements  "+comptesdataset);


   saveChanges(datasets,new boolean[]{true,true,true},resultats);

    return nv;
  } catch (Exception exp) {
    exp.printStackTrace();
  refresh();
  boolean bool=isAutoValid();
  if (nbRowsToValid==1 && getRowCount() >0 && reglements.size() !=0 && locateById((String)reglements.get(0),false)) {
    try {
    setAutoValid(false);
      setString("VALIDE","0");
      post();
    }
    finally { setAutoValid(bool);
    }
  }  else if (reglements.size() !=0) select("code",reglements);
   for (DataSet ds:resultats) {
     if (ds!=this) ds.refresh();
   }
    throw exp;
  }
  finally {
    setAutoSave(as);
    comptesdataset.setAutoSave(cas);
  }
  }


  /**
   * Reports a change on an account managed by another centre by creating a ticket in the dataset
   * for category 3219011, then sending it with MailTicketToInform. The nature comes from
   * mserp.natureticket.notiflogement or "1999". Only non-empty values are written, and the memo
   * holds the account, this centre and the amount. The caption-calculation option is restored in
   * finally.
   */
  public void notifyModificationCompte(String compteModifie, String GestionnaireDistant,
                                       String gestionnaireLocal,double diffmontant) throws
      Exception {
    int defct=DefaultCalcFieldManager.getInstance(this.fm).getCaptionCalcOption();
    int nb=0;
    LocalFindModule fm=this.fm;
    try {
     TicketDataSet tds= (TicketDataSet)(Object)fm.getDataSet(3219011);
      SimpleDataSet sp=(SimpleDataSet)fm.getDataSet("3219923");
      if (!tds.isOpen()) tds.open();
      // A half-edited ticket row is cancelled first, so the insert below starts from a clean
      // state.
      if (tds.isEditing() || tds.isEditingNewRow()) tds.cancel();
      String nature=fm.getAppliParameters().getParameter("mserp.natureticket.notiflogement");
      if (fm.estVide(nature)) nature="1999";
      MailTicketToInform mtti = new MailTicketToInform(fm, tds);
      String responsable=gestionnaireLocal;
      String projet="9999";
      String partenaire=GestionnaireDistant;
      String etat="6";
      tds.insertRow(false);
      tds.setString("zoom_code_912_nature",nature);
      tds.setString("code_code_libelle_etatticket_etat",etat);
      tds.setString("code_statut_vie","321");
      new Fticket();
      String[] champs={"code_responsable","code_demandeur",
      "zoom_code_912_nature",
      "zoom_code_30_projet",
      "code_partenaire",
      "code_code_libelle_etatticket_etat"};
    String[] vals={responsable,partenaire, nature,
          projet, partenaire, etat};
      for (int i=0;i<vals.length;i++) {
        if (!fm.estVide(vals[i]))  tds.setString(champs[i],vals[i] );
      }
      tds.setDouble("delai_traitement",2);
      String sep=System.getProperty("line.separator");
      StringBuffer bf =new StringBuffer(fm.getDefaultResourceValue("modification sur votre compte "));
      bf.append(compteModifie).append(" par ").append(centreGestion).append(sep);
      bf.append("pour un montant de ").append(diffmontant);
      tds.setString("memo_description",bf.toString());
      tds.setString("libelle","Notification modif compte");
      tds.post();
    mtti.readParams();


       mtti.okPerformed(null);
    }
    finally {
      DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(defct);
    }

  }

  /**
   * Creates the due-date searcher on first use; later calls reuse it.
   */
  private void initDre() {
    if (dre==null) dre=new DefaultRechercheEcheances(fm,this);

  }
public String getLibelle() {
    return "Recu";
  }
public String[] getGroupement() {
    return null;

}

  public boolean estAnnule() {
    return getString("annule").compareTo("1")==0 ;
  }
  public boolean estValide() {
    return getString("VALIDE").compareTo("1")==0 ;
  }
  /**
   * Only a validated, not yet cancelled row can be cancelled.
   */
  public boolean estAnnulable() {
    if (estAnnule()) return false;
    if (!estValide()) return false;

    return true;
  }
  public void setDatasetDeMajPourReglement(QueryDataSet newDatasetDeMajPourReglement) {
  datasetDeMajPourReglement = newDatasetDeMajPourReglement;
}

  /**
   * With no dataset set, payments are updated on this dataset itself.
   */
  public QueryDataSet getDatasetDeMajPourReglement() {
  return datasetDeMajPourReglement!=null ? datasetDeMajPourReglement : this;
}


  /**
   * Sums each named column over all rows of ds, opening it if needed and leaving the cursor on the
   * last row. It returns null for a null dataset or an empty name list, and zeros for an empty
   * dataset. Rows with especes 10 and 20 give 30 in that slot.
   */
  public static double[] calculerTotaux(DataSet ds, String[] champsTotaux) throws
      Exception {
    if (champsTotaux == null || champsTotaux.length <= 0 || ds == null)
      return null;
    if (!ds.isOpen())
      ds.open();
    ds.first();
    double[] res = new double[champsTotaux.length];
    if (ds.getRowCount() == 0)
      return res;
    do {
      for (int i = 0; i < res.length; i++) {
        res[i] += ds.getDouble(champsTotaux[i]);
      }
    }
    while (ds.next());
    return res;

  }

  /**
   * A border of width 1 drawn in white hides the cell border on a white page.
   */
  public static void invisible(Cell cell) {
    cell.setBorder(1);
    cell.setBorderColor(Color.WHITE);
  }

  /**
   * A PDF cash slip of the payments for one date. One constructor takes the date directly, the
   * other asks for it through the date_encaissement parameter.
   */
  class BordereauCaisse extends ReportableAdapter {

    int CATEGORIE_REGLEMENT_FACTURE = 152;
    int CATEGORIE_VUE_BORDEREAU_ENCAISSEMENT = 3220936;
    String dateReglement;
    LocalFindModule lfm;
    public BordereauCaisse(LocalFindModule lfm, String dateReglement) {
      this.lfm = lfm;
      this.dateReglement = dateReglement;
      setLibelle("bordereau de caisse");

    }

    public BordereauCaisse(LocalFindModule lfm) {
      this.lfm = lfm;
      setLibelle("bordereau de caisse");

      setParametres(new String[] {"date_encaissement"});
    }

    /**
     * Takes the date from the first parameter and reports any failure through notifyError.
     */
    public void okPerformed(ActionEvent e) {
      String date = getParameterValue(0);
      try {
        dateReglement = date;
        process(date);

      }
      catch (Exception err) {
        err.printStackTrace();
        notifyError(lfm.getDefaultResourceValue("erreur"), err);
      }

    }

    /**
     * Writes a landscape A4 PDF under Etats, named with the current time in milliseconds so runs
     * do not overwrite each other. The rows are those of the category 3220936 table whose
     * date_reglement equals the date. The rows and column names reach afficher through the
     * properties map, and the finished file is displayed.
     */
    public void process(String dateReglement) throws Exception {
      Document document = new Document(PageSize.A4.rotate());
      String sep = System.getProperty("file.separator");
      String chemin = "Etats" + sep + "bordereau" + System.currentTimeMillis() +
          ".pdf";
      PdfWriter.getInstance(document, new FileOutputStream(chemin));
      document.open();
      HashMap properties = new HashMap();
      Categorie categ = Categorie.get("" + CATEGORIE_VUE_BORDEREAU_ENCAISSEMENT);
      Table table = categ.getTable();
      LogicalTerm lt = LogicalTerm.getLogicalTerm("date_reglement", "=",
                                                  dateReglement,
                                                  table.getLibelle());
      DataSet ds = table.getResult(fm, lt, false);
      ds.first();
      String[] champsDS = new String[] {"groupe",
          "compte_reglement_client",
          "locataire",
          "especes",
          "montant",
          "reference",
          "observation",
          "observation"};
      properties.put("ds", ds);
      properties.put("champsDS", champsDS);

      this.afficher(document, properties);

      document.close();
      this.show(chemin, this.getLibelle());
    }

    /**
     * Draws a heading table, then the detail table built by FactureDataSet.construireTable from
     * the header cells and column names. A TOTAL row with the especes and montant sums follows,
     * then an Encaissements row with their total: especes 300 and montant 700 give 1000.
     */
    public void afficher(Document document, HashMap properties) throws Exception {

      com.lowagie.text.Table table0 = new com.lowagie.text.Table(5);
      table0.setBorderWidth(1);
      table0.setBorderColor(Color.WHITE);
      table0.setAlignment(com.lowagie.text.Table.ALIGN_LEFT);
      table0.setWidth(100);
      table0.setPadding(0);
      table0.setSpacing(0);
      com.lowagie.text.Font f1 = new com.lowagie.text.Font(
          com.lowagie.text.Font.TIMES_ROMAN, 10, com.lowagie.text.Font.BOLD);
      Cell cell = new Cell(new Chunk("ENTREPRISE EXEMPLE", f1));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      invisible(cell);
      table0.addCell(cell);

      Paragraph paragraph = new Paragraph();
      paragraph.add(new Chunk("BORDEREAU D'ENCAISSEMENT"));
      paragraph.add(new Chunk("\njournée du " + this.dateReglement));
      cell = new Cell(paragraph);
      cell.setColspan(2);
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      invisible(cell);
      table0.addCell(cell);
      cell = new Cell(new Chunk("DES LOYERS \n DES MENSUALITES LV", f1));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      invisible(cell);
      table0.addCell(cell);
      document.add(table0);
      document.add(new Paragraph(" "));

      com.lowagie.text.Table table1 = new com.lowagie.text.Table(8);
      table1.setBorderWidth(1);
      table1.setAlignment(com.lowagie.text.Table.ALIGN_LEFT);
      table1.setWidth(100);
      table1.setPadding(0);
      table1.setSpacing(0);
      Cell[] labs = new Cell[11];
      String[] labDS = new String[] {"GROUPE",
          "N° DU COMPTE",
          "LOCATAIRE",
          "RECLEMENTS",
          "N° DES QUITTANCES & PERIODES",
          "OBSERVATIONS",
          "ESPECES",
          "CHEQUES",
          "ORDRE DE VIR.",
          "MONTANT",
          "N° & BANQUE"};

      // creation des entetes
      cell = new Cell("GROUPE");
      cell.setRowspan(3);
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setHeader(true);
      labs[0] = cell;
      cell = new Cell("N° DU COMPTE");
      cell.setRowspan(3);
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setHeader(true);
      labs[1] = cell;
      cell = new Cell("LOCATAIRE");
      cell.setRowspan(3);
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setHeader(true);
      table1.addCell(cell);
      labs[2] = cell;
      cell = new Cell("RECLEMENTS");
      cell.setColspan(3);
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setHeader(true);
      labs[3] = cell;
      cell = new Cell("N° DES QUITTANCES & PERIODES");
      cell.setRowspan(3);
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setHeader(true);
      labs[4] = cell;
      cell = new Cell("OBSERVATIONS");
      cell.setRowspan(3);
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setHeader(true);
      labs[5] = cell;

      cell = new Cell("ESPECES");
      cell.setRowspan(2);
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setHeader(true);
      labs[6] = cell;

      cell = new Cell("CHEQUES");
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setHeader(true);
      labs[7] = cell;

      cell = new Cell("ORDRE DE VIR.");
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setHeader(true);
      labs[8] = cell;

      cell = new Cell("MONTANT");
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setHeader(true);
      labs[9] = cell;

      cell = new Cell("N° & BANQUE");
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setHeader(true);
      labs[10] = cell;

      DataSet ds = (DataSet) properties.get("ds");
      com.lowagie.text.Table tableDetails = new FactureDataSet(fm).construireTable(
          document,
          ds,
          (String[]) properties.get("champsDS"),
          labs,
          labDS);
      double[] totaux = ReglementDataSet.calculerTotaux(ds,
          new String[] {"especes", "montant"});
      double especeTotal = 0;
      double montantTotal = 0;
      if ( (totaux != null) && (totaux.length != 0))
        especeTotal = totaux[0];
      if ( (totaux != null) && (totaux.length >= 0))
        montantTotal = totaux[1];
      cell = new Cell("TOTAL");
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setColspan(3);
      tableDetails.addCell(cell);
      cell = new Cell("" + especeTotal);
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tableDetails.addCell(cell);
      cell = new Cell("" + montantTotal);
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tableDetails.addCell(cell);

      cell = new Cell("");
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setColspan(3);
      tableDetails.addCell(cell);

      cell = new Cell("Encaissements");
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setVerticalAlignment(Cell.ALIGN_CENTER);
      cell.setColspan(3);
      tableDetails.addCell(cell);

      cell = new Cell("" + (montantTotal + especeTotal));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setColspan(2);
      tableDetails.addCell(cell);

      document.add(tableDetails);

    }

  }

  /**
   * Report descriptor that carries only a label and a description.
   */
  class DechargeReport extends ReportableAdapter {
    public DechargeReport() {
      setLibelle("Decharge");
      setDescription("Cr?e un ?tat de d?charge correspondant ? un transfert de caisse");
    }
  }

  class ReglementFournisseurReport extends ReportableAdapter {
    public ReglementFournisseurReport() {
      setLibelle("Re?u Fournisseur");
      setDescription("Cr?e un re?u correspondant ? un r?glement de fournisseur");
    }
  }

  class RecuClientReport extends ReportableAdapter {
    public RecuClientReport() {
      setLibelle("re?u client");
      setDescription("Cr?e un re?u correspondant ? un r?glement fait par un client");
    }

    @Override
    public void doReport() throws Exception {

    }
  }
}
