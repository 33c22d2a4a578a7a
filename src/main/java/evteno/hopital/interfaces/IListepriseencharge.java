/*
 * Declares same-typed getter/setter pairs for a record linking codeNatureContrat to
 * codeListeProduits with a formulePourcentage. Every setter declares the checked Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Listepriseencharge
 *
 */

public interface IListepriseencharge extends ValueObject {

	/**
	 * Unlike the sibling interfaces here, code is an int, so callers that handle String codes
	 * elsewhere must convert it.
	 */
	public int getCode();
	
	public void setCode(int code)
		throws Exception;
			 
	public String getCodeNatureContrat();
	
	public void setCodeNatureContrat(String codeNatureContrat)
		throws Exception;
			 
	public int getCodeListeProduits();
	
	public void setCodeListeProduits(int codeListeProduits)
		throws Exception;
			 
	/**
	 * formulePourcentage is a String, so the formula is kept as text and, if it is evaluated at
	 * all, that happens outside this contract.
	 */
	public String getFormulePourcentage();
	
	public void setFormulePourcentage(String formulePourcentage)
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
