/*
 * Generates invoices from contracts. For each selected contract it copies the contract's model
 * invoice, sets its dates, parties and reference, runs the configured line generators, and saves
 * the invoice, its details, the contract and any generated rows in one saveChanges call. Mode
 * setup goes through init, which fixes the label, the critical flag and the parameter list.
 * okPerformed, test and main then call generateInvoices. lfm must be set before any generation,
 * and dao is created on first use and reused. Only real runs advance contract dates, mark invoices
 * valid, and then build payment schedules and settle pending payments.
 */
package evteno.contrat;

import InterGest.util.Messager;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.erp.datasets.ComptepersonneDataSet;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.erp.finance.impl.ReglementEcheanceEnAttente;
import com.talvalix.test.TestCase;
import com.talvalix.util.MdalUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.search.Table;
import megasoft.security.SecureActionListener;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.DataSetMap;
import megasoft.util.DefaultCalcFieldManager;
import megasoft.util.DefaultDao;
import megasoft.util.LocateDataSet;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;

import evteno.FactureDataSet;
import evteno.Ffacture;
import evteno.MainClass;

/**
 * Classe qui génère les factures
 */
public class CreateurGeneriqueFacture extends SecureActionListener implements TestCase {

    Object fi;
    /**
     * Created from lfm on first use, by readParams or generateInvoices, and reused afterwards for
     * every query, delete and list.
     */
    Dao dao;
    Fcontractinvoicegenerator fc;
    /**
     * Session module used for every data access here; it stays null until init or test sets it, so
     * one of them must run before generateInvoices or readParams.
     */
    megasoft.search.LocalFindModule lfm;
    /**
     * Selects the operation row and its element rows; in the date-based run, the element of type
     * FI supplies an optional stored contract filter.
     */
    int codeOperation = 32155011;

    /**
     * Leaves lfm null; init(Map) or init(fm) has to run before the action is used.
     */
    public CreateurGeneriqueFacture() {
    }

    /**
     * Initialise le générateur par les paramètres arrivant
     *
     * @param params
     */
    @Override
    public void init(java.util.Map params) {

        // Takes the mode from bool_simulation inside the merged parametres_operation string. A
        // trimmed value equal to "false" in any case, such as " FALSE ", gives VALIDATION. Any
        // other non-empty value gives SIMULATION. An empty value keeps 0, which is USER_DEFINED.
        boolean simulation = true;
        int st = 0;
        String po = (String) params.get("parametres_operation");
        Map parop = MdalUtils.mergeParams(po, new HashMap());
        String simul = (String) parop.get("bool_simulation");
        Thread.dumpStack();
        // The module must be passed under the key "fm"; without it the estVide call below throws a
        // NullPointerException.
        megasoft.search.LocalFindModule fm = (megasoft.search.LocalFindModule) params.get("fm");
        System.out.println("les parametres " + params);
        System.out.println("valeur de simul " + simul);
        if (!fm.estVide(simul)) {
            if (simul.trim().equalsIgnoreCase("false")) {
                st = VALIDATION;
            } else {
                st = SIMULATION;
            }
        }
        System.out.println("valeur de type st " + st);
        // Delegates so that the label, the critical flag and the parameter list all follow the
        // chosen mode.
        init(fm, st);
    }

    /**
     * Test entry point: generates up to date_prochaine_generation and simulates only when
     * bool_simulation is "true" (trimmed, any case). An empty or any other value runs a real
     * generation that updates contracts. It returns true whenever no exception is thrown.
     */
    public boolean test(megasoft.search.LocalFindModule lfm, java.util.Map params, DataSetMap... data) throws Exception {
        this.lfm = lfm;
        boolean simulation = false;
        String simul = (String) params.get("bool_simulation");
        if (!lfm.estVide(simul) && simul.trim().equalsIgnoreCase("true")) {
            simulation = true;
        }
        generateInvoices((String) params.get("date_prochaine_generation"), simulation);
        return true;
    }

    @Override
    public void readParams() throws Exception {
        // Fills the parameter dataset. date_derniere_generation gets the latest last-generation
        // date over all contracts, and date_limite_generation gets that date plus one month.
        super.readParams();
        Table t = new Table("contrat");
        LogicalTerm lt = LT.getLogicalTerm("", "contrat");
        t.setSelectedFieldsString("max(date_derniere_generation)");
        if (dao == null) {
            dao = lfm.createDao();
        }
        QueryDataSet qds = new QueryDataSet();
        dao.executeQuery(qds, lt, t, true);
        // Reads column 0 of the first row, which is the single aggregate the query selects.
        String der = qds.getString(0);
        getParametersDataSet().setString("date_derniere_generation", der);
        Calendar cal = AwtUtils.getCalendar(der);
        // Calendar clamps the day when adding a month, so a last generation on the 31st of a
        // 31-day month gives a limit on the last day of the following shorter month.
        cal.add(Calendar.MONTH, 1);
        getParametersDataSet().setString("date_limite_generation", AwtUtils.dbToday(cal));
    }

    /**
     * Sets up the USER_DEFINED mode through init(fm); main uses this constructor.
     */
    public CreateurGeneriqueFacture(megasoft.search.LocalFindModule fm) {
        init(fm);
    }
    /**
     * Mode chosen at init. It decides the label, whether the action is critical, whether the
     * simulation checkbox is offered, and whether okPerformed takes simulation from that checkbox
     * or from the mode.
     */
    int simulType = USER_DEFINED;
    public static final int USER_DEFINED = 0;
    public static final int SIMULATION = 1;
    public static final int VALIDATION = 2;

