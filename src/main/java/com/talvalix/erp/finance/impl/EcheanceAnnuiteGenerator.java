/*
 * Builds a repayment schedule of equal payments (an annuity) from the schedule record held under
 * "echeancier" in the init map, and creates projected interest rows for a due item. The
 * constructor keeps the map, optionally instantiates and registers a listener, merges the "params"
 * string into the map and obtains the series ts and tsr from the ServiceLocator. generateEcheances
 * drives ts one period per installment, inserting rows into the EcheanceSet and calling listeners
 * before the fields are filled, after they are filled and after the post. generateEcheance writes
 * one row dated from tsr. genereInteret inserts an interest record through the facade.
 */
package com.talvalix.erp.finance.impl;

import com.talvalix.calendar.DefaultTimeSeries;
import com.talvalix.calendar.TimeSeries;
import com.talvalix.calendar.TimeSeriesItem;
import com.talvalix.erp.finance.EcheanceGenerator;
import com.talvalix.erp.finance.EcheanceListener;
import com.talvalix.erp.finance.EcheanceSet;
import com.talvalix.erp.finance.IEcheance;
import com.talvalix.erp.finance.IEcheancier;
import com.talvalix.erp.finance.IInteret;
import com.talvalix.erp.finance.IModeleecheancier;
import com.talvalix.erp.finance.Interet;
import com.talvalix.services.ServiceLocator;
import com.talvalix.util.ITableDao;
import com.talvalix.util.MdalUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.IDataSetFacade;

public class EcheanceAnnuiteGenerator implements EcheanceGenerator {

   TimeSeries         ts;
   TimeSeries         tsr;
   ServiceLocator     locator = ServiceLocator.getInstance();
   LocalFindModule    lfm;
   /**
    * Parametre d'initialisation du generateur
    */
   Map                map;
   /**
    * Ecouteurs du generateur
    */
   private List<EcheanceListener> listeners;

   /**
    * Constructeur
    * 
    * @param params
    *           Parametres d'initialisation du generateur
    * @throws Exception
    */
   public EcheanceAnnuiteGenerator(Map params) throws Exception {
      this.map = params;
      // Determine the listener for this process
      String classListener = (String) map.get("echeancelistener");
      if (classListener != null) {
         // The class named under "echeancelistener" must have a public no-argument constructor; it
         // is initialised with the map before the "params" string is merged in, so it sees only
         // the caller's original entries.
         EcheanceListener el = (EcheanceListener) Class.forName(classListener.trim()).newInstance();
         el.init(map);
         addListener(el);
      }
      lfm = (LocalFindModule) map.get("lfm");
      MdalUtils.mergeParams((String) params.get("params"), params);
      // Both series are requested under the same locator key and parameters: ts feeds
      // generateEcheances and tsr feeds generateEcheance.
      String key = locator.getKey(TimeSeries.class, this.getClass(), "", "ts");
      ts = (TimeSeries) locator.getInstance(key, DefaultTimeSeries.class.getName(), new Object[] { params });
      tsr = (TimeSeries) locator.getInstance(key, DefaultTimeSeries.class.getName(), new Object[] { params });

   }

   /**
    * @inheritDoc
    */
   public void generateEcheance(
                                  EcheanceSet echeances,
                                  IModeleecheancier mer,
                                  double principal,
                                  double interet,
                                  String echeancier,
                                  int numero,
                                  IEcheance echReport,
                                  String activationDate) throws Exception {
      // Sets the origin to the activation date, then calls first and next so that current is the
      // first period date after the origin, which becomes the due date.
      tsr.setOrigin(AwtUtils.getCalendar(activationDate));
      tsr.first();
      tsr.next();
      TimeSeriesItem tsi = tsr.current();
      // Interest for one period is the model rate times the principal; the row's amount to pay is
      // principal plus that interest, and the interet argument is only recorded as interest due.
      double interetPeriode = mer.getTauxInterets() * principal;
      double annuite = principal + interetPeriode;
      echReport.setDateActivation(activationDate);
      echReport.setDateEcheance(AwtUtils.dbToday(tsi.getDate()));
      echReport.setNumero(numero);
      echReport.setMontantDu(principal);
      echReport.setInteretsDus(interet);
      echReport.setInteretsPrevus(interetPeriode);
      echReport.setMontantARegler(annuite);
      echReport.setCodeEcheancier(echeancier);
      echReport.setCodeModeleEcheancier(mer.getCode());
      // Posts whatever row is pending on echeances; the caller is expected to have echReport as
      // that row.
      echeances.post();

   }

