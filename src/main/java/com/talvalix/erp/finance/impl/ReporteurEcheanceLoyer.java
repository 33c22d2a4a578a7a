/*
 * Variant used for rents that selects the instalments to penalise with an SQL script instead of
 * the reportable-instalments view. It still deletes earlier simulation drafts, loops
 * generateEcheanceReport over the rows and saves all three datasets together. It also builds a
 * per-account penalisable balance and passes it as a generic parameter, which the overridden hook
 * exposes to the penalty formula as soldeloc. Because enableEcheanceReport returns false,
 * originals are neither marked as carried over nor replaced; only the separate interest schedules
 * and the penalty rows are produced.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.erp.finance.IEcheance;
import com.talvalix.util.ITableDao;
import com.talvalix.util.ScriptRunner;

import java.util.HashMap;
import java.util.Map;

import megasoft.math.Operation;
import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.IDataSetFacade;

import evteno.MainClass;
import evteno.MainDataModule;

public class ReporteurEcheanceLoyer extends ReporteurEcheance {
    public ReporteurEcheanceLoyer(LocalFindModule fm) {
        super(fm);

    }
     /**
     * rapporte les échéances
     * @param dateReport String
     * @throws Exception
     * @return int
     */
    public int reportEcheances(String dateReport) throws Exception  {
         if (lfm.estVide(dateReport)) {
            dateReport = AwtUtils.dbToday();
        } else {
            dateReport = AwtUtils.getDbDate(dateReport);
        }

          Dao dao = lfm.createDao();
         
            LogicalTerm ltd = LT.getLogicalTerm(new String[]{"statut_echeance"
                                           },
                                           new String[]{"="},
                                           new String[]{"00"},
                                           "echeance");
            dao.executeDelete(ltd, "echeance", lfm.getDatabase());
    // on supprime les interets draft issus d'une simulation
          LogicalTerm lti = LT.getLogicalTerm(new String[]{"valide"},
                                           new String[]{"="},
                                           new String[]{"2"},
                                           "interet");
       dao.executeDelete(lti, "interet", lfm.getDatabase());
       ScriptRunner sr=new ScriptRunner(lfm,true);
         sr.setVariable("statut", "'100'");
        sr.setVariable("datesituation", "'"+dateReport+"'");
        // The fixed substrings assume the normalised yyyy/mm/dd form: yyyy/mm/dd yields the period
        // yyyymm and the base date yyyy/mm/01.
        String pp=dateReport.substring(0,4)+dateReport.substring(5,7);
        sr.setVariable("periodepenalite", "'"+pp+"'");
        sr.setVariable("datebaseperiode", "'"+dateReport.substring(0,4)+"/"+dateReport.substring(5,7)+"/01"+"'");
        // The script receives the quoted variables, and its queryecheances query supplies the rows
        // to penalise.
        sr.runScript("script_vuesituationclients_apenaliser.sql");
        // exécution de la liste des situations en attente à pénaliser
        String query=sr.getQuery("queryecheances");
        System.out.println("requete echeances"+query);
        LT.getLogicalTerm(new String[]{"statut_echeance",
                                           "date_echeance"},
                                           new String[]{"=", "<"},
                                           new String[]{"30",
                                           AwtUtils.getJJMMDate(dateReport)},
                                           "vueecheancereportable");
        EcheanceDataSet qds = new EcheanceDataSet(lfm);
        qds.setCaptionCalcOption(1);
        qds. setBatchMode(true);
        qds.setQuery(new QueryDescriptor(lfm.getDatabase(),query));

        qds.executeQuery();
            qds.setTableName("echeance");
        qds.setRowId("code",true);
        int nbrp=qds.getRowCount();
            if (nbrp == 0){
            return 0;
        }
        qds.setAutoSave(false);
        try {
            UpdaterEditListener uel = (UpdaterEditListener) qds.getEditListener();
            uel.setAutoValid(false);
        } catch (Exception e) {
        }
        // création d'un dataset propre a la nouvelle écheance plutot que de réafficher l'autre
        EcheanceDataSet ieds = new EcheanceDataSet(lfm);
        ieds.setCaptionCalcOption(1);
        ieds. setBatchMode(true);
        ieds.open();
        ieds.setAutoSave(false);
        ITableDao interets = (ITableDao) lfm.getDataSet(InteretDataSet.CODE_CATEGORIE);
        IDataSetFacade modeleeche = (IDataSetFacade) lfm.getDataSet(
                ModeleecheancierDataSet.CODE_CATEGORIE);
         // Reads one balance row per client account from the penalisable-balance view.
         DataSet dsso=dao.list(null, "vuesoldepenalisable", false);
            // on rajoute le montant solde client
         Map<String,Double> valeurs=new HashMap<String,Double>();
         if (dsso.getRowCount() > 0)
           do{
        	    // The balances are negated and the smallest of the three is kept; for example,
        	    // solde_loc -300, solde_compte -500 and loyerttc 400 give 300, 500 and 400, so the
        	    // value stored is 300.
        	    double sl=-dsso.getDouble("solde_loc");
        	    double sc=-dsso.getDouble("solde_compte");
        	    double lttc=dsso.getDouble("loyerttc");
        	    double min=sl;
        	    if (sc<min) min=sc;
        	    if (lttc<min) min=lttc;
        	   // When an account appears in several rows, the later row overwrites the earlier
        	   // value.
        	   valeurs.put( dsso.getString("compte_client"),min);
        	   System.out.println(" compte "+dsso.getString("compte_client")+" "+sl+" "+sc +" "+lttc );
            }while (dsso.next());
         Map pargen=new HashMap();
         pargen.put("soldepenalisable", valeurs);
        int nbr = 0;
        do {
             generateEcheanceReport(qds, ieds, interets, modeleeche, dateReport,pargen);
            nbr++;
        } while (qds.next());
      lfm.getDatabase().saveChanges(new DataSet[]{qds,ieds,(DataSet) interets});
      return nbr;
     }

    /**
     * Disables marking originals as carried over and inserting replacement instalments.
     */
    public boolean enableEcheanceReport() {
        return false;
    }

     /**
      * Makes the account's penalisable balance available as soldeloc; accounts without a computed
      * balance get no such variable.
      */
     protected void setPenalizationVariable(Operation op,IEcheance echeance_,Map genericParams){
              if(genericParams!=null){
                 Map<String,Double> msd=(Map<String,Double>)genericParams.get("soldepenalisable");
                  Double d=msd.get(echeance_.getCompte());
                  if (d!=null)
                     op.setVariable("soldeloc", d);
            }
     } ;

     /**
      * Runs a simulation for a fixed date and prints any error before closing the session.
      */
     public static void main(String[] args) throws Exception {
         LocalFindModule lfm = MainClass.getFindModule();
         FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());

         ReporteurEcheance tge = new ReporteurEcheanceLoyer(lfm);
         try{
        	 tge.reportEcheances("2011/10/11",true);
        	 
         }catch(Exception ex){
        	 ex.printStackTrace();
         }
         
         lfm.closeSession();
         System.exit(0);
     }

}
