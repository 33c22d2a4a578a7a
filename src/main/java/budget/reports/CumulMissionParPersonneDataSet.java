/*
 * Builds the query-backed dataset over the vuemissionparpersonne view, summing
 * Nombre_jour_mission, and registers it under category 8880121 of a LocalFindModule. initStructure
 * fills the static aggregate arrays and the default select expression once. On every call it also
 * attaches a CumulMissionParPersonneProvider, so that searches in the category come back as this
 * class. Each constructor leads into jbInit, which reruns initStructure and installs the SQL
 * query. It then replaces the columns with a sum column, a row id and a marker, and wires editors,
 * a row filter, reports and processes. Until real criteria arrive, the query filters on code='-1'.
 */
package budget.reports;

import budget.ffiles.Fvuemissionparpersonne;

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

public class CumulMissionParPersonneDataSet extends CumulDataSet {
  /**
   * Category code used to look up the Categorie, register reports and processes and choose the
   * provider; both main methods insert the category under this code.
   */
  public static final int CODE_CATEGORIE=8880121; 
  /**
   * Already quoted, so it can be appended straight after code= in the SQL of the empty criterion
   * and the default query.
   */
  public static final String CODE_IND_EMPTY_REQ="'-1'";
  DataSet myds=this;
    /**
     * Returns def, which stays empty until initStructure has run once.
     */
    public static String getDefaultSelection(){
        return def;
    }
	static final String []aggOperators={"sum"};
	/**
	 * Sized by aggOperators, so with the single "sum" operator initStructure copies only slot 0,
	 * the sum columns, into it.
	 */
	static final String [][]aggregatedColums=new String[aggOperators.length][];
	static final String[] baseAggregatedColums={Fvuemissionparpersonne.Nombre_jour_mission};
	static final String[] sumColumns=baseAggregatedColums ;
	static final String []avgColumns=new String []{};
	static final String []maxColumns=new String []{};
	static final String []minColumns=new String []{};
	static final String []stddevColumns=new String []{};
	/**
	 * Slots follow the order sum, avg, max, min, stddev, as initStructure fills them.
	 */
	static final String [][]allAggregatedColums=new String[5][];
    static String def="",defaultGroupString="";
    /**
     * Safe to call repeatedly: the array setup and def are computed once, but the category
     * settings below are reapplied on every call, including each call from jbInit.
     */
    public static synchronized void initStructure(LocalFindModule lfm){
      try{
        // A null slot 0 means the one-time setup has not run; the synchronized method keeps two
        // callers from both entering this branch.
        if(allAggregatedColums[0]==null){
            allAggregatedColums[0]=sumColumns;
            allAggregatedColums[1]=avgColumns;
            allAggregatedColums[2]=maxColumns;
            allAggregatedColums[3]=minColumns;
            allAggregatedColums[4]=stddevColumns;
            for(int i=0;i<aggregatedColums.length;++i)aggregatedColums[i]=allAggregatedColums[i];
            // def is the aggregate select expression that getCumulQuery builds from the operator
            // and column arrays; it becomes the table's default selected field.
            def=getCumulQuery(aggOperators,aggregatedColums,true);
          }
          Categorie c=Categorie.get(String.valueOf(CODE_CATEGORIE),lfm);
          c.setGroupable(true);
          // The provider builds CumulMissionParPersonneDataSet instances, which is why results of
          // lfm.getResultDataSet for this category can be cast to this class.
          c.setDataSetProvider(new CumulMissionParPersonneProvider(lfm));
          Table t=c.getTable();
          t.setEmptyCriteria("code="+CODE_IND_EMPTY_REQ);
          t.setDefaultSelectedField(def);
          t.setJoinString(" "+TABLENAME +" ");
      }catch(Exception exp){
        exp.printStackTrace();
      }
    }

