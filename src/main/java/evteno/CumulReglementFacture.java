/*
 * Registers category 153 and builds read-only cumulative data sets over reglementfacture, summing
 * the principal paid and the two VAT columns. The static block derives def, the aggregate select
 * list, from colACumuler through getCumulQuery before any instance exists, so the field
 * initializers can embed def in selectPart and query. Each instance adds the cumulative columns
 * plus key and mark columns, and sets itself and two wizards as the category's reports.
 */
package evteno;

import com.borland.dx.dataset.Column;
import com.borland.dx.sql.dataset.QueryDescriptor;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.CumulDataSet;
import megasoft.util.DateTextFormatter;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.Reportable;
import megasoft.util.TableauCroiseReportWizard;
import megasoft.util.ui.CumulReportWizard;

public class CumulReglementFacture extends CumulDataSet {

  public final static int CODE_CATEGORIE = 153;
  public final static int CODE_RECHERCHE = CODE_CATEGORIE;
  public static final String CODE_IND_EMPTY_REQ ="-1";
  public final static String TABLENAME="reglementfacture";
  static String def;
  static boolean total=true;
  /**
   * Changing this list changes both the SQL select list and the aggregate columns, since both the
   * static block and jbInit build from it.
   */
  static String[] colACumuler={"PRINCIPAL_REGLE",
  							   "TVA_DEDUCTIBLE",
  							   "TVA_REGLEE"};


  public int getCodeCategorie() {
  return CODE_CATEGORIE;
  }
  static {
      try {
      	
        Categorie c = Categorie.get(CODE_CATEGORIE);
        
        c.setGroupable(true);
 	    
 	    	c.setDataSetProvider(new CumulReglementFactureDataSetProvider());
 	    	Table t = c.getTable();
 	    	t.setEmptyCriteria("reglementfacture.CODEFACTURE='-1'");

		def = getCumulQuery(colACumuler,total);
		
  	  		t.setDefaultSelectedField(def);

  	  		t.setJoinString("reglementfacture ");

  } catch(Exception exp)
           {
                exp.printStackTrace();
           }

  }

  boolean etat;

  public CumulReglementFacture() {
    lfm=(LocalFindModule)FindModuleProvider.getFindModule();
    try
    {
      jbInit();
    }
    catch(Exception exp)
    {
      exp.printStackTrace();
    }
  }
   /**
    * Unlike the no-argument constructor, this one rethrows a failure as RuntimeException, so the
    * provider's caller sees it.
    */
   public CumulReglementFacture(String query) {
 	lfm=(LocalFindModule)FindModuleProvider.getFindModule();
	this.query=query;
  System.out.println(query);
    try
    {
      jbInit();
    }
    catch(Exception exp)
    {
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }
  }
  String selectPart = "select "+def+
  					"  from "+TABLENAME;

  /**
   * The query passed to the String constructor overwrites this default, because field initializers
   * run before the constructor body.
   */
  String query=selectPart+" where ( "+TABLENAME+"."+"CODEFACTURE"+
  "='-1') group by  "+"CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION";
  String finalClause = " group by "+"CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION";
  UpdaterEditListener iel;

  private void jbInit() throws Exception {
  System.out.println(query);

    this.setQuery(new QueryDescriptor(lfm.getDatabase(),query,null, true, 0));
    	
	DateTextFormatter.setDefaultSep('/');     

    	// the first two slots are kept for the key and mark columns
    	Column[] cumuls=new Column[colACumuler.length+2]; 
		// With three columns to cumulate, the array holds five entries, and getCumulBaseColumns is
		// told to start at index 2.
		getCumulBaseColumns(colACumuler,cumuls,2,total);

 	    Column marque=lfm.createMarqueColumn("MARQUE");           	 
      	Column cle=lfm.createIntColumn("ID_COLUMN");
     	cle.setRowId(true);
     	cle.setDefault("1");
 
	  	setMetaDataUpdate(0);
	  	
	  	cumuls[0]=cle;
	  	cumuls[1]=marque;
    	
	  	setColumns(cumuls);   	
				

   	lfm.setEditors(this,false,CODE_CATEGORIE,true);	
	

		lfm.addRowFilterListener(this,new MarqueurFilterRowListener());
		this.setEditable(false);
    	this.setResolvable(false);
        Categorie c=Categorie.get(CODE_CATEGORIE);
	     // Replaces the shared category's report list on each construction.
	     c.setReports(new Reportable[]{this,new CumulReportWizard(),new TableauCroiseReportWizard()});


  }

 }
