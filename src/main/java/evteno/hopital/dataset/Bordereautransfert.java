/*
 * Holds one transfer slip record as plain fields, apart from any dataset. The DataSet constructor
 * copies the current row's columns named in Fbordereautransfert into these fields, and
 * updateDataSet writes them back to a dataset's current row. The no-argument constructor leaves
 * the 25 text fields null and the two int fields 0. Accessors only read or assign a field, though
 * every setter declares Exception. Each column appears in both conversion methods in the same
 * order, so a new column needs a field, an accessor pair and one line in each method.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fbordereautransfert;
import evteno.hopital.interfaces.IBordereautransfert;

public class Bordereautransfert implements IBordereautransfert{

  private String code;
  private String personneProvenance;
  private String personneExpediteur;
  /**
   * Dates and times are kept as separate strings, exactly as getString returns them. They are
   * never parsed here, so their format is whatever the dataset holds.
   */
  private String dateExpedition;
  private String heureExpedition;
  /**
   * One of only two int fields, copied with getInt and setInt instead of the String methods.
   */
  private int nombreEchantillons;
  private String personneTransporteur;
  private String moyenTransport;
  private String personneDestination;
  private String personneReceptionniste;
  private String dateReception;
  private String heureReception;
  private String observationsReceptionniste;
  private String dateEnvoiLabo;
  private String heureEnvoiLabo;
  private String personneReceptionnisteLabo;
  private String dateReceptionLabo;
  private String heureReceptionLabo;
  private String observationsLabo;
  private String dateRetourResultat;
  private String heureRetourResultat;
  private String codeStatutVie;
  private String motifStatutVie;
  private String dateStatutVie;
  private String heureStatutVie;
  private String codeCentreGestion;
  /**
   * Second int field, read last in the DataSet constructor and written last in updateDataSet.
   */
  private int codeobjet;

  /**
   * Leaves every field at its Java default, so calling updateDataSet on a fresh object writes null
   * to the text columns and 0 to the two int columns.
   */
  public Bordereautransfert() {

  }

  public String getCode(){
    return code;
  }
  /**
   * Setters only assign the value and never throw, but callers must still handle Exception because
   * of the declaration.
   */
  public void setCode(String value) throws Exception{
    code = value;
  }
  public String getPersonneProvenance(){
    return personneProvenance;
  }
  public void setPersonneProvenance(String value) throws Exception{
    personneProvenance = value;
  }
  public String getPersonneExpediteur(){
    return personneExpediteur;
  }
  public void setPersonneExpediteur(String value) throws Exception{
    personneExpediteur = value;
  }
  public String getDateExpedition(){
    return dateExpedition;
  }
  public void setDateExpedition(String value) throws Exception{
    dateExpedition = value;
  }
  public String getHeureExpedition(){
    return heureExpedition;
  }
  public void setHeureExpedition(String value) throws Exception{
    heureExpedition = value;
  }
  /**
   * Returns 0 when the object was built empty and no value has been set.
   */
  public int getNombreEchantillons(){
    return nombreEchantillons;
  }
  public void setNombreEchantillons(int value) throws Exception{
    nombreEchantillons = value;
  }
  public String getPersonneTransporteur(){
    return personneTransporteur;
  }
  public void setPersonneTransporteur(String value) throws Exception{
    personneTransporteur = value;
  }
  public String getMoyenTransport(){
    return moyenTransport;
  }
  public void setMoyenTransport(String value) throws Exception{
    moyenTransport = value;
  }
  public String getPersonneDestination(){
    return personneDestination;
  }
  public void setPersonneDestination(String value) throws Exception{
    personneDestination = value;
  }
  public String getPersonneReceptionniste(){
    return personneReceptionniste;
  }
  public void setPersonneReceptionniste(String value) throws Exception{
    personneReceptionniste = value;
  }
  public String getDateReception(){
    return dateReception;
  }
  public void setDateReception(String value) throws Exception{
    dateReception = value;
  }
  public String getHeureReception(){
    return heureReception;
  }
  public void setHeureReception(String value) throws Exception{
    heureReception = value;
  }
  public String getObservationsReceptionniste(){
    return observationsReceptionniste;
  }
  public void setObservationsReceptionniste(String value) throws Exception{
    observationsReceptionniste = value;
  }
  public String getDateEnvoiLabo(){
    return dateEnvoiLabo;
  }
  public void setDateEnvoiLabo(String value) throws Exception{
    dateEnvoiLabo = value;
  }
  public String getHeureEnvoiLabo(){
    return heureEnvoiLabo;
  }
  public void setHeureEnvoiLabo(String value) throws Exception{
    heureEnvoiLabo = value;
  }
  public String getPersonneReceptionnisteLabo(){
    return personneReceptionnisteLabo;
  }
  public void setPersonneReceptionnisteLabo(String value) throws Exception{
    personneReceptionnisteLabo = value;
  }
  public String getDateReceptionLabo(){
    return dateReceptionLabo;
  }
  public void setDateReceptionLabo(String value) throws Exception{
    dateReceptionLabo = value;
  }
  public String getHeureReceptionLabo(){
    return heureReceptionLabo;
  }
  public void setHeureReceptionLabo(String value) throws Exception{
    heureReceptionLabo = value;
  }
  public String getObservationsLabo(){
    return observationsLabo;
  }
  public void setObservationsLabo(String value) throws Exception{
    observationsLabo = value;
  }
  public String getDateRetourResultat(){
    return dateRetourResultat;
  }
  public void setDateRetourResultat(String value) throws Exception{
    dateRetourResultat = value;
  }
  public String getHeureRetourResultat(){
    return heureRetourResultat;
  }
  public void setHeureRetourResultat(String value) throws Exception{
    heureRetourResultat = value;
  }
  public String getCodeStatutVie(){
    return codeStatutVie;
  }
  public void setCodeStatutVie(String value) throws Exception{
    codeStatutVie = value;
  }
  public String getMotifStatutVie(){
    return motifStatutVie;
  }
  public void setMotifStatutVie(String value) throws Exception{
    motifStatutVie = value;
  }
  public String getDateStatutVie(){
    return dateStatutVie;
  }
  public void setDateStatutVie(String value) throws Exception{
    dateStatutVie = value;
  }
  public String getHeureStatutVie(){
    return heureStatutVie;
  }
  public void setHeureStatutVie(String value) throws Exception{
    heureStatutVie = value;
  }
  public String getCodeCentreGestion(){
    return codeCentreGestion;
  }
  public void setCodeCentreGestion(String value) throws Exception{
    codeCentreGestion = value;
  }
  public int getCodeobjet(){
    return codeobjet;
  }
  public void setCodeobjet(int value) throws Exception{
    codeobjet = value;
  }

