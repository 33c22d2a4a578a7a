/*
 * Dialog process that invoices selected prestations of a bordereau. okPerformed reads the
 * bordereau code and a comma-separated list of prestation codes. process locates the bordereau,
 * narrows the prestation dataset to the listed codes, and hands the bordereau's client account,
 * patient, model invoice and that dataset to the generator class registered under
 * CODE_INVOICE_GENERATOR. The generator is built by reflection and called through
 * prepareGeneration then genereLigne on the invoice dataset from getFactureDataSet.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SearchFieldControl;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;
import evteno.contrat.GenerateurLigneFacture;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;

public class GenerateurFacturePrestationAdapter extends TraitementAdapter {
    
    public final static int CODE_CAT_INDICATEUR = 896002;
    /**
     * Key of the invoicegenerator row whose classe column names the generator that process
     * instantiates.
     */
    public final static String CODE_INVOICE_GENERATOR = "1200008004";
    
    int simulType = 0;
    
    public static final int USER_DEFINED = 0;
    
    @Override
    public void readParams() throws Exception{
        Thread.dumpStack();
        super.readParams();
        try {
            SearchFieldControl sfc= (SearchFieldControl) getParametersDataSet().getColumn(prestations).getItemEditor();
            sfc.setCustomColumnName("code");
            sfc.setType(1);
        } catch (Exception ig){
            ig.printStackTrace();
        }
    }
    
    /**
     * Every constructor ends in init(lfm, USER_DEFINED); this one passes a null find module.
     */
    public GenerateurFacturePrestationAdapter() throws Exception {
        this(null);
    }
    
    public GenerateurFacturePrestationAdapter(LocalFindModule lfm) throws Exception {
        this(lfm, USER_DEFINED);
    }
    public GenerateurFacturePrestationAdapter(LocalFindModule lfm, int simulType) throws Exception {
        init(lfm,USER_DEFINED);
    }
    @Override
    public void init(LocalFindModule fm) {
        init(fm,USER_DEFINED);
    }
    /**
     * Parameter names read back by getParameterValue in okPerformed; readParams also looks up the
     * prestations column by this name.
     */
    private static String bordereau = "zoom_code_10117_bordereau";
    private static String prestations = "zoom_code_10119_prestations";
    
    public void init(LocalFindModule lfm, int simulType) {
        fm = lfm;
        setLibelle("Generer les factures de prestations valides s\u00e9lection\u00e9es");
        setDescription("Permet de cr\u00e9er les factures d'un client sur les prestations valides s\u00e9lectionn\u00e9es");
        // Only validation has a default, and neither the bordereau nor the prestation list is
        // marked required; process throws when the bordereau code matches no row.
        Parametre param1 = new Parametre("validation", "coche si c est une validation", 11, "false");
        Parametre param2 = new Parametre(bordereau);
        Parametre params3 = new Parametre(prestations);
        setParametres(new Parametre[]{param1,param2,params3}, true);
        
        setProcessListener(new HtmlAddProcessListener(fm));
    }
    
    @Override
    public void init(Map params) throws Exception {
        super.init(params);
        init(fm);
    }
    
    public void okPerformed(ActionEvent e) {
        try {
            this.verifyParemeters();
            // The validation flag is not read here; only the bordereau and prestation codes reach
            // process.
            getParametersDataSet();
            String code_bordereau=getParameterValue(bordereau);
            String code_prestation=getParameterValue(prestations);
            Map params = new HashMap();
            params.put("numero_bordereau", code_bordereau);
            params.put("prestation",code_prestation);
            process(code_bordereau, params);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }
    
    /**
     * Throws when the bordereau is not found or no generator row matches CODE_INVOICE_GENERATOR.
     * processParams must carry a "prestation" string and receives "model_facture" from the
     * bordereau.
     */
    private void process(String codeBordereau, Map processParams) throws Exception {
        DataSet cgen = null;
        //Recuperer le code du compte du client
        BordereaudeprestationsDataSet bordereau=(BordereaudeprestationsDataSet)fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        PrestationDataSet prestation=(PrestationDataSet)fm.getDataSet(10119);
        if(!bordereau.isOpen()){
            bordereau.open();
        }
        if(!bordereau.locateById(codeBordereau,true)){
            throw new  Exception("Ce bordereau n'existe pas dans notre base de donn\u00e9ees");
        }
        String compteClient=bordereau.getString(Fbordereaudeprestations.Compte_client);
        String codePatient=bordereau.getPersonnePatient();
        
        String listPrestations=(String)processParams.get("prestation");
        // An empty list leaves the prestation dataset's selection as it was, and that dataset is
        // still passed to the generator.
        if(!listPrestations.isEmpty()){
            if(!prestation.isOpen()){
                prestation.open();
            }
            // Splitting on "," also drops the spaces around it, so "A, B" yields "B" as the second code.
            String [] tabCodePrestation=listPrestations.split("\\s*,\\s*");
            List<String> codePrestation=new ArrayList<String>();
            codePrestation.addAll(Arrays.asList(tabCodePrestation));
        	prestation.select(Fprestation.Code,codePrestation);    
        }
        String factureModelName=bordereau.getString(Fbordereaudeprestations.Facture_modele);
        processParams.put("model_facture", factureModelName);
        FactureDataSet fds = getFactureDataSet();
        if (!fds.isOpen()) {
            fds.open();
        }
        SimpleDataSet generateurs = new SimpleDataSet(fm, "invoicegenerator", false);
        if (!generateurs.isOpen()) {
            generateurs.open();
        }
        
        generateurs.list();
        if (generateurs.locateById(CODE_INVOICE_GENERATOR, true)) {
            
            String classe = generateurs.getString("classe").trim();
            if (!fm.estVide(classe)) {
                Hashtable params = new Hashtable();
                params.put("numero_bordereau", codeBordereau);
                params.put("model_facture", factureModelName);
                // The generator receives the prestation dataset itself under "prestation", not the
                // code string from processParams.
                params.put("prestation",prestation);
                params.put(Fbordereaudeprestations.Compte_client, compteClient);
                params.put(Fbordereaudeprestations.Personne_patient, codePatient);
                // A generator supplied under "invoiceObject" means no generation call happens
                // here; okPerformed never sets that key, so the dialog path always builds one from
                // classe.
                GenerateurLigneFacture glf = (GenerateurLigneFacture) processParams.get("invoiceObject");
                if (glf == null) {
                    
                  
                    glf = (GenerateurLigneFacture) Class.forName(classe).newInstance();
                    glf.prepareGeneration(fm, params);
                    glf.genereLigne(fds, params);
                }
            }
            
        } else {
            throw new Exception("Vous n'avez pas d\u00e9fini le invoice generator");
            
        }
        generateurs.close();
    }
    
    private void prepareGenerationFacture(FactureDataSet fds) throws Exception {
        fds.prepareTraitementDeMasse();
    }
    
    /**
     * Returns a new, unopened FactureDataSet on each call; process opens it before use.
     */
    public FactureDataSet getFactureDataSet() {
        return new FactureDataSet();
    }
    
   
    
    
    /**
     * Standalone run that builds a GenerateurFacturePrestationValide and calls process for a fixed
     * bordereau code, then closes the session and exits the JVM.
     */
    public static void main(String[] argv) throws Exception {
        
        LocalFindModule lfm = MainClass.getFindModule();
        GenerateurFacturePrestationValide valpres=new GenerateurFacturePrestationValide(lfm);
        Map params = new HashMap();
        params.put("invoiceGenerator", "1200008004");
        valpres.process("1000000004", params);
        lfm.closeSession();
        
        System.exit(0);
    }
}
