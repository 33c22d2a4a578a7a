// Stand-in for com.talvalix.signature.pki.DataSigner (records the current user's visa on a row): own code.
package com.talvalix.signature.pki;

import java.sql.PreparedStatement;

import InterGest.util.Crypteur;

import megasoft.search.LocalFindModule;

import com.talvalix.util.MdalUtils;

/**
 * A visa is a row of donneevisee: the row under visa (its category and object code), the type of
 * visa, the user who gives it, the date and hour, and a digest of all these.
 */
public class DataSigner {

    protected LocalFindModule fm;
    protected String typeVisa;

    public DataSigner(LocalFindModule fm) {
        this.fm = fm;
    }

    public void setVisaType(String typeVisa) {
        this.typeVisa = typeVisa;
    }

    public void process(int codeCategorie, int codeObjet) throws Exception {
        long maintenant = LocalFindModule.getTimer().currentTimeMillis();
        String date = MdalUtils.timestampToDate(new java.sql.Timestamp(maintenant));
        String heure = MdalUtils.getHour(maintenant);
        int utilisateur = fm.getUser().getUserCode();
        String signature = Crypteur.digest(codeCategorie + "|" + codeObjet + "|" + typeVisa + "|" + utilisateur + "|" + date + " " + heure);
        PreparedStatement ps = fm.getDatabase().prepareStatement(
                "insert into donneevisee (type_element__vise, element__vise, type_visa, code_createur, date_visa, heure_visa, signature)"
                + " values (?, ?, ?, ?, ?, ?, ?)");
        try {
            ps.setString(1, String.valueOf(codeCategorie));
            ps.setString(2, String.valueOf(codeObjet));
            ps.setString(3, typeVisa);
            ps.setInt(4, utilisateur);
            ps.setString(5, date);
            ps.setString(6, heure);
            ps.setString(7, signature);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }
}
