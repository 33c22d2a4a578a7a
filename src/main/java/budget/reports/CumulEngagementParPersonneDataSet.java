/*
 * Provides the result dataset for category 8880122: an aggregate query on
 * vueengagementparpersonne, summing Montant_engagement over the fields the search framework groups
 * by. initStructure fills the static aggregate tables once and builds the default select list def.
 * On every call it registers this category's provider, its empty criterion and its join string.
 * Each constructor ends in jbInit, which rebuilds the query if it is still the default one, then
 * binds it. jbInit also adds a computed total column plus key and marker columns, and attaches
 * reports and processes to the category.
 */
package budget.reports;

import budget.ffiles.Fvueengagementparpersonne;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcAggFieldsAdapter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.Field;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.CumulDataSet;
import megasoft.util.DateTextFormatter;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.MatrixReportWizard;
import megasoft.util.Reportable;
import megasoft.util.StatistiqueRatioLigne;
import megasoft.util.TableauCroiseReportWizard;
import megasoft.util.Traitement;
import megasoft.util.ui.CumulReportWizard;

import evteno.MainClass;

public class CumulEngagementParPersonneDataSet extends CumulDataSet {

        public static final int CODE_CATEGORIE = 8880122;
        /**
         * Already wrapped in quotes, so it can be concatenated straight into SQL as code='-1'.
         */
        public static final String CODE_IND_EMPTY_REQ = "'-1'";

	public static final String TABLENAME="vueengagementparpersonne";

	DataSet myds = this;

  /**
   * Stays empty until initStructure has run, so getDefaultSelection returns "" before then.
   */
  static String def="";
  static String defaultGroupString = "";
  public static String getDefaultSelection()
	{ return def;
	}

	final static String[] aggOperators = {	"sum" };

	/**
	 * Holds one slot per entry of aggOperators, filled from allAggregatedColums by index. With
	 * only "sum" listed, only sumColumns is used. Any new operator must follow the sum, avg, max,
	 * min, stddev order of allAggregatedColums.
	 */
	final static String[][] aggregatedColums = new String[aggOperators.length][];

	final static String[] baseAggregatedColums = {  Fvueengagementparpersonne.Montant_engagement};
	final static String[] sumColumns = baseAggregatedColums;
	final static String[] avgColumns = new String[0];
	final static String[] maxColumns = new String[0];
	final static String[] minColumns = new String[0];
	final static String[] stddevColumns = new String[0];
	final static String[][] allAggregatedColums = new String[5][];
	/**
	 * Synchronized, and guarded by the null check on slot 0, so the arrays and def are built only
	 * once. The category registration below still runs on every call.
	 */
	public synchronized static void initStructure(LocalFindModule lfm) {
		try	{
		if (allAggregatedColums[0] == null) {

			allAggregatedColums[0] = sumColumns;
			allAggregatedColums[1] = avgColumns;
			allAggregatedColums[2] = maxColumns;
			allAggregatedColums[3] = minColumns;
			allAggregatedColums[4] = stddevColumns;
			for (int i = 0; i < aggregatedColums.length; i++) {
				aggregatedColums[i] = allAggregatedColums[i];
			}
			def= getCumulQuery(aggOperators, aggregatedColums, true);

		}
		Categorie c = Categorie.get("8880122",lfm);
		c.setGroupable(true);
		c.setDataSetProvider(new CumulEngagementParPersonneProvider(lfm));
		Table t = c.getTable();
	 // Same literal as CODE_IND_EMPTY_REQ, so the empty criterion matches the where clause built
	 // by buildSelectPart.
	 t.setEmptyCriteria("code='-1'");
	t.setDefaultSelectedField(def);
	t.setJoinString(" vueengagementparpersonne ");

	} catch (Exception exp) {
		exp.printStackTrace();
	}
	}

	private String basedir="."+System.getProperty("file.separator");
	boolean  etat;
	UpdaterEditListener iel;



