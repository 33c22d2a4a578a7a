/*
 * Declares the get/set contract for a record tied to codeTypeEquipement and codeTypeInfo and
 * positioned by a table number and a column number. Getters and setters come in same-typed pairs,
 * and every setter declares the checked Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Formatresultatmachine
 *
 */

public interface IFormatresultatmachine extends ValueObject {

	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getCodeTypeEquipement();
	
	public void setCodeTypeEquipement(String codeTypeEquipement)
		throws Exception;
			 
	public String getCodeTypeInfo();
	
	public void setCodeTypeInfo(String codeTypeInfo)
		throws Exception;
			 
	/**
	 * numeroTableau and numeroColonne are primitive ints, so an unset position cannot be null, and
	 * any range check belongs to the implementation.
	 */
	public int getNumeroTableau();
	
	public void setNumeroTableau(int numeroTableau)
		throws Exception;
			 
	public int getNumeroColonne();
	
	public void setNumeroColonne(int numeroColonne)
		throws Exception;
			 
	public String getTexteUnites();
	
	public void setTexteUnites(String texteUnites)
		throws Exception;
			 
	/**
	 * valeurZero is a String rather than a number, so whatever it holds is kept as text.
	 */
	public String getValeurZero();
	
	public void setValeurZero(String valeurZero)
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
