/*
 * Carries unpaid, overdue instalments over onto new instalments and records a penalty row for each
 * one. reportEcheances first deletes the drafts left by earlier simulation runs. It then loads
 * every active instalment that fell due before the report date and calls generateEcheanceReport on
 * each row in turn. All of those calls share one dataset for new instalments, the interest dataset
 * and the schedule-model facade, and the three datasets are saved together once every row has been
 * processed. generateEcheanceReport evaluates the model's penalty formula and uses time series to
 * decide whether outstanding interest and penalty are capitalised immediately. It then builds the
 * replacement instalments with a generator obtained from the service locator and appends a penalty
 * row. The simulation field chooses between draft and final statuses, and every entry point that
 * changes it restores the previous value afterwards.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.DataSet;
import com.talvalix.calendar.DefaultTimeSeries;
import com.talvalix.calendar.TimeSeries;
import com.talvalix.erp.finance.EcheanceGenerator;
import com.talvalix.erp.finance.EcheanceSet;
import com.talvalix.erp.finance.IEcheance;
import com.talvalix.erp.finance.IInteret;
import com.talvalix.erp.finance.IModeleecheancier;
import com.talvalix.services.ServiceLocator;
import com.talvalix.util.ITableDao;
import com.talvalix.util.IntlResource;
import com.talvalix.util.MdalUtils;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.IDataSetFacade;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;
import evteno.MainDataModule;

/**
 * Reporte les échéances impayées sur de nouvelles échéances
 * et génère les pénalités sur impayé.
 */
public class ReporteurEcheance extends TraitementAdapter {
    /**
     * Supplies datasets, DAOs, the database, resource strings and the estVide emptiness test to
     * every method here.
     */
    LocalFindModule lfm;
    /**
     * Filled lazily at the start of generateEcheanceReport; getObject dereferences it, so
     * getObject only works after that method has run at least once.
     */
    ServiceLocator locator;

    public ReporteurEcheance(LocalFindModule fm) {
        lfm = fm;
        // Declares two parameters: parameter 0 is the generation date, and the validation flag is
        // inverted into simulation by okPerformed.
        setLibelle(fm.getDefaultResourceValue("generation_penalites"));
        setParametres(new String[]{"date_generation","bool_validation"},true);
    }

    public void okPerformed(ActionEvent e) {
        boolean temp =simulation;
        try {
            // An unticked validation box means a simulation run, which writes only draft rows.
            simulation=!(getParametersDataSet().getBoolean("bool_validation"));
            reportEcheances(getParameterValue(0));
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError("erreur",exp);
        }finally{
            // Restores the previous mode even after a failure, so a later direct call keeps its
            // own setting.
            simulation=temp;
        }

    }
    /**
     * Resolves a class code to an instance through the locator. When the code is found in the
     * classes dataset, its full class name is used and its memo parameters are merged into parmap.
     * An empty code falls back to defaultClass; for example, an empty report class yields an
     * EcheanceAnnuiteGenerator. The resulting map is passed as the single constructor argument.
     */
    public Object getObject(String codeClasse, Map parmap, String defaultClass, String key) throws
            Exception {
        SimpleDataSet classes = (SimpleDataSet) lfm.getDataSet(
                3217808);
        String classege = codeClasse;
        // A non-empty code that is not found is not rejected; it is used as the class name itself
        // after trimming.
        if (!lfm.estVide(classege) && classes.locateById(classege, true)) {
            classege = classes.getString("nom_complet_classe");
            parmap = MdalUtils.mergeParams(classes.getString(
                    "memo_parametres"),
                    parmap);
        }
        if (lfm.estVide(classege)) {
            classege = defaultClass;
        } else {
            classege = classege.trim();
        }

        String cle = locator.getKey(classege, null, this.getClass().getName(),
                                    new String[]{
                                    key, ""});
        return locator.getInstance(cle, classege, new Object[]{parmap});
    }

    /**
     * Hook: true means the original instalment is marked as carried over and a replacement
     * instalment is inserted; the rent subclass returns false.
     */
    public boolean enableEcheanceReport() {
        return true;
    }
    /**
     * When true, new instalments get status 00 and penalty rows get valide 2, originals are left
     * untouched, and both kinds of draft are deleted at the start of the next run.
     */
    boolean simulation = false;

