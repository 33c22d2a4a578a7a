/*
 * Gathers the names used for Fbordereaumateriel as static strings. Unlike the other classes here,
 * its fields are not final. They are therefore not constant variables: the compiler does not
 * inline them, and each reader sees the current value at run time. Any code can assign a new
 * value, and that change is seen everywhere the field is read. Some values hold upper case and
 * spaces, while others join words with double underscores.
 */
package com.talvalix.erp.ffiles;

public class Fbordereaumateriel {
	//Les attributs

	public static String Code="code";
	public static String Numero="numero";
	/**
	 * The value "code_libelle_typemvtstock_type" differs from the field name Type; search by the
	 * value when tracing its use.
	 */
	public static String Type="code_libelle_typemvtstock_type";
	public static String Libelle_type="libelle type";
	public static String Entrepot="code_entrepot";
	public static String Libelle_entrepot="LIBELLE ENTREPOT";
	public static String Date_bordereau="date_bordereau";
	public static String District="code_district";
	public static String Libelle_district="LIBELLE DISTRICT";
	public static String Provenance="code_provenance";
	public static String Nom_prenoms_provenance="NOM PRENOMS PROVENANCE";
	/**
	 * Holds a double underscore, "personne__intervenant", and the same form appears in the agent,
	 * supplier, storekeeper and carrier names below.
	 */
	public static String Personne_intervenant="personne__intervenant";
	/**
	 * Intervenant holds the spaced upper-case string, while Personne_intervenant holds the
	 * underscore one, so the two are easy to swap by mistake.
	 */
	public static String Intervenant="NOM PRENOMS PERSONNE INTERVENANT";
	public static String Personne_agent="personne__agent";
	public static String Agent="NOM PRENOMS PERSONNE AGENT";
	public static String Personne_fournisseur="personne__fournisseur";
	public static String Fournisseur="NOM PRENOMS PERSONNE FOURNISSEUR";
	/**
	 * The value ends in upper case, "numero_BT", as does Date_bt's "date_BT".
	 */
	public static String Numero_bt="numero_BT";
	public static String Date_bt="date_BT";
	public static String Numero_accord_credit="numero_accord_credit";
	public static String Personne_magasinier="personne__magasinier";
	public static String Magasinier="NOM PRENOMS PERSONNE MAGASINIER";
	public static String Personne_transporteur="personne__transporteur";
	public static String Transporteur="NOM PRENOMS PERSONNE TRANSPORTEUR";
	public static String Valide="valide";
	public static String Code_createur="code_createur";
	public static String Code_modificateur="code_modificateur";
	public static String Date_creation="date_creation";
	public static String Date_derniere_maj="date_derniere_maj";
	public static String Signature="signature";
	public static String Codeobjet="codeobjet";
	/**
	 * Statutvie holds "code_statut_vie", and the spaced "libelle statutvie" follows it.
	 */
	public static String Statutvie="code_statut_vie";
	public static String Libelle_statutvie="libelle statutvie";
	public static String Motif_statut_vie="motif_statut_vie";
	public static String Date_statut_vie="date_statut_vie";
	public static String Heure_statut_vie="heure_statut_vie";
	public static String Code_centre_gestion="code_centre_gestion";
	/**
	 * Temps_derniere_maj is a separate name from Date_derniere_maj above.
	 */
	public static String Temps_derniere_maj="temps_derniere_maj";
}
