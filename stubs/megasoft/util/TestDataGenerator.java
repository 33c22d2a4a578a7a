// Stand-in for megasoft.util.TestDataGenerator (orders the tables by their links and fills them with test rows): own code.
package megasoft.util;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.borland.dx.dataset.Column;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

/**
 * Niveau d'une table : 0 sans table pere, sinon 1 + le plus haut niveau de ses peres (les liens
 * de Relation) ; les tables d'un niveau ne dependent que des niveaux inferieurs.
 */
public class TestDataGenerator {
  LocalFindModule fm;
  Map<String, Integer> niveaux;
  List<Vector<String>> tablesParNiveau;

  public TestDataGenerator() {
    this(FindModuleProvider.getFindModule());
  }

  public TestDataGenerator(LocalFindModule lfm) {
    fm = lfm;
  }

  /** Calcule les niveaux des tables de la base (choisies : seulement celles-la si non vide). */
  public void calculeNiveau(Categorie c, Hashtable choisies) throws Exception {
    niveaux = new HashMap<String, Integer>();
    List<String> tables = new DefaultDao(fm).getTables(fm.getDatabase(), null, true);
    for (String t : tables)
      if (choisies == null || choisies.isEmpty() || choisies.containsKey(t.toLowerCase())) niveau(t, new ArrayList<String>());
    tablesParNiveau = new ArrayList<Vector<String>>();
    for (Map.Entry<String, Integer> e : niveaux.entrySet()) {
      while (tablesParNiveau.size() <= e.getValue()) tablesParNiveau.add(new Vector<String>());
      tablesParNiveau.get(e.getValue()).add(e.getKey());
    }
  }

  int niveau(String table, List<String> chemin) throws Exception {
    Integer n = niveaux.get(table);
    if (n != null) return n;
    if (chemin.contains(table)) return 0;
    chemin.add(table);
    int max = -1;
    for (Object o : Relation.getDbFathers(table)) {
      Relation r = (Relation) o;
      if (!r.getTablePere().equalsIgnoreCase(table)) max = Math.max(max, niveau(r.getTablePere(), chemin));
    }
    chemin.remove(table);
    niveaux.put(table, max + 1);
    return max + 1;
  }

  public boolean isTable(String table) {
    return niveaux != null && niveaux.containsKey(table);
  }

  public int getNumberOfLevels() {
    return tablesParNiveau == null ? 0 : tablesParNiveau.size();
  }

  public Enumeration getTablesOfLevel(int i) {
    return tablesParNiveau.get(i).elements();
  }

  public String getLevels() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < getNumberOfLevels(); i++) sb.append(i).append(" : ").append(tablesParNiveau.get(i)).append('\n');
    return sb.toString();
  }

  public void genereData(Categorie c, Hashtable choisies) throws Exception {
    genereData(c, choisies, new DefaultTestDataGeneratorManager());
  }

  /** Les lignes de test de chaque table (getMaxiGen de sa categorie, au moins une), niveau par niveau. */
  public void genereData(Categorie c, Hashtable choisies, TestDataGeneratorManager m) throws Exception {
    calculeNiveau(c, choisies);
    for (int i = 0; i < getNumberOfLevels(); i++) {
      for (String t : tablesParNiveau.get(i)) {
        SimpleDataSet sds = new SimpleDataSet(fm, t, false, false);
        sds.setAutoSave(false);
        Categorie ct = Categorie.getCategorieByTable(t, fm);
        int lignes = ct == null || ct.getMaxiGen() <= 0 ? 1 : ct.getMaxiGen();
        for (int n = 0; n < lignes; n++) {
          sds.insertRow(false);
          for (Column col : sds.getColumns()) {
            if (col.getCalcType() != 0) continue;
            sds.setString(col.getColumnName(), m.getValue(t, col, n));
          }
          sds.post();
        }
        sds.saveChanges();
      }
    }
  }

  /** Ecrit les requetes qui vident les tables, des plus dependantes aux autres. */
  public void viderTables(LocalFindModule lfm, Categorie c, String fichier) throws Exception {
    fm = lfm;
    calculeNiveau(c, null);
    FileWriter w = new FileWriter(fichier);
    try {
      for (int i = getNumberOfLevels() - 1; i >= 0; i--)
        for (String t : tablesParNiveau.get(i)) w.write("delete from " + t + ";\n");
    } finally {
      w.close();
    }
  }

  /** Les contraintes de chaque lien entre tables, ecrites par le createur de triggers. */
  public void createRelationTriggers(Categorie c, StringBuffer bfForeign, StringBuffer bfIndex,
                                     TriggerCreator tc, boolean avecIndex) throws Exception {
    calculeNiveau(c, null);
    for (String t : niveaux.keySet())
      for (Object o : Relation.getDbFathers(t)) {
        Relation r = (Relation) o;
        tc.createLinkedFieldTrigger(r.getTableFils(), r.getTablePere(), r.getChampsFils()[0], "code", bfForeign,
                                    avecIndex ? bfIndex : new StringBuffer());
      }
  }
}
