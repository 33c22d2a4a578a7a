/*
 * Builds a read-only dataset of stock totals per product and dimension memo, with calculated
 * columns for the product label, days of coverage, expiry risk and a stock state. The constructor
 * runs jbInit. jbInit first opens a query that matches no row to obtain the columns, then adds the
 * four calculated columns, hooks up the calculation listener and runs the real grouped query. The
 * listener's fields are filled once, when it is created, from today's date and the forecast table.
 * calcFields then reads them for each row and re-queries the product table through the shared
 * parameterRow.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Load;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.SimpleDataSet;
import megasoft.util.dbu;

/**
 *
 * etat de surstockage
 */
public class EtatSurstockageDataSet extends SimpleDataSet {
  /**
   * cette variable est public elle sert a l'enregistrement des editeurs
   *
   */
  public final static int CODE_CATEGORIE = 330;

  public static final int CODE_RECHERCHE = 330;

  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  public static final String TABLENAME = "stock";

  /**
   * Aliases of the summed columns in both queries. calcFields reads rows by these names, so they
   * must match the aliases written into the SQL.
   */
  public static final String CUMULSTOCK = "CUMUL_STOCKS";
  public static final String ETAT = "ETAT_STOCK";
  public static final String CUMULSEUIL = "CUMUL_SEUILS_SURSTOCKAGES";
  public static final String CUMULSEUIL1 = "CUMUL_SEUILS_ALERTES";
  /**
   * Holds the codeproduit parameter of libelleDataSet's query. calcFields sets it before each
   * refresh so that the label dataset's current row is the product of the row being calculated.
   */
  ParameterRow parameterRow = new ParameterRow();
  /**
   * Any exception from jbInit is printed and swallowed, so construction still succeeds even if the
   * queries or calculated columns were not set up.
   */
  public EtatSurstockageDataSet() {

    fm = (LocalFindModule) FindModuleProvider.getFindModule();
    try {
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  public EtatSurstockageDataSet(LocalFindModule lfm) {
    fm = lfm;
    try {
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }
  /**
   * Names of two calculated columns that the listener writes only when its prevision flag is true.
   */
  String COUVERTURE = "COUVERTURE";
  String RISQUE_PEREMPTION = "RISQUE_PEREMPTION";
  QueryDataSet libelleDataSet = new QueryDataSet();

  /**
   * Order matters here: the columns must exist before the calculated columns are added, and the
   * listener must be registered before the final executeQuery so that each loaded row is
   * calculated.
   */
  private void jbInit() throws Exception {
    this.setCodeCategorie(EtatSurstockageDataSet.CODE_CATEGORIE);
    /**
     * requete du libelle du produit, parametree par son code
     */
    Column codeProduit = new Column();
    codeProduit.setColumnName("codeproduit");
    codeProduit.setDataType(Variant.STRING);
    parameterRow.setColumns(new Column[]{codeProduit});
    libelleDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),
                                                 "select * from produit where CODE=:codeproduit",
                                                 parameterRow, true,
                                                 Load.ALL));

    // The condition compares the literal string 'CODEPRODUIT' with '-1', not the column, so no row
    // matches. Executing it only fixes the column structure before the calculated columns are
    // appended.
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select CODEPRODUIT,memo_dimensions ," + "sum(" +
                                 "STOCK" + ") as " + CUMULSTOCK +
                                 ",sum(" + "SEUIL_SURSTOCKAGE" + ") as " +
                                 CUMULSEUIL + ",sum(" + "SEUIL_ALERTE" +
                                 ") as " + CUMULSEUIL1 +
                                 " " + " from " + this.TABLENAME + " where " +
                                 "(" + "'CODEPRODUIT'" + "=" + "'-1'" +
                                 ") group by CODEPRODUIT,memo_dimensions", null, true,
                                 Load.ALL));

    executeQuery();

    /**
     * ajout des colonnes calculees a la structure
     */
    Column col = new Column();
    col.setColumnName("LIBELLE");
    col.setDataType(Variant.STRING);
    col.setCalcType(Column.CALC);
    addColumn(col);
    col = new Column();
    col.setColumnName(
    this.COUVERTURE);
    col.setDataType(Variant.DOUBLE);
    col.setCalcType(Column.CALC);
    col.setFont(new Font("Dialog", Font.BOLD, 12));
    col.setForeground(Color.red);
    addColumn(col);

    col = new Column();
    col.setColumnName(this.RISQUE_PEREMPTION);
    col.setDataType(Variant.STRING);
    col.setCalcType(Column.CALC);
    col.setFont(new Font("Dialog", Font.BOLD, 12));
    col.setForeground(Color.red);
    addColumn(col);
    col = new Column();
    col.setColumnName(ETAT);
    col.setDataType(Variant.STRING);
    col.setCalcType(Column.CALC);
    col.setFont(new Font("Dialog", Font.BOLD, 12));
    col.setForeground(Color.red);
    addColumn(col);
    /**
     * definir '/' comme separateur de date par defaut
     */
    DateTextFormatter.setDefaultSep('/');

