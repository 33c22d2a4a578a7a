/*
 * Builds a dataset of one salesperson's sales per article over a date range, totalling quantity,
 * sales amount and cost amount from validated stock movements. Each constructor settles the find
 * module, the salesperson code and the two date bounds, then calls jbInit. jbInit defines eight
 * calculated columns, binds the code and dates into a parameter row and runs the grouped query.
 * For each row, the listener derives unit price, unit cost, gross margin and margin rate. It also
 * looks up the article label through libelleDataSet, resetting that dataset's product parameter
 * every time.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.Load;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.Calendar;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;

/**
 *
 * etat des ventes et des marges par commercial
 */
public class EtatVentesMargesCommercialDataSet extends QueryDataSet {
  LocalFindModule fm;

  /**
   * Uses salesperson code -1 and the current month.
   */
  public EtatVentesMargesCommercialDataSet() {
    this("-1");
  }

  /**
   * The range runs from the first to the last day of the current month, read from the cal field.
   * That field is already set because field initializers run before the constructor body.
   */
  public EtatVentesMargesCommercialDataSet(String codeCom) {
    cal.set(Calendar.DAY_OF_MONTH, 1);
    String dateDeb = getDbDate(cal);
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    String dateFin = getDbDate(cal);
    fm = (LocalFindModule) FindModuleProvider.getFindModule();
    codeCommercial = codeCom;

    try {
      jbInit(dateDeb, dateFin);
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }

  }

  /**
   * Joins year, month and day with '/', after padding them through AwtUtils.lpad to widths 4, 2
   * and 2. Calendar months are zero-based, so MONTH 0 is written as 1.
   */
  public static String getDbDate(Calendar c) {
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH) + 1;
    int d = c.get(Calendar.DAY_OF_MONTH);
    StringBuffer bf = new StringBuffer();
    bf.append(AwtUtils.lpad(year, 4, '0')).append("/");
    bf.append(AwtUtils.lpad(month, 2, '0')).append("/");
    bf.append(AwtUtils.lpad(d, 2, '0'));