	public CumulEngagementParPersonneDataSet() {
		super((LocalFindModule)FindModuleProvider.getFindModule(),CODE_CATEGORIE);

		try {
			lfm =(LocalFindModule)FindModuleProvider.getFindModule() ;
			jbInit();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public
	 CumulEngagementParPersonneDataSet(String query, LocalFindModule lfm) {
		// A null module falls back to the one from FindModuleProvider, both for super and for the
		// field. An empty query keeps the default one set by the field initializers.
		super(lfm!=null?lfm:(LocalFindModule)FindModuleProvider.getFindModule(),CODE_CATEGORIE);
		this.lfm = lfm!=null?lfm:(LocalFindModule)FindModuleProvider.getFindModule();
		if(!this.lfm.estVide(query)) {
			this.query = query;
		}


		Logger.global.info(query);
		try {
			jbInit();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public CumulEngagementParPersonneDataSet(LocalFindModule lfm) {
		super(lfm!=null?lfm:(LocalFindModule)FindModuleProvider.getFindModule(),CODE_CATEGORIE);
		this.lfm = lfm;

		Logger.global.info(query);
		try {
			jbInit();
			
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

 /**
  * Registers reports only when the module has no dataset under the category code string. It then
  * adds an empty process list and one CumulEngagementParPersonneReport.
  */
 public CumulEngagementParPersonneDataSet(DataSet ds,  LocalFindModule lfm) {
		if(lfm==null )  lfm =(LocalFindModule)FindModuleProvider.getFindModule();
		 try {
			 jbInit();
		 Categorie cat = Categorie.get(CODE_CATEGORIE);
		 String ccat = String.valueOf(CODE_CATEGORIE);
		 if(!lfm.hasDataSet(ccat)) {
						lfm.setProcesses(new Traitement[] {
                                 }, ccat);
						lfm.setReports(new Reportable[] { new CumulEngagementParPersonneReport(lfm)}, ccat);

					}

		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	private boolean estVide(String s) { return s==null || s.trim().length()==0;}

	private void jbInit() throws Exception
	{
		// Must be tested before initStructure changes def, because selectPart was built from the
		// def that existed at field initialization. A query passed in by a caller does not match,
		// so it is kept as given.
		boolean defaultQuery = query.equals(selectPart + finalClause);
		initStructure(lfm);
		if (defaultQuery) {
			// With an empty defaultGroupString this gives "select " + " " + def + " from
			// vueengagementparpersonne where code='-1' ", and finalClause adds nothing.
			selectPart = buildSelectPart();
			query = selectPart + finalClause;
		}
		System.out.println(query);
		// An empty query leaves the dataset without a query, columns or registered reports.
		if(lfm.estVide(query)) return;
        setQuery(new QueryDescriptor(lfm.getDatabase(), query, null, true, 0));
        DateTextFormatter.setDefaultSep('/');
		// Parallel to aggColBase: the label at index i names the total that sums the base column
		// at index i. The final column name is "cumul_" + label, which gives
		// cumul_cumul_sum_montant_engagement_.
		String[] aggColLab = {"cumul_sum_montant_engagement_"};
		String[] aggColBase = {Fvueengagementparpersonne.Sum_montant_engagement};

		Column marque = lfm.createMarqueColumn("MARQUE");
		Column cle = lfm.createIntColumn("ID_COLUMN");

		cle.setRowId(true);
		cle.setDefault("1");
		setMetaDataUpdate(0);



		// Two extra slots hold the key column and the marker column, stored at indexes
		// aggColLab.length and aggColLab.length + 1 by k.
		Column[] aggregatedColmns = new Column[aggColLab.length+2];

		// Aggregated total columns, followed by the key and marker columns
		for(int i = 0;i<aggColLab.length;i++)
		{
			Column irtotal = new Column();
			irtotal.setCaption(Field.getCaption(aggColLab[i]));
			irtotal.setColumnName("cumul_"+aggColLab[i]);
			irtotal.setDataType(7);
			irtotal.setEditable(false);
			irtotal.setCalcType(2);
			irtotal.setDisplayMask("#,##0.00");
			// Each total is read-only and computed by a SumAggOperator over the base column of the
			// same index.
			irtotal.setAgg(new AggDescriptor(null, aggColBase[i], new SumAggOperator()));
			aggregatedColmns[i] = irtotal;
		}

		cle.setRowId(true);

		cle.setDefault("1");
		setMetaDataUpdate(0);

		int k =aggColLab.length;

		aggregatedColmns[k++]= cle;
		aggregatedColmns[k++]= marque;
		setColumns(aggregatedColmns);
		lfm.setEditors(this, false, CODE_CATEGORIE, true);
		Column ecartColumn = getColumn("ecart");
		lfm.addRowFilterListener(this, new MarqueurFilterRowListener());
		setEditable(false);
		setResolvable(false);
		setCodeCategorie(CODE_CATEGORIE);
		// This dataset itself is the first report in the list, followed by the cumulative,
		// cross-tab and matrix wizards.
		Categorie c = Categorie.get(getCodeCategorie());
		c.setReports(new Reportable[] {
                            this,new  CumulReportWizard(),
                new TableauCroiseReportWizard(),
                new MatrixReportWizard(this)});

        lfm.setProcesses(new Traitement[] {
                             new StatistiqueRatioLigne(this)
                         }, getCategorie());
	}



	/**
	 * Inserts a comma between the group fields and def only when defaultGroupString is not blank.
	 */
	private static String buildSelectPart() {
		return "select " + defaultGroupString +
			((defaultGroupString == null || defaultGroupString.trim().length() == 0) ? " " : ",") + def + " from " + TABLENAME + " where code=" +
			 CODE_IND_EMPTY_REQ + " ";
	}

	// Default query matches no row until real criteria are applied
	String selectPart = buildSelectPart();
	/**
	 * Empty here because defaultGroupString is empty, so the default query has no group by.
	 */
	String finalClause= ((estVide(defaultGroupString)) ? "" : " group by ") + defaultGroupString;
	/**
	 * Field initializers run before the constructor body calls initStructure, so jbInit rebuilds
	 * this default query once initStructure has filled def.
	 */
	String query = selectPart + finalClause;

  /**
   * Sets up the category table to group on employee last name and first name. It then applies the
   * structure, asks the module for a result dataset with empty criteria, and runs its report.
   */
  public static void
			testbase2(LocalFindModule lfm) throws Exception {
    	initStructure(lfm);
	 Categorie currentCategorie = Categorie.get(String.valueOf(CODE_CATEGORIE),lfm);

		Table t = currentCategorie.getTable();

		String groupement = Fvueengagementparpersonne.Nom_employe+","+
                            Fvueengagementparpersonne.Prenoms_employe;
		t.setDefaultSelectedField(def);
                t.setSelectedFieldsString(groupement);
                t.setFinalClause(" group by " + groupement);

		t.setEmptyCriteria("code=" + CODE_IND_EMPTY_REQ);
	currentCategorie.updateStructure();

                LogicalTerm criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		lfm.setCurrentCategorie(currentCategorie);
		CumulEngagementParPersonneDataSet qds = (CumulEngagementParPersonneDataSet)lfm.getResultDataSet(criteres,true);
		if (!qds.open()) {
			qds.open();
		}
                qds.doReport();
	}


	class MyCalcListener implements CalcFieldsListener {
		double coef = 100.0;


		public void calcFields(ReadRow dataRow, DataRow dataRow1,boolean b )
				throws DataSetException
		{
		}
	}


	class MyAggFieldsListener extends CalcAggFieldsAdapter {
		double coef = 100.0;


		public void calcAggAdd(ReadRow dataRow,ReadWriteRow dataRow1)
				throws DataSetException
		{
		}


		public void calcAggDelete(ReadRow dataRow,ReadWriteRow dataRow1)
				throws DataSetException
		{

			calcAggAdd(dataRow,dataRow1);
		}


	}


	/**
	 * Creates the category entry before testbase2 reads it.
	 */
	public static void main (String[] args) throws Exception {

		LocalFindModule	 fm =  MainClass.getFindModule();

		fm.insertCategorie(CODE_CATEGORIE,"Cumul engagement par personne",10101,(byte)-29, TABLENAME);
		testbase2(fm);
		System.exit(0);
	}

}
