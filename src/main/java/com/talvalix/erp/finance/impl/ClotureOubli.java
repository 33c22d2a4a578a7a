/*
 * Closes an earlier accounting period between two dates that the user enters as parameters. The
 * constructor registers the treatment's label, group, description and the two date parameters.
 * okPerformed asks for confirmation and, on an accepted reply, calls clore. clore closes the range
 * through a ClotureInformatique with the "reglement" kind. main instead runs testCloture, which
 * runs an OuvertureClotureCaisse, then closes the session and exits.
 */
package com.talvalix.erp.finance.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import megasoft.search.LocalFindModule;
import megasoft.security.ClotureInformatique;
import megasoft.security.OuverturePeriode;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class ClotureOubli extends TraitementAdapter implements ActionListener{
	
	private int codeOp=258;
	static Dictionnary res=Dictionnary.getDictionnary();
    public boolean ouverture=true;

    LocalFindModule lfm;
    DateTextFormatter dtf;
    OuverturePeriode op;
    ClotureInformatique ci;
    
    public ClotureOubli(LocalFindModule fm) {
        
        lfm=fm;
     
        setLibelle(fm.getDefaultResourceValue("cloture_periode_anterieure"));
        setGroupId("masse");
        // Overrides the field's initial true, so an instance built through this constructor starts
        // with ouverture false.
        ouverture=false;
        setDescription(fm.getDefaultResourceValue("description_cloture_periode_oubliee"));
    	// The two parameters are read by position in okPerformed: index 0 is the start date and
    	// index 1 the end date.
    	setParametres(new String[]{"date_debut", "date_fin"},true);
    }
    
    
    public static void testCloture(LocalFindModule lfm) throws Exception{
        // The cash open/close treatment is built with false and run with a null event, so it must
        // not depend on the event.
        OuvertureClotureCaisse occ=new OuvertureClotureCaisse(lfm,false);
        occ.doAction(null);
    }
  
    public static void main(String[] args) throws Exception{
     
        new Double(1.020010017E09);

        LocalFindModule lfm = MainClass.getFindModule();
        testCloture(lfm);
        // The session is closed before System.exit, because exit would skip any later cleanup.
        lfm.closeSession();
        System.exit(0);
      
    }   
        
      
    public void okPerformed(ActionEvent e) {
    	try{
    		int i=notifyUser("Avertissement","Ce traitement va cloturer la periode du "+AwtUtils.getJJMMDate(getParameterValue(0))+" au "+AwtUtils.getJJMMDate(getParameterValue(1)) , 14);
    		// Only reply code 2 goes on to close the period; any other reply returns without
    		// closing anything.
    		if(i!= 2 )return ;
    			
    		clore(getParameterValue(0),getParameterValue(1));
                  // The success notice is reached only after clore returns normally; a failure
                  // skips it and goes to the catch.
                  notifyUserCorrectProcessEnd();
    	}
    	catch(Exception exp){
    	exp.printStackTrace();
    	notifyError(res.getString("Erreur"), exp);
    	}
    }
    
    public void clore(String datedebut,String datefin) throws Exception{
    	// The closing object is created on first use and kept, so later calls on this instance
    	// reuse it.
    	if(ci==null) ci=new ClotureInformatique(lfm);
    	
    		ci.clorePeriode(datedebut,datefin, "reglement");    		
    
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        doAction(e);
    }
    

}
