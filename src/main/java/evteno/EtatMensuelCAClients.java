/*
 * Builds a per-client monthly sales report as a data set: one row per ordering client with the
 * period's invoice totals, plus calculated columns for the client name, the totals of invoices
 * dated before the period and running sums of both. Every constructor settles the period bounds as
 * zero-padded year/month/day strings and a search module, then calls jbInit. jbInit prepares two
 * helper queries, opens a placeholder result so calculated columns can be attached, and then runs
 * the real period query. For each row it computes, the calc listener re-runs both helper queries
 * through the shared parameter rows.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.Calendar;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;

public class EtatMensuelCAClients extends QueryDataSet 
//----------------------------------------------------------------------
{
  /** Object de recherche sur la classe */
  LocalFindModule fm;

  /** code de la categorie */
  public static final int CODE_CATEGORIE = 326;
  /**
   * Passed to fm.setEditors in jbInit to select the editors for this data set.
   */
  public static final int CODE_RECHERCHE = 326;
  /** code indicateur d'une requete vide */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";

  /** Table de base de donnees */
  public static final String TABLENAME = "facture";

  /**
   * VENTE_MOIS and RESTE_MOIS are aliases produced by the period query; the other names are
   * calculated columns added in jbInit and filled by MyCalcListener.
   */
  public static final String CUMULANTERIEUR="CUMUL_MOIS_ANTERIEUR";  
  public static final String VENTEMOIS="VENTE_MOIS";   
  public static final String CUMULMOISRESTE="CUMUL_RESTE_MOIS";
  public static final String CUMULANTERIEURRESTE="CUMUL_RESTE_ANTERIEUR";  
  public static final String VENTEMOISRESTE="RESTE_MOIS";    
  public static final String CUMULMOIS="CUMUL_MOIS";    
  public static final String LIBELLE ="CLIENT";
  

  /**
   * Holds the creation time; the no-argument and module constructors move it to the first and then
   * the last day of its month, while the month constructor reads only its year.
   */
  Calendar cal= Calendar.getInstance();

  /**
   * Client lookup reused for every row; its :code placeholder is read from parameterRow.
   */
  QueryDataSet libelleDataSet=new QueryDataSet(); 
 
  /**
   * Single code parameter of libelleDataSet, rewritten by the listener before each refresh.
   */
  ParameterRow parameterRow=new ParameterRow();
  
  /**
   * Code and period start for the prior-totals query; the start is fixed once in jbInit, and the
   * code changes per row.
   */
  ParameterRow parameterRow1=new ParameterRow();
   
/**
 * Calendar months start at zero, hence the +1; month index 2 becomes "03". Padding every part to a
 * fixed width keeps string order the same as date order.
 */
public static String getDbDate(Calendar c) {
	 int year = c.get(Calendar.YEAR);
	 int month = c.get(Calendar.MONTH) + 1;
     int day = c.get(Calendar.DATE);    
     java.lang.StringBuffer bf = new java.lang.StringBuffer();
     bf.append(AwtUtils.lpad(year, 4, '0')).append("/");
     bf.append(AwtUtils.lpad(month, 2, '0')).append("/");
     bf.append(AwtUtils.lpad(day, 2, '0'));
     return bf.toString();
}

/**
 * Takes a month number from 1 to 12 in the current year. parseInt runs outside the try, so a
 * non-numeric value throws NumberFormatException to the caller, while jbInit failures are only
 * printed.
 */
