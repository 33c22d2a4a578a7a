// Stand-in for com.talvalix.util.ExcelProvider (fills a dataset from a sheet of an Excel workbook): own code.
package com.talvalix.util;

import megasoft.search.LocalFindModule;

public class ExcelProvider {

    // GAP: extends DataExpress's Provider (asked of dx); reading .xls needs a served library (e.g. Apache POI), asked of the lead.
    public ExcelProvider(LocalFindModule fm, String fichier, String feuille, String table, String[] colonnes) {
    }
}
