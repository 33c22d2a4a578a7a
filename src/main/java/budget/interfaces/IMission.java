/*
 * Declares getters and setters for a mission record: String dates, places and references, plus
 * double durations and amounts, on ValueObject. Unlike the other interfaces in this package, it
 * has no status block. Every setter declares a checked Exception.
 */
package budget.interfaces;

import com.talvalix.util.ValueObject;

public interface IMission extends ValueObject {

	public String getCode();

	public void setCode(String v) throws Exception;

	public String getObjet();

	public void setObjet(String v) throws Exception;

	public String getReferenceOrdreMission();

	public void setReferenceOrdreMission(String v) throws Exception;

	/**
	 * Each date, whether planned, actual or for a payment, is a plain String, so the type checks
	 * neither its format nor whether departure comes before return.
	 */
	public String getDateSignatureOrdre();

	public void setDateSignatureOrdre(String v) throws Exception;

	public String getEmploye();

	public void setEmploye(String v) throws Exception;

	public String getDatePrevisionnelleDepart();

	public void setDatePrevisionnelleDepart(String v) throws Exception;

	public String getDateDepartReel();

	public void setDateDepartReel(String v) throws Exception;

	public String getDatePrevisionnelleRetour();

	public void setDatePrevisionnelleRetour(String v) throws Exception;

	public String getDateRetourReel();

	public void setDateRetourReel(String v) throws Exception;

	public String getDatePerceptionAvance();

	public void setDatePerceptionAvance(String v) throws Exception;

	public String getDatePerceptionSolde();

	public void setDatePerceptionSolde(String v) throws Exception;

	/**
	 * Durations are doubles and are stored, not derived from the dates, so they can drift from
	 * those dates if only one side is updated.
	 */
	public double getDureePrevisionnelle();

	public void setDureePrevisionnelle(double v) throws Exception;

	public double getDureeReelle();

	public void setDureeReelle(double v) throws Exception;

	/**
	 * Montant, MontantAvance and MontantSolde are independent doubles. If Montant must equal
	 * MontantAvance plus MontantSolde (for example 300 + 200 = 500), the callers must keep them
	 * consistent, as must FraisFixe and FraisVariables with any total.
	 */
	public double getMontant();

	public void setMontant(double v) throws Exception;

	public double getMontantAvance();

	public void setMontantAvance(double v) throws Exception;

	public double getMontantSolde();

	public void setMontantSolde(double v) throws Exception;

	public double getFraisFixe();

	public void setFraisFixe(double v) throws Exception;

	public double getFraisVariables();

	public void setFraisVariables(double v) throws Exception;

	public String getType();

	public void setType(String v) throws Exception;

	public String getDepart();

	public void setDepart(String v) throws Exception;

	public String getArrivee();

	public void setArrivee(String v) throws Exception;

	public String getMoyentransport();

	public void setMoyentransport(String v) throws Exception;

}
