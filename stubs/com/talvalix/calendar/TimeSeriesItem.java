// Stand-in for com.talvalix.calendar.TimeSeriesItem: a library missing from this repository (shell, members to come).
package com.talvalix.calendar;

public class TimeSeriesItem {
}