// conversion from Dataset
  public Bordereautransfert(DataSet ds) throws Exception{
  // Reads whatever row ds currently points at. If one column read fails, the constructor stops and
  // the exception propagates, so no half-filled object is returned.
  code = ds.getString(Fbordereautransfert.Code);
  personneProvenance = ds.getString(Fbordereautransfert.Personne_provenance);
  personneExpediteur = ds.getString(Fbordereautransfert.Personne_expediteur);
  dateExpedition = ds.getString(Fbordereautransfert.Date_expedition);
  heureExpedition = ds.getString(Fbordereautransfert.Heure_expedition);
  // Read with getInt, matching the setInt call in updateDataSet, so the two methods agree on this
  // column's type.
  nombreEchantillons = ds.getInt(Fbordereautransfert.Nombre_echantillons);
  personneTransporteur = ds.getString(Fbordereautransfert.Personne_transporteur);
  moyenTransport = ds.getString(Fbordereautransfert.Moyen_transport);
  personneDestination = ds.getString(Fbordereautransfert.Personne_destination);
  personneReceptionniste = ds.getString(Fbordereautransfert.Personne_receptionniste);
  dateReception = ds.getString(Fbordereautransfert.Date_reception);
  heureReception = ds.getString(Fbordereautransfert.Heure_reception);
  observationsReceptionniste = ds.getString(Fbordereautransfert.Observations_receptionniste);
  dateEnvoiLabo = ds.getString(Fbordereautransfert.Date_envoi_labo);
  heureEnvoiLabo = ds.getString(Fbordereautransfert.Heure_envoi_labo);
  personneReceptionnisteLabo = ds.getString(Fbordereautransfert.Personne_receptionniste_labo);
  dateReceptionLabo = ds.getString(Fbordereautransfert.Date_reception_labo);
  heureReceptionLabo = ds.getString(Fbordereautransfert.Heure_reception_labo);
  observationsLabo = ds.getString(Fbordereautransfert.Observations_labo);
  dateRetourResultat = ds.getString(Fbordereautransfert.Date_retour_resultat);
  heureRetourResultat = ds.getString(Fbordereautransfert.Heure_retour_resultat);
  codeStatutVie = ds.getString(Fbordereautransfert.Code_statut_vie);
  motifStatutVie = ds.getString(Fbordereautransfert.Motif_statut_vie);
  dateStatutVie = ds.getString(Fbordereautransfert.Date_statut_vie);
  heureStatutVie = ds.getString(Fbordereautransfert.Heure_statut_vie);
  codeCentreGestion = ds.getString(Fbordereautransfert.Code_centre_gestion);
  // Codeobjet is read with getInt like Nombre_echantillons; all the other columns above are
  // strings.
  codeobjet= ds.getInt(Fbordereautransfert.Codeobjet);

  }

