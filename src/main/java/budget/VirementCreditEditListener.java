/*
 * Keeps credit-transfer rows consistent with the budget lines they draw on while a dataset edits
 * them. New rows get a Code built from the signature date and the next key. A stored row whose
 * Valide flag is "1" can no longer be changed, and deletion is always refused. When an update
 * switches Valide to "1", the row's Sortie and Entree amounts are added to its line in
 * ligneVirementDataSet and posted there. setDataSet must run before any save, since it fetches
 * that line dataset and builds addedDataSet, which added and updated save in one call.
 */
package budget;

import InterGest.util.KeyProvider;

import budget.ffiles.Facte;
import budget.ffiles.Fligne;
import budget.ffiles.Fvirementcredit;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.GlobalKeyProvider;
import megasoft.util.dbu;

public class VirementCreditEditListener extends UpdaterEditListener {

    public VirementCreditEditListener() {
        setAutoValid(false);
    }

    /**
     * Returns true when the update may go on, and throws if the stored row is already valid. A
     * null flag on either side counts as an empty string, so null to "1" is seen as a change. When
     * the flag changes, r.check and registerValidateEvent are both called with 5 before true is
     * returned.
     */
    public boolean validate(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
        String oldValidate = oldRow.getString(Facte.Valide);
        String newValidate = newRow.getString(Facte.Valide);
        if (oldValidate == null) {
            oldValidate = "";
        }
        if (newValidate == null) {
            newValidate = "";
        }
        // Once the stored Valide is "1", every update of the row fails here, whatever the new
        // values are.
        if (oldValidate.compareTo("1") == 0) {
            throw new DataSetException("modifications d'un enregistrement valide interdites");
        }
        if (newValidate.compareTo(oldValidate) != 0) {
            if (oldValidate.compareTo("1") == 0) {
                r.check(6, ccat);
                registerValidateEvent(dataSet, newRow, oldRow, 6);
                return false;
            } else {
                r.check(5, ccat);
                registerValidateEvent(dataSet, newRow, oldRow, 5);

                return true;
            }
        } else {
            return true;
        }
    }
    Facte fmo = new Facte();

    /**
     * met a jour les lignes budgetaires concernees dans ligneDataSet
     * @param newrow ReadWriteRow
     * @param ds DataSet
     */
    void updateMouvement(ReadWriteRow newrow, DataSet ds) throws Exception {
        Thread.dumpStack();
        // searchLigne returning 0 means no budget line with the transfer's Ligne code was found,
        // and nothing is written then.
        if (ligneVirementDataSet.searchLigne(newrow.getString(Fvirementcredit.Ligne)) == 0) {
            throw new Exception("la ligne n'existe pas!");
        }
        // Autosave of the line dataset is off only for the post below and is turned back on right
        // after; majDisponibleLigne does the same.
        ligneVirementDataSet.setAutoSave(false);

        ligneVirementDataSet.addVirementSortie(newrow.getDouble(Fvirementcredit.Sortie));
        ligneVirementDataSet.addVirementEntree(newrow.getDouble(Fvirementcredit.Entree));
        ligneVirementDataSet.post();
        ligneVirementDataSet.setAutoSave(true);
    }
    QueryDataSet lastMouvementDataSet = new QueryDataSet();
    QueryDataSet lMouvementDataSet = new QueryDataSet();
    QueryDataSet lastCodeDataSet;
    QueryDataSet lCodeDataSet = new QueryDataSet();
    QueryDataSet firstMouvementDataSet = new QueryDataSet();
    QueryDataSet firstCodeDataSet = new QueryDataSet();
    QueryDataSet updatedMouvementDataSet = new QueryDataSet();
    /**
     * Budget-line dataset taken from the find module by setDataSet; updateMouvement and
     * majDisponibleLigne search it and change its current row.
     */
    LigneDataSet ligneVirementDataSet;
    ParameterRow paramCode;

    /**
     * Must be called with the transfer dataset before rows are saved. It pulls the line dataset
     * from the find module under LigneDataSet.CODE_CATEGORIE and fails with ClassCastException if
     * fm is not a LocalFindModule.
     */
    public void setDataSet(QueryDataSet dataSet) throws Exception {
        LocalFindModule lfm = (LocalFindModule) fm;
        this.ligneVirementDataSet = (LigneDataSet) lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);

        addedDataSet = new QueryDataSet[2];
        addedDataSet[0] = dataSet;
        addedDataSet[1] = ligneVirementDataSet;

