/*
 * Lists invoices from the facture table that still have an amount owing (RESTE_A_REGLER>0), and
 * also holds static helpers that spend a payment amount across invoice rows. Each constructor gets
 * the find module, runs jbInit to build a placeholder query, columns, editors, an edit listener
 * and a resolver, then calls setReglement to install the real query. When a ReglementDataSet is
 * given, a master link with a parameterised query limits the rows to invoices of that payment's
 * client. regler settles one row and reglerToutesFactures repeats it row by row until the amount
 * runs out.
 */
package evteno;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ArrondiDouble;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;

public class ReglementFactureDataSet extends QueryDataSet {
	
	/**
	 * Set in both constructors; it supplies the database to every query and resolver built here,
	 * so it must be assigned before jbInit runs.
	 */
	LocalFindModule fm;
    /**
     * Used as the category for the editors, the distributed key provider, the edit listener and
     * the category external link in jbInit.
     */
    public static final int CODE_CATEGORIE=151;    
    public static final int CODE_RECHERCHE=151;
    public static final String CODE_IND_EMPTY_REQ="'-1'";
    public static final String TABLE_NAME="facture";
    /**
     * Master dataset for the client filter; null means every invoice with an amount owing is
     * listed.
     */
    ReglementDataSet reglementDataSet;


    /**
     * Holds the single "code" parameter of the client lookup query; MyCalcListener fills it before
     * each lookup.
     */
    ParameterRow parameterRow3 = new ParameterRow();
    QueryDataSet someClientDataSet = new QueryDataSet();
    /**
     * These strings are used both as column names and as captions of the aggregate columns built
     * in jbInit.
     */
    String TOTALFACTURE="TOTAL FACTURE";
    String TOTALLETTRE="TOTAL LETTRES";
    String TOTALIGNE="TOTAL LIGNE";
    String REMISEFACTURE="REMISE FACTURE";
    String REMISELETTRE="REMISE LETTRES";
    String REMISELIGNE="REMISE LIGNE";
    String NETFACTURE="NET FACTURE";
    String NETLETTRE="NET LETTRES";
    String NETLIGNE="NET LIGNE";
    String TVAFACTURE="TVA FACTURE";
    String TVALETTRE="TVA LETTRES";
    String TVALIGNE="TVA LIGNE";
    String IRFACTURE="IR FACTURE";
    String IRLETTRE="IR LETTRES";
    String IRLIGNE="IR LIGNE";
    String RETENUESOURCEFACTURE="RETENUE SOURCE FACTURE";
    String RETENUESOURCELETTRE="RETENUE SOURCE LETTRES";
    String RETENUESOURCELIGNE="RETENUE SOURCE LIGNE";    
    
    
    public ReglementDataSet getReglementDataset() {
    	return reglementDataSet;
    }
    
    /**
     * Exceptions from setup are only printed, so a failed build still returns an object, possibly
     * without its final query.
     */
    public ReglementFactureDataSet(ReglementDataSet reglementDataSet)  {
        fm=(LocalFindModule) FindModuleProvider.getFindModule();
        try {
        	this.reglementDataSet=reglementDataSet;
            jbInit();
            setReglement (reglementDataSet);
        }
        catch(Exception exp) {
            exp.printStackTrace();
        }
    }
    
    
    /**
     * With no payment dataset, setReglement installs the unfiltered query.
     */
    public ReglementFactureDataSet() {
        fm=(LocalFindModule) FindModuleProvider.getFindModule();
        try {
            reglementDataSet =null;
            jbInit();
            setReglement (reglementDataSet);
        }
        catch(Exception exp) {
            exp.printStackTrace();
        }
    }
    
