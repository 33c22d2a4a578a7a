/*
 * Produces a cash-journal PDF for one cash register, for a single day or a date range.
 * preparestatement filters the shared list dataset. process reads layout settings from
 * journalcaisse.properties, falling back to application parameters and then built-in defaults, and
 * opens an iText document. The document is filled in one of two ways: the list's own afficher
 * rendering after a header image, or a matrix layout built here and sent to the printer. In the
 * matrix layout, afficherpreimprimer counts rows, splits them into pages of 20, and draws each
 * page with grillehaut for the header and addligne for each row, adding page subtotals and final
 * totals. Mutable fields carry state between these methods: counters, leading, the row font and
 * the loaded properties.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.MdalUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.security.OuverturePeriode;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.NumberFormatter;
import megasoft.util.ReportableAdapter;

import evteno.ReglementDataSet;

/**
 * Impression du journal de caisse
 */
public class ImpressionJournalCaisse extends ReportableAdapter
{

    /**
     * Filtered by preparestatement and then walked row by row during rendering. Its cursor
     * position matters, because grillehaut reads the supplier account from whatever row is
     * current.
     */
    ListeReglementDataSet liste;

    /**
     * Standalone run: prints the journal for a fixed cash register code and day with no end date,
     * then closes the session and exits the JVM.
     */
    public static void main(String[] args) throws Exception
    {
        Double d = new Double(1020010017);
        Logger.global.log(Level.INFO, d.longValue() + "");

        LocalFindModule fm = evteno.MainClass.getFindModule();
        ListeReglementDataSet lrd = new ListeReglementDataSet(fm);
        ImpressionJournalCaisse ijc = new ImpressionJournalCaisse(fm, lrd);
        // The DAO is created after the report is built but before process, which queries the list.
        fm.createDao();
        ijc.process("13", "16/04/2013", null);
        fm.closeSession();
        System.exit(0);
    }
    Dictionnary res = Dictionnary.getDictionnary();
    Font normal = new Font(Font.NORMAL, 10);
    /**
     * Holds the very same Font instance as normal, so a change to one shows in the other.
     */
    Font normalGras = normal;
    /**
     * Attached in the constructor to the especes and cheque columns; addligne reaches it through
     * getColumn().getFormatter() for columns 5 and 6.
     */
    NumberFormatter nf;

    /**
     * Constructeur.
     *
     * @param fm LocalFindModule
     * @param ds ListeReglementDataSet
     */
    public ImpressionJournalCaisse(LocalFindModule fm, ListeReglementDataSet ds)
    {
        setLibelle("journal de caisse");
        this.fm = fm;
        liste = ds;
        // The first three parameters are read by position in okPerformed (0 cash register, 1 start
        // date, 2 end date), so their order here must match. The boolean option is read by name.
        setParametres(new String[]
                {
                    "code_code_libelle_caisse_caisse", "date_debut",
                    "date_fin",
                    // Option d'impression
                    "bool_impression_matricielle"
                }, true);
        // Pattern "#,###" groups thousands and shows no decimals.
        nf = new NumberFormatter("#,###", "", "-", 0);
        nf.setAfficheZero(false);
        ds.getColumn("especes").setFormatter(nf);
        ds.getColumn("cheque").setFormatter(nf);

    }

    /**
     * Acte réalisé lorsque l'utilisateur appuie sur le bouton Ok
     *
     * @param e ActionEvent
     */
    public void okPerformed(ActionEvent e)
    {
        // The period's end date may come back empty; process then selects a single day.
        String caisse = getParameterValue(0);
        String debut = getParameterValue(1);
        String fin = getParameterValue(2);
        // A checked box maps to 0, the matrix path that is printed directly. An unchecked box maps
        // to 1, the graphical PDF with a header image.
        optionImpression = getParametersDataSet().getBoolean("bool_impression_matricielle") ? 0 : 1;
        try
        {
            process(caisse, debut, fin);
        } catch (Exception err)
        {
            err.printStackTrace();
            // Failures are shown to the user through the "erreur" resource text as well as
            // printed.
            notifyError(fm.getDefaultResourceValue("erreur"), err);

        }
    }
    /**
     * Defaults to 0, so calling process without going through okPerformed, as main does, takes the
     * matrix path.
     */
    int optionImpression = 0;

