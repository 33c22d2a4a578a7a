/*
 * Declares the get/set contract for a Donneeclinique value object. Each property has a getter and
 * a setter of the same type. Every setter declares the checked Exception, so code that fills these
 * objects must catch or propagate it. Beyond what ValueObject requires, the interface adds no
 * behaviour and no call order, so storage and any checks are left to implementations.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Donneeclinique
 *
 */

public interface IDonneeclinique extends ValueObject {

	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getChoixSousArv();
	
	public void setChoixSousArv(String choixSousArv)
		throws Exception;
			 
	/**
	 * Dates and times here are plain Strings, so the type enforces no format and callers and
	 * implementations must agree on one.
	 */
	public String getDateInitiationArv();
	
	public void setDateInitiationArv(String dateInitiationArv)
		throws Exception;
			 
	/**
	 * The measurements are primitive doubles, so a getter never returns null, and how an unset
	 * value is represented is left to the implementation.
	 */
	public double getPoids();
	
	public void setPoids(double poids)
		throws Exception;
			 
	public double getTemperature();
	
	public void setTemperature(double temperature)
		throws Exception;
			 
	public double getTension();
	
	public void setTension(double tension)
		throws Exception;
			 
	public double getTaille();
	
	public void setTaille(double taille)
		throws Exception;
			 
	public int getAgeJours();
	
	public void setAgeJours(int ageJours)
		throws Exception;
			 
	/**
	 * Age is split over ageJours and ageAnnees as two independent ints, and nothing in the
	 * contract keeps them consistent.
	 */
	public int getAgeAnnees();
	
	public void setAgeAnnees(int ageAnnees)
		throws Exception;
			 
	public String getDatePrise();
	
	public void setDatePrise(String datePrise)
		throws Exception;
			 
	public String getHeurePrise();
	
	public void setHeurePrise(String heurePrise)
		throws Exception;
			 
	public String getObservations();
	
	public void setObservations(String observations)
		throws Exception;
			 
	public String getPersonneResponsable();
	
	public void setPersonneResponsable(String personneResponsable)
		throws Exception;
			 
	public String getPersonnePatient();
	
	public void setPersonnePatient(String personnePatient)
		throws Exception;
			 
	public String getCodeBordereauPrestations();
	
	public void setCodeBordereauPrestations(String codeBordereauPrestations)
		throws Exception;
			 
	/**
	 * The StatutVie group, codeCentreGestion and codeobjet recur unchanged in every sibling
	 * interface here.
	 */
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
