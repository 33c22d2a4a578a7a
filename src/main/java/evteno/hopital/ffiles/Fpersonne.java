/*
 * Names the columns of a person table as public static strings for code that reads or writes
 * person rows.
 */
package evteno.hopital.ffiles;

public class Fpersonne {
public static String Categorie = "categorie_personne_";
public static String Code = "code";
public static String Date_naissance = "date_naissance";
public static String Identifiant_dates = "identifiant_dates";
public static String Lieunaissance = "lieu_naissance";
public static String Mere = "personne__mere";
public static String Nom = "nom";
public static String Nom_confidentiel = "nom_confidentiel";
public static String Numero_identification = "numero_identification";
public static String Prenoms = "prenoms";
public static String Sexe = "sexe";
public static String Telephone_mobile = "telephone_mobile";
/**
 * Holds the same column name as Mere, so either constant addresses the mother column.
 */
public static String code_mere = "personne__mere";
}
