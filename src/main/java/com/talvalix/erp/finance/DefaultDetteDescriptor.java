/*
 * Debt descriptor whose only data access is getInterets, which reads the interets column of the
 * current row of dataset; every other getter returns 0 or null and every setter does nothing.
 */
package com.talvalix.erp.finance;

import com.borland.dx.dataset.DataSet;

import java.util.List;
import java.util.Map;

public class DefaultDetteDescriptor {

    /**
     * Must be assigned before getInterets is called, since that method dereferences it directly.
     */
    DataSet dataset;

    public double getInterets() {
        return dataset.getDouble("interets");
    }

    public List<EcheanceListener> getListeners() {
        return null;
    }

    public void getModeleEcheancier(Modeleecheancier md) {
    }

    public double getNbEcheances() {
        return 0;
    }

    public Map getParameters() {
        return null;
    }

    public double getPeriodicite() {
        return 0;
    }

    public double getPrincipal() {
        return 0;
    }

    public double getTauxInterets() {
        return 0;
    }

    public void setInterets(double interets) {
    }

    public void setListeners(List<EcheanceListener> listeners) {
    }

    /**
     * Returns 0 and ignores md.
     */
    public double setModeleEcheancier(Modeleecheancier md) {
        return 0;
    }

    public void setNbEcheances(int nbe) {
    }

    public void setParameters(Map parameters) {
    }

    public void setPeriodicite(Periodicite periodicite) {
    }

    public void setPrincipal(double principal) {
    }

    public void setTauxInterets(double taux) {
    }

}
