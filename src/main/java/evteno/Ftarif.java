/*
 * Lists the string keys for a tariff row: code, article, minimum and maximum quantity, and value.
 */
package evteno;

public class Ftarif
{
	public static final String CODE = "CODE";
	public static final String CODEARTICLE = "CODEARTICLE";
	public static final String QUANTITE_MINIMALE = "QUANTITE_MINIMALE";
	public static final String QUANTITE_MAXIMALE = "QUANTITE_MAXIMALE";
	public static final String VALEUR = "VALEUR";
}
