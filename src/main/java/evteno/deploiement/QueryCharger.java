package evteno.deploiement;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;

import evteno.MainClass;

/**
 * Class pour charger les requetes dans un fichier.
 */
public class QueryCharger implements IQueryCharger {
	/**
	 * Default delimiters, replaced by setFilterString. Both are passed to String.split, so they
	 * are read as regular expressions.
	 */
	String startParser = "<query>";
	String endParser = "</query>";
	String sep = System.getProperty("file.separator");
	/**
	 * Relative to the working directory; changeDefaultUrl replaces the whole path.
	 */
	String pathname = "maj" + sep + "Sqlfile.sql";
	QueryDataSet qds = new QueryDataSet();
	LocalFindModule lfm;

	public QueryCharger(final LocalFindModule lfm) {
		this.lfm = lfm;
	}

	/**
	 * Permet analyser les requetes du fichier attribut pathname. Les requetes
	 * sont extraites du fichier en les delimitant par les chaines de filtrage
	 * de debut et de fin
	 * 
	 * @return: Liste des requetes
	 * @can be : Exception
	 */
	@Override
	public List<String> parseQuery() throws Exception {
		BufferedReader bfr = null;
		String wholeline = null, ligne = null;
		List<String> queries = new ArrayList<String>();
		bfr = new BufferedReader(new FileReader(pathname));
		try {
		// Lines are joined with one space, so a query may span several lines. The final null from
		// readLine is appended as " null". An empty file leaves wholeline null, and the split
		// below then throws.
		wholeline = bfr.readLine();
		ligne = wholeline;
		while (ligne != null) {
			ligne = bfr.readLine();
			wholeline += " " + ligne;
		}
		// Example: "<query>select 1</query> <query>select 2</query> null" gives "select 1" and
		// "select 2". Any other text outside the tags is kept as a query.
		for (String s : wholeline.split(startParser)) {
			queries.addAll(Arrays.asList(s.split(endParser)));
			// remove drops only the first match, so these run once per piece.
			queries.remove(" null");
			queries.remove("");
			queries.remove(" ");
			queries.remove("  ");
		}
		} finally {
			bfr.close();
		}
		return queries;
	}

	/**
	 * Execution d'une requete.
	 * 
	 * @param: requete
	 * @can be: SQLException,ClassNotFoundExecption
	 * */
	@Override
	public void executeQuery(final String query) throws SQLException,
			ClassNotFoundException {
		// Each query opens and closes the connection on its own.
		lfm.getDatabase().openConnection();
		try {
			Connection con = lfm.getDatabase().getJdbcConnection();
			Statement st = con.createStatement();
			try {
				st.execute(query);
			} finally {
				st.close();
			}
		} finally {
			lfm.getDatabase().closeConnection();
		}
	}

	/**
	 * Pour changer les chaines de filtrage
	 * 
	 * @param start
	 *            chaine de debut
	 * @param end
	 *            chaine de fin
	 */
	@Override
	public void setFilterString(final String start, final String end) {
		this.startParser = start;
		this.endParser = end;
	}

	/**
	 * 
	 * @param l'url
	 *            du fichier a parser (change d'url). Sers aussi si le fichier a
	 *            parser n'est pas dans le repertoire par defaut.
	 */
	@Override
	public void changeDefaultUrl(final String url) {
		this.pathname = url;
	}

	/**
	 * executes queries using the query-parser
	 * 
	 * @throws Exception
	 */
	@Override
	public void doQueries() throws Exception {
		// Runs in file order and stops at the first failure. Queries already executed are not
		// undone here.
		for (String s : parseQuery()) {
			executeQuery(s);
		}
	}

	/**
	 * for test only
	 * 
	 * @param args
	 * @throws java.lang.Exception
	 */
	public static void main(final String[] args) throws Exception {
		Double d = new Double(1020010017);
		Logger.global.log(Level.INFO, d.longValue() + "");

		LocalFindModule lfm = MainClass.getFindModule();
		QueryCharger qc = new QueryCharger(lfm);
		qc.doQueries();
	}

}