    boolean preimprimer = true;

    /**
     * Impression du journal de caisse pour une caisse donnée à une date donnée
     *
     * @param caisse String
     * @param dateDebut String
     * @throws Exception
     */
    public void process(String caisse, String dateDebut) throws Exception
    {
        process(caisse, dateDebut, null);
    }

    /**
     * Running count of rows written across all pages; every 20th row triggers the page subtotal
     * and a page break.
     */
    int compteurLignes = 0;
    /**
     * Default line height for every cell; the "leading" property overrides it, and the new value
     * stays on the instance for later calls.
     */
    float leading = 20f;
    /**
     * Set by afficherpreimprimer from a full pass over the dataset, and reset to 0 after each
     * matrix print.
     */
    int nblignes;
    /**
     * Total page count, shown in every page header as the second number.
     */
    int nbpages;
    /**
     * Post-incremented by grillehaut each time a header is drawn, so after rendering it is one
     * more than the number of headers.
     */
    int numeroPage = 1;
    /**
     * Loaded on each process call; Properties.load adds to existing keys, so values from an
     * earlier call persist unless overwritten.
     */
    Properties pcalage = new Properties();
    /**
     * Row font built in afficherpreimprimer and read by addligne, so addligne must not run before
     * it.
     */
    Font p1; // Font 1

    /**
     * Impression du journal de caisse pour une caisse donnée à une date donnée
     * jusqu'à une date limite
     *
     * @param caisse String
     * @param dateDebut String
     * @param dateFin String : date limite (scéquentielle)
     * @throws Exception
     */
    public void process(String caisse, String dateDebut, String dateFin) throws Exception
    {
        process(caisse, dateDebut, dateFin, true);
    }

    /**
     * Impression du journal de caisse pour une caisse donnée à une date donnée
     * jusqu'à une date limite
     *
     * @see ImpressionJournalCaisse#process(String, String, String) Pour
     * renseigner votre mise en forme personnalisée, de dimension
     * journalcaisse.properties
     *
     * @param caisse String
     * @param dateDebut String
     * @param dateFin String : date limite (scéquentielle)
     * @param afficherPdf boolean : si besoin d'afficher le pdf à l'écran
     * @throws Exception
     */
    public void process(String caisse, String dateDebut, String dateFin, boolean afficherPdf) throws Exception
    {
        // An empty cash register code is replaced by an application parameter, and an empty start
        // date by today's date in database format.
        if (fm.estVide(caisse))
            caisse = fm.getAppliParameters().getParameter("mdal.default.zoom_code_3217800_cite");
        if (fm.estVide(dateDebut))
            dateDebut = AwtUtils.dbToday();
        // Must run before any rendering, since it selects the rows and puts the cursor on the
        // first one.
        preparestatement(caisse, dateDebut, dateFin);
        Document document = new Document();
        String sep = System.getProperty("file.separator");
        // Written under the relative "Etats" directory, which must already exist or
        // FileOutputStream throws. The millisecond timestamp gives each run its own file name.
        String chemin = "Etats" + sep + "journal caisse" + System.currentTimeMillis() + ".pdf";
        FileOutputStream fos = new FileOutputStream(chemin);
        PdfWriter.getInstance(document, fos);
        // The outer try makes sure the output stream is closed even if loading settings or
        // rendering throws.
        try
        {

        try
        {
            // A missing or unreadable properties file is only printed; every setting then comes
            // from application parameters or defaults.
            java.io.Reader reader = MdalUtils.getReader("journalcaisse.properties");
            try
            {
                pcalage.load(reader);
            } finally
            {
                reader.close();
            }
        } catch (Exception ig)
        {
            ig.printStackTrace();
        }

        // Margins are looked up in order: property "marges", then application parameter
        // "journalcaisse.marges", then defaults of 10, 10, 30, 10.
        String margejournal = pcalage.getProperty("marges");
        System.out.println("\n La marges du jounal est : " + margejournal + "\n");
        if (margejournal == null)
        {
            margejournal = fm.getAppliParameters().getParameter("journalcaisse.marges");
            System.out.println("\n La marges du jounal est : " + margejournal + "    et parameters  : " + fm.getAppliParameters().toString() + "\n");
        }
        float[] fmarges =
        {
            10, 10, 30, 10
        };
        if (!fm.estVide(margejournal))
        {
            // Expects four comma-separated numbers in iText's setMargins order: left, right, top,
            // bottom. For example "15, 15, 40, 20" gives a 40 top margin. With fewer than four
            // values, vals[i] throws; the exception is caught, and the defaults stay because
            // fmarges is only replaced once all four have parsed.
            String[] vals = margejournal.split(",");
            try
            {
                float[] cmarges = new float[4];
                for (int i = 0; i < cmarges.length; i++)
                    cmarges[i] = Float.parseFloat(vals[i].trim());
                fmarges = cmarges;
            } catch (Exception exc)
            {
                exc.printStackTrace();
            }
        }

        // Page size and margins are set before open so they apply from the first page.
        setPageSize(pcalage, document);
        document.setMargins(fmarges[0], fmarges[1], fmarges[2], fmarges[3]);
        document.open();
        if (optionImpression == 1) // plustot faire une impression pdf graphique
            document.add(Entete.getEnteteAsPdfImage());
        if (optionImpression == 0)
        {
            // Counters are reset before and after the matrix rendering, so a reused instance
            // restarts page numbering at 1.
            this.compteurLignes = 0;
            numeroPage = 1;
            afficherpreimprimer(document, liste, caisse, dateDebut);
            this.compteurLignes = 0;
            numeroPage = 1;
            nbpages = 1;
            nblignes = 0;
        } else
            liste.afficher(document, liste);
        document.close();
        } finally
        {
            fos.close();
        }
        // The PDF is shown only after the stream is closed, so the viewer gets a complete file.
        if (afficherPdf)
            show(chemin, getLibelle());
        if (optionImpression == 0)
        {
            // Only the matrix option sends the generated file to the printer.
            Imprimante.imprimer(chemin);
        }

    }

