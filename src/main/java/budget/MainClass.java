/*
 * Starts the application and builds its main search window. `main` starts a memory manager and
 * shows a password dialog driven by `MyPasswordControler`. The constructor installs the data
 * module's provider, creates the `FindForm`, sets its title and icon, centres it, builds its menu
 * bar and shows it. The inner listener classes are menu actions that use the enclosing `frame`.
 * Each one either opens a parameter dialog or frame, or registers a dataset under a category code
 * and switches the window to that category.
 */
package budget;

import InterGest.util.DataDescriptor;
import InterGest.util.Messager;
import InterGest.util.PasswordDialog;

import com.borland.jbcl.control.ImageControl;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import materiel.ParamEtatJournalierMateriel;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.MenuCreator;
import megasoft.search.ui.FindForm;
import megasoft.security.SecureActionListener;
import megasoft.security.UserMenuCreator;
import megasoft.util.Afficheur;
import megasoft.util.Dictionnary;
import megasoft.util.ImportFrame;
import megasoft.util.MemoryManager;
import megasoft.util.MenuListener;
import megasoft.util.dbu;
import megasoft.util.ui.BarreMarquageFrame;
import megasoft.util.ui.Grapheur;

import evteno.ConvertisseurFrame;
import evteno.CumulMouvementStockDataSet;
import evteno.CumulReglementDataSet;
import evteno.CumulsCommisionDataSet;
import evteno.CumulsDetailFactureDataset;
import evteno.CumulsFacturesDataset;
import evteno.EtatMensuelCAClients;
import evteno.EtatSurstockageDataSet;
import evteno.ExportDatabaseFrame;
import evteno.ExportFrame;
import evteno.ImportDatabaseFrame;
import evteno.ParamEtatJournalierCom;
import evteno.ParamEtatMensuel;
import evteno.ParamEtatMensuelCommercial;
import evteno.ParamEtatReglement;
import evteno.ParamEtatReglementDepot;
import evteno.ParamEtatStockDepot;
import evteno.ParamEtatVentesMarges;
import evteno.ParamEtatVentesMargesCommercial;

public class MainClass  implements Serializable  {
    /**
     * Always false here, so the constructor takes the `validate()` branch after its first
     * `pack()`.
     */
    boolean packFrame = false;
    /**
     * The main window. It is created in the constructor and shared by every inner listener as the
     * owner of the dialogs they open.
     */
    FindForm frame;
    public static  String imagePath; 
    public static  String reportPath; 
    
    static DataDescriptor dd;
    static PasswordDialog pwd;
    static Thread t;

    /**
     * Builds the path lazily on first use and then returns the cached value. Because
     * `setImagePath` returns early when the field is already set, a value assigned directly to the
     * public field is kept.
     */
    public static String getImagePath() {
	setImagePath();
	return imagePath;        
    }
    
    
    public static String getReportPath() {
	setReportPath();
	return reportPath;        
    }
    
    /**
     * Builds a relative directory from the platform separator: "./graphics/" on Unix-like systems,
     * ".\graphics\" on Windows. It runs only while `imagePath` is null.
     */
    public static void setImagePath() {
	if (imagePath != null) return;
	String s = System.getProperty("file.separator");
	StringBuffer bf  = new StringBuffer(".");
	bf.append(s).append("graphics").append(s);
	imagePath = bf.toString();        
    }
    
