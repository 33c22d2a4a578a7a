/*
 * A user action that records a supplier payment. init declares the form: source and target account
 * zoom fields, amount, date, reference, object, bordereau, payment mode and a validation flag, the
 * first six required. okPerformed reads the form and calls process, which finds a ReglementDataSet
 * and calls creerReglement on it. main is a manual run that inserts a test person, locates a
 * payment and an invoice by id and spreads 200 over payments.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.talvalix.services.ServiceLocator;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Dao;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

/**
 * Traitement de paiement d'un reglement fournisseur.
 * 
 */
public class ReglementFournisseur extends TraitementAdapter {

    Map produits;
    ServiceLocator locator;
    Dao dao;
    SimpleDataSet pds;
    String[] copyCols;

    FReglement fr=new FReglement();
    
    /**
     * nom du champ zoom de recherche du compte de depart 
     */
    String champCompteDepart;
    
    /**
     * nom du champ zoom de recherche du compte de d'arrivee 
     */
    String champCompteArrivee;
    
    /**
     * Set by the two-argument constructor; otherwise process fills it on first use and keeps it
     * for later calls.
     */
    ReglementDataSet reglement;
    
    String compteReglementFournisseur;

    public ReglementFournisseur(LocalFindModule lfm) {
       init(lfm);
    }

       /**
        * Leaves fm unset; okPerformed gets it from FindModuleProvider when needed.
        */
       public ReglementFournisseur() {
    }
    public ReglementFournisseur(LocalFindModule lfm,ReglementDataSet rds) {
    	init(lfm);
    	reglement=rds;
    }

    
    @Override
    public void init(LocalFindModule lfm) {
        fm=lfm;
         setLibelle(fm.getDefaultResourceValue("paiement reglement fournisseur"));
         setGroupId("Raccourcis");

         champCompteDepart="zoom_code_3217782_comptetresorerie";
         champCompteArrivee="zoom_code_3217782_comptefournisseur";    	
         
         // The order counts: "montant" must stay third, since the amount column is reached by
         // index just below.
         setParametres(new String[]{
        		 champCompteDepart,
        		 champCompteArrivee,
        		 "montant",
        		 "DATE_REGLEMENT",
        		 "REFERENCE",
        		 "OBJET",			
        		 "code_bordereau",
        		 "mode_reglement",
        		 "bool_valider"
        		 },true);
        // Bordereau, mode and the validation flag may be left empty.
        setRequiredParameters(new String[] {
        		 champCompteDepart,
        		 champCompteArrivee,
        		 "montant",
        		 "DATE_REGLEMENT",
        		 "REFERENCE",
        		 "OBJET",			
        });

        // le montant est saisi en nombre decimal
        Parametre p = this.getParametres()[2];
        // Makes the amount field take decimal input so okPerformed can read it with getDouble.
        p.getColumn().setDataType(Variant.DOUBLE);
	}




    public void process(String compteDepart,String compteArrivee,double montant,
    		String date,String ref,String objet,String bordereau,String mode,boolean valider 
    )throws Exception
    {
    	// The dataset comes from the constructor first, then from the action's own dataset, then
    	// from the find module by category.
    	if (reglement==null) {
    		reglement=(ReglementDataSet)getDataSet();
    	}
        if (reglement==null) {
        	reglement=(ReglementDataSet)fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        }
        // The fixed 0 and "2" arguments are passed on as they stand; montant fills the slot after
        // them.
        reglement.creerReglement(compteDepart, compteArrivee, 0, montant, date, 
    			ref, objet, bordereau, mode, "2", valider);            
    
    }




    /**
     * Any exception from reading the form or from process is printed and shown to the user;
     * success is reported only if process returns normally.
     */
    public void okPerformed(ActionEvent e) {
		if (fm==null) fm=(LocalFindModule) FindModuleProvider.getFindModule();

		DataSet dp=getParametersDataSet();
        try {

        	String compteDepart=dp.getString(champCompteDepart);
        	String compteArrivee=dp.getString(champCompteArrivee);
        	double montant=dp.getDouble("montant");
     		String dateRegl=dp.getString("DATE_REGLEMENT");
     		String reference=dp.getString("REFERENCE");

     		String objet=dp.getString("OBJET");
     		String bordereau=dp.getString("code_bordereau");
      		String mode=dp.getString("mode_reglement");
      		boolean valider=dp.getBoolean("bool_valider");


            process(compteDepart,compteArrivee,montant,
            		dateRegl,reference,objet,bordereau,mode,valider
            		
            		);
           
        	notifyUserCorrectProcessEnd();		
		}
		catch(Exception exp) {
			exp.printStackTrace();
			notifyError("Erreur", exp);
		}
    }

    
	/**
	 * True for null, empty or whitespace-only text.
	 */
	private boolean estVide(String priorite) {
		return priorite==null || priorite.trim().length()==0;
	}





	/**
	 * Opens the dataset of that category if needed, then inserts and posts one row named "titi".
	 */
	public static void testPersonne(LocalFindModule lfm) throws Exception {
		  DataSet ds=lfm.getDataSet(3219923);
          if (!ds.isOpen()) {
              ds.open();
          }
          ds.insertRow(false);
          ds.setString("nom", "titi");
          ds.post();
          
		
	}
	
	
	/**
	 * Exits the process after closing the session, so run it only as a standalone program.
	 */
	public static void main(String[] args) throws Exception {
		LocalFindModule lfm=MainClass.getFindModule();
		testPersonne(lfm);
		VentilateurRecetteAdapter vra=new VentilateurRecetteAdapter(lfm);
		ReglementDataSet rds=(ReglementDataSet)lfm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
		rds.locateById("1020008023",true);
		
		FactureDataSet fds=(FactureDataSet)lfm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		fds.locateById("1010011147",true);
		
		vra.ventilerTousReglements(200);
		
		
		lfm.closeSession();
		System.exit(0);
	}

	
	
}
