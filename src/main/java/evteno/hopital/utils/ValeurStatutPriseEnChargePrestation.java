package evteno.hopital.utils;

/**
 * valeurs possible pour le champs statut_prise_en_charge de prestation
 * 
 */
public class ValeurStatutPriseEnChargePrestation {
    /**
     * Values for statut_prise_en_charge. "0" is the NON_GENERE state.
     */
    public static final String NON_GENERE = "0";
    public static final String PRISE_EN_GENENEE = "1";
    public static final String NON_PRISE_EN_CHARGE = "2";
 }
