// Stand-in for megasoft.util.FieldItemEditorFilter (restricts a code column's lookup by another column of the row): own code.
package megasoft.util;

import com.borland.dx.dataset.DataSet;

/**
 * Ex. ("CODEPRODUIT", "zoom_code_3217723_gamme", "codeproduit", ds) : la recherche du produit ne
 * propose que les lignes dont la colonne codeproduit de la gamme choisie (valeur de
 * zoom_code_3217723_gamme de la ligne courante) correspond.
 */
public class FieldItemEditorFilter {
  String columnName;
  String filterColumnName;
  String linkedColumnName;
  DataSet dataSet;

  public FieldItemEditorFilter(String columnName, String filterColumnName, String linkedColumnName,
                               DataSet ds) {
    this.columnName = columnName;
    this.filterColumnName = filterColumnName;
    this.linkedColumnName = linkedColumnName;
    dataSet = ds;
  }

  public String getColumnName() {
    return columnName;
  }

  public String getLinkedColumnName() {
    return linkedColumnName;
  }

  /** La valeur de filtre de la ligne courante, null si aucune. */
  public String getFilterValue() {
    if (dataSet == null || !dataSet.isOpen() || dataSet.getRowCount() == 0) return null;
    String v = dataSet.getString(filterColumnName);
    return v == null || v.trim().length() == 0 ? null : v;
  }
}
