// Stand-in for megasoft.util.JavaDataSetDDLBuilder (writes a table as a SimpleDataSet class implementing its interface): own code.
package megasoft.util;

/**
 * La classe <T>DataSet (paquet du reglage "package" de ce constructeur) : un SimpleDataSet de la
 * table dont les accesseurs de I<T> lisent et ecrivent la ligne courante.
 */
public class JavaDataSetDDLBuilder extends JavaObjectDDLBuilder {
  public String getFieldDDL(String col, int sqlType, int size, boolean nullable, String def, String desc) {
    String t = type(sqlType), p = propriete(col);
    String acc = "int".equals(t) ? "Int" : "double".equals(t) ? "Double" : "String";
    membres.append("  public ").append(t).append(" get").append(p).append("() {\n    return get").append(acc)
        .append("(\"").append(col).append("\");\n  }\n\n  public void set").append(p).append("(").append(t)
        .append(" value) throws Exception {\n    set").append(acc).append("(\"").append(col)
        .append("\", value);\n  }\n\n");
    return "";
  }

  public void saveTableDdl(StringBuffer bf, String table) throws Exception {
    String paquet = reglage(getClass(), "package"), classe = nom(table) + "DataSet";
    ecrire(paquet, classe, (paquet.length() == 0 ? "" : "package " + paquet + ";\n\n")
        + reglage(DDLBuilder.class, "importinterfaces") + "\n" + "import megasoft.search.LocalFindModule;\n"
        + "import megasoft.util.SimpleDataSet;\n\npublic class " + classe + " extends SimpleDataSet implements I"
        + nom(table) + " {\n  public " + classe + "(LocalFindModule lfm) {\n    super(lfm, \"" + table
        + "\", true);\n  }\n\n" + membres + "}\n");
    bf.setLength(0);
  }
}
