/*
 * Gathers the names used for Fcomposant as compile-time string constants. It declares both
 * Date_derniere_modification and Date_derniere_maj as distinct strings. Composant and Forme hold
 * compound values that do not follow their field names.
 */
package com.talvalix.erp.ffiles;

public class Fcomposant {
	//Les attributs

	public final static String Code="code";
	public final static String Codeproduit="codeproduit";
	public final static String Codegamme="codegamme";
	public final static String Codetache="codetache";
	/**
	 * The value "zoom_code_3215523_composant" must be copied exactly, since it cannot be derived
	 * from the field name.
	 */
	public final static String Composant="zoom_code_3215523_composant";
	public final static String Libelle_composant="LIBELLE COMPOSANT";
	public final static String Libelle="libelle";
	public final static String Position="position";
	public final static String Numero="numero";
	public final static String Colonne_composant_devis="colonne_composant_devis";
	/**
	 * The three formula names are separate strings; this class only names them and evaluates
	 * nothing.
	 */
	public final static String Formule_largeur="formule_largeur";
	public final static String Formule_hauteur="formule_hauteur";
	public final static String Formule_quantite="formule_quantite";
	public final static String Forme="code_libelle_formecoupe_forme";
	public final static String Libelle_forme="libelle forme";
	public final static String Code_createur="code_createur";
	public final static String Code_modificateur="code_modificateur";
	public final static String Date_creation="date_creation";
	/**
	 * Distinct from Date_derniere_maj just below; the two names are not interchangeable.
	 */
	public final static String Date_derniere_modification="date_derniere_modification";
	public final static String Date_derniere_maj="date_derniere_maj";
}
