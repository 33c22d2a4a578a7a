/*
 * Builds a landscape PDF and an HTML page summarising receipts for one cite and one period. A run
 * starts from the parameter dialog through okPerformed, from process(Map) or from main, and each
 * path ends in the three-argument process. That method runs an SQL script with the cite, period
 * and grouping column, then reads the resulting view into the shared data set sp and renders it as
 * a table. It adds totals for payments not split across invoices and shows both outputs. Before
 * the table is laid out, initTable and prepareTable load grid styling from a parameter file.
 */
package evteno.reports2;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.erp.ffiles.Fdetailreglementfacture;
import com.talvalix.util.ScriptRunner;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import megasoft.search.Field;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.util.ArrondiDouble;
import megasoft.util.Dao;
import megasoft.util.HashVect;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfAlignedText;
import megasoft.util.pdf.PdfBigVerticalSpace;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfGridT;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfParser;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

import evteno.MainClass;
import evteno.reports.SyntheseRecetteReportAdapter;

public class SyntheseDetailRecetteReport
    extends ReportableAdapter {

   private LocalFindModule lfm;
   private int CODE_CATEGORIE = 322006;

   private String tableName = "vuesynthesecumuldetailrecetteseclatees";
   private String cite;

   private DataSet da;
   private boolean alternateBackGround = false;

   public SyntheseDetailRecetteReport(LocalFindModule lfm) {
      super(lfm);

      this.lfm = lfm;
      this.setLibelle(lfm.getDefaultResourceValue(
          "Synthese du Detail des recettes"));
      this.setDescription(lfm.getDefaultResourceValue("br.description"));
      this.setParametres(new String[] {paramCaisse, "periode_reglement","bool_ventilation"},
                         true);
   }

   /**
    * Although it is declared after the constructor, this field initializer runs before the
    * constructor body, so setParametres already sees this name.
    */
   String paramCaisse = "zoom_code_3217800_cite";

   /**
    * Reads the chosen cite and period from the parameter data set, and the ventilation checkbox
    * picks the grouping column: true gives periode_ventilation. Any failure is printed and
    * reported to the user instead of propagating.
    */
   public void okPerformed(ActionEvent e) {
      cite = this.getParametersDataSet().getString(this.paramCaisse);
      try {
         process(this.cite,
                 this.getParametersDataSet().getString("periode_reglement"),this.getParametersDataSet().getBoolean("bool_ventilation")?"periode_ventilation":"periode_reglement" );
      }
      catch (Exception err) {
         err.printStackTrace();
         notifyError(this.lfm.getDefaultResourceValue("erreur"), err);
      }

   }

   static String EMPTY_COL = "v-ide--";
   static int catcumul = 323006;
   Fdetailreglementfacture fdrf = new Fdetailreglementfacture();

   SimpleDataSet sp;
   HashVect table;

   /**
    * Applies border, width, padding and spacing to the table and reloads the style file. It then
    * sets or removes the GRAYFILL key on the feuillenotes grid according to alternateBackGround,
    * and returns null when initTable fell back to an empty map.
    */
   public PdfParseGrid prepareTable(Table g) throws Exception {

      g.setBorderWidth(1);
      g.setWidth(100);
      g.setTableFitsPage(true);
      g.setPadding(this.padding);
      g.setSpacing(this.spacing);
      initTable();
      PdfParseGrid ppg = (PdfParseGrid) table.get("feuillenotes");
      if (ppg != null) {
         if (!this.alternateBackGround) {
            ppg.remove("GRAYFILL");
         }
         else {
            ppg.put("GRAYFILL", "1");
         }
      }
      return ppg;
   }



   /**
    * Loads the style map from the file named by lmd.etatuesemestre_file, or from the default file
    * name when that parameter is absent. A parse failure is printed and leaves an empty map. The
    * feuillenotes grid is then created with a LEADING entry, unless a later step throws, in which
    * case the map is reset to empty.
    */
   public void initTable() throws
       Exception {
      try {

         String paramFileName = lfm.getAppliParameters().getParameter(
             "lmd.etatuesemestre_file");
             System.out.println("Param file name"+paramFileName);
         if (paramFileName == null) {
            paramFileName = "parametres_feuilles_notes_pdf.txt";
         }
         try {
            table = PdfParser.parse(paramFileName);
         }
         catch(Exception ig) {
         	ig.printStackTrace();
         }
         if (table == null) {
            table = new HashVect();
         }

         PdfParseGrid ppg = (PdfParseGrid) table.get("feuillenotes");
         if (ppg == null) {
            ppg = new PdfParseGrid();
            table.put("feuillenotes", ppg, false);
         }
         if (ppg.get("LEADING") == null) {
            // A leading of -1 falls back to "8"; any other value is stored as its decimal text.
            ppg.put("LEADING", (this.leading == -1) ? "8" : "" + this.leading);

         }
      }
      catch (Exception ex) {
         table = new HashVect();
      }
   }

   private int leading = 8;

   public void setLeading(int l) {
      this.leading = l;
   }

   private int spacing = 0;

   public void setSpacing(int l) {
      this.spacing = l;
   }

   private float padding = 0;

   public void setPadding(float l) {
      this.padding = l;
   }


   int normalFontSize = 8;

   /**
    * Expects String values under the keys cite and periode; another type raises a
    * ClassCastException, and a missing key passes null on.
    */
   public void process(Map params) throws
                Exception {
         process((String)params.get("cite"),(String)params.get("periode"));
   }

   public void process(String cite,String periode ) throws
                Exception {
                	process(cite,periode,"periode_reglement");

                }
   public void process(String cite,String periode,String champGroupement ) throws Exception {
      String separateur = System.getProperty("file.separator");

      String fich = "script_synthesedetailrecette.sql";



      // The grouping column is substituted unquoted into the script, so only identifier-shaped
      // names are accepted: periode_ventilation passes, while null, "1x" or "a b" throw
      // IllegalArgumentException carrying that text.
      if (champGroupement == null
          || !champGroupement.matches("[A-Za-z_][A-Za-z0-9_]*")) {
         throw new IllegalArgumentException(String.valueOf(champGroupement));
      }
      // An empty cite falls back to the default cite before the script runs.
      if (lfm.estVide(cite)) {
         cite = lfm.getAppliParameters().getParameter("sic.defaultcite");

      }
	  ScriptRunner runner = new ScriptRunner(lfm, true);
      // The cite and period go in as quoted SQL literals, while periode_groupement is inserted as
      // a bare column name that was checked above.
      runner.setVariable("periodereglement", quoteLiteral(periode));
      runner.setVariable("cite", quoteLiteral(cite));
      runner.setVariable("periode_groupement", champGroupement);
      runner.runScript(fich);
     // sp is created once per report object and reused; each call reselects rows of the view by
     // cite and periode_reglement, whatever the grouping column.
     if (sp == null) {
                  sp = new SimpleDataSet(lfm, this.tableName,false);
               }

               sp.select(
                   new String[] {"code_cite_logement", "periode_reglement"},
                   new String[] {"=","="},
                   new String[] {cite,periode},true);
              System.out.println(sp);
              putDataSet("tableau1", sp);

      DataSet dsEtat = sp;
      String[] champsDs = new String[] {"rubrique", "ht", "tva", "ttc"};
      String[] capsDs = new String[] {"rubrique", "ht", "tva", "ttc"};
      String[] numFields = new String[] {"ht", "tva", "ttc"};
      // Amounts display with thousand separators and no decimals.
      for(int i =0;i<numFields.length;i++){
          sp.getColumn(numFields[i]).setDisplayMask("#,###");

        }

      new PdfGrid();
      Table g = new Table(champsDs.length);
      g.setBorderWidth(0);
      this.prepareTable(g);
      FontProvider fp = new MyCellFontProvider(this);


      HashVect tabl = new HashVect();

      try {

         // Layout settings come from syntheserecette.rep; if loading fails, the empty map created
         // above is used, and the module is stored under fm before initDocument reads the map.
         tabl = this.initTable("syntheserecette.rep");

      }
      catch (Exception ig) {
         ig.printStackTrace();

      }

      Document docu = new Document(PageSize.A4.rotate());
      tabl.put("fm", lfm);
      this.initDocument(docu, tabl);
      // The timestamp in the file name keeps repeated runs for the same cite and period from
      // overwriting each other.
      String titre = "detailsrecettes_" + cite + "_" + periode;
      String docName = Reporter.reportsDir +
                       Reporter.convertToFileName(titre) +
                       System.currentTimeMillis() + ".pdf";
      FileOutputStream fos = new FileOutputStream(docName);
      // Records whether the document was closed normally, so the failure handler cleans up only an
      // unfinished file.
      boolean pdfFerme = false;
      try {
      PdfWriter.getInstance(docu, fos);
      docu.open();
      this.setEntete(docu, "SIC", tabl);

      // The adapter is given the numeric fields, passed to construireTable, and then asked through
      // endReport to finish the built details table.
      SyntheseRecetteReportAdapter drra = new SyntheseRecetteReportAdapter(numFields);
      			Table tableDetails = construireTable(docu,sp,
					champsDs,
					capsDs,
					fp,
					fp,
					PageSize.A4.rotate(),
					tabl,
					drra,
			       "TABLEAU1");
      			drra.endReport(sp,tableDetails);
      fp.setDefaultFont(FontFactory.getFont("Times-Roman", normalFontSize),
                        FontFactory.getFont("Times-Roman", normalFontSize),
                        FontFactory.getFont("Times-Roman", normalFontSize));
      PdfGridT pgt = new PdfGridT(lfm);

      FontProvider hfp = fp;

      float larg = docu.getPageSize().getWidth() - docu.leftMargin() -
          docu.rightMargin();
          // Under ventilation grouping the title reads "Etat Ventilé de TVA Periode de 201110,
          // cite " followed by the cite's libelle; otherwise the word is empty.
          String st = champGroupement.equalsIgnoreCase("periode_ventilation") ? "Ventil\u00e9" :"";
          SimpleDataSet spcite = new SimpleDataSet (lfm,"cite",false);
          spcite.locateById(cite,true);
          String titre1 ="Etat "+st+" de TVA Periode de "+periode+ ", cite "+spcite.getString("libelle");
          docu.add(new PdfAlignedText(titre1, PdfAlignedText.BOLD, 0));
          docu.add(new PdfAlignedText("     ", PdfAlignedText.BOLD, 1));
          docu.add(Chunk.NEWLINE);
          docu.add(new PdfBigVerticalSpace(1,5));

          docu.add(tableDetails);
          QueryDataSet regnoneclates = new QueryDataSet();


          Dao dao =  lfm.createDao();
          LogicalTerm lt =LT.getLogicalTerm(new String[] {"code_cite_logement", "periode_reglement"},
          new String[] {"=","="},
          new String[] {cite, periode}, "vuecumulsreglementnoneclates");
          // Payments not split onto invoices come from a separate view, filtered by the same cite
          // and period.
          dao.executeQuery(regnoneclates,lt,null,false);

          double montantnoneclate= 0.0;
          // The row-count guard keeps the do-while from reading a row when the result is empty.
          if (regnoneclates.getRowCount() != 0) {
           do{
               double pnet = regnoneclates.getDouble("montant");
               montantnoneclate=montantnoneclate+ pnet;
                }
           while(regnoneclates.next());}
          String libelle[] = regnoneclates.getColumnNames(regnoneclates.getColumnCount());

          docu.add(new PdfAlignedText("  \nReglements des mois non factur\u00e9s   "+ArrondiDouble.format(ArrondiDouble.getArrondi(montantnoneclate,0)), PdfAlignedText.BOLD, 1));

          // The unsplit sub-total is copied here because montantnoneclate keeps accumulating into
          // the grand total: with 1000 unsplit and ttc rows of 300 and 200, the two lines show
          // 1000 and 1500.
          double montantreglementsnonfactures = montantnoneclate;
          if (sp.getRowCount() != 0) {
              // first() rewinds sp, whose cursor may have moved while the table was built.
              sp.first();
              do{
                  double pnet = sp.getDouble("ttc");
                  montantnoneclate=montantnoneclate+ pnet;
                   }
              while(sp.next());}
                  docu.add(new PdfAlignedText("  \nTotal general  "+ ArrondiDouble.format(ArrondiDouble.getArrondi(montantnoneclate,0)), PdfAlignedText.BOLD, 1));



                  putDataSet("tableau1",sp);
                  putDataSet("tableau2",regnoneclates);

                  // Closing the PDF before the HTML step means a failure there, which is only
                  // printed, leaves the finished PDF in place.
                  docu.close();
                  pdfFerme = true;
            try{
                HtmlPage hp = HtmlPage.getHtmlPage();

                System.out.println(sp);
                hp.addBodyPart(Text.getText(HtmlElement.T3, titre1), "CENTER");
                hp.addBodyPart(HtmlElement.NEWLINE); hp.addBodyPart(HtmlElement.NEWLINE);
                HtmlGrid hg = HtmlGrid.getDetailGridModel(sp,champsDs,capsDs);
                hp.addBodyPart(hg, "CENTER");
                hp.addBodyPart(Text.getText(HtmlElement.T3,"  Reglements des mois non factur\u00e9s   "+ArrondiDouble.format(ArrondiDouble.getArrondi(montantreglementsnonfactures,0))), "CENTER");
                hp.addBodyPart(Text.getText(HtmlElement.T3,"  Total general  "+ArrondiDouble.format(ArrondiDouble.getArrondi(montantnoneclate,0))), "CENTER");
                this.showPage("etat", hp);
            }
            catch(Exception exx ) {
            exx.printStackTrace();
            }


         this.show(docName, this.getLibelle());
      }
      catch (Exception ex) {
         // Only an unfinished PDF is cleaned up: the document is closed if still open, the stream
         // is closed, and the partial file is deleted before the exception is rethrown.
         if (!pdfFerme) {
            if (docu.isOpen()) {
               try {
                  docu.close();
               }
               catch (Exception ig) {
                  ig.printStackTrace();
               }
            }
            fos.close();
            new File(docName).delete();
         }
         throw ex;
      }


   }

   /**
    * Wraps a value in single quotes, doubling each backslash and quote: O'Brien becomes
    * 'O''Brien', and null becomes the text 'null'.
    */
   private static String quoteLiteral(String value) {
      String v = String.valueOf(value);
      return "'" + v.replace("\\", "\\\\").replace("'", "''") + "'";
   }

   /**
    * Right-aligns numeric columns and leaves other cells at their default alignment; buildFont
    * gives each chunk the provider's font for that column.
    */
   class MyCellFontProvider
       extends DefaultFontProvider {
      private Reportable etat;
      MyCellFontProvider(Reportable etat) {
         super();
         this.etat = etat;
      }

      public void formatCell(DataSet ds, String colName, Cell cell) {
                 Column col = ds.getColumn(colName);
                 if (Field.isNumeric(col)) {
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 }

      }

      String col = "type_contrat";
      public Chunk buildFont(DataSet ds,String colName,Chunk elt) {
        elt.setFont(this.getFont(ds,colName));
        return elt;
      }

   }

   /**
    * Runs the report for cite 16 and period 201110, grouped by payment period, then closes the
    * session and exits the JVM.
    */
   public static void main(String[] args) throws Exception {
      LocalFindModule lfm = MainClass.getFindModule();
      SyntheseDetailRecetteReport ibe = new SyntheseDetailRecetteReport(lfm);
      ibe.process("16","201110","periode_reglement");
      lfm.closeSession();
      System.exit(0);

   }



}
