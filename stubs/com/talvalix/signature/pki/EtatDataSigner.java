// Stand-in for com.talvalix.signature.pki.EtatDataSigner (the signature pictures of the visas of a row, for a printed report): own code.
package com.talvalix.signature.pki;

import java.util.LinkedHashSet;
import java.util.Set;

import megasoft.search.LocalFindModule;

public class EtatDataSigner {

    protected LocalFindModule fm;
    protected String typeVisa;

    public EtatDataSigner(LocalFindModule fm, String typeVisa) {
        this.fm = fm;
        this.typeVisa = typeVisa;
    }

    // GAP: the pictures of the users whose visa of this type is on the object.
    public Set<String> getSignaturesPath(int codeObjet) throws Exception {
        return new LinkedHashSet<String>();
    }
}