    /**
     * associer les editeurs aux champs de la structure
     */

    fm.setEditors(this, false, EtatSurstockageDataSet.CODE_CATEGORIE, true);

    // Creating the listener runs its initializer at once, so today's date, the month length and
    // the forecast statements are fixed here for as long as the dataset lives.
    MyCalcListener listener = new MyCalcListener();

    ChangeurLibelleCalcFieldListener changeurListener =
        (ChangeurLibelleCalcFieldListener)getCalcFieldsListener();
    /**
     * si un changeur de libelles est deja associe au dataset, le listener
     * lui est confie, sinon il est ajoute directement
     */
    if (changeurListener == null) {
      addCalcFieldsListener(listener);
    }
    else {
      changeurListener.setCustumCalcFieldListener(listener);
    }

    // Same columns and grouping as the first query but with no condition, so every stock row is
    // totalled per product and memo_dimensions pair.
    String mquery = "select CODEPRODUIT,memo_dimensions, " + "sum(" +
             "STOCK" + ") as " + CUMULSTOCK +
         ", sum(" + "SEUIL_SURSTOCKAGE" + ") as " +
         CUMULSEUIL + ",sum(" + "SEUIL_ALERTE" +
         ") as " + CUMULSEUIL1 +
         " from " + this.TABLENAME + " ";

