/*
 * Keeps the produit table in a data set. It opens on a placeholder query, then adds calculated
 * stock columns, required fields, defaults and listeners, and child data sets for tarifs,
 * objectives, components and zones tied to the current product row. selectProduct swaps the query
 * to load one product by code. getSurfaceVerre turns a product's glass component formulas into a
 * cached arithmetic expression. calculCoefficients simulates estimates through
 * ProductionDevisDataSet at fixed sizes and stores width and height cost coefficients and an
 * accessory value on each product row. Inner listeners fill the stock figures when fields are
 * calculated, and copy accounting data when the category changes.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

import megasoft.math.ArithmeticAnalyser;
import megasoft.math.ArithmeticParser;
import megasoft.math.MultiplyOperation;
import megasoft.math.Operation;
import megasoft.math.PlusOperation;
import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;

import evteno.production.MatiereDevisDataSet;
import evteno.production.ProductionDevisDataSet;

public class ProduitDataSet
    extends SimpleDataSet {
  /**
   * Category code of products, passed to setCodeCategorie, the editors, the key provider and the
   * update listener; jbInit also uses it as the string "14" for Categorie.get and for registering
   * the processes.
   */
  public static final int CODE_CATEGORIE = 14;
  public final static int CODE_RECHERCHE = 3215523;
  /**
   * Condition value for the tarif child data set, the same quoted '-1' code that the initial
   * product query uses.
   */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  public static final String TABLE_NAME = "produit";
  /**
   * Takes the find module from FindModuleProvider; it must be a LocalFindModule, or the cast
   * throws ClassCastException.
   */
  public ProduitDataSet() {
    this( (LocalFindModule) FindModuleProvider.getFindModule());
  }

  /**
   * jbInit builds every column, listener and relation; an exception there is only printed, so the
   * constructor still returns even if setup stopped midway.
   */
  public ProduitDataSet(LocalFindModule lfm) {
    fm = lfm;
    try {
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * Defaults of the product type column and the product category column, set in jbInit.
   */
  public final static String BIEN = "10";
  public final static String MARCHANDISE = "21";
  Fmouvementm fmo;
  static String[] champsDeCategorie;

  /**
   * Only the current row is checked for a match. If the set holds rows and the current CODE equals
   * codeProduit, no query runs; otherwise the set is closed and reloaded with a parameterised
   * query, and the result tells whether that code exists. For example, with product A current,
   * selectProduct("A") returns true at once, while selectProduct("B") re-queries and returns false
   * if no row has code B.
   */
  public boolean selectProduct(String codeProduit) {
    if (!isOpen()) {
      open();
    }
    if (getRowCount() != 0 && getString("CODE").compareTo(codeProduit) == 0) {
      return true;
    }
    close();
    // le code produit est passé en paramètre de la requête
    ParameterRow params = new ParameterRow();
    params.addColumn("CODEPRODUIT", Variant.STRING);
    params.setString("CODEPRODUIT", codeProduit);
    // Binding the code as :CODEPRODUIT keeps it out of the SQL text; this query replaces the
    // placeholder one set in jbInit.
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select * from produit where code=:CODEPRODUIT",
                                 params));
    executeQuery();
    return getRowCount() != 0;
  }

  /**
   * Cache of getSurfaceVerre results keyed by product code; nothing in this class removes entries.
   */
  Hashtable operationsVerres = new Hashtable();

  /**
   * Builds the sum of largeur * hauteur * quantite over composant rows marked zoom_code_14_verre.
   * Variables S, L, H, H1 and H2 start at 0. The result is cached per product code for the life of
   * this object, so later calls never re-query. A formula or query that fails is thrown, not cached.
   */
  public Operation getSurfaceVerre(String codeProduit) throws Exception {
    String coprod = codeProduit;
    Operation o = (Operation) operationsVerres.get(coprod);
    if (o != null) {
      return o;
    }
    // The base variables are set on the outer sum and shared with every term below, so assigning L
    // or H later changes the whole expression.
    PlusOperation operation = new PlusOperation();
    String[] baseVars = {
        "S", "L", "H", "H1", "H2"};
    for (int i = 0; i < baseVars.length; i++) {
      operation.setVariable(baseVars[i], 0);
    }
    ResultSet rs = null;
    try {
      // Prepared on the first call and reused for every product; only the product code parameter
      // changes per call.
      if (composantSurface == null) {
        String queryComposant =
            "select * from composant where codeproduit=? and colonne_composant_devis=" + '\''
            + "zoom_code_14_verre" + '\'';
        composantSurface = fm.getDatabase().createPreparedStatement(
            queryComposant);
        System.out.println("query composant " + queryComposant);
      }
      composantSurface.setString(1, coprod);
      rs = composantSurface.executeQuery();
      while (rs.next()) {
        String largeur = rs.getString("formule_largeur");
        String hauteur = rs.getString("formule_hauteur");
        String quantite = rs.getString("formule_quantite");
        System.out.println(" largeur hauteur qte " + largeur + " " + hauteur +
                           " " + quantite);
        // A row that lacks any of its three formulas adds no term, so a product with no complete
        // row gets an empty sum.
        if (fm.estVide(quantite) || fm.estVide(largeur) ||
            fm.estVide(hauteur)) {
          continue;
        }
        // Each row becomes largeur * hauteur * quantite; for example, formulas L, H and 2 add the
        // term L*H*2 to the total.
        Operation temp = new MultiplyOperation();
        temp.setVariables(operation.getVariables());
        o = ap.parse(largeur, operation.getVariables());
        temp.add(o);
        o = ap.parse(hauteur, operation.getVariables());
        temp.add(o);
        o = ap.parse(quantite, operation.getVariables());
        temp.add(o);
        operation.add(temp);
      }
      rs.close();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      if (rs != null) {
        rs.close();
      }
      // Rethrowing skips the put below, so the next call runs the query again.
      throw exp;
    }
    operationsVerres.put(coprod, operation);
    return operation;
  }

  /**
   * Parser shared by every getSurfaceVerre call for all formula strings.
   */
  ArithmeticParser ap = new ArithmeticParser();
  /**
   * Edit listener built in jbInit from a DistributedKeyProvider for this category.
   */
  UpdaterEditListener iel;
  /**
   * Category lookup statement, prepared on first use by CategorieProduitChangeListener and then
   * reused.
   */
  PreparedStatement ps;
  /**
   * Stock of one product in one warehouse; prepared by MyCalcListener.
   */
  PreparedStatement pstockd;
  /**
   * Stock of one product summed over all warehouses; prepared by MyCalcListener.
   */
  PreparedStatement pstockg;

  /**
   * Fills the calculated STOCK_GLOBAL, STOCK_DEPOT and Besoin_Production columns of each row by
   * querying stock and besoinstock with that row's CODE.
   */
  class MyCalcListener
      implements CalcFieldsListener {
    DataSet ds = null;
    double q1, q2, q3;
    double qte;
    MyCalcListener() {
      try {
        // Data set 10 of the find module; its current row supplies the warehouse code used for
        // STOCK_DEPOT.
        ds = fm.getDataSet(10);
        // With stock control off, the statements stay null; calcFields checks the same parameter
        // first and returns before using them.
        if (!fm.getBooleanAppliParameter("mdalerp.stockcontrol", true)) {
          return;
        }
        pstockd = getDatabase().createPreparedStatement(
            "select STOCK from stock where (CODEPRODUIT=? and CODECOMMERCIAL=?)");
        psproduction = getDatabase().createPreparedStatement(
            "select sum(quantite) as besoin from besoinstock where (zoom_code_14_produit=? )");
        pstockg = getDatabase().createPreparedStatement(
            "select sum(STOCK) from stock where CODEPRODUIT=? group by CODEPRODUIT");
      }
      catch (Exception exp) {
        exp.printStackTrace();
      }
    }

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean needed) throws
        DataSetException {
      // When the values are not needed, no query runs.
      if (!needed) {
        return;
      }
      if (!fm.getBooleanAppliParameter("mdalerp.stockcontrol", true)) {
        return;
      }
      ResultSet rs = null;
      // With besoinproductioncontrol off (the default), only the production need is skipped.
      if (fm.getBooleanAppliParameter("mdalerp.besoinproductioncontrol",
                                       false)) {

      try {
        psproduction.setString(1, readRow.getString("CODE"));
        rs = psproduction.executeQuery();
        if (rs.next()) {
          dataRow.setDouble("Besoin_Production", rs.getDouble(1));
        }
        rs.close();
      }
      catch (Exception ignore) {
        ignore.printStackTrace();
        try {
          if (rs != null)rs.close();
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      }

      // Errors below are printed and stopped by the outer catch, including the DataSetException
      // thrown inside, so a failed stock query never aborts the row calculation; the column is
      // then left unset.
      try {
        pstockg.setString(1, readRow.getString("CODE"));
        rs = pstockg.executeQuery();
        try {
          // A product with no stock rows yields no group, so STOCK_GLOBAL is left unset.
          if (rs.next()) {
            dataRow.setDouble("STOCK_GLOBAL", rs.getDouble(1));
          }
          rs.close();
        }
        catch (Exception ignore) {
          rs.close();
          ignore.printStackTrace();
          throw new DataSetException(ignore.getMessage());
        }

        pstockd.setString(1, readRow.getString("CODE"));
        // Without an open warehouse data set that has rows, only the global stock is filled.
        if (ds == null)return;
        if (!ds.isOpen())return;
        if (ds.getRowCount() == 0)return;
        pstockd.setString(2, ds.getString("code_entrepot"));
        rs = pstockd.executeQuery();
        try {
          if (rs.next()) {
            dataRow.setDouble("STOCK_DEPOT", rs.getDouble(1));
          }
          rs.close();
        }
        catch (Exception ignore) {
          rs.close();
          ignore.printStackTrace();
          throw new DataSetException(ignore.getMessage());
        }
      }
      catch (Exception exp) {
        exp.printStackTrace();
      }
    }
  }

  /**
   * Sets the placeholder query first, then adds the three calculated columns, editors, required
   * columns, defaults and listeners, and finally the child data sets, category links and processes
   * tied to the current product row.
   */
  private void jbInit() throws Exception {
    setCodeCategorie(CODE_CATEGORIE);

    // Placeholder query: until another query replaces it, only rows with CODE '-1' are loaded.
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select * from produit where CODE='-1'", null,
                                 true, 0));

    DateTextFormatter.setDefaultSep('/');

    // STOCK_GLOBAL and STOCK_DEPOT are filled by MyCalcListener, not read from the produit table.
    Column qteStock = fm.createDoubleColumn("STOCK_GLOBAL");
    qteStock.setCalcType(1);
    Column qteStockDepot = fm.createDoubleColumn("STOCK_DEPOT");
    qteStockDepot.setCalcType(1);
    Column besoinProduction = fm.createCalcDoubleColumn("Besoin_Production");
    setColumns(new Column[] {
               qteStockDepot, qteStock, besoinProduction});

    fm.setEditors(this, false, CODE_CATEGORIE, true);

    // Four of these required columns get defaults just below, so a new row starts with them
    // filled.
    fm.setRequiredColumn(this, new String[] {
                         "CODE", "LIBELLE", "BASETAUXCOMMISSION",
                         "STOCKABLE",
                         "code_code_libelle_typeproduit_typeproduit",
                         "CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE", "TAUX_TVA"});
    getColumn("BASETAUXCOMMISSION").setDefault("0");
    getColumn("code_code_libelle_typeproduit_typeproduit").setDefault(BIEN);
    getColumn("CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE").setDefault(
        MARCHANDISE);
    getColumn("STOCKABLE").setDefault("1");
    // Changing the category copies its accounts, VAT rate and stock settings onto the product row.
    getColumn("CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE").
        addColumnChangeListener(new CategorieProduitChangeListener());
    fm.setCalcFieldsListener(this, new MyCalcListener());

    DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
    iel = new UpdaterEditListener(keys, fm, CODE_CATEGORIE);
    addEditListener(iel);

    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);

    /// Chargement du tarif
    SimpleDataSet tarifs = new SimpleDataSet("tarif", 141, CODE_IND_EMPTY_REQ);
    // Tarif rows follow the current product: their CODEARTICLE matches this row's CODE.
    tarifs.createRelation(this, "CODE", "CODEARTICLE");

    // relation avec les objectifs
    new ObjectifProduitDataSet(this);

    // composants
    composant = new SimpleDataSet();
    // The query set here is replaced further down by one bound to the current product's CODE.
    composant.init("select * from composant", 3215512, fm);

    fm.createRelation(this, "zoneproduit", "CODE", "codeproduit", "'-1'",
                      3215511);

    Categorie c = (Categorie.get("14", fm));

    // ajout des liens externes
    try {
      // If adding the category's external links fails, the error is printed and setup goes on.
      c.createExternalLink(this, fm);
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }

    // Passing this data set as the parameter source fills :CODE from the current product row;
    // calculCoefficients relies on that when it calls composant.executeQuery for each product.
    composant.setQuery(new QueryDescriptor(fm.getDatabase(),
                                           "select * from composant where codeproduit=:CODE",
                                           this));

    // Required fields defined by the category, added on top of the fixed list above when present.
    String[] requis = c.getRequiredFields();
    if (requis != null) {
      fm.setRequiredColumn(this, requis);
    }
    // The cost calculation and the price formula analyser are registered for category "14" only
    // when the find module holds no data set under that code yet.
    if (!fm.hasDataSet("14"))
      fm.setProcesses(new Traitement[] {new CalculeCouts(),
                      new ArithmeticAnalyser(this, fm,
                                             new String[] {"formule_prix"})},
                      "14");
  }

  /**
   * Action that runs calculCoefficients from the current product and reports either success or the
   * exception to the user.
   */
  class CalculeCouts
      extends TraitementAdapter {
    CalculeCouts() {
      setLibelle("calcule couts");
    }

    @Override
    public void doAction(ActionEvent e) {
      try {
        calculCoefficients();
        notifyUser("Good", "OK");
      }
      catch (Exception exp) {
        exp.printStackTrace();
        notifyError("erreur", exp);
      }
    }
  }

  /**
   * Components of the current product, read through a query that takes CODE from this data set.
   */
  SimpleDataSet composant;
  /**
   * Prepared on first use by getSurfaceVerre and reused on later calls.
   */
  PreparedStatement composantSurface;
  QueryDataSet composantDataSet;

  public void setSurfaceVerre(double newSurfaceVerre) {
    surfaceVerre = newSurfaceVerre;
  }

  double max(double[] d) {
    double max = d[0];
    for (int i = 1; i < d.length; i++) {
      if (d[i] > max)max = d[i];
    }
    return max;
  }

  /**
   * Sums field over every row of ds with events off, then leaves the cursor on the first row; an
   * empty data set gives 0. For example, rows holding 10, 25 and 5 give 40.
   */
  double getTotal(DataSet ds,String field) {
    ds.enableDataSetEvents(false);
    ds.first();
    if(ds.getRowCount()==0) {
      ds.enableDataSetEvents(true);
      return 0;
    }
    double som = 0;
    do {
      double val = ds.getDouble(field);
      som += val;
    }
    while (ds.next());
    ds.first();
    ds.enableDataSetEvents(true);
    return som;
  }

  /**
   * Works from the current product row to the last, not from the first. Each product with
   * components gets six one-unit estimate rows tagged 'estim'; each pair sums prix_revient for
   * services 0 and 1 at one size, and the differences between sizes give the coefficients.
   */
  void calculCoefficients()throws Exception {
    ProductionDevisDataSet pds = new ProductionDevisDataSet(fm);
    PreparedStatement ps1 = fm.getDatabase().createPreparedStatement(
        "delete from productiondevis where zoom_code_10_devis='estim'");
    PreparedStatement ps2=fm.getDatabase().createPreparedStatement("delete from matieresdevis where zoom_code_10_devis='estim'");
    try {
    // Leftover 'estim' rows from an earlier run are deleted before anything is simulated.
    ps1.executeUpdate();
    ps2.executeUpdate();

    pds.open();
    /*
    calcul des coefficients de cout par largeur et par hauteur et de la valeur des accessoires:
    on simule des devis en 3000 sur 3000, 2000 sur 3000 et 3000 sur 2000 (services 0 et 1)
    et on soustrait les prix de revient obtenus
    */

    do {
      // The components of the current product, read again for each product.
      composant.executeQuery();
      // In a do-while, continue jumps to next(), so a product without components is skipped and
      // keeps its current coefficients.
      if (composant.getRowCount() == 0)continue;

      // on va calculer les coefficients au m2
      pds.insertRow(false);
      pds.setString("code_libelle_service_service", "0");
      pds.setDouble("L", 3000);
      pds.setDouble("H", 3000);
      pds.setString("zoom_code_14_produit", getString("CODE"));
      pds.setDouble("quantite", 1);
      pds.setString("zoom_code_10_devis","estim");
      pds.post();
      // ps2 runs before every genererMatieres call, so materials left by the previous simulated
      // row are deleted first.
      ps2.executeUpdate();
      pds.genererMatieres(false);
      MatiereDevisDataSet mds = pds.getMatiereDevisDataSet();
      // Closing and reopening reloads the materials just generated before they are summed.
      mds.close();mds.open();
      double r1 = getTotal(mds,"prix_revient");

      // on faut un bis
      pds.insertRow(false);
      pds.setString("code_libelle_service_service", "1");
      pds.setDouble("L", 3000);
      pds.setDouble("H", 3000);
      pds.setString("zoom_code_14_produit", getString("CODE"));
      pds.setDouble("quantite", 1);
      pds.setString("zoom_code_10_devis","estim");
      pds.post();
      ps2.executeUpdate();
      pds.genererMatieres(false);
      mds = pds.getMatiereDevisDataSet();
      mds.close();mds.open();
      r1 += getTotal(mds,"prix_revient");

      // on va calculer les coefficients au m2
      pds.insertRow(false);
      pds.setString("code_libelle_service_service", "0");
      pds.setDouble("L", 2000);
      pds.setDouble("H", 3000);
      pds.setString("zoom_code_14_produit", getString("CODE"));
      pds.setDouble("quantite", 1);
      pds.setString("zoom_code_10_devis","estim");
      pds.post();
      ps2.executeUpdate();
      pds.genererMatieres(false);
      mds = pds.getMatiereDevisDataSet();
      mds.close();mds.open();
      double r2 = getTotal(mds,"prix_revient");

      // on faut un bis
      pds.insertRow(false);
      pds.setString("code_libelle_service_service", "1");
      pds.setDouble("L", 2000);
      pds.setDouble("H", 3000);
      pds.setString("zoom_code_14_produit", getString("CODE"));
      pds.setDouble("quantite", 1);
      pds.setString("zoom_code_10_devis","estim");
      pds.post();
      ps2.executeUpdate();
      pds.genererMatieres(false);
      mds.close();mds.open();
      r2 += getTotal(mds,"prix_revient");
      // The widths differ by 1000 (3000 against 2000) at equal height, so this is cost per unit of
      // width; for example, r1 = 1000 and r2 = 800 give 0.2.
      double cl = (r1 - r2) / 1000;
      setDouble("cout_largeur", cl);

      // on va calculer les coefficients au m2
      pds.insertRow(false);
      pds.setString("code_libelle_service_service", "0");
      pds.setDouble("L", 3000);
      pds.setDouble("H", 2000);
      pds.setString("zoom_code_14_produit", getString("CODE"));
      pds.setDouble("quantite", 1);
      pds.setString("zoom_code_10_devis","estim");
      pds.post();
      ps2.executeUpdate();
      pds.genererMatieres(false);
      mds.close();mds.open();
      // r2 now holds the 3000 by 2000 pair, so ch below is cost per unit of height.
      r2 = getTotal(mds,"prix_revient");

      // on faut un bis
      pds.insertRow(false);
      pds.setString("code_libelle_service_service", "1");
      pds.setDouble("L", 3000);
      pds.setDouble("H", 2000);
      pds.setString("zoom_code_14_produit", getString("CODE"));
      pds.setDouble("quantite", 1);
      pds.setString("zoom_code_10_devis","estim");
      pds.post();
      ps2.executeUpdate();
      pds.genererMatieres(false);
      mds = pds.getMatiereDevisDataSet();
      mds.close();mds.open();
      r2 += getTotal(mds,"prix_revient");
      double ch = (r1 - r2) / 1000;

      setDouble("cout_hauteur", ch);

      // The 3000 by 3000 cost minus its width and height shares; for example, r1 = 1000, cl = 0.2
      // and ch = 0.1 give 1000 - 900 = 100.
      double accessoires = r1-3000*(cl+ch);
      setDouble("valeur_accessoires",accessoires);
    }
    while (next());
    // The estimate production rows are deleted again once every product is done.
    ps1.executeUpdate();
    post();
    }
    finally {
      // Both statements are closed even when a simulation throws.
      ps1.close();
      ps2.close();
    }

  }

  /**
   * Reloads this data set with one fixed product code and runs the cost calculation on it.
   */
  public void testCalculeTarif()throws Exception
 {
    close();
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select * from produit where CODE=" + '\'' +
                                 "1000000488" + '\'',
                                 null, true, 0));
    executeQuery();
    calculCoefficients();
  }

  /**
   * Connects through MainDataModule to a local MySQL database, checks the login with
   * LocalFindModule.verify, then runs testCalculeTarif.
   */
  public static void main(String[] args) throws Exception {
    MainDataModule.getDataModule(
        "jdbc:mysql://localhost/bdexemple?user=root&password=<password>", "", "",
        "com.mysql.jdbc.Driver");

    LocalFindModule.verify("system", "<password>");
    ProduitDataSet pds = new ProduitDataSet();
    pds.testCalculeTarif();
  }

  private double surfaceVerre;
  PreparedStatement psproduction;

  /**
   * When the product category changes, copies that category's purchase and sales accounts, VAT
   * rate, stockable flag and stock accounts onto the row. A code with no categorieproduit row
   * leaves the row as it is; any failure is printed and rethrown as a DataSetException.
   */
  class CategorieProduitChangeListener
      extends ColumnChangeAdapter {
    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
      ResultSet rs = null;
      try {
        // Prepared once per ProduitDataSet, kept in the shared ps field and reused on later
        // changes.
        if (ps == null) {
          ps = getDatabase().createPreparedStatement(
              "select * from categorieproduit where code=?");
        }
        ps.setString(1, dataSet.getString("CODE_CODE_LIBELLE_CATEGORIEPRODUIT_CATEGORIE"));
        rs = ps.executeQuery();
        if (rs.next()) {
          dataSet.setString("COMPTE_ACHAT", rs.getString("COMPTE_ACHAT"));
          dataSet.setString("COMPTE_VENTE", rs.getString("COMPTE_VENTE"));
          dataSet.setDouble("TAUX_TVA", rs.getDouble("TAUX_TVA"));
          dataSet.setString("STOCKABLE", rs.getString("STOCKABLE"));
          dataSet.setString("compte_stock", rs.getString("compte_stock"));
          dataSet.setString("compte_variation_stock",
                            rs.getString("compte_variation_stock"));
        }
        rs.close();
      }
      catch (Exception exp) {
        exp.printStackTrace();
        try {
          rs.close();
        }
        catch (Exception ignore) {
        }
        throw new DataSetException(exp.getMessage());
      }
    }
  }
}
