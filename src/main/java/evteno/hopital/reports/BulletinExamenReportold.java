/*
 * Builds a landscape A4 PDF exam bulletin for one prestation slip, writes it to
 * Etats/bulletinexamen.pdf and then shows it. doReport picks the slip dataset and passes its code
 * to BuildReport. BuildReport runs an SQL script with that code to fill the view
 * vuebulletinexamen, loads the page layout from ImpressionBulletin.rep, and prints a date line and
 * a patient block. It then prints, for each run of consecutive view rows sharing code_prestation,
 * a product title, a result grid and the responsible person. A finally block closes the document
 * if an exception left it open.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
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

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;

public class BulletinExamenReportold extends ReportableAdapter {

    /**
     * Slip dataset resolved in doReport; its current code selects which slip is printed.
     */
    BordereaudeprestationsDataSet bpds;

    public BulletinExamenReportold() {
    }

    public BulletinExamenReportold(LocalFindModule lfm) {
        init(lfm);
    }

    /**
     * The module is replaced only when lfm is non-null; label and description come from module
     * resources through trans.
     */
    @Override
    public void init(LocalFindModule lfm) {
        if (lfm != null) {
            fm = lfm;
        }
        setLibelle(lfm.getDefaultResourceValue(trans("Bulletin Examen")));
        setDescription(lfm.getDefaultResourceValue(trans("Imprime le Bulletin d'Examen des prestations du bordereau de prestation")));
    }

    @Override
    public void doReport() throws Exception {
        // The dataset attached to the report wins, with the module's slip dataset under
        // CODE_CATEGORIE as fallback; a closed dataset ends the report silently, and any exception
        // is printed then rethrown.
        try {
            bpds = (BordereaudeprestationsDataSet) getDataSet();
            if (bpds == null) {
                bpds = (BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
            }
            if (!bpds.isOpen()) {
                return;
            }
            String code_bordereau = bpds.getCode();
            BuildReport(code_bordereau);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Step order matters: the script must run before the SimpleDataSet reads the view, because the
     * view rows depend on the "code" variable. An empty code leaves the variable unset and the
     * script still runs.
     */
    public void BuildReport(String code_bordereau) throws Exception {
        Phrase phrase = null;


        DecimalFormat dfor = new DecimalFormat("#,###");
        double total_ttc = 0;
        String ttc_formater = null;
        String sep = System.getProperty("file.separator");
        String TALVALIX_REPORTMODELS_BASE_FOLDER = fm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
        HashVect tabl = new HashVect();
        // rotate() swaps width and height, giving landscape A4.
        Document document = new Document(PageSize.A4.rotate());
        tabl.put("fm", fm);
        // tabl holds the module under "fm" only for initDocument; it is reassigned at 124 to the
        // layout read from the .rep file.
        initDocument(document, tabl);
        String chemin = "Etats" + sep + "bulletinexamen.pdf";
        String scriptfolder = fm.getAppliParameters().getParameter("mdal.sqlscripts.folder");
        if (!fm.estVide(scriptfolder)) {
            scriptfolder = scriptfolder.trim();
        }
        // The writer must be bound before open(); the output path is relative to the working
        // directory and is overwritten on each run.
        PdfWriter.getInstance(document, new FileOutputStream(chemin));
        document.open();
        try {
        // One-column borderless table holding a single invisible cell; it is added to the body and
        // also wrapped in paragraph2 as a page-numbered footer.
        Table image = new Table(1); // Image et en tete 
        image.setBorderWidth(0);
        image.setBorder(0);
        image.setWidth(100);
        image.setPadding(5);
        image.setSpacing(0);
        Cell img = new Cell();
        invisible(img);
        image.addCell(img);
        Paragraph paragraph2 = new Paragraph();
        paragraph2.add(image);
        document.add(image);
        document.setFooter(new HeaderFooter(paragraph2, true));

        setEntete(document, "", tabl);

        String vue_utilise = "vuebulletinexamen";
        String fich = "script_vuebulletinexamen.sql";
        ScriptRunner runner = new ScriptRunner(fm, true);
        if (!fm.estVide(code_bordereau)) {
            runner.setVariable("code", code_bordereau);
        }
        runner.runScript(fich);
        try {
            // On failure the error is passed on to the caller.
            tabl = initTable("ImpressionBulletin.rep");
        } catch (Exception ig) {
            ig.printStackTrace();
            throw ig;
        }
        // The view is listed, moved to the last and back to the first row before n is read; n
        // bounds the grouping loop below.
        SimpleDataSet sp = new SimpleDataSet(fm, vue_utilise, false);
        sp.list();
        sp.last();
        sp.first();
        sp.setResolvable(false);
        sp.setAutoSave(false);
        sp.first();
        int n = sp.getRowCount();
        sp.getString("code_detail_prestation");
        Table client = new Table(1);
        client.setBorderWidth(0);
        client.setBorder(0);
        client.setWidth(100);
        client.setPadding(5);
        client.setSpacing(0);
        String titre = null;
        // Date line: "Yaoundé, le" in normal weight followed by today's date in the default locale
        // format in bold, right-aligned.
        phrase = new Phrase(new Chunk(trans("Yaoundé, le") + " ",
                FontFactory.getFont("Times", 13, Font.NORMAL, null)));
        Cell date = new Cell(phrase);

        Date maintenant = new Date();
        phrase = new Phrase(new Chunk(trans(SimpleDateFormat.getDateInstance().format(maintenant)),
                FontFactory.getFont("Times", 13, Font.BOLD, null)));
        date.add(phrase);
        date.setBorderWidth(0);
        date.setHorizontalAlignment("right");
        client.addCell(date);
        document.add(client);
        // The title is translated, then translated again and upper-cased; the resulting paragraph
        // becomes the page header with page numbers.
        titre = trans("Bulletin ");
        client = new Table(1);
        client.setBorderWidth(0);
        client.setBorder(0);
        client.setWidth(100);
        client.setPadding(3);
        client.setSpacing(0);
        Paragraph paragraph = new Paragraph(new Chunk(trans(titre).toUpperCase(),
                FontFactory.getFont("Times", 13, Font.BOLD, null)));
        Cell cellule = new Cell(paragraph);
        cellule.setHorizontalAlignment("center");
        cellule.setBorder(0);
        client.addCell(cellule);
        document.setHeader(new HeaderFooter(paragraph, true));

        // Patient block of three borderless rows read from the first view row: name, sex (printed
        // with an empty value) and birth date converted by AwtUtils.getJJMMDate.
        Table patient = new Table(1);
        phrase = new Phrase(new Chunk(trans("Nom et Prenom : "),
                FontFactory.getFont("Times", 13, Font.BOLD, null)));
        Cell cel = new Cell(phrase);
        phrase = new Phrase(new Chunk(trans(sp.getString("nom_patient")),
                FontFactory.getFont("Times", 13, Font.BOLD, null)));
        cel.add(phrase);
        cel.setBorder(0);
        patient.setBorderWidth(0);
        patient.setBorder(0);
        patient.setWidth(100);
        patient.setPadding(5);
        patient.setSpacing(0);
        patient.addCell(cel);

       phrase = new Phrase(new Chunk(trans("Sexe : "),
                FontFactory.getFont("Times", 13, Font.BOLD, null)));
        cel = new Cell(phrase);
        phrase = new Phrase(new Chunk(trans(""),
                FontFactory.getFont("Times", 13, Font.BOLD, null)));
        cel.add(phrase);
        cel.setBorder(0);
        patient.setBorderWidth(0);
        patient.setBorder(0);
        patient.setWidth(100);
        patient.setPadding(5);
        patient.setSpacing(0);
        patient.addCell(cel);


        phrase = new Phrase(new Chunk(trans("Date Naissance : "),
                FontFactory.getFont("Times", 13, Font.BOLD, null)));
        cel = new Cell(phrase);
        String date1 = sp.getString("date_naissance");
        String date2 = AwtUtils.getJJMMDate(date1);
        phrase = new Phrase(new Chunk(trans(date2),
                FontFactory.getFont("Times", 13, Font.BOLD, null)));
        cel.add(phrase);
        cel.setBorder(0);
        patient.setBorderWidth(0);
        patient.setBorder(0);
        patient.setWidth(100);
        patient.setPadding(5);
        patient.setSpacing(0);
        patient.addCell(cel);
        document.add(patient);
   // =============================================les valeur par examen ===============================================================
        PdfGrid pg = new PdfGrid();
        PdfParseGrid ppgnf = null;
        String nom_tableau = null;
        nom_tableau = "TABLEAU";
        ppgnf = getGridProperties(tabl, nom_tableau, -1.0f);
        String[] champsDs = ppgnf.getColumnsNames();
        Table g = new Table(champsDs.length); //Tableau resultat
        FontProvider fp = new DefaultFontProvider();
        Cell cell = null;
        // creation des colonnes
        TableDataSet dsEtat = new TableDataSet();
        com.borland.dx.dataset.Column code_prestation = new com.borland.dx.dataset.Column("code_prestation", "code_prestation", Variant.STRING);
        com.borland.dx.dataset.Column code_detail_prestation = new com.borland.dx.dataset.Column("code_detail_prestation", "code_detail_prestation", Variant.STRING);
        com.borland.dx.dataset.Column valeur_detail_prestation = new com.borland.dx.dataset.Column("valeur_detail_prestation", "valeur_detail_prestation", Variant.DOUBLE);
        com.borland.dx.dataset.Column norme_critere_analyse = new com.borland.dx.dataset.Column("norme_critere_analyse", "norme_critere_analyse", Variant.STRING);
        com.borland.dx.dataset.Column libelle_critere_analyse = new com.borland.dx.dataset.Column("libelle_critere_analyse", "libelle_critere_analyse", Variant.STRING);
        com.borland.dx.dataset.Column unite_critere_analyse = new com.borland.dx.dataset.Column("unite_critere_analyse", "unite_critere_analyse", Variant.STRING);
        com.borland.dx.dataset.Column libelle_produit = new com.borland.dx.dataset.Column("libelle_produit", "libelle_produit", com.borland.dx.dataset.Variant.STRING);
        com.borland.dx.dataset.Column nom_responsable = new com.borland.dx.dataset.Column("nom_responsable", "nom_responsable", com.borland.dx.dataset.Variant.STRING);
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

        String libelle_produit1 = null;
        String code_prestation_courant = sp.getString("code_prestation");
        String code_prestation_suivante = sp.getString("code_prestation");
        boolean hasNext = true;
        String responsable_prestation = null;
        // i counts the view rows consumed. The inner loop copies the current row, advances, and
        // stops when the next row's code_prestation differs (ignoring case) or next() fails. Rows
        // must therefore arrive ordered by code_prestation, or one prestation splits into several
        // groups. Example with codes A, A, B and n = 3: the first pass copies rows 1–2 and ends
        // with i = 3 on row B; the second pass copies B, next() returns false, i becomes 4 and the
        // outer loop ends.
        for (int i = 1; i <= n;) {

            // regroupe les lignes d'une meme prestation
            do {
                dsEtat.insertRow(true);
                dsEtat.setString("code_prestation", sp.getString("code_prestation"));
                dsEtat.setString("code_detail_prestation", sp.getString("code_detail_prestation"));
                dsEtat.setDouble("valeur_detail_prestation", sp.getDouble("valeur_detail_prestation"));
                dsEtat.setString("norme_critere_analyse", sp.getString("norme_critere_analyse"));
                dsEtat.setString("libelle_critere_analyse", sp.getString("libelle_critere_analyse"));
                dsEtat.setString("unite_critere_analyse", sp.getString("unite_critere_analyse"));
                dsEtat.setString("libelle_produit", sp.getString("libelle_produit"));
                dsEtat.setString("nom_responsable", sp.getString("nom_responsable"));
                libelle_produit1=sp.getString("libelle_produit");
                responsable_prestation=sp.getString("nom_responsable");
                code_prestation_courant = code_prestation_suivante;
                hasNext=sp.next();
                code_prestation_suivante = sp.getString("code_prestation");               
                i = i + 1;
            } while (code_prestation_courant.equalsIgnoreCase(code_prestation_suivante) && hasNext);
            // Title and responsible name come from the last row copied into the group.
            phrase =new Phrase(new Chunk(trans(libelle_produit1),
                    FontFactory.getFont("Times", 13, Font.BOLD, null)));
            Cell cel1 = new Cell(phrase);
            cel1.setBorder(0);
            cel1.setHorizontalAlignment("center");
            // Renders the buffered group as a table using the layout's column list and fonts from
            // fp.
            Table grille = pg.getDetailPdfTable(dsEtat, champsDs, tabl, nom_tableau, g, true, fp, new DataSetReportAdapter());
            Table examen = new Table(1);
            Table responsable = new Table(1);
            phrase =new Phrase(new Chunk(trans("Responsable de la Prestation :  "),
                    FontFactory.getFont("Times", 13, Font.BOLD, null)));
            Cell cel12=new Cell(phrase);
            
            phrase =new Phrase(new Chunk(trans(responsable_prestation),
                    FontFactory.getFont("Times", 13, Font.BOLD, null)));
            cel12.add(phrase);
            cel12.setBorder(0);
            cel12.setHorizontalAlignment("right");
            examen.setBorderWidth(0);
            examen.setBorder(0);
            examen.setWidth(100);
            examen.setPadding(5);
            examen.setSpacing(0);
            examen.addCell(cel1);
            responsable.setBorderWidth(0);
            responsable.setBorder(0);
            responsable.setWidth(100);
            responsable.setPadding(5);
            responsable.setSpacing(0);
            responsable.addCell(cel12);
            document.add(examen);
            document.add(grille);
            document.add(responsable);
            // A blank paragraph separates groups; both tables are then emptied so the next group
            // starts with no rows.
            document.add(new Paragraph("\n"));
            dsEtat.deleteAllRows();
            grille.deleteAllRows();
        }  // fin for principal
      
        // The document is closed first so the PDF is complete on disk when show opens it.
        document.close();
        show(chemin, getLibelle());
        } finally {
            // Reached only when an exception skipped the normal close above.
            if (document.isOpen()) {
                document.close();
            }
        }
// fin generation pdf 

    }

   
   
    /**
     * Hides a cell by keeping only its top border and painting that border white.
     */
    public void invisible(Cell cell) {
        cell.setBorder(Rectangle.TOP);
        cell.setBorderColor(Color.WHITE);
    }

    /**
     * Standalone run against the module from MainClass with a fixed slip code; the session is
     * closed only after an error, and the JVM exits in every case.
     */
    public static void main(String[] args) {
        LocalFindModule spy = null;
        try {
            spy = MainClass.getFindModule();
            BulletinExamenReportold ibe = new BulletinExamenReportold(spy);
            ibe.BuildReport("1000000053");
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                spy.closeSession();
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }
        System.exit(0);
    }
}
