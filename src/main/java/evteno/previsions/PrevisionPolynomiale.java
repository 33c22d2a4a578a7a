/*
 * Forecasts each product's quantity and sales amount for one month from its invoice totals in the
 * two months before, and inserts one row per product into previsionpolynomialemensuelle.
 * calculePrevision reads monthly sums per product. The first month of a product opens a row, and a
 * second month completes it with extrapolated values. All rows are written at the end by
 * saveChanges.
 */
package evteno.previsions;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.dbu;

public class PrevisionPolynomiale {
  /**
   * Ordering by product, then year and month, keeps each product's months together and oldest
   * first; the loop relies on this to tell a product's first month from its second.
   */
  String query="select CODEPRODUIT ,annee,mois, sum(QUANTITE) as qte, sum( MONTANTUNITAIRE*QUANTITE) as CA from detailfacture "+
  "where (DATE_FACTURE<? and DATE_FACTURE>=? and TYPEFACTURE='6') group by CODEPRODUIT,annee, mois order by codeproduit, annee, mois " ;

  /**
   *
   * @param date defines the month to compute.
   */
  void calculePrevision(String date) throws Exception{
    dbu.print(date);
    Calendar cal=AwtUtils.getCalendar(date);
    int maxjours=cal.getActualMaximum(cal.DAY_OF_MONTH);
    // Day counts are taken for the target month, then for one and two months back, to turn monthly
    // totals into daily rates.
    cal.add(cal.MONTH,-1);
    int maxjours1=cal.getActualMaximum(cal.DAY_OF_MONTH);

    cal.add(cal.MONTH,-1);
    int maxjours2=cal.getActualMaximum(cal.DAY_OF_MONTH);
    // Same day two months earlier: the inclusive lower bound, while date is the exclusive upper
    // bound.
    String date1=AwtUtils.getDbDate(cal);


    LocalFindModule lfm=(LocalFindModule)FindModuleProvider.getFindModule();
    PreparedStatement ps=lfm.getDatabase().createPreparedStatement(query);
    try {
    ps.setString(1,date);
    ps.setString(2,date1);

    dbu.print(query);
    ResultSet rs=ps.executeQuery();
    String codeProduit="-1";
    QueryDataSet qds=new QueryDataSet();
    qds.setQuery(new QueryDescriptor(lfm.getDatabase()," Select * from previsionpolynomialemensuelle"+
      " where  codeproduit='-1'"));

 qds.executeQuery();
    double qteav1=0;
    double qteav2=0;
    double caav1=0;
    String temp="-1";//code -1 cannot happen on rs.
    while(rs.next()){
      codeProduit=rs.getString("CODEPRODUIT");
      if (codeProduit.compareTo(temp)!=0){
        temp=codeProduit;
        // A qteav2 of -1 means the previous product had only one month, so its open row gets that
        // month's totals unchanged.
        if (qteav2==-1){
          qds.setDouble(Fprevisionpolynomialemensuelle.qte,qteav1);
          qds.setDouble(Fprevisionpolynomialemensuelle.CA,caav1);
          qds.post();
        }
        qds.insertRow(false);
        qteav1=rs.getDouble("qte");
        rs.getString("mois");
        rs.getString("annee");
        caav1=rs.getDouble("CA");
        qteav1=rs.getDouble("qte");
        qds.setString(Fprevisionpolynomialemensuelle.codeproduit,codeProduit);
        qds.setString(Fprevisionpolynomialemensuelle.mois,date.substring(5,7));
        qds.setString(Fprevisionpolynomialemensuelle.annee,date.substring(0,4));
        qteav2=-1;
      }
      else{
        /*
         prevision = ( 2*y(n-1)/N(n-1) - y(n-2)/N(n-2) ) * N(n)
        */
        rs.getString("mois");
        rs.getString("annee");
        double caav2=rs.getDouble("CA");
        qteav2=rs.getDouble("qte");
        // Example: a 30-day target month, a 28-day previous month and a 31-day month before it,
        // with 84 and 62 sold, gives (2*84/28 - 62/31)*30 = (6 - 2)*30 = 120.
        qds.setDouble(Fprevisionpolynomialemensuelle.qte,( (2*qteav2/maxjours1)-(qteav1/maxjours2))*maxjours);
        qds.setDouble(Fprevisionpolynomialemensuelle.CA,(( (2*caav2/maxjours1)-(caav1/maxjours2))*maxjours));
        qds.post();
      }
    }
    // The last product, with one month only, is posted as the others are when the next one starts.
    if (qteav2==-1){
      qds.setDouble(Fprevisionpolynomialemensuelle.qte,qteav1);
      qds.setDouble(Fprevisionpolynomialemensuelle.CA,caav1);
      qds.post();
    }
   qds.saveChanges();
    } finally {
      ps.close();
    }
  }


}