    /**
     * Impression du journal de caisse pour une caisse donnée à une date donnée
     * jusqu'à une date limite
     *
     * @see ImpressionJournalCaisse#process(String, String, String) Pour
     * renseigner votre mise en forme personnalisée, de dimension
     * journalcaisse.properties
     *
     * @param caisse String
     * @param dateDebut String
     * @param dateFin String : date limite (scéquentielle)
     * @throws Exception
     */
    public void process2(String caisse, String dateDebut, String dateFin) throws Exception
    {

        // Unlike process, this applies no defaults to the cash register or start date here, always
        // shows the PDF, and does not reset the counters before the matrix rendering; it relies on
        // them holding their post-reset values.
        preparestatement(caisse, dateDebut, dateFin);
        Document document = new Document();
        String sep = System.getProperty("file.separator");
        String chemin = "Etats" + sep + "journal caisse" + System.currentTimeMillis() + ".pdf";
        PdfWriter.getInstance(document, new FileOutputStream(chemin));

        try
        {
            // Settings are loaded exactly as in process, with failures only printed.
            pcalage.load(MdalUtils.getReader("journalcaisse.properties"));
        } catch (Exception ig)
        {
            ig.printStackTrace();
        }

        String margejournal = pcalage.getProperty("marges");
        System.out.println("\n La marges du jounal est : " + margejournal + "\n");
        if (margejournal == null)
        {
            margejournal = fm.getAppliParameters().getParameter("journalcaisse.marges");
            System.out.println("\n La marges du jounal est : " + margejournal + "    et parameters  : " + fm.getAppliParameters().toString() + "\n");
        }
        float[] fmarges =
        {
            10, 10, 30, 10
        };
        if (!fm.estVide(margejournal))
        {
            String[] vals = margejournal.split(",");
            try
            {
                float[] cmarges = new float[4];
                for (int i = 0; i < cmarges.length; i++)
                    cmarges[i] = Float.parseFloat(vals[i].trim());
                fmarges = cmarges;
            } catch (Exception exc)
            {
                exc.printStackTrace();
            }
        }

        setPageSize(pcalage, document);
        document.setMargins(fmarges[0], fmarges[1], fmarges[2], fmarges[3]);
        document.open();
        if (optionImpression == 1) // plustot faire une impression pdf graphique
            document.add(Entete.getEnteteAsPdfImage());
        if (optionImpression == 0)
        {
            afficherpreimprimer(document, liste, caisse, dateDebut);
            this.compteurLignes = 0;
            numeroPage = 1;
            nbpages = 1;
            nblignes = 0;
        } else
        {
            liste.afficher(document, liste);
        }
        document.close();
        show(chemin, getLibelle());
        if (optionImpression == 0)
        {
            Imprimante.imprimer(chemin);
        }

    }

