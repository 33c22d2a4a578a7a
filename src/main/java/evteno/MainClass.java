/*
 * Starts a desktop business-management application and builds its main window. main sets the look
 * and feel, starts a MemoryManager and shows a password dialog whose controller takes over from
 * there. Static helpers build the relative image and report folder paths on first use, and set up
 * the JDBC data descriptor and the find module. The constructor builds a FindForm, centers it,
 * picks a menu bar by whether the user is an administrator, and adds Tools, Reports and Processing
 * menus. Each report entry has its own inner listener, which creates a dialog or data set on its
 * first click and reuses it afterwards.
 */
package evteno;

import InterGest.util.DataDescriptor;
import InterGest.util.Messager;
import InterGest.util.PasswordDialog;

import com.borland.jbcl.control.ImageControl;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.MenuCreator;
import megasoft.search.ui.FindForm;
import megasoft.security.UserMenuCreator;
import megasoft.util.Afficheur;
import megasoft.util.Dictionnary;
import megasoft.util.MemoryManager;
import megasoft.util.MenuListener;

public class MainClass implements Serializable
{
  /**
   * String table for every menu label and message, read by the constructor and all listeners. It
   * must be assigned before a MainClass is built, or the first getString call throws
   * NullPointerException.
   */
  static Dictionnary res;

  /**
   * Because this is false, the constructor calls validate after its first pack instead of packing
   * a second time.
   */
  boolean packFrame = false;
  /**
   * Cached relative folder paths, null until setImagePath or setReportPath fills them.
   */
  public static String imagePath;
  public static String reportPath;

  /**
   * Fills the cache on the first call and returns it after that. With "/" as the separator the
   * result is "./graphics/", and with "\" it is ".\graphics\".
   */
  public static String getImagePath()
  {
    setImagePath();
    return imagePath;
  }

  public static String getReportPath()
  {
    setReportPath();
    return reportPath;
  }

  /**
   * Returns at once if imagePath is already set, so a value assigned earlier to the public field
   * replaces the default.
   */
  public static void setImagePath()
  {
    if (imagePath != null)
      return;
    String s = System.getProperty("file.separator");
    StringBuffer bf = new StringBuffer(".").append(s).append("graphics").append(
        s);
    imagePath = bf.toString();
  }

  /**
   * Same lazy rule as setImagePath, with "reports" as the folder name.
   */
  public static void setReportPath()
  {
    if (reportPath != null)
      return;

    String s = System.getProperty("file.separator");
    StringBuffer bf = new StringBuffer(".").append(s).append("reports").append(
        s);
    reportPath = bf.toString();
  }

  /**
   * The descriptor's URL comes from the evteno.jdbc.url property, with a built-in default, plus an
   * empty login, an empty password and the MySQL driver. The descriptor is handed to
   * LocalFindModule, the "system" account is checked with the evteno.system.password property,
   * then the data module is fetched with the same four values. Last, the data module's provider
   * becomes the default.
   */
  public static LocalFindModule getFindModule() throws Exception
  {
    DataDescriptor dd = new DataDescriptor(
        System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost:3306/bderpdemo?user=root&password=YOUR_DB_PASSWORD"),
        "",
        "",
        "com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);
     MainDataModule.verify("system",System.getProperty("evteno.system.password", "YOUR_SYSTEM_PASSWORD"));
      // The cast requires getDataModule to return a MainDataModule, or a ClassCastException leaves
      // this method.
      MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.
          url, dd.login, dd.passWord, dd.driver);
      FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
      return lfm;
    
  }

  /**
   * Creates the "Etats" folder, with any parents, under the working directory. An existing folder
   * is left alone, and the result of mkdirs is not checked. This is a different folder from the
   * "reports" path in reportPath.
   */
  public static void initReportDir() throws Exception
  {

    File f = new File("Etats");
    if (! f.exists())
      f.mkdirs();
  }

  /**
   * Builds a new descriptor with the same four values as getFindModule, but registers nothing.
   */
  public static DataDescriptor getDataDescriptor() throws Exception
  {
    return
      new DataDescriptor(System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost:3306/bderpdemo?user=root&password=YOUR_DB_PASSWORD"),
                        "",
                        "",
                        "com.mysql.jdbc.Driver");
  }

