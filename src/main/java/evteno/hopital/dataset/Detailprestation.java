/*
 * Holds the values of one detail row as plain fields behind IDetailprestation, apart from any
 * dataset. The DataSet constructor copies the current row of a dataset into the fields, the
 * accessors read and replace them, and updateDataSet writes every field back into a dataset's
 * current row through the same Fdetailprestation columns. A copy taken from one row can therefore
 * be edited and written into another row, or back into the same one.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fdetailprestation;
import evteno.hopital.interfaces.IDetailprestation;

public class Detailprestation implements IDetailprestation {

	private String code;
	private String codePrestation;
	private String codeCritereAnalyse;
	private String descriptionResultats;
	private String datePrelevement;
	private String codeResultat;
	/**
	 * Numeric fields stay at 0.0, and codeobjet at 0, until set, and updateDataSet writes these
	 * zeros like any other value.
	 */
	private double valeur;
	private double borneInferieure;
	private double borneSuperieure;
	private String codeStatutVie;
	private String motifStatutVie;
	private String dateStatutVie;
	private String heureStatutVie;
	private String codeCentreGestion;
	private int codeobjet;
	
	/**
	 * Leaves every String null and every number zero; fill it through the setters before calling
	 * updateDataSet.
	 */
	public Detailprestation() {
		
	}
	
	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String value) throws Exception {
		code = value;
	}

	@Override
	public String getCodePrestation() {
		return codePrestation;
	}

	@Override
	public void setCodePrestation(String value) throws Exception {
		codePrestation = value;
	}
	
	@Override
	public String getCodeCritereAnalyse() {
		return codeCritereAnalyse;
	}

	@Override
	public void setCodeCritereAnalyse(String value) throws Exception {
		codeCritereAnalyse = value;
	}

	@Override
	public String getDescriptionResultats() {
		return descriptionResultats;
	}

	@Override
	public void setDescriptionResultats(String value) throws Exception {
		descriptionResultats = value;
	}

	@Override
	public String getDatePrelevement() {
		return datePrelevement;
	}

	@Override
	public void setDatePrelevement(String value) throws Exception {
		datePrelevement = value;
	}

	@Override
	public String getCodeResultat() {
		return codeResultat;
	}

	@Override
	public void setCodeResultat(String value) throws Exception {
		codeResultat = value;
	}

	@Override
	public double getValeur() {
		return valeur;
	}

	@Override
	public void setValeur(double value) throws Exception {
		valeur = value;
	}

	@Override
	public double getBorneInferieure() {
		return borneInferieure;
	}

	@Override
	public void setBorneInferieure(double value) throws Exception {
		borneInferieure = value;
	}

	@Override
	public double getBorneSuperieure() {
		return borneSuperieure;
	}

	@Override
	public void setBorneSuperieure(double value) throws Exception {
		borneSuperieure = value;
	}

	@Override
	public String getCodeStatutVie() {
		return codeStatutVie;
	}

	@Override
	public void setCodeStatutVie(String value) throws Exception {
		codeStatutVie = value;
	}

	@Override
	public String getMotifStatutVie() {
		return motifStatutVie;
	}

	@Override
	public void setMotifStatutVie(String value) throws Exception {
		motifStatutVie = value;
	}

	@Override
	public String getDateStatutVie() {
		return dateStatutVie;
	}

	@Override
	public void setDateStatutVie(String value) throws Exception {
		dateStatutVie = value;
	}

	@Override
	public String getHeureStatutVie() {
		return heureStatutVie;
	}

	@Override
	public void setHeureStatutVie(String value) throws Exception {
		heureStatutVie = value;
	}

	@Override
	public String getCodeCentreGestion() {
		return codeCentreGestion;
	}

	@Override
	public void setCodeCentreGestion(String value) throws Exception {
		codeCentreGestion = value;
	}

	@Override
	public int getCodeobjet() {
		return codeobjet;
	}

	@Override
	public void setCodeobjet(int value) throws Exception {
		codeobjet = value;
	}
	
    /**
     * Copies the dataset's current row, and any read failure propagates, so no half-filled object
     * is returned. Column and field names differ in places; for example, Prestation fills
     * codePrestation and Critere_analyse fills codeCritereAnalyse.
     */
    public Detailprestation( DataSet ds ) throws Exception{
        code = ds.getString ( Fdetailprestation.Code );
        codePrestation = ds.getString ( Fdetailprestation.Prestation );
        codeCritereAnalyse = ds.getString ( Fdetailprestation.Critere_analyse );
        descriptionResultats = ds.getString ( Fdetailprestation.Description_resultats );
        datePrelevement = ds.getString ( Fdetailprestation.Date_prelevement );
        codeResultat = ds.getString ( Fdetailprestation.Code_resultat );
        valeur = ds.getDouble ( Fdetailprestation.Valeur );
        borneInferieure = ds.getDouble ( Fdetailprestation.Borne_inferieure );
        borneSuperieure = ds.getDouble ( Fdetailprestation.Borne_superieure );
        codeStatutVie = ds.getString ( Fdetailprestation.Code_statut_vie );
        motifStatutVie = ds.getString ( Fdetailprestation.Motif_statut_vie );
        dateStatutVie = ds.getString ( Fdetailprestation.Date_statut_vie );
        heureStatutVie = ds.getString ( Fdetailprestation.Heure_statut_vie );
        codeCentreGestion = ds.getString ( Fdetailprestation.Code_centre_gestion );
        codeobjet = ds.getInt ( Fdetailprestation.Codeobjet );
      }
      
      /**
       * Writes all fifteen fields into the current row of ds, in the same column order the
       * constructor reads them. Because Code is written too, the row's code is replaced by this
       * object's, and null Strings are passed to setString unchanged.
       */
      public void updateDataSet( DataSet ds ) throws Exception{
      	ds.setString ( Fdetailprestation.Code, getCode() );
      	ds.setString ( Fdetailprestation.Prestation, getCodePrestation() );
      	ds.setString ( Fdetailprestation.Critere_analyse, getCodeCritereAnalyse() );
      	ds.setString ( Fdetailprestation.Description_resultats, getDescriptionResultats() );
      	ds.setString ( Fdetailprestation.Date_prelevement, getDatePrelevement() );
      	ds.setString ( Fdetailprestation.Code_resultat, getCodeResultat() );
      	ds.setDouble ( Fdetailprestation.Valeur, getValeur() );
      	ds.setDouble ( Fdetailprestation.Borne_inferieure, getBorneInferieure() );
      	ds.setDouble ( Fdetailprestation.Borne_superieure, getBorneSuperieure() );
      	ds.setString ( Fdetailprestation.Code_statut_vie, getCodeStatutVie() );
      	ds.setString ( Fdetailprestation.Motif_statut_vie, getMotifStatutVie() );
      	ds.setString ( Fdetailprestation.Date_statut_vie, getDateStatutVie() );
      	ds.setString ( Fdetailprestation.Heure_statut_vie, getHeureStatutVie() );
      	ds.setString ( Fdetailprestation.Code_centre_gestion, getCodeCentreGestion() );
      	ds.setInt ( Fdetailprestation.Codeobjet, getCodeobjet() );
      }

}
