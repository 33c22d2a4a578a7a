/*
 * Turns typed printer commands into a landscape A4 PDF and opens it. Each non-blank line of cmd
 * that does not start with "//" is split on spaces. Its tokens become characters from their
 * decimal codes or, with a "-" prefix, literal text, and each line ends in line breaks. The text
 * is appended and the whole buffer is written as one Chunk. prepareTable and initTable configure
 * an iText Table and a "feuillenotes" grid from a parameter file, using the leading, spacing and
 * padding set through the setters.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.erp.ffiles.Fdetailreglementfacture;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.HashVect;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfParser;

public class TestMatrixPrinter extends ReportableAdapter 
{
  private LocalFindModule lfm ;
  private int CODE_CATEGORIE = 322006 ;
  private String tableName = "vuesynthesecumuldetailrecetteseclatees" ;
  
  public TestMatrixPrinter (LocalFindModule lfm)
  {
    this.lfm = lfm ;
    setLibelle(lfm.getDefaultResourceValue("Test imprimante matricielle")) ;
    setDescription(lfm.getDefaultResourceValue("br.description")) ;
    setParametres(new String[]{"memo_commandes", "memo_texte"}, true);
  }
  
  String paramCaisse = "zoom_code_3217800_cite";
  private  String cite ;
  private DataSet da ;
  private boolean alternateBackGround = false ; 
  public void okPerformed(ActionEvent e)
  {
    String cmd = getParametersDataSet().getString("memo_commandes");
    try
    {
      process(cmd, getParametersDataSet().getString("memo_texte")) ;
    }
    catch (Exception err)
    {
      err.printStackTrace();
      notifyError(lfm.getDefaultResourceValue("erreur"), err);
    }
  }
  
  static String EMPTY_COL = "v-ide--" ;
  static int catcumul = 323006 ;
  
  Fdetailreglementfacture fdrf = new Fdetailreglementfacture() ;
  SimpleDataSet sp ;
  
  public PdfParseGrid prepareTable(Table g) throws Exception
  {
    g.setBorderWidth(1) ;
    g.setWidth(100);
    g.setTableFitsPage(true) ;
    // padding and spacing keep their zero defaults unless setPadding or setSpacing was called
    // first.
    g.setPadding(padding) ;
    g.setSpacing(spacing) ;
  
    // lecture du fichier des parametres
    initTable() ;
    PdfParseGrid ppg = (PdfParseGrid) table.get("feuillenotes") ;
    if (ppg != null)
    {
      // GRAYFILL is removed unless alternateBackGround is true.
      if (!alternateBackGround)
        ppg.remove("GRAYFILL") ;
      else
        ppg.put("GRAYFILL", "1") ;
    }
    // Returns null when initTable fell back to an empty HashVect after a failure.
    return ppg ; 
  }

  HashVect table ;
  public void initTable() throws Exception 
  {

    try
    {
      // The file name comes from the application parameter lmd.etatuesemestre_file and falls back
      // to the default file name when that parameter is null.
      String paramFileName = lfm.getAppliParameters().getParameter("lmd.etatuesemestre_file");
      System.out.println("Param file name"+paramFileName) ;
      if (paramFileName == null)
        paramFileName = "parametres_feuilles_notes_pdf.txt" ;
      try
      {
        // On a parse failure the stack trace is printed and table keeps its previous value; it
        // becomes an empty HashVect only if that value was null.
        table = PdfParser.parse(paramFileName) ; 
      }
      catch (Exception ig)
      {
        ig.printStackTrace(); 
      } 
  
      if (table == null)
        table = new HashVect() ;
      
      PdfParseGrid ppg = (PdfParseGrid) table.get("feuillenotes") ;
      if (ppg == null)
      {
        ppg = new PdfParseGrid() ;
        table.put("feuillenotes", ppg, false) ;
      }
      // LEADING is filled only when the file gave none: the default leading 8 gives "8",
      // setLeading(-1) also gives "8", and setLeading(12) gives "12".
      if (ppg.get("LEADING") == null)
        ppg.put("LEADING", leading == -1 ? "8": ""+leading);
    }
    catch (Exception ex)
    {
      // Any other failure leaves an empty table with no feuillenotes entry.
      table = new HashVect() ;
    }
  }

  private int leading = 8 ;
  
  public void setLeading(int l)
  {
    leading = l ;
  }
 
  private int spacing = 0 ;
  public void setSpacing(int l)
  {
    spacing = l ;
  }
 
  private float padding = 0 ;
  public void setPadding(float l)
  {
    padding = l ;
  }
 
  int normalFontSize = 8 ;
  
    
  public void process(Map params) throws Exception
  {
    process((String)params.get("cmd"), (String)params.get("text"));
  }

  public void process(String cmd, String text) throws Exception
  {
    // An empty cmd, per lfm.estVide, returns before any file is created.
    if (lfm.estVide(cmd))
      return ;
    BufferedReader bfr = new BufferedReader (new StringReader(cmd)) ;
    String line = null ;
    Document docu = new Document(PageSize.A4.rotate());
    String titre = "Test commandes" ;  

    // The millisecond timestamp gives each run started in a different millisecond its own file.
    String docName = Reporter.reportsDir+Reporter.convertToFileName(titre)+System.currentTimeMillis()+".pdf";
    FileOutputStream fos = new FileOutputStream(docName);
    try
    {
    PdfWriter.getInstance(docu, fos);
    docu.open ();
    StringBuffer bf = new StringBuffer() ;
    while ((line = bfr.readLine()) != null)
    {
      if (line.trim().length() == 0)
        continue ;
      if (line.trim().startsWith("//"))
        continue ;
      // Splitting on single spaces means two adjacent spaces yield an empty token, which
      // Integer.parseInt rejects with NumberFormatException.
      String[] vals = line.split(" ") ;
      for (String s: vals)
      {
        boolean useascii = true ;
        boolean useSpace = true ;
        // "+" is checked before "-", so "+-abc" appends literal abc with no leading space, "+65"
        // appends 'A' with no space, and "65" appends a space then 'A'.
        if (s.startsWith("+"))
        {
          useSpace = false ;
          s = s.substring(1) ;
        }
        if (s.startsWith("-"))
        {
          useascii = false ;
          s = s.substring(1) ;
        }
        if (useSpace)
          bf.append(" ") ;
        if (useascii)
        {
          bf.append((char)Integer.parseInt(s)) ;
        }
        else
          bf.append(s) ;
      }
      // Each command line is followed by the platform separator and then by CR LF as well.
      bf.append(System.getProperty("line.separator"));
      bf.append("\r\n");
    }
    // A null text is appended as the four characters "null" by StringBuffer.
    bf.append(text);
    Chunk chunk = new Chunk(bf.toString()) ;
    docu.add(chunk);
    docu.close();
    }
    finally
    {
      // If an exception escaped before docu.close, the document is closed here with errors
      // ignored; the stream is closed either way, and show is reached only when no exception
      // occurred.
      if (docu.isOpen())
        try { docu.close(); } catch (Exception ig) { }
      fos.close();
    }
    
    show(docName, getLibelle()) ;
  
    return ;
  }
  class MyCellFontProvider extends DefaultFontProvider
  {
    private Reportable etat ;

    MyCellFontProvider(Reportable etat)
    {
      this.etat = etat ;
    }

    /** Centre les colonnes a partir de la quatrieme */
    public void formatCell(DataSet ds, String colName, Cell cell)
    {
      if (ds.getColumn(colName).getOrdinal() > 2)
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER) ;
    }
    
    String col = "type_contrat" ;
    
    public Chunk buildFont(DataSet ds, String colName, Chunk elt)
    {
      // The font comes from DefaultFontProvider.getFont for the dataset column; the chunk is
      // changed in place and returned.
      elt.setFont(getFont(ds, colName)) ;  
      return elt ;
    }
  }
  
  public static void main(String[] args) throws Exception
  {
    String baseCommand = "\u001b" ;
    System.out.println("commande imprimante "+baseCommand) ;
    LocalFindModule lfm = evteno.MainClass.getFindModule() ;
    TestMatrixPrinter tmp = new TestMatrixPrinter(lfm) ;
    // Runs with the command tokens 27, 78 and 100 plus a line of text, then closes the session and
    // exits.
    tmp.process("27 78 100", "texte marge supérieure") ;
    lfm.closeSession();
    System.exit(0);
  }
}
