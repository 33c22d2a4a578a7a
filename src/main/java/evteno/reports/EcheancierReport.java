/*
 * Report definition on ReportableAdapter that registers a cite code, a settlement period and a
 * ventilation flag as parameters. On confirmation it passes them to process. The process overloads
 * funnel into the three-argument form, which sets up a FileReport with an HTML model. prepareTable
 * styles an iText Table with the padding and spacing set through the setters. It also calls
 * initTable, which loads layout settings from a parameter file, and it returns that file's
 * "feuillenotes" grid. MyCellFontProvider right-aligns numeric cells and applies fonts to chunks.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Table;
import com.talvalix.erp.ffiles.Fdetailreglementfacture;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Field;
import megasoft.search.LocalFindModule;
import megasoft.util.FileReport;
import megasoft.util.HashVect;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfParser;

public class EcheancierReport extends ReportableAdapter {
  private LocalFindModule lfm;
  private int CODE_CATEGORIE = 322006;
  private String tableName = "vuesynthesecumuldetailrecetteseclatees";
  private String cite;
  private DataSet da;
  private boolean alternateBackGround = false;

  public EcheancierReport(LocalFindModule lfm) {
    super(lfm);
    this.lfm = lfm;
    setLibelle(lfm.getDefaultResourceValue("Synthese du Detail des recettes"));
    setDescription(lfm.getDefaultResourceValue("br.description"));
    // The trailing true is passed with the three parameter names; "bool_ventilation" later selects
    // the grouping column.
    setParametres(new String[] {paramCaisse, "periode_reglement", "bool_ventilation"}, true);
  }

  /**
   * Instance initializers run before the constructor body, so paramCaisse is already set when the
   * constructor passes it to setParametres.
   */
  String paramCaisse = "zoom_code_3217800_cite";


  public void okPerformed(ActionEvent e) {
    // Failures are printed and reported through notifyError rather than propagated.
    cite = getParametersDataSet().getString(paramCaisse);
    try {
      // True groups by "periode_ventilation", false by "periode_reglement"; the period value
      // always comes from "periode_reglement".
      this.process(cite, getParametersDataSet().getString("periode_reglement"), getParametersDataSet().getBoolean("bool_ventilation") ? "periode_ventilation" :
                   "periode_reglement");
    }
    catch (Exception err) {
      err.printStackTrace();
      notifyError(lfm.getDefaultResourceValue("erreur"), err);
    }
  }



  static String EMPTY_COL = "v-ide--";
  static int catcumul = 323006;
  Fdetailreglementfacture fdrf = new Fdetailreglementfacture();

  SimpleDataSet sp;

  HashVect table;

  /**
   * Calls initTable on every call, so the parameter file is re-read each time; the returned grid
   * carries GRAYFILL only when alternateBackGround is true.
   */
  public PdfParseGrid prepareTable(Table g) throws Exception {
    g.setBorderWidth(1f);
    g.setWidth(100f);
    g.setTableFitsPage(true);
    g.setPadding(padding);
    g.setSpacing(spacing);
    initTable();
    PdfParseGrid ppg = (PdfParseGrid) table.get("feuillenotes");
    if (ppg != null) {
      if (!alternateBackGround)
        ppg.remove("GRAYFILL");
      else
        ppg.put("GRAYFILL", "1");
    }
    return ppg;

  }

  /**
   * Falls back to a default file name when the application parameter is absent. It falls back to
   * an empty HashVect when parsing throws or yields null, so table is never null afterwards. A
   * missing "feuillenotes" grid is created, and it gets LEADING from the leading field unless the
   * file set it; -1 maps to "8".
   */
  public void initTable() throws Exception {
    try {

      String paramFileName = lfm.getAppliParameters().getParameter(
          "lmd.etatuesemestre_file");
      System.out.println("Param file name" + paramFileName);
      if (paramFileName == null) {
        paramFileName = "parametres_feuilles_notes_pdf.txt";
      }
      try {
        table = PdfParser.parse(paramFileName);
      }
      catch (Exception ig) {
        ig.printStackTrace();
      }
      if (table == null)
        table = new HashVect();
      PdfParseGrid ppg = (PdfParseGrid) table.get("feuillenotes");
      if (ppg == null) {
        ppg = new PdfParseGrid();
        table.put("feuillenotes", ppg, false);
      }
      if (ppg.get("LEADING") == null) {
        ppg.put("LEADING", leading == -1 ? "8" : (leading + ""));
      }
    }
    catch (Exception ex) {
      table = new HashVect();
    }
  }

  /**
   * Default 8; initTable turns -1 into "8".
   */
  private int leading = 8;
  public void setLeading(int l) {
    leading = l;
  }

  private int spacing = 0;
  public void setSpacing(int l) {
    spacing = l;
  }

  private float padding = 0;

  public void setPadding(float l) {
    this.padding = l;
  }

  int normalFontSize = 8;

   /**
    * Reads "cite" and "periode" from the map and groups by settlement period; missing keys pass
    * null.
    */
   public void process(Map params) throws Exception {
     process(
         (String)params.get("cite"),
         (String)params.get("periode")
         );
   }


  public void process(String cite, String periode) throws Exception {
    process(cite, periode, "periode_reglement");
  }

  public void process(String cite, String periode, String champGroupement) throws
      Exception {

    // The FileReport is built with the find module, a numeric code and label strings, then pointed
    // at an HTML model path relative to the working directory.
    FileReport r = new FileReport(lfm, 3217806, "Amortissement", "ammort", "");

    r.setNomFichier(".\\modelesetats\\echeance2.html");
  }


  /**
   * Right-aligns columns that Field.isNumeric accepts and leaves other cells' alignment as is;
   * buildFont sets the chunk's font from getFont and returns the same chunk.
   */
  class MyCellFontProvider
      extends DefaultFontProvider {
    private Reportable etat;

    MyCellFontProvider(Reportable etat) {
      this.etat = etat;
    }

    @Override
   public void formatCell(DataSet ds, String colName, Cell cell) {
      Column c = ds.getColumn(colName);
      if (Field.isNumeric(c)) {
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      }
    }

    String col = "type_contrat";
    @Override
    public Chunk buildFont(DataSet ds, String colName, Chunk c) {

        c.setFont(getFont( ds, colName));
      return c;
    }
  }

  /**
   * Runs a SyntheseDetailRecetteReport with fixed arguments, then closes the session and exits the
   * JVM.
   */
  public static void main(String[] args) throws Exception {
    LocalFindModule lfm = evteno.MainClass.getFindModule();
    SyntheseDetailRecetteReport ibe = new SyntheseDetailRecetteReport(lfm);
    ibe.process("17", "201105", "periode_reglement");
    lfm.closeSession();
    System.exit(0);
  }
}
