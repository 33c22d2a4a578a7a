/*
 * Defines the two-letter status codes of a quote's production, from stock not yet estimated to
 * production done; MatiereDevisDataSet gives new rows STOCK_NON_ESTIME.
 */
package evteno.production;

public class EtatProductionDevis
{
	public static final String STOCK_NON_ESTIME = "NE";
	public static final String SORTIE_CALCULEE = "SC";
	public static final String SORTIE_EFFECTUEE = "SE";
	public static final String ATTENTE_LANCEMENT = "AL";
	public static final String CALCUL_PRODUCTION_EFFECTUE = "CP";
	public static final String EN_PRODUCTION = "EP";
	public static final String PRODUCTION_REALISEE = "PR";
}
