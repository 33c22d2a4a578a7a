/*
 * Names reassignable keys for a period summary: person code and names, missionnaire type, period
 * and trip dates, annual limit, total mission days and the gap between them.
 */
package budget.ffiles;

public class Fvuemissionparpersonneecart {

  /**
   * Holds "code_personne", not "code", matching the Personne key of the other per-person classes.
   */
  public  static String Code="code_personne";
  public  static String Nom="nom";
  public  static String Prenoms="prenoms";
  public  static String Nom_prenoms="nom_prenoms";
  public  static String Type_missionnaire="type_missionnaire";
  public  static String Date_retour="date_retour";
  public  static String Date_fin_periode="date_fin_periode";
  public  static String Date_debut_periode="date_debut_periode";
  public  static String Date_depart="date_depart";
  public  static String Limitation_annuelle="limitation_annuelle";
  /**
   * The trailing underscores in this and the next value are part of the keys.
   */
  public  static String Total_jour_mission="total_jour_mission_";
  public  static String Ecart_jours_mission="ecart_jours_mission_";

}
