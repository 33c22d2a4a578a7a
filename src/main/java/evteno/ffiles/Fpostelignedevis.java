/*
 * Final column-name constants. The constant devis maps to codedevis, so a constant and its column
 * name do not always match.
 */
package evteno.ffiles;

public class Fpostelignedevis {
	public final static String codeligne = "codeligne";
	public final static String devis = "codedevis";
	public final static String numero = "numero";
	public final static String taux_horaire = "taux_horaire";
	public final static String formule_duree = "formule_duree";
	public final static String formule_cout = "formule_cout";
	public final static String duree = "duree";
	public final static String cout = "cout";
	public final static String numero_ordre = "numero_ordre";
}
