/*
 * Maps employee field constants to their database column names.
 */
package budget.ffiles;

public class Femploye {
public static String Code = "code";
public static String Nom_prenoms_personne = "NOM_PRENOMS_PERSONNE_";
public static String Personne = "code_personne";
public static String TypeEmploye = "code_libelle_typemissionnaire_typeemploye";
}
