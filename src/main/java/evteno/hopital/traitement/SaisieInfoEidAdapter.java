/*
 * Turns one entry form for infant testing into linked database rows: a child person, an optional
 * mother person, a prestations bordereau, a sample, optional delivery and clinical records, and
 * then a separate prestation row. init builds the parameter form and attaches column listeners.
 * Those listeners look up existing people, fill or lock fields, and leave the chosen rows current
 * in persds and persds1 with their codes in the ancien_* fields. okPerformed reads the form and
 * calls process, which compares those remembered codes to decide between updating and inserting
 * people. Every row except the prestation is posted with auto-save off and written by one grouped
 * save.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Load;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.CaptionLinkedToSFCItemEditor;
import megasoft.util.DecoratedChoiceControl2;
import megasoft.util.ListLibelleControl;
import megasoft.util.LocateDataSet;
import megasoft.util.SearchFieldControl;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.BordereautransfertDataSet;
import evteno.hopital.dataset.InfoaccouchementmereDataSet;
import evteno.hopital.dataset.InfoscliniqueenfantDataSet;
import evteno.hopital.dataset.PrelevementDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Finfoaccouchementmere;
import evteno.hopital.ffiles.Finfoscliniqueenfant;
import evteno.hopital.ffiles.Fpersonne;
import evteno.hopital.ffiles.Fprelevement;
import evteno.hopital.ffiles.Fprestation;

import org.apache.lucene.util.Parameter;

/**
 * Datasets are fetched lazily and kept in fields across entries. Each submission therefore works
 * from the cursor positions left by the previous one and by the listeners, so lookups and saves
 * depend on running in the same adapter instance.
 */
public class SaisieInfoEidAdapter extends TraitementAdapter {
    /**
     * The value entered under this key is the entry code that process compares with
     * num_circb_encours and turns into the prestation's ancien_code.
     */
    private static final String ancien_code = "Numero CIRCB";
    private static final String codification_via_origine = "identification_enfant";
    /**
     * Some keys reuse the field-name constants of the F classes, so the parameter column has the
     * same name as the dataset field it feeds.
     */
    private static final String poids_enfant = Fprelevement.Poids;
    private static final String numero_grossesse = Finfoaccouchementmere.Numero_grossesse;
    
    private static final String nom_prenom = "nom_prenom";
    private static final String date_naissanceE = "date_naissance";
    private static final String sexe = "code_libelle_sexe_sexe";
    private static final String nom_mere = "nom_mere";
    private static final String date_naissanceM = "date_naissance_mere";
    private static final String numero_identification_mere = "Identifiant_Mere";  
    private static final String accouchement = Finfoaccouchementmere.Mode_accouchement;  
    private static final String protocole_PTME_mere = "PTME_Mere";
    private static final String Symptomatique = "Symtomatique";
    private static final String Allaitement = "allaitement";
    private static final String mode_allaitement = Finfoscliniqueenfant.Mode_allaitement;
    private static final String Date_de_sevrage = Finfoscliniqueenfant.Date_sevrage;
    private static final String Cotrim = "Sous_cotrim";
    private static final String date_initiation_cotrim = "Date_cotrim";
    private static final String TARV_enfant = "Sous_TARV";
    private static final String date_initiation_tarv_enfant = "Date_TARV";
    /**
     * Holds the same string "Sevre" that OtherChangeListener also uses literally, so both names
     * address one parameter column.
     */
    private static final String choix_non_sevre = "Sevre";
    private static final String protocole_arv_enfant_donnee = "ARV_enfant";
    private static final String TARV_mere = "ARV_mere";
      
    private static final String autre_suivi_mere = Finfoaccouchementmere.Autre_protocole_suivi;
    private static final String duree_tarv_mere = Finfoaccouchementmere.Date_debut;    
    private static final String date_prelevement = Fprelevement.Date_prelevement;
    private static final String autre_porte_entree = "autre_porte_entree";
    private static final String raison_prelevement = "raison_prelevement_enfant";
    private static final String reprelevement = "Reprelevement";
    
    private static final String personne_preleveur = "preleveur";
    private static final String porte_entree = Fprelevement.Code_porte_entree;
    private static final String resultat_pcr1 = "Resultat_PCR1";  
    private static final String resultat_precedent = "Resultat_precedent";
    private static final String date_resultat_precedent = "date_resultat_precedent";  
    private static final String resultat_pcr2 = "Resultat_PCR2";
    private static final String date_prelevement_prc1 = "Date_PCR1";
    private static final String date_prelevement_prc2 = "Date_PCR2";  
    private static final String bordereau_reception = "bordereau_reception";
     /**
      * These columns hold the codes of the child and the mother chosen by lookup. Setting them
      * fires ZoomEnfantChangeListener or ZoomMereChangeListener unless lancerChangeListener is
      * false.
      */
     private static final String zoom_enfant = "zoom_code_3219923_Enfant";
    private static final String zoom_mere = "zoom_code_3219923_Mere";
    /**
     * When this flag is checked, process inserts a new child and a new mother instead of updating
     * the looked-up rows, and InsererEnfantChangeListener clears the mother fields.
     */
    private static final String bool_inserer_enfant = "bool_inserer_enfant";
    
    /**
     * These hold the names, birth dates and codes of the people picked by the listeners. process
     * only updates persds or persds1 when its current code equals ancien_code_enfant or
     * ancien_code_mere. okPerformed and cancelPerformed reset these four to "".
     */
    String ancien_name="", ancienne_dateN="", ancien_code_enfant="", ancien_code_mere="";
    String ancien_name_mere="", ancienne_dateN_mere="";   
   
    
    Parameter param;
    BordereaudeprestationsDataSet bdpds;
    PersonneDataSet persds, persds1, provds;
    PrestationDataSet presds;
    PrelevementDataSet prelds;
    BordereautransfertDataSet btds;
    InfoaccouchementmereDataSet infoac;
    InfoscliniqueenfantDataSet infosclenf;
    SimpleDataSet splpp;
    SimpleDataSet sppt;
    Boolean autobdpds, autopersds, autopresds, autoprelds, autobtds, autoinfoac, autoinfosclenf, autosplpp, autoptds, autofm;
    
    // permet bloquer son propre events
    Boolean lancerChangeListener = true;
    /**
     * Created once near the end of init's setup. Once it is non-null, later init calls return
     * early.
     */
    SearchFieldControl sfc;
    
    /**
     * Leaves all setup to a later init call, which needs a non-null module the first time because
     * fm is read right after.
     */
    public SaisieInfoEidAdapter() {
    }
    
    public SaisieInfoEidAdapter(LocalFindModule lfm) {
        init(lfm);
    }
    
