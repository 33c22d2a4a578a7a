/*
 * Moves due dates in bulk. Every echeance row whose date_echeance matches the first parameter gets
 * the second parameter as its new date, and all the edits are saved in one call. okPerformed
 * passes the two dialog parameters to process and reports any failure through notifyError.
 */
package com.talvalix.erp.finance.impl;

import com.talvalix.erp.ffiles.Fcontractinvoicegenerator;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

import evteno.MainClass;

/**
 * reporte les dates d'echeance a une nouvelle date.
 */
public class ReporteurDateEcheance extends SecureActionListener{

	Object fi	;
	

	Dao dao ;


	Fcontractinvoicegenerator fc;
	LocalFindModule lfm;
	
	public ReporteurDateEcheance(){
		// Takes the module from FindModuleProvider, which must already hold one.
		this((LocalFindModule) FindModuleProvider.getFindModule());
	}
	
	public ReporteurDateEcheance(LocalFindModule fm){
		this.lfm =fm;
		setLibelle("Reporter date echeances");
		setDescription("Reporter date echeances");
		setParametres(new String[]{ "date_echeance" , "date_report" }, true);
	
	}
	
	
	

	public void okPerformed(ActionEvent e) {
		try {
			
			
			process(getParameterValue(0), getParameterValue(1));
			
		} catch (Exception ex) {
			
			notifyError("erreur", ex);
			
		}
		
	}
	
	
	

	public static void main(String[] args) throws Exception{
		Double d  = new Double(1020010017);
		Logger.global.log(Level.INFO,""+ d.longValue());
		
		// Opens a session through MainClass, runs one move, then closes the session before
		// exiting.
		LocalFindModule lfm = MainClass.getFindModule();
		final ReporteurDateEcheance rde = new ReporteurDateEcheance(lfm);
										
		rde.process("2010/01/10","12/01/2010");
		
		lfm.closeSession();
		System.exit(0);
	}
	
	private void process(String date1, String date2) throws Exception {
		final SimpleDataSet sp;
		 sp =  new SimpleDataSet(lfm, "echeance", false);
		
		// The new date and the search date go through different AwtUtils conversions before use.
		date2 = AwtUtils.getDbDate(date2);
		 
		// select
		 sp.setAutoValid(false);
		 // With auto-validation and auto-save off, edits stay pending until saveChanges commits
		 // them together.
		 sp.setAutoSave(false);
		sp.select("date_echeance", new String[]{AwtUtils.getJJMMDate(date1)});
		// When no row matches, nothing is written or saved.
		if(sp.getRowCount()==0)
				return;
		
		// Positions on the first row; the do-while then rewrites rows until next() returns false.
		sp.first();
		do{
			sp.setString("date_echeance", date2);
		}while(sp.next());
		sp.saveChanges();
		
	}
}
