/*
 * Builds a payment report as a data set: for each client, the sums of amounts received and of
 * discounts from payments dated within a period. Constructors settle the period bounds and the
 * search module, then call jbInit. jbInit sets a placeholder query, adds two calculated copies of
 * the sums that carry the original names as captions, hides the originals, attaches the listener
 * and executes the period query. MyCalcListener fills the copies row by row.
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
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DateTextFormatter;

public class EtatReglementDataSet extends QueryDataSet 
//----------------------------------------------------------------------
{
  /** Object de recherche sur la classe */
  LocalFindModule fm;

  /** code de la categorie */
  public static final int CODE_CATEGORIE = 331;
  /**
   * Passed to fm.setEditors in jbInit to select the editors for this data set.
   */
  public static final int CODE_RECHERCHE = 331;
  /** code indicateur d'une requete vide */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";

  /** Table de base de donnees */
  public static final String TABLENAME = "reglement";


  /**
   * REGLEMENTS and ESCOMPTES are aliases of the period query; the names ending in 1 are the
   * calculated copies shown in their place.
   */
  public static final String MONTANTREG="REGLEMENTS";   
  public static final String MONTANTESC="ESCOMPTES";     
  public static final String MONTANTREG1="REGLEMENTS1";   
  public static final String MONTANTESC1="ESCOMPTES1";                    
  public static final String CUMULREG="CUMUL_REGLEMENTS";
  public static final String CUMULESC="CUMUL_ESCOMPTES";  
  

  /**
   * Holds the creation time; the no-argument constructor moves it to the first and then the last
   * day of its month, while the month constructor reads only its year.
   */
  Calendar cal= Calendar.getInstance();

  QueryDataSet libelleDataSet=new QueryDataSet(); 
 
  ParameterRow parameterRow=new ParameterRow();
   
/**
 * Calendar months start at zero, hence the +1; each part is zero-padded to a fixed width so string
 * order matches date order.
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
 * Takes a month number from 1 to 12 in the current year; parseInt runs outside the try, so a
 * non-numeric value throws NumberFormatException to the caller.
 */
