/*
 * Dialog process that collects a period and a validation flag, finds the invoice generator class
 * configured for periodic coverage invoicing, and runs it on the invoice dataset. okPerformed
 * reads the parameters and calls process. process copies them into a Hashtable under the keys the
 * generator reads, instantiates the class by reflection, then calls prepareGeneration before
 * genereLigne.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;
import evteno.contrat.GenerateurLigneFacture;
import evteno.hopital.MainClass;

public class GenerateurFacturePreneurPeriodTraitement extends TraitementAdapter {

    /**
     * Parameter names shown in the dialog; process republishes their values under the generator's
     * keys "date_debut_period" and "date_fin_period".
     */
    private static String dateDebutPeriodParam = "date_debut_periode";
    private static String dateFinPeriodParam = "date_fin_periode";

    public GenerateurFacturePreneurPeriodTraitement() throws Exception {}
    
    public GenerateurFacturePreneurPeriodTraitement(LocalFindModule lfm) throws Exception {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setLibelle("Facture de preneurs en charge periodique");
        setDescription("Permet de creer les factures des preneurs " +
                "en charge sur une periode");
        
        // Validation is a type 11 parameter defaulting to "false"; only the two dates are
        // required.
        Parametre param1 = new Parametre("validation",trans("coche si c est une validation"),11,"false");
        Parametre param2 = new Parametre(dateDebutPeriodParam);
        Parametre param3 = new Parametre(dateFinPeriodParam);        
        setParametres(new Parametre[]{param1,param2,param3}, true);
        setRequiredParameters(new String[]{dateDebutPeriodParam,dateFinPeriodParam});
        
        setProcessListener(new HtmlAddProcessListener(fm));
    }        
    @Override
    public void init(Map params) throws Exception {
        super.init(params);        
        init(fm);
    }

    public void okPerformed(ActionEvent e) {
        // Any error from reading parameters or processing is printed and shown to the user instead
        // of propagating.
        try {
            this.verifyParemeters();            
            getParametersDataSet().open();
            getParametersDataSet();
            boolean validation = getParametersDataSet().getBoolean("validation");
            String dateDebutPeriod = getParameterValue(dateDebutPeriodParam);
            String dateFinPeriod = getParameterValue(dateFinPeriodParam);            
            Map params = new HashMap();
            process(dateDebutPeriod, dateFinPeriod,validation, params);        
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }
    
    /**
     * Shortcut that always runs as a simulation, with validation false.
     */
    public void process(String dateDebutPeriod,String dateFinPeriod, Map processParams) throws Exception {
        process(dateDebutPeriod,dateFinPeriod,false,processParams);
    }
    
    public void process(String dateDebutPeriod,String dateFinPeriod,boolean validation, Map processParams) throws Exception {
        FactureDataSet fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
        if (!fds.isOpen()) {
            fds.open();
        }
        SimpleDataSet generateurs = new SimpleDataSet(fm, "invoicegenerator", false);

        generateurs.open();
        // The generator row is found by the code held in application parameter
        // mserp.invoicegenerator.preneurenchargeperiod; when no row matches or its classe is
        // blank, nothing is generated and no error is raised.
        String invoiceCode = fm.getAppliParameters().getParameter("mserp.invoicegenerator.preneurenchargeperiod");
        if (generateurs.locateById(invoiceCode, true)) {           
            String classe = generateurs.getString("classe").trim();
            if (!fm.estVide(classe)) {
                Hashtable params = new Hashtable();
                // Caller entries are copied first so the three keys set next override any of the
                // same name; validation travels as the text "true" or "false" because the
                // generator parses a string.
                if(processParams!=null){
                    params.putAll(processParams);
                }                
                params.put("date_debut_period", dateDebutPeriod);
                params.put("date_fin_period", dateFinPeriod);
                params.put("validation", validation + "");

               
                // The class needs a public no-argument constructor, and prepareGeneration must
                // precede genereLigne so the generator has its find module.
                GenerateurLigneFacture glf = (GenerateurLigneFacture) Class.forName(classe).newInstance();
                glf.prepareGeneration(fm, params);
                glf.genereLigne(fds, params);
            }
        }        
        generateurs.close();
      
    }
    
     /**
      * Standalone run that validates invoices for a fixed period, then closes the session and
      * exits the JVM.
      */
     public static void main(String[] argv) throws Exception {
       
        LocalFindModule lfm = MainClass.getFindModule();
        
        GenerateurFacturePreneurPeriodTraitement valpres=new GenerateurFacturePreneurPeriodTraitement(lfm);
        
        
        valpres.process("2013/11/01", "2013/12/01",true,null);        
        lfm.closeSession();           
        
        System.exit(0);
    }
}
