/*
 * Declares six string keys as compile-time constants that callers read by name and that are
 * inlined into them when compiled.
 */
package com.talvalix.erp.ffiles;

public class Fperiodecloturee {
   
        public final static String Date_debut = "date_debut";
        public final static String Date_fin = "date_fin";
        public final static String Tablename = "tablename";
        public final static String Statut = "statut";
        public final static String Code = "code";
        public final static String Filtres = "memo_filtres";

}
