/*
 * Builds a valued stock report as of a given date. It empties two scratch tables and fills them
 * with the latest valid stock movement per article, commercial and dimensions dated before that
 * date. It then converts each stock into a common quantity from its L and H values and exposes
 * per-article sums as this read-only dataset. jbInit does the one-time setup of columns, product
 * lookup, listeners and category registration, then runs the same build that computeStockValorise
 * repeats for a new date. Both builds hold MainDataModule.syncEtatMouvementObj while they rewrite
 * the scratch tables, and MyCalcListener fills each row's label, unit price and expected sale
 * value from the produit table.
 */
package evteno;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.erp.datasets.EtatStockValoriseAdapter;

import java.sql.Statement;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.CumulDataSet;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.Reportable;
import megasoft.util.TableauCroiseReportWizard;
import megasoft.util.Traitement;
import megasoft.util.dbu;
import megasoft.util.ui.CumulReportWizard;

public class EtatStockValoriseDataSet
    extends CumulDataSet {
  /**
   * Category code passed to setEditors and used, as text, as the key under which processes and
   * reports are registered.
   */
  public static final int CODE_CATEGORIE = 321;
  public static final int CODE_RECHERCHE = 321;
  public final static String CODE_IND_EMPTY_REQ = "'-1'";
  /**
   * Scratch table that receives the selected movements; every build empties it first.
   */
  public final static String TABLENAME = "mouvementtransit";
  public final static String TABLE_MOUVEMENT_TRANSIT = TABLENAME;
  public final static String TABLENAME_AUX = "mouvementstock";
  public final static String TABLE_MOUVEMENT_STOCK = TABLENAME_AUX;

  /**
   * Scratch table holding the movement codes picked for the current build; it is joined back to
   * mouvementstock.
   */
  public final static String TABLENAME_AUX1 = "codetransit";
  public final static String TABLE_CODE_TRANSIT = TABLENAME_AUX1;

  public final static String QTE = "QUANTITE";
  public final static String PT = "PRIX_TOTAL";
  public final static String PU = "PRIX_UNITAIRE";
  /**
   * Product lookup run once per computed row; its :codeproduit parameter comes from parameterRow,
   * and both are shared by every calcFields call.
   */
  QueryDataSet libelleDataSet = new QueryDataSet();
  ParameterRow parameterRow = new ParameterRow();

  @Override
  public int getCodeCategorie() {
    return CODE_CATEGORIE;
  }

  /**
   * Reads a two-digit day at positions 0-1, a two-digit month at 3-4 and a four-digit year at 6-9,
   * and returns them zero-padded as year/month/day. The separators are not checked. Text shorter
   * than ten characters throws StringIndexOutOfBoundsException, and non-digits throw
   * NumberFormatException.
   */
  public static String getDbDate(String d) {

    StringBuffer bf = new StringBuffer();
    int Y = Integer.parseInt(d.substring(6, 10));
    int M = Integer.parseInt(d.substring(3, 5));
    int D = Integer.parseInt(d.substring(0, 2));
    bf.append(AwtUtils.lpad(Y, 4, '0')).append("/");
    bf.append(AwtUtils.lpad(M, 2, '0')).append("/");
    bf.append(AwtUtils.lpad(D, 2, '0'));
    return bf.toString();
  }

  /**
   * Single quotes are doubled before conversion. Any exception from parsing or building is only
   * printed, so the dataset can be left without its final query.
   */
  public EtatStockValoriseDataSet(String date) {
    lfm = (LocalFindModule) FindModuleProvider.getFindModule();
    try {
      jbInit(getDbDate(date.replace("'", "''")));
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * A null module falls back to the one from FindModuleProvider; the date is converted without
   * quote doubling.
   */
  public EtatStockValoriseDataSet(LocalFindModule lfm, String date) {
    if (lfm != null) {
      this.lfm = lfm;
    }
    else {
      this.lfm = (LocalFindModule) FindModuleProvider.getFindModule();
    }
    try {
      jbInit(getDbDate(date));
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * AwtUtils.dbToday is passed straight to jbInit without going through getDbDate.
   */
  public EtatStockValoriseDataSet() {
    lfm = (LocalFindModule) FindModuleProvider.getFindModule();
    try {
      jbInit(AwtUtils.dbToday());
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * Unlike the two-argument constructor, fm is stored even when null, with no fallback.
   */
  public EtatStockValoriseDataSet(LocalFindModule fm) {
    lfm = fm;
    try {
      jbInit(AwtUtils.dbToday());
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  QueryDataSet qds = new QueryDataSet();
  /**
   * Supplies the movement column names used in every query below.
   */
  Fmouvementstock fmo = new Fmouvementstock();
  public final static String VALEUR_VENTE = "VALEUR_VENTE_ATTENDUE";
  public final static String TOTAL_VALEUR_VENTE = "TOTAL_VALEUR_VENTE";
  /**
   * TOTAL_VALEUR_ACHAT and TVR name the same column.
   */
  public final static String TOTAL_VALEUR_ACHAT = "TOTAL_VALEUR_REVIENT";
  public final static String TVR = "TOTAL_VALEUR_REVIENT";
  /**
   * Column of mouvementtransit filled by the three updates of each build with the converted
   * quantity.
   */
  public final static String ST = "STOCK_TOTAL";
  String dateValeur;

  /**
   * Rebuilds the result for date D. D goes into the SQL literal as given, apart from quote
   * doubling, so it must already be in the form getDbDate produces. The dataset is closed first so
   * a new query can be set, and the cursor ends on the last row.
   */
  public void computeStockValorise(String D) throws Exception {
    dateValeur = D;
    if (isOpen()) {
      this.close();
    }
    // Serializes builds because the scratch tables are shared; a concurrent build emptying them
    // mid-run would mix or drop rows.
    synchronized (MainDataModule.syncEtatMouvementObj) {
      String query;
      String dateSql = D == null ? null : D.replace("'", "''");
      Statement st = lfm.getDatabase().createStatement();
      try {
      // Emptying both tables first keeps codes and rows from an earlier build out of this one.
      st.executeUpdate("delete from " + TABLE_CODE_TRANSIT);
      st.executeUpdate("delete from " + TABLE_MOUVEMENT_TRANSIT);

      setQuery(new QueryDescriptor(this.
                                   lfm.getDatabase(),
                                   "select " + fmo.CODE_ARTICLE + " , sum(" +
                                   fmo.STOCK + ") as " + QTE +
                                   ", sum(" + fmo.PA_MOYEN_APMOUVT +
                                   " * " + fmo.STOCK +
                                   ") as " + PT +
                                   " from " + TABLE_MOUVEMENT_TRANSIT +
                                   " group by " + fmo.CODE_ARTICLE,
                                   null,
                                   true, 0));

      setEditable(false);
      setResolvable(false);
      String selectedFields = lfm.getQuerySelectedFields(new String[] {
          fmo.CODE_ARTICLE,
          fmo.STOCK, fmo.PA_MOYEN_APMOUVT, fmo.L, fmo.H}, "", "");

      // keep only the latest valid movement per article, commercial and dimensions
      query= "Insert into " + TABLE_CODE_TRANSIT + " (" + "code" + ") " +
                                   " Select max(" + fmo.CODE + ") from " +
                                   TABLE_MOUVEMENT_STOCK + " where " + "(" +
                                   fmo.DATE_MOUVEMENT + " <'" + dateSql + "' and " +
                                   fmo.VALIDE + "='1" + "')" ;

      query = query + " group by " + fmo.CODE_ARTICLE + ", " +
                                   fmo.CODECOMMERCIAL + ", " + fmo.memo_dimensions ;

      System.out.println (query) ;
      // max(CODE) picks the highest code in each group. Only movements strictly before the date
      // with VALIDE '1' are considered, so movements dated on the date itself are excluded.
      st.executeUpdate (query) ;
      query = " Insert into " + TABLE_MOUVEMENT_TRANSIT + "(" +
                                   selectedFields + ") ";
                                   // Copies the selected fields only for the codes just picked; L
                                   // and H are carried over so the stock can be converted by the
                                   // updates.
                                   query = query + "  Select " + selectedFields + " from " +
                                   TABLE_MOUVEMENT_STOCK + " m, " +
                                   TABLE_CODE_TRANSIT + " ct where " +
                                   "(ct.code=m.code" +
                                   " and " +
                                   fmo.DATE_MOUVEMENT + "<'" + dateSql + "')";
                                   st.executeUpdate(query);
      // Both dimensions set: for example STOCK 10, L 2000 and H 500 gives 10*2000*500/1000000 =
      // 10.
      query = " update " + TABLE_MOUVEMENT_TRANSIT + "  set " + ST + " = " +  fmo.STOCK + "*" +
                                   fmo.L + "*" + fmo.H + "/1000000  where " +
                                   fmo.L + ">0 and " + fmo.H + ">0";
      st.executeUpdate(query);

      // Only L set: STOCK 10 with L 1500 gives 10*1500/1000 = 15.
      query = " update " + TABLE_MOUVEMENT_TRANSIT + "  set " + ST
          + " = " + fmo.STOCK + "*" +
                                   fmo.L + "/1000  where " +
                                   fmo.L + ">0 and " + fmo.H + "=0";
      st.executeUpdate(query);

      // No dimensions, so the raw stock is kept. Rows matching none of the three cases, such as
      // L=0 with H>0, are not set by these updates.
      query = " update " + TABLE_MOUVEMENT_TRANSIT + "  set " + ST
          + " = " + fmo.STOCK + "  where " +
                                   fmo.L + "=0 and " + fmo.H + "=0";
      st.executeUpdate(query);

     // QUANTITE sums the converted STOCK_TOTAL, but PRIX_TOTAL multiplies the average purchase
     // price by the raw STOCK. In the L-only example with a price of 3, this gives QUANTITE 15 and
     // PRIX_TOTAL 30.
     String mquery ="select " + fmo.CODE_ARTICLE + " , sum(" +
                 ST +
                 ") as " + QTE +
                 ", sum(" + fmo.PA_MOYEN_APMOUVT +
                 " * " + fmo.STOCK +
                 ") as " + PT +
                 " from " + TABLE_MOUVEMENT_TRANSIT +
                 " group by " + fmo.CODE_ARTICLE;
     dbu.print(mquery);
     setQuery(new QueryDescriptor(
         this.lfm.getDatabase(), mquery,
         null, true, 0));
     executeQuery();
     last();
      }
      finally {
        st.close();
      }
    }
  }

  /**
   * Runs once from each constructor with D already in database form. It defines the lookup,
   * calculated and aggregate columns before the first build.
   */
  private void jbInit(String D) throws Exception {

   dateValeur = D ;
    synchronized (MainDataModule.syncEtatMouvementObj) {

      String query;
      Dictionnary dict = Dictionnary.
          getDictionnary();
      // The default report file name comes from the dictionary key for the dated valued-stock
      // report.
      this.setDefaultReportFileName(dict.getString("stock_valorise_a_date"));

      Column col11 = new Column();
      dbu.print("stock   date "+D) ;

      // Single string parameter bound to :codeproduit in the product lookup below.
      col11.setColumnName("codeproduit");
      col11.setDataType(com.borland.dx.dataset.Variant.STRING);
      parameterRow.setColumns(new Column[] {col11});

      libelleDataSet.setQuery(new QueryDescriptor(
        this.lfm.getDatabase(), "select " +
        lfm.getQuerySelectedFields(new String[] {"LIBELLE", "PRIX_VENTE"},
                                    "", "") +
        " from produit where CODE=:codeproduit",
        parameterRow, true,  0));

      Statement st = lfm.getDatabase().createStatement();
      try {
      st.executeUpdate("delete from " + TABLE_CODE_TRANSIT);
      st.executeUpdate("delete from " + TABLE_MOUVEMENT_TRANSIT);

      setQuery(new QueryDescriptor(this.
                                   lfm.getDatabase(),
                                   "select " + fmo.CODE_ARTICLE + " , sum(" +
                                   fmo.STOCK + ") as " + QTE +
                                   ", sum(" + fmo.PA_MOYEN_APMOUVT +
                                   " * " + fmo.STOCK +
                                   ") as " + PT +
                                   " from " + TABLE_MOUVEMENT_TRANSIT +
                                   " group by " + fmo.CODE_ARTICLE,
                                   null,
                                   true, 0));

      DateTextFormatter.setDefaultSep('/');

      Column col;
      col = new Column();
      col.setColumnName(fmo.LIBELLE_ARTICLE);
      col.setDataType(com.borland.dx.dataset.Variant.STRING);
      // Article label, unit price and expected sale value are written for each row by
      // MyCalcListener.
      col.setCalcType(1);

      addColumn(col);

      col = new Column();
      col.setColumnName(PU);
      col.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
      col.setCalcType(1);
      addColumn(col);

      Column colvente = new Column() ;
      colvente.setColumnName(VALEUR_VENTE) ;
      colvente.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
      colvente.setCalcType(1);
      addColumn(colvente) ;

      Column colachattotal = new Column();
      colachattotal.setColumnName(TVR);
      colachattotal.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
      colachattotal.setCalcType(2);
      // Sums PRIX_TOTAL with no grouping columns, giving the total purchase value over all rows.
      AggDescriptor ag = new AggDescriptor(null, PT,
                                           new SumAggOperator());
      colachattotal.setAgg(ag);

      addColumn(colachattotal);
      Column colventetotal = new Column();
      colventetotal.setColumnName(TOTAL_VALEUR_VENTE);
      colventetotal.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
      colventetotal.setCalcType(2);

      // Same total over the calculated expected sale values.
      ag = new AggDescriptor(null, VALEUR_VENTE,
                                           new SumAggOperator());
      colventetotal.setAgg(ag);
      addColumn(colventetotal);

      Column marque = lfm.createMarqueColumn("MARQUE");
      addColumn(marque);

      Column cle = lfm.createIntColumn("ID_COLUMN");
      // ID_COLUMN serves as the row id and defaults to 1.
      cle.setRowId(true);
      cle.setDefault("1");
      this.setMetaDataUpdate(0);

      addColumn(cle);
      lfm.setEditors(this, false, CODE_CATEGORIE, true);
      col = this.getColumn(0);

      col = this.getColumn(1);

      // The listener reads QUANTITE, PRIX_TOTAL and the article code, so it depends on the final
      // query's column names.
      MyCalcListener cfl = new MyCalcListener();
      lfm.setCalcFieldsListener(this, cfl);
      lfm.addRowFilterListener(this, new MarqueurFilterRowListener());
      setEditable(false);
      setResolvable(false);

      String selectedFields = lfm.getQuerySelectedFields(new String[] {
          fmo.CODE_ARTICLE,
          fmo.STOCK, fmo.PA_MOYEN_APMOUVT, fmo.L, fmo.H}, "", "");

      // keep only the latest valid movement per article, commercial and dimensions
      query= "Insert into " + TABLE_CODE_TRANSIT + " (" + "code" + ") " +
                                   " Select max(" + fmo.CODE + ") from " +
                                   TABLE_MOUVEMENT_STOCK + " where " + "(" +
                                   fmo.DATE_MOUVEMENT + " <'" + D + "' and " +
                                   fmo.VALIDE + "='1" + "')" ;

      query = query + " group by " + fmo.CODE_ARTICLE + ", " +
                                   fmo.CODECOMMERCIAL + ", " + fmo.memo_dimensions ;

      System.out.println (query) ;
      st.executeUpdate (query) ;
      query = " Insert into " + TABLE_MOUVEMENT_TRANSIT + "(" +
                                   selectedFields + ") ";
                                   query = query + "  Select " + selectedFields + " from " +
                                   TABLE_MOUVEMENT_STOCK + " m, " +
                                   TABLE_CODE_TRANSIT + " ct where " +
                                   "(ct.code=m.code" +
                                   " and " +
                                   fmo.DATE_MOUVEMENT + "<'" + D + "')";
                                   st.executeUpdate(query);
      query = " update " + TABLE_MOUVEMENT_TRANSIT + "  set " + ST + " = " +  fmo.STOCK + "*" +
                                   fmo.L + "*" + fmo.H + "/1000000  where " +
                                   fmo.L + ">0 and " + fmo.H + ">0";
      st.executeUpdate(query);

      query = " update " + TABLE_MOUVEMENT_TRANSIT + "  set " + ST
          + " = " + fmo.STOCK + "*" +
                                   fmo.L + "/1000  where " +
                                   fmo.L + ">0 and " + fmo.H + "=0";
      st.executeUpdate(query);

      query = " update " + TABLE_MOUVEMENT_TRANSIT + "  set " + ST
          + " = " + fmo.STOCK + "  where " +
                                   fmo.L + "=0 and " + fmo.H + "=0";
      st.executeUpdate(query);

     String mquery ="select " + fmo.CODE_ARTICLE + " , sum(" +
                 ST +
                 ") as " + QTE +
                 ", sum(" + fmo.PA_MOYEN_APMOUVT +
                 " * " + fmo.STOCK +
                 ") as " + PT +
                 " from " + TABLE_MOUVEMENT_TRANSIT +
                 " group by " + fmo.CODE_ARTICLE;
     dbu.print(mquery);
     setQuery(new QueryDescriptor(
         this.lfm.getDatabase(), mquery,
         null, true, 0));
     executeQuery();
     last();
      }
      finally {
        st.close();
      }


      // Processes and reports are registered only when the find module has no dataset yet for this
      // category code.
      if (!lfm.hasDataSet("" + CODE_CATEGORIE)) {
        lfm.setProcesses(new Traitement[] {
                         new EtatStockValoriseAdapter(lfm)
        },
                         "" + CODE_CATEGORIE);
        lfm.setReports(new Reportable[] {this, new CumulReportWizard(),
                       new TableauCroiseReportWizard()},
                       "" + CODE_CATEGORIE);

      }
    }
  }


  /**
   * Computes the calculated columns of one row from the aggregated values and a product lookup.
   */
  class MyCalcListener
      implements CalcFieldsListener {

    public void calcFields(ReadRow row1, DataRow row2, boolean first) throws
        DataSetException {
      // Unit price is total purchase value over converted quantity, for example 30 / 15 = 2. A
      // zero quantity yields infinity or NaN, since double division does not throw.
      row2.setDouble(PU,
                     row1.getDouble(PT) /
                     row1.getDouble(QTE));
      // The parameter must be set before the refresh or executeQuery below so the lookup reads
      // this row's article.
      parameterRow.setString("codeproduit", row1.getString(fmo.CODE_ARTICLE));

      // The first call opens the lookup, and later calls refresh it with the new parameter.
      if (libelleDataSet.isOpen()) {
        libelleDataSet.refresh();
      }
      else
        libelleDataSet.executeQuery();
      row2.setString(fmo.LIBELLE_ARTICLE,
                     libelleDataSet.getString("libelle"));
      // Expected sale value is the product's sale price times the converted quantity, not the raw
      // stock.
      row2.setDouble(VALEUR_VENTE, libelleDataSet.getDouble("PRIX_VENTE")*
                     row1.getDouble(QTE)) ;
    }
  }

}
