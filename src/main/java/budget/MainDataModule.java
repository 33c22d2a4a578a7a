/*
 * Holds the application's single data module, a `LocalFindModule` connected through the JDBC URL,
 * login and driver given to its superclass. Construction runs `jbInit`, which records the instance
 * as the shared singleton and installs its provider. It then sets up security, zoom columns and
 * required fields, registers the budget and materiel dataset classes by category code, and loads
 * datasets, cumulative datasets and relations. A failure in one step is printed and the later
 * steps still run, except that an exception from `addBudgetDataSet` ends `jbInit` early. The
 * module also keeps a static, lazily filled map of `TypeActeDataSet` entries read from the
 * `entite` table.
 */
package budget;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import materiel.DetailOrdreSortieDataSet;
import materiel.OrdreSortieDataSet;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;

public class MainDataModule extends LocalFindModule {
    
    Database db1 = new Database();
    
    /**
     * The singleton. `jbInit` assigns it to every instance it initialises, so even a direct `new`
     * replaces it.
     */
    private static MainDataModule myDM;
     public static  final int CODE_BILAN = 23;
    
    public static final int CODE_CATEGORIE_CLIENT = 6;
     public static final int CODE_CATEGORIE_PRODUIT = 43;
 
    
    public static  final int CODE_MOUVEMENT = 20;

    
    LocalFindModule fm;
   
 
    QueryDataSet bilanDataSet = new QueryDataSet();
  
    
    QueryDataSet  mouvementDataset = new QueryDataSet();
    
    
    Column totalVersements = new Column();
    Column totalCredit = new Column();
    Column totalDebit = new Column();
    Column solde = new Column();    
    Column columnMontantLettre = new Column();
    Column columntotalLettre = new Column();
    
    
    /**
     * Stays null until `loadTypeActe` completes a full read, which lets a failed load be retried
     * on the next call.
     */
    private static  Map typeActes;
    public MainDataModule() {
	// Connects to a fixed ODBC data source through the JDBC-ODBC bridge driver.
	super("jdbc:odbc:gestcomdev","system","DB_PASSWORD_PLACEHOLDER","sun.jdbc.odbc.JdbcOdbcDriver") ;
        try {
            jbInit();
        } catch(Exception exp) { exp.printStackTrace(); }
    }
    
    

    public MainDataModule(String url, String login, String password ,String driver) {
	super(url,login,password,driver) ;
        try {
            jbInit();
        } catch(Exception exp) { exp.printStackTrace(); }
    }
    
