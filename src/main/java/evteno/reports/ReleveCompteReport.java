/*
 * Produces an account statement as a PDF, also shown as an HTML page. `process` resolves the
 * account number, from the current row of the assigned data set or of data set 3217782, and the
 * cité, from the argument or an application default. It runs `script_relevecompte.sql` with the
 * quoted account number, then reads the temporary tables `contratpersonnetemp` and
 * `relevecomptetemp` it expects to find. The layout from `relevecompte.rep` drives three grids: a
 * header (TABLEAU3), the movements with a running balance written into `solde_cumule` (TABLEAU1),
 * and a one-row totals table (TABLEAU4). After the PDF is closed, the same three grids are shown
 * as HTML and the PDF file is opened.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.TableDataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.HashVect;
import megasoft.util.NumberFormatter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfAlignedText;
import megasoft.util.pdf.PdfBigVerticalSpace;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.report.DataSetReportAdapter;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;

public class ReleveCompteReport extends ReportableAdapter {
    private LocalFindModule lfm;
    SimpleDataSet  cds;
    private boolean alternateBackGround = false;

    HashVect table;

    public ReleveCompteReport(LocalFindModule lfmModule){
        super(lfmModule);
    	lfm=lfmModule;
        setLibelle(lfm.getDefaultResourceValue(trans("Releve Compte")));
        setDescription(lfm.getDefaultResourceValue(trans("Donne la liste des contrats compris entre la date de debut et la date de fin")));
    }

	@Override
	public void  doReport(){

		try{
		process(null,null); 
		}catch(Exception err){
			err.printStackTrace();
			notifyError(lfm.getDefaultResourceValue("erreur"), err);
		}
	}

	public void process(Map params) throws Exception{
		// Both keys must be present: a missing entry gives a NullPointerException through
		// `toString()`.
		process(params.get("zoom_code_3217800_cite").toString(), params.get("numero_compte").toString());
	}

   public void process(String cite,String numero_compte) throws Exception {

        //capture de la parametre
        String sep = System.getProperty("file.separator");
        String fich = "script_relevecompte.sql";
        ScriptRunner runner = new ScriptRunner(lfm, true);

        // Without an account number, the `code` of the current row of the assigned data set, or of
        // data set 3217782, is used; that data set must be open.
        if (lfm.estVide(numero_compte)) {
        	SimpleDataSet sp = (SimpleDataSet) getDataSet();
            if (sp == null) {
                sp = (SimpleDataSet) lfm.getDataSet(3217782);
            }
            if (!sp.isOpen()) {
                throw new Exception(trans("preciser_le_numero_de_compte"));
            }
            numero_compte=sp.getString("code");
        }
        if (lfm.estVide(cite)) {
            // An empty cité falls back to the application parameter. If that is also empty, the
            // report stops with the exception below.
            cite = lfm.getAppliParameters().getParameter("mdal.default.zoom_code_3217800_cite");
        }
        if (lfm.estVide(cite)) {
            throw new Exception(trans("preciser_la_cite"));
        }

        if (lfm.estVide(numero_compte)) {
            throw new Exception(trans("preciser_le_numero_de_compte"));
        }
        if (!lfm.estVide(numero_compte)) {
            // quotes are doubled so the value stays a single SQL literal
            runner.setVariable("numero_compte", "'" + numero_compte.replace("'", "''") + "'");
        }

        // The script must run before the temporary tables are opened below, since their rows come
        // from it.
        runner.runScript(fich);

        HashVect tabl = new HashVect();
        try {
            // If the layout file fails to load, `tabl` stays empty and each grid falls back to all
            // columns of its data set when no column names are found.
            tabl = initTable("relevecompte.rep");
        } catch (Exception ig) {
            ig.printStackTrace();
        }



       SimpleDataSet sp = new SimpleDataSet(lfm, "relevecomptetemp", true);
        sp.open();
        sp.setAutoSave(false);
        sp.list();
        sp.last();
        sp.first();
         
        System.out.println("\nLe nombre de ligne  est : "+ sp.getRowCount()+"\n");
 
        //creation d'un document iText
         Document document = new Document(PageSize.A4);
        // The find module is added to the layout table under "fm" before the table is passed to
        // `initDocument`, `setEntete` and the grid builders.
        tabl.put("fm", lfm);
        initDocument(document, tabl);
        // The timestamp in the file name gives each run its own file under `Etats`, relative to
        // the working directory.
        String chemin = "Etats"+ sep + "releve_de_compte" + System.currentTimeMillis() + ".pdf";
        PdfWriter.getInstance(document, new FileOutputStream(chemin));
        try {
        document.open();
        setEntete(document, "SIC", tabl);

        LibUtils lu = new LibUtils(lfm);
        

        Paragraph paragraph = new Paragraph();

        FontProvider fp = new DefaultFontProvider();
        PdfGrid pg = new PdfGrid();
     
        PdfParseGrid ppgnf2 = getGridProperties(tabl, "TABLEAU3", -1F);
        String entsDs[] = ppgnf2.getColumnsNames();
        String captentsDs[] = ppgnf2.getColumnCaptions();
        SimpleDataSet sp3 = new SimpleDataSet(lfm,"contratpersonnetemp",true);
        sp3.list();
        sp3.last();
        if (entsDs == null) {
            entsDs = sp3.getColumnNames(sp3.getColumnCount());
            System.out.println("\nLe nombre de ligne champs 2 est : "+ entsDs.length+"\n");

        }
        Table g2 = new Table(entsDs.length);
        System.out.println("\nLe nombre de ligne champs est : "+ entsDs.length+"\n");
        sp3.first();
        Table grilleEnts=pg.getDetailPdfTable(sp3, entsDs, tabl, "TABLEAU3", g2, true, fp, new DataSetReportAdapter());
       paragraph.add(grilleEnts);
       // The header grid is set as a numbered page header and also added once to the body.
       document.setHeader(new HeaderFooter(paragraph, true));
       document.add(paragraph);
       PdfParseGrid ppgnf = getGridProperties(tabl, "TABLEAU1", -1F);
        String champsDs[] = ppgnf.getColumnsNames();
        String captsDs[] = ppgnf.getColumnCaptions();
        // As for the header grid, a layout without column names makes the grid list every column
        // of the movement data set.
        if (champsDs == null) {
            champsDs = sp.getColumnNames(sp.getColumnCount());
            System.out.println("\nLe nombre de ligne champs 2 est : "+ champsDs.length+"\n");

        }
        Table g = new Table(champsDs.length);
        System.out.println("\nLe nombre de ligne champs est : "+ champsDs.length+"\n");
        sp.getColumn("debit").setDisplayMask("#,###");
        sp.getColumn("credit").setDisplayMask("#,###");
        sp.getColumn("solde_cumule").setFormatter(new NumberFormatter("#,###", "Cr ", " ", 0));
      double total_credit=0;
        double total_debit=0;
        double solde=0;
        // The running balance is cumulative credit minus cumulative debit, written and posted row
        // by row. For example, credit 500 then debit 200 gives `solde_cumule` 500, then 300.
        sp.first();
        // The body runs once before next() is tested, so the loop is skipped when there are no rows.
        if (sp.getRowCount() > 0)
        do{

       total_credit= total_credit+sp.getDouble("credit");
       total_debit=total_debit+sp.getDouble("debit");
        solde = total_credit-total_debit;
        sp.setDouble("solde_cumule", solde);
      sp.post();
        }while(sp.next());
        // This equals the last running balance, or 0 when there are no rows.
        double solde_compte = total_credit-total_debit;
       System.out.println("\nLe total1 : "+(total_credit-1000000) + "  le total2 : "+ total_debit+ "   le solde : "+solde_compte+"\n");
       sp.first();
        Table grille=pg.getDetailPdfTable( sp, champsDs, tabl, "TABLEAU1", g, true, fp, new DataSetReportAdapter());

        document.add(grille);


       // A one-row in-memory data set holds the three totals so the same grid builder can print
       // them.
       StorageDataSet sptotaux =new TableDataSet();
       String cols[]={"total_credit","total_debit","solde_compte"};
        for(String s: cols)
             sptotaux.addColumn(new Column(s,trans(s),7));
         sptotaux.open();
         sptotaux.insertRow(false);
         sptotaux.setDouble("total_credit", total_credit);
         sptotaux.setDouble("total_debit", total_debit);
         sptotaux.setDouble("solde_compte", solde_compte);
       sptotaux.post();

       PdfParseGrid ppgnf4 = getGridProperties(tabl, "TABLEAU4", -1F);
        String champs4[] = ppgnf4.getColumnsNames();
        String capts4[] = ppgnf4.getColumnCaptions();
        if (champs4 == null) {
             champs4 = sptotaux.getColumnNames(sptotaux.getColumnCount());
        }
        // Every totals column the layout names gets the thousands mask, so each listed name must
        // be a column of `sptotaux`.
        for (int i = 0; i < champs4.length; i++) {
               sptotaux.getColumn(champs4[i]).setDisplayMask("#,###") ;
        }
        sptotaux.getColumn("solde_compte").setFormatter(new NumberFormatter("#,###", "Cr ", " ", 0));
        document.add(new PdfBigVerticalSpace(5));
        document.add(new PdfAlignedText("  Totaux et Solde du compte    ",PdfAlignedText.BOLD,1));
        Table g4 = new Table(champs4.length);
        Table grille4=pg.getDetailPdfTable( sptotaux, champs4, tabl, "TABLEAU4", g4, true, fp, new DataSetReportAdapter());
        document.add(grille4);

     // The PDF is complete at this point. A failure while building the HTML page is only printed,
     // so the file is still opened below.
     document.close();

        try {
            HtmlPage hp = HtmlPage.getHtmlPage();
            System.out.println(sp);
            HtmlGrid hg = HtmlGrid.getDetailGridModel(sp3, entsDs, captentsDs);
            hp.addBodyPart(hg, "CENTER");
              hp.addBodyPart(HtmlElement.NEWLINE);
             hg = HtmlGrid.getDetailGridModel(sp, champsDs, captsDs);
             hp.addBodyPart(hg, "CENTER");
              hp.addBodyPart(HtmlElement.NEWLINE);
             hg = HtmlGrid.getDetailGridModel(sptotaux, champs4, capts4);
             hp.addBodyPart(hg, "CENTER");
            showPage("etat", hp);
        } catch (Exception exx) {
            exx.printStackTrace();
        }
        // Opens the generated PDF under the report's label.
        show(chemin, getLibelle());
        } catch (Exception e) {
            // A failure after the document was opened closes it and deletes the partial file
            // before rethrowing. A failure before `open()` leaves any created file in place.
            if (document.isOpen()) {
                try {
                    document.close();
                } catch (Exception ignored) {
                }
                new File(chemin).delete();
            }
            throw e;
        }
    }

    public void invisible(Cell cell) {
        // Border flag 1 with a white color keeps the line invisible on a white page.
        cell.setBorder(1);
        cell.setBorderColor(Color.white);
    }

    public static void main(String args[]) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        // Locating the account here makes it the current row of data set 3217782, which
        // `process(null, null)` falls back to for the account number.
        SimpleDataSet cds = (SimpleDataSet) lfm.getDataSet(3217782);
        cds.locateById("2100917001", true);
        ReleveCompteReport ibe = new ReleveCompteReport(lfm);
        ibe.process(null, null);
        lfm.closeSession();
        System.exit(0);
    }
}
