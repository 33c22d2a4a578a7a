/*
 * Builds a stock valuation, article by article, for one commercial code as of a date. It fills two
 * scratch tables in the database, then queries them. jbInit and computeStockValorise run the same
 * sequence under a shared lock: they empty codetransit and mouvementtransit, record in codetransit
 * the highest movement CODE per article among validated movements dated before the date, copy
 * those movement rows into mouvementtransit, derive STOCK_TOTAL from the L and H dimensions, and
 * finally run a grouped query whose rows this dataset exposes. MyCalcListener fills the display
 * columns of each row, including a product label fetched through libelleDataSet.
 */
package evteno;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.erp.datasets.EtatStockValoriseEntrepotAdapter;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.Reportable;
import megasoft.util.TableauCroiseReportWizard;
import megasoft.util.Traitement;
import megasoft.util.ui.CumulReportWizard;

public class EtatStockValoriseCommercialDataSet extends megasoft.util.CumulDataSet
{
  @Override
public int getCodeCategorie() {
	return CODE_CATEGORIE;
}
/**
 * Both codes are 324. CODE_RECHERCHE keys the editors, processes and reports registered with the
 * find module, and CODE_CATEGORIE is what getCodeCategorie returns.
 */
static public final int CODE_RECHERCHE = 324;
static public final int CODE_CATEGORIE = 324;

 /**
  * Takes the day from characters 0-1, the month from 3-4 and the year from 6-9 of a day/month/year
  * string, and rebuilds it as year/month/day with '/' separators and zero padding. Input shorter
  * than ten characters, or with non-digits in those slots, throws.
  */
 public static String getDbDate(String ds)
    {
      StringBuffer bf = new StringBuffer();
      int y = Integer.parseInt(ds.substring(6, 10));
      int m = Integer.parseInt(ds.substring(3, 5));
      int d = Integer.parseInt(ds.substring(0, 2));
      bf.append(AwtUtils.lpad(y, 4, '0')).append("/");
      bf.append(AwtUtils.lpad(m, 2, '0')).append("/");
      bf.append(AwtUtils.lpad(d, 2, '0'));
      return bf.toString();
    }

    static public final String CODE_IND_EMPTY_REQ = "'-1'";
    /**
     * Scratch table that receives copies of the selected movement rows and is emptied at the start
     * of every build.
     */
    static public final String TABLENAME = "mouvementtransit";
    static public final String TABLENAME_AUX = "mouvementstock";
    /**
     * Scratch table holding one movement CODE per article, also emptied on every build.
     */
    static public final String TABLENAME_AUX1 = "codetransit";
    
    static public final String QTE = "QUANTITE";
    static public final String PT = "PRIX_TOTAL";
    static public final String PU = "PRIX_UNITAIRE";

 /**
  * Only stores the code. A query already set keeps the value bound when its parameter row was
  * built, so a new code takes effect on the next jbInit or computeStockValorise.
  */
 public void setCodeCommercial(String codeCommercial) {
	this.codeCommercial = codeCommercial;
	}
String codeCommercial;

  /**
   * Per-row product lookup driven by parameterRow's codeproduit value, which MyCalcListener sets
   * before each refresh.
   */
  QueryDataSet libelleDataSet = new QueryDataSet();
  ParameterRow parameterRow = new ParameterRow();
  
  /**
   * Converts datestm with this class's getDbDate. Any failure while building, including a
   * malformed date, is printed and swallowed, so the object can exist without a usable query.
   */
  public EtatStockValoriseCommercialDataSet(String codeEntrepot, String datestm)
  {
    setCodeCommercial(codeEntrepot);
    lfm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
   
    try
    {
      jbInit(getDbDate(datestm));
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
    }
  }

  /**
   * Falls back to the provider's find module when lfm is null, and converts datestm with
   * AwtUtils.getDbDate rather than this class's getDbDate.
   */
  public EtatStockValoriseCommercialDataSet(megasoft.search.LocalFindModule lfm, String codeEntrepot, String datestm)
  {
    setCodeCommercial(codeEntrepot);
    if(lfm != null) {
    	this.lfm = lfm;
    } else {
    	this.lfm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
    }
    

    try
    {
      jbInit(AwtUtils.getDbDate(datestm));
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
    }
  }

