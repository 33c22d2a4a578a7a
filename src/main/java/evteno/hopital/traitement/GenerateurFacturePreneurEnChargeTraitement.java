/*
 * Batch process that invoices the coverage holders of one bordereau of services. It declares a
 * validation checkbox and the required bordereau parameter; okPerformed and process(Map) both end
 * in process(code, validation, params). That method resolves the bordereau from the argument, the
 * bound dataset or the category's current row, then loads the generator class named by the
 * invoicegenerator row that mserp.invoicegenerator.preneurencharge points to and runs
 * prepareGeneration then genereLigne on the invoice dataset. If no such row or class name exists,
 * nothing is generated.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;
import evteno.contrat.GenerateurLigneFacture;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;

public class GenerateurFacturePreneurEnChargeTraitement extends TraitementAdapter
{
    /**
     * Parameter name used both to declare the bordereau parameter and to read its value back.
     */
    private static String bordereau = "zoom_code_10117_bordereau";

    public GenerateurFacturePreneurEnChargeTraitement() throws Exception
    {
        super();
    }

    public GenerateurFacturePreneurEnChargeTraitement(LocalFindModule lfm)throws Exception
    {
        init(lfm);
    }

    public void init(LocalFindModule lfm)
    {
        fm = lfm;
        setLibelle("Facture des preneurs en charge d'un bordereau");
        setDescription("Permet de creer la facture des preneurs en charge d'un bordereau");
        Parametre param1 = new Parametre("validation", trans("coche si c est une validation"), 11, "false");
        Parametre param2 = new Parametre(bordereau);
        setParametres(new Parametre[]
                {
                        param1,param2
                }, true);
        setRequiredParameters(new String[]
                {
                        bordereau
                });
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    /**
     * Runs the parent init, then rebuilds the parameter list with the find module already held.
     */
    public void init(Map params)throws Exception
    {
        super.init(params);
        init(fm);
    }

    public void okPerformed(ActionEvent e)
    {
        try
        {
            verifyParemeters();
            getParametersDataSet().open();
            getParametersDataSet();
           
           boolean validation = getParametersDataSet().getBoolean("validation");
           String code_bordereau=getParameterValue(bordereau);
            Map params=new HashMap();
           process(code_bordereau,validation,params);
           notifyUserCorrectProcessEnd();
        }catch(Exception exp)
        {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }

	public void process(Map params) throws Exception {
	   // A missing "validation" entry parses as false.
	   process((String)params.get(bordereau),Boolean.parseBoolean((String)params.get("validation")),params);
	}
    
    /**
     * Variant that never validates the generated invoices.
     */
    public void process(String codeBordereau,Map processParams)throws Exception
    {

    	process(codeBordereau,false,processParams);
    	
    }
    public void process(String codeBordereau,boolean validation,Map processParams)throws Exception
    {
        // An empty code falls back to the current row of the bound dataset, or else of the
        // bordereau category dataset, which must already be open.
        if(fm.estVide(codeBordereau))
        {
	        SimpleDataSet sp = (SimpleDataSet)getDataSet();
	        if(sp == null)
	        	sp = (SimpleDataSet)fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
	        if(!sp.isOpen())
	        	throw new Exception(trans("preciser_le_bordereau"));
	        
            fm.setCurrentCategorie(Categorie.get(BordereaudeprestationsDataSet.CODE_CATEGORIE));
            codeBordereau = sp.getString(Fbordereaudeprestations.Code);
        }
        BordereaudeprestationsDataSet bordds;
    	// When bound to the bordereau table, pending edits are saved before generating and that
    	// dataset is used as is.
    	if(getDataSet() != null && getDataSet().getTableName().equals("bordereaudeprestations"))
    	{
    		bordds = (BordereaudeprestationsDataSet) getDataSet();
    		bordds.saveChanges();
    	}else
    	{
    		if(fm.estVide(codeBordereau))
    			throw new Exception(trans("Aucun bordereau selectionne: Veullez selectionner un bordereau!"));
    		bordds =(BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
    		bordds.locateById(codeBordereau,true);
    	}
       
        
        // The current row may be another bordereau; locating by code fails with an exception when
        // the code does not exist.
        if(!bordds.getCode().equalsIgnoreCase(codeBordereau))
        {
	         if(!bordds.locateById(codeBordereau,true))
	        	 throw new Exception("Aucun bordereau du code que vous avez fourni n'existe!");
        }
        String factureModelName=bordds.getCodeFactureModele();
       FactureDataSet fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
       if(!fds.isOpen())
       fds.open();
        		   
       SimpleDataSet generateurs = new  SimpleDataSet(fm, "invoicegenerator", false);
       if(!generateurs.isOpen())
    	   generateurs.open();
       try {
       generateurs.list();
       String invoiceCode = fm.getAppliParameters().getParameter("mserp.invoicegenerator.preneurencharge");
   	   if(generateurs.locateById(invoiceCode,false))
       {
   		      String classe = (generateurs.getString("classe")).trim();
   		      	if(!fm.estVide(classe))
   		      	{
   		      		
   		      		// Hashtable refuses null values, so a null model invoice code or a null value
   		      		// in processParams makes these puts throw NullPointerException.
   		      		Hashtable params = new Hashtable();
   		      		if(processParams!=null) params.putAll(processParams);
   		      	    params.put(Fprestation.Bordereau_de_prestations, codeBordereau);
   		      	    params.put("model_facture", factureModelName);
   		      	    params.put("validation",validation+"");
   		      		params.put("bordereaudeprestations",bordds);
   		      	   // Loaded by reflection from the stored class name, so it needs a public
   		      	   // no-argument constructor; prepareGeneration must come first because it hands
   		      	   // over the find module.
   		      	   GenerateurLigneFacture glf = (GenerateurLigneFacture) Class.forName(classe).newInstance();
   			      	    glf.prepareGeneration(fm, params);
   			      	    glf.genereLigne(fds, params);
   		      	}
       }
       } finally {
    	   // The generator list is closed even when generation throws.
    	   generateurs.close();
       }
    }
    /**
     * Manual run: binds a fixed bordereau, generates with validation on, then closes the session
     * and exits the JVM.
     */
    public static void main(String[] argv)throws Exception
    {
    	
        LocalFindModule lfm = MainClass.getFindModule();
        GenerateurFacturePreneurEnChargeTraitement valpres = new GenerateurFacturePreneurEnChargeTraitement(lfm);
        BordereaudeprestationsDataSet bordds =(BordereaudeprestationsDataSet) lfm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        bordds.open();
        bordds.locateById("1000000009", true);
        valpres.setDataSet(bordds);
        valpres.process(null,true,null);
    	
    	lfm.closeSession();
    	System.exit(0);
    }
}
