/*
 * Builds an HTML report that shows, for each person over a chosen period, the yearly limit of
 * mission days, the days already used and the days left. okPerformed validates and reads the two
 * date parameters and passes them to process(String, String). That method sets the dates as quoted
 * script variables, runs the SQL script named after the view, and then reads the view. The
 * distinct missionary types found in the rows each get their own grid, filled by a separate query.
 * When no type is found, one grid lists every row.
 */
package budget.reports;

import budget.entete.Entete;
import budget.ffiles.Fvuemissionparpersonneecart;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.util.ScriptRunner;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

import evteno.MainClass;

public class CumulEcartNbjourMissionLimitationReport extends ReportableAdapter {
    SimpleDataSet sds;
	String tableName = "vuemissionparpersonneecart";
	/**
	 * Script file name, vuemissionparpersonneecart.sql, run by process before the view is read.
	 */
	String fich = tableName + ".sql";


	public CumulEcartNbjourMissionLimitationReport() {    }

	public void init(LocalFindModule lfm) {
		fm = lfm;
        setLibelle(lfm.getDefaultResourceValue(trans("Ecart limitation annuelle nombre jour mission par personne")));
		setDescription(lfm.getDefaultResourceValue("br.description"));
		setParametres(new String[] {
					  "date_debut_periode",
					  "date_fin_periode"
						 }, true);
	// validateParameters in okPerformed runs before these two values are read, so both dates must
	// be filled in.
	setRequiredParameters(new String[] {
					  "date_debut_periode",
					  "date_fin_periode"
						 });
	}

	public CumulEcartNbjourMissionLimitationReport(LocalFindModule lfm) {
		init(lfm);
	}

	public void okPerformed(ActionEvent e) {
		validateParameters();
		String param1 = getParametersDataSet().getString(
				"date_debut_periode");
		String param2 = getParametersDataSet().getString(
				"date_fin_periode");
		try {
			process(param1, param2);
		} catch (Exception err) {
			err.printStackTrace();
			notifyError(fm.getDefaultResourceValue("erreur"), err);
		}
	}

	public void process(Map params) throws Exception {
	}

	public void process(String datDeb, String datfin) throws Exception {
		ScriptRunner runner = new ScriptRunner(fm, true);

		// Each date is put between single quotes, and any quote inside it is doubled, so l'an
		// becomes 'l''an'. An empty date leaves its variable unset for the script.
		if(!fm.estVide(datfin))
		runner.setVariable(Fvuemissionparpersonneecart.Date_fin_periode,"'"+datfin.replace("'", "''")+"'");
		if(!fm.estVide(datDeb))
			runner.setVariable(Fvuemissionparpersonneecart.Date_debut_periode,"'"+datDeb.replace("'", "''")+"'");

		// The script rebuilds the view for the selected period
		runner.runScript(fich);

		sds = new SimpleDataSet(fm, tableName, false);
		// Registered under the name "ds1" and stored in the sds field, so the rows stay reachable
		// after process returns.
		putDataSet("ds1", sds);
		if (!sds.isOpen())
			sds.open();
		sds.list();
        sds.last();
		sds.first();
 		// names and entetes are parallel arrays: the header at index i labels the column at index
 		// i, so both must keep the same order and length.
 		String[] names = new String[] {	  Fvuemissionparpersonneecart.Nom_prenoms,Fvuemissionparpersonneecart.Limitation_annuelle,Fvuemissionparpersonneecart.Total_jour_mission,Fvuemissionparpersonneecart.Ecart_jours_mission
						};
		String[] entetes = new String[] {  trans("Nom Prenoms"),trans("Limitation annuelle"),trans("Nombre jours missions effectuees"),trans("Nombre jours missions restant")
							};
        Set<String> typesmis = new HashSet<String>();
        // Collects the Type_missionnaire values of sds into the HashSet, which drops duplicates.
        // Each type therefore gets one grid, in the set's iteration order rather than sorted.
        SimpleDataSet.addStringSet(sds,Fvuemissionparpersonneecart.Type_missionnaire,typesmis,-1);
        SimpleDataSet sd = new SimpleDataSet(fm,tableName,false);
		HtmlPage hp = HtmlPage.getHtmlPage(trans("Ecart limitation annuelle nombre jour mission par personne"));
		hp.addBodyPart(new Entete(fm).getTeteHtmlReport());
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(HtmlElement.NEWLINE);
	    hp.addBodyPart(Text.getText(HtmlElement.BOLD,
			 trans("Ecart limitation annuelle nombre jour mission par personne ")+AwtUtils.getJJMMDate(datDeb) +
			  "  Au  " + AwtUtils.getJJMMDate(datfin)),"center");
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(Text.getText(HtmlElement.BOLD,
                                    trans("Nombre Ligne: ")+sds.getRowCount()),"center");
		hp.addBodyPart(HtmlElement.NEWLINE);
		sds.first();
		int nombre = sds.getRowCount();
		if (!sd.open()) sd.open();
        sd.list();

        if(typesmis.size()>0)
        {
            // One grid per missionary type
            for(String typ : typesmis)
            {
                 QueryDataSet ds = new QueryDataSet();
                 // Quotes inside the type are doubled, as for the dates, before it is placed in
                 // the LIKE filter on the view.
                 ds.setQuery(new QueryDescriptor(fm.getDatabase(),"select * from "+tableName+ " where "+Fvuemissionparpersonneecart.Type_missionnaire+" like "  + "'"+String.valueOf(typ).replace("'", "''")+"'"));
                  ds.executeQuery();

                 ds.last();
                 ds.first();
                 int mat = sds.getRowCount();
                 int npart = ds.getRowCount();
                 hp.addBodyPart(Text.getText(HtmlElement.BOLD,
                                             trans("Missionnaire de type :  "+typ)),
                                "center");
                 // Each grid is built from the per-type dataset ds, not from sds, so it shows only
                 // that type's rows.
                 HtmlGrid hg = HtmlGrid.getDetailGridModel(ds, names, entetes);
                 hp.addBodyPart(hg, "CENTER");

            }

        }
        else
        {
            // Used when the view yielded no type, including when it has no rows at all.
            HtmlGrid hg = HtmlGrid.getDetailGridModel(sds, names, entetes);
            hp.addBodyPart(hg, "CENTER");
        }

		try {
			// Exceptions from showing the page are passed on to the caller.
			showPage(trans("Ecart limitation annuelle nombre jour mission par personne"), hp);
		} catch (Exception ex) { throw ex; }
	}

	/**
	 * Runs the report for a fixed period, then closes the session and exits the JVM.
	 */
	public static void main (String[] args) throws Exception {
       LocalFindModule	 lfm =  MainClass.getFindModule();
	   CumulEcartNbjourMissionLimitationReport tmp = new CumulEcartNbjourMissionLimitationReport(lfm);
	   String datDeb = "2012/01/08";
	   String datfin ="2013/12/30";
	   tmp.process(datDeb,datfin);
	   lfm.closeSession();
       System.exit(0);
  }
}
