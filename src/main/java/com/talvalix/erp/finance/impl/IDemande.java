/*
 * Value-object contract for a request: one getter and setter pair per field, covering its code,
 * numero, date, regime, localite, room count, cite code, maximum rent, person, comments, status,
 * ticket code, year and period. Every setter declares a checked Exception, so each write must
 * handle failure.
 */
package com.talvalix.erp.finance.impl;

import com.talvalix.util.ValueObject;

/**
 * Interface de definition des demandes.
 */
public interface IDemande extends ValueObject {

    String getCode();

    void setCode(String code) throws Exception;

    String getNumero();

    void setNumero(String numero) throws Exception;

    /**
     * The request date is a String, like the year and the period; only the room count (int) and
     * the maximum rent (double) are not strings.
     */
    String getDateDemande();

    void setDateDemande(String dateDemande) throws Exception;

    String getRegime();

    void setRegime(String regime) throws Exception;

    String getLocalite();

    void setLocalite(String localite) throws Exception;

    int getNombreDePieces();

    void setNombreDePieces(int nombreDePieces) throws Exception;

    String getCodeCite();

    void setCodeCite(String codeCite) throws Exception;

    double getMontantLoyerMaximum();

    void setMontantLoyerMaximum(double montantLoyerMaximum) throws Exception;

    String getCodePersonne();

    void setCodePersonne(String codePersonne) throws Exception;

    String getCommentaires();

    void setCommentaires(String commentaires) throws Exception;

    String getStatutDemande();

    void setStatutDemande(String statutDemande) throws Exception;

    String getCodeTicket();

    void setCodeTicket(String codeTicket) throws Exception;

    String getAnneeDemande();

    void setAnneeDemande(String anneeDemande) throws Exception;

    String getPeriodeDemande();

    void setPeriodeDemande(String periodeDemande) throws Exception;
}