  /**
   * Uses the commercial code "-1" and today's date.
   */
  public EtatStockValoriseCommercialDataSet()
  {
	  this("-1");
  }

  public EtatStockValoriseCommercialDataSet(String codeEntrepot)
  {
    setCodeCommercial(codeEntrepot);
    lfm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
   
    try
    {
      jbInit(AwtUtils.dbToday());
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
    }
  }
  /**
   * Keeps fm as given, with the code "-1" and today's date.
   */
  public EtatStockValoriseCommercialDataSet(megasoft.search.LocalFindModule fm)  
  {
    super();
    codeCommercial = "-1";
    this.lfm = fm;
    
    try
    {
      jbInit(AwtUtils.dbToday());
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
    }
  }

  QueryDataSet queryDataSet = new QueryDataSet();
  Fmouvementstock mouvementStock = new Fmouvementstock();
  /**
   * Column of mouvementtransit holding the dimension-scaled stock that the final query sums as
   * QUANTITE.
   */
  static public final String ST = "STOCK_TOTAL";
/**
 * Last date passed to computeStockValorise.
 */
private String date;


  /**
   * Adds the columns, the listener and the registrations once, then runs the scratch-table
   * sequence. Holding MainDataModule.syncEtatMouvementObj keeps any other build that holds the
   * same lock from emptying or refilling the shared tables midway.
   */
  private void jbInit(String datestm) throws Exception
  {
    synchronized(MainDataModule.syncEtatMouvementObj)
    {

      Column codeProduit = new Column();
      codeProduit.setColumnName(
          "codeproduit");
      codeProduit.setDataType(Variant.STRING);
      parameterRow.setColumns(new Column[]
                              {codeProduit});
      libelleDataSet.setQuery(new QueryDescriptor(lfm.getDatabase(),
                                                  "select * from produit where CODE=:codeproduit", parameterRow, true,
                                                  0));
      
      // These deletes remove every row, not only this commercial's, which is why the whole
      // sequence needs the lock.
      Statement st = lfm.getDatabase().createStatement();
      st.executeUpdate("delete from codetransit");
      st.executeUpdate("delete from mouvementtransit");
      
      // Replaced by the setQuery further down before executeQuery, so only the later query ever
      // runs.
      setQuery(new QueryDescriptor(lfm.getDatabase(),
              new StringBuilder("select ").append("CODE_ARTICLE"
  			).append(" , sum(").append("STOCK"
      				).append(") as ").append(QTE).append(", sum("
      						).append("PA_MOYEN_APMOUVT").append(" * "
          							).append("STOCK").append(") as "
          									).append(PT).append(" from ").append(EtatStockValoriseCommercialDataSet.TABLENAME
              								).append(" where ").append("CODECOMMERCIAL").append("=:codecommercial"
          										   ).append(" group by ").append("CODE_ARTICLE"
          													).toString(),
              commercialParameters(),
              true, 0));
      
      // Called on the class, so it sets a shared default rather than one for this dataset.
      DateTextFormatter.setDefaultSep('/');
      
      // The four added columns use calc type 1 and get values only from MyCalcListener.
      // LIBELLE_ARTICLE is looked up; the others are copied from or derived from the query sums.
      Column libelleArticle = new Column();
      libelleArticle.setColumnName("LIBELLE_ARTICLE");
      libelleArticle.setDataType(Variant.STRING);
      libelleArticle.setCalcType(1);
      this.addColumn(libelleArticle);
     
      Column quantiteStock = new Column();
      quantiteStock.setColumnName("QUANTITE EN STOCK");
      quantiteStock.setDataType(Variant.DOUBLE);
      quantiteStock.setCalcType(1);
      this.addColumn(quantiteStock);
      
      Column prixUnitaire = new Column();
      prixUnitaire.setColumnName(PU);
      prixUnitaire.setDataType(Variant.DOUBLE);
      prixUnitaire.setCalcType(1);
      this.addColumn(prixUnitaire);
      
      Column prixTotal = new Column();
      prixTotal.setColumnName("PRIX TOTAL");
      prixTotal.setDataType(Variant.DOUBLE);
      prixTotal.setCalcType(1);
      this.addColumn(prixTotal);
      
      lfm.setEditors(this, false, CODE_RECHERCHE, true);
      Column codeArticle = getColumn(0);
      // Hides the columns at positions 1 and 2.
      codeArticle = getColumn(1);
      codeArticle.setHidden(true);
     
      codeArticle = getColumn(2);
      codeArticle.setHidden(true);
     
      MyCalcListener cfl = new MyCalcListener();
     lfm.setCalcFieldsListener(this, cfl);
      

      // The same field list serves as both the INSERT column list and the SELECT list below, so
      // each copied value lands in the matching column.
      String mquery = this.lfm.getQuerySelectedFields(new String[]{"CODE_ARTICLE",
    		  "CODECOMMERCIAL", 
    		  "STOCK",
    		  "PA_MOYEN_APMOUVT",
    		  "L", 
    		  "H"}, "", "");
    
      // last validated movement per article and commercial before the date
      updateWith("Insert into "+EtatStockValoriseCommercialDataSet.TABLENAME_AUX1+" (code)  Select max(" + "CODE"
    		  +") from "+ EtatStockValoriseCommercialDataSet.TABLENAME_AUX + " where (" +  "DATE_MOUVEMENT"
    		  +" <?"+" and "+ "CODECOMMERCIAL"+"=?"
    		   +" and "+ "VALIDE"+"='"+"1"
    		   +"') group by " +  "CODE_ARTICLE"+", "+"CODECOMMERCIAL",
    		   datestm, codeCommercial
      );
      // Relies on codetransit being filled first: the join keeps only movement rows whose CODE was
      // recorded there. Parameters bind date first, then code, and the strict "<" leaves out
      // movements dated on the date itself.
      updateWith(" Insert into "+EtatStockValoriseCommercialDataSet.TABLENAME+"("+mquery + ") Select "+mquery+" from "+EtatStockValoriseCommercialDataSet.TABLENAME_AUX +" m, "
    		  +EtatStockValoriseCommercialDataSet.TABLENAME_AUX1 +" ct where (ct.code=m.code and " + 
    		  "DATE_MOUVEMENT"+"<?"+" and "+ "CODECOMMERCIAL"+"=?)", datestm, codeCommercial);
     
      // stock scaled by the dimensions L and H when they are set
      st.executeUpdate(" update "+EtatStockValoriseCommercialDataSet.TABLENAME+"  set " + EtatStockValoriseCommercialDataSet.ST + " = "+  "STOCK"+"*"+ "L"+"*"+  "H"+"/1000000 " +
      " where "+  "L"+">0 and "+  "H"+">0");
      // With only L set, the value is STOCK*L/1000, so STOCK 4 and L 2500 give 10. With both set
      // (the update above), STOCK 10, L 2000 and H 500 give 10*2000*500/1000000 = 10.
      st.executeUpdate(" update "+EtatStockValoriseCommercialDataSet.TABLENAME+" "+ 
      		" set " +   EtatStockValoriseCommercialDataSet.ST+" = "+  "STOCK"+"*"+ 
      		"L"+"/1000"+
      		"  where "+  "L"+">0 and "+  
      		"H"+"=0");
      // With neither set, STOCK is taken as is. Rows that fit none of the three cases, such as L=0
      // with H>0 or a null dimension, keep whatever STOCK_TOTAL the insert left, because the
      // insert does not copy that column.
      st.executeUpdate(" update "+EtatStockValoriseCommercialDataSet.TABLENAME+" "+ 
      		" set " +   EtatStockValoriseCommercialDataSet.ST+" = "+  "STOCK"+" "+ 
      		" where "+  "L"+"=0 and "+  
      		"H"+"=0");
      
      
      // QUANTITE sums the scaled STOCK_TOTAL, while PRIX_TOTAL sums PA_MOYEN_APMOUVT times the
      // unscaled STOCK.
      String requette = new StringBuilder("select ").append("CODE_ARTICLE"
			).append(" , sum(").append(EtatStockValoriseCommercialDataSet.ST
				).append(") as ").append(QTE).append(", sum("
						).append("PA_MOYEN_APMOUVT").append(" * "
							).append("STOCK").append(") as "
									).append(PT).append(" from ").append(EtatStockValoriseCommercialDataSet.TABLENAME
										).append(" where ").append("CODECOMMERCIAL").append("=:codecommercial"
										   ).append(" group by ").append("CODE_ARTICLE"
													).toString();
      setQuery(new QueryDescriptor(lfm.getDatabase(),
                                   requette,
                                   commercialParameters(),
                                   true, 0));
      // Loads the grouped rows. last() leaves the cursor on the final row, which the accessors
      // below read until the cursor moves.
      this.executeQuery();
      last();
    	// Registers the process and the three report sources only when the find module does not
    	// yet know a dataset under this code.
    	if (!lfm.hasDataSet(String.valueOf(EtatStockValoriseCommercialDataSet.CODE_RECHERCHE))) {
        lfm.setProcesses(new Traitement[]
                         {new EtatStockValoriseEntrepotAdapter(lfm)}, String.valueOf(EtatStockValoriseCommercialDataSet.CODE_RECHERCHE));
        lfm.setReports(new Reportable[]
                       {this, new CumulReportWizard(), new TableauCroiseReportWizard()}, String.valueOf(EtatStockValoriseCommercialDataSet.CODE_RECHERCHE));
    	}
    } 
  }


