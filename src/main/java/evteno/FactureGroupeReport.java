/*
 * Renders the current row of a FactureDataSet taken from the find module into an HTML template and
 * shows it as the facture page, with the report's label taken from the facture_groupe resource.
 * The template path comes from the modelefacturegroupee application parameter and falls back to a
 * relative Windows-style path. Two template variables are filled from the invoice's detail data
 * set.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.datasets.PersonneDataSet;

import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.ArrondiDouble;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlVariable;

class FactureGroupeReport extends ReportableAdapter{
	LocalFindModule fm;
	FactureGroupeReport(LocalFindModule lfm){
		fm=lfm;
		setLibelle(fm.getDefaultResourceValue("facture_groupe"));
	}
	public void doReport() throws Exception {
		DataSet dataset=null;
		try {
			dataset = (DataSet) fm.getDataSet(10);
			dataset.open();
			// Events stay off while the report reads the data set. Every exit path turns them back
			// on: the empty case, success and the catch.
			dataset.enableDataSetEvents(false);
			// With no rows there is nothing to report, so it returns without showing anything.
			if (dataset.getRowCount()==0) {
				dataset.enableDataSetEvents(true);
				return;
			}
			Ffacture ffa = new Ffacture();
			PersonneDataSet cds =  (PersonneDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
			cds.searchClient(dataset.getString("CODECOMMANDEUR"));
			PersonneDataSet dds =  (PersonneDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
			dds.searchClient(dataset.getString("CODELIVREUR"));
			PersonneDataSet ccds =  (PersonneDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
			ccds.searchClient(dataset.getString("CODE_REPRESENTANT"));


			String sep = System.getProperty("file.separator"); // / ou \\

			String wd = fm.getWorkDir();
			sep = ((wd.indexOf("/") == -1) ? "\\" : "/");

			String nomfichier = fm.getAppliParameters().getParameter(
					"modelefacturegroupee");
			Logger.global.log(Level.INFO,
					" nomfichiermodele " + nomfichier);

			if (nomfichier == null)
				nomfichier =  ".\\modelesetats\\facturegroupe.html" ;

			HtmlElement hp = Reporter.getHtmlElement(nomfichier,
					10);
			FactureDataSet ffds = (FactureDataSet)dataset;
			ffds.getDetailFactureDataSet().open();
			HtmlElement hverre = ffds.getDetailFactureDataSet().getEtatVerre();
			HtmlVariable hv = new HtmlVariable();
			hv.setHtmlValue(hverre);
			hp.setVariable("prixverre", hv);
			
			// Rounded up before formatting: a detail total of 123.2 becomes 124.0 and is then
			// formatted by ArrondiDouble.
			hp.setVariable("prixverre1", ""+ArrondiDouble.format(Math.ceil(ffds.getDetailFactureDataSet().montanttotalverreetat)));
			
			
			
			Reporter.showPage("facture", hp);
			dataset.enableDataSetEvents(true);
		}

		catch (Exception exp) {
			exp.printStackTrace();
			if (dataset != null)
				dataset.enableDataSetEvents(true);
			throw exp;
		}
	}

}
