/*
 * Turns codes chosen as report filters into display labels, reading them from reference tables
 * through the find module given at construction. Each label method returns one of three things: a
 * translated catch-all word when the code is empty, the record's libelle when the code is found,
 * or otherwise the code itself. getFieldCaisse instead throws on an empty or unknown code. The
 * SimpleDataSets and the Dao are created on first use and kept for the life of the instance, so
 * later calls reuse them.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

public class LibUtils {
    /**
     * Source of translations, emptiness checks, table access and the Dao; set once by the
     * constructor and used by every method.
     */
    LocalFindModule fm;
	/**
	 * Reference sets opened lazily, one per table, and null until the first method that needs them
	 * runs; spcaisse is shared by getLibCaisse and getFieldCaisse.
	 */
	SimpleDataSet spreg;
	Dao dao;
	SimpleDataSet spcite;
	SimpleDataSet spm;
	SimpleDataSet spcaisse;
	SimpleDataSet spnature;

	public LibUtils(LocalFindModule lfm) {
		fm=lfm;
	}

	/**
	 * Resolves a resource key through the find module's default resources; used for the catch-all
	 * labels and the error messages.
	 */
	String trans(String s) {
	    return fm.getDefaultResourceValue(s);
	}

	public String getLibReglement(String modeReglement) throws Exception {
	    String libReg=trans("Tous");
        if(!fm.estVide(modeReglement)){
            if(spreg==null){
                spreg=new SimpleDataSet(fm,"modereglement",false);
            }
            if(spreg.locateById(modeReglement, true)){
                libReg=spreg.getString("libelle");
            }else{
                libReg=modeReglement;
            }

        }
	    return libReg;
    }
	   /**
	    * Queries regimelogement by code on every call instead of caching a set; reduit picks
	    * libelle_reduit over libelle. An empty or unmatched code comes back unchanged, so empty
	    * input gives empty output rather than a catch-all label.
	    */
	   public String getLibelleRegimeLogement(String codeRegime,boolean reduit) throws Exception {
	        String libReg=codeRegime;
	        if(!fm.estVide(codeRegime)){
	            if(dao==null){
	                dao=fm.createDao();
	            }
	            DataSet dslr=dao.list(null, "regimelogement", "code", "=", codeRegime, true);
	            if(dslr.getRowCount()!=0){
	                libReg=reduit?dslr.getString("libelle_reduit"):dslr.getString("libelle");
	            }

	        }
	        return libReg;
	    }
	/**
	 * No lookup here: a non-empty periodicity is shown as its own code, so "M" stays "M", while
	 * empty gives the translated "Tous".
	 */
	public String getLibPeriodicite(String periodicite) {
	    String libperiodicite=trans("Tous");
	    if(!fm.estVide(periodicite)){
	        libperiodicite=periodicite;
	    }

	    return libperiodicite;
    }
	public String getLibCite(String cite) throws Exception {
        String libCite= trans("Toutes cites");
        if(!fm.estVide(cite)){
            if(spcite==null){
                spcite=new SimpleDataSet(fm,"cite",false);
            }
            if(spcite.locateById(cite, true)){
                libCite=spcite.getString("libelle");
            }else{
                libCite=cite;
            }

        }
        return libCite;
    }

	/**
	 * Has no empty check: each call opens mdalmois if needed and tries to locate the period,
	 * returning its libelle when found and the period itself otherwise.
	 */
	public String getLibPeriode(String periode) throws Exception {
		if(spm==null){
			spm=new SimpleDataSet(fm,"mdalmois",false);
		}
		String libPeriode=periode;
        if(spm.locateById(periode, true)){
        	libPeriode=spm.getString("libelle");
        }
		return libPeriode;
	}

    public String getLibCaisse(String caisse) throws Exception {
        if(spcaisse==null){
            spcaisse=new SimpleDataSet(fm,"caisse",false);
        }
        String libCaisse=trans("Toutes");
        if(!fm.estVide(caisse)){
            if(spcaisse.locateById(caisse, true)){
                libCaisse=spcaisse.getString("libelle");
            }else{
                libCaisse=caisse;
            }

        }
        return libCaisse;
    }
    /**
     * Returns any column of the caisse record rather than its label, and fails instead of falling
     * back: an empty code throws with the preciser_caisse text and an unknown one with
     * caisse_inconnue, so callers must catch these to show the message.
     */
    public String getFieldCaisse(String caisse,String field) throws Exception {
        if(fm.estVide(caisse)) throw new Exception(trans("preciser_caisse"));
        if(spcaisse==null){
            spcaisse=new SimpleDataSet(fm,"caisse",false);
        }
        String libCaisse="";
        if(!fm.estVide(caisse)){
            if(spcaisse.locateById(caisse, true)){
                libCaisse=spcaisse.getString(field);
            }else{
            	throw new Exception(trans("caisse_inconnue"));
                
            }
        }
        return libCaisse;
    }

    public String getLibNatureContrat(String typecontrat) throws Exception {
        if(spnature==null){
            spnature=new SimpleDataSet(fm,"naturecontrat",false);
        }
        String libNature=trans("Toutes");
        if(!fm.estVide(typecontrat)){
            if(spnature.locateById(typecontrat, true)){
                libNature=spnature.getString("libelle");
            }else{
                libNature=typecontrat;
            }

        }
        return libNature;
    }
}
