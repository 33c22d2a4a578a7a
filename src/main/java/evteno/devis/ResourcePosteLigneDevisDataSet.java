/*
 * Holds the resource rows of the "resourceposte" table attached to a poste line through code to
 * codeposte, and derives each row's temps and cout from formulas stored in the row. Parsed
 * formulas are cached in the operations table under "t" or "c" plus the row's code. They are
 * evaluated with variables taken from the row and from the quote line's QUANTITE, which is reached
 * through the poste dataset's own master. Column listeners on the two formulas and on the hourly
 * rate recompute the values unless enableListeners is false. jbInit runs in every constructor and
 * must come before setMaster, which replaces its initial query.
 */
package evteno.devis;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ArrondiDouble;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;
import megasoft.util.ValidableDataSet;
import megasoft.util.dbu;

import evteno.DetailFactureDataSet;
import evteno.Fdetailfacture;
import evteno.ffiles.Fpostelignedevis;
import evteno.production.MatiereDevisDataSet;

public class ResourcePosteLigneDevisDataSet extends SimpleDataSet implements ValidableDataSet {
    /**
     * Category number shared in jbInit by the editors, the key provider, the update listener and
     * the category lookup.
     */
    public static final int CODE_CATEGORIE=3217728;
    Fdetailfacture fdf = new Fdetailfacture();
    Fpostelignedevis fpld = new Fpostelignedevis();
    ArithmeticParser ap;
    PosteLigneDevisDataSet plds;

    /**
     * The first two constructors only print a jbInit failure. The third also sets the master and
     * rethrows any failure as a RuntimeException.
     */
    public ResourcePosteLigneDevisDataSet() {
        fm = (LocalFindModule) FindModuleProvider.getFindModule();
        try{
            jbInit();
        }catch(Exception exp){exp.printStackTrace();
        }

    }
    public ResourcePosteLigneDevisDataSet(LocalFindModule lfm) {
        fm = lfm;
        try{
            jbInit();
        }catch(Exception exp){exp.printStackTrace();
        }

    }
    public ResourcePosteLigneDevisDataSet(LocalFindModule lfm,DataSet ligne) {
        fm = lfm;
        try{
            jbInit();
            setMaster(ligne);
        }catch(Exception exp){exp.printStackTrace();
            throw new RuntimeException(exp);
        }
    }


