/*
 * Configures the acte dataset and gives typed access to its current row. Construction picks a find
 * module, runs jbInit to set up the query, column defaults, edit listener, resolver and category
 * links, and then registers ValiderActe, AnnulerActe and EtatEngagementVisas only if the category
 * has no dataset yet. myds is this dataset, so every accessor works on the current row.
 */
package budget;

import budget.ffiles.Facte;
import budget.reports.EtatEngagementVisas;
import budget.traitement.AnnulerActe;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

/**
 * Les actes d'engagement du budget (table acte). Un acte est saisi (statut "1", non valide), puis
 * valide par ValiderActe, qui l'engage sur sa ligne ; AnnulerActe l'annule. Les accesseurs lisent
 * et ecrivent la ligne courante.
 */
public class ActeDataSet extends SimpleDataSet {
    /**
     * The category key, turned into the string "1010103" for the find module; Fmission.Acte and
     * Fop.Acte carry the same number in their column names.
     */
    public final static int CODE_CATEGORIE = 1010103;
    public static final String TABLENAME = "acte";
    DataSet myds = this;

    public ActeDataSet() {
        this(null);
    }

    /**
     * With a null module, the shared one from FindModuleProvider is used, so the no-argument
     * constructor behaves like new ActeDataSet(null). Construction never throws: a failure in
     * jbInit or in registration is printed, and the dataset is returned with whatever setup
     * finished.
     */
    public ActeDataSet(LocalFindModule lfm) {
        if (lfm != null) {
            this.fm = lfm;
        } else {
            this.fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        try {
            jbInit();
            String ccat = "" + CODE_CATEGORIE;
            // Les traitements et etats ne sont enregistres qu'avec le premier dataset de la
            // categorie.
            if (!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[] {new ValiderActe(fm), new AnnulerActe(fm)}, ccat);
                fm.setReports(new Reportable[] {new EtatEngagementVisas(fm)}, ccat);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);
        // The query filters on CODE_IND_EMPTY_REQ, which comes from SimpleDataSet, has no
        // parameter row, and runs when the dataset opens.
        setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ, null, true, 0));
        // The default separator is set on the class itself, not on this dataset; LigneDataSet sets
        // the same '/'.
        megasoft.util.DateTextFormatter.setDefaultSep('/');
        fm.setEditors(this, false, CODE_CATEGORIE, true);
        // Un acte nait saisi et non valide ; seul le traitement de validation le valide.
        getColumn(Facte.Valide).setDefault("0");
        // Users cannot type into valide; setValide below writes it from code.
        getColumn(Facte.Valide).setEditable(false);
        getColumn(Facte.Statut_acte).setDefault("1");
        getColumn(Facte.Statutvie).setDefault("221");
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        ActeEditListener ael = new ActeEditListener(keys, fm, CODE_CATEGORIE);
        ael.setDataSet(this);
        iel = ael;
        addEditListener(iel);
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        setResolver(qr);
        Categorie c = Categorie.get("" + CODE_CATEGORIE, fm);
        c.createExternalLink(this, fm);
        String[] requis = c.getRequiredFields();
        // A category with no required fields returns null here, and then no column is marked
        // required.
        if (requis != null) {
            fm.setRequiredColumn(this, requis);
        }
    }

    /**
     * Aucune colonne calculee sur l'acte : ses totaux sont ecrits a la validation.
     */
    class MyCalcListener implements CalcFieldsListener {
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) throws DataSetException {
        }
    }

    /**
     * Getters here catch every exception, so a missing row or a failed read gives null, or 0 for
     * the amount getters, which looks the same as an empty value.
     */
    public String getCode() {
        try {
            return myds.getString(Facte.Code);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * The column name contains LigneDataSet.CODE_CATEGORIE, so the value is the code of the acte's
     * budget line.
     */
    public String getLigne() {
        try {
            return myds.getString(Facte.Ligne);
        } catch (Exception ig) {
            return null;
        }
    }

    public String getValide() {
        try {
            return myds.getString(Facte.Valide);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Unlike the getters, this throws, and it only sets the field; the caller must post the row.
     */
    public void setValide(String value) throws Exception {
        myds.setString(Facte.Valide, value);
    }

    public double getMontantEngagement() {
        try {
            return myds.getDouble(Facte.Montant_engagement);
        } catch (Exception ig) {
            return 0;
        }
    }

    public double getMontantLiquide() {
        try {
            return myds.getDouble(Facte.Montant_liquide);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setTotalEngagements(double value) throws Exception {
        myds.setDouble(Facte.Total_engagements, value);
    }
}
