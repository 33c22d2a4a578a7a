/*
 * Builds a landscape A4 PDF result sheet for one bordereau code. The sheet has a letterhead and
 * location block, a grid with one row per child and three PCR groups of sample date, result and
 * return date, and a signature block. doReport or main chooses the code and calls BuildReport,
 * which falls back to a selected dataset when the code is empty, then opens the document and calls
 * getInformation. getInformation runs a SQL script with the code as a variable and loads the
 * resulting view into the shared dst field, which BuildReport reads for the header fields and
 * walks row by row. The finished file is written under the Etats folder and passed to the
 * inherited show method.
 */
package evteno.hopital.reports;

import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.io.FileOutputStream;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereautransfertDataSet;
import evteno.hopital.ffiles.Fprestation;

/**
 * Report plugged into the ReportableAdapter framework; fm, trans, getDataSet, initDocument, show
 * and the libellé accessors are not declared here and come from the base class.
 */
public class EtatSyntheseReport extends ReportableAdapter
{

    /**
     * Rows of the synthesis view. getInformation creates it and BuildReport reads it, so it stays
     * null until getInformation runs and every read must come after that call. BuildReport's loop
     * moves the cursor, so a new build reloads it through getInformation instead of reusing a
     * consumed cursor.
     */
    SimpleDataSet dst=null;

    /** Creates a new instance of EtatSyntheseReport */
    public EtatSyntheseReport()
    {
    }

    /**
     * Constructor for when the find module is known up front; all setup is delegated to init.
     */
    public EtatSyntheseReport(LocalFindModule lfm)
    {
        init(lfm);
    }


    /**
     * Stores the module and sets the translated title and description; the title is passed to show
     * once the PDF is written.
     */
    public void init(LocalFindModule lfm)
    {
        // Only a non-null module replaces fm; a null argument keeps whatever fm already held.
        if (lfm!=null)
        {
            fm = lfm;
        }
        // trans is applied first and its result is then looked up through the module's default
        // resources, so both texts follow the module's resource values.
        setLibelle(lfm.getDefaultResourceValue(trans("Synthèse du Centre de santé")));
        setDescription(lfm.getDefaultResourceValue(trans("Imprime la synthèse d'un centre de santé")));

    }


