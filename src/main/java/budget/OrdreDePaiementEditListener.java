/*
 * Guards payment-order rows during edits: it refuses any change to a row already validated and,
 * when a row is being validated, checks its linked OP rows first. updating and adding let
 * UpdateEditListener run, then call beforeValidationSetup whenever the new Valide is "1". That
 * method loads the opordredepaiement rows for the order, requires each to be validated and their
 * total not to exceed the order's amount, sets the order's Statut to "2", and gathers the loaded
 * datasets into datasetToUpdate with one shared resolver. afterValidationSetup clears that array.
 */
package budget;

import InterGest.util.KeyProvider;

import budget.ffiles.Fopordredepaiement;
import budget.ffiles.Fordredepaiement;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdateEditListener;
import megasoft.util.SimpleDataSet;

/**
 * Déclaration des classes EditListener
 */

public class OrdreDePaiementEditListener extends UpdateEditListener {
    ActeDataSet acteDataset;
    OpDataSet opDataset;
    ReceptionDataSet receptionDataset;
    /**
     * Filled by beforeValidationSetup: index 0 holds the link rows, then one dataset per OP, and
     * last the order dataset itself.
     */
    QueryDataSet[] datasetToUpdate;
    /**
     * Holds the most recent exception built just before it is thrown.
     */
    Exception exprecept;
    boolean saveUpdated = false;
    boolean isacteas;
    boolean isreceptionas;
    double montantop;
    double montantdispoligne;
    QueryDataSet qdsop;
    QueryDataSet qdsligne;
    QueryDataSet qdsopord;
    LocalFindModule lfm;
    Set setPoss = null;

    public OrdreDePaiementEditListener(KeyProvider key, LocalFindModule fim, int codecat) {
        super(key, fim, codecat);
        lfm = fim;

    }

    public void updating(DataSet regl, ReadWriteRow newValues, ReadRow oldValues) throws Exception {
        super.updating(regl, newValues, oldValues);
        // A row whose old Valide is "1" can't be changed at all, un-validating included; this runs
        // after the parent's own checks.
        if (oldValues.getString(Fordredepaiement.Valide).equals("1")) {
            exprecept = new DataSetException("modifications d'un enregistrement valide interdites : " + regl.toString());
            throw exprecept;
        }
        if (newValues.getString(Fordredepaiement.Valide).equals("1")) {
            beforeValidationSetup(regl, newValues);
        }
    }

    public void updated(DataSet regl) {
        super.updated(regl);

    }

    public void adding(DataSet regl, ReadWriteRow newValues) throws Exception {
        super.adding(regl, newValues);
        // A row added with Valide "1" runs the same checks as one moved to it in updating.
        if (newValues.getString(Fordredepaiement.Valide).equals("1")) {
            beforeValidationSetup(regl, newValues);
            if (montantop > montantdispoligne) {
                exprecept = new Exception(
                        "Impossible de valider : Le montant autorisé est inférieur au montant disponible");
                throw exprecept;
            }
        }
    }

    public void added(DataSet regl) {
        super.added(regl);
    }

    public void initvalues(ReadWriteRow ipb) {

    }

    public void beforeValidationSetup(DataSet ordredepaiementds, ReadWriteRow ordredepaiementrow) throws Exception {
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(3);
        double montantordre = 0.0;
        String codeop = null;

        ParameterRow opordParams = new ParameterRow();
        opordParams.addColumn("ordredepaiement", Variant.STRING);
        // Code is read from the dataset's current row, not from ordredepaiementrow, so the dataset
        // must be positioned on the order being saved.
        opordParams.setString("ordredepaiement", ordredepaiementds.getString(Fordredepaiement.Code));
        qdsopord = new QueryDataSet();
        qdsopord.setQuery(new QueryDescriptor(fm.getDatabase(),
                "select * from opordredepaiement where " + Fopordredepaiement.Ordredepaiement + " = ?",
                opordParams, true)); // requête des op liées à l'ordre de paiement courant

        qdsopord.executeQuery(); // exécuter la requête

        // With no linked rows validation is refused; this count also ensures the do-while's first
        // pass reads a real row, and next() ends the loop after the last one.
        if (qdsopord.getRowCount() > 0) {
            List opDatasets = new ArrayList();
            do {
                if (!qdsopord.getString(Fopordredepaiement.Valide).equals("1")) {
                    exprecept = new Exception(
                            "veuillez valider toutes les op associées à l'ordre paiement");
                    throw exprecept;
                }

                // Example: link rows of 300 and 250 give montantordre 550; with Montant_ordre 500
                // the check below throws, with 600 it passes.
                montantordre += qdsopord.getDouble(Fopordredepaiement.Montant);
                qdsop = new QueryDataSet();
                codeop = qdsopord.getString(Fopordredepaiement.Code);
                ParameterRow opParams = new ParameterRow();
                opParams.addColumn("code", Variant.STRING);
                opParams.setString("code", codeop);
                qdsop.setQuery(new QueryDescriptor(fm.getDatabase(),
                        "select * from op where code = ?",
                        opParams, true));
                qdsop.executeQuery();
                qdsop.setResolver(qr);
                opDatasets.add(qdsop);
            } while (qdsopord.next());

            if (montantordre > ordredepaiementds.getDouble(Fordredepaiement.Montant_ordre)) {
                exprecept = new Exception(
                        "vous ne pouvez ordonnancer plus que le montant de l'ordre de paiement");
                throw exprecept;
            }

            ordredepaiementds.setString(Fordredepaiement.Statut, "2");
            // Two extra slots, qdsopord in front and the order dataset at the end; three link rows
            // give a length of 5.
            datasetToUpdate = new QueryDataSet[opDatasets.size() + 2];
            datasetToUpdate[0] = qdsopord;
            for (int i = 0; i < opDatasets.size(); i++) {
                datasetToUpdate[i + 1] = (QueryDataSet) opDatasets.get(i);
            }
            // The cast requires the order dataset to be a QueryDataSet, otherwise a
            // ClassCastException is thrown.
            datasetToUpdate[opDatasets.size() + 1] = (QueryDataSet) ordredepaiementds;
            qdsop.setResolver(qr);
            ((QueryDataSet) ordredepaiementds).setResolver(qr);
        } else {

            exprecept = new Exception(
                    "Impossible de valider : Le montant autorisé est inférieur au montant disponible");
            throw exprecept;
        }

    }
    public void added(SimpleDataSet ds) throws Exception {

    }

    public void afterValidationSetup() {

        if (datasetToUpdate != null) {
        }

        // Reset so a later validation starts without the previous run's datasets.
        datasetToUpdate = null;
    }

}
