// Stand-in for com.talvalix.signature.pki.EtatDataSigner (the signature pictures of the visas of a row, for a printed report): own code.
package com.talvalix.signature.pki;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashSet;
import java.util.Set;

import megasoft.search.LocalFindModule;

/**
 * The signature picture of a user is the file signature_CODE.jpg (CODE: the user's code), a bare
 * name that the reports look up in their images folder.
 */
public class EtatDataSigner {

    protected LocalFindModule fm;
    protected String typeVisa;

    public EtatDataSigner(LocalFindModule fm, String typeVisa) {
        this.fm = fm;
        this.typeVisa = typeVisa;
    }

    /**
     * The pictures of the users whose visa of this type is on the object, in the order of the
     * visas.
     */
    public Set<String> getSignaturesPath(int codeObjet) throws Exception {
        Set<String> chemins = new LinkedHashSet<String>();
        PreparedStatement ps = fm.getDatabase().prepareStatement(
                "select code_createur from donneevisee where element__vise = ? and type_visa = ? order by code");
        try {
            ps.setString(1, String.valueOf(codeObjet));
            ps.setString(2, typeVisa);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                chemins.add("signature_" + rs.getInt(1) + ".jpg");
            }
        } finally {
            ps.close();
        }
        return chemins;
    }
}
