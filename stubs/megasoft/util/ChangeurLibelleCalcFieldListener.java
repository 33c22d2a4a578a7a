// Stand-in for megasoft.util.ChangeurLibelleCalcFieldListener (fills the caption columns of the codes): own code.
package megasoft.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.CalcType;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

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

  /** Le libelle d'une personne (personne__role : NOM_PRENOMS_ROLE_) : son nom et ses prenoms. */
  static final String NOM_PRENOMS = "nom_prenoms";

  /** Decrit le lien d'une colonne de code, ou null : {table, champ, col, colonne de libelle}. */
  public static String[] lien(String colonne) {
    return lien(colonne, " ");
  }

  /**
   * Le nom de la colonne de libelle est champ + sep + col, suivi de sep quand sep n'est pas une
   * espace (le separateur du module, ex. "libelle_projet_").
   */
  public static String[] lien(String colonne, String sep) {
    String fin = " ".equals(sep) ? "" : sep;
    int i = colonne.indexOf("__");
    if (i > 0 && colonne.substring(0, i).equalsIgnoreCase("personne") && i + 2 < colonne.length()) {
      String role = colonne.substring(i + 2);
      return new String[] {"personne", NOM_PRENOMS, role, "NOM_PRENOMS_" + role.toUpperCase() + "_"};
    }
    String[] p = colonne.split("_");
    if (p.length >= 5 && p[0].equalsIgnoreCase("code") && p[1].equalsIgnoreCase("code"))
      return new String[] {p[3], p[2], join(p, 4), p[2] + sep + join(p, 4) + fin};
    if (p.length >= 4 && p[0].equalsIgnoreCase("code") && !p[1].equalsIgnoreCase("code"))
      return new String[] {p[2], p[1], join(p, 3), p[1] + sep + join(p, 3) + fin};
    if (p.length >= 4 && p[0].equalsIgnoreCase("zoom")) {
      try {
        Categorie c = Categorie.get(Integer.parseInt(p[2]));
        String[] zoom = c == null ? null : c.getFindZoomColumns();
        if (c != null)
          return new String[] {c.getTableName(), zoom != null && zoom.length > 0 ? zoom[0] : "libelle",
                               join(p, 3), "libelle" + sep + join(p, 3) + fin};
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

  /** Tables de la base (nom en minuscules -> nom) et leurs colonnes (en minuscules), par base. */
  static Map<Object, Map<String, String>> tables = new HashMap<Object, Map<String, String>>();
  static Map<Object, Map<String, java.util.Set<String>>> colonnes = new HashMap<Object, Map<String, java.util.Set<String>>>();

  static synchronized String table(LocalFindModule lfm, String table, String champ) {
    Object cle = lfm.getDatabase();
    if (!tables.containsKey(cle)) {
      Map<String, String> t = new HashMap<String, String>();
      Map<String, java.util.Set<String>> c = new HashMap<String, java.util.Set<String>>();
      try {
        java.sql.Connection cx = lfm.getDatabase().getJdbcConnection();
        ResultSet rs = cx.getMetaData().getColumns(cx.getCatalog(), null, "%", "%");
        while (rs.next()) {
          String n = rs.getString("TABLE_NAME");
          t.put(n.toLowerCase(), n);
          if (!c.containsKey(n.toLowerCase())) c.put(n.toLowerCase(), new java.util.HashSet<String>());
          c.get(n.toLowerCase()).add(rs.getString("COLUMN_NAME").toLowerCase());
        }
        rs.close();
      } catch (Exception e) {
        dbu.print("tables : " + e.getMessage());
      }
      tables.put(cle, t);
      colonnes.put(cle, c);
    }
    String n = tables.get(cle).get(table.toLowerCase());
    if (n == null || champ == null) return n;
    String c = NOM_PRENOMS.equals(champ) ? "nom" : champ;
    return colonnes.get(cle).get(table.toLowerCase()).contains(c.toLowerCase()) ? n : null;
  }

  /**
   * Ajoute au dataset une colonne calculee "<champ> <col>" pour chaque colonne de code dont la
   * table existe (les ecrans la lient toujours ; elle reste vide quand le champ manque a la table),
   * et y met l'ecouteur qui les remplit (l'ecouteur deja la suit).
   */
  public static ChangeurLibelleCalcFieldListener install(StorageDataSet ds, LocalFindModule lfm) {
    List<Column> nouvelles = new ArrayList<Column>();
    Column[] cols = ds.getColumns();
    for (int i = 0; i < cols.length; i++) {
      if (cols[i].getCalcType() != 0) continue;
      String[] l = lien(cols[i].getColumnName(), lfm.getLibelleCalcColumnNameSeparator());
      if (l == null || l[0] == null || table(lfm, l[0], null) == null) continue;
      String nom = l[3];
      if (ds.hasColumn(nom)) continue;
      Column c = new Column(nom, nom, Variant.STRING);
      c.setCalcType(CalcType.CALC);
      c.setResolvable(false);
      c.setEditable(false);
      nouvelles.add(c);
    }
    if (!nouvelles.isEmpty()) ds.setColumns(nouvelles.toArray(new Column[nouvelles.size()]));
    CalcFieldsListener existant = ds.getCalcFieldsListener();
    ChangeurLibelleCalcFieldListener cl;
    if (existant instanceof ChangeurLibelleCalcFieldListener) cl = (ChangeurLibelleCalcFieldListener) existant;
    else {
      cl = new ChangeurLibelleCalcFieldListener(lfm);
      cl.setCustumCalcFieldListener(existant);
    }
    cl.prepareLookup(ds);
    ds.addCalcFieldsListener(cl);
    return cl;
  }

  /** Repere les colonnes de libelle du dataset et leurs colonnes de code. */
  public void prepareLookup(DataSet ds) {
    dataSet = ds;
    liens = new HashMap<String, String[]>();
    Column[] cols = ds.getColumns();
    for (int i = 0; i < cols.length; i++) {
      String[] l = lien(cols[i].getColumnName(), fm == null ? " " : fm.getLibelleCalcColumnNameSeparator());
      if (l == null || l[0] == null || fm != null && table(fm, l[0], l[1]) == null) continue;
      String table = fm == null ? l[0] : table(fm, l[0], l[1]);
      for (int j = 0; j < cols.length; j++) {
        if (cols[j].getCalcType() != 0 && cols[j].getColumnName().equalsIgnoreCase(l[3]))
          liens.put(cols[j].getColumnName(), new String[] {cols[i].getColumnName(), table, l[1]});
      }
    }
  }

  public void calcFields(ReadRow ligne, DataRow calc, boolean needed) throws DataSetException {
    SimpleDataSet sds = dataSet instanceof SimpleDataSet ? (SimpleDataSet) dataSet : null;
    if (liens != null && (sds == null || sds.getCaptionCalcOption() != 0 && !sds.isBatchMode())) {
      for (Map.Entry<String, String[]> e : liens.entrySet()) {
        if (!ligne.hasColumn(e.getValue()[0]) || !calc.hasColumn(e.getKey())) continue;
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
        String expression = NOM_PRENOMS.equals(champ) ? "concat_ws(' ', nom, prenoms)" : champ;
        PreparedStatement ps = fm.getDatabase().getJdbcConnection().prepareStatement(
            "select " + expression + " from " + table + " where code=?");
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
