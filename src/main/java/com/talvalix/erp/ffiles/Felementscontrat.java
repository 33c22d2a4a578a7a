/*
 * Holds string key constants for the elements of a contrat, such as rates, fees, rent and sale
 * amounts. It also holds links through Code_contrat, Code_logement and Code_compte. There are no
 * methods.
 */
package com.talvalix.erp.ffiles;

public class Felementscontrat
{
    public final static String Code_contrat = "code_contrat";
    public final static String Mode_reglement = "mode_reglement";
    public final static String Taux_facturation = "taux_facturation";
    public final static String Taux_interet = "taux_interet";
    /**
     * Taux_tva holds taux_TVA with upper-case TVA. Tva below holds lower-case tva, and
     * Fecheance.Taux_tva holds taux_tva, so each is a different string.
     */
    public final static String Taux_tva = "taux_TVA";

    public final static String Taux_assurance_incendie = "taux_assurance_incendie";
    public final static String Taux_assurance_invalidite = "taux_assurance_invalidite";
    public final static String Taux_charges = "taux_charges";
    /**
     * Frais_dossier, Frais_timbrage and Apport_personnel keep a capital first letter in their
     * values.
     */
    public final static String Frais_dossier = "Frais_dossier";
    public final static String Frais_timbrage = "Frais_timbrage";
    public final static String Participation_assainissement = "participation_assainissement";
    public final static String Montant_loyer_ht = "montant_loyer_ht";
    public final static String Loyer_brut = "loyer_brut";
    public final static String Montant_prix_vente = "montant_prix_vente";
    public final static String Code_logement = "code_logement";
    public final static String Code_compte = "code_compte";
    public final static String Parametres = "memo_parametres";
    public final static String Classe_chargement = "classe_chargement";
    /**
     * Premier_mois_regle holds premier_mois_paiement, so the constant name and the key text use
     * different words.
     */
    public final static String Premier_mois_regle = "premier_mois_paiement";
    public final static String Nombre_mois_caution = "nombre_mois_caution";
    public final static String Apport_personnel = "Apport_personnel";
    public final static String Tva = "tva";
    public final static String Charges = "charges";
    public final static String Loyer_mensuel = "loyer_mensuel";
}
