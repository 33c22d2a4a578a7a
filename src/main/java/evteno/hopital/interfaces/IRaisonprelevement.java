/*
 * Declares same-typed getter/setter pairs for a coded entry with a libelle, an abreviation, a
 * codeProduit and a description, plus the status and centre properties. Every setter declares the
 * checked Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Raisonprelevement
 *
 */

public interface IRaisonprelevement extends ValueObject {

	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getLibelle();
	
	public void setLibelle(String libelle)
		throws Exception;
			 
	public String getAbreviation();
	
	public void setAbreviation(String abreviation)
		throws Exception;
			 
	/**
	 * codeProduit is a String, and IPrelevement carries a codeRaisonPrelevement String whose name
	 * matches this type.
	 */
	public String getCodeProduit();
	
	public void setCodeProduit(String codeProduit)
		throws Exception;
			 
	public String getDescription();
	
	public void setDescription(String description)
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
	 * codeobjet is a primitive int, so it is never null, and the contract sets no range on it.
	 */
	public int getCodeobjet();
	
	public void setCodeobjet(int codeobjet)
		throws Exception;
			
}