    /**
     * Returns the existing instance whenever one exists. Null comes back only if construction
     * throws, because `jbInit` failures are already caught inside the constructor.
     */
    public static LocalFindModule  getDataModule() {
        try {
            if (myDM == null) myDM = new MainDataModule();
            return myDM;
        } catch (Exception ex) {
            ex.printStackTrace();
            return  null;
        }
    }
    /**
     * The connection arguments are used only when no instance exists yet. Once created, the module
     * is returned as is and later arguments are ignored.
     */
    public static LocalFindModule  getDataModule(String url, String login, String password ,String driver) {
        try {
            if (myDM == null) myDM = new MainDataModule(url, login, password, driver);
            return myDM;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    public static MainDataModule  getMainDataModule() {
        try {
            if (myDM == null) myDM = new MainDataModule();
            return  myDM;
        } catch(Exception ex) {
            ex.printStackTrace();
            return  null;
        }
    }
    
    
    
       public DataSet getBilanDataSet() {
         return bilanDataSet;
    }

    
    public static final Color COULEUR_CHAMP_OBLIGATOIRE  =  new Color(143,253,227) ;
    
    /**
     * Paints each named column with the required-field colour. If `getColumn` throws, the loop
     * stops and the columns already processed keep the colour.
     */
    public static  void setRequiredColumnColor(QueryDataSet dataSet, String[] columns) throws Exception {
        for (int i = 0; i < columns.length; i++) {
            Column col = dataSet.getColumn(columns[i]);
	    col.setBackground(COULEUR_CHAMP_OBLIGATOIRE);
        
        }
    }
    private  void jbInit() throws Exception {
        
        // Assigned first, so code run during initialisation that calls `getMainDataModule()` gets
        // this instance instead of building a second one.
        myDM = this;
        setDebugMode(false);
        FindModuleProvider.setDefaultProvider(getProvider())  ;
	try {
	    initSecurityModule();
            
	    Categorie.setAllFindZoomColums( Dictionnary.getDictionnary().getDefaultHomonyms());
            
	   loadRequiredFields();
           
	} catch (Exception alert) {
	    
	    alert.printStackTrace() ;
         
	    
	}
        // Not wrapped in its own try block. An exception here leaves `jbInit`, is printed by the
        // constructor, and skips `loadDataSets`, `loadCumuls` and `loadRelations`.
        addBudgetDataSet(this);
        
        try {
            loadDataSets();
            
        } catch(Exception ex) {
            ex.printStackTrace(); 
        }
      try {
            loadCumuls();
            
        } catch(Exception ex) {
            ex.printStackTrace(); 
        }
       try {
            loadRelations();
            
        } catch(Exception ex) {
            ex.printStackTrace(); 
        } 
       
        
	
    }
    
    /**
     * Registers each dataset by class name under its category code, then attaches the tree
     * descriptor to the `LigneDataSet` category after registration.
     */
    public static void  addBudgetDataSet(LocalFindModule lfm) throws Exception {
        lfm.addDataSet(LigneDataSet.CODE_CATEGORIE, "budget.LigneDataSet");
        lfm.addDataSet(ActeDataSet.CODE_CATEGORIE, "budget.ActeDataSet");
        lfm.addDataSet(StructureDataSet.CODE_CATEGORIE, "budget.StructureDataSet");
          lfm.addDataSet(GestionnaireDataSet.CODE_CATEGORIE, "budget.GestionnaireDataSet");
          lfm.addDataSet(EntiteDataSet.CODE_CATEGORIE, "budget.EntiteDataSet");
            
	lfm.addDataSet(ReceptionDataSet.CODE_CATEGORIE, "budget.ReceptionDataSet");
      lfm.addDataSet(OpDataSet.CODE_CATEGORIE, "budget.OpDataSet");
      lfm.addDataSet(GestionnaireDataSet.CODE_CATEGORIE, "budget.GestionnaireDataSet");
      lfm.addDataSet(VirementCreditDataSet.CODE_CATEGORIE, "budget.VirementCreditDataSet");
      lfm.addDataSet(MissionDataSet.CODE_CATEGORIE, "budget.MissionDataSet");
      lfm.addDataSet(OrdredepaiementDataSet.CODE_CATEGORIE, "budget.OrdredepaiementDataSet");
      lfm.addDataSet(DetailOrdreSortieDataSet.CODE_CATEGORIE, "materiel.DetailOrdreSortieDataSet");
      lfm.addDataSet(OrdreSortieDataSet.CODE_CATEGORIE, "materiel.OrdreSortieDataSet");
      Thread.dumpStack();
      Categorie.get(LigneDataSet.CODE_CATEGORIE).setTreeDescriptor(new LigneTreeDescriptor());
      
      
        try {
            // A failure here is printed and leaves the registrations in place. `typeActes` stays
            // null, and `getTypeActe` tries again later.
            loadTypeActe(lfm);
        } catch(Exception ex) {
            ex.printStackTrace(); 
        }
    }
   
  
    
    /**
     * Loads the map on first use. Returns null when no row matched `coact`.
     */
    public static  TypeActeDataSet getTypeActe(String coact, LocalFindModule lfm) throws Exception {
        if (typeActes == null) {
            loadTypeActe(lfm);
        }
        return (TypeActeDataSet) typeActes.get(coact);
    }
    
      public static void   loadTypeActe(LocalFindModule lfm) throws Exception {
          if (typeActes != null) return;
          // Filled into a local map and published only after every row has been read. A failure
          // mid-read leaves the static field untouched.
          Map loaded = new HashMap();
          Statement st = lfm.getDatabase().createStatement();
          try {
          // The three fields are read back by position (1 = code, 2 = plancher, 3 = plafond), so
          // their order here must match the `getString` and `getDouble` calls below.
          ResultSet rs = st.executeQuery("select " + LocalFindModule.getQuerySelectedFields(new String[]{"code", "plancher", "plafond"}, "", "") + " from entite");
          try {
          while (rs.next()) {
             TypeActeDataSet tac = new TypeActeDataSet(rs.getString(1),rs.getDouble(2),rs.getDouble(3));
              // Keyed by each entry's `type` field. If two rows share a key, the later row
              // replaces the earlier one.
              loaded.put(tac.type, tac);
          }
          } finally {
          // The result set is closed before the statement, even when reading a row throws.
          rs.close();
          }
          } finally {
              st.close();
          }
          typeActes = loaded;
      }
    
    /**
     * Returns a new provider object on every call.
     */
    public static   FindModuleProvider getProvider() {
      return new  MyFindModuleProvider();

  }

    
    
}
