/*
 * Data set over the vueclient view that attaches a PDF client-list report to its category in the
 * find module. Each constructor registers an empty process list and an ImpressionListeClient
 * report under the category code when the module holds no data set for it yet. jbInit then repeats
 * that check against the inherited fm. When the report runs, doReport opens a landscape A4 PDF in
 * the Etats folder, afficher writes a title block and a two-row header, and
 * FactureDataSet.construireTable fills the body from this data set.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.FactureDataSet;

public class ListeClientDataSet extends SimpleDataSet {
    /**
     * Category key; its decimal text is the string id passed to hasDataSet, setProcesses and
     * setReports.
     */
    public final static int CODE_CATEGORIE=4000002;
    public final static String nomTable="vueclient";
    LocalFindModule lfm;

    public ListeClientDataSet() {
        super(nomTable, CODE_CATEGORIE, "'-1'");
        setCodeCategorie(CODE_CATEGORIE);
        // The cast sits outside the try block, so a provided module that is not a LocalFindModule
        // makes construction throw.
        lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        try {
            Categorie.get(CODE_CATEGORIE);
            // Registration happens only while hasDataSet is false for the code; once it is true,
            // existing processes and reports are left as they are.
            if (!lfm.hasDataSet("" + CODE_CATEGORIE)) {
                lfm.setProcesses(new Traitement[]{}, "" + CODE_CATEGORIE);
                lfm.setReports(new Reportable[]{new ImpressionListeClient(lfm,this)}, "" + CODE_CATEGORIE);
            }
            jbInit();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Same registration as the no-argument constructor, but the caller's module is also handed to
     * the superclass.
     */
    public ListeClientDataSet(LocalFindModule fm) {
        super(fm,nomTable, CODE_CATEGORIE, "'-1'");
        lfm = fm;
        setCodeCategorie(CODE_CATEGORIE);
        try {
            Categorie.get(CODE_CATEGORIE);
            if (!lfm.hasDataSet("" + CODE_CATEGORIE)) {
                lfm.setProcesses(new Traitement[]{}, "" + CODE_CATEGORIE);
                lfm.setReports(new Reportable[]{new ImpressionListeClient(lfm,this)}, "" + CODE_CATEGORIE);
            }

            jbInit();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Checks the inherited fm rather than lfm; when fm has no data set for the category, it sets
     * the report list again with a new ImpressionListeClient bound to this instance.
     */
    private void jbInit() throws Exception {

        if (!fm.hasDataSet("" + CODE_CATEGORIE)) {
            Logger.global.log(Level.INFO, "// on fixe les etats du contrat www");
            fm.setReports(new Reportable[]{new ImpressionListeClient(lfm,this)}, "" + CODE_CATEGORIE);
        }
    }


    /**
     * Report over the data set given at construction; the same object goes to setDataSet and is
     * kept in ds for building the table body.
     */
    class ImpressionListeClient extends ReportableAdapter {
        LocalFindModule lfm;
        Dictionnary res = Dictionnary.getDictionnary();
        Font normal = new Font(Font.TIMES_ROMAN, 10);
        Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
        DataSet ds;

        public ImpressionListeClient(LocalFindModule lfm,DataSet ds ) {
        	setDataSet(ds);
            this.ds=ds;
            setLibelle("liste des clients");
            this.lfm = lfm;
        }

        public void doReport() throws Exception {
            Document document = new Document(PageSize.A4.rotate());
            String sep = System.getProperty("file.separator");

            // Relative to the working directory, for example Etats/liste client<millis>.pdf; the
            // timestamp keeps successive reports apart, and the Etats folder must already exist or
            // FileOutputStream throws.
            String chemin = "Etats" + sep + "liste client" + System.currentTimeMillis() + ".pdf";
            PdfWriter.getInstance(document, new FileOutputStream(chemin));
             document.open();
            // The finally closes the document even when afficher fails, so the writer finishes
            // what it has; show is reached only on success.
            try {
            HashMap properties = new HashMap();
            // Thirteen fields in the body's left-to-right order: client, contract and housing
            // count, then city, type and door number under the spanning header, then the seven
            // remaining columns.
            String[] champsDS = {"nom_client", "numero_contrat", "nombre_logement", "cite",
                    "type_logement", "numero_de_porte",
                    "taux_facturation","date_entree","date_sortie","dernier_loyer","solde_compte","date_dernier_reglement","en_moratoire"};
            properties.put("ds", ds);
            properties.put("champsDS", champsDS);
            afficher(document, properties);
            } finally {
            document.close();
            }
            show(chemin, getLibelle());
        }

        private void afficher(Document document, HashMap properties) throws Exception {
            // Title block: a four-column borderless table whose name cell takes one column and
            // whose title cell spans two, leaving the fourth empty.
            Table table1 = new Table(4);
            table1.setBorderWidth(1);
            table1.setBorderColor(Color.WHITE);
            table1.setAlignment(Table.ALIGN_LEFT);
            table1.setWidth(100);
            table1.setPadding(0);
            table1.setSpacing(0);
            Font f1 = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);

            Cell cell = new Cell(new Chunk("GROUPE HABITAT EXEMPLE", f1));
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            invisible(cell);
            table1.addCell(cell);
            Paragraph paragraph = new Paragraph();
            paragraph.add(new Chunk("LISTE DES CLIENTS"));
            // Date.toString prints the run date and time in the JVM's default form, without
            // localization.
            paragraph.add(new Chunk("\njournée du " + new Date()));
            cell = new Cell(paragraph);
            cell.setColspan(2);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            invisible(cell);
            table1.addCell(cell);

            document.add(table1);
            document.add(new Paragraph(" "));
            // Body table of 13 columns: ten header cells span two rows and one spans three
            // columns, giving 10 + 3 = 13 columns in the first header row.
            table1 = new Table(13);
            table1.setBorderWidth(1);
            table1.setAlignment(Table.ALIGN_LEFT);
           
            table1.setWidth(100);
            table1.setPadding(1);
            table1.setSpacing(1);
            // labs and labDS hold the 14 header cells and texts in the order the cells are added,
            // which differs from champsDS: Cité, Type and N° porte are last here but fourth to
            // sixth there.
            Cell[] labs = new Cell[14];
            String[] labDS = new String[]{"Nom","Contrat","Nb. lgt","Liste des logement","Taux fact.","D. entrée","D. sortie","Dernier loyer","Solde compte","Dernier règlement","Sous moratoire?","Cité","Type","N° porte"};
           
            // En-têtes : "Liste des logements" couvre les trois colonnes Cité, Type et N° porte
            cell = new Cell("Nom");
            cell.setRowspan(2);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            cell.setVerticalAlignment(Table.ALIGN_CENTER);
            cell.setHeader(true);
            table1.addCell(cell);
            labs[0] = cell;
            cell = new Cell("Contrat");
            cell.setRowspan(2);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            cell.setVerticalAlignment(Table.ALIGN_CENTER);
            cell.setHeader(true);
            table1.addCell(cell);
            labs[1] = cell;
            cell = new Cell("Nb. lgt");
            cell.setRowspan(2);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            cell.setVerticalAlignment(Table.ALIGN_CENTER);
            cell.setHeader(true);
            table1.addCell(cell);
            labs[2] = cell;
            cell = new Cell("Liste des logements");
            cell.setColspan(3);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            cell.setVerticalAlignment(Table.ALIGN_CENTER);
            cell.setHeader(true);
            table1.addCell(cell);
            labs[3] = cell;
            cell = new Cell("Taux fact.");
            cell.setRowspan(2);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            cell.setVerticalAlignment(Table.ALIGN_CENTER);
            cell.setHeader(true);
            table1.addCell(cell);
            labs[4] = cell;
            cell = new Cell("D. entrée");
            cell.setRowspan(2);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            cell.setVerticalAlignment(Table.ALIGN_CENTER);
            cell.setHeader(true);
            table1.addCell(cell);
            labs[5] = cell;
            cell = new Cell("D. sortie");
            cell.setRowspan(2);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            cell.setVerticalAlignment(Table.ALIGN_CENTER);
            cell.setHeader(true);
            table1.addCell(cell);
            labs[6] = cell;
            cell = new Cell("Dernier loyer");
            cell.setRowspan(2);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            cell.setVerticalAlignment(Table.ALIGN_CENTER);
            cell.setHeader(true);
            table1.addCell(cell);
            labs[7] = cell;
            cell = new Cell("Solde compte");
            cell.setRowspan(2);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            cell.setVerticalAlignment(Table.ALIGN_CENTER);
            cell.setHeader(true);
            table1.addCell(cell);
            labs[8] = cell;
            cell = new Cell("Dernier règlement");
            cell.setRowspan(2);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            cell.setVerticalAlignment(Table.ALIGN_CENTER);
            cell.setHeader(true);
            table1.addCell(cell);
            labs[9] = cell;
            cell = new Cell("Sous moratoire?");
            cell.setRowspan(2);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            cell.setVerticalAlignment(Table.ALIGN_CENTER);
            cell.setHeader(true);
            table1.addCell(cell);
            labs[10] = cell;
            // Second header row: these three cells have no rowspan, so they fill the three columns
            // under the spanning cell.
            cell = new Cell("Cité");
                cell.setHorizontalAlignment(Table.ALIGN_CENTER);
                cell.setVerticalAlignment(Table.ALIGN_CENTER);
                cell.setHeader(true);
                table1.addCell(cell);
            labs[11] = cell;
            cell = new Cell("Type");
                cell.setHorizontalAlignment(Table.ALIGN_CENTER);
                cell.setVerticalAlignment(Table.ALIGN_CENTER);
                cell.setHeader(true);
                table1.addCell(cell);
            labs[12] = cell;
            cell = new Cell("N° Porte");
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            cell.setVerticalAlignment(Table.ALIGN_CENTER);
            cell.setHeader(true);
            table1.addCell(cell);
            labs[13] = cell;
            // A new FactureDataSet on lfm is built for each report; it receives the field list
            // read back from properties together with both header arrays.
            Table tableDetails = new FactureDataSet(lfm).construireTable(document, ds, (String[]) properties.get("champsDS"),labs, labDS);
            document.add(tableDetails);

        }


        private DataSet getDataSetLogementContrat(DataSet contratDs) {
            return null;
        }
    }

    /**
     * Hides a cell's frame by keeping only the top border and painting it white; applied to the
     * title cells.
     */
    public void invisible(Cell cell) {
        cell.setBorder(Rectangle.TOP);
        cell.setBorderColor(Color.WHITE);
    }

}
