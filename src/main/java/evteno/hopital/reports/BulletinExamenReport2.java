/*
 * Produces a PDF exam bulletin for one services slip (bordereau). It first runs an SQL script with
 * the slip code, then reads the `vuebulletinexamen` view row by row. The page starts with the
 * date, a patient block taken from the first row, and a footer carrying the letterhead image. Each
 * run of consecutive rows sharing a `code_prestation` is copied into an in-memory dataset and
 * printed as one block: product label, results grid and responsable. `doReport` takes the code
 * from the attached or default slip dataset, while `main` builds the report for a fixed code.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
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
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.report.DataSetReportAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;

public class BulletinExamenReport2
    extends ReportableAdapter {

  /**
   * Result of the last `sp.next()`. It becomes false once the cursor cannot advance, which ends
   * the current group.
   */
  private boolean bool;

  public BulletinExamenReport2() {
  }

  public BulletinExamenReport2(LocalFindModule lfm) {
    init(lfm);
  }

  /**
   * Sets the find module and then the label and description, both read from the module's
   * resources.
   */
  @Override
  public void init(LocalFindModule lfm) {
    if (lfm != null)
      fm = lfm;
    setLibelle(lfm.getDefaultResourceValue(trans("Bulletin Examen")));
    setDescription(lfm.getDefaultResourceValue(
    		trans("Imprime le Bulletin d\'Examen des prestations du bordereau de prestation")));
  }

  @Override
  public void doReport() throws Exception {
    try {
      // Prefers the dataset attached to this report and falls back to the module's default slip
      // dataset. A closed dataset produces no report and no error.
      BordereaudeprestationsDataSet bpds = (BordereaudeprestationsDataSet) getDataSet();
       if (bpds==null){
    	  //dataset par defaut d'index 10117
    	  bpds=(BordereaudeprestationsDataSet)fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
      }
      if(!bpds.isOpen())
    	  return;
      String code_bordereau=bpds.getCode();
      BuildReport(code_bordereau);
    }
   
    catch(Exception e){
    	// The exception is printed and then rethrown, so the caller still sees the failure.
    	e.printStackTrace();
    	throw e;
    }
  }
  
	
  
  
  public void BuildReport(String code_bordereau)
  	throws Exception
  {
	  
	  Phrase phrase=null;
	  
		DecimalFormat dec=new DecimalFormat("#,###");
		
		double total_ttc=0.00;
	
		String ttc_formater=null;

		String sep = System.getProperty("file.separator");
		String reps = fm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
		// Holds only "fm" at this point. If loading the layout below fails, this map is what the
		// grid code receives.
		HashVect table=new HashVect();
		
		Document document = new Document(PageSize.A4.rotate());
		
		table.put("fm",fm);

		// The path is relative to the working directory. The `Etats` folder must already exist, or
		// the `FileOutputStream` constructor throws before any output is written.
		String chemin="Etats"+sep+
				"bulletinexamen"+
				System.currentTimeMillis()+".pdf";
		// The writer must be attached to the document before `open()`, or no PDF output is
		// produced.
		PdfWriter.getInstance(document, new FileOutputStream(chemin));
		document.open();
				
		String scriptfolder = fm.getAppliParameters().getParameter("mdal.sqlscripts.folder");
		Logger.global.info(scriptfolder+" taho");
		if(!fm.estVide(scriptfolder))
			scriptfolder = scriptfolder.trim();
	
		// Loaded from the working directory with no local catch, so a missing image aborts the
		// whole report.
		Image image3 =Image.getInstance("./entete.jpg");
			
	//Pied de page contenant l'image d'en-tête
	Table image=new Table(1);
	image.setBorderWidth(0);
	image.setBorder(Rectangle.NO_BORDER);
	image.setWidth(70);
	image.setPadding(5);
	image.setSpacing(0);
	
	Cell img=new Cell();		
	img.add(image3);	
	invisible(img);	
	image.addCell(img);
	
		Paragraph paragraph2 = new Paragraph();
		paragraph2.add(image);
		// The `true` flag makes iText number each page in the footer after the image paragraph.
		document.setFooter(new HeaderFooter(paragraph2, true));
		
		String vue_utilise="vuebulletinexamen";
		String fich="script_vuebulletinexamen.sql";
		ScriptRunner runner = new ScriptRunner(fm, true);
		


			// The script runs before the view is opened below. The code variable is bound only
			// when a non-empty slip code was given.
			if(!fm.estVide(code_bordereau))
				runner.setVariable("code",code_bordereau);
			runner.runScript(fich);
			
			
	
		try
		{
			 // Loads the layout that defines the "TABLEAU" grid. On failure the earlier map is
			 // kept and the stack trace is printed.
			 table = initTable("ImpressionBulletin.rep");
			
			 
		} 
		catch (Exception ig)
		{
			ig.printStackTrace();
			 
		}
		SimpleDataSet sp=new SimpleDataSet(fm,vue_utilise,false);
		sp.list();
		sp.last();
		sp.first();
		sp.setResolvable(false);
		sp.setAutoSave(false);
		
	sp.first();
		// `n` is the number of view rows. It bounds the grouping loop below.
		int n=sp.getRowCount();
			sp.getString("code_detail_prestation");
		
			Table client=new Table(1);
			client.setBorderWidth(0);
			client.setBorder(Rectangle.NO_BORDER);
			client.setWidth(100);
			client.setPadding(5);
			client.setSpacing(0);	
			
			String titre=null;
		

				/* DATE */
			phrase=new Phrase(new Chunk(trans("Yaoundé, le")+" ",FontFactory.getFont("Times",13,Font.NORMAL, null)));
			Cell date=new Cell(phrase);
			Date maintenant=new Date();
			phrase=new Phrase(new Chunk(trans(SimpleDateFormat.getDateInstance().format(maintenant)),FontFactory.getFont("Times",13,Font.BOLD,null)));		
			date.add(phrase);
			date.setBorderWidth(0);		
			date.setHorizontalAlignment("right");		
			client.addCell(date);
			document.add(client);
		
			titre=trans("Bulletin ");
			client=new Table(1);
			client.setBorderWidth(0);
			client.setBorder(Rectangle.NO_BORDER);
			client.setWidth(100);
			client.setPadding(3);
			client.setSpacing(0);			
			Paragraph paragraph=new Paragraph(new Chunk(trans(titre).toUpperCase(),FontFactory.getFont("Times",13,Font.BOLD,null)));
			Cell cellule=new Cell(paragraph);
		    cellule.setHorizontalAlignment("center");
		    cellule.setBorder(0);
		    client.addCell(cellule);
		    
		    // Patient fields come from the first view row, where the cursor still sits. The sexe
		    // value is printed empty, and an empty birth date prints as "".
		    Table patient=new Table(1);
			phrase=new Phrase(new Chunk(trans("Nom et Prenom : "),FontFactory.getFont("Times",13,Font.BOLD,null)));
			Cell cel=new Cell(phrase);
			phrase=new Phrase(new Chunk(trans(sp.getString("nom_patient")),FontFactory.getFont("Times",13,Font.BOLD,null)));
			cel.add(phrase);
			cel.setBorder(0);
			patient.setBorderWidth(0);
			patient.setBorder(Rectangle.NO_BORDER);
			patient.setWidth(100);
			patient.setPadding(5);
			patient.setSpacing(0);
			patient.addCell(cel);
			
			
			phrase=new Phrase(new Chunk(trans("Sexe : "),FontFactory.getFont("Times",13,Font.BOLD,null)));
			cel=new Cell(phrase);
			phrase=new Phrase(new Chunk(trans(""),FontFactory.getFont("Times",13,Font.BOLD,null)));
			cel.add(phrase);
			cel.setBorder(0);
			patient.setBorderWidth(0);
			patient.setBorder(Rectangle.NO_BORDER);
			patient.setWidth(100);
			patient.setPadding(5);
			patient.setSpacing(0);
			patient.addCell(cel);
		    
			phrase=new Phrase(new Chunk(trans("Date Naissance : "),FontFactory.getFont("Times",13,Font.BOLD,null)));
			cel=new Cell(phrase);
			phrase=new Phrase(new Chunk(trans(fm.estVide(sp.getString("date_naissance"))?"":sp.getString("date_naissance")),
					FontFactory.getFont("Times",13,Font.BOLD,null)));
			cel.add(phrase);
			cel.setBorder(0);
			patient.setBorderWidth(0);
			patient.setBorder(Rectangle.NO_BORDER);
			patient.setWidth(100);
			patient.setPadding(5);
			patient.setSpacing(0);
			patient.addCell(cel);
			
				document.add(patient);
				 PdfGrid pg = new PdfGrid();

		         PdfParseGrid ppgnf = null;
				
		         String nom_tableau = null;
		        
		         nom_tableau = "TABLEAU";
				 
				 // The layout entry named "TABLEAU" supplies the grid's column names, and table
				 // `g` is sized to their count.
				 ppgnf = getGridProperties(table,nom_tableau,-1);
				
				
				String[] champsDs=ppgnf.getColumnsNames();
				
				
				Table g=new Table(champsDs.length);
				
				FontProvider fp = new DefaultFontProvider();
					
				Cell cell=null;
		
			// Scratch dataset holding one prestation's rows at a time. Its column names match the
			// view's, so the layout's column names resolve against it.
			TableDataSet dsEtat = new TableDataSet();
			Column code_prestation=new Column("code_prestation","code_prestation",Variant.STRING);
			Column code_detail_prestation=new Column("code_detail_prestation","code_detail_prestation",Variant.STRING);
			Column valeur_detail_prestation=new Column("valeur_detail_prestation","valeur_detail_prestation",Variant.STRING);
			Column norme_critere_analyse=new Column("norme_critere_analyse","norme_critere_analyse",Variant.STRING);
			Column libelle_critere_analyse=new Column("libelle_critere_analyse","libelle_critere_analyse",Variant.STRING);
			Column unite_critere_analyse=new Column("unite_critere_analyse","unite_critere_analyse",Variant.STRING);
			Column libelle_produit=new Column("libelle_produit","libelle_produit",Variant.STRING);
			Column nom_responsable=new Column("nom_responsable","nom_responsable",Variant.STRING);
			dsEtat.addColumn(code_prestation);
			dsEtat.addColumn(code_detail_prestation);
			dsEtat.addColumn(valeur_detail_prestation);
			dsEtat.addColumn(norme_critere_analyse);
			dsEtat.addColumn(libelle_critere_analyse);
			dsEtat.addColumn(unite_critere_analyse);
			dsEtat.addColumn(libelle_produit);
			dsEtat.addColumn(nom_responsable);
			dsEtat.open();
				
			dsEtat.insertRow(false);
			
			// Both codes start at the first row's value, so the first group begins there.
			String code_prestation_courant=sp.getString("code_prestation");
			String code_prestation_suivante=sp.getString("code_prestation");
			String responsable_prestation="";
			String libelle_produit1="";
			int i = 1;

			
			// une page de resultats par prestation : les lignes consecutives de meme code sont regroupees
			while(i<=n){
				do{
					// Each inner pass copies the current view row into a new scratch row, then
					// advances. The code read after `next()` decides whether the group continues.
					dsEtat.insertRow(true);
				
					dsEtat.setString("code_prestation",sp.getString("code_prestation"));
					dsEtat.setString("code_detail_prestation",sp.getString("code_detail_prestation"));
					dsEtat.setString("valeur_detail_prestation",sp.getString("valeur_detail_prestation"));
					dsEtat.setString("norme_critere_analyse",sp.getString("norme_critere_analyse"));
					dsEtat.setString("libelle_critere_analyse",sp.getString("libelle_critere_analyse"));
					dsEtat.setString("unite_critere_analyse",sp.getString("unite_critere_analyse"));
					dsEtat.setString("libelle_produit",sp.getString("libelle_produit"));
					dsEtat.setString("nom_responsable",sp.getString("nom_responsable"));
					// The product label and responsable printed for a group are those of its last
					// row.
					libelle_produit1=sp.getString("libelle_produit");
					responsable_prestation=sp.getString("nom_responsable");
					code_prestation_courant=code_prestation_suivante;
					bool=sp.next();
					code_prestation_suivante=sp.getString("code_prestation");
					i++;
						
				}while(code_prestation_courant.equalsIgnoreCase(code_prestation_suivante) && bool);
				// Style 1 is `Font.BOLD`.
				phrase=new Phrase(new Chunk(trans(libelle_produit1),FontFactory.getFont("Times",13,1, null)));
				Cell cel1=new Cell(phrase);
				cel1.setBorder(0);
			    cel1.setHorizontalAlignment("center");
				
				// The grid is rendered from the scratch dataset using the "TABLEAU" layout, with
				// `g` as the target table for every group.
				Table grille = pg.getDetailPdfTable(dsEtat,champsDs,table,nom_tableau,g,true,fp,new  DataSetReportAdapter());
				Table examen = new Table(1);

				Table responsable = new Table(1);
				phrase=new Phrase(new Chunk(trans("Le Responsable :  "),FontFactory.getFont("Times",13,Font.BOLD,null)));
				Cell cel12=new Cell(phrase);
				phrase=new Phrase(new Chunk(trans(responsable_prestation),FontFactory.getFont("Times",13,Font.BOLD,null)));
				cel12.add(phrase);
				cel12.setBorder(0);
				cel12.setHorizontalAlignment("right");
				examen.setBorderWidth(0);
				examen.setBorder(Rectangle.NO_BORDER);
				examen.setWidth(100);
				examen.setPadding(5);
				examen.setSpacing(0);
				examen.addCell(cel1);

				
				responsable.setBorderWidth(0);
				responsable.setBorder(Rectangle.NO_BORDER);
				responsable.setWidth(100);
				responsable.setPadding(5);
				responsable.setSpacing(0);
				responsable.addCell(cel12);
				
				// The block order is product label, results grid, responsable, then a blank line
				// separating it from the next group.
				document.add(examen);
				document.add(grille);
				document.add(responsable);
				document.add(new Paragraph("\n"));
				// Both the scratch rows and the grid rows are emptied after the group is added, so
				// the next prestation starts with no leftover rows.
				dsEtat.deleteAllRows();
				grille.deleteAllRows();
			}
		
		// The document is closed before `show` so the file is complete when it is displayed.
		document.close();
		
		
		show(chemin,this.getLibelle());

  }
  
  /**
   * Leaves only a white top border, so on a white page the cell shows no visible frame.
   */
  public void invisible(Cell cell)
  {
		cell.setBorder(Rectangle.TOP);
		cell.setBorderColor(Color.WHITE);
	}
  
  /**
   * Builds the bulletin for a fixed slip code. The session is closed only when building fails, and
   * `System.exit` then ends the JVM in every case.
   */
  public static void main(String[] args){
	  LocalFindModule lfm=null;
	  try {
			 lfm = MainClass.getFindModule();
			BulletinExamenReport2 ibe = new BulletinExamenReport2(lfm);
			ibe.BuildReport("1000000095");
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				lfm.closeSession();
			} catch (Exception ex1) {
				ex1.printStackTrace();

			}
		}

		System.exit(0);// ne pas oublier
	  
  }
  
  
}
