/*
 * Wraps the "personne" table as an editable dataset whose constructor runs jbInit to add two
 * calculated balance columns and a marker column, locks the six aggregate columns, attaches edit,
 * calculation and filter listeners, and prepares a second dataset on the same table that the
 * searchClient methods position. initAutres must run before doReport: it creates the invoice and
 * payment detail datasets, registers them, and builds the grid descriptors that doReport turns
 * into an HTML page. The compensation methods check balances and then call compenser, which writes
 * two mirrored payment rows. The long tail of get/set pairs reads or writes single columns, either
 * on this dataset's current row or on a row passed in.
 */
package com.talvalix.erp.datasets;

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
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.ffiles.Fpersonne;
import com.talvalix.erp.valueobject.IPersonne;

import java.awt.Color;
import java.util.List;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.AwtUtils;
import megasoft.util.CaptionLinkedToSFCItemEditor;
import megasoft.util.ColScopeManager;
import megasoft.util.CompteResolverListener;
import megasoft.util.DataGridDescriptor;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Homonyme;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.Reportable;
import megasoft.util.SearchFieldControl;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.web.GridModel;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlFont;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlProperties;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

import evteno.ClientEditListener;
import evteno.FReglement;
import evteno.FactureClientDataSet;
import evteno.MainClass;
import evteno.ReglementClientDataSet;
import evteno.ReglementDataSet;

/**
 * Implements IPersonne by reading and writing columns through myds, which is this dataset itself,
 * or through a row handed to the overloads taking a ReadRow or ReadWriteRow.
 */
public class PersonneDataSet extends SimpleDataSet  implements IPersonne{

  /**
   * Default category code, used when a constructor is not given one; it also keys the find-module
   * lookup in main.
   */
  public static final int CODE_CATEGORIE = 3219923;
  public static final int CODE_RECHERCHE = 3229923; 
  /**
   * A quoted SQL literal passed to the remiseclient dataset in jbInit; it carries the same '-1'
   * key that the initial queries in jbInit filter on.
   */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  /**
   * Used both in the select text of this dataset and as the table of searchClientDataSet, so both
   * datasets read the same table.
   */
  public static final String TABLENAME = "personne";

  public static final String CODE_CLIENT_TRANSFERT_CAISSE = "0000000001";
  public static final String CODE_CLIENT_ANONYME = "1010000001";
  /**
   * Turned into a string to key the SearchFieldControl that drives autocompletion on the nom
   * column in jbInit.
   */
  public static final int CODE_RECHERCHE_NOM = 3219983;
  /**
   * Second dataset on the same table, created at the start of jbInit with its own resolver (update
   * mode 3) and a CompteResolverListener over champsAggreges; the three searchClient overloads
   * move it, not this dataset.
   */
  SimpleDataSet searchClientDataSet;

  QueryDataSet commercialDataSet = new QueryDataSet();
  QueryDataSet produitDataSet = new QueryDataSet();
  QueryDataSet libelleDataSet = new QueryDataSet();
  ParameterRow parameterRow = new ParameterRow();
  ParameterRow parameterRow1 = new ParameterRow();
  /**
   * Columns of the header grid in doReport, matched by index with captionMaster; both arrays hold
   * four entries.
   */
  static String[] champsMaster = {
      "CODE",
      "nom",
      "NUMERO_CONTRIBUABLE",
      "ADRESSE",
  };
  /**
   * Invoice detail columns, read from factureClientDataSet and matched by index with
   * captiondetails1.
   */
  static String[] factdetails1 = {
      "CODE",
      "DATE_FACTURE",
      "NET_A_MANDATER",
      "RESTE_A_REGLER",
  };
  /**
   * Payment detail columns, read from reglementClientDataSet and matched by index with
   * captiondetails2.
   */
  static String[] factdetails2 = {
      "CODE",
      "DATE_REGLEMENT",
      "ENTREE",
      "OBJET",
  };
  /**
   * Footer totals read from this dataset by maintDescriptor and matched by index with
   * captionPieds; three entries each.
   */
  static String[] champsPieds = {
      "DEBIT_compte_client",
      "CREDIT_compte_client",
      "TOTAL_REGLEMENT_client"
  };

  /**
   * Only the first header column has a caption; the other three are empty strings.
   */
  static String[] captionMaster = {
      "Code:",
      "",
      "",
      "",
  };
  static String[] captiondetails2 = {
      "Code",
      "Date",
      "Montant",
      "Objet"
  };
  static String[] captiondetails1 = {
      "Code",
      "Date",
      "Montant TTC",
      "A regler",
  };
  static String[] captionPieds = {
      "T. Factures",
      "T. Versements",
      "T. Reglements"
  };

  public static DataSet myDs;

  /**
   * Created at most once per instance by initAutres, and then registered globally through
   * Categorie.put under 340 and 341.
   */
  Categorie catDetFac1;
  Categorie catDetFac2;

  /**
   * The four descriptors are null until newDataGridDescriptor runs (normally through initAutres);
   * doReport dereferences all four of them.
   */
  DataGridDescriptor masterDescriptor;

  DataGridDescriptor detailDescriptor2;
  DataGridDescriptor detailDescriptor1;
  DataGridDescriptor maintDescriptor;


  /**
   * Static, so every PersonneDataSet shares these two fields; each call to initAutres replaces
   * them with datasets bound to the calling instance, and the last caller wins.
   */
  static ReglementClientDataSet reglementClientDataSet;
  static FactureClientDataSet factureClientDataSet;

  /**
   * Attribute names written into each HtmlGrid by both grid builders below.
   */
  public static final String CELLSPACING = "CELLSPACING";
  public static final String CELLPADDING = "CELLPADDING";

  public String[] getGroupement() {
    return null;
  }

