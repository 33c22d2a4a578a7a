/*
 * Backs a DataExpress dataset on the bordereaudeprestations table. It opens with no rows, can be
 * linked to a master dataset, and offers typed accessors for each column. Construction chooses the
 * find module, then jbInit builds the query, three calculated TTC columns, editors, required
 * columns, resolver, edit listener and the PrestationDataSet held in prestDs. Two column listeners
 * keep the patient and the client account consistent, and they share lazily built account and
 * person datasets. reporterTotaux sums the prestDs rows of the current bordereau into its amount
 * and VAT fields, and MyCalcListener adds each pair into a TTC total. genererPrelevements creates
 * and attaches prélèvements per report section, then saves both datasets in one call.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.ai.ValeurStatutVie;
import com.talvalix.erp.datasets.ComptepersonneDataSet;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.hopital.compte.CreationCompte;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprelevement;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.interfaces.IBordereaudeprestations;
import evteno.hopital.interfaces.IPrelevement;
import evteno.hopital.traitement.CodificationComplementairePatient;

/**
 * Dataset for prestation bordereaux; the accessors and the business methods all act on the current
 * row of this dataset. fm must be set before jbInit runs, because every setup step goes through
 * it.
 */
public class BordereaudeprestationsDataSet extends SimpleDataSet implements IBordereaudeprestations {

    /** categorie utilisateur*/
    public static final int CODE_CATEGORIE = 10117;
    /** categorie utilisateur pour les recherches*/
    public static final int CODE_RECHERCHE = 20117;
    /** code inexistant utilis&eacute; pour l'initialisation du dataset sans lignes*/
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    /**
     * Table name spliced into both the initial query built in jbInit and the master-linked query
     * built in setMaster.
     */
    public static final String TABLENAME = "bordereaudeprestations";
    /**
     * myds
     * pour utiliser un dataset bas&eacute; sur cette table elle m&ecirc;me.
     * mettre simplement myds=this
     */
    DataSet myds = this;
    /**
     * Re-exports LocalFindModule's mandatory-field colour under this class's name.
     */
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    /** la table courante correspondant &agrave; ce dataset*/
    Table table;
    /** dataset des prestations du bordereau,
     * il sert notamment au calcul des totaux report&eacute;s
     * dans le bordereau des prestations.*/
    PrestationDataSet prestDs;
    /**
     * Client-account dataset fetched from fm on first use by either column listener. It stays null
     * if that lookup fails, which makes PatientChangeListener skip all account handling.
     */
    SimpleDataSet cmpds;
    /**
     * Person dataset on the personne table, created on first use by either listener and
     * repositioned with locateById to read name, sex, birth date and creation date.
     */
    SimpleDataSet pds;
    /**
     * Created on first need in PatientChangeListener, only when the patient has no account with
     * status code "321".
     */
    CreationCompte creercompte;
    /**
     * Run on the patient just before such an account is created.
     */
    CodificationComplementairePatient codi;

    /**
     * constructeur
     *
     */
    public BordereaudeprestationsDataSet() {
        // Delegates to the main constructor with no master and the default find module.
        this(null, null);
    }

