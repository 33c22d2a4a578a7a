/*
 * Starts the desktop application and ties it to its database. main starts a MemoryManager and
 * shows a PasswordDialog linked both ways to its MyPasswordControler. The constructor builds the
 * main FindForm window, centres it, fills its menus according to the user's rights and registers
 * frame displays with Afficheur. getFindModule reads the connection settings and returns the
 * shared MainDataModule, which the createDdl helpers use to write creation scripts and generated
 * classes; image and report folders are computed once, on first request.
 */
package evteno.hopital;

import InterGest.util.DataDescriptor;
import InterGest.util.PasswordDialog;

import com.borland.jbcl.control.ImageControl;
import com.talvalix.services.ServiceLocator;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.MenuCreator;
import megasoft.search.ui.FindForm;
import megasoft.security.UserMenuCreator;
import megasoft.util.Afficheur;
import megasoft.util.DDLBuilder;
import megasoft.util.Dao;
import megasoft.util.DefaultDao;
import megasoft.util.Dictionnary;
import megasoft.util.FCreator;
import megasoft.util.JavaDataSetDDLBuilder;
import megasoft.util.JavaObjectDDLBuilder;
import megasoft.util.MemoryManager;
import megasoft.util.MenuListener;
import megasoft.util.dbu;

import evteno.DetailFactureFrame;
import evteno.FactureFrame;
import evteno.hopital.ui.BordereaudePrestationFrame;

public class MainClass implements Serializable {

	/**
	 * False, so after the first pack the constructor only validates the window instead of packing
	 * it again.
	 */
	boolean packFrame = false;

	FindForm frame;
	/**
	 * Stays null until setImagePath or getImagePath first runs; afterwards the same string is
	 * reused.
	 */
	public static String imagePath;
	public static String reportPath;
	 static DataDescriptor dd;
	 static PasswordDialog pwd;
	 static Thread t;
	  /**
	   * Fills the path on first call; with a slash separator the result is ./graphics/, and the
	   * constructor then looks for the logo at ./graphics/megasoftlogo.jpg.
	   */
	  public static String getImagePath(){
     setImagePath();
	 return imagePath;
	}

  public static String getReportPath(){
     setReportPath();
	 return reportPath;
	}

	
  
  /**
   * Calls setDd and verify before getDataModule and sets the default provider last; because
   * getDataModule keeps one instance, later calls return the first module whatever the properties
   * say now.
   */
  public static LocalFindModule getFindModule()throws Exception{
     // The database of this machine, from the settings evteno.jdbc.url, evteno.jdbc.login and evteno.jdbc.password.
     DataDescriptor dd = new  DataDescriptor(System.getProperty("evteno.jdbc.url", "jdbc:mysql://127.0.0.1:3306/evteno"),
    		    System.getProperty("evteno.jdbc.login", "root"), System.getProperty("evteno.jdbc.password", ""), "com.mysql.jdbc.Driver");
    // The regex masks each password= value in the URL, in any letter case, up to the next & or ;,
    // so ?user=root&password=abc&x=1 prints as ?user=root&password=****&x=1; the password field
    // itself is never printed.
    System.out.println("\nLe datadescriptor a renvoyé : url = "+dd.url.replaceAll("(?i)(password=)[^&;]*", "$1****")+ " login = "+dd.login+" password =  ****"+" driver = "+dd.driver+
                      "  \n fin datadescriptor  \n\n");
    LocalFindModule.setDd(dd);
     MainDataModule.verify("system",System.getProperty("evteno.system.password", "system"));
    MainDataModule lfm = (MainDataModule)MainDataModule.getDataModule(dd.url,dd.login,dd.passWord,dd.driver);
    FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
    return lfm;
  }

  /**
   * Makes the Etats folder under the working directory, with any missing parents, only if it is
   * not already there.
   */
  public static void initReportDir() throws Exception{
    File f = new File("Etats");
    if(!f.exists())
      f.mkdirs();
 
  }

