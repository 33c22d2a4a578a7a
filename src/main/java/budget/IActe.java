/*
 * Declares the getter and setter pairs an acte value object must provide, covering identity,
 * linked line and third party, dates, flags and amounts. Every setter is declared to throw
 * Exception, so callers must handle or propagate it on each assignment. No method relates one
 * amount to another, so any sums such as totals or net amounts are left to implementations or
 * callers.
 */
package budget;

import com.talvalix.util.ValueObject;

public interface IActe extends ValueObject{

  public int getNumero();
  public void  setNumero(int p0)throws Exception;
	public String getCar();
  public void  setCar(String p0)throws Exception;
	public String getLigne();
  public void  setLigne(String  p0)throws Exception;
	public String getTiers();
  public void  setTiers(String  p0)throws Exception;
	public String getTypeacte();
  public void  setTypeacte(String  p0)throws Exception;
	/**
	 * Flags such as annule, engagement interne and ligne dele are bytes, not booleans, so
	 * implementations decide how each is coded.
	 */
	public byte getAnnule();
  public void  setAnnule(byte   p0)throws Exception;
	/**
	 * Dates are exchanged as String, not as date types, so their format is whatever
	 * implementations and callers agree on.
	 */
	public String getDateSignature();
  public void  setDateSignature(String  p0)throws Exception;
	public String getDateCloture();
  public void  setDateCloture(String  p0)throws Exception;
	public String getObjetEngagement();
  public void  setObjetEngagement(String  p0)throws Exception;
	public byte getEngagementInterne();
  public void  setEngagementInterne(byte   p0)throws Exception;
	public double getTauxTva();
  public void  setTauxTva(double p0)throws Exception;
	public double getTauxIr();
  public void  setTauxIr(double p0)throws Exception;
	public double getMontantHt();
  public void  setMontantHt(double p0)throws Exception;
	public double getTva();
  public void  setTva(double p0)throws Exception;
	public double getMontantEngagement();
  public void  setMontantEngagement(double p0)throws Exception;
	public double getIr();
  public void  setIr(double p0)throws Exception;
	public double getTotalTaxes();
  public void  setTotalTaxes(double p0)throws Exception;
	public double getNetAMandater();
  public void  setNetAMandater(double p0)throws Exception;
	public double getTotalEngagements();
  public void  setTotalEngagements(double p0)throws Exception;
	public double getDisponible();
  public void  setDisponible(double p0)throws Exception;
	public double getSolde();
  public void  setSolde(double p0)throws Exception;
	public String getObservations();
  public void  setObservations(String p0)throws Exception;
	public byte getLigneDele();
  public void  setLigneDele(byte   p0)throws Exception;
	/**
	 * code is a String key, separate from the int numero.
	 */
	public String getCode();
  public void  setCode(String p0)throws Exception;
	public String getCodeAvenant();
  public void  setCodeAvenant(String p0)throws Exception;
	public double getMontantInitial();
  public void  setMontantInitial(double p0)throws Exception;
  public String getDateNotification();
  public void  setDateNotification(String p0)throws Exception;
  public double getMontantPaye();
  public void  setMontantPaye(double p0)throws Exception;
  public double getMontantLiquide();
  public void  setMontantLiquide(double p0)throws Exception;
}
