/*
 * Declares getters and setters for a record that pairs two String codes, Ordredepaiement and Op,
 * with one double Montant and the shared status block, on ValueObject. Every setter declares a
 * checked Exception.
 */
package budget.interfaces;

import com.talvalix.util.ValueObject;

public interface IOpordredepaiement extends ValueObject {

	public String getCode();

	public void setCode(String v) throws Exception;

	public String getOrdredepaiement();

	public void setOrdredepaiement(String v) throws Exception;

	public String getOp();

	public void setOp(String v) throws Exception;

	/**
	 * The amount is stored on this record itself, so it is not read from the IOp that Op names,
	 * and the two values can differ.
	 */
	public double getMontant();

	public void setMontant(double v) throws Exception;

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
