// Stand-in for com.talvalix.util.DataSetComparator: a library missing from this repository (shell, members to come).
package com.talvalix.util;

public class DataSetComparator {
}
