/*
 * Declares the getter and setter contract for a bordereau de prestations value object, which
 * extends ValueObject so any implementation can be used wherever that type is expected. It covers
 * the record's code and label, the patient and client account, the dates of the bordereau and its
 * period, and linked facture modèle and devis codes. It also covers three amount totals, two
 * contracts, a diagnosis, a condition de sortie code, and the statut vie, centre de gestion and
 * codeobjet fields. Every setter declares throws Exception, so callers must catch or propagate it.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * Interface for IBordereaudeprestations.
 *
 */
public interface IBordereaudeprestations extends ValueObject
{
  String getCode();
  void setCode(String value) throws Exception;

  String getLibelle();
  void setLibelle(String value) throws Exception;

  String getCompteClient();
  void setCompteClient(String value) throws Exception;

  String getPersonnePatient();
  void setPersonnePatient(String value) throws Exception;

  /**
   * Dates are carried as String values, so the interface fixes no format or validation, and
   * callers and implementations must agree on one.
   */
  String getDateBordereau();
  void setDateBordereau(String value) throws Exception;

  String getDateDebut();
  void setDateDebut(String value) throws Exception;

  String getDateFin();
  void setDateFin(String value) throws Exception;

  String getCodeFactureModele();
  void setCodeFactureModele(String value) throws Exception;

  String getCodeDevisCourant();
  void setCodeDevisCourant(String value) throws Exception;

  /**
   * The three totals are separate double values, and nothing in this contract keeps them
   * consistent with one another.
   */
  double getMontantTotalPrestationsActives();
  void setMontantTotalPrestationsActives(double value) throws Exception;

  double getMontantTotalPrestationsValides();
  void setMontantTotalPrestationsValides(double value) throws Exception;

  double getMontantTotalPrestationsFacturees();
  void setMontantTotalPrestationsFacturees(double value) throws Exception;

  String getContrat1();
  void setContrat1(String value) throws Exception;

  String getContrat2();
  void setContrat2(String value) throws Exception;

  String getDiagnostic();
  void setDiagnostic(String value) throws Exception;

  String getCodeConditionSortie();
  void setCodeConditionSortie(String value) throws Exception;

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
