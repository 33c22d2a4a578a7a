/*
 * Produces a landscape A4 PDF journal of contract entries and exits between two dates, then shows
 * it. okPerformed reads the two declared parameters and hands them to process. process queries the
 * union of vueentrees and vuesorties for that period, has afficher write a heading and a table
 * built by UtilImpression, and saves the file under Etats. Failures in process are printed and
 * passed to notifyError, not rethrown. The static test entry loads a contract and runs an
 * ImpressionContrat report.
 */
package evteno.reports;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;

import evteno.MainDataModule;
import evteno.contrat.ContratDataSet;

public class ImpressionDebitLoyer extends ReportableAdapter{
	
	LocalFindModule lfm;
	Dictionnary res = Dictionnary.getDictionnary();
	Font normal = new Font(Font.TIMES_ROMAN, 10);
	Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);

	public ImpressionDebitLoyer(LocalFindModule lfm) 
	{
		super();
		setLibelle("journal des entr\u00e9es sorties");
		this.lfm = lfm;
		// Declares the two parameters in order; okPerformed reads them back by index, 0 for
		// date_debut and 1 for date_fin.
		setParametres(new String[]{"date_debut", "date_fin"});
	}

	public void okPerformed(ActionEvent e)
	{
		String dateDebut = getParameterValue(0);
		String dateFin = getParameterValue(1);
		try 
		{
			process(dateDebut, dateFin);
		} 
		catch(Exception err) 
		{
			err.printStackTrace();
			notifyError(
				lfm.getDefaultResourceValue("erreur"),
				err);
		}	
	}

	public void process(String dateDebut, String dateFin) throws Exception
	{
		Document document = new Document(PageSize.A4.rotate());
		String sep = System.getProperty("file.separator");
		// The millisecond timestamp gives each run a new file, e.g. Etats/debit loyer<millis>.pdf;
		// FileOutputStream throws if the Etats directory does not exist.
		String chemin = "Etats" + sep + "debit loyer"+System.currentTimeMillis()+ ".pdf";
		FileOutputStream fos = new FileOutputStream(chemin);
		try {
		PdfWriter.getInstance(document, fos);
		document.open();
		HashMap properties = new HashMap();
		
		QueryDataSet qds = new QueryDataSet();
		if(qds.isOpen()) qds.close();
		ParameterRow pr=new ParameterRow();
		Column col=new Column();
		col.setColumnName("dateDebut");
		col.setDataType(16);
		Column col1=new Column();
		col1.setColumnName("dateFin");
		col1.setDataType(16);
		pr.setColumns(new Column[]{col,col1});
		// Both views are stacked with union all, so they must yield the same number of columns.
		// The date filter includes both ends and compares against the parameter strings as given.
		QueryDescriptor qd = new QueryDescriptor(
				lfm.getDatabase(),
				"select code_contrat , logement, nom_client, entree, dernier_loyer, sortie, motif, observation from (" +
						" select * from vueentrees" +
						" union all" +
						" select * from vuesorties" +
						" ) as t" +
						" where date>=:dateDebut AND date<=:dateFin",
				pr, true, 0);
		qds.setQuery(qd);
		pr.setString("dateDebut", dateDebut);
		pr.setString("dateFin", dateFin);
		qds.setQuery(qd);
        qds.executeQuery();
		properties.put("ds", qds);
		properties.put("dateDebut", dateDebut);
		properties.put("dateFin", dateFin);
		afficher(document, properties);
		// document.close finishes the PDF into the stream before the finally block closes fos; the
		// file is shown only when no step threw.
		document.close();
		} finally {
			fos.close();
		}
		show(chemin,getLibelle());
	}

	/**
	 * Writes the heading with both dates, a blank paragraph as spacing, then the detail table from
	 * the ds entry.
	 */
	private void afficher(Document document, HashMap properties)throws Exception
	{
		Font f1 = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk("DEBIT DES LOYERS DU "+properties.get("dateDebut") +" AU "+properties.get("dateFin")+" : JOURNAL DES ENTREES ET SORTIES", f1));
		document.add(paragraph);
		document.add(new Paragraph(" "));
		//construction de la table
		String[] labDS = { "CONTRAT", "LOGEMENT", "NOM CLIENT", "ENTREE", "DERN. LOYER" ,"SORTIE", "Motif sortie", "Observation"};
		String[] champsDS = { "code_contrat", "logement", "nom_client", "entree", "dernier_loyer" , "sortie", "motif", "observation"};
		Table tableDetails = new UtilImpression(lfm).construireTable(document, (DataSet) properties.get("ds"), champsDS, labDS);
		document.add(tableDetails);
	}
	
	/**
	 * Loads the contract with a fixed code, moves to its first row and runs an ImpressionContrat
	 * report on it.
	 */
	public static void testImpressionContrat(LocalFindModule lfm) throws Exception {
		ContratDataSet cd = new ContratDataSet(lfm);
		ParameterRow pR=new ParameterRow();
		Column col=new Column();
		col.setColumnName("code");
		col.setDataType(16);
		pR.setColumns(new Column[]{col});
		QueryDescriptor qd = new QueryDescriptor(
				lfm.getDatabase(),
				"select * from contrat where code=:code",  
				pR, true, 0);
		cd.setQuery(qd);
		pR.setString("code", "122");
        cd.executeQuery();
        
        System.out.println("Contrat : " + cd);
        cd.first();
        ImpressionContrat impr = new ImpressionContrat(lfm, cd);
        impr.doReport();
	}
	
	/**
	 * Sets the data descriptor and calls MainDataModule.verify, opens the data module and installs
	 * its provider as default, runs the test, then closes the session and exits the JVM.
	 */
	public static void main(String[] args) throws Exception
    {
    	Double d = new Double(1020010017);
    	Logger.global.log(Level.INFO,""+d.longValue());
    	DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=PASSWORD","","","com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);
        MainDataModule.verify("system", "PASSWORD");
        MainDataModule lfm =(MainDataModule)MainDataModule.getDataModule( dd.url , dd.login, dd.passWord, dd.driver);
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        testImpressionContrat(lfm) ;
        lfm.closeSession() ;
        System.exit(0);
    }

}
