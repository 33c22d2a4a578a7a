/*
 * String constants for credit transfer fields, plus a table creation statement whose columns use
 * the same spellings.
 */
package budget;

public class Fvirementcredit {
public static final String code = "code";
public static final String Ligne = "zoom_code_1010102_Ligne";
public static final String Entree="Entree";
public static final String Sortie = "Sortie";
public static final String Montant = "montant";
public static final String MONTANT_LETTRE = "MONTANT_LETTRE";
public static final String Reference ="Reference";
public static final String date_signature="date_signature";
 /**
  * An instance field, not static; the statement defines no column for Montant or MONTANT_LETTRE,
  * and it stores date_signature as char(10) text.
  */
 String createQuery = "create table virementcredit( "
                                  + "code char(10) primary key,"
                                  + "zoom_code_1010102_Ligne char(10) not null, "
                                  + "Entree double precision, "
                                  + "Sortie double precision, "
                                  + "reference char(40), "
                                  + "date_signature char(10))";

}
