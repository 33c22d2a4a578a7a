/*
 * Holds one record of eighteen values, copied column by column from the current row of a Borland
 * DataExpress DataSet in the constructor and written back under the same column names by
 * updateDataSet. The getters and setters only read and assign fields, and there is no validation
 * or conversion between the two DataSet calls. A round trip therefore runs from the constructor,
 * through any setters, to updateDataSet, which stores exactly the values the fields then hold.
 * Both methods list their columns in the same order, so a new field needs a matching line in each.
 */
package com.talvalix.erp.finance;

import com.borland.dx.dataset.DataSet;

/**
 * The only constructor takes a DataSet, so every instance starts from a row, and each field holds
 * whatever that row contained, null strings included.
 */
public class Modeleecheancier implements IModeleecheancier {

	private String code;
	private String designation;
	private double tauxPrincipal;
	private double tauxInterets;
	/**
	 * Read with getInt and written with setInt, so the column is handled as an integer on both
	 * sides, unlike the two rates, which use getDouble and setDouble.
	 */
	private int nombreEcheances;
	/**
	 * Mapped to the column "periodicite_echeance_" with a trailing underscore; both the
	 * constructor and updateDataSet must keep that exact spelling, or the read and the write
	 * address different columns.
	 */
	private String periodiciteEcheance;
	/**
	 * Stored under the column "memo_parametres", not a name derived from the field, and kept as an
	 * opaque string that nothing here parses.
	 */
	private String parametres;
	private String modeleEcheancierRemplacement;
	private String modeleEcheancierReport;
	private String modeleEcheancierPenalite;
	private String modeleEcheancierInteret;
	/**
	 * This field and the next map to columns spelled with a capital C, "Code_produit_penalite" and
	 * "Code_produit_interet", and that spelling is repeated identically in updateDataSet.
	 */
	private String codeProduitPenalite;
	private String codeProduitInteret;
	private String formulePenaliteReport;
	private String classeEcheancier;
	private String typeDateEcheance;
	private String cleDateRecapPen;
	private String cleDateRecapInteret;

public String getCode() { return code;}

public void loadFromDataSet(com.borland.dx.dataset.DataSet ds){
throw new UnsupportedOperationException("Not yet implemented");
}
/**
 * Like every setter in this class, it declares the checked Exception but only assigns the field,
 * so callers must handle Exception even though nothing here throws it.
 */
public void setCode(String value)  throws Exception {
this.code = value;
}

public String getDesignation() { return designation;}

public void setDesignation(String value)  throws Exception {
this.designation = value;
}

public double getTauxPrincipal() { return tauxPrincipal;}

public void setTauxPrincipal(double value)  throws Exception {
this.tauxPrincipal = value;
}

public double getTauxInterets() { return tauxInterets;}

public void setTauxInterets(double value)  throws Exception {
this.tauxInterets = value;
}

public int getNombreEcheances() { return nombreEcheances;}

public void setNombreEcheances(int value)  throws Exception {
this.nombreEcheances = value;
}

public String getPeriodiciteEcheance() { return periodiciteEcheance;}

public void setPeriodiciteEcheance(String value)  throws Exception {
this.periodiciteEcheance = value;
}

public String getParametres() { return parametres;}

public void setParametres(String value)  throws Exception {
this.parametres = value;
}

public String getModeleEcheancierRemplacement() { return modeleEcheancierRemplacement;}

public void setModeleEcheancierRemplacement(String value)  throws Exception {
this.modeleEcheancierRemplacement = value;
}

public String getModeleEcheancierReport() { return modeleEcheancierReport;}

public void setModeleEcheancierReport(String value)  throws Exception {
this.modeleEcheancierReport = value;
}

public String getModeleEcheancierPenalite() { return modeleEcheancierPenalite;}

public void setModeleEcheancierPenalite(String value)  throws Exception {
this.modeleEcheancierPenalite = value;
}

public String getModeleEcheancierInteret() { return modeleEcheancierInteret;}

public void setModeleEcheancierInteret(String value)  throws Exception {
this.modeleEcheancierInteret = value;
}

public String getCodeProduitPenalite() { return codeProduitPenalite;}

public void setCodeProduitPenalite(String value)  throws Exception {
this.codeProduitPenalite = value;
}

public String getCodeProduitInteret() { return codeProduitInteret;}

public void setCodeProduitInteret(String value)  throws Exception {
this.codeProduitInteret = value;
}

public String getFormulePenaliteReport() { return formulePenaliteReport;}

public void setFormulePenaliteReport(String value)  throws Exception {
this.formulePenaliteReport = value;
}

public String getClasseEcheancier() { return classeEcheancier;}

public void setClasseEcheancier(String value)  throws Exception {
this.classeEcheancier = value;
}

public String getTypeDateEcheance() { return typeDateEcheance;}

public void setTypeDateEcheance(String value)  throws Exception {
this.typeDateEcheance = value;
}

public String getCleDateRecapPen() { return cleDateRecapPen;}

public void setCleDateRecapPen(String value)  throws Exception {
this.cleDateRecapPen = value;
}

public String getCleDateRecapInteret() { return cleDateRecapInteret;}

public void setCleDateRecapInteret(String value)  throws Exception {
this.cleDateRecapInteret = value;
}

