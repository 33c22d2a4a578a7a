/*
 * Declares eleven string keys as compile-time constants, inlined into any class that reads them.
 */
package com.talvalix.erp.ffiles;

public class Fprevisionpolynomialemensuelle {
   
        public final static String Codeproduit = "codeproduit";
        public final static String Annee = "annee";
        public final static String Mois = "mois";
        /**
         * This is the only uppercase value in this class; the constant is named Ca but holds CA,
         * and case-sensitive matching keeps them apart.
         */
        public final static String Ca = "CA";
        public final static String Qte = "qte";
        public final static String Erreurca = "erreurca";
        public final static String Erreurqte = "erreurqte";
        public final static String Date_creation = "date_creation";
        public final static String Date_derniere_maj = "date_derniere_maj";
        public final static String Code_createur = "code_createur";
        public final static String Code_modificateur = "code_modificateur";

}
