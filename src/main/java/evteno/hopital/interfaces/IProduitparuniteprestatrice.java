/*
 * Declares same-typed getter/setter pairs for a record joining codeProduit to codeUnite. Every
 * setter declares the checked Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Produitparuniteprestatrice
 *
 */

public interface IProduitparuniteprestatrice extends ValueObject {

	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getCodeProduit();
	
	public void setCodeProduit(String codeProduit)
		throws Exception;
			 
	public String getCodeUnite();
	
	public void setCodeUnite(String codeUnite)
		throws Exception;
			 
	/**
	 * Here codeobjet is declared before the status properties, unlike in the sibling interfaces,
	 * but declaration order in an interface has no effect on callers.
	 */
	public int getCodeobjet();
	
	public void setCodeobjet(int codeobjet)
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
	 * libelleProduit is its own property beside codeProduit, and the contract does not keep the
	 * two in step.
	 */
	public String getLibelleProduit();
	
	public void setLibelleProduit(String libelleProduit)
		throws Exception;
			
}
