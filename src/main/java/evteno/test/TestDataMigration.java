package evteno.test;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.PickListDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.Hashtable;
import java.util.Vector;

import megasoft.search.Categorie;
import megasoft.search.Field;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.CumulDataSet;
import megasoft.util.DefaultCalcFieldManager;
import megasoft.util.DefaultDao;
import megasoft.util.DefaultTestDataGeneratorManager;
import megasoft.util.MySqlTriggerCreator;
import megasoft.util.NullValuesTestDataGeneratorManager;
import megasoft.util.SearchFieldControl;
import megasoft.util.TestDataGenerator;
import megasoft.util.TestDataGeneratorManager;
import megasoft.util.TriggerCreator;

import evteno.MainClass;
import evteno.migration.PgsqlDDLBuilder;

/**
 * Console harness that builds relation trigger scripts, primary key scripts and test data over the
 * category tree of the shared find module.
 */
public class TestDataMigration {
	static LocalFindModule lfm = null;
	/**
	 * Keys already handled in one createRelationTriggers run, holding lower-case "table.column"
	 * strings; it is rebuilt only when start is true.
	 */
	Hashtable exclus;

	/**
	 * Web mode is switched on around the generation from category 1; if generation throws, the
	 * reset to false is skipped and web mode stays on.
	 */
	public static void testNullValuesGeneration (LocalFindModule lfm) throws Exception
	{
		FindModuleProvider.setWebMode(true);
		DefaultCalcFieldManager.getInstance(lfm).setCaptionCalcOption(0);
		TestDataGenerator tdg=new TestDataGenerator(lfm);
		new DefaultTestDataGeneratorManager();
		TestDataGeneratorManager tdgm=new NullValuesTestDataGeneratorManager(lfm);
		tdg.genereData(Categorie.get(1),new Hashtable(),tdgm);
		FindModuleProvider.setWebMode(false);
	}
	/**
	 * Does anything only while lfm is still null; any exception is printed and main then returns
	 * normally.
	 */
	public static void main(String[] args) {
		if(lfm==null)
		{
			try {
				lfm=MainClass.getFindModule();
				
				testNullValuesGeneration(lfm);
				System.exit(0);
				DefaultDao dao=new DefaultDao();
				dao.setFindModule(lfm);
				StringBuffer bfforeign=new StringBuffer();
				StringBuffer bfindex=new StringBuffer();
				StringBuffer bfkey=new StringBuffer();
				TestDataGenerator tdg=new TestDataGenerator();
				tdg.createRelationTriggers(Categorie.get(1), bfforeign, bfindex, new MySqlTriggerCreator(),true);
				System.out.println("mdal relations");
				System.out.println(bfforeign.toString());
				System.out.println("debrelations");
				System.out.println(bfindex.toString());
				dao.generatePrimaryKeysScript(lfm.getDatabase(), new PgsqlDDLBuilder(), Categorie.get(1), null, bfkey);
				System.out.println(bfkey.toString());
				lfm.closeSession();
				System.exit(0);
				TestDataMigration tdm=new TestDataMigration();
				tdm.createRelationTriggers(Categorie.get(1), bfforeign, bfindex, new MdalRelationTrigger(),true);
				System.out.println("mdal relations");
				System.out.println(bfforeign.toString());
				System.out.println("dbrelations");
				System.out.println(bfindex.toString());
				lfm.closeSession();
				System.exit(0);			
			} catch (Exception ig) {
				ig.printStackTrace();
			}
			
		}
	}

