package evteno.hopital.traitement;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.ai.ValeurStatutVie;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.Parametrable;
import megasoft.util.SimpleDataSet;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.ReglementDataSet;
import evteno.ValeurModeReglement;
import evteno.contrat.GenerateurLigneFacture;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.dataset.PrestationUpdaterEditListener;
import evteno.hopital.dataset.PriseenchargebordereauDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Fpriseenchargebordereau;
import evteno.hopital.ffiles.Fpriseenchargeprestation;
import evteno.hopital.ffiles.Fvuecomptemontantpreneurencharge;

/**
 * Classe permettant de generer la facture des prestations d'un bordereau.
 */
public class GenerateurFacturePrestationInvoice implements GenerateurLigneFacture{
    
  
    /**
     * Key under which the caller may pass an already selected PrestationDataSet; when it is
     * absent, the prestations are selected from the bordereau code.
     */
    public static final String PRESTATION="prestation";
    Dao dao;
    LocalFindModule fm;
    Fdetailfacture fdf = new Fdetailfacture();;
    /**
     * Cached across calls on the same instance; it is read from the application parameters only
     * while it is empty.
     */
    boolean paiementAvance = true;
    String mode_fact_prestation;
    SimpleDataSet vpds; 

    /**
     * Only stores the find module, so it must run before genereLigne, which uses fm for its first
     * database access.
     */
    public QueryDataSet prepareGeneration(LocalFindModule lfm,Map p) throws Exception{
        this.fm = lfm;
        return null;
    }

