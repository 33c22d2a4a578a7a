// Stand-in for megasoft.search.CaptionFinder (finds the caption of a code in a table, with a cache): own code.
package megasoft.search;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

public class CaptionFinder {

    private final String table, colonneCle, colonneLibelle;
    private final LocalFindModule lfm;
    private final Hashtable<String, String> cache = new Hashtable<String, String>();

    public CaptionFinder(String table, String colonneCle, String colonneLibelle) {
        this(table, colonneCle, colonneLibelle, (LocalFindModule) FindModuleProvider.getFindModule());
    }

    public CaptionFinder(String table, String colonneCle, String colonneLibelle, LocalFindModule lfm) {
        this.table = table;
        this.colonneCle = colonneCle;
        this.colonneLibelle = colonneLibelle;
        this.lfm = lfm;
    }

    public String getCaption(String cle) throws Exception {
        if (cle == null)
            return null;
        String libelle = cache.get(cle);
        if (libelle != null)
            return libelle;
        PreparedStatement ps = lfm.getConnexion().prepareStatement("select " + colonneLibelle + " from " + table + " where "
                                                                   + colonneCle + " = ?");
        try {
            ps.setString(1, cle);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                return null;
            libelle = rs.getString(1);
        } finally {
            ps.close();
        }
        if (libelle != null)
            cache.put(cle, libelle);
        return libelle;
    }
}
