/*
 * Validates a payment order by checking it against the ops linked to it and adding each link's
 * amount to the ordered-payment totals of the op, its act, its budget line and, if one is found,
 * its reception. process runs the work inside a database transaction with autocommit off.
 * validateOrdrepaiement checks the order and updates the related datasets in memory, then
 * registers them with the order's edit listener. adding flags the order as validated and added
 * saves every pending dataset in one call. Helper datasets created in init and the exprecept field
 * are shared across calls on one instance.
 */
package budget.traitement;

import budget.LigneDataSet;
import budget.OpEditListener;
import budget.OrdreDePaiementEditListener;
import budget.OrdredepaiementDataSet;
import budget.ValiderActe;
import budget.ffiles.Facte;
import budget.ffiles.Fligne;
import budget.ffiles.Fop;
import budget.ffiles.Fopordredepaiement;
import budget.ffiles.Fordredepaiement;
import budget.ffiles.Freception;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.util.HtmlAddProcessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdateEditListener;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

/**
 * One instance holds the helper datasets opened in init and the last business-rule exception, so
 * successive calls on the same instance reuse that state.
 */
public class ValiderOrdrePaiement extends TraitementAdapter {
    Freception fReception = new Freception();
    Facte fActe = new Facte();
    Fligne fLigne = new Fligne();

    final String tablename = "ordredepaiement";
    OpEditListener upd = null;

    SimpleDataSet qdsacte;
    LigneDataSet dsligne;
    SimpleDataSet qdsrecept;
    String codeacte;

    ValiderActe actds;
    /**
     * Set just before each business-rule exception is thrown; process compares the caught
     * exception to it by identity to tell rule violations, which are not retried, from other
     * failures.
     */
    Exception exprecept;
    boolean saveUpdated = false;

    /**
     * Bound to fm's database in init; validateOrdrepaiement gives it to the line, act, reception
     * and op datasets before they are registered for saving.
     */
    QueryResolver qr = new QueryResolver();
    QueryDataSet[] datasetToUpdate;

    SimpleDataSet qdsop;
    QueryDataSet qdsopordre;
    SimpleDataSet qdsopordrepaie;

    String codeord;
    Double montant;

    String code_Op;


    public ValiderOrdrePaiement(LocalFindModule lfm) {
        init(lfm);
    }

    public void init(LocalFindModule lfm) {
        if (lfm != null) {
            this.fm = lfm;
        }
        // A null lfm keeps the module already held in fm. Auto-save and auto-validation are
        // switched off on the helper datasets so their changes stay in memory until added saves
        // them together with the order.
        qdsrecept = new SimpleDataSet(fm, "reception", false);

        qdsacte = new SimpleDataSet(fm, "acte", false);

        qdsopordrepaie = new SimpleDataSet(fm, "opordredepaiement", false);

        qdsop = new SimpleDataSet(fm, "op", false);

        dsligne = new LigneDataSet(fm);
        dsligne.setAutoValid(false);
        dsligne.setAutoSave(false);

        qdsacte.setAutoValid(false);
        qdsacte.setBatchMode(true);
        qdsacte.setAutoSave(false);

        qdsrecept.setAutoValid(false);
        qdsrecept.setAutoSave(false);

        qdsop.setAutoValid(false);
        qdsop.setAutoSave(false);

        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(3);


        setLibelle(trans("Valider un ordre"));
        setDescription(trans("Permet de valider un ordre de paiement"));
        setChoixReversibiliteCritique(true);

        setProcessListener(new HtmlAddProcessListener(fm));
    }

    private void initupdatedDataSet() {
        datasetToUpdate = null;
    }

    public void doAction(java.awt.event.ActionEvent e) {
        try {

            // The order code is read from the current row of the bound dataset, so a row must be
            // selected before the action runs.
            if (getDataSet() == null) throw new Exception("vous devez choisir la reception avant de valider");
            String code_ordre = getDataSet().getString(Fordredepaiement.Code);
            process(code_ordre);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            notifyError(trans("error"), exp);
            exp.printStackTrace();
        }
    }

