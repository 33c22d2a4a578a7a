/*
 * Prints the liste des reglements as a landscape A4 PDF, filtered by cité, by a date range, or
 * both. The constructor declares three parameters (code_cite, Date_debut, date_fin); okPerformed
 * reads them by index and calls process. process adds the Entete header, narrows the
 * ListeReglementDataSet with select, lets the dataset render itself into the document, then opens
 * the file with show. When neither cité nor start date is given, no select is made and the rows
 * already loaded are printed, as in main after dao.list.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;

public class ImpressionListeReglement extends ReportableAdapter {

    LocalFindModule lfm;
    Dictionnary res = Dictionnary.getDictionnary();
    Font normal = new Font(Font.TIMES_ROMAN, 10);
    Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
    ListeReglementDataSet liste;

    public static void main(String[] args) throws Exception {

        Double d = new Double(1020010017);
        Logger.global.log(Level.INFO, "" + d.longValue());

        LocalFindModule lfm = evteno.MainClass.getFindModule();
        ListeReglementDataSet lrd = new ListeReglementDataSet(lfm);
        ImpressionListeReglement ijc = new ImpressionListeReglement(lfm, lrd);

        Dao dao = lfm.createDao();

        dao.list(lrd, lrd.getTableName(), false);

        ijc.process(null, null, null);

        lfm.closeSession();
        System.exit(0);
    }

    public ImpressionListeReglement(LocalFindModule lfm, ListeReglementDataSet ds) {
        this.liste = ds;
        setLibelle("liste des reglements");
        this.lfm = lfm;
        setParametres(new String[]{"code_cite", "Date_debut", "date_fin"}, true);
    }

    /**
     * Parameter indices follow the constructor's order: 0 cité, 1 start date, 2 end date. Any
     * failure is logged and reported through notifyError instead of being thrown.
     */
    public void okPerformed(ActionEvent e) {
        try {

            String cite = getParameterValue(0);
            String date = getParameterValue(1);
            process(cite, date, getParameterValue(2));

        } catch (Exception ex) {
            Logger.getLogger(ImpressionListeReglement.class.getName()).log(Level.SEVERE, null, ex);
            notifyError("erreur", ex);
        }

    }

    /**
     * Two-argument form: passes a null end date, so process derives it from the start date.
     */
    public void process(String cite, String dateDebut) throws Exception {
        process(cite,dateDebut,null);
    }
    public void process(String cite, String dateDebut, String dateFin) throws Exception{
        Document document;

        document = new Document(PageSize.A4.rotate());

        String sep = System.getProperty("file.separator");
        String chemin = "Etats" + sep + "liste reglement" + System.currentTimeMillis() + ".pdf";
        FileOutputStream fos = new FileOutputStream(chemin);
        try {
        PdfWriter.getInstance(document, fos);
        document.open();
        document.add(Entete.getEnteteAsPdfImage());
        String caisse = cite;
        // With only a start date, the end becomes the next day, and because the filters use >=
        // start and < end, the list covers that single day. An end date given without a start date
        // is ignored, because every branch that reads dateFin also requires dateDebut.
        if (lfm.estVide(dateFin) && !lfm.estVide(dateDebut)) {
            Calendar cal = AwtUtils.getCalendar(AwtUtils.getDbDate(dateDebut));
            cal.add(Calendar.DAY_OF_MONTH, 1);
            dateFin = AwtUtils.getDbDate(cal);
        }
        if (!lfm.estVide(cite) && !lfm.estVide(dateDebut)) {
            liste.select(new String[]{"code_cite_caisse", "date_reglement", "date_reglement"},
                    new String[]{"=", ">=", "<"},
                    new String[]{caisse,
                AwtUtils.getJJMMDate(dateDebut), AwtUtils.getJJMMDate(dateFin)}, true);
        } else if (!lfm.estVide(cite)) {
            liste.select(new String[]{"code_cite_caisse"},
                    new String[]{"="}, new String[]{cite}, true);
        } else if (!lfm.estVide(dateDebut)) {
            liste.select(new String[]{"date_reglement", "date_reglement"},
                    new String[]{">=", "<"}, new String[]{
                        AwtUtils.getJJMMDate(dateDebut), AwtUtils.getJJMMDate(dateFin)}, true);
        }

        liste.first();
        liste.afficher(document, liste);
        } catch (Exception ex) {
            try {
                document.close();
            } catch (Exception ignored) {
            }
            fos.close();
            throw ex;
        }
        document.close();
        show(chemin, getLibelle());
    }

    private DataSet getDataSetLogementContrat(DataSet contratDs) {

        return null;
    }
}
