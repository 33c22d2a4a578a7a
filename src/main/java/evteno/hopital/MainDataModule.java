/*
 * A find module kept as one shared instance in myDM: the static getters build it on first call and
 * then return it, ignoring later connection arguments. Every constructor runs jbInit, which
 * registers the module as provider, prepares security and required fields, runs the chained module
 * initialisers and the local data set registration, starts the background prestation cache thread
 * and loads data sets, cumuls and relations, each group guarded so a failure is printed rather
 * than ending construction.
 */
package evteno.hopital;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;

public class MainDataModule extends LocalFindModule {

 public static Color COULEUR_CHAMP_OBLIGATOIRE = new Color(143,253,227);

 private static MainDataModule myDM;
 
 LocalFindModule fm;
 /**
  * Shared by all instances, starts at 480 (8 * 60) and changes only through setDureeJour.
  */
 static int dureeJour = 8 * 60;
 public static int getDureeJour(){
   return dureeJour;
 }

 public static void setDureeJour(int dur){
   dureeJour = dur;
 }

    public MainDataModule() {
        super("jdbc:mysql://localhost:3306/bdgescomlalo?user=root&password=<DB_PASSWORD>","system", "<DB_PASSWORD>", "com.mysql.jdbc.Driver");
		try{
		   jbInit();
		}catch(Exception exp){exp.printStackTrace();}
    }

	public MainDataModule(String url, String login, String password, String driver) {
		  super(url, login, password, driver);
		  try{
				  jbInit();
			}catch(Exception exp){exp.printStackTrace();}
      }

	public MainDataModule(String url, String login, String password, String driver, String sessionId) {
		super(url, login, password, driver, sessionId);
		 try{
		   jbInit();
		}catch(Exception exp){exp.printStackTrace();}
	}

     public static LocalFindModule  getDataModule(){
     try{
       if (myDM == null)
         myDM = new MainDataModule();
       return myDM;
     }catch(Exception ex){ex.printStackTrace(); return null;}
   }

   /**
    * The arguments are used only if no module exists yet; a second call with another url returns
    * the first module.
    */
   public static LocalFindModule  getDataModule(String url, String login, String password, String driver){
	   try{
          if (myDM == null)
           myDM = new MainDataModule(url,login,password,driver);
		 return myDM;
	   }catch(Exception ex){
	   	  ex.printStackTrace();
		  return null;
			}
	}

	public static MainDataModule getMainDataModule(){
	 try{
	   if (myDM == null)
		 myDM = new MainDataModule();
	   return myDM;
	 }catch(Exception ex){ex.printStackTrace(); return null;}
   }

   protected void loadCustomsDataSets2(){
	   try{
		   MainDataModuleInitialiser initialiser = new MainDataModuleInitialiser();
		   initialiser.init(this);
	   }catch(Exception ex){ex.printStackTrace();}
   }

	/**
	 * Each module's init is guarded on its own, so a failure is printed and the next one still
	 * runs; the local data sets are registered last.
	 */
	public void init(LocalFindModule lfm) throws Exception {
		try{
			mailmanager.MainDataModule.init(lfm);
		}catch(Exception exp){exp.printStackTrace();}
		try{
			patrimoine.MainDataModule.init(lfm);
		}catch(Exception ex){ex.printStackTrace();}
		try{
			evteno.MainDataModule.init(lfm);
		}catch(Exception ex){ex.printStackTrace();}
		loadCustomsDataSets2();
	}

  private void jbInit() throws Exception {

  	// Assigned first, so any getDataModule call made during the rest of jbInit, including one
  	// through MyFindModuleProvider, returns this object instead of building a second one.
  	myDM = this;
	// A missing session id becomes id; in web mode the module is registered under that id,
	// otherwise a fresh MyFindModuleProvider becomes the default.
	if(getSessionId() == null)
		setSessionId("id");
	if(FindModuleProvider.isWebMode())
		FindModuleProvider.setProvider(getSessionId(),this);
	else
		FindModuleProvider.setDefaultProvider(getProvider());
	LocalFindModule lfm = this;
	try{
		 initSecurityModule();
	  Categorie.setAllFindZoomColums(Dictionnary.getDictionnary().getDefaultHomonyms());
	  setLibelleCalcColumnNameSeparator("_");
	  loadRequiredFields();
	 }catch(Exception alert){alert.printStackTrace();}
	 try{
		init(this);
		// The cache thread runs alongside the loading steps below.
		BackgroundProcessExecutor bpe = new BackgroundProcessExecutor(lfm);
		bpe.start();


		try{loadDataSets();}catch(Exception ex){ex.printStackTrace();}
		try{loadCumuls();}catch(Exception ex){ex.printStackTrace();}
		 try{loadRelations();}catch(Exception ex){ex.printStackTrace();}
	}catch(Exception exp){exp.printStackTrace();}
		  
        try{
            Categorie c = Categorie.get("11114",fm);
            c.setFindZoomColumns(new String[]{"immatriculation"});

        }catch(Exception exp){exp.printStackTrace();}

	try{
          Categorie c = Categorie.get("888014",fm);
          c.setFindZoomColumns(new String[]{"numero"});
	}catch(Exception exp){exp.printStackTrace();}

 }
 public static FindModuleProvider getProvider(){
 	return new MyFindModuleProvider();
	}

}
