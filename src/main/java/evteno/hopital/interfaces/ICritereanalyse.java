/*
 * Declares the getter and setter contract for an analysis criterion value object: its code, a
 * product code, a label, units and norms held as Strings, and the statut vie, centre de gestion
 * and codeobjet fields.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * The interface for Critereanalyse objects.
 *
 */
public interface ICritereanalyse extends ValueObject
{
  String getCode();
  void setCode(String value) throws Exception;

  String getCodeProduit();
  void setCodeProduit(String value) throws Exception;

  String getLibelle();
  void setLibelle(String value) throws Exception;

  String getUnites();
  void setUnites(String value) throws Exception;

  /**
   * Norms are free text, not numeric limits; numeric lower and upper bounds are carried as doubles
   * on IDetailprestation instead.
   */
  String getNormes();
  void setNormes(String value) throws Exception;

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
