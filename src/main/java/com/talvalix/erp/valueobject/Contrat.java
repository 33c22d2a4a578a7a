/*
 * Holds one contract record in memory and maps it to and from the current row of a DataExpress
 * DataSet. The DataSet constructor copies every column into a field, and the getters and setters
 * read and replace those fields with no checks. updateDataSet writes every field back under the
 * same column name, so reading a row and then calling updateDataSet on it leaves that row's values
 * as they were. Dates, codes and memo texts stay raw strings; only the period is an int and the
 * amount a double.
 */
package com.talvalix.erp.valueobject;

import com.borland.dx.dataset.DataSet;

public class Contrat implements IContrat {

    private String code;
    private String client;
    private String fournisseur;
    private String objet;
    private String codeNature;
    /**
     * The three date fields hold the column text unparsed, so any format check or date comparison
     * is up to whoever reads them.
     */
    private String dateSignature;
    private String dateNotification;
    private String dateEnregistrement;
    private String cheminDocument;
    private String codeFactureModele;
    /**
     * Whole number read with getInt from "periodicite"; nothing here limits its range or ties it
     * to the generation dates below.
     */
    private int periodicite;
    /**
     * The last and next generation dates are stored independently; no code here computes one from
     * the other or from periodicite.
     */
    private String dateDerniereGeneration;
    private String dateProchaineGeneration;
    private double montant;
    private String observations;
    private String etatContrat;
    private String dateEtat;
    private String motifEtatContrat;
    private String filtres;
    private String codeFournisseurDate;
    private String parametres;

    public String getCode() {
        return code;
    }

    /**
     * Stores the value as given, null included; the body never throws, and the throws clause only
     * makes callers handle Exception, as with every setter here.
     */
    public void setCode(String value) throws Exception {
        code = value;
    }
    public String getClient() {
        return client;
    }

    public void setClient(String value) throws Exception {
        client = value;
    }
    public String getFournisseur() {
        return fournisseur;
    }

    public void setFournisseur(String value) throws Exception {
        fournisseur = value;
    }
    public String getObjet() {
        return objet;
    }

    public void setObjet(String value) throws Exception {
        objet = value;
    }
    public String getCodeNature() {
        return codeNature;
    }

    public void setCodeNature(String value) throws Exception {
        codeNature = value;
    }
    public String getDateSignature() {
        return dateSignature;
    }

    public void setDateSignature(String value) throws Exception {
        dateSignature = value;
    }
    public String getDateNotification() {
        return dateNotification;
    }

    public void setDateNotification(String value) throws Exception {
        dateNotification = value;
    }
    public String getDateEnregistrement() {
        return dateEnregistrement;
    }

    public void setDateEnregistrement(String value) throws Exception {
        dateEnregistrement = value;
    }
    public String getCheminDocument() {
        return cheminDocument;
    }

    public void setCheminDocument(String value) throws Exception {
        cheminDocument = value;
    }
    public String getCodeFactureModele() {
        return codeFactureModele;
    }

    public void setCodeFactureModele(String value) throws Exception {
        codeFactureModele = value;
    }
    public int getPeriodicite() {
        return periodicite;
    }

    public void setPeriodicite(int value) throws Exception {
        periodicite = value;
    }
    public String getDateDerniereGeneration() {
        return dateDerniereGeneration;
    }

    public void setDateDerniereGeneration(String value) throws Exception {
        dateDerniereGeneration = value;
    }
    public String getDateProchaineGeneration() {
        return dateProchaineGeneration;
    }

    public void setDateProchaineGeneration(String value) throws Exception {
        dateProchaineGeneration = value;
    }
    public double getMontant() {
        return montant;
    }

    public void setMontant(double value) throws Exception {
        montant = value;
    }
    public String getObservations() {
        return observations;
    }

    public void setObservations(String value) throws Exception {
        observations = value;
    }
    public String getEtatContrat() {
        return etatContrat;
    }

    public void setEtatContrat(String value) throws Exception {
        etatContrat = value;
    }
    public String getDateEtat() {
        return dateEtat;
    }

