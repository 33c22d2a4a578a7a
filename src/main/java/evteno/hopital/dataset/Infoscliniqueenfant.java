/*
 * Holds one child clinical record as plain fields and copies it to and from a row of a DataExpress
 * DataSet. The DataSet constructor reads every column of the DataSet's current row, using the
 * column keys held in Finfoscliniqueenfant. updateDataSet writes the same columns back in the same
 * order. The two are meant as a round trip, so code that loads a row, changes some fields through
 * the setters and then calls updateDataSet rewrites every column, not only the changed ones.
 * Between those calls the object holds no link to the DataSet.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Finfoscliniqueenfant;
import evteno.hopital.interfaces.IInfoscliniqueenfant;

/**
 * Every field is a String except codeobjet, which is an int, so dates, times and coded choices
 * stay as raw text with no parsing or checking.
 */
public class Infoscliniqueenfant implements IInfoscliniqueenfant{ 
 //Code
  private String code;
  public String getCode(){
   return code;
  }
  /**
   * Stores the argument as given; the throws Exception clause is only declared, since the body
   * cannot throw, so null and empty strings are kept unchanged.
   */
  public void setCode(String code) throws Exception{
   this.code=code;
  }
 //CodePrelevement
  private String codePrelevement;
  public String getCodePrelevement(){
   return codePrelevement;
  }
  public void setCodePrelevement(String codePrelevement) throws Exception{
   this.codePrelevement=codePrelevement;
  }
 //CodeInfoAccouchementMere
  private String codeInfoAccouchementMere;
  public String getCodeInfoAccouchementMere(){
   return codeInfoAccouchementMere;
  }
  public void setCodeInfoAccouchementMere(String codeInfoAccouchementMere) throws Exception{
   this.codeInfoAccouchementMere=codeInfoAccouchementMere;
  }
 //CodeProphylaxieArvDonnee
  private String codeProphylaxieArvDonnee;
  public String getCodeProphylaxieArvDonnee(){
   return codeProphylaxieArvDonnee;
  }
  public void setCodeProphylaxieArvDonnee(String codeProphylaxieArvDonnee) throws Exception{
   this.codeProphylaxieArvDonnee=codeProphylaxieArvDonnee;
  }
 //ChoixSymptomatique
  private String choixSymptomatique;
  public String getChoixSymptomatique(){
   return choixSymptomatique;
  }
  public void setChoixSymptomatique(String choixSymptomatique) throws Exception{
   this.choixSymptomatique=choixSymptomatique;
  }
 //ChoixAllaitement
  private String choixAllaitement;
  public String getChoixAllaitement(){
   return choixAllaitement;
  }
  public void setChoixAllaitement(String choixAllaitement) throws Exception{
   this.choixAllaitement=choixAllaitement;
  }
 //ModeAllaitement
  private String modeAllaitement;
  public String getModeAllaitement(){
   return modeAllaitement;
  }
  public void setModeAllaitement(String modeAllaitement) throws Exception{
   this.modeAllaitement=modeAllaitement;
  }
 //DateSevrage
  private String dateSevrage;
  public String getDateSevrage(){
   return dateSevrage;
  }
  /**
   * The sevrage date is kept as text with no format check, so whatever form the caller passes is
   * exactly what updateDataSet writes to the Date_sevrage column.
   */
  public void setDateSevrage(String dateSevrage) throws Exception{
   this.dateSevrage=dateSevrage;
  }
 //ChoixNonSevre
  private String choixNonSevre;
  public String getChoixNonSevre(){
   return choixNonSevre;
  }
  public void setChoixNonSevre(String choixNonSevre) throws Exception{
   this.choixNonSevre=choixNonSevre;
  }
 //ChoixSousCotrim
  private String choixSousCotrim;
  public String getChoixSousCotrim(){
   return choixSousCotrim;
  }
  public void setChoixSousCotrim(String choixSousCotrim) throws Exception{
   this.choixSousCotrim=choixSousCotrim;
  }
 //DateInitiationCotrim
  private String dateInitiationCotrim;
  public String getDateInitiationCotrim(){
   return dateInitiationCotrim;
  }
  public void setDateInitiationCotrim(String dateInitiationCotrim) throws Exception{
   this.dateInitiationCotrim=dateInitiationCotrim;
  }
 //ChoixSousTarv
  private String choixSousTarv;
  public String getChoixSousTarv(){
   return choixSousTarv;
  }
  public void setChoixSousTarv(String choixSousTarv) throws Exception{
   this.choixSousTarv=choixSousTarv;
  }
 //DateInitiationTarv
  private String dateInitiationTarv;
  public String getDateInitiationTarv(){
   return dateInitiationTarv;
  }
  /**
   * Like the other date and time setters, this performs no parsing, so an invalid date is only
   * caught, if at all, by the DataSet when it is written.
   */
  public void setDateInitiationTarv(String dateInitiationTarv) throws Exception{
   this.dateInitiationTarv=dateInitiationTarv;
  }
 //CodeResultatPrecedent
  private String codeResultatPrecedent;
  public String getCodeResultatPrecedent(){
   return codeResultatPrecedent;
  }
  public void setCodeResultatPrecedent(String codeResultatPrecedent) throws Exception{
   this.codeResultatPrecedent=codeResultatPrecedent;
  }
 //DatePrelevementPcr1
  private String datePrelevementPcr1;
  public String getDatePrelevementPcr1(){
   return datePrelevementPcr1;
  }
  /**
   * The first PCR is recorded as three separate fields: sample date, result code and result return
   * date, and each is set on its own with no ordering rule between them.
   */
  public void setDatePrelevementPcr1(String datePrelevementPcr1) throws Exception{
   this.datePrelevementPcr1=datePrelevementPcr1;
  }
 //CodeResultatPcr1
  private String codeResultatPcr1;
  public String getCodeResultatPcr1(){
   return codeResultatPcr1;
  }
  public void setCodeResultatPcr1(String codeResultatPcr1) throws Exception{
   this.codeResultatPcr1=codeResultatPcr1;
  }
 //DateRenduResultatPcr1
  private String dateRenduResultatPcr1;
  public String getDateRenduResultatPcr1(){
   return dateRenduResultatPcr1;
  }
  public void setDateRenduResultatPcr1(String dateRenduResultatPcr1) throws Exception{
   this.dateRenduResultatPcr1=dateRenduResultatPcr1;
  }
 //DatePrelevementPcr2
  private String datePrelevementPcr2;
  public String getDatePrelevementPcr2(){
   return datePrelevementPcr2;
  }
  /**
   * The second PCR repeats the first PCR's three-field pattern against its own _pcr2 columns.
   */
  public void setDatePrelevementPcr2(String datePrelevementPcr2) throws Exception{
   this.datePrelevementPcr2=datePrelevementPcr2;
  }
 //CodeResultatPcr2
  private String codeResultatPcr2;
  public String getCodeResultatPcr2(){
   return codeResultatPcr2;
  }
  public void setCodeResultatPcr2(String codeResultatPcr2) throws Exception{
   this.codeResultatPcr2=codeResultatPcr2;
  }
 //DateRenduResultatPcr2
  private String dateRenduResultatPcr2;
  public String getDateRenduResultatPcr2(){
   return dateRenduResultatPcr2;
  }
  public void setDateRenduResultatPcr2(String dateRenduResultatPcr2) throws Exception{
   this.dateRenduResultatPcr2=dateRenduResultatPcr2;
  }
 //Commentaires
  private String commentaires;
  public String getCommentaires(){
   return commentaires;
  }
  public void setCommentaires(String commentaires) throws Exception{
   this.commentaires=commentaires;
  }
 //CodeStatutVie
  private String codeStatutVie;
  public String getCodeStatutVie(){
   return codeStatutVie;
  }
  public void setCodeStatutVie(String codeStatutVie) throws Exception{
   this.codeStatutVie=codeStatutVie;
  }
 //MotifStatutVie
  private String motifStatutVie;
  public String getMotifStatutVie(){
   return motifStatutVie;
  }
  public void setMotifStatutVie(String motifStatutVie) throws Exception{
   this.motifStatutVie=motifStatutVie;
  }
 //DateStatutVie
  private String dateStatutVie;
  public String getDateStatutVie(){
   return dateStatutVie;
  }
  public void setDateStatutVie(String dateStatutVie) throws Exception{
   this.dateStatutVie=dateStatutVie;
  }
 //HeureStatutVie
  private String heureStatutVie;
  public String getHeureStatutVie(){
   return heureStatutVie;
  }
  /**
   * The time is held separately from dateStatutVie, so callers must set both to record one moment.
   */
  public void setHeureStatutVie(String heureStatutVie) throws Exception{
   this.heureStatutVie=heureStatutVie;
  }
 //CodeCentreGestion
  private String codeCentreGestion;
  public String getCodeCentreGestion(){
   return codeCentreGestion;
  }
  public void setCodeCentreGestion(String codeCentreGestion) throws Exception{
   this.codeCentreGestion=codeCentreGestion;
  }
 //Codeobjet
  private int codeobjet;
  public int getCodeobjet(){
   return codeobjet;
  }
  /**
   * codeobjet is the only int field; it is 0 until set or read from a row.
   */
  public void setCodeobjet(int codeobjet) throws Exception{
   this.codeobjet=codeobjet;
  }
  /**
   * Leaves every String field null and codeobjet 0; calling updateDataSet on such an object passes
   * those nulls and the zero straight to the DataSet.
   */
  public Infoscliniqueenfant() {
  }
  /**
   * Reads from whatever row the DataSet cursor is on, so the caller must position it first; an
   * exception from any getString or getInt stops construction and no object is returned.
   */
  public Infoscliniqueenfant(DataSet ds) throws Exception{ 
   code=ds.getString(Finfoscliniqueenfant.Code); 
   // Here and on the next two lines the field names differ from the key names (Prelevement,
   // Info_acouchement_mere, Prophylaxie_arv_donnee), so a rename must follow the key constants
   // rather than the field names.
   codePrelevement=ds.getString(Finfoscliniqueenfant.Prelevement); 
   codeInfoAccouchementMere=ds.getString(Finfoscliniqueenfant.Info_acouchement_mere); 
   codeProphylaxieArvDonnee=ds.getString(Finfoscliniqueenfant.Prophylaxie_arv_donnee); 
   choixSymptomatique=ds.getString(Finfoscliniqueenfant.Choix_symptomatique); 
   choixAllaitement=ds.getString(Finfoscliniqueenfant.Choix_allaitement); 
   modeAllaitement=ds.getString(Finfoscliniqueenfant.Mode_allaitement); 
   dateSevrage=ds.getString(Finfoscliniqueenfant.Date_sevrage); 
   // The keys for the three Choix__ columns on this and the following lines carry a double
   // underscore and are used as they are declared in Finfoscliniqueenfant.
   choixNonSevre=ds.getString(Finfoscliniqueenfant.Choix__non_sevre); 
   choixSousCotrim=ds.getString(Finfoscliniqueenfant.Choix__sous_cotrim); 
   dateInitiationCotrim=ds.getString(Finfoscliniqueenfant.Date_initiation_cotrim); 
   choixSousTarv=ds.getString(Finfoscliniqueenfant.Choix__sous_tarv); 
   dateInitiationTarv=ds.getString(Finfoscliniqueenfant.Date_initiation_tarv); 
   codeResultatPrecedent=ds.getString(Finfoscliniqueenfant.Code_resultat_precedent); 
   datePrelevementPcr1=ds.getString(Finfoscliniqueenfant.Date_prelevement_pcr1); 
   codeResultatPcr1=ds.getString(Finfoscliniqueenfant.Code_resultat_pcr1); 
   dateRenduResultatPcr1=ds.getString(Finfoscliniqueenfant.Date_rendu_resultat_pcr1); 
   datePrelevementPcr2=ds.getString(Finfoscliniqueenfant.Date_prelevement_pcr2); 
   codeResultatPcr2=ds.getString(Finfoscliniqueenfant.Code_resultat_pcr2); 
   dateRenduResultatPcr2=ds.getString(Finfoscliniqueenfant.Date_rendu_resultat_pcr2); 
   commentaires=ds.getString(Finfoscliniqueenfant.Commentaires); 
   codeStatutVie=ds.getString(Finfoscliniqueenfant.Code_statut_vie); 
   motifStatutVie=ds.getString(Finfoscliniqueenfant.Motif_statut_vie); 
   dateStatutVie=ds.getString(Finfoscliniqueenfant.Date_statut_vie); 
   heureStatutVie=ds.getString(Finfoscliniqueenfant.Heure_statut_vie); 
   codeCentreGestion=ds.getString(Finfoscliniqueenfant.Code_centre_gestion); 
   // The only column read with getInt; its type must stay paired with the int field and with the
   // setInt call in updateDataSet.
   codeobjet=ds.getInt(Finfoscliniqueenfant.Codeobjet); 
  }
  /**
   * Mirrors the DataSet constructor column by column, reading through the getters, so a field
   * added to one method must be added to the other. It only sets values on the current row and
   * does not post or save it.
   */
  public void updateDataSet(DataSet ds) throws Exception{
   ds.setString(Finfoscliniqueenfant.Code,getCode());
   ds.setString(Finfoscliniqueenfant.Prelevement,getCodePrelevement());
   ds.setString(Finfoscliniqueenfant.Info_acouchement_mere,getCodeInfoAccouchementMere());
   ds.setString(Finfoscliniqueenfant.Prophylaxie_arv_donnee,getCodeProphylaxieArvDonnee());
   ds.setString(Finfoscliniqueenfant.Choix_symptomatique,getChoixSymptomatique());
   ds.setString(Finfoscliniqueenfant.Choix_allaitement,getChoixAllaitement());
   ds.setString(Finfoscliniqueenfant.Mode_allaitement,getModeAllaitement());
   ds.setString(Finfoscliniqueenfant.Date_sevrage,getDateSevrage());
   ds.setString(Finfoscliniqueenfant.Choix__non_sevre,getChoixNonSevre());
   ds.setString(Finfoscliniqueenfant.Choix__sous_cotrim,getChoixSousCotrim());
   ds.setString(Finfoscliniqueenfant.Date_initiation_cotrim,getDateInitiationCotrim());
   ds.setString(Finfoscliniqueenfant.Choix__sous_tarv,getChoixSousTarv());
   ds.setString(Finfoscliniqueenfant.Date_initiation_tarv,getDateInitiationTarv());
   ds.setString(Finfoscliniqueenfant.Code_resultat_precedent,getCodeResultatPrecedent());
   ds.setString(Finfoscliniqueenfant.Date_prelevement_pcr1,getDatePrelevementPcr1());
   ds.setString(Finfoscliniqueenfant.Code_resultat_pcr1,getCodeResultatPcr1());
   ds.setString(Finfoscliniqueenfant.Date_rendu_resultat_pcr1,getDateRenduResultatPcr1());
   ds.setString(Finfoscliniqueenfant.Date_prelevement_pcr2,getDatePrelevementPcr2());
   ds.setString(Finfoscliniqueenfant.Code_resultat_pcr2,getCodeResultatPcr2());
   ds.setString(Finfoscliniqueenfant.Date_rendu_resultat_pcr2,getDateRenduResultatPcr2());
   ds.setString(Finfoscliniqueenfant.Commentaires,getCommentaires());
   ds.setString(Finfoscliniqueenfant.Code_statut_vie,getCodeStatutVie());
   ds.setString(Finfoscliniqueenfant.Motif_statut_vie,getMotifStatutVie());
   ds.setString(Finfoscliniqueenfant.Date_statut_vie,getDateStatutVie());
   ds.setString(Finfoscliniqueenfant.Heure_statut_vie,getHeureStatutVie());
   ds.setString(Finfoscliniqueenfant.Code_centre_gestion,getCodeCentreGestion());
   // Written with setInt to match the getInt read in the constructor; with a default-built object
   // this writes 0.
   ds.setInt(Finfoscliniqueenfant.Codeobjet,getCodeobjet());
  }
 }
