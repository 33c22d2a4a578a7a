/*
 * String constants giving one spelling for each field name used with these records, including the
 * audit fields for creator, modifier and last update.
 */
package budget;

public class Fordresortie {
 public static final String code="code";
 public static final String numero_folio="numero_folio";
 public static final String numero_nomenclature="numero_nomenclature";
 public static final String Designation = "zoom_code_14_Designation";
 /**
  * Unlike the others, this value is upper case with a space, and it pairs by name with the
  * prefixed Designation value above.
  */
 public static final String LIBELLE_DESIGNATION = "LIBELLE DESIGNATION";
 public static final String especes_unites ="especes_unites";
 public static final String quantite ="quantite";
 public static final String prix_unite="prix_unite";
 public static final String valeur_partielle="valeur_partielle";
 public static final String valeur_numero_nomenclature = "valeur_numero_nomenclature";
 public static final String numero_piece_justificative="numero_piece_justificative";
 public static final String valide ="valide";
 public static final String code_createur = "code_createur";
public static final String code_modificateur = "code_modificateur";
public static final String date_derniere_maj = "date_derniere_maj";

}
