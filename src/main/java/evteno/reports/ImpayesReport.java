/*
 * Builds the unpaid-invoices report. printImpayes regroups the cumulative category's table by
 * contract and client, and filters validated invoices of one contract type that fall in a date
 * range and still have an amount to settle. It shows the grouped result as an HTML grid followed
 * by the overall remaining total. The constructor declares the three parameters that okPerformed
 * passes in the same order, and main runs one year for type 10.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Font;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.ComparatorTerm;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.CumulDataSet;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;

import evteno.Fdetailfacture;
import evteno.Ffacture;

public class ImpayesReport extends ReportableAdapter{

    LocalFindModule lfm;
    Dictionnary res = Dictionnary.getDictionnary();
    Font normal = new Font(Font.TIMES_ROMAN, 10);
    Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
    DataSet ds;

    public ImpayesReport(LocalFindModule lfm) {
        setLibelle(lfm.getDefaultResourceValue("etat des impayes"));
        setGroupId("masse");
        this.lfm = lfm;
        setParametres(new String[]{"type_contrat", "date_debut", "date_fin"}, true);
    }

    public static void main(String[] args) throws Exception {
        Double d = new Double(1020010017);
        Logger.global.log(Level.INFO, "" + d.longValue());

        LocalFindModule lfm = evteno.MainClass.getFindModule();
        ListeReglementDataSet lrd = (ListeReglementDataSet) lfm.getDataSet(ListeReglementDataSet.CODE_CATEGORIE);
        ImpayesReport ijc = new ImpayesReport(lfm);
        lfm.setCurrentCategorie(Categorie.get(catcumul));
        ijc.printImpayes("10", "01/01/2010", "31/12/2010");
        lfm.closeSession();
        System.exit(0);
    }
    static int catcumul = 3218862;
    Fdetailfacture fdf = new Fdetailfacture();
    Ffacture ffa = new Ffacture();

    public void printImpayes(String type, String debut, String fin) throws Exception {
        Categorie currentCategorie = Categorie.get(catcumul);
        DataSet dataset = lfm.getDataSet(catcumul);
        Table t = currentCategorie.getTable();
        String groupement = "contrat,nom_client";
        // The selected fields and the group-by clause are set on the category's table, and
        // updateStructure is called before the criteria are built.
        t.setSelectedFieldsString(groupement);
        t.setFinalClause(" group by " + groupement);
        currentCategorie.updateStructure();
        LogicalTerm criteres = new LogicalTerm();
        criteres.setCodeCategorie(currentCategorie.getCode());
        ComparatorTerm ct = new ComparatorTerm("type_contrat", type, "=");
        criteres.add(ct);
        // A lower bound on DATE_FACTURE is built only when debut is non-empty.
        if (!lfm.estVide(debut)) {
            ct = new ComparatorTerm("DATE_FACTURE", AwtUtils.getJJMMDate(debut), ">=");
        }
        criteres.add(ct);
        // The upper bound is exclusive: with fin 31/12/2010, invoices dated 31/12/2010 fall
        // outside the range when dates carry no time.
        ct = new ComparatorTerm("DATE_FACTURE", AwtUtils.getJJMMDate(fin), "<");
        criteres.add(ct);
        ct = new ComparatorTerm("VALIDE", "1");
        criteres.add(ct);
        // Only rows with a positive amount left to pay are kept.
        ct = new ComparatorTerm("RESTE_A_REGLER", "0", ">");
        criteres.add(ct);
        // The cast requires getResultDataSet to return a CumulDataSet for these criteria; any
        // other type throws ClassCastException.
        CumulDataSet qds = (CumulDataSet) lfm.getResultDataSet(criteres, true);
        String titre = res.getString("Impayes") + " " + type + " du " + debut + " à  " + fin;

        qds.setDefaultReportFileName(titre);
        qds.first();
        int nb = qds.getRowCount();
        // Columns and captions are paired by position, so both arrays must keep the same length
        // and order.
        String[] detailsColumns = new String[]{"contrat", "nom_client", "total_occurences_", "total_reste_a_regler_"};
        String[] detailsCaptions = new String[]{"contrat", "Nom client", "Nombre de mensualites", "Montant"};
        HtmlGrid hg = HtmlGrid.getDetailGridModel(qds, detailsColumns, detailsCaptions);
        HtmlPage hp = HtmlPage.getHtmlPage(titre);
        hp.add(hg);
        hp.add(HtmlPage.NEWLINE);
        // The cumulative remaining amount is shown under the grid, after a line break.
        hp.add(new HtmlColumn(qds, "cumul_total reste a regler"));
        showPage(titre, hp);

    }

    public void okPerformed(ActionEvent e) {
        try {
            // Indexes 0, 1 and 2 follow the order given to setParametres: contract type, start
            // date, end date.
            printImpayes(getParameterValue(0), getParameterValue(1), getParameterValue(2));
        } catch (Exception exp) {
            notifyError("erreur", exp);
        }
    }
}