    /**
     * Valide l'ordre de paiement dont le code est fourni dans les parametres
     *
     * @param params
     * @throws Exception
     */
    public void process(java.util.Map params) throws Exception {
        // The code is read under the Fordredepaiement.Code key and passed to process(String),
        // which falls back to the current order when the code is empty.
        process((String) params.get(Fordredepaiement.Code));
    }

    /**
     * Valide l'ordre de paiement de code donne ; sans code, l'ordre courant est pris.
     * En cas d'echec la transaction est annulee et la validation retentee jusqu'a 5 fois.
     *
     * @param code_ordre
     * @throws Exception
     */
    public void process(String code_ordre) throws Exception {


        // With no code, the bound dataset is used, or the order category dataset is fetched from
        // fm and bound. It must be open, and its current row supplies the code.
        if (this.fm.estVide(code_ordre)) {
            SimpleDataSet sp = (SimpleDataSet) getDataSet();
            if (sp == null) {
                sp = (SimpleDataSet) fm.getDataSet(OrdredepaiementDataSet.CODE_CATEGORIE);
                setDataSet(sp);
            }
            if (!sp.isOpen()) {
                Exception except = new Exception(trans("preciser un Ordre de paiement"));
                throw except;
            }
            fm.setCurrentCategorie(Categorie.get(OrdredepaiementDataSet.CODE_CATEGORIE));
            code_ordre = sp.getString(Fordredepaiement.Code);
        }
        OrdredepaiementDataSet dsordre = null;
        Exception except = null;
        // Only a dataset on the order table is accepted; it is cast to OrdredepaiementDataSet for
        // the locate, save and refresh calls below.
        if (getDataSet().getTableName().equals("ordredepaiement")) {
            dsordre = (OrdredepaiementDataSet) getDataSet();
            // Pending edits on the order are saved before the cursor is moved to the requested
            // row.
            dsordre.saveChanges();
            // The dataset is located by id only when its current row is not already the requested
            // order.
            if (!dsordre.getCode().equalsIgnoreCase(code_ordre)) if (!dsordre.locateById(code_ordre, true)) {
                except = new Exception(trans("Aucune ordre de paiement de code celui que vous avez fourni n'existe!"));
                throw except;
            }
            if (dsordre.getValide().equalsIgnoreCase("1")) {
                except = new Exception(trans("Impossible de revalider : ordre déjà validée "));
                throw except;
            }
            // Auto-save and the resolver are kept here and restored in the finally block.
            // Auto-save and auto-validation are turned off so the flags set in adding are not
            // saved on their own, apart from the related datasets.
            boolean ias = dsordre.isAutoSave();
            QueryResolver qrs = (QueryResolver) dsordre.getResolver();
            dsordre.setAutoValid(false);
            dsordre.setAutoSave(false);

            dsordre.getString(Fordredepaiement.Valide);
            dsordre.getString(Fordredepaiement.Statutvie);
            dsordre.getString(Fordredepaiement.Statut);

            int nbEssais = 0;
            boolean commited = false;
            boolean autocommit = fm.getDatabase().getAutoCommit();
            try {
            // The post-increment test lets nbEssais pass for the values 0 through 4, so the
            // validation is attempted at most five times. commited becomes true only when
            // validate, adding and added all finish without throwing.
            while (nbEssais++ < 5) {
                try {
                    fm.getDatabase().setAutoCommit(false);
                    validateOrdrepaiement(dsordre);
                    adding(dsordre, null);
                    added(dsordre);
                    commited = true;
                    break;
                } catch (Exception exp) {
                    except = exp;
                    exp.printStackTrace();
                    fm.getDatabase().rollback();
                    // only technical failures are retried, validation errors stop at once
                    if (exprecept != exp) {
                        // Before the next attempt, the order is located again, then it and every
                        // dataset registered for saving are refreshed, so that the retry reads
                        // current database values instead of the totals changed by the rolled-back
                        // attempt.
                        Thread.sleep(100);
                        if (dsordre.locateById(code_ordre, false)) {
                            dsordre.refresh();
                            for (com.borland.dx.dataset.DataSet ds : dsordre.getDataSetToSave()) {
                                ds.refresh();
                            }
                            dsordre.locateById(code_ordre, false);
                        }
                    } else break;
                }
            }
            } finally {
            // Runs after success or failure. Auto-validation is set back to true whatever its
            // earlier value, and the database autocommit mode is restored.
            dsordre.setAutoSave(ias);
            dsordre.setAutoValid(true);
            dsordre.setResolver(qrs);
            fm.getDatabase().setAutoCommit(autocommit);
            }
            // After five failed attempts or a rule violation, the same refresh discards the
            // in-memory changes, and the last caught exception is rethrown.
            if (!commited) {
                if (dsordre.locateById(code_ordre, false)) {
                    dsordre.refresh();
                    for (com.borland.dx.dataset.DataSet ds : dsordre.getDataSetToSave()) {
                        ds.refresh();
                    }
                    dsordre.locateById(code_ordre, false);
                }
                throw except;
            }
        } else {
            except = new Exception(trans("Aucun ordre de paiement selectionné: Veullez en selectionner une!"));
            throw except;
        }

    }

