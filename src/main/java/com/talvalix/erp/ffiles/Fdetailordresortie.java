/*
 * Holds string key constants for a detail line tied to an ordre through Codeordre. It covers
 * receiver, item, quantity, value and cumulative keys, with no methods or state.
 */
package com.talvalix.erp.ffiles;

public class Fdetailordresortie
{
    public final static String Code = "code";

    public final static String Codeordre = "codeordre";

    /**
     * Depotlivreur and Designation hold zoom_code_ keys, each followed by an upper-case label
     * constant with a space. Designation keeps its capital D inside the value.
     */
    public final static String Depotlivreur = "zoom_code_41_depotlivreur";

    public final static String Nometprenomours_depotlivreur = "NOMETPRENOMOURS DEPOTLIVREUR";

    public final static String Code_recepteur = "code_recepteur";

    public final static String Numero_folio = "numero_folio";

    public final static String Numero_nomenclature = "numero_nomenclature";

    public final static String Designation = "zoom_code_14_Designation";

    public final static String Libelle_designation = "LIBELLE DESIGNATION";

    public final static String Especes_unites = "especes_unites";

    public final static String Quantite = "quantite";

    public final static String Prix_unite = "prix_unite";

    public final static String Valeur_partielle = "valeur_partielle";

    public final static String Valeur_numero_nomenclature = "valeur_numero_nomenclature";

    public final static String Numero_piece_justificative = "numero_piece_justificative";

    public final static String Valide = "valide";

    public final static String Code_createur = "code_createur";

    public final static String Code_modificateur = "code_modificateur";

    public final static String Date_derniere_maj = "date_derniere_maj";

    public final static String Date_creation = "date_creation";

    /**
     * Cumul_quantite and Cumul_valeur are keys separate from Quantite and Valeur_partielle; the
     * class does not compute them.
     */
    public final static String Cumul_quantite = "cumul_quantite";

    public final static String Cumul_valeur = "cumul_valeur";
}
