/*
 * Declares the string keys of one set of fields as public static final constants. Each is a
 * compile-time constant whose text is inlined into any class that reads it, so those classes must
 * be recompiled after a value changes.
 */
package com.talvalix.erp.ffiles;

public class Foperation {
   
        public final static String Code = "code";
        public final static String Libelle = "libelle";
        public final static String Description = "memo_description";
        public final static String Type = "type";
        public final static String Code_precedent = "code_precedent";
        public final static String Commande = "commande";
        public final static String Code_entite = "code_entite";
        public final static String Date_creation = "date_creation";
        public final static String Date_derniere_maj = "date_derniere_maj";
        public final static String Code_createur = "code_createur";
        public final static String Code_modificateur = "code_modificateur";

}
