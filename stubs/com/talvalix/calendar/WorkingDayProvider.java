// Stand-in for com.talvalix.calendar.WorkingDayProvider (tells the working days of a calendar): own code.
package com.talvalix.calendar;

public interface WorkingDayProvider {
}
