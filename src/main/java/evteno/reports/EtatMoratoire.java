/*
 * Builds an HTML page for one moratorium record and shows it under the name "moratoire". It loads
 * the record by code from the data set registered under code_ca. The page then gets the header
 * logo, edition date and reference, plus a grid of client name, object and due date. doReport
 * takes the code from the current row of the attached or registered data set, and doReport(Map)
 * takes it from the "code" entry. Both print exceptions instead of throwing them.
 */
package evteno.reports;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.Head;
import megasoft.web.HtmlAlignedText;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;

public class EtatMoratoire
    extends ReportableAdapter {
	  LocalFindModule lfm;
	  /**
	   * Static and overwritten by doReport, so every instance shares the last code used; main
	   * starts from the initial value.
	   */
	  static String code_moratoire = "1000000003";
	  static String code_ca = "3217784";
	  SimpleDataSet da;
	  static String table = "moratoire";

 public EtatMoratoire(LocalFindModule lfm) {
   this.lfm = lfm;
 }

@Override
public void doReport() throws Exception {
	try {
		 da = (SimpleDataSet)getDataSet();
		 if (da == null) {
	   	      da = (SimpleDataSet)lfm.getDataSet(code_ca);
	   	      }
	   	      // A closed data set ends the report without output.
	   	      if (!da.isOpen())
	   	          return;
		 code_moratoire = da.getString("code");
		 buildReport(code_moratoire);
}
catch (Exception ex) {
	   	 ex.printStackTrace();
	   }
	  }
	
 public void doReport(Map params) throws Exception {
		 String code = (String)params.get("code");
			try {
		buildReport(code);
		}
		catch (Exception ex) {
		   	 ex.printStackTrace();
		   }
	 }

	  public void buildReport(String code_moratoire) 
		 throws Exception {
		 HtmlPage hp = HtmlPage.getHtmlPage();
		 SimpleDataSet ds;
		 ds = (SimpleDataSet)lfm.getDataSet(code_ca);
		 // Restricts the data set to the given code before opening it; the header fields below
		 // read the first matching row.
		 ds.select("code", new String[] {code_moratoire});
		 ds.open();
		 ds.enableDataSetEvents(false);
		 ds.first();
		 
	   	    
		 Head he = Head.getHead();
		 Entete en = new Entete(lfm);
		 he.add( en.getTeteHtml());
		 hp.setHead( he);
		 hp.add(HtmlPage.NEWLINE);
		 System.out.print(da);
		 hp.add(new HtmlAlignedText("DATE EDITION :     " + ds.getString("date_edition"), HtmlObject.BOLD, "right"));
		 hp.add(HtmlPage.NEWLINE);
		 hp.add(new HtmlAlignedText("REFERENCE  :     " + ds.getString("code"), HtmlObject.T3, "left"));
		 hp.add(HtmlPage.NEWLINE);
		 hp.add(new HtmlAlignedText(" MORATOIRE ", HtmlPage.EMPTY_TAGPAIR, "center"));
		 hp.add(HtmlPage.NEWLINE);

		 // Column names in the first array map by position to the display titles in the second.
		 HtmlGrid hg = HtmlGrid.getMasterGrid(ds, new String[] {"NOM PRENOMS PERSONNE", "objet", "Date_echeance"},
		                                      new String[] {"Nom Client", "Objet", "Date Echeance"}, 1);
		 hp.add(hg);
		 Reporter.showPage(table, hp);

	 }


	  public static void main(String[] args) throws Exception {
		    LocalFindModule lfm = evteno.MainClass.getFindModule();
		    EtatMoratoire ilr = new EtatMoratoire(lfm);
		    ilr.buildReport(code_moratoire);
		    lfm.closeSession();
		    System.exit(0);
		  }

}
