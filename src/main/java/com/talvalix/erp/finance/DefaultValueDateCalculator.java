/*
 * ValueDateCalculator whose valueDate returns null for any date and provider, while init always
 * throws UnsupportedOperationException.
 */
package com.talvalix.erp.finance;

import com.talvalix.calendar.WorkingDayProvider;

import java.util.Calendar;
import java.util.Map;

public class DefaultValueDateCalculator implements ValueDateCalculator {

    @Override
    public Calendar valueDate(Calendar date, WorkingDayProvider wdp) {
        return null;
    }

    @Override
    public void init(Map parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
