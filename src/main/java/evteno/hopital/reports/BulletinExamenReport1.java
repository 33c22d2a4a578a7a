/*
 * Builds the patient exam-bulletin report from two parameterised queries: a header query with the
 * patient and diagnosis, and a detail query with the exams requested and their results. Both
 * queries take their `:code` parameter from the bulletin dataset 104015. `initRequest` builds them
 * lazily on first use and registers them with the find module. `doReport` then renders them as a
 * master/detail HTML page, and `doPdfReport` writes them to a landscape PDF laid out by a parsed
 * model file.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParser;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;

import evteno.hopital.MainClass;

public class BulletinExamenReport1
		extends ReportableAdapter {
	QueryDataSet reqEntete;
	QueryDataSet reqCorps;
	LocalFindModule fm;
	String strreq = new String(
			"select nom,prenoms,date_de_naissance,code_libelle_sexe_sexe from patient;");
	/**
	 * Header query for one bulletin. The aliases noms, datenaiss, sexe, quartier, profession and
	 * diagnostic are the names `masterCols` expects.
	 */
	String qEntete="select concat_ws(' ',nom,prenoms)as noms,date_de_naissance as datenaiss,code_libelle_sexe_sexe as sexe,"+
			"quartier.libelle as quartier,bl.profession,memo_diagnostic_clinique as diagnostic  "+
            "from patient,bulletinexamen as bl,quartier where bl.code=:code and bl.zoom_code_104001_patient=patient.code  and bl.zoom_code_104013_quartier=quartier.code;";
	/**
	 * Detail query giving one row per exam on the bulletin. Its two output columns match
	 * `detailCols`.
	 */
	String qDetail=" select natureexamen.libelle,memo_resultat from natureexamen,examen where examen.code_bulletin=:code"+
 " and examen.zoom_code_104014_nature=natureexamen.code;";
	
	
	
	
	public BulletinExamenReport1(LocalFindModule lfm) {
		fm = lfm;
		setLibelle(fm.getDefaultResourceValue("Liste_des_patients"));
		setDescription(fm.
					   getDefaultResourceValue(
				"Fournit_la_liste_des_patients_enregistrés_dans_la_base_de_données"));
	}
	
	/**
	 * Passing the bulletin dataset as the parameter source lets DataExpress fill `:code` from that
	 * dataset's current row. Re-executing a query therefore follows whichever bulletin is selected
	 * there.
	 */
	void initRequest() throws Exception {
		reqEntete = new QueryDataSet();
		DataSet bulletin = fm.getDataSet(104015);
		reqEntete.setQuery(new QueryDescriptor(fm.getDatabase(),qEntete,bulletin));
		
		
		
		reqCorps = new QueryDataSet();
		reqCorps.setQuery(new QueryDescriptor(fm.getDatabase(),qDetail,bulletin));
		
      
		// The ids are the bulletin category negated, with a two-digit suffix: -(104015*100+1) for
		// the header and -(104015*100+2) for the detail.
		fm.addDataSet(-10401501,reqEntete);
		fm.addDataSet(-10401502,reqCorps);
	}
	
	/**
	 * The column and caption arrays are parallel: caption i labels column i. They must keep the
	 * same length.
	 */
	String[] masterCols = {"noms","datenaiss","sexe","quartier","profession","diagnostic"};
	String[] masterCap = {"noms","date de naissance","sexe","quartier","profession","diagnostic"};
	String[] detailCols = {"libelle","memo_resultat"};
	String[] detailCap = {"Examen demandé","Resultat"};
	
	HashVect table;
	
	PdfWriter writer;
	
	 
	public static void main(String args[]){
		LocalFindModule lfm=null;
		try {
			 lfm = MainClass.getFindModule();
			new BulletinExamenReport1(lfm);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	   
	}
	@Override
	public void doReport() {
		try {
			// The queries are built once, then re-executed on every call so they reflect the
			// current bulletin.
			if(reqEntete == null)
				initRequest();
			reqEntete.executeQuery();
			Logger.global.info(reqEntete.toString());
			reqCorps.executeQuery();
			Logger.global.info(reqCorps.toString());
			
			HtmlPage hp = HtmlPage.getHtmlPage("LISTE DES PATIENTS");
			HtmlGrid hg = HtmlGrid.getMasterGrid(reqEntete,masterCols,masterCap,2);
			hp.addBodyPart(hg);
			hg = HtmlGrid.getDetailGrid(reqCorps,detailCols,detailCap);
			hp.addBodyPart(hg);
			Reporter.showPage(hp);
		} catch (Exception exp) {
			exp.printStackTrace();
			notifyError(fm.getDefaultResourceValue("erreur"),exp);
		}
	}

		
	/**
	 * Any failure to read or parse the model file leaves an empty layout map, so the grids are
	 * still given a non-null map.
	 */
	public void initTable() throws Exception {
		try {
			table = PdfParser.parse(fm.getAppliParameters().getParameter("hopital.be_model_file"));
		} catch (Exception ex) {
			ex.printStackTrace();
			table = new HashVect();
		}
	}
	
	public void doPdfReport() throws Exception {
		Document docu=new Document();
		try {
			initTable();
			if(reqEntete == null)
				initRequest();
			reqEntete.executeQuery();
			reqCorps.executeQuery();
			
			docu.setPageSize(PageSize.A4.rotate());
			// Adding the current milliseconds gives each run its own file name under the reports
			// directory.
			String docName=Reporter.reportsDir+getLibelle()+System.currentTimeMillis()+".pdf";
			writer=PdfWriter.getInstance(docu,new FileOutputStream(docName));
			String titre="BULLETIN D'EXAMEN";
			docu.addTitle(titre);
			docu.open();
					
			String fileTemp="entetecass.jpg";
			// The header image is optional. A load failure is only printed, and the PDF continues
			// without it.
			try{			 
				 Image pimg=Image.getInstance(fileTemp);
				 docu.add(pimg);
			}catch(Exception exp){
			   exp.printStackTrace();
			}
						
           docu.add(new Paragraph(titre));
			
			PdfGrid pg = new PdfGrid();
			Table grille = pg.getMasterPdfTable(reqEntete,masterCols,masterCap,table,"mastergrid",2);
			docu.add(grille);		
			
			pg = new PdfGrid();
			grille = pg.getDetailPdfTable(reqCorps,detailCols,detailCap,table,"detailgrid");
			docu.add(grille);	
			// The document must be closed before `show` so the file is complete on disk.
			docu.close();
			show(docName,getLibelle());
		} catch(Exception exp) {
			// On any failure the error is reported, and the document is closed if it was opened,
			// which releases the output stream.
			notifyError("Stop",exp);
			if(docu.isOpen())
				docu.close();
		}
		
	}
	
	
}