// conversion to Dataset
  public void updateDataSet(DataSet ds) throws Exception{
  // Writes through the getters rather than the fields, so a subclass that overrides a getter
  // changes what is stored. The values go into ds's current row one column at a time. A failure
  // partway leaves the earlier columns already written. For example, passing back an unchanged
  // object built from a row rewrites all 27 columns with the values they already held.
  ds.setString(Fbordereautransfert.Code, getCode());
  ds.setString(Fbordereautransfert.Personne_provenance, getPersonneProvenance());
  ds.setString(Fbordereautransfert.Personne_expediteur, getPersonneExpediteur());
  ds.setString(Fbordereautransfert.Date_expedition, getDateExpedition());
  ds.setString(Fbordereautransfert.Heure_expedition, getHeureExpedition());
  ds.setInt(Fbordereautransfert.Nombre_echantillons, getNombreEchantillons());
  ds.setString(Fbordereautransfert.Personne_transporteur, getPersonneTransporteur());
  ds.setString(Fbordereautransfert.Moyen_transport, getMoyenTransport());
  ds.setString(Fbordereautransfert.Personne_destination, getPersonneDestination());
  ds.setString(Fbordereautransfert.Personne_receptionniste, getPersonneReceptionniste());
  ds.setString(Fbordereautransfert.Date_reception, getDateReception());
  ds.setString(Fbordereautransfert.Heure_reception, getHeureReception());
  ds.setString(Fbordereautransfert.Observations_receptionniste, getObservationsReceptionniste());
  ds.setString(Fbordereautransfert.Date_envoi_labo, getDateEnvoiLabo());
  ds.setString(Fbordereautransfert.Heure_envoi_labo, getHeureEnvoiLabo());
  ds.setString(Fbordereautransfert.Personne_receptionniste_labo, getPersonneReceptionnisteLabo());
  ds.setString(Fbordereautransfert.Date_reception_labo, getDateReceptionLabo());
  ds.setString(Fbordereautransfert.Heure_reception_labo, getHeureReceptionLabo());
  ds.setString(Fbordereautransfert.Observations_labo, getObservationsLabo());
  ds.setString(Fbordereautransfert.Date_retour_resultat, getDateRetourResultat());
  ds.setString(Fbordereautransfert.Heure_retour_resultat, getHeureRetourResultat());
  ds.setString(Fbordereautransfert.Code_statut_vie, getCodeStatutVie());
  ds.setString(Fbordereautransfert.Motif_statut_vie, getMotifStatutVie());
  ds.setString(Fbordereautransfert.Date_statut_vie, getDateStatutVie());
  ds.setString(Fbordereautransfert.Heure_statut_vie, getHeureStatutVie());
  ds.setString(Fbordereautransfert.Code_centre_gestion, getCodeCentreGestion());
  // Last write; it mirrors the last read in the DataSet constructor, so both methods cover the
  // same 27 columns.
  ds.setInt(Fbordereautransfert.Codeobjet, getCodeobjet());


 }

}
