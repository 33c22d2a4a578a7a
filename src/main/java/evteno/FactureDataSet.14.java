package evteno;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.FileOutputStream;
import megasoft.search.Categorie;
import megasoft.search.Categorisable;
import megasoft.search.Field;
import megasoft.search.LogicalTerm;
import megasoft.util.Dictionnary;
import megasoft.util.HashVect;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfGridT;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfParser;
import megasoft.web.HtmlColumn;

import evteno.comptabilite.Comptabilisable;
import evteno.reports.Imprimante;

public class FactureDataSet extends ReglableDataSet implements Reportable,
Comptabilisable, Categorisable, ModelCreationListener {
	HashVect table;
	private int leading;
	int boldFontSize;
	int normalFontSize;

	class ImpressionRecuPdf extends ReportableAdapter{
		Dictionnary res = Dictionnary.getDictionnary();
		 Font normal = new Font(Font.TIMES_ROMAN, 10);
		 Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
		 HashVect  tble;
		
		public ImpressionRecuPdf(FactureDataSet ds) {
			setDataSet(ds);
			setLibelle("reçu pdf");
		}
		
		public void doReport() throws Exception {
			Document document = new Document();
			String sep = System.getProperty("file.separator");
			// The millisecond timestamp gives each receipt its own file under Etats; two receipts
			// in the same millisecond would share a name. The Etats directory must already exist,
			// or the FileOutputStream constructor throws.
			String chemin = "Etats" + sep + "petite_facture"
					+ System.currentTimeMillis() + ".pdf";
			PdfWriter.getInstance(document, new FileOutputStream(
					chemin));
			document.open();
			Table entete = constructHeader();
			// The detail table is built before anything is added because it may switch the page
			// size to landscape A4 when the grid does not fit.
			Table details = constructDetail(document);
			Categorie categClient = Categorie.get("33");
			megasoft.search.Table tableClient = categClient.getTable();
			LogicalTerm lt = LogicalTerm.getLogicalTerm("code","=",FactureDataSet.this.getString("codeCommandeur"),tableClient.getLibelle());
			DataSet dsClient=tableClient.getResult(fm, lt, false);
		    
			// The customer name stays empty when no row matches codeCommandeur.
			dsClient.first();
			String client = "";
			if(dsClient.getRowCount()!=0){
			 client= dsClient.getString("nomEtPrenomouRS");
			}
			
			// Order on the page: header, customer line, detail grid, then the totals.
			document.add(entete);
			Paragraph p;
			  p = new Paragraph();
			p.add(new Chunk("Client : ",normalGras));
			p.add(new Chunk(client,normal));
			document.add(p);
			document.add(details);

		    p = new Paragraph();
			HtmlColumn hco = new HtmlColumn(getDataSet(), "tva");
			hco.setEmptyValue("");
			hco.setAlign(null);
			p.add(new Chunk("Tva : ",normalGras));
			p.add(new Chunk(hco.getBeginTag(),normal));
			 p.add(new Chunk("      ",normal));

			hco = new HtmlColumn(getDataSet(), "net_a_mandater");
			hco.setEmptyValue("");
			hco.setAlign(null);
			p.add(new Chunk("Total TTC : ",normalGras));
			p.add(new Chunk(hco.getBeginTag(),normal));
			document.add(p);
            
			hco = new HtmlColumn(getDataSet(), "montant_verse");
			hco.setEmptyValue("");
			hco.setAlign(null);
			 p = new Paragraph();
			p.add(new Chunk("Réglé : ",normalGras));
			p.add(new Chunk(hco.getBeginTag(),normal));
			document.add(p);
			// The document is closed before printing so the file is complete when it is sent.
			document.close();
			Imprimante.imprimer(chemin);
		}
		public Table constructHeader() throws Exception{
			// Cells fill the three columns left to right, row by row. "Facture" spans two rows, so
			// it also takes the middle slot of the next row. Adding or removing one cell shifts
			// every later cell.
			Table table = new Table(3);
			table.setBorderWidth(1);
			table.setBorderColor(Color.WHITE);
			table.setAlignment(Element.ALIGN_LEFT);
			table.setWidth(100);
			table.setPadding(0);
			table.setSpacing(0);
			Cell cell = new Cell(new Chunk("Republique du Cameroun", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell("");
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Ministère de la défense", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Paix-Travail-Patrie", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell("");
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk(
					"Première région de la santé militaire", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Republic of Cameroon", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Facture", new Font(Font.TIMES_ROMAN,
					20, Font.BOLDITALIC)));
			// This cell takes the middle column of this row and the next.
			cell.setRowspan(2);
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Hopital militaire de Yaoundé", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Peace-Work-Fatherland", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Ministry of defense", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			Phrase p = new Phrase();
			Chunk c1 = new Chunk("Date : ", normalGras);
			p.add(c1);
			p.add(new Chunk(FactureDataSet.this.getString("date_Facture"), normal));
			cell = new Cell(p);
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			this.invisible(cell);
			table.addCell(cell);

			p = new Phrase();
			c1 = new Chunk("N° : ", normalGras);
			p.add(c1);
			p.add(new Chunk(FactureDataSet.this.getString("code"), normal));
			cell = new Cell(p);
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(
					new Chunk("First region of military health", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);

			Categorie categUtilisateur = Categorie.get("-4");
			megasoft.search.Table tableUtilisateur = categUtilisateur.getTable();
			// The cashier is the user whose code equals code_modificateur. The name stays empty
			// when no user matches.
			LogicalTerm lt = LogicalTerm.getLogicalTerm("code","=",""+FactureDataSet.this.getInt("code_modificateur"),tableUtilisateur.getLibelle());
			DataSet dsUtilisateur = tableUtilisateur.getResult(fm,lt,false);
			dsUtilisateur.first();
			String caissier = "";
			if(dsUtilisateur.getRowCount()!=0){
				caissier = dsUtilisateur.getString("nom");
			}
			p = new Phrase();
			c1 = new Chunk("Caissier : ", normalGras);
			p.add(c1);
			p.add(new Chunk(caissier, normal));
			cell = new Cell(p);
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			this.invisible(cell);
			table.addCell(cell);

			p = new Phrase();
			c1 = new Chunk("Service : ", normalGras);
			p.add(c1);
			p.add(new Chunk(FactureDataSet.this.getString("reference_facture"), normal));
			cell = new Cell(p);
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			this.invisible(cell);
			table.addCell(cell);

			cell = new Cell(new Chunk("Yaounde military hospital", normal));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			this.invisible(cell);
			table.addCell(cell);
			return table;
		}
		public boolean isAutoFit(PdfParseGrid ppg){
			// AUTOFIT must be present and hold a Boolean. A missing value throws
			// NullPointerException, and another type throws ClassCastException.
			return ((Boolean)ppg.get("AUTOFIT")).booleanValue();
		}
		public Table constructDetail(Document docu) throws Exception{
			Categorie categ = Categorie.get("7");
			megasoft.search.Table tableDetailsFact = categ.getTable();
			LogicalTerm lt = LogicalTerm.getLogicalTerm("codeFacture","=",FactureDataSet.this.getString("code"),tableDetailsFact.getLibelle());
			DataSet dsDetails = tableDetailsFact.getResult(fm, lt, false);
			dsDetails.first();
			System.out.println("Data set détails : "+dsDetails);
			Font detailGras = new Font(Font.TIMES_ROMAN, 12, Font.BOLD);
			Font detailNormal = new Font(Font.TIMES_ROMAN, 10);
			// Each detail row gets its product label written into its libelle column and posted
			// back. The do/while is guarded by the row count so an empty detail set is skipped. A
			// detail whose product is not found gets an empty label.
			if(dsDetails.getRowCount()!=0){
				String libelle;
				do{
					Categorie categProduit = Categorie.get("42");
					megasoft.search.Table tableProduit = categProduit.getTable();
					LogicalTerm lt2 = LogicalTerm.getLogicalTerm("code","=",dsDetails.getString("codeProduit"),tableProduit.getLibelle());
					DataSet dsProduit = tableProduit.getResult(fm, lt2, false);
					dsProduit.first();
					libelle ="";
					if(dsProduit.getRowCount()!=0){
						 libelle = dsProduit.getString("libelle");
						}
					dsDetails.setString("libelle", libelle);
					dsDetails.post();
				}while(dsDetails.next());
			}
			// Rewinds the cursor that the loop left on the last row.
			dsDetails.first();
			float padding = (float)1;
			 boolean alternateBackGround=true;
			 boolean alternateForeGround=true;
			PdfGrid pg = new PdfGrid();
			// These arrays are parallel: label i heads field i, and the column count comes from
			// champsDs.length.
			String[] champsDs = new String[]{"libelle","quantite","montantunitaire","prix_revient"};
			String[] LabDs = new String[]{"Désignation","QTE","P.U.", "Prix total"};

			Table g = new Table(champsDs.length);
			
			g.setBorderWidth(1);
			g.setTableFitsPage(true);
			g.setPadding(padding);
			for(int line = 0; line<champsDs.length; line++){
				g.addCell(LabDs[line]);
			}
			// The cells added so far form the header row, which the Table repeats on each new
			// page.
			g.endHeaders();
			FontProvider fp = new MyFontProvider();
			PdfParseGrid ppg = new PdfParseGrid();
			// alternateForeGround is true here, so the second branch always runs and the second
			// default font is bold.
			if(!alternateForeGround && ppg.get("BOLDODD") == null)
				fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize));
			else
				fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, boldFontSize, Font.BOLD), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize));
			//mettre les cellules par defaut
			HashVect  tabl = new HashVect();
			
			ppg = new PdfParseGrid();
			ppg.put("PADDING", padding);
			if(ppg.get("LEADING") == null)
			{
				// With leading at 8 this stores "8". The -1 value also maps to "8".
				ppg.put("LEADING", leading==-1?"8":(""+(leading)));
			}
			// This key must match the grid name passed to getDetailPdfTable, or the parameters are
			// not applied.
			tabl.put("syntheseannuelle", ppg, false);
			Table table = pg.getDetailPdfTable(dsDetails, champsDs, tabl ,"syntheseannuelle", g,false,  fp);
			PdfGridT pgt = new PdfGridT(fm);
			float larg = docu.getPageSize().getWidth() -  docu.leftMargin() -docu.rightMargin();
			FontProvider hfp = fp;
		    ppg = pgt.shrinkToFit(dsDetails, champsDs, LabDs, ppg, table, fp, hfp, larg, null , null);
			// If the portrait width could not hold the grid, the width is recomputed for rotated
			// A4 and fitting is tried once more. For example, 595 − 36 − 36 = 523 pt becomes 842 −
			// 72 = 770 pt with the default margins.
			if(!isAutoFit(ppg)){
				//modifier le orientation
				docu.setPageSize(PageSize.A4.rotate());
				 larg = docu.getPageSize().getWidth() -  docu.leftMargin() -docu.rightMargin();
				ppg = pgt.shrinkToFit(dsDetails, champsDs, LabDs, ppg, table, fp, hfp, larg, null , null);
			}
			return table;
		}
		
		/**
		 * Only a top border is kept, and it is painted white, so the cell shows no line on a white
		 * page.
		 */
		public void invisible(Cell cell) {
			cell.setBorder(Rectangle.TOP);
			cell.setBorderColor(Color.WHITE);
		}
		
       /**
        * Inside this class, leading and the two font sizes refer to these fields, which hide the
        * outer fields of the same names. So the receipt always uses 8.
        */
       private int leading = 8;
	   int boldFontSize = 8;
	   int normalFontSize = 8;
		
		/**
		 * Loads grid parameters from the file named by the application parameter, falling back to
		 * the default file name. A parse failure is printed and leaves tble as it was. After this,
		 * tble always holds a "syntheseannuelle" entry with LEADING set, or is an empty table if
		 * something else threw.
		 */
		public  void initTable() throws Exception {
			String paramFileName = null;
			try
			{
				paramFileName = fm.getAppliParameters().getParameter("lmd.etatsyntheseannuelle_file");
				if(paramFileName == null)
					paramFileName = "parametres_syntheseannuelle_pdf.txt";
					try
					{
						tble = PdfParser.parse(paramFileName);
						
					}
					catch(Exception ig){ig.printStackTrace();}
				if(tble==null)
				tble = new HashVect();
				PdfParseGrid ppg = (PdfParseGrid)tble.get("syntheseannuelle");
				if(ppg == null)
				{
					ppg = new PdfParseGrid();
					tble.put("syntheseannuelle", ppg, false);
				}
				if(ppg.get("LEADING") == null)
				{
					ppg.put("LEADING", leading==-1?"8":(""+(leading)));
				}
				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			    tble = new HashVect();
			}
		}
	}
	
	/**
	 * Builds the detail grid under a one-row header of labels. No shrink-to-fit is done here, so
	 * the caller handles page width. LabDs needs at least champsDs.length entries.
	 */
	public Table construireTable(Document docu,DataSet ds,String[] champsDs, String[] LabDs) throws Exception{
		float padding = (float)1;
		 boolean alternateBackGround=true;
		 boolean alternateForeGround=true;
		PdfGrid pg = new PdfGrid();
		Table g = new Table(champsDs.length);
		
		g.setBorderWidth(1);
		g.setTableFitsPage(true);
		g.setPadding(padding);
		for(int line = 0; line<champsDs.length; line++){
			g.addCell(LabDs[line]);
		}
		g.endHeaders();
		FontProvider fp = new MyFontProvider();
		PdfParseGrid ppg = new PdfParseGrid();
		if(!alternateForeGround && ppg.get("BOLDODD") == null)
			fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize));
		else
			fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, boldFontSize, Font.BOLD), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize));
		//mettre les cellules par defaut
		HashVect  tabl = new HashVect();
		
		ppg = new PdfParseGrid();
		ppg.put("PADDING", padding);
		if(ppg.get("LEADING") == null)
		{
			ppg.put("LEADING", leading==-1?"8":(""+(leading)));
		}
		tabl.put("syntheseannuelle", ppg, false);
		Table table = pg.getDetailPdfTable(ds, champsDs, tabl ,"syntheseannuelle", g,false,  fp);
		PdfGridT pgt = new PdfGridT(fm);
		float larg = docu.getPageSize().getWidth() -  docu.leftMargin() -docu.rightMargin();
		FontProvider hfp = fp;
		
		return table;
}
	/**
	 * The header row comes from the given cells in order, while the column count still comes from
	 * champsDs.
	 */
	public Table construireTable(Document docu,DataSet ds,String[] champsDs, Cell[] LabDs, String[] LabDs2) throws Exception{
		float padding = (float)1;
		 boolean alternateBackGround=true;
		 boolean alternateForeGround=true;
		PdfGrid pg = new PdfGrid();
		Table g = new Table(champsDs.length);
		
		g.setBorderWidth(1);
		g.setTableFitsPage(true);
		g.setPadding(padding);
		for(int line = 0; line<LabDs.length; line++){
			g.addCell(LabDs[line]);
		}
		g.endHeaders();
		FontProvider fp = new MyFontProvider();
		PdfParseGrid ppg = new PdfParseGrid();
		if(!alternateForeGround && ppg.get("BOLDODD") == null)
			fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize));
		else
			fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize), FontFactory.getFont(FontFactory.TIMES_ROMAN, boldFontSize, Font.BOLD), FontFactory.getFont(FontFactory.TIMES_ROMAN, normalFontSize));
		//mettre les cellules par defaut
		HashVect  tabl = new HashVect();
		
		ppg = new PdfParseGrid();
		ppg.put("PADDING", padding);
		if(ppg.get("LEADING") == null)
		{
			ppg.put("LEADING", leading==-1?"8":(""+(leading)));
		}
		tabl.put("syntheseannuelle", ppg, false);
		Table table = pg.getDetailPdfTable(ds, champsDs, tabl ,"syntheseannuelle", g,false,  fp);
		PdfGridT pgt = new PdfGridT(fm);
		float larg = docu.getPageSize().getWidth() -  docu.leftMargin() -docu.rightMargin();
		FontProvider hfp = fp;
		
		return table;
}
	/**
	 * Same loading as in the receipt class, but it fills the outer table field and uses the outer
	 * leading.
	 */
	public  void initTable() throws Exception {
		String paramFileName = null;
		try
		{
			paramFileName = fm.getAppliParameters().getParameter("lmd.etatsyntheseannuelle_file");
			if(paramFileName == null)
				paramFileName = "parametres_syntheseannuelle_pdf.txt";
				try
				{
					table = PdfParser.parse(paramFileName);
					
				}
				catch(Exception ig){ig.printStackTrace();}
			if(table==null)
			table = new HashVect();
			PdfParseGrid ppg = (PdfParseGrid)table.get("syntheseannuelle");
			if(ppg == null)
			{
				ppg = new PdfParseGrid();
				table.put("syntheseannuelle", ppg, false);
			}
			if(ppg.get("LEADING") == null)
			{
				ppg.put("LEADING", leading==-1?"8":(""+(leading)));
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		    table = new HashVect();
		}
	}
	public boolean isAutoFit(PdfParseGrid ppg){
		return ((Boolean)ppg.get("AUTOFIT")).booleanValue();
	}
	
	public void invisible(Cell cell) {
		cell.setBorder(Rectangle.TOP);
		cell.setBorderColor(Color.WHITE);
	}
	class MyFontProvider extends DefaultFontProvider
	{
		/**
		 * Numeric columns are right-aligned. Text columns whose trimmed, lower-cased name starts
		 * with "nom" are left-aligned, and all other text is centered.
		 */
		public void formatCell(DataSet ds, String colName, Cell cell) {
			Column col = ds.getColumn(colName);
			if(Field.isNumeric(col))
			{
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			}
			else
			{
				if(colName.toLowerCase().trim().startsWith("nom"))
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				else
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			}
		}
	}
}
