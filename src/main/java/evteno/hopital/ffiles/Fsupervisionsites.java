/*
 * Names the columns of a site-supervision record: supervisor and supervised person, affiliation,
 * date, health facility and its type, a point total and four memo text columns, plus bookkeeping
 * columns. The same fields appear as properties in ISupervisionsites.
 */
package evteno.hopital.ffiles;

public class Fsupervisionsites {
public static String Affiliation_superviseur = "affiliation_superviseur";
public static String Code = "code";
public static String Code_centre_gestion = "code_centre_gestion";
public static String Code_createur = "code_createur";
public static String Code_modificateur = "code_modificateur";
public static String Code_statut_vie = "code_statut_vie";
public static String Codeobjet = "codeobjet";
public static String Date_creation = "date_creation";
public static String Date_derniere_maj = "date_derniere_maj";
public static String Date_statut_vie = "date_statut_vie";
public static String Date_supervision = "date_supervision";
public static String Formation_sanitaire = "code_formation_sanitaire";
public static String Heure_statut_vie = "heure_statut_vie";
public static String Libelle = "libelle";
public static String Motif_statut_vie = "motif_statut_vie";
public static String Notes_problemes = "memo_notes_problemes";
public static String Observations = "memo_observations";
/**
 * Person links use the personne__ form with a double underscore, as Fpersonne.Mere does;
 * Superviseur follows the same pattern.
 */
public static String Personne_supervisee = "personne__supervisee";
public static String Points_forts = "memo_points_forts";
public static String Recommandations = "memo_recommandations";
public static String Signature = "signature";
public static String Superviseur = "personne__superviseur";
/**
 * Pairs with the double-valued getTotalPoints of ISupervisionsites.
 */
public static String Total_points = "total_points";
public static String Type_fosa = "code_type_fosa";
}
