/*
 * Names the columns of a clinical-information type: its product, sampling reason and role, display
 * group and order, data type, unit, legend, options, formula, validation control, norms and the
 * minimum and maximum bounds with their plausible counterparts, plus bookkeeping columns.
 */
package evteno.hopital.ffiles;

public class Ftypeinfoclinique {
public static String Code = "code";
public static String Code_centre_gestion = "code_centre_gestion";
public static String Code_createur = "code_createur";
public static String Code_modificateur = "code_modificateur";
/**
 * Code_raison_prelevement and Raison_prelevement hold the same column name, as do Code_role_info
 * and Role_info, so either constant of a pair reads the same column.
 */
public static String Code_raison_prelevement = "code_raison_prelevement";
public static String Code_role_info = "code_role_info";
public static String Code_statut_vie = "code_statut_vie";
public static String Codeobjet = "codeobjet";
public static String Controle_validation = "controle_validation";
public static String Date_creation = "date_creation";
public static String Date_derniere_maj = "date_derniere_maj";
public static String Date_statut_vie = "date_statut_vie";
public static String Formule_valeur = "formule_valeur";
public static String Groupe_affichage = "code_groupe_affichage";
public static String Heure_statut_vie = "heure_statut_vie";
public static String Legende = "legende";
public static String Libelle = "libelle";
/**
 * Four bound columns: Minimum and Maximum next to Minimum_vraissemblable and
 * Maximum_vraissemblable; ITypeinfoclinique exposes all four as strings.
 */
public static String Maximum = "maximum";
public static String Maximum_vraissemblable = "maximum_vraissemblable";
public static String Minimum = "minimum";
public static String Minimum_vraissemblable = "minimum_vraissemblable";
public static String Modele = "modele";
public static String Motif_statut_vie = "motif_statut_vie";
public static String Nature_type_information = "nature_type_information";
public static String Normes = "normes";
public static String Numero_ordre_affichage = "numero_ordre_affichage";
public static String Options = "options";
public static String Produit = "code_produit";
public static String Raison_prelevement = "code_raison_prelevement";
public static String Role_info = "code_role_info";
public static String Signature = "signature";
public static String Type_donnee = "type_donnee";
public static String Unite_de_mesure = "unite_de_mesure";
}
