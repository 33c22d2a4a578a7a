/*
 * Maintains an account dataset over the comptepersonne table. Construction configures columns,
 * formatters, edit and filter listeners, a resolver and a linked statement dataset, then typed
 * getters and setters read or write the current row. Crediting locates an account by code, checks
 * that it is active and adds the amount to its credit column; the batch form posts each row with
 * auto-save off, then either saves or returns the datasets to save. Liaison account codes are
 * cached in a static map keyed by owner code, filled from rows of nature L for the configured
 * managing centre and extended whenever one is found or created. The current balance is either
 * credit minus debit or the statement balance, chosen by an application parameter read once.
 */
package com.talvalix.erp.datasets;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcAggFieldsAdapter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.ffiles.Fcomptepersonne;
import com.talvalix.erp.finance.CreditableDataSet;
import com.talvalix.erp.finance.impl.ComptePersonneFiltreClientEnPlace;
import com.talvalix.erp.finance.impl.ComptePersonneFiltreClientParti;
import com.talvalix.erp.finance.impl.FiltreTousClients;
import com.talvalix.erp.valueobject.IComptepersonne;
import com.talvalix.util.AutoSave;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.CompteurEntier;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.NumberFormatter;
import megasoft.util.Reportable;
import megasoft.util.SearchFieldControlListener;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.Validable;

import evteno.MainClass;
import evteno.reports.ReleveCompteReport;

/**
 * <p>Description:Composant metier de gestion des comptes personne </p>
 */
