/*
 * Holds string key constants for an echeancier record: transaction, principal and interest
 * amounts, schedule settings, status, and links to a model and a contract. There are no methods.
 */
package com.talvalix.erp.ffiles;

public class Fecheancier
{
    public final static String Code = "code";

    public final static String Code_transaction = "code_transaction";

    public final static String Autres = "autres";

    /**
     * Type_transaction, Periodicite_echeance and Statut end in an underscore that is part of each
     * key, so type_transaction would not match.
     */
    public final static String Type_transaction = "type_transaction_";

    public final static String Date_transaction = "date_transaction";

    public final static String Date_valeur_transaction = "date_valeur_transaction";

    public final static String Code_echeancier = "code_echeancier";

    public final static String Principal = "principal";

    public final static String Interets_prevus = "interets_prevus";

    public final static String Interets_dus = "interets_dus";

    public final static String Principal_paye = "principal_paye";

    public final static String Interets_payes = "interets_payes";

    public final static String Date_premiere_echeance = "date_premiere_echeance";

    public final static String Interet_recapitalise = "interet_recapitalise";

    public final static String Nombre_echeances = "nombre_echeances";

    public final static String Periodicite_echeance = "periodicite_echeance_";

    /**
     * Parametres maps to memo_parametres, the same text as Fcontrat.Parametres and
     * Felementscontrat.Parametres.
     */
    public final static String Parametres = "memo_parametres";

    public final static String Taux_interet = "taux_interet";

    public final static String Generateur_echeances = "generateur_echeances";

    /**
     * Code_modele_echeancier holds Code_modele_echeancier with a capital C, while
     * Fecheance.Code_modele_echeancier holds lower-case code_modele_echeancier; these strings are
     * not equal.
     */
    public final static String Code_modele_echeancier = "Code_modele_echeancier";

    public final static String Statut = "statut_";

    public final static String Valide = "valide";
    public final static String Echeancier_report = "echeancier_report";
    public final static String Code_contrat = "code_contrat";
    public final static String Lot_generation = "lot_generation";
}
