/*
 * Declares six string keys as compile-time constants; Observations keeps a capital O inside its
 * memo_ value.
 */
package com.talvalix.erp.ffiles;

public class Fprocesverbal {
   
        public final static String Code = "code";
        public final static String Numero = "numero";
        public final static String Date_pv = "date_pv";
        public final static String Objet = "objet";
        public final static String Code_prestataire = "code_prestataire";
        public final static String Observations = "memo_Observations";

}
