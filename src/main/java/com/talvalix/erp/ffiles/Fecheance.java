/*
 * Holds string key constants for an echeance record: amounts due and paid, interest, dates and
 * status. It also holds keys linking the record to an echeancier, a model, an account and an
 * origin echeance. The class has no methods.
 */
package com.talvalix.erp.ffiles;

public class Fecheance
{
    public final static String Code = "code";
    public final static String Assurance_deces = "assurance_deces";
    public final static String Assurance_incendie = "assurance_incendie";
    public final static String Taux_tva = "taux_tva";
    public final static String Periode_origine = "periode_origine";
    public final static String Tva = "tva";
    /**
     * Mens_ht and Mens_ttc are keys separate from Montant_du and Montant_a_regler below; the class
     * keeps no relation between them.
     */
    public final static String Mens_ht = "mens_ht";
    public final static String Mens_ttc = "mens_ttc";
    public final static String Code_echeancier = "code_echeancier";
    public final static String Code_modele_echeancier = "code_modele_echeancier";
    public final static String Numero = "numero";
    public final static String Date_activation = "date_activation";
    public final static String Date_echeance = "date_echeance";
    public final static String Type_date_echeance = "type_date_echeance";

    public final static String Montant_du = "montant_du";
    public final static String Montant_a_regler = "montant_a_regler";

    /**
     * Interets_prevus, Interets and Interets_dus are three distinct keys. Interets_dus holds
     * Interets_dus with a capital I, while Fecheancier.Interets_dus holds lower-case interets_dus.
     */
    public final static String Interets_prevus = "interets_prevus";

    public final static String Interets = "interets";

    public final static String Principal_paye = "principal_paye";

    public final static String Interets_payes = "interets_payes";

    /**
     * Date_reglement and Date_valeur_reglement are two different date keys.
     */
    public final static String Date_reglement = "date_reglement";

    public final static String Date_valeur_reglement = "date_valeur_reglement";

    public final static String Statut_echeance = "statut_echeance";

    public final static String Classe_echeancier_report = "classe_echeancier_report";

    public final static String Date_generation_interets = "date_generation_interets";

    public final static String Interets_dus = "Interets_dus";

    public final static String Code_compte = "code_compte";

    public final static String Autres = "autres";

    public final static String Nombre_relances = "nombre_relances";
    public final static String Sur_moratoire = "sur_moratoire";
    /**
     * Code_echeance_origine holds a code reference and Numero_report a number key, both separate
     * from Code and Numero.
     */
    public final static String Code_echeance_origine = "code_echeance_origine";
    public final static String Numero_report = "numero_report";

    public final static String Periode_echeance = "periode_echeance";
}
