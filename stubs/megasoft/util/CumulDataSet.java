// Stand-in for megasoft.util.CumulDataSet (a category dataset of totals grouped by its columns): own code.
package megasoft.util;


import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import megasoft.search.LocalFindModule;

/**
 * Les colonnes de cumul d'une colonne c s'appellent CUMUL_c (sum(c) as CUMUL_c).
 */
public class CumulDataSet extends SimpleDataSet {
  protected boolean marque;
  int defaultRatioType;
  String[] defautDetails;

  public CumulDataSet() {
  }

  public CumulDataSet(LocalFindModule lfm, int codeCategorie) {
    super(lfm);
    setCodeCategorie(codeCategorie);
  }

  /** total : sommes (sinon les valeurs des lignes), sous les noms CUMUL_c. */
  public static String getCumulQuery(String[] colonnes, boolean total) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < colonnes.length; i++) {
      sb.append(i == 0 ? "" : ", ").append(total ? "sum(" + colonnes[i] + ")" : colonnes[i])
          .append(" as CUMUL_").append(colonnes[i]);
    }
    return sb.toString();
  }

  public static String getCumulQuery(String[] colonnes) {
    return getCumulQuery(colonnes, true);
  }

  /** Pour chaque operateur (sum, avg, max...) ses colonnes : op(c) as op_c (sum_c, comme les etats les lisent). */
  public static String getCumulQuery(String[] operateurs, String[][] colonnes, boolean alias) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < operateurs.length; i++) {
      if (colonnes[i] == null) continue;
      for (int j = 0; j < colonnes[i].length; j++) {
        sb.append(sb.length() == 0 ? "" : ", ").append(operateurs[i]).append('(').append(colonnes[i][j]).append(')');
        if (alias) sb.append(" as ").append(getAgregateLibelle(operateurs[i], colonnes[i][j], true));
      }
    }
    return sb.toString();
  }

  /** Le nom du cumul op(colonne) : son alias dans la requete (ou l'expression sans alias). */
  public static String getAgregateLibelle(String operateur, String colonne, boolean alias) {
    return alias ? nomCumul(operateur, colonne) : operateur + "(" + colonne + ")";
  }

  static String nomCumul(String operateur, String colonne) {
    return operateur.toLowerCase() + "_" + colonne;
  }

  /** Place dans colonnes, a partir de debut, les colonnes CUMUL_c. */
  public void getCumulColumns(String[] cumuls, Column[] colonnes, int debut) {
    for (int i = 0; i < cumuls.length; i++) {
      Column c = new Column("CUMUL_" + cumuls[i], Dictionnary.getString("Cumul") + " " + cumuls[i].toLowerCase(), Variant.DOUBLE);
      colonnes[debut + i] = c;
    }
  }

  public void getCumulBaseColumns(String[] cumuls, Column[] colonnes, int debut, boolean total) {
    getCumulColumns(cumuls, colonnes, debut);
  }

  /** Les colonnes montrees par defaut dans le detail d'une ligne de cumul. */
  public void setDefautDetails(String[] colonnes) {
    defautDetails = colonnes;
  }

  public String[] getDefautDetails() {
    return defautDetails;
  }

  public void setDefaultReportFileName(String s) {
    defaultReportFileName = s;
  }

  public int getDefaultRatioType() {
    return defaultRatioType;
  }

  public void setDefaultRatioType(int t) {
    defaultRatioType = t;
  }

}
