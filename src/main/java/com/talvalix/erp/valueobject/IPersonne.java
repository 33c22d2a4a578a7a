/*
 * Declares the full record of a person as a ValueObject. It covers identity, contact details,
 * address, legal and tax data, pricing and payment defaults, matching helpers, and running account
 * figures for both the client side and the supplier side. Each field has a getter and a setter,
 * and every setter is declared to throw Exception so an implementation may refuse a value. Text,
 * codes and dates are strings, while rates, coefficients and account figures are doubles. Numero
 * is the only int.
 */
package com.talvalix.erp.valueobject;

import com.talvalix.util.ValueObject;

public interface IPersonne extends ValueObject {
    public String getCode();
    public void setCode(String Value) throws Exception;
    public String getNom();
    public void setNom(String Value) throws Exception;
    public String getPrenoms();
    public void setPrenoms(String Value) throws Exception;
    public String getSigle();
    public void setSigle(String Value) throws Exception;
    public String getCategoriePersonne();
    public void setCategoriePersonne(String Value) throws Exception;
    public String getEMail();
    public void setEMail(String Value) throws Exception;
    public String getTelephone();
    public void setTelephone(String Value) throws Exception;
    public String getTelephoneMobile();
    public void setTelephoneMobile(String Value) throws Exception;
    public String getFax();
    public void setFax(String Value) throws Exception;
    public String getBoitePostale();
    public void setBoitePostale(String Value) throws Exception;
    public String getSiteWeb();
    public void setSiteWeb(String Value) throws Exception;
    public String getActivitePrincipale();
    public void setActivitePrincipale(String Value) throws Exception;
    public String getFormeJuridique();
    public void setFormeJuridique(String Value) throws Exception;
    public String getLocalisation();
    public void setLocalisation(String Value) throws Exception;
    public String getRiveRue();
    public void setRiveRue(String Value) throws Exception;
    public String getAdresseRepere();
    public void setAdresseRepere(String Value) throws Exception;
    public String getCodeNiveauSocial();
    public void setCodeNiveauSocial(String Value) throws Exception;
    public String getOrigineGeographique();
    public void setOrigineGeographique(String Value) throws Exception;
    public String getNationalite();
    public void setNationalite(String Value) throws Exception;
    /**
     * DateNaissance is a string like the other dates in this package, so the interface enforces no
     * format on it.
     */
    public String getDateNaissance();
    public void setDateNaissance(String Value) throws Exception;
    public String getNumeroContribuable();
    public void setNumeroContribuable(String Value) throws Exception;
    public String getNumeroIdentification();
    public void setNumeroIdentification(String Value) throws Exception;
    public String getListePrix();
    public void setListePrix(String Value) throws Exception;
    public String getMrdefaut();
    public void setMrdefaut(String Value) throws Exception;
    /**
     * TauxPrecompte and the two coefficients that follow are plain doubles, and no range or scale
     * is fixed for them here.
     */
    public double getTauxPrecompte();
    public void setTauxPrecompte(double Value) throws Exception;
    public double getCoefficientTva();
    public void setCoefficientTva(double Value) throws Exception;
    public double getCoefficientRetenueSource();
    public void setCoefficientRetenueSource(double Value) throws Exception;
    public String getCodePayeur();
    public void setCodePayeur(String Value) throws Exception;
    public String getInformationsUtiles();
    public void setInformationsUtiles(String Value) throws Exception;
    /**
     * Homonyme, Metaphone and ValidEmail are stored strings. This interface only carries them and
     * computes nothing from the name or the address.
     */
    public String getHomonyme();
    public void setHomonyme(String Value) throws Exception;
    public String getMetaphone();
    public void setMetaphone(String Value) throws Exception;
    public int getNumero();
    public void setNumero(int Value) throws Exception;
    public String getValidEmail();
    public void setValidEmail(String Value) throws Exception;
    /**
     * The client side and the supplier side each have a debit, a credit and a settlement total as
     * separate doubles. No balance between them is exposed here, so callers compute any figure
     * that combines them.
     */
    public double getDebitCompteClient();
    public void setDebitCompteClient(double Value) throws Exception;
    public double getCreditCompteClient();
    public void setCreditCompteClient(double Value) throws Exception;
    public double getTotalReglementClient();
    public void setTotalReglementClient(double Value) throws Exception;
    public double getDebitCompteFournisseur();
    public void setDebitCompteFournisseur(double Value) throws Exception;
    public double getCreditCompteFournisseur();
    public void setCreditCompteFournisseur(double Value) throws Exception;
    public double getTotalReglementFournisseur();
    public void setTotalReglementFournisseur(double Value) throws Exception;


}
