/*
 * Runs work on the shared prestation data set in its own thread. The search mode positions that
 * data set on the given code. The save mode marks its current row as having results entered, sets
 * it valid, records the user's code_personne as responsible, then posts and saves. Each run
 * registers the thread on the data set so other code can wait for it.
 */
package evteno.hopital.utils;

import megasoft.search.LocalFindModule;

import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprestation;

/**
 * un simple thread reponsable de faire une recherche sur prestation pour charger en cache
 * 
 */
public class PrestationFinderThread extends Thread {
    LocalFindModule fm;
    int type;
    public static final int TYPE_RECHERCHE=1;
    public static final int TYPE_SAUVE=2;
    private String code;

    public PrestationFinderThread(LocalFindModule lfm, String codePrestation,int typeTraitement) {
        fm=lfm;
        this.code=codePrestation;      
        this.type = typeTraitement;
        // The thread starts here, after every field is set; a later setCodePrestation only affects
        // a search that has not yet read code.
        start();
    }
    
    public void setCodePrestation(String cod){
        this.code=cod;
    }

    @Override
    public void run()  {
        if(type==TYPE_RECHERCHE){
        try {
            PrestationDataSet ds=(PrestationDataSet )fm.getDataSet("-123421000");
            ds.setFinderThread(this);
            ds.locateById(code, true);
            
        } catch (Exception ig){
            ig.printStackTrace();
        }}
        // Any other type value makes run do nothing.
        if(type==TYPE_SAUVE){
            try {
               PrestationDataSet prestationCache=(PrestationDataSet )fm.getDataSet("-123421000");
               prestationCache.setFinderThread(this);
               prestationCache.setString("statut_saisie_resultat","2");
               if(!prestationCache.getString(Fprestation.Valide).equalsIgnoreCase(ValeurYesNo.YES)){
                //il existe des informations cliniques on doit
                //valider les prestations  
                prestationCache.setString(Fprestation.Valide,ValeurYesNo.YES);  
              
                }
                prestationCache.setString(Fprestation.Responsable,fm.getUser().getUserFieldValue(fm,"code_personne"));
                prestationCache.post();
                 prestationCache.saveChanges();
            } catch (Exception ig){
                ig.printStackTrace();
            }}
       
    }
}