    /**
     * Only VALIDATION marks the action critical, which makes okPerformed ask for confirmation
     * before running.
     */
    public void init(megasoft.search.LocalFindModule fm, int simulType) {
        fc = new Fcontractinvoicegenerator();
        lfm = fm;
        this.simulType = simulType;
        if (simulType == USER_DEFINED) {
            setLibelle(trans("Créer les factures..."));
        }
        if (simulType == SIMULATION) {
            setLibelle(trans("Simuler les factures..."));
        }
        if (simulType == VALIDATION) {
            setCritical(true);
            setLibelle(trans("Valider les factures..."));
        }
        setDescription("Permet de créer les factures. Pour tous les contrats valides");
        // Offered only in USER_DEFINED mode, with default "true"; okPerformed reads it under the
        // name "simulation".
        Parametre param1 = new Parametre("simulation", "coche si c est une simulation", 11, "true");

        // The default limit is the first day of next month: run on the 20th, the day is set to 1
        // and one month is added, giving the 1st of the following month.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, 1);
        Parametre param2 = new Parametre("date_limite_generation", "Periode generation", 16, AwtUtils.getJJMMDate(AwtUtils.getDbDate(c)));
        Parametre param3 = new Parametre("date_derniere_generation");

        // The fixed modes leave out the checkbox because the mode itself decides between
        // simulation and validation.
        if (simulType == USER_DEFINED) {
            setParametres(new Parametre[]{param1, param2, param3}, true);
        } else {
            setParametres(new Parametre[]{param2, param3}, true);
        }
    }

    @Override
    public void init(megasoft.search.LocalFindModule fm) {
        // 0 is USER_DEFINED.
        init(fm, 0);
    }

    @Override
    public void cancelPerformed(java.awt.event.ActionEvent actionevent) {
    }

    public void okPerformed(java.awt.event.ActionEvent e) {
        try {
            // Parameters are checked before any confirmation. For a critical action, any answer
            // other than 2 from criticalWarning stops here without generating.
            verifyParemeters();
            if (isCritical()) {
                if (criticalWarning(true) != 2) {
                    return;
                }
            }
            // User-defined mode asks again, passing the checkbox value, and then uses that
            // checkbox to choose simulation.
            if (simulType == 0) { //mode dynamique

                if (criticalWarning(getParametersDataSet().getBoolean("simulation")) != 2) {
                    return;
                }
                generateInvoices(getParametersDataSet().getString("date_limite_generation"), getParametersDataSet().getBoolean("simulation"));

            } else {
                // Fixed modes simulate only for SIMULATION, so VALIDATION writes invoices and
                // advances contract dates.
                generateInvoices(getParametersDataSet().getString("date_limite_generation"), (simulType == SIMULATION));
            }
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            // Any exception from the checks or the generation is reported to the user here and not
            // rethrown.
            notifyError("error", exp);
        }
    }

    /**
     * Génère les factures jusqu'à la date mensionnée
     *
     * @param date
     */
    void generateInvoices(String date) throws Exception {
        // Always a real run: contract dates are advanced and invoices are marked valid.
        generateInvoices(date, false);
    }

    /**
     * Standalone timed run. It simulates generation up to a fixed limit, reports the duration,
     * closes the session and exits the JVM.
     */
    public static void main(String[] args) throws Exception {
        try {

            LocalFindModule lfm = MainClass.getFindModule();
            new DefaultDao();
            CreateurGeneriqueFacture tvc = new CreateurGeneriqueFacture(lfm);
            long deb = System.currentTimeMillis();
            tvc.generateInvoices("2011/11/01", true);
            // Integer division truncates to whole seconds, so 2500 ms is reported as 2.
            long duree = (System.currentTimeMillis() - deb) / 1000;
            System.out.println("duree calcul " + duree);
            Logger.global.info("duree calcul " + duree + " ");
            Messager.messageDlg("duree", "" + duree, 1);
            lfm.closeSession();
            System.exit(0);
        } catch (Exception ig) {
            ig.printStackTrace();

        }
    }

    /**
     * Returns a new dataset on each call. Each generateInvoices run takes one, keeps it for the
     * whole run and restores it in its finally block.
     */
    public FactureDataSet getFactureDataSet() {
        return new FactureDataSet();
    }

