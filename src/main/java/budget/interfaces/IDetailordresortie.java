/*
 * Declares getters and setters for a detail record of String and double fields, together with the
 * shared status block, on top of ValueObject. Every setter declares a checked Exception. No method
 * computes or validates anything, so any relation between the fields is kept outside this type.
 */
package budget.interfaces;

import com.talvalix.util.ValueObject;

public interface IDetailordresortie extends ValueObject {

	public String getCode();

	public void setCode(String v) throws Exception;

	/**
	 * The parent order appears only as a String code, so matching detail rows to an IOrdresortie
	 * is left to the code that reads them.
	 */
	public String getCodeordre();

	public void setCodeordre(String v) throws Exception;

	public String getDepotlivreur();

	public void setDepotlivreur(String v) throws Exception;

	public String getCodeRecepteur();

	public void setCodeRecepteur(String v) throws Exception;

	public String getNumeroFolio();

	public void setNumeroFolio(String v) throws Exception;

	public String getNumeroNomenclature();

	public void setNumeroNomenclature(String v) throws Exception;

	public String getDesignation();

	public void setDesignation(String v) throws Exception;

	public String getEspecesUnites();

	public void setEspecesUnites(String v) throws Exception;

	/**
	 * Quantite, PrixUnite and ValeurPartielle are set independently, and no method multiplies
	 * them. If ValeurPartielle must equal Quantite times PrixUnite (for example 3 × 12.5 = 37.5),
	 * the callers of the setters have to keep it so.
	 */
	public double getQuantite();

	public void setQuantite(double v) throws Exception;

	public double getPrixUnite();

	public void setPrixUnite(double v) throws Exception;

	public double getValeurPartielle();

	public void setValeurPartielle(double v) throws Exception;

	public double getValeurNumeroNomenclature();

	public void setValeurNumeroNomenclature(double v) throws Exception;

	public String getNumeroPieceJustificative();

	public void setNumeroPieceJustificative(String v) throws Exception;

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
