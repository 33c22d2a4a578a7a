// Stand-in for megasoft.util.TreeDescriptor (how a category's rows are shown as a tree): own code.
package megasoft.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import megasoft.search.LocalFindModule;

/**
 * Un arbre par niveaux : au niveau n, les lignes de getLevelQueryTableName(n) ; sous une ligne du
 * niveau n, celles du niveau n+1 dont getDetailQueryField(n) vaut getMasterQueryField(n) de la
 * ligne (quand ces deux champs sont le meme, un chemin : ceux dont il commence par celui de la ligne) ;
 * avec un champ de niveau, les lignes du niveau n sont celles ou il vaut n+1 (les racines : 1).
 */
public class TreeDescriptor {
  String name;
  String levelField;
  int treeRepresentationType;
  int codeCategorie;
  Map<Integer, String> levelQueryTableNames = new HashMap<Integer, String>();
  Map<Integer, String> captionColumnNames = new HashMap<Integer, String>();
  List<Traitement> processes = new ArrayList<Traitement>();

  public void setName(String s) {
    name = s;
  }

  public String getName() {
    return name;
  }

  public void setLevelField(String s) {
    levelField = s;
  }

  public String getLevelField() {
    return levelField;
  }

  public void setTreeRepresentationType(int t) {
    treeRepresentationType = t;
  }

  public int getTreeRepresentationType() {
    return treeRepresentationType;
  }

  public void setCodeCategorie(int c) {
    codeCategorie = c;
  }

  public int getCodeCategorie() {
    return codeCategorie;
  }

  public void setLevelQueryTableName(int niveau, String table) {
    levelQueryTableNames.put(niveau, table);
  }

  /** Table du niveau (a defaut celle du niveau 0). */
  public String getLevelQueryTableName(int niveau) {
    String t = levelQueryTableNames.get(niveau);
    return t != null ? t : levelQueryTableNames.get(0);
  }

  public void setCaptionColumnName(int niveau, String colonne) {
    captionColumnNames.put(niveau, colonne);
  }

  public String getCaptionColumnName(int niveau) {
    String c = captionColumnNames.get(niveau);
    return c != null ? c : captionColumnNames.containsKey(0) ? captionColumnNames.get(0) : "libelle";
  }

  public String getKeyField(int niveau) {
    return "code";
  }

  public String getMasterQueryField(int niveau) {
    return getKeyField(niveau);
  }

  public String getDetailQueryField(int niveau) {
    return "code_parent";
  }

  public void addProcesses(Traitement[] t) {
    for (int i = 0; i < t.length; i++) processes.add(t[i]);
  }

  public Traitement[] getProcesses() {
    return processes.toArray(new Traitement[processes.size()]);
  }

  /** Les lignes sous parent (du niveau niveau) ; parent null : les racines (niveau 0). */
  public QueryDataSet getChildren(int niveau, ReadRow parent, LocalFindModule lfm) {
    int n = parent == null ? 0 : niveau + 1;
    StringBuffer sql = new StringBuffer("select * from ").append(DefaultDao.nom(getLevelQueryTableName(n)));
    ParameterRow pr = new ParameterRow();
    List<String> conditions = new ArrayList<String>();
    if (levelField != null) {
      pr.addColumn("niveau", Variant.STRING);
      pr.setString("niveau", String.valueOf(n + 1));
      conditions.add(DefaultDao.nom(levelField) + " = :niveau");
    }
    if (parent != null) {
      pr.addColumn("parent", Variant.STRING);
      // un meme champ au maitre et au detail est un chemin : le detail commence par celui du maitre
      boolean chemin = getDetailQueryField(niveau).equals(getMasterQueryField(niveau));
      pr.setString("parent", parent.getString(getMasterQueryField(niveau)) + (chemin ? "%" : ""));
      conditions.add(DefaultDao.nom(getDetailQueryField(niveau)) + (chemin ? " like :parent" : " = :parent"));
    }
    for (int i = 0; i < conditions.size(); i++) sql.append(i == 0 ? " where " : " and ").append(conditions.get(i));
    sql.append(" order by ").append(DefaultDao.nom(getKeyField(n)));
    QueryDataSet qds = new QueryDataSet();
    qds.setQuery(new QueryDescriptor(lfm.getDatabase(), sql.toString(), conditions.isEmpty() ? null : pr, true, 0));
    qds.open();
    return qds;
  }
}
