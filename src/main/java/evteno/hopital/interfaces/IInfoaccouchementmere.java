/*
 * Declares same-typed getter/setter pairs for a record linked to personneMere. It holds
 * modeAccouchement, numeroGrossesse, protocol codes, and a dateDebut with a duree. Every setter
 * declares the checked Exception, so filling one of these objects needs a try block or a throws
 * clause.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Infoaccouchementmere
 *
 */

public interface IInfoaccouchementmere extends ValueObject {

	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getPersonneMere();
	
	public void setPersonneMere(String personneMere)
		throws Exception;
			 
	/**
	 * dateProchainRdv and dateDebut are Strings, so the type enforces no date format.
	 */
	public String getDateProchainRdv();
	
	public void setDateProchainRdv(String dateProchainRdv)
		throws Exception;
			 
	public String getModeAccouchement();
	
	public void setModeAccouchement(String modeAccouchement)
		throws Exception;
			 
	public int getNumeroGrossesse();
	
	public void setNumeroGrossesse(int numeroGrossesse)
		throws Exception;
			 
	/**
	 * Two protocol codes and the free-text autreProtocoleSuivi sit side by side, and the contract
	 * does not make them exclusive.
	 */
	public String getCodeProtocolePtmeSuivi();
	
	public void setCodeProtocolePtmeSuivi(String codeProtocolePtmeSuivi)
		throws Exception;
			 
	public String getCodeProtocoleArvSuivi();
	
	public void setCodeProtocoleArvSuivi(String codeProtocoleArvSuivi)
		throws Exception;
			 
	public String getAutreProtocoleSuivi();
	
	public void setAutreProtocoleSuivi(String autreProtocoleSuivi)
		throws Exception;
			 
	public String getDateDebut();
	
	public void setDateDebut(String dateDebut)
		throws Exception;
			 
	/**
	 * duree is an int with no unit stated in the contract, so its unit and its relation to
	 * dateDebut are up to callers.
	 */
	public int getDuree();
	
	public void setDuree(int duree)
		throws Exception;
			 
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