  /**
   * Builds the two detail datasets bound to this dataset, registers them with fm under 340 and
   * 341, then builds the descriptors. Any exception is printed and swallowed, so on a first call
   * that fails the descriptors stay null.
   */
  public void initAutres(LocalFindModule fm) {
    try {
      factureClientDataSet = new FactureClientDataSet(this, fm);
      reglementClientDataSet = new ReglementClientDataSet(this, fm);
      // The null check keeps a repeated call on the same instance from creating a second category
      // object, though the detail datasets above are recreated on every call.
      if (catDetFac1 == null) {
        catDetFac1 = new Categorie(340, "Factures Client");
        Categorie.put(catDetFac1, 340);
      }
      fm.addDataSet(340, factureClientDataSet);

      if (catDetFac2 == null) {
        catDetFac2 = new Categorie(341, "Reglements Client");
        Categorie.put(catDetFac2, 341);
      }
      fm.addDataSet(341, reglementClientDataSet);
      // Must come last: the detail descriptors read the static detail datasets assigned at the top
      // of this method.
      newDataGridDescriptor();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * Opens this dataset first, then builds four descriptors. The master and footer descriptors read
   * this dataset, and the two detail descriptors read the static detail datasets, which therefore
   * must already be set. The trailing integers are passed straight to DataGridDescriptor.
   */
  public void newDataGridDescriptor() throws Exception {
    open();
    masterDescriptor = new DataGridDescriptor(champsMaster, captionMaster,
        this, 3, 2);
    detailDescriptor1 = new DataGridDescriptor(factdetails1, captiondetails1,
                                               factureClientDataSet,
                                               1);
    detailDescriptor2 = new DataGridDescriptor(factdetails2, captiondetails2,
                                               reglementClientDataSet,
                                               1);

    maintDescriptor = new DataGridDescriptor(champsPieds, captionPieds,
        this, 2);
  }


  /**
   * Builds a bordered HTML table with a header row of captions on a blue background, then one row
   * of cells bound to the columns of details. That row is placed inside a GridModel set on
   * details, not added to the grid directly as getDetailGrid does. The captions array must be at
   * least as long as the column array, or the header loop fails with an index error.
   */
  public static HtmlGrid getDetailGridModel(DataSet details,
                                            DataGridDescriptor dg) throws
      Exception {

    HtmlGrid detailGrid = HtmlGrid.getGrid();
    detailGrid.set("border", "1");
    detailGrid.set(CELLPADDING, "0");
    detailGrid.set(CELLSPACING, "2");
    String[] detailsColumns = dg.getColumnNames();
    String[] detailsCaptions = dg.getColumnCaptions();

    ColScopeManager colss = null;
    //first row of grid=column titles

    int format = dg.getFormatType();
    // Format type 8 skips the category's column scope manager. Otherwise the manager is either
    // initialised with details or rebound to it. The local colss is not refreshed after
    // initScopeManager, so on that path this call builds the plain cells further down.
    if (format != 8) {
      Categorie c = dg.getCategorie();
      colss = c.getColScopeManager();
      if (colss == null) {
        c.initScopeManager(details);
      }
      else {
        colss.setDataSet(details);
      }
    }
    HtmlRow row = HtmlRow.getRow();
    HtmlProperties hpp = new HtmlProperties();
    hpp.set("BGCOLOR", "#559FFF");
    int totdet = detailsColumns.length;
    for (int j = 0; j < totdet; j++) {
      HtmlCell cell = HtmlCell.getCell();
      cell.setProperties(hpp);
      HtmlFont hf = HtmlFont.getHtmlFont();
      hf.set("SIZE", "5");
      cell.add(detailsCaptions[j]);
      row.add(cell);
    }
    detailGrid.add(row);
    GridModel detailModel = GridModel.getGridModel();
    detailModel.setDataSet(details);
    row = HtmlRow.getRow();
    for (int j = 0; j < totdet; j++) {
      HtmlCell cell;
      // The two-argument cell binds a column of details as it is; the four-argument form also
      // passes the scope manager and descriptor.
      if (colss == null) {
        cell = HtmlCell.getCell(detailsColumns[j], details);
      }
      else {
        cell = HtmlCell.getCell(detailsColumns[j], details, colss, dg);
      }
      // Applies the descriptor's per-column properties by index j, so column order in the
      // descriptor decides which formatting each cell receives.
      dg.setProperties(cell, j);
      row.add(cell);
    }
    detailModel.add(row);
    detailGrid.add(detailModel);
    return detailGrid;
  }

  public void enaBleVerifDoublons(boolean verif){
    cel.setVerifDoublons(verif);
  }

  /**
   * Instance version used for the footer totals. It skips the scope manager and writes each
   * caption inside a size-5 font element.
   */
  public HtmlGrid getDetailGrid(DataSet details,
                                                DataGridDescriptor dg) throws
      Exception {

    HtmlGrid detailGrid = HtmlGrid.getGrid();
    detailGrid.set("border", "1");
    detailGrid.set(CELLPADDING, "0");
    detailGrid.set(CELLSPACING, "2");
    String[] detailsColumns = dg.getColumnNames();
    String[] detailsCaptions = dg.getColumnCaptions();

    HtmlRow row = HtmlRow.getRow();
    HtmlProperties hpp = new HtmlProperties();
    hpp.set("BGCOLOR", "#559FFF");
    int totdet = detailsColumns.length;
    for (int j = 0; j < totdet; j++) {
      HtmlCell cell = HtmlCell.getCell();
      cell.setProperties(hpp);
      HtmlFont hf = HtmlFont.getHtmlFont();
      hf.set("SIZE", "5");
      hf.add(detailsCaptions[j]);
      cell.add(hf);
      row.add(cell);
    }
    detailGrid.add(row);
    row = HtmlRow.getRow();
    // One row of cells for the current row only: the cells read its values when the page is
    // written, so the cursor stays on it.
    for (int j = 0; j < totdet; j++) {
      HtmlCell cell = HtmlCell.getCell(detailsColumns[j], details);
      dg.setProperties(cell, j);
      row.add(cell);
    }
    detailGrid.add(row);
    return detailGrid;
  }

  /**
   * Fills the two calculated columns added in jbInit: each balance is credit minus debit of its
   * account. For example, credit_compte_client 500 and debit_compte_client 200 give solde_client
   * 300. Nothing is written when modified is false. The compensation methods use the opposite sign
   * for the client side, debit minus credit.
   */
  class MyCalcListener
      implements CalcFieldsListener {
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean modified) throws
        DataSetException {
      if (modified) {
        dataRow.setDouble("solde_client", readRow.getDouble(
            "credit_compte_client") -
                          readRow.getDouble("debit_compte_client"));
      }
      if (modified) {
        dataRow.setDouble("solde_fournisseur", readRow.getDouble(
            "credit_compte_fournisseur") -
                          readRow.getDouble(
                                            "debit_compte_fournisseur"));
      }

    }
  }

  /**
   * Assembles the report page from four grids in a fixed order: master header, invoices, payments
   * and account totals. Each grid has a T3 heading, and the page is handed to Reporter.showPage.
   * It needs initAutres (or newDataGridDescriptor) to have run, since it reads all four
   * descriptors.
   */
  public void doReport() throws Exception {
    HtmlGrid entete = HtmlGrid.getMasterGrid(masterDescriptor.getDataSet(),
                                             masterDescriptor);

    HtmlGrid detailGrid1 = getDetailGridModel(detailDescriptor1.
                                              getDataSet(),
                                              detailDescriptor1);

    HtmlGrid detailGrid2 = getDetailGridModel(detailDescriptor2.
                                              getDataSet(),
                                              detailDescriptor2);

    // The footer uses the instance builder, so it shows the totals of this dataset's current row
    // only.
    HtmlGrid piedGrid = getDetailGrid(maintDescriptor.getDataSet(),maintDescriptor);
    HtmlPage hp = HtmlPage.getHtmlPage("Etat Client");
    hp.addBodyPart(Text.getText(HtmlObject.T3,"Client"));
    hp.addBodyPart(entete);
    hp.addBodyPart(HtmlElement.NEWLINE);

    hp.addBodyPart(Text.getText(HtmlObject.T3,"Factures"));
    hp.addBodyPart(detailGrid1);
    hp.addBodyPart(HtmlElement.NEWLINE);

    hp.addBodyPart(Text.getText(HtmlObject.T3,"R glements"));
    hp.addBodyPart(detailGrid2);
    hp.addBodyPart(HtmlElement.NEWLINE);

    hp.addBodyPart(Text.getText(HtmlObject.T3,"Compte"));
    hp.addBodyPart(piedGrid);
    Reporter.showPage(hp);
  }

  public String getDescription() {
    return "etat factures, reglements et solde du compte d'un client ";
  }

  public String getLibelle() {
    return "Situation client";
  }

  /**
   * Replacing the array here does not change the array already handed to the search resolver's
   * CompteResolverListener in jbInit.
   */
  public void setChampsAggreges(String[] newChampsAggreges) {
    champsAggreges = newChampsAggreges;
  }

  public String[] getChampsAggreges() {
    return champsAggreges;
  }

  /**
   * A field initializer, so the array is assigned before the constructor body calls jbInit, which
   * reads it.
   */
  private String[] champsAggreges = {
      "debit_compte_client",
      "credit_compte_client",
      "total_reglement_client",
      "debit_compte_fournisseur",
      "credit_compte_fournisseur",
      "total_reglement_fournisseur"
  };
  /**
   * Also a field initializer, assigned before jbInit runs. The accessors that take no row argument
   * read and write this dataset's current row through it.
   */
  DataSet myds = this;
  /**
   * Created in jbInit; enaBleVerifDoublons forwards to it, so it stays null if jbInit throws
   * before that point.
   */
  ClientEditListener cel;

  public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.
      COULEUR_CHAMP_OBLIGATOIRE;

  /**
   * Positions searchClientDataSet on the given code. The check reads the row count, not the locate
   * result, and an unknown code throws a DataSetException that carries the code.
   */
  public void searchClient(String codeClient) throws Exception {
    searchClientDataSet.locateById(codeClient, true);
    if (searchClientDataSet.getRowCount() == 0) {
      throw new DataSetException("Client Inconnu " + codeClient);
    }
  }

  /**
   * Selects every listed code. The method fails only when no row at all matches, so a list where
   * some codes are unknown still passes.
   */
  public void searchClient(List codesClient) throws Exception {
    searchClientDataSet.select("code", codesClient);
    if (searchClientDataSet.getRowCount() == 0) {
      throw new DataSetException("Clients Inconnus");
    }
  }

  /**
   * Stricter than the List form: the row count must equal the array length. One unknown code
   * therefore fails, as would a repeated code if the select returns one row per distinct code.
   */
  public void searchClient(String[] codesClient) throws Exception {
    searchClientDataSet.select("code", codesClient);
    // Moving to the last row and back leaves the cursor on the first row before the count is
    // taken.
    searchClientDataSet.last();
    searchClientDataSet.first();

    if (searchClientDataSet.getRowCount() != codesClient.length) {
      throw new DataSetException("Clients Inconnus");
    }
  }

  public QueryDataSet getSearchClient() throws Exception {
    return this.searchClientDataSet;
  }

  /**
   * Every short constructor funnels into the three-argument one. Missing arguments become no
   * master, the shared find module, and CODE_CATEGORIE.
   */
  public PersonneDataSet() {
    this(null, null);
  }

  public PersonneDataSet(int ccat) {
    this(null, null, ccat);
  }

  public PersonneDataSet(LocalFindModule lfm) {
    this(null, lfm);
  }

  public PersonneDataSet(LocalFindModule lfm, final int ccat) {
    this(null, lfm, ccat);
  }

  public PersonneDataSet(DataSet ds) {
    this(ds, null);
  }

  /**
   * Created lazily on the first compensation and kept for later calls; it is separate from this
   * dataset, so locating on it does not move this dataset's cursor.
   */
  SimpleDataSet compensationDataSet;

  /**
   * Offsets what a partner owes against what is owed to it. sc is the partner's client debit minus
   * credit and sf its supplier credit minus debit, and their minimum mc caps the amount. For
   * example, sc 800 and sf 500 give mc 500, so montant 600 throws while montant 300 goes through.
   */
  public void creerReglementParCompensation(final String dateCompensation,
                                            final String partenaire,
                                            final String nous,
                                            final double montant
                                            ) throws Exception {

    if (compensationDataSet == null) {
      compensationDataSet = new SimpleDataSet(fm, this.getTableName(), false);
    }
    // The four getters below take this located row as their ReadRow, and each returns 0 when its
    // read throws.
    compensationDataSet.locateById(partenaire, true);
    double sc = getDebitCompteClient(compensationDataSet) -
        getCreditCompteClient(compensationDataSet);
    double sf = getCreditCompteFournisseur(compensationDataSet) -
        getDebitCompteFournisseur(compensationDataSet);
    double mc = sc < sf ? sc : sf;
    // After this branch mc is never above montant and any shortfall has thrown, so the call below
    // with montant uses the same figure as mc.
    if (mc < montant) {
      throw new Exception(fm.getDefaultResourceValue(
          "impossible_de_compenser_le_montant") + " " + montant);
    }
    else if (mc > montant) {
      mc = montant;
    }
    // mc can only be zero here when montant is zero, in which case nothing is written.
    if (mc == 0.0) {
      return;
    }


    compenser(partenaire, null, null, nous, montant, dateCompensation);
  }

  /**
   * Writes two mirrored payment rows through the dataset registered under
   * ReglementDataSet.CODE_CATEGORIE. The first has nous as client and the partner as supplier,
   * type "2", with the amount in SORTIE. The second swaps them, type "1", with the amount in
   * ENTREE. Both carry mode "11" and the same date, and valider(-1) runs once after both are
   * posted.
   */
  public void compenser(final String partenaire,
                        final String compteClientPartenaire,
                        final String compteFournisseurPartenaire,
                        final String nous,
                        final double montant,
                        final String dateCompensation
                        ) throws Exception {

    new FReglement();
    // The cast assumes the registered dataset is a ReglementDataSet; anything else raises
    // ClassCastException before any row is inserted.
    ReglementDataSet rds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
    if (!rds.isOpen()) {
      rds.open();
    }
    if (rds.getRow() != 0) {
      rds.locateById("-1", true);
    }
    SimpleDataSet typeOp = (SimpleDataSet) fm.getDataSet(391);
    // Fallback account code used when no type-operation row with id "11" exists; otherwise that
    // row's compte_type_operation is used. The same "11" is written as mode_reglement on both rows
    // below.
    String compteCompensation = "000000";
    if (typeOp.locateById("11", true)) {
      compteCompensation = typeOp.getString("compte_type_operation");
    }

    rds.insertRow(false);
    rds.setString("CODE_CLIENT", nous);
    rds.setString("code_fournisseur", partenaire);

    rds.setString("type_reglement", "2");
    rds.setString("mode_reglement", "11");
    if (!fm.estVide(compteClientPartenaire)) {
      // The account columns cross over between the two rows. Here the client account gets the
      // compensation account and the supplier account gets the partner's supplier account; the
      // second row does the reverse. Each column is written only when the matching partner
      // argument is not empty per estVide.
      rds.setString("compte_reglement_client", compteCompensation);
    }
    if (!fm.estVide(compteFournisseurPartenaire)) {
      rds.setString("compte_reglement_fournisseur", compteFournisseurPartenaire);
    }
    rds.setString("DATE_REGLEMENT",
                  AwtUtils.getDbDate(dateCompensation));
    rds.setDouble("SORTIE", montant);
    // Each row is posted before the next insertRow, so both rows are pending when valider runs.
    rds.post();

    rds.insertRow(false);
    rds.setString("CODE_CLIENT", partenaire);
    rds.setString("code_fournisseur", nous);
    rds.setString("type_reglement", "1");
    rds.setString("mode_reglement", "11");
    if (!fm.estVide(compteClientPartenaire)) {
      rds.setString("compte_reglement_client", compteClientPartenaire);
    }
    if (!fm.estVide(compteFournisseurPartenaire)) {
      rds.setString("compte_reglement_fournisseur", compteCompensation);
    }
    rds.setString("DATE_REGLEMENT",
                  AwtUtils.getDbDate(dateCompensation));
    rds.setDouble("ENTREE", montant);
    rds.post();

    rds.valider(-1);

  }

  /**
   * Lazily created and reused by creerReglementParCompensationSurCompte, like compensationDataSet.
   */
  SimpleDataSet compteCompensationDataSet;

  /**
   * Same balance test as creerReglementParCompensation, but it reads the debit and credit of two
   * account rows instead of one person row. It then passes both account codes on, so compenser
   * fills the account columns.
   */
  public void creerReglementParCompensationSurCompte(final String
      compteClientPartenaire, final String compteFournisseurPartenaire,
      final String nous, final double montant, final String dateCompensation
      ) throws Exception {

    if (compteCompensationDataSet == null) {
      compteCompensationDataSet = new SimpleDataSet(fm, this.getTableName(),
                                                    false);
    }
    boolean te = false;
    // te marks an unknown account: no row at all, or two different codes that did not both come
    // back.
    compteCompensationDataSet.select("code",
                                     new String[] {
                                     compteClientPartenaire,
                                     compteFournisseurPartenaire});
    if (compteCompensationDataSet.getRowCount() == 0) {
      te = true;
    }
    // When both codes are equal a single row is enough; otherwise exactly two rows are required.
    if (compteFournisseurPartenaire.compareTo(compteClientPartenaire) != 0 &&
        compteCompensationDataSet.getRowCount() != 2) {
      te = true;
    }
    if (te) {
      throw new Exception("Au moins un compte inconnu " +
                          compteClientPartenaire + " " +
                          compteFournisseurPartenaire);
    }

    // The partner comes from code_personne of the row the cursor is on after the select, which
    // assumes both accounts belong to the same person.
    String partenaire = compteCompensationDataSet.getString("code_personne");

    double sc = 0.0;
    double sf = 0.0;
    // Walks once per row with next() from the cursor's current position; each row can set sc, sf
    // or both. When both codes name the same row the two values cancel. For example, debit 100 and
    // credit 40 give sc 60 and sf -60, so mc is -60 and any positive montant is rejected below.
    for (int i = 0; i < compteCompensationDataSet.getRowCount(); i++) {
      if (compteCompensationDataSet.getString("code").
          compareTo(compteClientPartenaire) == 0) {
        sc = compteCompensationDataSet.getDouble("debit") -
            compteCompensationDataSet.getDouble("credit");
      }
      if (compteCompensationDataSet.getString("code").
          compareTo(compteFournisseurPartenaire) == 0) {
        sf = compteCompensationDataSet.getDouble("credit") -
            compteCompensationDataSet.getDouble("debit");
      }
      compteCompensationDataSet.next();
    }
    double mc = sc < sf ? sc : sf;
    if (mc < montant) {
      throw new Exception(fm.getDefaultResourceValue(
          "impossible_de_compenser_le_montant") + " " + montant);
    }
    else if (mc > montant) {
      mc = montant;
    }
    if (mc == 0.0) {
      return;
    }


    compenser(partenaire, compteClientPartenaire, compteFournisseurPartenaire,
              nous, montant, dateCompensation);
  }

  public PersonneDataSet(DataSet ds, LocalFindModule lfm) {
    this(ds, lfm, PersonneDataSet.CODE_CATEGORIE);
  }

  /**
   * Main constructor. It picks the given find module or the shared one and sets the category
   * before jbInit, because jbInit reads it. It then registers empty process and report lists when
   * no dataset exists for the category key, and finally links the master if one is given.
   * Exceptions are printed and a partly configured object is still returned.
   */
  public PersonneDataSet(DataSet ds, LocalFindModule lfm, final int codeCat) {
    if (lfm != null) {
      fm = lfm;
    }
    else {
      fm = (LocalFindModule) FindModuleProvider.getFindModule();
    }
    setCodeCategorie(codeCat);
    try {
      jbInit();
      Categorie.get(getCodeCategorie());
      String ccat = "" + getCodeCategorie();
      // Only a category key without a registered dataset gets the empty Traitement and Reportable
      // arrays.
      if (!fm.hasDataSet(ccat)) {
        fm.setProcesses(new Traitement[0], "" + getCodeCategorie());
        fm.setReports(new Reportable[0],
                      "" + getCodeCategorie());
      }
      if (ds != null) {
        setMaster(ds);
      }
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  Fpersonne fp = new Fpersonne();

  /**
   * Configures this dataset in dependency order. The calculated and marker columns come before the
   * query and editors; the listeners need those columns; the search dataset gets its query and
   * resolver; then relations, required fields, the row filter and the nom editor are set up. Any
   * exception not caught inside aborts the rest and reaches the constructor's catch.
   */
  private void jbInit() throws Exception {
    searchClientDataSet = new SimpleDataSet(fm, TABLENAME, false, false);

    // MyCalcListener writes into these two columns, so they must exist before it is attached.
    Column soldeClient = fm.createCalcDoubleColumn("solde_client");
    Column soldeFournisseur = fm.createCalcDoubleColumn("solde_fournisseur");
    
    // The getColumn("marque") call below expects this column to exist.
    Column colm = fm.createMarqueColumn();
    setColumns(new Column[] {
               soldeClient,
               soldeFournisseur,
               colm}
               );
    // The initial query filters on code '-1'; setMaster replaces it with a master-linked query.
    setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLENAME +
                                 " where code='-1'", null, true, 0));
    // A static setting on DateTextFormatter, not tied to this dataset.
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this, false, getCodeCategorie(), true);

    // Marks the marker column non-resolvable so it is left out when rows are saved; a failure here
    // is printed and setup continues.
    try {
      this.getColumn("marque").setResolvable(false);
    }
    catch (Exception exi) {
      exi.printStackTrace();
    }

    MyCalcListener cfl = new MyCalcListener();
    fm.setCalcFieldsListener(this, cfl);

    // Keyed by this dataset's category and handed to the edit listener together with fm.
    DistributedKeyProvider keys = new DistributedKeyProvider(
        getCodeCategorie());
    cel = new ClientEditListener(keys, fm, getCodeCategorie());
    // The edit listener gets a homonym check built on the nom column, with "homonyme" as its last
    // argument.
    cel.setHomonyme(new Homonyme(new String[] {
                                 "nom"}, null, "homonyme" ));
    this.addEditListener(cel);

    // The same six names as champsAggreges. getColumn throws when a name is missing, which would
    // end jbInit at that point.
    String[] nonEditable = {
        "debit_compte_client",
        "debit_compte_fournisseur",
        "credit_compte_client",
        "credit_compte_fournisseur",
        "total_reglement_client",
        "total_reglement_fournisseur"
    };

    for (String s : nonEditable) {
      this.getColumn(s).setEditable(false);
    }

    // This dataset saves with update mode 2 and the search dataset below with mode 3; the two
    // resolvers are separate objects.
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    this.setResolver(qr);
    // dao is created only when still null, so it is reused across calls.
    if (dao == null) {
      dao = fm.createDao();
    }
    // Gives the search dataset a starting selection of code = "-1" before its resolver is
    // attached.
    dao.list(this.searchClientDataSet, getTableName(), "code", "=",
             "-1", true);
    QueryResolver qrsearch = new QueryResolver();
    qrsearch.setDatabase(fm.getDatabase());
    qrsearch.setUpdateMode(3);
    searchClientDataSet.setResolver(qrsearch);
    qrsearch.addResolverListener(new CompteResolverListener(champsAggreges));

    // The dataset is not kept in a field; createRelation links its CODECLIENT column to this
    // dataset's CODE.
    SimpleDataSet commis = new SimpleDataSet("remiseclient",
                                             145,
                                             CODE_IND_EMPTY_REQ);
    commis.createRelation(this, "CODE", "CODECLIENT");

    Categorie c = Categorie.get("" + getCodeCategorie(), fm);
    c.createExternalLink(this, fm);
    // Required fields come from the category; a null array leaves every column optional.
    String[] requis = c.getRequiredFields();
    if (requis != null) {
      fm.setRequiredColumn(this, requis);
    }
    fm.addRowFilterListener(this, new MarqueurFilterRowListener());
    SearchFieldControl sfc = new SearchFieldControl("" + CODE_RECHERCHE_NOM, "code", fm);

       // Any failure while setting up the autocomplete editor is ignored, and the nom column keeps
       // whatever editor it already had.
       try {
         CaptionLinkedToSFCItemEditor clie = new CaptionLinkedToSFCItemEditor(sfc, fm);
         clie.setDataSet(this);
         clie.setColumnName("nom");
         clie.getAutoCompleteur().setAddChaineAjout(false);
         clie.getAutoCompleteur().setAddRechercheAvancee(false);
         getColumn("nom").setItemEditor(clie);
       }
       catch (Exception ex) {
       }

  }

