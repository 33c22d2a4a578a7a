// Stand-in for megasoft.util.ChangeurLibelleCalcFieldListener (fills the caption columns of the codes): own code.
package megasoft.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;

/**
 * Les colonnes de code suivent la convention <cle>_<champ>_<Table>_<col> (ex.
 * code_libelle_Titre_titre, code_code_nomEtPrenomouRS_intervenant_contactPrincipal) ou
 * zoom_<cle>_<categorie>_<col> ; leur libelle est la colonne calculee "<champ> <col>" (ex.
 * "libelle titre"), lue dans la table par son code. Un ecouteur propre au dataset peut suivre.
 */
public class ChangeurLibelleCalcFieldListener implements CalcFieldsListener {
  LocalFindModule fm;
  CalcFieldsListener custum;
  /** colonne de libelle -> {colonne de code, table, champ}. */
  Map<String, String[]> liens;
  Map<String, String> cache = new HashMap<String, String>();
  DataSet dataSet;

  public ChangeurLibelleCalcFieldListener(LocalFindModule lfm) {
    fm = lfm;
  }

  public void setCustumCalcFieldListener(CalcFieldsListener l) {
    custum = l;
  }

  /** Decrit le lien d'une colonne de code, ou null : {table, champ, col}. */
  public static String[] lien(String colonne) {
    String[] p = colonne.split("_");
    if (p.length >= 5 && p[0].equalsIgnoreCase("code") && p[1].equalsIgnoreCase("code"))
      return new String[] {p[3], p[2], join(p, 4)};
    if (p.length >= 4 && p[0].equalsIgnoreCase("code") && !p[1].equalsIgnoreCase("code"))
      return new String[] {p[2], p[1], join(p, 3)};
    if (p.length >= 4 && p[0].equalsIgnoreCase("zoom")) {
      try {
        Categorie c = Categorie.get(Integer.parseInt(p[2]));
        if (c != null) return new String[] {c.getTableName(), "libelle", join(p, 3)};
      } catch (NumberFormatException e) {
        return null;
      }
    }
    return null;
  }

  static String join(String[] p, int debut) {
    StringBuffer sb = new StringBuffer(p[debut]);
    for (int i = debut + 1; i < p.length; i++) sb.append('_').append(p[i]);
    return sb.toString();
  }

  /** Repere les colonnes de libelle du dataset et leurs colonnes de code. */
  public void prepareLookup(DataSet ds) {
    dataSet = ds;
    liens = new HashMap<String, String[]>();
    Column[] cols = ds.getColumns();
    for (int i = 0; i < cols.length; i++) {
      String[] l = lien(cols[i].getColumnName());
      if (l == null || l[0] == null) continue;
      for (int j = 0; j < cols.length; j++) {
        if (cols[j].getCalcType() != 0 && cols[j].getColumnName().equalsIgnoreCase(l[1] + " " + l[2]))
          liens.put(cols[j].getColumnName(), new String[] {cols[i].getColumnName(), l[0], l[1]});
      }
    }
  }

  public void calcFields(ReadRow ligne, DataRow calc, boolean needed) throws DataSetException {
    if (liens != null && (dataSet == null || !(dataSet instanceof SimpleDataSet)
        || ((SimpleDataSet) dataSet).getCaptionCalcOption() != 0)) {
      for (Map.Entry<String, String[]> e : liens.entrySet()) {
        String code = ligne.getString(e.getValue()[0]);
        calc.setString(e.getKey(), libelle(e.getValue()[1], e.getValue()[2], code));
      }
    }
    if (custum != null) custum.calcFields(ligne, calc, needed);
  }

  String libelle(String table, String champ, String code) {
    if (code == null || code.length() == 0) return "";
    String cle = table + "." + champ + "." + code;
    if (cache.containsKey(cle)) return cache.get(cle);
    String v = "";
    if (table.matches("\\w+") && champ.matches("\\w+")) {
      try {
        PreparedStatement ps = fm.getDatabase().getJdbcConnection().prepareStatement(
            "select " + champ + " from " + table + " where code=?");
        try {
          ps.setString(1, code);
          ResultSet rs = ps.executeQuery();
          if (rs.next() && rs.getString(1) != null) v = rs.getString(1);
          rs.close();
        } finally {
          ps.close();
        }
      } catch (Exception ex) {
        dbu.print("libelle " + table + " " + champ + " : " + ex.getMessage());
      }
    }
    cache.put(cle, v);
    return v;
  }
}
