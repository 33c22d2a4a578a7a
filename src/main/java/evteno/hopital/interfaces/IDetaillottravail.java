/*
 * Declares the getter and setter contract for a work-lot detail value object. It links a lot code
 * to a prélèvement code at a machine position, and adds the statut vie, centre de gestion and
 * codeobjet fields; every setter declares throws Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * The interface for Detaillottravail objects.
 *
 */
public interface IDetaillottravail extends ValueObject
{
  String getCode();
  void setCode(String value) throws Exception;

  String getCodeLot();
  void setCodeLot(String value) throws Exception;

  String getCodePrelevement();
  void setCodePrelevement(String value) throws Exception;

  /**
   * The machine position is a String, so the type implies no numeric ordering, uniqueness or
   * range.
   */
  String getPositionMachine();
  void setPositionMachine(String value) throws Exception;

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
