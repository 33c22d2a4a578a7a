/*
 * Maps op field constants to their database column names. These include the acte and ligne
 * references, the debit and credit accounts, and the creator, modifier and life-status columns
 * that the ordre de paiement constants also carry.
 */
package budget.ffiles;

public class Fop {
/**
 * Same column name as Fmission.Acte, holding ActeDataSet.CODE_CATEGORIE; Ligne below matches
 * Facte.Ligne.
 */
public static String Acte = "zoom_code_1010103_acte";
public static String Annule = "annule";
public static String Cni_date = "cni_date";
public static String Cni_num = "cni_num";
public static String Code = "code";
public static String Code_centre_gestion = "code_centre_gestion";
public static String Code_createur = "code_createur";
public static String Code_modificateur = "code_modificateur";
public static String Codeobjet = "codeobjet";
public static String Compte_cre = "compte_cre";
public static String Compte_deb = "compte_deb";
public static String Date_creation = "date_creation";
public static String Date_derniere_maj = "date_derniere_maj";
public static String Date_signature = "date_signature";
public static String Date_statut_vie = "date_statut_vie";
public static String Heure_statut_vie = "heure_statut_vie";
public static String Libelle = "libelle";
public static String Ligne = "zoom_code_1010102_ligne";
public static String Modereglement = "code_code_libelle_modereglement_modereglement";
public static String Montant_op = "montant_op";
/**
 * Montant_op and Montant_paye are two separate columns, so the amount of the op and the amount
 * paid are stored apart.
 */
public static String Montant_paye = "montant_paye";
public static String Motif = "memo_motif";
public static String Motif_statut_vie = "motif_statut_vie";
public static String Numero = "numero";
public static String Observations = "memo_observations";
public static String Pieces_jointes = "memo_pieces_jointes";
public static String Reception = "code_reception";
public static String Signature = "signature";
public static String Statut = "code_libelle_statutop_statut";
public static String Statutvie = "code_statut_vie";
public static String Tiers = "zoom_code_41_Tiers";
public static String Type = "code_libelle_typeop_type";
public static String Valide = "valide";
}