    /**
     * Partie Impression
     */
    public void afficherpreimprimer(Document doc, DataSet ds, String caisse, String datedebut) throws Exception
    {

        // Font sizes and styles come from p1 and p2 keys, defaulting to 8 and Font.ITALIC. The
        // type values are parsed as floats and then cast, so "2.0" yields 2.
        float p1fontSize = 8f;
        if (!fm.estVide(pcalage.getProperty("p1fontsize")))
        {
            p1fontSize = Float.parseFloat(pcalage.getProperty("p1fontsize"));
        }
        float p2fontSize = 8f;
        if (!fm.estVide(pcalage.getProperty("p2fontsize")))
        {
            p2fontSize = Float.parseFloat(pcalage.getProperty("p2fontsize"));
        }
        int p1fonttype = Font.ITALIC;
        if (!fm.estVide(pcalage.getProperty("p1fonttype")))
        {
            p1fonttype = (int) Float.parseFloat(pcalage.getProperty("p1fonttype"));
        }
        int p2fonttype = Font.ITALIC;
        if (!fm.estVide(pcalage.getProperty("p2fonttype")))
        {
            p2fonttype = (int) Float.parseFloat(pcalage.getProperty("p2fonttype"));
        }
        // p1 is the font for data rows and ft the font for totals.
        p1 = new Font(p1fonttype, p1fontSize, Font.BOLD);
        Font ft = new Font(p2fonttype, p2fontSize, Font.NORMAL); // police des totaux

        String p1fontfile = null;
        String p2fontfile = null;
        if (!fm.estVide(pcalage.getProperty("p1fontfile")))
        {
            p1fontfile = pcalage.getProperty("p1fontfile");
        }
        if (!fm.estVide(p1fontfile))
        {
            // When a font file is configured, an embedded CP1252 font replaces p1 with normal
            // style, and replaces ft with bold style.
            BaseFont arial = BaseFont.createFont(p1fontfile, BaseFont.CP1252, BaseFont.EMBEDDED);
            p1 = new Font(arial, p1fontSize, Font.NORMAL);
        }

        if (!fm.estVide(pcalage.getProperty("p2fontfile")))
        {
            p2fontfile = pcalage.getProperty("p2fontfile");
        }
        if (!fm.estVide(p2fontfile))
        {
            BaseFont arial = BaseFont.createFont(p2fontfile, BaseFont.CP1252, BaseFont.EMBEDDED);
            ft = new Font(arial, p2fontSize, Font.BOLD);
        }

        // Recuperation de la valeur de leading
        if (!fm.estVide(pcalage.getProperty("leading")))
        {
            leading = Float.parseFloat(pcalage.getProperty("leading"));
            System.out.println("\n Le leading du jounal est : " + leading + "\n");
        }

        // A percentage of the page width: 80 by default, overridden by "largeurgrille" or else by
        // the "journalcaisse.grillewidths" parameter.
        float widtht = 80f;
        if (!fm.estVide(pcalage.getProperty("largeurgrille")))
        {
            widtht = Float.parseFloat(pcalage.getProperty("largeurgrille"));
            System.out.println("\nLa largeur de la grille est : " + widtht + "\n");
        } else
        {
            String grillewidths = fm.getAppliParameters().getParameter("journalcaisse.grillewidths");
            if (!fm.estVide(grillewidths))
                widtht = Float.parseFloat(grillewidths);
        }
        /* Les Grilles */
        String dimdetails = pcalage.getProperty("largeurcolonne");
        if (dimdetails == null)
            dimdetails = fm.getAppliParameters().getParameter("journalcaisse.widths");
        // Relative widths for the seven columns in champsDS order. Configured values overwrite
        // them one by one, so a shorter list keeps the defaults for the remaining columns. A parse
        // error keeps the values already assigned, and more than seven values throw once past the
        // seventh, which is caught.
        float[] largeur =
        {
            8, 7, 5, 25, 15, 6, 6
        };
        if (!fm.estVide(dimdetails))
        {
            String[] dim = dimdetails.split(",");
            try
            {
                for (int i = 0; i < dim.length; i++)
                    largeur[i] = Float.parseFloat(dim[i].trim());
            } catch (Exception exc)
            {
                exc.printStackTrace();
            }
        }
        // Column order matters: addligne truncates index 3 and formats indexes 5 and 6 as amounts.
        String[] champsDS =
        {
            "contrat", "numero_logement", "cite_logement", "nom_client", "reference", "especes", "cheque"
        };
        Table table = new Table(champsDS.length);
        table.setBorderWidth(1f);
        table.setWidth(widtht);

        table.setBorderColor(Color.WHITE);
        table.setWidths(largeur);

        Table table1 = new Table(champsDS.length);
        table1.setBorderWidth(1f);
        table1.setWidth(widtht);
        table1.setWidths(largeur);
        table1.setBorderColor(Color.WHITE);

        double totalCheque = 0;
        double totalEspeces = 0;
        double totalgeneral = 0;
// Construction de la grille 1

        nblignes = nombreslignes(ds);
        // nombreslignes leaves the cursor on the last row, so it is rewound before rendering.
        ds.first();

        // 20 lignes par page
        if (nblignes < 20)
        {
            // Pages hold 20 rows. For example, 7 rows give 1 page, 40 rows give 2, and 45 rows
            // give 45/20 = 2 plus 1 for the remainder, so 3.
            nbpages = 1;
        } else if (nblignes % 20 == 0)
        {
            nbpages = nblignes / 20;

        } else
        {
            nbpages = nblignes / 20 + 1;
        }
        System.out.println("nombres pages :" + nbpages);
        System.out.println("nombres Lignes :" + nblignes);

        // The header for the first page is drawn before the body table. A "_" row spanning all
        // columns then opens the body.
        grillehaut(caisse, datedebut, doc, table1, champsDS);
        Cell cell = new Cell("_");
        cell.setColspan(champsDS.length);

        cell.setLeading(leading);
        invisible(cell);
        table.addCell(cell);

        double totalChequePage = 0;
        double totalEspecesPage = 0;
        double totalgeneralPage = 0;
        // Counts down the pages still to close; page subtotals are written only while more than
        // one page remains.
        int nbPages2 = nbpages;

        // The do-while handles the current row before calling next, so the first row is printed
        // without a prior advance.
        do
        {

            this.compteurLignes++;
            addligne(ds, doc, table, champsDS);
            totalCheque += ds.getDouble("cheque");
            totalChequePage += ds.getDouble("cheque");
            totalEspeces += ds.getDouble("especes");
            totalEspecesPage += ds.getDouble("especes");

            // On every 20th row the page is closed: optional subtotals are added, the body table
            // goes into the document, a new page begins, and a fresh header table and body table
            // are built.
            if ((this.compteurLignes) % 20 == 0)
            {

                System.out.println("Je passe et le nombre de pages :" + nbpages);
                if (nbPages2 > 1)
                {
                    // Sous-totaux de la page
                    cell = new Cell("");
                    cell.setColspan(5);

                    cell.setLeading(leading);
                    invisible(cell);
                    table.addCell(cell);
                    Chunk chunk = new Chunk("" + ArrondiDouble.format(totalEspecesPage));

                    chunk.setFont(ft);

                    cell = new Cell(chunk);
                    cell.setLeading(leading);
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    invisible(cell);
                    table.addCell(cell);
                    // The cheque subtotal is left blank when the running cheque total for the
                    // whole journal is zero.
                    chunk = new Chunk(totalCheque == 0 ? "" : "" + ArrondiDouble.format(totalChequePage));

                    chunk.setFont(ft);

                    cell = new Cell(chunk);
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    cell.setLeading(leading);
                    invisible(cell);
                    table.addCell(cell);

                    cell = new Cell("");
                    cell.setColspan(5);
                    cell.setLeading(leading);
                    invisible(cell);
                    table.addCell(cell);

                    totalgeneralPage = totalEspecesPage + totalChequePage;
                    cell = new Cell(new Chunk("" + ArrondiDouble.format(totalgeneralPage)));

                    cell.setColspan(2);
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    cell.setLeading(leading);
                    invisible(cell);
                    table.addCell(cell);
                }
                // Page totals are cleared here, so each subtotal covers only its own 20 rows.
                nbPages2--;
                totalChequePage = 0;
                totalEspecesPage = 0;
                totalgeneralPage = 0;

                doc.add(table);
                doc.newPage();
                table1 = new Table(champsDS.length);
                table1.setBorderWidth(1f);
                table1.setWidth(widtht);
                table1.setWidths(largeur);
                table1.setBorderColor(Color.WHITE);

                grillehaut(caisse, datedebut, doc, table1, champsDS);
                table = new Table(champsDS.length);
                table.setBorderWidth(1f);
                table.setWidth(widtht);

                table.setWidths(largeur);
                table.setBorderColor(Color.WHITE);

                cell = new Cell("_");
                cell.setColspan(champsDS.length);
                cell.setLeading(leading);
                invisible(cell);
                table.addCell(cell);

            }
        } while (ds.next());
        int h = this.compteurLignes;
        totalgeneral = totalCheque + totalEspeces;
        int nbinserer = 0;
        // Once the headers drawn equal the page count, only the remainder rows are on the last
        // page. For example, with 45 rows, three headers leave numeroPage at 4, so nbinserer is 45
        // - 40 = 5 and 15 blank rows are added. Otherwise nbinserer stays 0 and 20 blank rows are
        // added.
        if ((numeroPage - 1) == nbpages)
        {
            nbinserer = nblignes - (nblignes / 20) * 20;
            System.out.println("nombres de lignes inserer :" + nbinserer);
        }
        // The blank padding keeps the final totals at a fixed height on the pre-printed form.
        for (int i = nbinserer; i < 20; i++)
        {
            cell = new Cell("_");
            cell.setColspan(champsDS.length);
            cell.setLeading(leading);
            invisible(cell);
            table.addCell(cell);
        }
        // Pour la derniére et les lignes vides
        cell = new Cell("");
        cell.setColspan(5);
        cell.setLeading(leading);
        invisible(cell);
        table.addCell(cell);
        Chunk chunk = new Chunk("" + ArrondiDouble.format(totalEspeces));
        chunk.setFont(ft);

        cell = new Cell(chunk);
        cell.setLeading(leading);
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        invisible(cell);
        table.addCell(cell);
        chunk = new Chunk(totalCheque == 0 ? "" : "" + ArrondiDouble.format(totalCheque));
        chunk.setFont(ft);

        cell = new Cell(chunk);
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setLeading(leading);
        invisible(cell);
        table.addCell(cell);
        cell = new Cell("");
        cell.setColspan(5);
        cell.setLeading(leading);
        invisible(cell);
        table.addCell(cell);
        cell = new Cell(new Chunk("" + ArrondiDouble.format(totalgeneral)));

        cell.setColspan(2);
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setLeading(leading);
        invisible(cell);
        table.addCell(cell);

        doc.add(table);

    }

