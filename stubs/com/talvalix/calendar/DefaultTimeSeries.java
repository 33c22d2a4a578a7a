// Stand-in for com.talvalix.calendar.DefaultTimeSeries (dates at a fixed period from an origin): own code.
package com.talvalix.calendar;

import java.util.Calendar;
import java.util.Map;

public class DefaultTimeSeries implements TimeSeries {

    public DefaultTimeSeries(Map params) {
        init(params);
    }

    // GAP: periodicity read from the parameters and the walk of the dates.
    public void init(Map params) {
    }

    public void setOrigin(Calendar origin) {
    }

    public void first() {
    }

    public boolean next() {
        return false;
    }

    public TimeSeriesItem current() {
        return null;
    }
}
