/*
 * Builds a landscape A4 PDF that gives, for each bordereau code, one page listing children, their
 * mother's details and up to three PCR test results. doReport collects the prestation codes of the
 * current data set and hands them to process. getInformation then runs an SQL script with those
 * codes and reads a view into dst. process walks dst, gathering consecutive rows that share a
 * code_bordereau into the in-memory table sd through insertData. For each such group, enteteDoc
 * builds the header from a properties file and the group's region, district and facility;
 * construireData builds the results table, and a signature row closes the page. The fields dst, sd
 * and baseurl1 carry state between these calls, so getInformation must run before the loop and sd
 * must have its columns before insertData is first called.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.MdalUtils;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrestationDataSet;

/**
 * Report class run through ReportableAdapter, whose inherited members (fm, trans, getDataSet,
 * initDocument, show, setLibelle) it uses without declaring them. Its fields are reused across
 * calls, so one instance keeps sd's column layout from one run to the next.
 */
public class EtatSyntheseEIDMasseReport extends ReportableAdapter {

    /**
     * Rows read from the view once getInformation has run the script. It stays null until then.
     * process moves through it with first/next, and insertData copies whichever row is current.
     */
    SimpleDataSet dst = null;

    /**
     * Holds the rows of the single bordereau being printed. It is created and given its columns
     * the first time process runs on this instance and reused afterwards. insertData empties it
     * each time a new group begins.
     */
    TableDataSet sd = null;
    /**
     * Root path copied from the application parameter in process, before any header is built;
     * enteteDoc prepends it to the properties file name, and the page event handler passes it on.
     */
    String baseurl1;

    /**
     * Leaves the find module and labels unset; init must be called before the report is used.
     */
    public EtatSyntheseEIDMasseReport() {
    }

    /**
     * Same as calling the no-argument constructor followed by init.
     */
    public EtatSyntheseEIDMasseReport(LocalFindModule lfm) {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm) {
        // A null argument keeps the module already held, so init can be called again just to reset
        // the labels.
        if (lfm != null) {
            this.fm = lfm;
        }
        // Label and description go through trans before they are stored, so they follow the active
        // translation.
        setLibelle(trans("Synthese Fiche Masse") + " EID");
        setDescription(trans("Imprime la synthese des centres de sante affiches"));
    }
    /**
     * Caption of the expected data set. It is looked up only the first time the error below is
     * raised and cached afterwards.
     */
    String prest_caption = null;
    PrestationDataSet presds;

    String nom;

    @Override
    public void doReport() throws Exception {

        // The current data set must be a PrestationDataSet; any other non-null type makes this
        // cast throw ClassCastException before the null check is reached.
        presds = (PrestationDataSet) getDataSet();
        if (presds == null) {
            // The caption comes from the category registry only when it is not cached yet.
            if (fm.estVide(prest_caption)) {
                prest_caption = Categorie.get(10119).getAppelation();
            }
            // trans receives the whole concatenated sentence, caption included, and not only the
            // fixed French part.
            throw new Exception(trans("Le dataset courant doit etre " + prest_caption));
        }
        // Each row of the data set, starting from the first, contributes its code. The data set's
        // cursor is left on its last row afterwards.
        List<String> list_prest = new ArrayList();
        addStringListPrestation(presds, list_prest, 0, -1);
        process(list_prest);
    }

    /**
     * Entry point for callers that pass parameters by name. The value under "list_prestation" must
     * be a List of prestation codes. A missing key passes null, and getInformation then fails when
     * it tries to iterate it.
     */
    public void process(Map params) throws Exception {
        process((List) params.get("list_prestation"));
    }

