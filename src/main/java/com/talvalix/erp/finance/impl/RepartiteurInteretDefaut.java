/*
 * Splits an available amount between interest and principal, paying interest first. The setters
 * load the three inputs, and the two getters derive the settled parts from them.
 */
package com.talvalix.erp.finance.impl;

import com.talvalix.erp.finance.IRepartiteurReglementEcheance;

public  class RepartiteurInteretDefaut
		implements IRepartiteurReglementEcheance{

	private double montantDisponible;
	private double principalARegler;
	private double interetARegler;
	

	@Override
	public double getInteretRegle() {
		
		// Returns min(available, interest): with interest 30, an available amount of 100 gives 30
		// and an available amount of 20 gives 20.
		if(montantDisponible>getInteretARegler())
			return getInteretARegler();
		else
			return montantDisponible;
		
		
			
	}



	public double getMontantDisponible() {
		return montantDisponible;
	}



	@Override
	public void setMontantDisponible(double montantDisponible) {
		this.montantDisponible = montantDisponible;
	}



	public double getPrincipalARegler() {
		return principalARegler;
	}



	@Override
	public void setPrincipalARegler(double principalARegler) {
		this.principalARegler = principalARegler;
	}



	public double getInteretARegler() {
		return interetARegler;
	}



	@Override
	public void setInteretARegler(double interetARegler) {
		this.interetARegler = interetARegler;
	}



	@Override
	public double getPrincipalRegle() {
		// Caps the total due at the available amount and removes the interest part. With available
		// 100, interest 30 and principal 200, the result is min(230, 100) - 30 = 70.
		double mar = (getPrincipalARegler() + getInteretARegler());
		if(mar>montantDisponible)
			mar =montantDisponible;
		return mar - getInteretRegle();
	}
}
