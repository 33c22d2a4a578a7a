/*
 * Report that fills the avisvacance1.htm template for one contract from the data set registered
 * for 322025, adding the balance in text form. The no-argument doReport takes the contract code
 * from the current row of the attached data set, or of the set registered for 3215501.
 * doReport(Map) takes it from the map's code entry. main selects a fixed code, builds the report,
 * then closes the session and exits.
 */
package evteno.reports;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.Convertisseur;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;

public class AvisDeVacanceReport extends ReportableAdapter {

	SimpleDataSet das;

	LocalFindModule lfm;

	final static int code_cat = 3215501;

	final static int code_vue = 322025;

	public AvisDeVacanceReport() {
	}

	/**
	 * The contract code that main selects before reading the row back.
	 */
	static String contrat = "1030008003";

	public AvisDeVacanceReport(
					LocalFindModule lfm) {
		this.lfm = lfm;
		setLibelle(lfm.getDefaultResourceValue("etat avis de vacance"));
		setDescription(lfm
						.getDefaultResourceValue("etat d'un avis de vacance location vente"));
	}

	@Override
	public void doReport() throws Exception {

		try {
			// Uses the data set attached through the adapter first, and the module's set for
			// code_cat only when none is attached.
			das = (SimpleDataSet) getDataSet();
			if (das == null)
				das = (SimpleDataSet) lfm.getDataSet(code_cat);
			// A closed data set ends the report quietly, with no page shown.
			if (!das.isOpen())
				return;

			String contrat = das.getString("code");
			buildReport(contrat);

		} catch (Exception ex) {
			// Errors are printed, then rethrown to the caller.
			ex.printStackTrace();
			throw ex;
		}
	}

	public void doReport(Map params) throws Exception {

		String contrat = (String) params.get("code");
		try {
			buildReport(contrat);

		} catch (Exception ex) {
			// Unlike the no-argument doReport, failures here are printed but not rethrown, so
			// callers see no error.
			ex.printStackTrace();
		}
	}

	public void buildReport(String contrat)
					throws Exception {

		SimpleDataSet da = (SimpleDataSet) lfm.getDataSet(code_vue);

		// Restricts the set to rows whose code equals contrat, then registers it as tableau before
		// opening it and moving to the first row.
		da.select("code", new String[]{contrat});
		putDataSet("tableau", da);

		da.open();
		da.first();

		String sep = System.getProperty("file.separator");
		String filemane = "." + sep + "modelesetats" + sep + "avisvacance1.htm";

		HtmlElement hp = Reporter.getHtmlElement(lfm, filemane, code_vue,
						true);

		// Zero takes this branch. For a solde of -250.0, the else branch converts 250.0 and stores
		// "MOINS " followed by that text.
		if (da.getDouble("solde") >= 0)
			hp.setVariable("soldeenlettre",
							Convertisseur.convert(da.getDouble("solde")));
		else {
			Double en = -1 * da.getDouble("solde");
			hp.setVariable("soldeenlettre", "MOINS " + Convertisseur.convert(en));
		}

		Reporter.showPage(
						"avisvacance1",
						hp);

	}

	public static void main(String args[]) throws Exception {

		// Runs standalone on the application's find module, so a database session must be
		// available.
		LocalFindModule lfm = evteno.MainClass.getFindModule();
		AvisDeVacanceReport ir = new AvisDeVacanceReport(lfm);
		SimpleDataSet ds = (SimpleDataSet) lfm.getDataSet(code_cat);
		ds.select("code", new String[]{contrat});
		String contrat = ds.getString("code");
		ir.buildReport(contrat);

		// The session is closed before exiting, since System.exit ends the JVM at once.
		lfm.closeSession();

		System.exit(0);
	}

}
