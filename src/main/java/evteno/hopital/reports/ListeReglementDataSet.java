/*
 * Builds PDF listings of payment records (règlements) read from the view named by nomTable, on top
 * of a SimpleDataSet bound to that view and to a category code. The constructor registers a
 * default report with the find module when no report set exists yet for that category. Three
 * rendering methods each write into a Document the caller has already opened: an optional header,
 * then a detail table built by UtilImpression whose widths can come from application parameters,
 * then totals of cash and cheque summed over every row. The inner report queries the view over a
 * date range and hands the result to the first rendering method.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.OuverturePeriode;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.PdfBigVerticalSpace;

import evteno.hopital.reports.entete.EnteteImage;
import evteno.reports.PdfGridT;

public class ListeReglementDataSet extends SimpleDataSet {

/**
 * Category code, also used in string form as the key under which the find module stores this
 * dataset's reports.
 */
public static final int CODE_CATEGORIE=3217860;

 /**
  * View name, shared by the superclass binding and the inner report's SQL query.
  */
 public  static final String nomTable ="vuelistereglements";
 
 /**
  * Find module given to the constructor, used to register reports and to read the layout
  * parameters.
  */
 LocalFindModule lfm;

 public ListeReglementDataSet() {
// Casts the provider's module, so a module of another type fails here with a ClassCastException.
this((LocalFindModule)FindModuleProvider.getFindModule());
 }

 public ListeReglementDataSet(LocalFindModule fm) {
    super(fm,nomTable,CODE_CATEGORIE,"'-1'");
   lfm=fm;
	  // Errors from jbInit are printed and swallowed, so the object is still built even if report
	  // registration fails.
	  try {
jbInit();
	  }
	  catch(Exception exp) {
	      exp.printStackTrace();
	  }

 }

 


	private void jbInit() throws Exception {
		setCodeCategorie(CODE_CATEGORIE);
	    // Reports are installed only when the module has nothing under this category key, so an
	    // existing registration is never overwritten.
	    if(!lfm.hasDataSet(CODE_CATEGORIE+""))// module vide => ajout par defaut
	    {
	    	Logger.global.log(Level.INFO,"// on fixe les etats du contrat www");
	      lfm.setReports(new Reportable[] {new ImpressionJournalCaisse(lfm,this)},CODE_CATEGORIE+"");
	    }


	}

	/**
	 * Reads the date and cash account from the current row before building the table, then rewinds
	 * with first() for the totals; rows must carry date_reglement, compte_reglement_fournisseur,
	 * especes and cheque.
	 */
	public void afficher(Document document,DataSet ds) throws Exception
	{
        String[] champsDS={ "contrat", "numero_logement", "cite_logement","nom_client","reference","especes","cheque"};
        // Layout table with an empty leading cell and a title cell spanning two columns, all given
        // white borders.
        Table table1=new Table(4);
        table1.setBorderWidth(1);
        table1.setBorderColor(Color.WHITE);
        table1.setAlignment(Cell.ALIGN_LEFT);
        table1.setWidth(100f);
        table1.setPadding(0);
        table1.setSpacing(0);
        Cell cell;
        Font f1=new Font(Font.TIMES_ROMAN,10,Font.BOLD);
        Paragraph parag;

        cell=new Cell(new Chunk("",f1));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        invisible(cell);
        table1.addCell(cell);
        parag=new Paragraph();
        parag.add(new Chunk("LISTE DES REGLEMENTS"));

        Logger.global.info(" datasetlistereglements "+ds);
        // The date and status line is added only when rows exist, so an empty dataset yields just
        // the title.
        if(ds.getRowCount()!=0)
        {
        String dbdate=ds.getString("date_reglement");
        OuverturePeriode op= new OuverturePeriode(fm);
        String caisse=ds.getString("compte_reglement_fournisseur");
        // An empty cash account is replaced by "*" before the period lookup.
        if(fm.estVide(caisse))caisse="*";
        String status=op.getStatutPeriode("reglement",dbdate,caisse);
        String statutPeriode="CLOTUREE";
        // A null status counts as "2"; "0" gives OUVERTE, "2" gives NON OUVERTE, and any other
        // value, such as "1", keeps CLOTUREE.
        if(status==null)status="2";
        if(status.equals("0"))statutPeriode="OUVERTE";
        if(status.equals("2"))statutPeriode="NON OUVERTE";
        parag.add(new Chunk("\njournée du "+AwtUtils.getJJMMDate(dbdate)+" Edité le "+new Date()+" caisse "+statutPeriode));

   }

        cell=new Cell(parag);
        cell.setColspan(2);
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        invisible(cell);
        table1.addCell(cell);
        document.add(table1);

       document.add(new Paragraph(" "));
       // Captions match champsDS index by index, so "especes" appears under "Esp." and "cheque"
       // under "Cheq.".
       String[] labDS={"N° Compte","N° Log","Cité","Nom du client","Ref.","Esp.","Cheq."};
       Table tableDetails= new UtilImpression(lfm). construireTable(document, ds, champsDS,labDS);

       String dimdetails=lfm.getAppliParameters().getParameter("journalcaisse.widths");
       String grillewidths=lfm.getAppliParameters().getParameter("journalcaisse.grillewidths");
       Float largeurgrille;
          // A non-numeric journalcaisse.grillewidths makes parseFloat throw NumberFormatException,
          // which leaves the method before the detail table is added.
          if(!lfm.estVide(grillewidths)) largeurgrille=Float.parseFloat(grillewidths);
          else largeurgrille=100f;
       // The grid width and column widths are applied only when journalcaisse.widths is set, so
       // grillewidths alone changes nothing.
       if(!lfm.estVide(dimdetails))
           {
               PdfGridT pdfg=new PdfGridT(lfm);
                float larg=document.getPageSize().getWidth()-document.leftMargin()-document.rightMargin() ;
                tableDetails.setWidth(largeurgrille);
               pdfg.setWidths( pdfg.valeurs(dimdetails), tableDetails);
           }
       document.add(tableDetails);
       double totalCheque=0d;
       double totalEspeces=0d;
       // Rewinds to the first row so the sums cover all rows wherever the cursor was left.
       ds.first();
       // The row-count guard keeps the do-while from reading an empty dataset; with rows (especes
       // 100, cheque 50) and (0, 200) the totals are cash 100, cheque 250, general 350.
       if(ds.getRowCount()!=0) do{
          totalCheque+=ds.getDouble("cheque");
          totalEspeces+=ds.getDouble("especes");
       }while(ds.next());

       Paragraph parag1= new Paragraph();
       parag1.add(new Chunk("Total Especes "+ArrondiDouble.format(totalEspeces)));
       Paragraph parag2= new Paragraph();
       parag2.add(new Chunk("Total cheque "+ArrondiDouble.format(totalCheque)));
       Paragraph parag3= new Paragraph();
       parag3.add(new Chunk("Total General "+ArrondiDouble.format(totalCheque+totalEspeces)));

       document.add(parag1);
       document.add(Chunk.NEWLINE);
       document.add(parag2);
       document.add(Chunk.NEWLINE);
       document.add(parag3);

    }


	/**
	 * Variant with caller-chosen columns and captions: it adds the letterhead and vertical
	 * spacing, leaves the period status out of the subtitle and prints only the centred general
	 * total, which still needs especes and cheque in the dataset.
	 */
	public void afficher(Document document,DataSet ds,String[] fields,String[] captions) throws Exception
  {
      String[] champsDS=fields;
      Table table1=new Table(4);
      table1.setBorderWidth(1);
      table1.setBorderColor(Color.WHITE);
      table1.setAlignment(Cell.ALIGN_LEFT);
      table1.setWidth(100f);
      table1.setPadding(0);
      table1.setSpacing(0);
      Cell cell;
      Font f1=new Font(Font.COURIER,13,Font.BOLD);
      Paragraph parag;

      // The letterhead is written before the title table so it heads the page.
      EnteteImage.setEntetePDF(fm,null,document,null);
      document.add(new PdfBigVerticalSpace(5));
      cell=new Cell(new Chunk("",f1));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      invisible(cell);
      table1.addCell(cell);
      document.add(new PdfBigVerticalSpace(5));
      parag=new Paragraph();
      parag.add(new Chunk("LISTE DES REGLEMENTS"));

      Logger.global.info(" datasetlistereglements "+ds);
      if(ds.getRowCount()!=0)
      {
      String dbdate=ds.getString("date_reglement");
      OuverturePeriode op= new OuverturePeriode(fm);
      String caisse=ds.getString("compte_reglement_fournisseur");
      if(fm.estVide(caisse))caisse="*";
      String status=op.getStatutPeriode("reglement",dbdate,caisse);
      String statutPeriode="CLOTUREE";
      if(status==null)status="2";
      if(status.equals("0"))statutPeriode="OUVERTE";
      if(status.equals("2"))statutPeriode="NON OUVERTE";
      parag.add(new Chunk("\njournée du "+AwtUtils.getJJMMDate(dbdate)+"  Edité le "+new Date()));

 }

      cell=new Cell(parag);
      cell.setColspan(2);
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      invisible(cell);
      table1.addCell(cell);
      document.add(table1);

     document.add(new Paragraph(" "));
        String[] labDS=captions;
        Logger.global.info("data "+ds);
     Table tableDetails= new UtilImpression(lfm). construireTable(document, ds, champsDS,labDS);

     String dimdetails=lfm.getAppliParameters().getParameter("journalcaisse.widths");
     String grillewidths=lfm.getAppliParameters().getParameter("journalcaisse.grillewidths");
     Float largeurgrille;
        if(!lfm.estVide(grillewidths)) largeurgrille=Float.parseFloat(grillewidths);
        else largeurgrille=100f;
     if(!lfm.estVide(dimdetails))
         {
             PdfGridT pdfg=new PdfGridT(lfm);
              float larg=document.getPageSize().getWidth()-document.leftMargin()-document.rightMargin() ;
              tableDetails.setWidth(largeurgrille);
             pdfg.setWidths( pdfg.valeurs(dimdetails), tableDetails);
         }
     document.add(tableDetails);
     double totalCheque=0d;
     double totalEspeces=0d;
     // Totals are summed over every row, not only the columns listed in fields.
     ds.first();
     if(ds.getRowCount()!=0) do{
        totalCheque+=ds.getDouble("cheque");
        totalEspeces+=ds.getDouble("especes");
     }while(ds.next());

     Paragraph parag3= new Paragraph();
     parag3.add(new Chunk("Total General "+ArrondiDouble.format(totalCheque+totalEspeces)));parag3.setAlignment(Cell.ALIGN_CENTER);

     document.add(Chunk.NEWLINE);
     document.add(parag3);

  }
	/**
	 * Header-less variant: no title or date, captions made of an underscore and blanks, then the
	 * same three totals as the first method.
	 */
	public void afficherjournalpreimprimer(Document document,DataSet ds) throws Exception
  {
      String[] champsDS={ "contrat", "numero_logement", "cite_logement","nom_client","reference","especes","cheque"};
      Table table1=new Table(4);
      table1.setBorderWidth(1);
      table1.setBorderColor(Color.WHITE);
      table1.setAlignment(Cell.ALIGN_LEFT);
      table1.setWidth(100f);
      table1.setPadding(0);
      table1.setSpacing(0);
      Font f1=new Font(Font.TIMES_ROMAN,10,Font.BOLD);


      Logger.global.info(" datasetlistereglements "+ds);




     // One caption per entry of champsDS, keeping the detail table's column count at seven.
     String[] labDS={"_","","","","","",""};
     Table tableDetails= new UtilImpression(lfm). construireTable(document, ds, champsDS,labDS);

     String dimdetails=lfm.getAppliParameters().getParameter("journalcaisse.widths");
     String grillewidths=lfm.getAppliParameters().getParameter("journalcaisse.grillewidths");
     Float largeurgrille;
        if(!lfm.estVide(grillewidths)) largeurgrille=Float.parseFloat(grillewidths);
        else largeurgrille=100f;
     if(!lfm.estVide(dimdetails))
         {
             PdfGridT pdfg=new PdfGridT(lfm);
              float larg=document.getPageSize().getWidth()-document.leftMargin()-document.rightMargin() ;
              tableDetails.setWidth(largeurgrille);
             pdfg.setWidths( pdfg.valeurs(dimdetails), tableDetails);
         }
     document.add(tableDetails);
     double totalCheque=0d;
     double totalEspeces=0d;
     ds.first();
     if(ds.getRowCount()!=0) do{
        totalCheque+=ds.getDouble("cheque");
        totalEspeces+=ds.getDouble("especes");
     }while(ds.next());

     Paragraph parag1= new Paragraph();
     parag1.add(new Chunk("Total Especes "+ArrondiDouble.format(totalEspeces)));
     Paragraph parag2= new Paragraph();
     parag2.add(new Chunk("Total cheque "+ArrondiDouble.format(totalCheque)));
     Paragraph parag3= new Paragraph();
     parag3.add(new Chunk("Total General "+ArrondiDouble.format(totalCheque+totalEspeces)));

     document.add(parag1);
     document.add(Chunk.NEWLINE);
     document.add(parag2);
     document.add(Chunk.NEWLINE);
     document.add(parag3);

  }
	/**
	 * Limits the border to the top edge and colours it white, so on a white page the cell shows no
	 * visible line.
	 */
	public void invisible(Cell cell) {
      cell.setBorder(Cell.TOP);
      cell.setBorderColor(Color.WHITE);
	}

	/**
	 * Rapport permettant d'imprimer la liste des règlements dans les caisses des cités autres que celle relative au logement
	 */
	class ImpressionReglementAutreCaisse
    extends ReportableAdapter {

    /**
     * The report's own module reference, which hides the outer class's field of the same name.
     */
    LocalFindModule  lfm;
 Dictionnary res=Dictionnary.getDictionnary();
 Font normal =new Font(Font.TIMES_ROMAN, 10);
 Font normalGras=new Font(Font.TIMES_ROMAN, 10, Font.BOLD);

 public ImpressionReglementAutreCaisse(LocalFindModule lfm)
	{
	setLibelle("règlement autres caisses");
	setDescription("Liste des règlements effectués dans les caisses des cités autres que celle du logement");
	this.lfm=lfm;
	// Parameter order matters: okPerformed reads the start date at index 0 and the end date at
	// index 1.
	setParametres(new String[]
				  {"date_debut", "date_fin"});
	}


    /**
     * Any failure is printed and shown through notifyError with the localized "erreur" message,
     * and no PDF is displayed.
     */
    public void okPerformed(ActionEvent e)
    {
    String dateDebut = getParameterValue(0);
    String dateFin = getParameterValue(1);
       try
    {
       process(dateDebut, dateFin);

   }
    catch(Exception err)
{
      err.printStackTrace();
      notifyError(lfm.getDefaultResourceValue("erreur"),err);

      }

  }

  private void process(String dateDebut, String dateFin)throws Exception
  {
      Document document = new Document(PageSize.A4);
      String sep=System.getProperty("file.separator");
      // Relative path under the Etats folder of the working directory; the millisecond timestamp
      // gives each run a distinct file, and a missing folder makes the FileOutputStream
      // constructor throw.
      String chemin="Etats"+sep+"journal caisse"+System.currentTimeMillis()+".pdf";
      PdfWriter.getInstance(document, new FileOutputStream(chemin));
      document.open();
      // The finally block closes the document even when the query or rendering fails; show is
      // reached only on success.
      try {
      QueryDataSet qds= new QueryDataSet();
      ParameterRow pr= new ParameterRow();
      Column col= new Column();
      col.setColumnName("dateDebut");
      col.setDataType(16);
      Column col1= new Column();
      col1.setColumnName("dateFin");
      col1.setDataType(16);
      pr.setColumns(new Column[]{col,col1});
      // Keeps payments whose cash-desk city differs from the housing city, with date_reglement
      // between both bounds inclusive.
      QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(), "select * from "+nomTable+" WHERE code_cite_caisse<>code_cite_logement AND date_reglement>=:dateDebut AND date_reglement<=:dateFin", pr, true, 0);
      qds.setQuery(qd);
      // Bound as strings into the parameter row after the descriptor is built, then the query is
      // set again and executed.
      pr.setString("dateDebut",dateDebut);
      pr.setString("dateFin",dateFin);
      qds.setQuery(qd);
      qds.executeQuery();
      System.out.println("Ds vueinfosfacture : "+qds);
      // Renders with the outer instance's first afficher, so the PDF gets the full header with the
      // period status and all three totals.
      ListeReglementDataSet.this.afficher(document,  qds);
      } finally {
       document.close();
      }
      show(chemin,getLibelle());

 }

    }

}
