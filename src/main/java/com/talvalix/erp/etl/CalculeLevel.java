/*
 * Maintenance utilities over the database's foreign-key relations, most of which first compute
 * table levels from category 1 with TestDataGenerator. setNullValues fills null single-column
 * child foreign keys with a parent's empty or unknown id. findOrphans writes child key values
 * missing from the parent's code column into timestamped text files and can delete those child
 * rows. generateDeletedParents reads such a report back and inserts the missing parent rows.
 * parcoursHierarchique walks tables level by level through a TableProcessor, and
 * testNullValuesGeneration runs null-value data generation in web mode.
 */
package com.talvalix.erp.etl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.IsNullTerm;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;
import megasoft.util.Dao;
import megasoft.util.MemoryManager;
import megasoft.util.NullValuesTestDataGeneratorManager;
import megasoft.util.NullValuesTestDataProvider;
import megasoft.util.Relation;
import megasoft.util.SimpleDataSet;
import megasoft.util.TestDataGenerator;
import megasoft.util.TestDataGeneratorManager;

import evteno.MainClass;

public class CalculeLevel 
{

	public static void testNullValuesGeneration(LocalFindModule lfm) throws Exception
	{
		// Web mode is on only during generation and is switched off in finally, even when
		// generation fails.
		FindModuleProvider.setWebMode(true);
		try
		{
		TestDataGenerator tdg=new TestDataGenerator(lfm);
		TestDataGeneratorManager tdgm=new NullValuesTestDataGeneratorManager(lfm);
		tdg.genereData(Categorie.get(1), new Hashtable(), tdgm);
		}
		finally
		{
		FindModuleProvider.setWebMode(false);
		}
	}
	/**
	 * For each table that has child relations, picks a replacement id: the empty-value id, or else
	 * the unknown id, both sized to the precision of the table's code column. It then updates
	 * every null single-column child foreign key to that id. Tables with no such id, multi-column
	 * relations and children that TestDataGenerator does not list as tables are skipped. An error
	 * on one relation or table is printed and the loop goes on.
	 */
	public static void setNullValues(LocalFindModule lfm) throws Exception
	{
		SimpleDataSet sp=new SimpleDataSet(lfm,"modelesetats",false);
		new NullValuesTestDataProvider(sp.getColumn("code"),Categorie.getCategorieByTable("modelesetats",lfm));
		TestDataGenerator tdg=new TestDataGenerator(lfm);
		tdg.calculeNiveau(Categorie.get(1), new Hashtable());
		
		
		
		String niveaux=tdg.getLevels();
		System.out.println("niveaux "+niveaux);
		
		Dao dao=lfm.createDao();
		List tables=dao.getTables(lfm.getDatabase(), new HashSet(), true);
		Relation r;
		for(Object o:tables)
		{
			String s=(String)o;
			try{
			Vector children=Relation.getDbChildren(s);
			if(children==null ||children.size()==0)
			{
				continue;
			}
			sp=new SimpleDataSet(lfm,s,false );
			String keyField="code";
			String val=NullValuesTestDataProvider.getEmptyValueId(s, sp.getColumn(keyField).getPrecision());
			if(val==null)
			{
				val=NullValuesTestDataProvider.getUnknownId(s, sp.getColumn(keyField).getPrecision());
			}
			if(s.toLowerCase().equals("formejuridique"))
			{
				String att="attend";
			}
			if(val==null)
			{
				continue;
			}
			String[] vf=new String[]{val};
			for(Object o2:children)
			{
				try
				{
				r=(Relation)o2;
				if(!tdg.isTable(r.getTableFils()))
				{
					continue;
				}
				LogicalTerm lt=LT.getLogicalTerm("", r.getTableFils());
				if(r.getChampsFils().length>1)
				{
					continue;
				}
				// Restricting the update to rows whose child column is null leaves rows that
				// already point at a parent unchanged.
				lt.add(new IsNullTerm(r.getChampsFils()[0]));
				dao.executeUpdate(lt,r.getTableFils(),r.getChampsFils(),vf, lfm.getDatabase());
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			}
			catch(Exception ep)
			{
				ep.printStackTrace();
			}
		}
	}
	
	/**
	 * Makes three passes over the same table list: gather orphan values per parent table, write
	 * them to a report, then optionally delete. Values are added to the set returned by
	 * Table.getTable(s).getUnfoundRows(true), and the report pass reads them back through the same
	 * call. Each pass prints an error on one table or relation and carries on with the rest.
	 */
	public static void findOrphans(LocalFindModule lfm,boolean delete,String[] undeletableTables) throws Exception
	{
		TestDataGenerator tdg=new TestDataGenerator(lfm);
		tdg.calculeNiveau(Categorie.get(1), new Hashtable());
		String niveaux=tdg.getLevels();
		System.out.println("niveaux "+niveaux);
		
		Dao dao=lfm.createDao();
		List tables=dao.getTables(lfm.getDatabase(), new HashSet(), true);
		
		Relation r;
		PrintWriter porel=new PrintWriter("orphansrels"+System.currentTimeMillis()+".txt");
		for(Object o:tables)
		{
			String s=(String)o;
			try{
			Vector children=Relation.getDbChildren(s);
			if(children==null ||children.size()==0)
			{
				continue;
			}
			
			
			// Every parent table is matched on its column named code.
			String keyField="code";
			
			if(s.toLowerCase().equals("formejuridique"))
			{
				String att="attend";
			}
			if(s==null)
			{
				continue;
			}
			String query;
			QueryDataSet orphans=null;
			Column col;
			Variant v=new Variant();
			String val;
			int ctype;
			for(Object o2:children)
			{
				try
				{
				r=(Relation)o2;
				if(r.getChampsFils().length>1)
				{
					continue;
				}
				if(!tdg.isTable(r.getTableFils()))
				{
					continue;
				}
				// For parent P and child C on column f, this builds: select distinct f from C
				// where f not in (select code from P). Under SQL's not-in rules, child rows with a
				// null f never appear.
				query="select distinct "+r.getChampsFils()[0]+" from "+r.getTableFils()
					+" where "+r.getChampsFils()[0]+" not in (select "+keyField+" from "+s+")";
				orphans=new QueryDataSet();
				orphans.setQuery(new QueryDescriptor(lfm.getDatabase(),query));
				orphans.executeQuery();
				// The row count is checked before the do-while because the loop reads the current
				// row first.
				if(orphans.getRowCount()!=0)
				{
					porel.println("relation: "+r.toString());
					do
					{
						Set oph=Table.getTable(s).getUnfoundRows(true);
						col=orphans.getColumn(0);
						val="";
						ctype=col.getDataType();
						// Columns that are not string, int or short are turned into text with the
						// column's formatter; those three types are read directly.
						if(ctype!=com.borland.dx.dataset.Variant.STRING && ctype!=com.borland.dx.dataset.Variant.INT && ctype!=com.borland.dx.dataset.Variant.SHORT )
						{
							orphans.getVariant(0, v);
							val=col.getFormatter().format(v);
						}
						else
						{
							if(ctype==com.borland.dx.dataset.Variant.STRING)
							{
								val=orphans.getString(0);
							}
							if(ctype==com.borland.dx.dataset.Variant.INT)
							{
								val=""+orphans.getInt(0);
							}
							if(ctype==com.borland.dx.dataset.Variant.SHORT)
							{
								val=""+orphans.getShort(0);
							}
						}
						oph.add(val);
						porel.println(val);
					}
					while(orphans.next());
					orphans.close();
				}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				finally
				{
					// Runs after every relation, including skipped ones and failures, and nulls
					// the reference so the next relation never closes a stale dataset.
					if(orphans!=null)
					{
						orphans.close();
						orphans=null;
					}
				}
			}
			
			}
			catch(Exception ep)
			{
				ep.printStackTrace();
			}
		}
		porel.close();
		// This report is the format generateDeletedParents reads: a "table: name count" line, then
		// one orphan value per line, then a "nombre_tables:" line with the total.
		PrintWriter pout=new PrintWriter("orphans"+System.currentTimeMillis()+".txt");
		Set oph;
		int nbt=0;
		
		for(Object o:tables)
		{
			String s=(String)o;
			oph=Table.getTable(s).getUnfoundRows(true);
			if(oph.size()==0)
			{
				continue;
			}
			nbt++;
			pout.println("table: "+s+" "+oph.size());
			for(Object o1:oph)
			{
				pout.println(o1.toString());
			}
		}
		pout.println("nombre_tables: "+nbt);
		pout.close();
		// Without delete, only the two report files are written.
		if(!delete)
		{
			return;
		}
		Set<String> udt=new HashSet<String>();
		for(String s:undeletableTables)
		{
			udt.add(s);
		}
		PrintWriter pdel=new PrintWriter("deleterequests"+System.currentTimeMillis()+".txt");
		for(Object o:tables)
		{
			String s=(String)o;
			
			oph=Table.getTable(s).getUnfoundRows(true);
			if(oph.size()==0)
			{
				continue;
			}
			try{
			Vector children=Relation.getDbChildren(s);
			String keyField="code";
			if(s.toLowerCase().equals("formejuridique"))
			{
				String att="attend";
			}
			if(s==null)
			{
				continue;
			}
			String query;
			Variant v1=new Variant();
			for(Object o2:children)
			{
				try
				{
					r=(Relation)o2;
					if(r.getChampsFils().length>1)
					{
						continue;
					}
					if(!tdg.isTable(r.getTableFils()))
					{
						continue;
					}
					// Child tables named in undeletableTables keep their orphan rows.
					if(udt.contains(r.getTableFils()))
					{
						continue;
					}
					// Deletes every child row whose single foreign-key column has no matching code
					// in the parent. The query is written to the deleterequests file only after
					// executeUpdate returns, so failed deletes are not listed.
					query="delete from "+r.getTableFils()+" where "+r.getChampsFils()[0]+" not in (select "+keyField+" from "+s+")";
					java.sql.Statement stk=lfm.getDatabase().createStatement();
					try
					{
						stk.executeUpdate(query);
					}
					finally
					{
						stk.close();
					}
					pdel.println(query);
				
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			
			}
			catch(Exception ep)
			{
				ep.printStackTrace();
			}
		}
		pdel.close();
	}

	/**
	 * Inserts parent rows named in a findOrphans report so the orphaned child values match a key
	 * again. Blank lines, lines starting with // and the nombre_tables line are skipped. A table
	 * line switches the target table, and every other line is a key value to insert. A failed post
	 * is printed and the next line is read.
	 */
	public static void generateDeletedParents(LocalFindModule lfm, String filename) throws Exception
	{
		BufferedReader bfr=new BufferedReader(new FileReader(filename));
		try
		{
		String line=null;
		String[] vals=null;
		String val=null;
		String valp=null;
		String tn=null;
		Column  fcol=null;
		SimpleDataSet sp=new SimpleDataSet(lfm,"modelesetats",false);
		NullValuesTestDataProvider nvtp=new NullValuesTestDataProvider(sp.getColumn("code"),Categorie.getCategorieByTable("modelesetats",lfm));
		TestDataGenerator tdg=new TestDataGenerator(lfm);
		tdg.calculeNiveau(Categorie.get(1), new Hashtable());
		Relation r;
		Vector fathers=null;
		Categorie c=null;
		int nl=0;
		String[] findZoomColumns;
		Column keycol=null;
		Set cexcluded;
		List<String> cincluded = null;
		String col0;
		while((line=bfr.readLine())!=null)
		{
			if(line.trim().length()==0)
			{
				continue;
			}
			if(line.startsWith("//"))
			{
				continue;
			}
			// une ligne "table: " ouvre la table dont les lignes suivantes sont les cles a recreer
			if(line.startsWith("table: "))
			{
				nl=0;
				vals=line.split(" ");
				tn=vals[1].trim();
				sp=new SimpleDataSet(lfm,tn,false);
				sp.open();
				// The first id column of the table receives each key value read from the file.
				keycol=LocalFindModule.getIdColumns(sp)[0];
				val=NullValuesTestDataProvider.getUnknownId(tn, keycol.getPrecision());
				if(val==null)
				{
					val=NullValuesTestDataProvider.getEmptyValueId(tn, keycol.getPrecision());
				}
				fathers=Relation.getDbFathers(tn);
				// Key columns and single-column foreign-key columns are excluded. Only the
				// remaining columns are filled by the null-values provider.
				cexcluded=new HashSet();
				cexcluded.add(keycol.getColumnName().toLowerCase());
				if(fathers!=null)
					for(Object o:fathers)
					{
						r=(Relation)o;
						if(r.getChampsFils().length>1)
						{
							continue;
						}
						cexcluded.add(r.getChampsFils()[0].toLowerCase());
					}
				cincluded=new ArrayList();
				for(String col:sp.getColumnNames(sp.getColumnCount()))
				{
					if(!cexcluded.contains(col.toLowerCase()))
					{
						cincluded.add(col);
					}
				}
				c=Categorie.get(sp.getCodeCategorie());
				continue;
			}
			if(line.startsWith("nombre_tables: "))
			{
				continue;
			}
			sp.insertRow(false);
			col0=line.trim();
			sp.setString(keycol.getColumnName(),col0);
			if(fathers!=null)
			for(Object o:fathers)
			{
				r=(Relation)o;
				if(r.getChampsFils().length>1)
				{
					continue;
				}
				// Each single-column foreign key gets the parent's unknown id, or else its
				// empty-value id, sized to the parent's code column. Foreign keys of types other
				// than string, int and short are left unset. A non-numeric id on an int or short
				// column throws and ends the whole run.
				int pprec=new SimpleDataSet(lfm,r.getTablePere(),false).getColumn("code").getPrecision();
				valp=NullValuesTestDataProvider.getUnknownId(r.getTablePere(), pprec);
				if(valp==null)
				{
					valp=NullValuesTestDataProvider.getEmptyValueId(r.getTablePere(),pprec);
				}
				fcol=sp.getColumn(r.getChampsFils()[0]);
				int ctype=fcol.getDataType();
				if(ctype!=com.borland.dx.dataset.Variant.STRING && ctype!=com.borland.dx.dataset.Variant.INT && ctype!=com.borland.dx.dataset.Variant.SHORT)
				{
					continue;
				}

				if(ctype==com.borland.dx.dataset.Variant.STRING)
				{
					sp.setString(fcol.getColumnName(),valp);
				}
				if(ctype==com.borland.dx.dataset.Variant.INT)
				{
					sp.setInt(fcol.getColumnName(), Integer.parseInt(valp));
				}
				if(ctype==com.borland.dx.dataset.Variant.SHORT)
				{
					sp.setShort(fcol.getColumnName(), (short)Integer.parseInt(valp));
				}
			}
			// nl is passed to setValue as a running index. After the loop it equals the included
			// column count, so every find-zoom column gets the same text, for example DEL:4 with
			// four included columns.
			nl=0;
			for(String col1:cincluded)
			{
				nvtp.setValue(sp, col1, nl++, c);
			}				
				findZoomColumns=c.getFindZoomColumns();
				if(findZoomColumns!=null)
					{
						for(String s1:findZoomColumns)
						{
							// les colonnes de recherche par defaut que la table n'a pas sont ignorees
							if(sp.hasColumn(s1))
								sp.setString(s1, "DEL:"+nl);
						}
					}
				try
				{
					// A post failure is only printed. emptyRow is then called on sp whether or not
					// the post worked.
					sp.post();
				}
				catch(Exception exp)
				{
					exp.printStackTrace();
					System.out.println("probleme avec "+tn+" "+line);
				}
				sp.emptyRow();
			
		}
		}
		finally
		{
			bfr.close();
		}

	}
	
	public static void main(String[] args)
	{
		try
		{
			MemoryManager mm=new MemoryManager();
			mm.start();
			LocalFindModule lfm=MainClass.getFindModule();
			
			String[] undelete=new String[]{
					"facture",
					"reglement",
					"personne",
					"comptepersonne",
					"contrat",
					"detailfacture",
					"procedurejudiciaire",
					"echeancier",
					"echeance",
					"interet",
					"produit",
					"utilisateur",
					"logement",
					"cite",
					"caisse",
					"logementcontrat",
					"elementscontrat",
					"variablecontrat",
					"debitcont",
					"creditcont",
					"wpenalite",
					"operation",
					"modelesetats",
					"parametre",
					"menu",
					"categorie",
					"tablesc",
					"droit",
					"usergroup"};
			
			generateDeletedParents(lfm,"orphans1314898323438.txt");
			System.exit(0);
			
			TestDataGenerator tdg=new TestDataGenerator(lfm);
			tdg.calculeNiveau(Categorie.get(1), new Hashtable());
			String niveaux=tdg.getLevels();
			System.out.println("niveaux "+niveaux);
			
			Vector children=Relation.getDbChildren("tablename");
			Relation.getDbFathers("tablename");
			Dao dao=lfm.createDao();
			List tables=dao.getTables(lfm.getDatabase(), new HashSet(), true);
			for(Object o:tables)
			{
				String s=(String)o;
				children=Relation.getDbChildren(s);
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Visits the tables grouped by the levels TestDataGenerator computes from category 1, keeping
	 * the enumeration order within a level. With three levels, ascendant processes levels 0, 1, 2
	 * and otherwise 2, 1, 0. An exception thrown by the processor stops the walk.
	 */
	public static void parcoursHierarchique(boolean ascendant,TableProcessor tp,LocalFindModule lfm) throws Exception
	{
		TestDataGenerator tdg=new TestDataGenerator(lfm);
		tdg.calculeNiveau(Categorie.get(1), new Hashtable());
		int nbl=tdg.getNumberOfLevels();
		if(ascendant)
		{
			for(int i=0;i<nbl;i++)
			{
				Enumeration e=tdg.getTablesOfLevel(i);
				while(e.hasMoreElements())
				{
					tp.process((String)e.nextElement());
				}
			}
		}
		else
		{
			for(int i=nbl-1;i>-1;i--)
			{
				Enumeration e=tdg.getTablesOfLevel(i);
				while(e.hasMoreElements())
				{
					tp.process((String)e.nextElement());
				}
			}
			
		}
	}
}