	boolean debug;
	/**
	 * 
	 * @param c la categorir de départ
	 * @param bfforeign le buffer ou seront inscrites les instruction des trigger
	 * @param bfindex le buffer ou seront inscrites les instruction des relations
	 * @param tg le trigger, generalement, les implementations herites de Tridder sont utilise:MysqlTrigger ou MdalTrigger
	 * @param start indique si cest le niveau 0
	 * @throws Exception
	 */
	public void createRelationTriggers(Categorie c,StringBuffer bfforeign,StringBuffer bfindex,TriggerCreator tg,boolean start) throws Exception
	{
	
		Vector v=lfm.getDbChildren(c.getCode());
		// A top-level call starts with an empty exclus, so an earlier run never suppresses output;
		// the recursive calls share this table.
		if(start) exclus=new Hashtable();
		String champlie=null;
		DataSet ds=null;
		if(debug) System.out.println(c.getCode());
		String lib="";
		// A category whose code is present in exclus is skipped entirely, children included.
		if (this.exclus.get(c.getCode()+"")!=null ) {
			return;
		}
		// Only leaf categories have their dataset inspected; a category with children just
		// recurses, and a failing child is printed while the loop moves on to the next.
		if(v!=null && v.size()!=0) {
			for (int i = 0; i < v.size(); i++) {
				try {
				Categorie temp=(Categorie)v.elementAt(i);
				createRelationTriggers(temp,bfforeign,bfindex,tg,false);
				}
				catch (Exception ig) {
					ig.printStackTrace();
				}
				
			}
		}
		else
		{
			// trouve the dataset
			ds=lfm.getDataSet(c.getCode());
			// Cumulated datasets and datasets with no table name produce no trigger at all.
			if(ds instanceof CumulDataSet) return;
			if(ds.getTableName()==null) return;
			try {
				// cree les trigger de relation
				Column[] cols=ds.getColumns();
				for (int i = 0; i < cols.length; i++) {
					Column col=cols[i];
					// The link target comes first from Field; when there is none, a
					// SearchFieldControl editor is tried, then a pick list, which wins if both
					// exist. Only the first destination column of the pick list is used.
					String tablie=Field.getLinkedTableName(c, col.getColumnName());
					champlie=Field.getLinkedField(col.getColumnName(),c);
					if(tablie==null) {
						if(col.getItemEditor() instanceof SearchFieldControl)
						{
							SearchFieldControl sfc=(SearchFieldControl)col.getItemEditor();
							
							tablie=sfc.getCustomTable();
							champlie=sfc.getLinkedColumnName();
							
						}
						PickListDescriptor pl=col.getPickList();
						if(pl!=null) {
							tablie=pl.getPickListDataSet().getTableName();
							champlie=pl.getDestinationColumns()[0];
							
						}
					}
					if(tablie!=null) {
						// The lower-case key makes "Client.Code" and "client.code" the same, so
						// each column gets at most one linked-field trigger per run.
						String cle=ds.getTableName().toLowerCase()+"."+col.getColumnName().toLowerCase();
						if (this.exclus.get(cle)==null) {
							tg.createLinkedFieldTrigger(ds.getTableName(),tablie,col.getColumnName(),champlie,bfforeign,bfindex);
							this.exclus.put(cle,"dde");
						}
						
					}
				}
				}
				catch (Exception exp) {
					// An exception here stops the remaining columns of this dataset, but the
					// details step below still runs.
					if(debug) System.out.println("erreur pour la categorie "+c.getCode());
					exp.printStackTrace();
					if(debug) System.out.println(exp.getMessage());
				}
				try {
					// once again is is assumed that details have apropriate QueryDataSet or QueryDescriptor. Consequently the try catch bloc will avoid these kind of situation without raising error
					// these include dateset, celld dataset, deleted row dataset etc
					QueryDataSet qds=(QueryDataSet)ds;
					
					
					lib=c.getTable().getLibelle().toLowerCase();
					//creation des relations
					DataSet[] details=ds.getDetails();
					if(details!=null)
					{
						for (int i = 0; i < details.length; i++) {
							// One relation trigger per detail dataset, named by its lower-case
							// table name; these are not filtered through exclus.
							tg.createRelationTrigger(details[i].getTableName().toLowerCase(),details[i].getMasterLink(),bfforeign,bfindex,lfm);
						}
					}
				}
				catch (Exception ignore) {
					if(debug) System.out.println("erreur pour la categorie "+c.getCode());
					ignore.printStackTrace();
					if(debug) System.out.println(ignore.getMessage());
				}
				
			}
			
		}
	   	/**
	   	 * This method is designed to create test data
	   	 * @param ccats les categories a generer
	   	 * @param maxiGen limit du nombre d'enregistrement principal
	   	 * @param maxi limit du nombre d'enregistrement de details
	   	 * @param tableDetails liste des tables transmises au generateur
	   	 * @throws Exception
	   	 */
	   	public void generateTestData(int[] ccats, int[]maxiGen,int maxi,String[] tableDetails)  throws Exception
	   	{
	   		// ccats and maxiGen are parallel: maxiGen needs at least ccats.length entries. Every
	   		// category is configured before any data is generated.
	   		Hashtable choisies=new Hashtable();
	   		TestDataGenerator tdg=new TestDataGenerator();
	   		//configure the categories with int maxi
	   		for (int i = 0; i < ccats.length; i++) {
				Categorie c=Categorie.get(ccats[i]);
				c.setMaxiGen(maxiGen[i]);
				c.setMaxDetails(maxi);
			}
	   		for (String table : tableDetails) {
	   			// Names are trimmed and lower-cased, so " Client " and "client" select the same
	   			// table; a null array or element throws NullPointerException.
	   			table=table.trim().toLowerCase();
	 			choisies.put(table, table);
	 		}
			for (int i = 0; i < ccats.length; i++) {
	   			Categorie c=Categorie.get(ccats[i]);

				tdg.genereData(c,choisies); 	   			
			}
	   		}


}
