/*
 * Sets up the data module of the application: a LocalFindModule connected through JDBC, with
 * dataset codes used elsewhere to fetch datasets. Every constructor runs jbInit, which records the
 * instance as the shared myDM and registers a find-module provider. It then loads logging,
 * security, required fields, datasets, cumuls and relations, printing rather than propagating each
 * failure. The static getters return that shared instance and create it only when none exists yet.
 */
package evteno.production.mrp;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;

public class MainDataModule extends LocalFindModule
{

   /**
    * Dataset codes for getDataSet; CapaciteProduction passes 101001 and 101016 literally, and its
    * test reads 101019.
    */
   public static final String CODE_PRODUIT = "101001";
   public static final String CODE_NOMENCLATURE = "101002";
   public static final String CODE_AFFECTATION ="101003";
   public static final String CODE_DEMANDE = "101012";
   public static final String CODE_RESSOURCE = "101004";
   public static final String CODE_AFFECTATION_RESSOURCE = "101005";
   public static final String CODE_TYPE_RESSOURCE = "101006";
   public static final String CODE_CRITERE_MAINTENANCE = "101007";
   public static final String CODE_RESSOURCE_CRITERE = "101008";
   public static final String CODE_QTE_STOCKS = "101016";


   public static final String CODE_TEST = "101018";
   public static final String CODE_CP_TEST = "101019";



    public static Color COULEUR_CHAMP_OBLIGATOIRE = new Color(143, 253, 227);

   /**
    * Set by jbInit, so the module built last replaces any earlier shared instance.
    */
   private static MainDataModule myDM;
   LocalFindModule fm;

   /**
    * Static, so setDureeJour changes the value seen by every caller in the JVM.
    */
   static int dureeJour = 480;

   public static int getDureeJour ()
   {
      return dureeJour;
   }

   public static void setDureeJour (int dur)
   {
      dureeJour = dur;
   }

     /**
      * Uses fixed ODBC connection settings; an error in jbInit is printed and the object is still
      * built.
      */
     public MainDataModule() {
        super("jdbc:odbc:patrimoine","system","<db-password>","sun.jdbc.odbc.JdbcOdbcDriver");
        try {
                jbInit();
        }
        catch(Exception exp) {
                exp.printStackTrace();
        }
    }

    public MainDataModule(String url, String login, String password, String driver)
    {
        super(url, login, password, driver);

        try {
                jbInit();
        }
        catch(Exception exp) {
                exp.printStackTrace();
        }
    }
  public MainDataModule(String url, String login, String password, String driver, String sessionId)
  {
      super(url, login, password, driver, sessionId);

      try {
              jbInit();
      }
      catch(Exception exp) {
              exp.printStackTrace();
      }
  }
  public static LocalFindModule getDataModule()
  {
      try
      {
          if (myDM == null)
              myDM = new MainDataModule();
          return myDM;
      }
      catch(Exception ex)
      {
          ex.printStackTrace();
          return null;
      }
  }
  /**
   * The connection arguments only matter for the first creation; once myDM exists it is returned
   * unchanged.
   */
  public static LocalFindModule getDataModule(String url, String login, String password, String driver)
  {
      try
      {
          if (myDM == null)
              myDM = new MainDataModule(url, login, password, driver);
          return myDM;
      }
      catch(Exception ex)
      {
          ex.printStackTrace();
          return null;
      }
  }
  /**
   * Same lazy creation as getDataModule, with the result typed as MainDataModule.
   */
  public static MainDataModule getMainDataModule()
  {
      try
      {
          if (myDM == null)
              myDM = new MainDataModule();
          return myDM;
      }
      catch(Exception ex)
      {
          ex.printStackTrace();
          return null;
      }
  }

  private void jbInit() throws Exception
  {
      // Set first so that the provider registered below, which goes through the static
      // getDataModule, resolves to this instance.
      myDM = this;
      // In web mode the provider is registered under this session's id; otherwise a single default
      // provider is installed.
      if (FindModuleProvider.isWebMode())
         FindModuleProvider.setProvider(this.getSessionId(), this);
      else
         FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());


             LocalFindModule lfm = this;
              try
        {
           setLogFile();
           initSecurityModule ();

           Categorie.setAllFindZoomColums(Dictionnary.getDictionnary().getDefaultHomonyms());
           loadRequiredFields();

        }
        catch (Exception alert)
        {
           alert.printStackTrace();
        }

        try
        {
            // Each load step has its own try, so one failing step does not stop the ones after it.
            try{
            loadDataSets();
            }catch (Exception ex){ex.printStackTrace(); }
            try{
            loadCumuls();
            }catch (Exception ex){ex.printStackTrace(); }
            try{
            loadRelations();
            }catch (Exception ex){ex.printStackTrace(); }

            // Runs after the load steps even when some of them failed.
            verifyCategory ( Categorie.get( 1 ), true,"projetgestionproduction.ffiles" );
        }
        catch( Exception exp )
        {
            exp.printStackTrace();
        }

  }

   public static FindModuleProvider getProvider()
   {
      return new MyFindModuleProvider();
   }
}
