package evteno.hopital.interfaces;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fdonneeclinique;

/**
 * Default implementation for ValueObject.
 *
 */
public class Donneeclinique implements IDonneeclinique
{
  /** Code de la donnée clinique */
  private String code;
  /** Réponse à la question : le patient est-il sous ARV */
  private String choixSousArv;
  /** Date si le patient est sous ARV */
  private String dateInitiationArv;
  /** Poids du patient */
  private double poids;
  /** Température du patient */
  private double temperature;
  /** Tension du patient */
  private double tension;
  /** Taille du patient */
  private double taille;
  /** Age du patient en jours */
  private int ageJours;
  /** Age du patient en années */
  private int ageAnnees;
  /** Date de prise */
  private String datePrise;
  /** Heure de prise */
  private String heurePrise;
  /** Remarques éventuelles lors de la prise */
  private String observations;
  /** Personne responsable du suivi clinique */
  private String personneResponsable;
  /** Personne patient pour ce suivi clinique */
  private String personnePatient;
  /** Bordereau de prestation associé */
  private String codeBordereauPrestations;
  /** Code statut vie */
  private String codeStatutVie;
  /** Motif statut vie */
  private String motifStatutVie;
  /** Date statut vie */
  private String dateStatutVie;
  /** Heure statut vie */
  private String heureStatutVie;
  /** Code centre gestion */
  private String codeCentreGestion;
  /** Code objet */
  private int codeobjet;

  /**
   * Leaves every String field null and every number at 0. Nothing checks this before
   * updateDataSet, which writes those defaults into the row as they stand.
   */
  public Donneeclinique(){}

  /*
   * code getter
   */
  public String getCode() {
    return code;
  }
  /*
   * code setter
   */
  public void setCode(String value) throws Exception {
    code = value;
  }
  /*
   * choixSousArv getter
   */
  public String getChoixSousArv() {
    return choixSousArv;
  }
  /*
   * choixSousArv setter
   */
  public void setChoixSousArv(String value) throws Exception {
    choixSousArv = value;
  }
  /*
   * dateInitiationArv getter
   */
  public String getDateInitiationArv() {
    return dateInitiationArv;
  }
  /*
   * dateInitiationArv setter
   */
  public void setDateInitiationArv(String value) throws Exception {
    dateInitiationArv = value;
  }
  /*
   * poids getter
   */
  public double getPoids() {
    return poids;
  }
  /*
   * poids setter
   */
  public void setPoids(double value) throws Exception {
    poids = value;
  }
  /*
   * temperature getter
   */
  public double getTemperature() {
    return temperature;
  }
  /*
   * temperature setter
   */
  public void setTemperature(double value) throws Exception {
    temperature = value;
  }
  /*
   * tension getter
   */
  public double getTension() {
    return tension;
  }
  /*
   * tension setter
   */
  public void setTension(double value) throws Exception {
    tension = value;
  }
  /*
   * taille getter
   */
  public double getTaille() {
    return taille;
  }
  /*
   * taille setter
   */
  public void setTaille(double value) throws Exception {
    taille = value;
  }
  /*
   * ageJours getter
   */
  public int getAgeJours() {
    return ageJours;
  }
  /*
   * ageJours setter
   */
  public void setAgeJours(int value) throws Exception {
    ageJours = value;
  }
  /*
   * ageAnnees getter
   */
  public int getAgeAnnees() {
    return ageAnnees;
  }
  /*
   * ageAnnees setter
   */
  public void setAgeAnnees(int value) throws Exception {
    ageAnnees = value;
  }
  /*
   * datePrise getter
   */
  public String getDatePrise() {
    return datePrise;
  }
  /*
   * datePrise setter
   */
  public void setDatePrise(String value) throws Exception {
    datePrise = value;
  }
  /*
   * heurePrise getter
   */
  public String getHeurePrise() {
    return heurePrise;
  }
  /*
   * heurePrise setter
   */
  public void setHeurePrise(String value) throws Exception {
    heurePrise = value;
  }
  /*
   * observations getter
   */
  public String getObservations() {
    return observations;
  }
  /*
   * observations setter
   */
  public void setObservations(String value) throws Exception {
    observations = value;
  }
  /*
   * personneResponsable getter
   */
  public String getPersonneResponsable() {
    return personneResponsable;
  }
  /*
   * personneResponsable setter
   */
  public void setPersonneResponsable(String value) throws Exception {
    personneResponsable = value;
  }
  /*
   * personnePatient getter
   */
  public String getPersonnePatient() {
    return personnePatient;
  }
  /*
   * personnePatient setter
   */
  public void setPersonnePatient(String value) throws Exception {
    personnePatient = value;
  }
  /*
   * codeBordereauPrestations getter
   */
  public String getCodeBordereauPrestations() {
    return codeBordereauPrestations;
  }
  /*
   * codeBordereauPrestations setter
   */
  public void setCodeBordereauPrestations(String value) throws Exception {
    codeBordereauPrestations = value;
  }
  /*
   * codeStatutVie getter
   */
  public String getCodeStatutVie() {
    return codeStatutVie;
  }
  /*
   * codeStatutVie setter
   */
  public void setCodeStatutVie(String value) throws Exception {
    codeStatutVie = value;
  }
  /*
   * motifStatutVie getter
   */
  public String getMotifStatutVie() {
    return motifStatutVie;
  }
  /*
   * motifStatutVie setter
   */
  public void setMotifStatutVie(String value) throws Exception {
    motifStatutVie = value;
  }
  /*
   * dateStatutVie getter
   */
  public String getDateStatutVie() {
    return dateStatutVie;
  }
  /*
   * dateStatutVie setter
   */
  public void setDateStatutVie(String value) throws Exception {
    dateStatutVie = value;
  }
  /*
   * heureStatutVie getter
   */
  public String getHeureStatutVie() {
    return heureStatutVie;
  }
  /*
   * heureStatutVie setter
   */
  public void setHeureStatutVie(String value) throws Exception {
    heureStatutVie = value;
  }
  /*
   * codeCentreGestion getter
   */
  public String getCodeCentreGestion() {
    return codeCentreGestion;
  }
  /*
   * codeCentreGestion setter
   */
  public void setCodeCentreGestion(String value) throws Exception {
    codeCentreGestion = value;
  }
  /*
   * codeobjet getter
   */
  public int getCodeobjet() {
    return codeobjet;
  }
  /*
   * codeobjet setter
   */
  public void setCodeobjet(int value) throws Exception {
    codeobjet = value;
  }

