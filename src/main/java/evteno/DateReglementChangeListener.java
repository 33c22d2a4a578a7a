/*
 * When a column changes, splits the DATE_REGLEMENT string into month, year, ten-day period,
 * weekday and a year-plus-month period. It also fills TEMPS_REGLEMENT in milliseconds when that
 * field is zero.
 */
package evteno;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import megasoft.util.AwtUtils;

class DateReglementChangeListener  extends ColumnChangeAdapter {
    boolean debug=true;
    Calendar cal=GregorianCalendar.getInstance();
    public  void changed(DataSet dataSet, Column c, Variant variant) throws DataSetException {
         try{
        String deb = dataSet.getString("DATE_REGLEMENT");
        // A null or blank date leaves every derived field untouched.
        if (deb == null || deb.trim().length() == 0)
            return;
        try{
        // Only a zero time is replaced; any parse or set failure here is ignored so the other
        // fields are still filled.
        if (dataSet.getDouble("TEMPS_REGLEMENT") == 0) {
            dataSet.setDouble("TEMPS_REGLEMENT", AwtUtils.getCalendar(deb).getTimeInMillis());
                  }
        }catch(Exception ig){
        }


        // Fixed positions expect the year in characters 0-3, the month in 5-6 and the day in 8-9.
        // A shorter string throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException; neither is caught below.
        String smois = deb.substring(5, 7);
        if(debug){

          }
        int mois = Integer.parseInt(smois) - 1;
        dataSet.setString("MOIS", smois);

        String sannee =  deb.substring(0, 4);
        dataSet.setString("ANNEE",sannee );
        int annee =  Integer.parseInt(sannee )-1900;

        int jour = Integer.parseInt(deb.substring(8, 10));
        // Days 1-10 give 1 and 11-20 give 2. Day 31 gives (31-1)/10+1 = 4, which is folded into 3.
        int decade = (jour - 1) / 10 + 1;
        if (decade == 4)
            decade = 3;
        dataSet.setString("DECADE", Integer.toString(decade));
              // The deprecated Date constructor takes year minus 1900 and a zero-based month,
              // which is why both were adjusted above.
              cal.setTime(new Date(annee, mois, jour));

        jour = cal.get(Calendar.DAY_OF_WEEK);
        // Remaps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7.
        jour = (jour == Calendar.SUNDAY) ? 7 : jour - 1;
        dataSet.setString("JOUR_SEMAINE", Integer.toString(jour));
        // Year digits followed by the two month digits, for example year text plus "04".
        dataSet.setString("periode_reglement",sannee+smois);

       }
      catch (DataSetException ex) {
      // Prints and rethrows so the dataset still sees the failure.
      ex.printStackTrace();
      throw ex;
  }
    }
}