    /**
     * Genere la facture des prestations du bordereau.
     * @param fds     la facture
     * @param params  les parametres de generation
     * @return null
     * @exception java.lang.Exception
     */
    @Override
    public QueryDataSet genereLigne(FactureDataSet fds,Hashtable params) throws Exception{
        String date = AwtUtils.dbToday();
        // An invoice date given by the caller (jj/mm/aaaa or aaaa/mm/jj) takes the place of today.
        if (params.get("date_facture") != null)
            date = AwtUtils.getDbDate((String) params.get("date_facture"));
        if (dao == null)
            dao = fm.createDao();
        String  codeBordereau = (String)params.get("numero_bordereau");
         PrestationDataSet prestation = (PrestationDataSet)params.get(PRESTATION);
         // A caller-supplied dataset is used exactly as given, without the bordereau, status or
         // validity filters below.
         if(prestation == null){
              prestation = (PrestationDataSet)fm.getDataSet(10119);
              prestation.open();
              LogicalTerm ltPrestation = LT.getLogicalTerm("","prestation");
              /* selection des prestations d'un bordereau */
              ltPrestation.add(Fprestation.Bordereau_de_prestations,"=",codeBordereau,"prestation");
              // Prestations already set to status "2" are left out, and a validated run sets that
              // status below, so they are not billed twice.
              ltPrestation.add(Fprestation.Statut_facturation,"!=","2","prestation");
              if(fm.estVide(mode_fact_prestation)){
                    mode_fact_prestation = fm.getAppliParameters().getParameter("mserp.facturation.prestation.valide");
                  if(fm.estVide(mode_fact_prestation)){
                      mode_fact_prestation ="1";
                  }
              }
              // "1", "true" or "oui" (the last two case-insensitive) limit billing to prestations
              // flagged Valide = "1"; any other value also bills non-valid ones.
              if(mode_fact_prestation.equals("1") ||mode_fact_prestation.equalsIgnoreCase("true") || mode_fact_prestation.equalsIgnoreCase("oui"))
                  ltPrestation.add(Fprestation.Valide, "=", "1","prestation");
               List list_statut = new ArrayList();
               list_statut.add("321");
               list_statut.add(ValeurStatutVie.CLOTURE);
               ltPrestation.add(new SetTerm(Fprestation.Code_statut_vie,list_statut," in ","10119"));

              prestation.select(ltPrestation,true);
         }
         // This also guarantees the do/while loops below see at least one row.
         if (prestation.getRowCount() == 0)
             throw new Exception(fm.trans("Le bordereau ne possede aucune prestation valide ou la facture du bordereau a deja ete generee"));
        String genere = this.controleGenerationPrisenCharge(prestation,codeBordereau,params);
        if(genere.equals("2")){
            String erreur = fm.trans("Impossible de faire la generation de la facture. Bien vouloir faire la generation des prises en charges.");
            // Failures are reported through the "Erreur" entry with a null return rather than an
            // exception; the caller must check it.
            params.put("Erreur",erreur);
            return null;
        }
        else if(genere.equals("1")){
            
            Parametrable p = new Parametrable(fm);
            int val = p.notifyUser(p.trans("Facture prestation"),
                            p.trans("Les prises en charges associees au bordereau ne sont pas valide.") +"\n"+
                            p.trans("Voulez-vous continuez ?"),
                            6);
            // Any answer other than 2 stops generation.
            if(val != 2){
               String erreur = fm.trans("Impossible de faire la generation de la facture. Bien vouloir faire la validation et la generation des prises en charges.");
                params.put("Erreur",erreur);
                return null;
            }
        }
        /**
         * Creation de la facture et des details facture
         */
        Map<String , Double> mapPrise  = this.listMontantPreneurEnChargePrestation(prestation, params);
        String modelFacture = (String) params.get("model_facture");
        boolean validation = Boolean.parseBoolean((String) params.get("validation"));
        String compteClient =(String) params.get(Fbordereaudeprestations.Compte_client);
        String codePatient =(String) params.get(Fbordereaudeprestations.Personne_patient);
        // Positions fds on the model invoice so that dittoRow copies its values into the new row;
        // the fields set below then overwrite them.
        if (!fds.locateById(modelFacture, true))
            throw new Exception(fm.trans("La facture modele specifiee n'existe pas.")+ modelFacture);
        Boolean autoSave = fds.isAutoSave();
        // Autosave is off so that the invoice is not saved before its details and totals exist; it
        // is restored after saveFacture.
        fds.setAutoSave(false);
        fds.insertRow(false);
      
        fds.dittoRow(false);
   
        fds.setString("DATE_FACTURE", date);
        
        // E.g. code "F01" and bordereau "B7" give "F01_Bordereau_B7_" followed by the invoice date.
        String ref= fds.getString("CODE")+"_Bordereau_"+codeBordereau +"_"+date;
        fds.setString("REFERENCE_FACTURE", ref);
        fds.setString("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE","1");
        /* calcul de la date d'echeance suivant le nombre de jours parametre (10 par defaut) */
        Calendar cal = AwtUtils.getCalendar(date);
        String duree_echeance = fm.getAppliParameters().getParameter("mserp.echeance.nombrejours");
        // With no parameter the due date is ten days after the invoice date; a non-numeric value makes
        // parseInt throw.
        int nbre_jour = fm.estVide(duree_echeance) ? 10 : Integer.parseInt(duree_echeance.trim());
        cal.add(cal.DAY_OF_MONTH,nbre_jour);

        String date_echeance = AwtUtils.getDbDate(cal);
        fds.setString("DATE_ECHEANCE", date_echeance);
        fds.setString("COMPTE_CLIENT", compteClient);
        fds.setString("CODECOMMANDEUR", codePatient);
        String lib_bord =(String) params.get(Fbordereaudeprestations.Libelle);
       String date_bord = (String) params.get(Fbordereaudeprestations.Date_bordereau);
       fds.setString("memo_objet",lib_bord+" "+fm.trans("du")+" "+fm.trans(date_bord));
        fds.post();
       
        //on saisi le detail facture de la facture
       DetailFactureDataSet detailFacture = fds.getDetailFactureDataSet();
       if(!detailFacture.isOpen())
           detailFacture.open();
       boolean detail_auto_save = detailFacture.isAutoSave();
       detailFacture.setAutoSave(false);

       String code_facture = fds.getString("CODE");
       boolean prest_auto_save = prestation.isAutoSave();
       boolean prest_auto_valid = prestation.isAutoValid();
       // Both flags are restored in the finally block, even when a line fails.
       prestation.setAutoValid(false);
       prestation.setAutoSave(false);
       try{
       prestation.first();
       double montant_patient =0;
       double montant_preneur =0;
       // Assumes a current row, which the row count check above ensures.
       do{
          detailFacture.insertRow(false);
          String codePrestation = prestation.getString(Fprestation.Code);
          String codeProduit = prestation.getString(Fprestation.Produit);
          double quantite = prestation.getDouble(Fprestation.Quantite);

          detailFacture.setString("CODEPRODUIT",codeProduit);
          detailFacture.setDouble("QUANTITE",quantite);
          /* On associe la fiche de prestation a l'enregistrement de la ligne fact
           * afin que nous puissions partir de la ligne de facture pour avoir historique
           * de prestation.
           */
          detailFacture.setString(Fpriseenchargeprestation.Prestation,codePrestation);
          double montant_prestation = prestation.getDouble(Fprestation.Montant_prestation);
          double taux_prise =prestation.getTauxPriseEnCharge();
          detailFacture.setDouble(evteno.hopital.ffiles.Fdetailfacture.Total_ligne_patient,prestation.getDouble(Fprestation.Montant_client));
          detailFacture.setDouble(evteno.hopital.ffiles.Fdetailfacture.Total_ligne_prise_encharge,prestation.getDouble(Fprestation.Montant_prise_encharge));
          detailFacture.setDouble(Fprestation.Taux_prise_en_charge, taux_prise);
          detailFacture.post();
          // Read back after post, so the split below uses the net amount the detail set computed
          // for the line.
          montant_prestation = detailFacture.getDouble("NET LIGNE");
          // The rate is applied as a fraction: net 100 at rate 0.8 adds 80 to the payer's share
          // and 20 to the patient's.
          if(taux_prise > 0){
              montant_preneur +=   montant_prestation * taux_prise;
              montant_prestation = montant_prestation * (1-taux_prise);
          }
          montant_patient +=montant_prestation;

          /**
           * On notifie que la prestation a ete facturee.
           */
          prestation.setString(Fprestation.Facture,code_facture);
          prestation.setString(Fprestation.Detail_facture,detailFacture.getString("CODE"));
          // Status "2" is the value excluded by the selection above; "1" leaves the prestation
          // eligible for a later run.
          if(validation)
              prestation.setString(Fprestation.Statut_facturation, "2");
          else
              prestation.setString(Fprestation.Statut_facturation, "1");
          prestation.post();

         
       }while(prestation.next());
       fds.setDouble(Fprestation.Montant_a_regler_patient,montant_patient);
       fds.setDouble(Fprestation.Montant_a_regler_preneur,montant_preneur);
       prestation.saveChanges();
       PrestationUpdaterEditListener pudl = (PrestationUpdaterEditListener) prestation.getEditListener();
       // Runs after saveChanges so that the recalculation sees the billed prestations.
       pudl.recalc(prestation);
     }catch(Exception exp){
          throw exp;
      }finally{
        prestation.setAutoSave(prest_auto_save);
         prestation.setAutoValid(prest_auto_valid);
      }
       fds.endCreation();
       fds.saveFacture();

       detailFacture.setAutoSave(detail_auto_save);
       //on remet la fds a l'etat initial
       fds.setAutoSave(autoSave.booleanValue());
      if (validation) {
            // Validation is serialized on the shared database object.
            synchronized (fm.getDatabase()) {
                fds.valider();
            }
        }
       
          // Without any payer amounts no settlement is recorded.
          if (mapPrise == null || mapPrise.isEmpty())
            return null;
          Set<String> keys = mapPrise.keySet();
          Iterator iter = keys.iterator();
          String st ="";
          ReglementDataSet rds = (ReglementDataSet)fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
          rds.open();
          // One automatic settlement per payer account for its accumulated total, using the
          // invoice's payment mode or cash when it has none; its reference is the payer's account,
          // since reglementAuto applies the settlement it finds for the invoice and reference.
          while(iter.hasNext()){
              st = (String)iter.next();
              double montant  = mapPrise.get(st);
              String mode_reglement = fds.getString("zoom_code_35_ModeReglement");
              if(fm.estVide(mode_reglement))
                  mode_reglement =ValeurModeReglement.ESPECE;
              fds.reglementAuto(montant, date, st, mode_reglement, st);
          }

        return null;
    }
    /**
     * Permet de verifier s'il existe des prise en charges generes.
     * Si non, on retourne "1" pour signifier que les prise en charges
     * ne sont pas generes mais peuvent toutefois etre facture. Sinon
     * on retourne 2  pour signfier qu'il y'a des prises en charges validees
     * qui ne sont pas encore generes donc pas de generation de facture possible.
     * @return 0 si tout est normal,
     *      1 si des prises en charges ne sont pas encore validee
     *      2 si des prises en charges sont deja validee mais ne sont pas encore generees
     * @param prestation PrestationDataSet
     * @param code_bord String
     * @param params Map
     * @throws Exception
     */
    private String controleGenerationPrisenCharge(PrestationDataSet prestation,String code_bord,Map params) throws Exception{
        PriseenchargebordereauDataSet pbds = (PriseenchargebordereauDataSet)fm.getDataSet(PriseenchargebordereauDataSet.CODE_CATEGORIE);
        pbds.select(Fpriseenchargebordereau.Bordereau_de_prestations,new String[]{code_bord});
        boolean bool_prise =true;
        boolean bool_prise_valid = false;
        String genere ="0";
        if(pbds.getRowCount() != 0){
            // The scan stops at the first validated payer record; unvalidated records met before
            // it have already set "1".
            pbds.last();
            pbds.first();
            do{

                String valide = pbds.getChoixValidationPrise();
                bool_prise_valid = valide.equals("1");
                if(bool_prise_valid)
                    break;
                else
                    genere="1";
            }while(pbds.next());
        }else{
            bool_prise = false;
        }
        // Moves the prestation cursor; genereLigne calls first() again before its own loop.
        prestation.first();
        do{
           String st =  prestation.getPriseEnchargeGeneree();
           // A prestation whose payer share is not generated blocks generation ("2") once any
           // record is validated, and only warns ("1") otherwise.
           if(st.trim().equals("0")){
               if(bool_prise_valid){
                   genere ="2";
                   break;
               }else if(bool_prise){
                   genere ="1";

               }

           }
        }while(prestation.next());
        return genere;
    }
    /**
     * Cumule par compte fournisseur les montants (prise en charge et TVA)
     * des prises en charge des prestations.
     * @param prds PrestationDataSet
     * @param params Map
     * @return Map compte fournisseur vers montant, null si aucune prise en charge
     * @throws Exception
     */
    private Map<String,Double> listMontantPreneurEnChargePrestation(PrestationDataSet prds,Map params)throws Exception{
        List<String> list_prest = new ArrayList<String>();
        // Collects the codes of every prestation row to select their payer lines from the view.
        PrestationDataSet.addStringSet(prds,Fprestation.Code, list_prest,-1);
        if(vpds == null){
            vpds = new SimpleDataSet(fm,"vuecomptemontantpreneurencharge" ,false);
        }
        vpds.open();
        vpds.select(Fpriseenchargeprestation.Prestation, list_prest);
        if(vpds.getRowCount() == 0){
            return null;
        }
        vpds.last();
        Map<String , Double> mapPrise  = new HashMap<String , Double>();

        Double montant ;
        Set<String> setPrise = new HashSet<String>();
        vpds.first();
        String compt_fours ="";
        String code_prise = "";
        do{
            compt_fours = vpds.getString(Fvuecomptemontantpreneurencharge.Compte_fournisseur);
            code_prise = vpds.getString(Fvuecomptemontantpreneurencharge.Code_prise_encharge_prestation);
            // A payer line can occur in several view rows; the set ensures each is counted only
            // once.
            if(!setPrise.contains(code_prise)){
                setPrise.add(code_prise);
                if(mapPrise.containsKey(compt_fours)){
                    montant = mapPrise.get(compt_fours);
                }else{
                    montant =  0d;
                }
                // Amount plus VAT: lines of 50 + 10 and 30 + 0 for account A give A = 90.
                montant = (montant +vpds.getDouble(Fvuecomptemontantpreneurencharge.Montant_prise_encharge)+vpds.getDouble(Fvuecomptemontantpreneurencharge.Montant_tva_encharge));
                mapPrise.put(compt_fours,montant);
            }
        }while(vpds.next());
        return mapPrise;
    }

}
