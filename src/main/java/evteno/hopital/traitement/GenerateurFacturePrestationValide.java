/*
 * Builds the invoice for one bordereau de prestations. The bordereau code comes from the argument
 * or from the current row of a bordereau dataset, and a BordereaudeprestationsDataSet is
 * positioned on it. The generator class is looked up in the invoicegenerator table by the code in
 * the application parameter mserp.invoicegenerator.prestation, created by reflection and given a
 * Hashtable of bordereau values, first through prepareGeneration and then through genereLigne. An
 * "Erreur" entry left in that table by the generator becomes an exception; otherwise the new
 * invoice code is stored on the bordereau. okPerformed is the screen entry point and main runs it
 * on its own.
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

/**
 * Traitement generant la facture des prestations valides d'un bordereau
 * a partir de la facture modele du bordereau.
 */
public class GenerateurFacturePrestationValide extends TraitementAdapter {

    /**
     * These two keys are the ones GenerateurFacturePrestationInvoice reads back to find the
     * bordereau and its model invoice.
     */
    public static final String NUMERO_BORDEREAU = "numero_bordereau";
    public static final String FACTURE_MODEL = "model_facture";
    
    int simulType = 0;
    public static final int USER_DEFINED = 0;
    /**
     * Name of the only user parameter; its value is the bordereau code read by okPerformed and by
     * process(Map).
     */
    private static String bordereau = "zoom_code_10117_bordereau";
    

    /**
     * Constructor
     */
    public GenerateurFacturePrestationValide(){
    }

    /**
     * Constructor
     * @param lfm FindModule Object
     * @exception Exception Exception
     * */
    public GenerateurFacturePrestationValide(LocalFindModule lfm) throws Exception {
        init(lfm);
    }

    /**
    * Initialize the paramaters
    * @param fm FindModule Object
    */
    public void init(LocalFindModule fm) {
        // A find module already held is kept, so a later call with another module only rebuilds
        // the label, parameter and listener.
        if (this.fm == null)
            this.fm = fm;
        setLibelle(trans("Generer les factures de prestation valide"));
        setDescription(trans("Permet de creer les factures d'un client sur les prestations valides d'un bordereau"));
        Parametre param2 = new Parametre(bordereau);
        // The single parameter is declared here, so verifyParemeters and getParameterValue in
        // okPerformed work on it.
        setParametres(new Parametre[]{param2}, true);
        
        setProcessListener(new HtmlAddProcessListener(fm));
    }
    
    /**
     * Initialisation
     * @param params Map
     * @exception Exception
     */
    public void init(Map params) throws Exception {
        // The superclass init runs first, then the parameter setup is redone with the module this
        // object holds.
        super.init(params);
        init(fm);
    }

