/*
 * Declares same-typed getter/setter pairs for one typed value recorded against codePrelevement and
 * codePrestation. The value can be held as codeValeur, valeurNumerique or valeurCaractere, and the
 * interface sets no rule for which one is filled. Every setter declares the checked Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Infosclinique
 *
 */

public interface IInfosclinique extends ValueObject {

	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getCodePrelevement();
	
	public void setCodePrelevement(String codePrelevement)
		throws Exception;
			 
	public String getCodePrestation();
	
	public void setCodePrestation(String codePrestation)
		throws Exception;
			 
	public String getCodeTypeInfo();
	
	public void setCodeTypeInfo(String codeTypeInfo)
		throws Exception;
			 
	public String getCodeValeur();
	
	public void setCodeValeur(String codeValeur)
		throws Exception;
			 
	/**
	 * valeurNumerique is a primitive double and cannot be null, so a caller cannot use null to
	 * tell whether the numeric slot was used.
	 */
	public double getValeurNumerique();
	
	public void setValeurNumerique(double valeurNumerique)
		throws Exception;
			 
	public String getValeurCaractere();
	
	public void setValeurCaractere(String valeurCaractere)
		throws Exception;
			 
	/**
	 * observations is free text whose length the contract does not limit.
	 */
	public String getObservations();
	
	public void setObservations(String observations)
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
