/*
 * Parses a comma-separated file made of consecutive sections into six DataSets appended to the
 * inherited dataset list. Each section starts at a line beginning with "id" that names its
 * columns, and its rows run until a line starting with a section marker (Reagent, Patient, sample,
 * testde, refrange, refrange). The row loop consumes that marker line, so the next search for "id"
 * begins after it. Columns default to DOUBLE, with a few fixed positions per section switched to
 * STRING. All six blocks share one reader, which finally closes even when parsing fails.
 */
package evteno.hopital.machinedata.biochimie;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.talvalix.util.MdalUtils;

import java.io.BufferedReader;
import java.util.StringTokenizer;

import evteno.hopital.machinedata.DefaultDataProvider;

public class BiochimieDataProvider extends DefaultDataProvider {

	/**
	 * These values equal the positions at which loadResultData appends the first five datasets, so
	 * getResultData(PRODUCT_DATASET) returns the first section; the sixth section sits at index 5
	 * with no constant.
	 */
	public static final int PRODUCT_DATASET = 0; 
	public static final int REACTIF_DATASET = 1; 
	public static final int PATIENT_DATASET = 2; 
	public static final int SAMPLE_DATASET = 3;
	public static final int RESULT_DATASET = 4;
	
	public static final int PATIENT_NAME_COLUMN = 3;
	public static final int RESULT_COLUMN = 12;
	public static final int PRODUCT_COLUMN =  2;
	public static final int SAMPLE_COLUMN =  4;
	public static final int PATIENT_ID_COLUMN_IN_SAMPLE =  12;
	
	   
    	/**
         * Charge les donnees et cree les datasets des resultats.
         * @param filename
         * @throws Exception
         */
	  	@Override
		public void loadResultData(String filename) throws Exception {
			BufferedReader reader = MdalUtils.getReader(filename);
			try {
			String line;
			// Skips everything before the first line whose trimmed, lowercased text starts with
			// "id"; if there is none, line is null and the tokenizer below throws
			// NullPointerException.
			while ((line = reader.readLine()) != null
					&& !line.trim().toLowerCase().startsWith(
							"id".toLowerCase())) {
			}
			String sep = ",";
			// This tokenizer drops empty fields, so a header like id,,name yields two columns
			// while data rows count three positions; header names must be non-empty for data
			// indices to line up with columns.
			StringTokenizer st = new StringTokenizer(line, sep);
			String cols[] = new String[st.countTokens()];
			int i = 0;
			while (st.hasMoreTokens()) {
				cols[i++] = st.nextToken().trim();
			}

			DataSet ds = this.createDataSet(cols);
			// colonnes numeriques par defaut, sauf les colonnes texte connues
			Column colus[] = ds.getColumns();
			for(Column col:colus){
				col.setDataType(Variant.DOUBLE);
			}
			colus[3].setDataType(Variant.STRING);
			colus[4].setDataType(Variant.STRING);
			colus[63].setDataType(Variant.STRING);
			if (!ds.isOpen()) {
				ds.open();
			}
			

			int j = 0;
			// j counts every line read in the section, blank ones included: three rows and one
			// blank line give j = 4.
			while ((line = reader.readLine()) != null
					&& !line.trim().toLowerCase().startsWith(
							"Reagent".toLowerCase())) {
				j++;
				if (line.trim().length() == 0) {
					continue;
				}
			
				// Only separator tokens advance i, so for 1,,x the tokens 1, comma, comma, x fill
				// column 0, step i to 1 and then 2, and put x in column 2, leaving column 1 unset.
				st = new StringTokenizer(line, sep, true);
				ds.insertRow(false);
				i = 0;
				while (st.hasMoreTokens()) {
					String tok = st.nextToken();
					if (tok.equals(sep)) {
						i++;
						continue;
					}
					// Whitespace-only values are skipped, which leaves the cell unset instead of
					// passing blanks to Double.parseDouble.
					if(tok == null||tok.trim().length() == 0){
						continue;
					}
					
					// A non-numeric value in a DOUBLE column makes Double.parseDouble throw
					// NumberFormatException, which aborts the whole load; datasets appended before
					// that point stay in the list.
					if(ds.getColumn(i).getDataType() == Variant.DOUBLE){
						ds.setDouble(i, Double.parseDouble(tok));
					}else{
						ds.setString(i, tok);
					}
				}
				System.out.println("ligne traitee " + line);
				System.out.println("nbre de colonne: " + i + " et iteration: " + j);
			}

			System.out.println("La ligne traitee est: " + j);
			// Appended at index 0; the order of these addResultData calls defines the dataset
			// indices.
			this.addResultData(ds);
			
			
			// Resumes after the Reagent line already consumed by the row loop and skips to the
			// next "id" header.
			while ((line = reader.readLine()) != null
					&& !line.trim().toLowerCase().startsWith(
							"id".toLowerCase())) {
			}
			
			st = new StringTokenizer(line, sep);
			 cols = new String[st.countTokens()];
			 i = 0;
			while (st.hasMoreTokens()) {
				cols[i++] = st.nextToken().trim();
			}

			 ds = this.createDataSet(cols);
		    colus = ds.getColumns();
			for(Column col:colus){
				col.setDataType(Variant.DOUBLE);
			}
			// This section needs at least 12 header names; positions 3, 10 and 11 hold text.
			colus[3].setDataType(Variant.STRING);
			colus[10].setDataType(Variant.STRING);
			colus[11].setDataType(Variant.STRING);
			if (!ds.isOpen()) {
				ds.open();
			}
			

			j = 0;
			// Rows end at a line starting with "patient" in any case, so a data row whose first
			// field begins with that word also ends the section.
			while ((line = reader.readLine()) != null
					&& !line.trim().toLowerCase().startsWith(
							"Patient".toLowerCase())) {
				j++;
				if (line.trim().length() == 0) {
					continue;
				}
			
				st = new StringTokenizer(line, sep, true);
				ds.insertRow(false);
				i = 0;
				while (st.hasMoreTokens()) {
					String tok = st.nextToken();
					if (tok.equals(sep)) {
						i++;
						continue;
					}
					if(tok == null||tok.trim().length() == 0){
						continue;
					}
					
					if(ds.getColumn(i).getDataType() == Variant.DOUBLE){
						ds.setDouble(i, Double.parseDouble(tok));
					}else{
						ds.setString(i, tok);
					}
				}
				System.out.println("ligne traitee " + line);
				System.out.println("nbre de colonne: " + i + " et iteration: " + j);
			}

			System.out.println("La ligne traitee est: " + j);
			this.addResultData(ds);
			
			while ((line = reader.readLine()) != null
					&& !line.trim().toLowerCase().startsWith(
							"id".toLowerCase())) {
			}
			
			st = new StringTokenizer(line, sep);
			 cols = new String[st.countTokens()];
			 i = 0;
			while (st.hasMoreTokens()) {
				cols[i++] = st.nextToken().trim();
			}

			 ds = this.createDataSet(cols);
		    colus = ds.getColumns();
			for(Column col:colus){
				col.setDataType(Variant.DOUBLE);
			}
			// Positions 1 to 3 hold text, so this header needs at least four names.
			colus[1].setDataType(Variant.STRING);
			colus[2].setDataType(Variant.STRING);
			colus[3].setDataType(Variant.STRING);
			if (!ds.isOpen()) {
				ds.open();
			}
			

			j = 0;
			while ((line = reader.readLine()) != null
					&& !line.trim().toLowerCase().startsWith(
							"sample".toLowerCase())) {
				j++;
				if (line.trim().length() == 0) {
					continue;
				}
			
				st = new StringTokenizer(line, sep, true);
				ds.insertRow(false);
				i = 0;
				while (st.hasMoreTokens()) {
					String tok = st.nextToken();
					if (tok.equals(sep)) {
						i++;
						continue;
					}
					if(tok == null||tok.trim().length() == 0){
						continue;
					}
					
					if(ds.getColumn(i).getDataType() == Variant.DOUBLE){
						ds.setDouble(i, Double.parseDouble(tok));
					}else{
						ds.setString(i, tok);
					}
				}
				System.out.println("ligne traitee " + line);
				System.out.println("nbre de colonne: " + i + " et iteration: " + j);
			}

			System.out.println("La ligne traitee est: " + j);
			this.addResultData(ds);
			
			
			while ((line = reader.readLine()) != null
					&& !line.trim().toLowerCase().startsWith(
							"id".toLowerCase())) {
			}
			
			st = new StringTokenizer(line, sep);
			 cols = new String[st.countTokens()];
			 i = 0;
			while (st.hasMoreTokens()) {
				cols[i++] = st.nextToken().trim();
			}

			 ds = this.createDataSet(cols);
		    colus = ds.getColumns();
			for(Column col:colus){
				col.setDataType(Variant.DOUBLE);
			}
			// This header needs at least 19 names for colus[18] to exist.
			colus[1].setDataType(Variant.STRING);
			colus[17].setDataType(Variant.STRING);
			colus[18].setDataType(Variant.STRING);
			if (!ds.isOpen()) {
				ds.open();
			}
			

			j = 0;
			while ((line = reader.readLine()) != null
					&& !line.trim().toLowerCase().startsWith(
							"testde".toLowerCase())) {
				j++;
				if (line.trim().length() == 0) {
					continue;
				}
			
				st = new StringTokenizer(line, sep, true);
				ds.insertRow(false);
				i = 0;
				while (st.hasMoreTokens()) {
					String tok = st.nextToken();
					if (tok.equals(sep)) {
						i++;
						continue;
					}
					if(tok == null||tok.trim().length() == 0){
						continue;
					}
					
					if(ds.getColumn(i).getDataType() == Variant.DOUBLE){
						ds.setDouble(i, Double.parseDouble(tok));
					}else{
						ds.setString(i, tok);
					}
				}
				System.out.println("ligne traitee " + line);
				System.out.println("nbre de colonne: " + i + " et iteration: " + j);
			}

			System.out.println("La ligne traitee est: " + j);
			this.addResultData(ds);
			
			while ((line = reader.readLine()) != null
					&& !line.trim().toLowerCase().startsWith(
							"id".toLowerCase())) {
			}
			
			st = new StringTokenizer(line, sep);
			 cols = new String[st.countTokens()];
			 i = 0;
			while (st.hasMoreTokens()) {
				cols[i++] = st.nextToken().trim();
			}

			 ds = this.createDataSet(cols);
		    colus = ds.getColumns();
			for(Column col:colus){
				col.setDataType(Variant.DOUBLE);
			}
			// This header needs at least 43 names; positions 1, 32 and 42 hold text.
			colus[1].setDataType(Variant.STRING);
			colus[32].setDataType(Variant.STRING);
			colus[42].setDataType(Variant.STRING);
			if (!ds.isOpen()) {
				ds.open();
			}
			

			j = 0;
			while ((line = reader.readLine()) != null
					&& !line.trim().toLowerCase().startsWith(
							"refrange".toLowerCase())) {
				j++;
				if (line.trim().length() == 0) {
					continue;
				}
			
				st = new StringTokenizer(line, sep, true);
				ds.insertRow(false);
				i = 0;
				while (st.hasMoreTokens()) {
					String tok = st.nextToken();
					if (tok.equals(sep)) {
						i++;
						continue;
					}
					if(tok == null||tok.trim().length() == 0){
						continue;
					}
					
					if(ds.getColumn(i).getDataType() == Variant.DOUBLE){
						ds.setDouble(i, Double.parseDouble(tok));
					}else{
						ds.setString(i, tok);
					}
				}
				System.out.println("ligne traitee " + line);
				System.out.println("nbre de colonne: " + i + " et iteration: " + j);
			}

			System.out.println("La ligne traitee est: " + j);
			this.addResultData(ds);
			
			while ((line = reader.readLine()) != null
					&& !line.trim().toLowerCase().startsWith(
							"id".toLowerCase())) {
			}
			
			st = new StringTokenizer(line, sep);
			 cols = new String[st.countTokens()];
			 i = 0;
			while (st.hasMoreTokens()) {
				cols[i++] = st.nextToken().trim();
			}

			 ds = this.createDataSet(cols);
		    colus = ds.getColumns();
			// The sixth section keeps every column DOUBLE, so any non-blank text value in it makes
			// the load throw.
			for(Column col:colus){
				col.setDataType(Variant.DOUBLE);
			}
			if (!ds.isOpen()) {
				ds.open();
			}
			

			j = 0;
			// Ends at another "refrange" line or at end of file, after which nothing more is read.
			while ((line = reader.readLine()) != null
					&& !line.trim().toLowerCase().startsWith(
							"refrange".toLowerCase())) {
				j++;
				if (line.trim().length() == 0) {
					continue;
				}
			
				st = new StringTokenizer(line, sep, true);
				ds.insertRow(false);
				i = 0;
				while (st.hasMoreTokens()) {
					String tok = st.nextToken();
					if (tok.equals(sep)) {
						i++;
						continue;
					}
					if(tok == null||tok.trim().length() == 0){
						continue;
					}
					
					if(ds.getColumn(i).getDataType() == Variant.DOUBLE){
						ds.setDouble(i, Double.parseDouble(tok));
					}else{
						ds.setString(i, tok);
					}
				}
				System.out.println("ligne traitee " + line);
				System.out.println("nbre de colonne: " + i + " et iteration: " + j);
			}

			System.out.println("La ligne traitee est: " + j);
			// Appended at index 5; the finally block then closes the reader.
			this.addResultData(ds);
			} finally {
				reader.close();
			}
			
		
		}
    
	  	
	  	     /**
	  	      * Loads a fixed local file and reports any exception on stderr; the parsed datasets
	  	      * stay in the provider and are not printed.
	  	      */
	  	     public static void main (String args[]){
	 	    	BiochimieDataProvider adp = new BiochimieDataProvider();
	 	    	String filename = "F:\\utilisateur\\utilisateur\\client\\machine biochomie\\RESULTATS2708.SHD";
	 	    	try{
	 	    		adp.loadResultData(filename);
	 	    	}catch(Exception e){	    		
	 	    		e.printStackTrace();
	 	    		System.err.print(e.getMessage());
	 	    	}
	 	    }
		
	

}
