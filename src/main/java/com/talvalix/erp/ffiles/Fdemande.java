/*
 * Holds the string keys of a request record as public static final constants. The class has no
 * methods or state, and callers read the constants to name fields.
 */
package com.talvalix.erp.ffiles;

public class Fdemande
{
    public final static String Code = "code";
    public final static String Numero = "numero";
    public final static String Date_demande = "date_demande";
    public final static String Regime = "regime";
    public final static String Nombre_de_pieces = "nombre_de_pieces";
    public final static String Code_cite = "code_cite";
    public final static String Montant_loyer_maximum = "montant_loyer_maximum";
    public final static String Code_personne = "code_personne";
    /**
     * Commentaires maps to memo_commentaires, so the constant name and its value differ by the
     * memo_ prefix.
     */
    public final static String Commentaires = "memo_commentaires";
    public final static String Statut_demande = "statut_demande";
    public final static String Date_derniere_maj = "date_derniere_maj";
    public final static String Affecte_lot = "affecte_lot";
    public final static String Comptabilise = "comptabilise";
    public final static String Date_creation = "date_creation";
    public final static String Code_createur = "code_createur";
    public final static String Code_modificateur = "code_modificateur";
    public final static String Localite = "localite";
    /**
     * The values of Periode_demande, Annee_demande and Signature start with an upper-case letter.
     * String comparison with equals is case-sensitive, so periode_demande would not match.
     */
    public final static String Periode_demande = "Periode_demande";
    public final static String Annee_demande = "Annee_demande";
    public final static String Signature = "Signature";
    public final static String Code_ticket = "code_ticket";
}
