package evteno;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.erp.finance.IEcheance;
import java.util.logging.Level;
import java.util.logging.Logger;
import megasoft.search.Categorisable;
import megasoft.util.ArrondiDouble;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.dbu;

import evteno.comptabilite.Comptabilisable;

public class FactureDataSet extends ReglableDataSet implements Reportable, Comptabilisable, Categorisable,
        ModelCreationListener {
    DetailFactureDataSet detailFactureDataSet;

    QueryDataSet clientDataSet = new QueryDataSet();

    QueryDataSet someClientDataSet;

    QueryDataSet vendeurDataset = new QueryDataSet();

    Ffacture ffa = new Ffacture();

    ReglementDataSet reglementDataSet;

    FactureResolverListener factureResolverListener;

    QueryDataSet reglementFactureDataSet;


    Fdetailfacture fdf = new Fdetailfacture();

    ParameterRow parameterRow2 = new ParameterRow();


    boolean isRefectching;


    /**
     * Applies a settlement's credit to this invoice. Returns 0 when the settlement is not
     * validated, has no credit, or was fully consumed. Returns the untouched credit when the
     * invoice is invalid, cancelled or already settled.
     */
    @Override
    public double regler(ReglableDataSet ligne, DataSet reglemen, DataSet[] others, double maxRegler)
            throws DataSetException {
        if (debug) {
            Logger.global.log(Level.INFO, "regler ligne");
        }
        ReglementDataSet reglement = (ReglementDataSet) reglemen;
        // The resolver update mode is changed only for this call and restored in the outer finally
        // on every exit path.
        int rum = ((QueryResolver) reglement.getResolver()).getUpdateMode();
        ((QueryResolver) reglement.getResolver()).setUpdateMode(3);
        IEcheance echeance = null;
        try {
            if (reglement.getString("VALIDE").compareTo("1") != 0) {
                return 0;
            }
            double montant = reglement.getDouble("avoir");
            Logger.global.log(Level.INFO, "montant avoir " + montant);

            if (montant == 0) {
                return 0;
            }
            if (this.getString("VALIDE").compareTo("1") != 0) {
                Logger.global.log(Level.INFO, "INVALIDE");
                return montant;
            }
            if (this.getString("ANNULER").compareTo("1") == 0) {
                Logger.global.log(Level.INFO, "ANNULER");
                return montant;
            }
            double pri = this.getDouble("PRINCIPAL_A_REGLER");
            double res = this.getDouble("TVA_A_REGLER");
            double aregler = pri + res;
            Logger.global.log(Level.INFO, "montant aregler " + aregler);

            if (aregler <= 0) {
                return montant;
            }

            // A pending edit of the invoice row is posted before the datasets to save are
            // assembled.
            if (this.isEditing()) {
                post();
            }

            // ouvrir le client et le mettre en maj
            PersonneDataSet clientDataSet = (PersonneDataSet) fm.getDataSet(3219923);
            clientDataSet.open();
            clientDataSet.searchClient(ligne.getString("CODECOMMANDEUR"));
            DataSet das = clientDataSet.getSearchClient();
            if (reglementFactureDataSet == null) {
                reglementFactureDataSet = new FactureReglementDataSet();
            }
            double reglerClient = das.getDouble("TOTAL_REGLEMENT_client");
            // These rows are saved together. When others is given, it is appended, and the last
            // non-empty IEcheance in the whole array becomes the echeance recorded on the link
            // row.
            DataSet[] toSave0 = new DataSet[]{ligne, reglementFactureDataSet, das, reglement.getDatasetDeMajPourReglement()};

            DataSet[] toSave = toSave0;
            if (others != null) {
                toSave = new DataSet[toSave0.length + others.length];
                System.arraycopy(toSave0, 0, toSave, 0, toSave0.length);
                System.arraycopy(others, 0, toSave, toSave0.length, others.length);
                for (int i = 0; i < toSave.length; i++) {
                    DataSet ds = (DataSet) toSave[i];
                    if (ds instanceof IEcheance && ds.getRowCount() != 0) {
                        echeance = (IEcheance) ds;
                    }
                }
            }
            //detachment des sercices
            boolean[] ias = clientDataSet.setAutoSave(toSave, false);
            // The listener's modif flag is forced to true before saving and restored to this value
            // in the finally block.
            boolean amodif = factureResolverListener.getModif();

            boolean iav = this.isAutoValid();
            this.setAutoValid(false);
            try {
                String codech = null, codr = null, codf = null;
                codr = reglement.getString("code");
                codf = this.getString("CODE");
                if (echeance != null) {
                    codech = echeance.getCode();
                }

                // More than 10 of tolerance is allowed on either side. With montant 100 and
                // maxRegler 120 the gap is -20 and this throws. With montant 115 the gap is -5 and
                // processing continues.
                if (montant - maxRegler < -10 || (aregler - maxRegler) < -10) {
                    String msg = "probleme d'incoherence potentielle pour les elements suivants echeance "
                            + codech + " reglement " + codr + " facture " + codf
                            + " avoir " + montant
                            + " modif echeance " + maxRegler
                            + " solde facture " + aregler;
                    Logger.global.log(Level.INFO, msg);

                    DataSetException.throwExceptionChain(new Exception(msg));
                    return -10;
                }

                // A positive maxRegler caps the credit, so montant 500 with maxRegler 300 becomes
                // 300. A maxRegler of 0 or less leaves montant unchanged.
                if (maxRegler > 0) {
                    if (montant > maxRegler) {
                        montant = maxRegler;
                    }
                }

                if (montant - maxRegler < -1) {
                    Logger.global.log(Level.INFO, "montant avoir plus petit que le total à regler" + montant);
                }
                double ventilTva = reglement.getDouble("ventilation_tva");
                // A retenue source rate of exactly 1 with a ventilation other than 0, 1 or -1 is
                // forced to 0 unless the mode is RETENUE_SOURCE. The whole amount then goes to
                // principal.
                if (getDouble("TAUX_RETENUE_SOURCE") == 1 && ventilTva != 1 && ventilTva != 0 && !reglement.getString("mode_reglement").equals(ValeurModeReglement.RETENUE_SOURCE)) {
                    ventilTva = 0;
                }
                double totalRegle = 0;
                if (!(aregler > 0)) { //si la facture n'a pas de reste à regler on sort la valeur de montant et on force l'aretement du traitement de règlement
                    return (montant);
                }
                if (montant >= aregler) {
                    dbu.print("montant>=aregler");

                    double ppri = this.getDouble("PRINCIPAL_A_REGLER");
                    double ptva = this.getDouble("TVA_A_REGLER");
                    // With ventilTva -1 the remaining principal and TVA are kept as they are.
                    // Otherwise ventilTva is the TVA fraction, so pri 800, TVA 200 and ventilTva
                    // 0.25 give 750 and 250.
                    if (ventilTva != -1) {
                        ppri = ppri * (1 - ventilTva);
                        ptva = ptva * ventilTva;
                    }
                    // The settlement is asked to consume the full balance. A result of -5 is
                    // treated as failure, and any other result is what this method returns.
                    montant = reglement.regler(aregler);
                    if (montant == -5) {
                        throw new Exception(trans("probleme_lors_du_reglement"));
                    }
                    // A full settlement zeroes all three balances whatever the ventilation.
                    ligne.setDouble("PRINCIPAL_A_REGLER", 0);
                    ligne.setDouble("TVA_A_REGLER", 0);
                    ligne.setDouble("RESTE_A_REGLER", 0);
                    double totreg = reglerClient + aregler;
                    Logger.global.log(Level.INFO, "montant avoir " + totreg);
                    das.setDouble("TOTAL_REGLEMENT_client", ArrondiDouble.getArrondi(totreg));

                    reglementFactureDataSet.open();
                    reglementFactureDataSet.insertRow(false);
                    reglementFactureDataSet.setString("CODEREGLEMENT", reglement.getString("CODE"));
                    reglementFactureDataSet.setString("CODEFACTURE", ligne.getString("CODE"));
                    reglementFactureDataSet.setString("DATE_FACTURE", ligne.getString("DATE_FACTURE"));
                    reglementFactureDataSet.setString("DATE_REGLEMENT", reglement.getString("DATE_REGLEMENT"));
                    reglementFactureDataSet.setString("CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", ligne.getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"));
                    reglementFactureDataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", ligne.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE"));
                    reglementFactureDataSet.setDouble("PRINCIPAL_REGLE", ArrondiDouble.getArrondi(ppri));
                    reglementFactureDataSet.setDouble("TVA_REGLEE", ArrondiDouble.getArrondi(ptva));
                    totalRegle = ppri + ptva;
                    reglementFactureDataSet.setDouble("TVA_DEDUCTIBLE", ArrondiDouble.getArrondi(ptva * ligne.getDouble("PROP_TVA_DEDUCTIBLE")));
                    // Only the full settlement branch copies the comptabilise flag into
                    // regle_par_avoir.
                    reglementFactureDataSet.setString("regle_par_avoir", reglemen.getString("comptabilise"));
                    if (echeance != null) {
                        reglementFactureDataSet.setString("code_echeance", echeance.getCode());
                    }

                    reglementFactureDataSet.post();
                    das.post();
                    ligne.post();

                    factureResolverListener.setModif(true);
                    clientDataSet.saveChanges(toSave);
                    if (reglement.isEditing()) {
                        reglement.cancel();
                    }
                    if (Math.abs(totalRegle - maxRegler) > 1) {
                        double toto = 0;
                    }
                    return montant;
                } else { //montant<aregler
                    // Partial settlement splits the credit by share. With ventilTva -1, pri 800,
                    // res 200 and montant 300, the shares are 0.8 and 0.2, so 240 goes to
                    // principal, 60 to TVA and 700 remains (560 and 140).
                    double ppri = 0, ptva = 0;
                    if (ventilTva != -1) {
                        ppri = (1 - ventilTva);
                        ptva = (ventilTva);
                    } else {
                        ppri = (pri / aregler);
                        ptva = (res / aregler);
                    }
                    double principalRegle = ArrondiDouble.getArrondi(montant * ppri),
                            tvaRegle = ArrondiDouble.getArrondi(montant * ptva),
                            rregler = ArrondiDouble.getArrondi(aregler - montant);
                    Logger.global.log(Level.INFO, "preg " + principalRegle);
                    ligne.setDouble("PRINCIPAL_A_REGLER", ArrondiDouble.getArrondi(pri - principalRegle));
                    ligne.setDouble("TVA_A_REGLER", ArrondiDouble.getArrondi(res - tvaRegle));
                    // A negative or tiny remainder caused by rounding is stored as 0.
                    if (rregler < 0.000001) {
                        rregler = 0;
                    }
                    ligne.setDouble("RESTE_A_REGLER", ArrondiDouble.getArrondi(rregler));
                    das.setDouble("TOTAL_REGLEMENT_client", ArrondiDouble.getArrondi(reglerClient + montant));
                    reglementFactureDataSet.open();
                    reglementFactureDataSet.insertRow(false);
                    reglementFactureDataSet.setString("CODEREGLEMENT", reglement.getString("CODE"));
                    reglementFactureDataSet.setString("CODEFACTURE", ligne.getString("CODE"));
                    reglementFactureDataSet.setString("DATE_FACTURE", ligne.getString("DATE_FACTURE"));
                    reglementFactureDataSet.setString("DATE_REGLEMENT", reglement.getString("DATE_REGLEMENT"));
                    reglementFactureDataSet.setString("CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", ligne.getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"));
                    reglementFactureDataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", ligne.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE"));
                    reglementFactureDataSet.setDouble("PRINCIPAL_REGLE", principalRegle);
                    reglementFactureDataSet.setDouble("TVA_REGLEE", (tvaRegle));
                    totalRegle = principalRegle + tvaRegle;
                    reglementFactureDataSet.setDouble("TVA_DEDUCTIBLE", ArrondiDouble.getArrondi(tvaRegle * ligne.getDouble("PROP_TVA_DEDUCTIBLE")));
                    if (echeance != null) {
                        reglementFactureDataSet.setString("code_echeance", echeance.getCode());
                    }

                    reglementFactureDataSet.post();
                    das.post();
                    this.post();
                    // The settlement is updated after the posts but before saveChanges, so its
                    // change goes out in the same save. This branch always returns 0 because the
                    // whole credit was used.
                    montant = reglement.regler(montant);
                    if (Math.abs(totalRegle - maxRegler) > 1) {
                        double toto = 0;
                    }
                    factureResolverListener.setModif(true);
                    clientDataSet.saveChanges(toSave);

                    if (debug) {
                        Logger.global.log(Level.INFO, reglement.toString());
                    }
                    // isRefectching stays true while the settlement edit is cancelled, so
                    // tauxretenue_changed does not recompute the details. Errors from the cancel
                    // are ignored.
                    isRefectching = true;
                    try {
                        if (reglement.isEditing()) {
                            reglement.cancel();
                        }
                    } catch (Exception exp2) {
                    }
                    isRefectching = false;

                    return 0;//tout le montant a eté consommé
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                try {
                    clientDataSet.refresh(toSave);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    clientDataSet.getQuery().getDatabase().closeConnection();
                }
                throw new DataSetException(exp.getMessage());
            } finally {
                //retablissement des services
                this.setAutoValid(iav);
                factureResolverListener.setModif(amodif);
                clientDataSet.setAutoSave(toSave, ias);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new DataSetException(exp.getMessage());
        } finally {
            ((QueryResolver) reglement.getResolver()).setUpdateMode(rum);

        }
    }

    /**
     * Walks every row from the first and settles each with a positive balance. Any edit left open
     * on a row is cancelled before moving on.
     */
    void reglerTousADate() throws Exception {
        this.first();
        do {
            double pri = this.getDouble("PRINCIPAL_A_REGLER");
            double res = this.getDouble("TVA_A_REGLER");
            double aregler = pri + res;
            if (aregler > 0) {
                this.reglementAuto(aregler, null, this.getString("CODE"), null);
            }
            if (this.isEditing()) {
                this.cancel();
            }
        } while (this.next());
    }

    /**
     * Only the current row's CODE is compared when already open. A code holding an apostrophe
     * returns false without querying, and a dataset that was open on another code is left closed.
     */
    public boolean searchFacture(String codeFacture) {
        if (this.isOpen()) {
            if (this.getString("CODE").compareTo(codeFacture) == 0) {
                return true;
            } else {
                this.close();
            }
        }
        if (codeFacture.indexOf("'") != -1) {
            return false;
        }
        this.setQuery(new QueryDescriptor(fm.getDatabase(),
                "select * from facture where code='" + codeFacture + "'"));
        this.executeQuery();
        if (this.getRowCount() == 0) {
            return false;
        }
        return true;
    }

    ParameterRow parameterRow1;

    /**
     * Errors are printed and not thrown.
     */
    public void setParameterRow(String codeCommandeur) {
        try {
            parameterRow1.setString("codeCommandeur", codeCommandeur);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public void setReglement(DataSet reglementDataSet) {

        try {
            this.reglementDataSet = (ReglementDataSet) reglementDataSet;
            // The CODE_CLIENT parameter is read from the given settlement dataset. Only validated,
            // non-cancelled invoices with a positive balance are listed.
            String query = "select * from facture " +
                    " where RESTE_A_REGLER>0 and CODECOMMANDEUR=:CODE_CLIENT " +
                    "and ANNULER='0' and VALIDE='1'";
            dbu.print(query);

            // execution differee : la requete n'est pas lancee ici
            this.setQuery(new QueryDescriptor(fm.getDatabase(),
                    query, reglementDataSet, true,
                    2));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    /**
     * Pending edits are cancelled before events and autosave are turned off and batch mode is
     * turned on. Detail events are switched off only when the details are open.
     */
    public void prepareTraitementDeMasse() throws Exception {
        FactureDataSet fds = this;
        if (fds.isEditing()) {
            fds.cancel();
        }
        fds.enableDataSetEvents(false);
        fds.setAutoSave(false);
        fds.setBatchMode(true);
        SimpleDataSet dfds = fds.getDetailFactureDataSet();
        if (dfds.isEditing()) {
            dfds.cancel();
        }
        dfds.setAutoSave(false);
        dfds.setBatchMode(true);
        if (dfds.isOpen()) {
            dfds.enableDataSetEvents(false);
        }
    }

    /**
     * Events are re-enabled only on datasets that are open at this moment. A closed master keeps
     * its events off.
     */
    public void restaureFacture() throws Exception {
        FactureDataSet fds = this;

        if (fds.isOpen()) {
            fds.enableDataSetEvents(true);
        }
        fds.setAutoSave(true);
        fds.setBatchMode(false);
        SimpleDataSet dfds = fds.getDetailFactureDataSet();

        dfds.setAutoSave(true);
        dfds.setBatchMode(false);
        if (dfds.isOpen()) {
            dfds.enableDataSetEvents(true);
        }
    }

    public QueryDataSet getVendeurDataset() {
        return vendeurDataset;
    }

    private boolean debug;

    public boolean estNull(String st) {
        return st == null || st.trim().length() == 0;
    }

    boolean viaclient;

    /**
     * Reuses the current client row when its CODE matches the commandeur and searches otherwise.
     * Then it copies the client's rates, default mode and account onto the invoice. Errors are
     * printed and not thrown.
     */
    void fcommandeur_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
        try {
            verifCoherence();
            String cocom = dataSet.getString("CODECOMMANDEUR");
            if (this.estNull(cocom)) {
                return;
            }
            PersonneDataSet clientDataSet = (PersonneDataSet) fm.getDataSet(3219923);

            clientDataSet.open();
            boolean bc = false;
            if (clientDataSet.getRowCount() != 0) {
                String cclient = clientDataSet.getString("CODE");
                if (!fm.estVide(cclient)) {
                    if (cclient.compareTo(cocom) == 0) {
                        bc = true;
                    }
                }
            }
            if (!bc) {
                clientDataSet.searchClient(cocom);
            }

            if (bc) {
                someClientDataSet = clientDataSet;
            } else {
                someClientDataSet = clientDataSet.getSearchClient();
            }
            String compte = this.someClientDataSet.getString("COMPTE_CLIENT");
            double tauxtva = this.someClientDataSet.getDouble("COEFFICIENT_TVA");
            double tauxprecompte = this.someClientDataSet.getDouble("TAUX_PRECOMPTE");
            double tauxrets = this.someClientDataSet.getDouble("COEFFICIENT_RETENUE_SOURCE");
            String modreg = null;
            try {
                // If the column is not found, the static name is switched to the alternative, so
                // every later call uses it.
                modreg = this.someClientDataSet.getString(Fclient.MRDEFAUT);
            } catch (Exception ex) {
                Fclient.MRDEFAUT = "code_code_libelle_ModeReglement_MRDefaut";
                modreg = this.someClientDataSet.getString(Fclient.MRDEFAUT);
            }

            dataSet.setDouble("TAUX_RETENUE_TVA", tauxtva);
            dataSet.setDouble("TAUX_PRECOMPTE", tauxprecompte);
            dataSet.setDouble("TAUX_RETENUE_SOURCE", tauxrets);

            if (!fm.estVide(modreg)) {
                dataSet.setString("zoom_code_35_ModeReglement", modreg);
            }
            // viaclient is true only while COMPTE_CLIENT is set from the client record.
            if (!fm.estVide(compte)) {
                viaclient = true;
                this.setString("COMPTE_CLIENT", compte);
                viaclient = false;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    void print(String s) {
        Logger.global.log(Level.INFO, s);
    }

    void modregle_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {

    }

    /**
     * A validated invoice keeps its details. Otherwise the new discount rate is applied to every
     * detail line.
     */
    void colrem_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
        if (dataSet.getString("VALIDE").compareTo("1") == 0) {
            return;
        }
        this.getDetailFactureDataSet().open();
        if (this.getDetailFactureDataSet().getRowCount() == 0) {
            return;
        }
        this.getDetailFactureDataSet().first();
        do {
            this.getDetailFactureDataSet().setDouble("TAUX_REMISE", value.getDouble());
            this.getDetailFactureDataSet().updateRemiseCommandeur(this.getDetailFactureDataSet());
        } while (this.getDetailFactureDataSet().next());

    }

    /**
     * Skipped while a settlement is being cancelled in regler.
     */
    void tauxretenue_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
        if (this.isRefectching) {
            return;
        }
        this.getDetailFactureDataSet().open();
        if (this.getDetailFactureDataSet().getRowCount() == 0) {
            return;
        }
        reporter();
    }

    void code_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {

    }

    void paiement_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {

    }

    /**
     * REFERENCE_FACTURE must parse as an integer after trimming, otherwise nothing happens. The
     * same value feeds both query parameters.
     */
    void reference_changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
        int fcod;
        try {
            fcod = Integer.parseInt(this.getString("REFERENCE_FACTURE").trim());
        } catch (Exception exp) {
            return;
        }

//code pour récupérer automatiquement code du reprsentant et le code livreur

        parameterRow2.setInt("code1", fcod);
        parameterRow2.setInt("code2", fcod);
        if (vendeurDataset.isOpen()) {
            vendeurDataset.refresh();
        } else {
            vendeurDataset.executeQuery();
        }
        // The first row's codeCommercial becomes both the representative and the delivery code.
        if (vendeurDataset.getRowCount() != 0) {
            try {
                vendeurDataset.first();
                String com1 = vendeurDataset.getString("codeCommercial");

                print("codeinterv" + com1);
                dataSet.setString("CODE_REPRESENTANT", com1);
                dataSet.setString("CODELIVREUR", com1);
            } catch (DataSetException exp) {
                exp.printStackTrace();
            }
        }

    }


}