   @Override
   public void init(LocalFindModule lfm) {
        // A null module keeps the fm already set, so re-initialising never clears it.
        if(lfm != null) {
            this.fm = lfm;            
        } 
        
       // Because sfc is assigned inside the setup, a repeated init returns here before registering
       // parameters and listeners a second time. If setup throws before sfc is set, the next init
       // runs it again.
       if (sfc != null) {
            return;
       }
       
        setLibelle("Saisie Infos EID 2");
        setDescription(fm.getDefaultResourceValue("br.description"));
        setParametres(
             new String[]{ancien_code,
                          bordereau_reception,
                          codification_via_origine, 
                        nom_prenom, 
                        date_naissanceE,
                        sexe,
                        poids_enfant, 
                        numero_identification_mere, 
                        nom_mere, 
                        date_naissanceM,
                        accouchement,
                        numero_grossesse,
                         protocole_PTME_mere,
                         TARV_mere,
                         duree_tarv_mere,
                         autre_suivi_mere,
                         "Sous_TARV",
                         "Date_TARV",
                        Symptomatique, 
                        Allaitement, 
                        mode_allaitement,
                        Date_de_sevrage,
                        choix_non_sevre, 
                        Cotrim, 
                        date_initiation_cotrim,  
                        raison_prelevement,       
                        porte_entree,
                        autre_porte_entree,
                        date_prelevement,
                        reprelevement,
                        personne_preleveur,
                       resultat_precedent,
                        date_resultat_precedent,
                       date_prelevement_prc1,
                       resultat_pcr1,
                       date_prelevement_prc2,
                       resultat_pcr2,
                         Fpersonne.Telephone_mobile,
                        protocole_arv_enfant_donnee,                        
                         zoom_enfant,
                          zoom_mere,
                          bool_inserer_enfant
                          }, true);       
                 DataSet parameters=this.getParametersDataSet();
                 parameters.getColumns();
                 StringBuilder so = new StringBuilder();
         
        setFieldsNumbers("0,1,26,39,2,3,4,5,6,38,41,40,8,9,37,10,11,12,13,14,18,19,20,21,22,23,24,16,17,25,27,28,29,30,31,32");
        
         setRequiredParameters(new String[]{bordereau_reception, ancien_code, codification_via_origine, nom_prenom});
         setProcessListener(new HtmlViewProcessListener(fm));
        
         // Starts with the flag on, so the zoom listeners react to the user's own changes from the
         // first entry.
         lancerChangeListener = true;
         DataSet ds = getParametersDataSet();
         try {
             ds.getColumn(codification_via_origine).addColumnChangeListener(new AncienCodeChangeListener());
             ds.getColumn(nom_prenom).addColumnChangeListener(new EnfantChangeListener());              
             // One instance serves seven columns and re-applies all of its rules whatever column
             // changed, so the locked and unlocked states always follow the current values of
             // every field it watches.
             OtherChangeListener oth = new  OtherChangeListener();
             ds.getColumn(TARV_mere).addColumnChangeListener(oth);
            ds.getColumn("allaitement").addColumnChangeListener(oth);
            ds.getColumn(mode_allaitement).addColumnChangeListener(oth);
            ds.getColumn(Date_de_sevrage).addColumnChangeListener(oth);
             ds.getColumn(Cotrim).addColumnChangeListener(oth);
             ds.getColumn(porte_entree).addColumnChangeListener(oth);   
             ds.getColumn(date_prelevement).addColumnChangeListener(oth); 
            
             ds.getColumn(zoom_enfant).addColumnChangeListener(new ZoomEnfantChangeListener());
             ds.getColumn(zoom_mere).addColumnChangeListener(new ZoomMereChangeListener());
             ds.getColumn(bool_inserer_enfant).addColumnChangeListener(new InsererEnfantChangeListener());
             
             // The editor is bound to the parameter dataset and installed as the item editor of
             // nom_prenom. Changes to nom_prenom are handled by EnfantChangeListener, registered
             // above.
             sfc = new SearchFieldControl("3219923", "code",fm);
          CaptionLinkedToSFCItemEditor clie = new CaptionLinkedToSFCItemEditor(sfc,fm);
       
      clie.getAutoCompleteur().setAddChaineAjout(false);  
      clie.getAutoCompleteur().setAddRechercheAvancee(false);
      clie.setDataSet(ds);
      clie.setColumnName(nom_prenom);
     ds.getColumn(nom_prenom).setItemEditor(clie);   
       
         } catch (Exception ex) {
             // A setup failure is only printed. The form stays usable with whatever listeners were
             // attached before the exception.
             ex.printStackTrace();
         }
   }
   
