/*
 * Holds one equipment-type record as plain fields, detached from any dataset. The DataSet
 * constructor copies nine mapped columns from the dataset's current row into the fields.
 * updateDataSet writes the same nine columns back into the current row of a given dataset, so a
 * round trip keeps exactly those columns. The creation, modification and signature columns that
 * TypeequipementDataSet exposes are not carried by this object.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Ftypeequipement;
import evteno.hopital.interfaces.ITypeequipement;

public class Typeequipement implements ITypeequipement {

	private String code;
	private String libelle;
	private String description;
	private String codeStatutVie;
	private String motifStatutVie;
	private String dateStatutVie;
	private String heureStatutVie;
	private String codeCentreGestion;
	private int codeobjet;
	/**
	 * With this constructor every String field stays null and codeobjet stays 0 until the setters
	 * are called.
	 */
	public Typeequipement() {
	}
	public String getCode() {

	return code;
	}
	/**
	 * The setters declare Exception to match the interface, but they only assign the value, with
	 * no check or conversion.
	 */
	public void setCode(String value) throws Exception {
	this.code = value;
	}
	public String getLibelle() {

	return libelle;
	}
	public void setLibelle(String value) throws Exception {
	this.libelle = value;
	}
	public String getDescription() {

	return description;
	}
	public void setDescription(String value) throws Exception {
	this.description = value;
	}
	public String getCodeStatutVie() {

	return codeStatutVie;
	}
	public void setCodeStatutVie(String value) throws Exception {
	this.codeStatutVie = value;
	}
	public String getMotifStatutVie() {

	return motifStatutVie;
	}
	public void setMotifStatutVie(String value) throws Exception {
	this.motifStatutVie = value;
	}
	public String getDateStatutVie() {

	return dateStatutVie;
	}
	public void setDateStatutVie(String value) throws Exception {
	this.dateStatutVie = value;
	}
	public String getHeureStatutVie() {

	return heureStatutVie;
	}
	public void setHeureStatutVie(String value) throws Exception {
	this.heureStatutVie = value;
	}
	public String getCodeCentreGestion() {

	return codeCentreGestion;
	}
	public void setCodeCentreGestion(String value) throws Exception {
	this.codeCentreGestion = value;
	}
	public int getCodeobjet() {

	return codeobjet;
	}
	public void setCodeobjet(int value) throws Exception {
	this.codeobjet = value;
	}
	/**
	 * Reads from whichever row ds is positioned on. Codeobjet is read with getInt while all the
	 * other columns use getString, so an exception raised by ds propagates out of the constructor.
	 */
	public Typeequipement(DataSet ds) throws Exception{
		this.code = ds.getString(Ftypeequipement.Code);
		this.libelle = ds.getString(Ftypeequipement.Libelle);
		this.description = ds.getString(Ftypeequipement.Description);
		this.codeStatutVie = ds.getString(Ftypeequipement.Code_statut_vie);
		this.motifStatutVie = ds.getString(Ftypeequipement.Motif_statut_vie);
		this.dateStatutVie = ds.getString(Ftypeequipement.Date_statut_vie);
		this.heureStatutVie = ds.getString(Ftypeequipement.Heure_statut_vie);
		this.codeCentreGestion = ds.getString(Ftypeequipement.Code_centre_gestion);
		this.codeobjet = ds.getInt(Ftypeequipement.Codeobjet);
	}
	/**
	 * Writes into the current row of ds in the same column order the constructor reads, which
	 * keeps the two symmetric. Any exception from setString or setInt stops the copy partway,
	 * leaving the earlier columns already written.
	 */
	public void updateDataSet(DataSet ds) throws Exception{
		ds.setString(Ftypeequipement.Code, this.getCode());
		ds.setString(Ftypeequipement.Libelle, this.getLibelle());
		ds.setString(Ftypeequipement.Description, this.getDescription());
		ds.setString(Ftypeequipement.Code_statut_vie, this.getCodeStatutVie());
		ds.setString(Ftypeequipement.Motif_statut_vie, this.getMotifStatutVie());
		ds.setString(Ftypeequipement.Date_statut_vie, this.getDateStatutVie());
		ds.setString(Ftypeequipement.Heure_statut_vie, this.getHeureStatutVie());
		ds.setString(Ftypeequipement.Code_centre_gestion, this.getCodeCentreGestion());
		ds.setInt(Ftypeequipement.Codeobjet, this.getCodeobjet());
	}
}
