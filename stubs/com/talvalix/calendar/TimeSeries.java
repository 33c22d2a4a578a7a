// Stand-in for com.talvalix.calendar.TimeSeries: a library missing from this repository (shell, members to come).
package com.talvalix.calendar;

public class TimeSeries {
}
