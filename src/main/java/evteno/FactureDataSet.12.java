package evteno;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;
import megasoft.search.Categorisable;
import megasoft.search.Reporter;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.LocateDataSet;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.dbu;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

import evteno.comptabilite.Comptabilisable;

public class FactureDataSet extends ReglableDataSet implements Reportable, Comptabilisable, Categorisable , ModelCreationListener {
    Dictionnary dico = Dictionnary.getDictionnary();
    Ffacture ffa = new Ffacture();
    Fdetailfacture fdf = new Fdetailfacture();
    Variant variantTVA;
    Variant variantttc;
    /**
     * Shared by every instance; the ticket reports read the shop name, address, telephone, tax
     * number and message from it.
     */
    static Hashtable parametres;

    
    /**
     * Builds the ticket as an HTML page and shows it through Reporter, using the static parametres
     * for the shop header and footer.
     */
    class TicketReportHtml extends ReportableAdapter {

        Dictionnary res = Dictionnary.getDictionnary();

        TicketReportHtml() {
            setLibelle(Dictionnary.getString("Ticket_Html"));
            setGroupId("caisse");
        }

        public void doReport() throws Exception {
            doReport1();
        }

        public void doReport1() throws Exception
        {
            HtmlPage hp = HtmlPage.getHtmlPage(Dictionnary.getString("Facture1") + getString("CODE"));
            hp.addBodyPart(Text.getText(HtmlElement.BOLD, (String) parametres.get("nom_depot")));
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText((String) parametres.get("adresse")));
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText((String) parametres.get("telephone")));
            hp.addBodyPart(HtmlElement.NEWLINE);

