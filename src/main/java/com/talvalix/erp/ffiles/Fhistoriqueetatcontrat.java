/*
 * Names the fields of a contract state history entry, all as public final String constants. The
 * entry links a contract code and a record code to a state code with its date, reason and
 * responsible person, plus audit keys.
 */
package com.talvalix.erp.ffiles;

public class Fhistoriqueetatcontrat {

	public final static String code = "code";

	public final static String code_contrat = "code_contrat";

	public final static String code_enregistrement = "code_enregistrement";

	public final static String code_etat = "code_etat";

	public final static String date_etat = "date_etat";

	public final static String motif_etat = "motif_etat";

	public final static String responsable = "responsable";

	public final static String code_createur = "code_createur";

	public final static String code_modificateur = "code_modificateur";

	public final static String date_derniere_maj = "date_derniere_maj";

	public final static String date_creation = "date_creation";

}
