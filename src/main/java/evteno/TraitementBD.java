/*
 * Declares a processing class that adds nothing to TraitementAdapter.
 */
package evteno;

import megasoft.util.TraitementAdapter;

public class TraitementBD extends TraitementAdapter {
}
