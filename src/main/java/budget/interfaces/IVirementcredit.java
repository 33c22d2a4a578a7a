/*
 * Declares getters and setters for a transfer record: a String line code, double Entree and Sortie
 * amounts, a reference and date, and the shared status block, on ValueObject. Every setter
 * declares a checked Exception.
 */
package budget.interfaces;

import com.talvalix.util.ValueObject;

public interface IVirementcredit extends ValueObject {

	public String getCode();

	public void setCode(String v) throws Exception;

	/**
	 * The line is a String code rather than an ILigne, so the line totals are not updated through
	 * this type.
	 */
	public String getLigne();

	public void setLigne(String v) throws Exception;

	/**
	 * Entree and Sortie sit on one record and are set independently, so nothing here stops both
	 * from being non-zero at once.
	 */
	public double getEntree();

	public void setEntree(double v) throws Exception;

	public double getSortie();

	public void setSortie(double v) throws Exception;

	public String getReference();

	public void setReference(String v) throws Exception;

	public String getDateSignature();

	public void setDateSignature(String v) throws Exception;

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