    Fop fmo = new Fop();


    /**
     * Marque l'ordre de paiement comme valide
     *
     * @param dataSetordre
     * @param newRow
     * @throws Exception
     */
    public void adding(SimpleDataSet dataSetordre, com.borland.dx.dataset.ReadWriteRow newRow) throws Exception {
        // Valide "1" is the value that process and validateOrdrepaiement check to refuse a second
        // validation. Statutvie gets the same code that valideligne requires on an active budget
        // line. post only writes the row into the dataset; added does the saving.
        dataSetordre.setString(Fordredepaiement.Valide, "1");
        dataSetordre.setString(Fordredepaiement.Statutvie, "321");
        dataSetordre.setString(Fordredepaiement.Statut, "2");
        dataSetordre.post();

    }

    /**
     * searchLigne returning 0 means the line was not found. Each rejection is stored in exprecept
     * first, so a caller inside process would not retry it. Lines whose applicable transfer type
     * is "2" are refused.
     */
    public void valideligne(String codeligne) throws Exception {

        if (dsligne.searchLigne(codeligne) == 0) {
            exprecept = new Exception("Impossible de valider l'ordre de paiement car la ligne de l'acte n'existe pas");
            throw exprecept;
        }

        if (!(dsligne.getCodeStatutVie()).equals("321")) {
            exprecept = new Exception("Impossible de valider l'ordre de paiement, car la ligne budgetaire n'est pas active");
            throw exprecept;
        }

        if (dsligne.getTypeVirementApplicable().equalsIgnoreCase("2")) {
            exprecept = new Exception("La ligne de associée l'ordre de paiement n'autorise pas les engagements.");
            throw exprecept;
        }

    }

