/*
 * Declares a get/set pair for each echeance property, with dates as Calendar objects, amounts as
 * doubles and the code, number, reporteur and statut as Strings. Its shape differs from Echeance,
 * whose dates are Strings and whose numero is an int, so values moving between the two need
 * conversion. None of its setters declares a checked exception.
 */
package com.talvalix.erp.finance;

import java.util.Calendar;

public interface Echeance0 {

    public String getCode();

    public void setCode(String _code);

    public String getCode_echeancier();

    public void setCode_echeancier(String _code_echeancier);

    /**
     * The number is typed String here, not int as in Echeance.
     */
    public String getNumero();

    public void setNumero(String _numero);

    public Calendar getDate_operation();

    public void setDate_operation(Calendar _date_operation);

    public Calendar getDate_valeur_operation();

    public void setDate_valeur_operation(Calendar _date_valeur_operation);

    public Calendar getDate_activation();

    public void setDate_activation(Calendar _date_activation);

    public Calendar getDate_echeance();

    public void setDate_echeance(Calendar _date_echeance);

    public Calendar getDate_valeur_echeance();

    public void setDate_valeur_echeance(Calendar _date_valeur_echeance);

    public double getPrincipal();

    public void setPrincipal(double _principal);

    public double getInterets();

    public void setInterets(double _interets);

    public double getPrincipal_paye();

    public void setPrincipal_paye(double _principal_paye);

    public double getInterets_payes();

    public void setInterets_payes(double _interets_payes);

    public String getReporteur();

    public void setReporteur(String _reporteur);

    public String getStatut();

    public void setStatut(String _statut);
    
}
