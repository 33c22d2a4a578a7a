/*
 * Declares the getter and setter contract for a bordereau de transfert value object that records a
 * batch of échantillons. The fields cover dispatch from a provenance by an expéditeur, a
 * transporteur and means of transport, reception at a destination with observations, then sending
 * to and reception at the labo, and the return of results. The statut vie, centre de gestion and
 * codeobjet fields close the list. Every setter declares throws Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * The interface for Bordereautransfert objects.
 *
 */
public interface IBordereautransfert extends ValueObject
{
  String getCode();
  void setCode(String value) throws Exception;

  String getPersonneProvenance();
  void setPersonneProvenance(String value) throws Exception;

  String getPersonneExpediteur();
  void setPersonneExpediteur(String value) throws Exception;

  /**
   * Each step keeps its date and its hour as two separate Strings, so ordering two events means
   * comparing both fields, in whatever format callers use.
   */
  String getDateExpedition();
  void setDateExpedition(String value) throws Exception;

  String getHeureExpedition();
  void setHeureExpedition(String value) throws Exception;

  /**
   * The sample count is a plain int, and the interface itself sets no bound on it, so zero or
   * negative values are not excluded at this level.
   */
  int getNombreEchantillons();
  void setNombreEchantillons(int value) throws Exception;

  String getPersonneTransporteur();
  void setPersonneTransporteur(String value) throws Exception;

  String getMoyenTransport();
  void setMoyenTransport(String value) throws Exception;

  String getPersonneDestination();
  void setPersonneDestination(String value) throws Exception;

  String getPersonneReceptionniste();
  void setPersonneReceptionniste(String value) throws Exception;

  String getDateReception();
  void setDateReception(String value) throws Exception;

  String getHeureReception();
  void setHeureReception(String value) throws Exception;

  String getObservationsReceptionniste();
  void setObservationsReceptionniste(String value) throws Exception;

  String getDateEnvoiLabo();
  void setDateEnvoiLabo(String value) throws Exception;

  String getHeureEnvoiLabo();
  void setHeureEnvoiLabo(String value) throws Exception;

  String getPersonneReceptionnisteLabo();
  void setPersonneReceptionnisteLabo(String value) throws Exception;

  String getDateReceptionLabo();
  void setDateReceptionLabo(String value) throws Exception;

  String getHeureReceptionLabo();
  void setHeureReceptionLabo(String value) throws Exception;

  String getObservationsLabo();
  void setObservationsLabo(String value) throws Exception;

  String getDateRetourResultat();
  void setDateRetourResultat(String value) throws Exception;

  String getHeureRetourResultat();
  void setHeureRetourResultat(String value) throws Exception;

  /**
   * These four statut vie accessors, together with codeCentreGestion and an int codeobjet, appear
   * with the same names and types in Donneeclinique and ICritereanalyse.
   */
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
