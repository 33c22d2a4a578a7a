// Stand-in for megasoft.util.Homonyme (marks a new row whose key columns match another row): own code.
package megasoft.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadWriteRow;

import megasoft.search.LocalFindModule;

/** Ex. new Homonyme(new String[]{"nom"}, null, "homonyme") : meme nom qu'une autre ligne -> homonyme = "1". */
public class Homonyme {
  String[] colonnes;
  String[] libelles;
  String colonneMarque;

  public Homonyme(String[] colonnes, String[] libelles, String colonneMarque) {
    this.colonnes = colonnes;
    this.libelles = libelles;
    this.colonneMarque = colonneMarque;
  }

  /** Marque la ligne (colonne de marque a "1" ou "0") selon qu'une autre ligne de la table a les memes valeurs. */
  public boolean verifier(DataSet ds, ReadWriteRow ligne, LocalFindModule lfm) throws Exception {
    StringBuffer sql = new StringBuffer("select count(*) from ").append(DefaultDao.nom(ds.getTableName())).append(" where ");
    for (int i = 0; i < colonnes.length; i++)
      sql.append(i == 0 ? "" : " and ").append(DefaultDao.nom(colonnes[i])).append(" = ?");
    boolean aCode = ligne.hasColumn("code") && ligne.getString("code") != null;
    if (aCode) sql.append(" and code <> ?");
    PreparedStatement ps = lfm.getDatabase().getJdbcConnection().prepareStatement(sql.toString());
    boolean homonyme;
    try {
      for (int i = 0; i < colonnes.length; i++) ps.setString(i + 1, ligne.getString(colonnes[i]));
      if (aCode) ps.setString(colonnes.length + 1, ligne.getString("code"));
      ResultSet rs = ps.executeQuery();
      rs.next();
      homonyme = rs.getInt(1) > 0;
      rs.close();
    } finally {
      ps.close();
    }
    if (colonneMarque != null && ligne.hasColumn(colonneMarque)) ligne.setString(colonneMarque, homonyme ? "1" : "0");
    return homonyme;
  }
}
