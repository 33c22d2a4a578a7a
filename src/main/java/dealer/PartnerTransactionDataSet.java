/*
 * Binds a cached dataset to the partnertransaction table and adds one calculated column per mapped
 * product field. jbInit runs a query filtered on code '-1' to obtain the column layout, then
 * closes it and applies the required columns. It then builds the calculated columns from the keys
 * of the edit listener's mapping table, and installs the edit listener, a QueryResolver and
 * MyCalcListener. MyCalcListener fills each calculated column as sortie minus retour.
 * PartnerTransactionEditListener then prices those values and generates invoices. The soldes array
 * and the mappings table are shared by both stages, so they must stay in step.
 */
package dealer;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.sql.PreparedStatement;
import java.util.Enumeration;
import java.util.Hashtable;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;

import evteno.MainDataModule;

public class PartnerTransactionDataSet extends SimpleDataSet {
    /**
     * Category code; the same value feeds the category lookup, the DistributedKeyProvider and the
     * edit listener.
     */
    public final static int CODE_CATEGORIE = 3217744;
    public final static int  CODE_RECHERCHE  =  3217744;
    public final static String TABLENAME = "partnertransaction";
    LocalFindModule fm;
    Fpartnertransaction fp = new Fpartnertransaction();
    /**
     * Names of the calculated columns, one per mapping key, in the order of the mapping
     * enumeration.
     */
    String[] soldes;
    /**
     * Same Hashtable instance as the edit listener's mappings, keyed by lowercased transaction
     * field and mapping to the product code.
     */
    Hashtable mappings;

    /**
     * Uses the default find module from FindModuleProvider, which must already have been set up,
     * for example as main does.
     */
    public PartnerTransactionDataSet() {
         this((LocalFindModule)FindModuleProvider.getFindModule());
     }

     public PartnerTransactionDataSet(DataSet dataset) {
        this(dataset,(LocalFindModule)FindModuleProvider.getFindModule());
    }

    /**
     * An exception from jbInit is printed and not rethrown, so the constructor still returns an
     * object even if setup stopped partway.
     */
    public PartnerTransactionDataSet(LocalFindModule lfm) {
         super(lfm);
         fm = lfm;
         try {
             jbInit();
         }
         catch (Exception exp) {
             exp.printStackTrace();
         }
    }
    public PartnerTransactionDataSet(DataSet dataset, LocalFindModule lfm) {
         super(lfm);
         fm = lfm;
         try {
             jbInit();
             // Runs only after jbInit succeeds; its body is empty here.
             setSuivi(dataset);
         }
         catch (Exception exp) {
             exp.printStackTrace();
         }
     }

    /**
     * Registers a database descriptor and installs the main data module's provider as the default,
     * the setup that the no-argument constructors rely on through FindModuleProvider.
     */
    public static void main(String[] args) throws Exception{
        DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3309/bdindemocimi?user=root&password=<password>","","",
                                               "com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);
       MainDataModule.verify("system","<password>");
      MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url,dd.login,dd.passWord,dd.driver);