  /**
   * This accessor and the two below read the current row only.
   */
  public String getProduit()
  {
    return this.getString("CODE_ARTICLE");
  }

  public double getQuantite()
  {
    return this.getDouble(QTE);
  }

  public double getValeur()
  {
    return this.getDouble(PT);
  }

  /**
   * Builds a fresh parameter row on each call, holding codeCommercial as it is at that moment.
   */
  private ParameterRow commercialParameters()
  {
    ParameterRow row = new ParameterRow();
    Column code = new Column();
    code.setColumnName("codecommercial");
    code.setDataType(Variant.STRING);
    row.setColumns(new Column[] {code});
    row.setString("codecommercial", codeCommercial);
    return row;
  }

  /**
   * Binds values as strings to placeholders 1..n in order and returns the update count. The
   * statement is closed even when execution throws, and the exception reaches the caller.
   */
  private int updateWith(String sql, String... values) throws SQLException
  {
    PreparedStatement ps = lfm.getDatabase().getJdbcConnection().prepareStatement(sql);
    try
    {
      for (int i = 0; i < values.length; i++)
        ps.setString(i + 1, values[i]);
      return ps.executeUpdate();
    }
    finally
    {
      ps.close();
    }
  }
  
  /**
   * Reruns the build for another code and date without re-adding columns, listener or
   * registrations. dateStm is bound unchanged, unlike the constructors, which convert their date
   * first. An open dataset is closed first so its query can be replaced and run again.
   */
  public void computeStockValorise(String codeEntrepot,String dateStm) throws SQLException{
	  
	  date = dateStm;
	  this.setCodeCommercial(codeEntrepot);
	  if(this.isOpen())
		  close();
	  synchronized(MainDataModule.syncEtatMouvementObj)
	    {
Statement st = lfm.getDatabase().createStatement();
	      st.executeUpdate("delete from codetransit");
	      st.executeUpdate("delete from mouvementtransit");
	      
	      // As in jbInit, this query is overwritten by the one set before executeQuery.
	      setQuery(new QueryDescriptor(lfm.getDatabase(),
	              new StringBuilder("select ").append("CODE_ARTICLE"
	  			).append(" , sum(").append("STOCK"
	      				).append(") as ").append(QTE).append(", sum("
	      						).append("PA_MOYEN_APMOUVT").append(" * "
	          							).append("STOCK").append(") as "
	          									).append(PT).append(" from ").append(EtatStockValoriseCommercialDataSet.TABLENAME
	              								).append(" where ").append("CODECOMMERCIAL").append("=:codecommercial"
	          										   ).append(" group by ").append("CODE_ARTICLE"
	          													).toString(),
	              commercialParameters(),
	              true, 0));
	      

	      String mquery = this.lfm.getQuerySelectedFields(new String[]{"CODE_ARTICLE",
	    		  "CODECOMMERCIAL", 
	    		  "STOCK",
	    		  "PA_MOYEN_APMOUVT",
	    		  "L", 
	    		  "H"}, "", "");
	    
	      // last validated movement per article and commercial before the date
	      updateWith("Insert into "+EtatStockValoriseCommercialDataSet.TABLENAME_AUX1+" (code)  Select max(" + "CODE"
	    		  +") from "+ EtatStockValoriseCommercialDataSet.TABLENAME_AUX + " where (" +  "DATE_MOUVEMENT"
	    		  +" <?"+" and "+ "CODECOMMERCIAL"+"=?"
	    		   +" and "+ "VALIDE"+"='"+"1"
	    		   +"') group by " +  "CODE_ARTICLE"+", "+"CODECOMMERCIAL",
	    		   date, codeCommercial
	      );
	  
	      updateWith(" Insert into "+EtatStockValoriseCommercialDataSet.TABLENAME+"("+mquery + ") Select "+mquery+" from "+EtatStockValoriseCommercialDataSet.TABLENAME_AUX +" m, "
	    		  +EtatStockValoriseCommercialDataSet.TABLENAME_AUX1 +" ct where (ct.code=m.code and " + 
	    		  "DATE_MOUVEMENT"+"<?"+" and "+ "CODECOMMERCIAL"+"=?)", date, codeCommercial);
	     
	      // stock scaled by the dimensions L and H when they are set
	      st.executeUpdate(" update "+EtatStockValoriseCommercialDataSet.TABLENAME+"  set " + EtatStockValoriseCommercialDataSet.ST + " = "+  "STOCK"+"*"+ "L"+"*"+  "H"+"/1000000 " +
	      " where "+  "L"+">0 and "+  "H"+">0");
	      st.executeUpdate(" update "+EtatStockValoriseCommercialDataSet.TABLENAME+" "+ 
	      		" set " +   EtatStockValoriseCommercialDataSet.ST+" = "+  "STOCK"+"*"+ 
	      		"L"+"/1000"+
	      		"  where "+  "L"+">0 and "+  
	      		"H"+"=0");
	      st.executeUpdate(" update "+EtatStockValoriseCommercialDataSet.TABLENAME+" "+ 
	      		" set " +   EtatStockValoriseCommercialDataSet.ST+" = "+  "STOCK"+" "+ 
	      		" where "+  "L"+"=0 and "+  
	      		"H"+"=0");
	      
	      
	      String requette = new StringBuilder("select ").append("CODE_ARTICLE"
				).append(" , sum(").append(EtatStockValoriseCommercialDataSet.ST
					).append(") as ").append(QTE).append(", sum("
							).append("PA_MOYEN_APMOUVT").append(" * "
								).append("STOCK").append(") as "
										).append(PT).append(" from ").append(EtatStockValoriseCommercialDataSet.TABLENAME
											).append(" where ").append("CODECOMMERCIAL").append("=:codecommercial"
											   ).append(" group by ").append("CODE_ARTICLE"
														).toString();
	      setQuery(new QueryDescriptor(lfm.getDatabase(),
	                                   requette,
	                                   commercialParameters(),
	                                   true, 0));
	      this.executeQuery();
	      last();  	
	    } 
  }
  


