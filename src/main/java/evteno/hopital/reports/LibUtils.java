/*
 * Turns codes used as report filters into display labels for report headings. Most lookups lazily
 * create a SimpleDataSet on their table at first use and keep it in a field, so later calls on the
 * same LibUtils reuse it. The common pattern is that an empty code gives a translated "all" label,
 * a found code gives its libelle column, and an unknown code is returned as is.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

public class LibUtils{
    LocalFindModule fm;
    SimpleDataSet spreg,spcite,spm,spcaisse,spnature,spsectrap;
    Dao dao;
    public LibUtils(LocalFindModule lfm){
        fm=lfm;
    }
    /**
     * The wording of the "all" defaults comes from the find module's resource values.
     */
    String trans(String s){
       return fm.getDefaultResourceValue(s);
    }

    public String getLibReglement(String modeReglement)throws Exception{
        String libReg=trans("Tous");
        if(!fm.estVide(modeReglement)){
           if(spreg==null)spreg=new SimpleDataSet(fm,"modereglement",false);
           if(spreg.locateById(modeReglement, true))  libReg=spreg.getString("libelle");
           else libReg=modeReglement;
        }
        return libReg;
    }
    /**
     * Queries regimelogement by code through a Dao created once; reduit picks libelle_reduit over
     * libelle, and an empty code or no matching row returns the code unchanged.
     */
    public String getLibelleRegimeLogement(String codeRegime, boolean reduit)throws Exception{
        String libReg=codeRegime;
        if(!fm.estVide(codeRegime)){
            if(dao==null) dao=fm.createDao();
            DataSet dslr=dao.list(null, "regimelogement", "code", "=", codeRegime, true);
            if(dslr.getRowCount()!=0)libReg=reduit?dslr.getString("libelle_reduit"):dslr.getString("libelle");
        }
        return libReg;
    }

    /**
     * No lookup here: an empty value gives the translated Tous, and anything else is returned as
     * given.
     */
    public String getLibPeriodicite(String periodicite){
        String libperiodicite=trans("Tous");
        if(!fm.estVide(periodicite)){
           libperiodicite=periodicite;
        }

        return libperiodicite;
    }
    public String getLibCite(String cite)throws Exception{
        String libCite=trans("Toutes cites");
        if(!fm.estVide(cite)){
           if(spcite==null)spcite=new SimpleDataSet(fm,"cite",false);
           if(spcite.locateById(cite, true))  libCite=spcite.getString("libelle");
           else libCite=cite;
        }
        return libCite;
    }
    /**
     * Unlike the others, there is no empty check: the code is looked up in mdalmois directly and
     * returned unchanged when absent.
     */
    public String getLibPeriode(String periode)throws Exception{
        if(spm==null)spm=new SimpleDataSet(fm,"mdalmois",false);
        String libPeriode=periode;
        if(spm.locateById(periode,true))
                   libPeriode=spm.getString("libelle") ;
        return libPeriode;
    }
    public String getLibCaisse(String caisse)throws Exception{
        if(spcaisse==null) spcaisse=new SimpleDataSet(fm,"caisse",false);
        String libCaisse=trans("Toutes");
        if(!fm.estVide(caisse)){
           if(spcaisse.locateById(caisse,true))  libCaisse=spcaisse.getString("libelle");
           else libCaisse=caisse;
        }
       return libCaisse;
    }
    /**
     * Stricter than getLibCaisse: an empty or unknown caisse raises an exception with a translated
     * message, and field names the column read, e.g. libelle.
     */
    public String getFieldCaisse(String caisse, String field)throws Exception{
        if(fm.estVide(caisse))throw new Exception(trans("preciser_caisse"));
        if(spcaisse==null) spcaisse=new SimpleDataSet(fm,"caisse",false);
        String libCaisse="";
        if(!fm.estVide(caisse)){
           if(spcaisse.locateById(caisse, true))  libCaisse=spcaisse.getString(field);
           else throw new Exception(trans("caisse_inconnue"));
        }
       return libCaisse;
    }

    public String getLibNatureContrat(String typecontrat)throws Exception{
        if(spnature==null)spnature=new SimpleDataSet(fm,"naturecontrat",false);
        String libNature=trans("Toutes");
        if(!fm.estVide(typecontrat)){
           if(spnature.locateById(typecontrat, true))  libNature=spnature.getString("libelle");
           else libNature=typecontrat;
        }
        return libNature;
    }
    /**
     * Returns the reduced label, libelle_reduit, of the report section rather than libelle.
     */
    public String getLibReduitSectionRapport(String section_rapport)throws Exception{
        String libsrap=trans("Toutes pallaces");
        if(!fm.estVide(section_rapport)){
           if(spsectrap==null)spsectrap=new SimpleDataSet(fm,"sectionrapport",false);
           if( spsectrap.locateById(section_rapport, true))  libsrap=spsectrap.getString("libelle_reduit");
           else libsrap=section_rapport;
        }
        return libsrap;
    }

}
