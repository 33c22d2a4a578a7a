/*
 * Declares the getter and setter contract for a bordereau de prise en charge value object: its
 * code and label, a preneur en charge code, a period bounded by start and end date Strings, and
 * two double totals, with every setter declaring throws Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * The interface for Bordereaupriseencharge objects.
 *
 */
public interface IBordereaupriseencharge extends ValueObject
{
  String getCode();
  void setCode(String value) throws Exception;

  String getLibelle();
  void setLibelle(String value) throws Exception;

  String getCodePreneurEncharge();
  void setCodePreneurEncharge(String value) throws Exception;

  String getDateDebutPeriode();
  void setDateDebutPeriode(String value) throws Exception;

  String getDateFinPeriode();
  void setDateFinPeriode(String value) throws Exception;

  double getTotalHt();
  void setTotalHt(double value) throws Exception;

  double getTotahTva();
  void setTotahTva(double value) throws Exception;
}