   /**
    * Runs after the inherited read. Only when the parameter dataset has no row does it reset each
    * ListLibelleControl whose code field is a DecoratedChoiceControl2 to its first choice, open
    * the dataset and write "2376" into the telephone field. process and
    * InsererEnfantChangeListener both treat that exact value as a number not to write or clear.
    */
   @Override
   public void readParams() throws Exception {
       super.readParams();
       DataSet ds = getParametersDataSet();
       
       if(ds.getRowCount() == 0) {
           for(Column col : ds.getColumns()) {
               if(col.getItemEditor() instanceof ListLibelleControl) {
                   ListLibelleControl ll =  (ListLibelleControl) col.getItemEditor();
                   
                   if(ll.getFieldCode() instanceof DecoratedChoiceControl2) {
                       DecoratedChoiceControl2 dcc = (DecoratedChoiceControl2) ll.getFieldCode();
                       if(dcc.getSelectedIndex() != 0) {
                           dcc.select(0);
                    }                      
                       
                   }
               }
           }  
           ds.open();
           ds.setString(Fpersonne.Telephone_mobile, "2376");
           
       }
       
   }

     
   /**
    * Reads each field as a string and passes them to process by position, so a new field must take
    * the same place in this call and in process's parameter list. An empty pregnancy number gives
    * 1 and an empty weight gives 0. Text such as "2a" makes the parse throw, which lands in the
    * catch below and shows the error.
    */
   public void okPerformed(ActionEvent e) {
       try  {          
           validateParameters();
           getParametersDataSet().open();
           DataSet ds = getParametersDataSet();
       
           String bordereau_reception_ = ds.getString(bordereau_reception);
           String ancien_code_ = ds.getString(ancien_code);
           String nom_prenom_ = ds.getString(nom_prenom);           
           String nom_mere_ = ds.getString(nom_mere);
           String protocole_PTME_mere_ = ds.getString(protocole_PTME_mere);
          
           String Symptomatique_ = ds.getString(Symptomatique);
           String Allaitement_ = ds.getString(Allaitement);
           
           String mode_allaitement_ = ds.getString(mode_allaitement);
            String Date_de_sevrage_ = ds.getString(Date_de_sevrage);
           String Cotrim_ = ds.getString(Cotrim);
             String date_tarv_enfant = ds.getString("Date_TARV");
            String tarv_enfant = ds.getString("Sous_TARV");
           
            int numero_grossesse_ = 1;
            if(!fm.estVide(ds.getString(numero_grossesse)))
            numero_grossesse_ = Integer.parseInt(ds.getString(numero_grossesse));
            String date_initiation_cotrim_ = ds.getString(date_initiation_cotrim);
            
            String TARV_mere_ = ds.getString(TARV_mere);
            String duree_tarv_mere_ = ds.getString(duree_tarv_mere);
            String accouchement_= ds.getString(accouchement);
           
           String date_prelevement_ = ds.getString(date_prelevement);
           String reprelevement_ = ds.getString(reprelevement);            
           String porte_entree_ = ds.getString(porte_entree);          
           String raison_prelevement_ = ds.getString(raison_prelevement);
            String personne_preleveur_= ds.getString(personne_preleveur);
            String Protocole_arv_enfant_donnee_= ds.getString(protocole_arv_enfant_donnee);
    
            String numero_identification_mere_= ds.getString(numero_identification_mere);
         
            String autre_suivi_mere_= ds.getString(autre_suivi_mere);
        
            String choix_non_sevre_ = ds.getString(choix_non_sevre);
            
            String resultat_precedent_= ds.getString(resultat_precedent);
       
            String date_prelevement_prc1_= ds.getString(date_prelevement_prc1);
            String resultat_pcr1_= ds.getString(resultat_pcr1);
            String date_prelevement_prc2_= ds.getString(date_prelevement_prc2);
            String resultat_pcr2_= ds.getString(resultat_pcr2);
            
            String autre_porte_entree_= ds.getString(autre_porte_entree);
           
            String sex = ds.getString(sexe);
            double poids_enfant_ = 0;
            if(!fm.estVide(ds.getString(poids_enfant)))
                poids_enfant_ = Double.parseDouble(ds.getString(poids_enfant));
            String codification_via_origine_ = ds.getString(codification_via_origine);
            String date_naissance_enfant = ds.getString(date_naissanceE);
            String date_naissance_mere = ds.getString(date_naissanceM);
            String num_tel = ds.getString(Fpersonne.Telephone_mobile);
            
            // The telephone and the insert flag reach process through this map rather than its
            // parameters. process reads them back with the same keys, so both must be put before
            // the call.
            if(map == null)
                map = new HashMap<>();
            map.put(Fpersonne.Telephone_mobile, num_tel);
            
            boolean inserer_enfant = ds.getBoolean(bool_inserer_enfant);
            map.put(bool_inserer_enfant, inserer_enfant);
                       
           process(
                   bordereau_reception_,ancien_code_, 
                   codification_via_origine_,                    
                   nom_prenom_, 
                    poids_enfant_,
                   numero_identification_mere_, 
                   nom_mere_,
                   accouchement_,
                   numero_grossesse_,
                   protocole_PTME_mere_,
                     TARV_mere_,
                  duree_tarv_mere_,
                  autre_suivi_mere_,
                   Symptomatique_, 
                   Allaitement_,
                   mode_allaitement_,
                   Date_de_sevrage_,
                    choix_non_sevre_, 
                   Cotrim_, 
                    date_initiation_cotrim_, 
                     resultat_precedent_,
                  date_prelevement_prc1_,
                     resultat_pcr1_,
                    date_prelevement_prc2_,
                    resultat_pcr2_,
                    raison_prelevement_,
                    porte_entree_,
                     autre_porte_entree_,
                    date_prelevement_,
                    reprelevement_,
                    personne_preleveur_,
                    date_naissance_enfant,
                    date_naissance_mere,
                     sex,
                     tarv_enfant,
                     date_tarv_enfant,
                     Protocole_arv_enfant_donnee_
                   
            );
                  
           // On success the result columns are made editable again and the remembered codes are
           // cleared. The next entry then inserts new people unless a lookup picks existing ones.
           this.setUsePreviousParameters(false);
			        
           ds.getColumn(resultat_precedent).setEditable(true);
            ds.getColumn(date_resultat_precedent).setEditable(true);
                
            ancien_name=""; ancienne_dateN=""; ancien_code_enfant=""; ancien_code_mere="";
            
       } catch(Exception er) {
           // On failure the ancien_* codes stay as they are, so a corrected resubmission still
           // updates the same looked-up people.
           this.setUsePreviousParameters(true);
           er.printStackTrace();
           this.notifyError(trans("error"), er);
       } 
   }
   
   @Override
    public void cancelPerformed(ActionEvent e) {
        super.cancelPerformed(e);
        this.setUsePreviousParameters(false);
        DataSet ds = this.getParametersDataSet();
        ds.open();
        ds.getColumn(nom_mere).setEditable(true);
        ds.getColumn(date_naissanceM).setEditable(true);
         ds.getColumn(resultat_precedent).setEditable(true);
        ds.getColumn(date_resultat_precedent).setEditable(true);
        lancerChangeListener = true;
        
        ancien_name=""; ancienne_dateN=""; ancien_code_enfant=""; ancien_code_mere="";
    }
   
   /**
    * Code of the last entry whose grouped save succeeded. It stays null until then and is used
    * only by the guard at the top of process.
    */
   String num_circb_encours = null;
   SimpleDataSet infoen;
   /**
    * Built on the first name lookup over persds by name and reused, so it always searches the
    * persds instance that existed at that time.
    */
   LocateDataSet lds;
   SimpleDataSet ynds;
   
