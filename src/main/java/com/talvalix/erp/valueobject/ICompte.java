/*
 * Declares an account record as getter and setter pairs for code, label, number, nature, parameter
 * text and debit and credit amounts; each setter may throw Exception, and no getter declares it.
 */
package com.talvalix.erp.valueobject;

import com.talvalix.util.ValueObject;

public interface ICompte extends ValueObject {

	String getCode();
	 void setCode(String str) throws Exception;

    String getLibelle();

    void setLibelle(String value) throws Exception;

    String getNumeroCompte();

    void setNumeroCompte(String value) throws Exception;

    String getNatureCompte();

    void setNatureCompte(String value) throws Exception;

    String getParametres();

    void setParametres(String value) throws Exception;

    double getDebit();

    void setDebit(double value) throws Exception;

    double getCredit();

    void setCredit(double value) throws Exception;
}
