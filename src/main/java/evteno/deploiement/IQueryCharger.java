/*
 * Contract for reading SQL statements delimited by start and end markers from a file and executing
 * them; the markers and the file path can be changed.
 */
package evteno.deploiement;

import java.sql.SQLException;
import java.util.List;

/*
Interface pour charger les requetes dans un
fichier.
 */
public interface IQueryCharger {
	public List<String> parseQuery() throws Exception;

	public void executeQuery(String query) throws SQLException,
			ClassNotFoundException;

	public void setFilterString(String start, String end);

	public void changeDefaultUrl(String url);

	public void doQueries() throws Exception;
}
