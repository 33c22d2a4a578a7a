/*
 * Builds and shows an HTML "details of receipts" report for one cash desk (caisse), or for all of
 * them when no code is given. `okPerformed` reads the caisse parameter and hands it to `process`,
 * which does all the work and stores the code in the `caisse` field. `process` runs a grouped
 * query on a cumulative category and reads a header dataset from a second category, both filtered
 * by the same code when one is given. It then stacks three grids on one page: a bold title, a
 * master grid of caisse, cite and site, and a pivot matrix of totals by rubrique and payment
 * period.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.ffiles.Fcaisse;
import com.talvalix.erp.ffiles.Fdetailreglementfacture;

import java.awt.event.ActionEvent;

import megasoft.search.Categorie;
import megasoft.search.ComparatorTerm;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.search.Table;
import megasoft.util.CumulDataSet;
import megasoft.util.PivotMatrixDataSet;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

public class ImpressionDetailRecette extends ReportableAdapter {
    private LocalFindModule lfm;
    /**
     * Category that feeds the caisse/cite/site header grid; the pivot totals come from `catcumul`
     * instead.
     */
    private int CODE_CATEGORIE = 322006;

    public ImpressionDetailRecette(LocalFindModule lfm) {
        this.lfm=lfm;
        this.setLibelle(lfm.getDefaultResourceValue("Detail des recettes"));
        this.setDescription(lfm.getDefaultResourceValue("br.description"));
        // `paramCaisse` is declared lower down, but field initializers run before the constructor
        // body, so it already holds its value here.
        setParametres(new String[]{paramCaisse}, true);
    }

    private String table = "vuedetailrecettes";
    private String caisse;
private DataSet da;
        String paramCaisse ="zoom_code_3217793_caisse";

    public void okPerformed(java.awt.event.ActionEvent e) {
        // An empty value is allowed: `process` then adds no code filter and the report covers
        // every caisse.
        caisse = (this.getParametersDataSet().getString(paramCaisse));
        try {
            process(caisse);
        } catch (Exception err) {
            err.printStackTrace();
            notifyError(lfm.getDefaultResourceValue("erreur"), err);
        }
    }
    static String EMPTY_COL = "v-ide--";
    static int catcumul = 323006;
    Fdetailreglementfacture fdrf = new Fdetailreglementfacture();
    Fcaisse fcse = new Fcaisse();

    public void process(String cse)
            throws Exception {
        Categorie currentCategorie = Categorie.get(catcumul);
        DataSet dsf = lfm.getDataSet(catcumul);
        Table t = currentCategorie.getTable();
        String groupement = "rubrique,periode_reglement";
        // The selected fields and the group-by clause use the same list, so each result row is one
        // rubrique/period pair with its aggregated totals.
        t.setSelectedFieldsString(groupement);
        t.setFinalClause(" group by " + groupement);
        currentCategorie.updateStructure();
        LogicalTerm criteres = new LogicalTerm();
        criteres.setCodeCategorie(currentCategorie.getCode());
        // Storing the argument in the field keeps direct callers such as `main` consistent with
        // `okPerformed`, since the output name below is built from this field.
        caisse = cse;

        if (!lfm.estVide(caisse)) {
            ComparatorTerm ct = new ComparatorTerm("code", caisse, "=");
            criteres.add(ct);
        }

        CumulDataSet qds =(CumulDataSet)(lfm.getResultDataSet(criteres, true));
        do {
            HtmlPage hpp = null;
        } while (qds.next());
        // Puts the cursor back on the first row so the pivot builder starts reading from the
        // beginning.
        qds.first();
        HtmlPage hp = null;
        HtmlGrid hg = null;
        HtmlRow hr = null;
        HtmlCell hc = null;
        // Title grid: one borderless row holding a single centred bold cell.
        hr = HtmlRow.getRow();
        hc = HtmlCell.getCell();
        hc.set("ALIGN", "center");
        hc.add(Text.getText(HtmlElement.BOLD, "DETAILS DES RECETTES"));
        hr.add(hc);
        hg = HtmlGrid.getGrid();
        hg.set("BORDER", "0");
        hg.add(hr);
        hp = HtmlPage.getHtmlPage();
        hp.add(hg);

        // The header dataset is closed before the query below reloads it.
        da=lfm.getDataSet(CODE_CATEGORIE); da.close();
        LogicalTerm lt=LogicalTerm.getLogicalTerm("", table);
        // Uses the same caisse code as the cumulative query, so the header and the totals describe
        // the same desk.
        if(!lfm.estVide(caisse)) lt.add("code","=",cse, table);
        dao=lfm.createDao(); dao.executeQuery(da,lt,null,false);da.enableDataSetEvents(false);
          hg = HtmlGrid.getMasterGrid(da,
                                new String[] { "libelle_caisse","cite_logement","libelle_site" },
                                new String[] { "Caisse","Cite" ,"Site" },
                                1);
                  hp.add(hg);
        // `rubrique` keys the rows and `periode_reglement` spreads into columns, each carrying the
        // four totals. For example, one rubrique paid over periods 1 and 2 becomes a single row
        // holding quantity, cost, VAT and TTC for period 1 and again for period 2.
        DataSet ds =
                           PivotMatrixDataSet.getPivotMatrix(qds,new String[]{"rubrique"},"periode_reglement",new String[]{
                               "total_QUANTITE_","total_prix_revient_","total_tva_","total_ttc_"},
                                                                 true,true,lfm,
                                                                 "Numero",false);
          // Every pivot column is shown, and its raw column name is also used as its header.
          hg = HtmlGrid.getDetailGridModel(ds,
                                           ds.getColumnNames(ds.getColumnCount()),ds.getColumnNames(ds.getColumnCount()));

        hp.add(hg);

        // With no caisse the page name simply ends in "_".
        Reporter.show(hp, "Statistiques_details_recettesperiode_"+caisse);
    }

    /**
     * Runs the report for caisse "16" without the parameter dialog, then closes the session and
     * ends the JVM.
     */
    public static void main(String[] args) throws Exception {
        megasoft.search.LocalFindModule lfm = evteno.MainClass.getFindModule();
        ImpressionDetailRecette ibe =
                new ImpressionDetailRecette(lfm);
        ibe.process("16");
        lfm.closeSession();
        System.exit(0);
    }

/**
 * Inner helper whose unqualified calls go to the enclosing report instance; parameter 0 is read as
 * the date and parameter 1 as the caisse code.
 */
class Bordereau {
    LocalFindModule flm;
   public Bordereau(LocalFindModule flm) {this.flm=flm;}
    public void okPerformed(ActionEvent e) {
        try {
            process(
                getParameterValue(0),
                getParameterValue(1)
                );
        } catch (Exception err) {
            err.printStackTrace();
            notifyError(flm.getDefaultResourceValue("erreur"),
                        err);
        }
    }

    /**
     * Both setters have to run before `doReport`, which prints the collection slip for that date
     * and caisse.
     */
    public void process(String date, String code_caisse) throws Exception {
        ImpressionBordereauEncaissement ibe=new ImpressionBordereauEncaissement(flm);
        ibe.setDATE(date);
        ibe.setCODE_CAISSE(code_caisse);
        ibe.doReport();
    }

  }
}
