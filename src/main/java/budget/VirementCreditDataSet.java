package budget;

import budget.ffiles.Fligne;
import budget.ffiles.Ftypeligne;
import budget.ffiles.Fvirementcredit;
import budget.interfaces.IVirementcredit;
import budget.traitement.VirementCreditContrePartie;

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

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.Convertisseur;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

public class VirementCreditDataSet extends SimpleDataSet implements IVirementcredit {

    public static final int CODE_CATEGORIE = 1010110;
    public static final int CODE_RECHERCHE = 1020110;
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "virementcredit";
    /**
     * Alias of this; every accessor below with no row argument reads and writes the current row
     * through it.
     */
    DataSet myds = this;
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    Fvirementcredit fvirement = new Fvirementcredit();
    Fligne fligne = new Fligne();
    /**
     * A second Fvirementcredit instance, used only in jbInit to name the locked columns.
     */
    Fvirementcredit fVirementCredit = new Fvirementcredit();
    Table table;

    public VirementCreditDataSet() {
        this(null, null);
    }

    public VirementCreditDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }

    public VirementCreditDataSet(DataSet ds) {
        this(ds, null);
    }

    public VirementCreditDataSet(DataSet ds, LocalFindModule lfm) {
        super();
        if (lfm != null) {
            fm = lfm;
        } else {
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        try {
            jbInit();
            Categorie.get(CODE_CATEGORIE);
            String ccat = "" + CODE_CATEGORIE;

            // Processes and reports are registered only the first time this category is seen by
            // the find module; the report list is empty.
            if (!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[]{new VirementCreditContrePartie(fm)}, "" + CODE_CATEGORIE);
                fm.setReports(new Reportable[0], "" + CODE_CATEGORIE);
            }
            if (ds != null) {
                this.setMaster(ds);

            }
        } catch (Exception exp) {
            // Setup failures are only printed, so the object is still built and may be missing its
            // query, listeners or resolver.
            exp.printStackTrace();

        }

    }

    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);

        // The literal code '-1' is the same value as CODE_IND_EMPTY_REQ. It opens the dataset on
        // no rows, as long as no record uses that code; rows are loaded later through setMaster or
        // other queries.
        String sql = "select * from " + TABLENAME + " where code=" + "'-1'";
        // 0 : chargement de toutes les lignes
        setQuery(new QueryDescriptor(fm.getDatabase(), sql, null,
                true, 0));

        // A static call, so the '/' separator applies to every DateTextFormatter user, not only to
        // this dataset.
        DateTextFormatter.setDefaultSep('/');
        // Calculated column filled by MyCalcListener; it is not read from the table.
        Column y = fm.createCalcStringColumn("MONTANT_LETTRE");
        setColumns(new Column[]{y});

        this.fm.setEditors(this, false, CODE_CATEGORIE, true);
        String[] requiredColumnsAut = {
            Fvirementcredit.Code,
            Fvirementcredit.Date_signature,
            Fvirementcredit.Reference,
            Fvirementcredit.Ligne};
        this.fm.setRequiredColumn(this, requiredColumnsAut);
        // Amounts and the validity flag default to "0", so a new row starts with no movement and
        // as not valid.
        getColumn(Fvirementcredit.Entree).setDefault("0");
        getColumn(Fvirementcredit.Sortie).setDefault("0");
        getColumn("valide").setDefault("0");

        // Keys for new rows come from a provider bound to this category. The listener also gets
        // the same required fields checked in the UI.
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        VirementCreditEditListener dbe = new VirementCreditEditListener(keys, this.fm, CODE_CATEGORIE);
        addEditListener(dbe);

        dbe.setDataSet(this);
        dbe.setRequiredFields(requiredColumnsAut);

        fm.setCalcFieldsListener(this, new MyCalcListener());

        // These columns cannot be edited through the bound controls; only code such as dupliquer
        // and the counterpart sets them (Sortie is the amount entered of an outgoing transfer).
        getColumn(fVirementCredit.Valide).setEditable(false);
        getColumn(fVirementCredit.Entree).setEditable(false);

        QueryResolver qr = new QueryResolver();
        qr.setDatabase(this.fm.getDatabase());
        qr.setUpdateMode(2);
        setResolver(qr);

        // Required fields declared by the category are added on top of the four fixed ones; a null
        // list adds nothing.
        Categorie c = Categorie.get("" + CODE_CATEGORIE, fm);
        c.createExternalLink(this, fm);
        String[] requis = c.getRequiredFields();
        if (requis != null) {
            this.fm.setRequiredColumn(this, requis);
        }

    }

    public void dupliquer() throws DataSetException {
        // The values are read before insertRow because inserting moves the cursor to the new empty
        // row. Code and Ligne are not copied, and both are required before the row can be posted.
        String date = getString(Fvirementcredit.Date_signature);
        String refe = getString(Fvirementcredit.Reference);
        // The source's Sortie goes into the copy's Entree and its Entree into the copy's Sortie,
        // so the duplicate is the mirror movement. Example: a source with Entree 0 and Sortie 500
        // gives a copy with Entree 500 and Sortie 0.
        double entre = getDouble(Fvirementcredit.Sortie);
        double sortie = getDouble(Fvirementcredit.Entree);
        insertRow(false);
        setString(Fvirementcredit.Date_signature, date);
        setString(Fvirementcredit.Reference, refe);
        setDouble(Fvirementcredit.Entree, entre);
        setDouble(Fvirementcredit.Sortie, sortie);

    }

    /**
     * The int amount is widened to double when it is passed to the checks and to creerVirements.
     */
    public void effectuerVirement(String codeLigneSortie, String codeLigneEntree, int montant) throws Exception {
        SimpleDataSet sds = new SimpleDataSet(fm, "typeligne");
        LigneDataSet lds = (LigneDataSet) fm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        List lcomptes = new ArrayList();
        lcomptes.add(codeLigneSortie);
        lcomptes.add(codeLigneEntree);
        int nbreEssais = 0;
        // The dataset's auto-save is switched off so that the two inserted rows are saved together
        // by saveChanges below.
        boolean ias = this.isAutoSave();
        this.setAutoSave(false);

        // gestion de l'auto commit
        boolean commited = false;
        // The connection's own auto-commit setting is kept so it can be restored after the loop,
        // whether the transfer succeeded or every attempt failed.
        boolean autocommit = fm.getDatabase().getAutoCommit();
        // The lines' auto-save, switched off in the loop, is given back with this dataset's.
        boolean lias = lds.isAutoSave();

        // on travaille en transaction
        while ((nbreEssais < 5)) {
            // le dataset ne contient pas autant que possible les lignes
            // concernees par l'operation de virement
            lds.select("code", lcomptes);
            lds.isAutoSave();
            lds.setAutoSave(false);
            try {
                verificationVirementApplicable(lds, codeLigneSortie, codeLigneEntree, montant);
                // on controle uniquement ce qui est autorise par le plafond de virement
                // ce qui n'est pas traite n'est pas autorise
                verificationPlafond(sds, lds, codeLigneSortie, codeLigneEntree, montant);
            } catch (IllegalStateException e) {
                // A refused transfer leaves the auto-saves and the auto-commit as they were found.
                setAutoSave(ias);
                lds.setAutoSave(lias);
                fm.getDatabase().setAutoCommit(autocommit);
                throw e;
            }
            try {
                // on travaille en transaction
                fm.getDatabase().setAutoCommit(false);

                // The arguments go in entry-then-exit order to match the parameters of
                // creerVirements; swapping them would reverse the direction of the transfer.
                creerVirements(codeLigneEntree, codeLigneSortie, montant);
                // Both rows are saved inside the manual transaction opened above.
                this.saveChanges();
                commited = true;
                setAutoSave(ias);
                break;
            } catch (Exception e) {
                e.printStackTrace();
                // Undoes whatever this attempt already wrote before the next try, and drops the
                // rows it posted so the next try does not insert them again; the rows are read
                // again from the base.
                fm.getDatabase().rollback();
                emptyAllRows();
                refresh();
                Thread.sleep(100);
            }
            nbreEssais++;
        }
        fm.getDatabase().setAutoCommit(autocommit);
        setAutoSave(ias);
        lds.setAutoSave(lias);
        // Only reached after five failed attempts; the connection's auto-commit and the auto-saves
        // have already been restored.
        if (!commited) {
            throw new Exception("trop de transactions en cours, veuillez relancer plutard.");
        }
    }

    /**
     * @param lds
     * @param virementsSorties
     * @param virementsEntrees
     */
    private void verificationVirementApplicable(
            LigneDataSet lds, String virementsSorties,
            String virementsEntrees, double montant) {

        try {
            // recherche de la ligne
            if (!lds.locateById(virementsSorties, false)) {
                throw new Exception(fm.getDefaultResourceValue("code_inconnu " + virementsSorties));
            }
            // elle ne doit pas autoriser les virements
            if (lds.getTypeVirementApplicable().equals("5") || lds.getTypeVirementApplicable().equals("3")) {
                throw new Exception("Le compte " + virementsSorties + " ne peut effecteur un virement");
            }
            // disponible suffisant
            if (lds.getDisponible() < montant) {
                throw new Exception(fm.trans("disponible insuffisant"));
            }
            // recherche de la ligne
            if (!lds.locateById(virementsEntrees, false)) {
                throw new Exception(fm.getDefaultResourceValue("code_inconnu " + virementsEntrees));
            }
            // elle ne doit pas autoriser les virements
            if (lds.getTypeVirementApplicable().equals("5")) {
                throw new Exception("Le compte " + virementsEntrees + " ne peut effecteur un virement");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(VirementCreditDataSet.class.getName()).log(Level.SEVERE, null, ex);
            // Rejections come out as unchecked IllegalStateException, keeping the original message
            // and cause.
            throw new IllegalStateException(ex.getMessage(), ex);
        }

    }

    /**
     * @param sds
     * @param lds
     * @param codeLigneSortie
     * @param codeLigneEntree
     */
    private void verificationPlafond(
            SimpleDataSet sds, LigneDataSet lds, String codeLigneSortie,
            String codeLigneEntree, double montant) {
        double plaf;
        double mont;
        double credit;
        try {
            if (!sds.isOpen()) {
                sds.open();
            }
            if (!lds.open()) {
                lds.open();
            }
            // s'assurer que le type de ligne de la ligne de sortie existe
            // et qu'on recupere son type de virement applicable
            lds.select(Fligne.Code, new String[]{codeLigneSortie});
            // An empty selection means the code matches no line; this is checked before the type
            // is read so that getTypeLigne is never read from an empty set.
            if (lds.getRowCount() == 0) {
                throw new Exception(fm.getDefaultResourceValue("Code de ligne de sortie inconnu " + codeLigneSortie));
            }

            // The type code is passed as text because select takes string values.
            sds.select(Ftypeligne.Code, new String[]{lds.getTypeLigne() + ""});
            if (sds.getRowCount() == 0) {
                throw new Exception(fm.getDefaultResourceValue("Type de ligne inconnu " + lds.getTypeLigne()));
            }

            // le plafond de sortie est exprime en pourcentage du credit de paiement
            plaf = sds.getDouble(Ftypeligne.Plafond_virement_sortie);
            // les virement de sortie effectues depuis cette ligne
            mont = lds.getVirementsSorties();
            credit = lds.getCreditPaiement();
            // The outgoing cap is plafond percent of the payment credit, counting transfers
            // already made. Example: plafond 20, credit 10000 gives a cap of 2000; 1500 already
            // out plus 600 requested is 2100 and is rejected, while exactly 2000 passes.
            if ((mont) + montant
                    > (credit * (plaf * 0.01))) {
                throw new Exception("Montant sortie superieur a credit Paiement plafond apres virement ");
            }

            // s'assurer que le type de ligne de la ligne d'entree existe
            // et qu'on recupere son type de virement applicable
            lds.select(Fligne.Code, new String[]{codeLigneEntree});
            if (lds.getRowCount() == 0) {
                throw new Exception(fm.getDefaultResourceValue("code_inconnu " + codeLigneEntree));
            }
            sds.select(Ftypeligne.Code, new String[]{lds.getTypeLigne() + ""});
            if (sds.getRowCount() == 0) {
                throw new Exception(fm.getDefaultResourceValue("code_inconnu " + codeLigneEntree));
            }
            plaf = sds.getDouble(Ftypeligne.Plafond_virement_entree);

            // les virement entree effectues vers cette ligne
            mont = lds.getVirementsEntrees();
            credit = lds.getCreditPaiement();
            // The incoming cap uses the plafond as a plain multiplier of the payment credit, not
            // as a percentage. Example: plafond 1.5, credit 1000 gives a cap of 1500; 1200 already
            // in plus 400 requested is 1600 and is rejected.
            if ((montant + (mont)
                    > (credit * (plaf * 1.0)))) {
                throw new Exception("Montant entree superieur a Credit Paiement plafond apres virement ");
            }
        } catch (Exception ex) {
            Logger.getLogger(VirementCreditDataSet.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex.getMessage(), ex);
        }

    }

    /**
     * @param codeLigneEntree
     * @param codeLigneSortie
     * @param montant
     * @throws java.lang.Exception
     */
    private void creerVirements(String codeLigneEntree, String codeLigneSortie, double montant) throws Exception {
        // une ligne de sortie puis une ligne d'entree
        insertRow(false);
        setLigne(codeLigneSortie);
        setEntree(0);
        setSortie(montant);
        setValide("1");
        setReference("REF 001100");
        setDateSignature(AwtUtils.dbToday());
        setCodeStatutVie("321");
        setMotifStatutVie("haha");
        setDateStatutVie(AwtUtils.dbToday());
        setHeureStatutVie("00:19:20");
        setCodeCentreGestion("CG 20");
        setSignature("SIGN DG");
        System.out.println("----------------------------------------------------" + toString());
        post();
        // The entry row sets the line, the amounts, the validity flag and, as the exit row, the
        // required reference and date of signature; the other columns keep their defaults.
        insertRow(false);
        setLigne(codeLigneEntree);
        setEntree(montant);
        setSortie(0);
        setValide("1");
        setReference("REF 001100");
        setDateSignature(AwtUtils.dbToday());
        post();
    }

    private void updateLigneSortie(LigneDataSet lds, String ligneSortie, double montant) {
        try {
            lds.select(Fligne.Code, new String[]{ligneSortie});
            if (lds.getRowCount() == 0) {
                throw new Exception(fm.getDefaultResourceValue("code_inconnu " + ligneSortie));
            }

            // mise a jour de la ligne
            boolean ias = lds.isAutoSave();
            lds.setAutoSave(false);
            lds.setVirementsSorties(lds.getVirementsSorties() + montant);
            lds.saveChanges();
            lds.setAutoSave(ias);
        } catch (Exception ex) {
            Logger.getLogger(VirementCreditDataSet.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void updateLigneEntree(LigneDataSet lds, String ligneEntree, double montant) {
        try {
            lds.select(Fligne.Code, new String[]{ligneEntree});
            if (lds.getRowCount() == 0) {
                throw new Exception(fm.getDefaultResourceValue("code_inconnu " + ligneEntree));
            }

            // Adds the amount to the line's incoming transfers total with auto-save off, then
            // restores the previous setting. No save is done here, and failures are only logged.
            boolean ias = lds.isAutoSave();
            lds.setAutoSave(false);
            // mise a jour de la ligne
            lds.setVirementsEntrees(lds.getVirementsEntrees() + montant);
            lds.setAutoSave(ias);
        } catch (Exception ex) {
            Logger.getLogger(VirementCreditDataSet.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    class MyCalcListener implements CalcFieldsListener {

        public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPost)
                throws DataSetException {
            // montant en lettres de l'entree, ou de la sortie si l'entree est nulle
            try {
                // Shows the entry amount in words, or the exit amount when the entry is zero.
                // Example: Entree 0 and Sortie 750 converts 750; when both are zero, 0 is
                // converted.
                double montant = readRow.getDouble(fvirement.Entree);
                if (montant == 0) {
                    montant = readRow.getDouble(fvirement.Sortie);
                }
                String result = Convertisseur.convert(montant);
                dataRow.setString("MONTANT_LETTRE", result);
            } catch (Exception exp) {
                exp.printStackTrace();
                // Any conversion failure comes back as a DataSetException carrying the same
                // message.
                throw new DataSetException(exp.getMessage());
            }

        }

    }

    class HeureFinChangeListener extends ColumnChangeAdapter {

        /**
         * No-op listener; it reacts to no column change.
         */
        public void changed(DataSet dataSet, Column column, Variant var) throws DataSetException {
        }
    }

    /**
     * positionne l'element maitre de ce modele de données et le détail est automatiquement chargé à partir de
     * cet element maitre
     * @param master le DataSet maitre (master) qui permet de charger le sous ensemble de VirementCredit qu'il contient
     */
    public void setMaster(DataSet master) throws Exception {
        String[] masterCols = {"code"};

        String[] detailCols = {Fvirementcredit.Ligne};

        // The dataset is closed before its master link and query are replaced. The master is a
        // budget line: its transfers are those whose line is the master's code.
        this.close();
        this.setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true, true, true));
        Database database = fm.getDatabase();
        setQuery(new QueryDescriptor(database, "select * from " + TABLENAME + " where " + LocalFindModule.getQueryCondition(masterCols, detailCols),
                master));

    }

    @Override
    public int getCodeCategorie() {
        // The category is fixed: the getters always return CODE_CATEGORIE, and the two setters
        // ignore their argument, including the call in jbInit.
        return CODE_CATEGORIE;
    }

    public String getCategorie() {
        return "" + CODE_CATEGORIE;

    }

    public void setCategorie(String Code) {
    }

    @Override
    public void setCodeCategorie(int Code) {
    }

    /**
     * Code
     * @return le champs de la requete permettant d'obtenir
     * le champs Code de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    @Override
    public String getCode() {
        // Every row-less getter returns null, or 0 for numbers, when the read throws, so a 0
        // result cannot be told apart from a failed read.
        try {
            return myds.getString(fvirement.Code);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Code
     * @param Code le nouveau Code de Code
     */
    @Override
    public void setCode(String Code) throws Exception {
        // Setters let any exception from the dataset propagate, unlike the getters.
        myds.setString(fvirement.Code, Code);
    }

    /**
     * Code
     * @return le champs de la requete permettant d'obtenir
     * le champs Code de la requete en paramètre
     */
    public String getCode(ReadRow myds) {
        // The ReadRow and ReadWriteRow overloads work on the row passed in; their parameter hides
        // the myds field.
        try {
            return myds.getString(fvirement.Code);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Code
     * @param Code le nouveau Code de Code
     */
    public void setCode(String Code, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Code, Code);
    }

    /**
     * Ligne
     * @return le champs de la requete permettant d'obtenir
     * le champs Ligne de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    @Override
    public String getLigne() {
        try {
            return myds.getString(fvirement.Ligne);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Ligne
     * @param Ligne le nouveau Ligne de Ligne
     */
    @Override
    public void setLigne(String Ligne) throws Exception {
        myds.setString(fvirement.Ligne, Ligne);
    }

    /**
     * Ligne
     * @return le champs de la requete permettant d'obtenir
     * le champs Ligne de la requete en paramètre
     */
    public String getLigne(ReadRow myds) {
        try {
            return myds.getString(fvirement.Ligne);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Ligne
     * @param Ligne le nouveau Ligne de Ligne
     */
    public void setLigne(String Ligne, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Ligne, Ligne);
    }

    /**
     * Entree
     * @return le champs de la requete permettant d'obtenir
     * le champs Entree de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    @Override
    public double getEntree() {
        try {
            return myds.getDouble(fvirement.Entree);
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Entree
     * @param Entree le nouveau Entree de Entree
     */
    @Override
    public void setEntree(double Entree) throws Exception {
        myds.setDouble(fvirement.Entree, Entree);
    }

    /**
     * Entree
     * @return le champs de la requete permettant d'obtenir
     * le champs Entree de la requete en paramètre
     */
    public double getEntree(ReadRow myds) {
        try {
            return myds.getDouble(fvirement.Entree);
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Entree
     * @param Entree le nouveau Entree de Entree
     */
    public void setEntree(double Entree, ReadWriteRow myds) throws Exception {
        myds.setDouble(fvirement.Entree, Entree);
    }

    /**
     * Sortie
     * @return le champs de la requete permettant d'obtenir
     * le champs Sortie de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    @Override
    public double getSortie() {
        try {
            return myds.getDouble(fvirement.Sortie);
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Sortie
     * @param Sortie le nouveau Sortie de Sortie
     */
    @Override
    public void setSortie(double Sortie) throws Exception {
        myds.setDouble(fvirement.Sortie, Sortie);
    }

    /**
     * Sortie
     * @return le champs de la requete permettant d'obtenir
     * le champs Sortie de la requete en paramètre
     */
    public double getSortie(ReadRow myds) {
        try {
            return myds.getDouble(fvirement.Sortie);
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Sortie
     * @param Sortie le nouveau Sortie de Sortie
     */
    public void setSortie(double Sortie, ReadWriteRow myds) throws Exception {
        myds.setDouble(fvirement.Sortie, Sortie);
    }

    /**
     * Reference
     * @return le champs de la requete permettant d'obtenir
     * le champs Reference de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    @Override
    public String getReference() {
        try {
            return myds.getString(fvirement.Reference);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Reference
     * @param Reference le nouveau Reference de Reference
     */
    @Override
    public void setReference(String Reference) throws Exception {
        myds.setString(fvirement.Reference, Reference);
    }

    /**
     * Reference
     * @return le champs de la requete permettant d'obtenir
     * le champs Reference de la requete en paramètre
     */
    public String getReference(ReadRow myds) {
        try {
            return myds.getString(fvirement.Reference);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Reference
     * @param Reference le nouveau Reference de Reference
     */
    public void setReference(String Reference, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Reference, Reference);
    }

    /**
     * Date_signature
     * @return le champs de la requete permettant d'obtenir
     * le champs Date_signature de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    @Override
    public String getDateSignature() {
        try {
            return myds.getString(fvirement.Date_signature);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Date_signature
     * @param Date_signature le nouveau Date_signature de Date_signature
     */
    @Override
    public void setDateSignature(String Date_signature) throws Exception {
        myds.setString(fvirement.Date_signature, Date_signature);
    }

    /**
     * Date_signature
     * @return le champs de la requete permettant d'obtenir
     * le champs Date_signature de la requete en paramètre
     */
    public String getDateSignature(ReadRow myds) {
        try {
            return myds.getString(fvirement.Date_signature);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Date_signature
     * @param Date_signature le nouveau Date_signature de Date_signature
     */
    public void setDateSignature(String Date_signature, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Date_signature, Date_signature);
    }

    /**
     * Valide
     * @return le champs de la requete permettant d'obtenir
     * le champs Valide de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    public String getValide() {
        try {
            return myds.getString(fvirement.Valide);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Valide
     * @param Valide le nouveau Valide de Valide
     */
    public void setValide(String Valide) throws Exception {
        myds.setString(fvirement.Valide, Valide);
    }

    /**
     * Valide
     * @return le champs de la requete permettant d'obtenir
     * le champs Valide de la requete en paramètre
     */
    public String getValide(ReadRow myds) {
        try {
            return myds.getString(fvirement.Valide);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Valide
     * @param Valide le nouveau Valide de Valide
     */
    public void setValide(String Valide, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Valide, Valide);
    }

    /**
     * Statutvie
     * @return le champs de la requete permettant d'obtenir
     * le champs Statutvie de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    @Override
    public String getCodeStatutVie() {
        try {
            return myds.getString(fvirement.Statutvie);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Statutvie
     * @param Statutvie le nouveau Statutvie de Statutvie
     */
    @Override
    public void setCodeStatutVie(String Statutvie) throws Exception {
        myds.setString(fvirement.Statutvie, Statutvie);
    }

    /**
     * Statutvie
     * @return le champs de la requete permettant d'obtenir
     * le champs Statutvie de la requete en paramètre
     */
    public String getCodeStatutVie(ReadRow myds) {
        try {
            return myds.getString(fvirement.Statutvie);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Statutvie
     * @param Statutvie le nouveau Statutvie de Statutvie
     */
    public void setCodeStatutVie(String Statutvie, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Statutvie, Statutvie);
    }

    /**
     * Motif_statut_vie
     * @return le champs de la requete permettant d'obtenir
     * le champs Motif_statut_vie de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    @Override
    public String getMotifStatutVie() {
        try {
            return myds.getString(fvirement.Motif_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Motif_statut_vie
     * @param Motif_statut_vie le nouveau Motif_statut_vie de Motif_statut_vie
     */
    @Override
    public void setMotifStatutVie(String Motif_statut_vie) throws Exception {
        myds.setString(fvirement.Motif_statut_vie, Motif_statut_vie);
    }

    /**
     * Motif_statut_vie
     * @return le champs de la requete permettant d'obtenir
     * le champs Motif_statut_vie de la requete en paramètre
     */
    public String getMotifStatutVie(ReadRow myds) {
        try {
            return myds.getString(fvirement.Motif_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Motif_statut_vie
     * @param Motif_statut_vie le nouveau Motif_statut_vie de Motif_statut_vie
     */
    public void setMotifStatutVie(String Motif_statut_vie, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Motif_statut_vie, Motif_statut_vie);
    }

    /**
     * Date_statut_vie
     * @return le champs de la requete permettant d'obtenir
     * le champs Date_statut_vie de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    @Override
    public String getDateStatutVie() {
        try {
            return myds.getString(fvirement.Date_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Date_statut_vie
     * @param Date_statut_vie le nouveau Date_statut_vie de Date_statut_vie
     */
    @Override
    public void setDateStatutVie(String Date_statut_vie) throws Exception {
        myds.setString(fvirement.Date_statut_vie, Date_statut_vie);
    }

    /**
     * Date_statut_vie
     * @return le champs de la requete permettant d'obtenir
     * le champs Date_statut_vie de la requete en paramètre
     */
    public String getDateStatutVie(ReadRow myds) {
        try {
            return myds.getString(fvirement.Date_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Date_statut_vie
     * @param Date_statut_vie le nouveau Date_statut_vie de Date_statut_vie
     */
    public void setDateStatutVie(String Date_statut_vie, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Date_statut_vie, Date_statut_vie);
    }

    /**
     * Heure_statut_vie
     * @return le champs de la requete permettant d'obtenir
     * le champs Heure_statut_vie de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    @Override
    public String getHeureStatutVie() {
        try {
            return myds.getString(fvirement.Heure_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Heure_statut_vie
     * @param Heure_statut_vie le nouveau Heure_statut_vie de Heure_statut_vie
     */
    @Override
    public void setHeureStatutVie(String Heure_statut_vie) throws Exception {
        myds.setString(fvirement.Heure_statut_vie, Heure_statut_vie);
    }

    /**
     * Heure_statut_vie
     * @return le champs de la requete permettant d'obtenir
     * le champs Heure_statut_vie de la requete en paramètre
     */
    public String getHeureStatutVie(ReadRow myds) {
        try {
            return myds.getString(fvirement.Heure_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Heure_statut_vie
     * @param Heure_statut_vie le nouveau Heure_statut_vie de Heure_statut_vie
     */
    public void setHeureStatutVie(String Heure_statut_vie, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Heure_statut_vie, Heure_statut_vie);
    }

    /**
     * Code_centre_gestion
     * @return le champs de la requete permettant d'obtenir
     * le champs Code_centre_gestion de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    @Override
    public String getCodeCentreGestion() {
        try {
            return myds.getString(fvirement.Code_centre_gestion);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Code_centre_gestion
     * @param Code_centre_gestion le nouveau Code_centre_gestion de Code_centre_gestion
     */
    @Override
    public void setCodeCentreGestion(String Code_centre_gestion) throws Exception {
        myds.setString(fvirement.Code_centre_gestion, Code_centre_gestion);
    }

    /**
     * Code_centre_gestion
     * @return le champs de la requete permettant d'obtenir
     * le champs Code_centre_gestion de la requete en paramètre
     */
    public String getCodeCentreGestion(ReadRow myds) {
        try {
            return myds.getString(fvirement.Code_centre_gestion);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Code_centre_gestion
     * @param Code_centre_gestion le nouveau Code_centre_gestion de Code_centre_gestion
     */
    public void setCodeCentreGestion(String Code_centre_gestion, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Code_centre_gestion, Code_centre_gestion);
    }

    /**
     * Code_createur
     * @return le champs de la requete permettant d'obtenir
     * le champs Code_createur de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    public int getCodeCreateur() {
        try {
            return myds.getInt(fvirement.Code_createur);
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Code_createur
     * @param Code_createur le nouveau Code_createur de Code_createur
     */
    public void setCodeCreateur(int Code_createur) throws Exception {
        myds.setInt(fvirement.Code_createur, Code_createur);
    }

    /**
     * Code_createur
     * @return le champs de la requete permettant d'obtenir
     * le champs Code_createur de la requete en paramètre
     */
    public int getCodeCreateur(ReadRow myds) {
        try {
            return myds.getInt(fvirement.Code_createur);
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Code_createur
     * @param Code_createur le nouveau Code_createur de Code_createur
     */
    public void setCodeCreateur(int Code_createur, ReadWriteRow myds) throws Exception {
        myds.setInt(fvirement.Code_createur, Code_createur);
    }

    /**
     * Code_modificateur
     * @return le champs de la requete permettant d'obtenir
     * le champs Code_modificateur de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    public int getCodeModificateur() {
        try {
            return myds.getInt(fvirement.Code_modificateur);
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Code_modificateur
     * @param Code_modificateur le nouveau Code_modificateur de Code_modificateur
     */
    public void setCodeModificateur(int Code_modificateur) throws Exception {
        myds.setInt(fvirement.Code_modificateur, Code_modificateur);
    }

    /**
     * Code_modificateur
     * @return le champs de la requete permettant d'obtenir
     * le champs Code_modificateur de la requete en paramètre
     */
    public int getCodeModificateur(ReadRow myds) {
        try {
            return myds.getInt(fvirement.Code_modificateur);
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Code_modificateur
     * @param Code_modificateur le nouveau Code_modificateur de Code_modificateur
     */
    public void setCodeModificateur(int Code_modificateur, ReadWriteRow myds) throws Exception {
        myds.setInt(fvirement.Code_modificateur, Code_modificateur);
    }

    /**
     * Date_creation
     * @return le champs de la requete permettant d'obtenir
     * le champs Date_creation de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    public String getDateCreation() {
        try {
            return myds.getString(fvirement.Date_creation);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Date_creation
     * @param Date_creation le nouveau Date_creation de Date_creation
     */
    public void setDateCreation(String Date_creation) throws Exception {
        myds.setString(fvirement.Date_creation, Date_creation);
    }

    /**
     * Date_creation
     * @return le champs de la requete permettant d'obtenir
     * le champs Date_creation de la requete en paramètre
     */
    public String getDateCreation(ReadRow myds) {
        try {
            return myds.getString(fvirement.Date_creation);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Date_creation
     * @param Date_creation le nouveau Date_creation de Date_creation
     */
    public void setDateCreation(String Date_creation, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Date_creation, Date_creation);
    }

    /**
     * Date_derniere_maj
     * @return le champs de la requete permettant d'obtenir
     * le champs Date_derniere_maj de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    public String getDateDerniereMaj() {
        try {
            return myds.getString(fvirement.Date_derniere_maj);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Date_derniere_maj
     * @param Date_derniere_maj le nouveau Date_derniere_maj de Date_derniere_maj
     */
    public void setDateDerniereMaj(String Date_derniere_maj) throws Exception {
        myds.setString(fvirement.Date_derniere_maj, Date_derniere_maj);
    }

    /**
     * Date_derniere_maj
     * @return le champs de la requete permettant d'obtenir
     * le champs Date_derniere_maj de la requete en paramètre
     */
    public String getDateDerniereMaj(ReadRow myds) {
        try {
            return myds.getString(fvirement.Date_derniere_maj);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Date_derniere_maj
     * @param Date_derniere_maj le nouveau Date_derniere_maj de Date_derniere_maj
     */
    public void setDateDerniereMaj(String Date_derniere_maj, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Date_derniere_maj, Date_derniere_maj);
    }

    /**
     * Signature
     * @return le champs de la requete permettant d'obtenir
     * le champs Signature de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    public String getSignature() {
        try {
            return myds.getString(fvirement.Signature);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Signature
     * @param Signature le nouveau Signature de Signature
     */
    public void setSignature(String Signature) throws Exception {
        myds.setString(fvirement.Signature, Signature);
    }

    /**
     * Signature
     * @return le champs de la requete permettant d'obtenir
     * le champs Signature de la requete en paramètre
     */
    public String getSignature(ReadRow myds) {
        try {
            return myds.getString(fvirement.Signature);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Signature
     * @param Signature le nouveau Signature de Signature
     */
    public void setSignature(String Signature, ReadWriteRow myds) throws Exception {
        myds.setString(fvirement.Signature, Signature);
    }

    /**
     * Codeobjet
     * @return le champs de la requete permettant d'obtenir
     * le champs Codeobjet de la requete en paramètre
     * @return  la valeur encodee dans la cellule
     */
    @Override
    public int getCodeobjet() {
        try {
            return myds.getInt(fvirement.Codeobjet);
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Codeobjet
     * @param Codeobjet le nouveau Codeobjet de Codeobjet
     */
    @Override
    public void setCodeobjet(int Codeobjet) throws Exception {
        myds.setInt(fvirement.Codeobjet, Codeobjet);
    }

    /**
     * Codeobjet
     * @return le champs de la requete permettant d'obtenir
     * le champs Codeobjet de la requete en paramètre
     */
    public int getCodeobjet(ReadRow myds) {
        try {
            return myds.getInt(fvirement.Codeobjet);
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Codeobjet
     * @param Codeobjet le nouveau Codeobjet de Codeobjet
     */
    public void setCodeobjet(int Codeobjet, ReadWriteRow myds) throws Exception {
        myds.setInt(fvirement.Codeobjet, Codeobjet);
    }
}
