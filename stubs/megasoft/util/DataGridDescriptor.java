// Stand-in for megasoft.util.DataGridDescriptor (the columns of a dataset shown in an HTML grid): own code.
package megasoft.util;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import megasoft.search.Categorie;
import megasoft.web.HtmlCell;

/** Les colonnes (et titres) d'un dataset montrees dans une grille ; formatType 8 : sans portee de colonnes. */
public class DataGridDescriptor {
  String[] columnNames;
  String[] columnCaptions;
  DataSet dataSet;
  int formatType;
  int nbColonnes = 1;

  public DataGridDescriptor(String[] columnNames, DataSet ds, int formatType) {
    this(columnNames, null, ds, formatType, 1);
  }

  public DataGridDescriptor(String[] columnNames, DataSet ds, int formatType, int nbColonnes) {
    this(columnNames, null, ds, formatType, nbColonnes);
  }

  public DataGridDescriptor(String[] columnNames, String[] captions, DataSet ds, int formatType) {
    this(columnNames, captions, ds, formatType, 1);
  }

  public DataGridDescriptor(String[] columnNames, String[] captions, DataSet ds, int formatType,
                            int nbColonnes) {
    this.columnNames = columnNames;
    this.columnCaptions = captions;
    this.dataSet = ds;
    this.formatType = formatType;
    this.nbColonnes = nbColonnes;
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  public String[] getColumnNames() {
    return columnNames;
  }

  /** Les titres donnes, sinon ceux des colonnes du dataset. */
  public String[] getColumnCaptions() {
    if (columnCaptions != null) return columnCaptions;
    String[] c = new String[columnNames.length];
    for (int i = 0; i < c.length; i++) c[i] = dataSet.getColumn(columnNames[i]).getCaption();
    return c;
  }

  public int getFormatType() {
    return formatType;
  }

  public int getNombreColonnes() {
    return nbColonnes;
  }

  public Categorie getCategorie() {
    return dataSet instanceof SimpleDataSet ? Categorie.get(((SimpleDataSet) dataSet).getCodeCategorie()) : null;
  }

  /** Aligne a droite la cellule d'une colonne numerique. */
  public void setProperties(HtmlCell cell, int j) {
    int t = dataSet.getColumn(columnNames[j]).getDataType();
    if (t != Variant.STRING && t != Variant.DATE && t != Variant.TIMESTAMP) cell.set("ALIGN", "RIGHT");
  }
}
