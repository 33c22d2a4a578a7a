/*
 * Declares getters and setters for an order record: String codes and dates, double quantity and
 * measure values, a Dimensions string and the shared status block, on ValueObject. Every setter
 * declares a checked Exception. Nothing here computes Dimensions from the numeric fields.
 */
package budget.interfaces;

import com.talvalix.util.ValueObject;

public interface IOrdresortie extends ValueObject {

	public String getCode();

	public void setCode(String v) throws Exception;

	public String getCodeOrdreProduction();

	public void setCodeOrdreProduction(String v) throws Exception;

	/**
	 * Devis and Produit are String codes, not typed references, so the records they name are found
	 * only by matching codes.
	 */
	public String getDevis();

	public void setDevis(String v) throws Exception;

	public String getProduit();

	public void setProduit(String v) throws Exception;

	public double getQuantite();

	public void setQuantite(double v) throws Exception;

	public double getL();

	public void setL(double v) throws Exception;

	public double getH();

	public void setH(double v) throws Exception;

	public double getS();

	public void setS(double v) throws Exception;

	/**
	 * Dimensions is a free String set apart from the numeric fields, so updating those fields does
	 * not change it.
	 */
	public String getDimensions();

	public void setDimensions(String v) throws Exception;

	public String getDateOrdre();

	public void setDateOrdre(String v) throws Exception;

	public String getPlanCoupe();

	public void setPlanCoupe(String v) throws Exception;

	/**
	 * Statut is a separate String from CodeStatutVie in the status block; the contract keeps both
	 * and relates them in no way.
	 */
	public String getStatut();

	public void setStatut(String v) throws Exception;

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
