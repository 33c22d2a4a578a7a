// Stand-in for com.talvalix.signature.pki.DataSigner (records the current user's visa on a row): own code.
package com.talvalix.signature.pki;

import megasoft.search.LocalFindModule;

public class DataSigner {

    protected LocalFindModule fm;
    protected String typeVisa;

    public DataSigner(LocalFindModule fm) {
        this.fm = fm;
    }

    public void setVisaType(String typeVisa) {
        this.typeVisa = typeVisa;
    }

    // GAP: the visa row written in donneevisee.
    public void process(int codeCategorie, int codeObjet) throws Exception {
    }
}
