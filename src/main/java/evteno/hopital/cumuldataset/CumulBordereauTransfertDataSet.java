/*
 * Builds a read-only summary dataset over the vue_bordereautransfertfeuille view and registers it
 * as search category 11181. A static, synchronized initStructure fills the aggregate column lists
 * once, asks the superclass for the aggregate select list (def), and re-registers the category
 * with a provider, empty criteria, default selection and join string on every call. Each
 * constructor resolves a find module and calls jbInit. jbInit runs initStructure, rebuilds the
 * default query if it was made before def was filled, then attaches the query, the extra columns,
 * the reports and a ratio process.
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

public class CumulBordereauTransfertDataSet
    extends CumulDataSet {

  public final static int CODE_CATEGORIE = 11181;
  public final static String CODE_IND_EMPTY_REQ = "'-1'";
  public final static String TABLENAME = "vue_bordereautransfertfeuille";

  DataSet myds = this;

  static String def = "";
  static public String getDefaultSelection() {
    return def;
  }
  static String defaultGroupString = "";

  /**
   * Only one operator is listed, so aggregatedColums has one slot and initStructure copies only
   * the sum list into it.
   */
  static final String[] aggOperators = {
                                       "sum",
  };

  static final String[][] aggregatedColums = new String[aggOperators.length][];
  static final String[] baseAggregatedColums = {
    "nb_exam",
  };
  /**
   * sumColumns is baseAggregatedColums itself, and the other four lists are empty arrays.
   */
  static final String[]
      sumColumns
      = baseAggregatedColums
      , avgColumns = new String[0]
      , maxColumns = new String[0]
      , minColumns = new String[0]
      , stddevColumns = new String[0];
  /**
   * Slot 0 doubles as the once-only flag: initStructure fills these five slots only while it is
   * still null.
   */
  static final String[][] allAggregatedColums = new String[5][];

  /**
   * Synchronized so two first callers cannot both fill the static arrays; the category setup after
   * the guarded block runs on every call, and any failure is printed and rethrown unchecked.
   */
  static public synchronized void initStructure(LocalFindModule lfm) {
    try {
      if (allAggregatedColums[0] == null) {
        allAggregatedColums[0] = sumColumns;
        allAggregatedColums[1] = avgColumns;
        allAggregatedColums[2] = maxColumns;
        allAggregatedColums[3] = minColumns;
        allAggregatedColums[4] = stddevColumns;
        // With aggOperators.length equal to 1, the loop runs for i = 0 only, so the avg, max, min
        // and stddev lists never reach getCumulQuery.
        for (int i = 0; i < aggregatedColums.length; i++) {
          aggregatedColums[i] = allAggregatedColums[i];
        }
        def = getCumulQuery(aggOperators,aggregatedColums,true);
      }
      Categorie c = Categorie.get(String.valueOf(CODE_CATEGORIE), lfm);
      c.setGroupable(true);
      c.setDataSetProvider(new CumulBordereauTransfertProvider(lfm));
      Table t = c.getTable();
      t.setEmptyCriteria("code='-1'");
      t.setDefaultSelectedField(def);
      t.setJoinString(" "+TABLENAME+" ");
    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }
  }

  private String basedir = "." + System.getProperty("file.separator");

  boolean etat;

  UpdaterEditListener iel;

  /**
   * Init failures are printed and swallowed, so the dataset may be left without a query attached.
   */
  public CumulBordereauTransfertDataSet() {
    super( (LocalFindModule) FindModuleProvider.getFindModule(),CODE_CATEGORIE);
    try {
      lfm = (LocalFindModule) FindModuleProvider.getFindModule();
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * The caller's query replaces the field default; a null module falls back to the shared one, and
   * init failures are rethrown unchecked.
   */
  public CumulBordereauTransfertDataSet(String query, LocalFindModule lfm) {
    super( (lfm != null) ? lfm : (LocalFindModule) FindModuleProvider.
          getFindModule(),CODE_CATEGORIE);
    this.lfm = (lfm != null) ? lfm : (LocalFindModule) FindModuleProvider.getFindModule();
    this.query = query;
    Logger.global.info(query);
    try {

      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }
  }

  public CumulBordereauTransfertDataSet(LocalFindModule lfm) {
    super( (lfm != null) ? lfm : (LocalFindModule) FindModuleProvider.
          getFindModule(),CODE_CATEGORIE);
    this.lfm = (lfm != null) ? lfm : (LocalFindModule) FindModuleProvider.getFindModule();
    // Logs the default query from the field initializers, which may still lack the aggregate list
    // if def was empty when they ran.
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

    // The field initializers may have run before def was filled, so an unchanged default query is
    // detected here and rebuilt once initStructure has run; a different caller query is left
    // alone.
    boolean defaultQuery = (selectPart + finalClause).equals(this.query);
    initStructure(lfm);
    if (defaultQuery) {
      // With defaultGroupString empty this gives "select  <def> from
      // vue_bordereautransfertfeuille", and finalClause is empty, so no group by is added.
      selectPart = "select " + defaultGroupString + (estVide(defaultGroupString)?" ":",")
          + def + " from " + TABLENAME;
      this.query = selectPart + finalClause;
    }
    System.out.println(query);
    // An empty query stops setup here, so no query descriptor, extra columns, editors, reports or
    // processes are attached.
    if (lfm.estVide(this.query)) {
      return;
    }
    // No parameter row is passed, and the query executes when the dataset is opened.
    setQuery(new QueryDescriptor(lfm.getDatabase(),
                                 this.query, null, true, 0));
    DateTextFormatter.setDefaultSep('/');

    Column[] col1 = new Column[1];
    Column
        cola = lfm.createCalcDoubleColumn("taux_progression"),
        colb = lfm.createCalcDoubleColumn("taux_realisation"),
        marque = lfm.createMarqueColumn("MARQUE"),
        cle = lfm.createIntColumn("ID_COLUMN");
    cle.setRowId(true);
    cle.setDefault("1");
    setMetaDataUpdate(0);
    setColumns(new Column[] {
                    cola,
                    colb,
                    marque,
                    cle,
    });

    lfm.setEditors(this, false, CODE_CATEGORIE,  true);
    lfm.addRowFilterListener(this, new MarqueurFilterRowListener());

    // Read-only and not resolvable, so rows cannot be edited and nothing is written back to the
    // database.
    setEditable(false);
    setResolvable(false);
    setCodeCategorie(CODE_CATEGORIE);
    Categorie c = Categorie.get(getCodeCategorie());

    // The dataset itself is the first report, followed by the generic cumul, cross-table and
    // matrix wizards.
    c.setReports(new Reportable[] {this, new CumulReportWizard(), new TableauCroiseReportWizard(),
                 new MatrixReportWizard(this)});

    lfm.setProcesses(new Traitement[] {new StatistiqueRatioLigne(this)},
                     getCategorie());

  }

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
  /**
   * Set from def as it stands at construction time, and rebuilt in jbInit once initStructure has
   * filled def.
   */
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

      // Progression is set only when the previous total is non-zero, which avoids a division by
      // zero; for example, a current total of 120 and a previous total of 100 give (120 - 100) /
      // 100 * 100 = 20.
      if (readRow.getDouble(totalvalexprecedent) != 0) {
        dataRow.
            setDouble("taux_progression",
                      (readRow.getDouble(total_valeur) -
                       readRow.getDouble(totalvalexprecedent)) /
                      readRow.getDouble(totalvalexprecedent) * coef);
      }
      // Realisation is the percentage of the target reached, guarded the same way: 45 against a
      // target of 60 gives 45 / 60 * 100 = 75.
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
   * Programme permettant de créer la categorie pour ce cumul dans l'objet Categorie.
   * @param   a les arguments
   * @throws Exception
   */
  public static void main(String[] a) throws Exception {
      LocalFindModule  lfm = MainClass.getFindModule();
      // Inserts category 11181 under parent code 11180 (CODE_CATEGORIE - 1) with this view as its
      // table, then exits the JVM.
      lfm.insertCategorie(CODE_CATEGORIE,
                   "cumul Bordereau Transfert ",
                   CODE_CATEGORIE-1,
                   (byte) 1,TABLENAME);
    System.exit(0);
  }

}
