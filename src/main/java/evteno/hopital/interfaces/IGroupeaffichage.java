/*
 * Declares same-typed getter/setter pairs for a group record linked to codeProduit, with a libelle
 * and a numero. Every setter declares the checked Exception, which callers must handle.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Groupeaffichage
 *
 */

public interface IGroupeaffichage extends ValueObject {

	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getCodeProduit();
	
	public void setCodeProduit(String codeProduit)
		throws Exception;
			 
	public String getLibelle();
	
	public void setLibelle(String libelle)
		throws Exception;
			 
	/**
	 * numero is a primitive int, so it is never null, and the contract sets no range or uniqueness
	 * on it.
	 */
	public int getNumero();
	
	public void setNumero(int numero)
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
			 
	/**
	 * codeobjet is an int while code is a String, and the interface does not say how the two
	 * identifiers relate.
	 */
	public int getCodeobjet();
	
	public void setCodeobjet(int codeobjet)
		throws Exception;
			
}
