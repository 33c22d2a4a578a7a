/*
 * Builds an HTML summons letter from the current row of a data set and shows it through
 * Reporter.showPage. The data set is the one attached to the report, or otherwise the module's
 * data set for category 322023. The page holds the edition date, a reference, a centred title and
 * a grid with the client name, contract type, door number and due date. A standalone main opens a
 * local MySQL database and prints the letter for procedure code "2".
 */
package evteno.reports;

import InterGest.util.DataDescriptor;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlAlignedText;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;

import evteno.MainDataModule;

public class LettreSommation extends ReportableAdapter {
  static int CODE_CATEGORIE=322023;
  LocalFindModule lfm;
 static String code_procedure="2";
 SimpleDataSet da;
 private String table="vuelettresommation";
  public LettreSommation(LocalFindModule lfm) {
    this.lfm = lfm;

  }

  @Override
  public void doReport() {
    try{
       da=(SimpleDataSet)getDataSet();
       if(da==null){
         da=(SimpleDataSet)lfm.getDataSet(CODE_CATEGORIE);
       }
      if(!da.isOpen()){
        return;
      }
        buildReport(da);
    }catch(Exception ex){
      notifyError(lfm.getDefaultResourceValue("erreur"),ex);
    }
  }
  public void buildReport(SimpleDataSet da) throws Exception{
    HtmlPage hp=HtmlPage.getHtmlPage();
    // Data set events are switched off before its fields are read into the page.
    da.enableDataSetEvents(false);
    // The date and reference come from the data set's current row.
    hp.add(new HtmlAlignedText("DATE EDITION :     "+da.getString("date_notification"),HtmlObject.BOLD,"right"));
    hp.add(HtmlPage.NEWLINE);
    hp.add(new HtmlAlignedText("REFERENCE :    "+da.getString("code"),HtmlObject.T3,"left"));
    hp.add(HtmlPage.NEWLINE);
    hp.add(new HtmlAlignedText(" LETTRE DE SOMMATION ",HtmlPage.EMPTY_TAGPAIR,"center"));
    hp.add(HtmlPage.NEWLINE);
    HtmlGrid hg=HtmlGrid.getGrid();
    // Field names and captions are parallel arrays: each caption heads the field at the same
    // index.
    hg=HtmlGrid.getMasterGrid(da,new String[]{"nom","type_contrat","numero_de_porte","date_echeance"},new String[]{"Nom Client","Type de Contrat","Numero de porte","Date Echeance"},1);
    hp.add(hg);
    Reporter.showPage("toto",hp);
  }
	public static void main(String[] args) throws Exception{
  // Registers the connection descriptor for a local MySQL database, then gets a data module from
  // the same URL and login and makes its provider the default provider.
  DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3306/mdalerp?user=root","","","com.mysql.jdbc.Driver");
  LocalFindModule.setDd(dd);
     MainDataModule.verify("system","PASSWORD_PLACEHOLDER");
    MainDataModule lfm = (MainDataModule)MainDataModule.getDataModule(dd.url,dd.login, dd.passWord, dd.driver);
    FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
    LettreSommation ilr=new LettreSommation(lfm);
    SimpleDataSet ds=(SimpleDataSet)lfm.getDataSet(CODE_CATEGORIE);
    // The data set is closed, then select runs for the row whose code equals code_procedure ("2"),
    // and that result feeds buildReport.
    ds.close();
    ds.select("code",new String[]{code_procedure});
    ilr.buildReport(ds);
    lfm.closeSession();
    System.exit(0);
  }
}
