/*
 * Builds a PDF exam bulletin for one bordereau and opens it for display. doReport takes the code
 * from the attached bordereau dataset, or from the one the module holds for that category, and
 * passes it to BuildReport. BuildReport runs an SQL script with that code set as a variable, then
 * reads the rows of the view "vuebulletinexamen". From those rows it writes a patient header, a
 * results grid filled by construiredetail, the observations and a signature block.
 * construiredetail hands the observations back through the shared map under "memo_observations",
 * and uses testnorme to flag numeric results that fall outside their norm.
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
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.signature.pki.EtatDataSigner;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;

public class NewBulletinExamenReport extends ReportableAdapter {

    private boolean flag;
    private PersonneDataSet persDs;

    public NewBulletinExamenReport() {
    }

    public NewBulletinExamenReport(LocalFindModule lfm) {
        init(lfm);
    }

    /**
     * Keeps the given module only when it is not null, then sets the label and description through
     * the module's resource lookup of the translated keys.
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
        try {
            BordereaudeprestationsDataSet bpds = (BordereaudeprestationsDataSet) getDataSet();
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

    public void BuildReport(String code_bordereau) throws Exception {
        Phrase phrase = null;
        DecimalFormat df = new DecimalFormat("#,###");
        double total_ttc = 0;
        String ttc_formater = null;
        String sep = System.getProperty("file.separator"); // caractere de
        // séparation
        String baseurl = fm.getAppliParameters().getParameter("mdal.racinechemins");
        HashVect tabl = new HashVect();
        // A4 page. tabl first only carries fm to initDocument, and is replaced later by the layout
        // read from the .rep file.
        Document document = new Document(PageSize.A4);
        tabl.put("fm", fm);

        initDocument(document, tabl);

        // The millisecond timestamp gives each run its own file under ./Etats. That folder has to
        // exist, or FileOutputStream throws before anything is written.
        String chemin = "." + sep + "Etats" + sep + "bulletinexamen"
                + System.currentTimeMillis() + ".pdf";
        String scriptfolder = fm.getAppliParameters().getParameter("mdal.sqlscripts.folder");
        if (!fm.estVide(scriptfolder)) {
            scriptfolder = scriptfolder.trim();
        }
        // The stream is opened before the try, so the finally block closes it even when building
        // the document fails.
        FileOutputStream fos = new FileOutputStream(chemin);
        PdfWriter.getInstance(document, fos);
        try {
        // Footer with the print date. The true flag makes iText append the page number. It is set
        // before document.open() so it also applies to the first page.
        phrase = new Phrase(new Chunk(trans("Imprime le") + " " + AwtUtils.getJJMMDate(AwtUtils.dbToday()) + "        "));
        document.setFooter(new HeaderFooter(phrase, true));
        document.open();
        // The optional header image comes from the "mserp.entete" parameter. It goes in a
        // borderless one-cell table that is 80% of the page width.
        String imgEntete = fm.getAppliParameters().getParameter("mserp.entete");
        if (!fm.estVide(imgEntete)) {
            Image enteteImage = Image.getInstance(imgEntete);
            Table image = new Table(1);
            image.setBorderWidth(0);
            image.setBorder(0);
            image.setWidth(80);
            image.setPadding(0);
            image.setSpacing(0);
            Cell img = new Cell();
            img.add(enteteImage);
            invisible(img);
            image.addCell(img);
            document.add(image);
        }
        String vue_utilise = "vuebulletinexamen", fich = "script_vuebulletinexamen.sql";
        ScriptRunner runner = new ScriptRunner(fm, true);
        // The variable is set only for a non-empty code.
        if (!fm.estVide(code_bordereau)) {
            // quotes are doubled so the code stays a single SQL literal
            runner.setVariable("code", "'" + code_bordereau.replace("'", "''") + "'");
        }
        // The script runs with the code variable already set, and before the view is listed below.
        runner.runScript(fich);
        try {
            // If the layout file fails to load, the error is only printed and the build goes on
            // with the previous tabl.
            tabl = this.initTable(baseurl + "ImpressionBulletin2.rep");
        } catch (Exception ig) {
            ig.printStackTrace();
        }
        SimpleDataSet sp = new SimpleDataSet(fm, vue_utilise, false, false);
        sp.list();

        // Moves to the last row and back to the first. The row count and the header fields below
        // are then read from the first row.
        sp.last();
        sp.first();
        sp.setResolvable(false);
        sp.setAutoSave(false);
        int c = 0;
        c = sp.getRowCount();
        String code_detail_prestation = sp.getString("code_detail_prestation");
        String dateNais, dateBord;
        dateNais = sp.getString("date_naissance");
        dateBord = sp.getString("date_bordereau");

        // A date is reformatted only when it is exactly 10 characters long. Any other value prints
        // as blank.
        dateNais = (!this.fm.estVide(dateNais) && dateNais.length() == 10) ? AwtUtils.getJJMMDate(dateNais) : "";
        dateBord = (!this.fm.estVide(dateBord) && dateBord.length() == 10) ? AwtUtils.getJJMMDate(dateBord) : "";

        // Cells fill the two columns left to right. The first row holds the fiche number with its
        // date, then the patient name. The second holds the birth date with the sex, then the
        // provenance with the prescriber.
        Table patient = new Table(2);

        String st = trans("Fiche") + " N. " + sp.getInt("numero_ordre_jour") + " " + dateBord;
        phrase = new Phrase(new Chunk(st, FontFactory.getFont("Times", 13,
                Font.NORMAL, null)));
        com.lowagie.text.Cell cel = new com.lowagie.text.Cell(phrase);
        cel.setBorder(0);
        patient.setBorderWidth(0);
        patient.setBorder(0);
        patient.setWidth(100);
        patient.setPadding(2);
        patient.setSpacing(0);
        patient.addCell(cel);

        // st is reused as the running page header: the fiche text followed by the patient name.
        st = st + "   " + sp.getString("nom_patient");

        phrase = new Phrase(new Chunk(sp.getString("nom_patient"), FontFactory.getFont("Times", 13,
                Font.BOLD, null)));
        cel = new Cell(phrase);
        cel.setBorder(Cell.NO_BORDER);
        cel.setHorizontalAlignment("center");
        patient.addCell(cel);

        String sexe = sp.getString("sexe");
        if (!fm.estVide(sexe)) {
            // Only the first letter is kept, in upper case; for example "feminin" becomes "F".
            sexe = String.valueOf(sexe.toUpperCase().charAt(0));
        }
        phrase = new Phrase(new Chunk(trans("Date Naissance : ")
                + "   " + dateNais + "    (" + sexe + ")", FontFactory.getFont("Times", 13,
                Font.NORMAL, null)));
        cel = new Cell(phrase);
        cel.setBorder(Cell.NO_BORDER);
        patient.addCell(cel);

        phrase = new Phrase(new Chunk(trans(sp.getString("libelle_provenance"))
                + "         " + "              " + sp.getString("nom_prescripteur"),
                FontFactory.getFont("Times", 13, Font.NORMAL, null)));
        cel = new Cell(phrase);
        cel.setBorder(0);
        cel.setHorizontalAlignment("center");
        patient.addCell(cel);

        document.add(patient);
        // Set after content has been added, so in iText the header only takes effect from the next
        // page.
        document.setHeader(new HeaderFooter(new Phrase(st), false));

        PdfGrid tablenf = new PdfGrid();
        PdfParseGrid ppgnf = null;
        String nom_tableau = null;

        nom_tableau = "TABLEAU";

        ppgnf = getGridProperties(tabl, nom_tableau, -1);

        String[] champsDs = ppgnf.getColumnsNames();
        // The results table gets one column per column named in the "TABLEAU" grid of the layout.
        Table g = new Table(champsDs.length);
        DefaultFontProvider dfp = new DefaultFontProvider();
        Cell cell = null;
        sp.first();

        // construiredetail stores the observations buffer in map. It has to run before map is read
        // a few lines below.
        Table grille = construiredetail(ppgnf, g, sp);
        document.add(grille);
        document.add(new Paragraph("\n"));

        phrase = new Phrase(new Chunk(trans("(*) Valeurs hors normes"),
                FontFactory.getFont("Times", 11, Font.BOLD, null)));
        document.add(new Paragraph(phrase));

        StringBuffer buff = (StringBuffer) map.get("memo_observations");
        String comment = buff.toString();
        phrase = new Phrase(new Chunk(trans(comment),
                FontFactory.getFont("Times", 10, Font.NORMAL, null)));
        document.add(new Paragraph(phrase));

        // Single-column table, half the page width, aligned right. The heading comes first, and
        // each loaded signature image adds one more row under it.
        Table responsable = new Table(1);
        phrase = new Phrase(new Chunk(trans("Le") + " " + trans("Biologiste Responsable"),
                FontFactory.getFont("Times", 12, Font.BOLD, null)));
        Cell cel12 = new Cell(phrase);
        sp.first();
        String prescripteur = sp.getString("nom_prescripteur");
        cel12.setBorder(Cell.NO_BORDER);
        cel12.setHorizontalAlignment("center");

        responsable.setBorderWidth(0);
        responsable.setBorder(0);
        responsable.setWidth(50);
        responsable.setPadding(0);
        responsable.setSpacing(0);
        responsable.setAlignment("right");
        responsable.addCell(cel12);
        try {
            // Signature paths are looked up by the bordereau's object code. Any failure here is
            // printed, and the block is still added with just its heading.
            EtatDataSigner eds = new EtatDataSigner(fm, "2");
            Set<String> cheminsSIgnatu = eds.getSignaturesPath(sp.getInt("code_objet_bordereau"));
            String url = "./images/";
            // A name without "/" is placed in the images folder. For example, baseurl "/app/" and
            // "sig.png" give "/app/./images/sig.png".
            if (!fm.estVide(baseurl)) {
                url = baseurl + "./images/";
            }
            for (String s : cheminsSIgnatu) {
                if (!s.contains("/")) {
                    s = url + s;
                }
                Image image = null;
                try {
                    // Paths containing "://" are fetched as URLs, others are read as files. An
                    // image that cannot be loaded is skipped, and the loop moves on.
                    if (s.contains("://")) {
                        image = Image.getInstance(new URL(s));
                    } else {
                        image = Image.getInstance(s);
                    }
                } catch (Exception exi) {
                    exi.printStackTrace();
                    continue;
                }
                Cell img = new Cell();
                img.setHorizontalAlignment("center");
                img.add(image);
                invisible(img);
                responsable.addCell(img);
            }
        } catch (Exception exx) {
            exx.printStackTrace();
        }
        document.add(responsable);
        // Closing the document writes out the PDF. show runs only after the finally block has also
        // closed the stream.
        document.close();
        } finally {
            fos.close();
        }
        this.show(chemin, getLibelle());
    }

    /**
     * No border and a white border colour, so the cell shows no frame on a white page.
     */
    public void invisible(Cell cell) {
        cell.setBorder(0);
        cell.setBorderColor(Color.WHITE);

    }

    /**
     * Fills g from every row of ds in one pass. Section, product and criterion headings are
     * written when the value differs from the previous row's, so rows must arrive grouped in that
     * order for each heading to appear once.
     */
    public com.lowagie.text.Table construiredetail(PdfParseGrid ppgnf, Table g,
            SimpleDataSet ds) throws Exception {
        String[] champsDs = ppgnf.getColumnsNames();
        String[] capts = ppgnf.getColumnCaptions();
        String pailPrec = null;
        String citriere_anal_prec = null;
        String pailCourant, prodPrec = "", prodCourant, resultatLigne = new String();
        StringBuffer buff = new StringBuffer();

        com.lowagie.text.Table contenue = g;
        ppgnf.initTable(contenue);
        // With the default false, result rows whose value is empty are left out.
        boolean afficherVide = this.fm.getBooleanAppliParameter("mdal.circb.affichevaleurinfovide", false);
        Cell cell = null;
        Paragraph ph = null;
        ds.first();
        int rowCount = ds.getRowCount();
        boolean test = true;
        // A separator line on a section change is drawn only if a result row has been printed
        // since the last one. The flag starts true, so the first row gets a separator.
        boolean separer = true;
        // The Biochimie title is written once, for the first section whose label contains
        // "Biochimie". After that, product headings leave out the equipment label.
        boolean biochimie = false;
        // do-while: the first row is handled before ds.next() moves on.
        do {
            pailCourant = ds.getString("section_rapport");
            prodCourant = ds.getString("libelle_produit");

            // equalsIgnoreCase(null) is false, so the first row always counts as a section change.
            if (!pailCourant.equalsIgnoreCase(pailPrec) && separer) {
                ph = new Paragraph(new Chunk("__________________________________________________",
                        FontFactory.getFont("Times", 5, Font.NORMAL, null)));

                cell = new Cell(ph);
                cell.setColspan(champsDs.length);
                cell.setBorderWidth(0);
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                contenue.addCell(cell);
                separer = false;

                if (ds.getString("libelle_section_rapport").contains("Biochimie") && !biochimie) {
                    ph = new Paragraph(new Chunk(ds.getString("libelle_section_rapport") + "\t" + ds.getString("libelle_equipement"),
                            FontFactory.getFont("Times", 14, Font.BOLD, null)));

                    cell = new Cell(ph);
                    cell.setColspan(champsDs.length);
                    cell.setBorderWidth(0);
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    contenue.addCell(cell);
                    biochimie = true;
                }
            }

            // prodPrec starts as "", so the first product gets its heading unless its label is
            // empty.
            if (!prodCourant.equalsIgnoreCase(prodPrec)) {
                ph = new Paragraph(new Chunk(prodCourant + ((biochimie) ? " " : "\t" + ds.getString("libelle_equipement")),
                        FontFactory.getFont("Times", 12, Font.BOLD, null)));

                cell = new Cell(ph);
                cell.setColspan(champsDs.length);
                cell.setBorderWidth(0);
                contenue.addCell(cell);
            }

            // Rows of type "14" only carry a criterion heading. All other rows are result lines.
            if (!ds.getString("type_de_donnees").equals("14")) {
                if (fm.estVide(ds.getString("valeur_detail_prestation")) && !afficherVide) {
                    // continue jumps to ds.next(). prodPrec is set first since the product
                    // heading is already printed, and pailPrec keeps the previous row's value.
                    prodPrec = prodCourant;
                    continue;
                }

                separer = true;
                int taille = champsDs.length;
                String type_donnee = ds.getString("type_de_donnees");
                // Cells follow the layout's column order. The hors_norme check uses resultatLigne,
                // which is set from the value column, so the value column must come before it.
                for (String col : champsDs) {
                    if (col.equalsIgnoreCase("valeur_detail_prestation")) {
                        resultatLigne = ds.getString(col);
                        ph = new Paragraph(new Chunk(resultatLigne,
                                FontFactory.getFont("Times", 10, Font.NORMAL, null)));

                        cell = new Cell(ph);
                        cell.setBorderWidth(0);
                        // text/memo values span the remaining columns
                        if (!fm.estVide(resultatLigne)
                                && (type_donnee.contains("05") || type_donnee.contains("memo"))) {
                            // Example: with 4 columns and the value second, the first cell plus a
                            // span of 3 fills the row, and break skips the remaining columns.
                            cell.setColspan(champsDs.length - 1);
                            cell.setHorizontalAlignment(4);
                            contenue.addCell(cell);
                            break;
                        }
                        cell.setHorizontalAlignment(4);
                        contenue.addCell(cell);

                    } else if (col.contains("hors_norme")) {
                        try {
                            // only numeric values are checked against the norm
                            if (type_donnee.contains("entier")
                                    || type_donnee.contains("11")
                                    || type_donnee.contains("reel")
                                    || type_donnee.contains("12")) {
                                // A value that cannot be parsed throws here, is caught, and leaves
                                // the row unmarked.
                                test = this.testnorme(resultatLigne, ds.getString("norme_critere_analyse"));
                            } else {
                                test = true;
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            test = true;
                        }

                        // The "*" matches the "(*) Valeurs hors normes" legend that BuildReport
                        // writes under the grid.
                        ph = new Paragraph(new Chunk((test) ? "" : "*",
                                FontFactory.getFont("Times", 10, Font.NORMAL, null)));
                        cell = new Cell(ph);
                        cell.setBorderWidth(0);
                        cell.setHorizontalAlignment(4);
                        contenue.addCell(cell);
                    } else {
                        ph = new Paragraph(new Chunk(ds.getString(col),
                                FontFactory.getFont("Times", 10, Font.NORMAL, null)));
                        cell = new Cell(ph);
                        cell.setBorderWidth(0);
                        cell.setHorizontalAlignment(4);
                        contenue.addCell(cell);
                    }
                }
                // Observations are collected only from printed result rows, one per line.
                String observ = ds.getString("memo_observations");
                if (!fm.estVide(observ)) {
                    buff.append(observ).append("\n");
                }
            } else {

                ds.getString("libelle_equipement");
                String crit_anal = ds.getString("libelle_critere_analyse");

                // A criterion heading is printed once for each run of the same label. The previous
                // label starts as null, so the first one always prints.
                if (!crit_anal.equalsIgnoreCase(citriere_anal_prec)) {

                    ph = new Paragraph(new Chunk(crit_anal,
                            FontFactory.getFont("Times", 12, Font.BOLD, null)));

                    cell = new Cell(ph);
                    cell.setColspan(champsDs.length);
                    cell.setBorderWidth(0);

                    contenue.addCell(cell);
                    citriere_anal_prec = crit_anal;
                }
            }
            prodPrec = prodCourant;
            pailPrec = pailCourant;
        } while (ds.next());
        // Hands the collected observations to BuildReport through the shared map.
        map.put("memo_observations", buff);
        return contenue;
    }

    // norme is expected as "min-max"; an empty result is out of norm
    public boolean testnorme(String result, String norme) throws Exception {
        if (result.equalsIgnoreCase("")) {
            return false;
        }
        // A non-numeric result throws NumberFormatException to the caller.
        double res = Double.parseDouble(result.trim());
        // With "10-20", 15 is within and 25 is not. Without a dash after a digit, or with an empty
        // norme, the split gives one part and any value passes. Comma decimals ("3,5-6,1") and a
        // negative lower bound such as "-5-5" are read as numbers.
        String[] tab = norme.replace(',', '.').split("(?<=\\d)\\s*-");
        if (tab.length == 1 || norme.equalsIgnoreCase("")) {
            return true;
        } else {
            double val1 = Double.parseDouble(tab[0].trim());
            double val2 = Double.parseDouble(tab[1].trim());

            // Both bounds are inclusive: with "10-20", both 10 and 20 pass.
            if (res >= val1 && res <= val2) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Builds the bulletin for a fixed code with the module from MainClass, then exits the JVM.
     */
    public static void main(String[] args) {
        LocalFindModule lfm = null;
        try {
            lfm = MainClass.getFindModule();
            NewBulletinExamenReport ibe = new NewBulletinExamenReport(lfm);
            ibe.BuildReport("1000049376");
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

    /**
     * Adds the image as a borderless cell in the signature table.
     */
    private void insertSignature(Document document, Table responsable, Image image) {
        Cell img = new Cell();
        img.add(image);
        invisible(img);
        responsable.addCell(img);

    }
}
