/*
 * String constants for reception field names, from invoice and delivery dates and amounts to
 * validation and audit fields; most values equal the constant names.
 */
package budget;

public class Freception {
public static final String code = "code";
public static final String code_facture="code_facture";
public static final String code_pv = "code_pv";
public static final String date_facture ="date_facture";
public static final String date_livraison="date_livraison";
public static final String montant_facture = "montant_facture";
public static final String partielle="partielle";
public static final String retenue="retenue";
/**
 * acte and observations differ from their values: one takes the zoom_code_ prefix with a number,
 * the other a memo_ prefix.
 */
public static final String acte="zoom_code_1010103_acte";
public static final String observations=  "memo_observations";
public static final String valide= "valide";
public static final String montant_penalite = "montant_penalite";
public static final String code_createur = "code_createur";
public static final String code_modificateur = "code_modificateur";
public static final String date_creation ="date_creation";
public static final String date_derniere_maj ="date_derniere_maj";

}
