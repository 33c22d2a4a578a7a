/*
 * Handles the password dialog's callbacks. Each verify method finds a data descriptor through
 * LicenceChecker, checks the login, opens the data module, hides the dialog and constructs
 * MainClass, which shows the main window. cancel ends the process, and the remaining callbacks do
 * nothing.
 */
package evteno.reports;

import InterGest.util.DataDescriptor;
import InterGest.util.DatabaseControler;
import InterGest.util.PasswordDialog;

import megasoft.licence.LicenceChecker;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;

import evteno.MainDataModule;

 class MyPasswordControler implements DatabaseControler {
  PasswordDialog pwd;

  public MyPasswordControler() {
  }

  /**
   * Looks up a descriptor for the chosen database file on every call and replaces the one held by
   * LocalFindModule. It sets the provider and loads the dictionary before MainClass is built,
   * because MainClass reads its title from them.
   */
  public void verify(String login, String password, String databaseFile) 
    throws Exception {
    Thread.dumpStack();
    DataDescriptor dd = LicenceChecker.getIncDataDescriptor(databaseFile);
    LocalFindModule.setDd(dd);
    MainDataModule.verify(login, password);

    MainDataModule pat = (MainDataModule) MainDataModule 
      .getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
    FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
    Dictionnary.getDictionnary();
    // Requires pwd to have been set, as main does; the dialog is hidden only after verification
    // and connection succeed.
    pwd.setVisible(false);
    StringBuffer bf=new StringBuffer(MainClass.getImagePath()).append("horloge.jpg");
    bf=new StringBuffer(MainClass.getImagePath()).append("fusee.jpg");
    bf=new StringBuffer(MainClass.getImagePath()).append("newmegasoftlogo.jpg");
    MainClass mainClass1 = new MainClass();
    
  }

  /**
   * Fetches the descriptor only on the first call; later retries reuse MainClass.dd. If verify
   * throws, the dialog stays visible and no window opens.
   */
  public void verify(String login, String password) throws Exception {
    if (MainClass.dd == null) {
      MainClass.dd = LicenceChecker.getIncDataDescriptor();
      LocalFindModule.setDd(MainClass.dd);
    }
    MainDataModule.verify(login, password);
    pwd.setVisible(false);
    DataDescriptor dd = MainClass.dd;
    StringBuffer bf=new StringBuffer(MainClass.getImagePath()).append("horloge.jpg");
    bf=new StringBuffer(MainClass.getImagePath()).append("fusee.jpg");
    bf=new StringBuffer(MainClass.getImagePath()).append("megasoftlogo.jpg");
    MainDataModule pat = (MainDataModule) MainDataModule 
      .getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
    // The constructor shows the window itself, so no reference is kept.
    MainClass mainClass1 = new MainClass();

  }
  public void closeSession() throws Exception{
  }
  
  public void stopClient() throws Exception{
  }
  
  /**
   * Cancelling the login ends the process with status 0.
   */
  public void cancel() {
    System.exit(0);
  }

  public void changePassword(String lastPassword, 
    String newPassword) throws Exception {
  }

  ;
}
