/*
 * Declares the same accessors as ModeleEcheancier0, with named parameters, but has no
 * loadFromDataSet and so depends on no DataSet type; no setter declares an exception.
 */
package com.talvalix.erp.finance;

public interface ModeleEcheancier1 {
    String getCode();

    void setCode(String code);

    String getLibelle();

    void setLibelle(String libelle);

    double getTaux_principal();

    void setTaux_principal(double tauxPrincipal);

    double getTaux_interets();

    void setTaux_interets(double tauxInterets);

    int getNombre_echeances();

    void setNombre_echeances(int nombreEcheances);

    Periodicite getPeriodicite();

    void setPeriodicite(Periodicite periodicite);

    String getMemo_parametres();

    void setMemo_parametres(String memoParametres);

    /**
     * The replacement model is held as a Modeleecheancier object, while IModeleecheancier keeps
     * such references as strings.
     */
    Modeleecheancier getModele_remplacement();

    void setModele_remplacement(Modeleecheancier modeleRemplacement);

    String getClasse_echeancier();

    void setClasse_echeancier(String classeEcheancier);
}
