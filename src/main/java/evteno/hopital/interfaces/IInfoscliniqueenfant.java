/*
 * Declares same-typed getter/setter pairs for a record linked to codePrelevement and
 * codeInfoAccouchementMere. It holds choix flags, initiation dates and two rounds of PCR fields.
 * Every property is a String except codeobjet, and every setter declares the checked Exception.
 * The interface imposes no order between setting a flag and setting the date beside it.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Infoscliniqueenfant
 *
 */

public interface IInfoscliniqueenfant extends ValueObject {

	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getCodePrelevement();
	
	public void setCodePrelevement(String codePrelevement)
		throws Exception;
			 
	/**
	 * codeInfoAccouchementMere holds another record's code as a String, and the contract does not
	 * check that the record exists.
	 */
	public String getCodeInfoAccouchementMere();
	
	public void setCodeInfoAccouchementMere(String codeInfoAccouchementMere)
		throws Exception;
			 
	public String getCodeProphylaxieArvDonnee();
	
	public void setCodeProphylaxieArvDonnee(String codeProphylaxieArvDonnee)
		throws Exception;
			 
	/**
	 * The choix properties are Strings, so the type does not fix their allowed values.
	 */
	public String getChoixSymptomatique();
	
	public void setChoixSymptomatique(String choixSymptomatique)
		throws Exception;
			 
	public String getChoixAllaitement();
	
	public void setChoixAllaitement(String choixAllaitement)
		throws Exception;
			 
	public String getModeAllaitement();
	
	public void setModeAllaitement(String modeAllaitement)
		throws Exception;
			 
	public String getDateSevrage();
	
	public void setDateSevrage(String dateSevrage)
		throws Exception;
			 
	public String getChoixNonSevre();
	
	public void setChoixNonSevre(String choixNonSevre)
		throws Exception;
			 
	/**
	 * Flags and dates sit next to each other, choixSousCotrim beside dateInitiationCotrim and
	 * choixSousTarv beside dateInitiationTarv. The contract does not link them, so a flag can be
	 * set without its date.
	 */
	public String getChoixSousCotrim();
	
	public void setChoixSousCotrim(String choixSousCotrim)
		throws Exception;
			 
	public String getDateInitiationCotrim();
	
	public void setDateInitiationCotrim(String dateInitiationCotrim)
		throws Exception;
			 
	public String getChoixSousTarv();
	
	public void setChoixSousTarv(String choixSousTarv)
		throws Exception;
			 
	public String getDateInitiationTarv();
	
	public void setDateInitiationTarv(String dateInitiationTarv)
		throws Exception;
			 
	public String getCodeResultatPrecedent();
	
	public void setCodeResultatPrecedent(String codeResultatPrecedent)
		throws Exception;
			 
	/**
	 * Rounds 1 and 2 use the same three-property shape: datePrelevementPcrN, codeResultatPcrN and
	 * dateRenduResultatPcrN. Adding a third round would need three new pairs here and in every
	 * implementation.
	 */
	public String getDatePrelevementPcr1();
	
	public void setDatePrelevementPcr1(String datePrelevementPcr1)
		throws Exception;
			 
	public String getCodeResultatPcr1();
	
	public void setCodeResultatPcr1(String codeResultatPcr1)
		throws Exception;
			 
	public String getDateRenduResultatPcr1();
	
	public void setDateRenduResultatPcr1(String dateRenduResultatPcr1)
		throws Exception;
			 
	public String getDatePrelevementPcr2();
	
	public void setDatePrelevementPcr2(String datePrelevementPcr2)
		throws Exception;
			 
	public String getCodeResultatPcr2();
	
	public void setCodeResultatPcr2(String codeResultatPcr2)
		throws Exception;
			 
	public String getDateRenduResultatPcr2();
	
	public void setDateRenduResultatPcr2(String dateRenduResultatPcr2)
		throws Exception;
			 
	/**
	 * commentaires is free text with no length limit stated in the contract.
	 */
	public String getCommentaires();
	
	public void setCommentaires(String commentaires)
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
