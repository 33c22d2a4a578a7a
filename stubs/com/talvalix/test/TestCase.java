// Stand-in for com.talvalix.test.TestCase (a step of a scripted test: runs with its parameters and data, says if it passed): own code.
package com.talvalix.test;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

public interface TestCase {

    boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception;
}
