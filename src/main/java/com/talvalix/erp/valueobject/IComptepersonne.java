/*
 * Declares a per-person account record as getter and setter pairs, with the same fields as ICompte
 * plus a person code, an operation type code and a number.
 */
package com.talvalix.erp.valueobject;

import com.talvalix.util.ValueObject;

public interface IComptepersonne extends ValueObject{
     String getCode();
     void setCode(String str) throws  Exception;
    String getCodePersonne();

    void setCodePersonne(String value) throws Exception;

    String getCodeTypeOperation();

    void setCodeTypeOperation(String value) throws Exception;

    String getLibelle();

    void setLibelle(String value) throws Exception;

    String getNumeroCompte();

    void setNumeroCompte(String value) throws Exception;

    String getParametres();

    void setParametres(String value) throws Exception;

    String getNumero();

    void setNumero(String value) throws Exception;

    String getNatureCompte();

    void setNatureCompte(String value) throws Exception;

    double getDebit();

    void setDebit(double value) throws Exception;

    double getCredit();

    void setCredit(double value) throws Exception;

    /**
     * The one getter without a setter and the only one that declares Exception, so an
     * implementation can work the balance out when asked instead of storing it.
     */
    double getSoldeCourant() throws Exception;
}
