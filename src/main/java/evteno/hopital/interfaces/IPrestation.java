/*
 * Declares same-typed getter/setter pairs for a Prestation record. It covers codeProduit and
 * quantite with prixUnitaire, montantPrestation and tauxPriseEnCharge, start and end dates and
 * times, devis and facture codes with their detail codes, and resultat and decision codes. Every
 * setter declares the checked Exception. montantPrestation is stored on its own, and no method
 * derives it from quantite and prixUnitaire, so keeping them consistent is up to callers.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/** 
 *Interface déconnectée de l'objet Prestation
 *
 */

public interface IPrestation extends ValueObject {

	public String getCode();
	
	public void setCode(String code)
		throws Exception;
			 
	public String getCodeBordereauPrestations();
	
	public void setCodeBordereauPrestations(String codeBordereauPrestations)
		throws Exception;
			 
	public String getPersonnePatient();
	
	public void setPersonnePatient(String personnePatient)
		throws Exception;
			 
	public String getCodeProduit();
	
	public void setCodeProduit(String codeProduit)
		throws Exception;
			 
	/**
	 * quantite is a double, so it can hold fractional quantities.
	 */
	public double getQuantite();
	
	public void setQuantite(double quantite)
		throws Exception;
			 
	public String getDescription();
	
	public void setDescription(String description)
		throws Exception;
			 
	public double getPrixUnitaire();
	
	public void setPrixUnitaire(double prixUnitaire)
		throws Exception;
			 
	/**
	 * montantPrestation is only set here, never computed. For example, quantite 2 and prixUnitaire
	 * 1500 give 3000 only if a caller stores that value.
	 */
	public double getMontantPrestation();
	
	public void setMontantPrestation(double montantPrestation)
		throws Exception;
			 
	/**
	 * tauxPriseEnCharge is a double with no stated scale, so the type does not settle whether 80
	 * or 0.8 is meant.
	 */
	public double getTauxPriseEnCharge();
	
	public void setTauxPriseEnCharge(double tauxPriseEnCharge)
		throws Exception;
			 
	/**
	 * Start and end are four Strings (dateDebut, heureDebut, dateFin and heureFin), and nothing
	 * requires the end to come after the start.
	 */
	public String getDateDebut();
	
	public void setDateDebut(String dateDebut)
		throws Exception;
			 
	public String getHeureDebut();
	
	public void setHeureDebut(String heureDebut)
		throws Exception;
			 
	public String getDateFin();
	
	public void setDateFin(String dateFin)
		throws Exception;
			 
	public String getHeureFin();
	
	public void setHeureFin(String heureFin)
		throws Exception;
			 
	public String getCodeUnitePrestatrice();
	
	public void setCodeUnitePrestatrice(String codeUnitePrestatrice)
		throws Exception;
			 
	public String getCodeResponsable();
	
	public void setCodeResponsable(String codeResponsable)
		throws Exception;
			 
	/**
	 * numeroRegistre and numeroCpn are primitive ints, so they are never null.
	 */
	public int getNumeroRegistre();
	
	public void setNumeroRegistre(int numeroRegistre)
		throws Exception;
			 
	public String getDateDuPrelevement();
	
	public void setDateDuPrelevement(String dateDuPrelevement)
		throws Exception;
			 
	public String getDateDemande();
	
	public void setDateDemande(String dateDemande)
		throws Exception;
			 
	public String getProvenance();
	
	public void setProvenance(String provenance)
		throws Exception;
			 
	public int getNumeroCpn();
	
	public void setNumeroCpn(int numeroCpn)
		throws Exception;
			 
	public String getCodeProcedurePrestation();
	
	public void setCodeProcedurePrestation(String codeProcedurePrestation)
		throws Exception;
			 
	public String getResultat();
	
	public void setResultat(String resultat)
		throws Exception;
			 
	public String getCodeDecision();
	
	public void setCodeDecision(String codeDecision)
		throws Exception;
			 
	public String getCodeMotifPrestation();
	
	public void setCodeMotifPrestation(String codeMotifPrestation)
		throws Exception;
			 
	/**
	 * Devis and facture each have a header code and a detail code, all Strings, and the contract
	 * does not check that a detail belongs to its header.
	 */
	public String getCodeDevis();
	
	public void setCodeDevis(String codeDevis)
		throws Exception;
			 
	public String getCodeDetailDevis();
	
	public void setCodeDetailDevis(String codeDetailDevis)
		throws Exception;
			 
	public String getCodeFacture();
	
	public void setCodeFacture(String codeFacture)
		throws Exception;
			 
	public String getCodeDetailFacture();
	
	public void setCodeDetailFacture(String codeDetailFacture)
		throws Exception;
			 
	/**
	 * statutFacturation and priseEnchargeGeneree are Strings, so the type does not fix their
	 * allowed values.
	 */
	public String getStatutFacturation();
	
	public void setStatutFacturation(String statutFacturation)
		throws Exception;
			 
	public String getPriseEnchargeGeneree();
	
	public void setPriseEnchargeGeneree(String priseEnchargeGeneree)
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