    /**
     * Writes the whole PDF. It opens the file, loads the rows through getInformation, then emits
     * one page per run of rows sharing a code_bordereau, and finally opens the result with show.
     * Any exception thrown after the stream is opened removes the partial file and is rethrown to
     * the caller.
     */
    public void process(List<String> list_pres) throws Exception {

        // The first pass of the loop always takes the first or second branch, both of which
        // rebuild table and table1, so these initial tables are replaced before anything is added
        // to the document.
        PdfPTable table = new PdfPTable(10);

        PdfPTable table1 = new PdfPTable(20);

        PdfPTable table2 = new PdfPTable(10);

        // Platform separator, used to build the output path; getFooter also receives it.
        String sep = System.getProperty("file.separator");

        HashVect tabl = new HashVect();
        // Landscape A4 gives room for the 21-column results table.
        Document document = new Document(PageSize.A4.rotate());
        // initDocument receives the find module through this map.
        tabl.put("fm", fm);

        initDocument(document, tabl);

        // The path is relative to the working directory, and the millisecond timestamp keeps each
        // run's file distinct, e.g. Etats/SyntheseFicheEID<millis>.pdf. The Etats directory must
        // already exist, otherwise FileOutputStream throws FileNotFoundException.
        String chemin = "Etats" + sep + "SyntheseFicheEID"
                + System.currentTimeMillis() + ".pdf";

        // Root directory for the header resources. It is trimmed only when non-empty, so the test
        // in enteteDoc can still choose the bare image name when it is empty.
        String baseurl = fm.getAppliParameters().getParameter("mdal.racinechemins");

        if (!fm.estVide(baseurl)) {
            baseurl = baseurl.trim();
        }
        baseurl1 = baseurl;
        // Opened outside the try, so if opening fails no file exists and nothing needs deleting.
        FileOutputStream fos = new FileOutputStream(chemin);
        try {
        // Binding the writer before open is what makes later document.add calls produce PDF output
        // in fos.
        PdfWriter.getInstance(document,
                fos);

        // The footer is set before open so that the first page also carries it.
        document.setFooter(getFooter(sep));
        document.open();

        // Runs after the document is opened, so an empty code list or a script failure goes
        // through the catch below and deletes the file.
        getInformation(list_pres);

        // Columns are added only once per instance; later runs reuse the same table and rely on
        // insertData to clear its rows.
        if (sd == null) {
            sd = new TableDataSet();
            initialiseDataSet();
        }
        // Starts the walk at the first view row; getInformation has already positioned it there,
        // and this makes process independent of that.
        dst.first();
        // Both codes start empty so that the first row is recognised as the start of the first
        // group.
        String codeBordereauCourant = "";
        String codeBordereauPrecedent = "";
        // Rows are grouped by consecutive, case-insensitively equal code_bordereau values. Example
        // with codes A, A, B: row 1 takes the second branch and starts group A. Row 2 matches, is
        // appended, and both tables are rebuilt with two rows. Row 3 differs, so A's page is
        // written and sd restarts with B's row. B's page is written after the loop. Rows with the
        // same code that are not adjacent end up on separate pages.
        do {
            codeBordereauPrecedent = codeBordereauCourant;
            codeBordereauCourant = dst.getString("code_bordereau");

            // The row is appended to the current group, and the header and data tables are rebuilt
            // from all of sd, so after each row they describe the group so far.
            if (codeBordereauCourant.equalsIgnoreCase(codeBordereauPrecedent)) {
                insertData(codeBordereauCourant, true);
                table = enteteDoc(baseurl);
                table1 = construireData();

            } else if (codeBordereauPrecedent.equalsIgnoreCase("")) {
                // First row of the view: sd is emptied of any rows left by an earlier run before
                // the group starts.
                insertData(codeBordereauCourant, false);
                table = enteteDoc(baseurl);
                table1 = construireData();

            } else {
                // The code has changed. The tables built during the previous pass still describe
                // the previous group, because the new row is only inserted after they have been
                // added.
                document.newPage();
                document.add(table);

                // Signature row: two borderless cells of colspan 5 each fill the 10 columns.
                table2 = new PdfPTable(10);
                PdfPCell cell;
                cell = new PdfPCell();
                table2.setWidthPercentage(95f);
                table2.setTotalWidth(216f);
                Paragraph paragraph = null;

                paragraph = new Paragraph(
                        "Nom du Responsable du Laboratoire ",
                        FontFactory.getFont("Times",
                                10f, Font.BOLD, null));

                cell.addElement(paragraph);

                cell.setBorderWidthRight(0);
                cell.setBorderWidthBottom(0);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setColspan(5);
                cell.setPaddingBottom(0f);

                table2.addCell(cell);

                cell = new PdfPCell();
                paragraph = new Paragraph(
                        "Signature du Responsable du Laboratoire ",
                        FontFactory.getFont("Times",
                                10f, Font.BOLD, null));
                paragraph.setAlignment(Paragraph.ALIGN_CENTER);
                cell.addElement(paragraph);

                cell.setBorderWidthRight(0);
                cell.setBorderWidthBottom(0);
                cell.setBorderWidthLeft(0);
                cell.setBorderWidthTop(0);
                cell.setColspan(5);
                cell.setPaddingBottom(0f);

                table2.addCell(cell);

                document.add(table1);
                document.add(table2);

                // Only after the previous page is written are sd and the tables reset to the new
                // group's first row.
                insertData(codeBordereauCourant, false);
                table = enteteDoc(baseurl);
                table1 = construireData();
            }

        } while (dst.next());
        // The last group is never followed by a code change, so its page is written here. This
        // copy of the signature row must be kept identical to the one inside the loop.
        document.newPage();
        document.add(table);

        table2 = new PdfPTable(10);

        PdfPCell cell = new PdfPCell();
        table2.setWidthPercentage(95f);
        table2.setTotalWidth(216f);
        Paragraph paragraph = null;

        paragraph = new Paragraph("Nom du Responsable du Laboratoire ",
                FontFactory.getFont("Times", 10f,
                        Font.BOLD, null));

        cell.addElement(paragraph);

        cell.setBorderWidthRight(0);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthTop(0);
        cell.setColspan(5);
        cell.setPaddingBottom(0f);

        table2.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Signature du Responsable du Laboratoire ",
                FontFactory.getFont("Times", 10f,
                        Font.BOLD, null));
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);
        cell.addElement(paragraph);

        cell.setBorderWidthRight(0);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthTop(0);
        cell.setColspan(5);
        cell.setPaddingBottom(0f);

        table2.addCell(cell);

        document.add(table1);
        document.add(table2);

