/*
 * Builds a landscape A4 PDF receipt for the current settlement of a service slip, then copies it
 * into a second file with a watermark image under every page and can open that copy. okPerformed
 * reads the display flag from the parameter data set, checks that the slip has a code and a
 * current settlement code, and passes that code to buildReport. buildReport runs an SQL script
 * with the code as a variable and reads the view "vuerecureglement". It lays out the header, date,
 * reference, beneficiary and a grid chosen by settlement type from that view, then stamps the
 * watermark and records the print. The fields afficherRecu, sp and IMAGE_FILIGRAME keep their
 * values between calls on the same instance.
 */
package evteno.hopital.reports;

import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.FontFactory;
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
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.Convertisseur;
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

/**
 * Report action for a settlement receipt. When it is started through okPerformed, getDataSet()
 * must return a BordereaudeprestationsDataSet; if it does not, the cast fails and the error goes
 * to notifyError.
 */
public class RecuBordereauReport extends ReportableAdapter {


	 public static final int CODE_CATEGORIE = 10;
	 private boolean alternateBackGround = false;
	 /**
	  * Name of the watermark file. buildReport replaces it with original.png or copie1.png before
	  * it is used, and the new value stays for later builds.
	  */
	 String IMAGE_FILIGRAME = "brouillon.JPG";
	 HashVect table ;
	 ReglementDataSet ds;
	 BordereaudeprestationsDataSet bds ;


	public RecuBordereauReport() {

	}

	public RecuBordereauReport(LocalFindModule lfm) {
		init(lfm);
	}

	@Override
	public void init(LocalFindModule lfm) {
		if (lfm != null) {
			fm = lfm;
		}
 
		setLibelle(lfm.getDefaultResourceValue(trans("Recu courant"))); // MISE
		// LIBELLE
		// POUR
		// L'AJOUT
		// D'UNE
		// ACTION
		// PERSONNALISEE.

		setDescription(lfm.getDefaultResourceValue(trans("Imprime le reçu courant")));
		// Declares the single boolean parameter that okPerformed reads to decide whether the
		// finished PDF is shown.
		setParametres(new String[] { "boolean_affiche_recu" }, true);
	}

	/**
	 * Set by okPerformed or by the two-argument buildReport, and read only at the end of
	 * buildReport.
	 */
	boolean afficherRecu = false;
	/**
	 * Created on the first build and reused afterwards; list() in buildReport reloads its rows on
	 * each call.
	 */
	SimpleDataSet sp;

	/**
	 * Steps run in this order: open the parameters, read the flag, open the slip, check its code,
	 * then check its current settlement code. If any step fails, including the two emptiness
	 * checks, the error is reported and no PDF is written.
	 */
	public void okPerformed(ActionEvent e) {
		try {

			getParametersDataSet().open();

			afficherRecu = getParametersDataSet().getBoolean("boolean_affiche_recu");
			
			bds =(BordereaudeprestationsDataSet)getDataSet();
			bds.open();

			if(fm.estVide(bds.getCode()))
				throw new Exception(trans("preciser_le_bordereau"));
			
			String code = bds.getString(Fbordereaudeprestations.code_reglement_courant);
			
			if(fm.estVide(code))
				throw new Exception(trans("le bordereau n'a pas de reglement"));

			buildReport(code);
		} catch (Exception ex) {
			ex.printStackTrace();
			notifyError(trans("error"), ex);
		}
	}


	/**
	 * Lets a caller choose whether to show the receipt without going through the parameter data
	 * set, as main does.
	 */
	public void buildReport(String code,boolean affiche_recu) throws Exception {
		afficherRecu = affiche_recu;
		buildReport(code);
	}