            hp.addBodyPart(Text.getText(Dictionnary.getString("TICKET_N_")));
            hp.addBodyPart(Text.getText(getString("CODE")));
            hp.addBodyPart(HtmlElement.NEWLINE);
            // The date shown is the day of printing, and the seller is the current user of fm;
            // neither comes from the invoice.
            hp.addBodyPart(Text.getText(Dictionnary.getString("date") + AwtUtils.today()));
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(Dictionnary.getString("VENDEUR_") + fm.getUser().getUserName()));
            hp.addBodyPart(HtmlElement.NEWLINE);
            HtmlGrid g = HtmlGrid.getGrid();
            g.set("CELLPADDING", "0");
            g.set("CELLSPACING", "2");
            g.set("BORDER", "0");

            // Data set events are off while the cursor walks the detail rows, and both the normal
            // and the catch path turn them back on. The cursor is left on the last row visited,
            // not restored.
            DataSet ds = getDetailFactureDataSet();
            ds.enableDataSetEvents(false);
            ds.first();
            try {
                // The body runs once before next() is checked, so an error on the first row, such
                // as on an empty detail set, goes to the catch and the page is still shown with
                // the rows built so far.
                do {
                    HtmlRow row = HtmlRow.getRow();
                    HtmlCell cell = HtmlCell.getCell();
                    cell.add(Text.getText(ds.getString("LIBELLE")));
                    row.add(cell);
                    g.add(row);
                    row = HtmlRow.getRow();
                    cell = HtmlCell.getCell();
                    // Unit price and total are cut to int, not rounded, while quantity keeps its
                    // decimals: 1250.75, 3 and 3752.25 give "1250*3.0  3752".
                    cell.add(Text.getText((int) (ds.getDouble("MONTANTUNITAIRE")) + "*" + ds.getDouble("QUANTITE") + "  " + (int) (ds.getDouble("MONTANT_TOTAL"))));
                    row.add(cell);
                    g.add(row);

                } while (ds.next());
                ds.enableDataSetEvents(true);
            } catch (Exception exp) {
                exp.printStackTrace();
                ds.enableDataSetEvents(true);
            }

            hp.addBodyPart(g);
            hp.addBodyPart(HtmlElement.NEWLINE);
            // variantTVA and variantttc must be assigned before this report runs; they are filled
            // here only so the column formatters can format the totals.
            variantTVA.setDouble(getDouble("TVA"));
            variantttc.setDouble(getDouble("NET_A_MANDATER"));

            hp.addBodyPart(Text.getText(Dictionnary.getString("TVA_") + getColumn("TVA").getFormatter().format(variantTVA)));
            hp.addBodyPart(HtmlElement.NEWLINE);

            hp.addBodyPart(Text.getText(Dictionnary.getString("TOTAL_TTC_1") + getColumn("NET_A_MANDATER").getFormatter().format(variantttc)));
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(Dictionnary.getString("Ncont_") + parametres.get("numero_contribuable")));
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText((String) parametres.get("message")));


            Reporter.showPage(hp);
        }
    }

    /**
     * Reuses one SimplePrint21 across calls, created on first use.
     */
    class TicketReportDialog extends ReportableAdapter {

        Dictionnary res = Dictionnary.getDictionnary();
        SimplePrint21 sp;

        TicketReportDialog() {
            setLibelle(Dictionnary.getString("Ticket_"));
            setGroupId("caisse");
        }

        public void doReport() throws Exception {
            if (sp == null) {
                sp = new SimplePrint21();
            }
            sp.imprimer();
        }
    }

    /**
     * Prints the ticket straight to the default job without a dialog.
     */
    class SimplePrint2 implements Printable {

        Dictionnary res = Dictionnary.getDictionnary();

        public void imprimer() {

            Logger.global.log(Level.INFO, "Imprimer ");
            PrinterJob job = PrinterJob.getPrinterJob();
            Logger.global.log(Level.INFO, "Imprimer ");
            job.setPrintable(this);
            Logger.global.log(Level.INFO, "Imprimer ");
            try {
                job.print();
                Logger.global.log(Level.INFO, "Imprimer ");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only page 0 exists, so the job always prints one page. Text starts at x 80, y 100 and
         * each line moves down 20, so a long list of details runs past the page and is cut off.
         */
        public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
            if (pageIndex >= 1) {
                return Printable.NO_SUCH_PAGE;
            }
            String depot;
            depot = getParameterValue("nom_depot");
            if (depot == null) {
                depot = Dictionnary.getString("Boutique");
            }
            String adresse;
            adresse = getParameterValue("adresse");

            dbu.print("debut");
            int y = 100; //Cordonnee verticale
            int dec = 20; //decallage
            int x = 80;
            g.drawString(depot, x, y);
            dbu.print("debut");
            y += dec;
            if (adresse == null) {
                adresse = "Adresse";
            }
            g.drawString(adresse, x, y);
            y += dec;
            String telephone;
            // Unlike depot and adresse, telephone is read straight from the static parametres, so
            // that table must not be null here.
            telephone = (String) parametres.get("telephone");
            if (telephone == null) {
                telephone = "telephone ";
            }

            dbu.print("debut");
            g.drawString(telephone, x, y);
            y += dec;


            g.drawString(Dictionnary.getString("TICKET_No") + getString("CODE"), x, y);
            y += dec;
            g.drawString(Dictionnary.getString("Date") + AwtUtils.today(), x, y);
            y += dec;
            g.drawString(Dictionnary.getString("VENDEUR_1") + fm.getUser().getUserName(), x, y);
            y += dec;

            y += dec;


            dbu.print("debut");
            DataSet ds = getDetailFactureDataSet();
            ds.enableDataSetEvents(false);
            ds.first();
            try {
                do {
                    g.drawString(ds.getString("LIBELLE"), x, y);
                    y += dec;
                    String debut = (int) (ds.getDouble("MONTANTUNITAIRE")) + "*" + ds.getDouble("QUANTITE");
                    // Widths 12 and 10 plus the two-space gap give each detail amount line its
                    // fixed layout.
                    debut = AwtUtils.lpad(debut, 12, ' ');
                    String fin = "" + (int) (ds.getDouble("MONTANT_TOTAL"));
                    fin = AwtUtils.lpad(fin, 10, ' ');
                    g.drawString(debut + "  " + fin, x, y);
                    y += dec;
                } while (ds.next());
                ds.enableDataSetEvents(true);
            } catch (Exception exp) {
                exp.printStackTrace();
                ds.enableDataSetEvents(true);
            }
            dbu.print("debut");
            variantTVA.setDouble(getDouble("TVA"));
            variantttc.setDouble(getDouble("NET_A_MANDATER"));

            y += dec;
           
            // The printed TVA and total are cut to int; the variants set just above are not used
            // for this output.
            g.drawString(Dictionnary.getString("TVA_") + (int) (getDouble("TVA")), x, y);
            y += dec;

            g.drawString(Dictionnary.getString("TOTAL_TTC_1") + (int) (getDouble("NET_A_MANDATER")), x, y);

            y += dec;
            g.drawString(Dictionnary.getString("No_cont_") + parametres.get("numero_contribuable"), x, y);
            y += dec;
           String message =  (String) parametres.get("message");
            if (message == null){
                message = Dictionnary.getString("Merci1");
            }
            g.drawString(message, x, y);
            y += 100;
            g.drawString("   ", x, y);

            return Printable.PAGE_EXISTS;
        }
    }

    /**
     * Same ticket as SimplePrint2, but asks with a print dialog first; cancelling prints nothing.
     * The fallback shop name here is a literal, not a dictionary entry.
     */
    class SimplePrint21 implements Printable {

        Dictionnary res = Dictionnary.getDictionnary();

        public void imprimer() {

            Logger.global.log(Level.INFO, "Imprimer ");
            PrinterJob job = PrinterJob.getPrinterJob();
            Logger.global.log(Level.INFO, "Imprimer ");
            job.setPrintable(this);
            Logger.global.log(Level.INFO, "Imprimer ");
            if (job.printDialog()) {
                try {
                    job.print();
                    Logger.global.log(Level.INFO, "Imprimer ");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
            if (pageIndex >= 1) {
                return Printable.NO_SUCH_PAGE;
            }
            String depot;
            depot = getParameterValue("nom_depot");
            if (depot == null) {
                depot = "Boutique";
            }
            String adresse;
            adresse = getParameterValue("adresse");

            dbu.print("debut");
            int y = 100; //Cordonnee verticale
            int dec = 20; //decallage
            int x = 80;
            g.drawString(depot, x, y);
            dbu.print("debut");
            y += dec;
            if (adresse == null) {
                adresse = "Adresse";
            }
            g.drawString(adresse, x, y);
            y += dec;
            String telephone;
            telephone = (String) parametres.get("telephone");
            if (telephone == null) {
                telephone = "telephone ";
            }

            dbu.print("debut");
            g.drawString(telephone, x, y);
            y += dec;


            g.drawString(Dictionnary.getString("TICKET_No") + getString("CODE"), x, y);
            y += dec;
            g.drawString(Dictionnary.getString("Date") + AwtUtils.today(), x, y);
            y += dec;
            g.drawString(Dictionnary.getString("VENDEUR_1") + fm.getUser().getUserName(), x, y);
            y += dec;

            y += dec;


            dbu.print(Dictionnary.getString("debut"));
            DataSet ds = getDetailFactureDataSet();
            ds.enableDataSetEvents(false);
            ds.first();
            try {
                do {
                    g.drawString(ds.getString("LIBELLE"), x, y);
                    y += dec;
                    String debut = (int) (ds.getDouble("MONTANTUNITAIRE")) + "*" + ds.getDouble("QUANTITE");
                    debut = AwtUtils.lpad(debut, 12, ' ');
                    String fin = "" + (int) (ds.getDouble("MONTANT_TOTAL"));
                    fin = AwtUtils.lpad(fin, 10, ' ');
                    g.drawString(debut + "  " + fin, x, y);
                    y += dec;
                } while (ds.next());
                ds.enableDataSetEvents(true);
            } catch (Exception exp) {
                exp.printStackTrace();
                ds.enableDataSetEvents(true);
            }
            dbu.print("debut");
            variantTVA.setDouble(getDouble("TVA"));
            variantttc.setDouble(getDouble("NET_A_MANDATER"));

            y += dec;
           
            g.drawString(Dictionnary.getString("TVA_") + (int) (getDouble("TVA")), x, y);
            y += dec;

            g.drawString(Dictionnary.getString("TOTAL_TTC_1") + (int) (getDouble("NET_A_MANDATER")), x, y);

            y += dec;
            g.drawString(Dictionnary.getString("No_cont_") + parametres.get("numero_contribuable"), x, y);
            y += dec;
           String message =  (String) parametres.get("message");
            if (message == null){
                message = Dictionnary.getString("Merci1");
            }
            g.drawString(message, x, y);
            y += 100;
            g.drawString("   ", x, y);

            return Printable.PAGE_EXISTS;
        }
    }

    class FactureCompteClientChangeListener extends ColumnChangeAdapter {

        LocateDataSet lcd;
        QueryDataSet dacte = null;

        /**
         * Called on each change of COMPTE_CLIENT. A set viaclient means the change was caused by
         * the client side, so the flag is consumed and nothing is copied back; this stops the two
         * columns from updating each other in a loop.
         */
        public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
            try {
                Thread.dumpStack();
                if (viaclient) {
                    viaclient = false;
                    return;
                }
                String compte = dataSet.getString("COMPTE_CLIENT");
                if (fm.estVide(compte)) {
                    return;
                }
                SimpleDataSet cp = (SimpleDataSet) fm.getDataSet(3217782);

                // An empty account, or one not found in the data set, leaves CODECOMMANDEUR as it
                // is.
                if (!cp.locateById(compte, true)) {
                    return;
                }
                String cc = cp.getString("code_personne");
                
                // viacompte stays true only while CODECOMMANDEUR is being set from here, so a
                // reaction to that change can tell where it came from. viaclient is checked again
                // because it may have been set since the first check.
                viacompte = true;
                if (viaclient) {
                    viaclient = false;
                    return;
                }
                setString("CODECOMMANDEUR", cc);
                viacompte = false;
                return;
            } catch (Exception ignore) {
                viacompte = false;
                return;
            }
        }
    }

    public void comptabiliser() throws Exception {
        throw new UnsupportedOperationException("La m thode comptabiliser() nest pas encore impl ment e.");
    }

// debug methods
    private boolean debug;

    public void setDebug(boolean newDebug) {
        debug = newDebug;
    }

    public boolean isDebug() {
        return debug;
    }
    private SimpleDataSet cumulTaxesDetailDataSet;

    public void setCumulTaxesDetailDataSet(SimpleDataSet newCumulTaxesDetailDataSet) {
        cumulTaxesDetailDataSet = newCumulTaxesDetailDataSet;
    }

    public QueryDataSet getCumulTaxesDetailDataSet() {
        return cumulTaxesDetailDataSet;
    }
    private String businessUnit;

    public void setBusinessUnit(String newBusinessUnit) {
        businessUnit = newBusinessUnit;
    }

    public String getBusinessUnit() {
        return businessUnit;
    }
    /**
     * Set by the account listener while it writes CODECOMMANDEUR; viaclient is checked and cleared
     * by that listener to skip changes started from the client side.
     */
    boolean viacompte;
    boolean viaclient;
}
