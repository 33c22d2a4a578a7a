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
        SimpleDataSet bordereauPrestationDs = null;
        boolean inserted = false;
        try {
            PrestationDataSet prestationDs = (PrestationDataSet) dataSet;
            fm = prestationDs.getFm();
            bordereauPrestationDs = new SimpleDataSet(fm, "bordereaudeprestations", false);
            bordereauPrestationDs.open();

            factureDs = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
            autofacture = factureDs.isAutoSave();
            // Autosave is switched off on the invoice and its details before the line is inserted
            // and posted; the earlier settings are kept in fields and given back at the end.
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
            inserted = true;
            double qte = prestationDs.getQuantite();
            detailFacture.setString("CODEPRODUIT", prestationDs.getCodeProduit());
            detailFacture.setDouble("QUANTITE", qte);
            detailFacture.post();
            inserted = false;
            double total_ligne = detailFacture.getDouble("TOTAL LIGNE");
            // The unit price comes from the posted line total, e.g. 1500 over a quantity of 3
            // gives 500; a quantity of 0 gives Infinity or NaN, not an exception.
            double prix_unitaire = total_ligne / qte;
            prestationDs.setPrixUnitaire(prix_unitaire);
            prestationDs.setMontantPrestation(total_ligne);
            prestationDs.setDouble(Fprestation.Montant_tva, detailFacture.getDouble("TVA"));
            factureDs.setAutoSave(autofacture);
            detailFacture.setAutoSave(autodetail);
        } catch (Exception ex) {
            // Any failure, including a dataset that is not a PrestationDataSet, is printed and
            // passed on to the caller; a detail line not yet posted is cancelled and the autosave
            // of the invoice and its details is given back.
            ex.printStackTrace();
            if (inserted) {
                detailFacture.cancel();
            }
            if (factureDs != null) {
                factureDs.setAutoSave(autofacture);
            }
            if (detailFacture != null) {
                detailFacture.setAutoSave(autodetail);
            }
            if (ex instanceof DataSetException) {
                throw (DataSetException) ex;
            }
            throw new RuntimeException(ex);
        } finally {
            if (bordereauPrestationDs != null) {
                bordereauPrestationDs.close();
            }
        }
    }
}
