/*
 * Handles login for the application. Each verify overload loads a data descriptor, shares it with
 * LocalFindModule and checks the credentials through MainDataModule.verify. It then hides the
 * dialog, opens the data module and creates MainClass. A failed credential check throws before the
 * dialog is hidden. The database-file overload also installs the module's provider as the default
 * find-module provider and loads the dictionary.
 */
package budget;

import InterGest.util.DataDescriptor;
import InterGest.util.DatabaseControler;
import InterGest.util.PasswordDialog;

import megasoft.licence.LicenceChecker;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;

class MyPasswordControler implements DatabaseControler
{
	PasswordDialog pwd ;
	public MyPasswordControler()
	{
	}
	public void verify(String login,String password,String databaseFile) throws Exception {
		DataDescriptor dd = LicenceChecker.getIncDataDescriptor(databaseFile);
		LocalFindModule.setDd(dd);
		MainDataModule.verify(login,password);
		MainDataModule pat = (MainDataModule) MainDataModule.getDataModule(dd.url,dd.login,dd.passWord, dd.driver);
		FindModuleProvider.setDefaultProvider( MainDataModule.getProvider());
		Dictionnary.getDictionnary();
		pwd.setVisible(false);
		new StringBuffer(MainClass.getImagePath())
		.append("horloge.jpg");
		new StringBuffer(MainClass.getImagePath())
		.append("fusee.jpg");
		new StringBuffer(MainClass.getImagePath())
		.append("newmegasoftlogo.jpg");
		new MainClass();
	}
	/**
	 * Reuses MainClass.dd when it is already set; otherwise it loads the default descriptor once
	 * and shares it with LocalFindModule.
	 */
	public void verify(String login,String password) throws Exception {
		if (MainClass.dd==null)
		{
			MainClass.dd = LicenceChecker.getIncDataDescriptor();
			LocalFindModule.setDd(MainClass.dd);
		}
		
		MainDataModule.verify(login,password);
		pwd.setVisible(false);
		DataDescriptor dd = MainClass.dd;
		new StringBuffer(MainClass.getImagePath())
		.append("horloge.jpg");
		new StringBuffer(MainClass.getImagePath())
		.append("fusee.jpg");
		new StringBuffer(MainClass.getImagePath())
		.append("megasoftlogo.jpg");
		MainDataModule pat = (MainDataModule) MainDataModule.getDataModule(dd.url,dd.login,dd.passWord, dd.driver);
		new MainClass();
	}
	/**
	 * Cancelling the login ends the whole JVM.
	 */
	public void cancel() {
		System.exit(0);
	}
	public void closeSession() throws Exception {
	}
	public void changePassword(String aLastPassword, String aNewPassword) throws Exception {
	}
	public void stopClient() throws Exception {
	}
}
