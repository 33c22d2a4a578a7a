// Stand-in for megasoft.util.Dao (the SQL helpers of the module): own code.
package megasoft.util;

import java.util.List;
import java.util.Set;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;

public interface Dao {
  void setFindModule(LocalFindModule lfm);

  QueryDataSet executeQuery(DataSet qds, LogicalTerm lt, Table t, boolean resolvable) throws Exception;

  QueryDataSet executeQuery(DataSet qds, LogicalTerm lt, Table t, String[] champs, boolean resolvable) throws Exception;

  DataSet list(DataSet qds, String table, boolean resolvable) throws Exception;

  DataSet list(DataSet qds, String table, boolean resolvable, int max) throws Exception;

  DataSet list(DataSet qds, String table, String colonne, String operateur, String valeur,
               boolean resolvable) throws Exception;

  DataSet list(DataSet qds, String table, String colonne, String operateur, String valeur,
               boolean resolvable, int max) throws Exception;

  int count(String table, LogicalTerm lt, Database db) throws Exception;

  int executeDelete(LogicalTerm lt, String table, Database db) throws Exception;

  int executeUpdate(LogicalTerm lt, String table, String[] champs, String[] valeurs, Database db) throws Exception;

  void saveChanges(DataSet[] datasets) throws Exception;

  List<String> getTables(Database db, Set<String> exclues, boolean triees) throws Exception;

  List<String> getViews(Database db, Set<String> exclues, boolean triees) throws Exception;

  void generateTableCreationScript(String fichier, Database db, DDLBuilder ddl, String[] tables) throws Exception;

  void generatePrimaryKeysScript(Database db, DDLBuilder ddl, Categorie c, Set<String> exclues,
                                 StringBuffer bf) throws Exception;
}
