/*
 * Builds a stock-state report for one commercial code: stock and both threshold values are summed
 * per product and dimension memo, with calculated columns for the product label and a state text.
 * jbInit prepares the product lookup and calculated columns, registers the listener through the
 * search module and runs the query for the given code. When the module has no data set under this
 * category yet, jbInit also registers a processing adapter and this data set as a report.
 * computeStock and computeEtatStock re-run the same query on the same instance for another code.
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
import com.talvalix.erp.datasets.EtatStockDepotAdapter;
import com.talvalix.util.StringEscapeSingleQuote;

import java.awt.Color;
import java.awt.Font;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.DateTextFormatter;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.dbu;

public class EtatStockDepot extends SimpleDataSet
//----------------------------------------------------------------------
{

	/** code de la categorie */
	public static final int CODE_CATEGORIE = 327;
	/**
	 * Passed to fm.setEditors in jbInit to select the editors for this data set.
	 */
	public static final int CODE_RECHERCHE = 327;
	/** code indicateur d'une requete vide */
	public static final String CODE_IND_EMPTY_REQ = "'-1'";

	/** Table de base de donnees */
	public static final String TABLENAME = "stock";

	/**
	 * Aliases of the three sums in the stock query; ETAT_STOCK is the calculated state column.
	 */
	public static final String CUMULSTOCK = "CUMUL_STOCKS";
	public static final String ETAT = "ETAT_STOCK";
	public static final String CUMULSEUIL = "CUMUL_SEUILS_SURSTOCKAGES";
	public static final String CUMULSEUIL1 = "CUMUL_SEUILS_ALERTES";

	/**
	 * Loads the stock rows whose CODECOMMERCIAL equals the given code.
	 */
	public EtatStockDepot(String codeCom) {
		fm = (LocalFindModule) FindModuleProvider.getFindModule();
		try {
			jbInit(codeCom);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	/**
	 * Uses the given module as is and loads the rows for code "-1".
	 */
	public EtatStockDepot(LocalFindModule lfm) {
		fm = lfm;
		try {
			jbInit("-1");
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}


	public EtatStockDepot() {
		fm = (LocalFindModule) FindModuleProvider.getFindModule();
		try {
			jbInit("-1");
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	/**
	 * Closes the data set if it is open before replacing its query; exceptions from the query go
	 * to the caller.
	 */
	public void computeStock(String codeCom) throws Exception {
		if (isOpen())
			close();

		// The code is escaped for single quotes before it is put into the literal. Grouping by
		// product and memo_dimensions gives one row per pair, so a product can appear more than
		// once.
		String mquery = "select " + "CODEPRODUIT" + ", sum(" + "STOCK" + ") as "
				+ CUMULSTOCK + ", sum(" + "SEUIL_SURSTOCKAGE" + ") as " + CUMULSEUIL
				+ "," + "sum(" + "SEUIL_ALERTE" + ") as " + CUMULSEUIL1 + " from " + TABLENAME
				+ " where CODECOMMERCIAL=" + "'" + StringEscapeSingleQuote.escapeSingleQuote(codeCom) + "'" + " group by " + "CODEPRODUIT" + ","
				+ "memo_dimensions";

		dbu.print(mquery);
		setQuery(new QueryDescriptor(fm.getDatabase(), mquery, null, true, 0));

		executeQuery();
		this.setReadOnly(true);
	}

	
	ParameterRow parameterRow=new ParameterRow();
	/**
	 * Product lookup reused for every row; its :codeproduit placeholder is read from parameterRow.
	 */
	QueryDataSet libelleDataSet=new QueryDataSet(); 
	
	private void jbInit(String codeCom) throws Exception {
		setCodeCategorie(CODE_CATEGORIE);
	
		Column col11 = new Column();col11.setColumnName("codeproduit");
		col11.setDataType(com.borland.dx.dataset.Variant.STRING);
		parameterRow.setColumns(new Column[] {col11});
	    libelleDataSet.setQuery( new QueryDescriptor(fm.getDatabase(), 
				"select * from produit where CODE=:codeproduit",
				parameterRow, true, 0));
		
		// requete vide pour initialiser les colonnes
		setQuery(new QueryDescriptor(fm.getDatabase(), "select "+
				"CODEPRODUIT"+" ,sum("+"STOCK"+") as "+CUMULSTOCK+",sum("+"SEUIL_SURSTOCKAGE"+") as "+CUMULSEUIL
				+",sum("+"SEUIL_ALERTE"+") as "+CUMULSEUIL1+"  from "+ 
					  TABLENAME + " where ("+ "'"+"CODEPRODUIT"+"'" +"=" + CODE_IND_EMPTY_REQ + 
					  ") group by " + "CODEPRODUIT", null, true, 0));

		// Calc type 1 makes LIBELLE and ETAT_STOCK computed columns that MyCalcListener fills.
		Column col = new Column();
		col.setColumnName("LIBELLE");
		col.setDataType(com.borland.dx.dataset.Variant.STRING);
		col.setCalcType(1);
		addColumn(col);

		Column col2 = new Column();
		col2.setColumnName(ETAT);
		col2.setDataType(com.borland.dx.dataset.Variant.STRING);
		col2.setCalcType(1);
		// The state text is shown in bold red.
		col2.setFont(new Font("Dialog", 1, 12));
		col2.setForeground(Color.red);
		addColumn(col2); 

		DateTextFormatter.setDefaultSep('/');

		fm.setEditors(this, false, CODE_RECHERCHE, true);
		CalcFieldsListener cfl = new MyCalcListener();
		// The listener is installed through the search module instead of addCalcFieldsListener.
		fm.setCalcFieldsListener(this, cfl);

		
		String mquery ="select "+"CODEPRODUIT"+", sum("+"STOCK"+") as "+CUMULSTOCK+
		", sum("+"SEUIL_SURSTOCKAGE"+") as "+CUMULSEUIL+
		","+"sum("+"SEUIL_ALERTE"+") as "+CUMULSEUIL1+
		" from "+ TABLENAME + " where " +"CODECOMMERCIAL"+"=" +
		"'" + StringEscapeSingleQuote.escapeSingleQuote(codeCom) + "'"+" group by "+"CODEPRODUIT"+","+"memo_dimensions"; 
		
		dbu.print(mquery);
		setQuery(new QueryDescriptor(fm.getDatabase(),
				mquery,
				null, true, 0));

		executeQuery();
		this.setReadOnly(true);

		// The category key is the code as a string, so the adapter and report are registered only
		// while the module holds nothing under that key.
		if(!fm.hasDataSet(CODE_CATEGORIE+""))
		{
			fm.setProcesses(new Traitement[] { new EtatStockDepotAdapter(fm)},CODE_CATEGORIE+"");
            fm.setReports(new Reportable[]{this},CODE_CATEGORIE+"");
		}
	}
	
	/**
	 * Runs the same query as computeStock for the given code, but declares no checked exception.
	 */
	public void computeEtatStock(String codeEntrepot){ 

		if (isOpen())
			close();

		String mquery ="select "+"CODEPRODUIT"+", sum("+"STOCK"+") as "+CUMULSTOCK+
		", sum("+"SEUIL_SURSTOCKAGE"+") as "+CUMULSEUIL+","+"sum("+"SEUIL_ALERTE"+") as "+CUMULSEUIL1+
		" from "+ TABLENAME + " where " +"CODECOMMERCIAL"+"=" +
		"'" + StringEscapeSingleQuote.escapeSingleQuote(codeEntrepot) + "'"+" group by "+"CODEPRODUIT"+","+"memo_dimensions"; 
		
		dbu.print(mquery);
		setQuery(new QueryDescriptor(fm.getDatabase(),
				mquery,
				null, true, 0));

		executeQuery();
		this.setReadOnly(true);
	}

	class MyCalcListener implements CalcFieldsListener {
		public void calcFields(ReadRow readRow,DataRow dataRow ,boolean aValue) throws DataSetException {
			// Setting the shared parameter before the refresh or the first execute makes the
			// lookup return this product.
			parameterRow.setString("codeproduit", readRow.getString("CODEPRODUIT"));
			if(libelleDataSet.isOpen())
				libelleDataSet.refresh();
			else libelleDataSet.executeQuery();

			dataRow.setString("LIBELLE", libelleDataSet.getString("LIBELLE")); 

			// Above the overstock threshold sum gives SUR-STOCKAGE, below the alert sum gives
			// SOUS-STOCKAGE, and anything else gives RAS: stock 50 against 40 is SUR-STOCKAGE,
			// stock 5 against an alert sum of 10 is SOUS-STOCKAGE, and a stock equal to either sum
			// is RAS.
			if (readRow.getDouble(CUMULSTOCK) > readRow.getDouble(CUMULSEUIL))
				dataRow.setString(ETAT, "SUR-STOCKAGE"); else
					if (readRow.getDouble(CUMULSTOCK) < readRow.getDouble(CUMULSEUIL1))
						dataRow. setString(ETAT, "SOUS-STOCKAGE"); else
							dataRow.setString(ETAT, "RAS"); 
		}
	}
}