    /**
     * rapporte les échéances
     * @param dateReport String
     * @throws Exception
     * @return int
     */
    public int reportEcheances(String dateReport) throws Exception  {
        // An empty date means today; any other date is normalised to database format before it is
        // compared in the query.
        if (lfm.estVide(dateReport)) {
            dateReport = AwtUtils.dbToday();
        } else {
            dateReport = AwtUtils.getDbDate(dateReport);
        }
        // Selects instalments whose status is 30 (ACTIVE in StatutEcheance) and whose due date is
        // strictly earlier than the report date.
        LogicalTerm lt = LT.getLogicalTerm(new String[]{"statut_echeance",
                                           "date_echeance"},
                                           new String[]{"=", "<"},
                                           new String[]{"30",
                                           AwtUtils.getJJMMDate(dateReport)},
                                           "vueecheancereportable");
        // on supprime les échéances draft issues d'une simulation
         LogicalTerm ltd = LT.getLogicalTerm(new String[]{"statut_echeance"
                                           },
                                           new String[]{"="},
                                           new String[]{"00"},
                                           "echeance");
        // The drafts are deleted before the query runs so that a previous simulation never doubles
        // a real run; the deletes happen even when nothing turns out to be overdue.
        Dao dao = lfm.createDao();
        dao.executeDelete(ltd, "echeance", lfm.getDatabase());
// on supprime les interets draft issus d'une simulation
          LogicalTerm lti = LT.getLogicalTerm(new String[]{"valide"},
                                           new String[]{"="},
                                           new String[]{"2"},
                                           "interet");
       dao.executeDelete(lti, "interet", lfm.getDatabase());

        EcheanceDataSet qds = new EcheanceDataSet(lfm);
        qds.setCaptionCalcOption(1);
        qds. setBatchMode(true);
        dao.executeQuery(qds, lt, null, false);
        qds.setTableName("echeance");
        // Declaring code as row id lets the status changes made on these rows be saved back to the
        // echeance table.
        qds.setRowId("code",true);
        if (qds.getRowCount() == 0){
            return 0;
        }
        // Autosave and auto-validation are disabled so that every change stays pending until the
        // single saveChanges at the end; the cast is skipped silently when the listener is of
        // another type.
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
        int nbr = 0;
        // A do-while is valid here because qds has at least one row and starts on its first row;
        // nbr ends equal to the number of rows processed.
        do {
           generateEcheanceReport(qds, ieds, interets, modeleeche, dateReport);
            nbr++;
        } while (qds.next());
       // All three datasets are saved in one call, so the carried-over rows, the new instalments
       // and the penalty rows are stored together.
       lfm.getDatabase().saveChanges(new DataSet[]{qds,ieds,(DataSet) interets});
       return nbr;
    }