    FindModuleProvider.setDefaultProvider(
      MainDataModule.getProvider());
 
    }

    private void jbInit() throws Exception {
        tableName = TABLENAME;
       setCodeCategorie(CODE_CATEGORIE);
       // The quoted value makes the filter a string comparison on code, so the query serves to
       // fetch the column layout before close.
       CODE_IND_EMPTY_REQ = "'-1'";
       setQuery(new QueryDescriptor(fm.getDatabase(),
       "select * from " +TABLENAME + " where " +
       Fpartnertransaction.Code + "=" +
       CODE_IND_EMPTY_REQ,
       null, true, 0));
       // Sets the separator globally through a static setter, so it applies beyond this dataset.
       DateTextFormatter.setDefaultSep('/');
       executeQuery();//CRUCIALE POUR CHARGER LA STRUCTURE DE LA TABLE
       close();
       //definition des "required columns"
       fm.setRequiredColumn(this, new String[] {Fpartnertransaction.Representant,
                            Fpartnertransaction.Date_transaction
                            });
       fm.setDefaultNumericColumnValuesToZero(this);
       // The category may declare more required fields; null means none are added.
       String[] requis = Categorie.get(""+getCodeCategorie(), fm).getRequiredFields();
       // Only the following statement depends on requis; the category link and every step after it
       // run whatever requis holds.
       if(requis != null)
           fm.setRequiredColumn(this, requis);
           //definitions des liaisons externes via les codes centralises
           Categorie c = Categorie.get(CODE_CATEGORIE +"", fm);
           c.createExternalLink(this, fm);

           DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
           // Constructing the listener reads the mapping table from the database, so mappings is
           // filled before the loop below uses it.
           PartnerTransactionEditListener pel = new PartnerTransactionEditListener(keys, fm,CODE_CATEGORIE);
           iel = pel;

           mappings = pel.mappings;
           Enumeration fields = pel.mappings.keys();
       String cle, racine;
         soldes = new String[pel.mappings.size()];
         int i=0;
         while (fields.hasMoreElements()){
             cle = (String)fields.nextElement();
            // A key such as ct_1000_sortie gives the root ct_1000 and the column ct_1000_vente; a
            // key with no underscore makes substring throw.
            racine = cle.substring(0, cle.lastIndexOf("_") );
            soldes[i++] = racine + "_vente";
        }
        //definition des colonnes calculees pour les soldes
        Column[] csoldes = new Column[soldes.length];
        for (i = 0; i < soldes.length; i++) {
            Column col = new Column(soldes[i], soldes[i], 7);
            col.setCalcType(1);
            csoldes[i] = col;
        }
       // The calculated columns are added after the table structure is loaded, alongside the real
       // columns.
       setColumns(csoldes);
       fm.setEditors(this, false, CODE_CATEGORIE ,true);
       // Both values are overwritten by the edit listener on every add and update, so editing them
       // by hand would have no effect.
       getColumn(Fpartnertransaction.Valeur_vente).setEditable(false);
       getColumn(Fpartnertransaction.Ecart  ).setEditable(false);

//definir les listeners
     addEditListener(iel);
     QueryResolver qr = new QueryResolver();
     qr.setDatabase(fm.getDatabase());
     qr.setUpdateMode(2);
     setResolver(qr);

     fm.setCalcFieldsListener(this, new MyCalcListener());
}
    /**
     * For each calculated column, strips the _vente suffix to recover the root and stores
     * root_sortie minus root_retour. For example, ct_1000_sortie 10 and ct_1000_retour 3 give
     * ct_1000_vente 7. Both source columns must exist or the read fails.
     */
    class MyCalcListener implements CalcFieldsListener{
    PreparedStatement ps;
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) throws
            DataSetException {
	try{
		double vente;
		String temp, sortie;
		double somventes=0;
    		for (int i = 0; i < soldes.length; i++) {
			temp = soldes[i].substring(0, soldes[i].lastIndexOf("_") );
        	sortie = temp + "_sortie";  
        	vente = readRow.getDouble(sortie) - readRow.getDouble(temp + "_retour");
		
			dataRow.setDouble(soldes[i], vente);
		}
        
	}//fin du try
    	catch(Exception exp){
		exp.printStackTrace();
		// Any failure, including a missing source column, is rethrown as a DataSetException
		// carrying only the message.
		throw new DataSetException(exp.getMessage());
	}
    }

}
    /**
     * Called from the constructor that receives a parent DataSet; it currently does nothing with
     * it.
     */
    public void setSuivi(DataSet pere) throws Exception{

    }

    class MyColumnChangeListener
        extends ColumnChangeAdapter {

        public void changed(DataSet dataSet, Column column, Variant
                            variant) throws DataSetException {
        }


    }

}
