/*
 * Sums the ENTREE and SORTIE columns of reglement over a date range, as REGLEMENTS_RECETTES and
 * ESCOMPTES_DEPENSES. Each constructor works out the range and calls jbInit. jbInit binds the two
 * dates as query parameters and runs the query at once, so the data is ready after construction
 * unless setup fails. Dates are written as year/month/day strings by getDbDate.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.Calendar;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;

public class EtatCumulReglementDataSet extends QueryDataSet {
  LocalFindModule fm;

  public static final int CODE_CATEGORIE = 332;

  public static final int CODE_RECHERCHE = 332;
  public static final String CODE_IND_EMPTY_REQ = "'-1'";

  public static final String TABLENAME = "reglement";

  public static final String MONTANTREG = "REGLEMENTS_RECETTES";
  public static final String MONTANTESC = "ESCOMPTES_DEPENSES";
  public static final String MONTANTREG1 = "REGLEMENTS1";
  public static final String MONTANTESC1 = "ESCOMPTES1";
  public static final String CUMULREG = "CUMUL_REGLEMENTS";
  public static final String CUMULESC = "CUMUL_ESCOMPTES";
  Calendar cal = Calendar.getInstance();

  QueryDataSet libelleDataSet = new QueryDataSet();
  ParameterRow parameterRow = new ParameterRow();
  /**
   * Pads the year to four digits and the month and day to two, adding one to Calendar's zero-based
   * month; month index 0 with day 5 gives "/01/05" after the year.
   */
  public static String getDbDate(Calendar c) {
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH) + 1;
    int day = c.get(Calendar.DAY_OF_MONTH);
    StringBuffer bf = new StringBuffer();
    bf.append(AwtUtils.lpad(year, 4, '0')).append("/");
    bf.append(AwtUtils.lpad(month, 2, '0')).append("/");
    bf.append(AwtUtils.lpad(day, 2, '0'));
    return bf.toString();
  }

  /**
   * mois is a month number from 1 to 12 in the current year, and the range runs from its first day
   * to its last, e.g. "2" gives day 1 to the last day of February. It is parsed before the try, so
   * a non-numeric value throws NumberFormatException from the constructor.
   */
  public EtatCumulReglementDataSet(String mois) {
     Calendar cl = Calendar.getInstance();
    cl.set(cal.get(Calendar.YEAR),Integer.parseInt(mois)-1,1);
    String dateDeb=this.getDbDate(cl);
    // The last day is taken after the month is set, so getActualMaximum gives that month's length.
    cl.set(cal.get(Calendar.YEAR),Integer.parseInt(mois)-1,cl.getActualMaximum(Calendar.DAY_OF_MONTH));
    String dateFin=this.getDbDate(cl);

    fm = (LocalFindModule) FindModuleProvider.getFindModule();
      try {
        jbInit(dateDeb,dateFin);
      }
      catch (Exception exp) {
        exp.printStackTrace();
      }
    }

  /**
   * Covers the current month; it moves the shared cal field to the first day and then to the last
   * day.
   */
  public EtatCumulReglementDataSet() {
    cal.set(Calendar.DATE,1);
    String dateDeb=this.getDbDate(cal);
    cal.set(Calendar.DATE,cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    String dateFin=this.getDbDate(cal);
    fm = (LocalFindModule) FindModuleProvider.getFindModule();
      try {
        jbInit(dateDeb,dateFin);
      }
      catch (Exception exp) {
        exp.printStackTrace();
      }
    }

  /**
   * Unlike the other constructors, this one rethrows setup failures unchecked instead of only
   * printing them.
   */
  public EtatCumulReglementDataSet(String dateDebut,String dateFin) {
      fm = (LocalFindModule) FindModuleProvider.getFindModule();
      try {
        jbInit(dateDebut,dateFin);
      }
      catch (Exception exp) {
        exp.printStackTrace();
        throw new RuntimeException(exp);
      }
    }


public EtatCumulReglementDataSet(LocalFindModule lfm,String dateDebut, String dateFin) {
      if (lfm != null)
       fm = lfm;
      else {
       fm = (LocalFindModule) FindModuleProvider.getFindModule();
       }
      try {
        jbInit(dateDebut,dateFin);
      }
      catch (Exception exp) {
        exp.printStackTrace();
      }
    }
  QueryDataSet qds = new QueryDataSet();
  private void jbInit(String dateDebut,String dateFin) throws Exception {
    Column col = new Column();
    col.setColumnName("code");
    col.setDataType(16);
    parameterRow.setColumns(new Column[]{col});

    // This first query is replaced by the date query below before executeQuery, so only the date
    // query is run.
    setQuery(new QueryDescriptor(fm.getDatabase(),

 "select  sum( ENTREE ) as REGLEMENTS_RECETTES, sum(SORTIE) as ESCOMPTES_DEPENSES  from reglement where (CODE="+this.CODE_IND_EMPTY_REQ+")",
                                 null, true, 0));

    // The default date separator '/' matches the one getDbDate writes.
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this, false, CODE_CATEGORIE, true);

    Column colDebut = new Column();
    colDebut.setColumnName("DATE_DEBUT");
    colDebut.setDataType(16);
    Column colFin = new Column();
    colFin.setColumnName("DATE_FIN");
    colFin.setDataType(16);
    ParameterRow dateParams = new ParameterRow();
    dateParams.setColumns(new Column[]{colDebut, colFin});
    // Both bounds are inclusive, so a range from day 1 to the month's last day counts payments on
    // both end dates.
    dateParams.setString("DATE_DEBUT", dateDebut);
    dateParams.setString("DATE_FIN", dateFin);

    String query="select  sum( ENTREE ) as REGLEMENTS_RECETTES, sum(SORTIE) as ESCOMPTES_DEPENSES  from reglement where " +
          "(DATE_REGLEMENT>=:DATE_DEBUT" +
          " and DATE_REGLEMENT<=:DATE_FIN)";
  			System.out.println(query);
     setQuery(new QueryDescriptor(fm.getDatabase(),

                                  query, dateParams, true, 0));


   executeQuery();
  }

  class MyCalcListener implements CalcFieldsListener {
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean modified) throws DataSetException {

      // Copies the two sums into REGLEMENTS1 and ESCOMPTES1.
      dataRow.setDouble(MONTANTREG1, readRow.getDouble(MONTANTREG) );
          dataRow.setDouble(MONTANTESC1,readRow.getDouble(MONTANTESC) );
    }

  }



}
