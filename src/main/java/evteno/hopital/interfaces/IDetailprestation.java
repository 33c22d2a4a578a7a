/*
 * Declares the getter and setter contract for a prestation detail value object. It holds the
 * prestation and critère d'analyse codes it refers to, a prélèvement date, a result code and
 * description, and a numeric valeur with lower and upper bounds. The statut vie, centre de gestion
 * and codeobjet fields complete it, and every setter declares throws Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * The interface for Detailprestation objects.
 *
 */
public interface IDetailprestation extends ValueObject
{
  String getCode();
  void setCode(String value) throws Exception;

  String getCodePrestation();
  void setCodePrestation(String value) throws Exception;

  String getCodeCritereAnalyse();
  void setCodeCritereAnalyse(String value) throws Exception;

  String getDescriptionResultats();
  void setDescriptionResultats(String value) throws Exception;

  String getDatePrelevement();
  void setDatePrelevement(String value) throws Exception;

  String getCodeResultat();
  void setCodeResultat(String value) throws Exception;

  /**
   * Valeur and both bounds are independent doubles; the interface neither requires valeur to lie
   * between them nor requires the lower bound to stay at or below the upper.
   */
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