    /*
     Pour adapter la grille 
     */
    public void grillehaut(String caisse, String datedebut, Document doc, Table table1, String[] champsds) throws Exception
    {

        Date html = new Date();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        Cell cell1 = new Cell("");
        invisible(cell1);
        table1.addCell(cell1);
        cell1 = new Cell(new Chunk("" + caisse));
        cell1.setColspan(2);
        invisible(cell1);
        table1.addCell(cell1);
        java.lang.String edition = "Edite le " + AwtUtils.getJJMMDate(AwtUtils.dbToday());
        cell1 = new Cell(edition);
        invisible(cell1);
        table1.addCell(cell1);
        OuverturePeriode op = new OuverturePeriode(fm);

        // Read from the list's current row; an empty value is replaced by "*" before asking for
        // the period status.
        String caissefour = liste.getString("compte_reglement_fournisseur");
        if (fm.estVide(caissefour))
            caissefour = "*";

        // A null status counts as "2". Status "0" prints NON CLOTUREE, "2" prints NON OUVERTE, and
        // any other value prints CLOTUREE.
        String status = op.getStatutPeriode("reglement", AwtUtils.getDbDate(datedebut), caissefour);
        String statutPeriode = "CLOTUREE";

        if (status == null)
            status = "2";
        if (status.equals("0"))
            statutPeriode = "NON CLOTUREE";
        if (status.equals("2"))
            statutPeriode = "NON OUVERTE";

        cell1 = new Cell("CAISSE " + statutPeriode);
        cell1.setColspan(3);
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
        // Post-increment: the first header prints 1, and the next header drawn gets the following
        // number.
        cell1 = new Cell(new Chunk("" + (numeroPage++) + "    " + nbpages));
        cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cell1.setColspan(2);
        invisible(cell1);
        table1.addCell(cell1);

        doc.add(table1);

    }