  class HeureFinChangeListener extends ColumnChangeAdapter {

    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {

    }
  }

  /**
   *
   * @param master DataSet : the dataset that controls data to be processed
   */
  public void setMaster(DataSet master) throws Exception {

    // Both arrays are empty, so the master link has no column pairs and the query condition is
    // built from those same empty arrays.
    String[] masterCols = new String[0];
    String[] detailCols = new String[0];

    // The dataset is closed before its master link and query are swapped.
    close();
    setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true, true, true));
    // Passes master as the parameter source of the new query, in place of the code '-1' filter set
    // in jbInit.
    this.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLENAME +
                                      " where " + LocalFindModule.getQueryCondition(masterCols, detailCols),
                                      master));
    return;
  }

  public String getCategorie() {
    return "" + getCodeCategorie();
  }

  /**
   * Category plus 10000; for the default 3219923 this gives 3229923, the value of CODE_RECHERCHE.
   */
  public int getCodeRecherche() {
	return getCodeCategorie() + 10000;
  }
/**
 * Reads from the current row of this dataset through myds. Any exception, such as a missing column
 * or no current row, is swallowed and null returned, so a null result does not tell a missing
 * value from a failed read.
 */
public String getCode() {
  try {
    return myds.getString("code");
  }
  catch (Exception e) {

  }
  return null;
}

