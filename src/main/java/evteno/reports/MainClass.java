/*
 * Starts the application and builds its main window. main starts a memory manager and shows a
 * password dialog whose controller, MyPasswordControler, checks the login, opens the data module
 * and then constructs MainClass. The constructor builds the search form, sets its icon, centres
 * it, fills its menus according to the logged-in user and registers two invoice displays. The
 * static image and report paths are computed on first use, relative to the working directory.
 * getFindModule and createDdl form a separate path that connects through system properties and
 * writes database creation scripts.
 */
package evteno.reports;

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
import megasoft.util.JavaDataSetDDLBuilder;
import megasoft.util.JavaObjectDDLBuilder;
import megasoft.util.MemoryManager;
import megasoft.util.MenuListener;
import megasoft.util.dbu;

import evteno.DetailFactureFrame;
import evteno.FactureFrame;
import evteno.MainDataModule;

/**
 * Serialization uses the default mechanism; the instance state is only packFrame and frame.
 */
public class MainClass implements Serializable {
  /**
   * Left false, so the constructor validates the already packed frame instead of packing it a
   * second time.
   */
  boolean packFrame = false;
  FindForm frame;
  /**
   * Null means not yet computed; the getters fill these on first call and keep any value assigned
   * earlier.
   */
  public static String imagePath = null;
  public static String reportPath = null;

  public static String getImagePath() {
    setImagePath();
    return imagePath;
  }

  public static String getReportPath() {
    setReportPath();
    return reportPath;
  }

  /**
   * Takes the JDBC URL from the evteno.jdbc.url property and passes empty login and password, so
   * credentials must travel in the URL. The descriptor is registered, the system user verified and
   * the data module opened; its provider then becomes the default that later FindModuleProvider
   * calls use.
   */
  public static LocalFindModule getFindModule() throws Exception {
    DataDescriptor dd = new DataDescriptor(
      System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost:3309/bdnlongkak?user=root&password=CHANGE_ME"), "", "",
      "com.mysql.jdbc.Driver");
    // The regex masks the logged password, so "...password=abc&x=1" prints as
    // "...password=****&x=1"; (?i) ignores case and [^&;]* stops at the next & or ;.
    System.out.println(
      "\nLe datadescriptor a renvoyé : url = "
      + dd.url.replaceAll("(?i)(password=)[^&;]*", "$1****") + " login = " 
      + dd.login + " password =  " + "****" + " driver = " 
      + dd.driver + "  \n fin datadescriptor  \n\n");
    LocalFindModule.setDd(dd);
  
    // Verification comes before getDataModule opens the module with the same descriptor.
    MainDataModule.verify("system", System.getProperty("evteno.system.password", "CHANGE_ME"));
    MainDataModule lfm = (MainDataModule) MainDataModule 
      .getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
    FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
    return lfm;
  }
  
  /**
   * Creates the Etats directory, and any missing parents, under the working directory; nothing
   * happens if it exists.
   */
  public static void initReportDir() throws Exception {
    File f=new File("Etats");
    if(!f.exists())
       f.mkdirs(); 
  }

  /**
   * Stores package and import settings in the ServiceLocator, then runs the object builder and the
   * dataset builder over the same database and output file, and closes the session at the end.
   */
  public static void createDdl(String[] args) throws Exception {
    LocalFindModule lfm = getFindModule();
    Dao dao = lfm.createDao();
    Logger.global.setLevel(Level.INFO);
    ServiceLocator sl = ServiceLocator.getInstance();
    // getKey builds the lookup key for a builder's setting, and putValue stores the value the
    // builder reads back.
    String keyPack = sl.getKey(JavaDataSetDDLBuilder.class, "package", null, null, 
      "");
    sl.putValue(keyPack, "com.talvalix.erp.finance.impl");

    keyPack = sl.getKey(DDLBuilder.class, "importinterfaces", null, null, "");
    sl.putValue(keyPack, "import com.talvalix.erp.finance.*;");

    keyPack = sl.getKey(DDLBuilder.class, "importffiles", null, null, "");
    sl.putValue(keyPack, "import com.talvalix.erp.ffiles.*;");

    keyPack = sl.getKey(JavaObjectDDLBuilder.class, "package", null, null, "");
    sl.putValue(keyPack, "com.talvalix.erp.finance");

    // Asks the locator for a builder under this key, naming the object builder class as the
    // implementation.
    DDLBuilder ddl = (DDLBuilder) sl.getInstance(
      sl.getKey(DDLBuilder.class, MainClass.class, "main", "java"), 
      "megasoft.util.JavaObjectDDLBuilder");
    ((DefaultDao) dao).generateDatabaseCreationScript("derbyqobase.txt", 
      lfm.getDatabase(), ddl);
    // Same key again, this time naming the dataset builder class.
    ddl = (DDLBuilder) sl.getInstance(
      sl.getKey(DDLBuilder.class, MainClass.class, "main", "java"), 
      "megasoft.util.JavaDataSetDDLBuilder");
    ((DefaultDao) dao).generateDatabaseCreationScript("derbyqobase.txt", 
      lfm.getDatabase(), ddl);
    lfm.closeSession();
    
  }
  
