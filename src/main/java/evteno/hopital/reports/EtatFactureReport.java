/*
 * Builds a landscape A4 PDF for an invoice, proforma or delivery/order document, stamps a
 * watermark image under every page and displays the stamped copy. doReport reads the invoice code
 * and category from whichever dataset the report is bound to, then hands them to buildReport.
 * buildReport writes the logo, date, title, patient block, detail grid and totals into a fixed
 * file, then reads that file back to produce a second, timestamped file carrying the watermark.
 * Detail lines reach the grid through filterRow, which this object registers as the detail
 * dataset's row filter only while the grid is built. filterRow depends on code_facture and
 * list_detail, which buildReport sets before registering it.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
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
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.Color;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.AwtUtils;
import megasoft.util.Convertisseur;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.report.DataSetReportAdapter;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fvuefacture;

/**
 * Report action that also serves as a row filter on the invoice detail dataset; the filter state
 * lives in code_facture and list_detail.
 */
public class EtatFactureReport extends ReportableAdapter implements RowFilterListener{
	public static final int CODE_CATEGORIE=10;
	/** alternate les background des données pour afficher le tableau*/
	private boolean alternateBackGround=false;
	/**l'image du filigrane*/
	String IMAGE_FILIGRAME="draft.png";
	
	HashVect table;
    /**
     * Invoice dataset: taken from the bound dataset in doReport, or fetched from fm when null, and
     * kept for later calls.
     */
    FactureDataSet fds;
	DetailFactureDataSet dfds=null;
    /**
     * Discount rate read from bpds for categories 1 and 4; a non-zero value switches the grid
     * layout to TABLEAU7.
     */
    Double taux_remise=null;
   
	public static final String DEFAULT_TABLENAME="facture";
	
	/**
	 * Service-list dataset; when null, buildReport fetches it and selects the rows for the
	 * requested code itself.
	 */
	public BordereaudeprestationsDataSet bpds;
    
	Table signature;
		
	/**Permet de localiser la facture */
	String code_facture=null;
	
	/**
	 * Registers the translated label and description and an HTML process listener on the find
	 * module.
	 */
	public EtatFactureReport(LocalFindModule lfm) {
		super(lfm);
		this.fm=lfm;
		setLibelle(lfm.getDefaultResourceValue(trans("Imprimer Facture")));
		setDescription(lfm.getDefaultResourceValue(trans("Imprime la facture courante")));
		setProcessListener(new HtmlViewProcessListener(fm));
	}

