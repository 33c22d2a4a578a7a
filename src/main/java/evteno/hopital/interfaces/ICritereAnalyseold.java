/*
 * Declares the getter and setter contract for an analysis criterion value object, using
 * underscore-style accessor names such as getCode_statut_vie. Compared with ICritereanalyse, it
 * adds creator, modifier, creation-date and last-update fields, a product label and a signature.
 * Every field here, codeobjet included, is a String, and every setter declares throws Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * The interface for CritereAnalyse objects.
 *
 */
public interface ICritereAnalyseold extends ValueObject
{
  String getCode();
  void setCode(String value) throws Exception;

  String getCode_centre_gestion();
  void setCode_centre_gestion(String value) throws Exception;

  String getCode_createur();
  void setCode_createur(String value) throws Exception;

  String getCode_modificateur();
  void setCode_modificateur(String value) throws Exception;

  String getCode_statut_vie();
  void setCode_statut_vie(String value) throws Exception;

  /**
   * Here codeobjet is a String, while ICritereanalyse declares it as an int, so values passed
   * between the two must be converted, and a non-numeric String has no int form.
   */
  String getCodeobjet();
  void setCodeobjet(String value) throws Exception;

  String getDate_creation();
  void setDate_creation(String value) throws Exception;

  String getDate_derniere_maj();
  void setDate_derniere_maj(String value) throws Exception;

  String getDate_statut_vie();
  void setDate_statut_vie(String value) throws Exception;

  String getHeure_statut_vie();
  void setHeure_statut_vie(String value) throws Exception;

  String getLibelle();
  void setLibelle(String value) throws Exception;

  String getLibelle_produit();
  void setLibelle_produit(String value) throws Exception;

  String getMotif_statut_vie();
  void setMotif_statut_vie(String value) throws Exception;

  String getNormes();
  void setNormes(String value) throws Exception;

  String getProduit();
  void setProduit(String value) throws Exception;

  String getSignature();
  void setSignature(String value) throws Exception;

  String getUnites();
  void setUnites(String value) throws Exception;
}
