/*
 * Builds a landscape A4 PDF that summarizes invoices for one invoice date and validity flag,
 * optionally narrowed to a cite, a payment mode and a contract type. process builds a LogicalTerm
 * on vuecumuldetailfacture and appends "mr" and then "tc" to the view name for each optional
 * filter that is given. A Dao query then loads the rows into the shared dataset sp. The columns of
 * the main table come from the TABLEAU1 grid of synthesefacture.rep or from a default list. A
 * one-row dataset with the sums of nombre, total_qte, ht and tva is printed after it as TABLEAU2.
 * prepareTable and initTable set up a Table and load grid properties from a parameter file.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.erp.ffiles.Fdetailreglementfacture;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Map;

import megasoft.search.ComparatorTerm;
import megasoft.search.Field;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.util.AwtUtils;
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
import megasoft.util.report.DataSetReportAdapter;

public class SyntheseFacturationReport extends ReportableAdapter {
  private LocalFindModule lfm;
  private int CODE_CATEGORIE = 322006;
  private String tableName="vuecumuldetailfacture";

  private String cite;
  private DataSet da;
  private boolean alternateBackGround=false;
  public SyntheseFacturationReport(LocalFindModule lfm) {
    this.lfm=lfm;
    setLibelle(lfm.getDefaultResourceValue("Synthese du Detail des factures"));
    setDescription(lfm.getDefaultResourceValue("br.description"));

    // ftypeContrat and paramCaisse already hold their values here, because field initializers run
    // before the constructor body.
    String[] args={paramCaisse,"date_facture","bool_valide","mode_reglement",ftypeContrat};
    setParametres(args,true);
  }
  
  String ftypeContrat="code_libelle_naturecontrat_Type";
   String paramCaisse="zoom_code_3217800_cite";
  public void okPerformed(ActionEvent e) {
    try {
        // Passes the cite, invoice date, validity, payment mode and contract type from the dialog;
        // failures are reported through notifyError.
        process(getParametersDataSet().getString(paramCaisse),getParametersDataSet().getString("date_facture"),getParametersDataSet().getBoolean("bool_valide"),getParametersDataSet().getString("mode_reglement"),getParametersDataSet().getString(ftypeContrat));
    }catch(Exception err){
      err.printStackTrace();
      notifyError(lfm.getDefaultResourceValue("erreur"),err);
    }
  }

static String EMPTY_COL="v-ide--";
static int catcumul=323006;
  Fdetailreglementfacture fdrf=new Fdetailreglementfacture();
  SimpleDataSet sp;
  HashVect table;
  /**
   *   Prepare la table qui contiendra  l'entete et le corps  de la note
   *@exception Exception
   */
  public PdfParseGrid prepareTable(Table g) throws Exception {

    g.setBorderWidth(1.0f);

    g.setWidth(100);
    g.setTableFitsPage(true);;
    g.setPadding(padding);
    g.setSpacing(spacing);
    initTable();
    PdfParseGrid ppg=(PdfParseGrid)table.get("feuillenotes");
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
     try{
     String paramFileName=lfm.getAppliParameters().getParameter("lmd.etatuesemestre_file");
     System.out.println("Param file name"+paramFileName);

     if(paramFileName==null) paramFileName="parametres_feuilles_notes_pdf.txt";
     try{
      table=PdfParser.parse(paramFileName);
     }catch(Exception ig){ig.printStackTrace();}
     if(table==null) table=new HashVect();
     PdfParseGrid ppg=(PdfParseGrid)table.get("feuillenotes");
     if(ppg==null){
      ppg=new PdfParseGrid();
      table.put("feuillenotes",ppg,false);
     }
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
  public void process(Map  params) throws Exception{
    // The valide key must be present; only the string "1" selects valid invoices, and any other
    // value selects invalid ones.
    process((String)params.get("cite"),(String)params.get("date"),((String)params.get("valide")).equals("1"),(String)params.get("mode_reglement"),(String)params.get("type_contrat"));
  }
  public void process(String cite, String date,boolean valide, String modeReglement,String typecontrat) throws Exception{
    String sep=System.getProperty("file.separator");
    String nomtable=tableName;
    // Starts an empty term on the base view, and the comparators are added below.
    LogicalTerm lt=LT.getLogicalTerm("",tableName);
    // The date text is converted by getJJMMDate before it is compared with date_facture.
    lt.add(new ComparatorTerm("date_facture",AwtUtils.getJJMMDate(date)));
    lt.add(new ComparatorTerm("valide",valide?"1":"0"));
  // An empty cite adds no condition, so every cite is included.
  if(!lfm.estVide(cite))lt.add(new ComparatorTerm("code_cite_logement",cite));
  // each optional filter queries the view variant suffixed for it
  if(!lfm.estVide(modeReglement)) {
   // With both filters given, the view name becomes the base name followed by mr and then tc, i.e.
   // vuecumuldetailfacturemrtc.
   lt.add(new ComparatorTerm("mode_reglement",modeReglement));nomtable+="mr";
  }
  if(!lfm.estVide(typecontrat)) {
   lt.add(new ComparatorTerm("type_contrat",typecontrat));nomtable+="tc";
  }
    // The term is pointed at the suffixed view only once all the filters are known.
    lt.setTableName(nomtable);

    // sp is opened on the view name of the first call and then kept; the query below refills it
    // from lt.
    if(sp==null)
     sp=new SimpleDataSet(lfm,nomtable,false);


    Dao dao=lfm.createDao();
    dao.executeQuery(sp,lt,null,false);
System.out.println(sp);
    putDataSet("tableau1",sp);
    DataSet dsEtat=sp;          

    PdfGrid  pg=new PdfGrid();

    FontProvider fp=new MyCellFontProvider(this);
     HashVect tabl=new HashVect();
     // A layout file that fails to load is printed and leaves an empty map.
     try{tabl=initTable("synthesefacture.rep");}catch(Exception ig){ig.printStackTrace();}

    Document docu=new Document(PageSize.A4.rotate());
    initDocument(docu,tabl);
PdfParseGrid ppg=getGridProperties(tabl,"TABLEAU1",-1f);
    String[] champsDs=ppg.getColumnsNames();
    // If the TABLEAU1 grid names no columns, the six default columns are printed.
    if(champsDs==null) champsDs=new String[]{"libelle","nombre","total_qte","ht","tva","ttc"};
    // Only numeric columns get the thousands mask without decimals.
    for(int i=0;i<champsDs.length;i++)if(megasoft.search.Field.isNumeric(sp.getColumn(champsDs[i])))sp.getColumn(champsDs[i]).setDisplayMask("#,###");
    Table g=new Table(champsDs.length);
    g.setBorderWidth(0.0f);
    // Applies the TABLEAU1 grid properties to g.
    ppg.initTable(g,false);
    String titre="synthese facture   _"+date;

    LibUtils lu=new LibUtils(lfm);
    String libCite=lu.getLibCite(cite);
    String libReg=lu.getLibReglement(modeReglement);
    // The contract nature appears only when a type was given; the invoice date is reformatted by
    // getDbDate, and the edition date is today.
    String titre1=trans("Synthese DE DEBIT DES LOYERS ET/OU MENSUALITES")+" "+(lfm.estVide(typecontrat)?"":lu.getLibNatureContrat(typecontrat))+" "+trans("_DE_")+" "+AwtUtils.getDbDate(date)+", "+libCite+", "+trans("mode paiement")+" "+libReg+". "+trans("Edition du")+" "+AwtUtils.today();
    String docName=Reporter.convertToFileName(titre);
    // The current milliseconds in the name keep repeated runs for the same date in separate files.
    docName=Reporter.reportsDir+docName+System.currentTimeMillis()+".pdf";
    FileOutputStream fos=new FileOutputStream(docName);
    try {
    com.lowagie.text.pdf.PdfWriter writer=PdfWriter.getInstance(docu,fos);
    docu.open();

    
    DataSetReportAdapter drra=new DataSetReportAdapter();
    // Captions are passed as null, and the shared font provider formats the cells.
    Table tableDetails=construireTable(docu,sp,champsDs,null,fp,fp,PageSize.A4.rotate(),tabl,drra,"TABLEAU1");
    fp.setDefaultFont(FontFactory.getFont(BaseFont.TIMES_ROMAN,normalFontSize),FontFactory.getFont(BaseFont.TIMES_ROMAN,normalFontSize),FontFactory.getFont(BaseFont.TIMES_ROMAN,normalFontSize));
    PdfGridT entete=new PdfGridT(lfm);
    FontProvider hfp=fp;
     float larg=docu.getPageSize().getWidth()-docu.leftMargin()-docu.rightMargin();

    docu.add(new PdfAlignedText(titre1,PdfAlignedText.BOLD,Cell.ALIGN_LEFT));

    docu.add(new PdfAlignedText("     ",PdfAlignedText.BOLD,Cell.ALIGN_CENTER));
    docu.add(com.lowagie.text.Chunk.NEWLINE);
    docu.add(new PdfBigVerticalSpace(1,5));
    docu.add(tableDetails);


    double tot_total_qte = 0;double tot_ht = 0;double tot_tva = 0;double tot_ttc = 0;long tot_nombre = 0;

    sp.first();
    // first() comes before the count check, so an empty result adds nothing; otherwise each row
    // adds its nombre, total_qte, ht and tva.
    if(sp.getRowCount()>0) do {
      tot_nombre = tot_nombre+sp.getLong("nombre");
      tot_total_qte = tot_total_qte+sp.getDouble("total_qte");
      tot_ht = tot_ht+sp.getDouble("ht");
      tot_tva = tot_tva+sp.getDouble("tva");
    } while(sp.next());
    StorageDataSet sptotaux=new com.borland.dx.dataset.TableDataSet();
    String[] cols={"total_total_qte","total_ht","total_tva","total_nombre"};
    // The loop stops one short of the end, so the first three totals are DOUBLE while total_nombre
    // is added separately as LONG.
    for(int i=0;i<cols.length-1;i++)sptotaux.addColumn(new com.borland.dx.dataset.Column(cols[i],trans(cols[i]),Variant.DOUBLE));
    sptotaux.addColumn(new com.borland.dx.dataset.Column(cols[cols.length-1],trans(cols[cols.length-1]),Variant.LONG));
    sptotaux.open();
    // A single row is inserted, filled and posted to hold the totals.
    sptotaux.insertRow(false);
    sptotaux.setDouble("total_total_qte",tot_total_qte);
    sptotaux.setDouble("total_ht",tot_ht);
    sptotaux.setDouble("total_tva",tot_tva);
    sptotaux.setLong("total_nombre",tot_nombre);

    sptotaux.post();
     PdfParseGrid ppgnf2=getGridProperties(tabl,"TABLEAU2",-1f);
    String[] champs2=ppgnf2.getColumnsNames();
    // If TABLEAU2 names no columns, all four total columns are printed.
    if(champs2==null)champs2=sptotaux.getColumnNames(sptotaux.getColumnCount());
    for(int i=0;i<champs2.length;i++)sptotaux.getColumn(champs2[i]).setDisplayMask("#,###");
    // The totals table uses a plain DefaultFontProvider, without the numeric right alignment of
    // MyCellFontProvider.
    fp=new DefaultFontProvider();
    docu.add(new PdfBigVerticalSpace(5));
    docu.add(new PdfAlignedText("Total general",PdfAlignedText.BOLD,Cell.ALIGN_CENTER));
    Table g2=new Table(champs2.length);
    Table grille2=pg.getDetailPdfTable(sptotaux,champs2,tabl,"TABLEAU2",g2,true,fp,new DataSetReportAdapter());
    docu.add(grille2);
    docu.close();
    } finally {
      // Closes the stream whether or not building the PDF failed.
      fos.close();
    }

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
     * Runs with only a date and valid invoices selected, then closes the session and exits.
     */
    public static void main(String[] args) throws Exception{
        LocalFindModule lfm=evteno.MainClass.getFindModule();
         SyntheseFacturationReport ibe=new SyntheseFacturationReport(lfm);
        ibe.process(null,"2011/10/01",true,null,null);
        lfm.closeSession();
        System.exit(0);
      }

}
