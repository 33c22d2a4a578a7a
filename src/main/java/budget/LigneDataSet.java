package budget;

import budget.ffiles.Fligne;
import budget.traitement.QuotaProportionnelADate;
import budget.traitement.QuotaProportionnelADateLignesActives;
import budget.traitement.QuotaProportionnelADateLignesAffichesActives;
import budget.traitement.QuotaProportionnelPourcentage;
import budget.traitement.QuotaProportionnelPourcentageLignesActives;
import budget.traitement.QuotaProportionnelPourcentageLignesAffichesActive;
import budget.traitement.VirementCredit;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.util.Arrays;
import java.util.Calendar;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

/**
 * Les lignes budgetaires (table ligne). Les accesseurs sans ligne en parametre lisent et ecrivent
 * la ligne courante. Le disponible et le credit disponible suivent la dotation, le credit de
 * paiement et les engagements de la ligne.
 */
public class LigneDataSet extends SimpleDataSet {
    public final static int CODE_CATEGORIE = 1010102;
    public static final String TABLENAME = "ligne";
    public static final String QUOTA = "quota";
    public static final String TYPE_VIREMENT_APPLICABLE = "type_virement_applicable";
    DataSet myds = this;
    /**
     * Le resolver propre de la ligne : les validations d'actes et de virements lui en substituent
     * un le temps de leur sauvegarde, restaureResolver le remet.
     */
    QueryResolver resolver;

    public LigneDataSet() {
        this(null);
    }

