/*
 * String constants for nomenclature field names; several values match those in Fligne, such as the
 * two Structure names and dotation_initiale.
 */
package budget;

public class Fnomenclature {
	public static final String imputation="imputation";
	public static final String StructureProprietaire = "zoom_code_1010105_StructureProprietaire";
	public static final String StructureElaboratrice = "zoom_code_1010105_StructureElaboratrice";
	public static final String Gestionnaire = "zoom_code_1010104_Gestionnaire";
	public static final String libelle_francais = "libelle_francais";
	public static final String libelle_anglais = "libelle_anglais";
	public static final String sens_ligne = "sens_ligne";
	public static final String ligne_recap = "ligne_recap";
	public static final String imputation_ancienne = "imputation_ancienne";
	public static final String imputation_parent = "imputation_parent";
	public static final String dotation_initiale = "dotation_initiale";
	public static final String dotation_precedente = "dotation_precedente";
	public static final String pourcentage_abattement = "pourcentage_abattement";
	/**
	 * typeligne holds a prefixed composite value, while libelle_typeligne holds a space rather
	 * than an underscore, so both differ in form from the other names.
	 */
	public static final String typeligne="code_libelle_typeligne_typeligne";
	public static final String libelle_typeligne="libelle typeligne";
}
