/*
 * Builds iText PDF tables from the rows of a dataset: a header row of labels, one column per
 * field, Times-Roman text at 8 points, and cell alignment set by MyFontProvider from the column
 * type and name. The full construireTable passes a grid configuration holding padding and leading
 * to PdfGrid. It then either shrinks the columns to the printable page width or applies widths
 * read from an application parameter. initTable separately loads a named grid configuration into
 * the table field.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;

import java.awt.Color;

import megasoft.search.Field;
import megasoft.search.LocalFindModule;
import megasoft.util.HashVect;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfGridT;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfParser;
import megasoft.util.report.DataSetReportAdapter;

public class UtilImpression
{
   LocalFindModule fm;
	/**
	 * Holds the grid configurations built by initTable, keyed by grid name.
	 */
	HashVect table;
     
   public UtilImpression(LocalFindModule fm) 
   {
   	this.fm = fm;
   }
   
   public void invisible(Cell cell)
   {
   	// Only a top border is kept, and it is drawn in white, so the cell shows no visible border on
   	// a white page.
   	cell.setBorder(Rectangle.TOP);
   	cell.setBorderColor(Color.WHITE);
   }

  /**
   * Line spacing passed as LEADING; -1 stands for the default "8".
   */
  private int leading = 8;
  int boldFontSize = 8;
  int normalFontSize = 8;

  public void initTable() throws Exception
  {
  	initTable("parametresetats.txt.pdf","default");
  }
  	  
  public void initTable(String paramFileName,String tableName) throws Exception
  {
  	try {
			try
			{
				// A parse failure is printed and ignored, leaving table null so the empty map
				// below is used.
				table = PdfParser.parse(paramFileName);
			}
			catch (Exception ig) {
				ig.printStackTrace();
			}
			if(table == null)
				table = new HashVect();
			PdfParseGrid ppg = (PdfParseGrid)table.get(tableName);
			if(ppg == null)
			{
				ppg = new PdfParseGrid();
				// A missing grid is created empty, so callers always find an entry under
				// tableName.
				table.put(tableName,ppg,false);				
			}
			// A leading already given by the file is kept; only a missing one gets the field's
			// value.
			if(ppg.get("LEADING") == null)
				ppg.put("LEADING",leading == -1?"8":""+leading);
  	} catch (Exception ex) { ex.printStackTrace(); table = new HashVect (); }
  	
  }
  
  public Table construireTable(Document docu,DataSet ds,String[] champsDs,String[] LabDs)
         throws Exception
  {
        return construireTable(docu,ds,champsDs,LabDs,null);
  }


  public Table construireTable(Document docu,DataSet ds,String[] champsDs,String[] LabDs,
  	DataSetReportAdapter dra)
         throws Exception
  {
  	return construireTable(docu,ds,champsDs,LabDs,dra,null);
  }
  
  public Table construireTable(Document docu,DataSet ds,String[] champsDs,String[] LabDs,
  	DataSetReportAdapter dra,
  	String gridName)
         throws Exception
  {
        float padding = 1;
        boolean alternateBackGround = true;
        boolean alternateForeGround = true;

        PdfGrid pg = new PdfGrid();
	// One column per field; LabDs needs at least as many labels as champsDs has fields, or
	// indexing it throws.
	Table g = new Table(champsDs.length);
   boolean detail = false;
	 g.setBorderWidth(1);
	 g.setTableFitsPage(true);
	 g.setPadding(padding);
	for(int line = 0;line < champsDs.length;line++)
       {
 	g.addCell(LabDs[line]);
       }
   g.endHeaders();
   FontProvider fp = new MyFontProvider();
   PdfParseGrid ppg = new PdfParseGrid();
   // alternateForeGround is true, so this branch is the one taken and the middle font of the three
   // is bold.
   if (alternateForeGround || (ppg.get ("BOLDODD") != null))
   {
   	fp.setDefaultFont (FontFactory.getFont ("Times-Roman",normalFontSize),
                                  FontFactory.getFont ("Times-Roman",boldFontSize,Font.BOLD),
                                  FontFactory.getFont ("Times-Roman",normalFontSize));
   }
   else 	
   {
	fp.setDefaultFont (FontFactory.getFont ("Times-Roman",normalFontSize),
                                  FontFactory.getFont ("Times-Roman",normalFontSize),
                                  FontFactory.getFont ("Times-Roman",normalFontSize));
   }
	  
   HashVect tabl = new HashVect();
   ppg = new PdfParseGrid();
   ppg.put("PADDING",padding);
   if(ppg.get("LEADING") == null)
			ppg.put("LEADING",leading == -1?"8":""+leading);
   // The configuration is stored under "syntheseannuelle", the same name passed to
   // getDetailPdfTable, which looks it up there.
   tabl.put("syntheseannuelle",ppg,false);
   Table table = (dra == null) ? pg.getDetailPdfTable(ds, champsDs, tabl, "syntheseannuelle", g, detail, fp)
   					:
                pg.getDetailPdfTable(ds, champsDs, tabl, "syntheseannuelle", g, detail, fp, dra);
   PdfGridT pgt = new PdfGridT(fm);
   // Printable width, e.g. an A4 page 595 points wide with 36-point margins gives 523.
   float larg = docu.getPageSize().getWidth() - docu.leftMargin()
               - docu.rightMargin();
   FontProvider hfp = fp;
   // Without a grid name the columns are shrunk to the page width, otherwise widths come from the parameters
   if(fm.estVide(gridName))
   		ppg = pgt.shrinkToFit(ds,champsDs,LabDs,ppg, table, fp, hfp,
                          larg,null,null);
   else
   {
   	// The parameter is named by gridName and parsed by valeurs; if it is empty, the table keeps
   	// the widths it was built with.
   	String dimdetails = (String) fm.getAppliParameters().getParameter(gridName);
   	if(!fm.estVide(dimdetails))
   		 pgt.setWidths(pgt.valeurs(dimdetails),table);
   }
	return table;
  }

  public Table construireTable(Document docu,DataSet ds,String[] champsDs,
  	Cell[] LabDs, String[] LabDs2)
         throws Exception
  {
        float padding = 1;
        boolean alternateBackGround = true;
        boolean alternateForeGround = true;

        PdfGrid pg = new PdfGrid();
	Table g = new Table(champsDs.length);
   boolean detail = false;
	 g.setBorderWidth(1);
	 g.setTableFitsPage(true);
	 g.setPadding(padding);
	// Header cells come from the Cell array, while the column count comes from champsDs, so both
	// arrays should have the same length.
	for(int line = 0;line < LabDs.length;line++)
       {
 	g.addCell(LabDs[line]);
       }
   g.endHeaders();
   FontProvider fp = new MyFontProvider();
   PdfParseGrid ppg = new PdfParseGrid();
   if (alternateForeGround || (ppg.get ("BOLDODD") != null))
   {
   	fp.setDefaultFont (FontFactory.getFont ("Times-Roman",normalFontSize),
                                  FontFactory.getFont ("Times-Roman",boldFontSize,Font.BOLD),
                                  FontFactory.getFont ("Times-Roman",normalFontSize));
   }
   else 	
   {
	fp.setDefaultFont (FontFactory.getFont ("Times-Roman",normalFontSize),
                                  FontFactory.getFont ("Times-Roman",normalFontSize),
                                  FontFactory.getFont ("Times-Roman",normalFontSize));
   }
	  
   HashVect tabl = new HashVect();
   ppg = new PdfParseGrid();
   ppg.put("PADDING",padding);
   if(ppg.get("LEADING") == null)
			ppg.put("LEADING",leading == -1?"8":""+leading);
   tabl.put("syntheseannuelle",ppg,false);
   // Unlike the other overload, no data-set adapter is used and no width fitting is applied; the
   // table is returned as built.
   Table table = pg.getDetailPdfTable(ds, champsDs, tabl, "syntheseannuelle", g, detail, fp);
   PdfGridT pgt = new PdfGridT(fm);
   float larg = docu.getPageSize().getWidth() - docu.leftMargin()
               - docu.rightMargin();
   FontProvider hfp = fp;
	return table;
  }

  public boolean isAutoFit(PdfParseGrid ppg)
  {
  	// AUTOFIT must be present as a Boolean: a missing key throws NullPointerException, another
  	// type ClassCastException.
  	return ((Boolean)ppg.get("AUTOFIT")).booleanValue();
  }
   
  class MyFontProvider extends DefaultFontProvider
  {
     public void formatCell(DataSet ds,String colName,Cell cell)
     {
       Column col = ds.getColumn(colName);
       // The numeric check comes first, so a numeric column named "nombre" is right-aligned, while
       // a text column "Nom_client" is left-aligned and any other text column is centered.
       if(Field.isNumeric(col))
       {
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        return;
       }
       if(colName.toLowerCase().trim().startsWith("nom"))
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       else
        cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
     }
  }
}