  /**
   * Reads whichever row ds is positioned on, so the caller must select the row first. Any read
   * failure propagates, so no half-filled object is returned.
   */
  public Donneeclinique(DataSet ds) throws Exception{
    // Each field pairs with one Fdonneeclinique column, and updateDataSet uses the same pairs in
    // the same order. A new field needs a line in both places or it will not round-trip.
    code = ds.getString(Fdonneeclinique.Code);
    // Field and column names differ here: choixSousArv maps to Sous_arv, and below
    // codeBordereauPrestations maps to Bordereau_de_prestations.
    choixSousArv = ds.getString(Fdonneeclinique.Sous_arv);
    dateInitiationArv = ds.getString(Fdonneeclinique.Date_initiation_arv);
    poids = ds.getDouble(Fdonneeclinique.Poids);
    temperature = ds.getDouble(Fdonneeclinique.Temperature);
    tension = ds.getDouble(Fdonneeclinique.Tension);
    taille = ds.getDouble(Fdonneeclinique.Taille);
    ageJours = ds.getInt(Fdonneeclinique.Age_jours);
    ageAnnees = ds.getInt(Fdonneeclinique.Age_annees);
    datePrise= ds.getString(Fdonneeclinique.Date_prise);
    heurePrise = ds.getString(Fdonneeclinique.Heure_prise);
    observations = ds.getString(Fdonneeclinique.Observations);
    personneResponsable = ds.getString(Fdonneeclinique.Personne_responsable);
    personnePatient = ds.getString(Fdonneeclinique.Personne_patient);
    codeBordereauPrestations  = ds.getString(Fdonneeclinique.Bordereau_de_prestations);
    codeStatutVie = ds.getString(Fdonneeclinique.Code_statut_vie);
    motifStatutVie = ds.getString(Fdonneeclinique.Motif_statut_vie);
    dateStatutVie = ds.getString(Fdonneeclinique.Date_statut_vie);
    heureStatutVie = ds.getString(Fdonneeclinique.Heure_statut_vie);
    codeCentreGestion = ds.getString(Fdonneeclinique.Code_centre_gestion);
    // codeobjet is the only code read as an int; every other code is a string.
    codeobjet = ds.getInt(Fdonneeclinique.Codeobjet);
  }

  /**
   * Writes all 21 fields through the getters into the row ds is positioned on. No field is
   * skipped, so null or zero values overwrite what the row held. A failure partway leaves the
   * earlier columns already written.
   */
  public void updateDataSet(DataSet ds) throws Exception{
    ds.setString(Fdonneeclinique.Code, getCode());
    ds.setString(Fdonneeclinique.Sous_arv, getChoixSousArv());
    ds.setString(Fdonneeclinique.Date_initiation_arv, getDateInitiationArv());
    ds.setDouble(Fdonneeclinique.Poids, getPoids());
    ds.setDouble(Fdonneeclinique.Temperature, getTemperature());
    ds.setDouble(Fdonneeclinique.Tension, getTension());
    ds.setDouble(Fdonneeclinique.Taille, getTaille());
    ds.setInt(Fdonneeclinique.Age_jours, getAgeJours());
    ds.setInt(Fdonneeclinique.Age_annees, getAgeAnnees());
    ds.setString(Fdonneeclinique.Date_prise,getDatePrise());
    ds.setString(Fdonneeclinique.Heure_prise, getHeurePrise());
    ds.setString(Fdonneeclinique.Observations, getObservations());
    ds.setString(Fdonneeclinique.Personne_responsable,getPersonneResponsable());
    ds.setString(Fdonneeclinique.Personne_patient, getPersonnePatient());
    ds.setString(Fdonneeclinique.Bordereau_de_prestations, getCodeBordereauPrestations());
    ds.setString(Fdonneeclinique.Code_statut_vie, getCodeStatutVie());
    ds.setString(Fdonneeclinique.Motif_statut_vie, getMotifStatutVie());
    ds.setString(Fdonneeclinique.Date_statut_vie, getDateStatutVie());
    ds.setString(Fdonneeclinique.Heure_statut_vie, getHeureStatutVie());
    ds.setString(Fdonneeclinique.Code_centre_gestion, getCodeCentreGestion());
    ds.setInt(Fdonneeclinique.Codeobjet, getCodeobjet());
  }
}
