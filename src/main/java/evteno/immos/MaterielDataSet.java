/*
 * Holds rows of the materiel table as an editable dataset and runs the operations that change an
 * item's values: sale (cession), transfer to another account (virement), revaluation, provision,
 * splitting into components and import. Construction wires it to fm: it registers processes and
 * reports for category CODE_CATEGORIE once, builds the dependent depreciation, provision,
 * revaluation, transfer and maintenance datasets with this one as master, and attaches column
 * listeners that keep derived values and the depreciation plan in step as fields are edited. Items
 * form a tree through zoom_code_46_compose, and sale and revaluation walk that tree level by level
 * with parameterized queries. The flags enCession, enVirement and enEclatement are set around
 * operations so that the listeners allow or skip their checks.
 */
package evteno.immos;

import InterGest.util.DataDescriptor;
import InterGest.util.Messager;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.EditListener;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ArrondiDouble;
import megasoft.util.AutoSave;
import megasoft.util.AwtUtils;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DataGridDescriptor;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.MemoryManager;
import megasoft.util.PivotMatrixDataSet;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.TestDataGenerator;
import megasoft.util.Traitement;
import megasoft.util.dbu;
import megasoft.web.HtmlBorderLayout;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRectangle;

import patrimoine.MainDataModule;
import patrimoine.immos.ActifImmobiliseReport;
import patrimoine.immos.AmmortissementDataSet;
import patrimoine.immos.AmortissementReport;
import patrimoine.immos.BiensCreditsContratsReport;
import patrimoine.immos.CessionSortieImmo;
import patrimoine.immos.ComposeException;
import patrimoine.immos.CritereMaintenanceDataSet;
import patrimoine.immos.EclatementImmo;
import patrimoine.immos.FamilleImmoDataSet;
import patrimoine.immos.Fmateriel;
import patrimoine.immos.GeneEcriture;
import patrimoine.immos.MaintenanceDataSet;
import patrimoine.immos.MaterielEditListener;
import patrimoine.immos.MaterielSortiDataSet;
import patrimoine.immos.NomenclatureDataSet;
import patrimoine.immos.NomenclatureImmo;
import patrimoine.immos.PanneDataSet;
import patrimoine.immos.PlanAmmortissementDataSet;
import patrimoine.immos.PlusmoinsValuesCessionReport;
import patrimoine.immos.ProvisionDataSet;
import patrimoine.immos.ProvisionImmo;
import patrimoine.immos.ReevaluationDataSet;
import patrimoine.immos.ReevaluationImmos;
import patrimoine.immos.ValeurEtatMateriel;
import patrimoine.immos.VirementDataSet;
import patrimoine.immos.VirementImmos;

/**
 * Tableau des materiels
 */
public class MaterielDataSet extends SimpleDataSet implements Reportable, AutoSave
{
    /**
     * Set by each constructor, either from FindModuleProvider.getFindModule() or from the caller;
     * initMyDs fills it again from the provider if it is still null.
     */
    LocalFindModule fm;
    /**
     * Category key, passed as a number to setCodeCategorie, setEditors and DistributedKeyProvider,
     * and in its string form to hasDataSet, setProcesses and setReports.
     */
    public static final int CODE_CATEGORIE = 4;
    /**
     * Slot under which the etat instance registers itself through fm.addDataSet; jbInit reads this
     * slot so that it creates that instance only when the slot is empty.
     */
    public static final int CODE_RECHERCHE = 46;

    /**
     * Quoted literal pasted as is into the base query text in jbInit, so it must stay a valid SQL
     * literal including its quotes.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";

    //fiche du materiel
    public static final String TABLENAME = "materiel";

    // quelques valeurs master
    static String[] champsMaster = {"CODE", "LIBELLE", "NOM PRENOMS DETENTEUR", "DATE_ACQUISITION", "VALEUR_ACHAT",
    "VALEUR_EN_COURS", "TOTAL_MAINTENANCE", "COUT", "LIBELLE LOCAL", "DATE_PROCHAINE_MAINTENANCE"};
    /**
     * Columns of the detail grid in the plan report, read from ads; champsMaster above feeds the
     * master grid of both reports.
     */
    static String[] ammortdetails = {"DATE_AMMORTISSEMENT", "VALEUR", "DOTATION", "CUMUL", "VALEUR_RESIDUELLE"};
    /**
     * Columns of the maintenance history detail grid, read from mds.
     */
    static String[] maintDetails = {"DATE_DEBUT", "DATE_FIN", "OBJET", "COUT"};

    /**
     * Static, so shared by all instances: initMyDs overwrites it with whichever instance calls it,
     * and jbInit calls initMyDs only while it is still null and the instance is not the etat one.
     */
    public static DataSet myDs;

    //nomenclature
    NomenclatureDataSet nds;

    //ammortissement
    AmmortissementDataSet vds;

    /**
     * Depreciation plan detail built in jbInit; PlanAmmortissementChangeListener calls its
     * regenerePlan, and detailDescriptor reads its rows.
     */
    PlanAmmortissementDataSet ads;

    //maintenance
    MaintenanceDataSet mds;

    /**
     * All three are built near the end of jbInit, and the report classes read them, so the reports
     * depend on jbInit having got that far without an exception.
     */
    DataGridDescriptor masterDescriptor, detailDescriptor, maintDescriptor;

    /**
     * True only for the instance that jbInit creates for CODE_RECHERCHE; that instance registers
     * itself with fm and never calls initMyDs.
     */
    boolean etat;
    /**
     * Set in jbInit; setModeBavard, getEditListener and setAutoSave all go through it, so they
     * rely on jbInit having reached that point.
     */
    UpdaterEditListener iel;

    public PlanAmmortissementDataSet getPlanAmmortissementDataSet()
    {
        return ads;
    }

    public AmmortissementDataSet getAmmortissementDataSet()
    {
        return vds;
    }

    /**
     * Uses the provider's default module; otherwise the same steps as the constructor that takes a
     * LocalFindModule.
     */
    public MaterielDataSet()
    {
        fm = (LocalFindModule) FindModuleProvider.getFindModule();
        try
        {
            String ccat = String.valueOf(MaterielDataSet.CODE_CATEGORIE);
            NomenclatureImmo nom = new NomenclatureImmo();
            // The same NomenclatureImmo instance is kept in this object and handed to setProcesses
            // below, so both refer to one object.
            setNomenclature(nom);
            // Processes and reports are registered only when fm has no dataset yet for this
            // category; later instances on the same fm skip this block and rely on the first
            // registration.
            if (!fm.hasDataSet(ccat))
            {
                fm.setProcesses(new Traitement[]
                        {
                            new GenereDotationAnnuelleListener(),new GenereAllDotationAnnuelleListener(), new GenereDotationADate(),new GeneEcriture(),new  CessionSortieImmo(),
                            //provision
                            new ProvisionImmo(),
                            //reeval

                            new ReevaluationImmos(),
                            //virement

                            new VirementImmos(),

                            nom,new EclatementImmo(),
                        },
                        ccat);
                // Registers the reports and makes this instance the static myDs; done before
                // jbInit, so the later check in jbInit finds myDs set.
                initMyDs(this);
            }

            jbInit();
            Categorie.get(MaterielDataSet.CODE_CATEGORIE);
        }
        catch (Exception exp)
        {
            // Any failure is only printed and the constructor still returns, so the caller can
            // receive an instance whose setup stopped part way.
            exp.printStackTrace();
        }
    }

