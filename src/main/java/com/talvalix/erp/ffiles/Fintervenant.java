/*
 * Names the fields of a participant record as public final String constants. Most values are upper
 * case, such as CODE and TELEPHONE, while Zone and the audit and homonyme keys are lower case, so
 * each key must be matched exactly as written. Categorie, Titre and Zone each pair a coded key
 * with a label key containing a space.
 */
package com.talvalix.erp.ffiles;

public class Fintervenant {

	public final static String Code = "CODE";

	public final static String Categorie = "CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE";
	public final static String Libelle_categorie = "LIBELLE CATEGORIE";

	public final static String Nometprenomours = "NOMETPRENOMOURS";
	public static final String Titre = "CODE_LIBELLE_TITRE_TITRE";
	public static final String Libelle_titre = "LIBELLE TITRE";
	public static final String Zone = "code_code_libelle_Zone_zone";
	public final static String Libelle_zone = "libelle zone";

	public final static String Telephone = "TELEPHONE";

	public static final String Email = "EMAIL";

	public static final String Profession = "PROFESSION";

	public static final String Adresses = "ADRESSES";

	public static final String Encoursachat = "ENCOURSACHAT";

	public static final String Encoursdepot = "ENCOURSDEPOT";

	public static final String Encoursvente = "ENCOURSVENTE";

	public final static String Date_creation = "date_creation";

	public final static String Date_derniere_maj = "date_derniere_maj";

	public final static String Code_createur = "code_createur";

	public final static String Code_modificateur = "code_modificateur";

	public final static String Homonyme = "homonyme";

}
