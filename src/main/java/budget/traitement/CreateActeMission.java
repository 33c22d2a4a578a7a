/*
 * Creates a commitment record (acte) for a mission that has none and links it back to the mission,
 * either as a user action or by a direct call. doAction checks the selected mission. process then
 * points the mission and acte datasets at the shared resolver with auto-save off, runs
 * creerEngagementEtMajMission to insert and link the acte, and runs sauvegarderEngagmentEtMission
 * to write everything in one transaction. A failed attempt is rolled back and the datasets are
 * reloaded before the next try, and the datasets' original settings are put back whatever the
 * outcome.
 */
package budget.traitement;

import budget.ActeDataSet;
import budget.MissionDataSet;
import budget.MissionEditListener;
import budget.exceptions.BudgetException;
import budget.ffiles.Facte;
import budget.ffiles.Femploye;
import budget.ffiles.Fmission;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

@SuppressWarnings({"unchecked","rawtypes"})
public class CreateActeMission extends TraitementAdapter {
    // Default search module, replaced in init when a non-null one is passed; it supplies the
    // database, the datasets and the emptiness test used throughout.
    LocalFindModule fm = new LocalFindModule();
    // Single resolver shared by the mission, the acte and their dependents during process; init
    // binds it to the module's database.
    QueryResolver qr = new QueryResolver();

    public CreateActeMission() { }

