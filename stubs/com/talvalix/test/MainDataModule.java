// Stand-in for com.talvalix.test.MainDataModule (a data module with the framework's categories only, for tests and database export/import): own code.
package com.talvalix.test;

import megasoft.search.LocalFindModule;

public class MainDataModule extends LocalFindModule {
    // GAP: constructor on a database, getDataModule, getProvider, once LocalFindModule's members land.
}
