/*
 * Gathers, as public string constants, the column names used for client situation rows, so other
 * code can name a column through a field instead of a literal.
 */
package evteno.ffiles;

public class Fvuesituationclient {

	/**
	 * Several values are not just the field name in lower case: Numero is num, Nom_cite is cite
	 * and Personne is code_personne.
	 */
	public static final String Numero="num";

    public static final String Contrat="contrat";

    public static final String Nom_cite="cite";

    public static final String Numero_de_porte="numero_de_porte";

    public static final String Type_logement="type_logement";

    public static final String Libelle_type="libelle type";

    public static final String Reg="reg";

    public static final String Nc="nc";

    public static final String Nom_client="nom_client";

    public static final String Date_entree="date_entree";

    public static final String Tx_f="tx_f";

    public static final String Paie="paie";

    public static final String Loy_ttc="loy_ttc";

    public static final String Solde_loc="solde_loc";

    public static final String Solde_compte="solde_compte";

    public static final String Nombre="nombre";

    public static final String Proc_cour="proc_cour";

    public static final String Personne="code_personne";

    /**
     * Spaced upper-case text, the same value as Libelle_cite below and as the constant of that
     * name in the invoice accounting columns.
     */
    public static final String Nom_prenoms_personne="NOM PRENOMS PERSONNE";

    public static final String code_cite="code_cite";
    public static final String Libelle_cite="LIBELLE CITE";
    public static final String Periodicite="periodicite";

}
