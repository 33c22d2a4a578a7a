/*
 * Declares getters and setters for a record that names a user, an operation and a tuple by String
 * codes, together with the shared status block, on ValueObject. Every setter declares a checked
 * Exception.
 */
package budget.interfaces;

import com.talvalix.util.ValueObject;

public interface IExecute extends ValueObject {

	public String getCodeUtilisateur();

	public void setCodeUtilisateur(String v) throws Exception;

	public String getCodeOperation();

	public void setCodeOperation(String v) throws Exception;

	/**
	 * The operation date is a plain String, so its format is not checked by the type.
	 */
	public String getDateOperation();

	public void setDateOperation(String v) throws Exception;

	public String getCode();

	public void setCode(String v) throws Exception;

	public String getCodeTuple();

	public void setCodeTuple(String v) throws Exception;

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
