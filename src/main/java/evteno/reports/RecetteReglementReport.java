/*
 * Builds an HTML summary of receipts for one cité and shows it as a page. `process` rewrites the
 * table of category 3218860 to select and group by payment mode, cash desk and `abv`. It filters
 * on `code_cite_logement` equal to the cité and fetches the result as a CumulDataSet, whose rows
 * feed two detail grids and the header lines. The cité comes from the `code_cite` entry of the
 * `doReport` map, from the parameters data set in `okPerformed`, or is fixed in `main`. The
 * category's table is changed in place, so the grouped selection stays on that shared Categorie
 * after the report runs.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;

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
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlAlignedText;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;

public class RecetteReglementReport extends ReportableAdapter{
	/**
	 * This code serves both as the Categorie code and as the find-module data set id.
	 */
	static int CATEGORIE=3218860;
	LocalFindModule lfm;
	String cite;
	SimpleDataSet das;

	public void doReport(Map params){
		try{
		String code_cite=(String)params.get("code_cite");

		process(code_cite);
		}catch(Exception ex){
			ex.printStackTrace();
			// `lfm` is set in the constructor, so the error text can be looked up here.
			notifyError(lfm.getDefaultResourceValue("erreur"), ex);
		}
	}	

	public RecetteReglementReport(LocalFindModule lfmodule){
		setLibelle(lfmodule.getDefaultResourceValue("Synthese des Recettes"));
		setGroupId("masse");
		this.lfm=lfmodule;
		// Declares the single `code_cite` parameter that `okPerformed` reads back from the
		// parameters data set.
		setParametres(new String[]{"code_cite"},true);
	}


	public void process(String cite)throws Exception{
		this.cite=cite;

		Categorie currentCategorie = Categorie.get(CATEGORIE);
		lfm.getDataSet(CATEGORIE);
		Table t=currentCategorie.getTable();
		String groupement="libelle_mode_reglement,caisse,abv";
		// The same string feeds the select list and the group by clause, so every selected column
		// is a grouping column. Each distinct (mode, caisse, abv) triple becomes one row.
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by "+groupement);
		// The new selection and clause only reach the category's structure after this call, so it
		// must follow the two setters.
		currentCategorie.updateStructure();
		LogicalTerm criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		// Rows match only when `code_cite_logement` equals the cité exactly.
		ComparatorTerm ct = new ComparatorTerm("code_cite_logement", cite, "=");
		criteres.add(ct);

		CumulDataSet qds = (CumulDataSet) lfm.getResultDataSet(criteres, true);

		String titre =Dictionnary.getString("Recettes")+" de la cité ";
		// The title gets the `abv` of the current row only when the result has rows; otherwise it
		// ends after "de la cité ".
		if(qds.getRowCount()!=0)
			titre+=qds.getString("abv");


		String[] detailsColumns;
		String[] detailsCaptions;

		System.out.println("début");
		qds.setDefaultReportFileName(titre);

		System.out.println(qds);
		System.out.println("fin");

		qds.first();
		int i=qds.getRowCount();
		HtmlGrid hg;
		detailsColumns =new 	String[]{"libelle_mode_reglement",
				"total_Entree_"};

		detailsCaptions =new String[] {"Mode de reglement",
				"TOTAL" };
		// Both grids read the same grouped rows. A payment mode therefore shows once per
		// caisse/abv pair, not once overall.
		hg = HtmlGrid.getDetailGridModel(qds, detailsColumns, detailsCaptions);

		detailsColumns =new 	String[]{"caisse",
				"total_Entree_"};

		detailsCaptions =new String[] {"Caisse",
				"TOTAL" };

		HtmlGrid hg2 = HtmlGrid.getDetailGridModel(qds, detailsColumns, detailsCaptions);


		HtmlPage hp = HtmlPage.getHtmlPage(titre);
		hp.add(new HtmlAlignedText("Date d'édition "+AwtUtils.dbToday(),HtmlObject.EMPTY_TAGPAIR,"right"));
		hp.add(HtmlPage.NEWLINE);

	  hp.add(new HtmlAlignedText("Cumul des recettes en fonction des modes de règlements",HtmlObject.T2
	    				,"center"));

		hp.add(HtmlPage.NEWLINE);
		hp.add(new HtmlAlignedText("Code de la cité: "+ cite, HtmlObject.EMPTY_TAGPAIR, "left"));
		hp.add(HtmlPage.NEWLINE);
		hp.add(new HtmlAlignedText("Période: ", HtmlObject.EMPTY_TAGPAIR, "left"));
		hp.add(HtmlPage.NEWLINE);
		// The total is read from the current row, which `first()` above left on the first row.
		hp.add(new HtmlAlignedText("Montant total des recettes: "+ qds.getDouble("CUMUL_TOTAL ENTREE"), HtmlObject.EMPTY_TAGPAIR, "left"));
		hp.add(HtmlPage.NEWLINE);
		hp.add(HtmlPage.NEWLINE);

		hp.add(new HtmlAlignedText("Cumul de bordereau: ", HtmlObject.BOLD, "left"));
		hp.add(HtmlPage.NEWLINE);
		hp.add(HtmlPage.NEWLINE);

		hp.add(hg);



		hp.add(HtmlPage.NEWLINE);


		hp.add(new HtmlAlignedText("Cumul caisse: ", HtmlObject.BOLD, "left"));
		hp.add(HtmlPage.NEWLINE);
		hp.add(HtmlPage.NEWLINE);

		hp.add(hg2);


		hp.add(HtmlPage.NEWLINE);


		hp.add(new HtmlAlignedText("Cumul facture d'entree: ", HtmlObject.BOLD, "left"));
		hp.add(HtmlPage.NEWLINE);
		hp.add(HtmlPage.NEWLINE);

		hp.add( HtmlPage.NEWLINE);
		hp.add( HtmlPage.NEWLINE);

		showPage(titre,hp);
	}
	public void okPerformed(ActionEvent e)
	{
		try{
			DataSet ds=getParametersDataSet();
			String cite;
			cite=ds.getString("code_cite");

			// An empty cité ends the action silently, with no report and no message.
			if(lfm.estVide(cite))
				return;
			process(cite);
		}catch(Exception err){
			err.printStackTrace();
			notifyError(lfm.getDefaultResourceValue("erreur"), err);
		}
	}

	public static void main(String args[])throws Exception{
		LocalFindModule lfm=evteno.MainClass.getFindModule();
		RecetteReglementReport ilr=new RecetteReglementReport(lfm);
		// Runs the report for cité "15" outside the UI, then closes the session and exits the JVM.
		ilr.process("15");
		lfm.closeSession();
		System.exit(0);
	}

}
