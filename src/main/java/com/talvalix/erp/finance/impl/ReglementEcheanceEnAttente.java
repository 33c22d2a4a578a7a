/*
 * Runs a bulk settlement of pending due dates. process first regenerates the due-date schedule
 * through a cached GenerateurEcheancesFactures, then builds a ReglementDataSet, puts it into
 * settlement mode, settles the pending due dates with the requested batch count, and takes the
 * mode back off in finally. okPerformed is the interactive path: it asks for confirmation, reads
 * the optional batch count and calls process.
 */
package com.talvalix.erp.finance.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import megasoft.search.LocalFindModule;
import megasoft.security.ClotureInformatique;
import megasoft.security.OuverturePeriode;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;
import evteno.ReglementDataSet;
import evteno.contrat.GenerateurEcheancesFactures;

public class ReglementEcheanceEnAttente extends TraitementAdapter implements  ActionListener{

	private int codeOp 	= 258;
	static Dictionnary res = megasoft.util.Dictionnary.getDictionnary();

	public boolean ouverture = true;
	boolean useDate 	= false;
	LocalFindModule lfm;
	DateTextFormatter dtf;
	OuverturePeriode op ;
	ClotureInformatique ci;

	
	public ReglementEcheanceEnAttente(){
		
	}
	public ReglementEcheanceEnAttente(LocalFindModule fm){
		init(fm);
	}
	

	@Override
	public void init(LocalFindModule fm){
		this.fm = fm;
		lfm = fm;
		setLibelle(fm.getDefaultResourceValue("regler_echeances_en_attente"));
		setParametres(new String[]{"nombre_de_paquets"}, true);
		setGroupId("masse");
		ouverture=ouverture;
	}
	
	

	public static void testReglementEcheanceEnAttente(LocalFindModule lfm) throws Exception {
	 	ReglementEcheanceEnAttente occ = new ReglementEcheanceEnAttente(lfm);
	 	occ.process();
	}

	
	public static  void main(String[] args) throws Exception{
		Double dd = new Double(1.020010017E09);
		
		LocalFindModule lfm = MainClass.getFindModule();
		testReglementEcheanceEnAttente(lfm);
		
		lfm.closeSession();
		System.exit(0);
	}
	boolean interactive = false;
	GenerateurEcheancesFactures gef;
	
	/**
	 * Passes -1, the same batch count okPerformed uses when the parameter is blank.
	 */
	public void process() throws Exception{
		process(-1);
	}
	
	public void process(int nbpaquets) throws Exception{
		ReglementDataSet  rds = null;
		
		try{ 

			// Created once and kept in gef, so later calls on the same instance reuse this
			// generator.
			if(gef==null)
				gef = new GenerateurEcheancesFactures(lfm);
			
			gef.generateEcheancier();

			 rds = new ReglementDataSet(lfm);
			 rds.prepareReglement(rds, true);
			rds.reglerToutesEcheancesEnAttente(nbpaquets);
			
		}catch (Exception e1) {
			e1.printStackTrace();
			notifyError(res.getString("Erreur"), e1);
			throw e1;
		}finally{
			// rds is still null if the schedule generation failed, so there is no settlement mode
			// to undo.
			if(rds!=null)
				rds.prepareReglement(rds, false);
		}
		
	}
	
	public void okPerformed(ActionEvent e) {
		ReglementDataSet  rds = null;
		try{

			int i = notifyUser("Avertissement ", "Regler toutes les echeances en attente?", 14);
			// Continues only when the dialog returns 2; any other answer leaves without
			// processing.
			if( i != 2 )
				return;
			

			String nbp = getParameterValue(0) ;
			int pq = -1;
			// A non-numeric value makes parseInt throw, and the catch below reports it through
			// notifyError.
			if(!lfm.estVide(nbp))
				pq = Integer.parseInt(nbp.trim());
			
			process(pq);
			notifyUserCorrectProcessEnd();

		}catch (Exception e1) {
			e1.printStackTrace();
			notifyError(res.getString("Erreur"), e1);
		}
	}

}
