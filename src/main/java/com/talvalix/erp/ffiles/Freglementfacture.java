/*
 * Declares the string keys of one set of fields as compile-time constants, inlined into the
 * classes that read them.
 */
package com.talvalix.erp.ffiles;

public class Freglementfacture {
   
        /**
         * Keys here join words without underscores, codereglement and codefacture, unlike
         * Code_echeance below.
         */
        public final static String Codereglement = "codereglement";
        public final static String Codefacture = "codefacture";
        public final static String Code_echeance = "code_echeance";
        public final static String Date_reglement = "date_reglement";
        public final static String Annee = "annee";
        public final static String Mois = "mois";
        /**
         * Uppercase value; its paired Libelle_typeoperation below is uppercase too, and both are
         * matched exactly as written.
         */
        public final static String Typeoperation = "CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION";
	public final static String Libelle_typeoperation = "LIBELLE TYPEOPERATION";
        /**
         * The value ends in a capital T, Type, and its label key holds libelle Type with the same
         * capital.
         */
        public final static String Type = "code_libelle_typemvtstock_Type";
	public final static String Libelle_type = "libelle Type";
        public final static String Principal_regle = "principal_regle";
        public final static String Interet_regle = "interet_regle";
        public final static String Tva_reglee = "tva_reglee";
        public final static String Tva_deductible = "tva_deductible";
        public final static String Code_createur = "code_createur";
        public final static String Valide = "valide";
        public final static String Comptabilise = "comptabilise";
        public final static String Ventile = "ventile";
        public final static String Date_creation = "date_creation";
        public final static String Date_derniere_maj = "date_derniere_maj";
        public final static String Code_modificateur = "code_modificateur";
        public final static String Regle_par_avoir = "regle_par_avoir";

}
