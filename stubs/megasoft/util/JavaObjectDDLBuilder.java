// Stand-in for megasoft.util.JavaObjectDDLBuilder (writes a table as a Java interface of getters and setters): own code.
package megasoft.util;

public class JavaObjectDDLBuilder implements DDLBuilder {
  public String getStartTableDDL(String table, String type) {
    return "public interface I" + nom(table) + " {\n";
  }

  public String getFieldDDL(String col, int sqlType, int size, boolean nullable, String def, String desc) {
    String t = type(sqlType), n = nom(col);
    return "  public " + t + " get" + n + "();\n  public void set" + n + "(" + t + " value);\n";
  }

  public String getFieldDDLSeparator() {
    return "";
  }

  public String getTableEndedDDL() {
    return "}\n";
  }

  static String nom(String s) {
    return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
  }

  static String type(int sqlType) {
    switch (sqlType) {
      case java.sql.Types.INTEGER: case java.sql.Types.SMALLINT: case java.sql.Types.TINYINT:
        return "int";
      case java.sql.Types.DOUBLE: case java.sql.Types.FLOAT: case java.sql.Types.DECIMAL:
      case java.sql.Types.NUMERIC: case java.sql.Types.REAL:
        return "double";
      default:
        return "String";
    }
  }
}