    /**
     * Sets up columns, listeners, resolver and required fields for CODE_CATEGORIE, so fm must
     * already be set.
     */
    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);
        tableName = "resourceposte";
        // The initial query compares code with CODE_IND_EMPTY_REQ; setMaster replaces it with a
        // query bound to the master.
        setQuery(new QueryDescriptor(fm.getDatabase(),
                                     "select * from " + tableName + " where " +
                                     "code" + "=" +
                                     CODE_IND_EMPTY_REQ, null, true,
                                     0));
        DateTextFormatter.setDefaultSep('/');
        fm.setEditors(this, false, CODE_CATEGORIE, true);
        // cout and temps are derived by calcCout and calcTemps, so users cannot edit them.
        getColumn("cout").setEditable(false);
        getColumn("temps").setEditable(false);
        getColumn("formule_cout").addColumnChangeListener(new
                FormuleCoutChangeListener());
        getColumn("formule_temps").addColumnChangeListener(new
                FormuleDureeChangeListener());
        getColumn("taux_horaire").addColumnChangeListener(new
                TauxHoraireChangeListener());
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        iel = new UpdaterEditListener(keys, fm, CODE_CATEGORIE);
        addEditListener(iel);
        QueryResolver qr = new QueryResolver();

        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        setResolver(qr);

        Categorie c = Categorie.get("" + CODE_CATEGORIE, fm);
        c.createExternalLink(this, fm);
        // Required columns come from the category and are applied only when the category lists
        // some.
        String[] requis = c.getRequiredFields();
        if (requis != null)
            fm.setRequiredColumn(this, requis);
        ap = new ArithmeticParser();
        // Created last, since LocateDataSet reads this dataset's storage and row filter listener.
        locateDataSet=new LocateDataSet(this,"numero");

    }

    /**
     * Links the master's code to this dataset's codeposte, using a query built from the same
     * column pairs. When the master is a PosteLigneDevisDataSet, plds and dfds are cached now,
     * which spares initDfds its casts; any other master leaves them to be resolved later.
     */
    public void setMaster(DataSet pere) throws Exception {
        String[] masterCols = new String[] {"code"};
        String[] detailCols = new String[] {"codeposte"};

        if(pere instanceof PosteLigneDevisDataSet){
            plds=((PosteLigneDevisDataSet)pere);
            dfds=(DetailFactureDataSet)plds.getMasterLink().getMasterDataSet();
        }
        setMasterLink(new MasterLinkDescriptor(pere, masterCols, detailCols, true,
                                               true, true));

        String requete = "select * from " + tableName + " where " +
                         LocalFindModule.getQueryCondition(masterCols, detailCols);
        dbu.print("requete detail "+requete);
        setQuery(new QueryDescriptor(fm.getDatabase(),requete, pere));

    }


    /**
     * Cache of parsed formulas, keyed "c"+code for cost and "t"+code for time, so row code "R1"
     * uses "cR1" and "tR1". An entry is replaced only when a caller passes opChanged true.
     */
    Hashtable operations = new Hashtable();
    DetailFactureDataSet dfds;

    /**
     * Called before every evaluation; its body is empty.
     */
    public void setFieldsVariable(Operation o) throws Exception {
    }

    /**
     * Resolves dfds once. The master must be a PosteLigneDevisDataSet whose own master is a
     * DetailFactureDataSet, or the cast throws ClassCastException.
     */
    void initDfds() {
        if (dfds == null) {
            plds = (PosteLigneDevisDataSet) this.getMasterLink().getMasterDataSet();
            dfds = (DetailFactureDataSet) plds.getMasterLink().getMasterDataSet();
        }
    }

    /**
     * Time is computed first because calcCout reads the stored temps as the variable t.
     */
    public void recalcTempsCout() throws DataSetException {
        calcTemps(this,null,null,false);
        calcCout(this, null, null, false);
    }

    /**
     * An empty formula stores 0 in cout. Otherwise the operation is freshly parsed when opChanged
     * is true, or taken from the cache and parsed on a miss. It receives t, taux_horaire, th and
     * qte, is evaluated against dataSet's master, rounded with ArrondiDouble and written to cout.
     * Any exception becomes a DataSetException carrying only its message.
     */
    public double calcCout(DataSet dataSet, Column column, Variant variant,
                           boolean opChanged) throws DataSetException {
        try {
            double cout= 0.0, temps= 0.0;
            String cle = "c" +
                                  dataSet.getString("code");

            String formuleCout = dataSet.getString("formule_cout");
            if (fm.estVide(formuleCout)) {
                dataSet.setDouble("cout", 0.0);
                return 0.0;
            }
            Operation o;
            if (opChanged) {
                o = ap.parse(formuleCout);
                operations.put(cle, o);
            } else {
                o = (Operation) operations.get(cle);
                if (o == null) {
                    formuleCout = dataSet.getString("formule_cout");
                    if (!fm.estVide(formuleCout)) {
                        o = ap.parse(formuleCout);
                        operations.put(cle, o);
                    }
                }
            }

            if (o != null) {
                o.setVariable("t", dataSet.getDouble("temps"));
                o.setVariable("taux_horaire",
                              dataSet.getDouble("taux_horaire"));
                o.setVariable("th", dataSet.getDouble("taux_horaire"));
                initDfds();
                // qte is the quote line's QUANTITE, not a column of this row.
                o.setVariable("qte", dfds.getDouble("QUANTITE"));
                setFieldsVariable(o);
                cout = o.getDoubleValue(dataSet.getMasterLink().getMasterDataSet());
                cout =ArrondiDouble.getArrondi(cout);

                dataSet.setDouble("cout",
                                  cout);
            }
            return cout;
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new DataSetException(exp.getMessage());
        }
    }

    public double calcTemps(DataSet dataSet, Column column, Variant variant,
                            boolean opChanged) throws DataSetException {
        try {
            double  temps = 0.0;
            // The key is built from this dataset's current code, while the formula is read from
            // dataSet.
            String cle = "t" + this.getString("code");
            String formuleTemps=dataSet.getString("formule_temps");
            if (fm.estVide(formuleTemps)) {
                dataSet.setDouble("temps", 0.0);
                return 0.0;
            }
            Operation o;
            if (opChanged) {
                o = ap.parse(formuleTemps);
                operations.put(cle, o);
            } else {
                o = (Operation) operations.get(cle);
                if (o == null) {
                    formuleTemps = dataSet.getString(
                            "formule_temps");
                    if (!fm.estVide(formuleTemps)) {
                        o = ap.parse(formuleTemps);
                        operations.put(cle, o);
                    }
                }
            }

            // Only qte is set for time formulas; the row's own columns are not passed as
            // variables.
            if (o != null) {
                initDfds();
                o.setVariable("qte", dfds.getDouble("QUANTITE"));
                setFieldsVariable(o);
                temps = o.getDoubleValue(dataSet.getMasterLink().
                                         getMasterDataSet());
                temps = ArrondiDouble.getArrondi(temps);
                dataSet.setDouble("temps", temps);
            }
            return  temps;
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new DataSetException(exp.getMessage());
        }
    }

    /**
     * Fills temps and then cout in dataRow from cached or freshly parsed formulas, with no
     * rounding and no qte variable. The computed temps is passed to the cost formula as t and
     * stays 0 when there is no time formula.
     */
    class MyCalcListener implements CalcFieldsListener {

        public MyCalcListener() {
        }

        public void calcFields(ReadRow readRow, DataRow dataRow,
                               boolean newRow) throws
                DataSetException {

            if (!enableListeners)return;
            try {
                double temps = 0.0, cout = 0.0;

                String cle = "t" +
                             ResourcePosteLigneDevisDataSet.this.getString("code");

                Operation o = (Operation) operations.get(cle);
                if (o == null) {
                    String formuleDuree = readRow.getString(
                            "formule_temps");
                    if (!fm.estVide(formuleDuree)) {
                        o = ap.parse(formuleDuree);
                        operations.put(cle, o);
                    }
                }
                if (o != null) {
                    setFieldsVariable(o);
                    temps = o.getDoubleValue(getMasterLink().getMasterDataSet());
                    dataRow.setDouble("temps", temps);
                }

                cle = "c" + ResourcePosteLigneDevisDataSet.this.getString("code");
                o = (Operation) operations.get(cle);
                if (o == null) {
                    String formuleCout = readRow.getString(
                            "formule_cout");
                    if (!fm.estVide(formuleCout)) {
                        o = ap.parse(formuleCout);
                        operations.put(cle, o);
                    }
                }
                if (o != null) {
                    o.setVariable("t", temps);
                    o.setVariable("taux_horaire",
                                  readRow.getDouble("taux_horaire"));
                    setFieldsVariable(o);
                    cout = o.getDoubleValue(getMasterLink().getMasterDataSet());
                    dataRow.setDouble("cout",cout);
                }

            } catch (Exception exp) {
                exp.printStackTrace();
                throw new DataSetException(exp.getMessage());
            }

        }

    }


    class FormuleDureeChangeListener extends ColumnChangeAdapter {

        public FormuleDureeChangeListener() {
        }

        /**
         * The new time formula is parsed and evaluated, then cost is recomputed because it reads
         * temps as t. Passing opChanged true also reparses the cost formula.
         */
        public void changed(DataSet dataSet, Column column, Variant value) throws
                DataSetException {
            if (!enableListeners)return;
            calcTemps(dataSet, column, value, true);
            calcCout(dataSet, column, value, true);
        }

    }

    class FormuleCoutChangeListener extends ColumnChangeAdapter {

        public FormuleCoutChangeListener() {
        }

        /**
         * Only the cost formula changed, so only it is reparsed and evaluated.
         */
        public void changed(DataSet dataSet, Column column, Variant value) throws
                DataSetException {
            if (!enableListeners)return;
            calcCout(dataSet, column, value, true);
        }

    }

    class TauxHoraireChangeListener extends ColumnChangeAdapter {

        public TauxHoraireChangeListener() {
        }

        /**
         * The formula text is unchanged, so the cached cost operation is reused with the new rate.
         */
        public void changed(DataSet dataSet, Column column, Variant value) throws
                DataSetException {
            if (!enableListeners)return;
            calcCout(dataSet, column, value, false);
        }

    }

    /**
     * Resolves the master poste dataset when setMaster did not cache it. If that cast fails, the
     * error is printed and the call returns without doing anything. Otherwise the poste dataset
     * recomputes its times and costs and then receives the same event.
     */
    public void okPerformed(ActionEvent e) throws Exception {
        if (plds==null){
            try{
                plds = (PosteLigneDevisDataSet) this.getMasterLink().getMasterDataSet();
            }catch(Exception ignore){
                ignore.printStackTrace();
            }
        }
        if (plds==null){
            return;
        }
        plds.recalcTempsCout();
        plds.okPerformed(e);
    }


    public void cancelPerformed(ActionEvent e) throws Exception {
    }

    private SimpleDataSet variablePosteLigneDevisDataSet;

    public void setVariablePosteLigneDevisDataSet(SimpleDataSet
                                                  newVariablePosteLigneDevisDataSet) {
        variablePosteLigneDevisDataSet = newVariablePosteLigneDevisDataSet;
    }

    public SimpleDataSet getVariablePosteLigneDevisDataSet() {
        return variablePosteLigneDevisDataSet;
    }

    private MatiereDevisDataSet matieresLigneDevisDataSet;

    public void setMatieresLigneDevisDataSet(MatiereDevisDataSet
                                             newMatieresLigneDevisDataSet) {
        matieresLigneDevisDataSet = newMatieresLigneDevisDataSet;
    }

    public MatiereDevisDataSet getMatieresLigneDevisDataSet() {
        return matieresLigneDevisDataSet;
    }

    private ResourcePosteLigneDevisDataSet resourcePosteLigneDevisDataSet;

    public void setResourcePosteLigneDevisDataSet(ResourcePosteLigneDevisDataSet
                                                  newResourcePosteLigneDevisDataSet) {
        resourcePosteLigneDevisDataSet = newResourcePosteLigneDevisDataSet;
    }

    public ResourcePosteLigneDevisDataSet getResourcePosteLigneDevisDataSet() {
        return resourcePosteLigneDevisDataSet;
    }

    /**
     * jbInit sets this to search the dataset by its numero column; the setter can replace it.
     */
    private LocateDataSet locateDataSet;

    public void setLocateDataSet(LocateDataSet newLocateDataSet) {
        locateDataSet = newLocateDataSet;
    }

    public LocateDataSet getLocateDataSet() {
        return locateDataSet;
    }

    /**
     * True by default. When false, the three column listeners and MyCalcListener return at once,
     * so temps and cout keep their old values.
     */
    private boolean enableListeners=true;

    public void setEnableListeners(boolean newEnableListeners) {
        enableListeners = newEnableListeners;
    }

    public boolean isEnableListeners() {
        return enableListeners;
    }
}