 /**
  * Each column is read from the row the DataSet is currently positioned on, so the caller must
  * move to the wanted row first. If any DataSet call throws, the exception propagates and no
  * object is created.
  */
 public Modeleecheancier(com.borland.dx.dataset.DataSet ds)  throws Exception {
this.code = ds.getString("code");
this.designation = ds.getString("designation");
this.tauxPrincipal = ds.getDouble("taux_principal");
this.tauxInterets = ds.getDouble("taux_interets");
this.nombreEcheances = ds.getInt("nombre_echeances");
this.periodiciteEcheance =ds.getString("periodicite_echeance_");
this.parametres =ds.getString("memo_parametres");
this.modeleEcheancierRemplacement =ds.getString("modele_echeancier_remplacement");
this.modeleEcheancierReport =ds.getString("modele_echeancier_report");
this.modeleEcheancierPenalite =ds.getString("modele_echeancier_penalite");
this.modeleEcheancierInteret =ds.getString("modele_echeancier_interet");
this.codeProduitPenalite =ds.getString("Code_produit_penalite");
this.codeProduitInteret =ds.getString("Code_produit_interet");
this.formulePenaliteReport =ds.getString("formule_penalite_report");
this.classeEcheancier =ds.getString("classe_echeancier");
this.typeDateEcheance =ds.getString("type_date_echeance");
this.cleDateRecapPen =ds.getString("cle_date_recap_pen");
this.cleDateRecapInteret =ds.getString("cle_date_recap_interet");
}

 /**
  * Writes every field into ds under the column names the constructor reads, with the typed setter
  * that matches each field. No other call is made on ds, so posting or saving the row is left to
  * the caller. Null strings held in fields are passed to setString as they are.
  */
 public void updateDataSet(com.borland.dx.dataset.DataSet ds)  throws Exception {
ds.setString("code", getCode());
ds.setString("designation", getDesignation());
ds.setDouble("taux_principal", getTauxPrincipal());
ds.setDouble("taux_interets", getTauxInterets());
ds.setInt("nombre_echeances", getNombreEcheances());
ds.setString("periodicite_echeance_", getPeriodiciteEcheance());
ds.setString("memo_parametres", getParametres());
ds.setString("modele_echeancier_remplacement", getModeleEcheancierRemplacement());
ds.setString("modele_echeancier_report", getModeleEcheancierReport());
ds.setString("modele_echeancier_penalite", getModeleEcheancierPenalite());
ds.setString("modele_echeancier_interet", getModeleEcheancierInteret());
ds.setString("Code_produit_penalite", getCodeProduitPenalite());
ds.setString("Code_produit_interet", getCodeProduitInteret());
ds.setString("formule_penalite_report", getFormulePenaliteReport());
ds.setString("classe_echeancier", getClasseEcheancier());
ds.setString("type_date_echeance", getTypeDateEcheance());
ds.setString("cle_date_recap_pen", getCleDateRecapPen());
ds.setString("cle_date_recap_interet", getCleDateRecapInteret());
}
}
