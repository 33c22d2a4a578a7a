package evteno.hopital.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;

/**
 * When a PrestationDataSet column changes, adds an invoice detail line for its product and
 * quantity, then copies the line's total, unit price and TVA back to the prestation.
 */
public class PrixUnitaireListener extends ColumnChangeAdapter {

    LocalFindModule fm;
    FactureDataSet factureDs;
    DetailFactureDataSet detailFacture;
    boolean autofacture, autodetail;

    public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
        try {
            PrestationDataSet prestationDs = (PrestationDataSet) dataSet;
            fm = prestationDs.getFm();
            SimpleDataSet bordereauPrestationDs = new SimpleDataSet(fm, "bordereaudeprestations", false);
            bordereauPrestationDs.open();

            factureDs = (FactureDataSet) fm.getDataSet(10);
            autofacture = factureDs.isAutoSave();
            // Autosave is switched off on the invoice and its details before the line is inserted
            // and posted; the earlier settings are kept in fields.
            factureDs.setAutoSave(false);
            String bordereauPrestation = prestationDs.getCodeBordereauPrestations();
            bordereauPrestationDs.locateById(bordereauPrestation, true);

            // The invoice is found through the bordereau's current devis code.
            factureDs.locateById(bordereauPrestationDs.getString(Fbordereaudeprestations.Code_devis_courant), true);
            detailFacture = factureDs.getDetailFactureDataSet();
            autodetail = detailFacture.isAutoSave();
            detailFacture.setAutoSave(false);
            detailFacture.open();
            detailFacture.insertRow(false);
            double qte = prestationDs.getQuantite();
            detailFacture.setString("CODEPRODUIT", prestationDs.getCodeProduit());
            detailFacture.setDouble("QUANTITE", qte);
            detailFacture.post();
            double total_ligne = detailFacture.getDouble("TOTAL LIGNE");
            // The unit price comes from the posted line total, e.g. 1500 over a quantity of 3
            // gives 500; a quantity of 0 gives Infinity or NaN, not an exception.
            double prix_unitaire = total_ligne / qte;
            prestationDs.setPrixUnitaire(prix_unitaire);
            prestationDs.setMontantPrestation(total_ligne);
            prestationDs.setDouble(Fprestation.Montant_tva, detailFacture.getDouble("TVA"));
        } catch (Exception ex) {
            // Any failure, including a dataset that is not a PrestationDataSet, is only printed;
            // steps already done stay done.
            ex.printStackTrace();
        }
    }
}