public void setCode(String value) throws Exception {
  myds.setString("code", value);
}

/**
 * The parameter shadows the myds field, so these overloads read the row passed in and never touch
 * this dataset's cursor.
 */
public String getCode(ReadRow myds) {
  try {
    return myds.getString("code");
  }
  catch (Exception e) {

  }
  return null;
}

/**
 * Unlike the getters, the setters let exceptions propagate to the caller.
 */
public void setCode(String value, ReadWriteRow myds) throws Exception {
  myds.setString("code", value);
}
public String getNom() {
  try {
    return myds.getString("nom");
  }
  catch (Exception e) {

  }
  return null;
}

public void setNom(String value) throws Exception {
  myds.setString("nom", value);
}

public String getNom(ReadRow myds) {
  try {
    return myds.getString("nom");
  }
  catch (Exception e) {

  }
  return null;
}

public void setNom(String value, ReadWriteRow myds) throws Exception {
  myds.setString("nom", value);
}
public String getPrenoms() {
  try {
    return myds.getString("prenoms");
  }
  catch (Exception e) {

  }
  return null;
}

public void setPrenoms(String value) throws Exception {
  myds.setString("prenoms", value);
}

public String getPrenoms(ReadRow myds) {
  try {
    return myds.getString("prenoms");
  }
  catch (Exception e) {

  }
  return null;
}