public EtatReglementDataSet(String mois) {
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
  public EtatReglementDataSet() 
  {
	cal.set(Calendar.DATE,1);
	String dateDeb= getDbDate(cal);
	cal.set(Calendar.DATE,cal.getActualMaximum(Calendar.DATE));
	String dateFin= getDbDate(cal);
	fm = (LocalFindModule) FindModuleProvider.getFindModule();    
    try
    { 
      jbInit(dateDeb,dateFin);
    }
    catch(Exception exp)
      { exp.printStackTrace();}
  }

  public EtatReglementDataSet(String dateDebut, String dateFin) 
  //-------------------------------------------------------------
  {
	  
    fm = (LocalFindModule) FindModuleProvider.getFindModule();    
    try
    {      
      // reverse runs inside the try, so a failure here is printed like a jbInit failure and the
      // data set is left without its query.
      dateDebut= AwtUtils.reverse(dateDebut);
      dateFin= AwtUtils.reverse(dateFin);
      jbInit(dateDebut,dateFin);     
    }
    catch(Exception exp)
      { exp.printStackTrace();}
  }


  /**
   * Bounds are used as given; a null module falls back to the one from FindModuleProvider.
   */
  public EtatReglementDataSet(LocalFindModule lfm, String dateDebut, String dateFin) 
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

  
  QueryDataSet  qds= new QueryDataSet();
  
  private void jbInit(String dateDebut, String dateFin) 
  //----------------------------------------------
           throws Exception 
  {      
	  System.out.println("reglement date debut " + dateDebut + " reglement date debut " + dateFin);
	  // Both bounds arrive in database order; the constructor for typed dates passes them through
	  // AwtUtils.reverse before this call.
	  
	  Column col = new Column();col.setColumnName("code");col.setDataType(com.borland.dx.dataset.Variant.STRING);	 
	  parameterRow.setColumns(new Column[] {col});
	  libelleDataSet.setQuery( new QueryDescriptor(fm.getDatabase(), 
				"select * from client where CODE=:code", 
				parameterRow, true, 0));
		 
		// requete vide pour initialiser les colonnes
		setQuery(new QueryDescriptor(fm.getDatabase(), 
				 "select "+"CODE_CLIENT"+", sum( ENTREE ) as REGLEMENTS, sum(MONTANT_ESCOMPTE) as ESCOMPTES  from "+
				 			TABLENAME+" where (CODE='-1') group by "+"CODE_CLIENT", null, true, 0));
		 DateTextFormatter.setDefaultSep('/'); 
		 

	 Column col1 = new Column();	   
    col1.setColumnName("nom");		col1.setDataType(com.borland.dx.dataset.Variant.STRING);col1.setCalcType(1);	  	 
    Column col4 = new Column();
     // The copy keeps REGLEMENTS as its caption, so it displays under the original name while the
     // original column is hidden below.
     col4.setColumnName(MONTANTREG1);col4.setCaption(MONTANTREG);
     col4.setDataType(com.borland.dx.dataset.Variant.DOUBLE);col4.setCalcType(1);	   
    Column col5 = new Column();
    col5.setColumnName(MONTANTESC1);col5.setCaption(MONTANTESC);
    col5.setDataType(com.borland.dx.dataset.Variant.DOUBLE);col5.setCalcType(1);	  
    // Added as a plain column so it can be hidden with the others after the editors are set.
    Column col6 = new Column();col6.setColumnName("MONTANT_ESCOMPTE");col6.setDataType(com.borland.dx.dataset.Variant.DOUBLE);addColumn(col6);
    setColumns(new Column[]{col4,col5});
    fm.setEditors(this, false, CODE_RECHERCHE, true);
    com.borland.dx.dataset.Column coll=new com.borland.dx.dataset.Column();
    // Hiding the originals leaves only the calculated copies visible; getColumn finds each column
    // by its name.
    coll=getColumn(MONTANTESC);coll.setHidden(true);
    coll=getColumn(MONTANTREG);coll.setHidden(true);
    coll=getColumn("MONTANT_ESCOMPTE");coll.setHidden(true);
    MyCalcListener cfl=new MyCalcListener();  
    
    // If a listener is already installed, it must be a ChangeurLibelleCalcFieldListener and the
    // custom listener is attached to it; otherwise the custom listener is added directly.
    ChangeurLibelleCalcFieldListener clfl=(ChangeurLibelleCalcFieldListener)this.
    getCalcFieldsListener(); 
    if (clfl==null) addCalcFieldsListener(cfl);  
    else clfl.setCustumCalcFieldListener(cfl);
	Column colDeb = new Column();colDeb.setColumnName("dateDebut");colDeb.setDataType(com.borland.dx.dataset.Variant.STRING);
	Column colFin = new Column();colFin.setColumnName("dateFin");colFin.setDataType(com.borland.dx.dataset.Variant.STRING);
	ParameterRow periodeRow=new ParameterRow();
	periodeRow.setColumns(new Column[] {colDeb, colFin});
	periodeRow.setString("dateDebut", dateDebut);
	periodeRow.setString("dateFin", dateFin);
	// Sums per client of amounts received and discounts for payments dated within both bounds
	// inclusive.
	String query= 
		"select "+"CODE_CLIENT"+", sum( ENTREE ) as REGLEMENTS, "+ 
		"sum(MONTANT_ESCOMPTE) as ESCOMPTES  from "+TABLENAME+" where ("+ 
		"DATE_REGLEMENT"
		+">=:dateDebut and "+"DATE_REGLEMENT"+"<=:dateFin"+ 
		") group by "+ "CODE_CLIENT";          
	 setQuery(new QueryDescriptor(fm.getDatabase(), query, periodeRow, true, 0));    
	 executeQuery();
	  }
  


  class MyCalcListener implements CalcFieldsListener 
  //-----------------------------------------------
  { 
      public void calcFields(ReadRow readRow,DataRow dataRow ,boolean aValue) 
      throws DataSetException 
      {
  
	      // Copies each sum unchanged, so a client with 150 received and 5 discount shows 150 and
	      // 5 in the visible columns.
	      dataRow.setDouble(MONTANTREG1, readRow.getDouble(MONTANTREG));
	      dataRow.setDouble(MONTANTESC1, readRow.getDouble(MONTANTESC));
	      
      }
  } 
}
