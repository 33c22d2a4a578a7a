/*
 * Declares the string keys of one set of fields as compile-time constants that are inlined into
 * callers, which must be recompiled after a value changes.
 */
package com.talvalix.erp.ffiles;

public class Freception {
   
        public final static String Code = "code";
        public final static String Code_facture = "code_facture";
        public final static String Code_pv = "code_pv";
        public final static String Date_facture = "date_facture";
        public final static String Date_livraison = "date_livraison";
        public final static String Montant_facture = "montant_facture";
        public final static String Partielle = "partielle";
        public final static String Retenue = "retenue";
        /**
         * Holds the same text as Fop.Acte and Freglement.Acte; they stay equal only while all
         * three literals are edited together.
         */
        public final static String Acte = "zoom_code_1010103_acte";
        public final static String Observations = "memo_observations";
        public final static String Valide = "valide";
        public final static String Montant_penalite = "montant_penalite";
        public final static String Code_createur = "code_createur";
        public final static String Code_modificateur = "code_modificateur";
        public final static String Date_creation = "date_creation";
        public final static String Date_derniere_maj = "date_derniere_maj";

}
