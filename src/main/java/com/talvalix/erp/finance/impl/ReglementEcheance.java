/*
 * Treatment that settles marked instalments (echeances) against the current payment record. init
 * declares three parameters and attaches change listeners to two of them. readParams checks the
 * payment, sets default parameter values while the initz guard is on, then searches the
 * instalments of the payment's client or supplier. When a listened-to parameter changes
 * afterwards, fixerParams runs the search again, by account or by person. okPerformed calls
 * regler, which walks the instalment dataset and settles each marked row until a settlement
 * returns zero or less.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.awt.event.ActionEvent;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.ReglementDataSet;

public class ReglementEcheance extends TraitementAdapter {
    /**
     * Created on first use in readParams or fixerParams from the payment dataset found at that
     * moment, then reused on later calls.
     */
    DefaultRechercheEcheances dre;

    public ReglementEcheance(LocalFindModule lfm) {
        init(lfm);
    }

    public ReglementEcheance() {
    }

    @Override
    public void init(LocalFindModule lfm) {
        try {
            setLibelle("regler echeances selectionnees");
            fm = lfm;
            setDescription("Regle les echeances qui seront selectionnees. Il faudra selectionner chaque echeance en la marquant, à partir du controle de zoom.");
            // Parameter names are taken as written; the trailing true is passed through to the
            // base class unchanged.
            setParametres(new String[]{
                        "bool_personne",
                        "code_libelle_statutecheance_statut",
                        "zoom_code_3217810_echeance"
                    }, true);
            // The parameters dataset is created only if the base class has none yet.
            if (getParametersDataSet() == null) {
                try {
                    this.createParametersDataSet();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Only these two parameters get listeners, so changing zoom_code_3217810_echeance does
            // not rerun the search.
            this.getParametersDataSet().getColumn("bool_personne").addColumnChangeListener(
                    new ParamChangeListener());
            this.getParametersDataSet().getColumn("code_libelle_statutecheance_statut").
                    addColumnChangeListener(new ParamChangeListener());
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        } catch (DataSetException ex) {
            ex.printStackTrace();
        }
    }
    /**
     * fixerParams does nothing while this is true.
     */
    boolean initz = true;

    /**
     * Uses the treatment's own dataset, or the find module's payment dataset when there is none. A
     * closed payment returns silently, and an empty one raises an error. On any error the user is
     * notified and super.readParams is skipped.
     */
    public void readParams() throws Exception {
        try {
            // Prints the current call stack to standard error on every call.
            Thread.dumpStack();
            ReglementDataSet rds = null;
            rds = (ReglementDataSet) getDataSet();
            if (rds == null) {
                rds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
            }
            if (!rds.isOpen()) {
                return;
            }
            if (rds.getRowCount() == 0) {
                throw new Exception("pas de reglement selectionne");
            }
            // Setting the defaults fires the change listeners while initz is true, so fixerParams
            // skips them. Once initz is false, later parameter edits rerun fixerParams.
            initz=true;
            getParametersDataSet().setBoolean("bool_personne", true);
            getParametersDataSet().setString("code_libelle_statutecheance_statut", "3%");
            initz=false;
            if (dre == null) {
                dre = new DefaultRechercheEcheances(fm, rds);
            }
            // A type_reglement of "1" selects the client code; any other value selects the
            // supplier code.
            String personne = rds.getString("type_reglement").compareTo("1") == 0 ? rds.getString("CODE_CLIENT") : rds.getString("code_fournisseur");

            if (fm.estVide(personne)) {
                throw new Exception("pas de client ou de fournisseur");
            }
            dre.rechercherEcheancesPersonne(personne, "3%");
        } catch (Exception e) {
            e.printStackTrace();
            notifyError("erreur", e);
            return;
        }
        super.readParams();
    }

    public void okPerformed(ActionEvent e) {
        try {
            regler();
        } catch (Exception ex) {
            Logger.getLogger(ReglementEcheance.class.getName()).log(Level.SEVERE, null, ex);
            notifyError("erreur", ex);
        }
    }

    /**
     * Returns without doing anything if either dataset is closed or empty. The starting remainder
     * is read from avoir but is replaced by each settlement's result. For example, if the first
     * marked row returns 40 and the second returns 0, the loop stops after the second row.
     * Unmarked rows are skipped, and the loop also ends when next() finds no more rows.
     */
    public void regler() throws Exception {
        EcheanceDataSet eds = (EcheanceDataSet) fm.getDataSet(EcheanceDataSet.CODE_CATEGORIE);
        if (!eds.isOpen() || eds.getRowCount() == 0) {
            return;
        }
        ReglementDataSet rds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
        if (!rds.isOpen() || rds.getRowCount() == 0) {
            return;
        }
        double reste = rds.getDouble("avoir");
        eds.first();
        do {
            if (eds.getBoolean("marque")) {
                reste = eds.regler(null, rds);
                if (reste <= 0) {
                    return;
                }
            }
        } while (eds.next());

    }

    /**
     * Uses the payment's settlement account only when bool_personne is false and that account is
     * not empty; otherwise it searches by person.
     */
    public void fixerParams() throws DataSetException {
        if (initz) {
            return;
        }
        ReglementDataSet rds = null;
        rds = (ReglementDataSet) getDataSet();
        if (rds == null) {
            try {
                rds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
            } catch (Exception ex) {
                Logger.getLogger(ReglementEcheance.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (!rds.isOpen()) {
            return;
        }
        if (rds.getRowCount() == 0) {
            return;
        }
        if (dre == null) {
            dre = new DefaultRechercheEcheances(fm, rds);
        }
        boolean bp = getParametersDataSet().getBoolean("bool_personne");
        String statut = getParametersDataSet().getString("code_libelle_statutecheance_statut");
        String personne = rds.getString("type_reglement").compareTo("1") == 0 ? rds.getString("CODE_CLIENT") : rds.getString("code_fournisseur");
        String compte = null;
        if (!bp) {
            compte = rds.getString("type_reglement").compareTo("1") == 0 ? rds.getString("compte_reglement_client") : rds.getString("compte_reglement_fournisseur");

        }
        try {
            // An account search uses the chosen status. Otherwise the person search also uses
            // the chosen status, or "3%" when none is chosen.
            if (!bp && !fm.estVide(compte)) {
                dre.rechercherEcheancesCompte(compte, statut);
            } else {
                dre.rechercherEcheancesPersonne(personne, fm.estVide(statut) ? "3%" : statut);
            }
        } catch (Exception exp) {
            // Search failures are wrapped in a DataSetException so they fit the method's declared
            // exception.
            throw new DataSetException(62, exp.getMessage(), exp);
        }

    }

    /**
     * Any failure from fixerParams is printed and reported to the user but not rethrown, so the
     * parameter change itself goes through.
     */
    class ParamChangeListener extends ColumnChangeAdapter {

        public ParamChangeListener() {
        }

        @Override
        public void changed(DataSet ds, Column column, Variant variant) throws DataSetException {
            try {
                fixerParams();
            } catch (Exception ignore) {
                ignore.printStackTrace();
                notifyError("erreur", ignore);
            }
        }
    }
}