public void setPrenoms(String value, ReadWriteRow myds) throws Exception {
  myds.setString("prenoms", value);
}
public String getSigle() {
  try {
    return myds.getString("sigle");
  }
  catch (Exception e) {

  }
  return null;
}

public void setSigle(String value) throws Exception {
  myds.setString("sigle", value);
}

public String getSigle(ReadRow myds) {
  try {
    return myds.getString("sigle");
  }
  catch (Exception e) {

  }
  return null;
}

public void setSigle(String value, ReadWriteRow myds) throws Exception {
  myds.setString("sigle", value);
}
public String getCategoriePersonne() {
  try {
    // The column name ends in an underscore and must match the table exactly for the read to
    // succeed.
    return myds.getString("categorie_personne_");
  }
  catch (Exception e) {

  }
  return null;
}

public void setCategoriePersonne(String value) throws Exception {
  myds.setString("categorie_personne_", value);
}

public String getCategoriePersonne(ReadRow myds) {
  try {
    return myds.getString("categorie_personne_");
  }
  catch (Exception e) {

  }
  return null;
}

public void setCategoriePersonne(String value, ReadWriteRow myds) throws Exception {
  myds.setString("categorie_personne_", value);
}
public String getEMail() {
  try {
    return myds.getString("E_Mail");
  }
  catch (Exception e) {

  }
  return null;
}

