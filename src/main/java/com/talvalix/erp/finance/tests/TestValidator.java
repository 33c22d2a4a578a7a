/*
 * Plug-in for contract checks: test instantiates implementations by class name and calls only
 * validate, giving each the shared data.
 */
package com.talvalix.erp.finance.tests;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

public interface TestValidator 
{
  public boolean beforeTest(LocalFindModule lfm, Map params, DataSetMap  ... datas) throws Exception  ; 
    
  public boolean validate(LocalFindModule lfm, Map params, DataSetMap  ... datas) throws Exception  ;  
    
}
