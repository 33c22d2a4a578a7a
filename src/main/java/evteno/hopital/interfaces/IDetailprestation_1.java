/*
 * Declares the same getters and setters, with the same types, as IDetailprestation, yet it is a
 * distinct type. An object whose class implements only one of these interfaces cannot be passed
 * where the other is expected, so the interfaces are not interchangeable at compile time. Every
 * setter declares throws Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * The interface for Detailprestation objects.
 *
 */
public interface IDetailprestation_1 extends ValueObject
{
  String getCode();
  void setCode(String value) throws Exception;

  String getCodePrestation();
  void setCodePrestation(String value) throws Exception;

  String getCodeCritereAnalyse();
  void setCodeCritereAnalyse(String value) throws Exception;

  String getDescriptionResultats();
  void setDescriptionResultats(String value) throws Exception;

  /**
   * The prélèvement date is a String, so the type carries no date format and no check that the
   * date is valid or comes before any other date.
   */
  String getDatePrelevement();
  void setDatePrelevement(String value) throws Exception;

  String getCodeResultat();
  void setCodeResultat(String value) throws Exception;

  double getValeur();
  void setValeur(double value) throws Exception;

  double getBorneInferieure();
  void setBorneInferieure(double value) throws Exception;

  double getBorneSuperieure();
  void setBorneSuperieure(double value) throws Exception;

  String getCodeStatutVie();
  void setCodeStatutVie(String value) throws Exception;

  String getMotifStatutVie();
  void setMotifStatutVie(String value) throws Exception;

  String getDateStatutVie();
  void setDateStatutVie(String value) throws Exception;

  String getHeureStatutVie();
  void setHeureStatutVie(String value) throws Exception;

  String getCodeCentreGestion();
  void setCodeCentreGestion(String value) throws Exception;

  int getCodeobjet();
  void setCodeobjet(int value) throws Exception;
}
