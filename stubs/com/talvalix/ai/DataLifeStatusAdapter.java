// Stand-in for com.talvalix.ai.DataLifeStatusAdapter (told before a row changes its life status; may refuse by throwing): own code.
package com.talvalix.ai;

import megasoft.search.LocalFindModule;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadWriteRow;

public class DataLifeStatusAdapter {

    protected LocalFindModule fm;

    public void isActivating(DataSet dataSet, ReadWriteRow newRow) throws Exception {
    }

    public void isCancelling(DataSet dataSet, ReadWriteRow newRow) throws Exception {
    }
}
