/*
 * Declares the getter and setter contract for a site-supervision detail value object. It holds the
 * supervision code it refers to, an activity type and label, a note and a comment, plus the statut
 * vie, centre de gestion and codeobjet fields. Every setter declares throws Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * The interface for Detailsupervisionsites objects.
 *
 */
public interface IDetailsupervisionsites extends ValueObject
{
  String getCode();
  void setCode(String value) throws Exception;

  String getCodeSupervisionSites();
  void setCodeSupervisionSites(String value) throws Exception;

  String getTypeActivite();
  void setTypeActivite(String value) throws Exception;

  String getLibelle();
  void setLibelle(String value) throws Exception;

  /**
   * The activity note is a String, so any scale, range or numeric parsing of it is left to the
   * callers and implementations.
   */
  String getNoteActivite();
  void setNoteActivite(String value) throws Exception;

  String getCommentaire();
  void setCommentaire(String value) throws Exception;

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