    /**
     * Genere les factures qui respectent les termes du Logical Term passé en
     * paramètre
     *
     * @param lt
     */
    public void generateInvoices(LogicalTerm lt, boolean simul) throws Exception {

        // Holds one line-generator instance per class name for this run, so each class is created
        // and prepared only once, with the params of the first generator row that uses it.
        Map generateursLignes = new HashMap();
        // The current caption option is saved so the finally block can restore it after it is set
        // to 0 for the run.
        int copt = DefaultCalcFieldManager.getInstance(lfm).getCaptionCalcOption();
        String refgen;
        FactureDataSet fds = getFactureDataSet();
        // The reference date is today plus one month with the day set to 2. Run on the 20th, it is
        // the 2nd of the next month.
        String date = AwtUtils.dbToday(lfm);
        Calendar cal = AwtUtils.getCalendar(date);
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.DATE, 2);
        date = AwtUtils.dbToday(cal);
        try {
            date = AwtUtils.getJJMMDate(date);
            // The "_%" suffix makes a LIKE pattern for the delete below. The same string, wildcard
            // included, is also written as each invoice's reference, so a rerun for the same
            // reference date matches the earlier unvalidated invoices.
            refgen = AwtUtils.getDbDate(date) + "_%";
            System.out.println("la date à utiliser " + date);

            ContratDataSet qds = new ContratDataSet(lfm); //qds contient les contrats
            qds.setBatchMode(true);

            // The first detail dataset of the generator lists is read after locating a list's
            // master row, so its rows are taken as that list's generators.
            SimpleDataSet listegenerateurs = (SimpleDataSet) lfm.getDataSet(3217834);
            listegenerateurs.list();
            DataSet detailListeGenerateurs = listegenerateurs.getDetails()[0];

            // All invoice generator definitions; rows are located by nom_generateur to get the
            // class to instantiate.
            SimpleDataSet generateurs = new SimpleDataSet(lfm, "invoicegenerator", false);
            generateurs.list();

            DefaultCalcFieldManager.getInstance(lfm).setCaptionCalcOption(0);


            // Puts the invoice dataset into mass-processing mode; it is called again after the
            // models are loaded and paired with restaureFacture in finally.
            prepareGenerationFacture(fds);

            java.util.List lpers, lcomptes;// liste des personnes et des comptes
            //qui seront à sélectionner
            if (dao == null) {
                dao = lfm.createDao();
            }

            Ffacture ffac = new Ffacture();
            //Suppression des anciennes factures. Les anciennes factures se voient persister en cas d'erreur de saisie ou lors de l'execution du Generateur de facture
            LogicalTerm ltr = LT.getLogicalTerm(new String[]{"VALIDE", "REFERENCE_FACTURE"}, new String[]{"=", " like "}, new String[]{"0", refgen}, "facture");
            dao.executeDelete(ltr, "facture", lfm.getDatabase());
            DataSet ds_operations = dao.list(null, "operation", "code", "=", codeOperation + "", true);
            DataSet dselementsop = dao.list(null, "elementsoperation", "code_operation", "=", codeOperation + "", true);
            LocateDataSet ldel = new LocateDataSet(dselementsop, "type_element", lfm);

            Table tc = new Table("contrat");

            LogicalTerm lt1;
            lpers = new ArrayList();
            lcomptes = new ArrayList();
            SimpleDataSet cpd = (SimpleDataSet) lfm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
            // Events are switched off only when the account dataset is already open.
            if (cpd.isOpen()) {
                cpd.enableDataSetEvents(false);
            }
           
            lt1 = lt;
            // Loads the contracts matching the caller's term into qds, and the whole run then
            // iterates these rows.
            dao.executeQuery(qds, lt1, Table.getTable("contrat"), false);
            LogicalTerm ltFact = null;
            if (qds.getRowCount() != 0) {
                List l = new ArrayList();
                // Every distinct model invoice code of the selected contracts goes into an IN
                // filter on facture.
                SimpleDataSet.addStringSet(qds, "code_facture_modele", l, -1);
                ltFact = LT.getLogicalTerm("", "facture");
                ltFact.add(new SetTerm("code", l, " in "));
                // Each addStringSet scan leaves the cursor at the last row, so first() is needed
                // before scanning the next column.
                qds.first();
                addStringSet(qds, "code", lcomptes, -1);
                // Accounts are selected by contract code, which matches the later use of the
                // contract code as COMPTE_CLIENT.
                cpd.select("code", lcomptes); //pour sélectionner les comptes
                qds.first();
                addStringSet(qds, "code_client", lpers, -1);
                qds.first();
                // Client and supplier codes share one list without duplicates, so each person is
                // searched once.
                addStringSet(qds, "code_fournisseur", lpers, -1);
                qds.first();

                ltFact = LT.getLogicalTerm("", "facture");
                ltFact.add(new SetTerm("code", l, " in "));

            }

            if (ltFact != null) {
                // Loads the model invoices into fds; every copy below is made from one of these
                // rows.
                dao.executeQuery(fds, ltFact, Table.getTable("facture"), false);
            }
            if (fds.getRowCount() != 0) {
                // Orderer, deliverer and representative codes of the models join the person list
                // so that all parties are loaded in one search.
                addStringSet(fds, "CODECOMMANDEUR", lpers, -1);
                fds.first();
                addStringSet(fds, "CODELIVREUR", lpers, -1);
                fds.first();
                addStringSet(fds, "CODE_REPRESENTANT", lpers, -1);
                fds.first();
            }

            prepareGenerationFacture(fds);
            PersonneDataSet spers = (PersonneDataSet) lfm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
            if (lpers.size() != 0) {
                // The search runs only when at least one person code was collected.
                spers.searchClient(lpers);
            }
            if (spers.isOpen() && (spers.getRowCount() != 0)) {
                spers.last();
                spers.first();
            }
            fds.getDetailFactureDataSet().listProduitsGenerationFacture();
            // Locating by code positions fds on a contract's model invoice before it is
            // duplicated.
            LocateDataSet ldfac = new LocateDataSet(fds, "code", lfm);
            Logger.global.info("nombre de contrats " + qds.getRowCount());
            StringBuffer bf = new StringBuffer();
            int lastIncrement = 0;
            // Offset in days from the application parameter. A non-numeric value throws
            // NumberFormatException and aborts the run before any contract is processed.
            String decContrat = lfm.getAppliParameters().getParameter("mserp.decalagegenerationcontrat");
            int decalage = 0;
            if (!lfm.estVide(decContrat)) {
                decalage = Integer.parseInt(decContrat.trim());
            }
            if (qds.getRowCount() != 0) {
                qds.first();
                do {
                    String codeModele = qds.getString("code_facture_modele");
                    if (!lfm.estVide(codeModele)) {

                        // Contracts whose model is not among the loaded invoices are skipped, and
                        // their model codes are gathered in bf. In this do-while, continue goes to
                        // the qds.next() condition, so the loop still advances.
                        if (!ldfac.locate(codeModele, false)) {
                            bf.append(codeModele).append(",");
                            continue;
                        }

                        String dateProch = qds.getString("date_prochaine_generation");
                        Calendar calp = AwtUtils.getCalendar(dateProch);
                        // The invoice is dated the offset before the next generation date; with
                        // the next generation on the 10th and an offset of 3, the invoice is dated
                        // the 7th.
                        calp.add(Calendar.DATE, -decalage);

                        String dateFacture = AwtUtils.dbToday(calp); //prendre celle du contratDataSet
                        // The due date is the invoice date plus delai_paiement days, with 0
                        // treated as 10. An invoice of the 7th with delai 0 falls due on the 17th.
                        // The days are then subtracted so calp is back on the invoice date.
                        int delai = qds.getInt("delai_paiement"); //on calcule et on ajoute la date d'échéance
                        if (delai == 0) {
                            delai = 10;
                        }
                        calp.add(Calendar.DAY_OF_YEAR, delai);
                        String dateDelai = AwtUtils.dbToday(calp);
                        calp.add(Calendar.DAY_OF_YEAR, -delai);
                        String lastDate = qds.getString("date_derniere_generation");
                        //Dupliquer facture modele
                        fds.dupliquerFacture(dateFacture, "0", "0", lastDate + " à " + dateFacture, "1"); //date debut 0 date fin 0
                        String reff = refgen;
                        // Simulated invoices get the simulq_ prefix, which the cleanup in the
                        // date-based run deletes.
                        if (simul) {
                            reff = "simulq_" + refgen;
                        }
                        fds.setString("REFERENCE_FACTURE", reff);
                        // The copy keeps the model's deliverer and orderer unless they differ from
                        // the contract's supplier and client, in which case the contract's values
                        // are written.
                        if (fds.getString("codelivreur").compareTo(qds.getString("code_fournisseur")) != 0) {
                            fds.setString("codelivreur", qds.getString("code_fournisseur"));
                        }
                        System.out.println("livreur " + qds.getString("code_fournisseur") + " ligne " + qds.getRow() + "/" + qds.getRowCount());
                        if (fds.getString("CODECOMMANDEUR").compareTo(qds.getString("code_client")) != 0) {
                            fds.setString("CODECOMMANDEUR", qds.getString("code_client"));
                        }
                        fds.setString("DATE_ECHEANCE", dateDelai);
                        fds.setString("CODE_GENERATEUR_ECHEANCIER", qds.getString("CODE_GENERATEUR_ECHEANCIER")); // on ajoute le code générateur d'échéances
                        //populer le champ COMPTE_CLIENT
                        try {
                            // Failures are ignored so that configurations without this column
                            // still generate.
                            fds.setString("code_contrat", qds.getString("code"));
                        } catch (Exception exp) {
                        }

                        // Only real runs move the last generation date to the period just billed.
                        if (!simul) {
                            qds.setString("date_derniere_generation", dateProch);
                        }

                        // An exception from either setString also skips this post().
                        try {
                            fds.setString("COMPTE_CLIENT", qds.getString("code"));

                            fds.setString("code_contrat", qds.getString("code"));
                            fds.post();

                        } catch (Exception ig) {
                            //ne rien faire ce champ n'existe pas mais dans certaines configuration ce champ n'existerait pas
                        }
                        int increment = qds.getInt("periodicite");

                        //decalage du contrat
                        calp.add(Calendar.DATE, decalage);
                        // calp is on the invoice date, so adding the offset returns to the billed
                        // date, and periodicite months are then added. From the 10th with
                        // periodicite 3, the next generation is the 10th three months later.
                        calp.add(Calendar.MONTH, increment);
                        String futureDate = AwtUtils.getDbDate(calp);
                        // Only real runs store the new next-generation date on the contract.
                        if (!simul) {
                            qds.setString("date_prochaine_generation", futureDate);
                        }
                        if (dao == null) {
                            dao = lfm.createDao();
                        }

                        //implanter les recherches de multi-générateurs par liste
                        
                        String listegen = qds.getString("code_liste_generateur");
                        DataSet cgen = null;
                        // An empty list code, or the value "1000000000", uses the generator rows
                        // linked to the contract itself. Otherwise the located list's detail rows
                        // are used. If the list is not found, cgen stays null and no lines are
                        // generated.
                        if (lfm.estVide(listegen) || listegen.equals("1000000000")) {
                            cgen = dao.list(null, "contractinvoicegenerator", "code_contrat", "=", qds.getString("code"), false);
                        } else {
                            if (listegenerateurs.locateById(listegen, false)) {

                                cgen = detailListeGenerateurs;
                                if (!detailListeGenerateurs.isOpen()) {
                                    detailListeGenerateurs.open();
                                }
                                cgen.first();
                            }

                        }
                        Vector datatosave = new Vector();
                        GenerateurLigneFacture glf;
                        if (cgen != null && cgen.getRowCount() != 0) {
                            do {
                                Logger.global.info("generateurfacture " + cgen.getString("nom_generateur"));
                                DataSet gen = generateurs;

                                // Generator rows whose name has no definition, or whose definition
                                // has an empty class name, are skipped.
                                if (generateurs.locateById(cgen.getString("nom_generateur"), false)) {

                                    String classe = gen.getString("classe");
                                    classe = classe.trim();
                                    if (!lfm.estVide(classe)) {
                                        String fco;
                                        // Each generator row gets fresh params. The period, the
                                        // contract dataset positioned on the current contract, the
                                        // future date and the simulation flag are always set.
                                        // Product, formulas, filters and parameters are added only
                                        // when non-empty.
                                        Hashtable params = new Hashtable();
                                        params.put("date_debut", lastDate);
                                        params.put("date_fin", dateProch);
                                        params.put("contratdataset", qds);
                                        params.put("futuredate", futureDate);
                                        params.put("simul", simul);
                                        if (!lfm.estVide(cgen.getString("code_produit"))) {
                                            params.put("produit", cgen.getString("code_produit"));
                                        }
                                        fco = cgen.getString("formule_prix");
                                        if (!lfm.estVide(fco)) {
                                            params.put("formule_prix", fco);
                                        }

                                        fco = cgen.getString("formule_qte");
                                        if (!lfm.estVide(fco)) {
                                            params.put("formule_qte", fco);
                                        }
                                        Logger.global.info("formule quantite " + fco);
                                        fco = cgen.getString("memo_filtres");
                                        if (!lfm.estVide(fco)) {
                                            params.put("filtres", fco);
                                        }
                                        fco = cgen.getString("memo_parametres");
                                        if (!lfm.estVide(fco)) {
                                            params.put("parametres", fco);
                                        }

                                        // A cached instance is reused as is. prepareGeneration has
                                        // already run with the params of the first row that used
                                        // this class.
                                        glf = (GenerateurLigneFacture) generateursLignes.get(classe);
                                        if (glf == null) {
                                            glf = (GenerateurLigneFacture) Class.forName(classe).newInstance();
                                            glf.prepareGeneration(lfm, params);
                                            generateursLignes.put(classe, glf);
                                        }
                                        // Works on the current invoice; a non-null returned
                                        // dataset is saved along with the invoice, and null adds
                                        // nothing to save.
                                        QueryDataSet qdsl = glf.genereLigne(fds, params);
                                        if (qdsl != null) {
                                            datatosave.add(qdsl);
                                        }
                                    }
                                }
                            } while (cgen.next());

                        }
                        // Save order: the invoice, its details, then the contract in real runs
                        // only, then the generated datasets from index tbase. A real run with two
                        // generated datasets saves five datasets.
                        int tbase = (simul) ? 2 : 3;
                        QueryDataSet[] dsgen = new QueryDataSet[datatosave.size() + tbase];
                        dsgen[0] = fds;
                        fds.reporter();
                        // Only real runs set VALIDE to 1. The cleanup deletes only invoices with
                        // VALIDE 0.
                        if (!simul) {
                            fds.setString("VALIDE", "1");
                            fds.post();
                        }

                        dsgen[1] = fds.getDetailFactureDataSet();
                        if (!simul) {
                            dsgen[2] = qds;
                        }
                        for (int i = 0; i < datatosave.size(); i++) {
                            dsgen[tbase + i] = (QueryDataSet) (datatosave.get(i));
                        }
                        // Each contract is saved before the next one is processed, so contracts
                        // already saved stay saved if a later contract fails.
                        lfm.getDatabase().saveChanges(dsgen);
                    }

                } while (qds.next());
            }

            qds.close();
            // After all contracts, real runs build the payment schedules first and then process
            // the pending settlements.
            if (!simul) {
                GenerateurEcheancesFactures ijc = new GenerateurEcheancesFactures(lfm);
                ijc.generateEcheancier();
                ReglementEcheanceEnAttente rea = new ReglementEcheanceEnAttente(lfm);
                rea.doAction(null);
            }


        } finally {
            // Runs even when generation fails, so the caption option and the invoice dataset are
            // always restored.
            DefaultCalcFieldManager.getInstance(lfm).setCaptionCalcOption(copt);
            restaureFacture(fds);

        }
    }

    /**
     * Genere les factures jusqu'à une certaine date qui peut être saisie par l'utilisateur
     * @param date
     * @param simul
     * @throws Exception
     */
    public void generateInvoices(String date, boolean simul) throws Exception {

        // Same per-run cache of line generators as the term-based variant, keyed by class name.
        Map generateursLignes = new HashMap();
        int copt = DefaultCalcFieldManager.getInstance(lfm).getCaptionCalcOption();
        String refgen;
        FactureDataSet fds = getFactureDataSet();
        // With no date, today decides: a day before the 15th gives the 1st of this month, and the
        // 15th or later gives the 1st of next month. The day is taken from position 8 of the
        // database date and compared as text, so "09" is before "15".
        if (lfm.estVide(date)) {
            date = AwtUtils.dbToday(lfm);
            String fin = date.substring(8);

            if (fin.compareTo("15") < 0) {
                date = date.substring(0, 8) + "01";
            } else {
                Calendar cal = AwtUtils.getCalendar(date);
                cal.add(Calendar.MONTH, 1);
                //aller au début du mois suivant
                cal.set(Calendar.DATE, 1);
                date = AwtUtils.dbToday(cal);
            }
        }

        try {
            date = AwtUtils.getJJMMDate(date);
            // This reference is replaced for each contract further down; here it only holds an
            // initial value.
            refgen = AwtUtils.getDbDate(date) + "_%";
            System.out.println("la date à utiliser " + date);

            ContratDataSet qds = new ContratDataSet(lfm); //qds contient les contrats
            qds.setBatchMode(true);

            SimpleDataSet listegenerateurs = (SimpleDataSet) lfm.getDataSet(3217834);
            listegenerateurs.list();
            DataSet detailListeGenerateurs = listegenerateurs.getDetails()[0];

            SimpleDataSet generateurs = new SimpleDataSet(lfm, "invoicegenerator", false);
            generateurs.list();

            DefaultCalcFieldManager.getInstance(lfm).setCaptionCalcOption(0);

            java.util.List lcomptes = new ArrayList();// liste des comptes
            SimpleDataSet cpd = (SimpleDataSet) lfm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
            if (cpd.isOpen()) {
                cpd.enableDataSetEvents(false);
            }

            prepareGenerationFacture(fds);

            java.util.List lpers;// liste des personnes au comptes qui  seront à sélectionner
            if (dao == null) {
                dao = lfm.createDao();
            }

            Ffacture ffac = new Ffacture();
            //Suppression des anciennes factures. Les anciennes factures se voient persister en cas d'erreur de saisie ou lors de l'execution du Generateur de facture
            LogicalTerm ltr = LT.getLogicalTerm(new String[]{"VALIDE", "REFERENCE_FACTURE"}, new String[]{"=", " like "}, new String[]{"0", "simulq_%"}, "facture");
            dao.executeDelete(ltr, "facture", lfm.getDatabase());
            DataSet ds_operations = dao.list(null, "operation", "code", "=", codeOperation + "", true);
            DataSet dselementsop = dao.list(null, "elementsoperation", "code_operation", "=", codeOperation + "", true);
            LogicalTerm ltc = null; //les filtres à ajouter à la première requettte;
            String filtres = null;
            LocateDataSet ldel = new LocateDataSet(dselementsop, "type_element", lfm);
            // The FI element's memo_parametres, when present, becomes a filter on both contract
            // queries.
            if (dselementsop.getRowCount() != 0) {
                if (ldel.locate("FI", false)) {
                    filtres = dselementsop.getString("memo_parametres");
                }
            }
            LogicalTerm lt;
            if (!lfm.estVide(filtres)) {
                lt = LT.getLogicalTerm(filtres, "contrat");
                ltc = LT.getLogicalTerm(filtres, "contrat");
            } else {
                // With no stored filter, both queries start from an empty term and rely only on
                // the conditions added below.
                lt = new LogicalTerm();
                ltc = new LogicalTerm();
            }

            lt.setTableName("contrat");
            ltc.setTableName("contrat");
            // recherche à effectuer Requete qui sélectionne tous les contrats actifs
            // en période d'être générés
            // Dans tous les cas des contrats arrivés à leur date limite ne se retrouverons pas dans les contrats à générer

            lt.add("etat_contrat", " Like ", "1%", "contrat");
            // Requete qui permet de sélectionner ceux qui viennent d'être fermés
            // on va se baser sur le mserp.quitancecontratcloture pour savoir si l'on doit facturer
            ltc.add("etat_contrat", " Like ", "2%", "contrat");
            // Main query: contracts whose state starts with "1" and whose next generation date is
            // on or before the limit.
            lt.add("date_prochaine_generation", " <= ", date, "contrat");

            Table tc = new Table("contrat");
            // The closed-contract query only takes contracts whose state date is on or after their
            // last generation, meaning contracts whose state changed since they were last billed.
            tc.setJoinCondition(" (date_etat>=date_derniere_generation) ");
            ltc.add("date_prochaine_generation", " <= ", date, "contrat");

            String decContrat = lfm.getAppliParameters().getParameter("mserp.decalagegenerationcontrat");
            String quitClot = lfm.getAppliParameters().getParameter("mserp.quitancecontratcloture");

            int decalage = 0;
            if (!lfm.estVide(decContrat)) {
                decalage = Integer.parseInt(decContrat.trim());
            }
            LogicalTerm[] terms;
            // The state-"2" query runs only when the offset is 0 and mserp.quitancecontratcloture
            // is set. An offset of 2 runs the main query alone.
            if (decalage != 0 || (lfm.estVide(quitClot))) {
                terms = new LogicalTerm[]{lt};
            } else {
                terms = new LogicalTerm[]{lt, ltc};
            }
            lpers = new ArrayList();
            // Each term reloads qds. The person and account lists carry over between the two
            // passes, so the second selection includes the first pass's codes.
            for (LogicalTerm ltl : terms) {
                // The join condition is used only for the closed-contract term.
                dao.executeQuery(qds, ltl, (ltl == ltc) ? tc : Table.getTable("contrat"), false);
                LogicalTerm ltFact = null;
                if (qds.getRowCount() != 0) {
                    List l = new ArrayList();
                    // -1 means every distinct model code goes into the invoice query, as in the
                    // LogicalTerm variant.
                    SimpleDataSet.addStringSet(qds, "code_facture_modele", l, -1);
                    ltFact = LT.getLogicalTerm("", "facture");
                    ltFact.add(new SetTerm("code", l, " in "));
                    qds.first();
                    addStringSet(qds, "code", lcomptes, -1);
                    cpd.select("code", lcomptes); //pour sélectionner les comptes
                    qds.first();
                    addStringSet(qds, "code_client", lpers, -1);
                    qds.first();
                    addStringSet(qds, "code_fournisseur", lpers, -1);
                    qds.first();

                    ltFact = LT.getLogicalTerm("", "facture");
                    ltFact.add(new SetTerm("code", l, " in "));

                }

                if (ltFact != null) {
                    dao.executeQuery(fds, ltFact, Table.getTable("facture"), false);
                }
                if (fds.getRowCount() != 0) {
                    addStringSet(fds, "CODECOMMANDEUR", lpers, -1);
                    fds.first();
                    addStringSet(fds, "CODELIVREUR", lpers, -1);
                    fds.first();
                    addStringSet(fds, "CODE_REPRESENTANT", lpers, -1);
                    fds.first();
                }

                prepareGenerationFacture(fds);
                PersonneDataSet spers = (PersonneDataSet) lfm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
                if (lpers.size() != 0) {
                    spers.searchClient(lpers);
                }
                if (spers.isOpen() && (spers.getRowCount() != 0)) {
                    spers.last();
                    spers.first();
                }
                fds.getDetailFactureDataSet().listProduitsGenerationFacture();
                LocateDataSet ldfac = new LocateDataSet(fds, "code", lfm);
                Logger.global.info("nombre de contrats " + qds.getRowCount());
                StringBuffer bf = new StringBuffer();
                int lastIncrement = 0;

                if (qds.getRowCount() != 0) {
                    qds.last();
                    qds.first();
                    String codeModele;
                    do {
                        String cc = qds.getString("code");
                        int ln = qds.getRowCount();
                        if (cc.equals("1960915001")) {
                            cc = null;
                        }
                        System.out.println("contrat " + cc);
                        codeModele = qds.getString("code_facture_modele");
                        if (!lfm.estVide(codeModele)) {

                            // Same skip as in the term-based variant: the model codes go to bf,
                            // and continue still reaches qds.next().
                            if (!ldfac.locate(codeModele, false)) {
                                bf.append(codeModele).append(",");
                                System.out.println("ligne " + qds.getRow() + "/" + qds.getRowCount());
                                continue;
                            }

                            String dateProch = qds.getString("date_prochaine_generation");
                            Calendar calp = AwtUtils.getCalendar(dateProch);
                            // The invoice date is the next generation date minus the offset.
                            calp.add(Calendar.DATE, -decalage);

                            String dateFacture = AwtUtils.dbToday(calp);

                            // An invoice of the 7th with delai_paiement 0 falls due on the 17th.
                            int delai = qds.getInt("delai_paiement"); //on calcule et on ajoute la date d'échéance
                            if (delai == 0) {
                                delai = 10;
                            }//la valeur par défaut est de 10 jours pour le délai de régularisation
                            calp.add(Calendar.DAY_OF_YEAR, delai);
                            String dateDelai = AwtUtils.dbToday(calp);
                            calp.add(Calendar.DAY_OF_YEAR, -delai);
                            String lastDate = qds.getString("date_derniere_generation");

                            // The reference is built per contract from the billed period. A last
                            // date A and next date B give "A_B_", and a simulation gives
                            // "simulq_A_B_".
                            refgen = lastDate + "_" + dateProch + "_";
                            //Dupliquer facture modele
                            String reff = refgen;
                            if (simul) {
                                reff = "simulq_" + refgen;
                            }
                            fds.dupliquerFacture(dateFacture, "0", "0", lastDate + " à " + dateFacture, "1"); //date debut 0 date fin 0

                            fds.setString("REFERENCE_FACTURE", reff);
                            if (fds.getString("codelivreur").compareTo(qds.getString("code_fournisseur")) != 0) {
                                fds.setString("codelivreur", qds.getString("code_fournisseur"));
                            }
                            Logger.global.info("livreur " + qds.getString("code_fournisseur") + " ligne " + qds.getRow() + "/" + qds.getRowCount());
                            if (fds.getString("CODECOMMANDEUR").compareTo(qds.getString("code_client")) != 0) {
                                fds.setString("CODECOMMANDEUR", qds.getString("code_client"));
                            }
                            fds.setString("DATE_ECHEANCE", dateDelai);
                            fds.setString("CODE_GENERATEUR_ECHEANCIER", qds.getString("CODE_GENERATEUR_ECHEANCIER")); // on ajoute le code générateur d'échéances
                            //populer le champ COMPTE_CLIENT
                            try {
                                fds.setString("code_contrat", qds.getString("code"));
                            } catch (Exception exp) {
                            }

                            if (!simul) {
                                qds.setString("date_derniere_generation", dateProch);
                            }

                            try {
                                fds.setString("COMPTE_CLIENT", qds.getString("code"));

                                fds.setString("code_contrat", qds.getString("code"));
                                // It is set in the same try as the account, so a missing column
                                // also skips the object text and the post.
                                fds.setString("memo_objet", "Facturation periodique");
                                fds.post();

                            }

                            catch (Exception ig) {
                                //ne rien faire ce champ n'existe pas mais dans certaines configuration ce champ n'existerait pas
                            }
                            int increment = qds.getInt("periodicite");
                            //ajout un décalage pouvant être défini en fonction du temps de traitement des contrats

                            //decalage du contrat
                            calp.add(Calendar.DATE, decalage);
                            // Adding the offset back to the invoice date returns to the billed
                            // date before periodicite months are added.
                            calp.add(Calendar.MONTH, increment);
                            String futureDate = AwtUtils.getDbDate(calp);
                            if (!simul) {
                                qds.setString("date_prochaine_generation", futureDate);
                            }
                            if (dao == null) {
                                dao = lfm.createDao();
                            }

                            

                            //implanter les recherches de multi-générateurs par liste
                            String listegen = qds.getString("code_liste_generateur");
                            DataSet cgen = null;
                            // The same generator choice applies: contract-linked rows for an empty
                            // list code or "1000000000", the located list's details otherwise, and
                            // nothing when the list is not found.
                            if (lfm.estVide(listegen) || listegen.equals("1000000000")) {
                                cgen = dao.list(null, "contractinvoicegenerator", "code_contrat", "=", qds.getString("code"), false);
                            } else {
                                if (listegenerateurs.locateById(listegen, false)) {

                                    cgen = detailListeGenerateurs;
                                    if (!detailListeGenerateurs.isOpen()) {
                                        detailListeGenerateurs.open();
                                    }
                                    cgen.first();
                                }

                            }
                            Vector datatosave = new Vector();
                            GenerateurLigneFacture glf;
                            if (cgen != null && cgen.getRowCount() != 0) {
                                do {
                                    Logger.global.info("generateurfacture " + cgen.getString("nom_generateur"));
                                    DataSet gen = generateurs;

                                    if (generateurs.locateById(cgen.getString("nom_generateur"), false)) {

                                        String classe = gen.getString("classe");
                                        classe = classe.trim();
                                        if (!lfm.estVide(classe)) {
                                            String fco;
                                            Hashtable params = new Hashtable();
                                            params.put("date_debut", lastDate);
                                            params.put("date_fin", dateProch);
                                            params.put("contratdataset", qds);
                                            params.put("futuredate", futureDate);
                                            params.put("simul", simul);
                                            if (!lfm.estVide(cgen.getString("code_produit"))) {
                                                params.put("produit", cgen.getString("code_produit"));
                                            }
                                            fco = cgen.getString("formule_prix");
                                            if (!lfm.estVide(fco)) {
                                                params.put("formule_prix", fco);
                                            }

                                            fco = cgen.getString("formule_qte");
                                            if (!lfm.estVide(fco)) {
                                                params.put("formule_qte", fco);
                                            }
                                            Logger.global.info("formule quantite " + fco);
                                            fco = cgen.getString("memo_filtres");
                                            if (!lfm.estVide(fco)) {
                                                params.put("filtres", fco);
                                            }
                                            fco = cgen.getString("memo_parametres");
                                            if (!lfm.estVide(fco)) {
                                                params.put("parametres", fco);
                                            }

                                            // A cached generator keeps the preparation it received
                                            // from its first use in this run.
                                            glf = (GenerateurLigneFacture) generateursLignes.get(classe);
                                            if (glf == null) {
                                                glf = (GenerateurLigneFacture) Class.forName(classe).newInstance();
                                                glf.prepareGeneration(lfm, params);
                                                generateursLignes.put(classe, glf);
                                            }
                                            QueryDataSet qdsl = glf.genereLigne(fds, params);
                                            if (qdsl != null) {
                                                datatosave.add(qdsl);
                                            }
                                        }
                                    }
                                } while (cgen.next());

                            }
                            // The invoice and details are always saved, the contract only in real
                            // runs, and the generated datasets from index tbase.
                            int tbase = (simul) ? 2 : 3;
                            QueryDataSet[] dsgen = new QueryDataSet[datatosave.size() + tbase];
                            dsgen[0] = fds;
                            fds.reporter();
                            if (!simul) {
                                fds.setString("VALIDE", "1");
                                fds.post();
                            }

                            dsgen[1] = fds.getDetailFactureDataSet();
                            if (!simul) {
                                dsgen[2] = qds;
                            }
                            for (int i = 0; i < datatosave.size(); i++) {
                                dsgen[tbase + i] = (QueryDataSet) (datatosave.get(i));
                            }
                            // Saves this contract's invoice on its own, so earlier contracts
                            // remain saved if a later one fails.
                            lfm.getDatabase().saveChanges(dsgen);
                        }

                        System.out.println("ligne " + qds.getRow() + "/" + qds.getRowCount());

                    } while (qds.next());
                }

                // Closed after each pass; the next term's query reloads it.
                qds.close();

            }

            // Schedules and pending settlements are processed once, after both passes.
            if (!simul) {
                GenerateurEcheancesFactures ijc = new GenerateurEcheancesFactures(lfm);
                ijc.generateEcheancier();
                ReglementEcheanceEnAttente rea = new ReglementEcheanceEnAttente(lfm);
                rea.doAction(null);
            }


        } finally {
            DefaultCalcFieldManager.getInstance(lfm).setCaptionCalcOption(copt);
            restaureFacture(fds);

        }
    }

    /**
     * Appends to l the column values from the current row to the end that are not already in l,
     * and returns l, a new list when l is null. It stops after nmax new values; -1 never stops it
     * because ++i starts at 1. With l=[a], values a,b,a,c and nmax 1, it returns [a,b] with the
     * cursor on the second row.
     */
    public static List addStringSet(DataSet ds, String col, List l, int nmax) throws Exception {
        if (l == null) {
            l = new ArrayList();
        }
        Set codes = new HashSet();
        codes.addAll(l);
        // Events are switched off during the scan and switched back on in finally, on early return
        // or failure too.
        ds.enableDataSetEvents(false);
        int i = 0;
        try {
            do {
                String val = ds.getString(col);
                if (!codes.contains(val)) {
                    codes.add(val);
                    l.add(val);
                    if (++i == nmax) {
                        return l;
                    }
                }

            } while (ds.next());
        } catch (Exception exp) {
            throw exp;
        } finally {
            ds.enableDataSetEvents(true);
        }

        return l;

    }

    /**
     * Switches the invoice dataset to mass processing for generation; restaureFacture is the
     * matching call in each finally block.
     */
    private void prepareGenerationFacture(FactureDataSet fds) throws Exception {
        fds.prepareTraitementDeMasse();
    }

    /**
     * Called from each generation's finally block so the invoice dataset is restored whether or
     * not the run succeeded.
     */
    private void restaureFacture(FactureDataSet fds) throws Exception {
        fds.restaureFacture();
    }
}
