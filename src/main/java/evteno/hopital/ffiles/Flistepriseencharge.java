/*
 * Maps prise en charge list field constants to column names, linking a product list and a contract
 * nature code.
 */
package evteno.hopital.ffiles;

public class Flistepriseencharge {
public static String Code = "code";
public static String Code_centre_gestion = "code_centre_gestion";
public static String Code_createur = "code_createur";
public static String Code_liste_produits = "code_liste_produits";
public static String Code_modificateur = "code_modificateur";
public static String Code_nature_contrat = "code_nature_contrat";
public static String Code_statut_vie = "code_statut_vie";
public static String Codeobjet = "codeobjet";
public static String Date_creation = "date_creation";
public static String Date_derniere_maj = "date_derniere_maj";
public static String Date_statut_vie = "date_statut_vie";
/**
 * The constant drops the memo_ prefix that the column carries, as Fop.Motif does.
 */
public static String Formule_pourcentage = "memo_formule_pourcentage";
public static String Heure_statut_vie = "heure_statut_vie";
public static String Motif_statut_vie = "motif_statut_vie";
public static String Signature = "signature";
}
