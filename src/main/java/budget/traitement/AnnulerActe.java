/*
 * Cancels a validated commitment (acte) by writing a counter-entry and marking the original as
 * cancelled, inside a retried database transaction. doAction takes the code from the selected row
 * and passes it to process. process checks the acte, turns off auto-save and auto-commit, then
 * runs creerSauvegarderEngagementEtMajEngagementAnnule followed by validerSauvegarderEngagements.
 * The first method stores the new row's code in code_acte_annulation, which the second needs to
 * validate that row, so they must run in this order. A BudgetException stops at once; any other
 * error is rolled back and retried, up to five attempts.
 */
package budget.traitement;

import budget.ActeDataSet;
import budget.ValiderActe;
import budget.exceptions.BudgetException;
import budget.ffiles.Facte;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

public class AnnulerActe extends TraitementAdapter {

    /**
     * Default find module, replaced in init when a non-null one is given; every database access in
     * this class goes through it.
     */
    LocalFindModule fm = new LocalFindModule();
    QueryResolver qr = new QueryResolver();
    /**
     * Code of the counter-entry created by the last call to
     * creerSauvegarderEngagementEtMajEngagementAnnule; validerSauvegarderEngagements reads it.
     */
    String code_acte_annulation;

    public AnnulerActe() {
    }

    public AnnulerActe(LocalFindModule lfm) {
        init(lfm);
    }

