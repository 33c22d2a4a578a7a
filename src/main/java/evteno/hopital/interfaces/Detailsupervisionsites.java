package evteno.hopital.interfaces;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fdetailsupervisionsites;

/**
 * Model for one detail row of a site supervision. Its fields correspond one to one to the columns
 * in Fdetailsupervisionsites.
 */
public class Detailsupervisionsites implements IDetailsupervisionsites{

	//Généré automatiquement  
	private String code;
	
	//Code supervision
	private String codeSupervisionSites;
	
	//Décrit le type d'activité
	private String typeActivite;
	
	//Libellé de l'activité supervisée
	private String libelle;
	
	//Note sur l'activité
	private String noteActivite;
	
	//Texte
	private String commentaire;
	
	//Statut de vie
	private String codeStatutVie;
	
	//Motif du statut de vie
	private String motifStatutVie;
	
	//Date du statut de vie
	private String dateStatutVie;
	
	//Heure du statut de vie
	private String heureStatutVie;
	
	//Centre de gestion
	private String codeCentreGestion;
	
	//0:CRH 1:Personnel 2:Tiers
	private int codeobjet;
	

	
	
	/**
	 * Constructeur par défaut 
	 */
	public Detailsupervisionsites(){
	}
	/**
	 * Code généré automatiquement
	 */
	public String getCode(){return code;}
	/**
	 * Setters only assign the value and check nothing, even though they declare Exception.
	 */
	public void setCode(String value) throws Exception{code=value;}
	/**
	 * Code supervision
	 */
	public String getCodeSupervisionSites(){return codeSupervisionSites;}
	public void setCodeSupervisionSites(String value) throws Exception{codeSupervisionSites=value;}
	/**
	 * Décrit le type d'activité
	 */
	public String getTypeActivite(){return typeActivite;}
	public void setTypeActivite(String value) throws Exception{typeActivite=value;}
	/**
	 * Libellé de l'activité supervisée
	 */
	public String getLibelle(){return libelle;}
	public void setLibelle(String value) throws Exception{libelle=value;}
	/**
	 * Note sur l'activité
	 */
	public String getNoteActivite(){return noteActivite;}
	public void setNoteActivite(String value) throws Exception{noteActivite=value;}
	/**
	 * Texte
	 */
	public String getCommentaire(){return commentaire;}
	public void setCommentaire(String value) throws Exception{commentaire=value;}
	/**
	 * Statut de vie
	 */
	public String getCodeStatutVie(){return codeStatutVie;}
	public void setCodeStatutVie(String value) throws Exception{codeStatutVie=value;}
	/**
	 * Motif du statut de vie
	 */
	public String getMotifStatutVie(){return motifStatutVie;}
	public void setMotifStatutVie(String value) throws Exception{motifStatutVie=value;}
	/**
	 * Date du statut de vie
	 */
	public String getDateStatutVie(){return dateStatutVie;}
	public void setDateStatutVie(String value) throws Exception{dateStatutVie=value;}
	/**
	 * Heure du statut de vie
	 */
	public String getHeureStatutVie(){return heureStatutVie;}
	public void setHeureStatutVie(String value) throws Exception{heureStatutVie=value;}
	/**
	 * Centre de gestion
	 */
	public String getCodeCentreGestion(){return codeCentreGestion;}
	public void setCodeCentreGestion(String value) throws Exception{codeCentreGestion=value;}
	/**
	 * 0:CRH 1:Personnel 2:Tiers
	 */
	public int getCodeobjet(){return codeobjet;}
	/**
	 * No range check is done here, so values other than 0, 1 or 2 are stored as given.
	 */
	public void setCodeobjet(int value) throws Exception{codeobjet=value;}
	/**
	 * Contructeur Detailsupervisionsites à partir d'un DataSet
	 */
	public Detailsupervisionsites(DataSet ds) throws Exception{
		// Fills every field from the DataSet's current row. Any exception from the DataSet is
		// passed on unchanged.
		code = ds.getString(Fdetailsupervisionsites.Code);
		// The supervision code is read from the column Fdetailsupervisionsites.Supervision, which
		// is not a name matching the field.
		codeSupervisionSites = ds.getString(Fdetailsupervisionsites.Supervision);
		typeActivite = ds.getString(Fdetailsupervisionsites.Type_activite);
		libelle = ds.getString(Fdetailsupervisionsites.Libelle);
		noteActivite = ds.getString(Fdetailsupervisionsites.Note_activite);
		commentaire = ds.getString(Fdetailsupervisionsites.Commentaire);
		codeStatutVie = ds.getString(Fdetailsupervisionsites.Code_statut_vie);
		motifStatutVie = ds.getString(Fdetailsupervisionsites.Motif_statut_vie);
		dateStatutVie = ds.getString(Fdetailsupervisionsites.Date_statut_vie);
		heureStatutVie = ds.getString(Fdetailsupervisionsites.Heure_statut_vie);
		codeCentreGestion = ds.getString(Fdetailsupervisionsites.Code_centre_gestion);
		// codeobjet is the only int column, so it uses getInt.
		codeobjet = ds.getInt(Fdetailsupervisionsites.Codeobjet);
		
	}
	/**
	 * Writes the fields back under the same names the DataSet constructor reads. When a field is
	 * added or renamed, both methods must change together.
	 */
	public void updateDataSet(DataSet ds) throws Exception{
		ds.setString(Fdetailsupervisionsites.Code,getCode());
		// This writes to the same Supervision column that the constructor reads
		// codeSupervisionSites from.
		ds.setString(Fdetailsupervisionsites.Supervision,getCodeSupervisionSites());
		ds.setString(Fdetailsupervisionsites.Type_activite,getTypeActivite());
		ds.setString(Fdetailsupervisionsites.Libelle,getLibelle());
		ds.setString(Fdetailsupervisionsites.Note_activite,getNoteActivite());
		ds.setString(Fdetailsupervisionsites.Commentaire,getCommentaire());
		ds.setString(Fdetailsupervisionsites.Code_statut_vie,getCodeStatutVie());
		ds.setString(Fdetailsupervisionsites.Motif_statut_vie,getMotifStatutVie());
		ds.setString(Fdetailsupervisionsites.Date_statut_vie,getDateStatutVie());
		ds.setString(Fdetailsupervisionsites.Heure_statut_vie,getHeureStatutVie());
		ds.setString(Fdetailsupervisionsites.Code_centre_gestion,getCodeCentreGestion());
		// setInt pairs with the getInt in the DataSet constructor.
		ds.setInt(Fdetailsupervisionsites.Codeobjet,getCodeobjet());
		
	}
}
