// Stand-in for com.talvalix.calendar.DefaultTimeSeries (dates at a fixed period from an origin): own code.
package com.talvalix.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * Parameters: "ts.periodicite" as unit-count, the unit j (days), s (weeks), m (months) or a
 * (years): "m-3" is every three months; without it, "ts.increment" days (1 by default).
 * "startdate" (aaaa/mm/jj) is the origin unless setOrigin gives one; else today. first() is the
 * origin, each next() one period further: the n-th date is origin + n periods, so 31/01 + 1 month
 * gives the end of February, and + 2 months 31/03.
 */
public class DefaultTimeSeries implements TimeSeries {

    int unite = Calendar.DAY_OF_MONTH;
    int pas = 1;
    Calendar origine;
    int rang;

    public DefaultTimeSeries(Map params) {
        init(params);
    }

    public void init(Map params) {
        if (params == null) {
            return;
        }
        Object inc = params.get("ts.increment");
        if (inc != null && inc.toString().trim().length() > 0) {
            pas = Integer.parseInt(inc.toString().trim());
            unite = Calendar.DAY_OF_MONTH;
        }
        Object per = params.get("ts.periodicite");
        if (per != null && per.toString().trim().length() > 0) {
            String p = per.toString().trim().toLowerCase();
            int i = p.indexOf('-');
            String u = i < 0 ? "m" : p.substring(0, i).trim();
            pas = Integer.parseInt((i < 0 ? p : p.substring(i + 1)).trim());
            unite = u.startsWith("j") || u.startsWith("d") ? Calendar.DAY_OF_MONTH
                    : u.startsWith("s") || u.startsWith("w") ? Calendar.WEEK_OF_YEAR
                    : u.startsWith("a") || u.startsWith("y") ? Calendar.YEAR : Calendar.MONTH;
        }
        Object debut = params.get("startdate");
        if (debut != null && debut.toString().trim().length() >= 10) {
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(new SimpleDateFormat("yyyy/MM/dd").parse(debut.toString().trim().replace('-', '/').substring(0, 10)));
                origine = c;
            } catch (Exception ex) {
                throw new IllegalArgumentException("startdate " + debut);
            }
        }
    }

    public void setOrigin(Calendar origin) {
        origine = (Calendar) origin.clone();
        rang = 0;
    }

    public void first() {
        if (origine == null) {
            origine = Calendar.getInstance();
        }
        rang = 0;
    }

    public boolean next() {
        rang++;
        return true;
    }

    public TimeSeriesItem current() {
        if (origine == null) {
            first();
        }
        Calendar c = (Calendar) origine.clone();
        c.add(unite, rang * pas);
        return new TimeSeriesItem(c);
    }
}
