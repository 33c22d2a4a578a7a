/*
 * Names the columns of a row linking a product to a unit, by code_produit and code_unite, with the
 * shared bookkeeping columns.
 */
package evteno.hopital.ffiles;

public class Fproduitparuniteprestatrice {
public static String Code = "code";
public static String Code_centre_gestion = "code_centre_gestion";
public static String Code_createur = "code_createur";
public static String Code_modificateur = "code_modificateur";
public static String Code_statut_vie = "code_statut_vie";
public static String Codeobjet = "codeobjet";
public static String Date_creation = "date_creation";
public static String Date_derniere_maj = "date_derniere_maj";
public static String Date_statut_vie = "date_statut_vie";
public static String Heure_statut_vie = "heure_statut_vie";
/**
 * Unlike every other constant here, this column name is written in upper case.
 */
public static String Libelle_produit = "LIBELLE_PRODUIT";
public static String Motif_statut_vie = "motif_statut_vie";
public static String Produit = "code_produit";
public static String Signature = "signature";
public static String Unite = "code_unite";
}
