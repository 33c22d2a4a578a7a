/*
 * Lists the string keys for a per-participant objective record: participant, product, year, month,
 * period, objectives, results, gap and margin. It has no methods.
 */
package evteno;

public class Fobjectifintervenant
{
	public static final String CODE_INTERVENANT = "CODE_INTERVENANT";
    /**
     * The value is ZOOM_CODE_14_PRODUIT, the same string as PRODUIT in Fremiseclient.
     */
    public static final String PRODUIT = "ZOOM_CODE_14_PRODUIT";
    public static final String ANNEE = "ANNEE";
    public static final String MOIS = "MOIS";
    public static final String PERIODE = "PERIODE";
    public static final String OBJECTIFS = "OBJECTIFS";
    public static final String REALISATIONS = "REALISATIONS";
    public static final String ECART = "ECART";
    public static final String MARGE = "MARGE";
    public static final String CODE = "CODE";
}
