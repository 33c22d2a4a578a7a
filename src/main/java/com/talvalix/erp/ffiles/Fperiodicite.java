/*
 * Declares four string keys as compile-time constants, inlined into every class that reads them.
 */
package com.talvalix.erp.ffiles;

public class Fperiodicite {
   
        public final static String Code = "code";
        public final static String Libelle = "libelle";
        public final static String Champ_calendrier = "champ_calendrier";
        public final static String Valeur = "valeur";

}