    public static final String TABLENAME="vuemissionparpersonne";
    /**
     * Runs the category grouped by Nom and Prenoms with no further criteria and shows it through
     * doReport; initStructure comes first so def and the provider are in place before the search.
     */
    public static void testbase2(LocalFindModule lfm)throws Exception{
      initStructure(lfm);
      Categorie currentCategorie=Categorie.get(String.valueOf(CODE_CATEGORIE),lfm);
      Table t=currentCategorie.getTable();
        String groupement=Fvuemissionparpersonne.Nom+","+Fvuemissionparpersonne.Prenoms;
        t.setDefaultSelectedField(def);
        t.setSelectedFieldsString(groupement);
        t.setFinalClause(" group by "+groupement);
        t.setEmptyCriteria("code="+CODE_IND_EMPTY_REQ);
        currentCategorie.updateStructure();
        LogicalTerm criteres=new LogicalTerm();
        criteres.setCodeCategorie(currentCategorie.getCode());
       lfm.setCurrentCategorie(currentCategorie);
       // The cast holds because initStructure registered CumulMissionParPersonneProvider for this
       // category.
       CumulMissionParPersonneDataSet qds=(CumulMissionParPersonneDataSet)lfm.getResultDataSet(criteres,true);
       qds.doReport();
    }
    private String basedir="."+System.getProperty("file.separator");
    boolean etat;
    UpdaterEditListener iel;
    /**
     * Takes the module from FindModuleProvider for both the superclass and the lfm field, and
     * keeps the default query from the field initializers.
     */
    public CumulMissionParPersonneDataSet() {
        super((LocalFindModule)FindModuleProvider.getFindModule(),CODE_CATEGORIE);
        try {
            lfm=(LocalFindModule)FindModuleProvider.getFindModule();
            jbInit();
        }catch(Exception exp){
           exp.printStackTrace(); 
        }
    }
    /**
     * Field initializers run after super and before this body, so query already holds the default;
     * only a non-empty argument replaces it. A null lfm falls back to the module from
     * FindModuleProvider.
     */
    public CumulMissionParPersonneDataSet(String query,LocalFindModule lfm) {
        super(((lfm)!=null)?lfm:(LocalFindModule)FindModuleProvider.getFindModule(),CODE_CATEGORIE);
        this.lfm=((lfm)!=null)?lfm:(LocalFindModule)FindModuleProvider.getFindModule();
        if(!this.lfm.estVide(query))this.query=query;
        Logger.global.info(query);
        try {
            jbInit();
        }catch(Exception exp){
           exp.printStackTrace(); 
        }
    }
    public CumulMissionParPersonneDataSet(LocalFindModule lfm) {
        super(((lfm)!=null)?lfm:(LocalFindModule)FindModuleProvider.getFindModule(),CODE_CATEGORIE);
        this.lfm=lfm;
        Logger.global.info(query);
        try {
            jbInit();
        }catch(Exception exp){
           exp.printStackTrace(); 
        }
    }
    /**
     * The report and empty process list are registered only when lfm.hasDataSet reports no dataset
     * for the category code.
     */
    public CumulMissionParPersonneDataSet(DataSet ds,LocalFindModule lfm) {
        if(lfm==null)lfm=(LocalFindModule)FindModuleProvider.getFindModule();
        this.lfm=lfm;
        try {
            jbInit();
            Categorie currentCategorie=Categorie.get(CODE_CATEGORIE) ;
            String ccat=String.valueOf(CODE_CATEGORIE);
            if(!lfm.hasDataSet(ccat)){
                lfm.setProcesses(new Traitement[]{},String.valueOf(CODE_CATEGORIE));
                lfm.setReports(new Reportable[]{new CumulMissionParPersonneReport(lfm)},ccat);
            } 
        }catch(Exception exp){
           exp.printStackTrace(); 
        }
    }

