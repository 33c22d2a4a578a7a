/*
 * Produces a landscape A4 PDF result sheet for one laboratory prestation code and then shows it.
 * buildReport resolves the code, calls getInformation to run an SQL script with it and copy the
 * current row of a view into mapInformation, then lays out a title, the laboratory header, two
 * identity tables built through getMicroDataOfState and a detail grid described by a .rep file
 * over the same dataset dst. All labels come from the ParametreFicheResultat bundle loaded by
 * init, so init must have run before buildReport.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.TableDataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfBigVerticalSpace;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.report.DataSetReportAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.ffiles.Fprestation;

/**
 * Cette classe presente le resultat du test realise par un patient en rapport
 * avec les analyse effectue en laboratoire.
 *
 */
public class EtatFicheResultat extends ReportableAdapter {

    Table tabentet = null;

    // cle du chemin du logo, remplacee par sa valeur dans init
    private String logo = "chemin_logo";

    /**
     * This constructor does not call init, so fm and parametreEtat stay null until init is called
     * separately.
     */
    public EtatFicheResultat() throws
            Exception {
    }
    LocalFindModule fm;
    private Cell cell;
    ResourceBundle parametreEtat;
    Locale currentLocale;
    /**
     * Maps bundle label keys to values read from the view; it is created on the first
     * getInformation call and reused afterwards.
     */
    private Map mapInformation;
    String[] entete;

    public EtatFicheResultat(LocalFindModule lfm) {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm) {

        // A null module keeps whatever fm was already set.
        if (lfm != null) {
            this.fm = lfm;
        }

        currentLocale = new Locale("fr", "FR");
        // The bundle is looked up for the fr_FR locale; any key missing from it makes getString
        // throw MissingResourceException.
        parametreEtat = ResourceBundle.getBundle("ParametreFicheResultat", currentLocale);
        // logo starts as the bundle key and is replaced here by the path stored under that key.
        logo = parametreEtat.getString(logo);
        System.out.println("voici " + logo);
        this.setLibelle("Etat fiche Resultat EID");
    }