	/**
	 * Exceptions are printed and swallowed here, so the caller never sees a failed report.
	 */
	public void doReport() throws Exception{

		try{
			String table_name=getDataSet().getTableName();
			if (table_name.equalsIgnoreCase("facture")){
				fds=(FactureDataSet)getDataSet();
				if (!fds.open()) fds.open();
				// If the dataset still is not open, no report is produced.
				if (!fds.isOpen()) return;	
				String code=fds.getString("code");				
				String cat=fds.getString("code_libelle_CategorieFacture_Categorie");
				// Cleared so buildReport reselects service lines for this invoice instead of
				// reusing a previous selection.
				bpds=null;
				buildReport(code,cat);
			}else if (table_name.equalsIgnoreCase("bordereaudeprestations")) {
				bpds=(BordereaudeprestationsDataSet)getDataSet();
				if (bpds.isOpen()) {
					String code_devis =bpds.getString(Fbordereaudeprestations.facture_courant);
					// Falls back to the current quote code when the row has no invoice code.
					if (fm.estVide(code_devis)) code_devis=bpds.getString(Fbordereaudeprestations.Code_devis_courant);
					if (fds==null) fds=(FactureDataSet)fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
					fds.refresh();
					// Moves fds onto the row for code_devis, so the category read on the next line
					// belongs to that document.
					fds.locateById(code_devis,true);
					buildReport(code_devis,fds.getString("code_libelle_CategorieFacture_Categorie"));
				}				
			}			
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Footer text is the title, a translated print-date label and today's date in Times 8; the
	 * true argument makes iText append the page number.
	 */
	public HeaderFooter getFooter(String titre){
		Phrase ph=new Phrase(new Chunk(titre+" "+trans("Date impression")+" "+AwtUtils.today()+".          ",FontFactory.getFont("Times",8,Font.NORMAL,null)));
				return new HeaderFooter(ph,true);
	}
	
	/**
	 * Codes of detail rows already accepted by filterRow; recreated at each buildReport, so a code
	 * is printed once per report.
	 */
	List<String> list_detail=null;	
	public void buildReport(String code,String categorie)throws Exception{
		list_detail=new ArrayList<String>();
		Phrase phrase=null;
	    DecimalFormat dformat = new DecimalFormat("#,###");
	    double total_ttc=0; String ttc_formater=null;
	    String sep= System.getProperty("file.separator");
		String baseurl = fm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
		// le code doit être numérique
		Integer.parseInt (code);
		String draft=baseurl+"images";
		String fich=null;
		String vue_utiliser=null;
		HashVect tabl=new HashVect();
		Document document=new Document(PageSize.A4.rotate());
		tabl.put("fm",fm);
		initDocument(document,tabl);
		// Fixed path relative to the working directory; it is overwritten on each run, while the
		// stamped copy gets a millisecond timestamp, e.g. Etats/facture2<millis>.pdf.
		String chemin="Etats"+sep+"facture.pdf";
		String nomfichier2= "Etats"+sep+"facture2"+System.currentTimeMillis()+".pdf";
		FileOutputStream fos=new FileOutputStream(chemin);
		try {
		PdfWriter.getInstance(document, fos);
		document.open();
		setEntete(document,"",tabl);

		Image image = null;
		try {
			// Replaces the HashVect holding fm with the layout read from ImpressionFacture.rep; a
			// read failure is printed and rethrown, ending the report.
			tabl=initTable(baseurl+"ImpressionFacture.rep");
		}catch(Exception ig) { ig.printStackTrace(); throw ig; }
		
		if (fds==null) fds=(FactureDataSet)fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		if (!fds.open()) fds.open();
		
		if (bpds==null) {
			bpds=(BordereaudeprestationsDataSet)fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
			// Category "1" is an invoice: its service lines are selected by invoice code, others
			// by quote code.
			boolean bool_facture=fds.getString("code_libelle_CategorieFacture_Categorie").equals("1");
			if (bool_facture) bpds.select( new String[] { "code_facture_courante"}, new String[] { "=" }, new String[] { code }, true);
			else bpds.select( new String[] { Fbordereaudeprestations.Code_devis_courant }, new String[] { "=" }, new String[] { code }, true);
		}
		
// insertion image entete logo
		Table logo=new Table(1);
		String url1="./images/entete.png";
		if(fm.estVide(baseurl)){			
		}
		else{						
			url1=baseurl.trim()+"./images/"+"entete.png";
		}		    				
		String imgEntete=fm.getAppliParameters().getParameter("mserp.entete");
		// The header image is added only when the mserp.entete parameter is set, followed by a
		// second call to setEntete.
		if(!fm.estVide(imgEntete)){
			
			image=Image.getInstance(imgEntete);
			
			Table image3 = new Table(1);
					
			image3.setBorderWidth(0);
			image3.setBorder(Cell.NO_BORDER);
			image3.setWidth(80);						
			image3.setPadding(0);
			image3.setSpacing(0);		        

			Cell img=new Cell();			
			img.add(image);
			invisible(img);
			image3.addCell(img);

			
			Paragraph paragraph=new Paragraph();
			
			paragraph.add(image3);
			
			document.add(image3);
			setEntete(document,"",tabl);
		} 

// insertion date
		Table client=new Table(1);
		client.setBorderWidth(0);
		client.setBorder(Cell.NO_BORDER);
		client.setWidth(80);						
		client.setPadding(0);
		client.setSpacing(0);		        
		String titre=null;
		
		phrase=new Phrase(new Chunk(trans("Yaoundé, le")+" ",FontFactory.getFont("Times",13,Font.NORMAL,null)));
		Cell date=new Cell(phrase);
		Date maintenant=new Date(); 		
		// Date formatted in the default locale's medium style.
		phrase=new Phrase(new Chunk(trans(SimpleDateFormat.getDateInstance().format(maintenant)),FontFactory.getFont("Times",13,Font.BOLD,null)));
		date.add(phrase);
		
		date.setBorderWidth(0);
		date.setHorizontalAlignment("right");
		client.addCell(date);

		document.add(client);
			
     // titres 
		if(categorie.equalsIgnoreCase("1")){ titre=trans("FACTURE ");}
		else if(categorie.equalsIgnoreCase("4")){ titre=trans("PROFORMA ");}
		else {titre=trans("bon de livraison");}
			
		// creation du tableau sur lequel seront inserée toutes les valeurs
			client=new Table(1);
			client.setBorderWidth(0);
			client.setBorder(Cell.NO_BORDER);
			client.setWidth(100);						
			client.setPadding(0);
			client.setSpacing(0);	
			
			Paragraph paragraph = new Paragraph(new Chunk(trans(titre).toUpperCase(),FontFactory.getFont("Times",13,Font.BOLD,null)));			
			Cell cellule = new Cell(paragraph);
			cellule.setHorizontalAlignment("center");
			cellule.setBorder(0);
			client.addCell(cellule);
			
			//Référence
			String reference ="Ref :";
			// Only category "3" extends the reference label.
			if (categorie.equalsIgnoreCase("3")) reference = reference +"bon de comande ";
						
			phrase=new Phrase(new Chunk(trans(reference)+"  ",FontFactory.getFont("Times",13,Font.BOLD,null)));
			cellule=new Cell(phrase);
			phrase=new Phrase(new Chunk(trans(fds.getString("Reference_facture")),FontFactory.getFont("Times",13,Font.BOLD,null)));
			cellule.add(phrase);

			cellule.setBorder(0);
			cellule.setHorizontalAlignment("left");
			client.addCell(cellule);
			
			document.add(client);
			
	        // The title paragraph is reused as the page header, with page numbering.
	        document.setHeader(new HeaderFooter(paragraph,true));


// creation d'une rectangle
		client=new Table(3);
		client.setBorderWidth(0);
		client.setBorder(Cell.NO_BORDER);
		client.setWidth(100);						
		client.setPadding(0);
		client.setSpacing(0);	

// insertion information du patient
			phrase=new Phrase(new Chunk(trans("Nom Patient  :  "),FontFactory.getFont("Times",13,Font.BOLD,null)));
			Cell cel=new Cell(phrase);
			phrase=new Phrase(new Chunk(trans(bpds.getString(Fbordereaudeprestations.Nom_prenoms_patient)),FontFactory.getFont("Times",13,Font.BOLD,null)));
			cel.add(phrase);
			cel.setBorder(0);
			client.addCell(cel);			
						
			phrase=new Phrase(new Chunk(trans("Date Naissance :   "),FontFactory.getFont("Times",13,Font.BOLD,null)));
			cel=new Cell(phrase);
			String date_naissance=bpds.getString("date_naissance");
			// Reformatted only when present; an empty birth date is printed as is.
			if (!fm.estVide(date_naissance))  date_naissance=AwtUtils.getJJMMDate(date_naissance);
			phrase=new Phrase(new Chunk(trans(date_naissance),FontFactory.getFont("Times",13,Font.BOLD,null)));
			cel.add(phrase);
			cel.setBorder(0);
			cel.setHorizontalAlignment("left");
			client.addCell(cel);			
			
			phrase=new Phrase(new Chunk(trans("Sexe : "),FontFactory.getFont("Times",13,Font.BOLD,null)));
			cel=new Cell(phrase);
			phrase=new Phrase(new Chunk(trans(bpds.getString("sexe")),FontFactory.getFont("Times",13,Font.BOLD,null)));
			cel.add(phrase);
			cel.setBorder(0);
			client.addCell(cel);
			
			document.add(client);
		
			// Category "3" adds the object memo and a delivery-date label with no value.
			if(categorie.equalsIgnoreCase("3")){ // Bon de comande
			phrase=new Phrase(new Chunk(trans("Objet:"),FontFactory.getFont("Times",13,Font.BOLD,null)));
			paragraph=new Paragraph(phrase);		
			phrase=new Phrase(new Chunk(fds.getString("memo_objet")));
			paragraph.add(phrase);
			document.add(paragraph);
			
			//créons un table
			client=new Table(1);
			client.setBorderWidth(0);
			client.setBorder(Cell.NO_BORDER);
			client.setWidth(100);						
			client.setPadding(0);
			client.setSpacing(0);	

			//Remplissons le tableau
			phrase=new Phrase(new Chunk(trans("Date livraison : "),FontFactory.getFont("Times",13,Font.NORMAL,null)));
			cel=new Cell(phrase);
			cel.setBorder(0);
			client.addCell(cel);
			
			//insertion du table dans le document
			document.add(client);
			
		}
// saut de ligne
		document.add(paragraph=new Paragraph("\n"));
	
			
	// parametrage du tableau
			PdfGrid pg=new PdfGrid();
			PdfParseGrid ppgnf=null;
			
			String nom_tableau=null;
			// Layout choice: "1"/"4" use TABLEAU1, or TABLEAU7 when the discount rate is non-zero;
			// "3" uses TABLEAU2; any other category passes a null name to getGridProperties.
			if (categorie.equalsIgnoreCase("1") || categorie.equalsIgnoreCase("4")){// facture ou proforma
			nom_tableau="TABLEAU1";
			
			try{
				taux_remise=bpds.getDouble("taux_remise");
				if(taux_remise.doubleValue()!=0){ nom_tableau="TABLEAU7";}
			}catch(Exception ig){ ig.printStackTrace();}
			}else if(categorie.equalsIgnoreCase("3")){ nom_tableau="TABLEAU2";}
			ppgnf=getGridProperties(tabl,nom_tableau,-1);
			String[] champsDs=ppgnf.getColumnsNames();
			// One PDF column per column named in the layout.
			Table g=new Table(champsDs.length);	

			System.out.println("\nLe nombre de ligne champs est : " + champsDs.length+"\n");
			
	// remplissage du tableau
			dfds=fds.getDetailFactureDataSet();
			if (!dfds.open()) dfds.open();
			// Must be set before the filter is added, because filterRow compares each row's
			// CODEFACTURE against it.
			code_facture=code;
			// The listener already installed is kept so it can be handled when the grid is done.
			RowFilterListener rfl = dfds.getRowFilterListener();
			dfds.addRowFilterListener(this);
			 // Move the cursor to the last row.
	        dfds.last(); 
	        // Return the total number of rows as modified by the 
	        // RowFilterListener. If no RowFilterListener is currently registered,
	        // the total number of rows in the StorageDataSet is returned.
	        int count = dfds.getRowCount();
	        dfds.first();
	        
	        FontProvider fp=new DefaultFontProvider();
			
			// Builds one PDF row per detail row that passed filterRow.
			Table grille=pg.getDetailPdfTable(dfds,champsDs,tabl,nom_tableau,g,true,fp,new DataSetReportAdapter());
			
			if(categorie.equalsIgnoreCase("1") || categorie.equalsIgnoreCase("4")){
			
			 // affichage de l'ensemble du prix HT
			 	
				paragraph=new Paragraph(new Chunk(trans("TOTAL HT ").toUpperCase(),FontFactory.getFont("Times",13,Font.BOLD,null)));
			 	Cell cell = new Cell(paragraph);
			 	// Each total row is a label spanning every column but the last and the amount in
			 	// the last column; with 5 columns the label spans 4.
			 	cell.setColspan(champsDs.length-1);
			 	cell.setHorizontalAlignment("center");
			 	grille.addCell(cell);				     		
			 		
			 	// "#,###" drops decimals and groups thousands, so 1234567.8 prints as 1,234,568
			 	// with an English-locale separator.
			 	paragraph=new Paragraph(new Chunk(trans(dformat.format(fds.getDouble(Fvuefacture.TOTAL_HT))).toUpperCase(),FontFactory.getFont("Times",13,Font.BOLD,null)));
			 	cell = new Cell(paragraph);
			 	cell.setHorizontalAlignment("right");
			 	grille.addCell(cell);				     			 	

			 	//affichage de l'ensemble de la remise
				if (nom_tableau=="TABLEAU7"){
					paragraph=new Paragraph(new Chunk(trans("TOTAL REMISE").toUpperCase(),FontFactory.getFont("Times",13,Font.BOLD,null)));

					cell = new Cell(paragraph);
					cell.setColspan(champsDs.length-1);
					cell.setHorizontalAlignment("center");
					grille.addCell(cell);				     		

					paragraph=new Paragraph(new Chunk(trans(dformat.format(fds.getDouble("montant_remise"))).toUpperCase(),FontFactory.getFont("Times",13,Font.BOLD,null)));
					cell = new Cell(paragraph);
					cell.setHorizontalAlignment("right");
					grille.addCell(cell);				     			 	
				}			 	
// affichage de l'ensemble taux TVA
			 	paragraph=new Paragraph(new Chunk(trans("TVA("+ dfds.getDouble("tauxtva")*100 +"%)").toUpperCase(),FontFactory.getFont("Times",13,Font.BOLD,null)));			 	
				cell = new Cell(paragraph);
				cell.setColspan(champsDs.length-1);
				cell.setHorizontalAlignment("center");
				grille.addCell(cell);				     		
		 	
			 	paragraph=new Paragraph(new Chunk(trans(dformat.format(fds.getDouble(Fvuefacture.TVA))),FontFactory.getFont("Times",13,Font.BOLD,null)));
			 	cell = new Cell(paragraph);
			 	cell.setHorizontalAlignment("right");
			 	grille.addCell(cell);
			 
// affichage du total TTC
			 	paragraph=new Paragraph(new Chunk(trans("Total TTC").toUpperCase(),FontFactory.getFont("Times",13,Font.BOLD,null)));
			 	cell = new Cell(paragraph);
			 	cell.setColspan(champsDs.length-1);
			 	cell.setHorizontalAlignment("center");
			 	grille.addCell(cell);				     		
			 		
			 	// Total TTC is printed from net_a_mandater, not recomputed from the lines above.
			 	paragraph=new Paragraph(new Chunk(trans(dformat.format(fds.getDouble("net_a_mandater"))),FontFactory.getFont("Times",13,Font.BOLD,null)));
			 	cell = new Cell(paragraph);
			 	cell.setHorizontalAlignment("right");
			 	grille.addCell(cell);			
			}
			
			//insertion dans le document
			document.add(grille);
			
			 // Retrait du filtre des lignes
			if(rfl == null) dfds.removeRowFilterListener(this);
			else  dfds.removeRowFilterListener(rfl);

// creation d'une rectangle
			if (categorie.equalsIgnoreCase("1") || categorie.equalsIgnoreCase("4")){

				// conversion montant en francs en lettre
				String montant_en_lettre = "0";				
				if(!fm.estVide(""+fds.getDouble("net_a_mandater")))
					montant_en_lettre = Convertisseur.convert(fds.getDouble("net_a_mandater"));				
				// The reference variable is reused as the document word in the amount-in-words
				// sentence.
				if(categorie.equalsIgnoreCase("1")) reference="facture"; 
				else reference="proforma";

				
				// The amount in words is taken from net_a_mandater, the printed total TTC.
				paragraph=new Paragraph(new Chunk(trans("Arrêtée la présente "+reference+" "+"à la somme de: ")) + " " + montant_en_lettre + " " + "FCFA" );
				
				document.add(paragraph);

				// saut de ligne
				document.add(paragraph=new Paragraph("\n"));
				
				// Spacer tables with padding 4 separating the amount sentence from the end of the
				// page.
				Table presentation=new Table(1);
				
				presentation.setBorderWidth(0);
				presentation.setBorder(Cell.NO_BORDER);
				presentation.setWidth(100);						
				presentation.setPadding(4);
				presentation.setSpacing(0);	

				document.add(presentation);

				presentation=new Table(1);

				presentation.setBorder(Cell.NO_BORDER);
				presentation.setWidth(100);						
				presentation.setPadding(4);
				presentation.setSpacing(0);	

				Cell cell=new Cell();
				cell.setHorizontalAlignment("right");
				cell.setBorder(0);
				presentation.addCell(cell);					
				
				document.add(presentation);		
				
			}
				
			else if(categorie.equalsIgnoreCase("3")){
				// Category "3" ends with a two-column signature block: client on the left,
				// supplier and representative name on the right.
				signature =new Table(2);
				signature.setBorderWidth(0);
				signature.setBorder(Cell.NO_BORDER);
				signature.setWidth(100);						
				signature.setPadding(0);
				signature.setSpacing(0);	

				//Remplissons le tableau
				paragraph=new Paragraph(new Chunk(trans("client").toUpperCase(),FontFactory.getFont("Times",13,Font.BOLD,null)));
				Cell cell=new Cell(paragraph);
				cell.setBorder(0);
				signature.addCell(cell);
				
				paragraph=new Paragraph(new Chunk(trans("fournisseur").toUpperCase(),FontFactory.getFont("Times",13,Font.BOLD,null)));
				cell=new Cell(paragraph);
				paragraph=new Paragraph(fds.getString("nom_representant"));
				cell.add(paragraph);
				cell.setBorder(0);
				signature.addCell(cell);
				
				document.add(signature);

			}
			
			
			String  valide=fds.getString("valide");
			int code_objet1=fds.getInt("codeobjet");
			String test=""+code_objet1;

			String statut_vie=fds.getString("code_statut_vie");
			// Label for this printing of the document, also used to choose the watermark below.
			String labelimpression=getPrintedVersionLabel( code_objet1,280);

			signature =new Table(1);
			cel=new Cell();
			paragraph=new Paragraph(labelimpression);
			cel.add(paragraph);
			cel.setBorder(0);
			cel.setHorizontalAlignment("left");
			signature.addCell(cel);

			// A validated document printed as "original" gets original.png, another validated
			// printing copie1.png, and an unvalidated one brouillon.png.
			if(valide.equalsIgnoreCase("1") && labelimpression.equalsIgnoreCase("original")) { IMAGE_FILIGRAME="original.png";}
			else if(valide.equalsIgnoreCase(("1"))) { IMAGE_FILIGRAME="copie1.png";}
			else  IMAGE_FILIGRAME="brouillon.png";
			
	
			
			// Without a base URL the watermark is loaded from ./images relative to the working
			// directory.
			if(fm.estVide(baseurl)){
					draft="./images/"+IMAGE_FILIGRAME;
			}
			else{
				draft=draft+"/"+IMAGE_FILIGRAME;
			}
// fermeture du fichier		
			document.close();
			//Traitement pout l'affichage du filigrane
	// creation d'un pdfreader pour lire le fichier contenant notre la facture
			PdfReader pdfReader= new PdfReader(chemin);
			//creation d'un pdfstamper pour ajouter le filigrane
			PdfStamper pdfStamper = new PdfStamper(pdfReader,new FileOutputStream(nomfichier2));
			try {
			int number_of_pages = pdfReader.getNumberOfPages();
			String csnp=String.valueOf(number_of_pages);
			int j=0;
	
			//parametrage du filigrane
			PdfContentByte add_watermark;
					//creation de variable image qui contiendra le filigrane
	                Logger.global.info(draft);
					// One image object, placed at (100, 50), is reused on every page.
					image= Image.getInstance(draft);
	                image.setAbsolutePosition(100, 50);				
	
	//ajout du filigrane dans le document
	   while(j< number_of_pages)
		   {
		   		// Pages are numbered from 1, so j is incremented before use.
		   		j++;
		   		// Under-content draws the watermark beneath the page's text and tables.
		   		add_watermark=pdfStamper.getUnderContent(j);
				add_watermark.addImage(image);
			}
			} finally { pdfStamper.close(); }
	// affichage du document
	
			Reporter.show(nomfichier2);
		
	 // Shows the stamped file again through the report's own viewer under its label.
	 show(nomfichier2,getLibelle());
	// Records the printing for this document's object code.
	traceLegalReport( code_objet1, 10, 280);
		} finally { fos.close(); }
	
	
	}
	
	

	/**
	 * Keeps a one-unit border but paints it white, so the cell looks borderless.
	 */
	public void invisible(Cell cell){
		cell.setBorder(1);
		cell.setBorderColor(Color.WHITE);
	}
	
	
	/**
	 * Standalone entry point: builds the report for a fixed code as category "1" and exits.
	 */
	public static void main(String[] args) {	
		LocalFindModule	lfm=null;
		try{
			lfm=MainClass.getFindModule();
			EtatFactureReport ibe=new EtatFactureReport(lfm);
		
		ibe.buildReport("120063448","1");
		}catch(Exception ex) {
			ex.printStackTrace();
			try{
				// The session is closed only when the report fails.
				lfm.closeSession();
			}catch(Exception ex1) { ex1.printStackTrace();}
		}

		System.exit(0);
	}



	//FilterListener
	@Override
	public void filterRow(ReadRow rr, RowFilterResponse rfr) {
		// Keeps a detail row only if its quantity is non-zero, it belongs to code_facture and its
		// CODE has not been seen; two rows with code "A" give one printed line.
		double qte=rr.getDouble("QUANTITE");
		
		if (qte==0){ rfr.ignore();return;}
		
		String code_fact=rr.getString("CODEFACTURE");
		if (!code_fact.equals(code_facture)){ rfr.ignore();return;}
		
		String code=rr.getString("CODE");
		
		// The first occurrence wins and later duplicates are dropped, so the order rows are read
		// decides which one prints.
		if (list_detail.contains(code))rfr.ignore();
		else {
			list_detail.add(code);
			rfr.add();
		}
	}
	


}
