/*
 * Fills in derived values on prelevement rows through the add, update and insert hooks of
 * UpdaterEditListener. updating and inserted put today's date into an empty prelevement date
 * unless the linked bordereau's project equals the mserp.labo.eidproject parameter. adding always
 * rebuilds the label; updating rebuilds it only when the report section or the patient changed.
 * Lookup datasets for bordereaux, persons and units are created on first use and reused
 * afterwards.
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

import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fpersonne;
import evteno.hopital.ffiles.Fprelevement;

public class PrelevementEditListener extends UpdaterEditListener {

    LocalFindModule lfm;

    SimpleDataSet bsp;
    /**
     * Read once in the constructor and compared case-insensitively with the bordereau's Projet
     * value.
     */
    String project_EID;
    
    SimpleDataSet sp;
    SimpleDataSet utsp;

    public PrelevementEditListener(KeyProvider key, LocalFindModule fim, int codecat) {
        super(key, fim, codecat);
        this.lfm = fim;
        this.project_EID = this.lfm.getAppliParameters().getParameter("mserp.labo.eidproject");
    }

    /* (non-Javadoc)
     * @see megasoft.security.UpdaterEditListener#updating(com.borland.dx.dataset.DataSet, com.borland.dx.dataset.ReadWriteRow, com.borland.dx.dataset.ReadRow)
     */
    @Override
    public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
        // The base-class checks run first; if they throw, neither the date nor the label is
        // changed.
        super.updating(dataSet, newRow, oldRow);

        if (this.bsp == null) {
            this.bsp = new SimpleDataSet(this.lfm, "bordereaudeprestations", false, false);
        }

        String bord = newRow.getString(Fprelevement.Bordereau_de_prestations);
        // Stays empty when the bordereau is blank or not found, so such rows still get the default
        // date.
        String projet = "";

        if (!this.lfm.estVide(bord) && this.bsp.locateById(bord, true)) {
            projet = this.bsp.getString(Fbordereaudeprestations.Projet);
        }

        // Example: a blank date and a bordereau whose Projet equals the parameter leave the date
        // blank. Any other project, or none, sets it to AwtUtils.dbToday().
        if (this.lfm.estVide(newRow.getString(Fprelevement.Date_prelevement)) &&
                (!this.project_EID.equalsIgnoreCase(projet))) {
            String date_prise = AwtUtils.dbToday();
            newRow.setString(Fprelevement.Date_prelevement, date_prise);
        }

        String pallaisse = newRow.getString(Fprelevement.Section_rapport);
        String oldPal = oldRow.getString(Fprelevement.Section_rapport);
        String patient = newRow.getString(Fprelevement.Personne_patient);
        String oldPat = oldRow.getString(Fprelevement.Personne_patient);

        // The comparison ignores case, so changing only the letter case of either key does not
        // rebuild the label.
        if (pallaisse.equalsIgnoreCase(oldPal) && patient.equalsIgnoreCase(oldPat)) {
            return;
        }

        changeLibelle(newRow);
    }

    /**
     * Lorsque l'on enregistre une nouvelle donnée, on doit contrôler si le projet n'est pas l'EID.
     * Si c'est le cas, alors on ne met pas de date de prélèvement automatiquement.
     */
    @Override
    public void inserted(DataSet dataSet) {
        // Unlike updating, failures here are printed and swallowed, so this step never aborts the
        // insert.
        try {
            super.inserted(dataSet);

            if (this.bsp == null) {
                this.bsp = new SimpleDataSet(this.lfm, "bordereaudeprestations", false, false);
            }

            // Reads and writes the dataset's current row directly instead of a ReadWriteRow.
            String bord = dataSet.getString(Fprelevement.Bordereau_de_prestations);
            String projet = "";

            if (!this.lfm.estVide(bord) && this.bsp.locateById(bord, true)) {
                projet = this.bsp.getString(Fbordereaudeprestations.Projet);
            }

            if (this.lfm.estVide(dataSet.getString(Fprelevement.Date_prelevement)) &&
                    !this.project_EID.equalsIgnoreCase(projet)) {
                String date_prelevement = AwtUtils.dbToday();
                dataSet.setString(Fprelevement.Date_prelevement, date_prelevement);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see megasoft.security.UpdaterEditListener#adding(com.borland.dx.dataset.DataSet, com.borland.dx.dataset.ReadWriteRow)
     */
    @Override
    public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
        super.adding(dataSet, newRow);

        // The label uses whatever date the new row holds at this moment. A date filled in later by
        // inserted does not appear in it.
        changeLibelle(newRow);
    }

    /**
     * Cette méthode permet de changer le libelle d'un prélèvement
     */
    private void changeLibelle(ReadWriteRow newRow) throws Exception {
        String pallaisse = newRow.getString(Fprelevement.Section_rapport);
        String date_prelev = newRow.getString(Fprelevement.Date_prelevement);
        String patient = newRow.getString(Fprelevement.Personne_patient);

        if (this.sp == null) {
            this.sp = new SimpleDataSet(this.lfm, "personne", false, false);
        }

        if (this.utsp == null) {
            this.utsp = new SimpleDataSet(this.lfm, "unite", false, false);
        }

        String lib_unite;

        // A blank or unknown unit key gives an empty unit name, which drops the unit and "de" part
        // from the label.
        if (!this.lfm.estVide(pallaisse) && this.utsp.locateById(pallaisse, true)) {
            lib_unite = this.utsp.getString("libelle");
        } else {
            lib_unite = "";
        }

        String nom_patient;

        if (!this.lfm.estVide(patient) && this.sp.locateById(patient, true)) {
            nom_patient = this.sp.getString(Fpersonne.Nom);
        } else {
            nom_patient = "";
        }

        // Example: unit libelle U, patient name N and a date D give trans("Prelevement ") + " " +
        // trans(U) + " " + trans("de") + " " + N + " " + trans("du") + " " + trans(JJMM of D).
        // With no unit and no date, only the prefix, a space, N and a trailing space remain.
        newRow.setString(Fprelevement.Libelle,
                this.lfm.trans("Prelevement ") + " " +
                (this.lfm.estVide(lib_unite) ? "" : (this.lfm.trans(lib_unite) + " " + this.lfm.trans("de") + " ")) +
                nom_patient + " " +
                (this.lfm.estVide(date_prelev) ? "" : (this.lfm.trans("du") + " " + this.lfm.trans(AwtUtils.getJJMMDate(date_prelev)))));
    }


}
