/*
 * Collects the string keys of one set of fields as public static final constants shared by
 * callers. Being compile-time constants, they are inlined into each reading class, so those
 * classes need recompiling after an edit. Several values repeat keys of other classes here, such
 * as Devis, Objet_devis, Ligne and Acte.
 */
package com.talvalix.erp.ffiles;

public class Freglement {
   
        public final static String Code = "code";
        public final static String Code_client = "code_client";
        public final static String Code_fournisseur = "code_fournisseur";
        public final static String Devis = "zoom_code_10_devis";
	public final static String Objet_devis = "MEMO_OBJET DEVIS";
        public final static String Date_reglement = "date_reglement";
        public final static String Reference = "reference";
        public final static String Compte_reglement_client = "compte_reglement_client";
        public final static String Compte_reglement_fournisseur = "compte_reglement_fournisseur";
        public final static String Mode_reglement = "mode_reglement";
        public final static String Type_reglement = "type_reglement";
        public final static String Code_echeance = "code_echeance";
        public final static String Ligne = "zoom_code_1010102_ligne";
	public final static String Libelle_francais_ligne = "LIBELLE_FRANCAIS LIGNE";
        public final static String Acte = "zoom_code_1010103_acte";
        public final static String Entree = "entree";
        public final static String Sortie = "sortie";
        /**
         * Capitalized value; case-sensitive comparisons will not match a lowercase objet.
         */
        public final static String Objet = "Objet";
        public final static String Annee = "annee";
        public final static String Mois = "mois";
        public final static String Decade = "decade";
        public final static String Jour_semaine = "jour_semaine";
        public final static String Valide = "valide";
        public final static String Code_createur = "code_createur";
        public final static String Code_modificateur = "code_modificateur";
        public final static String Date_creation = "date_creation";
        public final static String Date_derniere_maj = "date_derniere_maj";
        public final static String Temps_derniere_maj = "temps_derniere_maj";
        public final static String Signature = "signature";
        public final static String Comptabilise = "comptabilise";
        public final static String Avoir = "avoir";
        public final static String Ventilation_tva = "ventilation_tva";
        /**
         * Nom_client, Montant_ligne and Montant_lettre hold uppercase values, unlike the lowercase
         * keys before them.
         */
        public final static String Nom_client = "NOM_CLIENT";
        public final static String Montant_ligne = "MONTANT_LIGNE";
        public final static String Montant_lettre = "MONTANT_LETTRE";
        public final static String Nb_imprimes = "nb_imprimes";
        /**
         * The constant name and its value differ: Signature_impression holds sign_impr, so search
         * for the literal as well as the name.
         */
        public final static String Signature_impression = "sign_impr";
        /**
         * These four constants use uppercase names but hold lowercase values containing spaces,
         * which must be matched exactly.
         */
        public final static String LIBELLE_COMPTE_CLIENT = "libelle compteclient";
        public final static String NOM_PRENOMS_CLIENT = "nom prenoms client";
        public final static String LIBELLE_COMPTE_FOURNISSEUR = "libelle comptefournisseur";
        public final static String NOM_PRENOMS_FOURNISSEUR = "nom prenoms fournisseur";
        /**
         * Holds the same string as Reference; the two names are interchangeable while their
         * literals stay equal.
         */
        public final static String REFERENCE = "reference";

}
