/*
 * Holds one format-result row as plain fields: the DataSet constructor copies the current row in,
 * and updateDataSet writes the fields back to a row. A static map caches one instance per active
 * row under a lowercased "equipment-colonne-tableau" key. loadFormats fills the map once, under
 * the class lock, and getFormatResultat looks entries up by the same key. Until loadFormats has
 * run successfully, every lookup returns null.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import java.util.HashMap;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DefaultCalcFieldManager;

import evteno.hopital.ffiles.Fformatresultatmachine;
import evteno.hopital.interfaces.IFormatresultatmachine;

public class Formatresultatmachine implements IFormatresultatmachine
{
	
	/**
	 * Each field mirrors one column. Adding a column means adding a field, its accessor pair, and
	 * one line in both the DataSet constructor and updateDataSet.
	 */
	private String code;
	private String codeTypeEquipement;
	private String codeTypeInfo;
	private int numeroTableau;
	private int numeroColonne;
	private String texteUnites;
	private String valeurZero;
        private String codeStatutVie,motifStatutVie,dateStatutVie,heureStatutVie,codeCentreGestion;
	private int codeobjet;

	@Override
        public String getCode() { return code; }
	@Override
   
        public void setCode(String v) throws Exception
	{
            code = v;	}
	@Override
   
        public String getCodeTypeEquipement() { return codeTypeEquipement; }
	@Override
   
        public void setCodeTypeEquipement(String v) throws Exception
	{
            codeTypeEquipement = v;	}
	@Override
   
        public String getCodeTypeInfo() { return codeTypeInfo; }
	@Override
   
        public void setCodeTypeInfo(String v) throws Exception
	{
            codeTypeInfo = v;	}
	@Override
   
        public int getNumeroTableau() { return numeroTableau; }
	@Override
   
        public void setNumeroTableau(int v) throws Exception
	{
            numeroTableau = v;	}
	@Override
   
        public int getNumeroColonne() { return numeroColonne; }
	@Override
   
        public void setNumeroColonne(int v) throws Exception
	{
            numeroColonne = v;	}
	@Override
   
        public String getTexteUnites() { return texteUnites; }
	@Override
   
        public void setTexteUnites(String v) throws Exception
	{
            texteUnites = v;	}
	@Override
   
        public String getValeurZero() { return valeurZero; }
	@Override
   
        public void setValeurZero(String v) throws Exception
	{
            valeurZero = v;	}
	@Override
        public String getCodeStatutVie() { return codeStatutVie; }
	@Override
   
        public void setCodeStatutVie(String v) throws Exception
	{
            codeStatutVie = v;	}
	@Override
   
        public String getMotifStatutVie() { return motifStatutVie; }
	@Override
   
        public void setMotifStatutVie(String v) throws Exception
	{
            motifStatutVie = v;	}
	@Override
   
        public String getDateStatutVie() { return dateStatutVie; }
	@Override
   
        public void setDateStatutVie(String v) throws Exception
	{
            dateStatutVie = v;	}
	@Override
   
        public String getHeureStatutVie() { return heureStatutVie; }
	@Override
   
        public void setHeureStatutVie(String v) throws Exception
	{
            heureStatutVie = v;	}
	@Override
   
        public String getCodeCentreGestion() { return codeCentreGestion; }
	@Override
   
        public void setCodeCentreGestion(String v) throws Exception
	{
            codeCentreGestion = v;	}
	@Override
   
        public int getCodeobjet() { return codeobjet; }
	@Override
   
        public void setCodeobjet(int v) throws Exception
	{
            codeobjet = v;	}

	
	/**
	 * Reads the row the DataSet cursor is on and leaves the cursor where it is. Column names come
	 * from the Fformatresultatmachine constants, and any read error stops construction.
	 */
	public Formatresultatmachine(DataSet ds) throws Exception
	{
		
		code = ds.getString( Fformatresultatmachine.Code);
		codeTypeEquipement = ds.getString( Fformatresultatmachine.Code_type_equipement);
		codeTypeInfo = ds.getString( Fformatresultatmachine.Type_info_clinique);
		numeroTableau = ds.getInt( Fformatresultatmachine.Numero_tableau);
		numeroColonne = ds.getInt( Fformatresultatmachine.Numero_colonne);
		texteUnites = ds.getString( Fformatresultatmachine.Texte_unites);
		valeurZero = ds.getString( Fformatresultatmachine.Valeur_zero);
                codeStatutVie = ds.getString(Fformatresultatmachine.Code_statut_vie);
                motifStatutVie=  ds.getString(Fformatresultatmachine.Motif_statut_vie);
                dateStatutVie = ds.getString(Fformatresultatmachine.Date_statut_vie);
                heureStatutVie = ds.getString(Fformatresultatmachine.Heure_statut_vie);
                codeCentreGestion  = ds.getString( Fformatresultatmachine.Code_centre_gestion);
		codeobjet = ds.getInt( Fformatresultatmachine.Codeobjet);
	}
	/**
	 * Writes every field into whatever row ds is positioned on, through the getters. It does not
	 * call post, so saving the row is left to the caller.
	 */
	public void updateDataSet(DataSet ds) throws Exception
	{
		
		ds.setString(Fformatresultatmachine.Code,getCode( ));
		ds.setString(Fformatresultatmachine.Code_type_equipement,getCodeTypeEquipement( ));
		ds.setString(Fformatresultatmachine.Type_info_clinique,getCodeTypeInfo( ));
		ds.setInt(Fformatresultatmachine.Numero_tableau,getNumeroTableau( ));
		ds.setInt(Fformatresultatmachine.Numero_colonne,getNumeroColonne( ));
		ds.setString(Fformatresultatmachine.Texte_unites,getTexteUnites( ));
		ds.setString(Fformatresultatmachine.Valeur_zero,getValeurZero( ));
                ds.setString(Fformatresultatmachine.Code_statut_vie,getCodeStatutVie( ));
                ds.setString(Fformatresultatmachine.Motif_statut_vie,getMotifStatutVie( ));
                ds.setString(Fformatresultatmachine.Date_statut_vie,getDateStatutVie( ));
                ds.setString(Fformatresultatmachine.Heure_statut_vie,getHeureStatutVie( ));
		ds.setString(Fformatresultatmachine.Code_centre_gestion,getCodeCentreGestion( ));
		ds.setInt(Fformatresultatmachine.Codeobjet,getCodeobjet( ));
	}
        /**
         * Concatenates the three parts and lowercases the result, so the equipment code matches
         * regardless of case. For example, ("ECG", 3, 2) gives "ecg-3-2". A null code becomes
         * "null-3-2" through string concatenation.
         */
        private static String getKeyMap(String codetype, int refresultat, int numeromeasure)
        {
            return (codetype + "-" + refresultat + "-" + numeromeasure).toLowerCase();
        }
        /**
         * Reads the shared map without loading it first. It returns null for an unknown key and
         * before loadFormats has filled the map.
         */
        public static IFormatresultatmachine getFormatResultat(String codetype, int refresultat, int numeromeasure)
        {
            return formatsResultats.get(getKeyMap(codetype, refresultat, numeromeasure));
        }

    public Formatresultatmachine() {
    }
           /**
            * Set only after a full pass over a non-empty result, so an empty result or an
            * exception leaves it false and the next call queries again.
            */
           private static boolean typesinfoLoaded = false;
      /**
       * When two rows share a key, the row read later replaces the earlier one.
       */
      private static Map<String, IFormatresultatmachine> formatsResultats = new HashMap();
    public static synchronized void loadFormats(LocalFindModule lfm) throws Exception
    {
        if (typesinfoLoaded)return;
        FormatresultatmachineDataSet results;
        // caption calculation is switched off while loading, then restored
        int copt = DefaultCalcFieldManager.getInstance(lfm).getCaptionCalcOption();
        DefaultCalcFieldManager.getInstance(lfm).setCaptionCalcOption(0);
        try
        {
            results = (FormatresultatmachineDataSet)lfm.getDataSet(FormatresultatmachineDataSet.CODE_CATEGORIE);
            results.listActive();
            // Nothing is cached and the flag stays false, so a later call tries again.
            if (results.getRowCount() == 0)return;
            do
            {
                // The row is copied into its own object, so moving the cursor afterwards does not
                // change the cached entry.
                IFormatresultatmachine format = new Formatresultatmachine(results);
                // The column number goes into the refresultat slot and the table number into the
                // numeromeasure slot, so callers of getFormatResultat must pass them in that
                // order.
                String cle = getKeyMap(format.getCodeTypeEquipement(), format.getNumeroColonne(), format.getNumeroTableau());
                formatsResultats.put(cle, format);
            }while (results.next());
            typesinfoLoaded = true;
        }
        
        finally
        {
            DefaultCalcFieldManager.getInstance(lfm).setCaptionCalcOption(copt);
        }
    }
	
}
