/*
 * Declares getters and setters for an entity record: String labels and codes, three doubles and
 * the shared status block, all on ValueObject. Every setter declares a checked Exception.
 */
package budget.interfaces;

import com.talvalix.util.ValueObject;

public interface IEntite extends ValueObject {

	public String getCode();

	public void setCode(String v) throws Exception;

	public String getLibelle();

	public void setLibelle(String v) throws Exception;

	public String getLibelleReduit();

	public void setLibelleReduit(String v) throws Exception;

	public String getType();

	public void setType(String v) throws Exception;

	/**
	 * Typed String rather than byte, unlike the flag-style fields of IActe, so its allowed values
	 * are not fixed here.
	 */
	public String getInterne();

	public void setInterne(String v) throws Exception;

	public double getTauxRetenueGarantie();

	public void setTauxRetenueGarantie(double v) throws Exception;

	/**
	 * Plafond and Plancher are set through separate calls, and this contract does not require one
	 * to be at or below the other, so a caller that needs that order must check it.
	 */
	public double getPlafond();

	public void setPlafond(double v) throws Exception;

	public double getPlancher();

	public void setPlancher(double v) throws Exception;

	public String getCodeStatutVie();

	public void setCodeStatutVie(String v) throws Exception;

	public String getMotifStatutVie();

	public void setMotifStatutVie(String v) throws Exception;

	public String getDateStatutVie();

	public void setDateStatutVie(String v) throws Exception;

	public String getHeureStatutVie();

	public void setHeureStatutVie(String v) throws Exception;

	public String getCodeCentreGestion();

	public void setCodeCentreGestion(String v) throws Exception;

	public int getCodeobjet();

	public void setCodeobjet(int v) throws Exception;

}