  /**
   * Runs for each row whose calculated fields are computed, and issues one product query per call.
   */
  class MyCalcListener implements com.borland.dx.dataset.CalcFieldsListener
  {

    public MyCalcListener()
    {
      super();
    }

    public void calcFields(com.borland.dx.dataset.ReadRow readRow,
                             com.borland.dx.dataset.DataRow calcBuffer,
                             boolean buffersAreIdentical)
       throws com.borland.dx.dataset.DataSetException
     {
      // Division is on doubles, so a QUANTITE of zero gives infinity or NaN rather than an
      // exception.
      calcBuffer.setDouble(PU, readRow.getDouble(PT) / readRow.getDouble(QTE));
      calcBuffer.setDouble("QUANTITE EN STOCK", readRow.getDouble(QTE));
      calcBuffer.setDouble("PRIX TOTAL", readRow.getDouble(PT));
     
       // codeproduit must be set before the refresh or first executeQuery below, because the label
       // is then read from libelleDataSet's current row.
       parameterRow.setString(
           "codeproduit", readRow.getString("CODE_ARTICLE"));
       
       if(libelleDataSet.isOpen())
         libelleDataSet.refresh();
       else
         libelleDataSet.executeQuery();
    
        calcBuffer.setString("LIBELLE_ARTICLE",libelleDataSet.getString("libelle"));

      }

  }
}
