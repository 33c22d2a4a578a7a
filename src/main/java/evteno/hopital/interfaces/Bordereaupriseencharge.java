package evteno.hopital.interfaces;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fbordereaupriseencharge;

/**
 * Mocele recencapsulant les attributs d'un bordereau de prise en charge
 *
 */
public class Bordereaupriseencharge implements IBordereaupriseencharge{

	//Généré automatiquement  
	private String code;
	
	//Nom Complet du bordereau de prestation
	private String libelle;
	
	//Code du compte préneur en charge
	private String codePreneurEncharge;
	
	//Date de début de la période d'emission du bordereau
	private String dateDebutPeriode;
	
	//Date de fin de la période d'emission du bordereau
	private String dateFinPeriode;
	
	//Total Hors taxe
	private double totalHt;
	
	//Total après application de la TVA
	private double totahTva;
	

	
	
	/**
	 * Constructeur par défaut 
	 */
	public Bordereaupriseencharge(){
	}
	/**
	 * Code généré automatiquement
	 */
	public String getCode(){return code;}
	/**
	 * Setters only assign the value and check nothing. They still declare Exception, so callers
	 * must handle it.
	 */
	public void setCode(String value) throws Exception{code=value;}
	/**
	 * Nom Complet du bordereau de prestation
	 */
	public String getLibelle(){return libelle;}
	public void setLibelle(String value) throws Exception{libelle=value;}
	/**
	 * Code du compte préneur en charge
	 */
	public String getCodePreneurEncharge(){return codePreneurEncharge;}
	public void setCodePreneurEncharge(String value) throws Exception{codePreneurEncharge=value;}
	/**
	 * Date de début de la période d'emission du bordereau
	 */
	public String getDateDebutPeriode(){return dateDebutPeriode;}
	public void setDateDebutPeriode(String value) throws Exception{dateDebutPeriode=value;}
	/**
	 * Date de fin de la période d'emission du bordereau
	 */
	public String getDateFinPeriode(){return dateFinPeriode;}
	public void setDateFinPeriode(String value) throws Exception{dateFinPeriode=value;}
	/**
	 * Total Hors taxe
	 */
	public double getTotalHt(){return totalHt;}
	public void setTotalHt(double value) throws Exception{totalHt=value;}
	/**
	 * Total après application de la TVA
	 */
	public double getTotahTva(){return totahTva;}
	public void setTotahTva(double value) throws Exception{totahTva=value;}
	/**
	 * Contructeur Bordereaupriseencharge à partir d'un DataSet
	 */
	public Bordereaupriseencharge(DataSet ds) throws Exception{
		// Reads each field from the DataSet's current row, using the names in
		// Fbordereaupriseencharge. Any exception from the DataSet is passed on to the caller.
		code = ds.getString(Fbordereaupriseencharge.Code);
		libelle = ds.getString(Fbordereaupriseencharge.Libelle);
		codePreneurEncharge = ds.getString(Fbordereaupriseencharge.Code_preneur_encharge);
		// The period dates are kept as plain strings. Nothing here parses them or checks that the
		// start comes before the end.
		dateDebutPeriode = ds.getString(Fbordereaupriseencharge.Date_debut_periode);
		dateFinPeriode = ds.getString(Fbordereaupriseencharge.Date_fin_periode);
		// Both totals are read as doubles. This class never recomputes them from one another.
		totalHt = ds.getDouble(Fbordereaupriseencharge.Total_ht);
		totahTva = ds.getDouble(Fbordereaupriseencharge.Totah_tva);
		
	}
	/**
	 * Writes every field back under the same column names the DataSet constructor reads. When a
	 * field is added, both methods must be updated together.
	 */
	public void updateDataSet(DataSet ds) throws Exception{
		ds.setString(Fbordereaupriseencharge.Code,getCode());
		ds.setString(Fbordereaupriseencharge.Libelle,getLibelle());
		ds.setString(Fbordereaupriseencharge.Code_preneur_encharge,getCodePreneurEncharge());
		ds.setString(Fbordereaupriseencharge.Date_debut_periode,getDateDebutPeriode());
		ds.setString(Fbordereaupriseencharge.Date_fin_periode,getDateFinPeriode());
		ds.setDouble(Fbordereaupriseencharge.Total_ht,getTotalHt());
		ds.setDouble(Fbordereaupriseencharge.Totah_tva,getTotahTva());
		
	}
}