        // Closing the document writes out the last page; show is only reached if this succeeds.
        document.close();
        } catch (Exception ex) {
            fos.close();
            new File(chemin).delete();
            throw ex;
        }
        // Opens the finished PDF, titled with the report label.
        show(chemin, getLibelle());
    }

    /**
     * Turns the code list into a parenthesised, comma-separated value, hands it to the SQL script
     * as variable list_prestation, runs the script, and then loads the view into dst, positioned
     * on its first row.
     */
    public void getInformation(List<String> listPres) throws Exception {
        // Fixed script resource and view name; the view is read only after the script has run
        // successfully.
        String fich = "script_synthese_masse_eid.sql";
        String vue_utilise = "vueetatsynthesemasseeid";

        String liste_prestation = "";

        Iterator<String> it = listPres.iterator();

        // An empty list is rejected before any SQL runs. This is also what happens when the source
        // data set had no rows.
        if (!it.hasNext()) {
            throw new Exception(trans("Bien vouloir fixer les résultats examens de ces prestations !!!"));
        }

        // Each code is followed by a comma and the last comma is cut off. Example: ["P1","P2"]
        // gives "P1,P2," and then "P1,P2", so the variable becomes "(P1,P2)". The codes are
        // inserted as they are, without quoting.
        do {
            liste_prestation = liste_prestation + it.next() + ",";
        } while (it.hasNext());
        liste_prestation = liste_prestation.substring(0, liste_prestation.length() - 1);

        ScriptRunner sr = new ScriptRunner(fm, true);
        sr.setVariable("list_prestation", "(" + liste_prestation + ")");

        try {

            // A failing script is printed and rethrown, so the view is not read.
            sr.runScript(fich);

        } catch (Exception Ex) {
            Ex.printStackTrace();
            throw Ex;
        }

        // With no find module, dst is not replaced, and the list/first calls act on whatever dst
        // already held.
        if (fm != null) {

            dst = new SimpleDataSet(fm, vue_utilise, false, false);
        }
        // list loads the view's rows; first leaves dst on the first one for process.
        dst.list();
        dst.first();

    }

    /**
     * Hides a Cell's edge by keeping only its top border and drawing it in white. It works on the
     * older com.lowagie.text.Cell type rather than the PdfPCell used by the other methods.
     */
    public void invisible(Cell cell) {

        cell.setBorder(Rectangle.TOP);
        cell.setBorderColor(Color.WHITE);

    }

    /**
     * Standalone run: opens the find module, selects a fixed set of prestation codes, prints the
     * report for them, and then ends the JVM.
     */
    public static void main(String[] args) {

        LocalFindModule lfm = null;
        try {
            lfm = MainClass.getFindModule();
            String prest_caption = Categorie.get(10119).getAppelation();
            // Same category id that doReport uses for its caption; the data set is cast to
            // PrestationDataSet, which doReport also requires.
            PrestationDataSet pres = (PrestationDataSet) lfm.getDataSet(10119);

            // codes of the prestations to print
            String[] tab
                    = {"1400012083",
                "1400011162",
                "1400011161",
                "1400011160",
                "1400011159",
                "1400011158",
                "1400011157",
                "1400011156",
                "1400011155",
                "1400011137",
                "1400011133",
                "1400011134",
                "1400011136",
                "1400011135",
                "1400011140",
                "1400011139",
                "1400011152",
                "1400011113",
                "1400011112",
                "1400011150",
                "1400011115",
                "1400011126",
                "1400011129",
                "1400011132",
                "1400011131",
                "1400011130",
                "1400011128",
                "1400011127",
                "1400011125",
                "1400011114",
                "1400011149",
                "1400011148",
                "1400011147",
                "1400011146",
                "1400011119",
                "1400011118",
                "1400011117",
                "1400011116",
                "1400011124",
                "1400011122",
                "1400011121",
                "1400011120",
                "1400015899", "1400011498"
            };
            // Arrays.asList returns a fixed-size list backed by the array, which is enough because
            // the list is only read by select.
            List list = new ArrayList();
            list = Arrays.asList(tab);

            // Restricts the data set to rows whose code is one of the listed values.
            pres.select("code", list);

            System.out.println("prest_caption : " + prest_caption);

            pres.getRowCount();
            EtatSyntheseEIDMasseReport ibe = new EtatSyntheseEIDMasseReport(lfm);
            // The cursor is placed on the first row before the data set is handed over; doReport
            // repositions it anyway when it collects the codes.
            pres.first();
            ibe.setDataSet(pres);
            ibe.doReport();

        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                // The session is closed only on the failure path; System.exit below ends the
                // process in every case.
                lfm.closeSession();
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }
        System.exit(0);
    }

    /**
     * Appends each row's code to list_prest, from row pos up to the last row; pos 0 means the
     * first row. An empty data set adds nothing, and getInformation then rejects the empty list.
     */
    private void addStringListPrestation(PrestationDataSet presds, List<String> list_prest, int pos, int max) {

        if (presds.getRowCount() == 0) {
            return;
        }
        if (pos == 0) {
            presds.first();
        } else {
            presds.goToRow(pos);
        }
        do {
            list_prest.add(presds.getCode());
        } while (presds.next());
    }

    /**
     * Applies a cell's border widths unconditionally, so a 0 removes that border. Minimum height,
     * the three paddings and colspan are applied only when non-zero, so 0 keeps iText's default.
     * Example: (cell, 0, 5, 0, 0, 0, 1, 1, 0, 3) gives a 5-point bottom border, no other borders,
     * 1-point left and right padding and a colspan of 3, with height and bottom padding untouched.
     * A null cell is ignored.
     */
    private void construireCell(PdfPCell cell, int min_height, float bord_width_bot, float border_width_left, float border_width_right, float border_width_top, int pad_left, int pad_right, int pad_bot, int colspan) {
        if (cell == null) {
            return;
        }
        cell.setBorderWidthBottom(bord_width_bot);
        if (min_height != 0) {
            cell.setMinimumHeight(min_height);
        }
        cell.setBorderWidthLeft(border_width_left);

        cell.setBorderWidthRight(border_width_right);
        cell.setBorderWidthTop(border_width_top);
        if (pad_left != 0) {
            cell.setPaddingLeft(pad_left);
        }

        if (pad_right != 0) {
            cell.setPaddingRight(pad_right);
        }

        if (pad_bot != 0) {
            cell.setPaddingBottom(pad_bot);
        }

        if (colspan != 0) {
            cell.setColspan(colspan);

        }
    }

    /**
     * Defines the 24 string columns of sd. Dates are stored as text and formatted only when
     * printed. Every read and write uses a column name, so the order of addColumn does not affect
     * what insertData stores or construireData prints.
     */
    private void initialiseDataSet() {
        Column code_enfant = new Column("code_enfant", "code_enfant", Variant.STRING);
        Column nom_prenoms = new Column("nom_prenoms", "nom_prenoms", Variant.STRING);
        Column date_naissance = new Column("date_naissance", "date_naissance", Variant.STRING);
        Column nom_prenoms_mere = new Column("nom_prenoms_mere", "nom_prenoms_mere", Variant.STRING);
        Column contact_mere = new Column("contact_mere", "contact_mere", Variant.STRING);
        Column date1 = new Column("date1", "date1", Variant.STRING);
        Column code_decision1 = new Column("code_decision1", "code_decision1", Variant.STRING);
        Column resultat1 = new Column("resultat1", "resultat1", Variant.STRING);
        Column date2 = new Column("date2", "date2", Variant.STRING);
        Column code_resultat_pcr1 = new Column("code_resultat_pcr1", "code_resultat_pcr1", Variant.STRING);
        Column resultat2 = new Column("resultat2", "resultat2", Variant.STRING);
        Column daterendu2 = new Column("daterendu2", "daterendu2", Variant.STRING);
        Column date3 = new Column("date3", "date3", Variant.STRING);
        Column code_resultat_pcr2 = new Column("code_resultat_pcr2", "code_resultat_pcr2", Variant.STRING);
        Column resultat3 = new Column("resultat3", "resultat3", Variant.STRING);
        Column daterendu3 = new Column("daterendu3", "daterendu3", Variant.STRING);
        Column valeur_caractere = new Column("valeur_caractere", "valeur_caractere", Variant.STRING);
        Column daterendu1 = new Column("daterendu1", "daterendu1", Variant.STRING);
        Column provenance = new Column("provenance", "provenance", Variant.STRING);
        Column code_district = new Column("code_district", "code_district", Variant.STRING);
        Column libelle_district = new Column("libelle_district", "libelle_district", Variant.STRING);
        Column code_region = new Column("code_region", "code_region", Variant.STRING);
        Column libelle_region = new Column("libelle_region", "libelle_region", Variant.STRING);
        Column code_bordereau = new Column("code_bordereau", "code_bordereau", Variant.STRING);

        sd.addColumn(libelle_region);
        sd.addColumn(code_region);
        sd.addColumn(libelle_district);
        sd.addColumn(code_district);
        sd.addColumn(provenance);
        sd.addColumn(daterendu1);
        sd.addColumn(valeur_caractere);
        sd.addColumn(daterendu3);
        sd.addColumn(resultat3);
        sd.addColumn(code_resultat_pcr2);
        sd.addColumn(date3);
        sd.addColumn(daterendu2);
        sd.addColumn(resultat2);
        sd.addColumn(code_resultat_pcr1);
        sd.addColumn(date2);
        sd.addColumn(resultat1);
        sd.addColumn(code_decision1);
        sd.addColumn(date1);
        sd.addColumn(contact_mere);
        sd.addColumn(nom_prenoms_mere);
        sd.addColumn(date_naissance);
        sd.addColumn(nom_prenoms);
        sd.addColumn(code_enfant);
        sd.addColumn(code_bordereau);
    }

    /**
     * Copies the current dst row into a new sd row, remapping the test columns so that the latest
     * test lands in slot 1. With add false, sd is emptied first, which starts a new bordereau
     * group; with add true, the row joins the current group. dst must already be positioned on the
     * row to copy.
     */
    private void insertData(String codeBordereau, boolean add) {
        String code = "";

        // The table must be open before rows can be deleted or inserted.
        if (!sd.isOpen()) {
            sd.open();
        }
        if (!add) {
            sd.deleteAllRows();
        }

        // A log line is written only for this one fixed bordereau code; it has no effect on the
        // data copied.
        if (codeBordereau.equalsIgnoreCase("1400000006")) {
            Logger.global.log(Level.INFO, "Le code de l'enfant est  : " + dst.getString("code_enfant"));
        }
        code = dst.getString("code_bordereau");

        sd.insertRow(false);

        sd.setString("code_enfant", dst.getString("code_enfant"));
        sd.setString("nom_prenoms", dst.getString("nom_prenoms"));
        sd.setString("date_naissance", dst.getString("date_naissance"));
        sd.setString("nom_prenoms_mere", dst.getString("nom_prenoms_mere"));
        sd.setString("contact_mere", dst.getString("contact_mere"));
        sd.setString("provenance", dst.getString("provenance"));
        sd.setString("code_district", dst.getString("code_district"));
        sd.setString("libelle_district", dst.getString("libelle_district"));
        sd.setString("code_region", dst.getString("code_region"));
        sd.setString("libelle_region", dst.getString("libelle_region"));
        sd.setString("code_bordereau", dst.getString("code_bordereau"));

        // the most recent test goes in the first PCR columns, older ones follow
        int num_test_eid = dst.getInt("numero_test_eid");
        // Example for numero_test_eid 3: test 3's date, decision, result and return date go to
        // slot 1 (date1, code_decision1, resultat1, daterendu1), test 2 goes to slot 2 (decision
        // in code_resultat_pcr1), and test 1 goes to slot 3 (decision in code_resultat_pcr2). With
        // 1, only slot 1 is filled. Any other number leaves every test column and valeur_caractere
        // unset, and only the child, mother and location fields are copied.
        if (num_test_eid == 1) {
            sd.setString("date1", dst.getString("date1"));
            sd.setString("code_decision1", dst.getString("code_decision1"));
            sd.setString("resultat1", dst.getString("resultat1"));
            sd.setString("valeur_caractere", dst.getString("valeur_caractere"));
            sd.setString("daterendu1", dst.getString("daterendu1"));

        } else if (num_test_eid == 2) {
            // Two tests: the second test is moved into slot 1 and the first into slot 2.
            sd.setString("date1", dst.getString("date2"));
            sd.setString("code_decision1", dst.getString("code_decision2"));
            sd.setString("resultat1", dst.getString("resultat2"));
            sd.setString("daterendu1", dst.getString("daterendu2"));
            sd.setString("date2", dst.getString("date1"));
            sd.setString("code_resultat_pcr1", dst.getString("code_decision1"));
            sd.setString("resultat2", dst.getString("resultat1"));
            sd.setString("daterendu2", dst.getString("daterendu1"));
            sd.setString("valeur_caractere", dst.getString("valeur_caractere"));

        } else if (num_test_eid == 3) {
            // Three tests: the order is fully reversed, so the oldest test ends up in slot 3.
            sd.setString("date1", dst.getString("date3"));
            sd.setString("code_decision1", dst.getString("code_decision3"));
            sd.setString("resultat1", dst.getString("resultat3"));
            sd.setString("daterendu1", dst.getString("daterendu3"));
            sd.setString("date2", dst.getString("date2"));
            sd.setString("code_resultat_pcr1", dst.getString("code_decision2"));
            sd.setString("resultat2", dst.getString("resultat2"));
            sd.setString("daterendu2", dst.getString("daterendu2"));
            sd.setString("date3", dst.getString("date1"));
            sd.setString("code_resultat_pcr2", dst.getString("code_decision1"));
            sd.setString("resultat3", dst.getString("resultat1"));
            sd.setString("daterendu3", dst.getString("daterendu1"));
            sd.setString("valeur_caractere", dst.getString("valeur_caractere"));

        }

    }

    /**
     * Builds the 10-column page header. It reads the properties file afresh on every call, which
     * process makes once per dst row. Fixed labels come from that file, and the region, district
     * and facility come from sd's current row. Each visual row adds up to exactly 10 columns:
     * 4+3+3, 4+3+3, 10, 5+2+2+1, 10, 4+1+5 and 10. Changing one colspan shifts every cell that
     * follows.
     */
    private PdfPTable enteteDoc(String baseurl) throws BadElementException, IOException, Exception {

        Properties prop = new Properties();

        // The root is concatenated directly with the file name, so the parameter needs a trailing
        // separator. The finally clause closes the reader even when load fails.
        Reader reader = MdalUtils.getReader(baseurl1 + "synthese_eid.properties");
        try {
            prop.load(reader);
        } finally {
            reader.close();
        }

        // tutelle, direction and pays are upper-cased below, so those three keys must exist in the
        // file, or a NullPointerException is thrown; septutelle, devise and labo are printed as
        // they are.
        String tutelle = prop.getProperty("tutelle");
        String septutelle = prop.getProperty("septutelle");
        String direction = prop.getProperty("direction");
        String pays = prop.getProperty("pays");
        String devise = prop.getProperty("devise");
        String labo = prop.getProperty("labo");

        PdfPTable table = new PdfPTable(10);
        table.setWidthPercentage(95f);
        table.setTotalWidth(216f);

        Paragraph ministere1 = new Paragraph(
                new Chunk(tutelle.toUpperCase(), FontFactory.getFont("Times",
                                10f,
                                Font.BOLD,
                                null)));
        Paragraph ministere2 = new Paragraph(
                septutelle, FontFactory.getFont("Times",
                                8f,
                                Font.BOLD,
                                null));
        Paragraph ministere3 = new Paragraph(
                new Chunk(direction.toUpperCase(), FontFactory.getFont("Times",
                                9f,
                                Font.NORMAL,
                                null)));

        PdfPCell cell = new PdfPCell();

        cell.addElement(ministere1);
        cell.addElement(ministere2);
        cell.addElement(ministere3);

        // Ministry block: no borders, 10-point left padding, 5-point bottom padding, spanning 4 of
        // the 10 columns.
        construireCell(cell, 0, 0, 0, 0, 0, 10, 0, 5, 4);
        table.addCell(cell);

        cell = new PdfPCell(new Paragraph(""));
        Image image3;
        // An empty root falls back to entete.jpg in the working directory; otherwise the image
        // sits in the root directory, which again needs a trailing separator.
        image3 = Image.getInstance(fm.estVide(baseurl) ? "entete.jpg" : baseurl + "entete.jpg");
        image3.setAlignment(Image.LEFT);
        cell.addElement(image3);

        // Logo cell spans the next 3 columns with a 5-point bottom border and 1-point side
        // padding.
        construireCell(cell, 0, 5, 0, 0, 0, 1, 1, 0, 3);
        table.addCell(cell);

        Paragraph cameroun1 = new Paragraph(
                new Chunk(pays.toUpperCase(), FontFactory.getFont("Times",
                                10f,
                                Font.BOLD,
                                null)));

        Paragraph cameroun2 = new Paragraph(devise, FontFactory.getFont("Times",
                        8f, Font.NORMAL, null));
        cameroun1.setAlignment(Paragraph.ALIGN_RIGHT);
        cameroun2.setAlignment(Paragraph.ALIGN_RIGHT);

        cell = new PdfPCell();
        cell.addElement(cameroun1);
        cell.addElement(cameroun2);

        // Country block takes the last 3 columns, completing the first row (4+3+3).
        construireCell(cell, 0, 0, 0, 0, 0, 0, 0, 0, 3);
        table.addCell(cell);

        cell = new PdfPCell();
        Paragraph centre3 = new Paragraph("");
        cell.addElement(centre3);
        // Left spacer (colspan 4, minimum height 1) before the centred title.
        construireCell(cell, 1, 0, 0, 0, 0, 0, 0, 0, 4);
        table.addCell(cell);
        Paragraph titre = new Paragraph(
                new Chunk("FICHE DE RESULTAT".toUpperCase(),
                        FontFactory.getFont("Times",
                                11f,
                                Font.BOLD,
                                null)));
        titre.setAlignment(Paragraph.ALIGN_CENTER);
        cell = new PdfPCell();

        cell.addElement(titre);
        cell.setPaddingTop(0f);
        // Title box spans 3 columns with 1.5-point borders on all sides and 5-point bottom
        // padding; the 1-point spacer after it fills the remaining 3.
        construireCell(cell, 0, 1.5f, 1.5f, 1.5f, 1.5f, 0, 0, 5, 3);
        table.addCell(cell);

        cell = new PdfPCell();
        centre3 = new Paragraph("");
        cell.addElement(centre3);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(1f);
        cell.setColspan(3);
        table.addCell(cell);

        // Full-width, 15-point-high empty row used as vertical space.
        cell = new PdfPCell();
        Paragraph paragraph = new Paragraph("");
        cell.addElement(paragraph);

        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setColspan(10);
        cell.setFixedHeight(15f);
        table.addCell(cell);

        // Laboratory name box spans 5 columns; the spacer of 2, the region box of 2 and the spacer
        // of 1 complete the row.
        cell = new PdfPCell();
        Paragraph centre = new Paragraph(
                labo,
                FontFactory.getFont("Times", 10f,
                        Font.BOLD, null));
        cell.addElement(centre);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(1);
        cell.setPaddingLeft(3f);

        cell.setPaddingBottom(10f);
        cell.setColspan(5);
        table.addCell(cell);
        cell = new PdfPCell();
        centre3 = new Paragraph("");
        cell.addElement(centre3);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(1f);
        cell.setColspan(2);
        table.addCell(cell);

        cell = new PdfPCell();

        paragraph = new Paragraph(
                "Région :",
                FontFactory.getFont("Times", 10f,
                        Font.BOLD, null));
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        // Region name from sd's current row, upper-cased and printed in blue inside the same cell
        // as its label.
        Paragraph paragraph1 = new Paragraph(
                new Chunk(sd.getString("libelle_region").toUpperCase(),
                        FontFactory.getFont("Times", 10f,
                                Font.BOLD, Color.BLUE)));
        paragraph1.setAlignment(Paragraph.ALIGN_CENTER);
        paragraph.add(paragraph1);
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(2);
        table.addCell(cell);

        cell = new PdfPCell();
        centre3 = new Paragraph("");
        cell.addElement(centre3);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell();
        centre3 = new Paragraph("");
        cell.addElement(centre3);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setColspan(10);
        table.addCell(cell);

        // District box spans 4 columns, then a 1-column gap, then the facility box of 5.
        cell = new PdfPCell();

        paragraph = new Paragraph(
                "District de santé :",
                FontFactory.getFont("Times", 10f,
                        Font.BOLD, null));
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph1 = new Paragraph(
                new Chunk(sd.getString("libelle_district").toUpperCase(),
                        FontFactory.getFont("Times", 10f,
                                Font.BOLD, Color.BLUE)));
        paragraph1.setAlignment(Paragraph.ALIGN_CENTER);
        paragraph.add(paragraph1);
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(4);
        table.addCell(cell);

        cell = new PdfPCell();
        centre3 = new Paragraph("");
        cell.addElement(centre3);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph(
                "Formation Sanitaire:",
                FontFactory.getFont("Times", 10f,
                        Font.BOLD, null));
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);
        // The facility shown is the provenance value of sd's current row.
        paragraph1 = new Paragraph(
                new Chunk(sd.getString("provenance").toUpperCase(),
                        FontFactory.getFont("Times", 10f,
                                Font.BOLD, Color.BLUE)));
        paragraph1.setAlignment(Paragraph.ALIGN_CENTER);
        paragraph.add(paragraph1);
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(1);
        cell.setPaddingBottom(10f);
        cell.setColspan(5);
        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("");
        cell.addElement(paragraph);

        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setColspan(10);
        cell.setFixedHeight(15f);
        table.addCell(cell);

        return table;
    }

    /**
     * Builds the results table for the rows now in sd. It has two header rows, then one 21-column
     * row per child. The widths array must hold exactly 21 values, or setWidths throws
     * DocumentException. Each data row carries a fresh number starting at 1, and because sd holds
     * one bordereau at a time, numbering restarts on each page.
     */
    private PdfPTable construireData() throws DocumentException {

        PdfPTable table1 = new PdfPTable(21);

        table1.setWidthPercentage(99f);
        table1.setTotalWidth(300f);
        float[] withds = {6f,18f, 10.8f, 10.8f, 10.8f, 10.8f, 15f, 10.8f, 10.8f,
            12f, 12f, 13f, 10.8f, 10.8f, 10.8f, 10.8f, 10.8f, 10.8f, 10.8f, 10.8f, 10.8f};
        table1.setWidths(withds);

        // First header row: six blank cells spanning 1, 2, 3, 1, 2 and 1 columns sit above the 10
        // identity columns, followed by three PCR group labels of 3 and an Observation cell of 2,
        // totalling 21.
        PdfPCell cell = new PdfPCell();

        Paragraph paragraph = new Paragraph(
                "",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();

        paragraph = new Paragraph(
                "",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();

        paragraph = new Paragraph(
                "",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();

        paragraph = new Paragraph(
                "",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));
        cell.addElement(paragraph);

        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();

        paragraph = new Paragraph(
                "",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));
        cell.addElement(paragraph);

        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();

        paragraph = new Paragraph(
                "",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));
        cell.addElement(paragraph);

        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        // Each PCR label spans the date, result and return-date columns of its slot in the second
        // header row.
        cell = new PdfPCell();

        paragraph = new Paragraph(
                "PCR1",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();

        paragraph = new Paragraph(
                "PCR2",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();

        paragraph = new Paragraph(
                "PCR3",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();

        paragraph = new Paragraph(
                "Observation",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        // Right border set here, and on the last cell of every later row, to close the table's
        // right edge.
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(1);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "N°",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        // Second header row: the column titles, spanning 1+2+3+1+2+1 for the child and mother
        // fields, then nine single columns for the three PCR slots, then a blank 2-column cell.
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Code de l'enfant",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Nom de l'enfant",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(3);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Date de naissance de l'enfant/Age",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Nom de la mère",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(2);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Contact de la mère",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        // The contact title cell is given a fixed height of 40 points, while the other title cells
        // use 15.
        cell.setFixedHeight(40f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Date prelevement",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Résultat",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));


        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Date de rendu du resultat",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Date prelevement",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Résultat",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Date de rendu du resultat",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Date prelevement",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Résultat",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph(
                "Date de rendu du resultat",
                FontFactory.getFont("Times", 7f,
                        Font.BOLD, null));

        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(1);
        table1.addCell(cell);

        cell = new PdfPCell();


        paragraph = new Paragraph("");
        cell.addElement(paragraph);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(1);
        cell.setBorderWidthRight(1);
        cell.setBorderWidthTop(0);
        cell.setFixedHeight(15f);
        cell.setPaddingBottom(1f);
        cell.setColspan(2);
        table1.addCell(cell);
        // Only the first row, the one with the PCR group labels, is repeated at the top of each
        // page if the table runs over several pages.
        table1.setHeaderRows(1);

        // Every sd row is printed, starting from the first one; the cursor is moved explicitly
        // because insertData leaves it on the last inserted row.
        int nbe = sd.getRowCount(); 
         sd.first();
        // Each pass adds exactly 21 columns, in the same order as the header: number, code, name,
        // birth date, mother, contact, the three PCR slots, and a blank observation cell.
        for (int i = 0; i < nbe; i++) {
             
            cell = new PdfPCell();
            paragraph = new Paragraph(
                    (i + 1) + "", FontFactory.getFont("Times", 6f,
                            Font.NORMAL, null));
            cell.addElement(paragraph);

            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(1);
            table1.addCell(cell);
            
            cell = new PdfPCell();
            
            paragraph = new Paragraph(
                    sd.getString("code_enfant").toUpperCase(), FontFactory.getFont("Times", 6f,
                            Font.NORMAL, null));
            cell.addElement(paragraph);

            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(2);
            table1.addCell(cell);

            cell = new PdfPCell();

            paragraph = new Paragraph(
                    sd.getString("nom_prenoms").toUpperCase(), FontFactory.getFont("Times", 6f,
                            Font.NORMAL, null));
            cell.addElement(paragraph);
            
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(3);
            table1.addCell(cell);

            cell = new PdfPCell();

            // A non-empty birth date is reformatted with AwtUtils.getJJMMDate; an empty one prints
            // as an empty cell.
            String date = sd.getString("date_naissance").toUpperCase();

            paragraph = new Paragraph(
                    fm.estVide(date) ? "" : AwtUtils.getJJMMDate(date),
                    FontFactory.getFont("Times", 6f,
                            Font.NORMAL, null));
            cell.addElement(paragraph);
             
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);
            cell.setPaddingBottom(1f);
            cell.setColspan(1);
            table1.addCell(cell);

            cell = new PdfPCell();

            paragraph = new Paragraph(
                    sd.getString("nom_prenoms_mere").toUpperCase(), FontFactory.getFont("Times", 6f,
                            Font.NORMAL, null));
            cell.addElement(paragraph);
            
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(2);
            table1.addCell(cell);
             
            cell = new PdfPCell();

            paragraph = new Paragraph(
                    sd.getString("contact_mere").toUpperCase(), FontFactory.getFont("Times", 6f,
                            Font.NORMAL, null));
            cell.addElement(paragraph);
            
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(1);
            table1.addCell(cell);
            
            cell = new PdfPCell();
            // When the date is empty, the paragraph gets null text, which leaves the cell blank.
            String date1 = null;
            if (!fm.estVide(sd.getString("date1"))) {
                date1 = AwtUtils.getJJMMDate(sd.getString("date1"));
            }
            paragraph = new Paragraph(
                    date1, FontFactory.getFont("Times", 6f,
                            Font.NORMAL, null));
            cell.addElement(paragraph);
            
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(1);
            table1.addCell(cell);

            // positive results are printed in red
            String result1 = sd.getString("resultat1").toUpperCase();
             
            // The result is upper-cased first, so "positif" in any case turns red, e.g. "Positif"
            // becomes "POSITIF" and is printed in red; anything else is printed in black.
            Color col = result1.equalsIgnoreCase("POSITIF") ? Color.RED : Color.BLACK;
            cell = new PdfPCell();

            paragraph = new Paragraph(
                    result1, FontFactory.getFont("Times", 6f,
                            Font.NORMAL, col));
            cell.addElement(paragraph);
            
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(1);
            table1.addCell(cell);

            cell = new PdfPCell();
            String daterendu1 = null;
            if (!fm.estVide(sd.getString("daterendu1"))) {
                daterendu1 = AwtUtils.getJJMMDate(sd.getString("daterendu1"));
            }
            paragraph = new Paragraph(
                    daterendu1, FontFactory.getFont("Times", 6f,
                            Font.NORMAL, null));
            cell.addElement(paragraph);
            
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(1);
            table1.addCell(cell);

            cell = new PdfPCell();
            String date2 = null;
            if (!fm.estVide(sd.getString("date2"))) {
                date2 = AwtUtils.getJJMMDate(sd.getString("date2"));
            }
            paragraph = new Paragraph(
                    date2, FontFactory.getFont("Times", 6f,
                            Font.NORMAL, null));
            cell.addElement(paragraph);
            
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(1);
            table1.addCell(cell);

            // Same colouring rule applied to slot 2, whose result comes from the older test after
            // insertData's remapping.
            String result2 = sd.getString("resultat2").toUpperCase();
              col = result2.equalsIgnoreCase("POSITIF") ? Color.RED : Color.BLACK;
            cell = new PdfPCell();

            paragraph = new Paragraph(
                    result2, FontFactory.getFont("Times", 6f,
                            Font.NORMAL, col));
            cell.addElement(paragraph);
            
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(1);
            table1.addCell(cell);

            cell = new PdfPCell();
            String daterendu2 = null;
            if (!fm.estVide(sd.getString("daterendu2"))) {
                daterendu2 = AwtUtils.getJJMMDate(sd.getString("daterendu2"));
            }
            paragraph = new Paragraph(
                    daterendu2, FontFactory.getFont("Times", 6f,
                            Font.NORMAL, null));
            cell.addElement(paragraph);
            
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(1);
            table1.addCell(cell);

            String date3 = null;
            if (!fm.estVide(sd.getString("date3"))) {
               date3 = AwtUtils.getJJMMDate(sd.getString("date3"));
            }
            cell = new PdfPCell();

            paragraph = new Paragraph(
                    date3, FontFactory.getFont("Times", 6f,
                            Font.NORMAL, null));
            cell.addElement(paragraph);
            
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(1);
            table1.addCell(cell);

            // Same colouring rule for slot 3, which holds the oldest of three tests.
            String result3 = sd.getString("resultat3").toUpperCase();
              col = result3.equalsIgnoreCase("POSITIF") ? Color.RED : Color.BLACK;
            cell = new PdfPCell();

            paragraph = new Paragraph(
                    result3, FontFactory.getFont("Times", 6f,
                            Font.NORMAL, col));
            cell.addElement(paragraph);
            
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(1);
            table1.addCell(cell);

            cell = new PdfPCell();
            String daterendu3 = null;
            if (!fm.estVide(sd.getString("daterendu3"))) {
                daterendu3 = AwtUtils.getJJMMDate(sd.getString("daterendu3"));
            }
            paragraph = new Paragraph(
                    daterendu3, FontFactory.getFont("Times", 6f,
                            Font.NORMAL, null));
            cell.addElement(paragraph);
             
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(1);
            table1.addCell(cell);

            // Blank observation cell of colspan 2 with a right border, ending the 21-column row.
            cell = new PdfPCell();

            paragraph = new Paragraph("");
            cell.addElement(paragraph);
 
            cell.setBorderWidthBottom(1);
            cell.setBorderWidthLeft(1);
            cell.setBorderWidthRight(1);
            cell.setBorderWidthTop(0);

            cell.setFixedHeight(15f);

            cell.setPaddingBottom(1f);
            cell.setColspan(2);
            table1.addCell(cell);

            // Moves to the next sd row; the loop count is fixed beforehand from getRowCount, so
            // next is not used as the stop condition.
            sd.next();
        }
        return table1;
    }

    /**
     * Footer phrase giving the print date from AwtUtils.today, translated label first. The false
     * argument tells HeaderFooter not to add a page number.
     */
    public HeaderFooter getFooter(
            String titre) {
        Phrase ph;
        ph = new Phrase(
                new Chunk(
                        (trans("Date impression")) + " " + AwtUtils.today(), FontFactory.getFont("Times", 8f, Font.NORMAL, null)));
        return new HeaderFooter(ph, false);
    }

    /**
     * Page event handler that runs enteteDoc at the start and end of each page using the shared
     * baseurl1 and sd. The returned table is dropped and any failure is logged, so a header error
     * never propagates out of a page event.
     */
    class PdfEventManager extends PdfPageEventHelper {

        public PdfEventManager() {
        }

        @Override
        public void onStartPage(PdfWriter writer, Document dcmnt) { 
            super.onStartPage(writer, dcmnt);
            try { 
                enteteDoc(baseurl1); 
            } catch (IOException ex) {
                Logger.getLogger(EtatSyntheseEIDMasseReport.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(EtatSyntheseEIDMasseReport.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            super.onEndPage(writer, document);
            try { 
                enteteDoc(baseurl1); 
            } catch (IOException ex) {
                Logger.getLogger(EtatSyntheseEIDMasseReport.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(EtatSyntheseEIDMasseReport.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
