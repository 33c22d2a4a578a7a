/*
 * Declares how the resources of a poste are chosen. Given source and destination codes, a numero,
 * coefficients, a formula parser and the quote datasets, an implementation returns them in a
 * Vector.
 */
package evteno.devis;

import java.util.Vector;

import megasoft.math.ArithmeticParser;
import megasoft.search.LocalFindModule;

import evteno.DetailFactureDataSet;

/**
 *chargee de la selection des resources d'un poste
 */

public interface ResourceSelector {
    public Vector chooseResource(LocalFindModule fm,String codeOrig,String numero,
            String codeDest,double coefficient,ArithmeticParser ap,DetailFactureDataSet dfds
                                ,PosteLigneDevisDataSet plds,double coeff) throws Exception;

}