    /**
     * preparation du Statement - sans passer par un planning actuellement ->
     * DataSet Creation du select, des critères
     *
     * @param caisse String
     * @param dateDebut String
     * @param dateFin String
     * @throws Exception
     */
    public void preparestatement(String caisse, String dateDebut, String dateFin) throws Exception
    {
        // An empty cash register falls back to the default cash register found by
        // ReglementDataSet. An empty start date falls back to today.
        if (fm.estVide(caisse))
        {
            ReglementDataSet rds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
            caisse = rds.findDefaultCaisse();
        }
        if (fm.estVide(dateDebut))
            dateDebut = AwtUtils.dbToday(fm);
        // With an end date, rows run from the start date inclusive up to the end date exclusive.
        // Without one, only rows dated exactly on the start date are selected. Dates go through
        // getJJMMDate before the query.
        if (!fm.estVide(dateFin))
        {
            liste.select(
                    new String[]
                    {
                        "code_caisse",
                        "date_reglement",
                        "date_reglement"
                    },
                    new String[]
                    {
                        "=",
                        ">=",
                        "<"
                    },
                    new String[]
                    {
                        caisse,
                        AwtUtils.getJJMMDate(dateDebut),
                        AwtUtils.getJJMMDate(dateFin)
                    },
                    true);
        } else
        {
            liste.select(
                    new String[]
                    {
                        "code_caisse",
                        "date_reglement"
                    },
                    new String[]
                    {
                        "=",
                        "="
                    },
                    new String[]
                    {
                        caisse,
                        AwtUtils.getJJMMDate(dateDebut)
                    },
                    true);
        }
        // Puts the cursor on the first matching row, which nombreslignes and the rendering loop
        // both start from.
        liste.first();

    }

