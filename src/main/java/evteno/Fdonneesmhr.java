/*
 * Declares sixteen static String constants naming the columns of one retrieved table. Each holds
 * its own field name in lower case, for example Prcamttc holds "prcamttc". The class has no state,
 * and its constructor at the end does nothing.
 */
package evteno;

/**
* There is a column for every item in the retrieved table.
*/
public class Fdonneesmhr {
	public static final String Cdt = "cdt";
	public static final String Uf = "uf";
	public static final String Lieu = "lieu";
	public static final String Paadhcfa = "paadhcfa";
	public static final String Charges = "charges";
	public static final String Prcamht = "prcamht";
	public static final String Prcamttc = "prcamttc";
	public static final String Fournisseur = "fournisseur";
	public static final String Reffourn = "reffourn";
	public static final String Designationcomplete = "designationcomplete";
	public static final String Points = "points";
	public static final String Page = "page";
	public static final String Cata = "cata";
	public static final String Paadh = "paadh";
	public static final String Categorieproduit = "categorieproduit";
	public static final String Code = "code";

	public Fdonneesmhr()	{
	}
}