public void setEMail(String value) throws Exception {
  myds.setString("E_Mail", value);
}

public String getEMail(ReadRow myds) {
  try {
    return myds.getString("E_Mail");
  }
  catch (Exception e) {

  }
  return null;
}

public void setEMail(String value, ReadWriteRow myds) throws Exception {
  myds.setString("E_Mail", value);
}
public String getTelephone() {
  try {
    return myds.getString("telephone");
  }
  catch (Exception e) {

  }
  return null;
}

public void setTelephone(String value) throws Exception {
  myds.setString("telephone", value);
}

public String getTelephone(ReadRow myds) {
  try {
    return myds.getString("telephone");
  }
  catch (Exception e) {

  }
  return null;
}

public void setTelephone(String value, ReadWriteRow myds) throws Exception {
  myds.setString("telephone", value);
}
public String getTelephoneMobile() {
  try {
    return myds.getString("telephone_mobile");
  }
  catch (Exception e) {

  }
  return null;
}

public void setTelephoneMobile(String value) throws Exception {
  myds.setString("telephone_mobile", value);
}

public String getTelephoneMobile(ReadRow myds) {
  try {
    return myds.getString("telephone_mobile");
  }
  catch (Exception e) {

  }
  return null;
}

public void setTelephoneMobile(String value, ReadWriteRow myds) throws Exception {
  myds.setString("telephone_mobile", value);
}
public String getFax() {
  try {
    return myds.getString("fax");
  }
  catch (Exception e) {

  }
  return null;
}

public void setFax(String value) throws Exception {
  myds.setString("fax", value);
}

public String getFax(ReadRow myds) {
  try {
    return myds.getString("fax");
  }
  catch (Exception e) {

  }
  return null;
}

public void setFax(String value, ReadWriteRow myds) throws Exception {
  myds.setString("fax", value);
}
public String getBoitePostale() {
  try {
    return myds.getString("boite_postale");
  }
  catch (Exception e) {

  }
  return null;
}

public void setBoitePostale(String value) throws Exception {
  myds.setString("boite_postale", value);
}

public String getBoitePostale(ReadRow myds) {
  try {
    return myds.getString("boite_postale");
  }
  catch (Exception e) {

  }
  return null;
}

public void setBoitePostale(String value, ReadWriteRow myds) throws Exception {
  myds.setString("boite_postale", value);
}
public String getSiteWeb() {
  try {
    return myds.getString("site_web");
  }
  catch (Exception e) {

  }
  return null;
}

public void setSiteWeb(String value) throws Exception {
  myds.setString("site_web", value);
}

public String getSiteWeb(ReadRow myds) {
  try {
    return myds.getString("site_web");
  }
  catch (Exception e) {

  }
  return null;
}

public void setSiteWeb(String value, ReadWriteRow myds) throws Exception {
  myds.setString("site_web", value);
}
public String getActivitePrincipale() {
  try {
    return myds.getString("activite_principale");
  }
  catch (Exception e) {

  }
  return null;
}

public void setActivitePrincipale(String value) throws Exception {
  myds.setString("activite_principale", value);
}

public String getActivitePrincipale(ReadRow myds) {
  try {
    return myds.getString("activite_principale");
  }
  catch (Exception e) {

  }
  return null;
}

public void setActivitePrincipale(String value, ReadWriteRow myds) throws Exception {
  myds.setString("activite_principale", value);
}
public String getFormeJuridique() {
  try {
    return myds.getString("forme_juridique");
  }
  catch (Exception e) {

  }
  return null;
}

public void setFormeJuridique(String value) throws Exception {
  myds.setString("forme_juridique", value);
}

public String getFormeJuridique(ReadRow myds) {
  try {
    return myds.getString("forme_juridique");
  }
  catch (Exception e) {

  }
  return null;
}

public void setFormeJuridique(String value, ReadWriteRow myds) throws Exception {
  myds.setString("forme_juridique", value);
}
public String getLocalisation() {
  try {
    return myds.getString("localisation");
  }
  catch (Exception e) {

  }
  return null;
}

public void setLocalisation(String value) throws Exception {
  myds.setString("localisation", value);
}

public String getLocalisation(ReadRow myds) {
  try {
    return myds.getString("localisation");
  }
  catch (Exception e) {

  }
  return null;
}

public void setLocalisation(String value, ReadWriteRow myds) throws Exception {
  myds.setString("localisation", value);
}
public String getRiveRue() {
  try {
    return myds.getString("rive_rue");
  }
  catch (Exception e) {

  }
  return null;
}

public void setRiveRue(String value) throws Exception {
  myds.setString("rive_rue", value);
}

public String getRiveRue(ReadRow myds) {
  try {
    return myds.getString("rive_rue");
  }
  catch (Exception e) {

  }
  return null;
}

public void setRiveRue(String value, ReadWriteRow myds) throws Exception {
  myds.setString("rive_rue", value);
}
public String getAdresseRepere() {
  try {
    return myds.getString("Adresse_repere");
  }
  catch (Exception e) {

  }
  return null;
}

public void setAdresseRepere(String value) throws Exception {
  myds.setString("Adresse_repere", value);
}

public String getAdresseRepere(ReadRow myds) {
  try {
    return myds.getString("Adresse_repere");
  }
  catch (Exception e) {

  }
  return null;
}

public void setAdresseRepere(String value, ReadWriteRow myds) throws Exception {
  myds.setString("Adresse_repere", value);
}
public String getCodeNiveauSocial() {
  try {
    return myds.getString("code_niveau_social");
  }
  catch (Exception e) {

  }
  return null;
}

public void setCodeNiveauSocial(String value) throws Exception {
  myds.setString("code_niveau_social", value);
}

public String getCodeNiveauSocial(ReadRow myds) {
  try {
    return myds.getString("code_niveau_social");
  }
  catch (Exception e) {

  }
  return null;
}

public void setCodeNiveauSocial(String value, ReadWriteRow myds) throws Exception {
  myds.setString("code_niveau_social", value);
}
public String getOrigineGeographique() {
  try {
    return myds.getString("origine_geographique");
  }
  catch (Exception e) {

  }
  return null;
}

public void setOrigineGeographique(String value) throws Exception {
  myds.setString("origine_geographique", value);
}

