/*
 * Declares the string keys of one set of fields as public static final constants shared by
 * callers. Each is a compile-time constant, inlined into the classes that read it, so those
 * classes need recompiling after a value changes.
 */
package com.talvalix.erp.ffiles;

public class Fprocedurejudiciaire {
   
        public final static String Code = "code";
        public final static String Libelle = "libelle";
        /**
         * The trailing underscore is part of the value.
         */
        public final static String Decision = "decision_";
        public final static String Montant_frais = "montant_frais";
        public final static String Contrat = "code_contrat";
        public final static String Auxiliaire = "code_auxiliaire";
	public final static String Nom_prenoms_auxiliaire = "NOM PRENOMS AUXILIAIRE";
        public final static String Libelle_reduit = "libelle_reduit";
        /**
         * The constant name Type maps to the value type_procedure, so the name alone does not give
         * the key.
         */
        public final static String Type = "type_procedure";
	public final static String Designation_type = "designation type";
        public final static String Code_facture = "code_facture";
        public final static String Date_debut_procedure = "date_debut_procedure";
        public final static String Date_fin_procedure = "date_fin_procedure";
        public final static String Montant_reclame = "montant_reclame";
        public final static String Nombre_mensualites = "nombre_mensualites";
        public final static String Date_notification = "date_notification";
        public final static String Date_echeance = "date_echeance";
        public final static String Chemin_upload_document = "chemin_upload_document";
        /**
         * Differs from Chemin_upload_document only by the trailing 2 in its value.
         */
        public final static String Chemin_upload_document2 = "chemin_upload_document2";
        public final static String Valide = "valide";
        public final static String Code_createur = "code_createur";
        public final static String Code_modificateur = "code_modificateur";
        public final static String Date_creation = "date_creation";
        public final static String Date_derniere_maj = "date_derniere_maj";
        public final static String Signature = "signature";
        public final static String Reference = "reference";

        /**
         * Lowercase aliases of Contrat and Montant_frais; as constant expressions they hold the
         * same strings and are inlined like the originals.
         */
        public final static String code_contrat = Contrat;
        public final static String montant_frais = Montant_frais;
}
