/*
 * Gathers fixed string keys as public static constants, one per field name, so callers share one
 * spelling. Each is a compile-time constant, so its text is inlined into every class that reads
 * it, and an edit here reaches those classes only after they are recompiled.
 */
package com.talvalix.erp.ffiles;

public class Fop {
   
        public final static String Code = "code";
        public final static String Type = "code_libelle_typeop_type";
	public final static String Libelle_type = "libelle type";
        /**
         * Holds the same text as Freglement.Ligne; the two stay equal only if both literals are
         * edited together.
         */
        public final static String Ligne = "zoom_code_1010102_ligne";
	public final static String Libelle_francais_ligne = "LIBELLE_FRANCAIS LIGNE";
        public final static String Libelle = "libelle";
        public final static String Numero = "numero";
        public final static String Montant_op = "montant_op";
        public final static String Annule = "annule";
        public final static String Pieces_jointes = "memo_pieces_jointes";
        public final static String Compte_deb = "compte_deb";
        public final static String Compte_cre = "compte_cre";
        public final static String Modereglement = "code_code_libelle_modereglement_modereglement";
	public final static String Libelle_modereglement = "libelle modereglement";
        public final static String Cni_num = "cni_num";
        public final static String Cni_date = "cni_date";
        public final static String Acte = "zoom_code_1010103_acte";
        public final static String Date_signature = "date_signature";
        public final static String Observations = "memo_observations";
        public final static String Code_createur = "code_createur";
        public final static String Code_modificateur = "code_modificateur";
        public final static String Date_creation = "date_creation";
        public final static String Date_derniere_maj = "date_derniere_maj";
        public final static String Valide = "valide";
        /**
         * The capital T in this value is part of the key; a case-sensitive comparison such as
         * String.equals would not match a lowercase spelling.
         */
        public final static String Tiers = "zoom_code_41_Tiers";
	public final static String Nometprenomours_tiers = "NOMETPRENOMOURS TIERS";

}