  public MainClass()
  {
    // The default provider is set here, before FindModuleProvider.getFindModule is used further
    // down, so the menu code works against this data module.
    FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());

    frame = new ToolbarForm();
    frame.setTitle(res.getString("MS_Business_Manager"));
    frame.addWindowListener(new java.awt.event.WindowAdapter()
    {
      public void windowClosing(java.awt.event.WindowEvent e)
      {
        this_windowClosing(e);
      }
    });

    // A missing or unreadable logo only prints a stack trace, and the frame keeps its default
    // icon.
    ImageControl imageControl = new ImageControl();
    try
    {
      StringBuffer bf = new StringBuffer(getImagePath());
      bf.append("logo.jpg");
      imageControl.setImageName(bf.toString());
      frame.setIconImage(imageControl.getImage());

    }
    catch (Exception ignore)
    {
      ignore.printStackTrace();
    }
    try
    {
      initReportDir();
    }
    catch (Exception ig)
    {
      ig.printStackTrace();
    }
    frame.pack();
    if (packFrame)
    {
      frame.pack();
    }
    else
    {
      frame.validate();
    }
    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    // The copied size is clamped so the centered position is never negative. The frame itself is
    // not resized. With a 1024x768 screen and an 800x600 frame the location is (112, 84); a
    // 1200-wide frame is treated as 1024 wide and placed at x 0.
    if (frameSize.height > screenSize.height)
    {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width)
    {
      frameSize.width = screenSize.width;
    }
    frame.setLocation( (screenSize.width - frameSize.width) / 2,
                      (screenSize.height - frameSize.height) / 2);
    // The MenuCreator is built in both cases, but only the administrator branch uses it.
    MenuCreator m = new MenuCreator(MainDataModule.getDataModule(), frame);
    MenuBar mb = null;
    try
    {
      LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();

      // Administrators get the full generated menu. Other users get an empty MenuBar that
      // UserMenuCreator fills for their user, after frame has been handed to MenuListener and
      // UserMenuCreator.
      if (lfm.getUser().isAdministrator(lfm))
        mb = m.createMenu();
      else
      {
        mb = new MenuBar();
        MenuListener.setFindForm(frame);
        UserMenuCreator.setFindForm(frame);
        UserMenuCreator umc = new UserMenuCreator();
        // The result of estVide on the mdal.useoldmenu parameter picks the overload. False calls
        // the overload that takes only the user; true calls the one that is also given lfm.
        if (!lfm.estVide(lfm.getAppliParameters().getParameter("mdal.useoldmenu"))
            )
          umc.initMenuBar(lfm.getUser(), mb);
        else
          umc.initMenuBar(lfm,
                          lfm.getUser(), mb);
      }

      // The bar is attached before the extra menus are added. They still appear because they are
      // added to this same MenuBar object.
      frame.setMenuBar(mb);
      {
        // Tools menu, in order: converter, then category tool entries between separators, then
        // database import and export.
        Menu menu = new Menu(res.getString("OUTILS"));
        mb.add(menu);
        MenuItem convertir = new MenuItem(res.getString("CONVERTIR_"));
        convertir.addActionListener(new ConvertisseurListener());
        menu.add(convertir);
        menu.addSeparator();
        Categorie.completeMenuOutils(menu);
        menu.addSeparator();
        MenuItem importerBase = new MenuItem(res.getString("IMPORTER_LA_BASE"));
        importerBase.addActionListener(new ImporterBaseListener());
        menu.add(importerBase);

        MenuItem exporterBase = new MenuItem(res.getString("EXPORTER_LA_BASE"));

        exporterBase.addActionListener(new ExporterBaseListener());
        menu.add(exporterBase);
      }
      {
        Menu menuetats = new Menu(res.getString("ETATS"));
        mb.add(menuetats);
        completeMenuEtats(menuetats);
      }
      {
        // The Processing menu is added to the bar before addHelpMenu runs, and only filled from
        // Categorie after that.
        Menu traitements = new Menu(res.getString("TRAITEMENTS"));
        mb.add(traitements);
        frame.addHelpMenu(mb);
        Categorie.completeMenuTraitements(traitements);
      }
    }
    catch (Exception exxe)
    {
      exxe.printStackTrace();
      Messager.messageDlg(res.getString("MS_Business_Manager"), exxe.toString(), 1);
    }

