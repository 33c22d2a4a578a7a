/*
 * Keeps the Libelle of a transfer slip row in step with where it came from, for both added and
 * updated rows. When Personne_provenance is filled, the label is built from that person's name in
 * the "personne" lookup. When it is empty, the label is built from the "unite" row found by
 * Pallaisse. The two lookup datasets are opened only when first needed and then reused by later
 * rows.
 */
package evteno.hopital.dataset;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;
import megasoft.util.SimpleDataSet;

import evteno.hopital.ffiles.Fbordereautransfert;

public class BordereauTransfertEditListener extends UpdaterEditListener {

    LocalFindModule lfm;
    SimpleDataSet sp;
    SimpleDataSet utsp;


    public BordereauTransfertEditListener(KeyProvider key, LocalFindModule fim, int codecat) {
        super(key, fim, codecat);
        lfm = fim;
    }

    public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
        super.updating(dataSet, newRow, oldRow);
        String prov = newRow.getString(Fbordereautransfert.Personne_provenance);
        String old_prov = oldRow.getString(Fbordereautransfert.Personne_provenance);
        // Recomputes when either value is empty or the two differ ignoring case. Example: "P1" to
        // "p1" keeps the label, "P1" to "P2" rebuilds it, and empty to empty rebuilds it because
        // the unit or date may have changed.
        if (lfm.estVide(prov) || lfm.estVide(old_prov) || !prov.equalsIgnoreCase(old_prov)) {
            changeLibelle(newRow);
        }
    }

    public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
        super.adding(dataSet, newRow);
        changeLibelle(newRow);
    }

    /**
     * If the lookup row is not found, Libelle is left as it was, and nothing here reports the
     * miss.
     */
    private void changeLibelle(ReadWriteRow newRow) throws Exception {
        String prov = newRow.getString(Fbordereautransfert.Personne_provenance);
        if (lfm.estVide(prov)) {
            if (utsp == null) {
                utsp = new SimpleDataSet(lfm, "unite", false, false);
            }
            if (utsp.locateById(newRow.getString(Fbordereautransfert.Pallaisse), true)) {
                // The unit libelle is passed through lfm.trans, and the shipping date is shortened
                // with AwtUtils.getJJMMDate.
                newRow.setString(Fbordereautransfert.Libelle, lfm.trans("Fiche d'accompagnement") + " " + lfm.trans(utsp.getString("libelle")) + " " + AwtUtils.getJJMMDate(newRow.getString(Fbordereautransfert.Date_expedition)));
            }
        } else {
            if (sp == null) {
                sp = new SimpleDataSet(lfm, "personne", false, false);
            }
            if (sp.locateById(prov, true)) {
                // Unlike the unit branch, the person's nom is used as stored without translation.
                newRow.setString(Fbordereautransfert.Libelle, lfm.trans("Fiche") + " EID " + sp.getString("nom") + " " + lfm.trans("du") + " " + AwtUtils.getJJMMDate(newRow.getString(Fbordereautransfert.Date_expedition)));
            }
        }
    }
}
