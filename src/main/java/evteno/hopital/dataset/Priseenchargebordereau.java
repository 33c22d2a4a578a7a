/*
 * Holds one record of a bordereau's coverage (prise en charge) as plain fields. The DataSet
 * constructor copies the ten columns of the current row into the fields. updateDataSet writes the
 * same ten fields back to the current row of the DataSet it is given. Setters declare Exception
 * but only assign, so any object state can be built by hand and then written out.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fpriseenchargebordereau;
import evteno.hopital.interfaces.IPriseenchargebordereau;

/**
 * Nine values are Strings and codeobjet is an int, matching the getString and getInt calls used to
 * read and write them.
 */
public  class Priseenchargebordereau implements IPriseenchargebordereau{

//Constructeur
	 public Priseenchargebordereau(){}

	private String code;



	public String getCode(){
		return code;
	}

	public void setCode(String newcode) throws Exception{
		code=newcode;
	}

	private String codeBordereauPrestations;



	public String getCodeBordereauPrestations(){
		return codeBordereauPrestations;
	}

	public void setCodeBordereauPrestations(String newcodeBordereauPrestations) throws Exception{
		codeBordereauPrestations=newcodeBordereauPrestations;
	}

	private String codeContrat;



	public String getCodeContrat(){
		return codeContrat;
	}

	public void setCodeContrat(String newcodeContrat) throws Exception{
		codeContrat=newcodeContrat;
	}

	private String choixValidationPrise;



	public String getChoixValidationPrise(){
		return choixValidationPrise;
	}

	public void setChoixValidationPrise(String newchoixValidationPrise) throws Exception{
		choixValidationPrise=newchoixValidationPrise;
	}

	private String codeStatutVie;



	public String getCodeStatutVie(){
		return codeStatutVie;
	}

	public void setCodeStatutVie(String newcodeStatutVie) throws Exception{
		codeStatutVie=newcodeStatutVie;
	}

	private String motifStatutVie;



	public String getMotifStatutVie(){
		return motifStatutVie;
	}

	public void setMotifStatutVie(String newmotifStatutVie) throws Exception{
		motifStatutVie=newmotifStatutVie;
	}

	private String dateStatutVie;



	public String getDateStatutVie(){
		return dateStatutVie;
	}

	public void setDateStatutVie(String newdateStatutVie) throws Exception{
		dateStatutVie=newdateStatutVie;
	}

	private String heureStatutVie;



	public String getHeureStatutVie(){
		return heureStatutVie;
	}

	public void setHeureStatutVie(String newheureStatutVie) throws Exception{
		heureStatutVie=newheureStatutVie;
	}

	private String codeCentreGestion;



	public String getCodeCentreGestion(){
		return codeCentreGestion;
	}

	public void setCodeCentreGestion(String newcodeCentreGestion) throws Exception{
		codeCentreGestion=newcodeCentreGestion;
	}

	private int codeobjet;



	public int getCodeobjet(){
		return codeobjet;
	}

	public void setCodeobjet(int newcodeobjet) throws Exception{
		codeobjet=newcodeobjet;
	}

	/**
	 * Reads the row the DataSet is positioned on; codeobjet is read with getInt and every other
	 * column with getString.
	 */
	public Priseenchargebordereau(DataSet ds) throws Exception{
			code=ds.getString(Fpriseenchargebordereau.Code);
			codeBordereauPrestations=ds.getString(Fpriseenchargebordereau.Bordereau_de_prestations);
			codeContrat=ds.getString(Fpriseenchargebordereau.Code_contrat);
			choixValidationPrise=ds.getString(Fpriseenchargebordereau.Choix__validation_prise);
			codeStatutVie=ds.getString(Fpriseenchargebordereau.Code_statut_vie);
			motifStatutVie=ds.getString(Fpriseenchargebordereau.Motif_statut_vie);
			dateStatutVie=ds.getString(Fpriseenchargebordereau.Date_statut_vie);
			heureStatutVie=ds.getString(Fpriseenchargebordereau.Heure_statut_vie);
			codeCentreGestion=ds.getString(Fpriseenchargebordereau.Code_centre_gestion);
			codeobjet=ds.getInt(Fpriseenchargebordereau.Codeobjet);
	}

		/**
		 * Writes to whichever row ds is currently positioned on and does not post it; positioning
		 * the row and posting it are up to the caller.
		 */
		public void updateDataSet(DataSet ds) throws Exception{
			 ds.setString(Fpriseenchargebordereau.Code, getCode());
		 ds.setString(Fpriseenchargebordereau.Bordereau_de_prestations, getCodeBordereauPrestations());
		 ds.setString(Fpriseenchargebordereau.Code_contrat, getCodeContrat());
		 ds.setString(Fpriseenchargebordereau.Choix__validation_prise, getChoixValidationPrise());
		 ds.setString(Fpriseenchargebordereau.Code_statut_vie, getCodeStatutVie());
		 ds.setString(Fpriseenchargebordereau.Motif_statut_vie, getMotifStatutVie());
		 ds.setString(Fpriseenchargebordereau.Date_statut_vie, getDateStatutVie());
		 ds.setString(Fpriseenchargebordereau.Heure_statut_vie, getHeureStatutVie());
		 ds.setString(Fpriseenchargebordereau.Code_centre_gestion, getCodeCentreGestion());
		 ds.setInt(Fpriseenchargebordereau.Codeobjet, getCodeobjet());
	}

}
