/*
 * Declares the read and write contract for a contract record as a ValueObject: one getter and one
 * setter per field, with every setter declared to throw Exception so an implementation may reject
 * a value. Dates are carried as strings, the period as an int and the amount as a double. The
 * interface itself fixes no format, range or required field.
 */
package com.talvalix.erp.valueobject;

import com.talvalix.util.ValueObject;

public interface IContrat extends ValueObject {
    public String getCode();
    public void setCode(String Value) throws Exception;
    public String getClient();
    public void setClient(String Value) throws Exception;
    public String getFournisseur();
    public void setFournisseur(String Value) throws Exception;
    public String getObjet();
    public void setObjet(String Value) throws Exception;
    public String getCodeNature();
    public void setCodeNature(String Value) throws Exception;
    /**
     * These three dates are plain strings, like the generation and state dates further down, so
     * any parsing or ordering is left to the implementing class and its callers.
     */
    public String getDateSignature();
    public void setDateSignature(String Value) throws Exception;
    public String getDateNotification();
    public void setDateNotification(String Value) throws Exception;
    public String getDateEnregistrement();
    public void setDateEnregistrement(String Value) throws Exception;
    public String getCheminDocument();
    public void setCheminDocument(String Value) throws Exception;
    public String getCodeFactureModele();
    public void setCodeFactureModele(String Value) throws Exception;
    public int getPeriodicite();
    public void setPeriodicite(int Value) throws Exception;
    public String getDateDerniereGeneration();
    public void setDateDerniereGeneration(String Value) throws Exception;
    public String getDateProchaineGeneration();
    public void setDateProchaineGeneration(String Value) throws Exception;
    public double getMontant();
    public void setMontant(double Value) throws Exception;
    public String getObservations();
    public void setObservations(String Value) throws Exception;
    public String getEtatContrat();
    public void setEtatContrat(String Value) throws Exception;
    public String getDateEtat();
    public void setDateEtat(String Value) throws Exception;
    public String getMotifEtatContrat();
    public void setMotifEtatContrat(String Value) throws Exception;
    /**
     * Filtres and Parametres are free-form strings whose layout this interface does not define.
     */
    public String getFiltres();
    public void setFiltres(String Value) throws Exception;
    public String getCodeFournisseurDate();
    public void setCodeFournisseurDate(String Value) throws Exception;
    public String getParametres();
    public void setParametres(String Value) throws Exception;


}
