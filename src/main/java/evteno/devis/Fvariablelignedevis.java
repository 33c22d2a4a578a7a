/*
 * Defines three public string constants holding lowercase column-style identifiers.
 */
package evteno.devis;

public class Fvariablelignedevis {

	public final static String Variable = "zoom_code_49_variable";
	public final static String Formule_valeur = "formule_valeur";
	public final static String Codeligne = "codeligne";
	
	
}
