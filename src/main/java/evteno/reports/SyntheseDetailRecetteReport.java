/*
 * Builds a landscape A4 PDF and an HTML page that summarize receipt details, with the ht, tva and
 * ttc amounts per rubrique, for one cite and one period. okPerformed reads the dialog parameters
 * and calls process. process first runs an SQL script with the cite, the period and the grouping
 * field bound as variables, then selects the matching rows of the view into the shared dataset sp.
 * After the detail table it prints the payment sum from a second view and a general total that
 * adds every ttc to that sum. prepareTable and initTable load grid properties into table, so the
 * leading, spacing and padding setters must be called before process.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.erp.ffiles.Fdetailreglementfacture;
import com.talvalix.util.ScriptRunner;

import java.awt.event.ActionEvent;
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
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfParser;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

public class SyntheseDetailRecetteReport extends ReportableAdapter {
  private LocalFindModule lfm;
  private int CODE_CATEGORIE = 322006;
  private String tableName="vuesynthesecumuldetailrecetteseclatees";

  private String cite;
  private DataSet da;
  /**
   * Read by prepareTable: false removes GRAYFILL from the grid properties and true sets it to "1".
   */
  private boolean alternateBackGround=false;
  public SyntheseDetailRecetteReport(LocalFindModule lfm) {
    super(lfm);
    this.lfm=lfm;
    setLibelle(lfm.getDefaultResourceValue("Synthese du Detail des recettes"));
    setDescription(lfm.getDefaultResourceValue("br.description"));

    // paramCaisse already holds its value here, because instance field initializers run after
    // super(lfm) and before this body, wherever they stand in the source.
    String[] args={paramCaisse,"periode_reglement","bool_ventilation"};
    setParametres(args,true);
  }
  
  String paramCaisse="zoom_code_3217800_cite";
  public void okPerformed(ActionEvent e) {
    cite=getParametersDataSet().getString(paramCaisse);
    try {
        // When bool_ventilation is checked the grouping field is periode_ventilation, otherwise
        // periode_reglement; the period value still filters periode_reglement.
        process(cite,getParametersDataSet().getString("periode_reglement"),getParametersDataSet().getBoolean("bool_ventilation")?"periode_ventilation":"periode_reglement");
    }catch(Exception err){
      err.printStackTrace();
      // Failures are reported through notifyError instead of leaving the event handler as
      // exceptions.
      notifyError(lfm.getDefaultResourceValue("erreur"),err);
    }
  }

