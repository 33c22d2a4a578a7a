// Stand-in for com.talvalix.util.DataSetComparator (lists the differences between two datasets): own code.
package com.talvalix.util;

import megasoft.security.FiltreLigne;
import megasoft.util.IDifferenceDataSet;

import com.borland.dx.dataset.DataSet;

public class DataSetComparator {

    // GAP: comparison, once DataSet, FiltreLigne and IDifferenceDataSet members land.
    public IDifferenceDataSet compare(DataSet reference, DataSet compare, FiltreLigne filtre, boolean parPosition,
            String[] colonnes, int maxDifferences, IDifferenceDataSet differences) throws Exception {
        return differences;
    }
}
