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
     * Registers dataset classes by numeric id and class name. Ids must stay unique and agree with
     * ids used elsewhere, e.g. 10117 for the bordereau display in MainClass. The PrestationDataSet
     * under 10119 is separate from the background instance cached under "-123421000". The plain
     * registrations are not guarded, so the first failure skips the rest and reaches the caller.
     */
    public void init(LocalFindModule fm) throws Exception {
        fm.addDataSet(10117,BordereaudeprestationsDataSet.class.getName());
        fm.addDataSet(10118,PriseenchargebordereauDataSet.class.getName());
        fm.addDataSet(10119,PrestationDataSet.class.getName());
        fm.addDataSet(10120,PriseenchargeprestationDataSet.class.getName());
		fm.addDataSet(10128,TypeinfocliniqueDataSet.class.getName());
		fm.addDataSet(10157,RaisonprelevementDataSet.class.getName());
		fm.addDataSet(10152,ValeurtypeinfocliniqueDataSet.class.getName());
		fm.addDataSet(10139,InfoscliniqueenfantDataSet.class.getName());
		fm.addDataSet(10130,InfoscliniqueDataSet.class.getName());
		fm.addDataSet(10151,GroupeaffichageDataSet.class.getName());
		fm.addDataSet(10145,LotdetravailDataSet.class.getName());
		fm.addDataSet(10146,DetaillottravailDataSet.class.getName());
		fm.addDataSet(10166,FormatresultatmachineDataSet.class.getName());
		fm.addDataSet(10165,TypeequipementDataSet.class.getName());
		fm.addDataSet(10137,PrelevementDataSet.class.getName());
		fm.addDataSet(10136,BordereautransfertDataSet.class.getName());
		fm.addDataSet(3217860,ListeReglementDataSet.class.getName());
		fm.addDataSet(10156,PorteentreeDataSet.class.getName());
		fm.addDataSet(10143,DonneecliniqueDataSet.class.getName());
		fm.addDataSet(10138,InfoaccouchementmereDataSet.class.getName());
		 fm.addDataSet(10171,SupervisionsitesDataSet.class.getName());
		fm.addDataSet(10172,DetailsupervisionsitesDataSet.class.getName());
            
            // Registration and structure setup share one try. A failing cumul dataset is printed
            // and does not block the next one or the clinical type load.
            try{
                   fm.addDataSet(11181,CumulBordereauTransfertDataSet.class.getName());
                CumulBordereauTransfertDataSet.initStructure(fm);
            }catch(Exception ex){ex.printStackTrace();}
            
			try{
                   fm.addDataSet(11190,CumulStatPrestationDataSet.class.getName());
                CumulStatPrestationDataSet.initStructure(fm);
            }catch(Exception ex){ex.printStackTrace();}

		try{
			// Runs last, after every id above has been registered.
			SaisieInfoClinique.loadTypeInfoClinique(fm);
		}catch(Exception ex){ex.printStackTrace();}

    }
}
