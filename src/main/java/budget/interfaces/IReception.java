/*
 * Declares getters and setters for a reception record: invoice and document codes, String dates,
 * double amounts, a byte flag and the shared status block, on ValueObject. Every setter declares a
 * checked Exception. No method derives any amount from another.
 */
package budget.interfaces;

import com.talvalix.util.ValueObject;

public interface IReception extends ValueObject {

	public String getCode();

	public void setCode(String v) throws Exception;

	public String getCodeFacture();

	public void setCodeFacture(String v) throws Exception;

	public String getCodePv();

	public void setCodePv(String v) throws Exception;

	/**
	 * Both dates are plain Strings, so their format and order are not checked.
	 */
	public String getDateFacture();

	public void setDateFacture(String v) throws Exception;

	public String getDateLivraison();

	public void setDateLivraison(String v) throws Exception;

	public double getMontantFacture();

	public void setMontantFacture(double v) throws Exception;

	/**
	 * A byte rather than a boolean, so values outside 0 and 1 also fit.
	 */
	public byte getPartielle();

	public void setPartielle(byte v) throws Exception;

	/**
	 * Retenue and MontantPenalite are stored apart from MontantFacture. Any net figure, for
	 * example 1000 - 50 - 20 = 930, has to be computed by callers.
	 */
	public double getRetenue();

	public void setRetenue(double v) throws Exception;

	/**
	 * The act is a String code, not an IActe reference.
	 */
	public String getActe();

	public void setActe(String v) throws Exception;

	public String getObservations();

	public void setObservations(String v) throws Exception;

	public double getMontantPenalite();

	public void setMontantPenalite(double v) throws Exception;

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
