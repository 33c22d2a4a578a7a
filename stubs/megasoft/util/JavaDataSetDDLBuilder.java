// Stand-in for megasoft.util.JavaDataSetDDLBuilder (writes a table as a SimpleDataSet class with accessors): own code.
package megasoft.util;

public class JavaDataSetDDLBuilder extends JavaObjectDDLBuilder {
  String table;

  public String getStartTableDDL(String table, String type) {
    this.table = table;
    return "public class " + nom(table) + "DataSet extends megasoft.util.SimpleDataSet implements I"
        + nom(table) + " {\n";
  }

  public String getFieldDDL(String col, int sqlType, int size, boolean nullable, String def, String desc) {
    String t = type(sqlType), n = nom(col), acc = "int".equals(t) ? "Int" : "double".equals(t) ? "Double" : "String";
    return "  public " + t + " get" + n + "() { return get" + acc + "(\"" + col + "\"); }\n"
        + "  public void set" + n + "(" + t + " value) { set" + acc + "(\"" + col + "\", value); }\n";
  }
}
