/*
 * Declares same-typed getter/setter pairs for a record joining codePrestation to codeContrat. It
 * holds a pourcentagePrise, a montantPrestation and a codeFacture. Every setter declares the
 * checked Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Priseenchargeprestation
 *
 */

public interface IPriseenchargeprestation extends ValueObject {

	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getCodePrestation();
	
	public void setCodePrestation(String codePrestation)
		throws Exception;
			 
	public String getCodeContrat();
	
	public void setCodeContrat(String codeContrat)
		throws Exception;
			 
	/**
	 * pourcentagePrise and montantPrestation are set separately, and no method here derives one
	 * from the other or from the amount on IPrestation.
	 */
	public double getPourcentagePrise();
	
	public void setPourcentagePrise(double pourcentagePrise)
		throws Exception;
			 
	public double getMontantPrestation();
	
	public void setMontantPrestation(double montantPrestation)
		throws Exception;
			 
	/**
	 * codeFacture is a String, and the contract imposes no order in which it must be set relative
	 * to the other properties.
	 */
	public String getCodeFacture();
	
	public void setCodeFacture(String codeFacture)
		throws Exception;
			 
	public String getCodeStatutVie();
	
	public void setCodeStatutVie(String codeStatutVie)
		throws Exception;
			 
	public String getMotifStatutVie();
	
	public void setMotifStatutVie(String motifStatutVie)
		throws Exception;
			 
	public String getDateStatutVie();
	
	public void setDateStatutVie(String dateStatutVie)
		throws Exception;
			 
	public String getHeureStatutVie();
	
	public void setHeureStatutVie(String heureStatutVie)
		throws Exception;
			 
	public String getCodeCentreGestion();
	
	public void setCodeCentreGestion(String codeCentreGestion)
		throws Exception;
			 
	public int getCodeobjet();
	
	public void setCodeobjet(int codeobjet)
		throws Exception;
			
}
