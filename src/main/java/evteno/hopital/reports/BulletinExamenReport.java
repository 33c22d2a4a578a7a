/*
 * Produces a PDF exam bulletin for one prestation bordereau. doReport takes the bordereau code
 * from the report's data set, or from the shared one, and calls BuildReport. BuildReport runs an
 * SQL script with that code and reads the view vuebulletinexamen. It then writes an optional
 * header image, a patient block from the first view row, the result grid from construiredetail,
 * the responsible biologist line and any signature images. In the grid, rows are grouped by
 * section and product, and testnorme marks results outside their norm with "*". If writing fails,
 * the partial file is deleted and the error rethrown; otherwise the file is shown.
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
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.signature.pki.EtatDataSigner;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfReport;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;

public class BulletinExamenReport extends ReportableAdapter {

    private boolean bool;

    public BulletinExamenReport() {
    }

    /**
     * Sets the module together with the translated label and description.
     */
    public BulletinExamenReport(LocalFindModule lfm) {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm) {
        // A null module leaves the existing fm in place.
        if (lfm != null) {
            fm = lfm;
        }
        // The label and description are translated first, then resolved as resource keys through
        // lfm.
        setLibelle(lfm.getDefaultResourceValue(trans("Bulletin Examen")));
        setDescription(lfm.getDefaultResourceValue(trans("Imprime le Bulletin d'Examen des prestations du bordereau de prestation")));
    }

    @Override
    public void doReport() throws Exception {
        try {
            // A data set attached to the report takes priority; otherwise the shared bordereau
            // data set is used.
            BordereaudeprestationsDataSet bpds = (BordereaudeprestationsDataSet) getDataSet();
            if (bpds == null) {
                bpds = (BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
            }
            // A closed data set prints nothing and raises no error.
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

    public void BuildReport(String code_bordereau) throws Exception {
        Phrase phrase = null;
        DecimalFormat numberFormat = new DecimalFormat("#,###");
        double total_ttc = 0;
        String ttc_formater = null;
        String sep = System.getProperty("file.separator");

        // Root path used for the layout file and the signature images folder; it may be empty.
        String baseurl = fm.getAppliParameters().getParameter("mdal.racinechemins");
        // tabl carries the module to initDocument; it is replaced by the layout loaded further
        // down.
        HashVect tabl = new HashVect();
        Document document = new Document(PageSize.A4);


        tabl.put("fm", fm);

        initDocument(document, tabl);
        // The time in milliseconds in the name gives each run its own file under ./Etats.
        String chemin = "." + sep + "Etats" + sep + "bulletinexamen" + System.currentTimeMillis() + ".pdf";
        String scriptfolder = fm.getAppliParameters().getParameter("mdal.sqlscripts.folder");
        if (!fm.estVide(scriptfolder)) {
            scriptfolder = scriptfolder.trim();
        }

        // This stream is closed explicitly only on failure; on success iText closes it through the
        // writer when document.close() runs.
        FileOutputStream fos = new FileOutputStream(chemin);
        PdfWriter writer = PdfWriter.getInstance(document, fos);
        try {
        document.open();

        // Image d'entête du document.

        String imgEntete = fm.getAppliParameters().getParameter("mserp.entete");
        // The header image, the footer with the current date and page number, and setEntete are
        // applied only when mserp.entete names an image.
        if (!fm.estVide(imgEntete)) {
            Image image3 = Image.getInstance(imgEntete);
            Table image = new Table(1);
            image.setBorderWidth(0);
            image.setBorder(Table.NO_BORDER);
            image.setWidth(80);
            image.setPadding(0.0f);
            image.setSpacing(0.0f);
            Cell img = new Cell();
            img.add(image3);
            invisible(img);
            image.addCell(img);

            Date date = new Date();
            Paragraph paragraph2 = new Paragraph(new Chunk(date.toString()));
            document.add(image);
            document.setFooter(new HeaderFooter(paragraph2, true));
            setEntete(document, "", tabl);

        }

        String vue_utilise = "vuebulletinexamen";
        String fich = "script_vuebulletinexamen.sql";
        ScriptRunner runner = new ScriptRunner(fm, true);
        if (!fm.estVide(code_bordereau)) {
            // The code is wrapped as an SQL string literal with quotes doubled, so 100'2 becomes
            // '100''2'. With an empty code the variable is not set.
            runner.setVariable("code", "'" + code_bordereau.replace("'", "''") + "'");
        }
        // The script runs with the variable above before the view is listed below.
        runner.runScript(fich);

        try {
            // A layout that fails to load is only printed; tabl then keeps its earlier content for
            // getGridProperties.
            tabl = initTable(baseurl + "ImpressionBulletin2.rep");
        } catch (Exception ig) {
            ig.printStackTrace();
        }

        // The view rows are only read for printing; resolve and autosave are turned off on this
        // data set.
        SimpleDataSet sp = new SimpleDataSet(fm, vue_utilise, false);
        sp.list();
        sp.last();
        sp.first();
        sp.setResolvable(false);
        sp.setAutoSave(false);


        int ractiv = sp.getRowCount();
        String codBord = sp.getString("code_detail_prestation");
        // Dates are split on "/", and the three parts are reversed and joined with dots, so
        // "2023/08/05" becomes "05.08.2023"; any other number of parts gives an empty date. Header
        // values come from the first view row.
        String[] tab1 = sp.getString("date_bordereau").split("/");
        String[] tab2 = sp.getString("date_naissance").split("/");

        String dateBord, dateNais;
        if (tab1.length == 3) {
            dateBord = tab1[2] + "." + tab1[1] + "." + tab1[0];
        } else {
            dateBord = "";
        }
        if (tab2.length == 3) {
            dateNais = tab2[2] + "." + tab2[1] + "." + tab2[0];
        } else {
            dateNais = "";
        }
        // Two columns and four cells give two lines: order number and date beside the patient
        // name, then birth date and sex beside provenance and project.
        Table patient = new Table(2);
        phrase = new Phrase(new Chunk(trans("Fiche N. " + sp.getInt("numero_ordre_jour") + "    " + dateBord + "\n"), FontFactory.getFont("Times", 13, Font.NORMAL, null)));
        Cell cel = new Cell(phrase);
        cel.setBorder(Cell.NO_BORDER);
        patient.setBorderWidth(0);
        patient.setBorder(Table.NO_BORDER);
        patient.setWidth(100);
        patient.setPadding(2);
        patient.setSpacing(0);
        patient.addCell(cel);

        phrase = new Phrase(new Chunk(trans(sp.getString("nom_patient")), FontFactory.getFont("Times", 13, Font.BOLD, null)));
        cel = new Cell(phrase);
        cel.setBorder(Cell.NO_BORDER);
        cel.setHorizontalAlignment(Cell.ALIGN_CENTER);
        patient.addCell(cel);

        // Sex shows as its first letter in upper case, or as nothing when empty.
        phrase = new Phrase(new Chunk(trans("D.Naissance     " + dateNais + "    (" + (fm.estVide(sp.getString("sexe")) ? "" : sp.getString("sexe").toUpperCase().substring(0, 1)) + ")"), FontFactory.getFont("Times", 13, Font.NORMAL, null)));
        cel = new Cell(phrase);
        cel.setBorder(Cell.NO_BORDER);
        patient.addCell(cel);

        phrase = new Phrase(new Chunk(trans(sp.getString("libelle_provenance") + "                       " + sp.getString("libelle_projet")), FontFactory.getFont("Times", 13, Font.NORMAL, null)));
        cel = new Cell(phrase);
        cel.setBorder(Cell.NO_BORDER);
        cel.setHorizontalAlignment(Cell.ALIGN_CENTER);
        patient.addCell(cel);

        document.add(patient);

        //gestion du corps du document
        PdfGrid grid = new PdfGrid();

        PdfParseGrid ppgnf = null;

        String nom_tableau = null;
        nom_tableau = "TABLEAU";
        // The TABLEAU grid of the layout gives the column names, and the PDF table gets one column
        // per name.
        ppgnf = getGridProperties(tabl, nom_tableau, -1);
        String[] champsDs = ppgnf.getColumnsNames();
        Table g = new Table(champsDs.length);
        DefaultFontProvider fopro = new DefaultFontProvider();
        Cell cell = null;
        sp.first();
        Table grille = construiredetail(ppgnf, g, sp);
        document.add(grille);
        document.add(new Paragraph("\n"));
        phrase = new Phrase(new Chunk(trans("(*) Valeurs hors normes"), FontFactory.getFont("Times", 13, Font.BOLD, null)));
        document.add(phrase);

        Table responsable = new Table(1);
        String approuve = trans("Biologiste Responsable") + " : ";
        // After the grid loop the cursor is on the last row, so it is moved back to read the
        // signer from the first row.
        sp.first();
        String nomSignat = sp.getString("nom_prescripteur");
        phrase = new Phrase(new Chunk(trans("Le") + " " + approuve + nomSignat, FontFactory.getFont("Times", 13, Font.BOLD, null)));
        Cell cel12 = new Cell(phrase);
        cel12.setBorder(Cell.NO_BORDER);
        cel12.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        responsable.setBorderWidth(0);
        responsable.setBorder(Table.NO_BORDER);
        responsable.setWidth(100);
        responsable.setPadding(5);
        responsable.setSpacing(0);
        responsable.addCell(cel12);
        document.add(responsable);

        try {
            // Signature images for the bordereau object are added. Names without "/" are taken
            // from the images folder under baseurl, and paths containing "://" are loaded as URLs.
            EtatDataSigner eds = new EtatDataSigner(fm, "2");
            Set<String> cheminsSIgnatu = eds.getSignaturesPath(sp.getInt("code_objet_bordereau"));
            String url = "./images/";
            if (!fm.estVide(baseurl)) {
                url = baseurl + "./images/";
            }
            for (String sss : cheminsSIgnatu) {
                // An image that fails is only printed, so the others are still added; a failure of
                // the whole signature lookup is also only printed.
                try {
                    if (!sss.contains("/")) {
                        sss = url + sss;
                    }
                    Image image7 = null;

                    if (sss.contains("://")) {
                        image7 = Image.getInstance(new URL(sss));
                    } else {
                        image7 = Image.getInstance(sss);
                    }
                    Rectangle taille = document.getPageSize();
                    // Each image gets the position page width - 100, page height - 100; on A4 (595
                    // x 842) that is 495, 742.
                    PdfReport.addPdfImage(document, writer, image7, (int) taille.getWidth() - 100, (int) taille.getHeight() - 100, 0);
                } catch (Exception exi) {
                    exi.printStackTrace();
                }

            }

        } catch (Exception exx) {
            exx.printStackTrace();
        }
        document.close();
        } catch (Exception e) {
            // On any failure after the stream is open, the stream is closed and the partial PDF
            // deleted before the error is rethrown.
            fos.close();
            new File(chemin).delete();
            throw e;
        }
        // Only a finished file is shown, under the report label.
        show(chemin, getLibelle());
    }

    /**
     * Hides a cell by removing its border and painting any border white.
     */
    public void invisible(Cell cell) {
        cell.setBorder(Cell.NO_BORDER);
        cell.setBorderColor(Color.WHITE);
    }

    /**
     * Fills g with a block per view row from the first row on. Each block is a dashed line when
     * section_rapport changes, a heading when the product changes or for a type 14 row, then one
     * cell per grid column. Section and product are compared ignoring case. pailPrec starts as
     * null, so the first row always opens with a dashed line.
     */
    public Table construiredetail(PdfParseGrid ppgnf, Table g, SimpleDataSet ds) throws Exception {
        Paragraph ph = null;
        Cell cell = null;
        String[] champsDs = ppgnf.getColumnsNames();
        String[] colonnesDs = ppgnf.getColumnCaptions();
        String pailPrec = null;
        String prodPrec = "";
        String resultatLigne = new String();


        Table contenue = g;
        ppgnf.initTable(contenue);
        // When mdal.circb.affichevaleurinfovide is false, which is the default, rows with an empty
        // value are left out of the grid.
        boolean afficherVide = fm.getBooleanAppliParameter("mdal.circb.affichevaleurinfovide", false);



        for (String col : colonnesDs) {
            ph = new Paragraph(new Chunk(col, FontFactory.getFont("Times", 12, Font.BOLD, null)));
            cell = new Cell(ph);
            cell.setHeader(true);
            cell.setBorderWidth(0);
        }
        ds.first();
        int p = ds.getRowCount();
        boolean test = true;
        do {
            String pailCourant = ds.getString("section_rapport");

            String prodCourant = ds.getString("libelle_produit");
            if (!pailCourant.equalsIgnoreCase(pailPrec)) {

                ph = new Paragraph(new Chunk("-----------------------------------------------------------------------------", FontFactory.getFont("Times", 12, Font.BOLD, null)));
                cell = new Cell(ph);
                cell.setColspan(champsDs.length);
                cell.setBorderWidth(0);
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                contenue.addCell(cell);

            }
            // Rows with type_de_donnees "14" show only a heading with the criterion and material,
            // and no value cells.
            if (ds.getString("type_de_donnees").equals("14")) {
                ph = new Paragraph(new Chunk(ds.getString("libelle_critere_analyse") + " : " + ds.getString("libelle_materiel"), FontFactory.getFont("Times", 12, Font.BOLD, null)));
                cell = new Cell(ph);
                cell.setColspan(champsDs.length);
                cell.setBorderWidth(0);
                contenue.addCell(cell);

            } else {
                if (!prodCourant.equalsIgnoreCase(prodPrec)) {

                    ph = new Paragraph(new Chunk(prodCourant + " : " + ds.getString("libelle_materiel"), FontFactory.getFont("Times", 12, Font.BOLD, null)));
                    cell = new Cell(ph);
                    cell.setColspan(champsDs.length);
                    cell.setBorderWidth(0);
                    contenue.addCell(cell);

                }



                // The headings of this row are already printed, so prodPrec and pailPrec are set
                // before continue skips the updates at the end of the loop.
                if (fm.estVide(ds.getString("valeur_detail_prestation")) && !afficherVide) {
                    prodPrec = prodCourant;
                    pailPrec = pailCourant;
                    continue;
                }
                for (String col : champsDs) {
                    // resultatLigne keeps the last value read for a column whose name contains
                    // "prestation"; the hors_norme cell tests that value against
                    // norme_critere_analyse.
                    if (col.contains("prestation")) {
                        resultatLigne = ds.getString("valeur_detail_prestation");
                    }
                    if (col.contains("hors_norme")) {
                        try {
                            test = testnorme(resultatLigne, ds.getString("norme_critere_analyse"));
                        } catch (Exception ex) {
                            test = true;
                        }

                        ph = new Paragraph(new Chunk(test ? "" : "*",FontFactory.getFont("Times", 10, Font.NORMAL, null)));
                        cell = new Cell(ph);
                        cell.setBorderWidth(0);
                        cell.setHorizontalAlignment(4);
                        contenue.addCell(cell);
                    } else {
                        // Every other column prints the view field of the same name.
                        ph = new Paragraph(new Chunk(ds.getString(col), FontFactory.getFont("Times", 10, Font.NORMAL, null)));
                        cell = new Cell(ph);
                        cell.setBorderWidth(0);
                        cell.setHorizontalAlignment(4);
                        contenue.addCell(cell);
                    }
                }
            }
            prodPrec = prodCourant;
            pailPrec = pailCourant;
        } while (ds.next());


        return contenue;
    }

    /**
     * Returns true when result lies in the inclusive range "min-max". Example: norm "3.5-6.1" with
     * result "7.2" gives false, and the bulletin shows "*". An empty result gives false. A norm
     * without "-" after a digit gives true. A non-numeric result throws. Decimals may be written
     * with a comma ("3,5-6,1") and the lower bound may be negative ("-1-2"). Only the first two
     * parts are used.
     */
    public boolean testnorme(String result, String norme) throws Exception {
        if (result.equalsIgnoreCase("")) {
            return false;
        }


        double res = Double.parseDouble(result.trim());

        String[] tab = norme.replace(',', '.').split("(?<=\\d)\\s*-");
        if (tab.length == 1 || norme.equalsIgnoreCase("")) {
            return true;
        } else {
            double val1 = Double.parseDouble(tab[0].trim());
            double val2 = Double.parseDouble(tab[1].trim());

            if ((res >= val1) && (res <= val2)) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Builds one bulletin by hand through NewBulletinExamenReport. On failure the session is
     * closed, and the JVM exits in every case.
     */
    public static void main(String[] args) {
        LocalFindModule lfm = null;
        try {
            lfm = MainClass.getFindModule();
            NewBulletinExamenReport ibe = new NewBulletinExamenReport(lfm);
            ibe.BuildReport("1000042015");
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                lfm.closeSession();
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }
        System.exit(0);
    }
}