    /**
     * Framework entry point: takes the bordereau from the attached dataset and builds the report.
     * Any exception, including one from BuildReport, is printed and swallowed here, so callers
     * never see a failure despite the throws clause.
     */
    public void doReport() throws Exception
    {
        try
        {
            // The cast assumes the attached dataset is a BordereautransfertDataSet; another type
            // raises ClassCastException, which the catch below prints.
            BordereautransfertDataSet bpds= (BordereautransfertDataSet)getDataSet();
            if (bpds==null)
            {
                // With no dataset attached, the module's dataset registered under the bordereau
                // category code is used instead.
                bpds = (BordereautransfertDataSet) fm.getDataSet(BordereautransfertDataSet.CODE_CATEGORIE);
            }
            // A closed dataset has no selected bordereau, so the method returns without producing
            // a file.
            if (!bpds.isOpen())return;
            String code_bordereau=bpds.getCode();
            BuildReport(code_bordereau);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


        /**
         * Writes the PDF for one bordereau. An empty code is replaced by the Code field of the
         * current dataset. The document is then opened, getInformation fills dst, and three tables
         * are added in order: header, result grid, signatures. On failure the document and stream
         * are closed and the exception is rethrown; on success the path and title go to show.
         */
        public void BuildReport(String code_bordereau)throws Exception
    {
        

        // Fallback for when the caller passes an empty code, for example when doReport's dataset
        // returns an empty code.
        if (fm.estVide(code_bordereau))
        {
            SimpleDataSet sp= (SimpleDataSet)getDataSet();

            if (sp==null)
                {
                    // Without an attached dataset, the one registered under category 10119 is
                    // used; the same category is made current just below.
                    sp = (SimpleDataSet) fm.getDataSet(10119);
                }

                // A closed dataset has no current row to read a code from, so the translated
                // "preciser_le_bordereau" message is raised instead.
                if (!sp.isOpen())throw new Exception(trans("preciser_le_bordereau"));
                // The current category is switched to 10119 before the code is read, matching the
                // dataset chosen above.
                fm.setCurrentCategorie(Categorie.get(10119));
                code_bordereau=sp.getString(Fprestation.Code);
        }
        
        

        // Platform separator, so the relative output path below is valid on both Windows and Unix.
        String sep = System.getProperty("file.separator");
        HashVect tabl = new HashVect();
        Document document = new Document(PageSize.A4.rotate());
        // The module reaches initDocument through this map under the key "fm".
        tabl.put("fm",fm);
        // Called before PdfWriter.getInstance and document.open, which both happen inside the try
        // block below.
        initDocument(document,tabl);

        // The path is relative to the working directory; with separator "/" and a clock of 123456
        // it is Etats/etatsyntheseficheeid123456.pdf. The Etats folder must already exist because
        // FileOutputStream does not create directories.
        String chemin="Etats"+sep+"etatsyntheseficheeid"+System.currentTimeMillis()+".pdf";

        // Optional folder read from the application parameters; here it only locates the
        // letterhead image.
        String scriptfolder=fm.getAppliParameters().getParameter("mdal.sqlscripts.folder");
       // Only surrounding whitespace is removed, and a trailing separator is kept. That matters
       // because the image path is built by plain concatenation.
       if (!fm.estVide(scriptfolder)) {scriptfolder=scriptfolder.trim();}

        // The stream is opened before the try, so a failure here, such as a missing Etats folder,
        // propagates with nothing to clean up.
        FileOutputStream fos=new FileOutputStream(chemin);
        try
        {
        // The writer must be attached before open, so that the opened document streams its pages
        // into fos.
        PdfWriter.getInstance(document, fos);
        document.open();


       // Loads dst. Every dst.getString call below depends on this having run first, and on the
       // cursor it leaves on the first row.
       getInformation(code_bordereau);

        // Header table with 10 logical columns; each of its rows is filled so that the cells'
        // colspans add up to 10.
        PdfPTable table=new PdfPTable(10);
        // Without setLockedWidth, iText lays the table out at 95% of the available width, so the
        // total width set next does not govern its size.
        table.setWidthPercentage(95);
        table.setTotalWidth((float)216);


        //Debut tableau
        Paragraph p1=new Paragraph(new Chunk(trans("MINISTERE DE LA SANTE PUBLIQUE ").toUpperCase(), FontFactory.getFont("Times",10, Font.BOLD, null)));

        // A dashed rule drawn as text and indented with leading spaces, placed between the
        // ministry and directorate lines.
        Paragraph p2 = new Paragraph(
                 "                  - - - - - - - - - - - - - - - - - -" ,FontFactory.getFont("Times",8,Font.BOLD, null));

        Paragraph p3=new Paragraph(new Chunk(trans("DIRECTION DE LA LUTTE CONTRE LA MALADIE").toUpperCase(), FontFactory.getFont("Times",9, Font.NORMAL, null)));
        
        
        // The first header cell stacks the ministry name, the dashed rule and the directorate in
        // one cell.
        PdfPCell cell=new PdfPCell();
        cell.addElement(p1);
        cell.addElement(p2);
        cell.addElement(p3);

        // All four borders are 0 so the letterhead prints without a frame; this pattern repeats
        // for every borderless cell below.
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        // Spans 4 of the 10 columns; together with the image (3) and the right-hand block (3), the
        // first row totals 10.
        cell.setColspan(4);
        cell.setPaddingLeft((float)10);
        cell.setPaddingBottom((float)5);
        table.addCell(cell);
        
        cell=new PdfPCell(new Paragraph(""));
        // Without the folder parameter the image is read as entete.jpg from the working directory.
        // A folder such as "scripts/" gives "scripts/entete.jpg", so the parameter needs its
        // trailing separator. A missing image throws, and the catch below closes the document and
        // stream.
        Image image3 = Image.getInstance(fm.estVide(scriptfolder)?"entete.jpg":scriptfolder+"entete.jpg");
        cell.addElement(image3);
        image3.setAlignment(Image.LEFT);
        cell.setBorderWidthBottom(0);
        cell.setMinimumHeight((float)50);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setPaddingLeft(20);
        cell.setPaddingRight(30);
        cell.setColspan(3);
        table.addCell(cell);

        Paragraph p4=new Paragraph(new Chunk(trans("REPUBLIQUE DU CAMEROUN").toUpperCase(), FontFactory.getFont("Times",10, Font.BOLD, null)));

        // The motto and a dashed rule in one string, split over two lines by the embedded newline.
        Paragraph p5 = new Paragraph("               Paix - Travail - Patrie\n                          - - - - - - - - -" ,FontFactory.getFont("Times",8,Font.NORMAL, null));
        
        cell=new PdfPCell();
        cell.addElement(p4);
        cell.addElement(p5);
        
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setPaddingRight(0);
        
        // These 3 columns complete the first header row.
        cell.setColspan(3);
        table.addCell(cell);


        //espace
        cell=new PdfPCell();
        // Spacer cells of fixed height 1 pad rows so their colspans reach 10, because iText does
        // not draw a PdfPTable row until all its columns are filled. This one spans 4 columns, the
        // title 3 and the next spacer 3.
        Paragraph centre3= new Paragraph("");
        cell.addElement(centre3);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(1);
        cell.setColspan(4);
        table.addCell(cell);
        
        //tableau Fiche de resultat
        
        Paragraph titre = new Paragraph(new Chunk(trans("FICHE DE RESULTAT").toUpperCase(), FontFactory.getFont("Times",11, Font.BOLD, null)));
        // Alignment 1 is Element.ALIGN_CENTER in iText, so the title is centred inside its framed
        // cell.
        titre.setAlignment(1);

        cell=new PdfPCell();
        cell.addElement(titre);
        cell.setPaddingTop(0);
        cell.setPaddingBottom(5);
        // 1.5-point borders frame the title more heavily than the 1-point frames used for the data
        // cells.
        cell.setBorderWidthBottom(1.5f);
        cell.setBorderWidthLeft(1.5f);
        cell.setBorderWidthRight(1.5f);
        cell.setBorderWidthTop(1.5f);        
        cell.setColspan(3);
        table.addCell(cell);

        //espace
        cell=new PdfPCell();
         centre3= new Paragraph("");
        cell.addElement(centre3);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(1);
        cell.setColspan(3);
        table.addCell(cell);

        cell=new PdfPCell();
        Paragraph paragraph = new Paragraph("");
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        // A full-width spacer, 15 points high, separating the letterhead from the laboratory
        // block.
        cell.setColspan(10);
        cell.setFixedHeight(15);
        table.addCell(cell);

        // Laboratoire de reference
     
        cell = new PdfPCell();
        // Fixed laboratory name and contact text, all in one framed cell.
        paragraph= new Paragraph("Nom et Adresse du Laboratoire de Référence :", FontFactory.getFont("Times", 10, Font.BOLD, null));
        Paragraph centre= new Paragraph("Laboratoire Régional Exemple (LRE)",FontFactory.getFont("Times", 9, Font.NORMAL, null));
        Paragraph centre1= new Paragraph("B.P.0000, Téléphone : 000-00-0000 / Fax:000-00-00  Email : contact@laboratoire.example",FontFactory.getFont("Times", 9, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.addElement(centre);
        cell.addElement(centre1);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(1);
        cell.setPaddingLeft(3);
        cell.setPaddingBottom(10);
        // The laboratory block takes 4 columns and the spacer that follows takes the other 6.
        cell.setColspan(4);
        table.addCell(cell);

        cell = new PdfPCell();
        centre3= new Paragraph("");
        cell.addElement(centre3);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(1);
        cell.setColspan(6);
        table.addCell(cell);

        //espace

        cell = new PdfPCell();
         centre3= new Paragraph("");
        cell.addElement(centre3);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        // A 15-point full-width gap before the region row.
        cell.setColspan(10);
        table.addCell(cell);

        //region
        cell = new PdfPCell();
        paragraph= new Paragraph("Région :",FontFactory.getFont("Times", 12, Font.BOLD, null));
        // Alignment 0 is Element.ALIGN_LEFT. The value paragraph added to it is centred, and both
        // sit in the one cell.
        paragraph.setAlignment(0);
        // Region name from the current row of dst, upper-cased; getInformation left the cursor on
        // the first row, so this and the next two header fields show that row's values.
        Paragraph paragraph1= new Paragraph(new Chunk(dst.getString("libelle_region").toUpperCase(), FontFactory.getFont("Times", 12, Font.BOLD,Color.BLUE)));
        paragraph1.setAlignment(1);
        paragraph.add(paragraph1);

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(3);
        cell.setColspan(4);
        table.addCell(cell);

        // espace

        cell=new PdfPCell();
        centre3= new Paragraph("");
        cell.addElement(centre3);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        // A 1-column gap between region (4) and health facility (5), so this row totals 10.
        cell.setFixedHeight(25);
        cell.setColspan(1);
        table.addCell(cell);

        //formation Sanitaire

        cell = new PdfPCell();
        paragraph= new Paragraph("Formation Sanitaire:",FontFactory.getFont("Times", 10, Font.BOLD, null));
        paragraph.setAlignment(1);
        // Health facility from the dst column provenance, blue and upper-cased like the region.
        paragraph1= new Paragraph(new Chunk(dst.getString("provenance").toUpperCase(), FontFactory.getFont("Times", 10, Font.BOLD,Color.BLUE)));
        paragraph1.setAlignment(1);
        paragraph.add(paragraph1);

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(1);
        cell.setPaddingBottom(10);
        cell.setColspan(5);
        table.addCell(cell);

        //espace
        cell = new PdfPCell();
        paragraph= new Paragraph("");
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        // A full-width gap before the district row.
        cell.setColspan(10);
        cell.setFixedHeight(15);
        table.addCell(cell);

        //district de sante
        cell = new PdfPCell();
        paragraph= new Paragraph("District de santé :",FontFactory.getFont("Times", 12, Font.BOLD, null));
        paragraph.setAlignment(0);
        // District from the same first row; the 6-column spacer after this 4-column cell completes
        // the row.
        paragraph1= new Paragraph(new Chunk(dst.getString("libelle_district").toUpperCase(), FontFactory.getFont("Times", 12, Font.BOLD,Color.BLUE)));
        paragraph1.setAlignment(1);
        paragraph.add(paragraph1);
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(4);
        table.addCell(cell);

        //espace

        cell=new PdfPCell();
        centre3= new Paragraph("");
        cell.addElement(centre3);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setColspan(6);
        table.addCell(cell);        
        
        
        //espace

        cell=new PdfPCell();
         paragraph= new Paragraph("");
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setColspan(10);
        // A 30-point gap closes the header table, which is then added to the document on its own.
        cell.setFixedHeight(30);
        table.addCell(cell);

        
        // The header table goes in before the grid is built, so its rows come first on the page.
        document.add(table);

       

        //Liste
        PdfPTable table1 = new PdfPTable(20);
        // Result grid with 20 logical columns. The header uses three rows and each dst row adds
        // one more, each row summing to 20.
        table1.setWidthPercentage(99);
        table1.setTotalWidth(300);
        // Relative widths: 20 values summing to 232. The first column gets 18/232, about 7.8% of
        // the table width, and each 10.8 column gets about 4.7%.
        float []withds={18,10.8f,10.8f,10.8f,10.8f,15,10.8f,10.8f,12,12,13,10.8f,10.8f,10.8f,10.8f,10.8f,10.8f,10.8f,10.8f,10.8f};
        table1.setWidths(withds);

        // First header row: blank cells spanning 2, 3, 1, 2 and 1 columns over the child columns,
        // 3, 3 and 3 over the PCR groups, then "Observation" over the last 2. Each cell draws only
        // its left edge plus the top edge here, so neighbours share single lines.
        cell = new PdfPCell();
        paragraph= new Paragraph("",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("");
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("");
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("");
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();
        // The last column group also draws its right border, which closes the grid's outer edge.
        paragraph= new Paragraph("Observation",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(2);
        table1.addCell(cell);

        // Second header row: top border 0 so it merges with the row above, the same 2, 3, 1, 2, 1
        // blanks, then PCR1, PCR2 and PCR3 each over 3 columns.
        cell = new PdfPCell();
        paragraph= new Paragraph("",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(1);
        table1.addCell(cell);

        // The bottom border closes each group title over its three sub-headings in the next row.
        cell = new PdfPCell();
        paragraph= new Paragraph("PCR1",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("PCR2",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("PCR3",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(3);
        table1.addCell(cell);

        // Right border 1 again closes the outer edge over the 2 observation columns.
        cell = new PdfPCell();
        paragraph= new Paragraph("");
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(2);
        table1.addCell(cell);

        // Third header row: child and mother labels with the same spans as the blanks above, then
        // date, result and return date once per PCR group at 1 column each, and an empty 2-column
        // observation cell: 2+3+1+2+1+9+2 = 20.
        cell = new PdfPCell();
        paragraph= new Paragraph("Code de l'enfant",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Nom de l'enfant",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Date de naissance de l'enfant/Age",FontFactory.getFont("Times", 7,Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Nom de la mère",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Contact de la mère",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        // At 40 points, the mother-contact label is taller than the 25 of the others; a PdfPTable
        // row takes the height of its tallest cell.
        cell.setFixedHeight(40);
        cell.setPaddingBottom(3);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Date prelevement",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Résultat",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Date de rendu du resultat",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Date prelevement",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Résultat",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Date de rendu du resultat",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Date prelevement",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Résultat",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("Date de rendu du resultat",FontFactory.getFont("Times", 7, Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("");
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(25);
        cell.setPaddingBottom(3);
        cell.setColspan(2);
        table1.addCell(cell);
        int i;
        // The row count is read once; the loop adds exactly one grid row per view row.
        int nbe=dst.getRowCount();
        // Each pass reads the current row and advances with next at the end. The cursor starts on
        // the first row because getInformation called first. With zero rows the grid shows only
        // its three header rows.
        for (i=0;i<nbe;i++)
        {
            cell = new PdfPCell();
        // Data cells use 6-point text in a fixed 15-point height, so long values do not make the
        // row taller.
        paragraph= new Paragraph(dst.getString("code_enfant").toUpperCase(),FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(3);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph(dst.getString("nom_prenoms").toUpperCase(),FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(3);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph(AwtUtils.getJJMMDate(dst.getString("date_naissance")),FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(3);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph(dst.getString("nom_prenoms_mere").toUpperCase(),FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(3);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph(dst.getString("contact_mere").toUpperCase(),FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(3);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        // Each PCR date is converted by AwtUtils.getJJMMDate only when estVide says the column is
        // not empty; otherwise the variable stays null and no conversion is attempted. daterendu1,
        // date2, daterendu2, date3 and daterendu3 follow the same pattern.
        String date1=null;
        if (!fm.estVide(dst.getString("date1")))
        {
         date1=AwtUtils.getJJMMDate(dst.getString("date1"));
        }
        
        paragraph= new Paragraph(date1,FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(3);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        // Results are printed upper-cased exactly as stored, with no mapping of values.
        paragraph= new Paragraph(dst.getString("resultat1").toUpperCase(),FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(3);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        String daterendu1=null;
        if (!fm.estVide(dst.getString("daterendu1")))
        {
             daterendu1=AwtUtils.getJJMMDate(dst.getString("daterendu1"));
        }
       
        paragraph= new Paragraph(daterendu1,FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

         cell = new PdfPCell();
         String date2=null;
         if (!fm.estVide(dst.getString("date2")))
        {
             date2=AwtUtils.getJJMMDate(dst.getString("date2"));
        }
         
        paragraph= new Paragraph(date2,FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph(dst.getString("resultat2").toUpperCase(),FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        String daterendu2=null;
        if (!fm.estVide(dst.getString("daterendu2")))
        {
            daterendu2=AwtUtils.getJJMMDate(dst.getString("daterendu2"));
        }
        paragraph= new Paragraph(daterendu2,FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

       String date3=null;
       if (!fm.estVide(dst.getString("date3")))
        {
       date3=AwtUtils.getJJMMDate(dst.getString("date3"));
        }
       
        cell = new PdfPCell();
        paragraph= new Paragraph(date3,FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph(dst.getString("resultat3").toUpperCase(),FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        String daterendu3=null;
        if (!fm.estVide(dst.getString("daterendu3")))
        {
            daterendu3=AwtUtils.getJJMMDate(dst.getString("daterendu3"));
        }
        
        paragraph= new Paragraph(daterendu3,FontFactory.getFont("Times", 6, Font.NORMAL, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(1);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();
        paragraph= new Paragraph("");
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15);
        cell.setPaddingBottom(3);
        // The closing 2-column observation cell carries the right border, making each data row
        // span 20 columns.
        cell.setColspan(2);
        table1.addCell(cell);

        // Advancing only after all 20 columns are filled keeps grid row and view row in step;
        // without it the first row would be printed nbe times.
        dst.next();
        }
        //tableau remarque et signature
        cell=new PdfPCell();
        // Signature table, 10 columns split 5 and 5 between the name and signature labels; no dst
        // data is read here.
        PdfPTable table2 = new PdfPTable(10);
        table2.setWidthPercentage(95);
        table2.setTotalWidth(216);

        paragraph=new Paragraph("Nom du Responsable du Laboratoire ",FontFactory.getFont("Times",10,Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthTop(0);
        cell.setColspan(5);
        cell.setPaddingBottom(0);
        table2.addCell(cell);


        cell=new PdfPCell();
        paragraph=new Paragraph("Signature du Responsable du Laboratoire ",FontFactory.getFont("Times",10,Font.BOLD, null));
        // Centred, like the title, so the signature label sits over the right half.
        paragraph.setAlignment(1);
        cell.addElement(paragraph);
       
        cell.setBorderWidthRight(0);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthTop(0);
        cell.setColspan(5);
        cell.setPaddingBottom(0);
        table2.addCell(cell);

       


        // The grid and signatures are added only now, keeping the page order header, grid,
        // signatures.
        document.add(table1);
        document.add(table2);
        // Closing the document finishes the PDF through the writer, which by default in iText also
        // closes fos; show runs only after this.
        document.close();
        }
        catch (Exception e)
        {
            // close may itself fail on a half-built document; that failure is ignored so the
            // original exception e is the one rethrown.
            try { document.close(); } catch (Exception ex) { }
            // The stream is closed explicitly here because document.close may not have completed.
            fos.close();
            throw e;
        }
         // Reached only after a successful build; the output path and the title set in init go to
         // the inherited show method.
         show(chemin,getLibelle());
    
    }

      /**
       * Runs the synthesis SQL script for the bordereau, then opens the view and leaves dst on its
       * first row. BuildReport relies on that position both for the header fields and as the
       * loop's start.
       */
      public void getInformation(String code_bordereau)throws Exception
      {
          // Script file and view names are used as given; ScriptRunner resolves where the script
          // file is read from.
          String fich = "script_Synthese_eid.sql";
          String vue_utilise="vueetatsynthese";
          ScriptRunner sr= new ScriptRunner(fm,true);
          // The code variable is set only for a non-empty code; an empty code leaves it unset for
          // the script.
          if (!fm.estVide(code_bordereau))
          {
            sr.setVariable("code",code_bordereau);
          }

          // A script failure is printed and passed on, so no report is built from the view.
          try
          {
                sr.runScript(fich);
          }
          catch(Exception Ex)
          {
             Ex.printStackTrace();
             throw Ex;
          }

            // The dataset is replaced only when fm is set; otherwise dst keeps its earlier value.
            if (fm != null) {
             // Opened on vueetatsynthese only after the script has run, so it reads the view as it
             // stands once the script has finished.
             dst = new SimpleDataSet(fm, vue_utilise, false, false);
            }
          // list is called before first, leaving the cursor on the first row that BuildReport
          // reads without moving it.
          dst.list();
          dst.first();


      }
    

    /**
     * Gives an old-style Cell only its top border and colours it white, so on a white page no
     * border shows.
     */
    public void invisible(Cell cell)
    {
        cell.setBorder(Cell.TOP);
        cell.setBorderColor(Color.WHITE);

    }

    /**
     * Stand-alone run for a fixed bordereau code through the application's find module, bypassing
     * doReport.
     */
    public static void main(String arg[])
    {
        LocalFindModule lfm =null;
        try
        {
            lfm=MainClass.getFindModule();
           EtatSyntheseReport ibe=new EtatSyntheseReport(lfm);
            // BuildReport is called directly, so its exceptions reach the catch below instead of
            // being swallowed as in doReport.
            ibe.BuildReport("1400000009");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            try
            {
                // On failure the module's session is closed; an error while closing is printed as
                // well.
                lfm.closeSession();
            }
            catch (Exception ex1)
            {
                ex1.printStackTrace();
            }
        }
        // Exits with status 0 on both paths, so a failed build does not show in the exit code.
        System.exit(0);
    }



}
