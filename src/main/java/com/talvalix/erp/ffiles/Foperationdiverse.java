/*
 * Declares the string keys for a set of fields as compile-time constants, which are inlined into
 * callers, so callers must be recompiled after a value changes.
 */
package com.talvalix.erp.ffiles;

public class Foperationdiverse {
   
        public final static String Code = "code";
        public final static String Libelle = "libelle";
        public final static String Date_operation = "date_operation";
        public final static String Reference = "reference";
        public final static String Compte = "code_compte";
	/**
	 * The value holds a space and capitals, so it has to be matched exactly as written.
	 */
	public final static String Libelle_compte = "LIBELLE COMPTE";
        public final static String Produit = "code_produit";
	public final static String Libelle_produit = "LIBELLE PRODUIT";
        public final static String Debit = "debit";
        public final static String Credit = "credit";
        public final static String Description = "memo_description";
        public final static String Code_facture = "code_facture";
        public final static String Code_createur = "code_createur";
        public final static String Code_modificateur = "code_modificateur";
        public final static String Date_creation = "date_creation";
        public final static String Date_derniere_maj = "date_derniere_maj";
        public final static String Signature = "signature";
        public final static String Valide = "valide";

        /**
         * Lowercase aliases of Compte, Credit and Debit; each is a constant expression equal to
         * the constant it names, so both spellings yield the same string and are also inlined.
         */
        public final static String code_compte = Compte;
        public final static String credit = Credit;
        public final static String debit = Debit;
}
