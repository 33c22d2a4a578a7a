/*
 * Keeps rows of the productiondevis table, either unfiltered by a master or linked to a master
 * through zoom_code_10_devis, and turns them into material lists, cut plans, stock needs and
 * printable assembly sheets. jbInit sets up the query, the MARQUE selection column, an
 * UpdaterEditListener and a QueryResolver. It also builds the MatiereDevisDataSet detail and
 * registers marking processes, the cut-plan process and three reports once per category.
 * genererMatieres writes material rows for lines from their product's components. calculePlanCoupe
 * then groups the materials of marked lines per product into one- or two-dimensional cut
 * calculators fed by loadStock, writes one production order with output, residue and stock-need
 * rows through genererOrdreSortie, and saves six data sets in one call. calculeBesoinStock groups
 * materials the same way to write stock needs, and genererFicheAssemblage renders an HTML sheet
 * per product.
 */
package evteno.production;

import InterGest.util.DataDescriptor;
import InterGest.util.Messager;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.Categorie;
import megasoft.search.FindModule;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AppliParameters;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.CompteurEntier;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlProperties;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

import evteno.MainDataModule;
import com.talvalix.erp.ffiles.Fproductiondevis;

import production.Coupable;
import production.CoupeCalculator;
import production.Coupeur2D;
import production.StockDescriptor;
import production.Verre;

public class ProductionDevisDataSet extends SimpleDataSet {

  /**
   * Category code that keys this data set's editors, its DistributedKeyProvider, its
   * UpdaterEditListener and the processes and reports registered in the find module; main uses it
   * to fetch the data set through Categorie.get.
   */
  public static final int CODE_CATEGORIE = 3215515;
  /**
   * Holds the same value as CODE_CATEGORIE.
   */
  public static final int CODE_RECHERCHE = 3215515;
  /**
   * The quoted '-1' literal, the same placeholder key that jbInit's initial query and
   * genererFicheAssemblage's first in-list use.
   */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  public static final String TABLENAME = "productiondevis";
  /**
   * Detail data set of material rows, built in jbInit with this data set passed in;
   * calculePlanCoupe, calculeBesoinStock and genererMatieres all work through it.
   */
  private MatiereDevisDataSet matiereDevisDataSet;
  /**
   * Product id mapped to its cut calculator; it is replaced by a new table at the start of each
   * calculePlanCoupe or calculeBesoinStock run.
   */
  Hashtable matieres;

