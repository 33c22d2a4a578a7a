/*
 * Edit listener for bordereaudeprestations rows. On insert it stamps today's date, and on add it
 * takes a per-day order number and turns a percentage Taux_remise into a fraction. On update it
 * does the same rate conversion, but only when the rate was changed. calculMontantPrestations is
 * called separately and writes three totals summed from the prestations linked to the current
 * bordereau. The remaining overrides only delegate to the superclass.
 */
package evteno.hopital.dataset;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.talvalix.ai.ValeurStatutVie;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdateEditListener;
import megasoft.util.AwtUtils;

import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.utils.DayOrderKeyProvider;

public class BordereauUpdaterEditListener extends UpdateEditListener {

    LocalFindModule lfm;

    boolean savebord = false;
    boolean autodevis;
    boolean autodetail;
    boolean autobord;
    boolean autovdevis;
    boolean autovdetail;
    /**
     * Built on the first add and then reused, so each later add draws its number from the same
     * provider.
     */
    DayOrderKeyProvider dok;

    public BordereauUpdaterEditListener(KeyProvider key, LocalFindModule fim, int codecat) {
        super(key, fim, codecat);
        lfm = fim;
    }

    public void canceling(DataSet dataSet) throws Exception {
        super.canceling(dataSet);
    }

    public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
        super.updating(dataSet, newRow, oldRow);
        {
            double taux_remise = newRow.getDouble(Fbordereaudeprestations.Taux_remise);
            double old_taux_remise = oldRow.getDouble(Fbordereaudeprestations.Taux_remise);
            // A rate above 1 is read as a percent, so 20 becomes 0.2. The change check stops an
            // unchanged rate from being divided again: 250 becomes 2.5 once, then stays 2.5 on the
            // next edit instead of becoming 0.025. A rate of exactly 1 is kept.
            if (taux_remise != old_taux_remise && taux_remise > 1) {
                taux_remise = taux_remise / 100;
                newRow.setDouble(Fbordereaudeprestations.Taux_remise, taux_remise);
            }
        }
    }

    public void inserted(DataSet dataSet) {
        super.inserted(dataSet);
        // The same database-format date goes into both Date_bordereau and the
        // Fprestation.Date_debut column of the inserted row.
        String date_debut = AwtUtils.dbToday();
        dataSet.setString(Fbordereaudeprestations.Date_bordereau, date_debut);
        dataSet.setString(Fprestation.Date_debut, date_debut);
    }

    public void updated(DataSet dataSet) {
        super.updated(dataSet);
    }

    public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
        super.adding(dataSet, newRow);
        if (dok == null) {
            dok = new DayOrderKeyProvider(lfm, "bordereaudeprestations");
        }
        // The day order number is set on each add, before the rate is normalised.
        newRow.setInt(Fbordereaudeprestations.Numero_ordre_jour, dok.getNextKey());
        double taux_remise = newRow.getDouble(Fbordereaudeprestations.Taux_remise);
        // A new row has no old value, so any rate above 1 is divided by 100, e.g. 15 becomes 0.15.
        if (taux_remise > 1) {
            taux_remise = taux_remise / 100;
            newRow.setDouble(Fbordereaudeprestations.Taux_remise, taux_remise);
        }
    }

    public void added(DataSet dataSet) {
        super.added(dataSet);
    }

    public void deleting(DataSet dataSet) throws Exception {
        super.deleting(dataSet);
    }

    public void validateRow(ReadWriteRow newRow) {
        super.validateRow(newRow);
    }

    /**
     * Reads the current row's Code and filters dataset 10119 to the prestations of that bordereau.
     * The three totals are then written back to the current row of ds.
     */
    public void calculMontantPrestations(DataSet ds) throws Exception {
        String code_bord = ds.getString(Fbordereaudeprestations.Code);
        PrestationDataSet prestds = (PrestationDataSet) lfm.getDataSet(10119);
        prestds.open();
        prestds.select(Fprestation.Bordereau_de_prestations, new String[]{code_bord});
        if (prestds.getRowCount() == 0) {
            // With no linked prestations the method returns early, so totals already stored in ds
            // stay as they were.
            return;
        }
        double montant_actives = 0.;
        double montant_valide = 0.;
        double montant_facture = 0.;
        prestds.last();
        prestds.first();
        // The do-while reads the first row before calling next, and the early return above
        // guarantees that row exists.
        do {
            double montant_prest = prestds.getMontantPrestation();
            // The three tests are independent, so one prestation can count in several totals.
            // Example: an active, valide "1", billed "2" prestation of 100 adds 100 to all three.
            if (prestds.getCodeStatutVie().equals(ValeurStatutVie.ACTIF_OU_CLOTURE)) {
                montant_actives = montant_actives + montant_prest;
            }
            if (prestds.getStatutFacturation().equals("2")) {
                montant_facture = montant_facture + montant_prest;
            }
            if (prestds.getValide().equals("1")) {
                montant_valide = montant_valide + montant_prest;
            }
        } while (prestds.next());
        ds.setDouble(Fbordereaudeprestations.Montant_total_prestations_actives, montant_actives);
        ds.setDouble(Fbordereaudeprestations.Montant_total_prestations_valides, montant_valide);
        ds.setDouble(Fbordereaudeprestations.Montant_total_prestations_facturees, montant_facture);
    }

}
