/*
 * Holds one clinical information record in memory and copies it to and from a DataSet row. The
 * DataSet constructor fills every field from the current row, using the column constants of
 * Finfosclinique. The setters change only this object. updateDataSet writes every field back into
 * whatever row the given DataSet currently points at, using the same constants, so loading and
 * then writing unchanged puts back the same values.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Finfosclinique;
import evteno.hopital.interfaces.IInfosclinique;

/*
 * Information clinique d'un prélèvement ou d'une prestation
 * Colonnes décrites dans le fichier Finfosclinique
 */
public class Infosclinique implements IInfosclinique
{
	/**
	 * Leaves every field at its Java default: null for the strings, 0.0 for valeurNumerique and 0
	 * for codeobjet. Calling updateDataSet right away would write those defaults into the row.
	 */
	public Infosclinique()
	{
	}
	public String getCode()
	{
		return code;
	}
	/**
	 * Like every setter here, it declares Exception, so callers must catch or rethrow it, even
	 * though the body only assigns the value.
	 */
	public void setCode(String value)
	throws Exception
	{
		code = value;
	}
	private String code;
	public String getCodePrelevement()
	{
		return codePrelevement;
	}
	public void setCodePrelevement(String value)
	throws Exception
	{
		codePrelevement = value;
	}
	private String codePrelevement;
	public String getCodePrestation()
	{
		return codePrestation;
	}
	public void setCodePrestation(String value)
	throws Exception
	{
		codePrestation = value;
	}
	private String codePrestation;
	public String getCodeTypeInfo()
	{
		return codeTypeInfo;
	}
	public void setCodeTypeInfo(String value)
	throws Exception
	{
		codeTypeInfo = value;
	}
	private String codeTypeInfo;
	public String getCodeValeur()
	{
		return codeValeur;
	}
	public void setCodeValeur(String value)
	throws Exception
	{
		codeValeur = value;
	}
	private String codeValeur;
	/**
	 * Holds the numeric form of the value, next to codeValeur and valeurCaractere. Nothing here
	 * forces only one of them to be filled in.
	 */
	public double getValeurNumerique()
	{
		return valeurNumerique;
	}
	public void setValeurNumerique(double value)
	throws Exception
	{
		valeurNumerique = value;
	}
	private double valeurNumerique;
	public String getValeurCaractere()
	{
		return valeurCaractere;
	}
	public void setValeurCaractere(String value)
	throws Exception
	{
		valeurCaractere = value;
	}
	private String valeurCaractere;
	public String getObservations()
	{
		return observations;
	}
	public void setObservations(String value)
	throws Exception
	{
		observations = value;
	}
	private String observations;
	public String getCodeStatutVie()
	{
		return codeStatutVie;
	}
	public void setCodeStatutVie(String value)
	throws Exception
	{
		codeStatutVie = value;
	}
	private String codeStatutVie;
	public String getMotifStatutVie()
	{
		return motifStatutVie;
	}
	public void setMotifStatutVie(String value)
	throws Exception
	{
		motifStatutVie = value;
	}
	private String motifStatutVie;
	/**
	 * The date and the time are kept as plain strings and are not parsed or checked here, so their
	 * format is whatever the column holds.
	 */
	public String getDateStatutVie()
	{
		return dateStatutVie;
	}
	public void setDateStatutVie(String value)
	throws Exception
	{
		dateStatutVie = value;
	}
	private String dateStatutVie;
	public String getHeureStatutVie()
	{
		return heureStatutVie;
	}
	public void setHeureStatutVie(String value)
	throws Exception
	{
		heureStatutVie = value;
	}
	private String heureStatutVie;
	public String getCodeCentreGestion()
	{
		return codeCentreGestion;
	}
	public void setCodeCentreGestion(String value)
	throws Exception
	{
		codeCentreGestion = value;
	}
	private String codeCentreGestion;
	public int getCodeobjet()
	{
		return codeobjet;
	}
	public void setCodeobjet(int value)
	throws Exception
	{
		codeobjet = value;
	}
	private int codeobjet;
	/**
	 * Reads all 14 columns from the row the DataSet is positioned on. If any read throws, the
	 * exception propagates and no object is returned.
	 */
	public Infosclinique(DataSet ds)
	throws Exception
	{
		code = ds.getString(Finfosclinique.Code);
		codePrelevement = ds.getString(Finfosclinique.Prelevement);
		codePrestation = ds.getString(Finfosclinique.Prestation);
		codeTypeInfo = ds.getString(Finfosclinique.Type_info_clinique);
		codeValeur = ds.getString(Finfosclinique.Code_valeur);
		// The numeric column is read with getDouble, and codeobjet below with getInt, so those two
		// columns must accept typed numeric access.
		valeurNumerique = ds.getDouble(Finfosclinique.Valeur_numerique);
		valeurCaractere = ds.getString(Finfosclinique.Valeur_caractere);
		observations = ds.getString(Finfosclinique.Observations);
		codeStatutVie = ds.getString(Finfosclinique.Code_statut_vie);
		motifStatutVie = ds.getString(Finfosclinique.Motif_statut_vie);
		dateStatutVie = ds.getString(Finfosclinique.Date_statut_vie);
		heureStatutVie = ds.getString(Finfosclinique.Heure_statut_vie);
		codeCentreGestion = ds.getString(Finfosclinique.Code_centre_gestion);
		codeobjet = ds.getInt(Finfosclinique.Codeobjet);
	}
	/**
	 * Sets all 14 columns on the DataSet's current row in the same order as the constructor reads
	 * them. It does not post the row, so committing the change is left to the caller.
	 */
	public void updateDataSet(DataSet ds)
	throws Exception
	{
		ds.setString(Finfosclinique.Code,getCode());
		ds.setString(Finfosclinique.Prelevement,getCodePrelevement());
		ds.setString(Finfosclinique.Prestation,getCodePrestation());
		ds.setString(Finfosclinique.Type_info_clinique,getCodeTypeInfo());
		ds.setString(Finfosclinique.Code_valeur,getCodeValeur());
		ds.setDouble(Finfosclinique.Valeur_numerique,getValeurNumerique());
		ds.setString(Finfosclinique.Valeur_caractere,getValeurCaractere());
		ds.setString(Finfosclinique.Observations,getObservations());
		ds.setString(Finfosclinique.Code_statut_vie,getCodeStatutVie());
		ds.setString(Finfosclinique.Motif_statut_vie,getMotifStatutVie());
		ds.setString(Finfosclinique.Date_statut_vie,getDateStatutVie());
		ds.setString(Finfosclinique.Heure_statut_vie,getHeureStatutVie());
		ds.setString(Finfosclinique.Code_centre_gestion,getCodeCentreGestion());
		ds.setInt(Finfosclinique.Codeobjet,getCodeobjet());
	}
}