  /**
   * jbInit gets its find module from FindModuleProvider because fm is still null; an exception is
   * only printed, so the object can be left partly configured.
   */
  public ProductionDevisDataSet() {
    try {
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

 /**
  * Sets up exactly like the no-argument constructor; setMaster is not called, unlike the
  * two-argument form.
  */
 public ProductionDevisDataSet(DataSet dataset) {
    try {
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * fm must be assigned before jbInit, which only falls back to the provider's find module when fm
   * is null.
   */
  public ProductionDevisDataSet(LocalFindModule lfm) {
    try {
      fm=lfm;
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * jbInit runs first because setMaster needs fm's database and replaces the query that jbInit
   * installs.
   */
  public ProductionDevisDataSet(DataSet dataset, LocalFindModule lfm) {
    try {
      fm=lfm;
      jbInit();
      setMaster(dataset);
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * Order matters: the query must exist before columns and editors are attached, and the detail
   * data set is built only once the resolver and edit listener are in place.
   */
  private void jbInit() throws Exception {

    if(fm==null)
     fm=(LocalFindModule) FindModuleProvider.getFindModule();

    setCodeCategorie(CODE_CATEGORIE);
    this.debug=true;
    // The code='-1' condition gives an initial query that setMaster, setOrdreSortie or a caller
    // replaces before real rows are shown.
    setQuery(new QueryDescriptor(fm.getDatabase(), "select * from "+TABLENAME+" where code='-1'", null, true, 0));
    DateTextFormatter.setDefaultSep('/');
    // Ajout de la colonne de marquage
    Column marque=fm.createMarqueColumn("MARQUE");
    addColumn(marque);
    fm.setEditors(this,false,CODE_CATEGORIE,true);
    // Pour la mise a jour
    DistributedKeyProvider keys=new DistributedKeyProvider(CODE_CATEGORIE);
    // The same listener is installed both as the edit listener and as an added one;
    // calculePlanCoupe later casts getEditListener() back to UpdaterEditListener to switch
    // auto-save off and on.
    iel=new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
    setEditListener(iel);
    addEditListener(iel);
    QueryResolver qr=new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);
    matiereDevisDataSet=new MatiereDevisDataSet(this, fm);
    // Registration happens only when the find module does not yet hold a data set for this
    // category, so creating more instances does not register the processes and reports again.
    if(!fm.hasDataSet(""+CODE_CATEGORIE))
    {
      // The two MarquerService entries mark lines whose service code is "0" or "1"; the third runs
      // calculePlanCoupe.
      fm.setProcesses(new Traitement[]
      {
        new MarquerService(fm, "0", "marquer_fabrication", ""),
        new MarquerService(fm, "1", "marquer_pose", ""),
        new CalculePlanCoupe(fm)
      }, ""+CODE_CATEGORIE);
      fm.setReports(new Reportable[]{new AfficheFicheAssemblage(fm),
                                     new AfficheFicheAssemblageAvecVerre(fm),
                                     new AfficheFicheAssemblageVerreUniquement(fm)
                                        },
                    ""+CODE_CATEGORIE,
                    true
                    );
    }
    // Attaches the marker row filter so the find module can filter rows on the marking column.
    fm.addRowFilterListener(this, new MarqueurFilterRowListener());
  }

  public void doReport() throws Exception {
  }

  /**
   * Links the master's CODE to this table's zoom_code_10_devis, then installs a query whose
   * condition fm builds from the same column pairs and parameterises from the master.
   */
  public void setMaster(DataSet pere) throws Exception {
    String[] masterCols={"CODE"};
    String[] detailCols={"zoom_code_10_devis"};
    setMasterLink(new MasterLinkDescriptor(pere, masterCols, detailCols, true,
                                                 true, true));
   QueryDescriptor qd=new QueryDescriptor(fm.getDatabase(), "select * from "+TABLENAME+" where "+fm.getQueryCondition(masterCols,detailCols), pere);
   setQuery(qd);
  }

  public void eclater(String quantites) throws Exception {

  }

  /**
   * Needs an open data set with rows and at least one marked line, else it returns silently or
   * throws "aucune_selection". Pass one builds a calculator per product from status "NE" materials
   * of marked lines and computes plans and outputs. Pass two stamps marked lines with the new
   * order and moves their "NE" materials to "SC". Everything is written by one saveChanges call at
   * the end.
   */
  public void calculePlanCoupe() throws Exception {
    if(debug)
      print(toString());
    if(!isOpen())
    {
      if(debug)
        print("non ouvert");
      return;
    }
    if(getRowCount()==0)
    {
      if(debug)
        print("pas de ligne");
      return;
    }
    MatiereDevisDataSet mds=getMatiereDevisDataSet();

    first();
    // Data set events stay off while the cursor moves; every exit path below turns them back on
    // before throwing or returning.
    enableDataSetEvents(false);
    boolean selected=false;
    try
    {
      // Stops at the first marked row; an exception while reading the flag ends the scan, keeping
      // the last value read.
      do
      {
        selected=getBoolean("marque");
      }while(!selected && next());
    }
    catch(Exception gi)
    {}
    if(!selected)
    {
      enableDataSetEvents(true);
      throw new Exception("aucune_selection");
    }

    first();
    mds.open();
    matieres=new Hashtable();

    // Auto-save is off so the new order row is written only by the final saveChanges together with
    // the lines and materials that refer to it.
    OrdreProductionDataSet opd=new OrdreProductionDataSet();
    ((UpdaterEditListener)opd.getEditListener()).setAutoSave(false);
    opd.open();
    opd.insertRow(false);
    opd.setString( "zoom_code_10_devis", getString("zoom_code_10_devis"));
    String today=AwtUtils.dbToday();
    opd.setString("date_ordre", today);
    opd.post();
    // Read after post; every marked line and every output row created below refers to this one
    // order code.
    String codeOrdre=opd.getString("code");

    production.Coupeur c;
    CoupeCalculator c2d;
    String produit;
    StringBuffer bf;
    String dimensions;
    double longueur=0, hauteur=0, qte=0, surface=0;

    // In these do-while loops, continue jumps to the while condition, so a skipped line or
    // material still advances with next().
    do
    {
      mds.first();
      // Lines that are unmarked or have no material rows are skipped.
      if(mds.getRowCount()==0 || !getBoolean("marque"))
        continue;
      mds.enableDataSetEvents(false);
      do
      {
        // Only materials with status "NE" are cut; pass two switches exactly these to "SC", so a
        // repeated run ignores them.
        if(mds.getString("code_libelle_statutmatieresdevis_statut").compareTo("NE")==0)
        {
          longueur=mds.getDouble("L");
          hauteur=mds.getDouble("H");
          if(debug)
            print("hauteur "+hauteur);
          surface=mds.getDouble("S");
          qte=mds.getDouble("quantite");

          produit=mds.getString("zoom_code_14_matiere");
          // A material row without a product is skipped; continue moves on to mds.next().
          if(fm.estVide(produit))
          {
            continue;
          }
          // Coupe a une dimension (barres) ou a deux dimensions (verres)
          bf=new StringBuffer();
          // Builds the dimension key from the doubles, e.g. L=1200, H=0, S=0 gives
          // "1200.0*0.0*0.0".
          bf.append(longueur).append("*").append(hauteur).append("*").append(surface);
          dimensions=bf.toString();
          production.DimensionProduit dp=new production.DimensionProduit(longueur, hauteur,surface,dimensions,produit);

          c=null;
          c2d=(CoupeCalculator) matieres.get(produit);

          // The first material row seen for a product decides the calculator kind: L or H below
          // 0.001 gives a one-dimensional Coupeur, e.g. L=2400, H=0; both set gives a Coupeur2D,
          // e.g. 800 by 600. Later rows of that product reuse it whatever their dimensions.
          if(c2d==null)
          {
            if(longueur<0.001 || hauteur<0.001)
            {
              c=new production.Coupeur(produit);
              c2d=c;
            }
            else
             c2d=new Coupeur2D(produit);
            matieres.put(produit, c2d);
          }
          if(debug)
            print("add coupe "+produit+" "+qte+" "+longueur+" "+hauteur);
          c2d.addCoupe(dp, qte);
        }
      }while(mds.next());
    }while(next());

    // Per product: load stock, init, compute the plan, and fall back to calculeBesoin when
    // findSolution fails, then write output rows into opd's detail sets.
    c2d=null;
    Enumeration e=matieres.elements();
    StringBuffer msgs=new StringBuffer();
    while(e.hasMoreElements())
    {
      try
      {
        // A failure for one product is recorded and the loop moves on; each message is followed
        // directly by the product id, with no separator.
        c2d=(CoupeCalculator)e.nextElement();
        c2d.setStockDescriptor(loadStock(fm, c2d.getId()));
        Logger.global.info("id du produit dont le plan doit etre calcule "+c2d.getId());
        c2d.init();
        c2d.calculePlanCoupe();
        if(!c2d.findSolution())
          c2d.calculeBesoin();

        genererOrdreSortie(c2d, opd);
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
        msgs.append(ex.getMessage()+(c2d==null?"":c2d.getId()));
      }
    }
    String s;
    // If any product failed, events come back on and one exception carrying all messages is thrown
    // before lines are stamped or saveChanges is called.
    if((s=msgs.toString()).length()>0)
    {
      enableDataSetEvents(true);
      mds.enableDataSetEvents(true);
      throw new Exception(s);
    }
    // The transition message is shown only outside web mode.
    if (!FindModuleProvider.isWebMode())
      Messager.showSmallMessage(fm.getDefaultResourceValue("info"),
                                "transition",
                                1);

    /*Marque les produits calcules*/
    e=matieres.elements();
    // Pass two: marked lines get the order code, today's date and status "CP", with auto-save off
    // so these edits wait for saveChanges.
    first();
    ((UpdaterEditListener)getEditListener()).setAutoSave(false);
    ((UpdaterEditListener)mds.getEditListener()).setAutoSave(false);
    int i=0;
    do
    {
      if(!getBoolean("marque"))
        continue;

      System.out.println("prod "+(++i));
      setString("code_ordre",codeOrdre);
      setString("date_ordre",today);
      setString("code_libelle_statutproductiondevis_statut","CP");
      post();
      mds.first();
      // A marked line without materials is still stamped; continue then moves to the next line.
      if(mds.getRowCount()==0)
        continue;
      do
      {
        if(mds.getString("code_libelle_statutmatieresdevis_statut").compareTo("NE")==0)
        {
          mds.setString("code_libelle_statutmatieresdevis_statut","SC");
          mds.post();
        }
      }while(mds.next());
    }while(next());
    ((UpdaterEditListener)opd.getEditListener()).setAutoSave(true);
    ((UpdaterEditListener)getEditListener()).setAutoSave(true);
    ((UpdaterEditListener)mds.getEditListener()).setAutoSave(true);
    enableDataSetEvents(true);
    mds.enableDataSetEvents(true);
    OrdreSortieDataSet ods=opd.getOrdreSortieDataSet();
    ResiduDataSet rds=opd.getResiduDataSet();
    BesoinStockProductionDataSet bspds=opd.getBesoinStockProductionDataSet();
    try
    {
      // One saveChanges call for the lines, the order, the materials, the output rows, the
      // residues and the stock needs. On failure all six are refreshed from the database and the
      // exception is rethrown; on success the five other data sets are refreshed.
      fm.getDatabase().saveChanges(new DataSet[]{this, opd, mds, ods, rds, bspds}, true);
    }
    catch(Exception exp)
    {
      exp.printStackTrace();
      refresh();
      opd.refresh();
      mds.refresh();
      ods.refresh();
      rds.refresh();
      bspds.refresh();
      throw exp;
    }
    opd.refresh();
    mds.refresh();
    ods.refresh();
    rds.refresh();
    bspds.refresh();
  }

  /**
   * Builds the stock picture for one product from summed stock rows grouped by L, H, S and
   * memo_dimensions, then from the product record's unit length, unit height, saw thickness,
   * minimal usable length and negligible offcut length. If no product row exists those five stay
   * unset.
   */
  public StockDescriptor loadStock(LocalFindModule lfm,String productId) throws Exception
  {
    AppliParameters ap=lfm.getAppliParameters();
    // Parameters are initialised from the find module before the two production settings are read.
    ap.initParameters(lfm);
    String depots=ap.getParameter("production.depots");
    String useMini=ap.getParameter("production.controle_longueurMinimale");
    StockDescriptor sd=new StockDescriptor();
    sd.setId(productId);
    // The trimmed value "true" turns on minimal-length control and any other non-empty value turns
    // it off; an empty parameter leaves the descriptor's own default.
    if(!lfm.estVide(useMini))
      sd.setControleLongueurMin(useMini.trim().compareTo("true")==0);
    String query=null;
    // The depots parameter is placed as written inside in (...), so it must already be a
    // comma-separated list of SQL literals; when empty, stock from every commercial code is
    // summed.
    if(!lfm.estVide(depots))
      query="select L,H,S,memo_dimensions, sum(stock) as stocktotal from " +
          "stock where CODEPRODUIT=? and CODECOMMERCIAL in (" +depots+") group by" +
          " L,H,S,memo_dimensions ";
    else
      query="select L,H,S,memo_dimensions, sum(stock) as stocktotal from stock where CODEPRODUIT=? " +
          " group by L,H,S,memo_dimensions ";
    PreparedStatement ps=lfm.getDatabase().createPreparedStatement(query);
    ps.setString(1, productId);
    ResultSet rs=ps.executeQuery();
    double qte;
    production.DimensionProduit dp;

    while(rs.next())
    {
      dp=new production.DimensionProduit(rs.getDouble("L"), rs.getDouble("H"), rs.getDouble("S"),
          rs.getString("memo_dimensions"),
          productId);
      qte=rs.getDouble("stocktotal");

      // A group with L and H both zero is the product's total undimensioned stock; reading goes
      // on. Both nonzero gives a glass item. One zero gives a bar whose length is the nonzero
      // value, e.g. L=0, H=6000 gives a 6000 bar. Quantities are truncated to int, so 2.7 becomes
      // 2, and a lot used up (under one unit) gives no bar or sheet to cut.
      if(dp.getL()==0 && dp.getH()==0)
      {
        sd.setQteStock(qte);
        continue;
      }
      else if((int)qte<1)
        continue;
      else if(dp.getL()!=0 && dp.getH()!=0)
      {
        Verre v= new Verre(dp.getL(),dp.getH(), (int)qte);
        v.setDimensionProduit(dp);
        // Glass items get the product id; bars get only their dimension data.
        v.setId(sd.getId());
        sd.addStockItem(v);
      }
      else
      {
        production.Barre b=new production.Barre(dp.getL()>dp.getH()?dp.getL():dp.getH(),(int)qte);
        b.setDimensionProduit(dp);
        sd.addStockItem(b);
      }
    }

    rs.close();
    ps.close();
    // Second lookup, on the product table, for the cutting constants.
    ps=lfm.getDatabase().createPreparedStatement("select * from produit where code=?");
    ps.setString(1, productId);
    rs=ps.executeQuery();
    if(rs.next())
    {
      sd.setLongueurUnite(rs.getDouble("longueur_unite"));
      sd.setHauteurUnite(rs.getDouble("hauteur_unite"));
      sd.setEpaisseurScie(rs.getDouble("Epaisseur_scie"));
      sd.setLongueurMinimaleUtilisable(rs.getDouble("longueur_minimale_utilisable"));
      sd.setChuteNegligeable(rs.getDouble("longueur_chute_negligeable"));
    }
    rs.close();
    ps.close();

    return sd;
  }

  /**
   * Rebuilds stock needs for the devis of the row current when called: its old besoinstock rows
   * are deleted at once, outside any data set save. Then, for each line not in status "PR", every
   * material not in status "SE" is handled: two-dimensional pieces go straight into need rows, and
   * bar pieces are grouped into one Coupeur per product whose calculeBesoin result is written by
   * genererBesoinStock.
   */
  public void calculeBesoinStock() throws Exception {
    if(debug)
      print(toString());
    if(!isOpen())
    {
      if(debug)
        print("non ouvert");
      return;
    }
    if(getRowCount()==0)
    {
      if(debug)
        print("pas de ligne");
      return;
    }
    MatiereDevisDataSet mds=getMatiereDevisDataSet();
    // Read before first(), so it comes from the row that was current when the method was called.
    String codeDevis=getString("zoom_code_10_devis");
    PreparedStatement st=fm.getDatabase().createPreparedStatement("delete from besoinstock where codedevis=?");
    st.setString(1, codeDevis);
    st.executeUpdate();
    st.close();
    // The need data set is fetched from the find module by its category, so rows posted here go
    // into that shared instance.
    BesoinStockDataSet bsd = (BesoinStockDataSet)fm.getDataSet(BesoinStockDataSet.CODE_CATEGORIE);
    bsd.open();
    first();

    mds.open();
    matieres=new Hashtable();

    production.Coupeur c;
    String produit;
    StringBuffer bf;
    double longueur, hauteur, qte, surface;
    String dimensions;

    do
    {
      // Lines with status "PR" are skipped; continue moves on to next().
      if (getString("code_libelle_statutproductiondevis_statut").compareTo("PR")==0)
        continue;

      mds.first();
      if(mds.getRowCount()==0)
        continue;
      do
      {
        // Materials with status "SE" are skipped; continue moves on to mds.next().
        if(mds.getString("code_libelle_statutmatieresdevis_statut").compareTo("SE")==0)
          continue;

        longueur=mds.getDouble("L");
        hauteur=mds.getDouble("H");
        surface=mds.getDouble("S");
        qte=mds.getDouble("quantite");
        produit=mds.getString("zoom_code_14_matiere");
        if(fm.estVide(produit))
          // Ligne ignoree en absence de produit
          continue;

        if(debug)
          print("hauteur "+hauteur);
        // A piece with both sides set, e.g. 800 by 600, becomes its own need row; a piece with a
        // zero side, e.g. 2400 by 0, is handed to the product's bar calculator.
        if(longueur>0 && hauteur>0)
        {
          bsd.insertRow(false);
          bsd.setString("codedevis", codeDevis);
          bsd.setDouble("L", longueur);
          bsd.setDouble("H", hauteur);
          bsd.setDouble("quantite", qte);
          bsd.setDouble("S", surface);
          bsd.setString("zoom_code_14_produit", produit);
          bsd.post();
        }
        else
        {
          bf=new StringBuffer();
          bf.append(longueur).append("*").append(hauteur).append("*").append(surface);
          dimensions=bf.toString();
          production.DimensionProduit dp=new production.DimensionProduit(longueur, hauteur,surface,dimensions,produit);
          c=(production.Coupeur) matieres.get(produit);

          if(c==null)
          {
            c=new production.Coupeur(produit);
            // Each new calculator starts with an empty vbarres vector before pieces are added.
            c.vbarres=new Vector();
            matieres.put(produit, c);
          }
          if(debug)
            print("add coupe "+produit+" "+qte+" "+longueur);
          c.addCoupe(dp, qte);
          mds.post();
        }
      }while(mds.next());
    }while(next());

    // Each product's calculator gets its stock, is initialised, computes its needs, and writes its
    // rows into bsd.
    Enumeration e=matieres.elements();
    while(e.hasMoreElements())
    {
      c=(production.Coupeur)e.nextElement();
      c.setStockDescriptor(loadStock(fm, c.getId()));
      c.init();
      c.calculeBesoin();
      genererBesoinStock(c, bsd, codeDevis);
    }
}
  /**
   * Collects, for one product, the codes of the production lines using it, a text list of their
   * dimensions, and HTML tables of five pieces each, placed side by side as cells of the single
   * row hrg inside hg2. The constructor keeps only the code and the label; each line's dimensions
   * arrive through appendProd.
   */
  class ProduitAssemble
  {
    String code, libelle;
    StringBuffer productions, dimensions;
    Vector codesProduction=new Vector();
    int prodIndex=0, nrowPerGrid=5; // Nombre de pieces affichees par table (ligne)
    HtmlGrid hg=new HtmlGrid(),hg2=new HtmlGrid();
    HtmlCell cell;
    /**
     * hrg is the one row of the outer grid hg2; each five-row table becomes a cell of it.
     */
    HtmlRow hr,hrg=HtmlRow.getRow();

    ProduitAssemble(String prod, String libelleProduit, double L, double H, double qte)
    {
      code=prod;
      libelle=libelleProduit;
      hg2.add(hrg);
      productions=new StringBuffer();
      dimensions=new StringBuffer();
      dimensions.append(" Dimensions (Qte*L*H) : ");
      hg.add(HtmlRow.getRow(new String[]{"N ","Ref","L","X","H","Qte"},null));
    }

    void appendProd(String coProd)
    {
      codesProduction.addElement(coProd);
      // Parameter names are numbered from 1 in order of appending, matching the production1..n
      // columns that creerParametres builds from codesProduction.
      productions.append(",:production"+codesProduction.size());
    }
    void appendProd(String coProd, double L, double H, double qte,String repere)
    {
      codesProduction.addElement(coProd);
      productions.append(",:production"+codesProduction.size());
      dimensions.append(qte).append(" * ").append(L).append(" * ").append(H).append(";");
      prodIndex++;
      // A table is attached to the outer row when its first piece arrives and is filled afterwards
      // through the same reference. Pieces 1 to 5 go to the first table; after piece 5 a fresh
      // table with a header is started, and piece 6 attaches it. With exactly 5 or 10 pieces the
      // last fresh table is never attached.
      if((prodIndex-1)%nrowPerGrid==0)
      {
        // Une autre table
        hrg.add(HtmlCell.getCell(hg));
      }
      hr=HtmlRow.getRow(new String[]{""+prodIndex,repere,ArrondiDouble.format(L), "X",ArrondiDouble.format(H),ArrondiDouble.format(qte)},null);
      hg.add(hr);
      if(prodIndex%nrowPerGrid==0)
      {
        hg=new HtmlGrid();
        hg.add(HtmlRow.getRow(new String[]{"N ","Ref","L","X","H","Qte"},null));
      }
    }
    public String getDimensions()
    {
      return dimensions.toString();
    }

    public HtmlObject getDimensionsAsGrid()
    {
      return hg2;
    }

    /**
     * Drops the leading comma, e.g. ",:production1,:production2" gives
     * "(:production1,:production2)". At least one code must have been appended, otherwise
     * substring(1) on an empty buffer throws.
     */
    String getCritereProduction()
    {
      return "("+productions.toString().substring(1)+")";
    }
  }

  public void genererFicheAssemblage() throws Exception
  {
    // Shows quantity and length; minH -1 keeps every material row whose H is zero or more.
    genererFicheAssemblage(new String[]{"quantite","L"},-1);
  }

  /**
   * Builds a parameter row with columns prod, production, exclu1..n and production1..m, and fills
   * the exclusion and production values; prod and production are left for the caller. For example,
   * 2 exclusions and 3 codes give 7 columns.
   */
  private ParameterRow creerParametres(Vector exclusions, Vector productions) throws Exception
  {
    Column[] cols=new Column[2+exclusions.size()+productions.size()];
    cols[0]=new Column("prod","prod",Variant.STRING);
    cols[1]=new Column("production","production",Variant.STRING);
    int n=2;
    for(int i=0;i<exclusions.size();i++)
      cols[n++]=new Column("exclu"+(i+1),"exclu"+(i+1),Variant.STRING);
    for(int i=0;i<productions.size();i++)
      cols[n++]=new Column("production"+(i+1),"production"+(i+1),Variant.STRING);
    ParameterRow row=new ParameterRow();
    row.setColumns(cols);
    for(int i=0;i<exclusions.size();i++)
      row.setString("exclu"+(i+1),(String)exclusions.get(i));
    for(int i=0;i<productions.size();i++)
      row.setString("production"+(i+1),(String)productions.get(i));
    return row;
  }

  void genererFicheAssemblageAvecVerre()throws Exception
  {
    genererFicheAssemblage(new String[]{"quantite","L","H"},-1);
  }

  void genererFicheAssemblageVerreUniquement() throws Exception
  {
    // minH 0 keeps only material rows with H above zero, the two-dimensional pieces.
    genererFicheAssemblage(new String[]{"quantite","L","H"},0);
  }

  /**
   * Sets MARQUE on each row whose service code equals service, and on rows with no service only
   * when service is empty too. It never clears a mark, so earlier selections add up.
   */
  void marquerTravaux(String service)throws Exception
  {
    first();
    enableDataSetEvents(false);
    do
    {
      String cservice=getString("code_libelle_service_service");
      if(fm.estVide(cservice))
      {
        if(fm.estVide(service))
          setBoolean("MARQUE", true);
      }
      else if(cservice.compareTo(service)==0)
      {
        Logger.global.info("marque la pose");
        setBoolean("MARQUE", true);
      }
    }while(next());
    enableDataSetEvents(true);
  }
  /**
   * Renders one HTML sheet: a header from the invoice and client of the devis, then, per product
   * of the lines, its fabrication image, its piece-dimension tables, and a crossed table of its
   * materials by repere. The materials are limited to the codes of that product's lines, to H
   * above minH, and to materials not matching the excluded prefixes.
   */
  void genererFicheAssemblage(String[] colonnesAAfficher, int minH)throws Exception
  {

    if(!isOpen())
      return;

    // Construire les exclusions
    String exclus = fm.getUserAppliParameter("mserp.exclusfiche");
    Vector exclusions=new Vector();
    if(!fm.estVide(exclus))
    {
      StringTokenizer st = new StringTokenizer(exclus, ",");
      StringBuffer bfreq=new StringBuffer();
      while(st.hasMoreTokens())
      {
        exclusions.addElement(st.nextToken().trim() + "%");
        bfreq.append(" and matieresdevis.zoom_code_14_matiere not like :exclu" + exclusions.size() + " ");
      }
      exclus = bfreq.toString();
    }
    else
      exclus = "";


    // Construire l'entete du document
    first();
    StringBuffer bf=new StringBuffer();

    bf.append("(");
    enableDataSetEvents(false);
    Hashtable produits=new Hashtable();
    String produit;
    ProduitAssemble temp;
    int nl=1;
    HtmlGrid hg=new HtmlGrid();
    hg.set("CELLPADDING", "2");
    // Groups lines by product; the sheet then lists products in Hashtable key order, not in row
    // order.
    do
    {
      bf.append(getString("code")).append(",");
      produit = getString("zoom_code_14_produit");
      temp=(ProduitAssemble)produits.get(produit);
      if(temp==null)
      {
        temp=new ProduitAssemble(produit, getString(fm.getLibelleCalcColumn("zoom_code_14_produit")),
                                 getDouble("L"),
                                 getDouble("H"),
                                 getDouble("quantite"));
        produits.put(produit, temp);
        if(debug)
          print("matiere0 "+produit);
      }
      temp.appendProd(getString("code"), getDouble("L"),
                      getDouble("H"),
                      getDouble("quantite"),
                      getString("repere"));
    }while(next());
    enableDataSetEvents(true);
    String critere=bf.toString();
    critere=critere.substring(0,critere.length()-1)+")";
    // The query ends with "in ", so every use appends a parenthesised list: ('-1') for the first
    // run, then each product's (:production1,...).
    String query="select "+fm.getQuerySelectedFields(new String[]{"zoom_code_14_matiere","position","quantite","L","H"},"",",","matieresdevis")
                        + fm.getQuerySelectedFields(new String[]{"repere", "zoom_code_14_produit"}, "", "", "productiondevis")
                        + ",chemin_image_forme from matieresdevis, productiondevis,formecoupe where "
                        +"zoom_code_3215514_productiondevis=productiondevis.code"
                        +" and code_libelle_formecoupe_forme=formecoupe.code "
                        +exclus +
                        " and matieresdevis.codeproduit=:prod " +
                        "and matieresdevis.H>"+minH+ " " +
                        "and matieresdevis.zoom_code_3215514_productiondevis in " ;


    ParameterRow pr=creerParametres(exclusions, new Vector());
    QueryDataSet qds=new QueryDataSet();
    // This first run with the placeholder list only gives qds its columns so that captions can be
    // set; it is closed straight after.
    qds.setQuery(new QueryDescriptor(fm.getDatabase(), query+"('-1')",pr));
    if(this.debug)
      print("requete "+query);
    pr.setString("prod","-1");
    pr.setString("production","('-1')");

    qds.executeQuery();
    qds.close();
    QueryDataSet qprod=new QueryDataSet();
    qds.getColumn("chemin_image_forme").setCaption(fm.getDefaultResourceValue("Coupe"));
    qds.getColumn("zoom_code_14_matiere").setCaption(fm.getDefaultResourceValue("Matiere"));
    Enumeration e;
    e=produits.keys();

    HtmlPage hp=HtmlPage.getHtmlPage(" Fiche Assemblage ");
    String devis=getString("zoom_code_10_devis");
    ParameterRow prDevis=new ParameterRow();
    prDevis.setColumns(new Column[]{new Column("devis","devis",Variant.STRING)});
    prDevis.setString("devis", devis);
    // The devis code is read from the row current after the grouping loop.
    qprod.setQuery(new QueryDescriptor(fm.getDatabase(),"select nom,DATE_FACTURE,facture.CODE from facture,client where facture.CODECOMMANDEUR=client.CODE and facture.code=:devis", prDevis));
    qprod.executeQuery();
    HtmlColumn chcol=new HtmlColumn(qprod, "nom");
    HtmlColumn cohcol=new HtmlColumn(qprod,"CODE");
    new HtmlColumn(qprod,"DATE_FACTURE");
    hg.set("BORDER", "0");
    // An exception while building the header, such as a date that cannot be read, is printed, and
    // the page keeps whatever header rows were already added.
    try
    {
      hg.add(HtmlRow.getRow(new String[]{"Client :", chcol.getBeginTag(), "&nbsp;", "Nature des travaux :", "..................."}, null));
      hg.add(HtmlRow.getRow(new String[]{"Commande : ", cohcol.getBeginTag(), "&nbsp;", "D but des travaux :", "..................."}, null));
      hg.add(HtmlRow.getRow(new String[]{"Date : ", AwtUtils.getFormattedString(AwtUtils.getCalendar(qprod.getString("DATE_FACTURE"))), "&nbsp;", "Fin des travaux :", "..................."}, null));
    }
    catch(Exception exp)
    { exp.printStackTrace();
    }

    hp.addBodyPart(Text.getText(HtmlElement.T3, "Fiche de lancement"));
     hp.addBodyPart(hg);
    hp.addBodyPart(HtmlElement.NEWLINE);
    String prod;
    ParameterRow prProduit=new ParameterRow();
    prProduit.setColumns(new Column[]{new Column("produit","produit",Variant.STRING)});
    // For each product, the image query is rerun, and the material query is rerun with a parameter
    // row holding that product's line codes, before the product's sections are appended.
    while(e.hasMoreElements())
    {
      prod=(String)e.nextElement();
      if(qprod.isOpen())
        qprod.close();
      prProduit.setString("produit", prod);
      qprod.setQuery(new QueryDescriptor(fm.getDatabase(),"select chemin_image_fabrication from produit where code=:produit", prProduit));
      qprod.executeQuery();
      if(this.debug)
        print("matiere "+prod);
      temp=(ProduitAssemble)produits.get(prod);
      // Uses this product's codesProduction, so :production1..n in its criterion match the columns
      // just created.
      ParameterRow prLigne=creerParametres(exclusions, temp.codesProduction);
      prLigne.setString("prod",prod);
      qds.close();
      String requete=query+temp.getCritereProduction();
      if(this.debug)
        print(requete);
      qds.setQuery(new QueryDescriptor(fm.getDatabase(), requete,prLigne));
      qds.executeQuery();
      qds.getColumn("chemin_image_forme").setCaption(fm.getDefaultResourceValue("Coupe"));
      qds.getColumn("zoom_code_14_matiere").setCaption(fm.getDefaultResourceValue("Matiere"));
      qds.getColumn("position").setCaption(fm.getDefaultResourceValue("P_"));

      hp.addBodyPart(Text.getText(HtmlElement.T3, temp.libelle));

      HtmlColumn hpcol=new HtmlColumn(qprod,"chemin_image_fabrication");

      hp.addBodyPart(hpcol.getBeginTag());
      hp.addBodyPart(HtmlElement.NEWLINE);
      hp.addBodyPart(temp.getDimensionsAsGrid());
      hp.addBodyPart(HtmlElement.NEWLINE);
      HtmlElement he;
      // When the sheet properties parameter is set, its HTML properties are passed to the
      // crossed-table overload; otherwise defaults apply.
      String prop=fm.getAppliParameters().getParameter("mserp.ficheassemblageproperties");

      if(fm.estVide(prop))
      {

        he=Reporter.getDynamicCrossedArray(qds,
                new String[]{"zoom_code_14_matiere", "position", "chemin_image_forme"},
                "repere", colonnesAAfficher, null, true);
      }
      else
        he=Reporter.getDynamicCrossedArray(qds,
                new String[]{"zoom_code_14_matiere", "position", "chemin_image_forme"},
                "repere", colonnesAAfficher, null, true, HtmlProperties.getProperties(prop));

      hp.addBodyPart(he);
      hp.addBodyPart(HtmlElement.NEWLINE);
    }
    qds.close();
    Reporter.showPage("fiche_assemblage.html", hp);
  }


  /**
   * Makes the line's L, H, S, H1, H2 and its LP and EP columns (named Lp and Ep) available to a
   * formula. It adds fab and pose flags from the service code: "0" gives fab=1, "1" or "4" gives
   * pose=1, "2" gives both, and any other code gives both 0.
   */
  void setVariables(Operation o, DataSet pds) throws Exception
  {
    new Fproductiondevis();
    o.setVariable("L", pds.getDouble("L"));
    o.setVariable("H", pds.getDouble("H"));
    o.setVariable("S", pds.getDouble("S"));
    // Gestion des travaux
    String service=pds.getString("code_libelle_service_service");
    double pose=0, fab=0;
    if(service.compareTo("0")==0 || service.compareTo("2")==0)
      fab=1;
    if(service.compareTo("1")==0 || service.compareTo("2")==0 || service.compareTo("4")==0)
      pose=1;

    o.setVariable("H1", pds.getDouble("H1"));
    o.setVariable("H2",  pds.getDouble("H2"));
    o.setVariable("Lp",  pds.getDouble("LP"));
    o.setVariable("Ep", pds.getDouble("EP"));
    o.setVariable("fab",  fab);
    o.setVariable("pose", pose);

  }

  /**
   * Rebuilds material rows for the current line, or for all lines from the first when all is true.
   * The line's old materials are deleted at once through SQL, and new ones go into mds through
   * insertRow and post. A product without components becomes a single material of itself when it
   * is stockable; otherwise each component becomes a material whose quantity, width and height
   * come from its formulas.
   */
  public void genererMatieres(boolean all) throws Exception
  {
    if(getRowCount()==0)
      return;
    if(all)
      first();

    // Components are read in descending numero order, which sets the order in which their material
    // rows are inserted.
    PreparedStatement ps=fm.getDatabase().createPreparedStatement("select * from composant where codeproduit=? order by numero desc ");
    PreparedStatement ps1=fm.getDatabase().createPreparedStatement("delete from matieresdevis where zoom_code_3215514_productiondevis=?");

    // Only matches products with STOCKABLE '1'; a product without components that is not stockable
    // produces no material row.
    String queryMatiere="select "+fm.getQuerySelectedFields(new String[]{"STOCKABLE", "longueur_unite", "hauteur_unite"}, "","")+" from produit where code=? and STOCKABLE='1'" ;
    System.out.println("query matiere "+queryMatiere);
    PreparedStatement psp=fm.getDatabase().createPreparedStatement(queryMatiere);

    String coprod, verre, service, fquant, flarg, position, fhaut, forme, vitrage, composant, numero;
    double qte=0;
    ArithmeticParser ap=new ArithmeticParser();
    MatiereDevisDataSet mds=getMatiereDevisDataSet();
    ResultSet rs, rsp;
    mds.open();
    boolean servicepose;
    String monComposant="";
    do
    {
      coprod=getString("code");
      ps1.setString(1, coprod);
      // Deleted by the line's code before its product code is fetched into the same variable.
      ps1.executeUpdate();

      coprod=getString("zoom_code_14_produit");
      verre=getString("zoom_code_14_verre");
      service=getString("code_libelle_service_service");
      servicepose=service.compareTo("1")==0;

      ps.setString(1, coprod);

      rs=ps.executeQuery();
      if(!rs.next())
      {// Pas d'enregistrement
        rs.close();
        psp.setString(1, coprod);
        rsp=psp.executeQuery();
        if(!rsp.next())
        {// Rien a ajouter
          rsp.close();
          // continue in this do-while goes to all && next(), so with all false only the current
          // line is processed.
          continue;
        }
        else
        {
          // The stockable product itself becomes one material, with type "A" and the line's
          // quantity, L and H.
          mds.insertRow(false);
          mds.setString("zoom_code_14_matiere", coprod);
          mds.setString("type", "A");
          mds.setDouble("quantite", getDouble("quantite"));
          mds.setDouble("L", getDouble("L"));
          mds.setDouble("H", getDouble("H"));
          mds.post();
          continue;
        }
      }

      do
      {
        vitrage=rs.getString("colonne_composant_devis");
        composant=rs.getString("zoom_code_3215523_composant");
        fquant=rs.getString("formule_quantite");
        flarg=rs.getString("formule_largeur");
        fhaut=rs.getString("formule_hauteur");
        forme=rs.getString("code_libelle_formecoupe_forme");
        position=rs.getString("position");
        numero=rs.getString("numero");

        qte=0;
        // A null formula or the word abaque leaves qte at 0, and the component is still inserted
        // with quantity 0 and no type.
        if(fquant!=null && fquant.toLowerCase().compareTo("abaque")!=0)// Probleme d'abaque
        {
          // Calcul la formule de quantite
          // En fait qte=formule
          Operation o=ap.parse(fquant);
          //Variables declaration
          setVariables(o, this);
          // The per-unit formula result is multiplied by the line quantity, e.g. formula "2" on a
          // line of 3 gives 6; a result of 0 skips the component through continue to rs.next().
          qte=o.getDoubleValue()*getDouble("quantite");
          if(qte==0)
            continue;
        }
        // Cas d'un vitroplat avec changement de position de couleur
          if(!fm.estVide(vitrage))
        {
          if(fm.estVide(verre))
            continue;
          else
            composant=verre;
        }
        // Finalement un composant
        mds.insertRow(false);
        mds.setString("zoom_code_14_matiere", composant);
        if(qte!=0)
          mds.setString("type","A");
        mds.setDouble("quantite", ArrondiDouble.getArrondi(qte));
        if(!fm.estVide(flarg))
        {
          Operation o=ap.parse(flarg);
          //Variables declaration
          setVariables(o, this);
          qte=o.getDoubleValue();
          // Width and height are rounded up and negative results become 0, e.g. 1199.2 gives 1200
          // and -5 gives 0. qte is reused here after the quantity was already stored.
          double l=Math.ceil(qte);
          mds.setDouble("L", l>0?l:0);
        }

        if(!fm.estVide(fhaut))
        {
          Operation o=ap.parse(fhaut);
          //Variables declaration
          setVariables(o, this);
          qte=o.getDoubleValue();
          double h=Math.ceil(qte);
          mds.setDouble("H", h>0?h:0);
        }

        if(!fm.estVide(forme))
          mds.setString("code_libelle_formecoupe_forme", forme);
        if(!fm.estVide(position))
          mds.setString("position", position);
        if(!fm.estVide(numero))
          mds.setString("numero", numero);

        mds.post();
      }while(rs.next());
      rs.close();
    }while(all && next());
    ps.close();
    ps1.close();
    psp.close();
  }

  /**
   * Writes stock-need rows for one bar calculator. A positive demanded quantity gives one row with
   * that quantity. Otherwise bars that got a cut plan are counted per dimension string, giving one
   * row per size; for example, two 6000 bars and one 4000 bar give rows with quantities 2 and 1.
   * With no bars nothing is written.
   */
  void genererBesoinStock(production.Coupeur c, BesoinStockDataSet bsd, String codeDevis)
    throws Exception
  {
      Vector barres=c.getCuttedItemps();
      Hashtable tailles=new Hashtable();
      Hashtable taillesResidus=new Hashtable();

      CompteurEntier ce;
      String temp;
      if(c.getQteDemandee()==0 && barres!=null)
      {
        for(int i=0;i<barres.size();i++)
        {
          production.Barre b=(production.Barre)barres.get(i);
          if(b.getPlanCoupe()==null)
            continue;
          temp=b.getDimensions();
          ce=(CompteurEntier)tailles.get(temp);
          if(ce==null)
          {
            ce=new CompteurEntier();
            tailles.put(temp, ce);
            StringBuffer planCoupe=new StringBuffer();
            ce.setValeur(planCoupe);
            ce.setValeur2(new production.DimensionProduit(b.getLongueur(), 0, 0, b.getDimensions(), c.getId()));
          }
          ce.incNombre();
        }
      }
      bsd.open();
      if(c.getQteDemandee()>0)
      {
        bsd.insertRow(false);
        bsd.setString("codedevis", codeDevis);
        bsd.setDouble("quantite", c.getQteDemandee());
        bsd.setString("zoom_code_14_produit", c.getId());
        bsd.post();
      }
      else// Multiproduits
      {
        Enumeration e=tailles.elements();
        while(e.hasMoreElements())
        {
          ce=(CompteurEntier)e.nextElement();
          bsd.insertRow(false);
          bsd.setString("zoom_code_14_produit", c.getId());
          bsd.setDouble("quantite",ce.getNombre());
          bsd.setString("codedevis", codeDevis);
          bsd.setString("dimensions", ((production.DimensionProduit)ce.getValeur2()).getDimensions());
          bsd.setDouble("L", ((production.DimensionProduit)ce.getValeur2()).getL());
          bsd.post();
        }
      }
  }

  /**
   * Writes opd's output, residue and stock-need rows for one calculator. With no demanded
   * quantity, cut bars and parent glass sheets that were cut are counted per dimension, with their
   * cut plans joined, and their leftovers are counted per size. A demanded quantity gives a single
   * output row instead, and a positive virtual stock number adds a need row.
   */
  void genererOrdreSortie(CoupeCalculator c, OrdreProductionDataSet opd)
    throws Exception
  {
      Vector barres=c.getCuttedItemps();
      Hashtable tailles=new Hashtable();
      Hashtable taillesResidus=new Hashtable();
      OrdreSortieDataSet ods=opd.getOrdreSortieDataSet();

      ((UpdaterEditListener)ods.getEditListener()).setAutoSave(false);
      ods.open();
      System.out.println("id produit   sortir"+c.getId());
      fm.getAppliParameters().getParameter("production.echellecoupe");

      CompteurEntier ce;
      String temp;
      StringBuffer planCoupe;
      Coupable b;
      if(c.getQteDemandee()==0 && barres!=null)
      {
        for(int i=0;i<barres.size();i++)
        {
          b=(Coupable)barres.get(i);

          // A bar without a cut plan is not counted; a bar with one adds its plan text to its size
          // group.
          if(b instanceof  production.Barre)
          {
            production.Barre bar=(production.Barre)b;
            if(bar.getPlanCoupe()==null)
              continue;
            temp=bar.getDimensions();
            ce=(CompteurEntier)tailles.get(temp);
            if(ce==null)
            {
              ce=new CompteurEntier();
              tailles.put(temp, ce);
              planCoupe=new StringBuffer();
              ce.setValeur(planCoupe);
              ce.setValeur2(new production.DimensionProduit(bar.getLongueur(), 0, 0, bar.getDimensions(), c.getId()));
            }
            ce.incNombre();

            planCoupe=(StringBuffer)ce.getValeur();
            planCoupe.append(System.getProperty("line.separator")).append(bar.getPlanCoupeAsString());

            // Bar leftovers are grouped by remaining length as text, e.g. 350.0 gives the key
            // "350.0"; the Double stored as valeur2 prints back as "350.0" in the residue row's
            // dimensions.
            temp=bar.getLongueurDisponible()+"";
            if(c.getId().compareToIgnoreCase("4534B")==0)
            System.out.println("longueur dispe "+bar.getLongueurDisponible());
            ce=(CompteurEntier)taillesResidus.get(temp);
            if(ce==null)
            {
              ce=new CompteurEntier();
              taillesResidus.put(temp, ce);
              ce.setValeur(new production.DimensionProduit(bar.getLongueurDisponible(), 0, 0, temp, c.getId()));
              ce.setValeur2(new Double(bar.getLongueurDisponible()));
            }
            ce.incNombre();
          }
          // Traiter le cas d'un verre
          if(b instanceof  Verre)
          {
            Verre verre=(Verre) b;
            // Prendre les verres parents
            if (verre.getParent() == null && verre.getCoupeEffectuee() != null)
            {
              temp=verre.getDimensions();
              ce=(CompteurEntier)tailles.get(temp);
              if(ce==null)
              {
                ce=new CompteurEntier();
                tailles.put(temp, ce);
                planCoupe=new StringBuffer();
                ce.setValeur(planCoupe);
                ce.setValeur2(new production.DimensionProduit(verre.getLongueur(), verre.getHauteur(), 0, verre.getDimensions(), c.getId()));
              }
              ce.incNombre();

              planCoupe=(StringBuffer)ce.getValeur();
              planCoupe.append(System.getProperty("line.separator")).append(verre.getPlanCoupeAsString());

              // Traiter ses residus
              Vector residus=verre.getResidus();
              Verre residu;
              String dimResidu;
              for(int nres=0; nres<residus.size();nres++)
              {
                residu=(Verre)residus.get(nres);
                dimResidu=residu.getDimensions();
                ce=(CompteurEntier)taillesResidus.get(dimResidu);
                if(ce==null)
                {
                  ce=new CompteurEntier();
                  taillesResidus.put(dimResidu, ce);
                  ce.setValeur(new production.DimensionProduit(residu.getLongueur(), residu.getHauteur(), 0, dimResidu, c.getId()));
                  ce.setValeur2(dimResidu);
                }
                ce.incNombre();
              }
            }
          }
        }
      }

      // A demanded quantity gives one row for the product with no dimensions; taillesResidus is
      // filled only in the other branch, so such a calculator gets no residue rows.
      if(c.getQteDemandee()>0)
      {
        ods.insertRow(false);
        ods.setString("zoom_code_14_produit", c.getId());
        ods.setDouble("quantite", c.getQteDemandee());
        ods.post();
      }
      else// Multiproduits
      {
        Enumeration e=tailles.elements();
        while(e.hasMoreElements())
        {
          ce=(CompteurEntier)e.nextElement();
          ods.insertRow(false);
          ods.setString("zoom_code_14_produit", c.getId());
          ods.setDouble("quantite",ce.getNombre());
          // Each plan was appended after a line separator, so the memo starts with one.
          ods.setString("memo_plan_coupe", ce.getValeur().toString());
          production.DimensionProduit dp=(production.DimensionProduit)ce.getValeur2();
          ods.setString("dimensions", dp.getDimensions());
          ods.setDouble("L", dp.getL());
          ods.setDouble("H", dp.getH());
          ods.post();
        }
      }
      ((UpdaterEditListener)ods.getEditListener()).setAutoSave(true);

      ResiduDataSet rds=opd.getResiduDataSet();
      rds.open();
      ((UpdaterEditListener)rds.getEditListener()).setAutoSave(false);
      Enumeration e=taillesResidus.elements();
      while(e.hasMoreElements())
      {
        ce=(CompteurEntier)e.nextElement();
        rds.insertRow(false);
        rds.setString("zoom_code_14_produit", c.getId());
        rds.setDouble("quantite",ce.getNombre());
        rds.setString("dimensions", ce.getValeur2().toString());
        rds.setDouble("L", ((production.DimensionProduit)ce.getValeur()).getL());
        rds.setDouble("H", ((production.DimensionProduit)ce.getValeur()).getH());
        rds.post();
      }
      ((UpdaterEditListener)rds.getEditListener()).setAutoSave(true);

      // Only a positive virtual stock number produces a stock-need row for the order.
      if(c.getVirtualStockNumber()>0)
      {
        BesoinStockProductionDataSet bspds=opd.getBesoinStockProductionDataSet();
        ((UpdaterEditListener)bspds.getEditListener()).setAutoSave(false);
        bspds.open();
        bspds.insertRow(false);
        bspds.setString("zoom_code_14_produit", c.getId());
        bspds.setDouble("quantite", c.getVirtualStockNumber());
        bspds.post();
        ((UpdaterEditListener)bspds.getEditListener()).setAutoSave(true);
      }

  }

  /**
   * Shows the lines attached to a production order: the order's code and date_ordre match the
   * code_ordre and date_ordre that calculePlanCoupe writes on marked lines.
   */
  public void setOrdreSortie(DataSet pere) throws Exception {
    String[] masterCols={"code","date_ordre"};
    String[] detailCols={"code_ordre","date_ordre"};
    setMasterLink(new MasterLinkDescriptor(pere, masterCols, detailCols, true,
                                           true, true));
    QueryDescriptor qd=new QueryDescriptor(fm.getDatabase(), "select * from " +
                                           TABLENAME + " where " +
                                           fm.getQueryCondition(masterCols,
        detailCols), pere);
    setQuery(qd);
  }

  /**
   * Replaces the detail data set that the calculation and generation methods use through
   * getMatiereDevisDataSet.
   */
  public void setMatiereDevisDataSet(MatiereDevisDataSet newMatiereDevisDataSet) {
    this.matiereDevisDataSet = newMatiereDevisDataSet;
  }

  public MatiereDevisDataSet getMatiereDevisDataSet() {
    return matiereDevisDataSet;
  }
  class MyColumnChangeListener extends ColumnChangeAdapter {
    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
    }
  }
   class MyCalcListener implements CalcFieldsListener {
    public void calcFields(ReadRow readRow, DataRow dataRow,
                             boolean isPost) throws DataSetException {
    }
  }
  /**
   * Process that runs calculePlanCoupe on the data set it is attached to and reports success, or
   * shows the exception, such as "aucune_selection" or the combined per-product messages.
   */
  class CalculePlanCoupe extends TraitementAdapter implements Validable
  {
    Dictionnary res=Dictionnary.getDictionnary();
    LocalFindModule fm;

    CalculePlanCoupe(LocalFindModule lfm)
    {
      fm=lfm;
      setLibelle(res.getString("Calculer_le_plan_de_coupe"));
    }
    public String getDescription()
    {
      return res.getString("Description_Calculer_le_plan_de_coupe");
    }
    public void doAction(ActionEvent e)
    {
      try
      {
        ProductionDevisDataSet pds=(ProductionDevisDataSet)getDataSet();
        pds.calculePlanCoupe();
        notifyUser(res.getString("Flicitations_1"),res.getString("Calcul_acheve"));
      }
      catch(Exception exp)
      {
        exp.printStackTrace();
        notifyError("Erreur !",exp);
      }
    }
    public void cancelPerformed(ActionEvent e)
    {
    }
  }

  /**
   * Report that renders the assembly sheet with quantity and length columns for every material
   * height.
   */
  class AfficheFicheAssemblage extends ReportableAdapter implements Validable
  {
    Dictionnary res=Dictionnary.getDictionnary();
    LocalFindModule fm;

    AfficheFicheAssemblage(LocalFindModule lfm)
    {
      fm=lfm;
      setLibelle(res.getString("afficher_la_fiche_assemblage"));
    }
    public String getDescription()
    {
      return res.getString("Description_afficher_la_fiche_assemblage");
    }
    public void doReport()
    {
      try
      {
        ProductionDevisDataSet pds=(ProductionDevisDataSet)getDataSet();
        pds.genererFicheAssemblage();
      }
      catch(Exception exp)
      {
        exp.printStackTrace();
        notifyError("Erreur !",exp);
      }
    }
    public void cancelPerformed(ActionEvent e)
    {
    }
  }

  /**
   * Process that marks lines with service code "0" through marquerTravaux.
   */
  class MarquerFabrication extends TraitementAdapter implements Validable
  {
    Dictionnary res=Dictionnary.getDictionnary();
    LocalFindModule fm;

    MarquerFabrication(LocalFindModule lfm)
    {
      fm=lfm;
      setLibelle(res.getString("marquer_les_travaux_de_fabrication"));
    }
    public String getDescription()
    {
      return res.getString("coche_les_travaux_de_fabrication");
    }
    public void doAction(ActionEvent e)
    {
      try
      {
        ProductionDevisDataSet pds=(ProductionDevisDataSet)getDataSet();
        pds.marquerTravaux("0");
      }
      catch(Exception exp)
      {
        exp.printStackTrace();
        notifyError("Erreur !",exp);
      }
    }
    public void cancelPerformed(ActionEvent e)
    {
    }
  }

  /**
   * Process that marks lines with the service code given at construction; jbInit creates it for
   * "0" and "1", with the label looked up from the dictionary.
   */
  class MarquerService extends TraitementAdapter implements Validable
  {
    Dictionnary res=Dictionnary.getDictionnary();
    LocalFindModule fm;
    String service;

    MarquerService(LocalFindModule lfm, String service,String lib, String desc)
    {
      fm=lfm;
      this.service=service;
      setLibelle(res.getString(lib));
      setDescription(desc);
    }
    public void doAction(ActionEvent e)
    {
      try
      {
        ProductionDevisDataSet pds=(ProductionDevisDataSet)getDataSet();
        pds.marquerTravaux(service);
      }
      catch(Exception exp)
      {
        exp.printStackTrace();
        notifyError("Erreur !",exp);
      }
    }
    public void cancelPerformed(ActionEvent e)
    {
    }
  }

  /**
   * Marks lines with service code "1"; the marking runs from doReport.
   */
  class MarquerPose extends TraitementAdapter implements Validable
  {
    Dictionnary res=Dictionnary.getDictionnary();
    LocalFindModule fm;

    MarquerPose(LocalFindModule lfm)
    {
      fm=lfm;
      setLibelle(res.getString("marquer_les_travaux_de_pose"));
    }
    public String getDescription()
    {
      return res.getString("coche_les_travaux_de_pose");
    }
    public void doReport()
    {
      try
      {
        ProductionDevisDataSet pds=(ProductionDevisDataSet)getDataSet();
        pds.marquerTravaux("1");
      }
      catch(Exception exp)
      {
        exp.printStackTrace();
        notifyError("Erreur !",exp);
      }
    }
    public void cancelPerformed(ActionEvent e)
    {
    }
  }

  /**
   * Report that renders the sheet with quantity, length and height columns for every material
   * height.
   */
  class AfficheFicheAssemblageAvecVerre extends ReportableAdapter implements Validable
  {
    Dictionnary res=Dictionnary.getDictionnary();
    LocalFindModule fm;

    AfficheFicheAssemblageAvecVerre(LocalFindModule lfm)
    {
      fm=lfm;
      setLibelle(res.getString("afficher_la_fiche_assemblage_avec_verre"));
    }
    public String getDescription()
    {
      return res.getString("Description_afficher_la_fiche_assemblage_avec_verre");
    }
    public void doReport()
    {
      try
      {
        ProductionDevisDataSet pds=(ProductionDevisDataSet)getDataSet();
        pds.genererFicheAssemblageAvecVerre();
      }
      catch(Exception exp)
      {
        exp.printStackTrace();
        notifyError("Erreur !",exp);
      }
    }
    public void cancelPerformed(ActionEvent e)
    {
    }
  }

  /**
   * Report that renders the sheet with quantity, length and height columns for materials with H
   * above 0 only.
   */
  class AfficheFicheAssemblageVerreUniquement extends ReportableAdapter implements Validable
  {
    Dictionnary res=Dictionnary.getDictionnary();
    LocalFindModule fm;

    AfficheFicheAssemblageVerreUniquement(LocalFindModule lfm)
    {
      fm=lfm;
      setLibelle(res.getString("afficher_la_fiche_assemblage_verre"));
    }
    public String getDescription()
    {
      return res.getString("Description_afficher_la_fiche_assemblage_verre");
    }
    public void doReport()
    {
      try
      {
        ProductionDevisDataSet pds=(ProductionDevisDataSet)getDataSet();
        pds.genererFicheAssemblageVerreUniquement();
      }
      catch(Exception exp)
      {
        exp.printStackTrace();
        notifyError("Erreur !",exp);
      }
    }
    public void cancelPerformed(ActionEvent e)
    {
    }
  }


  /**
   * Connects through a MySQL descriptor, installs the main data module's provider, verifies a
   * user, and fetches this data set by category. It then loads the lines of one fixed devis, marks
   * service "1" and renders the assembly sheet.
   */
  public static void main(String[] args)throws Exception
  {
    DataDescriptor dd=new DataDescriptor("jdbc:mysql://localhost:3307/bdindemo?user=root&password=<password>", "", "", "com.mysql.jdbc.Driver");
    LocalFindModule.setDd(dd);
    FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());

    evteno.MainDataModule.verify("system", "<password>");

    evteno.MainDataModule.getDataModule(dd.url,dd.login,dd.passWord,dd.driver);

    FindModule fm=FindModuleProvider.getFindModule();
    ProductionDevisDataSet pds=(ProductionDevisDataSet)fm.getDataSet(Categorie.get(CODE_CATEGORIE));

    pds.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from productiondevis where zoom_code_10_devis='1000000878'", null, true, 0));
    pds.executeQuery();
    pds.marquerTravaux("1");
    pds.genererFicheAssemblage();
  }
}
