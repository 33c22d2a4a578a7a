/*
 * Validates a payment order (op): it checks the order's act, budget line and optional reception,
 * and verifies the available credit. It then adds the order amount to the line, act and reception
 * ordonnance totals, marks the op valid and saves the touched datasets together. process locates
 * the op and turns off autocommit and autosave. It then runs miseajourbeforevalidate,
 * initAllBeforeSave, adding and added in that order. It retries up to five times with rollback and
 * reload, unless the failure is the business error recorded in exprecept. The act, reception and
 * line datasets are fields that stay open between calls and are refreshed when they already sit on
 * the wanted code.
 */
package budget.traitement;

import budget.LigneDataSet;
import budget.OpDataSet;
import budget.OpEditListener;
import budget.ValiderActe;
import budget.exceptions.BudgetException;
import budget.ffiles.Facte;
import budget.ffiles.Fligne;
import budget.ffiles.Fop;
import budget.ffiles.Freception;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class ValideOp extends TraitementAdapter
{
    /**
     * process handles the attached dataset only when its table name equals this value; any other
     * table is rejected.
     */
    final String tablename = "op";
    OpEditListener upd = null;
    /**
     * These are loaded by select on a single code when needed. If they are already positioned on
     * that code, they are only refreshed.
     */
    SimpleDataSet qdsacte, qdsrecept;
    String codeacte;
    ValiderActe validerActe;
    /**
     * Holds the last business-rule exception thrown by the checks. process compares the caught
     * exception with it by identity, and a match stops the retries.
     */
    Exception exprecept;
    LigneDataSet ligneActeDataSet;
    /**
     * Set to true once initAllBeforeSave has queued the line, act and reception datasets. added
     * then includes the line dataset and its dependents in the save.
     */
    boolean saveUpdated = false;
    /**
     * Shared resolver that the op, act, reception and line datasets are switched to during
     * validation, so that their saves go through the same database. The previous resolvers are
     * restored afterwards.
     */
    QueryResolver qr = new QueryResolver();

    public ValideOp()
    {
    }

    public ValideOp(LocalFindModule lfm)
    {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm)
    {
        // A null argument keeps the find module already set on this processing.
        if (lfm != null)
            this.fm = lfm;

        qdsacte = new SimpleDataSet(fm, "acte", false);
        qdsacte.setBatchMode(true);
        qdsacte.setAutoSave(false);
        qdsacte.setAutoValid(false);

        qdsrecept = new SimpleDataSet(fm, "reception", false);
        qdsrecept.setAutoValid(false);
        qdsrecept.setAutoSave(false);

        // autoValid and autoSave are disabled on all three helper datasets, so their rows are
        // posted locally and written only by the grouped save in added.
        ligneActeDataSet = new LigneDataSet(fm);
        ligneActeDataSet.setAutoValid(false);
        ligneActeDataSet.setAutoSave(false);

        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(3);
        setLibelle(trans("Valider l'Ordonnance"));
        setDescription(trans("Permet de valider l'Ordonnance de paiement"));
        setChoixReversibiliteCritique(true);
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    @Override
    public void doAction(ActionEvent e)
    {
        try
        {
            if (getDataSet() == null)
            {
                throw new Exception("vous devez choisir l'Op à valider avant de lancer le traitement");
            }
            // The code comes from the current row of the attached op dataset.
            String code_Op = getDataSet().getString(Fop.Code);
            process(code_Op);
            notifyUserCorrectProcessEnd();
        }
        catch (Exception exp)
        {
            notifyError(trans("error"), exp);
            exp.printStackTrace();
        }
    }

    public void process(Map params) throws Exception
    {
        // Entry point for parameter maps; the op code is read under the Fop.Code key.
        process((String) params.get(Fop.Code));
    }

    public void process(String code_Op) throws Exception
    {
        // When nothing is attached, the find module's op dataset is attached here, so later
        // getDataSet calls inside process see it.
        SimpleDataSet sp = (SimpleDataSet) getDataSet();
        if (sp == null) {
            sp = (SimpleDataSet) fm.getDataSet(OpDataSet.CODE_CATEGORIE);
            setDataSet(sp);
        }
        // An empty code is taken from the current op row.
        if (fm.estVide(code_Op))
        {

            if (!sp.isOpen()) {
                throw new Exception(trans("preciser_l_Op"));
            }

            fm.setCurrentCategorie(Categorie.get(OpDataSet.CODE_CATEGORIE));
            code_Op = sp.getString(Facte.Code);
        }

        OpDataSet dsop = null;
        if (getDataSet().getTableName().equals(tablename))
        {
            dsop = (OpDataSet) getDataSet();
            // Pending edits on the op are saved first, so the validation starts from stored
            // values.
            dsop.saveChanges();
            // The op is relocated only when the current row is not already the requested code; an
            // unknown code ends the validation with an error.
            if (!dsop.getCode().equalsIgnoreCase(code_Op))
            {
                if (!dsop.locateById(code_Op, true))
                {
                    throw new Exception(trans("Ordonnance de paiement inexistant :") + " " + code_Op);
                }
            }
            // The autosave setting and the op and reception resolvers are captured here so the
            // finally block can put them back.
            boolean auto_save = dsop.isAutoSave();
            String valide = dsop.getString(Fop.Valide);
            String statutvie = dsop.getString(Fop.Statutvie);
            String statut = dsop.getString(Fop.Statut);
            QueryResolver old_qrop = (QueryResolver) dsop.getResolver();
            QueryResolver old_qrrecep = (QueryResolver) qdsrecept.getResolver();
            dsop.setAutoValid(false);
            dsop.setAutoSave(false);
            dsop.setResolver(qr);
            int nbEssais = 0;
            boolean commited = false;
            // The caller's autocommit mode is restored in the finally block, whatever the outcome.
            final boolean autocommit = fm.getDatabase().getAutoCommit();
            Exception except = null;
            // jusqu'a 5 essais, sauf erreur de validation metier
            try {
            // The post-increment tests 0 through 4 before each pass, so there are at most five
            // attempts.
            while (nbEssais++ < 5)
            {
                try
                {
                    // Autocommit is off so that the writes of one attempt can be rolled back
                    // together when any step fails.
                    fm.getDatabase().setAutoCommit(false);
                    // The order matters: the checks and totals come first, then the op status
                    // fields are set, then everything queued is saved.
                    miseajourbeforevalidate(null, dsop);
                    adding(dsop, null);
                    added(dsop);

                    commited = true;
                    break;
                }
                catch (Exception exp)
                {
                    except = exp;
                    exp.printStackTrace();
                    fm.getDatabase().rollback();
                    // A business error will not change on retry, so the loop stops. Any other
                    // failure waits 100 ms, reloads the op and its dependent datasets, and tries
                    // again.
                    if (exprecept != exp)
                    {
                        Thread.sleep(100);
                        if (dsop.locateById(code_Op, false))
                        {
                            dsop.refresh();
                            for (DataSet ds : dsop.getDataSetToSave())
                            {
                                ds.refresh();
                            }
                            // Refreshing can move the cursor, so the op is located again.
                            dsop.locateById(code_Op, false);
                        }
                    }
                    else
                    {
                        break;
                    }
                }
            }
            } finally {
                dsop.setResolver(old_qrop);
                qdsrecept.setResolver(old_qrrecep);
                fm.getDatabase().setAutoCommit(autocommit);
                dsop.setAutoSave(auto_save);
                dsop.setAutoValid(true);
            }
            // Not committed means the catch ran at least once, so except is non-null here. The op
            // is reloaded so that it shows the stored values before the error is rethrown.
            if (!commited)
            {
                if (dsop.locateById(code_Op, false))
                {
                    dsop.refresh();
                    for (DataSet ds : dsop.getDataSetToSave())
                    {
                        ds.refresh();
                    }
                    dsop.locateById(code_Op, false);
                }
                throw except;
            }

        }
        else
        {
            throw new Exception(trans("Aucune ordonnance de paiement selectionnee"));
        }

    }
    Fop fmo = new Fop();

    /**
     * Marks the op valid and gives it statutvie 321, the same code valideligne requires of the
     * budget line, and statut 2. The row is posted locally and written by added.
     */
    public void adding(DataSet dataSetop, ReadWriteRow newRow) throws Exception
    {
        dataSetop.setString(Fop.Valide, "1");
        dataSetop.setString(Fop.Statutvie, "321");
        dataSetop.setString(Fop.Statut, "2");
        dataSetop.post();


    }

    /**
     * The line must exist, must have statutvie 321 and must not have virement type 2. Each failure
     * is stored in exprecept, so process does not retry.
     */
    public void valideligne(String codeligne) throws Exception
    {
        if (ligneActeDataSet.searchLigne(codeligne) == 0)
        {
            exprecept = new BudgetException("Impossible de valider l'op car la ligne de l'acte n'existe pas");
            throw exprecept;
        }
        else
        {//statut vie
            if (!ligneActeDataSet.getCodeStatutVie().equals("321"))
            {
                exprecept = new BudgetException("Impossible de valider l'op, car la ligne budgetaire n'est pas active");
                throw exprecept;
            }
            if (ligneActeDataSet.getTypeVirementApplicable().equalsIgnoreCase("2"))
            {
                exprecept = new BudgetException("La ligne de associée à l'acte de l'op n'autorise pas les engagements. Veullez le changer");
                throw exprecept;
            }
        }
    }

    /**
     * Expects qdsacte to be positioned on the op's act by miseajourbeforevalidate. An act whose
     * valide is not 1 is rejected.
     */
    private void initAllBeforeSave(DataSet datasop, String codeact) throws Exception
    {
        boolean est_vide_reception = fm.estVide(datasop.getString(Fop.Reception));
        String coderecpt = datasop.getString(Fop.Reception);
        double montant_op = datasop.getDouble(Fop.Montant_op);
        if (qdsacte.getString(Facte.Valide).equals("1"))
        {//si acte valide

            qdsacte.setResolver(qr);
            String codeligne = qdsacte.getString(Facte.Ligne);
            
            if (ligneActeDataSet == null)
            {
                ligneActeDataSet = new LigneDataSet(fm);
                ligneActeDataSet.setAutoSave(false);
                ligneActeDataSet.setAutoValid(false);
            }
            // The line dataset is reused and refreshed when already on the act's line; otherwise
            // it is reloaded by select on the line code.
            if (ligneActeDataSet.isOpen() && ligneActeDataSet.getCode().equals(codeligne)) {
                ligneActeDataSet.refresh();
            }
            else
            {
                ligneActeDataSet.select(Fligne.Code, new String[]
                        {
                        codeligne
                        });
            }
            valideligne(codeligne);

            //Accès à la Table reception si celle ci n'est pas vide.
            if (!est_vide_reception)
            {
                // The reception is reloaded when closed or on another code; a select that returns
                // zero rows means it no longer exists.
                if (!qdsrecept.isOpen() || !qdsrecept.getString(Freception.Code).equals(coderecpt)) {
                    qdsrecept.select(Freception.Code, new String[]
                            {
                            coderecpt
                            });
                    if (qdsrecept.getRowCount() == 0) {
                        exprecept = new BudgetException(trans("Impossible de valider l'ordonnacement. Reception introuvale : " + coderecpt) + "\n" + "Verifier que celui ci n'est pas supprimer");
                        throw exprecept;
                    }
                }
                else {
                    qdsrecept.refresh();
                }
                qdsrecept.setResolver(qr);
                //verifier int acte de reception est egal à code acte
                if (!qdsrecept.getString(Freception.Acte).equals(codeact))
                {
                    exprecept = new BudgetException(trans("Impossible de valider l'ordonnacement. L'acte de l'OP est different de celui de la reception.") + " " + datasop.getString(Fop.Code));
                    throw exprecept;
                }
                if (!qdsrecept.getString(Freception.Valide).equalsIgnoreCase("1"))
                {
                    exprecept = new BudgetException(trans("Impossible de valider l'ordonnacement : la reception associée n'est pas validé"));
                    throw exprecept;
                }
            }

            //verifie la ligne est celle associé à l'acte
            if (!datasop.getString(Fop.Ligne).equals(codeligne))
            {
                exprecept = new BudgetException(trans("Impossible de valider l'ordonnacement. L'acte de l'OP est different de celui de la reception.") + " " + datasop.getString(Fop.Code));
                throw exprecept;
            }
            //verif montant total_eng de ligne
            double total_ordo1 = ligneActeDataSet.getDouble(Fligne.Total_ordonnance);
            double total_ordo2 = qdsacte.getDouble(Facte.Total_ordonnance);
            double total_ordo3 = 0;
            // Without a reception, reste_recept equals montant_op, so the reception part of the
            // credit test below can never fail.
            double reste_recept = montant_op;
            if (!est_vide_reception)
            {
                total_ordo3 = qdsrecept.getDouble(Freception.Total_ordonnance);
                reste_recept = qdsrecept.getDouble(Freception.Montant_facture) - total_ordo3;
            }

            // Available credit is the payment credit minus the amount already ordered. For
            // example, a credit of 1000 with a total of 700 leaves 300: an op of 250 passes, and
            // an op of 350 is rejected.
            double disponible_ordo = ligneActeDataSet.getDouble(Fligne.Credit_paiement) - total_ordo1;
            double disponible_acte2 = qdsacte.getDouble(Facte.Credit_paiement) - total_ordo2;

            if ((disponible_ordo < montant_op)
                    || (disponible_acte2 < montant_op)
                    || (reste_recept < montant_op))
            {
                exprecept = new BudgetException(trans("Impossible de valider l'ordonnacement. Credit insuffisant au niveau de la ligne, de l'acte ou de la reception"));
                throw exprecept;
            }

            // Each total grows by the op amount; in the example above, the line total goes from
            // 700 to 950.
            ligneActeDataSet.setDouble(Fligne.Total_ordonnance, total_ordo1 + montant_op);
            qdsacte.setDouble(Facte.Total_ordonnance, total_ordo2 + montant_op);
            if (!est_vide_reception)
            {
                qdsrecept.setDouble(Freception.Total_ordonnance, total_ordo3 + montant_op);
            }
            // The rows are only posted locally here; the database write happens in added.
            qdsacte.setAutoSave(false);
            qdsacte.post();

            qdsrecept.setAutoSave(false);
            if (!est_vide_reception)
            {
                qdsrecept.post();
            }
            ligneActeDataSet.post();

            qdsacte.setResolver(qr);
            ligneActeDataSet.setResolver(qr);
            // The reception, act, line and op are registered with the op's edit listener so that
            // they are saved with it.
            UpdaterEditListener upd = (UpdaterEditListener) ((SimpleDataSet) datasop).getEditListener();
            upd.addDataSetToSave(qdsrecept);
            upd.addDataSetToSave(qdsacte);
            upd.addDataSetToSave(ligneActeDataSet);
            upd.addDataSetToSave(datasop);
            saveUpdated = true;
            Logger.getGlobal().log(Level.INFO, "Ligne avant sauvegarde === {0}", ligneActeDataSet.toString());


            return;
        }
        else {
            exprecept = new BudgetException(trans("Impossible de valider l'ordonnacement : l'acte associé n'est pas validé"));
            throw exprecept;
        }
    }

    private void miseajourbeforevalidate(ReadWriteRow newRow, DataSet dsop) throws Exception
    {//on verifie si l'ordo a un acte ou non;

        // This check throws a plain Exception, not exprecept, so process treats it like any
        // non-business failure.
        if (dsop.getString(Fop.Valide).equalsIgnoreCase("1"))
        {

            throw new Exception(trans("Impossible de valider L'ordonnance de paiement car elle est deja validee "));
        }

        final String codeActe = dsop.getString(Fop.Acte);
        if (fm.estVide(codeActe))
        {
            exprecept = new BudgetException(trans("L'op ne possède pas encore d'acte!\n Veuillez en créer et lui associer par le traitement approprié dans le menu de gauche."));
            throw exprecept;
        }
        else
        {
            // The act code is kept in the field, which createActe also consults.
            codeacte = codeActe;
            if (qdsacte.isOpen() && qdsacte.getString("code").equals(codeacte)) {
                qdsacte.refresh();
            }
            else {
                qdsacte.select("code", new String[]
                        {
                            codeActe
                        });
            }

            initAllBeforeSave(dsop, codeActe);
        }

    }

    public void added(SimpleDataSet dataSet) throws Exception
    {
        // The line dataset's current resolver is captured and put back in the finally block.
        QueryResolver qrl = (QueryResolver) ligneActeDataSet.getResolver();
        try
        {
            // The op itself is added to its own save set. When the checks have run, the line
            // dataset and its dependents are added too.
            Set<DataSet> dts = dataSet.getDataSetToSave();
            dts.add(dataSet);

            if (saveUpdated)
            {
                Set<DataSet> lds = ligneActeDataSet.getDataSetToSave();
                dts.add(ligneActeDataSet);

                if (lds != null)
                    dts.addAll(lds);
            }

            for (DataSet ds : dts)
            {
                Logger.global.info(ds.getTableName());
            }
            // Every dataset in the set is registered with the op's OpEditListener before the
            // single saveChanges call writes them all.
            OpEditListener opEditListener = (OpEditListener) dataSet.getEditListener();
            for (DataSet ds : dts)
            {
                opEditListener.addDataSetToSave(ds);
            }
            dataSet.saveChanges(dts);



        }
        finally
        {
            ligneActeDataSet.setResolver(qrl);
        }
    }

    /**
     * Builds a new act from the op's amount, line, tiers, type, dates and observations, with
     * valide 0 and statutvie 221. It does this only when neither the op nor the codeacte field
     * holds an act code; otherwise it returns the opened dataset without inserting.
     */
    public DataSet createActe(DataSet dsop) throws Exception
    {
        final SimpleDataSet acte = new SimpleDataSet(fm, "acte", false);
        if (!acte.isOpen()) {
            acte.open();
        }

        String codeActe = dsop.getString(Fop.Acte);
        if (fm.estVide(codeActe) && fm.estVide(codeacte))
        {
            acte.insertRow(false);
            validerActe = new ValiderActe(fm);
            String code = acte.getString(Facte.Code);
            acte.setDouble(Facte.Montant_engagement, dsop.getDouble(Fop.Montant_op));
            acte.setDouble(Facte.Total_ordonnance, dsop.getDouble(Fop.Montant_op));
            acte.setString(Facte.Ligne, dsop.getString(Fop.Ligne));
            acte.setString(Facte.Comptabilite_analytique, "");
            acte.setString(Facte.Comptabilite_generale, "");
            acte.setString(Facte.Valide, "0");
            acte.setString(Facte.Statutvie, "221");
            acte.setString(Facte.Date_signature, dsop.getString(Fop.Date_signature));
            acte.setDouble(Facte.Montant_paye, dsop.getDouble(Fop.Montant_paye));
            acte.setString(Facte.Observations, dsop.getString(Fop.Observations));
            acte.setString(Facte.Objet_engagement, dsop.getString(Fop.Observations));

            acte.setString(Facte.Tiers, dsop.getString(Fop.Tiers));
            acte.setString(Facte.Typeacte, dsop.getString(Fop.Type));
            acte.setString(Facte.Code_avenant, "");
            acte.setString(Facte.Statut_acte, "");//!nouveau vide ayant pas de code avenant.
            code = acte.getString(Facte.Code);
            // calculerCode assigns the act code. codeacte and qdsacte then point to this new act,
            // so a later validation reuses it.
            validerActe.calculerCode(acte);
            codeacte = acte.getString(Facte.Code);
            qdsacte = acte;
            acte.post();

        }
        return acte;
    }

    public static void main(String[] args) throws Exception
    {
        LocalFindModule lfm = MainClass.getFindModule();
        OpDataSet opds = (OpDataSet) lfm.getDataSet(OpDataSet.CODE_CATEGORIE);
        // Sample run that locates a fixed op, attaches it and validates it through process.
        opds.locateById("1200008010", true);
        
        ValideOp ber = new ValideOp(lfm);
        ber.setDataSet(opds);

        ber.process("1200008010");
        lfm.closeSession();
        System.exit(0);
    }
}
