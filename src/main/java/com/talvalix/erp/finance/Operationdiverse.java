/*
 * Carries one miscellaneous accounting entry of ten values (codes, label, date, reference,
 * account, product, debit, credit, description, invoice) between a DataSet row and plain fields.
 * The DataSet constructor fills every field from the current row, setters change them, and
 * updateDataSet writes them all back under the same column names. Nothing here validates or links
 * the values.
 */
package com.talvalix.erp.finance;

import com.borland.dx.dataset.DataSet;

public class Operationdiverse implements IOperationdiverse {

	private String code;
	private String libelle;
	/**
	 * The date is kept as a string exactly as the DataSet returns it, with no parsing, so its
	 * format is whatever the column holds.
	 */
	private String dateOperation;
	private String reference;
	private String codeCompte;
	private String codeProduit;
	/**
	 * Debit and credit are independent doubles; nothing here checks that only one is set or that
	 * they balance.
	 */
	private double debit;
	private double credit;
	private String description;
	private String codeFacture;

	/**
	 * Leaves every string null and debit and credit at 0.0, and updateDataSet writes those values
	 * unchanged if it is called before any setter.
	 */
	public Operationdiverse() {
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

	public String getDateOperation() {
		return dateOperation;
	}

	public void setDateOperation(String value) throws Exception {
		this.dateOperation = value;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String value) throws Exception {
		this.reference = value;
	}

	public String getCodeCompte() {
		return codeCompte;
	}

	public void setCodeCompte(String value) throws Exception {
		this.codeCompte = value;
	}

	public String getCodeProduit() {
		return codeProduit;
	}

	public void setCodeProduit(String value) throws Exception {
		this.codeProduit = value;
	}

	public double getDebit() {
		return debit;
	}

	public void setDebit(double value) throws Exception {
		this.debit = value;
	}

	public double getCredit() {
		return credit;
	}

	public void setCredit(double value) throws Exception {
		this.credit = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) throws Exception {
		this.description = value;
	}

	public String getCodeFacture() {
		return codeFacture;
	}

	public void setCodeFacture(String value) throws Exception {
		this.codeFacture = value;
	}

	/**
	 * Reads from the row the DataSet is currently on; the description comes from the column
	 * "memo_description".
	 */
	public Operationdiverse(com.borland.dx.dataset.DataSet ds) throws Exception {
		this.code = ds.getString("code");
		this.libelle = ds.getString("libelle");
		this.dateOperation = ds.getString("date_operation");
		this.reference = ds.getString("reference");
		this.codeCompte = ds.getString("code_compte");
		this.codeProduit = ds.getString("code_produit");
		this.debit = ds.getDouble("debit");
		this.credit = ds.getDouble("credit");
		this.description = ds.getString("memo_description");
		this.codeFacture = ds.getString("code_facture");
	}

	/**
	 * Uses the column names the DataSet constructor reads, so reading, editing and writing back
	 * hits the same columns; posting the row is left to the caller.
	 */
	public void updateDataSet(com.borland.dx.dataset.DataSet ds)
			throws Exception {
		ds.setString("code", getCode());
		ds.setString("libelle", getLibelle());
		ds.setString("date_operation", getDateOperation());
		ds.setString("reference", getReference());
		ds.setString("code_compte", getCodeCompte());
		ds.setString("code_produit", getCodeProduit());
		ds.setDouble("debit", getDebit());
		ds.setDouble("credit", getCredit());
		ds.setString("memo_description", getDescription());
		ds.setString("code_facture", getCodeFacture());
	}
}