static String EMPTY_COL="v-ide--";
static int catcumul=323006;
  Fdetailreglementfacture fdrf=new Fdetailreglementfacture();
  /**
   * Created on the first process call and reused afterwards, so each call reselects into the same
   * dataset.
   */
  SimpleDataSet sp;
  HashVect table;
  /**
   *   Prepare la table qui contiendra  l'entete et le corps  de la note
   *@exception Exception
   */
  public PdfParseGrid prepareTable(Table g) throws Exception {

    // Border, full width, page fitting and the padding and spacing fields are applied to g before
    // the grid properties are loaded.
    g.setBorderWidth(1.0f);

    g.setWidth(100);
    g.setTableFitsPage(true);;
    g.setPadding(padding);
    g.setSpacing(spacing);
    initTable();
    PdfParseGrid ppg=(PdfParseGrid)table.get("feuillenotes");
    // ppg is null only when initTable hit its outer catch and left an empty table.
    if(ppg!=null){
      if(!alternateBackGround)ppg.remove("GRAYFILL");
      else ppg.put("GRAYFILL","1");
    }
        return ppg;
   }

   /**
    *   charge les  propriétés générales et les en-têtes
    */
   public void initTable() throws Exception{
     // Any exception not caught inside resets table to an empty HashVect, which holds no
     // feuillenotes grid.
     try{
     String paramFileName=lfm.getAppliParameters().getParameter("lmd.etatuesemestre_file");
     System.out.println("Param file name"+paramFileName);

     if(paramFileName==null) paramFileName="parametres_feuilles_notes_pdf.txt";
     try{
      // A parse failure is printed and leaves table as it was before the call; a table that is
      // still null becomes empty just below.
      table=PdfParser.parse(paramFileName);
     }catch(Exception ig){ig.printStackTrace();}
     if(table==null) table=new HashVect();
     PdfParseGrid ppg=(PdfParseGrid)table.get("feuillenotes");
     if(ppg==null){
      ppg=new PdfParseGrid();
      table.put("feuillenotes",ppg,false);
     }
     // LEADING is filled only when the file gave none: the leading field as text, or "8" when it
     // is -1, so setLeading(12) yields "12".
     if(ppg.get("LEADING")==null) ppg.put("LEADING",leading==-1?"8":(""+leading));
   }catch(Exception ex){table=new HashVect();}
   }
   private  int leading=8;
   public void setLeading(int l){leading=l;}

   private int spacing=0;
   public void setSpacing(int l){spacing=l;}

   private float padding=0f;
   public void setPadding(float l){padding=l;}


   int normalFontSize=8;
   /**
    * The map keys are "cite" and "periode"; the two-argument overload always groups by
    * periode_reglement.
    */
   public void process(Map  params) throws Exception{
    process((String)params.get("cite"),(String)params.get("periode"));
   }

  public void process(String cite, String periode) throws Exception{
    process(cite,periode,"periode_reglement");
  }

  /**
   * Wraps the value in single quotes and doubles each embedded quote, so a'b becomes 'a''b';
   * String.valueOf turns null into the text null, giving 'null'.
   */
  private static String sqlLiteral(String value){
    return "'"+String.valueOf(value).replace("'","''")+"'";
  }
  
  public void process(String cite, String periode,String champGroupement)  throws Exception{
    String sep=System.getProperty("file.separator");
    String fich="script_synthesedetailrecette.sql";
    ScriptRunner runner=new ScriptRunner(lfm,true);
    // The fallback applies before the script, so the script and the select use the same cite.
    if(lfm.estVide(cite))cite=lfm.getAppliParameters().getParameter("sic.defaultcite");
    runner.setVariable("periodereglement",sqlLiteral(periode));
    runner.setVariable("cite",sqlLiteral(cite));
    // Unlike the two values above, the grouping field does not go through sqlLiteral, so the
    // script gets the bare name.
    runner.setVariable("periode_groupement",champGroupement);

    runner.runScript(fich);

    if(sp==null)
      sp=new SimpleDataSet(lfm,tableName,false);

    // Keeps only rows whose cite and period are equal to the given values.
    sp.select(new String[]{"code_cite_logement","periode_reglement"},new String[]{"=","="},new String[]{cite,periode},true);

    System.out.println(sp);
    putDataSet("tableau1",sp);
    DataSet dsEtat=sp;

    String[] champsDs={"rubrique","ht","tva","ttc"};
    String[] capsDs={"rubrique","ht","tva","ttc"};
    String[] numFields={"ht","tva","ttc"};
    // The three amounts are shown with thousands grouping and no decimals.
    for(int i=0;i<numFields.length;i++)sp.getColumn(numFields[i]).setDisplayMask("#,###");
    PdfGrid  pg=new PdfGrid();
    Table g=new Table(champsDs.length);
    g.setBorderWidth(0.0f);
    PdfParseGrid ppg=prepareTable(g);
    FontProvider fp=new MyCellFontProvider(this);
     HashVect tabl=new HashVect();
     // A layout file that cannot be read is printed, and process continues with an empty map.
     try{tabl=initTable("syntheserecette.rep");}catch(Exception ig){ig.printStackTrace();}

    Document docu=new Document(PageSize.A4.rotate());
    tabl.put("fm",lfm);
    initDocument(docu,tabl);

    String titre="detailsrecettes_"+cite+"_"+periode;

    String docName=Reporter.convertToFileName(titre);
    // With cite 16 and period 201110 the name is detailsrecettes_16_201110 converted by Reporter,
    // followed by the current milliseconds and .pdf, under reportsDir, so repeated runs get
    // separate files.
    docName=Reporter.reportsDir+docName+System.currentTimeMillis()+".pdf";
    FileOutputStream fos=new FileOutputStream(docName);
    try{
    // The writer is bound to the stream before open, so everything added afterwards goes into the
    // file.
    com.lowagie.text.pdf.PdfWriter writer=PdfWriter.getInstance(docu,fos);
    docu.open();
    setEntete(docu,"SIC",tabl);
    SyntheseRecetteReportAdapter drra=new SyntheseRecetteReportAdapter(numFields);
    Table tableDetails=construireTable(docu,sp,champsDs,capsDs,fp,fp,PageSize.A4.rotate(),tabl,drra,"TABLEAU1");
    // endReport receives the dataset and the finished table after construireTable has laid out the
    // rows.
    drra.endReport(sp,tableDetails);
    fp.setDefaultFont(FontFactory.getFont(BaseFont.TIMES_ROMAN,normalFontSize),FontFactory.getFont(BaseFont.TIMES_ROMAN,normalFontSize),FontFactory.getFont(BaseFont.TIMES_ROMAN,normalFontSize));
    PdfGridT entete=new PdfGridT(lfm);
    FontProvider hfp=fp;
     float larg=docu.getPageSize().getWidth()-docu.leftMargin()-docu.rightMargin();

    String st=champGroupement.equalsIgnoreCase("periode_ventilation")?"Ventilé":"";
        SimpleDataSet spcite=new SimpleDataSet(lfm,"cite",false);
    // Positions the cite dataset on the cite code so that its libelle names the cite in the title.
    spcite.locateById(cite,true);
    String titre1="Etat "+st+" de TVA Periode de "+periode+", cite "+spcite.getString("libelle");
    docu.add(new PdfAlignedText(titre1,PdfAlignedText.BOLD,Cell.ALIGN_LEFT));

    docu.add(new PdfAlignedText("     ",PdfAlignedText.BOLD,Cell.ALIGN_CENTER));
    docu.add(com.lowagie.text.Chunk.NEWLINE);
    docu.add(new PdfBigVerticalSpace(1,5));
    docu.add(tableDetails);
    QueryDataSet regnoneclates=new QueryDataSet();
    Dao dao=lfm.createDao();
   LogicalTerm lt=LT.getLogicalTerm(new String[]{"code_cite_logement","periode_reglement"},new String[]{"=","="},new String[]{cite,periode},"vuecumulsreglementnoneclates");
   // Fetches the payments of the same cite and period from the view vuecumulsreglementnoneclates.
   dao.executeQuery(regnoneclates,lt,null,false);
    double montantnoneclate=0;
    // The row count check keeps an empty result from being read; the loop adds montant from the
    // current row and each following row.
    if(regnoneclates.getRowCount()!=0){
      do{ 
        montantnoneclate += regnoneclates.getDouble("montant");
      }while(regnoneclates.next());
    }
    String[] nomcolone=regnoneclates.getColumnNames(regnoneclates.getColumnCount());
    docu.add(new PdfAlignedText("  \nReglements des mois non facturés   "+megasoft.util.ArrondiDouble.format(megasoft.util.ArrondiDouble.getArrondi(montantnoneclate,0)),PdfAlignedText.BOLD,Cell.ALIGN_CENTER));
    // Keeps the payment sum, because montantnoneclate then grows into the general total: a sum of
    // 1000 and ttc values of 200 and 300 print 1000 here and 1500 below.
    double montantnonfacture=montantnoneclate;

   // the general total adds the ttc of every detail line to the unbilled payments
   if(sp.getRowCount()!=0){
    // Starts at the first detail row wherever the cursor was left.
    sp.first();
    do{
      montantnoneclate += sp.getDouble("ttc");
    } while(sp.next());
   }
   docu.add(new PdfAlignedText("  \nTotal general  "+megasoft.util.ArrondiDouble.format(megasoft.util.ArrondiDouble.getArrondi(montantnoneclate,0)),PdfAlignedText.BOLD,Cell.ALIGN_CENTER));
    putDataSet("tableau1",sp);
    putDataSet("tableau2",regnoneclates);
    // The document is closed before the HTML page is built; the stream is closed in the finally
    // block.
    docu.close();

    // Errors while building the HTML page are only printed, so the PDF is still shown.
    try{
    megasoft.web.HtmlPage hp=HtmlPage.getHtmlPage();
System.out.println(sp);
    hp.addBodyPart(Text.getText(HtmlElement.T3,titre1),"CENTER");
    hp.addBodyPart(HtmlElement.NEWLINE);
    hp.addBodyPart(HtmlElement.NEWLINE);
    HtmlGrid hg=HtmlGrid.getDetailGridModel(sp,champsDs,capsDs);
    hp.addBodyPart(hg,"CENTER");
    // The HTML page, like the PDF, prints montantnonfacture on the payment line and
    // montantnoneclate, which by now is the general total, on the last line.
    hp.addBodyPart(Text.getText(HtmlElement.T3,"  Reglements des mois non facturés   "+megasoft.util.ArrondiDouble.format(megasoft.util.ArrondiDouble.getArrondi(montantnonfacture,0))),"CENTER");

    hp.addBodyPart(Text.getText(HtmlElement.T3,"  Total general  "+megasoft.util.ArrondiDouble.format(megasoft.util.ArrondiDouble.getArrondi(montantnoneclate,0))),"CENTER");

    showPage("etat",hp);
    }catch(Exception exx){exx.printStackTrace();};
    }finally{fos.close();}

    // Reached only when no exception escaped, after the stream has been closed.
    show(docName,getLibelle());

  }

  /**
   * Right-aligns numeric columns and gives each chunk the font that getFont returns for its
   * column.
   */
  class MyCellFontProvider extends DefaultFontProvider{
   private Reportable etat;
   MyCellFontProvider(Reportable etat){this.etat=etat;}
public void formatCell(DataSet ds,String colName,Cell cell){
       Column col=ds.getColumn(colName);
        if(Field.isNumeric(col)){
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        }
     }
    String  col="type_contrat";
      public Chunk buildFont(DataSet ds,String colName,Chunk elt){
      elt.setFont(this.getFont(ds,colName));
      return elt;
    }
    }

    /**
     * Runs the report for cite 16 and period 201110 grouped by payment period, then closes the
     * session and exits.
     */
    public static void main(String[] args) throws Exception{
        LocalFindModule lfm=evteno.MainClass.getFindModule();
         SyntheseDetailRecetteReport ibe=new SyntheseDetailRecetteReport(lfm);
         ibe.process("16", "201110","periode_reglement");
        lfm.closeSession();
        System.exit(0);
      }

}
