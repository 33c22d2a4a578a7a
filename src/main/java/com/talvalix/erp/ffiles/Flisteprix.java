/*
 * Names the fields of a price list record: code, label, description, the two fee formulas for
 * expedition and delivery, audit keys and a signature. Its signature value is lower case, unlike
 * Signature in Fexpedition and Findividu.
 */
package com.talvalix.erp.ffiles;

public class Flisteprix {

	public final static String Code = "code";

	public final static String Libelle = "libelle";

	public final static String Description = "memo_description";

	public final static String Formule_frais_expedition = "formule_frais_expedition";

	public final static String Formule_frais_livraison = "formule_frais_livraison";

	public final static String Code_createur = "code_createur";

	public final static String Code_modificateur = "code_modificateur";

	public final static String Date_creation = "date_creation";

	public final static String Date_derniere_maj = "date_derniere_maj";

	public final static String Signature = "signature";

}