   /**
    * Generates creation scripts for the whole database with fixed target packages: the package and
    * import settings are stored in ServiceLocator first, then the object builder and the data set
    * builder each write to derbyqobase.txt, in that order.
    */
   public static void createDdl(String[] args) throws Exception{
        LocalFindModule lfm = getFindModule();

		Dao dao  = lfm.createDao();
		Logger.global.setLevel(Level.INFO);

		ServiceLocator sl = ServiceLocator.getInstance();
				String keyPack = sl.getKey(JavaDataSetDDLBuilder.class, "package",
						null, null, "");
				sl.putValue(keyPack, "com.talvalix.erp.finance.impl");

				keyPack = sl.getKey(DDLBuilder.class, "importinterfaces",
				null, null, "");
				sl.putValue(keyPack, "import com.talvalix.erp.finance.*;");
				keyPack = sl.getKey(DDLBuilder.class, "importffiles",
						null, null, "");
						sl.putValue(keyPack, "import com.talvalix.erp.ffiles.*;");

		keyPack = sl.getKey(JavaObjectDDLBuilder.class, "package", null,
								null, "");
			    sl.putValue(keyPack, "com.talvalix.erp.finance");



		DDLBuilder ddl =(DDLBuilder) sl.getInstance(sl.getKey(DDLBuilder.class, MainClass.class, "main","java"), "megasoft.util.JavaObjectDDLBuilder");

				 ((DefaultDao)dao).generateDatabaseCreationScript("derbyqobase.txt"
			 ,lfm.getDatabase(), ddl);

		ddl =(DDLBuilder) sl.getInstance(sl.getKey(DDLBuilder.class, MainClass.class, "main","java"), "megasoft.util.JavaDataSetDDLBuilder");

				 ((DefaultDao)dao).generateDatabaseCreationScript("derbyqobase.txt"
			 ,lfm.getDatabase(), ddl);


		lfm.closeSession();
	}


   
	/**
	 * Same flow as createDdl(String[]) but with caller-chosen packages and an optional table list,
	 * followed by optional FCreator output in the ffiles package.
	 */
	public static void createDdl(String datasetImplPackage,String interfacepackage,String ffilespackage, String voPackage, boolean createFfile,String ...tables) throws Exception{
        LocalFindModule lfm = getFindModule();
		Dao dao  = lfm.createDao();
		Logger.global.setLevel(Level.INFO);

		ServiceLocator sl = ServiceLocator.getInstance();
				String keyPack = sl.getKey(JavaDataSetDDLBuilder.class, "package",
						null, null, "");
				sl.putValue(keyPack, datasetImplPackage);

				keyPack = sl.getKey(DDLBuilder.class, "importinterfaces",
				null, null, "");
				// Turns a package into an import line: DdlCreator passes evteno.utils.dataset,
				// giving import evteno.utils.dataset.*;
				sl.putValue(keyPack, "import "+interfacepackage+".*;");
				keyPack = sl.getKey(DDLBuilder.class, "importffiles",
						null, null, "");
						sl.putValue(keyPack, "import "+ffilespackage+".*;");

		keyPack = sl.getKey(JavaObjectDDLBuilder.class, "package", null,
								null, "");
			    sl.putValue(keyPack, voPackage);



		DDLBuilder ddl =(DDLBuilder) sl.getInstance(sl.getKey(DDLBuilder.class, MainClass.class, "main","java"), "megasoft.util.JavaObjectDDLBuilder");
        // Only a null tables array selects the whole database; calling with no table arguments
        // passes an empty array, so the per-table branch runs with no tables.
        if(tables == null)
				 ((DefaultDao)dao).generateDatabaseCreationScript("derbyqobase.txt"
			 ,lfm.getDatabase(), ddl);
		else 
				 ((DefaultDao)dao).generateTableCreationScript("derbyqobase.txt"
			 ,lfm.getDatabase(), ddl,tables);

		// The data set builder runs second, against the same file name and the same table choice.
		ddl =(DDLBuilder) sl.getInstance(sl.getKey(DDLBuilder.class, MainClass.class, "main","java"), "megasoft.util.JavaDataSetDDLBuilder");

		 if(tables == null)
			 ((DefaultDao)dao).generateDatabaseCreationScript("derbyqobase.txt"
				 ,lfm.getDatabase(), ddl);
        else
			  ((DefaultDao)dao).generateTableCreationScript("derbyqobase.txt"
				 ,lfm.getDatabase(), ddl,tables);

         // For all tables FCreator gets the pattern *, otherwise one call per named table with the
         // extra argument '-1'.
         if(createFfile){
			 FCreator fc = new FCreator();
			 if(tables == null)
				 fc.createFile("*", ffilespackage, null, null);
			 else
				 for(String s:tables){
					 fc.createFile(s, ffilespackage, null, "'-1'");
				 }
		 }

		lfm.closeSession();
	}

  public static void setImagePath(){
  if (imagePath!= null)
  return;

  String s = System.getProperty("file.separator");
  StringBuffer bf = new StringBuffer(".").append(s).append("graphics").append(s);
  imagePath = bf.toString();
  }

  public static void setReportPath(){
  if(reportPath!= null)
  return;

  String s = System.getProperty("file.separator");
  StringBuffer bf = new StringBuffer(".").append(s).append("reports").append(s);
  reportPath = bf.toString();
  }

