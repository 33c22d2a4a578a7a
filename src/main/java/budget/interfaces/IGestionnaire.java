package budget.interfaces;

import com.talvalix.util.ValueObject;

/**
 * Declares getters and setters for a record with a Code, a Nom and the shared status block, on
 * ValueObject. Every setter declares a checked Exception.
 */
public interface IGestionnaire extends ValueObject {

	public String getCode();

	public void setCode(String v) throws Exception;

	public String getNom();

	public void setNom(String v) throws Exception;

	/**
	 * These status members match the ones in the other interfaces of the package by name and type.
	 */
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
