/*
 * Builds a landscape PDF for one invoice row of the "vuefacture" view and shows it. doReport takes
 * the invoice code and category from the current dataset. That dataset is either a "reglement"
 * FactureDataSet row, or a "bordereaudeprestations" row whose devis code and patient are first
 * located in their own datasets. buildReport lays out the header image, title, reference, client,
 * item grid, totals and payment or signature blocks according to the category, then closes
 * Etats/facture.pdf. It then rereads that file and stamps a watermark under every page into a
 * separate timestamped file, which is the one traced and shown. Every path needs fm, so init must
 * have run with a find module first.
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
import com.talvalix.erp.datasets.PersonneDataSet;

import java.awt.Color;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.Convertisseur;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.report.DataSetReportAdapter;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fvuefacture;

/**
 * Imprime une facture
 *
 */
public class FactureReport extends ReportableAdapter {

    /**
     * Passed to fm.getDataSet to fetch the FactureDataSet on the bordereau path, and to
     * traceLegalReport once the stamped file exists.
     */
    public static final int CODE_CATEGORIE = 10;
    private boolean alternateBackGround = false;
    /**
     * Watermark file name; buildReport reassigns it on every run before building the image path,
     * so this initial value is never read there.
     */
    String IMAGE_FILIGRAME = "draft.png";
    HashVect table;
    /**
     * Set by doReport, either to the current dataset or to the dataset fetched and positioned on
     * the devis code.
     */
    FactureDataSet fds;
    DetailFactureDataSet dfds;
    PersonneDataSet pds;
    PrestationDataSet preds;
    /**
     * When non-null, buildReport reads its taux_remise column before loading the layout template.
     */
    public BordereaudeprestationsDataSet bpds;

    /**
     * Does not call init, so libelle and description stay unset until init is called.
     */
    public FactureReport() {
    }

    /**
     * Sauvegarde le localFindModule et initialise le libelle et la description du rapport
     * @param lfm
     */
    public FactureReport(LocalFindModule lfm) {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm) {
        // A null argument keeps the fm already held, so init(null) only refreshes libelle and
        // description and needs fm to be set beforehand.
        if (lfm != null) {
            fm = lfm;
        }
        setLibelle(fm.getDefaultResourceValue(trans("Facture")));
        setDescription(fm.getDefaultResourceValue(trans("Imprime la facture courante")));
    }

