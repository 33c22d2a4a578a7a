// Stand-in for com.talvalix.trees.traitement.RechercheMembreTraitement (the process that finds the lists a row belongs to): own code.
package com.talvalix.trees.traitement;

import megasoft.util.TraitementAdapter;

public class RechercheMembreTraitement extends TraitementAdapter {
    // GAP: okPerformed, once TraitementAdapter's members land.
}
