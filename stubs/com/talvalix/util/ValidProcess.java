// Stand-in for com.talvalix.util.ValidProcess (the process that validates the selected row of a category): own code.
package com.talvalix.util;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

public class ValidProcess extends TraitementAdapter {

    public ValidProcess(LocalFindModule fm) {
        // GAP: init from TraitementAdapter (libelle, listener) once its members land.
    }
}
