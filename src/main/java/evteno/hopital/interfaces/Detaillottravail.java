package evteno.hopital.interfaces;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fdetaillottravail;

/**
 * Model for one detail row of a work lot. Its fields correspond one to one to the columns in
 * Fdetaillottravail.
 */
public class Detaillottravail implements IDetaillottravail{

	//Généré automatiquement  
	private String code;
	
	//Code du lot de travail
	private String codeLot;
	
	//Code du prélèvement associé à l'analyse
	private String codePrelevement;
	
	//Position de l'analyse sur le plateau du lot 
	private String positionMachine;
	
	//Etat de l'emplacement du prélèvement
	private String codeStatutVie;
	
	//Motif de la vie de l'emplacement du prélèvement
	private String motifStatutVie;
	
	//Date de la vie de l'emplacement du prélèvement
	private String dateStatutVie;
	
	//Heure de la vie de l'emplacement du prélèvement
	private String heureStatutVie;
	
	//Zone de la vie de l'emplacement du prélèvement
	private String codeCentreGestion;
	
	//0:CRH 1:Personnel 2:Tiers
	private int codeobjet;
	

	
	
	/**
	 * Constructeur par défaut 
	 */
	public Detaillottravail(){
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
	 * Code du lot de travail
	 */
	public String getCodeLot(){return codeLot;}
	public void setCodeLot(String value) throws Exception{codeLot=value;}
	/**
	 * Code du prélèvement associé à l'analyse
	 */
	public String getCodePrelevement(){return codePrelevement;}
	public void setCodePrelevement(String value) throws Exception{codePrelevement=value;}
	/**
	 * Position de l'analyse sur le plateau du lot 
	 */
	public String getPositionMachine(){return positionMachine;}
	public void setPositionMachine(String value) throws Exception{positionMachine=value;}
	/**
	 * Etat de l'emplacement du prélèvement
	 */
	public String getCodeStatutVie(){return codeStatutVie;}
	public void setCodeStatutVie(String value) throws Exception{codeStatutVie=value;}
	/**
	 * Motif de la vie de l'emplacement du prélèvement
	 */
	public String getMotifStatutVie(){return motifStatutVie;}
	public void setMotifStatutVie(String value) throws Exception{motifStatutVie=value;}
	/**
	 * Date de la vie de l'emplacement du prélèvement
	 */
	public String getDateStatutVie(){return dateStatutVie;}
	public void setDateStatutVie(String value) throws Exception{dateStatutVie=value;}
	/**
	 * Heure de la vie de l'emplacement du prélèvement
	 */
	public String getHeureStatutVie(){return heureStatutVie;}
	public void setHeureStatutVie(String value) throws Exception{heureStatutVie=value;}
	/**
	 * Zone de la vie de l'emplacement du prélèvement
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
	 * Contructeur Detaillottravail à partir d'un DataSet
	 */
	public Detaillottravail(DataSet ds) throws Exception{
		// Fills every field from the DataSet's current row. Any exception from the DataSet is
		// passed on unchanged.
		code = ds.getString(Fdetaillottravail.Code);
		codeLot = ds.getString(Fdetaillottravail.Code_lot);
		// The prelevement code comes from the column named Fdetaillottravail.Prelevement.
		codePrelevement = ds.getString(Fdetaillottravail.Prelevement);
		positionMachine = ds.getString(Fdetaillottravail.Position_machine);
		codeStatutVie = ds.getString(Fdetaillottravail.Code_statut_vie);
		motifStatutVie = ds.getString(Fdetaillottravail.Motif_statut_vie);
		dateStatutVie = ds.getString(Fdetaillottravail.Date_statut_vie);
		heureStatutVie = ds.getString(Fdetaillottravail.Heure_statut_vie);
		codeCentreGestion = ds.getString(Fdetaillottravail.Code_centre_gestion);
		// codeobjet is the only int column, so it is read with getInt rather than getString.
		codeobjet = ds.getInt(Fdetaillottravail.Codeobjet);
		
	}
	/**
	 * Writes the fields back under the same names the DataSet constructor reads. Both methods must
	 * list the same columns.
	 */
	public void updateDataSet(DataSet ds) throws Exception{
		ds.setString(Fdetaillottravail.Code,getCode());
		ds.setString(Fdetaillottravail.Code_lot,getCodeLot());
		ds.setString(Fdetaillottravail.Prelevement,getCodePrelevement());
		ds.setString(Fdetaillottravail.Position_machine,getPositionMachine());
		ds.setString(Fdetaillottravail.Code_statut_vie,getCodeStatutVie());
		ds.setString(Fdetaillottravail.Motif_statut_vie,getMotifStatutVie());
		ds.setString(Fdetaillottravail.Date_statut_vie,getDateStatutVie());
		ds.setString(Fdetaillottravail.Heure_statut_vie,getHeureStatutVie());
		ds.setString(Fdetaillottravail.Code_centre_gestion,getCodeCentreGestion());
		// The int is written with setInt to match the getInt read in the constructor.
		ds.setInt(Fdetaillottravail.Codeobjet,getCodeobjet());
		
	}
}