    /**
     * Passing null makes buildReport take the code from the selected dataset row; any failure is
     * only printed.
     */
    @Override
    public void doReport() {
        try {
            buildReport(null);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    /**
     * permet de generer le rappor final en fonction du code de prestation
     *
     * @param codePrestation
     * @throws Exception
     */
    public void buildReport(String codePrestation) throws Exception {
        // With no code given, the report's own dataset is used, or else the module's dataset for
        // category 10119; a closed dataset stops with a translated message.
        if (fm.estVide(codePrestation)) {
            SimpleDataSet dataSet = (SimpleDataSet) this.getDataSet();
            if (dataSet == null) {
                dataSet = (SimpleDataSet) fm.getDataSet(10119);
            }
            if (!dataSet.isOpen()) {
                throw new Exception(trans("preciser_le_bordereau"));
            }
            fm.setCurrentCategorie(Categorie.get(10119));
            // The code is read from the Fprestation.Code column of the current row.
            codePrestation = dataSet.getString(Fprestation.Code);
        }
        // format de l'etats utilise
        Document doc = new Document(PageSize.A4.rotate());
        String sep = System.getProperty("file.separator");
        // The file goes into a relative Etats folder, and the millisecond timestamp gives each run
        // its own name; a missing folder makes FileOutputStream throw FileNotFoundException.
        String docName = "Etats" + sep + "Fiche_resultat_PCR" + "_" + System.currentTimeMillis() + ".pdf";
        try {
            PdfWriter.getInstance(doc, new FileOutputStream(docName));
        } catch (DocumentException e) {
            throw e;
        } catch (FileNotFoundException e) {
            throw e;
        }
        // The document is opened before the try so that the finally block always closes it, even
        // when layout fails.
        doc.open();
        try {
        doc.setPageSize(PageSize.A4.rotate());
        // attribue du format du fontunt
        Font fontTitre = FontFactory.getFont(FontFactory.TIMES_ROMAN, 10f, Font.BOLD);
        // Must run before any getMicroDataOfState call, because those read mapInformation.
        getInformation(codePrestation);

        /* entet S titre  du document 
         * son style
         */

        Table tableauTitre = new Table(1);

        Cell cell = new Cell(new Paragraph(parametreEtat.getString("titre_fiche") + "\n" + parametreEtat.getString("sous_titre"), fontTitre));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
        tableauTitre.addCell(cell);
        tableauTitre.setWidth(98f);
        tableauTitre.setPadding(5);
        //  ajout des sauts de ligne dans le document
        doc.add(new PdfBigVerticalSpace(3, 2));
        doc.add(tableauTitre);
        doc.add(new PdfBigVerticalSpace(2, 2));

        // L'entete PCR    
        Paragraph entetEdit = new Paragraph(new Chunk(parametreEtat.getString("nom_adresse_labo"), fontTitre));
        doc.add(entetEdit);

        /*elle contient  le nom de l'enfant,sa date de naissance,
         et le nom de la mere de l'enfant
         */
        int collEnter = 0;
        // Four columns in one row: child name, a blank spacer cell, birth date, mother contact.
        Table infoGenerales = new Table(4);
        infoGenerales.setBorderWidth(0);
        infoGenerales.setUseVariableBorders(false);
        infoGenerales.setBorder(0);
        infoGenerales.setWidth(90);
        infoGenerales.setPadding(10.0f);
        infoGenerales.setSpacing(5);
        Cell ce = new Cell(" ");
        ce.setBorderWidth(0);
        Cell cells[] = new Cell[4];
//        info general
        cells[collEnter++] = new Cell(getMicroDataOfState("nom_enfant"));
        cells[collEnter++] = ce;
        cells[collEnter++] = new Cell(getMicroDataOfState("date_naiss_enfant"));
        cells[collEnter++] = new Cell(getMicroDataOfState("nom_contact_mere"));



        //ajout dans le tableau
        for (int i = 0; i < cells.length; i++) {
            cells[i].setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cells[i].setHorizontalAlignment(Cell.ALIGN_CENTER);
            infoGenerales.addCell(cells[i]);
        }
        doc.add(new PdfBigVerticalSpace(2, 2));
        doc.add(infoGenerales);

        /*
         * deux lignes
         ligne un : region,district,formation sanitaire
         ligne deux: code enfant, nom du test
         */
        collEnter = 0;
        // Eight cells fill the 4 by 2 table row by row: region, blank, district, health facility,
        // then child code, blank, blank, test name; the same blank cell instance is reused.
        cells = new Cell[8];
        cells[collEnter++] = new Cell(getMicroDataOfState("region"));
        cells[collEnter++] = ce;
        cells[collEnter++] = new Cell(getMicroDataOfState("district"));
        cells[collEnter++] = new Cell(getMicroDataOfState("formation_sanitaire"));
        cells[collEnter++] = new Cell(getMicroDataOfState("code_enfant"));
        cells[collEnter++] = ce;

        cells[collEnter++] = ce;
        cells[collEnter++] = new Cell(getMicroDataOfState("nom_test"));
        // Index 7 is the test name cell, the last one added.
        cells[7].setBorderWidth(0);

        Table prelevement = new Table(4, 2);
        prelevement.setWidth(100);
        prelevement.setPadding(10);
        prelevement.setBorderWidth(0);

        for (int i = 0; i < cells.length; i++) {
            cells[i].setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cells[i].setHorizontalAlignment(Cell.ALIGN_CENTER);
            prelevement.addCell(cells[i]);
        }

        prelevement.setSpacing(5);
        doc.add(prelevement);

        // gestion de l'enete des colonne
        /*
         * pour l'entete du tableau des donnes a besoin d'un
         * HashVect tableau
         *
         */
        String baseurl = fm.getAppliParameters().getParameter("mdal.racinechemins");

        try {

            // A load failure is only printed, and tabl keeps its previous contents.
            tabl = initTable(baseurl + sep + "situationresultatexamen.rep");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getGridProperties(tabl, "TABLEAU1", -1f);
        // The module is stored in the layout map under the key fm.
        tabl.put("fm", fm);
        PdfGrid pdfGrid = new PdfGrid();
        FontProvider fontProvider = new DefaultFontProvider();
        PdfParseGrid gridProperties = getGridProperties(tabl, "TABLEAU1", -1f);

        // Columns come from the TABLEAU1 section of the layout; when it names none, every column
        // of dst is used.
        String[] champsDs = gridProperties.getColumnsNames();
        if(champsDs==null){
            champsDs = dst.getColumnNames(dst.getColumnCount());
            Logger.global.info("\nLe nombre de ligne champs 2 est : " + champsDs.length + "\n");
        }

        Table tabTitre = new Table(champsDs.length);

          // The header row holds a single Resultat cell spanning five columns.
          cell=new Cell("Resultat");
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setColspan(5);
          Font tabTitle = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.BOLD);
                  
        tabTitre.addCell(cell);

      Table tabdsn = new Table(champsDs.length);
        
        Logger.global.info("\nLe nombre de ligne champs est : " + champsDs.length + "\n");
        // Builds the detail rows from dst with the TABLEAU1 layout, placing tabTitre as the
        // header.
        Table tableauDsn = pdfGrid.getDetailPdfTable(dst, champsDs, tabl, "TABLEAU1", tabTitre, true, fontProvider, new DataSetReportAdapter());
        
        tableauDsn.setAlignment("right");
        tableauDsn.setWidth(75);
        tableauDsn.setBorderWidth(0.2f);

        Font fontTitre_tb2 = FontFactory.getFont(FontFactory.TIMES_ROMAN, 9f, Font.BOLD);
        doc.add(tableauDsn);
        doc.add(new PdfBigVerticalSpace(2, 2));

        doc.add(new Paragraph(new Chunk(parametreEtat.getString("observation"), fontTitre_tb2)));

        doc.add(new PdfBigVerticalSpace(2, 5));
        // The responsible label and the signature label share one line, separated by a fixed run
        // of spaces.
        Paragraph par = new Paragraph(new Chunk(parametreEtat.getString("responsable"), fontTitre_tb2) + "                                                                                        " + new Chunk(parametreEtat.getString("signature")), fontTitre_tb2);

        doc.add(par);
        } finally {
            doc.close();
        }
        // Called after close, so the PDF file is complete when shown.
        show(docName, getLibelle());
    }

    /**
     * Returns a centered paragraph with the bold bundle label on one line and the value below it
     * in normal weight; for example, region gives the region label and then the libelle_region
     * value, and a key absent from mapInformation gives an empty value.
     */
    public Paragraph getMicroDataOfState(String valeurAprendre) {
        Paragraph pp = new Paragraph(new Chunk(parametreEtat.getString(valeurAprendre) + "\n", FontFactory.getFont(FontFactory.TIMES_ROMAN, 9f, Font.BOLD)));
        String value = "";
        if (mapInformation.containsKey(valeurAprendre)) {
            value = (String) mapInformation.get(valeurAprendre);
        }

        Paragraph pdatas = new Paragraph(new Chunk(value, FontFactory.getFont(FontFactory.TIMES_ROMAN, 9f, Font.NORMAL)));
        pp.add(pdatas);
        pp.setAlignment("center");
        return pp;
    }

    public void getInformation(String codePrestation) throws Exception {

        // The script fills the view read below, so it must run first.
        String fich = "script_vuebulletinexamenenfant.sql";
        String vue_utilise = "vuebulettinpcrenfant";
        ScriptRunner sr = new ScriptRunner(fm, true);
        // An empty code leaves the code variable unset; otherwise, for example, 1400000002 is
        // passed as '1400000002'.
        if (!fm.estVide(codePrestation)) {
            // la valeur est inseree dans le script SQL : on double les apostrophes
            sr.setVariable("code", "'" + codePrestation.replace("'", "''") + "'");
        }

        // A failing script is printed and stops the report before the view is read.
        try {
            sr.runScript(fich);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }

        // dst is created once and then shared with the detail grid in buildReport.
        if (dst == null) {
            dst = new SimpleDataSet(fm, vue_utilise, false, false);
        }

        dst.list();
        if (mapInformation == null) {
            mapInformation = new HashMap();
        }

        mapInformation.put("formation_sanitaire", dst.getString("provenance"));
        mapInformation.put("nom_enfant", dst.getString("nom_prenoms"));
        mapInformation.put("district", dst.getString("libelle_district"));
        mapInformation.put("region", dst.getString("libelle_region"));
        mapInformation.put("code_enfant", dst.getString("code_enfant"));
        mapInformation.put("nom_contact_mere", dst.getString("nom_prenoms_mere"));
        mapInformation.put("nom_test", dst.getString("libelle"));

        String date_naissance = dst.getString("date_naissance");

        // Only a value that is exactly ten characters long after trimming goes through
        // AwtUtils.getJJMMDate; any other value is stored as read.
        if (!fm.estVide(date_naissance) && date_naissance.trim().length() == 10) {
            date_naissance = AwtUtils.getJJMMDate(date_naissance);
        }

        mapInformation.put("date_naiss_enfant", date_naissance);
    }
    /**
     * Holds the layout read from the .rep file, plus the fm entry added in buildReport.
     */
    HashVect tabl = new HashVect();
    TableDataSet dstTableRes;
    SimpleDataSet dst = null;
    /**
     * Builds the report for a fixed code, using the module supplied by MainClass.
     */
    public static void main(String[] args) {

        try {
            LocalFindModule lfm = MainClass.getFindModule();
            EtatFicheResultat et = new EtatFicheResultat(lfm);
            et.buildReport("1400000002");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
