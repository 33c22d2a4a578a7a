/*
 * Declares the properties of a bordereau record, each as a getter and a setter, and every setter
 * declares Exception so an implementation may refuse or fail on a value. The record carries a
 * number, a type, a warehouse code, a district, a provenance, dates held as strings and several
 * person codes. It ends with the same life-status, management-centre and last-update fields as
 * Detailinventaire.
 */
package com.talvalix.erp.valueobject;

import com.talvalix.util.ValueObject;

public interface IBordereaumateriel extends ValueObject {

	/**
	 * getCode declares no throws clause, so implementations cannot throw checked exceptions from
	 * it, unlike the setters.
	 */
	String getCode()  ;
	 void setCode(String str) throws Exception ;

    String getNumero();

    void setNumero(String value) throws Exception;

    String getType();

    void setType(String value) throws Exception;

    String getCodeEntrepot();

    void setCodeEntrepot(String value) throws Exception;

    String getDateBordereau();

    void setDateBordereau(String value) throws Exception;

    String getCodeDistrict();

    void setCodeDistrict(String value) throws Exception;

    String getCodeProvenance();

    void setCodeProvenance(String value) throws Exception;

    String getPersonneIntervenant();

    void setPersonneIntervenant(String value) throws Exception;

    String getPersonneAgent();

    void setPersonneAgent(String value) throws Exception;

    String getPersonneFournisseur();

    void setPersonneFournisseur(String value) throws Exception;

    String getNumeroBt();

    void setNumeroBt(String value) throws Exception;

    String getDateBt();

    void setDateBt(String value) throws Exception;

    String getNumeroAccordCredit();

    void setNumeroAccordCredit(String value) throws Exception;

    String getPersonneMagasinier();

    void setPersonneMagasinier(String value) throws Exception;

    String getPersonneTransporteur();

    void setPersonneTransporteur(String value) throws Exception;

    /**
     * The only int property; the other status fields are strings and the update time is a double.
     */
    int getCodeobjet();

    void setCodeobjet(int value) throws Exception;

    String getCodeStatutVie();

    void setCodeStatutVie(String value) throws Exception;

    String getMotifStatutVie();

    void setMotifStatutVie(String value) throws Exception;

    String getDateStatutVie();

    void setDateStatutVie(String value) throws Exception;

    String getHeureStatutVie();

    void setHeureStatutVie(String value) throws Exception;

    String getCodeCentreGestion();

    void setCodeCentreGestion(String value) throws Exception;

    double getTempsDerniereMaj();

    void setTempsDerniereMaj(double value) throws Exception;
}
