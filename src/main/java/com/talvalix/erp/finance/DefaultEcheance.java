/*
 * Plain bean for one installment of a schedule: identifiers, five Calendar dates, due and paid
 * amounts for principal and interest, and reporteur and statut strings. Every getter returns the
 * stored field and every setter assigns it without validation.
 */
package com.talvalix.erp.finance;

import java.util.Calendar;

public class DefaultEcheance {

    /**
     * code identifies this installment, code_echeancier the schedule that holds it, and numero is
     * kept as text.
     */
    private String code;
    private String code_echeancier;
    private String numero;
    /**
     * Getters return the stored Calendar object itself, so changing a returned date also changes
     * this installment; pass a clone to keep them apart.
     */
    private Calendar date_operation;
    private Calendar date_valeur_operation;
    private Calendar date_activation;
    private Calendar date_echeance;
    private Calendar date_valeur_echeance;
    /**
     * Due and paid amounts are stored separately; nothing here keeps paid below due or works out
     * what remains.
     */
    private double principal;
    private double interets;
    private double principal_paye;
    private double interets_payes;
    /**
     * Free strings with no value checks, null until set.
     */
    private String reporteur;
    private String statut;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode_echeancier() {
        return code_echeancier;
    }

    /**
     * Setter parameters are camelCase while the fields keep underscores; each pair maps one to
     * one.
     */
    public void setCode_echeancier(String codeEcheancier) {
        this.code_echeancier = codeEcheancier;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public Calendar getDate_operation() {
        return date_operation;
    }

    public void setDate_operation(Calendar dateOperation) {
        this.date_operation = dateOperation;
    }

    public Calendar getDate_valeur_operation() {
        return date_valeur_operation;
    }

    public void setDate_valeur_operation(Calendar dateValeurOperation) {
        this.date_valeur_operation = dateValeurOperation;
    }

    public Calendar getDate_activation() {
        return date_activation;
    }

    public void setDate_activation(Calendar dateActivation) {
        this.date_activation = dateActivation;
    }

    public Calendar getDate_echeance() {
        return date_echeance;
    }

    public void setDate_echeance(Calendar dateEcheance) {
        this.date_echeance = dateEcheance;
    }

    public Calendar getDate_valeur_echeance() {
        return date_valeur_echeance;
    }

    public void setDate_valeur_echeance(Calendar dateValeurEcheance) {
        this.date_valeur_echeance = dateValeurEcheance;
    }

    public double getPrincipal() {
        return principal;
    }

    public void setPrincipal(double principal) {
        this.principal = principal;
    }

    public double getInterets() {
        return interets;
    }

    public void setInterets(double interets) {
        this.interets = interets;
    }

    public double getPrincipal_paye() {
        return principal_paye;
    }

    public void setPrincipal_paye(double principalPaye) {
        this.principal_paye = principalPaye;
    }

    public double getInterets_payes() {
        return interets_payes;
    }

    public void setInterets_payes(double interetsPayes) {
        this.interets_payes = interetsPayes;
    }

    public String getReporteur() {
        return reporteur;
    }

    public void setReporteur(String reporteur) {
        this.reporteur = reporteur;
    }

    public String getStatut() {
        return statut;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }
}
