/*
 * Filters settlement rows during a load so that only clients managed by this site are inserted.
 * update does nothing. insert skips rows whose account is unknown or belongs to another management
 * centre, inserts the rest as not valid, then validates them afterwards if the source row was
 * valid.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.DataSet;
import com.talvalix.etl.DefaultLoadManager;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

import evteno.ReglementDataSet;

public class ReglementLoadManager extends DefaultLoadManager {
	
	SimpleDataSet comptes;
	String centreGestion ;
	private String cg; 
	

	ReglementLoadManager(LocalFindModule fm) {
		
		comptes = new SimpleDataSet(fm, "comptepersonne", false);
		centreGestion = fm.getAppliParameters().getParameter("mdalerp.gestionnairesite");
	}
	

	public void update(DataSet dataset, DataSet dataset1) throws Exception {

	}
	
	@Override
	public void insert(DataSet src, DataSet dest) throws Exception{
		// A row whose settlement account is not in comptepersonne is dropped silently.
		if(!comptes.locateById(src.getString("compte_reglement_client"), true))
			return;
		
		cg = comptes.getString("centre_gestionnaire");
		// The comparison ignores case, and a null centre never matches.
		if(cg==null || !cg.equalsIgnoreCase(centreGestion))
			return;
		
		String sval = src.getString("valide");
		if(sval==null)
			sval="0";
		
		// creation non valide 
		src.setString("valide","0");
		super.insert(src, dest);
		
		// Validation goes through the destination, which must then be a ReglementDataSet or the
		// cast fails.
		if(sval.equals("1"))
			((ReglementDataSet)dest).valider(1);
		
		
	}
}
