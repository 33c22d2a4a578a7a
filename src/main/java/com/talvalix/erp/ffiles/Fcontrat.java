/*
 * Declares a holder of public static final string constants for a contract record. Each constant
 * maps a Java-side name to a string key, and several names map to the same key. The class holds no
 * state beyond these constants and has no methods, so other code only reads them.
 */
package com.talvalix.erp.ffiles;

public class Fcontrat
{
    public final static String Code = "code";

    public final static String Code_liste_generateur = "code_liste_generateur";

    /**
     * Zoom_code_33_client and Client both hold code_client, and Zoom_code_41_fournisseur and
     * Fournisseur both hold code_fournisseur. Either name yields an equal string, so editing one
     * value alone would split the pair.
     */
    public final static String Zoom_code_33_client = "code_client";

    public final static String Zoom_code_41_fournisseur = "code_fournisseur";

    public final static String Client = "code_client";

    public final static String Fournisseur = "code_fournisseur";

    /**
     * Memo_objet and Objet share memo_objet. The same pairing holds for Memo_observations with
     * Observations, Memo_filtres with Filtres, and Memo_parametres with Parametres below.
     */
    public final static String Memo_objet = "memo_objet";

    public final static String Objet = "memo_objet";

    public final static String Code_nature = "code_nature";

    public final static String Date_effet = "date_effet";

    public final static String Date_signature = "date_signature";

    public final static String Date_notification = "date_notification";

    public final static String Date_enregistrement = "date_enregistrement";

    public final static String Chemin_document = "chemin_upload_document";

    public final static String Code_facture_modele = "code_facture_modele";

    public final static String Code_facture_acceptation = "code_facture_acceptation";

    public final static String Periodicite = "periodicite";

    public final static String Date_derniere_generation = "date_derniere_generation";

    public final static String Date_prochaine_generation = "date_prochaine_generation";

    public final static String Montant = "montant";

    public final static String Memo_observations = "memo_observations";

    public final static String Observations = "memo_observations";

    public final static String Etat_contrat = "etat_contrat";

    public final static String Date_etat = "date_etat";

    public final static String Motif_etat_contrat = "motif_etat_contrat";

    public final static String Code_createur = "code_createur";

    public final static String Code_modificateur = "code_modificateur";

    public final static String Date_creation = "date_creation";

    public final static String Date_derniere_maj = "date_derniere_maj";

    public final static String Memo_filtres = "memo_filtres";

    public final static String Filtres = "memo_filtres";

    /**
     * Code_fournisseur_date holds its own key, distinct from code_fournisseur.
     */
    public final static String Code_fournisseur_date = "code_fournisseur_date";

    public final static String Memo_parametres = "memo_parametres";

    public final static String Parametres = "memo_parametres";
}
