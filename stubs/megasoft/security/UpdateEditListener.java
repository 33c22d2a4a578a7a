// Stand-in for megasoft.security.UpdateEditListener (an UpdaterEditListener, as the budget datasets name it): own code.
package megasoft.security;

import InterGest.util.KeyProvider;

import megasoft.search.FindModule;

public class UpdateEditListener extends UpdaterEditListener {

    public UpdateEditListener(KeyProvider keys, FindModule fm, int ccat) {
        super(keys, fm, ccat);
    }
}
