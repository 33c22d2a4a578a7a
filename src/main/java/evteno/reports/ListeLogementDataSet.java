/*
 * Data set over the vuelogement view that attaches a PDF housing-list report to its category in
 * the find module. Constructors register an empty process list and an ImpressionListeLogement
 * report when the module has no data set for the category code. jbInit then repeats the check on
 * the inherited fm. doReport writes a landscape A4 PDF with a title block and a 13-column table
 * built by FactureDataSet.construireTable, then shows it.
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

public class ListeLogementDataSet extends SimpleDataSet {
    public final static int CODE_CATEGORIE=4000001;
    public final static String nomTable="vuelogement";
    LocalFindModule lfm;

    public ListeLogementDataSet() {
        super(nomTable, CODE_CATEGORIE, "'-1'");
        setCodeCategorie(CODE_CATEGORIE);
        // The cast is outside the try block, so a provided module of another type makes
        // construction throw.
        lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        try {
            Categorie.get(CODE_CATEGORIE);
            if (!lfm.hasDataSet("" + CODE_CATEGORIE)) {
                lfm.setProcesses(new Traitement[]{}, "" + CODE_CATEGORIE);
                lfm.setReports(new Reportable[]{new ImpressionListeLogement(lfm,this)}, "" + CODE_CATEGORIE);
            }
            jbInit();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public ListeLogementDataSet(LocalFindModule fm) {
        super(fm,nomTable, CODE_CATEGORIE, "'-1'");
        lfm = fm;
        setCodeCategorie(CODE_CATEGORIE);
        try {
            Categorie.get(CODE_CATEGORIE);
            if (!lfm.hasDataSet("" + CODE_CATEGORIE)) {
                lfm.setProcesses(new Traitement[]{}, "" + CODE_CATEGORIE);
                lfm.setReports(new Reportable[]{new ImpressionListeLogement(lfm,this)}, "" + CODE_CATEGORIE);
            }

            jbInit();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
    /**
     * Tests the inherited fm, not lfm, and sets the report list again when it has no data set for
     * this category.
     */
    private void jbInit() throws Exception {

        if (!fm.hasDataSet("" + CODE_CATEGORIE)) {
            Logger.global.log(Level.INFO, "// on fixe les etats du contrat www");
            fm.setReports(new Reportable[]{new ImpressionListeLogement(lfm,this)}, "" + CODE_CATEGORIE);
        }
    }


    class ImpressionListeLogement extends ReportableAdapter {
        LocalFindModule lfm;
        Dictionnary res = Dictionnary.getDictionnary();
        Font normal = new Font(Font.TIMES_ROMAN, 10);
        Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
        DataSet ds;

        public ImpressionListeLogement(LocalFindModule lfm,DataSet ds ) {
        	setDataSet(ds);
            this.ds=ds;
            setLibelle("liste des logements");
            this.lfm = lfm;
        }

        public void doReport() throws Exception {
            Document document = new Document(PageSize.A4.rotate());
            String sep = System.getProperty("file.separator");

            // Relative path such as Etats/liste logement<millis>.pdf; the Etats folder must exist
            // or FileOutputStream throws.
            String chemin = "Etats" + sep + "liste logement" + System.currentTimeMillis() + ".pdf";
            PdfWriter.getInstance(document, new FileOutputStream(chemin));
             document.open();
            HashMap properties = new HashMap();
            // Thirteen fields matched one for one with the thirteen labels in labDS; for example,
            // the seventh, nom_contractant, appears under Dernier contractant.
            String[] champsDS = {"nom_cite", "numero_de_porte","descriptif",
                    "surface_habitable", "superficie_parcelle","prix_affiche",
                    "nom_contractant","numero_contrat","prix_pratique","solde_compte","date_fin",
                    "motif_etat_contrat","etat_logement"

            };
            properties.put("ds", ds);
            properties.put("champsDS", champsDS);
            afficher(document, properties);
            // close must come before show so the PDF is complete on disk; if afficher throws,
            // neither line runs.
            document.close();
            show(chemin, getLibelle());
        }

        private void afficher(Document document, HashMap properties) throws Exception {
            // Title block: four columns, with the name in one and the title spanning two.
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
            paragraph.add(new Chunk("LISTE DES LOGEMENTS"));
            paragraph.add(new Chunk("\njournée du " + new Date()));
            cell = new Cell(paragraph);
            cell.setColspan(2);
            cell.setHorizontalAlignment(Table.ALIGN_CENTER);
            invisible(cell);
            table1.addCell(cell);

            document.add(table1);
            document.add(new Paragraph(" "));
            // Single header row built from these texts alone, through the construireTable overload
            // that takes no header cells.
            String[] labDS = new String[]{"Nom cité","Numero de porte","Descriptif","Surface habitable","Surface parcelle",
            		"Prix affiché","Dernier contractant","Numéro contart","Prix pratiqué","Solde compte","Date fin contrat","Motif","Etat lgt"};
            

            
            Table tableDetails = new FactureDataSet(lfm).construireTable(document, ds, (String[]) properties.get("champsDS"),labDS);
            document.add(tableDetails);
        }

        /**
         * Hides a cell's frame by keeping only a white top border.
         */
        public void invisible(Cell cell) {
            cell.setBorder(Rectangle.TOP);
            cell.setBorderColor(Color.WHITE);
        }

        private DataSet getDataSetLogementContrat(DataSet contratDs) {

            return null;
        }
    }


}
