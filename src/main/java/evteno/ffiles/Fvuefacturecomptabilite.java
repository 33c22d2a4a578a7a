/*
 * Gathers, as public string constants, the column names used for invoice accounting rows, so other
 * code can name a column through a field rather than a literal.
 */
package evteno.ffiles;

public class Fvuefacturecomptabilite {

	public static final String Journalfournisseur="journalfournisseur";

    public static final String Date_ecriture="date_ecriture";

    public static final String Numero_compte_client="numero_compte_client";

    public static final String Objet="objet";

    public static final String Montant="montant";

    public static final String Reference="reference";

    public static final String Date_echeance="date_echeance";

    public static final String Valide="valide";

    /**
     * The value differs from the field name, as does Type below; Libelle_cite and Libelle_type
     * hold spaced, mixed-case text, so each value must be used exactly as written here.
     */
    public static final String Cite="abreviation_cite";

    public static final String Libelle_cite="LIBELLE CITE";

    public static final String Code="code";

    public static final String Compte_tva_collectee="compte_tva_collectee";

    public static final String Compte_tva_recuperable="compte_tva_recuperable";

    public static final String Comptabilise="comptabilise";

    public static final String Type="code_libelle_typemvtstock_Type";

    public static final String Libelle_type="libelle Type";

    public static final String compte_regroupement="compte_regroupement";

    public static final String reference_tva="reference_tva";

}
