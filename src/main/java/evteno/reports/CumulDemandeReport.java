/*
 * Builds an HTML summary of demands for one cité over a date range. doReport(Map) and okPerformed
 * collect the cité, start and end, and call process; the no-argument doReport does nothing.
 * process changes the category 3218790 table in place to select and group by regime and
 * nombre_de_pieces, then filters on code_cite and date_demande and fetches a cumulative dataset.
 * It lays out two grids from that one result under a dated header.
 */
package evteno.reports;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.ComparatorTerm;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.CumulDataSet;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlAlignedText;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;

public class CumulDemandeReport extends  ReportableAdapter {

    static int CATEGORIE=3218790;
    LocalFindModule lfm;
    String cite;
    String debut;
    String fin;

    /**
     * Empty: output comes only from doReport(Map), okPerformed or process.
     */
    public void doReport() throws Exception {
      
    }

    public void doReport(Map params) {
        try {
            // The map keys are "cite", "date_debut" and "date_fin"; a missing key yields null,
            // which reaches process unchanged.
            String code_cite=(String)params.get("cite");
            String date_debut=(String)params.get("date_debut");
            String date_fin=(String)params.get("date_fin");

            process(code_cite, date_debut, date_fin);
        } catch (Exception ex) {
             ex.printStackTrace();
            notifyError(lfm.getDefaultResourceValue("erreur"), ex);
        }
    }
    public CumulDemandeReport(LocalFindModule lfm) {
        setLibelle(lfm.getDefaultResourceValue("Cumul des demandes"));
        this.lfm=lfm;
        setParametres(new String[]{"code_cite","date_demande"},true);
    }

    public void process(String cite,String debut,String fin) throws Exception {
       
        Table t;
        Categorie currentCategorie;
        LogicalTerm criteres;
        // The fields keep the last arguments; the page itself is built from the parameters.
        this.cite=cite;
        this.debut=debut;
        this.fin=fin;
        currentCategorie = Categorie.get(CATEGORIE);

        lfm.getDataSet(CATEGORIE);

        t = currentCategorie.getTable();

        String groupement = "regime,nombre_de_pieces";
        t.setSelectedFieldsString(groupement);
        // The group by clause repeats the selected fields, so each result row stands for one
        // regime and piece-count pair.
        t.setFinalClause(" group by " + groupement);
        currentCategorie.updateStructure();

        criteres = new LogicalTerm();
        criteres.setCodeCategorie(currentCategorie.getCode());
        // ct is reused, so an empty bound adds the previous term again. Example: debut
        // "06/07/2010" and fin "" give code_cite =, date_demande >=, and the same >= term a second
        // time.
        ComparatorTerm ct = new ComparatorTerm("code_cite", cite, "=");
        criteres.add(ct);
        if (!lfm.estVide(debut)) {
            // The date string goes through AwtUtils.getJJMMDate before comparison; the lower bound
            // uses >=.
            ct = new ComparatorTerm("date_demande", AwtUtils.getJJMMDate(debut), ">=");            
        }

        criteres.add(ct);
        if (!lfm.estVide(fin)) {
            // The upper bound uses "<", so rows dated exactly on fin are excluded.
            ct = new ComparatorTerm("date_demande", AwtUtils.getJJMMDate(fin), "<");
        }
        criteres.add(ct);
        CumulDataSet qds = (CumulDataSet) lfm.getResultDataSet(criteres, true);
        String titre = Dictionnary.getString("Cumul") + " des demandes de la cité " + cite;
        System.out.println("début");
        qds.setDefaultReportFileName(titre);
        System.out.println(qds);
        System.out.println("fin");

        // The cursor is placed on the first row; the getRowCount result is discarded.
        qds.first();
        qds.getRowCount();


        // "CUMUL_TOTAL OCCURENCES" is the count column of the cumulative dataset; both grids read
        // it from the same qds.
        String detailsColumns[] = new String[]{"nombre_de_pieces", "CUMUL_TOTAL OCCURENCES"};
        String detailsCaptions[] = new String[]{"Nombre de pieces", "TOTAL"};
        HtmlGrid hg = HtmlGrid.getDetailGridModel(qds, detailsColumns, detailsCaptions);
        detailsColumns = new String[]{"libelle regime", "CUMUL_TOTAL OCCURENCES"};
        detailsCaptions = new String[]{"Types de logement", "TOTAL"};
        HtmlGrid hg2 = HtmlGrid.getDetailGridModel(qds, detailsColumns, detailsCaptions);
        HtmlPage hp = HtmlPage.getHtmlPage(titre);
        hp.add(new HtmlAlignedText("Date d'édition " + AwtUtils.dbToday(), HtmlObject.EMPTY_TAGPAIR, "right"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(new HtmlAlignedText("CUMUL DES DEMANDES", HtmlObject.T2, "center"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(new HtmlAlignedText("Code de la cité: " + cite, HtmlObject.EMPTY_TAGPAIR, "left"));
        hp.add(HtmlPage.NEWLINE);
        // The period shows the raw input strings, so an empty bound prints as blank.
        hp.add(new HtmlAlignedText("Période du " + debut + " au " + fin, HtmlObject.EMPTY_TAGPAIR, "left"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(new HtmlAlignedText("Repartition en fonction du nombre de pièces", HtmlObject.T2, "center"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(HtmlPage.NEWLINE);

        hp.add(hg);
        hp.add(new HtmlAlignedText("Types de logement", HtmlObject.T2, "center"));
        hp.add(HtmlPage.NEWLINE);
        hp.add(HtmlPage.NEWLINE);

        hp.add(hg2);
        hp.add(HtmlPage.NEWLINE);
        showPage(titre, hp);

    }

    /**
     * Parameter indices 0, 1 and 2 map to cité, start and end in that order.
     */
    public void okPerformed(ActionEvent e) {
        String citep=getParameterValue(0);
        String debutp=getParameterValue(1);
        String finp=getParameterValue(2);
        try {
            process(citep, debutp, finp);
        } catch (Exception err) {
            err.printStackTrace();
            notifyError(lfm.getDefaultResourceValue("erreur"), err);
        }

    }
    public static void main(String[] args) throws Exception{
        LocalFindModule lfm=evteno.MainClass.getFindModule();
        CumulDemandeReport ilr=new CumulDemandeReport(lfm);
        ilr.process("16", "06/07/2010", "06/10/2010");
        lfm.closeSession();
        System.exit(0);
    }
}
