/*
 * Builds an HTML report of requests for one cite. process restricts a fixed category's table to
 * four grouped columns, queries it filtered on code_cite, and lays the result out as a grid under
 * a header showing the edition date, the cite code and the period. okPerformed reads the dialog
 * parameters and calls process, which does all the work, while doReport does nothing. The cite and
 * period passed to process are also kept on the instance.
 */
package evteno.devis;

import InterGest.util.DataDescriptor;

import java.awt.event.ActionEvent;

import megasoft.search.Categorie;
import megasoft.search.ComparatorTerm;
import megasoft.search.FindModuleProvider;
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

import evteno.MainDataModule;

/**
 * Edition du cumul des demandes
 * 
 */
public class CumulDemandeReport extends ReportableAdapter {
	static int CATEGORIE = 3218790;

	LocalFindModule lfm;

	/**
	 * Last values passed to process.
	 */
	String cite, debut, fin;

	public CumulDemandeReport(final LocalFindModule lfm) {
		this.setLibelle(lfm.getDefaultResourceValue("Cumul des demandes"));
		this.lfm = lfm;
		this.setParametres(new String[] { "code_cite", "date_demande" }, true);
	}

	@Override
	public void doReport() {
	}

	public void process(final String cite, final String debut, final String fin) throws Exception {
		this.cite = cite;
		this.debut = debut;
		this.fin = fin;
		Categorie currentCategorie = Categorie.get(CATEGORIE);
		this.lfm.getDataSet(CATEGORIE);
		Table t = currentCategorie.getTable();

		// The same four columns are set as the selected fields and appended as a group by clause
		// before updateStructure is called, so each result row stands for one distinct combination
		// of code, numero, date_demande and regime.
		String groupement = "code,numero,date_demande,regime";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by " + groupement);
		currentCategorie.updateStructure();

		// The criterion tree holds a single equality test, code_cite equal to the given cite, for
		// this category.
		LogicalTerm criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		ComparatorTerm ct = new ComparatorTerm("code_cite", cite, "=");
		criteres.add(ct);

		// The cast throws ClassCastException if the returned dataset is not a CumulDataSet.
		CumulDataSet qds = (CumulDataSet) this.lfm.getResultDataSet(criteres, true);

		String titre = Dictionnary.getString("Cumul") + " des demandes de la cit" + "\u00E9" + " " + cite;
		System.out.println("d" + "\u00E9" + "but");
		qds.setDefaultReportFileName(titre);
		System.out.println(qds);
		System.out.println("fin");
		qds.first();
		qds.getRowCount();

		String detailsColumns[] = { "numero", "date_demande", "regime" };
		String detailsCaptions[] = { "Mode de reglement", "P" + "\u00E9" + "riode de reglement", "Recette" };

		// Columns and captions are paired by position, so both arrays must keep the same length
		// and order.
		HtmlGrid hg = HtmlGrid.getDetailGridModel(qds, detailsColumns, detailsCaptions);
		HtmlPage hp = HtmlPage.getHtmlPage(titre);
		hp.add(new HtmlAlignedText("Date d'" + "\u00E9" + "dition " + AwtUtils.dbToday(), HtmlObject.EMPTY_TAGPAIR,
				"right"));
		hp.add(HtmlPage.NEWLINE);
		hp.add(new HtmlAlignedText("CUMUL DES DEMANDES", HtmlObject.T2, "center"));
		hp.add(HtmlPage.NEWLINE);
		hp.add(new HtmlAlignedText("Code de la cit" + "\u00E9" + ": " + cite, HtmlObject.EMPTY_TAGPAIR, "left"));
		hp.add(HtmlPage.NEWLINE);
		hp.add(new HtmlAlignedText("P" + "\u00E9" + "riode du " + debut + " au " + fin, HtmlObject.EMPTY_TAGPAIR,
				"left"));
		hp.add(HtmlPage.NEWLINE);
		hp.add(HtmlPage.NEWLINE);
		hp.add(hg);
		hp.add(HtmlPage.NEWLINE);

		this.showPage(titre, hp);

	}

	/**
	 * Parameter values 0, 1 and 2 are taken as cite, start and end; any failure in process is
	 * printed and reported under the localized error title instead of being thrown.
	 */
	public void okPerformed(final ActionEvent e) {
		String citep, debutp, finp;
		citep = this.getParameterValue(0);
		debutp = this.getParameterValue(1);
		finp = this.getParameterValue(2);
		try {
			this.process(citep, debutp, finp);
		}
		catch (Exception err) {
			err.printStackTrace();
			this.notifyError(this.lfm.getDefaultResourceValue("erreur"), err);
		}

	}

	/**
	 * Test only
	 * 
	 * @param args
	 * @throws java.lang.Exception
	 */
	public static void main(final String[] args) throws Exception {
		// Test entry point: connects to a local MySQL database, builds the report for cite 16 over
		// a single day, then closes the session and exits the JVM.
		DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=<password>",
				"", "", "com.mysql.jdbc.Driver");
		LocalFindModule.setDd(dd);
		MainDataModule.verify("system", "<password>");
		MainDataModule lfm = ((MainDataModule) MainDataModule
				.getDataModule(dd.url, dd.login, dd.passWord, dd.driver));
		FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
		CumulDemandeReport ilr = new CumulDemandeReport(lfm);
		ilr.process("16", "06/07/2010", "06/07/2010");
		lfm.closeSession();
		System.exit(0);
	}
}
