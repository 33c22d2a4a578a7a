// Stand-in for com.talvalix.calendar.DefaultTimeSeries: a library missing from this repository (shell, members to come).
package com.talvalix.calendar;

public class DefaultTimeSeries {
}
