/*
 * Reads a tab-separated result log into one DataSet of String columns and adds it to the inherited
 * dataset list. loadResultData skips to a line starting with "Result Information", then to the
 * next line starting with "location", which names the columns. Every later non-blank line becomes
 * a row, and finally closes the reader even when parsing fails.
 */
package evteno.hopital.machinedata.abbot;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.MdalUtils;

import java.io.BufferedReader;
import java.util.StringTokenizer;

import evteno.hopital.machinedata.DefaultDataProvider;

public class AbbotMR2000DataProvider extends DefaultDataProvider {

	
	/**
     * Charge les donnees et cree les datasets des resultats
     * @param filename
     * @throws Exception
     */
	@Override
	public void loadResultData(String filename) throws Exception {
		BufferedReader reader = MdalUtils.getReader(filename);
		try {
		String line;
		// Prefix tests trim and lowercase the line, so case and indentation of the markers do not
		// matter; if a marker never appears, line ends as null and the tokenizer below throws
		// NullPointerException.
		while ((line = reader.readLine()) != null
				&& !line.trim().toLowerCase().startsWith(
						"Result Information".toLowerCase())) {
		}
		
		//avance jusqu'a la ligne d'entete "location"
		while ((line = reader.readLine()) != null
				&& !line.trim().toLowerCase().startsWith(
						"location".toLowerCase())) {
		}
		
		String sep = "\t";
		StringTokenizer st = new StringTokenizer(line, sep);
		String cols[] = new String[st.countTokens()];
		int i = 0;
		while (st.hasMoreTokens()) {
			cols[i++] = st.nextToken().trim();
		}

		DataSet ds = this.createDataSet(cols);
		if (!ds.isOpen()) {
			ds.open();
		}
		

		int j = 0;
		while ((line = reader.readLine()) != null) {
			j++;
			if (line.trim().length() == 0) {
				continue;
			}
		
			// With separators returned as tokens, a value is stored and the tab after it is
			// skipped, while a lone tab only advances i: for a, tab, b, tab, tab, c the values
			// land in columns 0, 1 and 3, leaving column 2 unset.
			st = new StringTokenizer(line, sep, true);
			ds.insertRow(false);
			i = 0;
			while (st.hasMoreTokens()) {
				String tok = st.nextToken();
				if (tok.equals(sep)) {
					i++;
					continue;
				}
				ds.setString(i++, tok);
				if (st.hasMoreTokens()) {
					st.nextToken();// saute le separateur qui suit la valeur
				}
			}
			System.out.println("ligne traitee " + line);
			System.out.println("nbre de colonne: " + i + " et iteration: " + j);
		}

		System.out.println("La ligne traitee est: " + j);
		this.addResultData(ds);
		} finally {
			reader.close();
		}
	}
	 /**
	  * Runs the loader on a fixed local file and prints any exception; the loaded data is not
	  * printed.
	  */
	 public static void main (String args[]){
	    	AbbotMR2000DataProvider adp = new AbbotMR2000DataProvider();
	    	String filename = "F:\\societe\\projetclient\\interfaceappareil\\Results.log.3";
	    	try{
	    		adp.loadResultData(filename);
	    	}catch(Exception e){	    		
	    		e.printStackTrace();
	    		System.err.print(e.getMessage());
	    	}
	    }
}
