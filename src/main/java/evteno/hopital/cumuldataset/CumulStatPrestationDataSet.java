/*
 * Builds a read-only summary dataset over vue_statistique_exam, grouped by the column named in
 * Fvue_statistique_exam.Libelle with four counts summed, and registers it as search category
 * 11190. A static, synchronized initStructure fills the aggregate lists once, builds the select
 * list def, and re-registers the category with its provider on every call. An instance initializer
 * calls initStructure before the default query fields are set, so even the first instance builds
 * its query with def filled. jbInit then attaches the query, editors, reports and a ratio process.
 * Setup errors are printed and never rethrown.
 */
package evteno.hopital.cumuldataset;

import com.borland.dx.dataset.CalcAggFieldsAdapter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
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

import evteno.hopital.MainClass;
import evteno.hopital.ffiles.Fvue_statistique_exam;

public class CumulStatPrestationDataSet
    extends CumulDataSet {

  public final static int CODE_CATEGORIE = 11190;
  public final static String CODE_IND_EMPTY_REQ = "'-1'";
  public final static String TABLENAME = "vue_statistique_exam";

  DataSet myds = this;

  static String def = "";
  static public String getDefaultSelection() {
    return def;
  }
  /**
   * A non-empty group string makes the default query both select and group by this column.
   */
  static String defaultGroupString = Fvue_statistique_exam.Libelle;

  static final String[] aggOperators = {
                                       "sum",
  };

  static final String[][] aggregatedColums = new String[aggOperators.length][];
  /**
   * All four counts are summed, and each becomes part of def through getCumulQuery.
   */
  static final String[] baseAggregatedColums = {
      "nb_positif",
"nb_negatif",
"nb_indetermine",
"nb_non_effectue_",
  };
  static final String[]
      sumColumns
      = baseAggregatedColums
      , avgColumns = new String[0]
      , maxColumns = new String[0]
      , minColumns = new String[0]
      , stddevColumns = new String[0];
  static final String[][] allAggregatedColums = new String[5][];

  /**
   * Failures are only printed, so a failed setup leaves def as it was and construction carries on.
   */
  static public synchronized void initStructure(LocalFindModule lfm) {
    try {
      if (allAggregatedColums[0] == null) {
        allAggregatedColums[0] = sumColumns;
        allAggregatedColums[1] = avgColumns;
        allAggregatedColums[2] = maxColumns;
        allAggregatedColums[3] = minColumns;
        allAggregatedColums[4] = stddevColumns;
        // aggOperators has one entry, so only the sum list is copied.
        for (int i = 0; i < aggregatedColums.length; i++) {
          aggregatedColums[i] = allAggregatedColums[i];
        }
        def = getCumulQuery(aggOperators,aggregatedColums,true);
      }
      Categorie c = Categorie.get(String.valueOf(CODE_CATEGORIE), lfm);
      c.setGroupable(true);
      c.setDataSetProvider(new CumulStatPrestationProvider(lfm));
      Table t = c.getTable();
      t.setEmptyCriteria("code='-1'");
      t.setDefaultSelectedField(def);
      t.setJoinString(" "+TABLENAME+" ");
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  private String basedir = "." + System.getProperty("file.separator");

  boolean etat;

  UpdaterEditListener iel;

  public CumulStatPrestationDataSet() {
    super( (LocalFindModule) FindModuleProvider.getFindModule(),CODE_CATEGORIE);
    try {
      lfm = (LocalFindModule) FindModuleProvider.getFindModule();
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  public CumulStatPrestationDataSet(String query, LocalFindModule lfm) {
    super( (lfm != null) ? lfm : (LocalFindModule) FindModuleProvider.
          getFindModule(),CODE_CATEGORIE);
    // A null module is not stored here; the superclass receives the shared fallback instead.
    if (lfm != null) {
      this.lfm = lfm;
    }
    // Replaces the default query; nothing later in setup rebuilds it.
    this.query = query;
    Logger.global.info(query);
    try {

      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  public CumulStatPrestationDataSet(LocalFindModule lfm) {
    super( (lfm != null) ? lfm : (LocalFindModule) FindModuleProvider.
          getFindModule(),CODE_CATEGORIE);
    if (lfm != null) {
      this.lfm = lfm;
    }
    Logger.global.info(query);
    try {
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  private boolean estVide(String s) {
    return (s == null || s.trim().length() == 0);
  }

  private void jbInit() throws Exception {

    // Calling initStructure again leaves the arrays as they are, since they are filled once, but
    // re-binds the category provider to this instance's module.
    initStructure(lfm);
    System.out.println(query);
    // An empty query stops setup here, so no query descriptor, editors, reports or processes are
    // attached.
    if (lfm.estVide(this.query)) {
      return;
    }
    setQuery(new QueryDescriptor(lfm.getDatabase(),
                                 this.query, null, true, 0));
    DateTextFormatter.setDefaultSep('/');

    Column[] col1 = new Column[1];

    lfm.setEditors(this, false, CODE_CATEGORIE,  true);
    lfm.addRowFilterListener(this, new MarqueurFilterRowListener());

    // Read-only and not resolvable, so nothing is written back to the database.
    setEditable(false);
    setResolvable(false);
    setCodeCategorie(CODE_CATEGORIE);
    Categorie c = Categorie.get(getCodeCategorie());

    c.setReports(new Reportable[] {this, new CumulReportWizard(), new TableauCroiseReportWizard(),
                 new MatrixReportWizard(this)});

    lfm.setProcesses(new Traitement[] {new StatistiqueRatioLigne(this)},
                     getCategorie());

  }

   // Fills def before the default query below is built.
   {
     // Instance initializers run in textual order after the superclass constructor, so this block
     // must stay above selectPart for def to be set when the string is built.
     initStructure(lfm);
   }

   /**
    * The default query has the form "select <group>,<def> from vue_statistique_exam group by
    * <group>", where <group> is the Libelle column.
    */
   String selectPart =
       "select "
       + defaultGroupString + (estVide(defaultGroupString)?" ":",")
       + def
       + " from "
       + TABLENAME
      ;
  String finalClause = (estVide(defaultGroupString)?"":
                         " group by "
                         ) + defaultGroupString;
  String query = selectPart + finalClause;

  class MyCalcListener
      implements CalcFieldsListener {
    double coef = 100.0;

    public MyCalcListener() {
    }

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean doAdd) throws
        DataSetException {
      String
          totalvalexprecedent = getAgregateLibelle(aggOperators[0],
                                       baseAggregatedColums[5],true),
          total_valeur = getAgregateLibelle(aggOperators[0],
                                       baseAggregatedColums[2],true),
          total_valeur_cible = getAgregateLibelle(aggOperators[0],
                                       baseAggregatedColums[3],true)
          ;

      // Guarded against a zero previous total; for example, 90 now against 60 before gives (90 -
      // 60) / 60 * 100 = 50.
      if (readRow.getDouble(totalvalexprecedent) != 0) {
        dataRow.
            setDouble("taux_progression",
                      (readRow.getDouble(total_valeur) -
                       readRow.getDouble(totalvalexprecedent)) /
                      readRow.getDouble(totalvalexprecedent) * coef);
      }
      // Guarded against a zero target; 30 against 40 gives 30 / 40 * 100 = 75.
      if (readRow.getDouble(total_valeur_cible) != 0) {
        dataRow.
            setDouble("taux_realisation",
                      readRow.getDouble(total_valeur) /
                      readRow.getDouble(total_valeur_cible) * coef);
      }
    }
  }

  class MyAggFieldsListener
      extends CalcAggFieldsAdapter {
    double coef = 100.0;

    public MyAggFieldsListener() {
    }

    public void calcAggAdd(ReadRow readRow, ReadWriteRow readWriteRow) throws
        DataSetException {
    }

    public void calcAggDelete(ReadRow readRow, ReadWriteRow readWriteRow) throws
        DataSetException {
      calcAggAdd(readRow, readWriteRow);
    }

  }

  /**
   * Ouvre ce cumul et lance son état.
   * @param   a les arguments
   * @throws Exception
   */
  public static void main(String[] a) throws Exception {
      LocalFindModule  lfm = MainClass.getFindModule();
      // Opens the cumul only if construction left it closed, produces its report, then exits the
      // JVM.
      CumulStatPrestationDataSet  cumul = new CumulStatPrestationDataSet(lfm);
      if (! cumul.isOpen()) {
      cumul.open();
      }
      cumul.doReport();
    System.exit(0);
  }

}