public EtatMensuelCAClients(String mois) {
	Calendar cl= Calendar.getInstance();
	// Day 1 is set together with the month so that getActualMaximum below answers for the
	// requested month.
	cl.set(cal.get(Calendar.YEAR),Integer.parseInt(mois)-1, 1);
	String dateDeb= getDbDate(cl);
	cl.set(cal.get(Calendar.YEAR),Integer.parseInt(mois)-1,cl.getActualMaximum(Calendar.DATE));
	String dateFin= getDbDate(cl);
	fm = (LocalFindModule) FindModuleProvider.getFindModule();    
	try{ 
	  jbInit(dateDeb,dateFin);
	}
	catch(Exception exp)
	  { exp.printStackTrace();}
 }


  /**
   * Covers the current month, from its first to its last day.
   */
  public EtatMensuelCAClients() 
  {
	cal.set(Calendar.DATE,1);
	String dateDeb= getDbDate(cal);
	cal.set(Calendar.DATE,cal.getActualMaximum(Calendar.DATE));
	String dateFin= getDbDate(cal);
	 if(fm==null)
		 fm = (LocalFindModule) FindModuleProvider.getFindModule();
	  
    try
    { 
      jbInit(dateDeb,dateFin);
    }
    catch(Exception exp)
      { exp.printStackTrace();}
  }

  
  /**
   * Same current-month period as the default constructor; a null module falls back to the one from
   * FindModuleProvider.
   */
  public EtatMensuelCAClients(LocalFindModule lfm) 
  //-----------------------------------------------
  {
	cal.set(Calendar.DATE,1);
	String dateDeb= getDbDate(cal);
	cal.set(Calendar.DATE,cal.getActualMaximum(Calendar.DATE));
	String dateFin= getDbDate(cal);
	if (lfm!=null) 
		fm=lfm; 
	else fm = (LocalFindModule) FindModuleProvider.getFindModule();   
    try
    { 
      jbInit(dateDeb,dateFin);
    }
    catch(Exception exp)
      { exp.printStackTrace();}
  }

  /**
   * Both bounds go to jbInit unchanged and are compared in the queries as they are given.
   */
  public EtatMensuelCAClients(LocalFindModule lfm, String dateDebut, String dateFin) 
  //--------------------------------------------------------------------------------
  {
		if (lfm!=null) 
			fm=lfm; 
		else fm = (LocalFindModule) FindModuleProvider.getFindModule();  
    try
    {
      jbInit(dateDebut,dateFin);
    }
    catch(Exception exp)
    { exp.printStackTrace(); }
  }

  
  public EtatMensuelCAClients(String dateDebut, String dateFin) 
  //-------------------------------------------------------------
  {
    fm = (LocalFindModule) FindModuleProvider.getFindModule();    
    try
    {      
      jbInit(dateDebut,dateFin);     
    }
    catch(Exception exp)
      { exp.printStackTrace();}
  }
  
  /**
   * Prior-period totals for one client, re-queried by the listener for each row through
   * parameterRow1.
   */
  QueryDataSet  qds= new QueryDataSet();
  
  private void jbInit(String dateDebut, String dateFin) 
  //----------------------------------------------
           throws Exception 
  {                   
	  // The :code and :dateDebut placeholders in the queries below bind to these parameter columns
	  // by name.
	  Column col1 = new Column();	col1.setColumnName("code");col1.setDataType(com.borland.dx.dataset.Variant.STRING);	 
	  parameterRow.setColumns(new Column[] {col1});
	 
	  Column col2 = new Column();	col2.setColumnName("code");col2.setDataType(com.borland.dx.dataset.Variant.STRING);	 
	  Column col2Deb = new Column();	col2Deb.setColumnName("dateDebut");col2Deb.setDataType(com.borland.dx.dataset.Variant.STRING);	 
	  parameterRow1.setColumns(new Column[] {col2, col2Deb});
	  // The period start is set only here; the listener changes only the code.
	  parameterRow1.setString("dateDebut", dateDebut);
	    
	 libelleDataSet.setQuery( new QueryDescriptor(fm.getDatabase(), 
				"select * from client where CODE=:code", 
				parameterRow, true, 0)); 
	 // Sums every invoice dated strictly before the period start for one ordering client; grouping
	 // by that client yields at most one row.
	 qds.setQuery(new QueryDescriptor(fm.getDatabase(), 
			 "select CODECOMMANDEUR, sum( NET_A_MANDATER ) as CUMUL_MOIS_ANTERIEUR, sum(RESTE_A_REGLER) as CUMUL_RESTE_ANTERIEUR from "+
						TABLENAME+
						" where (DATE_FACTURE<:dateDebut and "+"CODECOMMANDEUR"+"=:code"+
						" ) group by "+ "CODECOMMANDEUR", 
			parameterRow1,true, 0));
	 
	 // requete vide pour initialiser les colonnes
	 setQuery(new QueryDescriptor(fm.getDatabase(), 
			 "select CODECOMMANDEUR, sum( NET_A_MANDATER ) as VENTE_MOIS, sum( RESTE_A_REGLER ) as RESTE_MOIS from "+
			 			TABLENAME+" where (CODE='-1') group by CODECOMMANDEUR", null, true, 0));
	 // Opening the placeholder gives the data set its column set, so the calculated columns,
	 // editors and alignments below can be attached before the real query replaces it.
	 executeQuery();
	 DateTextFormatter.setDefaultSep('/');
 
    // Calc type 1 (CalcType.CALC) makes these columns computed rather than read from the query;
    // MyCalcListener fills them.
    Column col7 = new Column();	     col7.setColumnName(LIBELLE);col7.setDataType(com.borland.dx.dataset.Variant.STRING);col7.setCalcType(1);	  addColumn(col7);             
    Column col3 = new Column();	     col3.setColumnName(CUMULANTERIEUR);col3.setDataType(com.borland.dx.dataset.Variant.DOUBLE);col3.setCalcType(1);	  addColumn(col3);
    Column col4 = new Column();	     col4.setColumnName(CUMULANTERIEURRESTE);col4.setDataType(com.borland.dx.dataset.Variant.DOUBLE);col4.setCalcType(1);	  addColumn(col4);
    Column col5 = new Column();	     col5.setColumnName(CUMULMOIS);col5.setDataType(com.borland.dx.dataset.Variant.DOUBLE);col5.setCalcType(1);	  addColumn(col5);
    Column col6 = new Column();	     col6.setColumnName(CUMULMOISRESTE);col6.setDataType(com.borland.dx.dataset.Variant.DOUBLE);col6.setCalcType(1);	  addColumn(col6);  
    fm.setEditors(this, false, CODE_RECHERCHE, true);   
    Column col = getColumn("CODECOMMANDEUR");	col.setAlignment(0);
    col = getColumn(LIBELLE);	col.setAlignment(1);
    col = getColumn(CUMULANTERIEUR);	col.setAlignment(2);
    col = getColumn(CUMULANTERIEURRESTE);	col.setAlignment(3);
    col = getColumn(VENTEMOIS);	col.setAlignment(4);
    col = getColumn(VENTEMOISRESTE);	col.setAlignment(5);
    col = getColumn(CUMULMOIS);	col.setAlignment(6);
    col = getColumn(CUMULMOISRESTE);	col.setAlignment(7);
    MyCalcListener cfl=new MyCalcListener();    
    addCalcFieldsListener(cfl);  
   
    Column colDeb = new Column();	colDeb.setColumnName("dateDebut");colDeb.setDataType(com.borland.dx.dataset.Variant.STRING);
    Column colFin = new Column();	colFin.setColumnName("dateFin");colFin.setDataType(com.borland.dx.dataset.Variant.STRING);
    ParameterRow periodeRow=new ParameterRow();
    periodeRow.setColumns(new Column[] {colDeb, colFin});
    periodeRow.setString("dateDebut", dateDebut);
    periodeRow.setString("dateFin", dateFin);
    // Totals per ordering client for invoices dated within both bounds inclusive and with movement
    // type '6'.
    setQuery(new QueryDescriptor(fm.getDatabase(), 
			 "select CODECOMMANDEUR, sum( NET_A_MANDATER ) as VENTE_MOIS, sum(RESTE_A_REGLER) as RESTE_MOIS from "+
						TABLENAME+
						" where (DATE_FACTURE>=:dateDebut and "+"DATE_FACTURE"+"<=:dateFin"+
						" and "+"CODE_LIBELLE_TYPEMVTSTOCK_TYPE"+"='"+"6"+
						"') group by "+ "CODECOMMANDEUR", 
			periodeRow,true, 0));
    
    executeQuery();     
  }


  /**
   * Fills the calculated columns of each row with two database queries per call, so its cost grows
   * with the number of rows computed.
   */
  class MyCalcListener implements CalcFieldsListener 
  //-----------------------------------------------
  { 
      public void calcFields(ReadRow readRow,DataRow dataRow ,boolean aValue) 
      throws DataSetException 
      {
    	  // libelleDataSet reads this shared parameter row, so setting the code before the refresh
    	  // or the first execute makes the lookup return this client.
    	  parameterRow.setString("code", readRow.getString("CODECOMMANDEUR"));
	      if(libelleDataSet.isOpen())
	    	  libelleDataSet.refresh();
	      else libelleDataSet.executeQuery();
	      // The name is read from the lookup's current row, which is its first row after the query
	      // runs.
	      dataRow.setString(LIBELLE, libelleDataSet.getString("nom")); 
	      parameterRow1.setString("code", readRow.getString("CODECOMMANDEUR"));
	      if(qds.isOpen())
	    	  qds.refresh();
	      else qds.executeQuery();
	      double cumulreste=0;
	      double cumul=0;
	      // A client with no invoice before the period gets no row here, so both prior totals stay
	      // 0.
	      if(qds.getRowCount()>0)
	      {
	    	  cumulreste=qds.getDouble("CUMUL_RESTE_ANTERIEUR");
	    	  cumul=qds.getDouble("CUMUL_MOIS_ANTERIEUR");
	      }
	      dataRow.setDouble(CUMULANTERIEUR, cumul);
	      dataRow.setDouble(CUMULANTERIEURRESTE, cumulreste);
	      // Running totals add the period figure to the prior one: 1200 sold in the period after
	      // 3000 before gives 4200. The unpaid remainder is summed the same way.
	      dataRow.setDouble(CUMULMOIS, readRow.getDouble(VENTEMOIS)+cumul);	
	      dataRow.setDouble(CUMULMOISRESTE, readRow.getDouble(VENTEMOISRESTE)+cumulreste);	      
      }
  } 
 
}
