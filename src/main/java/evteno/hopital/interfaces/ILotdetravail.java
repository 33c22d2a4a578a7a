/*
 * Declares same-typed getter/setter pairs for a record with a libelle, a dateLot and a
 * codeTypeEquipement. Every setter declares the checked Exception, so callers must catch or
 * rethrow it.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Lotdetravail
 *
 */

public interface ILotdetravail extends ValueObject {

	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getLibelle();
	
	public void setLibelle(String libelle)
		throws Exception;
			 
	/**
	 * dateLot is a String, so the type enforces no date format.
	 */
	public String getDateLot();
	
	public void setDateLot(String dateLot)
		throws Exception;
			 
	/**
	 * codeTypeEquipement has the same name and String type as the property on
	 * IFormatresultatmachine.
	 */
	public String getCodeTypeEquipement();
	
	public void setCodeTypeEquipement(String codeTypeEquipement)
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
