/*
 * Builds an HTML list of clients with unpaid amounts for one cite, grouped by client code and
 * name, from a fixed category. printImpayes reconfigures the category's table, queries it with a
 * code_cite filter, and shows a page whose header carries the edition date, the cite and a total
 * amount read from the result. okPerformed feeds it the single dialog parameter.
 */
package evteno.devis;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Font;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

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
 * Cumul des impayés
 * 
 */
public class CumulImpayesReport extends ReportableAdapter {
	LocalFindModule lfm;

	Dictionnary res = Dictionnary.getDictionnary();

	Font normal = new Font(2, 10);

	Font normalGras = new Font(2, 10, Font.BOLD);

	DataSet ds;

	public CumulImpayesReport(final LocalFindModule lfm) {
		this.setLibelle(lfm.getDefaultResourceValue("etat des impayes"));
		this.setGroupId("masse");
		this.lfm = lfm;
		this.setParametres(new String[] { "code_cite" }, true);
	}

	/**
	 * Category code shared by printImpayes and main.
	 */
	static int catcumul = 323026;

	/**
	 * 
	 * @param cite
	 *            code de la cite
	 */
	public void printImpayes(final String cite) throws Exception {
		Categorie currentCategorie = Categorie.get(catcumul);
		this.lfm.getDataSet(catcumul);

		Table t = currentCategorie.getTable();
		// Selected fields and group by clause use the same list, so the result has one row per
		// pair of client code and name.
		String groupement = "code_client,noms";
		t.setSelectedFieldsString(groupement);
		t.setFinalClause(" group by " + groupement);
		currentCategorie.updateStructure();
		LogicalTerm criteres = new LogicalTerm();
		criteres.setCodeCategorie(currentCategorie.getCode());
		ComparatorTerm ct = new ComparatorTerm("code_cite", cite, "=");
		criteres.add(ct);

		CumulDataSet qds = (CumulDataSet) this.lfm.getResultDataSet(criteres, true);

		System.out.println("d" + "\u00E9" + "but de l'affichage");
		System.out.println(qds);
		System.out.println("fin de l'affichage");
		String titre = Dictionnary.getString("Impayes") + " de la cit" + "\u00E9" + " " + cite;
		qds.setDefaultReportFileName(titre);
		// first() puts the dataset on its first row, which is the row the total below is read
		// from.
		qds.first();
		qds.getRowCount();
		// colonnes du tableau principal

		String detailsColumns[] = { "code_client", "noms" };
		String detailsCaptions[] = { "Code du client", "Nom et prenoms du client" };

		HtmlGrid hg = HtmlGrid.getDetailGridModel(qds, detailsColumns, detailsCaptions);
		HtmlPage hp = HtmlPage.getHtmlPage(titre);
		hp.add(new HtmlAlignedText("Date d'" + "\u00E9" + "dition " + AwtUtils.dbToday(), HtmlObject.EMPTY_TAGPAIR,
				"right"));
		hp.add(HtmlPage.NEWLINE);
		hp.add(new HtmlAlignedText("Cumul des impay" + "\u00E9" + "s ", HtmlObject.T2, "center"));
		hp.add(HtmlPage.NEWLINE);
		hp.add(new HtmlAlignedText("Code de la cit" + "\u00E9" + ": " + cite, HtmlObject.EMPTY_TAGPAIR, "left"));
		hp.add(HtmlPage.NEWLINE);
		// The period label is fixed text, not derived from any parameter.
		hp.add(new HtmlAlignedText("P" + "\u00E9" + "riode: Mois", HtmlObject.EMPTY_TAGPAIR, "left"));
		hp.add(HtmlPage.NEWLINE);
		// The total is the value of column CUMUL_TOTAL PRINCIPAL A REGLER on the current row, the
		// first one, not a sum over the rows.
		hp.add(new HtmlAlignedText("Montant total des recettes attendues hors factures d'entr" + "\u00E9" + "e: "
				+ qds.getDouble("CUMUL_TOTAL PRINCIPAL A REGLER"), HtmlObject.EMPTY_TAGPAIR, "left"));
		hp.add(HtmlPage.NEWLINE);
		hp.add(HtmlPage.NEWLINE);
		hp.add(hg);
		hp.add(HtmlPage.NEWLINE);

		this.showPage(titre, hp);

	}

	public void okPerformed(final ActionEvent e) {
		try {
			this.printImpayes(this.getParameterValue(0));
		}
		catch (Exception exp) {
			// Here the error title is the literal "erreur" and the stack trace is not printed.
			this.notifyError("erreur", exp);
		}

	}

	/**
	 * TEST ONLY
	 * 
	 * @param args
	 * @throws java.lang.Exception
	 */
	public static void main(final String[] args) throws Exception {
		// Test entry point: logs a converted number, connects to a local MySQL database, sets the
		// current category and prints the report for cite 16 before closing the session and
		// exiting.
		Double d = new Double(1020010017);
		Logger.global.log(Level.INFO, "{0}", d.longValue());
		DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=<password>",
				"", "", "com.mysql.jdbc.Driver");
		LocalFindModule.setDd(dd);
		MainDataModule.verify("system", "<password>");

		MainDataModule lfm = ((MainDataModule) MainDataModule
				.getDataModule(dd.url, dd.login, dd.passWord, dd.driver));
		FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
		CumulImpayesReport cir = new CumulImpayesReport(lfm);
		lfm.setCurrentCategorie(Categorie.get(catcumul));
		cir.printImpayes("16");
		lfm.closeSession();
		System.exit(0);

	}
}
