// Stand-in for megasoft.search.CaptionFinder (finds the caption of a code in a table, with a cache): own code.
package megasoft.search;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/** Le libelle d'un code : la ou les colonnes de libelle de sa ligne dans la table, separees par une espace. */
public class CaptionFinder {

    private final String table, colonneCle;
    private final String[] colonnesLibelle;
    private final LocalFindModule lfm;
    private final Hashtable<String, String> cache = new Hashtable<String, String>();

    public CaptionFinder(String table, String colonneCle, String colonneLibelle) {
        this(table, colonneCle, new String[]{colonneLibelle});
    }

    public CaptionFinder(String table, String colonneCle, String[] colonnesLibelle) {
        this(table, colonneCle, colonnesLibelle, FindModuleProvider.getFindModule());
    }

    public CaptionFinder(String table, String colonneCle, String colonneLibelle, LocalFindModule lfm) {
        this(table, colonneCle, new String[]{colonneLibelle}, lfm);
    }

    CaptionFinder(String table, String colonneCle, String[] colonnesLibelle, LocalFindModule lfm) {
        this.table = table;
        this.colonneCle = colonneCle;
        this.colonnesLibelle = colonnesLibelle;
        this.lfm = lfm;
    }

    public String getCaption(String cle) throws Exception {
        if (cle == null)
            return null;
        String libelle = cache.get(cle);
        if (libelle != null)
            return libelle;
        PreparedStatement ps = lfm.getConnexion().prepareStatement(
            "select " + LocalFindModule.getQuerySelectedFields(colonnesLibelle, "", "") + " from " + table + " where "
            + colonneCle + " = ?");
        try {
            ps.setString(1, cle);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                return null;
            StringBuffer bf = new StringBuffer();
            for (int i = 1; i <= colonnesLibelle.length; i++) {
                String s = rs.getString(i);
                if (s != null)
                    bf.append(bf.length() > 0 ? " " : "").append(s);
            }
            libelle = bf.toString();
        } finally {
            ps.close();
        }
        cache.put(cle, libelle);
        return libelle;
    }
}
