// Stand-in for com.talvalix.calendar.TimeSeries (a series of dates from an origin, walked like a cursor): own code.
package com.talvalix.calendar;

import java.util.Calendar;
import java.util.Map;

public interface TimeSeries {

    void init(Map params);

    void setOrigin(Calendar origin);

    void first();

    boolean next();

    TimeSeriesItem current();
}
