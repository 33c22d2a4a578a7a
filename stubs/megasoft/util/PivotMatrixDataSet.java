// Stand-in for megasoft.util.PivotMatrixDataSet (turns the values of one column into columns: a cross table): own code.
package megasoft.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.search.LocalFindModule;
import megasoft.search.MatrixCell;
import megasoft.search.MatrixCellColumn;
import megasoft.search.MatrixCellFormatter;

public class PivotMatrixDataSet {
  /**
   * Une ligne par combinaison des colonnes de ligne ; pour chaque valeur v de la colonne pivot, la
   * colonne v (EMPTY_COL si v est vide) somme la mesure, ou, s'il y a plusieurs mesures, est une
   * MatrixCellColumn dont la MatrixCell somme chacune. trie : valeurs pivot triees ; colTotal :
   * colonne "_total_" de meme forme ; numCol : colonne de numero de ligne (ou null) ; vides :
   * garder les lignes sans aucune valeur.
   */
  public static DataSet getPivotMatrix(DataSet src, String[] lignes, String pivot, String[] mesures,
                                       boolean trie, boolean colTotal, LocalFindModule lfm,
                                       String numCol, boolean vides) {
    Set<String> valeurs = trie ? new TreeSet<String>() : new LinkedHashSet<String>();
    Map<String, String[]> cles = new LinkedHashMap<String, String[]>();
    Map<String, Map<String, double[]>> cellules = new LinkedHashMap<String, Map<String, double[]>>();
    if (!src.isOpen()) src.open();
    if (src.getRowCount() > 0) {
      src.first();
      do {
        String[] k = new String[lignes.length];
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < lignes.length; i++) {
          k[i] = src.getString(lignes[i]);
          sb.append(k[i]).append('\u0001');
        }
        String cle = sb.toString();
        String v = src.getString(pivot);
        v = v == null ? "" : v.trim();
        valeurs.add(v);
        if (!cles.containsKey(cle)) {
          cles.put(cle, k);
          cellules.put(cle, new LinkedHashMap<String, double[]>());
        }
        double[] d = cellules.get(cle).get(v);
        if (d == null) cellules.get(cle).put(v, d = new double[mesures.length]);
        for (int i = 0; i < mesures.length; i++) d[i] += src.getDouble(mesures[i]);
      } while (src.next());
    }
    List<Column> cols = new ArrayList<Column>();
    if (numCol != null) cols.add(new Column(numCol, numCol, Variant.INT));
    for (int i = 0; i < lignes.length; i++)
      cols.add(new Column(lignes[i], src.getColumn(lignes[i]).getCaption(), Variant.STRING));
    for (String v : valeurs) cols.add(colonne(nom(v), v, mesures));
    if (colTotal) cols.add(colonne("_total_", lfm == null ? "totaux" : lfm.getDefaultResourceValue("totaux"), mesures));
    StorageDataSet res = new StorageDataSet();
    res.setColumns(cols.toArray(new Column[cols.size()]));
    res.open();
    int n = 1;
    for (Map.Entry<String, String[]> e : cles.entrySet()) {
      Map<String, double[]> c = cellules.get(e.getKey());
      if (!vides && c.isEmpty()) continue;
      res.insertRow(false);
      if (numCol != null) res.setInt(numCol, n++);
      for (int i = 0; i < lignes.length; i++) res.setString(lignes[i], e.getValue()[i]);
      double[] total = new double[mesures.length];
      for (String v : valeurs) {
        double[] d = c.get(v);
        if (d == null) d = new double[mesures.length];
        for (int i = 0; i < mesures.length; i++) total[i] += d[i];
        valeur(res, nom(v), d);
      }
      if (colTotal) valeur(res, "_total_", total);
      res.post();
    }
    return res;
  }

  /** Nom de la colonne d'une valeur vide du pivot. */
  static String EMPTY_COL = "v-ide--";

  static String nom(String valeur) {
    return valeur.length() == 0 ? EMPTY_COL : valeur;
  }

  static Column colonne(String nom, String libelle, String[] mesures) {
    if (mesures.length == 1) return new Column(nom, libelle, Variant.DOUBLE);
    Column c = new MatrixCellColumn(nom, libelle, Variant.OBJECT, mesures);
    c.setFormatter(new MatrixCellFormatter());
    return c;
  }

  static void valeur(DataSet res, String colonne, double[] d) {
    if (d.length == 1) {
      res.setDouble(colonne, d[0]);
      return;
    }
    Variant[] v = new Variant[d.length];
    for (int i = 0; i < d.length; i++) {
      v[i] = new Variant(Variant.DOUBLE);
      v[i].setDouble(d[i]);
    }
    res.setObject(colonne, new MatrixCell(v, null));
  }

  /** Les valeurs distinctes de la colonne, dans l'ordre des lignes. */
  public String[] getKeyValues(QueryDataSet qds, String colonne) {
    return getKeyValues(qds, new String[] {colonne})[0];
  }

  /**
   * Matrice : une ligne par valeur de lignes[0] (avec les entetes lignes[i] sous les titres
   * entetes[i]), une colonne par valeur de colonnes (titres titresColonnes) ; chaque cellule somme
   * colonneValeur des lignes de ds ou colonneLigne[0] et colonneColonne valent ces valeurs.
   * totLigne ajoute la colonne TOTAL, totColonne la ligne TOTAL.
   */
  public DataSet buildMatrix(DataSet ds, String[] colonnes, String[] titresColonnes, String[][] lignes,
                             String[] entetes, String[] colonneLigne, String colonneColonne,
                             String colonneValeur, boolean totLigne, boolean totColonne) {
    Map<String, Integer> iLigne = new LinkedHashMap<String, Integer>();
    Map<String, Integer> iColonne = new LinkedHashMap<String, Integer>();
    for (int i = 0; i < lignes[0].length; i++) iLigne.put(lignes[0][i], i);
    for (int j = 0; j < colonnes.length; j++) iColonne.put(colonnes[j], j);
    double[][] m = new double[lignes[0].length][colonnes.length];
    if (!ds.isOpen()) ds.open();
    if (ds.getRowCount() > 0) {
      ds.first();
      do {
        Integer i = iLigne.get(ds.getString(colonneLigne[0])), j = iColonne.get(ds.getString(colonneColonne));
        if (i != null && j != null) m[i][j] += ds.getDouble(colonneValeur);
      } while (ds.next());
    }
    List<Column> cols = new ArrayList<Column>();
    for (int k = 0; k < lignes.length; k++) cols.add(new Column("L" + k, entetes[k], Variant.STRING));
    for (int j = 0; j < colonnes.length; j++) cols.add(new Column("C" + j, titresColonnes[j], Variant.DOUBLE));
    if (totLigne) cols.add(new Column("TOTAL", "TOTAL", Variant.DOUBLE));
    StorageDataSet res = new StorageDataSet();
    res.setColumns(cols.toArray(new Column[cols.size()]));
    res.open();
    double[] totaux = new double[colonnes.length + 1];
    for (int i = 0; i < lignes[0].length; i++) {
      res.insertRow(false);
      for (int k = 0; k < lignes.length; k++) res.setString("L" + k, lignes[k][i]);
      double t = 0;
      for (int j = 0; j < colonnes.length; j++) {
        res.setDouble("C" + j, m[i][j]);
        t += m[i][j];
        totaux[j] += m[i][j];
      }
      totaux[colonnes.length] += t;
      if (totLigne) res.setDouble("TOTAL", t);
      res.post();
    }
    if (totColonne) {
      res.insertRow(false);
      res.setString("L0", "TOTAL");
      for (int j = 0; j < colonnes.length; j++) res.setDouble("C" + j, totaux[j]);
      if (totLigne) res.setDouble("TOTAL", totaux[colonnes.length]);
      res.post();
    }
    return res;
  }

  /** Pour chaque colonne, ses valeurs distinctes dans l'ordre des lignes. */
  public String[][] getKeyValues(QueryDataSet qds, String[] colonnes) {
    String[][] r = new String[colonnes.length][];
    for (int i = 0; i < colonnes.length; i++) {
      Set<String> s = new LinkedHashSet<String>();
      if (qds.getRowCount() > 0) {
        qds.first();
        do {
          s.add(qds.getString(colonnes[i]));
        } while (qds.next());
      }
      r[i] = s.toArray(new String[s.size()]);
    }
    return r;
  }
}