        // The line dataset gets its own QueryResolver on the same database; added calls
        // restaureResolver on it after each save.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(3);
        ligneVirementDataSet.setResolver(qr);

    }

    public void setParams(ReadWriteRow newRow) throws DataSetException {
        paramCode.setString(Facte.Code, newRow.getString(Facte.Code));
        paramCode.setString(Facte.Ligne, newRow.getString(Facte.Ligne));
    }

    /**
     * Automatic keys are switched off, and adding fills an empty Code itself through calculerCode.
     */
    public VirementCreditEditListener(KeyProvider key, FindModule fim, int codecat) {
        super(key, fim, codecat);
        setAutoKey(false);
    }

    QueryDataSet[] addedDataSet;
    QueryDataSet[] stockAndDataset;
    boolean singleMode;

    @Override
    public void inserted(DataSet dataSet) throws DataSetException {
        super.inserted(dataSet);
    }

    boolean saveUpdated, saveStockCommercial;

    /**
     * enregistre le virement et la ligne si l'autosave est actif
     * @param ds DataSet
     */
    @Override
    public void added(DataSet ds) throws DataSetException {
        if (isAutoSave()) {
            fm.getDatabase().saveChanges(addedDataSet);
            ligneVirementDataSet.restaureResolver();
        }
    }

    @Override
    public void updated(DataSet ds) throws DataSetException {
        // Updates are saved exactly like additions, so a validated transfer and the line changed
        // by updateMouvement are written in the same saveChanges call.
        this.added(ds);
    }

    /**
     * recherche le prochain code
     * @param dataSet ReadWriteRow
     */
    public void setAutoCode(ReadWriteRow dataSet) {
        try {
            // Any failure, including keys not being a GlobalKeyProvider, is printed and swallowed;
            // calculerCode detects it afterwards by finding Code still empty.
            GlobalKeyProvider dkp = (GlobalKeyProvider) keys;
            dkp.setNextKey(dataSet, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void calculerPoste(DataSet newRow) throws Exception {
    }

    void majDataSet(DataSet sourceDataSet, DataSet cibleDataSet, boolean tour) throws Exception {
    }

    /**
     * calcul le nouveau code a partir de la date de signature et du code suivant
     * @param newRow ReadWriteRow
     */
    void calculerCode(ReadWriteRow newRow) throws Exception {
        setAutoCode(newRow);
        if (isEmpty(newRow.getString(fmo.Code))) {
            throw new Exception("code suivant introuvable");
        }
        dbu.print(" mc " + newRow.getString(fmo.Code));
        String date = newRow.getString(fmo.Date_signature);
        StringBuffer bf = new StringBuffer();
        // Characters 0-3, 5-6 and 8-9 of Date_signature are kept and the separators are dropped.
        // For a text shaped yyyy-MM-dd and a next key of 42, the Code becomes yyyyMMdd42. A null
        // date, or one shorter than 10 characters, throws before Code is set.
        bf.append(date.substring(0, 4)).append(date.substring(5, 7)).append(date.substring(8, 10)).append(newRow.getString(fmo.Code));
        String code = bf.toString().trim();
        dbu.print("CODE :" + code);
        newRow.setString(fmo.Code, bf.toString());
    }

    @Override
    public void deleting(DataSet ds) throws Exception {
        //il est interdit de supprimer un virement de crédit une fois il est enregistré.
        throw new DataSetException("Vous ne pouvez supprimer un virement de credit! Creez un virement de montant contraire pour l'annuler.");
    }

    /**
     * teste si la chaine est vide
     * @param val String
     * @return boolean
     */
    boolean isEmpty(String val) {
        return (val == null || val.trim().length() == 0);
    }

    @Override
    public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
        // A Code given by the caller is kept as it is; only an empty or blank one is generated,
        // and this happens before the superclass sees the row.
        if (isEmpty(newRow.getString(fmo.Code))) {
            calculerCode(newRow);
        }
        super.adding(dataSet, newRow);
        if (!"1".equals(newRow.getString("valide"))) {
            //si elle n'est pas validée, c'est à dire le champ valide different de 1

            return;
        }
    }

    @Override
    public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
        super.updating(dataSet, newRow, oldRow);
        // validate refuses any change of a row already valid; updates that do not set Valide to
        // "1" leave the budget line untouched.
        if (!validate(dataSet, newRow, oldRow) || !"1".equals(newRow.getString("valide"))) {
            return ;
        }

        // Reached only when a row that is not yet valid gets Valide "1", so updates bring each
        // transfer's amounts to its line at most once.
        updateMouvement(newRow, dataSet);
        Thread.dumpStack();
    }

    @Override
    public void validateRow(ReadWriteRow row) throws DataSetException {
    }

    public void recalcul(ReadRow lastRow, ReadWriteRow newRow) {
    }

    /**
     * Books an engagement on its budget line. It looks up Ligne, refuses an amount above the
     * line's Disponible, then adds the amount to Total_engagements. With Disponible 1000 and
     * Montant_engagement 1500 it throws; with 400 and a total of 600, the total becomes 1000.
     */
    public void majDisponibleLigne(ReadWriteRow newRow) throws Exception {
        String codeligne = newRow.getString(Facte.Ligne);
        double montant = newRow.getDouble(Facte.Montant_engagement);
        if (ligneVirementDataSet.searchLigne(codeligne) == 0) {
            throw new Exception("Ligne inconnue");
        }
        if (ligneVirementDataSet.getDouble(Fligne.Disponible) < montant) {
            throw new Exception("engagement superieur au credit de la ligne ");
        }
        double toteng = ligneVirementDataSet.getDouble(Fligne.Total_engagements);
        ligneVirementDataSet.setDouble(Fligne.Total_engagements, toteng + montant);
        ligneVirementDataSet.setAutoSave(false);
        ligneVirementDataSet.post();
        ligneVirementDataSet.setAutoSave(true);
        saveStockCommercial = true;
    }
    QueryDataSet rechercheConflitDataSet = null;
}