   /**
    * Writes "Etats/recu_reglement.pdf" first, then the watermarked "Etats/recu_reglement2.pdf".
    * Both paths are relative to the working directory, and the files are overwritten on each call.
    */
   public void buildReport(String code) throws Exception {

	   String sep = System.getProperty("file.separator");

		String baseurl = fm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");

		String draft = baseurl  + "images/";

		HashVect tabl = new HashVect();

		Document document = new Document(PageSize.A4.rotate());

		tabl.put("fm", fm);

		initDocument(document, tabl);

		String chemin = "Etats" + sep + "recu_reglement" + ".pdf";

		String nomfichier2 = "Etats" + sep + "recu_reglement2" + ".pdf";

		// The stream is closed in the finally block below, even if the layout throws.
		FileOutputStream fos = new FileOutputStream(chemin);
		PdfWriter.getInstance(document, fos);
		try {

		document.open();

		String scriptfolder = fm.getAppliParameters().getParameter("mdal.sqlscripts.folder");

		Logger.global.info(scriptfolder + " taho");

		if (!fm.estVide(scriptfolder)) {

			scriptfolder = scriptfolder.trim();
		}

		String url1;
		if (fm.estVide(baseurl)) {
			url1 = "./images/entete.png";
		} else {
			url1 = baseurl.trim() + "entete.png";
		}
		Logger.global.info(url1 + "taho1");
		
		// The header image is optional. When this parameter is empty, neither the header table nor
		// setEntete is added.
		String imgEntete = fm.getAppliParameters().getParameter("mserp.entete");
		
		if(!fm.estVide(imgEntete)){
			
			
			Image image3 = Image.getInstance(imgEntete);
			    // One-column borderless table, 80 percent wide, that holds the header image.
			    // invisible() whitens the top border of its cell.
			    Table image = new Table(1);
	            image.setBorderWidth(0);
	            image.setBorder(Table.NO_BORDER);
				image.setWidth(80);
				image.setPadding(0);
				image.setSpacing(0);
			    Cell img = new Cell();
			    img.add(image3);
			    invisible(img);
			    image.addCell(img);
				
				
				Paragraph paragraph2 = new Paragraph();
				
				paragraph2.add(image);
	 
				document.add(image);
				setEntete(document, "", tabl);
			
		}
		
		
		

		

		// The settlement code is passed as the script variable "code" only when it is non-empty.
		ScriptRunner runner = new ScriptRunner(fm, true);

		if (!fm.estVide(code)) {
			runner.setVariable("code", code);
		}

	
		

		// Must run before sp.list() below, which reads the view this script targets.
		runner.runScript("script_vuerecureglement.sql");

	

		try {
			// Replaces the map built above, which held only "fm", with the layout model. If
			// loading fails, the earlier map is kept and getGridProperties later reads from it.
			tabl = initTable(baseurl + "ImpressionRecu" + ".rep");
		} catch (Exception ig) {

			Logger.global.info(baseurl + "ImpressionRecu" + ".rep");
			ig.printStackTrace();
		}

		if(sp == null)
		sp = new SimpleDataSet(fm, "vuerecureglement", false, false);
		// After list and last, first leaves the cursor on the first row. Every header field below
		// comes from that row.
		sp.list();
		sp.last();
		sp.first();

		System.out.println("\nLe nombre de ligne  est : " + sp.getRowCount() + "\n");

		sp.setResolvable(false);
		sp.setAutoSave(false);
		sp.first();

		String titre = "Recu";

		Paragraph paragraph = new Paragraph(new Chunk(trans(titre).toUpperCase(), FontFactory.getFont("Times", 13, com.lowagie.text.Font.BOLD, null)));

		Phrase phrase = null;

		Table client = new Table(1);

		client.setBorderWidth(0);
		client.setBorder(Table.NO_BORDER);
		client.setWidth(100);
		client.setPadding(5);
		client.setSpacing(0);

		// Right-aligned cell: a city label followed by today's date in the default locale's date
		// format.
		phrase = new Phrase(new Chunk(trans("Yaoundé, le") + " ", FontFactory.getFont("Times", 13, com.lowagie.text.Font.NORMAL, null)));

		Cell date = new Cell(phrase);

		Date maintenant = new Date();

		phrase = new Phrase(new Chunk(trans(SimpleDateFormat.getDateInstance().format(maintenant)), FontFactory.getFont("Times", 13, com.lowagie.text.Font.BOLD, null)));

		date.add(phrase);

		date.setBorderWidth(0);
		date.setHorizontalAlignment("right");
		client.addCell(date);

		document.add(client);
		
		client = new Table(1);

		client.setBorderWidth(0);
		client.setBorder(Table.NO_BORDER);
		client.setWidth(100);
		client.setPadding(1);
		client.setSpacing(0);
		
		
		// Reuses the variable for the centred title cell built from the uppercased, translated
		// "Recu".
		date = new Cell(paragraph);
		date.setBorder(Table.NO_BORDER);
		date.setHorizontalAlignment("center");
		client.addCell(date);
		document.add(client);
		

		client = new Table(1);

		client.setBorderWidth(0);
		client.setBorder(Table.NO_BORDER);
		client.setWidth(100);
		client.setPadding(1);
		client.setSpacing(0);

		phrase = new Phrase(new Chunk(trans("Reference : "), FontFactory.getFont("Times", 10, com.lowagie.text.Font.BOLD, null)));

		Cell cel = new Cell(phrase);

		phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Code_reglement)), FontFactory.getFont("Times", 10, com.lowagie.text.Font.NORMAL, null)));

		cel.add(phrase);

		cel.setBorder(Table.NO_BORDER);

		client.addCell(cel);
		
		phrase = new Phrase(new Chunk(trans("Type reglement : "), FontFactory.getFont("Times", 10, com.lowagie.text.Font.BOLD, null)));

		cel = new Cell(phrase);

		phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Libelle_type_reglement)), FontFactory.getFont("Times", 10, com.lowagie.text.Font.NORMAL, null)));

		cel.add(phrase);

		cel.setBorder(Table.NO_BORDER);

		client.addCell(cel);


		phrase = new Phrase(new Chunk(trans("Mode reglement : "), FontFactory.getFont("Times", 10, com.lowagie.text.Font.BOLD, null)));

		cel = new Cell(phrase);

		phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Modereglement)), FontFactory.getFont("Times", 10, com.lowagie.text.Font.NORMAL, null)));

		cel.add(phrase);

		cel.setBorder(Table.NO_BORDER);

		client.addCell(cel);
		document.add(client);

		
		// Two columns: beneficiary on the left, supplier centred, and the object cell spanning
		// both columns.
		Table beneficaire = new Table(2);

		beneficaire.setBorderWidth(0);
		beneficaire.setBorder(Table.NO_BORDER);
		beneficaire.setWidth(100);
		beneficaire.setPadding(1);
		beneficaire.setSpacing(0);

		phrase = new Phrase(new Chunk(trans("Bénéficaire : "), FontFactory.getFont("Times", 10, com.lowagie.text.Font.BOLD, null)));

		cel = new Cell(phrase);

		phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Nom_client)), FontFactory.getFont("Times", 10, com.lowagie.text.Font.NORMAL, null)));

		cel.add(phrase);

		cel.setBorder(Table.NO_BORDER);
		cel.setHorizontalAlignment("left");
		beneficaire.addCell(cel);
		
		
		phrase = new Phrase(new Chunk(trans("fournisseur : "), FontFactory.getFont("Times", 10, com.lowagie.text.Font.BOLD, null)));

		cel = new Cell(phrase);

		phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Nom_fournisseur)), FontFactory.getFont("Times", 10, com.lowagie.text.Font.NORMAL, null)));

		cel.add(phrase);

		cel.setBorder(Table.NO_BORDER);
		cel.setHorizontalAlignment("center");
		beneficaire.addCell(cel);
		
		
		

		
		phrase = new Phrase(new Chunk(trans("Objet : "), FontFactory.getFont("Times", 10, com.lowagie.text.Font.BOLD, null)));

		cel = new Cell(phrase);

		phrase = new Phrase(new Chunk(trans(sp.getString(Fvuerecureglement.Objet)), FontFactory.getFont("Times", 10, com.lowagie.text.Font.NORMAL, null)));

		cel.add(phrase);

		cel.setBorder(Table.NO_BORDER);
		cel.setColspan(2);
		beneficaire.addCell(cel);
		document.add(beneficaire);
	
		document.add(new Paragraph("\n"));

		// ELABOARATION TABLEAU
		Table table = new Table(4);
		table.setBorderWidth(0);
		table.setBorder(Table.NO_BORDER);
		table.setWidth(100);
		table.setPadding(1);
		table.setSpacing(0);

		String entete_tableau[] = { "Coode", "Objet", "Montant encaissement", "Solde" };

		String cols_names[] = { Fvuerecureglement.Code_facture, Fvuerecureglement.Objet, Fvuerecureglement.Montant_encaissement, Fvuerecureglement.solde_compte_client };
		
		

		
		PdfGrid pg = new PdfGrid();
		
		

		PdfParseGrid ppgnf = null;
		
		String nom_tableau = null;

	
		// Picks the grid definition by settlement type. "3" gives TABLEAU1, "1" gives TABLEAU2,
		// and any other value gives TABLEAU3. The comparison ignores case.
		if(sp.getString(Fvuerecureglement.Typereglement).equalsIgnoreCase("3")){
			nom_tableau = "TABLEAU1";
			
		}else if(sp.getString(Fvuerecureglement.Typereglement).equalsIgnoreCase("1")){
			nom_tableau = "TABLEAU2";

		}else{
			nom_tableau = "TABLEAU3";

		}
		
		// Reads the chosen grid definition from the layout map. Its column names set the column
		// count of the table handed to getDetailPdfTable.
		ppgnf = getGridProperties(tabl, nom_tableau, -1);

		String[] champsDs = ppgnf.getColumnsNames();

		Table g = new Table(champsDs.length);

		FontProvider fp = new DefaultFontProvider();

		// Builds the detail grid from sp's rows using the chosen columns and the layout map.
		Table grille = pg.getDetailPdfTable(sp, champsDs, tabl, nom_tableau, g, true, fp, new DataSetReportAdapter());

		document.add(grille);
		String signature[] = { "Le caissier" };
		String entree = "montant_encaissement";

		

		// The amount in words comes from Convertisseur.convert applied to the encashed amount on
		// sp's current row.
		String montant_recu_lettre = fm.estVide(String.valueOf(sp.getDouble(entree))) ? "0" : Convertisseur.convert(sp.getDouble(entree));

		// Each signature label spans two of the four columns of "table", which is added to the
		// document after the blank lines.
		for (int i = 0; i < signature.length; i++) {
			phrase = new Phrase(new Chunk(trans(signature[i]), FontFactory.getFont("Times", 13, com.lowagie.text.Font.BOLD, null)));

			cel = new Cell(phrase);
			cel.setBorder(Table.NO_BORDER);
			cel.setColspan(2);

			if (i == 1) {
				cel.setHorizontalAlignment("right");

			}

			table.addCell(cel);
		}
		
		paragraph = new Paragraph(new StringBuilder().append(new Chunk(trans("Arrêtée le reglement à la somme de: "))).append(" ").append(montant_recu_lettre).append(" ").append("FCFA").toString());
		
		document.add(paragraph);
		
		
		paragraph = new Paragraph("\n");
		
		document.add(paragraph);
		
		
		Table presentation = new Table(1);

		presentation.setBorderWidth(0);
		presentation.setBorder(Table.NO_BORDER);
		presentation.setWidth(100);
		presentation.setPadding(4);
		presentation.setSpacing(0);


		document.add(new Paragraph("\n"));

		document.add(new Paragraph("\n"));

		document.add(table);

		// The document must be closed before PdfReader below reopens the file it wrote.
		document.close();
		} finally {
			fos.close();
		}

		String valide = "1";
		// The object code from the current row selects the printed-version label and is also
		// passed to traceLegalReport.
		int code_objet1 = sp.getInt("codeobjet");
		String labelimpression = getPrintedVersionLabel(code_objet1, 280);

		// Code pour faire appel de la copie originale
		PdfReader pdfReader = new PdfReader(chemin);
		FileOutputStream fos2 = null;
		try {
		fos2 = new FileOutputStream(nomfichier2);

		PdfStamper pdfStamper = new PdfStamper(pdfReader, fos2);

		// on compte les pages pour appliquer le watermark sur chaque page
		int number_of_pages = pdfReader.getNumberOfPages();
		String number_of_pages0 = String.valueOf(number_of_pages);
		int i = 0;
		

		// valide is "1", so the watermark is original.png when the label is "original" and
		// copie1.png for any other label.
		if (valide.equalsIgnoreCase("1") && labelimpression.equalsIgnoreCase("original")) {

			IMAGE_FILIGRAME = "original.png";
		}

		else if (valide.equalsIgnoreCase("1")) {
			IMAGE_FILIGRAME = "copie1.png";
		}

		// With an empty base URL the image comes from ./images; otherwise it comes from the
		// "images/" folder under the base URL.
		if (fm.estVide(baseurl)) {
			draft = "." + sep + "images" + sep + IMAGE_FILIGRAME;
		} else {
			draft = draft + IMAGE_FILIGRAME;
		}

		Image imageFiligrane = Image.getInstance(draft);
		
		
		// The same fixed position is used on every page. getUnderContent draws the image beneath
		// the page's existing content.
		imageFiligrane.setAbsolutePosition(150, 120);

		// Pages are numbered from 1, so i is incremented before use. For example, with 2 pages the
		// loop stamps pages 1 and 2.
		while (i < number_of_pages) {
			i++;
			PdfContentByte add_watermark = pdfStamper.getUnderContent(i);
			add_watermark.addImage(imageFiligrane);
		}

		// Closing the stamper completes the second file. The reader and its output stream are then
		// closed in the finally block.
		pdfStamper.close();
		} finally {
			pdfReader.close();
			if (fos2 != null)
				fos2.close();
		}
		
        // Records the print only after both files have been written, so a failure earlier in the
        // method records nothing.
        traceLegalReport(code_objet1, 15, 280);
		
		
		// Only the watermarked copy is shown, never the first file.
		if (afficherRecu)
		    show(nomfichier2, getLibelle());
	
   
   }
   
  
   
   /**
    * Keeps a single top border and colours it white, so on a white page the cell shows no visible
    * border.
    */
   public void invisible(Cell cell) {
		cell.setBorder(Table.TOP);
		cell.setBorderColor(Color.WHITE);
   }
   

	/**
	 * Standalone run: builds and shows the receipt for a fixed settlement code, then closes the
	 * session and exits the JVM.
	 */
	public static void main(String[] args) throws Exception {

		LocalFindModule lfm = MainClass.getFindModule();

	    RecuBordereauReport ibe = new RecuBordereauReport(lfm);
		
		ibe.buildReport("120010547",true); 

		lfm.closeSession();
		
		System.exit(0);

	}

}
