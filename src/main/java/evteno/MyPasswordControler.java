/*
 * Handles the login dialog's outcome. Each verify loads a database descriptor, checks the
 * credentials through MainDataModule, hides the password dialog, opens the data module with the
 * descriptor's url, login, password and driver, and then constructs the main window. The
 * three-argument variant reads the descriptor from the given file, registers the current thread
 * with the slow-query monitor and installs the data module's provider as the default. The
 * two-argument variant reuses MainClass.dd and loads it only the first time. Cancel ends the
 * process.
 */
package evteno;

import InterGest.util.DataDescriptor;
import InterGest.util.DatabaseControler;
import InterGest.util.PasswordDialog;

import com.talvalix.monitoring.RequestObject;
import com.talvalix.monitoring.SlowQueriesMonitor;

import megasoft.licence.LicenceChecker;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;

class MyPasswordControler implements DatabaseControler {

  /**
   * Dialog that is hidden once the credentials pass; it must be set before either verify is
   * called.
   */
  PasswordDialog pwd;

        public void verify(String login,String password, String incFile) throws Exception {
        DataDescriptor dd = LicenceChecker.getIncDataDescriptor(incFile);
        LocalFindModule.setDd(dd);
        // If this throws, the dialog stays visible and no data module or window is created.
        MainDataModule.verify(login,password);
        // The request is keyed by the thread's hash code as a string, and the same hash serves as
        // the request's own identifier.
        RequestObject ro = new RequestObject(""+Thread.currentThread().hashCode(),"0","0",Thread.currentThread().hashCode());
           ro.setThread(Thread.currentThread());
           SlowQueriesMonitor.defaultMonitor.putRequest(""+Thread.currentThread().hashCode(),ro);

        MainDataModule pat=(MainDataModule)MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
        // Installs the new module's provider as the default before the dictionary is reloaded and
        // the main window is built.
        FindModuleProvider.setDefaultProvider(pat.getProvider());
        MainClass.res=Dictionnary.getDictionnary();
        pwd.setVisible(false);
        StringBuffer ph=new StringBuffer(MainClass.getImagePath());
        ph.append("horloge.jpg");
        ph=new StringBuffer(MainClass.getImagePath());
        ph.append("fusee.jpg");
        ph=new StringBuffer(MainClass.getImagePath());
        ph.append("newmegasoftlogo.jpg");
        MainClass ui = new MainClass();
    }

        public void verify(String login,String password) throws Exception {
                // The descriptor is loaded and given to LocalFindModule only on the first call;
                // later calls reuse MainClass.dd.
                if(MainClass.dd==null) {
                    MainClass.dd = LicenceChecker.getIncDataDescriptor();
                    LocalFindModule.setDd(MainClass.dd);
        }
        MainDataModule.verify(login,password);
        pwd.setVisible(false);
                DataDescriptor dd = MainClass.dd;

        StringBuffer ph=new StringBuffer(MainClass.getImagePath());
        ph.append("horloge.jpg");
        ph=new StringBuffer(MainClass.getImagePath());
        ph.append("fusee.jpg");
        ph=new StringBuffer(MainClass.getImagePath());
        ph.append("megasoftlogo.jpg");

        MainDataModule pat=(MainDataModule)MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
        MainClass ui=new MainClass();
    }

  /**
   * Exits the virtual machine with status 0.
   */
  public void cancel() {
      System.exit(0);
  }
  public void changePassword(String lastPassword, String newPassword) throws Exception {

  }

  public void closeSession() throws Exception {
  }

  public void stopClient() throws Exception {
  }
}
