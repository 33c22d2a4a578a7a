/*
 * Backs an editable grid of product objectives stored in the objectifproduit table, optionally as
 * a detail of another data set joined on product code. The constructors run jbInit, which loads
 * columns through a placeholder query, attaches editors, an edit listener and a resolver, and
 * subscribes this object to changes of OBJECTIFS, REALISATIONS, MOIS and ANNEE. Each such change
 * reaches changed, which calls recalculerMarges to rewrite ECART, MARGE and PERIODE in the current
 * row. setSuivi, called by the one-argument constructor after jbInit, swaps the placeholder query
 * for one parameterised by the master row's CODE.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;

public class ObjectifProduitDataSet extends QueryDataSet implements ColumnChangeListener
{
    /**
     * Find module used by every later step; it is fetched in each constructor before jbInit, which
     * reads its database.
     */
    LocalFindModule fm;
    /**
     * Category code handed to fm.setEditors, the key provider and the edit listener in jbInit.
     */
    public static final int CODE_CATEGORIE = 142;
    public static final int CODE_RECHERCHE = 142;

    /**
     * CODE_IND_EMPTY_REQ already carries its own SQL quotes, so it is appended to the where clause
     * as is.
     */
    public static final String
                            CODE_IND_EMPTY_REQ = "'-1'", TABLENAME = "objectifproduit";
    static FProduit fd = new FProduit();
    static Fobjectifproduit fp = new Fobjectifproduit();
    DataSet catTache;
    boolean etat;
    UpdaterEditListener iel;

    public ObjectifProduitDataSet()
    {
        fm = (LocalFindModule) FindModuleProvider.getFindModule();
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
     * Stores tache in catTache, configures the set, then links it to tache; if any step throws,
     * the trace is printed and the steps after it are skipped.
     */
    public ObjectifProduitDataSet(DataSet tache)
    {
        super();
        this.etat = etat;
        fm = (LocalFindModule) FindModuleProvider.getFindModule();
        try
        {
            catTache = tache;
            jbInit();
            this.setSuivi(tache);
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        // Placeholder query restricting code to CODE_IND_EMPTY_REQ; the getColumn calls below rely
        // on the columns it defines, and setSuivi later replaces it.
        setQuery(new QueryDescriptor(
        fm.getDatabase(), "select * from " + TABLENAME + " where code=" +
        CODE_IND_EMPTY_REQ, null, true,
        0));
        DateTextFormatter.setDefaultSep('/');
        fm.setEditors(this, false, CODE_CATEGORIE, true);

        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        iel = new UpdaterEditListener(keys, fm,
                CODE_CATEGORIE);
        this.addEditListener(iel);
        // Writes edits back through the same database that the queries read from.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        setResolver(qr);

        Fobjectifproduit fp2= fp;
        // Only these four inputs are listened to, not ECART, MARGE or PERIODE, so the writes made
        // by recalculerMarges do not re-enter changed.
        getColumn("OBJECTIFS").addColumnChangeListener(this);
        fp2= fp;
        getColumn("REALISATIONS").addColumnChangeListener(this);
        fp2= fp;
        getColumn("MOIS").addColumnChangeListener(this);
        fp2= fp;
        getColumn("ANNEE").addColumnChangeListener(this);
        fp2= fp;
        // PERIODE is derived by recalculerMarges, so users cannot type into it.
        getColumn("PERIODE").setEditable(false);
        fp2= fp;
        // The masks limit MOIS to two characters and ANNEE to four, so their concatenation in
        // PERIODE is six characters with the year first.
        getColumn("MOIS").setEditMask("00");
        fp2= fp;
        getColumn("ANNEE").setEditMask("0000");
    }

    class MyCalcListener implements CalcFieldsListener
    {

        public void calcFields(ReadRow readRow, DataRow dataRow,
                               boolean forceCalc) throws DataSetException
        {

            ObjectifProduitDataSet t = ObjectifProduitDataSet.this;
            Fobjectifproduit fp2= fp;
            double objectifs = t.getDouble("OBJECTIFS");
            t = ObjectifProduitDataSet.this;
            fp2= fp;
            double ecart = objectifs - t.getDouble("REALISATIONS");
            t =
                    ObjectifProduitDataSet.
                    this;
            fp2= fp;
            t.setDouble("ECART", ecart);
            t =
                    ObjectifProduitDataSet.
                    this;
            fp2= fp;
            t.setDouble("MARGE", ecart * 100 / objectifs);
        }
    }

    /**
     * Worked case: OBJECTIFS 200 and REALISATIONS 150 give ECART -50 and MARGE -50 * 100 / 200 =
     * -25, a percentage of the objective.
     */
    void recalculerMarges() throws DataSetException
    {

        Fobjectifproduit fp2= fp;
        double objectifs = getDouble("OBJECTIFS");
        fp2= fp;
        double ecart = getDouble("REALISATIONS") - objectifs;
        fp2= fp;
        this.setDouble("ECART", ecart);
        // With a zero objective MARGE keeps its previous value instead of receiving an infinite or
        // NaN double.
        if (objectifs != 0)
        {
            fp2= fp;
            this.setDouble("MARGE", ecart * 100 / objectifs);
        }
        fp2= fp;
        fp2= fp;
        fp2= fp;
        // PERIODE is the text of ANNEE followed by the text of MOIS.
        this.setString("PERIODE",
                       getString("ANNEE") + getString("MOIS"));

    }

    /**
     * Accepts every change, since it throws nothing.
     */
    public void validate(DataSet dataSet, Column
                         column, Variant
                         variant) throws Exception,
    DataSetException
    {}

//*********************************ColumnChangeListener pour recalculer la marge************************************
    public void changed(DataSet dataSet, Column
                        column, Variant variant)
    {
        // Runs for each change to one of the four columns registered in jbInit; errors from the
        // recalculation are printed and not rethrown.
        try
        {
            fm.debug();
            recalculerMarges();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Must follow jbInit: it replaces that placeholder query while the listeners and resolver
     * already attached stay in place.
     */
    public void setSuivi(DataSet tacheDataSet) throws Exception
    {
        // Links tacheDataSet's CODE to CODEPRODUIT here, so moving to another master row changes
        // the detail rows shown.
        MasterLinkDescriptor md =
                new MasterLinkDescriptor(
                tacheDataSet, new String[]{"CODE"},
                new String[]{"CODEPRODUIT"}, true,
                true, true);
        this.setMasterLink(md);
        Database tache = fm.getDatabase();

        // Passing tacheDataSet as the parameter row binds :CODE to the current master row's CODE
        // value.
        QueryDescriptor q = new QueryDescriptor(tache,
                                                "select * from "
                                                +
                                                TABLENAME + " where  (" +
                                                "CODEPRODUIT" +
                                                "=:" +
                                                "CODE" + ")",
                                                tacheDataSet);

        this.setQuery(q);
    }
}
