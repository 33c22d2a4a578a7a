/*
 * Declares the string keys of one set of fields as compile-time constants, inlined into the
 * classes that read them.
 */
package com.talvalix.erp.ffiles;

public class Fpostelignedevis {
   
        public final static String Code = "code";
        public final static String Codeligne = "codeligne";
        public final static String Tache = "zoom_code_3217724_tache";
	/**
	 * Uppercase value with a space, following the key Tache that precedes it; it must be matched
	 * exactly as written.
	 */
	public final static String Libelle_tache = "LIBELLE TACHE";
        public final static String Libelle = "libelle";
        public final static String Numero = "numero";
        public final static String Taux_horaire = "taux_horaire";
        public final static String Formule_duree = "formule_duree";
        public final static String Formule_cout = "formule_cout";
        public final static String Duree = "duree";
        public final static String Cout = "cout";
        public final static String Numero_parent = "numero_parent";
        public final static String Feuille = "feuille";
        public final static String Predecesseurs = "predecesseurs";
        public final static String Numero_ordre = "numero_ordre";

}
