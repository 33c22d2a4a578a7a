/*
 * Declares an action class on TraitementAdapter with an empty constructor and no behaviour.
 */
package evteno.production.mrp;

import megasoft.util.TraitementAdapter;

public class trtTestIsMatierePremiere extends TraitementAdapter{

    public trtTestIsMatierePremiere() {
    }

}