   /**
    * @inheritDoc
    */
   public int generateEcheances(EcheanceSet echeances) throws Exception {
      IEcheancier dd = (IEcheancier) map.get("echeancier");
      String per=dd.getPeriodiciteEcheance();
      // A missing or blank periodicity defaults to "m-1", and a bare count such as "3" becomes
      // "m-3".
      if(per==null || per.trim().length()==0) per="m-1";
      if(per.indexOf("-")==-1) per="m-"+per;
      
      map.put("ts.periodicite", per);
      ts.init(map);
      ts.first();
      double principal = dd.getPrincipal();
      double interets = dd.getInteretsDus();
      int nbEcheances = dd.getNombreEcheances();
      Double tauxInteret = dd.getTauxInteret();
      // A rate above 1 is read as a percentage, so 5 becomes 0.05; a rate of exactly 1 stays at
      // 100 percent, and a null rate fails on unboxing.
      if(tauxInteret>1) tauxInteret/=100;
      double annuite = 0;
      double total = principal + interets;
      // Standard annuity formula over principal plus interest due: for a total of 1000, a rate of
      // 0.01 and 12 installments, 10 / (1 - 1.01^-12) gives about 88.85; a zero rate splits
      // evenly, giving 83.33.
      if (tauxInteret.doubleValue() != 0)
         annuite = (tauxInteret * (total) / (1 - Math.pow(1 + tauxInteret, -nbEcheances)));
      else
         annuite = (total) / nbEcheances;
      // Ci is the outstanding balance carried from one installment to the next, starting at the
      // full total.
      Double Ci = total;
      // The first date of the series gives the activation date of row 1; each later row is
      // activated by the previous row's due date.
      TimeSeriesItem tsi = ts.current();
      String activDate=AwtUtils.dbToday(tsi.getDate());
      List<EcheanceListener> auditeurs = this.getListeners();
      // A count of zero or less inserts no rows and returns that count unchanged.
      for (int i = 1; i <= nbEcheances; i++) {
         //One avec les interets de la periode en cours
         double interetPeriode = tauxInteret * Ci;
         //Deux la repartition du principal
         double capitalPeriode = annuite - interetPeriode;
         echeances.insert();
         IEcheance echeance = echeances.current();
         //invoquer les auditeurs
         if (auditeurs != null)
            for (int j = 0; j < auditeurs.size(); j++) {
               // Listeners see the new row before any field is set.
               auditeurs.get(j).beforeEchance(echeance);
            }

         //Trois initialiser les elements de l'echeance
         echeance.setDateActivation(activDate);
         // Advances one period per installment, so row i falls due on the i-th period after the
         // first series date.
         ts.next();
         tsi = ts.current();
         echeance.setDateEcheance(AwtUtils.dbToday(tsi.getDate()));
         // The next row is active from the day after this row's due date.
         Calendar cald = Calendar.getInstance();
         // Adds one day to the due date, so a row due on the last day of a month makes the next
         // row active on the first of the following month.
         cald.setTime(new Date(tsi.getDate().getTimeInMillis()));
         cald.add(Calendar.DAY_OF_YEAR, 1);
         activDate=AwtUtils.dbToday(cald);
         cald.add(Calendar.DAY_OF_YEAR, -1);
         
         
         echeance.setNumero(i);
         echeance.setCodeEcheancier(dd.getCode());
         // the schedule's model, whose rate and products its interest and penalties read
         echeance.setCodeModeleEcheancier(dd.getCodeModeleEcheancier());
         echeance.setMontantDu(Ci);
         echeance.setInteretsDus(0.00);
         // Both amounts are rounded up to whole units, so 88.85 is stored as 89.
         echeance.setInteretsPrevus(Math.ceil(interetPeriode));
         echeance.setMontantARegler(Math.ceil(annuite));
         if (auditeurs != null)
            for (int j = 0; j < auditeurs.size(); j++) {
               // processEchance runs once every field is set but before the post, so listeners can
               // still change the row.
               auditeurs.get(j).processEchance(echeance);
            }
         echeances.post();
         if (auditeurs != null)
            for (int j = 0; j < auditeurs.size(); j++) {
               // afterEcheance runs after the post.
               auditeurs.get(j).afterEcheance(echeance);
            }
         //Quatre deduire le capital rembourse du principal pour la periode suivante
         Ci -= Math.ceil(capitalPeriode);
      }
      return nbEcheances;

   }