public String getOrigineGeographique(ReadRow myds) {
  try {
    return myds.getString("origine_geographique");
  }
  catch (Exception e) {

  }
  return null;
}

public void setOrigineGeographique(String value, ReadWriteRow myds) throws Exception {
  myds.setString("origine_geographique", value);
}
public String getNationalite() {
  try {
    return myds.getString("nationalite");
  }
  catch (Exception e) {

  }
  return null;
}

public void setNationalite(String value) throws Exception {
  myds.setString("nationalite", value);
}

public String getNationalite(ReadRow myds) {
  try {
    return myds.getString("nationalite");
  }
  catch (Exception e) {

  }
  return null;
}

public void setNationalite(String value, ReadWriteRow myds) throws Exception {
  myds.setString("nationalite", value);
}
public String getDateNaissance() {
  try {
    return myds.getString("date_naissance");
  }
  catch (Exception e) {

  }
  return null;
}

public void setDateNaissance(String value) throws Exception {
  myds.setString("date_naissance", value);
}

public String getDateNaissance(ReadRow myds) {
  try {
    return myds.getString("date_naissance");
  }
  catch (Exception e) {

  }
  return null;
}

public void setDateNaissance(String value, ReadWriteRow myds) throws Exception {
  myds.setString("date_naissance", value);
}
public String getNumeroContribuable() {
  try {
    return myds.getString("numero_contribuable");
  }
  catch (Exception e) {

  }
  return null;
}

public void setNumeroContribuable(String value) throws Exception {
  myds.setString("numero_contribuable", value);
}

public String getNumeroContribuable(ReadRow myds) {
  try {
    return myds.getString("numero_contribuable");
  }
  catch (Exception e) {

  }
  return null;
}

public void setNumeroContribuable(String value, ReadWriteRow myds) throws Exception {
  myds.setString("numero_contribuable", value);
}
public String getNumeroIdentification() {
  try {
    return myds.getString("numero_identification");
  }
  catch (Exception e) {

  }
  return null;
}

public void setNumeroIdentification(String value) throws Exception {
  myds.setString("numero_identification", value);
}

public String getNumeroIdentification(ReadRow myds) {
  try {
    return myds.getString("numero_identification");
  }
  catch (Exception e) {

  }
  return null;
}

public void setNumeroIdentification(String value, ReadWriteRow myds) throws Exception {
  myds.setString("numero_identification", value);
}
public String getListePrix() {
  try {
    return myds.getString("liste_prix");
  }
  catch (Exception e) {

  }
  return null;
}

public void setListePrix(String value) throws Exception {
  myds.setString("liste_prix", value);
}

public String getListePrix(ReadRow myds) {
  try {
    return myds.getString("liste_prix");
  }
  catch (Exception e) {

  }
  return null;
}

public void setListePrix(String value, ReadWriteRow myds) throws Exception {
  myds.setString("liste_prix", value);
}
public String getMrdefaut() {
  try {
    // Maps the abbreviated accessor name onto the Mode_Reglement_Defaut column.
    return myds.getString("Mode_Reglement_Defaut");
  }
  catch (Exception e) {

  }
  return null;
}

public void setMrdefaut(String value) throws Exception {
  myds.setString("Mode_Reglement_Defaut", value);
}

public String getMrdefaut(ReadRow myds) {
  try {
    return myds.getString("Mode_Reglement_Defaut");
  }
  catch (Exception e) {

  }
  return null;
}

public void setMrdefaut(String value, ReadWriteRow myds) throws Exception {
  myds.setString("Mode_Reglement_Defaut", value);
}
/**
 * Numeric getters return 0 when the read fails, which cannot be told apart from a stored zero.
 */