    /**
     * le OK
     * @param e ActionEvent
     */
    public void okPerformed(ActionEvent e){
        try{
            verifyParemeters();
            getParametersDataSet().open();
            String code_bordereau = getParameterValue(bordereau);
            Map params = new HashMap();
            // The map starts empty and process(String, Map) passes validation true, so an invoice
            // started from the screen is always validated.
            process(code_bordereau, params);
            notifyUserCorrectProcessEnd();
        }catch(Exception exp){
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }


    /**
     * Genere la facture du bordereau indique dans les parametres.
     * @param params Map les parametres, le code du bordereau y est sous la cle du parametre bordereau
     * @throws Exception
     */
    public void process(Map params) throws Exception {
        process((String)params.get(bordereau),params);
    }

      /**
     * Genere la facture du bordereau, avec validation.
     * @param codeBordereau String le code du bordereau de prestation
     * @param processParams Map les parametres teciniques
     * @throws Exception
     */
    public void process(String codeBordereau, Map processParams) throws Exception {
       // Only this overload fixes validation to true; callers wanting an unvalidated invoice use
       // the three-argument form.
       process(codeBordereau,true,processParams);       
    }

    /**
     * Generateur de facture pour la validation d'un bordereau
     * Le code du generateur a utiliser est lu dans le parametre
     * mserp.invoicegenerator.prestation de l'application.
     * @param codeBordereau String
     * @param validation boolean 
     * @param processParams Map
     * @throws Exception
     */
    public void process(String codeBordereau,boolean validation,Map processParams) throws Exception{
          // With a blank code, the code is taken from the current row of the attached dataset, or
          // else of the bordereau category dataset, which must already be open.
          if (fm.estVide(codeBordereau)) {
            SimpleDataSet sp = (SimpleDataSet) getDataSet();
            if (sp == null)
                sp = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
            if (!sp.isOpen())
                throw new Exception(trans("preciser_le_bordereau"));
            fm.setCurrentCategorie(Categorie.get(BordereaudeprestationsDataSet.CODE_CATEGORIE));
            codeBordereau = sp.getString(Fbordereaudeprestations.Code);
        }        
        BordereaudeprestationsDataSet bordds ;
        // When the attached dataset is the bordereau table itself, its pending edits are saved
        // first so that the generator reads stored values.
        if (getDataSet() != null && getDataSet().getTableName().equals("bordereaudeprestations")) {
            bordds = (BordereaudeprestationsDataSet)getDataSet();
           bordds.saveChanges();
        } else {
            if (fm.estVide(codeBordereau)) {
                throw new Exception(trans("Aucun bordereau selectionne : Veullez selectionner un bordereau!"));
            }
            bordds = (BordereaudeprestationsDataSet)fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
            bordds.locateById(codeBordereau,true);
        }
        // The dataset may sit on another row, for example the attached one; it is moved to the
        // requested code, and the run fails if that code is not found.
        if (!bordds.getCode().equalsIgnoreCase(codeBordereau)) {
            if (!bordds.locateById(codeBordereau,true)) {
                throw new Exception(trans("Aucun bordereau du code que vous avez fourni n'existe!"));
            }
        }
          new FonctionGenerationFacture(fm);

        String factureModelName = bordds.getString(Fbordereaudeprestations.Facture_modele);

        FactureDataSet fds=(FactureDataSet)fm.getDataSet(FactureDataSet.CODE_CATEGORIE);      
        
        SimpleDataSet generateurs = new SimpleDataSet(fm,"invoicegenerator",false);
        generateurs.open();
        String compteClient = bordds.getString(Fbordereaudeprestations.Compte_client);
        String codePatient = bordds.getPersonnePatient();

        // If this code is not in invoicegenerator, or its class is blank, the method returns
        // without building an invoice and without any error.
        String  invoiceCode = fm.getAppliParameters().getParameter("mserp.invoicegenerator.prestation");
        if(generateurs.locateById(invoiceCode, true)){
          String  classe = generateurs.getString("classe").trim();
          if(!fm.estVide(classe)){
            Hashtable params = new Hashtable();
            // The caller's entries are copied first, so the fixed keys set below replace any
            // caller entry with the same name.
            if(processParams !=null)
                params.putAll(processParams);
            // Validation is passed as the text "true" or "false" because the generator reads it
            // back with Boolean.parseBoolean.
            params.put("validation", validation+"");
            params.put("bordereaudeprestations", bordds);
            params.put(NUMERO_BORDEREAU, codeBordereau);
             params.put(FACTURE_MODEL, factureModelName);
             params.put(Fbordereaudeprestations.Compte_client, compteClient);
             params.put(Fbordereaudeprestations.Personne_patient, codePatient);
             params.put(Fbordereaudeprestations.Libelle, bordds.getLibelle());
             params.put(Fbordereaudeprestations.Date_bordereau, bordds.getDateBordereau());
             params.put(Fbordereaudeprestations.Numero_ordre_jour,bordds.getInt(Fbordereaudeprestations.Numero_ordre_jour));
             params.put(Fbordereaudeprestations.Taux_remise, bordds.getDouble(Fbordereaudeprestations.Taux_remise));
              BordereaudeprestationsDataSet set = bordds;
              params.put("bordereaudeprestations",bordds);
              // The named class needs a public no-argument constructor and must implement
              // GenerateurLigneFacture; otherwise reflection or the cast throws.
              GenerateurLigneFacture glf = (GenerateurLigneFacture)Class.forName(classe).newInstance();
              glf.prepareGeneration(fm,params);
              glf.genereLigne(fds,params);
              // A generator can refuse and still return normally, for example when the prises en
              // charge are not generated; it reports this only through this entry.
              String erreur = (String)params.get("Erreur");
              if(!fm.estVide(erreur))
                  throw new Exception(erreur);
              // The code is read from the row fds is on after generation, which the generator is
              // expected to leave on the invoice it created.
              bordds.setString(Fbordereaudeprestations.facture_courant,fds.getString("code"));
              bordds.post();
          }
        }

    }
    
    /**
     * Preparation des factures en prevision de la generation de la facture modele.
     * @throws Exception
     */
    private void prepareGenerationFacture(FactureDataSet fds) throws Exception {         
        fds.prepareTraitementDeMasse();
    }    

   /**
     * @return FactureDataSet
     */
   public FactureDataSet getFactureDataSet(){
       // Each call builds a new dataset on the module; nothing is cached.
       return new FactureDataSet(fm);
   }
    
    /**
     * Standalone run: it attaches the bordereau dataset positioned on a fixed code and passes a
     * null code, so process reads the code from that row, generates with validation, then closes
     * the session and exits.
     */
    public static void main(String []argv) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        GenerateurFacturePrestationValide  valpres = new GenerateurFacturePrestationValide(lfm);
        Map params = new HashMap();
        BordereaudeprestationsDataSet bordds = (BordereaudeprestationsDataSet) lfm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        bordds.open();
        bordds.locateById("1000047184",true);
        valpres.setDataSet(bordds);
        valpres.process(null,true,params);
        lfm.closeSession();
        System.exit(0);
    }

    
  
    
}