   if (mquery.length() > 0) {
     mquery += " " + "group by CODEPRODUIT,memo_dimensions";
   }  dbu.print(mquery);
   setQuery(new QueryDescriptor(fm.getDatabase(),
                                mquery, null, true, Load.ALL));
   // Replaces the empty result with the real rows. The calculated columns added above are then
   // filled for each row by the listener.
   executeQuery();
   /**
    * fixer la strucue comme disponible en lecture
    *
    */
   setReadOnly(true);

  }
  /**
   * Computes the calculated columns of each row. It keeps state across rows: the forecast flag,
   * today's date, the days in the month, the prepared statements and the last daily consumption.
   */
  class MyCalcListener implements CalcFieldsListener {
      PreparedStatement ps, pslot;
      String date;
      Calendar cal;
      double couvertureJounaliere;
      int nbJours;
      String mois, an;
      boolean prevision;
      {
      // Month and year are cut from fixed positions of the date string, so it must start with a
      // four-digit year and carry the month at characters 5 and 6. nbJours is the number of days
      // in that month, for example 30.
      try {
        ps = fm.getDatabase().createPreparedStatement(
            "select count(*) from previsionpolynomialemensuelle where  mois=? and annee=?");

        date = AwtUtils.dbToday();
        cal = AwtUtils.getCalendar(date);
        nbJours = cal.getActualMaximum(cal.DAY_OF_MONTH);
        mois = date.substring(5, 7);
        an = date.substring(0, 4);
        ps.setString(1, mois);
        ps.setString(2, an);
        ResultSet rs = ps.executeQuery();
        // prevision is taken from whether the count query returns a row. It later decides whether
        // calcFields computes coverage and expiry risk at all.
        prevision = rs.next();
        rs.close();
        ps.close();
        // Month and year are bound once at positions 2 and 3, leaving only the product code at
        // position 1 to set per row. Neither statement is closed in this class after this point.
        if (prevision) {
          ps = fm.getDatabase().createPreparedStatement(
              "select * from previsionpolynomialemensuelle where codeproduit=? and mois=? and annee=?");
          pslot = fm.getDatabase().createPreparedStatement(
              "select * from lot where CODEPRODUIT=? and DATE_PEREMPTION<=? and QUANTITE>0");
          ps.setString(2, mois);
          ps.setString(3, an);
        }

      }
      catch (Exception exp) {
        exp.printStackTrace();
      }

      }

      /**
       * Refreshes the product lookup and then fills the coverage and expiry risk (only when
       * prevision is true), the label and the stock state from the row's summed stock and
       * thresholds.
       */
      public void calcFields(ReadRow row, DataRow row1,
                           boolean param) throws DataSetException {
      String idProduit = row.getString("CODEPRODUIT");

      double couverture = 0;
      ResultSet rs = null;
      double stock = row.getDouble(CUMULSTOCK);
      // Points the label query at this row's product. Every later getString on libelleDataSet
      // reads that product's record.
      parameterRow.setString("codeproduit", idProduit);
      if (libelleDataSet.isOpen()) {
        libelleDataSet.refresh();
      }else{
        libelleDataSet.executeQuery();
      }

      // When prevision is false, COUVERTURE and RISQUE_PEREMPTION are left unset for the row, and
      // only the label and state are written.
      if (prevision) {
        try {

          ps.setString(1, idProduit);
          rs = ps.executeQuery();
          if (rs.next()) {
            // The forecast quantity is taken as monthly and spread over the month's days. With qte
            // 300 in a 30-day month, the daily rate is 10, so a stock of 250 gives 25 days of
            // coverage. With qte 0, coverage stays 0.
            couverture = rs.getDouble("qte");
            couvertureJounaliere = couverture / nbJours;
            if (couverture != 0) {
              couverture = stock / couvertureJounaliere;
            }
          }
          else {
            // -1 marks a product that has no forecast row, or whose lookup failed.
            couverture = -1;
          }
          rs.close();
        }
        catch (Exception exp) {
          exp.printStackTrace();
          couverture = -1;
          try {
            rs.close();
          }
          catch (Exception ex) {

          }
        }

        row1.setDouble(COUVERTURE, couverture);
        // Restarts from today on each row, because cal is a shared field that the previous row
        // already moved.
        cal = AwtUtils.getCalendar(date);
        if (couverture != -1) {
          cal.add(Calendar.DAY_OF_MONTH, (int) couverture);
        }
        else {
          // A missing forecast pushes the end of coverage 10000 days ahead.
          cal.add(Calendar.DAY_OF_MONTH, 10000);
        }
        String dateFinCouverture = AwtUtils.getDbDate(cal);

        try {
          // The lot check runs only when a non-zero forecast exists and the product's PERISSABLE
          // value is "1".
          if (couverture != -1 && couvertureJounaliere != 0 &&
             libelleDataSet.getString("PERISSABLE").compareTo("1") == 0) {

            // Selects the product's lots that still have stock and expire on or before the day
            // coverage runs out.
            pslot.setString(1, idProduit);
            pslot.setString(2, dateFinCouverture);
            rs = pslot.executeQuery();
            double qteTot = 0;
            while (rs.next()) {
              // qteTot is a double, so each quantity is added in full. The
              // running total follows the order in which the query returns the lots.
              qteTot += rs.getDouble("QUANTITE");
              // jours is how many days it takes to consume all lots read so far at the daily rate.
              // With a daily rate of 10 and lots of 50 and 70, the second lot is used up after 12
              // days.
              double jours = qteTot / couvertureJounaliere;
              Calendar cal1 = AwtUtils.getCalendar(date);

              String peremption = rs.getString("DATE_PEREMPTION");
              cal1.add(Calendar.DAY_OF_MONTH, (int) jours);
              String dateFin = AwtUtils.getDbDate(cal1);
              // Dates are compared as strings, which orders them correctly only when both use the
              // same year-first, fixed-width form.
              if (dateFin.compareTo(peremption) > 0) {
                int nbJoursRisque = AwtUtils.getDayDifference(cal1, AwtUtils.
                    getCalendar(peremption), true);
                // Quantity expected to remain when the lot expires: risk days times the daily
                // rate, truncated to an int. For example, 4 days at 10 per day gives 40.
                int qteRisque = (int) (nbJoursRisque * couvertureJounaliere);
                // Each flagged lot overwrites the column, so the row keeps the message of the last
                // flagged lot in query order.
                row1.setString(RISQUE_PEREMPTION,
                               " le produit " +
                               libelleDataSet.getString("LIBELLE") +
                               " risque ne pas finir avant sa date de peremption. "
                               + "Le lot dont la date de peremption est " +
                               peremption + " pourrait finir la date " + dateFin +
                               " ce qui ferait " + nbJoursRisque +
                               " de peremption pour une quantite de " +
                               qteRisque);
              }

            }
            rs.close();
          }
        }
        catch (Exception exp) {
          exp.printStackTrace();
          try {
            rs.close();
          }
          catch (Exception exp1) {
            exp1.printStackTrace();
          }
        }
      }

      row1.setString("LIBELLE", libelleDataSet.getString("LIBELLE"));
      // A stock above the summed overstock threshold is SUR-STOCKAGE, and one below the summed
      // alert threshold is SOUS-STOCKAGE. For example, 500 against a threshold of 400 is over,
      // while a stock exactly equal to a threshold falls to RAS.
      if (stock > row.getDouble(CUMULSEUIL)) {
        row1.setString(ETAT, "SUR-STOCKAGE");
      }
      else if (stock < row.getDouble(CUMULSEUIL1)) {
        row1.setString(ETAT, "SOUS-STOCKAGE");
      }
      else {
        row1.setString(ETAT, "RAS");
      }

    }

  }

}
