/*
 * Collects the string keys of one large set of fields as public static final constants so callers
 * share a single spelling of each. Being compile-time constants, the values are inlined into
 * reading classes, which must be recompiled after any edit here. The values mix lowercase,
 * capitalized and underscore-ending spellings, and every character, including case and a trailing
 * underscore, is part of the key.
 */
package com.talvalix.erp.ffiles;

public class Fpersonne {
   
        public final static String Code = "code";
        public final static String Nom = "nom";
        public final static String Prenoms = "prenoms";
        public final static String Sigle = "sigle";
        /**
         * The trailing underscore belongs to the value; dropping it yields a different string.
         */
        public final static String Categorie_personne = "categorie_personne_";
	public final static String Libelle_categorie = "libelle Categorie";
        /**
         * The value is spelled E_Mail with two capitals, so a lowercase e_mail would not equal it.
         */
        public final static String E_mail = "E_Mail";
        /**
         * The value starts with a capital C and is case-sensitive under String.equals.
         */
        public final static String Cad_code = "Cad_code";
        public final static String Telephone = "telephone";
        public final static String Telephone_mobile = "telephone_mobile";
        public final static String Fax = "fax";
        public final static String Boite_postale = "boite_postale";
        public final static String Site_web = "site_web";
        public final static String Activite_principale = "activite_principale";
        public final static String Forme_juridique = "forme_juridique";
        public final static String Localisation = "localisation";
        public final static String Rive_rue = "rive_rue";
        public final static String Adresse_repere = "Adresse_repere";
        public final static String Code_niveau_social = "code_niveau_social";
        public final static String Origine_geographique = "origine_geographique";
        public final static String Nationalite = "nationalite";
        public final static String Date_naissance = "date_naissance";
        public final static String Numero_contribuable = "numero_contribuable";
        public final static String Numero_identification = "numero_identification";
        public final static String Liste_prix = "liste_prix";
        /**
         * The constant's name and its value share no spelling, so a text search for the name will
         * not find raw uses of the value.
         */
        public final static String Mrdefaut = "Mode_Reglement_Defaut";
	/**
	 * The value contains a space and mixed case and must be matched exactly.
	 */
	public final static String Libelle_mrdefaut = "libelle MRDefaut";
        public final static String Taux_precompte = "taux_precompte";
        public final static String Coefficient_tva = "coefficient_tva";
        public final static String Coefficient_retenue_source = "coefficient_retenue_source";
        public final static String Code_payeur = "code_payeur";
        public final static String Informations_utiles = "memo_informations_utiles";
        /**
         * Capitalized value, while Fproduit.Homonyme holds the lowercase homonyme.
         */
        public final static String Homonyme = "Homonyme";
        public final static String Metaphone = "metaphone";
        public final static String Date_creation = "date_creation";
        public final static String Date_derniere_maj = "date_derniere_maj";
        public final static String Code_createur = "code_createur";
        public final static String Code_modificateur = "code_modificateur";
        public final static String Numero = "numero";
        public final static String Valid_email = "valid_email";
        public final static String Debit_compte_client = "debit_compte_client";
        public final static String Credit_compte_client = "credit_compte_client";
        public final static String Total_reglement_client = "total_reglement_client";
        public final static String Debit_compte_fournisseur = "debit_compte_fournisseur";
        public final static String Credit_compte_fournisseur = "credit_compte_fournisseur";
        public final static String Total_reglement_fournisseur = "total_reglement_fournisseur";
        public final static String Solde_client = "solde_client";
        public final static String Solde_fournisseur = "solde_fournisseur";
        /**
         * Capitalized value Compte_fournisseur, unlike the lowercase keys around it.
         */
        public final static String Compte_fournisseur = "Compte_fournisseur";

}
