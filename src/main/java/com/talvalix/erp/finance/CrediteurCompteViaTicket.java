/*
 * Credits the selected account row with the montant of a ticket found by its card number, then
 * moves the ticket to a new status. okPerformed reads numero_carte from the parameter dataset and
 * calls process. process looks the ticket up, checks its code_statut_vie and adds the amount to
 * the account. It then saves ticket and account in one saveChanges call. The find module fm must
 * be set first, by a constructor, by init or lazily in okPerformed.
 */
package com.talvalix.erp.finance;

import com.borland.dx.dataset.DataSet;
import com.talvalix.ai.ValeurStatutVie;
import com.talvalix.services.ServiceLocator;
import com.talvalix.util.AutoSave;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Dao;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;
import evteno.ffiles.Fcomticket;

public class CrediteurCompteViaTicket extends TraitementAdapter {

    Map produits;
    ServiceLocator locator;
    Dao dao;
    SimpleDataSet pds;
    String[] copyCols;
    String champNombre;
    String champNbCols;
    String champNumeroSerie;
    /**
     * The single parameter field the user fills in; its value reaches process as the ticket
     * number.
     */
    String ChampNumero = "numero_carte";

    public CrediteurCompteViaTicket() {
        super();
    }

    /**
     * Binds the find module and registers numero_carte as the only parameter; init repeats this
     * setup for instances built with the no-arg constructor.
     */
    public CrediteurCompteViaTicket(LocalFindModule lfm) {
        super();
        this.fm = lfm;
        setLibelle(trans("Crediter le compte"));

        setParametres(new String[]{ChampNumero}, true);
    }

    @Override
    public void init(LocalFindModule lfm) {
        this.fm = lfm;
        setLibelle(trans("Crediter le compte"));

        setParametres(new String[]{ChampNumero}, true);
    }

    public void process(String numval) throws Exception {
        new Fcomticket();
        SimpleDataSet sp = (SimpleDataSet) fm.getDataSet(3217874);
        sp.select("numero_valeur", new String[]{numval});
        if (sp.getRowCount() == 0) {
            throw new Exception("numero_carte_inconnu");
        }
        String sv = sp.getString("code_statut_vie");
        // A null status becomes empty so the equals calls cannot fail; it is then refused as
        // carte_non_activee.
        if (sv == null) {
            sv = "";
        }
        // Closed cards are tested first so they report carte_cloturee; any status other than "321"
        // is refused, and all checks run before any row changes.
        if (sv.equals(ValeurStatutVie.CLOTURE)) {
            throw new Exception("carte_cloturee");
        }
        if (!sv.equals("321")) {
            throw new Exception("carte_non_activee");
        }
        DataSet ds = getDataSet();
        if (ds == null) ds = fm.getCurrentDataset();
        if (ds.isOpen() == false || ds.getRowCount() == 0) throw new Exception("compte non selectionne");
        DataSet[] dss = null;
        if (ds instanceof CreditableDataSet) dss = ((CreditableDataSet) ds).crediter(sp.getDouble("montant"));
        else {
            // Without CreditableDataSet the credit column is raised in place, e.g. credit 50 plus
            // montant 20 gives 70.
            ds.setDouble("credit", ds.getDouble("credit") + sp.getDouble("montant"));
        }

        AutoSave as = null;
        boolean bas = false;
        // The account's auto-save flag is remembered so the finally block can restore it after the
        // grouped save.
        if (ds instanceof AutoSave) {
            as = (AutoSave) ds;
            bas = as.isAutoSave();
        }

        try {
            if (as != null) as.setAutoSave(false);
            sp.setAutoSave(false);
            ds.post();
            sp.setString("code_statut_vie", "322");
            sp.setAutoSave(false);
            sp.post();
            // In this branch both rows go out in one call; in the other, only the returned
            // datasets and the ticket are saved, so ds is saved there only if crediter returned
            // it.
            if (dss == null) fm.getDatabase().saveChanges(new DataSet[]{sp, ds});
            else {
                // the datasets returned by the credit, plus the ticket
                DataSet[] d2 = new DataSet[dss.length + 1];
                for (int i = 0; i < dss.length; i++) {
                    d2[i] = dss[i];
                }
                d2[dss.length] = sp;
                fm.getDatabase().saveChanges(d2);
            }
        } finally {
            // Restores the account's previous flag, but always turns the ticket's auto-save back
            // on whatever it was before.
            if (as != null) as.setAutoSave(bas);
            sp.setAutoSave(true);
        }


    }

    /**
     * Errors from process are printed and reported through notifyError, not rethrown.
     */
    public void okPerformed(ActionEvent e) {
        if (fm == null) {
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        DataSet dp = getParametersDataSet();

        try {
            process(dp.getString(ChampNumero));
        } catch (Exception ig) {
            ig.printStackTrace();
            notifyError("Erreur", ig);
        }
    }

    /**
     * True for null, empty or whitespace-only text, e.g. "  ".
     */
    private boolean estVide(String priorite) {
        return (priorite == null || priorite.trim().length() == 0);
    }

    /**
     * Runs process against one fixed account row and ticket number, then closes the session and
     * exits the JVM.
     */
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        CrediteurCompteViaTicket tg = new CrediteurCompteViaTicket(lfm);
        SimpleDataSet ds = (SimpleDataSet) lfm.getDataSet(3220923);
        ds.locateById("1200008056", true);
        tg.setDataSet(ds);
        tg.process("101007623160727");
        lfm.closeSession();
        System.exit(0);
    }

}
