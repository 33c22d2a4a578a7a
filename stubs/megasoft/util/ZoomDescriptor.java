// Stand-in for megasoft.util.ZoomDescriptor (a column whose code opens a row of another category): own code.
package megasoft.util;

public class ZoomDescriptor {
  String columnName;
  String keyColumnName;
  int codeCategorie;
  String caption;

  public ZoomDescriptor(String columnName, String keyColumnName, int codeCategorie, String caption) {
    this.columnName = columnName;
    this.keyColumnName = keyColumnName;
    this.codeCategorie = codeCategorie;
    this.caption = caption;
  }

  public String getColumnName() {
    return columnName;
  }

  public String getKeyColumnName() {
    return keyColumnName;
  }

  public int getCodeCategorie() {
    return codeCategorie;
  }

  public String getCaption() {
    return caption;
  }
}