public double getTauxPrecompte() {
  try {
    return myds.getDouble("taux_precompte");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setTauxPrecompte(double value) throws Exception {
  myds.setDouble("taux_precompte", value);
}

public double getTauxPrecompte(ReadRow myds) {
  try {
    return myds.getDouble("taux_precompte");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setTauxPrecompte(double value, ReadWriteRow myds) throws Exception {
  myds.setDouble("taux_precompte", value);
}
public double getCoefficientTva() {
  try {
    return myds.getDouble("coefficient_tva");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setCoefficientTva(double value) throws Exception {
  myds.setDouble("coefficient_tva", value);
}

public double getCoefficientTva(ReadRow myds) {
  try {
    return myds.getDouble("coefficient_tva");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setCoefficientTva(double value, ReadWriteRow myds) throws Exception {
  myds.setDouble("coefficient_tva", value);
}
public double getCoefficientRetenueSource() {
  try {
    return myds.getDouble("coefficient_retenue_source");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setCoefficientRetenueSource(double value) throws Exception {
  myds.setDouble("coefficient_retenue_source", value);
}

public double getCoefficientRetenueSource(ReadRow myds) {
  try {
    return myds.getDouble("coefficient_retenue_source");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setCoefficientRetenueSource(double value, ReadWriteRow myds) throws Exception {
  myds.setDouble("coefficient_retenue_source", value);
}
public String getCodePayeur() {
  try {
    return myds.getString("code_payeur");
  }
  catch (Exception e) {

  }
  return null;
}

public void setCodePayeur(String value) throws Exception {
  myds.setString("code_payeur", value);
}

public String getCodePayeur(ReadRow myds) {
  try {
    return myds.getString("code_payeur");
  }
  catch (Exception e) {

  }
  return null;
}

public void setCodePayeur(String value, ReadWriteRow myds) throws Exception {
  myds.setString("code_payeur", value);
}
public String getInformationsUtiles() {
  try {
    // The accessor name drops the memo_ prefix of the column it reads.
    return myds.getString("memo_informations_utiles");
  }
  catch (Exception e) {

  }
  return null;
}

public void setInformationsUtiles(String value) throws Exception {
  myds.setString("memo_informations_utiles", value);
}
public String getInformationsUtiles(ReadRow myds) {
  try {
    return myds.getString("memo_informations_utiles");
  }
  catch (Exception e) {

  }
  return null;
}

public void setInformationsUtiles(String value, ReadWriteRow myds) throws Exception {
  myds.setString("memo_informations_utiles", value);
}
public String getHomonyme() {
  try {
    return myds.getString("Homonyme");
  }
  catch (Exception e) {

  }
  return null;
}

public void setHomonyme(String value) throws Exception {
  myds.setString("Homonyme", value);
}

public String getHomonyme(ReadRow myds) {
  try {
    return myds.getString("Homonyme");
  }
  catch (Exception e) {

  }
  return null;
}

public void setHomonyme(String value, ReadWriteRow myds) throws Exception {
  myds.setString("Homonyme", value);
}
public String getMetaphone() {
  try {
    return myds.getString("metaphone");
  }
  catch (Exception e) {

  }
  return null;
}

public void setMetaphone(String value) throws Exception {
  myds.setString("metaphone", value);
}

public String getMetaphone(ReadRow myds) {
  try {
    return myds.getString("metaphone");
  }
  catch (Exception e) {

  }
  return null;
}

public void setMetaphone(String value, ReadWriteRow myds) throws Exception {
  myds.setString("metaphone", value);
}
public String getDateCreation() {
  try {
    return myds.getString("date_creation");
  }
  catch (Exception e) {

  }
  return null;
}

public void setDateCreation(String value) throws Exception {
  myds.setString("date_creation", value);
}

public String getDateCreation(ReadRow myds) {
  try {
    return myds.getString("date_creation");
  }
  catch (Exception e) {

  }
  return null;
}

public void setDateCreation(String value, ReadWriteRow myds) throws Exception {
  myds.setString("date_creation", value);
}
public String getDateDerniereMaj() {
  try {
    return myds.getString("date_derniere_maj");
  }
  catch (Exception e) {

  }
  return null;
}

public void setDateDerniereMaj(String value) throws Exception {
  myds.setString("date_derniere_maj", value);
}

public String getDateDerniereMaj(ReadRow myds) {
  try {
    return myds.getString("date_derniere_maj");
  }
  catch (Exception e) {

  }
  return null;
}

public void setDateDerniereMaj(String value, ReadWriteRow myds) throws Exception {
  myds.setString("date_derniere_maj", value);
}
/**
 * Integer columns follow the same pattern, with 0 returned on failure.
 */
public int getCodeCreateur() {
  try {
    return myds.getInt("code_createur");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setCodeCreateur(int value) throws Exception {
  myds.setInt("code_createur", value);
}

public int getCodeCreateur(ReadRow myds) {
  try {
    return myds.getInt("code_createur");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setCodeCreateur(int value, ReadWriteRow myds) throws Exception {
  myds.setInt("code_createur", value);
}
public int getCodeModificateur() {
  try {
    return myds.getInt("code_modificateur");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setCodeModificateur(int value) throws Exception {
  myds.setInt("code_modificateur", value);
}

public int getCodeModificateur(ReadRow myds) {
  try {
    return myds.getInt("code_modificateur");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setCodeModificateur(int value, ReadWriteRow myds) throws Exception {
  myds.setInt("code_modificateur", value);
}
public int getNumero() {
  try {
    return myds.getInt("numero");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setNumero(int value) throws Exception {
  myds.setInt("numero", value);
}

public int getNumero(ReadRow myds) {
  try {
    return myds.getInt("numero");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setNumero(int value, ReadWriteRow myds) throws Exception {
  myds.setInt("numero", value);
}
public String getValidEmail() {
  try {
    return myds.getString("valid_email");
  }
  catch (Exception e) {

  }
  return null;
}

public void setValidEmail(String value) throws Exception {
  myds.setString("valid_email", value);
}

public String getValidEmail(ReadRow myds) {
  try {
    return myds.getString("valid_email");
  }
  catch (Exception e) {

  }
  return null;
}

public void setValidEmail(String value, ReadWriteRow myds) throws Exception {
  myds.setString("valid_email", value);
}
/**
 * One of the six aggregate columns made non-editable in jbInit; creerReglementParCompensation
 * reads it through the ReadRow overload.
 */
public double getDebitCompteClient() {
  try {
    return myds.getDouble("debit_compte_client");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setDebitCompteClient(double value) throws Exception {
  myds.setDouble("debit_compte_client", value);
}

public double getDebitCompteClient(ReadRow myds) {
  try {
    return myds.getDouble("debit_compte_client");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setDebitCompteClient(double value, ReadWriteRow myds) throws Exception {
  myds.setDouble("debit_compte_client", value);
}
/**
 * MyCalcListener subtracts the client debit from this column to fill solde_client.
 */
public double getCreditCompteClient() {
  try {
    return myds.getDouble("credit_compte_client");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setCreditCompteClient(double value) throws Exception {
  myds.setDouble("credit_compte_client", value);
}

public double getCreditCompteClient(ReadRow myds) {
  try {
    return myds.getDouble("credit_compte_client");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setCreditCompteClient(double value, ReadWriteRow myds) throws Exception {
  myds.setDouble("credit_compte_client", value);
}
public double getTotalReglementClient() {
  try {
    return myds.getDouble("total_reglement_client");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setTotalReglementClient(double value) throws Exception {
  myds.setDouble("total_reglement_client", value);
}

public double getTotalReglementClient(ReadRow myds) {
  try {
    return myds.getDouble("total_reglement_client");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setTotalReglementClient(double value, ReadWriteRow myds) throws Exception {
  myds.setDouble("total_reglement_client", value);
}
/**
 * The supplier side of the balance; compensation takes credit minus debit of this pair as sf.
 */
public double getDebitCompteFournisseur() {
  try {
    return myds.getDouble("debit_compte_fournisseur");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setDebitCompteFournisseur(double value) throws Exception {
  myds.setDouble("debit_compte_fournisseur", value);
}

public double getDebitCompteFournisseur(ReadRow myds) {
  try {
    return myds.getDouble("debit_compte_fournisseur");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setDebitCompteFournisseur(double value, ReadWriteRow myds) throws Exception {
  myds.setDouble("debit_compte_fournisseur", value);
}
public double getCreditCompteFournisseur() {
  try {
    return myds.getDouble("credit_compte_fournisseur");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setCreditCompteFournisseur(double value) throws Exception {
  myds.setDouble("credit_compte_fournisseur", value);
}

public double getCreditCompteFournisseur(ReadRow myds) {
  try {
    return myds.getDouble("credit_compte_fournisseur");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setCreditCompteFournisseur(double value, ReadWriteRow myds) throws Exception {
  myds.setDouble("credit_compte_fournisseur", value);
}
/**
 * Listed in champsAggreges, so it is among the columns handed to the search resolver's listener.
 */
public double getTotalReglementFournisseur() {
  try {
    return myds.getDouble("total_reglement_fournisseur");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setTotalReglementFournisseur(double value) throws Exception {
  myds.setDouble("total_reglement_fournisseur", value);
}

public double getTotalReglementFournisseur(ReadRow myds) {
  try {
    return myds.getDouble("total_reglement_fournisseur");
  }
  catch (Exception e) {

  }
  return 0;
}

public void setTotalReglementFournisseur(double value, ReadWriteRow myds) throws Exception {
  myds.setDouble("total_reglement_fournisseur", value);
}

  /**
   * Fetches the dataset registered for CODE_CATEGORIE, selects rows by nom and counts them; the
   * count is discarded.
   */
  public static void main(String[] args) throws Exception {

    LocalFindModule lfm = MainClass.getFindModule();
    SimpleDataSet ds =  (SimpleDataSet)lfm.getDataSet(PersonneDataSet.CODE_CATEGORIE);

       ds.select("nom", new String[]{"cachee"});
     
   ds.getRowCount();

  }

}
