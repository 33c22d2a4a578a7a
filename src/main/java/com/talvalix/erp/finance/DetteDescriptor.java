/*
 * Contract describing a debt: principal, interest and rate, installment count and Periodicite,
 * listeners, a free parameter map and the schedule model.
 */
package com.talvalix.erp.finance;

import java.util.List;
import java.util.Map;

public interface DetteDescriptor {

    double getPrincipal();

    double getInterets();

    double getTauxInterets();

    /**
     * The count is read as double but set as int.
     */
    double getNbEcheances();

    Periodicite getPeriodicite();

    List<EcheanceListener> getListeners();

    Map getParameters();

    void setModeleEcheancier(Modeleecheancier md);

    void setPrincipal(double principal);

    void setInterets(double interets);

    void setTauxInterets(double taux);

    void setNbEcheances(int nbe);

    void setPeriodicite(Periodicite periodicite);

    void setListeners(List<EcheanceListener> listeners);

    void setParameters(Map parameters);

    Modeleecheancier getModeleEcheancier();
}