    /**
     * Runs a simulation for today's date with the default find module and then exits.
     */
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());

        ReporteurEcheance tge = new ReporteurEcheance(lfm);
        tge.reportEcheances(null,true);
        lfm.closeSession();
        System.exit(0);
    }

  /**
   * Passes null generic parameters, so the penalisation hook receives no extra data.
   */
  public void generateEcheanceReport(IEcheance echeance, EcheanceSet echeances,
                             ITableDao interets, IDataSetFacade modelesecheancier,
                             String minimumActivationDate) throws Exception  {
      generateEcheanceReport(echeance, echeances,interets, modelesecheancier,minimumActivationDate, (Map) null);
  }
    /**
     * Processes the current instalment. The flow is: read the original's model, evaluate the
     * penalty, check whether capitalisation is immediate, generate the replacement and interest
     * instalments, then add the penalty row. An unknown model code throws before anything is
     * modified.
     */
    public void generateEcheanceReport(IEcheance echeance_, EcheanceSet echeances_,
                             ITableDao interets, IDataSetFacade modelesecheancier,
                             String minimumActivationDate,

        Map genericParams) throws Exception  {

     if (locator == null) {
                locator = ServiceLocator.getInstance();
           }
           IntlResource rv = lfm;
           // locateById moves the facade's cursor, so mec has to be read from current() before any
           // later lookup moves it again.
           if (!modelesecheancier.locateById(echeance_.getCodeModeleEcheancier(), true)) {
               throw new Exception(rv.getDefaultResourceValue("Modele echeancier inconnu " +
                                                      echeance_.getCodeModeleEcheancier() + " echeance " + echeance_.
                                                      getCode()));
           }
           IModeleecheancier mec = (IModeleecheancier) modelesecheancier.current();
             String penalite = mec.getFormulePenaliteReport();
           if (!lfm.estVide(penalite)) {
               penalite = penalite.trim();
           }
           String produitPenalite = mec.getCodeProduitPenalite();
           String cleDateRecapitalisationPenalite = mec.getCleDateRecapPen();
           if (!lfm.estVide(cleDateRecapitalisationPenalite)) {
               cleDateRecapitalisationPenalite = cleDateRecapitalisationPenalite.trim();
           }
           // An empty recapitalisation key falls back to the TimeSeries class name as the locator
           // key.
           if (lfm.estVide(cleDateRecapitalisationPenalite)) {
               cleDateRecapitalisationPenalite = TimeSeries.class.getName();
           }
           String cleDateRecapitalisationInteret = mec.getCleDateRecapInteret();
           if (!lfm.estVide(cleDateRecapitalisationInteret)) {
               cleDateRecapitalisationInteret = cleDateRecapitalisationInteret.trim();
           }
           if (lfm.estVide(cleDateRecapitalisationInteret)) {
               cleDateRecapitalisationInteret = TimeSeries.class.getName();
           }
            // Empty interest or penalty model codes become 0000; the interest block below treats
            // 0000 as "no separate interest schedule".
            String codeModEchInt = mec.getModeleEcheancierInteret();
            if (codeModEchInt == null || codeModEchInt.trim().length() == 0) {
               codeModEchInt = "0000";
           }
           String codeModEchPen = mec.getModeleEcheancierPenalite();
           if (codeModEchPen == null || codeModEchPen.trim().length() == 0) {
               codeModEchPen = "0000";
           }
           String modrep = mec.getModeleEcheancierReport();
           if (!modelesecheancier.locateById(modrep, true)) {
               throw new Exception(rv.getDefaultResourceValue("Modele echeancier inconnu " +
                                                      modrep));
           }
           IModeleecheancier mer = (IModeleecheancier) modelesecheancier.current();

           // The total is captured before any capitalisation, so the penalty row records the
           // original outstanding principal plus interest.
           double prirep = echeance_.getPrincipalRestantAReglerDansEcheance();
           double irep = echeance_.getInteretRestantAReglerDansEcheance();
           double totaregler = prirep + irep;
           String echeancier = echeance_.getCodeEcheancier();
           int numero = echeance_.getNumero();
           String codeEcheance = echeance_.getCode();
           String dateEchue = echeance_.getDateEcheance();
           String compte = echeance_.getCompte();

           ArithmeticParser ap = (ArithmeticParser) locator.getInstance(locator.
                   getKey(ArithmeticParser.class, this.getClass()), ArithmeticParser.class.getName());

            // Beyond pri, int, num and autres, subclasses can add variables through
            // setPenalizationVariable; the formula is evaluated at the instalment's due date.
            Operation op = ap.parse(penalite);
           op.setVariable("pri", prirep);
           op.setVariable("int", irep);
           op.setVariable("num", numero);
           op.setVariable("autres",echeance_.getAutres());
           setPenalizationVariable(op,echeance_,genericParams);

           double montantPen = op.getDoubleValue(echeance_.getDateEcheance());
           // Shared by the time series and the generators; the penalty block below overwrites
           // params, ts.increment and startdate in this same map.
           Map parmap = new HashMap();
           parmap.put("ts.increment", new Integer(120));
           String params = mer.getParametres();
           parmap.put("params", params);
           parmap.put("lfm",lfm);
           parmap.put("nbe",new Integer(1));
           parmap.put("generic",genericParams);
           parmap.put("echeance",echeance_);
           boolean precapImmediat=false;
           String startDate = MdalUtils.getNextDay(echeance_.getDateEcheance(),
                                       1);
           // New instalments start the day after the due date; minimumActivationDate is used only
           // when that day cannot be computed.
           parmap.put("startdate", lfm.estVide(startDate)?minimumActivationDate:startDate);
           TimeSeries tsRepPen = null;
           String dateRecapitalisationPen = null;
           // With a zero penalty, no series is built, precapImmediat stays false and no penalty
           // row or generation date is written.
           if (montantPen != 0.0) {
              tsRepPen = (TimeSeries) locator.
                      getInstance(cleDateRecapitalisationPenalite,
                                  DefaultTimeSeries.class.getName(),
                                  new Object[]{parmap});
              tsRepPen.setOrigin(AwtUtils.getCalendar(startDate));
              tsRepPen.first();
              tsRepPen.next();
              dateRecapitalisationPen = AwtUtils.getDbDate(
                      tsRepPen.current().getDate());
              // recapitalisation immédiate si elle tombe au plus tard le jour d'activation de l'échéance
             precapImmediat = dateRecapitalisationPen.compareTo(startDate) <= 0;

          }
          TimeSeries tsRepInt = (TimeSeries) locator.getInstance(cleDateRecapitalisationInteret,
                  DefaultTimeSeries.class.getName(), new Object[]{parmap});
          tsRepInt.setOrigin(AwtUtils.getCalendar(AwtUtils.getDbDate(echeance_.getDateEcheance())));
          tsRepInt.first();
          tsRepInt.next();
          String periodeOrigine = echeance_.getPeriodeOrigine();
          // The same test for interest, with the series anchored on the due date instead.
          boolean irecapImmediat = AwtUtils.getDbDate(tsRepInt.current().getDate()).compareTo(
                  startDate) <=0;
          int numrep = echeance_.getNumeroReport();
           // With immediate capitalisation, the interest is folded into the carried principal and
           // irep becomes 0, so no separate interest schedule is created later.
           if (irecapImmediat) {
              prirep += irep;
              irep = 0.0;
          }
          String modeleEcheancierPenalite = mec.getModeleEcheancierPenalite();
          // The penalty is folded into principal only when the report model is itself the penalty
          // model; it then becomes 0, so no penalty row is written.
          if (precapImmediat && mer.getCode().equals(modeleEcheancierPenalite)) {
              prirep += montantPen;
              montantPen = 0.0;
          }
           EcheanceGenerator ge =
                   (EcheanceGenerator) getObject(mer.getClasseEcheancier(), parmap,
                                                 EcheanceAnnuiteGenerator.class.getName(),
                                                 "report");
            startDate = MdalUtils.getNextDay(echeance_.getDateEcheance(),
                                        1);
           // The generator may move the activation date, using the report date passed in as the
           // minimum.
           startDate = ge.getDateActivation(minimumActivationDate,startDate);
            ge.setStartDate(startDate);

          String activationDate = startDate;
            // Only a real run marks the original with status 50 (REPORTEE in StatutEcheance) and
            // records the penalty generation date.
            if (!simulation){
                if(enableEcheanceReport())
                    echeance_.setStatutEcheance("50");
                if (montantPen != 0.0) {
                    echeance_.setDateGenerationInterets(activationDate); // on marque la generation comme faite
                }
            }
                if (echeances_ != null) {
                    echeances_.post();
                }
                IEcheance echReport = echeances_.current();
                if(enableEcheanceReport()){
                    echeances_.insert();
                    echReport = echeances_.current();
                    if (lfm.estVide(codeModEchInt)) {
                        codeModEchInt = "0000";
                    }
                    // The interest is carried inside the replacement instalment only when the
                    // interest model equals the report model; otherwise 0 is passed here and the
                    // interest is handled by the separate schedule below.
                    ge.generateEcheance(echeances_, mer, prirep,
                                        codeModEchInt.equalsIgnoreCase(modrep) ?
                                        irep : 0, echeancier, numero,
                                        echReport, activationDate);
                    if(simulation ){
                         echReport.setStatutEcheance("00");
                    }else{
                         echReport.setStatutEcheance("30");
                          echReport.setValide("1");
                    }

                    // The carry-over counter increases by one on each carry-over of the same debt,
                    // together with the original's account and origin period.
                    echReport.setNumeroReport(numrep + 1);
                    echReport.setCompte(compte);
                    echReport.setPeriodeOrigine(periodeOrigine);
                    echeances_.post();
                }
                // traitement des interets
                if (irep != 0.0) {
                    // A separate interest schedule is created only for a distinct model that is
                    // neither empty nor 0000, using a generator looked up under the genere key.
                    if (!codeModEchInt.equalsIgnoreCase(modrep) &&
                        !lfm.estVide(codeModEchInt) &&
                        !codeModEchInt.trim().equals("0000")) {
                        if (!modelesecheancier.locateById(codeModEchInt, true)) {
                            throw new Exception(rv.
                                                getDefaultResourceValue(
                                    "Modele echeancier inconnu") + " " + codeModEchInt);
                        }
                        IModeleecheancier mepen = (IModeleecheancier)
                                                  modelesecheancier.current();
                        params = mepen.getParametres();
                        parmap.put("params", params);
                        ge = (EcheanceGenerator) getObject(mepen.
                                getClasseEcheancier(), parmap,
                                                     EcheanceAnnuiteGenerator.class.
                                                     getName(), "genere");
                        echeances_.insert();
                        echReport = echeances_.current();
                        ge.generateEcheance(echeances_, mepen, 0.0, irep,
                                            echeancier, numero, echReport,
                                            activationDate);
                    }
                }
                // traitement des penalités
                if (montantPen != 0.0) {
                    IInteret penInt = (IInteret) interets;
                    InteretDataSet intds = (InteretDataSet) interets;
                    if (!intds.isOpen()) {
                        intds.open();

                    }
                    intds.insertRow(false);
                    penInt.setCodeEcheance(codeEcheance);
                    penInt.setCodeProduit(produitPenalite);
                    penInt.setMontantPrincipal(totaregler);
                    penInt.setMontantInteret(montantPen);
                    penInt.setDateGeneration(activationDate);
                    penInt.setDateRecapitalisation(dateRecapitalisationPen);
                    penInt.setComptabilise("0");
                    penInt.setVentile("0");
                    intds.setString("code_compte", compte);
                    intds.setString("code_modele_echeancier", codeModEchPen);
                    if (!modelesecheancier.locateById(codeModEchPen, true)) {
                        throw new Exception(rv.
                                            getDefaultResourceValue(
                                    "Modele echeancier inconnu") + " " + codeModEchPen);
                    }
                    IModeleecheancier mepen = (IModeleecheancier)
                                              modelesecheancier.current();
                    params = mepen.getParametres();
                    parmap.put("params", params);
                    // The penalty model's own series uses step 1 and is anchored on the original
                    // due date; its second point becomes the penalty's due date.
                    parmap.put("ts.increment", new Integer(1));
                    locator = ServiceLocator.getInstance();
                    MdalUtils.mergeParams((String) parmap.get("params"),
                            parmap);
                    parmap.put("startdate", dateEchue);
                    String key = locator.getKey(TimeSeries.class, this.getClass(),
                                                codeModEchPen,
                                                "ts");
                    TimeSeries ts = (TimeSeries) locator.
                                    getInstance(key, DefaultTimeSeries.class.
                            getName(),
                            new Object[]{parmap});
                    ts.first();
                    ts.next();
                    intds.setString("date_echeance", AwtUtils.dbToday(ts.current().getDate()));
                    // Real runs store valide 1; simulation stores 2, which the next run deletes.
                    if(!simulation)
                        intds.setString("valide", "1");
                    else
                        intds.setString("valide", "2");
                    intds.post();
                }
    }

    /**
     * Runs reportEcheances in the requested mode and restores the previous mode even when it
     * throws.
     */
    public void reportEcheances(String dateReport,boolean simulation) throws Exception{
        boolean temp=this.simulation;
        try{
            this.simulation=simulation;
            reportEcheances(dateReport);
        }finally{
            this.simulation=temp;
        }
    }
    /**
     * Hook for adding formula variables; this base version adds none.
     */
    protected void setPenalizationVariable(Operation op,IEcheance echeance_,Map genericParams){};
    }
