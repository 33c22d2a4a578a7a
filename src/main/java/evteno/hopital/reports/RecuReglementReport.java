/*
 * Builds a landscape A4 PDF payment receipt for one settlement code, then stamps a watermark image
 * onto it. doReport finds the code on the current dataset, or on the category-10 dataset as a
 * fallback, and hands it to buildReport. buildReport runs an SQL script that feeds the
 * vuerecureglement view and reads the row through a SimpleDataSet. It lays out the header image,
 * date, title, reference fields, beneficiary block, a template-driven detail grid and a signature
 * block into Etats/recu_reglement.pdf. It then reopens that file, stamps the watermark under every
 * page, writes Etats/recu_reglement2.pdf and shows that second file. init must run first so that
 * fm is set.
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
import com.lowagie.text.Rectangle;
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
import megasoft.util.AwtUtils;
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
import evteno.hopital.ffiles.Fvuerecureglement;

public class RecuReglementReport extends ReportableAdapter
{

    /**
     * Dataset category used as the fallback source in doReport and passed to traceLegalReport as
     * the category of the traced print.
     */
    public static final int CODE_CATEGORIE = 10;

    private boolean alternateBackGround = false;
    /**
     * Watermark file name. buildReport overwrites it before stamping: original.png when the
     * printed label is "original", copie1.png otherwise.
     */
    String IMAGE_FILIGRAME = "draft.png";

    HashVect table;

    /**
     * Dataset resolved by doReport; only its "code" column is read here, while the receipt fields
     * come from the view dataset built in buildReport.
     */
    ReglementDataSet ds;


    public RecuReglementReport()
    {
    }

    public RecuReglementReport( LocalFindModule lfm )
    {
        // Sets fm and the label and description before the instance is used for a report.
        init( lfm );
    }


    @Override
    public void init( LocalFindModule lfm )
    {
        if (lfm != null)
        {
            fm = lfm;
        }
        // Label and description come from the find module's resource values for the translated
        // keys.
        setLibelle( lfm.getDefaultResourceValue( trans( "Recu courant" ) ) );

        setDescription( lfm.getDefaultResourceValue( trans( "Imprime le reçu courant" ) ) );
    }


    @Override
    public void doReport() throws Exception
    {
        try
        {
            // A dataset attached to the report takes priority; the module's dataset for
            // CODE_CATEGORIE is used only when none is attached.
            ds = (ReglementDataSet) getDataSet();
            if (ds == null)
            {
                ds = (ReglementDataSet) fm.getDataSet( CODE_CATEGORIE );
            }

            // A closed dataset ends the report silently, with no PDF written and nothing shown.
            if (!ds.isOpen())
            {
                return;
            }
            String code = ds.getString( "code" );

            buildReport( code );
        }
        catch (Exception ex)
        {
            // The trace is printed and the exception rethrown, so the caller still sees the
            // failure.
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Returns the per-page banner: the given label, the translated "Date impression" and today's
     * date. The trailing spaces separate that text from the page number the numbered HeaderFooter
     * appends.
     */
    public HeaderFooter getFooter( String titre )
    {
        Phrase ph = new Phrase( new Chunk( titre + " " + trans( "Date impression" ) + " " + AwtUtils.today()
                + ".          ", FontFactory.getFont( "Times", 8f, Font.NORMAL, null ) ) );

        HeaderFooter hf = new HeaderFooter( ph, true );

        return hf;
    }

    public void buildReport( String code ) throws Exception
    {

        // Base folder of report models. It serves both the watermark images and the
        // ImpressionRecu.rep template, and it may be empty (handled when the watermark path is
        // built).
        String baseurl = fm.getAppliParameters().getParameter( "mdal.reportsmodels_baseurl" );
        // Only a prefix; the watermark file name is appended to it near the end of layout.
        String draft = baseurl + "./images";
        String sep = System.getProperty( "file.separator" );
        HashVect tabl = new HashVect();
        // PageSize.A4.rotate() gives landscape A4.
        Document document = new Document( PageSize.A4.rotate() );

        // At this point tabl only carries the find module, for initDocument and setEntete; it is
        // later replaced by the parsed template.
        tabl.put( "fm", fm );

        initDocument( document, tabl );

        // Relative paths under Etats: the first file is the intermediate layout, the second the
        // watermarked result that is shown.
        String chemin = "Etats" + sep + "recu_reglement.pdf";
        String nomfichier2 = "Etats" + sep + "recu_reglement2.pdf";

        // Object code 321 identifies this receipt both for the printed-version label and for
        // traceLegalReport.
        int code_objet1 = 321;

        // The returned label (for example "original") is printed in the banner and also decides
        // which watermark image is stamped.
        String labelimpression = this.getPrintedVersionLabel( code_objet1, 280 );

        // The stream is closed in the finally block, so a layout failure does not leave the
        // intermediate file open.
        FileOutputStream sortiePdf = new FileOutputStream( chemin );
        try
        {
        PdfWriter.getInstance( document, sortiePdf );

        HeaderFooter footer = getFooter( labelimpression );

        document.setHeader( footer );

        // Header and writer are set before open so that the banner applies from the first page.
        document.open();

        String scriptfolder = fm.getAppliParameters().getParameter( "mdal.sqlscripts.folder" );

        // The folder is trimmed only when it is non-empty. It is concatenated directly with the
        // image name, so it has to end with a separator.
        if (!fm.estVide( scriptfolder ))
            scriptfolder = scriptfolder.trim();

        Image image3 = Image.getInstance( fm.estVide( scriptfolder )
                ? "entete.jpg"
                : scriptfolder + "entete.jpg" );

        Table image = new Table( 1 );
        image.setBorderWidth( 0 );
        image.setBorder( Rectangle.NO_BORDER );
        image.setWidth( 100 );
        image.setPadding( 5 );
        image.setSpacing( 0 );

        Cell cell = null, img = new Cell();
        img.add( image3 );

        // Leaves only a white top border, so the image cell shows no visible frame.
        invisible( img );

        image.addCell( img );

        Paragraph paragraph2 = new Paragraph();
        paragraph2.add( image );
        // The header image table goes into the body once, at the top of the first page; the same
        // content is also set as a numbered footer on every page.
        document.add( image );

        document.setFooter( new HeaderFooter( paragraph2, true ) );

        setEntete( document, "", tabl );


        // The "code" variable is set only for a non-empty code; the script then populates the
        // vuerecureglement view that the dataset below reads.
        ScriptRunner runner = new ScriptRunner( fm, true );
        if (!fm.estVide( code ))
        {
            runner.setVariable( "code", code );
        }
        runner.runScript( "script_vuerecureglement.sql" );
        
        try
        {
            // If the template fails to load, the error is only printed and tabl keeps its earlier
            // content, which getGridProperties later reads.
            tabl = initTable( baseurl + "ImpressionRecu.rep" );
        }
        catch (Exception ig)
        {
            ig.printStackTrace();
        }

        SimpleDataSet sp = new SimpleDataSet( fm, "vuerecureglement",true );

        // Listing, then moving to last and first, loads the rows before the row count is logged.
        sp.list();
        sp.last();
        sp.first();

        System.out.println( "\nLe nombre de ligne  est : " + sp.getRowCount() + "\n" );

        sp.locateById( code, true );

        sp.setResolvable( false );
        sp.setAutoSave( false );
        sp.first();

        // The translated, upper-cased title is used in the centred title cell and again in the
        // unused third table near the end.
        String titre = "Recu";

        Paragraph paragraph = new Paragraph( new Chunk( trans( titre ).toUpperCase(), FontFactory.getFont( "Times",
                13f, Font.BOLD, null ) ) );
        Phrase phrase = null;


        Table client = new Table( 1 );
        client.setBorderWidth( 0 );
        client.setBorder( Rectangle.NO_BORDER );
        client.setWidth( 100 );
        client.setPadding( 5 );
        client.setSpacing( 0 );

        // Date row: the translated place prefix in normal weight followed by today's date in bold,
        // right-aligned. The date format follows the JVM's default locale.
        phrase = new Phrase( new Chunk( trans( "Yaoundé, le" ) + " ", FontFactory.getFont( "Times", 13f, Font.NORMAL,
                null ) ) );
        Cell date = new Cell( phrase );

        Date maintenant = new Date();
        phrase = new Phrase( new Chunk( trans( SimpleDateFormat.getDateInstance().format( maintenant ) ),
                FontFactory.getFont( "Times", 13f, Font.BOLD, null ) ) );
        date.add( phrase );
        date.setBorderWidth( 0 );
        date.setHorizontalAlignment( Cell.ALIGN_RIGHT );
        client.addCell( date );
        document.add( client );


        // Separate one-column table so that the title cell can be centred independently of the
        // date row.
        client = new Table( 1 );
        client.setBorderWidth( 0 );
        client.setBorder( Rectangle.NO_BORDER );
        client.setWidth( 100 );
        client.setPadding( 1 );
        client.setSpacing( 0 );


        date = new Cell( paragraph );
        date.setBorder( Rectangle.NO_BORDER );
        date.setHorizontalAlignment( Cell.ALIGN_CENTER );
        client.addCell( date );
        document.add( client );

        // Three one-cell rows, each holding a bold label followed by its value from the view row:
        // reference, payment type label and payment mode.
        client = new Table( 1 );
        client.setBorderWidth( 0 );
        client.setBorder( Rectangle.NO_BORDER );
        client.setWidth( 100 );
        client.setPadding( 1 );
        client.setSpacing( 0 );


        phrase = new Phrase( new Chunk( trans( "Reference : " ), FontFactory.getFont( "Times", 10f, Font.BOLD, null ) ) );
        Cell cel = new Cell( phrase );
        phrase = new Phrase( new Chunk( trans( sp.getString( Fvuerecureglement.Reference ) ), FontFactory.getFont( "Times", 10f,
                Font.NORMAL, null ) ) );
        cel.add( phrase );
        cel.setBorder( Rectangle.NO_BORDER );
        client.addCell( cel );


        phrase = new Phrase( new Chunk( trans( "Type reglement : " ), FontFactory.getFont( "Times", 10f, Font.BOLD,
                null ) ) );
        cel = new Cell( phrase );
        phrase = new Phrase( new Chunk( trans( sp.getString( Fvuerecureglement.Libelle_type_reglement ) ),
                FontFactory.getFont( "Times", 10f, Font.NORMAL , null) ) );
        cel.add( phrase );
        cel.setBorder( Rectangle.NO_BORDER );
        client.addCell( cel );



        phrase = new Phrase( new Chunk( trans( "Mode reglement : " ), FontFactory.getFont( "Times", 10f, Font.BOLD, null ) ) );
        cel = new Cell( phrase );
        phrase = new Phrase( new Chunk( trans( sp.getString( Fvuerecureglement.Modereglement ) ), FontFactory.getFont( "Times",
                10f, Font.NORMAL , null) ) );
        cel.add( phrase );
        cel.setBorder( Rectangle.NO_BORDER );

        client.addCell( cel );




        document.add( client );


        // Two columns: beneficiary on the left and supplier centred on the right. Identity card
        // number, delivery date and object each span both columns, so each fills a full row.
        Table beneficaire = new Table( 2 );
        beneficaire.setBorderWidth( 0 );
        beneficaire.setBorder( Rectangle.NO_BORDER );
        beneficaire.setWidth( 100 );
        beneficaire.setPadding( 1 );
        beneficaire.setSpacing( 0 );

        phrase = new Phrase( new Chunk( trans( "B\u00e9n\u00e9ficaire : " ), FontFactory.getFont( "Times", 10f, Font.BOLD,
                null ) ) );
        cel = new Cell( phrase );
        phrase = new Phrase( new Chunk( trans( sp.getString( Fvuerecureglement.Nom_client ) ),
                FontFactory.getFont( "Times", 10f, Font.NORMAL , null) ) );
        cel.add( phrase );
        cel.setBorder( Rectangle.NO_BORDER );
        cel.setHorizontalAlignment( Cell.ALIGN_LEFT );
        beneficaire.addCell( cel );


        phrase = new Phrase( new Chunk( trans( "fournisseur : " ), FontFactory.getFont( "Times", 10f, Font.BOLD,
                null ) ) );
        cel = new Cell( phrase );
        phrase = new Phrase( new Chunk( trans( sp.getString( Fvuerecureglement.Nom_fournisseur ) ),
                FontFactory.getFont( "Times", 10f, Font.NORMAL, null ) ) );
        cel.add( phrase );
        cel.setBorder( Rectangle.NO_BORDER );
        cel.setHorizontalAlignment( Cell.ALIGN_CENTER );
        beneficaire.addCell( cel );

        phrase = new Phrase( new Chunk( trans( "N° cni : " ).toUpperCase(), FontFactory.getFont( "Times", 10f, Font.BOLD,
                null ) ) );
        cel = new Cell( phrase );
        phrase = new Phrase( new Chunk( trans( sp.getString( Fvuerecureglement.Cni_client ) ), FontFactory.getFont( "Times",
                 10f, Font.BOLD, null ) ) );
        cel.add( phrase );
        cel.setBorder( Rectangle.NO_BORDER );
        cel.setColspan( 2 );
        beneficaire.addCell( cel );

        phrase = new Phrase( new Chunk( trans( "Date delivrance : " ), FontFactory.getFont( "Times", 10f, Font.BOLD,
                null ) ) );
        cel = new Cell( phrase );
        phrase = new Phrase( new Chunk( trans( sp.getString( Fvuerecureglement.Date_delivrance_cni ) ), FontFactory.getFont( "Times",
                10f, Font.NORMAL , null) ) );
        cel.add( phrase );
        cel.setBorder( Rectangle.NO_BORDER );
        cel.setColspan( 2 );
        beneficaire.addCell( cel );

        phrase = new Phrase( new Chunk( trans( "Objet : " ), FontFactory.getFont( "Times", 10f, Font.BOLD,
                null ) ) );
        cel = new Cell( phrase );
        phrase = new Phrase( new Chunk( trans( sp.getString( Fvuerecureglement.Objet ) ), FontFactory.getFont( "Times",
                10f, Font.NORMAL , null) ) );
        cel.add( phrase );
        cel.setBorder( Rectangle.NO_BORDER );
        cel.setColspan( 2 );
        beneficaire.addCell( cel );

        document.add( beneficaire );



        document.add( new Paragraph( "\n" ) );

        // Signature table. Every cell spans 2 of its 4 columns, so two cells fill one row: a blank
        // cell beside "Le caissier", then a blank cell beside the supplier name.
        Table table = new Table( 4 );
        table.setBorderWidth( 0 );
        table.setBorder( Rectangle.NO_BORDER );
        table.setWidth( 100 );
        table.setPadding( 1 );
        table.setSpacing( 0 );

        String entete_tableau[] =
        { "Coode", "Objet", "Montant encaissement", "Solde" };

        String cols_names[] =
        { Fvuerecureglement.Code_facture, Fvuerecureglement.Objet, Fvuerecureglement.Montant_encaissement,
                Fvuerecureglement.solde_compte_client };

        PdfGrid pg = new PdfGrid();


        PdfParseGrid ppgnf = null;
        String nom_tableau = null;

        // The grid layout depends on the payment type
        if (sp.getString( Fvuerecureglement.Typereglement ).equalsIgnoreCase( "3" ))
        {
            nom_tableau = "TABLEAU1";
        }
        else if (sp.getString( Fvuerecureglement.Typereglement ).equalsIgnoreCase( "1" ))
        {
            nom_tableau = "TABLEAU2";
        }
        else
        {
            nom_tableau = "TABLEAU3";
        }


        // Reads the chosen section of the template, which supplies the column names used for the
        // detail grid.
        ppgnf = getGridProperties( tabl, nom_tableau, -1 );

        String champsDs[] = ppgnf.getColumnsNames();

        // The grid gets exactly one PDF column per template column.
        Table g = new Table( champsDs.length );
        FontProvider fp = new DefaultFontProvider();
        // Fills g from the rows of sp, using the template section for layout and the default font
        // provider for cell fonts.
        Table grille = pg.getDetailPdfTable( sp, champsDs, tabl, nom_tableau, g, true, fp, new DataSetReportAdapter() );

        document.add( grille );



        String signature[] =
        { "", "Le caissier" };

        // Two passes: index 0 adds a blank left cell and index 1 adds the centred cashier caption,
        // filling the first signature row.
        for (int i = 0; i < signature.length; i++)
        {
            phrase = new Phrase( new Chunk( trans( signature[i] ), FontFactory.getFont( "Times", 13f, Font.BOLD, null ) ) );
            cel = new Cell( phrase );
            cel.setBorder( Rectangle.NO_BORDER );
            cel.setColspan( 2 );
            if (i == 1)
            {
                cel.setHorizontalAlignment( Cell.ALIGN_CENTER );
            }
            table.addCell( cel );
        }


        phrase = new Phrase( new Chunk( "", FontFactory.getFont( "Times", 13f, Font.NORMAL, null ) ) );
        cel = new Cell( phrase );
        cel.setBorder( Rectangle.NO_BORDER );
        cel.setColspan( 2 );
        table.addCell( cel );

        // Supplier name is placed centred under "Le caissier", after a blank left cell, forming
        // the second row.
        phrase = new Phrase( new Chunk( trans( sp.getString( Fvuerecureglement.Nom_fournisseur ) ), FontFactory.getFont( "Times", 13f,
                Font.NORMAL, null) ) );
        cel = new Cell( phrase );
        cel.setBorder( Rectangle.NO_BORDER );
        cel.setColspan( 2 );
        cel.setHorizontalAlignment( Cell.ALIGN_CENTER );
        table.addCell( cel );

        document.add( new Paragraph( "\n" ) );

        document.add( new Paragraph( "\n" ) );
        document.add( table );

        // valide is fixed at "1", so the watermark choice below depends only on the
        // printed-version label.
        String valide = "1";

        String test = "" + code_objet1;

        table = new Table( 3 );
        table.setBorderWidth( 0 );
        table.setBorder( Rectangle.NO_BORDER );
        table.setWidth( 100 );
        table.setPadding( 5 );
        table.setSpacing( 0 );

        cell = new Cell( paragraph );
        paragraph = new Paragraph( labelimpression );
        cell.add( paragraph );
        cell.setBorder( Rectangle.NO_BORDER );
        table.addCell( cell );

        // Example: label "original" gives original.png; any other label, such as "copie", gives
        // copie1.png.
        if (valide.equalsIgnoreCase( "1" ) && labelimpression.equalsIgnoreCase( "original" ))
        {
            IMAGE_FILIGRAME = "original.png";
        }
        else if (valide.equalsIgnoreCase( "1" ))
        {
            IMAGE_FILIGRAME = "copie1.png";
        }

        // With an empty base URL the image comes from "./Etats/images/"; otherwise, for a base of
        // "models/", the path becomes "models/./images/copie1.png".
        if (fm.estVide( baseurl ))
        {
            draft = "./Etats/images/" + IMAGE_FILIGRAME;
        }
        else
        {
            draft = draft + "/" + IMAGE_FILIGRAME;
        }


        // Closing the document flushes the PDF before the stream is closed and the file is reread
        // below.
        document.close();
        }
        finally
        {
            sortiePdf.close();
        }



        // Rereads the finished intermediate file; the stamper writes the watermarked copy to the
        // second path.
        PdfReader pdfReader = new PdfReader( chemin );
        PdfStamper pdfStamper = new PdfStamper( pdfReader, new FileOutputStream( nomfichier2 ) );

        Logger.global.info( "la lecture faite1" );

        try
        {

        int number_of_pages = pdfReader.getNumberOfPages();
        Logger.global.info( "" + number_of_pages );
        String page_range = String.valueOf( number_of_pages );
        int j = 0;

        Logger.global.info( "CHemin fichier filigrane : " + draft );
        Image imageFiligrane = Image.getInstance( draft );
        // Absolute position in points from the lower-left corner of each page.
        imageFiligrane.setAbsolutePosition( 100f, 400f );

        // Stamp the watermark image under the content of every page
        while (j < number_of_pages)
        {
            // Page numbers are 1-based, so j is incremented before use. For a two-page file, pages
            // 1 and 2 are stamped.
            j++;
            PdfContentByte add_watermark = pdfStamper.getUnderContent( j );
            add_watermark.addImage( imageFiligrane );
        }

        }
        finally
        {
            // Closing the stamper writes out the watermarked file, even when stamping fails
            // partway.
            pdfStamper.close();
        }
        // The print is recorded only after both files are written, with object 321, category
        // CODE_CATEGORIE and the same 280 passed for the printed-version label.
        traceLegalReport( code_objet1, CODE_CATEGORIE, 280 );
        show( nomfichier2, getLibelle() );
    }

    /**
     * Keeps only a white top border, so the cell draws no visible line on a white page.
     */
    public void invisible( Cell cell )
    {
        cell.setBorder( Rectangle.TOP );
        cell.setBorderColor( Color.WHITE );
    }

    /**
     * Standalone run for a fixed settlement code; it closes the module session and exits the JVM
     * afterwards.
     */
    public static void main( String[] args ) throws Exception
    {
        LocalFindModule lfm = MainClass.getFindModule();


        RecuReglementReport ibe = new RecuReglementReport( lfm );

        ibe.buildReport( "120010493" );



        lfm.closeSession();
        System.exit( 0 );
    }

}