    frame.setVisible(true);
  }

  /**
   * Closing the window only updates lots through LotOperations, and a failure shows the exception
   * message in a dialog. The method itself neither disposes the frame nor exits.
   */
  void this_windowClosing(WindowEvent e)
  {
    try
    {
      LotOperations lots = new LotOperations();
      lots.updateLots();
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
      Messager.messageDlg(res.getString("Erreur_lors_de_la_mise_a_jour_des_lots"),
                          exp.getMessage(),
                          1);
    }
  }

  /**
   * With debug left true, each call to trace prints the current stack to standard error.
   */
  public static boolean debug = true;

  public static void trace()
  {
    if (debug)
      Thread.dumpStack();
  }

  /**
   * Startup order: cross-platform look and feel, global logger at INFO, a started MemoryManager,
   * then the password dialog. The dialog is owned by a new, never-shown Frame. The dialog and its
   * controller refer to each other: the controller goes into the dialog's constructor, and the
   * dialog is written back into mpc.pwd before it is shown. Any exception only prints a stack
   * trace.
   */
  public static void main(String[] args)
  {
    try
    {
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
      Logger.global.setLevel(Level.INFO);
      MemoryManager mm = new MemoryManager();
      mm.start();
          MyPasswordControler mpc = new MyPasswordControler();
            pwd = new PasswordDialog(new Frame(), mpc);
            mpc.pwd=pwd;
            pwd.pack();
            Afficheur.showCenteredFrame(pwd, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  static DataDescriptor dd;
  static PasswordDialog pwd;
  /**
   * Main window; the inner listeners use it as the owner of their dialogs and as the target of
   * category switches.
   */
  FindForm frame;
  static Thread t;

  /**
   * Default serialization only. Static fields such as res, the paths and pwd are not written, as
   * the language does not serialize statics.
   */
  private void writeObject(ObjectOutputStream oos) throws IOException
  {
    oos.defaultWriteObject();
  }

  private void readObject(ObjectInputStream ois) throws ClassNotFoundException,
      IOException
  {
    ois.defaultReadObject();
  }

  /**
   * Adds three submenus to menuetats (Global, Depot and Cumuls), then category report entries
   * between separators, then two direct items, and fills the submenus afterwards. Global and Depot
   * reuse the same label keys but attach different listeners, for example ETAT_STOCK with
   * SurstockageListener in Global and with SurstockageDepotListener in Depot. At the end the
   * FactureFrame and DetailFactureFrame displays are passed to Afficheur.addAfficheur with 10 and
   * 7.
   */
  public void completeMenuEtats(Menu menuetats)
  {

    Menu menu = menuetats;
    Menu menuglobal = new Menu(res.getString("GLOBAL"));
    menu.add(menuglobal);
    Menu menuDepot = new Menu(res.getString("DEPOT"));

    menu.add(menuDepot);

    Menu menuCumuls = new Menu(res.getString("CUMULS"));
    menu.add(menuCumuls);
    menu.addSeparator();
    Categorie.completeMenuEtats(menu);
    menu.addSeparator();

    MenuItem regDepMenuItem = new MenuItem(res.getString("REGLEMENTS_PAR_CLIENT"));
    regDepMenuItem.addActionListener(new ReglementDepotListener());
    menu.add(regDepMenuItem);

    MenuItem miCAClient = new MenuItem(res.getString("CHIFFRE_D_AFFAIRE_PAR"));
    miCAClient.addActionListener(new CAClientListener());
    menu.add(miCAClient);

    {
      MenuItem mi = new MenuItem(res.getString("FACTURES"));
      mi.addActionListener(new CumulFactListener());
      menuCumuls.add(mi);
    }
    {
      MenuItem cRegMenuItem = new MenuItem(res.getString("REGLEMENTS"));
      cRegMenuItem.addActionListener(new CumulReglementListener());
      menuCumuls.add(cRegMenuItem);
    }

    {
      MenuItem mi = new MenuItem(res.getString("DETAILS_FACTURES"));
      mi.addActionListener(new CumulDetailFactListener());
      menuCumuls.add(mi);
    }
    {
      MenuItem miMouv = new MenuItem(res.getString("MOUVEMENTS_STOCKS")
                                     );
      miMouv.addActionListener(new CumulMvtStockListener());
      menuCumuls.add(miMouv);

    }

    {
      MenuItem stockMenuItem = new MenuItem(res.getString("ETAT_STOCK"));
      stockMenuItem.addActionListener(new SurstockageListener());
      menuglobal.add(stockMenuItem);
    }
    {
      MenuItem miStockValorise = new MenuItem(res.getString("STOCKS_A_DATE"));
      miStockValorise.addActionListener(new StockValoriseListener());
      menuglobal.add(miStockValorise);
    }

    {
      MenuItem regMenuItem = new MenuItem(res.getString("ETAT_REGLEMENTS"));
      regMenuItem.addActionListener(new ReglementListener());
      menuglobal.add(regMenuItem);
    }

    {
      MenuItem miVenteMarge = new MenuItem(res.getString(
          "VENTES_ET_MARGES"));
      miVenteMarge.addActionListener(new VentesMargesListener());
      menuglobal.add(miVenteMarge);
    }
    {
      MenuItem miMvtStock = new MenuItem(res.getString("MOUVEMENTS_STOCKS"));
      miMvtStock.addActionListener(new MvtStocksListener());
      menuglobal.add(miMvtStock);
    }

    {
      MenuItem stockDepotMenuItem = new MenuItem(res.getString("ETAT_STOCK"));
      stockDepotMenuItem.addActionListener(new SurstockageDepotListener());
      menuDepot.add(stockDepotMenuItem);
    }

    {
      MenuItem miStockValoriseCom = new MenuItem(res.getString("STOCKS_A_DATE"));
      miStockValoriseCom.addActionListener(new StockValoriseComListener());
      menuDepot.add(miStockValoriseCom);
    }
    {
      MenuItem miVenteMargeCom = new MenuItem(res.getString(
          "VENTES_ET_MARGES"));
      miVenteMargeCom.addActionListener(new VentesMargesComListener());
      menuDepot.add(miVenteMargeCom);
    }
    {
      MenuItem miMvtStocksCom = new MenuItem(res.getString("MOUVEMENTS_STOCKS"));
      miMvtStocksCom.addActionListener(new MvtStocksComListener());
      menuDepot.add(miMvtStocksCom);
    }

    Afficheur.addAfficheur(10, FactureFrame.getAfficheur());
    Afficheur.addAfficheur(7, DetailFactureFrame.getAfficheur());

  }

  /**
   * Each menu item gets its own listener instance, so each holds a separate cached dialog. Errors
   * while creating or showing the dialog are dropped without a message.
   */
  class MvtStocksComListener implements java.awt.event.ActionListener
  {
    ParamEtatMensuelCommercial pemcs;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (pemcs == null)
          pemcs = new ParamEtatMensuelCommercial(frame);

        pemcs.setVisible(true);
      }
      catch (Exception exp)
      {
      }
    }
  }

  /**
   * The data set is created once but added to the find module under its category on every click,
   * then the frame switches to that category. Unlike the other cumul listeners, this one reaches
   * the module through the fm field, not getFindModule.
   */
  class CAClientListener implements java.awt.event.ActionListener
  {
    EtatMensuelCAClients dataSet;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (dataSet == null)
          dataSet = new EtatMensuelCAClients();
        dataSet.fm.addDataSet(EtatMensuelCAClients.CODE_CATEGORIE, dataSet);
        frame.setCurrentCategorie(Categorie.get(EtatMensuelCAClients.CODE_CATEGORIE));
      }
      catch (Exception exp)
      {
        exp.printStackTrace();
        Messager.messageDlg(res.getString("MS_Business_Manager"), exp.toString(), 1);
      }
    }

  }

  /**
   * Same pattern as CAClientListener, with the module taken from getFindModule. Errors are printed
   * and shown in a dialog.
   */
  class CumulFactListener implements java.awt.event.ActionListener
  {
    CumulsFacturesDataset dataSet;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (dataSet == null)
          dataSet = new CumulsFacturesDataset();
        dataSet.getFindModule().addDataSet(CumulsFacturesDataset.CODE_CATEGORIE, dataSet);
        frame.setCurrentCategorie(Categorie.get(CumulsFacturesDataset.CODE_CATEGORIE));
      }
      catch (Exception exp)
      {
        exp.printStackTrace();
        Messager.messageDlg(res.getString("MS_Business_Manager"), exp.toString(), 1);
      }
    }

  }

  /**
   * A new converter frame is built on every click; the field holds only the most recent one.
   */
  class ConvertisseurListener implements java.awt.event.ActionListener
  {
    ConvertisseurFrame ifr;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        ifr = new ConvertisseurFrame();
        ifr.setVisible(true);
      }
      catch (Exception exp)
      {
        exp.printStackTrace();
        Messager.messageDlg(res.getString("MS_Business_Manager"), exp.toString(), 1);
      }
    }

  }

  /**
   * One import frame is created and shown again on later clicks. Errors are printed and shown in a
   * dialog.
   */
  class ImporterBaseListener implements java.awt.event.ActionListener
  {
    ImportDatabaseFrame ifr;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (ifr == null)
          ifr = new ImportDatabaseFrame();
        ifr.show();
      }
      catch (Exception exp)
      {
        exp.printStackTrace();
        Messager.messageDlg(res.getString("MS_Business_Manager"), exp.toString(), 1);
      }
    }

  }

  /**
   * One export frame is reused. An error only prints a stack trace, with no dialog.
   */
  class ExporterBaseListener implements java.awt.event.ActionListener
  {
    ExportDatabaseFrame efr;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (efr == null)
          efr = new ExportDatabaseFrame();
        efr.show();
      }
      catch (Exception exp)
      {
        exp.printStackTrace();
      }
    }

  }

  /**
   * Adds the cached data set under its category and switches to it. Any exception is dropped
   * without output.
   */
  class CumulReglementListener implements java.awt.event.ActionListener
  {
    CumulReglementDataSet dataSet;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (dataSet == null)
          dataSet = new CumulReglementDataSet();
        dataSet.getFindModule().addDataSet(CumulReglementDataSet.CODE_CATEGORIE, dataSet);
        frame.setCurrentCategorie(Categorie.get(CumulReglementDataSet.CODE_CATEGORIE));
      }
      catch (Exception exp)
      {}
    }
  }

  /**
   * Same add-and-switch steps for detailed invoice totals; exceptions are dropped without output.
   */
  class CumulDetailFactListener implements java.awt.event.ActionListener
  {
    CumulsDetailFactureDataset dataSet;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (dataSet == null)
          dataSet = new CumulsDetailFactureDataset();
        dataSet.getFindModule().addDataSet(CumulsDetailFactureDataset.CODE_CATEGORIE, dataSet);
        frame.setCurrentCategorie(Categorie.get(CumulsDetailFactureDataset.CODE_CATEGORIE));
      }
      catch (Exception exp)
      {}
    }
  }

  /**
   * Same add-and-switch steps for stock-movement totals; exceptions are dropped without output.
   */
  class CumulMvtStockListener implements java.awt.event.ActionListener
  {
    CumulMouvementStockDataSet dataSet;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (dataSet == null)
          dataSet = new CumulMouvementStockDataSet();
        dataSet.getFindModule().addDataSet(CumulMouvementStockDataSet.CODE_CATEGORIE, dataSet);
        frame.setCurrentCategorie(Categorie.get(CumulMouvementStockDataSet.CODE_CATEGORIE));

      }
      catch (Exception exp)
      {}
    }
  }

  /**
   * Same add-and-switch steps for commission totals; exceptions are dropped without output.
   */
  class CumulCommListener implements java.awt.event.ActionListener
  {
    CumulsCommisionDataSet dataSet;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (dataSet == null)
          dataSet = new CumulsCommisionDataSet();
        dataSet.getFindModule().addDataSet(CumulsCommisionDataSet.CODE_CATEGORIE, dataSet);
        frame.setCurrentCategorie(Categorie.get(CumulsCommisionDataSet.CODE_CATEGORIE));

      }
      catch (Exception exp)
      {}
    }
  }

  /**
   * Unlike the cumul listeners, the data set is added to the default provider's find module, not
   * one taken from the data set. Errors are printed and shown in a dialog.
   */
  class SurstockageListener implements java.awt.event.ActionListener
  {
    EtatSurstockageDataSet dataSet;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (dataSet == null)
          dataSet = new EtatSurstockageDataSet();
        FindModuleProvider.getFindModule().addDataSet(EtatSurstockageDataSet.CODE_CATEGORIE, dataSet);

        frame.setCurrentCategorie(Categorie.get(EtatSurstockageDataSet.CODE_CATEGORIE));
      }
      catch (Exception exp)
      {
        exp.printStackTrace();
        Messager.messageDlg(res.getString("MS_Business_Manager"), exp.toString(), 1);
      }
    }
  }

  /**
   * The payment-report parameter dialog is owned by frame, created on the first click and shown
   * again afterwards. Errors are dropped.
   */
  class ReglementListener implements java.awt.event.ActionListener
  {
    ParamEtatReglement pevm;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (pevm == null)
          pevm = new ParamEtatReglement(frame);
        pevm.setVisible(true);
      }
      catch (Exception exp)
      {}
    }
  }

  /**
   * Depot version of the payment parameter dialog, with the same create-once pattern; errors are
   * dropped.
   */
  class ReglementDepotListener implements java.awt.event.ActionListener
  {
    ParamEtatReglementDepot pevm;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (pevm == null)
          pevm = new ParamEtatReglementDepot(frame);
        pevm.setVisible(true);
      }
      catch (Exception exp)
      {}
    }
  }

  /**
   * Creates the ParamEtatJournalier dialog once, owned by frame, and shows it on every click.
   */
  class StockValoriseListener implements java.awt.event.ActionListener
  {
    ParamEtatJournalier pet;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (pet == null)
          pet = new ParamEtatJournalier(frame);
        pet.setVisible(true);
      }
      catch (Exception exp)
      {}
    }
  }

  /**
   * Depot variant of the stock-at-date dialog, created once and reused.
   */
  class StockValoriseComListener implements java.awt.event.ActionListener
  {
    ParamEtatJournalierCom pet;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (pet == null)
          pet = new ParamEtatJournalierCom(frame);
        pet.setVisible(true);
      }
      catch (Exception exp)
      {}
    }
  }

  /**
   * The monthly stock-movement parameter dialog is created once; errors are dropped without
   * output.
   */
  class MvtStocksListener implements java.awt.event.ActionListener
  {
    ParamEtatMensuel pem;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (pem == null)
          pem = new ParamEtatMensuel(frame);

        pem.setVisible(true);
      }
      catch (Exception exp)
      {
      }
    }
  }

  /**
   * Creates the sales-and-margins dialog once, owned by frame; later clicks show the same
   * instance.
   */
  class VentesMargesListener implements java.awt.event.ActionListener
  {
    ParamEtatVentesMarges pevm;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (pevm == null)
          pevm = new ParamEtatVentesMarges(frame);
        pevm.setVisible(true);
      }
      catch (Exception exp)
      {
      }
    }
  }

  /**
   * The depot stock-report dialog is reused across clicks; errors are dropped.
   */
  class SurstockageDepotListener implements java.awt.event.ActionListener
  {
    ParamEtatStockDepot pevm;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (pevm == null)
          pevm = new ParamEtatStockDepot(frame);
        pevm.setVisible(true);
      }
      catch (Exception exp)
      {}
    }
  }

  /**
   * Depot variant of the sales-and-margins dialog, created on the first click and reused after
   * that.
   */
  class VentesMargesComListener implements java.awt.event.ActionListener
  {
    ParamEtatVentesMargesCommercial pevm;

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        if (pevm == null)
          pevm = new ParamEtatVentesMargesCommercial(frame);
        pevm.setVisible(true);
      }
      catch (Exception exp)
      {}
    }
  }
}
