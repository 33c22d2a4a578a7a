/*
 * Declares same-typed getter/setter pairs for a record joining codeBordereauPrestations to
 * codeContrat with a choixValidationPrise flag. Every setter declares the checked Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Priseenchargebordereau
 *
 */

public interface IPriseenchargebordereau extends ValueObject {

	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	/**
	 * codeBordereauPrestations has the same name and String type as the properties on IPrestation
	 * and IPrelevement.
	 */
	public String getCodeBordereauPrestations();
	
	public void setCodeBordereauPrestations(String codeBordereauPrestations)
		throws Exception;
			 
	public String getCodeContrat();
	
	public void setCodeContrat(String codeContrat)
		throws Exception;
			 
	/**
	 * choixValidationPrise is a String, so the type does not fix the flag's allowed values.
	 */
	public String getChoixValidationPrise();
	
	public void setChoixValidationPrise(String choixValidationPrise)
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
