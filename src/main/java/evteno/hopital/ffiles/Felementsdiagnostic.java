/*
 * Holds name strings for a diagnostic element tied to a service and a product, with a result type
 * code, wording, comments and a validity flag, then the shared audit and status entries. The
 * fields are non-final public static Strings.
 */
package evteno.hopital.ffiles;

public class Felementsdiagnostic {
public static String Code   = "code";
public static String Prestation   = "code_prestation";
public static String Produit   = "code_produit";
public static String Libelle_produit   = "LIBELLE_PRODUIT";
/**
 * Code_type_resultat is a plain snake-case code string, with no uppercase label counterpart in
 * this class.
 */
public static String Code_type_resultat   = "code_type_resultat";
public static String Libelle   = "libelle";
public static String Commentaires   = "memo_commentaires";
public static String Valide   = "valide";
public static String Date_creation   = "date_creation";
public static String Date_derniere_maj   = "date_derniere_maj";
public static String Code_createur   = "code_createur";
public static String Code_modificateur   = "code_modificateur";
public static String Code_statut_vie   = "code_statut_vie";
public static String Motif_statut_vie   = "motif_statut_vie";
public static String Date_statut_vie   = "date_statut_vie";
public static String Heure_statut_vie   = "heure_statut_vie";
public static String Code_centre_gestion   = "code_centre_gestion";
public static String Signature   = "signature";
public static String Codeobjet   = "codeobjet";
};
