/*
 * Fills each instalment's insurance amounts and VAT rate from a contract's element data. init must
 * run before processEchance, because it stores the "elementscontrat" detail of the ContratDataSet
 * passed under "contratdataset". The before and after hooks do nothing.
 */
package com.talvalix.erp.finance.impl;

import com.talvalix.erp.finance.EcheanceListener;
import com.talvalix.erp.finance.IEcheance;
import com.talvalix.erp.valueobject.IElementscontrat;

import java.util.Map;

import megasoft.util.SimpleDataSet;

import evteno.contrat.ContratDataSet;

public class ContratEcheanceListener implements EcheanceListener{
    
   SimpleDataSet elements;
  
    @Override
    public void beforeEchance(IEcheance e) {
    }

    @Override
    public void processEchance(IEcheance e) {
        
	 // Opened on demand, because init only stores the detail dataset.
	 if(!elements.isOpen()) elements.open();
	 
	 // With no element rows, the instalment is left untouched.
	 if(elements.getRowCount()==0) return ;
	 
	 IElementscontrat ie=(IElementscontrat)elements;
	 
	 // Fire insurance is the sale price times the rate, over 100. For example, 100000 × 0.5 / 100
	 // = 500.
	 double ai=(ie.getMontantPrixVente()*ie.getTauxAssuranceIncendie())/100;
	 // Computed on the price minus the personal contribution, using the invalidity rate. For
	 // example, (100000 − 20000) × 0.3 / 100 = 240. The result is stored with setAssuranceDeces.
	 double ad=((ie.getMontantPrixVente()-ie.getApportPersonnel())*ie.getTauxAssuranceInvalidite())/100;
	 
	 e.setAssuranceDeces(ad);
	 e.setAssuranceIncendie(ai);
	 e.setTauxTva(ie.getTauxTva());
	 
	
    }

    @Override
    public void afterEcheance(IEcheance e) {
    }

    @Override
    public void init(Map params) {
        ContratDataSet cds=(ContratDataSet)params.get("contratdataset");
        elements=(SimpleDataSet)cds.getDetail("elementscontrat");
    }
    
}