    /**
     * Counts rows by advancing from the current position until next returns false. It returns at
     * least 1 and leaves the cursor on the last row, so callers must rewind.
     */
    public int nombreslignes(DataSet ds)
    {
        int nb1 = 0;
        do
        {
            nb1++;
        } while (ds.next());
        return nb1;

    }

    /**
     * Adds one cell per field of the current row to the body table, using font p1 and the shared
     * leading.
     */
    public void addligne(DataSet ds, Document doc, Table table, String[] champsds) throws Exception
    {

        Font f1 = p1;
        Font f2 = new Font(Font.NORMAL, 11, Font.NORMAL);
        Cell cell = new Cell();
        Variant value = new Variant();
        for (int j = 0; j < champsds.length; j++)
        {
            if (j == 5 || j == 6)
            {
                // Amounts go through a Variant so the column's formatter can render them, for
                // example 1234567 as "1,234,567".
                value.setDouble(ds.getDouble(champsds[j]));
                cell = new Cell(new Chunk(ds.getColumn(champsds[j]).getFormatter().format(value), f1));
            } else if (j == 3)
            {
                String nom;
                // Names longer than 30 characters are cut to their first 30 so they fit the
                // column; a 42-character name keeps 30.
                if (ds.getString(champsds[j]).length() > 30)
                {
                    nom = ds.getString(champsds[j]).substring(0, 30);

                } else
                {
                    nom = ds.getString(champsds[j]);

                }

                cell = new Cell(new Chunk(nom, f1));
            } else
                cell = new Cell(new Chunk(ds.getString(champsds[j]), f1));

            cell.setLeading(leading);
            invisible(cell);
            table.addCell(cell);
        }
    }

    /**
     * Sets the border mask to 1, the top edge in iText's Rectangle constants, and draws it in
     * white, so no grid lines show on the printout.
     */
    public static void invisible(Cell cell)
    {
        cell.setBorder(1);
        cell.setBorderColor(Color.WHITE);
    }
}
