/*
 * Declares nine string keys as compile-time constants; callers get the text inlined and need
 * recompiling after any change, and Signature here holds the lowercase value.
 */
package com.talvalix.erp.ffiles;

public class Fparametre {
   
        public final static String Code = "code";
        public final static String Libelle = "libelle";
        public final static String Valeur = "valeur";
        public final static String Description = "memo_description";
        public final static String Code_createur = "code_createur";
        public final static String Code_modificateur = "code_modificateur";
        public final static String Date_creation = "date_creation";
        public final static String Date_derniere_maj = "date_derniere_maj";
        public final static String Signature = "signature";

}
