/*
 * Names reassignable static keys that pair a person code, name keys and missionnaire type with
 * mission details: order reference and signature, planned and actual departure and return dates,
 * durations, amount, advance, balance, fixed and variable fees, type, departure and arrival
 * localities, transport, a report upload path, and audit and life-status keys. It ends with line
 * and act keys and three summary keys. The empty constructor leaves instances with no state of
 * their own.
 */
package budget.ffiles;

public class Fvuemissionparpersonne
{
  public  static String Personne="code_personne";
  public  static String Nom_prenoms_personne="NOM_PRENOMS_PERSONNE_";
  public  static String Nom="nom";
  public  static String Prenoms="prenoms";
  public  static String Type_missionnaire="type_missionnaire";
  /**
   * Ends with an underscore; Sum_nombre_jour_mission has a different value with its own trailing
   * underscore.
   */
  public  static String Nombre_jour_mission="nombre_jour_mission_";
  public  static String Code="code";
  public  static String Objet="objet";
  public  static String Reference_ordre_mission="reference_ordre_mission";
  public  static String Date_signature_ordre="date_signature_ordre";
  /**
   * The numeric part and the capital E belong to the key.
   */
  public  static String Employe="zoom_code_8880098_Employe";
  public  static String Date_previsionnelle_depart="date_previsionnelle_depart";
  public  static String Date_depart_reel="date_depart_reel";
  public  static String Date_previsionnelle_retour="date_previsionnelle_retour";
  public  static String Date_retour_reel="date_retour_reel";
  public  static String Date_perception_avance="date_perception_avance";
  public  static String Date_perception_solde="date_perception_solde";
  public  static String Duree_previsionnelle="duree_previsionnelle";
  public  static String Duree_reelle="duree_reelle";
  public  static String Montant="montant";
  public  static String Montant_avance="montant_avance";
  public  static String Montant_solde="montant_solde";
  public  static String Frais_fixe="frais_fixe";
  public  static String Frais_variables="frais_variables";
  /**
   * Type, Depart, Arrivee and Moyentransport each pair a code key with a libelle key that ends in
   * an underscore.
   */
  public  static String Type="code_code_libelle_typemission_type";
  public  static String Libelle_type="libelle_type_";
  public  static String Depart="code_code_libelle_localite_depart";
  public  static String Libelle_depart="libelle_depart_";
  public  static String Arrivee="code_code_libelle_localite_arrivee";
  public  static String Libelle_arrivee="libelle_arrivee_";
  /**
   * Starts with a single "code_libelle_", while Type, Depart and Arrivee start with
   * "code_code_libelle_".
   */
  public  static String Moyentransport="code_libelle_moyentransport_moyentransport";
  public  static String Libelle_moyentransport="libelle_moyentransport_";
  public  static String Chemin_upload_rapport="chemin_upload_rapport";
  public  static String Code_createur="code_createur";
  public  static String Code_modificateur="code_modificateur";
  public  static String Date_creation="date_creation";
  public  static String Date_derniere_maj="date_derniere_maj";
  public  static String Valide="valide";
  public  static String Statutvie="code_statut_vie";
  public  static String Libelle_statutvie="libelle_statutvie_";
  public  static String Motif_statut_vie="motif_statut_vie";
  public  static String Date_statut_vie="date_statut_vie";
  public  static String Heure_statut_vie="heure_statut_vie";
  public  static String Codeobjet="codeobjet";
  public  static String Signature="signature";
  public  static String Date_signature="date_signature";

  public  static String Ligne="zoom_code_1010102_ligne";
  public  static String Acte="zoom_code_1010103_acte";

  public static String Sum_nombre_jour_mission="sum_nombre_jour_mission_";
  /**
   * Plain "ecart", not the "ecart_jours_mission_" value of Fvuemissionparpersonneecart.
   */
  public static String Ecart="ecart";
  /**
   * Same value as Ftypemissionnaire.Limitation_annuelle.
   */
  public static String Limitation_annuelle="limitation_annuelle";

  /**
   * Empty; every field is static.
   */
  public Fvuemissionparpersonne()
  {
  }

}