    public void setDateEtat(String value) throws Exception {
        dateEtat = value;
    }
    public String getMotifEtatContrat() {
        return motifEtatContrat;
    }

    public void setMotifEtatContrat(String value) throws Exception {
        motifEtatContrat = value;
    }
    public String getFiltres() {
        return filtres;
    }

    public void setFiltres(String value) throws Exception {
        filtres = value;
    }
    public String getCodeFournisseurDate() {
        return codeFournisseurDate;
    }

    public void setCodeFournisseurDate(String value) throws Exception {
        codeFournisseurDate = value;
    }
    public String getParametres() {
        return parametres;
    }

    public void setParametres(String value) throws Exception {
        parametres = value;
    }

    /**
     * Reads each field from the DataSet's current row by column name, so the caller must move the
     * cursor to the wanted contract first. Several fields use a column named differently from the
     * field: client from "code_client", objet from "memo_objet", cheminDocument from
     * "chemin_upload_document", filtres from "memo_filtres" and parametres from "memo_parametres".
     * There is no no-argument constructor, so every Contrat starts from a row. Any exception
     * raised by a DataSet read propagates and no object is built.
     */
    public Contrat(DataSet ds) throws Exception {

        code = ds.getString("code");
        client = ds.getString("code_client");
        fournisseur = ds.getString("code_fournisseur");
        objet = ds.getString( "memo_objet");
        codeNature = ds.getString( "code_nature");
        dateSignature = ds.getString( "date_signature");
        dateNotification = ds.getString( "date_notification");
        dateEnregistrement = ds.getString( "date_enregistrement");
        cheminDocument = ds.getString( "chemin_upload_document");
        codeFactureModele = ds.getString( "code_facture_modele");
        // Read with getInt, and montant below with getDouble, while every other column uses
        // getString; updateDataSet uses the matching typed setters, so changing a field's type
        // means changing both places.
        periodicite = ds.getInt( "periodicite");
        dateDerniereGeneration = ds.getString( "date_derniere_generation");
        dateProchaineGeneration = ds.getString( "date_prochaine_generation");
        montant = ds.getDouble( "montant");
        observations = ds.getString( "memo_observations");
        etatContrat = ds.getString( "etat_contrat");
        dateEtat = ds.getString( "date_etat");
        motifEtatContrat = ds.getString( "motif_etat_contrat");
        filtres = ds.getString( "memo_filtres");
        codeFournisseurDate = ds.getString( "code_fournisseur_date");
        parametres = ds.getString( "memo_parametres");

    }

    /**
     * Writes every field into the DataSet's current row through the getters, with the same column
     * names and typed setters as the constructor. It neither moves the cursor nor saves the row,
     * so choosing the row beforehand and saving it afterwards are left to the caller. A field that
     * is still null is passed unchanged to setString.
     */
    public void updateDataSet(DataSet ds) throws Exception {

        // Writing "code" too means the row's code column is overwritten with whatever setCode last
        // stored.
        ds.setString("code",getCode());
        ds.setString("code_client",getClient());
        ds.setString("code_fournisseur",getFournisseur());
        ds.setString( "memo_objet",getObjet());
        ds.setString( "code_nature",getCodeNature());
        ds.setString( "date_signature",getDateSignature());
        ds.setString( "date_notification",getDateNotification());
        ds.setString( "date_enregistrement",getDateEnregistrement());
        ds.setString( "chemin_upload_document",getCheminDocument());
        ds.setString( "code_facture_modele",getCodeFactureModele());
        ds.setInt( "periodicite",getPeriodicite());
        ds.setString( "date_derniere_generation",getDateDerniereGeneration());
        ds.setString( "date_prochaine_generation",getDateProchaineGeneration());
        ds.setDouble( "montant",getMontant());
        ds.setString( "memo_observations",getObservations());
        ds.setString( "etat_contrat",getEtatContrat());
        ds.setString( "date_etat",getDateEtat());
        ds.setString( "motif_etat_contrat",getMotifEtatContrat());
        ds.setString( "memo_filtres",getFiltres());
        ds.setString( "code_fournisseur_date",getCodeFournisseurDate());
        ds.setString( "memo_parametres",getParametres());
    }


}
