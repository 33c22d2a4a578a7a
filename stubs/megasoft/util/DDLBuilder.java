// Stand-in for megasoft.util.DDLBuilder (writes the DDL of a table for one kind of database or code): own code.
package megasoft.util;

/**
 * DefaultDao.generateTableCreationScript donne chaque table : getStartTableDDL, un getFieldDDL par
 * colonne (separes par getFieldDDLSeparator), getTableEndedDDL, puis saveTableDdl ; saveDdl a la fin.
 */
public interface DDLBuilder {
  String getStartTableDDL(String table, String type);

  String getFieldDDL(String columnName, int sqlType, int size, boolean nullable, String defaultValue, String desc);

  String getFieldDDLSeparator();

  String getTableEndedDDL();

  void saveTableDdl(StringBuffer bf, String table) throws Exception;

  void saveDdl(String fichier) throws Exception;
}