    public LigneDataSet(LocalFindModule lfm) {
        if (lfm != null) {
            this.fm = lfm;
        } else {
            this.fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        try {
            jbInit();
            String ccat = "" + CODE_CATEGORIE;
            // Les traitements ne sont enregistres qu'avec le premier dataset de la categorie.
            if (!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[] {new QuotaProportionnelADate(fm),
                    new QuotaProportionnelADateLignesActives(fm),
                    new QuotaProportionnelADateLignesAffichesActives(fm),
                    new QuotaProportionnelPourcentage(fm),
                    new QuotaProportionnelPourcentageLignesActives(fm),
                    new QuotaProportionnelPourcentageLignesAffichesActive(fm),
                    new VirementCredit(fm)}, ccat);
                fm.setReports(new Reportable[] {}, ccat);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);
        setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ, null, true, 0));
        megasoft.util.DateTextFormatter.setDefaultSep('/');
        fm.setEditors(this, false, CODE_CATEGORIE, true);
        DisponibleChangeListener dcl = new DisponibleChangeListener();
        getColumn(budget.Fligne.dotation).addColumnChangeListener(dcl);
        getColumn(Fligne.Total_engagements).addColumnChangeListener(dcl);
        getColumn(Fligne.Credit_paiement).addColumnChangeListener(dcl);
        getColumn(Fligne.Total_credits_engages).addColumnChangeListener(dcl);
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        iel = new LigneEditListener(keys, fm, CODE_CATEGORIE);
        addEditListener(iel);
        resolver = new QueryResolver();
        resolver.setDatabase(fm.getDatabase());
        resolver.setUpdateMode(2);
        setResolver(resolver);
        Categorie c = Categorie.get("" + CODE_CATEGORIE, fm);
        c.createExternalLink(this, fm);
        String[] requis = c.getRequiredFields();
        if (requis != null) {
            fm.setRequiredColumn(this, requis);
        }
    }

    /**
     * Aucune colonne calculee sur la ligne : ses cumuls sont ecrits par les actes, les virements
     * et les traitements de quotas.
     */
    class MyCalcListener implements CalcFieldsListener {
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) throws DataSetException {
        }
    }

    /**
     * disponible = dotation - total des engagements ; credit disponible = credit de paiement -
     * total des credits engages. Une dotation de 10000 avec 3500 engages laisse 6500.
     */
    class DisponibleChangeListener extends ColumnChangeAdapter {
        public void changed(DataSet dataSet, Column column, Variant variant) {
            dataSet.setDouble(Fligne.Disponible, dataSet.getDouble(budget.Fligne.dotation) - dataSet.getDouble(Fligne.Total_engagements));
            dataSet.setDouble(Fligne.Credit_disponible, dataSet.getDouble(Fligne.Credit_paiement) - dataSet.getDouble(Fligne.Total_credits_engages));
        }
    }

    /**
     * Place le dataset sur la ligne de ce code, cherchee dans la base si elle n'est pas chargee.
     * Rend le nombre de lignes trouvees : 0 pour un code inconnu.
     */
    public int searchLigne(String code) {
        return locateById(code, true) ? 1 : 0;
    }

    public void restaureResolver() {
        setResolver(resolver);
    }

    public String getCode() {
        try {
            return myds.getString(Fligne.Code);
        } catch (Exception ig) {
            return null;
        }
    }

    public String getLibelleFrancais() {
        try {
            return myds.getString(Fligne.Libelle_francais);
        } catch (Exception ig) {
            return null;
        }
    }

    public String getTypeLigne() {
        try {
            return myds.getString(budget.Fligne.type_ligne);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Un des codes de budget.util.TypeVirementApplicable ; "" quand la ligne n'en a pas.
     */
    public String getTypeVirementApplicable() {
        try {
            String v = myds.getString(TYPE_VIREMENT_APPLICABLE);
            return v == null ? "" : v;
        } catch (Exception ig) {
            return "";
        }
    }

    public double getDotation() {
        try {
            return myds.getDouble(budget.Fligne.dotation);
        } catch (Exception ig) {
            return 0;
        }
    }

    public double getDisponible() {
        try {
            return myds.getDouble(Fligne.Disponible);
        } catch (Exception ig) {
            return 0;
        }
    }

    public double getCreditPaiement() {
        try {
            return myds.getDouble(Fligne.Credit_paiement);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCreditPaiement(double value) throws Exception {
        myds.setDouble(Fligne.Credit_paiement, value);
    }

    public double getVirementsEntrees() {
        try {
            return myds.getDouble(budget.Fligne.virements_entrees);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setVirementsEntrees(double value) throws Exception {
        myds.setDouble(budget.Fligne.virements_entrees, value);
    }

    public double getVirementsSorties() {
        try {
            return myds.getDouble(budget.Fligne.virements_sorties);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setVirementsSorties(double value) throws Exception {
        myds.setDouble(budget.Fligne.virements_sorties, value);
    }

    /**
     * Un virement recu augmente les virements en entree et le credit de paiement de la ligne
     * courante.
     */
    public void addVirementEntree(double montant) throws Exception {
        if (montant == 0) {
            return;
        }
        setVirementsEntrees(getVirementsEntrees() + montant);
        setCreditPaiement(getCreditPaiement() + montant);
    }

    /**
     * Un virement emis augmente les virements en sortie et diminue le credit de paiement de la
     * ligne courante.
     */
    public void addVirementSortie(double montant) throws Exception {
        if (montant == 0) {
            return;
        }
        setVirementsSorties(getVirementsSorties() + montant);
        setCreditPaiement(getCreditPaiement() - montant);
    }

    /**
     * Vire montant du credit de la ligne ligneSortie vers la ligne ligneEntree : le virement est
     * ecrit valide dans les virements de credit (une sortie puis une entree, a la date et sous la
     * reference donnees) et les deux lignes sont mises a jour ; le tout est enregistre ensemble.
     */
    public void virerCredit(String ligneSortie, String ligneEntree, double montant, String dateVirement, String reference) throws Exception {
        VirementCreditDataSet vcds = (VirementCreditDataSet) fm.getDataSet(VirementCreditDataSet.CODE_CATEGORIE);
        if (!vcds.isOpen()) {
            vcds.open();
        }
        boolean ias = isAutoSave(), vias = vcds.isAutoSave();
        setAutoSave(false);
        vcds.setAutoSave(false);
        try {
            // Les deux lignes sont chargees ensemble, pour que la premiere garde ses changements
            // quand le dataset se place sur la seconde.
            select(Fligne.Code, Arrays.asList(ligneSortie, ligneEntree));
            if (!locateById(ligneEntree, false)) {
                throw new Exception(trans("Ligne d'entree inconnue ") + ligneEntree);
            }
            if (!locateById(ligneSortie, false)) {
                throw new Exception(trans("Ligne de sortie inconnue ") + ligneSortie);
            }
            if (getCreditPaiement() < montant) {
                throw new Exception(trans("credit de paiement insuffisant sur la ligne ") + ligneSortie);
            }
            addVirementSortie(montant);
            post();
            if (!locateById(ligneEntree, false)) {
                throw new Exception(trans("Ligne d'entree inconnue ") + ligneEntree);
            }
            addVirementEntree(montant);
            post();
            ecrireVirement(vcds, ligneSortie, 0, montant, dateVirement, reference);
            ecrireVirement(vcds, ligneEntree, montant, 0, dateVirement, reference);
            fm.getDatabase().saveChanges(new DataSet[] {vcds, this});
        } finally {
            setAutoSave(ias);
            vcds.setAutoSave(vias);
        }
    }

    private void ecrireVirement(VirementCreditDataSet vcds, String ligne, double entree, double sortie, String date, String reference) throws Exception {
        vcds.insertRow(false);
        vcds.setLigne(ligne);
        vcds.setEntree(entree);
        vcds.setSortie(sortie);
        vcds.setDateSignature(date);
        // Le code du virement suit la regle de son edit listener : date de signature puis cle.
        ((VirementCreditEditListener) vcds.getEditListener()).calculerCode(vcds);
        vcds.setReference(reference);
        vcds.setValide("1");
        vcds.setCodeStatutVie("321");
        vcds.post();
    }

    /**
     * Un reglement valide sur une ligne de recette s'ajoute aux paiements (recouvrements) de la
     * ligne, et au montant paye de l'acte quand il en nomme un.
     */
    public void updateLigneRecette(String codeActe, String codeLigne, double montant) throws Exception {
        if (searchLigne(codeLigne) == 0) {
            throw new Exception(trans("Ligne inconnue ") + codeLigne);
        }
        if (!budget.util.SensLigne.LIGNE_RECETTE.equalsIgnoreCase(getString(Fligne.Sens_ligne))) {
            throw new Exception(trans("La ligne n'est pas une ligne de recette ") + codeLigne);
        }
        setDouble(Fligne.Paiements, getDouble(Fligne.Paiements) + montant);
        post();
        if (!fm.estVide(codeActe)) {
            ActeDataSet ads = (ActeDataSet) fm.getDataSet(ActeDataSet.CODE_CATEGORIE);
            if (!ads.locateById(codeActe, true)) {
                throw new Exception(trans("Acte inconnu ") + codeActe);
            }
            ads.setDouble(budget.ffiles.Facte.Montant_paye, ads.getDouble(budget.ffiles.Facte.Montant_paye) + montant);
            ads.post();
        }
    }

    /**
     * Quota de la ligne courante au prorata du temps ecoule de l'annee a dateQuota : une dotation
     * de 36500 donne 10000 au 10 avril d'une annee de 365 jours. Avec activer, la ligne est aussi
     * passee active a la date, l'heure et pour le motif donnes ; sinon elle est seulement postee.
     */
    public void calculQuotaProportionnelADate(String dateQuota, boolean activer, String date, String heure, String motif, String description) throws Exception {
        Calendar cal = AwtUtils.getCalendar(dateQuota);
        double prorata = (double) cal.get(Calendar.DAY_OF_YEAR) / cal.getActualMaximum(Calendar.DAY_OF_YEAR);
        fixerQuota(getDotation() * prorata, activer, date, heure, motif, description);
    }

    /**
     * Quota de la ligne courante egal a pourcentage % de sa dotation ; activer comme pour
     * calculQuotaProportionnelADate.
     */
    public void calculQuotaProprotionnelEnPourcentage(double pourcentage, boolean activer, String date, String heure, String motif, String description) throws Exception {
        fixerQuota(getDotation() * pourcentage / 100, activer, date, heure, motif, description);
    }

    private void fixerQuota(double quota, boolean activer, String date, String heure, String motif, String description) throws Exception {
        setDouble(QUOTA, quota);
        if (activer) {
            activateData(date, heure, motif, description, false);
        } else {
            post();
        }
    }
}
