/*
 * Generates Java classes from database table definitions using DDL builders obtained from a
 * ServiceLocator. generateJavaDdl stores the package names and import lines in the locator under
 * keys built from the builder classes. It then runs the DAO's table-creation script twice over the
 * same tables: first with the builder keyed "java", then with the one keyed "javadataset". testDdl
 * takes its find module and default provider from MainClass and MainDataModule, and generates the
 * "fielddata" table into evteno.utils.dataset.
 */
package evteno;

import com.talvalix.services.ServiceLocator;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JavaDdlCreator
{
  public static void main(String args[])
    throws Exception{

    testDdl(args);
}
  /**
   * Every setting is stored before either builder is requested, so both script runs share the same
   * package and import values; the keys never vary, so each call overwrites the previous values.
   */
  public static void generateJavaDdl(megasoft.search.LocalFindModule lfm,String[] tables,String interfacePackage,String voPackage,String dataSetPackage,String ffilePackage) throws Exception{
    String keyPack;
    megasoft.util.Dao dao=lfm.createDao();
    Logger.global.setLevel(Level.INFO);
    ServiceLocator sl=ServiceLocator.getInstance();
    keyPack=sl.getKey(megasoft.util.JavaDataSetDDLBuilder.class,"package",null,null,"");
    sl.putValue(keyPack,dataSetPackage);
    keyPack=sl.getKey(megasoft.util.DDLBuilder.class,"importinterfaces",null,null,"");
    // Interface and ffile packages are stored as whole import statements, e.g.
    // "evteno.utils.dataset" becomes "import evteno.utils.dataset.*;", while the two package
    // settings are stored bare.
    sl.putValue(keyPack,"import "+interfacePackage+".*;");
    keyPack=sl.getKey(megasoft.util.DDLBuilder.class,"importffiles",null,null,"");
    sl.putValue(keyPack,"import "+ffilePackage+".*;");
    keyPack=sl.getKey(megasoft.util.JavaObjectDDLBuilder.class,"package",null,null,"");
    sl.putValue(keyPack,voPackage);

    megasoft.util.DDLBuilder ddl=(megasoft.util.DDLBuilder)sl.getInstance(sl.getKey(megasoft.util.DDLBuilder.class,JavaDdlCreator.class,"main","java"),
    "megasoft.util.JavaObjectDDLBuilder");

	dao.generateTableCreationScript("derbyqobase.txt",lfm.getDatabase(),ddl, tables);

    ddl=(megasoft.util.DDLBuilder)sl.getInstance(sl.getKey(megasoft.util.DDLBuilder.class,JavaDdlCreator.class,"main","javadataset"),
    "megasoft.util.JavaDataSetDDLBuilder");
     dao.generateTableCreationScript("derbyqobase.txt",lfm.getDatabase(),ddl,tables);
  }
  public static void testDdl(String[] args) throws Exception
  {
    String keyPack;
    megasoft.search.LocalFindModule lfm = MainClass.getFindModule();
    megasoft.search.FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
    megasoft.util.Dao dao=lfm.createDao();
    Logger.global.setLevel(Level.INFO);
    ServiceLocator sl=ServiceLocator.getInstance();
    generateJavaDdl(lfm,new String[]{"fielddata"},"evteno.utils.dataset","evteno.utils.dataset","evteno.utils.dataset","com.talvalix.erp.ffiles");
    lfm.closeSession();
    // Exits the JVM with status 0 right after the session closes, so neither main nor any other
    // caller of testDdl regains control.
    System.exit(0);
    megasoft.util.DDLBuilder ddl=(megasoft.util.DDLBuilder)sl.getInstance(sl.getKey(megasoft.util.DDLBuilder.class,JavaDdlCreator.class,"main","java"),
    "megasoft.util.JavaObjectDDLBuilder");
    keyPack=sl.getKey(megasoft.util.JavaDataSetDDLBuilder.class,"package",null,null,"");
    sl.putValue(keyPack,"com.talvalix.erp.finance.impl");
    keyPack=sl.getKey(megasoft.util.DDLBuilder.class,"importinterfaces",null,null,"");
    sl.putValue(keyPack,"import com.talvalix.erp.finance.*;");
    keyPack=sl.getKey(megasoft.util.DDLBuilder.class,"importffiles",null,null,"");
    sl.putValue(keyPack,"import com.talvalix.erp.ffiles.*;");
    keyPack=sl.getKey(megasoft.util.JavaObjectDDLBuilder.class,"package",null,null,"");
    sl.putValue(keyPack,"com.talvalix.erp.finance");
    String[] tables={ "operationdiverse", "procedurejudiciaire","interet"};
    ((megasoft.util.DefaultDao)dao).generateDatabaseCreationScript("derbyqobase.txt",lfm.getDatabase(),ddl);
    ddl=new megasoft.util.JavaDataSetDDLBuilder();
    dao.generateTableCreationScript("derbyqobase.txt",lfm.getDatabase(),ddl,tables);
    ddl=(megasoft.util.DDLBuilder)sl.getInstance(sl.getKey(megasoft.util.DDLBuilder.class,JavaDdlCreator.class,"main","javadataset"),
    "megasoft.util.JavaDataSetDDLBuilder");
     dao.generateTableCreationScript("derbyqobase.txt",lfm.getDatabase(),ddl,tables);
    lfm.closeSession();
  }
}