    /**
     * Same scheme as `setImagePath`, giving "./reports/" on Unix-like systems, and does nothing
     * once `reportPath` is set.
     */
    public static void setReportPath() {
	if (reportPath != null) return;
	String s = System.getProperty("file.separator");
	StringBuffer bf  = new StringBuffer(".");
	bf.append(s).append("reports").append(s);
	reportPath = bf.toString();        
    }
    public MainClass() {
    	// Installed before anything else, so the `FindModuleProvider.getFindModule()` calls used
    	// for the menus below go through this data module's provider.
    	FindModuleProvider.setDefaultProvider(MainDataModule.getProvider())  ;
        frame = new FindForm();
        Dictionnary.getDictionnary();
        frame.setTitle(Dictionnary.getAppliTitle());
        ImageControl imageControl1 = new ImageControl();
        // Any failure to load the logo is ignored, and the window keeps its default icon.
        try {
	    StringBuffer bf = new StringBuffer(getImagePath()).append("megasoftlogo.jpg");
            imageControl1.setImageName(bf.toString());
            frame.setIconImage(imageControl1.getImage());
        } catch(Exception ignore) {}
        frame.pack();
        //Validate frames that have preset sizes
        //Pack frames that have useful preferred size info, e.g. from their layout
        if (packFrame) {
            frame.pack();
        }
        else {
            frame.validate();
        }
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // `getSize()` returns a copy, so clamping it below only changes the computed position and
        // never resizes the window.
        Dimension frameSize = frame.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
	                        
        // The clamping above keeps both offsets non-negative. For example, on a 1280x1024 screen
        // an 800x600 frame goes to (240, 212), while a 1400-wide frame is treated as 1280 wide and
        // lands at x = 0.
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        
        MenuCreator m = new MenuCreator(FindModuleProvider.getFindModule(), frame);
        MenuBar mb = null;
        try {
            System.out.println(" mes menus0");
            // User code 1 gets the full menu from `MenuCreator`. Every other user gets an empty
            // bar that `UserMenuCreator` fills for that user.
            if (FindModuleProvider.getFindModule().getUser() .getUserCode() == 1)
                mb = m.createMenu();
            else {
                mb = new MenuBar();
                // The frame is stored statically in `MenuListener` and `UserMenuCreator` before
                // `initMenuBar` runs, so the menu actions it creates can reach the window.
                MenuListener.setFindForm(frame);
                UserMenuCreator.setFindForm(frame);
                UserMenuCreator umc = new UserMenuCreator();
                            
                umc.initMenuBar(FindModuleProvider.getFindModule().getUser(), mb);
                
            }
            // The bar is attached first and the extra menus are appended to it afterwards. Any
            // exception in this block is swallowed, so the window still opens with whatever menus
            // were added before the failure.
            frame.setMenuBar(mb);
            Menu menu = new Menu("Outils");                   
            mb.add(menu);
            System.out.println(" mes menus0");
            Categorie.completeMenuOutils(menu);
                    
            Menu etats = new Menu("Etats");                   
            mb.add(etats);
            Categorie.completeMenuEtats(etats);
            // Unlike "Outils" and "Etats", this menu's label comes from the dictionary. It is
            // filled before it is added to the bar.
            Menu traitements = new  Menu(Dictionnary.getString("TRAITEMENTS"));
            Categorie.completeMenuTraitements(traitements);
            System.out.println(" mes menus0");
            mb.add(traitements);
            frame.addHelpMenu(mb);
        } catch(Exception exxe) {
        }
        
                
        //Show the frame
        frame.setVisible(true);
    }

        /**
         * Shows only the login dialog. Opening the main window is left to the password controller.
         */
        public static void main(String[] args) {
        try {
            dbu.setDebug(false);
            // Started before the login dialog appears, so it is already running when the main
            // window is built.
            MemoryManager mm = new MemoryManager();
	    mm.start();
        
	    MyPasswordControler mpc = new MyPasswordControler();
	    pwd = new PasswordDialog(new Frame(), mpc);
	    // The controller gets its back-reference here because the dialog needs the controller in
	    // its own constructor.
	    mpc.pwd = pwd;
	    pwd.pack();
	    Afficheur.showCenteredFrame(pwd, true); 
        
        } catch(Exception e) {
            e.printStackTrace();

        }
	    
	}

