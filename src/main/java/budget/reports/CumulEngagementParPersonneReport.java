/*
 * Produces an HTML page listing, for each employee last name and first name, the total commitment
 * amount signed in a period, optionally filtered on valide. okPerformed reads its values from the
 * parameter dataset and process(Map) from the map. Both pass them to process(String, String,
 * String). That method calls construireDataSet to set the category's grouping and criteria, then
 * numbers the rows and renders them as one grid.
 */
package budget.reports;

import budget.ffiles.Fvueengagementparpersonne;

import com.borland.dx.dataset.Column;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

import evteno.MainClass;

public class CumulEngagementParPersonneReport extends ReportableAdapter {
	private LocalFindModule lfm;
        static String EMPTY_COL = "v-ide--";
        static int catcumul = CumulEngagementParPersonneDataSet.CODE_CATEGORIE;
	private String tableName = "vueengagementparpersonne";

	static int img_width =800;
	static int img_heigth =800;
        @Override
	public void init(LocalFindModule lfm) {
		fm = lfm;
		setLibelle(lfm.getDefaultResourceValue(trans("Cumul des Engagements par Personne")));
		setDescription(lfm.getDefaultResourceValue("br.description"));
		setParametres(new String[] {"date_debut_periode",
					  "date_fin_periode","valide"}, true);
		setRequiredParameters(new String[] {"date_debut_periode",
					  "date_fin_periode"
						 });


		setProcessListener(new HtmlViewProcessListener(fm));
	}

	public CumulEngagementParPersonneReport(LocalFindModule lfm) {

		init(lfm);
	}

    public CumulEngagementParPersonneReport() {   }

        public void okPerformed(ActionEvent e) {
			getParametersDataSet().open();
		String param1 = getParametersDataSet().getString(
				"date_debut_periode");
		String param2 = getParametersDataSet().getString(
				"date_fin_periode");
		String param3 = getParametersDataSet().getString("valide");
		try {
			process(param1, param2,param3);
		} catch (Exception err) {
			err.printStackTrace();
			notifyError(fm.getDefaultResourceValue("erreur"), err);
		}
	}



	public void process(Map params) throws Exception {
		String param1 = (String)params.get("date_debut_periode");
		String param2 = (String)params.get("date_fin_periode");
		String param3 = (String)params.get("valide");
		process(param1, param2,param3);
	}

          public CumulEngagementParPersonneDataSet construireDataSet(String date_debut,
			 String date_fin,
			 String valide) throws Exception {
		LogicalTerm criteres = LT.getLogicalTerm("", tableName);

		Categorie currentCategorie = Categorie.get(catcumul);

		Table t = currentCategorie.getTable();

                // Grouping on last and first name merges every row with the same name pair into a
                // single total.
                String group = Fvueengagementparpersonne.Nom_employe+","+Fvueengagementparpersonne.Prenoms_employe;
                String sel= group;
		t.setEmptyCriteria("code=" + CumulEngagementParPersonneDataSet.CODE_IND_EMPTY_REQ);
		t.setSelectedFieldsString(sel);
                t.setFinalClause(" group by " + group);
		currentCategorie.updateStructure();


		// Each bound is added only when it is filled in, and both are inclusive on Date_signature.
		// Empty dates leave that side of the period open.
		if (!fm.estVide(date_debut)) {
			criteres.add(Fvueengagementparpersonne.Date_signature, ">=",
						 AwtUtils.getJJMMDate(date_debut), tableName);
		}
		if (!fm.estVide(date_fin)) {
			criteres.add(Fvueengagementparpersonne.Date_signature, "<=",
						 AwtUtils.getJJMMDate(date_fin), tableName);
		}
		if (!fm.estVide(valide)) {
			criteres.add(Fvueengagementparpersonne.Valide, "=",
						 valide, tableName);
		}
		criteres.setCodeCategorie(catcumul);

		int cat = catcumul;
		// The cast relies on the provider that initStructure registered for this category
		// returning a CumulEngagementParPersonneDataSet. Any other dataset type would throw a
		// ClassCastException here.
		CumulEngagementParPersonneDataSet qds =(CumulEngagementParPersonneDataSet)
				   fm.getResultDataSet(criteres,true);

				qds.setDefaultReportFileName(trans("montant des engagements par personne"));
		putDataSet("ds1", qds);
		return qds;
	   }

public void process(String date_debut, String date_fin,
						String valide) throws Exception {
                System.getProperty("file.separator");

		 CumulEngagementParPersonneDataSet qds =construireDataSet(date_debut,date_fin,valide);
		 // Extra int column "num", defaulting to 0. setNumeros fills it, and it appears as the
		 // "No" column of the grid.
		 Column col = fm.createIntColumn("num");
		 qds.addColumn(col);
		 col.setDefault("0");
		 SimpleDataSet.setNumeros(qds, "num");
		 // Parallel to entete: each header labels the column at the same index.
		 String[] names = new String[] {"num",
				 Fvueengagementparpersonne.Nom_employe,
				 Fvueengagementparpersonne.Prenoms_employe,
				 Fvueengagementparpersonne.Sum_montant_engagement};
		 String[] entete = new String[] {"No",  trans("Nom"), trans("Prenom"),
				 	trans("Montant Engagement")};

		 HtmlPage hp = HtmlPage.getHtmlPage("Montant Engagement par personne");
                 hp.addBodyPart(Text.getText(HtmlElement.BOLD,
						  "Montant Engagement Par Personne  "), "center");
		 hp.addBodyPart(HtmlElement.NEWLINE);
		 hp.addBodyPart(Text.getText(HtmlElement.BOLD,
						  "Pour la periode du : "+
						AwtUtils.getJJMMDate(date_debut) +
						"  au  " + AwtUtils.getJJMMDate(date_fin)),
				"center");
		 hp.addBodyPart(HtmlElement.NEWLINE);
		 hp.addBodyPart(Text.getText(HtmlElement.BOLD,
						  "Nombre de ligne: " + qds.getRowCount()),"center");
		 hp.addBodyPart(HtmlElement.NEWLINE);
		 HtmlGrid hg = HtmlGrid.getDetailGridModel(qds, names, entete);

		 hp.addBodyPart(hg, "CENTER");

		 // Any exception from showPage is dropped here, so okPerformed's notifyError never sees
		 // display failures.
		 try {
			 showPage("Montant Engagement par personne", hp);
		 } catch (Exception ex) { }

	   }

	 /**
	  * Inserts the category before running the report for a fixed period with an empty valide,
	  * which adds no validity filter.
	  */
	 public static void main(String[] args) throws Exception {
		 LocalFindModule	 lfm =  MainClass.getFindModule();
		 lfm.insertCategorie(catcumul,"Cumul engagement par personne",10101,(byte)-29, "vueengagementparpersonne");
		 CumulEngagementParPersonneReport tmp = new CumulEngagementParPersonneReport(lfm);
		 tmp.process("2013/02/02", "2013/03/29","");

		 lfm.closeSession();
		 System.exit(0);
}

}
