/*
 * Declares same-typed getter/setter pairs for a Prelevement record. It covers the patient and
 * sender reference, the date and time, codeRaisonPrelevement and codePorteEntree, the preleveur,
 * body measurements, dateProchainRdv, three bordereau codes, codeBarre and referenceEprouvette.
 * Every setter declares the checked Exception. The interface holds no behaviour, so keeping these
 * properties consistent is left to implementations.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Prelevement
 *
 */

public interface IPrelevement extends ValueObject {

	/**
	 * The code property is the String key, and codeobjet is a separate int.
	 */
	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getLibelle();
	
	public void setLibelle(String libelle)
		throws Exception;
			 
	public String getPersonnePatient();
	
	public void setPersonnePatient(String personnePatient)
		throws Exception;
			 
	public String getReferencePatientExpediteur();
	
	public void setReferencePatientExpediteur(String referencePatientExpediteur)
		throws Exception;
			 
	/**
	 * datePrelevement and heurePrelevement are separate Strings, so combining them into one
	 * instant is up to callers.
	 */
	public String getDatePrelevement();
	
	public void setDatePrelevement(String datePrelevement)
		throws Exception;
			 
	public String getHeurePrelevement();
	
	public void setHeurePrelevement(String heurePrelevement)
		throws Exception;
			 
	/**
	 * choixReprelevement is a String, so the type does not fix its allowed values.
	 */
	public String getChoixReprelevement();
	
	public void setChoixReprelevement(String choixReprelevement)
		throws Exception;
			 
	public String getCodeRaisonPrelevement();
	
	public void setCodeRaisonPrelevement(String codeRaisonPrelevement)
		throws Exception;
			 
	/**
	 * codePorteEntree and autreEntree sit side by side, and nothing in the contract makes one
	 * exclude the other.
	 */
	public String getCodePorteEntree();
	
	public void setCodePorteEntree(String codePorteEntree)
		throws Exception;
			 
	public String getCodeSectionAdministrative();
	
	public void setCodeSectionAdministrative(String codeSectionAdministrative)
		throws Exception;
			 
	public String getCodeSectionRapport();
	
	public void setCodeSectionRapport(String codeSectionRapport)
		throws Exception;
			 
	public String getAutreEntree();
	
	public void setAutreEntree(String autreEntree)
		throws Exception;
			 
	public String getPersonnePreleveur();
	
	public void setPersonnePreleveur(String personnePreleveur)
		throws Exception;
			 
	/**
	 * telephonePreleveur is a String, which keeps the leading zeros and symbols that a numeric
	 * type would drop.
	 */
	public String getTelephonePreleveur();
	
	public void setTelephonePreleveur(String telephonePreleveur)
		throws Exception;
			 
	/**
	 * poids, taille, temperature and tension are primitive doubles, so a getter never returns null
	 * for them.
	 */
	public double getPoids();
	
	public void setPoids(double poids)
		throws Exception;
			 
	public double getTaille();
	
	public void setTaille(double taille)
		throws Exception;
			 
	public double getTemperature();
	
	public void setTemperature(double temperature)
		throws Exception;
			 
	/**
	 * ageJours and ageAnnees are independent ints, and the contract does not derive one from the
	 * other.
	 */
	public int getAgeJours();
	
	public void setAgeJours(int ageJours)
		throws Exception;
			 
	public int getAgeAnnees();
	
	public void setAgeAnnees(int ageAnnees)
		throws Exception;
			 
	public double getTension();
	
	public void setTension(double tension)
		throws Exception;
			 
	public String getDateProchainRdv();
	
	public void setDateProchainRdv(String dateProchainRdv)
		throws Exception;
			 
	/**
	 * Three bordereau codes are held here: Reception, Prestations and Interne. IDonneeclinique and
	 * IPrestation also carry codeBordereauPrestations.
	 */
	public String getCodeBordereauReception();
	
	public void setCodeBordereauReception(String codeBordereauReception)
		throws Exception;
			 
	public String getCodeBordereauPrestations();
	
	public void setCodeBordereauPrestations(String codeBordereauPrestations)
		throws Exception;
			 
	/**
	 * statutTransmissionInterne is a String and not an enum, so any value passes the type check.
	 */
	public String getStatutTransmissionInterne();
	
	public void setStatutTransmissionInterne(String statutTransmissionInterne)
		throws Exception;
			 
	public String getCodeBordereauInterne();
	
	public void setCodeBordereauInterne(String codeBordereauInterne)
		throws Exception;
			 
	/**
	 * codeBarre and referenceEprouvette are separate Strings, and the interface does not require
	 * them to match.
	 */
	public String getCodeBarre();
	
	public void setCodeBarre(String codeBarre)
		throws Exception;
			 
	public String getReferenceEprouvette();
	
	public void setReferenceEprouvette(String referenceEprouvette)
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
