/*
 * Declares getters and setters for a record with String codes, accounts and references, one double
 * amount, a byte flag and the shared status block, on ValueObject. Every setter declares a checked
 * Exception. No method here checks consistency between the fields.
 */
package budget.interfaces;

import com.talvalix.util.ValueObject;

public interface IOp extends ValueObject {

	public String getCode();

	public void setCode(String v) throws Exception;

	public String getType();

	public void setType(String v) throws Exception;

	public String getLigne();

	public void setLigne(String v) throws Exception;

	public String getLibelle();

	public void setLibelle(String v) throws Exception;

	/**
	 * Numero is a String here, while IActe types its Numero as int, so code that moves numbers
	 * between the two must convert them.
	 */
	public String getNumero();

	public void setNumero(String v) throws Exception;

	public double getMontantOp();

	public void setMontantOp(double v) throws Exception;

	/**
	 * Held as a byte like IActe.getAnnule, so any byte value fits; the contract does not limit it
	 * to 0 or 1.
	 */
	public byte getAnnule();

	public void setAnnule(byte v) throws Exception;

	public String getPiecesJointes();

	public void setPiecesJointes(String v) throws Exception;

	/**
	 * The debit and credit accounts are separate Strings, and nothing here stops both from holding
	 * the same value.
	 */
	public String getCompteDeb();

	public void setCompteDeb(String v) throws Exception;

	public String getCompteCre();

	public void setCompteCre(String v) throws Exception;

	public String getModereglement();

	public void setModereglement(String v) throws Exception;

	public String getCniNum();

	public void setCniNum(String v) throws Exception;

	/**
	 * The date is a plain String with no format enforced.
	 */
	public String getCniDate();

	public void setCniDate(String v) throws Exception;

	/**
	 * The act is carried as a String code, not as an IActe, so the link is resolved only by
	 * matching codes.
	 */
	public String getActe();

	public void setActe(String v) throws Exception;

	public String getDateSignature();

	public void setDateSignature(String v) throws Exception;

	public String getObservations();

	public void setObservations(String v) throws Exception;

	public String getTiers();

	public void setTiers(String v) throws Exception;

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
