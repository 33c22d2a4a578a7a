/*
 * Twelve lowercase column-name constants, each equal to its own field name, for rows that record a
 * tested class and method, expected against obtained result with a margin and average, and the
 * product, quantity and date involved.
 */
package evteno.production.mrp.ffiles;

public class FcalcBesoinsNetsTest {
	public static final String code = "code";

	public static final String classname = "classname";

	public static final String methodname = "methodname";

	public static final String expectedresult = "expectedresult";

	public static final String obtainedresult = "obtainedresult";

	public static final String errormarge = "errormarge";

	public static final String average = "average";

	public static final String codeproduit = "codeproduit";

	public static final String libelleproduit = "libelleproduit";

	public static final String errormsg = "errormsg";

	public static final String quantite = "quantite";

	public static final String date = "date";
}
