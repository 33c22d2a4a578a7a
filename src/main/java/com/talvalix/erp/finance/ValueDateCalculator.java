/*
 * Contract for computing a value date from a business date, using a supplied WorkingDayProvider.
 */
package com.talvalix.erp.finance;

import com.talvalix.calendar.WorkingDayProvider;
import com.talvalix.util.Initializable;

import java.util.Calendar;

public interface ValueDateCalculator extends Initializable {
	public Calendar valueDate(Calendar businessDate, WorkingDayProvider wdp);
}
