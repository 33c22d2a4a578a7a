/*
 * Shows clients who have left, by reusing an in-place filter instead of filtering rows itself.
 * doAction switches the shared filter to departed mode and runs its filtrer. In a finally block it
 * restores in-place mode, so the shared filter keeps its default mode even when filtering fails.
 */
package com.talvalix.erp.finance.impl;

import java.awt.event.ActionEvent;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;

public class ComptePersonneFiltreClientParti extends TraitementAdapter{



	private int codeOp=258;
	static Dictionnary res=Dictionnary.getDictionnary();
    public boolean ouverture=true;

    ComptePersonneFiltreClientEnPlace cpfcp;
    LocalFindModule lfm;

    


    public ComptePersonneFiltreClientParti(LocalFindModule fm,ComptePersonneFiltreClientEnPlace cpfcp1) {

        lfm=fm;
        setLibelle(fm.getDefaultResourceValue("clients partis"));
        setDescription(fm.getDefaultResourceValue("description_clients partis"));
        cpfcp=cpfcp1;
    }

    /**
     * Takes its find module from the global provider, and the filter instance that it will drive.
     */
    public ComptePersonneFiltreClientParti(ComptePersonneFiltreClientEnPlace cpffcp) {
        this((LocalFindModule)FindModuleProvider.getFindModule(),cpffcp);
    }
    
    
    private boolean enabled=true;
    private boolean enPlace=true;

   
    public void setEnabled(boolean bool) {
       enabled=bool;
    }

  
    @Override
public void doAction(ActionEvent e) {
             // Set before the try, so the mode is already changed when filtrer reads it inside
             // filterRow.
             cpfcp.typeFiltre=ComptePersonneFiltreClientEnPlace.FILTRE_PARTIS;
        try{

                        cpfcp.filtrer();
        }
        
        catch(Exception exp){
            exp.printStackTrace();
            notifyError(res.getString("Erreur"), exp);
        }
	finally{
	   // Runs on success and on failure, leaving the shared filter back in its default in-place
	   // mode.
	   cpfcp.typeFiltre=ComptePersonneFiltreClientEnPlace.FILTRE_EN_PLACE;
	}


    }
    

}
