/*
 * Declares the property contract for an act record: paired getters and setters over int, String,
 * byte and double values, built on the ValueObject type it extends. Implementations hold the
 * state, and callers read it through the getters and change it only through the setters. Every
 * setter declares a checked Exception, so each write must sit in a try block or in a method that
 * itself throws. No method here computes one amount from another, so if the double amounts must
 * agree with each other, implementations or callers have to keep them in step.
 */
package budget.interfaces;

import com.talvalix.util.ValueObject;

public interface IActe extends ValueObject {

	/******************************************************************************
	 * GET Numero
	 ******************************************************************************/
	public int getNumero();

	/******************************************************************************
	 * SET Numero
	 ******************************************************************************/
	public void setNumero(int value) throws Exception;

	public String getCar();

	public void setCar(String value) throws Exception;

	/**
	 * The line is carried as a String value, not as an ILigne object, so nothing at compile time
	 * ties an act to an existing line.
	 */
	public String getLigne();

	public void setLigne(String value) throws Exception;

	public String getTiers();

	public void setTiers(String value) throws Exception;

	public String getTypeacte();

	public void setTypeacte(String value) throws Exception;

	/**
	 * Held as a byte rather than a boolean, so any value from -128 to 127 fits the type, and the
	 * contract narrows none of them.
	 */
	public byte getAnnule();

	public void setAnnule(byte value) throws Exception;

	/**
	 * Dates are plain Strings, so neither their format nor their order against DateCloture is
	 * checked by this type.
	 */
	public String getDateSignature();

	public void setDateSignature(String value) throws Exception;

	public String getDateCloture();

	public void setDateCloture(String value) throws Exception;

	public String getObjetEngagement();

	public void setObjetEngagement(String value) throws Exception;

	public byte getEngagementInterne();

	public void setEngagementInterne(byte value) throws Exception;

	/**
	 * Rates and amounts are doubles, so sums of them carry binary rounding; for example 0.1 + 0.2
	 * yields 0.30000000000000004, which matters when totals are compared for equality.
	 */
	public double getTauxTva();

	public void setTauxTva(double value) throws Exception;

	public double getTauxIr();

	public void setTauxIr(double value) throws Exception;

	public double getMontantHt();

	public void setMontantHt(double value) throws Exception;

	public double getTva();

	public void setTva(double value) throws Exception;

	public double getMontantEngagement();

	public void setMontantEngagement(double value) throws Exception;

	public double getIr();

	public void setIr(double value) throws Exception;

	public double getTotalTaxes();

	public void setTotalTaxes(double value) throws Exception;

	public double getNetAMandater();

	public void setNetAMandater(double value) throws Exception;

	public double getTotalEngagements();

	public void setTotalEngagements(double value) throws Exception;

	public double getDisponible();

	public void setDisponible(double value) throws Exception;

	public double getSolde();

	public void setSolde(double value) throws Exception;

	public String getObservations();

	public void setObservations(String value) throws Exception;

	public byte getLigneDele();

	public void setLigneDele(byte value) throws Exception;

	/**
	 * A String Code exists alongside the int Numero, and nothing in this contract ties the two
	 * values together.
	 */
	public String getCode();

	public void setCode(String v) throws Exception;

	public String getCodeAvenant();

	public void setCodeAvenant(String v) throws Exception;

	public double getMontantInitial();

	public void setMontantInitial(double v) throws Exception;

	public String getDateNotification();

	public void setDateNotification(String v) throws Exception;

	public double getMontantPaye();

	public void setMontantPaye(double v) throws Exception;

	public double getMontantLiquide();

	public void setMontantLiquide(double v) throws Exception;

	/**
	 * The status block from here to Codeobjet recurs with the same names and types in most
	 * interfaces of this package, so generic handling code can rely on these signatures.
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

    /**
     * Typed String where Annule and EngagementInterne use byte, and the contract fixes no set of
     * allowed values.
     */
    public String getSoumisAQuota();

    public void setSoumisAQuota(String v) throws Exception;

}