    /**
     * Writes one entry. Datasets are fetched or created on first use and kept for later calls. The
     * person, bordereau, sample, delivery and clinical rows are posted with auto-save off and
     * written by one saveChanges, and then the prestation is posted and saved on its own. A
     * failure in that second step throws after the first save is committed and num_circb_encours
     * is set, so submitting the same code again stops at the guard below.
     */
    private void process(String bordereau_reception_, 
            String ancien_code_,
            String codification_via_origine_,              
            String nom_prenom_,
            double poids_enfant_, 
            String numero_identification_mere_,  
            String nom_mere_, 
            String accouchement_, 
            int numero_grossesse_,
            String protocole_PTME_mere_,
            String TARV_mere_, 
            String duree_tarv_mere_, 
            String autre_suivi_mere_,
            String Symptomatique_, 
            String Allaitement_, 
            String mode_allaitement_,
            String Date_de_sevrage_,
            String choix_non_sevre_, 
            String Cotrim_, 
            String date_initiation_cotrim_, 
            String resultat_precedent_,
            String date_prelevement_prc1_,
            String resultat_pcr1_,
            String date_prelevement_prc2_,
            String resultat_pcr2_,
            String raison_prelevement_,
            String porte_entree_,
            String autre_porte_entree_,
            String date_prelevement_,
            String reprelevement_,
            String personne_preleveur_,
            String date_naissance_enfant, 
            String date_naissance_mere, 
            String sex,
            String tarv_enfant,
            String date_tarv_enfant,
            String protocole_arv_enfant_donnee_) throws Exception {
        
        // Only the code of the last saved entry is remembered. Submitting that code again, in any
        // case, logs a message and returns without saving anything. The code is remembered once
        // the grouped save succeeds.
        if(!fm.estVide(num_circb_encours)) {
            // The comparison ignores case, so "ab12" counts as the same entry as "AB12".
            if(num_circb_encours.equalsIgnoreCase(ancien_code_)) {
                Logger.global.info("Enregistrement en cours  " + ancien_code_);
                return;
            }
        }
        
        if (!fm.estVide(date_prelevement_)){
            // String compareTo is lexicographic, so dates order correctly only when both strings
            // have a layout whose fields run from year down to day. For example, "2020-03-01"
            // sorts before "2020-03-15", and a sample dated before the birth date throws.
            if (date_prelevement_.compareTo(date_naissance_enfant)<0){
               throw new Exception(
                       this.trans("Date de prelevement " + date_prelevement_ + 
                               " superieure a la date de " +
                               "naissance " + date_naissance_enfant)
               );
            }
        }
          
            // A set, so a dataset posted more than once appears only once in the grouped save.
            Set<DataSet> tosave = new HashSet<DataSet>();
            if (persds == null) { 
                // persds comes from the module and is the same instance the listeners fetch, so
                // the row they located is still current here. persds1 and provds are instances
                // owned by this adapter.
                persds = (PersonneDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE); 
            } 
           
            if (persds1 == null) {
                persds1 = new PersonneDataSet(fm);
            }
            
            if (provds == null) {
                provds = new PersonneDataSet(fm);
                 provds.open();
            }
            
             if (sppt == null) {
                sppt = new  SimpleDataSet(fm, "porteentree", false,false);            
            }
            
            if (bdpds == null) { 
                bdpds = (BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE); 
            }
            
           if (btds == null) { 
                btds = (BordereautransfertDataSet) fm.getDataSet(BordereautransfertDataSet.CODE_CATEGORIE); 
            }
              
              if (prelds == null) { 
               prelds = (PrelevementDataSet) fm.getDataSet(10137); 
            } 
            
               if (infoac == null) { 
                infoac = (InfoaccouchementmereDataSet) fm.getDataSet(10138); 
            } 
               
                if (infosclenf == null) { 
                infosclenf = (InfoscliniqueenfantDataSet) fm.getDataSet(10139); 
            } 
               
             if (presds == null) { 
                 presds = (PrestationDataSet) fm.getDataSet(10119); 
            }
             
             
            // presds is not in this array because its auto flags are handled separately after the
            // grouped save. provds is only read.
            SimpleDataSet[] tabsp = new SimpleDataSet[]{persds, persds1,  sppt, bdpds, btds, prelds, infoac, infosclenf};
            boolean tabboolautosv[] = new boolean[tabsp.length];
            boolean tabboolautoval[] = new boolean[tabsp.length];
            
            // Auto-save and auto-validation are switched off so every post() below stays pending
            // until the single save call. The previous flags are kept per index and put back once
            // that save succeeds, fails or is never reached.
            for(int i=0; i<tabsp.length; i++) {
                // Each dataset is opened before its flags are read, so one fetched lazily above is
                // ready for locate and insertRow.
                tabsp[i].open();
                tabboolautosv[i] = tabsp[i].isAutoSave();
                tabboolautoval[i] = tabsp[i].isAutoValid();
                tabsp[i].setAutoSave(false);
                tabsp[i].setAutoValid(false);
            }
            boolean enregistre = false;
            // Declared here because the lines after the try use them.
            String code_projet_eid, codebordereaudeprestations_, code_prelevement_, codeMere;
            try {
            
            String abreviation_porte_entree_ = "";
            
            // The transfer bordereau chosen in the form gives the provenance person, whose
            // identification number becomes the first part of the composite code.
            btds.locateById(bordereau_reception_, true);
            String provenance_ = btds.getPersonneProvenance();
            provds.locateById(provenance_, true);
            
                // With no entry-point code, the abbreviation comes from the free text. Text with
                // no "(" gives up to its first two characters in upper case, so "maternite" becomes
                // "MA". Otherwise it is the text between the first "(" and the next ")", so
                // "Centre (cdv)" becomes "CDV". Empty text gives "".
                if (fm.estVide(porte_entree_)) {
                     abreviation_porte_entree_ = fm.estVide(autre_porte_entree_) ?
				"" : (autre_porte_entree_.split("\\(")[0].length() == autre_porte_entree_.length()) ?
					autre_porte_entree_.substring(0, Math.min(2, autre_porte_entree_.length())).toUpperCase():
					autre_porte_entree_.split("\\(")[1].split("\\)")[0].toUpperCase();
				}  else {
                    // The abbreviation is read from sppt's current row whenever the entry-point
                    // table has any rows.
                    sppt.locateById(porte_entree_, true);
                    if (sppt.getRowCount() != 0) 
                       abreviation_porte_entree_= sppt.getString("abreviation");
                }
            
            String code_via_origine_provenance_ = provds.getString("numero_identification");             
            // For provenance "P01", abbreviation "MA" and codification "1234", the result is
            // "P01-MA-1234". An empty abbreviation gives "P01--1234".
            String code_via_final = code_via_origine_provenance_ + "-" + abreviation_porte_entree_ + "-" + codification_via_origine_;
            
            codeMere = "";
            String num_tel = (String) map.get(Fpersonne.Telephone_mobile);
            // The cast unboxes, so this needs the entry that okPerformed puts in the map before
            // calling process.
            boolean bool_insert_enfant_ = (Boolean) map.get(bool_inserer_enfant);
            
            if(!fm.estVide(nom_mere_)) {                
                // A new mother row is inserted in the else branch. This happens when the insert
                // flag is set, or when persds1 has no current row whose code equals the mother
                // chosen by zoom.
                if(!bool_insert_enfant_ && (persds1.getRowCount() > 0 && ancien_code_mere.trim().equals(persds1.getString(Fpersonne.Code)))) {
                    // Names match ignoring case once the form value is trimmed. Dates match when
                    // the stored one is set and equals the form value, or when both are empty. A
                    // stored "Awa" with no date matches a typed "awa " only if the form date is
                    // also empty.
                    String nom_pren_m = persds1.getString(Fpersonne.Nom);
                     String date_naiss_m = persds1.getString(Fpersonne.Date_naissance);
                     if(nom_mere_.trim().equalsIgnoreCase(nom_pren_m)
                             && (!fm.estVide(date_naiss_m) && date_naissance_mere.trim().equalsIgnoreCase(date_naiss_m) 
                                 || (fm.estVide(date_naiss_m) && fm.estVide(date_naissance_mere)))) {
                            // modifs appliqués
                             codeMere = persds1.getCode();
                             // The phone is written only when it is neither empty nor "2376".
                             // Without a usable phone nothing is posted and persds1 stays out of
                             // tosave, yet codeMere still links the child to this mother.
                             if(!fm.estVide(num_tel) && !num_tel.equals("2376")) {
                                persds1.setTelephoneMobile(num_tel);
                                codeMere = persds1.getCode();                             
                                persds1.post();
                                tosave.add(persds1);
                            }
                     } else {
                            // When the name or date differs, the looked-up mother row is
                            // overwritten rather than a new mother being inserted.
                            persds1.setNom(nom_mere_.trim());
                            persds1.setDateNaissance(date_naissance_mere);
                             if(!fm.estVide(num_tel) && !num_tel.equals("2376")) {
                                 persds1.setTelephoneMobile(num_tel);
                             }
                        try  {                    
                            codeMere = persds1.getCode();  
                            persds1.post();
                        } catch(Exception ex) {
                            // A refused post cancels the row, shows the error and returns
                            // normally. The finally block then drops pending rows because nothing
                            // was saved, and okPerformed goes on as after a success, clearing the
                            // remembered codes.
                            ex.printStackTrace();
                            persds1.cancel();
                            notifyError("error", ex);
                            return;
                        }
                        tosave.add(persds1);
                     }
                         
                 } else {                
                    // New mother rows get category 3, sex "F" and the identification typed in the
                    // form. Their code is read into codeMere before the post.
                    int code_cat = 3;
                    persds1.insertRow(false);        
                    persds1.setString(Fpersonne.Nom, nom_mere_);
                    persds1.setString(Fpersonne.Nom, nom_mere_);    
                    persds1.setString(Fpersonne.Date_naissance, date_naissance_mere);         
                    persds1.setInt(Fpersonne.Categorie, code_cat);
                    persds1.setString(Fpersonne.Numero_identification, numero_identification_mere_);
                    persds1.setString(sexe, "F");
                     if(!fm.estVide(num_tel) && !num_tel.equals("2376")) {
                        persds1.setString(Fpersonne.Telephone_mobile, num_tel);                 
                    }                   
                    try  {                    
                            codeMere = persds1.getCode();  
                            persds1.post();
                        } catch(Exception ex) {
                            ex.printStackTrace();
                            persds1.cancel();
                            notifyError("error", ex);
                            return;
                        }
                        tosave.add(persds1);
                 }
            }
           
            
            String nom_utilise  = "";
            
            // The child follows the same rule against persds and ancien_code_enfant, compared
            // ignoring case. After okPerformed or cancelPerformed, ancien_code_enfant is "", so
            // the update branch needs a fresh lookup.
            if(!bool_insert_enfant_ && (persds.getRowCount() > 0 && persds.getCode().equalsIgnoreCase(ancien_code_enfant))) {
                String nom_pren;               
                nom_pren = persds.getString(Fpersonne.Nom);
                String date_n = persds.getString(Fpersonne.Date_naissance);
                if(nom_prenom_.trim().equalsIgnoreCase(nom_pren)
                        && (!fm.estVide(date_n) && date_naissance_enfant.trim().equalsIgnoreCase(date_n)
                    || (fm.estVide(date_n) && fm.estVide(date_naissance_enfant)))) {
                        // modifications 
                        if(fm.estVide(persds.getString("code_mere"))) {
                                persds.setString("code_mere",codeMere);                          
                                persds.post();
                                tosave.add(persds);
                        }
                } else {
                        // When the name or date differs, the looked-up child is renamed and
                        // relinked. Its composite code and sex are left unchanged in this branch.
                        persds.setNom(nom_prenom_.trim());
                        persds.setDateNaissance(date_naissance_enfant);
                        persds.setString("code_mere", codeMere);
                        try {
                            persds.post();
                        } catch(Exception ex) {
                            ex.printStackTrace();
                            persds.cancel();
                            notifyError("error", ex);
                            return;
                        }
                        tosave.add(persds);
                }
            } else {
                // A new child gets category 1, the composite code, the form's sex and the mother
                // code worked out above.
                persds.insertRow(false);
                persds.setString(Fpersonne.Nom, nom_prenom_);
                persds.setString(Fpersonne.Date_naissance, date_naissance_enfant);
                persds.setString("code_mere", codeMere);
                persds.setString("codification_via_origine", code_via_final);
                persds.setInt(Fpersonne.Categorie, 1);
                persds.setString(Fpersonne.Sexe, sex);
                try {                    
                    persds.post();
                } catch(Exception ex) {
                    ex.printStackTrace();
                    persds.cancel();
                    notifyError("error", ex);
                    return;
                }
                tosave.add(persds);
            }
         
                        
            // This check comes after the person rows are posted but before the bordereau row is
            // inserted. Throwing here reaches okPerformed's handler, and the person rows posted
            // are dropped unsaved on the way.
            if(fm.estVide(bordereau_reception_)) {
                throw new Exception("Veillez créer le bordereau de reception pour ce prelevement");
            }
            
            bdpds.insertRow(false);   
            bdpds.setString(Fbordereaudeprestations.provenance, provenance_);
           
            // The patient is linked by persds.getCode(), which is the child row just updated or
            // inserted.
            bdpds.setString(Fbordereaudeprestations.Personne_patient, persds.getCode());   
            bdpds.setString(date_naissanceE, date_naissance_enfant);  
            bdpds.setString("sexe", sex);
            bdpds.setString("codification_via_origine", code_via_final);  
            
           // An empty project parameter leaves Projet unset. The same value later selects the
           // project's product list.
           code_projet_eid= fm.getAppliParameters().getParameter("mserp.labo.eidproject");
           if(!fm.estVide(code_projet_eid)) {
               bdpds.setString(Fbordereaudeprestations.Projet, code_projet_eid);
           }
            
            // The code is read before the post and then reused to link the sample and the
            // prestation.
            codebordereaudeprestations_ = bdpds.getCode();
            bdpds.post();
            tosave.add(bdpds);            
                        
            prelds.insertRow(false); 
            // The sample links the patient by id rather than code. Its preleveur is taken from the
            // transfer bordereau's expediteur.
            prelds.setPersonnePatient(persds.getId());
            if (!fm.estVide(date_prelevement_))
            prelds.setDatePrelevement(date_prelevement_);
            prelds.setPersonnePreleveur(btds.getPersonneExpediteur());
             prelds.setChoixReprelevement(reprelevement_);
                    
            prelds.setCodeRaisonPrelevement(raison_prelevement_); 
            prelds.setPoids(poids_enfant_);
            prelds.setString(Fprelevement.Code_porte_entree, porte_entree_);
            
            prelds.setCodeBordereauPrestation(codebordereaudeprestations_);
            
            prelds.setAutreEntree(autre_porte_entree_);
            prelds.setString(Fprelevement.Code_bordereau_reception, bordereau_reception_);
            code_prelevement_ = prelds.getCode();
            prelds.post(); 
            tosave.add(prelds);
            String code_mere = codeMere; 
                   
            // Because okPerformed defaults the pregnancy number to 1, this condition holds for
            // every entry unless a number of 0 or less is typed.
            if (!fm.estVide(accouchement_) || (numero_grossesse_ > 0) || !fm.estVide(protocole_PTME_mere_) || !fm.estVide(protocole_PTME_mere_)
            || !fm.estVide(TARV_mere_) || !fm.estVide(autre_suivi_mere_) || !fm.estVide(duree_tarv_mere_)){
                infoac.insertRow(false);
                infoac.setPersonneMere(code_mere);
                infoac.setModeAccouchement(accouchement_);
                infoac.setNumeroGrossesse(numero_grossesse_);
                infoac.setCodeProtocolePtmeSuivi(protocole_PTME_mere_);
                infoac.setCodeProtocoleArvSuivi(TARV_mere_);
                infoac.setAutreProtocoleSuivi(autre_suivi_mere_);              
                 infoac.setDateDebut(duree_tarv_mere_);
                infoac.post();
                tosave.add(infoac);
            }
           // The clinical record is written only when infoac's current row has a code. It links
           // the sample and that delivery record.
           String code_infoacc_mere_ =  infoac.getCode();   
             if (!fm.estVide(code_infoacc_mere_)){
            infosclenf.insertRow(false);
            infosclenf.setCodePrelevement(code_prelevement_);
            infosclenf.setCodeInfoAccouchementMere(code_infoacc_mere_);
            infosclenf.setCodeProphylaxieArvDonnee(protocole_arv_enfant_donnee_);            
            infosclenf.setChoixSymptomatique(Symptomatique_);            
            infosclenf.setChoixAllaitement(Allaitement_);
            infosclenf.setModeAllaitement(mode_allaitement_);             
              infosclenf.setChoixNonSevre(choix_non_sevre_);
            infosclenf.setDateSevrage(Date_de_sevrage_);
            infosclenf.setChoixSousCotrim(Cotrim_);
            infosclenf.setDateInitiationCotrim(date_initiation_cotrim_);  
            
             infosclenf.setCodeResultatPrecedent(resultat_precedent_);
            infosclenf.setCodeResultatPcr1(resultat_pcr1_);
            infosclenf.setCodeResultatPcr2(resultat_pcr2_);
             infosclenf.setDatePrelevementPcr1(date_prelevement_prc1_);
            infosclenf.setDatePrelevementPcr2(date_prelevement_prc2_);
            infosclenf.setChoixSousTarv(tarv_enfant);
            infosclenf.setDateInitiationTarv(date_tarv_enfant);
            
            infosclenf.post();
            tosave.add(infosclenf);
             }
           
            // The product list is created and opened once. It stays empty until the select below.
            if(splpp== null) {
                splpp = new SimpleDataSet(fm, "listeproduitsprojet", false, false);
                splpp.open();
            }
             
            DataSet[] tosave1 = tosave.toArray(new DataSet[tosave.size()]);            
            // All posted datasets are written by one saveChanges call, made while holding the
            // database object's monitor. The entry code is remembered only after that call
            // returns.
            synchronized (fm.getDatabase()) {
                 bdpds.saveChanges(tosave1);
            }
            enregistre = true;
            num_circb_encours = ancien_code_;
            } finally {
          
            // Runs on success, on failure and on the early returns above, so the auto flags are
            // always put back at the index they were read from.
            for(int i=0; i<tabsp.length; i++) {
                // Without the save, the rows posted or left in edit are dropped and the dataset is
                // read again, so the next entry neither writes nor re-posts them.
                if(!enregistre && (tosave.contains(tabsp[i]) || tabsp[i].isEditing())) {
                    tabsp[i].emptyAllRows();
                    tabsp[i].refresh();
                }
                tabsp[i].setAutoValid(tabboolautoval[i]);
                tabsp[i].setAutoSave(tabboolautosv[i]);
            } 
            }
            
             // The prestation gets the same treatment: flags are saved, switched off for one
             // explicit save, and restored in the finally block.
             boolean auto_sav_p = presds.isAutoSave();
             boolean auto_val_p = presds.isAutoValid();
             presds.setAutoSave(false);
              presds.setAutoValid(false);
             try {
             presds.open();
             
             // The list is selected by project code only while it is empty. Later entries reuse
             // its current row even if the project parameter changes.
             if(splpp.getRowCount() == 0) {
                 splpp.select("zoom_code_30_projet", new String[] {code_projet_eid});
             }
             
             String examen = splpp.getString("code_nature_prestation");
              
            presds.insertRow(false); 
            presds.setCodeBordereauPrestations(codebordereaudeprestations_);
            presds.setString(Fprestation.Code_prelevement, code_prelevement_);
            
             // A code whose first four characters are not "08DP" gets "08DP" prepended, so "1234"
             // is stored as "08DP1234". A code that already starts with "08dp", in any case, is
             // stored unchanged.
             if(ancien_code_.length() <4) ancien_code_ = AwtUtils.lpad(ancien_code_, 4,'0');
             String debut = ancien_code_.substring(0, 4);
             if (!debut.equalsIgnoreCase("08DP")){
                 presds.setString("ancien_code", "08DP" + ancien_code_);
             } else {
                 presds.setString("ancien_code", ancien_code_);
             }
            presds.setCodeProduit(examen);           
            // Each entry adds one unit of the product read from the project list.
            presds.setQuantite(1);
                presds.post();
                
            synchronized (fm.getDatabase()) {
                 presds.saveChanges();
            }
             } catch (Exception er) {
                 // A prestation refused or not saved is dropped and the services are read again, so
                 // it is neither posted again nor written by a later save.
                 presds.emptyAllRows();
                 presds.refresh();
                 throw er;
             } finally {
             
            presds.setAutoSave(auto_sav_p);
            presds.setAutoValid(auto_val_p);
             }
             
            // persds1 is emptied after both saves, so the next entry updates a mother only after a
            // new lookup locates one.
            persds1.emptyAllRows();
            codeMere = "";
           
    }
    
