// Stand-in for megasoft.util.JavaObjectDDLBuilder (writes a table as a Java interface and its value object): own code.
package megasoft.util;

import java.io.File;
import java.io.FileWriter;

import com.talvalix.services.ServiceLocator;

/**
 * Pour une table t : l'interface I<T> (getters et setters de ses colonnes) dans le paquet des
 * interfaces (reglage DDLBuilder "importinterfaces" : "import p.*;") et la classe <T> qui la tient
 * en champs dans le paquet de ce constructeur (reglage "package"). Les sources vont sous le dossier
 * courant, un dossier par paquet.
 */
public class JavaObjectDDLBuilder implements DDLBuilder {
  String table;
  StringBuffer champs = new StringBuffer();
  StringBuffer membres = new StringBuffer();
  StringBuffer signatures = new StringBuffer();

  static String reglage(Class c, String cle) {
    ServiceLocator sl = ServiceLocator.getInstance();
    Object v = sl.getValue(sl.getKey(c, cle, null, null, ""), "");
    return v == null ? "" : v.toString();
  }

  /** Le paquet d'une ligne "import p.*;". */
  static String paquetImporte(String ligne) {
    return ligne.replace("import", "").replace(".*;", "").replace(";", "").trim();
  }

  static String nom(String s) {
    return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
  }

  static String propriete(String colonne) {
    StringBuffer sb = new StringBuffer();
    for (String p : colonne.split("[^A-Za-z0-9]+")) if (p.length() > 0) sb.append(nom(p));
    return sb.toString();
  }

  static String type(int sqlType) {
    switch (sqlType) {
      case java.sql.Types.INTEGER: case java.sql.Types.SMALLINT: case java.sql.Types.TINYINT:
        return "int";
      case java.sql.Types.DOUBLE: case java.sql.Types.FLOAT: case java.sql.Types.DECIMAL:
      case java.sql.Types.NUMERIC: case java.sql.Types.REAL: case java.sql.Types.BIGINT:
        return "double";
      default:
        return "String";
    }
  }

  public String getStartTableDDL(String table, String type) {
    this.table = table;
    champs.setLength(0);
    membres.setLength(0);
    signatures.setLength(0);
    return "";
  }

  public String getFieldDDL(String col, int sqlType, int size, boolean nullable, String def, String desc) {
    String t = type(sqlType), p = propriete(col), v = Character.toLowerCase(p.charAt(0)) + p.substring(1);
    signatures.append("  ").append(t).append(" get").append(p).append("();\n  void set").append(p)
        .append("(").append(t).append(" value) throws Exception;\n");
    champs.append("  ").append(t).append(' ').append(v).append(";\n");
    membres.append("  public ").append(t).append(" get").append(p).append("() {\n    return ").append(v)
        .append(";\n  }\n\n  public void set").append(p).append("(").append(t).append(" value) {\n    ")
        .append(v).append(" = value;\n  }\n\n");
    return "";
  }

  public String getFieldDDLSeparator() {
    return "";
  }

  public String getTableEndedDDL() {
    return "";
  }

  static void ecrire(String paquet, String classe, String source) throws Exception {
    File d = new File(paquet.replace('.', File.separatorChar));
    d.mkdirs();
    FileWriter w = new FileWriter(new File(d, classe + ".java"));
    try {
      w.write(source);
    } finally {
      w.close();
    }
  }

  public void saveTableDdl(StringBuffer bf, String table) throws Exception {
    String interfaces = paquetImporte(reglage(DDLBuilder.class, "importinterfaces"));
    String paquet = reglage(getClass(), "package");
    String i = "I" + nom(table);
    ecrire(interfaces, i, (interfaces.length() == 0 ? "" : "package " + interfaces + ";\n\n")
        + "public interface " + i + " {\n" + signatures + "}\n");
    ecrire(paquet, nom(table), (paquet.length() == 0 ? "" : "package " + paquet + ";\n\n")
        + reglage(DDLBuilder.class, "importinterfaces") + "\n\npublic class " + nom(table) + " implements " + i
        + " {\n" + champs + "\n" + membres + "}\n");
    bf.setLength(0);
  }

  public void saveDdl(String fichier) {
  }
}