   /**
    * @inheritDoc
    */
   public void setStartDate(String startDate) throws Exception {
      if (ts != null) {
         // The start date is converted through getDbDate before it becomes the calendar origin of
         // ts.
         ts.setOrigin(AwtUtils.getCalendar(AwtUtils.getDbDate(startDate)));
      }
   }

   /**
    * @inheritDoc
    */
   public String getDateActivation(String minimumActivationDate, String startDate) {
      // Compares as text, so it returns the later date only when both strings share a fixed-width,
      // year-first format.
      return (minimumActivationDate.compareTo(startDate) < 0) ? startDate : minimumActivationDate;
   }

   /**
    * @inheritDoc
    */
   public void genereInteret(IDataSetFacade interetFacade, IEcheance echeance, String date, IModeleecheancier mec) throws Exception {
      //Genere l'interet prevue
      IInteret penInt = new Interet();
      //Parametrage de l'interet prevu
      penInt.setCodeEcheance(echeance.getCode());
      penInt.setCodeProduit(mec.getCodeProduitInteret());
      penInt.setMontantPrincipal(echeance.getMontantDu());
      //Faut il continuer le calcul?
      String dateInt = echeance.getDateGenerationInterets();
      //Controle la date des interets est coherente
      if (dateInt == null)
         dateInt = "";
      // An unset generation date becomes "", which sorts before any date, so these checks pass;
      // otherwise nothing is created once interest has been generated up to the requested date or
      // up to the due date.
      if (dateInt.compareTo(date) >= 0)
         return;
      if (dateInt.compareTo(echeance.getDateEcheance()) >= 0)
         return;

     //Controle la conditions de creation
     String typeCreation = (String) map.get("typecreationinteret");
     if (typeCreation == null)
        typeCreation = "end";
     // Default "end" mode (matched ignoring case) creates interest only once the date reaches the
     // due date; "begin" and "creation" (case-sensitive) create it only when none has been
     // generated yet.
     if (typeCreation.compareToIgnoreCase("end") == 0)
        if (date.compareTo(echeance.getDateEcheance()) < 0)
           return;     
     if (typeCreation.compareTo("begin") == 0)
        if (!lfm.estVide(dateInt))
           return;
     if (typeCreation.compareTo("creation") == 0)
        if (!lfm.estVide(dateInt))
           return;
     
     //Gerer le cas d'echeance
      //Generer l'interet prevu pour l'echeance
      double montantInteret = mec.getTauxInterets() * echeance.getMontantDu();
      //L'interet commence a courir ou ?
      if (lfm.estVide(dateInt) || dateInt.compareTo(echeance.getDateActivation()) < 0) {
         // Interest runs from the activation date when no earlier generation date is set or that
         // date precedes activation.
         dateInt = echeance.getDateActivation();
      }
      // The fraction is 1, so the whole period's interest at the model rate is recorded.
      double fraction = 1;
      montantInteret = montantInteret * fraction;
      //Des lors creer l'interets pour l'echeance
      penInt.setMontantInteret(montantInteret);
      penInt.setDateGeneration(date);
      //Trouver la date de la prochaine recapitalisation
      //Initialiser le moteur de recapitalisation
      TimeSeries tsRepInt = (TimeSeries) locator.getInstance(mec.getCleDateRecapInteret(), DefaultTimeSeries.class.getName(), new Object[] { map });
      //Trouver la date de la premiere recapitalisation
      tsRepInt.setOrigin(AwtUtils.getCalendar(date));
      //Se positionner sur le debut de la serie
      tsRepInt.first();
      //Charger le premier element
      tsRepInt.next();
      //Modifier la date de recapitalisation
      penInt.setDateRecapitalisation(AwtUtils.getDbDate((tsRepInt.current()).getDate()));
      // New interest rows are recorded as neither posted to accounts nor distributed ("0").
      penInt.setComptabilise("0");
      penInt.setVentile("0");
      ((ITableDao) interetFacade).insert(penInt, new String[] { "code_echeance", "code_produit", "date_generation", "date_recapitalisation", "montant_interet", "montant_principal" },
                                         true);
   }

   /**
    * @see com.talvalix.erp.finance.EcheanceGenerator#addListener(com.talvalix.erp.finance.EcheanceListener)
    */
   public void addListener(EcheanceListener el) {
      // The list is created on first use, so getListeners returns null until a listener is added,
      // which is why the loops above check for null.
      if (listeners == null) {
         listeners = new ArrayList<EcheanceListener>();
      }
      listeners.add(el);
   }

   /**
    * @see com.talvalix.erp.finance.EcheanceGenerator#getListeners()
    */
   public List<EcheanceListener> getListeners() {
      return listeners;
   }
}
