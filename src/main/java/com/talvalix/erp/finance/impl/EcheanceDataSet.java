/*
 * Maps one row of the echeance table onto the IEcheance interface, exposing each column through
 * typed getters and setters that read either the current row or a row passed in. The constructor
 * calls jbInit, which builds the query, adds calculated columns, installs the date, calculation
 * and edit listeners, and sets the resolver. setMaster can then tie the rows to a parent dataset
 * through code_echeancier. regler splits an available amount between the row's remaining interest
 * and principal, adds the same amounts to the parent echeancier's totals, and settles through
 * either a matching facture dataset or the reglement itself. Status codes set here also drive
 * estFermee.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.finance.EcheanceSet;
import com.talvalix.erp.finance.IEcheance;
import com.talvalix.erp.finance.IEcheancier;
import com.talvalix.erp.finance.IRepartiteurReglementEcheance;
import com.talvalix.services.ServiceLocator;
import com.talvalix.util.ITableDao;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DateChangeListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.ReglableDataSet;
import evteno.ReglementDataSet;

public class EcheanceDataSet extends ReglableDataSet implements IEcheance, EcheanceSet {

    /**
     * Alias for this row set. The no-argument accessors read and write through it, while the
     * ReadRow and ReadWriteRow overloads shadow it with their parameter of the same name.
     */
    DataSet myds = this;
    public final static int CODE_CATEGORIE = 3217810;
    public final static int CODE_RECHERCHE = 3227810;
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "echeance";
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    /**
     * Resolved lazily on the first regler call whose status is "30", then reused for every later
     * call on this instance.
     */
    IRepartiteurReglementEcheance irepartiteur;
    /**
     * Cached echeancier used by regler. It comes from the master dataset when that is an
     * IEcheancier, otherwise from the service locator, and is kept once found.
     */
    ITableDao echeancier;

    public EcheanceDataSet() {
        this(null, null);
    }

    public EcheanceDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }

    public EcheanceDataSet(DataSet ds) {
        this(ds, null);
    }

    /**
     * Uses the given find module, or the shared one from FindModuleProvider when lfm is null. It
     * then configures columns and listeners in jbInit before any master link is set. Any exception
     * during setup is printed and rethrown unchecked, so a failed setup never yields a half-built
     * instance.
     */
    public EcheanceDataSet(DataSet ds, LocalFindModule lfm) {
        if (lfm != null) {
            fm = lfm;
        } else {
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        try {
            jbInit();
            Categorie.get(CODE_CATEGORIE);
            String ccat = String.valueOf(CODE_CATEGORIE);
            // The process and the (empty) report list are registered only the first time the
            // category is seen, so later instances sharing the same find module leave the earlier
            // registration in place.
            if (!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[]{new ReporteurEcheanceLoyer(fm)}, ccat);
                fm.setReports(new Reportable[]{
                }, ccat);
            }
            // Without a master dataset the row set keeps the fixed-code query from jbInit.
            if (ds != null) {
                setMaster(ds);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);
        }
    }

    @Override
    public void setAssuranceDeces(double ad) {
        setDouble("assurance_deces", ad);
    }

    @Override
    public void setAssuranceIncendie(double ai) {
        setDouble("assurance_incendie", ai);
    }

    @Override
    public void setTauxTva(double tauxTva) {
        setDouble("taux_tva", tauxTva);
    }

    @Override
    public String getCompte() {
        return getString("code_compte");
    }

    @Override
    public void setCompte(String compte) {
        setString("code_compte", compte);
    }

    @Override
    public void setPeriodeOrigine(String periodeOrigine) {
        setString("periode_origine", periodeOrigine);

    }

    @Override
    public String getPeriodeOrigine() {
        return getString("periode_origine");

    }

    @Override
    public void setPeriodeEcheance(String por) {
        setString("periode_echeance", por);
    }

    private double getInterets() {
        return getDouble("interets");
    }

    /**
     * Passes start straight to setBatchMode, so true turns batch mode on and false turns it off
     * around a run of settlements.
     */
    void prepareReglement(boolean start) {
        setBatchMode(start);
    }


    /**
     * Fills the three calculated columns added in jbInit each time a row's calculated fields are
     * computed.
     */
    class MyCalcListener implements CalcFieldsListener {

        /**
         * Example: montant_a_regler 100, assurance_deces 5 and assurance_incendie 3 give mens_ht
         * 108; with taux_tva 0.2, tva is 21.6 and mens_ttc is 129.6. taux_tva is used as a plain
         * multiplier, not divided by 100.
         */
        public void calcFields(ReadRow myds, DataRow mycds, boolean onInsert) throws DataSetException {
            double ht = myds.getDouble("montant_a_regler") + myds.getDouble("assurance_deces") + myds.getDouble("assurance_incendie");
            double tva = myds.getDouble("taux_tva") * ht;
            mycds.setDouble("tva", tva);
            mycds.setDouble("mens_ht", ht);
            mycds.setDouble("mens_ttc", ht + tva);
        }
    }

    class HeureFinChangeListener extends ColumnChangeAdapter {

        public void changed(DataSet ds, Column c, Variant value) throws DataSetException {
        }
    }

    /**
     * Order matters here. The query and table must exist before fm.setEditors and
     * getColumn("date_echeance") can see the columns, and the calculated columns must be added
     * before the calc listener that writes them is attached.
     */
    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);
        setTableName("echeance");
        // Initial query filtered on a fixed code literal; setMaster replaces it with a query
        // driven by the master row.
        setQuery(new QueryDescriptor(fm.getDatabase(), "select * from echeance where code='-1'", null, true,
                0));
        DateTextFormatter.setDefaultSep('/');
        // Adds a marker column from the find module plus the three calculated doubles that
        // MyCalcListener fills.
        Column col = fm.createMarqueColumn();
        addColumn(col);
        addColumn(fm.createCalcDoubleColumn("tva"));
        addColumn(fm.createCalcDoubleColumn("mens_ht"));
        addColumn(fm.createCalcDoubleColumn("mens_ttc"));

        // Must run before the date_echeance listener swap below, since that step removes whatever
        // change listener is present at that point.
        fm.setEditors(this, false, CODE_CATEGORIE, true);
        Column cold = getColumn("date_echeance");
        try {
            // replace the existing listener on date_echeance by a date listener
            if(cold.getColumnChangeListener()!=null){
                cold.removeColumnChangeListener(cold.getColumnChangeListener());
            }
            DateChangeListener dcl = DateChangeListener.getDateChangeListener(this,
                    (cold.getColumnName()));
            cold.addColumnChangeListener(dcl);
        } catch (Exception ig) {
            ig.printStackTrace();
            if (cold.getColumnChangeListener() != null) {
                System.out.println(cold.getColumnChangeListener().getClass().getName());
            }
        }
        // If the existing calc listener is not a ChangeurLibelleCalcFieldListener, this cast
        // throws and the constructor fails.
        ChangeurLibelleCalcFieldListener clfl = (ChangeurLibelleCalcFieldListener) getCalcFieldsListener();
        // plug our calc listener into the existing label listener when there is one
        MyCalcListener cfl = new MyCalcListener();
        // Only one calculation path is installed: either MyCalcListener directly, or chained
        // inside the existing label listener, so the totals are not computed twice.
        if (clfl == null) {
            addCalcFieldsListener(cfl);
        } else {
            clfl.setCustumCalcFieldListener(cfl);
        }
        // The edit listener receives a key provider for this category and is stored in iel; regler
        // later casts getEditListener() to UpdaterEditListener to toggle auto-validation.
        DistributedKeyProvider keys1 = new DistributedKeyProvider(CODE_CATEGORIE);
        iel = new UpdaterEditListener(keys1, fm, CODE_CATEGORIE);
        addEditListener(iel);
        // Writes changes back to the find module's database; the update mode value is passed as
        // given.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        setResolver(qr);
        // Links this row set to its category and marks the category's required fields. When
        // getRequiredFields returns null, no column is marked.
        Categorie c = Categorie.get(String.valueOf(CODE_CATEGORIE), fm);
        c.createExternalLink(this, fm);
        String[] requis = c.getRequiredFields();
        if (requis != null) {
            fm.setRequiredColumn(this, requis);
        }
    }

    @Override
    public IEcheance current() {
        return this;
    }

    /**
     * Links master column code to detail column code_echeancier. close() must come first, because
     * the master link and query are replaced on a closed dataset. The new query gets its
     * parameters from the master row, so rows follow the master's current record.
     */
    public void setMaster(DataSet master) throws Exception {
        String[] masterCols = new String[]{"code"};
        String masterTab[] = new String[]{"code_echeancier"};
        String[] detailCols = masterTab;
        close();
        setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true, true, true));
        Database database = fm.getDatabase();
        setQuery(new QueryDescriptor(database,
                "select * from echeance where " +
                        LocalFindModule.getQueryCondition(masterCols, detailCols),
                master));
    }

    @Override
    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }

    public String getCategorie() {
        return String.valueOf(CODE_CATEGORIE);
    }

    public void setCategorie(String code) {

    }

    @Override
    public void setCodeCategorie(int code) {
    }

    /**
     * Reads code from the current row; any exception from the read is swallowed and null returned,
     * so callers cannot tell a missing value from a failed read.
     */
    @Override
    public String getCode() {
        try {
            return myds.getString("code");
        } catch (Exception ig) {
        }
        return null;
    }

    @Override
    public void setCode(String value) throws Exception {
        myds.setString("code", value);
    }

    /**
     * Same read against any row passed in, letting callers inspect rows of other datasets through
     * the same column names; numeric variants below return 0 or 0.0 instead of null on failure.
     */
    public String getCode(ReadRow myds) {
        try {
            return myds.getString("code");
        } catch (Exception ig) {
        }
        return null;

    }

    /**
     * Setters, unlike getters, let exceptions from the dataset propagate to the caller.
     */
    public void setCode(String value, ReadWriteRow myds) throws Exception {
        myds.setString("code", value);
    }

    @Override
    public String getCodeEcheancier() {
        try {
            return myds.getString("code_echeancier");
        } catch (Exception ig) {
        }
        return null;
    }

    @Override
    public void setCodeEcheancier(String value) throws Exception {
        myds.setString("code_echeancier", value);
    }

    public String getCodeEcheancier(ReadRow myds) {
        try {
            return myds.getString("code_echeancier");
        } catch (Exception ig) {
        }
        return null;

    }

    public void setCodeEcheancier(String value, ReadWriteRow myds) throws Exception {
        myds.setString("code_echeancier", value);
    }

    @Override
    public String getCodeModeleEcheancier() {
        try {
            return myds.getString("code_modele_echeancier");
        } catch (Exception ig) {
        }
        return null;
    }

    @Override
    public void setCodeModeleEcheancier(String value) throws Exception {
        myds.setString("code_modele_echeancier", value);
    }

    public String getCodeModeleEcheancier(ReadRow myds) {
        try {
            return myds.getString("code_modele_echeancier");
        } catch (Exception ig) {
        }
        return null;

    }

    public void setCodeModeleEcheancier(String value, ReadWriteRow myds) throws Exception {
        myds.setString("code_modele_echeancier", value);
    }

    @Override
    public int getNumero() {
        try {
            return myds.getInt("numero");
        } catch (Exception ig) {
        }
        return 0;
    }

    @Override
    public void setNumero(int value) throws Exception {
        myds.setInt("numero", value);
    }

    public int getNumero(ReadRow myds) {
        try {
            return myds.getInt("numero");
        } catch (Exception ig) {
        }
        return 0;

    }

    public void setNumero(int value, ReadWriteRow myds) throws Exception {
        myds.setInt("numero", value);
    }

    @Override
    public String getDateActivation() {
        try {
            return myds.getString("date_activation");
        } catch (Exception ig) {
        }
        return null;
    }

    @Override
    public void setDateActivation(String value) throws Exception {
        myds.setString("date_activation", value);
    }

    public String getDateActivation(ReadRow myds) {
        try {
            return myds.getString("date_activation");
        } catch (Exception ig) {
        }
        return null;

    }

    public void setDateActivation(String value, ReadWriteRow myds) throws Exception {
        myds.setString("date_activation", value);
    }

    @Override
    public String getDateEcheance() {
        try {
            return myds.getString("date_echeance");
        } catch (Exception ig) {
        }
        return null;
    }

    @Override
    public void setDateEcheance(String value) throws Exception {
        myds.setString("date_echeance", value);
    }

    public String getDateEcheance(ReadRow myds) {
        try {
            return myds.getString("date_echeance");
        } catch (Exception ig) {
        }
        return null;

    }

    public void setDateEcheance(String value, ReadWriteRow myds) throws Exception {
        myds.setString("date_echeance", value);
    }

    @Override
    public String getTypeDateEcheance() {
        try {
            return myds.getString("type_date_echeance");
        } catch (Exception ig) {
        }
        return null;
    }

    @Override
    public void setTypeDateEcheance(String value) throws Exception {
        myds.setString("type_date_echeance", value);
    }

    public String getTypeDateEcheance(ReadRow myds) {
        try {
            return myds.getString("type_date_echeance");
        } catch (Exception ig) {
        }
        return null;

    }

    public void setTypeDateEcheance(String value, ReadWriteRow myds) throws Exception {
        myds.setString("type_date_echeance", value);
    }

    @Override
    public double getMontantDu() {
        try {
            return myds.getDouble("montant_du");
        } catch (Exception ig) {
        }
        return 0.0;
    }

    @Override
    public void setMontantDu(double value) throws Exception {
        myds.setDouble("montant_du", value);
    }

    public double getMontantDu(ReadRow myds) {
        try {
            return myds.getDouble("montant_du");
        } catch (Exception ig) {
        }
        return 0.0;

    }

    public void setMontantDu(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("montant_du", value);
    }

    @Override
    public double getInteretsDus() {
        try {
            return myds.getDouble("Interets_dus");
        } catch (Exception ig) {
        }
        return 0.0;
    }

    @Override
    public void setInteretsDus(double value) throws Exception {
        myds.setDouble("Interets_dus", value);
    }

    public double getInteretsDus(ReadRow myds) {
        try {
            return myds.getDouble("Interets_dus");
        } catch (Exception ig) {
        }
        return 0.0;

    }

    public void setInteretsDus(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("Interets_dus", value);
    }

    @Override
    public double getMontantARegler() {
        try {
            return myds.getDouble("montant_a_regler");
        } catch (Exception ig) {
        }
        return 0.0;
    }

    @Override
    public void setMontantARegler(double value) throws Exception {
        myds.setDouble("montant_a_regler", value);
    }

    public double getMontantARegler(ReadRow myds) {
        try {
            return myds.getDouble("montant_a_regler");
        } catch (Exception ig) {
        }
        return 0.0;

    }

    public void setMontantARegler(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("montant_a_regler", value);
    }

    @Override
    public double getInteretsPrevus() {
        try {
            return myds.getDouble("interets_prevus");
        } catch (Exception ig) {
        }
        return 0.0;
    }

    @Override
    public void setInteretsPrevus(double value) throws Exception {
        myds.setDouble("interets_prevus", value);
    }

    public double getInteretsPrevus(ReadRow myds) {
        try {
            return myds.getDouble("interets_prevus");
        } catch (Exception ig) {
        }
        return 0.0;

    }

    public void setInteretsPrevus(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("interets_prevus", value);
    }

    @Override
    public double getPrincipalPaye() {
        try {
            return myds.getDouble("principal_paye");
        } catch (Exception ig) {
        }
        return 0.0;
    }

    @Override
    public void setPrincipalPaye(double value) throws Exception {
        myds.setDouble("principal_paye", value);
    }

    public double getPrincipalPaye(ReadRow myds) {
        try {
            return myds.getDouble("principal_paye");
        } catch (Exception ig) {
        }
        return 0.0;

    }

    public void setPrincipalPaye(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("principal_paye", value);
    }

    @Override
    public double getInteretsPayes() {
        try {
            return myds.getDouble("interets_payes");
        } catch (Exception ig) {
        }
        return 0.0;
    }

    @Override
    public void setInteretsPayes(double value) throws Exception {
        myds.setDouble("interets_payes", value);
    }

    public double getInteretsPayes(ReadRow myds) {
        try {
            return myds.getDouble("interets_payes");
        } catch (Exception ig) {
        }
        return 0.0;

    }

    public void setInteretsPayes(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("interets_payes", value);
    }

    @Override
    public String getDateReglement() {
        try {
            return myds.getString("date_reglement");
        } catch (Exception ig) {
        }
        return null;
    }

    @Override
    public void setDateReglement(String value) throws Exception {
        myds.setString("date_reglement", value);
    }

    public String getDateReglement(ReadRow myds) {
        try {
            return myds.getString("date_reglement");
        } catch (Exception ig) {
        }
        return null;

    }

    public void setDateReglement(String value, ReadWriteRow myds) throws Exception {
        myds.setString("date_reglement", value);
    }

    @Override
    public String getDateValeurReglement() {
        try {
            return myds.getString("date_valeur_reglement");
        } catch (Exception ig) {
        }
        return null;
    }

    /**
     * Writes the valide column that regler checks for "1" before settling anything.
     */
    @Override
    public void setValide(String valide) throws Exception {
        this.setString("valide", valide);
    }


    @Override
    public void setDateValeurReglement(String value) throws Exception {
        myds.setString("date_valeur_reglement", value);
    }

    public String getDateValeurReglement(ReadRow myds) {
        try {
            return myds.getString("date_valeur_reglement");
        } catch (Exception ig) {
        }
        return null;

    }

    public void setDateValeurReglement(String value, ReadWriteRow myds) throws Exception {
        myds.setString("date_valeur_reglement", value);
    }

    @Override
    public String getStatutEcheance() {
        try {
            return myds.getString("statut_echeance");
        } catch (Exception ig) {
        }
        return null;
    }

    @Override
    public void setStatutEcheance(String value) throws Exception {
        myds.setString("statut_echeance", value);
    }

    public String getStatutEcheance(ReadRow myds) {
        try {
            return myds.getString("statut_echeance");
        } catch (Exception ig) {
        }
        return null;

    }

    public void setStatutEcheance(String value, ReadWriteRow myds) throws Exception {
        myds.setString("statut_echeance", value);
    }

    @Override
    public String getClasseEcheancierReport() {
        try {
            return myds.getString("classe_echeancier_report");
        } catch (Exception ig) {
        }
        return null;
    }

    @Override
    public void setClasseEcheancierReport(String value) throws Exception {
        myds.setString("classe_echeancier_report", value);
    }

    public String getClasseEcheancierReport(ReadRow myds) {
        try {
            return myds.getString("classe_echeancier_report");
        } catch (Exception ig) {
        }
        return null;

    }

    public void setClasseEcheancierReport(String value, ReadWriteRow myds) throws Exception {
        myds.setString("classe_echeancier_report", value);
    }

    @Override
    public String getDateGenerationInterets() {
        try {
            return myds.getString("date_generation_interets");
        } catch (Exception ig) {
        }
        return null;
    }

    @Override
    public void setDateGenerationInterets(String value) throws Exception {
        myds.setString("date_generation_interets", value);
    }

    public String getDateGenerationInterets(ReadRow myds) {
        try {
            return myds.getString("date_generation_interets");
        } catch (Exception ig) {
        }
        return null;

    }

    public void setDateGenerationInterets(String value, ReadWriteRow myds) throws Exception {
        myds.setString("date_generation_interets", value);
    }

    @Override
    public int getNumeroReport() {
        try {
            return myds.getInt("numero_report");
        } catch (Exception ig) {
        }
        return 0;
    }

    @Override
    public void setNumeroReport(int value) throws Exception {
        myds.setInt("numero_report", value);
    }

    public int getNumeroReport(ReadRow myds) {
        try {
            return myds.getInt("numero_report");
        } catch (Exception ig) {
        }
        return 0;

    }

    public void setNumeroReport(int value, ReadWriteRow myds) throws Exception {
        myds.setInt("numero_report", value);
    }

    @Override
    public String getSurMoratoire() {
        try {
            return myds.getString("sur_moratoire");
        } catch (Exception ig) {
        }
        return null;
    }

    @Override
    public void setSurMoratoire(String value) throws Exception {
        myds.setString("sur_moratoire", value);
    }

    public String getSurMoratoire(ReadRow myds) {
        try {
            return myds.getString("sur_moratoire");
        } catch (Exception ig) {
        }
        return null;

    }

    public void setSurMoratoire(String value, ReadWriteRow myds) throws Exception {
        myds.setString("sur_moratoire", value);
    }

    @Override
    public int getNombreRelances() {
        try {
            return myds.getInt("nombre_relances");
        } catch (Exception ig) {
        }
        return 0;
    }

    @Override
    public void setNombreRelances(int value) throws Exception {
        myds.setInt("nombre_relances", value);
    }

    public int getNombreRelances(ReadRow myds) {
        try {
            return myds.getInt("nombre_relances");
        } catch (Exception ig) {
        }
        return 0;

    }

    public void setNombreRelances(int value, ReadWriteRow myds) throws Exception {
        myds.setInt("nombre_relances", value);
    }

    @Override
    public String getCodeEcheanceOrigine() {
        try {
            return myds.getString("code_echeance_origine");
        } catch (Exception ig) {
        }
        return null;
    }

    @Override
    public void setCodeEcheanceOrigine(String value) throws Exception {
        myds.setString("code_echeance_origine", value);
    }

    public String getCodeEcheanceOrigine(ReadRow myds) {
        try {
            return myds.getString("code_echeance_origine");
        } catch (Exception ig) {
        }
        return null;

    }

    public void setCodeEcheanceOrigine(String value, ReadWriteRow myds) throws Exception {
        myds.setString("code_echeance_origine", value);
    }

    @Override
    public double getAutres() {
        try {
            return myds.getDouble("autres");
        } catch (Exception ig) {
        }
        return 0.0;
    }

    @Override
    public void setAutres(double value) throws Exception {
        myds.setDouble("autres", value);
    }

    public double getAutres(ReadRow myds) {
        try {
            return myds.getDouble("autres");
        } catch (Exception ig) {
        }
        return 0.0;

    }

    public void setAutres(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("autres", value);
    }

  /**
   * Returns the part of the reglement's avoir not used here, or the result from the reglement or
   * facture path. It returns 0.0 when the reglement is not valid or the avoir is zero. It returns
   * the full avoir when this row is not valid, is cancelled, or has nothing left to pay. It
   * returns 0 when the status is not "30".
   */
  @Override
  public double regler(ReglableDataSet ds, DataSet reglementDs ) throws Exception {
      ReglementDataSet reglement=(ReglementDataSet)reglementDs;
    // reglementDs must be a ReglementDataSet, otherwise the cast throws ClassCastException.
    if (reglement.getString("VALIDE").compareTo("1") != 0) {
      return 0.0;
    }

   // The amount available for this row is the reglement's avoir column, not its full value.
   double montant = reglement.getDouble("avoir");
   String codeecheance = getString("code");
        // extra trace for two specific echeances
        if(codeecheance.equals("1700032178")){
            getString("code");
            Logger.global.log(Level.INFO,"montant avoir "+montant);
        }
        if(codeecheance.equals("1700032302")){
            getString("code");
            Logger.global.log(Level.INFO,"montant avoir "+montant);
        }
        Logger.global.log(Level.INFO,"montant avoir "+montant);

      // A zero avoir ends the call before any lookup or write.
      if (montant == 0) return 0.0;



      // An invalid row leaves the whole avoir unused and returned to the caller.
      if (getString("valide").compareTo("1") != 0) {
          Logger.global.log(Level.INFO,"INVALIDE");
        return montant;
        }
        if (getString("annuler").compareTo("1") == 0) {
            Logger.global.log(Level.INFO,"ANNULER");
          return montant;
        }
        // Settlement only proceeds for status "30"; every other status falls through to the final
        // return 0.
        if (getStatutEcheance() != null && getStatutEcheance().equals("30")) {
            double principal = getPrincipalRestantAReglerDansEcheance();
            double interet = getInteretRestantAReglerDansEcheance();
            double aregler = principal + interet;
           // Example: montant_a_regler 100, principal_paye 60, interets_payes 40 give aregler0 0,
           // so the row is treated as fully paid and the avoir is returned untouched.
           double aregler0 = getMontantARegler()-getPrincipalPaye()-getInteretsPayes();
           Logger.global.log(Level.INFO,"montant aregler "+aregler);
            if(aregler0<=0){
                return montant;
            }
            // Service locator and repartiteur are fetched once and cached. The repartiteur falls
            // back to RepartiteurInteretDefaut when the locator has no other implementation
            // registered for this class.
            if(locator==null)locator=ServiceLocator.getInstance();
            if(irepartiteur==null) {
                irepartiteur = (IRepartiteurReglementEcheance) locator.getInstance(
                        locator.getKey(IRepartiteurReglementEcheance.class,getClass()),RepartiteurInteretDefaut.class.getName() ,null);
            }
            // The repartiteur gets the available amount and the remaining interest and principal.
            // Its getInteretRegle and getPrincipalRegle are then read as the amounts to apply.
            irepartiteur.setMontantDisponible(montant);
            irepartiteur.setInteretARegler(interet);
            irepartiteur.setPrincipalARegler(principal);
            // Auto-save and auto-validation are turned off so that the field updates and post
            // below are not saved or validated one at a time. The finally block restores both even
            // if posting fails.
            boolean as=isAutoSave();
            setAutoSave(false);
            ((UpdaterEditListener)getEditListener()).setAutoValid(false);
            boolean rsi=false;
            double montantRegle=0.0;
            try {
                // Paid totals accumulate: the repartiteur's settled interest and principal are
                // added to what was already recorded on the row.
                double ip = getInteretsPayes() + irepartiteur.getInteretRegle();
                setInteretsPayes(ip);
                double pp = getPrincipalPaye();
                double app = irepartiteur.getPrincipalRegle();
                montantRegle = irepartiteur.getInteretRegle() + irepartiteur.getPrincipalRegle();
                setPrincipalPaye(pp + app);
                // Status moves to "40" only when the avoir covers the whole remainder. Example:
                // interest 25 and principal 40 need at least 65; with an avoir of 50 the status
                // stays "30".
                if (montant >= interet + principal) {
                    setStatutEcheance("40");
                }
                // Table name is set again before post so the resolver writes to echeance.
                setTableName("echeance");
                post();
                rsi = isResolvable();
            }
            catch(Exception e){
                // Failures are printed and rethrown after the finally block has restored the save
                // and validation settings.
                e.printStackTrace();
                throw e;
            }
            finally {
                ((UpdaterEditListener)getEditListener()).setAutoValid(true);
                setAutoSave(as);
            }
           if(echeancier==null) {
               // Prefers the master dataset when it is an echeancier, so the parent totals are
               // updated on the same rows the user sees.
               if(getMasterLink()!=null &&getMasterLink().getMasterDataSet() instanceof IEcheancier){
            echeancier=(ITableDao)getMasterLink().getMasterDataSet();
            }
               // With no suitable master, an EcheancierDataSet is obtained from the locator, built
               // with the find module, and switched to batch mode when it is a SimpleDataSet.
               if(echeancier==null) {
                   echeancier = (ITableDao) locator.getInstance(
                           locator.getKey(EcheancierDataSet.class, EcheanceDataSet.class, "", "regler"), EcheancierDataSet.class.getName(), new Object[]{fm});
                   if (echeancier instanceof SimpleDataSet) {
                       SimpleDataSet sds = (SimpleDataSet) echeancier;
                      sds.setBatchMode(true);
                   }
               }
           }
           // The parent echeancier must be found by this row's code_echeancier; otherwise an
           // exception is thrown after this row's own payment has already been posted.
           if (!echeancier.locateById(getCodeEcheancier(), true)) {
               throw new Exception(fm.getDefaultResourceValue("pas d'echeancier pour echeance " + getCode() + " et echeancier " + getCodeEcheancier()));
           }
            // Adds the same interest and principal amounts to the echeancier's totals, so those
            // totals stay the sum of their echeances' paid amounts.
            IEcheancier iecheancier=(IEcheancier)echeancier.current();
            iecheancier.setInteretsPayes(iecheancier.getInteretsPayes()+irepartiteur.getInteretRegle());
            iecheancier.setPrincipalPaye(iecheancier.getPrincipalPaye()+irepartiteur.getPrincipalRegle());
            // Auto-validation is toggled only when the echeancier is a SimpleDataSet with an
            // UpdaterEditListener; otherwise the cast fails and the toggle is skipped.
            try{
               ((UpdaterEditListener)((SimpleDataSet)echeancier).getEditListener()).setAutoValid(false);
            }catch(Exception ig){
            }
            echeancier.post();
            try{
                ((UpdaterEditListener)((SimpleDataSet)echeancier).getEditListener()).setAutoValid(true);
            }catch(Exception ig2){
            }

          // When the mdalerp.useprefixe parameter is "true" (any case, trimmed), only transaction
          // codes starting with "1" are searched as factures.
          String up=fm.getAppliParameters().getParameter("mdalerp.useprefixe");
          boolean  usePrefixe=false;
          if(!fm.estVide(up)&&(up.trim().compareToIgnoreCase("true")==0)){
            usePrefixe=true;
          }

          ReglableDataSet fds=null;
          String  factcode=iecheancier.getCodeTransaction();
          boolean findFacture=true;
          if(usePrefixe&&!iecheancier.getCodeTransaction().startsWith("1")){
            findFacture=false;
          }
          // fds stays null when the search is skipped or finds nothing.
          if(findFacture){
            if (reglement.searchFacture(factcode, true)) {
              fds=(ReglableDataSet)reglement.getFactureDataSet();
            }
            else {
              fds=null;
            }
          }
          ReglableDataSet set=fds;
          // Without a facture, the reglement settles the remaining amount itself. The echeancier,
          // this row set and the reglement's update dataset are then saved in one saveChanges
          // call, so their changes are written together.
          if(fds==null||fds.getRowCount()==0) {
            montant = reglement.regler(aregler);
              DataSet[] toSave = new DataSet[3];
              toSave[0] = (DataSet)echeancier;
              toSave[1] = (DataSet) this;
              toSave[2] = reglement.getDatasetDeMajPourReglement();
              this.getDatabase().saveChanges(toSave);

            return montant;
          }
          else {

              // With a facture, it settles montantRegle, the sum the repartiteur applied, and
              // receives the echeancier and this row set to save alongside its own changes.
              return fds.regler(fds, reglement, new DataSet[]{(DataSet) echeancier, this},montantRegle);
          }
      }

      return 0;
  }

    /**
     * Interest owed is interets_dus plus interets, capped at montant_a_regler, minus interest
     * already paid. Example: 30 + 10 = 40 against 100 to pay, with 15 paid, leaves 25; a result
     * below zero is returned as is.
     */
    @Override
    public double getInteretRestantAReglerDansEcheance() {
        double totint = getInteretsDus() + getInterets();
        if (totint > getMontantARegler()) {
            totint = getMontantARegler();
        }

        double irp = totint - getInteretsPayes();
        return irp;
    }

    /**
     * Principal is whatever of montant_a_regler is not interest, minus principal already paid.
     * Example: 100 - 40 = 60 with 20 paid leaves 40. If interest reaches 120, it is capped at 100
     * and the principal part becomes 0.
     */
    @Override
    public double getPrincipalRestantAReglerDansEcheance() {
        double totint = getInteretsDus() + getInterets();
        if (totint > getMontantARegler()) {
            totint = getMontantARegler();
        }
        double totprinc = getMontantARegler() - totint;
        double prp = totprinc - getPrincipalPaye();
        return prp;
    }

    /**
     * Returns the later of the row's activation date and miniActivationDate, or miniActivationDate
     * when the row has none. The comparison is on strings, so it follows date order only when
     * dates are stored in a sortable text form.
     */
    @Override
    public String getDateActivation(String miniActivationDate){
        if(getDateActivation()==null) {
            return miniActivationDate;
        }
        else {
            if(getDateActivation().compareTo(miniActivationDate)<0) {
                return miniActivationDate;
            }
            else {
                return getDateActivation();
            }
        }
    }
    /**
     * Sets the status to StatutEcheance.ANNULEE and posts at once, so the change reaches the row
     * set without a separate post call.
     */
    @Override
    public void  annuler() throws Exception{
        setStatutEcheance(StatutEcheance.ANNULEE);

    post();

    }
    /**
     * True when the status equals "40", "50" or StatutEcheance.ANNULEE, ignoring case; every other
     * status counts as open.
     */
    @Override
    public boolean estFermee(){
        IEcheance iec=(IEcheance)this;
        boolean soldee=(iec.getStatutEcheance().compareToIgnoreCase("40") == 0);
        boolean reportee=(iec.getStatutEcheance().compareToIgnoreCase("50") == 0);
        boolean annulee=(iec.getStatutEcheance().compareToIgnoreCase(StatutEcheance.ANNULEE) == 0);
        return (soldee||reportee||annulee);
    }

}