    /** 
     * Verifie que le dataset courant est ouvert puis appelle buildReport
     * @throws Exception
     */
    @Override
    public void doReport() throws Exception {
       
        try {
        	 // The table name of the current dataset selects the path; any table other than the
        	 // two compared here makes doReport return without producing a file.
        	 String table_name=getDataSet().getTableName();
        	 if(table_name.equalsIgnoreCase("reglement")) {
        		 fds = (FactureDataSet) getDataSet();
                 // A closed dataset ends the report silently rather than raising an error.
                 if (!fds.isOpen()) {
                     return;
                 }
                 // buildReport parses this code with Integer.parseInt, so a non-numeric code fails
                 // there before any file is opened.
                 String code = fds.getString("code");
                 String cat = fds.getString("code_libelle_CategorieFacture_Categorie");
                 buildReport(code,cat);
        	 }else if(table_name.equalsIgnoreCase("bordereaudeprestations")) {
        		 bpds = (BordereaudeprestationsDataSet) getDataSet();
        		 // The prestation dataset is taken before the open check, so it is assigned even
        		 // when the method returns at the next step.
        		 preds=(PrestationDataSet) bpds.getPrestationDataSet();
	        	 if (!bpds.isOpen()) {
	                 return;
	             }
	        	 // The devis code kept on the bordereau row becomes the invoice code for the
	        	 // report.
	        	 String code_devis = bpds.getString(Fbordereaudeprestations.Code_devis_courant);
	        	 fds = (FactureDataSet) fm.getDataSet(CODE_CATEGORIE);
	        	 fds.open();
	        	 dfds=fds.getDetailFactureDataSet();
	             // If the devis is not found, a translated message carrying the code is thrown and
	             // rethrown by the catch below.
	             if (!fds.locateById(code_devis, true)) {
	                 throw new Exception(trans("Devis Introuvale") + ": " + code_devis);
	             }
	             pds = (PersonneDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
	             pds.open();
	             String patient = bpds.getPersonnePatient();
	             // The patient of the bordereau must also be found, otherwise the report stops
	             // with an exception naming the patient id.
	             if (!pds.locateById(patient, true)) {
	                 throw new Exception(trans("Patient Introvable") + ": " + patient);
	             }
	             // The category comes from the facture row just located, not from the bordereau.
	             buildReport(code_devis, fds.getString("code_libelle_CategorieFacture_Categorie"));
        	 }else{
        		 return;
        	 }
           
        } catch (Exception ex) {
           // The trace is printed and the same exception rethrown, so callers still see the
           // failure.
           ex.printStackTrace();
           throw ex;
            
        }
    }
    
     /**
     * Permet de generer un pied de page sur le rapport
     * @return pied de page
     */
    public HeaderFooter getFooter(String titre) {
        // The footer text is the given title, the translated print-date label and today's date.
        // The trailing spaces separate it from the page number that HeaderFooter(phrase, true)
        // appends.
        Phrase ph = new Phrase(new Chunk(titre+" "+trans("Date impression") + " " + AwtUtils.today() + ".          ", FontFactory.getFont("Times",8, Font.NORMAL, null)));
        return new HeaderFooter(ph, true);
    }

    /**
     * Formate les donnes à afficher dans le pdf 
     * @param code
     * @param categorie
     * @throws Exception
     */
    public void buildReport(String code, String categorie) throws Exception {
    	Phrase phrase=null;
    	// Integer amounts with thousands grouping in the default locale; for example 1234567.6
    	// gives "1,234,568" in an English locale.
    	DecimalFormat dformat = new DecimalFormat("#,###");
    	double total_ttc=0;
    	String ttc_formater=null;
    	String sep = System.getProperty("file.separator");
        // Base folder for report resources; only the watermark path below depends on it.
        String baseurl = fm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
        int code_facture = Integer.parseInt(code);
        // Only a prefix; the watermark file name is appended once the validation state is known.
        String draft = baseurl + "images";
        String fich = null;
        String vue_utiliser= "vuefacture";
        HashVect tabl = new HashVect();
        // Landscape A4 page.
        Document document = new Document(PageSize.A4.rotate());
        Paragraph paragraph =null;
        // tabl carries fm into initDocument and is replaced by the loaded template further down.
        tabl.put("fm", fm);
        initDocument(document, tabl);
        // The intermediate PDF always goes to the same relative path, so each run overwrites it.
        // The stamped copy gets a millisecond timestamp, so each run produces a new file.
        String chemin = "Etats" + sep + "facture.pdf";
        String nomfichier2 = "Etats" + sep + "facture2" + System.currentTimeMillis() + ".pdf";
        String scriptfolder = fm.getAppliParameters().getParameter("mdal.sqlscripts.folder");
        if (!fm.estVide(scriptfolder)) {
            scriptfolder = scriptfolder.trim();
        }
        // The folder is concatenated directly with the file name, so a configured folder must end
        // with a separator.
        Image image3 = Image.getInstance(fm.estVide(scriptfolder) ? "entete.jpg" : scriptfolder + "entete.jpg");
        // Opened before the try so that the outer finally can close it after stamping and display.
        FileOutputStream fos = new FileOutputStream(chemin);
        try {
        PdfWriter.getInstance(document, fos);
        document.open();
        Table image = new Table(1);
        image.setBorderWidth(0);
        image.setBorder(Table.NO_BORDER);
        image.setWidth(100);
        image.setPadding(5);
        image.setSpacing(0);
        Cell img = new Cell();
        img.add(image3);
        // Only a white top border is drawn, so the header image shows no visible frame.
        invisible(img);
        image.addCell(img);
        Paragraph paragraph2 = new Paragraph();
        paragraph2.add(image);
        document.add(image);
        // The same image table wrapped in a paragraph is also set as a numbered footer.
        document.setFooter(new HeaderFooter(paragraph2, true));
        setEntete(document,"",tabl);
        try {

            // Both branches load the same template. A load failure is only printed, and tabl then
            // keeps the map that was passed to initDocument.
            if (bpds == null || !fm.estVide(bpds.getString("taux_remise"))) {
                tabl = initTable("ImpressionFacture.rep");
            } else {
                tabl = initTable("ImpressionFacture.rep");
            }
        } catch (Exception ig) {
            ig.printStackTrace();
        }
        // Every field printed below comes from the first row of this view filtered on the invoice
        // code.
        SimpleDataSet sp = new SimpleDataSet(fm, vue_utiliser, false);
        sp.select(Fvuefacture.Code, new String[]{code});
        sp.last();
        sp.first();
        // Used for reading only, with resolving and automatic saving turned off.
        sp.setResolvable(false);
        sp.setAutoSave(false);
        sp.first();  
        //Insertion des informations relative à la fourniture                                                                    
        Table client = new Table(1);
        client.setBorderWidth(0);
        client.setBorder(Table.NO_BORDER);
        client.setWidth(100);
        client.setPadding(5);
        client.setSpacing(0);
        //	Insertion du lieu et de la date
        String titre=null;
        phrase = new Phrase(new Chunk(trans("Yaoundé, le")+ " " , FontFactory.getFont("Times",13, Font.NORMAL, null)));
        Cell date= new Cell(phrase);
        Date maintenant= new Date();
        // Today's date in the default locale's medium date style.
        phrase = new Phrase(new Chunk(trans(SimpleDateFormat.getDateInstance().format(maintenant)), FontFactory.getFont("Times",13, Font.BOLD, null)));
        date.add(phrase);
        date.setBorderWidth(0);
        date.setHorizontalAlignment("right");
        client.addCell(date);
        document.add(client);
        // Category "1" titles the document as an invoice, "4" as a proforma and any other value as
        // a delivery note.
        if(categorie.equalsIgnoreCase("1")) {
        	titre=trans("FACTURE ");
        }else if(categorie.equalsIgnoreCase("4")) {
        	titre=trans("PROFORMA ");
        }else {
        	titre=trans("bon de livraison");
        }
        //	Insertion du titre du document
    	client = new Table(1);
        client.setBorderWidth(0);
        client.setBorder(Table.NO_BORDER);
        client.setWidth(100);
        client.setPadding(3);
        client.setSpacing(0);
        paragraph = new Paragraph(new Chunk(trans(titre).toUpperCase(), FontFactory.getFont("Times",13, Font.BOLD, null)));
        Cell cellule = new Cell(paragraph);
        cellule.setHorizontalAlignment("center");
        cellule.setBorder(Cell.NO_BORDER);
        client.addCell(cellule);
        //	Insertion de la reference du document
        String reference="Ref";
        if(categorie.equalsIgnoreCase("3")) {
        	reference=reference+"bon de comande ";
        }
        phrase = new Phrase(new Chunk(trans(reference)+"  "+"", FontFactory.getFont("Times",13, Font.BOLD, null)));
        cellule= new Cell(phrase);
        // The reference value follows the label inside the same cell.
        phrase = new Phrase(new Chunk(trans(sp.getString(Fvuefacture.Reference_facture)), FontFactory.getFont("Times",13, Font.BOLD, null)));
        cellule.add(phrase);
        cellule.setBorder(Cell.NO_BORDER);
        cellule.setHorizontalAlignment("left");
        client.addCell(cellule); 
        document.add(client);
        // This title header is replaced before close by the print-label header set near the end.
        document.setHeader(new HeaderFooter(paragraph, true));
        phrase = new Phrase(new Chunk(trans("Client : "), FontFactory.getFont("Times",13, Font.BOLD, null)));
        Cell cel= new Cell(phrase);
        phrase = new Phrase(new Chunk(trans(sp.getString(Fvuefacture.Nom_client)), FontFactory.getFont("Times",13, Font.BOLD, null)));
        cel.add(phrase);
        cel.setBorder(Cell.NO_BORDER);
        client = new Table(1);
        client.setBorderWidth(0);
        client.setBorder(Table.NO_BORDER);
        client.setWidth(100);
        client.setPadding(5);
        client.setSpacing(0);
        client.addCell(cel);
        document.add(client);
        // Only category "3" adds the object line, delivery date and project label.
        if(categorie.equalsIgnoreCase("3")) {
        	phrase = new Phrase(new Chunk(trans("Objet:"), FontFactory.getFont("Times",13, Font.BOLD, null)));
    	    paragraph = new Paragraph(phrase);
    	    phrase= new Phrase(new Chunk(sp.getString(Fvuefacture.Objet)));
    	    paragraph.add(phrase);
    	    document.add(paragraph);
    	    //	Insertion de la date de livraison
    	    client = new Table(1);
    	    client.setBorderWidth(0);
    	    client.setBorder(Table.NO_BORDER);
    	    client.setWidth(100);
    	    client.setPadding(5);
    	    client.setSpacing(0);
    	    phrase = new Phrase(new Chunk(trans("Date livraison : "), FontFactory.getFont("Times",13, Font.NORMAL, null)));
            cel= new Cell(phrase);
            phrase = new Phrase(new Chunk(trans(sp.getString(Fvuefacture.Date_livraison)), FontFactory.getFont("Times",13, Font.BOLD, null)));
            cel.add(phrase);
            cel.setBorder(Cell.NO_BORDER);
            client.addCell(cel);
            document.add(client);
    	    //	Insertion du type de bon
    	    paragraph= new Paragraph(new Chunk(trans(sp.getString(Fvuefacture.Libelle_projet)), FontFactory.getFont("Times",13, Font.BOLD, null)));
    	    document.add(paragraph);	
        	
        }       
        /**
        *	Insertion du corps du document
        **/
        PdfGrid pg = new PdfGrid();
        PdfParseGrid ppgnf = null;
        String nom_tableau = null;
        // Categories "1" and "4" use the TABLEAU1 layout and "3" uses TABLEAU2; any other category
        // leaves the grid name null.
        if(categorie.equalsIgnoreCase("1") || categorie.equalsIgnoreCase("4")) {
        	nom_tableau="TABLEAU1";
        }else if(categorie.equalsIgnoreCase("3")){
        	nom_tableau="TABLEAU2";
        }
        ppgnf = getGridProperties(tabl, nom_tableau, -1);
        String[] champsDs = ppgnf.getColumnsNames();
        // When the template defines no columns for this grid, every column of the view is printed.
        if (champsDs == null) {
            champsDs = sp.getColumnNames(sp.getColumnCount());
            System.out.println("\nLe nombre de ligne champs 2 est : " + champsDs.length + "\n");
        }
        Table g = new Table(champsDs.length);
        System.out.println("\nLe nombre de ligne champs est : " + champsDs.length + "\n");
        FontProvider fp = new DefaultFontProvider();
        // The detail rows are drawn from sp using the column list and the template grid settings
        // into a table with one column per field.
        Table grille = pg.getDetailPdfTable(sp, champsDs, tabl, nom_tableau, g, true, fp, new DataSetReportAdapter());
        Cell cell=null;
        // The total row spans all columns but the last with its label and puts the amount in the
        // last column; with 5 columns the label spans 4.
        if(categorie.equalsIgnoreCase("1")||categorie.equalsIgnoreCase("4")) {
        	//Insertion du Total Ht
            paragraph = new Paragraph(new Chunk(trans("TOTAL ").toUpperCase(), FontFactory.getFont("Times",13, Font.BOLD,null)));
            cell=new Cell(paragraph);
            cell.setColspan(champsDs.length-1);
            cell.setHorizontalAlignment("center");
            grille.addCell(cell); 
            // TOTAL_HT is taken from the same view row and formatted with the grouping pattern
            // above.
            paragraph = new Paragraph(new Chunk(trans(dformat.format(sp.getDouble(Fvuefacture.TOTAL_HT))).toUpperCase(), FontFactory.getFont("Times",13, Font.BOLD,null)));
            cell=new Cell(paragraph);
            cell.setHorizontalAlignment("right");
            grille.addCell(cell);
        }
        document.add(new Paragraph("\n"));
        document.add(grille);
        paragraph = new Paragraph("\n");
        document.add(paragraph);  
        
        if(categorie.equalsIgnoreCase("1")||categorie.equalsIgnoreCase("4")) {
        	//Calcul du montant en lettres
        	String montant_en_lettre;
        	if(fm.estVide(String.valueOf(sp.getDouble(Fvuefacture.TOTAL_HT)))){
        		montant_en_lettre="0";
        	}else{
        		// Convertisseur turns the total into words for the sentence that closes the
        		// invoice, followed by FCFA.
        		montant_en_lettre = Convertisseur.convert(sp.getDouble(Fvuefacture.TOTAL_HT));
        	}
        	// Category "1" names the document facture in that sentence; category "4" names it
        	// proforma.
        	if(categorie.equalsIgnoreCase("1")) {
        		reference ="facture";
        	}else {
        		reference ="proforma";
        	}
        	paragraph = new Paragraph(new Chunk(trans("Arretee la presente "+reference+" "+"a la somme de: ")) + " " + montant_en_lettre + " " + "FCFA");
            document.add(paragraph); 
    		paragraph = new Paragraph("\n");
            document.add(paragraph); 
            // Insertion des informations du mode de règlement
            Table presentation = new Table(1);
            presentation.setBorderWidth(0);
            presentation.setBorder(Table.NO_BORDER);
            presentation.setWidth(100);
            presentation.setPadding(4);
            presentation.setSpacing(0);
	        phrase = new Phrase(new Chunk(trans("N.B :").toUpperCase()+" ", FontFactory.getFont("Times",13, Font.BOLD, null)));
	        cell= new Cell(phrase);
	        phrase = new Phrase(new Chunk(trans("Reglement à faire par   ")+" ", FontFactory.getFont("Times",13, Font.NORMAL, null)));
	        cell.add(phrase);
	        // The payment mode and supplier name are printed in bold between normal-weight
	        // connecting words.
	        phrase = new Phrase(new Chunk(trans(sp.getString(Fvuefacture.Mode_reglement))+" ", FontFactory.getFont("Times",13, Font.BOLD, null)));
	        cell.add(phrase);
	        phrase = new Phrase(new Chunk(trans("à l'ordre de  ").toLowerCase()+" ", FontFactory.getFont("Times",13, Font.NORMAL, null)));
	        cell.add(phrase);
	        phrase = new Phrase(new Chunk(trans(sp.getString(Fvuefacture.Nom_fournisseur))+" ", FontFactory.getFont("Times",13, Font.BOLD, null)));
	        cell.add(phrase);
	        // The mode is compared without case. Only a transfer adds the bank name, puts the cell
	        // into the table and adds a second cell with the supplier account number.
	        if(sp.getString(Fvuefacture.Mode_reglement).equalsIgnoreCase("virement")) {
	        	phrase = new Phrase(new Chunk(trans("a").toLowerCase()+" ", FontFactory.getFont("Times",13, Font.NORMAL, null)));
	            cell.add(phrase);
	            phrase = new Phrase(new Chunk(trans(sp.getString(Fvuefacture.Nom_banque)), FontFactory.getFont("Times",13, Font.BOLD, null)));
	            cell.add(phrase);
	            cell.setBorder(Cell.NO_BORDER);
	            cell.setHorizontalAlignment("left");
	            presentation.addCell(cell);
		        phrase = new Phrase(new Chunk(trans("Numero de compte:  "), FontFactory.getFont("Times",13, Font.NORMAL, null)));
		        cell= new Cell(phrase);
		        phrase = new Phrase(new Chunk(trans(sp.getString(Fvuefacture.Compte_bancaire_fournisseur)), FontFactory.getFont("Times",13, Font.NORMAL, null)));
		        cell.add(phrase);
		        cell.setBorder(Cell.NO_BORDER);
		        presentation.addCell(cell);
	        }
	        document.add(presentation);
	        document.add(new Paragraph("\n"));
            /**
            *	Insertion de la signature 
            **/
            presentation = new Table(1);
            presentation.setBorder(Table.NO_BORDER);
            presentation.setWidth(100);
            presentation.setPadding(4);
            presentation.setSpacing(0);
            // The signatory name from the view is printed in capitals on the right.
            phrase = new Paragraph(new Chunk(trans(sp.getString(Fvuefacture.Nom_signataire)).toUpperCase(), FontFactory.getFont("Times",13, Font.BOLD, null)));
	        cell= new Cell(phrase);
	        cell.setHorizontalAlignment("right");
	        cell.setBorder(Cell.NO_BORDER);
            presentation.addCell(cell);
            document.add(presentation);
        }else if(categorie.equalsIgnoreCase("3")){
        	/**
             *	Insertion de la signature 
             **/
        	Table signature= new Table(2);
        	signature.setBorderWidth(0);
        	signature.setBorder(Table.NO_BORDER);
        	signature.setWidth(100);
        	signature.setPadding(5);
        	signature.setSpacing(0);
        	paragraph = new Paragraph( new Chunk(trans("client").toUpperCase(), FontFactory.getFont("Times",13, Font.BOLD, null)));
        	cell = new Cell(paragraph);
            paragraph =  new Paragraph(sp.getString(Fvuefacture.Nom_client));
            cell.add(paragraph);
            cell.setBorder(0);
            signature.addCell(cell);
            paragraph = new Paragraph( new Chunk(trans("fournisseur").toUpperCase(), FontFactory.getFont("Times",13, Font.BOLD, null)));
            cell = new Cell(paragraph);
            paragraph =  new Paragraph(sp.getString(Fvuefacture.Nom_fournisseur));
            cell.add(paragraph);
            cell.setBorder(0);
            signature.addCell(cell);
            document.add(signature);
        }                       
        // The validation flag and object code come from the same view row and drive the print
        // label and the watermark.
        String valide = sp.getString("valide");
        int code_objet1 = sp.getInt("codeobjet");
        String test=code_objet1+"";
        // The base class derives the printed-version label from the object code and 280; the same
        // pair is later passed to traceLegalReport.
        String labelimpression = getPrintedVersionLabel(code_objet1, 280);
        Table zonelabelimpression = new Table(3);
        zonelabelimpression.setBorderWidth(0);
        zonelabelimpression.setBorder(Table.NO_BORDER);
        zonelabelimpression.setWidth(100);
        zonelabelimpression.setPadding(5);
        zonelabelimpression.setSpacing(0);
        cell= new Cell();
        paragraph = new Paragraph(labelimpression);
        cell.add(paragraph);
        cell.setBorder(0);
        zonelabelimpression.addCell(cell); 
        // A validated row with label "original" gets original.png, any other validated row gets
        // copie1.png, and a row whose flag is not "1" gets brouillon.png.
        if (valide.equalsIgnoreCase("1") && labelimpression.equalsIgnoreCase("original")) {
            IMAGE_FILIGRAME = "original.png";
        } else if (valide.equalsIgnoreCase("1")) {
            IMAGE_FILIGRAME = "copie1.png";
        }  else {
            IMAGE_FILIGRAME = "brouillon.png";
        }

        // Without a base URL the watermark is read from ./Etats/images. Otherwise it is read from
        // the images folder under the base URL.
        if (fm.estVide(baseurl)) {
            draft = "./Etats/images/" + IMAGE_FILIGRAME;
        } else {
            draft = draft + "/" + IMAGE_FILIGRAME;
        }
        // The print label becomes the numbered page header, replacing the title header set
        // earlier.
        HeaderFooter footer=getFooter(labelimpression);
        document.setHeader(footer); 
        // The document must be closed before PdfReader can reread the finished file.
        document.close();
        //filigramme ++++++++++++++++++++++
        PdfReader pdfReader = new PdfReader(chemin);
        try {
        // The stamper writes to the timestamped file and leaves the intermediate PDF unchanged.
        PdfStamper pdfStamper = new PdfStamper(pdfReader, new FileOutputStream(nomfichier2));
        try {
        //Recuperation du nombre de page du documment
        // And we are ready to loop thru the pages
        int number_of_pages = pdfReader.getNumberOfPages();
        String pages = String.valueOf(number_of_pages);
        int j = 0;
        Image imageFiligrane = Image.getInstance(draft);
        // Absolute position in points from the lower-left corner of each page.
        imageFiligrane.setAbsolutePosition(100,400);
        
        // Stamper pages are 1-based, so j is incremented before use; with 3 pages the image goes
        // on pages 1, 2 and 3.
        while (j < number_of_pages) {
            j++;
            // Under-content puts the watermark behind the text already on the page.
            PdfContentByte add_watermark = pdfStamper.getUnderContent(j);
            add_watermark.addImage(imageFiligrane);
        }
        } finally {
            pdfStamper.close();
        }
        } finally {
            pdfReader.close();
        }
        // The report is traced only after stamping succeeds, and the stamped file is the one shown
        // with the report's libelle.
        traceLegalReport(code_objet1,CODE_CATEGORIE,280);
        show(nomfichier2, getLibelle());
        } finally {
            fos.close();
        }
    }

    /**
     * Draws only a white top border on the cell.
     */
    public void invisible(Cell cell) {
        cell.setBorder(Cell.TOP);
        cell.setBorderColor(Color.WHITE);
    }

    /**
     * Runs the report for one fixed invoice code as category "1" using the application's find
     * module.
     */
    public static void main(String[] args) {
        LocalFindModule lfm = null;
        try {
            lfm = MainClass.getFindModule();
            FactureReport ibe = new FactureReport(lfm);
            ibe.buildReport("120062904","1");
        } catch (Exception ex) {
        	ex.printStackTrace();
            try {
                // The session is closed only when the report fails; the process exits with status
                // 0 in either case.
                lfm.closeSession();
            } catch (Exception ex1) {
            	ex1.printStackTrace();
            }
        }
        System.exit(0);
    }
}
