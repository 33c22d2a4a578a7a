/*
 * Creates a commitment record (acte) for a payment order (op) that has none and links it to that
 * order. doAction checks the selected order. process then routes the order and acte datasets
 * through the shared resolver with auto-save off, runs creerEngagementEtMajOp to insert and link
 * the acte, and runs sauvegarderEngagmentEtOp to save both together. After any failure other than
 * BudgetException it rolls back and retries, and it restores the datasets' settings afterwards.
 * createActe is a separate path that builds and saves an acte on its own dataset and returns its
 * code without linking it to the order.
 */
package budget.traitement;

import budget.ActeDataSet;
import budget.OpDataSet;
import budget.OpEditListener;
import budget.exceptions.BudgetException;
import budget.ffiles.Facte;
import budget.ffiles.Fop;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

@SuppressWarnings({"unchecked","rawtypes"})
public class CreateActeOp extends TraitementAdapter {
    // Default module, replaced in init only by a non-null argument; it provides the database, the
    // shared datasets and estVide.
    LocalFindModule fm = new LocalFindModule();
    // Resolver that process assigns to both the order and the acte dataset, so their changes go
    // through one database connection.
    QueryResolver qr = new QueryResolver();

    public CreateActeOp() { }

    public CreateActeOp(LocalFindModule lfm) {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm) {
        // Keeping the default when null is passed means qr is always bound to some module's
        // database.
        if(lfm!=null)fm = lfm;
        qr.setDatabase(fm.getDatabase());
      
        qr.setUpdateMode(3);
        setLibelle(trans("Créer engagement pour ordonnance"));
        setDescription(trans("Permet de creer l'acte pour les op qui n'en n'ont pas"));
        setChoixReversibiliteCritique(true);
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    @Override
    public void doAction(ActionEvent e) {
        try {
            // The selected dataset must be an OpDataSet; a wrong type or a null selection is
            // turned into an error shown through notifyError.
            OpDataSet dsop = (OpDataSet) getDataSet();
            if (dsop == null)
                throw new BudgetException(trans("vous devez choisir une ordonnance de paiement"));
            String validation = dsop.getString(Fop.Valide);
            // An order already marked Valide "1" is rejected before any change.
            if (validation.equalsIgnoreCase("1")) {
                throw new Exception(trans("L'acte est deja validée, impossible de la modifier"));
            }
            String code_acte = dsop.getString(Fop.Acte);
            // A non-empty Acte code stops the action, so an order never gets a second acte through
            // this path.
            if(!fm.estVide(code_acte))
                throw new BudgetException(trans("Un acte est deja associé a cet ordonnance de paiement"));
            process(dsop);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            notifyError(trans("error"), exp);
            exp.printStackTrace();
        }
    }

    // The order dataset is read from the key "opds" of the parameter map.
    public void process(Map params) throws Exception {
        process((SimpleDataSet) params.get("opds"));
    }

    // Does not check validation itself; the only guard is the existing-acte test in
    // creerEngagementEtMajOp.
    public void process(SimpleDataSet dsop) throws Exception {
        String valide = dsop.getString(Fop.Valide);
        String statutvie = dsop.getString(Fop.Statutvie);
        // The order's own resolver and auto-save flag are kept so the finally block can restore
        // them.
        QueryResolver old_opqr = (QueryResolver) dsop.getResolver();
        String code_acte = dsop.getString(Fop.Acte);

        boolean dsop_auto_save = dsop.isAutoSave();
        String code_op = dsop.getString(Fop.Code);
        // The shared acte dataset is taken from the module and has its resolver and flags swapped
        // and restored just like the order's.
        ActeDataSet acte = (ActeDataSet) fm.getDataSet(ActeDataSet.CODE_CATEGORIE);
        boolean dsacte_auto_save = acte.isAutoSave();
        QueryResolver qracte = (QueryResolver) acte.getResolver();
        // Switching off auto-validation and auto-save keeps the new acte and the updated order
        // pending until sauvegarderEngagmentEtOp saves them together.
        dsop.setAutoValid(false);
        dsop.setAutoSave(false);
        dsop.setResolver(qr);
        acte.setAutoValid(false);
        acte.setAutoSave(false);
        acte.setResolver(qr);
        int nbEssais = 0;
        boolean commited = false;
        // The current auto-commit mode is saved so it can be restored in finally after each
        // attempt has run with auto-commit off.
        boolean autocommit = fm.getDatabase().getAutoCommit();
        Exception except = null;
        // up to 5 attempts; a BudgetException stops the retries at once
        try {
        while (nbEssais++ < 5) {
            try {
                // Each pass disables auto-commit again, so a rollback undoes only that attempt.
                fm.getDatabase().setAutoCommit(false);
                creerEngagementEtMajOp(dsop, acte);
                sauvegarderEngagmentEtOp(dsop);
                commited = true;
                break;
            } catch (Exception exp) {
                except = exp;
                // A BudgetException is a rule violation and ends the loop at once. Other failures
                // are rolled back, followed by a 100 ms pause and a reload of the order and its
                // dependent datasets before the next try.
                if(!(exp instanceof BudgetException)) {
                	exp.printStackTrace();
                    fm.getDatabase().rollback();
                    Thread.sleep(100);
                    if (dsop.locateById(code_op, false)) {
                        dsop.refresh();
                        Set<DataSet> dts = new HashSet<DataSet>();
                        dts.addAll(dsop.getDataSetToSave());
                        for (DataSet ds : dts) {
                            ds.refresh();
                        }
                        // Locating the order again keeps the cursor on it after its dependents
                        // have been refreshed.
                        dsop.locateById(code_op, false);
                    }
                }
                else break;
            }
        }
        } finally {
            // Restores resolvers, auto-save and auto-commit whether or not the save succeeded;
            // auto-validation ends up on in every case.
            dsop.setResolver(old_opqr);
            dsop.setAutoSave(dsop_auto_save);
            dsop.setAutoValid(true);
            acte.setResolver(qracte);
            acte.setAutoSave(dsacte_auto_save);
            acte.setAutoValid(true);
            fm.getDatabase().setAutoCommit(autocommit);
        }

        // Without a commit, the datasets are reloaded from the database and the last caught
        // exception is thrown to the caller.
        if (!commited) {
            if (dsop.locateById(code_op, false)) {
                dsop.refresh();
                Set<DataSet> dts = new HashSet<DataSet>();
                dts.addAll(dsop.getDataSetToSave());
                for (DataSet ds : dts) {
                    ds.refresh();
                }
                dsop.locateById(code_op, false);
            }
            throw except;
        }

    }
    // Builds and saves an acte for the order on a new "acte" dataset and returns its code; it does
    // not write that code back into the order.
    public String createActe(SimpleDataSet dsop) throws Exception{
    	// This local resolver hides the field of the same name and is assigned to both datasets
    	// only after the save below.
    	QueryResolver qr=new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(3);

        SimpleDataSet acte = new SimpleDataSet(fm, "acte");
        if (!dsop.isOpen())
            dsop.open();
        String codeActe=dsop.getString(Fop.Acte);
        if (!acte.isOpen())
            acte.open();
       // Refuses an order that already has an acte code, after both datasets are opened but before
       // any row is inserted.
       if(!fm.estVide(codeActe))
           throw new BudgetException("cette ordonnance de paiement a deja un acte associé ");
        acte.setAutoSave(false);
        acte.insertRow(false);
        acte.getString(Facte.Code);
        // The engagement equals the order amount while the ordered total and paid amount start at
        // zero. For example, an order of 800 gives 800 engaged, 0 ordered and 0 paid.
        acte.setDouble(Facte.Montant_engagement, dsop.getDouble(Fop.Montant_op));
        acte.setDouble(Facte.Total_ordonnance, 0);
        acte.setString(Facte.Ligne, dsop.getString(Fop.Ligne));
       
        acte.setString(Facte.Comptabilite_analytique, "");
        acte.setString(Facte.Comptabilite_generale, "");
        acte.setString(Facte.Valide, "0");
        acte.setString(Facte.Statutvie, "221");
        acte.setString(Facte.Date_signature, dsop.getString(Fop.Date_signature));
        acte.setDouble(Facte.Montant_paye, 0);
        acte.setString(Facte.Observations, "");
        acte.setString(Facte.Objet_engagement, "Acte pour op sans engagement "+dsop.getString(Fop.Libelle));
        acte.setString(Facte.Tiers, dsop.getString(Fop.Tiers));
        acte.setString(Facte.Typeacte, "002");
        acte.setString(Facte.Code_avenant, "");
        acte.setString(Facte.Statut_acte, "1");
        acte.setString(Facte.Libelle, "Acte pour op sans engagement"+dsop.getString(Fop.Libelle));
        // The acte is written by its own saveChanges call, with none of the retry or auto-commit
        // handling used in process.
        acte.saveChanges();
        dsop.setResolver(qr);
        acte.setResolver(qr);
        return acte.getString(Facte.Code);
    }
    /**
     * Sauvegarde l'ordonnance de paiement et les datasets qui lui sont rattaches.
     * @param dsop
     * @throws Exception
     */
    public void sauvegarderEngagmentEtOp(SimpleDataSet dsop) throws Exception {
        // The order is added first and its to-save datasets are merged into a HashSet, so
        // duplicates are saved once; a null to-save set saves the order alone.
        Set<DataSet> dts = new HashSet<DataSet>();
        dts.add(dsop);
        Set<DataSet> dsopts = dsop.getDataSetToSave();
        if (dsopts != null) {
            dts.addAll(dsopts);
        }
        dsop.saveChanges(dts);
    }

    // Inserts and posts an acte filled from the order, then stores its code in the order; saving
    // is left to sauvegarderEngagmentEtOp.
    public void creerEngagementEtMajOp(SimpleDataSet dsop, SimpleDataSet acte) throws Exception {
        String codeActe=dsop.getString(Fop.Acte);
        // Rejects the order only when its acte code is non-empty and that acte exists in the acte
        // dataset; a code with no matching acte still gets a new one.
        if (!fm.estVide(codeActe) && acte.locateById(codeActe, true)) {
            throw new BudgetException(trans("Un acte est deja associé a cette op"));
        }

        if (!dsop.isOpen())
            dsop.open();
        if (!acte.isOpen())
            acte.open();
        acte.insertRow(false);
        acte.setString(Facte.Ligne, dsop.getString(Fop.Ligne));
        // Engagement and payment credit both take the order amount, while paid, liquidated,
        // ordered and balance start at 0. For example, an order of 800 gives 800 and 800, then
        // zeros.
        acte.setDouble(Facte.Montant_engagement, dsop.getDouble(Fop.Montant_op));
        acte.setDouble(Facte.Credit_paiement, dsop.getDouble(Fop.Montant_op));
        acte.setDouble(Facte.Montant_paye, 0);
        acte.setDouble(Facte.Montant_liquide, 0);
        acte.setDouble("montant_paiement_ordonne_", 0);
        acte.setDouble(Facte.Solde, 0);
        acte.setString(Facte.Objet_engagement, trans("Régulation_de_l'op ")+dsop.getString(Fop.Libelle));
        // The third party and signing date are copied straight from the order, unlike the mission
        // path, which looks up an employee.
        acte.setString(Facte.Tiers, dsop.getString(Fop.Tiers));
        acte.setString(Facte.Date_signature, dsop.getString(Fop.Date_signature));
        acte.setString(Facte.Comptabilite_analytique, "");
        acte.setString(Facte.Comptabilite_generale, "");
        acte.setString(Facte.Valide, "0");
        acte.setString(Facte.Statutvie, "221");
        acte.setString(Facte.Typeacte, "002");
        acte.setString(Facte.Code_avenant, "");
        acte.setString(Facte.Statut_acte, "1");
        acte.setString(Facte.Libelle, "Acte pour op sans engagement de code"+dsop.getString(Fop.Code));
        acte.post();
        // The posted acte's code becomes the order's Acte, and the order is posted so the link is
        // part of the pending changes.
        dsop.setString(Fop.Acte, acte.getString(Facte.Code));
        dsop.post();
        // The order's edit listener must be an OpEditListener; the acte, the order and every
        // dataset each of them already lists for saving are registered with it.
        OpEditListener opel=(OpEditListener) dsop.getEditListener();
        opel.addDataSetToSave(acte);
        opel.addDataSetToSave(dsop);
        // Snapshots are taken before the loops, so adding to the listener does not change the
        // collections being iterated.
        Set<DataSet> dtsacte = new HashSet<DataSet>();
        dtsacte.addAll(acte.getDataSetToSave());
        Set<DataSet> dtsop = new HashSet<DataSet>();
        dtsop.addAll(dsop.getDataSetToSave());

        for (DataSet ds : dtsacte) {
        	opel.addDataSetToSave(ds);
        }
        for (DataSet ds : dtsop) {
        	opel.addDataSetToSave(ds);
        }
    }

    // Runs process on a fixed order code, bypassing doAction's checks, then closes the session and
    // terminates the JVM.
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        OpDataSet opds = (OpDataSet) lfm.getDataSet(OpDataSet.CODE_CATEGORIE);
        opds.locateById("1200008006", true);
        CreateActeOp ber = new CreateActeOp(lfm);
        ber.setDataSet(opds);
        ber.process(opds);
        lfm.closeSession();
        System.exit(0);
    }
}
