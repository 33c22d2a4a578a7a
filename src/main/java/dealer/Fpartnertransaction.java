/*
 * Holds the column names of the partnertransaction table as string constants, so the dataset and
 * its edit listener name columns without literal strings. Most stock columns come in pairs that
 * differ only in the suffix _sortie or _retour. The dataset and the listener strip the last
 * underscore-separated part of a mapped field name to get a root, and append _vente to name the
 * computed quantity column. Versement, Valeur_vente and Ecart carry the money figures for a row.
 * Valide decides when invoicing happens.
 */
package dealer;

public class Fpartnertransaction {

    /**
     * Primary key column; the dataset's empty structure query filters on it.
     */
    public final static String Code   = "code";
    /**
     * Partner column, used as the depot code on generated invoices and as the client on the
     * payment record.
     */
    public final static String Representant = "zoom_code_41_representant";
    public final static String Nometprenomours_representant ="NOMETPRENOMOURS REPRESENTANT";
    public final static String N_evd_sortie                  ="n_evd_sortie";
    public final static String  Limite_evd                    ="limite_evd";
    /**
     * Quantity taken out for a product; the calc listener subtracts the matching _retour column
     * from it.
     */
    public final static String  Ct_1000_sortie                ="ct_1000_sortie";
    public final static String  Ct_2500_sortie                ="ct_2500_sortie";
    public final static String  Ct_5000_sortie                ="ct_5000_sortie";
    public final static String  Ct_10000_sortie               ="ct_10000_sortie";
    public final static String  Ct_30000_sortie               ="ct_30000_sortie";
    public final static String  Access_sortie                ="access_sortie";
    public final static String  Pay_sortie                    ="pay_sortie";
    public final static String  Parck_sortie                  ="parck_sortie";
    public final static String  Pay_2_sortie                  ="pay_2_sortie";
    /**
     * Quantity brought back, subtracted from the _sortie column with the same root.
     */
    public final static String  Ct_1000_retour                ="ct_1000_retour";
    public final static String  Ct_2500_retour                ="ct_2500_retour";
    public final static String  Ct_5000_retour                ="ct_5000_retour";
    public final static String  Ct_10000_retour               ="ct_10000_retour";
    public final static String  Ct_30000_retour               ="ct_30000_retour";
    public final static String  Access_retour                 ="access_retour";
    public final static String  Pay_retour                    ="pay_retour";
    public final static String  Parck_retour                  ="parck_retour";
    public final static String  Pay_2_retour                  ="pay_2_retour";
    public final static String  Date_transaction              ="date_transaction";
    /**
     * The value "1" marks a validated transaction; the edit listener only creates an invoice when
     * this holds on the new row.
     */
    public final static String  Valide                        ="valide";
    public final static String  Code_createur                 ="code_createur";
    public final static String  Code_modificateur             ="code_modificateur";
    public final static String  Date_creation                  ="date_creation";
    public final static String  Date_derniere_maj                       ="date_derniere_maj";
/**
 * Amount paid by the partner; it becomes the payment amount and feeds ecart.
 */
public final static String  Versement                       ="versement";
/**
 * Computed by the edit listener as versement minus valeur_vente, so an underpayment is negative.
 */
public final static String  Ecart                    ="ecart";
public final static String  Valeur_vente                    ="valeur_vente";

}
