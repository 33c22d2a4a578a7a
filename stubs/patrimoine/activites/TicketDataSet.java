// Stand-in for patrimoine.activites.TicketDataSet (the tickets of table ticket, category 3219011): own code.
package patrimoine.activites;

import java.util.Calendar;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.SimpleDataSet;

/** Un ticket est du le jour de sa date (a defaut aujourd'hui) plus son delai de traitement en jours. */
public class TicketDataSet extends SimpleDataSet {
    public static final int CODE_CATEGORIE = 3219011;

    public TicketDataSet(LocalFindModule lfm) {
        super(lfm, "ticket", CODE_CATEGORIE, "'-1'");
        getColumn("date_ticket").setDefault(AwtUtils.dbToday());
        setColumnChangeListener("delai_traitement", new ColumnChangeAdapter() {
            public void changed(DataSet ds, Column col, Variant v) {
                String date = ds.getString("date_ticket");
                Calendar c = AwtUtils.getCalendar(LocalFindModule.estVide(date) ? AwtUtils.dbToday() : date);
                c.add(Calendar.DAY_OF_YEAR, (int) ds.getDouble("delai_traitement"));
                ds.setString("date_delai_traitement", AwtUtils.getDbDate(c));
            }
        });
    }
}
