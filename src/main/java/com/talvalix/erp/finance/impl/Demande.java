/*
 * Holds one housing request and copies it to and from a DataSet row. The DataSet constructor reads
 * every field from a named column of the current row. updateDataSet writes each field back to the
 * same column, so reading then writing a row keeps its values. Most values are strings, including
 * the request date, year and period. Only the room count is an int and the maximum rent a double.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.DataSet;

/**
 * The setters declare throws Exception although they only assign, so callers must still handle the
 * checked exception.
 */
public class Demande implements IDemande{
	
	private String code;
	private String numero;
	private String dateDemande;
	private String regime;
	private String localite;
	private int nombreDePieces;
	private String codeCite;
	private double montantLoyerMaximum;
	private String codePersonne;
	private String commentaires;
	private String statutDemande;
	private String codeTicket;
	private String anneeDemande;
	private String periodeDemande;
	
	/**
	 * Leaves every string null, the room count 0 and the maximum rent 0.0.
	 */
	public Demande(){
	}

	public String getCode() {
    	return this.code;
	}

	public void setCode(String value) throws Exception {
    	this.code = value;
	}


	public String getNumero() {
    	return this.numero;
	}

	public void setNumero(String value) throws Exception {
    	this.numero = value;
	}

	
	public String getDateDemande() {
    	return this.dateDemande;
	}

	public void setDateDemande(String value) throws Exception {
    	this.dateDemande = value;
	}

	
	public String getRegime() {
    	return this.regime;
	}

	public void setRegime(String value) throws Exception {
    	this.regime = value;
	}

	
	public String getLocalite() {
    	return this.localite;
	}

	public void setLocalite(String value) throws Exception {
    	this.localite = value;
	}

	
	public int getNombreDePieces() {
    	return this.nombreDePieces;
	}

	public void setNombreDePieces(int value) throws Exception {
    	this.nombreDePieces = value;
	}

	
	public String getCodeCite() {
    	return this.codeCite;
	}

	public void setCodeCite(String value) throws Exception {
    	this.codeCite = value;
	}

	
	public double getMontantLoyerMaximum() {
    	return this.montantLoyerMaximum;
	}

	public void setMontantLoyerMaximum(double value) throws Exception {
    	this.montantLoyerMaximum = value;
	}

	
	public String getCodePersonne() {
    	return this.codePersonne;
	}

	public void setCodePersonne(String value) throws Exception {
    	this.codePersonne = value;
	}

	
	public String getCommentaires() {
    	return this.commentaires;
	}

	public void setCommentaires(String value) throws Exception {
    	this.commentaires = value;
	}

	
	public String getStatutDemande() {
    	return this.statutDemande;
	}

	public void setStatutDemande(String value) throws Exception {
    	this.statutDemande = value;
	}

	
	public String getCodeTicket() {
    	return this.codeTicket;
	}

	public void setCodeTicket(String value) throws Exception {
    	this.codeTicket = value;
	}

	
	public String getAnneeDemande() {
    	return this.anneeDemande;
	}

	public void setAnneeDemande(String value) throws Exception {
    	this.anneeDemande = value;
	}

	
	public String getPeriodeDemande() {
    	return this.periodeDemande;
	}

	public void setPeriodeDemande(String value) throws Exception {
    	this.periodeDemande = value;
	}
	
/**
 * Reads the current row of ds. A missing column or a type mismatch makes the DataSet call throw,
 * so construction fails.
 */
public Demande(DataSet ds) throws Exception{

				code= ds.getString("code");
				numero= ds.getString("numero");
				dateDemande= ds.getString("date_demande");
				regime= ds.getString("regime");
				localite= ds.getString("localite");
				// Read as an int, unlike most columns, which are strings.
				nombreDePieces= ds.getInt("nombre_de_pieces");
				codeCite= ds.getString("code_cite");
				// The maximum rent is the only double column.
				montantLoyerMaximum= ds.getDouble("montant_loyer_maximum");
				codePersonne= ds.getString("code_personne");
				// The comments field maps to the memo_commentaires column, not to a column of its
				// own name.
				commentaires= ds.getString("memo_commentaires");
				statutDemande= ds.getString("statut_demande");
				codeTicket= ds.getString("code_ticket");
				// These two column names start with a capital letter, and updateDataSet uses the
				// same spelling.
				anneeDemande= ds.getString("Annee_demande");
				periodeDemande= ds.getString("Periode_demande");
} 

/**
 * Writes into the current row of ds, using the same column names as the DataSet constructor.
 */
public void updateDataSet(DataSet ds) throws Exception{

				ds.setString("code",getCode());
				ds.setString("numero",getNumero());
				ds.setString("date_demande",getDateDemande());
				ds.setString("regime",getRegime());
				ds.setString("localite",getLocalite());
				// For an unset instance, the room count writes 0 and the maximum rent writes 0.0,
				// because both are primitives.
				ds.setInt("nombre_de_pieces",getNombreDePieces());
				ds.setString("code_cite",getCodeCite());
				ds.setDouble("montant_loyer_maximum",getMontantLoyerMaximum());
				ds.setString("code_personne",getCodePersonne());
				ds.setString("memo_commentaires",getCommentaires());
				ds.setString("statut_demande",getStatutDemande());
				ds.setString("code_ticket",getCodeTicket());
				ds.setString("Annee_demande",getAnneeDemande());
				// Only sets values. Posting or saving the row is left to whoever owns ds.
				ds.setString("Periode_demande",getPeriodeDemande());
} 

}
