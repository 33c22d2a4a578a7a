/*
 * Builds an HTML table of exam results (negative, positive, indeterminate counts) per district and
 * health centre for a date range. Parameters come from the parameter dataset (okPerformed) or from
 * a map (process(Map)), and both end in process(String,String). That method calls
 * construireDataSet twice to get two identically built result sets. It walks the first one row by
 * row to write centre rows and district subtotal rows, while the second runs ahead to count each
 * district's rows for the district cell's ROWSPAN. init must run first, through the one-argument
 * constructor or directly, because every method reads fm.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.SortDescriptor;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.Field;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

import evteno.hopital.MainClass;
import evteno.hopital.cumuldataset.CumulStatPrestationDataSet;
import evteno.hopital.ffiles.Fvue_statistique_exam;

public  class CumulStatPrestationReport extends ReportableAdapter{
	static String EMPTY_COL = "v-ide--";   
      
     static int catcumul = 896009;
       
     /**
      * Name of the view used both as the criteria table in construireDataSet and as the table of
      * each date condition.
      */
     private String      tableName      = "vue_statistique_exam";

     static int img_width = 800;
     static int img_heigth = 800;

	 /**
	  * Stores the find module in fm, which the other methods use, and declares the two period
	  * dates as the report's required parameters.
	  */
	 @Override
	 public void init(LocalFindModule lfm){   
	  		fm = lfm;
	  		   
	  		setLibelle(lfm.getDefaultResourceValue(trans("Statistique des Examens")));   
	 		setDescription(lfm.getDefaultResourceValue("br.description"));   
	 		setParametres(new String[] { "date_debut_periode","date_fin_periode"}, true);   
	 		setRequiredParameters(new String[] { "date_debut_periode","date_fin_periode"});
	 		
	 		// The listener set here receives the page that process later passes to showPage.
	 		setProcessListener(new HtmlViewProcessListener(fm));   
	 	} 
	
	public CumulStatPrestationReport(LocalFindModule lfm){   
	  		init(lfm);       
	 } 
	   
	 /**
	  * Leaves fm unset, so init must be called before okPerformed or process.
	  */
	 public CumulStatPrestationReport(){   
	 } 
	   
	 /**
	  * Reads the two dates as strings from the opened parameter dataset. Failures are printed and
	  * reported through notifyError instead of being thrown.
	  */
	 public void okPerformed(ActionEvent e){   
	  		getParametersDataSet().open();   
	  		String param1 = getParametersDataSet().getString("date_debut_periode");   
			String param2 = getParametersDataSet().getString("date_fin_periode");
	  			
	  		try {  process(param1,param2);  } catch (Exception err) { err.printStackTrace(); notifyError(fm.getDefaultResourceValue("erreur"), err); }   
	 } 
	   
	 /**
	  * Same keys as declared in init; a missing key yields null, which construireDataSet treats
	  * through fm.estVide.
	  */
	 public void process(Map params) throws  Exception {   
	  		String param1 = (String) params.get("date_debut_periode");   
			String param2 = (String)params.get("date_fin_periode");
	  			
			process(param1, param2);
	 }
	   
	 
	 
	 /**
	  * Each call builds a fresh query, so two calls with the same dates give two independent
	  * cursors over the same rows. Rows are grouped by district label, centre name and report
	  * section, so one centre can appear on several rows when it has several sections.
	  */
	 public   CumulStatPrestationDataSet construireDataSet(String date_debut, String date_fin) throws Exception{
	
			/******************************* CONSTRUCTION DE LA REQUETE ****************************************/ 
	        LogicalTerm criteres = LT.getLogicalTerm("",tableName);
	  			
			Categorie currentCategorie= Categorie.get(11190);   
	        Table t = currentCategorie.getTable();
	        
	        String group=Fvue_statistique_exam.Libelle+","+Fvue_statistique_exam.Nom_centre_sante+" , "+Fvue_statistique_exam.Section_rapport;
	        String sel=Fvue_statistique_exam.Libelle+","+Fvue_statistique_exam.Nom_centre_sante+","+Fvue_statistique_exam.Section_rapport;
	        // Criteria used when no condition is added, for example when both dates are empty.
	        t.setEmptyCriteria("code='-1'");
	        t.setSelectedFieldsString(sel);
	        
	        t.setFinalClause(" group by " + group);
	        // Applied after the selected fields and group clause are set, so the category
	        // structure picks up both changes.
	        currentCategorie.updateStructure();
	        // Both bounds filter the same Date_debut column; an empty date simply drops its bound,
	        // so one or both ends can be open.
	        if(!fm.estVide(date_debut)){
				criteres.add(Fvue_statistique_exam.Date_debut,">=",AwtUtils.getJJMMDate(date_debut),tableName);
			}
			if(!fm.estVide(date_fin)){
				criteres.add(Fvue_statistique_exam.Date_debut,"<=",AwtUtils.getJJMMDate(date_fin),tableName);
			}
	        criteres.setCodeCategorie(currentCategorie.getCode());
	        // The cast assumes the find module returns this cumulative dataset type for this
	        // category.
	        CumulStatPrestationDataSet qds=(CumulStatPrestationDataSet) fm.getResultDataSet(criteres, true);
			
			qds.setDefaultReportFileName(trans("Statistique examen"));   
	        // Registered under the fixed key "ds1"; process calls this twice, both times with that
	        // key.
	        putDataSet("ds1", qds);
	        return qds;

	 }
	
	/**
	 * qds drives the output and qds1 only counts rows for ROWSPAN, so both must be sorted the same
	 * way and qds1 must never fall behind qds.
	 */
	public  void process(String date_debut,String date_fin) throws Exception{
 			final String fileSeparator = System.getProperty("file.separator");
 
    		// The second dataset is built by a separate query with the same dates, giving an
    		// independent cursor over the same grouped rows.
    		CumulStatPrestationDataSet qds=construireDataSet(date_debut, date_fin);
    		CumulStatPrestationDataSet qds1=construireDataSet(date_debut, date_fin);
    		
    		//Test sur changement de region/district/region
    		String districtCourant="";
    		String districtPrecedent="";
    		String centreCourant="";
    		String centrePrecedent="";
    		
    		//Total à chaque niveau
    		int totalDiscrit=0;
    		// District subtotals are doubles, so they print with a decimal part, for example 12.0.
    		double totalCentre=0;
    		double totalDiscritpos=0;
    		int totalCentrepos=0;
    		double totalDiscritneg=0;
    		int totalCentreneg=0;
    		double totalDiscritna=0;
    		int totalCentrena=0;
    		
    		
    		
    		int totalGeneralneg=0;
    		int totalGeneralpos=0;
    		int totalGeneralna=0;
    		
    		double conforme=0;
    		double consulaire=0;
    		int colspan=0;
    		
    		qds.last();
    		qds.first();
    		 String names[] = new String[]{Fvue_statistique_exam.Libelle,Fvue_statistique_exam.Nom_centre_sante,"sum_"+Fvue_statistique_exam.Nb_negatif,"sum_"+Fvue_statistique_exam.Nb_positif,"sum_"+Fvue_statistique_exam.Nb_indetermine};
    		 // Six headers, matching the six cells of each data row and of each subtotal row.
    		 String entete[] = new String[] {trans("Discrit") ,trans("Centre de sante"),trans("Negatif"),trans("Positif"),trans("#N/A"),trans("Total Général")};
    		
    	    HtmlPage hp = HtmlPage.getHtmlPage(trans("Statistique Résultat Examen"));
    	    
    	    hp.addBodyPart(HtmlElement.NEWLINE);
    	    hp.addBodyPart(HtmlElement.NEWLINE);
    	    hp.addBodyPart(HtmlElement.NEWLINE);
    	    hp.addBodyPart(HtmlElement.NEWLINE);
    	    hp.addBodyPart(Text.getText(HtmlElement.BOLD,trans("Statistique Résultat Examen: "+AwtUtils.getJJMMDate(date_debut)+"  Au  "+AwtUtils.getJJMMDate(date_fin))),"center");
    	    hp.addBodyPart(HtmlElement.NEWLINE);
			 HtmlGrid hg = HtmlGrid.getGrid();
			 hp.addBodyPart(HtmlElement.NEWLINE);
			
			    // Top header row: a two-column cell over district and centre, then a four-column
			    // cell over the four count columns, six in all.
			    HtmlRow hr = HtmlRow.getRow();
			    HtmlCell hc = HtmlCell.getCell();
			    
			    hc.add(Text.getText(HtmlElement.BOLD,"Nombre de statut Sérologique"));
			    hc.set("COLSPAN", "2");
			    hr.add(hc);
			    
			    hc = HtmlCell.getCell();
			    hc.add(Text.getText(HtmlElement.BOLD,"statut Sérologique"));			    
			    hc.set("COLSPAN", "4");
			    hr.add(hc);
			    hg.add(hr);
			
			
			// Add Column Titles
			hr = HtmlRow.getRow();
			for (int i = 0; i < entete.length; i++) {
				hr.addCell(Text.getText(HtmlElement.BOLD,entete[i]));
			}
			hg.add(hr);
			// Both datasets get the same sort so their rows line up district by district.
			qds.setSort(new SortDescriptor(new String[]{Fvue_statistique_exam.Libelle,Fvue_statistique_exam.Nom_centre_sante}));
			qds1.setSort(new SortDescriptor(new String[]{Fvue_statistique_exam.Libelle,Fvue_statistique_exam.Nom_centre_sante}));
    		//Initialisation destinée au controller le changement de centre/district/région
    		if(qds.getRowCount()>0){
    		// Runs only when rows exist; an empty result leaves just the two header rows in the
    		// table.
    		do{      
    			districtPrecedent=districtCourant;
    			districtCourant=qds.getString(Fvue_statistique_exam.Libelle);
    			// A change of district label (case ignored) starts a new district block; on the
    			// first row the previous label is still empty.
    			if(!districtCourant.equalsIgnoreCase(districtPrecedent)){
    				// Not the first row, so the finished previous district gets its subtotal row
    				// before the new block starts.
    				if(!districtPrecedent.equalsIgnoreCase("")){
    					//Total final niveau
    					hr = HtmlRow.getRow();
    					hc = HtmlCell.getCell();
    					
    					hc.set("COLSPAN", "2");
    					hc.add("Total "+districtPrecedent);
    					 hr.add(hc);
    					 
    					 hc = HtmlCell.getCell();
    					 hc.add(String.valueOf(totalDiscritneg));
    					 hr.add(hc);
    					 
    					 hc = HtmlCell.getCell();
    					 hc.add(String.valueOf(totalDiscritpos));
    					 hr.add(hc);
    					 
    					 hc = HtmlCell.getCell();
    					 hc.add(String.valueOf(totalDiscritna));
    					 hr.add(hc);
    					 
    					 hc = HtmlCell.getCell();
    					 hc.add(String.valueOf(totalDiscritna+totalDiscritneg+totalDiscritpos));
    					 hr.add(hc);
    					 
    					 
    					 hg.add(hr);
    					 
    					 //insertion niveau supérieur
    					 totalGeneralpos+=	totalDiscritpos;
    					 // Subtotals are folded into the general totals and then reset, so each
    					 // subtotal row covers only its own district.
    					 totalGeneralneg+=	totalDiscritneg;
    					 totalGeneralna+=	totalDiscritna;
    					
    					 
    					 //Réinitialiser les totaux de niveau courent
    					 totalDiscritpos=0;
    					 totalDiscritneg=0;
    					 totalDiscritna=0;
    					 
	    					hr = HtmlRow.getRow();
	    					colspan=0;
	    					// qds1 sits on the first row of the new district because the last
	    					// count stopped there. It advances while the label matches; when
	    					// next() returns false at the end it stays put and the loop breaks.
	    					// Example: rows (A,X),(A,Y),(B,Z) give 2 for A, then 1 for B.
	    					while(qds1.getString(Fvue_statistique_exam.Libelle).equalsIgnoreCase(districtCourant)){
	    						colspan++;
	    						if(qds1.next()){}
		    					else{
		    						break;
		    					}
	    					}
	    					hc=HtmlCell.getCell();
	    					hc.add(districtCourant);
	        				// The district cell spans all of that district's centre rows, so later
	        				// rows of the same district omit it.
	        				hc.set("ROWSPAN",String.valueOf(colspan));
	    					 
	    					hr.add(hc);
	    					
	    					hc = HtmlCell.getCell();
	    					 hc.add(qds.getString(Fvue_statistique_exam.Nom_centre_sante));
	    					 hr.add(hc);
	    					  
	    					 hc = HtmlCell.getCell();
	    					 
	    					 hc.add(Field.getString(qds,"sum_"+Fvue_statistique_exam.Nb_negatif));
	    					 hr.add(hc);
	    					 // Row total is negative + positive + indeterminate, for example 3 + 1
	    					 // + 0 = 4.0.
	    					 totalCentre= qds.getDouble("sum_"+Fvue_statistique_exam.Nb_negatif)+ qds.getDouble("sum_"+Fvue_statistique_exam.Nb_positif)+qds.getDouble("sum_"+Fvue_statistique_exam.Nb_indetermine);
	    					 
	    					 totalDiscritneg+=qds.getDouble("sum_"+Fvue_statistique_exam.Nb_negatif);
	    					 totalDiscritpos+=	qds.getDouble("sum_"+Fvue_statistique_exam.Nb_positif);
	    					 totalDiscritna+=qds.getDouble("sum_"+Fvue_statistique_exam.Nb_indetermine);
	    					
	    					 hc = HtmlCell.getCell();
	    					 hc.add(Field.getString(qds,"sum_"+Fvue_statistique_exam.Nb_positif));
	    					 hr.add(hc);
	    					
	    					 hc = HtmlCell.getCell();
	    					 hc.add(Field.getString(qds,"sum_"+Fvue_statistique_exam.Nb_indetermine));
	    					 hr.add(hc);
	    					 
	    					 hc = HtmlCell.getCell();
	    					 hc.add(String.valueOf(totalCentre));
	    					 hr.add(hc);
	    					 hg.add(hr);
    				}
    				else
    				{
    					
    					// First row of the whole table: same district row as above, without a
    					// preceding subtotal.
    					colspan=0;
    					hr = HtmlRow.getRow();
    					while(qds1.getString(Fvue_statistique_exam.Libelle).equalsIgnoreCase(districtCourant)){
    						colspan++;
    						if(qds1.next()){}
	    					else{
	    						break;
	    					}
    					}
    					
    					hc=HtmlCell.getCell();
    					hc.add(districtCourant);
        				hc.set("ROWSPAN",String.valueOf(colspan));
    					 hr.add(hc);
    					 
    					 hc = HtmlCell.getCell();
    					 hc.add(qds.getString(Fvue_statistique_exam.Nom_centre_sante));
    					 hr.add(hc);
    					 
    					 hc = HtmlCell.getCell();
    					 hc.add(Field.getString(qds,"sum_"+Fvue_statistique_exam.Nb_negatif));
    					 hr.add(hc);
    					 totalCentre= qds.getDouble("sum_"+Fvue_statistique_exam.Nb_negatif)+ qds.getDouble("sum_"+Fvue_statistique_exam.Nb_positif)+qds.getDouble("sum_"+Fvue_statistique_exam.Nb_indetermine);
    					 
    					 totalDiscritneg+=qds.getDouble("sum_"+Fvue_statistique_exam.Nb_negatif);
    					 totalDiscritpos+=	qds.getDouble("sum_"+Fvue_statistique_exam.Nb_positif);
    					 totalDiscritna+=qds.getDouble("sum_"+Fvue_statistique_exam.Nb_indetermine);
    					
    					 hc = HtmlCell.getCell();
    					 hc.add(Field.getString(qds,"sum_"+Fvue_statistique_exam.Nb_positif));
    					 hr.add(hc);
    					
    					 hc = HtmlCell.getCell();
    					 hc.add(Field.getString(qds,"sum_"+Fvue_statistique_exam.Nb_indetermine));
    					 hr.add(hc);
    					 
    					 hc = HtmlCell.getCell();
    					 hc.add(String.valueOf(totalCentre));
    					 hr.add(hc);
    					 hg.add(hr);
    					
    					
    				}
    			}
    			else{
    				//niveau centre
					hr = HtmlRow.getRow();
   					 // Same district as the previous row: no district cell, since the earlier
   					 // ROWSPAN already covers this row.
   					 hc = HtmlCell.getCell();
   					 hc.add(qds.getString(Fvue_statistique_exam.Nom_centre_sante));
   					 hr.add(hc);
   					  
   					 hc = HtmlCell.getCell();
   					 hc.add(Field.getString(qds,"sum_"+Fvue_statistique_exam.Nb_negatif));
   					 hr.add(hc);
   					 totalCentre= qds.getDouble("sum_"+Fvue_statistique_exam.Nb_negatif)+ qds.getDouble("sum_"+Fvue_statistique_exam.Nb_positif)+qds.getDouble("sum_"+Fvue_statistique_exam.Nb_indetermine);
   					 
   					 totalDiscritneg+=qds.getDouble("sum_"+Fvue_statistique_exam.Nb_negatif);
   					 totalDiscritpos+=	qds.getDouble("sum_"+Fvue_statistique_exam.Nb_positif);
   					 totalDiscritna+=qds.getDouble("sum_"+Fvue_statistique_exam.Nb_indetermine);
   					
   					 hc = HtmlCell.getCell();
   					 hc.add(Field.getString(qds,"sum_"+Fvue_statistique_exam.Nb_positif));
   					 hr.add(hc);
   					
   					 hc = HtmlCell.getCell();
   					 hc.add(Field.getString(qds,"sum_"+Fvue_statistique_exam.Nb_indetermine));
   					 hr.add(hc);
   					 
   					 hc = HtmlCell.getCell();
   					 hc.add(String.valueOf(totalCentre));
   					 hr.add(hc);
   					 hg.add(hr);
    			}
    			}while(qds.next());
    		
    			// The loop only writes a subtotal when the district changes, so the last
    			// district's subtotal is written here.
    			hr = HtmlRow.getRow();
				hc = HtmlCell.getCell();
				hc.set("COLSPAN", "2");
				hc.add("Total "+districtCourant);
				 hr.add(hc);
				 
				 hc = HtmlCell.getCell();
				 hc.add(String.valueOf(totalDiscritneg));
				 hr.add(hc);
				 
				 hc = HtmlCell.getCell();
				 hc.add(String.valueOf(totalDiscritpos));
				 hr.add(hc);
				 
				 hc = HtmlCell.getCell();
				 hc.add(String.valueOf(totalDiscritna));
				 hr.add(hc);
				 
				 hc = HtmlCell.getCell();
				 hc.add(String.valueOf(totalDiscritna+totalDiscritneg+totalDiscritpos));
				 hr.add(hc);
				 
				 hg.add(hr);
				 
				 
				    
					 totalGeneralpos+=	totalDiscritpos;
					 totalGeneralneg+=	totalDiscritneg;
					 totalGeneralna+=	totalDiscritna;
					
					 
					 //Réinitialiser les totaux de niveau courent
					 totalDiscritpos=0;
					 totalDiscritneg=0;
					 totalDiscritna=0;
				 
    		
    		}
				   // The grid is added to the page only after all rows, including the last
				   // subtotal, have been added.
				   hp.addBodyPart(hg,"CENTER");
				    hp.addBodyPart(HtmlElement.NEWLINE);

    		// Display errors are printed and rethrown, so okPerformed's handler still reports
    		// them.
    		try {
				showPage(trans("Statistique examen :"),hp);
			} catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			}
    		
    	} 
	 /**
	  * Runs the report for a fixed date range using the application's find module, then closes the
	  * session and ends the JVM.
	  */
	 public static void main(String args[]) throws Exception
		{
			LocalFindModule lfm = MainClass.getFindModule();
	 		CumulStatPrestationReport tmp = new CumulStatPrestationReport(lfm);
			tmp.process("2013/11/05","2014/09/08");
			lfm.closeSession();
			System.exit(0);
	   }
}
