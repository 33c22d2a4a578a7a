/*
 * Helpers that build iText tables from DataSets for printed reports. initTable loads grid
 * parameters from a parameter file into the table map and makes sure the requested grid and its
 * LEADING value exist. Each construireTable overload adds a header row, then lets PdfGrid fill the
 * detail rows using a parameter set registered under syntheseannuelle. The string-label form can
 * also fit column widths to the page, or take them from an application parameter. MyFontProvider
 * right-aligns numeric columns.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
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

public class UtilImpression {
   LocalFindModule fm;
   HashVect  table;
   public UtilImpression(LocalFindModule fm){
       this.fm=fm;
   }
    public void invisible(Cell cell){
        cell.setBorder(Table.TOP);
        cell.setBorderColor(Color.WHITE);
    }
   /**
    * Value used for the LEADING grid parameter. A value of -1 is written as "8".
    */
   private int leading= 8;
   /**
    * Font sizes used by the Cell-header overload; both default to 11.
    */
   int boldFontSize =11,normalFontSize =11; 
   // charge les parametres depuis un fichier
    public void initTable()throws Exception{
       initTable("parametresetats.txt.pdf","default");
    }

    public void initTable(String paramFileName,String tableName)throws Exception{
        try{
        // A parse failure is printed, and a null result is replaced by an empty map, so the steps
        // below always have a map to work on.
        try { table = PdfParser.parse(paramFileName);
        } catch (Exception ig) {ig.printStackTrace();}
        if( table == null) {
        table = new HashVect();
         }
        // A grid missing from the file is created empty and registered under tableName.
        PdfParseGrid  ppg = (PdfParseGrid)table.get(tableName);  // parametres de la grille
        if(ppg == null){
         ppg = new PdfParseGrid();
         table.put(tableName, ppg, false);
        }
        // LEADING is filled in only when the file did not already supply it.
        if(ppg.get("LEADING")== null) ppg.put("LEADING",leading== -1?"8":""+leading );
        } catch(Exception ex) {
          ex.printStackTrace();
          table = new HashVect();
        }
    }

    public Table construireTable(Document docu,DataSet ds,String []champsDs,String []LabDs)throws Exception {
          return   construireTable( docu,  ds,  champsDs,  LabDs, null);
       }
    
    public Table construireTable(Document docu,DataSet ds,String []champsDs,String []LabDs,DataSetReportAdapter dra)throws Exception {
         return   construireTable( docu,  ds,  champsDs,  LabDs, dra,null);
    }    
    
    /**
     * Header cells come from LabDs[i] for each field, so LabDs needs at least champsDs.length
     * entries. The grid parameters go into a fresh local map, not into the table field.
     */
    public Table construireTable(Document docu,DataSet ds,String []champsDs,String []LabDs,DataSetReportAdapter dra,String gridName)throws Exception {
             float padding = 3;
         boolean alternateBackGround = true;
         boolean alternateForeGround = true;
          PdfGrid pg = new PdfGrid();

            Table g = new Table(champsDs.length);
            g.setBorderWidth(1);
            g.setTableFitsPage(true);
            g.setPadding(padding);
            for(int line =0;line < champsDs.length;line++)
            g.addCell(LabDs[line]);
            g.endHeaders();
            FontProvider fp = new DefaultFontProvider();
            PdfParseGrid ppg =new PdfParseGrid();
            /* Les parametres */
            HashVect tabl = new HashVect();
            ppg = new PdfParseGrid();
            ppg.put("PADDING",padding);
            if(ppg.get("LEADING")== null) ppg.put("LEADING",leading== -1?"8":""+leading );
            tabl.put("syntheseannuelle", ppg,false);
            Table table=null;
            // Without an adapter, the overload that takes no adapter is used.
            if(dra==null)
            table = pg.getDetailPdfTable(ds,champsDs, tabl, "syntheseannuelle",g,false,fp);
            else 
            table = pg.getDetailPdfTable(ds,champsDs, tabl, "syntheseannuelle",g,false,fp,dra);
            PdfGridT pgt = new PdfGridT(fm);
            // Usable width is the page width minus both margins. For example, a 595-point page
            // with 36-point margins gives 523.
            float larg =docu.getPageSize().getWidth()-docu.leftMargin()-docu.rightMargin();
            FontProvider hfp = fp;
            // If gridName is empty, widths are shrunk to fit larg. Otherwise they come from the
            // application parameter named gridName. If that parameter is empty, the widths
            // produced by getDetailPdfTable stay as they are.
            if(fm.estVide(gridName)){
               ppg = pgt.shrinkToFit(ds,champsDs,LabDs,ppg, table,fp, hfp, larg,null,null);
            }else {
                String dimdetails = fm.getAppliParameters().getParameter(gridName);
                if(!fm.estVide(dimdetails)){
                pgt.setWidths(pgt.valeurs(dimdetails),table);
                }
                }
        return table;
    }
    
    /**
     * Header cells come from the Cell array, whose cells may span columns, so their count can
     * differ from champsDs.length.
     */
    public Table construireTable(Document docu,DataSet ds,String []champsDs,Cell[]LabDs,String[]LabDs2)throws Exception {
             float padding = 1;
         boolean alternateBackGround = true;
         boolean alternateForeGround = true;
          PdfGrid pg = new PdfGrid();

            Table g = new Table(champsDs.length);
            g.setBorderWidth(1);
            g.setTableFitsPage(true);
            g.setPadding(padding);
            for(int line =0;line < LabDs.length;line++)
            g.addCell(LabDs[line]);
            g.endHeaders();
            FontProvider fp = new MyFontProvider();
            PdfParseGrid ppg =new PdfParseGrid();
            // alternateForeGround is true here, so the else branch sets the fonts: normal, bold at
            // boldFontSize, then normal, all Times-Roman.
            if(!alternateForeGround && ppg.get("BOLDODD")== null)
          fp.setDefaultFont(FontFactory.getFont("Times-Roman",normalFontSize),FontFactory.getFont("Times-Roman",normalFontSize),FontFactory.getFont("Times-Roman",normalFontSize));
            else
           fp.setDefaultFont(FontFactory.getFont("Times-Roman",normalFontSize),FontFactory.getFont("Times-Roman",boldFontSize,Font.BOLD),FontFactory.getFont("Times-Roman",normalFontSize));
           /* Les parametres */
            HashVect tabl = new HashVect();
            ppg = new PdfParseGrid();
            ppg.put("PADDING",padding);
            if(ppg.get("LEADING")== null) ppg.put("LEADING",leading== -1?"8":""+leading );
            tabl.put("syntheseannuelle", ppg,false);
            Table table = pg.getDetailPdfTable(ds,champsDs, tabl, "syntheseannuelle",g,false,fp);
            PdfGridT pgt = new PdfGridT(fm);
            float larg =docu.getPageSize().getWidth()-docu.leftMargin()-docu.rightMargin();
            FontProvider hfp = fp;
        return table;
    }
      /**
       * Unboxes the AUTOFIT entry, so that entry must hold a Boolean.
       */
      public boolean isAutoFit(PdfParseGrid ppg){
        return  (Boolean)ppg.get("AUTOFIT");
        }
    /**
     * Numeric columns are aligned right; every other column is aligned left.
     */
    class MyFontProvider extends DefaultFontProvider{
        public void formatCell(DataSet ds, String colName, Cell cell){
            Column col = ds.getColumn(colName);
           if(Field.isNumeric(col)) cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           else {
            if(colName.toLowerCase().trim().startsWith("nom"))
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            else cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            }
        }
    }
}