  /**
   * The default provider is set before any module lookup, since the menu code below fetches the
   * module through FindModuleProvider.
   */
  public MainClass() {

   FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());


    frame = new FindForm();

    Dictionnary.getDictionnary();
    frame.setTitle(Dictionnary.getAppliTitle());

    ImageControl imageControl1 = new ImageControl();
	// A missing or unreadable logo is ignored and the window keeps its default icon.
	try{
	    StringBuffer bf = new StringBuffer(getImagePath()).append("megasoftlogo.jpg");
	    
        imageControl1.setImageName(bf.toString());
        frame.setIconImage(imageControl1.getImage());
	}catch(Exception ignore){}
    frame.pack();
    //Validate frames that have preset sizes
    //Pack frames that have useful preferred size info, e.g. from their layout
    if (packFrame) {
      frame.pack();
    }
    else {
      frame.validate();
    }
    // Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The size is clamped to the screen only to compute the position: a 1400x600 frame on a
    // 1280x800 screen is placed at (0, 100); the frame itself is not resized here.
    Dimension frameSize = frame.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
   
	
    MenuCreator m;
	
    MenuBar mb = null;
    m = new megasoft.search.MenuCreator(megasoft.search.FindModuleProvider.getFindModule(),frame);
	try{
		 System.out.println(" mes menus0");
		LocalFindModule lfm = (LocalFindModule) megasoft.search.FindModuleProvider.getFindModule();
	// Administrators get the full menu bar from MenuCreator; other users start from an empty bar
	// that UserMenuCreator fills for that user, with the old-style call when estVide reports the
	// parameter mdal.useoldmenu as not empty.
	if( lfm.getUser() .isAdministrator(lfm)){
		 mb = m.createMenu();
	}else{
		mb = new MenuBar();
		// Both static setters are given the window before the UserMenuCreator is created.
		MenuListener.setFindForm(frame);
		UserMenuCreator.setFindForm(frame);
		final UserMenuCreator umc = new UserMenuCreator();
		if(!lfm.estVide(lfm.getAppliParameters().getParameter("mdal.useoldmenu")))
		  umc.initMenuBar(lfm.getUser(), mb);
	   else
		  umc.initMenuBar(lfm,lfm.getUser(), mb);
	}
    frame.setMenuBar(mb);
         Menu menu;

    // Outils, Etats and the traitements menu are added for every user after the role-based
    // entries; an exception anywhere in this block stops the remaining menu steps, but the window
    // is still shown.
    menu = new Menu("Outils");
    mb.add(menu);
    System.out.println(" mes menus0");
    Categorie.completeMenuOutils(menu);
    menu = new Menu("Etats");
	mb.add(menu);
	Categorie.completeMenuEtats(menu);
    menu = new Menu(Dictionnary.getString("TRAITEMENTS"));
    Categorie.completeMenuTraitements(menu);  
    System.out.println(" mes menus0");
    mb.add(menu);
	frame.addHelpMenu(mb);
    	}catch(Exception ex){
    		Logger.getLogger(MainClass.class.getName()).log(Level.SEVERE, "Erreur lors de la création des menus", ex);
    	}
    frame.setVisible(true);
	// Each frame's display is registered under a numeric code, after the window has been made
	// visible.
	Afficheur.addAfficheur(10, FactureFrame.getAfficheur());
	Afficheur.addAfficheur(7, DetailFactureFrame.getAfficheur());
	Afficheur.addAfficheur(10117, BordereaudePrestationFrame.getAfficheur());
  }

  /**
   * The controller is created first because the dialog constructor takes it, and it receives the
   * dialog afterwards through its pwd field, linking the two both ways.
   */
  public static void main(String args[]){
   try{
    dbu.setDebug(false);
     MemoryManager mm = new MemoryManager();
    mm.start();

	MyPasswordControler mpc = new MyPasswordControler();

    pwd = new PasswordDialog(new Frame(),  mpc);
	mpc.pwd = pwd;
    pwd.pack();
    // All startup errors in this block are logged.
    megasoft.util.Afficheur.showCenteredFrame(pwd, true);
   }catch(Exception e){
    Logger.getLogger(MainClass.class.getName()).log(Level.SEVERE, "Erreur au démarrage de l'application", e);
   }
  }

  private void writeObject(ObjectOutputStream o) throws
     IOException {
   o.defaultWriteObject();
 }

 private void readObject(ObjectInputStream o) throws
     ClassNotFoundException, IOException {
   o.defaultReadObject();
 }

}