    private boolean estVide(String s){
        return s==null||s.trim().length()==0;
    }
    /**
     * initStructure must run before the query is used. With an empty query, the early return
     * leaves the dataset without a query descriptor, columns, editors or reports.
     */
    private void jbInit() throws Exception {
        initStructure(lfm);
        System.out.println(query);
        if(lfm.estVide(query)) return;
        setQuery(new QueryDescriptor(lfm.getDatabase(), query, null, true, 0));
        DateTextFormatter.setDefaultSep('/');

        // aggColLab and aggColBase are parallel: label i gives the caption and name of a sum over
        // base column i.
        String aggColLab[]={"cumul_sum_nombre_mission_"};
        String aggColBase[]={  Fvuemissionparpersonne.Sum_nombre_jour_mission};

        Column marque=lfm.createMarqueColumn("MARQUE");
        Column cle=lfm.createIntColumn("ID_COLUMN");
        cle.setRowId(true);
        cle.setDefault("1");
        setMetaDataUpdate(0);
        // Two extra slots take the row id and marker columns appended after the loop; with one
        // label the array ends up as [sum column, ID_COLUMN, MARQUE].
        Column []aggregatedColmns=new Column[aggColLab.length+2];
        for(int i=0;i<aggColLab.length;++i){
          Column irtotal=new Column();
          irtotal.setCaption(Field.getCaption(aggColLab[i]));
          // The name gets another cumul_ prefix, giving cumul_cumul_sum_nombre_mission_ for the
          // single label.
          irtotal.setColumnName("cumul_"+aggColLab[i]);
          irtotal.setDataType(7);
          irtotal.setEditable(false);
          irtotal.setCalcType(2);
          irtotal.setDisplayMask("#,##0.00");   
          // Sums aggColBase[i] with no grouping columns.
          irtotal.setAgg(new AggDescriptor(null,aggColBase[i],new SumAggOperator()));
          aggregatedColmns[i]=irtotal;
        }
        cle.setRowId(true);
        cle.setDefault("1");
        setMetaDataUpdate(0);
        // k starts just past the aggregate columns, so the row id and marker fill the two trailing
        // slots.
        int k=aggColLab.length;
        aggregatedColmns[k++]=cle;
        aggregatedColmns[k++]=marque;
        setColumns(aggregatedColmns);
        lfm.setEditors(this,false,CODE_CATEGORIE,true);
        lfm.addRowFilterListener(this,new MarqueurFilterRowListener());
        setEditable(false);
        setResolvable(false);
        setCodeCategorie(CODE_CATEGORIE);
        Categorie c=Categorie.get(getCodeCategorie());
        // Offers this dataset itself as a report, next to three generic wizards.
        c.setReports(new Reportable[]{
          this,
          new CumulReportWizard(),
          new TableauCroiseReportWizard(),
          new MatrixReportWizard(this)
        });
        lfm.setProcesses(new Traitement[]{
          new StatistiqueRatioLigne(this)
        },getCategorie());

    }

    // default query: matches no row until real criteria are supplied
	String selectPart="select "+defaultGroupString+(estVide(defaultGroupString)?" ":",")+def+
    " from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ+" ";
    /**
     * With defaultGroupString empty, finalClause is empty and query reads select, def, from
     * vuemissionparpersonne where code='-1'. A non-empty group string would be selected before def
     * and repeated after group by.
     */
    String finalClause=(estVide(defaultGroupString)?"":" group by ")+defaultGroupString;
    String query=selectPart+finalClause;

    class MyCalcListener implements CalcFieldsListener{
       double coef=100.0;
        public void calcFields(ReadRow readRow, DataRow dataRow,boolean isNew)throws DataSetException{
        }
    }
    /**
     * calcAggDelete routes to calcAggAdd, so both events share one handler, which leaves aggRow
     * unchanged.
     */
    class MyAggFieldsListener extends CalcAggFieldsAdapter{
        double coef=100.0;
        public void calcAggAdd(ReadRow row,ReadWriteRow aggRow)throws DataSetException{
        }
        public void calcAggDelete(ReadRow row,ReadWriteRow aggRow)throws DataSetException{
          calcAggAdd(row,aggRow);
        }
    }
    /**
     * Registers the category in the module from MainClass, runs testbase2, then ends the JVM.
     */
    public static void main(String[] args)throws Exception {
       LocalFindModule fm=MainClass.getFindModule(); 
        fm.insertCategorie(CODE_CATEGORIE,"Cumul mission par personne",10101,(byte)-29,"vuemissionparpersonne");
        testbase2(fm);
      System.exit(0);
    }
}
