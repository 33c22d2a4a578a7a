/*
 * Maps ordre de paiement field constants to column names, with the same audit and life-status
 * columns as Fop.
 */
package budget.ffiles;

public class Fordredepaiement {
public static String Code = "code";
public static String Code_centre_gestion = "code_centre_gestion";
public static String Code_createur = "code_createur";
public static String Code_modificateur = "code_modificateur";
public static String Codeobjet = "codeobjet";
public static String Date_creation = "date_creation";
public static String Date_derniere_maj = "date_derniere_maj";
public static String Date_signature = "date_signature";
public static String Date_statut_vie = "date_statut_vie";
public static String Heure_statut_vie = "heure_statut_vie";
public static String Libelle = "libelle";
/**
 * Fopordredepaiement links this ordre to op rows through code_ordredepaiement.
 */
public static String Montant_ordre = "montant_ordre";
public static String Motif = "memo_motif";
public static String Motif_statut_vie = "motif_statut_vie";
public static String Numero = "numero";
public static String Signature = "signature";
public static String Statut = "code_libelle_statutordredepaiement_statut";
public static String Statutvie = "code_statut_vie";
public static String Valide = "valide";
}