    /**
     * Default serialization only. The static paths, `dd`, `pwd` and `t` are never written, because
     * static fields fall outside default serialization.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
	oos.defaultWriteObject();
    }
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
	ois.defaultReadObject();
    }
    
    
    /**
     * Creates the dialog, with the main window as owner, on the first click and reuses it on later
     * clicks. Errors are printed and shown in a message dialog.
     */
    class MvtStocksComListener implements ActionListener {
	ParamEtatMensuelCommercial pemcs;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (pemcs == null) pemcs = new ParamEtatMensuelCommercial(frame);
		pemcs.setVisible(true);
	    } catch (Exception e1) { e1.printStackTrace(); Messager.messageDlg("Erreur!", e1.getMessage(), 1); }
	} 
    }

    
    
    /**
     * Creates the dataset once, then on every click registers it under code 326 and switches the
     * window to that category. The same code must be used in both calls so that the category shown
     * is the one holding this dataset.
     */
    class CAClientListener implements ActionListener {
	EtatMensuelCAClients dataSet;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (dataSet == null) dataSet = new EtatMensuelCAClients ();
		FindModuleProvider.getFindModule().addDataSet(326, dataSet); 
		frame.setCurrentCategorie(Categorie.get(326));
	    } catch (Exception e1) { e1.printStackTrace(); Messager.messageDlg("Erreur!", e1.getMessage(), 1); }
	} 
    }
    /**
     * Same register-then-switch sequence as `CAClientListener`, using code 90.
     */
    class  CumulFactListener implements ActionListener {
	CumulsFacturesDataset dataSet;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (dataSet == null) dataSet = new CumulsFacturesDataset();
		FindModuleProvider.getFindModule().addDataSet(90, dataSet); 
		frame.setCurrentCategorie(Categorie.get(90));
	    } catch (Exception e1) { e1.printStackTrace(); Messager.messageDlg("Erreur!", e1.getMessage(), 1); }
	} 
    }
    
    /**
     * The import frame is created once and reused. Failures are silently ignored.
     */
    class ImporterListener implements ActionListener {
	ImportFrame ifr;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (ifr == null) ifr = new ImportFrame();
		ifr.show();
	    } catch (Exception e1) { }
	} 
    }

    /**
     * Unlike the other listeners, this one builds a new converter frame on every click, replacing
     * the previous reference.
     */
    class ConvertisseurListener implements ActionListener {
	ConvertisseurFrame ifr;
	public void actionPerformed(ActionEvent e) {
	    try {
		ifr = new ConvertisseurFrame();
		ifr.setVisible(true);
	    } catch (Exception e1) { }
	} 
    }
    
    /**
     * The export frame is reused across clicks. Failures are only printed.
     */
    class ExporterListener implements ActionListener {
	ExportFrame efr;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (efr == null) efr = new ExportFrame();
		efr.show();
	    } catch (Exception exp) { exp.printStackTrace(); }
	} 
    }
    
    /**
     * The database import frame is created on the first click and reused. Any exception is dropped
     * without output.
     */
    class ImporterBaseListener implements ActionListener {
	ImportDatabaseFrame ifr;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (ifr == null) ifr = new ImportDatabaseFrame();
		ifr.show();
	    } catch (Exception e1) { }
	} 
    }
    
    /**
     * The database export frame is created on the first click and reused. Exceptions are printed.
     */
    class ExporterBaseListener implements ActionListener {
	ExportDatabaseFrame efr;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (efr == null) efr = new ExportDatabaseFrame();
		efr.show();
	    } catch (Exception exp) { exp.printStackTrace(); }
	} 
    }
    
    
    /**
     * Registers the dataset under code 93 and then switches to that category. Errors are printed
     * and shown in a dialog.
     */
    class CumulReglementListener implements ActionListener {
	CumulReglementDataSet dataSet;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (dataSet == null) dataSet = new CumulReglementDataSet();
		FindModuleProvider.getFindModule().addDataSet(93, dataSet); 
		frame.setCurrentCategorie(Categorie.get(93));
	    } catch (Exception e1) { e1.printStackTrace(); Messager.messageDlg("Erreur!", e1.getMessage(), 1); }
	} 
    }
    
    /**
     * Registers the dataset under code 91 and then shows that category. Errors are silently
     * dropped.
     */
    class CumulDetailFactListener implements ActionListener {
	CumulsDetailFactureDataset dataSet;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (dataSet == null) dataSet = new CumulsDetailFactureDataset();
		FindModuleProvider.getFindModule().addDataSet(91, dataSet); 
		frame.setCurrentCategorie(Categorie.get(91));
	    } catch (Exception e1) { }
	} 
    }
    
    /**
     * Uses code 94 for both registration and category selection. Errors are silently dropped.
     */
    class CumulMvtStockListener implements ActionListener {
	CumulMouvementStockDataSet dataSet;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (dataSet == null) dataSet = new CumulMouvementStockDataSet();
		FindModuleProvider.getFindModule().addDataSet(94, dataSet); 
		frame.setCurrentCategorie(Categorie.get(94));
	    } catch (Exception e1) { }
	} 
    }
    
    /**
     * Uses code 92 for both registration and category selection. Errors are silently dropped.
     */
    class CumulCommListener implements ActionListener {
	CumulsCommisionDataSet dataSet;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (dataSet == null) dataSet = new CumulsCommisionDataSet();
		FindModuleProvider.getFindModule().addDataSet(92, dataSet); 
		frame.setCurrentCategorie(Categorie.get(92));
	    } catch (Exception e1) { }
	} 
    }
    
    /**
     * Uses code 330 for both registration and category selection. Errors are silently dropped.
     */
    class SurstockageListener implements ActionListener {
	EtatSurstockageDataSet dataSet;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (dataSet == null) dataSet = new EtatSurstockageDataSet();
		FindModuleProvider.getFindModule().addDataSet(330, dataSet); 
		frame.setCurrentCategorie(Categorie.get(330));
	    } catch (Exception e1) { }
	} 
    }
    
    /**
     * The settlement parameter dialog is owned by the main window and reused after the first
     * click.
     */
    class ReglementListener implements ActionListener {
	ParamEtatReglement pevm;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (pevm == null) pevm = new ParamEtatReglement(frame);
		pevm.setVisible(true);
	    } catch (Exception e1) { }
	} 
    }
    /**
     * Same lazy create-and-reuse pattern as `ReglementListener`, for the per-depot dialog.
     */
    class ReglementDepotListener implements ActionListener {
	ParamEtatReglementDepot pevm;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (pevm == null) pevm = new ParamEtatReglementDepot(frame);
		pevm.setVisible(true);
	    } catch (Exception e1) { }
	} 
    }
    /**
     * Besides showing the reused dialog, it logs through `dbu` whether the owner window is null.
     */
    class StockValoriseListener implements ActionListener {
	ParamEtatJournalierMateriel pet;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (pet == null) pet = new ParamEtatJournalierMateriel(frame);
		// This log runs after the dialog has already been constructed with `frame` as its owner.
		if (frame == null) dbu.print("framenull");
		else dbu.print("framenon null");
		pet.setVisible(true);
	    } catch (Exception exp) { exp.printStackTrace(); }
	} 
    }
    /**
     * The dialog is reused across clicks. Errors are printed and reported in a message dialog.
     */
    class StockValoriseComListener implements ActionListener {
	ParamEtatJournalierCom pet;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (pet == null) pet = new ParamEtatJournalierCom(frame);
		pet.setVisible(true);
	    } catch (Exception e1) { e1.printStackTrace(); Messager.messageDlg("Erreur!", e1.getMessage(), 1); }
	} 
    }
    /**
     * The monthly parameter dialog is created once and reused. Errors are silently dropped.
     */
    class MvtStocksListener implements ActionListener {
	ParamEtatMensuel pem;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (pem == null) pem = new ParamEtatMensuel(frame);
		pem.setVisible(true);
	    } catch (Exception e1) { }
	} 
    }
    
    /**
     * The sales and margins parameter dialog is reused. Errors are silently dropped.
     */
    class VentesMargesListener implements ActionListener {
	ParamEtatVentesMarges pevm;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (pevm == null) pevm = new ParamEtatVentesMarges(frame);
		pevm.setVisible(true);
	    } catch (Exception e1) { }
	} 
    }
    
    /**
     * Opens the reused per-depot stock parameter dialog. Errors are silently dropped.
     */
    class SurstockageDepotListener implements ActionListener {
	ParamEtatStockDepot pevm;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (pevm == null) pevm = new ParamEtatStockDepot(frame);
		pevm.setVisible(true);
	    } catch (Exception e1) { }
	} 
    }
    
    /**
     * Overrides `doAction`, the hook of `SecureActionListener`, rather than `actionPerformed`. It
     * builds, packs and shows a new `Grapheur` on every call.
     */
    class GrapheurListener extends SecureActionListener {
	Grapheur g;
	public void doAction(ActionEvent e) {
	    try {
		dbu.print("doaction");
		 g = new Grapheur();
		g.pack();
		 g.setVisible(true);
	    } catch (Exception exp) {
	    	exp.printStackTrace();
	    	Messager.messageDlg("Erreur!", exp.getMessage(), 1);
	    }
	} 
    }
    /**
     * Also hooks `doAction`. It creates the frame once and reuses it, and errors are only printed.
     */
    class BarreMarquageListener extends SecureActionListener {
	 BarreMarquageFrame efr;
	public void doAction(ActionEvent e) {
	    try {
		if (efr == null) efr = new BarreMarquageFrame();
		efr.show();
	    } catch (Exception exp) { exp.printStackTrace(); }
	} 
    }
    /**
     * Opens the per-salesperson sales and margins dialog, reused after the first click. Errors are
     * silently dropped.
     */
    class VentesMargesComListener implements ActionListener {
	ParamEtatVentesMargesCommercial pevm;
	public void actionPerformed(ActionEvent e) {
	    try {
		if (pevm == null) pevm = new ParamEtatVentesMargesCommercial(frame);
		pevm.setVisible(true);
	    } catch (Exception e1) { }
	} 
    }

}
