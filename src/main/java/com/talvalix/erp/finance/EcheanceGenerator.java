package com.talvalix.erp.finance;

import java.util.List;

import megasoft.util.IDataSetFacade;

/**
 * Generic contract for an object generating a set of echeances given some
 * descriptors in input
 *
 */
public interface EcheanceGenerator {

    /**
     * The start date is a String, like every date in Echeance; per getDateActivation's contract,
     * generated activation dates take it into account.
     */
    public void setStartDate(String date) throws Exception;

    public int generateEcheances(EcheanceSet echeances) throws Exception;

    /**
     * Generate the activation date for the ith echeance
     * It takes into account the generator's start date 
     * and returns one of {the computed date, the minimal activation date}
     */
    public String getDateActivation(String computedDate, String minimalActivationDate);

    /**
     * Generates a specialized echeance given general parameters
     * @param echeances : echeance set in which the generated echeance should be added
     * @param modeleEcheancier : Template used to build the echeancier object
     * @param principal : principal amount
     * @param interets : interest amount
     * @param dateEcheance : echeance date
     * @param numero : echeance number
     * @param ie : echeance more detailed descriptor
     * @param typeDateEcheance : echeance type date
     * @throws Exception 
     */
    public void generateEcheance(EcheanceSet echeances, IModeleecheancier modeleEcheancier, double principal, double interets, String dateEcheance, int numero, IEcheance ie, String typeDateEcheance) throws Exception;

    /**
     * Computes the interest at a date based on the active echeancier on this 
     * date.
     * @param dataSet From contextual information regarding the previously run computations
     * @param date Date at which to add the interest.
     * @param modeleEcheancier Echeancier model from which the valorization method is drawn.
     * 
     */
    public void genereInteret(IDataSetFacade dataSet, IEcheance ie, String date, IModeleecheancier modeleEcheancier) throws Exception;

    /**
     * Registered listeners are meant to receive the beforeEchance, processEchance and
     * afterEcheance calls that EcheanceListener declares. Its documentation places beforeEchance
     * first and afterEcheance at the end of the transaction, so implementations should keep that
     * order.
     */
    public void addListener(EcheanceListener echeanceListener);
    
    public List<EcheanceListener> getListeners();
}
