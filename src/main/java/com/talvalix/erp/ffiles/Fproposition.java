/*
 * Declares nine string keys as compile-time constants, all lowercase with underscores, inlined
 * into any class that reads them when it is compiled.
 */
package com.talvalix.erp.ffiles;

public class Fproposition {
   
        public final static String Code = "code";
        public final static String Numero = "numero";
        public final static String Montant_loyer = "montant_loyer";
        public final static String Montant_charges_communes = "montant_charges_communes";
        public final static String Code_tva = "code_tva";
        public final static String Total_mensuel = "total_mensuel";
        public final static String Montant_frais_entree = "montant_frais_entree";
        public final static String Code_personne = "code_personne";
        public final static String Code_logement = "code_logement";

}
