/*
 * Prints the cash journal to a PDF with iText and then shows it. Payments held in a
 * ListeReglementDataSet are filtered by cash desk and date range, numbered, and written to a file
 * under the Etats folder. okPerformed reads the form parameters, and the process overloads all
 * funnel into the four-argument version. In that version, preparestatement selects the rows and
 * the margins come from journalcaisse.properties or the application parameters. The dataset writes
 * its own table unless the matrix-printer option is set, in which case only the header image is
 * written. grillehaut, addligne and invisible build borderless table rows using the shared fields
 * k, nbpages, leading and p1.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.HtmlAddProcessListener;
import com.talvalix.util.MdalUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.NumberFormatter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;

import evteno.hopital.MainClass;
import evteno.reports.Entete;

public class ImpressionJournalCaisse extends ReportableAdapter {

    /**
     * Payment dataset: set by the two-argument constructor or created in okPerformed when still
     * null, and reselected by each process call.
     */
    ListeReglementDataSet liste;

    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        ListeReglementDataSet lrd = new ListeReglementDataSet(lfm);
        ImpressionJournalCaisse ijc = new ImpressionJournalCaisse(lfm,lrd);
        ijc.process(null, "2014/12/16", null);
        lfm.closeSession();
        System.exit(0);

    }
    Dictionnary res = Dictionnary.getDictionnary();
    Font normal = new Font(Font.NORMAL, 10);
    /**
     * normalGras refers to the same Font object as normal, so changing one changes both.
     */
    Font normalGras = normal;
    /**
     * Formatter for the especes and cheque amount columns, created only by the two-argument
     * constructor.
     */
    NumberFormatter nf;

    public ImpressionJournalCaisse() {
    }

    @Override
    public void init(LocalFindModule lfm) {
        setLibelle(trans("journal de caisse"));
        setDescription(trans("Impression du journal de caisse"));
        if(lfm != null) fm = lfm;
        setParametres(new String[]{"date_debut","date_fin","bool_impression_matricielle"}, true);
        setProcessListener(new HtmlAddProcessListener(fm));
        
    }
   
    /**
     * Does not call init. It declares its own parameter list including code_caisse and attaches a
     * "#,###" formatter, with zero display turned off, to the two amount columns.
     */
    public ImpressionJournalCaisse(LocalFindModule lfm,ListeReglementDataSet ds) {
        setLibelle("journal de caisse");
        fm = lfm;
        this.liste = ds;        
        setParametres(new String[]{"code_caisse","Date_debut", "date_fin","bool_impression_matricielle"}, true);
        nf = new NumberFormatter("#,###", "", "-", 0);
        nf.setAfficheZero(false);
        ds.getColumn("especes").setFormatter(nf);
        ds.getColumn("cheque").setFormatter(nf);
        
    }

    public void okPerformed(ActionEvent e) {
        String debut = getParameterValue("date_debut");
        String fin = getParameterValue("date_fin");
        // The checkbox picks the output: 1 writes only the header image for matrix printing, while
        // 0 lets the dataset write the full table.
        optionImpression = getParametersDataSet().getBoolean("bool_impression_matricielle") ? 1: 0;
        try {
            // Created here only when no dataset was passed in, e.g. after the no-argument
            // constructor.
            if (liste == null) {
                liste = new ListeReglementDataSet(fm);
            }
            process(getParametersDataSet().hasColumn("code_caisse") ? getParameterValue("code_caisse") : null, debut, fin);

        } catch (Exception err) {
            err.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), err);
        }
    }
    int optionImpression = 0;
    boolean preimprimer = true;

    /**
     * 
     * @param caisse le code de la caisse 
     * @param dateDebut La date du jour de l'impression
     * @throws Exception 
     */
    public void process(String caisse, String dateDebut) throws Exception {
        // Passes a null end date, so preparestatement keeps only the payments of the start day.
        process(caisse, dateDebut, null);
    }
    int i = 0;
    /**
     * Line spacing applied to every cell written by addligne.
     */
    float leading = 20;
    int nblignes, nbpages;
    /**
     * Page number printed by grillehaut, starting at 1 and advancing by one per call.
     */
    int k = 1;
    
    /**
     * Loaded from journalcaisse.properties on each process call and used for both the margins and
     * setPageSize; being a field, it keeps keys loaded by earlier calls.
     */
    Properties pcalage = new Properties();
    Font p1;
    /**
     * 
     * @param caisse le code de la caisse 
     * @param dateDebut La date de debut du reglement : date de tout le journal
     * d'un seul jour de la caisse
     * @param dateFin la date de fin
     * @throws Exception 
     */
    public void process(String caisse, String dateDebut, String dateFin) throws Exception {
        // Shows the PDF once it is written; call the four-argument form with false to only write
        // it.
        process(caisse, dateDebut, dateFin, true);
    }
    public void process(String caisse, String dateDebut, String dateFin, boolean afficherPdf) throws Exception {

        // Rows are selected before the output stream is opened, so a failing query leaves no file
        // behind.
        preparestatement(caisse, dateDebut, dateFin);

        Document document = new Document();
        String sep = System.getProperty("file.separator");
        // The millisecond timestamp keeps file names from clashing between runs. The path is
        // relative to the working directory, and FileOutputStream fails if the Etats folder does
        // not exist.
        String chemin = "Etats" + sep + "journal caisse" + System.currentTimeMillis() + ".pdf";
        PdfWriter.getInstance(document, new FileOutputStream(chemin));
        // A missing or unreadable properties file is only printed; the margins then fall back to
        // the application parameter and then to the defaults.
        try{
            pcalage.load(MdalUtils.getReader("journalcaisse.properties"));
        }
        catch(Exception ig){
            ig.printStackTrace();
        }
        String margejournal = pcalage.getProperty("marges");
        System.out.println("\n La marges du jounal est : "+ margejournal+"\n");
        if(margejournal == null){//on recupère la marges à partir des parametres de l'appli
            margejournal = fm.getAppliParameters().getParameter("journalcaisse.marges");
            System.out.println("\n La marges du jounal est : "+ margejournal+"    et parameters  : "+fm.getAppliParameters().toString()+"\n");
        }
        String[] fields1 = new String[]{"numero", "code", "objet", "compte_de_tiers", "nom_client", "entree"},
                fields2 = new String[]{"numero", "compte_de_tiers", "nom", "entree"},
        captions = new String[]{"N°-", "Reference", "Motif", "Numero de compte", "Nom Client", "Montant"};
        // Default margins, in the left, right, top, bottom order of Document.setMargins, used when
        // no setting is found or it cannot be parsed.
        float fmarges[] = new float[]{
                    10f, 10f, 30f, 10f
                };
        
        // The setting needs at least four comma-separated numbers: "15, 15, 40, 20" gives margins
        // 15, 15, 40 and 20. A shorter or non-numeric list throws inside the try and leaves the
        // defaults, and values past the fourth are ignored.
        if(!fm.estVide(margejournal)){
            String [] vals = margejournal.split(",");
            try{
                float[] cm = new float [4];
                for(int i=0;i<cm.length;i++) cm[i]=Float.parseFloat(vals[i].trim());
                fmarges = cm;
            }
            catch(Exception exc) {exc.printStackTrace();}//on retient alors les valeurs par defaut
        }
        setPageSize((Map)pcalage, document);
        document.setMargins(fmarges[0], fmarges[1], fmarges[2], fmarges[3]);
        // A row-number column is added if the dataset lacks one, and setNumeros below fills it.
        Column numero = fm.createIntColumn("numero");

        if (!liste.hasColumn("numero")) {
            liste.addColumn(numero);
        }
        numero.setDefault("0");
        // Saving, auto-validation and the edit listener are turned off so that writing the row
        // numbers does not try to save or validate the payment rows.
        liste.setResolvable(false);
        liste.setAutoSave(false);
        liste.isAutoValid();
        liste.setAutoValid(false);
        liste.removeEditListener(liste.getEditListener());
        megasoft.util.SimpleDataSet.setNumeros(liste, "numero");
        // Opened only after the page size and margins are set, so the first page already uses
        // them.
        document.open();

        if (optionImpression == 1) {//si c'est de l'impression matricielle
            document.add(Entete.getEnteteAsPdfImage());
        } else {
            liste.afficher(document, liste, fields1, captions);
        }
        // Closing before show finishes the file, so the viewer gets a complete PDF.
        document.close();
        if(afficherPdf) {
            show(chemin, getLibelle());
       }
    }

    /**
     * Adds two borderless header rows to table1, then the table to doc. The first row is an empty
     * cell followed by the cash desk code spanning the rest, covering 1 + (champsds.length - 1)
     * columns. The second row holds an empty cell over two columns, the start date over three and
     * the page indicator over two, always 7 columns in all.
     */
    public void grillehaut(String caisse, String datedebut, 
                            Document doc, Table table1, 
                            String[] champsds) throws Exception {
        Date now = new Date();
        DateFormat dt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

        Cell cell1 = null;

        cell1 = new Cell("");
        invisible(cell1);
        table1.addCell(cell1);

        cell1 = new Cell(new Chunk(caisse + ""));
        cell1.setColspan(champsds.length - 1);
        invisible(cell1);
        table1.addCell(cell1);


        cell1 = new Cell("");
        cell1.setColspan(2);
        invisible(cell1);
        table1.addCell(cell1);

        cell1 = new Cell(new Chunk(AwtUtils.getJJMMDate(datedebut)));
        cell1.setColspan(3);
        invisible(cell1);
        table1.addCell(cell1);

        // The post-increment prints the current page and then advances k: the first call shows 1,
        // and k becomes 2.
        cell1 = new Cell(new Chunk((k++) + "    " + nbpages));
        cell1.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        cell1.setColspan(2);
        invisible(cell1);
        table1.addCell(cell1);

        doc.add(table1);
    }

    public void preparestatement(String caisse, String date_debut, String date_fin) throws Exception {
        // An empty start date falls back to today's date taken from the database.
        if (fm.estVide(date_debut)) {
            date_debut = AwtUtils.dbToday(fm);
        }
        if (!fm.estVide(caisse)) {
            // With an end date, the range runs from the start inclusive to the end exclusive;
            // without one, only payments dated exactly on the start day are kept. A non-empty
            // caisse adds an equality on code_caisse in both cases.
            if (!fm.estVide(date_fin)) {
                liste.select(new String[]{"code_caisse", "date_reglement", "date_reglement"},
                        new String[]{"=", ">=", "<"},
                        new String[]{caisse, AwtUtils.getJJMMDate(date_debut), AwtUtils.getJJMMDate(date_fin)}, true);
            } else {
                liste.select(new String[]{"code_caisse", "date_reglement"},
                        new String[]{"=", "="},
                        new String[]{caisse, AwtUtils.getJJMMDate(date_debut)}, true);
            }
        } else {
            if (!fm.estVide(date_fin)) {

                liste.select(new String[]{"date_reglement", "date_reglement"},
                        new String[]{">=", "<"},
                        new String[]{AwtUtils.getJJMMDate(date_debut), AwtUtils.getJJMMDate(date_fin)}, true);
            } else {
                        liste.select(new String[]{"date_reglement"},
                                     new String[]{"="},
                                     new String[]{AwtUtils.getJJMMDate(date_debut)}, true);
            }
        }
        // Leaves the cursor on the first selected row for the printing code.
        liste.first();
    }

    /**
     * Counts from the current row to the end and leaves the cursor past the last row. With the
     * cursor on the first of 3 rows, nb goes 1, 2, 3 and the fourth next() returns false. It
     * returns 1 even when no row follows.
     */
    public int nombreslignes(DataSet ds){
        int nb = 0;
        do{//on parcours le dataset
            nb++;
        }while(ds.next());
        return nb;
    }

    /**
     * Writes one borderless row for the current record, one cell per name in champsds, all in font
     * p1 with the shared leading.
     */
    public void addligne(DataSet ds,Document doc,Table table,
                           String[] champsds)throws Exception{
        Font f = p1;
        
        Font font1 = new Font(Font.NORMAL, 11, Font.NORMAL);


        Cell cell = new Cell();
        Variant value = new Variant();

        for (int j = 0; j < champsds.length; j++) {
            // Positions 5 and 6 are treated as amounts: they are read as doubles and printed
            // through the column's own formatter, so that column must have one, like the nf set on
            // especes and cheque.
            if (j == 5 || j == 6) {

                value.setDouble(ds.getDouble(champsds[j]));
                cell = new Cell(new Chunk(ds.getColumn(champsds[j]).getFormatter().format(value), f));
            } else {
                // Position 3 is cut to its first 30 characters, e.g. a 42-character name keeps
                // characters 0 to 29.
                if (j == 3) {
                    //pour que le nom ne deborde pas ds la colonne
                    String nom;
                    if (ds.getString(champsds[j]).length() > 30) {
                        nom = ds.getString(champsds[j]).substring(0, 30);
                    } else {
                        nom = ds.getString(champsds[j]);
                    }
                    cell = new Cell(new Chunk(nom, f));
                } else {
                    cell = new Cell(new Chunk(ds.getString(champsds[j]), f));
                }
            }

            cell.setLeading(leading);
            invisible(cell);

            table.addCell(cell);
        }
    }

    /**
     * Keeps only a top border and paints it white, so no cell line shows on white paper.
     */
    public static void invisible(Cell cell) {
        cell.setBorder(Rectangle.TOP);
        cell.setBorderColor(Color.WHITE);
    }
}
