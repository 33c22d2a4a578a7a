/*
 * Represents one legal-proceedings record linked by code to a contract, an auxiliary account and
 * an invoice, moving eighteen values between a DataSet row and private fields. The DataSet
 * constructor copies the current row, setters replace single values, and updateDataSet writes
 * every field back under the same column names. Dates are kept as strings and amounts as doubles,
 * with no checks on either.
 */
package com.talvalix.erp.finance;

import com.borland.dx.dataset.DataSet;

public class Procedurejudiciaire implements IProcedurejudiciaire {

	private String code;
	private String libelle;
	private String decision;
	/**
	 * Costs of the proceedings, read and written as a double; separate from the claimed amount
	 * held in montantReclame.
	 */
	private double montantFrais;
	private String codeContrat;
	private String codeAuxiliaire;
	private String libelleReduit;
	private String typeProcedure;
	private String codeFacture;
	/**
	 * This start date and the end date below are independent strings; nothing checks that the end
	 * comes after the start or that either one is present.
	 */
	private String dateDebutProcedure;
	private String dateFinProcedure;
	private double montantReclame;
	/**
	 * Held as a double and read with getDouble, so a stored value such as 12.0 comes back as 12.0
	 * and a fractional value passes through unchanged rather than being rounded to whole
	 * instalments.
	 */
	private double nombreMensualites;
	private String dateNotification;
	private String dateEcheance;
	/**
	 * This path and cheminUploadDocument2 are stored only as strings; no file is opened, checked
	 * or moved here.
	 */
	private String cheminUploadDocument;
	private String cheminUploadDocument2;
	private String reference;

	/**
	 * Leaves every string null and every amount and instalment count at 0.0 until setters run.
	 */
	public Procedurejudiciaire() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String value) throws Exception {
		this.code = value;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String value) throws Exception {
		this.libelle = value;
	}

	public String getDecision() {
		return decision;
	}

	public void setDecision(String value) throws Exception {
		this.decision = value;
	}

	public double getMontantFrais() {
		return montantFrais;
	}

	public void setMontantFrais(double value) throws Exception {
		this.montantFrais = value;
	}

	public String getCodeContrat() {
		return codeContrat;
	}

	public void setCodeContrat(String value) throws Exception {
		this.codeContrat = value;
	}

	public String getCodeAuxiliaire() {
		return codeAuxiliaire;
	}

	public void setCodeAuxiliaire(String value) throws Exception {
		this.codeAuxiliaire = value;
	}

	public String getLibelleReduit() {
		return libelleReduit;
	}

	public void setLibelleReduit(String value) throws Exception {
		this.libelleReduit = value;
	}

	public String getTypeProcedure() {
		return typeProcedure;
	}

	public void setTypeProcedure(String value) throws Exception {
		this.typeProcedure = value;
	}

	public String getCodeFacture() {
		return codeFacture;
	}

	public void setCodeFacture(String value) throws Exception {
		this.codeFacture = value;
	}

	public String getDateDebutProcedure() {
		return dateDebutProcedure;
	}

	public void setDateDebutProcedure(String value) throws Exception {
		this.dateDebutProcedure = value;
	}

	public String getDateFinProcedure() {
		return dateFinProcedure;
	}

	public void setDateFinProcedure(String value) throws Exception {
		this.dateFinProcedure = value;
	}

	public double getMontantReclame() {
		return montantReclame;
	}

	public void setMontantReclame(double value) throws Exception {
		this.montantReclame = value;
	}

	public double getNombreMensualites() {
		return nombreMensualites;
	}

	public void setNombreMensualites(double value) throws Exception {
		this.nombreMensualites = value;
	}

	public String getDateNotification() {
		return dateNotification;
	}

	public void setDateNotification(String value) throws Exception {
		this.dateNotification = value;
	}

	public String getDateEcheance() {
		return dateEcheance;
	}

	public void setDateEcheance(String value) throws Exception {
		this.dateEcheance = value;
	}

	public String getCheminUploadDocument() {
		return cheminUploadDocument;
	}

	public void setCheminUploadDocument(String value) throws Exception {
		this.cheminUploadDocument = value;
	}

	public String getCheminUploadDocument2() {
		return cheminUploadDocument2;
	}

	public void setCheminUploadDocument2(String value) throws Exception {
		this.cheminUploadDocument2 = value;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String value) throws Exception {
		this.reference = value;
	}

	/**
	 * Copies every column from the DataSet's current row, so the caller positions the row first;
	 * an exception from any read propagates and no object is built.
	 */
	public Procedurejudiciaire(com.borland.dx.dataset.DataSet ds)
			throws Exception {
		this.code = ds.getString("code");
		this.libelle = ds.getString("libelle");
		// The decision column is named "decision_" with a trailing underscore, and updateDataSet
		// uses the same spelling.
		this.decision = ds.getString("decision_");
		this.montantFrais = ds.getDouble("montant_frais");
		this.codeContrat = ds.getString("code_contrat");
		this.codeAuxiliaire = ds.getString("code_auxiliaire");
		this.libelleReduit = ds.getString("libelle_reduit");
		this.typeProcedure = ds.getString("type_procedure");
		this.codeFacture = ds.getString("code_facture");
		this.dateDebutProcedure = ds.getString("date_debut_procedure");
		this.dateFinProcedure = ds.getString("date_fin_procedure");
		this.montantReclame = ds.getDouble("montant_reclame");
		this.nombreMensualites = ds.getDouble("nombre_mensualites");
		this.dateNotification = ds.getString("date_notification");
		this.dateEcheance = ds.getString("date_echeance");
		this.cheminUploadDocument = ds.getString("chemin_upload_document");
		this.cheminUploadDocument2 = ds.getString("chemin_upload_document2");
		this.reference = ds.getString("reference");
	}

	/**
	 * Writes all eighteen fields with the setter that matches each type, doubles for the three
	 * numeric values, and makes no other call on ds, so posting the row is left to the caller.
	 */
	public void updateDataSet(com.borland.dx.dataset.DataSet ds)
			throws Exception {
		ds.setString("code", getCode());
		ds.setString("libelle", getLibelle());
		ds.setString("decision_", getDecision());
		ds.setDouble("montant_frais", getMontantFrais());
		ds.setString("code_contrat", getCodeContrat());
		ds.setString("code_auxiliaire", getCodeAuxiliaire());
		ds.setString("libelle_reduit", getLibelleReduit());
		ds.setString("type_procedure", getTypeProcedure());
		ds.setString("code_facture", getCodeFacture());
		ds.setString("date_debut_procedure", getDateDebutProcedure());
		ds.setString("date_fin_procedure", getDateFinProcedure());
		ds.setDouble("montant_reclame", getMontantReclame());
		ds.setDouble("nombre_mensualites", getNombreMensualites());
		ds.setString("date_notification", getDateNotification());
		ds.setString("date_echeance", getDateEcheance());
		ds.setString("chemin_upload_document", getCheminUploadDocument());
		ds.setString("chemin_upload_document2", getCheminUploadDocument2());
		ds.setString("reference", getReference());
	}
}