    return bf.toString();
  }

  /**
   * mois is a month number from 1 to 12, converted to Calendar's zero-based month within the
   * current year. A non-numeric value throws NumberFormatException before the try block is
   * reached.
   */
  public EtatVentesMargesCommercialDataSet(String codeCom, String mois) {
    Calendar cl = Calendar.getInstance();
    cl.set(cal.get(Calendar.YEAR), Integer.parseInt(mois) - 1, 1);
    String dateDeb = getDbDate(cl);
    cl.set(Calendar.DAY_OF_MONTH, cl.getActualMaximum(Calendar.DAY_OF_MONTH));
    String dateFin = getDbDate(cl);
    fm = (LocalFindModule) FindModuleProvider.getFindModule();
    codeCommercial = codeCom;
    try {
      jbInit(dateDeb, dateFin);
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }

  }

  public EtatVentesMargesCommercialDataSet(String codeCom, String dateDebut,
                           String dateFin) {
    fm = (LocalFindModule) FindModuleProvider.getFindModule();
    codeCommercial = codeCom;
    try {
      jbInit(dateDebut, dateFin);
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * A null lfm falls back to the shared find module, so callers may omit it.
   */
  public EtatVentesMargesCommercialDataSet(LocalFindModule lfm,
                           String codeCom, String dateDebut,
                           String dateFin) {
    if (lfm != null) {
      fm = lfm;
    }
    else {
      fm = (LocalFindModule) FindModuleProvider.getFindModule();
    }

    codeCommercial = codeCom;
    try {

      jbInit(dateDebut, dateFin);
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }
  /**
   * cette variable est public elle sert a l'enregistrement des editeurs
   *
   */
  public final static int CODE_CATEGORIE = 325;

  public static final int CODE_RECHERCHE = 325;

  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  public static final String TABLENAME = "mouvementstock";
  public static final String QTE = "QUANTITE";
  public static final String PVU = "P_V_U";
  public static final String PRU = "P_R_U";
  public static final String PVT = "P_VT";
  public static final String PRT = "P_R_T";
  public static final String MB = "MARGE_BRUTE";
  public static final String MBCA = "MB_CA";

  /**
   * Must be assigned before jbInit runs, because jbInit copies it into the query parameters.
   */
  String codeCommercial;
  Calendar cal = Calendar.getInstance();
  QueryDataSet libelleDataSet = new QueryDataSet();

  QueryDataSet qds = new QueryDataSet();

  Fmouvementstock fmo = new Fmouvementstock();
  ParameterRow parameterRow = new ParameterRow();

  /**
   * Builds an unbound string column for use as a named query parameter.
   */
  private static Column parameterColumn(String name) {
    Column column = new Column();
    column.setColumnName(name);
    column.setDataType(Variant.STRING);
    return column;
  }

  private void jbInit(String dateDebut, String dateFin) throws Exception {
    Column codeProduit = new Column();
    codeProduit.setColumnName("codeproduit");
    codeProduit.setDataType(Variant.STRING);
    parameterRow.setColumns(new Column[]{codeProduit});
    libelleDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),
                                                "select * from produit where CODE=:codeproduit",
                                                parameterRow, true,
                                                Load.ALL));

    /**
     * parametres du commercial et de la periode pour les requetes des ventes
     */
    ParameterRow queryParameterRow = new ParameterRow();
    // The names must match the :codecommercial, :datedebut and :datefin placeholders in the query
    // text.
    queryParameterRow.setColumns(new Column[] {
                                 parameterColumn("codecommercial"),
                                 parameterColumn("datedebut"),
                                 parameterColumn("datefin")});
    queryParameterRow.setString("codecommercial", codeCommercial);
    queryParameterRow.setString("datedebut", dateDebut);
    queryParameterRow.setString("datefin", dateFin);

    // This descriptor is replaced by the later setQuery before any executeQuery in this method, so
    // it is never run here.
    setQuery(new QueryDescriptor(
        fm.getDatabase(),
        "select " + "CODE_ARTICLE" + ", sum( " + "QUANTITE_VENTE" +
        " ) as " + QTE + ", sum(" + "QUANTITE_VENTE" + " * " +
        "PRIX_VENTE_HT" + ") as " + PVT + " , sum(" + "QUANTITE_VENTE" +
        " * " + "PA_MOYEN_APMOUVT" + ") as " + PRT + " from " + TABLENAME +
        " where " + "(" + ("CODE" + "=" + CODE_IND_EMPTY_REQ) + " and " +
        ("CODECOMMERCIAL" + "=:codecommercial) group by ") +
        "CODE_ARTICLE", queryParameterRow, true, Load.ALL));

    DateTextFormatter.setDefaultSep('/');
    Column col = new Column();
    col.setColumnName("LIBELLE_ARTICLE");
    col.setDataType(Variant.STRING);
    col.setCalcType(Column.CALC);

    Column colQuantite = new Column();
    colQuantite.setColumnName("QUANTITE VENDUE");
    colQuantite.setDataType(Variant.DOUBLE);
    colQuantite.setCalcType(Column.CALC);

    Column colPvu = new Column();
    colPvu.setColumnName(PVU);
    colPvu.setDataType(Variant.DOUBLE);
    colPvu.setCalcType(Column.CALC);

    Column colPru = new Column();
    colPru.setColumnName(PRU);
    colPru.setDataType(Variant.DOUBLE);
    colPru.setCalcType(Column.CALC);

    Column colPvt = new Column();
    colPvt.setColumnName("PVT");
    colPvt.setDataType(Variant.DOUBLE);
    colPvt.setCalcType(Column.CALC);

    Column colPrt = new Column();
    colPrt.setColumnName("PRT");
    colPrt.setDataType(Variant.DOUBLE);
    colPrt.setCalcType(Column.CALC);

    Column colMb = new Column();
    colMb.setColumnName(MB); //Marge brute = Montant ventes HT - montant coût d'achat total
    colMb.setDataType(Variant.DOUBLE);
    colMb.setCalcType(Column.CALC);

    Column colMbca = new Column();
    colMbca.setColumnName(MBCA); //Tx marge brute/chiffre d'affaire = 100% * Marge brute/montant des ventes HT
    colMbca.setDataType(Variant.DOUBLE);
    colMbca.setCalcType(Column.CALC);

    // Declares the calculated columns that the listener fills. Their names must match the
    // setDouble and setString calls in calcFields.
    setColumns(new Column[] {
               col,
               colQuantite,
               colPvu, colPru,
               colPvt, colPrt,
               colMb, colMbca
    });
    this.fm.setEditors(this, false, EtatVentesMargesCommercialDataSet.CODE_CATEGORIE,
                       true);
    // Alignment and visibility are set by position, so reordering the columns changes which ones
    // these calls affect.
    Column c = this.getColumn(0);
    c.setAlignment(0);
    c = this.getColumn(1);
    c.setAlignment(2);
    c.setHidden(true);
    c = this.getColumn(2);
    c.setAlignment(5);
    c.setHidden(true);
    c = this.getColumn(3);
    c.setAlignment(6);
    c.setHidden(true);

    MyCalcListener calcListener = new MyCalcListener();
    addCalcFieldsListener(calcListener);
    Database database = fm.getDatabase();
    // Dates are bound as strings and both bounds are inclusive. Only movements with VALIDE equal
    // to '1' are summed, and PRT values each sale at PA_MOYEN_APMOUVT.
    setQuery(new QueryDescriptor(
        database,
        "select " + "CODE_ARTICLE" + ", sum( " + "QUANTITE_VENTE" +
        " ) as " + QTE + ", sum(" + "QUANTITE_VENTE" + " * " +
        "PRIX_VENTE_HT" + ") as " + PVT + " , sum(" + "QUANTITE_VENTE" +
        " * " + "PA_MOYEN_APMOUVT" + ") as " + PRT + " from " + TABLENAME +
        " where " + "(" + ("DATE_MOUVEMENT" + ">=:datedebut and ") +
        ("DATE_MOUVEMENT" + "<=:datefin and ") +
        ( ("CODECOMMERCIAL" + "=:codecommercial and ") +
         "VALIDE" + "='" + "1" + "') group by ") +
        "CODE_ARTICLE", queryParameterRow, true, Load.ALL));
    executeQuery();

  }
  class MyCalcListener implements CalcFieldsListener {
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean newRow) throws
        DataSetException {
      dataRow.setDouble("QUANTITE VENDUE", readRow.getDouble(QTE));
      dataRow.setDouble("PVT", readRow.getDouble(PVT));
      dataRow.setDouble("PRT", readRow.getDouble(PRT));
      // Double division does not throw, so a zero summed quantity yields NaN or Infinity here.
      // With QTE 10, PVT 150 and PRT 100, PVU is 15 and PRU is 10.
      dataRow.setDouble(PVU, readRow.getDouble(PVT) / readRow.getDouble(QTE));
      dataRow.setDouble(PRU, readRow.getDouble(PRT) / readRow.getDouble(QTE));
      dataRow.setDouble(MB, readRow.getDouble(PVT) - readRow.getDouble(PRT));

      // MB must be written first, because this reads it back from dataRow. Continuing the example
      // above, MB is 50 and MBCA is 50 * 100 / 150, about 33.33.
      dataRow.setDouble(MBCA,
                        (dataRow.getDouble(MB) * 100 / readRow.getDouble(PVT)));
      // Re-queries the product table for this row's article before its label is read.
      parameterRow.setString("codeproduit", readRow.getString("CODE_ARTICLE"));
      if (libelleDataSet.isOpen()) {
        libelleDataSet.refresh();
      }
      else {
        libelleDataSet.executeQuery();
      }

      dataRow.setString("LIBELLE_ARTICLE",
                        libelleDataSet.getString("libelle"));
    }
  }
}
