/*
 * A plain in-memory copy of one groupeaffichage row. The DataSet constructor copies ten columns
 * from the data set's current row into fields. Callers read or change those fields through the
 * getters and setters. updateDataSet then writes the same ten columns back to the current row of a
 * data set. No other column is carried, so a round trip through this object leaves the target
 * row's other columns as they were.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fgroupeaffichage;
import evteno.hopital.interfaces.IGroupeaffichage;

/**
 * It holds only the ten columns that the constructor and updateDataSet use. The creation, update,
 * creator, modifier and signature columns that GroupeaffichageDataSet exposes are not kept here.
 */
public class Groupeaffichage implements IGroupeaffichage{
	
	private String code;
	private String codeProduit;
	private String libelle;
	private int numero;
	private String codeStatutVie;
	private String motifStatutVie;
	private String dateStatutVie;
	private String heureStatutVie;
	private String codeCentreGestion;
	private  int codeobjet;
	
	
	/**
	 * Every String field starts null and both int fields start at 0 until the setters or
	 * updateDataSet's source assign them.
	 */
	public Groupeaffichage() {
		
	}
	
	public String getCode() {
		return this.code;
	}
	/**
	 * The setters only assign the value and never throw, even though they declare Exception.
	 */
	public void setCode(String value) throws Exception {
		this.code = value;

	}
	public String getCodeProduit() {
		return this.codeProduit;
	}
	public void setCodeProduit(String value) throws Exception {
		this.codeProduit = value;

	}
	public String getLibelle() {
		return this.libelle;
	}
	public void setLibelle(String value) throws Exception {
		this.libelle = value;

	}
	/**
	 * An int, so an empty column read through the DataSet constructor gives whatever getInt
	 * returns, never null.
	 */
	public int getNumero() {
		return this.numero;
	}
	public void setNumero(int value) throws Exception {
		this.numero = value;

	}
	public String getCodeStatutVie() {
		return this.codeStatutVie;
	}
	public void setCodeStatutVie(String value) throws Exception {
		this.codeStatutVie = value;

	}
	public String getMotifStatutVie() {
		return this.motifStatutVie;
	}
	public void setMotifStatutVie(String value) throws Exception {
		this.motifStatutVie = value;

	}
	public String getDateStatutVie() {
		return this.dateStatutVie;
	}
	public void setDateStatutVie(String value) throws Exception {
		this.dateStatutVie = value;

	}
	public String getHeureStatutVie() {
		return this.heureStatutVie;
	}
	public void setHeureStatutVie(String value) throws Exception {
		this.heureStatutVie = value;

	}
	public String getCodeCentreGestion() {
		return this.codeCentreGestion;
	}
	public void setCodeCentreGestion(String value) throws Exception {
		this.codeCentreGestion = value;

	}
	public  int getCodeobjet() {
		return this.codeobjet;
	}
	public void setCodeobjet(int value) throws Exception {
		this.codeobjet = value;

	}

	
	/**
	 * It reads from whatever row ds is positioned on, so the caller must move to the row first.
	 * Any exception from a read propagates, and no object is created.
	 */
	public Groupeaffichage(DataSet ds) throws Exception {
		this.code = ds.getString(Fgroupeaffichage.Code);
		this.codeProduit = ds.getString(Fgroupeaffichage.Produit);
		this.libelle = ds.getString(Fgroupeaffichage.Libelle);
		this.numero = ds.getInt(Fgroupeaffichage.Numero);
		this.codeStatutVie = ds.getString(Fgroupeaffichage.Code_statut_vie);
		this.motifStatutVie = ds.getString(Fgroupeaffichage.Motif_statut_vie);
		this.dateStatutVie = ds.getString(Fgroupeaffichage.Date_statut_vie);
		this.heureStatutVie = ds.getString(Fgroupeaffichage.Heure_statut_vie);
		this.codeCentreGestion = ds.getString(Fgroupeaffichage.Code_centre_gestion);
		this.codeobjet = ds.getInt(Fgroupeaffichage.Codeobjet);
	}
	/**
	 * It writes to the current row of ds in the same column order the constructor reads. This
	 * method calls no post, so saving the edited row is up to the caller.
	 */
	public void updateDataSet(DataSet ds) throws Exception {
		ds.setString(Fgroupeaffichage.Code , this.getCode());
		ds.setString(Fgroupeaffichage.Produit , this.getCodeProduit());
		ds.setString(Fgroupeaffichage.Libelle , this.getLibelle());
		ds.setInt(Fgroupeaffichage.Numero , this.getNumero());
		ds.setString(Fgroupeaffichage.Code_statut_vie , this.getCodeStatutVie());
		ds.setString(Fgroupeaffichage.Motif_statut_vie , this.getMotifStatutVie());
		ds.setString(Fgroupeaffichage.Date_statut_vie , this.getDateStatutVie());
		ds.setString(Fgroupeaffichage.Heure_statut_vie , this.getHeureStatutVie());
		ds.setString(Fgroupeaffichage.Code_centre_gestion , this.getCodeCentreGestion());
		ds.setInt(Fgroupeaffichage.Codeobjet , this.getCodeobjet());
	}

	
}
