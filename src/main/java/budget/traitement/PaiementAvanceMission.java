/*
 * Records an advance payment on a mission. okPerformed reads the amount, process finds and checks
 * the mission data set, and paiementAvance makes up to five attempts at checking and saving. Each
 * attempt calls miseAjourAvantPaiementAvance, which validates the mission and its engagement,
 * inserts a reception row for the advance and updates the mission's advance, date and balance.
 * sauvegardePaiementAvance then saves the pending data sets together. Both payment steps put the
 * shared resolver qr on a data set and turn auto-save off, and finally blocks put the previous
 * settings back.
 */
package budget.traitement;

import budget.ActeDataSet;
import budget.MissionDataSet;
import budget.ReceptionDataSet;
import budget.exceptions.BudgetException;
import budget.ffiles.Facte;
import budget.ffiles.Femploye;
import budget.ffiles.Fmission;
import budget.ffiles.Freception;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class PaiementAvanceMission extends TraitementAdapter {

    private final String MONTANT_AVANCE = "montant_avance";
    /**
     * Holds the last business-rule exception thrown by miseAjourAvantPaiementAvance.
     * paiementAvance compares a caught exception to it by identity to choose between stopping and
     * retrying.
     */
    BudgetException bdget_except;
    /**
     * Resolver shared by the mission and reception data sets during a payment. It is built once in
     * init on the module's database and replaces each data set's own resolver for the duration of
     * the payment.
     */
    QueryResolver qr;

    @Override
    public void init(LocalFindModule lfm) {
        // A null argument keeps the fm already set on the instance. fm must be set before the
        // resolver below is bound to its database.
        if (lfm != null) {
            fm = lfm;
        }
        qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(3);
        setLibelle(trans("Paiement avance"));
        Parametre parametreMontantAvance = new Parametre(MONTANT_AVANCE, " Montant avance", 7);
        setParametres(new Parametre[]{parametreMontantAvance}, true);
        setRequiredParameters(new String[]{MONTANT_AVANCE});
        setDescription(trans("Traitement de paiement d'avance de mission"));
        setChoixReversibiliteCritique(true);
    }

    public PaiementAvanceMission() {
    }

    public PaiementAvanceMission(LocalFindModule lfm) {
        init(lfm);
    }

    public void okPerformed(ActionEvent e) {
        try {
            DataSet ds = getParametersDataSet();
            // The primitive double is boxed here, so montantAvance is never null. process rejects
            // zero or negative values.
            Double montantAvance = ds.getDouble(MONTANT_AVANCE);
            process(montantAvance);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            // Every failure lands here, including business rejections from the payment, and no
            // completion message is shown.
            notifyError(trans("error"), exp);
            exp.printStackTrace();
        }
    }

    private void process(Double montantAvance) throws Exception {
        if (montantAvance > 0.0) {
            MissionDataSet mds;
            // When no data set is attached, the module's mission data set is used. It must already
            // be open, and it becomes both the module's current category and this treatment's data
            // set for later runs.
            if (getDataSet() == null) {
                mds = (MissionDataSet) fm.getDataSet(MissionDataSet.CODE_CATEGORIE);
                if (!mds.isOpen()) {
                    throw new Exception(trans("preciser_la_mission"));
                }
                fm.setCurrentCategorie(Categorie.get(MissionDataSet.CODE_CATEGORIE));
                setDataSet(mds);
            }
            // An attached data set is accepted only if it is over the mission table; any other
            // data set is refused before the cast.
            if (getDataSet().getTableName().equals("mission")) {
                mds = (MissionDataSet) getDataSet();
                // Pending mission edits are saved through the mission's normal resolver before
                // paiementAvance swaps resolvers and turns auto-save off.
                mds.saveChanges();
                paiementAvance(mds, montantAvance);
            } else {
                throw new Exception(trans("Aucune mission selectionnée: Veullez selectionner une mission!"));
            }
        } else {
            throw new Exception("Impossible de pousuivre le traitement car vous n'avez pas renseigner le montant de l'avance");
        }
    }

    /**
     * Validates, then stages the advance without saving it. Every rule breach throws a
     * BudgetException that is also stored in bdget_except. The checks run in this order: no
     * advance yet, mission status "321", advance not above the mission amount, line and acte codes
     * present, engagement found with status "321" and acte status "5", and the advance within what
     * remains on the engagement.
     */
    public void miseAjourAvantPaiementAvance(MissionDataSet mds, Double montantAvance) throws Exception {
        ReceptionDataSet rcpds = (ReceptionDataSet) fm.getDataSet(ReceptionDataSet.CODE_CATEGORIE);
        QueryResolver rqr = (QueryResolver) rcpds.getResolver();
        // The reception data set's resolver and auto-save flag are captured before the checks so
        // the finally block can put them back.
        boolean ias = rcpds.isAutoSave();
        if (mds.getMontantAvance() > 0) {
            throw bdget_except = new BudgetException(trans("L'avance de cette mission a été déjà faite"));
        }
        if (!mds.getCodeStatutVie().equalsIgnoreCase("321")) {
            throw bdget_except = new BudgetException(trans("La mission n'est pas activé"));
        }
        // Example: a mission of 500 rejects an advance of 600, while an advance of exactly 500
        // passes.
        if (montantAvance > mds.getMontant()) {
            throw bdget_except = new BudgetException(trans("Le montant de l'avance est supérieur au montant de la mission"));
        }
        String codeLigneMission = mds.getString(Fmission.Ligne);
        String codeActeMission = mds.getString(Fmission.Acte);
        if (fm.estVide(codeLigneMission)) {
            throw bdget_except = new BudgetException("La mission choisie n'est associé à aucune ligne");
        }
        if (fm.estVide(codeActeMission)) {
            throw bdget_except = new BudgetException(trans("La mission choisie n'est associé à aucun engagment"));
        }
        ActeDataSet ads = new ActeDataSet(fm);
        if (ads.locateById(codeActeMission, true)) {
            if (ads.getCodeStatutVie().equalsIgnoreCase("321") && ads.getString(Facte.Statut_acte).equalsIgnoreCase("5")) {
                // Remaining amount is engaged minus liquidated. With 1000 engaged and 600
                // liquidated, an advance of 400 passes and 401 is rejected.
                if (montantAvance <= ads.getMontantEngagement() - ads.getMontantLiquide()) {
                    if (!rcpds.isOpen()) {
                            rcpds.open();
                    }
                    rcpds.setResolver(qr);
                    try {
                    rcpds.setAutoSave(false);
                    rcpds.setAutoValid(false);
                    // The new row takes the advance as its invoiced amount, zero for the ordered,
                    // penalty and retention amounts, and empty invoice, report and date fields.
                    // The beneficiary is set only when the employee record is found.
                    rcpds.insertRow(false);
                    rcpds.setActe(codeActeMission);
                    rcpds.setMontantFacture(montantAvance);
                    rcpds.setString(Freception.Statut, "1");
                    rcpds.setDouble(Freception.Total_ordonnance, 0.0);
                    rcpds.setDouble("montant_paiement_ordonne_", 0.0);
                    rcpds.setValide("0");
                    String codeEmploye = mds.getEmploye();
                    SimpleDataSet empds = new SimpleDataSet(fm, "employebudget");
                    if (empds.locateById(codeEmploye, true)) {
                        rcpds.setString(Freception.Code_beneficiaire, empds.getString(Femploye.Personne));
                    }
                    rcpds.setMontantPenalite(0.0);
                    rcpds.setRetenue(0.0);
                    rcpds.setCodeFacture("");
                    rcpds.setCodePv("");
                    rcpds.setDateFacture("");
                    rcpds.setDateLivraison("");
                    rcpds.post();
                    mds.setMontantAvance(montantAvance);
                    mds.setDatePerceptionAvance(AwtUtils.today());
                    // Balance is the mission amount minus the advance, so 500 with an advance of
                    // 200 gives 300.
                    mds.setMontantSolde(mds.getMontant() - montantAvance);
                    mds.post();
                    // Both rows are registered with the mission's edit listener for saving. The
                    // cast requires that listener to be an UpdaterEditListener.
                    UpdaterEditListener mel = (UpdaterEditListener) mds.getEditListener();
                    mel.addDataSetToSave(rcpds);
                    mel.addDataSetToSave(mds);
                    } finally {
                    // Runs even when a step above throws. Auto-validation is set back to true
                    // rather than to a captured value.
                    rcpds.setResolver(rqr);
                    rcpds.setAutoSave(ias);
                    rcpds.setAutoValid(true);
                    }
                } else {
                    throw bdget_except = new BudgetException(trans("Le montant de l'avance ne doit pas depasser celui de l'engament de la mission"));
                }
            } else {
                //cet engagement est inactif ou pas engagé
                throw bdget_except = new BudgetException(trans("L'engagment associé à cette mission est inactif ou non encore engagé: verifier et recommencer l'opération"));
            }
        } else {
            //cet engagement n'est pas trouvé
            throw bdget_except = new BudgetException(trans("L'engagement associé à cette mission n'existe pas"));
        }
    }

    /**
     * Gathers the data sets the mission reports as pending into a HashSet, which drops duplicates,
     * and saves them in a single saveChanges call on the mission.
     */
    public void sauvegardePaiementAvance(MissionDataSet mds) throws Exception {
        Set<DataSet> dts = new HashSet();
        dts.addAll(mds.getDataSetToSave());
        mds.saveChanges(dts);
    }

    /**
     * Tries up to five times, since nbEssais passes the test at 0 through 4 and fails at 5. A
     * BudgetException, matched by identity with bdget_except, ends the loop at once. Any other
     * failure rolls back, waits 100 ms, reloads the data and tries again; if no attempt succeeds,
     * the last exception is rethrown.
     */
    public void paiementAvance(MissionDataSet mds, Double montantAvance) throws Exception {
        String code_mission = mds.getCode();
        QueryResolver mqr = (QueryResolver) mds.getResolver();
        boolean ias = mds.isAutoSave();
        int nbEssais = 0;
        boolean commited = false;
        boolean autocommit = fm.getDatabase().getAutoCommit();
        Exception except = null;
        mds.setResolver(qr);
        mds.setAutoSave(false);
        mds.setAutoValid(false);
        try {
        while (nbEssais++ < 5) {
            try {
                // Auto-commit is turned off at the start of each attempt so the rollback in the
                // catch can undo what that attempt wrote.
                fm.getDatabase().setAutoCommit(false);
                miseAjourAvantPaiementAvance(mds, montantAvance);
                sauvegardePaiementAvance(mds);
                // Set only when both the checks and the save returned normally; it decides below
                // whether the exception is rethrown.
                commited = true;
                break;
            } catch (Exception exp) {
                except = exp;
                exp.printStackTrace();
                fm.getDatabase().rollback();
                // Any exception other than the stored business rejection leads to a reload. The
                // mission and its pending data sets are refreshed and the mission row is located
                // again, so the next attempt works from database values.
                if (bdget_except != exp) {
                    Thread.sleep(100);
                    if (mds.locateById(code_mission, false)) {
                        mds.refresh();
                        Set<DataSet> dts = new HashSet();
                        dts.addAll(mds.getDataSetToSave());
                        for (DataSet ds : dts) {
                            ds.refresh();
                        }
                        mds.locateById(code_mission, false);
                    }
                } else {
                    // A business rule breach would fail the same way on every attempt, so the loop
                    // stops here.
                    break;
                }
            }
        }
        } finally {
        mds.setResolver(mqr);
        mds.setAutoSave(ias);
        mds.setAutoValid(true);
        fm.getDatabase().setAutoCommit(autocommit);
        }
        // After a failed payment, the data is reloaded once more so it shows database values
        // instead of the rolled-back edits. The last caught exception then goes to the caller.
        if (!commited) {
            if (mds.locateById(code_mission, false)) {
                mds.refresh();
                Set<DataSet> dts = new HashSet();
                dts.addAll(mds.getDataSetToSave());
                for (DataSet ds : dts) {
                    ds.refresh();
                }
                mds.locateById(code_mission, false);
            }
            throw except;
        }
    }

    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        PaiementAvanceMission tdn = new PaiementAvanceMission(lfm);
        lfm.closeSession();
        System.exit(0);
    }
}
