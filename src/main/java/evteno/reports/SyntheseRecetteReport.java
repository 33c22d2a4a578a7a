/*
 * Builds an HTML receipts statement for one cite and shows it through Reporter. process runs two
 * queries whose category tables are cut down to the rubrique column with a group by on it. The
 * first query is filtered by cite and, when given, by period; the second carries only its category
 * code. Each result becomes a grid of quantity, amount and VAT totals under a bold title, followed
 * by a line with the amount of non-split payments. okPerformed reads the cite from the parameter
 * dataset and calls process with no period.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.ffiles.Fcaisse;
import com.talvalix.erp.ffiles.Fdetailreglementfacture;

import java.awt.event.ActionEvent;

import megasoft.search.Categorie;
import megasoft.search.ComparatorTerm;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.search.Table;
import megasoft.util.ArrondiDouble;
import megasoft.util.CumulDataSet;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

public class SyntheseRecetteReport extends ReportableAdapter
{
  private LocalFindModule lfm ;
  private int CODE_CATEGORIE = 322006 ;
  private String table = "vuedetailrecettes" ;
  private int CODE_CATEGORIE_DETAILAVANCE = 322006 ;
  private String tabledetailavance = "vuedetailrecettesavance" ;
  private DataSet da ;
  
  public SyntheseRecetteReport (LocalFindModule lfm)
  {
    this.lfm = lfm ;
    setLibelle(lfm.getDefaultResourceValue("Synthese de facturation")) ;
    setDescription(lfm.getDefaultResourceValue("br.description")) ;
    // paramCaisse is declared further down, but as a field initializer it is assigned before this
    // constructor body runs, so the parameter name is already set here.
    setParametres(new String[]{paramCaisse}, true);
  }
  
  String paramCaisse = "zoom_code_3217800_cite";
  private  String caisse ;
  public void okPerformed(ActionEvent e)
  {
    caisse = getParametersDataSet().getString(paramCaisse);
    try
    {
      process(caisse) ;
    }
    catch (Exception err)
    {
      err.printStackTrace();
      // Any failure from process is printed and passed to notifyError under the localized "erreur"
      // title.
      notifyError(lfm.getDefaultResourceValue("erreur"), err);
    }
  }
  
  static String EMPTY_COL = "v-ide--" ;
  static int catcumul = 323006 ;
  
  Fdetailreglementfacture fdrf = new Fdetailreglementfacture() ;
  Fcaisse fcse = new Fcaisse() ;
  public void process(String cite) throws Exception
  {
    // A null period means only the cite filter, when non-empty, is applied.
    process(cite, null) ;
  }
  
  public void process(String cite, String periode) throws Exception
  {
    Categorie currentCategorie = Categorie.get(catcumul) ;
    lfm.getDataSet(catcumul);
    Table t = currentCategorie.getTable() ;
    String groupement = "rubrique" ;
    // The selected fields and final clause are set before updateStructure, so the query returns
    // one row per rubrique.
    t.setSelectedFieldsString(groupement) ;
    t.setFinalClause(" group by "+groupement) ;
    currentCategorie.updateStructure();
    LogicalTerm criteres = new LogicalTerm();
    criteres.setCodeCategorie(currentCategorie.getCode());
    caisse = cite ;
    // Each filter is added only when its value is non-empty per lfm.estVide; with cite "16" and a
    // null period, the only criterion is code_cite_logement = "16".
    if (!lfm.estVide(cite))
    {
      ComparatorTerm ct = new ComparatorTerm("code_cite_logement", caisse, "=") ;
      criteres.add(ct) ;
    }
    if (!lfm.estVide(periode))
    {
      ComparatorTerm ct = new ComparatorTerm("periode_reglement", periode, "=") ;
      criteres.add(ct) ;
    }

    CumulDataSet qds = (CumulDataSet) lfm.getResultDataSet(criteres, true);
    qds.last();
    // Moving to the last row and back leaves the cursor on the first row before the grid is built.
    qds.first();
  
    currentCategorie = Categorie.get(CODE_CATEGORIE_DETAILAVANCE) ;
    lfm.getDataSet(CODE_CATEGORIE_DETAILAVANCE);
    t = currentCategorie.getTable() ;
    groupement = "rubrique" ;
    t.setSelectedFieldsString(groupement) ;
    t.setFinalClause(" group by "+groupement) ;
    currentCategorie.updateStructure();
    criteres = new LogicalTerm();
    // This second query gets no cite or period criterion, only its category code.
    criteres.setCodeCategorie(currentCategorie.getCode());
    CumulDataSet qdsavance = (CumulDataSet) lfm.getResultDataSet(criteres, true);
    qdsavance.last();
    qdsavance.first();

    HtmlPage hp = null ;
    HtmlGrid hg = null ;
    HtmlRow hr = null ;
    HtmlCell hc = null ;

    hr = HtmlRow.getRow() ;
    hc = HtmlCell.getCell() ;
    hc.set("ALIGN", "center") ;
    hc.add(Text.getText(HtmlElement.BOLD, "ETAT DES RECETTES")) ;
    hr.add(hc) ;
    hg = HtmlGrid.getGrid() ;
    hg.set("BORDER", "0") ;
    hg.add(hr) ;
    hp = HtmlPage.getHtmlPage() ;
    hp.add(hg) ;
    dao = lfm.createDao() ;
    DataSet dc = dao.list(null, "cite", "code", "=", cite, true);
    // The cite label is read before dc is reloaded by executeQuery below, and it ends up in the
    // report file name.
    String nomCite = dc.getString("libelle");

    qds.enableDataSetEvents(false) ;
    hg = HtmlGrid.getDetailGridModel(qds, new String[]{"rubrique","total_QUANTITE_","total_prix_revient_","total_tva_"}, new String[]{"Rubrique", "Quantite", "Montant", "Tva"}) ;
    hp.add(hg) ;

    qdsavance.enableDataSetEvents(false) ;
    hg = HtmlGrid.getDetailGridModel(qdsavance, new String[]{"rubrique","total_QUANTITE_","total_prix_revient_","total_tva_"}, new String[]{"Rubrique", "Quantite", "Montant", "Tva"}) ;
    hp.add(hg) ;
    // Recuperer aussi le montant des reglements globaux
    LogicalTerm lt = LT.getLogicalTerm(new String[]{"type_reglement", "periode_reglement","code_cite_logement"}, new String[]{"1", periode, cite}, "cumulsreglementnoneclates");
    // The payments query selects type_reglement "1" with the same period and cite, and its result
    // replaces the contents of dc, whose montant is printed next.
    dao.executeQuery(dc, lt, null, false) ;
    hp.add(Text.getText("Reglements non eclates "+ArrondiDouble.format(dc.getDouble("montant")))) ;

    Reporter.show(hp, "Statistiques_details_recettesperiode_"+nomCite);
  }

  public static void main(String[] args) throws Exception
  {
    LocalFindModule lfm = evteno.MainClass.getFindModule() ;
    SyntheseRecetteReport ibe = new SyntheseRecetteReport(lfm) ;
    // Runs the report for cite "16" with no period, then closes the session and exits the JVM.
    ibe.process("16") ;
    lfm.closeSession();
    System.exit(0);
  }
}
