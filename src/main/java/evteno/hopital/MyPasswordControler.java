/*
 * Handles login for the hospital application through the DatabaseControler interface. Either
 * verify method checks the credentials with MainDataModule and opens the data module from a
 * DataDescriptor, then hides the password dialog and creates MainClass. The file-based variant
 * resolves the descriptor from the given database file and also replaces the default find
 * provider. The two-argument variant reuses the descriptor cached in MainClass.dd. Both verify
 * methods need the pwd dialog to be set first.
 */
package evteno.hopital;

import InterGest.util.DataDescriptor;
import InterGest.util.DatabaseControler;
import InterGest.util.PasswordDialog;

import megasoft.licence.LicenceChecker;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;

class MyPasswordControler implements DatabaseControler {
	/**
	 * Hidden once verification succeeds; nothing in this class assigns it, so it must be set from
	 * outside before either verify runs, or setVisible throws NullPointerException.
	 */
	PasswordDialog pwd;
	public void verify(String login, String password, 
                       String databaseFile) throws Exception {
	    Thread.dumpStack();
        // The descriptor is registered with LocalFindModule before MainDataModule.verify runs, so
        // that module already holds this database's descriptor while credentials are checked.
        DataDescriptor dd = LicenceChecker.getIncDataDescriptor(databaseFile);
        LocalFindModule.setDd(dd);		
        // If this throws, nothing after it runs: the dialog stays visible and no data module or
        // MainClass is created.
        MainDataModule.verify(login,password);
			  MainDataModule pat = (MainDataModule)MainDataModule.getDataModule(
			      dd.url,
			      dd.login,
				  dd.passWord,
				  dd.driver);
			  // The default find provider is replaced only after the data module has been opened
			  // with the descriptor's url, login, password and driver.
			  FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());			  
			  Dictionnary res = Dictionnary.getDictionnary();
			  pwd.setVisible(false);
        StringBuffer sb = new StringBuffer();
        sb.append(MainClass.getImagePath()).append("horloge.jpg");
		StringBuffer s = new StringBuffer();
        s.append(MainClass.getImagePath()).append("fusee.jpg");
        StringBuffer k = new StringBuffer();
        k.append(MainClass.getImagePath()).append("newmegasoftlogo.jpg");
			  MainClass mainc=new MainClass();
	    
	}
	public void verify(String login, String password) throws Exception {
	    // The descriptor is fetched only while MainClass.dd is null; later calls reuse the cached
	    // one, including a value placed there by other code.
	    if(MainClass.dd==null) {
	        MainClass.dd = LicenceChecker.getIncDataDescriptor();
            LocalFindModule.setDd(MainClass.dd);	        
	    }	    
        MainDataModule.verify (login,password);
		// Unlike the file-based variant, the dialog is hidden before the data module is opened,
		// and the default find provider is left unchanged.
		pwd.setVisible(false);
	    DataDescriptor dd = MainClass.dd;
        StringBuffer sb = new StringBuffer();
        sb.append(MainClass.getImagePath()).append("horloge.jpg");
		StringBuffer s = new StringBuffer();
        s.append(MainClass.getImagePath()).append("fusee.jpg");
        StringBuffer k = new StringBuffer();
        k.append(MainClass.getImagePath()).append("megasoftlogo.jpg");					
			  MainDataModule pat = (MainDataModule)MainDataModule.getDataModule( dd.url,
        dd.login,    dd.passWord,dd.driver);
		MainClass mainc=new MainClass();		
	}

	public void changePassword(String lastPassword, String newPassword
							   ) throws Exception {}
	public void closeSession() throws Exception{}
	public void stopClient() throws Exception {}
	/**
	 * Cancelling the login ends the whole JVM with status 0.
	 */
	public void cancel(){System.exit(0);}

}
