package evteno.hopital.traitement;

/**
 * String codes for a prestation's billing status: "0" not billed, "1" simulated, "2" validated.
 */
public class ValeurStatutFacturation {
	/**
	 * prestation non facturee
	 */
	public static final String NON_FACTUREE="0";
	/**
	 * prestation simulee,mais non validee
	 */
	public static final String SIMULE="1";
	/**
	 * prestation validee
	 */
	public static final String VALIDE="2";
};