    /**
     * Same steps as the no-argument constructor, but on the module given by the caller instead of
     * the provider's default.
     */
    public MaterielDataSet(LocalFindModule lfm)
    {
        fm = lfm;
        try
        {
            String ccat = String.valueOf(MaterielDataSet.CODE_CATEGORIE);
            NomenclatureImmo nom = new NomenclatureImmo();
            setNomenclature(nom);
            if (!fm.hasDataSet(ccat))
            {
                fm.setProcesses(new Traitement[]
                        {
                            new GenereDotationAnnuelleListener(),new GenereAllDotationAnnuelleListener(), new GenereDotationADate(),new GeneEcriture(),new  CessionSortieImmo(),
                            //provision
                            new ProvisionImmo(),
                            //reeval

                            new ReevaluationImmos(),
                            //virement

                            new VirementImmos(),

                            nom,new EclatementImmo(),
                        },
                        ccat);
                initMyDs(this);
            }

            jbInit();
            Categorie.get(MaterielDataSet.CODE_CATEGORIE);
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Skips the nomenclature and the process registration and runs only jbInit; etat is stored
     * first because jbInit reads it to decide whether this instance registers itself under
     * CODE_RECHERCHE.
     */
    public MaterielDataSet(boolean etat, LocalFindModule lfm)
    {
        this.etat = etat;
        fm = lfm;
        try
        {
            jbInit();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Stores data as the static myDs, then registers six reports for the category; errors are
     * printed and do not reach the caller.
     */
    synchronized void initMyDs(DataSet data)
    {
        myDs = data;
        try
        {
            dbu.print("fixe les etats");
            if (fm == null)
                fm = (LocalFindModule) FindModuleProvider.getFindModule();
            // The first two reports are inner classes, so they stay bound to this instance's
            // descriptors; the other four only receive fm.
            fm.setReports(new Reportable[]
                    {
                        new AmmortissementReport(),
                        new MaintenanceReport(),
                        new AmortissementReport(fm),
                        new ActifImmobiliseReport(fm),
                        new PlusmoinsValuesCessionReport(fm),
                        new BiensCreditsContratsReport(fm)
                    },
                    String.valueOf(MaterielDataSet.CODE_CATEGORIE));
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    // requete ne portant que sur une valeur, passee en parametre
    private QueryDescriptor requeteParametree(String requete, String parametre, String valeur)
    {
        // Builds one string parameter; a null value is bound as SQL null rather than as text.
        // Example: ("select * from familleimmo where code=:code", "code", "F1") binds :code to F1.
        ParameterRow params = new ParameterRow();
        params.addColumn(parametre, Variant.STRING);
        if (valeur == null)
            params.setAssignedNull(parametre);
        else
            params.setString(parametre, valeur);
        return new QueryDescriptor(fm.getDatabase(), requete, params);
    }

    // composants dont le compose figure dans la liste des codes, passes en parametres
    private QueryDescriptor requeteComposants(List<String> codes)
    {
        // Builds one string parameter per code, named code0, code1 and so on, and the matching
        // placeholder list, so any number of codes fits in a single query.
        ParameterRow params = new ParameterRow();
        StringBuffer liste = new StringBuffer();
        for (int i = 0; i < codes.size(); i++)
        {
            String parametre = "code" + i;
            params.addColumn(parametre, Variant.STRING);
            String valeur = codes.get(i);
            if (valeur == null)
                params.setAssignedNull(parametre);
            else
                params.setString(parametre, valeur);
            // Example: codes ["A", "B"] gives "in (:code0,:code1)", with code0 bound to A and
            // code1 to B. An empty list would give "in ()"; the callers in this class start with
            // at least one code.
            liste.append(i == 0 ? ":" : ",:").append(parametre);
        }
        return new QueryDescriptor(fm.getDatabase(),
                                   "select * from " + MaterielDataSet.TABLENAME + " where " +
                                   "zoom_code_46_compose" + " in (" + liste.toString() + ")", params);
    }

    /**
     * Order matters here: columns must exist before defaults and listeners are set on them, the
     * detail datasets must exist before the plan listeners and descriptors receive them, and the
     * category's required fields are added last.
     */
    private void jbInit() throws Exception
    {
        setCodeCategorie(MaterielDataSet.CODE_CATEGORIE);
        // The etat instance registers itself under CODE_RECHERCHE; any other instance creates one
        // only if the slot is empty. The new instance has etat true, so it takes the first branch
        // and does not create another.
        if (etat)
            fm.addDataSet(MaterielDataSet.CODE_RECHERCHE, this);
        else if (fm.getDataSet(MaterielDataSet.CODE_RECHERCHE) == null)
            new MaterielDataSet(true, fm);

        // The base query filters CODE on CODE_IND_EMPTY_REQ; the column lookups that follow name
        // columns of the materiel table.
        setQuery(new QueryDescriptor(fm.getDatabase(),
                                     "select * from " + MaterielDataSet.TABLENAME + " where CODE=" + MaterielDataSet.CODE_IND_EMPTY_REQ,
                                     null, true, 0));
        DateTextFormatter.setDefaultSep('/');
        // COUT is added as a calculated double column; MyCalcListener writes it on each
        // calculation.
        Column colcout = fm.createCalcDoubleColumn("COUT");
        addColumn(colcout);

        fm.setEditors(this, false, CODE_CATEGORIE, true);
        // The edit listener receives a DistributedKeyProvider for this category together with fm;
        // it is kept in iel for the methods that change its prompt and auto-save settings.
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        iel = new MaterielEditListener(keys, fm, CODE_CATEGORIE);
        addEditListener(iel);
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        setResolver(qr);

        // Both columns are written by MyCalcListener.
        fm.setCalcResolvable(this, "VALEUR_EN_COURS");
        fm.setCalcResolvable(this, "DATE_FIN_AMORTISSEMENT");

        getColumn("CODE_LIBELLE_ETAT_ETAT").setDefault("1");

        // Base set of required columns; fields that the category itself requires are added at the
        // end of this method.
        fm.setRequiredColumn(this, new String[]
                             {"DATE_ACQUISITION", "CODE_DETENTEUR",
                             "CODE_LIBELLE_ETAT_ETAT", "code_code_libelle_familleimmo_Famille", "ZOOM_CODE_41_LOCAL",
                             "CODE_PROPRIETAIRE", "CODE_LIBELLE_TYPEAMORTISSEMENT_TYPEAMORTISSEMENT",
                             "code_libelle_typeacquisition_typeacquisition"

        });

        // Every editable numeric column defaults to "0". This loop runs before the explicit
        // defaults below, so those win, for example nombre_composants becomes "1".
        for (int i = 0; i < getColumnCount(); i++)
        {
            if (fm.isNumber(getColumn(i)) && !getColumn(i).isReadOnly())
                getColumn(i).setDefault("0");
        }

            // Columns that the operations of this class write themselves (cession, provision,
            // transfer, start of year), so users cannot edit them in the grid.
            String[] nonEditableColumns  =
            {
                "date_cession","TOTAL_MAINTENANCE","valeur_brute","VALEUR_AMORTIE",
                "tva_a_reverser","plus_value",
                "valeur_brute","comptabilise","cession_comptabilise",
                "CODE_CODE_LIBELLE_COMPTES_COMPTE","compte_debut_exercice","amortissement_debut_exercice","provision","provision_debut_exercice","DATE_DERNIER_AMORTISSEMENT","RESIDU_BLOCAGE"

            };
        try
        {

            for (int i = 0; i < nonEditableColumns.length; i++)
                getColumn(nonEditableColumns[i]).setEditable(false);
            getColumn("provision_debut_exercice").setDefault("0");
            getColumn("amortissement_debut_exercice").setDefault("0");
            // Default of 1 component; eclatement refuses to split an item whose nombre_composants
            // is already above 1.
            getColumn("nombre_composants").setDefault("1");
            // The far date default keeps the cession date after any real date while the item is
            // not sold; dates here are compared as strings.
            getColumn("date_cession").setDefault("9999/12/31");
            getColumn("CODE_LIBELLE_TYPEAMORTISSEMENT_TYPEAMORTISSEMENT").setDefault("L");
            System.out.println(" colonnes obliqgatoires ");
            // If a ChangeurLibelleCalcFieldListener is already installed, MyCalcListener is
            // chained into it; otherwise MyCalcListener is added as the listener itself.
            ChangeurLibelleCalcFieldListener clfl = (ChangeurLibelleCalcFieldListener) getCalcFieldsListener();
            MyCalcListener cfl = new MyCalcListener();
            if (clfl == null)
                addCalcFieldsListener(cfl);
            else
            {
                clfl.setCustumCalcFieldListener(cfl);
            }

            // Each dependent dataset receives this instance and fm; they must exist before the
            // listeners and descriptors below use ads and mds.
            ads = new PlanAmmortissementDataSet(this, fm);

            vds = new AmmortissementDataSet(this, fm);

            prov = new ProvisionDataSet(this, fm);

            reds =  new ReevaluationDataSet(this, fm);

            vids = new VirementDataSet(this,fm);

            mds = new MaintenanceDataSet(this, fm);
            // From here on, edits to these columns trigger recalculation: family sets account and
            // duration, state guards cession, acquisition date moves the depreciation start, and
            // dates, type or value regenerate the plan.
            getColumn("code_code_libelle_familleimmo_Famille"). addColumnChangeListener(new FamilleChangeListener());
            getColumn("CODE_LIBELLE_ETAT_ETAT").addColumnChangeListener(new EtatChangeListener());
            getColumn("DATE_ACQUISITION"). addColumnChangeListener(new DateAchatChangeListener());
            getColumn("DATE_DEBUT_AMORTISSEMENT"). addColumnChangeListener(new
                    PlanAmmortissementChangeListener(ads));
            getColumn("DATE_FIN_AMORTISSEMENT"). addColumnChangeListener(new PlanAmmortissementChangeListener(
                    ads));
            getColumn("CODE_LIBELLE_TYPEAMORTISSEMENT_TYPEAMORTISSEMENT").
                    addColumnChangeListener(new PlanAmmortissementChangeListener(ads));
            getColumn("VALEUR_A_AMORTIR"). addColumnChangeListener(new PlanAmmortissementChangeListener(ads));
            // Both the purchase value and reevaluation feed valeur_brute, so the same listener is
            // attached to both columns.
            getColumn("VALEUR_ACHAT"). addColumnChangeListener(new ValeurAchatChangeListener());
            getColumn("reevaluation"). addColumnChangeListener(new ValeurAchatChangeListener());
            if (etat)
                dbu.print("fincreationmattrue");
            // The master grid uses this dataset; the detail grids use ads and mds.
            masterDescriptor = new DataGridDescriptor(champsMaster, this, 3, 2);
            detailDescriptor = new DataGridDescriptor(ammortdetails, ads, 1);
            maintDescriptor = new DataGridDescriptor(maintDetails, mds, 1);

            // Registers the reports on the first non-etat instance when no constructor did it
            // earlier.
            if (MaterielDataSet.myDs == null && !etat)
                initMyDs(this);

            // Built with this dataset and fm and not kept in a field.
            new CritereMaintenanceDataSet(this, fm);
            vds.setMasterDataSet(this);

            //pannes
            new PanneDataSet(this, fm);
            mds.setMasterDataSet(this);
        }
        catch (Exception ignore)
        {
            // Any failure in this block is printed and skipped, and the category link and required
            // fields below are still processed.
            ignore.printStackTrace();
        }

        // The category linked to fm adds an external link and, if it defines them, more required
        // columns on top of the base list above.
        Categorie c = Categorie.get(String.valueOf(MaterielDataSet.CODE_CATEGORIE), fm);
        c.createExternalLink(this,fm);
        String[] requis = c.getRequiredFields();
        if(requis != null)
            fm.setRequiredColumn(this, requis);

    }

    /**
     * Computes the three derived values of a row: VALEUR_EN_COURS, COUT and
     * DATE_FIN_AMORTISSEMENT.
     */
    class MyCalcListener implements CalcFieldsListener
    {
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean isLoading) throws DataSetException
        {
            try
            {
                // Current value is gross minus depreciated: valeur_brute 1000 and VALEUR_AMORTIE
                // 400 give 600.
                double valcours = readRow.getDouble("valeur_brute") - readRow.getDouble("VALEUR_AMORTIE");
                dataRow.setDouble("VALEUR_EN_COURS", valcours);
                // Cost is purchase value plus total maintenance, for example 1000 + 150 = 1150.
                valcours = readRow.getDouble("VALEUR_ACHAT") + readRow.getDouble("TOTAL_MAINTENANCE");
                dataRow.setDouble("COUT", valcours);

                String datdeb = readRow.getString("DATE_DEBUT_AMORTISSEMENT");
                // The end date is computed only when a start date is present, otherwise
                // DATE_FIN_AMORTISSEMENT is left as it is.
                if (!fm.estVide(datdeb))
                {
                    Calendar cal = AwtUtils.getCalendar(datdeb);
                    String typeAmmortisssement = readRow.getString("CODE_LIBELLE_TYPEAMORTISSEMENT_TYPEAMORTISSEMENT").
                                                 trim();
                    // Type "L" ends exactly DUREE_AMORTISSEMENT months after the start, minus one
                    // day: a start on the 15th with 36 months ends on the 14th, 36 months later.
                    if (typeAmmortisssement.compareTo("L") == 0)
                    {
                        cal.add(Calendar.MONTH, readRow.getInt("DUREE_AMORTISSEMENT"));
                        cal.add(Calendar.DAY_OF_YEAR, -1);
                    }
                    else
                    {
                        dbu.print("non lineaire");
                        // Any other type ends on 31 December of the last year: the months are
                        // turned into whole years, rounded up, so 30 months give 2.5, then 3, and
                        // the end lands on 31 December two years after the start year.
                        double dur = readRow.getInt("DUREE_AMORTISSEMENT");
                        double val = dur / 12;
                        int t = (int) val;
                        if (t < val)
                            t++;
                        cal.set(Calendar.MONTH, 11);
                        cal.set(Calendar.DAY_OF_MONTH, 31);
                        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + t - 1);
                    }
                    dataRow.setString("DATE_FIN_AMORTISSEMENT", AwtUtils.getDbDate(cal));
                }
            }
            catch (Exception exp)
            {
                // Errors are rethrown as DataSetException with the same message, so the row
                // calculation fails instead of keeping partial values.
                exp.printStackTrace();
                throw new DataSetException(exp.getMessage());
            }
        }
    }

    int nbtests = 20;
    private ReevaluationDataSet reds;
    private VirementDataSet vids;
    private ProvisionDataSet prov;



    public void testConge() throws Exception
    {
    }

    public EditListener getEditListener()
    {
        return iel;
    }

    /**
     * Turns the confirmation prompts of this dataset and its detail datasets on or off;
     * sortirMateriel turns them off around its delete and then back on.
     */
    public void setModeBavard(boolean bavard)
    {
        iel.setPromptConfirm(bavard);
        ads.getEditListener().setPromptConfirm(bavard);
        // This class builds no nomenclature dataset, so nds is skipped while it is null.
        if (nds != null)
            nds.getEditListener().setPromptConfirm(bavard);
        vds.getEditListener().setPromptConfirm(bavard);
        mds.getEditListener().setPromptConfirm(bavard);
    }

    /**
     * Moves the current item to the dataset that fm holds under 3219944: a new row there receives
     * a copy of the current row plus the sale data, is posted, and then the current row is
     * deleted.
     */
    public void sortirMateriel(String date, double montant, String acheteur) throws Exception
    {
        MaterielSortiDataSet mds = (MaterielSortiDataSet) fm.getDataSet(3219944);
        mds.open();
        mds.insertRow(false);
        copyTo(mds);
        mds.insertSortie(date, montant, acheteur);
        mds.post();
        // Prompts are off only for the delete and post and are then set back to true, whatever the
        // setting was before the call.
        setModeBavard(false);
        deleteRow();
        post();
        setModeBavard(true);
    }

    public void insereAcquis()
    {
    }

    /**
     * Regenerates the plan in ds when one of the watched columns changes, but only once start
     * date, end date and a nonzero VALEUR_A_AMORTIR are all present.
     */
    class PlanAmmortissementChangeListener extends ColumnChangeAdapter
    {
        PlanAmmortissementDataSet ds;

        PlanAmmortissementChangeListener(PlanAmmortissementDataSet ds) throws Exception
        {
            this.ds = ds;
        }
        public void changed(DataSet dataSet, Column column,
                            Variant variant) throws DataSetException
        {
            // During a split the component rows are filled column by column, so a plan
            // regeneration is skipped until the values are complete.
            if(isEnEclatement()) return;
            if (fm.estVide(dataSet.getString("DATE_DEBUT_AMORTISSEMENT")))
                return;
            if (fm.estVide(dataSet.getString("DATE_FIN_AMORTISSEMENT")))
                return;
            if (dataSet.getDouble("VALEUR_A_AMORTIR") == 0)
                return;
            if (ds == null){
                return;
            }
            ds.regenerePlan(dataSet);
        }

    }

    /**
     * Keeps the depreciation start at or after the acquisition date.
     */
    class DateAchatChangeListener extends ColumnChangeAdapter
    {
        public void changed(DataSet dataSet, Column column,
                            Variant variant) throws DataSetException
        {
            if(isEnEclatement()) return;
            String dateAchat = dataSet.getString("DATE_ACQUISITION");
            if (fm.estVide(dateAchat))
                return;
            String dateDeb = dataSet.getString("DATE_DEBUT_AMORTISSEMENT");
            // A start date that is already on or after the acquisition date is kept; an empty or
            // earlier one is replaced by the acquisition date. This string comparison relies on
            // the year-first date form.
            if (!fm.estVide(dateDeb) && dateDeb.compareTo(dateAchat) >= 0)
                return;
            // This write fires PlanAmmortissementChangeListener on DATE_DEBUT_AMORTISSEMENT, so
            // the plan may be regenerated as well.
            dataSet.setString("DATE_DEBUT_AMORTISSEMENT", dateAchat);
        }
    }

    /**
     * Takes the account and the tax depreciation period from the chosen family, and refuses
     * unknown codes.
     */
    class FamilleChangeListener extends ColumnChangeAdapter
    {
        public void validate(DataSet dataSet, Column column,
                             Variant variant) throws DataSetException
        {
        }

        public void changed(DataSet dataSet, Column column,
                            Variant variant) throws DataSetException
        {
            MaterielDataSet mat = (MaterielDataSet) dataSet;
            if(mat.isEnEclatement()) return;
            // The lookup dataset fids is created on first use and shared with virement; it is
            // closed first so that the new query replaces the previous lookup.
            if (fids == null)
                fids = new FamilleImmoDataSet();
            FamilleImmoDataSet mds = fids;
            fids.close();
            String newCode = variant.getString();
            mds.setQuery(requeteParametree("select * from familleimmo where code=:code", "code", newCode));
            mds.executeQuery();
            // No matching family throws, which rejects the change to the column.
            if (mds.getRowCount() == 0)
            {
                mds.close();
                throw new DataSetException(" Aucune famille d'immobilisation correspondant   ce code");
            }
            String compta = mat.getString("comptabilise");
            String newCompte = fids.getString("compte");
            String lastCompte = dataSet.getString("CODE_CODE_LIBELLE_COMPTES_COMPTE");
            // Once the item is posted to the accounts ("1"), a family change that would switch to
            // a different account is refused, unless it is made by a virement.
            if (!mat.isEnVirement() && compta.compareTo("1") == 0 && !fm.estVide(lastCompte) &&
                lastCompte.compareToIgnoreCase(newCompte) != 0)
            {
                throw new DataSetException(fm.getDefaultResourceValue("msimmos.commnencer_par_virement"));
            }
            // The account always follows the family; compte_debut_exercice is also filled, but
            // only when the item is not posted to the accounts and that field is still empty.
            dataSet.setString("CODE_CODE_LIBELLE_COMPTES_COMPTE", newCompte);
            if (compta.compareTo("1") != 0 &&
                fm.estVide(dataSet.getString("compte_debut_exercice")))
                dataSet.setString("compte_debut_exercice", newCompte);
            // A zero period in the family leaves DUREE_AMORTISSEMENT unchanged.
            int duramor = fids.getInt("duree_fiscale_amortissement");
            if (duramor != 0)
            {
                dataSet.setInt("DUREE_AMORTISSEMENT", duramor);
            }
        }

    }

    /**
     * Setting the state to ValeurEtatMateriel.CESSION throws unless enCession is set, as cession
     * does around its own write.
     */
    class EtatChangeListener extends ColumnChangeAdapter
    {
        public void validate(DataSet dataSet, Column column,
                             Variant variant) throws DataSetException
        {
        }

        public void changed(DataSet dataSet, Column column,
                            Variant variant) throws DataSetException
        {
            MaterielDataSet mat = (MaterielDataSet) dataSet;
            if(mat.isEnEclatement())  return;
            if (!isEnCession() && variant.getString().compareTo(ValeurEtatMateriel.CESSION) == 0)
            {
                throw new DataSetException(
                        "Vous ne pouvez passer en cession que par le traitement de cession.");
            }
        }

    }

    /**
     * Recomputes the gross value as purchase plus reevaluation and copies it into the value to
     * depreciate and the tax value: 1000 and 200 give 1200 in all three.
     */
    class ValeurAchatChangeListener extends ColumnChangeAdapter
    {

        public void changed(DataSet dataSet, Column column,
                            Variant variant) throws DataSetException
        {
            if(isEnEclatement())return;
            double valeurAchat = dataSet.getDouble("VALEUR_ACHAT");
            double reevaluation = dataSet.getDouble("reevaluation");
            double valeurbrute = valeurAchat + reevaluation;
            dataSet.getDouble("VALEUR_A_AMORTIR");
            dataSet.getDouble("VALEUR_FISCALE");
            dataSet.setDouble("valeur_brute", valeurbrute);
            // Writing VALEUR_A_AMORTIR fires PlanAmmortissementChangeListener, so the plan follows
            // a change of price.
            dataSet.setDouble("VALEUR_A_AMORTIR", valeurbrute);
            dataSet.setDouble("VALEUR_FISCALE",valeurbrute);
        }
    }

    /**
     * Shows an HTML page with the master grid of masterDescriptor above the depreciation rows of
     * detailDescriptor.
     */
    class AmmortissementReport implements Reportable
    {
        public String getDescription()
        {
            return "Plan Ammortissement";
        }


        public String getLibelle()
        {
            return "Plan Ammortissement";
        }

        public String[] getGroupement()
        {
            return null;
        }


        public void doReport() throws Exception
        {
            dbu.print("report ammort");
            HtmlBorderLayout bl = new HtmlBorderLayout();
            HtmlRectangle r = new HtmlRectangle();
            r.add(HtmlGrid.getMasterGrid(masterDescriptor.getDataSet(), masterDescriptor));
            bl.add(1, r);
            bl.add(8, HtmlGrid.getDetailGridModel(detailDescriptor.getDataSet(),
                    detailDescriptor));
            HtmlPage p = HtmlPage.getHtmlPage("Plan Ammortissement");
            p.addBodyPart(bl);
            Reporter.showPage(p);
        }

    }

    /**
     * Shows a master-detail HTML page of items and their maintenance rows, built from
     * masterDescriptor and maintDescriptor.
     */
    class MaintenanceReport implements Reportable
    {
        public void doReport() throws Exception
        {
            HtmlPage p = (HtmlPage) Reporter.getMasterDetailReportPage("Historique Maintenance",
                    masterDescriptor, maintDescriptor);

            Reporter.showPage(p);
        }

        public String getDescription()
        {
            return "Historique Maintenance";
        }

        public String getLibelle()
        {
            return "Historique Maintenance";
        }

        public String[] getGroupement()
        {
            return null;
        }


    }


    /**
     * Sells the current item: brings depreciation up to the sale date, stores price, gain and VAT
     * to reverse, sets the sale state and then carries the sale to every component below it in
     * proportion to gross value.
     */
    public void cession(String compteCession, String prixCession, String dateCession, String nomAchet) throws Exception
    {
        open();
        // Nothing happens when there is no row or the item is already sold.
        if (getRowCount() == 0)
            return;
        if (getString("CODE_LIBELLE_ETAT_ETAT").compareTo(ValeurEtatMateriel.CESSION) == 0)
            return;
        // An item that is itself a component (zoom_code_46_compose set) is refused with
        // ComposeException; components are handled by the cascade below.
        if(!fm.estVide(this.getString("zoom_code_46_compose"))) throw new ComposeException();
        String date_cession = AwtUtils.dbToday();
        // Without a date, today is used; a given date is passed through AwtUtils.reverse before
        // the string comparisons below.
        if (!fm.estVide(dateCession))
            date_cession = AwtUtils.reverse(dateCession);
        String datefinamort = getString("DATE_FIN_AMORTISSEMENT");
        String dateDernierAmort = getString("DATE_DERNIER_AMORTISSEMENT");
        // With no depreciation recorded yet, the fallback date makes any sale date count as later.
        if(fm.estVide(dateDernierAmort))
            dateDernierAmort = "1900/01/01";
        if (date_cession.compareTo(dateDernierAmort) < 0)
            throw new DataSetException("On ne peut amortir une immo vendue");
        // le bien est cede apres la fin de l'amortissement
        if (date_cession.compareTo(datefinamort) > 0) {
            // Sold after the end of depreciation: allowances are generated up to the end date,
            // unless the last depreciation already reached it. Sold earlier: they are generated up
            // to the sale date if that date is after the last depreciation.
            if(datefinamort.compareTo(dateDernierAmort) > 0) {
            getAmmortissementDataSet().genereDotation(AwtUtils.getCalendar(datefinamort),this);
            }
        }else {//le bien a été vendu avant la fin d'amortissement
            // on genere jusquà la date du cession si cette date est postéeieure
            //a la date de dernier amortissement
            if(date_cession.compareTo(dateDernierAmort)>0)
            getAmmortissementDataSet().genereDotation(AwtUtils.getCalendar(date_cession),this);
        }
        setString("date_cession", date_cession);
        // prixCession must parse as a number; a parse failure throws before the sale state is
        // written.
        double valCession = Double.parseDouble(prixCession.trim());
        setDouble("prix_cession", valCession);
        double d = getDouble("VALEUR_EN_COURS");
        // Gain is price minus net book value: VALEUR_EN_COURS 600 and provision 100 give 500, so a
        // price of 800 gives plus_value 300.
        double val = d -getDouble("provision");
        double plus = valCession - val;
        // calcul du taux de cession
        double tauxCession  = valCession / getDouble("valeur_brute");

        setDouble("plus_value", plus);
        double tvaa = getDouble("TVA_ACHAT");
        // VAT to reverse is the purchase VAT rate applied to the gain: TVA_ACHAT 180 on
        // VALEUR_ACHAT 1000 gives 0.18, so a gain of 300 gives 54. A loss is capped at the
        // purchase VAT: -2000 gives -360, which becomes -180.
        double taux = tvaa / getDouble("VALEUR_ACHAT");
        double revers = taux * plus;
        if (-revers > tvaa)
            revers = -tvaa;
        setDouble("tva_a_reverser", ArrondiDouble.getArrondi(revers));

        // enCession is set only around this write so that EtatChangeListener accepts the sale
        // state, and it is cleared right after.
        setEnCession(true);
        setString("CODE_LIBELLE_ETAT_ETAT",ValeurEtatMateriel.CESSION);
        setEnCession(false);
        setString("compte_resultat_cession", compteCession);
        setString("acheteur",nomAchet);
        // The sale is marked as not yet posted to the accounts.
        setString("cession_comptabilise","0");
        saveChanges();

        // je passe aux fils
        // de ce materiel
        List<String> codes = new ArrayList<String>();
        codes.add(this.getString("CODE"));
        // A separate dataset is used for the components so that the current row of this one is not
        // moved.
        MaterielDataSet mds = new MaterielDataSet();
        // autorise le passage des composants en etat de cession
        mds.setEnCession(true);
        // Each pass loads the items whose compose is in codes, updates them and collects their
        // codes for the next pass, so the cascade goes down one level per pass until a pass finds
        // none.
        for (boolean cont = true; cont;)
        {
            mds.setQuery(requeteComposants(codes));
            mds.executeQuery();
            // Each new list starts with "-1" and then receives this level's codes, so the next
            // query never has an empty list.
            codes = new ArrayList<String>();
            codes.add("-1");
            if (mds.getRowCount() == 0)
            {
                mds.close();
                cont = false;
            }
            else
            {
                do
                {
                    //construire la liste
                    codes.add(mds.getString("CODE"));

                    System.out.println(" mdsfilsavt "+mds.toString());
                    mds.setString("CODE_LIBELLE_ETAT_ETAT", ValeurEtatMateriel.CESSION);
                    mds.setString("date_cession", date_cession);
                    // A component's price is its gross value times the parent's sale share:
                    // valeur_brute 400 at 0.8 gives 320, and its gain is computed like the
                    // parent's.
                    mds.setDouble("prix_cession",ArrondiDouble.getArrondi(mds.getDouble("valeur_brute")* tauxCession));
                    mds.setDouble("plus_value",ArrondiDouble.getArrondi(mds.getDouble("prix_cession") - (mds.getDouble("VALEUR_EN_COURS") - mds.getDouble("provision"))));
                    mds.post();
                    mds.saveChanges();
                    System.out.println(" mdsfilsapr "+mds.toString());
                } while (mds.next());
                mds.close();
            }
        }

    }

    Fmateriel fma = new Fmateriel();
    FamilleImmoDataSet fids;

    /**
     * Moves the current item to the family of another account and records the transfer through the
     * VirementDataSet; enVirement is set for the whole operation so that FamilleChangeListener
     * allows the account change.
     */
    public void virement(String compteVirement, String dateVirement) throws Exception
    {
        if (getRowCount() == 0)
            return;
        if (getString("CODE_LIBELLE_ETAT_ETAT").compareTo(ValeurEtatMateriel.CESSION) == 0)
            return;
        if(!fm.estVide(this.getString("zoom_code_46_compose"))) throw new ComposeException();
        new GeneEcriture();

        setEnVirement(true);
        try
        {
            // Reuses the family lookup dataset shared with FamilleChangeListener, this time
            // searching the family by account.
            if (fids == null)
                fids = new FamilleImmoDataSet();
            FamilleImmoDataSet mds = fids;
            fids.close();
            mds.setQuery(requeteParametree("select * from familleimmo where compte = :compte", "compte", compteVirement));
            open();
            mds.executeQuery();
            // An account without a family throws before anything is written to the row.
            if (mds.getRowCount() == 0)
            {
                mds.close();
                throw new Exception(" le compte de destination ne correspond   aucune famille d'immobilisation ");
            }
            // The origin account is read before the destination account replaces it.
            String compte = getString("CODE_CODE_LIBELLE_COMPTES_COMPTE");
            // Setting the family fires FamilleChangeListener, which writes the family's account;
            // the next line then sets the account to compteVirement itself.
            setString("code_code_libelle_familleimmo_Famille", mds.getString("code"));
            setString("CODE_CODE_LIBELLE_COMPTES_COMPTE", compteVirement);

            // Saved before the transfer entry.
            post();

            saveChanges();

            // materiel origine
            double valBrut = getDouble("valeur_brute");
            getDouble("provision");
            double amort = getDouble("VALEUR_AMORTIE");

            // The transfer is recorded with the gross value, depreciation and provision of the
            // item and the origin account read before the change.
            VirementDataSet vids = getVids();
            vids.virement(compteVirement, dateVirement, valBrut, amort,getDouble("provision"), compte);

            mds.close();
        }
        catch (Exception exp)
        {
            // On failure the flag is cleared before rethrowing, so a failed transfer does not
            // leave the change check off.
            exp.printStackTrace();
            setEnVirement(false);
            throw exp;
        }
        setEnVirement(false);
    }

    /**
     * Revalues the current item to valeurReevaluation, adds the difference to every parent up the
     * compose chain and scales every component below it by the same ratio.
     */
    public void reevaluation(String compteReevaluation, String dateReevaluation, String valeurReevaluation)
    {
        open();
        if (getRowCount() == 0)
            return;
        if (getString("CODE_LIBELLE_ETAT_ETAT").compareTo(ValeurEtatMateriel.CESSION) == 0)
            return;
        // valeurReevaluation must parse as a number; a parse failure throws before anything is
        // recorded.
        double prixReeval = Double.parseDouble(valeurReevaluation);

        double valBrut = getDouble("valeur_brute");
        // Example: new value 1500 on valeur_brute 1000 gives a difference of 500, recorded through
        // ReevaluationDataSet with the item's account.
        double valReeval = prixReeval -valBrut;
        String compte = getString("CODE_CODE_LIBELLE_COMPTES_COMPTE");

        getReds().reevaluation(compteReevaluation, dateReevaluation, valReeval, compte);
        setDouble("valeur_brute",prixReeval);
        System.out.println(mds.getDatabase());

        // The difference also accumulates in the reevaluation column, so 200 before becomes 700.
        double ancVal = getDouble("reevaluation");
        setDouble("reevaluation"    ,ancVal + valReeval);

        post();
        // A separate dataset is used for parents and components so that the current row of this
        // one is not moved.
        MaterielDataSet mds = new MaterielDataSet();
        String compose = getString("zoom_code_46_compose");
        // je remonte aux peres
        for (boolean cont = true; cont;)
        {
            // Climbs one parent per pass through zoom_code_46_compose and stops at an empty
            // compose or at a code that has no row.
            if (fm.estVide(compose))
                cont = false;
            else
            {
                mds.setQuery(requeteParametree("select * from materiel where CODE =:code", "code", compose));
                mds.executeQuery();

                if (mds.getRowCount() == 0)
                {
                    mds.close();
                    cont = false;
                }
                else
                {
                    compose = mds.getString("zoom_code_46_compose");
                    System.out.println(" pere_avt "+mds.toString());

                    ancVal = mds.getDouble("valeur_brute");
                    // Each parent receives the same absolute difference, 500 in the example, on
                    // both valeur_brute and reevaluation.
                    mds.setDouble("valeur_brute",ancVal + valReeval);
                    ancVal = mds.getDouble("reevaluation");
                    mds.setDouble("reevaluation"    ,ancVal + valReeval);
                    mds.post();
                    mds.saveChanges();
                    System.out.println(" pere_apr "+mds.toString());
                    mds.close();
                }
            }
        }

        // je passe aux fils
        System.out.println(" JE PASSE AUX FILS ");

        List<String> codes = new ArrayList<String>();
        codes.add(getString("CODE"));
        // Components are scaled by new over old gross value; 1500 over 1000 gives 1.5. The old
        // valeur_brute must not be zero for this ratio.
        double taux = prixReeval/valBrut;
        for (boolean cont = true; cont;)
        {
            mds.setQuery(requeteComposants(codes));
            mds.executeQuery();
            // Each new list starts with "-1" and then receives this level's codes, so the next
            // query never has an empty list.
            codes = new ArrayList<String>();
            codes.add("-1");
            if (mds.getRowCount() == 0)
            {
                mds.close();
                cont = false;
            }
            else
            {
                do
                {
                    System.out.println(" fils_avt "+mds.toString());
                    //construire la liste
                    codes.add(mds.getString("CODE"));

                    // A component at 400 becomes 600; its reevaluation grows by the difference of
                    // 200.
                    ancVal = mds.getDouble("valeur_brute");
                    double nouvval = ancVal*taux;
                    double diff = nouvval - ancVal;
                    mds.setDouble("valeur_brute",ArrondiDouble.getArrondi(nouvval));

                    ancVal = mds.getDouble("reevaluation");

                    mds.setDouble("reevaluation"    ,ArrondiDouble.getArrondi(ancVal + diff));
                    mds.post();
                    mds.saveChanges();
                    System.out.println(" fils_apr "+mds.toString());
                } while (mds.next());
                mds.close();
            }
        }

    }

    /**
     * Adds to or takes from the item's provision, saves it, then passes the family's three
     * provision accounts to ProvisionDataSet.provision.
     */
    public void provision(String montantProv, String dateProv, String natureProv) throws Exception
    {
        double valAvt = getDouble("provision");
        //montant du provisionnement
        double montant = Double.parseDouble(montantProv);

          long nat = Long.parseLong(natureProv);

          // Nature 1 adds the amount, any other value subtracts it: provision 100 with 40 gives
          // 140 or 60.
          if (nat == 1)
        {
            setDouble("provision", valAvt + montant);
            post();
        }else{
            setDouble("provision",valAvt-montant);
            post();
        }
        saveChanges();
        // The family is looked up by the item's family code to read its provision accounts.
        FamilleImmoDataSet mds = new FamilleImmoDataSet();
        mds.setQuery(requeteParametree("select * from familleimmo where code = :code", "code",
                                         this.getString("code_code_libelle_familleimmo_Famille")));
            mds.executeQuery();
            mds.open();
        String compteDotationProvision = mds.getString("compte_dotation_provision");
        String compteProvisionDepreciation = mds.getString("compte_provision_depreciation");
        String compteRepriseProvision = mds.getString("compte_reprise_provision");
        getProv().provision(montantProv, dateProv, natureProv,compteDotationProvision, compteProvisionDepreciation,compteRepriseProvision);
        mds.close();
    }

    //eclater materiel
    //on ne peut eclater ceux qui sont déjà composé
    public final static String[] TAB_MAJ_ECLATEMENT = new String[]
            {
            "VALEUR_A_AMORTIR",
            "VALEUR_ACHAT",
            "VALEUR_AMORTIE",
            "valeur_brute",
            "VALEUR_FISCALE",
            "provision"
    };

    /**
     * Splits the current item into nombreComposants new rows that each carry an equal share of its
     * numeric values and point back to it through zoom_code_46_compose.
     */
    public void eclatement(int nombreComposants)throws Exception
    {
        open();
        if (getRowCount() == 0)
            return;
        if (getString("CODE_LIBELLE_ETAT_ETAT").compareTo(ValeurEtatMateriel.CESSION) == 0)
            return;

        int nbreComposant = nombreComposants;
        System.out.println("     :" +nbreComposant);
        // nombre_composants defaults to 1, so a value above 1 means the item was already split.
        if (getInt("nombre_composants") > 1){
            throw new Exception("Ce bien est deja compos . On ne peut l' clater");
        }
        // The new rows go into a separate dataset whose enEclatement flag makes the column
        // listeners skip their work while values are copied.
        MaterielDataSet mds = new MaterielDataSet();
        mds.open();
        // on prévient l'écouteur que l'objet es en cours d'éclatement afin
        // de ne pas mettre     jour certaines valeurs
        mds.setEnEclatement(true);
        // on ajoute autant de composants qu'on demande
        for (int i = 0; i < nombreComposants; i++)
        {
            mds.insertRow(false);
            // The CODE of the new row is read right after insertRow, because the copy loop below
            // overwrites it with the parent's CODE.
            String code = mds.getString("CODE");
            for (int j = 0; j < getColumnCount(); j++)
            {
                Column col = getColumn(j);
                // Read-only columns and columns whose calc type is 1 or 2 are skipped.
                if (col.isReadOnly() || col.getCalcType() == 1 ||
                    col.getCalcType() == 2)
                    continue;
                else if (col.getDataType() == 7){
                    // Columns of data type 7 are divided: 1000 split into 3 gives 1000 / 3, passed
                    // through ArrondiDouble.getArrondi; the other columns are copied unchanged.
                    mds.setDouble(col.getColumnName(),ArrondiDouble.getArrondi(getDouble(col.
                            getColumnName()) / nombreComposants));
                }else
                    copyTo(new String[]{col.getColumnName()}, this, new String[]{col.getColumnName()}, mds);
            }
                mds.setString("CODE", code);
                // Labels get the index as a suffix, from 0 up to nombreComposants - 1.
                mds.setString("LIBELLE", getString("LIBELLE") + " " + i);
                mds.setString("zoom_code_46_compose", getString("CODE"));

                mds.post();
        }
        mds.close();
        // This changes the parent row without posting it in this method; once stored, the value
        // makes a second split throw at the check above.
        setInt("nombre_composants", nombreComposants);
    }

    /**
     * Pairs by position: VALEUR_AMORTIE goes to amortissement_debut_exercice and the account goes
     * to compte_debut_exercice.
     */
    public static final String[]
            TAB_MAJ_DEBT_EXO_DEPART =
            new String[] {
             "VALEUR_AMORTIE","CODE_CODE_LIBELLE_COMPTES_COMPTE"},
            TAB_MAJ_DEBT_EXO_ARRIVEE = 
            new String[] {

             "amortissement_debut_exercice","compte_debut_exercice"};
    /**
     * Copies the current depreciation and account into the start-of-year columns of the same row;
     * an empty dataset or a sold item is left unchanged, and copy errors are only printed.
     */
    public void majDebtExo()
    {
        open();
        if (getRowCount() == 0)
            return;
        if (getString("CODE_LIBELLE_ETAT_ETAT").compareTo(ValeurEtatMateriel.CESSION) == 0)
            return;
        try{
            copyTo(TAB_MAJ_DEBT_EXO_DEPART,this,TAB_MAJ_DEBT_EXO_ARRIVEE,this);
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    QueryDataSet fils;

    /**
     * Opens matos and builds "CODE_LIBELLE" from its current row, both trimmed: A1 and Tour give
     * "A1_Tour". When both are empty only "_" remains, which has length 1 and gives "Aucun".
     */
    public static String donLibelle(QueryDataSet matos){
    matos.open();
        String libelle = matos.getString("CODE").trim() + "_" + matos.getString("LIBELLE").trim();

    if(libelle == null || libelle.trim().length()==1) libelle = "Aucun";
    return libelle;
}

    /**
     * Returns CODE and LIBELLE of the components of the current item, with the query built once
     * and then refreshed on later calls.
     */
    public QueryDataSet donFils(){
        if(fils==null){
            fils = new QueryDataSet();
                                    // Passing this dataset as the parameter row binds :code from
                                    // the current row of this dataset, so the result follows
                                    // whichever item is current.
                                    fils.setQuery(new QueryDescriptor(fm.getDatabase(),
                    " select " + LocalFindModule.getQuerySelectedFields(new String[]{"CODE","LIBELLE"}," "," ")  +
                    " from " + MaterielDataSet.TABLENAME + " where " + "zoom_code_46_compose" + "=:code", this));

        }
        if(fils.isOpen())
            fils.refresh();
        else
            fils.executeQuery();
            return   fils;
    }
    // importation des données
    public static String[] TAB_DATES  ={
        "DATE_ACQUISITION","DATE_DERNIER_AMORTISSEMENT"
    };

    public static String[] TAB_NOMBRES  ={
        "VALEUR_ACHAT","amortissement_debut_exercice","provision","DUREE_AMORTISSEMENT"
    };

    public static String[] TAB_IMPORT_DEPART =
             {
             "LIBELLE",
             "VALEUR_ACHAT",
             "amortissement_debut_exercice",
             "VALEUR_AMORTIE",
             "valeur_brute"
             
             };

    /**
     * The same array on both sides, so each imported column goes to the column of the same name.
     */
    public static String[] TAB_IMPORT_ARRIVEE =TAB_IMPORT_DEPART;

    /**
     * Appends one row per source row: five same-named columns are copied and the two dates come
     * from Champ2 and Champ5 through AwtUtils.reverse.
     */
    public void importTable(QueryDataSet query){
        if(!query.isOpen()) query.open();
        if(!this.isOpen()) this.open();
        if(query.getRowCount()==0) return;
        try{

            // Source events are off during the copy and are turned back on in both the normal and
            // the error path.
            query.enableDataSetEvents(false);
            query.first();
            do{
                insertRow(false);
                copyTo(TAB_IMPORT_DEPART,query,TAB_IMPORT_ARRIVEE,this);
                String date = AwtUtils.reverse(query.getString("Champ2"));
                setString("DATE_ACQUISITION",date);
                date = AwtUtils.reverse(query.getString("Champ5"));
                setString("DATE_DERNIER_AMORTISSEMENT",date);
                post();
            }while(query.next());
             query.enableDataSetEvents(true);
            } catch(Exception e){
                query.enableDataSetEvents(true);
                e.printStackTrace();
            }
            // Saved once at the end, also after an error, so the rows posted before it are still
            // stored.
            saveChanges();

    }
    /**
     * Reads the materiel table through a JDBC-ODBC connection, imports it with importTable, prints
     * every row of this dataset and closes the connection.
     */
    public void testImport(){

            try{
            com.borland.dx.sql.dataset.Database data =
                    new com.borland.dx.sql.dataset.Database();
            com.borland.dx.sql.dataset.QueryDataSet query = new
                    com.borland.dx.sql.dataset.QueryDataSet();
            data.setConnection(new com.borland.dx.sql.dataset.ConnectionDescriptor(
                    "jdbc:odbc:comptabilite", "", "",
                    false,
                    "sun.jdbc.odbc.JdbcOdbcDriver"
                    ));
               data.openConnection();
               query.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(data,"select * from materiel"));
             importTable(query);
             try{
                 int i = 0;
                 this.first();
                this.enableDataSetEvents(false);
                 do{
                    System.out.println("Elt "+i+" : "+this.toString());
                    i++;
                 }while(this.next());
                 this.enableDataSetEvents(true);
                 } catch(Exception e){
                     this.enableDataSetEvents(true);
                     e.printStackTrace();
                 }
             data.closeConnection();
            } catch(Exception e){
                e.printStackTrace();
            }
    }

 /**
  * Builds and prints a pivot matrix over the current dataset of lfm: rows keyed by user code and
  * name, columns by the categorieactivite rows whose libelle starts with "form", and cells from
  * the duree column with totals for rows and columns.
  */
 public static void test(LocalFindModule lfm) {
    try{
       PivotMatrixDataSet pmd = new PivotMatrixDataSet();
       lfm.setCurrentCategorie(Categorie.get(911));
       String[] ilignes = new String[]{"code","Nom"};
       // cree un query dataset de recherche
       QueryDataSet qds = lfm.getDataSet(-4);
       if(qds.isOpen()) qds.close();
       qds.setQuery(new QueryDescriptor(lfm.getDatabase(),"select * from utilisateur"));
       qds.executeQuery();
       // Row header 0 is the caption of code_responsable in the current dataset; the other headers
       // come from the captions of the utilisateur columns.
       String[][] indiceslignes = pmd.getKeyValues(qds,ilignes);
       String[]  lignesEntetes = new String[indiceslignes.length];
       String[] lineIndiceColumn = new String[]{"code_responsable"};
       lignesEntetes[0] = lfm.getCurrentDataset().getColumn(lineIndiceColumn[0]).getCaption();
       for(int tt= 1; tt < indiceslignes.length ; tt++)
         lignesEntetes[tt] = qds.getColumn(ilignes[tt]).getCaption();

       QueryDataSet qdscols = lfm.getDataSet(912);
       if(qdscols.isOpen()) qdscols.close();
       qdscols.setQuery(new QueryDescriptor(lfm.getDatabase(),"select * from categorieactivite where libelle like 'form%'"));
       qdscols.executeQuery();
       ilignes = new String[]{"code","libelle"};
       // Column keys come from the code column, and with a second name in ilignes the captions
       // come from libelle instead.
       String[] colValues = pmd.getKeyValues(qdscols, qdscols.getColumn(ilignes[0]).getColumnName());
       String[] colCaptionEntete = colValues;
       if(ilignes.length > 1)
           colCaptionEntete = pmd.getKeyValues(qdscols, qdscols.getColumn(ilignes[1]).getColumnName()) ;

       String columnIndiceColumn = "zoom_code_912_Categorie";
       String showColumn = "duree";
       boolean  totLigne = true;
       boolean  totColonne = true;
       DataSet mds = pmd.buildMatrix(
             lfm.getCurrentDataset(),
           colValues,
           colCaptionEntete,
           indiceslignes,
         lignesEntetes,
         lineIndiceColumn,
         columnIndiceColumn,
         showColumn,
           totLigne,
           totColonne
           );
               SimpleDataSet.printDataSet(mds);
    }
    catch(Exception ex)
      {ex.printStackTrace();
       // Errors are printed and also shown in a message dialog.
       Messager.messageDlg(lfm.getDefaultResourceValue("erreur"),ex.getMessage(),1);
      }
  }

    /**
     * Starts a MemoryManager, connects the shared data module and provider, runs
     * TestDataGenerator.calculeNiveau for category 1, runs test, then shows an end message.
     */
    public static void main(String[] args)
    {
        try {
            MemoryManager mm = new MemoryManager();
            mm.start();
            DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3307/bdcvfinal?user=root&password=CHANGE_ME", "", "",
                                                   "com.mysql.jdbc.Driver");
            LocalFindModule.setDd(dd);
                MainDataModule.verify("system", "CHANGE_ME");
                MainDataModule lfm = (MainDataModule) MainDataModule.
                                 getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
                FindModuleProvider.setDefaultProvider
                (MainDataModule.getProvider());

            TestDataGenerator tdg = new TestDataGenerator();
            tdg.calculeNiveau(Categorie.get(1), new Hashtable<>());

            test(lfm);
            Messager.messageDlg("info","finexec",1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

       /**
        * Same page as MaintenanceReport: items with their maintenance history.
        */
       public void doReport() throws Exception
    {
        HtmlPage p = (HtmlPage) Reporter.getMasterDetailReportPage("Historique Maintenance",
                masterDescriptor, maintDescriptor);

        Reporter.showPage(p);
    }

    /**
     * Delegates to the edit listener built in jbInit.
     */
    public void setAutoSave(boolean auto)
    {
        this.iel.setAutoSave(auto);
    }

    public void setReds(ReevaluationDataSet newReds)
    {
        reds = newReds;
    }

    public ReevaluationDataSet getReds()
    {
        return reds;
    }

    public void setVids(VirementDataSet newVids)
    {
        vids = newVids;
    }

    public VirementDataSet getVids()
    {
        return vids;
    }


    public void setProv(ProvisionDataSet newProv)
    {
        prov = newProv;
    }

    public ProvisionDataSet getProv()
    {
        return prov;
    }

    public void setNomenclature(NomenclatureImmo newNomenclature)
    {
        nomenclature = newNomenclature;
    }

    public NomenclatureImmo getNomenclature()
    {
        return nomenclature;
    }
    private NomenclatureImmo nomenclature;
    /**
     * Read by FamilleChangeListener to allow an account change on an item already posted to the
     * accounts; set by virement.
     */
    private boolean enVirement;
    /**
     * Read by EtatChangeListener to allow the sale state; set by cession, and left set on the
     * dataset that cascades the sale.
     */
    private boolean enCession;
    public void setEnVirement(boolean newEnVirement)
    {
        enVirement = newEnVirement;
    }

    public boolean isEnVirement()
    {
        return enVirement;
    }

    public void setEnCession(boolean newEnCession)
    {
        enCession = newEnCession;
    }

    public boolean isEnCession()
    {
        return enCession;
    }
    /**
     * When set, every column listener of this class returns at once; eclatement sets it on the
     * dataset that receives the components.
     */
    private boolean enEclatement;
    public void setEnEclatement(boolean newEnEclatement)
    {
        enEclatement = newEnEclatement;
    }

    public boolean isEnEclatement()
    {
        return enEclatement;
    }
}
