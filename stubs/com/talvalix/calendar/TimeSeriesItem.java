// Stand-in for com.talvalix.calendar.TimeSeriesItem (one date of a time series): own code.
package com.talvalix.calendar;

import java.util.Calendar;

public class TimeSeriesItem {

    Calendar date;

    public TimeSeriesItem(Calendar date) {
        this.date = date;
    }

    public Calendar getDate() {
        return date;
    }
}
