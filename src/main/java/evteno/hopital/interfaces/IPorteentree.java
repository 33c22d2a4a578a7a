/*
 * Declares same-typed getter/setter pairs for a coded entry with a libelle and an abreviation,
 * plus the status and centre properties. Every setter declares the checked Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Porteentree
 *
 */

public interface IPorteentree extends ValueObject {

	/**
	 * code is a String, and IPrelevement carries a codePorteEntree String property whose name
	 * matches this type.
	 */
	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getLibelle();
	
	public void setLibelle(String libelle)
		throws Exception;
			 
	public String getAbreviation();
	
	public void setAbreviation(String abreviation)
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
