/*
 * Runs a script once per table with the table name in the variable indicateur, and starts code
 * generation for chosen tables through MainClass.createDdl.
 */
package evteno.hopital;

import com.talvalix.util.ScriptRunner;

import java.util.List;

import megasoft.search.LocalFindModule;
import megasoft.util.Dao;

public class DdlCreator {
	public void runScriptOnAllTables(String fileName, List<String> tables)throws Exception{
		LocalFindModule lfm = MainClass.getFindModule();
		ScriptRunner sc = new ScriptRunner(lfm,false);
		Dao dao  = lfm.createDao();
		// A null list means every table of the current database.
		if(tables==null)
			tables = dao.getTables(lfm.getDatabase(), null, true);
		for(String s:tables){
			sc.setVariable("indicateur", s);
			// A failing table is printed and the loop goes on with the next one.
			try{
			 sc.runScript(fileName);
			 }catch(Exception exp){System.out.println("erreur pour la table "+s);exp.printStackTrace();
			 }
		}
		lfm.closeSession();
	}

	public static void createDdlFiles(String[] tables)throws Exception{
		// The same package is given for data set classes and interfaces, and with createFfile true
		// FCreator also produces files for each named table.
		MainClass.createDdl("evteno.utils.dataset","evteno.utils.dataset","evteno.utils.ffiles", "evteno.utils.interfaces", true,tables);
	}

	public static void main(String args[])throws Exception{
		String[] tables = {"facturehorizontale"};
		DdlCreator dc = new DdlCreator();
		dc.createDdlFiles(tables);

		System.exit(0);
	}
}
