/*
 * Creates a settlement by compensation from four dialog values. okPerformed reads a date, a client
 * code, a supplier code and an amount, and stops silently at the first blank one. It then passes
 * the values to creerReglementParCompensation, which delegates to the PersonneDataSet registered
 * under PersonneDataSet.CODE_CATEGORIE.
 */
package com.talvalix.erp.finance.impl;

import com.talvalix.erp.datasets.PersonneDataSet;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

public class ReglementParCompensation extends TraitementAdapter {

	LocalFindModule lfm;

	
	public ReglementParCompensation(LocalFindModule fm){
		init(fm);
	
	}
	
	/**
	 * Leaves lfm null, so init must run before okPerformed or creerReglementParCompensation is
	 * used.
	 */
	public ReglementParCompensation() {
	}

	
	@Override
	public void init( LocalFindModule fm) {
		
		setLibelle("Reglement par compensation");
		setDescription(" Cree un reglement en compensation de nos dettes");
		setParametres(new String[]{"Date_compensation", "code_client", "code_fournisseur",  "montant"}, true);
		this.lfm = fm;
	}
	
	public void creerReglementParCompensation(String dateCompensation, String partenaire, String nous, double montant) throws Exception{
		PersonneDataSet fds = (PersonneDataSet) lfm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
		
		fds.creerReglementParCompensation(dateCompensation,partenaire, nous,montant);
	}
	
	
	public void okPerformed(ActionEvent e) {
		
		
		try {
			String condition = "";
			
			// Indexes follow the order declared in init: 0 date, 1 client, 2 supplier, 3 amount.
			String dateCompensation = getParameterValue(0).trim();
			if (lfm.estVide(dateCompensation))
				return;

			
			String client = getParameterValue(1).trim();	
			if (lfm.estVide(client))
				return;
			
			String fournisseur = getParameterValue(2).trim();	
			if (lfm.estVide(fournisseur))
				return;
			

			String smontant = getParameterValue(3).trim();	
			if (lfm.estVide(smontant))
				return;

	
			// An unparsable amount throws NumberFormatException, which the catch reports; nothing
			// is shown on success.
			double montant = Double.valueOf(smontant);
			
			// The client code becomes the partner argument and the supplier code the nous
			// argument.
			creerReglementParCompensation(dateCompensation, client, fournisseur, montant);
			
			
		} catch (Exception exp) {
			
			exp.printStackTrace();
			
			
			notifyError("Erreur !", exp);
	
		}
	}


	@Override
	public void cancelPerformed(ActionEvent e) {
		
	}

}