    /**
     * 
     * @param ds dataset : doit être une requete sur les factures. Le premier enregistement est réglé
     * en premier
     */
    public static double regler(DataSet ds,double montant) throws Exception {
    	// Settles the current row. If the amount covers principal plus TVA, all three fields
    	// become zero and the surplus is returned. Otherwise the amount is split in proportion:
    	// principal 80, TVA 20, amount 50 gives ratios 0.8 and 0.2, so principal becomes 40, TVA
    	// 10 and RESTE_A_REGLER 50, and 0 is returned.
    	double pri=ds.getDouble("PRINCIPAL_A_REGLER");
    	double res=ds.getDouble("TVA_A_REGLER");
    	double aregler=pri+res;
    	// A row with nothing owing and a non-negative amount goes through this branch, so the
    	// division below never sees a zero total in that case.
    	if (montant>=aregler) {
    		ds.setDouble("PRINCIPAL_A_REGLER", 0);
        	ds.setDouble("TVA_A_REGLER", 0);
        	ds.setDouble("RESTE_A_REGLER", 0);
        	// Posting before returning lets the caller move to the next row without carrying a
        	// pending edit.
        	ds.post();
        	return montant-aregler;
    	}
    	double ppri=pri/aregler;
    	double ptva=res/aregler;
    	ds.setDouble("PRINCIPAL_A_REGLER",ArrondiDouble.getArrondi( pri-montant*ppri));
    	ds.setDouble("TVA_A_REGLER", ArrondiDouble.getArrondi(res-montant*ptva));
    	// RESTE_A_REGLER is rebuilt from principal plus TVA, not from its stored value.
    	ds.setDouble("RESTE_A_REGLER", ArrondiDouble.getArrondi(aregler-montant));
    	ds.post();
    	return 0;
    }
    
    
    /**
     * 
     * @param ds dataset : doit être une requete sur les factures. Le premier enregistement est réglé
     * en premier
     */
    public static double reglerToutesFactures(DataSet ds,double montant) throws Exception {
    	// Starts from the first row, so row order decides which invoices are paid first. An empty
    	// dataset returns 0.
    	ds.first();
    	if (ds.getRowCount()==0) {
    		return 0;
    	}
    	// Example: rows owing 100 and 60 with an amount of 130 give 30 left after the first row;
    	// the second row takes it and 0 is returned. Any surplus after the last row is returned.
    	while (true) {
        	montant=regler(ds,montant);
        	if (montant<=0) {
        		break;
        	}
        	if(!ds.next()) {
        		break;
        	}
    	}
    	return montant;
    }
    

    
    
    
    /**
     * Replaces the query on every call. The master link binds the payment's code_client to
     * CODECOMMANDEUR and supplies the :code_client parameter. Errors are rethrown as
     * RuntimeException, which both constructors catch and print.
     */
    public void setReglement(ReglementDataSet reglementDataSet) {
        try {
        	this.reglementDataSet=reglementDataSet;
        	if (reglementDataSet!=null) {
                setMasterLink(new MasterLinkDescriptor(reglementDataSet, new String[] {"code_client"}, new String[] {"CODECOMMANDEUR"}, true, true, true));                                	
                setQuery(new QueryDescriptor(fm.getDatabase(),"select * from " + TABLE_NAME + 
                		                                              "  where RESTE_A_REGLER>0 and CODECOMMANDEUR=:code_client",reglementDataSet, true, 2));        		
        	}
        	else {
                setQuery(new QueryDescriptor(fm.getDatabase(),"select * from " + TABLE_NAME + 
                		                                              "  where RESTE_A_REGLER>0 ",null, true, 0));        		
        	}


        }
        catch(Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);
        }
    }    
    
    
    /**
     * The query on CODE='-1' gives the dataset the table's columns before editors, defaults and
     * the resolver are set; setReglement replaces it afterwards.
     */
    private void jbInit() throws Exception {
    	
        Column colCodeClient=new Column();
        colCodeClient.setColumnName("code");
        colCodeClient.setDataType(com.borland.dx.dataset.Variant.STRING);
        parameterRow3.setColumns(new com.borland.dx.dataset.Column[] {colCodeClient});
        // Client lookup by code; the query takes its parameter from parameterRow3.
        someClientDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),"select * from client where code=:code",parameterRow3, true, 0));

        setQuery(new QueryDescriptor(fm.getDatabase(),"select * from " + TABLE_NAME + "  where CODE='-1'",null, true, 2));    	
        
        
    	
        Column column1 = new Column();
        column1.setColumnName("nom");
        column1.setDataType(com.borland.dx.dataset.Variant.STRING);
        column1.setCalcType(1);
        
        Column tvatotal=new Column();
        tvatotal.setCaption(TVAFACTURE);
        tvatotal.setColumnName(TVAFACTURE);
        tvatotal.setDataType(Variant.DOUBLE);
        tvatotal.setCalcType(2);
        tvatotal.setEditable(false);
        // Sums TVA_A_REGLER over rows that share a CODECOMMANDEUR; this column is added to the
        // dataset.
        tvatotal.setAgg(new AggDescriptor(new String[]{"CODECOMMANDEUR"}, "TVA_A_REGLER",new SumAggOperator()));
        addColumn(tvatotal);

        Column irtotal=new Column();
        irtotal.setCaption(IRFACTURE);
        irtotal.setColumnName(IRFACTURE);
        irtotal.setDataType(Variant.DOUBLE);
        irtotal.setCalcType(2);
        irtotal.setEditable(false);
        irtotal.setAgg(new AggDescriptor(new String[]{"CODECOMMANDEUR"}, "IR",new SumAggOperator()));

        Column retenuetotal=new Column();
        retenuetotal.setCaption(RETENUESOURCEFACTURE);
        retenuetotal.setColumnName(RETENUESOURCEFACTURE);
        retenuetotal.setDataType(Variant.DOUBLE);
        retenuetotal.setCalcType(2);
        retenuetotal.setEditable(false);
        retenuetotal.setAgg(new AggDescriptor(new String[]{"CODECOMMANDEUR"}, "IR_RETENUE_SOURCE",new SumAggOperator()));
        
        Column somtotal=new Column();
        somtotal.setColumnName(TOTALFACTURE);
        somtotal.setDataType(Variant.DOUBLE);
        somtotal.setCalcType(2);
        somtotal.setEditable(false);
        somtotal.setAgg(new AggDescriptor(new String[]{"CODECOMMANDEUR"}, "PRINCIPAL_A_REGLER",new SumAggOperator()));
        
        Column somremise=new Column();
        somremise.setColumnName(REMISEFACTURE);
        somremise.setDataType(Variant.DOUBLE);
        somremise.setCalcType(2);
        somremise.setEditable(false);
        somremise.setAgg(new AggDescriptor(new String[]{"CODECOMMANDEUR"}, "MONTANT_REMISE",new SumAggOperator()));

        
        DateTextFormatter.setDefaultSep('/');
        
        fm.setEditors(this,false,CODE_CATEGORIE,true);
        // New rows start as not posted to accounting and not validated; comptabilise cannot be
        // edited in the grid.
        getColumn("comptabilise").setDefault("0");
        getColumn("valide").setDefault("0");

        getColumn("comptabilise").setEditable(false);

        // Keys for new rows and edit checks both use CODE_CATEGORIE.
        DistributedKeyProvider keys=new DistributedKeyProvider(CODE_CATEGORIE);
        UpdaterEditListener iel=new UpdaterEditListener( keys,fm,CODE_CATEGORIE);
        this.addEditListener(iel);            

        // Writes inserts, updates and deletes back to the find module's database.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);    	    	    	
        setResolver(qr);            

        Categorie c=Categorie.get(Integer.toString(CODE_CATEGORIE),fm);    				
		// A failure to link the category is only printed, so construction still completes.
		try {
			c.createExternalLink(this, fm);
		} catch (Exception exp) {
			exp.printStackTrace();
		}


    }// end jbInit
    
    
    /**
     * For each row, sets the lookup parameter to the row's CODECOMMANDEUR, refreshes or first runs
     * the client query, and copies the client's nom into the row. This runs one query per computed
     * row. Any failure is printed and rethrown as a DataSetException with code 0.
     */
    class MyCalcListener implements CalcFieldsListener {
        public void calcFields(ReadRow readRow,DataRow dataRow,boolean param) throws DataSetException {
            try {

                parameterRow3.setString("code",readRow.getString("CODECOMMANDEUR"));


                if (someClientDataSet.isOpen()) {
                    someClientDataSet.refresh();
                }
                else {
                    someClientDataSet.executeQuery();
                }
                
                dataRow.setString("nom", someClientDataSet.getString("nom"));
            }
            catch(Exception exp) {
            	exp.printStackTrace();
            	throw new DataSetException(0,exp.getMessage());
            }
        }
    }// end MyCalcListener
    
}// end classe
