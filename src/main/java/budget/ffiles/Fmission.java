/*
 * Maps mission field constants to their database column names. These cover the planned and actual
 * dates and durations, the fixed and variable costs, the advance and the balance. The references
 * to other records use zoom_code_ column names that carry a category number.
 */
package budget.ffiles;

public class Fmission {
/**
 * The number 1010103 is ActeDataSet.CODE_CATEGORIE, and Ligne below carries LigneDataSet's
 * 1010102, the same column name Facte.Ligne uses.
 */
public static String Acte = "zoom_code_1010103_acte";
public static String Arrivee = "code_code_libelle_localite_arrivee";
public static String Code = "code";
public static String Date_delai_feuille = "date_delai_feuille";
public static String Date_depart_reel = "date_depart_reel";
public static String Date_perception_avance = "date_perception_avance";
public static String Date_perception_solde = "date_perception_solde";
public static String Date_previsionnelle_depart = "date_previsionnelle_depart";
public static String Date_previsionnelle_retour = "date_previsionnelle_retour";
public static String Date_retour_reel = "date_retour_reel";
public static String Date_signature = "date_signature";
public static String Date_signature_ordre = "date_signature_ordre";
public static String Depart = "code_code_libelle_localite_depart";
public static String Duree_previsionnelle = "duree_previsionnelle";
public static String Duree_reelle = "duree_reelle";
public static String Employe = "zoom_code_8880098_Employe";
public static String Frais_fixe = "frais_fixe";
public static String Frais_variables = "frais_variables";
public static String Ligne = "zoom_code_1010102_ligne";
public static String Montant = "montant";
public static String Montant_avance = "montant_avance";
public static String Montant_solde = "montant_solde";
public static String Moyentransport = "code_libelle_moyentransport_moyentransport";
public static String Objet = "objet";
public static String Reference_ordre_mission = "reference_ordre_mission";
public static String Statutvie = "code_statut_vie";
public static String Type = "code_code_libelle_typemission_type";
public static String Valide = "valide";
}