    /**
     * construit un dataset en imposant une fm.
     * Cette fm est utilis&eacute;e &agrave; la place de celle par d&eacute;faut du syst&egrave;me.
     * @param lfm fm &agrave; utiliser
     */
    public BordereaudeprestationsDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }

    /**
     * construit un dataset li&eacute; au dataset ma&icirc;tre donn&eacute;.
     * @param ds ds
     */
    public BordereaudeprestationsDataSet(DataSet ds) {
        this(ds, null);
    }

    /**
     * constructeur principal
     * @param ds (si egale &agrave; null, alors, pas de ma&icirc;tre )
     * @param lfm (si egale &agrave; null, alors fm par d&eacute;faut)
     */
    public BordereaudeprestationsDataSet(DataSet ds, LocalFindModule lfm) {
        // fm is chosen before anything else because jbInit, the category registration and
        // setMaster all use it.
        if (lfm != null) {
            this.fm = lfm;
        } else {
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        try {
            // jbInit installs the empty-row query; setMaster, called further down, replaces it, so
            // that order must be kept.
            jbInit();
            Categorie.get(CODE_CATEGORIE);
            String ccat = "10117";
            // Registers empty process and report lists under this category, but only when fm has
            // no dataset for it yet. The literal "10117" here and elsewhere must stay equal to
            // CODE_CATEGORIE.
            if (!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[]{
                        },
                        "10117");
                fm.setReports(new Reportable[]{
                        }, "10117");
            }
            if (ds != null) {
                this.setMaster(ds);
            }
        } catch (Exception exp) {
            // Any setup failure is printed and rethrown unchecked, so a constructor call either
            // yields an initialised dataset or throws.
            exp.printStackTrace();
            throw new RuntimeException(exp);
        }
    }

    /**
     * reporte les totaux dans les champs du bordereau des prestations
     * @param prestations source des prestations
     * @throws DataSetException
     */
    public void reporterTotaux(DataSet prestations) throws DataSetException {
        // Only prestDs is ever scanned. The argument only decides whether prestDs is used as-is
        // (when the caller passes prestDs itself) or opened if needed and refreshed first.
        if (prestations != prestDs) {
            if (!prestDs.isOpen()) {
                prestDs.open();
            }
            prestDs.refresh();
        }
        // The current bordereau row must carry a non-null code, since equals is called on it for
        // each prestation.
        String code_bord = this.getString(Fbordereaudeprestations.Code);
        // A view over prestDs walks the rows with its own cursor, leaving the position of prestDs
        // itself unchanged.
        DataSetView dsv = new DataSetView();
        dsv.setStorageDataSet(prestDs);

        // Running sums for the three groups. The three tests below are independent, so one
        // prestation can count in several groups at once.
        double montant_prest = 0;
        double tva_prest = 0;
        double montant_actives = 0;
        double montant_valide = 0;
        double montant_facture = 0;
        double tva_actives = 0;
        double tva_valide = 0;
        double tva_facture = 0;
        double ttc_actives = 0;
        double ttc_valide = 0;
        double ttc_facture = 0;

        dsv.open();
        dsv.first();
        // On an empty view the loop is skipped and all six totals are written as zero.
        if (dsv.getRowCount() != 0) {
            do {
                String code_bord_prest = dsv.getString(Fprestation.Bordereau_de_prestations);
                // Rows of other bordereaux are ignored. Example: one matching row with 100 HT and
                // 20 TVA, status "321" and Valide "1", plus another with 50 and 10 and
                // Statut_facturation "2", give actives 100/20, valides 100/20 and facturées 50/10.
                if (code_bord.equals(code_bord_prest)) {
                    montant_prest = dsv.getDouble(Fprestation.Montant_prestation);
                    tva_prest = dsv.getDouble(Fprestation.Montant_tva);
                    if (dsv.getString(Fprestation.Code_statut_vie).equals("321")) {
                        montant_actives += montant_prest;
                        tva_actives += tva_prest;
                    }
                    if (dsv.getString(Fprestation.Statut_facturation).equals("2")) {
                        montant_facture += montant_prest;
                        tva_facture += tva_prest;
                    }
                    if (dsv.getString(Fprestation.Valide).equals("1")) {
                        montant_valide += montant_prest;
                        tva_valide += tva_prest;
                    }

                }
            } while (dsv.next());
        }
        dsv.close();
        // Writes the sums on the current row and posts it. MyCalcListener then derives the TTC
        // columns from these six fields, giving 120, 120 and 60 in the example above.
        this.setDouble(Fbordereaudeprestations.Montant_total_prestations_actives, montant_actives);
        this.setDouble(Fbordereaudeprestations.Montant_total_prestations_valides, montant_valide);
        this.setDouble(Fbordereaudeprestations.Montant_total_prestations_facturees, montant_facture);
        this.setDouble(Fbordereaudeprestations.Total_tva_actives, tva_actives);
        this.setDouble(Fbordereaudeprestations.Total_tva_consommees, tva_valide);
        this.setDouble(Fbordereaudeprestations.Total_tva_facturees, tva_facture);
        this.post();
    }

    /**
     * initialisation du dataset
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Dispatches to this class's setCodeCategorie, which ignores its argument; the category is
        // still reported through getCodeCategorie.
        this.setCodeCategorie(CODE_CATEGORIE);
        // Selects a code that does not exist, so the dataset opens with its columns but without
        // rows until setMaster or another query replaces this one.
        this.setQuery(new QueryDescriptor(fm.getDatabase(),
                "select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ,
                null, true, 0));

        // Sets the date separator through DateTextFormatter's default, which applies beyond this
        // dataset.
        DateTextFormatter.setDefaultSep('/');

        // The three TTC columns are calculated, not stored; their values come only from
        // MyCalcListener.
        Column col_ttc_actives = fm.createCalcDoubleColumn(Fbordereaudeprestations.Total_ttc_actives);
        Column col_ttc_consommes = fm.createCalcDoubleColumn(Fbordereaudeprestations.Total_ttc_consommees);
        Column col_ttc_facturees = fm.createCalcDoubleColumn(Fbordereaudeprestations.Total_ttc_facturees);
        Column[] columnList = new Column[3];
        columnList[0] = col_ttc_actives;
        columnList[1] = col_ttc_consommes;
        columnList[2] = col_ttc_facturees;
        // Adds the calculated columns to the columns that come from the table query.
        this.setColumns(columnList);
        fm.setEditors(this, false, CODE_CATEGORIE, true);
        // The patient and account listeners each write the other's column, so a change to one of
        // them can lead the other listener to run as well.
        Column col = getColumn(Fbordereaudeprestations.Compte_client);
        col.addColumnChangeListener(new CompteClientChangeListener());
        Column col2 = getColumn(Fbordereaudeprestations.Personne_patient);
        col2.addColumnChangeListener(new PatientChangeListener());
        // Sex and birth date are copied from the person record by PatientChangeListener, and the
        // day order number is read-only too, so users cannot edit these three columns.
        Column col_sexe = getColumn("sexe");
        Column col_date_naissance = getColumn("date_naissance");
        Column col_numb_ordre = getColumn(Fbordereaudeprestations.Numero_ordre_jour);
        col_sexe.setEditable(false);
        col_date_naissance.setEditable(false);
        col_numb_ordre.setEditable(false);

        MyCalcListener cfl = new MyCalcListener();
        fm.setCalcFieldsListener(this, cfl);
        // Key provider and edit listener are both bound to this category; iel is then registered
        // as an edit listener on this dataset.
        DistributedKeyProvider keys1 = new DistributedKeyProvider(CODE_CATEGORIE);
        iel = new BordereauUpdaterEditListener(keys1, fm, CODE_CATEGORIE);
        this.addEditListener(iel);
        // Changes are written back through a query resolver on fm's database.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);
        // The category object both creates the external links for this dataset and supplies the
        // required-field list.
        Categorie c = Categorie.get("10117", fm);
        c.createExternalLink(this, this.fm);
        // prestDs is created here, after the columns and listeners exist. It is the only
        // prestation source used by reporterTotaux and genererPrelevements.
        prestDs = new PrestationDataSet(this, this.fm);
        String[] requis = c.getRequiredFields();
        // Without a required-field list from the category, patient, bordereau date and start date
        // become the required columns.
        if (requis == null) {
            requis = new String[]{Fbordereaudeprestations.Personne_patient, Fbordereaudeprestations.Date_bordereau, Fbordereaudeprestations.Date_debut};
        }
        if (requis != null) {
            fm.setRequiredColumn(this, requis);
        }


    }

    /**
     * cr&eacute;e les pr&eacute;l&egrave;vements manquants des prestations actives ou cl&ocirc;tur&eacute;es,
     * un seul par section de rapport, puis les rattache aux prestations.
     * @throws Exception
     */
    public void genererPrelevements() throws Exception {
        // Nothing happens on a closed dataset, or when either the bordereaux or prestDs has no
        // rows. That check also keeps the do-while loop below from running on an empty prestDs.
        if (!isOpen()) {
            return;
        }
        if (!prestDs.isOpen()) {
            prestDs.open();
        }
        if (this.getRowCount() == 0 || prestDs.getRowCount() == 0) {
            return;
        }
        // Prélèvements come from the detail named "prelevement" and are used both as a
        // SimpleDataSet and through IPrelevement.
        SimpleDataSet prelevement = (SimpleDataSet) getDetail("prelevement");
        if (!prelevement.isOpen()) {
            prelevement.open();
        }
        // Maps a report-section code to the code of a reusable prélèvement.
        Map<String, String> mapPrels = new HashMap<String, String>();
        IPrelevement iprel = (IPrelevement) prelevement;
        prestDs.first();
        prelevement.first();
        if (prelevement.getRowCount() != 0) {
            do {
                String sr = iprel.getCodeSectionRapport();
                // Only prélèvements without an internal bordereau code are reusable. A null
                // section is keyed as an empty string, and when several share a section the first
                // one met is kept.
                if (fm.estVide(iprel.getCodeBordereauInterne())) {
                    if (sr == null) {
                        sr = "";
                    }
                    String cp = mapPrels.get(sr);
                    if (cp == null) {
                        mapPrels.put(sr, iprel.getCode());
                    }
                }
            } while (prelevement.next());
        }
        // A continue inside this do-while still reaches the prestDs.next() test, so skipped rows
        // advance the cursor normally.
        do {
            // Only prestations with status "321" or ValeurStatutVie.CLOTURE are handled. Those
            // that already hold a prélèvement code or lack a report section are left alone.
            if (!prestDs.getCodeStatutVie().equals("321")
                    && !prestDs.getCodeStatutVie().equals(ValeurStatutVie.CLOTURE)) {
                continue;
            }
            String cp = prestDs.getString(Fprestation.Code_prelevement);
            if (!fm.estVide(cp)) {
                continue;
            }
            String sr = prestDs.getString(Fprestation.Code_section_rapport);
            if (fm.estVide(sr)) {
                continue;
            }
            // Example: three eligible prestations in sections A, A and B, with no reusable
            // prélèvement, create two prélèvements. The second A row finds the code the first one
            // stored and reuses it.
            cp = mapPrels.get(sr);
            if (fm.estVide(cp)) {
                // The new prélèvement copies the report section, and copies the service unit into
                // its administrative section. It takes today's date and the prestation's patient.
                prelevement.insertRow(false);
                copyTo(new String[]{
                            Fprestation.Code_section_rapport,
                            Fprestation.Unite_prestatrice},
                        prestDs,
                        new String[]{
                            Fprelevement.Code_section_rapport,
                            Fprelevement.Code_section_administrative
                        },
                        prelevement);
                prelevement.setString(Fprelevement.Date_prelevement,
                        AwtUtils.dbToday());
                prelevement.setString(Fprelevement.Personne_patient,
                        prestDs.getString(Fprestation.Personne_patient));
                prelevement.post();
                // The code is read after post and stored in the map, so later prestations of the
                // same section attach to this prélèvement.
                cp = prelevement.getString("code");
                mapPrels.put(sr, cp);
            }
            prestDs.setString(Fprestation.Code_prelevement, cp);
            prestDs.post();
        } while (prestDs.next());
        // Both datasets are saved in a single saveChanges call, so the new prélèvements and the
        // updated prestation links are resolved together.
        fm.getDatabase().saveChanges(new DataSet[]{prelevement, prestDs});
    }

    /**
     * Derives each TTC column as HT amount plus VAT, for example 100 + 20 = 120 for the active
     * group. readRow is the row being computed and dataRow receives the calculated values.
     */
    class MyCalcListener implements com.borland.dx.dataset.CalcFieldsListener {

        public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosting) throws DataSetException {
            try {
                double ttc_actives = 0;
                double ttc_consommees = 0;
                double ttc_facturees = 0;
                ttc_actives = readRow.getDouble(Fbordereaudeprestations.Montant_total_prestations_actives) + readRow.getDouble(Fbordereaudeprestations.Total_tva_actives);
                ttc_consommees = readRow.getDouble(Fbordereaudeprestations.Montant_total_prestations_valides) + readRow.getDouble(Fbordereaudeprestations.Total_tva_consommees);
                ttc_facturees = readRow.getDouble(Fbordereaudeprestations.Montant_total_prestations_facturees) + readRow.getDouble(Fbordereaudeprestations.Total_tva_facturees);

                dataRow.setDouble(Fbordereaudeprestations.Total_ttc_actives, ttc_actives);
                dataRow.setDouble(Fbordereaudeprestations.Total_ttc_consommees, ttc_consommees);
                dataRow.setDouble(Fbordereaudeprestations.Total_ttc_facturees, ttc_facturees);
            } catch (Exception ex) {
                // An error is printed and swallowed, so the affected calc columns are left unset
                // instead of interrupting navigation or posting.
                ex.printStackTrace();
            }
        }
    }

    /**
     * When Personne_patient changes, fills the derived patient fields and chooses or creates the
     * client account.
     */
    class PatientChangeListener extends ColumnChangeAdapter {

        public void changed(DataSet ds, Column column, Variant variant) throws DataSetException {
            Variant v = new Variant();
            String patient = ds.getString(Fbordereaudeprestations.Personne_patient);
            // Clearing the patient also clears the account and skips every lookup.
            if (fm.estVide(patient)) {
                ds.setString(Fbordereaudeprestations.Compte_client, null);
                return;
            }
            String compte = ds.getString(Fbordereaudeprestations.Compte_client);
            // A failed lookup only logs; cmpds stays null, and the account part further down is
            // then skipped.
            if (cmpds == null) {
                try {
                    cmpds = (SimpleDataSet) fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
                } catch (Exception ex) {
                    Logger.getLogger(BordereaudeprestationsDataSet.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (pds == null) {
                pds = new SimpleDataSet(fm, "personne", false);
            }
            try {
                // An unknown patient leaves every other field untouched.
                if (!pds.locateById(patient, true)) {
                    return;
                }

                ds.setString("date_naissance", pds.getString("date_naissance"));
                ds.setString("sexe", pds.getString("code_libelle_sexe_sexe"));
                // The label combines two translated words, the person's name and the bordereau
                // date in day-month form.
                ds.setString(Fbordereaudeprestations.Libelle,
                        fm.trans("Bulletin de") + " " + pds.getString("nom") + " " + fm.trans("du") + " " + AwtUtils.getJJMMDate(ds.getString(Fbordereaudeprestations.Date_bordereau)));
            } catch (Exception ex) {
                Logger.getLogger(BordereaudeprestationsDataSet.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (cmpds == null) {
                return;
            }
            // With no account yet, looks for the patient's accounts with status code "321".
            // Exactly one is taken, none leads to creation, and several leave the field empty.
            if (fm.estVide(compte)) {
                try {
                    cmpds.select(
                            new String[]{
                                "code_personne",
                                "code_statut_vie"
                            },
                            new String[]{
                                "=",
                                "="
                            },
                            new String[]{
                                patient,
                                "321"
                            }, true);
                    if (cmpds.getRowCount() == 1) {
                        ds.setString(Fbordereaudeprestations.Compte_client, cmpds.getString("code"));
                    }
                    if (cmpds.getRowCount() == 0) {
                        if (creercompte == null) {
                            creercompte = new CreationCompte(fm);
                        }
                        if (codi == null) {
                            codi = new CodificationComplementairePatient(fm);
                        }
                        // Runs the complementary codification on the patient before the account is
                        // created.
                        codi.process(pds.getId());

                        String naturecompte = "CLT";
                        // The label is the name, a space, the first slash-separated part of the
                        // birth date (or of the creation date when the birth date is empty) and
                        // "CLT". Name NOM with birth date 12/03/1980 gives "NOM 12CLT".
                        String libelle = pds.getString("nom")
                                + " "
                                + (fm.estVide(pds.getString("date_naissance"))
                                ? pds.getString("date_creation").split("/")[0]
                                : pds.getString("date_naissance")).split("/")[0]
                                + naturecompte;
                        DataSet sd = creercompte.creerComptePersonne(null,
                                naturecompte,
                                libelle,
                                patient, 0.0, 0.0,
                                null, new HashMap<String, String>());
                        ds.setString(Fbordereaudeprestations.Compte_client, sd.getString("code"));
                    }
                    // After the no-account branch the listener returns. An exception is logged,
                    // and control then falls through to the existing-account checks below.
                    return;
                } catch (Exception ex) {
                    Logger.getLogger(BordereaudeprestationsDataSet.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (!cmpds.isOpen()) {
                cmpds.open();
            }
            try {
                // With an existing account, nothing changes when the account cannot be found or
                // already belongs to the patient.
                if (!cmpds.locateById(compte, true)) {
                    return;
                }
                String code_pers = cmpds.getString("code_personne");
                if (code_pers.equals(patient)) {
                    return;
                }
                if (!pds.locateById(code_pers, true)) {
                    return;
                }
                // If the account's owner has sexe code "N", the account is cleared; otherwise
                // Compte_client is set to the value it already holds.
                if (!pds.getString("code_libelle_sexe_sexe").equals("N")) {
                    if (fm.estVide(patient) || !patient.equals(code_pers)) {
                        ds.setString(Fbordereaudeprestations.Compte_client, compte);
                    }
                } else {
                    ds.setString(Fbordereaudeprestations.Compte_client, null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Works in the opposite direction from PatientChangeListener: when Compte_client changes, it
     * moves Personne_patient to the account's owner.
     */
    class CompteClientChangeListener extends ColumnChangeAdapter {

        public void changed(DataSet ds, Column column, Variant variant) throws DataSetException {
            Variant v = new Variant();
            String patient = ds.getString(Fbordereaudeprestations.Personne_patient);
            String compte = ds.getString(Fbordereaudeprestations.Compte_client);
            // An emptied account leaves the patient as it is.
            if (fm.estVide(compte)) {
                return;
            }
            if (cmpds == null) {
                try {
                    cmpds = (SimpleDataSet) fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
                } catch (Exception ex) {
                    Logger.getLogger(BordereaudeprestationsDataSet.class.getName()).log(Level.SEVERE, null, ex);
                    // Unlike the patient listener, a failed fetch of the account dataset ends this
                    // listener at once.
                    return;
                }
            }
            if (!cmpds.isOpen()) {
                cmpds.open();
            }
            try {
                if (!cmpds.locateById(compte, true)) {
                    return;
                }
                String code_pers = cmpds.getString("code_personne");
                if (pds == null) {
                    pds = new SimpleDataSet(fm, "personne", false);
                }
                if (!pds.locateById(code_pers, true)) {
                    return;
                }
                // Owners with sexe code "N" never become the patient. Otherwise the patient is
                // replaced only when it is empty or different, so an unchanged value is not
                // written again.
                if (!pds.getString("code_libelle_sexe_sexe").equals("N")) {
                    if (fm.estVide(patient) || !patient.equals(code_pers)) {
                        ds.setString(Fbordereaudeprestations.Personne_patient, code_pers);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Exposes the prestations dataset built in jbInit, the same instance that reporterTotaux and
     * genererPrelevements work on.
     */
    public SimpleDataSet getPrestationDataSet() {
        return prestDs;
    }

    /**
     * Closes the dataset, then installs a master link to the given dataset. The new query's
     * condition is built by LocalFindModule from the link columns, and both column lists are empty
     * here. The query takes master as its parameter source and applies on the next open.
     */
    public void setMaster(DataSet master) throws Exception {
        String[] masterCols = {};
        String[] detailCols = {};
        this.close();
        this.setMasterLink(
                new MasterLinkDescriptor(master,
                masterCols,
                detailCols, true, true, true));
        Database database = fm.getDatabase();
        this.setQuery(new QueryDescriptor(database, "select * from " + TABLENAME + " where " + LocalFindModule.getQueryCondition(masterCols, detailCols), master));
    }

    /**
     * The category is fixed: both getters return constants, and the two setters below ignore their
     * argument.
     */
    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }

    public String getCategorie() {
        return "10117";
    }

    public void setCategorie(String code) {
        return;
    }

    public void setCodeCategorie(int code) {
        return;
    }

    /**
     * Accessor pattern used for every column from here on. No-arg methods work on the current row
     * of myds, and overloads take a ReadRow or ReadWriteRow parameter that shadows the field.
     * Getters turn any exception into null (0 or 0.0 for numbers), while setters let it propagate.
     */
    public String getCode() {
        try {
            return myds.getString(Fbordereaudeprestations.Code);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCode(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Code, value);
    }

    /**
     * Reads the given row, so it also works on rows other than the current one.
     */
    public String getCode(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Code);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCode(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Code, value);
    }

    public String getLibelle() {
        try {
            return myds.getString(Fbordereaudeprestations.Libelle);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setLibelle(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Libelle, value);
    }

    public String getLibelle(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Libelle);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setLibelle(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Libelle, value);
    }

    public String getCompteClient() {
        try {
            return myds.getString(Fbordereaudeprestations.Compte_client);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * As a write to Compte_client on this dataset, this can run CompteClientChangeListener, which
     * may change Personne_patient.
     */
    public void setCompteClient(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Compte_client, value);
    }

    public String getCompteClient(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Compte_client);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCompteClient(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Compte_client, value);
    }

    public String getPersonnePatient() {
        try {
            return myds.getString(Fbordereaudeprestations.Personne_patient);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * As a write to Personne_patient on this dataset, this can run PatientChangeListener, which
     * fills birth date, sex, label and possibly the account.
     */
    public void setPersonnePatient(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Personne_patient, value);
    }

    public String getPersonnePatient(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Personne_patient);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setPersonnePatient(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Personne_patient, value);
    }

    /**
     * Date_bordereau is required by default, and PatientChangeListener formats it into the label.
     */
    public String getDateBordereau() {
        try {
            return myds.getString(Fbordereaudeprestations.Date_bordereau);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateBordereau(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_bordereau, value);
    }

    public String getDateBordereau(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Date_bordereau);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateBordereau(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_bordereau, value);
    }

    /**
     * Date_debut is one of the default required columns set in jbInit.
     */
    public String getDateDebut() {
        try {
            return myds.getString(Fbordereaudeprestations.Date_debut);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateDebut(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_debut, value);
    }

    public String getDateDebut(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Date_debut);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateDebut(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_debut, value);
    }

    public String getDateFin() {
        try {
            return myds.getString(Fbordereaudeprestations.Date_fin);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateFin(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_fin, value);
    }

    public String getDateFin(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Date_fin);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateFin(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_fin, value);
    }

    public String getCodeFactureModele() {
        try {
            return myds.getString(Fbordereaudeprestations.Facture_modele);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeFactureModele(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Facture_modele, value);
    }

    public String getCodeFactureModele(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Facture_modele);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeFactureModele(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Facture_modele, value);
    }

    public String getCodeDevisCourant() {
        try {
            return myds.getString(Fbordereaudeprestations.Code_devis_courant);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeDevisCourant(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Code_devis_courant, value);
    }

    public String getCodeDevisCourant(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Code_devis_courant);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeDevisCourant(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Code_devis_courant, value);
    }

    /**
     * reporterTotaux overwrites the three amount totals and the three VAT totals each time it
     * runs, so values set through these setters last only until the next recomputation.
     */
    public double getMontantTotalPrestationsActives() {
        try {
            return myds.getDouble(Fbordereaudeprestations.Montant_total_prestations_actives);
        } catch (Exception ig) {
            return 0.0;
        }
    }

    public void setMontantTotalPrestationsActives(double value) throws Exception {
        myds.setDouble(Fbordereaudeprestations.Montant_total_prestations_actives, value);
    }

    public double getMontantTotalPrestationsActives(ReadRow myds) {
        try {
            return myds.getDouble(Fbordereaudeprestations.Montant_total_prestations_actives);
        } catch (Exception ig) {
            return 0.0;
        }
    }

    public void setMontantTotalPrestationsActives(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Fbordereaudeprestations.Montant_total_prestations_actives, value);
    }

    public double getMontantTotalPrestationsValides() {
        try {
            return myds.getDouble(Fbordereaudeprestations.Montant_total_prestations_valides);
        } catch (Exception ig) {
            return 0.0;
        }
    }

    public void setMontantTotalPrestationsValides(double value) throws Exception {
        myds.setDouble(Fbordereaudeprestations.Montant_total_prestations_valides, value);
    }

    public double getMontantTotalPrestationsValides(ReadRow myds) {
        try {
            return myds.getDouble(Fbordereaudeprestations.Montant_total_prestations_valides);
        } catch (Exception ig) {
            return 0.0;
        }
    }

    public void setMontantTotalPrestationsValides(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Fbordereaudeprestations.Montant_total_prestations_valides, value);
    }

    public double getMontantTotalPrestationsFacturees() {
        try {
            return myds.getDouble(Fbordereaudeprestations.Montant_total_prestations_facturees);
        } catch (Exception ig) {
            return 0.0;
        }
    }

    public void setMontantTotalPrestationsFacturees(double value) throws Exception {
        myds.setDouble(Fbordereaudeprestations.Montant_total_prestations_facturees, value);
    }

    public double getMontantTotalPrestationsFacturees(ReadRow myds) {
        try {
            return myds.getDouble(Fbordereaudeprestations.Montant_total_prestations_facturees);
        } catch (Exception ig) {
            return 0.0;
        }
    }

    public void setMontantTotalPrestationsFacturees(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Fbordereaudeprestations.Montant_total_prestations_facturees, value);
    }

    public String getDiagnostic() {
        try {
            return myds.getString(Fbordereaudeprestations.Diagnostic);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDiagnostic(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Diagnostic, value);
    }

    public String getDiagnostic(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Diagnostic);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDiagnostic(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Diagnostic, value);
    }

    public String getCodeConditionSortie() {
        try {
            return myds.getString(Fbordereaudeprestations.Condition_sortie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeConditionSortie(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Condition_sortie, value);
    }

    public String getCodeConditionSortie(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Condition_sortie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeConditionSortie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Condition_sortie, value);
    }

    public String getDateCreation() {
        try {
            return myds.getString(Fbordereaudeprestations.Date_creation);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateCreation(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_creation, value);
    }

    public String getDateCreation(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Date_creation);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateCreation(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_creation, value);
    }

    public String getDateDerniereMaj() {
        try {
            return myds.getString(Fbordereaudeprestations.Date_derniere_maj);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateDerniereMaj(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_derniere_maj, value);
    }

    public String getDateDerniereMaj(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Date_derniere_maj);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateDerniereMaj(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_derniere_maj, value);
    }

    /**
     * Integer columns return 0 on failure, so 0 can mean either a stored zero or an unreadable
     * value.
     */
    public int getCodeCreateur() {
        try {
            return myds.getInt(Fbordereaudeprestations.Code_createur);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeCreateur(int value) throws Exception {
        myds.setInt(Fbordereaudeprestations.Code_createur, value);
    }

    public int getCodeCreateur(ReadRow myds) {
        try {
            return myds.getInt(Fbordereaudeprestations.Code_createur);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeCreateur(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fbordereaudeprestations.Code_createur, value);
    }

    public int getCodeModificateur() {
        try {
            return myds.getInt(Fbordereaudeprestations.Code_modificateur);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeModificateur(int value) throws Exception {
        myds.setInt(Fbordereaudeprestations.Code_modificateur, value);
    }

    public int getCodeModificateur(ReadRow myds) {
        try {
            return myds.getInt(Fbordereaudeprestations.Code_modificateur);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeModificateur(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fbordereaudeprestations.Code_modificateur, value);
    }

    /**
     * Status code of the bordereau itself; the "321" tests in this class apply to prestations and
     * accounts, not to this column.
     */
    public String getCodeStatutVie() {
        try {
            return myds.getString(Fbordereaudeprestations.Code_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeStatutVie(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Code_statut_vie, value);
    }

    public String getCodeStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Code_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Code_statut_vie, value);
    }

    public String getMotifStatutVie() {
        try {
            return myds.getString(Fbordereaudeprestations.Motif_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setMotifStatutVie(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Motif_statut_vie, value);
    }

    public String getMotifStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Motif_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setMotifStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Motif_statut_vie, value);
    }

    public String getDateStatutVie() {
        try {
            return myds.getString(Fbordereaudeprestations.Date_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateStatutVie(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_statut_vie, value);
    }

    public String getDateStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Date_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Date_statut_vie, value);
    }

    public String getHeureStatutVie() {
        try {
            return myds.getString(Fbordereaudeprestations.Heure_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setHeureStatutVie(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Heure_statut_vie, value);
    }

    public String getHeureStatutVie(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Heure_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setHeureStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Heure_statut_vie, value);
    }

    public String getCodeCentreGestion() {
        try {
            return myds.getString(Fbordereaudeprestations.Code_centre_gestion);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeCentreGestion(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Code_centre_gestion, value);
    }

    public String getCodeCentreGestion(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Code_centre_gestion);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeCentreGestion(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Code_centre_gestion, value);
    }

    public String getSignature() {
        try {
            return myds.getString(Fbordereaudeprestations.Signature);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setSignature(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Signature, value);
    }

    public String getSignature(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Signature);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setSignature(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Signature, value);
    }

    /**
     * Codeobjet follows the same integer pattern, with 0 as the failure value.
     */
    public int getCodeobjet() {
        try {
            return myds.getInt(Fbordereaudeprestations.Codeobjet);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeobjet(int value) throws Exception {
        myds.setInt(Fbordereaudeprestations.Codeobjet, value);
    }

    public int getCodeobjet(ReadRow myds) {
        try {
            return myds.getInt(Fbordereaudeprestations.Codeobjet);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeobjet(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Fbordereaudeprestations.Codeobjet, value);
    }

    /**
     * Contrat1 and Contrat2 are plain string columns with no logic attached in this class.
     */
    public String getContrat1() {
        try {
            return myds.getString(Fbordereaudeprestations.Contrat1);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setContrat1(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Contrat1, value);
    }

    public String getContrat1(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Contrat1);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setContrat1(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Contrat1, value);
    }

    public String getContrat2() {
        try {
            return myds.getString(Fbordereaudeprestations.Contrat2);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setContrat2(String value) throws Exception {
        myds.setString(Fbordereaudeprestations.Contrat2, value);
    }

    public String getContrat2(ReadRow myds) {
        try {
            return myds.getString(Fbordereaudeprestations.Contrat2);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setContrat2(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Fbordereaudeprestations.Contrat2, value);
    }
}
