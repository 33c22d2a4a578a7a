/*
 * Copies reference and product tables, one static method per table, from the ODBC data source
 * named pharmacie into MySQL. Each method opens both connections and targets a MySQL query
 * filtered on code='-1', which it uses only to insert rows. For every source row it maps source
 * columns to target columns with QueryDataSet.copyTo, then posts and saves the row. Its finally
 * block closes both data sets and both connections whatever happens.
 */
package evteno.migration;

import InterGest.util.DataDescriptor;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class Migration {
	
	/**
	 * Moves articl into produit. Prefixes each code with "3000" and stores the etaart state as
	 * text.
	 */
	public static void migrerProduit() throws Exception {
		// The MySQL URL comes from the evteno.jdbc.url system property and falls back to the
		// built-in default. The user and password arguments are passed empty here.
		DataDescriptor dd = new DataDescriptor(System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost/gestcom?user=root&password=PASSWORD"), "", "", "com.mysql.jdbc.Driver");
		DataDescriptor dd1 = new DataDescriptor("jdbc:odbc:pharmacie", "", "", "sun.jdbc.odbc.JdbcOdbcDriver");
		
		QueryDataSet pds = new QueryDataSet(), pdsAccess = new QueryDataSet();
		Database mysqlDatabase = new Database();
		Database accessDatabase = new Database();
		try {
			mysqlDatabase.setJdbcConnection(dd.getConnection());
			pds.setQuery(new QueryDescriptor(mysqlDatabase, "select * from produit where code='-1'"));
			accessDatabase.setJdbcConnection(dd1.getConnection());
			pdsAccess.setQuery(new QueryDescriptor(accessDatabase, "select * from articl"));
			pds.open();
			pdsAccess.executeQuery();
		
			// The do-while handles the current row before calling next(), so this guard keeps an
			// empty source from producing an insert.
			if (pdsAccess.getRowCount() > 0) {
				do
				{
					pds.insertRow(false);
					// String concatenation, not arithmetic: codart "125" becomes CODE "3000125".
					pds.setString("CODE", "3000"+pdsAccess.getString("codart"));
					// The two name arrays are paired by index (desart→LIBELLE,
					// codfam→code_code_libelle_famille_famille, prifou→PRIX_FOURNISSEUR), so both
					// must keep the same length and order. codfam and clesfa fill the same key
					// columns that migrerFamille and migrerSousFamille fill from tabfam and
					// tabsfa.
					QueryDataSet.copyTo(
							new String[]{"desart", "codfam", "clesfa", "codtab", "codcla", "codbar", "priuni", "priuni_cho", "pripub", "prifou"},
							pdsAccess,
							new String[]{"LIBELLE", "code_code_libelle_famille_famille", "code_code_libelle_sousfamille_sousfamille", 
							"code_libelle_tableau_tableau", "code_libelle_classe_classe", "code_barre", "PRIX_ACHAT", "PRIX_ACHAT_CHO", "PRIX_VENTE", "PRIX_FOURNISSEUR"},
							pds
					);
			
					// Concatenating with "" turns the short into its decimal text, e.g. 1 becomes
					// "1".
					pds.setString("ETAT", ""+pdsAccess.getShort("etaart"));
			
					pds.post();
					// Each row is written to MySQL as soon as it is posted, so a failure partway
					// leaves the rows already copied in place.
					pds.saveChanges();
			
				} while(pdsAccess.next());
			}
		} finally {
			// Runs after success or failure, closing the data sets before their connections.
			pds.close();
			pdsAccess.close();
			mysqlDatabase.closeConnection();
			accessDatabase.closeConnection();
		}
	}
	
	/**
	 * Moves tabcla into classe, mapping codcla, libcla and taucla to code, libelle and taux. It
	 * copies keys unchanged.
	 */
	public static void migrerClasse() throws Exception {
		DataDescriptor dd = new DataDescriptor(System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost/gestcom?user=root&password=PASSWORD"), "", "", "com.mysql.jdbc.Driver");
		DataDescriptor dd1 = new DataDescriptor("jdbc:odbc:pharmacie", "", "", "sun.jdbc.odbc.JdbcOdbcDriver");
		
		QueryDataSet pds = new QueryDataSet(), pdsAccess = new QueryDataSet();
		Database mysqlDatabase = new Database();
		Database accessDatabase = new Database();
		try {
			mysqlDatabase.setJdbcConnection(dd.getConnection());
			pds.setQuery(new QueryDescriptor(mysqlDatabase, "select * from classe where code='-1'"));
			accessDatabase.setJdbcConnection(dd1.getConnection());
			pdsAccess.setQuery(new QueryDescriptor(accessDatabase, "select * from tabcla"));
			pds.open();
			pdsAccess.executeQuery();
		
			if (pdsAccess.getRowCount() > 0) {
				do
				{
					pds.insertRow(false);
					QueryDataSet.copyTo(
							new String[]{"codcla", "libcla", "taucla"},
							pdsAccess,
							new String[]{"code", "libelle", "taux"},
							pds
					);
			
					pds.post();
					pds.saveChanges();
			
				} while(pdsAccess.next());
			}
		} finally {
			pds.close();
			pdsAccess.close();
			mysqlDatabase.closeConnection();
			accessDatabase.closeConnection();
		}
	}
	
	/**
	 * Moves tabart into tableau, mapping codtab to code and keeping libelle.
	 */
	public static void migrerTableau() throws Exception {
		DataDescriptor dd = new DataDescriptor(System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost/gestcom?user=root&password=PASSWORD"), "", "", "com.mysql.jdbc.Driver");
		DataDescriptor dd1 = new DataDescriptor("jdbc:odbc:pharmacie", "", "", "sun.jdbc.odbc.JdbcOdbcDriver");
		
		QueryDataSet pds = new QueryDataSet(), pdsAccess = new QueryDataSet();
		Database mysqlDatabase = new Database();
		Database accessDatabase = new Database();
		try {
			mysqlDatabase.setJdbcConnection(dd.getConnection());
			pds.setQuery(new QueryDescriptor(mysqlDatabase, "select * from tableau where code='-1'"));
			accessDatabase.setJdbcConnection(dd1.getConnection());
			pdsAccess.setQuery(new QueryDescriptor(accessDatabase, "select * from tabart"));
			pds.open();
			pdsAccess.executeQuery();
			
			if (pdsAccess.getRowCount() > 0) {
				do
				{
					pds.insertRow(false);
					QueryDataSet.copyTo(
							new String[]{"codtab", "libelle"},
							pdsAccess,
							new String[]{"code", "libelle"},
							pds
					);
					
					pds.post();
					pds.saveChanges();
					
				} while(pdsAccess.next());
			}
		} finally {
			pds.close();
			pdsAccess.close();
			mysqlDatabase.closeConnection();
			accessDatabase.closeConnection();
		}
	}
	
	/**
	 * Moves tabfam into famille, mapping codfam, libfam and libfam_red to code, libelle and
	 * libelle_reduit.
	 */
	public static void migrerFamille() throws Exception {
		DataDescriptor dd = new DataDescriptor(System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost/gestcom?user=root&password=PASSWORD"), "", "", "com.mysql.jdbc.Driver");
		DataDescriptor dd1 = new DataDescriptor("jdbc:odbc:pharmacie", "", "", "sun.jdbc.odbc.JdbcOdbcDriver");
		
		QueryDataSet pds = new QueryDataSet(), pdsAccess = new QueryDataSet();
		Database mysqlDatabase = new Database();
		Database accessDatabase = new Database();
		try {
			mysqlDatabase.setJdbcConnection(dd.getConnection());
			pds.setQuery(new QueryDescriptor(mysqlDatabase, "select * from famille where code='-1'"));
			accessDatabase.setJdbcConnection(dd1.getConnection());
			pdsAccess.setQuery(new QueryDescriptor(accessDatabase, "select * from tabfam"));
			pds.open();
			pdsAccess.executeQuery();
		
			if (pdsAccess.getRowCount() > 0) {
				do
				{
					pds.insertRow(false);
					QueryDataSet.copyTo(
							new String[]{"codfam", "libfam", "libfam_red"},
							pdsAccess,
							new String[]{"code", "libelle", "libelle_reduit"},
							pds
					);
			
					pds.post();
					pds.saveChanges();
			
				} while(pdsAccess.next());
			}
		} finally {
			pds.close();
			pdsAccess.close();
			mysqlDatabase.closeConnection();
			accessDatabase.closeConnection();
		}
	}
	
	/**
	 * Moves tabsfa into sousfamille. clesfa becomes code, and codfam and codsfa are kept as
	 * codefamille and codesfa beside the labels.
	 */
	public static void migrerSousFamille() throws Exception {
		DataDescriptor dd = new DataDescriptor(System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost/gestcom?user=root&password=PASSWORD"), "", "", "com.mysql.jdbc.Driver");
		DataDescriptor dd1 = new DataDescriptor("jdbc:odbc:pharmacie", "", "", "sun.jdbc.odbc.JdbcOdbcDriver");
		
		QueryDataSet pds = new QueryDataSet(), pdsAccess = new QueryDataSet();
		Database mysqlDatabase = new Database();
		Database accessDatabase = new Database();
		try {
			mysqlDatabase.setJdbcConnection(dd.getConnection());
			pds.setQuery(new QueryDescriptor(mysqlDatabase, "select * from sousfamille where code='-1'"));
			accessDatabase.setJdbcConnection(dd1.getConnection());
			pdsAccess.setQuery(new QueryDescriptor(accessDatabase, "select * from tabsfa"));
			pds.open();
			pdsAccess.executeQuery();
		
			if (pdsAccess.getRowCount() > 0) {
				do
				{
					pds.insertRow(false);
					QueryDataSet.copyTo(
							new String[]{"clesfa", "codfam", "codsfa", "libsfa", "libsfa_red"},
							pdsAccess,
							new String[]{"code", "codefamille", "codesfa", "libelle", "libelle_reduit"},
							pds
					);
			
					pds.post();
					pds.saveChanges();
			
				} while(pdsAccess.next());
			}
		} finally {
			pds.close();
			pdsAccess.close();
			mysqlDatabase.closeConnection();
			accessDatabase.closeConnection();
		}
	}
	
	/**
	 * Runs only the tableau migration. Any exception is printed rather than rethrown.
	 */
	public static void main(String args[]) {
		try {
			migrerTableau();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
