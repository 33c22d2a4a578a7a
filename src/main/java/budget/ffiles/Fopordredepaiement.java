/*
 * Maps the columns of a table that links an op (Op) to an ordre de paiement (Ordredepaiement) and
 * records a Montant for that link, along with the usual status and audit columns.
 */
package budget.ffiles;

public class Fopordredepaiement {
public static String Code = "code";
public static String Code_centre_gestion = "code_centre_gestion";
public static String Codeobjet = "codeobjet";
public static String Date_creation = "date_creation";
public static String Date_derniere_maj = "date_derniere_maj";
public static String Date_statut_vie = "date_statut_vie";
public static String Heure_statut_vie = "heure_statut_vie";
public static String Montant = "montant";
public static String Motif_statut_vie = "motif_statut_vie";
public static String Op = "code_op";
public static String Ordredepaiement = "code_ordredepaiement";
public static String Signature = "signature";
public static String Statutvie = "code_statut_vie";
public static String Valide = "valide";
}