    /**
     * initailise l'objet avec de s'avoir connecter à la base le nom du
     * traitement et egalement decrir le traitement qui va etre faite
     *
     * @param lfm
     */
    @Override
    public void init(LocalFindModule lfm) {
        if (lfm != null) {
            fm = lfm;
        }
        // The resolver uses the find module's database; when lfm is null, the module created with
        // the field is used.
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(1);
        setLibelle(trans("Annuler un engagement"));
        setDescription(trans("Permet d'annuler un engagement valider par erreur dans le système"));
        setChoixReversibiliteCritique(true);
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    @Override
    public void doAction(ActionEvent e) {
        try {
            // With nothing selected, the error goes to notifyError in the catch below instead of
            // being thrown to the caller.
            if (getDataSet() == null) {
                throw new BudgetException("vous devez choisir l'acte à annuler avant de lancer le traitement");
            }
            String code_acte = getDataSet().getString(Facte.Code);
            process(code_acte);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            notifyError(trans("error"), exp);
            exp.printStackTrace();
        }
    }

    public void process(String code_acte) throws Exception {
        // An empty code falls back to the current row of the treatment's dataset, or of the acte
        // category dataset when none is set; that dataset must be open.
        if (fm.estVide(code_acte)) {
            SimpleDataSet sp = (SimpleDataSet) getDataSet();
            if (sp == null) {
                sp = (SimpleDataSet) fm.getDataSet(ActeDataSet.CODE_CATEGORIE);
            }
            if (!sp.isOpen()) {
                throw new BudgetException(trans("preciser_l_engagement"));
            }
            fm.setCurrentCategorie(Categorie.get(ActeDataSet.CODE_CATEGORIE));
            code_acte = sp.getString(Facte.Code);
        }
        if (!fm.estVide(code_acte)) {
            ActeDataSet actds = (ActeDataSet) fm.getDataSet(ActeDataSet.CODE_CATEGORIE);
            // The result of this first lookup is ignored; the next test throws only if the current
            // row still has another code and a second lookup also fails.
            actds.locateById(code_acte, true);

            if (!actds.getCode().equalsIgnoreCase(code_acte) && !actds.locateById(code_acte, true)) {
                throw new BudgetException(trans("Aucun acte du code que vous avez fourni n'existe!"));
            }
            // These checks run before any flag is changed: the status must not already be 332 (the
            // value this class writes on cancellation), Valide must be 1, and nothing may be
            // liquidated. They are repeated inside the transaction against the reloaded row.
            if (actds.getString(Facte.Statutvie).equalsIgnoreCase("332")) {
                throw new BudgetException("L'acte est déjà annulé. Vous ne pouvez pas l'annuler une seconde fois");
            }
            if (!actds.getValide().equalsIgnoreCase("1")) {
                throw new BudgetException(trans("L'acte n'est pas encore validé et donc ne peut faire l'objet d'une annulation "));
            }
            if (actds.getMontantLiquide() > 0) {
                throw new BudgetException(trans("Des liquidations on été déjà faites sur cet acte. Il faut les annuler d'abord ou alors modifier l'acte pour ne prendre en compte que le reste non liquidé"));
            }
            // Auto-save, the resolver and the auto-commit mode are saved here and restored after
            // the loop, whether the attempts succeed or not.
            boolean ias = actds.isAutoSave();
            QueryResolver aqr = (QueryResolver) actds.getResolver();

            // With auto-validation and auto-save off, the inserted and updated rows stay pending
            // until validerSauvegarderEngagements saves them together.
            actds.setAutoValid(false);
            actds.setAutoSave(false);
            int nbEssais = 0;
            boolean commited = false;
            boolean autocommit = fm.getDatabase().getAutoCommit();
            Exception except = null;
            // jusqu'a 5 tentatives tant que l'erreur n'est pas une erreur metier
            while (nbEssais++ < 5) {
                try {
                    fm.getDatabase().setAutoCommit(false);
                    creerSauvegarderEngagementEtMajEngagementAnnule(actds, code_acte);
                    validerSauvegarderEngagements(actds);
                    commited = true;
                    break;
                } catch (Exception exp) {
                    except = exp;
                    // On a technical error the transaction is rolled back, then after 100 ms the
                    // acte row and every dataset saved with it are reloaded, so the next attempt
                    // starts from database values.
                    if (!(exp instanceof BudgetException)) {
                        exp.printStackTrace();
                        fm.getDatabase().rollback();
                        Thread.sleep(100);
                        if (actds.locateById(code_acte, false)) {
                            actds.refresh();
                            Set<DataSet> dts = new HashSet<DataSet>();
                            dts.addAll(actds.getDataSetToSave());
                            for (DataSet ds : dts) {
                                ds.refresh();
                            }
                            actds.locateById(code_acte, false);
                        }
                    } else {
                        // A BudgetException comes from a business check that would fail again, so
                        // the loop ends after the rollback.
                        fm.getDatabase().rollback();
                        break;
                    }

                }
            }
            actds.setResolver(aqr);
            actds.setAutoSave(ias);
            // Auto-validation is set back to true whatever its previous value was.
            actds.setAutoValid(true);
            fm.getDatabase().setAutoCommit(autocommit);
            // On failure the datasets are refreshed once more, and the last caught exception is
            // rethrown to doAction.
            if (!commited) {
                if (actds.locateById(code_acte, false)) {
                    actds.refresh();
                    Set<DataSet> dts = new HashSet<DataSet>();
                    dts.addAll(actds.getDataSetToSave());
                    for (DataSet ds : dts) {
                        ds.refresh();
                    }
                    actds.locateById(code_acte, false);
                }
                throw except;
            }
        } else {
            throw new BudgetException(trans("Aucun acte selectionné: Veullez selectionner un acte!"));
        }
    }

    /**
     * Builds the counter-entry and flags the original, but leaves the flag change to be saved by
     * validerSauvegarderEngagements. It repeats the checks of process on the row found here, so a
     * change of state between attempts surfaces as a BudgetException.
     */
    public void creerSauvegarderEngagementEtMajEngagementAnnule(SimpleDataSet actds, String code_acte) throws Exception {
        if (!actds.locateById(code_acte, false)) {
            throw new BudgetException(trans("Aucun acte du code que vous avez fourni n'existe!"));
        }
        if (actds.getString(Facte.Statutvie).equalsIgnoreCase("332")) {
            throw new BudgetException(trans("L'acte est déjà annulé. Vous ne pouvez pas l'annuler une seconde fois"));
        }
        if (!actds.getString(Facte.Valide).equalsIgnoreCase("1")) {
            throw new BudgetException(trans("L'acte n'est pas encore validé et donc ne peut faire l'objet d'aucune annulation "));
        }
        if (actds.getDouble(Facte.Montant_liquide) > 0) {
            throw new BudgetException(trans("Des liquidations on été déjà faites sur cet acte. Il faut les annuler d'abord ou alors modifier l'acte pour ne prendre en compte que le reste non liquidé"));
        }

        // Every value is read before insertRow, because the dataset then points at the new row.
        double montant_engagement = actds.getDouble(Facte.Montant_engagement);
        double credit_paiement = actds.getDouble(Facte.Credit_paiement);
        String ligne = actds.getString(Facte.Ligne);
        String objet = actds.getString(Facte.Objet_engagement);
        String compta_general = actds.getString(Facte.Comptabilite_generale);
        String compta_analytique = actds.getString(Facte.Comptabilite_analytique);
        String libelle = actds.getString(Facte.Libelle);
        double montant_ht = actds.getDouble(Facte.Montant_ht);
        double montant_initial = actds.getDouble(Facte.Montant_initial);
        String beneficiaire = actds.getString(Facte.Tiers);
        String typeActe = actds.getString(Facte.Typeacte);
        String code_annule = actds.getString(Facte.Code);
        // acte d'annulation : memes donnees avec des montants opposes
        actds.insertRow(false);
        actds.setString(Facte.Ligne, ligne);
        actds.setDouble(Facte.Montant_engagement, -montant_engagement);
        actds.setDouble(Facte.Credit_paiement, -credit_paiement);
        // Code is the one of the cancelled acte, read before insertRow.
        actds.setString(Facte.Objet_engagement, "annulation de " + objet + "/" + code_annule);
        actds.setString(Facte.Date_signature, AwtUtils.dbToday());
        actds.setString(Facte.Comptabilite_generale, compta_general);
        actds.setString(Facte.Comptabilite_analytique, compta_analytique);
        actds.setString(Facte.Statut_acte, "1");
        actds.setString(Facte.Libelle, "annulation de " + libelle + "/" + code_annule);
        actds.setDouble(Facte.Montant_ht, -montant_ht);
        actds.setDouble(Facte.Montant_initial, -montant_initial);
        actds.setDouble(Facte.Montant_paye, 0);
        actds.setDouble(Facte.Montant_liquide, 0);
        actds.setDouble(Facte.Total_ordonnance, 0);
        actds.setDouble("montant_paiement_ordonne_", 0);
        actds.setDouble(Facte.Total_credits_engages, 0);
        actds.setDouble(Facte.Total_engagements, 0);
        actds.setDouble(Facte.Solde, 0);
        actds.setString(Facte.Tiers, beneficiaire);
        actds.setString(Facte.Typeacte, typeActe);
        actds.post();
        // The code is read after post and kept so that validerSauvegarderEngagements can validate
        // this new row.
        code_acte_annulation = actds.getString(Facte.Code);
        actds.saveChanges();
        // The original is marked 332 and only posted here; it is saved with the others in
        // validerSauvegarderEngagements.
        if (actds.locateById(code_acte, false)) {
            actds.setString(Facte.Statutvie, "332");
            actds.post();
        }
    }

    /**
     * Saves the acte dataset and the datasets from getDataSetToSave in one saveChanges call, then
     * validates the counter-entry through ValiderActe. The HashSet drops a dataset that is listed
     * twice.
     */
    public void validerSauvegarderEngagements(SimpleDataSet actds) throws Exception {
        Set<DataSet> dts = new HashSet<DataSet>();
        dts.add(actds);

        Set<DataSet> actdsts = actds.getDataSetToSave();
        if (actdsts != null) {
            dts.addAll(actdsts);
        }
        actds.saveChanges(dts);
        ValiderActe validerActe = new ValiderActe(fm);
        validerActe.process(code_acte_annulation);
    }
}
