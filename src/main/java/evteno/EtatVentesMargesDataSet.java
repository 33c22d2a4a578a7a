package evteno;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcAggFieldsAdapter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.CalcType;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.Load;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.Calendar;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.CumulDataSet;
import megasoft.util.DateTextFormatter;
import megasoft.util.MarqueurFilterRowListener;

/**
 * Per-article sales report over a date range: quantity, sales and cost totals from mouvementstock,
 * with unit prices, margins, cumulative totals and average margins derived from them.
 */
public class EtatVentesMargesDataSet extends CumulDataSet{

	public static final int CODE_CATEGORIE = 322;
	
	public int getCodeCategorie(){
		return CODE_CATEGORIE;
		
	}
	public static final int CODE_RECHERCHE = 322;

	/**
	 * Quoted so it can be spliced into SQL as a literal; the structure query matches on it so that
	 * it returns columns but no rows.
	 */
	public static final String CODE_IND_EMPTY_REQ = "'-1'"; // un code non valide

	public final static String TABLENAME = "mouvementstock";
	
	public static final String QTE = "QUANTITE";

	public static final String PVU = "PVU"; //Prix de Vente Unitaire
	public static final String PRU = "PRU";//Prix de Revient unitaire
	public static final String PVT = "PVT"; //Prix de Vente Total
	public static final String CUMUL_PVT = "cumul_"+PVT; //Cumul du Prix de Vente Total
	public static final String PRT = "PRT";//Prix de Revient total
	public static final String CUMUL_PRT = "cumul_"+PRT;//Cumul du Prix de Revient total
	public static final String MB = "MARGE"; // Marge brute en valeur
	public static final String MBCA ="MargeAchat";
	public static final String CUMUL_MBCA = "cumul_"+MBCA;
	public static final String MBMOYCA  ="MargeMoyenne_Sur_Achat";
	public static final String MBVE = "MargeVente";
	public static final String CUMUL_MBVE = "cumul_"+MBVE;
	public static final String CUMUL_MARGE = "cumul_"+MB;
	public static final String MBMOYVE="MargeMoyenne_Sur_Vente";
	
	
	
	
	/**
	 * Formats as yyyy/MM/dd, the form the period query compares DATE_MOUVEMENT against. Calendar
	 * months start at 0, so a month index of 2 becomes "03"; a year below 1000 is padded to four
	 * digits.
	 */
	public static String getDbDate(Calendar c){
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH)+1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		StringBuffer bf = new StringBuffer();
		bf.append(AwtUtils.lpad(year,4,'0')).append("/");
		bf.append(AwtUtils.lpad(month,2,'0')).append("/");
		bf.append(AwtUtils.lpad(day,2,'0'));
		return bf.toString();
	}
	
	/**
	 * Instance initializers run before any constructor body, so this holds the current date when
	 * the constructors read it. The no-argument constructor moves it to the last day of the month.
	 */
	Calendar  cal = Calendar.getInstance();
	
	//Remplissage des variables pour le mois donné de l'année en cours
	public EtatVentesMargesDataSet(String mois) {
		
		Calendar cl = Calendar.getInstance();
		// The month is 1-based text; a non-numeric value throws NumberFormatException out of the
		// constructor, since it is outside the try. The day is set to 1 first so getActualMaximum
		// below measures the target month.
		cl.set(cal.get(cal.YEAR),Integer.parseInt(mois)-1,1);
		String dateDeb = getDbDate(cl);
		cl.set(cal.get(cal.YEAR),Integer.parseInt(mois)-1,cl.getActualMaximum(Calendar.DAY_OF_MONTH));
		String dateFin = getDbDate(cl);
		
		// lfm must be set before jbInit, which takes its database from it. Failures in jbInit are
		// only printed, which leaves the dataset without rows.
		lfm = (LocalFindModule) FindModuleProvider.getFindModule();
		try {
			jbInit(dateDeb,dateFin);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	//Remplissage des variables pour le mois en cours
	public EtatVentesMargesDataSet() {
		// The day is set to 1 before asking for the month's maximum, so the range covers the whole
		// current month.
		cal.set(cal.DAY_OF_MONTH,1);
		String dateDeb = getDbDate(cal);
		cal.set(cal.DAY_OF_MONTH,cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		String dateFin = getDbDate(cal);
		
		lfm = (LocalFindModule) FindModuleProvider.getFindModule();
		try {
			jbInit(dateDeb,dateFin);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	
	//Remplissage des variables pour une date debut et une date fin spécifiées
	public EtatVentesMargesDataSet(String dateDebut, String dateFin) {
		lfm = (LocalFindModule) FindModuleProvider.getFindModule();
		try {
			jbInit(dateDebut,dateFin);
		} catch (Exception exp) {
			exp.printStackTrace();
		}

	}
   
	//Remplissage des variables pour une date debut et une date fin spécifiées, avec le module de recherche donné
	public EtatVentesMargesDataSet(LocalFindModule fm, String dateDebut, String dateFin) {
		// A null module falls back to the shared one.
		if (fm!=null) lfm = fm;
		else lfm = (LocalFindModule) FindModuleProvider.getFindModule();
		try {
			jbInit(dateDebut,dateFin);
		} catch (Exception exp) {
			exp.printStackTrace();
		}

	}
   
	/**
	 * These fields are initialised before the constructor body runs, so jbInit can use them.
	 */
	QueryDataSet qds = new QueryDataSet();
	Fmouvementstock fmo = new Fmouvementstock();
	
	QueryDataSet libelleDataSet = new QueryDataSet();
	ParameterRow parameterRow = new ParameterRow();
	
	private void jbInit(String dateDebut, String dateFin) throws Exception {
		// requete de recherche du libelle d'un produit
		Column codeProduitCol = new Column();
		codeProduitCol.setColumnName("codeproduit");
		codeProduitCol.setDataType(com.borland.dx.dataset.Variant.STRING);
		// The name must match :codeproduit in the label query and the setString call in
		// MyCalcListener.
		parameterRow.setColumns(new Column [] {codeProduitCol});
		
		libelleDataSet.setQuery(new QueryDescriptor(lfm.getDatabase(),
							"select * from produit where CODE=:codeproduit",
                                                parameterRow, true, Load.ALL));
		
		// 1 er appel : requete vide pour definir la structure
		this.setQuery(new QueryDescriptor(lfm.getDatabase(),
							"select "+this.fmo.CODE_ARTICLE+", " +
							"sum( "+this.fmo.QUANTITE_VENTE+" ) as "+this.QTE+", " +
							"sum("+this.fmo.QUANTITE_VENTE+" * "+this.fmo.PRIX_VENTE_HT+") as "+this.PVT+" " +
							", sum("+this.fmo.QUANTITE_VENTE+" * "+this.fmo.PA_MOYEN_APMOUVT+") as "+this.PRT+" " +
							"from "+this.TABLENAME+" " +
							"where ("+this.fmo.CODE+"="+CODE_IND_EMPTY_REQ+") " +
							"group by "+this.fmo.CODE_ARTICLE,
                                                null, true, Load.ALL));
		
		// Uses '/', the separator getDbDate writes. The call is on the class, not on this dataset.
		DateTextFormatter.setDefaultSep('/');
		
		//  COLONNES
		  Column col = new Column();
		  col.setColumnName(this.fmo.LIBELLE_ARTICLE);
		  col.setDataType(com.borland.dx.dataset.Variant.STRING);
		  // CALC columns are filled by MyCalcListener under the same names.
		  col.setCalcType(CalcType.CALC);
		  
		  Column col1 = new Column();
		  col1.setColumnName(this.PVU); // Prix de vente unitaire
		  col1.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
		  col1.setCalcType(CalcType.CALC);

		  Column col2 = new Column();
		  col2.setColumnName(this.PRU); // Prix de revient unitaire
		  col2.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
		  col2.setCalcType(CalcType.CALC);

		  Column col3 = new Column();
		  col3.setColumnName(this.MB); // Marge brute
		  col3.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
		  col3.setCalcType(CalcType.CALC);

		  Column col4 = new Column();
		  col4.setColumnName(this.MBCA); // Marge Sur Cout d'achat
		  col4.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
		  col4.setCalcType(CalcType.CALC);

		  Column col5 = new Column();
		  col5.setColumnName(this.MBVE); // Marge Sur Chiffre d'affaire
		  col5.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
		  col5.setCalcType(CalcType.CALC);
		  //colonnes à cumuler pour les sommes globales
		String [] colACumuler = { 
			  	this.PVT,
				this.PRT,
				this.MB
		  };

		  Column colmarmoyachat= new Column();
		  colmarmoyachat.setColumnName(this.MBMOYCA); // Marge moyen sur cout d'achat
		  colmarmoyachat.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
		  // Not resolvable and without a group, source column or operator; its value comes only
		  // from MyAggFieldsListener.
		  colmarmoyachat.setCalcType(CalcType.AGGREGATE);
		  colmarmoyachat.setResolvable(false);
		  AggDescriptor agg = new AggDescriptor(null, null, null);
		  colmarmoyachat.setAgg(agg);

		  Column colmarmoyvente= new Column();
		  colmarmoyvente.setColumnName(this.MBMOYVE); // Marge moyen sur le chiffre d'affaire
		  colmarmoyvente.setDataType(com.borland.dx.dataset.Variant.DOUBLE);
		  colmarmoyvente.setCalcType(CalcType.AGGREGATE);
		  colmarmoyvente.setResolvable(false);
		  agg = new AggDescriptor(null, null, null);
		  colmarmoyvente.setAgg(agg);

		  marque = true;
		  // 13 = 10 fixed columns + 3 cumul columns for colACumuler, placed at 10..12. A new entry
		  // in colACumuler needs a larger array. MyAggFieldsListener reads CUMUL_PVT, CUMUL_PRT
		  // and CUMUL_MARGE, which are "cumul_" plus these names.
		  Column [] cumuls = new Column [13];
		  // les colonnes de cumul sont placées à partir de l'indice 10
		  getCumulColumns(colACumuler, cumuls, 10);
          // Spécifier les colonnes
          // colonne marqueur de selection
          Column marque = lfm.createMarqueColumn("MARQUE");
          
          Column cle = lfm.createIntColumn("ID_COLUMN");
          cle.setRowId(true);
          cle.setDefault("1");

          setMetaDataUpdate(0);
          
          cumuls[8] =cle;
          cumuls[9] = marque;
          
          cumuls[0] = col;
          cumuls[1] = col1;
          cumuls[2] = col2;
          cumuls[3] = col3;
          cumuls[4] = col4;
          cumuls[5] = col5;
          cumuls[6] = colmarmoyachat;
          cumuls[7] = colmarmoyvente;
          // Extends the structure from the empty first query (CODE_ARTICLE, QTE, PVT, PRT) with
          // the columns built here.
          this.setColumns(cumuls);
		  // 	affecter les editeurs specifiques selon le type (date, nombre)
		  this.lfm.setEditors(this,false,322,true);

		  // calcul des prix unitaires, des marges et du libelle de l'article
		  this.lfm.setCalcFieldsListener(this,new MyCalcListener());

          this.lfm.addRowFilterListener(this,new MarqueurFilterRowListener());
          this.addCalcAggFieldsListener(new MyAggFieldsListener());
		  this.setEditable(false);
		  this.setResolvable(false);

	        // 2 eme appel : mouvements valides de la periode
			this.setQuery(new QueryDescriptor(lfm.getDatabase(),
							"select "+this.fmo.CODE_ARTICLE+", " +
							"sum( "+this.fmo.QUANTITE_VENTE+" ) as "+this.QTE+", " +
							"sum("+this.fmo.QUANTITE_VENTE+" * "+this.fmo.PRIX_VENTE_HT+") as "+this.PVT+" " +
							", sum("+this.fmo.QUANTITE_VENTE+" * "+this.fmo.PA_MOYEN_APMOUVT+") as "+this.PRT+" " +
							"from "+this.TABLENAME+" " +
							"where ("+this.fmo.DATE_MOUVEMENT+">='"+dateDebut.replace("'", "''")+"' and "+this.fmo.DATE_MOUVEMENT+"<='"+dateFin.replace("'", "''")+"' and "+this.fmo.VALIDE+"='"+"1"+"') " +
							"group by "+this.fmo.CODE_ARTICLE,
                                                null, true, Load.ALL));

		  // Loads every article row at once; the calc listener runs per row, including one label
		  // lookup each.
		  this.executeQuery();

	}

	/**
	 * Derives unit prices, margin, margin percentages and label for one article row. Example: QTE
	 * 10, PVT 150, PRT 100 gives PVU 15, PRU 10, MARGE 50, MargeVente 33.33, MargeAchat 50.
	 */
	class MyCalcListener implements CalcFieldsListener {
		public void calcFields(ReadRow readRow, DataRow calculatedValues, boolean isCalcOnPost) throws DataSetException {
        	double prixventetotal = readRow.getDouble(PVT);
        	double prixrevienttotal = readRow.getDouble(PRT);
        	double qtetotal = readRow.getDouble(QTE);
        	// Zero quantity sets unit prices to 0 instead of dividing by zero.
        	if (qtetotal==0){
        		calculatedValues.setDouble(PVU,0);
        		calculatedValues.setDouble(PRU,0);
        	}else {
        		calculatedValues.setDouble(PVU,prixventetotal/qtetotal);
        		calculatedValues.setDouble(PRU,prixrevienttotal/qtetotal);
        	}
        	double marge = prixventetotal - prixrevienttotal;
    		calculatedValues.setDouble(MB,  marge);
    		
    		// A zero margin gives 0 for both percentages, whatever the totals.
    		if (marge==0){
        		calculatedValues.setDouble(MBCA,  0);
        		calculatedValues.setDouble(MBVE,  0);
    		}else{
    			if (prixventetotal>0 ){
    				double tmp = ((marge*100)/prixventetotal);
    				calculatedValues.setDouble(MBVE, tmp);
    			}else{
    				// A non-zero margin with no positive sales total is shown as -100.
    				calculatedValues.setDouble(MBVE, -100);
    			}
    			if (prixrevienttotal>0){
    				double tmp = ((marge*100)/prixrevienttotal);
    				calculatedValues.setDouble(MBCA,  tmp);
    			}else{
    				// A non-zero margin with no positive cost total is shown as 100.
    				calculatedValues.setDouble(MBCA,  100);
    			}
    		}

            // The shared parameter row is rewritten for every row, so the label query always
            // reflects the article being calculated.
            ParameterRow params = parameterRow;
            
            params.setString("codeproduit",readRow.getString(fmo.CODE_ARTICLE));
            
            // recuperer le libelle de l'article
            if (libelleDataSet.isOpen()){
            	// The first call opens the query; later calls re-run it with the new parameter.
            	libelleDataSet.refresh();
            }else{
            	libelleDataSet.executeQuery();
            }
            calculatedValues.setString(fmo.LIBELLE_ARTICLE,libelleDataSet.getString("libelle"));
		}
	}

	/**
	 * Recomputes the average margins from the cumul columns as percentages of the totals. Example:
	 * cumul margin 500, sales 2000, cost 1500 gives MargeMoyenne_Sur_Vente 25 and
	 * MargeMoyenne_Sur_Achat 33.33. A zero total gives Infinity or NaN, as double division does.
	 */
	class MyAggFieldsListener extends CalcAggFieldsAdapter {

        double coef = 100;

		/**
	     * Recalculate the CALCAGG fields during a add row operation.
	     * This will be called each time a row is added to the source dataset.
	     *
	     * @param sourceRow The source row.
	     * @param currentRow The row to have its CALCAGG fields updated.
	     */
	    public void calcAggAdd(ReadRow sourceRow, ReadWriteRow currentRow) throws DataSetException {
	    	double margecpv = sourceRow.getDouble(CUMUL_MARGE);
	    	double pvt = sourceRow.getDouble(CUMUL_PVT);
	    	double prt = sourceRow.getDouble(CUMUL_PRT);
	        currentRow.setDouble(MBMOYCA, coef*  margecpv / prt);
	        currentRow.setDouble(MBMOYVE, coef*  margecpv / pvt);
	    }

	    /**
	     * Recalculate the CALCAGG fields during a delete row operation.
	     * This will be called each time a row is deleted from the source dataset.
	     *
	     * @param sourceRow The source row.
	     * @param currentRow The row to have its CALCAGG fields updated.
	     */
	    public void calcAggDelete(ReadRow sourceRow, ReadWriteRow currentRow) throws DataSetException {
            // The averages depend only on the current cumul values, so a deletion recomputes them
            // the same way as an addition.
            calcAggAdd(sourceRow,currentRow);
	    }

	}


}