    /**
     * Reacts to the child name typed or chosen in the form. It fills the child fields from persds
     * and, when the child has a mother link, the mother fields from persds1.
     */
    class EnfantChangeListener  extends ColumnChangeAdapter {
         public EnfantChangeListener() {}
         
         public  void changed(DataSet ds, Column column, Variant variant) {
             String nom_enfant = ds.getString(nom_prenom);            
             if(persds == null) {
              try {
                  persds = (PersonneDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
                  persds.open();
              } catch(Exception ex) {
                  ex.printStackTrace();
              }
            }
           
             try {
                 String nom_prenom_ef = null;
                 String code_enf =null;
                 String date_naissanc =null;
                 try {
                  code_enf = persds.getCode();
                nom_prenom_ef = persds.getNom();
                date_naissanc = persds.getDateNaissance();
                 } catch(Exception ex) {
                     ex.printStackTrace();
                 }
                
                // Returns when persds has no current name, including when reading the current row
                // threw above.
                if(fm.estVide(nom_prenom_ef))
                    return;
                
                // If the typed name differs from the current row, persds is searched by name. When
                // nothing is found, no field is filled and the remembered codes stay as they were.
                boolean bool =  !fm.estVide(nom_prenom_ef) && nom_prenom_ef.equalsIgnoreCase(nom_enfant);
                if(!bool) {
                    if(lds == null) {
                        lds  = new LocateDataSet(persds, Fpersonne.Nom, fm);
                    }
                    if(!lds.locate(nom_enfant, false))
                        return;
                }                        
                String code_enfant = persds.getString(Fpersonne.Code);           
                ancien_code_enfant = code_enfant;
                String code_mere = persds.getString(Fpersonne.Mere);
                
                 // The flag is off while zoom_enfant is set, so ZoomEnfantChangeListener returns
                 // at its check instead of locating the same child again.
                 lancerChangeListener = false;
                 ds.setString(zoom_enfant, code_enfant);
                 ancien_name = persds.getString(Fpersonne.Nom);
                 ancienne_dateN =  persds.getString(Fpersonne.Date_naissance);                
                ds.setString(nom_prenom, ancien_name); 
                ds.setString(date_naissanceE, ancienne_dateN);
                
                // Generer automatiquement la codification via origine
                String codiff = ds.getString(codification_via_origine); 
                if(fm.estVide(codiff)) {
                    String codif = persds.getString(Fpersonne.Numero_identification);
                    if(( ! fm.estVide(codif)) && (codif.length() > 5)) {
                        // Takes the four characters ending one before the last. For example,
                        // "ABC123456" gives "2345". An identification of five characters or fewer
                        // leaves the field empty.
                        codif = codif.substring(codif.length() -5, codif.length() -1);            
                        ds.setString(codification_via_origine, codif);
                    }
                }
                        
                 lancerChangeListener = true;
                    
                // A child without a mother link stops here after its own fields are filled.
                if(fm.estVide(code_mere)) {
                    return;
                }
                
                if(persds1 == null) {
                    persds1 = new PersonneDataSet(fm);
                }   
               
                // The mother fields are set with the flag off so ZoomMereChangeListener returns
                // early. ancien_code_mere then lets process update this mother instead of
                // inserting one.
                if(persds1.locateById(code_mere, true)) {
                    lancerChangeListener= false;
                    ds.setString(zoom_mere, persds1.getCode());
                    ancien_code_mere = persds1.getCode();
                    ds.setString(nom_mere, persds1.getString(Fpersonne.Nom));
                    ds.setString(date_naissanceM, persds1.getString(Fpersonne.Date_naissance));
                    
                    String num_tel = persds1.getString(Fpersonne.Telephone_mobile);
                    if( ! fm.estVide(num_tel))
                        ds.setString(Fpersonne.Telephone_mobile, num_tel);
                    ds.setString(numero_identification_mere, persds1.getString(Fpersonne.Numero_identification));
                    lancerChangeListener= true;
                }
                
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    class ZoomEnfantChangeListener  extends ColumnChangeAdapter {
         public ZoomEnfantChangeListener() {}
         
         /**
          * Reacts to a child code set by the user. It locates that child in persds and fills the
          * codification, name, birth date and ancien_code_enfant, but no mother field.
          */
         public void changed(final DataSet ds, Column column, Variant variant) {           
             String code_enfant = ds.getString(zoom_enfant);
             if(persds == null) {
              try {
                  persds = (PersonneDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
                  persds.open();
              } catch(Exception ex) {
                  ex.printStackTrace();
              }
            }
           
            // An empty code or a cleared flag stops here. The dataset fetch above runs in both
            // cases.
            if(fm.estVide(code_enfant) || ! lancerChangeListener)
                return;
             
            try {
                persds.locateById(code_enfant, true);
                
                // générer au cas où automatiquement l'origine de la codification via origine   
                String codiff = ds.getString(codification_via_origine);
                if(fm.estVide(codiff)) {
                    String codif = persds.getString(Fpersonne.Numero_identification);
                    if(( ! fm.estVide(codif)) && (codif.length() > 5)) {
                        codif = codif.substring(codif.length() -5, codif.length() -1);            
                        ds.setString(codification_via_origine, codif);
                    }
                }
            
                ancien_name = persds.getString(Fpersonne.Nom);
                ancienne_dateN = persds.getString(Fpersonne.Date_naissance); 
                ancien_code_enfant = persds.getCode();
                ds.setString(nom_prenom, ancien_name); 
                ds.setString(date_naissanceE, ancienne_dateN);                 
            } catch(Exception ex) {
                ex.printStackTrace();
            }            
        }
    }
    
     class ZoomMereChangeListener  extends ColumnChangeAdapter {
         public ZoomMereChangeListener() {}
         
         /**
          * Reacts to a mother code set by the user. It locates her in persds1, fills the mother
          * fields and remembers the code, so process updates her instead of inserting a new
          * mother. The telephone is overwritten only when she has one.
          */
         public void changed(final DataSet ds, Column column, Variant variant) {             
             String code_mere = ds.getString(zoom_mere);
             if(persds1 == null ) {
                 try {
                    persds1 = new PersonneDataSet(fm);
                    persds1.open();
                 } catch(Exception ex) {
                     ex.printStackTrace();
                 }
                 
             }            
            if(fm.estVide(code_mere) || ! lancerChangeListener)
                return;
            try {
                persds1.locateById(code_mere, true);
                ancien_name_mere = persds1.getString(Fpersonne.Nom);
                ancienne_dateN_mere = persds1.getString(Fpersonne.Date_naissance); 
                ds.setString(numero_identification_mere, persds1.getString(Fpersonne.Numero_identification));
                ds.setString(nom_mere, ancien_name_mere);
                ds.setString(date_naissanceM, ancienne_dateN_mere);
                String num_tel = persds1.getString(Fpersonne.Telephone_mobile);
                if( ! fm.estVide(num_tel))
                   ds.setString(Fpersonne.Telephone_mobile, num_tel);
                ancien_code_mere = code_mere;
            } catch(Exception ex) {
                ex.printStackTrace();
            }
         }
     }
     
     class InsererEnfantChangeListener  extends ColumnChangeAdapter {
         public InsererEnfantChangeListener() {}
         
         /**
          * Acts only when the flag becomes true. Unchecking it restores nothing. Clearing the
          * codes makes process insert a new child and mother. A telephone equal to "2376" is kept.
          */
         public void changed(final DataSet ds, Column column, Variant variant) {
             boolean bool_inser = ds.getBoolean(bool_inserer_enfant);
             if(!bool_inser)
                 return;
             ancien_code_enfant = "";
             ancien_code_mere = "";
             ds.setString(numero_identification_mere, null);
             ds.setString(nom_mere, null);
             ds.setString(date_naissanceM, null);
             if(!ds.getString(Fpersonne.Telephone_mobile).equals("2376"))
              ds.setString(Fpersonne.Telephone_mobile, null);
         }
     }
     
    class AncienCodeChangeListener  extends ColumnChangeAdapter {
          public AncienCodeChangeListener() {}
          /**
           * Reacts to a new codification value. It finds an existing bordereau whose composite
           * code matches the provenance and this codification, then loads that bordereau's patient
           * into persds and the child fields.
           */
          public void changed(DataSet ds, Column column, Variant variant) {
              try  {
                  
                if(btds == null) { 
                btds =  (BordereautransfertDataSet) fm.getDataSet(BordereautransfertDataSet.CODE_CATEGORIE);
               
                }
                
             if(provds == null) {
                provds = new PersonneDataSet(fm);
                
            }
             
                 btds.locateById(ds.getString(bordereau_reception), true);
                 provds.locateById(btds.getPersonneProvenance(), true);
                
                // motif passe en parametre de la requete
                ParameterRow motif = new ParameterRow();
                motif.addColumn("motif", Variant.STRING);
                // With provenance number "P01" and codification "1234", the SQL LIKE pattern
                // "P01%1234" matches codes that start with "P01" and end with "1234", such as
                // "P01-MA-1234".
                motif.setString("motif", provds.getNumeroIdentification() + "%" + ds.getString(codification_via_origine));
                QueryDataSet qds = new QueryDataSet();
                qds.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from bordereaudeprestations where codification_via_origine like ?", motif, true, Load.ALL));
                qds.executeQuery();
               
                String code_enfant1 = ds.getString(codification_via_origine);
             if(persds == null) {
              try {
                  persds = (PersonneDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
                  persds.open();
              } catch(Exception ex) {
                  ex.printStackTrace();
              }
            }
           
            // The query above has already run when an empty codification returns here.
            if(fm.estVide(code_enfant1)){
                return;
                }
            
            try{
                
                if(!(qds.getRowCount() == 0)) {
                  // Uses the current row of the query result. Setting ancien_code_enfant means
                  // process updates this patient rather than inserting a new one.
                  persds.select(new String[]{Fpersonne.Code}, new String[]{"="},new String[]{qds.getString(Fbordereaudeprestations.Personne_patient)}, true);
                 	ancien_name = persds.getNom();  
                      ancien_code_enfant = persds.getCode();
                        ancienne_dateN = persds.getDateNaissance(); 
                        ds.setString(nom_prenom, ancien_name); 
                        ds.setString(date_naissanceE, ancienne_dateN);
               ds.setString(sexe, persds.getString(Fpersonne.Sexe));
                                    } 
                                   
                 }  catch(Exception ex) {
                ex.printStackTrace();
            }
                 
              } catch (Exception ex) {
                  Logger.getLogger(SaisieInfoEidAdapter.class.getName()).log(Level.SEVERE, null, ex);
              }            
        
          }
      }
    
      class OtherChangeListener  extends ColumnChangeAdapter {
          public OtherChangeListener() {}
          /**
           * Re-applies every rule on each change, so the order of the blocks matters for columns
           * that more than one rule touches.
           */
          public void changed(DataSet ds, Column column, Variant variant) {
                  String sous_cotrim = ds.getString(Cotrim);
                  // A Cotrim value of "0" clears and locks the initiation date. Any other value,
                  // empty included, unlocks it.
                  if(!  fm.estVide(sous_cotrim) && sous_cotrim.equals("0")) {
                      ds.setString(date_initiation_cotrim, null);
                      ds.getColumn(date_initiation_cotrim).setEditable(false);
                  } else {
                       ds.getColumn(date_initiation_cotrim).setEditable(true);
                  }
                  
                  String arv_mere = ds.getString(TARV_mere);
                  // The value "10004" clears and locks both the date and the other-protocol field.
                  // Any other value unlocks them.
                  if(!  fm.estVide(arv_mere) && arv_mere.equals("10004")) {
                      ds.setString(duree_tarv_mere, null);
                      ds.getColumn(duree_tarv_mere).setEditable(false);
                      ds.getColumn(autre_suivi_mere).setEditable(false);
                      ds.setString(autre_suivi_mere, null);
                  } else {
                       ds.getColumn(duree_tarv_mere).setEditable(true);
                       ds.getColumn(autre_suivi_mere).setEditable(true);
                  }
                  
                  String allaitement = ds.getString("allaitement");
                  // An allaitement value of "0" forces the mode to "3" and clears and locks both
                  // the weaning date and "Sevre". Any other value unlocks all three.
                  if(!  fm.estVide(allaitement) && allaitement.equals("0")) {
                     ds.setString(mode_allaitement, "3");
                      ds.getColumn(mode_allaitement).setEditable(false);
                      ds.setString(Date_de_sevrage, null);
                      ds.getColumn(Date_de_sevrage).setEditable(false);
                      ds.setString("Sevre", null); 
                      ds.getColumn("Sevre").setEditable(false);
                      
                     
                  } else {
                     ds.getColumn(mode_allaitement).setEditable(true);
                     ds.getColumn(Date_de_sevrage).setEditable(true);
                     ds.getColumn("Sevre").setEditable(true);
                     
                  }
                  
                  String date_sevrage_ = ds.getString(Date_de_sevrage);
                  // This runs after the allaitement block, so a weaning date sets "Sevre" to "1"
                  // and relocks it even when that block has just unlocked it.
                  if(! fm.estVide(date_sevrage_)) {
                      ds.setString(choix_non_sevre, "1");
                      ds.getColumn(choix_non_sevre).setEditable(false);
                  }
                  
                  String porte_ent = ds.getString(porte_entree);
                  // Any entry point other than "50" clears and locks the free-text field. "50" or
                  // an empty value keeps it editable.
                  if(!  fm.estVide(porte_ent) && (porte_ent.equals("50") == false)) {
                      ds.setString(autre_porte_entree, null);
                      ds.getColumn(autre_porte_entree).setEditable(false);
                  } else {
                       ds.getColumn(autre_porte_entree).setEditable(true);
                  }
                  
                   String date_prel = ds.getString(date_prelevement);
                  // A sample date before a ten-character birth date is cleared and reported. If
                  // clearing the date re-enters this listener, the empty value skips this block.
                  if (!fm.estVide(date_prel)) {
                   String date_nais = ds.getString(Fpersonne.Date_naissance);
                   int jour= AwtUtils.getDayDifference(AwtUtils.getCalendar(date_prel), AwtUtils.getCalendar(date_nais), true);
                   if (!(fm.estVide(date_nais)) && date_nais.length()==10 && jour<0){
                        ds.setString(date_prelevement,null);			  
                        notifyUser(trans("Erreur"), trans("Date du prelevement") + " " + AwtUtils.getJJMMDate(date_prel) +" "+ trans("doit etre superieure a la date de naissance") +" "+ AwtUtils.getJJMMDate(date_nais));
                        
                    }
               }
          }
      }
      
    /**
     * Calls process directly, passing the key constants themselves as field values. For example,
     * "nom_prenom" is used as the child's name. It then closes the session and exits, and an
     * exception is printed with the exit never reached.
     */
    public static void main(String argv[]) {       
        try {
            LocalFindModule lfm = MainClass.getFindModule();
            SaisieInfoEidAdapter saisie = new SaisieInfoEidAdapter(lfm);
            
            saisie.process("bordereau_reception", ancien_code, codification_via_origine, nom_prenom, 1, numero_identification_mere, 
                    nom_mere, accouchement, 1, protocole_PTME_mere, TARV_mere, 
                    duree_tarv_mere,
                    autre_suivi_mere,
                    Symptomatique, Allaitement, mode_allaitement, Date_de_sevrage,
                    choix_non_sevre, Cotrim, 
                    date_initiation_cotrim, 
                    resultat_precedent, date_prelevement_prc1, resultat_pcr1, date_prelevement_prc2, 
                    resultat_pcr2,  raison_prelevement, porte_entree, autre_porte_entree, 
                    date_prelevement, reprelevement, personne_preleveur,  date_naissanceE, date_naissanceE, sexe, "Sous_TARV", date_prelevement, ""); 
            lfm.closeSession();
            System.exit(0);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