  /**
   * Builds "./graphics/" with the platform separator, for example ".\graphics\" on Windows; it
   * returns at once once a path is set.
   */
  public static void setImagePath() {
    if ( null!=imagePath )
      return;
    String s=System.getProperty("file.separator");
    StringBuffer bf=new 
      StringBuffer(".").append(s).append("graphics").append(s);
    imagePath=bf.toString();   
  }
  
  public static void setReportPath() {
    if ( null!=reportPath )
      return;
    String s=System.getProperty("file.separator");
    StringBuffer bf=new 
      StringBuffer(".").append(s).append("reports").append(s);
    reportPath=bf.toString();
  }

  //Constructor
  public MainClass() {
    // Registers the logged-in module's provider so the menu creator and the user lookups below
    // read from it.
    FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
    frame = new FindForm();
    // The dictionary is loaded before the title is read from it.
    Dictionnary.getDictionnary();
    frame.setTitle(Dictionnary.getAppliTitle());
    ImageControl imageControl1 = new ImageControl();

    // Any failure while loading the icon is ignored and the window keeps its default icon.
    try {
        StringBuffer bf=new StringBuffer(getImagePath()).append("megasoftlogo.jpg");
      imageControl1.setImageName(bf.toString());
      frame.setIconImage(imageControl1.getImage());
    } catch (Exception ignore) {
    }

    frame.pack();
    //Validate frames that have preset sizes
    //Pack frames that have useful preferred size info, e.g. from their layout
    if (packFrame) {
      frame.pack();
    } else {
      frame.validate();
    }

    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();

    // The size is clamped so the offsets below never go negative: a 1400-wide frame on a 1280-wide
    // screen gives x = 0.
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }

    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }

    // Example: a 1280x1024 screen and an 800x600 frame give location (240, 212).
    frame.setLocation((screenSize.width - frameSize.width) / 2,
      (screenSize.height - frameSize.height) / 2);

    MenuCreator m = new MenuCreator(FindModuleProvider.getFindModule(), 
        frame);

    //create menus
    MenuBar mb  =null;
    try {
      
      System.out.println(" mes menus0");
      // User code 1 gets the full menu from MenuCreator; other users get an empty bar filled by
      // UserMenuCreator once both helpers know the frame.
      if((FindModuleProvider.getFindModule().getUser().getUserCode())==1 )
        mb = m.createMenu();
      else
      {
        mb=new MenuBar(); 
        MenuListener.setFindForm(frame);
        UserMenuCreator.setFindForm( frame);
        UserMenuCreator umc=new UserMenuCreator();
        umc.initMenuBar(FindModuleProvider.getFindModule().getUser(),  mb);
         }
       // The bar is installed first; the Outils, Etats and traitements menus are then added to it.
       frame.setMenuBar(mb);

        //Add the outils menu;
      Menu menu = new Menu("Outils");
      mb.add(menu);
        //Complete Outils Menu
      System.out.println(" mes menus0");
      Categorie.completeMenuOutils(menu);
        //add the etats menu;
      Menu etats = new Menu("Etats");
      mb.add(etats);
        //complete Etats menu
      Categorie.completeMenuEtats(etats);
        //add traitements menu
      Menu traitements = new Menu(Dictionnary.getString("TRAITEMENTS"));
        //complete traitements menu
      Categorie.completeMenuTraitements(traitements);
      System.out.println(" mes menus0");
      mb.add(traitements);

      // Any exception in menu building is discarded, so the frame still opens with whatever menus
      // were added before it.
      frame.addHelpMenu(mb);
    } catch (Exception exxe) {
    }

    frame.setVisible(true);
    // Registers the displays of the invoice frames with Afficheur under keys 10 and 7.
    Afficheur.addAfficheur(10, FactureFrame.getAfficheur());
    Afficheur.addAfficheur(7, DetailFactureFrame.getAfficheur());
  }

  /**
   * Shared with MyPasswordControler, which fills it on the first two-argument login and reuses it
   * afterwards.
   */
  static DataDescriptor dd = null;
  static PasswordDialog pwd = null;
  static Thread t = null;

//Main method
  public static void main(String[] args) {
    // main only opens the login dialog; the window is built later from the controller's verify
    // callback.
    try {
      dbu.setDebug(false);
      MemoryManager mm = new MemoryManager();
      mm.start();
      MyPasswordControler mpc = new MyPasswordControler();
      pwd = new PasswordDialog(new Frame(), mpc);
      // The controller holds the dialog so it can hide it after a successful login; this must be
      // set before the dialog is shown.
      mpc.pwd = pwd;
      pwd.pack();
      Afficheur.showCenteredFrame(pwd, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
  }

  private void readObject(ObjectInputStream ois)
    throws ClassNotFoundException, IOException {
    ois.defaultReadObject();
  }
}
