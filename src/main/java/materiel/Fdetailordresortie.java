/*
 * Holds static string constants, mostly lower case, with two upper-case label keys each placed
 * next to a zoom-prefixed entry; the constructor does nothing.
 */
package materiel;

public class Fdetailordresortie {
    public Fdetailordresortie() {
    }
    
 public final static String code = "code";
 public final static String codeordre = "codeordre";
 /**
  * Same value as Fordresortie.depotlivreur; the zoom_code prefix with its number is part of the
  * text and must be kept exactly.
  */
 public final static String depotlivreur = "zoom_code_41_depotlivreur";
/**
 * This label key and LIBELLE_DESIGNATION below contain a space, each sitting next to the zoom
 * entry it pairs with by name.
 */
public final static String NOMETPRENOMOURS_DEPOTLIVREUR = "NOMETPRENOMOURS DEPOTLIVREUR";
 public final static String code_recepteur = "code_recepteur";
 public final static String numero_folio = "numero_folio";
 public final static String cumul_quantite = "cumul_quantite";
	public final static String cumul_valeur = "cumul_valeur";
	public final static String numero_nomenclature = "numero_nomenclature";
	public final static String Designation = "zoom_code_14_Designation";
public final static String LIBELLE_DESIGNATION = "LIBELLE DESIGNATION";
	public final static String especes_unites = "especes_unites";
	public final static String quantite = "quantite";
	public final static String prix_unite = "prix_unite";
	public final static String valeur_partielle = "valeur_partielle";
	public final static String valeur_numero_nomenclature = "valeur_numero_nomenclature";
	public final static String numero_piece_justificative = "numero_piece_justificative";
	public final static String valide = "valide";
	public final static String code_createur = "code_createur";
	public final static String code_modificateur = "code_modificateur";
	public final static String date_derniere_maj = "date_derniere_maj";


}