    /**
     * Works in two passes over the order's op links. The first collects codes and checks the
     * links. The second checks the available amounts and adds each link amount to the totals of
     * the related rows.
     */
    public void validateOrdrepaiement(SimpleDataSet ordredepaiementds) throws Exception {
        if (ordredepaiementds.getString(Fordredepaiement.Valide).equalsIgnoreCase("1")) {
            exprecept = new Exception(trans("Impossible de revalider : ordre déjà validée "));
            throw exprecept;
        }

        List<String> lcodeacts = new ArrayList<String>();
        List<String> lcoderecepts = new ArrayList<String>();
        List<String> lcodelignes = new ArrayList<String>();
        List<String> lcodeops = new ArrayList<String>();

        String codeordre = ordredepaiementds.getString(Fordredepaiement.Code);
        double montantordre = 0;

        // Loads every op link whose order column equals this order's code; an order with no link
        // is refused.
        qdsopordrepaie.select(Fopordredepaiement.Ordredepaiement, new String[]{codeordre});

        if (qdsopordrepaie.getRowCount() == 0) {
            exprecept = new Exception(trans("Impossible de valider cet ordre de paiement car aucune op ne lui est associée "));
            throw exprecept;
        }
        qdsopordrepaie.last();
        qdsopordrepaie.first();
        // First pass: sums the link amounts and requires each link to be validated. Each op is
        // selected on its own to read its reception, act and line codes. The codeacte field is
        // left holding the act of the last link.
        do {
            montantordre += qdsopordrepaie.getDouble(Fopordredepaiement.Montant);
            if (!qdsopordrepaie.getString(Fopordredepaiement.Valide).equals("1")) {
                exprecept = new Exception("veuillez valider toutes les  associations avec les ordonnances de paiement");
                throw exprecept;
            }

            String codeop = qdsopordrepaie.getString(Fopordredepaiement.Op);

            qdsop.select(Fop.Code, new String[]{codeop});
            String coderecep = qdsop.getString(Fop.Reception);
            codeacte = qdsop.getString(Fop.Acte);

            String codeligne = qdsop.getString(Fop.Ligne);
            lcodeacts.add(codeacte);
            lcoderecepts.add(coderecep);
            lcodelignes.add(codeligne);
            lcodeops.add(codeop);

        } while (qdsopordrepaie.next());

        // Example: links of 300 and 250 give 550, so an order amount of 500 is refused. An order
        // amount of exactly 550 passes.
        if (montantordre > ordredepaiementds.getDouble(Fordredepaiement.Montant_ordre)) {
            exprecept = new Exception(trans("Les données sont incohérente car la somme des montants des associations op - ordre de paiement est supérieure au montant de l'ordre de paiement. \n Verifiez que les associations sont bien définies"));
            throw exprecept;
        }

        // Each dataset is reloaded with all the collected codes at once, so the second pass can
        // position on each row with locateById instead of running a new query per link.
        this.qdsrecept.select("code", lcoderecepts);
        this.qdsacte.select("code", lcodeacts);
        this.dsligne.select("code", lcodelignes);
        qdsop.select(Fop.Code, lcodeops);

        qdsopordrepaie.first();
        // Second pass. Totals are written back into the rows, so a later link on the same act or
        // line sees the earlier additions. Example: act credit 1000 with 600 ordered and a link of
        // 300 leaves 100 available. A second link of 200 on that act is then refused.
        do {
            String codeop = qdsopordrepaie.getString(Fopordredepaiement.Op);
            qdsop.locateById(codeop, false);
            String coderecept = qdsop.getString(Fop.Reception);
            String codeacte_ = qdsop.getString(Fop.Acte);
            String codeligne = qdsop.getString(Fop.Ligne);
            boolean exist_reception = qdsrecept.locateById(coderecept, false);
            qdsacte.locateById(codeacte_, false);
            dsligne.locateById(codeligne, false);
            Double montantopordpaie = qdsopordrepaie.getDouble(Fopordredepaiement.Montant);
            double montantop = qdsop.getDouble(Fop.Montant_op);
            // Available credit is the payment credit minus what has already been ordered. The same
            // formula is applied to the act on the next line.
            double montantCreditPaiementDisponibleLigne = dsligne.getDouble(Fligne.Credit_paiement) - dsligne.getDouble("montant_paiement_ordonne_");
            double montantCreditPaiementDisponibleActe = qdsacte.getDouble(Facte.Credit_paiement) - qdsacte.getDouble("montant_paiement_ordonne_");
            double montantorpayerecep = 0;
            // When no reception row is found, the reception total is left alone and is not part of
            // the checks.
            if (exist_reception) {
                montantorpayerecep = qdsrecept.getDouble("montant_paiement_ordonne_") + montantopordpaie;
            }
            double montantorpayeop = qdsop.getDouble("montant_paiement_ordonne_") + montantopordpaie;
            double montantorpayeacte = qdsacte.getDouble("montant_paiement_ordonne_") + montantopordpaie;
            double montantorpayeligne = dsligne.getDouble("montant_paiement_ordonne_") + montantopordpaie;

            // Example: op amount 1000 with 700 already ordered and a link of 200 gives 900, which
            // is not above 1000. If both the line and the act have at least 200 available, all
            // four totals are updated. Failures are reported in this order: op, then line, then
            // act.
            if ((montantop >= montantorpayeop) && (montantCreditPaiementDisponibleActe >= montantopordpaie) &&
                    (montantCreditPaiementDisponibleLigne >= montantopordpaie)) {
                if (exist_reception) qdsrecept.setDouble("montant_paiement_ordonne_", montantorpayerecep);
                qdsacte.setDouble("montant_paiement_ordonne_", montantorpayeacte);
                dsligne.setDouble("montant_paiement_ordonne_", montantorpayeligne);
                qdsop.setDouble("montant_paiement_ordonne_", montantorpayeop);

            } else if (montantop < montantorpayeop) {
                exprecept = new Exception(" Impossible de valider car le montant ordonné depasse le reste à ordonné pour l'ordonnance " + qdsop.getString(Fop.Libelle));
                throw exprecept;
            } else if (montantCreditPaiementDisponibleLigne < montantopordpaie) {
                exprecept = new Exception(" Impossible de valider car le montant ordonné depasse la credit de paiement disponible sur la ligne de l'ordonnance " +
                        qdsop.getString(Fop.Libelle));
                throw exprecept;
            } else if (montantCreditPaiementDisponibleActe < montantopordpaie) {
                exprecept = new Exception(" Impossible de valider car le montant ordonné depasse le credit de paiement disponible sur l'acte de l'ordonnance " + qdsop.getString(Fop.Libelle));
                throw exprecept;
            }

        } while (qdsopordrepaie.next());

        // The helper datasets are switched to the shared resolver and registered, together with
        // the link dataset and the order itself, with the order's edit listener, so that saving
        // the order also writes them.
        UpdateEditListener upde = (UpdateEditListener) ordredepaiementds.getEditListener();
        dsligne.setResolver(this.qr);
        qdsacte.setResolver(qr);
        qdsrecept.setResolver(qr);
        qdsop.setResolver(qr);
        upde.addDataSetToSave(this.qdsopordrepaie);
        upde.addDataSetToSave(this.qdsrecept);
        upde.addDataSetToSave(this.qdsacte);
        upde.addDataSetToSave(this.dsligne);
        upde.addDataSetToSave(qdsop);
        upde.addDataSetToSave(ordredepaiementds);
        saveUpdated = true;
    }

