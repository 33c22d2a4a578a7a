/*
 * Data set over the autorisation_morcellement table under category 4000007, with an inner report
 * that prints one authorisation. Both constructors get a find module, either given or fetched from
 * FindModuleProvider, and touch the category. When the module lacks that category, they register
 * an empty process list, and then they run jbInit. The inner report reads the code of the row the
 * data set is on and runs a parameterized query on vueautorisationmorcellement. It registers the
 * result with the inherited fm and fills an HTML template from it.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Load;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.lowagie.text.Font;

import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.web.HtmlElement;

public class AutorisationMorcellementDataSet extends SimpleDataSet {
	QueryDataSet qds = new QueryDataSet();

	/**
	 * This code is used for the super call, for the registry checks (as a decimal string) and for
	 * the report's template lookup.
	 */
	public static final int CODE_CATEGORIE = 4000007;

	public static final String nomTable = "autorisation_morcellement";

	LocalFindModule lfm;

	public AutorisationMorcellementDataSet() {
		super("autorisation_morcellement", CODE_CATEGORIE, "'-1'");
		setCodeCategorie(CODE_CATEGORIE);
		// The cast sits outside the try block, so a provider returning another module type throws
		// ClassCastException out of the constructor.
		lfm = (LocalFindModule) FindModuleProvider.getFindModule();

		// Any failure in this setup is printed and swallowed, so the object is still built and may
		// be left without registered processes.
		try {
			Categorie.get(CODE_CATEGORIE);
			// The key is the category code as a string, 4000007 becoming "4000007".
			if (!lfm.hasDataSet("" + CODE_CATEGORIE)) {
				lfm.setProcesses(new Traitement[0], ""
								+ CODE_CATEGORIE);
			}
			jbInit();

		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public AutorisationMorcellementDataSet(LocalFindModule fm) {
		super(fm, "autorisation_morcellement", CODE_CATEGORIE, "'-1'");
		lfm = fm;
		setCodeCategorie(CODE_CATEGORIE);

		try {
			Categorie.get(CODE_CATEGORIE);
			if (!lfm.hasDataSet("" + CODE_CATEGORIE)) {
				lfm.setProcesses(new Traitement[0], ""
								+ CODE_CATEGORIE);
			}
			jbInit();

		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	/**
	 * Checks the inherited fm rather than lfm, and only logs when the category is still
	 * unregistered there.
	 */
	private void jbInit() throws Exception {

		if (!fm.hasDataSet("" + CODE_CATEGORIE)) {
			Logger.global.log(Level.INFO, "// on fixe les etats du contrat www");
		}
	}

	/**
	 * This report prints the record that the outer data set currently points to, through the
	 * enclosing instance's fm.
	 */
	class ImpressionCertificatAcquiment extends ReportableAdapter {
		LocalFindModule lfm;

		Dictionnary res = Dictionnary.getDictionnary();

		Font normal = new Font(Font.TIMES_ROMAN, 10);

		Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);

		DataSet ds;

		public ImpressionCertificatAcquiment(LocalFindModule lfm,
																				AutorisationMorcellementDataSet ds) {
			setDataSet(ds);
			this.ds = ds;
			setLibelle("autorisation de morcellement");
			this.lfm = lfm;
		}

		@Override
		public void doReport() throws Exception {
			String sep = System.getProperty("file.separator");
			// Relative to the working directory, this resolves to
			// ./modelesetats/autorisation_morcel.htm where the separator is a slash.
			String nomfichier = "." + sep + "modelesetats" + sep
							+ "autorisation_morcel.htm";
			QueryDataSet qds = new QueryDataSet();
			ParameterRow pr = new ParameterRow();
			Column col = new Column();
			col.setColumnName("code");
			col.setDataType(Variant.STRING);
			pr.setColumns(new Column[]{col});
			// The query filters by :code, which is bound through the one-column string parameter
			// row built above.
			QueryDescriptor qd = new QueryDescriptor(AutorisationMorcellementDataSet.this.fm.getDatabase(),
							"select * from vueautorisationmorcellement where code=:code", pr,
							true, Load.ALL);
			qds.setQuery(qd);

			// Binds the code of the outer data set's current row; if no view row has that code,
			// the executed set is empty.
			pr.setString("code", ds.getString("code"));
			qds.setQuery(qd);
			qds.executeQuery();
			System.out.println("QDS : " + qds);

			// Stored under the negated code, -4000007, which is a key distinct from 4000007
			// itself.
			AutorisationMorcellementDataSet.this.fm.addDataSet(-CODE_CATEGORIE, qds);
			HtmlElement hp = Reporter.getHtmlElement(AutorisationMorcellementDataSet.this.fm, nomfichier,
							CODE_CATEGORIE, true);
			Reporter.showPage("autorisation morcellement", hp);
		}

	}

}
