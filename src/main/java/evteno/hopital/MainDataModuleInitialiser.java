/*
 * Registers data set classes with a find module, each under a category code and by class name,
 * then adds two cumul data sets and loads the clinical info types. Most codes come from each
 * class's CODE_CATEGORIE constant, and some are numeric literals. The plain registrations are not
 * guarded, so an exception there ends init and skips every later step, while the cumul and
 * clinical steps each catch and print their own failures. MainDataModule.loadCustomsDataSets2
 * calls init and prints anything it throws.
 */
package evteno.hopital;

import megasoft.search.InitializableByModule;
import megasoft.search.LocalFindModule;

import evteno.hopital.cumuldataset.CumulBordereauTransfertDataSet;
import evteno.hopital.cumuldataset.CumulStatPrestationDataSet;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.BordereautransfertDataSet;
import evteno.hopital.dataset.DetaillottravailDataSet;
import evteno.hopital.dataset.DetailsupervisionsitesDataSet;
import evteno.hopital.dataset.DonneecliniqueDataSet;
import evteno.hopital.dataset.FormatresultatmachineDataSet;
import evteno.hopital.dataset.GroupeaffichageDataSet;
import evteno.hopital.dataset.InfoaccouchementmereDataSet;
import evteno.hopital.dataset.InfoscliniqueDataSet;
import evteno.hopital.dataset.InfoscliniqueenfantDataSet;
import evteno.hopital.dataset.LotdetravailDataSet;
import evteno.hopital.dataset.PorteentreeDataSet;
import evteno.hopital.dataset.PrelevementDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.dataset.PriseenchargebordereauDataSet;
import evteno.hopital.dataset.PriseenchargeprestationDataSet;
import evteno.hopital.dataset.RaisonprelevementDataSet;
import evteno.hopital.dataset.SupervisionsitesDataSet;
import evteno.hopital.dataset.TypeequipementDataSet;
import evteno.hopital.dataset.TypeinfocliniqueDataSet;
import evteno.hopital.dataset.ValeurtypeinfocliniqueDataSet;
import evteno.hopital.reports.ListeReglementDataSet;
import evteno.hopital.utils.saisierapide.SaisieInfoClinique;

public class MainDataModuleInitialiser implements InitializableByModule {

    /**
     * Registration follows the order of the lines below, and codes are not checked for duplicates
     * here.
     */
    public void init(LocalFindModule fm) throws Exception {
        fm.addDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE,BordereaudeprestationsDataSet.class.getName());
        fm.addDataSet(PriseenchargebordereauDataSet.CODE_CATEGORIE,PriseenchargebordereauDataSet.class.getName());
        // PrestationDataSet is registered here under 10119, while BackgroundProcessExecutor
        // separately builds an instance and stores it under its own cache key.
        fm.addDataSet(10119,PrestationDataSet.class.getName());
        fm.addDataSet(10120,PriseenchargeprestationDataSet.class.getName());
		fm.addDataSet(TypeinfocliniqueDataSet.CODE_CATEGORIE,TypeinfocliniqueDataSet.class.getName());
		fm.addDataSet(RaisonprelevementDataSet.CODE_CATEGORIE,RaisonprelevementDataSet.class.getName());
		fm.addDataSet(ValeurtypeinfocliniqueDataSet.CODE_CATEGORIE,ValeurtypeinfocliniqueDataSet.class.getName());
		fm.addDataSet(10139,InfoscliniqueenfantDataSet.class.getName());
		fm.addDataSet(InfoscliniqueDataSet.CODE_CATEGORIE,InfoscliniqueDataSet.class.getName());
		fm.addDataSet(GroupeaffichageDataSet.CODE_CATEGORIE,GroupeaffichageDataSet.class.getName());
		fm.addDataSet(LotdetravailDataSet.CODE_CATEGORIE,LotdetravailDataSet.class.getName());
		fm.addDataSet(10146,DetaillottravailDataSet.class.getName());
		fm.addDataSet(FormatresultatmachineDataSet.CODE_CATEGORIE,FormatresultatmachineDataSet.class.getName());
		fm.addDataSet(TypeequipementDataSet.CODE_CATEGORIE,TypeequipementDataSet.class.getName());
		fm.addDataSet(10137,PrelevementDataSet.class.getName());
		fm.addDataSet(BordereautransfertDataSet.CODE_CATEGORIE,BordereautransfertDataSet.class.getName());
		// ListeReglementDataSet comes from the reports package but is registered like the others.
		fm.addDataSet(ListeReglementDataSet.CODE_CATEGORIE,ListeReglementDataSet.class.getName());
		fm.addDataSet(10156,PorteentreeDataSet.class.getName());
		fm.addDataSet(DonneecliniqueDataSet.CODE_CATEGORIE,DonneecliniqueDataSet.class.getName());
		fm.addDataSet(10138,InfoaccouchementmereDataSet.class.getName());
		 fm.addDataSet(SupervisionsitesDataSet.CODE_CATEGORIE,SupervisionsitesDataSet.class.getName());
		fm.addDataSet(DetailsupervisionsitesDataSet.CODE_CATEGORIE,DetailsupervisionsitesDataSet.class.getName());
            
            // Each cumul data set is registered before initStructure runs on the same module, and
            // a failure in either step skips only that cumul.
            try{
                   fm.addDataSet(11181,CumulBordereauTransfertDataSet.class.getName());
                CumulBordereauTransfertDataSet.initStructure(fm);
            }catch(Exception ex){ex.printStackTrace();}
            
			try{
                   fm.addDataSet(11190,CumulStatPrestationDataSet.class.getName());
                CumulStatPrestationDataSet.initStructure(fm);
            }catch(Exception ex){ex.printStackTrace();}

		// Runs last, after TypeinfocliniqueDataSet and ValeurtypeinfocliniqueDataSet are
		// registered above; its failure is only printed.
		try{
			SaisieInfoClinique.loadTypeInfoClinique(fm);
		}catch(Exception ex){ex.printStackTrace();}

    }
}