public class ComptepersonneDataSet extends SimpleDataSet
    implements IComptepersonne, AutoSave, Validable,
    SearchFieldControlListener, CreditableDataSet
{

    /**
     * Category code given to the find module for editors, key provider, processes, reports and the
     * category lookup; getCodeCategorie returns it and getCategorie returns it as a string.
     */
    public static final int CODE_CATEGORIE = 3217782;
    public static final int CODE_RECHERCHE = 3227782;
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "comptepersonne";
    /**
     * Alias for this dataset, through which every no-argument getter and setter reads or writes
     * the current row.
     */
    DataSet myds = this;

    /**
     * Credits the account on the current row. Returns null and changes nothing when the dataset is
     * closed or has no rows; otherwise it delegates with the current code and both flags true.
     */
    public DataSet[] crediter(double nombre) throws Exception
    {
        if (!isOpen() || getRowCount() == 0)
            return null;
        return crediter(getString("code"), nombre, true, true);
    }

    /**
     * Same as the four-argument form with findInDatabase and bloquerDonnee both true.
     */
    public DataSet[] crediter(String s, double nombre) throws Exception
    {
        return crediter(s, nombre, true, true);
    }

    /**
     * prendre possession du dataset
     * @param codeObjet code de l'objet
     * @return dataset bloque, ou null
     */
    private DataSet prendrePossession(int codeObjet) throws Exception
    {
        return null;
    }

    /**
     * crediter un compte personne
     * @param s code
     * @param nombre montant a crediter
     * @param findInDatabase si true, recherche le compte dans la base
     * @param bloquerDonnee donnee a bloquer
     * @return tableau contenant la donnee bloquee, ou null
     * @throws Exception si une erreur survient
     */
    public DataSet[] crediter(String s, double nombre, boolean findInDatabase,
                              boolean bloquerDonnee) throws Exception
    {
        // The credit goes to whatever row locateById leaves current, so a failed lookup must stop
        // here before setCredit runs.
        if (!locateById(s, findInDatabase))
        {
            throw new Exception(trans("compte non trouve  " + s));
        }
        // Inactive accounts raise an exception here, while the batch crediter skips them silently.
        if (!isActiveData())
        {
            throw new Exception(trans("compte non actif"));
        }
        // Adds to the row's existing credit: credit 150.0 with nombre 50.0 leaves 200.0. The
        // change is not posted in this method.
        setCredit(getCredit() + nombre);
        DataSet tr = null;
        if (bloquerDonnee)
        {
            tr = prendrePossession(getCodeObjet());
        }
        // A null from prendrePossession, or bloquerDonnee false, yields null instead of a
        // one-element array.
        if (tr == null)
            return null;
        return new DataSet[]
            {tr};
    }

    public static final Color COULEUR_CHAMP_OBLIGATOIRE =
        LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    /**
     * Static cache shared by every instance, mapping an owner code (code_personne) to its liaison
     * account code. It is created lazily by initComptesLiaisons and read by the getCompteLiaison
     * overloads.
     */
    static Map<String, String> comptesDeLiaison;

    /**
     * Managing centre read from the mdalerp.gestionnairesite parameter in jbInit;
     * initComptesLiaisons filters on it, so it must be set before that call.
     */
    String centreGestion;
    /**
     * Row filter built in jbInit and registered with the find module; filtrerEnPlaceOuNon and the
     * selection callbacks change its filter type and refilter.
     */
    ComptePersonneFiltreClientEnPlace cpfce;

    /**
     * Delegates to the (DataSet, LocalFindModule) constructor with no master; the null module
     * makes it fall back to the provider's find module.
     */
    public ComptepersonneDataSet()
    {
        this(null, null);
    }

    public ComptepersonneDataSet(LocalFindModule lfm)
    {
        this(null, lfm);
    }

    /**
     * Passes module, table and calc flag to the superclass, then runs jbInit. Setup failures are
     * printed, not rethrown, so the object may be left partly configured.
     */
    public ComptepersonneDataSet(LocalFindModule lfm, String table,
                                 boolean calc)
    {
        super(lfm, table, calc);
        try
        {
            jbInit();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    public ComptepersonneDataSet(DataSet ds)
    {
        this(ds, null);
    }

    public ComptepersonneDataSet(DataSet ds, LocalFindModule lfm)
    {
        // fm must be set before jbInit, because every setup step goes through it.
        if (lfm != null)
            this.fm = lfm;
        else
            this.fm = (LocalFindModule) FindModuleProvider.getFindModule();
        try
        {
            jbInit();
            // With a non-null ds, the dataset is relinked as a detail of that master once setup is
            // done.
            if (ds != null)
                setMaster(ds);
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Loads the liaison accounts (nature_compte L) managed by centreGestion into the static cache,
     * keyed by code_personne. If two such accounts share a code_personne, the later row overwrites
     * the earlier entry.
     */
    public void initComptesLiaisons() throws Exception
    {
        if (comptesDeLiaison == null)
            comptesDeLiaison = new HashMap<String, String>();
        select(new String[]
               {
               "nature_compte", "centre_gestionnaire"},
               new String[]
               {
               "=", "="},
               new String[]
               {
               "L", centreGestion}, true);
        // The do-while reads the current row before calling next(), so without this count check it
        // would read a row even when the select returned nothing.
        if (getRowCount() != 0) //il y a au moins un compte de liaison
        {
            do
            {
                comptesDeLiaison.put(getString("code_personne"), getString("code"));
            }
            while (next());
        }
        // Moves the cursor with locateById on code -1, searching the database, so the selection
        // used to fill the cache is not left current.
        locateById("-1", true);
    }

    public String getCompteLiaison(String centreGestion,
                                   String centreGestionFournisseur)
    {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Requires the cache to exist, which jbInit ensures through initComptesLiaisons; returns null
     * when the owner has no cached liaison account.
     */
    public String getCompteLiaison(String proprietaire)
    {
        // Lookup uses the key exactly as given, matching how initComptesLiaisons stores
        // code_personne as read.
        return comptesDeLiaison.get(proprietaire);
    }

    /**
     * recherche et cree si necessaire un
     * compte de liaison entre centreGestion et centreGestionCompte
     * @param centreGestion centre proprietaire du dataset
     * @param centreGestionCompte centre proprietaire du compte
     * @param comptesdataset dataset qui contient le compte personne
     * (generalement un compte coresp ou compte personne)
     * @return le code du compte de liaison
     * @throws java.lang.Exception si une erreur survient
     */
    public String getCompteLiaison(String centreGestion,
                                   String centreGestionCompte,
                                   DataSet comptesdataset) throws
        Exception
    {
        // The cache is keyed by centreGestionCompte alone, so centreGestion only matters when the
        // database must be queried or a new account created.
        String compteliaison = comptesDeLiaison.get(centreGestionCompte);
        // With no dataset given, the new account row goes into this dataset. Any other dataset
        // passed in must implement IComptepersonne, or the cast below throws.
        if (comptesdataset == null)
            comptesdataset = this;
        IComptepersonne icl = (IComptepersonne) comptesdataset;
        if (compteliaison == null)
        {
            // On a cache miss, this selects liaison accounts managed by centreGestion whose
            // code_personne is centreGestionCompte, and caches the code of the row left current.
            select(new String[]
                   {
                   "nature_compte", "centre_gestionnaire", "code_personne"},
                   new String[]
                   {
                   "=", "=", "="},
                   new String[]
                   {
                   "L", centreGestion, centreGestionCompte}, true);
            if (getRowCount() != 0) //il y a au moins un compte de liaison
            {
                compteliaison = getCode();
                comptesDeLiaison.put(centreGestionCompte, getCode());
            }
        }
        // A new account is created both when no code was found and when a known code cannot be
        // located by locateById on this dataset.
        if ( (compteliaison == null) ||
            (!locateById(compteliaison, true))) //nouveau compte de liaison
        {
            if (!comptesdataset.isOpen())
                comptesdataset.open();
            // The inserted row gets centre_gestionnaire, code_personne, nature L and journal
            // Liaison before it is posted.
            comptesdataset.insertRow(false);
            comptesdataset.setString("centre_gestionnaire", centreGestion);
            icl.setCodePersonne(centreGestionCompte);
            icl.setNatureCompte("L");
            comptesdataset.setString("journal", "Liaison");
            // Marks code as a row-id column of comptesdataset, so it identifies the row when
            // changes are resolved.
            comptesdataset.getColumn("code").setRowId(true);
            comptesdataset.post();
            // The code is read after post, so any value assigned while posting is what gets cached
            // and returned.
            comptesDeLiaison.put(centreGestionCompte, icl.getCode());
            compteliaison = icl.getCode();
        }
        return compteliaison;
    }

    class HeureFinChangeListener extends ColumnChangeAdapter
    {
        public void changed(DataSet dataSet, Column column, Variant variant) throws
            DataSetException
        {
        }

    }

    /**
     * Swaps the filter type on cpfce and reapplies the row filter. It returns the previous type so
     * a caller can restore it by passing that value back.
     */
    public int filtrerEnPlaceOuNon(int typeFiltre)
    {
        int tf = cpfce.getTypeFiltre();
        cpfce.setTypeFiltre(typeFiltre);
        refilter();
        return tf;
    }

    Fcomptepersonne fcp = new Fcomptepersonne();

    /**
     * Current balance of the given row: credit_courant 500.0 and Debit_courant 120.0 give 380.0.
     */
    public double getSoldeCourant(ReadRow row)
    {
        return row.getDouble("credit_courant") -
            row.getDouble("Debit_courant");
    }

    /**
     * Same formula that MyCalcListener uses for the solde column: credit 300.0 and debit 100.0
     * give 200.0.
     */
    public double getSolde(ReadRow row)
    {
        return row.getDouble("credit") - row.getDouble("debit");
    }

    /**
     * Balance mode for getSoldeCourant: -1 until the first call, then 0 for credit minus debit or
     * 1 for the statement balance. The parameter is read only once per instance.
     */
    int modCour = -1;

    public double getSoldeCourant()
    {
        if (modCour == -1)
        {
            String modeSolde = fm.getAppliParameters().getParameter(
                "mserp.modereleve");
            // Only the value courant, in any letter case, selects statement mode; an empty value
            // or any other value gives 0.
            if (fm.estVide(modeSolde) ||
                !modeSolde.equalsIgnoreCase("courant"))
                modCour = 0;
            else
                modCour = 1;
        }
        if (modCour == 1) //solde courant base sur le releve
        {
            // releveCompte is refreshed on every call before its balance is read, so each call
            // runs the statement query again.
            releveCompte.refresh();
            return releveCompte.getSolde();
        }
        else
            return getSolde(this);

    }

    /**
     * Configures the dataset in a fixed order. First come the table name, the solde calc column,
     * the query and the editors. Then the column ordinals, the calc and edit listeners, the
     * resolver, the filters and category processes, the statement link, the liaison cache and the
     * journal detail sort. Later steps use columns such as credit, debit, solde_courant, code and
     * client_en_place, which must exist by the time they are reached.
     */
    private void jbInit() throws Exception
    {
        setTableName(TABLENAME);
        // solde is a calculated double column whose values come from MyCalcListener.
        Column cols = fm.createCalcDoubleColumn("solde");
        cols.setFormatter(new NumberFormatter("#,##0.00", "Cr ", " ", 0));

        addColumn(cols);
        // A failure to set the ordinal is ignored, and the column stays wherever addColumn placed
        // it.
        try
        {
            cols.setPreferredOrdinal(6);
        }
        catch (Exception ex)
        {
        }
        setCodeCategorie(CODE_CATEGORIE);
        // The initial query selects only rows whose code is '-1', so opening the dataset does not
        // fetch the whole table; real rows come later through select or locateById.
        setQuery(new QueryDescriptor(fm.getDatabase(),
                                     "select * from comptepersonne where code='-1'",
                                     null, true,
                                     0));
        // Sets the default separator for every DateTextFormatter user, not only this dataset.
        DateTextFormatter.setDefaultSep('/');
        // setEditors may change the column set, so solde is looked up again below and recreated if
        // it is absent; otherwise only its calc type is set.
        fm.setEditors(this, false, CODE_CATEGORIE,true);
        try
        {
            cols = getColumn("solde");
            if (cols == null)
            {
                Thread.dumpStack();
                cols = fm.createCalcDoubleColumn("solde");
                cols.setFormatter(new NumberFormatter("#,##0.00", "Cr ", " ", 0));

                addColumn(cols);
            }
            else
                cols.setCalcType(1);

        }
        catch (Exception expp)
        {
            expp.printStackTrace();
            cols = fm.createCalcDoubleColumn("solde");
            cols.setFormatter(new NumberFormatter("#,##0.00", "Cr ", " ", 0));

            addColumn(cols);
        }
        cols = getColumn("solde");
        if (cols == null)
            Thread.dumpStack();

        getColumn("credit").setEditable(false);
        getColumn("debit").setEditable(false);
        Column colsc = getColumn("solde_courant");
        colsc.setFormatter(new NumberFormatter("#,##0.00", "Cr ", " ", 0));

        // Preferred ordinals fix the display order: code, code_personne, libelle, the name column,
        // debit and credit, solde at 6, then client_en_place, base_valide and numero_compte.
        getColumn("code").setPreferredOrdinal(0);
        getColumn("code_personne").setPreferredOrdinal(1);
        getColumn("libelle").setPreferredOrdinal(2);
        try
        {
            // This column may be absent, so the exception from looking it up is ignored.
            getColumn("nom prenoms personne").setPreferredOrdinal(3);
        }
        catch (Exception ig)
        {

        }
        getColumn("debit").setPreferredOrdinal(4);
        getColumn("credit").setPreferredOrdinal(5);
        getColumn("client_en_place").setPreferredOrdinal(7);
        getColumn("base_valide").setPreferredOrdinal(8);
        getColumn("numero_compte").setPreferredOrdinal(9);


        // An existing calc listener must be a ChangeurLibelleCalcFieldListener, or the cast fails.
        // When one exists, MyCalcListener is chained through it; otherwise it is added directly.
        ChangeurLibelleCalcFieldListener clfl = (ChangeurLibelleCalcFieldListener) this.
            getCalcFieldsListener();
        MyCalcListener cfl = new MyCalcListener();
        if (clfl == null)
            addCalcFieldsListener(cfl);
        else
            clfl.setCustumCalcFieldListener(cfl);

        DistributedKeyProvider keys1=new DistributedKeyProvider(CODE_CATEGORIE);
     // The inherited edit listener is removed before the account-specific one is added, so both
     // are never registered together.
     removeEditListener(getEditListener());
        iel = new ComptePersonneEditListener(keys1,
                                                           fm,
                                                           CODE_CATEGORIE);

        addEditListener(iel);

        // Changes are resolved through the find module's database, with update mode 2 passed as
        // is.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        setResolver(qr);

        // The in-place client filter is registered as a row filter, and the other two processes
        // are built around it.
        cpfce = new ComptePersonneFiltreClientEnPlace(fm);
        fm.addRowFilterListener(this, cpfce);
        FiltreTousClients ftc = new FiltreTousClients(fm, cpfce);
        ComptePersonneFiltreClientParti cpfcp = new ComptePersonneFiltreClientParti(fm,
            cpfce);
        Categorie c = Categorie.get("" + CODE_CATEGORIE, fm);
        String ccat = "" + CODE_CATEGORIE;
        // Processes and the statement report are registered only when the find module has no
        // dataset for this category yet.
        if (!fm.hasDataSet(ccat))
        {
            fm.setProcesses(new Traitement[]
                            {
                            cpfce, ftc, cpfcp}, ccat);
            fm.setReports(new Reportable[]
                          {
                          new ReleveCompteReport(fm)}, "" + CODE_CATEGORIE);
        }
        // Creates releveCompte, which getSoldeCourant and the aggregate callbacks read.
        setReleve(this);
        c.createExternalLink(this, fm);
        String[] requis = c.getRequiredFields();
        if (requis != null)
            fm.setRequiredColumn(this, requis);
        // centreGestion is read before initComptesLiaisons, which filters on it; the cache is
        // built only while the static map is still null.
        centreGestion = fm.getAppliParameters().getParameter(
            "mdalerp.gestionnairesite");
        if (comptesDeLiaison == null)
            initComptesLiaisons();
        DataSet[] ddetails = getDetails();
        String tablename = "";
        if (ddetails != null)
            tablename = ddetails[0].getTableName();
        // When a vuejournal detail exists, it is sorted by its detail link columns followed by
        // date_ecriture: link columns a, b give the sort a, b, date_ecriture.
        DataSet journal = getDetail("vuejournal");
        if (journal != null)
        {
            String[] details = journal.getMasterLink().getDetailLinkColumns();
            String[] sortcols = new String[details.length + 1];
            System.arraycopy(details, 0, sortcols, 0, details.length);
            sortcols[details.length] = "date_ecriture";
            journal.setSort(new SortDescriptor(sortcols));
        }
        Logger.global.info("fin initialisation compte");
    }

    public void okPerformed(ActionEvent e)
    {
        // Reapplies the row filter when the action is confirmed.
        refilter();
        Thread.dumpStack();
    }

    public void cancelPerformed(ActionEvent e)
    {

    }

    /**
     * Sets cpfce's filter type field to 1 directly, refilters the given dataset, then runs the
     * filter's action with no event; selectionEnded repeats the same sequence.
     */
    public void selectionStarted(DataSet ds) throws Exception
    {
        cpfce.typeFiltre = 1;
        ds.refilter();
        this.cpfce.doAction(null);
        Thread.dumpStack();
    }

    public void selectionEnded(DataSet ds) throws Exception
    {
        Logger.global.info("fin selection");
        cpfce.typeFiltre = 1;
        ds.refilter();
        this.cpfce.doAction(null);
    }

    public DataSet debiter(Map<String, CompteurEntier> map, boolean raw)
    {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void release(DataSet bloques)
    {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * crediter un ensemble de compte personne
     * @param map code map -> compteur
     * @param saveChanges si true, enregistre les modifications
     * @return les datasets a enregistrer, ou null si deja enregistres
     * @throws Exception si une erreur survient
     */
    public DataSet[] crediter(Map<String, CompteurEntier> map,
                              boolean saveChanges) throws Exception
    {
        // Selects every account whose code is a key of the map; when none is found, this returns
        // null with nothing changed or locked.
        List<String> l = new ArrayList<String> ();
        Set<String> se = map.keySet();
        l.addAll(se);
        select("code", l);
        if (getRowCount() == 0)
            return null;
        l = new ArrayList<String> ();
        // Passes this dataset and the codeobjet column to addStringList, and the resulting list
        // goes to PrendrePossession.
        l = addStringList(this, "codeobjet", l);
        DataSet toRelease = PrendrePossession(l);
        // Auto-save is off during the loop, so each post stays in the dataset until the save step
        // below; the finally block restores the previous setting even if a post throws.
        boolean ias = this.isAutoSave();
        setAutoSave(false);
        try
        {
            String s = null;
            // Iterates the map keys, not the selected rows. A key that locateById cannot find
            // among the loaded rows, or whose account is inactive, is skipped without error: for
            // {A: 5, B: 3} with B inactive, only A's credit grows by 5.
            for (Object o : se)
            {
                s = o.toString();
               
                if ((!locateById(s, false)) || (!isActiveData()))
                    continue;
                setCredit(getCredit() + map.get(s).getNombre());
		post();

            }
        }
        finally
        {
            setAutoSave(ias);
        }
        // With saveChanges true, the changes are written now (together with toRelease in one call
        // when it exists) and null is returned. Otherwise nothing is saved, and the caller gets
        // the datasets to save, toRelease first.
        DataSet[] tosave=null;
        if (saveChanges)
        {
            if (toRelease == null)
                saveChanges();
            else
                fm.getDatabase().saveChanges(new DataSet[] {toRelease, this});
        }
        else
        {
            if (toRelease == null)
                tosave=new DataSet[] {this};
            else
                tosave=new DataSet[]{toRelease, this};

        }
        return tosave;
    }

    private DataSet PrendrePossession(List<String> l)
    {
        Collections.sort(l);
        return null;
    }

    /**
     * Fills the solde calc column for each row with credit minus debit: credit 0 and debit 75.5
     * give -75.5.
     */
    class MyCalcListener implements CalcFieldsListener
    {
        public void calcFields(ReadRow readRow, DataRow dataRow,
                               boolean currentRow) throws DataSetException
        {
            dataRow.setDouble("solde",
                              (readRow.getDouble("credit") -
                               readRow.getDouble("debit")));
        }
    }

    Map createursNumeros = new HashMap();
    /**
     * Statement dataset created by setReleve; its totcred, totdeb and refreshing fields drive the
     * aggregate callbacks.
     */
    ReleveCompteDataSet releveCompte;

    class NatureOrPersonneChangeListener extends ColumnChangeAdapter
    {
        public void changed(DataSet dataSet, Column column, Variant variant) throws
            DataSetException
        {
            try
            {
                SimpleDataSet sp = (SimpleDataSet) fm.getDataSet(3219923);

            }
            catch (Exception ex)
            {
                Logger.getLogger(ComptepersonneDataSet.class.getName()).log(
                    Level.SEVERE, null, ex);
            }
        }
    }

    public void setMaster(DataSet master) throws Exception
    {
        String[] masterCols =
            new String[]
        {

        };
        String[] detailCols =
            new String[]
        {

        };
        // The dataset is closed before its master link and query are replaced, and it is not
        // reopened here.
        this.close();
        this.setMasterLink(new MasterLinkDescriptor(master, masterCols,
            detailCols, true, true, true));
        // The query condition is built by getQueryCondition from the same column arrays used for
        // the master link.
        this.setQuery(new QueryDescriptor(fm.getDatabase(),
                                          "select * from comptepersonne where " +
                                          LocalFindModule.getQueryCondition(masterCols,
            detailCols), master));

    }

    public int getCodeCategorie()
    {
        return CODE_CATEGORIE;
    }

    public String getCategorie()
    {
        return "" + CODE_CATEGORIE;
    }

    public void setCategorie(String code)
    {
    }

    public void setCodeCategorie(int code)
    {
    }

    /**
     * Get the Code Attribut
     * @return Code
     */
    public String getCode()
    {
        // Returns null instead of throwing whenever getString fails; the setters, in contrast, let
        // the exception propagate to the caller.
        try
        {
            return myds.getString("code");
        }
        catch (Exception ig)
        {
            return null;
        }
    }
    
    /**
     * Set the Code Attribut
     * @param  value Code
     */
    public void setCode(String value) throws Exception
    {
        myds.setString("code", value);
    }

    /**
     * Get the Code Attribut
     * @param  myds Dataset
     * @return Code
     */
    public String getCode(ReadRow myds)
    {
        // Row-argument variants read the row passed in; the parameter shadows the myds field.
        try
        {
            return myds.getString("code");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    /**
     * Set the Code Attribut
     * @param  value Code
     * @param  myds Dataset
     */
    public void setCode(String value, ReadWriteRow myds) throws Exception
    {
        myds.setString("code", value);
    }

    /**
     * Get the CodePersonne Attribut
     * @return CodePersonne
     */
    public String getCodePersonne()
    {
        try
        {
            return myds.getString("code_personne");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    /**
     * Set the CodePersonne Attribut
     * @param  value CodePersonne
     */
    public void setCodePersonne(String value) throws Exception
    {
        myds.setString("code_personne", value);
    }

    /**
     * Get the CodePersonne Attribut
     * @param  myds Dataset
     * @return CodePersonne
     */
    public String getCodePersonne(ReadRow myds)
    {
        try
        {
            return myds.getString("code_personne");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    /**
     * Set the CodePersonne Attribut
     * @param  value CodePersonne
     * @param  myds Dataset
     */
    public void setCodePersonne(String value, ReadWriteRow myds) throws Exception
    {
        myds.setString("code_personne", value);
    }

    /**
     * Get the CodeTypeOperation Attribut
     * @return CodeTypeOperation
     */
    public String getCodeTypeOperation()
    {
        try
        {
            return myds.getString("code_type_operation");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    /**
     * Set the CodeTypeOperation Attribut
     * @param  value CodeTypeOperation
     */
    public void setCodeTypeOperation(String value) throws Exception
    {
        myds.setString("code_type_operation", value);
    }

    /**
     * Get the CodeTypeOperation Attribut
     * @param  myds Dataset
     * @return CodeTypeOperation
     */
    public String getCodeTypeOperation(ReadRow myds)
    {
        try
        {
            return myds.getString("code_type_operation");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    /**
     * Set the CodeTypeOperation Attribut
     * @param  value CodeTypeOperation
     * @param  myds Dataset
     */
    public void setCodeTypeOperation(String value, ReadWriteRow myds) throws Exception
    {
        myds.setString("code_type_operation", value);
    }

    /**
     * Get the Designation Attribut
     * @return Designation
     */
    public String getDesignation()
    {
        try
        {
            return myds.getString("libelle");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    /**
     * Set the Designation Attribut
     * @param  value Designation
     */
    public void setDesignation(String value) throws Exception
    {
        myds.setString("libelle", value);
    }

    /**
     * Get the Libelle Attribut
     * @param  myds Dataset
     * @return Libelle
     */
    public String getLibelle(ReadRow myds)
    {
        try
        {
            return myds.getString("libelle");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    /**
     * Set the Libelle Attribut
     * @param  value Libelle
     * @param  myds Dataset
     */
    public void setLibelle(String value, ReadWriteRow myds) throws Exception
    {
        myds.setString("libelle", value);
    }

    public String getNumeroCompte()
    {
        try
        {
            return myds.getString("numero_compte");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    public void setNumeroCompte(String value) throws Exception
    {
        myds.setString("numero_compte", value);
    }

    public String getNumeroCompte(ReadRow myds)
    {
        try
        {
            return myds.getString("numero_compte");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    public void setNumeroCompte(String value, ReadWriteRow myds) throws Exception
    {
        myds.setString("numero_compte", value);
    }

    public String getParametres()
    {
        try
        {
            return myds.getString("memo_parametres");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    public void setParametres(String value) throws Exception
    {
        myds.setString("memo_parametres", value);
    }

    public String getParametres(ReadRow myds)
    {
        try
        {
            return myds.getString("memo_parametres");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    public void setParametres(String value, ReadWriteRow myds) throws Exception
    {
        myds.setString("memo_parametres", value);
    }

    public String getNumero()
    {
        try
        {
            return myds.getString("numero");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    public void setNumero(String value) throws Exception
    {
        myds.setString("numero", value);
    }

    public String getNumero(ReadRow myds)
    {
        try
        {
            return myds.getString("numero");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    /**
     * Builds releveCompte as a detail of this dataset, holding statement rows whose numero_compte
     * equals the current account code. Its columns are date, credit, debit and account, plus three
     * aggregates grouped by numero_compte. The query comes from the relevecompte entry of the
     * relevecompte22.sql script when that entry is non-blank, otherwise from the built-in union of
     * views ordered by date_ecriture.
     */
    public void setReleve(DataSet master) throws Exception
    {
        // Master code maps to detail numero_compte, so the statement follows the account on the
        // current row.
        String[] masterCols = new String[] {"code"};
        String[] detailCols =
            new String[] {"numero_compte"};
        String fich = "relevecompte22.sql";

        ScriptRunner runner = new ScriptRunner(fm, true);
        try
        {
            // A script that fails to load is only printed, and the built-in query below is then
            // used.
            runner.loadScript(fich);
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
        String req = runner.getQuery("relevecompte");
        System.out.println(req);
        // :code is bound from this dataset's current row, because the QueryDescriptor below takes
        // this as its parameter row.
        String query =
            " select * from vuecreditclientreglement where(numero_compte=:code) ";
        query += " union select * from vuedebitfournisseurreglement where(numero_compte=:code)";
        query += " union  select * from vuedebitclientreglement where(numero_compte=:code)";
        query += " union  select * from vuecreditfournisseurreglement where(numero_compte=:code)";
        query += " union  select * from vuedebitclientdebitcont where(numero_compte=:code)";
        query += " union  select * from vuedebitclientfacture where(numero_compte=:code)";
        query +=
            " union  select * from vuemvtclientoperationdiverse where(numero_compte=:code)";
        query += " union  select * from vueprocedurejudiciaire where(numero_compte=:code)";
        query += " union  select * from vueinteretreleve where(numero_compte=:code) ";
        query += " order by date_ecriture ";
        // A non-blank script query replaces the built-in union entirely.
        if ( (req != null) && (req.trim().length() != 0))
            query = req;

        releveCompte = new ReleveCompteDataSet(this);
        // releveCompte is cast to QueryDataSet, so ReleveCompteDataSet must extend it.
        QueryDataSet qds = (QueryDataSet) releveCompte;
        NumberFormatter nf = new NumberFormatter(
            "p=Cr&n=_&d=0&pattern=#,##0.");
        Column date = fm.createStringColumn("date_ecriture");
        Column credit = fm.createDoubleColumn("credit");
        Column debit = fm.createDoubleColumn("debit");
        Column compte = fm.createStringColumn("numero_compte");

        Column totalCredit = fm.createAggDoubleColumn("total_credit");
        Column totalDebit = fm.createAggDoubleColumn("total_debit");
        Column totalSolde = fm.createAggDoubleColumn("solde_compte");
        totalSolde.setFormatter(nf);
        // The aggregates are grouped by numero_compte with no aggregated column or operator, so
        // their values come only from the calcAgg listener below.
        totalCredit.setAgg(new AggDescriptor(new String[]
                                             {"numero_compte"}, null, null));
        totalDebit.setAgg(new AggDescriptor(new String[]
                                            {"numero_compte"}, null, null));
        totalSolde.setAgg(new AggDescriptor(new String[]
                                            {"numero_compte"}, null, null));
        qds.setColumns(new Column[]
                       {
                       date, credit, debit, compte, totalCredit, totalDebit,
                       totalSolde});
        qds.addCalcAggFieldsListener(new CalcAggFieldsAdapter()
        {
            public void calcAggAdd(ReadRow row, ReadWriteRow resultRow) throws
                DataSetException
            {
                relevecompte_calcAggAdd(row, resultRow);
            }

            /**
             * Provide calculations needed when rows have been deleted from the cube.
             * This method applies deletions after the given aggRow has been "subtracted" from the current summary values
             * @param row row that has been subtracted from the set
             * @param resultRow constains the summary results. Use 'set' methods to specify the summary values.
             * @exception DataSetException
             */
            public void calcAggDelete(ReadRow row, ReadWriteRow resultRow) throws
                DataSetException
            {
                relevecompte_calcAggDelete(row, resultRow);

            }

        });
        qds.setTableName("relevecompte");
        // The statement query takes its parameters from this dataset and is linked to it by code
        // and numero_compte.
        qds.setQuery(new QueryDescriptor(fm.getDatabase(), query, this));
        qds.setMasterLink(new MasterLinkDescriptor(this, masterCols,
            detailCols, true, true, true));

    }

    /**
     * Ignores the added row and writes the running totals kept by releveCompte, and only while it
     * is not refreshing: totcred 1000.0 and totdeb 250.0 give solde_compte 750.0.
     */
    private void relevecompte_calcAggAdd(ReadRow row, ReadWriteRow resultRow)
    {
        if (!releveCompte.refreshing)
        {
            resultRow.setDouble("total_credit", releveCompte.totcred);
            resultRow.setDouble("total_debit", releveCompte.totdeb);
            resultRow.setDouble("solde_compte",
                        releveCompte.totcred - releveCompte.totdeb);
        }

    }

    /**
     * Writes the same totals as the add callback; the removed row itself is not subtracted here.
     */
    private void relevecompte_calcAggDelete(ReadRow row, ReadWriteRow resultRow)
    {
        if (!releveCompte.refreshing)
        {
            resultRow.setDouble("total_credit", releveCompte.totcred);
            resultRow.setDouble("total_debit", releveCompte.totdeb);
            resultRow.setDouble("solde_compte",
                        releveCompte.totcred - releveCompte.totdeb);
        }
    }

    public void setNumero(String value, ReadWriteRow myds) throws Exception
    {
        myds.setString("numero", value);
    }

    public DataSet getReleveDataSet()
    {
        return releveCompte;
    }

    /**
     * nature_compte L is the value that initComptesLiaisons and getCompteLiaison use to find or
     * create liaison accounts.
     */
    public String getNatureCompte()
    {
        try
        {
            return myds.getString("nature_compte");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    /**
     * Set the NatureCompte Attribut
     * @param  value NatureCompte
     */
    public void setNatureCompte(String value) throws Exception
    {
        myds.setString("nature_compte", value);
    }

    /**
     * Get the NatureCompte Attribut
     * @param  myds Dataset
     * @return NatureCompte
     */
    public String getNatureCompte(ReadRow myds)
    {
        try
        {
            return myds.getString("nature_compte");
        }
        catch (Exception ig)
        {
            return null;
        }
    }

    /**
     * Set the NatureCompte Attribut
     * @param  value NatureCompte
     * @param  myds Dataset
     */
    public void setNatureCompte(String value, ReadWriteRow myds) throws Exception
    {
        myds.setString("nature_compte", value);
    }

    /**
     * Get the Debit Attribut
     * @return Debit
     */
    public double getDebit()
    {
        // Numeric getters return 0 when the read fails.
        try
        {
            return myds.getDouble("debit");
        }
        catch (Exception ig)
        {
            return 0;
        }
    }

    /**
     * Set the Debit Attribut
     * @param  value Debit
     */
    public void setDebit(double value) throws Exception
    {
        myds.setDouble("debit", value);
    }

    /**
     * Get the Debit Attribut
     * @param  myds Dataset
     * @return Debit
     */
    public double getDebit(ReadRow myds)
    {
        try
        {
            return myds.getDouble("debit");
        }
        catch (Exception ig)
        {
            return 0;
        }
    }

    /**
     * Set the Debit Attribut
     * @param  value Debit
     * @param  myds Dataset
     */
    public void setDebit(double value, ReadWriteRow myds) throws Exception
    {
        myds.setDouble("debit", value);
    }

    /**
     * Get the Credit Attribut
     * @return Credit
     */
    public double getCredit()
    {
        try
        {
            return myds.getDouble("credit");
        }
        catch (Exception ig)
        {
            return 0;
        }
    }

    /**
     * Set the Credit Attribut
     * @param  value Credit
     */
    public void setCredit(double value) throws Exception
    {
        // Only changes the current row; crediter relies on a later post or save to persist it.
        myds.setDouble("credit", value);
    }

    /**
     * Get the Credit Attribut
     * @param  myds Dataset
     * @return Credit
     */
    public double getCredit(ReadRow myds)
    {
        try
        {
            return myds.getDouble("credit");
        }
        catch (Exception ig)
        {
            return 0;
        }
    }

    /**
     * Set the Credit Attribut
     * @param  value Credit
     * @param  myds Dataset
     */
    public void setCredit(double value, ReadWriteRow myds) throws Exception
    {
        myds.setDouble("credit", value);
    }

    /**
     * Manual run: gets this category's dataset from the find module, locates one account and
     * computes its current balance. It then inserts and posts a liaison row with nature L, closes
     * the session and exits.
     */
    public static void main(String[] args) throws Exception
    {
        LocalFindModule lfm = MainClass.getFindModule();
        SimpleDataSet comptesdataset = (SimpleDataSet) lfm.getDataSet(
            ComptepersonneDataSet.CODE_CATEGORIE);
        comptesdataset.locateById("2000515004", true);
        IComptepersonne icl = (IComptepersonne) comptesdataset;
        icl.getSoldeCourant();
        comptesdataset.insert();
        comptesdataset.setString("centre_gestionnaire", "1000008005");
        icl.setCodePersonne("1000008005");
        icl.setNatureCompte("L");
        icl.setLibelle("liaison ");
        comptesdataset.post();
        lfm.closeSession();
        System.exit(0);
    }

}
