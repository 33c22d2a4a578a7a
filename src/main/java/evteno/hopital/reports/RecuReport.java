/*
 * Produces a payment receipt as a landscape A4 PDF and then opens it for viewing. doReport takes
 * the payment code from whichever dataset the report is bound to and passes it to buildReport.
 * buildReport runs an SQL script and reads the vuerecureglement view. It then lays out a header
 * image, the date, a title, the payment details, a detail grid chosen by payment type, and the
 * signatures. The PDF is made in two passes: a first file is finished and closed, then reread and
 * stamped with a watermark under every page into a second file, and that second file is the one
 * shown.
 */
package evteno.hopital.reports;

import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.report.DataSetReportAdapter;

import evteno.ReglementDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fvuerecureglement;

public class RecuReport extends ReportableAdapter{
    public static final int DEFAULT_CODE_CATEGORIE = 15;
    public static final String DEFAULT_TABLENAME = "reglement";
    private boolean alternateBackGround = false;
    /**
     * Watermark file name. It is instance state that buildReport sets on every run, before use, to
     * original.png, copie1.png or brouillon.png.
     */
    String  IMAGE_FILIGRAME="draft.png";
    HashVect table;
    ReglementDataSet ds;
    SimpleDataSet sp;
    /**
     * Set only when the bound dataset's table is bordereaudeprestations.
     */
    public BordereaudeprestationsDataSet bpds;
    /** Creates a new instance of RecuReport */
    public RecuReport(LocalFindModule lfm) {
        super(lfm);
        fm = lfm;
        // Label and description are passed through trans and then resolved as resources of the
        // find module.
        setLibelle(lfm.getDefaultResourceValue(trans("Recu courant")));
        setDescription(lfm.getDefaultResourceValue(trans("Imprime le reçu courant")));
    }
    /**
     * Chooses the source by the bound dataset's table name, ignoring case. For reglement it reads
     * the code column; for bordereaudeprestations it reads the current payment code. Any other
     * table, or a closed dataset, produces no report. Every exception, including any raised
     * anywhere in buildReport, is printed and not rethrown.
     */
    public void doReport() throws Exception{
        try {
             String table_name = getDataSet().getTableName();
             if (table_name.equalsIgnoreCase("reglement")){
                // The cast assumes a dataset whose table is reglement is always a
                // ReglementDataSet.
                ds = (ReglementDataSet)getDataSet();
                if (!ds.isOpen())
                 return;
                String code = ds.getString("code");
                buildReport(code);
                return;
            }
            if (!table_name.equalsIgnoreCase("bordereaudeprestations"))
                return;
            bpds = (BordereaudeprestationsDataSet)getDataSet();
            if(bpds.isOpen()){
                String code_regl = bpds.getString(Fbordereaudeprestations.code_reglement_courant);
                buildReport(code_regl);
            }
        } catch (Exception ex) {
           ex.printStackTrace();
         }
        
    }
    /**
     * Builds and shows the receipt for one payment code. The Etats folder under the working
     * directory must already exist, or opening the first stream throws. Each file name ends in
     * System.currentTimeMillis(), so repeated prints do not overwrite earlier files.
     */
    public void buildReport(String code) throws Exception {
        String sep = System.getProperty("file.separator");
         String baseurl =fm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
         // No separator is added before images. A baseurl of "models/" gives "models/images", and
         // later "models/images/original.png", so any slash there must come from the parameter
         // itself.
         String draft = baseurl + "images";
         HashVect tabl = new HashVect();
          // Rotating A4 makes the pages landscape.
          Document document  = new Document(PageSize.A4.rotate());
          // The find module reaches initDocument and setEntete through this map. If initTable
          // later fails, tabl keeps only this entry.
          tabl.put("fm",fm);
          initDocument(document, tabl);
          String chemin = "Etats"+sep+"recu_reglement"+System.currentTimeMillis()+".pdf";
          String nomfichier2 = "Etats"+sep+"facture2"+System.currentTimeMillis()+".pdf";
          // Closed in the finally block, whether or not building the document succeeds.
          FileOutputStream sortie1 = new FileOutputStream(chemin);
          try {
          // The writer must be attached before document.open(), or nothing is written to the file.
          PdfWriter.getInstance(document,
                    sortie1);

          document.open();
          String scriptfolder = fm.getAppliParameters().getParameter("mdal.sqlscripts.folder");
         Logger.global.info(scriptfolder+" taho");
          // The trimmed folder is used as a plain prefix to entete.jpg, so it must end with its
          // own separator.
          if(!fm.estVide(scriptfolder)){
            scriptfolder = scriptfolder.trim();
          }
         Image image3 = Image.getInstance(fm.estVide(scriptfolder)?"entete.jpg":scriptfolder+"entete.jpg");
      Table image = new Table(1);
          image.setBorderWidth(0);
          image.setBorder(Table.NO_BORDER);
          image.setWidth(100);
          image.setPadding(5);
          image.setSpacing(0);

          Cell img = new Cell();
          img.add(image3);
          // invisible paints only a white top border, so the image cell shows no visible frame.
          invisible(img);
          image.addCell(img);
          Paragraph paragraph2 = new Paragraph();
          paragraph2.add(image);
          // The image table is added to the page body, and the same table, wrapped in paragraph2,
          // becomes the footer. The true flag asks HeaderFooter to append page numbers.
          document.add(image);
          document.setFooter(new HeaderFooter(paragraph2,true));
          setEntete(document,"",tabl);
          // The code variable is set only when code is non-empty. Otherwise the script runs
          // without it, before the view is opened below.
          ScriptRunner runner = new ScriptRunner( fm,true);
          if(!fm.estVide(code))
           runner.setVariable("code", code);
          runner.runScript("script_vuerecureglement.sql");
      // Loads the grid layouts TABLEAU1 to TABLEAU3 from ImpressionRecu.rep. On failure the error
      // is printed and tabl keeps its previous content.
      try {tabl = initTable("ImpressionRecu.rep");}
       catch (Exception ig) {ig.printStackTrace();} 
      // This local shadows the field of the same name. Every value printed below comes from the
      // current row of this dataset.
      SimpleDataSet sp= new SimpleDataSet(fm,"vuerecureglement",true);
      sp.list();
      sp.last();
      sp.first(); 
       System.out.println("\nLe nombre de ligne  est : " + sp.getRowCount() + "\n" );
        sp.locateById(code,true);
        sp.setResolvable(false);
        sp.setAutoSave(false);
        sp.first();
      String titre = "Recu";
      Paragraph paragraph = new Paragraph(new Chunk(trans(titre).toUpperCase(),
      FontFactory.getFont("Times",13,Font.BOLD,null)));
       Phrase phrase=null;
       Table client =new Table(1);
             client.setBorderWidth(0);
             client.setBorder(Table.NO_BORDER);
             client.setWidth(100);
             client.setPadding(5);
             client.setSpacing(0);
             // Right-aligned date line: a translated label, then today's date in the default
             // locale's date format, in bold.
             phrase= new Phrase( new Chunk(trans("Yaoundé, le") + " " ,FontFactory.getFont("Times",13 ,Font.NORMAL,null)));
             Cell date=new Cell(phrase);
             java.util.Date maintenant = new java.util.Date();
             phrase = new Phrase(new Chunk(trans(SimpleDateFormat.getDateInstance().format(maintenant)),FontFactory.getFont("Times",13,Font.BOLD, null)));
             date.add(phrase);
             date.setBorderWidth(0);
             date.setHorizontalAlignment("right");
             client.addCell(date);
             document.add(client);
             client =new Table(1); 
             client.setBorderWidth(0);
             client.setBorder(Table.NO_BORDER);
             client.setWidth(100);
             client.setPadding(1);
             client.setSpacing(0);
             // The uppercase title sits alone in a one-column table and is centered.
             date=new Cell(paragraph);
               date.setBorder(Table.NO_BORDER);
               date.setHorizontalAlignment("center");
               client.addCell(date);
              document.add(client);
       client =new Table(1); 
             client.setBorderWidth(0);
             client.setBorder(Table.NO_BORDER);
             client.setWidth(100);
             client.setPadding(1);
             client.setSpacing(0);
       // Reference, payment type and payment mode each take a full row of a one-column table, with
       // a bold label followed by the value.
       phrase = new Phrase(new Chunk(trans("Reference : ") ,FontFactory.getFont("Times",10,Font.BOLD,null)));
       Cell cel=new Cell(phrase);
       phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Reference)) ,FontFactory.getFont("Times",10,Font.NORMAL,null)));
       cel.add(phrase);
       cel.setBorder(Table.NO_BORDER);
       client.addCell(cel);
       phrase = new Phrase(new Chunk(trans("Type reglement : ") ,FontFactory.getFont("Times",10,Font.BOLD,null)));
       cel=new Cell(phrase);
       phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Libelle_type_reglement)) ,FontFactory.getFont("Times",10,Font.NORMAL,null)));
       cel.add(phrase);
       cel.setBorder(Table.NO_BORDER);
       client.addCell(cel);
       phrase = new Phrase(new Chunk(trans("Mode reglement : ") ,FontFactory.getFont("Times",10,Font.BOLD,null)));
        cel=new Cell(phrase);
       phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Modereglement)) ,FontFactory.getFont("Times",10,Font.NORMAL,null)));
       cel.add(phrase);
       cel.setBorder(Table.NO_BORDER);
       client.addCell(cel);
       document.add(client);
       // Two-column table. Beneficiary (left) and supplier (centered) share the first row. CNI,
       // issue date and object each span both columns, so each fills a row of its own.
       client =new Table(2);
             client.setBorderWidth(0);
             client.setBorder(Table.NO_BORDER);
             client.setWidth(100);
             client.setPadding(1);
             client.setSpacing(0);
       phrase=new Phrase(new Chunk(trans("Bénéficaire : ") ,FontFactory.getFont("Times",10,Font.BOLD,null)));
       cel=new Cell(phrase);
       phrase=new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Nom_client)) ,FontFactory.getFont("Times",10,Font.NORMAL,null)));
       cel.add(phrase);
       cel.setBorder(Table.NO_BORDER);
       cel.setHorizontalAlignment("left");
       client.addCell(cel);
       phrase=new Phrase( new Chunk(trans("fournisseur : ") ,FontFactory.getFont("Times",10,Font.BOLD,null)));
       cel=new Cell(phrase);
       phrase=new Phrase( new Chunk(trans(sp.getString(Fvuerecureglement.Nom_fournisseur)),FontFactory.getFont("Times",10,Font.NORMAL,null)));
       cel.add(phrase);
       cel.setBorder(Table.NO_BORDER);
       cel.setHorizontalAlignment("center");
       client.addCell(cel);
        
       phrase=new Phrase( new Chunk(trans("N° cni : ").toUpperCase() ,FontFactory.getFont("Times",10,Font.BOLD,null)));
       cel=new Cell(phrase);
       phrase=new Phrase( new Chunk(trans(sp.getString(Fvuerecureglement.Cni_client)),FontFactory.getFont("Times",10,Font.BOLD,null)));
       cel.add(phrase);
       cel.setBorder(Table.NO_BORDER);
       cel.setColspan(2);
       client.addCell(cel);
       phrase=new Phrase(new Chunk (trans("Date delivrance : ") ,FontFactory.getFont("Times",10,Font.BOLD,null)));
       cel=new Cell(phrase);
       phrase=new Phrase( new Chunk (trans(sp.getString(Fvuerecureglement.Date_delivrance_cni)),FontFactory.getFont("Times",10,Font.NORMAL,null)));
       cel.add(phrase);
       cel.setBorder(Table.NO_BORDER);
       cel.setColspan(2);
       client.addCell(cel);
       phrase = new Phrase(new Chunk(trans("Objet : ") ,FontFactory.getFont("Times",10,Font.BOLD,null)));
       cel=new Cell(phrase);
       phrase=new Phrase( new Chunk (trans(sp.getString(Fvuerecureglement.Objet)),FontFactory.getFont("Times",10,Font.NORMAL,null)));
       cel.add(phrase);
       cel.setBorder(Table.NO_BORDER);
       cel.setColspan(2);
       client.addCell(cel);
     document.add(client);
       document.add(new Paragraph("\n"));
         Table table = new Table(4);
             table.setBorderWidth(0);
             table.setBorder(Table.NO_BORDER);
             table.setWidth(100);
             table.setPadding(1);
             table.setSpacing(0);
        String[]entete_tableau ={"Coode","Objet","Montant encaissement","Solde"};
        String [] cols_names = {Fvuerecureglement.Code_facture,Fvuerecureglement.Objet,
                                Fvuerecureglement.Montant_encaissement,Fvuerecureglement.solde_compte_client};
        PdfGrid pg = new PdfGrid();
        PdfParseGrid ppgnf=null;
        String nom_tableau = null;
        // Payment type "3" selects TABLEAU1 and "1" selects TABLEAU2. Any other value, for example
        // "2", falls to TABLEAU3.
        if(sp.getString(Fvuerecureglement.Typereglement).equalsIgnoreCase("3"))
        nom_tableau = "TABLEAU1";
        else if (sp.getString(Fvuerecureglement.Typereglement).equalsIgnoreCase("1"))
        nom_tableau ="TABLEAU2";
        else nom_tableau ="TABLEAU3";
             // The chosen grid's column list sets how many columns table g gets, and which fields
             // getDetailPdfTable reads from sp.
             ppgnf = getGridProperties(tabl, nom_tableau, -1);
            String[] champsDs = ppgnf.getColumnsNames();
            Table g = new Table(champsDs.length);
            FontProvider fp = new DefaultFontProvider();
             Table grille = pg.getDetailPdfTable(sp,champsDs, tabl, nom_tableau,g,true,fp, new DataSetReportAdapter());
             document.add(grille);
          // table has 4 columns and each cell spans 2. The two labels therefore fill the first row
          // (beneficiary left, cashier centered), and the two names fill the second row with the
          // same alignment.
          String[] signature= {"Le bénéficaire","Le caissier"};
      
      for(int i=0;i<signature.length;i++){
             phrase =new Phrase(new Chunk(trans(signature[i]) ,FontFactory.getFont("Times",13,Font.BOLD,null)));
             cel =new Cell(phrase);
             cel.setBorder(Table.NO_BORDER);
             cel.setColspan(2);
             if(i==1)
             cel.setHorizontalAlignment("center");
             table.addCell(cel);
      }
      phrase =new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Nom_client)) ,FontFactory.getFont("Times",13,Font.NORMAL,null)));
             cel =new Cell(phrase);
             cel.setBorder(Table.NO_BORDER);
             cel.setColspan(2);
             table.addCell(cel);
             phrase =new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Nom_fournisseur)) ,FontFactory.getFont("Times",13,Font.NORMAL,null)));
             cel =new Cell(phrase);
             cel.setBorder(Table.NO_BORDER);
             cel.setColspan(2);
             cel.setHorizontalAlignment("center");
             table.addCell(cel);
          document.add(new Paragraph("\n"));
          document.add(new Paragraph("\n"));
          document.add(table);       
          String valide = sp.getString("valide");
          int code_objet1 = sp.getInt("codeobjet");
          String test = ""+code_objet1;
          // The label returned for this object code is printed in the first cell of a three-column
          // row. It also decides the watermark below.
          String labelimpression = getPrintedVersionLabel(code_objet1,280);
            Table zonelabelimpression =new Table(3);
             zonelabelimpression.setBorderWidth(0);
             zonelabelimpression.setBorder(Table.NO_BORDER);
             zonelabelimpression.setWidth(100);
             zonelabelimpression.setPadding(5);
             zonelabelimpression.setSpacing(0);
            
             cel =new Cell();
             paragraph= new Paragraph(labelimpression);
             cel.add(paragraph);
               cel.setBorder(Table.NO_BORDER);
             zonelabelimpression.addCell(cel);
             document.add(zonelabelimpression);
             // valide "1" with the label "original" gives original.png. valide "1" with any other
             // label gives copie1.png. Any other valide gives brouillon.png.
             if(valide.equalsIgnoreCase("1") && labelimpression.equalsIgnoreCase("original"))  
             IMAGE_FILIGRAME="original.png";
             else if(valide.equalsIgnoreCase("1"))
             IMAGE_FILIGRAME="copie1.png";
             else
             IMAGE_FILIGRAME="brouillon.png";

        // With an empty base URL the watermark is read from ./Etats/images. Otherwise it is read
        // from baseurl + "images/".
        if(fm.estVide(baseurl)){
           draft = "./Etats/images/"+IMAGE_FILIGRAME;
        }else {
          draft += "/"+IMAGE_FILIGRAME;
        }

        // Closing the document completes the PDF before its stream closes, so that PdfReader can
        // parse the file next.
        document.close();
          } finally {
            sortie1.close();
          }
        // Second pass: reads the finished first file and writes a stamped copy to nomfichier2.
        PdfReader pdfReader = new PdfReader(chemin);
        FileOutputStream sortie2 = new FileOutputStream(nomfichier2);
        try {
        PdfStamper pdfStamper = new PdfStamper(pdfReader, sortie2);

        // Pages are numbered from 1, so j is incremented before use. With 2 pages, the loop stamps
        // page 1 and then page 2.
        int number_of_pages = pdfReader.getNumberOfPages();
        String numberAsString = String.valueOf(number_of_pages);

        // counter
        int j = 0;
        Logger.global.info(draft);
        Image imageFiligrane = Image.getInstance(draft);

        // The same absolute position, 200 by 400 points from the bottom-left corner, is used on
        // every page.
        imageFiligrane.setAbsolutePosition(200, 400);
        // loop through pages and put the watermark on each one
        while (j < number_of_pages){
            j++;

            // watermark under the existing page
            PdfContentByte add_watermark = pdfStamper.getUnderContent(j);

            // add it to the page
            add_watermark.addImage(imageFiligrane);
        }

        // Closing the stamper writes the stamped pages, so it must happen before sortie2 is
        // closed.
        pdfStamper.close();
        } finally {
            sortie2.close();
        }
            // Only the watermarked second file is shown, first through Reporter and then through
            // show with the report label.
            Reporter.show(nomfichier2);
            show(nomfichier2, getLibelle());
    }
    /**
     * Gives the cell only a white top border, so on a white page it prints with no visible border.
     */
    public void invisible(Cell cell){
        cell.setBorder(Table.TOP);
        cell.setBorderColor(Color.WHITE);
    }
     /**
      * Runs a standalone build for one fixed payment code with the application's find module, then
      * closes the session and exits.
      */
     public static void main(String[]args) throws Exception{
            LocalFindModule lfm = MainClass.getFindModule();
            RecuReport ibe =new RecuReport(lfm);
            ibe.buildReport("120010493");
            lfm.closeSession();
            System.exit(0);
    }
}