    public CreateActeMission(LocalFindModule lfm) {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm) {
        // A null argument keeps the default module, so getDatabase below is never called on a null
        // module.
        if(lfm!=null)fm = lfm;
        qr.setDatabase(fm.getDatabase());
      
        qr.setUpdateMode(3);
        setLibelle(trans("Creer l'acte de la mission"));
        setDescription(trans("Permet de creer l'acte pour les missions qui n'en n'ont pas"));
        setChoixReversibiliteCritique(true);
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    @Override
    public void doAction(ActionEvent e) {
        try {
            // The cast requires the dataset set on this treatment to be a MissionDataSet; any
            // other type ends in the catch below as a reported error.
            MissionDataSet ds_mission = (MissionDataSet) getDataSet();
            if (ds_mission == null)
                throw new BudgetException(trans("vous devez choisir une mission"));
            String validation = ds_mission.getString(Fmission.Valide);
            // A mission whose Valide field is "1" is refused before anything is changed.
            if (validation.equalsIgnoreCase("1")) {
                throw new Exception(trans("La mission est deja validée, impossible de la modifier"));
            }
            String code_acte = ds_mission.getString(Fmission.Acte);
            // Only a mission with an empty Acte code may go on.
            if(!fm.estVide(code_acte))
                throw new BudgetException(trans("Un acte est deja associé a cette mission"));
            Map mp = new HashMap();
            mp.put("mds", ds_mission);
            // Any exception from the checks or from process, including the last failure it
            // rethrows, reaches the user through notifyError and does not propagate.
            process(ds_mission);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            notifyError(trans("error"), exp);
            exp.printStackTrace();
        }
    }

    // Entry point for callers that pass parameters by name; the mission dataset must be stored
    // under the key "mds".
    public void process(Map params) throws Exception {
        process((SimpleDataSet) params.get("mds"));
    }

    // Performs no validation check of its own; creerEngagementEtMajMission refuses only when the
    // linked acte is found.
    public void process(SimpleDataSet dsmission) throws Exception {
        String valide = dsmission.getString(Fmission.Valide);
        String statutvie = dsmission.getString(Fmission.Statutvie);
        String date_delai_feuille = dsmission.getString(Fmission.Date_delai_feuille);
        // The original resolver and auto-save flag are kept here so the finally block can put them
        // back after the shared resolver has been used.
        QueryResolver old_mqr = (QueryResolver) dsmission.getResolver();
        String code_acte = dsmission.getString(Fmission.Acte);

        boolean dsmission_auto_save = dsmission.isAutoSave();
        String code_mission = dsmission.getString(Fmission.Code);
        // The acte dataset comes from the module's shared datasets, so its settings are changed
        // and then restored in the same way as the mission's.
        ActeDataSet acte = (ActeDataSet) fm.getDataSet(ActeDataSet.CODE_CATEGORIE);
        boolean dsacte_auto_save = acte.isAutoSave();
        QueryResolver qracte = (QueryResolver) acte.getResolver();
        // With auto-validation and auto-save off, the insert and the mission update stay pending
        // until the single saveChanges call in sauvegarderEngagmentEtMission.
        dsmission.setAutoValid(false);
        dsmission.setAutoSave(false);
        dsmission.setResolver(qr);
        acte.setAutoValid(false);
        acte.setAutoSave(false);
        acte.setResolver(qr);
        int nbEssais = 0;
        boolean commited = false;
        // Auto-commit is read before it is switched off, so a failed attempt can be rolled back as
        // a whole and the connection can be returned to its prior mode.
        boolean autocommit = fm.getDatabase().getAutoCommit();
        Exception except = null;
        try {
        // up to 5 attempts; a BudgetException stops the retries at once
        while (nbEssais++ < 5) {
            try {
                // Switched off again on every pass, so each attempt runs in its own transaction.
                fm.getDatabase().setAutoCommit(false);
                creerEngagementEtMajMission(dsmission, acte);
                sauvegarderEngagmentEtMission(dsmission);
                commited = true;
                break;
            } catch (Exception exp) {
                except = exp;
                // Any exception other than BudgetException is treated as worth retrying: the
                // transaction is rolled back, the thread pauses 100 ms, and the mission and its
                // dependent datasets are reloaded, so the next attempt starts from database state
                // and not from the failed attempt's rows.
                if(!(exp instanceof BudgetException)) {
                	exp.printStackTrace();
                    fm.getDatabase().rollback();
                    Thread.sleep(100);
                    if (dsmission.locateById(code_mission, false)) {
                        dsmission.refresh();
                        Set<DataSet> dts = new HashSet<DataSet>();
                        dts.addAll(dsmission.getDataSetToSave());
                        for (DataSet ds : dts) {
                            ds.refresh();
                        }
                        // Refreshing the dependent datasets can move the mission cursor, so the
                        // mission is located again by its code.
                        dsmission.locateById(code_mission, false);
                    }
                }
                else break;
            }
        }
        } finally {
            // Runs on success and on failure; auto-validation is switched back on in every case,
            // not set back to its earlier value.
            dsmission.setResolver(old_mqr);
            dsmission.setAutoSave(dsmission_auto_save);
            dsmission.setAutoValid(true);
            acte.setResolver(qracte);
            acte.setAutoSave(dsacte_auto_save);
            acte.setAutoValid(true);
            fm.getDatabase().setAutoCommit(autocommit);
        }

        // Reached after a BudgetException or after five failed attempts; the datasets are reloaded
        // once more and the last exception is rethrown to the caller.
        if (!commited) {
            if (dsmission.locateById(code_mission, false)) {
                dsmission.refresh();
                Set<DataSet> dts = new HashSet<DataSet>();
                dts.addAll(dsmission.getDataSetToSave());
                for (DataSet ds : dts) {
                    ds.refresh();
                }
                dsmission.locateById(code_mission, false);
            }
            throw except;
        }

    }
    
   
    /**
     * Sauvegarde la mission et les datasets qui lui sont rattaches.
     * @param dsmission
     * @throws Exception
     */
    public void sauvegarderEngagmentEtMission(SimpleDataSet dsmission) throws Exception {
        // The HashSet removes duplicates in case the mission also appears in its own to-save set,
        // and a null to-save set leaves only the mission to save.
        Set<DataSet> dts = new HashSet<DataSet>();
        dts.add(dsmission);
        Set<DataSet> dsmissionts = dsmission.getDataSetToSave();
        if (dsmissionts != null) {
            dts.addAll(dsmissionts);
        }
        dsmission.saveChanges(dts);
    }

    // Inserts and posts the acte row and then links it to the mission; the actual saving is left
    // to sauvegarderEngagmentEtMission.
    public void creerEngagementEtMajMission(SimpleDataSet dsmission, SimpleDataSet ads) throws Exception {
        String code_acte = dsmission.getString(Fmission.Acte);
        // Refuses only when the mission's acte code is non-empty and that acte can be located, so
        // a code that points to no acte still lets a new one be created.
        if (!fm.estVide(code_acte) && ads.locateById(code_acte, true)) {
            throw new BudgetException(trans("Un acte est deja associé a cette mission"));
        }

        if (!dsmission.isOpen())
            dsmission.open();
        if (!ads.isOpen())
            ads.open();
        double montantMission = dsmission.getDouble(Fmission.Montant);
        double montant_avance=dsmission.getDouble(Fmission.Montant_avance);
        double montant_restant=dsmission.getDouble(Fmission.Montant_solde);
        String objet=dsmission.getString(Fmission.Objet);
        String employe=dsmission.getString(Fmission.Employe);
        String codeligne = dsmission.getString(Fmission.Ligne);
        ads.insertRow(false);
        ads.setString(Facte.Ligne, codeligne);
        // Engagement and payment credit both start at the full mission amount. For example, a
        // mission of 1500 gives an acte with 1500 committed, 1500 credit, and 0 paid, liquidated
        // and balance.
        ads.setDouble(Facte.Montant_engagement, montantMission);
        ads.setDouble(Facte.Credit_paiement, montantMission);
        ads.setDouble(Facte.Montant_paye, 0);
        ads.setDouble(Facte.Montant_liquide, 0);
        ads.setDouble("montant_paiement_ordonne_", 0);
        ads.setDouble(Facte.Solde, 0);
        ads.setString(Facte.Objet_engagement, trans("Regularisation de la mission:")+objet);
        // The third party is filled only when the mission's employee is found in the employebudget
        // dataset; otherwise Tiers stays unset.
        SimpleDataSet empds=new SimpleDataSet(fm,"employebudget");
        if(empds.locateById(employe, true))
        	ads.setString(Facte.Tiers,empds.getString(Femploye.Personne));
        ads.setString(Facte.Date_signature, AwtUtils.dbToday());
        ads.setString(Facte.Comptabilite_analytique, "");
        ads.setString(Facte.Comptabilite_generale, "");
        ads.setString(Facte.Valide, "0");
        ads.setString(Facte.Statutvie, "221");
        ads.setString(Facte.Typeacte, "");
        ads.setString(Facte.Code_avenant, "");
        ads.setString(Facte.Statut_acte, "1");
        ads.setString(Facte.Libelle, trans("Acte pour la mission de code")+dsmission.getString(Fmission.Code));
        ads.post();
        // The code of the posted acte row is copied into the mission, which is then posted so the
        // link joins the pending changes.
        dsmission.setString(Fmission.Acte, ads.getString(Facte.Code));
        dsmission.post();
        // Requires the mission's edit listener to be a MissionEditListener; the acte, the mission
        // and everything each of them already lists for saving are registered with it.
        MissionEditListener mel=(MissionEditListener) dsmission.getEditListener();
        mel.addDataSetToSave(ads);
        mel.addDataSetToSave(dsmission);
        // The contents are copied into new sets first, so the loops walk snapshots while the
        // listener is being added to.
        Set<DataSet> dtsacte = new HashSet<DataSet>();
        dtsacte.addAll(ads.getDataSetToSave());
        Set<DataSet> dtsmission = new HashSet<DataSet>();
        dtsmission.addAll(dsmission.getDataSetToSave());

        for (DataSet ds : dtsacte) {
        	mel.addDataSetToSave(ds);
        }
        for (DataSet ds : dtsmission) {
        	mel.addDataSetToSave(ds);
        }
    }

    // Runs process directly on a fixed mission code without doAction's checks, then closes the
    // session and exits the JVM.
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        MissionDataSet mids = (MissionDataSet) lfm.getDataSet(MissionDataSet.CODE_CATEGORIE);
        mids.locateById("1000000005", true);
        CreateActeMission ber = new CreateActeMission(lfm);
        ber.setDataSet(mids);
        ber.process(mids);
        lfm.closeSession();
        System.exit(0);
    }
}