    /**
     * Sauvegarder le paiement changes
     */
    public void added(SimpleDataSet dataSet) throws Exception {
        // Merges the line dataset's pending datasets into the order's set. Each one is registered
        // with the order's listener, and all of them are written in a single saveChanges call
        // inside the transaction opened by process.
        Set<com.borland.dx.dataset.DataSet> ordreds = dataSet.getDataSetToSave();
        if (dsligne != null) {
            Set<com.borland.dx.dataset.DataSet> setligne = this.dsligne.getDataSetToSave();
            if (setligne != null) {
                ordreds.addAll(setligne);
            }
        }
        OrdreDePaiementEditListener el = (OrdreDePaiementEditListener) dataSet.getEditListener();
        for (com.borland.dx.dataset.DataSet ds : ordreds) {
            el.addDataSetToSave(ds);
        }
        dataSet.saveChanges(ordreds);
    }

    /**
     * Manual entry point: gets the find module, binds the order dataset to a new instance,
     * validates one order by a literal code, then closes the session and exits.
     */
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();

        OrdredepaiementDataSet ordpaiement = (OrdredepaiementDataSet) lfm.getDataSet(OrdredepaiementDataSet.CODE_CATEGORIE);

        ordpaiement.locateById("1", true);

        ValiderOrdrePaiement ber = new ValiderOrdrePaiement(lfm);
        ber.setDataSet(ordpaiement);
        ber.process("1000000004");

        lfm.closeSession();
        System.exit(0);
    }
}
