/*
 * Lists the string keys for a per-product objective record: product code, year, month, period,
 * objectives, results, gap and margin. It has only constants.
 */
package evteno;

public class Fobjectifproduit
{   
    public static final String CODEPRODUIT= "CODEPRODUIT";
    public static final String ANNEE = "ANNEE";
    public static final String MOIS = "MOIS";
    public static final String PERIODE = "PERIODE";
    public static final String OBJECTIFS = "OBJECTIFS";
    public static final String REALISATIONS = "REALISATIONS";
    public static final String ECART = "ECART";
    public static final String MARGE = "MARGE";
    public static final String CODE = "CODE";
}
